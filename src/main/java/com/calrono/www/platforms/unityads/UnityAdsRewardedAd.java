/*
 * Wraps one Unity Ads rewarded placement as a platform ad. load checks the SDK's readiness and
 * reports loaded or failed, and display asks the SDK to show the ad. SDK callbacks reach this ad
 * through the shared dispatcher in UnityAdsManager and become displayed, failed, reward and closed
 * events. The dispatcher forwards events for every placement, so each callback filters on the ad's
 * pos_id; an ad with no pos id reacts to every event.
 */
package com.calrono.www.platforms.unityads;

import android.app.Activity;

import com.calrono.www.ForError;
import com.calrono.www.ads.platformAds.PlatformAdSpace;
import com.calrono.www.context.ApplicationContext;
import com.calrono.www.platforms.ForRewardItem;
import com.calrono.www.platforms.PlatformBaseAd;
import com.calrono.www.utils.LogUtil;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import org.json.JSONException;
import org.json.JSONObject;

public class UnityAdsRewardedAd extends PlatformBaseAd {

    public UnityAdsRewardedAd(PlatformAdSpace space) {
        super(space);

        // The shared dispatcher exists only after UnityAdsManager.init has run, so init must come
        // before any rewarded ad is built. Each new instance registers its own listener.
        UnityAdsManager.getInstance().unityAdListener.addListener(new MyListener());
    }

    @Override
    public boolean isLoaded() {
        // With no pos id, the SDK's default placement is checked.
        if(ad.isNoPosId()) {
            return UnityAds.isReady();
        }
        return UnityAds.isReady(ad.getPos_id());
    }

    @Override
    public void load() {
        try{
            UnityAds.PlacementState placementState;
            if(ad.isNoPosId()) {
                placementState = UnityAds.getPlacementState();
            }else {
                placementState = UnityAds.getPlacementState(ad.getPos_id());
            }

            // A placement still in WAITING gets one 3-second blocking pause on the calling thread
            // before readiness is checked again. Any other state is checked at once.
            if(UnityAds.PlacementState.WAITING == placementState) {
                Thread.sleep(3000);
            }
            if(isLoaded()) {
                onPlatformAdLoaded(currentAdSpaceId, ad);
            }else {

                // The state is read again so the failure message shows the state at the moment of
                // failure, for example still WAITING after the pause.
                if(ad.isNoPosId()) {
                    placementState = UnityAds.getPlacementState();
                }else {
                    placementState = UnityAds.getPlacementState(ad.getPos_id());
                }

                JSONObject jsonObject = new JSONObject();
                jsonObject.put("message", placementState);

                onPlatformAdFailedToLoad(currentAdSpaceId, ad, ForError.PLATFORM_INTERNAL_ERROR.setPlatformMessage(jsonObject));
            }

        }catch (Exception ex) {
            ex.printStackTrace();
            // Any exception from the SDK or from the sleep, including InterruptedException, is
            // reported as a load failure with code -1 and the exception message. If building that
            // JSON fails, the failure is sent with a null platform message.
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject().put("code", -1).put("message", ex.getMessage());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            onPlatformAdFailedToLoad(currentAdSpaceId, ad, ForError.PLATFORM_INTERNAL_ERROR.setPlatformMessage(jsonObject));
        }
    }

