/*
 * Routes ad lifecycle events to the helper. onAdLoaded, onAdOpen and onAdClosed first update
 * helper state according to the ad type code. Each event is then passed to the single
 * stateListener and to every entry of stateListeners. Loads mark banner or native readiness and
 * notify adReadyListener. Opens update show counters, full-screen timestamps and persisted totals.
 * Closes clear the full-screen flags, finish the host activity and may reload. The requestId
 * overloads only track request start times.
 */
package com.welvelio.adsplugin.ads;

import android.view.ViewGroup;

import com.welvelio.adsplugin.ads.listener.AdStateListener;
import com.welvelio.adsplugin.utils.AdUnitMetrics;

final class AdStateDispatcher extends AdStateListener {
    private AdAppHelper helper;

    AdStateDispatcher(AdAppHelper helper) {
        this.helper = helper;
    }

    @Override
    public final void onAdLoaded(AdType adType, int position) {
        switch (adType.getType()) {
            case 1:
            case 5:
            case 9:
            case 19:
                helper.addBanner();
                helper.setBannerReady(true);
                if (helper.adReadyListener != null) {
                    helper.adReadyListener.onBannerAdReady();
                }
                break;
            case 2:
            case 3:
            case 6:
            case 15:
                helper.setNativeReady(true);
                if (helper.adReadyListener != null) {
                    helper.adReadyListener.onNativeAdReady(position);
                }
                break;
            case 4:
            case 7:
            case 8:
            case 18:
                if (helper.adReadyListener != null) {
                    helper.adReadyListener.onFullAdReady(position);
                }
                // Removing before sending restarts the 2-second timer. Several full-screen loads
                // in a row therefore leave only one pending 1008 message, which fires 2 seconds
                // after the last load.
                helper.handler.removeMessages(1008);
                helper.handler.sendEmptyMessageDelayed(1008, 2000);
                if (helper.fullAdReadyListener != null) {
                    helper.fullAdReadyListener.onAdReady();
                }
                break;
            case 14:
            case 17:
                if (helper.adReadyListener != null) {
                    helper.adReadyListener.onSplashAdReady(position);
                }
                break;
        }
        if (helper.stateListener != null) {
            helper.stateListener.onAdLoaded(adType, position);
        }
        // Each listener call is wrapped, so an exception in one entry does not stop the rest or
        // the log line. The stateListener call above is not wrapped.
        for (int i = 0; i < helper.stateListeners.size(); i++) {
            try {
                helper.stateListeners.get(i).onAdLoaded(adType, position);
            } catch (Exception e) {
            }
        }
        helper.debugLog("onAdLoaded, adType = [" + adType.getType() + "], position = [" + position + "]");
    }

    @Override
    public final void onAdOpen(AdType adType, int position) {
        switch (adType.getType()) {
            case 6:
            case 15:
                // Only this group updates the native show time and count. The full-screen group
                // below updates the full counters instead.
                helper.lastNativeShowTime = System.currentTimeMillis();
                helper.showStats.nativeShows++;
                helper.logEvent("ADSDK_广告展示数", "展示数");
                helper.updateShowStats();
                break;
            case 4:
            case 7:
            case 8:
            case 16:
            case 18:
            case 20:
            case 27:
            case 28:
            case 33:
            case 34:
                helper.logEvent("ADSDK_广告展示数", "展示数");
                helper.showStats.fullShows++;
                helper.updateShowStats();
                helper.fullAdShowing = true;
                helper.lastFullAdTime = System.currentTimeMillis();
                helper.config.fullAdStats.showCount++;
                helper.lastFullShowTime = helper.lastFullAdTime;
                // 统计展示全屏数
                int toalNum = AdUnitMetrics.getInt("total_full_ad_count", 0) + 1;
                AdUnitMetrics.putInt("total_full_ad_count", toalNum);
                if (toalNum % 5 == 0) {
                    helper.logEvent("显示全屏5", "显示全屏5");
                }
                if (toalNum % 10 == 0) {
                    helper.logEvent("显示全屏10", "显示全屏10");
                }
                if (toalNum % 15 == 0) {
                    helper.logEvent("显示全屏15", "显示全屏15");
                }
                if (toalNum % 20 == 0) {
                    helper.logEvent("显示全屏20", "显示全屏20");
                }
                // The time and count are saved to prefs with apply, which writes in the background
                // without blocking this callback.
                helper.prefs.edit().putLong("ZERO_AD_LAST_SHOW_FULL_TIME", helper.lastFullShowTime).apply();
                helper.prefs.edit().putInt("last_full_show_count", helper.config.fullAdStats.showCount).apply();
                break;
        }
        if (helper.stateListener != null) {
            helper.stateListener.onAdOpen(adType, position);
        }
        for (int i = 0; i < helper.stateListeners.size(); i++) {
            try {
                helper.stateListeners.get(i).onAdOpen(adType, position);
            } catch (Exception e) {
            }
        }
    }

