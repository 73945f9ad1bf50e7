package com.pelrolia.sdk.common

import android.content.Context
import java.io.File
import java.io.IOException

/**
 * Keeps downloaded lottie animations as text files in the app's cache directory, keyed by
 * LoyaltyGlobalAppUtil.getFileKey.
 */
object LoyaltyLottieCacheManager {

    private const val CACHE_DIR = "loyalty_lottie"

    private fun cacheFile(key: String, context: Context): File =
        File(File(context.cacheDir, CACHE_DIR), key)

    /** The cached text, or "" when nothing is cached under key or it cannot be read. */
    @JvmStatic
    fun readAllCachedText(key: String, context: Context): String {
        val file = cacheFile(key, context)
        return try {
            if (file.exists()) file.readText(Charsets.UTF_8) else ""
        } catch (e: IOException) {
            ""
        }
    }

    /** Replaces the text cached under key; a failed write leaves no partial entry behind. */
    @JvmStatic
    fun writeAllCachedText(key: String, text: String, context: Context) {
        val file = cacheFile(key, context)
        try {
            file.parentFile?.mkdirs()
            file.writeText(text, Charsets.UTF_8)
        } catch (e: IOException) {
            file.delete()
        }
    }
}
