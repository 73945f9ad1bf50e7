/*
 * Holds a list of address sub-type groups and a pair of street/area label strings, the second with
 * the Ar suffix, as read from JSON. It is parceled as a typed list followed by the two strings,
 * and the constructor reads them back in that order.
 */
package com.torlevex.api.model.config;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

public class BuildingVillaAddressType implements Parcelable {

    /**
     * Stays null when the JSON has no "addressSubType" key, so callers that loop over the getter's
     * result must handle null.
     */
    @SerializedName("addressSubType")
    @Expose
    private List<BuildingAddressSubType> addressSubType = null;

    @SerializedName("streetNameAera")
    @Expose
    private String streetNameAera;

    @SerializedName("streetNameAeraAr")
    @Expose
    private String streetNameAeraAr;

    public BuildingVillaAddressType(Parcel in) {
        // createTypedArrayList rebuilds each element through BuildingAddressSubType.CREATOR. It
        // returns null when writeTypedList was given a null list, so a null list comes back as
        // null, not as an empty list.
        addressSubType = in.createTypedArrayList(BuildingAddressSubType.CREATOR);
        streetNameAera = in.readString();
        streetNameAeraAr = in.readString();
    }

    public static final Creator<BuildingVillaAddressType> CREATOR = new Creator<BuildingVillaAddressType>() {
        @Override
        public BuildingVillaAddressType createFromParcel(Parcel in) {
            return new BuildingVillaAddressType(in);
        }

        @Override
        public BuildingVillaAddressType[] newArray(int size) {
            return new BuildingVillaAddressType[size];
        }
    };

    /**
     * Returns the stored list itself, so changes made through it alter this object.
     */
    public List<BuildingAddressSubType> getAddressSubType() {
        return addressSubType;
    }

    public String getStreetNameAera() {
        return streetNameAera;
    }

    public String getStreetNameAeraAr() {
        return streetNameAeraAr;
    }

    public void setAddressSubType(List<BuildingAddressSubType> addressSubType) {
        this.addressSubType = addressSubType;
    }

    public void setStreetNameAera(String streetNameAera) {
        this.streetNameAera = streetNameAera;
    }

    public void setStreetNameAeraAr(String streetNameAeraAr) {
        this.streetNameAeraAr = streetNameAeraAr;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Writes the element count and then each element without its class name. That is why the
        // reader has to supply the CREATOR explicitly.
        parcel.writeTypedList(addressSubType);
        parcel.writeString(streetNameAera);
        parcel.writeString(streetNameAeraAr);
    }
}
