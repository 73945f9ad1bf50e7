package com.pelrolia.sdk.util

import android.util.Log

class AppUtil {
    companion object {
        private const val TAG = "PelroliaSdk"

        /** Logs a caught exception with its stack trace; the caller carries on. */
        @JvmStatic
        fun logException(exception: Throwable) {
            Log.e(TAG, exception.message ?: exception.javaClass.name, exception)
        }
    }
}
