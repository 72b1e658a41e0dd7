package com.welvelio.adsplugin.ads;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.welvelio.adsplugin.ads.activity.AdmobAdActivity;
import com.welvelio.adsplugin.ads.listener.AdStateListener;
import com.welvelio.adsplugin.ads.listener.RewardedListener;
import com.welvelio.adsplugin.utils.AdUnit;

import java.util.ArrayList;
import java.util.List;

/**
 * The AdMob manager: interstitials, natives, full-screen natives, native banners and rewarded
 * video, one item per configured ad unit. It starts the requests; the listeners keep the state.
 */
final class AdMobAdLoader {
    // AdMob interstitials may be shown up to an hour after loading.
    private static final long FULL_LIFETIME = 60 * 60 * 1000;

    Context context;
    Handler handler;
    AdStateListener adListener;
    RewardedListener rewardListener;
    String fullTag;
    String displayTag;
    String lastFullError;

    List<FullItem> fullAds;
    List<NativeItem> nativeItems;
    List<FullNativeItem> fullNativeItems;
    List<NativeBannerItem> nativeBannerAds;

    RequestState fullState = new RequestState();
    RequestState preloadFullState = new RequestState();
    RequestState nativeState = new RequestState();
    RequestState preloadState = new RequestState();
    RequestState fullNativeState = new RequestState();
    RequestState nativeBannerState = new RequestState();
    RequestState videoState = new RequestState();
    RewardState rewardState = new RewardState();

    private RewardedVideoAd rewardedAd;
    private AdConfig config;

    AdMobAdLoader(AdAppHelper helper) {
        context = helper.context;
        handler = helper.handler;
        adListener = helper.getInnerListener();
        // One rewarded object serves every video unit; placementId records which unit it was last
        // asked to load.
        rewardedAd = MobileAds.getRewardedVideoAdInstance(context);
        rewardedAd.setRewardedVideoAdListener(new RewardedVideoListener(this));
        setConfig(helper.getConfig());
    }

    void setConfig(AdConfig newConfig) {
        // The video ids are taken before the early return, so they follow every new config even
        // when the other lists are kept.
        rewardState.adUnitIds = newConfig.admobVideoIds;
        // The same units keep their items and the ads they hold (message 1000 reloads the config
        // at launch).
        if (config != null && newConfig.admobFullIds.equals(config.admobFullIds) && newConfig.admobNativeIds.equals(config.admobNativeIds)
                && newConfig.admobFullNativeIds.equals(config.admobFullNativeIds) && newConfig.admobNativeBannerIds.equals(config.admobNativeBannerIds)) {
            return;
        }
        config = newConfig;
        // Every list is rebuilt, so ads held by the old items are no longer offered. The
        // RequestState indexes stay; the load methods wrap them to 0 when they lie past the new
        // end.
        fullAds = new ArrayList<>();
        for (int i = 0; i < newConfig.admobFullIds.size(); i++) {
            fullAds.add(new FullItem(i, newConfig.admobFullIds.get(i)));
        }
        nativeItems = new ArrayList<>();
        for (int i = 0; i < newConfig.admobNativeIds.size(); i++) {
            nativeItems.add(new NativeItem(i, newConfig.admobNativeIds.get(i)));
        }
        fullNativeItems = new ArrayList<>();
        for (int i = 0; i < newConfig.admobFullNativeIds.size(); i++) {
            fullNativeItems.add(new FullNativeItem(i, newConfig.admobFullNativeIds.get(i)));
        }
        nativeBannerAds = new ArrayList<>();
        for (int i = 0; i < newConfig.admobNativeBannerIds.size(); i++) {
            nativeBannerAds.add(new NativeBannerItem(i, newConfig.admobNativeBannerIds.get(i)));
        }
    }

    boolean isEnabled(AdType type) {
        // Only AdMobFull and AdMobNativeAN are answered; every other type gives false.
        return type == AdType.AdMobFull ? !fullAds.isEmpty() : type == AdType.AdMobNativeAN && !nativeItems.isEmpty();
    }

    /**
     * Codes 0 to 3 get names; any other code comes back as "Error " plus the number, so 7 gives
     * "Error 7".
     */
    static String getErrorMessage(int errorCode) {
        switch (errorCode) {
            case 0:
                return "Internal error";
            case 1:
                return "Invalid request";
            case 2:
                return "Network error";
            case 3:
                return "No fill";
            default:
                return "Error " + errorCode;
        }
    }

