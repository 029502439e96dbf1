/*
 * The data of a loaded native ad, as the test panels print it.
 */
package com.calrono.www.ads.forAds;

import org.json.JSONException;
import org.json.JSONObject;

public class NativeAd {
    protected String title;
    protected String desc;

    public JSONObject toJSONObject() throws JSONException {
        return new JSONObject().put("title", title).put("desc", desc);
    }
}
