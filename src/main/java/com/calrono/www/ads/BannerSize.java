/*
 * Banner sizes; loadBanner expires a banner that was loaded at another size.
 */
package com.calrono.www.ads;

public enum BannerSize {
    BANNER_50, BANNER_90, RECTANGLE_HEIGHT_250
}
