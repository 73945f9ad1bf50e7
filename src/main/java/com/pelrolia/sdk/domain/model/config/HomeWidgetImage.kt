/*
 * Image strings for logged-in, logged-in-without-points and logged-out widgets, plus a media type,
 * all nullable.
 */
package com.pelrolia.sdk.domain.model.config

import com.google.gson.annotations.SerializedName

data class HomeWidgetImage(
    @SerializedName("loggedIn") val loggedInImg: String?,
    @SerializedName("noPointsLoggedIn") val noPointsLoggedInImg: String?,
    @SerializedName("nonLoggedIn") val nonLoggedInImg: String?,
    @SerializedName("mediaType") val mediaType: String?
)
