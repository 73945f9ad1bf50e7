package t.tc.mtm.slky.cegcp.dialogs

import android.util.Log

/**
 * Logging front of the rider-tracking code; every level writes to android.util.Log under the
 * caller's tag.
 */
object AppLog {

    @JvmStatic
    fun d(tag: String, msg: String) {
        Log.d(tag, msg)
    }

    @JvmStatic
    fun log(tag: String, msg: String) {
        Log.i(tag, msg)
    }

    @JvmStatic
    fun debug(tag: String, msg: String) {
        Log.d(tag, msg)
    }

    @JvmStatic
    @JvmOverloads
    fun warn(tag: String, msg: String, t: Throwable? = null) {
        Log.w(tag, msg, t)
    }

    @JvmStatic
    @JvmOverloads
    fun error(tag: String, msg: String, t: Throwable? = null) {
        Log.e(tag, msg, t)
    }
}
