package com.sydevan.me.mapbasedstoreselection.ui

import android.content.Intent
import android.location.Location
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import com.sydevan.gms.location.LocationUtils
import com.sydevan.gms.map.AmericanaMap
import com.sydevan.gms.map.LatLng
import com.sydevan.me.App
import com.sydevan.me.ui.home.location.addlocation.CarhopFragment
import com.sydevan.me.ui.home.location.addlocation.DeliveryPickupFragment
import com.sydevan.me.ui.home.location.dinein.DineInFragment
import com.sydevan.me.ui.home.location.drivethru.DriveThruFragment
import com.sydevan.me.util.AppConstants
import com.torlevex.api.db.entity.address.Address
import com.torlevex.api.model.address.Store
import com.torlevex.permissionutil.constants.PermissionConstant
import com.torlevex.qr.ui.QRCodeReaderView
import com.qtr.hardeesburger.fastfood.R
import t.tc.mtm.slky.cegcp.dialogs.AddressListener
import t.tc.mtm.slky.cegcp.dialogs.AddressSelectionViewModel
import t.tc.mtm.slky.cegcp.dialogs.BaseFragment
import lib.core.mobile.shared.common.dialogs.ChooserLauncher
import lib.core.mobile.shared.common.dialogs.ConfirmDialog
import t.tc.mtm.slky.cegcp.dialogs.DialogActionListener
import t.tc.mtm.slky.cegcp.dialogs.HomeActionListener
import t.tc.mtm.slky.cegcp.dialogs.HomeLocationListener
import lib.core.mobile.shared.common.dialogs.MapBottomSheet
import t.tc.mtm.slky.cegcp.dialogs.MapDeliveryPickupBinding
import t.tc.mtm.slky.cegcp.dialogs.MapFragmentHelper
import t.tc.mtm.slky.cegcp.dialogs.OrderModeChangeDialog
import t.tc.mtm.slky.cegcp.dialogs.PermissionHelper
import lib.core.mobile.shared.common.dialogs.PickupStoreAdapter
import lib.core.mobile.shared.common.dialogs.PredictionsListener
import lib.core.mobile.shared.common.dialogs.QrScanListener
import t.tc.mtm.slky.cegcp.dialogs.ResourceProvider
import t.tc.mtm.slky.cegcp.dialogs.ResponseListener
import t.tc.mtm.slky.cegcp.dialogs.StoreOrderUtils

