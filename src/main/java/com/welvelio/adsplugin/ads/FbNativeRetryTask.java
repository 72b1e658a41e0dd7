package com.welvelio.adsplugin.ads;

/**
 * A Runnable posted after a non-main native load failure; running it calls loadFbNative to try the
 * next slot.
 */
final class FbNativeRetryTask implements Runnable {
    private FbNativeAdListener listener;

    FbNativeRetryTask(FbNativeAdListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        this.listener.loader.loadFbNative();
    }
}
