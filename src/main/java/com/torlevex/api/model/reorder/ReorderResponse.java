/*
 * Carries the result of a reorder request. It extends CartValidationResModel and adds three
 * JSON-bound values that Gson maps: the reorder id under key reOrderId, a store and an address.
 * Each value is reached through a plain getter and setter.
 */
package com.torlevex.api.model.reorder;

import com.torlevex.api.db.entity.address.Address;
import com.torlevex.api.model.address.Store;
import com.torlevex.api.model.cartModel.CartValidationResModel;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

public class ReorderResponse extends CartValidationResModel {

    /**
     * The JSON key is spelled reOrderId while the Java field and its accessors use reorderId, so
     * the key must stay as written for Gson to fill the field.
     */
    @SerializedName("reOrderId")
    @Expose//opt
    private String reorderId;

    public Store getStore() {
        return store;
    }

    public void setStore(Store store) {
        this.store = store;
    }

    @SerializedName("store")
    @Expose//opt
    private Store store;

    public String getReorderId() {
        return reorderId;
    }

    public void setReorderId(String reorderId) {
        this.reorderId = reorderId;
    }

    @SerializedName("address")
    @Expose//opt
    private Address address;

    public Address getAddress() {
        return address;
    }

    public void setAddress(Address address) {
        this.address = address;
    }
}
