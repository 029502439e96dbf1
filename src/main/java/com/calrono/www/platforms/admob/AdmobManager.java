/*
 * Holds the one AdRequest that every AdMob ad loads with.
 */
package com.calrono.www.platforms.admob;

import com.google.android.gms.ads.AdRequest;

public class AdmobManager {
    static AdRequest request = new AdRequest.Builder().build();
}
