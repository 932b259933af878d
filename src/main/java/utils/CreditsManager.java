/*
 * Keeps the user's credit balance as a lazily loaded in-memory value, backed by a
 * shared-preferences entry and mirrored to a per-user Firestore document, and manages a single
 * rewarded ad. The value -1 marks a balance not yet read, so getCredits has to run before the
 * field means anything; addCredits calls it first so that the sum starts from the stored balance.
 * Every change is saved through AppUtils.savePref, and addCredits also writes to Firestore when a
 * user is signed in. A loadingAd flag keeps at most one ad load in flight, and load results are
 * passed on to whichever callback was registered last.
 */
package utils;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.SetOptions;

import java.util.HashMap;
import java.util.Map;

public class CreditsManager {

    private static CreditsManager instance;
    /**
     * Sentinel -1 means the preference has not been read yet; addCredits clamps the balance at
     * zero, so it never reaches -1 through that path.
     */
    private int credits = -1;
    RewardedAdLoadCallback adLoadCallback;
    private RewardedAd rewardedAd;
    private boolean loadingAd;

    /**
     * Lazily created singleton with no synchronization; every caller shares the same balance and
     * ad state.
     */
    public static CreditsManager getInstance () {
        if (instance == null) {
            instance = new CreditsManager();
        }
        return instance;
    }

    /**
     * The stored value is loaded first, so the addition starts from the persisted balance; for
     * example, stored 5 plus quantity 3 gives 8, while stored 5 plus quantity -8 gives -3, which
     * is clamped to 0 instead.
     */
    public void addCredits (Context context, int quantity) {
        int value = getCredits(context) + quantity;
        if (value >= 0) {
            credits += quantity;
        } else {
            credits = 0;
        }
        AppUtils.savePref(context, "PREF_CREDITS", credits);
        // The Firestore write happens only for a signed-in user, and merge keeps any other fields
        // already in that users document.
        String userId = FirebaseAuth.getInstance().getUid();
        if (context != null && userId != null) {
            Map<String, Object> data = new HashMap<>();
            data.put("credits", credits);
            FirebaseFirestore.getInstance().collection("users").document(userId).set(data, SetOptions.merge());
        }
    }

    /**
     * Reads preferences only on the first call and returns the cached field afterwards, so the
     * context is used just once; a missing key yields 0.
     */
    public int getCredits(Context context) {
        if (credits == -1) {
            credits = context.getSharedPreferences("PREF", Context.MODE_PRIVATE)
                    .getInt("PREF_CREDITS", 0);
        }
        return credits;
    }

    /**
     * Overwrites the cache and the preference without writing to Firestore; the credit sync
     * listener uses this to adopt the server balance.
     */
    public void setCredits(Context context, int credits) {
        this.credits = credits;
        AppUtils.savePref(context, "PREF_CREDITS", credits);
    }

    /**
     * Returns the ad only once it has loaded; otherwise it starts a load, unless one is already
     * running, and returns null, so callers try again later, for example from the registered load
     * callback.
     */
    public RewardedAd getRewardedAd(Context context) {
        if (rewardedAd != null && rewardedAd.isLoaded()) {
            return rewardedAd;
        }
        if (!loadingAd) {
            loadRewardedAd(context);
        }
        return null;
    }

    public void setAdLoadCallback (RewardedAdLoadCallback adLoadCallback) {
        this.adLoadCallback = adLoadCallback;
    }

    /**
     * Returns early while a load is running or a loaded ad is waiting; otherwise it builds a new
     * RewardedAd, which replaces any earlier ad that never finished loading.
     */
    public void loadRewardedAd(Context context) {
        if (loadingAd || rewardedAd != null && rewardedAd.isLoaded()) {
            return;
        }

        loadingAd = true;
        rewardedAd = new RewardedAd(context, "ca-app-pub-0000000000000000/0000000000");

        // The flag is cleared before forwarding on both success and failure, so the listener can
        // call getRewardedAd or loadRewardedAd again right away, for instance to retry.
        RewardedAdLoadCallback callback = new RewardedAdLoadCallback() {
            @Override
            public void onRewardedAdLoaded() {
                loadingAd = false;
                if (adLoadCallback!=null) {
                    adLoadCallback.onRewardedAdLoaded();
                }
            }
            @Override
            public void onRewardedAdFailedToLoad(int errorCode) {
                loadingAd = false;
                if (adLoadCallback!=null) {
                    adLoadCallback.onRewardedAdFailedToLoad(errorCode);
                }
            }
        };
        rewardedAd.loadAd(new AdRequest.Builder().build(), callback);
    }
}
