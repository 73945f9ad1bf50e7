/*
 * Groups one building, one villa and one compound address block, read from the JSON keys
 * "buildingAddress", "villaAddress" and "compoundAddress". Any of the three may be absent.
 * Parceling nests each block's own Parcelable form in that same order, so each block's own field
 * order also affects this parcel.
 */
package com.torlevex.api.model.config;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

public class BuildingAddressSubType implements Parcelable {

    @SerializedName("buildingAddress")
    @Expose
    private BuildingAddress buildingAddress;

    @SerializedName("villaAddress")
    @Expose
    private VillaAddress villaAddress;

    @SerializedName("compoundAddress")
    @Expose
    private CompoundAddress compoundAddress;

    /**
     * Each readParcelable is given the class loader of the expected type so the nested class can
     * be resolved. A block written as null comes back as null. The reads must follow
     * writeToParcel: building, villa, then compound.
     */
    public BuildingAddressSubType(Parcel in) {
        buildingAddress = in.readParcelable(BuildingAddress.class.getClassLoader());
        villaAddress = in.readParcelable(VillaAddress.class.getClassLoader());
        compoundAddress = in.readParcelable(CompoundAddress.class.getClassLoader());
    }

    public static final Creator<BuildingAddressSubType> CREATOR = new Creator<BuildingAddressSubType>() {
        @Override
        public BuildingAddressSubType createFromParcel(Parcel in) {
            return new BuildingAddressSubType(in);
        }

        @Override
        public BuildingAddressSubType[] newArray(int size) {
            return new BuildingAddressSubType[size];
        }
    };

    public BuildingAddress getBuildingAddress() {
        return buildingAddress;
    }

    public CompoundAddress getCompoundAddress() {
        return compoundAddress;
    }

    public VillaAddress getVillaAddress() {
        return villaAddress;
    }

    public void setBuildingAddress(BuildingAddress buildingAddress) {
        this.buildingAddress = buildingAddress;
    }

    public void setCompoundAddress(CompoundAddress compoundAddress) {
        this.compoundAddress = compoundAddress;
    }

    public void setVillaAddress(VillaAddress villaAddress) {
        this.villaAddress = villaAddress;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // writeParcelable records the class before the block's data and writes a null marker for a
        // missing block, so absent blocks stay absent after reading. The flags argument is passed
        // down to each nested block unchanged.
        parcel.writeParcelable(buildingAddress,i);
        parcel.writeParcelable(villaAddress,i);
        parcel.writeParcelable(compoundAddress,i);
    }
}
