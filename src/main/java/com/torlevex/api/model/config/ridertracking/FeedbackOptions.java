/*
 * Holds the rider rating options: two maps from a key to a list of strings, and one map from a key
 * to a header string, all parsed by Gson. The three maps are parcelled with writeMap in field
 * order and read back with readHashMap in the same order. Every key and value goes through
 * Parcel's generic writeValue and readValue, so lists come back as new ArrayList instances and
 * maps as HashMaps. A null map is written as a count of -1 and reads back as null.
 */
package com.torlevex.api.model.config.ridertracking;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;
import java.util.Map;

/**
 * Rider rating sheet options of rider tracking: chip texts for a good and a bad rating and the
 * sheet header, each per language code ("En"/"Ar"/"Fr").
 */
public class FeedbackOptions implements Parcelable {

    /**
     * Each value is a list of texts for its key; a key missing from the map means there is no list
     * for it.
     */
    @SerializedName("positiveScenarios")
    @Expose
    private Map<String, List<String>> positiveScenarios;

    @SerializedName("negativeScenarios")
    @Expose
    private Map<String, List<String>> negativeScenarios;

    @SerializedName("headerText")
    @Expose
    private Map<String, String> headerText;

    public FeedbackOptions() {
    }

    public Map<String, List<String>> getPositiveScenarios() {
        return positiveScenarios;
    }

    public void setPositiveScenarios(Map<String, List<String>> positiveScenarios) {
        this.positiveScenarios = positiveScenarios;
    }

    public Map<String, List<String>> getNegativeScenarios() {
        return negativeScenarios;
    }

    public void setNegativeScenarios(Map<String, List<String>> negativeScenarios) {
        this.negativeScenarios = negativeScenarios;
    }

    public Map<String, String> getHeaderText() {
        return headerText;
    }

    public void setHeaderText(Map<String, String> headerText) {
        this.headerText = headerText;
    }

    /**
     * Order must match writeToParcel, positive, negative, then header; if it did not, the three
     * maps would be read into the wrong fields.
     */
    protected FeedbackOptions(Parcel in) {
        // Each List value is restored by readValue as an ArrayList of Strings; the class loader
        // passed here is used for any class names stored in the Parcel.
        this.positiveScenarios = in.readHashMap(List.class.getClassLoader());
        this.negativeScenarios = in.readHashMap(List.class.getClassLoader());
        this.headerText = in.readHashMap(String.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the three maps in the same order the Parcel constructor reads them; each list value
     * is written by writeValue as a tagged list of its elements.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeMap(this.positiveScenarios);
        dest.writeMap(this.negativeScenarios);
        dest.writeMap(this.headerText);
    }

    /**
     * Android looks up this static field to rebuild FeedbackOptions; newArray only allocates
     * slots, all null.
     */
    public static final Creator<FeedbackOptions> CREATOR = new Creator<FeedbackOptions>() {
        @Override
        public FeedbackOptions createFromParcel(Parcel source) {
            return new FeedbackOptions(source);
        }

        @Override
        public FeedbackOptions[] newArray(int size) {
            return new FeedbackOptions[size];
        }
    };
}
