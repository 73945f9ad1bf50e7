// Stand-in for Firebase Firestore's DocumentReference (not served): reads, writes and listens to one document of the in-memory store.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.LinkedHashMap;
import java.util.Map;

public class DocumentReference {
    private final FirebaseFirestore firestore;
    private final String path;

    DocumentReference(FirebaseFirestore firestore, String path) {
        this.firestore = firestore;
        this.path = path;
    }

    public String getId() {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    public String getPath() {
        return path;
    }

    public FirebaseFirestore getFirestore() {
        return firestore;
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(firestore, path + "/" + collectionPath);
    }

    public Task<DocumentSnapshot> get() {
        return Tasks.forResult(new DocumentSnapshot(this, firestore.read(path)));
    }

    /** Replaces the document with the given fields (a Map, or an object converted field by field). */
    @SuppressWarnings("unchecked")
    public Task<Void> set(Object data) {
        Map<String, Object> fields;
        if (data instanceof Map) {
            fields = new LinkedHashMap<>((Map<String, Object>) data);
        } else {
            // Objects pass through Gson, so their fields are read directly and every number comes
            // back as a Double. Firestore instead maps getters and keeps whole numbers as Long.
            Gson gson = new Gson();
            fields = gson.fromJson(gson.toJson(data), new TypeToken<LinkedHashMap<String, Object>>() { }.getType());
        }
        firestore.write(this, fields);
        return Tasks.forResult(null);
    }

    public Task<Void> delete() {
        firestore.write(this, null);
        return Tasks.forResult(null);
    }

    public ListenerRegistration addSnapshotListener(EventListener<DocumentSnapshot> listener) {
        return firestore.listen(this, listener);
    }
}
