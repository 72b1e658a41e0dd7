package com.welvelio.adsplugin.ads;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

/**
 * Load callback for one native item. isPreload decides whether a success also clears the preload
 * request flag.
 */
final class AdMobNativeAdListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
    private AdMobAdLoader loader;
    private AdMobAdLoader.NativeItem item;
    private boolean isPreload;

    AdMobNativeAdListener(AdMobAdLoader loader, AdMobAdLoader.NativeItem item, boolean isPreload) {
        this.loader = loader;
        this.item = item;
        this.isPreload = isPreload;
    }

    @Override
    public final void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
        // The item is added only if absent, keeping one entry per item.
        if (loader.nativeItems.indexOf(item) == -1) {
            loader.nativeItems.add(item);
        }
        AdAppHelper.getInstance(loader.context).uploadFirstLoadAdStates(item.adUnitId, true);
        item.loaded = true;
        item.loading = false;
        item.nativeAd = unifiedNativeAd;
        // Click, impression and retry state are reset because the item now holds a fresh ad.
        item.clicked = false;
        item.impressed = false;
        item.failCount = 0;
        item.reloadCount = 0;
        // 重置请求状态
        loader.nativeState.readyCount++;
        loader.nativeState.requesting = false;
        loader.nativeState.requestIndex = 0;
        if (isPreload) {
            loader.preloadState.requesting = false;
        }
        // Logging and listener calls are wrapped so an exception there stays here. The item and
        // request state set above is kept either way.
        try {
            AdAppHelper.getInstance(loader.context).logEvent("ADSDK_广告位_加载成功", "ADMOB_NATIVE", item.adUnitId);
            item.loaded = true;
            item.loading = false;

            if (loader.adListener != null) {
                loader.adListener.onAdLoaded(AdType.AdMobNativeAN, item.position);
                loader.adListener.onAdLoaded(AdType.AdMobNativeAN, item.adUnitId);
            }

            AdAppHelper.getInstance(loader.context).debugLog("AdMob原生请求成功，重置");
        } catch (Exception e) {
        }
    }
}
