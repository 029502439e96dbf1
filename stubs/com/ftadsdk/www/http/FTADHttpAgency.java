/*
 * Stand-in for FTADSDK's FTADHttpAgency: holds the server address the SDK would talk to. The
 * stand-in makes no requests.
 */
package com.ftadsdk.www.http;

public class FTADHttpAgency {
    private static final FTADHttpAgency INSTANCE = new FTADHttpAgency();
    private volatile String httpUrl;

    public static FTADHttpAgency getInstance() {
        return INSTANCE;
    }

    public void setHttpUrl(String httpUrl) {
        this.httpUrl = httpUrl;
    }
}
