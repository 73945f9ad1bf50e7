package com.pelrolia.sdk.domain.model.member.response.member

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * The member profile returned by the member, register, update-profile and add-number calls.
 */
@Parcelize
data class LoyaltyMemberDetailModel(
    @SerializedName("id") val id: String? = null,
    @SerializedName("firstName") val firstName: String? = null,
    @SerializedName("lastName") val lastName: String? = null,
    @SerializedName("email") val email: String? = null,
    @SerializedName("phnNo") val phnNo: String? = null,
    @SerializedName("countryCode") val countryCode: String? = null,
    @SerializedName("pointMetrics") val pointMetrics: PointMetrics? = null,
    @SerializedName("joiningBonusInfo") val joiningBonusInfo: JoiningBonusInfo? = null,
    @SerializedName("integrationIds") val integrationIds: List<IntegrationId>? = null
) : Parcelable
