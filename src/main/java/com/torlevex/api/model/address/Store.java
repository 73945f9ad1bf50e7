/*
 * Carries one store's data as parsed by Gson. This covers numeric ids, a string id, bilingual
 * names and addresses, phones and opening times, plus nested Services, Location,
 * AdvanceOrderService and DineInTableNo objects and client-side status, distance and table values.
 * The Parcel constructor and writeToParcel form one pair in which each value moves through the
 * same slot sequence, so adding or moving a field means changing both at the same position. Name
 * and address getters read the language from CountryPrefManager on each call, so one instance can
 * return different text after the language changes.
 */
package com.torlevex.api.model.address;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.sydevan.me.data.model.DineInTableNo;
import com.torlevex.api.model.config.AdvanceOrderService;
import com.torlevex.preference.CountryPrefManager;

import t.tc.mtm.slky.cegcp.dialogs.LanguageManager;
import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;
import t.tc.mtm.slky.cegcp.dialogs.StringUtils2;

/**
 * Store record mapped from JSON, Parcelable and Cloneable. Several fields have no @SerializedName, such as
 * deliveryInstructions, distance, storeStatusType and dineInTableNo, and are filled only through
 * setters or a Parcel.
 */
public class Store implements Parcelable, Cloneable {

    @SerializedName("storeId")
    @Expose
    private int storeId;

    /**
     * Read from the key storeIdAs as a string, separate from the numeric storeId; it is also the
     * first slot in the Parcel stream.
     */
    @SerializedName("storeIdAs")
    @Expose
    private String id;

    @SerializedName("countryId")
    @Expose
    private int countryId;

    @SerializedName("provinceId")
    @Expose
    private int provinceId;

    @SerializedName("menuId")
    @Expose
    private int menuId;

    @SerializedName("cityId")
    @Expose
    private int cityId;

    @SerializedName("areaId")
    @Expose
    private int areaId;

    @SerializedName("streetId")
    @Expose
    private int streetId;

    @SerializedName("districtId")
    @Expose
    private int districtId;

    @SerializedName("mapId")
    @Expose
    private int mapId;

    @SerializedName("name_en")
    @Expose
    private String nameEn;

    @SerializedName("name_ar")
    @Expose
    private String nameAr;

    @SerializedName("active")
    @Expose
    private int active;

    @SerializedName("phone1")
    @Expose
    private String phone1;

    @SerializedName("phone2")
    @Expose
    private String phone2;

    @SerializedName("address_en")
    @Expose
    private String addressEn;

    @SerializedName("address_ar")
    @Expose
    private String addressAr;

    @SerializedName("isOnline")
    @Expose
    private boolean isOnline;

    @SerializedName("location")
    @Expose
    private Location location;

    @SerializedName("isSelected")
    @Expose
    private boolean isSelected;

    @SerializedName("services")
    @Expose
    private Services services;

    @SerializedName("active_status")
    @Expose
    private int active_status;

    public boolean isApproxDistanceShowing;

    @SerializedName("address")
    private String storeAddress;

    @SerializedName("name")
    private String name;

    @SerializedName("menuTempId")
    private int menuTempId;

    private String deliveryInstructions;

    @SerializedName("advanceOrder")
    private AdvanceOrderService advanceOrder;

    @SerializedName("nextday")
    private int nextday;

    /**
     * super.clone makes a shallow copy. Primitive and String fields are duplicated, but services,
     * location, advanceOrder and dineInTableNoObj point to the same objects as the original, so
     * mutating one of them through the copy shows in both. Because the class implements Cloneable,
     * Object.clone does not throw here.
     */
    @Override
    public Store clone() throws CloneNotSupportedException {
        return (Store) super.clone();
    }

