/*
 * Wraps a Vungle placement as a full-screen interstitial. load() asks the SDK to cache the
 * placement, or queues this ad in VungleManager until init succeeds. display() plays the placement
 * only when the SDK reports it can be played. MyLoadListener and MyDisplayListener turn SDK
 * callbacks into the base class's loaded, failed, displayed, clicked and closed notifications. No
 * ad state is kept here; readiness is always asked of the SDK.
 */
package com.calrono.www.platforms.vungle;

import android.app.Activity;

import com.calrono.www.ForError;
import com.calrono.www.ads.platformAds.PlatformAdSpace;
import com.calrono.www.platforms.PlatformBaseAd;
import com.calrono.www.utils.LogUtil;
import com.vungle.warren.LoadAdCallback;
import com.vungle.warren.PlayAdCallback;
import com.vungle.warren.Vungle;
import com.vungle.warren.error.VungleException;

import org.json.JSONObject;

public class VungleInterstitialAd extends PlatformBaseAd {
    /**
     * Both listeners are created once per ad and reused for every load and play of this placement.
     */
    private MyLoadListener loadListener = new MyLoadListener();
    private MyDisplayListener displayListener = new MyDisplayListener();

    public VungleInterstitialAd(PlatformAdSpace platformAds){
        super(platformAds);
    }

    @Override
    public boolean isLoaded() {
        return Vungle.isInitialized() && Vungle.canPlayAd(ad.getPos_id());
    }

    @Override
    public void load() {
        if(Vungle.isInitialized()){
            // The result comes back asynchronously through MyLoadListener, as either onAdLoad or
            // onError.
            Vungle.loadAd(ad.getPos_id(), loadListener);
        }else{
            // The queued ad is loaded again by VungleManager's init success callback.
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
                // If the throwable is not a VungleException, the cast throws and the failure is
                // reported with an empty message object.
                message.put("code", ((VungleException)throwable).getExceptionCode());
                message.put("message", throwable.getLocalizedMessage());
            } catch (Exception e) {
                e.printStackTrace();
            }
            onPlatformAdFailedToLoad(currentAdSpaceId, ad, ForError.PLATFORM_INTERNAL_ERROR.setPlatformMessage(message));
        }
    }

    class MyDisplayListener implements PlayAdCallback{

        @Override
        public void onAdStart(String placementReferenceId) {
            // Displayed is reported when playback actually starts, not when playAd is called.
            onPlatformAdDisplayed(currentAdSpaceId, ad);
        }

        @Override
        public void onAdEnd(String placementReferenceId, boolean wasSuccessfulView, boolean wasCallToActionClicked) {
            LogUtil.print("Vungle onAdEnd");
            LogUtil.print("Vungle isCTAClicked= "+wasCallToActionClicked);
            if(wasCallToActionClicked){
                onPlatformAdClicked(currentAdSpaceId, ad);
            }

            // Close always follows onAdEnd after any click report, so listeners see the click
            // before the close.
            onPlatformAdClosed(currentAdSpaceId, ad);
        }

        @Override
        public void onError(String placementReferenceId, Throwable throwable) {
            JSONObject message = new JSONObject();
            try {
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
