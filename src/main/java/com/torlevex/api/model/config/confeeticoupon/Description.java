/*
 * Keeps a description text in English and Arabic from JSON keys "En" and "Ar", carried across
 * components as a Parcelable, and returns one of them for a language code.
 */
package com.torlevex.api.model.config.confeeticoupon;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import t.tc.mtm.slky.cegcp.dialogs.LanguageKeys;
import com.google.gson.annotations.Expose;

public class Description implements Parcelable {
    public static final Creator<Description> CREATOR = new Creator<Description>() {
        @Override
        public Description createFromParcel(Parcel source) {
            return new Description(source);
        }

        @Override
        public Description[] newArray(int size) {
            return new Description[size];
        }
    };
    @SerializedName("En")
    @Expose
    private String en;
    @SerializedName("Ar")
    @Expose
    private String ar;

    /**
     * en must be read before ar because writeToParcel writes them in that order.
     */
    public Description(Parcel in) {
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
     * Only the English code, ignoring case, returns en; every other code, Arabic or not, falls to
     * ar, the reverse of ActionName's default. A null languageId throws.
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
