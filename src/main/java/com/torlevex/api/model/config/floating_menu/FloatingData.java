/*
 * Models one floating menu entry with a sort position, name, image, deep link, type and enable
 * value, read from JSON and passed on as a Parcelable. Sorting a list of entries uses compareTo on
 * sequence. The Parcel format puts a one-byte presence flag before each nullable Integer, and the
 * constructor must read fields in exactly the order writeToParcel writes them.
 */
package com.torlevex.api.model.config.floating_menu;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

public class FloatingData implements Parcelable, Comparable {
    public static final Creator<FloatingData> CREATOR = new Creator<FloatingData>() {
        @Override
        public FloatingData createFromParcel(Parcel source) {
            return new FloatingData(source);
        }

        @Override
        public FloatingData[] newArray(int size) {
            return new FloatingData[size];
        }
    };
    /**
     * Boxed so a missing value can be null; the Parcel keeps that null through a flag byte.
     */
    @SerializedName("sequence")
    @Expose
    private Integer sequence;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("image")
    @Expose
    private String image;
    @SerializedName("enable")
    @Expose
    private Integer enable;
    @SerializedName("deeplink")
    @Expose
    private String deepLink;
    @SerializedName("type")
    @Expose
    private String type;

    public FloatingData(Parcel in) {
        // A flag of 0 means writeToParcel saw null and wrote no int; any other value means an int
        // follows.
        if (in.readByte() == 0) {
            sequence = null;
        } else {
            sequence = in.readInt();
        }
        this.name = in.readString();
        this.image = in.readString();
        if (in.readByte() == 0) {
            enable = null;
        } else {
            enable = in.readInt();
        }
        deepLink = in.readString();
        this.type = in.readString();
    }

    /**
     * Orders by sequence ascending: sequence 2 against 5 gives 2 - 5 = -3, so the first sorts
     * before. Both sequences must be non-null, as unboxing null throws; a non-FloatingData
     * argument compares as equal.
     */
    @Override
    public int compareTo(Object o) {
        if (o instanceof FloatingData) {
            return sequence - ((FloatingData) o).getSequence();
        }
        return 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getDeepLink() {
        return deepLink;
    }

    public Integer getEnable() {
        return enable;
    }

    public String getImage() {
        return image;
    }

    public String getName() {
        return name;
    }

    public Integer getSequence() {
        return sequence;
    }

    public String getType() {
        return type;
    }

    public void setDeepLink(String deepLink) {
        this.deepLink = deepLink;
    }

    public void setEnable(Integer enable) {
        this.enable = enable;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSequence(Integer sequence) {
        this.sequence = sequence;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes flag 0 alone for null, or flag 1 followed by the int, which the constructor reads
        // back.
        if (sequence == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.sequence);
        }
        dest.writeString(this.name);
        dest.writeString(this.image);
        if (enable == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(enable);
        }
        dest.writeString(deepLink);
        dest.writeString(this.type);
    }
}
