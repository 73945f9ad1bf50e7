/*
 * Shows a fully expanded bottom sheet where the user picks either an immediate (ASAP) order or a
 * future time slot, then reports the choice to an OrderSelectionListener. When the view is
 * created, it sets the default visibilities, observes the checkout view model's delivery slots and
 * asks the view model to load them. Each non-empty result builds a horizontal SlotAdapter. The
 * adapter calls back into onSlotSelected or onNoSlotSelected, which store the choice in
 * selectedTimeSlot and update the day and time labels. The proceed and cross buttons dismiss the
 * sheet and then notify the listener, and a blank slot means ASAP.
 */
package com.sydevan.me.ui.bottomsheets

import android.app.Dialog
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
import com.torlevex.api.model.base.Result
import com.torlevex.api.model.checkoutapi.slotresponse.SlotResponse
import com.qtr.hardeesburger.fastfood.R

import t.tc.mtm.slky.cegcp.dialogs.AppResources
import t.tc.mtm.slky.cegcp.dialogs.CartCheckoutViewModel
import t.tc.mtm.slky.cegcp.dialogs.CheckoutViewModel
import t.tc.mtm.slky.cegcp.dialogs.DateUtils2
import app.internal.common.shared.lib.dialogs.FutureOrderSelectionBinding
import t.tc.mtm.slky.cegcp.dialogs.ProductTextUtils
import t.tc.mtm.slky.cegcp.dialogs.SessionManager
import t.tc.mtm.slky.cegcp.dialogs.SlotAdapter
import t.tc.mtm.slky.cegcp.dialogs.ViewModelFactory

