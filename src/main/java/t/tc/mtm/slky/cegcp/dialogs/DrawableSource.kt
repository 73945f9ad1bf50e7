/*
 * An ImageSource that also exposes a read-only Android Drawable.
 */
package t.tc.mtm.slky.cegcp.dialogs

import android.graphics.drawable.Drawable

interface DrawableSource : ImageSource {

    val drawable: Drawable
}
