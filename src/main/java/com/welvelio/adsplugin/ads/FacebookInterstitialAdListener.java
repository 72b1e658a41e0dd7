/*
 * Handles Facebook interstitial callbacks for one FullItem, in the same way as the AdMob full
 * listener. It keeps the item's loaded, loading, attempts and error-code state and the manager's
 * fullState counters, and forwards events to adListener when one is set. A dismissal lowers
 * readyCount and posts InterstitialDismissReloadTask. An error either posts
 * InterstitialErrorRetryTask to try the next unit or closes the round. On impression, an item
 * flagged withLoading gets a loading overlay, or manager.afterFullShown runs if no overlay is
 * shown.
 */
package com.welvelio.adsplugin.ads;

import com.welvelio.adsplugin.ads.activity.LoadingActivity;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

import java.util.Random;

final class FacebookInterstitialAdListener implements InterstitialAdListener {
    final FacebookAdLoader manager;
    private FacebookAdLoader.FullItem holder;
    /**
     * When true, success and failure also clear preloadFullState.requesting, and a failure skips
     * the retry chain over fullAds.
     */
    private boolean isPreload;

    FacebookInterstitialAdListener(FacebookAdLoader manager, FacebookAdLoader.FullItem holder, boolean isPreload) {
        this.manager = manager;
        this.holder = holder;
        this.isPreload = isPreload;
    }

    @Override
    public final void onInterstitialDisplayed(Ad ad) {
        if (manager.adListener != null) {
            manager.adListener.onAdOpen(AdType.FacebookFull, holder.index, manager.fullTag);
        }

    }

    @Override
    public final void onInterstitialDismissed(Ad ad) {
        // Dismissal uses up the shown ad, so readyCount drops and the next request restarts at
        // index 0.
        --manager.fullState.readyCount;
        manager.fullState.requestIndex = 0;
        AdAppHelper.getInstance(manager.context).debugLog("Facebook全屏关闭，重新请求");
        holder.loaded = false;
        holder.loading = false;
        if (manager.adListener != null) {
            manager.adListener.onAdClosed(AdType.FacebookFull, holder.index);
        }

        manager.handler.post(new InterstitialDismissReloadTask(this));
    }

    @Override
    public final void onError(Ad ad, AdError adError) {
        AdAppHelper.getInstance(manager.context).uploadFirstLoadAdStates(holder.adUnitId, false);
        // The SDK error code stays on the item until a later successful load sets it back to 0.
        holder.errorCode = adError.getErrorCode();
        // Error code 1002 records the current time under the unit id in lastErrorTimes.
        if (holder.errorCode == 1002) {
            manager.lastErrorTimes.put(holder.adUnitId, System.currentTimeMillis());
        }

        holder.loaded = false;
        holder.loading = false;
        if (manager.adListener != null) {
            manager.adListener.onAdLoadFailed(AdType.FacebookFull, holder.index, adError.getErrorMessage());
        }

        manager.fullState.requesting = false;
        // A failed preload only releases the preload flag; only regular requests advance
        // requestIndex.
        if (isPreload) {
            manager.preloadFullState.requesting = false;
        } else {
            ++manager.fullState.requestIndex;
            // Example: with two fullAds, a failure at index 0 makes the index 1, so the next unit
            // is tried. A second failure makes it 2, which ends the round and raises roundCount.
            if (manager.fullState.requestIndex < manager.fullAds.size()) {
                AdAppHelper.getInstance(manager.context).debugLog("Facebook全屏请求失败，请求下一个");
                manager.handler.post(new InterstitialErrorRetryTask(this));
            } else {
                ++manager.fullState.roundCount;
                AdAppHelper.getInstance(manager.context).debugLog("Facebook全屏请求一轮结束");
            }

        }
    }

    @Override
    public final void onAdLoaded(Ad ad) {
        // The holder is added only if it is not already listed, so fullAds holds one entry per
        // item.
        if (manager.fullAds.indexOf(holder) == -1) {
            manager.fullAds.add(holder);
        }

        AdAppHelper.getInstance(manager.context).uploadFirstLoadAdStates(holder.adUnitId, true);
        holder.errorCode = 0;
        AdAppHelper.getInstance(manager.context).logEvent("ADSDK_广告位_加载成功", "FB_FULL", holder.adUnitId);
        holder.loaded = true;
        holder.loading = false;
        holder.attempts = 0;
        holder.loadTime = System.currentTimeMillis();
        if (manager.adListener != null) {
            manager.adListener.onAdLoaded(AdType.FacebookFull, holder.index);
        }

        ++manager.fullState.readyCount;
        manager.fullState.requesting = false;
        manager.fullState.requestIndex = 0;
        if (isPreload) {
            manager.preloadFullState.requesting = false;
        }

        AdAppHelper.getInstance(manager.context).debugLog("Facebook全屏请求成功，重置");
    }

    @Override
    public final void onAdClicked(Ad ad) {
        // Every click is logged here, with no once-per-ad guard like the AdMob listener's clicked
        // flag.
        AdAppHelper.getInstance(manager.context).logEvent("ADSDK_广告位_点击", "FB_FULL", holder.adUnitId);
        AdAppHelper.getInstance(manager.context).logEvent("ADSDK_广告位_FULL", "点击_" + manager.fullTag, holder.adUnitId);
        if (manager.adListener != null) {
            manager.adListener.onAdClick(AdType.FacebookFull, holder.index);
        }

        Random random = new Random();
        AdConfig config = AdAppHelper.getInstance(manager.context).getConfig();
        // The rate is a percentage of draws from 0..99. A rate of 0 disables the overlay whatever
        // the flag says, and fbFullClickLoadingEnabled must also equal 1.
        if (config.adControl.fbFullClickLoadingRate > 0
                && random.nextInt(100) < config.adControl.fbFullClickLoadingRate
                && config.adControl.fbFullClickLoadingEnabled == 1) {
            LoadingActivity.showBannerOverlay(manager.context);
        }

    }

    @Override
    public final void onLoggingImpression(Ad ad) {
        AdAppHelper.getInstance(manager.context).logEvent("ADSDK_广告位_显示", "FB_FULL", holder.adUnitId);
        AdAppHelper.getInstance(manager.context).logEvent("ADSDK_广告位", holder.adUnitId, "显示_FULL");
        AdAppHelper.getInstance(manager.context).logEvent("ADSDK_广告位_FULL", "显示_" + manager.fullTag, holder.adUnitId);
        // withLoading is cleared first so this step runs once per flagged show. If
        // showLoadingOverlay returns false, afterFullShown is called straight away.
        if (holder.withLoading) {
            holder.withLoading = false;
            if (!LoadingActivity.showLoadingOverlay(manager.context)) {
                manager.afterFullShown();
            }
        }

    }
}
