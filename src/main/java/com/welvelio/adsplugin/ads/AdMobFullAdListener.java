package com.welvelio.adsplugin.ads;

import com.welvelio.adsplugin.ads.activity.LoadingActivity;
import com.google.android.gms.ads.AdListener;

import java.util.Random;

/**
 * Callbacks for one AdMob interstitial. With isPreload set, results also clear
 * preloadFullState.requesting, and a failure does not advance fullState's request round.
 */
final class AdMobFullAdListener extends AdListener {
    final AdMobAdLoader outer;
    private AdMobAdLoader.FullItem holder;
    private boolean isPreload;

    AdMobFullAdListener(AdMobAdLoader outer, AdMobAdLoader.FullItem holder, boolean isPreload) {
        this.outer = outer;
        this.holder = holder;
        this.isPreload = isPreload;
    }

    @Override
    public final void onAdLeftApplication() {
        // onAdClick is reported on every leave, but the click events are logged once per loaded
        // ad, because clicked is reset only on load and close.
        if (outer.adListener != null) {
            outer.adListener.onAdClick(AdType.AdMobFull, holder.name);
        }

        if (!holder.clicked) {
            holder.clicked = true;
            AdAppHelper.getInstance(outer.context).logEvent("ADSDK_广告位_点击", "ADMOB_FULL", holder.adUnitId);
            AdAppHelper.getInstance(outer.context).logEvent("ADSDK_广告位_FULL", "点击_" + outer.fullTag, holder.adUnitId);
        }

        Random random = new Random();
        AdConfig config = AdAppHelper.getInstance(outer.context).getConfig();
        // Overlay chance in percent. nextInt(100) gives 0 to 99, so a rate of 30 shows it on 30 of
        // 100 draws and 100 or more always does, if the enabled flag is 1.
        if (config.adControl.admobFullClickLoadingRate > 0
                && random.nextInt(100) < config.adControl.admobFullClickLoadingRate
                && config.adControl.admobFullClickLoadingEnabled == 1) {
            LoadingActivity.showBannerOverlay(outer.context);
        }
    }

    @Override
    public final void onAdClosed() {
        // Closing uses up one ready ad: readyCount drops and the item is reset before a
        // replacement is requested.
        --outer.fullState.readyCount;
        outer.fullState.requestIndex = 0;
        AdAppHelper.getInstance(outer.context).debugLog("AdMob全屏关闭，重新请求");
        holder.loaded = false;
        holder.loading = false;
        holder.clicked = false;
        if (outer.adListener != null) {
            outer.adListener.onAdClosed(AdType.AdMobFull, holder.name);
        }

        outer.handler.post(new FullReloadTask(this));
    }

    @Override
    public final void onAdLoaded() {
        // An item loaded outside fullAds joins the list on success so later rounds include it; the
        // indexOf check keeps it from being listed twice.
        if (outer.fullAds.indexOf(holder) == -1) {
            outer.fullAds.add(holder);
        }

        AdAppHelper.getInstance(outer.context).uploadFirstLoadAdStates(holder.adUnitId, true);
        outer.lastFullError = "";
        holder.loaded = true;
        holder.loading = false;
        holder.clicked = false;
        holder.attempts = 0;
        holder.loadTime = System.currentTimeMillis();
        if (outer.adListener != null) {
            outer.adListener.onAdLoaded(AdType.AdMobFull, holder.name);
        }

        AdAppHelper.getInstance(outer.context).logEvent("ADSDK_广告位_加载成功", "ADMOB_FULL", holder.adUnitId);
        // readyCount rises only on load and falls on close, so it counts ads loaded and not yet
        // closed.
        ++outer.fullState.readyCount;
        outer.fullState.requesting = false;
        outer.fullState.requestIndex = 0;
        if (isPreload) {
            outer.preloadFullState.requesting = false;
        }

        AdAppHelper.getInstance(outer.context).debugLog("AdMob全屏请求成功，重置");
    }

    @Override
    public final void onAdOpened() {
        if (outer.adListener != null) {
            outer.adListener.onAdOpen(AdType.AdMobFull, holder.name, outer.fullTag);
        }

        AdAppHelper.getInstance(outer.context).logEvent("ADSDK_广告位_显示", "ADMOB_FULL", holder.adUnitId);
        AdAppHelper.getInstance(outer.context).logEvent("ADSDK_广告位", holder.adUnitId, "显示_FULL");
        AdAppHelper.getInstance(outer.context).logEvent("ADSDK_广告位_FULL", "显示_" + outer.fullTag, holder.adUnitId);
    }

    @Override
    public final void onAdFailedToLoad(int errorCode) {
        AdAppHelper.getInstance(outer.context).uploadFirstLoadAdStates(holder.adUnitId, false);
        outer.lastFullError = AdMobAdLoader.access$4000(outer, errorCode);
        holder.loaded = false;
        holder.loading = false;
        if (outer.adListener != null) {
            outer.adListener.onAdLoadFailed(AdType.AdMobFull, holder.name, AdMobAdLoader.access$4000(outer, errorCode));
            outer.adListener.onAdLoadFailed(AdType.AdMobFull, holder.adUnitId, AdMobAdLoader.access$4000(outer, errorCode));
        }

        outer.fullState.requesting = false;
        // A preload failure only clears the preload flag; requestIndex stays and no further
        // request is posted.
        if (isPreload) {
            outer.preloadFullState.requesting = false;
        } else {
            ++outer.fullState.requestIndex;
            // Otherwise the next unit is requested until requestIndex reaches fullAds.size(),
            // after which roundCount grows and the chain stops.
            if (outer.fullState.requestIndex < outer.fullAds.size()) {
                AdAppHelper.getInstance(outer.context).debugLog("AdMob全屏请求失败，请求下一个");
                outer.handler.post(new FullRetryTask(this));
            } else {
                ++outer.fullState.roundCount;
                AdAppHelper.getInstance(outer.context).debugLog("AdMob全屏请求一轮结束");
            }

        }
    }
}
