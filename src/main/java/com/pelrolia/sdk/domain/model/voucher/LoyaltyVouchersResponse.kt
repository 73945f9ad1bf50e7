/*
 * Gson reads the vouchers array into this holder; when the field is absent it stays null.
 */
package com.pelrolia.sdk.domain.model.voucher

import com.pelrolia.sdk.domain.model.reward_history.Voucher
import com.google.gson.annotations.SerializedName

data class LoyaltyVouchersResponse(
    @SerializedName("vouchers") val vouchers: List<Voucher>? = null
)
