/*
 * Shared part of the platform managers: the init key from the configuration and the init flag.
 * FORADS inits a platform only when isSdkValid() and isEnable() both hold.
 */
package com.calrono.www.platforms;

import com.calrono.www.utils.LogUtil;

public abstract class BasePlatfromManager {
    protected String initKey;
    protected boolean isInit;

    public abstract boolean isSdkValid();

    public abstract boolean isEnable();

    public void init() {
        LogUtil.print(getClass().getSimpleName() + " init, key=" + initKey);
    }

    public String getSDKVersion() {
        return "unknown";
    }

    public void destroy() {
    }

    public boolean isInit() {
        return isInit;
    }

    public void setInitKey(String initKey) {
        this.initKey = initKey;
    }
}
