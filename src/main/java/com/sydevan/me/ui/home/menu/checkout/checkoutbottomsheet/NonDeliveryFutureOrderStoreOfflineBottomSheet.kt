/*
 * Shows a bottom sheet with the offline store's later slots for a non-delivery order, and returns
 * the customer's choice. The companion's show builds the fragment with its listener and an
 * arguments bundle, and onViewCreated copies that bundle into the header, message and store-name
 * texts. onCreate creates the CheckoutViewModel first, because onViewCreated observes its slot
 * LiveData and then calls loadSlots. A non-empty result fills a horizontal SlotAdapter, and the
 * adapter's selection callbacks set selectedSlot and enable or disable proceed. The cross and
 * proceed clicks dismiss the sheet and then call the listener.
 */
package com.sydevan.me.ui.home.menu.checkout.checkoutbottomsheet

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.torlevex.api.model.address.Store
import com.torlevex.api.model.base.Result
import com.torlevex.api.model.checkoutapi.slotresponse.SlotResponse
import com.qtr.hardeesburger.fastfood.R
import t.tc.mtm.slky.cegcp.dialogs.CartCheckoutViewModel
import t.tc.mtm.slky.cegcp.dialogs.CheckoutViewModel
import t.tc.mtm.slky.cegcp.dialogs.ProductTextUtils
import t.tc.mtm.slky.cegcp.dialogs.SessionManager
import t.tc.mtm.slky.cegcp.dialogs.SlotAdapter
import t.tc.mtm.slky.cegcp.dialogs.ViewModelFactory

/**
 * Shown at checkout when the pickup / drive-thru / dine-in store is offline now: tells why
 * (header and message from the failure note) and offers the store's later slots. Proceed hands
 * the chosen slot to the listener; closing without a slot reports onCancel.
 */
class NonDeliveryFutureOrderStoreOfflineBottomSheet(private var listener: Listener? = null) :
    BottomSheetDialogFragment(), SlotAdapter.SlotListener, View.OnClickListener {

    /**
     * Caller callbacks: onCancel follows the cross button, and onProceed follows a proceed tap
     * made while a slot is selected.
     */
    interface Listener {
        fun onCancel()
        fun onProceed(slot: String)
    }

    private lateinit var checkoutViewModel: CheckoutViewModel
    /**
     * Null until the adapter reports a selection, and null again after onNoSlotSelected; onClick
     * reads it when proceed is tapped.
     */
    private var selectedSlot: String? = null
    private var slotAdapter: SlotAdapter? = null
    /**
     * Found in onViewCreated and used with safe calls, so a layout without one of these ids skips
     * that step instead of crashing.
     */
    private var rvSlots: RecyclerView? = null
    private var tvProceed: AppCompatTextView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Sets the same CustomDialog style that getTheme returns, and onCreateDialog builds its
        // dialog from that theme.
        setStyle(STYLE_NO_TITLE, R.style.CustomDialog)
        // Scoped to this fragment, so the slot data lives as long as this sheet and is not shared
        // with the screen that opened it.
        checkoutViewModel = ViewModelProvider(
            this,
            ViewModelFactory(CartCheckoutViewModel(SessionManager.getInstance()))
        ).get(CheckoutViewModel::class.java)
    }

    override fun getTheme(): Int = R.style.CustomDialog

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = BottomSheetDialog(requireContext(), theme)
        // Opens fully expanded, so the slot list shows without first dragging the sheet up.
        dialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
        // A tap outside the sheet does not close it; the cross and proceed buttons dismiss it.
        dialog.setCanceledOnTouchOutside(false)
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.bottomsheet_non_delivery_store_offline, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Arguments are null when the fragment was not built by show; orEmpty then leaves each
        // text blank, and a null header becomes "".
        val args = arguments
        view.findViewById<AppCompatTextView>(R.id.tv_header)?.text = args?.getString(ARG_HEADER).orEmpty()
        view.findViewById<AppCompatTextView>(R.id.tv_message)?.text = args?.getString(ARG_MESSAGE).orEmpty()
        view.findViewById<AppCompatTextView>(R.id.tv_store_name)?.text = args?.getString(ARG_STORE_NAME).orEmpty()
        rvSlots = view.findViewById(R.id.rv_slots)
        tvProceed = view.findViewById(R.id.tv_future_order_proceed)
        // Stays disabled until onSlotSelected runs, so a tap cannot proceed without a slot.
        tvProceed?.isEnabled = false
        tvProceed?.setOnClickListener(this)
        // The cross and proceed buttons share onClick, which tells them apart by view id.
        view.findViewById<View>(R.id.iv_cross)?.setOnClickListener(this)

        // The store's own (non-delivery) slots; an empty list leaves nothing to pick.
        checkoutViewModel.getSlotsLiveData().observe(viewLifecycleOwner) { result: Result<List<SlotResponse>> ->
            result.data?.takeIf { it.isNotEmpty() }?.also { showSlots(it) }
        }
        // Called after observe is registered, so the observer receives the result; because the
        // observer is tied to viewLifecycleOwner, it stops when the view is destroyed.
        checkoutViewModel.loadSlots()
    }

    /**
     * Each non-empty result builds a new adapter and replaces the list shown before.
     */
    private fun showSlots(slots: List<SlotResponse>) {
        val adapter = SlotAdapter(this)
        slotAdapter = adapter
        rvSlots?.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        rvSlots?.adapter = adapter
        // The store is offline, so there is no "as soon as possible" choice.
        adapter.setSlots(slots, false)
    }

    /**
     * Keeps the slot text, which onProceed later receives, and enables proceed.
     */
    override fun onSlotSelected(slot: String, date: Long) {
        selectedSlot = slot
        tvProceed?.isEnabled = true
    }

    override fun onNoSlotSelected() {
        selectedSlot = null
        tvProceed?.isEnabled = false
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_cross -> {
                // The sheet is dismissed before the listener runs, so the caller's reaction
                // happens with the sheet already closing.
                dismiss()
                listener?.onCancel()
            }
            R.id.tv_future_order_proceed -> {
                // Copied to a local so that the checked value and the passed value are the same
                // read of the field.
                val slot = selectedSlot
                // The tap does nothing unless the selected slot passes the isBlank check.
                if (!ProductTextUtils.isBlank(slot)) {
                    dismiss()
                    listener?.onProceed(slot!!)
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The listener is dropped when the fragment is destroyed, so it keeps no reference to the
        // caller.
        listener = null
    }

    companion object {
        /**
         * Bundle keys written by show and read back in onViewCreated.
         */
        private const val ARG_MESSAGE = "MESSAGE"
        private const val ARG_HEADER = "HEADER"
        private const val ARG_STORE_NAME = "STORE_NAME"
        private const val ARG_ORDER_TYPE = "ORDER_TYPE"

        /**
         * Only builds and configures the fragment; the caller must still show the returned sheet
         * with a FragmentManager. The listener goes through the constructor, not the bundle.
         */
        @JvmStatic
        fun show(
            message: String?,
            header: String?,
            store: Store?,
            orderType: String?,
            listener: Listener
        ): NonDeliveryFutureOrderStoreOfflineBottomSheet {
            val fragment = NonDeliveryFutureOrderStoreOfflineBottomSheet(listener)
            fragment.arguments = Bundle().apply {
                putString(ARG_MESSAGE, message)
                putString(ARG_HEADER, header)
                // A null store puts a null name, which shows as an empty store-name text.
                putString(ARG_STORE_NAME, store?.name)
                putString(ARG_ORDER_TYPE, orderType)
            }
            return fragment
        }
    }
}
