/*
 * Carries a new address's coordinates, text fields and three type strings (addressType,
 * addressSubType, addressVia), ready for Gson to write as JSON under the @SerializedName keys and
 * for Android to pass between components as a Parcelable. Five field constructors set different
 * subsets of the optional villa, street, floor and compound fields. Two of them take the same
 * fields and differ only by a trailing boolean that the body never reads. writeToParcel and the
 * Parcel constructor share one field order, which differs from the order used by the edit request,
 * so a parcel from one class cannot be read as the other.
 */
package com.torlevex.api.model.address.requestmodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

/**
 * Model for the request to register a new address for the Consumer (Customer)
 * <p>
 * Uses: for registering a new address
 */
public class RegisterAddressRequest implements Parcelable {
    /* Latitude of the Customer's current location */
    @SerializedName("lat")
    @Expose
    private double lat;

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

    /**
     * Stored as given; nothing here checks the value, so any string, including null, reaches the
     * JSON or the parcel unchanged.
     */
    @SerializedName("addressType")
    @Expose
    private String addressType;

    @SerializedName("addressSubType")
    @Expose
    private String addressSubType;

    @SerializedName("addressVia")
    @Expose
    private String addressVia;

    @SerializedName("howToReach")
    @Expose
    private String howToReach;

    @SerializedName("villaName")
    @Expose
    private String villaName;

    @SerializedName("streetName")
    @Expose
    private String streetName;

    @SerializedName("compoundName")
    @Expose
    private String compoundName;

    @SerializedName("floorNum")
    @Expose
    private String floorNum;


    /**
     * @param lat         Latitude of customer
     * @param lng         Longitude of customer
     */
    public RegisterAddressRequest(double lat, double lng, String description, String bldgName, String flatNum,
                                  String tag, String addressType, String addressSubType, String addressVia, String howToReach) {
        // Sets the ten leading fields. villaName, streetName and floorNum are not assigned and
        // stay null.
        this.lat = lat;
        this.lng = lng;
        this.description = description;
        this.bldgName = bldgName;
        this.flatNum = flatNum;
        this.tag = tag;
        this.addressType = addressType;
        this.addressSubType = addressSubType;
        this.addressVia = addressVia;
        this.howToReach = howToReach;
        this.compoundName = compoundName;
    }

    public RegisterAddressRequest(double lat, double lng, String description, String bldgName, String flatNum,
                                  String tag, String addressType, String addressSubType, String addressVia, String howToReach, String villaName, String compoundName) {
        // Takes the ten-argument fields plus villaName and compoundName. floorNum and streetName
        // stay null.
        this.lat = lat;
        this.lng = lng;
        this.description = description;
        this.bldgName = bldgName;
        this.flatNum = flatNum;
        this.tag = tag;
        this.addressType = addressType;
        this.addressSubType = addressSubType;
        this.addressVia = addressVia;
        this.howToReach = howToReach;
        this.villaName = villaName;
        this.compoundName = compoundName;
    }

    /* The boolean is unused; it only sets this overload apart from the one taking compoundName */
    public RegisterAddressRequest(double lat, double lng, String description, String bldgName, String flatNum,
                                  String tag, String addressType, String addressSubType, String addressVia, String howToReach, String floorNum, String streetName, String villaName, boolean lol) {
        // Assigns the same fields as the thirteen-argument overload, so compoundName stays null
        // whatever the boolean is.
        this.lat = lat;
        this.lng = lng;
        this.description = description;
        this.bldgName = bldgName;
        this.flatNum = flatNum;
        this.tag = tag;
        this.addressType = addressType;
        this.addressSubType = addressSubType;
        this.addressVia = addressVia;
        this.howToReach = howToReach;
        this.villaName = villaName;
        this.floorNum = floorNum;
        this.streetName = streetName;
    }

    public RegisterAddressRequest(double lat, double lng, String description, String bldgName, String flatNum,
                                  String tag, String addressType, String addressSubType, String addressVia, String howToReach, String floorNum, String streetName, String villaName) {
        // Differs from the boolean overload only by argument count. compoundName is not set and
        // stays null.
        this.lat = lat;
        this.lng = lng;
        this.description = description;
        this.bldgName = bldgName;
        this.flatNum = flatNum;
        this.tag = tag;
        this.addressType = addressType;
        this.addressSubType = addressSubType;
        this.addressVia = addressVia;
        this.howToReach = howToReach;
        this.villaName = villaName;
        this.floorNum = floorNum;
        this.streetName = streetName;
    }

