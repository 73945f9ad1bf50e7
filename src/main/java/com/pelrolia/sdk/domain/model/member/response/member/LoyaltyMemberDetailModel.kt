package com.pelrolia.sdk.domain.model.member.response.member

import android.os.Parcelable
import com.google.gson.annotations.SerializedName as JsonKey
import kotlinx.parcelize.Parcelize

/**
 * The member profile returned by the member, register, update-profile and add-number calls.
 */
@Parcelize
data class LoyaltyMemberDetailModel(
    @JsonKey("id") val id: String? = null,
    @JsonKey("firstName") val firstName: String? = null,
    @JsonKey("lastName") val lastName: String? = null,
    @JsonKey("email") val email: String? = null,
    @JsonKey("phnNo") val phnNo: String? = null,
    @JsonKey("countryCode") val countryCode: String? = null,
    @JsonKey("pointMetrics") val pointMetrics: PointMetrics? = null,
    @JsonKey("joiningBonusInfo") val joiningBonusInfo: JoiningBonusInfo? = null,
    @JsonKey("integrationIds") val integrationIds: List<IntegrationId>? = null
) : Parcelable
