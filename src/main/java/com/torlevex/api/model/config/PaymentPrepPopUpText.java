/*
 * Holds one PopUpJourneyData per order type, which Gson fills from the keys DINEIN, PICKUP,
 * DRIVETHRU and CARHOP, and passes all four between Android components as a Parcelable. An order
 * type whose key is missing from the JSON keeps a null journey, and writeParcelable and
 * readParcelable carry that null through.
 */
package com.torlevex.api.model.config;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Pop-up journey shown before payment, per order type.
 */
public class PaymentPrepPopUpText implements Parcelable {

    /**
     * Field names and JSON keys differ in case and spelling, so the SerializedName values alone
     * decide which key fills which field; DRIVETHRU, for instance, fills driveThruJourney.
     */
    @SerializedName("DINEIN")
    @Expose
    private PopUpJourneyData dineInJourney;

    @SerializedName("PICKUP")
    @Expose
    private PopUpJourneyData pickupJourney;

    @SerializedName("DRIVETHRU")
    @Expose
    private PopUpJourneyData driveThruJourney;

    @SerializedName("CARHOP")
    @Expose
    private PopUpJourneyData carhopJourney;

    public PaymentPrepPopUpText() {
    }

    public PopUpJourneyData getDineInJourney() {
        return dineInJourney;
    }

    public void setDineInJourney(PopUpJourneyData dineInJourney) {
        this.dineInJourney = dineInJourney;
    }

    public PopUpJourneyData getPickupJourney() {
        return pickupJourney;
    }

    public void setPickupJourney(PopUpJourneyData pickupJourney) {
        this.pickupJourney = pickupJourney;
    }

    public PopUpJourneyData getDriveThruJourney() {
        return driveThruJourney;
    }

    public void setDriveThruJourney(PopUpJourneyData driveThruJourney) {
        this.driveThruJourney = driveThruJourney;
    }

    public PopUpJourneyData getCarhopJourney() {
        return carhopJourney;
    }

    public void setCarhopJourney(PopUpJourneyData carhopJourney) {
        this.carhopJourney = carhopJourney;
    }

    /**
     * Reads the four journeys in the order dine-in, pickup, drive-thru, carhop, matching
     * writeToParcel. Since all four share one type, a mismatch would not fail but would show one
     * order type another type's pop-up.
     */
    protected PaymentPrepPopUpText(Parcel in) {
        this.dineInJourney = in.readParcelable(PopUpJourneyData.class.getClassLoader());
        this.pickupJourney = in.readParcelable(PopUpJourneyData.class.getClassLoader());
        this.driveThruJourney = in.readParcelable(PopUpJourneyData.class.getClassLoader());
        this.carhopJourney = in.readParcelable(PopUpJourneyData.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the fields in the order the Parcel constructor reads them.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.dineInJourney, flags);
        dest.writeParcelable(this.pickupJourney, flags);
        dest.writeParcelable(this.driveThruJourney, flags);
        dest.writeParcelable(this.carhopJourney, flags);
    }

    /**
     * Android looks up this public static CREATOR by name when it unparcels the object, and
     * newArray serves typed array reads.
     */
    public static final Creator<PaymentPrepPopUpText> CREATOR = new Creator<PaymentPrepPopUpText>() {
        @Override
        public PaymentPrepPopUpText createFromParcel(Parcel source) {
            return new PaymentPrepPopUpText(source);
        }

        @Override
        public PaymentPrepPopUpText[] newArray(int size) {
            return new PaymentPrepPopUpText[size];
        }
    };
}
