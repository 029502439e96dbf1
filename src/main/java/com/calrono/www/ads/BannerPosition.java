/*
 * Where addView2Content puts a banner: the top, or otherwise the bottom, of the content.
 */
package com.calrono.www.ads;

public enum BannerPosition {
    TOP, BOTTOM
}
