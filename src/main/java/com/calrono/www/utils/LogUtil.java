/*
 * Writes the SDK's log lines to logcat and broadcasts them to the test panels, which add them to
 * their log list. With no context yet the broadcast is skipped.
 */
package com.calrono.www.utils;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.calrono.www.context.ApplicationContext;

public class LogUtil {
    public static final String LOG_TEXT_ACTION = "com.calrono.www.LOG_TEXT";
    public static final String LOG_TEXT_EXTRA = "log_text";
    private static final String TAG = "FORADS";

    public static void print(String text) {
        Log.d(TAG, String.valueOf(text));
        sendMessageReceiver(text);
    }

    public static void sendMessageReceiver(String text) {
        Context context = ApplicationContext.appContext != null ? ApplicationContext.appContext : ApplicationContext.mActivity;
        if (context == null) {
            return;
        }
        context.sendBroadcast(new Intent(LOG_TEXT_ACTION).putExtra(LOG_TEXT_EXTRA, text).setPackage(context.getPackageName()));
    }
}
