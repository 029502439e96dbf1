/*
 * Stand-in for Google Mobile Ads' AdView: a solid-colour banner placeholder of the set AdSize.
 * loadAd reports onAdLoaded, or onAdFailedToLoad(ERROR_CODE_INVALID_REQUEST) when the ad unit id
 * is empty; tapping the view reports onAdClicked. Events are posted on the main looper.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private String adUnitId;
    private AdListener listener;
    private boolean destroyed;

    public AdView(Context context) {
        super(context);
        setBackgroundColor(Color.rgb(66, 133, 244));
        setOnClickListener(v -> postEvent(() -> listener.onAdClicked()));
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void setAdSize(AdSize size) {
        float density = getResources().getDisplayMetrics().density;
        setMinimumWidth((int) (size.width * density));
        setMinimumHeight((int) (size.height * density));
    }

    public void loadAd(AdRequest request) {
        final boolean fill = !TextUtils.isEmpty(adUnitId);
        postEvent(() -> {
            if (fill) {
                listener.onAdLoaded();
            } else {
                listener.onAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
            }
        });
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
        destroyed = true;
    }

    /** Delivers a listener call on the main looper unless the view was destroyed by then. */
    private void postEvent(Runnable event) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!destroyed && listener != null) {
                event.run();
            }
        });
    }
}
