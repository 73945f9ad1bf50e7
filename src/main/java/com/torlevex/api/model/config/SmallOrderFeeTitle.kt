/*
 * Holds English and Arabic titles read from JSON by Gson, with the Parcelable code written by hand
 * instead of generated.
 */
package com.torlevex.api.model.config

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class SmallOrderFeeTitle(
    @SerializedName("En")
    val en: String,

    @SerializedName("Ar")
    val ar: String
) : Parcelable {
    /**
     * Reads both strings back in the order writeToParcel writes them, en then ar; changing the
     * order on only one side would swap the two titles.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString().toString(),
        parcel.readString().toString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(en)
        parcel.writeString(ar)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SmallOrderFeeTitle> {
        override fun createFromParcel(parcel: Parcel): SmallOrderFeeTitle {
            return SmallOrderFeeTitle(parcel)
        }

        override fun newArray(size: Int): Array<SmallOrderFeeTitle?> {
            return arrayOfNulls(size)
        }
    }
}
