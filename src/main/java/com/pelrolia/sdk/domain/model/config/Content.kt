package com.pelrolia.sdk.domain.model.config

import t.tc.mtm.slky.cegcp.dialogs.JsonKey

/**
 * All fields are nullable; callers handle a missing desc, icon or title.
 */
data class Content(
    @JsonKey("desc") val desc: String?,
    @JsonKey("icon") val icon: String?,
    @JsonKey("title") val title: String?
)
