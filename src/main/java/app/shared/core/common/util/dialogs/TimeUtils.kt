package app.shared.core.common.util.dialogs

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit

/** Parsing of the tracking timestamps and differences between epoch-millisecond times. */
object TimeUtils {

    private val patterns = listOf(
        "yyyy-MM-dd'T'HH:mm:ss.SSSXXX",
        "yyyy-MM-dd'T'HH:mm:ssXXX",
        "yyyy-MM-dd'T'HH:mm:ss.SSS",
        "yyyy-MM-dd'T'HH:mm:ss",
        "yyyy-MM-dd HH:mm:ss",
    )

    /**
     * Epoch milliseconds of an ISO-8601 timestamp (with or without offset; without one it is read
     * as UTC). A blank or unreadable value gives 0.
     */
    fun parseTime(value: String): Long {
        val text = value.trim()
        if (text.isEmpty()) return 0L
        for (pattern in patterns) {
            val format = SimpleDateFormat(pattern, Locale.US)
            format.timeZone = TimeZone.getTimeZone("UTC")
            format.isLenient = false
            try {
                return format.parse(text)?.time ?: continue
            } catch (e: ParseException) {
                // try the next pattern
            }
        }
        return 0L
    }

    fun diffInMinutes(startMillis: Long, endMillis: Long): Long =
        TimeUnit.MILLISECONDS.toMinutes(endMillis - startMillis)

    fun diffInSeconds(startMillis: Long, endMillis: Long): Long =
        TimeUnit.MILLISECONDS.toSeconds(endMillis - startMillis)

    /** Whole minutes from start until end. */
    fun minutesUntil(startMillis: Long, endMillis: Long): Long = diffInMinutes(startMillis, endMillis)
}
