package com.pelrolia.sdk.domain.model.reward_history

import com.google.gson.annotations.SerializedName as JsonKey

/**
 * orderId is nullable, so callers must handle a missing order id.
 */
data class LoyaltyOrderInfo(
    @JsonKey("orderId")
    val orderId: String?
)
