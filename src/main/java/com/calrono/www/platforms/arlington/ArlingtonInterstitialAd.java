/*
 * Adapts the FTADSDK interstitial to PlatformBaseAd: the SDK caches and shows ads by position id,
 * and this object is passed as the FTAdListener so SDK events come straight back to its onAd*
 * methods. Each event is logged and forwarded to the base class callbacks with this.ad, the
 * space's own ad record, rather than the SDK's Ad argument. Synchronous exceptions from caching or
 * showing are caught and turned into error JSON with code -1.
 */
package com.calrono.www.platforms.arlington;

import android.app.Activity;

import com.calrono.www.ForError;
import com.calrono.www.ads.platformAds.PlatformAdSpace;
import com.calrono.www.platforms.PlatformBaseAd;
import com.calrono.www.utils.LogUtil;
import com.ftadsdk.www.FTADSDK;
import com.ftadsdk.www.logical.FTAdListener;
import com.ftadsdk.www.models.Ad;

import org.json.JSONException;
import org.json.JSONObject;

public class ArlingtonInterstitialAd extends PlatformBaseAd implements FTAdListener {

    public ArlingtonInterstitialAd(PlatformAdSpace platformAdSpace) {
        super(platformAdSpace);
    }

    @Override
    public boolean isLoaded() {
        // Loaded state comes only from the SDK cache for this position id.
        return FTADSDK.getApi().isCached(ad.getPos_id());
    }

    @Override
    public boolean isValid() {
        // Always reports valid, so readiness rests on isLoaded() alone.
        return true;
    }

    @Override
    public void load() {
        try {
            // The second argument is a fixed "0" here and in display(); the listener is this
            // object.
            FTADSDK.getApi().cacheAd(ad.getPos_id(), "0", this);
        } catch (Exception e) {
            e.printStackTrace();

            // json stays null if building it throws, and that null is still handed to
            // setPlatformMessage.
            JSONObject json = null;
            try {
                json = new JSONObject().put("code", -1).put("message", e.getMessage());
            } catch (JSONException jsonException) {
                jsonException.printStackTrace();
            }
            onPlatformAdFailedToLoad(currentAdSpaceId, ad, ForError.PLATFORM_INTERNAL_ERROR.setPlatformMessage(json));

        }
    }

    @Override
    public void display(Activity activity) {
        try {
            // Shows the ad cached under this position id, using the same fixed "0" argument as
            // load().
            FTADSDK.getApi().showAd(ad.getPos_id(), "0");
        } catch (Exception e) {
            e.printStackTrace();

            JSONObject json = null;
            try {
                json = new JSONObject().put("code", -1).put("message", e.getMessage());
            } catch (JSONException jsonException) {
                jsonException.printStackTrace();
            }
            onPlatformAdFailedToDisplay(currentAdSpaceId, ad, ForError.PLATFORM_INTERNAL_ERROR.setPlatformMessage(json));

        }
    }

    @Override
    public void destroy(Activity activity) {

    }

    @Override
    public void onAdLoaded(Ad ad) {
        LogUtil.print(getClass().getSimpleName() + ">> onAdLoaded");
        // The SDK's Ad parameter shadows the field, so this.ad is needed to report the space's own
        // ad.
        onPlatformAdLoaded(currentAdSpaceId, this.ad);
    }

    @Override
    public void onAdLoadFailed(String adType, String message) {
        LogUtil.print(getClass().getSimpleName() + ">> onAdLoadFailed");
        LogUtil.print(getClass().getSimpleName() + ">> onAdLoadFailed" + ">>\n" + message);
        JSONObject json = new JSONObject();
        try {
            // Load failures from the SDK carry the string code "-102", unlike the numeric -1 used
            // for thrown exceptions.
            json.put("code", "-102");
            json.put("message", message);
        } catch (Exception e) {
            e.printStackTrace();
        }
        onPlatformAdFailedToLoad(currentAdSpaceId, ad, ForError.PLATFORM_INTERNAL_ERROR.setPlatformMessage(json));
    }

    @Override
    public void onAdDisplayed(Ad ad) {
        LogUtil.print(getClass().getSimpleName() + ">> onAdDisplayed");
        onPlatformAdDisplayed(currentAdSpaceId, this.ad);
    }

    @Override
    public void onAdClicked(Ad ad) {
        LogUtil.print(getClass().getSimpleName() + ">> onAdClicked");
        onPlatformAdClicked(currentAdSpaceId, this.ad);
    }

    @Override
    public void onAdClosed(Ad ad) {
        LogUtil.print(getClass().getSimpleName() + ">> onAdClosed");
        onPlatformAdClosed(currentAdSpaceId, this.ad);
    }

    @Override
    protected void pause() {

    }

    @Override
    protected void resume() {

    }
}
