/*
 * Holds one page of search results. Gson fills the product list from key list and the paging
 * details from key pagination. A separate list of MenuItem2 objects sits beside them and is filled
 * only through its setter, so the mapped products and that second list are kept apart.
 */
package com.torlevex.api.model.search;

import com.torlevex.api.db.entity.menu.ProductDbDto;
import com.torlevex.api.model.menu.Pagination;

import java.util.List;

import com.google.gson.annotations.SerializedName;
import t.tc.mtm.slky.cegcp.dialogs.MenuItem2;

public class SearchResponse {

    /**
     * Null when the JSON omits the list key; the getter returns it as is.
     */
    @SerializedName("list")
    private List<ProductDbDto> mProductList;

    @SerializedName("pagination")
    private Pagination pagination;

    /**
     * No @SerializedName, unlike list and pagination. It stays null until setmProductUiDtos is called.
     */
    private List<MenuItem2> mProductUiDtos;

    public Pagination getPagination() {
        return pagination;
    }

    public void setPagination(Pagination pagination) {
        this.pagination = pagination;
    }

    public List<ProductDbDto> getmProductList() {
        return mProductList;
    }

    public void setmProductList(List<ProductDbDto> mProductList) {
        this.mProductList = mProductList;
    }

    public List<MenuItem2> getmProductUiDtos() {
        return mProductUiDtos;
    }

    public void setmProductUiDtos(List<MenuItem2> mProductUiDtos) {
        this.mProductUiDtos = mProductUiDtos;
    }
}
