package com.welvelio.adsplugin.ads;

/**
 * A Runnable posted after a native impression; running it calls loadFbNative on the listener's
 * loader for a new ad.
 */
final class FbNativeReloadTask implements Runnable {
    private FbNativeAdListener listener;

    FbNativeReloadTask(FbNativeAdListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        this.listener.loader.loadFbNative();
    }
}
