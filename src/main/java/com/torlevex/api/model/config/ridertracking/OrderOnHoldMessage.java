/*
 * Gson reads each of the two maps from a JSON object of string pairs. The Parcel constructor reads
 * the maps back in the same order writeToParcel writes them, and CREATOR connects the two sides
 * when Android rebuilds the object.
 */
package com.torlevex.api.model.config.ridertracking;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.Map;

/**
 * On-hold messages per language code: while the order is in the kitchen, and for a bike issue.
 */
public class OrderOnHoldMessage implements Parcelable {

    @SerializedName("inKitchen")
    @Expose
    private Map<String, String> inKitchen;

    @SerializedName("bikeIssue")
    @Expose
    private Map<String, String> bikeIssue;

    public OrderOnHoldMessage() {
    }

    public Map<String, String> getInKitchen() {
        return inKitchen;
    }

    public void setInKitchen(Map<String, String> inKitchen) {
        this.inKitchen = inKitchen;
    }

    public Map<String, String> getBikeIssue() {
        return bikeIssue;
    }

    public void setBikeIssue(Map<String, String> bikeIssue) {
        this.bikeIssue = bikeIssue;
    }

    protected OrderOnHoldMessage(Parcel in) {
        // readHashMap always returns a HashMap, so a different Map type set through a setter comes
        // back as a HashMap after a round trip. A map written as null by writeMap reads back as
        // null.
        this.inKitchen = in.readHashMap(String.class.getClassLoader());
        this.bikeIssue = in.readHashMap(String.class.getClassLoader());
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
        // inKitchen must be written first because the constructor reads the first map into
        // inKitchen. Swapping the two writes would exchange the kitchen and bike messages.
        dest.writeMap(this.inKitchen);
        dest.writeMap(this.bikeIssue);
    }

    public static final Creator<OrderOnHoldMessage> CREATOR = new Creator<OrderOnHoldMessage>() {
        @Override
        public OrderOnHoldMessage createFromParcel(Parcel source) {
            return new OrderOnHoldMessage(source);
        }

        @Override
        public OrderOnHoldMessage[] newArray(int size) {
            return new OrderOnHoldMessage[size];
        }
    };
}
