package com.welvelio.adsplugin.ads;

/**
 * A Runnable posted after a banner load failure; running it asks the loader's loadFbBanner to try
 * the next slot.
 */
final class FbBannerRetryTask implements Runnable {
    private FbBannerAdListener listener;

    FbBannerRetryTask(FbBannerAdListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        this.listener.loader.loadFbBanner();
    }
}
