package com.welvelio.adsplugin.ads;

import android.support.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.FirebaseFirestore;

/**
 * Takes a token and reads the user document at /packages/<package>/users/<token> from Firestore.
 * Any exception, including getResult() on a failed token task, is logged instead of thrown.
 */
final class LtvDataFetcher implements OnCompleteListener<String> {
    final AdAppHelper helper;

    LtvDataFetcher(AdAppHelper helper) {
        this.helper = helper;
    }

    @Override
    public final void onComplete(@NonNull Task<String> task) {
        try {
            String token = task.getResult();
            FirebaseFirestore.getInstance()
                    .document("/packages/" + helper.context.getPackageName() + "/users/" + token)
                    .get()
                    .addOnCompleteListener(new LtvSuccessListener(this))
                    .addOnFailureListener(new LtvFailureListener(this));
        } catch (Exception e) {
            helper.logEvent("LTV获取数据", "错误", e.getMessage());
        }
    }
}
