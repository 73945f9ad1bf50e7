/*
 * Gson fills the four string fields from their JSON keys. When Gson is built to require @Expose,
 * only annotated fields take part. The Parcel constructor and writeToParcel carry the same four
 * strings in one fixed order, and CREATOR uses that order to rebuild the object on the other side.
 */
package com.torlevex.api.model.config.ridertracking;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One delivery instruction the customer can pick, named in English, Arabic and French, with its icon.
 */
public class InstructionOption implements Parcelable {

    @SerializedName("en")
    @Expose
    private String en;

    @SerializedName("ar")
    @Expose
    private String ar;

    @SerializedName("fr")
    @Expose
    private String fr;

    @SerializedName("iconUrl")
    @Expose
    private String iconUrl;

    /**
     * The no-argument constructor leaves every field null until Gson or a setter fills it.
     */
    public InstructionOption() {
    }

    public String getEn() {
        return en;
    }

    public void setEn(String en) {
        this.en = en;
    }

    public String getAr() {
        return ar;
    }

    public void setAr(String ar) {
        this.ar = ar;
    }

    public String getFr() {
        return fr;
    }

    public void setFr(String fr) {
        this.fr = fr;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    /**
     * Reads en, ar, fr, iconUrl in the order writeToParcel wrote them. Changing one side without
     * the other would put, for example, the Arabic text into en. A null string written by
     * writeString reads back as null.
     */
    protected InstructionOption(Parcel in) {
        this.en = in.readString();
        this.ar = in.readString();
        this.fr = in.readString();
        this.iconUrl = in.readString();
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    /**
     * Writes the fields in the order the Parcel constructor reads them.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.en);
        dest.writeString(this.ar);
        dest.writeString(this.fr);
        dest.writeString(this.iconUrl);
    }

    /**
     * Android finds this static field by the name CREATOR to recreate the type from a Parcel.
     * newArray only allocates an array of nulls.
     */
    public static final Creator<InstructionOption> CREATOR = new Creator<InstructionOption>() {
        @Override
        public InstructionOption createFromParcel(Parcel source) {
            return new InstructionOption(source);
        }

        @Override
        public InstructionOption[] newArray(int size) {
            return new InstructionOption[size];
        }
    };
}
