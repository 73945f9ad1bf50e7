package com.torlevex.api.model.config

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Holds one optional OrderStatus per server status key, plus an image URL. Gson fills it from JSON
 * whose keys are the SerializedName strings, and a key missing from the payload leaves its field
 * null. The object can also be flattened into an Android Parcel, and the constructor order here
 * fixes the order of that parcel layout.
 */
data class OrderStatusMap(
    @field:SerializedName("PENDING") val pendingStatus: OrderStatus?,
    @field:SerializedName("CONFIRMED") val confirmedStatus: OrderStatus?,
    @field:SerializedName("BEING_PREPARED") val beingPreparedStatus: OrderStatus?,
    @field:SerializedName("READY") val readyStatus: OrderStatus?,
    @field:SerializedName("ON_THE_WAY") val onthewayStatus: OrderStatus?,
    @field:SerializedName("CANCELED") val canceledStatus: OrderStatus?,
    @field:SerializedName("ORDER_PICKED") val orderPickedStatus: OrderStatus?,
    @field:SerializedName("OUT_FOR_DELIVERY") val outForDeliveryStatus: OrderStatus?,
    @field:SerializedName("RIDER_REACHED") val riderReachedStatus: OrderStatus?,
    @field:SerializedName("SCHEDULED") val scheduledStatus: OrderStatus?,
    @field:SerializedName("DELIVERED") val deliveredStatus: OrderStatus?,
    @field:SerializedName("ONHOLD") val onHoldStatus: OrderStatus?,
    @field:SerializedName("PICKEDUP_GEOFENCEIN") val pickedUpGeoFenceInStatus: OrderStatus?,
    @field:SerializedName("PICKEDUP_GEOFENCEOUT") val pickedUpGeoFenceOutStatus: OrderStatus?,
    @field:SerializedName("ASSIGNED_NOT_HOLD") val assignedNotHoldStatus: OrderStatus?,
    @field:SerializedName("UNASSIGNED_NOT_HOLD") val unAssignedNotHoldStatus: OrderStatus?,
    @field:SerializedName("SCANNED") val scannedStatus: OrderStatus?,
    @field:SerializedName("ONHOLD_UNASSIGNED") val onHoldUnassignedStatus: OrderStatus?,
    @field:SerializedName("ONHOLD_SEEN") val onHoldSeenStatus: OrderStatus?,
    @field:SerializedName("ONHOLD_UNASSIGNED_GEOFENCEIN") val onHoldUnassignedGeofenceInStatus: OrderStatus?,
    @field:SerializedName("ONHOLD_UNASSIGNED_GEOFENCEOUT") val onHoldUnassignedGeofenceOutStatus: OrderStatus?,
    @field:SerializedName("ONHOLD_ASSIGNED_GEOFENCEIN") val onHoldAssignedGeofenceInStatus: OrderStatus?,
    @field:SerializedName("ONHOLD_ASSIGNED_GEOFENCEOUT") val onHoldAssignedGeofenceOutStatus: OrderStatus?,
    @field:SerializedName("imageUrl") val imageUrl: String?
): Parcelable {
    // Naming the companion CREATOR makes Kotlin emit the static CREATOR field that Android looks
    // up by reflection to rebuild Parcelable objects, so renaming it would break unparcelling.
    companion object CREATOR : Parcelable.Creator<OrderStatusMap> {
        // Each status is preceded by a flag: 0 means null, anything else means a value follows.
        override fun createFromParcel(parcel: Parcel): OrderStatusMap {
            // Kotlin evaluates constructor arguments left to right, so the 23 flag reads happen in
            // field order and match writeToParcel. For example, a stream starting 0, 1 gives a
            // null pendingStatus, then a confirmedStatus that OrderStatus.CREATOR reads from the
            // bytes after the 1. Adding, removing or reordering a field must change the
            // constructor, this list and writeToParcel at the same position, or every later value
            // is read from the wrong offset.
            return OrderStatusMap(
                parcel.readInt().takeIf { it != 0 }?.let { OrderStatus.CREATOR.createFromParcel(parcel) },
                parcel.readInt().takeIf { it != 0 }?.let { OrderStatus.CREATOR.createFromParcel(parcel) },
                parcel.readInt().takeIf { it != 0 }?.let { OrderStatus.CREATOR.createFromParcel(parcel) },
                parcel.readInt().takeIf { it != 0 }?.let { OrderStatus.CREATOR.createFromParcel(parcel) },
                parcel.readInt().takeIf { it != 0 }?.let { OrderStatus.CREATOR.createFromParcel(parcel) },
                parcel.readInt().takeIf { it != 0 }?.let { OrderStatus.CREATOR.createFromParcel(parcel) },
                parcel.readInt().takeIf { it != 0 }?.let { OrderStatus.CREATOR.createFromParcel(parcel) },
                parcel.readInt().takeIf { it != 0 }?.let { OrderStatus.CREATOR.createFromParcel(parcel) },
                parcel.readInt().takeIf { it != 0 }?.let { OrderStatus.CREATOR.createFromParcel(parcel) },
                parcel.readInt().takeIf { it != 0 }?.let { OrderStatus.CREATOR.createFromParcel(parcel) },
                parcel.readInt().takeIf { it != 0 }?.let { OrderStatus.CREATOR.createFromParcel(parcel) },
                parcel.readInt().takeIf { it != 0 }?.let { OrderStatus.CREATOR.createFromParcel(parcel) },
                parcel.readInt().takeIf { it != 0 }?.let { OrderStatus.CREATOR.createFromParcel(parcel) },
                parcel.readInt().takeIf { it != 0 }?.let { OrderStatus.CREATOR.createFromParcel(parcel) },
                parcel.readInt().takeIf { it != 0 }?.let { OrderStatus.CREATOR.createFromParcel(parcel) },
                parcel.readInt().takeIf { it != 0 }?.let { OrderStatus.CREATOR.createFromParcel(parcel) },
                parcel.readInt().takeIf { it != 0 }?.let { OrderStatus.CREATOR.createFromParcel(parcel) },
                parcel.readInt().takeIf { it != 0 }?.let { OrderStatus.CREATOR.createFromParcel(parcel) },
                parcel.readInt().takeIf { it != 0 }?.let { OrderStatus.CREATOR.createFromParcel(parcel) },
                parcel.readInt().takeIf { it != 0 }?.let { OrderStatus.CREATOR.createFromParcel(parcel) },
                parcel.readInt().takeIf { it != 0 }?.let { OrderStatus.CREATOR.createFromParcel(parcel) },
                parcel.readInt().takeIf { it != 0 }?.let { OrderStatus.CREATOR.createFromParcel(parcel) },
                parcel.readInt().takeIf { it != 0 }?.let { OrderStatus.CREATOR.createFromParcel(parcel) },
                parcel.readString()
            )
        }

        /**
         * Parcel calls this when it needs a typed array of this class; the slots start null and
         * are filled afterwards by createFromParcel.
         */
        override fun newArray(size: Int): Array<OrderStatusMap?> {
            return arrayOfNulls(size)
        }
    }

    // Returns no special-content flags, so this object declares no file descriptors in its
    // flattened form.
    override fun describeContents(): Int = 0
    // Writes each status as an int flag followed, when the flag is 1, by the status's own fields,
    // and writes the image URL last, in the exact order createFromParcel reads them. The flags
    // argument is handed down unchanged to every nested status.
    override fun writeToParcel(out: Parcel, flags: Int) {
        // The elvis branch runs only when the field is null, because the let block ends in
        // writeToParcel, which returns Unit rather than null. So each field writes exactly one
        // flag: either 1 plus its data, or 0 alone.
        pendingStatus?.let {
            out.writeInt(1)
            // The nested status writes its fields straight after the flag, with no length prefix.
            // OrderStatus.CREATOR must therefore read back exactly what OrderStatus writes, or
            // every following field shifts.
            it.writeToParcel(out, flags)
        } ?: out.writeInt(0)
        confirmedStatus?.let {
            out.writeInt(1)
            it.writeToParcel(out, flags)
        } ?: out.writeInt(0)
        beingPreparedStatus?.let {
            out.writeInt(1)
            it.writeToParcel(out, flags)
        } ?: out.writeInt(0)
        readyStatus?.let {
            out.writeInt(1)
            it.writeToParcel(out, flags)
        } ?: out.writeInt(0)
        onthewayStatus?.let {
            out.writeInt(1)
            it.writeToParcel(out, flags)
        } ?: out.writeInt(0)
        canceledStatus?.let {
            out.writeInt(1)
            it.writeToParcel(out, flags)
        } ?: out.writeInt(0)
        orderPickedStatus?.let {
            out.writeInt(1)
            it.writeToParcel(out, flags)
        } ?: out.writeInt(0)
        outForDeliveryStatus?.let {
            out.writeInt(1)
            it.writeToParcel(out, flags)
        } ?: out.writeInt(0)
        riderReachedStatus?.let {
            out.writeInt(1)
            it.writeToParcel(out, flags)
        } ?: out.writeInt(0)
        scheduledStatus?.let {
            out.writeInt(1)
            it.writeToParcel(out, flags)
        } ?: out.writeInt(0)
        deliveredStatus?.let {
            out.writeInt(1)
            it.writeToParcel(out, flags)
        } ?: out.writeInt(0)
        onHoldStatus?.let {
            out.writeInt(1)
            it.writeToParcel(out, flags)
        } ?: out.writeInt(0)
        pickedUpGeoFenceInStatus?.let {
            out.writeInt(1)
            it.writeToParcel(out, flags)
        } ?: out.writeInt(0)
        pickedUpGeoFenceOutStatus?.let {
            out.writeInt(1)
            it.writeToParcel(out, flags)
        } ?: out.writeInt(0)
        assignedNotHoldStatus?.let {
            out.writeInt(1)
            it.writeToParcel(out, flags)
        } ?: out.writeInt(0)
        unAssignedNotHoldStatus?.let {
            out.writeInt(1)
            it.writeToParcel(out, flags)
        } ?: out.writeInt(0)
        scannedStatus?.let {
            out.writeInt(1)
            it.writeToParcel(out, flags)
        } ?: out.writeInt(0)
        onHoldUnassignedStatus?.let {
            out.writeInt(1)
            it.writeToParcel(out, flags)
        } ?: out.writeInt(0)
        onHoldSeenStatus?.let {
            out.writeInt(1)
            it.writeToParcel(out, flags)
        } ?: out.writeInt(0)
        onHoldUnassignedGeofenceInStatus?.let {
            out.writeInt(1)
            it.writeToParcel(out, flags)
        } ?: out.writeInt(0)
        onHoldUnassignedGeofenceOutStatus?.let {
            out.writeInt(1)
            it.writeToParcel(out, flags)
        } ?: out.writeInt(0)
        onHoldAssignedGeofenceInStatus?.let {
            out.writeInt(1)
            it.writeToParcel(out, flags)
        } ?: out.writeInt(0)
        onHoldAssignedGeofenceOutStatus?.let {
            out.writeInt(1)
            it.writeToParcel(out, flags)
        } ?: out.writeInt(0)
        // writeString accepts null and readString returns null for it, so imageUrl needs no
        // presence flag of its own, unlike the statuses above.
        out.writeString(imageUrl)
    }
}
