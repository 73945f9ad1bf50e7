package t.tc.mtm.slky.cegcp.dialogs

import androidx.core.app.MultiWindowModeChangedInfo as MultiWindowModeInfo

import androidx.core.util.Consumer as ListenerCallback

/**
 * Removal takes the listener object itself, so callers must keep it.
 */
interface MultiWindowModeCallbacks {
	fun addOnMultiWindowModeChangedListener(listener: ListenerCallback<MultiWindowModeInfo>)
	fun removeOnMultiWindowModeChangedListener(listener: ListenerCallback<MultiWindowModeInfo>)
}
