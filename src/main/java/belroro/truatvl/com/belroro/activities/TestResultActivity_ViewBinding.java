/*
 * Connects TestResultActivity's seven view fields to views found by id in the source view and
 * clears them on unbind; onCreate uses every one of these fields.
 */
package belroro.truatvl.com.belroro.activities;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import belroro.truatvl.com.belroro.view.CustomArcProgress;

import truatvl.com.belroro.R;

public class TestResultActivity_ViewBinding implements Unbinder {
  private TestResultActivity target;

  public TestResultActivity_ViewBinding(TestResultActivity target, View source) {
    this.target = target;

    // Plain View fields use findRequiredView, and typed ones use findRequiredViewAsType, which
    // also checks the view's class; a missing or mistyped view throws an IllegalStateException
    // naming the field.
    target.imvBack = butterknife.internal.Utils.findRequiredView(source, R.id.imv_back, "field 'imvBack'");
    target.recIncorrect = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.recycler_incorrect, "field 'recIncorrect'", RecyclerView.class);
    target.recCorrect = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.recycler_correct, "field 'recCorrect'", RecyclerView.class);
    target.resultProgress = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.arc_progress, "field 'resultProgress'", CustomArcProgress.class);
    target.btnRetake = butterknife.internal.Utils.findRequiredView(source, R.id.btn_retake, "field 'btnRetake'");
    target.tvIncorrectNum = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_incorrect_num, "field 'tvIncorrectNum'", TextView.class);
    target.tvcorrectNum = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_correct_num, "field 'tvcorrectNum'", TextView.class);
  }

  @Override
  public void unbind() {
    TestResultActivity target = this.target;
    // Unbinding twice throws, because the first call clears target before nulling the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imvBack = null;
    target.recIncorrect = null;
    target.recCorrect = null;
    target.resultProgress = null;
    target.btnRetake = null;
    target.tvIncorrectNum = null;
    target.tvcorrectNum = null;
  }
}
