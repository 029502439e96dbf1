/*
 * Static helpers that read facts about the app and device: the app label, version, ids, locale and
 * screen size. Each call reads from the context or from platform fields and keeps no state.
 */
package com.calrono.www.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.util.Locale;
import java.util.UUID;

public class Util {
    public static String getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // A package that cannot be found gives an empty version name instead of an exception.
            return "";
        }
    }

    /**
     * The telephony device id; empty where the app may not read it.
     */
    public static String getDeviceId(Context context) {
        try {
            return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
        } catch (SecurityException e) {
            return "";
        }
    }

    /**
     * An id made from the build's fields, the same for every app on the device.
     */
    public static String getUniquePsuedoID() {
        String build = Build.BOARD + Build.BRAND + Build.DEVICE + Build.HARDWARE + Build.MANUFACTURER + Build.MODEL + Build.PRODUCT;
        // Each int hash is widened to a long with sign extension. A negative hash of the build
        // string therefore fills the upper 32 bits of the UUID's high half with ones, and the
        // fingerprint's hash forms the low half the same way.
        return new UUID(build.hashCode(), Build.FINGERPRINT.hashCode()).toString();
    }

    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getLocalLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public static String getLocalCountry() {
        return Locale.getDefault().getCountry();
    }

    public static boolean isPad(Context context) {
        // Masking keeps only the size bits of screenLayout; large and xlarge both pass the >=
        // test, while small and normal do not.
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
}
