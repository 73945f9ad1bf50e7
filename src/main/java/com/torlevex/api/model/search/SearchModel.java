/*
 * Wraps a search reply whose JSON data object Gson maps into a SearchResponse, reached through a
 * single getter and setter.
 */
package com.torlevex.api.model.search;

import com.google.gson.annotations.SerializedName;

public class SearchModel {


    @SerializedName("data")
    private SearchResponse searchResponse;

    public SearchResponse getSearchResponse() {
        return searchResponse;
    }

    public void setSearchResponse(SearchResponse searchResponse) {
        this.searchResponse = searchResponse;
    }
}
