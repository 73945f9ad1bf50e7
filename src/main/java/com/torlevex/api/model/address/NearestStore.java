/*
 * Carries three integer ids, for area, city and store, that Gson reads from the keys areaId,
 * cityId and storeId; with the implicit no-argument constructor, a key missing from the JSON
 * leaves its field at 0.
 */
package com.torlevex.api.model.address;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

public class NearestStore {
    @SerializedName("areaId")
    @Expose
    private int areaId;

    @SerializedName("cityId")
    @Expose
    private int cityId;

    @SerializedName("storeId")
    @Expose
    private int storeId;

    public int getAreaId() {
        return areaId;
    }

    public int getCityId() {
        return cityId;
    }

    public int getStoreId() {
        return storeId;
    }

    public void setAreaId(int areaId) {
        this.areaId = areaId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public void setStoreId(int storeId) {
        this.storeId = storeId;
    }
}
