package t.tc.mtm.slky.cegcp.dialogs

import kotlin.math.roundToInt

object NumberUtils {
    /**
     * Rounds half up to the nearest whole number, e.g. 20.5 becomes 21.
     */
    @JvmStatic
    fun roundToInt(value: Float): Int = value.roundToInt()
}
