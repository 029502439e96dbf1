/*
 * Wraps a Vungle placement as a rewarded video. load() asks the SDK to cache the placement, or
 * queues this ad in VungleManager until init succeeds. display() plays the placement only when the
 * SDK reports it can be played. MyLoadListener reports load results. MyDisplayListener reports
 * display, click and close, and grants a reward when the SDK marks the view as successful.
 * Readiness is always asked of the SDK rather than kept here.
 */
package com.calrono.www.platforms.vungle;

import android.app.Activity;

import com.calrono.www.ForError;
import com.calrono.www.ads.platformAds.PlatformAdSpace;
import com.calrono.www.platforms.ForRewardItem;
import com.calrono.www.platforms.PlatformBaseAd;
import com.calrono.www.utils.LogUtil;
import com.vungle.warren.LoadAdCallback;
import com.vungle.warren.PlayAdCallback;
import com.vungle.warren.Vungle;
import com.vungle.warren.error.VungleException;

import org.json.JSONException;
import org.json.JSONObject;

public class VungleRewardedAd extends PlatformBaseAd {
    /**
     * Both listeners are created once per ad and reused for every load and play of this placement.
     */
    private MyLoadListener loadListener = new MyLoadListener();
    private MyDisplayListener displayListener = new MyDisplayListener();

    public VungleRewardedAd(PlatformAdSpace platformAds){
        super(platformAds);
    }

    @Override
    public boolean isLoaded() {
        return Vungle.isInitialized() && Vungle.canPlayAd(ad.getPos_id());
    }

    @Override
    public void load() {
        if(Vungle.isInitialized()){
            // The result arrives asynchronously in MyLoadListener as onAdLoad or onError.
            Vungle.loadAd(ad.getPos_id(), loadListener);
        }else{
            // VungleManager's init success callback calls load() again on this queued ad.
            VungleManager.getInstance().needLoadAds.add(this);
            LogUtil.sendMessageReceiver("vungle not intialized. wait...");
        }
    }

    @Override
    public void display(Activity activity) {
        // When the SDK is not initialized or has nothing cached, display() returns without any
        // callback.
        try {
//        予加载检测
            if (Vungle.isInitialized() && Vungle.canPlayAd(ad.getPos_id()))
                Vungle.playAd(ad.getPos_id(),  null, displayListener);
        }catch (Exception e){
            // Only an exception thrown while starting playback lands here; it is reported as a
            // display failure with code "-1".
            e.printStackTrace();

            JSONObject message = new JSONObject();
            try {
                message.put("code", "-1");
                message.put("message", e.getMessage());
            } catch (Exception ee) {
                ee.printStackTrace();
            }
            onPlatformAdFailedToDisplay(currentAdSpaceId, ad, ForError.PLATFORM_INTERNAL_ERROR.setPlatformMessage(message));
        }
    }

    @Override
    public void destroy(Activity activity) {

    }

    @Override
    public boolean isValid() {
        return true;
    }

    class MyLoadListener implements LoadAdCallback{

        @Override
        public void onAdLoad(String placementReferenceId) {
            onPlatformAdLoaded(currentAdSpaceId, ad);
        }

        @Override
        public void onError(String placementReferenceId, Throwable throwable) {
            JSONObject message = new JSONObject();
            try {
                // A throwable that is not a VungleException makes the cast throw; the fallback
                // below then reports code 204 with the throwable's message.
                message.put("code", ((VungleException)throwable).getExceptionCode());
                message.put("message", throwable.getLocalizedMessage());
            } catch (Exception e) {
                try {
                    message.put("code", 204);
                    message.put("message", throwable.getLocalizedMessage());
                } catch (JSONException ex) {
                    ex.printStackTrace();
                }
            }
            onPlatformAdFailedToLoad(currentAdSpaceId, ad, ForError.PLATFORM_INTERNAL_ERROR.setPlatformMessage(message));
        }
    }

    class MyDisplayListener implements PlayAdCallback{

        @Override
        public void onAdStart(String placementReferenceId) {
            // Displayed is reported when playback starts, not when playAd is called.
            onPlatformAdDisplayed(currentAdSpaceId, ad);
        }

        @Override
        public void onAdEnd(String placementReferenceId, boolean wasSuccessfulView, boolean wasCallToActionClicked) {
            // Order in onAdEnd is click, then reward, then close, so listeners see the reward
            // before the ad closes.
            if(wasCallToActionClicked){
                onPlatformAdClicked(currentAdSpaceId, ad);
            }

            // The reward is granted only for a view the SDK counts as successful; a skipped video
            // still reports close but gives no reward.
            if(wasSuccessfulView){
                ForRewardItem rewardItem = new ForRewardItem();
                // The reward carries both ids: currentAdSpaceId and the Vungle placement id, plus
                // the platform name.
                rewardItem.setForPosId(currentAdSpaceId);
                rewardItem.setPlatformPosId(ad.getPos_id());
                rewardItem.setPlatform(ad.getPlatform().toString());
                onPlatformUserEarnedReward(currentAdSpaceId, ad, rewardItem);
            }
            onPlatformAdClosed(currentAdSpaceId, ad);
        }

        @Override
        public void onError(String placementReferenceId, Throwable throwable) {
            JSONObject message = new JSONObject();
            try {
                // If the throwable is not a VungleException, the cast throws and the failure is
                // reported with an empty message object.
                message.put("code", ((VungleException)throwable).getExceptionCode());
                message.put("message", throwable.getLocalizedMessage());
            } catch (Exception e) {
                e.printStackTrace();
            }
            onPlatformAdFailedToDisplay(currentAdSpaceId, ad, ForError.PLATFORM_INTERNAL_ERROR.setPlatformMessage(message));
        }
    }

    @Override
    protected void pause() {

    }

    @Override
    protected void resume() {

    }
}
