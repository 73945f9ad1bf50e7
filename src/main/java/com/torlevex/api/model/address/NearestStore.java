package com.torlevex.api.model.address;

import t.tc.mtm.slky.cegcp.dialogs.JsonKey;
import t.tc.mtm.slky.cegcp.dialogs.OptionalField;

/**
 * Area, city and store ids are primitive ints, so each reads 0 until it is set.
 */
public class NearestStore {
    @JsonKey("areaId")
    @OptionalField
    private int areaId;

    @JsonKey("cityId")
    @OptionalField
    private int cityId;

    @JsonKey("storeId")
    @OptionalField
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
