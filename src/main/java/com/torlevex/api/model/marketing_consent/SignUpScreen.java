/*
 * Holds a sign-up screen's visibility flag and its two-language text. Gson fills it from JSON, and
 * Android passes it between components as a Parcelable. The constructor and writeToParcel must
 * keep the same order, the visibility byte first and then the Text, or a rebuilt object gets
 * shifted values.
 */
package com.torlevex.api.model.marketing_consent;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

public class SignUpScreen implements Parcelable {

    @SerializedName("visible")
    @Expose
    private Boolean visible;

    @SerializedName("text")
    @Expose
    private Text text;

    public SignUpScreen(Parcel in) {
        byte tmpVisible = in.readByte();
        // Byte 0 restores null and 1 restores true. Any other value, such as the 2 written for
        // false, restores false.
        visible = tmpVisible == 0 ? null : tmpVisible == 1;
        text = in.readParcelable(Text.class.getClassLoader());
    }

    public static final Creator<SignUpScreen> CREATOR = new Creator<SignUpScreen>() {
        @Override
        public SignUpScreen createFromParcel(Parcel in) {
            return new SignUpScreen(in);
        }

        @Override
        public SignUpScreen[] newArray(int size) {
            return new SignUpScreen[size];
        }
    };

    public Text getText() {
        return text;
    }

    public Boolean getVisible() {
        return visible;
    }

    public void setText(Text text) {
        this.text = text;
    }

    public void setVisible(Boolean visible) {
        this.visible = visible;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fits the three states of the Boolean into one byte. Example: false is written as 2 and
        // reads back as false in the constructor.
        dest.writeByte((byte) (visible == null ? 0 : visible ? 1 : 2));
        dest.writeParcelable(text, flags);
    }
}
