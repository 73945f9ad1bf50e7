/*
 * Shows a dialog that lists address sub types the user may switch to, and reports the chosen one
 * to a listener. Only non-delivery sub types that are enabled, not coming soon and allowed by the
 * caller's flags are listed, and the one matching the current order mode is left out. newInstance
 * puts the mode id and four flags in the arguments, and onCreate reads them back. onCreateView
 * then inflates the binding and runs populateSubTypes to build the list, adapter and labels, and
 * onViewCreated wires the clicks and attaches the adapter. The adapter sends taps through
 * onSubTypeSelected, and the submit button passes the choice on.
 */
package t.tc.mtm.slky.cegcp.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.sydevan.me.data.preference.PrefManager
import com.torlevex.api.model.address.Location
import com.torlevex.api.model.config.AddressSubType
import com.qtr.hardeesburger.fastfood.R

class OrderModeDialog2 : BaseDialogFragment(), View.OnClickListener, AddressListener {

    /**
     * Null until onCreateView inflates it; every use goes through ?., so calls made without a view
     * do nothing.
     */
    private var binding: OrderModeDialogBinding? = null

    /**
     * Stays null when there are no arguments, and becomes -1 when the arguments lack the mode key;
     * in both cases isTypeAvailable excludes no type.
     */
    private var selectedOrderModeId: Int? = null
    private var adapter: AddressSubTypeAdapter? = null
    private var subTypes: ArrayList<AddressSubType>? = null
    /**
     * Assigned either by the single-option preselection in populateSubTypes or by
     * onSubTypeSelected; the submit click reads it.
     */
    private lateinit var selectedSubType : AddressSubType

    /**
     * Set by newInstance on this instance only, so it lives as long as the dialog. It is not
     * carried in the arguments Bundle: a dialog the system recreates has none.
     */
    private var listener: AddressListener? = null

    /**
     * Copied from the arguments in onCreate, and false when a key is absent.
     */
    private var storeEnabled: Boolean = false
    private var dineInEnabled: Boolean = false
    private var driveThruEnabled: Boolean = false
    private var carhopEnabled: Boolean = false

    /**
     * Argument keys: pickupKey carries the store flag and curbsideKey carries the carhop flag.
     */
    private val pickupKey = "PICKUP"
    private val dineInKey = "DINEIN"
    private val driveThruKey = "DRIVETHRU"
    private val curbsideKey = "CURBSIDE"

    /**
     * Keeps a sub type only if it comes from a non-DELIVERY config and is available, enabled and
     * not coming soon. updateLabels runs on every sub type, kept or not, so the excluded
     * current-mode entry still names the title. It must run after binding is set, because labels
     * and the submit button are written through it.
     */
    private fun populateSubTypes() {
        val addressTypeConfigs = PrefManager.getInstance().addressTypeConfigs
        subTypes = ArrayList()

        addressTypeConfigs?.let {
            for (i in it.indices) {
                val configs = it[i]
                if(!configs.type.equals("DELIVERY", ignoreCase = true) && configs.subType != null && configs.subType!!.size > 0 ){
                    configs.subType!!.forEach{ subType->
                        if(isTypeAvailable(subType.type) && subType.isEnable && !subType.isComingSoon){
                            subTypes!!.add(subType)
                        }
                        updateLabels(subType)
                    }
                }
            }
        }
        // A single available mode is preselected
        if(subTypes!!.size == 1){
            selectedSubType = subTypes!![0]
            subTypes!![0].isSelected = true
            enableSubmitButton()
        }

        // The adapter reports taps back to this dialog; onViewCreated attaches it to the
        // RecyclerView.
        adapter = AddressSubTypeAdapter(subTypes!!,this)
    }

    // Enabled sub types other than the currently selected order mode
    private fun isTypeAvailable(type: String): Boolean {
        // Each block rejects the type of the current mode id (1 store, 5 dinein, 2 carhop, 3
        // drivethru), ignoring case. For example, with mode 5 and both flags on, "dinein" falls
        // through all four blocks to false, while "store" returns true from the first block.
        if(selectedOrderModeId == null || selectedOrderModeId != 1){
            if(type.equals("store", ignoreCase = true) && storeEnabled){
                return true
            }
        }
        if(selectedOrderModeId == null || selectedOrderModeId != 5){
            if (type.equals("dinein", ignoreCase = true) && dineInEnabled) {
                return true
            }
        }
        if(selectedOrderModeId == null || selectedOrderModeId != 2) {
            if (type.equals("carhop", ignoreCase = true) && carhopEnabled) {
                return true
            }
        }
        if(selectedOrderModeId == null || selectedOrderModeId != 3) {
            if (type.equals("drivethru", ignoreCase = true) && driveThruEnabled) {
                return true
            }
        }
        return false
    }

    /**
     * Only ever turns the button on; it is called after each assignment of selectedSubType.
     */
    private fun enableSubmitButton() {
        if(selectedSubType != null){
            binding?.btnSubmit?.isEnabled = true
        }
    }


