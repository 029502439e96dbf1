/*
 * Base of the platform adapters. The onPlatform* callbacks keep the PlatformAdSpace's state in
 * step and hand each event on to the FORADS ad space currentAdSpaceId and its listener.
 * show, onPause, onResume and onDestroy are the public entries to the protected display, pause,
 * resume and destroy. A banner view is attached to the activity's content at the space's position.
 */
package com.calrono.www.platforms;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.calrono.www.ForError;
import com.calrono.www.ads.BannerPosition;
import com.calrono.www.ads.forAds.AdSpace;
import com.calrono.www.ads.forAds.ForAdPool;
import com.calrono.www.ads.platformAds.PlatformAdSpace;
import com.calrono.www.ads.platformAds.PlatformAdState;
import com.calrono.www.context.ApplicationContext;
import com.calrono.www.listeners.ForAdListener;
import com.calrono.www.utils.LogUtil;

/**
 * Subclasses implement the abstract load, display and lifecycle methods and call the onPlatform*
 * methods with currentAdSpaceId when their network answers.
 */
public abstract class PlatformBaseAd {
    /**
     * The platform ad space this adapter serves; PlatformAdPool keeps one adapter per pos_id and
     * ad type.
     */
    protected PlatformAdSpace ad;
    /**
     * Set by AdSpace before load and show. FORADS spaces that share a pos_id and ad type share
     * this adapter, so events go to whichever space set this last.
     */
    protected String currentAdSpaceId;
    /**
     * Set on display and cleared on close or display failure, in step with the space's own flag.
     */
    protected boolean isDisplaying;
    /**
     * The view most recently attached by addView2Content; hideBanner acts on it.
     */
    private transient View bannerView;

    public PlatformBaseAd(PlatformAdSpace ad) {
        this.ad = ad;
    }

    public abstract boolean isLoaded();

    public abstract boolean isValid();

    public abstract void load();

    protected abstract void display(Activity activity);

    public abstract void destroy(Activity activity);

    protected abstract void pause();

    protected abstract void resume();

    public void show(Activity activity) {
        display(activity);
    }

    public void onPause() {
        pause();
    }

    public void onResume() {
        resume();
    }

    public void onDestroy(Activity activity) {
        destroy(activity);
    }

    public PlatformAdSpace getAd() {
        return ad;
    }

    public String getCurrentAdSpaceId() {
        return currentAdSpaceId;
    }

    public void setCurrentAdSpaceId(String currentAdSpaceId) {
        this.currentAdSpaceId = currentAdSpaceId;
    }

