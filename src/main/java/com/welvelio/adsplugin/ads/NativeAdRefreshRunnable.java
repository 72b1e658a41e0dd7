package com.welvelio.adsplugin.ads;

/**
 * Calls refreshAd() on the manager held by the ref.
 */
final class NativeAdRefreshRunnable implements Runnable {
    private NativeRefreshRef ref;

    NativeAdRefreshRunnable(NativeRefreshRef ref) {
        this.ref = ref;
    }

    @Override
    public final void run() {
        ref.manager.refreshAd();
    }
}
