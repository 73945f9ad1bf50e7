/*
 * Holds a dialog's title and message, which Gson reads from the title and message keys. The Parcel
 * constructor and writeToParcel carry the message as one nested Parcelable, and CREATOR uses that
 * constructor to rebuild the object.
 */
package com.torlevex.api.model.marketing_consent;

import android.os.Parcel;
import android.os.Parcelable;

import com.torlevex.api.model.config.storeclose.Message;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

public class DialogBox implements Parcelable {
    public static final Parcelable.Creator<DialogBox> CREATOR = new Parcelable.Creator<DialogBox>() {
        @Override
        public DialogBox createFromParcel(Parcel parcel) {
            return new DialogBox(parcel);
        }

        @Override
        public DialogBox[] newArray(int size) {
            return new DialogBox[size];
        }
    };
    @SerializedName("title")
    @Expose
    private Title title;
    /**
     * Message is the type from the config.storeclose package, so any change to its parcel layout
     * affects this class too.
     */
    @SerializedName("message")
    @Expose
    private Message message;

    /**
     * Message's class loader is passed so readParcelable can locate Message.CREATOR when the
     * parcel is unpacked.
     */
    public DialogBox(Parcel parcel) {
        this.message = (Message) parcel.readParcelable(Message.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public Message getMessage() {
        return this.message;
    }

    public Title getTitle() {
        return this.title;
    }

    public void setMessage(Message message) {
        this.message = message;
    }

    public void setTitle(Title title) {
        this.title = title;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeParcelable(this.message, flags);
    }
}
