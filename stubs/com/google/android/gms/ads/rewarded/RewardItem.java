/*
 * Stand-in for Google Mobile Ads' RewardItem: the reward type and amount given for a watched ad.
 */
package com.google.android.gms.ads.rewarded;

public class RewardItem {
    private final String type;
    private final int amount;

    RewardItem(String type, int amount) {
        this.type = type;
        this.amount = amount;
    }

    public String getType() {
        return type;
    }

    public int getAmount() {
        return amount;
    }

    @Override
    public String toString() {
        return "RewardItem{" + type + ", " + amount + "}";
    }
}
