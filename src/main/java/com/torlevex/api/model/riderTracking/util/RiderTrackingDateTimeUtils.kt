/*
 * Turns epoch-millisecond timestamps into English display strings: a weekday-and-date form for
 * delivered orders, given as a Long or as a numeric String, and a 12-hour clock form for ETAs.
 * Each call builds its own SimpleDateFormat, and null, empty or unparseable input yields an empty
 * string.
 */
package com.torlevex.api.model.riderTracking.util

import java.text.SimpleDateFormat
import java.util.Locale

object RiderTrackingDateTimeUtils {

        fun getOrderDeliveredTimeFormattingString(deliveredTime: Long?): String {
        if (deliveredTime == null)
            return ""
            return try {
            var outFormat = SimpleDateFormat("EEE, d MMM, yyyy", Locale.ENGLISH)
            return outFormat.format(deliveredTime)
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

    /**
     *
     * @param deliveredTime   --*String* parameter
     * @return      *String* value after formatting
     */
    fun getOrderDeliveredTimeFormattingString(deliveredTime: String?): String {
        if (deliveredTime.isNullOrEmpty())
            return ""
        return try {
            var outFormat = SimpleDateFormat("EEE, d MMM, yyyy", Locale.ENGLISH)
            // A non-numeric string makes toLong throw, and the catch turns that into an empty
            // string.
            return outFormat.format(deliveredTime.toLong())
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

    fun getETATimeFormattingString(date: Long): String {
        return try {
            // hh is the 1 to 12 hour, so 13:05 prints as 01:05 PM.
            var outFormat = SimpleDateFormat("hh:mm a", Locale.ENGLISH)
            return outFormat.format(date)
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }
}
