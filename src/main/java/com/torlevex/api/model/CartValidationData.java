package com.torlevex.api.model;

import java.util.List;

import t.tc.mtm.slky.cegcp.dialogs.JsonKey;
import t.tc.mtm.slky.cegcp.dialogs.OptionalField;

/**
 * Cart check result: validated products from "items" and price lines from "amount".
 */
public class CartValidationData {

    @JsonKey("items")
    @OptionalField
    private List<ValidatedProduct> productList;

    @JsonKey("amount")
    @OptionalField
    private List<Amount> amounts;

    /**
     * Returned as stored, so it may be null.
     */
    public List<Amount> getAmounts() {
        return amounts;
    }

    public List<ValidatedProduct> getProductList() {
        return productList;
    }

    public void setAmounts(List<Amount> amounts) {
        this.amounts = amounts;
    }

    public void setProductList(List<ValidatedProduct> productList) {
        this.productList = productList;
    }
}
