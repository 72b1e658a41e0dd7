package com.welvelio.adsplugin.ads;

/**
 * Marks the native item unloaded and lowers readyCount before requesting another, keeping the
 * count in step with loaded items.
 */
final class ResetAndReloadTask implements Runnable {
    private FacebookNativeAdListener parent;

    ResetAndReloadTask(FacebookNativeAdListener parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        parent.item.loaded = false;
        --parent.loader.nativeState.readyCount;
        parent.loader.loadNative();
    }
}
