/*
 * Wraps a Google Mobile Ads RewardedAd so the shared PlatformBaseAd flow can load, check, show and
 * drop it, with every SDK call in load, display and isLoaded posted through
 * ApplicationContext.runOnUiThread. Load results come back through MyAdmobLoadListener and show
 * events through MyAdmobShowListener. Both forward to the base class's onPlatform* callbacks with
 * currentAdSpaceId and ad. load() must complete before display() can show anything; display() on
 * an unloaded ad only logs and reports nothing upward.
 */
package com.calrono.www.platforms.admob;

import android.app.Activity;
import android.util.Log;

import com.calrono.www.ForError;
import com.calrono.www.ads.platformAds.PlatformAdSpace;
import com.calrono.www.context.ApplicationContext;
import com.calrono.www.platforms.ForRewardItem;
import com.calrono.www.platforms.PlatformBaseAd;
import com.calrono.www.utils.LogUtil;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import java.util.concurrent.CountDownLatch;

import org.json.JSONObject;

public class AdmobRewardedAd extends PlatformBaseAd {

    /**
     * Created anew on each load() and cleared by destroy(); it is used on the UI thread everywhere
     * except destroy().
     */
    private RewardedAd rewardedAd;
    /**
     * Slot that the UI-thread runnable in isLoaded() fills for the waiting caller; it keeps the
     * last result between calls.
     */
    private boolean isLoaded;

    public AdmobRewardedAd(PlatformAdSpace platformAdSpace) {
        super(platformAdSpace);
    }

    @Override
    public boolean isLoaded() {
        // Blocks the calling thread until the UI-thread check has run, so the answer reflects the
        // SDK state at that moment; the latch of one is counted down exactly once per call.
        CountDownLatch countDownLatch = new CountDownLatch(1);
        ApplicationContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (rewardedAd == null) {
                    isLoaded = false;
                } else {
                    isLoaded = rewardedAd.isLoaded();
                }
                countDownLatch.countDown();
            }
        });

        try {
            countDownLatch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return isLoaded;
    }

    @Override
    public boolean isValid() {
        // Validity here means nothing beyond being loaded.
        return isLoaded();
    }

    @Override
    public void load() {

        ApplicationContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Every load discards any earlier ad and requests a new one for ad.getPos_id() with
                // the shared AdmobManager.request.
                rewardedAd = new RewardedAd(ApplicationContext.mActivity, ad.getPos_id());
                rewardedAd.loadAd(AdmobManager.request, new MyAdmobLoadListener());
            }
        });
    }

    @Override
    public void display(Activity activity) {

        ApplicationContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Shows against ApplicationContext.mActivity, not the activity argument.
                if (rewardedAd != null && rewardedAd.isLoaded()) {
                    rewardedAd.show(ApplicationContext.mActivity, new MyAdmobShowListener());

                } else {
                    Log.d("TAG", "The rewarded ad wasn't loaded yet.");
                }
            }
        });
    }

    @Override
    public void destroy(Activity activity) {
        // Only drops the reference, and unlike load and display it does not post to the UI thread.
        rewardedAd = null;
    }

    class MyAdmobLoadListener extends RewardedAdLoadCallback {

        @Override
        public void onRewardedAdLoaded() {
            onPlatformAdLoaded(currentAdSpaceId, ad);
        }

        @Override
        public void onRewardedAdFailedToLoad(int errorCode) {

            // Builds a platform message with the raw code and, for AdRequest's four error codes
            // only, a text description; any other code carries just "code". For example,
            // ERROR_CODE_NETWORK_ERROR yields its code with the network-connectivity text.
            JSONObject errorJson = new JSONObject();
            try {
                errorJson.put("code", errorCode);
                if (errorCode == AdRequest.ERROR_CODE_INTERNAL_ERROR) {
                    errorJson.put("message", "Something happened internally; for instance, an invalid response was received from the ad server.");
                } else if (errorCode == AdRequest.ERROR_CODE_INVALID_REQUEST) {
                    errorJson.put("message", "The ad request was invalid; for instance, the ad unit ID was incorrect.");
                } else if (errorCode == AdRequest.ERROR_CODE_NETWORK_ERROR) {
                    errorJson.put("message", "The ad request was unsuccessful due to network connectivity.");
                } else if (errorCode == AdRequest.ERROR_CODE_NO_FILL) {
                    errorJson.put("message", "The ad request was successful, but no ad was returned due to lack of ad inventory.");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Every load failure is reported as PLATFORM_INTERNAL_ERROR, with the detail carried
            // in the attached JSON.
            onPlatformAdFailedToLoad(currentAdSpaceId, ad, ForError.PLATFORM_INTERNAL_ERROR.setPlatformMessage(errorJson));
        }

    }

    class MyAdmobShowListener extends RewardedAdCallback {

        @Override
        public void onRewardedAdOpened() {
            onPlatformAdDisplayed(currentAdSpaceId, ad);
        }

        @Override
        public void onRewardedAdClosed() {
            onPlatformAdClosed(currentAdSpaceId, ad);
        }

        @Override
        public void onUserEarnedReward(RewardItem rewardItem) {
            LogUtil.print(getClass().getSimpleName() + ">> onUserEarnedReward" + rewardItem.toString());

            // The item links the ForAds space id, platform name and platform position id with the
            // SDK's reward type; the amount becomes a string, so 10 becomes "10".
            ForRewardItem item = new ForRewardItem();
            item.setForPosId(currentAdSpaceId);
            item.setPlatform(ad.getPlatform().toString());
            item.setPlatformPosId(ad.getPos_id());

            item.setRewardType(rewardItem.getType());
            item.setRewardAmount(rewardItem.getAmount() + "");

            onPlatformUserEarnedReward(currentAdSpaceId, ad, item);
        }

        @Override
        public void onRewardedAdFailedToShow(int errorCode) {
            // Same code-to-message mapping as the load listener, but reported as a display
            // failure.
            JSONObject errorJson = new JSONObject();
            try {
                errorJson.put("code", errorCode);
                if (errorCode == 0) {
                    errorJson.put("message", "Something happened internally; for instance, an invalid response was received from the ad server.");
                } else if (errorCode == 1) {
                    errorJson.put("message", "The ad request was invalid; for instance, the ad unit ID was incorrect.");
                } else if (errorCode == 2) {
                    errorJson.put("message", "The ad request was unsuccessful due to network connectivity.");
                } else if (errorCode == 3) {
                    errorJson.put("message", "The ad request was successful, but no ad was returned due to lack of ad inventory.");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            onPlatformAdFailedToDisplay(currentAdSpaceId, ad, ForError.PLATFORM_INTERNAL_ERROR.setPlatformMessage(errorJson));
        }


    }

    /**
     * Pause and resume do no work for this platform.
     */
    @Override
    protected void pause() {

    }

    @Override
    protected void resume() {

    }
}
