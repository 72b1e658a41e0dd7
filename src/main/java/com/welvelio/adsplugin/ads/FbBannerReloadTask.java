package com.welvelio.adsplugin.ads;

/**
 * A Runnable posted after a banner impression; running it starts another loadFbBanner on the
 * listener's loader.
 */
final class FbBannerReloadTask implements Runnable {
    private FbBannerAdListener listener;

    FbBannerReloadTask(FbBannerAdListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        this.listener.loader.loadFbBanner();
    }
}
