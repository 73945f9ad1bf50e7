/*
 * Cuts a path out of a canvas's clip area via Canvas.clipOutPath and returns its result.
 */
package t.tc.mtm.slky.cegcp.dialogs

import android.graphics.Canvas
import android.graphics.Path

object PathClipper {
    fun clipOut(canvas: Canvas, path: Path): Boolean {
        return canvas.clipOutPath(path)
    }
}
