/*
 * Holds a total count and two product lists that Gson fills from JSON. The class also acts as an
 * ICartItem with a fixed view type.
 */
package com.torlevex.api.model;

import com.torlevex.api.db.entity.menu.ProductDbDto;
import com.torlevex.api.model.menu.Item;

import java.util.List;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

public class SuggestionModel implements ICartItem{

    @SerializedName("total_count")
    @Expose
    private Integer totalCount;

    /**
     * This Item list reads from the "itemsss" key, separate from the "items" key that fills
     * productDbDtoList. A payload with only "items" therefore leaves this list null.
     */
    @SerializedName("itemsss")
    @Expose
    private List<Item> items = null;

    @SerializedName("items")
    @Expose
    private List<ProductDbDto> productDbDtoList = null;

    public List<Item> getItems() {
        return items;
    }

    public List<ProductDbDto> getProductDbDtoList() {
        return productDbDtoList;
    }

    public Integer getTotalCount() {
        return totalCount;
    }

    public void setItems(List<Item> items) {
        this.items = items;
    }

    public void setProductDbDtoList(List<ProductDbDto> productDbDtoList) {
        this.productDbDtoList = productDbDtoList;
    }

    public void setTotalCount(Integer totalCount) {
        this.totalCount = totalCount;
    }

    /**
     * Returns the constant 4 as the ICartItem view type for every instance.
     */
    @Override
    public int getItemViewType() {
        return 4;
    }
}
