/*
 * Callback for a granted reward; AdManager always passes the amount 1.
 */
package com.vellalio.adlib.callback;

public interface RewardCallback {
    /**
     * 奖励回调
     */
    void onRewarded(int rewardAmount);
}
