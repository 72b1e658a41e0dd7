/*
 * Handles ad SDK callbacks for one slot of the native banner group, using the fbNativeBannerSlots
 * list and the fbNativeBannerState counters. On success it stores the banner ad on the slot. After
 * an impression it posts loadFbNativeBanner to fill the slot again. It reports events with
 * AdType.FacebookNativeBanner and logs them under the FB_BANNER tag, the same values
 * FbBannerAdListener uses, so those outputs do not tell the two groups apart.
 */
package com.welvelio.adsplugin.ads;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;

final class FbNativeBannerAdListener implements NativeAdListener {
    final FacebookAdLoader loader;
    private NativeBannerAd nativeBannerAd;
    private FacebookAdLoader.FacebookBannerSlot slot;

    FbNativeBannerAdListener(FacebookAdLoader loader, FacebookAdLoader.FacebookBannerSlot slot, NativeBannerAd nativeBannerAd) {
        this.loader = loader;
        this.slot = slot;
        // This is the request being watched; it is only stored on the slot if it loads.
        this.nativeBannerAd = nativeBannerAd;
    }

    @Override
    public final void onMediaDownloaded(Ad ad) {
    }

    /**
     * On failure the slot goes idle, retryIndex advances and another load is posted while it stays
     * below fbNativeBannerSlots.size(). Otherwise roundEndCount grows.
     */
    @Override
    public final void onError(Ad ad, AdError error) {
        AdAppHelper.getInstance(this.loader.context).uploadFirstLoadAdStates(this.slot.adId, false);
        this.slot.errorCode = error.getErrorCode();
        // Remember when this slot failed with error 1002
        if (this.slot.errorCode == 1002) {
            // Errors with any other code leave lastErrorTimes unchanged for this ad id.
            this.loader.lastErrorTimes.put(this.slot.adId, System.currentTimeMillis());
        }
        this.slot.loading = false;
        if (this.loader.adListener != null) {
            this.loader.adListener.onAdLoadFailed(AdType.FacebookNativeBanner, slot.index, error.getErrorMessage());
        }

        this.loader.fbNativeBannerState.loading = false;
        this.loader.fbNativeBannerState.retryIndex++;
        if (this.loader.fbNativeBannerState.retryIndex < this.loader.fbNativeBannerSlots.size()) {
            AdAppHelper.getInstance(this.loader.context).debugLog("Facebook原生Banner请求失败，请求下一个");
            this.loader.handler.post(new FbNativeBannerRetryTask(this));
        } else {
            this.loader.fbNativeBannerState.roundEndCount++;
            AdAppHelper.getInstance(this.loader.context).debugLog("Facebook原生Banner请求一轮结束");
        }
    }

    @Override
    public final void onAdLoaded(Ad ad) {
        // The slot is listed at most once, however many times it loads.
        if (this.loader.fbNativeBannerSlots.indexOf(this.slot) == -1) {
            this.loader.fbNativeBannerSlots.add(this.slot);
        }
        // The slot takes this request's ad and resets its flags and counters, so an earlier shown
        // or clicked state does not carry over.
        this.slot.nativeBannerAd = this.nativeBannerAd;
        this.slot.loaded = true;
        this.slot.loading = false;
        this.slot.shown = false;
        this.slot.clicked = false;
        this.slot.requestCount = 0;
        this.slot.errorCode = 0;
        this.slot.refreshCount = 0;
        AdAppHelper.getInstance(this.loader.context).logEvent("ADSDK_广告位_加载成功", "FB_BANNER", this.slot.adId);
        AdAppHelper.getInstance(this.loader.context).uploadFirstLoadAdStates(this.slot.adId, true);
        if (this.loader.adListener != null) {
            this.loader.adListener.onAdLoaded(AdType.FacebookNativeBanner, this.slot.index);
        }

        // A success ends the current round early: retryIndex goes back to 0 and loading is
        // cleared.
        this.loader.fbNativeBannerState.successCount++;
        this.loader.fbNativeBannerState.loading = false;
        this.loader.fbNativeBannerState.retryIndex = 0;
        AdAppHelper.getInstance(this.loader.context).debugLog("Facebook原生Banner请求成功，重置");
    }

    @Override
    public final void onAdClicked(Ad ad) {
        // The clicked flag is set for every click, whichever ad the slot holds at the time.
        this.slot.clicked = true;
        AdAppHelper.getInstance(this.loader.context).logEvent("ADSDK_广告位_点击", "FB_BANNER", this.slot.adId);
        if (this.loader.adListener != null) {
            this.loader.adListener.onAdClick(AdType.FacebookNativeBanner, slot.index);
        }
    }

    @Override
    public final void onLoggingImpression(Ad ad) {
        // Repeated impression callbacks after the first are ignored until the next load sets shown
        // back to false.
        if (!this.slot.shown) {
            this.slot.showTime = System.currentTimeMillis();
            if (loader.adListener != null) {
                loader.adListener.onAdOpen(AdType.FacebookNativeBanner, slot.index);
            }
            AdAppHelper.getInstance(this.loader.context).logEvent("ADSDK_广告位_显示", "FB_BANNER", this.slot.adId);
            AdAppHelper.getInstance(this.loader.context).logEvent("ADSDK_广告位", this.slot.adId, "显示_BANNER");
            this.slot.shown = true;
            // Marking the slot not loaded and lowering successCount balances the counts from
            // onAdLoaded before the refill is posted.
            this.slot.loaded = false;
            this.loader.fbNativeBannerState.retryIndex = 0;
            this.loader.fbNativeBannerState.successCount--;
            AdAppHelper.getInstance(this.loader.context).debugLog("Facebook原生Banner展示，重新请求");
            this.loader.handler.post(new FbNativeBannerReloadTask(this));
        }
    }
}
