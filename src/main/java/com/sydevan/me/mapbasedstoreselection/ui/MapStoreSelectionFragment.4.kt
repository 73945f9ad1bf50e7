package com.sydevan.me.mapbasedstoreselection.ui

import android.location.Location
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.AdapterView
import t.tc.mtm.slky.cegcp.dialogs.AddressListener
import t.tc.mtm.slky.cegcp.dialogs.AddressSelectionViewModel
import app.core.common.shared.support.dialogs.AnalyticsLogger2
import t.tc.mtm.slky.cegcp.dialogs.BaseFragment
import app.core.common.shared.support.dialogs.BottomSheetHelper
import t.tc.mtm.slky.cegcp.dialogs.CartDialogs
import t.tc.mtm.slky.cegcp.dialogs.DialogActionListener
import app.core.common.shared.support.dialogs.DismissListener
import t.tc.mtm.slky.cegcp.dialogs.HomeActionListener
import t.tc.mtm.slky.cegcp.dialogs.HomeLocationListener
import t.tc.mtm.slky.cegcp.dialogs.MapDeliveryPickupBinding
import t.tc.mtm.slky.cegcp.dialogs.MapFragmentHelper
import app.core.common.shared.support.dialogs.NoStoresListener
import t.tc.mtm.slky.cegcp.dialogs.OrderModeChangeDialog
import t.tc.mtm.slky.cegcp.dialogs.OrderModeDialog2
import t.tc.mtm.slky.cegcp.dialogs.PermissionHelper
import app.core.common.shared.support.dialogs.PickupStoreAdapter
import t.tc.mtm.slky.cegcp.dialogs.ProductTextUtils
import t.tc.mtm.slky.cegcp.dialogs.ResponseListener
import app.core.common.shared.support.dialogs.StoreActionListener
import t.tc.mtm.slky.cegcp.dialogs.StoreAdapter
import t.tc.mtm.slky.cegcp.dialogs.StoreMapController
import t.tc.mtm.slky.cegcp.dialogs.StoreOrderUtils
import com.sydevan.gms.map.AmericanaMap
import com.sydevan.me.data.preference.PrefManager
import com.sydevan.me.ui.ReviewCartDialog
import com.sydevan.me.ui.home.location.addlocation.DeliveryPickupFragment
import com.sydevan.me.util.AppConstants
import com.torlevex.api.model.address.PickupLocation
import com.torlevex.api.model.address.Store
import com.torlevex.api.model.dpod.MenuConfigModel
import com.torlevex.permissionutil.constants.PermissionConstant
import com.torlevex.qr.ui.QRCodeReaderView
import com.qtr.hardeesburger.fastfood.R

