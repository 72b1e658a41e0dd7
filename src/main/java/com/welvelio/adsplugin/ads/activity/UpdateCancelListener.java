/*
 * Handles the cancel button of the update dialog: it logs the click as an analytics event, then
 * closes the activity.
 */
package com.welvelio.adsplugin.ads.activity;

import android.view.View;

import com.welvelio.adsplugin.ads.AdAppHelper;

final class UpdateCancelListener implements View.OnClickListener {
    private UpdateActivity activity;

    UpdateCancelListener(UpdateActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Uses the application context for the helper lookup, not the activity that is about to
        // finish.
        AdAppHelper.getInstance(activity.getApplicationContext()).logEvent("ADSDK_广告", "更新弹窗", "点击取消");
        this.activity.finish();
    }
}
