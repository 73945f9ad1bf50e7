/*
 * Shows a bottom sheet that asks whether to call the delivery rider. The rider name and phone come
 * from the activity's SharedViewModel tracking data and are passed to the sheet's own view model,
 * which answers through uiEvents. RenderUI fills in the texts, and CallRider dismisses the sheet
 * and dials the number. An optional Listener hears each choice, and observers are registered
 * before initUi so the events it triggers are handled.
 */
package com.app.ridertrackinglibrary.views.bottomsheets

import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.createViewModelLazy
import com.app.ridertrackinglibrary.utils.extensions.dialPhoneNumber
import com.app.ridertrackinglibrary.viewmodel.CallDeliveryRiderBottomSheetViewModel
import com.app.ridertrackinglibrary.viewmodel.CallDeliveryRiderBottomSheetViewModel.ViewEvent
import lib.shared.core.common.support.dialogs.BaseBottomSheet
import com.app.ridertrackinglibrary.databinding.BottomSheetCallDeliveryRiderBinding
import lib.shared.core.common.support.dialogs.SharedViewModel
import lib.shared.core.common.support.dialogs.getScope
import lib.shared.core.common.support.dialogs.getViewModelFactory

class CallDeliveryRiderBottomSheet :
    BaseBottomSheet<BottomSheetCallDeliveryRiderBinding, CallDeliveryRiderBottomSheetViewModel>(
        BottomSheetCallDeliveryRiderBinding::inflate
    ) {

    // Koin view model owned by this sheet; the scope is captured at construction
    private val sheetViewModel: CallDeliveryRiderBottomSheetViewModel by run {
        val owner = { this }
        val scope = getScope(this)
        createViewModelLazy(
            CallDeliveryRiderBottomSheetViewModel::class,
            { owner().viewModelStore },
            factoryProducer = {
                getViewModelFactory(
                    owner(),
                    CallDeliveryRiderBottomSheetViewModel::class,
                    null,
                    null,
                    null,
                    scope
                )
            }
        )
    }
    private val activityViewModel: SharedViewModel by activityViewModels()

    /**
     * Optional; when it is unset, the buttons still dismiss the sheet or start the call.
     */
    private var listener: Listener? = null

    override fun getViewModel(): CallDeliveryRiderBottomSheetViewModel {
        return sheetViewModel
    }

    override fun initViews(view: View?) {
        initObservers()
        initUi()
        setupClickListeners()
    }

    private fun setupClickListeners() {
        binding.apply {
            btnNo.setOnClickListener {
                listener?.onCancel()
                dismiss()
            }
            // Yes does not dismiss here; the sheet closes when the view model answers with
            // CallRider.
            btnYes.setOnClickListener {
                listener?.onConfirm()
                sheetViewModel.onCallRiderClicked()
            }
        }

    }

    fun setListener(listener: Listener) {
        this.listener = listener
    }

    interface Listener {
        fun onConfirm()
        fun onCancel()
    }

    private fun initObservers() {
        sheetViewModel.uiEvents.observe(this) { event ->
            when (event) {

                is ViewEvent.RenderUI -> {
                    binding.tvDescription.text = event.descriptionText
                    binding.btnYes.text = event.callCTAText
                    binding.tvRiderName.text = event.riderName
                }

                is ViewEvent.CallRider -> {
                    dismiss()
                    // Runs after dismiss; requireContext needs the sheet to still be attached when
                    // the event arrives.
                    requireContext().dialPhoneNumber(event.riderPhoneNo)
                }

            }
        }
    }

    private fun initUi() {
        with(activityViewModel) {
            // Missing tracking data or missing fields become empty strings, so showCallDialog
            // never receives null.
            sheetViewModel.showCallDialog(getTrackingData()?.riderName.orEmpty(), getTrackingData()?.riderPhone.orEmpty())
        }

    }

}
