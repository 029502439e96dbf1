/*
 * One FORADS ad space with its platform ad spaces from the configuration. load starts every
 * platform ad that is switched on and not still waiting out its fail_interval, reports the first
 * platform load as onAdLoaded and reports onAdFailedToLoad once every platform ad has failed.
 * display shows the loaded, unexpired platform ad with the highest ecpm.
 */
package com.calrono.www.ads.forAds;

import android.app.Activity;

import com.calrono.www.ForError;
import com.calrono.www.ads.platformAds.PlatformAdPool;
import com.calrono.www.ads.platformAds.PlatformAdSpace;
import com.calrono.www.ads.platformAds.PlatformAdState;
import com.calrono.www.listeners.ForAdListener;
import com.calrono.www.platforms.PlatformBaseAd;

import java.util.ArrayList;
import java.util.List;

public class AdSpace extends ForAd {
    /**
     * Gson replaces this list with the configured entries. A space without entries keeps the empty
     * list, so its load reports NO_AD_VALID at once.
     */
    protected List<PlatformAdSpace> platformAdSpaces = new ArrayList<>();
    /**
     * Set by load and display. PlatformBaseAd reads it through ForAdPool to deliver this space's
     * callbacks.
     */
    transient ForAdListener listener;
    /**
     * The number of platform loads started by the latest load call that have not yet answered.
     */
    private transient int pending;
    /**
     * Whether the listener has already been told the outcome of the current load round; it keeps a
     * round to a single onAdLoaded or onAdFailedToLoad.
     */
    private transient boolean reported;

    public List<PlatformAdSpace> getPlatformAdSpaces() {
        return platformAdSpaces;
    }

    public ForAdListener getListener() {
        return listener;
    }

    /**
     * Returns the first space, in configuration order, that has a native ad and is available;
     * returns null when none has.
     */
    public PlatformAdSpace getNativeAd() {
        for (PlatformAdSpace space : platformAdSpaces) {
            if (space.getNativeAd() != null && space.isAvailable()) {
                return space;
            }
        }
        return null;
    }

    /**
     * Spaces without an adapter, or whose request is "0", are skipped. A ready space counts as
     * loaded, and any other space starts only once fail_interval has passed since its last
     * no-fill. For example, with fail_interval 30000 and a no-fill 10 s ago, the space is skipped
     * and not counted in pending.
     */
    public synchronized void load(ForAdListener listener) {
        this.listener = listener;
        List<PlatformBaseAd> toLoad = new ArrayList<>();
        boolean loaded = false;
        for (PlatformAdSpace space : platformAdSpaces) {
            PlatformBaseAd platformAd = PlatformAdPool.getInstance().getAd(space);
            if (platformAd == null || "0".equals(space.getRequest())) {
                continue;
            }
            if (isReady(space, platformAd)) {
                loaded = true;
            } else if (System.currentTimeMillis() - space.getLoadNoFillTime() >= space.getFail_interval()) {
                space.resetAdSpace();
                space.loadStart();
                // Points the adapter's callbacks at this space, so onPlatformAdLoaded and
                // onPlatformAdFailedToLoad come back here.
                platformAd.setCurrentAdSpaceId(id);
                toLoad.add(platformAd);
            }
        }
        // pending and reported are set before any platform load starts, so a callback that arrives
        // during the loads below already sees this round's values.
        pending = toLoad.size();
        reported = loaded;
        // A ready ad answers at once with onAdLoaded; the platform loads still run, but their
        // callbacks find reported set and stay silent.
        if (loaded && listener != null) {
            listener.onAdLoaded(this);
        } else if (pending == 0 && listener != null) {
            reported = true;
            listener.onAdFailedToLoad(this, ForError.NO_AD_VALID);
        }
        for (PlatformBaseAd platformAd : toLoad) {
            platformAd.load();
        }
    }

