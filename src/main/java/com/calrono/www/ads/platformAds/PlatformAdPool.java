/*
 * Holds the one PlatformBaseAd of each platform ad space, keyed by its raw pos_id and ad type as
 * PlatformAdSpace looks it up, and creates the adapter that fits the space's platform and ad type.
 * As activity lifecycle callbacks it hands the SDK's own activity's pause, resume and destroy on
 * to every ad, and another activity's, such as an ad network's own, to the full-screen ads on show.
 */
package com.calrono.www.ads.platformAds;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.calrono.www.ads.AdType;
import com.calrono.www.context.ApplicationContext;
import com.calrono.www.platforms.PlatformBaseAd;
import com.calrono.www.platforms.adcolony.AdColonyInterstitialAd;
import com.calrono.www.platforms.adcolony.AdColonyRewardedAd;
import com.calrono.www.platforms.admob.AdmobBannerAd;
import com.calrono.www.platforms.admob.AdmobInterstitialAd;
import com.calrono.www.platforms.admob.AdmobRewardedAd;
import com.calrono.www.platforms.arlington.ArlingtonInterstitialAd;
import com.calrono.www.platforms.facebook.FacebookRewardedAd;
import com.calrono.www.platforms.unityads.UnityAdsRewardedAd;
import com.calrono.www.platforms.vungle.VungleBannerAd;
import com.calrono.www.platforms.vungle.VungleInterstitialAd;
import com.calrono.www.platforms.vungle.VungleRewardedAd;
import com.calrono.www.utils.LogUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class PlatformAdPool implements Application.ActivityLifecycleCallbacks {
    private static final PlatformAdPool INSTANCE = new PlatformAdPool();
    private final Map<String, PlatformBaseAd> adPool = new LinkedHashMap<>();

    public static PlatformAdPool getInstance() {
        return INSTANCE;
    }

    public Map<String, PlatformBaseAd> getAdPool() {
        return adPool;
    }

    public synchronized PlatformBaseAd getAdByPlatFormPosId(String platformPosId, AdType adType) {
        return adPool.get(platformPosId + "_" + adType);
    }

    /**
     * The space's ad, created on first use; null for a platform and type that no adapter serves.
     */
    public synchronized PlatformBaseAd getAd(PlatformAdSpace space) {
        String key = space.pos_id + "_" + space.getAdType();
        PlatformBaseAd ad = adPool.get(key);
        if (ad == null) {
            ad = createAd(space);
            if (ad == null) {
                LogUtil.print("no adapter for " + space.getPlatform() + "_" + space.getAdType());
                return null;
            }
            adPool.put(key, ad);
        }
        return ad;
    }

    private PlatformBaseAd createAd(PlatformAdSpace space) {
        if (space.getPlatform() == null || space.getAdType() == null) {
            return null;
        }
        switch (space.getPlatform()) {
            case ADMOB:
                if (space.getAdType() == AdType.BANNER) {
                    return new AdmobBannerAd(space);
                }
                if (space.getAdType() == AdType.INTERSTITIAL) {
                    return new AdmobInterstitialAd(space);
                }
                if (space.getAdType() == AdType.REWARDED) {
                    return new AdmobRewardedAd(space);
                }
                break;
            case ADCOLONY:
                if (space.getAdType() == AdType.INTERSTITIAL) {
                    return new AdColonyInterstitialAd(space);
                }
                if (space.getAdType() == AdType.REWARDED) {
                    return new AdColonyRewardedAd(space);
                }
                break;
            case ARLINGTON:
                if (space.getAdType() == AdType.INTERSTITIAL) {
                    return new ArlingtonInterstitialAd(space);
                }
                break;
            case FACEBOOK:
                if (space.getAdType() == AdType.REWARDED) {
                    return new FacebookRewardedAd(space);
                }
                break;
            case UNITY:
                if (space.getAdType() == AdType.REWARDED) {
                    return new UnityAdsRewardedAd(space);
                }
                break;
            case VUNGLE:
                if (space.getAdType() == AdType.BANNER) {
                    return new VungleBannerAd(space);
                }
                if (space.getAdType() == AdType.INTERSTITIAL) {
                    return new VungleInterstitialAd(space);
                }
                if (space.getAdType() == AdType.REWARDED) {
                    return new VungleRewardedAd(space);
                }
                break;
        }
        return null;
    }

    /**
     * Every ad for an event of the SDK's own activity; for another activity, only the full-screen
     * ads on show, since those show in their network's own activity.
     */
    private synchronized ArrayList<PlatformBaseAd> ads(Activity activity) {
        ArrayList<PlatformBaseAd> ads = new ArrayList<>();
        for (PlatformBaseAd ad : adPool.values()) {
            if (activity == ApplicationContext.mActivity || (ad.getAd().isDisplaying() && ad.getAd().getAdType() != AdType.BANNER)) {
                ads.add(ad);
            }
        }
        return ads;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        for (PlatformBaseAd ad : ads(activity)) {
            ad.onResume();
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        for (PlatformBaseAd ad : ads(activity)) {
            ad.onPause();
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        for (PlatformBaseAd ad : ads(activity)) {
            ad.onDestroy(activity);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
