// Stand-in for Firebase Firestore's DocumentSnapshot (not served): the fields of one document at one moment, or none if it does not exist.
package com.google.firebase.firestore;

import com.google.gson.Gson;

import java.util.Map;

public class DocumentSnapshot {
    private final DocumentReference reference;
    private final Map<String, Object> data;

    DocumentSnapshot(DocumentReference reference, Map<String, Object> data) {
        this.reference = reference;
        this.data = data;
    }

    public String getId() {
        return reference.getId();
    }

    public DocumentReference getReference() {
        return reference;
    }

    public boolean exists() {
        return data != null;
    }

    public Map<String, Object> getData() {
        return data;
    }

    public Object get(String field) {
        return data == null ? null : data.get(field);
    }

    /** Converts the fields into an object of the given class, or gives null when the document does not exist. */
    public <T> T toObject(Class<T> valueType) {
        if (data == null) {
            return null;
        }
        Gson gson = new Gson();
        return gson.fromJson(gson.toJson(data), valueType);
    }
}
