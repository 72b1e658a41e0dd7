/*
 * Picks and shows one ready rewarded video for a position, where -1 stands for any position.
 * Server priority items are tried first, in list order, and the first ready one is shown. Without
 * a match, each ready network joins a weighted random draw using its configured percent. Every
 * show clears pendingVideoShow and logs the scene. If nothing is ready, it logs that and starts a
 * new rewarded load.
 */
package com.welvelio.adsplugin.ads;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

final class RewardedVideoShowTask implements Runnable {
    private int position;
    private String scene;
    private AdAppHelper helper;

    RewardedVideoShowTask(AdAppHelper helper, int position, String scene) {
        this.helper = helper;
        this.position = position;
        this.scene = scene;
    }

    @Override
    public final void run() {
        /*
         * 如果有服务器指定播放广告优先级时候，按服务器优先级播放
         */
        if (helper.config.videoPriority.enabled == 1 && helper.config.videoPriority.items != null && helper.config.videoPriority.items.size() > 0) {
            // Items are tried in list order, and the first ready one wins even if later items are
            // also ready. A position of -1 keeps every item.
            for (int i = 0; i < helper.config.videoPriority.items.size(); i++) {
                AdConfig.VideoPriority.Item priority = helper.config.videoPriority.items.get(i);

                /*
                 * 只处理当前位置的广告
                 */
                if (position != -1 && priority.position != position) {
                    continue;
                }

                // Network codes other than 1, 2 and 10 fall through to the next item. AdMob
                // readiness is checked by index alone, while Facebook and Unity use position and
                // index.
                switch (priority.network) {
                    case 1:
                        if (helper.adMobManager.isRewardedReady(priority.index)) {
                            helper.pendingVideoShow = false;
                            helper.logEvent("ADSDK_广告位_VIDEO", "广告准备好", scene);
                            helper.adMobManager.showPrioritizedRewarded(scene);
                            return;
                        }
                        break;
                    case 2:
                        if (helper.facebookManager.isRewardedReady(priority.position, priority.index)) {
                            helper.pendingVideoShow = false;
                            helper.logEvent("ADSDK_广告位_VIDEO", "广告准备好", scene);
                            helper.facebookManager.showRewarded(priority.position, priority.index, scene);
                            return;
                        }
                        break;
                    case 10:
                        if (helper.unityAdsManager.isVideoAdReady(priority.position, priority.index)) {
                            helper.pendingVideoShow = false;
                            helper.logEvent("ADSDK_广告位_VIDEO", "广告准备好", scene);
                            helper.unityAdsManager.showVideoAd(priority.position, priority.index, scene);
                            return;
                        }
                        break;
                }
            }
        }

        /*
         * 如果没有配置优先级或者服务器下来没有优先级时候
         */
        List<Integer> adList = new ArrayList<>();
        // Both lists grow in step, so percentList.get(i) is always the weight of adList.get(i).
        List<Integer> percentList = new ArrayList<>();
        int totalPercent = 0;

        boolean isReady = false;
        if (position == -1) {
            isReady = helper.facebookManager.hasRewardedReady();
        } else {
            isReady = helper.facebookManager.hasRewardedReady(position);
        }
        if (isReady) {
            adList.add(AdType.FacebookVideo.getType());
            percentList.add(helper.config.videoPercent.facebookPercent);
            totalPercent += helper.config.videoPercent.facebookPercent;
        }

        isReady = false;
        if (position == -1) {
            isReady = helper.adMobManager.hasRewardedReady();
        } else {
            // Both branches make the same call, so AdMob readiness here does not depend on
            // position.
            isReady = helper.adMobManager.hasRewardedReady();
        }
        if (isReady) {
            adList.add(AdType.AdMobVideo.getType());
            percentList.add(helper.config.videoPercent.adMobPercent);
            totalPercent += helper.config.videoPercent.adMobPercent;
        }

        isReady = false;
        if (position == -1) {
            isReady = helper.unityAdsManager.isVideoAdReady();
        } else {
            isReady = helper.unityAdsManager.isVideoAdReady(position);
        }
        if (isReady) {
            adList.add(AdType.UnityVideo.getType());
            percentList.add(helper.config.videoPercent.extraNetworkPercent);
            totalPercent += helper.config.videoPercent.extraNetworkPercent;
        }

        // 按配置的百分比随机选择一个已准备好的广告
        if (totalPercent <= 0) {
            // nextInt needs a positive bound, so a total of zero or less is raised to 1. The draw
            // is then always 0.
            totalPercent = 1;
        }
        int random = new Random().nextInt(totalPercent);
        int percent = 0;
        int i = 0;
        // The cumulative weights are walked until the draw is reached. Example: Facebook 30 and
        // AdMob 70 give a draw in 0..99. Draws 0..30 pick Facebook, because the check uses <=, and
        // 31..99 pick AdMob. If all weights are 0, the draw is 0 and the first ready network is
        // picked.
        for (; i < adList.size(); i++) {
            percent += percentList.get(i);
            if (random <= percent) {
                int type = adList.get(i);
                switch (type) {
                    case 20:
                        helper.pendingVideoShow = false;
                        helper.logEvent("ADSDK_广告位_VIDEO", "广告准备好", scene);
                        if (position == -1) {
                            helper.facebookManager.showRewarded(scene);
                        } else {
                            helper.facebookManager.showRewarded(position, scene);
                        }
                        break;
                    case 16:
                        helper.pendingVideoShow = false;
                        helper.logEvent("ADSDK_广告位_VIDEO", "广告准备好", scene);
                        if (position == -1) {
                            helper.adMobManager.showRewarded(scene);
                        } else {
                            helper.adMobManager.showRewardedForPosition(scene);
                        }
                        break;
                    case 28:
                        helper.pendingVideoShow = false;
                        helper.logEvent("ADSDK_广告位_VIDEO", "广告准备好", scene);
                        if (position == -1) {
                            helper.unityAdsManager.showVideoAd(scene);
                        } else {
                            helper.unityAdsManager.showVideoAd(position, scene);
                        }
                        break;
                }
                // Once an entry is reached the task ends, even when its type matches no case.
                return;
            }
        }

        // Reached only without a pick. A new load is requested for this position, or for all
        // positions when it is -1.
        if (adList.isEmpty()) {
            helper.logEvent("ADSDK_广告位_VIDEO", "广告没有准备好", scene);
            if (position == -1) {
                helper.loadNewRewardedVideoAd();
            } else {
                helper.loadNewRewardedVideoAd(position);
            }
        }
    }
}
