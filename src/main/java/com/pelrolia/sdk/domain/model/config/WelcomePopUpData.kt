/*
 * Holds the welcome popup's media fields from the config response and makes them Parcelable. The
 * four nullable strings are written and read by hand in one fixed order.
 */
package com.pelrolia.sdk.domain.model.config

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Model class representing popup data from config response.
 */
data class WelcomePopUpData(
    @SerializedName("backgroundImage")
    val backgroundImage: String?,

    @SerializedName("lottie")
    val lottieKey: String?,

    @SerializedName("popupImage")
    val popupImage: String?,

    @SerializedName("mediaType")
    val mediaType: String?

): Parcelable {

    /**
     * Field order here must match the order createFromParcel reads them back.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(backgroundImage)
        parcel.writeString(lottieKey)
        parcel.writeString(popupImage)
        parcel.writeString(mediaType)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<WelcomePopUpData> {
        /**
         * Reads four strings in the write order; a null written comes back null.
         */
        override fun createFromParcel(parcel: Parcel): WelcomePopUpData {
            return WelcomePopUpData(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString())
        }

        override fun newArray(size: Int): Array<WelcomePopUpData?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WelcomePopUpData> = Creator()
    }
}
