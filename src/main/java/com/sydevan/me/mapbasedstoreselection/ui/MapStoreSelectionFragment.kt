/*
 * Shows pickup stores on a map and in a swipeable card list for one order mode, and lets the user
 * reach a store by device location, landmark search, manual city choice or QR scan. onCreate
 * builds the map controller, the places search and two view models and reads the arguments.
 * onViewCreated wires the views, observes the view model and loads pickup locations, whose event
 * fills pickupList and manualCitySelectionMap and then starts the city, location or default path.
 * Every path rebuilds filteredStoreList, which feeds the map markers and both adapters, while taps
 * flow through onData, onStoreSelected and applyStoreSelection into selectedStore. Proceeding
 * validates the menu configuration and the cart, calls selectStore, and the resulting address
 * event is handed to whichever parent fragment hosts this screen. observeViewModel must run before
 * initQrScanner and the other force-unwrapping QR calls, because it is where qrCodeViewModel is
 * created.
 */
package com.sydevan.me.mapbasedstoreselection.ui

import android.location.Location
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.AdapterView
import com.bumptech.glide.Glide
import com.sydevan.gms.location.LocationUtils
import com.sydevan.gms.map.AmericanaMap
import com.sydevan.me.App
import com.sydevan.me.data.preference.PrefManager
import com.sydevan.me.ui.ReviewCartDialog
import com.sydevan.me.ui.home.location.addlocation.DeliveryPickupFragment
import com.sydevan.me.util.AppCommonUtils
import com.sydevan.me.util.AppConstants
import com.torlevex.api.db.entity.cart.CartTable
import com.torlevex.api.model.address.PickupLocation
import com.torlevex.api.model.address.Store
import com.torlevex.permissionutil.constants.PermissionConstant
import com.torlevex.qr.ui.QRCodeReaderView
import com.qtr.hardeesburger.fastfood.R
import java.util.Locale
import t.tc.mtm.slky.cegcp.dialogs.AddressListener
import t.tc.mtm.slky.cegcp.dialogs.AddressSelectionViewModel
import t.tc.mtm.slky.cegcp.dialogs.AndroidUtils
import t.tc.mtm.slky.cegcp.dialogs.BaseFragment
import t.tc.mtm.slky.cegcp.dialogs.CartDialogs
import t.tc.mtm.slky.cegcp.dialogs.DialogActionListener
import app.shared.core.common.support.dialogs.ErrorListener
import t.tc.mtm.slky.cegcp.dialogs.HomeActionListener
import t.tc.mtm.slky.cegcp.dialogs.HomeLocationListener
import app.shared.core.common.support.dialogs.LoadingIndicator
import t.tc.mtm.slky.cegcp.dialogs.MapDeliveryPickupBinding
import t.tc.mtm.slky.cegcp.dialogs.PermissionHelper
import app.shared.core.common.support.dialogs.PlacesSearch
import t.tc.mtm.slky.cegcp.dialogs.ResponseListener
import app.shared.core.common.support.dialogs.SelectionListener
import t.tc.mtm.slky.cegcp.dialogs.SessionManager
import t.tc.mtm.slky.cegcp.dialogs.StoreAdapter
import t.tc.mtm.slky.cegcp.dialogs.StoreMapController
import app.shared.core.common.support.dialogs.ViewListener
import android.text.TextUtils
import androidx.lifecycle.Observer
import com.google.android.gms.maps.model.LatLng
import com.sydevan.me.ui.adapter.PickupStoreAdapter
import t.tc.mtm.slky.cegcp.dialogs.AnalyticsEvents
import t.tc.mtm.slky.cegcp.dialogs.EcommerceTracker
import app.shared.core.module.common.dialogs.HelpDialog
import app.shared.core.module.common.dialogs.InfoDialog
import t.tc.mtm.slky.cegcp.dialogs.MapFragmentHelper
import t.tc.mtm.slky.cegcp.dialogs.OrderModeDialog
import app.shared.core.module.common.dialogs.StoreDetailIntent
import t.tc.mtm.slky.cegcp.dialogs.StoreOrderUtils
import android.content.Intent
import android.net.Uri
import android.view.animation.DecelerateInterpolator
import android.view.animation.RotateAnimation
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper
import androidx.recyclerview.widget.PagerSnapHelper
import com.google.android.libraries.places.api.model.AutocompletePrediction
import com.google.android.libraries.places.api.model.Place
import com.torlevex.api.model.dpod.MenuConfigModel
import t.tc.mtm.slky.cegcp.dialogs.AnalyticsEvents2
import app.core.common.shared.lib.dialogs.CountryCheckCallback
import t.tc.mtm.slky.cegcp.dialogs.NetworkUtils2
import t.tc.mtm.slky.cegcp.dialogs.OrderDetailDialog
import t.tc.mtm.slky.cegcp.dialogs.PlaceSuggestionAdapter
import app.core.common.shared.lib.dialogs.StoreCardAdapter
import app.core.common.shared.base.dialogs.AnalyticsLogger2
import t.tc.mtm.slky.cegcp.dialogs.OrderModeChangeDialog
import t.tc.mtm.slky.cegcp.dialogs.OrderModeDialog2
import t.tc.mtm.slky.cegcp.dialogs.ProductTextUtils
import t.tc.mtm.slky.cegcp.dialogs.AddressSubTypeAdapter
import app.core.common.shared.support.dialogs.CitySearchAdapter
import com.torlevex.api.model.config.AddressSubType
import com.sydevan.me.ui.home.location.addlocation.CarhopFragment
import com.sydevan.me.ui.home.location.dinein.DineInFragment
import com.sydevan.me.ui.home.location.drivethru.DriveThruFragment
import com.torlevex.api.db.entity.address.Address
import t.tc.mtm.slky.cegcp.dialogs.ResourceProvider
import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProviders
import t.tc.mtm.slky.cegcp.dialogs.LocationRepo
import java.util.ArrayList
import java.util.HashMap
import android.util.Log
import androidx.lifecycle.ViewModelProvider
import t.tc.mtm.slky.cegcp.dialogs.DataManager
import app.core.shared.common.support.dialogs.QrCodeViewModel
import t.tc.mtm.slky.cegcp.dialogs.ResultCallback
import t.tc.mtm.slky.cegcp.dialogs.ViewModelFactoryProvider

