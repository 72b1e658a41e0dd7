/*
 * Runnable posted by AdMobNativeEventListener after a first impression; it asks that listener's
 * loader to request the next native ad.
 */
package com.welvelio.adsplugin.ads;

final class NativeImpressionReloadTask implements Runnable {
    private AdMobNativeEventListener owner;

    NativeImpressionReloadTask(AdMobNativeEventListener owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        this.owner.loader.requestNextNativeAd();
    }
}
