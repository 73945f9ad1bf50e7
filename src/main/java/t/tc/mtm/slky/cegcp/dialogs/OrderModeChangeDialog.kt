/*
 * Shows a two-button popup for three cases picked by dialogType: 2 for a country change, 3 for a
 * store outside working hours, and any other value for an order mode the store does not offer. The
 * factory methods pack the arguments into a Bundle and store the callback in the companion's
 * shared listener. onCreate reads the arguments back, and onViewCreated fills in the texts and
 * wires up the buttons. Each click handler calls the matching listener method, records in
 * clickResult which button was hit, and dismisses the dialog, so the dismiss handler can log which
 * action closed the popup.
 */
package t.tc.mtm.slky.cegcp.dialogs

import app.core.common.shared.base.dialogs.AnalyticsLogger2
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.sydevan.me.data.preference.PrefManager
import com.torlevex.api.model.address.Store
import com.qtr.hardeesburger.fastfood.R

class OrderModeChangeDialog : BaseDialogFragment2() {
    val TAG = "ChangeCountryDialogFragment"
    var selectedOrderMode = 1
    var dialogType = 2
    var isFromAllCountry = false
    var startTime = ""
    var endTime = ""
    var store : Store? = null
    var modeText = ""
    /**
     * -1 means no button was pressed. It stays -1 when the popup is closed by touching outside or
     * pressing back, and trackDismiss then reports the outside-click text.
     */
    var clickResult = -1
    val resultProceed = 1
    val resultChangeStore = 2
    companion object Factory {
        @JvmField
        var listener: DialogActionListener? = null
        @kotlin.jvm.JvmStatic
        fun setListener(mDialogListener: DialogActionListener) {
            listener = mDialogListener
        }
        /**
         * Packs mode, store and type into the arguments so that onCreate can restore them when the
         * fragment is recreated; the listener is not saved there and lives only in the companion.
         */
        fun newStoreInstance(selectedOrderMode: Int, st : Store, dialogType: Int, dialogListener: DialogActionListener): OrderModeChangeDialog {
            setListener(dialogListener)
            val fragment = OrderModeChangeDialog()
            val args = Bundle()
            args.putInt("DIALOG_TYPE", dialogType)
            args.putInt("selectedOrderMode", selectedOrderMode)
            args.putParcelable("store", st)
            fragment.arguments = args
            return fragment
        }
        /**
         * No mode or store is put here, so onCreate keeps selectedOrderMode at 1 and store at
         * null.
         */
        fun newCountryInstance(isFromAllCountry : Boolean,dialogType: Int, dialogListener: DialogActionListener): OrderModeChangeDialog {
            setListener(dialogListener)
            val fragment = OrderModeChangeDialog()
            val args = Bundle()
            args.putInt("DIALOG_TYPE", dialogType)
            args.putBoolean("IS_FROM_ALL_COUNTRY",isFromAllCountry)
            fragment.arguments = args
            return fragment
        }
        @JvmStatic
        fun onProceedClick(fragment: OrderModeChangeDialog,view: View) {
            // The primary button's action depends on the type: type 2 calls onCountryChange, type
            // 3 calls onChangeStore because that type swaps the labels, and any other type calls
            // onChangeOrderMode.
            if(fragment.dialogType == 2) { // in case of 2 its for country change
                listener?.onCountryChange()
            }else{
                when (fragment.dialogType) {
                    3 -> { // in case of 3 its for  future order.
                        listener?.onChangeStore()
                    }

                    else -> {
                        listener?.onChangeOrderMode()
                    }
                }
            }
            // Set before dismissing so that trackDismiss, run by the dismiss listener, sees which
            // button closed the popup.
            fragment.clickResult = fragment.resultProceed
            fragment.dialog?.dismiss()
        }
        @JvmStatic
        fun onChangeStoreClick(fragment: OrderModeChangeDialog, view: View) {
            when (fragment.dialogType) {
                3 ->{// in case of 3 its for  future order.
                    listener?.onFutureOrder()
                }
                else ->{
                    listener?.onChangeStore()
                }
            }

            // The second button calls onFutureOrder for type 3 and onChangeStore otherwise,
            // including type 2, where its label reads cancel.
            fragment.clickResult = fragment.resultChangeStore
            fragment.dialog?.dismiss()
        }
        @JvmStatic
        fun trackDismiss(fragment: OrderModeChangeDialog,
            btnProceed:TextView,
            btnChangeStore: TextView,
            txtTitle: TextView,
            dialog: DialogInterface){
            // Example: with type 1 and proceed tapped, clickResult is 1, so the logged CTA is the
            // proceed button's text. An outside touch leaves -1 and logs the outside-click string.
            if(fragment.dialogType!=3 && fragment.dialogType!=2) {  // for 3 its for future order and for 2 its for country change.
                val ctaText = if (fragment.clickResult == fragment.resultProceed) {
                    btnProceed.text.toString()
                } else if (fragment.clickResult == fragment.resultChangeStore) {
                    btnChangeStore.text.toString()
                } else {
                    fragment.getString(R.string.outside_click_event)
                }
                AnalyticsLogger2.trackPageEventWithCta(
                    "oops_popup_click",
                    "map_page",
                    fragment.modeText,
                    ctaText,
                    txtTitle.text.toString()
                )
            }
        }
    }

