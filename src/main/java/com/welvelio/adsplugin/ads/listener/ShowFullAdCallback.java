package com.welvelio.adsplugin.ads.listener;

/**
 * Answers a full-screen show request: true once the ad has closed, false when none was shown.
 */
public interface ShowFullAdCallback {
    void finish(boolean shown);
}
