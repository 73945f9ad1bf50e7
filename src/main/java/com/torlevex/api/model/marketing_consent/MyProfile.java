/*
 * Pairs a nullable visible flag with a nested Text object read from JSON, and parcels them as a
 * tri-state byte followed by the Text via writeParcelable. The Parcel constructor reads the byte,
 * decodes it back to null, true or false, and then reads the Text.
 */
package com.torlevex.api.model.marketing_consent;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

public class MyProfile implements Parcelable {
    public static final Parcelable.Creator<MyProfile> CREATOR = new Parcelable.Creator<MyProfile>() {
        @Override
        public MyProfile createFromParcel(Parcel parcel) {
            return new MyProfile(parcel);
        }

        @Override
        public MyProfile[] newArray(int size) {
            return new MyProfile[size];
        }
    };
    @SerializedName("visible")
    @Expose
    private Boolean visible;
    @SerializedName("text")
    @Expose
    private Text text;

    public MyProfile(Parcel parcel) {
        // 0 = null, 1 = true, anything else = false
        byte readByte = parcel.readByte();
        // Worked example: a false visible is written as 2, and 2 == 1 fails, so Boolean.FALSE
        // comes back; only 0 restores null.
        this.visible = readByte == 0 ? null : Boolean.valueOf(readByte == 1);
        this.text = (Text) parcel.readParcelable(Text.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public Text getText() {
        return this.text;
    }

    public Boolean getVisible() {
        return this.visible;
    }

    public void setText(Text text) {
        this.text = text;
    }

    public void setVisible(Boolean visible) {
        this.visible = visible;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // 0 = null, 1 = true, 2 = false
        int visibleState = 2;
        if (this.visible == null) {
            visibleState = 0;
        } else if (this.visible.booleanValue()) {
            visibleState = 1;
        }
        parcel.writeByte((byte) visibleState);
        // Written after the flag byte because the constructor reads them in that order, and a null
        // text comes back as null.
        parcel.writeParcelable(this.text, flags);
    }
}
