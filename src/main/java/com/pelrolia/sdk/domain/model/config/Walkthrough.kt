package com.pelrolia.sdk.domain.model.config

import t.tc.mtm.slky.cegcp.dialogs.JsonKey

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
