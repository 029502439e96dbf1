/*
 * Stand-in for the AdColony SDK's entry point. requestInterstitial fills any non-empty zone id
 * with an AdColonyInterstitial (onRequestFilled) and reports onRequestNotFilled for an empty one.
 * A request made with AdColonyAdOptions gives a rewarded ad, whose show also sends an
 * AdColonyReward to the listener set by setRewardListener. Events are posted on the main looper.
 */
package com.adcolony.sdk;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class AdColony {
    static volatile AdColonyRewardListener rewardListener;

    public static void setRewardListener(AdColonyRewardListener listener) {
        rewardListener = listener;
    }

    public static boolean requestInterstitial(String zoneId, AdColonyInterstitialListener listener) {
        return request(zoneId, listener, false);
    }

    public static boolean requestInterstitial(String zoneId, AdColonyInterstitialListener listener,
                                              AdColonyAdOptions options) {
        return request(zoneId, listener, options != null);
    }

    private static boolean request(String zoneId, AdColonyInterstitialListener listener, boolean rewarded) {
        if (TextUtils.isEmpty(zoneId)) {
            post(() -> listener.onRequestNotFilled(new AdColonyZone(zoneId)));
        } else {
            post(() -> listener.onRequestFilled(new AdColonyInterstitial(zoneId, listener, rewarded)));
        }
        return true;
    }

    static void post(Runnable event) {
        new Handler(Looper.getMainLooper()).post(event);
    }
}
