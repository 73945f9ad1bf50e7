package app.shared.core.common.util.dialogs

/** Reads the numeric strings of the tracking document (for example the ETA in minutes). */
object NumberParser {

    /** "12" and "12.7" give 12; a blank or non-numeric value gives 0. */
    fun parseInt(value: String): Int =
        value.trim().toIntOrNull() ?: value.trim().toDoubleOrNull()?.toInt() ?: 0
}
