/*
 * Holds one delivery promise message in English and Arabic, filled by Gson from the "En" and "Ar"
 * keys. It is parcelled as two strings. writeToParcel writes en then ar, and the protected
 * constructor reads them in that order. CREATOR hands an incoming Parcel to that constructor.
 */
package com.torlevex.api.model.config.deliveryPromiseSettings;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One delivery promise message in two languages.
 */
public class MessageWrapper implements Parcelable {

    /**
     * Null when the JSON has no "En" key; writeString and readString carry a null through the
     * Parcel unchanged.
     */
    @SerializedName("En")
    @Expose
    private String en;

    @SerializedName("Ar")
    @Expose
    private String ar;

    public MessageWrapper() {
    }

    public String getEn() {
        return en;
    }

    public void setEn(String en) {
        this.en = en;
    }

    public String getAr() {
        return ar;
    }

    public void setAr(String ar) {
        this.ar = ar;
    }

    /**
     * Must mirror writeToParcel exactly; a field added to only one of the two methods would shift
     * every later read.
     */
    protected MessageWrapper(Parcel in) {
        this.en = in.readString();
        this.ar = in.readString();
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
        dest.writeString(this.en);
        dest.writeString(this.ar);
    }

    /**
     * The framework locates this field by name to unparcel MessageWrapper; newArray returns an
     * array of nulls.
     */
    public static final Creator<MessageWrapper> CREATOR = new Creator<MessageWrapper>() {
        @Override
        public MessageWrapper createFromParcel(Parcel source) {
            return new MessageWrapper(source);
        }

        @Override
        public MessageWrapper[] newArray(int size) {
            return new MessageWrapper[size];
        }
    };
}
