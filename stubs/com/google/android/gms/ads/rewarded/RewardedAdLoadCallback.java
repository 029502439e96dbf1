/*
 * Stand-in for Google Mobile Ads' RewardedAdLoadCallback: load result of a RewardedAd, on the
 * main looper.
 */
package com.google.android.gms.ads.rewarded;

public abstract class RewardedAdLoadCallback {
    public void onRewardedAdLoaded() {
    }

    public void onRewardedAdFailedToLoad(int errorCode) {
    }
}
