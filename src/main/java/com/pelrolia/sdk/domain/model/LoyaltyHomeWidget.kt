/*
 * Describes one widget by type, untyped payload, current points and an API-failure flag, filled
 * through either secondary constructor or the mutable properties. Parcelling carries none of
 * these: writeToParcel writes a single int and the Creator reads it back into a default instance.
 */
package com.pelrolia.sdk.domain.model

import android.os.Parcel
import android.os.Parcelable

/**
 * This model class is used to show the widget type in app dashboard
 */
class LoyaltyHomeWidget() : Parcelable {
    /**
     * -1 stands for no type set, as after the no-argument constructor or unparcelling.
     */
    var widgetType: Int = -1
    var widgetData: Any? = null
    var isApiFailure: Boolean? = false
    var currentPoints: Int? = 0

    constructor(widgetType: Int, widgetData: Any?, currentPoints: Int) : this() {
        this.widgetType = widgetType
        this.widgetData = widgetData
        this.currentPoints = currentPoints
    }

    constructor(widgetType: Int, widgetData: Any?, currentPoints: Int, isApiFailure: Boolean?) : this() {
        this.widgetType = widgetType
        this.widgetData = widgetData
        // A null flag passed here is stored as false.
        this.isApiFailure = isApiFailure ?: false
        this.currentPoints = currentPoints
    }

    override fun describeContents(): Int {
        return 0
    }

    // Only a marker value is written; the widget state itself is not parcelled.
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }

    class Creator : Parcelable.Creator<LoyaltyHomeWidget> {
        override fun createFromParcel(parcel: Parcel): LoyaltyHomeWidget {
            parcel.readInt()
            return LoyaltyHomeWidget()
        }

        override fun newArray(size: Int): Array<LoyaltyHomeWidget?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LoyaltyHomeWidget> = Creator()
    }
}
