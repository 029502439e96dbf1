/*
 * Stand-in for Facebook Audience Network's RewardedVideoAd. loadAd fills while the device has an
 * active network connection (else onError with code 1000, network error). show uses up the loaded ad and reports
 * onLoggingImpression, onAdClicked, onRewardedVideoCompleted, onRewardedVideoClosed; showing an
 * ad that is not loaded reports onError with code 7001. Events are posted on the main looper and
 * dropped once the ad is destroyed, which also invalidates it.
 */
package com.facebook.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

public class RewardedVideoAd implements Ad {
    private final Context context;
    private RewardedVideoAdListener listener;
    private volatile boolean loaded;
    private volatile boolean destroyed;

    public RewardedVideoAd(Context context, String placementId) {
        this.context = context;
    }

    public void setAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        final boolean fill = info != null && info.isConnected();
        post(() -> {
            loaded = fill;
            if (fill) {
                listener.onAdLoaded(this);
            } else {
                listener.onError(this, new AdError(1000, "Network Error"));
            }
        });
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public boolean isAdInvalidated() {
        return destroyed;
    }

    public boolean show() {
        if (!loaded) {
            post(() -> listener.onError(this, new AdError(7001, "Ad not loaded")));
            return false;
        }
        loaded = false;
        post(() -> listener.onLoggingImpression(this));
        post(() -> listener.onAdClicked(this));
        post(() -> listener.onRewardedVideoCompleted());
        post(() -> listener.onRewardedVideoClosed());
        return true;
    }

    public void destroy() {
        destroyed = true;
        loaded = false;
    }

    private void post(Runnable event) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!destroyed && listener != null) {
                event.run();
            }
        });
    }
}
