/*
 * Turns an order's preparing or delivery window into a countdown label and an active flag.
 * formatOrderDisplayTime converts the phase's minute offsets into millisecond bounds and passes
 * them to formatTimeRange. That method gets rounded minutes left from minutesUntilStart and
 * minutesUntilEnd, treats a value equal to NO_TIME as absent, and builds the text with the
 * caller's singular and plural unit words.
 */
package t.tc.mtm.slky.cegcp.dialogs

import android.content.Context
import com.torlevex.firestore.OrderPhase

class OrderTimeFormatter(val context: Context) {
    /**
     * Timestamps are milliseconds on the same clock as the current time passed in, and each range
     * pair holds minute offsets from its phase timestamp.
     */
    data class OrderStatus(
        val orderId: String,
        val preparingTimestamp: Long,
        val deliveryTimestamp: Long,
        val preparingTimeRange: Pair<Int, Int>, // (x-y) minutes
        val deliveryTimeRange: Pair<Int, Int> // (x-y) minutes
    )

    var NO_TIME = 0 // Marks a missing or elapsed time

    fun formatOrderDisplayTime(
        minuteOneFormat: String,
        minuteMoreFormat: String,
        currentTimeMillis: Long,
        order: OrderStatus,
        phase: OrderPhase
    ): Pair<Int, String> {
        // With preparingTimestamp 0 and range (5, 10), the bounds are 300000 and 600000 ms.
        val formattedTime = when (phase) {
            OrderPhase.PREPARING -> {
                // Show the preparing range
                formatTimeRange(
                    minuteOneFormat, minuteMoreFormat, currentTimeMillis,
                    order.preparingTimestamp + order.preparingTimeRange.first * 60 * 1000L,
                    order.preparingTimestamp + order.preparingTimeRange.second * 60 * 1000L,
                    "preparing"
                )
            }

            OrderPhase.DELIVERY -> {
                // Show the delivery range
                formatTimeRange(
                    minuteOneFormat, minuteMoreFormat, currentTimeMillis,
                    order.deliveryTimestamp + order.deliveryTimeRange.first * 60 * 1000L,
                    order.deliveryTimestamp + order.deliveryTimeRange.second * 60 * 1000L,
                    "delivery"
                )
            }
        }

        return formattedTime
    }

    fun describePhase(minuteOneFormat: String, minuteMoreFormat: String, currentTimeMillis: Long, order: OrderStatus, phase: OrderPhase): Pair<Int, String> =
        formatOrderDisplayTime(minuteOneFormat, minuteMoreFormat, currentTimeMillis, order, phase)

    fun formatTimeRange(
        minuteOneFormat: String,
        minuteMoreFormat: String,
        currentTime: Long,
        startTime: Long,
        endTime: Long,
        label: String
    ): Pair<Int, String> {
        // At current time 120000 with those bounds, start is 3 and end is 8, giving "3 - 8" plus
        // the plural word; at 420000 only the end is left, giving 3 minutes.
        val startMinutes = minutesUntilStart(currentTime, startTime)
        val endMinutes = minutesUntilEnd(currentTime, endTime)
        val noTime = NO_TIME

        val displayTime = if (startMinutes != noTime && endMinutes != noTime) {
            "$startMinutes - ${formatMinutes(context, minuteOneFormat, minuteMoreFormat, endMinutes)}" // min-max
        } else if (startMinutes != noTime) {
            formatMinutes(context, minuteOneFormat, minuteMoreFormat, startMinutes)
        } else if (endMinutes != noTime) {
            formatMinutes(context, minuteOneFormat, minuteMoreFormat, endMinutes)
        } else {
            "" // No valid time
        }

        // Active while there is text and the range has not ended yet
        val active = if (displayTime.isNotEmpty() &&
            (currentTime < startTime || startTime <= currentTime && currentTime <= endTime)
        ) 1 else 0

        // The first value is 1 while the text is non-empty and the end bound has not passed,
        // otherwise 0.
        return (active to displayTime)
    }

    fun minutesUntilEnd(currentTime: Long, endTime: Long): Int {
        val diff = endTime - currentTime
        // Rounds to the nearest minute, so 90 s gives 2, while anything under 30 s gives 0, which
        // formatTimeRange then treats as no time.
        return if (diff > 0) Math.round(diff / 60000.0).toInt() else 0 // Convert to minutes, rounded
    }

    fun minutesUntilStart(currentTime: Long, startTime: Long): Int {
        val diff = startTime - currentTime
        return if (diff > 0) Math.round(diff / 60000.0).toInt() else 0 // Convert to minutes, rounded
    }

    fun formatMinutes(context: Context, minuteOneFormat: String, minuteMoreFormat: String, minutes: Int): String {
        // Only counts above 1 take the plural word, so 0 and 1 use the singular.
        return if (minutes > 1) "$minutes $minuteMoreFormat" else "$minutes $minuteOneFormat"
    }
}
