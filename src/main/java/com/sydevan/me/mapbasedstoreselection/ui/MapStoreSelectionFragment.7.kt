package com.sydevan.me.mapbasedstoreselection.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.location.Location
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import androidx.lifecycle.ViewModelProviders
import com.sydevan.gms.location.LocationUtils
import com.sydevan.gms.map.AmericanaMap
import com.sydevan.me.ui.ReviewCartDialog
import com.sydevan.me.ui.home.location.addlocation.DeliveryPickupFragment
import com.sydevan.me.util.AppCommonUtils
import com.torlevex.api.db.entity.cart.CartTable
import com.torlevex.api.model.address.PickupLocation
import com.torlevex.api.model.address.Store
import com.torlevex.qr.ui.QRCodeReaderView
import com.qtr.hardeesburger.fastfood.R
import t.tc.mtm.slky.cegcp.dialogs.AddressListener
import t.tc.mtm.slky.cegcp.dialogs.AddressSelectionViewModel
import app.shared.core.common.lib.dialogs.AddressUpdateHelper
import app.shared.core.common.lib.dialogs.AddressUpdateListener
import app.shared.core.common.lib.dialogs.AddressViewModelFactory
import t.tc.mtm.slky.cegcp.dialogs.BaseFragment
import t.tc.mtm.slky.cegcp.dialogs.CartDialogs
import t.tc.mtm.slky.cegcp.dialogs.DialogActionListener
import t.tc.mtm.slky.cegcp.dialogs.HomeActionListener
import t.tc.mtm.slky.cegcp.dialogs.HomeLocationListener
import t.tc.mtm.slky.cegcp.dialogs.LocationRepo
import t.tc.mtm.slky.cegcp.dialogs.MapDeliveryPickupBinding
import t.tc.mtm.slky.cegcp.dialogs.MapFragmentHelper
import app.shared.core.common.lib.dialogs.PickupLocationListener
import t.tc.mtm.slky.cegcp.dialogs.ProductTextUtils
import t.tc.mtm.slky.cegcp.dialogs.ResponseListener
import t.tc.mtm.slky.cegcp.dialogs.SessionManager
import t.tc.mtm.slky.cegcp.dialogs.StoreAdapter
import app.shared.core.common.lib.dialogs.StoreHelper
import t.tc.mtm.slky.cegcp.dialogs.StoreMapController
import t.tc.mtm.slky.cegcp.dialogs.StoreOrderUtils
import app.shared.core.common.lib.dialogs.StoreSearchHelper
import app.shared.core.common.lib.dialogs.StoreSelectionListener
import java.util.ArrayList
import java.util.HashMap

/**
 * [MapStoreSelectionFragment] - UI fragment handling map, filters and store selection.
 */
