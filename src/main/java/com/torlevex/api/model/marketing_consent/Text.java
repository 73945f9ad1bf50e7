/*
 * Carries one message in English and Arabic, which Gson fills from the "En" and "Ar" keys and
 * which is parceled as two strings in that order. Two lookups choose between the strings.
 * getLocalizeMessage compares a given code with LanguageKeys' default language, and getMsg
 * compares the stored app language with LanguageManager's configured code. Only a case-insensitive
 * match returns English; any other value returns Arabic.
 */
package com.torlevex.api.model.marketing_consent;

import android.os.Parcel;
import android.os.Parcelable;

import com.torlevex.preference.CountryPrefManager;

import com.google.gson.annotations.SerializedName;
import t.tc.mtm.slky.cegcp.dialogs.LanguageKeys;
import t.tc.mtm.slky.cegcp.dialogs.LanguageManager;
import com.google.gson.annotations.Expose;

public class Text implements Parcelable {
    @SerializedName("En")
    @Expose
    private String en;

    @SerializedName("Ar")
    @Expose
    private String ar;

    public Text(Parcel in) {
        en = in.readString();
        ar = in.readString();
    }

    public static final Creator<Text> CREATOR = new Creator<Text>() {
        @Override
        public Text createFromParcel(Parcel in) {
            return new Text(in);
        }

        @Override
        public Text[] newArray(int size) {
            return new Text[size];
        }
    };

    public String getAr() {
        return ar;
    }

    public String getEn() {
        return en;

    }

    /**
     * equalsIgnoreCase is called on the argument, so it must not be null. Letter case is ignored,
     * and any code other than the default gives the Arabic text.
     */
    public String getLocalizeMessage(String value) {
        if (value.equalsIgnoreCase(LanguageKeys.defaults.getDefaultLanguage())) {
            return getEn();
        } else {
            return getAr();
        }
    }

    public String getMsg() {
        String language = CountryPrefManager.Companion.getInstance().getLanguage();
        // A missing stored language becomes the empty string so the comparison can still run. The
        // method then returns Arabic unless the configured code is empty too.
        if (null == language) language = "";
        if (language.equalsIgnoreCase(LanguageManager.holder.getConfig().getLanguageCode())) {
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
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(en);
        dest.writeString(ar);
    }
}
