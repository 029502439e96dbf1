/*
 * One shared instance that configures AdColony with its app id and, once that succeeds, replays
 * the ad loads that were queued in needLoadAds before that, as VungleManager does.
 */
package com.calrono.www.platforms.adcolony;

import android.text.TextUtils;

import com.adcolony.sdk.AdColony;
import com.calrono.www.context.ApplicationContext;
import com.calrono.www.platforms.BasePlatfromManager;
import com.calrono.www.platforms.Platform;
import com.calrono.www.platforms.PlatformBaseAd;
import com.calrono.www.utils.ClazzUtils;

import java.util.ArrayList;

public class AdColonyManager extends BasePlatfromManager {
    protected ArrayList<PlatformBaseAd> needLoadAds = new ArrayList<>();

    private AdColonyManager() {}

    public static final AdColonyManager getInstance() {
        return AdColonyManagerHolder.INSTANCE;
    }

    @Override
    public boolean isSdkValid() {
        return ClazzUtils.classIsValid("com.adcolony.sdk.AdColony");
    }

    @Override
    public boolean isEnable() {
        return !TextUtils.isEmpty(initKey);
    }

    @Override
    public void init() {
        super.init();
        isInit = AdColony.configure(ApplicationContext.mActivity, initKey);
        Platform.ADCOLONY.setInit(isInit);
        if (isInit) {
            for (PlatformBaseAd ad : needLoadAds) {
                ad.load();
            }
            needLoadAds.clear();
        }
    }

    private static class AdColonyManagerHolder {
        private static final AdColonyManager INSTANCE = new AdColonyManager();
    }
}
