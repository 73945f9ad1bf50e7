/*
 * Reports whether the given activity currently runs in multi-window mode.
 */
package t.tc.mtm.slky.cegcp.dialogs

import android.app.Activity

object MultiWindowChecker {
    fun isInMultiWindow(activity: Activity): Boolean {
        return activity.isInMultiWindowMode
    }
}
