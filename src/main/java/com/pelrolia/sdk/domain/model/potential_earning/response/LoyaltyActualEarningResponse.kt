package com.pelrolia.sdk.domain.model.potential_earning.response

import com.google.gson.annotations.SerializedName as JsonKey

/**
 * Defaults apply only when an argument is omitted; an explicit null stays null.
 */
data class LoyaltyActualEarningResponse(
    @JsonKey("orderId")
    val  orderId:String? = "",
    @JsonKey("actualEarning")
    val  actualEarning:Float? = 0f,
    @JsonKey("potentialEarning")
    val potentialEarning:Float? = 0f

)
