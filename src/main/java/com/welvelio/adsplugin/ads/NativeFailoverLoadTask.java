/*
 * Runnable posted by AdMobNativeEventListener after a failed native load; it asks that listener's
 * loader for the next native ad.
 */
package com.welvelio.adsplugin.ads;

final class NativeFailoverLoadTask implements Runnable {
    private AdMobNativeEventListener owner;

    NativeFailoverLoadTask(AdMobNativeEventListener owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        this.owner.loader.requestNextNativeAd();
    }
}
