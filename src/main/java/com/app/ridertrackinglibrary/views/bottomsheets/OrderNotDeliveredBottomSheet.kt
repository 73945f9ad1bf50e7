/*
 * Shows an "order not delivered" sheet whose text and buttons come from the view model's UI
 * events. The view model is seeded from tracking data held in an activity-scoped shared view
 * model. Each button click first notifies an optional host listener and then either dismisses the
 * sheet or hands off to the view model, which may answer with a call event.
 */
package com.app.ridertrackinglibrary.views.bottomsheets

import android.view.View
import androidx.fragment.app.activityViewModels
import app.core.module.shared.common.dialogs.BaseBottomSheet
import com.app.ridertrackinglibrary.R
import lib.shared.core.common.support.dialogs.SharedViewModel
import com.app.ridertrackinglibrary.databinding.BottomSheetOrderNotDeliveredBinding
import com.app.ridertrackinglibrary.utils.extensions.dialPhoneNumber
import com.app.ridertrackinglibrary.utils.extensions.hide
import com.app.ridertrackinglibrary.viewmodel.OrderNotDeliveredBottomSheetViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class OrderNotDeliveredBottomSheet :
    BaseBottomSheet<BottomSheetOrderNotDeliveredBinding, OrderNotDeliveredBottomSheetViewModel>(
        BottomSheetOrderNotDeliveredBinding::inflate
    ) {

    interface Listener {
        fun onDismissClicked()
        fun onCallRiderClicked()
        fun onReportClicked()
    }

    override val viewModel by viewModel<OrderNotDeliveredBottomSheetViewModel>()
    private val sharedViewModel by activityViewModels<SharedViewModel>()
    /**
     * Plain field, so it stays null until setListener is called and is not restored if the
     * fragment is recreated; the sheet still works without it.
     */
    private var listener: Listener? = null

    override fun initViews(view: View) {
        // Observation is registered before init so that the events init produces reach the view.
        observeState()
        // When there is no tracking data, the rider phone becomes an empty string and the sheet is
        // treated as an integrated partner.
        viewModel.init(
            riderPhoneNo = sharedViewModel.getTrackingData()?.riderPhone.orEmpty(),
            orderInformation = sharedViewModel.currentOrder(),
            isNonIntegratedPartner = sharedViewModel.getTrackingData()?.isNonIntegratedPartner ?: false,
        )
        bindClickListeners()

    }

    private fun bindClickListeners() {
        binding.apply {
            btnDismiss.setOnClickListener {
                listener?.onDismissClicked()
                // Dismiss is the one button handled entirely here, with no view model round trip.
                dismiss()
            }
            btnCallRider.setOnClickListener {
                listener?.onCallRiderClicked()
                viewModel.onCallRiderClicked()
            }
            btnReport.setOnClickListener {
                listener?.onReportClicked()
                viewModel.onReportClicked()
            }
        }
    }

    private fun observeState() {
        viewModel.uiEvents.observe(this) { event ->
            when (event) {
                is OrderNotDeliveredBottomSheetViewModel.UiEvent.RenderUI -> {
                    binding.tvTitle.text = event.descriptionText
                    binding.btnReport.text = event.callStoreCTAText
                    binding.btnCallRider.text = event.callRiderCTAText
                }

                is OrderNotDeliveredBottomSheetViewModel.UiEvent.CallStoreRider -> {
                    // The sheet closes before the dialer opens with the phone number carried by
                    // the event.
                    dismiss()
                    requireContext().dialPhoneNumber(event.phoneNo)
                }

                is OrderNotDeliveredBottomSheetViewModel.UiEvent.RenderUINonIntegratedPartner -> {
                    binding.tvTitle.text = event.descriptionText
                    binding.btnReport.setBackgroundResource(R.drawable.bgReportButton)
                    binding.btnReport.text = event.callStoreCTAText
                    binding.btnCallRider.hide()
                    binding.viewSpace.hide()
                }
            }
        }
    }

    fun setListener(listener: Listener) {
        this.listener = listener
    }
}
