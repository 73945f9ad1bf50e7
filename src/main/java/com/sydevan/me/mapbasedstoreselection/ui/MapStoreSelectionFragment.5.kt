package com.sydevan.me.mapbasedstoreselection.ui

import android.location.Location
import android.os.Bundle
import android.os.CountDownTimer
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.AdapterView
import t.tc.mtm.slky.cegcp.dialogs.AddressListener
import t.tc.mtm.slky.cegcp.dialogs.AddressSelectionViewModel
import app.core.common.shared.support.dialogs.AddressTypeAdapter
import app.core.common.shared.support.dialogs.AddressTypeListener
import t.tc.mtm.slky.cegcp.dialogs.AndroidUtils
import app.core.common.shared.support.dialogs.AnalyticsLogger2
import t.tc.mtm.slky.cegcp.dialogs.BaseFragment
import t.tc.mtm.slky.cegcp.dialogs.CartDialogs
import app.core.common.shared.support.dialogs.CitySearchAdapter
import t.tc.mtm.slky.cegcp.dialogs.DialogActionListener
import t.tc.mtm.slky.cegcp.dialogs.HomeActionListener
import t.tc.mtm.slky.cegcp.dialogs.HomeLocationListener
import app.core.common.shared.support.dialogs.MapActionListener
import t.tc.mtm.slky.cegcp.dialogs.MapDeliveryPickupBinding
import t.tc.mtm.slky.cegcp.dialogs.MapFragmentHelper
import app.core.common.shared.support.dialogs.QrSettingsViewModel
import t.tc.mtm.slky.cegcp.dialogs.ResponseListener
import t.tc.mtm.slky.cegcp.dialogs.StoreAdapter
import app.core.common.shared.support.dialogs.StoreDialog
import app.core.common.shared.support.dialogs.StoreListAdapter
import t.tc.mtm.slky.cegcp.dialogs.StoreMapController
import t.tc.mtm.slky.cegcp.dialogs.StoreOrderUtils
import app.core.common.shared.support.dialogs.StoreSelectionListener
import com.sydevan.gms.map.AmericanaMap
import com.sydevan.gms.map.LatLng
import com.sydevan.me.util.AppCommonUtils
import com.torlevex.api.model.address.PickupLocation
import com.torlevex.api.model.address.Store
import com.torlevex.api.model.config.AddressSubType
import com.torlevex.qr.ui.QRCodeReaderView
import com.qtr.hardeesburger.fastfood.R

