// Stand-in for Firebase Firestore's FirebaseFirestoreException (not served): a failed read, write or listen, with its code.
package com.google.firebase.firestore;

import com.google.firebase.FirebaseException;

public class FirebaseFirestoreException extends FirebaseException {
    public enum Code { OK, CANCELLED, UNKNOWN, NOT_FOUND, PERMISSION_DENIED, UNAVAILABLE, UNAUTHENTICATED }

    private final Code code;

    public FirebaseFirestoreException(String detailMessage, Code code) {
        super(detailMessage);
        this.code = code;
    }

    public Code getCode() {
        return code;
    }
}
