package t.tc.mtm.slky.cegcp.dialogs

import app.shared.core.common.util.dialogs.TimeUtils
import com.app.ridertrackinglibrary.entity.ArrivalStatus

object ArrivalStatusCalculator {

    // Determines the arrival status together with the minutes between creation and delivery
    fun getArrivalStatus(
        orderCreatedAt: String,
        orderDeliveredAt: String,
        storePromiseAndBufferTime: Pair<Int, Int>
    ): Pair<ArrivalStatus, Int> {
        // Whole minutes, truncated by toInt.
        val timeDifferenceMin: Int = minutesBetween(orderCreatedAt, orderDeliveredAt)
        // Example: promise 30 and buffer 10 give 40, so 45 minutes is DELAYED, 40 is ON_TIME and
        // 35 is BEFORE_TIME.
        val promiseTimeInHoursAndMin: Int = storePromiseAndBufferTime.first + storePromiseAndBufferTime.second

        return when {
            timeDifferenceMin > promiseTimeInHoursAndMin -> Pair(
                ArrivalStatus.DELAYED,
                timeDifferenceMin
            )

            timeDifferenceMin < promiseTimeInHoursAndMin -> Pair(
                ArrivalStatus.BEFORE_TIME,
                timeDifferenceMin
            )

            else -> Pair(ArrivalStatus.ON_TIME, timeDifferenceMin)
        }
    }

    // Helper function to calculate minutes difference
    fun minutesBetween(orderCreatedAt: String, orderDeliveredAt: String): Int {
        val minutesDiff = TimeUtils.diffInMinutes(
            TimeUtils.parseTime(orderCreatedAt),
            TimeUtils.parseTime(orderDeliveredAt)
        ).toInt()
        return minutesDiff
    }

    /**
     * A creation time that is neither String nor Long, including null or an Int, falls back to 0L,
     * so the elapsed time counts from the epoch.
     */
    suspend fun estimateArrivalStatus(
        rawOrderCreatedAt: Any?,//Order creation time as a date string or epoch millis
        promiseTime: Int,
        bufferTime: Int,
        storePromiseAndBufferTime: Pair<Int, Int>//Store's promiseTimeInMinutes to BufferTimeInMinutes
    ): ArrivalStatus {
        // Get the store's total promised and buffer time in minutes
        val orderPromiseAndBuffer = storePromiseAndBufferTime.first + storePromiseAndBufferTime.second

        // Parse the order creation time
        val createdAtMillis = when (rawOrderCreatedAt) {
            is String -> TimeUtils.parseTime(rawOrderCreatedAt)
            is Long -> rawOrderCreatedAt
            else -> 0L
        }

        // Remaining minutes after subtracting the time elapsed since creation
        val calculatedArrivalTimeInMin =
            (orderPromiseAndBuffer - TimeUtils.diffInMinutes(createdAtMillis, System.currentTimeMillis())).toInt()

        val receivedBuffTime = promiseTime + bufferTime

        // Example: store 30 plus 10 is 40, and 15 minutes elapsed leaves 25. Received 20 plus 5 is
        // ON_TIME, 30 is DELAYED and 20 is BEFORE_TIME.
        return when {
            receivedBuffTime > calculatedArrivalTimeInMin -> ArrivalStatus.DELAYED
            receivedBuffTime < calculatedArrivalTimeInMin -> ArrivalStatus.BEFORE_TIME
            else -> ArrivalStatus.ON_TIME
        }
    }
}
