/*
 * Wraps the list of ProductStockTable rows that Gson maps from the JSON key "store"; the getter
 * and setter expose that list as it is.
 */
package com.torlevex.inventory.model;

import androidx.annotation.Keep;

import com.torlevex.inventory.db.ProductStockTable;

import java.util.List;

import com.google.gson.annotations.SerializedName;

@Keep
public class FirestoreModel {
    @SerializedName("store")
    List<ProductStockTable> mList;

    public List<ProductStockTable> getmList() {
        return mList;
    }

    public void setmList(List<ProductStockTable> mList) {
        this.mList = mList;
    }
}
