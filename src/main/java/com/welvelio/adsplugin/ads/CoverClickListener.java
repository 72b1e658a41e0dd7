/*
 * Removes the tapped mask view from the container it was added to, so one tap dismisses it.
 */
package com.welvelio.adsplugin.ads;

import android.view.View;

final class CoverClickListener implements View.OnClickListener {
    private CoverMaskRunnable cover;

    CoverClickListener(CoverMaskRunnable runnable) {
        this.cover = runnable;
    }

    @Override
    public final void onClick(View view) {
        this.cover.container.removeView(view);
    }

}