    @Override
    public final void onAdOpen(AdType adType, int position, String slotId) {
        // The two-argument path runs first, so its state updates happen and every listener gets
        // both the two-argument and the three-argument open callbacks.
        onAdOpen(adType, position);
        if (helper.stateListener != null) {
            helper.stateListener.onAdOpen(adType, position, slotId);
        }
        for (int i = 0; i < helper.stateListeners.size(); i++) {
            try {
                helper.stateListeners.get(i).onAdOpen(adType, position, slotId);
            } catch (Exception e) {
            }
        }
    }

    @Override
    public final void onAdClosed(AdType adType, int position) {
        switch (adType.getType()) {
            case 4:
            case 7:
            case 8:
            case 13:
            case 18:
            case 27:
            case 33:
            case 34:
                helper.fullAdShowing = false;
                helper.setFullAdVisible(false);
                helper.lastFullAdTime = System.currentTimeMillis();
                // Only Recommend, within this group, also records its own close time.
                if (adType == AdType.Recommend) {
                    helper.lastRecommendCloseTime = helper.lastFullAdTime;
                }
                // An exception from finish is ignored, so the host reference is cleared in every
                // case.
                if (helper.fullAdHost != null) {
                    try {
                        helper.fullAdHost.finish(true);
                    } catch (Exception e) {
                    }
                    helper.fullAdHost = null;
                }
                // Only the value 1 triggers a reload; any other value leaves loading to other
                // code.
                if (helper.config.settings.reloadAfterClose == 1) {
                    helper.loadNewInterstitial();
                }
                break;
            case 16:
            case 20:
            case 28:
                helper.fullAdShowing = false;
                helper.setFullAdVisible(false);
                helper.lastFullAdTime = System.currentTimeMillis();
                if (helper.config.settings.reloadAfterClose == 1) {
                    helper.loadNewRewardedVideoAd();
                }
                break;
        }
        if (helper.stateListener != null) {
            helper.stateListener.onAdClosed(adType, position);
        }
        for (int i = 0; i < helper.stateListeners.size(); i++) {
            try {
                helper.stateListeners.get(i).onAdClosed(adType, position);
            } catch (Exception e) {
            }
        }
    }

    @Override
    public final void onAdLoadFailed(AdType adType, int position, String errorMsg) {
        if (helper.stateListener != null) {
            helper.stateListener.onAdLoadFailed(adType, position, errorMsg);
        }
        for (int i = 0; i < helper.stateListeners.size(); i++) {
            try {
                helper.stateListeners.get(i).onAdLoadFailed(adType, position, errorMsg);
            } catch (Exception e) {
            }
        }
        // The failure is logged after all listeners have run.
        helper.logEvent("ADSDK_广告_错误", "广告加载错误", "adType = [" + adType.getType() + "], position = [" + position + "], reason = [" + errorMsg + "]");
    }

    @Override
    public final void onAdClick(AdType adType, int position) {
        if (helper.stateListener != null) {
            helper.stateListener.onAdClick(adType, position);
        }
        for (int i = 0; i < helper.stateListeners.size(); i++) {
            try {
                helper.stateListeners.get(i).onAdClick(adType, position);
            } catch (Exception e) {
            }
        }
    }

    @Override
    public final void onAdNativeAdded(ViewGroup nativeView) {
        if (helper.stateListener != null) {
            helper.stateListener.onAdNativeAdded(nativeView);
        }
        for (int i = 0; i < helper.stateListeners.size(); i++) {
            try {
                helper.stateListeners.get(i).onAdNativeAdded(nativeView);
            } catch (Exception e) {
            }
        }
    }

    @Override
    public final void onAdRequest(AdType adType, String requestId) {
        // Entries are keyed by the type name only, so a new request of the same type overwrites
        // the earlier start time. The requestId is not used.
        helper.requestTimes.put(adType.toString(), System.currentTimeMillis());
    }

    @Override
    public final void onAdLoaded(AdType adType, String requestId) {
        // The start entry for this type is dropped whether the request succeeds or fails.
        helper.requestTimes.remove(adType.toString());
    }

    @Override
    public final void onAdLoadFailed(AdType adType, String requestId, String errorMsg) {
        helper.requestTimes.remove(adType.toString());
    }
}
