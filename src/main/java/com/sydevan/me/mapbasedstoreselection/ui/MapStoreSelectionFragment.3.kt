package com.sydevan.me.mapbasedstoreselection.ui

import android.content.Intent
import android.location.Location
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.view.animation.RotateAnimation
import android.widget.AdapterView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper
import androidx.recyclerview.widget.p
import com.sydevan.gms.location.LocationUtils
import com.sydevan.gms.map.AmericanaMap
import com.sydevan.gms.map.LatLng
import com.sydevan.me.ui.home.location.addlocation.DeliveryPickupFragment
import com.sydevan.me.util.AppCommonUtils
import com.google.android.libraries.places.api.model.AutocompletePrediction
import com.google.android.libraries.places.api.model.Place
import com.torlevex.api.db.entity.cart.CartTable
import com.torlevex.api.model.address.Store
import com.torlevex.api.model.dpod.MenuConfigModel
import com.torlevex.permissionutil.constants.PermissionConstant
import com.torlevex.qr.ui.QRCodeReaderView
import com.qtr.hardeesburger.fastfood.R
import app.core.common.shared.lib.dialogs.AddressHolder
import t.tc.mtm.slky.cegcp.dialogs.AddressListener
import t.tc.mtm.slky.cegcp.dialogs.AddressSelectionViewModel
import t.tc.mtm.slky.cegcp.dialogs.AnalyticsEvents2
import t.tc.mtm.slky.cegcp.dialogs.BaseFragment
import t.tc.mtm.slky.cegcp.dialogs.CartDialogs
import app.core.common.shared.lib.dialogs.CityAdapter
import app.core.common.shared.lib.dialogs.CountryCheckCallback
import t.tc.mtm.slky.cegcp.dialogs.DialogActionListener
import t.tc.mtm.slky.cegcp.dialogs.HomeActionListener
import t.tc.mtm.slky.cegcp.dialogs.HomeLocationListener
import t.tc.mtm.slky.cegcp.dialogs.MapDeliveryPickupBinding
import t.tc.mtm.slky.cegcp.dialogs.MapFragmentHelper
import app.core.common.shared.lib.dialogs.MapSearchListener
import t.tc.mtm.slky.cegcp.dialogs.NetworkUtils2
import t.tc.mtm.slky.cegcp.dialogs.OrderDetailDialog
import t.tc.mtm.slky.cegcp.dialogs.PermissionHelper
import t.tc.mtm.slky.cegcp.dialogs.PlaceSuggestionAdapter
import t.tc.mtm.slky.cegcp.dialogs.ResponseListener
import app.core.common.shared.lib.dialogs.SharedViewModel
import app.core.common.shared.lib.dialogs.StoreActionListener
import app.core.common.shared.lib.dialogs.StoreCardAdapter
import app.core.common.shared.lib.dialogs.StoreListListener
import t.tc.mtm.slky.cegcp.dialogs.StoreMapController
import t.tc.mtm.slky.cegcp.dialogs.StoreOrderUtils
import app.core.common.shared.lib.dialogs.StoreSelectionHelper

