/*
 * Voucher pop-up content read by Gson: a title, a subtitle and a list of description lines taken
 * from the "description" key.
 */
package com.pelrolia.sdk.domain.model.reward_banner

import com.google.gson.annotations.SerializedName

data class VoucherPopUp(
    @SerializedName("description")
    val descriptionList: List<String>,

    @SerializedName("subtitle")
    val subtitle: String?,

    @SerializedName("title")
    val title: String?
)
