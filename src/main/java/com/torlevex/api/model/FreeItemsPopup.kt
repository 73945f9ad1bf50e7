/*
 * Carries a single nullable Message, set by Gson from the JSON "message" field, and parcels it for
 * passing between components.
 */
package com.torlevex.api.model

import android.os.Parcel
import android.os.Parcelable
import com.torlevex.api.model.config.storeclose.Message
import com.google.gson.annotations.SerializedName
import com.google.gson.annotations.Expose

class FreeItemsPopup() : Parcelable {
    @SerializedName("message")
    @Expose
    var message: Message? = null

    constructor(parcel: Parcel) : this() {
        // writeParcelable stores Message's class name before its fields, and this read resolves
        // that name with Message's class loader. A null message stays null.
        message = parcel.readParcelable(Message::class.java.classLoader)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(message, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FreeItemsPopup> {
        override fun createFromParcel(parcel: Parcel): FreeItemsPopup {
            return FreeItemsPopup(parcel)
        }

        override fun newArray(size: Int): Array<FreeItemsPopup?> {
            return arrayOfNulls(size)
        }
    }
}