    // Requests fullAds[requestIndex]; a finished round starts again from the first unit.
    void loadFull() {
        // The index wraps before the empty check, so it is already 0 when the list shrank or a
        // round ended.
        if (fullState.requestIndex >= fullAds.size()) {
            fullState.requestIndex = 0;
        }
        if (fullState.requesting || fullAds.isEmpty()) {
            return;
        }
        FullItem item = fullAds.get(fullState.requestIndex);
        // A unit that holds or is loading an ad makes this call request nothing, and the index
        // does not move here.
        if (!item.loaded && !item.loading) {
            // While set, loadFull starts no other request; it has to be cleared when this request
            // ends.
            fullState.requesting = true;
            requestFull(item, false);
        }
    }

    void preloadFull(String id) {
        for (FullItem item : fullAds) {
            // The flag is checked inside the loop, so at most one preload starts, none while
            // another runs, and with a duplicated id only the first free item is requested.
            if (!preloadFullState.requesting && item.adUnitId.equals(id) && !item.loaded && !item.loading) {
                preloadFullState.requesting = true;
                requestFull(item, true);
            }
        }
    }

    private void requestFull(FullItem item, boolean isPreload) {
        item.loading = true;
        item.ad = new InterstitialAd(context);
        item.ad.setAdUnitId(item.adUnitId);
        item.ad.setAdListener(new AdMobFullAdListener(this, item, isPreload));
        item.ad.loadAd(new AdRequest.Builder().build());
    }

    private FullItem readyFull() {
        for (FullItem item : fullAds) {
            // The item flag and the SDK's own isLoaded() must both hold before the ad counts as
            // ready.
            if (item.loaded && item.ad.isLoaded()) {
                return item;
            }
        }
        return null;
    }

    boolean isFullReady() {
        return readyFull() != null;
    }

    boolean showFull(String tag) {
        FullItem item = readyFull();
        if (item == null) {
            return false;
        }
        // Set before show() so the tag is in place when the ad's callbacks run.
        fullTag = tag;
        item.ad.show();
        return true;
    }

    List<AdUnit> getFullAdUnits() {
        List<AdUnit> units = new ArrayList<>();
        for (FullItem item : fullAds) {
            AdUnit unit = new AdUnit();
            unit.id = item.adUnitId;
            unit.loaded = item.loaded;
            units.add(unit);
        }
        return units;
    }

    void loadNativeAds() {
        if (nativeState.requestIndex >= nativeItems.size()) {
            nativeState.requestIndex = 0;
        }
        requestNextNativeAd();
    }

    // Requests nativeItems[requestIndex] unless it holds an ad not yet shown or is loading.
    void requestNextNativeAd() {
        // This can be called without loadNativeAds, so an empty list or an index past the end
        // requests nothing.
        if (nativeState.requesting || nativeState.requestIndex >= nativeItems.size()) {
            return;
        }
        NativeItem item = nativeItems.get(nativeState.requestIndex);
        // An impressed ad is replaced even though loaded is still true; an ad not yet shown blocks
        // the request.
        if (!item.loading && (!item.loaded || item.impressed)) {
            nativeState.requesting = true;
            requestNative(item, false);
        }
    }

    void preloadNative(String id) {
        for (NativeItem item : nativeItems) {
            if (!preloadState.requesting && item.adUnitId.equals(id) && !item.loaded && !item.loading) {
                preloadState.requesting = true;
                requestNative(item, true);
            }
        }
    }

    private void requestNative(NativeItem item, boolean isPreload) {
        item.loading = true;
        // The event listener receives the ad the item held before this request, possibly null, not
        // the one this load delivers.
        new AdLoader.Builder(context, item.adUnitId)
                .forUnifiedNativeAd(new AdMobNativeAdListener(this, item, isPreload))
                .withAdListener(new AdMobNativeEventListener(this, item, item.nativeAd, isPreload))
                .build()
                .loadAd(new AdRequest.Builder().build());
    }

    private NativeItem readyNative() {
        for (NativeItem item : nativeItems) {
            if (item.loaded && !item.impressed) {
                return item;
            }
        }
        return null;
    }

    boolean isNativeReady() {
        return readyNative() != null;
    }

