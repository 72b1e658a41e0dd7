/*
 * Handles the install button of the update dialog: it logs the click, opens the Google Play page
 * for the running app, then closes the activity.
 */
package com.welvelio.adsplugin.ads.activity;

import android.view.View;

import com.welvelio.adsplugin.ads.AdAppHelper;

final class UpdateInstallListener implements View.OnClickListener {
    private UpdateActivity activity;

    UpdateInstallListener(UpdateActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        AdAppHelper.getInstance(this.activity.getApplicationContext()).logEvent("ADSDK_广告", "更新弹窗", "点击安装");
        // The store link comes from the host app's own package name.
        this.activity.openUrl("https://play.google.com/store/apps/details?id=" + this.activity.getPackageName());
        this.activity.finish();
    }
}
