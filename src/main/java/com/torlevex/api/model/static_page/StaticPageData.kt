/*
 * Gson-mapped record of a static page: its type, its url and a title that can be reassigned after
 * parsing.
 */
package com.torlevex.api.model.static_page

import com.google.gson.annotations.SerializedName

data class StaticPageData(@SerializedName("type") val type: String?,
                          @SerializedName("url") val url: String,
                          @SerializedName("title") var title: String?)
