/*
 * Stand-in for the Vungle SDK's LoadAdCallback: result of Vungle.loadAd, on the main looper.
 */
package com.vungle.warren;

public interface LoadAdCallback {
    void onAdLoad(String placementId);

    void onError(String placementId, Throwable throwable);
}
