/*
 * Stand-in for AdColony's AdColonyRewardListener: told of each reward, on the main looper.
 */
package com.adcolony.sdk;

public interface AdColonyRewardListener {
    void onReward(AdColonyReward reward);
}
