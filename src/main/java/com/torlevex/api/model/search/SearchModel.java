package com.torlevex.api.model.search;

import t.tc.mtm.slky.cegcp.dialogs.JsonKey;

public class SearchModel {


    /**
     * The search result sits under the "data" key.
     */
    @JsonKey("data")
    private SearchResponse searchResponse;

    public SearchResponse getSearchResponse() {
        return searchResponse;
    }

    public void setSearchResponse(SearchResponse searchResponse) {
        this.searchResponse = searchResponse;
    }
}
