package com.torlevex.api.model.ordermodeguideline;

import t.tc.mtm.slky.cegcp.dialogs.JsonKey;
import t.tc.mtm.slky.cegcp.dialogs.OptionalField;

/**
 * Shared shape for the dineIn and driveThru modes. Ar and En are null when unset.
 */
public class OrderModeGuidelineData {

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