    public RegisterAddressRequest(double lat, double lng, String description, String bldgName, String flatNum, String tag, String addressType, String addressSubType, String addressVia, String howToReach, String floorNum, String streetName, String villaName, String compoundName) {
        // Sets all fourteen fields. A call passing null as the last argument resolves here rather
        // than to the boolean overload, because a boolean cannot be null.
        this.lat = lat;
        this.lng = lng;
        this.description = description;
        this.bldgName = bldgName;
        this.flatNum = flatNum;
        this.tag = tag;
        this.addressType = addressType;
        this.addressSubType = addressSubType;
        this.addressVia = addressVia;
        this.howToReach = howToReach;
        this.villaName = villaName;
        this.floorNum = floorNum;
        this.streetName = streetName;
        this.compoundName = compoundName;

    }

    public RegisterAddressRequest(Parcel in) {
        // Reads in exactly the order writeToParcel writes: lat, lng, description, flatNum,
        // bldgName, tag, addressType, addressSubType, addressVia, howToReach, floorNum,
        // streetName, villaName, compoundName. Swapping any two reads without the matching writes
        // puts every later string into the wrong field.
        lat = in.readDouble();
        lng = in.readDouble();
        description = in.readString();
        flatNum = in.readString();
        bldgName = in.readString();
        tag = in.readString();
        addressType = in.readString();
        addressSubType = in.readString();
        addressVia = in.readString();
        howToReach = in.readString();
        floorNum = in.readString();
        streetName = in.readString();
        villaName = in.readString();
        compoundName = in.readString();
    }

    /**
     * Android finds this public static final field by the name CREATOR to rebuild an instance from
     * a Parcel. newArray only allocates an array whose slots are all null.
     */
    public static final Creator<RegisterAddressRequest> CREATOR = new Creator<RegisterAddressRequest>() {
        @Override
        public RegisterAddressRequest createFromParcel(Parcel in) {
            return new RegisterAddressRequest(in);
        }

        @Override
        public RegisterAddressRequest[] newArray(int size) {
            return new RegisterAddressRequest[size];
        }
    };

    public String getFlatNum() {
        return flatNum;
    }

    public void setFlatNum(String flatNum) {
        this.flatNum = flatNum;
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
     * howToReach has no setter, so within this class only the constructors and the Parcel
     * constructor assign it.
     */
    public String getHowToReach() {
        return this.howToReach;
    }

    public String getAddressType() {
        return addressType;
    }

    public void setAddressType(String addressType) {
        this.addressType = addressType;
    }

    public String getAddressSubType() {
        return addressSubType;
    }

    public void setAddressSubType(String addressSubType) {
        this.addressSubType = addressSubType;
    }

    public String getAddressVia() {
        return addressVia;
    }

    public void setAddressVia(String addressVia) {
        this.addressVia = addressVia;
    }

    public void setVillaName(String villaName) {
        this.villaName = villaName;
    }

    public String getVillaName() {
        return this.villaName;
    }

    public void setStreetName (String streetName) { this.streetName = streetName; }

    public String getStreetName() { return this.streetName; }

    public void setFloorNum(String floorNum) { this.floorNum = floorNum; }

    public String getFloorNum() { return this.floorNum; }

    public String getCompoundName() { return  this.compoundName; }

    public void setCompoundName(String compoundName) { this.compoundName = compoundName; }

    @Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Coordinates go in first as doubles, then twelve strings. Any change to this sequence
        // must be mirrored in the Parcel constructor, or fields will shift on the way back.
        dest.writeDouble(lat);
        dest.writeDouble(lng);
        dest.writeString(description);
        dest.writeString(flatNum);
        dest.writeString(bldgName);
        dest.writeString(tag);
        dest.writeString(addressType);
        dest.writeString(addressSubType);
        dest.writeString(addressVia);
        dest.writeString(howToReach);
        dest.writeString(floorNum);
        dest.writeString(streetName);
        dest.writeString(villaName);
        dest.writeString(compoundName);
    }
}
