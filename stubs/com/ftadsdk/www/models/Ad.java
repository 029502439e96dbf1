/*
 * Stand-in for FTADSDK's Ad model: the position id an event is about.
 */
package com.ftadsdk.www.models;

public class Ad {
    public final String posId;

    public Ad(String posId) {
        this.posId = posId;
    }
}
