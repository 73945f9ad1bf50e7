/*
 * Holds a name in two languages under JSON keys En and Ar, mapped by Gson and carried as a
 * Parcelable that writes en and then ar. getLocalizedName picks one of the two for a given
 * language code.
 */
package com.torlevex.api.model.search;

import android.os.Parcel;
import android.os.Parcelable;

import t.tc.mtm.slky.cegcp.dialogs.LanguageManager;
import t.tc.mtm.slky.cegcp.dialogs.StringUtils2;
import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

public class TagName implements Parcelable {

    /**
     * Reads en and then ar, matching writeToParcel; swapping either side would exchange the two
     * names after a round trip.
     */
    public TagName(Parcel in) {
        en = in.readString();
        ar = in.readString();
    }

    public static final Creator<TagName> CREATOR = new Creator<TagName>() {
        @Override
        public TagName createFromParcel(Parcel in) {
            return new TagName(in);
        }

        @Override
        public TagName[] newArray(int size) {
            return new TagName[size];
        }
    };

    public TagName(String en, String ar) {
        this.en = en;
        this.ar = ar;
    }


    @SerializedName("En")
    @Expose
    private String en;
    @SerializedName("Ar")
    @Expose
    private String ar;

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

    /**
     * Returns ar only when language is non-empty and equals, ignoring case, the initials that
     * LanguageManager's current instance reports. In every other case, including a null or empty
     * argument, it returns en. Either result may be null if that key was missing from the JSON.
     */
    public String getLocalizedName(String language) {
        if (!StringUtils2.isEmpty(language)
                && language.equalsIgnoreCase(LanguageManager.Companion.getInstance().getLanguageInitials())) {
            return ar;
        } else {
            return en;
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
