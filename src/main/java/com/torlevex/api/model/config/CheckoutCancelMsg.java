/*
 * Stores one message in two languages under the JSON keys "En" and "Ar" and returns the one that
 * matches the app's current language preference. Both strings are also parceled, en first and then
 * ar.
 */
package com.torlevex.api.model.config;

import android.os.Parcel;
import android.os.Parcelable;

import com.torlevex.preference.CountryPrefManager;

import com.google.gson.annotations.SerializedName;

public class CheckoutCancelMsg implements Parcelable {

    @SerializedName("En")
    String en;

    @SerializedName("Ar")
    String ar;

    /**
     * Reads en and then ar, matching the order of writeToParcel.
     */
    public CheckoutCancelMsg(Parcel in) {
        en = in.readString();
        ar = in.readString();
    }

    public static final Creator<CheckoutCancelMsg> CREATOR = new Creator<CheckoutCancelMsg>() {
        @Override
        public CheckoutCancelMsg createFromParcel(Parcel in) {
            return new CheckoutCancelMsg(in);
        }

        @Override
        public CheckoutCancelMsg[] newArray(int size) {
            return new CheckoutCancelMsg[size];
        }
    };

    public String getAr() {
        return ar;
    }

    public String getEn() {
        return en;
    }

    /**
     * Compares the stored language with "En", ignoring case. "en" or "EN" return the En text, and
     * any other value, such as "ar", returns the Ar text. The preference is read on every call, so
     * a language change takes effect on the next call without rebuilding this object.
     */
    public String getMsg(){
        String language = CountryPrefManager.Companion.getInstance().getLanguage();
        return language.equalsIgnoreCase("En") ? getEn() : getAr();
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
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(en);
        parcel.writeString(ar);
    }
}
