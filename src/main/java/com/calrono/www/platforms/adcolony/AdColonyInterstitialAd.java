/*
 * Wraps an AdColony interstitial zone behind the PlatformBaseAd contract. load either requests an
 * ad right away or, while the AdColonyManager singleton is not yet initialized, parks this object
 * on the manager's needLoadAds list. The inner listener receives the SDK callbacks and stores a
 * filled ad in the adColonyInterstitial field. isLoaded, isValid, display and destroy all read
 * that field, and onExpiring clears it. Load, failure, display, close and click events go to the
 * base class keyed by currentAdSpaceId.
 */
package com.calrono.www.platforms.adcolony;

import android.app.Activity;

import com.adcolony.sdk.AdColony;
import com.adcolony.sdk.AdColonyInterstitial;
import com.adcolony.sdk.AdColonyInterstitialListener;
import com.adcolony.sdk.AdColonyZone;
import com.calrono.www.ForError;
import com.calrono.www.ads.platformAds.PlatformAdSpace;
import com.calrono.www.platforms.PlatformBaseAd;
import com.calrono.www.utils.LogUtil;

import org.json.JSONObject;

public class AdColonyInterstitialAd extends PlatformBaseAd {

    /**
     * Set by onRequestFilled and cleared by onExpiring; null means there is nothing to show.
     */
    AdColonyInterstitial adColonyInterstitial;
    boolean isLoaded;

    public AdColonyInterstitialAd(PlatformAdSpace ad) {
        super(ad);
    }

    @Override
    public boolean isLoaded() {
        // An ad counts as loaded only if one was delivered and the SDK has not marked it expired,
        // so either expiry route turns this false.
        return adColonyInterstitial!=null && !adColonyInterstitial.isExpired();

    }

    @Override
    public boolean isValid() {
        return isLoaded();
    }

    @Override
    public void load() {
        // Before initialization no request is sent and no callback follows from this call; the
        // object is queued on the manager instead.
        if(AdColonyManager.getInstance().isInit()){
            AdColony.requestInterstitial(ad.getPos_id(), new MyAdColonyInterstitialListener());
        }else{
            AdColonyManager.getInstance().needLoadAds.add(this);
        }


    }

    @Override
    public void display(Activity activity) {
        // If nothing is loaded or the ad has expired, showing is skipped silently and no failure
        // event is raised.
        if(isValid()){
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
     * In most callbacks a parameter named ad shadows the outer PlatformAdSpace field, so the outer
     * one is reached as AdColonyInterstitialAd.this.ad.
     */
    class MyAdColonyInterstitialListener extends AdColonyInterstitialListener{
        @Override
        public void onRequestFilled(AdColonyInterstitial ad) {
            LogUtil.print(getClass().getSimpleName()+">> onRequestFilled");
            /** Ad passed back in request filled callback, ad can now be shown */
            adColonyInterstitial = ad;
            onPlatformAdLoaded(currentAdSpaceId,AdColonyInterstitialAd. this.ad);
        }

        @Override
        public void onRequestNotFilled(AdColonyZone zone) {
            LogUtil.print(getClass().getSimpleName()+">> onRequestNotFilled");
            super.onRequestNotFilled(zone);
            JSONObject err = new JSONObject();
            // No parameter is named ad here, so ad is the outer ad space. The callback gives only
            // a zone, so the platform message is an empty JSON object.
            onPlatformAdFailedToLoad(currentAdSpaceId, ad, ForError.PLATFORM_INTERNAL_ERROR.setPlatformMessage(err));

        }

        @Override
        public void onOpened(AdColonyInterstitial ad) {
            LogUtil.print(getClass().getSimpleName()+">> onOpened");
            super.onOpened(ad);
            onPlatformAdDisplayed(currentAdSpaceId,  AdColonyInterstitialAd.this.ad);

        }

        @Override
        public void onClosed(AdColonyInterstitial ad) {
            LogUtil.print(getClass().getSimpleName()+">> onClosed");
            super.onClosed(ad);
            onPlatformAdClosed(currentAdSpaceId,  AdColonyInterstitialAd.this.ad);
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
            // Releasing the expiring ad, and nulling it if it is still the stored one, makes
            // isLoaded false, so display does nothing until a later load is filled.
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
            onPlatformAdClicked(currentAdSpaceId,  AdColonyInterstitialAd.this.ad);
        }
    }

}
