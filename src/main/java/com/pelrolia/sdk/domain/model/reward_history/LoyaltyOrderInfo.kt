/*
 * Gson model that wraps one optional order id for loyalty order data.
 */
package com.pelrolia.sdk.domain.model.reward_history

import com.google.gson.annotations.SerializedName

data class LoyaltyOrderInfo(
    @SerializedName("orderId")
    val orderId: String?
)
