package com.sydevan.me.mapbasedstoreselection.ui

import android.location.Location
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.AdapterView
import androidx.lifecycle.Observer
import com.sydevan.gms.map.AmericanaMap
import com.sydevan.gms.map.LatLng
import com.sydevan.me.ui.adapter.PickupStoreAdapter
import com.sydevan.me.ui.home.location.addlocation.DeliveryPickupFragment
import com.torlevex.api.model.address.PickupLocation
import com.torlevex.api.model.address.Store
import com.torlevex.permissionutil.constants.PermissionConstant
import com.torlevex.qr.ui.QRCodeReaderView
import com.qtr.hardeesburger.fastfood.R
import t.tc.mtm.slky.cegcp.dialogs.AddressListener
import t.tc.mtm.slky.cegcp.dialogs.AddressSelectionViewModel
import app.shared.core.module.common.dialogs.AddressSubTypeListener
import app.shared.core.module.common.dialogs.AnalyticsEvents
import t.tc.mtm.slky.cegcp.dialogs.BaseFragment
import app.shared.core.module.common.dialogs.BottomSheetController
import t.tc.mtm.slky.cegcp.dialogs.CartDialogs
import t.tc.mtm.slky.cegcp.dialogs.DialogActionListener
import t.tc.mtm.slky.cegcp.dialogs.EcommerceTracker
import app.shared.core.module.common.dialogs.HelpDialog
import t.tc.mtm.slky.cegcp.dialogs.HomeActionListener
import t.tc.mtm.slky.cegcp.dialogs.HomeLocationListener
import app.shared.core.module.common.dialogs.InfoDialog
import t.tc.mtm.slky.cegcp.dialogs.MapDeliveryPickupBinding
import t.tc.mtm.slky.cegcp.dialogs.MapFragmentHelper
import app.shared.core.module.common.dialogs.MapStoreListener
import app.shared.core.module.common.dialogs.NetworkUtils
import t.tc.mtm.slky.cegcp.dialogs.OrderModeDialog
import app.shared.core.module.common.dialogs.PermissionCallback
import t.tc.mtm.slky.cegcp.dialogs.PermissionHelper
import t.tc.mtm.slky.cegcp.dialogs.ResponseListener
import t.tc.mtm.slky.cegcp.dialogs.StoreAdapter
import app.shared.core.module.common.dialogs.StoreDetailIntent
import app.shared.core.module.common.dialogs.StoreListAdapter
import t.tc.mtm.slky.cegcp.dialogs.StoreMapController
import t.tc.mtm.slky.cegcp.dialogs.StoreOrderUtils
import app.shared.core.module.common.dialogs.StoreSelectionHost

