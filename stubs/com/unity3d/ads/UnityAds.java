/*
 * Stand-in for the Unity Ads SDK. initialize succeeds with a non-empty game id, otherwise it
 * reports onUnityAdsError(INITIALIZE_FAILED). Once initialised every placement is READY while the
 * device has an active network connection and NO_FILL without one; a placement being shown is
 * WAITING.
 * show reports onUnityAdsStart then onUnityAdsFinish(COMPLETED), after which the placement is
 * READY again; showing a placement that is not ready reports onUnityAdsError(NOT_INITIALIZED or
 * SHOW_ERROR, placementId). Events go to the one listener slot, posted on the main looper.
 */
package com.unity3d.ads;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;

public class UnityAds {
    private static final String DEFAULT_PLACEMENT = "defaultPlacement";
    private static volatile boolean initialized;
    private static volatile Context context;
    private static volatile IUnityAdsListener listener;
    private static final Set<String> showing = ConcurrentHashMap.newKeySet();

    public enum FinishState { ERROR, SKIPPED, COMPLETED }

    public enum PlacementState { READY, NOT_AVAILABLE, WAITING, NO_FILL }

    public enum UnityAdsError {
        NOT_INITIALIZED, INITIALIZE_FAILED, INVALID_ARGUMENT, VIDEO_PLAYER_ERROR,
        INIT_SANITY_CHECK_FAIL, AD_BLOCKER_DETECTED, FILE_IO_ERROR, DEVICE_ID_ERROR, SHOW_ERROR,
        INTERNAL_ERROR
    }

    public static void initialize(Activity activity, String gameId, IUnityAdsListener adsListener) {
        listener = adsListener;
        if (TextUtils.isEmpty(gameId)) {
            post(l -> l.onUnityAdsError(UnityAdsError.INITIALIZE_FAILED, "empty game id"));
            return;
        }
        context = activity.getApplicationContext();
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static IUnityAdsListener getListener() {
        return listener;
    }

    public static void setListener(IUnityAdsListener adsListener) {
        listener = adsListener;
    }

    public static String getVersion() {
        return "stand-in";
    }

    public static PlacementState getPlacementState() {
        return getPlacementState(DEFAULT_PLACEMENT);
    }

    public static PlacementState getPlacementState(String placementId) {
        if (!initialized) {
            return PlacementState.NOT_AVAILABLE;
        }
        if (showing.contains(placementId)) {
            return PlacementState.WAITING;
        }
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info != null && info.isConnected() ? PlacementState.READY : PlacementState.NO_FILL;
    }

    public static boolean isReady() {
        return isReady(DEFAULT_PLACEMENT);
    }

    public static boolean isReady(String placementId) {
        return getPlacementState(placementId) == PlacementState.READY;
    }

    public static void show(Activity activity) {
        show(activity, DEFAULT_PLACEMENT);
    }

    public static void show(Activity activity, String placementId) {
        if (!isReady(placementId)) {
            UnityAdsError error = initialized ? UnityAdsError.SHOW_ERROR : UnityAdsError.NOT_INITIALIZED;
            post(l -> l.onUnityAdsError(error, placementId));
            return;
        }
        showing.add(placementId);
        post(l -> l.onUnityAdsStart(placementId));
        new Handler(Looper.getMainLooper()).post(() -> {
            showing.remove(placementId);
            IUnityAdsListener l = listener;
            if (l != null) {
                l.onUnityAdsFinish(placementId, FinishState.COMPLETED);
            }
        });
    }

    /** Calls the listener in the slot at delivery time, on the main looper. */
    private static void post(Consumer<IUnityAdsListener> event) {
        new Handler(Looper.getMainLooper()).post(() -> {
            IUnityAdsListener l = listener;
            if (l != null) {
                event.accept(l);
            }
        });
    }
}
