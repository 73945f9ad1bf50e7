package t.tc.mtm.slky.cegcp.dialogs

/**
 * One side of a Size: an exact pixel count, or Unspecified when the side is left open.
 */
sealed class SizeDimension {
    data class Exact(val value: Int) : SizeDimension()

    object Unspecified : SizeDimension() {
        override fun toString() = "SizeDimension.Unspecified"
    }
}
