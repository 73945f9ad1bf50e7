/*
 * The same four inbox widget kinds, each paired with a string type name.
 */
package com.torlevex.notificationcenter.enums

enum class CTAppInboxWidgetType(val type: String) {
    SIMPLE("SimpleMessage"),
    MESSAGE_ICON("IconMessage"),
    CAROUSEL("CarouselMessage"),
    CAROUSEL_IMAGE_ONLY("CarouselImageMessage");
}
