// Stand-in for the Unity Ads 3 SDK (not available here): runs a task on the main looper (posted, never inline).
package com.unity3d.services.core.misc;

import android.os.Handler;
import android.os.Looper;

public final class Utilities {
    public static void runOnUiThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
