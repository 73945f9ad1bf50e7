/*
 * Maps promotion result codes from JSON, such as DATE_EXPIRED or MOV, to message strings, with one
 * nullable property per code. Every field carries @Expose, so a Gson instance set to read only
 * exposed fields still fills all of them.
 */
package com.torlevex.api.model.config

import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import com.google.gson.annotations.Expose
import kotlinx.parcelize.Parcelize

/**
 * A code missing from the JSON leaves its property null.
 */
@Parcelize
data class PromotionErrorMessage(
    @Expose
    @SerializedName("OK")
    val ok: String?,
    @Expose
    @SerializedName("DATE_EXPIRED")
    val dateExpired: String?,
    @Expose
    @SerializedName("SLOT_UNAVAILABLE")
    val slotUnavailable: String?,
    @Expose
    @SerializedName("USAGE_EXPIRED")
    val usageExpired:String?,
    @Expose
    @SerializedName("FREE_SHIPPING")
    val freeShipping:String?,
    @Expose
    @SerializedName("FLAT_SHIPPING")
    val flatShipping: String?,
    @Expose
    @SerializedName("SERVICE_TYPE_NOT_AVAILABLE")
    val serviceTypeNotAvailable: String?,
    @Expose
    @SerializedName("SUB_TOTAL")
    val subTotal:String?,
    @Expose
    @SerializedName("MOV")
    val mov: String?,
    @Expose
    @SerializedName("FREE_ITEM")
    val freeItem:String?
) : Parcelable
