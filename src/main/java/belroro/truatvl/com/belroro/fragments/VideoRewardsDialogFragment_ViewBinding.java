package belroro.truatvl.com.belroro.fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import truatvl.com.belroro.R;

/**
 * Binds the five dialog views by id into the fragment's fields.
 */
public class VideoRewardsDialogFragment_ViewBinding implements Unbinder {
  public VideoRewardsDialogFragment_ViewBinding(VideoRewardsDialogFragment target, View source) {
    target.btnWatchNow = butterknife.b.a.a(source, R.id.btnWatchNow, "field 'btnWatchNow'");
    // The two TextView fields are bound with a class argument; the three plain View fields are
    // bound without one.
    target.tvStatus = butterknife.b.a.b(source, R.id.tvStatus, "field 'tvStatus'", TextView.class);
    target.tvFreeCreditsRemain = butterknife.b.a.b(source, R.id.tvFreeCreditsRemain, "field 'tvFreeCreditsRemain'", TextView.class);
    target.btnFreeCredits = butterknife.b.a.a(source, R.id.btnFreeCredits, "field 'btnFreeCredits'");
    target.tvClose = butterknife.b.a.a(source, R.id.tv_close, "field 'tvClose'");
  }
}
