package com.torlevex.api.model.savedcards;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Subscription of a saved card; identifier is sent with a payment made with the card.
 */
public class Subsciption implements Parcelable {

    @SerializedName("identifier")
    @Expose
    private String identifier;

    public Subsciption() {
    }

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    protected Subsciption(Parcel in) {
        this.identifier = in.readString();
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
        dest.writeString(this.identifier);
    }

    public static final Creator<Subsciption> CREATOR = new Creator<Subsciption>() {
        @Override
        public Subsciption createFromParcel(Parcel source) {
            return new Subsciption(source);
        }

        @Override
        public Subsciption[] newArray(int size) {
            return new Subsciption[size];
        }
    };
}
