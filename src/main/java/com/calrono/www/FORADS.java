/*
 * The SDK's public entry. init sets up ApplicationContext and, once per process (application),
 * reads the ad spaces and the platforms' init keys from res/raw/forads_config.json and inits each
 * platform whose SDK is present and that has a key. The other calls work on the FORADS ad spaces by their ids; an unknown id is reported
 * through the listener (or the log) as NO_AD_VALID.
 */
package com.calrono.www;

import android.app.Activity;

import com.calrono.www.ads.BannerPosition;
import com.calrono.www.ads.BannerSize;
import com.calrono.www.ads.forAds.AdSpace;
import com.calrono.www.ads.forAds.ForAdPool;
import com.calrono.www.ads.platformAds.PlatformAdPool;
import com.calrono.www.ads.platformAds.PlatformAdSpace;
import com.calrono.www.ads.platformAds.PlatformAdState;
import com.calrono.www.context.ApplicationContext;
import com.calrono.www.listeners.ForAdListener;
import com.calrono.www.logical.FORADSSDKLogical;
import com.calrono.www.platforms.BasePlatfromManager;
import com.calrono.www.platforms.adcolony.AdColonyManager;
import com.calrono.www.platforms.arlington.ArlingtonManager;
import com.calrono.www.platforms.unityads.UnityAdsManager;
import com.calrono.www.platforms.vungle.VungleManager;
import com.calrono.www.utils.LogUtil;
import com.calrono.www.utils.SharedPreferencesHelper;
import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

/**
 * Every member is static, and the state these calls rely on lives in ApplicationContext, ForAdPool
 * and PlatformAdPool. Until init has filled ForAdPool, the id-based calls find no ad space.
 */
public class FORADS {

    /**
     * Gson fills this from forads_config.json by field name: "platforms" maps a platform name such
     * as "unity" to its init key, and "adSpaces" holds the AdSpace entries, each with its platform
     * ad spaces.
     */
    static class Config {
        Map<String, String> platforms;
        List<AdSpace> adSpaces;
    }

    /**
     * setUp is read before appContext is overwritten. On the first call appContext is still null,
     * so setUp is false and the configuration is read. A later call with an activity of the same
     * application finds the two equal and returns after refreshing the fields.
     */
    public static void init(Activity activity, String appKey, String unityVer, boolean isDebug) {
        // a repeated init, such as a re-created host activity's, only takes the new activity
        boolean setUp = ApplicationContext.appContext == activity.getApplicationContext();
        ApplicationContext.mActivity = activity;
        ApplicationContext.appContext = activity.getApplicationContext();
        ApplicationContext.appKey = appKey;
        ApplicationContext.unityVer = unityVer;
        ApplicationContext.isDebug = isDebug;
        ApplicationContext.targetSdkVersion = activity.getApplicationInfo().targetSdkVersion;
        ApplicationContext.unitySDKVer = UnityAdsManager.getInstance().getSDKVersion();
        // A new helper is made on every call, repeated ones included, so it is always built from
        // the newest activity.
        FORADSSDKLogical.mSharedPreferencesHelper = new SharedPreferencesHelper(activity);
        if (setUp) {
            return;
        }

        // Reads the whole configuration in one pass. The JSON must hold a "platforms" object
        // because the four get calls below use it directly; a platform missing from that object
        // just gets a null init key.
        Config config = new Gson().fromJson(new InputStreamReader(
                activity.getResources().openRawResource(R.raw.forads_config), StandardCharsets.UTF_8), Config.class);
        initPlatform(AdColonyManager.getInstance(), config.platforms.get("adcolony"));
        initPlatform(ArlingtonManager.getInstance(), config.platforms.get("arlington"));
        initPlatform(UnityAdsManager.getInstance(), config.platforms.get("unity"));
        initPlatform(VungleManager.getInstance(), config.platforms.get("vungle"));
        // Drops any adapter already created, so that getAd builds new ones around the
        // PlatformAdSpace objects of the configuration just read.
        PlatformAdPool.getInstance().getAdPool().clear();
        ForAdPool.getInstance().setAdSpaces(config.adSpaces);
        // The early return above keeps this from registering the pool a second time, so each
        // lifecycle event reaches the ads once.
        activity.getApplication().registerActivityLifecycleCallbacks(PlatformAdPool.getInstance());
    }

