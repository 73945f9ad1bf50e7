package com.pelrolia.sdk.domain.model.potential_earning.request

import com.google.gson.annotations.SerializedName as JsonKey

/**
 * items, discount and storeId go out as orderItems, overallDiscount and placeIntegrationId.
 * Numbers default to zero; source alone carries no JsonKey.
 */
data class LoyaltyPotentialEarningRequest(
    @JsonKey("orderItems")
    val items: List<CartItem>?,
    @JsonKey("fullPhnNo")
    val fullPhnNo: String?,
    @JsonKey("overallDiscount")
    val discount: Float? = 0F,
    @JsonKey("placeIntegrationId")
    val storeId: String?,
    @JsonKey("subTotal")
    val subTotal: Float? = 0F,
    @JsonKey("totalAmount")
    val totalAmount: Float? = 0F,
    @JsonKey("itemCount")
    val itemCount: Int? = 0,
    @JsonKey("overallItemCount")
    val overallItemCount: Int? = 0,
    @JsonKey("couponCode")
    val couponCode: String?,
    @JsonKey("tax")
    val tax: Float? = 0F,
    val source: String?,
    @JsonKey("couponType")
    val couponType: String?
)
