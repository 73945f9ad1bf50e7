package com.pelrolia.sdk.domain.model.reward_banner

import com.google.gson.annotations.SerializedName as JsonKey

/**
 * descriptionList is non-null, unlike title and subtitle, which may be null.
 */
data class VoucherPopUp(
    @JsonKey("description")
    val descriptionList: List<String>,

    @JsonKey("subtitle")
    val subtitle: String?,

    @JsonKey("title")
    val title: String?
)
