package com.sydevan.me.mapbasedstoreselection.ui

import android.location.Location
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import com.sydevan.gms.map.AmericanaMap
import com.sydevan.gms.map.LatLng
import com.sydevan.me.ui.home.location.addlocation.CarhopFragment
import com.sydevan.me.ui.home.location.addlocation.DeliveryPickupFragment
import com.sydevan.me.ui.home.location.dinein.DineInFragment
import com.sydevan.me.ui.home.location.drivethru.DriveThruFragment
import com.sydevan.me.util.AppCommonUtils
import com.google.android.libraries.places.api.model.AutocompletePrediction
import com.torlevex.api.model.address.PickupLocation
import com.torlevex.api.model.address.Store
import com.torlevex.permissionutil.constants.PermissionConstant
import com.torlevex.qr.ui.QRCodeReaderView
import com.qtr.hardeesburger.fastfood.R
import app.core.common.shared.lib.dialogs.AddressHolder
import t.tc.mtm.slky.cegcp.dialogs.AddressListener
import t.tc.mtm.slky.cegcp.dialogs.AddressSelectionViewModel
import app.core.common.shared.lib.dialogs.AnalyticsLogger
import app.core.common.shared.lib.dialogs.AnalyticsLogger2
import t.tc.mtm.slky.cegcp.dialogs.BaseFragment
import app.core.common.shared.lib.dialogs.BottomSheetController
import t.tc.mtm.slky.cegcp.dialogs.CartDialogs
import t.tc.mtm.slky.cegcp.dialogs.DialogActionListener
import t.tc.mtm.slky.cegcp.dialogs.HomeActionListener
import t.tc.mtm.slky.cegcp.dialogs.HomeLocationListener
import t.tc.mtm.slky.cegcp.dialogs.MapDeliveryPickupBinding
import app.core.common.shared.lib.dialogs.MapViewHelper
import t.tc.mtm.slky.cegcp.dialogs.PermissionHelper
import app.core.common.shared.lib.dialogs.PlaceSearchHelper
import t.tc.mtm.slky.cegcp.dialogs.PlaceSuggestionAdapter
import app.core.common.shared.lib.dialogs.QrScanListener
import t.tc.mtm.slky.cegcp.dialogs.ResponseListener
import t.tc.mtm.slky.cegcp.dialogs.StoreAdapter
import t.tc.mtm.slky.cegcp.dialogs.StoreMapController
import app.core.common.shared.lib.dialogs.StoreMapListener
import t.tc.mtm.slky.cegcp.dialogs.StoreOrderUtils
import app.core.common.shared.lib.dialogs.StoreSelectionListener

