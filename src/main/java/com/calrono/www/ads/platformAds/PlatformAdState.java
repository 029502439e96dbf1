/*
 * Marks put on a platform ad space: EXPIRED by AdSpace, CLOSED on close.
 */
package com.calrono.www.ads.platformAds;

public enum PlatformAdState {
    EXPIRED, CLOSED, RESET
}
