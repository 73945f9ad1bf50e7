package t.tc.mtm.slky.cegcp.dialogs

/**
 * Registers and unregisters listeners for picture-in-picture mode changes, which arrive as
 * PipModeState values.
 */
interface PipModeOwner {
    fun addOnPictureInPictureModeChangedListener(listener: ListenerCallback<PipModeState>)

    fun removeOnPictureInPictureModeChangedListener(
        listener: ListenerCallback<PipModeState>
    )

}
