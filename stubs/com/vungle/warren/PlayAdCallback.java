/*
 * Stand-in for the Vungle SDK's PlayAdCallback: events of a played or rendered ad, on the main
 * looper.
 */
package com.vungle.warren;

public interface PlayAdCallback {
    void onAdStart(String placementId);

    void onAdEnd(String placementId, boolean completed, boolean isCTAClicked);

    void onError(String placementId, Throwable throwable);
}
