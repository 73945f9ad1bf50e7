package t.tc.mtm.slky.cegcp.dialogs

/**
 * Removal takes the listener object itself, so callers must keep it.
 */
interface MultiWindowModeCallbacks {
	fun addOnMultiWindowModeChangedListener(listener: ListenerCallback<MultiWindowModeInfo>)
	fun removeOnMultiWindowModeChangedListener(listener: ListenerCallback<MultiWindowModeInfo>)
}
