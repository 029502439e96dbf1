/*
 * Shows a Vungle native ad as a banner. load() runs on the UI thread: it gets a VungleNativeAd for
 * the placement, renders its view, keeps it hidden and reports the load. display() attaches that
 * view to the activity's content and makes it visible. destroy() hides the view, reports a close, ends the
 * native ad and drops the view. If the SDK is not initialized, load() queues this ad in
 * VungleManager so it runs again once init succeeds. Clicks and display errors arrive through the
 * play callback passed to getNativeAd.
 */
package com.calrono.www.platforms.vungle;

import android.app.Activity;
import android.view.View;

import com.calrono.www.ForError;
import com.calrono.www.ads.platformAds.PlatformAdSpace;
import com.calrono.www.context.ApplicationContext;
import com.calrono.www.platforms.PlatformBaseAd;
import com.calrono.www.utils.LogUtil;
import com.vungle.warren.PlayAdCallback;
import com.vungle.warren.Vungle;
import com.vungle.warren.VungleNativeAd;
import com.vungle.warren.error.VungleException;

import org.json.JSONObject;

public class VungleBannerAd extends PlatformBaseAd {
    /**
     * One listener instance is handed to Vungle.getNativeAd; it forwards clicks and display errors
     * for this banner.
     */
    private MyDisplayListener displayListener = new MyDisplayListener();
    /**
     * Created by a load that finds the SDK initialized and none held; destroy() ends its display
     * and drops it, so a later load renders a new view from a fresh native ad.
     */
    private VungleNativeAd vungleNativeAd;
    /**
     * Non-null only from a successful render until destroy(); its visibility serves as the
     * shown/hidden flag for both display() and destroy().
     */
    private View adView;

    public VungleBannerAd(PlatformAdSpace platformAds){
        super(platformAds);
    }

    @Override
    public boolean isLoaded() {
        // Depends only on SDK state, so it can be true while adView is null; display() checks
        // adView on its own.
        return Vungle.isInitialized() && Vungle.canPlayAd(ad.getPos_id());
    }

    @Override
    public void load() {
        ApplicationContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(Vungle.isInitialized()){

                    // A view left from an earlier load goes through destroy(), which reports a
                    // close only if that view was still visible.
                    if(adView != null){
                        destroy(null);
                    }

                    if(vungleNativeAd == null){
                        vungleNativeAd = Vungle.getNativeAd(ad.getPos_id(), displayListener);
                    }
                    // getNativeAd gave nothing for this placement, so the load is reported as
                    // failed with code "1" and no view is rendered.
                    if(vungleNativeAd == null){
                        JSONObject message = new JSONObject();
                        try {
                            message.put("code", "1");
                            message.put("message", "No Advertisement for ID");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        onPlatformAdFailedToLoad(currentAdSpaceId, ad, ForError.PLATFORM_INTERNAL_ERROR.setPlatformMessage(message));

                        return;
                    }

                    adView = vungleNativeAd.renderNativeView();
                    // The rendered view stays GONE until display() attaches it.
                    adView.setVisibility(View.GONE);
                    onPlatformAdLoaded(currentAdSpaceId, ad);
                }else{
                    // VungleManager's init success callback calls load() again on every queued ad
                    // and then empties the queue.
                    VungleManager.getInstance().needLoadAds.add(VungleBannerAd.this);
                    LogUtil.sendMessageReceiver("vungle not intialized. wait...");
                }
            }
        });
    }

    @Override
    public void display(Activity activity) {
        ApplicationContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(isLoaded()){
                    // Returns when nothing is rendered or the banner is already showing, so
                    // repeated display() calls attach the view and report displayed only once.
                    if(adView == null || adView.getVisibility() == View.VISIBLE){
                        return;
                    }
                    addView2Content(adView, activity);
                    adView.setVisibility(View.VISIBLE);
                    LogUtil.print(getClass().getSimpleName() + ">> banner.isActivated()=" + adView.isActivated());
                    onPlatformAdDisplayed(currentAdSpaceId, ad);
                }
            }
        });
    }

    @Override
    public void hideBanner() {
        super.hideBanner();
    }

    @Override
    public void destroy(Activity activity) {
        ApplicationContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(adView!= null){
                    // A close is reported only for a visible banner, so destroying a view that was
                    // rendered but never shown raises no callback.
                    if(adView.getVisibility() == View.VISIBLE){
                        adView.setVisibility(View.GONE);
                        onPlatformAdClosed(currentAdSpaceId, ad);
                    }
                    if(vungleNativeAd != null){
                        vungleNativeAd.finishDisplayingAd();
                        vungleNativeAd = null;
                    }
                    adView.destroyDrawingCache();
                    adView = null;
                }

            }
        });
    }

    @Override
    public boolean isValid() {
        return true;
    }

    class MyDisplayListener implements PlayAdCallback {
        @Override
        public void onAdStart(String placementReferenceId) {
            LogUtil.print(getClass().getSimpleName() + ">> onAdStart");
        }

        @Override
        public void onAdEnd(String placementReferenceId, boolean wasSuccessfulView, boolean wasCallToActionClicked) {
            LogUtil.print(getClass().getSimpleName() + ">> onAdEnd");
            // Only a call-to-action click is forwarded; onAdEnd otherwise just logs.
            if(wasCallToActionClicked){
                onPlatformAdClicked(currentAdSpaceId, ad);
            }
        }

        @Override
        public void onError(String placementReferenceId, Throwable throwable) {
            LogUtil.print(getClass().getSimpleName() + ">> onError");

            JSONObject message = new JSONObject();
            try {
                // If the throwable is not a VungleException, the cast throws, the catch logs it,
                // and the failure is reported with an empty message object.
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
