/*
 * Forwards the call-rider bottom sheet's confirm and cancel choices to the map fragment's
 * ViewModel as one logged event, with code 1 for confirm and 2 for cancel.
 */
package com.app.ridertrackinglibrary.views.fragments

import com.app.ridertrackinglibrary.views.bottomsheets.CallDeliveryRiderBottomSheet

internal class CallDeliverySheetListener(
    private val fragment: GoogleMapFragment
) : CallDeliveryRiderBottomSheet.Listener {

    override fun onConfirm() {

        fragment.viewModel.logCallRiderEvent(1)
    }

    override fun onCancel() {

        fragment.viewModel.logCallRiderEvent(2)
    }
}
