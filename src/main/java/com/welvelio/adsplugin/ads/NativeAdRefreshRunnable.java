package com.welvelio.adsplugin.ads;

/**
 * Calls refreshAd() on the manager ref.
 */
final class NativeAdRefreshRunnable implements Runnable {
    private AdMobAdLoader ref;

    NativeAdRefreshRunnable(AdMobAdLoader ref) {
        this.ref = ref;
    }

    @Override
    public final void run() {
        ref.refreshAd();
    }
}
