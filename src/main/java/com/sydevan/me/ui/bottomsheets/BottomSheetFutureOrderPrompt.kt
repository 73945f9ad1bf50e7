/*
 * Shows a bottom sheet telling the user when a future order is due, built from an order id, an
 * arrival timestamp and a reschedule count that newInstance puts in the arguments. onCreate reads
 * those arguments and builds the checkout view model. onViewCreated then fills in the message,
 * starts watching the slot and failure results before asking for the order's delivery slots, and
 * wires the clicks. The reschedule container stays visible only while slots come back non-empty
 * and the reschedule count is above zero. Clicks are passed on to the Listener, and the close and
 * will-do clicks dismiss the sheet first.
 */
package com.sydevan.me.ui.bottomsheets

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.lifecycle.ViewModelProvider
import com.sydevan.me.App
import com.sydevan.me.data.preference.PrefManager
import com.sydevan.me.util.AppCommonUtils
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.qtr.hardeesburger.fastfood.R
import t.tc.mtm.slky.cegcp.dialogs.AppResources
import t.tc.mtm.slky.cegcp.dialogs.CartCheckoutViewModel
import t.tc.mtm.slky.cegcp.dialogs.CheckoutViewModel
import app.core.common.shared.base.dialogs.FutureOrderPromptBinding
import java.lang.Runnable
import t.tc.mtm.slky.cegcp.dialogs.SessionManager
import t.tc.mtm.slky.cegcp.dialogs.DateUtils2
import t.tc.mtm.slky.cegcp.dialogs.ViewModelFactory
import java.util.Locale

