package com.pelrolia.sdk.domain.model.member.response.member

import android.os.Parcelable
import com.google.gson.annotations.SerializedName as JsonKey
import kotlinx.parcelize.Parcelize

/**
 * Point balance of a member; expiringAfter is the time left in milliseconds until expiringPoints
 * lapse.
 */
@Parcelize
data class PointMetrics(
    @JsonKey("pointBalance") var pointBalance: Int? = null,
    @JsonKey("expiringPoints") var expiringPoints: Int? = null,
    @JsonKey("expiringAfter") var expiringAfter: Long? = null
) : Parcelable
