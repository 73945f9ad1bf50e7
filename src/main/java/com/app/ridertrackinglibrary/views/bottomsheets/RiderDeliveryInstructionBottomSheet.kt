/*
 * Shows a bottom sheet where the rider picks delivery instructions from a list that the view model
 * supplies, and sends them. On view creation it subscribes to the view model's uiEvents, then
 * starts the view model with the current order and tracking data from the activity-scoped
 * SharedViewModel, then wires the buttons. A RenderUI state builds the list adapter, title and
 * button text. Confirm reports the joined selections to the listener and asks the view model to
 * send the checked values. The sheet closes itself only when the view model emits
 * InstructionSendSuccess.
 */
package com.app.ridertrackinglibrary.views.bottomsheets

import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.app.ridertrackinglibrary.R
import com.app.ridertrackinglibrary.databinding.BottomSheetRiderInstructionsBinding
import com.app.ridertrackinglibrary.utils.extensions.showShortToast
import com.app.ridertrackinglibrary.viewmodel.RiderDeliveryInstructionBottomSheetViewModel
import com.app.ridertrackinglibrary.viewmodel.RiderDeliveryInstructionBottomSheetViewModel.UiState
import app.core.shared.common.ui.dialogs.BaseBottomSheet
import t.tc.mtm.slky.cegcp.dialogs.ItemSelectionAdapter
import lib.shared.core.common.support.dialogs.SharedViewModel
import t.tc.mtm.slky.cegcp.dialogs.ScreenState2
import org.koin.androidx.viewmodel.ext.android.viewModel

class RiderDeliveryInstructionBottomSheet :
    BaseBottomSheet<BottomSheetRiderInstructionsBinding, RiderDeliveryInstructionBottomSheetViewModel>(
        BottomSheetRiderInstructionsBinding::inflate
    ) {

    /**
     * Optional callback set through setListener; while it is null, the buttons still dismiss or
     * send but notify nobody.
     */
    private var listener: Listener? = null
    private val bottomSheetViewModel: RiderDeliveryInstructionBottomSheetViewModel by viewModel()
    private val activityViewModel: SharedViewModel by activityViewModels()
    /**
     * Null until the first RenderUI state, so a confirm tap before that reports empty strings and
     * submits an empty list.
     */
    var adapter: ItemSelectionAdapter? = null

    override fun getViewModel(): RiderDeliveryInstructionBottomSheetViewModel = bottomSheetViewModel

    override fun onViewCreated(view: View) {
        // Subscribing before init means any state the view model emits while initialising reaches
        // handleState.
        observeViewModel()
        val trackingData = activityViewModel.getTrackingData()
        getViewModel().init(
            activityViewModel.currentOrder(),
            trackingData
        )
        setupClickListeners()
    }

    private fun setupClickListeners() {
        viewBinding.cancelButton.setOnClickListener {
            listener?.onCancel()
            dismiss()
        }
        // Confirm does not dismiss the sheet; closing waits for InstructionSendSuccess, so the
        // sheet stays open if sending never succeeds.
        viewBinding.confirmButton.setOnClickListener {
            listener?.onConfirm(
                adapter?.joinCheckedOptionValues() ?: "",
                adapter?.joinCheckedEditableValues() ?: ""
            )

            // The listener is notified before the send starts, whatever the send's outcome.
            getViewModel().initiateAndSendMessage(adapter?.getCheckedValues() ?: ArrayList())

        }
    }

    fun setListener(listener: Listener) {
        this.listener = listener
    }

    interface Listener {
        fun onConfirm(instructionsList: String, extraInstructions: String)
        fun onCancel()
    }

    private fun observeViewModel() {
        // Passing the fragment as lifecycle owner ties delivery of states to the fragment's
        // lifecycle.
        getViewModel().uiEvents.observe(this) { handleState(it) }
    }

    private fun handleState(state: ScreenState2) {
        // Only RenderUI and InstructionSendSuccess are handled; every other ScreenState2 is
        // ignored.
        when (state) {
            is UiState.RenderUI -> {
                // The confirm button follows the adapter's selection state
                adapter = ItemSelectionAdapter(state.dataList) {
                    viewBinding.confirmButton.isEnabled = it
                }
                // Each RenderUI replaces the adapter and layout manager, which drops any
                // selections made under the previous adapter.
                viewBinding.instructionsRecycler.layoutManager = LinearLayoutManager(requireContext())
                viewBinding.instructionsRecycler.adapter = adapter
                viewBinding.titleText.text = state.headerText

                viewBinding.confirmButton.text = state.ctaText

            }


            is UiState.InstructionSendSuccess -> {
                // The toast uses the context before dismiss() runs, while the fragment is still
                // attached.
                requireContext().showShortToast(getString(R.string.instructions_sent))
                dismiss()
            }

            else -> {}
        }

    }
}
