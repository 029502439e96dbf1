/*
 * What a host sees of one FORADS ad space: its id (such as "a1") and its ad type.
 */
package com.calrono.www.ads.forAds;

public class ForAd {
    protected String id;
    protected String ad_type;

    public String getId() {
        return id;
    }

    public String getAd_type() {
        return ad_type;
    }

    @Override
    public String toString() {
        return "ForAd{id=" + id + ", ad_type=" + ad_type + "}";
    }
}
