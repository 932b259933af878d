/*
 * Binds the banner row's single text view through a required lookup. It stands alone rather than
 * extending the base binding, because PurchaseHolder is not a BaseHolder.
 */
package belroro.truatvl.com.belroro.fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import truatvl.com.belroro.R;

public class TopicFragment$TopicListAdapter$PurchaseHolder_ViewBinding implements Unbinder {
  public TopicFragment$TopicListAdapter$PurchaseHolder_ViewBinding(
      TopicFragment.TopicListAdapter.PurchaseHolder target, View source) {
    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
  }

  @Override
  public void unbind() {

  }
}
