package com.welvelio.adsplugin.ads;

/**
 * Calls cleanupAd() on the manager.
 */
final class NativeAdCleanupRunnable implements Runnable {
    private AdMobAdLoader manager;

    NativeAdCleanupRunnable(AdMobAdLoader manager) {
        this.manager = manager;
    }

    @Override
    public final void run() {
        manager.cleanupAd();
    }
}
