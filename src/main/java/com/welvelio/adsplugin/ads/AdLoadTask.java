/*
 * Defers ad loading: each run calls loadAds on the helper's adLoader, which is read when the task
 * runs.
 */
package com.welvelio.adsplugin.ads;

final class AdLoadTask implements Runnable {
    private AdAppHelper helper;

    AdLoadTask(AdAppHelper helper) {
        this.helper = helper;
    }

    @Override
    public final void run() {
        helper.adLoader.loadAds();
    }
}
