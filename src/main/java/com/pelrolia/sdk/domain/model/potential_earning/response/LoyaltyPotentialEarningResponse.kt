/*
 * Gson model of a loyalty earning estimate plus member and store flags.
 */
package com.pelrolia.sdk.domain.model.potential_earning.response

import com.google.gson.annotations.SerializedName

data class LoyaltyPotentialEarningResponse(
    @SerializedName("earnEstimates")
    val  earnEstimates:Float? = 0f,
    @SerializedName("showEstimates")
    val  showEstimates:Boolean? = false,
    @SerializedName("isLoyaltyMember")
    val  isLoyaltyMember:Boolean = false,
    @SerializedName("isStoreEnabled")
    val isStoreEnabled:Boolean = false,
    var  popUpDesc:String?,

)
