/*
 * Shows a fully expanded bottom sheet offering pay-online or continue-cash choices for a payment
 * journey. newInstance puts the journey data in the arguments bundle and the listener in a
 * companion field. onCreate reads the data back, onViewCreated binds text, image and click
 * handlers, and each button dismisses the sheet before notifying the listener. The listener is
 * shared by every instance and is cleared on destroy unless the activity is recreating for a
 * configuration change.
 */
package t.tc.mtm.slky.cegcp.dialogs

import android.app.Dialog
import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.torlevex.api.model.config.PopUpJourneyData
import com.qtr.hardeesburger.fastfood.R

class PaymentPrepDialog : BottomSheetDialogFragment(), View.OnClickListener {

    private lateinit var binding: PaymentDialogBinding
    private var journeyData: PopUpJourneyData? = null

    companion object {
        /**
         * Kept out of the arguments bundle, so it survives recreation only through this static
         * field; each newInstance call overwrites it.
         */
        private var listener: Listener? = null

        fun newInstance(
            popUpJourneyData: PopUpJourneyData,
            listener: Listener
        ): PaymentPrepDialog {
            PaymentPrepDialog.listener = listener
            return PaymentPrepDialog().apply {
                arguments = Bundle().apply {
                    putParcelable(
                        "PAYMENT_PREP_DATA",
                        popUpJourneyData
                    )
                }
            }
        }
    }

    interface Listener {
        fun onClose()
        fun onPayOnline()
        fun onContinueCash()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.CustomDialog)
        // The typed getParcelable overload exists from API 33; older releases use the deprecated
        // untyped one. A missing argument leaves journeyData null, and bindContent then does
        // nothing.
        journeyData = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments?.getParcelable(
                "PAYMENT_PREP_DATA",
                PopUpJourneyData::class.java
            )
        } else {
            @Suppress("DEPRECATION")
            arguments?.getParcelable("PAYMENT_PREP_DATA")
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return BottomSheetDialog(requireContext(), theme).apply {
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            // Touches outside the sheet do not close it.
            setCanceledOnTouchOutside(false)
            setOnKeyListener { _, keyCode, event ->
                handleKey(keyCode, event)
            }
        }
    }


    private fun handleKey(keyCode: Int, event: KeyEvent): Boolean {
        // Consuming the UP event of the back key stops the dialog's back handling, which fires on
        // release; the DOWN event and all other keys pass through.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) return true
        return false
    }

    /**
     * Returns the same style set in onCreate, so the theme passed to BottomSheetDialog in
     * onCreateDialog is CustomDialog.
     */
    override fun getTheme(): Int {
        return R.style.CustomDialog
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // binding is lateinit, so bindContent and bindClicks must run only after this inflation,
        // which onViewCreated ensures.
        binding = PaymentDialogBinding.inflate(inflater, container, false)
        return binding.root
    }


    private fun bindContent() {
        journeyData?.let {
            binding.tvText.text = it.text
            binding.btnCtaOne.text = it.ctaOneText
            binding.btnCtaTwo.text = it.ctaTwoText
            // The bundled drawable shows while the remote image loads.
            Glide.with(binding.ivPopImage).load(it.popImageUrl)
                .placeholder(R.drawable.ic_payment_journey).into(binding.ivPopImage)
        }
    }

    fun bindClicks() {
        binding.ivCross.setOnClickListener(this)
        binding.btnCtaTwo.setOnClickListener(this)
        binding.btnCtaOne.setOnClickListener(this)
    }

    override fun onStart() {
        super.onStart()
        // Looks up the Material sheet container by its design_bottom_sheet id; if it is not found,
        // behavior stays null and nothing changes.
        val sheet = dialog?.findViewById<FrameLayout>(
            com.clevertap.android.pushsdk.R.id.design_bottom_sheet
        )
        val behavior = sheet?.let { BottomSheetBehavior.from(it) }
        behavior?.state = BottomSheetBehavior.STATE_EXPANDED
        // Disabling drag stops the user from swiping the sheet closed.
        behavior?.isDraggable = false
    }

    override fun onDestroy() {
        super.onDestroy()
        // Keeps the static listener across a rotation so the recreated fragment can still report
        // clicks; a null activity also clears it.
        if (activity?.isChangingConfigurations != true) {
            listener = null
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindContent()
        bindClicks()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_cross -> {
                // Dismissing first means the listener is called while the sheet is already
                // closing.
                this.dismiss()
                listener?.onClose()
            }

            R.id.btn_pay_online -> {
                this.dismiss()
                listener?.onPayOnline()
            }

            R.id.btn_continue_cash -> {
                this.dismiss()
                listener?.onContinueCash()
            }
        }
    }
}
