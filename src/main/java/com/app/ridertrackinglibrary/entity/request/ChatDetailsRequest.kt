package com.app.ridertrackinglibrary.entity.request

/**
 * Asks for an existing chat by its identifier.
 */
data class ChatDetailsRequest(
    val chatIdentifier: String? = null,
    val orderId: String? = null,
    val storeId: String? = null
)
