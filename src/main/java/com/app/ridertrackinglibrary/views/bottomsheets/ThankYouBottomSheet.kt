/*
 * Shows a thank-you bottom sheet whose title and message depend on an integer type passed through
 * fragment arguments. newInstance stores the type, updateMessage reads it back when the view is
 * created, and each of the two buttons calls the listener and then dismisses the sheet.
 */
package com.app.ridertrackinglibrary.views.bottomsheets

import android.os.Bundle
import android.view.View
import com.app.ridertrackinglibrary.R
import com.app.ridertrackinglibrary.databinding.BottomSheetThankYouBinding
import app.core.shared.common.ui.dialogs.BaseBottomSheet
import com.app.ridertrackinglibrary.base.BaseViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class ThankYouBottomSheet :
    BaseBottomSheet<BottomSheetThankYouBinding, BaseViewModel>(
        BottomSheetThankYouBinding::inflate
    ) {

    private var listener: Listener? = null
    private val thankYouViewModel: BaseViewModel by viewModel()
    override fun getViewModel(): BaseViewModel = thankYouViewModel

    companion object {
        /**
         * Fragment arguments are saved by the framework, so the type survives when the sheet is
         * recreated; constructing the sheet directly leaves the arguments null.
         */
        fun newInstance(type: Int): ThankYouBottomSheet {
            val fragment = ThankYouBottomSheet()
            val args = Bundle().apply {
                putInt("thank_you_type", type)
            }
            fragment.arguments = args
            return fragment
        }
    }

    override fun onViewCreated(view: View) {
        // The message is set before the click listeners, once the binding exists.
        updateMessage()
        setupClickListeners()
    }

    private fun setupClickListeners() {
        // The listener runs before dismiss(), so it is called while the sheet is still showing.
        viewBinding.primaryButton.setOnClickListener {
            listener?.onPrimaryAction()
            dismiss()
        }

        viewBinding.secondaryButton.setOnClickListener {
            listener?.onSecondaryAction()
            dismiss()
        }
    }

    fun updateMessage() {

        // With no arguments this is null, and with a missing key getInt gives 0; in both cases
        // neither branch matches.
        val type = arguments?.getInt("thank_you_type")

        // Any type other than 1 or 2 leaves the title and message at whatever the layout defines.
        when (type) {
            1 -> {
                viewBinding.titleText.text = getString(R.string.thank_you_title_first)
                viewBinding.messageText.text = getString(R.string.thank_you_message_first)
            }

            2 -> {
                viewBinding.titleText.text = getString(R.string.thank_you_title_second)
                viewBinding.messageText.text = getString(R.string.thank_you_message_second)
            }

        }
    }

    fun setListener(listener: Listener) {
        this.listener = listener
    }


    interface Listener {
        fun onPrimaryAction()
        fun onSecondaryAction()
    }
}
