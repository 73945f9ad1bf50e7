/*
 * Event service choices; value is only a constructor parameter and is never stored.
 */
package com.torlevex.notificationcenter.enums

enum class EventServiceType(value: Int) {
    FIREBASE(1),
    CLEVER_TAP(2),
    ALL(3);
}
