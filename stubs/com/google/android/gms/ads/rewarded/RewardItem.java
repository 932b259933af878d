// Stand-in for Google Mobile Ads (see RewardedAd): the reward a shown ad grants.
package com.google.android.gms.ads.rewarded;

/**
 * Declares no getType or getAmount, unlike the library's RewardItem.
 */
public interface RewardItem {
}
