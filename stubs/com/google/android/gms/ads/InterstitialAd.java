/*
 * Stand-in for Google Mobile Ads' InterstitialAd. loadAd fills while the device has an active
 * network connection (else onAdFailedToLoad(ERROR_CODE_NETWORK_ERROR)). show uses up the loaded
 * ad and reports onAdOpened, onAdImpression, onAdClicked, onAdClosed. Events are posted on the
 * main looper.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
    private final Context context;
    private String adUnitId;
    private AdListener listener;
    private volatile boolean loaded;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        final boolean fill = info != null && info.isConnected();
        post(() -> {
            loaded = fill;
            if (fill) {
                listener.onAdLoaded();
            } else {
                listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NETWORK_ERROR);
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
