/*
 * An empty BaseViewHolder subclass whose protected constructor passes null as its view.
 */
package com.sydevan.me.hardees.ui.home.adapters;

import t.tc.mtm.slky.cegcp.dialogs.BaseViewHolder;

public class GreatOfferAdapterNew$ViewHolder extends BaseViewHolder {
    protected GreatOfferAdapterNew$ViewHolder() {
        super(null);
    }
}
