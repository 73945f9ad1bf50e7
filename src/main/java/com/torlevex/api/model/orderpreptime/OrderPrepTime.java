/*
 * Gson reads the single prepTime key into a boxed Integer, so a reply without the key gives null
 * rather than 0; callers must check before unboxing.
 */
package com.torlevex.api.model.orderpreptime;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Preparation time of an order category, in minutes.
 */
public class OrderPrepTime {

    @SerializedName("prepTime")
    @Expose
    private Integer prepTime;

    public Integer getPrepTime() {
        return prepTime;
    }

    public void setPrepTime(Integer prepTime) {
        this.prepTime = prepTime;
    }

}
