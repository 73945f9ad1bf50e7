package com.pelrolia.sdk.common

import java.security.MessageDigest

object LoyaltyGlobalAppUtil {
    /**
     * File-name-safe cache key of a lottie url (hex SHA-256), so the same url always maps to the
     * same cached file and different urls never share one.
     */
    @JvmStatic
    fun getFileKey(url: String): String {
        val digest = MessageDigest.getInstance("SHA-256").digest(url.toByteArray(Charsets.UTF_8))
        return digest.joinToString("") { "%02x".format(it) }
    }
}
