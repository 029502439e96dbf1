/*
 * Stand-in for Google Mobile Ads' InterstitialAd. loadAd fills unless the ad unit id is empty
 * (then onAdFailedToLoad(ERROR_CODE_INVALID_REQUEST)). show uses up the loaded ad and reports
 * onAdOpened, onAdImpression, onAdClicked, onAdClosed. Events are posted on the main looper.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class InterstitialAd {
    private String adUnitId;
    private AdListener listener;
    private volatile boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        final boolean fill = !TextUtils.isEmpty(adUnitId);
        post(() -> {
            loaded = fill;
            if (fill) {
                listener.onAdLoaded();
            } else {
                listener.onAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        post(() -> listener.onAdOpened());
        post(() -> listener.onAdImpression());
        post(() -> listener.onAdClicked());
        post(() -> listener.onAdClosed());
    }

    private static void post(Runnable event) {
        new Handler(Looper.getMainLooper()).post(event);
    }
}
