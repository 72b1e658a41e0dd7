/*
 * Runnable posted after a Facebook rewarded video error while units remain; it calls loadVideo
 * again once requestIndex has been advanced.
 */
package com.welvelio.adsplugin.ads;

final class RewardErrorRetryTask implements Runnable {
    private FacebookRewardedAdListener listener;

    RewardErrorRetryTask(FacebookRewardedAdListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        listener.manager.loadVideo();
    }
}
