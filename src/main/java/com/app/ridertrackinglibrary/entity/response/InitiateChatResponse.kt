/*
 * Holds an optional chat identifier and message, both defaulting to null.
 */
package com.app.ridertrackinglibrary.entity.response

data class InitiateChatResponse(
    val chatIdentifier: String? = null,
    val message: String? = null
)
