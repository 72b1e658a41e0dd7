package com.welvelio.adsplugin.ads;

import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

/**
 * Keeps the manager's rewarded-video state in step with AdMob callbacks, and moves through the ad
 * unit ids when loads fail.
 */
final class RewardedVideoListener implements RewardedVideoAdListener {
    final AdMobAdLoader manager;
    RewardedVideoListener(AdMobAdLoader manager) { this.manager = manager; }

        @Override
            public void onRewardedVideoAdLoaded() {
            // loading stays true after a successful load; close and failure clear it.
            manager.rewardState.loading = true;
            manager.rewardState.rewarded = false;
            manager.rewardState.errorCount = 0;
            manager.rewardState.showing = false;
            if (manager.adListener != null) {
                manager.adListener.onAdLoaded(AdType.AdMobVideo, 0);
                // Listeners get two onAdLoaded calls: one by index 0, one by placement id.
                manager.adListener.onAdLoaded(AdType.AdMobVideo, manager.rewardState.placementId);
            }
            AdAppHelper.getInstance(manager.context).logEvent("ADSDK_广告位_加载成功", "ADMOB_VIDEO", manager.rewardState.placementId);
            manager.videoState.readyCount++;
            manager.videoState.requesting = false;
            // A success restarts the walk through the unit ids from the first one.
            manager.videoState.requestIndex = 0;
            AdAppHelper.getInstance(manager.context).debugLog("AdMob视频请求成功，重置");
            }

        @Override
            public void onRewardedVideoAdOpened() {
            if (manager.adListener != null) {
                manager.adListener.onAdOpen(AdType.AdMobVideo, 0, manager.displayTag);
            }
            AdAppHelper.getInstance(manager.context).logEvent("ADSDK_广告位_显示", "ADMOB_VIDEO",
                    manager.rewardState.placementId);
            AdAppHelper.getInstance(manager.context).logEvent("ADSDK_广告位",
                    manager.rewardState.placementId, "显示_VIDEO");
            AdAppHelper.getInstance(manager.context).logEvent("ADSDK_广告位_VIDEO", "显示_" + manager.displayTag,
                    manager.rewardState.placementId);
            }

        @Override
            public void onRewardedVideoStarted() {
            }

        @Override
            public void onRewardedVideoAdClosed() {
            // Balances the readyCount increment made on load.
            manager.videoState.readyCount--;
            manager.videoState.requestIndex = 0;
            AdAppHelper.getInstance(manager.context).debugLog("AdMob视频关闭，重新请求");
            manager.rewardState.showing = false;
            manager.rewardState.loading = false;
            if (manager.adListener != null) {
                manager.adListener.onAdClosed(AdType.AdMobVideo, 0);
            }
            // rewarded is set only by onRewarded and cleared on every load, so a close without a
            // reward reports onRewardCancel.
            if (!manager.rewardState.rewarded) {
                if (manager.rewardListener != null) {
                    manager.rewardListener.onRewardCancel();
                }
            }
            // Posted rather than called, so the reload runs after this callback returns.
            manager.handler.post(new RewardedCloseRetryRunnable(this));
            }

        @Override
            public void onRewarded(RewardItem rewardItem) {
            manager.rewardState.rewarded = true;
            if (manager.rewardListener != null) {
                manager.rewardListener.onReward();
            }
            }

        @Override
            public void onRewardedVideoAdLeftApplication() {
            AdAppHelper.getInstance(manager.context).logEvent("ADSDK_广告位_点击", "ADMOB_VIDEO",
                    manager.rewardState.placementId);
            if (manager.adListener != null) {
                manager.adListener.onAdClick(AdType.AdMobVideo, 0);
            }
            }

        @Override
            public void onRewardedVideoAdFailedToLoad(int errorCode) {
            manager.rewardState.loading = false;
            manager.rewardState.showing = false;
            if (manager.adListener != null) {
                manager.adListener.onAdLoadFailed(AdType.AdMobVideo, 0, AdMobAdLoader.getErrorMessage(errorCode));
                manager.adListener.onAdLoadFailed(AdType.AdMobVideo, manager.rewardState.placementId,
                        AdMobAdLoader.getErrorMessage(errorCode));
            }
            manager.videoState.requesting = false;
            // With 3 ids, failures at index 0 and 1 post the next request. The third failure ends
            // the round and bumps roundCount without retrying.
            manager.videoState.requestIndex++;
            if (manager.videoState.requestIndex < manager.rewardState.adUnitIds.size()) {
                AdAppHelper.getInstance(manager.context).debugLog("AdMob视频请求失败，请求下一个");
                manager.handler.post(new RewardedNextRequestRunnable(this));
            } else {
                manager.videoState.roundCount++;
                AdAppHelper.getInstance(manager.context).debugLog("AdMob视频请求一轮结束");
            }
            }

        @Override
            public void onRewardedVideoCompleted() {
            }

}
