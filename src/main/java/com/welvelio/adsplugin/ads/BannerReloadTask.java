/*
 * Runnable posted after a native banner's first impression; it calls loadNativeBanner on the
 * listener's loader to fetch a replacement.
 */
package com.welvelio.adsplugin.ads;

final class BannerReloadTask implements Runnable {
    private NativeBannerAdListener listener;

    BannerReloadTask(NativeBannerAdListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        listener.loader.loadNativeBanner();
    }
}
