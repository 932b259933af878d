// Stand-in for Cloud Firestore (see FirebaseFirestore): a copy of one document as it was read.
package com.google.firebase.firestore;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public class DocumentSnapshot {

    private final DocumentReference reference;
    private final Map<String, Object> data;
    private final SnapshotMetadata metadata;

    DocumentSnapshot(DocumentReference reference, Map<String, Object> data, SnapshotMetadata metadata) {
        this.reference = reference;
        this.data = data == null ? null : new HashMap<>(data);
        this.metadata = metadata;
    }

    public boolean exists() {
        return data != null;
    }

    public Map<String, Object> getData() {
        return data == null ? null : new HashMap<>(data);
    }

    /** Fills the public fields of a new T that have a stored value; null when there is no document. */
    public <T> T toObject(Class<T> valueType) {
        if (data == null) {
            return null;
        }
        try {
            T object = valueType.getConstructor().newInstance();
            // Only public fields are filled; the library's mapper also uses setters.
            for (Field field : valueType.getFields()) {
                Object value = data.get(field.getName());
                if (value instanceof Number) {
                    Number number = (Number) value;
                    Class<?> type = field.getType();
                    if (type == int.class || type == Integer.class) {
                        // Narrows with intValue, so an out-of-range long wraps; the library's
                        // mapper throws instead.
                        value = number.intValue();
                    } else if (type == long.class || type == Long.class) {
                        value = number.longValue();
                    } else if (type == float.class || type == Float.class) {
                        value = number.floatValue();
                    } else if (type == double.class || type == Double.class) {
                        value = number.doubleValue();
                    }
                }
                if (value != null) {
                    field.set(object, value);
                }
            }
            return object;
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Could not deserialize object of " + valueType, e);
        }
    }

    public DocumentReference getReference() {
        return reference;
    }

    public SnapshotMetadata getMetadata() {
        return metadata;
    }
}