class MapStoreSelectionFragment : BaseFragment(), MapFragmentHelper.OnMapReadyCallback2,
    View.OnClickListener, ResponseListener, HomeActionListener, HomeLocationListener,
    DialogActionListener, StoreSelectionListener, AddressListener, StoreHelper.Callback,
    PickupLocationListener, AdapterView.OnItemClickListener, QRCodeReaderView.OnQRCodeReadListener,
    AddressUpdateListener, CartDialogs.ConfirmListener,
    AmericanaMap.OnCameraIdleListener, AmericanaMap.OnCameraMoveListener {

    /**
     * Tuning values passed unchanged to StoreOrderUtils.selectStores on each filter.
     */
    private var minQueryLength = 5
    private var defaultZoom = 7
    private var maxResults = 10
    private var cityCountThreshold = 100
    private var searchDebounceMs = 1000
    private var defaultRadius = 5

    companion object {
        /**
         * These keys must match the ones read in onCreate. The isFor* flags are never written
         * here, so an instance built this way reads them all as false.
         */
        fun newInstance(orderMode: Int, cityId: Int, storeId: Int, carhopDescription: String) =
            MapStoreSelectionFragment().apply {
                arguments = Bundle().apply {
                    putInt("CITY_ID", cityId)
                    putInt("STORE_ID", storeId)
                    putInt("selectedOrderMode", orderMode)
                    putString("CARHOP_DESCRIPTION", carhopDescription)
                }
            }
    }

    private var map: AmericanaMap? = null
    private var binding: MapDeliveryPickupBinding? = null
    private var storeId: Int = -1
    private var cityId: Int = -1
    private var orderMode: Int = -1
    private var cameraMoveReason: Int = -1
    private var isForCheckout: Boolean = false
    private var isForScanQr: Boolean = false
    private var isForCart: Boolean = false
    private var isForMenu: Boolean = false
    private var currentLocation: Location? = null
    private lateinit var viewModel: AddressSelectionViewModel
    private lateinit var activityViewModel: AddressSelectionViewModel
    private var listener: DeliveryPickupFragment.LocationHost? = null
    private var selectedStoreId = -1
    private var addressHolder: AddressUpdateHelper? = null
    private var mapManager: StoreMapController? = null
    private var cartItems: List<CartTable>? = null
    private lateinit var pickupList: ArrayList<PickupLocation>
    private var storeAdapter: StoreAdapter? = null
    private var storeSearchHelper: StoreSearchHelper? = null
    private var locationUtils: LocationUtils? = null

    private var countryCheckPending = false
    private var cameraMoved = false
    private var reviewCartDialog: ReviewCartDialog? = null
    private var countDownTimer: CountDownTimer? = null
    private var storeHelper: StoreHelper? = null

    private var storeFilterFlag = false
    private var hasSearchQuery = false
    private var selectedCityName = ""
    private var searchText = ""

    // City / store lookup maps
    private var selectedStore: Store? = null
    private var manualCitySelectionMap: HashMap<String, ArrayList<Store>>? = null
    private lateinit var filteredStoreList: ArrayList<Store>

    private val landmarkWatcher = LandmarkTextWatcher(this)

    private val citySearchWatcher = CitySearchTextWatcher(this)

    /** Filters the pickup stores for the given type and shows them on the map */
    fun filterStores(type: Int) {
        setInfoViewVisible(false)
        val pair = StoreOrderUtils.selectStores(
            pickupList,
            type,
            minQueryLength,
            defaultZoom,
            maxResults,
            cityCountThreshold,
            searchDebounceMs,
            defaultRadius,
            currentLocation,
            requireContext(),
            orderMode,
            storeFilterFlag
        )
        this.filteredStoreList = pair.first
        this.selectedStoreId = pair.second
        if (::filteredStoreList.isInitialized && filteredStoreList.isNotEmpty()) {
            // showAll holds only when the id returned by selectStores equals searchDebounceMs,
            // 1000 by default; any other id takes the single-selection branch.
            val showAll = (selectedStoreId == searchDebounceMs)
            setEmptyState(true)
            if (showAll) {
                mapManager?.showAllStores(filteredStoreList, requireContext())
                refreshStoreList()
                currentLocation?.let { loc ->
                    context?.let {
                        mapManager?.showUserLocation(
                            it,
                            loc.latitude,
                            loc.longitude
                        )
                    }
                }
            } else {
                updateStoreSelection()
                // After the camera has moved, stores are laid out around currentLocation, which
                // may be null; otherwise all filtered stores are shown.
                if (cameraMoved) {
                    mapManager?.showStoresNearLocation(
                        filteredStoreList,
                        requireContext(),
                        currentLocation
                    )
                } else {
                    mapManager?.showStores(
                        filteredStoreList,
                        requireContext()
                    )
                }
                // A pending country check recentres the map on the user after the stores are
                // drawn.
                if (countryCheckPending) centerMapOnUser()
            }
            trackStoreSelected()
            return
        }
        // Reached when selectStores returns an empty list; the map is left as it was and the
        // no-store view is shown.
        setEmptyState(false)
        showNoStoreView(true)
    }


    /** Handles the result of the location settings request */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any other outcome, including cancellation, falls back to the default location and
        // refreshes the location button instead of requesting a fix.
        if (requestCode == 9001 && resultCode == Activity.RESULT_OK) {
            LocationUtils.getInstance(requireActivity()).getLocation(this)
        } else {
            hideProgressDialog()
            setDefaultLocation()
            onLocationUnavailable()
            updateLocationButton()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // If the host does not implement LocationHost, the cast failure is only logged and
        // listener stays null.
        try {
            listener = context as DeliveryPickupFragment.LocationHost
        } catch (e: Exception) {
            AppCommonUtils.logException(e)
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()
        map?.destroy()
        // Cancelling and dropping the timer keeps its callbacks from reaching a view that no
        // longer exists.
        countDownTimer?.cancel()
        countDownTimer = null
        map = null

        // The dialog is dismissed only while it is both added and visible; the reference is
        // cleared either way.
        reviewCartDialog?.let {
            if (it.isVisible && it.isAdded)
                it.dismiss()
        }
        reviewCartDialog = null
        // The watchers are fragment fields that outlive this view, so they are detached from its
        // edit texts before the view goes away.
        binding?.toolbarMap?.edtSearchCity?.removeTextChangedListener(citySearchWatcher)
        binding?.toolbarMap?.edtSearchLandmark?.removeTextChangedListener(landmarkWatcher)
    }

    override fun onCameraIdle() {
        // Only gesture-driven moves refresh the stores, so camera moves made by the code itself do
        // not start another refresh when they settle.
        if (cameraMoveReason == AmericanaMap.CameraMoveReason.REASON_GESTURE.ordinal) {
            refreshStoresByZoom()
        }
    }

    override fun onClick(v: View?) {
        // Every click first hides the no-store view and the store info panel, whichever control
        // was tapped.
        showNoStoreView(false)
        toggleStoreInfoPanel(false)

        when (v?.id) {
            R.id.btn_loc_per_on_search,
            R.id.cos_loc_per_search_root -> enableLocationPermission()

            R.id.imgDropDown, R.id.imgCountryImage, R.id.countryView -> {
                // Changing country is offered only once a country has already been selected.
                if (SessionManager.getInstance().getPreferences().getSelectedCountry() != null) {
                    changeCountry()
                }
            }

            R.id.txtSearchLandmark -> {
                viewModel.logSearchEvent(orderMode, "SearchLandmark")
                clearSearchText()
                setSearchVisible(true)
                setLandmarkListVisible(true)
                setEmptyState(false)
                setConfirmPopupVisible(false)
            }

            R.id.txtSelectCity -> {
                viewModel.logSearchEvent(orderMode, "SelectManually")
                clearSearchText()
                setSearchVisible(false)
                setLandmarkListVisible(false)
                setEmptyState(false)
                setConfirmPopupVisible(false)
                setCitySearchVisible(true)
            }

            R.id.btnStoreManually -> {
                stopQrScanner()
                setUiForManualCitySelection()
            }

            R.id.scanQR -> {
                viewModel.logClickEvent(orderMode, "ClickedOnScanQR")
                showQrScanner(true)
            }

            R.id.iv_current_loc -> requestLocation()

            R.id.btn_proceed -> proceedWithSelectedStore()

            R.id.iv_outlet_drop_down,
            R.id.tv_store_count -> {
                viewModel.logClickEvent(orderMode, "ClickedOnStoreDropDown")
                showStoreList()
            }

            R.id.imgClearIconLandmark -> {
                // With text present the first tap only clears the field; a tap on an empty field
                // closes the landmark search.
                if (ProductTextUtils.isBlank(binding?.toolbarMap?.edtSearchLandmark?.text.toString())) {
                    setSearchVisible(false)
                    clearSearchText()
                } else {
                    binding?.toolbarMap?.edtSearchLandmark?.setText("")
                }
            }

            R.id.imgSearchCityClear -> {
                // With text present the first tap only clears the field; a tap on an empty field
                // hides city search and resets the city selection.
                if (ProductTextUtils.isBlank(binding?.toolbarMap?.edtSearchCity?.text.toString())) {
                    setCitySearchVisible(false)
                    updateCitySelection("", false)
                } else {
                    binding?.toolbarMap?.edtSearchCity?.setText("")
                }
            }

            R.id.imgCloselandmark -> {
                viewModel.logCloseEvent(orderMode, "Cross")
                clearSearchText()
            }

            R.id.txtOkBtn -> {
                setInfoViewVisible(false)
            }

            R.id.imgClose -> {
                toggleStoreInfoPanel(false)
            }

            R.id.btnChangeOrderMode -> {
                toggleStoreInfoPanel(false)
                onChangeOrderMode(selectedStore!!)
            }

            R.id.backgroundOrderMode ->
                toggleStoreInfoPanel(false)

            R.id.tv_popup_no -> setConfirmPopupVisible(false)

            R.id.tv_popup_yes -> {
                setConfirmPopupVisible(false)
                changeCountry()
            }

            R.id.guidelineTxt -> showInfoDialog()

        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mapManager = StoreMapController(
            R.drawable.ic_map_selected_pin_without_loc,
            R.drawable.ic_map_store_enable,
            R.drawable.ic_map_store_disable,
            R.drawable.ic_map_unselected_pin,
            R.drawable.ic_map_offline_marker,
            R.drawable.ic_map_landmark,
            R.drawable.ic_cluster_small,
            R.drawable.ic_cluster_small,
            this
        )
        storeHelper = StoreHelper(this)

        locationUtils = LocationUtils(requireContext())

        setUpLocation()

        pickupList = arrayListOf()
        viewModel = ViewModelProviders.of(
            this, AddressViewModelFactory(LocationRepo(SessionManager.getInstance()))
        ).get(AddressSelectionViewModel::class.java)

        // This model is scoped to the activity, so other fragments of the same activity get this
        // instance. The one above is scoped to this fragment alone.
        activityViewModel = ViewModelProviders.of(
            requireActivity(), AddressViewModelFactory(LocationRepo(SessionManager.getInstance()))
        ).get(AddressSelectionViewModel::class.java)

        // Without arguments every field keeps its default of -1 or false. orderMode changes only
        // when its key is present, so a missing key leaves -1 rather than reading a fallback.
        arguments?.let { args ->
            if (args.containsKey("selectedOrderMode"))
                orderMode = args.getInt("selectedOrderMode", -1)
            isForCheckout = args.getBoolean("isForCheckout", false)
            isForCart = args.getBoolean("isForCart", false)
            isForScanQr = args.getBoolean("IsForScan", false)
            isForMenu = args.getBoolean("isMenu", false)
            storeId = args.getInt("STORE_ID", -1)
            cityId = args.getInt("CITY_ID", -1)
            isForCheckout = args.getBoolean("isAutoOpenDetail", false)
        }
        // This relies on mapManager having been created at the top of onCreate and on orderMode
        // already being read from the arguments.
        mapManager?.setOrderMode(orderMode)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = MapDeliveryPickupBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroy() {
        // mapManager is created in onCreate, so it is released here rather than in onDestroyView.
        super.onDestroy()
        cartItems = null
        mapManager = null
        storeAdapter = null
        addressHolder?.release()
    }

}
