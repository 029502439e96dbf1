/*
 * Connects the Unity Ads SDK as one process-wide instance. init starts the SDK with initKey and
 * installs a single MyListener. That listener forwards every SDK callback to a synchronized list
 * of registered listeners, so several ad objects can share the one listener slot the SDK offers.
 * unityAdListener is created only inside init, so init must run before anything calls addListener
 * on it.
 */
package com.calrono.www.platforms.unityads;

import android.text.TextUtils;

import com.calrono.www.context.ApplicationContext;
import com.calrono.www.platforms.BasePlatfromManager;
import com.calrono.www.platforms.Platform;
import com.calrono.www.utils.ClazzUtils;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.util.ArrayList;

public class UnityAdsManager extends BasePlatfromManager {
    protected MyListener unityAdListener;
    /**
     * Receivers of the forwarded SDK callbacks. Every read and write locks on this list, so a
     * callback loop never overlaps an add or a remove.
     */
    private ArrayList<IUnityAdsListener> unityAdsListeners;

    private UnityAdsManager() {
        unityAdsListeners = new ArrayList<>();
    }

    public static final UnityAdsManager getInstance() {
        return UnityManagerHolder.INSTANCE;
    }

    /**
     * Holder idiom: the JVM creates INSTANCE once, on the first call to getInstance.
     */
    private static class UnityManagerHolder {
        private static final UnityAdsManager INSTANCE = new UnityAdsManager();
    }

    @Override
    public boolean isSdkValid() {
        return ClazzUtils.classIsValid("com.unity3d.ads.UnityAds");
    }

    @Override
    public boolean isEnable() {
        // A null or empty initKey disables the platform, because init cannot start the SDK without
        // it.
        if(TextUtils.isEmpty(initKey)) {
            return false;
        }
        return true;
    }

    @Override
    public void init() {
        super.init();

        if(null == unityAdListener) {
            unityAdListener = new MyListener();
        }

        // If the SDK is not yet initialized but the key is empty, control also goes to the else
        // branch: the SDK is not started, yet the wrapper is still installed.
        if (!UnityAds.isInitialized() && !TextUtils.isEmpty(initKey)) {
            UnityAds.initialize(ApplicationContext.mActivity, initKey,unityAdListener);
        } else {
            // Already initialized elsewhere: wrap the current listener so it keeps receiving events
            IUnityAdsListener topListener = UnityAds.getListener();
            // The identity check stops repeated init calls from adding the wrapper to its own
            // list, which would make each callback call itself. A null top listener is skipped by
            // addListener, but setListener still installs the wrapper.
            if(topListener != unityAdListener && null != unityAdListener) {
                unityAdListener.addListener(topListener);
                UnityAds.setListener(unityAdListener);
            }
        }

        // Set in both branches, even when initialize was not called.
        this.isInit = true;
        Platform.UNITY.setInit(true);
    }

    @Override
    public String getSDKVersion() {
        // When the SDK classes are absent, returns the base version string instead of calling into
        // UnityAds.
        if(isSdkValid()) {
            return UnityAds.getVersion();
        }
        return super.getSDKVersion();
    }

    class MyListener implements IUnityAdsListener{
        @Override
        public void onUnityAdsReady(String placementId) {
            synchronized (unityAdsListeners) {
                for(IUnityAdsListener listener : unityAdsListeners) {
                    listener.onUnityAdsReady(placementId);
                }
            }
        }

        @Override
        public void onUnityAdsStart(String placementId) {
            synchronized (unityAdsListeners) {
                for(IUnityAdsListener listener : unityAdsListeners) {
                    listener.onUnityAdsStart(placementId);
                }
            }
        }

        @Override
        public void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState) {
            synchronized (unityAdsListeners) {
                for(IUnityAdsListener listener : unityAdsListeners) {
                    listener.onUnityAdsFinish(placementId, finishState);
                }
            }
        }

        @Override
        public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String message) {
            synchronized (unityAdsListeners) {
                for(IUnityAdsListener listener : unityAdsListeners) {
                    listener.onUnityAdsError(unityAdsError, message);
                }
            }
        }

        /**
         * Null and already-present listeners are ignored, so each registered listener gets at most
         * one call per event.
         */
        public void addListener(IUnityAdsListener topListener) {
            synchronized (unityAdsListeners) {
                if(null != topListener && !unityAdsListeners.contains(topListener)) {
                    unityAdsListeners.add(topListener);
                }
            }
        }

        public void removeListener(IUnityAdsListener topListener) {
            synchronized (unityAdsListeners) {
                try {
                    unityAdsListeners.remove(topListener);
                }catch (Exception ex) {

                }
            }
        }
    }

}
