package com.welvelio.adsplugin.ads.listener;

/**
 * Told when a loading screen has run its time.
 */
public interface LoadingFinishListener {
    /**
     * LoadingActivity calls this on the main thread, after finish().
     */
    void onFinished();
}
