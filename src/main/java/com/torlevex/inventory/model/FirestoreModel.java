package com.torlevex.inventory.model;

import androidx.annotation.Keep;

import com.torlevex.inventory.db.ProductStockTable;

import java.util.List;

import t.tc.mtm.slky.cegcp.dialogs.JsonKey;

@Keep
public class FirestoreModel {
    @JsonKey("store")
    List<ProductStockTable> mList;

    public List<ProductStockTable> getmList() {
        return mList;
    }

    public void setmList(List<ProductStockTable> mList) {
        this.mList = mList;
    }
}
