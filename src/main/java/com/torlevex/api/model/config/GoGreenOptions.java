/*
 * Describes one option with Arabic and English names, a type string and two int flags, read from
 * JSON or passed through a Parcel. getName chooses the name from the language held in
 * CountryPrefManager's shared instance, so its result can change between calls if that setting
 * changes. The Parcel layout must match exactly between the constructor and writeToParcel.
 */
package com.torlevex.api.model.config;

import android.os.Parcel;
import android.os.Parcelable;

import com.torlevex.preference.CountryPrefManager;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

public class GoGreenOptions implements Parcelable {

    public static final Parcelable.Creator<GoGreenOptions> CREATOR = new Parcelable.Creator<GoGreenOptions>() {

        public GoGreenOptions createFromParcel(Parcel source) {
            return new GoGreenOptions(source);
        }


        public GoGreenOptions[] newArray(int size) {
            return new GoGreenOptions[size];
        }

    };
    @SerializedName("name_ar")
    @Expose
    private String name_ar;
    @SerializedName("name_en")
    @Expose
    private String name_en;
    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("VISIBLE")
    @Expose
    private int VISIBLE;
    @SerializedName("ENABLE")
    @Expose
    private int ENABLE;

    /**
     * Reads type last, after the two ints, even though it is declared third. writeToParcel keeps
     * the same order, and moving either one alone would misalign every field read after it.
     */
    public GoGreenOptions(Parcel in) {

        this.name_ar = in.readString();
        this.name_en = in.readString();
        this.VISIBLE = in.readInt();
        this.ENABLE = in.readInt();
        this.type = in.readString();
    }

    public String getName_ar() {
        return name_ar;
    }

    public void setName_ar(String name_ar) {
        this.name_ar = name_ar;
    }

    /**
     * Only a language equal to en, ignoring case, gives the English name. Every other value,
     * including a code such as en-US, gives the Arabic name.
     */
    public String getName() {
        if (CountryPrefManager.Companion.getInstance().getLanguage().equalsIgnoreCase("en"))
            return getName_en();
        else
            return getName_ar();
    }


    public String getName_en() {
        return name_en;
    }

    public void setName_en(String name_en) {
        this.name_en = name_en;
    }

    /**
     * Returns the raw int from the VISIBLE key, not a boolean, despite the is prefix.
     */
    public int isVISIBLE() {
        return VISIBLE;
    }

    public void setVISIBLE(int VISIBLE) {
        this.VISIBLE = VISIBLE;
    }

    public int isENABLE() {
        return ENABLE;
    }

    public void setENABLE(int ENABLE) {
        this.ENABLE = ENABLE;
    }

    public int describeContents() {

        return 0;
    }


    public void writeToParcel(Parcel dest, int flags) {

        dest.writeString(this.name_ar);
        dest.writeString(this.name_en);
        dest.writeInt(this.VISIBLE);
        dest.writeInt(this.ENABLE);
        dest.writeString(this.type);


    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
