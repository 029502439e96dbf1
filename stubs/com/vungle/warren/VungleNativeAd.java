/*
 * Stand-in for the Vungle SDK's VungleNativeAd: a banner-sized solid-colour placeholder.
 * renderNativeView makes the placement playable and reports onAdStart; tapping the view reports
 * onAdEnd(completed, clicked); finishDisplayingAd makes the placement unplayable again. Events are
 * posted on the main looper.
 */
package com.vungle.warren;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;

public class VungleNativeAd {
    private final Context context;
    private final String placementId;
    private final PlayAdCallback callback;

    VungleNativeAd(Context context, String placementId, PlayAdCallback callback) {
        this.context = context;
        this.placementId = placementId;
        this.callback = callback;
    }

    public View renderNativeView() {
        FrameLayout view = new FrameLayout(context);
        float density = context.getResources().getDisplayMetrics().density;
        view.setMinimumWidth((int) (320 * density));
        view.setMinimumHeight((int) (50 * density));
        view.setBackgroundColor(Color.rgb(0, 150, 136));
        view.setOnClickListener(v -> Vungle.post(() -> callback.onAdEnd(placementId, true, true)));
        Vungle.cached.add(placementId);
        Vungle.post(() -> callback.onAdStart(placementId));
        return view;
    }

    public void finishDisplayingAd() {
        Vungle.cached.remove(placementId);
    }
}
