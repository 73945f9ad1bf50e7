/*
 * Wraps a single GoGreenHeading that Gson reads from the JSON key "text" and that travels in a
 * Parcel as one nested Parcelable, written by writeToParcel and read back by the Parcel
 * constructor.
 */
package com.torlevex.api.model.config;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class QtyMessage implements Parcelable {

    @SerializedName("text")
    private GoGreenHeading text;

    public QtyMessage(Parcel in) {
        // The class loader lets readParcelable locate GoGreenHeading's CREATOR, and a null written
        // for text reads back as null.
        text = in.readParcelable(GoGreenHeading.class.getClassLoader());
    }

    public static final Creator<QtyMessage> CREATOR = new Creator<QtyMessage>() {
        @Override
        public QtyMessage createFromParcel(Parcel in) {
            return new QtyMessage(in);
        }

        @Override
        public QtyMessage[] newArray(int size) {
            return new QtyMessage[size];
        }
    };

    public GoGreenHeading getText() {
        return text;
    }

    public void setText(GoGreenHeading text) {
        this.text = text;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(text, flags);
    }
}
