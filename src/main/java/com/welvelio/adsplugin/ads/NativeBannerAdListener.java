package com.welvelio.adsplugin.ads;

import com.google.android.gms.ads.AdListener;

/**
 * Callbacks for one AdMob native banner item. They update the loader's shared nativeBannerState
 * and post follow-up requests on the loader's handler.
 */
final class NativeBannerAdListener extends AdListener {
    final AdMobAdLoader outer;
    private AdMobAdLoader.NativeBannerItem data;

    NativeBannerAdListener(AdMobAdLoader outer, AdMobAdLoader.NativeBannerItem data) {
        this.outer = outer;
        this.data = data;
    }

    @Override
    public final void onAdClicked() {

    }

    @Override
    public final void onAdImpression() {
        super.onAdImpression();
        // The impressed flag makes this block run once per item, so readyCount drops by one per
        // shown banner even if the SDK reports repeated impressions.
        if (!data.impressed) {
            if (outer.adListener != null) {
                outer.adListener.onAdOpen(AdType.AdMobNativeBanner, data.name);
            }
            AdAppHelper.getInstance(outer.context).logEvent("ADSDK_广告位_显示", "ADMOB_BANNER", data.adUnitId);
            AdAppHelper.getInstance(outer.context).logEvent("ADSDK_广告位", data.adUnitId, "显示_BANNER");
            data.impressed = true;
            data.ready = false;
            // Resetting to 0 makes the reload after a shown banner start again from the first unit
            // in the list.
            outer.nativeBannerState.requestIndex = 0;
            outer.nativeBannerState.readyCount--;
            AdAppHelper.getInstance(outer.context).debugLog("AdMob原生Banner展示，重新请求");
            outer.handler.post(new BannerReloadTask(this));
        }
    }

    @Override
    public final void onAdOpened() {
        super.onAdOpened();
        data.clicked = true;
        AdAppHelper.getInstance(outer.context).logEvent("ADSDK_广告位_点击", "ADMOB_BANNER", data.adUnitId);
        if (outer.adListener != null) {
            outer.adListener.onAdClick(AdType.AdMobNativeBanner, data.name);
        }
    }

    @Override
    public final void onAdFailedToLoad(int errorCode) {
        AdAppHelper.getInstance(outer.context).uploadFirstLoadAdStates(data.adUnitId, false);
        data.ready = false;
        data.loading = false;
        if (outer.adListener != null) {
            outer.adListener.onAdLoadFailed(AdType.AdMobNativeBanner, data.name, AdMobAdLoader.access$4000(outer, errorCode));
            // The failure is reported twice, once under the item name and once under the ad unit
            // id.
            outer.adListener.onAdLoadFailed(AdType.AdMobNativeBanner, data.adUnitId, AdMobAdLoader.access$4000(outer, errorCode));
        }

        outer.nativeBannerState.requesting = false;
        // Each failure moves to the next unit. With 3 units, the third failure makes requestIndex
        // 3, which ends the round and bumps roundCount instead of posting another try.
        ++outer.nativeBannerState.requestIndex;
        if (outer.nativeBannerState.requestIndex < outer.nativeBannerAds.size()) {
            AdAppHelper.getInstance(outer.context).debugLog("AdMob原生Banner请求失败，请求下一个");
            outer.handler.post(new BannerRetryTask(this));
        } else {
            ++outer.nativeBannerState.roundCount;
            AdAppHelper.getInstance(outer.context).debugLog("AdMob原生Banner请求一轮结束");
        }

    }
}
