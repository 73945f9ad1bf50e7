/*
 * Describes a floating menu: a list of FloatingData entries plus a colour code, opacity and an int
 * enable flag, read from JSON and passed on as a Parcelable. The Parcel layout is colorCode,
 * opacity, data, enable, which differs from the field order, so the constructor and writeToParcel
 * must keep to that sequence together.
 */
package com.torlevex.api.model.config.floating_menu;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

public class Floating implements Parcelable {
    public static final Creator<Floating> CREATOR = new Creator<Floating>() {
        @Override
        public Floating createFromParcel(Parcel source) {
            return new Floating(source);
        }

        @Override
        public Floating[] newArray(int size) {
            return new Floating[size];
        }
    };
    @SerializedName("data")
    @Expose
    private List<FloatingData> data = null;
    @SerializedName("colorCode")
    @Expose
    private String colorCode;
    @SerializedName("opacity")
    @Expose
    private float opacity;
    @SerializedName("enable")
    @Expose
    private int enable;

    public Floating(Parcel in) {
        this.colorCode = in.readString();
        this.opacity = in.readFloat();
        // createTypedArrayList rebuilds each entry through FloatingData.CREATOR and returns null
        // when a null list was written, so getData can return null.
        this.data = in.createTypedArrayList(FloatingData.CREATOR);
        this.enable = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getColorCode() {
        return colorCode;
    }

    public List<FloatingData> getData() {
        return data;
    }

    public int getEnable() {
        return enable;
    }

    public float getOpacity() {
        return opacity;
    }

    public void setColorCode(String colorCode) {
        this.colorCode = colorCode;
    }

    public void setData(List<FloatingData> data) {
        this.data = data;
    }

    public void setEnable(int enable) {
        this.enable = enable;
    }

    public void setOpacity(float opacity) {
        this.opacity = opacity;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.colorCode);
        dest.writeFloat(this.opacity);
        // Writes the list size and then each entry's fields, or a null marker for a null list.
        dest.writeTypedList(this.data);
        dest.writeInt(this.enable);
    }
}
