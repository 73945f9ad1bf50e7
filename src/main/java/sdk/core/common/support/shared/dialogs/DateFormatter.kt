package sdk.core.common.support.shared.dialogs

import android.content.Context
import android.text.format.DateUtils
import app.shared.core.common.util.dialogs.TimeUtils
import com.app.ridertrackinglibrary.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit

/**
 * Date and time texts of the tracking screens and the home widget. Times are epoch milliseconds;
 * a null or blank time zone formats in the device zone, and a null time gives "".
 */
object DateFormatter {

    private const val DEFAULT_DATE_PATTERN = "dd MMM yyyy"

    fun formatDate(millis: Long?, timeZone: String? = null, pattern: String = DEFAULT_DATE_PATTERN): String =
        format(millis, timeZone, pattern)

    fun formatTime(millis: Long?, timeZone: String? = null, pattern: String = "hh:mm a"): String =
        format(millis, timeZone, pattern)

    /** Clock time without the day-period marker, for example "07:45". */
    fun formatDateDefault(millis: Long?, timeZone: String?): String = format(millis, timeZone, "hh:mm")

    /** The day-period marker alone ("am"/"pm" in the device language). */
    fun formatTimeUnit(millis: Long?, timeZone: String?): String = format(millis, timeZone, "a")

    /** Epoch milliseconds of a tracking timestamp; blank or unreadable gives 0. */
    fun toMillis(timestamp: String): Long = TimeUtils.parseTime(timestamp)

    /** Whole hours from start to end. */
    fun hoursBetween(startMillis: Long, endMillis: Long): Long =
        TimeUnit.MILLISECONDS.toHours(endMillis - startMillis)

    /** "Last updated 3 minutes ago": the relative time of the last payload, in whole minutes. */
    fun getLastRefreshText(context: Context, payloadUpdateTime: Long, nowMillis: Long): String {
        val relative = DateUtils.getRelativeTimeSpanString(
            payloadUpdateTime, nowMillis, DateUtils.MINUTE_IN_MILLIS
        )
        return context.getString(R.string.sdk_last_refresh_format, relative)
    }

    private fun format(millis: Long?, timeZone: String?, pattern: String): String {
        if (millis == null) return ""
        val formatter = SimpleDateFormat(pattern, Locale.getDefault())
        if (!timeZone.isNullOrBlank()) formatter.timeZone = TimeZone.getTimeZone(timeZone)
        return formatter.format(Date(millis))
    }
}
