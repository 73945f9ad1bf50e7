/*
 * Carries an address identified by addressId, with its coordinates and address text, in a form
 * Gson can write as JSON under the @SerializedName keys and Android can pass between components as
 * a Parcelable. A caller picks one of four field constructors. Each sets addressId, the
 * coordinates and the base address text, then a different subset of the villa, compound, street
 * and floor fields, leaving the rest null. writeToParcel and the Parcel constructor share one
 * fixed field order, and CREATOR rebuilds an instance from that stream.
 */
package com.torlevex.api.model.address.requestmodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

/**
 * Model for the request to Edit an existing address for the Consumer (Customer)
 *
 * Uses: for editing an existing address
 */
public class EditAddressRequest implements Parcelable {

    // addressId
    @SerializedName("addressId")
    @Expose
    private String addressId;

    /* Latitude of the Customer's current location */
    @SerializedName("lat")
    @Expose
    private double lat;

    /**
     * Longitude paired with lat. As a primitive double it always appears in the JSON as a number,
     * never as null.
     */
    @SerializedName("lng")
    @Expose
    private double lng;

    @SerializedName("description")
    @Expose
    private String description;

    @SerializedName("flatNum")
    @Expose
    private String flatNum;

    @SerializedName("bldgName")
    @Expose
    private String bldgName;

    /* tag -> label the customer gives to the location */
    @SerializedName("tag")
    @Expose
    private String tag;

    @SerializedName("howToReach")
    @Expose
    private String howToReach;

    @SerializedName("villaName")
    @Expose
    private String villaName;

    @SerializedName("compoundName")
    @Expose
    private String compoundName;

    @SerializedName("streetName")
    @Expose
    private String streetName;

    @SerializedName("floorNum")
    @Expose
    private String floorNum;

    /**
     * @param lat Latitude of customer
     * @param lng Longitude of customer
     */
    public EditAddressRequest(String addressId, double lat, double lng, String description, String bldgName, String flatNum,
                              String tag, String howToReach, String floorNum, String streetName, String villaName) {
        // Sets every field except compoundName, which stays null. The trailing parameters come as
        // floorNum, streetName, villaName, which is not the field order, so positional calls must
        // follow this signature.
        this.addressId = addressId;
        this.lat = lat;
        this.lng = lng;
        this.description = description;
        this.bldgName = bldgName;
        this.flatNum = flatNum;
        this.tag = tag;
        this.howToReach = howToReach;
        this.villaName = villaName;
        this.streetName = streetName;
        this.floorNum = floorNum;
    }

    public EditAddressRequest(String addressId, double lat, double lng, String description, String bldgName, String flatNum,
                              String tag, String howToReach) {
        // Leaves villaName, compoundName, streetName and floorNum null. Gson drops null fields
        // from the JSON unless it was built with serializeNulls, so by default those keys are
        // simply absent.
        this.addressId = addressId;
        this.lat = lat;
        this.lng = lng;
        this.description = description;
        this.bldgName = bldgName;
        this.flatNum = flatNum;
        this.tag = tag;
        this.howToReach = howToReach;
    }

    public EditAddressRequest(String addressId, double lat, double lng, String description, String bldgName, String flatNum,
                              String tag, String howToReach, String villaName, String compoundName) {
        // Leaves streetName and floorNum null. villaName and compoundName come after howToReach
        // here, unlike the twelve-argument form, where floorNum and streetName sit between them.
        this.addressId = addressId;
        this.lat = lat;
        this.lng = lng;
        this.description = description;
        this.bldgName = bldgName;
        this.flatNum = flatNum;
        this.tag = tag;
        this.howToReach = howToReach;
        this.villaName = villaName;
        this.compoundName = compoundName;
    }

    public EditAddressRequest(String addressId, double lat, double lng, String description, String bldgName, String flatNum,
                              String tag, String howToReach, String floorNum, String streetName, String villaName, String compoundName) {
        // The only overload that sets all twelve fields. Its first eleven parameters match the
        // eleven-argument form in order, so compoundName is the one addition.
        this.addressId = addressId;
        this.lat = lat;
        this.lng = lng;
        this.description = description;
        this.bldgName = bldgName;
        this.flatNum = flatNum;
        this.tag = tag;
        this.howToReach = howToReach;
        this.villaName = villaName;
        this.streetName = streetName;
        this.floorNum = floorNum;
        this.compoundName = compoundName;
    }

    /**
     * Reads values in exactly the order writeToParcel writes them: lat, lng, description, flatNum,
     * bldgName, tag, addressId, howToReach, villaName, compoundName, streetName, floorNum. Moving one read without the
     * matching write shifts every later value into the wrong field.
     */
    public EditAddressRequest(Parcel in) {
        // Coordinates are read with readDouble and the rest with readString, which hands back null
        // wherever writeString was given null.
        lat = in.readDouble();
        lng = in.readDouble();
        description = in.readString();
        flatNum = in.readString();
        bldgName = in.readString();
        tag = in.readString();
        addressId = in.readString();
        this.howToReach = in.readString();
        this.villaName = in.readString();
        this.compoundName = in.readString();
        this.streetName = in.readString();
        this.floorNum = in.readString();
    }

    /**
     * Android looks up this public static final field by the name CREATOR to rebuild instances
     * from a Parcel, for example when the object travels in an Intent extra.
     */
    public static final Creator<EditAddressRequest> CREATOR = new Creator<EditAddressRequest>() {
        @Override
        public EditAddressRequest createFromParcel(Parcel in) {
            return new EditAddressRequest(in);
        }

        @Override
        public EditAddressRequest[] newArray(int size) {
            // Returns an array of the requested size whose slots are all null; the platform fills
            // it when unparcelling typed arrays.
            return new EditAddressRequest[size];
        }
    };

    public String getFlatNum() {
        return flatNum;
    }

    public void setFlatNum(String flatNum) {
        this.flatNum = flatNum;
    }

    public String getFloorNum() {
        return floorNum;
    }

    public void setFloorNum(String floorNum) {
        this.floorNum = floorNum;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getBldgName() {
        return bldgName;
    }

    public void setBldgName(String bldgName) {
        this.bldgName = bldgName;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    /**
     * Exposes addressId under the name Id. The JSON key stays "addressId" because the key comes
     * from the field's annotation, not from the accessor.
     */
    public String getId() {
        return addressId;
    }

    public void setId(String addressId) {
        this.addressId = addressId;
    }

    /**
     * howToReach has no setter, so within this class only the constructors and the Parcel
     * constructor assign it.
     */
    public String getHowToReach() {
        return this.howToReach;
    }

    public void setVillaName(String villaName) { this.villaName = villaName; }

    public String getVillaName () { return this.villaName; }

    public void setCompoundName(String compoundName) { this.compoundName = compoundName; }

    public String getCompoundName () { return this.compoundName; }

    public void setStreetName(String streetName) { this.streetName = streetName; }

    public String getStreetName() { return this.streetName; }


    @Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each write pairs with the read at the same position in the Parcel constructor. Null
        // strings are written as null and come back as null.
        dest.writeDouble(lat);
        dest.writeDouble(lng);
        dest.writeString(description);
        dest.writeString(flatNum);
        dest.writeString(bldgName);
        dest.writeString(tag);
        dest.writeString(addressId);
        dest.writeString(this.howToReach);
        dest.writeString(this.villaName);
        dest.writeString(this.compoundName);
        dest.writeString(this.streetName);
        dest.writeString(this.floorNum);
    }
}
