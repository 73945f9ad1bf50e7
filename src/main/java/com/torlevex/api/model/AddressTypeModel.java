/*
 * Plain Gson-mapped holder with getters and setters. Every field carries @Expose, so a Gson built
 * to honour only exposed fields still reads and writes all four, under the JSON keys given by
 * @SerializedName.
 */
package com.torlevex.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Where the current order goes: the service (address sub type), the address type and the user's position.
 */
public class AddressTypeModel {

    @SerializedName("addressSubType")
    @Expose
    private String addressSubType;

    @SerializedName("addressType")
    @Expose
    private String addressType;

    /**
     * A primitive double, so a reply without "latitude" leaves 0.0 here rather than null, and that
     * 0.0 cannot be told apart from a real zero coordinate.
     */
    @SerializedName("latitude")
    @Expose
    private double latitude;

    @SerializedName("longitude")
    @Expose
    private double longitude;

    public AddressTypeModel() {
    }

    public AddressTypeModel(String addressSubType, String addressType, double latitude, double longitude) {
        this.addressSubType = addressSubType;
        this.addressType = addressType;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public String getAddressSubType() {
        return addressSubType;
    }

    public void setAddressSubType(String addressSubType) {
        this.addressSubType = addressSubType;
    }

    public String getAddressType() {
        return addressType;
    }

    public void setAddressType(String addressType) {
        this.addressType = addressType;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

}
