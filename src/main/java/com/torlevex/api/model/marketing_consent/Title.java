/*
 * Mirrors Text for a title: English and Arabic strings come from the "En" and "Ar" keys and are
 * parceled in that order. getMsg picks a string by the stored app language, and getLocalizeMessgae
 * picks one by a passed code. In both, only a case-insensitive match with the English-side code
 * returns getEn(); every other value returns getAr().
 */
package com.torlevex.api.model.marketing_consent;

import android.os.Parcel;
import android.os.Parcelable;

import com.torlevex.preference.CountryPrefManager;

import com.google.gson.annotations.SerializedName;
import t.tc.mtm.slky.cegcp.dialogs.LanguageKeys;
import t.tc.mtm.slky.cegcp.dialogs.LanguageManager;
import com.google.gson.annotations.Expose;

public class Title implements Parcelable {
    @SerializedName("En")
    @Expose
    private String en;

    @SerializedName("Ar")
    @Expose
    private String ar;

    public Title(Parcel in) {
        en = in.readString();
        ar = in.readString();
    }

    public static final Creator<Title> CREATOR = new Creator<Title>() {
        @Override
        public Title createFromParcel(Parcel in) {
            return new Title(in);
        }

        @Override
        public Title[] newArray(int size) {
            return new Title[size];
        }
    };

    public String getEn() {
        return en;
    }

    public String getAr() {
        return ar;
    }

    public void setEn(String en) {
        this.en = en;
    }

    public void setAr(String ar) {
        this.ar = ar;
    }

    public String getMsg() {
        // The stored language is compared as it comes back, so getLanguage() must not return null
        // here. Text.getMsg, by contrast, substitutes an empty string.
        if (CountryPrefManager.Companion.getInstance().getLanguage().equalsIgnoreCase(LanguageManager.holder.getConfig().getLanguageCode())) {
            return getEn();
        }else {
            return getAr();
        }
    }

    /**
     * Example: a value equal to the default language in any letter case returns the English title;
     * every other value returns the Arabic one.
     */
    public String getLocalizeMessgae(String value) {
        if (value.equalsIgnoreCase(LanguageKeys.defaults.getDefaultLanguage())) {
            return getEn();
        }else {
            return getAr();
        }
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
