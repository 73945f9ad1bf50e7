/*
 * Holds one text in two forms, read by Gson from the "En" and "Ar" keys, and passes it between
 * Android components as a Parcelable, always writing and reading En before Ar. getText resolves
 * the given code through the LanguageManager settings. It returns the En text when the resolved
 * code equals the default code and the Ar text otherwise. Both getters return "" whenever
 * StringUtils2.isEmpty reports the stored value as empty.
 */
package com.torlevex.api.model.promotions;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import t.tc.mtm.slky.cegcp.dialogs.LanguageManager;
import t.tc.mtm.slky.cegcp.dialogs.StringUtils2;

public class LanguageWiseString implements Parcelable {
    @SerializedName("En")
    String En;

    @SerializedName("Ar")
    String Ar;

    /**
     * Reads the fields in the same order writeToParcel writes them; swapping either side would put
     * each text into the other field.
     */
    public LanguageWiseString(Parcel in) {
        En = in.readString();
        Ar = in.readString();
    }

    public static final Creator<LanguageWiseString> CREATOR = new Creator<LanguageWiseString>() {
        @Override
        public LanguageWiseString createFromParcel(Parcel in) {
            return new LanguageWiseString(in);
        }

        @Override
        public LanguageWiseString[] newArray(int size) {
            return new LanguageWiseString[size];
        }
    };

    public String getAr() {
        if (!StringUtils2.isEmpty(Ar)) {
            return Ar;
        } else {
            return "";
        }
    }

    public String getEn() {
        if (!StringUtils2.isEmpty(En)) {
            return En;
        } else {
            return "";
        }
    }

    public String getText(String code) {
        String localeCode = LanguageManager.holder.getSettings().resolveCode(code);
        // Case is ignored in this comparison, and every code other than the default falls through
        // to the Ar text.
        if (localeCode.equalsIgnoreCase(LanguageManager.holder.getSettings().getDefaultCode())) {
            return getEn();
        }
        return getAr();
    }

    public void setAr(String ar) {
        Ar = ar;
    }

    public void setEn(String en) {
        En = en;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(En);
        dest.writeString(Ar);
    }
}
