/*
 * Shows a bottom sheet that loads delivery slots for an order, lets the user pick one or fall back
 * to ASAP, and reports the outcome through SlotSelectionListener. newInstance puts the order id
 * and ASAP flag into the arguments, onCreate reads them back and builds the view model, and
 * onViewCreated shows the loading state, registers observers and starts the slot request. Slot
 * data fills a horizontal SlotAdapter, whose callbacks write selectedTimeSlot and the date and
 * time labels. The proceed and close buttons read that shared selection, dismiss the sheet and
 * notify the listener.
 */
package com.sydevan.me.ui.rescheduleorder

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.sydevan.me.App
import com.sydevan.me.util.AppCommonUtils
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.torlevex.api.model.base.Event
import com.torlevex.api.model.base.FailureResponse
import com.torlevex.api.model.base.Result
import com.torlevex.api.model.checkoutapi.slotresponse.SlotResponse
import com.qtr.hardeesburger.fastfood.R
import t.tc.mtm.slky.cegcp.dialogs.CartCheckoutViewModel
import t.tc.mtm.slky.cegcp.dialogs.CheckoutViewModel
import t.tc.mtm.slky.cegcp.dialogs.DateUtils2
import app.base.core.shared.common.dialogs.RescheduleOrderSlotBinding
import t.tc.mtm.slky.cegcp.dialogs.ResourceProvider
import t.tc.mtm.slky.cegcp.dialogs.SessionManager
import t.tc.mtm.slky.cegcp.dialogs.SlotAdapter
import t.tc.mtm.slky.cegcp.dialogs.StringUtils
import t.tc.mtm.slky.cegcp.dialogs.ViewModelFactory

class RescheduleOrderSlotSelectorBottomSheet(private var listener: SlotSelectionListener? = null) : BottomSheetDialogFragment(), View.OnClickListener, SlotAdapter.SlotListener {
    private lateinit var binding: RescheduleOrderSlotBinding
    /**
     * Null or blank means no slot is chosen. onClick reads this as ASAP when showAsapSlot is true.
     */
    private var selectedTimeSlot: String? = null
    private lateinit var futureOrderSlotsAdapter: SlotAdapter
    private lateinit var checkoutViewModel: CheckoutViewModel
    /**
     * Read from the arguments in onCreate and defaults to false when absent. It decides whether
     * proceed may go on without a chosen slot.
     */
    private var showAsapSlot = false
    private var orderId: String? = null

    private fun setClickListeners() {
        binding.closeIcon.setOnClickListener(this)
        binding.proceedButton.setOnClickListener(this)
    }

    private fun observeViewModel() {
        // A null or empty slot list leaves the loading view on screen, because only a non-empty
        // list reaches showSlots.
        checkoutViewModel.deliverySlotsLiveData.observe(this) { result: Result<List<SlotResponse>> ->
            if (result.data != null) {
                val slotResponse = result.data
                if (slotResponse != null && slotResponse.isNotEmpty()) {
                    showSlots(result.data!!)
                }
            }
        }
        // Failures replace the loading view with the error layout
        checkoutViewModel.failureLiveData.observe(this) { failureResult: Event<FailureResponse> ->
            binding.loadingView.visibility = View.GONE
            binding.errorLayout.visibility = View.VISIBLE
        }
        // Called after both observers are registered, so a result that arrives at once is not
        // missed by them.
        checkoutViewModel.loadDeliverySlots(orderId)
    }

