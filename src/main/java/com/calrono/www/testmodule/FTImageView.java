/*
 * An ImageView subclass that adds nothing; its two constructors serve building in code and
 * inflating from a layout.
 */
package com.calrono.www.testmodule;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The test panel's image view.
 */
public class FTImageView extends ImageView {
    public FTImageView(Context context) {
        super(context);
    }

    public FTImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
