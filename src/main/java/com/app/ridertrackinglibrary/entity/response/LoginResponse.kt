/*
 * Holds optional access and refresh tokens and a nullable expiresIn.
 */
package com.app.ridertrackinglibrary.entity.response

data class LoginResponse(
    val accessToken: String? = null,
    val refreshToken: String? = null,
    val expiresIn: Long? = null
)
