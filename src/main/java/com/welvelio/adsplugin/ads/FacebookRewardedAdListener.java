/*
 * Handles Facebook rewarded-video callbacks for one VideoItem. It updates the manager's videoState
 * counters and the item's flags, and reports to adListener and rewardListener when they are set.
 * Completion grants the reward and marks the item rewarded. On close, an item that was never
 * rewarded triggers onRewardCancel, and a reload is then posted through RewardCloseReloadTask.
 * Errors step requestIndex through videoAds, posting RewardErrorRetryTask until the list runs out
 * and then counting a finished round; there is no preload path.
 */
package com.welvelio.adsplugin.ads;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.RewardedVideoAdListener;

final class FacebookRewardedAdListener implements RewardedVideoAdListener {
    final FacebookAdLoader manager;
    private FacebookAdLoader.VideoItem holder;

    FacebookRewardedAdListener(FacebookAdLoader manager, FacebookAdLoader.VideoItem holder) {
        this.manager = manager;
        this.holder = holder;
    }

    @Override
    public final void onRewardedVideoCompleted() {
        if (manager.rewardListener != null) {
            manager.rewardListener.onReward();
        }

        // rewarded decides at close time between a reward and a cancel; onAdLoaded sets it back to
        // false for the next video.
        holder.rewarded = true;
    }

    @Override
    public final void onLoggingImpression(Ad ad) {
        // adListener's onAdOpen fires on the impression callback, and the three show events are
        // logged there too.
        if (manager.adListener != null) {
            manager.adListener.onAdOpen(AdType.FacebookVideo, holder.index, manager.videoTag);
        }

        AdAppHelper.getInstance(manager.context).logEvent("ADSDK_广告位_显示", "FB_VIDEO", holder.adUnitId);
        AdAppHelper.getInstance(manager.context).logEvent("ADSDK_广告位", holder.adUnitId, "显示_VIDEO");
        AdAppHelper.getInstance(manager.context).logEvent("ADSDK_广告位_VIDEO", "显示_" + manager.videoTag, holder.adUnitId);
    }

    @Override
    public final void onAdClicked(Ad ad) {
        AdAppHelper.getInstance(manager.context).logEvent("ADSDK_广告位_点击", "FB_VIDEO", holder.adUnitId);
        if (manager.adListener != null) {
            manager.adListener.onAdClick(AdType.FacebookVideo, holder.index);
        }

    }

    @Override
    public final void onRewardedVideoClosed() {
        // Closing uses up the video, so readyCount drops and the next request restarts at index 0.
        --manager.videoState.readyCount;
        manager.videoState.requestIndex = 0;
        AdAppHelper.getInstance(manager.context).debugLog("Facebook视频关闭，重新请求");
        holder.loaded = false;
        holder.loading = false;
        if (manager.adListener != null) {
            manager.adListener.onAdClosed(AdType.FacebookVideo, holder.index);
        }

        // A close without an earlier completion callback is reported to rewardListener as a
        // cancelled reward.
        if (!holder.rewarded && manager.rewardListener != null) {
            manager.rewardListener.onRewardCancel();
        }

        manager.handler.post(new RewardCloseReloadTask(this));
    }

    @Override
    public final void onError(Ad ad, AdError adError) {
        AdAppHelper.getInstance(manager.context).uploadFirstLoadAdStates(holder.adUnitId, false);
        holder.errorCode = adError.getErrorCode();
        // Error code 1002 records the current time under the unit id in lastErrorTimes.
        if (holder.errorCode == 1002) {
            manager.lastErrorTimes.put(holder.adUnitId, System.currentTimeMillis());
        }

        holder.loaded = false;
        holder.loading = false;
        if (manager.adListener != null) {
            manager.adListener.onAdLoadFailed(AdType.FacebookVideo, holder.index, adError.getErrorMessage());
        }

        manager.videoState.requesting = false;
        ++manager.videoState.requestIndex;
        // Example: with three videoAds, failures at indices 0 and 1 each post a retry. A failure
        // at index 2 makes the index 3, which ends the round and raises roundCount.
        if (manager.videoState.requestIndex < manager.videoAds.size()) {
            AdAppHelper.getInstance(manager.context).debugLog("Facebook视频请求失败，请求下一个");
            manager.handler.post(new RewardErrorRetryTask(this));
        } else {
            ++manager.videoState.roundCount;
            AdAppHelper.getInstance(manager.context).debugLog("Facebook视频请求一轮结束");
        }
    }

    @Override
    public final void onAdLoaded(Ad ad) {
        // The holder joins videoAds only if absent, so each item appears there once.
        if (manager.videoAds.indexOf(holder) == -1) {
            manager.videoAds.add(holder);
        }

        AdAppHelper.getInstance(manager.context).uploadFirstLoadAdStates(holder.adUnitId, true);
        holder.loaded = true;
        holder.loading = false;
        holder.rewarded = false;
        holder.attempts = 0;
        if (manager.adListener != null) {
            manager.adListener.onAdLoaded(AdType.FacebookVideo, holder.index);
        }

        AdAppHelper.getInstance(manager.context).logEvent("ADSDK_广告位_加载成功", "FB_VIDEO", holder.adUnitId);
        ++manager.videoState.readyCount;
        manager.videoState.requesting = false;
        manager.videoState.requestIndex = 0;
        AdAppHelper.getInstance(manager.context).debugLog("Facebook视频请求成功，重置");
    }
}
