/*
 * Drives an Audience Network RewardedVideoAd for PlatformBaseAd, with this object as the SDK
 * listener. load() destroys any previous ad and builds a fresh one. SDK events map onto the base
 * callbacks: an impression counts as a display and video completion counts as the reward. Closing
 * the video fires the close callback and then destroys the ad, so a new load() is needed before
 * the next display().
 */
package com.calrono.www.platforms.facebook;

import android.app.Activity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;
import com.calrono.www.ForError;
import com.calrono.www.ads.platformAds.PlatformAdSpace;
import com.calrono.www.context.ApplicationContext;
import com.calrono.www.platforms.ForRewardItem;
import com.calrono.www.platforms.PlatformBaseAd;

import org.json.JSONObject;

public class FacebookRewardedAd extends PlatformBaseAd implements RewardedVideoAdListener {

    private RewardedVideoAd rewardedVideoAd;

    public FacebookRewardedAd(PlatformAdSpace platformAdSpace) {
        super(platformAdSpace);
    }

    @Override
    public boolean isLoaded() {
        if (rewardedVideoAd == null) {
            return false;
        }
        return rewardedVideoAd.isAdLoaded();
    }

    @Override
    public boolean isValid() {
        if (rewardedVideoAd == null) {
            return false;
        }
        // Valid means present and not invalidated by the SDK, which is a separate test from
        // isLoaded().
        return !rewardedVideoAd.isAdInvalidated();
    }

    @Override
    public void load() {

        // Passing null skips the close check in destroy(), so a reload never reports a close; the
        // null test below then always builds a new ad.
        destroy(null);

        if (rewardedVideoAd == null) {
            rewardedVideoAd = new RewardedVideoAd(ApplicationContext.mActivity, ad.getPos_id());
            rewardedVideoAd.setAdListener(this);
        }
        rewardedVideoAd.loadAd();

    }

    @Override
    public void display(Activity activity) {

        // A missing or unloaded ad fails with NO_AD_VALID, and a loaded but invalidated one fails
        // with PLATFORM_AD_INVALIDATED; only an ad that passes both checks is shown.
        if (rewardedVideoAd == null || !rewardedVideoAd.isAdLoaded()) {
            onPlatformAdFailedToDisplay(currentAdSpaceId, ad, ForError.NO_AD_VALID);
            return;
        }
        if (rewardedVideoAd.isAdInvalidated()) {
            onPlatformAdFailedToDisplay(currentAdSpaceId, ad, ForError.PLATFORM_AD_INVALIDATED);
            return;
        }
        rewardedVideoAd.show();
    }

    @Override
    public void destroy(Activity activity) {

        if (rewardedVideoAd != null) {
            rewardedVideoAd.destroy();
            rewardedVideoAd = null;
        }

        // A close is also reported when the destroyed activity's local class name contains
        // "com.facebook.ads" while isDisplaying is set.
        if (activity != null && activity.getLocalClassName().contains("com.facebook.ads") && isDisplaying) {
            onPlatformAdClosed(currentAdSpaceId, ad);
        }
    }

    @Override
    public void onError(Ad ad, AdError error) {

        JSONObject json = new JSONObject();
        try {
            json.put("code", error.getErrorCode());
            json.put("message", error.getErrorMessage());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Error code 7001 is routed as a display failure and every other code as a load failure;
        // the SDK's Ad parameter shadows the field, hence this.ad.
        if (7001 == error.getErrorCode()) {
            onPlatformAdFailedToDisplay(currentAdSpaceId, this.ad, ForError.PLATFORM_INTERNAL_ERROR.setPlatformMessage(json));
        } else {
            onPlatformAdFailedToLoad(currentAdSpaceId, this.ad, ForError.PLATFORM_INTERNAL_ERROR.setPlatformMessage(json));
        }

    }

    @Override
    public void onAdLoaded(Ad ad) {
        onPlatformAdLoaded(currentAdSpaceId, this.ad);
    }

    @Override
    public void onAdClicked(Ad ad) {
        onPlatformAdClicked(currentAdSpaceId, this.ad);
    }

    @Override
    public void onRewardedVideoCompleted() {
        // The completion event carries no type or amount, so the reward item only identifies the
        // space, platform and position.
        ForRewardItem forRewardItem = new ForRewardItem();
        forRewardItem.setPlatform(ad.getPlatform().toString());
        forRewardItem.setPlatformPosId(ad.getPos_id());
        forRewardItem.setForPosId(currentAdSpaceId);

        onPlatformUserEarnedReward(currentAdSpaceId, ad, forRewardItem);
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        onPlatformAdDisplayed(currentAdSpaceId, this.ad);
    }

    @Override
    public void onRewardedVideoClosed() {
        onPlatformAdClosed(currentAdSpaceId, ad);
        // Destroys after reporting the close, passing null so destroy() does not report the close
        // a second time.
        destroy(null);
    }

    @Override
    protected void pause() {

    }

    @Override
    protected void resume() {

    }
}
