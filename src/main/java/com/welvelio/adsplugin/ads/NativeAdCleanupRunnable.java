package com.welvelio.adsplugin.ads;

/**
 * Calls cleanupAd() on the manager held by the ref.
 */
final class NativeAdCleanupRunnable implements Runnable {
    private NativeCleanupRef ref;

    NativeAdCleanupRunnable(NativeCleanupRef ref) {
        this.ref = ref;
    }

    @Override
    public final void run() {
        ref.manager.cleanupAd();
    }
}
