package com.torlevex.api.model.config.lightningpaypopup;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Lightning pay settings of a country: whether it is on, the largest order amount it pays, the terms text shown under a
 * saved card, the FAQ those terms open, and the seconds the pre-payment timer counts down.
 */
public class LightningPay implements Parcelable {

    @SerializedName("status")
    @Expose
    private boolean status;

    @SerializedName("maxAmount")
    @Expose
    private float maxAmount;

    @SerializedName("terms")
    @Expose
    private String terms;

    @SerializedName("faqId")
    @Expose
    private String faqId;

    @SerializedName("timer")
    @Expose
    private int timer;

    public LightningPay() {
    }

    public boolean isStatus() {
        return status;
    }

    public float getMaxAmount() {
        return maxAmount;
    }

    public String getTerms() {
        return terms;
    }

    public String getFaqId() {
        return faqId;
    }

    public int getTimer() {
        return timer;
    }

    protected LightningPay(Parcel in) {
        this.status = in.readByte() != 0;
        this.maxAmount = in.readFloat();
        this.terms = in.readString();
        this.faqId = in.readString();
        this.timer = in.readInt();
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
        dest.writeByte((byte) (this.status ? 1 : 0));
        dest.writeFloat(this.maxAmount);
        dest.writeString(this.terms);
        dest.writeString(this.faqId);
        dest.writeInt(this.timer);
    }

    public static final Creator<LightningPay> CREATOR = new Creator<LightningPay>() {
        @Override
        public LightningPay createFromParcel(Parcel source) {
            return new LightningPay(source);
        }

        @Override
        public LightningPay[] newArray(int size) {
            return new LightningPay[size];
        }
    };
}