    /**
     * Returning true consumes the back key on release, so the dialog's own back handling does not
     * get it. Every other key event passes through.
     */
    private fun isBackKeyUp(dialog: DialogInterface, keyCode: Int, event: KeyEvent): Boolean {
        return if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
            true
        } else false
    }

    private fun showSlots(slots: List<SlotResponse>?) {
        binding.loadingView.visibility = View.GONE
        binding.contentLayout.visibility = View.VISIBLE
        binding.titleView.visibility = View.VISIBLE
        binding.slotsRecyclerView.visibility = View.VISIBLE
        // Each call builds a new adapter and layout manager, so later results replace the earlier
        // list instead of adding to it.
        futureOrderSlotsAdapter = SlotAdapter(this)
        binding.slotsRecyclerView.layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        binding.slotsRecyclerView.adapter = futureOrderSlotsAdapter
        if (!slots.isNullOrEmpty()) {
            // The ASAP flag goes to the adapter with the slots, so the list can offer or hide an
            // ASAP entry.
            futureOrderSlotsAdapter.setSlots(slots, showAsapSlot)
        }
    }

    private fun showLoadingState() {
        // INVISIBLE keeps the content and title taking up their space while loading, so the sheet
        // does not change height when showSlots reveals them.
        binding.contentLayout.visibility = View.INVISIBLE
        binding.errorLayout.visibility = View.GONE
        binding.titleView.visibility = View.INVISIBLE
        binding.loadingView.visibility = View.VISIBLE
    }

    /**
     * Clears the selection and shows the ASAP label with an empty time, matching how onClick
     * treats a blank slot.
     */
    override fun onNoSlotSelected() {
        selectedTimeSlot = null
        binding.dateText.text =
            ResourceProvider.getInstance(binding.dateText.context)
                .getString(R.string.s_asap_single)
        binding.timeText.text = ""
    }

    override fun onSlotSelected(timeSlot: String, slotDateTime: Long) {
        selectedTimeSlot = timeSlot
        binding.dateText.text = AppCommonUtils.getRelativeDateLabel(slotDateTime)
        // The slot string is parsed with the "yyyy-MM-dd HH:mm" pattern and shown in 12-hour
        // "hh:mm a" form after the "around" text. Going by those patterns, a 14:30 slot is shown
        // as 02:30 PM.
        @SuppressLint("DefaultLocale") val timeText = String.format(
            ", %s %s",
            ResourceProvider.getInstance(App.getAppContext())
                .getString(R.string.around),
            DateUtils2.reformatDate(timeSlot, "yyyy-MM-dd HH:mm", "hh:mm a")
        )
        binding.timeText.text = timeText
    }

    override fun getTheme(): Int {
        return R.style.CustomDialog
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_cross -> {
                dismiss()
                listener?.onCloseClicked()
            }
            R.id.tv_future_order_proceed -> {
                // With ASAP not offered and nothing picked, proceed does nothing and the sheet
                // stays open. With ASAP offered, the click goes on to the ASAP branch.
                if (!showAsapSlot && StringUtils.isBlank(selectedTimeSlot)) return
                // The sheet is dismissed before the listener is called, in both the ASAP and the
                // slot branch.
                dismiss()
                // A null or blank slot means no slot was picked, which is treated as an ASAP order
                // rather than a scheduled one when ASAP is offered.
                if (StringUtils.isBlank(selectedTimeSlot)) {
                    listener?.onAsapConfirmed()
                } else {
                    listener?.onSlotConfirmed(selectedTimeSlot)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.CustomDialog)
        val viewModelFactory =
            ViewModelFactory(CartCheckoutViewModel(SessionManager.getInstance()))
        checkoutViewModel =
            ViewModelProvider(this, viewModelFactory).get(CheckoutViewModel::class.java)
        showAsapSlot = arguments?.getBoolean(IS_SHOW_ASAP_SLOT, false) ?: false
        // A missing ORDER_ID argument leaves orderId null, and that null is passed on to
        // loadDeliverySlots.
        orderId = arguments?.getString(ORDER_ID, null)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val bs = BottomSheetDialog(requireContext(), theme)
        // The sheet opens fully expanded, and taps outside it do not cancel it.
        bs.behavior.state = BottomSheetBehavior.STATE_EXPANDED
        bs.setCanceledOnTouchOutside(false)
        bs.setOnKeyListener { dialog: DialogInterface, keyCode: Int, event: KeyEvent ->
            isBackKeyUp(
                dialog,
                keyCode,
                event
            )
        }
        bs.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        return bs
    }

    /**
     * The binding is created here, so the helpers that touch views can only run from onViewCreated
     * onward.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout using view binding
        binding = RescheduleOrderSlotBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Loading is shown first so the sheet has a visible state before the observers deliver
        // slots or a failure.
        showLoadingState()
        observeViewModel()
        setClickListeners()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dropping the listener means no callback is delivered to it after the fragment is
        // destroyed.
        listener = null
    }

    override fun onStart() {
        super.onStart()
        val dialog = dialog
        var bottomSheet: FrameLayout? = null
        if (dialog != null) {
            // design_bottom_sheet is the container that BottomSheetDialog wraps the content in. If
            // the dialog or the container is missing, the behaviour stays null and both changes
            // below are skipped.
            bottomSheet = dialog.findViewById(R.id.design_bottom_sheet)
        }
        val bottomSheetBehaviour: BottomSheetBehavior<*>?
        if (bottomSheet != null) {
            bottomSheetBehaviour = BottomSheetBehavior.from(bottomSheet)
        } else {
            bottomSheetBehaviour = null
        }
        if (bottomSheetBehaviour != null) {
            bottomSheetBehaviour.state = BottomSheetBehavior.STATE_EXPANDED
        }
        if (bottomSheetBehaviour != null) {
            // With dragging turned off, together with the disabled outside taps and the consumed
            // back key, a swipe cannot close the sheet.
            bottomSheetBehaviour.isDraggable = false
        }
    }

    interface SlotSelectionListener {
        fun onAsapConfirmed()
        /**
         * A slotTimeSlot argument is only sent when selectedTimeSlot is not blank. Its value is
         * the raw slot string in "yyyy-MM-dd HH:mm" form.
         */
        fun onSlotConfirmed(slotTimeSlot: String?)
        fun onCloseClicked()
    }

    companion object {
        private const val ORDER_ID = "ORDER_ID"
        private const val IS_SHOW_ASAP_SLOT = "IS_SHOW_ASAP_SLOT"

        fun newInstance(
            orderId: String?,
            showAsapSlot: Boolean,
            listener: SlotSelectionListener
        ): RescheduleOrderSlotSelectorBottomSheet {
            // The listener goes through the constructor rather than the arguments Bundle, while
            // the order id and ASAP flag are stored under the keys above.
            val slotSelectorBottomSheet = RescheduleOrderSlotSelectorBottomSheet(listener)
            val args = Bundle()
            args.putBoolean(IS_SHOW_ASAP_SLOT, showAsapSlot)
            args.putString(ORDER_ID, orderId)
            slotSelectorBottomSheet.arguments = args
            return slotSelectorBottomSheet
        }
    }
}
