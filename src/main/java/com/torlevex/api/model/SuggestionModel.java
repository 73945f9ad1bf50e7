package com.torlevex.api.model;

import com.torlevex.api.db.entity.menu.ProductDbDto;
import com.torlevex.api.model.menu.Item;

import java.util.List;

import t.tc.mtm.slky.cegcp.dialogs.JsonKey;
import t.tc.mtm.slky.cegcp.dialogs.OptionalField;

/**
 * The JSON "items" key fills productDbDtoList. The items field is bound to "itemsss".
 */
public class SuggestionModel implements ICartItem{

    @JsonKey("total_count")
    @OptionalField
    private Integer totalCount;

    @JsonKey("itemsss")
    @OptionalField
    private List<Item> items = null;

    @JsonKey("items")
    @OptionalField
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
     * Returns the same constant for every instance, so every suggestion shares one view type.
     */
    @Override
    public int getItemViewType() {
        return 4;
    }
}
