// Stand-in for the Chartboost SDK (not available here): the lifecycle calls do nothing.
package com.chartboost.sdk;

import android.app.Activity;

public class Chartboost {

    public static void onCreate(Activity activity) {
    }

    public static void onStart(Activity activity) {
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }

    public static void onStop(Activity activity) {
    }

    public static void onDestroy(Activity activity) {
    }
}
