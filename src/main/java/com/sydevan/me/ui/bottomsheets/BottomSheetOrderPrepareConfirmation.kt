/*
 * Shows a bottom sheet that asks the user whether to prepare an order now or keep its scheduled
 * time. The store id and the scheduled time come in through the arguments bundle that newInstance
 * builds, and onCreate reads them. Once the view exists, the sheet fills in the scheduled-time
 * text and observes prep-time events from the view model for that store. Each event's prep time is
 * kept and shown. Each of the three buttons dismisses the sheet and passes the formatted scheduled
 * time and the prep-time text to the listener.
 */
package com.sydevan.me.ui.bottomsheets

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import com.sydevan.me.App
import com.sydevan.me.data.preference.PrefManager
import com.sydevan.me.util.AppCommonUtils
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.torlevex.api.model.orderpreptime.OrderPrepTime
import com.qtr.hardeesburger.fastfood.R
import t.tc.mtm.slky.cegcp.dialogs.OrderPrepTimeViewModel
import lib.core.main.shared.common.support.OrderPrepTimeViewModelFactory
import lib.core.main.shared.common.support.OrderPrepareConfirmationBinding
import lib.core.main.shared.common.support.PrepTimeViewModel
import t.tc.mtm.slky.cegcp.dialogs.ResourceProvider
import t.tc.mtm.slky.cegcp.dialogs.SessionManager
import lib.core.main.shared.common.support.TimeFormatter

/**
 * The listener gets one of three callbacks per click and is set to null in onDestroy, so callbacks
 * after that point are dropped.
 */
