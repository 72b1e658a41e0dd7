package com.welvelio.adsplugin.ads;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

/**
 * Stores a loaded native banner in its holder and resets the holder's and the shared banner
 * state's counters.
 */
final class NativeBannerLoadedListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
    private AdMobAdLoader.NativeBannerItem holder;
    private AdMobAdLoader manager;

    NativeBannerLoadedListener(AdMobAdLoader manager, AdMobAdLoader.NativeBannerItem holder) {
        this.manager = manager;
        this.holder = holder;
    }

    @Override
    public final void onUnifiedNativeAdLoaded(final UnifiedNativeAd nativeAd) {
        // The holder is filled before the try, so it stays usable even if logging or a listener
        // callback throws. Such exceptions are dropped.
        AdAppHelper.getInstance(manager.context).uploadFirstLoadAdStates(holder.adUnitId, true);
        holder.ready = true;
        holder.loading = false;
        holder.nativeAd = nativeAd;
        holder.rendered = false;
        holder.showing = false;
        holder.index = 0;
        holder.count = 0;
        try {
            AdAppHelper.getInstance(manager.context).logEvent("ADSDK_广告位_加载成功",
                    "ADMOB_BANNER", holder.adUnitId);
            holder.ready = true;
            holder.loading = false;
            if (manager.adListener != null) {
                // Listeners get two calls per load: by ad index and by ad unit id.
                manager.adListener.onAdLoaded(AdType.AdMobNativeBanner, holder.position);
                manager.adListener.onAdLoaded(AdType.AdMobNativeBanner, holder.adUnitId);
            }
            manager.nativeBannerState.readyCount++;
            manager.nativeBannerState.requesting = false;
            manager.nativeBannerState.requestIndex = 0;
            AdAppHelper.getInstance(manager.context).debugLog("AdMob原生Banner请求成功，重置");
        } catch (Exception e) {
        }
    }
}
