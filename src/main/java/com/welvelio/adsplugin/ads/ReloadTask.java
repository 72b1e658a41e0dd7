package com.welvelio.adsplugin.ads;

/**
 * Requests another native ad without changing the slot or successCount.
 */
final class ReloadTask implements Runnable {
    private FbNativeAdListener parent;

    ReloadTask(FbNativeAdListener parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        parent.loader.loadFbNative();
    }
}
