package com.welvelio.adsplugin.ads;

/**
 * Reloads the rewarded video after the close callback has returned.
 */
final class RewardedCloseRetryRunnable implements Runnable {
    private RewardedVideoListener listener;

    RewardedCloseRetryRunnable(RewardedVideoListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        listener.manager.loadRewardedVideo();
    }
}
