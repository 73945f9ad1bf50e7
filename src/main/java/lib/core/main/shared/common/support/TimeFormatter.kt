package lib.core.main.shared.common.support

import t.tc.mtm.slky.cegcp.dialogs.DateUtils2

/**
 * Formats the scheduled time of an advance order in the store's time zone: the date with the
 * clock time, and the AM/PM marker on its own (the sheet shows that marker localized).
 */
object TimeFormatter {

    @JvmStatic
    fun formatDate(timestamp: Long, timeZoneId: String?): String =
        DateUtils2.formatTimestampInZone(timestamp, "dd MMM, hh:mm", timeZoneId)

    @JvmStatic
    fun formatTime(timestamp: Long, timeZoneId: String?): String =
        DateUtils2.formatTimestampInZone(timestamp, "a", timeZoneId)
}
