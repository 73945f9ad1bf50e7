/*
 * Drives the dine-in store selection screen. The user can reach a store by scanning a QR code,
 * typing a store ID, picking a city and then a store from two autocomplete fields, using the
 * device location, or picking on a child map fragment. View-model events bring pickup locations,
 * stores, failures and saved addresses back into the screen, and pickupMode decides whether the
 * scanner or the list layout is shown. Proceeding first compares the store's menu config and then
 * its price config with snapshots taken before each request, and asks about the cart when one
 * changed and the cart has items. The address-saved event then leads the host to the menu, and
 * keyboard-height callbacks scroll the form so the focused field stays visible.
 */
package com.sydevan.me.ui.home.location.dinein;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.util.Log;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sydevan.gms.location.LocationUtils;
import com.google.android.gms.maps.model.LatLng;
import com.sydevan.me.App;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.mapbasedstoreselection.ui.MapStoreSelectionFragment;
import com.sydevan.me.ui.ReviewCartDialog;
import com.sydevan.me.ui.adapter.PickupStoreAdapter;
import com.sydevan.me.ui.custonviews.autocomplete.KFCAutoCompleteView;
import com.sydevan.me.ui.home.location.LocationBaseFragment;
import com.sydevan.me.ui.home.location.addlocation.DeliveryPickupFragment;
import com.sydevan.me.util.AppConstants;
import com.sydevan.me.util.AppCommonUtils;
import com.google.android.material.textfield.TextInputLayout;
import com.torlevex.api.db.entity.address.Address;
import com.torlevex.api.db.entity.cart.CartTable;
import com.torlevex.api.model.address.NearestStore;
import com.torlevex.api.model.address.PickupLocation;
import com.torlevex.api.model.address.Store;
import com.torlevex.api.model.base.Event;
import com.torlevex.api.model.base.FailureResponse;
import com.torlevex.api.model.base.Result;
import com.torlevex.api.model.config.AddressSubType;
import com.torlevex.api.model.config.CountrySpecificValidation;
import com.torlevex.api.model.dpod.MenuConfigModel;
import com.torlevex.api.model.dpod.PriceConfigModel;
import com.torlevex.api.model.onboarding.UserModel;
import com.torlevex.api.model.promotions.Deal;
import com.torlevex.permissionutil.constants.PermissionConstant;
import com.torlevex.qr.model.QRConfigErrors;
import com.torlevex.qr.ui.QRCodeReaderView;
import com.qtr.hardeesburger.fastfood.R;

import java.util.ArrayList;
import java.util.List;

import kotlin.Triple;

import t.tc.mtm.slky.cegcp.dialogs.AddressSelectionViewModel;
import t.tc.mtm.slky.cegcp.dialogs.AddressListener;
import t.tc.mtm.slky.cegcp.dialogs.AndroidUtils;
import t.tc.mtm.slky.cegcp.dialogs.BaseHost;
import t.tc.mtm.slky.cegcp.dialogs.CartDialogs;
import t.tc.mtm.slky.cegcp.dialogs.EcommerceTracker;
import t.tc.mtm.slky.cegcp.dialogs.EventObserver;
import t.tc.mtm.slky.cegcp.dialogs.HomeActionListener;
import t.tc.mtm.slky.cegcp.dialogs.HomeLocationListener;
import app.core.common.shared.support.dialogs.KeyboardHeightObserver;
import app.core.common.shared.support.dialogs.KeyboardHeightProvider;
import t.tc.mtm.slky.cegcp.dialogs.LocationRepo;
import app.core.common.shared.support.dialogs.StoreUnavailableDialog;
import t.tc.mtm.slky.cegcp.dialogs.PermissionHelper;
import t.tc.mtm.slky.cegcp.dialogs.ProductTextUtils;
import app.shared.core.module.common.dialogs.StoreDetailIntent;
import app.core.shared.common.support.dialogs.QrCodeViewModel;
import t.tc.mtm.slky.cegcp.dialogs.ResourceCompat;
import t.tc.mtm.slky.cegcp.dialogs.ResourceProvider;
import t.tc.mtm.slky.cegcp.dialogs.SessionManager;
import t.tc.mtm.slky.cegcp.dialogs.StatusMessage;
import t.tc.mtm.slky.cegcp.dialogs.StoreOrderUtils;
import app.core.common.shared.support.dialogs.PickupHelper;
import com.torlevex.qr.ui.QRCodeReaderView.CompletionListener;
import t.tc.mtm.slky.cegcp.dialogs.ViewModelFactoryProvider;

