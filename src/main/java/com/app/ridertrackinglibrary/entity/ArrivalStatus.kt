/*
 * Lists arrival statuses, each with a display description, and maps a description string back to
 * its constant.
 */
package com.app.ridertrackinglibrary.entity

enum class ArrivalStatus(val description: String) {
    ON_TIME("On Time"),
    BEFORE_TIME("Before Time"),
    DELAYED("Delayed"),
    ELSE("Else");


    companion object {
        // Case-insensitive lookup; unknown descriptions map to ELSE
        fun fromDescription(description: String): ArrivalStatus {
            // The first match in declaration order wins, so "on time" returns ON_TIME.
            for (entry in values()) {
                if (entry.description.equals(description, ignoreCase = true)) {
                    return entry
                }
            }
            return ELSE
        }
    }
}