class FutureOrderSelectionBottomSheet(private var listener: OrderSelectionListener? = null) :
        BottomSheetDialogFragment(), SlotAdapter.SlotListener, View.OnClickListener {
    
    /**
     * Each callback is invoked from onClick right after dismiss(). onTimeSlotChosen only receives
     * a slot that ProductTextUtils.isBlank did not report as blank.
     */
    interface OrderSelectionListener {
        fun onAsapChosen()
        fun onTimeSlotChosen(timeSlot: String?)
        fun onCloseClicked()
    }
    
    private lateinit var checkoutViewModel: CheckoutViewModel
    /**
     * Holds the raw slot string in yyyy-MM-dd HH:mm form. Null means ASAP, and this is the value
     * the proceed button checks.
     */
    private var selectedTimeSlot: String? = null
    /**
     * Passed to the adapter together with every slot list it is given.
     */
    private var showAsapSlot: Boolean = false
    private lateinit var futureOrderSlotsAdapter: SlotAdapter
    
    private lateinit var binding: FutureOrderSelectionBinding
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.CustomDialog)
        // The view model is keyed to this fragment and built through ViewModelFactory, wrapping a
        // CartCheckoutViewModel on the SessionManager instance.
        checkoutViewModel =
            ViewModelProvider(
                this,
                ViewModelFactory(CartCheckoutViewModel(SessionManager.getInstance()))
            ).get(
                CheckoutViewModel::class.java
            )
        
        // If the arguments or the key are missing, this is false, so the ASAP slot is hidden
        // unless newInstance passed true.
        showAsapSlot = arguments?.getBoolean("IS_SHOW_ASAP_SLOT", false) ?: false
    }
    
    override fun getTheme(): Int {
        return R.style.CustomDialog
    }
    
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = BottomSheetDialog(requireContext(), theme)
        dialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
        // Outside taps do not cancel the sheet. The user leaves through the cross or proceed
        // buttons, which also notify the listener.
        dialog.setCanceledOnTouchOutside(false)
        // Consumes the back key release so the sheet is not cancelled by it
        dialog.setOnKeyListener { d, keyCode, event ->
            keyCode== KeyEvent.KEYCODE_BACK && event.action== KeyEvent.ACTION_UP
        }
        dialog.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        return dialog
    }
    
    
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FutureOrderSelectionBinding.inflate(inflater, container, false)
        
        return binding.root
    }
    
    override fun onDestroy() {
        super.onDestroy()
        // Drops the listener so no callback reaches the host after this fragment is destroyed.
        listener = null
    }
    
    override fun onStart() {
        super.onStart()
        
        // Looks up the Material bottom sheet container once the dialog is showing. Because this
        // runs on every start, the sheet is expanded again each time and cannot be dragged down.
        val sheet = dialog?.findViewById<FrameLayout>(R.id.design_bottom_sheet)
        val behavior = sheet?.run { BottomSheetBehavior.from(sheet) }
        
        behavior?.state = BottomSheetBehavior.STATE_EXPANDED
        behavior?.isDraggable = false
    }
    
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Default visibilities are set first, then the observer is registered before observeData
        // calls loadDefaultDeliverySlots.
        showDefaultState()
        observeData()
        bindClickListeners()
    }
    
    private fun bindClickListeners() {
        binding.tvFutureOrderProceed.setOnClickListener(this)
        binding.ivCross.setOnClickListener(this)
    }
    
    private fun observeData(){
        // Null or empty data is ignored, leaving any previously shown slots in place. The observer
        // is tied to the fragment's lifecycle rather than the view's.
        checkoutViewModel.deliverySlotsLiveData.observe(this) { result: Result<List<SlotResponse>> ->
            result.data?.takeIf {
                it.isNotEmpty()
            }?.also {
                showSlots(it)
            }
        }
        checkoutViewModel.loadDefaultDeliverySlots()
    }
    
    private fun showSlots(slots: List<SlotResponse>){
        with(binding){
            rvSlots.visibility = View.VISIBLE
            // A new adapter and layout manager are created for each emission, so any selection
            // held by the previous adapter is discarded.
            futureOrderSlotsAdapter = SlotAdapter(this@FutureOrderSelectionBottomSheet)
            rvSlots.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            rvSlots.adapter = futureOrderSlotsAdapter
            slots.takeIf {
                it.isNotEmpty()
            }?.also {
                futureOrderSlotsAdapter.setSlots(it, showAsapSlot)
            }
        }
    }
    
    private fun showDefaultState(){
        with(binding){
            defaultHiddenView.visibility = View.INVISIBLE
            defaultGoneView.visibility = View.GONE
            secondDefaultHiddenView.visibility = View.INVISIBLE
            defaultShownView.visibility=View.VISIBLE
        }
    }
    
    /**
     * Adapter callback for the ASAP choice. Clearing selectedTimeSlot makes proceed call
     * onAsapChosen, and the time label is emptied.
     */
    override fun onNoSlotSelected() {
        selectedTimeSlot = null
        with(binding){
            tvSelectedDay.text=AppResources.getInstance(tvSelectedDay.context).getString(R.string.s_asap_single)
            tvSelectedTime.text="";
        }
    }
    
    /**
     * The time argument feeds the relative day label. For example, a slot ending in 18:30 is
     * reformatted so the time label reads ", " plus the around string plus " 06:30 PM".
     */
    override fun onSlotSelected(timeSlot: String, time: Long) {
        selectedTimeSlot = timeSlot
        with(binding){
            tvSelectedDay.text =
                AppCommonUtils.getRelativeDateLabel(time)
            tvSelectedTime.text=
                ", ${AppResources.getInstance(App.getAppContext()).getString(R.string.around)} ${DateUtils2.reformatDate(timeSlot,
                    "yyyy-MM-dd HH:mm", "hh:mm a")}";
        }
    }
    
    
    companion object {
        /**
         * The listener is passed through the constructor. Only the ASAP flag is stored in the
         * arguments bundle.
         */
        fun newInstance(showAsapSlot: Boolean, listener: OrderSelectionListener): FutureOrderSelectionBottomSheet {
            val fragment = FutureOrderSelectionBottomSheet(listener)
            val bundle = Bundle()
            bundle.putBoolean("IS_SHOW_ASAP_SLOT", showAsapSlot)
            fragment.arguments = bundle
            return fragment
        }
    }
    
    /**
     * Both buttons dismiss the sheet before notifying the listener. For proceed, a blank
     * selectedTimeSlot is reported as ASAP, and anything else is passed on as the chosen slot.
     */
    override fun onClick(v: View?) {
        when(v?.id){
            R.id.iv_cross -> {
                dismiss()
                listener?.onCloseClicked()
            }
            R.id.tv_future_order_proceed -> {
                dismiss()
                if (ProductTextUtils.isBlank(selectedTimeSlot)){
                    listener?.onAsapChosen()
                } else {
                    listener?.onTimeSlotChosen(selectedTimeSlot)
                }
            }
        }
    }
    
}