class MapStoreSelectionFragment :
        BaseFragment(),
        MapFragmentHelper.OnMapReadyCallback2,
        View.OnClickListener,
        ResponseListener,
        HomeActionListener,
        HomeLocationListener,
        DialogActionListener,
        StoreListListener,
        AddressListener,
        StoreSelectionHelper.Callback,
        StoreActionListener,
        AdapterView.OnItemClickListener,
        QRCodeReaderView.QrResultListener,
        MapSearchListener,
        CartDialogs.ConfirmListener, AmericanaMap.MapListener, AmericanaMap.CameraListener {
    /**
     * Factory for creating a new instance of MapStoreSelectionFragment with arguments.
     */
    companion object {
        fun newInstance(
                selectedOrderMode: Int,
                cityId: Int,
                storeId: Int,
                carhopNote: String?
        ): MapStoreSelectionFragment {
            val fragment =
                    MapStoreSelectionFragment().apply {
                        val args =
                                Bundle().apply {
                                    putInt("CITY_ID", cityId)
                                    putInt("STORE_ID", storeId)
                                    putInt("selectedOrderMode", selectedOrderMode)
                                    // The carhop note may be null and is stored as such.
                                    putString("CARHOP_DESCRIPTION", carhopNote)
                                }
                        arguments = args
                    }
            return fragment
        }
    }

    fun updateProceedButton() {
        selectedStore?.let {
            // Status type 1 marks a store that is temporarily unavailable
            if (it.storeStatusType == 1) {
                binding?.proceedButton?.isEnabled = false
                binding?.proceedButton?.text = getString(R.string.store_temp_unavailable_btn)
            } else {
                binding?.proceedButton?.isEnabled = true
                binding?.proceedButton?.text = getString(R.string.proceed)
            }
        }
                ?: run {
                    binding?.proceedButton?.isEnabled = false
                    binding?.proceedButton?.text = getString(R.string.store_temp_unavailable_btn)
                }
    }
    var cameraMoved = false
    var placeSearched = false
    var dialogShown = false
    lateinit var viewModel: AddressSelectionViewModel
    var sharedViewModel: SharedViewModel? = null
    var addressHolder: AddressHolder? = null
    var binding: MapDeliveryPickupBinding? = null
    var map: AmericanaMap? = null
    var currentLocation: Location? = null
    var countryCheckPending = false
    var searchFromMap = false
    var isFirstLoad = false
    var justSelected = false
    var isPickupFlow = false
    var selectedStore: Store? = null
    var selectedCityName: String? = null
    /**
     * -1 means no store is chosen.
     */
    var selectedStoreId2 = -1
    var pendingStoreId = -1
    /**
     * -1 until read from the arguments.
     */
    var orderMode = -1
    var cityId = -1
    var selectedStoreId = -1
    var defaultZoom = 10
    var searchDelay = 1000
    var searchText = ""
    /**
     * This must be assigned before onStatus is called. Only selectNearestStore checks it first.
     */
    lateinit var filteredStoreList: ArrayList<Store>
    var manualCitySelectionMap: HashMap<String, ArrayList<Store>>? = null
    var listener: DeliveryPickupFragment.DeliveryPickupListener? = null
    var cityAdapter: CityAdapter? = null

    var mapManager: StoreMapController? = null
    var storeAdapter: StoreSelectionHelper? = null


    override fun onTrackEvent(eventAction: String) {
        viewModel.saveMenuSelection(orderMode, eventAction)
    }


    override fun onPlaceSelected(place: Place?) {
        place?.latLng?.let { latLng ->
            selectedStoreId2 = -1
            currentLocation =
                    Location("").apply {
                        latitude = latLng.latitude
                        longitude = latLng.longitude
                    }
            cameraMoved = true
            placeSearched = true

            setLoadingIndicator(false)
            // The map is cleared before the marker is added, so only the searched place stays
            // marked.
            mapManager?.clearMap()
            mapManager?.addMarkerAt(requireContext(), latLng.latitude, latLng.longitude)
            moveCamera(LatLng(latLng.latitude, latLng.longitude), 15f)
            fetchNearestStore(latLng.latitude, latLng.longitude)
        }
    }

    fun proceedWithSelectedStore() {
        selectedStore?.let {
            // The info panel is hidden before proceeding. A store blocked for the current order
            // mode shows the unavailable dialog instead.
            if (!StoreOrderUtils.isOrderModeBlocked(it, orderMode)) {
                toggleStoreInfoPanel(false)
                onStoreProceed(it)
                return
            }
            showModeUnavailableDialog()
        }
    }

    // Request code 100 is used for the location permission, 101 for the camera permission
    override fun onPermissionRequested(requestCode: Int) {
        when (requestCode) {
            100 -> {
                LocationUtils.getInstance(requireActivity()).getLocation(this)
            }
            101 -> {
                // The camera is only started while the activity is not finishing and the
                // permission is actually held.
                if (!requireActivity().isFinishing &&
                        PermissionHelper.isGranted(requireActivity(), PermissionConstant.PermissionType.CAMERA)) {
                    binding?.qrScanner?.qrCodeReaderView?.startCamera(
                            activity,
                            sharedViewModel!!.isPermissionDenied(),
                            AppCommonUtils.isSameCountry(sharedViewModel!!.defaultCountry, "kfcksa")
                    )
                }
            }
        }
    }

    fun resetStoreSelection(fetchLocation: Boolean) {
        selectedCityName = ""
        searchText = ""
        cityId = -1
        dialogShown = false
        selectedStore = null
        clearSearchText()
        updateCitySelection("", false)
        viewModel.showCountryErrorDialog(false)
        viewModel.showServiceCountryErrorDialog(false)
        // With true, the map falls back to the view model's default coordinates and pickup stores
        // are reloaded. With false, the permission-driven location path is used instead.
        if (fetchLocation) {
            setDefaultLocation()
            loadStoreImage(true)
            viewModel.loadPickupLocations()
        } else {
            handleLocationPermission(false)
        }
    }

    override fun onRetry() {

        refreshStores()
    }

    fun requestLocation() {
        if (PermissionHelper.isGranted(requireActivity(), PermissionConstant.PermissionType.LOCATION)) {
            // locationUtils is lateinit and must be assigned before this runs, or an exception is
            // thrown. Request code 100 routes the grant back to onPermissionRequested.
            locationUtils.getLocation(this)
        } else {
            PermissionHelper.requestPermission(
                requireActivity(),
                PermissionConstant.PermissionType.LOCATION,
                100,
                this
            )
        }
    }

    override fun onCameraPermissionResult(shouldShowRationale: Boolean) {
        if (PermissionHelper.isGranted(activity, PermissionConstant.PermissionType.CAMERA)) {
            onPermissionRequested(101)
        } else {
            // After an earlier denial, the app details settings screen is opened with request code
            // 102 instead of the system prompt.
            if (sharedViewModel!!.isPermissionDenied()) {
                val intent = Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                val uri = Uri.fromParts("package", requireActivity().packageName, null)
                intent.data = uri
                startActivityForResult(intent, 102)
            } else {
                if (shouldShowRationale) {
                    PermissionHelper.requestWithoutDialog(
                        requireActivity(),
                        PermissionConstant.PermissionType.CAMERA,
                        101
                    )
                } else {
                    PermissionHelper.requestPermission(
                        requireActivity(),
                        PermissionConstant.PermissionType.CAMERA,
                        101,
                        this
                    )
                }
            }
        }
    }

    /**
     * The isAdded check must stay first, because requireContext below throws once the fragment is
     * detached. filteredStoreList must already be assigned here, since it is not checked the way
     * selectNearestStore checks it.
     */
    override fun onStatus(storeId: Int, distance: String) {
        if (!isAdded) return

        val size = filteredStoreList.size
        for (index in 0 until size) {
            val store = filteredStoreList[index]
            // Only the first store with a matching id is updated. The break stops the loop, so a
            // duplicate id later in the list keeps its old distance.
            if (store.storeId != storeId) continue
            store.distance = distance
            mapManager?.focusStore(requireContext(), store)

            // Update only the affected item
            storeAdapter2?.notifyItemChanged(index)
            break
        }
    }

    fun moveCamera(latLng: LatLng?, zoom: Float) {
        // Does nothing when detached, when the map is not ready yet, or when latLng is null.
        if ((activity != null) && (view != null)) {
            if (map != null && latLng != null) {
                mapManager?.moveCamera(latLng, zoom)
            }
        }
    }

    fun rotateArrow(shouldRotate: Boolean) {
        val rotate =
                if (shouldRotate) {
                    // The arrow rotates about its own centre (pivot 0.5, 0.5): 0°→180° to open and
                    // 180°→0° to close.
                    RotateAnimation(
                            0f,
                            180f,
                            RotateAnimation.RELATIVE_TO_SELF,
                            0.5f,
                            RotateAnimation.RELATIVE_TO_SELF,
                            0.5f
                    )
                } else {
                    RotateAnimation(
                            180f,
                            0f,
                            RotateAnimation.RELATIVE_TO_SELF,
                            0.5f,
                            RotateAnimation.RELATIVE_TO_SELF,
                            0.5f
                    )
                }

        rotate.interpolator = DecelerateInterpolator()
        rotate.repeatCount = 0
        rotate.duration = 300
        // fillAfter keeps the arrow at its end angle. Without it, the arrow snaps back to 0° after
        // the 300 ms turn.
        rotate.fillAfter = true
        binding?.outletDropDown?.startAnimation(rotate)
    }

    fun selectNearestStore() {
        if (!::filteredStoreList.isInitialized) return
        // Displacement 0 is left out of the minimum. The method returns without selecting anything
        // when the list is empty or every store has displacement 0.
        val minDistance = filteredStoreList.filter { it.displacement != 0f }.minOfOrNull { it.displacement } ?: return
        // Only a store with status type 2 is chosen. If the closest store has any other status,
        // nothing is selected, even when a farther store has type 2. Example: displacements 0, 1.2
        // and 3.5 give a minimum of 1.2. Zero is skipped, and only a type-2 store at 1.2 can be
        // picked.
        val nearestStore = filteredStoreList.filter { it.displacement == minDistance && it.storeStatusType == 2 }.firstOrNull()

        nearestStore?.apply {
            isSelected = true
            onData(storeId)
        }
    }

    fun showStoreDialog2() {
        // Any extra detail from an earlier dialog is discarded before a new one is created.
        extraDetail = null
        val frag = OrderDetailDialog.Companion.create(orderMode = orderMode, actionListener = this)
        frag.show(childFragmentManager, OrderDetailDialog.Companion.javaClass.name)
    }

    fun setupStoreList() {
        binding?.storesList?.layoutManager = LinearLayoutManager(binding?.root?.context, RecyclerView.HORIZONTAL, false)
        val isAr = viewModel.isArabic()
        val screenWidth = displayMetrics.widthPixels
        val hasDineIn = viewModel.isServiceAvailable()
        storeAdapter2 = StoreCardAdapter(isAr, screenWidth, hasDineIn, this)
        binding?.storesList?.adapter = storeAdapter2

        val snapHelper: SnapHelper = p()
        snapHelper.attachToRecyclerView(binding?.storesList)

        binding?.storesList?.l(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {

                super.onScrollStateChanged(recyclerView, newState)
                // Selection analytics are recorded once, when a swipe settles, not on every scroll
                // frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    viewModel.updateSelection(orderMode, "SwipeStores")
                }
            }
        })
    }

    override fun onDirectionsClick(store: Store) {

        val modeLabel = StoreOrderUtils.modeLabel(orderMode, requireContext())
        AnalyticsEvents2.trackStoreSelection(
                action = "get_direction_click",
                label = "map_page",
                mode = modeLabel,
                storeId = store.storeId,
                storeName = store.nameEn,
        )

        viewModel.updateSelection(orderMode, "ClickedOnDirections")
        onLocationSelected(store.location)
    }

    var cartItems: List<CartTable>? = null

    var storeAdapter2: StoreCardAdapter? = null

    fun fetchMenuPriceConfig(store: Store, menuConfig: MenuConfigModel) {
        val priceConfigModel = viewModel.getPriceConfigApi()
        // priceConfigModel is read once before observing, so a later change to it is not picked up
        // here. Each non-null menu response emits selectStore again.
        viewModel.hitMenuConfigApi(store.storeId, store.addressType).observe(viewLifecycleOwner) { menuConfigResponse ->
            if (menuConfigResponse != null && priceConfigModel != null) {
                selectStore(store)
            }
        }
    }


    // Override for listener callbacks
    override fun onSearchCleared() {

    }
    var storesLoaded = false
    override fun onAddressResolved(countryName: String?, callback: CountryCheckCallback?) {
        // callback must not be null, because the !! throws before any result is delivered.
        callback!!.onResult(AppCommonUtils.isCountryConfigured(countryName))
    }

    fun selectStore(store: Store) {
        // When offline, nothing happens: no loader is shown and no address is loaded.
        if (NetworkUtils2.isNetworkAvailable()) {
            showLoader(true)
            viewModel.loadStoreAddress(store, StoreOrderUtils.mapOrderMode(orderMode), "Map")
        }
    }

    fun setDefaultLocation() {
        currentLocation = Location("")
        currentLocation?.longitude = viewModel.defaultLng.toDouble()
        currentLocation?.latitude = viewModel.defaultLat.toDouble()
    }

    override fun onPredictionsReceived(predictions: List<AutocompletePrediction>?) {

        if (!predictions.isNullOrEmpty()) {
            val context = requireContext()
            val dataToDisplay = when {
                // At most four suggestions are shown. Seven predictions display as the first four,
                // in the order received.
                predictions.size > 4 -> predictions.subList(0, 4)
                else -> predictions
            }

            val suggestionAdapter = PlaceSuggestionAdapter(
                context,
                R.layout.item_map_place_search,
                dataToDisplay,
                searchFromMap,
                this@MapStoreSelectionFragment
            )
            binding?.toolbarMap?.searchInput?.apply {
                setAdapter(suggestionAdapter)
                showDropDown()
            }
            setSearchLoading(false)
            setSearchResultsVisible(false)
            setCityHeaderVisible(false)
        } else {
            setCityHeaderVisible(false)

            // When nothing is predicted, the results area stays hidden right after a selection so
            // the empty state does not flash.
            setSearchResultsVisible(!justSelected)
        }

    }

    fun clearSelection() {
        hideProgressDialog()
        cityId = -1
        selectedStoreId = -1
        binding?.toolbarMap?.searchInput?.setText("")
        updateCitySelection(cleared = false)
        setSearchLoading(false)
        showNoStoreView(false)
        updateModeSelection(false)
        cameraMoved = true
        loadStores()

        listener?.resetCountryState()
        viewModel.changeCountry()
        if (isPickupFlow) {
            listener?.showPickupOptions(true)
        } else {
            viewModel.userProfileUpdatedData.observe(viewLifecycleOwner) { }
            // The sync flag is true only when the cart holds at least one item. A null cart counts
            // as empty.
            viewModel.syncAddress(cartItems != null && cartItems!!.size > 0)
        }
        listener?.clearStoreState()
        showNoResultsText()
        // With the map turned off, the cleared state is handed straight back to the parent.
        if (!viewModel.mapEnabled) {
            returnStoreToParent(null, true)
        }
        loadStoreImage(true)
    }

    lateinit var locationUtils: LocationUtils

    var extraDetail: String? = null

}
