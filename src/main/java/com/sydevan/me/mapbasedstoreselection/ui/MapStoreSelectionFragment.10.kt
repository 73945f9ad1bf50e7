package com.sydevan.me.mapbasedstoreselection.ui

import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import t.tc.mtm.slky.cegcp.dialogs.AddressListener
import t.tc.mtm.slky.cegcp.dialogs.AddressSelectionViewModel
import app.core.common.shared.support.dialogs.AnalyticsLogger2
import t.tc.mtm.slky.cegcp.dialogs.BaseFragment
import t.tc.mtm.slky.cegcp.dialogs.CartDialogs
import app.core.common.shared.support.dialogs.CartUpdateListener
import t.tc.mtm.slky.cegcp.dialogs.DialogActionListener
import t.tc.mtm.slky.cegcp.dialogs.HomeActionListener
import t.tc.mtm.slky.cegcp.dialogs.HomeLocationListener
import app.core.common.shared.support.dialogs.LocationSelectListener
import app.core.common.shared.support.dialogs.MapCallbackListener
import t.tc.mtm.slky.cegcp.dialogs.MapDeliveryPickupBinding
import t.tc.mtm.slky.cegcp.dialogs.MapFragmentHelper
import t.tc.mtm.slky.cegcp.dialogs.PermissionHelper
import app.core.common.shared.support.dialogs.PickupStoreAdapter
import t.tc.mtm.slky.cegcp.dialogs.ProductTextUtils
import t.tc.mtm.slky.cegcp.dialogs.ResponseListener
import app.core.common.shared.support.dialogs.StoreBottomSheet
import t.tc.mtm.slky.cegcp.dialogs.StoreMapController
import t.tc.mtm.slky.cegcp.dialogs.StoreOrderUtils
import com.sydevan.gms.map.AmericanaMap
import com.sydevan.me.ui.home.location.addlocation.DeliveryPickupFragment
import com.torlevex.api.model.address.Store
import com.torlevex.permissionutil.constants.PermissionConstant
import com.torlevex.qr.ui.QRCodeReaderView
import com.qtr.hardeesburger.fastfood.R
import java.util.ArrayList
import java.util.HashMap

