/*
 * Static state of the SDK, filled by FORADS.init: the host activity and application context, the
 * app key, the host's target SDK and Unity versions, and the debug switch. runOnUiThread runs the
 * task at once on the main thread and posts it to the main looper from any other thread.
 */
package com.calrono.www.context;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class ApplicationContext {
    public static Activity mActivity;
    public static Context appContext;
    public static String appKey;
    public static int targetSdkVersion;
    public static String unitySDKVer;
    public static String unityVer;
    public static boolean isDebug;

    public static void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }
}
