package com.torlevex.api.db.entity.address;

import android.os.Parcel;
import android.os.Parcelable;

import com.torlevex.api.model.others.IOrderDetailItem;

import java.util.Objects;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

public class Address implements Parcelable , IOrderDetailItem {

    @SerializedName("id")
    @Expose
    private String entityId;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("lat")
    @Expose
    private double latitude;
    @SerializedName("lng")
    @Expose
    private double longitude;

    @SerializedName("flatNum")
    @Expose
    private String flatNumber;
    @SerializedName("bldgName")
    @Expose
    private String buildingName;
    @SerializedName("tag")
    @Expose
    private String tag;
    public int sortOrder;
    public long timestamp;
    @SerializedName("moreListSize")
    @Expose
    private int moreListSize;
    @SerializedName("addressType")
    @Expose
    private String addressType;
    public String nickname;
    @SerializedName("addressId")
    private String addressId;
    @SerializedName("menuId")
    private int menuId;
    @SerializedName("menuTemplateId")
    private int menuTemplateId;
    @SerializedName("addressSubType")
    private String addressSubType;
    @SerializedName("storeId")
    private int storeId;
    @SerializedName("areaId")
    private int areaId;
    @SerializedName("cityId")
    private int cityId;

    @SerializedName("howToReach")
    private String howToReach;
    @SerializedName("villaName")
    @Expose
    private String villaName;
    @SerializedName("floorNum")
    @Expose
    private String floorNum;
    @SerializedName("streetName")
    @Expose
    private String streetName;

    @SerializedName("startTime")
    @Expose
    private String startTime;
    @SerializedName("endTime")
    @Expose
    private String endTime;
    public String remarks;
    @SerializedName("compoundName")
    @Expose
    private String compoundName;
    @SerializedName("areaName")
    @Expose
    private String areaName;
    @SerializedName("cityName")
    @Expose
    private String cityName;
    @SerializedName("landmark")
    @Expose
    private String landmark;
    public Address() {
    }

    /**
     * Reads the 30 fields in exactly the order writeToParcel writes them. A Parcel holds no field
     * names, so moving, adding or dropping a read without the same change in writeToParcel shifts
     * every later value onto the wrong field. For example, a string would be read where an int was
     * written.
     */
    public Address(Parcel in) {
        entityId = in.readString();
        description = in.readString();
        latitude = in.readDouble();
        longitude = in.readDouble();
        flatNumber = in.readString();
        buildingName = in.readString();
        tag = in.readString();
        sortOrder = in.readInt();
        timestamp = in.readLong();
        moreListSize = in.readInt();
        addressType = in.readString();
        nickname = in.readString();
        addressId = in.readString();
        menuId = in.readInt();
        menuTemplateId = in.readInt();
        addressSubType = in.readString();
        storeId = in.readInt();
        areaId = in.readInt();
        cityId = in.readInt();
        howToReach = in.readString();
        villaName = in.readString();
        floorNum = in.readString();
        streetName = in.readString();
        startTime = in.readString();
        endTime = in.readString();
        remarks = in.readString();
        compoundName = in.readString();
        areaName = in.readString();
        cityName = in.readString();
        landmark = in.readString();
    }

