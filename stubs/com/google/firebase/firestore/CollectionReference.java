// Stand-in for Cloud Firestore (see FirebaseFirestore): one collection of the in-memory store.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CollectionReference {

    final FirebaseFirestore store;
    final String path;

    CollectionReference(FirebaseFirestore store, String path) {
        this.store = store;
        this.path = path;
    }

    public DocumentReference document(String id) {
        return new DocumentReference(this, id);
    }

    /** All documents of the collection, in the order of their ids. */
    public Task<QuerySnapshot> get() {
        SnapshotMetadata metadata = new SnapshotMetadata(store.offline);
        List<QueryDocumentSnapshot> documents = new ArrayList<>();
        for (Map.Entry<String, Map<String, Object>> entry : store.collections.get(path).entrySet()) {
            documents.add(new QueryDocumentSnapshot(document(entry.getKey()), entry.getValue(), metadata));
        }
        // The task is already complete; the library's get is answered later, from the server or
        // cache.
        return Tasks.forResult(new QuerySnapshot(documents));
    }
}
