package com.pelrolia.sdk.domain.model.member.response.member

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName as JsonKey

data class IntegrationId(
    @field:JsonKey("id")
    val id: String,
    @field:JsonKey("isActive")
    val isActive: Boolean,
    @field:JsonKey("isMemberDeleted")
    val isMemberDeleted: Boolean,
    @field:JsonKey("vendor")
    val vendor: String,
    @field:JsonKey("vendorMemberId")
    val vendorMemberId: String
): Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        // Booleans are written as 1 or 0 ints. Keep this order in step with createFromParcel.
        parcel.writeInt(if (isActive) 1 else 0)
        parcel.writeInt(if (isMemberDeleted) 1 else 0)
        parcel.writeString(vendor)
        parcel.writeString(vendorMemberId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<IntegrationId> {
        /**
         * Reads fields in the same order writeToParcel wrote them. The two ints come back as
         * isActive, then isMemberDeleted, and any nonzero value counts as true.
         */
        override fun createFromParcel(parcel: Parcel): IntegrationId {
            return IntegrationId(
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<IntegrationId?> {
            return arrayOfNulls(size)
        }
    }
}
