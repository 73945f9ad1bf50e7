package com.torlevex.api.model;

import com.google.gson.annotations.SerializedName;
import com.torlevex.api.db.entity.address.Address;
import com.torlevex.api.model.address.Store;
import com.torlevex.api.model.geocoder.Location;

/**
 * The order location the user picked, kept in preferences. deliveryType tells which part is set:
 * 2 delivery address, 1 pickup store, 4 dine-in store, 5 drive-thru store (store), and 3 a
 * confirmed map location only (confirmedLocation). time is when it was saved, in milliseconds.
 */
public class SavedAddress {

    @SerializedName("address")
    private Address address;

    @SerializedName("store")
    private Store store;

    @SerializedName("deliveryType")
    private int deliveryType;

    @SerializedName("time")
    private long time;

    @SerializedName("confirmedLocation")
    private Location confirmedLocation;

    public Address getAddress() {
        return address;
    }

    public void setAddress(Address address) {
        this.address = address;
    }

    public Store getStore() {
        return store;
    }

    public void setStore(Store store) {
        this.store = store;
    }

    public int getDeliveryType() {
        return deliveryType;
    }

    public void setDeliveryType(int deliveryType) {
        this.deliveryType = deliveryType;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public Location getConfirmedLocation() {
        return confirmedLocation;
    }

    public void setConfirmedLocation(Location confirmedLocation) {
        this.confirmedLocation = confirmedLocation;
    }
}
