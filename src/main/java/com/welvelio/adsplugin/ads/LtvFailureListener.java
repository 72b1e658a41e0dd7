/*
 * Failure callback for a Play Services Task owned by an LtvDataFetcher. It only logs the exception
 * message as an LTV error event through the fetcher's helper.
 */
package com.welvelio.adsplugin.ads;

import android.support.annotation.NonNull;

import com.google.android.gms.tasks.OnFailureListener;

final class LtvFailureListener implements OnFailureListener {
    private LtvDataFetcher owner;

    LtvFailureListener(LtvDataFetcher owner) {
        this.owner = owner;
    }

    @Override
    public final void onFailure(@NonNull Exception exception) {
        this.owner.helper.logEvent("LTV获取数据", "错误", exception.getMessage());
    }
}