    public String getTag() {
        return tag;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getVillaName() {
        return villaName;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    public void setAddressSubType(String addressSubType) {
        this.addressSubType = addressSubType;
    }

    public void setAreaId(int areaId) {
        this.areaId = areaId;
    }

    public void setBuildingName(String buildingName) {
        this.buildingName = buildingName;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public void setCompoundName(String compoundName) {
        this.compoundName = compoundName;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    /**
     * Parcelable needs this to rebuild instances. newArray returns an array whose slots are all
     * null.
     */
    public static final Creator<Address> CREATOR = new Creator<Address>() {
        @Override
        public Address createFromParcel(Parcel in) {
            return new Address(in);
        }

        @Override
        public Address[] newArray(int size) {
            return new Address[size];
        }
    };

    public void setDescription(String description) {
        this.description = description;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setFlatNumber(String flatNumber) {
        this.flatNumber = flatNumber;
    }

    public void setFloorNum(String floorNum) {
        this.floorNum = floorNum;
    }

    public void setHowToReach(String howToReach) {
        this.howToReach = howToReach;
    }

    public void setEntityId(String entityId) {
        this.entityId = entityId;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setMenuId(int menuId) {
        this.menuId = menuId;
    }

    public String getAddressId() {
        return addressId;
    }

    public void setMenuTemplateId(int menuTemplateId) {
        this.menuTemplateId = menuTemplateId;
    }

    public String getAddressSubType() {
        return addressSubType;
    }

    public void setMoreListSize(int moreListSize) {
        this.moreListSize = moreListSize;
    }

    public String getAddressType() {
        return addressType;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public int getAreaId() {
        return areaId;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public int getCityId() {
        return cityId;
    }

    public void setStoreId(int storeId) {
        this.storeId = storeId;
    }

    public void setStreetName(String streetName) {
        this.streetName = streetName;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setVillaName(String villaName) {
        this.villaName = villaName;
    }

    /**
     * 0 because writeToParcel writes no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public String getBuildingName() {
        return buildingName;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // An instanceof check, so an instance of a subclass can compare equal to a plain Address.
        if (!(o instanceof Address)) {
            return false;
        }
        Address address = (Address) o;
        // Equality covers the coordinates and the text fields entityId, villaName, floorNum,
        // remarks, description, buildingName, flatNumber, howToReach, tag, streetName and
        // compoundName. addressId, addressType, addressSubType, nickname, the menu, store, area
        // and city ids, and the start and end times are not compared. Two Addresses that differ
        // only in those fields are therefore equal. Coordinates are compared with ==, so 0.0
        // matches -0.0 and NaN never matches itself.
        return getLatitude() == address.getLatitude() && getLongitude() == address.getLongitude() && Objects.equals(getEntityId(), address.getEntityId()) && Objects.equals(getVillaName(), address.getVillaName()) && Objects.equals(getFloorNum(), address.getFloorNum()) && Objects.equals(getRemarks(), address.getRemarks()) && Objects.equals(getDescription(), address.getDescription()) && Objects.equals(getBuildingName(), address.getBuildingName()) && Objects.equals(getFlatNumber(), address.getFlatNumber()) && Objects.equals(getHowToReach(), address.getHowToReach()) && Objects.equals(getTag(), address.getTag()) && Objects.equals(getStreetName(), address.getStreetName()) && Objects.equals(getCompoundName(), address.getCompoundName());
    }

    public String getCompoundName() {
        return compoundName;
    }

    /**
     * Every Address reports order item type 1, whatever its field values.
     */
    @Override
    public int getOrderItemType() {
        return 1;
    }

    public String getNickname() {
        return nickname;
    }

    @Override
    public int hashCode() {
        return Objects.hash(getEntityId(), getLatitude(), getLongitude(), getBuildingName(), getDescription(), getFlatNumber(), getTag(), getCompoundName());
    }

    public String getRemarks() {
        return remarks;
    }

    public String getDescription() {
        return description;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getFlatNumber() {
        return flatNumber;
    }

    public String getFloorNum() {
        return floorNum;
    }

    public String getHowToReach() {
        return howToReach;
    }

    public String getEntityId() {
        return entityId;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public int getMenuId() {
        return menuId;
    }

    public int getMenuTemplateId() {
        return menuTemplateId;
    }

    public int getMoreListSize() {
        return moreListSize;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public String getStartTime() {
        return startTime;
    }

    /**
     * Writes the fields in the same order the Parcel constructor reads them, so keep both lists in
     * step. The flags argument i is not used. Strings may be null: Parcel.writeString accepts null
     * and readString returns null for it.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(entityId);
        parcel.writeString(description);
        parcel.writeDouble(latitude);
        parcel.writeDouble(longitude);
        parcel.writeString(flatNumber);
        parcel.writeString(buildingName);
        parcel.writeString(tag);
        parcel.writeInt(sortOrder);
        parcel.writeLong(timestamp);
        parcel.writeInt(moreListSize);
        parcel.writeString(addressType);
        parcel.writeString(nickname);
        parcel.writeString(addressId);
        parcel.writeInt(menuId);
        parcel.writeInt(menuTemplateId);
        parcel.writeString(addressSubType);
        parcel.writeInt(storeId);
        parcel.writeInt(areaId);
        parcel.writeInt(cityId);
        parcel.writeString(howToReach);
        parcel.writeString(villaName);
        parcel.writeString(floorNum);
        parcel.writeString(streetName);
        parcel.writeString(startTime);
        parcel.writeString(endTime);
        parcel.writeString(remarks);
        parcel.writeString(compoundName);
        parcel.writeString(areaName);
        parcel.writeString(cityName);
        parcel.writeString(landmark);
    }

    public int getStoreId() {
        return storeId;
    }

    public String getStreetName() {
        return streetName;
    }

    /** The address id, as sent under the JSON key "id" (same as getEntityId()). */
    public String getId() {
        return entityId;
    }

    /** The flat number, as sent under the JSON key "flatNum" (same as getFlatNumber()). */
    public String getFlatNum() {
        return flatNumber;
    }

    /** The menu template id, stored in the menuTempId column (same as getMenuTemplateId()). */
    public int getMenuTempId() {
        return menuTemplateId;
    }

    /** Name of the area (areaId), as sent under the JSON key "areaName". */
    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    /** Name of the city (cityId), as sent under the JSON key "cityName". */
    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    /** Nearest landmark of a delivery address, as sent under the JSON key "landmark". */
    public String getLandmark() {
        return landmark;
    }

    public void setLandmark(String landmark) {
        this.landmark = landmark;
    }

    /** First line shown under the store name at checkout: the area name (same as getAreaName()). */
    public String getPrimaryLine() {
        return areaName;
    }

    /** Second line shown under the store name at checkout: the city name (same as getCityName()). */
    public String getSecondaryLine() {
        return cityName;
    }

    /** The complete address text (same as getDescription()). */
    public String getFullAddress() {
        return description;
    }

    /** The complete address text (same as getDescription()). */
    public String getFormattedAddress() {
        return description;
    }

    /** The location text picked on the map (same as getDescription()). */
    public String getLocationName() {
        return description;
    }

    /** First part of the address_format text: the flat number (same as getFlatNumber()). */
    public String getAddressLine1() {
        return flatNumber;
    }

    /** Second part of the address_format text: the building name (same as getBuildingName()). */
    public String getAddressLine2() {
        return buildingName;
    }

    /** Third part of the address_format text: the location description (same as getDescription()). */
    public String getAddressLine3() {
        return description;
    }

    /** The address label (HOME, WORK, ...) shown for it (same as getTag()). */
    public String getAddressName() {
        return tag;
    }

    /** The address label (HOME, WORK, ...) shown for it (same as getTag()). */
    public String getTitle() {
        return tag;
    }

    /** The order type of the address (same as getAddressType()). */
    public String getOrderType() {
        return addressType;
    }

    /** The pickup kind of a store address (STORE, CARHOP, DINEIN ...; same as getAddressSubType()). */
    public String getType() {
        return addressSubType;
    }

    /** The pickup kind of a store address (same as getAddressSubType()). */
    public String getPickupType() {
        return addressSubType;
    }

    /** The pickup kind of a store address (same as getAddressSubType()). */
    public String getPickupSubType() {
        return addressSubType;
    }
}
