/*
 * Gson model of an order's actual and potential loyalty earnings; missing JSON keys keep the empty
 * or zero defaults.
 */
package com.pelrolia.sdk.domain.model.potential_earning.response

import com.google.gson.annotations.SerializedName

data class LoyaltyActualEarningResponse(
    @SerializedName("orderId")
    val  orderId:String? = "",
    @SerializedName("actualEarning")
    val  actualEarning:Float? = 0f,
    @SerializedName("potentialEarning")
    val potentialEarning:Float? = 0f

)
