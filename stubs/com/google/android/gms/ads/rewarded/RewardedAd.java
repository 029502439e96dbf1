/*
 * Stand-in for Google Mobile Ads' RewardedAd. loadAd fills while the device has an active network
 * connection (else onRewardedAdFailedToLoad(ERROR_CODE_NETWORK_ERROR)). show uses up the loaded ad
 * and reports onRewardedAdOpened, onUserEarnedReward("reward", 1), onRewardedAdClosed; showing an
 * ad that is not loaded reports onRewardedAdFailedToShow(ERROR_CODE_INTERNAL_ERROR). Events are
 * posted on the main looper.
 */
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;

public class RewardedAd {
    private final Context context;
    private volatile boolean loaded;

    public RewardedAd(Context context, String adUnitId) {
        this.context = context;
    }

    public void loadAd(AdRequest request, RewardedAdLoadCallback callback) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        final boolean fill = info != null && info.isConnected();
        post(() -> {
            loaded = fill;
            if (fill) {
                callback.onRewardedAdLoaded();
            } else {
                callback.onRewardedAdFailedToLoad(AdRequest.ERROR_CODE_NETWORK_ERROR);
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show(Activity activity, RewardedAdCallback callback) {
        if (!loaded) {
            post(() -> callback.onRewardedAdFailedToShow(AdRequest.ERROR_CODE_INTERNAL_ERROR));
            return;
        }
        loaded = false;
        post(() -> callback.onRewardedAdOpened());
        post(() -> callback.onUserEarnedReward(new RewardItem("reward", 1)));
        post(() -> callback.onRewardedAdClosed());
    }

    private static void post(Runnable event) {
        new Handler(Looper.getMainLooper()).post(event);
    }
}
