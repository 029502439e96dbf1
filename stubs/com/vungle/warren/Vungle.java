/*
 * Stand-in for the Vungle SDK. init succeeds (onSuccess) with a non-empty app id, otherwise it
 * reports onError. loadAd caches the placement (onAdLoad) once initialised, while the device has an
 * active network connection, otherwise it reports onError with a VungleException (code 9 not
 * initialised, code 1 no ad for the id).
 * canPlayAd is true while a placement is cached; playAd uses it up and reports onAdStart, then
 * onAdEnd(completed, clicked), or onError (code 1) when nothing is cached. getNativeAd gives a
 * VungleNativeAd once initialised and with a network connection, else null. Events are posted on the
 * main looper.
 */
package com.vungle.warren;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.vungle.warren.error.VungleException;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class Vungle {
    private static volatile boolean initialized;
    private static volatile Context context;
    /** Placements holding a loaded or rendered ad. */
    static final Set<String> cached = ConcurrentHashMap.newKeySet();

    public static void init(String appId, Context appContext, InitCallback callback) {
        if (TextUtils.isEmpty(appId)) {
            post(() -> callback.onError(new VungleException(2, "Invalid app id")));
            return;
        }
        context = appContext;
        post(() -> {
            initialized = true;
            callback.onSuccess();
        });
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static void loadAd(String placementId, LoadAdCallback callback) {
        if (!initialized) {
            post(() -> callback.onError(placementId, new VungleException(9, "Vungle is not initialized")));
        } else if (!online()) {
            post(() -> callback.onError(placementId, new VungleException(1, "No Advertisement for ID")));
        } else {
            post(() -> {
                cached.add(placementId);
                callback.onAdLoad(placementId);
            });
        }
    }

    public static boolean canPlayAd(String placementId) {
        return placementId != null && cached.contains(placementId);
    }

    public static void playAd(String placementId, Object config, PlayAdCallback callback) {
        if (placementId == null || !cached.remove(placementId)) {
            post(() -> callback.onError(placementId, new VungleException(1, "No Advertisement for ID")));
            return;
        }
        post(() -> callback.onAdStart(placementId));
        post(() -> callback.onAdEnd(placementId, true, true));
    }

    public static VungleNativeAd getNativeAd(String placementId, PlayAdCallback callback) {
        if (!initialized || !online()) {
            return null;
        }
        return new VungleNativeAd(context, placementId, callback);
    }

    private static boolean online() {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    static void post(Runnable event) {
        new Handler(Looper.getMainLooper()).post(event);
    }
}