class MapStoreSelectionFragment : BaseFragment(), MapFragmentHelper.OnMapReadyCallback2,
    View.OnClickListener, LocationSelectListener, HomeActionListener, HomeLocationListener,
    DialogActionListener, ResponseListener, AddressListener, PickupStoreAdapter.StoreSelectListener,
    MapCallbackListener, AdapterView.OnItemClickListener, QRCodeReaderView.OnCodeReadListener, CartUpdateListener,
    CartDialogs.ConfirmListener, AmericanaMap.MapReadyListener, AmericanaMap.MapLoadedListener {

    var bottomSheet :StoreBottomSheet? = null
    var binding: MapDeliveryPickupBinding? = null
    var listener: DeliveryPickupFragment.LocationHost? = null

    /**
     * -1 means no order mode has been set, and updateSelectedStoreAddress leaves the store
     * untouched for it.
     */
    var orderMode = -1
    /**
     * -1 means no preselected store, and refreshSelection skips the id match for it.
     */
    var selectedStoreId = -1

    var minQueryLength = 5
    var searchDebounceMs = 1000
    var isValidStoreSelected = false
    var defaultRadius = 5


    var storeAdapter: PickupStoreAdapter? = null


    var mapManager: StoreMapController?=null

    var selectedCountry = ""

    companion object {

        fun newInstance(
            orderMode: Int,
            cityId: Int,
            storeId: Int,
            carhopDescription: String
        ): MapStoreSelectionFragment {
            val fragment = MapStoreSelectionFragment()
            val args = Bundle()

            args.putInt("CITY_ID", cityId)
            args.putInt("STORE_ID", storeId)
            // The order mode is stored under "selectedOrderMode", not in the upper-case style of
            // the other keys.
            args.putInt("selectedOrderMode", orderMode)
            args.putString("CARHOP_DESCRIPTION", carhopDescription)

            fragment.arguments = args
            return fragment
        }
    }

    override fun onStoresRefreshed() {
        showCountryChangeDialog()
    }

    var isFirstLoad = false

    lateinit var viewModel : AddressSelectionViewModel

    fun updateSelectedStoreAddress() {

        // Order modes 1 and 2 are pickup (store and carhop), 3 is drive-thru and 5 is dine-in. Any
        // other value, including -1, leaves the store's address type unchanged.
        when (orderMode) {

            1 -> {
                selectedStore?.apply {
                    addressType = "PICKUP"
                    addressSubType = "STORE"
                }
            }

            2 -> {
                selectedStore?.apply {
                    addressType = "PICKUP"
                    // Carhop and dine-in carry extraDetail as delivery instructions, which may be
                    // null.
                    addressSubType = "CARHOP"
                    deliveryInstructions = extraDetail
                }
            }

            3 -> {
                selectedStore?.apply {
                    addressType = "DRIVETHRU"
                    addressSubType = "DRIVETHRU"
                }
            }

            5 -> {
                selectedStore?.apply {
                    addressType = "DINEIN"
                    addressSubType = "DINEIN"
                    deliveryInstructions = extraDetail
                }
            }
        }

        // Runs even when selectedStore is null or orderMode matched no branch.
        proceedWithSelectedStore()
    }

    override fun onMapLoaded() {

    }

    var selectedStore: Store? = null


    var manualCitySelectionMap: HashMap<String, ArrayList<Store>>? = null


    var extraDetail:String?=null

    var isManualSelection = false

    fun onStoreSelected2(store: Store, position: Int) {

        // A store with a positive displacement and a non-blank distance is selected on the map
        // directly; otherwise it is selected from the view and the screen switches into
        // store-selection mode.
        if ( store.displacement>0 &&!ProductTextUtils.isBlank(
                store.distance
            ) ) {
            mapManager?.selectStore(requireContext(), store)

        } else {


                mapManager?.selectStoreFromView(requireContext(), store)


            // Only this branch resets selectedCountry, to the view model's default country.
            selectedCountry = viewModel.getDefaultCountry()

            setStoreSelectionMode(true)
            updateStoreState()

        }
        binding?.storesList?.layoutManager?.scrollToPosition(position)

        selectStore2(store)
        applyStoreToCart(store)

        updateStoreDisplay(store)

        // The selection is saved only after the list, cart and display have been updated.
        viewModel.saveMapSelectedStore(store)
    }

    fun clearSearchText()
    {
        binding?.toolbarMap?.searchHintText?.setText("")

        setSearchText(visible = false)
    }
    var counter = 0
    fun setSearchVisible2(visible: Boolean) {

        if (visible) {
            val mode = orderMode

            AnalyticsLogger2.trackLocationChoice(
                "search_landmark_click",
                "map_page",
                StoreOrderUtils.getModeLabel(mode,requireContext()),
                getString(if (PermissionHelper.hasPermission(
                        requireActivity(),
                        PermissionConstant.PermissionType.LOCATION
                    )
                ) R.string.yes_event else R.string.no_event),
                ""
            )
        }

        binding?.toolbarMap?.searchGroup?.visibility = if (visible) View.VISIBLE else View.GONE

        if (visible) {
            binding?.toolbarMap?.searchInput?.requestFocus()
            showKeyboard()
            if( viewModel.isMapCitySelectionEnable())
            {
                // City autocomplete is set up each time search opens, and only when the view model
                // enables map city selection.
                setupCityAutoComplete()
            }
        } else {

            // Closing search clears the typed query as well as hiding the keyboard.
            binding?.toolbarMap?.searchInput?.setText("")
            hideKeyboard()


        }
    }


    var searchText = ""

    var carhopDialogShownStoreId: Int = -1

    lateinit var filteredStoreList: ArrayList<Store>

    fun updateStoreStatusLabels() {
        // With no selected store, only the status text is set, and txtSelectOrderMode keeps its
        // previous text.
        val store = selectedStore ?: run {
            binding?.orderMode?.orderModeNotAvailable?.text =
                getString(R.string.not_available).replace(
                    "#", StoreOrderUtils.getModeLabel(orderMode,requireContext())
                )
            return
        }

        // Status text
        binding?.orderMode?.orderModeNotAvailable?.text = when (store.storeStatusType) {
            1 -> {
                if (allStoresAvailable()) {
                    viewModel.trackAllStoresUnavailable(orderMode, selectedStore)
                } else {
                    viewModel.trackStoreOffline(orderMode, selectedStore)

                }
                binding?.orderMode?.btnChangeOrderMode?.visibility = View.GONE
                getString(R.string.store_offline)
            }

            3 -> {
                if (allStoresAvailable()) {
                    viewModel.trackAllStoresUnavailable(orderMode, selectedStore)
                } else {
                    viewModel.trackStoreClosed(orderMode, selectedStore)
                }
                binding?.orderMode?.btnChangeOrderMode?.visibility = View.GONE
                getString(R.string.store_closed)

            }

            else -> {
                viewModel.trackOrderModeUnavailable(orderMode, selectedStore)
                // The change-order-mode button is hidden in every branch.
                binding?.orderMode?.btnChangeOrderMode?.visibility = View.GONE

                getString(R.string.not_available)
                    .replace("#", StoreOrderUtils.getModeLabel(orderMode,requireContext()))
            }
        }

        // Dialog / button text
        binding?.orderMode?.txtSelectOrderMode?.text = when (store.storeStatusType) {
            1 -> getString(R.string.store_temp_unavailable)
            // For type 2, the single-mode text is used only when getServiceLabel's first value is
            // 1, and its second value replaces "#".
            2 -> {
                val serviceLabel = StoreOrderUtils.getServiceLabel(store,requireContext())
                when (serviceLabel.first) {
                    1 -> getString(R.string.only_order_mode_text)
                        .replace("#", serviceLabel.second)

                    else -> getString(R.string.please_select_another_order_mode)
                }
            }
            else -> getString(R.string.store_offline_dailog)
        }
    }

    /**
     * filteredStoreList is lateinit, so calling this before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    fun refreshSelection(selectNearest: Boolean) {
        var selected = false

        // Try preselected store from param
        if (selectedStoreId != -1) {
            for (store in filteredStoreList) {
                if (store.storeId == selectedStoreId) {
                    selected = true
                    store.isSelected = true
                    onData(store.storeId)
                } else {
                    store.isSelected = false
                }
            }
        }

        // If nothing selected & nearest allowed → select nearest
        if (!selected && selectNearest) {
            selectNearestStore()
        }

        // Always update UI
        refreshStoreList()
    }
}
