package com.welvelio.adsplugin.ads;

/**
 * Marks the native slot unloaded and lowers successCount before requesting another, keeping the
 * count in step with loaded slots.
 */
final class ResetAndReloadTask implements Runnable {
    private FbNativeAdListener parent;

    ResetAndReloadTask(FbNativeAdListener parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        parent.slot.loaded = false;
        --parent.loader.fbNativeState.successCount;
        parent.loader.loadFbNative();
    }
}
