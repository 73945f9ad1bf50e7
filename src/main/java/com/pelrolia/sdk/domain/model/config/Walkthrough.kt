package com.pelrolia.sdk.domain.model.config

import com.google.gson.annotations.SerializedName

/**
 * Model class representing Walkthrough.
 */
data class Walkthrough(
    @SerializedName("banner")
    val banner: String?,
    @SerializedName("content")
    val mTourList: List<Content>,
    @SerializedName("mediaType")
    val mediaType: String?
)
