/*
 * Callbacks of one FORADS ad space. They may arrive on any thread.
 */
package com.calrono.www.listeners;

import com.calrono.www.ForError;
import com.calrono.www.ads.forAds.ForAd;
import com.calrono.www.platforms.ForRewardItem;

public interface ForAdListener {
    void onAdLoaded(ForAd ad);

    void onAdFailedToLoad(ForAd ad, ForError error);

    void onAdFailedToDisplay(ForAd ad, ForError error);

    void onAdDisplayed(ForAd ad);

    void onAdClicked(ForAd ad);

    void onAdClosed(ForAd ad);

    void onUserEarnedReward(ForRewardItem item);
}
