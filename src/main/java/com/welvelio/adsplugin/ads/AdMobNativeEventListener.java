/*
 * Handles the events of one loaded AdMob native item. A first impression reports the open, logs
 * it, lowers the loader's ready count, resets the request index and posts a new native request on
 * the loader handler. An open marks the item clicked only if the item still holds the ad this
 * listener was built for. A failed load either clears the preload flag or moves the loader to the
 * next item in nativeItems, counting a finished round once the list is used up.
 */
package com.welvelio.adsplugin.ads;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

final class AdMobNativeEventListener extends AdListener {
    final AdMobAdLoader loader;
    private AdMobAdLoader.NativeItem item;
    private UnifiedNativeAd nativeAd;
    /**
     * True for preload requests: a failure then only clears preloadState.requesting and never
     * moves on to another item.
     */
    private boolean skipRetry;

    AdMobNativeEventListener(AdMobAdLoader loader, AdMobAdLoader.NativeItem item, UnifiedNativeAd nativeAd, boolean skipRetry) {
        this.loader = loader;
        this.item = item;
        this.nativeAd = nativeAd;
        this.skipRetry = skipRetry;
    }

    @Override
    public final void onAdImpression() {
        // The impressed flag turns repeat impression callbacks into no-ops until a later
        // successful load resets it.
        if (!item.impressed) {
            if (loader.adListener != null) {
                loader.adListener.onAdOpen(AdType.AdMobNativeAN, item.position);
            }
            item.impressionTime = System.currentTimeMillis();
            AdAppHelper.getInstance(loader.context).logEvent("ADSDK_广告位_显示", "ADMOB_NATIVE", item.adUnitId);
            AdAppHelper.getInstance(loader.context).logEvent("ADSDK_广告位", item.adUnitId, "显示_NATIVE");
            item.impressed = true;
            // Showing the ad uses it up, so the ready count drops by one and the next request
            // starts again from the first item.
            loader.nativeState.requestIndex = 0;
            loader.nativeState.readyCount--;
            AdAppHelper.getInstance(loader.context).debugLog("AdMob原生展示，重新请求");
            loader.handler.post(new NativeImpressionReloadTask(this));
        }
    }

    @Override
    public final void onAdClicked() {
    }

    @Override
    public final void onAdOpened() {
        // The item may already hold a newer ad, so an open on an older ad must not mark the newer
        // one clicked.
        if (item.nativeAd == nativeAd) {
            item.clicked = true;
        }
        AdAppHelper.getInstance(loader.context).logEvent("ADSDK_广告位_点击", "ADMOB_NATIVE", item.adUnitId);
        if (loader.adListener != null) {
            loader.adListener.onAdClick(AdType.AdMobNativeAN, item.position);
        }
    }

    @Override
    public final void onAdFailedToLoad(int errorCode) {
        AdAppHelper.getInstance(loader.context).uploadFirstLoadAdStates(item.adUnitId, false);
        item.loading = false;
        if (loader.adListener != null) {
            loader.adListener.onAdLoadFailed(AdType.AdMobNativeAN, item.position, AdMobAdLoader.getErrorMessage(errorCode));
            loader.adListener.onAdLoadFailed(AdType.AdMobNativeAN, item.adUnitId, AdMobAdLoader.getErrorMessage(errorCode));
        }

        if (skipRetry) {
            loader.preloadState.requesting = false;
        } else {
            loader.nativeState.requesting = false;
            loader.nativeState.requestIndex++;
            // Example: with 3 items and a failure on each, requestIndex goes 1 and 2 with a posted
            // retry each time, then reaches 3, which ends the round.
            if (loader.nativeState.requestIndex < loader.nativeItems.size()) {
                AdAppHelper.getInstance(loader.context).debugLog("AdMob原生请求失败，请求下一个");
                loader.handler.post(new NativeFailoverLoadTask(this));
            } else {
                loader.nativeState.roundCount++;
                AdAppHelper.getInstance(loader.context).debugLog("AdMob原生请求一轮结束");
            }
        }
    }
}
