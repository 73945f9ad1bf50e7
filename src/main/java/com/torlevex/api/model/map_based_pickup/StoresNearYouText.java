/*
 * Holds one label in two forms, read from the JSON keys Ar and En. Their capital letters differ
 * from the field names, so the annotations must stay, and a missing key leaves its field null.
 */
package com.torlevex.api.model.map_based_pickup;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

public class StoresNearYouText {

    @SerializedName("Ar")
    @Expose
    private String ar;
    @SerializedName("En")
    @Expose
    private String en;

    public String getAr() {
        return this.ar;
    }

    public String getEn() {
        return this.en;
    }

    public void setAr(String ar) {
        this.ar = ar;
    }

    public void setEn(String en) {
        this.en = en;
    }
}
