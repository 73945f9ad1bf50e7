/*
 * Holds the title and description objects that Gson fills from the pop-up JSON under the keys
 * title and description. A missing key leaves its field null, and the getters return that null
 * unchanged.
 */
package com.torlevex.api.model.cartModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Title and description of the cart validation pop-up, each in two languages.
 */
public class PopUpDetail {

    /**
     * Title and Description come from different packages, so both types are written with their
     * full names.
     */
    @SerializedName("title")
    @Expose
    private com.torlevex.api.model.config.Title title;

    @SerializedName("description")
    @Expose
    private com.torlevex.api.model.Description description;

    public com.torlevex.api.model.config.Title getTitle() {
        return title;
    }

    public void setTitle(com.torlevex.api.model.config.Title title) {
        this.title = title;
    }

    public com.torlevex.api.model.Description getDescription() {
        return description;
    }

    public void setDescription(com.torlevex.api.model.Description description) {
        this.description = description;
    }

}
