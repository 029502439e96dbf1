/*
 * Wraps an AdMob InterstitialAd for PlatformBaseAd. load creates a fresh InterstitialAd on the UI
 * thread and requests it with the shared AdmobManager.request. isLoaded posts a readiness query to
 * the UI thread and blocks the caller on a latch until the answer is written to the isLoaded
 * field. display shows the ad on the given activity's UI thread. The inner listener forwards the
 * SDK callbacks to the base class as loaded, failed, displayed, closed and clicked events.
 */
package com.calrono.www.platforms.admob;

import android.app.Activity;

import com.calrono.www.ForError;
import com.calrono.www.ads.platformAds.PlatformAdSpace;
import com.calrono.www.context.ApplicationContext;
import com.calrono.www.platforms.PlatformBaseAd;
import com.calrono.www.utils.LogUtil;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.concurrent.CountDownLatch;

import org.json.JSONObject;

public class AdmobInterstitialAd extends PlatformBaseAd {
    private InterstitialAd mInterstitialAd;

    /**
     * Written on the UI thread and read by the thread that called isLoaded. The latch countdown
     * and await make the written value visible to that reader.
     */
    boolean isLoaded;

    public AdmobInterstitialAd(PlatformAdSpace ad) {
        super(ad);
    }

    @Override
    public boolean isLoaded() {
        // The interstitial must be queried on the UI thread; wait for the answer.
        CountDownLatch countDownLatch=new CountDownLatch(1);
        ApplicationContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(mInterstitialAd==null){
                    isLoaded=false;
                }else{
                    isLoaded=mInterstitialAd.isLoaded();
                }
                // Every branch sets the field before this countdown, which releases the waiting
                // caller.
                countDownLatch.countDown();
            }
        });
        try {
            countDownLatch.await();
        } catch (InterruptedException e) {
            // If the wait is interrupted, the method returns whatever the field last held, which
            // may come from an earlier query.
            e.printStackTrace();
        }
        return isLoaded;
    }


    @Override
    public boolean isValid() {
        return isLoaded();
    }

    @Override
    public void load() {
        ApplicationContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Each load replaces the previous interstitial with a new instance tied to
                // ApplicationContext.mActivity, so isLoaded and display then act on the newest
                // request.
                mInterstitialAd = new InterstitialAd( ApplicationContext.mActivity);
                mInterstitialAd.setAdUnitId(ad.getPos_id());
                mInterstitialAd.setAdListener(new MyAdmobListener());
                mInterstitialAd.loadAd(AdmobManager.request);
            }
        });

    }

    @Override
    public void display(Activity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Posted to the given activity's UI thread, like the other InterstitialAd calls in
                // this class.
                mInterstitialAd.show();
            }
        });
    }

    @Override
    public void destroy(Activity activity) {

    }

    @Override
    protected void pause() {

    }

    @Override
    protected void resume() {

    }


    class MyAdmobListener extends AdListener{
        @Override
        public void onAdLoaded() {
            onPlatformAdLoaded(currentAdSpaceId, AdmobInterstitialAd.this.ad);
        }

        @Override
        public void onAdFailedToLoad(int errorCode) {
            JSONObject err = new JSONObject();
            try {
                err.put("code", errorCode);
                // The four known error codes get a message; other codes leave only the code in the
                // JSON.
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
            onPlatformAdFailedToLoad(currentAdSpaceId, AdmobInterstitialAd.this.ad,ForError.PLATFORM_INTERNAL_ERROR.setPlatformMessage(err));

        }

        @Override
        public void onAdOpened() {

            // Opening the full-screen ad is what this wrapper reports as displayed.
            onPlatformAdDisplayed(currentAdSpaceId, AdmobInterstitialAd.this.ad);
        }

        @Override
        public void onAdLeftApplication() {
            LogUtil.print(getClass().getSimpleName()+">> onAdLeftApplication");
        }

        @Override
        public void onAdClosed() {
            LogUtil.print(getClass().getSimpleName()+">> onAdClosed");
            // Unlike the banner, which reports a close when its view is destroyed, this wrapper
            // reports the close from the SDK's own close callback.
            onPlatformAdClosed(currentAdSpaceId, AdmobInterstitialAd.this.ad);
        }

        @Override
        public void onAdClicked() {

            super.onAdClicked();
            onPlatformAdClicked( currentAdSpaceId, AdmobInterstitialAd.this.ad);
        }

        @Override
        public void onAdImpression() {
            super.onAdImpression();
            LogUtil.print(getClass().getSimpleName()+">> onAdImpression");
        }
    }

}
