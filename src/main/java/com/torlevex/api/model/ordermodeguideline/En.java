package com.torlevex.api.model.ordermodeguideline;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * English guideline text of one order mode.
 */
public class En {

    @SerializedName("title")
    @Expose
    private String title;

    @SerializedName("desc")
    @Expose
    private String desc;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

}
