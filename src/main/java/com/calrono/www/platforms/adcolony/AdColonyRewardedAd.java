/*
 * Adapts an AdColony rewarded zone to PlatformBaseAd with the same request, store and show flow as
 * the interstitial wrapper, but it sends an AdColonyAdOptions object with each request. One
 * listener object serves two roles. It receives the request and show callbacks, and the
 * constructor and each show also register it with AdColony for reward callbacks. A filled request stores the ad
 * in a field that isLoaded, display and destroy read and that onExpiring clears. Rewards become a
 * ForRewardItem that is passed to the base class, alongside load, failure, display, close and
 * click events.
 */
package com.calrono.www.platforms.adcolony;

import android.app.Activity;

import com.adcolony.sdk.AdColony;
import com.adcolony.sdk.AdColonyAdOptions;
import com.adcolony.sdk.AdColonyInterstitial;
import com.adcolony.sdk.AdColonyInterstitialListener;
import com.adcolony.sdk.AdColonyReward;
import com.adcolony.sdk.AdColonyRewardListener;
import com.adcolony.sdk.AdColonyZone;
import com.calrono.www.ForError;
import com.calrono.www.ads.platformAds.PlatformAdSpace;
import com.calrono.www.platforms.ForRewardItem;
import com.calrono.www.platforms.PlatformBaseAd;
import com.calrono.www.utils.LogUtil;

import org.json.JSONObject;

public class AdColonyRewardedAd extends PlatformBaseAd {

    AdColonyInterstitial adColonyInterstitial;
    /**
     * Default options, created once per object and reused for every request.
     */
    AdColonyAdOptions options=new AdColonyAdOptions();
    /**
     * A single listener per object, so the reward registration and every request made by this
     * object share the same callbacks.
     */
    MyAdColonyRewardListener listener=new MyAdColonyRewardListener();

    public AdColonyRewardedAd(PlatformAdSpace ad) {
        super(ad);
        // The reward listener is set through a static AdColony call rather than per request.
        AdColony.setRewardListener(listener);
    }

    @Override
    public boolean isLoaded() {
        return adColonyInterstitial!=null && !adColonyInterstitial.isExpired();
    }




    @Override
    public boolean isValid() {
        return isLoaded();
    }

    @Override
    public void load() {
        // Before initialization no request is sent; this object is queued on the manager's
        // needLoadAds list instead.
        if(AdColonyManager.getInstance().isInit()){
            AdColony.requestInterstitial(ad.getPos_id(), listener,options);
        }else{
            AdColonyManager.getInstance().needLoadAds.add(this);
        }


    }

    @Override
    public void display(Activity activity) {
        // An absent or expired ad makes display a no-op that raises no event.
        if(isValid()){
            // AdColony keeps one reward listener, so the ad on show takes it.
            AdColony.setRewardListener(listener);
            adColonyInterstitial.show();
        }
    }

    @Override
    public void destroy(Activity activity) {
        if(adColonyInterstitial!=null){
            adColonyInterstitial.destroy();
        }
    }

    @Override
    protected void pause() {

    }

    @Override
    protected void resume() {

    }

    /**
     * Some callbacks take a parameter named ad that shadows the outer ad space field, hence
     * AdColonyRewardedAd.this.ad in those methods.
     */
    class MyAdColonyRewardListener extends AdColonyInterstitialListener implements AdColonyRewardListener {
        @Override
        public void onRequestFilled(AdColonyInterstitial ad) {
            LogUtil.print(getClass().getSimpleName()+">> onRequestFilled");
            /** Ad passed back in request filled callback, ad can now be shown */
            adColonyInterstitial = ad;
            onPlatformAdLoaded(currentAdSpaceId,AdColonyRewardedAd. this.ad);
        }

        @Override
        public void onRequestNotFilled(AdColonyZone zone) {
            LogUtil.print(getClass().getSimpleName()+">> onRequestNotFilled");
            super.onRequestNotFilled(zone);
            JSONObject err = new JSONObject();
            // Here ad is the outer ad space because the callback only receives a zone. An empty
            // JSON object is sent as the platform message.
            onPlatformAdFailedToLoad(currentAdSpaceId, ad, ForError.PLATFORM_INTERNAL_ERROR.setPlatformMessage(err));

        }

        @Override
        public void onOpened(AdColonyInterstitial ad) {
            LogUtil.print(getClass().getSimpleName()+">> onOpened");
            super.onOpened(ad);
            onPlatformAdDisplayed(currentAdSpaceId,  AdColonyRewardedAd.this.ad);

        }

        @Override
        public void onClosed(AdColonyInterstitial ad) {
            LogUtil.print(getClass().getSimpleName()+">> onClosed");
            super.onClosed(ad);
            onPlatformAdClosed(currentAdSpaceId,  AdColonyRewardedAd.this.ad);
        }

        @Override
        public void onIAPEvent(AdColonyInterstitial ad, String product_id, int engagement_type) {
            LogUtil.print(getClass().getSimpleName()+">> onIAPEvent");
            super.onIAPEvent(ad, product_id, engagement_type);
        }

        @Override
        public void onExpiring(AdColonyInterstitial ad) {
            LogUtil.print(getClass().getSimpleName()+">> onExpiring");
            super.onExpiring(ad);
            // Dropping the expired ad, if it is still the stored one, makes isLoaded false until
            // the next filled request.
            ad.destroy();
            if (adColonyInterstitial == ad) {
                adColonyInterstitial = null;
            }
        }

        @Override
        public void onLeftApplication(AdColonyInterstitial ad) {
            LogUtil.print(getClass().getSimpleName()+">> onAdLeftApplication");
            super.onLeftApplication(ad);
        }

        @Override
        public void onClicked(AdColonyInterstitial ad) {
            LogUtil.print(getClass().getSimpleName()+">> onClicked");
            super.onClicked(ad);
            onPlatformAdClicked(currentAdSpaceId,  AdColonyRewardedAd.this.ad);
        }

        @Override
        public void onReward(AdColonyReward adColonyReward) {
            LogUtil.print(getClass().getSimpleName()+">> onReward");

            // onReward has no parameter named ad, so ad.getPlatform() reads the outer ad space.
            // The item combines this slot's currentAdSpaceId with the zone id, reward name and
            // amount reported by AdColony.
            ForRewardItem rewardItem=new ForRewardItem();
            rewardItem.setForPosId(currentAdSpaceId);
            rewardItem.setPlatform(ad.getPlatform().toString());
            rewardItem.setPlatformPosId(adColonyReward.getZoneID());
            rewardItem.setRewardType(adColonyReward.getRewardName());
            // Concatenating with an empty string turns the numeric amount into text, so an amount
            // of 5 is stored as "5".
            rewardItem.setRewardAmount(adColonyReward.getRewardAmount()+"");
            onPlatformUserEarnedReward(currentAdSpaceId,AdColonyRewardedAd.this.ad,rewardItem);
        }
    }

}
