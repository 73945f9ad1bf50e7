package com.torlevex.api.model.address;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.torlevex.preference.CountryPrefManager;

import java.util.List;

import t.tc.mtm.slky.cegcp.dialogs.JsonKey;
import t.tc.mtm.slky.cegcp.dialogs.OptionalField;

/**
 * A pickup city with its stores. Parcel fields are read back strictly by position, so the
 * constructor and writeToParcel must keep the same order: id, cityId, nameEn, nameAr, cityName,
 * cityNameAr, sdmCityId, countryId, stores.
 */
public class PickupLocation implements Parcelable {

    @JsonKey("id")
    @OptionalField
    private String id;

    @JsonKey("store")
    @OptionalField
    private List<Store> stores = null;

    @JsonKey("sdmCityId")
    @OptionalField
    private String sdmCityId;

    @JsonKey("name_en")
    @OptionalField
    private String nameEn;

    @JsonKey("name_ar")
    @OptionalField
    private String nameAr;

    @JsonKey("cityId")
    @OptionalField
    private int cityId;

    @JsonKey("countryId")
    @OptionalField
    private String countryId;

    @JsonKey("cityName")
    @OptionalField
    private String cityName;

    @JsonKey("cityNameAr")
    @OptionalField
    private String cityNameAr;

    public PickupLocation() {
    }

    /**
     * Must mirror writeToParcel step for step. Adding a field in only one place shifts every later
     * read.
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
        // A null list written by writeTypedList comes back as null here, and an empty one comes
        // back as an empty list.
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
     * Returns nameAr only when the saved language is "ar" in any case. A missing language falls
     * back to the "" default and so to nameEn.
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
        // Must stay last, because the constructor reads stores after countryId.
        parcel.writeTypedList(stores);
    }
}
