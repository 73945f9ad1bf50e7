/*
 * Groups a top-level address type with its enable flag and the list of AddressSubType entries
 * under it. Gson reads it from JSON, and it passes between Android components as a Parcelable.
 * Writing and reading follow the same order: type, then the enable byte, then the typed subtype
 * list.
 */
package com.torlevex.api.model.config;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

public class AddressTypeConfig implements Parcelable {

    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("enable")
    @Expose
    private boolean enable;
    @SerializedName("subType")
    @Expose
    private List<AddressSubType> subType;

    public AddressTypeConfig() {
    }

    /**
     * The subtype list is rebuilt through AddressSubType.CREATOR, so each element depends on that
     * class keeping its own parcel layout consistent. A list written as null comes back as null.
     */
    public AddressTypeConfig(Parcel in) {
        type = in.readString();
        enable = in.readByte() != 0;
        subType = in.createTypedArrayList(AddressSubType.CREATOR);
    }

    public static final Creator<AddressTypeConfig> CREATOR = new Creator<AddressTypeConfig>() {
        @Override
        public AddressTypeConfig createFromParcel(Parcel in) {
            return new AddressTypeConfig(in);
        }

        @Override
        public AddressTypeConfig[] newArray(int size) {
            return new AddressTypeConfig[size];
        }
    };

    public String getType() {
        return type;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void setType(String type) {
        this.type = type;
    }

    public List<AddressSubType> getSubType() {
        return subType;
    }

    public void setSubType(List<AddressSubType> subType) {
        this.subType = subType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(type);
        // One byte stands for the boolean: 1 for true and 0 for false. The constructor reads any
        // nonzero byte as true.
        parcel.writeByte(enable ? (byte) 1 : (byte) 0);
        parcel.writeTypedList(subType);
    }
}
