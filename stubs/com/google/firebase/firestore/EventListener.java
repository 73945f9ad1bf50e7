// Stand-in for Firebase Firestore's EventListener (not served): receives a snapshot or an error.
package com.google.firebase.firestore;

public interface EventListener<T> {
    void onEvent(T value, FirebaseFirestoreException error);
}
