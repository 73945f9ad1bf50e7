/*
 * Presents a bottom-sheet style chooser that lets the user switch a store order to another service
 * mode and, for car-hop or dine-in, enter a note before proceeding. newInstance stores the
 * caller's listener in a companion field and packs the current mode id and store into arguments,
 * which onCreate reads back. onCreateView builds the list of offered service types from saved
 * address-type configs and the store's service flags, then onViewCreated wires the horizontal
 * list, store card, buttons and note watcher. Selecting a type rewrites orderModeId, toggles the
 * note section and re-evaluates whether the proceed button is enabled. Proceeding hands the chosen
 * type and note to the listener and dismisses.
 */
package t.tc.mtm.slky.cegcp.dialogs

import app.core.common.shared.base.dialogs.AnalyticsLogger2
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager

import com.sydevan.me.App
import com.sydevan.me.data.preference.PrefManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.torlevex.api.model.address.Location
import com.torlevex.api.model.address.Store
import com.torlevex.api.model.config.AddressSubType
import com.qtr.hardeesburger.fastfood.R

import java.util.ArrayList

/**
 * Acts as the adapter's AddressListener, so taps on a service type come back through
 * onSubTypeSelected.
 */
class OrderModeDialog : BaseDialogFragment(), AddressListener, View.OnClickListener {
    /**
     * Null until onCreateView inflates it; every view access goes through safe calls because of
     * this.
     */
    private var binding: FragmentOrderModeBinding? = null

    private var adapter: AddressSubTypeAdapter? = null
    /**
     * Built in loadServiceTypes; the `!!` reads elsewhere rely on onCreateView having run first.
     */
    private var serviceTypes: ArrayList<AddressSubType>? = null
    /**
     * Starts as the argument value (-1 if the key is missing) and is overwritten by
     * resolveOrderModeId once a type is selected, so later reads see the selected mode.
     */
    private var orderModeId: Int? = null

    private var store: Store? = null
    private lateinit var selectedOrderMode: AddressSubType
    /**
     * Comma-joined display names of the offered types, used only as an analytics value.
     */
    private var typesLabel: String =""
    /**
     * Captures the companion's listener at construction; newInstance sets that field before
     * constructing, so this holds the listener passed for this instance, and onDestroy compares
     * against it.
     */
    private val ownListener: AddressListener? = listener

