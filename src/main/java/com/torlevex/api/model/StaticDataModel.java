/*
 * Holds one HTML string, which Gson reads from the "html" JSON key. It is null when the key is
 * absent.
 */
package com.torlevex.api.model;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

public class StaticDataModel {

    @SerializedName("html")
    @Expose
    private String html;

    public String getHtml() {
        return html;
    }

    public void setHtml(String html) {
        this.html = html;
    }
}
