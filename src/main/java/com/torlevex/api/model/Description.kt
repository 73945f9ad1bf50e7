/*
 * Text in English and Arabic, mapped from the En and Ar JSON keys, that can be sent through a
 * Parcel.
 */
package com.torlevex.api.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Description(
    @SerializedName("En") val en: String?, @SerializedName("Ar") val ar: String?
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<Description> {
        override fun createFromParcel(parcel: Parcel): Description {
            // Reads en then ar to match writeToParcel, so changing either order would swap the
            // languages. Null strings come back as null.
            return Description(parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<Description?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(en)
        parcel.writeString(ar)
    }
}
