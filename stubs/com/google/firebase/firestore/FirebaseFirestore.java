// Stand-in for Cloud Firestore, a server that can't be had here: a small store kept in memory for
// the life of the process, documents per collection, answered with real Tasks whose listeners run
// on the main thread.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class FirebaseFirestore {

    private static FirebaseFirestore instance;
    final Map<String, TreeMap<String, Map<String, Object>>> collections = new HashMap<>();
    /** While the network is off, reads are answered from what is kept here, marked as cached. */
    boolean offline;

    public static FirebaseFirestore getInstance() {
        if (instance == null) {
            instance = new FirebaseFirestore();
        }
        return instance;
    }

    public CollectionReference collection(String path) {
        if (!collections.containsKey(path)) {
            collections.put(path, new TreeMap<String, Map<String, Object>>());
        }
        return new CollectionReference(this, path);
    }

    public Task<Void> disableNetwork() {
        // Reads then still find every stored document, where the library's get fails for one it
        // has not cached.
        offline = true;
        return Tasks.forResult(null);
    }
}
