// Stand-in for Google Mobile Ads' full-screen ad (see RewardedAd): it loads when the device is
// online, shows nothing, and is used up once shown.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {

    private final Context context;
    private String adUnitId;
    private boolean loaded;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdRequest request) {
        if (adUnitId == null) {
            throw new IllegalStateException("The ad unit ID must be set on InterstitialAd before loadAd is called.");
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loaded = AdRequest.isOnline(context);
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        // Shows nothing; the library's show opens a full-screen ad. Here it only marks the ad
        // used.
        loaded = false;
    }
}
