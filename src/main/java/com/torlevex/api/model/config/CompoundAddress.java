/*
 * Describes the compound part of an address form: a visibility flag, plus name and example strings
 * that each have an Ar-suffixed variant. The flag and the two name strings have defaults. Gson
 * fills it from JSON, and it travels as a Parcelable with the flag byte first and then the four
 * strings.
 */
package com.torlevex.api.model.config;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

public class CompoundAddress implements Parcelable {

    /**
     * Defaults to true, so a compound block whose JSON omits "isVisible" is shown. This default
     * holds only when the object is built through a constructor that runs field initializers, such
     * as the no-arg one.
     */
    @SerializedName("isVisible")
    @Expose
    private boolean isVisible = true;

    /**
     * Both name fields have default texts that remain when the JSON omits their keys. The example
     * strings have no default and stay null.
     */
    @SerializedName("compoundName")
    @Expose
    private String compoundName = "Compouna name hint";

    @SerializedName("compoundNameAr")
    @Expose
    private String compoundNameAr = "Compouna name hint";

    @SerializedName("compoundExample")
    @Expose
    private String compoundExample;

    @SerializedName("compoundExampleAr")
    @Expose
    private String compoundExampleAr;

    /**
     * Gson uses a no-arg constructor when one exists, so the field defaults above apply to any
     * keys missing from the JSON.
     */
    public CompoundAddress() {
    }

    /**
     * Overwrites every defaulted field from the parcel. A name that was null when written comes
     * back null, not as the default text.
     */
    public CompoundAddress(Parcel in) {
        isVisible = in.readByte() != 0;
        compoundName = in.readString();
        compoundNameAr = in.readString();
        compoundExample = in.readString();
        compoundExampleAr = in.readString();
    }

    public static final Creator<CompoundAddress> CREATOR = new Creator<CompoundAddress>() {
        @Override
        public CompoundAddress createFromParcel(Parcel in) {
            return new CompoundAddress(in);
        }

        @Override
        public CompoundAddress[] newArray(int size) {
            return new CompoundAddress[size];
        }
    };

    public String getCompoundExample() {
        return compoundExample;
    }

    public String getCompoundExampleAr() {
        return compoundExampleAr;
    }

    public String getCompoundName() {
        return compoundName;
    }

    public String getCompoundNameAr() {
        return compoundNameAr;
    }

    public boolean isVisible() {
        return isVisible;
    }

    public void setCompoundExample(String compoundExample) {
        this.compoundExample = compoundExample;
    }

    public void setCompoundExampleAr(String compoundExampleAr) {
        this.compoundExampleAr = compoundExampleAr;
    }

    public void setCompoundName(String compoundName) {
        this.compoundName = compoundName;
    }

    public void setCompoundNameAr(String compoundNameAr) {
        this.compoundNameAr = compoundNameAr;
    }

    public void setVisible(boolean visible) {
        isVisible = visible;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The flag is written as 1 or 0, before the strings in the order name, Ar name, example,
        // Ar example. The Parcel constructor reads them back in this order.
        parcel.writeByte((byte) (isVisible ? 1 : 0));
        parcel.writeString(compoundName);
        parcel.writeString(compoundNameAr);
        parcel.writeString(compoundExample);
        parcel.writeString(compoundExampleAr);
    }
}
