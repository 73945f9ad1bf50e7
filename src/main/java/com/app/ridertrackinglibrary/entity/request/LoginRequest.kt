/*
 * Holds username, password and appId, all three required non-null strings.
 */
package com.app.ridertrackinglibrary.entity.request

data class LoginRequest(
    val username: String,
    val password: String,
    val appId: String
)
