package com.torlevex.api.model.map_based_pickup;

import t.tc.mtm.slky.cegcp.dialogs.JsonKey;
import t.tc.mtm.slky.cegcp.dialogs.OptionalField;

/**
 * Text in two languages; the JSON keys are capitalised "Ar" and "En" while the fields are
 * lowercase.
 */
public class StoresNearYouText {

    @JsonKey("Ar")
    @OptionalField
    private String ar;
    @JsonKey("En")
    @OptionalField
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
