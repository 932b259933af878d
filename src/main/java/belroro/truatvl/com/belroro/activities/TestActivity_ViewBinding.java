/*
 * Connects TestActivity's three view fields to views found by id in the source view, and clears
 * them again on unbind.
 */
package belroro.truatvl.com.belroro.activities;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import truatvl.com.belroro.R;

import views.SwipeableViewpager;

public class TestActivity_ViewBinding implements Unbinder {
  private TestActivity target;

  public TestActivity_ViewBinding(TestActivity target, View source) {
    this.target = target;

    // findRequiredView throws an IllegalStateException naming the field when the id is missing, so
    // binding stops at the first absent view.
    target.imvBack = butterknife.internal.Utils.findRequiredView(source, R.id.imv_back, "field 'imvBack'");
    target.tvprogress = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tvprogress'", TextView.class);
    target.viewPager = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", SwipeableViewpager.class);
  }

  @Override
  public void unbind() {
    TestActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imvBack = null;
    target.tvprogress = null;
    target.viewPager = null;
  }
}
