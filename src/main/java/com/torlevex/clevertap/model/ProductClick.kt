package com.torlevex.clevertap.model

/**
 * CleverTap product click event data.
 */
data class ProductClick(
    val productName: String?,
    val categoryName: String?,
    val productPrice: String?
)
