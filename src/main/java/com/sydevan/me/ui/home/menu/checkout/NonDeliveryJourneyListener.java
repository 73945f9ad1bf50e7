/*
 * Handles the three outcomes of the non-delivery checkout bottom sheet. Each one clears the
 * fragment's OTP-verified flag and its reference to the sheet. Proceeding and confirming a future
 * slot then adjust the dine-in view when the selected store has table numbers enabled.
 */
package com.sydevan.me.ui.home.menu.checkout;

import com.sydevan.me.ui.bottomsheets.BottomSheetNonDeliveryCheckoutJourney;
import com.sydevan.me.util.AppCommonUtils;

import t.tc.mtm.slky.cegcp.dialogs.ProductTextUtils;

public class NonDeliveryJourneyListener implements BottomSheetNonDeliveryCheckoutJourney.OnJourneyActionListener {
    private final CheckOutFragment fragment;

    public NonDeliveryJourneyListener(CheckOutFragment outFragment) {
        this.fragment = outFragment;
    }

    @Override
    public void onProceedClicked() {
        fragment.isOtpVerified = false;
        CheckOutFragment.setNonDeliverySheet(fragment, null);

        if (fragment.selectedStore != null) {
            // Applies only when the store's dine-in table object is present with enabled set to 1
            // and the order type is DINEIN, ignoring case.
            if (fragment.selectedStore.getDineInTableNoObj() != null &&
                    fragment.selectedStore.getDineInTableNoObj().getEnabled() == 1 &&
                    fragment.orderType != null && fragment.orderType.equalsIgnoreCase("DINEIN")) {
                fragment.resetPaymentView();
            }
        }
    }

    @Override
    public void onFutureOrderConfirmed(String selectedTimeOrDate) {
        fragment.isOtpVerified = false;
        CheckOutFragment.setNonDeliverySheet(fragment, null);
        // The OTP flag and sheet reference are cleared before this early return, so that state is
        // reset even for a detached fragment.
        if (fragment.getContext() == null) {
            return;
        }

        // A blank selection leaves the previous slot, payment methods and radio buttons untouched.
        if (ProductTextUtils.isBlank(selectedTimeOrDate)) {
            return;
        }

        CheckOutFragment.setFutureSlot(fragment, selectedTimeOrDate);
        CheckOutFragment.clearSlot(fragment, 0);
        fragment.tvSelectTimeLabel.setText(AppCommonUtils.formatOrderDateTime(selectedTimeOrDate));

        CheckOutFragment.checkPaymentMethods(fragment);
        CheckOutFragment.setPendingLoyaltyUpdate(fragment, true);

        // The listeners are removed around the setChecked calls so the fragment's own change
        // handler does not fire for them, then restored.
        fragment.rbFuture.setOnCheckedChangeListener(null);
        fragment.rbNow.setOnCheckedChangeListener(null);
        fragment.rbFuture.setChecked(true);
        fragment.rbNow.setChecked(false);
        fragment.rbNow.setOnCheckedChangeListener(fragment);
        fragment.rbFuture.setOnCheckedChangeListener(fragment);

        // Syncs only after the slot, payment methods and radio buttons have all been updated.
        CheckOutFragment.syncCheckout(fragment);
        if (fragment.selectedStore != null) {
            // The same dine-in condition as in onProceedClicked, but here it hides the proceed
            // button and table number instead of resetting the payment view.
            if (fragment.selectedStore.getDineInTableNoObj() != null &&
                    fragment.selectedStore.getDineInTableNoObj().getEnabled() == 1 &&
                    fragment.orderType != null && fragment.orderType.equalsIgnoreCase("DINEIN")) {
                fragment.hideProceedButton();
                fragment.hideTableNumber();
            }
        }
    }

    @Override
    public void onCloseClicked() {
        CheckOutFragment.setNonDeliverySheet(fragment, null);
        fragment.isOtpVerified = false;
    }
}
