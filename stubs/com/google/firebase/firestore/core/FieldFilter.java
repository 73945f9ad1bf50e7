// Stand-in for Firebase Firestore's core.FieldFilter (not served): a query filter on one field; the code only names the type.
package com.google.firebase.firestore.core;

public class FieldFilter {
}
