/*
 * Handles ad SDK callbacks for one native slot request, updating the slot and the shared
 * fbNativeState, and also mainNativeState when the request was marked main. A non-main failure
 * advances through fbNativeSlots by posting loadFbNative until the round ends. A main failure only
 * clears the loading flags and posts no retry. Each impression posts a reload. Because
 * slot.nativeAd can be replaced by a later load, a click marks the slot only while it still holds
 * this listener's ad.
 */
package com.welvelio.adsplugin.ads;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;

final class FbNativeAdListener implements NativeAdListener {
    final FacebookAdLoader loader;
    private boolean isMain;
    private NativeAd nativeAd;
    FacebookAdLoader.FacebookAdSlot slot;

    FbNativeAdListener(FacebookAdLoader loader, FacebookAdLoader.FacebookAdSlot slot, boolean isMain, NativeAd nativeAd) {
        this.loader = loader;
        this.slot = slot;
        // This flag decides whether a failure retries the next slot or only clears
        // mainNativeState.loading.
        this.isMain = isMain;
        this.nativeAd = nativeAd;
    }

    @Override
    public final void onMediaDownloaded(Ad ad) {
    }

    @Override
    public final void onError(Ad ad, AdError error) {
        AdAppHelper.getInstance(this.loader.context).uploadFirstLoadAdStates(this.slot.adId, false);
        this.slot.errorCode = error.getErrorCode();
        // Remember when this slot failed with error 1002
        if (this.slot.errorCode == 1002) {
            this.loader.lastErrorTimes.put(this.slot.adId, System.currentTimeMillis());
        }
        this.slot.loading = false;
        if (this.loader.adListener != null) {
            this.loader.adListener.onAdLoadFailed(AdType.FacebookNative, slot.index, error.getErrorMessage());
        }

        // The shared loading flag is cleared for both main and non-main requests.
        this.loader.fbNativeState.loading = false;
        if (this.isMain) {
            this.loader.mainNativeState.loading = false;
        } else {
            this.loader.fbNativeState.retryIndex++;
            // Example with two slots: the first failure sets retryIndex to 1 and posts a retry.
            // The second failure reaches 2, which ends the round.
            if (this.loader.fbNativeState.retryIndex < this.loader.fbNativeSlots.size()) {
                AdAppHelper.getInstance(this.loader.context).debugLog("Facebook原生请求失败，请求下一个");
                this.loader.handler.post(new FbNativeRetryTask(this));
            } else {
                this.loader.fbNativeState.roundEndCount++;
                AdAppHelper.getInstance(this.loader.context).debugLog("Facebook原生请求一轮结束");
            }
        }
    }

    @Override
    public final void onAdLoaded(Ad ad) {
        if (this.loader.fbNativeSlots.indexOf(this.slot) == -1) {
            this.loader.fbNativeSlots.add(this.slot);
        }
        // A successful load makes this listener's ad the slot's current ad, replacing any older
        // one.
        this.slot.nativeAd = this.nativeAd;
        this.slot.loaded = true;
        this.slot.loading = false;
        this.slot.shown = false;
        this.slot.clicked = false;
        this.slot.requestCount = 0;
        this.slot.errorCode = 0;
        this.slot.refreshCount = 0;
        AdAppHelper.getInstance(this.loader.context).logEvent("ADSDK_广告位_加载成功", "FB_NATIVE", this.slot.adId);
        AdAppHelper.getInstance(this.loader.context).uploadFirstLoadAdStates(this.slot.adId, true);
        if (this.loader.adListener != null) {
            this.loader.adListener.onAdLoaded(AdType.FacebookNative, this.slot.index);
        }

        // Success updates the shared fbNativeState counters for both main and non-main requests.
        this.loader.fbNativeState.successCount++;
        this.loader.fbNativeState.loading = false;
        this.loader.fbNativeState.retryIndex = 0;
        if (this.isMain) {
            this.loader.mainNativeState.loading = false;
        }
        AdAppHelper.getInstance(this.loader.context).debugLog("Facebook原生请求成功，重置");
    }

    @Override
    public final void onAdClicked(Ad ad) {
        // A click on an older ad that this slot no longer holds is still logged and forwarded, but
        // it does not mark the slot's current ad.
        if (this.slot.nativeAd == this.nativeAd) {
            this.slot.clicked = true;
        }
        AdAppHelper.getInstance(this.loader.context).logEvent("ADSDK_广告位_点击", "FB_NATIVE", this.slot.adId);
        if (this.loader.adListener != null) {
            this.loader.adListener.onAdClick(AdType.FacebookNative, slot.index);
        }
    }

    @Override
    public final void onLoggingImpression(Ad ad) {
        if (!this.slot.shown) {
            this.slot.showTime = System.currentTimeMillis();
            if (loader.adListener != null) {
                loader.adListener.onAdOpen(AdType.FacebookNative, slot.index);
            }
            AdAppHelper.getInstance(this.loader.context).logEvent("ADSDK_广告位_显示", "FB_NATIVE", this.slot.adId);
            AdAppHelper.getInstance(this.loader.context).logEvent("ADSDK_广告位", this.slot.adId, "显示_NATIVE");
            this.slot.shown = true;
            this.loader.fbNativeState.retryIndex = 0;
            // This offsets the increment from onAdLoaded; slot.loaded is left as it was.
            this.loader.fbNativeState.successCount--;
            AdAppHelper.getInstance(this.loader.context).debugLog("Facebook原生展示，重新请求");
            this.loader.handler.post(new FbNativeReloadTask(this));
        }
    }
}
