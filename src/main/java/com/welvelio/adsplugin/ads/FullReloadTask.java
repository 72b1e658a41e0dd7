/*
 * Runnable posted after an AdMob interstitial closes; it calls loadFull on the listener's loader
 * to request a replacement.
 */
package com.welvelio.adsplugin.ads;

final class FullReloadTask implements Runnable {
    private AdMobFullAdListener listener;

    FullReloadTask(AdMobFullAdListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        listener.loader.loadFull();
    }
}
