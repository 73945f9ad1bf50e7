/*
 * A pop-up's title and description, read from JSON by Gson and passed between Android components
 * as a Parcelable.
 */
package com.torlevex.api.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.torlevex.api.model.config.Title

data class AmountInfoPopUpDetail(
    @SerializedName("title") val title: Title?,
    @SerializedName("description") val description: Description?
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<AmountInfoPopUpDetail> {
        /**
         * Reads in the order writeToParcel writes: a flag then the title, then a flag then the
         * description. A flag of 0 means null, and nothing follows it.
         */
        override fun createFromParcel(parcel: Parcel): AmountInfoPopUpDetail {
            return AmountInfoPopUpDetail(
                if (parcel.readInt() == 0) null else Title.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else Description.CREATOR.createFromParcel(parcel),
            )
        }

        override fun newArray(size: Int): Array<AmountInfoPopUpDetail?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * For example, a null title with a present description writes 0, then 1, then the
     * description's own fields.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (title == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            title.writeToParcel(parcel, flags)
        }
        if (description == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            description.writeToParcel(parcel, flags)
        }
    }
}
