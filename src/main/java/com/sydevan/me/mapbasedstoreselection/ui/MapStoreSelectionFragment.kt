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
import app.shared.core.common.support.dialogs.BottomSheetHelper
import t.tc.mtm.slky.cegcp.dialogs.CartDialogs
import app.shared.core.common.support.dialogs.CityAdapter
import t.tc.mtm.slky.cegcp.dialogs.DialogActionListener
import app.shared.core.common.support.dialogs.ErrorListener
import t.tc.mtm.slky.cegcp.dialogs.HomeActionListener
import t.tc.mtm.slky.cegcp.dialogs.HomeLocationListener
import app.shared.core.common.support.dialogs.LoadingIndicator
import app.shared.core.common.support.dialogs.LocaleResources
import app.shared.core.common.support.dialogs.MapCallbacks
import t.tc.mtm.slky.cegcp.dialogs.MapDeliveryPickupBinding
import t.tc.mtm.slky.cegcp.dialogs.PermissionHelper
import app.shared.core.common.support.dialogs.PlacesSearch
import t.tc.mtm.slky.cegcp.dialogs.ResponseListener
import app.shared.core.common.support.dialogs.SelectionListener
import t.tc.mtm.slky.cegcp.dialogs.SessionManager
import t.tc.mtm.slky.cegcp.dialogs.StoreAdapter
import app.shared.core.common.support.dialogs.StoreListAdapter
import t.tc.mtm.slky.cegcp.dialogs.StoreMapController
import app.shared.core.common.support.dialogs.ViewListener

