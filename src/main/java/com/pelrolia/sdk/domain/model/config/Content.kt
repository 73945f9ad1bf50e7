/*
 * Holds a description, icon and title string, each read by Gson and nullable.
 */
package com.pelrolia.sdk.domain.model.config

import com.google.gson.annotations.SerializedName

data class Content(
    @SerializedName("desc") val desc: String?,
    @SerializedName("icon") val icon: String?,
    @SerializedName("title") val title: String?
)