class BottomSheetFutureOrderPrompt(private var listener: Listener? = null) : BottomSheetDialogFragment(),
    View.OnClickListener {

    /**
     * Read from the arguments. setRescheduleVisible shows the container only while this is above
     * zero.
     */
    private var currentReshCount = 0

    private lateinit var checkoutViewModel: CheckoutViewModel

    /**
     * The timestamp the message is built from. It is 0 when the argument is missing.
     */
    private var advanceTime: Long = 0
    private var pendingAction: Runnable? = null
    private var binding // This property is only valid between onCreateView and onDestroy
            : FutureOrderPromptBinding? = null

    private var orderId: String = ""


    private fun observeData() {
        val slotsLiveData = checkoutViewModel.getDeliverySlotsLiveData()
        // Non-null, non-empty slot data asks for the container to be shown, still subject to the
        // count. Null or empty data hides it.
        slotsLiveData.observe(this) { slotResponseResult ->
            if (slotResponseResult.data != null && !slotResponseResult.data.isNullOrEmpty()
            ) {
                setRescheduleVisible(true)
            } else {
                setRescheduleVisible(false)
            }
        }
        val failureLiveData = checkoutViewModel.getFailureLiveData()
        // Any failure hides the container, whatever the failure holds.
        failureLiveData.observe(this) { failureResult ->
            setRescheduleVisible(false)
        }

        // This runs after both observers are registered, so a result posted by this load reaches
        // them.
        checkoutViewModel.loadDeliverySlots(orderId)

    }

    /**
     * The view model comes from ViewModelFactory and is kept in this fragment's ViewModelStore, so
     * it lasts as long as this fragment does.
     */
    private fun initViewModel() {
        val factory: ViewModelProvider.Factory =
            ViewModelFactory(CartCheckoutViewModel(SessionManager.getInstance()))
        checkoutViewModel = ViewModelProvider(this, factory)
            .get(CheckoutViewModel::class.java)
    }

    /**
     * All four views route to onClick. Nothing is wired while the binding is null.
     */
    private fun bindClickListeners() {
        binding?.let {
            it.btnArrivedEarly.setOnClickListener(this)
            it.frameRescheduleOrder.setOnClickListener(this)
            it.clIWillContainer.setOnClickListener(this)
            it.ivCross.setOnClickListener(this)
        }
    }

    @SuppressLint("SetTextI18n")
    private fun bindOrderMessage() {
        // Before any slot result arrives, the container follows only the reschedule count, and the
        // will-do container is always shown.
        binding?.let { bindLayout ->

            setRescheduleVisible(true)
            bindLayout.clIWillContainer.visibility = View.VISIBLE


            // The format string is filled with the relative date label for advanceTime.
            val orderMessageFormat = AppResources.getInstance(App.getAppContext()).getString(R.string.s_your_order)
            val orderArrivalString = String.format(
                orderMessageFormat, AppCommonUtils.getRelativeDateLabel(
                    advanceTime
                )
            )
            // Hour and minute are formatted in the saved current time zone. For example, 14:05
            // there gives "2:05".
            val timeOfDelivery = DateUtils2.formatTimestampInZone(
                advanceTime, "h:mm",
                PrefManager.getInstance().currentTimeZone
            )
            val amPm = DateUtils2.formatTimestampInZone(advanceTime, "a", PrefManager.getInstance().currentTimeZone)
                .uppercase(Locale.ROOT)
            // Only a marker containing PM, in any case, picks the PM string. Anything else,
            // including an empty or localized marker, picks AM.
            val amPmString = if (amPm.contains("PM", ignoreCase = true)) {
                AppResources.getInstance(bindLayout.tvDescription.context)
                    .getString(R.string.s_PM)
            } else AppResources.getInstance(bindLayout.tvDescription.context)
                .getString(R.string.s_AM)

            val timeDisplay = "$timeOfDelivery $amPmString"
            // The full text is the arrival sentence, two spaces, then the upper-cased time, such
            // as "2:05 PM". The time alone is passed as the second text.
            val builder = AppCommonUtils.buildPrepTimeSpan(
                bindLayout.tvDescription.context,
                "$orderArrivalString  ${timeDisplay.uppercase(Locale.ROOT)}",
                timeDisplay.uppercase(Locale.ROOT)
            )
            bindLayout.tvDescription.text = builder


        }


    }

    /**
     * Missing arguments fall back to 0, 0 and an empty id.
     */
    private fun getArgumentsData() {
        advanceTime = arguments?.getLong("ADVANCE_TIME") ?: 0L
        currentReshCount = arguments?.getInt("CURRENT_RESH_COUNT") ?: 0
        orderId = arguments?.getString("ORDER_ID") ?: ""
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The message runs first and shows the container from the count alone. A later slot or
        // failure result can then hide it.
        bindOrderMessage()
        observeData()
        bindClickListeners()
    }

    override fun getTheme(): Int {
        return R.style.CustomDialog
    }

    /**
     * The arguments and view model must be ready here, because onViewCreated uses them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.CustomDialog)
        initViewModel()
        getArgumentsData()
    }

    /**
     * Shows the reschedule container only when slots are available and the order
     * can still be rescheduled.
     */
    fun setRescheduleVisible(visible: Boolean) {
        if (visible) {
            binding?.let {
                // For example, slots present with a count of 0 still keep the container hidden.
                if (currentReshCount > 0)
                    it.rescheduleContainer.visibility = View.VISIBLE
                else
                    it.rescheduleContainer.visibility = View.GONE
            }
        } else {
            binding?.rescheduleContainer?.visibility = View.GONE
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        // The sheet opens expanded and ignores touches outside it. The resize mode lets the window
        // shrink for the soft keyboard.
        val dialog = BottomSheetDialog(requireContext(), theme)
        dialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
        dialog.setCanceledOnTouchOutside(false)
        dialog.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        return dialog
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The view is not attached here. The dialog fragment adds the returned root itself.
        binding = FutureOrderPromptBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // After this, binding?.let calls and listener?. calls do nothing.
        listener = null
        binding = null
        pendingAction = null
    }


    override fun onStart() {
        super.onStart()
        // Finds the sheet container by this id and keeps it expanded with dragging off. If the
        // view is not found, nothing changes.
        dialog?.findViewById<FrameLayout>(com.clevertap.android.pushsdk.R.id.design_bottom_sheet)?.let {
            BottomSheetBehavior.from(it).apply {
                state = BottomSheetBehavior.STATE_EXPANDED
                isDraggable = false
            }
        }
    }

    /**
     * Callbacks for the four clickable areas. The host passes an implementation to newInstance.
     */
    interface Listener {
        fun onCloseClicked()
        fun onWillDoClicked()
        fun onRescheduleClicked()
        fun onArrivedEarlyClicked()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // Close and will-do dismiss before notifying the listener. Reschedule and
            // arrived-early leave the sheet open.
            R.id.iv_cross -> {
                dismiss()
                listener?.onCloseClicked()
            }
            R.id.frame_reschedule_order -> listener?.onRescheduleClicked()
            R.id.btn_arrived_early -> listener?.onArrivedEarlyClicked()
            R.id.cl_i_will_container -> {
                dismiss()
                listener?.onWillDoClicked()
            }
        }
    }

    companion object {

        /**
         * The values are stored under the same keys that getArgumentsData reads. The listener goes
         * through the constructor, not the bundle.
         */
        fun newInstance(
            orderId: String,
            reschedule_count: Int,
            arrivalTime: Long,
            offOrderPromptListener: Listener
        ): BottomSheetFutureOrderPrompt {
            val bottomSheet = BottomSheetFutureOrderPrompt(offOrderPromptListener)
            val bundle = Bundle()
            bundle.putString("ORDER_ID", orderId)
            bundle.putLong("ADVANCE_TIME", arrivalTime)
            bundle.putInt("CURRENT_RESH_COUNT", reschedule_count)
            bottomSheet.arguments = bundle
            return bottomSheet
        }
    }

}
