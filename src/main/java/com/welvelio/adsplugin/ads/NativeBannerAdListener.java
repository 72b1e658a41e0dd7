/*
 * Tracks AdMob native banner callbacks for one NativeBannerItem and updates the loader's shared
 * nativeBannerState. An item's first impression logs it, marks it no longer ready, lowers
 * readyCount, resets requestIndex and posts BannerReloadTask to load a fresh banner. A load
 * failure advances requestIndex and posts BannerRetryTask while units remain in nativeBannerAds;
 * otherwise it raises roundCount.
 */
package com.welvelio.adsplugin.ads;

import com.google.android.gms.ads.AdListener;

final class NativeBannerAdListener extends AdListener {
    final AdMobAdLoader loader;
    private AdMobAdLoader.NativeBannerItem item;

    NativeBannerAdListener(AdMobAdLoader loader, AdMobAdLoader.NativeBannerItem item) {
        this.loader = loader;
        this.item = item;
    }

    @Override
    public final void onAdClicked() {

    }

    @Override
    public final void onAdImpression() {
        super.onAdImpression();
        // impressed keeps a repeated impression callback from lowering readyCount or posting
        // another reload for the same item.
        if (!item.impressed) {
            if (loader.adListener != null) {
                loader.adListener.onAdOpen(AdType.AdMobNativeBanner, item.position);
            }
            AdAppHelper.getInstance(loader.context).logEvent("ADSDK_广告位_显示", "ADMOB_BANNER", item.adUnitId);
            AdAppHelper.getInstance(loader.context).logEvent("ADSDK_广告位", item.adUnitId, "显示_BANNER");
            item.impressed = true;
            item.ready = false;
            loader.nativeBannerState.requestIndex = 0;
            loader.nativeBannerState.readyCount--;
            AdAppHelper.getInstance(loader.context).debugLog("AdMob原生Banner展示，重新请求");
            loader.handler.post(new BannerReloadTask(this));
        }
    }

    @Override
    public final void onAdOpened() {
        super.onAdOpened();
        // The click is recorded when the ad opens: the item is flagged, the event is logged and
        // adListener gets onAdClick.
        item.clicked = true;
        AdAppHelper.getInstance(loader.context).logEvent("ADSDK_广告位_点击", "ADMOB_BANNER", item.adUnitId);
        if (loader.adListener != null) {
            loader.adListener.onAdClick(AdType.AdMobNativeBanner, item.position);
        }
    }

    @Override
    public final void onAdFailedToLoad(int errorCode) {
        AdAppHelper.getInstance(loader.context).uploadFirstLoadAdStates(item.adUnitId, false);
        item.ready = false;
        item.loading = false;
        if (loader.adListener != null) {
            loader.adListener.onAdLoadFailed(AdType.AdMobNativeBanner, item.position, AdMobAdLoader.getErrorMessage(errorCode));
            // The failure is reported twice, once under the item position and once under the ad unit
            // id.
            loader.adListener.onAdLoadFailed(AdType.AdMobNativeBanner, item.adUnitId, AdMobAdLoader.getErrorMessage(errorCode));
        }

        loader.nativeBannerState.requesting = false;
        ++loader.nativeBannerState.requestIndex;
        // Example: with two banners, a failure at index 0 retries with index 1. A failure there
        // makes the index 2, which ends the round.
        if (loader.nativeBannerState.requestIndex < loader.nativeBannerAds.size()) {
            AdAppHelper.getInstance(loader.context).debugLog("AdMob原生Banner请求失败，请求下一个");
            loader.handler.post(new BannerRetryTask(this));
        } else {
            ++loader.nativeBannerState.roundCount;
            AdAppHelper.getInstance(loader.context).debugLog("AdMob原生Banner请求一轮结束");
        }

    }
}
