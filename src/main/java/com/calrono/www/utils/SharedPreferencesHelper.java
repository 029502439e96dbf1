/*
 * Reads the SDK's string preferences; a missing key gives the default.
 */
package com.calrono.www.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesHelper {
    private final SharedPreferences preferences;

    public SharedPreferencesHelper(Context context) {
        preferences = context.getSharedPreferences("forads", Context.MODE_PRIVATE);
    }

    public Object getSharedPreference(String key, Object defaultValue) {
        return preferences.getString(key, (String) defaultValue);
    }
}
