/*
 * Adds a blank full-size view on top of the given container. Its click listener makes it take
 * touches until the first tap removes it, and any exception while adding is ignored.
 */
package com.welvelio.adsplugin.ads;

import android.view.View;
import android.view.ViewGroup;

final class CoverMaskRunnable implements Runnable {
    private ActivityTracker tracker;

    final ViewGroup container;

    CoverMaskRunnable(ActivityTracker tracker, ViewGroup container) {
        this.tracker = tracker;
        this.container = container;
    }

    @Override
    public final void run() {
        try {
            View view = new View(tracker.helper.context);
            this.container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            view.setOnClickListener(new CoverClickListener(this));
        } catch (Exception e) {
        }
    }

}
