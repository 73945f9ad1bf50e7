/*
 * Shows one bottom sheet whose image, texts and primary action depend on an integer type given to
 * newInstance. onCreate reads the type from the arguments. onViewCreated renders the matching
 * content, wires clicks and connects to DeleteAccountViewModel, and onClick sends the positive
 * button to performPrimaryAction. Only type 3 sends a deletion request. Its outcome arrives
 * through the view model's LiveData observers, which clear the loading state and then either
 * notify the host or pass failures to handleFailure. Types 2 and 4 end by giving the host a result
 * number and dismissing.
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
import app.core.main.shared.common.dialogs.DeleteAccountBinding
import app.core.main.shared.common.dialogs.DeleteAccountHost
import t.tc.mtm.slky.cegcp.dialogs.ProductTextUtils
import t.tc.mtm.slky.cegcp.dialogs.ResourceProvider
import t.tc.mtm.slky.cegcp.dialogs.ViewModelFactoryProvider
import t.tc.mtm.slky.cegcp.dialogs.DeleteAccountViewModel
import java.util.Locale

class DeleteAccountBottomsheet : BottomSheetDialogFragment() ,View.OnClickListener{


    var viewModel: DeleteAccountViewModel? = null

    // Sheet type: 2 = deactivate account, 3 = confirm deletion, 4 = order in progress
    var type:Int = 3
    var binding:DeleteAccountBinding? = null
    var host:DeleteAccountHost? = null

    /**
     * Companion object
     */
    companion object {
        const val TYPE_KEY = "bottmsheet_type"
        /**
         * The type goes into the arguments Bundle rather than straight into the field, so it is
         * restored when the framework recreates the fragment.
         */
        fun newInstance(type:Int) = DeleteAccountBottomsheet().apply {
                arguments = Bundle().apply {
                    putInt(TYPE_KEY,type)
                }
            }
        }

    /**
     * Override onAttach to find DeleteAccountHost implementation
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)

        if(context !is DeleteAccountHost) {
            throw IllegalStateException(context.resources.getString(com.pelrolia.sdk.R.string.host_must_implement_iloginhost))
        }

        this.host = context
    }


    /**
     * Override onCreate to fetch bottom sheet type
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setStyle(STYLE_NO_TITLE, com.pelrolia.sdk.R.style.BottomSheetDialog)

        arguments?.let {
            // If the key is missing, the current value (3) is kept, so a sheet created without
            // newInstance shows the deletion confirmation.
            type = it.getInt(TYPE_KEY, type)
        }
    }

    /**
     * Inflate bottom sheet view
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
     binding = DeleteAccountBinding.inflate(inflater,container,false)
     return binding?.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // host and viewModel are released only when the fragment itself is destroyed; binding is
        // released earlier, in onDestroyView.
        host = null
        viewModel = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }


    /**
     * After View(XML) is created.
     *
     * Render view content
     * Initialize view model
     * Initialize click listeners
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Both renderContent and bindClickListeners write through binding, so they must run after
        // onCreateView; with a null binding they silently do nothing.
        renderContent()
        bindClickListeners()
        setUpViewModelAndObservers()
    }

    /**
     * Load view model
     *
     */
    private fun setUpViewModelAndObservers() {
        val factory = ViewModelFactoryProvider.getInstance().provideDeleteAccountFactory()
        viewModel = ViewModelProvider(this, factory)[DeleteAccountViewModel::class.java]
        // Observers use the fragment as lifecycle owner; loading is cleared on every emission, but
        // only unhandled failures go on to handleFailure.
        viewModel?.failureResponseLiveData?.observe(this) { failureResponse ->
        host?.setLoading(false)
            if (!failureResponse.isAlreadyHandled) {
                handleFailure(failureResponse.data)
            }
        }


        viewModel?.accountDeletionResult?.observe(this) { result ->
            host?.setLoading(false)
            if (!result.isAlreadyHandled) {
                // Only a value of 200 tells the host the account is gone and closes the sheet;
                // other values leave it open with loading cleared.
                if (result.data == 200) {
                    host?.onAccountDeleted()
                    dismiss()
                }
            }
        }

    }

    private fun handleFailure(failure: FailureResponse?) {
        if (failure != null) {
            // Example: code 403 closes with result 4; any other code shows the failure's message,
            // or the generic string if that message is null or empty; a null failure is ignored.
            if(failure.code == 403) {
                closeSheet()
            }else if(!ProductTextUtils.isNullOrEmpty(failure.message)){
                host?.showError(failure.message)
            } else {
                host?.showError(ResourceProvider.getInstance().getString(R.string.txt_something_went_wrong))
            }
        }
    }

    private fun closeSheet() {
        host?.finishWithResult(4)
        dismiss()
    }


    /**
     * Render view content on basis of sheet type [type]
     *
     */
    fun renderContent() {
        val resources = ResourceProvider.getInstance()

        // A type other than 2, 3 or 4 leaves the layout's own image and texts in place.
        when(type) {
            2 -> {
                binding?.apply {
                    imageGraphic.setImageResource(R.drawable.ic_emoji_account_deactivation)
                    titleText.text = resources.getString(R.string.s_hope_this)
                    descriptionText.text = resources.getString(R.string.s_your_info)
                    btnPositive.text = resources.getString(R.string.s_deactivate_acc)
                    btnNegative.text = resources.getString(com.pelrolia.sdk.R.string.cancel)
                    // Only type 2 restyles the positive button; types 3 and 4 keep the layout's
                    // background and text colour.
                    btnPositive.setBackgroundResource(R.drawable.d_deactivate_acc_btn_bg)
                    btnPositive.setTextColor(resources.getColor(R.color.white))
                }
            }

            3 -> {
                binding?.apply {
                    imageGraphic.setImageResource(R.drawable.ic_delete_graphic)
                    titleText.text = resources.getString(R.string.s_are_you_sure)
                    descriptionText.text = resources.getString(R.string.s_we_will)
                    btnPositive.text = resources.getString(R.string.s_confirm_del)
                    btnNegative.text = resources.getString(com.pelrolia.sdk.R.string.cancel)
                }

            }

            4 -> {
                binding?.apply {
                    imageGraphic.setImageResource(R.drawable.ic_order_progress)
                    titleText.text = resources.getString(R.string.s_oops_order)
                    descriptionText.text = resources.getString(R.string.s_account_deletion_and_deactivation)
                    // Locale.ROOT keeps the upper-casing the same whatever the device language.
                    btnPositive.text = resources.getString(R.string.view_order).uppercase(Locale.ROOT)
                    btnNegative.text = resources.getString(com.pelrolia.sdk.R.string.cancel)
                }
            }
        }
    }

    /**
     * Initialize click listeners
     *
     */
    fun bindClickListeners() {
        binding?.apply {
            btnPositive.setOnClickListener(this@DeleteAccountBottomsheet)
            btnNegative.setOnClickListener(this@DeleteAccountBottomsheet)
            ivCross.setOnClickListener(this@DeleteAccountBottomsheet)
        }
    }

    fun getPopupName(): String {
        var name = "AreYouSurePopup"
        // Example: type 2 gives "AttentionPleasePopup", 4 gives "OrderInProgressPopup", and 3 or
        // any other value keeps "AreYouSurePopup".
        when(type) {
            2 -> {
                name = "AttentionPleasePopup"
            }
            4 -> {
                name = "OrderInProgressPopup"
            }
        }
        return name
    }

    /**
     * handle click events
     */
    override fun onClick(v: View?) {
        val id = v?.id

        // Only the positive button depends on type; cancel and close always log a Cancel event
        // under the popup name and dismiss.
        if(id == R.id.btn_positive) {
            performPrimaryAction()
        }

        else if(id == R.id.iv_cross ||
                id == R.id.btn_negative) {
            viewModel?.logEvent(getPopupName(),"Cancel", null, null)
            dismiss()
        }

    }

    fun performPrimaryAction() {
        // Types 2 and 4 finish at once with results 4 and 5. Type 3 turns on loading and calls
        // deleteAccount without dismissing, so closing the sheet is left to the observers. Any
        // other type does nothing.
        when(type) {
            2 -> {
                host?.finishWithResult(4)
                dismiss()
            }

            3 -> {
                viewModel?.logEvent(getPopupName(),"ConfirmDeletion", null, null)
                host?.setLoading(true)
                viewModel?.deleteAccount()
            }

            4 -> {
                viewModel?.logEvent(getPopupName(),"TrackOrder", null, null)
               host?.finishWithResult(5)
               dismiss()
            }
        }
    }
}
