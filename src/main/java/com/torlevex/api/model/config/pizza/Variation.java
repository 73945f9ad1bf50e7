/*
 * Describes one variation option, filled by Gson and passed through Parcels: English and Arabic
 * key, subtitle and alternate key, plus the image and image_local strings. getKey, getSubtitle and
 * getAlternateKey each ask CountryPrefManager's isArabic at call time. They return the Arabic
 * field when it is true and the English one otherwise. All eight fields are Strings written and
 * read in one fixed order, so the constructor and writeToParcel must change together.
 */
package com.torlevex.api.model.config.pizza;

import android.os.Parcel;
import android.os.Parcelable;

import com.torlevex.preference.CountryPrefManager;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

public class Variation implements Parcelable {
    @SerializedName("key_en")
    @Expose
    private String keyEn;

    @SerializedName("key_ar")
    @Expose
    private String keyAr;

    @SerializedName("subtitle_en")
    @Expose
    private String subtitleEn;

    @SerializedName("subtitle_ar")
    @Expose
    private String subtitleAr;

    @SerializedName("image")
    @Expose
    private String image;

    @SerializedName("image_local")
    @Expose
    private String imageLocal;

    @SerializedName("alternate_key_en")
    @Expose
    private String alternateKeyEn;

    @SerializedName("alternate_key_ar")
    @Expose
    private String alternateKeyAr;

    /**
     * Reads the eight strings in the exact order writeToParcel wrote them. A swap here would
     * quietly put, say, the subtitle into the key field, because all of them are Strings and
     * nothing checks.
     */
    public Variation(Parcel in) {
        keyEn = in.readString();
        keyAr = in.readString();
        subtitleEn = in.readString();
        subtitleAr = in.readString();
        image = in.readString();
        imageLocal = in.readString();
        alternateKeyEn = in.readString();
        alternateKeyAr = in.readString();
    }

    /**
     * PizzaBundle's createTypedArrayList uses this to rebuild each list element.
     */
    public static final Creator<Variation> CREATOR = new Creator<Variation>() {
        @Override
        public Variation createFromParcel(Parcel in) {
            return new Variation(in);
        }

        @Override
        public Variation[] newArray(int size) {
            return new Variation[size];
        }
    };

    /**
     * When isArabic is true and alternate_key_ar was absent from the JSON, this returns null even
     * if the English alternate key is set, because there is no fallback between languages.
     */
    public String getAlternateKey() {
        return CountryPrefManager.Companion.getInstance().isArabic() ? alternateKeyAr : alternateKeyEn;
    }

    public String getAlternateKeyAr() {
        return alternateKeyAr;
    }

    public String getAlternateKeyEn() {
        return alternateKeyEn;
    }

    public String getImage() {
        return image;
    }

    public String getImageLocal() {
        return imageLocal;
    }

    public String getKey() {
        return CountryPrefManager.Companion.getInstance().isArabic() ? keyAr : keyEn;
    }

    public String getKeyAr() {
        return keyAr;
    }

    public String getKeyEn() {
        return keyEn;
    }

    public String getSubtitle() {
        return CountryPrefManager.Companion.getInstance().isArabic() ? subtitleAr : subtitleEn;
    }

    public String getSubtitleAr() {
        return subtitleAr;
    }

    public String getSubtitleEn() {
        return subtitleEn;
    }

    public void setAlternateKeyAr(String alternateKeyAr) {
        this.alternateKeyAr = alternateKeyAr;
    }

    public void setAlternateKeyEn(String alternateKeyEn) {
        this.alternateKeyEn = alternateKeyEn;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setImageLocal(String imageLocal) {
        this.imageLocal = imageLocal;
    }

    public void setKeyAr(String keyAr) {
        this.keyAr = keyAr;
    }

    public void setKeyEn(String keyEn) {
        this.keyEn = keyEn;
    }

    public void setSubtitleAr(String subtitleAr) {
        this.subtitleAr = subtitleAr;
    }

    public void setSubtitleEn(String subtitleEn) {
        this.subtitleEn = subtitleEn;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * writeString accepts null, so a field missing from the JSON comes back as null after the
     * round trip.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(keyEn);
        dest.writeString(keyAr);
        dest.writeString(subtitleEn);
        dest.writeString(subtitleAr);
        dest.writeString(image);
        dest.writeString(imageLocal);
        dest.writeString(alternateKeyEn);
        dest.writeString(alternateKeyAr);
    }
}
