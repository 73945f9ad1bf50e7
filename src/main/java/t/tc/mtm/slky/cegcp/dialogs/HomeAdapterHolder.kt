package t.tc.mtm.slky.cegcp.dialogs

import android.content.Context
import android.text.format.DateUtils
import java.util.Calendar
import java.util.concurrent.TimeUnit

/**
 * Date texts of the notification-centre rows. Message dates are CleverTap inbox dates, in epoch
 * seconds.
 */
class HomeAdapterHolder {

    /** The message date as a day label ("Today", "Yesterday" or a short date). */
    fun formatTime(context: Context, dateSeconds: Long): String = dayLabel(context, dateSeconds)

    /**
     * The day label of a message, or null when it falls on the same day as the message above it,
     * so a label is shown once per day.
     */
    fun formatTimeRange(context: Context, dateSeconds: Long, previousDateSeconds: Long): String? =
        if (sameDay(dateSeconds, previousDateSeconds)) null else dayLabel(context, dateSeconds)

    /** The day label shown as a row's date. */
    fun formatTitle(context: Context, dateSeconds: Long): String = dayLabel(context, dateSeconds)

    /** When the message was sent, relative to now ("5 minutes ago"). */
    fun format(context: Context, dateSeconds: Long): String =
        DateUtils.getRelativeTimeSpanString(
            TimeUnit.SECONDS.toMillis(dateSeconds),
            System.currentTimeMillis(),
            DateUtils.MINUTE_IN_MILLIS
        ).toString()

    /** The inbox date (epoch seconds) before which messages older than [days] days lie. */
    fun toDeleteTimestamp(days: Int): Long =
        TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()) - TimeUnit.DAYS.toSeconds(days.toLong())

    private fun dayLabel(context: Context, dateSeconds: Long): String {
        val millis = TimeUnit.SECONDS.toMillis(dateSeconds)
        return if (DateUtils.isToday(millis) || DateUtils.isToday(millis + DateUtils.DAY_IN_MILLIS)) {
            DateUtils.getRelativeTimeSpanString(millis, System.currentTimeMillis(), DateUtils.DAY_IN_MILLIS).toString()
        } else {
            DateUtils.formatDateTime(context, millis, DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_ABBREV_MONTH)
        }
    }

    private fun sameDay(firstSeconds: Long, secondSeconds: Long): Boolean {
        val first = Calendar.getInstance().apply { timeInMillis = TimeUnit.SECONDS.toMillis(firstSeconds) }
        val second = Calendar.getInstance().apply { timeInMillis = TimeUnit.SECONDS.toMillis(secondSeconds) }
        return first.get(Calendar.YEAR) == second.get(Calendar.YEAR) &&
            first.get(Calendar.DAY_OF_YEAR) == second.get(Calendar.DAY_OF_YEAR)
    }
}
