/*
 * Refreshes ads from both the AdMob and the Facebook managers when run, but only while the
 * helper's autoRefreshEnabled flag is set; otherwise it does nothing.
 */
package com.welvelio.adsplugin.ads;

final class PeriodicRefreshTask implements Runnable {
    private AdAppHelper helper;

    PeriodicRefreshTask(AdAppHelper helper) {
        this.helper = helper;
    }

    @Override
    public final void run() {
        if (helper.autoRefreshEnabled) {
            helper.adMobManager.refreshAds();
            helper.facebookManager.refreshAds();
        }
    }
}
