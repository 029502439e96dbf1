/*
 * Lazily created singleton that initialises FTADSDK with initKey, optionally points its HTTP
 * agency at arlingtonUrl in debug builds, and marks the ARLINGTON platform as initialised. Its
 * SDK-presence and key checks let the shared manager code skip the platform when either is
 * missing.
 */
package com.calrono.www.platforms.arlington;

import android.text.TextUtils;

import com.calrono.www.context.ApplicationContext;
import com.calrono.www.platforms.BasePlatfromManager;
import com.calrono.www.platforms.Platform;
import com.calrono.www.utils.ClazzUtils;
import com.ftadsdk.www.FTADSDK;
import com.ftadsdk.www.http.FTADHttpAgency;

public class ArlingtonManager extends BasePlatfromManager {

    /**
     * Used only when ApplicationContext.isDebug is true and the value is non-empty; otherwise
     * setHttpUrl is never called.
     */
    public static String arlingtonUrl = "";

    private ArlingtonManager() {
    }

    public final static ArlingtonManager getInstance() {
        return ArlingtonManagerHolder.INSTANCE;
    }

    /**
     * Holder idiom: INSTANCE is created when getInstance() first touches this class, and class
     * initialisation makes that thread-safe.
     */
    private static class ArlingtonManagerHolder {
        private static final ArlingtonManager INSTANCE = new ArlingtonManager();
    }


    @Override
    public boolean isSdkValid() {
        return ClazzUtils.classIsValid("com.ftadsdk.www.FTADSDK");
    }

    @Override
    public boolean isEnable() {
        return !TextUtils.isEmpty(initKey);
    }

    @Override
    public void init() {
        super.init();

        FTADSDK.init(ApplicationContext.mActivity, this.initKey, ApplicationContext.isDebug);
        if (ApplicationContext.isDebug && !TextUtils.isEmpty(arlingtonUrl)) {
            FTADHttpAgency.getInstance().setHttpUrl(arlingtonUrl);
        }

        // isInit is set and mirrored to Platform.ARLINGTON only after FTADSDK.init returns; a
        // throw from init leaves both unset.
        isInit = true;
        Platform.ARLINGTON.setInit(isInit);
    }

    @Override
    public String getSDKVersion() {
        // A fixed version string is returned only when the SDK class is present; otherwise the
        // base class answers.
        if (isSdkValid()) {
            return "2.1.2";
        }
        return super.getSDKVersion();
    }

    @Override
    public void destroy() {

    }
}
