package com.pelrolia.sdk.domain.model.member.response.member

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Point balance of a member; expiringAfter is the time left in milliseconds until expiringPoints
 * lapse.
 */
@Parcelize
data class PointMetrics(
    @SerializedName("pointBalance") var pointBalance: Int? = null,
    @SerializedName("expiringPoints") var expiringPoints: Int? = null,
    @SerializedName("expiringAfter") var expiringAfter: Long? = null
) : Parcelable
