package com.welvelio.adsplugin.ads;

/**
 * A Runnable posted after a native banner impression; running it calls loadFbNativeBanner on the
 * loader to fill the slot again.
 */
final class FbNativeBannerReloadTask implements Runnable {
    private FbNativeBannerAdListener listener;

    FbNativeBannerReloadTask(FbNativeBannerAdListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        this.listener.loader.loadFbNativeBanner();
    }
}
