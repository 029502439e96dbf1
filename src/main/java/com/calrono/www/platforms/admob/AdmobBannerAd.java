/*
 * Shows an AdMob AdView banner inside an activity and reports its lifecycle to PlatformBaseAd.
 * load picks an AdSize from the ad space's banner size. Then, on the UI thread, it asks destroy to
 * release any earlier view, creates a new hidden AdView and loads it with the shared
 * AdmobManager.request. display attaches the view to the activity content and makes it visible.
 * hideBanner and destroy hide the view, report a close if it was on screen, and release it. The
 * adView field is shared by all these methods; view creation, display and teardown are posted to
 * the UI thread.
 */
package com.calrono.www.platforms.admob;

import android.app.Activity;
import android.view.View;

import com.calrono.www.ForError;
import com.calrono.www.ads.platformAds.PlatformAdSpace;
import com.calrono.www.context.ApplicationContext;
import com.calrono.www.platforms.PlatformBaseAd;
import com.calrono.www.utils.LogUtil;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import org.json.JSONObject;

public class AdmobBannerAd extends PlatformBaseAd {
    private AdView adView;

    private AdSize adSize;


    public AdmobBannerAd(PlatformAdSpace ad) {
        super(ad);
    }

    @Override
    public void load() {
        // Starting from the standard banner means a missing size, or one the switch does not list,
        // still yields a size. For example, BANNER_90 maps to LARGE_BANNER and
        // RECTANGLE_HEIGHT_250 maps to MEDIUM_RECTANGLE.
        adSize= AdSize.BANNER;
        if(ad.getBannerSize()!=null){
            switch (ad.getBannerSize()){
                case BANNER_50:
                    adSize= AdSize.BANNER;
                    break;
                case BANNER_90:
                    adSize= AdSize.LARGE_BANNER;
                    break;
                case RECTANGLE_HEIGHT_250:
                    adSize= AdSize.MEDIUM_RECTANGLE;
                    break;
                default:
                    adSize= AdSize.BANNER;
                    break;
            }
        }
        ApplicationContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A reload first asks destroy to hide and release the previous view, which also
                // reports a close if that view was visible.
                if(adView!=null){
                    destroy(null);
                }
                // The view is built against ApplicationContext.mActivity, not against the activity
                // later passed to display.
                adView = new AdView(ApplicationContext.mActivity);
                adView.setAdUnitId(ad.getPos_id());
                adView.setAdListener(new MyAdmobListener());
                adView.setAdSize(adSize);
                // Kept GONE while loading so nothing appears on screen until display makes it
                // visible.
                adView.setVisibility(View.GONE);
                adView.loadAd(AdmobManager.request);
            }
        });

    }

    @Override
    protected void display(final Activity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Checked inside the runnable so the view state is read on the UI thread just
                // before the view is attached.
                if(!isLoaded()){
                    return;
                }
                addView2Content(adView,activity);
                adView.setVisibility(View.VISIBLE);
                LogUtil.print(getClass().getSimpleName()+">> adView.isActivated()="+adView.isActivated());
                onPlatformAdDisplayed(currentAdSpaceId,AdmobBannerAd.this.ad);
            }
        });


    }

    @Override
    public boolean isLoaded() {
        // Loaded needs both a created view and the ad space reporting itself available.
        return adView!=null&&ad.isAvailable();
    }

    @Override
    public boolean isValid(){
        // Always true, unlike the interstitial wrappers; readiness is checked through isLoaded
        // inside display instead.
        return true;
    }

    @Override
    public void hideBanner() {
        super.hideBanner();
        // Hiding a banner tears it down completely, so showing it again needs a new load.
        destroy(null);
    }

    @Override
    public void destroy(Activity activity) {
        ApplicationContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(adView!=null){
                    // A close is reported only for a banner that was on screen, so destroying a
                    // hidden view sends no close event.
                    if(adView.getVisibility()==View.VISIBLE){
                        adView.setVisibility(View.GONE);
                        onPlatformAdClosed(currentAdSpaceId,  AdmobBannerAd.this.ad);
                    }

                    adView.destroy();
                    // Clearing the field makes isLoaded false until the next load creates a view.
                    adView=null;
                }

            }
        });
    }

    @Override
    protected void pause() {
        // Forwards activity pause and resume to the AdView when one exists; with no view both
        // calls do nothing.
        if(adView!=null){
            adView.pause();
        }
    }

    @Override
    protected void resume() {
        if(adView!=null){
            adView.resume();
        }
    }

    class MyAdmobListener extends AdListener{
        @Override
        public void onAdLoaded() {
            LogUtil.print(getClass().getSimpleName()+">> onAdLoaded");
            onPlatformAdLoaded(currentAdSpaceId, AdmobBannerAd.this.ad);
        }

        @Override
        public void onAdFailedToLoad(int errorCode) {
            LogUtil.print(getClass().getSimpleName()+">> onAdFailedToLoad");
            JSONObject err = new JSONObject();
            try {
                err.put("code", errorCode);
                // The four known error codes get a readable message beside the code; any other
                // code yields JSON holding only the code.
                if(errorCode==AdRequest.ERROR_CODE_INTERNAL_ERROR){
                    err.put("message","Something happened internally; for instance, an invalid response was received from the ad server.");
                }else if(errorCode==AdRequest.ERROR_CODE_INVALID_REQUEST){
                    err.put("message","The ad request was invalid; for instance, the ad unit ID was incorrect.");
                }else if(errorCode==AdRequest.ERROR_CODE_NETWORK_ERROR){
                    err.put("message","The ad request was unsuccessful due to network connectivity.");
                }else if(errorCode==AdRequest.ERROR_CODE_NO_FILL){
                    err.put("message","The ad request was successful, but no ad was returned due to lack of ad inventory.");
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            onPlatformAdFailedToLoad(currentAdSpaceId, AdmobBannerAd.this.ad, ForError.PLATFORM_INTERNAL_ERROR.setPlatformMessage(err));
        }

        @Override
        public void onAdOpened() {
            LogUtil.print(getClass().getSimpleName()+">> onAdOpened");
            // Opening the banner's landing content is reported to the base class as a click.
            onPlatformAdClicked(currentAdSpaceId,  AdmobBannerAd.this.ad);
        }

        @Override
        public void onAdLeftApplication() {
            LogUtil.print(getClass().getSimpleName()+">> onAdLeftApplication");
        }

        @Override
        public void onAdClosed() {
            LogUtil.print(getClass().getSimpleName()+">> onAdClosed");
        }

        @Override
        public void onAdClicked() {
            LogUtil.print(getClass().getSimpleName()+">> onAdClicked");
            super.onAdClicked();
            onPlatformAdClicked(currentAdSpaceId,  AdmobBannerAd.this.ad);
        }

        @Override
        public void onAdImpression() {
            super.onAdImpression();
            LogUtil.print(getClass().getSimpleName()+">> onAdImpression");
        }
    }
}
