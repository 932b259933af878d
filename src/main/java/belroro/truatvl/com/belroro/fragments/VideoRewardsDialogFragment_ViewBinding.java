/*
 * Looks up the dialog's five views by id in the inflated layout and assigns them to the fragment's
 * package-private fields, casting the two status labels to TextView. ButterKnife.bind in
 * onCreateView leads here, so the fields are usable after that call.
 */
package belroro.truatvl.com.belroro.fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import truatvl.com.belroro.R;

public class VideoRewardsDialogFragment_ViewBinding implements Unbinder {
  public VideoRewardsDialogFragment_ViewBinding(VideoRewardsDialogFragment target, View source) {
    target.btnWatchNow = butterknife.internal.Utils.findRequiredView(source, R.id.btnWatchNow, "field 'btnWatchNow'");
    target.tvStatus = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tvStatus, "field 'tvStatus'", TextView.class);
    target.tvFreeCreditsRemain = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tvFreeCreditsRemain, "field 'tvFreeCreditsRemain'", TextView.class);
    target.btnFreeCredits = butterknife.internal.Utils.findRequiredView(source, R.id.btnFreeCredits, "field 'btnFreeCredits'");
    target.tvClose = butterknife.internal.Utils.findRequiredView(source, R.id.tv_close, "field 'tvClose'");
  }

  /**
   * Does nothing, so the fragment keeps its view references after unbinding.
   */
  @Override
  public void unbind() {

  }
}
