package com.sydevan.me.mapbasedstoreselection.ui

import android.location.Location
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.AdapterView
import androidx.lifecycle.ViewModelProvider
import com.sydevan.gms.location.LocationUtils
import com.sydevan.gms.map.AmericanaMap
import com.sydevan.me.data.preference.PrefManager
import com.sydevan.me.ui.home.location.addlocation.DeliveryPickupFragment
import com.torlevex.api.model.address.PickupLocation
import com.torlevex.api.model.address.Store
import com.torlevex.api.model.config.AddressSubType
import com.torlevex.permissionutil.constants.PermissionConstant
import com.torlevex.qr.ui.QRCodeReaderView
import t.tc.mtm.slky.cegcp.dialogs.AddressListener
import t.tc.mtm.slky.cegcp.dialogs.BaseFragment
import t.tc.mtm.slky.cegcp.dialogs.CartDialogs
import app.core.shared.common.support.dialogs.CitySearchAdapter
import app.core.shared.common.support.dialogs.CodeResultListener
import app.core.shared.common.support.dialogs.DataManager
import t.tc.mtm.slky.cegcp.dialogs.DialogActionListener
import t.tc.mtm.slky.cegcp.dialogs.HomeActionListener
import t.tc.mtm.slky.cegcp.dialogs.HomeLocationListener
import app.core.shared.common.support.dialogs.MapActionListener
import t.tc.mtm.slky.cegcp.dialogs.MapDeliveryPickupBinding
import t.tc.mtm.slky.cegcp.dialogs.MapFragmentHelper
import app.core.shared.common.support.dialogs.PermissionManager
import app.core.shared.common.support.dialogs.QrCodeViewModel
import t.tc.mtm.slky.cegcp.dialogs.ResponseListener
import app.core.shared.common.support.dialogs.ResultCallback
import t.tc.mtm.slky.cegcp.dialogs.StoreAdapter
import t.tc.mtm.slky.cegcp.dialogs.StoreMapController
import app.core.shared.common.support.dialogs.StoreMapManager
import t.tc.mtm.slky.cegcp.dialogs.StoreOrderUtils
import app.core.shared.common.support.dialogs.StoreSelectionAdapter
import app.core.shared.common.support.dialogs.StoreSelectionListener
import app.core.shared.common.support.dialogs.StoreSelectionViewModel
import t.tc.mtm.slky.cegcp.dialogs.ViewModelFactoryProvider
import com.qtr.hardeesburger.fastfood.R
import java.util.ArrayList
import java.util.HashMap