    /**
     * The key is stored even when the platform is not inited; whether a platform with a null key
     * counts as enabled is up to its isEnable.
     */
    private static void initPlatform(BasePlatfromManager manager, String initKey) {
        manager.setInitKey(initKey);
        if (manager.isSdkValid() && manager.isEnable()) {
            manager.init();
        }
    }

    /**
     * A null id and an id not in the configuration both come back as null, with one log line.
     */
    private static AdSpace adSpace(String forPosId) {
        AdSpace adSpace = ForAdPool.getInstance().getAdSpace(forPosId);
        if (adSpace == null) {
            LogUtil.print("unknown ad space " + forPosId);
        }
        return adSpace;
    }

    /**
     * Each id is handled on its own with the same listener. For ids {"a1", "x"} where only "a1" is
     * configured, "a1" starts loading and then the listener gets onAdFailedToLoad(null,
     * NO_AD_VALID) for "x". An empty array does nothing.
     */
    public static void loadAd(String[] forPosIds, ForAdListener listener) {
        for (String forPosId : forPosIds) {
            AdSpace adSpace = adSpace(forPosId);
            if (adSpace != null) {
                adSpace.load(listener);
            } else if (listener != null) {
                listener.onAdFailedToLoad(null, ForError.NO_AD_VALID);
            }
        }
    }

    /**
     * Gives the ecpm string of the best ready platform ad; "0" stands both for an unknown id and
     * for a space with nothing ready.
     */
    public static String fetchAdEcpm(String forPosId) {
        AdSpace adSpace = adSpace(forPosId);
        return adSpace == null ? "0" : adSpace.getEcpm();
    }

    public static boolean isLoaded(String forPosId) {
        AdSpace adSpace = adSpace(forPosId);
        return adSpace != null && adSpace.isLoaded();
    }

    /**
     * An unknown id reaches the listener as onAdFailedToDisplay with a null ad. The activity
     * passed here is the one the platform ad is shown in.
     */
    public static void displayAd(String forPosId, ForAdListener listener, Activity activity) {
        AdSpace adSpace = adSpace(forPosId);
        if (adSpace != null) {
            adSpace.display(listener, activity);
        } else if (listener != null) {
            listener.onAdFailedToDisplay(null, ForError.NO_AD_VALID);
        }
    }

    public static boolean isDisplaying(String forPosId) {
        AdSpace adSpace = adSpace(forPosId);
        return adSpace != null && adSpace.isDisplaying();
    }

    /**
     * Unlike loadAd, an unknown id here only logs, and no listener is told.
     */
    public static void loadBanner(String forPosId, BannerPosition position, BannerSize size) {
        AdSpace adSpace = adSpace(forPosId);
        if (adSpace == null) {
            return;
        }
        for (PlatformAdSpace space : adSpace.getPlatformAdSpaces()) {
            // a banner loaded at another size no longer counts, so a new one loads at this size
            if (space.getBannerSize() != size) {
                // EXPIRED makes AdSpace.isReady false, so the load below starts this space again
                // once its fail_interval allows. A BANNER_50 banner asked for as BANNER_90 is
                // reloaded, while a repeat call at the same size keeps a banner that is still
                // fresh.
                space.setState(PlatformAdState.EXPIRED);
            }
            space.setPosition(position);
            space.setBannerSize(size);
        }
        // Reuses the listener from the space's last load or display. It is null if neither has
        // run, and then the results go unreported.
        adSpace.load(adSpace.getListener());
    }

    public static void hideBanner(String forPosId) {
        AdSpace adSpace = adSpace(forPosId);
        if (adSpace != null) {
            adSpace.hideBanner();
        }
    }
}
