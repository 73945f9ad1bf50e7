/*
 * Describes one cart line for Gson; price goes out under the key amount.
 */
package com.pelrolia.sdk.domain.model.potential_earning.request

import com.google.gson.annotations.SerializedName

/**
 * Numbers default to zero; name has no default and must be passed.
 */
data class CartItem(
    @SerializedName("amount")
    val price: Float? = 0F,
    @SerializedName("sku")
    val sku: Int? = 0,
    @SerializedName("quantity")
    val quantity: Int? = 0,
    @SerializedName("name")
    val name: String?
)
