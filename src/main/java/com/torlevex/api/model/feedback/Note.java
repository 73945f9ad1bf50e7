package com.torlevex.api.model.feedback;

import t.tc.mtm.slky.cegcp.dialogs.JsonKey;
import t.tc.mtm.slky.cegcp.dialogs.OptionalField;

/**
 * Same shape as Heading: en and ar strings under "En" and "Ar", each possibly null.
 */
public class Note {

    @JsonKey(value = "En")
    @OptionalField
    private String en;

    @JsonKey(value = "Ar")
    @OptionalField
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
