package com.torlevex.api.model.static_page

import com.google.gson.annotations.SerializedName as JsonKey

/**
 * Only url is non-null. title is var, so it can be replaced after parsing.
 */
data class StaticPageData(@JsonKey("type") val type: String?,
                          @JsonKey("url") val url: String,
                          @JsonKey("title") var title: String?)
