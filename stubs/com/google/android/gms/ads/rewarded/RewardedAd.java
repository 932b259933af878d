// Stand-in for Google Mobile Ads' rewarded video, an ad service that can't be had here. A load
// ends on the main thread: loaded when the device has an active network, else failed with
// ERROR_CODE_NETWORK_ERROR. Shown, the ad opens, grants its reward, closes and is used up.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;

public class RewardedAd {

    private final Context context;
    private boolean loaded;

    /**
     * The ad unit id is ignored.
     */
    public RewardedAd(Context context, String adUnitId) {
        this.context = context;
    }

    public void loadAd(AdRequest request, final RewardedAdLoadCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (AdRequest.isOnline(context)) {
                    loaded = true;
                    callback.onRewardedAdLoaded();
                } else {
                    callback.onRewardedAdFailedToLoad(AdRequest.ERROR_CODE_NETWORK_ERROR);
                }
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show(Activity activity, RewardedAdCallback callback) {
        loaded = false;
        // Nothing is displayed; the reward is granted at once, whereas the library grants it only
        // after the user watches the ad.
        callback.onRewardedAdOpened();
        callback.onUserEarnedReward(new RewardItem() {
        });
        callback.onRewardedAdClosed();
    }
}
