package t.tc.mtm.slky.cegcp.dialogs

import android.util.Log
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlin.jvm.JvmStatic

object DateUtils2 {
    /**
     * Reformats a date string from an input format to an output format.
     */
    @JvmStatic
    fun reformatDate(date: String?, originalFormat: String, requiredFormat: String): String {
        // Null or empty input returns an empty string before any formatter is built.
        if (StringUtils2.isNullOrEmpty(date)) return ""
        return try {
            // Locale.ENGLISH keeps month and day names the same whatever the device language is.
            val inFmt = SimpleDateFormat(originalFormat, Locale.ENGLISH)
            val outFmt = SimpleDateFormat(requiredFormat, Locale.ENGLISH)
            val parsed = inFmt.parse(date)
            if (parsed != null) outFmt.format(parsed) else ""
        } catch (e: Exception) {
            // Parse errors yield an empty string
            ""
        }
    }

    @JvmStatic
    fun convertFormat(date: String?, originalFormat: String, requiredFormat: String): String = reformatDate(date, originalFormat, requiredFormat)

    /**
     * Formats a timestamp to a date string using the specified format.
     */
    @JvmStatic
    fun formatTimestamp(date: Long, format: String): String {
        // An empty pattern returns an empty string without building a formatter.
        if (StringUtils2.isNullOrEmpty(format)) return ""
        return try {
            val sdf = SimpleDateFormat(format, Locale.ENGLISH)
            val result = sdf.format(date)
            if (!StringUtils2.isNullOrEmpty(result)) result else ""
        } catch (e: Exception) {
            Log.d("Error", ": " + e.message)
            ""
        }
    }

    @JvmStatic
    fun formatDate(date: Long, format: String): String = formatTimestamp(date, format)

    @JvmStatic
    fun formatMillis(date: Long, format: String): String = formatTimestamp(date, format)

    /**
     * Formats a timestamp in the provided timezoneId. Falls back to the default zone id when none is given.
     */
    @JvmStatic
    fun formatTimestampInZone(timestamp: Long, format: String, timeZoneId: String?): String {
        return try {
            val sdf = SimpleDateFormat(format, Locale.ENGLISH)
            // A null zone id falls back to the default from TimeZoneUtils; an unknown id gives
            // GMT, as TimeZone.getTimeZone does.
            val tz = TimeZone.getTimeZone(timeZoneId ?: TimeZoneUtils.getDefaultTimeZoneId())
            sdf.timeZone = tz
            sdf.format(Date(timestamp))
        } catch (e: Exception) {
            ""
        }
    }

    @JvmStatic
    fun formatDateInZone(timestamp: Long, format: String, timeZoneId: String?): String = formatTimestampInZone(timestamp, format, timeZoneId)

    /**
     * Reformats a date string to the required format using the default locale.
     */
    @JvmStatic
    fun reformatDateDefaultLocale(date: String?, originalFormat: String, requiredFormat: String): String {
        if (date != null) {
            // These formatters use the device's default locale, unlike the other methods here.
            val sdf: DateFormat = SimpleDateFormat(originalFormat)
            val finalDFormat: DateFormat = SimpleDateFormat(requiredFormat)
            return try {
                // Only ParseException is caught here; an invalid pattern throws to the caller.
                finalDFormat.format(sdf.parse(date))
            } catch (e: ParseException) {
                Log.d("Error", ": " + e.message)
                ""
            }
        }
        return ""
    }
}
