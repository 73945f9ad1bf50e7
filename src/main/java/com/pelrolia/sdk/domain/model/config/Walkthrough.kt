package com.pelrolia.sdk.domain.model.config

import com.google.gson.annotations.SerializedName as JsonKey

/**
 * Model class representing Walkthrough.
 */
data class Walkthrough(
    @JsonKey("banner")
    val banner: String?,
    @JsonKey("content")
    val mTourList: List<Content>,
    @JsonKey("mediaType")
    val mediaType: String?
)