    View getNativeAdView(Context ctx, int layoutRes) {
        NativeItem item = readyNative();
        // Nothing is marked here, so the same ad is handed out on each call until it is impressed.
        return item == null ? null : AdmobAdActivity.bindNativeAd(ctx, layoutRes, item.nativeAd);
    }

    List<AdUnit> getNativeAdUnits() {
        List<AdUnit> units = new ArrayList<>();
        for (NativeItem item : nativeItems) {
            AdUnit unit = new AdUnit();
            unit.id = item.adUnitId;
            unit.loaded = item.loaded;
            units.add(unit);
        }
        return units;
    }

    // Requests every unit that holds no ad; a failed unit is tried again on the next call.
    void loadFullNative() {
        // All free units are requested at once, with no index or requesting flag; a success is
        // left to AdMobNativeFullListener.
        for (final FullNativeItem item : fullNativeItems) {
            if (!item.loaded && !item.loading) {
                item.loading = true;
                new AdLoader.Builder(context, item.adUnitId)
                        .forUnifiedNativeAd(new AdMobNativeFullListener(this, item))
                        .withAdListener(new AdListener() {
                            @Override
                            public void onAdFailedToLoad(int errorCode) {
                                // Only loading is cleared, so the next loadFullNative call retries
                                // this unit.
                                item.loading = false;
                            }
                        })
                        .build()
                        .loadAd(new AdRequest.Builder().build());
            }
        }
    }

    private FullNativeItem readyFullNative() {
        for (FullNativeItem item : fullNativeItems) {
            if (item.loaded) {
                return item;
            }
        }
        return null;
    }

    boolean isFullNativeReady() {
        return readyFullNative() != null;
    }

    boolean showFullNative(String tag) {
        FullNativeItem item = readyFullNative();
        if (item == null) {
            return false;
        }
        // Cleared before showing so the ad cannot be handed out twice; readyCount drops with each
        // loaded flag cleared.
        item.loaded = false;
        fullNativeState.readyCount--;
        AdmobAdActivity.show(context, item.nativeAd, item.position, tag, adListener);
        return true;
    }

    void loadNativeBanner() {
        if (nativeBannerState.requestIndex >= nativeBannerAds.size()) {
            nativeBannerState.requestIndex = 0;
        }
        if (nativeBannerState.requesting || nativeBannerAds.isEmpty()) {
            return;
        }
        NativeBannerItem item = nativeBannerAds.get(nativeBannerState.requestIndex);
        if (!item.ready && !item.loading) {
            nativeBannerState.requesting = true;
            item.loading = true;
            // The new ad reports its own impression.
            item.impressed = false;
            new AdLoader.Builder(context, item.adUnitId)
                    .forUnifiedNativeAd(new NativeBannerLoadedListener(this, item))
                    .withAdListener(new NativeBannerAdListener(this, item))
                    .build()
                    .loadAd(new AdRequest.Builder().build());
        }
    }

    private NativeBannerItem readyBanner() {
        // A banner already put into a view is not handed out again.
        for (NativeBannerItem item : nativeBannerAds) {
            if (item.ready && !item.rendered) {
                return item;
            }
        }
        return null;
    }

    View getBannerAdView(Context ctx, int layoutRes) {
        NativeBannerItem item = readyBanner();
        if (item == null) {
            return null;
        }
        // Marked before binding; readyBanner skips this item from now on.
        item.rendered = true;
        return AdmobAdActivity.bindNativeAd(ctx, layoutRes, item.nativeAd);
    }

    // Requests adUnitIds[requestIndex] unless a video is loading or loaded.
    void loadRewardedVideo() {
        if (videoState.requestIndex >= rewardState.adUnitIds.size()) {
            videoState.requestIndex = 0;
        }
        // loading stays set while a loaded video waits, so no second load starts until that state
        // is reset.
        if (videoState.requesting || rewardState.loading || rewardState.adUnitIds.isEmpty()) {
            return;
        }
        videoState.requesting = true;
        rewardState.loading = true;
        // Recorded so isRewardedReady can map the loaded video back to its place in the list.
        rewardState.placementId = rewardState.adUnitIds.get(videoState.requestIndex);
        rewardedAd.loadAd(rewardState.placementId, new AdRequest.Builder().build());
    }

