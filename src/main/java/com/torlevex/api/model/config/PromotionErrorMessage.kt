package com.torlevex.api.model.config

import android.os.Parcelable

import com.google.gson.annotations.SerializedName as JsonKey
import com.google.gson.annotations.Expose as OptionalField
import kotlinx.parcelize.Parcelize

/**
 * Each message is optional and nullable. Keys keep the upper-case codes while properties use
 * camelCase, so renaming a property leaves its key unchanged.
 */
@Parcelize
data class PromotionErrorMessage(
    @OptionalField
    @JsonKey("OK")
    val ok: String?,
    @OptionalField
    @JsonKey("DATE_EXPIRED")
    val dateExpired: String?,
    @OptionalField
    @JsonKey("SLOT_UNAVAILABLE")
    val slotUnavailable: String?,
    @OptionalField
    @JsonKey("USAGE_EXPIRED")
    val usageExpired:String?,
    @OptionalField
    @JsonKey("FREE_SHIPPING")
    val freeShipping:String?,
    @OptionalField
    @JsonKey("FLAT_SHIPPING")
    val flatShipping: String?,
    @OptionalField
    @JsonKey("SERVICE_TYPE_NOT_AVAILABLE")
    val serviceTypeNotAvailable: String?,
    @OptionalField
    @JsonKey("SUB_TOTAL")
    val subTotal:String?,
    @OptionalField
    @JsonKey("MOV")
    val mov: String?,
    @OptionalField
    @JsonKey("FREE_ITEM")
    val freeItem:String?
) : Parcelable
