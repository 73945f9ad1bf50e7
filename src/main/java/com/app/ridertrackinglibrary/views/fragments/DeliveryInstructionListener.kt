/*
 * Passes the delivery-instruction bottom sheet's results to the map fragment's ViewModel and logs
 * one event for each confirm or cancel.
 */
package com.app.ridertrackinglibrary.views.fragments

import com.app.ridertrackinglibrary.views.bottomsheets.RiderDeliveryInstructionBottomSheet

internal class DeliveryInstructionListener(
    private val fragment: GoogleMapFragment
) : RiderDeliveryInstructionBottomSheet.Listener {

    override fun onConfirm(mainInstructions: String, customInstruction: String) {

        fragment.viewModel.logSendDeliveryInstructionsEvent(
            1,
            mainInstructions,
            customInstruction
        )
    }

    override fun onCancel() {

        // Cancel sends only the code, so no instruction text is logged.
        fragment.viewModel.logSendDeliveryInstructionsEvent(2)
    }
}