class MapStoreSelectionFragment : BaseFragment(), MapViewHelper.OnMapReadyCallback2, View.OnClickListener,
    HomeActionListener, HomeLocationListener, DialogActionListener, ResponseListener,
    AddressListener, StoreMapListener, PlaceSearchHelper.Listener, StoreSelectionListener, AdapterView.OnItemClickListener,
    QRCodeReaderView.OnQrResultListener, QrScanListener, CartDialogs.ConfirmListener,
    AmericanaMap.OnMapClickListener, AmericanaMap.OnMarkerClickListener {

    lateinit var viewModel: AddressSelectionViewModel
    var bottomSheet: BottomSheetController? = null
    var addressHolder: AddressHolder? = null
    var binding: MapDeliveryPickupBinding? = null
    var currentLocation: Location? = null
    var dialogHelper: StoreAdapter? = null
    var mapManager: StoreMapController? = null
    var selectedCityName2: String? = null
    var selectedStore: Store? = null
    var storeAdapter: PlaceSearchHelper? = null
    var hasSearchQuery: Boolean = false
    var isFirstLoad: Boolean = false
    var counter: Int = 0
    var manualCitySelectionMap: HashMap<String, ArrayList<Store>>? = null
    var dialogShown: Boolean = false
    var storesRequested: Boolean = false
    var sortByDistance: Boolean = false
    var hasLocationPermission: Boolean = false
    var autoCenterMap: Boolean = true

    lateinit var filteredStoreList: ArrayList<Store>
    var cityId: Int = -1
    var orderMode: Int = -1
    lateinit var pickupList: ArrayList<PickupLocation>

    var MAX_DISTANCE_METERS: Int = 10
    var cityCountThreshold: Int = 100
    var searchText: String = ""
    var carhopDescription: String = ""
    var pendingRefresh: Boolean = false
    var selectedStoreId2: Int = -1
    var locationSource: String = ""

    var selectedCityName: String? = null

    override fun onNegativeBtnClick() {
        viewModel.trackPopupAction(orderMode, "ClickedOnCancel", "ViewLocationAlertPopup")
        // orderMode 1 is logged as store pickup; any other mode as carhop.
        viewModel.trackLocationEvent("UseMyLocation", if (orderMode == 1) "Pickup(Store)" else "Pickup(CarHop)")
        // Reopens the bottom list only if it is currently gone.
        if (binding?.bottomStoreList?.visibility == View.GONE) {
            showBottomStoreList(true)
        }
    }

    override fun onPause() {
        super.onPause()
        binding?.scanQrContainer?.qrReaderView?.pauseScanner()
        // Paired with onResume, so the holder does not call back while paused.
        addressHolder?.setListener(null)
    }

    override fun onPositiveBtnClick() {
        viewModel.trackPopupAction(orderMode, "ClickedOnSettings", "ViewLocationAlertPopup")
        gotoSettings()
    }

    override fun onResume() {
        super.onResume()

        binding?.scanQrContainer?.qrReaderView?.let {
            if (it.visibility == View.VISIBLE) {
                // bottomSheet must be non-null whenever the scanner view is visible.
                it.resumeScanner(
                    activity,
                    bottomSheet!!.isShowing(),
                    AppCommonUtils.buildAppConfigParams(bottomSheet!!.getDefaultCountry(), "kfcksa")
                )
            }
            // Registered whenever the scanner view exists, whether or not it is visible.
            addressHolder?.setListener(this)
        }
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Resets the flag for each new view.
        dialogShown = false

        // Details, list and empty state start hidden before any setup runs.
        showStoreDetails(false)
        showStoreList(false)

        showEmptyState(false)
        setupViews()
        setupClickListeners()
        setupSearch()
        setupArguments()
        setupObservers()
        setupMap()
        loadStores()
        setupBottomSheet()
        setupQrScanner()
        setupPermissions()

        // The same page view goes to both analytics loggers with the same order-mode name.
        AnalyticsLogger2.logEvent("mapbased_page_view", "map_page", StoreOrderUtils.getOrderModeName(orderMode, requireContext()))
        AnalyticsLogger.instance.trackPageEvent("map_based_page_view", "map_page", StoreOrderUtils.getOrderModeName(orderMode, requireContext()))
    }

    override fun onSearchCleared() {
        updateCityView("", false)
        updateLandmarkView("", false)
        showSuggestionList(false)
        // Clearing the search re-enables auto-centering and locates the user again.
        autoCenterMap = true
        fetchCurrentLocation()
    }

    /**
     * Hiding restores the placeholder label, hint and plain background.
     */
    fun updateLandmarkView(s: String?, shown: Boolean) {
        if (shown) {
            binding?.toolbarMap?.landmarkLayout?.visibility = View.VISIBLE
            binding?.toolbarMap?.landmarkContainer?.setBackgroundResource(R.drawable.drawable_white_9corner_blackborder)
            binding?.toolbarMap?.landmarkLabel?.text = s
        } else {
            binding?.toolbarMap?.landmarkLayout?.visibility = View.GONE
            binding?.toolbarMap?.landmarkIcon?.visibility = View.GONE
            binding?.toolbarMap?.landmarkContainer?.setBackgroundResource(R.drawable.drawable_white_9)
            binding?.toolbarMap?.landmarkLabel?.text = getString(R.string.search_landmark)
            binding?.toolbarMap?.landmarkInput?.hint = getString(R.string.search_landmark)
        }
    }

    fun setCityNameById(cityId: Int) {
        // Does nothing until pickupList is set and non-empty, so selectedCityName and searchText
        // keep their old values.
        if (!::pickupList.isInitialized || pickupList.isEmpty()) return

        for (pickupLocation in pickupList) {
            if (pickupLocation.cityId == cityId) {
                val cityName: String = if (viewModel.isArabic()) {
                    pickupLocation.cityNameAr
                } else {
                    pickupLocation.cityName
                }
                selectedCityName = cityName

                // Long city names are cut to 20 characters for display
                searchText = if (cityName.length > 20) {
                    cityName.substring(0, 20) + ".."
                } else {
                    cityName
                }
                // Only the first pickup location with this cityId is used.
                break
            }
        }
    }

    override fun onShowQrAlert(message: String?, storeId: String?, storeName: String?, storeAddress: String?, m: QRCodeReaderView.AlertCallback?) {
        CartDialogs.showQrAlert(context, message, storeId, storeName, storeAddress, DialogCallbackAdapter(m))
    }

    fun showUserLocation(zoom: Boolean) {
        currentLocation?.let {
            mapManager?.drawUserLocation(it, zoom)
        }
    }

    override fun onQrCodeScanned(currency: String?, countryCode: String?, mobileNumber: String?, customerId: String?) {
        // The address is updated first; tracking then runs only when both bottomSheet and
        // selectedStore are set.
        viewModel.updateAddress(null, selectedStore, "QR-code", "PICKUP")
        bottomSheet?.let {
            selectedStore?.let { store ->
                it.trackPickup(currency, countryCode, mobileNumber, customerId, "PICKUP",
                    store.storeId, store.localizedName, store.cityId, getCityName(store.cityId))
                if (countryCode != null) {
                    countryCode == "InValidQR"
                }
            }
        }
    }

    fun centerMapOnLocation() {
        val location = currentLocation
        // inside is true only when a location exists and the first value of the service-area pair
        // is true.
        val inside = location != null &&
            StoreOrderUtils.isInsideServiceArea(location.latitude, location.longitude).first

        // Outside the service area or without a location, the default position is used
        val targetLatLng = if (inside) {
            // The force-unwrap relies on inside being true only for a non-null location.
            LatLng(location!!.latitude, location.longitude)
        } else {
            val fallbackLat = viewModel.getDefaultLat().toDouble()
            val fallbackLng = viewModel.getDefaultLng().toDouble()
            LatLng(fallbackLat, fallbackLng)
        }

        // Old markers are cleared first so only the new position marker remains.
        mapManager?.clearMarkers()
        mapManager?.addLocationMarker(requireContext(), targetLatLng.latitude, targetLatLng.longitude)
        moveCamera(targetLatLng)
    }

    fun resetToMyLocation(fromPermDenied: Boolean) {
        autoCenterMap = true
        showStoreList(false)
        mapManager?.clearMarkers()

        // A denial result still triggers a location fetch; otherwise the permission decides.
        // Without it, the user marker is reset and stores load around the default position.
        when {
            fromPermDenied -> fetchCurrentLocation()
            PermissionHelper.isGranted(activity, PermissionConstant.PermissionType.LOCATION) -> fetchCurrentLocation()
            !PermissionHelper.isGranted(activity, PermissionConstant.PermissionType.LOCATION) -> {
                resetUserLocation()
                showUserLocation(false)
                val fallbackLat = viewModel.getDefaultLat().toDouble()
                val fallbackLng = viewModel.getDefaultLng().toDouble()
                loadStoresNear(fallbackLat, fallbackLng)
            }
        }
    }

    fun requestPickupStores() {
        autoCenterMap=false
        showProgressDialog()
        viewModel.fetchPickupStores()
        // Set after the request starts and passed to the parent when a store is chosen.
        storesRequested = true
    }

    fun onStoreSelected(store: Store, canOpenNext: Boolean) {
        // Reset to false each time the view is created.
        dialogShown = true

        // Hand the chosen store to the hosting screen
        when (val parent = parentFragment) {
            is DeliveryPickupFragment -> parent.onMapStoreSelected(store, cityId, canOpenNext, storesRequested)
            is CarhopFragment -> parent.onMapStoreSelected(store, cityId, canOpenNext, storesRequested)
            is DineInFragment -> parent.onMapStoreSelected(store, cityId, canOpenNext, storesRequested)
            is DriveThruFragment -> parent.onMapStoreSelected(store, cityId,canOpenNext, storesRequested)
        }
    }

    companion object Factory {
        /**
         * carhopDescription may be null and is stored as is under its key.
         */
        fun newInstance(pickupOption: Int, city: Int, storeId: Int, carhopDescription: String?) = MapStoreSelectionFragment().apply {
            val bundle = Bundle()
            bundle.putInt("STORE_ID", storeId)
            bundle.putInt("CITY_ID", city)
            bundle.putInt("selectedOrderMode", pickupOption)
            bundle.putString("CARHOP_DESCRIPTION", carhopDescription)
            arguments = bundle
        }
    }


    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        hideKeyboard()
        showSuggestionList(false)
        locationSource = "landmark"
        val item = parent?.adapter?.getItem(position)
        // City-list rows are plain Strings, while place suggestions are AutocompletePrediction
        // objects whose primary text is used.
        val selectedValue = if (item is String) {
            item
        } else {
            (item as AutocompletePrediction).getPrimaryText(null).toString()
        }

        selectedCityName = selectedValue
        searchText = selectedValue

        // The city branch runs only when map city selection is enabled, the city map is loaded and
        // the tapped list is not the place-suggestion list; every other tap is treated as a
        // landmark search.
        if (viewModel.isMapCitySelectionEnable() && manualCitySelectionMap != null && parent?.adapter !is PlaceSuggestionAdapter) {
            if(!hasLocationAccess()){
                resetUserLocation()
                showUserLocation(false)
            }
            updateCityView(selectedCityName!!, true)
            showCityList(false)

            // The chosen name is expected to be a key of manualCitySelectionMap, because the
            // lookup is force-unwrapped.
            if (manualCitySelectionMap!![selectedCityName]!!.isNotEmpty()) {
                var pickupCityId: PickupLocation? = null
                 // Either the English or the Arabic name may match, and the first match wins; if
                 // none matches, cityId keeps its earlier value.
                 for (pickupLocation in pickupList) {
                     if (pickupLocation.cityName == selectedCityName || pickupLocation.cityNameAr == selectedCityName) {
                         pickupCityId = pickupLocation
                         break
                     }
                 }
                if (pickupCityId != null) {
                    cityId = pickupCityId.cityId
                }
            } else {
                showNoStoresView()
                showStoreList(false)
            }

            // Even when the city has stores, none may serve the current orderMode, which shows the
            // no-service view instead of a list.
            if (StoreOrderUtils.hasNoStoresForMode(manualCitySelectionMap!![selectedCityName]!!, orderMode)) {
                showNoServiceView()
            } else {
                filteredStoreList = StoreOrderUtils.filterStores(manualCitySelectionMap!![selectedCityName]!!,
                    currentLocation, requireContext(), orderMode, sortByDistance) as ArrayList<Store>
                mapManager?.setStores(filteredStoreList, requireContext())
                // The previous selection is dropped because the store list has just been replaced.
                selectedStore = null
                showStoreList(true)
                updateStoreMarkers()
                updateStoreHeader()
            }

        } else {
            // Items reaching this branch are expected to be AutocompletePrediction; the cast does
            // not accept a String.
            val selectedPlace = parent?.adapter?.getItem(position) as AutocompletePrediction
            val selectedLocation = selectedPlace.getPrimaryText(null).toString()
            searchText = selectedLocation
            hasSearchQuery = true

            // storeAdapter must already be set here, since it is force-unwrapped.
            storeAdapter!!.fetchPlaceDetails(selectedPlace.placeId)
            if (binding != null && binding?.toolbarMap != null) {
                // Moves the cursor to the end of the chosen text.
                binding?.toolbarMap?.landmarkInput?.setSelection(searchText.length)
            }
            hideKeyboard()

            showLandmarkList(false)

            updateLandmarkView(searchText, true)
            AnalyticsLogger2.logSearchEvent("choose_landmark", "map_page", StoreOrderUtils.getOrderModeName(orderMode, requireContext()), selectedCityName2,
                searchText
                )
            logEventAction(searchText)
        }
    }

}