    /**
     * Android throws if addView gets a view that already has a parent, so the view is detached
     * first. The view calls must run on the main thread.
     */
    protected void addView2Content(View view, Activity activity) {
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        // Any position other than TOP, null included, puts the banner at the bottom.
        int gravity = ad.getPosition() == BannerPosition.TOP ? Gravity.TOP : Gravity.BOTTOM;
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, gravity | Gravity.CENTER_HORIZONTAL);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(view, params);
        bannerView = view;
    }

    /**
     * Takes a shown banner off the screen and reports its close.
     */
    public void hideBanner() {
        // Posted to the main thread because the view may only be changed there.
        ApplicationContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only a visible banner is handled. After the first hide it is GONE, so a second
                // call sends no second onAdClosed.
                if (bannerView != null && bannerView.getVisibility() == View.VISIBLE) {
                    bannerView.setVisibility(View.GONE);
                    if (bannerView.getParent() != null) {
                        ((ViewGroup) bannerView.getParent()).removeView(bannerView);
                    }
                    // The close goes to the space in currentAdSpaceId and sets the space's state
                    // to CLOSED.
                    onPlatformAdClosed(currentAdSpaceId, ad);
                }
            }
        });
    }

    /**
     * Null if the id is unknown or its space has not yet had load or display called.
     */
    private ForAdListener listener(String forPosId) {
        AdSpace adSpace = ForAdPool.getInstance().getAdSpace(forPosId);
        return adSpace == null ? null : adSpace.getListener();
    }

    /**
     * The flags are set before AdSpace is told, so a listener that checks isLoaded inside
     * onAdLoaded already sees this space as available.
     */
    public void onPlatformAdLoaded(String forPosId, PlatformAdSpace space) {
        LogUtil.print(space.getPos_id() + " loaded for " + forPosId);
        space.setLoadedResult(true);
        space.setAvailable(true);
        AdSpace adSpace = ForAdPool.getInstance().getAdSpace(forPosId);
        if (adSpace != null) {
            adSpace.onPlatformAdLoaded();
        }
    }

    /**
     * The no-fill time starts this space's fail_interval wait, and AdSpace.load skips the space
     * until the wait has passed.
     */
    public void onPlatformAdFailedToLoad(String forPosId, PlatformAdSpace space, ForError error) {
        LogUtil.print(space.getPos_id() + " failed to load for " + forPosId + ": " + error);
        space.setLoadedResult(false);
        space.setAvailable(false);
        space.setLoadNoFillTime();
        AdSpace adSpace = ForAdPool.getInstance().getAdSpace(forPosId);
        if (adSpace != null) {
            adSpace.onPlatformAdFailedToLoad(error);
        }
    }

    /**
     * If forPosId is unknown, no listener is found and the failure is only logged.
     */
    public void onPlatformAdFailedToDisplay(String forPosId, PlatformAdSpace space, ForError error) {
        LogUtil.print(space.getPos_id() + " failed to display for " + forPosId + ": " + error);
        isDisplaying = false;
        space.setDisplaying(false);
        ForAdListener listener = listener(forPosId);
        if (listener != null) {
            listener.onAdFailedToDisplay(ForAdPool.getInstance().getAdSpace(forPosId), error);
        }
    }

    /**
     * The displaying flags set here make AdSpace.isDisplaying true and let PlatformAdPool pass
     * another activity's lifecycle events to this full-screen ad.
     */
    public void onPlatformAdDisplayed(String forPosId, PlatformAdSpace space) {
        LogUtil.print(space.getPos_id() + " displayed for " + forPosId);
        isDisplaying = true;
        space.setDisplaying(true);
        ForAdListener listener = listener(forPosId);
        if (listener != null) {
            listener.onAdDisplayed(ForAdPool.getInstance().getAdSpace(forPosId));
        }
    }

    /**
     * The click is kept on the space before the listener is told.
     */
    public void onPlatformAdClicked(String forPosId, PlatformAdSpace space) {
        LogUtil.print(space.getPos_id() + " clicked for " + forPosId);
        space.setClicked(true);
        ForAdListener listener = listener(forPosId);
        if (listener != null) {
            listener.onAdClicked(ForAdPool.getInstance().getAdSpace(forPosId));
        }
    }

    /**
     * CLOSED is set along with the cleared flags, so the space records that its ad was closed.
     */
    public void onPlatformAdClosed(String forPosId, PlatformAdSpace space) {
        LogUtil.print(space.getPos_id() + " closed for " + forPosId);
        isDisplaying = false;
        space.setDisplaying(false);
        space.setState(PlatformAdState.CLOSED);
        ForAdListener listener = listener(forPosId);
        if (listener != null) {
            listener.onAdClosed(ForAdPool.getInstance().getAdSpace(forPosId));
        }
    }

    /**
     * The reward is stored on the space before the listener gets it, and it reaches the listener
     * unchanged.
     */
    public void onPlatformUserEarnedReward(String forPosId, PlatformAdSpace space, ForRewardItem item) {
        LogUtil.print(space.getPos_id() + " reward for " + forPosId + ": " + item);
        space.setRewardItem(item);
        ForAdListener listener = listener(forPosId);
        if (listener != null) {
            listener.onUserEarnedReward(item);
        }
    }
}
