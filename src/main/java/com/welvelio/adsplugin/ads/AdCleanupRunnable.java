package com.welvelio.adsplugin.ads;

/**
 * Lets the manager's cleanupAd() be posted or scheduled as a Runnable.
 */
final class AdCleanupRunnable implements Runnable {
    private AdMobAdLoader manager;

    AdCleanupRunnable(AdMobAdLoader manager) {
        this.manager = manager;
    }

    @Override
    public final void run() {
        manager.cleanupAd();
    }
}
