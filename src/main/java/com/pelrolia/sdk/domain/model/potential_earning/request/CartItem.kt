package com.pelrolia.sdk.domain.model.potential_earning.request

import com.google.gson.annotations.SerializedName as JsonKey

/**
 * price is sent as amount; name has no default, so callers must pass it.
 */
data class CartItem(
    @JsonKey("amount")
    val price: Float? = 0F,
    @JsonKey("sku")
    val sku: Int? = 0,
    @JsonKey("quantity")
    val quantity: Int? = 0,
    @JsonKey("name")
    val name: String?
)
