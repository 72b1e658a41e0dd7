package com.welvelio.adsplugin.ads;

/**
 * A Runnable posted after a native banner load failure; running it calls loadFbNativeBanner so the
 * loader tries the next slot.
 */
final class FbNativeBannerRetryTask implements Runnable {
    private FbNativeBannerAdListener listener;

    FbNativeBannerRetryTask(FbNativeBannerAdListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        this.listener.loader.loadFbNativeBanner();
    }
}
