/*
 * Holds the festive pop-up settings of rider tracking: a boxed on/off flag, an icon URL string and
 * a string map of display text, all parsed by Gson. It is parcelled in field order with
 * writeValue, writeString and writeMap. The Parcel constructor reads the fields back in that order
 * with readValue, readString and readHashMap. A missing JSON key leaves the field null, and
 * parcelling keeps that null.
 */
package com.torlevex.api.model.config.ridertracking;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.Map;

/**
 * Festive pop-up of rider tracking: on/off, icon and text per language code.
 */
public class FestiveMessagePopup implements Parcelable {

    /**
     * Null when "enable" is absent; unboxing it directly throws NullPointerException, so compare
     * it with Boolean.TRUE instead.
     */
    @SerializedName("enable")
    @Expose
    private Boolean enable;

    @SerializedName("iconUrl")
    @Expose
    private String iconUrl;

    @SerializedName("displayText")
    @Expose
    private Map<String, String> displayText;

    public FestiveMessagePopup() {
    }

    public Boolean getEnable() {
        return enable;
    }

    public void setEnable(Boolean enable) {
        this.enable = enable;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public Map<String, String> getDisplayText() {
        return displayText;
    }

    public void setDisplayText(Map<String, String> displayText) {
        this.displayText = displayText;
    }

    /**
     * Reads must match the write order, flag, icon, then text map, or the values would be read
     * from the wrong positions.
     */
    protected FestiveMessagePopup(Parcel in) {
        this.enable = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.iconUrl = in.readString();
        // readHashMap returns a fresh HashMap, so entry order may not match the parsed JSON; a
        // null map stays null.
        this.displayText = in.readHashMap(String.class.getClassLoader());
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
        // writeValue tags the Boolean so that null is kept; writeString also accepts a null
        // iconUrl.
        dest.writeValue(this.enable);
        dest.writeString(this.iconUrl);
        dest.writeMap(this.displayText);
    }

    /**
     * Android locates this field by name to unparcel FestiveMessagePopup; newArray returns an
     * array of nulls.
     */
    public static final Creator<FestiveMessagePopup> CREATOR = new Creator<FestiveMessagePopup>() {
        @Override
        public FestiveMessagePopup createFromParcel(Parcel source) {
            return new FestiveMessagePopup(source);
        }

        @Override
        public FestiveMessagePopup[] newArray(int size) {
            return new FestiveMessagePopup[size];
        }
    };
}
