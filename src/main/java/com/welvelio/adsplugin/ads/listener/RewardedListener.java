package com.welvelio.adsplugin.ads.listener;

/**
 * Told whether a rewarded video earned its reward.
 */
public interface RewardedListener {
    void onReward();

    void onRewardCancel();
}
