/*
 * Keeps parallel English and Arabic lists of feedback reasons and returns one of them according to
 * the app's current language setting. Both lists travel through a Parcel as string lists, English
 * first.
 */
package com.torlevex.api.model.config;

import android.os.Parcel;
import android.os.Parcelable;

import com.torlevex.preference.CountryPrefManager;

import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

public class FeedbackReasons implements Parcelable {

    @SerializedName("En")
    @Expose
    private ArrayList<String> reasonsEn;

    @SerializedName("Ar")
    @Expose
    private ArrayList<String> reasonsAr;

    public FeedbackReasons(Parcel in) {
        // createStringArrayList returns null where writeStringList was given a null list.
        reasonsEn = in.createStringArrayList();
        reasonsAr = in.createStringArrayList();
    }

    public static final Creator<FeedbackReasons> CREATOR = new Creator<FeedbackReasons>() {
        @Override
        public FeedbackReasons createFromParcel(Parcel in) {
            return new FeedbackReasons(in);
        }

        @Override
        public FeedbackReasons[] newArray(int size) {
            return new FeedbackReasons[size];
        }
    };

    /**
     * Asks the shared CountryPrefManager instance on every call, so a language change takes effect
     * without rebuilding this object. It returns the stored list itself, so any change the caller
     * makes also changes this object. It returns null if the chosen language's list was never set.
     */
    public ArrayList<String> getReasons() {
        if (CountryPrefManager.Companion.getInstance().isArabic()) {
            return getReasonsAr();
        } else
            return getReasonsEn();
    }

    public ArrayList<String> getReasonsAr() {
        return reasonsAr;
    }
    public ArrayList<String> getReasonsEn() {
        return reasonsEn;
    }

    public void setReasonsAr(ArrayList<String> reasonsAr) {
        this.reasonsAr = reasonsAr;
    }
    public void setReasonsEn(ArrayList<String> reasonsEn) {
        this.reasonsEn = reasonsEn;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringList(reasonsEn);
        dest.writeStringList(reasonsAr);
    }

}
