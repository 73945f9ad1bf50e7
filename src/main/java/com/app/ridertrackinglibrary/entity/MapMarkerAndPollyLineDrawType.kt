package com.app.ridertrackinglibrary.entity

/**
 * What the map fragment draws or zooms to after a tracking update.
 */
enum class MapMarkerAndPollyLineDrawType {
    DRAW_POLLY_LINE_FIRST_TIME,
    UPDATE_POLLY_LINE,
    NO_POLLY_LINE_MAP,
    SHOW_ARCH,
    DRAW_CIRCLE,
    REMOVE_CIRCLE,
    CENTER_ZOOM,
    RIDER_ZOOM,
    ZOOM_LEVEL_PIP_MODE,
    RIDER_NEAR_BY_STORE,
    CLUBBED_ORDER,
    ELSE
}