    // index is the position of the loaded unit in the configured list.
    boolean isRewardedReady(int index) {
        // indexOf finds the first match, so a duplicated id answers only at its first place: with
        // ids [a, b, a] and a loaded, index 0 gives true and index 2 false.
        return hasRewardedReady() && rewardState.adUnitIds.indexOf(rewardState.placementId) == index;
    }

    boolean hasRewardedReady() {
        return rewardedAd.isLoaded();
    }

    void showRewarded(String tag) {
        displayTag = tag;
        // Readiness is not checked here; displayTag is replaced on every call.
        rewardedAd.show();
    }

    void showPrioritizedRewarded(String tag) {
        // AdMob keeps a single rewarded object, so priority and position make no difference.
        showRewarded(tag);
    }

    void showRewardedForPosition(String tag) {
        showRewarded(tag);
    }

    void refreshAds() {
        // Both run in posting order on the handler, so shown natives are dropped before the
        // refresh asks for new ones.
        handler.post(new AdCleanupRunnable(this));
        handler.post(new AdRefreshRunnable(this));
    }

    // Reloads interstitials older than their lifetime and refills the natives.
    void refreshAd() {
        for (FullItem item : fullAds) {
            // Example: an ad loaded at time t counts as not loaded when checked at t plus 61
            // minutes, and readyCount drops by one. item.ad stays until the next request replaces
            // it.
            if (item.loaded && System.currentTimeMillis() - item.loadTime > FULL_LIFETIME) {
                item.loaded = false;
                fullState.readyCount--;
            }
        }
        loadFull();
        // Posted, so the natives are requested on a later pass of the handler, after this method
        // returns.
        handler.post(new NativeLoadTask(this));
    }

    // Drops the native and banner ads that were shown.
    void cleanupAd() {
        for (NativeItem item : nativeItems) {
            if (item.impressed) {
                // Clearing loaded lets requestNextNativeAd ask for the unit again; impressed stays
                // set.
                item.loaded = false;
                item.nativeAd = null;
            }
        }
        for (NativeBannerItem item : nativeBannerAds) {
            if (item.impressed) {
                item.nativeAd = null;
            }
        }
    }

    /**
     * One interstitial unit; position is its place in the configured list.
     */
    static final class FullItem {
        int position;
        String adUnitId;
        boolean loaded;
        boolean loading;
        boolean clicked;
        int attempts;
        /**
         * Wall-clock milliseconds, compared by refreshAd against FULL_LIFETIME.
         */
        long loadTime;
        InterstitialAd ad;

        FullItem(int position, String adUnitId) {
            this.position = position;
            this.adUnitId = adUnitId;
        }
    }

    /**
     * One native unit and the ad it holds.
     */
    static final class NativeItem {
        int position;
        String adUnitId;
        boolean loaded;
        boolean loading;
        boolean clicked;
        boolean impressed;
        int failCount;
        int reloadCount;
        long impressionTime;
        UnifiedNativeAd nativeAd;

        NativeItem(int position, String adUnitId) {
            this.position = position;
            this.adUnitId = adUnitId;
        }
    }

    /**
     * One full-screen native unit and the ad it holds.
     */
    static final class FullNativeItem {
        int position;
        String adUnitId;
        boolean loaded;
        boolean loading;
        int failCount;
        UnifiedNativeAd nativeAd;

        FullNativeItem(int position, String adUnitId) {
            this.position = position;
            this.adUnitId = adUnitId;
        }
    }

    /**
     * One native banner unit; position is its place in the configured list.
     */
    static final class NativeBannerItem {
        int position;
        String adUnitId;
        boolean ready;
        boolean loading;
        boolean clicked;
        boolean impressed;
        /**
         * Set once the ad is bound into a view; readyBanner passes such items over.
         */
        boolean rendered;
        boolean showing;
        int index;
        int count;
        UnifiedNativeAd nativeAd;

        NativeBannerItem(int position, String adUnitId) {
            this.position = position;
            this.adUnitId = adUnitId;
        }
    }

    /**
     * The rewarded video: loading stays set while a loaded video waits to be shown.
     */
    static final class RewardState {
        boolean loading;
        boolean rewarded;
        boolean showing;
        int errorCount;
        String placementId;
        /**
         * Replaced on every setConfig, even when the other unit lists are kept.
         */
        List<String> adUnitIds;
    }
}
