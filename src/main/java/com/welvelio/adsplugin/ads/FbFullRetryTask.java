package com.welvelio.adsplugin.ads;

/**
 * A Runnable posted after a full native load failure; running it calls loadFbFull to try the next
 * slot.
 */
final class FbFullRetryTask implements Runnable {
    private FbFullAdListener listener;

    FbFullRetryTask(FbFullAdListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        this.listener.loader.loadFbFull();
    }
}
