package com.welvelio.adsplugin.ads;

/**
 * Requests another native ad without changing the item or readyCount.
 */
final class ReloadTask implements Runnable {
    private FacebookNativeAdListener parent;

    ReloadTask(FacebookNativeAdListener parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        parent.loader.loadNative();
    }
}