class MapStoreSelectionFragment:BaseFragment(),MapFragmentHelper.OnMapReadyCallback2, View.OnClickListener,
    QrScanListener, HomeActionListener,
    HomeLocationListener, DialogActionListener,
    ResponseListener,AddressListener,
    PickupStoreAdapter.StoreSelectListener, PredictionsListener,AdapterView.OnItemClickListener,
    QRCodeReaderView.OnQrCodeReadListener, ChooserLauncher,ConfirmDialog.ConfirmListener,
    AmericanaMap.OnCameraMoveListener,AmericanaMap.OnCameraIdleListener   {
    var binding: MapDeliveryPickupBinding?=null
    var map: AmericanaMap? = null

    private lateinit var viewModel: AddressSelectionViewModel
    private var currentLocation: Location? = null
    var storeAdapter: PickupStoreAdapter? = null
    /**
     * Callers check isInitialized before reading this, because it is set only after stores load.
     */
    lateinit var filteredStoreList: ArrayList<Store>
    private var bottomSheet: MapBottomSheet? = null
    var selectedStore: Store? = null
    var orderMode: Int = -1
    private var cityId: Int=-1
    private var cityNames: Array<String>? = null
    private lateinit var locationUtils: LocationUtils
    private var isFirstLoad: Boolean = false
    private var cameraMoved = false
    var extraDetail: String? = null
    private var countryCheckPending = false
    var dialogShown: Boolean = false
    private var mapSetupDone = false
    var selectedStoreId: Int = -1
    private var listener: DeliveryPickupFragment.LocationHost? = null
    private var isMapOfflineStoreEnabled = false
    private var currentPosition: Int = 0
    private var lastSelectedPosition: Int = -1
    private var carhopDescription: String = ""
    var clickType: AppConstants.ClickType? = null

    companion object {
        /**
         * A null carhopDescription is stored as a null string argument. A value of -1 for the ids
         * means none was chosen.
         */
        fun newInstance(orderMode: Int, cityId: Int, storeId: Int, carhopDescription: String?): MapStoreSelectionFragment {
            val fragment = MapStoreSelectionFragment()
            val bundle = Bundle()
            bundle.putInt("CITY_ID", cityId)
            bundle.putInt("STORE_ID", storeId)
            bundle.putInt("selectedOrderMode", orderMode)
            bundle.putString("CARHOP_DESCRIPTION", carhopDescription)
            fragment.setArguments(bundle)
            return fragment
        }
    }

    override fun stopQrScanner() {
        binding?.scanQrContainer?.qrReaderView?.stopCamera()
        // The empty state is cleared once the camera stops, so the scanner area does not stay
        // blank.
        setEmptyState(false)
    }


    override fun onLocationSelected(location: com.torlevex.api.model.address.Location?) {
        StoreOrderUtils.openDirections(requireContext(), currentLocation, location)
    }

    override fun onAddressText(extraDetail: String) {
        this.extraDetail = extraDetail
        updateProceedButton()
        updateSelectedStoreAddress()
    }

    override fun onData(storeId: Any) {
        if (::filteredStoreList.isInitialized) {

            val size = filteredStoreList.size
            for (i in 0 until size) {
                val store = filteredStoreList[i]
                val sId = store.getStoreId()
                // Only an Int id can match; any other type leaves the selection unchanged. The
                // loop stops at the first matching store, so later duplicates are never selected.
                // Nothing happens if the list is uninitialized or empty.
                if (storeId is Int && sId == storeId) {
                    store.setSelected(true)
                    onStoreSelected(store, i)
                    break
                }
            }
        }
    }

    private fun updateCitySelection(cityName: String?, hasCity: Boolean) {
        if (hasCity) {
            binding?.toolbarMap?.cityContainer?.setVisibility(View.VISIBLE)
            binding?.toolbarMap?.searchBox?.setBackgroundResource(R.drawable.drawable_white_9corner_blackborder)
            binding?.toolbarMap?.cityText?.setText(cityName)
        } else {
            binding?.toolbarMap?.cityContainer?.setVisibility(View.GONE)
            binding?.toolbarMap?.searchBox?.setBackgroundResource(R.drawable.drawable_white_9)
            binding?.toolbarMap?.cityText?.setText(getString(R.string.select_city))
            binding?.toolbarMap?.cityInput?.hint = getString(R.string.select_city)
        }
    }

    /**
     * True only when every store has status 3 or 1. An uninitialized or empty list gives false,
     * not true.
     */
    private fun allStoresAvailable(): Boolean {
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
        // If no error is needed for the given mode (service or not), the country check is marked
        // pending and location setup goes ahead without a dialog.
        if((!viewModel.shouldShowCountryError() && !isService) || (!viewModel.shouldShowServiceCountryError() && isService)) {
            countryCheckPending = true
            setupInitialLocation()
            return
        }
if(isService){
    viewModel.showServiceCountryErrorDialog(false)
}else{
    viewModel.showCountryErrorDialog(false)
}
        // The dialog is shown only while the fragment is added, visible and has a view, since
        // childFragmentManager needs an attached fragment. dialogShown keeps a second dialog from
        // stacking.
        if (!dialogShown && isVisible() && isAdded() && getView() != null) {
val dialog= OrderModeChangeDialog.create(isService, 2,this)
            dialog.show(childFragmentManager,dialog.getFragmentTag())
        }
    }

    /**
     * The store is saved before the parent is told, and the parent may receive a null store. With
     * any other parent type, only the save happens.
     */
    fun returnAddressToParent(address: Address) {
        if (selectedStore != null) {
            saveSelectedStore(selectedStore!!)
        }
        val parent = getParentFragment()
        if (parent is DeliveryPickupFragment) {
            parent.updateStoreAddress(address, selectedStore, clickType)
        } else if (parent is CarhopFragment) {
            parent.saveAddressAndStore(address, selectedStore, clickType)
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
        if (::viewModel.isInitialized) {
            defaultRadius= viewModel.locationId
            binding?.scanQr?.setVisibility(toVisibility(viewModel.isStoreOpen()))
            binding?.toolbarMap?.searchBox?.setVisibility(View.VISIBLE)
            // The action container is shown for a temporary order or a valid selection.
            binding?.toolbarMap?.actionContainer?.setVisibility(if (viewModel.isTemporaryOrder() ||viewModel.isSelectionValid()) View.VISIBLE else View.GONE)
            binding?.toolbarMap?.actionContainer?.setVisibility(if (viewModel.isTemporaryOrder() ||viewModel.isSelectionValid()) View.VISIBLE else View.GONE)

            // Parse the configured map step values
            val steps = StoreOrderUtils.parseMapSteps(viewModel.mapSteps)
            minQueryLength = steps.first
            defaultZoom = steps.second
            maxResults = steps.third
            isMapOfflineStoreEnabled = viewModel.isMapEnableOfflineStore()
        }
    }

    private fun updateLocationButton(){
        // The button shows only when location permission is missing and the order is temporary.
        // viewModel must already be initialized here.
        binding?.toolbarMap?.locationButton?.setVisibility(if ((!hasLocationPermission()&&viewModel.isTemporaryOrder())) View.VISIBLE else View.GONE)
    }
 private   fun hasLocationPermission(): Boolean {
        return PermissionHelper.hasPermission(
            requireActivity(),
            PermissionConstant.PermissionType.LOCATION
        )
    }

    /**
     * These defaults stay in use until updateViewVisibility replaces them with the parsed map
     * steps. That only happens once viewModel is initialized.
     */
    var minQueryLength = 5
    var defaultZoom = 7
    var maxResults = 10
    private var defaultRadius = 5
    private var searchText = ""
    private fun fetchNearestStore(lat: Double, lng: Double) {

        locationUtils.stopLocationUpdates()



        showProgressDialog()
        viewModel.findNearestStore(lat, lng).observe(viewLifecycleOwner) { event ->
            hideProgressDialog()
            // Events already marked handled are skipped, so a value delivered again to this
            // observer does not repeat the overlay change or the toast. The progress dialog is
            // still hidden on every emission.
            if (event != null && !event.isAlreadyHandled()) {
                // Handle data
                val result = event.getData()
                if (result.isSuccessful()) {
                    val data = result.getData()
                    if (data != null) {
                        // A city or area id of 0 counts as no area assigned. The overlay and
                        // loader are shown, and cityId keeps its previous value instead of taking
                        // the 0.
                        val noAreaAssigned = data.getCityId()==0||data.getAreaId()==0
                        if(!noAreaAssigned) {
                            cityId = data.getCityId()
                            refreshMapOverlay(false)
                            onStoreCountChanged(data.getCityId())
                        }else{
                            refreshMapOverlay(true)
                            toggleMapLoader(true)
                        }
                    } else {
                        // A successful response with no data means the point has no serving store.
                        // The location is saved with the "IsNotServiceable" flag so it can be told
                        // apart from a normal pickup location.
                        refreshMapOverlay(true)
                        viewModel.saveLocationDetails(
                            5,"IsNotServiceable",  true,
                            LatLng(lat, lng),"Pickup(Store)")
                    }
                } else {
                    // On failure, the server message is shown only when data came back. Otherwise
                    // a generic message is shown.
                    if (result.getData() != null) {
                        showShortToast(result.getMsg())
                    } else {
                        showShortToast(ResourceProvider.wrap(App.getAppContext()).getString(R.string.txt_something_went_wrong))
                    }
                }
            }
        }
    }

    private fun updateModeSelection(showSearchIcon: Boolean) {
        if (showSearchIcon) {
            // The tab index is saved only when the search icon state is turned on.
            viewModel.saveTabIndex(orderMode)
            binding?.infoContainer?.setVisibility(View.VISIBLE)
            binding?.toolbarMap?.searchBox?.setBackgroundResource(R.drawable.drawable_white_9corner_redkborder)
            binding?.toolbarMap?.locationButton?.setBackgroundResource(R.drawable.drawable_white_9corner_redkborder)
        } else {
            binding?.infoContainer?.setVisibility(View.GONE)
            binding?.toolbarMap?.searchBox?.setBackgroundResource(R.drawable.drawable_white_9)
            binding?.toolbarMap?.locationButton?.setBackgroundResource(R.drawable.drawable_white_9)
        }
    }

}
