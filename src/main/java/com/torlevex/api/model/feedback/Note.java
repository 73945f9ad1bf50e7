/*
 * Same shape as Heading: two strings bound by Gson to the JSON keys En and Ar, with lowercase Java
 * field names. Neither has a default, so an absent key leaves null.
 */
package com.torlevex.api.model.feedback;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

public class Note {

    @SerializedName(value = "En")
    @Expose
    private String en;

    @SerializedName(value = "Ar")
    @Expose
    private String ar;

    public String getAr() {
        return ar;
    }

    public String getEn() {
        return en;
    }

    public void setAr(String ar) {
        this.ar = ar;
    }

    public void setEn(String en) {
        this.en = en;
    }
}
