/*
 * Runnable posted after a native banner load failure; it calls loadNativeBanner again once
 * requestIndex has been advanced.
 */
package com.welvelio.adsplugin.ads;

final class BannerRetryTask implements Runnable {
    private NativeBannerAdListener listener;

    BannerRetryTask(NativeBannerAdListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        listener.loader.loadNativeBanner();
    }
}