class MapStoreSelectionFragment() : BaseFragment(), MapFragmentHelper.OnMapReadyCallback2, View.OnClickListener,
    HomeActionListener, HomeLocationListener, DialogActionListener, ResponseListener, AddressListener,
    StoreSelectionListener, StoreDialog.Listener, MapActionListener, AdapterView.OnItemClickListener,
    QRCodeReaderView.ScanResultListener, AddressTypeListener, CartDialogs.ConfirmListener,
    AmericanaMap.OnCameraMoveStartedListener, AmericanaMap.OnCameraIdleListener {

    private var binding: MapDeliveryPickupBinding? = null
    private var activityViewModel: AddressSelectionViewModel? = null
    private lateinit var viewModel: AddressSelectionViewModel
    private var citySearchAdapter: CitySearchAdapter? = null
    private var addressTypeAdapter: AddressTypeAdapter? = null
    private var bottomSheetHelper: QrSettingsViewModel? = null
    private var searchQuery: String = ""
    private var orderMode: Int = -1
    private var arg_param1: Int = -1
    private var arg_param2: Int = -1
    private var map: AmericanaMap? = null
    private var hasLatLong: Boolean = false
    private var clicked: Boolean = true
    private var mustAssignDefaultOrderMode: Boolean = false
    private var clickedQR: Boolean = false
    private lateinit var manualCitySelectionMap: HashMap<String, ArrayList<Store>>

    var flagQR = false
    var carhopDescription: String = ""
    private lateinit var pickupList: ArrayList<PickupLocation>
    private var hasLocationPermission = false
    var dialogHelper: StoreAdapter? = null

    private var currentLocation: Location? = null

    private var mapManager: StoreMapController? = null

    private var defaultCitys: Array<String>? = null

    private var previousSelectedCity: String? = null

    private var selectedStore: Store? = null

    private var storeDialog: StoreDialog? = null

    private var mCameraMoved = false

    private lateinit var filteredStoreList: ArrayList<Store>
    private lateinit var storeAdapter: StoreListAdapter

    var flagQR1 = false

    var flagQ1 = false
    private var mapLastZoom: Float = 0f

    private var cameraCounter = 0
    private val MAX_COUNT: Int

    private var cameraMoveReason: Int = -1

    private var minCityZoom: Int = 5
    private var cityZoom: Int = 7
    private var storeZoom: Int = 10
    private var nearRadius: Int = 100
    private var farRadius: Int = 1000
    private var maxNearbyStores: Int = 5

    private var extraDetail: String? = null

    private var countDownTimer: CountDownTimer? = null
    private val cacheDuration: Long

    private val addressTextWatcher: TextWatcher
    private val cityTextWatcher: TextWatcher


    companion object Factory {
        /**
         * Arguments are stored under these exact keys, so reads must use the same names.
         * carhopDescription may be null.
         */
        fun newInstance(
            orderMode: Int,
            cityId: Int,
            storeId: Int,
            carhopDescription: String?
        ): MapStoreSelectionFragment {
            val fragment = MapStoreSelectionFragment()
            val arg = Bundle()
            arg.putInt("CITY_ID", cityId)
            arg.putInt("STORE_ID", storeId)
            arg.putInt("selectedOrderMode", orderMode)
            arg.putString("CARHOP_DESCRIPTION", carhopDescription)
            fragment.arguments = arg
            return fragment
        }
    }

    fun setCityHeaderVisible(visible: Boolean) {
        // The header stays hidden whenever flagQ1 is set, even if visible is true.
        binding?.header?.cityHeader?.layoutRoot?.visibility = if (visible && !flagQ1) View.VISIBLE else View.GONE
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
            target = LatLng(viewModel.defaultLat.toDouble(), viewModel.defaultLng.toDouble())
        }
        // Always has a target at this point, since the view model defaults fill any gap.
        target?.let { mapManager?.addMarkerAndRefresh(requireContext(), it.latitude, it.longitude) }
    }

    override fun onSelectionChanged(selectedPosition: Int, pos2: Int) {
     }

    override fun onDataRefresh() {
     }

    fun initQrScanner() {
        binding?.qrScanner?.qrReaderView?.let {
            it.setResultListener(this, 4)
            // bottomSheetHelper must be set before this call, or the !! throws.
            it.initScanner(activity, bottomSheetHelper!!.isScannerEnabled(), AppCommonUtils.buildAppConfigParams(bottomSheetHelper!!.getDefaultCountry(), "kfcksa"))
        }
    }
    /**
     * clicked starts true, so the store menu is saved once. Later calls do nothing until clicked
     * is set back to true.
     */
    fun trackStoreSelected() {
        if (clicked) {
            clicked = false // Reset to false after usage
            viewModel.saveStoreMenu(orderMode, selectedStore)
        }
    }

    fun showNoStoreView(visible: Boolean) {
        binding?.noStoreLayout?.noStoreContainer?.visibility = if (visible) View.VISIBLE else View.GONE
        if (visible ) {
            // Saves the store menu before logging the no-store event.
            trackStoreSelected()
            // Get mode label
            val mode = StoreOrderUtils.getModeLabel(orderMode, requireContext())
            val  drawer = getString(R.string.no_store_available_event)
            // Keeps the first 99 characters, so this string resource must be at least 99
            // characters long or substring throws.
            val  event = getString(R.string.no_store_message_event).substring(0,99)
            AnalyticsLogger2.trackDrawerEvent("no_store_drawer_view", "map_page",
                mode,drawer ,event)
        }

    }

    fun toggleStoreInfoPanel(show: Boolean) {
        if (show) {
            // Show the header card
            binding?.storeInfoCard?.visibility = View.VISIBLE
            binding?.storeInfo?.storeInfoContainer?.visibility = View.VISIBLE

            // Set the store name based on the language
            binding?.storeInfo?.storeName?.text =
                if (viewModel.isArabic) selectedStore?.nameAr else selectedStore?.nameEn

            binding?.storeInfo?.directionsButton?.setOnClickListener(this)
            binding?.storeInfo?.selectStoreButton?.setOnClickListener(this)

            // Update the store status labels (Open Now, Cash, Card)
            updateStoreStatusLabels()
        } else {
            // Hide the header card
            binding?.storeInfoCard?.visibility = View.GONE
            binding?.storeInfo?.storeInfoContainer?.visibility = View.GONE

        }
    }

    /**
     * Returns the first matching city name, or null if none matches. pickupList must already be
     * initialized.
     */
    fun getCityNameById(cityId: Int): String? {
        for (location in pickupList) {
            if (location.getCityId() == cityId) {
                return location.cityName
            }
        }
        return null
    }

    fun toVisibility(condition: Boolean): Int =
        if (condition) View.VISIBLE else View.GONE

    /**
     * The zoom is clamped to 2..30. Camera listeners are registered only after the map is handed
     * to mapManager. A null map leaves the stored map null and registers nothing.
     */
    override fun onMapReady(map: AmericanaMap?) {
        this.map = map
        map?.let {
            it.setMaxZoom(30f)
            it.setCompassEnabled(false)
            it.setMapToolbarEnabled(false)
            it.setMyLocationButtonEnabled(false)
            it.setMinZoom(2f)
            mapManager?.attachMap(it)
            it.setOnCameraMoveStartedListener(this)
            it.setOnCameraIdleListener(this)
        }
    }

    /**
     * Pads to two digits, e.g. 7 gives "07" and 12 stays "12".
     */
    fun padTwoDigits(number: Int): String = if (number < 10) "0$number" else number.toString()
    /**
     * Only zoom changes count: the first call records the starting zoom, and pans at the same zoom
     * leave the counter alone. With MAX_COUNT at 3, the toast shows on the 3rd, 6th, 9th zoom
     * change, and so on. A null map reads as zoom 0, which is treated as "not yet recorded".
     */
    override fun onCameraMoved(reason: AmericanaMap.CameraMoveReason) {
        cameraMoveReason = reason.ordinal
        val currentZoom = map?.getZoom() ?: 0f

        if (mapLastZoom == 0f) { // First time
            mapLastZoom = currentZoom
        } else if (mapLastZoom != currentZoom) { // Zoom changed
            mapLastZoom = currentZoom
            cameraCounter++

            if (cameraCounter >= MAX_COUNT) {
                showShortToast(
                    getString(R.string.select_city_view_more_stores),
                    MapStoreSelectionFragment::class.simpleName,
                    viewModel.getCurrentLanguage()
                )

                cameraCounter = 0        // Reset after showing the toast
            }
        }
    }

    /**
     * Returns early and keeps the previous map when there are no pickup locations. Otherwise it
     * rebuilds the map from scratch. A city with no eligible stores still gets an empty list, and
     * a repeated city name keeps only the last entry.
     */
    fun buildManualCityMap() {
        if (!::pickupList.isInitialized || pickupList.isEmpty()) return
        manualCitySelectionMap = HashMap()

        for (cityData in pickupList) {
            val hot_stores: ArrayList<Store> = ArrayList<Store>()
            for (store in cityData.stores) {
                // A null store throws here. Status is updated before the order-mode check, so the
                // check sees the refreshed store.
                val eligibleStore = StoreOrderUtils.updateStoreStatus(store!!, requireContext())
                if (StoreOrderUtils.supportsOrderMode(eligibleStore, orderMode)) {
                    hot_stores.add(eligibleStore)
                }
            }
            manualCitySelectionMap.put(cityData.getCityName(), hot_stores)
        }
    }

    fun setupHeaderAndTabs() {
        binding?.header?.cityHeader?.layoutRoot?.setOnClickListener(this)
        binding?.header?.tabTitle?.setOnClickListener(this)
        binding?.header?.citySpinner?.setOnClickListener(this)
        binding?.header?.tabImage?.setOnClickListener(this)
        binding?.header?.tabArrow?.setOnClickListener(this)
        binding?.header?.headerBackButton?.setOnClickListener(this)
        binding?.locationButton?.setOnClickListener(this)
        binding?.proceedButton?.setOnClickListener(this)
        binding?.backButton?.setOnClickListener(this)
        binding?.scanQrButton?.setOnClickListener(this)
        binding?.closeButton?.setOnClickListener(this)
        binding?.header?.openItemsButton?.setOnClickListener(this)
        binding?.header?.closeSearchButton?.setOnClickListener(this)
        binding?.header?.addressAutoComplete?.setOnItemClickListener(this)
        binding?.header?.cityAutoComplete?.setOnItemClickListener(this)
        binding?.header?.clearSearchButton?.setOnClickListener(this)
        binding?.qrScanner?.qrCloseButton?.setOnClickListener(this)
        binding?.helpButton?.setOnClickListener(this)
        binding?.storeInfoCard?.setOnClickListener(this)
        binding?.storeActions?.callButton?.setOnClickListener(this)
        binding?.storeActions?.shareButton?.setOnClickListener(this)
        binding?.header?.cityAutoComplete?.addTextChangedListener(cityTextWatcher)
        binding?.header?.addressAutoComplete?.addTextChangedListener(addressTextWatcher)

        // Refreshes the store data each time the timer runs out, then restarts it
        val timer = object : CountDownTimer(cacheDuration, 1000L) {
            override fun onFinish() {
                viewModel.refreshStores()
                countDownTimer?.start()
            }

            override fun onTick(millisUntilFinished: Long) {}
        }
        countDownTimer = timer
        timer.start()
    }

    fun setupMapFragment() {
        binding?.let {
            val container = it.mapContainer
            val fragment = MapFragmentHelper.createMapFragment()
            childFragmentManager.q().q(container.id, fragment).k()
            // The ready callback is set on the same fragment instance that was just placed into
            // the container.
            MapFragmentHelper.setOnMapReadyCallback(fragment, this)
        }
    }

    /**
     * The count is padded and then parsed back, so it equals the list size. With a raw text of
     * "{numberOfStores} store(s) near {noun}", 1 store gives "01 store near <query>" and 3 stores
     * give "03 stores near <query>". Arabic text drops the bracketed part entirely.
     */
    fun getStoreCountText(): String {
        val storeCount = padTwoDigits(filteredStoreList.size).toInt()
        val rawText = viewModel.getOrderType()

        if (TextUtils.isEmpty(rawText)) {
            return ""
        } else {
            var placeholder: String
            val replaced: String
            if (viewModel.isArabic) {
                // The raw text must contain "(" before ")", or substring throws.
                placeholder = rawText!!.substring(rawText.indexOf("("), rawText.indexOf(")") + 1)
                replaced = rawText.replace(placeholder, "")
            } else {
                placeholder = rawText!!.substring(rawText.indexOf("("), rawText.indexOf(")") + 1)
                val noun = if (storeCount == 1) "" else "s"
                replaced = rawText.replace(placeholder, noun)
            }
            val numberReplaced =
                replaced.replace("{numberOfStores}", padTwoDigits(filteredStoreList.size))
            return numberReplaced.replace("{noun}", searchQuery)
        }
    }

    fun setLoadingIndicator(visible: Boolean) {
        // Does nothing unless the fragment is added and has a view, so late callbacks touch no
        // progress dialog.
        if (view != null && isAdded) {
            if (visible) {
                showProgressDialog()
            } else {
                hideProgressDialog()
            }
        }
    }


    /**
     * The extra detail is kept before the mode changes, and the proceed button is refreshed only
     * after the new mode is set.
     */
    override fun onSubTypeSelected(addressType: AddressSubType, extraDetail: String) {
        this.extraDetail = extraDetail
        // Update selected order mode based on address type
        setOrderModeFromType(addressType)
        updateProceedButton()
    }

    override fun gotoSettings() {
        AndroidUtils.openAppSettings(requireActivity())
    }

}
