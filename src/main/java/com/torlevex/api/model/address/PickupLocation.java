/*
 * Holds one pickup location as parsed by Gson: its id, English and Arabic names, city names,
 * country id and the list of Store objects found there. As a Parcelable it can pass between
 * Android components. writeToParcel and the Parcel constructor share one fixed slot order that
 * ends with the typed Store list, and that list uses Store's own parcelling. getLocalizedName
 * picks a name from the language stored in CountryPrefManager.
 */
package com.torlevex.api.model.address;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.torlevex.preference.CountryPrefManager;

import java.util.List;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

public class PickupLocation implements Parcelable {

    @SerializedName("id")
    @Expose
    private String id;

    /**
     * Filled from the JSON key store (singular) and stays null when that key is absent, so callers
     * of getStores must allow null.
     */
    @SerializedName("store")
    @Expose
    private List<Store> stores = null;

    @SerializedName("sdmCityId")
    @Expose
    private String sdmCityId;

    @SerializedName("name_en")
    @Expose
    private String nameEn;

    @SerializedName("name_ar")
    @Expose
    private String nameAr;

    @SerializedName("cityId")
    @Expose
    private int cityId;

    @SerializedName("countryId")
    @Expose
    private String countryId;

    @SerializedName("cityName")
    @Expose
    private String cityName;

    @SerializedName("cityNameAr")
    @Expose
    private String cityNameAr;

    public PickupLocation() {
    }

    /**
     * Reads values in the order writeToParcel writes them, which differs from field declaration
     * order: cityId comes second, right after id. A change on one side only would misalign every
     * later value.
     */
    public PickupLocation(Parcel in) {
        this.id = in.readString();
        this.cityId = in.readInt();
        this.nameEn = in.readString();
        this.nameAr = in.readString();
        this.cityName = in.readString();
        this.cityNameAr = in.readString();
        this.sdmCityId = in.readString();
        this.countryId = in.readString();
        // Rebuilds each element with Store.CREATOR; a null list written by writeTypedList reads
        // back as null rather than as an empty list.
        this.stores = in.createTypedArrayList(Store.CREATOR);
    }

    public static final Creator<PickupLocation> CREATOR = new Creator<PickupLocation>() {
        @Override
        public PickupLocation createFromParcel(Parcel in) {
            return new PickupLocation(in);
        }

        @Override
        public PickupLocation[] newArray(int size) {
            return new PickupLocation[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public int getCityId() {
        return cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public String getCityNameAr() {
        return cityNameAr;
    }

    public String getCountryId() {
        return countryId;
    }

    public String getId() {
        return id;
    }

    /**
     * The preference defaults to an empty string, which selects English. Only a language equal to
     * ar ignoring case, such as AR, returns nameAr, and there is no fallback to the other name
     * when the chosen one is null.
     */
    public String getLocalizedName() {
        String language = CountryPrefManager.Companion.getInstance().getLanguageOrDefault("");
        if(!TextUtils.isEmpty(language) && language.equalsIgnoreCase("ar")){
            return nameAr;
        } else {
            return nameEn;
        }
    }

    public String getNameAr() {
        return nameAr;
    }

    public String getNameEn() {
        return nameEn;
    }

    public String getSdmCityId() {
        return sdmCityId;
    }

    public List<Store> getStores() {
        return stores;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setCityNameAr(String cityNameAr) {
        this.cityNameAr = cityNameAr;
    }

    public void setCountryId(String countryId) {
        this.countryId = countryId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setNameAr(String nameAr) {
        this.nameAr = nameAr;
    }

    public void setNameEn(String nameEn) {
        this.nameEn = nameEn;
    }

    public void setSdmCityId(String sdmCityId) {
        this.sdmCityId = sdmCityId;
    }

    public void setStores(List<Store> store) {
        this.stores = store;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(id);
        parcel.writeInt(cityId);
        parcel.writeString(nameEn);
        parcel.writeString(nameAr);
        parcel.writeString(cityName);
        parcel.writeString(cityNameAr);
        parcel.writeString(sdmCityId);
        parcel.writeString(countryId);
        // Each Store writes itself through its own writeToParcel, so a change in Store's slot
        // order also changes what this list carries.
        parcel.writeTypedList(stores);
    }
}
