package lib.core.shared.common.base.dialogs

import android.content.Context
import com.app.ridertrackinglibrary.R
import com.torlevex.firestore.OrderPhase
import java.util.concurrent.TimeUnit

/**
 * Remaining time of an order against its promised window.
 *
 * Params carries the two reference times (startMillis: when preparation started, endMillis: when
 * the delivery leg was started) and a (promise, upper) minute window for each phase. The upper
 * value is 0 when no buffer is configured, which makes the estimate expire at once.
 *
 * calculate returns the minutes left until the upper bound (0 once it has passed) and the text to
 * show: "low-high" while the promise is still ahead, otherwise "high". With a context the text
 * carries the minute unit (sdk_minute_text plural); without one it is the bare numbers.
 */
class EtaCalculator(private val context: Context? = null) {

    data class Params(
        val startMillis: Long,
        val endMillis: Long,
        val store: Pair<Int, Int>,
        val destination: Pair<Int, Int>
    )

    fun calculate(nowMillis: Long, params: Params, phase: OrderPhase): Pair<Int, String> {
        // Preparing counts from the preparation start against the store window; the delivery
        // phase counts from the delivery start against the destination window.
        val (reference, window) = when (phase) {
            OrderPhase.PREPARING -> params.startMillis to params.store
            OrderPhase.DELIVERY -> params.endMillis to params.destination
        }
        val elapsed = TimeUnit.MILLISECONDS.toMinutes(nowMillis - reference).toInt()
        val high = window.second - elapsed
        if (window.second <= 0 || high <= 0) return 0 to ""
        val low = window.first - elapsed
        val text = if (low in 1 until high) "$low-${minutes(high)}" else minutes(high)
        return high to text
    }

    private fun minutes(value: Int): String =
        context?.resources?.getQuantityString(R.plurals.sdk_minute_text, value, value) ?: value.toString()
}