class MapStoreSelectionFragment : BaseFragment(), MapFragmentHelper.OnMapReadyCallback2, View.OnClickListener, ViewListener,
    HomeActionListener, HomeLocationListener, DialogActionListener, ResponseListener,
    AddressListener, PlacesSearch.Listener, SelectionListener, AdapterView.OnItemClickListener,
    QRCodeReaderView.ScanListener, ErrorListener, CartDialogs.ConfirmListener, AmericanaMap.OnCameraMoveListener,
    AmericanaMap.OnCameraIdleListener {

    companion object {
        /**
         * Builds the fragment with its arguments under the same keys onCreate reads back. Passing
         * -1 as cityId means no preselected city, so the pickup-location observer takes the
         * location or default path instead of calling selectCity.
         */
        fun newInstance(orderMode: Int, cityId: Int, storeId: Int, carhopDescription: String?): MapStoreSelectionFragment {
            val fragment = MapStoreSelectionFragment()
            val bundle = Bundle()
            bundle.putInt("CITY_ID", cityId)
            bundle.putInt("STORE_ID", storeId)
            bundle.putInt("selectedOrderMode", orderMode)
            bundle.putString("CARHOP_DESCRIPTION", carhopDescription)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Set to true just before setupInitialLocation when the country check passed or its dialog was
     * skipped; filterStores then recentres on the user through centerMapOnUser. It is set to false
     * when no location is known at all.
     */
    private var countryCheckPending = false
    /**
     * Holds the flag passed to selectCity. While true, selectCity only reloads pickup locations;
     * the observer then calls selectCity again with false, so the real filtering happens on the
     * second pass.
     */
    private var isRestoring: Boolean = false
    /**
     * Started in setupHeaderAndTabs, and cancelled and cleared in onDestroyView so the periodic
     * reload cannot outlive the view.
     */
    private var countDownTimer: CountDownTimer? = null

    /**
     * Becomes true when a store is handed to the parent in onStoreSelected(Store?, Boolean). While
     * true, showChangeStoreDialog returns at once and checkCountryAndShowError shows no dialog.
     * selectCity, resetStoreSelection and onViewCreated set it back to false.
     */
    private var dialogShown = false

    /**
     * Cities with their stores, as left by StoreOrderUtils.filterStoresByService for the latest
     * pickup event. It is created empty in onCreate and cleared and refilled in place on each
     * event, so every lookup by city id or city name reads the newest data.
     */
    private lateinit var pickupList: ArrayList<PickupLocation>
    /**
     * The stores currently drawn on the map and in the card list. Each filtering path replaces the
     * whole list, while selection code flips isSelected on its items in place, so those flags
     * belong to this list only.
     */
    private lateinit var filteredStoreList: ArrayList<Store>
    /**
     * Holds a rounded device fix, a searched place, or the view model's default coordinates,
     * depending on which path ran last. It feeds distance sorting, the location marker and
     * directions.
     */
    private var currentLocation: Location? = null

    /**
     * Cleared in onDestroy, which is why every use goes through a safe call.
     */
    private var mapManager: StoreMapController? = null
    private var dialogHelper: StoreAdapter? = null

    private var reviewCartDialog: ReviewCartDialog? = null
    private var cityNames: Array<String>? = null
    private lateinit var cityAdapter: CitySearchAdapter
    private var selectedCityName2: String? = null
    private var selectedStore: Store? = null
    /**
     * Chooses how filterStores draws markers: true updates the stores around currentLocation,
     * false shows the whole list. A device fix sets it to false; a searched place and
     * clearSelection set it to true.
     */
    private var cameraMoved: Boolean = false
    private var cityId2: Int = -1
    private lateinit var locationUtils: LocationUtils
    /**
     * Scoped to this fragment. activityViewModel, scoped to the activity, is used only to post
     * navigation after a QR scan.
     */
    lateinit var viewModel: AddressSelectionViewModel
    private var activityViewModel: AddressSelectionViewModel? = null
    private var binding: MapDeliveryPickupBinding? = null
    private var map: AmericanaMap? = null
    private var hasLocationPermission = false
    private var isStoreListExpanded: Boolean = false
    private var isMapReady: Boolean = false
    /**
     * Maps a city's English name to its stores that are active for the current orderMode.
     * buildManualCityMap fills it, its keys feed the city autocomplete, and because it is lateinit
     * every reader first checks isInitialized.
     */
    private lateinit var manualCitySelectionMap: HashMap<String, ArrayList<Store>>
    private var isSearchMode: Boolean = false
    private var isCitySelected: Boolean = false
    private lateinit var prevCountry: String

    private var lastZoom = 0f
    private var isFirstLoad: Boolean = false
    private var counter: Int = 0
    private var listener: DeliveryPickupFragment.LocationHost? = null
    var cartItems: List<CartTable>? = null
    private var isCameraMoving: Boolean = false
    private var storeCardAdapter: StoreCardAdapter? = null
    private var isMarkerClicked: Boolean = false
    private val maxMoveCountBeforeToast = 6
    /**
     * 3 * 60 * 60 * 1000 = 10,800,000 ms, which is three hours, the period after which the timer
     * reloads pickup locations.
     */
    private val cacheDuration = 3 * 60 * 60 * 1000L
    private var selectedCityName: String = ""
    /**
     * Records which cart dialog button led to the store choice, and returnAddressToParent passes
     * it on to the parent fragment.
     */
    private var clickType = AppConstants.ClickType.DEFAULT
    /**
     * Shows the clear icon on every change and starts a Places search once the text is longer than
     * two characters.
     */
    private val landmarkWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            binding?.toolbarmap?.imgClearIconLandmark?.visibility = View.VISIBLE
        }

        override fun afterTextChanged(text: Editable?) {
            text ?: return
            val places = placesSearch ?: return

            // hasSearchQuery is set by onItemClick after a suggestion is chosen. The next change
            // then skips the search and clears the flag, so only that one edit is ignored. For
            // example, typing "Mal" (three characters) searches, while "Ma" only clears the flag.
            if (text.toString().length > 2 && !hasSearchQuery) {
                // Text containing any of these four markers, compared without case, still triggers
                // a search but is not kept as selectedCityName2, which is later sent with the
                // choose_landmark event.
                if (!(text.contains("placeId", true) || text.contains(
                        "placeTypes", true
                    ) || text.contains("primaryText", true) || text.contains("secondaryText", true))
                ) {
                    selectedCityName2 = text.toString()
                }
                places.search(text.toString())
            } else {
                hasSearchQuery = false
            }
        }
    }
    /**
     * Narrows the city dropdown to keys that contain the typed text, ignoring case; empty text
     * restores every key. With keys "North Town" and "South Bay", typing "bay" leaves ["South
     * Bay"].
     */
    private val citySearchWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

        override fun afterTextChanged(text: Editable?) {
            text ?: return
            // The map only exists after the first pickup event, so typing earlier does nothing.
            if (!this@MapStoreSelectionFragment::manualCitySelectionMap.isInitialized) return
            val source = manualCitySelectionMap

            val filteredCities = if (text.length > 0) {
                source.keys.filter { cityName ->
                    cityName.contains(text, ignoreCase = true)
                }.toTypedArray()
            } else {
                source.keys.toTypedArray()
            }

            cityNames = filteredCities
            if (this@MapStoreSelectionFragment::cityAdapter.isInitialized) {
                cityAdapter.notifyDataSetChanged()
            }

            binding?.toolbarmap?.edtSearchCity?.showDropDown()
        }
    }
    private var isFirstResume = true
    /**
     * Suppresses one landmark search after a suggestion is picked; see landmarkWatcher.
     */
    private var hasSearchQuery = false
    /**
     * The store to preselect, or -1 for none. filterStores and refreshStoresByZoom overwrite it
     * with the second value StoreOrderUtils returns, and those methods also compare it with
     * searchDebounceMs or maxRadius to decide how markers are drawn.
     */
    private var selectedStoreId = -1
    private var selectedStoreId2 = -1

    private var placesSearch: PlacesSearch? = null
    private var cityId = -1
    /**
     * Comes from the selectedOrderMode argument, or stays -1 when that key is absent.
     * setOrderModeFromType maps store to 1, carhop to 2, drivethru to 3 and dinein to 5.
     */
    private var orderMode = -1
    /**
     * requestUserLocation asks for permission only while this is true. requestPickupStores sets it
     * to false; onSearchCleared and resetToMyLocation set it back to true.
     */
    private var autoCenterMap = true

    /**
     * These are starting values. updateViewVisibility replaces minQueryLength and maxResults from
     * the configured map steps and defaultRadius from viewModel.locationId. minQueryLength,
     * maxResults, cityCountThreshold, searchDebounceMs and defaultRadius are passed by position to
     * StoreOrderUtils.selectStores together with defaultZoom.
     */
    private var minQueryLength: Int = 5
    private var defaultZoom2: Int = 7
    private var maxResults: Int = 10
    private var cityCountThreshold: Int = 100
    private var searchDebounceMs: Int = 1000
    private var defaultRadius: Int = 5

    /**
     * The label put in place of {noun} in the store count text: a city name (cut to 20 characters
     * by setCityNameById), the "you" string after a device fix, or the chosen landmark.
     */
    private var searchText = ""
    /**
     * The last visible radius in whole kilometres that refreshStoresByZoom filtered for, used to
     * skip repeats.
     */
    private var lastSelectedId = -1
    /**
     * Filled by updateInfoBanner from the mode's guidelines; while empty, showInfoDialog shows
     * nothing.
     */
    private var carhopDescription = ""
    /**
     * Free text from the order-mode dialogs. It becomes the store's deliveryInstructions for modes
     * 2 and 5 and is sent with the success event. Opening those dialogs clears it, so a new entry
     * replaces the old one.
     */
    private var extraDetail: String? = null
    /**
     * The source label sent with analytics. It is "usemylocation" after asking for permission and
     * "landmark" after a dropdown pick, and the tracking methods default it to "map" when empty.
     */
    private var locationSource = ""
    /**
     * scheduleRefreshes reads its count, the pause and resume hooks swap its listener, and
     * onDestroy releases it.
     */
    private var addressHolder: LoadingIndicator? = null

    override fun onServiceUnavailable(errorMessage: String?, serviceName: String?) {
        CartDialogs.showServiceUnavailableDialog(context, errorMessage, serviceName)
    }

    override fun onLocationSourceChanged(mode: String) {
        locationSource = mode

    }


    /** Requests the location permission when auto-centering is enabled. */
    private fun requestUserLocation() {
        if (autoCenterMap) {
            // Request code 100 brings the grant back to onPermissionRequested, which asks
            // LocationUtils for a fix that lands in onLocationReceived.
            locationSource = "usemylocation"
            PermissionHelper.requestPermission(
                requireActivity(),
                PermissionConstant.PermissionType.LOCATION,
                100,
                this
            )
        }
    }

    /**
     * Loads the country flag image into the toolbar.
     *
     * @param showCurrentLocation Whether to show the user’s current location immediately
     */
    private fun loadStoreImage(showCurrentLocation: Boolean) {
        // Reset before the null guards so it is cleared even when there is no view to draw into.
        selectedStoreId2 = -1

        val b = binding ?: return
        val toolbar = b.toolbarmap ?: return
        val flagView = toolbar.imgCountryImage ?: return

        // The flag URL is derived from the stored home image URL and the selected country.
        val flagUrl = AppCommonUtils.getCountryFlagUrl(
            SessionManager.instance.prefManager.currentHomeImageUrl,
            SessionManager.instance.prefManager.selectedCountry
        )

        Glide.with(flagView.context)
            .load(flagUrl)
            .into(flagView)

        // Adds a marker at the device location when it lies in an allowed country, and at the view
        // model's default coordinates otherwise.
        if (showCurrentLocation) {
            centerMapOnUser()
        }
    }

    /** Creates a new loading indicator and shows it once the layout is ready. */
    private fun startLoadingDialog() {
        if (activity == null) return

        addressHolder = LoadingIndicator(requireActivity())

        // post delays show() until after the current layout pass; the inner check skips it if the
        // fragment lost its activity or view in the meantime.
        binding?.mapCl?.post {
            if (activity == null || view == null) return@post
            addressHolder?.show()
        }
    }

    /** Shows the no-results message for the default country. */
    private fun showNoResultsText() {
        // The string resource takes the default country name as its format argument.
        val defaultCountryName = PrefManager.getInstance().defaultCountryName
        binding?.searchError?.message?.let { messageView ->
            messageView.text = String.format(
                ResourceProvider.getInstance(App.getAppContext())
                    .getString(R.string.no_results_found_in_uae),
                defaultCountryName
            )
        }
    }

    private fun showCountryChangeDialog() {
        // Saved before the dialog opens so saveDraftAddress can receive both the old and the new
        // country.
        prevCountry = PrefManager.getInstance().selectedCountry
        CartDialogs.showChangeCountryDialog(
            requireContext(),
            getString(R.string.change_country),
            getString(R.string.pickup_des_country_change),
            getString(R.string.done),
            SessionManager.instance.configResponse?.data?.contrySpecificValidation,
            !cartItems.isNullOrEmpty(),
            false,
            false,
            true,
            false
        ) { validation ->
            if (validation != null) {
                showProgressDialog()
                viewModel.switchCountry(validation.country.uppercase(Locale.getDefault()))
                    .observe(viewLifecycleOwner) {
                        viewModel.changeCountryDoneClickedFirebaseEvent(
                            PrefManager.getInstance().selectedCountry,
                            validation.country,
                            "ChangeCountryOnPickup",
                            "Confirm",
                            false
                        )
                        viewModel.saveDraftAddress(
                            prevCountry,
                            validation.country,
                            PrefManager.getInstance().menuId.toString() + "_" + PrefManager.getInstance().menuTempId,
                            validation.menuConfigId,
                            "map_page"
                        )
                        SessionManager.instance.prefManager.saveCountryName(validation.country)

                        clearSelection()
                    }
            } else {
                countryCheckPending = true
                setupInitialLocation()
            }
        }
    }

    /** Hides the keyboard and schedules the delayed follow-up work. */
    private fun scheduleRefreshes() {
        // Nothing is scheduled when addressHolder is null. Otherwise initQrScanner runs again
        // after 300 ms when activity and view still exist, and also after 50 ms without that check
        // when the indicator's count is above zero.
        AndroidUtils.hideKeyboard(requireActivity())
        addressHolder?.let {
            if (it.count() > 0) {
                val handler = Handler()
                handler.postDelayed({ initQrScanner() }, 50)
            }
            val handler = Handler()
            handler.postDelayed({
                if (activity != null && view != null) {
                    initQrScanner()
                }
            }, 300)
        }

    }


    lateinit var verticalStoreAdapter: StoreAdapter

    lateinit var locationViewModel: AddressSelectionViewModel

    var usingCurrentLocation = false

    var autoOpenDetail = false

    var pageTracked = false

    var flagAnyItemSelected = false

    var storePosition = 0

    var showAllStores = false

    var currentThreshold = -1

    var selectedCityId = -1

    fun selectCity(
        cityId: Int, storeId: Int, flag: Boolean
    ) {
        // Starts a city choice from scratch: allows dialogs again, redraws the flag and falls back
        // to the default location when location permission is missing.
        dialogShown = false
        loadStoreImage(false)
        if (!hasLocationPermission()) {
            setDefaultLocation()
            showUserLocation(false)
        }
        selectedStoreId = storeId
        this.cityId = cityId
        this.isRestoring = flag

        val ctx = requireContext()
        AnalyticsLogger2.trackPageEvent(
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
        // currentThreshold is only set here, from cityCountThreshold.
        currentThreshold = cityCountThreshold

        if (isRestoring) {
            // The restoring flag is cleared only when a real city id came in; with -1 it stays set
            // for the next call.
            if (cityId != -1) isRestoring = false
            // The pickup observer calls selectCity again with false once the data arrives, so
            // restoration finishes in the second call.
            viewModel.loadPickupLocations() // Load pickup locations
        } else {
            setBottomListVisible(true)

            // When no city has this id, only the bottom list is shown and tracking runs; the
            // stores and markers stay as they were.
            val selectedCity = pickupList.filter { cityId == it.cityId }

            if (selectedCity.isNotEmpty()) {
                val stores = selectedCity[0].stores
                // The localized name serves both as the {noun} in the store count and as the
                // selected-city label.
                val loc: String = if (PrefManager.getInstance().isArabic) selectedCity[0].cityNameAr else selectedCity[0].cityName
                searchText = loc
                selectedCityName = loc

                filteredStoreList = StoreOrderUtils.getStoreStatus(
                    stores as ArrayList<Store>, requireContext(), orderMode, currentLocation, showAllStores
                ) as ArrayList<Store>

                var selectedPosition = -1
                // Marks exactly the stores whose id matches and keeps the last matching index. For
                // example, storeId 42 at index 3 scrolls to 3; with no match the list scrolls to
                // 0.
                for (i in filteredStoreList.indices) {
                    filteredStoreList[i].isSelected = (storeId == filteredStoreList[i].storeId)
                    if (storeId == filteredStoreList[i].storeId) selectedPosition = i
                }

                // false means the store with selectedStoreId is selected if present, with no
                // fallback to the nearest store.
                refreshSelection(false)
                mapManager?.updateStoresNearLocation(
                    filteredStoreList,
                    requireContext(),
                    currentLocation
                )
                showNoStoreView(false)
                updateModeSelection(false)
                updateCitySelection(selectedCityName, true)
                binding?.rvStores?.scrollToPosition(if (selectedPosition != -1) selectedPosition else 0)
            }
        }

        // trackStoreSelected saves the store menu only on its first call; see the clicked flag.
        trackStoreSelected()
    }

    fun selectCityAndStore(cityId: Int, storeId: Int, flag: Boolean) = selectCity(cityId, storeId, flag)

    override fun onLocationReceived(location: Location) {
        // Fixes that arrive after the fragment is hidden or detached are dropped.
        if (view == null || !isVisible || !isAdded) return

        updateLocationButton()
        this.searchText = getString(R.string.you)
        this.usingCurrentLocation = true
        this.cameraMoved = false
        // The camera and the city filter use the rounded fix, while fetchNearestStore below
        // receives the raw coordinates of the incoming location.
        this.currentLocation = StoreOrderUtils.roundLocation(location)
        clearSearchText()

        moveCamera(LatLng(currentLocation!!.latitude, currentLocation!!.longitude))

        val countryCheck = StoreOrderUtils.checkCountryAllowed(
            currentLocation!!.latitude, currentLocation!!.longitude
        )
        // first tells whether the position is in an allowed country; second is passed to
        // checkCountryAndShowError as its isService flag.
        val isAllowed = countryCheck.first
        val countryResult = countryCheck.second

        if (isAllowed) {
            // A known city id filters that city's stores; otherwise the nearest store is looked up
            // first to find a city.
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
            showNoStoreView(true)
            updateModeSelection(true)
            checkCountryAndShowError(countryResult)
        }
    }

    fun showInfoDialog() {
        if (TextUtils.isEmpty(carhopDescription)) return
        // Not cancelable, so the user has to dismiss it through its own buttons.
        val dialog = InfoDialog.newInstance(carhopDescription)
        dialog.isCancelable = false
        dialog.show(childFragmentManager, InfoDialog.javaClass.name)
    }

    /**
     * The count text and the proceed button are refreshed before notifying, so each reflects the
     * current filteredStoreList and selectedStore.
     */
    fun refreshStoreList() {
        binding?.tvStoreCount?.text = getStoreCountText()
        storeCardAdapter?.setStores(filteredStoreList)
        updateProceedButton()
        storeCardAdapter?.notifyDataSetChanged()
    }

    fun openManualSelection() {
        val ctx = requireContext()
        val modeLabel = StoreOrderUtils.getModeLabel(orderMode, ctx)

        AnalyticsLogger2.trackPageEvent(
            "select_manually_click", "map_page", modeLabel
        )

        // Hands the current store, which may be null, to the parent with canOpenNext false; this
        // also sets dialogShown.
        onStoreSelected(selectedStore, false)

        AnalyticsLogger2.trackPageEvent(
            "manual_page_view", "manual_page", modeLabel
        )
        EcommerceTracker.trackPageEvent(
            "map_based_pickup_manual_page_view", "manual_page", modeLabel
        )

        viewModel.setCartMenu(orderMode)
    }

    fun refreshVerticalStores() {
        // The vertical adapter exists only after showStoreList opened the list once.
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
            // The permission label in the event is yes_event or no_event depending on whether
            // location permission is held right now.
            val permission = if (PermissionHelper.hasPermission(requireActivity(), PermissionConstant.PermissionType.LOCATION)) R.string.yes_event else R.string.no_event
            AnalyticsLogger2.trackLocationChoice(
                "search_landmark_click", "map_page", mappedOmString, getString(permission), ""
            )
        }
        // The editable search group and the static landmark text swap visibility, so exactly one
        // of them shows.
        binding?.toolbarmap?.grpSearchLandmark?.visibility = if (visible) View.VISIBLE else View.GONE
        binding?.toolbarmap?.txtSearchLandmark?.visibility = if (visible) View.GONE else View.VISIBLE
        if (visible) {
            binding?.toolbarmap?.edtSearchLandmark?.requestFocus()
            showKeyboard()
        } else {
            hideKeyboard()
        }
    }

    /**
     * Does nothing without a network. The cached menu config is read before the call, and the
     * store's address type and subtype are set from orderMode first, so the API and
     * MenuConfigCallback both see the updated store.
     */
    fun validateStoreMenuIdTempMenuId() {
        if (NetworkUtils2.isNetworkAvailable()) {
            trackFutureOrder()
            val store = selectedStore
            store?.let {
                val typeTriple = StoreOrderUtils.getOrderModeTypes(orderMode)
                val menuConfig = viewModel.getMenuConfigDetailApi()

                // Update store fields before validation
                it.addressType = typeTriple.first
                it.addressSubType = typeTriple.second

                viewModel.hitMenuConfigDetailApi(it.storeId, it.addressType)
                    .observe(viewLifecycleOwner, Observer(MenuConfigCallback(menuConfig, this@MapStoreSelectionFragment, it)))
            }
        }
    }

    /**
     * true shows the QR scan panel, hides the map group, the confirm bar, the close icon and the
     * store list, and schedules initQrScanner. false reverses this but shows the list again only
     * when the card adapter holds items.
     */
    fun setEmptyState(showEmpty: Boolean) {
        if (showEmpty) {
            binding?.scanQRView?.root?.visibility = View.VISIBLE
            binding?.mapGroupContainer?.visibility = View.GONE
            binding?.countChangeBottomView?.root?.visibility = View.GONE
            binding?.toolbarmap?.imgCloselandmark?.visibility = View.GONE
            setBottomListVisible(false)
            scheduleRefreshes()
        } else {
            binding?.scanQRView?.root?.visibility = View.GONE
            binding?.mapGroupContainer?.visibility = View.VISIBLE
            binding?.countChangeBottomView?.root?.visibility = View.VISIBLE
            binding?.toolbarmap?.imgCloselandmark?.visibility = View.VISIBLE
            storeCardAdapter?.let {
                if (it.itemCount > 0) {
                    setBottomListVisible(true)
                }
            }
        }
    }

    override fun onStoreSelected(store: Store, position: Int) {
        // Resyncs the cards first if the adapter's count no longer matches filteredStoreList.
        if (storeCardAdapter != null) {
            if (storeCardAdapter!!.itemCount > 0) {
                if (storeCardAdapter!!.itemCount != filteredStoreList.size) {
                    refreshStoreList()
                }
            }
        }
        setBottomListVisible(true)
        toggleStoreInfoPanel(false)
        // Tapping the store that is already selected only shows its status panel; a different
        // store, or the first pick, becomes selectedStore and runs applyStoreSelection.
        selectedStore?.let {
            if (it.storeId != store.storeId) {
                selectedStore = store
                selectedStoreId = store.storeId
                applyStoreSelection(store, position)
            } else {
                showStoreStatus(store)
            }
        } ?: run {
            selectedStore = store
            selectedStoreId = store.storeId
            applyStoreSelection(store, position)
        }
        updateProceedButton()
        // The choice is saved even when the same store was tapped again.
        viewModel.saveStoreSelection(orderMode, selectedStore)
        refreshVerticalStores()
        trackStoreSelected()
    }

    override fun onCodeScanned(text: String?) {
        setLoadingIndicator(false)
        // listener is set in onAttach only if the host implements LocationHost; without it this
        // line throws.
        listener!!.closeScreen()
        val intent = StoreDetailIntent.create(text)
        intent.putExtra("isAutoOpenDetail", autoOpenDetail)
        activityViewModel?.postNavigation(intent)
    }

    fun showStoreList() {
        // Toggles the vertical list and turns the arrow to match. Each opening builds a new
        // adapter from the current filteredStoreList.
        if (binding?.verticalStoreRcy?.visibility == View.VISIBLE) {
            binding?.verticalStoreRcy?.visibility = View.GONE
            val up = false
            rotateArrow(up)
        } else {
            val up = true
            rotateArrow(up)
            val listener: PickupStoreAdapter.StoreSelectListener = object :
                PickupStoreAdapter.StoreSelectListener {
                override fun onStoreSelected(store: Store?, position: Int) {
                    // Only a store reported as selected is passed to onData; the list closes after
                    // any tap.
                    if (store != null && store.isSelected) {
                        onData(store.storeId)
                    }
                    binding?.verticalStoreRcy?.visibility = View.GONE
                }
            }
            verticalStoreAdapter = StoreAdapter(PrefManager.getInstance().isArabic, listener)
            verticalStoreAdapter.replaceStores(filteredStoreList)
            binding?.verticalStoreRcy?.visibility = View.VISIBLE
            binding?.verticalStoreRcy?.adapter = verticalStoreAdapter
        }
    }

    fun refreshByOrderMode() {
        // Mode 5 refreshes the button and then the address; mode 2 opens the order detail dialog;
        // other modes refresh the address and recentre. updateSelectedStoreAddress ends in
        // proceedWithSelectedStore, so these branches can start validation.
        if (orderMode == 5) {
            updateProceedButton()
            updateSelectedStoreAddress()
        } else if (orderMode == 2) {
            showOrderDetailDialog()
        } else {
            updateSelectedStoreAddress()
            centerMapOnLocation() // Ensure map mode is shown
        }
    }

    override fun showStoreDialog() {
        // selectedStore must be set before this dialog opens, since it is force-unwrapped.
        // extraDetail is cleared so the dialog's new text replaces the old.
        extraDetail = null
        OrderModeDialog.
            newInstance(orderMode, selectedStore!!, this)
            .show(childFragmentManager, OrderModeDialog.javaClass.name)
    }

    fun updateProceedButton() {
        // A null store gets the same disabled state and text as a store with status type 1.
        selectedStore?.let {
            // Status type 1 marks a store that is temporarily unavailable
            if (it.storeStatusType == 1) {
                binding?.btnProceed?.isEnabled = false
                binding?.btnProceed?.text = getString(R.string.store_temp_unavailable_btn)
            } else {
                binding?.btnProceed?.isEnabled = true
                binding?.btnProceed?.text = getString(R.string.proceed)
            }
        }
                ?: run {
                    binding?.btnProceed?.isEnabled = false
                    binding?.btnProceed?.text = getString(R.string.store_temp_unavailable_btn)
                }
    }

    var placeSearched = false

    var searchFromMap = false

    var justSelected = false

    var isPickupFlow = false

    var pendingStoreId = -1

    var defaultZoom = 10

    var searchDelay = 1000

    override fun onTrackEvent(eventAction: String) {
        viewModel.saveMenuSelection(orderMode, eventAction)
    }

    override fun onPlaceSelected(place: Place?) {
        // A place without coordinates changes nothing. Otherwise the map is cleared, a marker and
        // the camera (zoom 15 instead of defaultZoom) go to the place, and the nearest store is
        // looked up from there.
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
            mapManager?.clearMap()
            mapManager?.addMarkerAt(requireContext(), latLng.latitude, latLng.longitude)
            moveCamera(LatLng(latLng.latitude, latLng.longitude), 15f)
            fetchNearestStore(latLng.latitude, latLng.longitude)
        }
    }

    fun proceedWithSelectedStore() {
        // With no selected store nothing happens. A store that supports the current mode goes to
        // menu validation; any other store opens the change-store dialog, unless dialogShown
        // blocks it.
        selectedStore?.let {
            if (StoreOrderUtils.isOrderModeActive(it, orderMode)) {
                toggleStoreInfoPanel(false)
                validateStoreMenuIdTempMenuId()
                return
            }
            showChangeStoreDialog(it)
        }
    }

    // Request code 100 is used for the location permission, 101 for the camera permission
    override fun onPermissionRequested(requestCode: Int) {
        when (requestCode) {
            100 -> {
                LocationUtils.getInstance(requireActivity()).getLocation(this)
            }
            101 -> {
                // The camera starts only while the activity is running and camera permission is
                // granted, with the stored denied flag and the app config built for the default
                // country.
                if (!requireActivity().isFinishing &&
                        PermissionHelper.isGranted(requireActivity(), PermissionConstant.PermissionType.CAMERA)) {
                    binding?.scanQRView?.qrCodeReaderView?.startCamera(
                            activity,
                            qrCodeViewModel!!.isPermissionDenied(),
                            AppCommonUtils.buildAppConfigParams(qrCodeViewModel!!.getDefaultCountry(), "kfcksa")
                    )
                }
            }
        }
    }

    fun resetStoreSelection(fetchLocation: Boolean) {
        // Clears city, search text, store and both error-dialog flags. With fetchLocation true the
        // screen restarts from default coordinates and reloads stores; with false it goes through
        // resetToMyLocation(false).
        selectedCityName = ""
        searchText = ""
        cityId = -1
        dialogShown = false
        selectedStore = null
        clearSearchText()
        updateCitySelection("", false)
        viewModel.showCountryErrorDialog(false)
        viewModel.showServiceCountryErrorDialog(false)
        if (fetchLocation) {
            setDefaultLocation()
            loadStoreImage(true)
            viewModel.loadPickupLocations()
        } else {
            resetToMyLocation(false)
        }
    }

    fun refreshStores(fetchLocation: Boolean) = resetStoreSelection(fetchLocation)

    override fun onRetry() {

        requestPickupStores()
    }

    fun requestLocation() {
        // With permission, the fix arrives in onLocationReceived; without it, request code 100
        // routes the grant back through onPermissionRequested.
        if (PermissionHelper.isGranted(requireActivity(), PermissionConstant.PermissionType.LOCATION)) {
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
        // Granted starts the camera through request code 101. A previously recorded denial opens
        // the app's settings page with request code 102, whose result falls into the else branch
        // of onActivityResult. Otherwise the permission is asked again, without the extra dialog
        // when a rationale should be shown.
        if (PermissionHelper.isGranted(activity, PermissionConstant.PermissionType.CAMERA)) {
            onPermissionRequested(101)
        } else {
            if (qrCodeViewModel!!.isPermissionDenied()) {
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

    override fun onStatus(storeId: Int, distance: String) {
        // Updates only the first store with the given id, focuses it on the map and notifies that
        // single card.
        if (!isAdded) return

        val size = filteredStoreList.size
        for (index in 0 until size) {
            val store = filteredStoreList[index]
            if (store.storeId != storeId) continue
            store.distance = distance
            mapManager?.focusStore(requireContext(), store)

            // Update only the affected item
            storeCardAdapter?.notifyItemChanged(index)
            break
        }
    }

    fun moveCamera(latLng: LatLng?, zoom: Float = defaultZoom.toFloat()) {
        // Does nothing until onMapReady has set map and while there is no view. Without a zoom it
        // uses defaultZoom, which updateViewVisibility may have replaced from the map steps.
        if ((activity != null) && (view != null)) {
            if (map != null && latLng != null) {
                mapManager?.moveCamera(latLng, zoom)
            }
        }
    }

    fun rotateArrow(shouldRotate: Boolean) {
        // true turns the arrow from 0 to 180 degrees and false from 180 back to 0, both about its
        // centre. fillAfter keeps the end angle after the 300 ms animation.
        val rotate =
                if (shouldRotate) {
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
        rotate.fillAfter = true
        binding?.ivOutletDropDown?.startAnimation(rotate)
    }

    fun selectNearestStore() {
        if (!::filteredStoreList.isInitialized) return
        // A displacement of 0 is left out of the minimum. If every store has 0, nothing is
        // selected.
        val minDistance = filteredStoreList.filter { it.displacement != 0f }.minOfOrNull { it.displacement } ?: return
        // Only a store at the minimum distance with status type 2 is chosen. For example,
        // displacements 1.2, 0.8 (type 3) and 0.8 (type 2) pick the third; if the closest stores
        // are all non-type-2, nothing is selected even when a farther type-2 store exists.
        val nearestStore = filteredStoreList.filter { it.displacement == minDistance && it.storeStatusType == 2 }.firstOrNull()

        nearestStore?.apply {
            isSelected = true
            onData(storeId)
        }
    }

    fun showOrderDetailDialog() {
        // Clears extraDetail so the dialog's answer replaces any earlier text.
        extraDetail = null
        val frag = OrderDetailDialog.Companion.create(orderMode = orderMode, actionListener = this)
        frag.show(childFragmentManager, OrderDetailDialog.Companion.javaClass.name)
    }

    fun setupStoreList() {
        binding?.rvStores?.layoutManager = LinearLayoutManager(binding?.root?.context, RecyclerView.HORIZONTAL, false)
        val isAr = PrefManager.getInstance().isArabic
        val screenWidth = resources.displayMetrics.widthPixels
        val hasDineIn = viewModel.isServiceAvailable()
        storeCardAdapter = StoreCardAdapter(isAr, screenWidth, hasDineIn, this)
        binding?.rvStores?.adapter = storeCardAdapter

        // PagerSnapHelper stops the horizontal list on one card per swipe.
        val snapHelper: SnapHelper = PagerSnapHelper()
        snapHelper.attachToRecyclerView(binding?.rvStores)

        binding?.rvStores?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {

                super.onScrollStateChanged(recyclerView, newState)
                // When a swipe settles, only the SwipeStores action is recorded; the snapped card
                // is not selected.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    viewModel.updateSelection(orderMode, "SwipeStores")
                }
            }
        })
    }

    override fun onDirectionsClick(store: Store) {

        // Logs the click, then opens directions from currentLocation to the store's location
        // through onLocationSelected.
        val modeLabel = StoreOrderUtils.getModeLabel(orderMode, requireContext())
        AnalyticsEvents2.trackStoreSelection(
                /* action = */ "get_direction_click",
                /* label = */ "map_page",
                /* mode = */ modeLabel,
                /* storeId = */ store.storeId,
                /* storeName = */ store.nameEn,
        )

        viewModel.updateSelection(orderMode, "ClickedOnDirections")
        onLocationSelected(store.location)
    }

    fun fetchMenuPriceConfig(store: Store, menuConfig: MenuConfigModel) {
        // The price config is read before the call, and the store is selected only when both it
        // and the menu config response are non-null.
        val priceConfigModel = viewModel.getPriceConfigApi()
        viewModel.hitMenuConfigApi(store.storeId, store.addressType).observe(viewLifecycleOwner) { menuConfigResponse ->
            if (menuConfigResponse != null && priceConfigModel != null) {
                selectStore(store)
            }
        }
    }

    // Override for listener callbacks
    override fun onSearchCleared() {
        // Resets both search fields and returns to the device location, allowing auto-centering
        // again.
        updateCitySelection("", false)
        updateLandmarkView("", false)
        showLandmarkList(false)
        autoCenterMap = true
        requestLocation()
    }

    var storesLoaded = false

    override fun onAddressResolved(countryName: String?, callback: CountryCheckCallback?) {
        // callback must not be null, since it is force-unwrapped.
        callback!!.onResult(AppCommonUtils.isCountryConfigured(countryName))
    }

    fun selectStore(store: Store) {
        // Without a network nothing happens and no loader appears. Otherwise the address comes
        // back through the store address LiveData in observeViewModel, which hides the loader and
        // passes it to returnAddressToParent.
        if (NetworkUtils2.isNetworkAvailable()) {
            setLoadingIndicator(true)
            viewModel.loadStoreAddress(store, StoreOrderUtils.mapOrderMode(orderMode), "Map")
        }
    }

    /** Marks the tapped store as the list's selected one; proceed then confirms it (selectStore). */
    fun markStoreSelected(store: Store) {
        // Every store is deselected first, so exactly the stores with the tapped id end up
        // selected.
        filteredStoreList.forEach {
            it.setSelected(false)
            if (it.getStoreId() == store.getStoreId())
                it.setSelected(true)
        }
        storeCardAdapter?.notifyDataSetChanged()
    }

    fun setDefaultLocation() {
        // Replaces any device fix with the view model's stored coordinates.
        currentLocation = Location("")
        currentLocation?.longitude = viewModel.longitude.toDouble()
        currentLocation?.latitude = viewModel.latitude.toDouble()
    }

    override fun onPredictionsReceived(predictions: List<AutocompletePrediction>?) {

        if (!predictions.isNullOrEmpty()) {
            val context = requireContext()
            // At most four suggestions are shown; seven predictions, for example, show the first
            // four.
            val dataToDisplay = when {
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
            binding?.toolbarmap?.edtSearchLandmark?.apply {
                setAdapter(suggestionAdapter)
                showDropDown()
            }
            setLoadingIndicator(false)
            toggleSearchError(false)
            setCityHeaderVisible(false)
        } else {
            setCityHeaderVisible(false)

            toggleSearchError(!justSelected)
        }

    }

    fun clearSelection() {
        // Runs after a country switch. It resets ids and search fields, reloads the pickup stores,
        // which shows the progress dialog again, and then resets the host and view model state.
        hideProgressDialog()
        cityId = -1
        selectedStoreId = -1
        binding?.toolbarmap?.edtSearchLandmark?.setText("")
        updateCitySelection("", false)
        setLoadingIndicator(false)
        showNoStoreView(false)
        updateModeSelection(false)
        cameraMoved = true
        requestPickupStores()

        listener?.resetCountryState()
        viewModel.changeCountry()
        if (isPickupFlow) {
            listener?.showPickupOptions(true)
        } else {
            // An empty observer registers userProfileUpdatedData with the view lifecycle while
            // syncAddress runs; the flag passed says whether the cart holds items.
            viewModel.userProfileUpdatedData.observe(viewLifecycleOwner) { }
            viewModel.syncAddress(cartItems != null && cartItems!!.size > 0)
        }
        listener?.clearStoreState()
        showNoResultsText()
        // When the map is disabled, a null store is handed to the parent, which also sets
        // dialogShown.
        if (!viewModel.isMapEnabled) {
            onStoreSelected(null, true)
        }
        loadStoreImage(true)
    }

    private var isLandmarkSearch: Boolean = false

    private var filterByOrderMode: Boolean = false

    private var isRestored: Boolean = false

    fun updateInfoBanner() {
        // The Triple holds whether to show the banner, its text and the carhop description that
        // showInfoDialog later uses.
        val result = StoreOrderUtils.getGuidelines(orderMode)
        if (!result.first) {
            binding?.guidelineTxt?.visibility = View.GONE
        } else {
            binding?.guidelineTxt?.visibility = View.VISIBLE
            binding?.guidelineTxt?.setText(result.second)
            carhopDescription = result.third
        }
    }

    fun showChangeStoreDialog(store: Store) {
        // Blocked once a store has been handed to the parent; the 1 passed to the dialog selects
        // its store variant.
        if (dialogShown) return
        OrderModeChangeDialog.newStoreInstance(orderMode, store, 1, this).apply {
            show(this@MapStoreSelectionFragment.childFragmentManager, getFragmentTag())
        }
    }

    override fun onPermissionDenied(granted: Boolean, requestCode: Int) {
        // Request 101 stores the flag as the QR view model's denied state. For request 100, a true
        // flag shows an explanation whose positive button asks again without a callback, and a
        // false flag shows the location sheet with this fragment as its listener.
        if (requestCode == 101) qrCodeViewModel?.setPermissionDenied(granted)
        if (requestCode == 100) {
            if (granted) {
                CartDialogs.showLocationPermissionDialog(
                    requireActivity(),
                    object : CartDialogs.ConfirmListener {
                        override fun onPositiveBtnClick() {
                            PermissionHelper.requestPermission(
                                requireActivity(),
                                PermissionConstant.PermissionType.LOCATION,
                                100
                            )
                        }

                        override fun onNegativeBtnClick() {}
                    }
                )
            } else {
                CartDialogs.showLocationSheet(requireActivity(), this)
            }
        }
    }

    fun onLocationPermissionResult(granted: Boolean, requestCode: Int) = onPermissionDenied(granted, requestCode)

    fun trackFutureOrder() {
        // Logs only when the proceed button shows the future_order text. selectedStore and its
        // status must then be set, since both are force-unwrapped.
        if (binding?.btnProceed?.text == getString(R.string.future_order)) {
            val modeLabel = StoreOrderUtils.getModeLabel(orderMode, requireContext())
            val storeName = selectedStore?.nameEn
            val eventLabel =
                StoreOrderUtils.getEventLabel(selectedStore?.storeStatusType!!, requireContext())
            val storeIdOrCode = selectedStore?.storeId!!
            val locationSource = getCityNameById(selectedStore!!.cityId)
            val country = PrefManager.getInstance().countryCodeIso
            AnalyticsLogger2.trackStoreStatus(
                "place_future_order_click",
                "map_page",
                modeLabel,
                storeName,
                eventLabel,
                storeIdOrCode,
                locationSource,
                country,
                getString(R.string.future_order_event)
            )
        }
    }

    fun showStoreStatus(store: Store) {
        // Every status other than 2 opens the info panel; the proceed button is shown in both
        // cases.
        if (store.storeStatusType != 2) {
            toggleStoreInfoPanel(true)
        }
        binding?.btnProceed?.visibility = View.VISIBLE
        updateProceedButton()
    }

    fun clearCustomizations() {
        viewModel.clearCustomizationTable()
    }

    fun setBottomListVisible(visible: Boolean) {
        binding?.bottomStoreListView?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun dismissChangeCountryDialog() {
        // A fragment under this tag is cast to OrderModeChangeDialog, then dismissed and removed.
        val fragment = childFragmentManager.findFragmentByTag("ChangeCountryDialogFragment")
        fragment?.let {
            (it as OrderModeChangeDialog).dismiss()
            childFragmentManager.beginTransaction().remove(it).commit()
        }
    }

    fun confirmStoreChange(
        clearCart: Boolean,
        menuConfig: MenuConfigModel?,
        store: Store
    ) {
        val isDpodEnabled = PrefManager.getInstance().isDpodPopupEnabled
        // When the cart must be cleared and the popup is enabled, a confirm dialog decides. Its
        // positive button clears the cart, selects the store and saves the menu config, while its
        // negative button only records clickType. With the popup disabled the same steps run at
        // once.
        if (clearCart) {
            if (isDpodEnabled) {
                CartDialogs.showMinimumAmountDialog(
                    activity,
                    viewModel.locChangeCartDropTittle,
                    viewModel.locChangeCartDropMessage,
                    viewModel.cartDropYesButtonTxt,
                    viewModel.cartDropNoButtonTxt,
                    true,
                    object : CartDialogs.ConfirmListener {
                        override fun onPositiveBtnClick() {
                            clickType = AppConstants.ClickType.DROP_CART_POSITIVE
                            viewModel.clearCart(true)
                            selectStore(store)
                            viewModel.saveMenuConfigDetailApi(menuConfig)
                        }

                        override fun onNegativeBtnClick() {
                            clickType = AppConstants.ClickType.DROP_CART_POSITIVE
                        }
                    }
                )
            } else {
                clickType = AppConstants.ClickType.DROP_CART_POSITIVE
                viewModel.clearCart(true)
                selectStore(store)
                viewModel.saveMenuConfigDetailApi(menuConfig)
            }
        } else {
            // When the cart is kept and the popup is enabled, a review dialog is built whose
            // buttons both select the store; the positive one also saves a non-blank menu config
            // and refreshes the list. With the popup disabled, the store is selected at once and
            // customizations are cleared.
            if (isDpodEnabled) {
                reviewCartDialog = ReviewCartDialog(
                    object : CartDialogs.ConfirmListener {
                        override fun onPositiveBtnClick() {
                            reviewCartDialog?.dismiss()
                            clickType = AppConstants.ClickType.REVIEW_CART_POSITIVE
                            if (menuConfig != null && !ProductTextUtils.isBlank(menuConfig.menuConfigId)) {
                                viewModel.saveMenuConfigDetailApi(menuConfig)
                            }
                            selectStore(store)
                            refreshStoreList()
                        }

                        override fun onNegativeBtnClick() {
                            reviewCartDialog?.dismiss()
                            clickType = AppConstants.ClickType.REVIEW_CART_NEGATIVE
                            selectStore(store)
                        }
                    },
                    viewModel.locChangeReviewTittle,
                    viewModel.locChangeReviewMessage,
                    viewModel.cartReviewOkayCTA,
                    viewModel.cartReviewPositiveCTAHome
                )
            } else {
                reviewCartDialog?.dismiss()
                clickType = AppConstants.ClickType.REVIEW_CART_POSITIVE
                if (menuConfig != null && !ProductTextUtils.isBlank(menuConfig.menuConfigId)) {
                    viewModel.saveMenuConfigDetailApi(menuConfig)
                }
                selectStore(store)
                clearCustomizations()
            }
            // In both cart-keeping branches, any fragment already under the review dialog's tag is
            // removed in the same back-stack transaction that shows the held review dialog. The
            // store's menu ids are then saved and reported to the host.
            val transaction = requireActivity().supportFragmentManager.beginTransaction()
            val existing =
                requireActivity().supportFragmentManager.findFragmentByTag(ReviewCartDialog::class.java.simpleName)
            existing?.let { transaction.remove(it) }
            transaction.addToBackStack(null)
            reviewCartDialog?.show(transaction, ReviewCartDialog::class.java.simpleName)
            viewModel.saveMenuTempId(store.menuId, store.menuTempId)
            listener?.onMenuUpdate(
                AppConstants.UpdateMenuType.MENUTEMPID,
                store.menuId,
                store.menuTempId
            )
        }
    }

    fun showLandmarkResults() {
        isCitySelected = false
        binding?.txtMesage?.setText(getString(R.string.search_landmark_message))
        updateModeSelection(true)
        selectedStoreId2 = searchDebounceMs
        // A null city and -1 pass every city to getStoresForCity; filterByOrderMode decides
        // whether the list is restricted to the current mode.
        val storesForCity =
            StoreOrderUtils.getStoresForCity(
                pickupList,
                null,
                requireContext(),
                orderMode,
                -1,
                filterByOrderMode
            )
        filteredStoreList = storesForCity as ArrayList<Store>
        mapManager?.showStores(filteredStoreList, requireContext())
    }

    fun showOrderModeDialog() {
        // selectedCityName must be a key of manualCitySelectionMap, or the force-unwrap throws.
        // Availability is checked for mode codes 1, 5, 3 and 2 and passed to the dialog in that
        // order.
        val isCarhopAvailable =
            !StoreOrderUtils.isModeUnavailable(manualCitySelectionMap[selectedCityName]!!, 1)
        val isPickupAvailable =
            !StoreOrderUtils.isModeUnavailable(manualCitySelectionMap[selectedCityName]!!, 5)
        val isDineInAvailable =
            !StoreOrderUtils.isModeUnavailable(manualCitySelectionMap[selectedCityName]!!, 3)
        val isExpressAvailable =
            !StoreOrderUtils.isModeUnavailable(manualCitySelectionMap[selectedCityName]!!, 2)
        val factory = OrderModeDialog2.Factory
        factory.newInstance(
            orderMode,
            isCarhopAvailable,
            isPickupAvailable,
            isDineInAvailable,
            isExpressAvailable,
            this
        ).apply {
            isCancelable = false
            show(this@MapStoreSelectionFragment.childFragmentManager, factory.javaClass.name)
        }
    }

    fun trackChangeStore() {
        // Logs only when a store is selected and the saved address also has a store, sending both
        // ids.
        if (TextUtils.isEmpty(locationSource)) {
            locationSource = "map"
        }
        if (selectedStore != null) {
            val address = viewModel.savedAddress
            if (address != null && address.store != null) {
                val modeLabel = StoreOrderUtils.getModeLabel(orderMode, requireContext())
                val addressStoreId = address.store!!.storeId
                val selectedStoreId = selectedStore!!.storeId
                AnalyticsLogger2.trackSwitchStore(
                    "change_store",
                    "map_page",
                    modeLabel,
                    locationSource,
                    addressStoreId,
                    selectedStoreId
                )
            }
        }
    }

    fun updateStoreList(isManualPickup: Boolean) {
        // Builds the list from every city, sorted around currentLocation. The list is shown only
        // when it is not empty, and outside manual pickup the location sheet is offered as well.
        val stores =
            StoreOrderUtils.prepareAllStores(pickupList, currentLocation, requireContext(), orderMode, filterByOrderMode)
        filteredStoreList = stores as ArrayList<Store>
        selectedStoreId2 = searchDebounceMs
        mapManager?.showStores(filteredStoreList, requireContext())
        if (filteredStoreList?.isNotEmpty() == true) {
            refreshStoreList()
            setBottomListVisible(true)
        }
        if (!isManualPickup) {
            CartDialogs.showLocationSheet(requireActivity(), this)
        }
    }

    override fun onDialogDismissed() {
        // onFutureOrder also lands here, so closing the country dialog and choosing a future order
        // both restart menu validation.
        dismissChangeCountryDialog()
        validateStoreMenuIdTempMenuId()
    }

    fun trackStoreSelection(store: Store) {
        // Nothing is logged while locationSource is empty.
        if (!TextUtils.isEmpty(locationSource)) {
            val modeLabel = StoreOrderUtils.getModeLabel(orderMode, requireContext())
            val nameEn = store.nameEn
            val areaId = store.areaId
            val storeId = store.storeId
            val cityId = store.cityId
            AnalyticsLogger2.trackStoreDetailsSelected(
                "store_selection_mode",
                "map_page",
                modeLabel,
                nameEn,
                areaId,
                storeId,
                cityId,
                PrefManager.getInstance().selectedCountry,
                locationSource
            )
        }
    }

    fun toggleSearchError(visible: Boolean) {
        binding?.searchError?.errorView?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun onStoresUnavailable() {
        // onChangeStore also lands here. Both error-dialog flags are set to true, and
        // resetToMyLocation(true) requests the location whether or not permission is held.
        selectedStoreId = -1
        selectedStore?.setSelected(false)
        viewModel.showCountryErrorDialog(true)
        updateCitySelection("", false)
        updateLandmarkView("", false)
        viewModel.showServiceCountryErrorDialog(true)
        resetToMyLocation(true)
    }

    fun trackStoreSuccess(store: Store) {
        if (TextUtils.isEmpty(locationSource)) {
            locationSource = "map"
        }
        val address = viewModel.savedAddress
        // true when the saved address already points at this store. The displacement is cut to an
        // Int, so 2.9 is sent as 2.
        val isSelected =
            address != null &&
                    address.store != null &&
                    address.store!!.storeId == store.storeId
        AnalyticsLogger2.trackStoreSelectionEvent(
            "store_selection_success",
            locationSource,
            StoreOrderUtils.getOrderModeName(orderMode),
            store.areaId,
            store.storeId,
            store.displacement.toInt(),
            extraDetail,
            store.nameEn,
            isSelected
        )
    }

    private var citySearchAdapter: CitySearchAdapter? = null

    private var addressTypeAdapter: AddressSubTypeAdapter? = null

    private var searchQuery: String = ""

    private var arg_param1: Int = -1

    private var arg_param2: Int = -1

    private var hasLatLong: Boolean = false

    private var clicked: Boolean = true

    private var mustAssignDefaultOrderMode: Boolean = false

    private var clickedQR: Boolean = false

    var flagQR = false

    private var defaultCitys: Array<String>? = null

    private var previousSelectedCity: String? = null

    private var storeDialog: OrderModeDialog? = null

    private var mCameraMoved = false

    var flagQR1 = false

    var flagQ1 = false

    private var mapLastZoom: Float = 0f

    private var cameraCounter = 0

    /**
     * The number of zoom changes after which onCameraMoved shows the more-stores toast.
     */
    private val MAX_COUNT: Int = 3

    /**
     * The ordinal of the last camera move reason; onCameraIdle compares it with REASON_GESTURE.
     */
    private var cameraMoveReason: Int = -1

    private var minCityZoom: Int = 5

    private var cityZoom: Int = 7

    private var storeZoom: Int = 10

    private var nearRadius: Int = 100

    private var farRadius: Int = 1000

    private var maxNearbyStores: Int = 5

    private val addressTextWatcher: TextWatcher = landmarkWatcher

    private val cityTextWatcher: TextWatcher = citySearchWatcher

    fun setCityHeaderVisible(visible: Boolean) {
        // flagQ1 keeps the country header hidden whatever is requested.
        binding?.toolbarmap?.countryView?.visibility = if (visible && !flagQ1) View.VISIBLE else View.GONE
    }

    fun centerMapOnUser() {
        var target: LatLng? = null

        // Use the device location when it lies in an allowed country,
        // otherwise fall back to the view model's default coordinates.
        currentLocation?.let { loc ->
            val (ok, _) = StoreOrderUtils.checkCountryAllowed(loc.latitude, loc.longitude)
            if (ok) {
                target = LatLng(loc.latitude, loc.longitude)
            }
        }
        if (target == null) {
            target = LatLng(viewModel.latitude.toDouble(), viewModel.longitude.toDouble())
        }
        // Marks the target through addMarkerAndRefresh; the camera itself is not moved here.
        target?.let { mapManager?.addMarkerAndRefresh(requireContext(), it.latitude, it.longitude) }
    }

    override fun onSelectionChanged(selectedPosition: Int, fullListPosition: Int) {
     }

    override fun onDataRefresh() {
     }

    fun initQrScanner() {
        binding?.scanQRView?.qrCodeReaderView?.let {
            // Results come back to this fragment under code 4. qrCodeViewModel must already be set
            // here, which observeViewModel does before onViewCreated calls this.
            it.setResultListener(this, 4)
            // qrCodeViewModel must be set before this call, or the !! throws.
            it.initScanner(activity, qrCodeViewModel!!.isPermissionDenied(), AppCommonUtils.buildAppConfigParams(qrCodeViewModel!!.getDefaultCountry(), "kfcksa"))
        }
    }

    fun trackStoreSelected() {
        // clicked starts as true and is set to false here and nowhere else, so only the first call
        // saves the store menu.
        if (clicked) {
            clicked = false // Reset to false after usage
            viewModel.saveStoreMenu(orderMode, selectedStore)
        }
    }

    fun showNoStoreView(visible: Boolean) {
        binding?.infoContainer?.visibility = if (visible) View.VISIBLE else View.GONE
        if (visible ) {
            trackStoreSelected()
            // Get mode label
            val mode = StoreOrderUtils.getModeLabel(orderMode, requireContext())
            val  drawer = getString(R.string.no_store_available_event)
            // The drawer event carries the first 99 characters of the no-store message.
            val  event = getString(R.string.no_store_message_event).substring(0,99)
            AnalyticsLogger2.trackDrawerEvent("no_store_drawer_view", "map_page",
                mode,drawer ,event)
        }

    }

    fun toggleStoreInfoPanel(show: Boolean) {
        if (show) {
            // Show the header card
            binding?.backgroundOrderMode?.visibility = View.VISIBLE
            binding?.orderMode?.root?.visibility = View.VISIBLE

            // Set the store name based on the language
            binding?.orderMode?.txtStoreName?.text =
                if (PrefManager.getInstance().isArabic) selectedStore?.nameAr else selectedStore?.nameEn

            // The click listeners are set again on each opening and send their clicks to onClick.
            binding?.orderMode?.btnChangeOrderMode?.setOnClickListener(this)
            binding?.orderMode?.imgClose?.setOnClickListener(this)

            // Update the store status labels (Open Now, Cash, Card)
            updateStoreStatusLabels()
        } else {
            // Hide the header card
            binding?.backgroundOrderMode?.visibility = View.GONE
            binding?.orderMode?.root?.visibility = View.GONE

        }
    }

    fun getCityNameById(cityId: Int): String? {
        // Returns the English name of the first city with this id, or null when no city has it.
        for (location in pickupList) {
            if (location.getCityId() == cityId) {
                return location.cityName
            }
        }
        return null
    }

    fun toVisibility(condition: Boolean): Int =
        if (condition) View.VISIBLE else View.GONE

    override fun onMapReady(map: AmericanaMap?) {
        this.map = map
        map?.let {
            // Zoom stays between 2 and 30, and the built-in compass, map toolbar and my-location
            // button are turned off, since the fragment draws its own location button.
            it.googleMap.setMaxZoomPreference(30f)
            it.googleMap.uiSettings.isCompassEnabled = false
            it.googleMap.uiSettings.isMapToolbarEnabled = false
            it.setMyLocationButtonEnabled(false)
            it.setMinZoom(2f)
            // mapManager gets the map before the camera listeners are set, so marker calls made
            // from those callbacks have a map to draw on.
            mapManager?.attachMap(it)
            it.setOnCameraMoveListener(this)
            it.setOnCameraIdleListener(this)
        }
    }

    /**
     * Pads one-digit counts for display: 7 gives "07", 12 stays "12".
     */
    fun padTwoDigits(number: Int): String = if (number < 10) "0$number" else number.toString()

    override fun onCameraMoved(reason: AmericanaMap.CameraMoveReason) {
        cameraMoveReason = reason.ordinal
        val currentZoom = map?.getZoom() ?: 0f

        // The first move only records the zoom level. After that, each change of zoom counts once,
        // and the third change shows the toast and resets the counter. For example, zooms 10, 11,
        // 12 and 13 count 1, 2, 3 and then show the toast.
        if (mapLastZoom == 0f) { // First time
            mapLastZoom = currentZoom
        } else if (mapLastZoom != currentZoom) { // Zoom changed
            mapLastZoom = currentZoom
            cameraCounter++

            if (cameraCounter >= MAX_COUNT) {
                showShortToast(
                    getString(R.string.select_city_view_more_stores)
                )

                cameraCounter = 0        // Reset after showing the toast
            }
        }
    }

    fun buildManualCityMap() {
        // With no pickup data the map is not rebuilt, so it keeps its previous contents or stays
        // uninitialized.
        if (!::pickupList.isInitialized || pickupList.isEmpty()) return
        manualCitySelectionMap = HashMap()

        for (cityData in pickupList) {
            val hot_stores: ArrayList<Store> = ArrayList<Store>()
            // Each store's status is updated before the mode check, and only stores active for
            // orderMode are kept. A city with none is still added with an empty list, which
            // onItemClick shows as the no-store view. Cities with the same English name overwrite
            // each other.
            for (store in cityData.stores) {
                val eligibleStore = StoreOrderUtils.updateStoreStatus(store!!, requireContext())
                if (StoreOrderUtils.isOrderModeActive(eligibleStore, orderMode)) {
                    hot_stores.add(eligibleStore)
                }
            }
            manualCitySelectionMap.put(cityData.getCityName(), hot_stores)
        }
    }

    fun setupHeaderAndTabs() {
        // All these views share onClick, which dispatches by view id.
        binding?.toolbarmap?.countryView?.setOnClickListener(this)
        binding?.toolbarmap?.txtSearchLandmark?.setOnClickListener(this)
        binding?.toolbarmap?.txtSelectCity?.setOnClickListener(this)
        binding?.toolbarmap?.imgCountryImage?.setOnClickListener(this)
        binding?.toolbarmap?.imgDropDown?.setOnClickListener(this)
        binding?.toolbarmap?.imgCloselandmark?.setOnClickListener(this)
        binding?.ivCurrentLoc?.setOnClickListener(this)
        binding?.btnProceed?.setOnClickListener(this)
        binding?.backgroundOrderMode?.setOnClickListener(this)
        binding?.scanQR?.setOnClickListener(this)
        binding?.txtOkBtn?.setOnClickListener(this)
        binding?.toolbarmap?.imgSearchCityClear?.setOnClickListener(this)
        binding?.toolbarmap?.imgClearIconLandmark?.setOnClickListener(this)
        binding?.toolbarmap?.edtSearchLandmark?.setOnItemClickListener(this)
        binding?.toolbarmap?.edtSearchCity?.setOnItemClickListener(this)
        binding?.toolbarmap?.btnLocPerOnSearch?.setOnClickListener(this)
        binding?.scanQRView?.btnStoreManually?.setOnClickListener(this)
        binding?.guidelineTxt?.setOnClickListener(this)
        binding?.backgroundOrderMode?.setOnClickListener(this)
        binding?.ivOutletDropDown?.setOnClickListener(this)
        binding?.tvStoreCount?.setOnClickListener(this)
        binding?.toolbarmap?.edtSearchCity?.addTextChangedListener(cityTextWatcher)
        binding?.toolbarmap?.edtSearchLandmark?.addTextChangedListener(addressTextWatcher)

        // Refreshes the store data each time the timer runs out, then restarts it
        val timer = object : CountDownTimer(cacheDuration, 1000L) {
            override fun onFinish() {
                viewModel.loadPickupLocations()
                countDownTimer?.start()
            }

            override fun onTick(millisUntilFinished: Long) {}
        }
        countDownTimer = timer
        timer.start()
    }

    fun setupMapFragment() {
        binding?.let {
            val container = it.flMapContainer
            // The map fragment replaces whatever sits in the container, and its ready callback
            // arrives in onMapReady.
            val fragment = MapFragmentHelper.createMapFragment()
            childFragmentManager.beginTransaction().replace(container.id, fragment).commit()
            MapFragmentHelper.setOnMapReadyCallback(fragment, this)
        }
    }

    fun getStoreCountText(): String {
        // Padding and then parsing gives back the plain size; the value only decides the plural
        // ending.
        val storeCount = padTwoDigits(filteredStoreList.size).toInt()
        val rawText = viewModel.getOrderType()

        if (TextUtils.isEmpty(rawText)) {
            return ""
        } else {
            var placeholder: String
            val replaced: String
            if (PrefManager.getInstance().isArabic) {
                // The template must hold a parenthesised part. In Arabic it is removed; in English
                // it becomes "" for one store and "s" otherwise. Then {numberOfStores} gets the
                // two-digit count and {noun} gets searchText. For example, "{numberOfStores}
                // store(s) near {noun}" with 3 stores and searchText "You" gives "03 stores near
                // You".
                placeholder = rawText!!.substring(rawText.indexOf("("), rawText.indexOf(")") + 1)
                replaced = rawText.replace(placeholder, "")
            } else {
                placeholder = rawText!!.substring(rawText.indexOf("("), rawText.indexOf(")") + 1)
                val noun = if (storeCount == 1) "" else "s"
                replaced = rawText.replace(placeholder, noun)
            }
            val numberReplaced =
                replaced.replace("{numberOfStores}", padTwoDigits(filteredStoreList.size))
            return numberReplaced.replace("{noun}", searchText)
        }
    }

    fun setLoadingIndicator(visible: Boolean) {
        // Ignored while the fragment has no view or is detached.
        if (view != null && isAdded) {
            if (visible) {
                showProgressDialog()
            } else {
                hideProgressDialog()
            }
        }
    }

    override fun onSubTypeSelected(addressType: AddressSubType, extraDetail: String) {
        // The order matters: orderMode is switched and the store address updated (which proceeds)
        // before the button is refreshed.
        this.extraDetail = extraDetail
        // Update selected order mode based on address type
        setOrderModeFromType(addressType)
        updateProceedButton()
    }

    override fun gotoSettings() {
        AndroidUtils.openAppSettings(requireActivity())
    }

    private var mapSetupDone = false

    private var isMapOfflineStoreEnabled = false

    private var currentPosition: Int = 0

    private var lastSelectedPosition: Int = -1

    override fun stopQrScanner() {
        // Stops the camera and brings the map view back through setEmptyState(false).
        binding?.scanQRView?.qrCodeReaderView?.stopCamera()
        setEmptyState(false)
    }

    override fun onLocationSelected(location: com.torlevex.api.model.address.Location?) {
        // Directions run from currentLocation to the store's location.
        StoreOrderUtils.openDirections(requireContext(), currentLocation, location)
    }

    override fun onAddressText(extraDetail: String) {
        // The new text is stored before updateSelectedStoreAddress copies it into the store and
        // proceeds.
        this.extraDetail = extraDetail
        updateProceedButton()
        updateSelectedStoreAddress()
    }

    override fun onData(storeId: Any) {
        // Only an Int id can match. The first matching store is marked selected and goes through
        // onStoreSelected with its index; other stores' flags are not touched here.
        if (::filteredStoreList.isInitialized) {

            val size = filteredStoreList.size
            for (i in 0 until size) {
                val store = filteredStoreList[i]
                val sId = store.getStoreId()
                if (storeId is Int && sId == storeId) {
                    store.setSelected(true)
                    onStoreSelected(store, i)
                    break
                }
            }
        }
    }

    private fun updateCitySelection(cityName: String?, hasCity: Boolean) {
        // true shows the chosen city in a bordered box; false restores the plain select-city
        // prompt and hint.
        if (hasCity) {
            binding?.toolbarmap?.grpSelectCity?.setVisibility(View.VISIBLE)
            binding?.toolbarmap?.clSelectCity?.setBackgroundResource(R.drawable.drawable_white_9corner_blackborder)
            binding?.toolbarmap?.txtSelectCity?.setText(cityName)
        } else {
            binding?.toolbarmap?.grpSelectCity?.setVisibility(View.GONE)
            binding?.toolbarmap?.clSelectCity?.setBackgroundResource(R.drawable.drawable_white_9)
            binding?.toolbarmap?.txtSelectCity?.setText(getString(R.string.select_city))
            binding?.toolbarmap?.edtSearchCity?.hint = getString(R.string.select_city)
        }
    }

    private fun allStoresAvailable(): Boolean {
        // true only when every store has status 3 or 1, and false for an empty or uninitialized
        // list. For example, four stores with status 3 give true, and one store with status 2
        // among them gives false.
        if (::filteredStoreList.isInitialized && filteredStoreList.isNotEmpty()) {
            val totalStores = filteredStoreList.size

            // Count stores with statuses 3 or 1
            val availableCount = filteredStoreList.filter {
                it.getStoreStatusType() == 3 || it.getStoreStatusType() == 1
            }.size
            return totalStores == availableCount
        }
        return false
    }

    private fun checkCountryAndShowError(isService: Boolean) {
        // When the view model says this kind of error should not show, the screen falls back to
        // setupInitialLocation instead.
        if((!viewModel.shouldShowCountryError() && !isService) || (!viewModel.shouldShowServiceCountryError() && isService)) {
            countryCheckPending = true
            setupInitialLocation()
            return
        }
// The matching error flag is cleared before the dialog, so the same error is not offered again.
if(isService){
    viewModel.showServiceCountryErrorDialog(false)
}else{
    viewModel.showCountryErrorDialog(false)
}
        // The dialog (code 2) appears only while the fragment is visible and attached and no store
        // has been handed to the parent yet.
        if (!dialogShown && isVisible() && isAdded() && getView() != null) {
val dialog= OrderModeChangeDialog.newCountryInstance(isService, 2,this)
            dialog.show(childFragmentManager,dialog.getFragmentTag())
        }
    }

    fun returnAddressToParent(address: Address) {
        // The chosen store is saved before the address goes up. Only these four parent types
        // receive it; any other parent gets nothing.
        if (selectedStore != null) {
            viewModel.saveStore(selectedStore!!)
        }
        val parent = getParentFragment()
        if (parent is DeliveryPickupFragment) {
            parent.updateStoreAddress(address, selectedStore, clickType)
        } else if (parent is CarhopFragment) {
            parent.applyAddressSelection(address, selectedStore, clickType)
        }else if (parent is DineInFragment) {
            parent.continueWithAddress(address, selectedStore, clickType)
        }else if (parent is DriveThruFragment) {
            parent.onAddressSelected(address, selectedStore, clickType)
        }
    }

    override fun startChooser(requestCode: Int, chooserIntent: Intent) {
        startActivityForResult(chooserIntent, requestCode)
    }

    private fun updateViewVisibility() {
        // viewModel is set in onCreate, so this check only guards calls made before that.
        if (::viewModel.isInitialized) {
            defaultRadius= viewModel.locationId
            binding?.scanQR?.setVisibility(toVisibility(viewModel.isStoreOpen()))
            binding?.toolbarmap?.clSelectCity?.setVisibility(View.VISIBLE)
            binding?.toolbarmap?.clSearchLandmark?.setVisibility(if (viewModel.isTemporaryOrder() ||viewModel.isSelectionValid()) View.VISIBLE else View.GONE)
            binding?.toolbarmap?.clSearchLandmark?.setVisibility(if (viewModel.isTemporaryOrder() ||viewModel.isSelectionValid()) View.VISIBLE else View.GONE)

            // Parse the configured map step values
            val steps = StoreOrderUtils.parseMapSteps(PrefManager.getInstance().mapStoreStep.joinToString(","))
            minQueryLength = steps.first
            defaultZoom = steps.second
            maxResults = steps.third
            isMapOfflineStoreEnabled = PrefManager.getInstance().isMapShowOffline
        }
    }

    private fun updateLocationButton(){
        // The location prompt shows only while permission is missing and the view model reports a
        // temporary order.
        binding?.toolbarmap?.cosLocPerSearchRoot?.setVisibility(if ((!hasLocationPermission()&&viewModel.isTemporaryOrder())) View.VISIBLE else View.GONE)
    }

 private   fun hasLocationPermission(): Boolean {
        return PermissionHelper.hasPermission(
            requireActivity(),
            PermissionConstant.PermissionType.LOCATION
        )
    }

    private fun fetchNearestStore(lat: Double, lng: Double) {

        // Location updates stop first, so later fixes do not start more nearest-store lookups.
        locationUtils.stopLocationUpdates()



        showProgressDialog()
        viewModel.findNearestStore(lat, lng).observe(viewLifecycleOwner) { event ->
            hideProgressDialog()
            // Each result is handled once, and the progress dialog closes first whatever the
            // outcome.
            if (event != null && !event.isAlreadyHandled()) {
                // Handle data
                val result = event.getData()
                if (result.isSuccessful()) {
                    val data = result.getData()
                    // No data at all shows the no-store view and saves the position as not
                    // serviceable under mode 5.
                    if (data != null) {
                        // A city or area id of 0 counts as no area assigned. The overlay is
                        // shown, the loader hidden, and cityId keeps its previous value instead
                        // of taking the 0.
                        val noAreaAssigned = data.getCityId()==0||data.getAreaId()==0
                        if(!noAreaAssigned) {
                            cityId = data.getCityId()
                            showNoStoreView(false)
                            filterStores(data.getCityId())
                        }else{
                            showNoStoreView(true)
                            setLoadingIndicator(false)
                        }
                    } else {
                        showNoStoreView(true)
                        viewModel.saveLocationDetails(
                            5,"IsNotServiceable",  true,
                            LatLng(lat, lng),"Pickup(Store)")
                    }
                } else {
                    // On failure, the server message is shown when it came back. Otherwise a
                    // generic message is shown.
                    if (result.getMsg() != null) {
                        showShortToast(result.getMsg())
                    } else {
                        showShortToast(ResourceProvider.wrap(App.getAppContext()).getString(R.string.txt_something_went_wrong))
                    }
                }
            }
        }
    }

    private fun updateModeSelection(showSearchIcon: Boolean) {
        // true marks the city and location boxes with a red border, shows the info container and
        // saves the tab index; false restores the plain look.
        if (showSearchIcon) {
            viewModel.saveTabIndex(orderMode)
            binding?.infoContainer?.setVisibility(View.VISIBLE)
            binding?.toolbarmap?.clSelectCity?.setBackgroundResource(R.drawable.drawable_white_9corner_redkborder)
            binding?.toolbarmap?.cosLocPerSearchRoot?.setBackgroundResource(R.drawable.drawable_white_9corner_redkborder)
        } else {
            binding?.infoContainer?.setVisibility(View.GONE)
            binding?.toolbarmap?.clSelectCity?.setBackgroundResource(R.drawable.drawable_white_9)
            binding?.toolbarmap?.cosLocPerSearchRoot?.setBackgroundResource(R.drawable.drawable_white_9)
        }
    }

    private var storeId: Int = -1

    private var isForCheckout: Boolean = false

    private var isForScanQr: Boolean = false

    private var isForCart: Boolean = false

    private var isForMenu: Boolean = false

    private var storeSearchHelper: PlacesSearch? = null

    private var storeHelper: PlacesSearch? = null

    private var storeFilterFlag = false

    /** Filters the pickup stores for the given type and shows them on the map */
    fun filterStores(type: Int) {
        setInfoViewVisible(false)
        // The second value of the pair is either the store id to preselect or a marker value
        // compared below.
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
            // When that value equals searchDebounceMs (1000 by default), every store is shown and
            // currentLocation gets a marker. Otherwise the matching or nearest store is selected
            // and markers are drawn according to cameraMoved.
            val showAll = (selectedStoreId == searchDebounceMs)
            setEmptyState(true)
            if (showAll) {
                mapManager?.showStores(filteredStoreList, requireContext())
                refreshStoreList()
                currentLocation?.let { loc ->
                    context?.let {
                        mapManager?.addMarkerAt(
                            it,
                            loc.latitude,
                            loc.longitude
                        )
                    }
                }
            } else {
                refreshSelection(true)
                if (cameraMoved) {
                    mapManager?.updateStoresNearLocation(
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
                // Recentres on the user only when the caller marked the country check as pending.
                if (countryCheckPending) centerMapOnUser()
            }
            trackStoreSelected()
            return
        }
        // An empty result leaves the store list as empty as it came back and shows the no-store
        // view.
        setEmptyState(false)
        showNoStoreView(true)
    }

    /** Handles the result of the location settings request */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request 9001 with an OK result asks for a fresh fix. Any other result, including
        // the return from the settings page (102), restarts from the default coordinates.
        if (requestCode == 9001 && resultCode == Activity.RESULT_OK) {
            LocationUtils.getInstance(requireActivity()).getLocation(this)
        } else {
            hideProgressDialog()
            setDefaultLocation()
            setupInitialLocation()
            updateLocationButton()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host that does not implement LocationHost leaves listener null; the failure is only
        // logged.
        try {
            listener = context as DeliveryPickupFragment.LocationHost
        } catch (e: Exception) {
            AppCommonUtils.logException(e)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The map and the timer are released, any visible review dialog is dismissed, and both
        // text watchers are removed so they do not run against a dead view.
        map?.destroy()
        countDownTimer?.cancel()
        countDownTimer = null
        map = null

        reviewCartDialog?.let {
            if (it.isVisible && it.isAdded)
                it.dismiss()
        }
        reviewCartDialog = null
        binding?.toolbarmap?.edtSearchCity?.removeTextChangedListener(citySearchWatcher)
        binding?.toolbarmap?.edtSearchLandmark?.removeTextChangedListener(landmarkWatcher)
    }

    override fun onCameraIdle() {
        // Only moves made by a user gesture reload stores by zoom; moves made by the code do not.
        if (cameraMoveReason == AmericanaMap.CameraMoveReason.REASON_GESTURE.ordinal) {
            refreshStoresByZoom()
        }
    }

    override fun onClick(v: View?) {
        // Every click first hides the no-store view and the info panel, so a branch that needs
        // them has to show them again.
        showNoStoreView(false)
        toggleStoreInfoPanel(false)

        when (v?.id) {
            R.id.btn_loc_per_on_search,
            R.id.cos_loc_per_search_root -> requestLocation()

            R.id.imgDropDown, R.id.imgCountryImage, R.id.countryView -> {
                // The country dialog opens only when a selected country is stored.
                if (SessionManager.getInstance().getPreferences().getSelectedCountry() != null) {
                    showCountryChangeDialog()
                }
            }

            R.id.txtSearchLandmark -> {
                viewModel.updateSelection(orderMode, "SearchLandmark")
                clearSearchText()
                setSearchVisible(true)
                showLandmarkList(true)
                setEmptyState(false)
                setConfirmPopupVisible(false)
            }

            R.id.txtSelectCity -> {
                viewModel.updateSelection(orderMode, "SelectManually")
                clearSearchText()
                setSearchVisible(false)
                showLandmarkList(false)
                setEmptyState(false)
                setConfirmPopupVisible(false)
                setSearchVisible2(true)
            }

            R.id.btnStoreManually -> {
                stopQrScanner()
                openManualSelection()
            }

            R.id.scanQR -> {
                viewModel.updateSelection(orderMode, "ClickedOnScanQR")
                setEmptyState(true)
            }

            R.id.iv_current_loc -> requestLocation()

            R.id.btn_proceed -> proceedWithSelectedStore()

            R.id.iv_outlet_drop_down,
            R.id.tv_store_count -> {
                viewModel.updateSelection(orderMode, "ClickedOnStoreDropDown")
                showStoreList()
            }

            R.id.imgClearIconLandmark -> {
                // The first tap clears typed text; a tap on an already empty field closes the
                // search.
                if (ProductTextUtils.isBlank(binding?.toolbarmap?.edtSearchLandmark?.text.toString())) {
                    setSearchVisible(false)
                    clearSearchText()
                } else {
                    binding?.toolbarmap?.edtSearchLandmark?.setText("")
                }
            }

            R.id.imgSearchCityClear -> {
                if (ProductTextUtils.isBlank(binding?.toolbarmap?.edtSearchCity?.text.toString())) {
                    setSearchVisible2(false)
                    updateCitySelection("", false)
                } else {
                    binding?.toolbarmap?.edtSearchCity?.setText("")
                }
            }

            R.id.imgCloselandmark -> {
                viewModel.updateSelection(orderMode, "Cross")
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
                showStoreDialog()
            }

            R.id.backgroundOrderMode ->
                toggleStoreInfoPanel(false)

            R.id.tv_popup_no -> setConfirmPopupVisible(false)

            R.id.tv_popup_yes -> {
                setConfirmPopupVisible(false)
                showCountryChangeDialog()
            }

            R.id.guidelineTxt -> showInfoDialog()

        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The same cluster drawable is passed for two of the marker slots.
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
        // Predictions and place details from this helper arrive in the listener methods of this
        // fragment.
        placesSearch = PlacesSearch(requireContext(), this)

        locationUtils = LocationUtils(requireContext())

        // A snapshot taken at creation; the pickup observer later uses it to choose the location
        // path.
        isLocationEnabled = hasLocationPermission()

        pickupList = arrayListOf()
        filteredStoreList = arrayListOf()
        // The fragment-scoped model drives this screen; the activity-scoped one is used only to
        // post navigation after a scan.
        viewModel = ViewModelProviders.of(
            this, ViewModelFactoryProvider(LocationRepo(SessionManager.getInstance()))
        ).get(AddressSelectionViewModel::class.java)

        activityViewModel = ViewModelProviders.of(
            requireActivity(), ViewModelFactoryProvider(LocationRepo(SessionManager.getInstance()))
        ).get(AddressSelectionViewModel::class.java)

        arguments?.let { args ->
            if (args.containsKey("selectedOrderMode"))
                orderMode = args.getInt("selectedOrderMode", -1)
            isForCheckout = args.getBoolean("isForCheckout", false)
            isForCart = args.getBoolean("isForCart", false)
            isForScanQr = args.getBoolean("IsForScan", false)
            isForMenu = args.getBoolean("isMenu", false)
            storeId = args.getInt("STORE_ID", -1)
            cityId = args.getInt("CITY_ID", -1)
            autoOpenDetail = args.getBoolean("isAutoOpenDetail", false)
        }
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
        super.onDestroy()
        cartItems = null
        mapManager = null
        placesSearch = null
        addressHolder?.release()
    }

    var storesRequested: Boolean = false

    var sortByDistance: Boolean = false

    var MAX_DISTANCE_METERS: Int = 10

    var pendingRefresh: Boolean = false

    override fun onNegativeBtnClick() {
        viewModel.saveLocationStrings("ViewLocationAlertPopup", "ClickedOnCancel", StoreOrderUtils.getOrderModeName(orderMode))
        // The label sent is "Pickup(Store)" for mode 1 and "Pickup(CarHop)" for any other mode.
        AnalyticsEvents2.trackLocationEvent("UseMyLocation", if (orderMode == 1) "Pickup(Store)" else "Pickup(CarHop)")
        if (binding?.bottomStoreListView?.visibility == View.GONE) {
            setBottomListVisible(true)
        }
    }

    override fun onPause() {
        super.onPause()
        // Pauses the scanner and detaches the indicator's listener; onResume reattaches it.
        binding?.scanQRView?.qrCodeReaderView?.pauseScanner()
        addressHolder?.setListener(null)
    }

    override fun onPositiveBtnClick() {
        viewModel.saveLocationStrings("ViewLocationAlertPopup", "ClickedOnSettings", StoreOrderUtils.getOrderModeName(orderMode))
        gotoSettings()
    }

    override fun onResume() {
        super.onResume()

        binding?.scanQRView?.qrCodeReaderView?.let {
            // The scanner resumes only when it is visible, which requires qrCodeViewModel to be
            // set.
            if (it.visibility == View.VISIBLE) {
                // qrCodeViewModel must be non-null whenever the scanner view is visible.
                it.resumeScanner(
                    activity,
                    qrCodeViewModel!!.isPermissionDenied(),
                    AppCommonUtils.buildAppConfigParams(qrCodeViewModel!!.getDefaultCountry(), "kfcksa")
                )
            }
            // Set inside the scanner's block, so the listener is reattached only when the scanner
            // view exists.
            addressHolder?.setListener(this)
        }
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        dialogShown = false

        toggleStoreInfoPanel(false)
        setBottomListVisible(false)

        setEmptyState(false)
        // The card adapter is created first because refreshStoreList, which later steps reach,
        // uses it.
        setupStoreList()
        setupHeaderAndTabs()
        updateViewVisibility()
        updateInfoBanner()
        // Must come before initQrScanner, since it creates qrCodeViewModel.
        observeViewModel()
        setupMapFragment()
        // Together with the load inside observeViewModel, this starts two pickup loads on a fresh
        // view.
        requestPickupStores()
        updateProceedButton()
        initQrScanner()
        // requestPickupStores has just set autoCenterMap to false, so this call asks for no
        // permission; the location path starts from the pickup observer instead.
        requestUserLocation()

        AnalyticsLogger2.trackPageEvent("mapbased_page_view", "map_page", StoreOrderUtils.getOrderModeName(orderMode))
        EcommerceTracker.trackPageEvent("map_based_page_view", "map_page", StoreOrderUtils.getOrderModeName(orderMode))
    }

    fun updateLandmarkView(s: String?, shown: Boolean) {
        // true shows the chosen landmark in a bordered box; false hides the clear icon and
        // restores the prompt and hint.
        if (shown) {
            binding?.toolbarmap?.grpSearchLandmark?.visibility = View.VISIBLE
            binding?.toolbarmap?.clSearchLandmark?.setBackgroundResource(R.drawable.drawable_white_9corner_blackborder)
            binding?.toolbarmap?.txtSearchLandmark?.text = s
        } else {
            binding?.toolbarmap?.grpSearchLandmark?.visibility = View.GONE
            binding?.toolbarmap?.imgClearIconLandmark?.visibility = View.GONE
            binding?.toolbarmap?.clSearchLandmark?.setBackgroundResource(R.drawable.drawable_white_9)
            binding?.toolbarmap?.txtSearchLandmark?.text = getString(R.string.search_landmark)
            binding?.toolbarmap?.edtSearchLandmark?.hint = getString(R.string.search_landmark)
        }
    }

    fun setCityNameById(cityId: Int) {
        if (!::pickupList.isInitialized || pickupList.isEmpty()) return

        for (pickupLocation in pickupList) {
            if (pickupLocation.cityId == cityId) {
                val cityName: String = if (PrefManager.getInstance().isArabic) {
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
                break
            }
        }
    }

    override fun onShowQrAlert(message: String?, storeId: String?, storeName: String?, storeAddress: String?, callback: QRCodeReaderView.AlertCallback?) {
        // The scanner's callback is wrapped so the shared dialog helper can call it.
        CartDialogs.showQrAlertDialog(context, message, storeId, storeName, storeAddress, DialogCallbackAdapter(callback))
    }

    fun showUserLocation(zoom: Boolean) {
        currentLocation?.let {
            // Does nothing while currentLocation is null.
            mapManager?.updateLocation(it, zoom)
        }
    }

    override fun onQrCodeScanned(currency: String?, countryCode: String?, mobileNumber: String?, customerId: String?) {
        // The address is updated first; tracking then runs only when both qrCodeViewModel and
        // selectedStore are set.
        viewModel.updateAddress(null, selectedStore, "QR-code", "PICKUP")
        qrCodeViewModel?.let {
            selectedStore?.let { store ->
                it.trackPickup(currency, countryCode, mobileNumber, customerId, "PICKUP",
                    store.storeId, store.localizedName, store.cityId, getCityNameById(store.cityId))
                if (countryCode != null) {
                    countryCode == "InValidQR"
                }
            }
        }
    }

    fun centerMapOnLocation() {
        val location = currentLocation
        // Falls back to the default coordinates both when there is no location and when the
        // location lies outside an allowed country.
        val inside = location != null &&
            StoreOrderUtils.checkCountryAllowed(location.latitude, location.longitude).first

        // Outside the service area or without a location, the default position is used
        val targetLatLng = if (inside) {
            LatLng(location!!.latitude, location.longitude)
        } else {
            val fallbackLat = viewModel.getLatitude().toDouble()
            val fallbackLng = viewModel.getLongitude().toDouble()
            LatLng(fallbackLat, fallbackLng)
        }

        // The map is cleared first, so only this marker remains.
        mapManager?.clearMap()
        mapManager?.addMarkerAt(requireContext(), targetLatLng.latitude, targetLatLng.longitude)
        moveCamera(targetLatLng)
    }

    fun resetToMyLocation(fromPermDenied: Boolean) {
        autoCenterMap = true
        setBottomListVisible(false)
        mapManager?.clearMap()

        when {
            // The first two branches both call requestLocation, which asks for permission itself
            // when it is missing. Without permission the default coordinates are used and the
            // nearest store is looked up there.
            fromPermDenied -> requestLocation()
            PermissionHelper.isGranted(activity, PermissionConstant.PermissionType.LOCATION) -> requestLocation()
            !PermissionHelper.isGranted(activity, PermissionConstant.PermissionType.LOCATION) -> {
                setDefaultLocation()
                showUserLocation(false)
                val fallbackLat = viewModel.getLatitude().toDouble()
                val fallbackLng = viewModel.getLongitude().toDouble()
                fetchNearestStore(fallbackLat, fallbackLng)
            }
        }
    }

    fun requestPickupStores() {
        // Turns off auto-centering so a user-location request does not move the map while stores
        // load. storesRequested is later passed to the parent in onStoreSelected.
        autoCenterMap=false
        showProgressDialog()
        viewModel.loadPickupLocations()
        storesRequested = true
    }

    fun onStoreSelected(store: Store?, canOpenNext: Boolean) {
        // Marks the screen as finished with a store, which blocks the change-store and country
        // dialogs until a reset. The store, which may be null, goes to whichever of the four
        // parent types hosts the screen.
        dialogShown = true

        // Hand the chosen store to the hosting screen
        when (val parent = parentFragment) {
            is DeliveryPickupFragment -> parent.applyStoreAndCity(store, cityId, canOpenNext, storesRequested)
            is CarhopFragment -> parent.restoreSelection(store, cityId, canOpenNext, storesRequested)
            is DineInFragment -> parent.onStoreSelectResult(store, cityId, canOpenNext, storesRequested)
            is DriveThruFragment -> parent.restoreSelection(store, cityId,canOpenNext, storesRequested)
        }
    }

    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        hideKeyboard()
        showLandmarkList(false)
        locationSource = "landmark"
        val item = parent?.adapter?.getItem(position)
        // City dropdown items arrive as Strings; any other item must be an AutocompletePrediction,
        // or the cast throws.
        val selectedValue = if (item is String) {
            item
        } else {
            (item as AutocompletePrediction).getPrimaryText(null).toString()
        }

        selectedCityName = selectedValue
        searchText = selectedValue

        // The city branch runs when city selection is enabled, the city map exists and the tap did
        // not come from the Places suggestions; otherwise the tap is treated as a landmark.
        if (PrefManager.getInstance().isMapCitySelectionEnabled && ::manualCitySelectionMap.isInitialized && parent?.adapter !is PlaceSuggestionAdapter) {
            if(!hasLocationPermission()){
                setDefaultLocation()
                showUserLocation(false)
            }
            updateCitySelection(selectedCityName!!, true)
            setSearchVisible2(false)

            // selectedCityName must be a key of the map, or this force-unwrap throws. The city id
            // is found by matching either the English or the Arabic name.
            if (manualCitySelectionMap!![selectedCityName]!!.isNotEmpty()) {
                var pickupCityId: PickupLocation? = null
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
                showNoStoreView(true)
                setBottomListVisible(false)
            }

            // A city where the current mode is unavailable shows the no-store view. Otherwise its
            // stores get their status, the markers update, the previous selection is cleared and
            // the nearest store is selected.
            if (StoreOrderUtils.isModeUnavailable(manualCitySelectionMap!![selectedCityName]!!, orderMode)) {
                showNoStoreView(true)
            } else {
                filteredStoreList = StoreOrderUtils.applyStoreStatus(manualCitySelectionMap!![selectedCityName]!!,
                    currentLocation, requireContext(), orderMode, sortByDistance) as ArrayList<Store>
                mapManager?.updateStores(filteredStoreList, requireContext())
                selectedStore = null
                setBottomListVisible(true)
                refreshSelection(true)
                refreshStoreList()
            }

        } else {
            val selectedPlace = parent?.adapter?.getItem(position) as AutocompletePrediction
            val selectedLocation = selectedPlace.getPrimaryText(null).toString()
            searchText = selectedLocation
            // Keeps the text change that follows this pick from starting another search.
            hasSearchQuery = true

            // placesSearch must already be set here, since it is force-unwrapped.
            placesSearch!!.fetchPlaceDetails(selectedPlace.placeId)
            if (binding != null && binding?.toolbarmap != null) {
                binding?.toolbarmap?.edtSearchLandmark?.setSelection(searchText.length)
            }
            hideKeyboard()

            showLandmarkList(false)

            updateLandmarkView(searchText, true)
            AnalyticsLogger2.trackLocationChoice("choose_landmark", "map_page", StoreOrderUtils.getOrderModeName(orderMode), selectedCityName2,
                searchText
                )
            onTrackEvent(searchText)
        }
    }

    private var changeListener: DeliveryPickupFragment.ChangeListener? = null

    private var mapFragment: StoreMapController? = null

    private var isAddressChecking = false

    private var isLocationEnabled = false

    private var isLoadingStores = false

    private var cityAdapterFlag = false

    private var selectedIndex = 0

    // radius steps handed to the store search
    private var smallRadius = 5

    private var mediumRadius = 7

    private var largeRadius = 10

    private var extendedRadius = 100

    private var maxRadius = 1000

    private var qrCodeViewModel: QrCodeViewModel? = null

    fun setupInitialLocation() {
        // The marker is placed from currentLocation before setDefaultLocation replaces it, so a
        // device fix in an allowed country still gets its marker while the store search runs from
        // the default coordinates.
        centerMapOnUser()
        setDefaultLocation()
        showUserLocation(false)

        // A known city filters its stores. Otherwise the nearest store is looked up from the view
        // model's stored coordinates.
        if (cityId != -1) {
            showNoStoreView(false)
            updateModeSelection(false)
            setCityNameById(cityId)
            filterStores(cityId)

        } else {
            // Default flow
            val cachedLat = viewModel.getLatitude().toDouble()
            val cachedLong = viewModel.getLongitude().toDouble()
            fetchNearestStore(cachedLat, cachedLong)
        }
    }

    fun refreshStoresByZoom() {
        val zoom =
            mapManager?.getVisibleRadius()?.toInt() ?: return

        // The visible radius in metres becomes whole kilometres by integer division: 12,500 m
        // gives 12, and anything under 1,000 m gives 0. An unchanged value skips the whole reload.
        val radiusKm = zoom / 1000
        if (lastSelectedId == radiusKm) return  // skip

        if (::pickupList.isInitialized) {
            lastSelectedId = radiusKm
            val result: Pair<ArrayList<Store>, Int> =
                StoreOrderUtils.selectStoresWithFallback(
                    pickupList,
                    cityId,
                    radiusKm,
                    selectedStoreId,
                    smallRadius,
                    mediumRadius,
                    largeRadius,
                    extendedRadius,
                    maxRadius,
                    currentLocation,
                    requireContext(),
                    orderMode,
                    storeFilterFlag
                )
            val filteredStores = result.first
            // An empty result keeps the previous list, but the location marker is still redrawn.
            if (filteredStores.isNotEmpty())
            {
                filteredStoreList = filteredStores
                Log.e("*****zoom+radios", "radios ${zoom} store count ${filteredStoreList.size}")


                selectedStoreId = result.second
                // the widest radius step uses a different marker set
                if (selectedStoreId == maxRadius) {
                    mapManager?.showStores(filteredStoreList, requireContext())
                } else {
                    mapManager?.updateStores(filteredStoreList, requireContext())
                }
                onStoresRefreshed()
            }

            currentLocation?.let { loc ->
                mapManager?.addMarkerAt(
                    requireContext(),
                    loc.latitude,
                    loc.longitude
                )
            }
        }
    }

    fun setupCityAutoComplete() {

        if (::manualCitySelectionMap.isInitialized) {
            val cityMap = manualCitySelectionMap

            // An empty map leaves the dropdown without an adapter.
            if (cityMap.isEmpty()) return

            cityNames = cityMap.keys.toTypedArray()

            cityAdapter = CitySearchAdapter(
                requireContext(),
                R.layout.item_map_city_search,
                cityNames,
                cityAdapterFlag,
                this
            )

            binding?.toolbarmap?.edtSearchCity?.apply {

                // A threshold of 0 opens the list without any typing.
                setThreshold(0)
                setAdapter(cityAdapter)

                showDropDown()

            }
        }
    }

    fun setOrderModeFromType(type: AddressSubType){
        // An unrecognised type leaves orderMode as it was. The store address is still updated,
        // which proceeds.
        if (type.type.equals("store", true)){
            orderMode = 1
        }else if (type.type.equals("dinein", true)){
            orderMode = 5
        }else if (type.type.equals("carhop", true)){
            orderMode = 2
        }else if (type.type.equals("drivethru", true)){
            orderMode = 3
        }
        updateSelectedStoreAddress()
    }

    fun onCodeResult(text: String, callback: ResultCallback<String>) {
    }

    fun observeViewModel() {

        SessionManager.getInstance().getCartRepository()
            .getCartItemsLiveData()
            .observe(viewLifecycleOwner) { cartList ->
                cartItems = cartList
            }


        // Observe pickup location events
        viewModel.getPickupLocationsLiveData().observe(
            viewLifecycleOwner
        ) { event ->
            if (event != null && !event.isAlreadyHandled()) {
                val data = event.getData()
                // The list is cleared and refilled in place, then the city map is rebuilt from it.
                pickupList.clear()
                // Filter stores by service type
                val filteredStores =
                    StoreOrderUtils.filterStoresByService(
                        data as ArrayList<PickupLocation>,
                        storeId
                    )
                pickupList.addAll(filteredStores)
                buildManualCityMap()
                hideProgressDialog()
                // A city passed in skips the location logic and goes straight to selectCity with
                // the passed store id.
                if (cityId != -1) {
                    refreshStoreList()
                    // When a city was passed in, the list is refreshed before that city is
                    // selected with the passed store id.
                    selectCity(cityId, storeId, false)
                } else {
                    // The permission is checked again, since isLocationEnabled was taken in
                    // onCreate and may be stale.
                    if (isLocationEnabled) {
                        if (PermissionHelper
                                .hasPermission(requireActivity(), PermissionConstant.PermissionType.LOCATION))
                        {
                            centerMapOnLocation()
                            requestLocation()
                        }else{
                            checkCountryAndShowError(false)
                        }
                    } else if (isLoadingStores){
                        isLoadingStores = false
                        filterStores(cityId)
                    }else {
                        // With a known location, a disallowed position whose second flag is true
                        // goes through the service-country error unless that error is switched
                        // off; every other case restarts from the default location with
                        // countryCheckPending set. With no location, countryCheckPending is set to
                        // false.
                        currentLocation?.let {
                            val isAllowed = StoreOrderUtils.checkCountryAllowed(it.latitude, it.longitude)
                            if (!isAllowed.first && isAllowed.second) {
                                if (!viewModel.shouldShowServiceCountryError()){
                                    countryCheckPending = true
                                    setupInitialLocation()
                                }else{
                                    checkCountryAndShowError(true)
                                }
                            } else {
                                countryCheckPending = true
                                setupInitialLocation()
                            }
                        } ?: run {
                            countryCheckPending = false
                            setupInitialLocation()
                        }
                    }
                    refreshStoreList()
                }
            }
        }

        // Observe store address event
        viewModel.getStoreAddressEventLiveData().observe(
            viewLifecycleOwner
        ) { event ->
            if (event != null) {
                // The cached address is cleared before the new one is returned, and the view model
                // is then asked to clear the event.
                PrefManager.getInstance().setCachedAddress("")
                hideProgressDialog()
                returnAddressToParent(event.getData())
                viewModel.clearAddressEvent()
            }
        }

        // Observe failure response
        viewModel.getFailureResponseLiveData().observe(
            viewLifecycleOwner
        ) { event ->
            if (event != null && !event.isAlreadyHandled()) {
                val failureResponse = event.getData()
                if (failureResponse != null) {
                    hideProgressDialog()
                    // A 304 failure moves the camera to the view model's default coordinates.
                    if (failureResponse.getCode() == 304) {
                        // Move the camera to the default location
                        val lat = viewModel.getLatitude().toDouble()
                        val long = viewModel.getLongitude().toDouble()
                        moveCamera(LatLng(lat, long))
                    }
                }
            }
        }

        // get the updated pickup list
        viewModel.loadPickupLocations()

        //QR Observer
        qrCodeViewModel = ViewModelProvider(this, ViewModelFactoryProvider.getInstance().provideQRModelFactory())[QrCodeViewModel::class.java]

        // Scanner configuration and config errors are pushed into the scanner view as they arrive,
        // and both loads start right after the observers are registered.
        qrCodeViewModel!!.getQrCodeLiveData()
            .observe(viewLifecycleOwner) {
                binding?.scanQRView?.qrCodeReaderView?.setQrConfig(it)
            }

        qrCodeViewModel!!.getConfigErrorLiveData()
            .observe(viewLifecycleOwner) {
                binding?.scanQRView?.qrCodeReaderView?.setConfigErrors(it)
            }

        qrCodeViewModel!!.loadConfig()
        qrCodeViewModel!!.loadCode()
    }

    var isValidStoreSelected = false

    var selectedCountry = ""

    override fun onStoresRefreshed() {
        refreshStoreList()
    }

    fun updateSelectedStoreAddress() {

        // Sets the address type and subtype for the selected store; modes 2 and 5 also carry
        // extraDetail as delivery instructions. Other modes leave the store unchanged.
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

        // Every call ends by trying to proceed, so changing the mode or the extra detail can start
        // validation or open dialogs.
        proceedWithSelectedStore()
    }

    override fun onMapLoaded(map: AmericanaMap?) {

    }

    var isManualSelection = false

    fun applyStoreSelection(store: Store, position: Int) {

        // A store with a known distance is selected on the map directly. Otherwise it is selected
        // from the card view, and the store labels are refreshed and the selection marked manual.
        if ( store.displacement>0 &&!ProductTextUtils.isBlank(
                store.distance
            ) ) {
            mapManager?.selectStore(requireContext(), store)

        } else {


                mapManager?.selectStoreFromView(requireContext(), store)


            selectedCountry = PrefManager.getInstance().selectedCountry

            isManualSelection = true
            updateStoreStatusLabels()

        }
        // The cards scroll to the store, the list flags are set through markStoreSelected, and the
        // choice is saved after the status panel updates.
        binding?.rvStores?.layoutManager?.scrollToPosition(position)

        trackStoreSelection(store)
        markStoreSelected(store)

        showStoreStatus(store)

        viewModel.saveStore(store)
    }

    fun clearSearchText()
    {
        // Clearing the text also hides the search field and the keyboard.
        binding?.toolbarmap?.edtSearchLandmark?.setText("")

        setSearchVisible(visible = false)
    }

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

        // City search reuses the landmark search group. Showing it sets up the city autocomplete
        // when city selection is enabled; hiding it clears the typed text.
        binding?.toolbarmap?.grpSearchLandmark?.visibility = if (visible) View.VISIBLE else View.GONE

        if (visible) {
            binding?.toolbarmap?.edtSearchLandmark?.requestFocus()
            showKeyboard()
            if( PrefManager.getInstance().isMapCitySelectionEnabled)
            {
                setupCityAutoComplete()
            }
        } else {

            binding?.toolbarmap?.edtSearchLandmark?.setText("")
            hideKeyboard()


        }
    }

    var carhopDialogShownStoreId: Int = -1

    fun updateStoreStatusLabels() {
        // With no store, only the first label is set, with "#" replaced by the mode label.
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
                    viewModel.saveStoreForMenu(orderMode, selectedStore)

                }
                binding?.orderMode?.btnChangeOrderMode?.visibility = View.GONE
                getString(R.string.store_offline)
            }

            3 -> {
                if (allStoresAvailable()) {
                    viewModel.trackAllStoresUnavailable(orderMode, selectedStore)
                } else {
                    viewModel.saveStoreOrder(orderMode, selectedStore)
                }
                binding?.orderMode?.btnChangeOrderMode?.visibility = View.GONE
                getString(R.string.store_closed)

            }

            else -> {
                viewModel.saveStoreTemp(orderMode, selectedStore)
                binding?.orderMode?.btnChangeOrderMode?.visibility = View.GONE

                getString(R.string.not_available)
                    .replace("#", StoreOrderUtils.getModeLabel(orderMode,requireContext()))
            }
        }

        // Dialog / button text
        binding?.orderMode?.txtSelectOrderMode?.text = when (store.storeStatusType) {
            1 -> getString(R.string.store_temp_unavailable)
            2 -> {
                val serviceLabel = StoreOrderUtils.getAvailableModeCount(store,requireContext())
                when (serviceLabel.first) {
                    1 -> getString(R.string.only_order_mode_text)
                        .replace("#", serviceLabel.second)

                    else -> getString(R.string.please_select_another_order_mode)
                }
            }
            else -> getString(R.string.store_offline_dailog)
        }
    }

    fun refreshSelection(selectNearest: Boolean) {
        // The store with selectedStoreId is marked and goes through onData; all others are
        // deselected.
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

    override fun onMessage(message: String) {
        showShortToast(message)
    }

    /**
     * A granted request shares the request-code handling in onPermissionRequested.
     */
    override fun onPermissionGranted(requestCode: Int) = onPermissionRequested(requestCode)

    override fun onCountryChange() = showCountryChangeDialog()

    override fun onChangeStore() = onStoresUnavailable()

    override fun onChangeOrderMode() = showOrderModeDialog()

    override fun onFutureOrder() = onDialogDismissed()

    override fun onChangeCountry() = showCountryChangeDialog()

    override fun onUseMyLocation() = resetToMyLocation(false)

    override fun trackEvent(action: String) = onTrackEvent(action)

    /** Shows or closes the landmark suggestions under the search field. */
    fun showLandmarkList(visible: Boolean) {
        binding?.toolbarmap?.edtSearchLandmark?.let { if (visible) it.showDropDown() else it.dismissDropDown() }
    }

    /** The change-country confirmation at the bottom (tv_popup_yes / tv_popup_no). */
    fun setConfirmPopupVisible(visible: Boolean) {
        // The bottom bar whose yes button reopens the country dialog and whose no button closes
        // it.
        binding?.countChangeBottomView?.root?.visibility = toVisibility(visible)
    }

    /** The info message box (txtMesage / txtOkBtn). */
    fun setInfoViewVisible(visible: Boolean) {
        // The box that shows txtMesage and closes with txtOkBtn.
        binding?.infoContainer?.visibility = toVisibility(visible)
    }
}
