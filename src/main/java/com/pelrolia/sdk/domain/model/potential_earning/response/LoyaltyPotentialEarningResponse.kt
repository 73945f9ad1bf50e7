package com.pelrolia.sdk.domain.model.potential_earning.response

import com.google.gson.annotations.SerializedName as JsonKey

/**
 * popUpDesc has no key and no default, so every caller must pass it; the two membership flags are
 * never null.
 */
data class LoyaltyPotentialEarningResponse(
    @JsonKey("earnEstimates")
    val  earnEstimates:Float? = 0f,
    @JsonKey("showEstimates")
    val  showEstimates:Boolean? = false,
    @JsonKey("isLoyaltyMember")
    val  isLoyaltyMember:Boolean = false,
    @JsonKey("isStoreEnabled")
    val isStoreEnabled:Boolean = false,
    var  popUpDesc:String?,

)
