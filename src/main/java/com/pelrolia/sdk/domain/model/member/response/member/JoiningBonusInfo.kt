/*
 * Holds a joining bonus's expiry and amount as strings from JSON via Gson, and carries them
 * through a Parcel as two strings.
 */
package com.pelrolia.sdk.domain.model.member.response.member

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class JoiningBonusInfo(
    @field:SerializedName("expiresAt")
    val expiresAt: String,
    @field:SerializedName("metricAmount")
    val metricAmount: String
): Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(expiresAt)
        parcel.writeString(metricAmount)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<JoiningBonusInfo> {
        override fun createFromParcel(parcel: Parcel): JoiningBonusInfo {
            // Reads expiresAt then metricAmount, matching writeToParcel; a null in either slot
            // throws through !!.
            return JoiningBonusInfo(
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        /**
         * Returns an all-null array of the requested size.
         */
        override fun newArray(size: Int): Array<JoiningBonusInfo?> {
            return arrayOfNulls(size)
        }
    }
}
