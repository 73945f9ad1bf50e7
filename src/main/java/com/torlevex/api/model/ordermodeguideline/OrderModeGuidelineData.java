/*
 * Holds the "Ar" and "En" objects for a mode. Modes uses this one type for both dineIn and
 * driveThru, so a change here affects both modes.
 */
package com.torlevex.api.model.ordermodeguideline;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

public class OrderModeGuidelineData {

    @SerializedName("Ar")
    @Expose
    private Ar ar;

    @SerializedName("En")
    @Expose
    private En en;

    public Ar getAr() {
        return ar;
    }

    public En getEn() {
        return en;
    }

    public void setAr(Ar ar) {
        this.ar = ar;
    }

    public void setEn(En en) {
        this.en = en;
    }
}
