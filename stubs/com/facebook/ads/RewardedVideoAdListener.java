// Stand-in for the Facebook Audience Network SDK (not available here): the rewarded video callbacks.
package com.facebook.ads;

public interface RewardedVideoAdListener extends AdListener {
    void onRewardedVideoCompleted();

    void onRewardedVideoClosed();
}
