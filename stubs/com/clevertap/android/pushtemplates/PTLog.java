// Stand-in for CleverTap Push Templates' PTLog (com.clevertap.android:push-templates, not served): logs under the push-templates tag.
package com.clevertap.android.pushtemplates;

import android.util.Log;

public final class PTLog {
    private static final String TAG = "PTLog";

    private PTLog() {
    }

    public static void verbose(String message) {
        Log.v(TAG, message);
    }

    public static void debug(String message) {
        Log.d(TAG, message);
    }
}
