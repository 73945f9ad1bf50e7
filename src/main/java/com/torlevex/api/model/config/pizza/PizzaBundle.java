/*
 * Holds one config entry that Gson parses from the keys orientation, key_en, key_ar and
 * variations, and carries it across Android Parcels. getKey picks the Arabic or English key from
 * CountryPrefManager's isArabic flag at each call, so the result follows the current setting
 * rather than one fixed at parse time. The Parcel constructor and writeToParcel must keep the same
 * field order: orientation, keyEn, keyAr, then the typed Variation list.
 */
package com.torlevex.api.model.config.pizza;

import android.os.Parcel;
import android.os.Parcelable;

import com.torlevex.preference.CountryPrefManager;

import java.util.List;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

public class PizzaBundle implements Parcelable {
    @SerializedName("orientation")
    @Expose
    private String orientation;

    @SerializedName("key_en")
    @Expose
    private String keyEn;

    @SerializedName("key_ar")
    @Expose
    private String keyAr;

    @SerializedName("variations")
    @Expose
    private List<Variation> variations = null;

    public PizzaBundle(Parcel in) {
        orientation = in.readString();
        keyEn = in.readString();
        keyAr = in.readString();
        variations = in.createTypedArrayList(Variation.CREATOR);
    }

    public static final Creator<PizzaBundle> CREATOR = new Creator<PizzaBundle>() {
        @Override
        public PizzaBundle createFromParcel(Parcel in) {
            return new PizzaBundle(in);
        }

        @Override
        public PizzaBundle[] newArray(int size) {
            return new PizzaBundle[size];
        }
    };

    /**
     * Reads the preference on every call and caches nothing.
     */
    public String getKey() {
        return CountryPrefManager.Companion.getInstance().isArabic() ? keyAr : keyEn;
    }

    public String getKeyAr() {
        return keyAr;
    }

    public String getKeyEn() {
        return keyEn;
    }

    public String getOrientation() {
        return orientation;
    }

    public List<Variation> getVariations() {
        return variations;
    }

    public void setKeyAr(String keyAr) {
        this.keyAr = keyAr;
    }

    public void setKeyEn(String keyEn) {
        this.keyEn = keyEn;
    }

    public void setOrientation(String orientation) {
        this.orientation = orientation;
    }

    public void setVariations(List<Variation> variations) {
        this.variations = variations;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(orientation);
        dest.writeString(keyEn);
        dest.writeString(keyAr);
        dest.writeTypedList(variations);
    }
}
