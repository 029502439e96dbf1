/*
 * Stand-in for the Tencent XG push service: a local notification to show at a given time.
 * date is "yyyyMMdd", hour "HH" (0-23), min "mm"; small_icon is a drawable resource id in decimal;
 * ring 1 plays the default sound.
 */
package com.tencent.android.tpush;

public class XGLocalMessage {
    String title;
    String content;
    String date;
    String hour;
    String min;
    String small_icon;
    int ring;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setHour(String hour) {
        this.hour = hour;
    }

    public void setMin(String min) {
        this.min = min;
    }

    public void setSmall_icon(String small_icon) {
        this.small_icon = small_icon;
    }

    public void setRing(int ring) {
        this.ring = ring;
    }
}
