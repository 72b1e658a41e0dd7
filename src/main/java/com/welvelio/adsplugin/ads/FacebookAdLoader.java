package com.welvelio.adsplugin.ads;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import com.welvelio.adsplugin.ads.activity.FacebookAdActivity;
import com.welvelio.adsplugin.ads.activity.LoadingActivity;
import com.welvelio.adsplugin.ads.listener.AdStateListener;
import com.welvelio.adsplugin.ads.listener.RewardedListener;
import com.welvelio.adsplugin.utils.AdUnit;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeBannerAd;
import com.facebook.ads.RewardedVideoAd;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Facebook loader: interstitials, rewarded videos and the native, native banner and native full
 * slots, one item or slot per placement id of the config. A load request starts at the state's
 * index and takes the first placement that holds no ready ad and did not answer 1002 lately; the
 * listeners move the index on after a failure and end the round after the last placement.
 */
final class FacebookAdLoader {
    // How long a placement that answered 1002 (too frequent) is left out of requests.
    private static final long TOO_FREQUENT_WAIT = 30 * 60 * 1000L;

    Context context;
    Handler handler;
    AdStateListener adListener;
    RewardedListener rewardListener;
    String fullTag;
    String videoTag;
    /**
     * Keyed by placement id, holding the time in milliseconds of its last 1002 answer; entries are
     * not removed here, they just stop counting after TOO_FREQUENT_WAIT.
     */
    Map<String, Long> lastErrorTimes = new HashMap<>();

    List<FullItem> fullAds = new ArrayList<>();
    List<VideoItem> videoAds = new ArrayList<>();
    List<FacebookAdSlot> fbNativeSlots = new ArrayList<>();
    List<FacebookAdSlot> fbBannerSlots = new ArrayList<>();
    List<FacebookBannerSlot> fbNativeBannerSlots = new ArrayList<>();
    List<FacebookAdSlot> fbFullSlots = new ArrayList<>();

    RequestState fullState = new RequestState();
    RequestState preloadFullState = new RequestState();
    RequestState videoState = new RequestState();
    AdTestConfig fbNativeState = new AdTestConfig();
    AdTestConfig mainNativeState = new AdTestConfig();
    AdTestConfig fbBannerState = new AdTestConfig();
    AdTestConfig fbNativeBannerState = new AdTestConfig();
    AdTestConfig fbFullState = new AdTestConfig();

    FacebookAdLoader(AdAppHelper helper) {
        context = helper.context;
        handler = helper.handler;
        adListener = helper.getInnerListener();
        setConfig(helper.getConfig());
    }

    /**
     * Rebuilds the item and slot lists from the ids; an id that keeps its place keeps its item or
     * slot, so an ad loaded or a request running stays where the config puts it.
     */
    void setConfig(AdConfig newConfig) {
        List<FullItem> full = new ArrayList<>();
        for (String id : newConfig.fbFullIds) {
            // full.size() is the index the new item will take.
            full.add(item(fullAds, new FullItem(), full.size(), id));
        }
        // The RequestState indexes stay as they were; nextItem restarts at 0 when one lies past
        // the new end.
        fullAds = full;
        List<VideoItem> video = new ArrayList<>();
        for (String id : newConfig.fbVideoIds) {
            video.add(item(videoAds, new VideoItem(), video.size(), id));
        }
        videoAds = video;
        fbNativeSlots = slots(fbNativeSlots, newConfig.fbNativeIds);
        fbBannerSlots = slots(fbBannerSlots, newConfig.fbBannerIds);
        fbFullSlots = slots(fbFullSlots, newConfig.fbFullNativeIds);
        List<FacebookBannerSlot> bannerSlots = new ArrayList<>();
        for (String id : newConfig.fbNativeBannerIds) {
            bannerSlots.add(slot(fbNativeBannerSlots, new FacebookBannerSlot(), bannerSlots.size(), id));
        }
        fbNativeBannerSlots = bannerSlots;
    }

    private static <T extends Item> T item(List<T> old, T item, int index, String id) {
        // Only an id at the same place keeps its item: old [a, b] and new [b, a] give two fresh
        // items, and the ads the old ones held are dropped.
        if (index < old.size() && old.get(index).adUnitId.equals(id)) {
            return old.get(index);
        }
        item.index = index;
        item.adUnitId = id;
        return item;
    }

