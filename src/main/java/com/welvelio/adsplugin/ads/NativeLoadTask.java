/*
 * Runnable that calls loadNativeAds on the AdMob loader it was built with, each time it runs.
 */
package com.welvelio.adsplugin.ads;

final class NativeLoadTask implements Runnable {
    private AdMobAdLoader loader;

    NativeLoadTask(AdMobAdLoader loader) {
        this.loader = loader;
    }

    @Override
    public final void run() {
        loader.loadNativeAds();
    }
}
