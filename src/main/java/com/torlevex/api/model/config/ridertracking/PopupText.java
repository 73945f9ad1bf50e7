/*
 * Gson reads two per-language string tables into the maps. The Parcel constructor reads them back
 * in the order writeToParcel writes them, and CREATOR rebuilds the object, for example when it is
 * nested inside PopupMessage.
 */
package com.torlevex.api.model.config.ridertracking;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.Map;

/**
 * Text of a rider-tracking pop-up and of its button, per language code.
 */
public class PopupText implements Parcelable {

    @SerializedName("displayText")
    @Expose
    private Map<String, String> displayText;

    @SerializedName("ctaText")
    @Expose
    private Map<String, String> ctaText;

    public PopupText() {
    }

    public Map<String, String> getDisplayText() {
        return displayText;
    }

    public void setDisplayText(Map<String, String> displayText) {
        this.displayText = displayText;
    }

    public Map<String, String> getCtaText() {
        return ctaText;
    }

    public void setCtaText(Map<String, String> ctaText) {
        this.ctaText = ctaText;
    }

    protected PopupText(Parcel in) {
        // readHashMap returns a HashMap whatever Map type was written. A map written as null reads
        // back as null. The class loader matters only for values that need one.
        this.displayText = in.readHashMap(String.class.getClassLoader());
        this.ctaText = in.readHashMap(String.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the fields in the order the Parcel constructor reads them.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // displayText is written first and ctaText second, matching the constructor. Swapping them
        // would put the button text where the body text belongs.
        dest.writeMap(this.displayText);
        dest.writeMap(this.ctaText);
    }

    public static final Creator<PopupText> CREATOR = new Creator<PopupText>() {
        @Override
        public PopupText createFromParcel(Parcel source) {
            return new PopupText(source);
        }

        @Override
        public PopupText[] newArray(int size) {
            return new PopupText[size];
        }
    };
}
