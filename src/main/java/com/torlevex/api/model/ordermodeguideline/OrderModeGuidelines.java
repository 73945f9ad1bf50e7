package com.torlevex.api.model.ordermodeguideline;

import t.tc.mtm.slky.cegcp.dialogs.JsonKey;
import t.tc.mtm.slky.cegcp.dialogs.OptionalField;

/**
 * enabled is a boxed Boolean, so an unset value is null rather than false. Unboxing it directly
 * would throw.
 */
public class OrderModeGuidelines {

    @JsonKey("enabled")
    @OptionalField
    private Boolean enabled;

    @JsonKey("modes")
    @OptionalField
    private Modes modes;

    public Boolean getEnabled() {
        return enabled;
    }

    public Modes getModes() {
        return modes;
    }

    public void setEnabled(Boolean enabled) {
        this.enabled = enabled;
    }

    public void setModes(Modes modes) {
        this.modes = modes;
    }
}
