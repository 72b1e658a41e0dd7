package com.welvelio.adsplugin.ads;

/**
 * A Runnable posted after a full native impression; running it calls loadFbFull on the loader.
 */
final class FbFullReloadTask implements Runnable {
    private FbFullAdListener listener;

    FbFullReloadTask(FbFullAdListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        this.listener.loader.loadFbFull();
    }
}
