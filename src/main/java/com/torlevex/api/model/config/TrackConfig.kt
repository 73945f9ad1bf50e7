/*
 * Holds tracking limits that Gson maps from DISTANCE_CHECKOUT, DISTANCE_THANKYOU and
 * MAX_RESCHEDULE_COUNT, each defaulting to zero, and parcels them as two longs followed by an int.
 */
package com.torlevex.api.model.config

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class TrackConfig(
	@SerializedName("DISTANCE_CHECKOUT")
	val distanceCheckout: Long = 0,
	@SerializedName("DISTANCE_THANKYOU")
	val distanceThankyou: Long = 0,
	@SerializedName("MAX_RESCHEDULE_COUNT")
	val maxRescheduleCount : Int = 0
): Parcelable{
	companion object {
		@JvmField val CREATOR: Parcelable.Creator<TrackConfig> = Creator()
	}
	class Creator : Parcelable.Creator<TrackConfig> {
		/**
		 * The read order long, long, int must mirror writeToParcel, and swapping the two distance
		 * fields would not be caught because both are longs.
		 */
		override fun createFromParcel(parcel: Parcel): TrackConfig = TrackConfig(parcel.readLong(), parcel.readLong(), parcel.readInt())
		override fun newArray(size: Int): Array<TrackConfig?> = arrayOfNulls(size)
	}
	override fun describeContents(): Int = 0
	override fun writeToParcel(out: Parcel, flags: Int) {
		out.run {
			writeLong(distanceCheckout)
			writeLong(distanceThankyou)
			writeInt(maxRescheduleCount)
		}
	}
}
