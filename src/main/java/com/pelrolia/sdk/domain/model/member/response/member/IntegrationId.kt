/*
 * Models one member's link to a vendor, filled from JSON by Gson through the serialized names and
 * passed as a Parcelable. writeToParcel writes the five fields in constructor order and CREATOR
 * reads them back in that order, so both must change together.
 */
package com.pelrolia.sdk.domain.model.member.response.member

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class IntegrationId(
    @field:SerializedName("id")
    val id: String,
    @field:SerializedName("isActive")
    val isActive: Boolean,
    @field:SerializedName("isMemberDeleted")
    val isMemberDeleted: Boolean,
    @field:SerializedName("vendor")
    val vendor: String,
    @field:SerializedName("vendorMemberId")
    val vendorMemberId: String
): Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        // Booleans travel as ints, 1 for true and 0 for false; the reader takes any nonzero value
        // as true.
        parcel.writeInt(if (isActive) 1 else 0)
        parcel.writeInt(if (isMemberDeleted) 1 else 0)
        parcel.writeString(vendor)
        parcel.writeString(vendorMemberId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<IntegrationId> {
        override fun createFromParcel(parcel: Parcel): IntegrationId {
            // Reads mirror writeToParcel's order; each !! throws if a string slot held null.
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
