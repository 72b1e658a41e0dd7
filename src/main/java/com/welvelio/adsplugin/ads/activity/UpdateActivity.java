package com.welvelio.adsplugin.ads.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.welvelio.adsplugin.R;
import com.welvelio.adsplugin.ads.AdAppHelper;
import com.welvelio.adsplugin.utils.ServiceUtils;

/**
 * Prompt to install a newer version of this app from the store, or to close it.
 */
public class UpdateActivity extends Activity {

    /**
     * Opens the prompt when the live value update_version_code is above the app's versionCode.
     */
    public static void checkUpdate(Context ctx) {
        try {
            int versionCode = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionCode;
            // Example: a live value of 12 with versionCode 11 opens the prompt, but 11 does not.
            // The default "0" never exceeds a valid versionCode.
            if (Integer.parseInt(AdAppHelper.getInstance(ctx).getCustomCtrlValue("update_version_code", "0")) > versionCode) {
                ServiceUtils.startActivity(ctx, new Intent(ctx, UpdateActivity.class));
            }
        } catch (Exception e) {
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.update_activity);
        findViewById(R.id.update_cancel).setOnClickListener(new UpdateCancelListener(this));
        findViewById(R.id.update_install).setOnClickListener(new UpdateInstallListener(this));
    }

    void openUrl(String url) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (Exception e) {
        }
    }
}
