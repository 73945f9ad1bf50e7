/*
 * Holds chat identifier, country, chat type, message list, order and store ids, all defaulting to
 * null.
 */
package com.app.ridertrackinglibrary.entity.request

data class SendMessageRequest(
    val chatIdentifier: String? = null,
    val countryId: String? = null,
    val chatType: String? = null,
    val messages: List<String>? = null,
    val orderId: String? = null,
    val storeId: String? = null
)
