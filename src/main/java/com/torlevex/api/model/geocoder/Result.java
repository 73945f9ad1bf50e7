/*
 * Gson maps one entry of the reply's results array into this holder, using @SerializedName to
 * match snake_case JSON keys to camelCase fields. A missing list key leaves the list null, while
 * an empty JSON array gives an empty list, so callers must tell the two apart.
 */
package com.torlevex.api.model.geocoder;

import java.util.List;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

/**
 * One match of a reverse geocoding reply: its address parts, the formatted address and the
 * result types.
 */
public class Result {

    /**
     * Gson adds one AddressComponent per element, in the order of the JSON array.
     */
    @SerializedName("address_components")
    @Expose
    private List<AddressComponent> addressComponents = null;
    @SerializedName("formatted_address")
    @Expose
    private String formattedAddress;
    @SerializedName("place_id")
    @Expose
    private String placeId;
    @SerializedName("types")
    @Expose
    private List<String> types = null;

    public List<AddressComponent> getAddressComponents() {
        return addressComponents;
    }

    public String getFormattedAddress() {
        return formattedAddress;
    }

    public String getPlaceId() {
        return placeId;
    }

    public List<String> getTypes() {
        return types;
    }

    public void setAddressComponents(List<AddressComponent> addressComponents) {
        this.addressComponents = addressComponents;
    }

    public void setFormattedAddress(String formattedAddress) {
        this.formattedAddress = formattedAddress;
    }

    public void setPlaceId(String placeId) {
        this.placeId = placeId;
    }

    public void setTypes(List<String> types) {
        this.types = types;
    }

}
