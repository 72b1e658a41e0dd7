/*
 * Runnable posted when a Facebook interstitial is dismissed; it calls loadFull on the listener's
 * manager to request a new interstitial.
 */
package com.welvelio.adsplugin.ads;

final class InterstitialDismissReloadTask implements Runnable {
    private FacebookInterstitialAdListener listener;

    InterstitialDismissReloadTask(FacebookInterstitialAdListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        listener.manager.loadFull();
    }
}
