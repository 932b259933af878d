// Stand-in for Cloud Firestore (see FirebaseFirestore): whether a read came from the local cache.
package com.google.firebase.firestore;

/**
 * Has no hasPendingWrites, unlike the library.
 */
public class SnapshotMetadata {

    private final boolean fromCache;

    SnapshotMetadata(boolean fromCache) {
        this.fromCache = fromCache;
    }

    public boolean isFromCache() {
        return fromCache;
    }
}
