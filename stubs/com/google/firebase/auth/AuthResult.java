// Stand-in for Firebase Auth's AuthResult (firebase-auth, not served): the result of a sign-in.
package com.google.firebase.auth;

public interface AuthResult {
}
