// Stand-in for Cloud Firestore (see FirebaseFirestore): one document of the in-memory store.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

public class DocumentReference {

    final CollectionReference collection;
    final String id;

    DocumentReference(CollectionReference collection, String id) {
        this.collection = collection;
        this.id = id;
    }

    /**
     * Writes a map, or the public fields of an object. With merge the fields are added to those
     * already stored; otherwise they replace the document. Whole numbers are kept as Long and
     * fractions as Double, as the server keeps them.
     */
    public Task<Void> set(Object data, SetOptions options) {
        Map<String, Object> fields = new HashMap<>();
        if (data instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) data).entrySet()) {
                fields.put(String.valueOf(entry.getKey()), entry.getValue());
            }
        } else {
            try {
                for (Field field : data.getClass().getFields()) {
                    if (!Modifier.isStatic(field.getModifiers())) {
                        fields.put(field.getName(), field.get(data));
                    }
                }
            } catch (IllegalAccessException e) {
                return Tasks.forException(e);
            }
        }
        for (Map.Entry<String, Object> entry : fields.entrySet()) {
            Object value = entry.getValue();
            if (value instanceof Integer || value instanceof Short || value instanceof Byte) {
                entry.setValue(((Number) value).longValue());
            } else if (value instanceof Float) {
                entry.setValue(((Number) value).doubleValue());
            }
        }
        Map<String, Map<String, Object>> documents = collection.store.collections.get(collection.path);
        if (options != null && options.merge && documents.containsKey(id)) {
            // Merges only top-level fields, so a nested map replaces the stored one; the library's
            // merge combines nested maps field by field.
            documents.get(id).putAll(fields);
        } else {
            documents.put(id, fields);
        }
        // Completes at once even while the network is off; the library's task waits for the server
        // to confirm the write.
        return Tasks.forResult(null);
    }

    public Task<DocumentSnapshot> get() {
        Map<String, Object> data = collection.store.collections.get(collection.path).get(id);
        return Tasks.forResult(new DocumentSnapshot(this, data, new SnapshotMetadata(collection.store.offline)));
    }
}
