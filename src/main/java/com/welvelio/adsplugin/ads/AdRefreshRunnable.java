package com.welvelio.adsplugin.ads;

/**
 * Lets the manager's refreshAd() be posted or scheduled as a Runnable.
 */
final class AdRefreshRunnable implements Runnable {
    private AdMobAdLoader manager;

    AdRefreshRunnable(AdMobAdLoader manager) {
        this.manager = manager;
    }

    @Override
    public final void run() {
        manager.refreshAd();
    }
}
