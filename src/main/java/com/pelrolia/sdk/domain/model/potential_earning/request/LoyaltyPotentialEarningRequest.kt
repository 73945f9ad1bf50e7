package com.pelrolia.sdk.domain.model.potential_earning.request

import com.google.gson.annotations.SerializedName

/**
 * items, discount and storeId go out as orderItems, overallDiscount and placeIntegrationId.
 * Numbers default to zero; source alone carries no SerializedName.
 */
data class LoyaltyPotentialEarningRequest(
    @SerializedName("orderItems")
    val items: List<CartItem>?,
    @SerializedName("fullPhnNo")
    val fullPhnNo: String?,
    @SerializedName("overallDiscount")
    val discount: Float? = 0F,
    @SerializedName("placeIntegrationId")
    val storeId: String?,
    @SerializedName("subTotal")
    val subTotal: Float? = 0F,
    @SerializedName("totalAmount")
    val totalAmount: Float? = 0F,
    @SerializedName("itemCount")
    val itemCount: Int? = 0,
    @SerializedName("overallItemCount")
    val overallItemCount: Int? = 0,
    @SerializedName("couponCode")
    val couponCode: String?,
    @SerializedName("tax")
    val tax: Float? = 0F,
    val source: String?,
    @SerializedName("couponType")
    val couponType: String?
)
