/*
 * Reacts to AdMob interstitial callbacks for one FullItem. It keeps that item's flags and the
 * loader's shared fullState counters in step, and forwards each event to the loader's adListener
 * when one is set. A successful load raises readyCount and resets requestIndex. A close lowers
 * readyCount and posts FullReloadTask so that loadFull runs again on the loader's handler. A
 * failed regular request advances requestIndex and posts FullRetryTask while units remain;
 * otherwise it ends the round by raising roundCount.
 */
package com.welvelio.adsplugin.ads;

import com.welvelio.adsplugin.ads.activity.LoadingActivity;
import com.google.android.gms.ads.AdListener;

import java.util.Random;

final class AdMobFullAdListener extends AdListener {
    final AdMobAdLoader loader;
    private AdMobAdLoader.FullItem holder;
    /**
     * When true, success and failure also clear preloadFullState.requesting, and a failure does
     * not walk on through fullAds.
     */
    private boolean isPreload;

    AdMobFullAdListener(AdMobAdLoader loader, AdMobAdLoader.FullItem holder, boolean isPreload) {
        this.loader = loader;
        this.holder = holder;
        this.isPreload = isPreload;
    }

    @Override
    public final void onAdLeftApplication() {
        if (loader.adListener != null) {
            loader.adListener.onAdClick(AdType.AdMobFull, holder.position);
        }

        // clicked limits the two click events to one log per loaded ad, while adListener still
        // hears every click; onAdLoaded and onAdClosed reset the flag.
        if (!holder.clicked) {
            holder.clicked = true;
            AdAppHelper.getInstance(loader.context).logEvent("ADSDK_广告位_点击", "ADMOB_FULL", holder.adUnitId);
            AdAppHelper.getInstance(loader.context).logEvent("ADSDK_广告位_FULL", "点击_" + loader.fullTag, holder.adUnitId);
        }

        Random random = new Random();
        AdConfig config = AdAppHelper.getInstance(loader.context).getConfig();
        // The rate is a percentage. nextInt(100) yields 0..99, so a rate of 30 passes about 30 of
        // every 100 draws and a rate of 100 or more passes every draw. A rate of 0 turns the
        // overlay off, and the enabled flag must also equal 1.
        if (config.adControl.admobFullClickLoadingRate > 0
                && random.nextInt(100) < config.adControl.admobFullClickLoadingRate
                && config.adControl.admobFullClickLoadingEnabled == 1) {
            LoadingActivity.showBannerOverlay(loader.context);
        }
    }

    @Override
    public final void onAdClosed() {
        // The shown ad is used up, so readyCount drops and the next request starts again from
        // index 0.
        --loader.fullState.readyCount;
        loader.fullState.requestIndex = 0;
        AdAppHelper.getInstance(loader.context).debugLog("AdMob全屏关闭，重新请求");
        holder.loaded = false;
        holder.loading = false;
        holder.clicked = false;
        if (loader.adListener != null) {
            loader.adListener.onAdClosed(AdType.AdMobFull, holder.position);
        }

        // Posting runs loadFull later on the handler's queue, after this callback has returned.
        loader.handler.post(new FullReloadTask(this));
    }

    @Override
    public final void onAdLoaded() {
        // The holder is added only if absent, so repeated loads of the same item leave a single
        // entry in fullAds.
        if (loader.fullAds.indexOf(holder) == -1) {
            loader.fullAds.add(holder);
        }

        AdAppHelper.getInstance(loader.context).uploadFirstLoadAdStates(holder.adUnitId, true);
        loader.lastFullError = "";
        holder.loaded = true;
        holder.loading = false;
        holder.clicked = false;
        // attempts goes back to 0 on every success, and loadTime stamps when this ad became ready.
        holder.attempts = 0;
        holder.loadTime = System.currentTimeMillis();
        if (loader.adListener != null) {
            loader.adListener.onAdLoaded(AdType.AdMobFull, holder.position);
        }

        AdAppHelper.getInstance(loader.context).logEvent("ADSDK_广告位_加载成功", "ADMOB_FULL", holder.adUnitId);
        ++loader.fullState.readyCount;
        loader.fullState.requesting = false;
        loader.fullState.requestIndex = 0;
        if (isPreload) {
            loader.preloadFullState.requesting = false;
        }

        AdAppHelper.getInstance(loader.context).debugLog("AdMob全屏请求成功，重置");
    }

    @Override
    public final void onAdOpened() {
        if (loader.adListener != null) {
            loader.adListener.onAdOpen(AdType.AdMobFull, holder.position, loader.fullTag);
        }

        AdAppHelper.getInstance(loader.context).logEvent("ADSDK_广告位_显示", "ADMOB_FULL", holder.adUnitId);
        AdAppHelper.getInstance(loader.context).logEvent("ADSDK_广告位", holder.adUnitId, "显示_FULL");
        AdAppHelper.getInstance(loader.context).logEvent("ADSDK_广告位_FULL", "显示_" + loader.fullTag, holder.adUnitId);
    }

    @Override
    public final void onAdFailedToLoad(int errorCode) {
        AdAppHelper.getInstance(loader.context).uploadFirstLoadAdStates(holder.adUnitId, false);
        // The error text is stored on the loader so later code can read the most recent full-ad
        // failure; onAdLoaded clears it.
        loader.lastFullError = AdMobAdLoader.getErrorMessage(errorCode);
        holder.loaded = false;
        holder.loading = false;
        if (loader.adListener != null) {
            // The failure is reported twice, once under the item position and once under the ad
            // unit id.
            loader.adListener.onAdLoadFailed(AdType.AdMobFull, holder.position, AdMobAdLoader.getErrorMessage(errorCode));
            loader.adListener.onAdLoadFailed(AdType.AdMobFull, holder.adUnitId, AdMobAdLoader.getErrorMessage(errorCode));
        }

        loader.fullState.requesting = false;
        if (isPreload) {
            loader.preloadFullState.requesting = false;
        } else {
            // Example: with three fullAds, a failure at index 1 makes the index 2, which is below
            // 3, so the next unit is tried. A failure at index 2 makes it 3, which ends the round
            // and raises roundCount.
            ++loader.fullState.requestIndex;
            if (loader.fullState.requestIndex < loader.fullAds.size()) {
                AdAppHelper.getInstance(loader.context).debugLog("AdMob全屏请求失败，请求下一个");
                loader.handler.post(new FullRetryTask(this));
            } else {
                ++loader.fullState.roundCount;
                AdAppHelper.getInstance(loader.context).debugLog("AdMob全屏请求一轮结束");
            }

        }
    }
}