    @Override
    public void display(Activity activity) {
        try{
            // Exceptions here are only printed, so a failed show raises no failure callback from
            // this method. Display failures arrive through the listener's ERROR and error
            // callbacks instead.
            if(ad.isNoPosId()) {
                UnityAds.show(ApplicationContext.mActivity);
            }else {
                UnityAds.show(ApplicationContext.mActivity, ad.getPos_id());
            }
        }catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void destroy(Activity activity) {

    }

    @Override
    public boolean isValid() {
        // Always valid; whether the ad can be shown is decided by isLoaded.
        return true;
    }

    @Override
    protected void pause() {

    }

    @Override
    protected void resume() {

    }

    /**
     * Receives every callback the dispatcher forwards, for all placements, and turns only those
     * that match this ad into base-class events.
     */
    class MyListener implements IUnityAdsListener {

        @Override
        public void onUnityAdsReady(String placementId) {
            LogUtil.print(getClass().getSimpleName() + ">> onUnityAdsReady：placementId=" + placementId);
        }

        @Override
        public void onUnityAdsStart(String placementId) {
            LogUtil.print(getClass().getSimpleName() + ">> onUnityAdsStart：placementId=" + placementId);
            if(ad.isNoPosId()) {
                onPlatformAdDisplayed(currentAdSpaceId, ad);
            }else {
                // The match ignores case: a pos_id of "rewardedVideo" matches a placementId of
                // "RewardedVideo".
                if(ad.getPos_id().equalsIgnoreCase(placementId)) {
                    onPlatformAdDisplayed(currentAdSpaceId, ad);
                }
            }

        }

        @Override
        public void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState) {
            LogUtil.print(getClass().getSimpleName() + ">> onUnityAdsFinish：finishState=" + finishState);
            // ERROR reports a display failure, SKIPPED closes without a reward, and COMPLETED
            // grants the reward and then closes. The reward is always sent before the close.
            switch (finishState) {
                case ERROR:
                    if(ad.isNoPosId()) {
                        onPlatformAdFailedToDisplay(currentAdSpaceId, ad, ForError.PLATFORM_INTERNAL_ERROR);
                    }else {
                        if(ad.getPos_id().equalsIgnoreCase(placementId)) {
                            onPlatformAdFailedToDisplay(currentAdSpaceId, ad, ForError.PLATFORM_INTERNAL_ERROR);
                        }
                    }
                    break;
                case SKIPPED:
                    if(ad.isNoPosId()) {
                        onPlatformAdClosed(currentAdSpaceId, ad);
                    }else {
                        if(ad.getPos_id().equalsIgnoreCase(placementId)) {
                            onPlatformAdClosed(currentAdSpaceId, ad);
                        }
                    }
                    break;
                case COMPLETED:
                    // The reward records the platform name, the SDK placement id and this ad
                    // space's id.
                    ForRewardItem rewardItem = new ForRewardItem();
                    rewardItem.setPlatform(ad.getPlatform().toString());
                    rewardItem.setPlatformPosId(ad.getPos_id());
                    rewardItem.setForPosId(currentAdSpaceId);
                    if(ad.isNoPosId()) {
                        onPlatformUserEarnedReward(currentAdSpaceId, ad, rewardItem);
                        onPlatformAdClosed(currentAdSpaceId, ad);
                    }else {
                        if(ad.getPos_id().equalsIgnoreCase(placementId)) {
                            onPlatformUserEarnedReward(currentAdSpaceId, ad, rewardItem);
                            onPlatformAdClosed(currentAdSpaceId, ad);
                        }
                    }
                    break;
            }
        }

        @Override
        public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String message) {
            // Builds a message with code -1 and the error's name. Only VIDEO_PLAYER_ERROR and
            // SHOW_ERROR lead to a callback; the other kinds produce no event from this listener.
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("code", "-1");
                switch (unityAdsError) {
                    case FILE_IO_ERROR:
                        jsonObject.put("message", "FILE_IO_ERROR");
                        break;
                    case DEVICE_ID_ERROR:
                        jsonObject.put("message", "DEVICE_ID_ERROR");
                        break;
                    case INITIALIZE_FAILED:
                        jsonObject.put("message", "INITIALIZE_FAILED");
                        break;
                    case INTERNAL_ERROR:
                        jsonObject.put("message", "INTERNAL_ERROR");
                        break;
                    case INVALID_ARGUMENT:
                        jsonObject.put("message", "INVALID_ARGUMENT");
                        break;
                    case AD_BLOCKER_DETECTED:
                        jsonObject.put("message", "AD_BLOCKER_DETECTED");
                        break;
                    case INIT_SANITY_CHECK_FAIL:
                        jsonObject.put("message", "INIT_SANITY_CHECK_FAIL");
                        break;
                    case NOT_INITIALIZED:
                        jsonObject.put("message", "NOT_INITIALIZED");
                        break;
                    case VIDEO_PLAYER_ERROR:
                        jsonObject.put("message", "VIDEO_PLAYER_ERROR");
                        if(ad.isNoPosId()) {
                            onPlatformAdFailedToDisplay(currentAdSpaceId, ad, ForError.PLATFORM_INTERNAL_ERROR.setPlatformMessage(jsonObject));
                        }else {
                            // In this callback the pos_id is matched against message, the
                            // string the SDK passes with the error.
                            if(ad.getPos_id().equalsIgnoreCase(message)) {
                                onPlatformAdFailedToDisplay(currentAdSpaceId, ad, ForError.PLATFORM_INTERNAL_ERROR);
                            }
                        }
                        break;
                    case SHOW_ERROR:
                        jsonObject.put("message", "SHOW_ERROR");
                        if(ad.isNoPosId()) {
                            onPlatformAdFailedToDisplay(currentAdSpaceId, ad, ForError.PLATFORM_INTERNAL_ERROR);
                        }else {
                            if(ad.getPos_id().equalsIgnoreCase(message)) {
                                onPlatformAdFailedToDisplay(currentAdSpaceId, ad, ForError.PLATFORM_INTERNAL_ERROR);
                            }
                        }
                        break;
                }
            }catch (Exception ex) {
                // A JSONException from put is only printed, and no event is sent.
                ex.printStackTrace();
            }
        }
    }
}