    /**
     * Reads in exactly the slot order of writeToParcel, not in field declaration order; booleans
     * come back from single bytes, where any nonzero value means true.
     */
    public Store(Parcel in) {
        this.id = in.readString();
        this.storeId = in.readInt();
        this.countryId = in.readInt();
        this.provinceId = in.readInt();
        this.menuId = in.readInt();
        this.areaId = in.readInt();
        this.streetId = in.readInt();
        this.districtId = in.readInt();
        this.mapId = in.readInt();
        this.nameEn = in.readString();
        this.nameAr = in.readString();
        this.phone1 = in.readString();
        this.phone2 = in.readString();
        // Nested Parcelables are read with their own class loader; a null written by
        // writeParcelable comes back as null.
        this.services = in.readParcelable(Services.class.getClassLoader());
        this.active = in.readInt();
        this.active_status = in.readInt();
        this.location = in.readParcelable(Location.class.getClassLoader());
        this.addressEn = in.readString();
        this.addressAr = in.readString();
        this.startTime = in.readString();
        this.endTime = in.readString();
        this.isSelected = in.readByte() != 0;
        this.isOnline = in.readByte() != 0;
        this.addressType = in.readString();
        this.addressSubType = in.readString();
        menuTempId = in.readInt();
        this.name = in.readString();
        this.storeAddress = in.readString();
        this.deliveryInstructions = in.readString();
        // storeAddress takes two slots because writeToParcel writes it twice. The second read sets
        // the final value, and both slots must stay on both sides or every later field shifts by
        // one string.
        this.storeAddress = in.readString();
        this.advanceOrder = in.readParcelable(AdvanceOrderService.class.getClassLoader());
        // cityId is read here, after advanceOrder, although it is declared with the other ids; its
        // position follows writeToParcel.
        this.cityId = in.readInt();
        this.storeDistance = in.readLong();
        this.isNearestLoc = in.readByte() != 0;
        this.dintableInfo = in.readInt();
        this.storeStatusType = in.readInt();
        this.distance = in.readString();
        this.storeStatusMessage = in.readString();
        this.displacement = in.readFloat();
        this.currentOrderModeActive = in.readByte() != 0;
        this.nextday = in.readInt();
        this.homeVersion = in.readString();
        // Read as a primitive long and boxed, so a null dineInTableNo written as 0L comes back as
        // 0, never as null.
        this.dineInTableNo = in.readLong();
        this.dineInTableNoObj = in.readParcelable(DineInTableNo.class.getClassLoader());
        this.isApproxDistanceShowing = in.readByte() != 0;
        this.promiseTime = in.readInt();
        this.eligibleForPromissTime = in.readInt();
        this.storePrepTimeBuff = in.readInt();
    }

