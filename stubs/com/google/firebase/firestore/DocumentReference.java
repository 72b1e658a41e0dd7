// Stand-in for Cloud Firestore's DocumentReference (not available here): get() answers from the
// in-memory store of FirebaseFirestore.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;

public class DocumentReference {
    private final String path;

    DocumentReference(String path) {
        this.path = path;
    }

    public Task<DocumentSnapshot> get() {
        return new Task<DocumentSnapshot>(new DocumentSnapshot(FirebaseFirestore.store.get(path)));
    }
}
