/*
 * Holds a nullable points count and an expiry flag, both reassignable.
 */
package com.pelrolia.sdk.domain.model.reward_offer

data class AlertModel(var points:Int?,var isExpiry:Boolean)
