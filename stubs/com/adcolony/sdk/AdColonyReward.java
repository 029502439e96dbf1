/*
 * Stand-in for AdColony's AdColonyReward: the zone, name and amount of a granted reward.
 */
package com.adcolony.sdk;

public class AdColonyReward {
    private final String zoneId;
    private final String name;
    private final int amount;

    AdColonyReward(String zoneId, String name, int amount) {
        this.zoneId = zoneId;
        this.name = name;
        this.amount = amount;
    }

    public String getZoneID() {
        return zoneId;
    }

    public String getRewardName() {
        return name;
    }

    public int getRewardAmount() {
        return amount;
    }
}
