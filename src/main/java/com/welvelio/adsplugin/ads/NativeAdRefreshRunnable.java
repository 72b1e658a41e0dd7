package com.welvelio.adsplugin.ads;

/**
 * Calls refreshAd() on the manager.
 */
final class NativeAdRefreshRunnable implements Runnable {
    private AdMobAdLoader manager;

    NativeAdRefreshRunnable(AdMobAdLoader manager) {
        this.manager = manager;
    }

    @Override
    public final void run() {
        manager.refreshAd();
    }
}
