/*
 * Holds the delivery promise settings parsed by Gson: two whole-minute values and a nested
 * Messages object with their texts. The object travels between components as a Parcelable.
 * writeToParcel writes promiseTime, bufferTime and then messages, and the Parcel constructor reads
 * them back in that same order. Both numbers are boxed so that a missing JSON key stays
 * distinguishable from zero.
 */
package com.torlevex.api.model.config.deliveryPromiseSettings;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Delivery promise: the promised time and the buffer time (minutes), and its messages.
 */
public class DeliveryPromiseSettings implements Parcelable {

    /**
     * Boxed Integer, so it is null when "promiseTime" is absent; unboxing it without a null check
     * throws NullPointerException.
     */
    @SerializedName("promiseTime")
    @Expose
    private Integer promiseTime;

    @SerializedName("bufferTime")
    @Expose
    private Integer bufferTime;

    @SerializedName("messages")
    @Expose
    private Messages messages;

    public DeliveryPromiseSettings() {
    }

    public Integer getPromiseTime() {
        return promiseTime;
    }

    public void setPromiseTime(Integer promiseTime) {
        this.promiseTime = promiseTime;
    }

    public Integer getBufferTime() {
        return bufferTime;
    }

    public void setBufferTime(Integer bufferTime) {
        this.bufferTime = bufferTime;
    }

    public Messages getMessages() {
        return messages;
    }

    public void setMessages(Messages messages) {
        this.messages = messages;
    }

    protected DeliveryPromiseSettings(Parcel in) {
        // readValue pairs with the writeValue calls, which store a type tag before each value, so
        // a null Integer survives the round trip as null instead of becoming 0.
        this.promiseTime = (Integer) in.readValue(Integer.class.getClassLoader());
        this.bufferTime = (Integer) in.readValue(Integer.class.getClassLoader());
        // Rebuilds the nested Messages through its own CREATOR, which Parcel finds by the class
        // name it wrote; a null messages was written as null and is read back as null.
        this.messages = in.readParcelable(Messages.class.getClassLoader());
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
        dest.writeValue(this.promiseTime);
        dest.writeValue(this.bufferTime);
        dest.writeParcelable(this.messages, flags);
    }

    /**
     * CREATOR is the static field Android requires to rebuild instances; createFromParcel
     * delegates to the protected constructor so that the read order is kept in one place.
     */
    public static final Creator<DeliveryPromiseSettings> CREATOR = new Creator<DeliveryPromiseSettings>() {
        @Override
        public DeliveryPromiseSettings createFromParcel(Parcel source) {
            return new DeliveryPromiseSettings(source);
        }

        @Override
        public DeliveryPromiseSettings[] newArray(int size) {
            return new DeliveryPromiseSettings[size];
        }
    };
}
