/*
 * Runnable posted when a Facebook rewarded video closes; it calls loadVideo on the listener's
 * manager to get a replacement.
 */
package com.welvelio.adsplugin.ads;

final class RewardCloseReloadTask implements Runnable {
    private FacebookRewardedAdListener listener;

    RewardCloseReloadTask(FacebookRewardedAdListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        listener.manager.loadVideo();
    }
}
