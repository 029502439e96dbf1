/*
 * Creates one shared instance that starts the Vungle SDK with initKey and replays ad loads that
 * were requested before init finished. Ad classes add themselves to needLoadAds when Vungle is not
 * yet initialized. The init success callback marks the platform as initialized, calls load() on
 * each queued ad, then empties the queue; the init error callback reports each queued ad's load as
 * failed and empties it. Without an initKey, init only logs and isEnable reports
 * false.
 */
package com.calrono.www.platforms.vungle;

import android.text.TextUtils;

import com.calrono.www.ForError;
import com.calrono.www.context.ApplicationContext;
import com.calrono.www.platforms.BasePlatfromManager;
import com.calrono.www.platforms.Platform;
import com.calrono.www.platforms.PlatformBaseAd;
import com.calrono.www.utils.ClazzUtils;
import com.calrono.www.utils.LogUtil;
import com.vungle.warren.InitCallback;
import com.vungle.warren.Vungle;

import java.util.ArrayList;

public class VungleManager extends BasePlatfromManager {
    /**
     * Filled by ad load() calls made before init; emptied by the init callbacks. An ad queued twice
     * is loaded twice.
     */
    protected ArrayList<PlatformBaseAd> needLoadAds = new ArrayList<>();
    private VungleManager() {}

    /**
     * 获取单例对象
     */
    public static final VungleManager getInstance() {
        // The holder class is initialized on the first getInstance call, so INSTANCE is created
        // once and only when first needed.
        return VungleManagerHolder.INSTANCE;
    }

    @Override
    public boolean isSdkValid() {
        // The SDK counts as present when its BuildConfig class name can be resolved at runtime.
        return ClazzUtils.classIsValid("com.vungle.warren.BuildConfig");
    }

    @Override
    public boolean isEnable() {
        return !TextUtils.isEmpty(initKey);
    }

    @Override
    public void init(){
        super.init();
        if(TextUtils.isEmpty(initKey)){
            LogUtil.sendMessageReceiver("vungle init failed. no vungle app id.");
            return;
        }
        LogUtil.print("isInitialized - isInitialized - isInitialized");
        // If Vungle is already initialized, no callback is registered, so nothing queued is
        // drained by this call.
        if(!Vungle.isInitialized()){
            Vungle.init(initKey, ApplicationContext.appContext, new InitCallback() {
                @Override
                public void onSuccess() {
                    LogUtil.print("VungleInitCallback - Vungle初始化成功InitCallback - onSuccess");
                    isInit = true;
                    Platform.VUNGLE.setInit(true);
                    if(needLoadAds.isEmpty()){
                        return;
                    }
                    // Each queued ad's load() now sees Vungle initialized and goes straight to the
                    // SDK; the list is cleared only after every entry has been loaded.
                    for(PlatformBaseAd ad : needLoadAds){
                        ad.load();
                    }
                    needLoadAds.clear();
                }

                @Override
                public void onError(Throwable throwable) {
                    LogUtil.print("VungleInitCallback - onError: " + throwable.getLocalizedMessage()+ "appId..." + initKey);
                    // The queued loads cannot run, so each reports its failure.
                    for(PlatformBaseAd ad : needLoadAds){
                        ad.onPlatformAdFailedToLoad(ad.getCurrentAdSpaceId(), ad.getAd(), ForError.PLATFORM_INTERNAL_ERROR);
                    }
                    needLoadAds.clear();

                }

                @Override
                public void onAutoCacheAdAvailable(String placementReferenceId) {
                    LogUtil.print("VungleInitCallback - onAutoCacheAdAvailable\n\tPlacement Reference ID = " + placementReferenceId);
                }
            });
        }
    }

    @Override
    public String getSDKVersion() {
        if(isSdkValid()){
            // A fixed version string is returned whenever the SDK classes are found.
            return "6.4.11";
        }
        return super.getSDKVersion();
    }

    private static class VungleManagerHolder {
        private static final VungleManager INSTANCE = new VungleManager();
    }
}