    /**
     * Marks every item whose type equals the chosen type, so items sharing a type are selected
     * together, then redraws the whole list. A single item was already marked in populateSubTypes,
     * so that case returns early.
     */
    private fun refreshSelection() {
        if(subTypes!!.size==1)
            return
        for (subType in subTypes!!) {
            val itemType = subType.type
            subType.isSelected = itemType == selectedSubType.type
        }
        adapter?.notifyDataSetChanged()
    }

    /**
     * Callback from the adapter: it records the choice and updates the list and the button. The
     * outer listener hears about it only when submit is pressed.
     */
    override fun onSubTypeSelected(addressType: AddressSubType, extraDetail: String) {
        selectedSubType = addressType
        refreshSelection()
        enableSubmitButton()
    }

    // Shows the name of the currently selected order mode in the dialog texts
    fun updateLabels(subType: AddressSubType) {
        // The name comes from the sub type whose type matches the mode id. When several match, the
        // last one wins, and a blank name leaves both texts unchanged.
        var localizedName = ""
        if(selectedOrderModeId != null && selectedOrderModeId == 1){
            if(subType.type.equals("store", ignoreCase = true)){
                localizedName = subType.localizedName!!
            }
        }
        if(selectedOrderModeId != null && selectedOrderModeId == 5){
            if(subType.type.equals("dinein", ignoreCase = true)){
                localizedName = subType.localizedName!!
            }
        }
        if(selectedOrderModeId != null && selectedOrderModeId == 2){
            if(subType.type.equals("carhop", ignoreCase = true)){
                localizedName = subType.localizedName!!
            }
        }
        if(selectedOrderModeId != null && selectedOrderModeId == 3){
            if(subType.type.equals("drivethru", ignoreCase = true)){
                localizedName = subType.localizedName!!
            }
        }
        if (!localizedName.isBlank()) {
            // Every # in each resource string is replaced by the name, matching case.
            binding?.tvTitle?.text = getString(R.string.no_order_moe).replace("#",localizedName,false)
            binding?.tvDescription?.text = getString(R.string.no_outlets_with_service_in_this_city).replace("#",localizedName,false)
        }
    }

    override fun onLocationSelected(location: Location?) {
        TODO("Not yet implemented")
    }

    override fun onAddressText(extraDetail: String) {
        TODO("Not yet implemented")
    }

    /**
     * Both buttons first notify the outer listener, then log the popup action with the current
     * texts and order mode name, then dismiss. Close sends an empty onAddressText instead of a
     * selection.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.imgClose -> {
                listener?.onAddressText("")

                AnalyticsEvents2.trackPopUpAction(
                    "alert_popup_click",
                    binding?.tvTitle?.text.toString().trim(),
                    "map_page",
                    binding?.tvDescription?.text.toString().trim(),
                    StoreOrderUtils.getOrderModeName(selectedOrderModeId), "cross icon"
                )
                dismiss()
            }
            R.id.btnSubmit -> {
                listener?.onSubTypeSelected(selectedSubType,"")
                AnalyticsEvents2.trackPopUpAction(
                    "alert_popup_click",
                    binding?.tvTitle?.text.toString().trim(),
                    "map_page",
                    binding?.tvDescription?.text.toString().trim(),
                    StoreOrderUtils.getOrderModeName(selectedOrderModeId), binding?.btnSubmit?.text.toString().trim()
                )
                dismiss()
            }
        }
    }

    companion object Factory {
        /**
         * The argument keys are instance properties, so they are read from the new fragment before
         * its arguments are set.
         */
        fun newInstance(
            orderMode: Int,
            isStore: Boolean,
            isDineIn: Boolean,
            isDriveThru: Boolean,
            isCarHop: Boolean,
            listener: AddressListener
        ): OrderModeDialog2 {
            val fragment = OrderModeDialog2()
            fragment.listener = listener

            val args = Bundle()
            args.putInt("selectedOrderMode", orderMode)
            args.putBoolean(fragment.pickupKey, isStore)
            args.putBoolean(fragment.dineInKey, isDineIn)
            args.putBoolean(fragment.driveThruKey, isDriveThru)
            args.putBoolean(fragment.curbsideKey, isCarHop)
            fragment.arguments = args

            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val arguments = arguments
        arguments?.let {
            // The mode defaults to -1 when the key is missing.
            selectedOrderModeId = arguments!!.getInt("selectedOrderMode", -1)
            driveThruEnabled = it.getBoolean(driveThruKey, false)
            storeEnabled = it.getBoolean(pickupKey, false)
            dineInEnabled = it.getBoolean(dineInKey, false)
            carhopEnabled = it.getBoolean(curbsideKey, false)
        }

        // The ?. makes this do nothing while dialog is still null at this point.
        dialog?.setCanceledOnTouchOutside(false)
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = OrderModeDialogBinding.inflate(inflater, container, false)
        // Runs right after inflation, because populateSubTypes writes the labels and the submit
        // button through the binding.
        populateSubTypes()
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?){
        super.onViewCreated(view, savedInstanceState)
        binding?.btnSubmit?.setOnClickListener(this)
        binding?.imgClose?.setOnClickListener(this)
        // The adapter was built by populateSubTypes during onCreateView, so it is ready here.
        binding?.rvOrderModes?.adapter = adapter
    }
}
