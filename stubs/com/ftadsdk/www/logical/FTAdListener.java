/*
 * Stand-in for FTADSDK's FTAdListener: load and show events of a cached ad, on the main looper.
 */
package com.ftadsdk.www.logical;

import com.ftadsdk.www.models.Ad;

public interface FTAdListener {
    void onAdLoaded(Ad ad);

    void onAdLoadFailed(String adType, String message);

    void onAdDisplayed(Ad ad);

    void onAdClicked(Ad ad);

    void onAdClosed(Ad ad);
}