    public static final Creator<Store> CREATOR = new Creator<Store>() {
        @Override
        public Store createFromParcel(Parcel in) {
            return new Store(in);
        }

        @Override
        public Store[] newArray(int size) {
            return new Store[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public int getActive() {
        return active;
    }

    /**
     * getActiveStatus and getActive_status return the same field, just as setActiveStatus and
     * setActive_status write the same field.
     */
    public int getActiveStatus() { return active_status; }

    public int getActive_status() {
        return active_status;
    }

    /**
     * Returns addressAr when the language stored in CountryPrefManager equals LanguageManager's
     * language code ignoring case, otherwise addressEn; unlike getLocalizedAddress, it does not
     * compare against a fixed ar.
     */
    public String getAddress() {
        return CountryPrefManager.Companion.getInstance().getLanguage().equalsIgnoreCase(LanguageManager.Companion.getInstance().getLanguageCode()) ? addressAr : addressEn;
    }

    public String getAddressAr() {
        return addressAr;
    }

    public String getAddressEn() {
        return addressEn;
    }

    public String getAddressSubType() {
        return addressSubType;
    }

    public String getAddressType() {
        return addressType;
    }

    public AdvanceOrderService getAdvanceOrder() {
        return advanceOrder;
    }

    public int getAreaId() {
        return areaId;
    }

    public int getCityId() {
        return cityId;
    }

    public int getCountryId() {
        return countryId;
    }

    public String getDeliveryInstructions() {
        return deliveryInstructions;
    }

    /**
     * Returns the boxed value, so callers can get null when it was never set; after a Parcel round
     * trip it is 0 instead.
     */
    public Long getDineInTableNo() {
        return dineInTableNo;
    }

    public int getDintableInfo() {
        return dintableInfo;
    }

    public float getDisplacement() {
        return displacement;
    }

    public String getDistance() {
        return distance;
    }

    public int getDistrictId() {
        return districtId;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getHomeVersion() {
        return homeVersion;
    }

    public String getId() {
        return id;
    }

    /**
     * Uses the language stored in CountryPrefManager. An empty value or any other language, such
     * as en, gives addressEn, while ar in any case, such as AR, gives addressAr, with no fallback
     * when that address is null.
     */
    public String getLocalizedAddress() {
        String language = CountryPrefManager.Companion.getInstance().getLanguage();
        if (!StringUtils2.isEmpty(language) && language.equalsIgnoreCase("ar")) {
            return this.addressAr;
        } else {
            return this.addressEn;
        }
    }

    /**
     * Same language rule as getLocalizedAddress, choosing between nameAr and nameEn.
     */
    public String getLocalizedName() {
        String language = CountryPrefManager.Companion.getInstance().getLanguage();
        if (!StringUtils2.isEmpty(language) && language.equalsIgnoreCase("ar")) {
            return this.nameAr;
        } else {
            return this.nameEn;
        }
    }

    public Location getLocation() {
        return location;
    }

    public int getMapId() {
        return mapId;
    }

    public int getMenuId() {
        return menuId;
    }

    public int getMenuTempId() {
        return menuTempId;
    }

    /**
     * Maps a null name to an empty string, so this getter never returns null, unlike getNameEn and
     * getNameAr.
     */
    public String getName() {
        if (name == null)
            return "";
        return name;
    }

    public String getNameAr() {
        return nameAr;
    }

    public String getNameEn() {
        return nameEn;
    }

    public int getNextday() {
        return nextday;
    }

    public String getPhone1() {
        return phone1;
    }

    public String getPhone2() {
        return phone2;
    }

    public int getProvinceId() {
        return provinceId;
    }

    public Services getServices() {
        return services;
    }

    public String getStartTime() {
        return startTime;
    }

    /**
     * Like getName, returns an empty string instead of null.
     */
    public String getStoreAddress() {
        if (storeAddress == null)
            return "";
        return storeAddress;
    }

    public long getStoreDistance() {
        return storeDistance;
    }

    public int getStoreId() {
        return storeId;
    }

    public int getStorePrepTimeBuff() {
        return storePrepTimeBuff;
    }

    public String getStoreStatusMessage() {
        return storeStatusMessage;
    }

    public int getStoreStatusType() {
        return storeStatusType;
    }

    public int getStreetId() {
        return streetId;
    }

    public boolean isApproxDistanceShowing() {
        return isApproxDistanceShowing;
    }

    public boolean isCurrentOrderModeActive() {
        return currentOrderModeActive;
    }

    public boolean isNearestLoc() {
        return isNearestLoc;
    }

    public boolean isOnline() {
        return isOnline;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setActive(int active) {
        this.active = active;
    }

    public void setActiveStatus(int activeStatus) {
        this.active_status = activeStatus;
    }

    public void setActive_status(int active_status) {
        this.active_status = active_status;
    }

    public void setAddressAr(String addressAr) {
        this.addressAr = addressAr;
    }

    public void setAddressEn(String addressEn) {
        this.addressEn = addressEn;
    }

    public void setAddressSubType(String addressSubType) {
        this.addressSubType = addressSubType;
    }

    public void setAddressType(String addressType) {
        this.addressType = addressType;
    }

    public void setAdvanceOrder(AdvanceOrderService advanceOrder) {
        this.advanceOrder = advanceOrder;
    }

    public void setApproxDistanceShowing(boolean approxDistanceShowing) {
        isApproxDistanceShowing = approxDistanceShowing;
    }

    public void setAreaId(int areaId) {
        this.areaId = areaId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public void setCountryId(int countryId) {
        this.countryId = countryId;
    }

    public void setCurrentOrderModeActive(boolean currentOrderModeActive) {
        this.currentOrderModeActive = currentOrderModeActive;
    }

    public void setDeliveryInstructions(String deliveryInstructions) {
        this.deliveryInstructions = deliveryInstructions;
    }

    /**
     * Accepts null; writeToParcel then writes 0L in its slot.
     */
    public void setDineInTableNo(Long dineInTableNo) {
        this.dineInTableNo = dineInTableNo;
    }

    public void setDintableInfo(int dintableInfo) {
        this.dintableInfo = dintableInfo;
    }

    public void setDisplacement(float displacement) {
        this.displacement = displacement;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public void setDistrictId(int districtId) {
        this.districtId = districtId;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setHomeVersion(String homeVersion) {
        this.homeVersion = homeVersion;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    public void setMapId(int mapId) {
        this.mapId = mapId;
    }

    public void setMenuId(int menuId) {
        this.menuId = menuId;
    }

    public void setMenuTempId(int menuTempId) {
        this.menuTempId = menuTempId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNameAr(String nameAr) {
        this.nameAr = nameAr;
    }

    public void setNameEn(String nameEn) {
        this.nameEn = nameEn;
    }

    public void setNearestLoc(boolean nearestLoc) {
        isNearestLoc = nearestLoc;
    }

    public void setNextday(int nextday) {
        this.nextday = nextday;
    }

    public void setOnline(boolean online) {
        isOnline = online;
    }

    public void setPhone1(String phone1) {
        this.phone1 = phone1;
    }

    public void setPhone2(String phone2) {
        this.phone2 = phone2;
    }

    public void setProvinceId(int provinceId) {
        this.provinceId = provinceId;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setServices(Services services) {
        this.services = services;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setStoreAddress(String storeAddress) {
        this.storeAddress = storeAddress;
    }

    public void setStoreDistance(long storeDistance) {
        this.storeDistance = storeDistance;
    }

    public void setStoreId(int storeId) {
        this.storeId = storeId;
    }

    public void setStorePrepTimeBuff(int storePrepTimeBuff) {
        this.storePrepTimeBuff = storePrepTimeBuff;
    }

    public void setStoreStatusMessage(String storeStatusMessage) {
        this.storeStatusMessage = storeStatusMessage;
    }

    public void setStoreStatusType(int storeStatusType) {
        this.storeStatusType = storeStatusType;
    }

    public void setStreetId(int streetId) {
        this.streetId = streetId;
    }

    /**
     * Writes fields in the exact order the Parcel constructor reads them. Any exception is logged
     * and rethrown to the caller.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        try {
            parcel.writeString(id);
            parcel.writeInt(storeId);
            parcel.writeInt(countryId);
            parcel.writeInt(provinceId);
            parcel.writeInt(menuId);
            parcel.writeInt(areaId);
            parcel.writeInt(streetId);
            parcel.writeInt(districtId);
            parcel.writeInt(mapId);
            parcel.writeString(nameEn);
            parcel.writeString(nameAr);
            parcel.writeString(phone1);
            parcel.writeString(phone2);
            // writeParcelable records a null marker when services is null, and the constructor's
            // readParcelable turns that back into null.
            parcel.writeParcelable(services, i);
            parcel.writeInt(active);
            parcel.writeInt(active_status);
            parcel.writeParcelable(location, i);
            parcel.writeString(addressEn);
            parcel.writeString(addressAr);
            parcel.writeString(startTime);
            parcel.writeString(endTime);
            parcel.writeByte((byte) (isSelected ? 1 : 0));
            parcel.writeByte((byte) (isOnline ? 1 : 0));
            parcel.writeString(addressType);
            parcel.writeString(addressSubType);
            parcel.writeInt(menuTempId);
            parcel.writeString(name);
            parcel.writeString(storeAddress);
            parcel.writeString(deliveryInstructions);
            // Second write of storeAddress, paired with the constructor's second read of it;
            // removing just one of them shifts every later slot.
            parcel.writeString(storeAddress);
            parcel.writeParcelable(advanceOrder, i);
            parcel.writeInt(cityId);
            parcel.writeLong(storeDistance);
            parcel.writeByte((byte) (isNearestLoc ? 1 : 0));
            parcel.writeInt(dintableInfo);
            parcel.writeInt(storeStatusType);
            parcel.writeString(distance);
            parcel.writeString(storeStatusMessage);
            parcel.writeFloat(displacement);
            parcel.writeByte((byte) (currentOrderModeActive ? 1 : 0));
            parcel.writeInt(nextday);
            parcel.writeString(homeVersion);
            // writeLong takes a primitive, so a null dineInTableNo is written as 0L; for example,
            // null in memory becomes 0 after a round trip.
            parcel.writeLong(dineInTableNo != null ? dineInTableNo : 0L);
            parcel.writeParcelable(dineInTableNoObj, i);
            parcel.writeByte((byte) (isApproxDistanceShowing ? 1 : 0));
            parcel.writeInt(promiseTime);
            parcel.writeInt(eligibleForPromissTime);
            // storePrepTimeBuff is the last slot, after eligibleForPromissTime, matching the
            // constructor's final read.
            parcel.writeInt(storePrepTimeBuff);

        } catch (Exception e) {
            Log.e("TAG", "Exception at write to parse" + e.toString());
            // Wrapping in RuntimeException lets the method keep the Parcelable signature, which
            // declares no checked exceptions.
            throw new RuntimeException(e);
        }
    }

    /**
     * Mapped from the key prepTimeBuf. Declaring it after the methods has no effect on Gson or on
     * Parcel order, which the two parcel methods fix by hand.
     */
    @SerializedName("prepTimeBuf")
    private int storePrepTimeBuff;

    /**
     * These seven fields carry no @SerializedName and are set only through setters or the Parcel.
     */
    private String distance;
    private int storeStatusType;
    private String storeStatusMessage;
    private boolean isNearestLoc;
    private boolean currentOrderModeActive;
    /**
     * displacement as a float, storeDistance as a long and distance as a String are three separate
     * values, each parcelled in its own slot and type.
     */
    private float displacement;
    private long storeDistance;

    @SerializedName("addressSubType")
    @Expose
    private String addressSubType;

    @SerializedName("startTime")
    @Expose
    private String startTime;
    @SerializedName("endTime")
    @Expose
    private String endTime;

    @SerializedName("addressType")
    @Expose
    private String addressType;

    /**
     * Integer from dintable_info, distinct from the boxed dineInTableNo below and from the
     * DineInTableNo object read from displayTableNo.
     */
    @SerializedName("dintable_info")
    private int dintableInfo;

    /**
     * Boxed so it can hold null in memory; the Parcel carries it as a plain long.
     */
    private Long dineInTableNo;

    public DineInTableNo getDineInTableNoObj() {
        return dineInTableNoObj;
    }

    public void setDineInTableNoObj(DineInTableNo dineInTableNoObj) {
        this.dineInTableNoObj = dineInTableNoObj;
    }

    /**
     * Object from the key displayTableNo; it is parcelled as a nested Parcelable and shared
     * between a Store and its clone.
     */
    @SerializedName("displayTableNo")
    private DineInTableNo dineInTableNoObj;

    @SerializedName("home_version")
    private String homeVersion;

    @SerializedName("promiseTime")
    private int promiseTime;

    /**
     * Read from the key promTimDelElig and parcelled right after promiseTime.
     */
    @SerializedName("promTimDelElig")
    private int eligibleForPromissTime;

    public int getPromiseTime() {
        return promiseTime;
    }

    public void setPromiseTime(int promiseTime) {
        this.promiseTime = promiseTime;
    }

    public int getEligibleForPromissTime() {
        return eligibleForPromissTime;
    }

    public void setEligibleForPromissTime(int eligibleForPromissTime) {
        this.eligibleForPromissTime = eligibleForPromissTime;
    }
}
