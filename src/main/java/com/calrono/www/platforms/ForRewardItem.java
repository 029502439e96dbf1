/*
 * A reward earned on a FORADS ad space; toString gives it as JSON text.
 */
package com.calrono.www.platforms;

import com.google.gson.Gson;

/**
 * A plain holder that the adapters fill. toString serialises its five private fields by name, so
 * renaming a field changes the JSON keys.
 */
public class ForRewardItem {
    private String platform;
    private String platformPosId;
    private String forPosId;
    private String rewardType;
    private String rewardAmount;

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getPlatformPosId() {
        return platformPosId;
    }

    public void setPlatformPosId(String platformPosId) {
        this.platformPosId = platformPosId;
    }

    public String getForPosId() {
        return forPosId;
    }

    public void setForPosId(String forPosId) {
        this.forPosId = forPosId;
    }

    public String getRewardType() {
        return rewardType;
    }

    public void setRewardType(String rewardType) {
        this.rewardType = rewardType;
    }

    public String getRewardAmount() {
        return rewardAmount;
    }

    public void setRewardAmount(String rewardAmount) {
        this.rewardAmount = rewardAmount;
    }

    @Override
    public String toString() {
        // Builds a new Gson on each call; by Gson's default, null fields are left out of the
        // output.
        return new Gson().toJson(this);
    }
}
