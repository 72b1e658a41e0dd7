// Stand-in for Cloud Firestore (a server, not available here): documents are answered from an
// in-memory store, document path -> fields.
package com.google.firebase.firestore;

import java.util.HashMap;
import java.util.Map;

public class FirebaseFirestore {
    static final Map<String, Map<String, Object>> store = new HashMap<String, Map<String, Object>>();
    private static final FirebaseFirestore instance = new FirebaseFirestore();

    public static FirebaseFirestore getInstance() {
        return instance;
    }

    public DocumentReference document(String path) {
        return new DocumentReference(path);
    }
}
