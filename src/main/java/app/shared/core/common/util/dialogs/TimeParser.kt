package app.shared.core.common.util.dialogs

/** Epoch milliseconds of a tracking timestamp; null, blank or unreadable gives 0. */
object TimeParser {

    fun parseMillis(value: String?): Long = TimeUtils.parseTime(value.orEmpty())
}