    private static List<FacebookAdSlot> slots(List<FacebookAdSlot> old, List<String> ids) {
        List<FacebookAdSlot> slots = new ArrayList<>();
        for (String id : ids) {
            slots.add(slot(old, new FacebookAdSlot(), slots.size(), id));
        }
        return slots;
    }

    /**
     * Same rule as item(), matched on adId.
     */
    private static <T extends Slot> T slot(List<T> old, T slot, int index, String id) {
        if (index < old.size() && old.get(index).adId.equals(id)) {
            return old.get(index);
        }
        slot.index = index;
        slot.adId = id;
        return slot;
    }

    private boolean tooFrequent(String id) {
        Long time = lastErrorTimes.get(id);
        // An id with no recorded error never counts as too frequent. Example: a 1002 at time t
        // keeps the id out of requests until t plus 30 minutes.
        return time != null && System.currentTimeMillis() - time < TOO_FREQUENT_WAIT;
    }

    /**
     * Moves requestIndex to the next item that may be requested (a round that ended starts again
     * at 0) and marks the state requesting; returns null when none may be requested now.
     */
    private <T extends Item> T nextItem(RequestState state, List<T> items) {
        if (state.requesting) {
            return null;
        }
        int i = state.requestIndex < items.size() ? state.requestIndex : 0;
        for (; i < items.size(); i++) {
            T item = items.get(i);
            if (!item.loaded && !item.loading && !tooFrequent(item.adUnitId)) {
                break;
            }
        }
        // The index is kept even when nothing was found. With three items, start index 2 and item
        // 2 loaded, the call returns null and leaves the index at 3, so the next call starts again
        // at 0. Items before the start index are not looked at in the same call.
        state.requestIndex = i;
        if (i == items.size()) {
            return null;
        }
        // Both flags are set before the request is made; they have to be cleared when it ends, or
        // this list gets no further requests.
        state.requesting = true;
        items.get(i).loading = true;
        return items.get(i);
    }

    /**
     * The same for slots: a slot holding an ad not yet shown is not requested again.
     */
    private <T extends Slot> T nextSlot(AdTestConfig state, List<T> slots) {
        if (state.loading) {
            return null;
        }
        int i = state.retryIndex < slots.size() ? state.retryIndex : 0;
        for (; i < slots.size(); i++) {
            T slot = slots.get(i);
            // Unlike items, a slot whose ad was shown is requested again while still marked
            // loaded.
            if ((!slot.loaded || slot.shown) && !slot.loading && !tooFrequent(slot.adId)) {
                break;
            }
        }
        state.retryIndex = i;
        if (i == slots.size()) {
            return null;
        }
        state.loading = true;
        slots.get(i).loading = true;
        return slots.get(i);
    }

    /**
     * The first slot with an ad not yet shown, else the last loaded one, else null.
     */
    private static <T extends Slot> T readySlot(List<T> slots) {
        T found = null;
        for (T slot : slots) {
            // Among loaded slots a shown one is kept only until an unshown one comes: [A shown, B
            // unshown, C unshown] gives B, while [A shown, B shown] gives B too, so a shown ad is
            // handed out again when nothing fresh is loaded.
            if (slot.loaded && (found == null || found.shown)) {
                found = slot;
            }
        }
        return found;
    }

    boolean isEnabled(AdType type) {
        if (type == AdType.FacebookFull) {
            return !fullAds.isEmpty();
        }
        // Only FacebookFull and FacebookNative are answered; every other type gives false.
        return type == AdType.FacebookNative && !fbNativeSlots.isEmpty();
    }

    List<AdUnit> getFullAdUnits() {
        List<AdUnit> units = new ArrayList<>();
        for (FullItem item : fullAds) {
            units.add(unit(item.adUnitId, item.loaded));
        }
        return units;
    }

    List<AdUnit> getNativeAdUnits() {
        List<AdUnit> units = new ArrayList<>();
        for (FacebookAdSlot slot : fbNativeSlots) {
            units.add(unit(slot.adId, slot.loaded));
        }
        return units;
    }

    private static AdUnit unit(String id, boolean loaded) {
        AdUnit unit = new AdUnit();
        unit.id = id;
        unit.loaded = loaded;
        return unit;
    }

    /**
     * Requests again every format that holds no ready ad (a round that ended starts anew).
     */
    void refreshAds() {
        // Each load keeps to its own requesting or loading flag, so a format already loading is
        // not requested twice.
        if (!isFullReady()) {
            loadFull();
        }
        if (!hasRewardedReady()) {
            loadVideo();
        }
        if (!isNativeReady()) {
            loadFbNative();
        }
        if (readySlot(fbBannerSlots) == null) {
            loadFbBanner();
        }
        if (readySlot(fbNativeBannerSlots) == null) {
            loadFbNativeBanner();
        }
        if (!isFbFullReady()) {
            loadFbFull();
        }
    }

