/*
 * Runnable posted after an AdMob interstitial load failure; it calls loadFull again once
 * requestIndex has been advanced.
 */
package com.welvelio.adsplugin.ads;

final class FullRetryTask implements Runnable {
    private AdMobFullAdListener listener;

    FullRetryTask(AdMobFullAdListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        listener.loader.loadFull();
    }
}
