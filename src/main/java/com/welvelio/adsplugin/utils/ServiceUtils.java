package com.welvelio.adsplugin.utils;

import android.content.Context;
import android.content.Intent;

import com.welvelio.adsplugin.ads.AdAppHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts activities from any context. While the app is in the background the intents wait and are
 * started when it comes back.
 */
public final class ServiceUtils {
    private static final List<Intent> pendingIntents = new ArrayList<>();

    public static void startActivity(Context context, Intent intent) {
        // This flag is needed when the context is not an activity, and queued intents keep it too.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (AdAppHelper.getInstance(context).inBackground) {
            pendingIntents.add(intent);
        } else {
            context.startActivity(intent);
        }
    }

    /**
     * Queued intents start in the order they were added, and then the queue is emptied.
     */
    public static void startAllPendingIntents(Context context) {
        for (Intent intent : pendingIntents) {
            context.startActivity(intent);
        }
        pendingIntents.clear();
    }
}
