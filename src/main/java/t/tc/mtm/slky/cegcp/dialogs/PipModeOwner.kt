package t.tc.mtm.slky.cegcp.dialogs

import androidx.core.app.PictureInPictureModeChangedInfo

import androidx.core.util.Consumer

/**
 * Registers and unregisters listeners for picture-in-picture mode changes, which arrive as
 * PictureInPictureModeChangedInfo values.
 */
interface PipModeOwner {
    fun addOnPictureInPictureModeChangedListener(listener: Consumer<PictureInPictureModeChangedInfo>)

    fun removeOnPictureInPictureModeChangedListener(
        listener: Consumer<PictureInPictureModeChangedInfo>
    )

}
