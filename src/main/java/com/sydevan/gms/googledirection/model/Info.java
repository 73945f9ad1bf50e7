package com.sydevan.gms.googledirection.model;

import com.google.gson.annotations.SerializedName;

/** A measured value of a leg (metres or seconds) with its human-readable text, e.g. 350 / "350 m". */
public class Info {

    @SerializedName("value")
    private Long value;

    @SerializedName("text")
    private String text;

    public Long getValue() {
        return value;
    }

    public String getText() {
        return text;
    }
}
