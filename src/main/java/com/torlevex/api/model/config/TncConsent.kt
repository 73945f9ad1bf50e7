/*
 * Holds bilingual terms-and-conditions consent text, which Gson maps from the En and Ar keys, plus
 * an optional defaultChecked value, and parcels all three.
 */
package com.torlevex.api.model.config

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class TncConsent(
    @SerializedName("En")
    val En:String?,
    @SerializedName("Ar")
    val Ar: String?,
    @SerializedName("defaultChecked")
    val defaultChecked: Boolean?
): Parcelable{
    companion object{
        @JvmField val CREATOR : Parcelable.Creator<TncConsent> = Creator()
    }
    class Creator : Parcelable.Creator<TncConsent> {
        /**
         * Reads the presence int first: 0 yields null, and otherwise a second int decides the
         * value. So true is stored as 1,1, false as 1,0, and null as a single 0.
         */
        override fun createFromParcel(parcel: Parcel): TncConsent = TncConsent(parcel.readString(),parcel.readString(),if(parcel.readInt()== 0) null else parcel.readInt()!=0)
        override fun newArray(size: Int): Array<TncConsent?> = arrayOfNulls(size)
    }
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.run {
            writeString(En)
            writeString(Ar)
            // Nullable flag: presence marker first, then the value as 0/1.
            defaultChecked?.let { writeInt(1); writeInt(if(it) 1 else 0)} ?: writeInt(0)
        }
    }
}
