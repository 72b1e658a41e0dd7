package com.welvelio.adsplugin.ads.listener;

import android.view.ViewGroup;

import com.welvelio.adsplugin.ads.AdType;

/**
 * Receives every ad event and the app's foreground and background changes. Every method does
 * nothing, so a subclass overrides only the events it wants.
 */
public class AdStateListener {

    public void onAdRequest(AdType adType, String requestId) {
    }

    /**
     * Each event has two overloads, and overriding one does not catch calls made to the other.
     */
    public void onAdLoaded(AdType adType, int position) {
    }

    public void onAdLoaded(AdType adType, String requestId) {
    }

    public void onAdLoadFailed(AdType adType, int position, String errorMsg) {
    }

    public void onAdLoadFailed(AdType adType, String requestId, String errorMsg) {
    }

    public void onAdOpen(AdType adType, int position) {
    }

    /**
     * This carries the slot tag, so overriding only the two-argument onAdOpen misses these calls.
     */
    public void onAdOpen(AdType adType, int position, String slotId) {
    }

    public void onAdClick(AdType adType, int position) {
    }

    public void onAdClosed(AdType adType, int position) {
    }

    public void onAdNativeAdded(ViewGroup nativeView) {
    }

    public void onEnterForeground() {
    }

    public void onEnterBackground() {
    }
}
