package t.tc.mtm.slky.cegcp.dialogs

import android.util.Log
import okhttp3.logging.HttpLoggingInterceptor

/**
 * Writes the HTTP log lines of the API clients to logcat.
 */
class HttpLogger : HttpLoggingInterceptor.Logger {
    override fun log(message: String) {
        Log.d(TAG, message)
    }

    companion object {
        private const val TAG = "ApiHttp"
    }
}