    // Interstitials

    void loadFull() {
        FullItem item = nextItem(fullState, fullAds);
        if (item != null) {
            requestFull(item, false);
        }
    }

    /**
     * A preload request runs beside the round: its failure does not move requestIndex.
     */
    void preloadFull(String id) {
        if (preloadFullState.requesting) {
            return;
        }
        for (FullItem item : fullAds) {
            if (item.adUnitId.equals(id) && !item.loaded && !item.loading && !tooFrequent(id)) {
                preloadFullState.requesting = true;
                // fullState is marked too, so loadFull starts no round request while the preload
                // runs.
                fullState.requesting = true;
                item.loading = true;
                requestFull(item, true);
                return;
            }
        }
    }

    private void requestFull(FullItem item, boolean isPreload) {
        // A new object per request replaces the item's previous ad; the loading flag is set by the
        // callers, not here.
        item.ad = new InterstitialAd(context, item.adUnitId);
        item.ad.setAdListener(new FacebookInterstitialAdListener(this, item, isPreload));
        item.ad.loadAd();
    }

    boolean isFullReady() {
        for (FullItem item : fullAds) {
            if (item.loaded) {
                return true;
            }
        }
        return false;
    }

    /**
     * Shows the first ready interstitial; loadingConfig.showPercent of the shows go through the
     * loading screen first.
     */
    boolean showFull(String tag) {
        // Read on each show, so a changed loadingConfig applies at once.
        AdConfig config = AdAppHelper.getInstance(context).getConfig();
        for (FullItem item : fullAds) {
            if (item.loaded) {
                // A fresh draw per show: nextInt(100) gives 0 to 99, so a showPercent of 30 sends
                // 30 of the 100 values through the loading screen; 0 never does, 100 or more
                // always does.
                item.withLoading = new Random().nextInt(100) < config.loadingConfig.showPercent;
                ShowAfterLoadingListener showListener = new ShowAfterLoadingListener(this, tag, item);
                if (item.withLoading) {
                    LoadingActivity.showLoading(context, showListener);
                } else {
                    showListener.onFinished();
                }
                return true;
            }
        }
        return false;
    }

    /**
     * An interstitial shown after the loading screen is on screen and the loading overlay could
     * not follow it: the next interstitial is requested at once.
     */
    void afterFullShown() {
        loadFull();
    }

    // Rewarded videos. Facebook's video ids form one group, so a position does not narrow the
    // choice; an index is the id's place in the config list.

    void loadVideo() {
        VideoItem item = nextItem(videoState, videoAds);
        if (item != null) {
            item.ad = new RewardedVideoAd(context, item.adUnitId);
            item.ad.setAdListener(new FacebookRewardedAdListener(this, item));
            item.ad.loadAd();
        }
    }

    boolean isRewardedReady(int position, int index) {
        // position is ignored; a negative index or one past the end gives false.
        return index >= 0 && index < videoAds.size() && videoAds.get(index).loaded;
    }

    boolean hasRewardedReady() {
        for (VideoItem item : videoAds) {
            if (item.loaded) {
                return true;
            }
        }
        return false;
    }

    boolean hasRewardedReady(int position) {
        return hasRewardedReady();
    }

    void showRewarded(String tag) {
        for (VideoItem item : videoAds) {
            // The first loaded item in config order is shown; with none loaded, nothing happens.
            if (item.loaded) {
                showVideo(item, tag);
                return;
            }
        }
    }

    void showRewarded(int position, String tag) {
        showRewarded(tag);
    }

    void showRewarded(int position, int index, String tag) {
        if (isRewardedReady(position, index)) {
            // Nothing is shown when the item at index is not loaded.
            showVideo(videoAds.get(index), tag);
        }
    }

    private void showVideo(VideoItem item, String tag) {
        videoTag = tag;
        item.ad.show();
    }

    // Native slots

    void loadFbNative() {
        FacebookAdSlot slot = nextSlot(fbNativeState, fbNativeSlots);
        if (slot != null) {
            requestNative(slot, false);
        }
    }

