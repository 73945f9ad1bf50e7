/*
 * Holds the rider tracking delivery instructions: two string maps keyed by the JSON keys, and a
 * list of InstructionOption entries. It is parcelled as the two maps through writeMap, then the
 * list through writeTypedList. The Parcel constructor reads in the same order, using readHashMap
 * for the maps and InstructionOption.CREATOR for the list. Any field that was null when written is
 * null when read.
 */
package com.torlevex.api.model.config.ridertracking;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Delivery instructions sheet of rider tracking: header and button text per language code, and the options offered.
 */
public class DeliveryInstructions implements Parcelable {

    /**
     * Keys and values come straight from the JSON object; callers must handle a missing key or a
     * null map.
     */
    @SerializedName("displayText")
    @Expose
    private Map<String, String> displayText;

    @SerializedName("ctaText")
    @Expose
    private Map<String, String> ctaText;

    /**
     * Order follows the JSON array, and parcelling keeps it, because elements are written and read
     * by index.
     */
    @SerializedName("options")
    @Expose
    private List<InstructionOption> options;

    public DeliveryInstructions() {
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

    public List<InstructionOption> getOptions() {
        return options;
    }

    public void setOptions(List<InstructionOption> options) {
        this.options = options;
    }

    /**
     * Read order must match writeToParcel, displayText, ctaText, then options; if it did not, the
     * maps and the list would be read from the wrong positions.
     */
    protected DeliveryInstructions(Parcel in) {
        // readHashMap returns a new HashMap, so the entry order after unparcelling may differ from
        // the parsed map.
        this.displayText = in.readHashMap(String.class.getClassLoader());
        this.ctaText = in.readHashMap(String.class.getClassLoader());
        // createTypedArrayList rebuilds each option through InstructionOption.CREATOR, because
        // writeTypedList stores no per-element class names; a written null list reads back as
        // null.
        this.options = in.createTypedArrayList(InstructionOption.CREATOR);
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
        dest.writeMap(this.ctaText);
        dest.writeTypedList(this.options);
    }

    /**
     * Android finds this field by name to unparcel DeliveryInstructions; newArray returns
     * null-filled slots.
     */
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
