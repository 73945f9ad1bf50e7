// Stand-in for Firestore's protocol type com.google.firestore.v1.BloomFilter (not served); the code only names the type.
package com.google.firestore.v1;

public final class BloomFilter {
}