public class DineInFragment extends LocationBaseFragment
        implements PickupStoreAdapter.StoreSelectListener, HomeActionListener, CartDialogs.ConfirmListener,
        HomeLocationListener, KeyboardHeightObserver, QRCodeReaderView.QrScanListener,
        KFCAutoCompleteView.AutoCompleteListener {

    /**
     * Bundle key for the checkout flag. The other arguments use the literal keys "isForCart",
     * "isForScan" and "deal" in both newInstance and onCreate, so a renamed key has to change in
     * both places.
     */
    public static String checkoutArgKey = "isForCheckout";

    /**
     * Callbacks the hosting activity must supply. onAttach casts the context to this type, and
     * every navigation out of the screen goes through it.
     */
    public interface DineInHost extends BaseHost {

        void navigateBack();

        void onScreenChanged(String tag);
        public void navigateToMenuWithCart(boolean isForCheckout, boolean isForCart, boolean isForScan, Deal deal);

        void returnToHome();

        void showStoreList();

        void resetHostFlow();

        void onLocationsLoaded(int size, Location location);

        void setLoading(boolean loading);

        void navigateToDriveThru(boolean isForCheckout, boolean isForCart, boolean isForScan, Deal deal);

        void navigateToCarhop(boolean isForCheckout, boolean isForCart, boolean isForScan, Deal deal);

        void navigateToStorePickup(boolean isForCheckout, boolean isForCart, boolean isForScan, Deal deal);

        void onCountryChanged();

        void navigateToDelivery(boolean isForCheckout, boolean isForCart, Deal deal);

        void navigateToMenu(Store selectedStore, boolean isForCheckout, boolean isForCart, Deal deal, AppConstants.ClickType clickType);

        void finishFlow();
    }

    /**
     * Obtained with the activity as owner in initViewModel. Its state and events are therefore
     * shared with any other fragment of the same activity that asks for the same class, and they
     * are not reset when this fragment is.
     */
    public AddressSelectionViewModel dineInViewModel;

    @BindView(R.id.et_city_auto) KFCAutoCompleteView etCityAuto;
    @BindView(R.id.et_store_auto) KFCAutoCompleteView etStoreAuto;
    @BindView(R.id.rv_stores) RecyclerView rvStores;
    @BindView(R.id.btn_use_my_current_location) AppCompatTextView btnUseMyCurrentLocation;
    @BindView(R.id.btn_pickup_proceed) AppCompatButton btnPickupProceed;
    @BindView(R.id.et_manual_store) AppCompatEditText etManualStore;
    @BindView(R.id.tv_store_manually_label) AppCompatTextView tvStoreManuallyLabel;
    @BindView(R.id.mapViewContainer) ConstraintLayout switchMapView;
    @BindView(R.id.tv_delivery_instructions) AppCompatEditText tvDeliveryInstructions;
    @BindView(R.id.nested_scroll) NestedScrollView nestedScroll;
    @BindView(R.id.qr_code_view) QRCodeReaderView qrCodeView;
    @BindView(R.id.cl_pickup_container) ConstraintLayout clPickupContainer;
    @BindView(R.id.tv_store_pickup_title) AppCompatTextView tvStorePickupTitle;
    @BindView(R.id.tv_store_pickup_subtitle) AppCompatTextView tvStorePickupSubtitle;
    @BindView(R.id.ll_drop_down) ConstraintLayout llDropDown;
    @BindView(R.id.tv_pickup_delivery_instruction_max_counter) AppCompatTextView tvPickupDeliveryInstructionMaxCounter;
    @BindView(R.id.cl_pickup_scroll_container) ConstraintLayout clPickupScrollContainer;
    @BindView(R.id.cl_manual_container) ConstraintLayout clManualContainer;
    @BindView(R.id.rv_banner) RecyclerView rvBanner;
    @BindView(R.id.frame_use_scan_qr) FrameLayout frameUseScanQr;
    @BindView(R.id.tv_store_detail_title) AppCompatTextView tvStoreDetailTitle;
    @BindView(R.id.cl_manual_selection_view) ConstraintLayout clManualSelectionView;
    @BindView(R.id.iv_manual_input_store) AppCompatImageView ivManualInputStore;
    @BindView(R.id.tv_manual_store_label) TextView tvManualStoreLabel;
    @BindView(R.id.tv_manual_submit) AppCompatTextView tvManualSubmit;
    @BindView(R.id.cl_pickup_delivery_container) ConstraintLayout clPickupDeliveryContainer;
    @BindView(R.id.tv_pickup_delivery_instruction_helper) AppCompatTextView tvPickupDeliveryInstructionHelper;
    @BindView(R.id.frame_storemap_container) FrameLayout mapViewContainer;
    @BindView(R.id.guidelineTxt) TextView guideLineText;
    @BindView(R.id.til_delivery_instructions) TextInputLayout tilDeliveryInstructions;
    @BindView(R.id.tv_delivery_instruction_title) AppCompatTextView tvDeliveryInstructionTitle;
    @BindView(R.id.v_city_anchor)View vCityAnchor;
    @BindView(R.id.v_pickup_delivery_instruction_anchor)View vPickupDeliveryInstructionAnchor;
    @BindView(R.id.ll_manual_input_container) LinearLayout llManualInputContainer;
    @BindView(R.id.v_state_anchor) View vStateAnchor;

    /**
     * Holds an unfiltered copy of every received pickup location. The manual store-ID lookup
     * searches this list, while the city autocomplete only gets the dine-in subset kept in
     * pickupLocations.
     */
    public List<PickupLocation> filteredPickupLocations;
    public PickupStoreAdapter storeAdapter;
    public Store selectedStore;
    public PickupLocation selectedPickupLocation;
    /**
     * Dine-in subset of the last received locations. It is created in onCreate and cleared before
     * each refill, and when it is empty onStoreSelectResult refetches locations instead of
     * applying the store directly.
     */
    public List<PickupLocation> pickupLocations;
    public List<CartTable> cartItems;
    /**
     * Non-null while the no-store dialog is open. showNoStoreFoundDialog checks it so a second
     * copy never stacks, and the dialog's dismiss button sets it back to null.
     */
    public Dialog noStoreDialog;
    /**
     * Id of the input that had focus when the keyboard last opened. The delayed scroll runnable
     * reads it to pick a scroll target and to give focus back to that same field.
     */
    public int focusedFieldId;
    public boolean isForCheckout;
    public boolean isForCart;
    public Deal deal;
    /**
     * Last positive keyboard height in pixels. scheduleScroll treats a value above 800 as a
     * keyboard still moving: it resets the value to 0 and retries.
     */
    public int keyboardHeight = 0;
    /**
     * Values of pickupMode. SCAN_TYPE shows the QR scanner. MAP_TYPE and UNKNOWN show the city and
     * store fields, and MANUAL_TYPE shows them and also focuses the store-ID input. UNKNOWN is
     * entered when the user leaves the scanner to pick from the list.
     */
    private static final int SCAN_TYPE = 2;
    private static final int MAP_TYPE = 1;
    private static final int MANUAL_TYPE = 3;
    private static final int UNKNOWN = 4;
    public PickupHelper selectionState;
    /**
     * Set when the cart-drop path starts loading the store address. The next onAddressSaved clears
     * it and empties the cart before navigating.
     */
    public boolean awaitingMenuConfig;
    /**
     * Event time of the last touch that showed the unavailable-feature toast. onTouchDisabledTab
     * uses it to throttle repeats.
     */
    public long lastTouchTime = 0L;
    public final View.OnTouchListener touchListener = this::onTouchDisabledTab;
    public MapStoreSelectionFragment mapFragment;
    /**
     * Set by the use-my-location buttons. onNearestStoreResult fills the city and store fields
     * from the nearest store only while this is true.
     */
    public boolean useLocationRequested = false;
    /**
     * Defaults to true, so a fragment created without arguments opens on the QR scanner.
     * newInstance always writes the key, so there the caller's value is used.
     */
    public boolean isForScan = true;
    public QrCodeViewModel scannerViewModel;
    public Context context;
    /**
     * Gates requestLocationPermission. It is turned off after a country switch, so reloading
     * locations does not ask for the device location again, and turned back on when a
     * use-my-location button is tapped.
     */
    public boolean shouldRequestLocation = true;
    public int pickupMode;
    /**
     * Selection source passed to loadStoreAddress. It is "manual" after a store is chosen from the
     * fields or by ID, and "UseMyLocation" after a nearest-store lookup returns data.
     */
    public String storeMode = "manual";
    /**
     * City to preselect once locations or the map are available; -1 means none. It is set by
     * choosing a city or by a map result without a store, and reset when the city field is emptied
     * or the country changes.
     */
    public int pendingCityId = -1;
    /**
     * Link returned by getGuidelineInfo. It opens in a message dialog when the guideline text is
     * tapped.
     */
    public String guideLineLink = "";
    public KeyboardHeightProvider locationTracker;
    /**
     * Extra scroll in pixels added to an anchor's bottom edge. onKeyboardHeightChanged shows how
     * it is derived.
     */
    public int keyboardOffset;
    /**
     * The handler and runnable are created on the first keyboard event and then reused. This lets
     * removeScrollCallbacks cancel a pending scroll before a new one is posted.
     */
    public Handler scrollHandler;
    public Runnable scrollRunnable;
    public DineInHost host;
    /**
     * Set after a successful country switch and passed to the map fragment on reuse, so the map
     * reloads for the new country.
     */
    public boolean countryChanged = false;

    /**
     * Writes all four arguments, including a possibly null deal, and onCreate reads them back.
     */
    public static DineInFragment newInstance(boolean isForCheckout, boolean isForCart, boolean isForScan, Deal deal) {
        Bundle args = new Bundle();
        args.putBoolean(checkoutArgKey, isForCheckout);
        args.putBoolean("isForCart", isForCart);
        args.putBoolean("isForScan", isForScan);
        args.putParcelable("deal", deal);
        DineInFragment fragment = new DineInFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The context must be a DeliveryPickupFragment.LocationHost, otherwise IllegalStateException
     * is thrown. It is then cast to DineInHost, so the activity has to implement both types.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        if (context instanceof DeliveryPickupFragment.LocationHost) {
            host = (DineInHost) context;
        } else {
            throw new IllegalStateException("Host must implement IDineInHost");
        }
    }

    /**
     * Creates the store adapter and the pickup list before any view exists, so view-model
     * callbacks always have somewhere to write. Each argument is read only when its key is
     * present; otherwise the field initializer stands, so isForScan stays true.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        storeAdapter = new PickupStoreAdapter(this, "DINEIN");
        if (getArguments() != null) {
            if (getArguments().containsKey(checkoutArgKey)) {
                isForCheckout = getArguments().getBoolean(checkoutArgKey, false);
            }
            if (getArguments().containsKey("isForCart")) {
                isForCart = getArguments().getBoolean("isForCart", false);
            }
            if (getArguments().containsKey("isForScan")) {
                isForScan = getArguments().getBoolean("isForScan", false);
            }
            if (getArguments().containsKey("deal")) {
                deal = (Deal) getArguments().getParcelable("deal");
            }
        }
        selectionState = new PickupHelper();
        pickupLocations = new ArrayList<>();
    }

    /**
     * Order matters here. The view models must exist before setupViews, which reads
     * isQrScanEnabled and may open the scanner through setPickupMode, and before the delayed
     * location load.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setSoftInputModeForFragment();
        initViewModel();
        setupViews();
        updateDeliveryInstructionsUi();
        // The table number field takes numeric input of at most three characters, so the value
        // updateDeliveryInstructions parses is at most 999.
        tvDeliveryInstructions.setInputType(InputType.TYPE_CLASS_NUMBER);
        tvDeliveryInstructions.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
        observeCart();
        // Locations are fetched 300 ms later. loadPickupData checks isAdded again because the
        // fragment may be detached by then.
        new Handler().postDelayed(this::loadPickupData, 300L);
        // Runs after setupViews, so if setPickupMode opened the scanner, locationTracker was still
        // null at that point and startQrScan showed the scanner without delay.
        setupLocationTracker();
        updateMapVisibility();
        updateGuideLine();
        // Saves DINEIN as the order type and passes selectedStore. That store is null on first
        // creation and keeps its earlier value when only the view is recreated.
        saveDineInType();
        AndroidUtils.disableTextSelection(etManualStore);
    }

    /**
     * Resize mode makes the window shrink above the soft keyboard instead of being covered by it.
     */
    private void setSoftInputModeForFragment() {
        if (getActivity() != null && getActivity().getWindow() != null) {
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
    }

    @Override
    public void onBackPress() {
        handleBack();
    }

    @Override
    public String getSelectedType() {
        return "DINEIN";
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_dine_in;
    }

    /**
     * A factory built on the location repository provides the activity-scoped
     * AddressSelectionViewModel, while the scanner view model is scoped to this fragment. Every
     * observer uses the view lifecycle owner, so observers are dropped with the view and
     * registered again when it is rebuilt.
     */
    private void initViewModel() {
        ViewModelFactoryProvider dineInViewModelFactory = new ViewModelFactoryProvider(new LocationRepo(SessionManager.getInstance()));
        dineInViewModel = ViewModelProviders.of(getActivity(), dineInViewModelFactory).get(AddressSelectionViewModel.class);
        scannerViewModel = new ViewModelProvider(this, ViewModelFactoryProvider.getInstance().getViewModelFactory()).get(QrCodeViewModel.class);
        dineInViewModel.captureCurrentScreen(getActivity(), DeliveryPickupFragment.class.getSimpleName());
        dineInViewModel.fireScreenViewCustomEvent(DineInFragment.class.getSimpleName());
        dineInViewModel.fetchCountrySpecificData();
        dineInViewModel.getCountrySpecificEvent().observe(getViewLifecycleOwner(), this::onPickupLocationsLoadedOrCountry);
        observeViewModels();
        dineInViewModel.getPreviousSubTypeName().observe(getViewLifecycleOwner(), this::setLastError);
        dineInViewModel.getPickupLocationsEvent().observe(getViewLifecycleOwner(), this::onPickupLocationsLoaded);
        dineInViewModel.getFailureResponseLiveData().observe(getViewLifecycleOwner(), this::onFailure);
        dineInViewModel.getAddressSavedEvent().observe(getViewLifecycleOwner(), this::onAddressSaved);
        dineInViewModel.getStoresEvent().observe(getViewLifecycleOwner(), this::onStoresLoaded);
        dineInViewModel.getBannerGroup("DINE_IN_BANNER_GROUP").observe(getViewLifecycleOwner(), DineInFragment::onBannerGroupLoaded);
    }

    // Banner groups are requested but not shown on this screen.
    private static void onBannerGroupLoaded(Event event) {}

    /**
     * Stores the observed previous sub-type name. The manual store-ID submit passes it to
     * showInvalidStoreError when no store matches.
     */
    public final void setLastError(String message) {
        previousSubTypeName = message;
    }

    /**
     * Feeds the loaded QR config and its error texts into the scanner view.
     */
    private void observeViewModels() {
        scannerViewModel.getQrConfig().observe(getViewLifecycleOwner(), this::handleQrResult);
        scannerViewModel.getQrConfigErrors().observe(getViewLifecycleOwner(), this::showQrError);
        scannerViewModel.loadQrConfig();
        scannerViewModel.loadQrConfigErrors();
    }

    /**
     * The store list starts hidden and appears only once a store is chosen. Its visibility alone
     * decides whether the proceed button is enabled.
     */
    private void setupViews() {
        rvStores.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvStores.setAdapter(storeAdapter);
        rvStores.setVisibility(View.GONE);
        hideBanner();
        setPickupMode();
        etCityAuto.setAutoCompleteListener(etCityAuto.getId(), this);
        etStoreAuto.setAutoCompleteListener(etStoreAuto.getId(), this);
        etCityAuto.setCountryFlag(AppCommonUtils.getCountryFlag(SessionManager.getInstance().getUserPreferences().getCountry(),
                SessionManager.getInstance().getUserPreferences().getCountryAr()));
        frameUseScanQr.setVisibility(dineInViewModel.isQrScanEnabled() ? View.VISIBLE : View.GONE);

        // Every edit re-evaluates the proceed button and clears any error shown on the table
        // number field.
        tvDeliveryInstructions.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateProceedButton();
            }
            @Override public void afterTextChanged(Editable s) {
                tilDeliveryInstructions.setError(null);
            }});

        // The manual-ID action button reads "submit" only while the field has text. showQrScanner
        // later relabels the same button.
        etManualStore.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {}
            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    tvManualSubmit.setText(ResourceProvider.Companion.getInstance(App.getContext()).getString(R.string.submit));
                    tvManualSubmit.setVisibility(View.VISIBLE);
                } else {
                    tvManualSubmit.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Keeps cartItems current. The menu and price config checks and the country chooser use it to
     * tell whether the cart is empty.
     */
    private void observeCart() {
        SessionManager.getInstance().getConfigRepository().getCartItems().observe(getViewLifecycleOwner(), this::setCartItems);
    }

    /**
     * The progress dialog stays up after the fetch. onPickupLocationsLoaded hides it when location
     * permission is missing; otherwise the location, nearest-store or failure paths hide it later.
     */
    private void loadPickupData() {
        if (isAdded() && getActivity() != null) {
            showProgressDialog();
            dineInViewModel.fetchPickupLocations();
        }
    }

    /**
     * Closes any earlier provider before replacing it, then starts the new one once
     * clPickupContainer has been laid out. The observer itself is attached in onResume and removed
     * in onPause.
     */
    private void setupLocationTracker() {
        if (locationTracker != null) {
            locationTracker.close();
        }
        locationTracker = new KeyboardHeightProvider(getActivity());
        clPickupContainer.post(this::showKeyboardOnFocusTracker);
    }

    public final void showKeyboardOnFocusTracker() {
        if (locationTracker != null) {
            locationTracker.start();
        }
    }

    /**
     * Chooses the entry mode from the isForScan argument: the scanner first, or the city and store
     * fields.
     */
    private void setPickupMode() {
        if (isForScan) {
            pickupMode = SCAN_TYPE;
            startQrScan();
        } else {
            pickupMode = MAP_TYPE;
            showPickupLayout();
        }
    }

    /**
     * Records whether the map was visible when the user switched order type, then hands off to the
     * host. Flows that take a scan flag always receive false. An unknown type still reports the
     * screen change but navigates nowhere.
     */
    @Override
    public void onTypeSelected(String selectedType) {
        hideKeyboard();
        Fragment fragment = mapFragment;
        String mapType;
        if (fragment != null && fragment.isAdded() && mapFragment.isVisible()) {
            mapType = "MapView";
        } else {
            mapType = "ListView";
        }
        switch (selectedType) {
            case "STORE":
                dineInViewModel.trackTypeSwitched("PICKUP", mapType);
                host.navigateToStorePickup(isForCheckout, isForCart, false, deal);
                break;
            case "DRIVETHRU":
                dineInViewModel.trackTypeSwitched("DRIVETHRU", mapType);
                host.navigateToDriveThru(isForCheckout, isForCart, false, deal);
                break;
            case "DELIVERY":
                dineInViewModel.trackTypeSwitched("DELIVERY", mapType);
                host.navigateToDelivery(isForCheckout, isForCart, deal);
                break;
            case "CARHOP":
                dineInViewModel.trackTypeSwitched("CARHOP", mapType);
                host.navigateToCarhop(isForCheckout, isForCart, false, deal);
                break;
            default:
                break;
        }
        host.onScreenChanged(DineInFragment.class.getSimpleName());
    }

    public void switchOrderType(String selectedType) {
        onTypeSelected(selectedType);
    }

    /**
     * Skips events already handled, so a redelivered LiveData value does not rebuild the lists.
     * With location permission the progress dialog stays up while a location request starts;
     * without it the dialog is hidden here. A pending city is reselected after the new list is
     * set.
     */
    private void onPickupLocationsLoaded(Event event) {
        if (event == null || event.isAlreadyHandled()) {
            return;
        }

        List receivedLocations = (List) event.getData();

        if (PermissionHelper.isGranted(getActivity(), PermissionConstant.PermissionType.LOCATION)) {
            requestLocationIfGranted();
        } else {
            hideProgressDialog();
        }

        pickupLocations.clear();
        filteredPickupLocations = new ArrayList<>(receivedLocations);
        pickupLocations.addAll(dineInViewModel.filterDineInLocations(receivedLocations));

        etCityAuto.setAutoCompleteList(new ArrayList<>(pickupLocations));
        if (pendingCityId != -1) {
            etCityAuto.selectById(pendingCityId);
        }
    }

    /**
     * Starts the request chain only when the permission is already granted;
     * requestLocationPermission then applies the shouldRequestLocation gate.
     */
    private void requestLocationIfGranted() {
        if (PermissionHelper.isGranted(getActivity(), PermissionConstant.PermissionType.LOCATION)) {
            requestLocationPermission();
        }
    }

    /**
     * Request code 100 routes the outcome to onPermissionGranted or onPermissionDenied, and in
     * onPermissionGranted that code starts the location fetch.
     */
    private void requestLocationPermission() {
        if (shouldRequestLocation) {
            PermissionHelper.requestPermission(getActivity(), PermissionConstant.PermissionType.LOCATION, 100, this);
        }
    }

    /**
     * Reacts only to the COUNTRY_SPECIFIC_DATA value, refreshing the table-number texts with the
     * newly loaded country data.
     */
    private void onPickupLocationsLoadedOrCountry(Event event) {
        if (event == null || event.isAlreadyHandled()) {
            return;
        }
        String value = (String) event.getData();
        if (value == null || !value.equals("COUNTRY_SPECIFIC_DATA")) {
            return;
        }
        updateDeliveryInstructionsUi();
    }

    /**
     * The hint and helper text come from the view model's country data. Nothing changes when any
     * of the three bound views checked here is null.
     */
    private void updateDeliveryInstructionsUi() {
        if (tvStorePickupTitle == null || tvPickupDeliveryInstructionHelper == null || tilDeliveryInstructions == null) {
            return;
        }
        tilDeliveryInstructions.setHint(dineInViewModel.getDeliveryInstructionHint());
        tvPickupDeliveryInstructionHelper.setText(dineInViewModel.getDeliveryInstructionHelper());
        tvPickupDeliveryInstructionMaxCounter.setVisibility(View.VISIBLE);
        tvStorePickupTitle.setText(getString(R.string.s_dine_store_title));
    }

    /**
     * Called after a location permission result. Analytics are sent only while the map is on
     * screen, reporting ok or don't-allow depending on the resulting grant.
     */
    private void handleLocationPopupResult() {
        if (mapFragment != null && mapFragment.isAdded() && mapFragment.isVisible()) {
            if (PermissionHelper.isGranted(requireActivity(), PermissionConstant.PermissionType.LOCATION)) {
                dineInViewModel.trackLocationPopupAction(5, "ClickedOnOk", "ViewLocationPopup");
            } else {
                dineInViewModel.trackLocationPopupAction(5, "ClickedOnDontAllow", "ViewLocationPopup");
            }
        }
    }

    /**
     * Clears the cart, with flag true, once an address is saved after the cart-drop path.
     */
    private void refreshCartState() { dineInViewModel.clearCart(true); }

    /**
     * The map fragment is created once and then reused. The first time, it starts from
     * selectedStore's city and store, or from pendingCityId with store -1. Afterwards it selects a
     * pending city together with the saved store id, or refreshes its stores, passing
     * countryChanged on both paths.
     */
    public void showStoreMap() {
        updateSwitchMapView();
        dineInViewModel.trackMapOpened("DINEIN");
        mapViewContainer.setVisibility(View.VISIBLE);

        if (mapFragment == null) {
            int cityId = selectedStore != null ? selectedStore.getCityId() : pendingCityId;
            int storeId = selectedStore != null ? selectedStore.getStoreId() : -1;
            mapFragment = newMapStoreSelectionFragment(5, cityId, storeId, "");
            replaceChildFragment(R.id.frame_storemap_container, mapFragment);
        } else {
            if (pendingCityId != -1) {
                int savedStoreId = -1;
                if (selectedStore != null) {
                    savedStoreId = selectedStore.getStoreId();
                }
                mapFragment.selectCityAndStore(pendingCityId, savedStoreId, countryChanged);
            } else {
                mapFragment.refreshStores(countryChanged);
            }
        }
    }

    private void hideBanner() { rvBanner.setVisibility(View.GONE); }

    /**
     * Resets the screen to the city and store fields. It clears both selections and the store
     * list, re-enables the manual ID input and stops the scanner. showQrScanner calls this first
     * and then overrides views, so a change here also affects the scanner layout. The nested
     * scroll height is set to 0, and showQrScanner changes it to wrap content.
     */
    private void showPickupLayout() {
        clPickupContainer.setBackgroundColor(ResourceCompat.getColor(context, R.color.colorBlueBackground));
        qrCodeView.setVisibility(View.GONE);
        tvStorePickupTitle.setVisibility(View.VISIBLE);
        llDropDown.setVisibility(View.VISIBLE);
        etCityAuto.clearSelection();
        etStoreAuto.clearSelection();
        etStoreAuto.setAutoCompleteList(null);
        tvPickupDeliveryInstructionMaxCounter.setVisibility(View.VISIBLE);
        btnPickupProceed.setVisibility(View.VISIBLE);
        etManualStore.setEnabled(true);
        etManualStore.setFocusable(true);
        etManualStore.setFocusableInTouchMode(true);
        qrCodeView.stopScanning();

        // The three list modes hide the same views, and MANUAL_TYPE also focuses the ID input.
        // SCAN_TYPE matches no branch and leaves those views to showQrScanner.
        if (pickupMode == MAP_TYPE) {
            clManualContainer.setVisibility(View.GONE);
            rvBanner.setVisibility(View.GONE);
        } else if (pickupMode == MANUAL_TYPE) {
            clManualContainer.setVisibility(View.GONE);
            rvBanner.setVisibility(View.GONE);
            focusManualStoreInput();
        } else if (pickupMode == UNKNOWN) {
            clManualContainer.setVisibility(View.GONE);
            rvBanner.setVisibility(View.GONE);
        }
        clManualSelectionView.setVisibility(View.GONE);
        setLayoutMargins(true);

        ViewGroup.LayoutParams layoutParams = nestedScroll.getLayoutParams();
        layoutParams.height = 0;
        nestedScroll.setLayoutParams(layoutParams);
        etCityAuto.refreshView();
        etStoreAuto.refreshView();
        updateGuideLine();
    }

    /**
     * getGuidelineInfo returns a show flag, the text and a link. When the flag is false the text
     * is hidden and the previous link is kept.
     */
    private void updateGuideLine() {
        StoreOrderUtils.StoreOrderHelper orderHelper = StoreOrderUtils.StoreOrderHelper;
        Triple<Boolean, SpannableString, String> result = orderHelper.getGuidelineInfo(5);
        if (!result.getFirst()) {
            guideLineText.setVisibility(View.GONE);
        } else {
            guideLineText.setVisibility(View.VISIBLE);
            guideLineText.setText(result.getSecond());
            guideLineLink = result.getThird();
        }
    }

    /**
     * Both forms set the same 8 dp margins; the expanded form also sets the manual ID text to 14
     * sp. Sizes are read in pixels and converted back to sp for setTextSize.
     */
    private void setLayoutMargins(boolean isExpanded) {
        ConstraintLayout.LayoutParams lp1 = (ConstraintLayout.LayoutParams) llManualInputContainer.getLayoutParams();
        ConstraintLayout.LayoutParams lp2 = (ConstraintLayout.LayoutParams) tvManualStoreLabel.getLayoutParams();
        if (isExpanded) {
            lp1.setMarginStart(getResources().getDimensionPixelOffset(com.pelrolia.sdk.R.dimen.dp_8));
            lp1.setMarginEnd(getResources().getDimensionPixelOffset(com.pelrolia.sdk.R.dimen.dp_8));
            lp2.setMarginStart(getResources().getDimensionPixelOffset(com.pelrolia.sdk.R.dimen.dp_8));
            lp2.setMarginEnd(getResources().getDimensionPixelOffset(com.pelrolia.sdk.R.dimen.dp_8));
            tvManualSubmit.setTextSize(AndroidUtils.pxToSp(getResources().getDimensionPixelSize(com.pelrolia.sdk.R.dimen.sp_12), context));
            etManualStore.setTextSize(AndroidUtils.pxToSp(getResources().getDimensionPixelSize(com.pelrolia.sdk.R.dimen.sp_14), context));
        } else {
            lp1.setMarginStart(getResources().getDimensionPixelOffset(com.pelrolia.sdk.R.dimen.dp_8));
            lp1.setMarginEnd(getResources().getDimensionPixelOffset(com.pelrolia.sdk.R.dimen.dp_8));
            lp2.setMarginStart(getResources().getDimensionPixelOffset(com.pelrolia.sdk.R.dimen.dp_8));
            lp2.setMarginEnd(getResources().getDimensionPixelOffset(com.pelrolia.sdk.R.dimen.dp_8));
            tvManualSubmit.setTextSize(AndroidUtils.pxToSp(getResources().getDimensionPixelSize(com.pelrolia.sdk.R.dimen.sp_12), context));
        }
        llManualInputContainer.setLayoutParams(lp1);
        tvManualStoreLabel.setLayoutParams(lp2);
    }

    public final void showKeyboardOnFocus() { showKeyboard(); }

    /**
     * Focus and the cursor are given first, and the keyboard is shown 200 ms later through
     * showKeyboardOnFocus.
     */
    private void focusManualStoreInput() { etManualStore.requestFocus(); etManualStore.setCursorVisible(true); etManualStore.postDelayed(this::showKeyboardOnFocus, 200L); }

    /**
     * Records the choice and sends the analytics, which runs even for null. Only when there is
     * both a store and a chosen city does it set the delivery country from the city name, store
     * the selection in the view model, hand a one-store list to filterStores, show the store
     * details and mark the source as manual. Called with null after a city change, it just clears
     * selectedStore.
     */
    private void applyStoreForSelect(Store store) { this.selectedStore = store; EcommerceTracker tracker = EcommerceTracker.INSTANCE; tracker.trackStoreSelectPickup(); tracker.trackStoreSelectionAttempt(dineInViewModel.getSavedAddress(), store, "MANUAL", "DINEIN"); AndroidUtils.hideKeyboard(getActivity()); if (store != null && selectedPickupLocation != null) { dineInViewModel.setDeliveryCountry(selectedPickupLocation.getCityName()); dineInViewModel.setSelectedStore(store, store.getAddressEn()); List<Store> listStores = new ArrayList<>(); listStores.add(store); dineInViewModel.filterStores(listStores, 0, "DINEIN"); tvStoreDetailTitle.setVisibility(View.VISIBLE); rvStores.setVisibility(View.VISIBLE); updateProceedButton(); if (this.selectedStore != null) { storeMode = "manual"; } } }

    /**
     * The proceed button's enabled state follows the store list's visibility and nothing else.
     */
    private void updateProceedButton() { btnPickupProceed.setEnabled(rvStores.getVisibility() == View.VISIBLE); }

    /**
     * Drops the chosen store and hides its details. updateProceedButton then keeps the button
     * disabled because the list is gone.
     */
    private void clearStoreSelection() { this.selectedStore = null; rvStores.setVisibility(View.GONE); tvStoreDetailTitle.setVisibility(View.GONE); btnPickupProceed.setEnabled(false); updateProceedButton(); }

    private void saveDineInType() { PrefManager.getInstance().setOrderType("DINEIN"); dineInViewModel.setCurrentStore(selectedStore); }

    /**
     * Used by the change action: empties and unlocks the ID field, focuses it again and hides the
     * action button.
     */
    private void clearManualStoreInput() { etManualStore.setText(null); etManualStore.setEnabled(true); focusManualStoreInput(); tvManualSubmit.setVisibility(View.GONE); }

    /**
     * Cancels a pending keyboard scroll, if one was ever created.
     */
    private void removeScrollCallbacks() { if (scrollHandler != null && scrollRunnable != null) { scrollHandler.removeCallbacks(scrollRunnable); } }

    private void startQrScan() {
        AndroidUtils.hideKeyboard(getActivity());
        KeyboardHeightProvider provider = locationTracker;
        if (provider != null && provider.getKeyboardHeight() > 0) {
            // Give the keyboard time to close before the scanner is laid out.
            new Handler().postDelayed(this::showQrScanner, 50L);
        } else {
            showQrScanner();
        }
    }

    /**
     * Builds the scanner layout on top of showPickupLayout. The manual ID field is made
     * non-focusable, so a tap reaches onViewClicked, which leaves scan mode; the action button
     * offers select-from-list instead. Any chosen store is cleared. The manual selection row is
     * shown in a posted call, after showPickupLayout has hidden it.
     */
    private void showQrScanner() {
        if (qrCodeView == null) return;
        showPickupLayout();
        clPickupContainer.setBackgroundColor(ResourceCompat.getColor(context, R.color.white));
        setLayoutMargins(false);
        qrCodeView.setVisibility(View.VISIBLE);
        rvBanner.setVisibility(View.GONE);
        tvStorePickupTitle.setVisibility(View.GONE);
        llDropDown.setVisibility(View.GONE);
        tvPickupDeliveryInstructionMaxCounter.setVisibility(View.GONE);
        btnPickupProceed.setVisibility(View.GONE);
        etManualStore.setText(null);
        etManualStore.setEnabled(true);
        etManualStore.setFocusable(false);
        clManualContainer.setVisibility(View.GONE);
        tvManualSubmit.setVisibility(View.VISIBLE);
        tvManualSubmit.setText(getString(R.string.select_from_list));
        clearStoreSelection();
        qrCodeView.attachListener(this, 2);
        qrCodeView.setupScanner(getActivity(), scannerViewModel.isCameraPermanentlyDenied(), AppCommonUtils.resolveCountryKey(scannerViewModel.getDefaultCountry(), "kfcksa"));
        ViewGroup.LayoutParams layoutParams = nestedScroll.getLayoutParams();
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        nestedScroll.setLayoutParams(layoutParams);
        qrCodeView.startScanning(getActivity());
        qrCodeView.post(this::showManualSelection);
        guideLineText.setVisibility(View.GONE);
    }

    /**
     * Used for failure code 409: the negative button returns home and the positive button only
     * closes the dialog.
     */
    private void showRetryDialog(String message) {
        app.core.ui.common.widget.dialog.DialogUtils.showOopsDialog(getActivity(), message, new CartDialogs.ConfirmListener() {
            @Override public void onNegativeBtnClick() { host.returnToHome(); }
            @Override public void onPositiveBtnClick() {}
        });
    }

    /**
     * Used for failure code 411: the positive button returns home.
     */
    private void showOopsDialog(String message) {
        app.core.ui.common.widget.dialog.DialogUtils.showOopsDialog(getActivity(), message, new CartDialogs.ConfirmListener() {
            @Override public void onNegativeBtnClick() {}
            @Override public void onPositiveBtnClick() { host.returnToHome(); }
        });
    }

    /**
     * Shows at most one copy. Dismissing it also clears the city text so the user starts a new
     * search.
     */
    private void showNoStoreFoundDialog() {
        if (noStoreDialog == null) {
            String title = getString(com.pelrolia.sdk.R.string.oops);
            String message = getString(R.string.error_pick_up_no_store_found);
            String negativeButtonText = getString(R.string.dismiss);
            noStoreDialog = CartDialogs.showSingleButtonDialog(getActivity(), title, message, negativeButtonText, new CartDialogs.ConfirmListener() {
                @Override public void onPositiveBtnClick() {}
                @Override public void onNegativeBtnClick() { noStoreDialog = null; if (etCityAuto != null) { etCityAuto.setText(""); } }
            });
        }
    }

    /**
     * Shown when a selected city has no stores at all.
     */
    private void showNoStoresDialog() {
        StoreUnavailableDialog.Companion companion = StoreUnavailableDialog.Companion;
        companion.newInstance().show(getChildFragmentManager(), companion.getDialogTag());
    }

    /**
     * Only the no-internet status ends the flow. Other failures continue with the reset in
     * onStatusMsg.
     */
    private void handleError(StatusMessage msg) {
        if ("NO_INTERNET_ERROR".equalsIgnoreCase(msg.getMessage())) {
            host.finishFlow();
        }
    }

    /**
     * Registered after a country switch; each address-list result goes to loadNearbyStores.
     */
    private void observeStores() {
        dineInViewModel.getAddressListLiveData().observe(getViewLifecycleOwner(), this::loadNearbyStores);
    }

    /**
     * Returns early, hiding progress, when the view is gone, no location came back or the scanner
     * is open. Otherwise it stops further updates, so one fix leads to one lookup, and asks for
     * the store nearest to that fix.
     */
    @Override public void onLocationReceived(Location location) {
        if (getView() == null || location == null || pickupMode == SCAN_TYPE) { hideProgressDialog(); return; }
        LocationUtils.Companion.getInstance(getActivity()).stopLocationUpdates();
        showProgressDialog();
        dineInViewModel.getNearestStore(location.getLatitude(), location.getLongitude())
                .observe(getViewLifecycleOwner(), event -> onNearestStoreResult(location, event));
    }

    /**
     * Reports the store count to the host, where a null list counts as 0. Without location
     * permission it reports at once with a null location; otherwise it reports after a location
     * fix through NearestStoreCallback.
     */
    private void loadNearbyStores(List stores) {
        hideProgressDialog();
        if (!PermissionHelper.isGranted(getActivity(), PermissionConstant.PermissionType.LOCATION)) {
            host.onLocationsLoaded((stores != null) ? stores.size() : 0, null);
        } else {
            LocationUtils.Companion.getInstance(getActivity()).getLocation(new NearestStoreCallback(this, stores));
        }
    }

    /**
     * Scrolls the form to the bottom after the delay. If keyboardHeight is above 800, it is reset
     * to 0 and the scroll is retried 500 ms later. For example, a height of 900 seen at 500 ms
     * becomes 0, and the scroll runs at 1000 ms unless a keyboard event has raised the height
     * again.
     */
    private void scheduleScroll(long delay) {
        new Handler().postDelayed(new Runnable() {
            @Override public void run() {
                if (keyboardHeight > 800) { keyboardHeight = 0; scheduleScroll(500L); return; }
                if (isAdded()) nestedScroll.fullScroll(android.view.View.FOCUS_DOWN);
            }
        }, delay);
    }

    /**
     * Copies the table number into selectedStore and tags the store as dine-in; selectedStore must
     * be non-null. An entry of "007" is stored as table 7. A blank field leaves the earlier
     * instructions and table number untouched.
     */
    public final void updateDeliveryInstructions() {
        if (tvDeliveryInstructions != null && !ProductTextUtils.isBlank(tvDeliveryInstructions.getText())) {
            String instructions = tvDeliveryInstructions.getText().toString();
            selectedStore.setDeliveryInstructions(instructions);
            selectedStore.setDineInTableNo(Long.parseLong(instructions));
        }
        selectedStore.setAddressType("DINEIN");
        selectedStore.setAddressSubType("DINEIN");
    }

    /**
     * Adapter callback: the view model receives the adapter's current list and the tapped
     * position.
     */
    @Override public void onStoreSelected(Store store, int position) {
        this.selectedStore = store;
        dineInViewModel.selectStore(storeAdapter.getStores(), position, "DINEIN");
    }

    /**
     * A scanned store code closes this screen and posts a store-detail navigation that carries the
     * raw result.
     */
    @Override public void onStoreQrResult(String result) { setProgressVisible(false); host.navigateBack(); dineInViewModel.postNavigation(StoreDetailIntent.create(result)); }

    /**
     * The camera counts as permanently denied whenever the helper reports that no rationale should
     * be shown.
     */
    private void updateCameraPermission() { if (scannerViewModel != null) scannerViewModel.setCameraPermanentlyDenied(!PermissionHelper.shouldShowRationale(getActivity(), PermissionConstant.PermissionType.CAMERA)); }

    @Override public void launchActivityForResult(int requestCode, Intent intent) { startActivityForResult(intent, requestCode); }

    /**
     * Request code 9001 with RESULT_OK fetches a location with this fragment as listener; every
     * other result hides progress. Code 102 returns from the app settings page and recomputes the
     * camera flag. All other codes, 9001 included, are passed on to the scanner view.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == 9001 && resultCode == Activity.RESULT_OK) {
            LocationUtils.Companion.getInstance(getActivity()).getLocation(this);
        } else {
            hideProgressDialog();
        }
        if (102 == requestCode) {
            updateCameraPermission();
        } else {
            qrCodeView.handleActivityResult(requestCode, resultCode, intent);
        }
    }

    /**
     * Handles a result from the map: it clears both fields, hides the map and refreshes the map
     * switch. A result with a city but no store keeps that city as pending. When clearState is set
     * or no locations are loaded, the store is kept and locations are refetched, so
     * onPickupLocationsLoaded reapplies only the pending city. Otherwise the store's city and area
     * are selected now, or the pending city when there is no store.
     */
    public void onStoreSelectResult(Store store, int cityId, Boolean useManualSearch, Boolean clearState) {
        etStoreAuto.clearSelection();
        etCityAuto.clearSelection();
        mapViewContainer.setVisibility(View.GONE);
        updateSwitchMapView();
        etCityAuto.setCountryFlag(AppCommonUtils.getCountryFlag(SessionManager.getInstance().getUserPreferences().getCountry(),
                SessionManager.getInstance().getUserPreferences().getCountryAr()));
        if (useManualSearch) { if (dineInViewModel != null) { dineInViewModel.setCountryChanged(true); } }
        if (store == null && cityId != -1) { pendingCityId = cityId; }
        if (clearState) {
            if (store != null) { selectedStore = store; }
            dineInViewModel.fetchPickupLocations();
        } else {
            if (pickupLocations == null || pickupLocations.isEmpty()) {
                if (store != null) { selectedStore = store; }
                dineInViewModel.fetchPickupLocations();
            } else {
                if (store != null) { selectedStore = store; applyStore(store); }
                else { if (pendingCityId != -1) { etCityAuto.selectById(pendingCityId); } }
            }
        }
    }

    /**
     * Selects the city field by cityId and the store field by areaId, since the store autocomplete
     * is keyed by area id.
     */
    private void applyStore(Store store) { if (etCityAuto != null && store != null) { etCityAuto.selectById(store.getCityId()); } if (etStoreAuto != null && store != null) { etStoreAuto.selectById(store.getAreaId()); } }

    /**
     * Shows the map switch only when the view model enables the map view.
     */
    public void updateSwitchMapView() { if (dineInViewModel.isMapViewEnabled()) { switchMapView.setVisibility(View.VISIBLE); } else { switchMapView.setVisibility(View.GONE); } }

    @Override public void onScannerReady() {}

    /**
     * Code 100 starts a location fetch that is delivered to onLocationReceived. Code 101 sets up
     * the scanner only if the activity is not finishing and camera access is granted.
     */
    @Override public void onPermissionGranted(int requestCode) {
        if (requestCode == 100) {
            LocationUtils.Companion.getInstance(getActivity()).getLocation(this::onLocationReceived);
        } else if (requestCode == 101 && !getActivity().isFinishing()
                && PermissionHelper.isGranted(getActivity(), PermissionConstant.PermissionType.CAMERA)) {
            qrCodeView.setupScanner(getActivity(), scannerViewModel.isCameraPermanentlyDenied(), AppCommonUtils.resolveCountryKey(scannerViewModel.getDefaultCountry(), "kfcksa"));
        }
    }

    /**
     * A visible map handles the denial itself. Otherwise, for location (100), shouldShowSettings
     * opens the location dialog, whose positive button asks again directly. Without it, the
     * go-to-settings dialog uses this fragment's onPositiveBtnClick. Other codes are ignored.
     */
    @Override public void onPermissionDenied(boolean shouldShowSettings, int requestCode) { Fragment fragment = mapFragment; if (fragment != null && fragment.isAdded() && mapFragment.isVisible()) { mapFragment.onPermissionDenied(shouldShowSettings, requestCode); } else if (requestCode == 100) { if (shouldShowSettings) { CartDialogs.showLocationPermissionDialog(getActivity(), new CartDialogs.ConfirmListener() { @Override public void onPositiveBtnClick() { PermissionHelper.requestPermissionDirectly(getActivity(), PermissionConstant.PermissionType.LOCATION, 100); } @Override public void onNegativeBtnClick() {} }); } else { CartDialogs.showGoToSettingsDialog(getActivity(), this); } } }

    /**
     * Does nothing if the address or the store is null. Otherwise it gives the store the saved
     * address's entity id, saves it with the flow flags and navigates using the clickType set by
     * the last cart dialog choice.
     */
    private void applyAddress(Address address) {
        if (address != null && selectedStore != null) {
            selectedStore.setId(address.getEntityId());
            dineInViewModel.saveAddressForStore(address, selectedStore, isForCheckout, isForCart);
            host.navigateToMenu(selectedStore, isForCheckout, isForCart, deal, clickType);
        }
    }

    /**
     * Clears the pending store code and, if the cart-drop path set awaitingMenuConfig, empties the
     * cart once before navigating. The view model's address event is cleared afterwards.
     */
    private void onAddressSaved(Event event) {
        if (event != null) {
            PrefManager.getInstance().setPendingStoreCode("");
            hideProgressDialog();
            if (awaitingMenuConfig) { awaitingMenuConfig = false; refreshCartState(); }
            Address address = (Address) event.getData();
            this.applyAddress(address);
            this.dineInViewModel.clearAddressEvent();
        }
    }

    /**
     * Progress is hidden first on every path. A missing NearestStore is also tracked as not
     * serviceable at the fix. A filled result counts as serviceable only when both ids are
     * non-zero and both fields then show text; for example, city 12 with area 0 opens the no-store
     * dialog.
     */
    private void onNearestStoreResult(Location location, Event event) {
        hideProgressDialog();
        if (event == null || event.isAlreadyHandled()) {
            return;
        }
        Result result = (Result) event.getData();
        // When the request fails, the server message is shown if it came back; otherwise a
        // generic error is shown.
        if (!result.isSuccessful()) {
            if (result.getMsg() != null) {
                showShortToast(result.getMsg());
            } else {
                showShortToast(ResourceProvider.Companion.getInstance(App.getContext()).getString(R.string.txt_something_went_wrong));
            }
            return;
        }
        NearestStore nearestStoreModel = (NearestStore) result.getData();
        if (nearestStoreModel == null) {
            if (result.getMsg() != null) {
                showShortToast(result.getMsg());
            } else {
                showShortToast(ResourceProvider.Companion.getInstance(App.getContext()).getString(R.string.txt_something_went_wrong));
            }
            dineInViewModel.trackServiceability(5, "IsNotServiceable", true, new LatLng(location.getLatitude(), location.getLongitude()), "DineIn");
            return;
        }
        if (useLocationRequested) {
            applyNearestStore(nearestStoreModel);
            dineInViewModel.setSelectedStoreText(selectedStore, "" + nearestStoreModel.getStoreId());
            if (nearestStoreModel.getCityId() != 0 && nearestStoreModel.getAreaId() != 0
                    && !ProductTextUtils.isBlank(etCityAuto.getSelectedText())
                    && !ProductTextUtils.isBlank(etStoreAuto.getSelectedText())) {
                dineInViewModel.trackServiceability(5, "IsServiceable", true, new LatLng(location.getLatitude(), location.getLongitude()), "DineIn");
            } else {
                showNoStoreFoundDialog();
                dineInViewModel.trackServiceability(5, "IsNotServiceable", true, new LatLng(location.getLatitude(), location.getLongitude()), "DineIn");
            }
        }
        storeMode = "UseMyLocation";
    }

    /**
     * Uses the same id mapping as applyStore: the city id for the city field and the area id for
     * the store field.
     */
    private void applyNearestStore(NearestStore nearestStoreModel) {
        if (etCityAuto != null && nearestStoreModel != null) { etCityAuto.selectById(nearestStoreModel.getCityId()); }
        if (etStoreAuto != null && nearestStoreModel != null) { etStoreAuto.selectById(nearestStoreModel.getAreaId()); }
    }

    /**
     * Works like applyAddress, but takes the store and click type from the caller and does not
     * save the address.
     */
    public void continueWithAddress(Address address, Store store, AppConstants.ClickType clickType) {
        if (address != null && store != null) {
            this.clickType = clickType;
            store.setId(address.getEntityId());
            host.navigateToMenu(store, isForCheckout, isForCart, deal, clickType);
        }
    }

    /**
     * A null or empty list shows the no-store dialog and clears any chosen store.
     */
    private void onStoresLoaded(Event event) {
        if (event == null || event.isAlreadyHandled()) { return; }
        List stores = (List) event.getData();
        storeAdapter.submitList(stores);
        if (stores == null || stores.size() == 0) { showNoStoreFoundDialog(); clearStoreSelection(); }
    }

    /**
     * One handler serves all bound clicks, with several ids sharing a branch. Leaving scan mode
     * sets UNKNOWN or MANUAL_TYPE before the list layout is rebuilt.
     */
    @OnClick({com.pelrolia.sdk.R.id.iv_back, R.id.frame_use_my_location, R.id.ll_use_my_location, R.id.iv_gps, R.id.btn_use_my_current_location, R.id.btnStoreManually, R.id.mapViewContainer, butterknife.R.id.title, R.id.txtOpenMap, R.id.et_manual_store, R.id.btn_pickup_proceed, R.id.iv_qr, R.id.tv_scan_qr, R.id.frame_use_scan_qr, R.id.ll_scan_qr,R.id.tv_manual_submit,R.id.guidelineTxt,R.id.ll_manual_input_container})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnStoreManually:
                if (pickupMode == SCAN_TYPE) { pickupMode = UNKNOWN; showPickupLayout(); tvManualSubmit.setVisibility(View.GONE); }
                break;
            case com.pelrolia.sdk.R.id.iv_back: handleBack(); break;
            case R.id.btn_use_my_current_location: case R.id.frame_use_my_location: case R.id.iv_gps: case R.id.ll_use_my_location:
                // Clears both fields first so the nearest-store result fills them from scratch,
                // then starts the permission request that leads to the location fetch.
                useLocationRequested = true;
                shouldRequestLocation = true;
                if (etStoreAuto != null && etCityAuto != null) { etStoreAuto.clearSelection(); etCityAuto.clearSelection(); }
                requestLocationPermission();
                dineInViewModel.updateAddress(dineInViewModel.getSavedAddress(), selectedStore, "UseMyLocation", "DINEIN");
                break;
            case R.id.mapViewContainer: case R.id.txtOpenMap: case butterknife.R.id.title: showStoreMap(); break;
            case R.id.ll_manual_input_container: case R.id.et_manual_store:
                if (pickupMode == SCAN_TYPE) { pickupMode = MANUAL_TYPE; showPickupLayout(); focusManualStoreInput(); tvManualSubmit.setVisibility(View.GONE); } else { focusManualStoreInput(); }
                break;
            // The current menu config is captured before the request so the reply can be compared.
            // Ids are compared ignoring case, so old "A1" and new "a1" count as unchanged. Only a
            // changed id with items in the cart opens the cart-drop dialog; in every other case
            // the price config is checked next.
            case R.id.btn_pickup_proceed:
                if (selectedStore != null) {
                    dineInViewModel.updateAddress(dineInViewModel.getSavedAddress(), selectedStore, "MANUAL", "DINEIN");
                    MenuConfigModel oldConfig = dineInViewModel.getMenuConfigDetailApi();
                    dineInViewModel.hitMenuConfigDetailApi(selectedStore.getStoreId(), "DINEIN")
                            .observe(getViewLifecycleOwner(), new EventObserver<Event<MenuConfigModel>>() {
                                @Override public void onChanged(Event<MenuConfigModel> menuEvent) {
                                    MenuConfigModel data = menuEvent.getData();
                                    // The table number is written to the store before either path
                                    // continues.
                                    updateDeliveryInstructions();
                                    if (oldConfig != null && !ProductTextUtils.isBlank(oldConfig.getMenuConfigId()) && data != null && !ProductTextUtils.isBlank(data.getMenuConfigId())) {
                                        boolean changedId = !oldConfig.getMenuConfigId().equalsIgnoreCase(data.getMenuConfigId());
                                        if (!changedId || cartItems == null || cartItems.size() <= 0) { checkMenuConfig(data); } else { showCartReviewDialog(true, data); }
                                    } else { checkMenuConfig(data); }
                                }});
                }
                break;
            // The button has three roles depending on state. With the field enabled and filled, it
            // submits the ID, locks the field and becomes a change button. When labelled
            // select-from-list, it leaves scan mode. Otherwise it clears the input for a new ID.
            case R.id.tv_manual_submit:
                if (etManualStore.isEnabled() && !ProductTextUtils.isBlank(etManualStore.getText().toString().trim())) {
                    etManualStore.setEnabled(false);
                    tvManualSubmit.setText(getString(R.string.change));
                    tvManualSubmit.setVisibility(View.VISIBLE);
                    // The lookup searches the full received list, not only dine-in locations. A
                    // store found there is accepted only if its dine-in service flag equals 1; any
                    // other value shows the service error.
                    Pair<PickupLocation, Store> pair = dineInViewModel.findStoreInLocations(etManualStore.getText().toString().trim(), filteredPickupLocations, "DINEIN");
                    if (pair != null) {
                        if (pair.second.getServices() != null) {
                            if (pair.second.getServices().getDin() == 1) {
                                applyValidStore(pair);
                                dineInViewModel.trackManualStoreId("DineIn", "ValidStoreID", pair.second.getStoreId());
                            } else {
                                dineInViewModel.trackManualStoreId("DineIn", "InValidStoreID", 0);
                                qrCodeView.showStoreServiceError(0, 0, 1, 0, getString(com.pelrolia.sdk.R.string.dine_in), scannerViewModel.getDefaultCountry(), "kfcksa");
                            }
                        }
                    } else { dineInViewModel.trackManualStoreId("DineIn", "InValidStoreID", 0); qrCodeView.showInvalidStoreError(previousSubTypeName); }
                } else if (tvManualSubmit.getText().equals(getString(R.string.select_from_list))) {
                    if (pickupMode == SCAN_TYPE) { pickupMode = UNKNOWN; showPickupLayout(); tvManualSubmit.setVisibility(View.GONE); }
                } else { clearManualStoreInput(); }
                break;
            // Every scan entry point forces scan mode, even when already scanning, and rebuilds
            // the scanner layout.
            case R.id.frame_use_scan_qr: case R.id.iv_qr: case R.id.ll_scan_qr: case R.id.tv_scan_qr:
                pickupMode = SCAN_TYPE;
                startQrScan();
                dineInViewModel.trackQrScanClicked("DineIn");
                break;
            case R.id.guidelineTxt: showMessageDialog(guideLineLink); break;
            default: break;
        }
    }

    /**
     * Clears any chosen store, remembers the city for the map, and fills the store field from that
     * city's stores.
     */
    private void selectPickupLocation(PickupLocation location) {
        etStoreAuto.clearSelection();
        clearStoreSelection();
        selectedPickupLocation = location;
        pendingCityId = location.getCityId();
        etStoreAuto.setAutoCompleteList(new ArrayList<>(location.getStores()));
        dineInViewModel.resetStoreSelection();
        EcommerceTracker.INSTANCE.trackCitySelected(location.getCityName());
    }

    /**
     * Applies a store found by manual ID. The city text and city selection come first, because
     * applyStoreForSelect needs selectedPickupLocation; then the store itself is applied, followed
     * by a delayed scroll to the bottom.
     */
    public void applyValidStore(Pair<PickupLocation, Store> pair) {
        etCityAuto.setText(pair.first.getLocalizedName());
        selectPickupLocation(pair.first);
        applyStoreForSelect(pair.second);
        rvStores.setVisibility(View.VISIBLE);
        etStoreAuto.setText(pair.second.getLocalizedName());
        etStoreAuto.setAutoCompleteList(new ArrayList<>(pair.first.getStores()));
        btnPickupProceed.setEnabled(true);
        updateProceedButton();
        scheduleScroll(500L);
    }

    /**
     * Code 411 opens the dialog whose positive button returns home, and 409 the one whose negative
     * button does. Other codes go to the base failure handling.
     */
    private void onFailure(Event event) {
        if (event == null || event.isAlreadyHandled()) return;
        hideProgressDialog();
        FailureResponse response = (FailureResponse) event.getData();
        if (response != null) {
            if (response.getCode() == 411) showOopsDialog(response.getMessage());
            else if (response.getCode() == 409) showRetryDialog(response.getMessage());
            else this.handleFailure(response);
        }
    }

    /**
     * Back first closes an open map and calls onLocationReady. Only when the map is hidden does it
     * leave the screen.
     */
    private void handleBack() { hideKeyboard(); if (mapViewContainer.getVisibility() == View.VISIBLE) { mapViewContainer.setVisibility(View.GONE); onLocationReady(); } else host.navigateBack(); }

    /**
     * Location results (100) go to the helper and then to the popup analytics. Camera results
     * (101) update the denied flag before the helper calls back, so onPermissionGranted sees the
     * new value.
     */
    @Override public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) { super.onRequestPermissionsResult(requestCode, permissions, grantResults); if (requestCode == 100) { PermissionHelper.handlePermissionResult(getActivity(), requestCode, permissions, grantResults, this); handleLocationPopupResult(); } else if (requestCode == 101) { updateCameraPermission(); PermissionHelper.handlePermissionResult(getActivity(), requestCode, permissions, grantResults, this); } }

    /**
     * If the camera is permanently denied, this app's settings page opens with code 102. Otherwise
     * the permission is requested directly or through the helper, with this fragment as listener.
     */
    @Override public void onCameraPermissionRequired(boolean shouldShowAppSettings) {
        if (scannerViewModel.isCameraPermanentlyDenied()) { Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS); intent.setData(Uri.fromParts("package", getActivity().getPackageName(), null)); startActivityForResult(intent, 102); }
        else if (shouldShowAppSettings) { PermissionHelper.requestPermissionDirectly(getActivity(), PermissionConstant.PermissionType.CAMERA, 101); }
        else { PermissionHelper.requestPermission(getActivity(), PermissionConstant.PermissionType.CAMERA, 101, this); }
    }

    /**
     * The scanner's request to switch to the list is ignored outside scan mode.
     */
    @Override public void onManualSelectionRequested() { if (pickupMode == SCAN_TYPE) { pickupMode = UNKNOWN; showPickupLayout(); } }

    @Override public void showConfirmationDialog(String title, String message, String positiveText, String negativeText, QRCodeReaderView.DialogCallback listener) {
        CartDialogs.showTwoButtonDialog(getContext(), title, message, positiveText, negativeText, new CartDialogs.ConfirmListener() {
            @Override public void onPositiveBtnClick() { if (listener != null) listener.onPositiveBtnClick(); }
            @Override public void onNegativeBtnClick() { listener.onNegativeBtnClick(); }});
    }

    /**
     * Tracks the scan with the current store and city, using 0 and empty strings when none is
     * chosen; the type label sent is PICKUP.
     */
    @Override public void onQrCodeScanned(String latitude, String longitude, String qrCode, String responseJson) {
        dineInViewModel.updateAddress(dineInViewModel.getSavedAddress(), selectedStore, "QR-code", "DINEIN");
        if (scannerViewModel != null) { int storeId = (selectedStore != null) ? selectedStore.getStoreId() : 0; String storeName = (selectedStore != null) ? selectedStore.getLocalizedName() : ""; int cityId = (selectedPickupLocation != null) ? selectedPickupLocation.getCityId() : 0; String cityName = (selectedPickupLocation != null) ? String.valueOf(selectedPickupLocation.getCityName()) : ""; scannerViewModel.trackQrScan(latitude, longitude, qrCode, responseJson, "PICKUP", storeId, storeName, cityId, cityName); }
    }

    private void handleQrResult(String qrResult) { qrCodeView.setQrConfig(qrResult); }

    private void showQrError(QRConfigErrors errors) { qrCodeView.setQrConfigErrors(errors); }

    @Override public void showMessage(String title, String message) { CartDialogs.showSimpleDialog(getContext(), title, message); }
    /**
     * Releases the scanner and both autocomplete fields together with the view, and stops location
     * updates.
     */
    @Override public void onDestroyView() { super.onDestroyView(); qrCodeView.release(); LocationUtils.Companion.getInstance(getActivity()).stopLocationUpdates(); etStoreAuto.release(); etCityAuto.release(); }

    /**
     * Cancels any pending scroll and drops the host before closing the keyboard provider.
     */
    @Override
    public void onDestroy() {
        removeScrollCallbacks();
        scrollRunnable = null;
        scrollHandler = null;
        host = null;
        if (locationTracker != null) {
            locationTracker.close();
        }
        super.onDestroy();
    }

    /**
     * While paused, scanning stops and keyboard events are not observed. onResume sets the scanner
     * up again when it is visible and reattaches the observer.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (qrCodeView != null) {
            qrCodeView.stopScanning();
        }
        if (locationTracker != null) {
            locationTracker.setKeyboardHeightObserver(null);
        }
    }

    @Override public void onViewOnMap() { showStoreMap(); }

    /**
     * Ignored while the manual ID field has focus. Offset example: a height of 900 gives 900 - 690
     * = 210, while 600 gives -90, so 600 - 350 = 250 is used instead; below 350 the offset stays
     * negative. The store field waits 200 ms before scrolling, the others 100 ms.
     */
    @Override
    public void onKeyboardHeightChanged(int height, int orientation) {
        Log.i("DeliveryPickupFragment",
                "onKeyboardHeightChanged in pixels: " + height + " " + (orientation == 1 ? "portrait" : "landscape"));
        if (nestedScroll != null) {
            if (height > 0) {
                keyboardHeight = height;
                if (etManualStore.hasFocus()) {
                    return;
                }
                // Extra scroll so the focused field ends up above the keyboard.
                keyboardOffset = height - 690;
                if (keyboardOffset < 0) {
                    keyboardOffset = height - 350;
                }
                boolean storeFocused = etStoreAuto.hasFocus();
                if (etCityAuto.hasFocus()) {
                    focusedFieldId = etCityAuto.getId();
                } else if (etStoreAuto.hasFocus()) {
                    focusedFieldId = etStoreAuto.getId();
                } else if (etManualStore.hasFocus()) {
                    focusedFieldId = etManualStore.getId();
                } else if (tvDeliveryInstructions.hasFocus()) {
                    focusedFieldId = tvDeliveryInstructions.getId();
                }
                long delay = storeFocused ? 200L : 100L;
                // Only one scroll can be pending: the previous post is cancelled before the shared
                // runnable is posted again.
                removeScrollCallbacks();
                if (scrollHandler == null) {
                    scrollHandler = new Handler();
                }
                if (scrollRunnable == null) {
                    scrollRunnable = new Runnable() {
                        @Override
                        public void run() {
                            if (isAdded()) {
                                nestedScroll.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (isAdded()) {
                                            // The target depends on what is showing. With store
                                            // details visible, the city and store fields scroll to
                                            // the city anchor plus the offset and the table field
                                            // scrolls to the end. With only the instruction
                                            // section visible, the table field scrolls to the end
                                            // and the others go to the city anchor. Otherwise the
                                            // target is the drop-down bottom plus the offset.
                                            // Focus is then requested again on the recorded field.
                                            if (rvStores.getVisibility() == View.VISIBLE) {
                                                if (focusedFieldId == etCityAuto.getId()) {
                                                    nestedScroll.smoothScrollTo(0, vCityAnchor.getBottom() + keyboardOffset);
                                                } else if (focusedFieldId == etStoreAuto.getId()) {
                                                    nestedScroll.smoothScrollTo(0, vCityAnchor.getBottom() + keyboardOffset);
                                                } else if (focusedFieldId == tvDeliveryInstructions.getId()) {
                                                    nestedScroll.fullScroll(View.FOCUS_DOWN);
                                                }
                                            } else if (clPickupDeliveryContainer.getVisibility() == View.VISIBLE) {
                                                if (focusedFieldId == tvDeliveryInstructions.getId()) {
                                                    nestedScroll.fullScroll(View.FOCUS_DOWN);
                                                } else {
                                                    nestedScroll.smoothScrollTo(0, vCityAnchor.getBottom() + keyboardOffset);
                                                }
                                            } else {
                                                nestedScroll.smoothScrollTo(0, llDropDown.getBottom() + keyboardOffset);
                                            }
                                            if (focusedFieldId == etCityAuto.getId()) {
                                                etCityAuto.requestFocus();
                                            } else if (focusedFieldId == etStoreAuto.getId()) {
                                                etStoreAuto.requestFocus();
                                            } else if (focusedFieldId == etManualStore.getId()) {
                                                etManualStore.requestFocus();
                                            } else if (focusedFieldId == tvDeliveryInstructions.getId()) {
                                                tvDeliveryInstructions.requestFocus();
                                            }
                                        }
                                    }
                                });
                            }
                        }
                    };
                }
                scrollHandler.postDelayed(scrollRunnable, delay);
            } else {
                // Keyboard closed: restores a 20 dp bottom padding and scrolls back to the top.
                clPickupScrollContainer.setPadding(0, 0, 0, AndroidUtils.dpToPx(20, App.getContext()));
                nestedScroll.smoothScrollTo(0, 0);
            }
        }
    }

    /**
     * Emptying the city resets the store field, its list, the chosen store and the pending city.
     * Emptying the store only clears a chosen store.
     */
    @Override
    public void onEmptied(int viewId) {
        if (viewId != R.id.et_city_auto) {
            if (viewId == R.id.et_store_auto && selectedStore != null && isAdded()) {
                clearStoreSelection();
            }
        } else {
            etStoreAuto.setAutoCompleteList(null);
            etStoreAuto.clearSelection();
            clearStoreSelection();
            pendingCityId = -1;
        }
    }

    /**
     * Picking a store shows the details, clears the table number and scrolls to the bottom after
     * 800 ms if a keyboard is up, otherwise after 100 ms. Picking a city requires a non-empty
     * store list. If isServiceUnavailable reports true for 5, a dialog offers the other order
     * types with their availability, and a choice switches type. Otherwise the city is selected
     * and any store is cleared.
     */
    @Override
    public void onItemSelected(Object item, int viewId) {
        if (viewId != R.id.et_city_auto) {
            // selectedStore is assigned inside the condition, so it changes before isAdded is
            // checked.
            if (viewId == R.id.et_store_auto && item instanceof Store && (selectedStore = (Store) item) != null && isAdded()) {
                rvStores.setVisibility(View.VISIBLE);
                applyStoreForSelect(selectedStore);
                TextView instructionsView = tvDeliveryInstructions;
                if (instructionsView != null) {
                    instructionsView.setText("");
                }
                KeyboardHeightProvider provider = locationTracker;
                scheduleScroll(provider != null && provider.getKeyboardHeight() > 0 || keyboardHeight > 0 ? 800L : 100L);
            }
        } else if (item instanceof PickupLocation) {
            PickupLocation location = (PickupLocation) item;
            if (location != null) {
                if (location.getStores() != null && !location.getStores().isEmpty()) {
                    StoreOrderUtils.StoreOrderHelper orderHelper = StoreOrderUtils.StoreOrderHelper;
                    if (orderHelper.isServiceUnavailable(location.getStores(), 5)) {
                        boolean typeOneAvailable = !orderHelper.isServiceUnavailable(location.getStores(), 1);
                        boolean typeThreeAvailable = !orderHelper.isServiceUnavailable(location.getStores(), 3);
                        boolean typeTwoAvailable = !orderHelper.isServiceUnavailable(location.getStores(), 2);
                        showAddressDialog(5, new AddressListener() {
                            @Override
                            public void onSubTypeSelected(AddressSubType type, String value) {
                                switchOrderType(type.getType());
                            }

                            @Override
                            public void onLocationSelected(com.torlevex.api.model.address.Location selectedLocation) {}

                            @Override
                            public void onAddressText(String value) {}
                        }, typeOneAvailable, Boolean.FALSE, typeTwoAvailable, typeThreeAvailable);
                        return;
                    }
                    selectPickupLocation(location);
                    applyStoreForSelect(null);
                    TextView instructionsView = tvDeliveryInstructions;
                    if (instructionsView != null) {
                        instructionsView.setText("");
                    }
                } else {
                    showNoStoresDialog();
                }
            }
        }
    }

    /**
     * isDrop true is the menu-config case. It saves the new config, loads the store address and
     * sets awaitingMenuConfig so the cart is emptied once the address is saved; with the cart
     * revamp this waits for confirmation, otherwise it happens at once. isDrop false is the
     * price-config case: it loads the store address and clears customizations, asking first
     * through a review dialog when the revamp is enabled.
     */
    private void showCartReviewDialog(boolean isDrop, MenuConfigModel newConfig) {
        boolean isCartRevampV2 = PrefManager.getInstance().isCartRevampEnabled();
        if (isDrop) {
            if (isCartRevampV2) {
                CartDialogs.showCartDropDialog(getActivity(), dineInViewModel.getLocChangeCartDropTittle(),
                        dineInViewModel.getLocChangeCartDropMessage(), dineInViewModel.getCartDropYesButtonTxt(),
                        dineInViewModel.getCartDropNoButtonTxt(), true, new CartDialogs.ConfirmListener() {
                            @Override public void onPositiveBtnClick() {
                                dineInViewModel.saveMenuConfigDetailApi(newConfig);
                                clickType = AppConstants.ClickType.DROP_CART_POSITIVE;
                                showProgressDialog();
                                dineInViewModel.loadStoreAddress(selectedStore, 4, storeMode);
                                awaitingMenuConfig = true;
                            }
                            @Override public void onNegativeBtnClick() { clickType = AppConstants.ClickType.DROP_CART_NEGATIVE; }
                        });
            } else {
                dineInViewModel.saveMenuConfigDetailApi(newConfig);
                clickType = AppConstants.ClickType.DROP_CART_POSITIVE;
                showProgressDialog();
                dineInViewModel.loadStoreAddress(selectedStore, 4, storeMode);
                awaitingMenuConfig = true;
            }
        } else {
            // Any open review dialog is dismissed so only one exists.
            if (reviewCartDialog != null && reviewCartDialog.getShowsDialog()) { reviewCartDialog.dismiss(); reviewCartDialog = null; }
            if (isCartRevampV2) {
                reviewCartDialog = CartDialogs.createReviewCartDialog(getActivity(), new CartDialogs.ConfirmListener() {
                    @Override public void onPositiveBtnClick() {
                        if (reviewCartDialog != null) reviewCartDialog.dismiss();
                        if (newConfig != null && !ProductTextUtils.isBlank(newConfig.getMenuConfigId())) dineInViewModel.saveMenuConfigDetailApi(newConfig);
                        clickType = AppConstants.ClickType.REVIEW_CART_POSITIVE;
                        dineInViewModel.loadStoreAddress(selectedStore, 4, storeMode);
                        resetCustomization();
                    }
                    @Override public void onNegativeBtnClick() { if (reviewCartDialog != null) reviewCartDialog.dismiss(); clickType = AppConstants.ClickType.REVIEW_CART_NEGATIVE; }
                }, dineInViewModel.getLocChangeReviewTittle(), dineInViewModel.getLocChangeReviewMessage(), isForCheckout ? dineInViewModel.getCartReviewOkayCTA() : dineInViewModel.getCartReviewGoToHomeCTA(), dineInViewModel.getCartReviewPositiveCTAHome());
            } else {
                if (reviewCartDialog != null) { reviewCartDialog.dismiss(); }
                if (newConfig != null && !ProductTextUtils.isBlank(newConfig.getMenuConfigId())) dineInViewModel.saveMenuConfigDetailApi(newConfig);
                clickType = AppConstants.ClickType.REVIEW_CART_POSITIVE;
                dineInViewModel.loadStoreAddress(selectedStore, 4, storeMode);
                resetCustomization();
            }
            if (isCartRevampV2) {
                // The review dialog is shown in a back-stack transaction that first removes any
                // fragment under the same tag.
                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                Fragment previousFragment = getActivity().getSupportFragmentManager().findFragmentByTag(ReviewCartDialog.class.getSimpleName());
                if (previousFragment != null) transaction.remove(previousFragment);
                transaction.addToBackStack(null);
                reviewCartDialog.show(transaction, ReviewCartDialog.class.getSimpleName());
            }
        }
    }

    /**
     * Listener for the go-to-settings dialog opened from onPermissionDenied.
     */
    @Override public void onPositiveBtnClick() { gotoSettings(); }
    @Override public void onNegativeBtnClick() {}
    /**
     * Ignored when the view is gone or the fragment is detached.
     */
    public void setProgressVisible(boolean show) { if (getView() != null && isAdded()) { if (show) showProgressDialog(); else hideProgressDialog(); } }

    /**
     * The map option in the store field and the map switch are shown only when the view model
     * enables the map. The map container always starts hidden.
     */
    private void updateMapVisibility() { boolean showMap = dineInViewModel.isMapViewEnabled(); etStoreAuto.setMapOptionVisible(showMap); if (showMap) { switchMapView.setVisibility(View.VISIBLE); } else { switchMapView.setVisibility(View.GONE); } mapViewContainer.setVisibility(View.GONE); }

    /**
     * Scanner setup is repeated only when the scanner is visible, since onPause stopped it. The
     * keyboard observer is reattached here.
     */
    @Override public void onResume() { super.onResume(); if (qrCodeView.getVisibility() == View.VISIBLE && scannerViewModel != null) { qrCodeView.setupScanner(getActivity(), scannerViewModel.isCameraPermanentlyDenied(), AppCommonUtils.resolveCountryKey(scannerViewModel.getDefaultCountry(), "kfcksa")); } if (locationTracker != null) { locationTracker.setKeyboardHeightObserver(this); } }
    /**
     * Both country checks answer synchronously through the callback.
     */
    @Override public void validateSavedCountry(String text, CompletionListener callback) { callback.onResult(AppCommonUtils.isSavedCountry(text)); }
    @Override public void validateSupportedCountry(String text, CompletionListener callback) { callback.onResult(AppCommonUtils.isKfcKsa(text)); }
    /**
     * The country chooser opens only after country config has been loaded.
     */
    @Override public void onDropDownTapped() { dineInViewModel.changeClickedFirebaseEvent("ChangeCountryOnDineIn", "ClickOnChangeCountry"); if (SessionManager.getInstance().getConfigRepository().getCountryConfig() != null) { showCountryChooser(); } }
    @Override public void onDropDownDismissed() {}

    /**
     * Offers the configured countries; the flag passed after the list is true when the cart has
     * items.
     */
    private void showCountryChooser() {
        List<CountrySpecificValidation> countryList = SessionManager.getInstance().getConfigRepository().getCountryConfig().getData().getContrySpecificValidation();
        boolean showProgress = cartItems != null && cartItems.size() > 0;
        CartDialogs.showCountrySelectionDialog(getActivity(), getString(R.string.select_country), getString(R.string.pickup_des_country_change), getString(R.string.done), countryList, showProgress, true, false, false, false, this::switchCountry);
    }

    /**
     * The country code is upper-cased before the switch request, and the result arrives in
     * onCountrySwitchedResult.
     */
    public final void switchCountry(CountrySpecificValidation item) {
        showProgressDialog();
        dineInViewModel.switchCountry(item.getCountry().toUpperCase()).observe(getViewLifecycleOwner(), user -> onCountrySwitchedResult(item, user));
    }

    /**
     * Analytics read the view model's default country before onCountrySwitched saves the new one,
     * and the tabs are rebuilt afterwards.
     */
    public final void onCountrySwitchedResult(CountrySpecificValidation item, UserModel user) {
        dineInViewModel.changeCountryDoneClickedFirebaseEvent(dineInViewModel.getDefaultCountry(), item.getCountry(), "ChangeCountryOnDineIn", "Confirm", false);
        onCountrySwitched(item, user);
        refreshAfterCountryChange();
    }

    /**
     * A null user means the switch failed, and only a toast is shown. On success the pending city
     * is dropped, countryChanged is set for the map, the new country and flag are saved, automatic
     * location requests stop, and store results are observed. Checkout flows fetch the menu
     * config; other flows reload the app config and react in onStatusMsg. If dine-in is
     * unavailable in the new country, a dialog moves the user to the delivery tab and the menu.
     */
    private void onCountrySwitched(CountrySpecificValidation item, UserModel user) {
        hideProgressDialog();
        if (user != null) {
            pendingCityId = -1;
            countryChanged = true;
            SessionManager.getInstance().getUserPreferences().setCountry(item.getCountry());
            SessionManager.getInstance().getUserPreferences().setCountryAr(item.getCountryAr());
            etCityAuto.setCountryFlag(AppCommonUtils.getCountryFlag(SessionManager.getInstance().getUserPreferences().getCountry(), SessionManager.getInstance().getUserPreferences().getCountryAr()));
            host.resetHostFlow();
            shouldRequestLocation = false;
            observeStores();
            if (isForCheckout) {
                dineInViewModel.fetchMenuConfigOnCountryChange();
                dineInViewModel.getMenuConfigOnCountryChange().observe(getViewLifecycleOwner(), this::onMenuConfigChanged);
            } else {
                fetchCountryData();
            }
            host.onCountryChanged();
            dineInViewModel.syncAddress(cartItems != null && cartItems.size() > 0);
            host.showStoreList();
            if (dineInViewModel != null && !dineInViewModel.isDineInAvailable()) {
                String title = ProductTextUtils.getUnavailableTitle(getString(com.pelrolia.sdk.R.string.dine_in));
                String message = ProductTextUtils.getUnavailableMessage(getString(com.pelrolia.sdk.R.string.dine_in));
                CartDialogs.showMinAmountDialog(getActivity(), title, message, getString(R.string.ok), new CartDialogs.ConfirmListener() {
                    @Override public void onPositiveBtnClick() {
                        // Errors in this navigation chain are logged instead of propagating.
                        try { hideKeyboard(); dineInViewModel.selectDeliveryTab(); host.onCountryChanged(); host.navigateBack(); host.navigateToMenuWithCart(isForCheckout, isForCart, false, deal); } catch (Exception e) { AppCommonUtils.logException(e); }
                    }
                    @Override public void onNegativeBtnClick() {}
                });
            } else { if (dineInViewModel != null) { dineInViewModel.setCountryChanged(true); } }
        } else { showShortToast(getString(R.string.txt_something_went_wrong)); }
    }

    /**
     * In checkout flows, the host is told to show loading once the new menu config arrives.
     */
    public final void onMenuConfigChanged(MenuConfigModel config) { host.setLoading(true); }

    private void setCartItems(List list) { this.cartItems = list; }

    public final void showManualSelection() { if (clManualSelectionView != null) { clManualSelectionView.setVisibility(View.VISIBLE); } }

    /**
     * Called after the menu config check has passed. The price config is captured before its
     * request so the reply can be compared. On the direct path, the menu config passed in is saved
     * and the store address loaded.
     */
    private void checkMenuConfig(MenuConfigModel newConfig) {
        PriceConfigModel priceConfig = dineInViewModel.getPriceConfigApi();
        dineInViewModel.hitMenuConfigApi(selectedStore.getStoreId(), "DINEIN")
                .observe(getViewLifecycleOwner(), new EventObserver<Event<PriceConfigModel>>() {
                    @Override public void onChanged(Event<PriceConfigModel> menuEvent) {
                        PriceConfigModel data = menuEvent.getData();
                        // Same cart rule as the menu config: a missing or unchanged price config
                        // or an empty cart proceeds directly; otherwise the review dialog asks
                        // first.
                        boolean changedId = priceConfig != null && !ProductTextUtils.isBlank(priceConfig.getPriceConfig()) && data != null && !ProductTextUtils.isBlank(data.getPriceConfig())
                                && !priceConfig.getPriceConfig().equalsIgnoreCase(data.getPriceConfig());
                            if (!changedId || cartItems == null || cartItems.size() <= 0) {
                                dineInViewModel.saveMenuConfigDetailApi(newConfig);
                                showProgressDialog();
                                dineInViewModel.loadStoreAddress(selectedStore, 4, storeMode);
                            } else { showCartReviewDialog(false, newConfig); }
                    }});
    }

    /**
     * A successful config status shows the menu progress. A failure ends the flow on no internet,
     * stops observing the config status, resets both fields and refetches locations, and hides
     * progress when the profile update arrives.
     */
    public final void onStatusMsg(StatusMessage msg) {
        if (msg.isSuccess()) {
            showMenuProgressDialog();
        } else {
            hideMenuProgressDialog();
            handleError(msg);
            SessionManager.getInstance().getConfigStatus().removeObservers(getViewLifecycleOwner());
            resetSearchFields();
            showProgressDialog();
            dineInViewModel.fetchPickupLocations();
            dineInViewModel.getUserProfileUpdatedData().observe(getViewLifecycleOwner(), this::onProfileUpdated);
        }
    }

    /**
     * Clears both fields and their suggestion lists along with any chosen store.
     */
    private void resetSearchFields() { etCityAuto.clearSelection(); etStoreAuto.clearSelection(); etStoreAuto.setAutoCompleteList(null); etCityAuto.setAutoCompleteList(null); clearStoreSelection(); }

    public final void onProfileUpdated(List list) { hideProgressDialog(); }

    /**
     * Forces a config reload and routes its status to onStatusMsg.
     */
    public void fetchCountryData() { SessionManager.getInstance().fetchConfig(true, ""); SessionManager.getInstance().getConfigStatus().observe(getViewLifecycleOwner(), this::onStatusMsg); }

    private void resetCustomization() { dineInViewModel.clearCustomizationTable(); }

    /**
     * Consumes every touch. On release it shows the unavailable toast at most once per 300 ms.
     * Releases at 1000 and 1200 ms show one toast, and a third at 1400 ms shows another, because
     * only a shown toast moves lastTouchTime.
     */
    private boolean onTouchDisabledTab(View view, MotionEvent event) { if (event.getAction() == MotionEvent.ACTION_UP) { if ((event.getEventTime() - lastTouchTime) > 300) { showShortToast(ResourceProvider.Companion.getInstance(App.getContext()).getString(R.string.txt_this_feature_is_not_available)); lastTouchTime = event.getEventTime(); } } return true; }


    /**
     * Rebuilds the order-type tabs for the new country.
     */
    public void refreshAfterCountryChange() {
        setupTabs();
    }
}
