package com.torlevex.api.model.deleteaccount;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One feedback area offered when deleting the account: the key sent back when the user picks it,
 * and whether it is picked on the form (kept on the screen only, not read from the config).
 */
public class FeedbackKeyArea implements Parcelable {

    @SerializedName("keyArea")
    @Expose
    private String keyArea;

    private transient boolean selected;

    public FeedbackKeyArea() {
    }

    protected FeedbackKeyArea(Parcel in) {
        this.keyArea = in.readString();
        this.selected = in.readByte() != 0;
    }

    public String getKeyArea() {
        return keyArea;
    }

    public void setKeyArea(String keyArea) {
        this.keyArea = keyArea;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.keyArea);
        dest.writeByte(this.selected ? (byte) 1 : (byte) 0);
    }

    public static final Creator<FeedbackKeyArea> CREATOR = new Creator<FeedbackKeyArea>() {
        @Override
        public FeedbackKeyArea createFromParcel(Parcel source) {
            return new FeedbackKeyArea(source);
        }

        @Override
        public FeedbackKeyArea[] newArray(int size) {
            return new FeedbackKeyArea[size];
        }
    };
}
