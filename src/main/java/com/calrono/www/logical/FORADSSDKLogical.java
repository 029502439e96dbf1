/*
 * Shared state of the SDK's logic: the preferences that FORADS.init opens, and the key under
 * which the device level is kept there.
 */
package com.calrono.www.logical;

import com.calrono.www.utils.SharedPreferencesHelper;

public class FORADSSDKLogical {
    public static final String DEVICE_LEVEL_TAG = "device_level";
    public static SharedPreferencesHelper mSharedPreferencesHelper;
}
