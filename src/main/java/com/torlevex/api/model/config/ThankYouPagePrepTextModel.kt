/*
 * Holds the thank-you page preparation texts: one optional entry per order type, plus required
 * delay and after-finish sections. Gson fills these from keys such as DINEIN or ORDER_DELAY, and
 * the class carries them across Android components as a Parcelable. writeToParcel emits the fields
 * in declaration order, and Creator.createFromParcel reads them back in that same order, so the
 * two must always change together.
 */
package com.torlevex.api.model.config

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ThankYouPagePrepTextModel(
    @SerializedName("DINEIN")
    val dineInOrder: DineInOrderText?,
    @SerializedName("DRIVETHRU")
    val driveThruOrder: OrderStatusMap?,
    @SerializedName("CARHOP")
    val carhopOrder: OrderStatusMap?,
    @SerializedName("PICKUP")
    val pickupOrder: OrderStatusMap?,
    @SerializedName("DELIVERY")
    val deliveryOrder: OrderStatusMap?,
    @SerializedName("ORDER_DELAY")
    val orderDelay: OrderStatusDetails,
    @SerializedName("AFTER_ORDER_FINISHED")
    val afterOrderFinished: AfterOrderFinish
) : Parcelable { companion object{ @JvmField val CREATOR: Parcelable.Creator<ThankYouPagePrepTextModel> = Creator() }
    // Each nullable entry is preceded by a 0/1 presence flag in the parcel.
    class Creator : Parcelable.Creator<ThankYouPagePrepTextModel> { override fun createFromParcel(parcel: Parcel): ThankYouPagePrepTextModel = ThankYouPagePrepTextModel(if(parcel.readInt()==0) null else DineInOrderText.CREATOR.createFromParcel(parcel),if(parcel.readInt()==0) null else OrderStatusMap.CREATOR.createFromParcel(parcel),
        if(parcel.readInt()==0) null else OrderStatusMap.CREATOR.createFromParcel(parcel),
        if(parcel.readInt()==0) null else OrderStatusMap.CREATOR.createFromParcel(parcel),
        if(parcel.readInt()==0) null else OrderStatusMap.CREATOR.createFromParcel(parcel),
        OrderStatusDetails.CREATOR.createFromParcel(parcel),
        AfterOrderFinish.CREATOR.createFromParcel(parcel))
        override fun newArray(size: Int): Array<ThankYouPagePrepTextModel?> = kotlin.arrayOfNulls(size) }
    override fun describeContents(): Int = 0

    /**
     * Writes dine-in, then drive-thru, carhop, pickup and delivery, each behind its flag, then the
     * two required sections. For example, a model with only pickup set writes 0, 0, 0, 1, pickup's
     * data, 0, then the delay data and the after-finish data.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.run {
            if(dineInOrder==null) writeInt(0) else { writeInt(1); dineInOrder.writeToParcel(this,flags)}
            if(driveThruOrder==null) writeInt(0) else { writeInt(1); driveThruOrder.writeToParcel(this,flags)}
            if(carhopOrder==null) writeInt(0) else { writeInt(1); carhopOrder.writeToParcel(this,flags)}
            if(pickupOrder==null) writeInt(0) else { writeInt(1); pickupOrder.writeToParcel(this,flags)}
            if(deliveryOrder==null) writeInt(0) else { writeInt(1); deliveryOrder.writeToParcel(this,flags)}
            // These two fields get no presence flag because the reader calls their creators
            // directly, so there is no null encoding for them.
            orderDelay.writeToParcel(this, flags)
            afterOrderFinished.writeToParcel(this,flags)
        }
    }
}
