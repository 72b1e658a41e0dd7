package com.welvelio.adsplugin.ads;

/**
 * Requests again after a failed load, once the listener has advanced the index.
 */
final class RewardedNextRequestRunnable implements Runnable {
    private RewardedVideoListener listener;

    RewardedNextRequestRunnable(RewardedVideoListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        listener.manager.loadRewardedVideo();
    }
}
