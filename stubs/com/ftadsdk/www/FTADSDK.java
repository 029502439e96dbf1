/*
 * Stand-in for the FTADSDK ad SDK (com.ftadsdk.www). init succeeds with a non-empty key.
 * cacheAd fills the position id once the SDK is initialised, while the device has an active
 * network connection (onAdLoaded), and reports onAdLoadFailed otherwise; isCached tells whether a position holds a filled ad. showAd uses up
 * the cached ad and reports onAdDisplayed, onAdClicked, onAdClosed, or throws when nothing is
 * cached. Events are posted on the main looper.
 */
package com.ftadsdk.www;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.ftadsdk.www.logical.FTAdListener;
import com.ftadsdk.www.models.Ad;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class FTADSDK {
    private static final FTADSDK API = new FTADSDK();
    private static volatile boolean initialized;
    private static volatile Context appContext;

    /** Position id to the listener of its filled, not yet shown ad. */
    private final Map<String, FTAdListener> cached = new ConcurrentHashMap<>();

    public static void init(Context context, String key, boolean debug) {
        initialized = !TextUtils.isEmpty(key);
        appContext = context.getApplicationContext();
    }

    public static FTADSDK getApi() {
        return API;
    }

    public boolean isCached(String posId) {
        return posId != null && cached.containsKey(posId);
    }

    public void cacheAd(String posId, String adType, FTAdListener listener) {
        NetworkInfo info = initialized ? ((ConnectivityManager) appContext.getSystemService(
                Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo() : null;
        if (info == null || !info.isConnected()) {
            final String message = initialized ? "no network connection" : "FTADSDK not initialized";
            post(() -> listener.onAdLoadFailed(adType, message));
            return;
        }
        post(() -> {
            cached.put(posId, listener);
            listener.onAdLoaded(new Ad(posId));
        });
    }

    public void showAd(String posId, String adType) {
        final FTAdListener listener = posId == null ? null : cached.remove(posId);
        if (listener == null) {
            throw new IllegalStateException("no cached ad for pos id " + posId);
        }
        final Ad ad = new Ad(posId);
        post(() -> listener.onAdDisplayed(ad));
        post(() -> listener.onAdClicked(ad));
        post(() -> listener.onAdClosed(ad));
    }

    private static void post(Runnable event) {
        new Handler(Looper.getMainLooper()).post(event);
    }
}
