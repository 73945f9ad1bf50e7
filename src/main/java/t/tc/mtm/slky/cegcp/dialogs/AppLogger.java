/*
 * Static wrappers over android.util.Log that callers pick by name: debug, logDebug and log all
 * write at debug level, info at info level, and both error and logError at error level, the
 * three-argument forms also passing the throwable for its stack trace.
 */
package t.tc.mtm.slky.cegcp.dialogs;

import android.util.Log;

/**
 * The app's logcat front end. Messages that are null are logged as the text "null".
 */
public final class AppLogger {
    /**
     * Private so the class is only used through its static methods.
     */
    private AppLogger() {
    }

    public static void debug(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void logDebug(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void log(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void info(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }

    public static void error(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }

    public static void error(String tag, String message, Throwable throwable) {
        Log.e(tag, String.valueOf(message), throwable);
    }

    public static void logError(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }

    public static void logError(String tag, String message, Throwable throwable) {
        Log.e(tag, String.valueOf(message), throwable);
    }
}