class MapStoreSelectionFragment : BaseFragment(),
    MapFragmentHelper.OnMapReadyCallback2,
    View.OnClickListener,
    HomeActionListener,
    HomeLocationListener,
    DialogActionListener,
    ResponseListener,
    AddressListener,
    StoreActionListener,
    PickupStoreAdapter.StoreSelectListener,
    DismissListener,
    AdapterView.OnItemClickListener,
    QRCodeReaderView.n,
    NoStoresListener,
    CartDialogs.ConfirmListener,
    AmericanaMap.OnMapClickListener,
    AmericanaMap.OnMarkerClickListener {

    private lateinit var cityNames: Array<String>
    private lateinit var filteredStoreList: ArrayList<Store>
    /**
     * Stays -1 until a mode is assigned.
     */
    private var orderMode: Int = -1
    private var clickType: AppConstants.ClickType? = null

    private lateinit var pickupList: ArrayList<PickupLocation>
    private var currentLocation: Location? = null

    private var mapManager: StoreMapController? = null
    private var map: AmericanaMap? = null
    private var extraDetail: String? = null

    private lateinit var viewModel: AddressSelectionViewModel

    private var isFirstLoad: Boolean = true

    private var binding: MapDeliveryPickupBinding? = null
    private var isCitySelected: Boolean = false
    private var storeAdapter: PickupStoreAdapter? = null
    private var reviewCartDialog: ReviewCartDialog? = null
    private var locationSource: String = ""
    private var searchText: String = ""
    private var bottomSheet: BottomSheetHelper? = null
    private var carhopDescription: String = ""

    private var defaultZoom: Int = 7
    private var searchDebounceMs: Int = 1000
    private var cityCountThreshold: Int = 100
    /**
     * -1 means no store is selected. onStoresUnavailable resets the value to it.
     */
    private var selectedStoreId: Int = -1
    private var selectedStoreId2: Int = -1
    private var selectedCityName: String? = null
    private var hasLocationPermission: Boolean = false
    private var cameraMoved: Boolean = false
    private var isLandmarkSearch: Boolean = false
    private lateinit var manualCitySelectionMap: HashMap<String, ArrayList<Store>>
    private var listener: DeliveryPickupFragment.LocationHost? = null
    private var selectedStore: Store? = null
    private var filterByOrderMode: Boolean = false
    private var hasSearchQuery: Boolean = false
    private var isRestored: Boolean = false
    private var dialogHelper: StoreAdapter? = null
    private var dialogShown = false
    private val maxMoveCountBeforeToast = 0

    companion object Factory {
        fun newInstance(
            orderMode: Int,
            cityId: Int,
            storeId: Int,
            carhopDescription: String
        ): MapStoreSelectionFragment =
            MapStoreSelectionFragment().apply {
                // These argument keys must match the keys used when the arguments are read back.
                arguments = Bundle().apply {
                    putInt("CITY_ID", cityId)
                    putInt("STORE_ID", storeId)
                    putInt("selectedOrderMode", orderMode)
                    putString(
                        "CARHOP_DESCRIPTION",
                        carhopDescription
                    )
                }
            }
    }

    fun updateInfoBanner() {
        // The triple holds a show flag, the guideline text and a carhop description. When the flag
        // is false, carhopDescription keeps its previous value.
        val result = StoreOrderUtils.getGuidelines(orderMode)
        if (!result.first) {
            binding?.guidelineText?.visibility = View.GONE
        } else {
            binding?.guidelineText?.visibility = View.VISIBLE
            binding?.guidelineText?.setText(result.second)
            carhopDescription = result.third
        }
    }

    fun showChangeStoreDialog(store: Store) {
        // No dialog is created while dialogShown is true.
        if (dialogShown) return
        OrderModeChangeDialog.factory.newInstance(orderMode, store, 1, this).apply {
            show(childFragmentManager, getDialogTag())
        }
    }

    override fun onPermissionResult(granted: Boolean, requestCode: Int) {
        // Only request code 100 is handled. The positive button requests permission with the same
        // code, so its result comes back here.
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

    fun trackFutureOrder() {
        // The event is logged only when the button text equals the future_order string, so a
        // change to that label or to the button text stops the tracking.
        if (binding?.proceedButton?.text == getString(R.string.future_order)) {
            val modeLabel = StoreOrderUtils.getModeLabel(orderMode, requireContext())
            val storeName = selectedStore?.nameEn
            val eventLabel =
                StoreOrderUtils.getEventLabel(selectedStore?.storeStatusType!!, requireContext())
            val storeIdOrCode = selectedStore?.storeId!!
            val locationSource = getCityNameById(selectedStore!!.cityId)
            val country = PrefManager.instance.countryCodeIso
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
        // Status type 2 skips the info panel, but the proceed button is shown for every status.
        if (store.storeStatusType != 2) {
            toggleStoreInfoPanel(true)
        }
        binding?.proceedButton?.visibility = View.VISIBLE
        updateProceedButton()
    }

    fun clearCustomizations() {
        viewModel.clearCustomizationTable()
    }

    fun setBottomListVisible(visible: Boolean) {
        binding?.bottomStoreList?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun dismissChangeCountryDialog() {
        // The cast throws if a fragment with this tag is not an OrderModeChangeDialog. The
        // fragment is dismissed first and then removed from the child manager.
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
        val isDpodEnabled = PrefManager.instance.isDpodPopupEnabled
        // With the DPOD popup enabled, clearing the cart waits for the user's confirmation.
        // Without it, the cart is cleared and the store selected immediately.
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
                        // Order matters here: the cart is cleared before the store is selected,
                        // and the menu config is saved last.
                        override fun onPositiveBtnClick() {
                            clickType = AppConstants.ClickType.DROP_CART_POSITIVE
                            viewModel.clearCart(true)
                            onStoreSelectedBy(store)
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
            if (isDpodEnabled) {
                reviewCartDialog = CartDialogs.showReviewCartDialog(
                    activity,
                    object : CartDialogs.ConfirmListener {
                        override fun onPositiveBtnClick() {
                            reviewCartDialog?.dismiss()
                            clickType = AppConstants.ClickType.REVIEW_CART_POSITIVE
                            // The menu config is saved only when it is non-null and its
                            // menuConfigId is not blank.
                            if (menuConfig != null && !ProductTextUtils.isBlank(menuConfig.menuConfigId)) {
                                viewModel.saveMenuConfigDetailApi(menuConfig)
                            }
                            onStoreSelectedBy(store)
                            onRefreshRequested()
                        }

                        override fun onNegativeBtnClick() {
                            reviewCartDialog?.dismiss()
                            clickType = AppConstants.ClickType.REVIEW_CART_NEGATIVE
                            onStoreSelectedBy(store)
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
            // Any ReviewCartDialog already registered under the same tag is removed in the same
            // transaction, so at most one remains. addToBackStack lets back pop the dialog.
            val transaction = requireActivity().supportFragmentManager.beginTransaction()
            val existing =
                requireActivity().supportFragmentManager.findFragmentByTag(ReviewCartDialog::class.java.simpleName)
            existing?.let { transaction.remove(it) }
            transaction.addToBackStack(null)
            reviewCartDialog?.show(transaction, ReviewCartDialog::class.java.simpleName)
            // The menu temp id is saved and the host is notified on both non-clearing paths, but
            // never when the cart is cleared.
            viewModel.saveMenuTempId(store.menuId, store.menuTempId)
            listener?.onMenuUpdate(
                AppConstants.UpdateMenuType.MENUTEMPID,
                store.menuId,
                store.menuTempId
            )
        }
    }

    fun showLandmarkResults() {
        // Landmark search clears the city selection and loads stores with no city filter and a -1
        // id.
        isCitySelected = false
        binding?.messageText?.setText(getString(R.string.search_landmark_message))
        updateModeSelection(true)
        selectedStoreId2 = searchDebounceMs
        val storesForCity =
            StoreOrderUtils.getStoresForCity(
                pickupList,
                null,
                requireContext(),
                orderMode,
                -1,
                filterByOrderMode
            )
        // The cast requires getStoresForCity to return an ArrayList; any other List implementation
        // throws ClassCastException here.
        filteredStoreList = storesForCity as ArrayList<Store>
        mapManager?.showStores(filteredStoreList, requireContext())
    }

    fun showOrderModeDialog() {
        // Each lookup uses !!, so selectedCityName must already be a key in
        // manualCitySelectionMap, or this throws NullPointerException. The mode codes pair with
        // the flags they set: 1 carhop, 5 pickup, 3 dine-in, 2 express.
        val isCarhopAvailable =
            !StoreOrderUtils.isModeUnavailable(manualCitySelectionMap[selectedCityName]!!, 1)
        val isPickupAvailable =
            !StoreOrderUtils.isModeUnavailable(manualCitySelectionMap[selectedCityName]!!, 5)
        val isDineInAvailable =
            !StoreOrderUtils.isModeUnavailable(manualCitySelectionMap[selectedCityName]!!, 3)
        val isExpressAvailable =
            !StoreOrderUtils.isModeUnavailable(manualCitySelectionMap[selectedCityName]!!, 2)
        val factory = OrderModeDialog2.factory
        factory.newInstance(
            orderMode,
            isCarhopAvailable,
            isPickupAvailable,
            isDineInAvailable,
            isExpressAvailable,
            this
        ).apply {
            // The dialog cannot be dismissed by back or an outside touch, so the user has to
            // choose a mode from it.
            isCancelable = false
            show(this@MapStoreSelectionFragment.childFragmentManager, factory.javaClass.name)
        }
    }

    fun trackChangeStore() {
        // An empty source defaults to "map", and the value persists for later events.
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
        val stores =
            StoreOrderUtils.prepareAllStores(pickupList, currentLocation, requireContext(), orderMode, filterByOrderMode)
        // The cast requires prepareAllStores to return an ArrayList; any other List implementation
        // throws ClassCastException.
        filteredStoreList = stores as ArrayList<Store>
        selectedStoreId2 = searchDebounceMs
        mapManager?.showStores(filteredStoreList, requireContext())
        // The bottom list is refreshed and shown only for a non-empty result. An empty result
        // leaves its visibility unchanged.
        if (filteredStoreList?.isNotEmpty() == true) {
            refreshStoreList()
            setBottomListVisible(true)
        }
        // The location sheet is shown only for non-manual pickup.
        if (!isManualPickup) {
            CartDialogs.showLocationSheet(requireActivity(), this)
        }
    }

    override fun onDialogDismissed() {
        dismissChangeCountryDialog()
        validateStoreMenu()
    }

    fun trackStoreSelection(store: Store) {
        // Unlike the other trackers, this one does not default locationSource, so nothing is
        // logged while it is empty.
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
                viewModel.defaultCountry,
                locationSource
            )
        }
    }

    fun toggleSearchError(visible: Boolean) {
        binding?.searchError?.errorView?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun onStoresUnavailable() {
        // -1 marks that no store is selected.
        selectedStoreId = -1
        selectedStore?.setSelected(false)
        viewModel.showCountryErrorDialog(true)
        updateCitySelection("", false)
        toggleLandmarkSearch("", false)
        viewModel.showServiceCountryErrorDialog(true)
        handleLocationPermission(true)
    }

    fun trackStoreSuccess(store: Store) {
        if (TextUtils.isEmpty(locationSource)) {
            locationSource = "map"
        }
        val address = viewModel.savedAddress
        // isSelected is true only when the saved address has a store whose id equals this store's
        // id.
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
}