class MapStoreSelectionFragment : BaseFragment(),
    MapFragmentHelper.OnMapReadyCallback, View.OnClickListener, MapStoreListener, PermissionCallback,
    HomeLocationListener, DialogActionListener, ResponseListener, AddressListener, StoreSelectionHost.Callback,
    AddressSubTypeListener, AdapterView.OnItemClickListener, QRCodeReaderView.OnCodeReadListener,
    HomeActionListener, CartDialogs.ConfirmListener, AmericanaMap.OnMapClickListener,
    AmericanaMap.OnCameraIdleListener {

    var isRestoring = false
    var dialogShown = false
    lateinit var pickupList: ArrayList<PickupLocation>
    lateinit var filteredStoreList: ArrayList<Store>
    var currentLocation: Location? = null
    var mapManager: StoreMapController? = null
    lateinit var verticalStoreAdapter: StoreAdapter
    var selectedStore: Store? = null
    var cameraMoved = false
    var extraDetail: String? = null
    lateinit var viewModel: AddressSelectionViewModel
    var bottomSheet: BottomSheetController? = null
    lateinit var locationViewModel: AddressSelectionViewModel
    var binding: MapDeliveryPickupBinding? = null
    var usingCurrentLocation = false
    var manualCitySelectionMap: HashMap<String, ArrayList<Store>>? = null
    var autoOpenDetail = false
    var pageTracked = false
    var flagAnyItemSelected = false
    var storePosition = 0
    var listener: DeliveryPickupFragment.LocationHost? = null
    var storeAdapter: StoreListAdapter? = null
    var showAllStores = false
    var isFirstLoad = true
    var orderMode = -1
    var cityId = -1
    var selectedStoreId = -1
    var minQueryLength = 5
    var maxResults = 10
    var cityCountThreshold = 100
    var defaultRadius = 5
    var searchText: String = ""
    var currentThreshold = -1
    var selectedCityId = -1
    var carhopDescription = ""
    var selectedCityName: String? = null

    companion object Factory {
        fun newInstance(
            selectedOrderMode: Int,
            cityId: Int,
            storeId: Int,
            description: String
        ): MapStoreSelectionFragment {
            // Callers must use this factory so the fragment receives its city, store, mode and
            // carhop description under these argument keys.
            val fragment = MapStoreSelectionFragment()
            val args = Bundle()
            args.putInt("CITY_ID", cityId)
            args.putInt("STORE_ID", storeId)
            args.putInt("selectedOrderMode", selectedOrderMode)
            args.putString("CARHOP_DESCRIPTION", description)
            fragment.arguments = args
            return fragment
        }
    }

    fun selectCity(
        cityId: Int, storeId: Int, flag: Boolean
    ) {
        dialogShown = false
        loadStoreImage(false)
        // Without location permission the map falls back to a default location, so there is still
        // a point to centre on.
        if (!hasLocationPermission()) {
            setDefaultLocation()
            updateUserLocationMarker(false)
        }
        selectedStoreId = storeId
        this.cityId = cityId
        this.isRestoring = flag

        val ctx = requireContext()
        AnalyticsEvents.trackOrderModeEvent(
            "mapbased_page_view",
            "map_page",
            StoreOrderUtils.getModeLabel(orderMode, ctx)
        )
        EcommerceTracker.trackPageEvent(
            "map_based_page_view",
            "map_page",
            StoreOrderUtils.getModeLabel(orderMode, ctx)
        )

        updateModeSelection(false)
        // Each city selection resets the threshold to cityCountThreshold, which is 100 unless
        // changed.
        currentThreshold = cityCountThreshold

        // Restoring defers to a fresh pickup-location load; the flag stays set only while no city
        // is known (cityId == -1).
        if (isRestoring) {
            if (cityId != -1) isRestoring = false
            viewModel.loadPickupLocations() // Load pickup locations
        } else {
            setListLoading(true)

            // Matches on cityId. If no city matches, the list, map and search text are left as
            // they were.
            val selectedCity = pickupList.filter { cityId == it.cityId }

            if (selectedCity.isNotEmpty()) {
                val stores = selectedCity[0].stores
                val loc: String = if (viewModel.isArabic()) selectedCity[0].cityNameAr else selectedCity[0].cityName
                searchText = loc
                selectedCityName = loc

                // Both casts need real ArrayList instances; any other List type throws
                // ClassCastException here.
                filteredStoreList = StoreOrderUtils.applyStoreStatusList(
                    stores as ArrayList<Store>, requireContext(), orderMode, currentLocation, showAllStores
                ) as ArrayList<Store>

                // Marks only the store whose id equals storeId as selected and clears the flag on
                // all others. If none matches, selectedPosition stays -1 and the list scrolls to
                // the top.
                var selectedPosition = -1
                for (i in filteredStoreList.indices) {
                    filteredStoreList[i].isSelected = (storeId == filteredStoreList[i].storeId)
                    if (storeId == filteredStoreList[i].storeId) selectedPosition = i
                }

                refreshSelection(false)
                mapManager?.updateStoresNearLocation(
                    filteredStoreList,
                    requireContext(),
                    currentLocation
                )
                showNoStoreView(false)
                updateModeSelection(false)
                updateCitySelection(selectedCityName, true)
                binding?.storesList?.scrollToPosition(if (selectedPosition != -1) selectedPosition else 0)
            }
        }

        trackStoreSelected()
    }

    override fun onLocationReceived(location: Location) {
        // Location callbacks can arrive after the fragment is detached or hidden; touching views
        // or requireContext then would fail.
        if (view == null || !isVisible || !isAdded) return

        updateLocationButton()
        this.searchText = getString(R.string.you)
        this.usingCurrentLocation = true
        this.cameraMoved = false
        // Later steps use the rounded location, but fetchNearestStore below still gets the raw
        // coordinates from the callback.
        this.currentLocation = StoreOrderUtils.roundLocation(location)
        resetLocationState()

        // currentLocation was assigned just above, so the non-null assertions hold here.
        moveCamera(LatLng(currentLocation!!.latitude, currentLocation!!.longitude))

        val countryCheck = StoreOrderUtils.checkCountryAllowed(
            currentLocation!!.latitude, currentLocation!!.longitude
        )
        val isAllowed = countryCheck.first
        val countryResult = countryCheck.second

        if (isAllowed) {
            // cityId -1 means no city has been chosen, so the nearest store is looked up from the
            // device position instead.
            if (cityId != -1) {
                showNoStoreView(false)
                updateModeSelection(false)
                filterStores(cityId)
            } else {
                fetchNearestStore(
                    location.latitude,
                    location.longitude
                )
            }
        } else {
            // Outside an allowed country the store views are replaced by the no-store view, and
            // the error depends on the country result.
            showNoStoreView(true)
            updateModeSelection(true)
            checkCountryAndShowError(countryResult)
        }
    }

    fun showInfoDialog() {
        // Nothing is shown when there is no carhop description.
        if (TextUtils.isEmpty(carhopDescription)) return
        val dialog = InfoDialog.newInstance(carhopDescription)
        // The dialog cannot be dismissed by back or outside touch, so the user must act on it.
        dialog.isCancelable = false
        dialog.show(childFragmentManager, InfoDialog.javaClass.name)
    }

    fun refreshStoreList() {
        // The count text is set before the adapter gets the new list; both read filteredStoreList.
        binding?.storeCount?.text = getStoreCountText()
        storeAdapter?.setStores(filteredStoreList)
        updateProceedButton()
        storeAdapter?.notifyDataSetChanged()
    }

    fun openManualSelection() {
        val ctx = requireContext()
        val modeLabel = StoreOrderUtils.getModeLabel(orderMode, ctx)

        AnalyticsEvents.trackOrderModeEvent(
            "select_manually_click", "map_page", modeLabel
        )

        returnStoreToParent(selectedStore, false)

        AnalyticsEvents.trackOrderModeEvent(
            "manual_page_view", "manual_page", modeLabel
        )
        EcommerceTracker.trackPageEvent(
            "map_based_pickup_manual_page_view", "manual_page", modeLabel
        )

        viewModel.setCartMenu(orderMode)
    }

    fun refreshVerticalStores() {
        // verticalStoreAdapter is created only in showStoreList; before that first call there is
        // nothing to refresh.
        if (::verticalStoreAdapter.isInitialized) {
            verticalStoreAdapter.notifyDataSetChanged()
        }
    }

    fun showHelpDialog() {
        val dialog = HelpDialog.newInstance()
        dialog.show(childFragmentManager, HelpDialog.javaClass.name)
    }

    fun setSearchVisible(visible: Boolean) {
        if (visible) {
            val ctx = requireContext()
            val mappedOmString = StoreOrderUtils.getModeLabel(orderMode, ctx)
            val permission = if (PermissionHelper.hasPermission(requireActivity(), PermissionConstant.PermissionType.LOCATION)) R.string.yes_event else R.string.no_event
            AnalyticsEvents.trackLocationChoice(
                "search_landmark_click", "map_page", mappedOmString, getString(permission), ""
            )
        }
        binding?.toolbarMap?.searchGroup?.visibility = if (visible) View.VISIBLE else View.GONE
        binding?.toolbarMap?.landmarkHint?.visibility = if (visible) View.GONE else View.VISIBLE
        if (visible) {
            binding?.toolbarMap?.searchInput?.requestFocus()
            showKeyboard()
        } else {
            hideKeyboard()
        }
    }

    fun validateStoreMenuIdTempMenuId() {
        // When offline, nothing is validated and the store fields are left unchanged.
        if (NetworkUtils.isNetworkAvailable()) {
            prepareStoreMenu()
            val store = selectedStore
            store?.let {
                val typeTriple = StoreOrderUtils.getModeCodes(orderMode)
                // The current menu config is read before the API call so the observer can compare
                // it with the new response.
                val menuConfig = viewModel.getMenuConfigDetailApi()

                // Update store fields before validation
                it.addressType = typeTriple.first
                it.addressSubType = typeTriple.second

                // Uses the addressType set just above, so the request matches the current order
                // mode.
                viewModel.hitMenuConfigDetailApi(it.storeId, it.addressType)
                    .observe(viewLifecycleOwner, Observer(StoreMenuValidation(menuConfig, this@MapStoreSelectionFragment, it)))
            }
        }
    }

    fun setEmptyState(showEmpty: Boolean) {
        if (showEmpty) {
            binding?.scanQrContainer?.emptyView?.visibility = View.VISIBLE
            binding?.mapGroup?.visibility = View.GONE
            binding?.countChangeBottom?.loadingView?.visibility = View.GONE
            binding?.toolbarMap?.clearButton?.visibility = View.GONE
            setListLoading(false)
            scheduleRefreshes()
        } else {
            binding?.scanQrContainer?.emptyView?.visibility = View.GONE
            binding?.mapGroup?.visibility = View.VISIBLE
            binding?.countChangeBottom?.loadingView?.visibility = View.VISIBLE
            binding?.toolbarMap?.clearButton?.visibility = View.VISIBLE
            storeAdapter?.let {
                // The list loading state is switched on again only when the adapter already holds
                // stores.
                if (it.itemCount > 0) {
                    setListLoading(true)
                }
            }
        }
    }

    override fun onStoreSelected(store: Store, position: Int) {
        if (storeAdapter != null) {
            if (storeAdapter!!.itemCount > 0) {
                // The adapter is re-synced first when its count no longer matches
                // filteredStoreList, so position refers to the current list.
                if (storeAdapter!!.itemCount != filteredStoreList.size) {
                    refreshStoreList()
                }
            }
        }
        setListLoading(true)
        toggleStoreInfoPanel(false)
        // Tapping the already selected store goes to handleSameStore and keeps selectedStore as it
        // is.
        selectedStore?.let {
            if (it.storeId != store.storeId) {
                selectedStore = store
                selectedStoreId = store.storeId
                showSelectedStore(store, position)
            } else {
                handleSameStore(store)
            }
        } ?: run {
            selectedStore = store
            selectedStoreId = store.storeId
            showSelectedStore(store, position)
        }
        updateProceedButton()
        // Runs after selectedStore is assigned, so the view model receives the new selection (or
        // the unchanged one).
        viewModel.updateSelectedStore(orderMode, selectedStore)
        refreshVerticalStores()
        trackStoreSelected()
    }

    override fun onCodeScanned(text: String?) {
        setLoadingIndicator(false)
        // listener must be set before a scan arrives; otherwise the assertion throws. The screen
        // is closed before the intent is processed.
        listener!!.closeScreen()
        val intent = StoreDetailIntent.create(text)
        intent.putExtra("isAutoOpenDetail", autoOpenDetail)
        locationViewModel.processIntent(intent)
    }

    fun showStoreList() {
        // Acts as a toggle: a visible list is hidden, and a hidden one is rebuilt and shown.
        if (binding?.verticalStoreList?.visibility == View.VISIBLE) {
            binding?.verticalStoreList?.visibility = View.GONE
            val up = false
            rotateArrow(up)
        } else {
            val up = true
            rotateArrow(up)
            val listener: PickupStoreAdapter.OnStoreClickListener = object :
                PickupStoreAdapter.OnStoreClickListener {
                override fun onStoreClicked(store: Store?, position: Int) {
                    // Only a click on the already selected store triggers onData. Any click hides
                    // the list.
                    if (store != null && store.isSelected) {
                        onData(store.storeId)
                    }
                    binding?.verticalStoreList?.visibility = View.GONE
                }
            }
            // A new adapter is built on each open, so it always holds the current
            // filteredStoreList.
            verticalStoreAdapter = StoreAdapter(viewModel.isArabic(), listener)
            verticalStoreAdapter.replaceStores(filteredStoreList)
            binding?.verticalStoreList?.visibility = View.VISIBLE
            binding?.verticalStoreList?.adapter = verticalStoreAdapter
        }
    }

    fun refreshByOrderMode() {
        // Mode 5 and mode 2 skip showMapMode; mode 2 only opens the store dialog.
        if (orderMode == 5) {
            updateProceedButton()
            updateSelectedStoreAddress()
        } else if (orderMode == 2) {
            showStoreDialogForMode()
        } else {
            updateSelectedStoreAddress()
            showMapMode() // Ensure map mode is shown
        }
    }

    override fun showStoreDialog() {
        // Any earlier extra detail is dropped before a new dialog opens. selectedStore must be
        // set, or the assertion throws.
        extraDetail = null
        OrderModeDialog.
            newInstance(orderMode, selectedStore!!, this)
            .show(childFragmentManager, OrderModeDialog.javaClass.name)
    }


}
