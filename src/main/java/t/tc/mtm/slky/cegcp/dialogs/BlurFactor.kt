/*
 * Describes a blur: target size, radius, sampling step and overlay color.
 */
package t.tc.mtm.slky.cegcp.dialogs

import android.graphics.Color

data class BlurFactor(
    val width: Int,
    val height: Int,
    val radius: Int = 25,
    val sampling: Int = 1,
    val color: Int = Color.TRANSPARENT
)
