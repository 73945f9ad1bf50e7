// Stand-in for Firebase Firestore (not served): documents are kept in memory per instance; snapshot listeners run on the main looper.
package com.google.firebase.firestore;

import android.os.Handler;
import android.os.Looper;

import com.google.firebase.FirebaseApp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FirebaseFirestore {
    private static final String DEFAULT_NAME = "[DEFAULT]";
    private static final Map<String, FirebaseFirestore> INSTANCES = new HashMap<>();

    private final Map<String, Map<String, Object>> documents = new HashMap<>();
    private final Map<String, List<Registration>> listeners = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private FirebaseFirestore() {
    }

    public static FirebaseFirestore getInstance() {
        return forName(DEFAULT_NAME);
    }

    public static FirebaseFirestore getInstance(FirebaseApp app) {
        return forName(app.getName());
    }

    private static synchronized FirebaseFirestore forName(String name) {
        FirebaseFirestore instance = INSTANCES.get(name);
        if (instance == null) {
            instance = new FirebaseFirestore();
            INSTANCES.put(name, instance);
        }
        return instance;
    }

    /**
     * Paths are not checked here. Firestore throws IllegalArgumentException for a collection path
     * with an even number of segments or a document path with an odd number.
     */
    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(this, collectionPath);
    }

    public DocumentReference document(String documentPath) {
        return new DocumentReference(this, documentPath);
    }

    /** A copy of the stored fields, or null when the document does not exist. */
    synchronized Map<String, Object> read(String path) {
        Map<String, Object> data = documents.get(path);
        return data == null ? null : new LinkedHashMap<>(data);
    }

    /** Stores (or, with null, deletes) a document and tells its listeners. */
    void write(DocumentReference ref, Map<String, Object> data) {
        List<Registration> toNotify;
        synchronized (this) {
            if (data == null) {
                documents.remove(ref.getPath());
            } else {
                documents.put(ref.getPath(), new LinkedHashMap<>(data));
            }
            List<Registration> registered = listeners.get(ref.getPath());
            toNotify = registered == null ? new ArrayList<>() : new ArrayList<>(registered);
        }
        for (Registration registration : toNotify) {
            registration.dispatch();
        }
    }

    ListenerRegistration listen(DocumentReference ref, EventListener<DocumentSnapshot> listener) {
        Registration registration = new Registration(ref, listener);
        synchronized (this) {
            List<Registration> registered = listeners.get(ref.getPath());
            if (registered == null) {
                registered = new ArrayList<>();
                listeners.put(ref.getPath(), registered);
            }
            registered.add(registration);
        }
        // Like Firestore, a new listener first receives the current state of the document.
        registration.dispatch();
        return registration;
    }

    private final class Registration implements ListenerRegistration {
        private final DocumentReference ref;
        private final EventListener<DocumentSnapshot> listener;
        private volatile boolean removed;

        Registration(DocumentReference ref, EventListener<DocumentSnapshot> listener) {
            this.ref = ref;
            this.listener = listener;
        }

        void dispatch() {
            mainHandler.post(() -> {
                if (!removed) {
                    // The error argument is always null in this stub, while Firestore passes a
                    // FirebaseFirestoreException, for example when access is denied.
                    listener.onEvent(new DocumentSnapshot(ref, read(ref.getPath())), null);
                }
            });
        }

        @Override
        public void remove() {
            removed = true;
            synchronized (FirebaseFirestore.this) {
                List<Registration> registered = listeners.get(ref.getPath());
                if (registered != null) {
                    registered.remove(this);
                }
            }
        }
    }
}
