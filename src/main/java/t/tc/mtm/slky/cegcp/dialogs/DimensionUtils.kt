package t.tc.mtm.slky.cegcp.dialogs

import android.content.Context
import kotlin.math.roundToInt

/** Rounding and unit conversions for sizes and distances. */
object DimensionUtils {
    /** Rounds to the nearest whole number (halves away from zero). */
    @JvmStatic
    fun round(value: Double): Int = value.roundToInt()

    @JvmStatic
    fun dpToPx(context: Context, dp: Float): Int = (dp * context.resources.displayMetrics.density).roundToInt()
}
