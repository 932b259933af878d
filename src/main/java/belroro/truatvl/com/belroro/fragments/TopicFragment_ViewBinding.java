/*
 * Sets the fragment's RecyclerView field from the inflated layout through a required lookup during
 * ButterKnife.bind; unbind is empty, so the field keeps its reference.
 */
package belroro.truatvl.com.belroro.fragments;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import truatvl.com.belroro.R;

public class TopicFragment_ViewBinding implements Unbinder {
  public TopicFragment_ViewBinding(TopicFragment target, View source) {
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {

  }
}
