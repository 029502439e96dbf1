/*
 * Stand-in for Google Mobile Ads' AdView: a solid-colour banner placeholder of the set AdSize.
 * loadAd reports onAdLoaded while the device has an active network connection, else
 * onAdFailedToLoad(ERROR_CODE_NETWORK_ERROR); tapping the view reports onAdClicked. Events are
 * posted on the main looper.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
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
        NetworkInfo info = ((ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        final boolean fill = info != null && info.isConnected();
        postEvent(() -> {
            if (fill) {
                listener.onAdLoaded();
            } else {
                listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NETWORK_ERROR);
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
