/*
 * Makes the tracking start data Parcelable. writeToParcel writes all thirteen fields in
 * declaration order, and the Parcel constructor reads them back in that same order, so adding or
 * moving a field means changing both. Booleans travel as 1 or 0 ints and the status enum as its
 * name string.
 */
package com.app.ridertrackinglibrary.entity

import android.os.Parcel
import android.os.Parcelable

/**
 * Start data handed to RiderTrackingService in the "tracking_data" extra.
 */
data class TrackingData(
    val startTracking: Boolean,
    val sourceLat: Double,
    val sourceLng: Double,
    val destinationLat: Double,
    val destinationLng: Double,
    val storePromiseTime: Int,
    val storeBufferTime: Int,
    val riderName: String?,
    val orderCreateAt: Long,
    val etaTime: Int,
    val almpOrderStatus: RiderOrderStatusEnum,
    val orderId: String,
    val isOrderOnHold: Boolean
) : Parcelable {

    /**
     * A null status string falls back to UNASSIGNED and a null orderId to an empty string. A name
     * that matches no constant makes valueOf throw IllegalArgumentException.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt() == 1,
        parcel.readDouble(),
        parcel.readDouble(),
        parcel.readDouble(),
        parcel.readDouble(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readLong(),
        parcel.readInt(),
        RiderOrderStatusEnum.valueOf(parcel.readString() ?: RiderOrderStatusEnum.UNASSIGNED.name),
        parcel.readString() ?: "",
        parcel.readInt() == 1
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (startTracking) 1 else 0)
        parcel.writeDouble(sourceLat)
        parcel.writeDouble(sourceLng)
        parcel.writeDouble(destinationLat)
        parcel.writeDouble(destinationLng)
        parcel.writeInt(storePromiseTime)
        parcel.writeInt(storeBufferTime)
        parcel.writeString(riderName)
        parcel.writeLong(orderCreateAt)
        parcel.writeInt(etaTime)
        parcel.writeString(almpOrderStatus.name)
        parcel.writeString(orderId)
        parcel.writeInt(if (isOrderOnHold) 1 else 0)
    }

    override fun describeContents(): Int = 0

    /**
     * Named CREATOR so Android's Parcelable machinery finds it as the static CREATOR field.
     */
    companion object CREATOR : Parcelable.Creator<TrackingData> {
        override fun createFromParcel(parcel: Parcel): TrackingData = TrackingData(parcel)
        override fun newArray(size: Int): Array<TrackingData?> = arrayOfNulls(size)
    }
}
