// Stand-in for the Facebook Audience Network SDK (not available here): a rewarded video; show() reports the impression, completed, then closed.
package com.facebook.ads;

import android.content.Context;

public class RewardedVideoAd implements Ad {
    private final String placementId;
    private RewardedVideoAdListener listener;

    public RewardedVideoAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        AdLoading.load(this, placementId, listener);
    }

    public boolean show() {
        AdLoading.post(() -> listener.onLoggingImpression(this));
        AdLoading.post(() -> listener.onRewardedVideoCompleted());
        AdLoading.post(() -> listener.onRewardedVideoClosed());
        return true;
    }
}
