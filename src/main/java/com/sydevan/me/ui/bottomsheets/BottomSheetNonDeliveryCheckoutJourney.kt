/*
 * Checkout sheet that builds its layout in code. From top to bottom it shows the store name
 * (hidden when blank), the preparation minutes, a proceed button, a schedule button when advance
 * orders are allowed, and a cancel button. Proceeding, or choosing a slot or ASAP in the nested
 * slot picker, sets actionTaken before it notifies the listener and dismisses. When the view is
 * destroyed, onCloseClicked is reported only if none of those actions happened, so each dismissal
 * gives the listener exactly one outcome.
 */
package com.sydevan.me.ui.bottomsheets

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.qtr.hardeesburger.fastfood.R
import com.torlevex.api.model.address.Store
import com.torlevex.api.model.orderpreptime.OrderPrepTime

/**
 * Checkout sheet for pickup, drive-thru, carhop and dine-in orders whose store needs preparation
 * time: it tells how long the order takes and lets the user proceed now, schedule it for a later
 * slot (when the store allows advance orders) or close the sheet.
 */
class BottomSheetNonDeliveryCheckoutJourney : BottomSheetDialogFragment() {

    /**
     * Per sheet the listener gets one of three calls: proceed (also used for ASAP), a confirmed
     * slot string, or close for any other way the sheet goes away.
     */
    interface OnJourneyActionListener {
        fun onProceedClicked()
        fun onFutureOrderConfirmed(selectedTimeOrDate: String)
        fun onCloseClicked()
    }

    private var advanceOrderAllowed: Boolean = false
    private var store: Store? = null
    private var orderType: String? = null
    private var prepTime: OrderPrepTime? = null
    private var listener: OnJourneyActionListener? = null
    /**
     * This flag is set by every action that already reported an outcome, so onDestroyView does not
     * report a close as well.
     */
    private var actionTaken = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        // This is 16dp in pixels. For example, a density of 2.0 gives 32 px on every side, and the
        // message uses half of it above.
        val padding = (16 * resources.displayMetrics.density).toInt()
        val root = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padding, padding, padding, padding)
        }
        val title = TextView(context).apply {
            text = store?.localizedName ?: ""
            gravity = Gravity.START
            // A null store or a blank name gives an empty title, which is hidden instead of
            // leaving a gap.
            visibility = if (text.isNullOrBlank()) View.GONE else View.VISIBLE
        }
        val message = TextView(context).apply {
            // With no prep time the message reads "(0 min)".
            val minutes = prepTime?.prepTime ?: 0
            text = "${getString(R.string.we_will_prepare_your_order)} ($minutes min)"
            setPadding(0, padding / 2, 0, padding)
        }
        val proceed = AppCompatButton(context).apply {
            setText(R.string.proceed)
            setOnClickListener {
                actionTaken = true
                listener?.onProceedClicked()
                dismissAllowingStateLoss()
            }
        }
        root.addView(title)
        root.addView(message)
        root.addView(proceed)
        // Without advance orders the user can only proceed now or cancel.
        if (advanceOrderAllowed) {
            val schedule = AppCompatButton(context).apply {
                setText(R.string.future_order_scheduled)
                setOnClickListener { openSlotSelection() }
            }
            root.addView(schedule)
        }
        val close = AppCompatButton(context).apply {
            setText(R.string.cancel)
            // Cancel leaves actionTaken false, so onDestroyView reports it as onCloseClicked.
            setOnClickListener { dismissAllowingStateLoss() }
        }
        root.addView(close)
        return root
    }

    /**
     * Opens the future-slot picker; a picked slot is passed on as the scheduled time.
     */
    private fun openSlotSelection() {
        FutureOrderSelectionBottomSheet.newInstance(false, object : FutureOrderSelectionBottomSheet.OrderSelectionListener {
            // Choosing ASAP in the picker is treated the same as the proceed button.
            override fun onAsapChosen() {
                actionTaken = true
                listener?.onProceedClicked()
                dismissAllowingStateLoss()
            }

            override fun onTimeSlotChosen(timeSlot: String?) {
                // A null or blank slot is ignored, which leaves this sheet open with nothing
                // reported.
                if (!timeSlot.isNullOrBlank()) {
                    actionTaken = true
                    listener?.onFutureOrderConfirmed(timeSlot)
                    dismissAllowingStateLoss()
                }
            }

            // Closing the picker returns the user to this sheet and reports nothing.
            override fun onCloseClicked() {
            }
        }).show(childFragmentManager, FutureOrderSelectionBottomSheet::class.java.name)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Closing the sheet in any other way counts as the close action.
        if (!actionTaken) listener?.onCloseClicked()
        // The flag is set after reporting, so a later destroy of a recreated view does not report
        // close a second time.
        actionTaken = true
    }

    companion object {
        @JvmStatic
        fun newInstance(
            advanceOrderAllowed: Boolean,
            store: Store?,
            orderType: String?,
            prepTime: OrderPrepTime?,
            listener: OnJourneyActionListener?
        ): BottomSheetNonDeliveryCheckoutJourney {
            // onCreateView reads these fields, so they must be set here before the sheet is shown.
            val sheet = BottomSheetNonDeliveryCheckoutJourney()
            sheet.advanceOrderAllowed = advanceOrderAllowed
            sheet.store = store
            sheet.orderType = orderType
            sheet.prepTime = prepTime
            sheet.listener = listener
            return sheet
        }
    }
}
