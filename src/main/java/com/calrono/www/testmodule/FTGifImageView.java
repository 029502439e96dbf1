/*
 * A plain ImageView subclass whose two constructors let it be built in code or inflated from a
 * layout.
 */
package com.calrono.www.testmodule;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The test panel's gif view.
 */
public class FTGifImageView extends ImageView {
    public FTGifImageView(Context context) {
        super(context);
    }

    public FTGifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