    /**
     * Only the first success in a round reports; later successes just lower pending.
     */
    public synchronized void onPlatformAdLoaded() {
        pending--;
        if (!reported) {
            reported = true;
            if (listener != null) {
                listener.onAdLoaded(this);
            }
        }
    }

    /**
     * Reports only when the last outstanding load fails and nothing was reported before, and it
     * passes on that last error. With three loads started, failures take pending to 2, 1 and 0,
     * and the third error reaches the listener. The <= 0 test also covers a callback from a load
     * that was not counted in this round.
     */
    public synchronized void onPlatformAdFailedToLoad(ForError error) {
        pending--;
        if (pending <= 0 && !reported) {
            reported = true;
            if (listener != null) {
                listener.onAdFailedToLoad(this, error);
            }
        }
    }

    /**
     * A loaded platform ad past its cache_time (loadEndTime is in seconds, cache_time in ms) is
     * marked EXPIRED and no longer counts as ready.
     */
    private boolean isReady(PlatformAdSpace space, PlatformBaseAd platformAd) {
        // With loadEndTime 1000 and cache_time 3600000, the ad expires once the clock passes
        // 4601000 ms. Only an available space is checked.
        if (space.isAvailable() && System.currentTimeMillis() - space.getLoadEndTime() * 1000 > space.getCache_time()) {
            space.setState(PlatformAdState.EXPIRED);
        }
        // An unexpired space still needs its adapter to say the ad is loaded.
        return !space.isExpired() && platformAd.isLoaded();
    }

    /**
     * True if any platform ad is ready. As a side effect it marks stale ones EXPIRED and creates
     * missing adapters through getAd.
     */
    public boolean isLoaded() {
        for (PlatformAdSpace space : platformAdSpaces) {
            PlatformBaseAd platformAd = PlatformAdPool.getInstance().getAd(space);
            if (platformAd != null && isReady(space, platformAd)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Each ecpm string must parse as a double. Ready ads with ecpm "1.5" and "2.0" give "2.0", and
     * on a tie the earlier space wins.
     */
    public String getEcpm() {
        PlatformAdSpace best = null;
        for (PlatformAdSpace space : platformAdSpaces) {
            PlatformBaseAd platformAd = PlatformAdPool.getInstance().getAd(space);
            if (platformAd != null && isReady(space, platformAd)
                    && (best == null || Double.parseDouble(space.getEcpm()) > Double.parseDouble(best.getEcpm()))) {
                best = space;
            }
        }
        return best == null ? "0" : best.getEcpm();
    }

    /**
     * Shows the first ready space whose ecpm string equals the best one, compared as text. When
     * nothing is ready, getEcpm gives "0", no space matches, and the listener gets NO_AD_VALID.
     */
    public void display(ForAdListener listener, Activity activity) {
        this.listener = listener;
        String ecpm = getEcpm();
        for (PlatformAdSpace space : platformAdSpaces) {
            PlatformBaseAd platformAd = PlatformAdPool.getInstance().getAd(space);
            if (platformAd != null && ecpm.equals(space.getEcpm()) && isReady(space, platformAd)) {
                platformAd.setCurrentAdSpaceId(id);
                platformAd.show(activity);
                return;
            }
        }
        if (listener != null) {
            listener.onAdFailedToDisplay(this, ForError.NO_AD_VALID);
        }
    }

    /**
     * True if any platform space has its displaying flag set, which the adapters set on displayed
     * and clear on close or display failure.
     */
    public boolean isDisplaying() {
        for (PlatformAdSpace space : platformAdSpaces) {
            if (space.isDisplaying()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Asks every adapter in the space to hide. Through the base hideBanner, an adapter that never
     * attached a view does nothing.
     */
    public void hideBanner() {
        for (PlatformAdSpace space : platformAdSpaces) {
            PlatformBaseAd platformAd = PlatformAdPool.getInstance().getAd(space);
            if (platformAd != null) {
                platformAd.hideBanner();
            }
        }
    }
}
