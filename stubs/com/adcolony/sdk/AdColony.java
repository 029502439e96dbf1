/*
 * Stand-in for the AdColony SDK's entry point. configure takes the app's context and a non-empty
 * app id. Once configured, requestInterstitial fills the zone with an AdColonyInterstitial
 * (onRequestFilled) while the device has an active network connection, and reports
 * onRequestNotFilled otherwise. A request made with AdColonyAdOptions gives a rewarded ad, whose
 * show also sends an AdColonyReward to the listener set by setRewardListener. Events are posted on
 * the main looper.
 */
package com.adcolony.sdk;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class AdColony {
    static volatile AdColonyRewardListener rewardListener;
    private static volatile Context context;

    public static boolean configure(Activity activity, String appId, String... zoneIds) {
        if (TextUtils.isEmpty(appId)) {
            return false;
        }
        context = activity.getApplicationContext();
        return true;
    }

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
        if (context == null) {
            return false;
        }
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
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
