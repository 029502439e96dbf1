/*
 * The ad platforms, by the id that the configuration gives each platform ad space, with the
 * init flag that each platform's manager mirrors.
 */
package com.calrono.www.platforms;

public enum Platform {
    ADMOB("admob"), ADCOLONY("adcolony"), ARLINGTON("arlington"), FACEBOOK("facebook"), UNITY("unity"), VUNGLE("vungle");

    private final String id;
    private transient boolean init;

    Platform(String id) {
        this.id = id;
    }

    public static Platform getPlatformById(String id) {
        for (Platform platform : values()) {
            if (platform.id.equals(id)) {
                return platform;
            }
        }
        return null;
    }

    public void setInit(boolean init) {
        this.init = init;
    }
}
