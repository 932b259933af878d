// Stand-in for Cloud Firestore (see FirebaseFirestore): a document that a collection read found.
package com.google.firebase.firestore;

import java.util.Map;

public class QueryDocumentSnapshot extends DocumentSnapshot {

    QueryDocumentSnapshot(DocumentReference reference, Map<String, Object> data, SnapshotMetadata metadata) {
        super(reference, data, metadata);
    }
}
