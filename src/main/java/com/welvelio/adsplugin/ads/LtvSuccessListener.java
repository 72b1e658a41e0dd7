package com.welvelio.adsplugin.ads;

import android.support.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentSnapshot;

/**
 * Logs the LTV user document as an event: its data, or that there is none. A failed task is left
 * to LtvFailureListener.
 */
final class LtvSuccessListener implements OnCompleteListener<DocumentSnapshot> {
    private LtvDataFetcher owner;

    LtvSuccessListener(LtvDataFetcher owner) {
        this.owner = owner;
    }

    @Override
    public final void onComplete(@NonNull Task<DocumentSnapshot> task) {
        if (!task.isSuccessful()) {
            return;
        }
        DocumentSnapshot document = task.getResult();
        // A successful task always returns a snapshot; exists() tells a stored document from an
        // absent one.
        if (document.exists()) {
            // The whole data map is logged in its string form.
            this.owner.helper.logEvent("LTV获取数据", "成功", String.valueOf(document.getData()));
        } else {
            this.owner.helper.logEvent("LTV获取数据", "无数据", "");
        }
    }
}
