/*
 * Handles ad SDK callbacks for one slot of the full-size native group, and uses the same retry and
 * refill cycle as the banner listener on fbFullSlots and fbFullState. Unlike the banner listener,
 * it keeps no ad object of its own. Clicks are not forwarded to adListener; a click may instead
 * open a loading overlay, depending on config. Impressions are logged but not reported through
 * onAdOpen.
 */
package com.welvelio.adsplugin.ads;

import com.welvelio.adsplugin.ads.activity.LoadingActivity;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;

import java.util.Random;

final class FbFullAdListener implements NativeAdListener {
    final FacebookAdLoader loader;
    private FacebookAdLoader.FacebookAdSlot slot;

    FbFullAdListener(FacebookAdLoader loader, FacebookAdLoader.FacebookAdSlot slot) {
        this.loader = loader;
        this.slot = slot;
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
        // On failure the slot is marked not loaded as well as idle.
        this.slot.loaded = false;
        if (this.loader.adListener != null) {
            this.loader.adListener.onAdLoadFailed(AdType.FacebookNativeFull, this.slot.index, error.getErrorMessage());
        }

        this.loader.fbFullState.loading = false;
        this.loader.fbFullState.retryIndex++;
        // The round ends once retryIndex reaches the slot count, and roundEndCount then grows by
        // one.
        if (this.loader.fbFullState.retryIndex < this.loader.fbFullSlots.size()) {
            AdAppHelper.getInstance(this.loader.context).debugLog("FBN请求失败，请求下一个");
            this.loader.handler.post(new FbFullRetryTask(this));
        } else {
            this.loader.fbFullState.roundEndCount++;
            AdAppHelper.getInstance(this.loader.context).debugLog("FBN请求一轮结束");
        }
    }

    @Override
    public final void onAdLoaded(Ad ad) {
        if (this.loader.fbFullSlots.indexOf(this.slot) == -1) {
            this.loader.fbFullSlots.add(this.slot);
        }
        AdAppHelper.getInstance(this.loader.context).uploadFirstLoadAdStates(this.slot.adId, true);
        AdAppHelper.getInstance(this.loader.context).logEvent("ADSDK_广告位_加载成功", "FB_FULL", this.slot.adId);
        // Only the flags and counters are reset here; the slot's ad object is not touched.
        this.slot.loaded = true;
        this.slot.loading = false;
        this.slot.shown = false;
        this.slot.errorCode = 0;
        this.slot.requestCount = 0;
        if (this.loader.adListener != null) {
            this.loader.adListener.onAdLoaded(AdType.FacebookNativeFull, this.slot.index);
        }

        this.loader.fbFullState.successCount++;
        this.loader.fbFullState.loading = false;
        this.loader.fbFullState.retryIndex = 0;
        AdAppHelper.getInstance(this.loader.context).debugLog("FBN请求成功，重置");
    }

    @Override
    public final void onAdClicked(Ad ad) {
        AdAppHelper.getInstance(this.loader.context).logEvent("ADSDK_广告位_点击", "FB_FULL", this.slot.adId);

        // Optionally show the loading screen after a click, with the configured probability
        Random rand = new Random();
        AdConfig config = AdAppHelper.getInstance(this.loader.context).getConfig();
        // Example: with showPercent 30, nextInt(100) returns 0 to 99, so rolls 0 to 29 pass, which
        // is a 30% chance. A value of 0 skips the roll, and 100 or more always passes.
        if (config.loadingConfig.showPercent > 0 && rand.nextInt(100) < config.loadingConfig.showPercent) {
            // Only showMode 1 opens the overlay; any other mode does nothing even when the roll
            // passes.
            if (config.loadingConfig.showMode == 1) {
                LoadingActivity.showBannerOverlay(this.loader.context);
            }
        }
    }

    @Override
    public final void onLoggingImpression(Ad ad) {
        if (!this.slot.shown) {
            this.slot.showTime = System.currentTimeMillis();
            AdAppHelper.getInstance(this.loader.context).logEvent("ADSDK_广告位_显示", "FB_FULL", this.slot.adId);
            AdAppHelper.getInstance(this.loader.context).logEvent("ADSDK_广告位", this.slot.adId, "显示_FULL");
            this.slot.shown = true;
            this.slot.loaded = false;
            this.loader.fbFullState.retryIndex = 0;
            // This offsets the increment from onAdLoaded before the refill load is posted.
            this.loader.fbFullState.successCount--;
            AdAppHelper.getInstance(this.loader.context).debugLog("FBN展示，重新请求");
            this.loader.handler.post(new FbFullReloadTask(this));
        }
    }
}
