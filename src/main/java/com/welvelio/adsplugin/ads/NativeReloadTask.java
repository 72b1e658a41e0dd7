/*
 * Runnable that asks the callback's loader to request the next native ad each time it runs.
 */
package com.welvelio.adsplugin.ads;

final class NativeReloadTask implements Runnable {
    private AdMobNativeEventListener callback;

    NativeReloadTask(AdMobNativeEventListener callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        this.callback.loader.requestNextNativeAd();
    }
}
