/*
 * Holds an English and an Arabic image string, read from the JSON keys En and Ar, and picks one by
 * a language code the caller passes in rather than by a stored preference.
 */
package com.torlevex.api.model.config.qrPickUp;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import t.tc.mtm.slky.cegcp.dialogs.LanguageKeys;
import com.google.gson.annotations.Expose;
import t.tc.mtm.slky.cegcp.dialogs.StringUtils2;

public class Image implements Parcelable {
    @SerializedName("En")
    @Expose
    private String enImage;

    @SerializedName("Ar")
    @Expose
    private String arImage;

    public Image(Parcel in) {
        enImage = in.readString();
        arImage = in.readString();
    }

    public static final Creator<Image> CREATOR = new Creator<Image>() {
        @Override
        public Image createFromParcel(Parcel in) {
            return new Image(in);
        }

        @Override
        public Image[] newArray(int size) {
            return new Image[size];
        }
    };

    public String getArImage() {
        return arImage;
    }

    public String getEnImage() {
        return enImage;
    }

    /**
     * Returns enImage unless StringUtils2 reports language as non-empty and it equals
     * LanguageKeys.arabic's code, ignoring case. Any other code therefore gets the English image,
     * and arImage can come back null if only En was sent.
     */
    public String getLocalizedImage(String language) {
        if (StringUtils2.isEmpty(language) || !language.equalsIgnoreCase(LanguageKeys.arabic.getCode())) {
            return enImage;
        } else {
            return arImage;
        }
    }

    public void setArImage(String arImage) {
        this.arImage = arImage;
    }

    public void setEnImage(String enImage) {
        this.enImage = enImage;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(enImage);
        dest.writeString(arImage);
    }
}
