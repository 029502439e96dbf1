/*
 * The ad formats a platform ad space can have, each with a lowercase string id.
 */
package com.calrono.www.ads;

public enum AdType {
    BANNER("banner"), INTERSTITIAL("interstitial"), REWARDED("rewarded"), NATIVEAD("nativead"), UNKOWN("unkown");

    private final String id;

    AdType(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
