/*
 * Abstract home view holder that also receives home data callbacks, built with a null item view.
 */
package com.sydevan.me.ui.home.viewholders;

import t.tc.mtm.slky.cegcp.dialogs.BaseViewHolder;
import t.tc.mtm.slky.cegcp.dialogs.HomeDataListener;

public abstract class ExclusiveViewHolder extends BaseViewHolder implements HomeDataListener {
    protected ExclusiveViewHolder() {
        super(null);
    }
}
