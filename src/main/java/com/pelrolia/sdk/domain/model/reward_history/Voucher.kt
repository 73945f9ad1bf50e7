/*
 * Models a voucher that Gson fills from JSON and that Android can pass as a Parcelable. Parceling
 * keeps only isFooter, so a Voucher rebuilt by Creator has every other field at its default.
 */
package com.pelrolia.sdk.domain.model.reward_history

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class Voucher(var isFooter: Boolean) : Parcelable {

    @SerializedName("couponCode")
    var couponCode:String? = null

    @SerializedName("rewardInfo")
    var rewardInfo: RewardData? = null

    @SerializedName("createdAt")
    var createdAt: String? = null
        /**
         * Outside code can only read these; Gson sets the fields by reflection.
         */
        private set

    @SerializedName("expiryDate")
    var expiresDate: Long? = null
        private set

    @SerializedName("expiresAt")
    var expiresAt: String? = null
        private set


    @SerializedName("isConsumed")
    var isVoucherUsed = false
        private set

    @SerializedName("country")
    val country: String = ""

    override fun describeContents(): Int {
        return 0
    }

    // Only the footer flag is written to the parcel.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (isFooter) 1 else 0)
    }

    class Creator : Parcelable.Creator<Voucher> {
        /**
         * Any nonzero int becomes true, matching the 1 written for a footer.
         */
        override fun createFromParcel(parcel: Parcel) = Voucher(parcel.readInt() != 0)
        override fun newArray(size: Int) = arrayOfNulls<Voucher>(size)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<Voucher> = Creator()
    }
}
