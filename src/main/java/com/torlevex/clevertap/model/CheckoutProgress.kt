package com.torlevex.clevertap.model

/**
 * CleverTap checkout progress event data. The product fields hold the cart's values joined in
 * cart order; deliveryType is "ASAP"-style or "Future".
 */
data class CheckoutProgress(
    val couponCode: String?,
    val orderType: String?,
    val paymentType: String,
    val productName: String,
    val productCategoryName: String,
    val productQuantity: String,
    val productPrice: String,
    val currency: String?,
    val deliveryType: String
)
