package com.torlevex.api.model;

import t.tc.mtm.slky.cegcp.dialogs.JsonKey;
import t.tc.mtm.slky.cegcp.dialogs.OptionalField;

/**
 * Holds an HTML string from the "html" key.
 */
public class StaticDataModel {

    @JsonKey("html")
    @OptionalField
    private String html;

    public String getHtml() {
        return html;
    }

    public void setHtml(String html) {
        this.html = html;
    }
}
