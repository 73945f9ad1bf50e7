/*
 * Describes the building fields of an address form: the building number or name, flat, floor and
 * example texts, each paired with an Ar-suffixed variant, plus a visibility flag that can be null.
 * Gson fills it from JSON, and it travels as a Parcelable. The Parcel constructor and
 * writeToParcel share one field order, and the Boolean is packed into a single byte between the
 * floor strings and the example strings.
 */
package com.torlevex.api.model.config;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

public class BuildingAddress implements Parcelable {

    @SerializedName("buildingNoOrName")
    @Expose
    private String buildingNoOrName;

    @SerializedName("buildingNoOrNameAr")
    @Expose
    private String buildingNoOrNameAr;

    @SerializedName("flatNumber")
    @Expose
    private String flatNumber;

    @SerializedName("flatNumberAr")
    @Expose
    private String flatNumberAr;

    @SerializedName("floorNumber")
    @Expose
    private String floorNumber;

    @SerializedName("floorNumberAr")
    @Expose
    private String floorNumberAr;

    /**
     * This is a boxed Boolean, so a missing JSON key leaves it null rather than false. The parcel
     * code keeps that third state instead of collapsing it.
     */
    @SerializedName("isVisible")
    @Expose
    private Boolean isVisible;

    @SerializedName("buildingExample")
    @Expose
    private String buildingExample;

    @SerializedName("buildingExampleAr")
    @Expose
    private String buildingExampleAr;

    @SerializedName("flatExample")
    @Expose
    private String flatExample;

    @SerializedName("flatExampleAr")
    @Expose
    private String flatExampleAr;

    /**
     * The reads must mirror writeToParcel exactly: six strings, one flag byte, then four strings.
     * A read out of place shifts every later field, because the Parcel carries no field names.
     */
    public BuildingAddress(Parcel in) {
        buildingNoOrName = in.readString();
        buildingNoOrNameAr = in.readString();
        flatNumber = in.readString();
        flatNumberAr = in.readString();
        floorNumber = in.readString();
        floorNumberAr = in.readString();
        // Decodes the three-state byte. A value of 0 gives null, 1 gives true, and any other value
        // gives false. For example, a false flag is written as 2, and 2 == 1 is false, so it reads
        // back as false.
        byte tmpIsVisible = in.readByte();
        isVisible = tmpIsVisible == 0 ? null : tmpIsVisible == 1;
        buildingExample = in.readString();
        buildingExampleAr = in.readString();
        flatExample = in.readString();
        flatExampleAr = in.readString();
    }

    public static final Creator<BuildingAddress> CREATOR = new Creator<BuildingAddress>() {
        @Override
        public BuildingAddress createFromParcel(Parcel in) {
            return new BuildingAddress(in);
        }

        @Override
        public BuildingAddress[] newArray(int size) {
            return new BuildingAddress[size];
        }
    };

    public String getBuildingExample() {
        return buildingExample;
    }

    public String getBuildingExampleAr() {
        return buildingExampleAr;
    }

    public String getBuildingNoOrName() {
        return buildingNoOrName;
    }

    public String getBuildingNoOrNameAr() {
        return buildingNoOrNameAr;
    }

    public String getFlatExample() {
        return flatExample;
    }

    public String getFlatExampleAr() {
        return flatExampleAr;
    }

    public String getFlatNumber() {
        return flatNumber;
    }

    public String getFlatNumberAr() {
        return flatNumberAr;
    }

    public String getFloorNumber() {
        return floorNumber;
    }

    public String getFloorNumberAr() {
        return floorNumberAr;
    }

    /**
     * getIsVisible and getVisible return the same field, and setIsVisible and setVisible both
     * write it. Either pair can be used without the two getting out of step.
     */
    public Boolean getIsVisible() {
        return isVisible;
    }

    public Boolean getVisible() {
        return isVisible;
    }

    public void setBuildingExample(String buildingExample) {
        this.buildingExample = buildingExample;
    }

    public void setBuildingExampleAr(String buildingExampleAr) {
        this.buildingExampleAr = buildingExampleAr;
    }

    public void setBuildingNoOrName(String buildingNoOrName) {
        this.buildingNoOrName = buildingNoOrName;
    }

    public void setBuildingNoOrNameAr(String buildingNoOrNameAr) {
        this.buildingNoOrNameAr = buildingNoOrNameAr;
    }

    public void setFlatExample(String flatExample) {
        this.flatExample = flatExample;
    }

    public void setFlatExampleAr(String flatExampleAr) {
        this.flatExampleAr = flatExampleAr;
    }

    public void setFlatNumber(String flatNumber) {
        this.flatNumber = flatNumber;
    }

    public void setFlatNumberAr(String flatNumberAr) {
        this.flatNumberAr = flatNumberAr;
    }

    public void setFloorNumber(String floorNumber) {
        this.floorNumber = floorNumber;
    }

    public void setFloorNumberAr(String floorNumberAr) {
        this.floorNumberAr = floorNumberAr;
    }

    public void setIsVisible(Boolean visible) {
        isVisible = visible;
    }

    public void setVisible(Boolean visible) {
        isVisible = visible;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(buildingNoOrName);
        parcel.writeString(buildingNoOrNameAr);
        parcel.writeString(flatNumber);
        parcel.writeString(flatNumberAr);
        parcel.writeString(floorNumber);
        parcel.writeString(floorNumberAr);
        // Encodes null as 0, true as 1 and false as 2, so null survives the round trip. A plain
        // 1/0 byte would turn null into false.
        parcel.writeByte((byte) (isVisible == null ? 0 : isVisible ? 1 : 2));
        parcel.writeString(buildingExample);
        parcel.writeString(buildingExampleAr);
        parcel.writeString(flatExample);
        parcel.writeString(flatExampleAr);
    }
}
