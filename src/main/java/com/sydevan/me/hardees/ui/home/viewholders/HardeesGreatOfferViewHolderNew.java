/*
 * Declares a BaseViewHolder subclass whose only constructor is protected and takes no arguments.
 */
package com.sydevan.me.hardees.ui.home.viewholders;

import t.tc.mtm.slky.cegcp.dialogs.BaseViewHolder;

public class HardeesGreatOfferViewHolderNew extends BaseViewHolder
{

    protected HardeesGreatOfferViewHolderNew() {
        super(null);
    }
}
