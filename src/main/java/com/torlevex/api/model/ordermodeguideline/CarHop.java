package com.torlevex.api.model.ordermodeguideline;

import t.tc.mtm.slky.cegcp.dialogs.JsonKey;
import t.tc.mtm.slky.cegcp.dialogs.OptionalField;

/**
 * Holds the Ar and En entries for the carHop mode. Either one is null when it was never set.
 */
public class CarHop {

    @JsonKey("Ar")
    @OptionalField
    private Ar ar;

    @JsonKey("En")
    @OptionalField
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
