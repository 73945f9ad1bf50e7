/*
 * Carries an English and an Arabic string, which Gson maps from the En and Ar keys, and parcels
 * them as two strings.
 */
package com.torlevex.api.model.config

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Title(@SerializedName("En") val en: String?,
                 @SerializedName("Ar")val ar: String?):Parcelable{
    companion object{
        @JvmField val CREATOR:Parcelable.Creator<Title> = Creator()
    }
    class Creator : Parcelable.Creator<Title>{
        override fun createFromParcel(parcel: Parcel): Title = Title(parcel.readString(),parcel.readString())
        override fun newArray(size: Int): Array<Title?> = arrayOfNulls(size)
    }
    override fun describeContents(): Int = 0

    /**
     * The order en then ar must match the two readString calls in Creator, and writeString accepts
     * null, so either text may be absent.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.run {
            writeString(en)
            writeString(ar)
        }
    }
}
