/*
 * Response carrying an optional message string that defaults to null.
 */
package com.app.ridertrackinglibrary.entity.response

data class SendMessageResponse (
    val message: String? = null
)
