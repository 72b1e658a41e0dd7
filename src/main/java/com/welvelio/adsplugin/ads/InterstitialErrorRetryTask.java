/*
 * Runnable posted after a Facebook interstitial error while units remain; it calls loadFull again
 * on the listener's manager once requestIndex has moved on.
 */
package com.welvelio.adsplugin.ads;

final class InterstitialErrorRetryTask implements Runnable {
    private FacebookInterstitialAdListener listener;

    InterstitialErrorRetryTask(FacebookInterstitialAdListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        listener.manager.loadFull();
    }
}
