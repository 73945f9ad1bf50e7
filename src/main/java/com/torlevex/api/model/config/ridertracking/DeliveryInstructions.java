package com.torlevex.api.model.config.ridertracking;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.Map;

/**
 * Delivery instructions text of rider tracking, per language code.
 */
public class DeliveryInstructions implements Parcelable {

    @SerializedName("displayText")
    @Expose
    private Map<String, String> displayText;

    public DeliveryInstructions() {
    }

    public Map<String, String> getDisplayText() {
        return displayText;
    }

    public void setDisplayText(Map<String, String> displayText) {
        this.displayText = displayText;
    }

    protected DeliveryInstructions(Parcel in) {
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
        dest.writeMap(this.displayText);
    }

    public static final Creator<DeliveryInstructions> CREATOR = new Creator<DeliveryInstructions>() {
        @Override
        public DeliveryInstructions createFromParcel(Parcel source) {
            return new DeliveryInstructions(source);
        }

        @Override
        public DeliveryInstructions[] newArray(int size) {
            return new DeliveryInstructions[size];
        }
    };
}
