/*
 * Gson maps each of the two keys to a nested PopupText. writeToParcel hands each one to
 * PopupText's own writeToParcel through writeParcelable. The Parcel constructor rebuilds them
 * through PopupText's CREATOR, in the same order, notDelivered first.
 */
package com.torlevex.api.model.config.ridertracking;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Rider-tracking pop-ups: order not delivered, and calling the rider.
 */
public class PopupMessage implements Parcelable {

    @SerializedName("notDelivered")
    @Expose
    private PopupText notDelivered;

    @SerializedName("riderCalling")
    @Expose
    private PopupText riderCalling;

    public PopupMessage() {
    }

    public PopupText getNotDelivered() {
        return notDelivered;
    }

    public void setNotDelivered(PopupText notDelivered) {
        this.notDelivered = notDelivered;
    }

    public PopupText getRiderCalling() {
        return riderCalling;
    }

    public void setRiderCalling(PopupText riderCalling) {
        this.riderCalling = riderCalling;
    }

    protected PopupMessage(Parcel in) {
        // writeParcelable records the class name, and readParcelable uses it with this class
        // loader to find PopupText.CREATOR. A field written as null reads back as null.
        this.notDelivered = in.readParcelable(PopupText.class.getClassLoader());
        this.riderCalling = in.readParcelable(PopupText.class.getClassLoader());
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
        // The incoming flags are passed on so the nested PopupText is written under the same
        // flags.
        dest.writeParcelable(this.notDelivered, flags);
        dest.writeParcelable(this.riderCalling, flags);
    }

    public static final Creator<PopupMessage> CREATOR = new Creator<PopupMessage>() {
        @Override
        public PopupMessage createFromParcel(Parcel source) {
            return new PopupMessage(source);
        }

        @Override
        public PopupMessage[] newArray(int size) {
            return new PopupMessage[size];
        }
    };
}
