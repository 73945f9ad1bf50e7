/*
 * Stores a title in English and Arabic from JSON keys "En" and "Ar"; it is sent between components
 * as a Parcelable and getMsg selects the text for a language code.
 */
package com.torlevex.api.model.config.confeeticoupon;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import t.tc.mtm.slky.cegcp.dialogs.LanguageKeys;
import com.google.gson.annotations.Expose;

public class Title implements Parcelable {
    public static final Creator<Title> CREATOR = new Creator<Title>() {
        @Override
        public Title createFromParcel(Parcel source) {
            return new Title(source);
        }

        @Override
        public Title[] newArray(int size) {
            return new Title[size];
        }
    };
    @SerializedName("En")
    @Expose
    private String en;
    @SerializedName("Ar")
    @Expose
    private String ar;

    /**
     * Field order here mirrors writeToParcel: en first, then ar.
     */
    public Title(Parcel in) {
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
     * A code equal to the English one, case ignored, yields en; anything else yields ar, so an
     * unknown code such as "fr" shows the Arabic text. languageId must be non-null.
     */
    public String getMsg(String languageId) {
        if (languageId.equalsIgnoreCase(LanguageKeys.defaults.englishCode())) {
            return getEn();
        } else {
            return getAr();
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
