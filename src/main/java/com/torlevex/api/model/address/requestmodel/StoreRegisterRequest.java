/*
 * Groups a store id, an area id and the three address type strings into a request body for Gson.
 * It is not Parcelable; its single constructor fills every field, and setters can change them
 * afterwards.
 */
package com.torlevex.api.model.address.requestmodel;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

public class StoreRegisterRequest {
    @SerializedName("areaId")
    private int areaId;

    @SerializedName("addressType")
    @Expose
    private String addressType;

    @SerializedName("addressSubType")
    @Expose
    private String addressSubType;

    @SerializedName("addressVia")
    @Expose
    private String addressVia;

    int storeId;

    public StoreRegisterRequest(int storeId, String addressType, String addressSubType, int areaId, String addressVia) {
        this.storeId = storeId;
        this.addressType = addressType;
        this.addressSubType = addressSubType;
        this.areaId = areaId;
        this.addressVia = addressVia;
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

    public int getAreaId() {
        return areaId;
    }

    public void setAreaId(int areaId) {
        this.areaId = areaId;
    }

    public int getStoreId() {
        return storeId;
    }

    public void setStoreId(int storeId) {
        this.storeId = storeId;
    }

}
