/*
 * Holds villa address settings from configuration JSON and passes them through a Parcel: a
 * visibility flag, plus a villa number-or-name label and an example text, each in a plain and an
 * Ar variant. writeToParcel and the Parcel constructor share one layout, a byte for the nullable
 * Boolean followed by four strings, so both must change together. The two pairs
 * getIsVisible/setIsVisible and getVisible/setVisible act on the same isVisible field.
 */
package com.torlevex.api.model.config;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

public class VillaAddress implements Parcelable {

    @SerializedName("isVisible")
    @Expose
    private Boolean isVisible;
    @SerializedName("villaNoOrName")
    @Expose
    private String villaNoOrName;
    @SerializedName("villaNoOrNameAr")
    @Expose
    private String villaNoOrNameAr;
    @SerializedName("villaExample")
    @Expose
    private String villaExample;
    @SerializedName("villaExampleAr")
    @Expose
    private String villaExampleAr;

    public VillaAddress(Parcel in) {
        // 0 = null, 1 = true, 2 = false
        byte tmpIsVisible = in.readByte();
        // Decodes the byte: 0 gives null, 1 gives true, and any other value gives false. For
        // example, a stored false is written as 2, which is neither 0 nor 1, so it reads back as
        // false.
        isVisible = tmpIsVisible == 0 ? null : tmpIsVisible == 1;
        villaNoOrName = in.readString();
        villaNoOrNameAr = in.readString();
        villaExample = in.readString();
        villaExampleAr = in.readString();
    }

    public static final Creator<VillaAddress> CREATOR = new Creator<VillaAddress>() {
        @Override
        public VillaAddress createFromParcel(Parcel in) {
            return new VillaAddress(in);
        }

        @Override
        public VillaAddress[] newArray(int size) {
            return new VillaAddress[size];
        }
    };

    public Boolean getIsVisible() {
        return isVisible;
    }

    public String getVillaExample() {
        return villaExample;
    }

    public void setVillaExample(String villaExample) {
        this.villaExample = villaExample;
    }

    public String getVillaExampleAr() {
        return villaExampleAr;
    }

    public void setVillaExampleAr(String villaExampleAr) {
        this.villaExampleAr = villaExampleAr;
    }

    public String getVillaNoOrName() {
        return villaNoOrName;
    }

    public String getVillaNoOrNameAr() {
        return villaNoOrNameAr;
    }

    public void setVillaNoOrNameAr(String villaNoOrNameAr) {
        this.villaNoOrNameAr = villaNoOrNameAr;
    }

    /**
     * Reads the same field as getIsVisible, so both names always return the same value.
     */
    public Boolean getVisible() {
        return isVisible;
    }

    public void setVisible(Boolean visible) {
        isVisible = visible;
    }

    public void setVillaNoOrName(String villaNoOrName) {
        this.villaNoOrName = villaNoOrName;
    }

    public void setIsVisible(Boolean isVisible) {
        this.isVisible = isVisible;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Encodes null as 0, true as 1 and false as 2 so that null survives the parcel. The null
        // check comes first because unboxing a null Boolean would throw.
        dest.writeByte((byte) (isVisible == null ? 0 : isVisible ? 1 : 2));
        dest.writeString(villaNoOrName);
        dest.writeString(villaNoOrNameAr);
        dest.writeString(villaExample);
        dest.writeString(villaExampleAr);
    }
}
