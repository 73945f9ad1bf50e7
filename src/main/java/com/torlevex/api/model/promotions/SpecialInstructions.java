/*
 * Holds instruction text in two forms, read by Gson from "En" and "Ar" and parcelled as en then
 * ar. getLocalizedName returns ar only when the given code is non-empty and equals the current
 * code from the LanguageManager settings, ignoring case. In every other case it returns en. Unlike
 * LanguageWiseString, the getters return the stored values as they are, which may be null.
 */
package com.torlevex.api.model.promotions;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import t.tc.mtm.slky.cegcp.dialogs.LanguageManager;
import com.google.gson.annotations.Expose;
import t.tc.mtm.slky.cegcp.dialogs.StringUtils2;

public class SpecialInstructions implements Parcelable {

    @SerializedName("En")
    @Expose
    private String en;
    @SerializedName("Ar")
    @Expose
    private String ar;

    public SpecialInstructions(Parcel in) {
        en = in.readString();
        ar = in.readString();
    }

    /**
     * Leaves both texts null until the setters fill them.
     */
    public SpecialInstructions() {
    }

    public static final Creator<SpecialInstructions> CREATOR = new Creator<SpecialInstructions>() {
        @Override
        public SpecialInstructions createFromParcel(Parcel in) {
            return new SpecialInstructions(in);
        }

        @Override
        public SpecialInstructions[] newArray(int size) {
            return new SpecialInstructions[size];
        }
    };

    public String getAr() {
        return ar;
    }

    public String getEn() {
        return en;
    }

    public String getLocalizedName(String localeCode) {
        // The emptiness check runs first so that a null code never reaches equalsIgnoreCase.
        if (!StringUtils2.isEmpty(localeCode) && localeCode.equalsIgnoreCase(LanguageManager.holder.getSettings().getCurrentCode())) {
            return ar;
        } else {
            return en;
        }
    }

    public void setAr(String ar) {
        this.ar = ar;
    }

    public void setEn(String en) {
        this.en = en;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(en);
        dest.writeString(ar);
    }
}
