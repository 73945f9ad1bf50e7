package com.torlevex.api.model.reorder;

import com.torlevex.api.db.entity.address.Address;
import com.torlevex.api.model.address.Store;
import com.torlevex.api.model.cartModel.CartValidationResModel;

import t.tc.mtm.slky.cegcp.dialogs.JsonKey;
import t.tc.mtm.slky.cegcp.dialogs.OptionalField;

/**
 * Reorder result: the cart validation result plus the store, address and reorder id. All three
 * extra fields are optional and may stay null.
 */
public class ReorderResponse extends CartValidationResModel {

    /**
     * The annotated key is "reOrderId" with a capital O, unlike the field name.
     */
    @JsonKey("reOrderId")
    @OptionalField//opt
    private String reorderId;

    public Store getStore() {
        return store;
    }

    public void setStore(Store store) {
        this.store = store;
    }

    @JsonKey("store")
    @OptionalField//opt
    private Store store;

    public String getReorderId() {
        return reorderId;
    }

    public void setReorderId(String reorderId) {
        this.reorderId = reorderId;
    }

    @JsonKey("address")
    @OptionalField//opt
    private Address address;

    public Address getAddress() {
        return address;
    }

    public void setAddress(Address address) {
        this.address = address;
    }
}