class MapStoreSelectionFragment : BaseFragment(), MapFragmentHelper.OnMapReadyCallback2, View.OnClickListener,
    StoreSelectionListener,
    HomeActionListener, HomeLocationListener, DialogActionListener, ResponseListener, AddressListener,
    StoreSelectionAdapter.OnStoreClickListener,
    MapActionListener,
    AdapterView.OnItemClickListener, QRCodeReaderView.ScanListener, CodeResultListener, CartDialogs.ConfirmListener,
    AmericanaMap.CameraMoveListener,
    AmericanaMap.CameraIdleListener {

    private var changeListener: DeliveryPickupFragment.ChangeListener? = null

    private var mapFragment: StoreMapController? = null
    private var mapManager: StoreMapManager? = null
    private lateinit var locationUtils: LocationUtils

    private lateinit var filteredStoreList: ArrayList<Store>
    private lateinit var pickupList: ArrayList<PickupLocation>
    private lateinit var manualCitySelectionMap: HashMap<String, ArrayList<Store>>
    private var isAddressChecking = false
    private var isFirstLoad = true
    private lateinit var storeAdapter: StoreSelectionAdapter
    private var storeAdapter2: StoreAdapter? = null

    private var currentLocation: Location? = null
    private lateinit var cityAdapter: CitySearchAdapter
    private lateinit var cityNames: Array<String>

    // city ID, -1 when no city is selected
    private var cityId = -1

    private var selectedCityName = ""
    private var searchText = ""

    private var isLocationEnabled = false
    private var isLoadingStores = false
    private var cityAdapterFlag = false
    private var storeFilterFlag = false
    private var storeId: Int = -1

    private var orderMode: Int = -1

    private var selectedIndex = 0

    // radius steps handed to the store search
    private var smallRadius = 5
    private var mediumRadius = 7
    private var largeRadius = 10
    private var extendedRadius = 100
    private var maxRadius = 1000
    private var defaultRadius = 5

    private var selectedStoreId: Int = -1
    private var carhopDescription: String? = null
    private var lastSelectedId: Int = -1
    private lateinit var viewModel: StoreSelectionViewModel
    private var binding: MapDeliveryPickupBinding? = null

    private var vm: QrCodeViewModel? = null

    fun setupInitialLocation() {
        centerOnUserLocation()
        setDefaultLocation()
        updateUserLocationMarker(false)

        // A chosen city takes priority over the location. Otherwise the nearest store to the
        // default coordinates is looked up.
        if (cityId != -1) {
            showNoStoreView(false)
            updateModeSelection(false)
            updateCityName(cityId)
            filterStores(cityId)

        } else {
            // Default flow
            val cachedLat = viewModel.getDefaultLat().toDouble()
            val cachedLong = viewModel.getDefaultLng().toDouble()
            fetchNearestStore(cachedLat, cachedLong)
        }
    }

    fun selectStore(store: Store) {
        // Does nothing until the store list has been filled.
        if (!::filteredStoreList.isInitialized) return

        // Every store is deselected first, so only entries with a matching id stay selected.
        filteredStoreList.forEach {
            it.setSelected(false)
            if (it.getStoreId() == store.getStoreId())
                it.setSelected(true)
        }
        storeAdapter2?.notifyDataSetChanged()
    }


    /**
     * Recomputes the stores and markers for the map's visible radius, using the radius steps as
     * fallbacks.
     */
    fun refreshStoresByZoom() {
        val zoom =
            mapManager?.getVisibleRadius()?.toInt() ?: return

        // Integer division turns the visible radius into whole kilometres, so 7400 gives 7 and
        // anything under 1000 gives 0. Unchanged kilometre values skip the refresh entirely.
        val radiusKm = zoom / 1000
        if (lastSelectedId == radiusKm) return  // skip

        if (::pickupList.isInitialized) {
            // The last radius is recorded only once pickup data exists, so a refresh attempted
            // before loading is not treated as already done.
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
            // An empty result leaves the previous list and markers in place rather than clearing
            // the map.
            if (filteredStores.isNotEmpty())
            {
                filteredStoreList = filteredStores
                Log.e("*****zoom+radios", "radios ${zoom} store count ${filteredStoreList.size}")


                // The second value of the result is kept and passed back into the next
                // selectStoresWithFallback call.
                selectedStoreId = result.second
                // the widest radius step uses a different marker set
                if (selectedStoreId == maxRadius) {
                    mapManager?.showAllStoreMarkers(filteredStoreList, requireContext())
                } else {
                    mapManager?.showStoreMarkers(filteredStoreList, requireContext())
                }
                onStoresRefreshed()
            }

            // The current-location marker is redrawn after every refresh, whether or not the store
            // list changed.
            currentLocation?.let { loc ->
                mapManager?.showCurrentLocation(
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

            // With an empty map, the adapter and cityNames are left unset.
            if (cityMap.isEmpty()) return

            cityNames = cityMap.keys.toTypedArray()

            cityAdapter = CitySearchAdapter(
                requireContext(),
                R.layout.item_map_city_search,
                cityNames,
                cityAdapterFlag,
                this
            )

            binding?.citySearchLayout?.cityAutoComplete?.apply {

                // A threshold of 0 lets the dropdown open with no text typed.
                setThreshold(0)
                setAdapter(cityAdapter)

                showDropDown()

            }
        }
    }


    fun setOrderModeFromType(type: AddressSubType){
        // Types are matched ignoring case. An unknown type keeps the current orderMode, but the
        // selected address is still refreshed.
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

    override fun onCodeResult(text: String, callback: ResultCallback) {
    }

    fun observeViewModel() {

        DataManager.getInstance().getCartRepository()
            .getCartLiveData()
            .observe(viewLifecycleOwner) { cartList ->
                setCartItems(cartList)
            }


        // Observe pickup location events
        viewModel.getPickupLocationsLiveData().observe(
            this
        ) { event ->
            if (event != null && !event.isAlreadyHandled()) {
                val data = event.getData()
                pickupList.clear()
                // Filter stores by service type
                val filteredStores =
                    StoreOrderUtils.filterStoresByService(
                        data as ArrayList<PickupLocation>,
                        storeId
                    )
                // pickupList holds only the stores that filterStoresByService keeps for storeId.
                pickupList.addAll(filteredStores)
                hideProgressDialog()
                if (cityId != -1) {
                    refreshStoreList()
                    // When a city was passed in, the list is refreshed before that city is
                    // selected at the default radius.
                    selectCity(cityId, defaultRadius, false)
                } else {
                    if (isLocationEnabled) {
                        // The camera move and the location request run only when location
                        // permission is granted. Otherwise the country state is updated without a
                        // location.
                        if (PermissionManager
                                .hasPermission(requireActivity(), PermissionConstant.PermissionType.LOCATION))
                        {
                            updateMapCamera()
                            triggerLocationRequest()
                        }else{
                            updateCurrentCountry(false)
                        }
                    } else if (isLoadingStores){
                        // The flag is cleared before the callback, so the store count is reported
                        // once per load.
                        isLoadingStores = false
                        onStoreCountChanged(cityId)
                    }else {
                        currentLocation?.let {
                            val isAllowed = StoreOrderUtils.checkCountryAllowed(it.latitude, it.longitude)
                            // This branch runs only when the first flag of the pair is false and
                            // the second is true. Any other combination marks the country check as
                            // pending.
                            if (!isAllowed.first && isAllowed.second) {
                                if (!viewModel.shouldShowServiceCountryError()){
                                    setCountryCheckPending(true)
                                    refreshCountryUi()
                                }else{
                                    toggleLoading(true)
                                }
                            } else {
                                setCountryCheckPending(true)
                                refreshCountryUi()
                            }
                        } ?: run {
                            // Without a known location, the country check is marked as not
                            // pending.
                            setCountryCheckPending(false)
                            refreshCountryUi()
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
                PrefManager.getInstance().setCachedAddress("")
                hideProgressDialog()
                showAddress(event.getData())
                // The event is cleared after it is shown, so the same address is not shown again.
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
                    // A 304 failure moves the camera to the default coordinates.
                    if (failureResponse.getCode() == 304) {
                        // Move the camera to the default location
                        val lat = viewModel.getDefaultLat().toDouble()
                        val long = viewModel.getDefaultLng().toDouble()
                        moveCameraTo(lat, long)
                    }
                }
            }
        }

        // get the updated pickup list
        viewModel.loadPickupLocations()

        //QR Observer
        vm = ViewModelProvider(this, ViewModelFactoryProvider.getInstance().provideQRModelFactory())[QrCodeViewModel::class.java]

        vm!!.getQrCodeLiveData()
            .observe(viewLifecycleOwner) {
                binding?.qrScannerLayout?.qrCodeReaderView?.updateCode(it)
            }

        vm!!.getConfigErrorLiveData()
            .observe(viewLifecycleOwner) {
                binding?.qrScannerLayout?.qrCodeReaderView?.updateConfigErrors(it)
            }

        // Config and code loads start only after both observers are attached.
        vm!!.loadConfig()
        vm!!.loadCode()
    }


    companion object {
        fun newInstance(
            ordMode: Int,
            cityId: Int,
            storeId: Int,
            carhopDesc: String?

        ): MapStoreSelectionFragment {
            val fragment = MapStoreSelectionFragment()
            val bundle = Bundle()
            // A cityId or storeId of -1 means none was chosen. carhopDesc may be null.
            bundle.putInt("CITY_ID", cityId)
            bundle.putInt("STORE_ID", storeId)
            bundle.putInt("selectedOrderMode", ordMode)
            bundle.putString("CARHOP_DESCRIPTION", carhopDesc)
            fragment.arguments = bundle
            return fragment
        }
    }
}
