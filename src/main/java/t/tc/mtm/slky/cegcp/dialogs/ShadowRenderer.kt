/*
 * Takes a neumorphic shape appearance and nullable bounds, then writes a shape outline into a Path
 * for a Canvas.
 */
package t.tc.mtm.slky.cegcp.dialogs

import android.graphics.Canvas
import android.graphics.Path
import android.graphics.Rect

import soup.neumorphism.NeumorphShapeAppearanceModel

interface ShadowRenderer {
    fun setShapeAppearance(shapeAppearance: NeumorphShapeAppearanceModel)

    fun setBounds(bounds: Rect?)

    fun getPath(canvas: Canvas, path: Path)
}
