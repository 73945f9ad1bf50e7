package com.torlevex.api.model.address.requestmodel;

import t.tc.mtm.slky.cegcp.dialogs.JsonKey;
import t.tc.mtm.slky.cegcp.dialogs.OptionalField;

/**
 * Unlike the two address requests, this class is not Parcelable. It carries only four values plus
 * storeId.
 */
public class StoreRegisterRequest {
    @JsonKey("areaId")
    private int areaId;

    @JsonKey("addressType")
    @OptionalField
    private String addressType;

    @JsonKey("addressSubType")
    @OptionalField
    private String addressSubType;

    @JsonKey("addressVia")
    @OptionalField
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
