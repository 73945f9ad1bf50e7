/*
 * Holds the objects under the "Ar" and "En" keys of the carHop guideline. It has the same shape as
 * PickUp and OrderModeGuidelineData but is kept as its own type.
 */
package com.torlevex.api.model.ordermodeguideline;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

public class CarHop {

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
