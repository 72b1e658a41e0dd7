/*
 * Handles a finished Unity ad on the UI thread. The first full item whose placement id matches is
 * reported closed and marked unloaded. Then the first matching video item is handled the same way,
 * and the rewarded listener, if set, gets onReward for COMPLETED and onRewardCancel for any other
 * finish state.
 */
package com.welvelio.adsplugin.ads;

import com.unity3d.ads.UnityAds;

final class FinishRunnable implements Runnable {
    private UnityAdsManager.UnityAdsListener listener;

    private String placementId;

    private UnityAds.FinishState finishState;

    FinishRunnable(UnityAdsManager.UnityAdsListener listener, String placementId, UnityAds.FinishState finishState) {
        this.listener = listener;
        this.placementId = placementId;
        this.finishState = finishState;
    }

    @Override
    public final void run() {
        // The two loops are separate, so a placement listed both as full and as video is handled
        // in both. Each loop stops at its first match.
        for (int i = 0; i < this.listener.manager.fullAds.size(); i++) {
            UnityAdsManager.UnityAdItem ad = this.listener.manager.fullAds.get(i);
            if (ad.placementId.equals(this.placementId)) {
                AdAppHelper.getInstance(this.listener.manager.activity).getInnerListener().onAdClosed(AdType.UnityFull, ad.groupIndex);
                // Clearing loaded makes the manager's ready checks and show methods skip this item
                // until ReadyRunnable sets the flag again.
                ad.loaded = false;
                break;
            }
        }
        for (int i = 0; i < this.listener.manager.videoAds.size(); i++) {
            UnityAdsManager.UnityAdItem ad = this.listener.manager.videoAds.get(i);
            if (ad.placementId.equals(this.placementId)) {
                AdAppHelper.getInstance(this.listener.manager.activity).getInnerListener().onAdClosed(AdType.UnityVideo, ad.groupIndex);
                ad.loaded = false;
                if (listener.manager.rewardedListener != null) {
                    if (this.finishState == UnityAds.FinishState.COMPLETED) {
                        listener.manager.rewardedListener.onReward();
                    } else {
                        listener.manager.rewardedListener.onRewardCancel();
                    }
                }
                break;
            }
        }
    }

}
