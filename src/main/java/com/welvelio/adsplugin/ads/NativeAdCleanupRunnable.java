package com.welvelio.adsplugin.ads;

/**
 * Calls cleanupAd() on the manager ref.
 */
final class NativeAdCleanupRunnable implements Runnable {
    private AdMobAdLoader ref;

    NativeAdCleanupRunnable(AdMobAdLoader ref) {
        this.ref = ref;
    }

    @Override
    public final void run() {
        ref.cleanupAd();
    }
}