class MapStoreSelectionFragment : BaseFragment(), MapCallbacks.OnMapReadyCallback2, View.OnClickListener, ViewListener,
    HomeActionListener, HomeLocationListener, DialogActionListener, ResponseListener,
    AddressListener, PlacesSearch.Listener, SelectionListener, AdapterView.OnItemClickListener,
    QRCodeReaderView.ScanListener, ErrorListener, CartDialogs.ConfirmListener, AmericanaMap.ReadyListener,
    AmericanaMap.CameraListener {

    companion object {
        /**
         * Argument keys must match what the fragment reads back; carhopDescription may be null.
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

    private var countryCheckPending = false
    private var isRestoring: Boolean = false
    private var countDownTimer: CountDownTimer? = null

    private var dialogShown = false

    private var pickupList: ArrayList<PickupLocation>? = null
    private var filteredStoreList: ArrayList<Store>? = null
    private var currentLocation: Location? = null

    private var mapManager: StoreMapController? = null
    private var dialogHelper: StoreAdapter? = null

    private var reviewCartDialog: ReviewCartDialog? = null
    private var cityNames: Array<String>? = null
    private lateinit var cityAdapter: CityAdapter
    private var selectedCityName2: String? = null
    private var selectedStore: Store? = null
    private var cameraMoved: Boolean = false
    private var cityId2: Int = -1
    private var locationUtils: LocationUtils? = null
    private lateinit var viewModel: AddressSelectionViewModel
    private var activityViewModel: AddressSelectionViewModel? = null
    private var binding: MapDeliveryPickupBinding? = null
    private var map: AmericanaMap? = null
    private var hasLocationPermission = false
    private var isStoreListExpanded: Boolean = false
    private var isMapReady: Boolean = false
    private lateinit var manualCitySelectionMap: HashMap<String, ArrayList<Store>>
    private var isSearchMode: Boolean = false
    private var isCitySelected: Boolean = false
    private lateinit var prevCountry: String

    private var lastZoom = 0f
    private var isFirstLoad: Boolean = false
    private var counter: Int = 0
    private var listener: DeliveryPickupFragment.LocationHost? = null
    private var cartItems: List<CartTable>? = null
    private var isCameraMoving: Boolean = false
    private var storeAdapter2: StoreListAdapter? = null
    private var isMarkerClicked: Boolean = false
    private val maxMoveCountBeforeToast = 6
    /**
     * Three hours in milliseconds: 3 * 60 * 60 * 1000 = 10,800,000.
     */
    private val cacheDuration = 3 * 60 * 60 * 1000L
    private var selectedCityName: String = ""
    private var clickType = AppConstants.ClickType.DEFAULT
    private val landmarkWatcher = object : TextWatcher {
        override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) = Unit
        override fun onTextChanged(c: CharSequence?, s: Int, b: Int, l: Int) {
            // The clear icon is shown on any change, including deletions, and is not hidden here.
            binding?.toolbarMap?.clearIcon?.visibility = View.VISIBLE
        }

        override fun afterTextChanged(text: Editable?) {
            text ?: return
            val adapter = storeAdapter ?: return

            // Searches only once the text is 3 or more characters long. hasSearchQuery acts as a
            // one-shot skip: while it is set, the next change runs no search and just clears it,
            // so text set from code does not start a new search.
            if (text.toString().length > 2 && !hasSearchQuery) {
                // Text containing any of these keys, in any case, is still searched but is not
                // kept as selectedCityName2.
                if (!(text.contains("placeId", true) || text.contains(
                        "placeTypes", true
                    ) || text.contains("primaryText", true) || text.contains("secondaryText", true))
                ) {
                    selectedCityName2 = text.toString()
                }
                adapter.search(text.toString())
            } else {
                hasSearchQuery = false
            }
        }
    }
    private val citySearchWatcher = object : TextWatcher {
        override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) = Unit
        override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) = Unit

        override fun afterTextChanged(text: Editable?) {
            text ?: return
            // manualCitySelectionMap is lateinit, so typing before it is filled is ignored instead
            // of throwing.
            if (!this@MapStoreSelectionFragment::manualCitySelectionMap.isInitialized) return
            val source = manualCitySelectionMap

            // An empty query lists every city name in the map again.
            val filteredCities = if (text.length > 0) {
                source.keys.filter { cityName ->
                    cityName.contains(text, ignoreCase = true)
                }.toTypedArray()
            } else {
                source.keys.toTypedArray()
            }

            cityNames = filteredCities
            // cityNames is replaced even when the adapter does not exist yet, so the filtered list
            // is ready once it is created.
            if (this@MapStoreSelectionFragment::cityAdapter.isInitialized) {
                cityAdapter.notifyDataSetChanged()
            }

            binding?.toolbarMap?.citySearch?.showDropDown()
        }
    }
    private var isFirstResume = true
    private var hasSearchQuery = false
    private var selectedStoreId = -1
    private var selectedStoreId2 = -1

    private var storeAdapter: PlacesSearch? = null
    private var cityId = -1
    private var orderMode = -1
    private var autoCenterMap = true

    private var minQueryLength: Int = 5
    private var defaultZoom2: Int = 7
    private var maxResults: Int = 10
    private var cityCountThreshold: Int = 100
    private var searchDebounceMs: Int = 1000
    private var defaultRadius: Int = 5

    private var searchText = ""
    private var lastSelectedId = -1
    private var carhopDescription = ""
    private var extraDetail: String? = null
    private var locationSource = ""
    private var bottomSheet: BottomSheetHelper? = null
    private var addressHolder: LoadingIndicator? = null

    override fun onServiceUnavailable(errorMessage: String?, serviceName: String?) {
        CartDialogs.showServiceUnavailableDialog(context, errorMessage, serviceName)
    }

    override fun onLocationSourceChanged(mode: String) {
        locationSource = mode

    }


    /** Requests the location permission when auto-centering is enabled. */
    private fun requestUserLocation() {
        // Nothing is requested while auto-centering is off. Request code 100 and this listener
        // receive the permission result.
        if (autoCenterMap) {
            // Marks the location as coming from the device before the permission result arrives.
            locationSource = "usemylocation"
            PermissionHelper.request(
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
        // Cleared before the binding checks, so the id is reset even when there is no view.
        selectedStoreId2 = -1

        val b = binding ?: return
        val toolbar = b.toolbarMap ?: return
        val flagView = toolbar.countryFlag ?: return

        val flagUrl = AppCommonUtils.getCountryFlagUrl(
            SessionManager.instance.prefManager.currentHomeImageUrl,
            SessionManager.instance.prefManager.selectedCountry
        )

        Glide.with(flagView.context)
            .load(flagUrl)
            .into(flagView)

        // Glide loads the flag asynchronously, so centering starts without waiting for the image.
        if (showCurrentLocation) {
            centerOnUserLocation()
        }
    }

    /** Creates a new loading indicator and shows it once the layout is ready. */
    private fun startLoadingDialog() {
        // requireActivity() throws when detached, so bail out first.
        if (activity == null) return

        addressHolder = LoadingIndicator(requireActivity())

        // Posting waits until the root layout has been laid out. The fragment may detach before
        // the post runs, so attachment is checked again.
        binding?.rootLayout?.post {
            if (activity == null || view == null) return@post
            addressHolder?.show()
        }
    }

    /** Shows the no-results message for the default country. */
    private fun showNoResultsText() {
        val defaultCountryName = PrefManager.instance.defaultCountryName
        // Does nothing when the error view is absent; the default country name fills the string's
        // format argument.
        binding?.searchError?.message?.let { messageView ->
            messageView.text = String.format(
                LocaleResources.getInstance(App.getAppContext())
                    .getString(R.string.no_results_found_in_uae),
                defaultCountryName
            )
        }
    }

    private fun showCountryChangeDialog() {
        // Saved before switching so the draft address can record both the old and the new country.
        prevCountry = viewModel.currentCountry
        CartDialogs.showChangeCountryDialog(
            requireContext(),
            getString(R.string.change_country),
            getString(R.string.pickup_des_country_change),
            getString(R.string.done),
            SessionManager.instance.configHolder.configSource.configModel?.contrySpecificValidation,
            !cartItems.isNullOrEmpty(),
            false,
            false,
            true,
            false
        ) { validation ->
            if (validation != null) {
                showProgressDialog()
                // Country codes are upper-cased with the device's default locale before switching.
                viewModel.switchCountry(validation.country.uppercase(Locale.getDefault()))
                    .observe(viewLifecycleOwner) {
                        viewModel.changeCountryDoneClickedFirebaseEvent(
                            viewModel.defaultCountry,
                            validation.country,
                            "ChangeCountryOnPickup",
                            "Confirm",
                            false
                        )
                        // The menu key joins the two ids with an underscore, e.g. menuId 12 and
                        // menuTempId 3 give "12_3".
                        viewModel.saveDraftAddress(
                            prevCountry,
                            validation.country,
                            PrefManager.instance.menuId + "_" + PrefManager.instance.menuTempId,
                            validation.menuConfigId,
                            "map_page"
                        )
                        SessionManager.instance.prefManager.saveCountryName(validation.country)

                        // Runs only after the switchCountry result arrives, once the event, draft
                        // and country name are saved.
                        clearSelection()
                    }
            } else {
                // A null validation switches nothing; the flag is set and the initial location
                // setup runs again.
                countryCheckPending = true
                setupInitialLocation()
            }
        }
    }

    /** Hides the keyboard and schedules the delayed follow-up work. */
    private fun scheduleRefreshes() {
        // The keyboard is hidden even when there is no loading indicator.
        AndroidUtils.hideKeyboard(requireActivity())
        addressHolder?.let {
            // With a non-empty indicator, initQrScanner is posted twice, at 50 ms and at 300 ms;
            // only the 300 ms call checks that the fragment still has an activity and a view.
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
}
