/*
 * Looks up the three text views of one result row by id and stores them in the given ViewHolder.
 */
package belroro.truatvl.com.belroro.activities;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import truatvl.com.belroro.R;

public class TestResultActivity$RecycleAdapter$ViewHolder_ViewBinding implements Unbinder {
  public TestResultActivity$RecycleAdapter$ViewHolder_ViewBinding(TestResultActivity.RecycleAdapter.ViewHolder target,
      View source) {
    target.tvQuest = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_ques, "field 'tvQuest'", TextView.class);
    target.tvTrans = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_trans, "field 'tvTrans'", TextView.class);
    target.tvYourAnswer = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_your_answer, "field 'tvYourAnswer'", TextView.class);
  }

  /**
   * Nothing is released here: no reference to the holder is kept, and its fields stay set.
   */
  @Override
  public void unbind() {

  }
}