    fun getFragmentTag(): String {
        return TAG
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = arguments
        if (args != null){
            dialogType = args.getInt("DIALOG_TYPE")
            // Only store dialogs carry a mode, so country dialogs keep the default of 1.
            if(args.containsKey("selectedOrderMode"))
             selectedOrderMode = args.getInt("selectedOrderMode")
            isFromAllCountry = args.getBoolean("IS_FROM_ALL_COUNTRY",false)
            // Missing time keys fall back to empty text, which the type 3 message then inserts in
            // place of its marks.
            startTime = args.getString("START_TIME","")
            endTime = args.getString("END_TIME","")
            if(args.containsKey("store"))
            // A present store key must hold a non-null Store, or the !! throws.
            store = args.getParcelable<Store>("store")!!
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.map_dialog_ordermode_change_white, container, false)
    }
    override fun onDestroy() {
        super.onDestroy()
        // The listener is cleared here, so after this only a new factory call restores callbacks
        // for any dialog.
        listener = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val btnProceed = view.findViewById<TextView>(R.id.btnProceed)
        val changeStore = view.findViewById<TextView>(R.id.changeStore)
        val messageOne = view.findViewById<TextView>(R.id.txtMessage)
        val txtTitle = view.findViewById<TextView>(R.id.txtTitle)
        if (dialogType == 3){
            // For type 3 the labels are swapped. changeStore shows future_order and calls onFutureOrder,
            // while btnProceed shows change_store and calls onChangeStore.
            changeStore.text = requireContext().getString(R.string.future_order)
            btnProceed.text = requireContext().getString(R.string.change_store)
            var message = requireContext().getString(R.string.future_order_msg_map)
            message = message.replace("#", startTime)
            message = message.replace("@", endTime)
            messageOne.text = message
            txtTitle.text = getString(R.string.out_of_working_hour)
        }else {
            if (dialogType == 2){
                changeStore.text = requireContext().getString(com.pelrolia.sdk.R.string.cancel)
                btnProceed.text = requireContext().getString(R.string.change_country)
                // The else after the inner if/else belongs to this outer if. With isFromAllCountry
                // set, the message puts the current country in place of # and the user name, or
                // empty text when it is null, in place of @. Otherwise the not-available message
                // is shown.
                if (isFromAllCountry)
                  if (PrefManager.getInstance().userName != null){
                      var message = requireContext().getString(R.string.country_change_custom)
                      val country = PrefManager.getInstance().currentCountry
                      message = message.replace("#",country)
                      message = message.replace("@",PrefManager.getInstance().userName)
                      messageOne.text = message
                  }else{
                      var message = requireContext().getString(R.string.country_change_custom)
                      val country = PrefManager.getInstance().currentCountry
                      message = message.replace("#",country)
                      message = message.replace("@","")
                      messageOne.text = message
                  }
                else
                    messageOne.text = requireContext().getString(R.string.country_not_available_msg)
            }else {
                var message = getString(R.string.pickup_is_not_available_on_this_store_so_you_can_choose_another_order_mode_or_change_store)
                // The same mode label is computed again below as modeText for analytics.
                val title = StoreOrderUtils.getModeLabel(selectedOrderMode,requireContext())
                message = message.replace("#mode",title)
                messageOne.text = message
            }
        }
        btnProceed.setOnClickListener { v->onProceedClick(this,v) }
        changeStore.setOnClickListener { v->onChangeStoreClick(this,v) }
        // Setting this listener replaces the one DialogFragment relies on, so onDismiss is called
        // by hand after logging to keep the fragment's own dismiss handling.
        dialog?.setOnDismissListener { dialog->
            trackDismiss(this,btnProceed,changeStore,txtTitle,dialog)
            onDismiss(dialog)
        }
        // modeText is filled in here, before any click, so trackDismiss later logs the same mode
        // label as this view event.
        if(dialogType!=3 && dialogType!=2) { // for 3 its for future order and for 2 its for country change.
            modeText = StoreOrderUtils.getModeLabel(selectedOrderMode, requireContext())
            AnalyticsLogger2.trackPageAction(
                "oops_popup_view",
                "map_page",
                modeText
            )
        }

    }
}
