/*
 * Holds the delivery-promise message blocks that Gson fills from JSON keys named in
 * SerializedName, and lets them travel between Android components as a Parcelable. writeToParcel
 * writes the twelve fields one after another, each behind an int presence flag, and
 * CREATOR.createFromParcel reads them back in exactly the same order. The two sides share no tags
 * or names, so a field added, removed or moved on one side only shifts every later read and
 * corrupts the rebuilt object.
 */
package com.torlevex.api.model.config.deliveryPromiseSettings

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.google.gson.annotations.Expose

/**
 * Every field is nullable, so readers must handle null. The defaults give fresh instances only
 * when the constructor is called without that argument.
 */
data class Messages(
    @SerializedName("couponShared")@Expose val couponShared: CouponShared? = CouponShared(),
    @SerializedName("onTimeDeliveryFail")@Expose val onTimeDeliveryFail: MessageWrapper? = MessageWrapper(),
    @SerializedName("onTimeDeliverySuccess")@Expose val onTimeDeliverySuccess: MessageWrapper? = MessageWrapper(),
    @SerializedName("orderConfirmed")@Expose val orderConfirmed: MessageWrapper? = MessageWrapper(),
    @SerializedName("orderPending")@Expose val orderPending: MessageWrapper? = MessageWrapper(),
    @SerializedName("storeEligible")@Expose val storeEligible: MessageWrapper? = MessageWrapper(),
    @SerializedName("storeEligibleShortMessage")@Expose val storeEligibleShortMessage: MessageWrapper? = MessageWrapper(),
    @SerializedName("storeNotEligible")@Expose val storeNotEligible: MessageWrapper? = MessageWrapper(),
    @SerializedName("locationStoreNotEligible")@Expose val locationStoreNotEligible: MessageWrapper? = MessageWrapper(),
    @SerializedName("couponSharedShortMessage")@Expose val couponSharedShortMessage: MessageWrapper? = MessageWrapper(),
    @SerializedName("eligibleForDeliveryIn")@Expose val eligibleForDeliveryIn: MessageWrapper? = MessageWrapper(),
    @SerializedName("waitWhileReviewing")@Expose val waitWhileReviewing: MessageWrapper? = MessageWrapper()
) : Parcelable {

    /**
     * Returns 0 because no field is marked as holding a file descriptor.
     */
    override fun describeContents(): Int = 0
    /**
     * The flags are passed unchanged to each nested writeToParcel, so nested objects see the same
     * write context as this one.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Each field is written as a presence flag (0 = null, 1 = present) followed by its contents
        if (couponShared == null) dest.writeInt(0) else { dest.writeInt(1); couponShared.writeToParcel(dest, flags) }
        if (onTimeDeliveryFail == null) dest.writeInt(0) else { dest.writeInt(1); onTimeDeliveryFail.writeToParcel(dest, flags) }
        if (onTimeDeliverySuccess == null) dest.writeInt(0) else { dest.writeInt(1); onTimeDeliverySuccess.writeToParcel(dest, flags) }
        if (orderConfirmed == null) dest.writeInt(0) else { dest.writeInt(1); orderConfirmed.writeToParcel(dest, flags) }
        if (orderPending == null) dest.writeInt(0) else { dest.writeInt(1); orderPending.writeToParcel(dest, flags) }
        if (storeEligible == null) dest.writeInt(0) else { dest.writeInt(1); storeEligible.writeToParcel(dest, flags) }
        if (storeEligibleShortMessage == null) dest.writeInt(0) else { dest.writeInt(1); storeEligibleShortMessage.writeToParcel(dest, flags) }
        if (storeNotEligible == null) dest.writeInt(0) else { dest.writeInt(1); storeNotEligible.writeToParcel(dest, flags) }
        if (locationStoreNotEligible == null) dest.writeInt(0) else { dest.writeInt(1); locationStoreNotEligible.writeToParcel(dest, flags) }
        if (couponSharedShortMessage == null) dest.writeInt(0) else { dest.writeInt(1); couponSharedShortMessage.writeToParcel(dest, flags) }
        if (eligibleForDeliveryIn == null) dest.writeInt(0) else { dest.writeInt(1); eligibleForDeliveryIn.writeToParcel(dest, flags) }
        // This is the last field written, and it must stay last to line up with the final read in
        // createFromParcel.
        if (waitWhileReviewing == null) dest.writeInt(0) else { dest.writeInt(1); waitWhileReviewing.writeToParcel(dest, flags) }
    }

    /**
     * Naming the companion CREATOR exposes a static CREATOR field, which is where Android looks
     * when it unparcels this class.
     */
    companion object CREATOR : Parcelable.Creator<Messages> {
        override fun createFromParcel(parcel: Parcel): Messages {
            // Kotlin evaluates the named arguments in the order they are written, so the reads run
            // top to bottom and match the write order. For example, if the parcel holds 0 and then
            // 1 followed by MessageWrapper data, couponShared becomes null and onTimeDeliveryFail
            // is rebuilt from the bytes after the 1.
            return Messages(
                couponShared = if (parcel.readInt() == 0) null else CouponShared.CREATOR.createFromParcel(parcel),
                onTimeDeliveryFail = if (parcel.readInt() == 0) null else MessageWrapper.CREATOR.createFromParcel(parcel),
                onTimeDeliverySuccess = if (parcel.readInt() == 0) null else MessageWrapper.CREATOR.createFromParcel(parcel),
                orderConfirmed = if (parcel.readInt() == 0) null else MessageWrapper.CREATOR.createFromParcel(parcel),
                orderPending = if (parcel.readInt() == 0) null else MessageWrapper.CREATOR.createFromParcel(parcel),
                storeEligible = if (parcel.readInt() == 0) null else MessageWrapper.CREATOR.createFromParcel(parcel),
                storeEligibleShortMessage = if (parcel.readInt() == 0) null else MessageWrapper.CREATOR.createFromParcel(parcel),
                storeNotEligible = if (parcel.readInt() == 0) null else MessageWrapper.CREATOR.createFromParcel(parcel),
                locationStoreNotEligible = if (parcel.readInt() == 0) null else MessageWrapper.CREATOR.createFromParcel(parcel),
                couponSharedShortMessage = if (parcel.readInt() == 0) null else MessageWrapper.CREATOR.createFromParcel(parcel),
                eligibleForDeliveryIn = if (parcel.readInt() == 0) null else MessageWrapper.CREATOR.createFromParcel(parcel),
                waitWhileReviewing = if (parcel.readInt() != 0) MessageWrapper.CREATOR.createFromParcel(parcel) else null
            )
        }

        override fun newArray(size: Int): Array<Messages?> {
            // Returns an array of the requested size with every slot null; a size of 3 gives three
            // nulls, which Parcel then fills.
            return arrayOfNulls(size)
        }
    }
}
