/*
 * Stand-in for the Tencent XG push service: keeps the app's access id and key, and the device
 * token, in the context's SharedPreferences "xg_push". The token is made once, the first time an
 * access id is set, and kept from then on.
 */
package com.tencent.android.tpush;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class XGPushConfig {
    /** When true, XGPushManager logs each operation. */
    public static boolean enableDebug = false;

    static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("xg_push", Context.MODE_PRIVATE);
    }

    public static void setAccessId(Context context, long accessId) {
        SharedPreferences prefs = prefs(context);
        SharedPreferences.Editor editor = prefs.edit().putLong("access_id", accessId);
        if (!prefs.contains("token")) {
            editor.putString("token", UUID.randomUUID().toString().replace("-", ""));
        }
        editor.apply();
    }

    public static void setAccessKey(Context context, String accessKey) {
        prefs(context).edit().putString("access_key", accessKey).apply();
    }

    /** The device token, or null while no access id has been set. */
    public static String getToken(Context context) {
        return prefs(context).getString("token", null);
    }
}