    /**
     * Re-evaluates the proceed button after every edit of the note, since a non-empty note is one
     * of its enabling conditions.
     */
    private val notesWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(editable: Editable?) {
            if (editable != null) updateProceedButton()
        }
    }
    
    /**
     * Joins the offered types with " , ", showing STORE as "Pickup"; e.g. [STORE, carhop] gives
     * "Pickup , carhop , ", and dropping the last two characters leaves "Pickup , carhop ".
     */
    private fun buildTypesLabel(): String {
        
        var labelBuilder = StringBuffer()
        serviceTypes!!.forEach { type ->
            if (type.type.equals("STORE", ignoreCase = true)) {
                labelBuilder.append("Pickup")
            } else {
                labelBuilder.append(type.type)
            }
            
            labelBuilder.append(" , ")
        }
      
        // An empty list produces no separator, so the empty string is returned unchanged.
        var typesLabel = if (labelBuilder.toString().contains(",")) {
            labelBuilder.toString().substring(0,labelBuilder.toString().length -2)
        } else {
            labelBuilder.toString()
        }
        
        return typesLabel
    }

    /**
     * Reads address-type configs from preferences and keeps only sub-types the store actually
     * offers; must run before the adapter is attached in onViewCreated, since it creates the
     * adapter.
     */
    private fun loadServiceTypes() {
        val configList = PrefManager.getInstance().addressTypeConfigs
        serviceTypes = ArrayList()

        if (configList != null) {
            for (i in 0..<configList.size) {
                val config = configList[i]

                // Delivery configs are skipped entirely, as are configs with a null or empty
                // sub-type list.
                if (!config.type.equals(
                        "DELIVERY",
                        ignoreCase = true
                    ) && config.subType != null && config.subType.size > 0
                ) {
                    for (type in config.subType) {
                        // A sub-type must pass the store check, be enabled and not be marked
                        // coming soon.
                        if (isServiceAvailable(type.type) && type.isEnable && !type.isComingSoon) {
                            serviceTypes!!.add(type)
                        }
                    }
                }
            }
        }

        typesLabel = buildTypesLabel()
        
        // With exactly one option it is preselected so the user can only confirm; the label text
        // changes accordingly.
        if (serviceTypes!!.size == 1) {
            binding?.txtProceedLabel?.text = AppResources.forContext(App.getAppContext()).getString(R.string.s_confirm_and_proceed)
            selectedOrderMode = serviceTypes!![0]
            serviceTypes!![0].isSelected = true
            refreshProceedState()
        } else {
            binding?.txtProceedLabel?.text = AppResources.forContext(App.getAppContext()).getString(R.string.choose_a_service)
        }

        adapter = AddressSubTypeAdapter(serviceTypes!!, this)
    }

    /**
     * Builds a localized "Open " or "Closed " prefix for the store status.
     */
    private fun buildStatusPrefix(context: Context, status: Int): String {
        return if (status == 2) {
            context.getString(R.string.open) + " "
        } else {
            context.getString(R.string.closed) + " "
        }
    }

    /**
     * Answers whether a type may be offered: the type matching the current mode id (store 1,
     * carhop 2, drivethru 3, dinein 5) is excluded, and any other known type needs its flag in
     * store.services to equal 1. E.g. with mode 2 and services.tak == 1, "store" is offered but
     * "carhop" is not.
     */
    private fun isServiceAvailable(type: String): Boolean {

        // When the mode matches, this branch is skipped and the type reaches the final false,
        // since no later check matches its name.
        if ((orderModeId == null || orderModeId != 1) && type.equals("store", ignoreCase = true)) {
            return if (store != null && store!!.services != null && store!!.services!!.tak == 1) {
                true
            } else false
        }

        if ((orderModeId == null || orderModeId != 5) && type.equals("dinein", ignoreCase = true)) {
            return if (store != null && store!!.services != null && store!!.services!!.din == 1) {
                true
            } else false
        }

        if ((orderModeId == null || orderModeId != 2) && type.equals("carhop", ignoreCase = true)) {
            return if (store != null && store!!.services != null && store!!.services!!.carHop == 1) {
                true
            } else false
        }

        if ((orderModeId == null || orderModeId != 3) && type.equals("drivethru", ignoreCase = true)) {
            return if (store != null && store!!.services != null && store!!.services!!.driveThru == 1) {
                true
            } else false
        }

        // Unknown type names, or a type equal to the current mode, are not offered.
        return false
    }

    private fun refreshProceedState() {
        updateProceedButton()
    }

    /**
     * Marks exactly the entries whose type string equals the selection (case-sensitive) and
     * redraws the list.
     */
    private fun updateSelectedItems() {

        // With a single entry the flag was already set in loadServiceTypes, so no redraw is
        // needed.
        if (serviceTypes!!.size == 1) return

        var i = 0

        while (i < serviceTypes!!.size) {
            val type = serviceTypes!![i]
            type.isSelected = type.type == selectedOrderMode.type
            i++
        }

        if (adapter != null) {
            adapter!!.notifyDataSetChanged()
        }
    }

    /**
     * The container background is set even when store is null; everything after needs the store.
     */
    private fun bindStoreInfo() {
        binding?.storeInfo?.container?.setBackgroundResource(R.drawable.map_store_selector_yellow_7corner)
        if (store == null) return

        val isRtl = PrefManager.getInstance().isArabic
        val showDirection = PrefManager.getInstance().isMapShowDirection

        // Text follows the Arabic preference, falling back to the English fields otherwise.
        binding?.storeInfo?.storeName?.text = if (isRtl) store?.nameAr else store?.nameEn
        binding?.storeInfo?.storeAddress?.text = if (isRtl) store?.addressAr else store?.addressEn

        binding?.storeInfo?.directionToggle?.isChecked = true
        binding?.storeInfo?.directionToggle?.isClickable = false

        binding?.storeInfo?.directionsButton?.visibility = if (showDirection) View.VISIBLE else View.GONE

        // The `!!` assumes the store card views exist in the layout once binding is set.
        bindStoreStatus(binding?.storeInfo?.statusText!!, binding?.storeInfo?.statusMessage!!, store!!)

    }

    //region listeners

    override fun onLocationSelected(location: Location?) {
        listener?.onLocationSelected(location)
    }

    /**
     * Logs the change using the first listed type rather than the tapped one, then records the
     * tap, updates selection marks and the note section.
     */
    override fun onSubTypeSelected(addressType: AddressSubType, extraDetail: String) {
        val orderModeLabel = typesLabel
        val serviceName = StoreOrderUtils.getOrderModeName(orderModeId!!)

        val serviceTypeSelected =  if (serviceTypes!![0].type.equals("STORE", ignoreCase = true)) {
            "Pickup"
        } else {
            serviceTypes!![0].type
        }

        val buttonText = binding?.btnProceed?.text?.toString()
        AnalyticsLogger2.trackOrderModeChange("change_service_click", "map_page", orderModeLabel, serviceName, serviceTypeSelected, "drawer", buttonText?.trim().toString())

        selectedOrderMode = addressType
        updateSelectedItems()
        refreshDetailsVisibility()
    }

    override fun onAddressText(extraDetail: String) {
    }

    override fun onClick(v: View?) {
        // Logs the directions tap and forwards the store's location to the listener.
        if (v?.id == R.id.txtDirection) {
            val featureString = StoreOrderUtils.getModeLabel(
                orderModeId!!,
                requireContext()
            )
            AnalyticsLogger2.trackStoreSelection(
                "get_direction_click", "map_page",
                featureString, store?.storeId ?: -1, store?.nameEn ?: ""
            )
            listener?.onLocationSelected(
                store?.location
            )
        } else if (v?.id == R.id.btnProceed) {

            // Sends the selected type plus the note text (empty if the field is missing) to the
            // listener, then dismisses whether or not a listener exists.
            if (listener != null) {
                listener?.onSubTypeSelected(selectedOrderMode, binding?.etInstructions?.text?.toString() ?: "")
            }

            dialog?.dismiss()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            // Missing key yields -1, which matches no mode id, so isServiceAvailable then checks
            // every type against the store flags.
            orderModeId = requireArguments().getInt("selectedOrderMode", -1)

            if (requireArguments().containsKey("store")) {
                store = requireArguments().getParcelable("store")
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentOrderModeBinding.inflate(inflater, container, false)
        // Called here rather than in onViewCreated so the adapter and proceed label are ready
        // before the view is wired.
        loadServiceTypes()
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.rvServices?.layoutManager =
            LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        binding?.rvServices?.adapter = adapter

        bindStoreInfo()

        binding?.btnProceed?.setOnClickListener(this)

        binding?.storeInfo?.directionsButton?.setOnClickListener(this)

        binding?.etInstructions?.addTextChangedListener(notesWatcher)

        // Logs the view event with the current mode's label and the joined type names.
        val featureString = StoreOrderUtils.getModeLabel(
            orderModeId!!,
            requireContext()
        )
        AnalyticsLogger2.trackModeChangeAction(
            "choose_a_service_view", "map_page",
            featureString, "view", typesLabel, featureString
        )

        // With a single preselected type the change event is logged up front and the note section
        // shown as if it had been tapped.
        if (serviceTypes!!.size == 1) {

            val orderModeLabel = typesLabel
            val serviceName = StoreOrderUtils.getOrderModeName(orderModeId!!)

            val serviceTypeSelected =  if (serviceTypes!![0].type.equals("STORE", ignoreCase = true)) {
                "Pickup"
            } else {
                serviceTypes!![0].type
            }

            val buttonText = binding?.btnProceed?.text?.toString()
            AnalyticsLogger2.trackOrderModeChange("change_service_click", "map_page", orderModeLabel, serviceName, serviceTypeSelected, "drawer", buttonText?.trim().toString())
        }

        if (serviceTypes!!.size == 1) {
            refreshDetailsVisibility()
        }
    }

    /**
     * Clears the shared listener only if no newer dialog has replaced it, so a dialog opened
     * afterwards keeps its own listener.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (listener === ownListener) {
            listener = null
        }
    }

    /**
     * Maps the selected service type to its order mode id.
     */
    private fun resolveOrderModeId() {
        // Guards the lateinit field; without a selection orderModeId keeps its previous value.
        if (!::selectedOrderMode.isInitialized) return
        if (selectedOrderMode.type.equals("store", ignoreCase = true)) {
            this.orderModeId = 1
        } else if (selectedOrderMode.type.equals("dinein", ignoreCase = true)) {
            this.orderModeId = 5
        } else if (selectedOrderMode.type.equals("carhop", ignoreCase = true)) {
            this.orderModeId = 2
        } else if (selectedOrderMode.type.equals("drivethru", ignoreCase = true)) {
            this.orderModeId = 3
        }
    }

    /**
     * Car-hop (2) and dine-in (5) need a note, so the note group is shown and configured; other
     * modes hide it and re-check the button.
     */
    private fun refreshDetailsVisibility() {
        resolveOrderModeId()

        val modeId = this.orderModeId
        if (modeId != null && modeId == 2 || (modeId != null && modeId == 5)) {
            binding?.instructionGroup?.visibility = View.VISIBLE
            configureInstructionInput()
        } else {
            binding?.instructionGroup?.visibility = View.GONE
            updateProceedButton()
        }
    }

    /**
     * Dine-in takes numeric input with its own hint, title and icon; any other mode gets the
     * car-hop texts. Both apply the same blocked-character set, passing 3 or 20 as the final
     * argument.
     */
    private fun configureInstructionInput() {
       orderModeId?.let { modeId ->
           val prefManager = PrefManager.getInstance()
           when (modeId) {
               5 -> {

                    binding?.etInstructions?.inputType = InputType.TYPE_CLASS_NUMBER
                    binding?.etInstructions?.hint = prefManager.dineInPlaceholder
                    binding?.txtInstructionTitle?.text = prefManager.dineInNote
                   binding?.txtInstructionHint?.text = getString(R.string.tabel_desc_dialog)
                   binding?.etInstructions?.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_dinning_table, 0, 0, 0)
                   binding?.txtInstructionLabel?.text = ResourceProvider.getInstance().getString(R.string.max_characters_dinein)
                   setBlockedCharacters(binding?.etInstructions!!, "\u00a3\u20a9\u00a4\u2661\u300a\u300b\u00a1\u00bf\u00a6\u00ac\u00a7\u20b9\u2022\u221a\u03c0\u00f7\u00d7\u00b6\u2206\u20ac\u00a5\u00a2\u00b0\u00a9\u00ae\u2122\u2713[`~!@#_\$%^&*()+=|{}':;',\\[\\].<>/?~\uff01@#\uffe5%\u2026\u2026&*\uff08\uff09\u2014+-|{}\u3010\u3011[]\u2018\uff1b\uff1a\u201d\u201c\u2019\u3002\uff0c\u3001\uff1f]\"", 3)
               }

               else -> {
                   binding?.txtInstructionLabel?.text = ResourceProvider.getInstance().getString(R.string.txt_helper_pickup_delivery_instructions_max_counter)
                   binding?.etInstructions?.hint = prefManager.carhopPlaceholder
                   binding?.txtInstructionTitle?.text = prefManager.carhopNote
                   binding?.txtInstructionHint?.text = getString(R.string.please_enter_your_vehicle_details_for_in_car_delivery)
                   binding?.etInstructions?.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_checkout_carhop, 0, 0, 0)
                   setBlockedCharacters(binding?.etInstructions!!,"\u00a3\u20a9\u00a4\u2661\u300a\u300b\u00a1\u00bf\u00a6\u00ac\u00a7\u20b9\u2022\u221a\u03c0\u00f7\u00d7\u00b6\u2206\u20ac\u00a5\u00a2\u00b0\u00a9\u00ae\u2122\u2713[`~!@#_\$%^&*()+=|{}':;',\\[\\].<>/?~\uff01@#\uffe5%\u2026\u2026&*\uff08\uff09\u2014+-|{}\u3010\u3011[]\u2018\uff1b\uff1a\u201d\u201c\u2019\u3002\uff0c\u3001\uff1f]\"", 20)
               }
           }
           disableTextSelection(binding?.etInstructions!!)
        }
        val dialog = getDialog()

        // Only a BottomSheetDialog has a behavior to expand; other dialog types are left as they
        // are.
        if (dialog is BottomSheetDialog) {
            val bottomSheetDialog = dialog
            val behavior = bottomSheetDialog.behavior
            // Force the sheet fully expanded as soon as the note fields are shown.
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED)
        }
    }

    /**
     * Leaves the button unchanged if there is no store or no view yet.
     */
    private fun updateProceedButton() {
        val activeStore: Store? = store
        val button = binding?.btnProceed
        if (activeStore == null || button == null) return

        var enabled = false
        // Store status 2 is treated as open (as in buildStatusPrefix); any other status keeps the
        // button disabled in both branches.
        if (((orderModeId != null && orderModeId == 2)
            || (orderModeId != null && orderModeId == 5))
            && binding?.instructionGroup?.visibility == View.VISIBLE
        ) {
            // With the note fields shown, an open store also needs a note.
            if (activeStore.storeStatusType == 2) {
                enabled = binding?.etInstructions?.text.toString().length > 0
            }
        } else {
            // For other modes, fall back to the selected store's status.
            if (activeStore.storeStatusType == 2) {
                enabled = true
            }
        }
        button.isEnabled = enabled
    }

    /**
     * Status 2 and 3 show a prefixed label plus message; 1 shows the message itself with an error
     * icon; other values leave the views as they were.
     */
    private fun bindStoreStatus(txtStatus: AppCompatTextView, txtMessage: AppCompatTextView, store: Store) {
        when (store.storeStatusType) {

            2 -> {
                txtStatus.text = buildStatusPrefix(
                    txtStatus.context,
                    store.storeStatusType
                )
                txtMessage.text = store.storeStatusMessage
                txtStatus.setTextColor(txtStatus.context.getColor(R.color.map_green))
                txtStatus.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
            }

            1 -> {
                txtStatus.text = store.storeStatusMessage
                txtMessage.text = ""
                val errorIcon = ContextCompat.getDrawable(
                    txtStatus.context,
                    R.drawable.ic_map_error_small,
                    )!!
                txtStatus.setTextColor(txtStatus.context.getColor(R.color.color_orange_add_number))
                txtStatus.setCompoundDrawablesWithIntrinsicBounds(errorIcon, null, null, null)
            }

            // buildStatusPrefix returns the closed text for anything but 2, so this shows "Closed
            // ".
            3 -> {
                txtStatus.text = buildStatusPrefix(
                    txtStatus.context,
                    store.storeStatusType
                )
                txtMessage.text = store.storeStatusMessage
                txtStatus.setTextColor(txtStatus.context.getColor(R.color.cursor_color))
                txtStatus.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
            }
        }
    }

    //region companion object

    companion object Factory {

        private var listener: AddressListener? = null

        fun newInstance(orderModeId: Int, store: Store, listener: AddressListener): OrderModeDialog {
            // Must be set before construction so the new instance's ownListener captures it.
            this.listener = listener
            val dialog = OrderModeDialog()
            val args = Bundle()
            args.putInt("selectedOrderMode", orderModeId)
            args.putParcelable("store", store)
            dialog.setArguments(args)
            return dialog
        }
    }
    //endregion
}
