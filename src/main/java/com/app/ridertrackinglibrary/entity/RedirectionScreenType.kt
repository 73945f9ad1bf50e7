package com.app.ridertrackinglibrary.entity

/**
 * Screens and events the rider library reports back to the host app through
 * RiderWidgetManager's listener; the app opens the screen or reacts to the event.
 */
enum class RedirectionScreenType {
    ORDER_DETAILS,
    ORDER_FEEDBACK,
    ORDER_STATUS_FRAGMENT,
    RIDER_TRACKING_SCREEN,
    KFC_CARE,
    NOTIFY_HOME_WIDGET_CONFIG_UPDATED,
    NOTIFY_HOME_WIDGET_ITEM_REMOVED,
    HOME_BUTTON_PRESSED,
    BACK_BUTTON_PRESSED,
    PIP_MODE_CLOSED
}
