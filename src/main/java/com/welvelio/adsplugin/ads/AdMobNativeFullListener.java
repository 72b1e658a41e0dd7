/*
 * Load callback for one full-screen native item. On success it adds the item to fullNativeItems if
 * it is not there, reports the first-load state, and stores the new ad with zero failures. It then
 * logs the load, notifies adListener by position and by ad unit id, and resets fullNativeState so
 * the next round starts at index 0.
 */
package com.welvelio.adsplugin.ads;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

final class AdMobNativeFullListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
    private AdMobAdLoader loader;
    private AdMobAdLoader.FullNativeItem nativeItem;

    AdMobNativeFullListener(AdMobAdLoader loader, AdMobAdLoader.FullNativeItem nativeItem) {
        this.loader = loader;
        this.nativeItem = nativeItem;
    }

    @Override
    public final void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
        // This check keeps an item that loads again from being added a second time.
        if (loader.fullNativeItems.indexOf(nativeItem) == -1) {
            loader.fullNativeItems.add(nativeItem);
        }

        AdAppHelper.getInstance(loader.context).uploadFirstLoadAdStates(nativeItem.adUnitId, true);
        nativeItem.loaded = true;
        nativeItem.loading = false;
        nativeItem.failCount = 0;
        nativeItem.nativeAd = unifiedNativeAd;
        AdAppHelper.getInstance(loader.context).logEvent("ADSDK_广告位_加载成功", "ADMOB_FULL", nativeItem.adUnitId);

        if (loader.adListener != null) {
            loader.adListener.onAdLoaded(AdType.AdMobNativeFull, nativeItem.position);
            loader.adListener.onAdLoaded(AdType.AdMobNativeFull, nativeItem.adUnitId);
        }

        // 重置请求状态
        loader.fullNativeState.readyCount++;
        loader.fullNativeState.requesting = false;
        loader.fullNativeState.requestIndex = 0;
        AdAppHelper.getInstance(loader.context).debugLog("AdMobNativeFull请求成功，重置");
    }

}
