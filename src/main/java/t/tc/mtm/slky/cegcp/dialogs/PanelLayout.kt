/*
 * Declares a panel that reports its orientation and whether it can collapse, with fixed named
 * values for orientation and sheet state.
 */
package t.tc.mtm.slky.cegcp.dialogs

interface PanelLayout : BasePanel {

    /**
     * This is neither a data class nor an enum, so instances compare by reference; use the
     * VERTICAL and HORIZONTAL constants.
     */
    class Orientation(val description: String) {

        override fun toString(): String {
            return description
        }

        companion object {
            @JvmField
            val VERTICAL = Orientation("VERTICAL")

            @JvmField
            val HORIZONTAL = Orientation("HORIZONTAL")
        }
    }

    class SheetState(val description: String) {

        override fun toString(): String {
            return description
        }

        companion object {
            @JvmField
            val FLAT = SheetState("FLAT")

            @JvmField
            val HALF_OPENED = SheetState("HALF_OPENED")
        }
    }

    fun isCollapsible(): Boolean

    fun getOrientation(): Orientation
}
