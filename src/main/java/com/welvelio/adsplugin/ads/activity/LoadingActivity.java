package com.welvelio.adsplugin.ads.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.welvelio.adsplugin.R;
import com.welvelio.adsplugin.ads.listener.LoadingFinishListener;
import com.welvelio.adsplugin.utils.ServiceUtils;

/**
 * Short loading screen with a ProgressWheel. It finishes after a moment and then tells the
 * listener it was started with, if any.
 */
public class LoadingActivity extends Activity {
    private static LoadingFinishListener finishListener;

    public static void showBannerOverlay(Context ctx) {
        showLoading(ctx, null);
    }

    /**
     * Returns false when the loading screen could not be started.
     */
    public static boolean showLoadingOverlay(Context ctx) {
        try {
            showLoading(ctx, null);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static void showLoading(Context ctx, LoadingFinishListener listener) {
        finishListener = listener;
        ServiceUtils.startActivity(ctx, new Intent(ctx, LoadingActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.loading_activity);
        // The listener is taken and cleared at once, so a later showLoading without a listener
        // cannot fire this one again.
        final LoadingFinishListener listener = finishListener;
        finishListener = null;
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                // The screen finishes 1500 ms after creation, before the listener is told.
                finish();
                if (listener != null) {
                    listener.onFinished();
                }
            }
        }, 1500);
    }
}
