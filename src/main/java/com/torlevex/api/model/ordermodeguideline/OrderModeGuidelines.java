/*
 * Root of the order mode guideline payload: an enabled switch plus the per-mode data in Modes.
 * enabled is a boxed Boolean, so it is null rather than false when the key is absent, and unboxing
 * it then throws.
 */
package com.torlevex.api.model.ordermodeguideline;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

public class OrderModeGuidelines {

    @SerializedName("enabled")
    @Expose
    private Boolean enabled;

    @SerializedName("modes")
    @Expose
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
