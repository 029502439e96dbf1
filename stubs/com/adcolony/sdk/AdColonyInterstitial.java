/*
 * Stand-in for AdColony's AdColonyInterstitial: one filled ad of a zone. show reports onOpened,
 * onClicked, the reward (rewarded ads only, to AdColony's reward listener) and onClosed, posted on
 * the main looper; the ad is expired once shown or destroyed.
 */
package com.adcolony.sdk;

public class AdColonyInterstitial {
    private final String zoneId;
    private final AdColonyInterstitialListener listener;
    private final boolean rewarded;
    private volatile boolean expired;

    AdColonyInterstitial(String zoneId, AdColonyInterstitialListener listener, boolean rewarded) {
        this.zoneId = zoneId;
        this.listener = listener;
        this.rewarded = rewarded;
    }

    public boolean isExpired() {
        return expired;
    }

    public boolean show() {
        if (expired) {
            return false;
        }
        expired = true;
        AdColony.post(() -> listener.onOpened(this));
        AdColony.post(() -> listener.onClicked(this));
        if (rewarded) {
            AdColony.post(() -> {
                if (AdColony.rewardListener != null) {
                    AdColony.rewardListener.onReward(new AdColonyReward(zoneId, "reward", 1));
                }
            });
        }
        AdColony.post(() -> listener.onClosed(this));
        return true;
    }

    public boolean destroy() {
        expired = true;
        return true;
    }
}
