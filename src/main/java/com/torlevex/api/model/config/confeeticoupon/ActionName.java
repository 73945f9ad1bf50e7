/*
 * Holds an action label in English and Arabic, filled from JSON keys "En" and "Ar" and passed
 * between Android components as a Parcelable; getMsg picks one of the two strings by language
 * code.
 */
package com.torlevex.api.model.config.confeeticoupon;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import t.tc.mtm.slky.cegcp.dialogs.LanguageKeys;
import com.google.gson.annotations.Expose;

public class ActionName implements Parcelable {
    public static final Creator<ActionName> CREATOR = new Creator<ActionName>() {
        @Override
        public ActionName createFromParcel(Parcel source) {
            return new ActionName(source);
        }

        @Override
        public ActionName[] newArray(int size) {
            return new ActionName[size];
        }
    };
    @SerializedName("En")
    @Expose
    private String en;
    @SerializedName("Ar")
    @Expose
    private String ar;

    /**
     * Reads en then ar, the same order writeToParcel writes them; swapping either side would swap
     * the two languages.
     */
    public ActionName(Parcel in) {
        this.en = in.readString();
        this.ar = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getAr() {
        return ar;
    }

    public String getEn() {
        return en;
    }

    /**
     * Only the Arabic code, matched ignoring case, returns ar; any other code returns en.
     * languageId must not be null.
     */
    public String getMsg(String languageId) {
        if (languageId.equalsIgnoreCase(LanguageKeys.defaults.arabicCode())) {
            return getAr();
        } else {
            return getEn();
        }
    }

    public void setAr(String ar) {
        this.ar = ar;
    }

    public void setEn(String en) {
        this.en = en;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(en);
        dest.writeString(ar);
    }
}
