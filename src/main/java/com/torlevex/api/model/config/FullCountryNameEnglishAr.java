/*
 * Holds a country's full name in Arabic and English. The getters replace values that
 * StringUtils2.isEmpty flags with "", and the Parcel carries en before ar.
 */
package com.torlevex.api.model.config;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import t.tc.mtm.slky.cegcp.dialogs.StringUtils2;

public class FullCountryNameEnglishAr implements Parcelable {

    @SerializedName("Ar")
    private String ar;

    @SerializedName("En")
    private String en;

    /**
     * Reads en first, then ar, which is the reverse of the field declarations, because
     * writeToParcel writes them in that order.
     */
    public FullCountryNameEnglishAr(Parcel in) {
        en = in.readString();
        ar = in.readString();
    }

    public static final Creator<FullCountryNameEnglishAr> CREATOR = new Creator<FullCountryNameEnglishAr>() {
        @Override
        public FullCountryNameEnglishAr createFromParcel(Parcel in) {
            return new FullCountryNameEnglishAr(in);
        }

        @Override
        public FullCountryNameEnglishAr[] newArray(int size) {
            return new FullCountryNameEnglishAr[size];
        }
    };

    /**
     * Returns "" instead of the stored value whenever StringUtils2.isEmpty flags that value. The
     * setter stores its argument unchanged, so the replacement happens only when the value is
     * read.
     */
    public String getAr() {
        return StringUtils2.isEmpty(ar) ? "" : ar;
    }

    public String getEn() {
        return StringUtils2.isEmpty(en) ? "" : en;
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