    /**
     * The main request runs beside the round, tracked in mainNativeState.
     */
    void preloadNative(String id) {
        if (mainNativeState.loading) {
            return;
        }
        for (FacebookAdSlot slot : fbNativeSlots) {
            // loaded is not checked, so a slot that holds an ad is requested again; only a running
            // request or a recent 1002 skips it.
            if (slot.adId.equals(id) && !slot.loading && !tooFrequent(id)) {
                mainNativeState.loading = true;
                // As with preloadFull, the round is held off while this request runs.
                fbNativeState.loading = true;
                slot.loading = true;
                requestNative(slot, true);
                return;
            }
        }
    }

    private void requestNative(FacebookAdSlot slot, boolean isMain) {
        NativeAd ad = new NativeAd(context, slot.adId);
        ad.setAdListener(new FbNativeAdListener(this, slot, isMain, ad));
        ad.loadAd();
    }

    boolean isNativeReady() {
        return readySlot(fbNativeSlots) != null;
    }

    View getNativeAdView(Context ctx, int layoutRes) {
        FacebookAdSlot slot = readySlot(fbNativeSlots);
        // Nothing is marked shown here, so repeated calls can return the same ad.
        return slot == null ? null : FacebookAdActivity.bind(ctx, layoutRes, slot.nativeAd);
    }

    // Native banner slots: fbBannerSlots hold NativeAds, fbNativeBannerSlots NativeBannerAds.

    void loadFbBanner() {
        FacebookAdSlot slot = nextSlot(fbBannerState, fbBannerSlots);
        if (slot != null) {
            NativeAd ad = new NativeAd(context, slot.adId);
            ad.setAdListener(new FbBannerAdListener(this, slot, ad));
            ad.loadAd();
        }
    }

    void loadFbNativeBanner() {
        FacebookBannerSlot slot = nextSlot(fbNativeBannerState, fbNativeBannerSlots);
        if (slot != null) {
            NativeBannerAd ad = new NativeBannerAd(context, slot.adId);
            ad.setAdListener(new FbNativeBannerAdListener(this, slot, ad));
            ad.loadAd();
        }
    }

    View getBannerAdView(Context ctx, int layoutRes) {
        // NativeBannerAd slots come first; the NativeAd banner slots are used only when none of
        // them is loaded.
        FacebookBannerSlot banner = readySlot(fbNativeBannerSlots);
        if (banner != null) {
            return FacebookAdActivity.bind(ctx, layoutRes, banner.nativeBannerAd);
        }
        FacebookAdSlot slot = readySlot(fbBannerSlots);
        return slot == null ? null : FacebookAdActivity.bind(ctx, layoutRes, slot.nativeAd);
    }

    // Native full slots, shown in FacebookAdActivity. FbFullAdListener does not take the ad, so
    // the slot holds it from the request on.

    void loadFbFull() {
        FacebookAdSlot slot = nextSlot(fbFullState, fbFullSlots);
        if (slot != null) {
            slot.nativeAd = new NativeAd(context, slot.adId);
            slot.nativeAd.setAdListener(new FbFullAdListener(this, slot));
            slot.nativeAd.loadAd();
        }
    }

    boolean isFbFullReady() {
        return readySlot(fbFullSlots) != null;
    }

    boolean showFbFull(String tag) {
        FacebookAdSlot slot = readySlot(fbFullSlots);
        if (slot == null) {
            return false;
        }
        FacebookAdActivity.show(context, slot.nativeAd, adListener, slot.index);
        return true;
    }

    /**
     * An interstitial or rewarded video of one placement; index is its place in the config list.
     */
    static class Item {
        int index;
        String adUnitId;
        boolean loaded;
        boolean loading;
        int errorCode;
        int attempts;
    }

    static final class FullItem extends Item {
        InterstitialAd ad;
        boolean withLoading;
        long loadTime;
    }

    static final class VideoItem extends Item {
        RewardedVideoAd ad;
        boolean rewarded;
    }

    /**
     * A native slot of one placement; index is its place in the config list.
     */
    static class Slot {
        int index;
        String adId;
        boolean loaded;
        boolean loading;
        /**
         * A shown slot may still be handed out by readySlot and is requested again by nextSlot.
         */
        boolean shown;
        boolean clicked;
        int errorCode;
        int requestCount;
        int refreshCount;
        long showTime;
    }

    static final class FacebookAdSlot extends Slot {
        NativeAd nativeAd;
    }

    static final class FacebookBannerSlot extends Slot {
        NativeBannerAd nativeBannerAd;
    }
}
