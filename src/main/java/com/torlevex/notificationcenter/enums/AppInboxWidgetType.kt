/*
 * Four inbox widget kinds, each carrying an integer code from 1 to 4.
 */
package com.torlevex.notificationcenter.enums

enum class AppInboxWidgetType(val widgetType: Int) {
    SIMPLE(1),
    MESSAGE_ICON(2),
    CAROUSEL(3),
    CAROUSEL_IMAGE_ONLY(4);
}
