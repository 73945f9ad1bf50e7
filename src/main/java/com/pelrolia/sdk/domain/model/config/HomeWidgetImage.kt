package com.pelrolia.sdk.domain.model.config

import com.google.gson.annotations.SerializedName as JsonKey

/**
 * Holds an image for each login and points state; every field may be null.
 */
data class HomeWidgetImage(
    @JsonKey("loggedIn") val loggedInImg: String?,
    @JsonKey("noPointsLoggedIn") val noPointsLoggedInImg: String?,
    @JsonKey("nonLoggedIn") val nonLoggedInImg: String?,
    @JsonKey("mediaType") val mediaType: String?
)
