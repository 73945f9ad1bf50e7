/*
 * Pair of SizeDimension values; ZERO has both width and height Unspecified.
 */
package t.tc.mtm.slky.cegcp.dialogs

public data class Size(
    val width: SizeDimension,
    val height: SizeDimension,
) {
    public companion object {
        @JvmField
        public val ZERO: Size = Size(SizeDimension.Unspecified, SizeDimension.Unspecified)
    }
}
