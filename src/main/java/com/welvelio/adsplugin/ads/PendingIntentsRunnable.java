/*
 * Calls ServiceUtils.startAllPendingIntents with the helper's context. ActivityTracker posts it
 * 5000 ms after every activity resume.
 */
package com.welvelio.adsplugin.ads;

import com.welvelio.adsplugin.utils.ServiceUtils;

final class PendingIntentsRunnable implements Runnable {
    private ActivityTracker tracker;

    PendingIntentsRunnable(ActivityTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public final void run() {
        ServiceUtils.startAllPendingIntents(this.tracker.helper.context);
    }

}
