package com.sydevan.me.ui.orderstatus;

import t.tc.mtm.slky.cegcp.dialogs.CustomBottomSheetDialog;

/**
 * Receives CustomBottomSheetDialog actions for the OrderStatusFragment given at construction.
 */
public class OrderStatusFragment$Listener
        implements
        CustomBottomSheetDialog.ActionListener {
    public final OrderStatusFragment fragment;

    public OrderStatusFragment$Listener(OrderStatusFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProceed() {
    
    }

    @Override
    public void onClose() {
    
    }
}
