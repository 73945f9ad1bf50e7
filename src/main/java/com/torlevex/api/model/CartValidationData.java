/*
 * Gson maps JSON into two lists: validated products under the "items" key and Amount lines under
 * "amount". Either list stays null when its key is absent, so callers must check before iterating.
 */
package com.torlevex.api.model;

import java.util.List;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

public class CartValidationData {

    @SerializedName("items")
    @Expose
    private List<ValidatedProduct> productList;

    @SerializedName("amount")
    @Expose
    private List<Amount> amounts;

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
