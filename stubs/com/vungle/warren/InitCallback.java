/*
 * Stand-in for the Vungle SDK's InitCallback: result of Vungle.init, on the main looper.
 */
package com.vungle.warren;

public interface InitCallback {
    void onSuccess();

    void onError(Throwable throwable);

    void onAutoCacheAdAvailable(String placementId);
}
