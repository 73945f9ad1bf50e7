/*
 * Lets callers add and remove listeners for multi-window mode change notifications.
 */
package t.tc.mtm.slky.cegcp.dialogs

import androidx.core.app.MultiWindowModeChangedInfo

import androidx.core.util.Consumer

interface MultiWindowModeCallbacks {
	fun addOnMultiWindowModeChangedListener(listener: Consumer<MultiWindowModeChangedInfo>)
	fun removeOnMultiWindowModeChangedListener(listener: Consumer<MultiWindowModeChangedInfo>)
}
