package t.tc.mtm.slky.cegcp.dialogs

/**
 * One side of a Size: a pixel count, or Unspecified when the side is left open.
 */
sealed class SizeDimension {
    data class Pixels(val px: Int) : SizeDimension() {
        init {
            require(px > 0) { "px must be > 0." }
        }
    }

    object Unspecified : SizeDimension() {
        override fun toString() = "SizeDimension.Unspecified"
    }
}
