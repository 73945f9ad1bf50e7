/*
 * Shows a bottom sheet where the user picks account deactivation, deletion or cancel, and reports
 * the choice to the hosting activity through DeleteAccountHost. onAttach captures the host.
 * onViewCreated wires the clicks, then gets DeleteAccountViewModel from a factory and observes its
 * failure and deletion LiveData. Each choice ends with host.finishWithResult plus dismiss(), or
 * with dismiss() alone for cancel. No code in this class starts a deletion request; it only reacts
 * to results the view model publishes.
 */
package com.sydevan.me.deleteaccount.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.torlevex.api.model.base.FailureResponse
import com.qtr.hardeesburger.fastfood.R
import app.core.main.shared.common.dialogs.DeleteAccountAttentionBinding
import app.core.main.shared.common.dialogs.DeleteAccountHost
import t.tc.mtm.slky.cegcp.dialogs.ProductTextUtils
import t.tc.mtm.slky.cegcp.dialogs.ResourceProvider
import t.tc.mtm.slky.cegcp.dialogs.ViewModelFactoryProvider
import t.tc.mtm.slky.cegcp.dialogs.DeleteAccountViewModel

class DeleteAccountAttentionBottomsheet : BottomSheetDialogFragment() ,View.OnClickListener{

    lateinit var viewModel: DeleteAccountViewModel
    var binding:DeleteAccountAttentionBinding? = null
    var host:DeleteAccountHost? = null



    /**
     * Override onAttach to find DeleteAccountHost implementation
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)

        // The host comes from the attaching Context, so the sheet can only be shown from an
        // activity that implements DeleteAccountHost; any other context fails at once here.
        if(context !is DeleteAccountHost) {
            throw IllegalStateException(context.resources.getString(com.pelrolia.sdk.R.string.host_must_implement_iloginhost))
        }

        this.host = context
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setStyle(STYLE_NO_TITLE, com.pelrolia.sdk.R.style.BottomSheetDialog)
    }

    /**
     * Inflate bottom sheet view
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DeleteAccountAttentionBinding.inflate(inflater,container,false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared because the view is gone; any later binding?. call does nothing.
        binding = null
    }

    /**
     * After View(XML) is created.
     *
     * Initialize view model
     * Initialize click listeners
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        bindClickListeners()
        // Must run before the isArabic check below, because viewModel is lateinit and reading it
        // before assignment throws.
        setUpViewModelAndObservers()

        if(viewModel.isArabic)
            binding?.ivAttentionSign?.setImageResource(R.drawable.ic_attention_sign_ar)
    }


    /**
     * Load view model
     *
     */
    private fun setUpViewModelAndObservers() {
        val factory = ViewModelFactoryProvider.getInstance().provideDeleteAccountFactory()
        viewModel = ViewModelProvider(this, factory)[DeleteAccountViewModel::class.java]
        // Loading is cleared on every emission, including ones already handled; only unhandled
        // failures reach handleFailure.
        viewModel.failureResponseLiveData.observe(this) { failureResponse ->
            host?.setLoading(false)
            if (!failureResponse.isAlreadyHandled) {
                handleFailure(failureResponse.data)
            }
        }

        viewModel.accountDeletionResult.observe(this) { result ->
            host?.setLoading(false)
            if (!result.isAlreadyHandled) {
                // Only a value of 200 notifies the host and closes the sheet; any other value just
                // stops the loading state and leaves the sheet open.
                if (result.data == 200) {
                    host?.onAccountDeleted()
                    dismiss()
                }
            }
        }

    }


    private fun handleFailure(failure: FailureResponse?) {
        if (failure != null) {
            // Example: code 403 closes with result 4 whatever the message; code 500 with message
            // "x" shows "x"; a null or empty message shows the generic string; a null failure does
            // nothing.
            if(failure.code == 403) {
                closeSheet()
            }else if(!ProductTextUtils.isNullOrEmpty(failure.message)){
                host?.showError(failure.message)
            } else {
                host?.showError(ResourceProvider.getInstance().getString(R.string.txt_something_went_wrong))
            }
        }
    }

    fun closeSheet() {
        host?.finishWithResult(4)
        dismiss()
    }



    /**
     * Initialize click listeners
     *
     */
    private fun bindClickListeners() {
       binding?.apply {
           btnDeactivate.setOnClickListener(this@DeleteAccountAttentionBottomsheet)
           btnNegative.setOnClickListener(this@DeleteAccountAttentionBottomsheet)
           btnDelete.setOnClickListener(this@DeleteAccountAttentionBottomsheet)
           ivCross.setOnClickListener(this@DeleteAccountAttentionBottomsheet)
       }
    }

    /**
     * handle click events
     */
    override fun onClick(v: View?) {
        when(v?.id) {

            R.id.btn_deactivate_acc -> {
               host?.finishWithResult(2)
               dismiss()
            }

            R.id.btn_delete_acc -> {
                // Deletion logs an event and passes result 3 to the host; no deletion request is
                // made from this sheet.
                viewModel.logEvent("AttentionPleasePopup","Delete", null, null);
                host?.finishWithResult(3)
                dismiss()
            }

            // Cancel and the close icon share one branch: both log a Cancel event and dismiss
            // without calling the host.
            R.id.btn_negative,
            R.id.iv_cross -> {
                viewModel.logEvent("AttentionPleasePopup","Cancel", null, null);
                dismiss()
            }

        }

    }
}
