package t.tc.mtm.slky.cegcp.dialogs

import androidx.core.app.PictureInPictureModeChangedInfo as PipModeState

import androidx.core.util.Consumer as ListenerCallback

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