class BottomSheetOrderPrepareConfirmation(var listener: PrepareConfirmationListener? = null) :
    BottomSheetDialogFragment(), View.OnClickListener {

    /**
     * Created in onCreate through a factory; observeData uses it to get prep-time events for
     * storeId.
     */
    private var viewModel: PrepTimeViewModel? = null

    // ViewBinding
    private var binding: OrderPrepareConfirmationBinding? = null

    /**
     * Read from the arguments in onCreate; if the keys are absent, Bundle returns 0 and 0L.
     */
    private var storeId: Int = 0
    private var advanceTime: Long = 0L
    /**
     * Last value given to showPrepTime, which may be null; every click turns it into the text sent
     * to the listener.
     */
    private var prepTime: OrderPrepTime? = null

    private fun setClickListeners() {
        binding?.ivCross?.setOnClickListener(this)
        binding?.clKeepScheduledTime?.setOnClickListener(this)
        binding?.cvPrepareNow?.setOnClickListener(this)
    }

    private fun observeData() {
        // The observation is tied to viewLifecycleOwner, so it stops when the view is destroyed;
        // null events and events already marked handled are skipped.
        viewModel?.prepTimeEvents(storeId)?.observe(viewLifecycleOwner) { prepTime ->
            prepTime?.takeIf { !it.isAlreadyHandled }?.also {
                onPrepTimeEvent(prepTime.data)
            }
        }
    }

    private fun onPrepTimeEvent(time: OrderPrepTime?) {
        showPrepTime(time)
    }

    /**
     * Binds the scheduled time and Keep scheduled text
     */
    private fun bindScheduledTime() {
        // Both the date and the time are formatted in the time zone stored in PrefManager.
        val formattedDate = TimeFormatter.formatDate(
            advanceTime,
            PrefManager.getInstance().currentTimeZone
        )
        val tempTime = TimeFormatter.formatTime(
            advanceTime,
            PrefManager.getInstance().currentTimeZone
        ).uppercase()
        binding?.apply {
            // The AM/PM marker is shown in the app's language
            val localizedTime = if (tempTime.contains("PM", true))
                ResourceProvider.wrapperFor(
                    keepScheduledTimeText.context
                ).getString(R.string.s_PM)
            else ResourceProvider.wrapperFor(
                keepScheduledTimeText.context
            ).getString(R.string.s_AM)
            val newTime = "$formattedDate $localizedTime"
            // Keep_my_scheduled_time is used as a format string whose placeholder receives
            // newTime.
            val text = String.format(
                ResourceProvider.wrapperFor(App.getAppContext()).getString(R.string.Keep_my_scheduled_time),
                newTime
            )
            binding?.keepScheduledTimeText?.text = text
        }
    }


    /**
     * Get the arguments data from arguments bundle
     */
    private fun getArgumentsData() {
        // The keys match the ones newInstance writes; without arguments both fields keep their
        // defaults of 0.
        arguments?.also { bundle ->
            storeId = bundle.getInt("STORE_ID")
            advanceTime = bundle.getLong("ADVANCE_TIME")
        }
    }

    private fun initViewModel() {
        val sessionManager = SessionManager.getInstance()
        val repository =  OrderPrepTimeViewModel(sessionManager);
        val factory = OrderPrepTimeViewModelFactory(repository);
        // The provider is scoped to this fragment, so the view model is looked up by its class for
        // this fragment.
        viewModel = ViewModelProvider(
            this,
            factory
        ).get(PrepTimeViewModel::class.java)
    }

    fun showPrepTime(time: OrderPrepTime?) {
        prepTime = time
        // The text is hidden first, so a null time leaves it hidden; it is filled only while a
        // context is attached.
        binding?.prepTimeText?.visibility = View.GONE
        time?.also {
            context?.apply {
                binding?.prepTimeText?.visibility = View.VISIBLE
                binding?.prepTimeText?.text = AppCommonUtils.buildPrepTimeText(
                    this,
                    ResourceProvider.wrapperFor(this).getString(R.string.we_will_prepare_your_order),
                    time
                )
            }
        }
    }

    /**
     * This style is used by setStyle in onCreate and by the dialog in onCreateDialog.
     */
    override fun getTheme(): Int =
        R.style.CustomDialog

    /**
     * View OnClick callback
     */
    override fun onClick(view: View?) {
        val formattedDate = TimeFormatter.formatDate(
            advanceTime,
            PrefManager.getInstance().currentTimeZone
        )
        val tempTime = TimeFormatter.formatTime(
            advanceTime,
            PrefManager.getInstance().currentTimeZone
        ).uppercase()
        // Unlike bindScheduledTime, this string keeps the full uppercased time, for example the
        // date followed by "07:30 PM", with no localized marker.
        val newTime = "$formattedDate $tempTime"
        when (view?.id) {
            // The listener is called first and the sheet is dismissed afterwards.
            R.id.cv_prepare_now -> {
                listener?.apply {
                    // prepTime may still be null here if no event has arrived yet.
                    var mPrepTime = AppCommonUtils.getPrepTimeText(
                        getContext(),
                        prepTime
                    )
                    onPrepareNow(newTime, mPrepTime)
                }
                dismiss()
            }
            R.id.cl_keep_scheduled_time -> {
                listener?.apply {
                    var mPrepTime = AppCommonUtils.getPrepTimeText(
                        getContext(),
                        prepTime
                    )
                    onKeepScheduledTime(newTime, mPrepTime)
                }
                dismiss()
            }

            // Here the sheet is dismissed before onCancel is called on the listener.
            R.id.iv_cross -> {
                dismiss()
                listener?.apply {
                    var mPrepTime = AppCommonUtils.getPrepTimeText(
                        getContext(),
                        prepTime
                    )
                    onCancel(newTime, mPrepTime)
                }
            }
        }
    }

    /**
     * Listener to handle click event in bottom sheet
     */
    interface PrepareConfirmationListener {
        fun onPrepareNow(date: String, prepTime: String)
        fun onKeepScheduledTime(date: String, prepTime: String)
        fun onCancel(date: String, prepTime: String)
    }

    /**
     * Bottom sheet lifecycle callbacks
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // STYLE_NO_TITLE is combined with the custom theme from getTheme.
        setStyle(DialogFragment.STYLE_NO_TITLE,theme)
        // These run before onViewCreated, which needs the view model and storeId in observeData
        // and advanceTime in bindScheduledTime.
        initViewModel()
        getArgumentsData()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The dialog opens expanded and is not dismissed when the user touches outside it.
        val d =  BottomSheetDialog(requireContext(),theme)
        d.behavior.state = BottomSheetBehavior.STATE_EXPANDED
        d.setCanceledOnTouchOutside(false)
        d.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        return d
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The binding stays set until onDestroy; every view access goes through binding?, so those
        // calls do nothing once it is null.
        binding = OrderPrepareConfirmationBinding.inflate(inflater, container,false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The scheduled text is bound before the observer starts, and the click listeners are
        // attached last.
        bindScheduledTime()
        observeData()
        setClickListeners()
    }

    override fun onDestroy() {
        super.onDestroy()
        listener = null
        binding = null
        viewModel = null
    }

    override fun onStart() {
        super.onStart()
        val dialog = dialog
        dialog?.apply {
            // Finds the sheet container by design_bottom_sheet, keeps it expanded and disables
            // dragging, so it cannot be swiped closed.
            val bottomSheet =
                findViewById<FrameLayout>(com.clevertap.android.pushsdk.R.id.design_bottom_sheet)
            val behavior: BottomSheetBehavior<FrameLayout>? =
                bottomSheet?.let { BottomSheetBehavior.from(it) }
            behavior?.state = BottomSheetBehavior.STATE_EXPANDED
            behavior?.isDraggable = false
        }
    }

    companion object {

        /**
         * Creates the bottom sheet with the store id and the scheduled time as arguments
         */
        fun newInstance(
            advanceTime: Long,
            storeId: Int,
            listener: PrepareConfirmationListener
        ): BottomSheetOrderPrepareConfirmation {

            // The listener is passed to the constructor, and the values go into the bundle under
            // the keys getArgumentsData reads.
            return BottomSheetOrderPrepareConfirmation(listener).apply {
                arguments = Bundle().apply {
                    putInt("STORE_ID", storeId)
                    putLong("ADVANCE_TIME", advanceTime)
                }
            }
        }
    }
}
