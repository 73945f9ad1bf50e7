/*
 * Lets the user choose a drive-thru store in several ways: pick a city and then a store from
 * autocomplete fields, type a store id, scan a store QR code, use the device location to find the
 * nearest store, or open a map child fragment. AddressSelectionViewModel LiveData, subscribed in
 * initViewModel, feeds cities, stores, addresses and failures back into the fragment. The chosen
 * store is kept in selectedStore, which the proceed button, the manual id lookup and the cart
 * dialogs all read. Proceeding checks menu config, then price config, and shows a cart dialog only
 * when a config changed while the cart has items; otherwise it loads the store address, and
 * onAddressEvent then hands the store to the host through DriveThruCallbacks. selectionMode
 * records which layout is showing, and resetPickupLayout and showQrScanner switch between the list
 * and scanner layouts.
 */
package com.sydevan.me.ui.home.location.drivethru;

import app.core.common.shared.support.dialogs.KeyboardHeightObserver;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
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
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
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
import com.torlevex.api.model.config.AddressTypeConfig;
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

import com.torlevex.qr.ui.QRCodeReaderView.CompletionListener;
import t.tc.mtm.slky.cegcp.dialogs.AddressListener;
import t.tc.mtm.slky.cegcp.dialogs.AddressSelectionViewModel;
import t.tc.mtm.slky.cegcp.dialogs.AndroidUtils;
import app.core.common.shared.support.dialogs.KeyboardHeightProvider;
import t.tc.mtm.slky.cegcp.dialogs.BaseHost;
import t.tc.mtm.slky.cegcp.dialogs.CheckoutViewModel2;
import t.tc.mtm.slky.cegcp.dialogs.CartDialogs;
import t.tc.mtm.slky.cegcp.dialogs.EcommerceTracker;
import t.tc.mtm.slky.cegcp.dialogs.EventObserver;
import t.tc.mtm.slky.cegcp.dialogs.HomeActionListener;
import t.tc.mtm.slky.cegcp.dialogs.HomeLocationListener;
import t.tc.mtm.slky.cegcp.dialogs.LocationRepo;
import t.tc.mtm.slky.cegcp.dialogs.PermissionHelper;
import app.core.common.shared.support.dialogs.PickupHelper;
import t.tc.mtm.slky.cegcp.dialogs.ProductTextUtils;
import app.core.shared.common.support.dialogs.QrCodeViewModel;
import t.tc.mtm.slky.cegcp.dialogs.ResourceCompat;
import t.tc.mtm.slky.cegcp.dialogs.ResourceProvider;
import t.tc.mtm.slky.cegcp.dialogs.SessionManager;
import app.core.common.shared.support.dialogs.StoreUnavailableDialog;
import t.tc.mtm.slky.cegcp.dialogs.StatusMessage;
import app.shared.core.module.common.dialogs.StoreDetailIntent;
import t.tc.mtm.slky.cegcp.dialogs.StoreOrderUtils;
import t.tc.mtm.slky.cegcp.dialogs.ViewModelFactoryProvider;

/**
 * Implements the scanner, autocomplete, store list, dialog, location and keyboard listener
 * interfaces, so the fragment can pass itself wherever one of these listeners is needed.
 */
@SuppressWarnings("UnusedReturnValue")
public class DriveThruFragment extends LocationBaseFragment implements PickupStoreAdapter.StoreSelectListener,
        HomeActionListener, CartDialogs.ConfirmListener, QRCodeReaderView.ScanListener, QRCodeReaderView.ScanCallback,
        KFCAutoCompleteView.AutoCompleteListener, HomeLocationListener, KeyboardHeightObserver {

    /**
     * Created each time fetchCurrentLocation runs with shouldRequestLocation set; the location
     * reads elsewhere in the class go through LocationUtils.Companion.get instead of this field.
     */
    public LocationUtils mLocationUtils;
    /**
     * Bundle key written by newInstance and read in onCreate; the other three argument keys are
     * string literals in those same two methods, so all four must change together.
     */
    public static String ARG_IS_FOR_CHECKOUT = "isForCheckout";
    public boolean isPending = false;
    /**
     * Set only on the drop-cart path, just before the store address load starts; onAddressEvent
     * then clears the cart once and resets the flag, so the cart is emptied only after the new
     * store's address arrives.
     */
    public boolean pendingCheckout;
    /**
     * Each BindView field is filled from the view with the given id in the inflated layout.
     */
    @BindView(R.id.et_city_auto)
    KFCAutoCompleteView etCityAuto;
    @BindView(R.id.et_store_auto)
    KFCAutoCompleteView etStoreAuto;
    @BindView(R.id.til_delivery_instructions)
    TextInputLayout tilDeliveryInstructions;
    @BindView(R.id.tv_delivery_instructions)
    AppCompatEditText tvDeliveryInstructions;
    @BindView(R.id.btn_pickup_proceed)
    AppCompatButton btnPickupProceed;

    /**
     * Context captured in onAttach; used for color lookups and for the px-to-sp text size
     * conversion.
     */
    public Context hostContext;
    /**
     * Read from the arguments in onCreate and forwarded unchanged to every host navigation call
     * and to each store choice.
     */
    public boolean isForCheckout, isForCart;
    /**
     * Non-null while the no-store dialog is up; showNoStoreFound skips building another while it
     * is set, and the dialog's negative callback clears it.
     */
    public Dialog storeNotFoundDialog;

    @BindView(R.id.qr_code_view)
    QRCodeReaderView qrCodeView;
    @BindView(R.id.guidelineTxt)
    TextView guideLineText;


    public PickupHelper helper;
    /**
     * Built in onCreate with this fragment as its store-select listener, so it already exists when
     * setupViews attaches it to rvStores; onStoresEvent refills it.
     */
    public PickupStoreAdapter pickupStoreAdapter;
    /**
     * Keyboard height provider despite the field name: started after layout in initBannerHelper,
     * its listener is attached in onResume and detached in onPause, and it is stopped in
     * onDestroy. startQrScan also reads getRemaining from it.
     */
    public KeyboardHeightProvider bannerHelper;
    /**
     * Obtained with the activity as owner, so the same instance is shared with anything else that
     * asks this activity for an AddressSelectionViewModel and it outlives this fragment's view.
     */
    public AddressSelectionViewModel driveThruViewModel;
    /**
     * City list from the last pickup-locations event; the same list instance is cleared and
     * refilled rather than replaced, and the manual store id lookup searches it.
     */
    public List<PickupLocation> pickupLocations;
    /**
     * Read by onQrScanned for the city id and name; while it is null those are sent as 0 and empty
     * text.
     */
    public PickupLocation pickupLocation;
    /**
     * Map entry point, visible only while the view model reports the map as enabled.
     */
    @BindView(R.id.mapViewContainer)
    ConstraintLayout switchMapView;
    /**
     * Holds the map child fragment; handleBackNavigation checks this container's visibility to
     * decide whether back closes the map or leaves the screen.
     */
    @BindView(R.id.frame_storemap_container)
    FrameLayout mapViewContainer;
    @BindView(R.id.cl_manual_container)
    ConstraintLayout clManualContainer;
    @BindView(R.id.cl_manual_selection_view)
    ConstraintLayout clManualSelectionView;
    @BindView(R.id.ll_manual_input_container)
    LinearLayout llManualInputContainer;
    @BindView(R.id.ll_drop_down)
    ConstraintLayout llDropDown;
    @BindView(R.id.iv_manual_input_store)
    AppCompatImageView ivManualInputStore;
    @BindView(R.id.tv_manual_store_label)
    TextView tvManualStoreLabel;
    @BindView(R.id.et_manual_store)
    AppCompatEditText etManualStore;
    @BindView(R.id.tv_manual_submit)
    AppCompatTextView tvManualSubmit;
    @BindView(R.id.iv_pickup)
    AppCompatImageView ivPickup;
    @BindView(R.id.iv_carhop)
    AppCompatImageView ivCarhop;
    @BindView(R.id.rb_pickup_pickup)
    AppCompatRadioButton rbPickupPickup;
    @BindView(R.id.rb_pickup_carhop)
    AppCompatRadioButton rbPickupCarhop;
    @BindView(R.id.btn_use_my_current_location)
    AppCompatTextView btnUseMyCurrentLocation;
    
    @BindView(R.id.tv_scan_qr)
    AppCompatTextView tvScanQr;
    @BindView(R.id.frame_use_scan_qr)
    FrameLayout frameUseScanQr;
    @BindView(R.id.rv_banner)
    RecyclerView rvBanner;
    @BindView(R.id.cl_pickup_container)
    ConstraintLayout clPickupContainer;
    @BindView(R.id.tv_store_pickup_subtitle)
    AppCompatTextView tvStorePickupSubtitle;
    @BindView(R.id.rv_stores)
    RecyclerView rvStores;
    @BindView(R.id.nested_scroll)
    NestedScrollView nestedScroll;

    @BindView(R.id.v_city_anchor)
    View vCityAnchor;
    @BindView(R.id.v_state_anchor)
    View vStateAnchor;
    @BindView(R.id.tv_delivery_instruction_title)
    AppCompatTextView tvDeliveryInstructionTitle;
    @BindView(R.id.tv_pickup_delivery_instruction_max_counter)
    AppCompatTextView tvPickupDeliveryInstructionMaxCounter;

    @BindView(R.id.tv_pickup_delivery_instruction_helper)
    AppCompatTextView tvPickupDeliveryInstructionHelper;
    @BindView(R.id.cl_pickup_delivery_container)
    ConstraintLayout cl_pickup_delivery_container;
    @BindView(R.id.tv_store_detail_title)
    AppCompatTextView tvStoreDetailTitle;
    @BindView(R.id.cl_pickup_scroll_container)
    ConstraintLayout clPickupScrollContainer;
    @BindView(R.id.tv_pickup_carhop_radio_title)
    AppCompatTextView tvPickupCarhopRadioTitle;
    @BindView(R.id.tv_pickup_carhop_radio_subtitle)
    AppCompatTextView tvPickupCarhopRadioSubtitle;
    @BindView(R.id.tv_pickup_pickup_radio_title)
    AppCompatTextView tvPickupPickupRadioTitle;
    @BindView(R.id.tv_pickup_pickup_radio_subtitle)
    AppCompatTextView tvPickupPickupRadioSubtitle;
    @BindView(R.id.v_pickup_delivery_instruction_anchor)
    View vPickupDeliveryInstructionAnchor;
    @BindView(R.id.tv_store_pickup_title)
    AppCompatTextView tvStorePickupTitle;
    @BindView(R.id.ll_type_pickup)
    ConstraintLayout llTypePickup;
    @BindView(R.id.tv_store_manually_label)
    AppCompatTextView tvStoreManuallyLabel;


    /**
     * Taken from the IsForScan argument; when true the screen opens straight into scanning (mode
     * 2) instead of the list layout.
     */
    public boolean isForScan;


    /**
     * Undoes showQrScanner: brings back the list controls, clears both autocomplete fields and the
     * store suggestions, stops the camera and makes the manual field editable again. The mode
     * branch below then sets the banner and manual container visibility; mode 2 matches no branch,
     * so in that mode those two views keep their previous state.
     */
    private void resetPickupLayout() {
        clPickupContainer.setBackgroundColor(ResourceCompat.getColor(hostContext, R.color.colorBlueBackground));
        qrCodeView.setVisibility(View.GONE);

        tvStorePickupTitle.setVisibility(View.VISIBLE);

        llDropDown.setVisibility(View.VISIBLE);
        etCityAuto.clearText();
        etStoreAuto.clearText();
        etStoreAuto.setAutoCompleteList(null);

        llDropDown.setVisibility(View.VISIBLE);
        btnPickupProceed.setVisibility(View.VISIBLE);

        etManualStore.setEnabled(true);
        etManualStore.setFocusable(true);
        etManualStore.setFocusableInTouchMode(true);
        // The scanner view was hidden above, so the camera scanning is stopped as well.
        qrCodeView.stopScanning();
        if (selectionMode == 1) {
            clManualContainer.setVisibility(View.GONE);
            rvBanner.setVisibility(View.VISIBLE);
        } else if (selectionMode == 3) {
            clManualContainer.setVisibility(View.GONE);
            rvBanner.setVisibility(View.GONE);
            // Mode 3 is entered from a tap on the manual store field, so focus and the keyboard go
            // there.
            focusManualInput();
        } else if (selectionMode == 4) {
            clManualContainer.setVisibility(View.GONE);
            rvBanner.setVisibility(View.GONE);
        }

        // Height is set to 0 here and to WRAP_CONTENT in showQrScanner; the two must stay paired
        // so the scroll area returns to its list-layout size after scanning.
        ViewGroup.LayoutParams layoutParams = nestedScroll.getLayoutParams();
        layoutParams.height = 0;
        nestedScroll.setLayoutParams(layoutParams);

        // Passing true selects the branch that also sets the manual field's text size.
        updateManualInputMargins(true);

        etCityAuto.postPopupSize();
        etStoreAuto.postPopupSize();
        clManualSelectionView.setVisibility(View.GONE);
        // showQrScanner hides the guideline text, so its visibility is worked out again here.
        updateGuideLine();
    }

    /**
     * Holds 0 until updateModeFromScan runs from setupViews; leaving mode 2 happens in
     * onViewClicked and onScanCancelled.
     */
    public int selectionMode; // 1 - Default,2 - Scan Qr clicked.3- Manual input clicked,4- Select from list clicked

    /**
     * Chooses the opening layout: scanning mode 2 when launched with isForScan, otherwise the
     * default mode 1 list layout.
     */
    private void updateModeFromScan() {
        if (isForScan) {
            selectionMode = 2;
            startQrScan();
        } else {
            selectionMode = 1;
            resetPickupLayout();
        }
    }

    /**
     * Builds both view models and subscribes every LiveData the screen reacts to, all bound to the
     * view lifecycle owner so the observers go away with the view. The QR view model is scoped to
     * this fragment while the address view model is scoped to the activity. Must run before
     * setupViews and the later onViewCreated steps, which all read driveThruViewModel or
     * qrViewModel.
     */
    private void initViewModel() {
        ViewModelFactoryProvider factory = new ViewModelFactoryProvider(new LocationRepo(SessionManager.getInstance()));
        driveThruViewModel = ViewModelProviders.of(getActivity(), factory)
                .get(AddressSelectionViewModel.class);
        qrViewModel = new ViewModelProvider(this, ViewModelFactoryProvider.getInstance().getFactory())
                .get(QrCodeViewModel.class);
        observeQrViewModel();
        driveThruViewModel.captureCurrentScreen(getActivity(), DeliveryPickupFragment.class.getSimpleName());
        driveThruViewModel.getHeaderText().observe(getViewLifecycleOwner(), this::setHeaderText);
        driveThruViewModel.fireScreenViewCustomEvent(DriveThruFragment.class.getSimpleName());
        driveThruViewModel.getPickupLocationsLiveData().observe(getViewLifecycleOwner(), this::onCityListEvent);
        driveThruViewModel.getFailureResponseLiveData().observe(getViewLifecycleOwner(), this::onFailureEvent);
        driveThruViewModel.getStoreAddressEventLiveData().observe(getViewLifecycleOwner(), this::onAddressEvent);
        driveThruViewModel.getStoreListLiveData().observe(getViewLifecycleOwner(), this::onStoresEvent);
        driveThruViewModel.getHomeWidgets("DRIVE_THRU_BANNER_GROUP").observe(getViewLifecycleOwner(), DriveThruFragment::onBannerEvent);


    }

    /**
     * Copies non-blank delivery instructions onto selectedStore and returns true; empty or
     * whitespace-only text returns false and leaves the store untouched. The untrimmed text is
     * stored. selectedStore must be non-null here; the proceed button checks it before this path
     * starts.
     */
    private boolean saveDeliveryInstructions() {
        boolean value = false;
        if (null != tvDeliveryInstructions && tvDeliveryInstructions.getText() != null
                && tvDeliveryInstructions.getText().toString().trim().length() > 0) {
            String deliveryInstructions = tvDeliveryInstructions.getText().toString();
            selectedStore.setDeliveryInstructions(deliveryInstructions);
            return true;
        }
        return value;
    }

    private static void onBannerEvent(Event event) {

    }


    /**
     * Stops any earlier provider before replacing it, then posts the start to clPickupContainer so
     * it runs after the current layout pass.
     */
    private void initBannerHelper() {
        if (bannerHelper != null) {
            bannerHelper.stop();
        }
        bannerHelper = new KeyboardHeightProvider(getActivity());
        clPickupContainer.post(this::startBannerTimer);
    }

    private void startBannerTimer() {
        if (null != bannerHelper) {
            bannerHelper.start();
        }
    }

    // MVVM Observers
    private void setHeaderText(String headerText) {
        previousSubTypeName = headerText;
    }

    /**
     * Runs 300 ms after onViewCreated through a Handler; the isAdded and activity check skips it
     * if the fragment left during that wait. The city list comes back through onCityListEvent.
     */
    private void loadInitialData() {
        if (!isAdded() || getActivity() == null) {
            return;
        }

        showProgressDialog();
        driveThruViewModel.loadPickupLocations();
    }

    /**
     * Goes on to fetchCurrentLocation only when location permission is already held.
     */
    private void requestLocationIfGranted() {
        if (PermissionHelper.isGranted(getActivity(), PermissionConstant.PermissionType.LOCATION)) {
            fetchCurrentLocation();
        }
    }

    /**
     * Does nothing after a country switch has cleared shouldRequestLocation. Otherwise it asks
     * PermissionHelper with request code 100; a grant reaches onPermissionGranted, which reads a
     * location into onLocationReceived.
     */
    private void fetchCurrentLocation() {
        if (shouldRequestLocation) {
            mLocationUtils = new LocationUtils(getActivity());
            PermissionHelper.requestPermission(getActivity(), PermissionConstant.PermissionType.LOCATION, 100, this);
        }
    }

    /**
     * Code 411 shows a dialog whose positive button asks the host to dismiss, 409 shows one whose
     * negative button does, and any other code goes to handleFailure. The progress dialog is
     * hidden before the payload null check, so a null payload still hides it.
     */
    private void onFailureEvent(Event event) {
        if (event == null || event.isAlreadyHandled()) {
            return;
        }

        hideProgressDialog();

        FailureResponse failureResponse = (FailureResponse) event.getData();
        if (failureResponse == null) {
            return;
        }

        if (failureResponse.getCode() == 411) {
            showErrorMessage(failureResponse.getMessage());
        } else if (failureResponse.getCode() == 409) {
            showConflictDialog(failureResponse.getMessage());
        } else {
            handleFailure(failureResponse);
        }
    }

    /**
     * Only the negative button asks the host to dismiss; the positive callback does nothing here.
     */
    private void showConflictDialog(String message) {
        app.core.ui.common.widget.dialog.DialogUtils.showOopsDialog(getActivity(), message, new CartDialogs.ConfirmListener() {
            @Override
            public void onPositiveBtnClick() {

            }

            @Override
            public void onNegativeBtnClick() {
                getCallbacks(DriveThruFragment.this).onDismissRequested();
            }
        });
    }

    /**
     * Mirror of showConflictDialog: here the positive button asks the host to dismiss and the
     * negative callback does nothing.
     */
    private void showErrorMessage(String message) {
        app.core.ui.common.widget.dialog.DialogUtils.showOopsDialog(getActivity(), message, new CartDialogs.ConfirmListener() {
            @Override
            public void onPositiveBtnClick() {
                getCallbacks(DriveThruFragment.this).onDismissRequested();
            }

            @Override
            public void onNegativeBtnClick() {

            }
        });
    }

    /**
     * Reports the pickup location count to the host: without location permission at once with a
     * null location, otherwise through NearbyLocationCallback once a location arrives. A null list
     * counts as 0. Subscribed by observeLocations after a country switch.
     */
    public final void onLocationsLoaded(List pickupLocations) {
        hideProgressDialog();

        if (!PermissionHelper.isGranted(getActivity(), PermissionConstant.PermissionType.LOCATION)) {
            callbacks.onLocationsReady(pickupLocations != null ? pickupLocations.size() : 0, null);
            return;
        }

        LocationUtils.Companion.get(getActivity()).
                getLocation(new NearbyLocationCallback(this, pickupLocations));
    }

    /**
     * Handles the nearest-store lookup started in onLocationReceived. Only when useMyLocation is
     * set does it fill the city and store fields and log serviceability; the result is logged as
     * serviceable when the response has nonzero city and area ids and both autocomplete fields
     * ended up with a selection. A missing store or a failed result shows the server message, or a
     * generic one when the message is null.
     */
    public final void onNearestStoreResult(Location location, Event event) {
        hideProgressDialog();
        if (event == null || event.isAlreadyHandled()) {
            return;
        }
        // The payload must be a non-null Result; isSuccessful is called on it directly.
        Result result = (Result) event.getData();
        if (result.isSuccessful()) {
            NearestStore nearestStore = (NearestStore) result.getData();
            if (nearestStore != null) {
                if (useMyLocation) {
                    applyNearestStore(nearestStore);
                    // Passes the current selectedStore field together with the nearest store's id
                    // turned into text.
                    driveThruViewModel.setSelectedStore(selectedStore, nearestStore.getStoreId() + "");
                    // Both fields must have matched loaded entries through applyNearestStore; an
                    // id that is in no loaded list leaves a field blank and the no-store dialog
                    // shows.
                    if (nearestStore.getCityId() != 0 && nearestStore.getAreaId() != 0 &&
                            !ProductTextUtils.isBlank(etCityAuto.getSelectedText()) &&
                            !ProductTextUtils.isBlank(etStoreAuto.getSelectedText())) {
                        driveThruViewModel.logServiceability(5,
                                "IsServiceable", true, new LatLng(location.getLatitude(), location.getLongitude()), "DriveThru");
                    } else {
                        showNoStoreFound();
                        driveThruViewModel.logServiceability(5,
                                "IsNotServiceable", true, new LatLng(location.getLatitude(), location.getLongitude()), "DriveThru");
                    }
                }
                // Set whenever a store came back, whether or not useMyLocation is set.
                selectionSource = "UseMyLocation";
            } else {
                if (result.getMsg() != null) {
                    showShortToast(result.getMsg());
                } else {
                    showShortToast(ResourceProvider.Companion.forContext(App.getInstance()).getString(R.string.txt_something_went_wrong));
                }
                driveThruViewModel.logServiceability(5,
                        "IsNotServiceable", true, new LatLng(location.getLatitude(), location.getLongitude()), "DriveThru");
            }
        } else {
            if (result.getMsg() != null) {
                showShortToast(result.getMsg());
            } else {
                showShortToast(ResourceProvider.Companion.forContext(App.getInstance()).getString(R.string.txt_something_went_wrong));
            }
        }

    }

    /**
     * Only hides the progress dialog shown when onMenuConfigResult reloads the cities.
     */
    public final void onUserProfileUpdated(List pickupLocations) {
        hideProgressDialog();
    }

    /**
     * Receives the saved store address after loadStoreAddress. Order matters: the cart clear
     * pending from the drop-cart path runs before the store is handed to the host, and
     * clearAddressEvent runs after handling. Unlike the other observers this one does not check
     * isAlreadyHandled.
     */
    private void onAddressEvent(Event event) {
        if (event == null) {
            return;
        }
        PrefManager.getInstance().saveDeepLinkDetails("");
        hideProgressDialog();
        if (pendingCheckout) {
            pendingCheckout = false;
            clearCart();
        }
        onAddressReceived((Address) event.getData());
        driveThruViewModel.clearAddressEvent();
    }

    /**
     * Copies the address id onto selectedStore, saves the address and store, then tells the host
     * the store is chosen with the current clickType. Nothing happens when the address or
     * selectedStore is null.
     */
    private void onAddressReceived(Address address) {
        if (address != null) {
            Store store = selectedStore;
            if (store != null) {
                store.setId(address.getId());
                driveThruViewModel.saveStoreAddress(address, selectedStore, isForCheckout, isForCart);
                callbacks.onStoreChosen(selectedStore, isForCheckout, isForCart, deal, clickType);
            }
        }
    }

    /**
     * Fills the store cards with the filterStores result. An empty list shows the no-store dialog
     * and clears the selection.
     */
    private void onStoresEvent(Event event) {
        if (event == null || event.isAlreadyHandled()) {
            return;
        }

        List<Store> stores = (List<Store>) event.getData();
        pickupStoreAdapter.submitList(new ArrayList<>(stores));

        if (null == stores || stores.size() == 0) {
            showNoStoreFound();
            clearSelectedStore();
        }
    }

    private void setQrText(String text) {
        qrCodeView.setConfigText(text);
    }

    private void showQrErrors(QRConfigErrors errors) {
        qrCodeView.setConfigErrors(errors);
    }

    /**
     * Cart rows from the session data manager; read to decide whether a config change needs a cart
     * dialog and passed to the country picker as a has-items flag.
     */
    private void setCartItems(List<CartTable> cartTables) {
        this.cartItems = cartTables;
    }


    /**
     * Taken from the arguments and passed through to every host navigation and store choice call.
     */
    public Deal deal;

    /**
     * The keys written here must match those read in onCreate; a null deal is stored as null
     * there.
     */
    public static DriveThruFragment newInstance(boolean isForCheckout, boolean isForCart, boolean isForScan,
                                                Deal deal) {

        Bundle args = new Bundle();
        args.putBoolean(ARG_IS_FOR_CHECKOUT, isForCheckout);
        args.putBoolean("isForCart", isForCart);
        args.putBoolean("IsForScan", isForScan);
        args.putParcelable("deal", deal);
        DriveThruFragment fragment = new DriveThruFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Set in onAttach; every navigation out of this screen goes through it.
     */
    public DriveThruCallbacks callbacks;
    public List<CartTable> cartItems;
    /**
     * Current choice, set by store card taps, autocomplete picks, the manual id lookup and
     * restoreSelection, and cleared by clearSelectedStore; the proceed button does nothing while
     * it is null.
     */
    public Store selectedStore;

    /**
     * Created on the first showStoreMap and reused afterwards; whether it is added and visible
     * decides the analytics name in onTypeSelected and where permission results go.
     */
    public MapStoreSelectionFragment mapFragment;
    public QrCodeViewModel qrViewModel;


    /**
     * -1 means no city. Set from an applied city or restoreSelection, reset by emptying the city
     * field or by a country switch, and reselected whenever the city list loads.
     */
    public int selectedCityId = -1;
    /**
     * Filled by updateGuideLine and passed to showMessageDialog when the guideline text is tapped.
     */
    public String guideLineUrl = "";
    /**
     * Set true by a successful country switch and passed to the map fragment on each later
     * showStoreMap.
     */
    public boolean countryChanged = false;
    /**
     * Event time of the last not-available toast, used to throttle repeats.
     */
    public long lastToastTime = 0;

    /**
     * Consumes every touch on a disabled pickup option by returning true, and on finger-up shows
     * the not-available toast at most once per 300 ms. Example: taps at event times 1000 and 1200
     * show one toast, since 1200 - 1000 is only 200; a tap at 1400 shows another, since 1400 -
     * 1000 is 400.
     */
    private boolean onTouchDisabledTab(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if ((event.getEventTime() - lastToastTime) > 300) {
                showShortToast(ResourceProvider.Companion.forContext(App.getInstance()).getString(R.string.txt_this_feature_is_not_available));
                lastToastTime = event.getEventTime();
            }
        }
        return true;
    }

    /**
     * One shared listener instance, attached to each disabled view in configurePickupTypes.
     */
    public final View.OnTouchListener disabledTouchListener = this::onTouchDisabledTab;

    /**
     * Hands a chosen address and store straight to the host, skipping the config checks of the
     * proceed path; the address id overwrites the store id. Ignored when either argument is null.
     */
    public void onAddressSelected(Address address, Store store, AppConstants.ClickType clickType) {
        if (address != null && store != null) {
            this.clickType = clickType;
            store.setId(address.getId());
            callbacks.onStoreChosen(store, isForCheckout, isForCart, deal, clickType);
        }
    }

    @Override
    public void onLocationReceived(Location location) {
        if (getView() != null && null != location && selectionMode != 2) {
            LocationUtils.Companion.get(getActivity()).stopLocationUpdates();
            showProgressDialog();
            driveThruViewModel.fetchNearestStore(location.getLatitude(), location.getLongitude()).
                    observe(getViewLifecycleOwner(), event -> onNearestStoreResult(location, event));

        } else {
            hideProgressDialog();
        }
    }


    @Override
    public void onStoreCodeScanned(String storeId) {
        showNoStoreFoundFlag(false);
        callbacks.hideStoreMap();
        driveThruViewModel.postNavigation(StoreDetailIntent.create(storeId));
    }

    @Override
    public void onStoreSelected(Store store, int position) {
        this.selectedStore = store;
        driveThruViewModel.filterStores(pickupStoreAdapter.getStores(), position, "DRIVETHRU");
    }

    public void updateMapVisibility() {
        if (driveThruViewModel.isMapEnabled()) {
            switchMapView.setVisibility(View.VISIBLE);
        } else {
            switchMapView.setVisibility(View.GONE);
        }
    }

    /**
     * Toggles the progress dialog: true shows it, false hides it, and nothing happens once the
     * view is gone or the fragment is detached.
     */
    public void showNoStoreFoundFlag(boolean show) {
        if (getView() != null && isAdded()) {
            if (show) {
                showProgressDialog();
            } else {
                hideProgressDialog();
            }
        }
    }

    /**
     * Some ids come from butterknife.R and com.pelrolia.sdk.R. The case labels must use the same R
     * classes as the ids in the annotation, or the click falls through to default.
     */
    @OnClick({R.id.btn_pickup_proceed, R.id.mapViewContainer, R.id.ll_manual_input_container, R.id.iv_qr, R.id.tv_manual_submit, R.id.et_manual_store,
            R.id.iv_back, R.id.guidelineTxt, R.id.tv_scan_qr, R.id.frame_use_scan_qr, R.id.ll_scan_qr, R.id.btnStoreManually, R.id.title, R.id.btn_use_my_current_location, R.id.txtOpenMap
    })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // All four scan entry points switch to mode 2 and start the scanner.
            case R.id.iv_qr:
            case R.id.frame_use_scan_qr:
            case R.id.ll_scan_qr:
            case R.id.tv_scan_qr:
                selectionMode = 2;
                startQrScan();
                driveThruViewModel.saveCity("DriveThru");
                break;

            case R.id.btn_use_my_current_location:
                // Both fields are cleared so the nearest-store result fills them fresh; the
                // updateAddress call records the source as UseMyLocation.
                useMyLocation = true;
                shouldRequestLocation = true;
                if (etStoreAuto != null && etCityAuto != null) {
                    etStoreAuto.clearText();
                    etCityAuto.clearText();
                }
                fetchCurrentLocation();
                driveThruViewModel.updateAddress(driveThruViewModel.getSavedAddress(), selectedStore, "UseMyLocation", "DRIVETHRU");
                break;
            case R.id.btnStoreManually:
                // Leaves scanning for list mode 4; in any other mode the tap is ignored.
                if (selectionMode == 2) {
                    selectionMode = 4;
                    resetPickupLayout();
                    tvManualSubmit.setVisibility(View.GONE);
                }
                break;

            case R.id.mapViewContainer:
            case R.id.txtOpenMap:
            case butterknife.R.id.title:
                showStoreMap();
                break;

            case R.id.et_manual_store:
            case R.id.ll_manual_input_container:
                // Tapping the manual field while scanning switches to manual mode 3; in any other
                // mode it only moves focus there.
                if (selectionMode == 2) {
                    selectionMode = 3;
                    resetPickupLayout();
                    focusManualInput();
                    tvManualSubmit.setVisibility(View.GONE);
                } else {
                    focusManualInput();
                }
                break;

            case R.id.tv_manual_submit:
                // The submit view has three roles keyed by state: submit a typed id when the field
                // is enabled and non-blank, leave scanning when its label reads Select from list,
                // and otherwise act as Change and clear the input.
                if (etManualStore.isEnabled() && !ProductTextUtils.isBlank(etManualStore.getText().toString().trim())) {

                    // Disabling the field marks the id as submitted, so the next tap takes the
                    // else branch while the label reads Change.
                    etManualStore.setEnabled(false);
                    tvManualSubmit.setText(getString(R.string.change));
                    tvManualSubmit.setVisibility(View.VISIBLE);

                    // Searches the loaded cities for a store with the typed id, returning its city
                    // and the store or null.
                    Pair<PickupLocation, Store> result = driveThruViewModel.findStoreInLocations(
                            etManualStore.getText().toString().trim(), pickupLocations, "DRIVETHRU"
                    );

                    if (result != null) {
                        // A store whose services are null does nothing at all; a drive-thru flag
                        // of 1 applies the store, and any other value makes the QR view show its
                        // services message instead.
                        if (null != result.second.getServices()) {
                            if (result.second.getServices().getDriveThru() == 1) {
                                restorePickupSelection(result);
                                driveThruViewModel.logStoreValidation("DriveThru", "ValidStoreID", result.second.getStoreId());
                            } else {
                                driveThruViewModel.logStoreValidation("DriveThru", "InValidStoreID", 0);
                                qrCodeView.showStoreServices(0, 1, 0, 0,
                                        getString(com.pelrolia.sdk.R.string.drive_through),
                                        qrViewModel.getDefaultCountry(), "kfcksa");
                            }
                        }
                    } else {
                        qrCodeView.showInvalidStore(previousSubTypeName);
                        driveThruViewModel.logStoreValidation("DriveThru", "InValidStoreID", 0);
                    }

                } else {
                    // Compared against the string resource, so this label check only works while
                    // the label was last set from that same resource.
                    if (tvManualSubmit.getText().equals(getString(R.string.select_from_list))) {
                        if (selectionMode == 2) {
                            selectionMode = 4;
                            resetPickupLayout();
                            tvManualSubmit.setVisibility(View.GONE);
                        }
                    } else {
                        clearManualInput();
                    }
                }
                break;

            case com.pelrolia.sdk.R.id.iv_back:
                handleBackNavigation();
                break;

            case R.id.guidelineTxt:
                showMessageDialog(guideLineUrl);
                break;
            case R.id.btn_pickup_proceed:
                // Starts the two-step config check: menu config is fetched and its id compared
                // case-insensitively with the one saved earlier. A different id with items in the
                // cart opens the drop-cart dialog; otherwise applyMenuConfig goes on to the price
                // check. A blank or missing id on either side skips the comparison. Example: saved
                // id A, new id B, two cart items gives the dialog; same ids with an empty cart
                // gives the price check.
                if (null != selectedStore) {
                    driveThruViewModel.updateAddress(driveThruViewModel.getSavedAddress(), selectedStore, "MANUAL", "DRIVETHRU");
                    // Read before the request, so it holds the config saved earlier to compare
                    // against.
                    MenuConfigModel menuConfigDetailApi = driveThruViewModel.getMenuConfigDetailApi();
                    driveThruViewModel.hitMenuConfigDetailApi(selectedStore.getStoreId(), "DRIVETHRU").observe(getViewLifecycleOwner(), new EventObserver<Event<MenuConfigModel>>() {
                        @Override
                        public void onChanged(Event<MenuConfigModel> menuConfigModelEvent) {
                            // Address type and subtype are set on the store before either branch
                            // runs.
                            getSelectedStore(DriveThruFragment.this).setAddressType("DRIVETHRU");
                            getSelectedStore(DriveThruFragment.this).setAddressSubType("DRIVETHRU");
                            MenuConfigModel menu = menuConfigModelEvent.getData();
                            if (menuConfigDetailApi != null && !ProductTextUtils.isBlank(menuConfigDetailApi.getMenuConfigId())
                                    && menu != null && !ProductTextUtils.isBlank(menu.getMenuConfigId())) {
                                if (!menuConfigDetailApi.getMenuConfigId().equalsIgnoreCase(menu.getMenuConfigId()) &&
                                        getCartItemsOf(DriveThruFragment.this) != null && getCartItemsOf(DriveThruFragment.this).size() > 0) {
                                    showMenuConfigDialog(DriveThruFragment.this, true, menu);
                                } else {
                                    applyMenuConfig(DriveThruFragment.this, menu);
                                }
                            } else
                                applyMenuConfig(DriveThruFragment.this, menu);

                        }
                    });
                }
                break;
            default:
                break;
        }
    }

    /**
     * Second step after the menu config check: fetches the price config for the store and compares
     * it case-insensitively with the saved one. Only a different value with cart items opens the
     * reviewCartDialog path; otherwise the new menu config is saved and the store address loaded,
     * ending in onAddressEvent. Delivery instructions are copied onto the store first. Reached
     * only from the proceed path, which checked selectedStore.
     */
    private void checkPriceConfigChange(MenuConfigModel menuConfig) {


        // Read before the request, so it still holds the price config saved earlier.
        PriceConfigModel priceConfigApi = driveThruViewModel.getPriceConfigApi();
        driveThruViewModel.hitMenuConfigApi(selectedStore.getStoreId(), "DRIVETHRU").observe(getViewLifecycleOwner(), new EventObserver<Event<PriceConfigModel>>() {
            @Override
            public void onChanged(Event<PriceConfigModel> priceConfigModelEvent) {
                PriceConfigModel priceConfig = priceConfigModelEvent.getData();
                hasDeliveryInstructions(DriveThruFragment.this);
                getSelectedStore(DriveThruFragment.this).setAddressType("DRIVETHRU");
                getSelectedStore(DriveThruFragment.this).setAddressSubType("DRIVETHRU");
                if (null != priceConfigApi && !ProductTextUtils.isBlank(priceConfigApi.getPriceConfig()) &&
                        null != priceConfig && !ProductTextUtils.isBlank(priceConfig.getPriceConfig())
                        && !priceConfigApi.getPriceConfig().equalsIgnoreCase(priceConfig.getPriceConfig()) &&
                            getCartItemsOf(DriveThruFragment.this) != null && getCartItemsOf(DriveThruFragment.this).size() > 0) {
                        showMenuConfigDialog(DriveThruFragment.this, false, menuConfig);
                    } else {
                        getViewModel(DriveThruFragment.this).saveMenuConfigDetailApi(menuConfig);
                        showProgressDialog();
                        getViewModel(DriveThruFragment.this).loadStoreAddress(getSelectedStore(DriveThruFragment.this), 5,
                                getSelectionSource(DriveThruFragment.this));
                }

            }
        });
    }


    /**
     * true opens the drop-cart minimum-amount dialog for a menu config change, false the
     * reviewCartDialog for a price config change. When PrefManager's popup flag is off, each takes
     * its positive path at once without showing a dialog. Both positive paths set clickType and
     * load the store address; only the drop-cart path sets pendingCheckout, so onAddressEvent
     * clears the cart, while the reviewCartDialog path clears customizations instead.
     */
    private void showCartDialogs(boolean isForLocChangeMinAmount, MenuConfigModel menuConfig) {
        final boolean hasCartDropDialog = PrefManager.getInstance().isDpodPopupEnabled();
        if (isForLocChangeMinAmount) {
            if (hasCartDropDialog) {
                CartDialogs.showMinimumAmountDialog(getActivity(), driveThruViewModel.getLocChangeCartDropTittle(), driveThruViewModel.getLocChangeCartDropMessage(),
                        driveThruViewModel.getCartDropYesButtonTxt(), driveThruViewModel.getCartDropNoButtonTxt(), true, new CartDialogs.ConfirmListener() {
                            @Override
                            public void onPositiveBtnClick() {
                                // Saves the menu config without the null and blank id check that
                                // the reviewCartDialog path makes.
                                getViewModel(DriveThruFragment.this).saveMenuConfigDetailApi(menuConfig);
                                setClickTypeOnDropCartPositive(DriveThruFragment.this, AppConstants.ClickType.DROP_CART_POSITIVE);
                                showProgressDialog();
                                getViewModel(DriveThruFragment.this).loadStoreAddress(getSelectedStore(DriveThruFragment.this), 5,
                                        getSelectionSource(DriveThruFragment.this));
                                setPendingCheckout(DriveThruFragment.this, true);
                            }

                            @Override
                            public void onNegativeBtnClick() {

                                setClickTypeOnDropCartNegative(DriveThruFragment.this, AppConstants.ClickType.DROP_CART_NEGATIVE);

                            }
                        });

            } else {
                driveThruViewModel.saveMenuConfigDetailApi(menuConfig);
                clickType = AppConstants.ClickType.DROP_CART_POSITIVE;
                showProgressDialog();
                driveThruViewModel.loadStoreAddress(selectedStore, 5, this.selectionSource);
                pendingCheckout = true;
            }

        } else {
            // A dialog still showing is dismissed and dropped so a new one is built below.
            DialogFragment currentDialog = reviewCartDialog;
            if (currentDialog != null && currentDialog.getShowsDialog()) {
                reviewCartDialog.dismiss();
                reviewCartDialog = null; // Set it to null so a new one can be created
            }

            if (hasCartDropDialog) {
                reviewCartDialog = CartDialogs.createReviewCartDialog(getActivity(), new CartDialogs.ConfirmListener() {
                    @Override
                    public void onPositiveBtnClick() {
                        if (null != getReviewCartDialogOnPositive(DriveThruFragment.this)) {
                            getReviewCartDialogToDismissOnPositive(DriveThruFragment.this).dismiss();
                        }
                        if (null != menuConfig && !ProductTextUtils.isBlank(menuConfig.getMenuConfigId()))
                            getViewModel(DriveThruFragment.this).saveMenuConfigDetailApi(menuConfig);
                        setClickTypeOnReviewPositive(DriveThruFragment.this, AppConstants.ClickType.REVIEW_CART_POSITIVE);
                        getViewModel(DriveThruFragment.this).loadStoreAddress(getSelectedStore(DriveThruFragment.this), 5,
                                getSelectionSource(DriveThruFragment.this));
                        clearCustomizationsFor(DriveThruFragment.this);


                    }

                    @Override
                    public void onNegativeBtnClick() {
                        if (null != getReviewCartDialogOnNegative(DriveThruFragment.this))
                            getReviewCartDialogToDismissOnNegative(DriveThruFragment.this).dismiss();
                        setClickTypeOnReviewNegative(DriveThruFragment.this, AppConstants.ClickType.REVIEW_CART_NEGATIVE);
                    }
                }, driveThruViewModel.getLocChangeReviewTittle(), driveThruViewModel.getLocChangeReviewMessage(),
                        isForCheckout ? driveThruViewModel.getCartReviewOkayCTA() : driveThruViewModel.getCartReviewGoToHomeCTA(),
                        driveThruViewModel.getCartReviewPositiveCTAHome());

            } else {


                DialogFragment previousDialog = reviewCartDialog;
                if (previousDialog != null) {
                    previousDialog.dismiss();
                }
                if (null != menuConfig && !ProductTextUtils.isBlank(menuConfig.getMenuConfigId()))
                    driveThruViewModel.saveMenuConfigDetailApi(menuConfig);
                clickType = AppConstants.ClickType.REVIEW_CART_POSITIVE;
                driveThruViewModel.loadStoreAddress(selectedStore, 5, this.selectionSource);
                clearCustomizationTable();
            }
            // Removes any fragment already tagged with the ReviewCartDialog name, adds the
            // transaction to the back stack and shows reviewCartDialog under that tag when it is
            // non-null.
            FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
            Fragment prev = getActivity().getSupportFragmentManager().findFragmentByTag(ReviewCartDialog.class.getSimpleName());
            if (prev != null) {
                ft.remove(prev);
            }
            ft.addToBackStack(null);
            if (reviewCartDialog != null) {
                reviewCartDialog.show(ft, ReviewCartDialog.class.getSimpleName());
            }
        }

    }

    /**
     * The static accessors below let the anonymous listeners and NearbyLocationCallback read and
     * write fragment state through an explicit fragment reference; each setter returns the value
     * it stores.
     */
    public static DriveThruCallbacks getCallbacks(DriveThruFragment driveThruFragment) {
        return driveThruFragment.callbacks;
    }

    public static boolean setPendingCheckout(DriveThruFragment driveThruFragment, boolean value) {
        driveThruFragment.pendingCheckout = value;
        return value;
    }

    public static Dialog setStoreNotFoundDialog(DriveThruFragment driveThruFragment, Dialog storeNotFoundDialog) {
        driveThruFragment.storeNotFoundDialog = storeNotFoundDialog;
        return storeNotFoundDialog;
    }

    public static AppConstants.ClickType setClickTypeOnDropCartNegative(DriveThruFragment driveThruFragment, AppConstants.ClickType clickType) {
        driveThruFragment.clickType = clickType;
        return clickType;
    }

    public static ReviewCartDialog getReviewCartDialogOnPositive(DriveThruFragment driveThruFragment) {
        return driveThruFragment.reviewCartDialog;
    }

    public static ReviewCartDialog getReviewCartDialogToDismissOnPositive(DriveThruFragment driveThruFragment) {
        return driveThruFragment.reviewCartDialog;
    }

    public static AppConstants.ClickType setClickTypeOnReviewPositive(DriveThruFragment driveThruFragment, AppConstants.ClickType clickType) {
        driveThruFragment.clickType = clickType;
        return clickType;
    }

    public static void clearCustomizationsFor(DriveThruFragment driveThruFragment) {
        driveThruFragment.clearCustomizationTable();
    }

    public static ReviewCartDialog getReviewCartDialogOnNegative(DriveThruFragment driveThruFragment) {
        return driveThruFragment.reviewCartDialog;
    }

    public static ReviewCartDialog getReviewCartDialogToDismissOnNegative(DriveThruFragment driveThruFragment) {
        return driveThruFragment.reviewCartDialog;
    }

    public static AppConstants.ClickType setClickTypeOnReviewNegative(DriveThruFragment driveThruFragment, AppConstants.ClickType clickType) {
        driveThruFragment.clickType = clickType;
        return clickType;
    }

    public static boolean isForCheckoutOf(DriveThruFragment driveThruFragment) {
        return driveThruFragment.isForCheckout;
    }

    public static Store getSelectedStore(DriveThruFragment driveThruFragment) {
        return driveThruFragment.selectedStore;
    }

    public static boolean isForCartOf(DriveThruFragment driveThruFragment) {
        return driveThruFragment.isForCart;
    }

    public static Deal getDeal(DriveThruFragment driveThruFragment) {
        return driveThruFragment.deal;
    }

    public static boolean isUseMyLocation(DriveThruFragment driveThruFragment) {
        return driveThruFragment.useMyLocation;
    }

    public static List getCartItemsOf(DriveThruFragment driveThruFragment) {
        return driveThruFragment.cartItems;
    }

    /**
     * Routes to showCartDialogs; true selects the drop-cart dialog, false the reviewCartDialog.
     */
    public static void showMenuConfigDialog(DriveThruFragment driveThruFragment, boolean isForLocChangeMinAmount, MenuConfigModel menuConfig) {
        driveThruFragment.showCartDialogs(isForLocChangeMinAmount, menuConfig);
    }

    /**
     * Continues the proceed flow to the price config check with the menu config just received.
     */
    public static void applyMenuConfig(DriveThruFragment driveThruFragment, MenuConfigModel menuConfig) {
        driveThruFragment.checkPriceConfigChange(menuConfig);
    }

    public static boolean hasDeliveryInstructions(DriveThruFragment driveThruFragment) {
        return driveThruFragment.saveDeliveryInstructions();
    }

    public static AddressSelectionViewModel getViewModel(DriveThruFragment driveThruFragment) {
        return driveThruFragment.driveThruViewModel;
    }

    public static String getSelectionSource(DriveThruFragment driveThruFragment) {
        return driveThruFragment.selectionSource;
    }

    public static AppConstants.ClickType setClickTypeOnDropCartPositive(DriveThruFragment driveThruFragment, AppConstants.ClickType clickType) {
        driveThruFragment.clickType = clickType;
        return clickType;
    }


    /**
     * Shown when a picked city has no stores; the sheet goes on the child fragment manager under
     * the companion's tag.
     */
    private void showStoreNotFoundSheet() {
        StoreUnavailableDialog.Companion sheetEntry = StoreUnavailableDialog.Companion;
        sheetEntry.create().show(getChildFragmentManager(), sheetEntry.getTag());
    }

    /**
     * Saves the country, shows the map container, and either creates the map fragment on first
     * use, centred on the selected store's city and store, or tells the existing one to select the
     * remembered city or reset. -1 stands for no store. Example: no store and selectedCityId 7
     * creates the fragment with city 7 and store -1.
     */
    public void showStoreMap() {
        updateMapVisibility();
        driveThruViewModel.saveCountry("DRIVETHRU");
        mapViewContainer.setVisibility(View.VISIBLE);
        if (mapFragment == null) {
            int cityId = selectedStore != null ? selectedStore.getCityId() : selectedCityId;
            mapFragment = newMapStoreSelectionFragment(3, cityId, selectedStore != null ?
                    selectedStore.getStoreId() : -1, "");
            replaceChildFragment(R.id.frame_storemap_container, mapFragment);
        } else {
            if (selectedCityId != -1) {
                mapFragment.selectCity(selectedCityId, selectedStore != null ? selectedStore.getStoreId() : -1, countryChanged);
            } else {
                mapFragment.resetStoreSelection(countryChanged);
            }
        }
    }


    /**
     * Keeps cartItems current for the config checks and the country picker.
     */
    private void observeCartItems() {
        SessionManager.getInstance().getDataManager().getCartItems().observe(getViewLifecycleOwner(), this::setCartItems);
    }

    /**
     * The hint and helper text come from the view model.
     */
    private void applyInstructionLabels() {
        tilDeliveryInstructions.setHint(driveThruViewModel.getEmptyMessage());
        tvPickupDeliveryInstructionHelper.setText(driveThruViewModel.getHelperText());
    }

    /**
     * Wires the store list, titles, opening mode, autocomplete listeners, country flag and QR
     * entry point. updateModeFromScan can start the camera, so it relies on qrViewModel from
     * initViewModel.
     */
    private void setupViews() {
        rvStores.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvStores.setAdapter(pickupStoreAdapter);
        rvStores.setVisibility(View.GONE);
        tvStorePickupTitle.setText(ResourceProvider.Companion.forContext(App.getInstance()).getString(R.string.choose_your_drivethru_outlet));
        tvStoreDetailTitle.setText(ResourceProvider.Companion.forContext(App.getInstance()).getString(R.string.drive_thru_store));
        hideBanner();
        updateModeFromScan();
        // Each field passes its own view id, which onItemSelected and onEmptied use to tell the
        // two apart.
        etCityAuto.setListener(etCityAuto.getId(), this);
        etStoreAuto.setListener(etStoreAuto.getId(), this);
        etCityAuto.setCountryFlag(AppCommonUtils.getCountryFlagUrl(SessionManager.getInstance().getPreferences().getCountry(),
                SessionManager.getInstance().getPreferences().getCountryAr()));
        frameUseScanQr.setVisibility(driveThruViewModel.isQrScanEnabled() ? View.VISIBLE : View.GONE);


        // Any edit clears the delivery instructions error.
        tvDeliveryInstructions.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                tilDeliveryInstructions.setError(null);
            }
        });
        // The submit label shows, relabelled Submit, as soon as the manual field has text, and
        // hides when the field is empty; this replaces a Change or Select from list label.
        etManualStore.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.length() > 0) {
                    tvManualSubmit.setText(ResourceProvider.Companion.forContext(App.getInstance()).getString(R.string.submit));
                    tvManualSubmit.setVisibility(View.VISIBLE);
                } else {
                    tvManualSubmit.setVisibility(View.GONE);
                }
            }
        });

    }

    /**
     * Observers are attached first, then the config is fetched and QR listening started.
     */
    private void observeQrViewModel() {
        qrViewModel.getQrCodeLiveData().observe(getViewLifecycleOwner(), this::setQrText);
        qrViewModel.getConfigErrorLiveData().observe(getViewLifecycleOwner(), this::showQrErrors);
        qrViewModel.fetchQrConfig();
        qrViewModel.startQrListening();
    }

    /**
     * Back closes the map first if it is open and returns to the list through onLocationReady;
     * otherwise it asks the host to hide the store map.
     */
    private void handleBackNavigation() {
        hideKeyboard();
        if (mapViewContainer.getVisibility() == View.VISIBLE) {
            mapViewContainer.setVisibility(View.GONE);
            onLocationReady();
        } else {
            callbacks.hideStoreMap();
        }
    }

    /**
     * Reads the PICKUP address type config, the last match winning if several exist, and applies
     * its subtypes. A disabled STORE subtype disables and fades its option to 0.8 alpha and sends
     * its touches to the disabled listener; a disabled CARHOP subtype hides its option. Other
     * subtype names are ignored, and nothing changes when no PICKUP config exists.
     */
    private void configurePickupTypes() {
        AddressTypeConfig isSubType = null;
        for (AddressTypeConfig addressTypeConfig : PrefManager.getInstance().getAddressTypeConfigs()
        ) {
            if (addressTypeConfig.getType().equals("PICKUP")) {
                isSubType = addressTypeConfig;
            }
        }
        if (null != isSubType) {
            for (AddressSubType subTypeName : isSubType.getSubType()
            ) {
                switch (subTypeName.getType()) {
                    case "STORE":
                        if (!subTypeName.isEnable()) {
                            rbPickupPickup.setEnabled(false);
                            tvPickupPickupRadioSubtitle.setEnabled(false);
                            tvPickupPickupRadioTitle.setEnabled(false);
                            ivPickup.setEnabled(false);
                            ivPickup.setAlpha(0.8f);
                            rbPickupPickup.setAlpha(0.8f);
                            tvPickupPickupRadioTitle.setAlpha(0.8f);
                            ivPickup.setOnTouchListener(disabledTouchListener);
                            rbPickupPickup.setOnTouchListener(disabledTouchListener);
                            tvPickupPickupRadioTitle.setOnTouchListener(disabledTouchListener);
                            tvPickupPickupRadioSubtitle.setOnTouchListener(disabledTouchListener);
                        }
                        break;
                    case "CARHOP":
                        if (!subTypeName.isEnable()) {
                            rbPickupCarhop.setVisibility(View.GONE);
                            tvPickupCarhopRadioSubtitle.setVisibility(View.GONE);
                            tvPickupCarhopRadioTitle.setVisibility(View.GONE);
                            ivCarhop.setVisibility(View.GONE);
                        }
                        break;
                }
            }
        }
    }


    private void clearCart() {
        driveThruViewModel.clearCart(true);
    }

    private void clearCustomizationTable() {
        driveThruViewModel.clearCustomizationTable();
    }


    @Override
    public void onBackPress() {
        handleBackNavigation();
    }

    /**
     * Set by the current-location button and never cleared in this class; gates filling the fields
     * from the nearest store and saving the preference when a location dialog is cancelled.
     */
    public boolean useMyLocation = false;
    /**
     * Cleared after a country switch so the city reload does not start the location flow again;
     * the current-location button sets it back.
     */
    public boolean shouldRequestLocation = true;
    /**
     * Label for how the store was chosen, such as manual or UseMyLocation; passed to
     * loadStoreAddress.
     */
    public String selectionSource = "manual";


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        hostContext = context;
        if (context instanceof DeliveryPickupFragment.LocationHost) {
            callbacks = (DriveThruCallbacks) context;
        } else {
            throw new IllegalStateException("Host must implement ILocationFragment");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pickupStoreAdapter = new PickupStoreAdapter(this, "DRIVETHRU");
        if (getArguments() != null) {
            if (getArguments().containsKey(ARG_IS_FOR_CHECKOUT)) {
                isForCheckout = getArguments().getBoolean(ARG_IS_FOR_CHECKOUT, false);
            }
            if (getArguments().containsKey("isForCart")) {
                isForCart = getArguments().getBoolean("isForCart", false);
            }
            if (getArguments().containsKey("IsForScan")) {
                isForScan = getArguments().getBoolean("IsForScan", false);
            }
            if (getArguments().containsKey("deal")) {
                deal = (Deal) getArguments().getParcelable("deal");
            }
        }
        helper = new PickupHelper();
        pickupLocations = new ArrayList<>();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_delivery_pickup;
    }

    @Override
    public void onDestroy() {
        if (bannerHelper != null) {
            bannerHelper.stop();
        }
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LocationUtils.Companion.get(getActivity()).stopLocationUpdates();
        qrCodeView.release();
        etStoreAuto.reset();
        etCityAuto.reset();
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setSoftInputAdjust();
        initViewModel();
        setupViews();
        applyInstructionLabels();
        observeCartItems();
        new Handler().postDelayed(this::loadInitialData, 300);
        configurePickupTypes();
        initBannerHelper();
        initStoreSelection();
        updateGuideLine();
        saveOrderType();
    }

    /**
     * Records DRIVETHRU as the order type and hands the current selectedStore, which may be null,
     * to the view model.
     */
    private void saveOrderType() {
        PrefManager.getInstance().setOrderType("DRIVETHRU");
        driveThruViewModel.setPreselectedStore(selectedStore);
    }

    /**
     * The store field's filtering follows the map flag, and the map container starts hidden.
     */
    private void initStoreSelection() {
        boolean enabled = driveThruViewModel.isMapEnabled();
        etStoreAuto.setFilterEnabled(enabled);
        if (enabled) {
            switchMapView.setVisibility(View.VISIBLE);
        } else {
            switchMapView.setVisibility(View.GONE);
        }
        mapViewContainer.setVisibility(View.GONE);
    }


    /**
     * The helper returns a show flag, the text and a URL; when the flag is false the text is
     * hidden and guideLineUrl keeps its earlier value.
     */
    private void updateGuideLine() {
        Triple<Boolean, SpannableString, String> guidelines = StoreOrderUtils.StoreOrderHelper.getGuidelines(3);
        if (!guidelines.getFirst()) {
            guideLineText.setVisibility(View.GONE);
        } else {
            guideLineText.setVisibility(View.VISIBLE);
            guideLineText.setText(guidelines.getSecond());
            guideLineUrl = guidelines.getThird();
        }
    }


    @Override
    public void onViewOnMap() {
        showStoreMap();
    }

    /**
     * Makes the window resize for the keyboard; onKeyboardHeightChanged adds padding on top of
     * that.
     */
    private void setSoftInputAdjust() {
        if (getActivity() != null && getActivity().getWindow() != null) {
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
    }

    /**
     * Restores an earlier choice from outside. For cart flows, or when the cities are not loaded
     * yet, the store is kept and a fresh city load runs, and onCityListEvent later reselects
     * selectedCityId; otherwise the store, or without a store the remembered city, is selected in
     * the fields at once. Both Boolean arguments are unboxed, so they must be non-null.
     */
    public void restoreSelection(Store store, int cityPosition, Boolean isForCheckout, Boolean isForCart) {
        etStoreAuto.clearText();
        etCityAuto.clearText();
        mapViewContainer.setVisibility(View.GONE);
        updateMapVisibility();
        etCityAuto.setCountryFlag(AppCommonUtils.getCountryFlagUrl(SessionManager.getInstance().getPreferences().getCountry(),
                SessionManager.getInstance().getPreferences().getCountryAr()));
        if (isForCheckout) {
            if (null != driveThruViewModel)
                driveThruViewModel.setLoading(true);

        }
        if (null == store) {
            if (cityPosition != -1) {
                // The value is stored as a city id, and later passed to selectByLocationId.
                selectedCityId = cityPosition;

            }
        }
        if (isForCart) {
            if (null != store) {
                this.selectedStore = store;
            }
            driveThruViewModel.loadPickupLocations();
        } else {
            if (null == pickupLocations || pickupLocations.isEmpty()) {
                if (null != store) {
                    this.selectedStore = store;
                }
                driveThruViewModel.loadPickupLocations();
            } else {
                if (null != store) {
                    this.selectedStore = store;
                    applyStoreSelection(store);
                } else {
                    if (selectedCityId != -1)
                        etCityAuto.selectByLocationId(selectedCityId);
                }
            }
        }
    }

    /**
     * Selects the city field by the store's city id and the store field by its area id.
     */
    private void applyStoreSelection(Store store) {
        if (null != etCityAuto && null != store) {
            etCityAuto.selectByLocationId(store.getCityId());
        }
        if (null != etStoreAuto && null != store) {
            etStoreAuto.selectByLocationId(store.getAreaId());
        }
    }

    /**
     * Fills both fields from a manual id lookup and selects the store. applyPickupLocation clears
     * the store field and selection, so applyStore must follow it, and the store text is set only
     * after both.
     */
    public void restorePickupSelection(Pair<PickupLocation, Store> result) {
        etCityAuto.setText(result.first.getLocalizedName());
        applyPickupLocation(result.first);
        applyStore(result.second);
        rvStores.setVisibility(View.VISIBLE);
        etStoreAuto.setText(result.second.getLocalizedName());
        etStoreAuto.setAutoCompleteList(new ArrayList<>(result.first.getStores()));
        btnPickupProceed.setEnabled(true);
    }

    /**
     * Sets the city: clears any store, records the city id and offers that city's stores as
     * suggestions. With a null store list the suggestion update and location reset are skipped, so
     * the earlier suggestions stay.
     */
    private void applyPickupLocation(PickupLocation location) {
        etStoreAuto.clearText();
        clearSelectedStore();
        selectedCityId = location.getCityId();
        if (null != location.getStores()) {
            etStoreAuto.setAutoCompleteList(new ArrayList<>(location.getStores()));
            driveThruViewModel.resetLocation();
        }
        EcommerceTracker.INSTANCE.trackCitySelectPickup(location.getCityName());
    }

    /**
     * Selects the city by the response's city id and the store field by its area id; whether these
     * match loaded entries decides the serviceable check in onNearestStoreResult.
     */
    private void applyNearestStore(NearestStore store) {
        if (null != etCityAuto && null != store) {
            etCityAuto.selectByLocationId(store.getCityId());
        }
        if (null != etStoreAuto && null != store) {
            etStoreAuto.selectByLocationId(store.getAreaId());
        }
    }

    /**
     * Records a store choice and shows its card. Tracking and keyboard hiding run even for null,
     * which onItemSelected uses to clear the choice; a non-null store is pushed to the view model,
     * filtered into a one-item card list and enables proceed.
     */
    private void applyStore(Store store) {
        selectedStore = store;
        EcommerceTracker tracker = EcommerceTracker.INSTANCE;
        tracker.trackSelectStoreCompat();
        tracker.trackStoreSelectionAttempt(driveThruViewModel.getSavedAddress(), store,
                "MANUAL", "DRIVETHRU");
        AndroidUtils.hideKeyboard(getActivity());
        if (null != store) {
            driveThruViewModel.clearSelectedStore();
            driveThruViewModel.setSelectedStore(store, store.getAddressEn());

            List<Store> storeList = new ArrayList<>();
            storeList.add(store);
            driveThruViewModel.filterStores(storeList, 0, "DRIVETHRU");

            tvStoreDetailTitle.setVisibility(View.VISIBLE);
            rvStores.setVisibility(View.VISIBLE);
            btnPickupProceed.setEnabled(true);
            // Always true here, since selectedStore was just set to the non-null store.
            if (null != selectedStore) {
                selectionSource = "manual";
            }

        }
    }


    private void clearSelectedStore() {
        selectedStore = null;
        rvStores.setVisibility(View.GONE);
        tvStoreDetailTitle.setVisibility(View.GONE);
        btnPickupProceed.setEnabled(false);
    }

    /**
     * City picks: a city with no stores opens the unavailable sheet; a city whose stores
     * isModeUnavailable reports unavailable for 3 opens the address dialog, whose subtype choice
     * goes to onTypeSelected; otherwise the city is applied and its stores offered. Store picks
     * select and show that store.
     */
    @Override
    public void onItemSelected(Object item, int viewId) {
        if (viewId == R.id.et_city_auto) {
            if (item instanceof PickupLocation) {
                PickupLocation location = (PickupLocation) item;
                if (location != null) {
                    if (location.getStores() != null && !location.getStores().isEmpty()) {
                        if (StoreOrderUtils.StoreOrderHelper.isModeUnavailable(location.getStores(), 3)) {
                            // Modes 5, 1 and 2 set the three availability flags passed to
                            // showAddressDialog.
                            boolean isDTAvailable = !StoreOrderUtils.StoreOrderHelper.isModeUnavailable(location.getStores(), 5);
                            boolean isCarHopAvailable = !StoreOrderUtils.StoreOrderHelper.isModeUnavailable(location.getStores(), 1);
                            boolean isDineInAvailable = !StoreOrderUtils.StoreOrderHelper.isModeUnavailable(location.getStores(), 2);
                            showAddressDialog(3, new AddressListener() {
                                @Override
                                public void onSubTypeSelected(AddressSubType subType, String addressNote) {
                                    onTypeSelected(subType.getType());
                                }

                                @Override
                                public void onLocationSelected(com.torlevex.api.model.address.Location location) {

                                }

                                @Override
                                public void onAddressText(String address) {

                                }
                            },
                                    isCarHopAvailable, isDTAvailable, isDineInAvailable, Boolean.FALSE);
                        } else {

                            applyPickupLocation(location);
                            // Clears the store choice left over from the previous city.
                            applyStore(null);

                            etStoreAuto.setAutoCompleteList(new ArrayList<>(location.getStores()));
                        }
                    } else {
                        showStoreNotFoundSheet();
                    }

                }
            }
        } else if (viewId == R.id.et_store_auto) {
            if (item instanceof Store) {
                selectedStore = (Store) item;
                if (selectedStore != null) {
                    if (isAdded()) {
                        rvStores.setVisibility(View.VISIBLE);
                        applyStore(selectedStore);
                    }
                }
            }
        }
    }

    /**
     * Shows at most one dialog at a time; the negative callback clears the reference and the city
     * field so another can show later.
     */
    private void showNoStoreFound() {
        if (storeNotFoundDialog == null) {
            storeNotFoundDialog = CartDialogs.showSingleButtonDialog(getActivity(), getString(com.pelrolia.sdk.R.string.oops),
                    getString(R.string.error_pick_up_no_store_found), getString(R.string.dismiss),
                    new CartDialogs.ConfirmListener() {
                        @Override
                        public void onPositiveBtnClick() {
                        }

                        @Override
                        public void onNegativeBtnClick() {
                            setStoreNotFoundDialog(DriveThruFragment.this, null);
                            if (etCityAuto != null)
                                etCityAuto.clearText();
                        }
                    });
        }
    }

    @Override
    public String getSelectedType() {
        return "DRIVETHRU";
    }

    @Override
    public void onEmptied(int viewId) {

        if (viewId == R.id.et_city_auto) {
            etStoreAuto.setAutoCompleteList(null);
            etStoreAuto.clearText();
            clearSelectedStore();
            selectedCityId = -1;
        } else if (viewId == R.id.et_store_auto) {
            if (selectedStore != null) {
                if (isAdded()) {
                    clearSelectedStore();
                }
            }
        }
    }

    @Override
    public void onSearchCleared() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == 9001 && resultCode == Activity.RESULT_OK) {
            LocationUtils.Companion.get(getActivity()).getLocation(this);
        } else {
            hideProgressDialog();
        }
        if (102 == requestCode) {
            updateCameraPermission();
        } else {
            qrCodeView.onActivityResult(requestCode, resultCode, intent);
        }
    }

    @Override
    public void onTypeSelected(String resourceName) {
        hideKeyboard();
        String analyticsName;
        if (null != mapFragment && mapFragment.isAdded() && mapFragment.isVisible()) {
            analyticsName = "MapView";
        } else {
            analyticsName = "ListView";
        }
        switch (resourceName) {
            case "STORE":
                driveThruViewModel.saveAddressPair("PICKUP", analyticsName);
                callbacks.openPickup(isForCheckout, isForCart, false, deal);
                break;
            case "DELIVERY":
                driveThruViewModel.saveAddressPair("DELIVERY", analyticsName);
                callbacks.openDelivery(isForCheckout, isForCart, deal);
                break;
            case "CARHOP":
                driveThruViewModel.saveAddressPair("CARHOP", analyticsName);
                callbacks.openCarhop(isForCheckout, isForCart, false, deal);
                break;
            case "DINEIN":
                driveThruViewModel.saveAddressPair("DINEIN", analyticsName);
                callbacks.openDineIn(isForCheckout, isForCart, false, deal);
                break;
            default:
                break;
        }
        callbacks.trackScreenView(DriveThruFragment.class.getSimpleName());
    }

    @Override
    public void validateSavedCountry(String result, CompletionListener callback) {
        callback.onResult(AppCommonUtils.isSavedCountry(result));
    }

    @Override
    public void validateSupportedCountry(String result, CompletionListener callback) {
        callback.onResult(AppCommonUtils.isKfcKsa(result));
    }

    @Override
    public void onQrScanned(String text, String scannedLang, String countryCodeByName, String formattedCode) {
        driveThruViewModel.updateAddress(driveThruViewModel.getSavedAddress(), selectedStore, "QR-code", "DRIVETHRU");
        if (null != qrViewModel) {
            int storeId = 0;
            if (null != selectedStore) {
                storeId = selectedStore.getStoreId();
            }
            String storeName = "";
            if (null != selectedStore) {
                storeName = selectedStore.getLocalizedName();
            }
            int cityId = 0;
            if (null != pickupLocation) {
                cityId = pickupLocation.getCityId();
            }
            String cityName = "";
            if (null != pickupLocation) {
                cityName = String.valueOf(pickupLocation.getCityName());
            }

            qrViewModel.submitQrCode(text, scannedLang, countryCodeByName, formattedCode, "PICKUP", storeId, storeName, cityId, cityName);
        }
    }

    @Override
    public void onNegativeBtnClick() {
        if (useMyLocation) {
            driveThruViewModel.savePreference("UseMyLocation", rbPickupCarhop.isChecked() ? "Pickup(CarHop)" : "Pickup(Store)");
        }
    }

    @Override
    public void onPositiveBtnClick() {
        gotoSettings();
    }


    @Override
    public void onPause() {
        super.onPause();
        if (qrCodeView != null) {
            qrCodeView.stopScanning();
        }
        if (bannerHelper != null) {
            bannerHelper.setListener(null);
        }
    }

    @Override
    public void showMessage(String title, String msg) {
        CartDialogs.showServiceUnavailableDialog(getContext(), title, msg);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (qrCodeView.getVisibility() == View.VISIBLE && qrViewModel != null) {
            qrCodeView.startCamera(getActivity(), qrViewModel.isCameraBlocked(), AppCommonUtils.buildAppConfigParams(qrViewModel.getDefaultCountry(), "kfcksa"));

        }
        if (bannerHelper != null) {
            bannerHelper.setListener(this);
        }
    }


    @Override
    public void onPermissionDenied(boolean granted, int requestCode) {
        if (mapFragment != null && mapFragment.isAdded() && mapFragment.isVisible()) {
            mapFragment.onLocationPermissionResult(granted, requestCode);
        } else {
            if (requestCode == 100) {
                if (granted) {
                    CartDialogs.showLocationPermissionDialog(getActivity(), new CartDialogs.ConfirmListener() {
                        @Override
                        public void onPositiveBtnClick() {
                            PermissionHelper.requestPermissionDirect(getActivity(), PermissionConstant.PermissionType.LOCATION, 100);
                        }

                        @Override
                        public void onNegativeBtnClick() {
                            if (isUseMyLocation(DriveThruFragment.this)) {
                                getViewModel(DriveThruFragment.this).savePreference("UseMyLocation", rbPickupCarhop.isChecked() ? "Pickup(CarHop)" : "Pickup(Store)");
                            }
                        }
                    });
                } else {
                    CartDialogs.showLocationSheet(getActivity(), this);
                }
            }
        }
    }

    /**
     * The keyboard is shown 200 ms after focus is requested, through postDelayed on the field.
     */
    private void focusManualInput() {
        etManualStore.requestFocus();
        etManualStore.setCursorVisible(true);
        etManualStore.postDelayed(new Runnable() {
            @Override
            public void run() {
                showKeyboard();
            }
        }, 200);
    }

    /**
     * The Change action: empties and re-enables the field for a new id; emptying it also hides the
     * submit label through the text watcher.
     */
    private void clearManualInput() {
        etManualStore.setText(null);
        etManualStore.setEnabled(true);
        focusManualInput();
        tvManualSubmit.setVisibility(View.GONE);
    }

    /**
     * When bannerHelper.getRemaining() is above 0, scanner setup waits 50 ms after hiding the
     * keyboard; otherwise it runs at once.
     */
    private void startQrScan() {
        AndroidUtils.hideKeyboard(getActivity());
        if (bannerHelper != null && bannerHelper.getRemaining() > 0) {
            new Handler().postDelayed(this::showQrScanner, 50);
        } else {
            showQrScanner();
        }

    }

    @Override
    public void onQrAlert(String title, String msg, String positiveText, String negativeText, QRCodeReaderView.AlertListener listener) {
        CartDialogs.showQrAlert(getContext(), title, msg, positiveText, negativeText, new CartDialogs.ConfirmListener() {
            @Override
            public void onPositiveBtnClick() {
                if (null != listener) {
                    listener.onPositiveBtnClick();
                }
            }

            @Override
            public void onNegativeBtnClick() {
                listener.onNegativeBtnClick();
            }
        });
    }

    @Override
    public void onScanCancelled() {
        if (selectionMode == 2) {
            selectionMode = 4;
            resetPickupLayout();
        }
    }

    @Override
    public void onStartActivityForResult(int requestCode, Intent intent) {
        startActivityForResult(intent, requestCode);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 100) {
            PermissionHelper.handlePermissionResult(getActivity(), requestCode, permissions, grantResults, this);
            notifyLocationPopup();
        } else if (requestCode == 101) {
            updateCameraPermission();
            PermissionHelper.handlePermissionResult(getActivity(), requestCode, permissions, grantResults, this);
        }
    }

    @Override
    public void onPermissionGranted(int requestCode) {
        if (requestCode == 100) {
            LocationUtils.Companion.get(getActivity()).getLocation(this::onLocationReceived);
        } else if (requestCode == 101) {
            if (!getActivity().isFinishing() && PermissionHelper.isGranted(getActivity(), PermissionConstant.PermissionType.CAMERA)) {
                qrCodeView.startCamera(getActivity(), qrViewModel.isCameraBlocked(), AppCommonUtils.buildAppConfigParams(qrViewModel.getDefaultCountry(), "kfcksa"));
            }
        }
    }

    /**
     * Declared by both scanner listener interfaces; the grant itself arrives in onPermissionGranted.
     */
    @Override
    public void onPermissionRequested(int requestCode) {
        QRCodeReaderView.ScanCallback.super.onPermissionRequested(requestCode);
    }

    @Override
    public void onCameraPermissionResult(boolean permanentlyDenied) {
        if (qrViewModel.isCameraBlocked()) {
            Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
            Uri uri = Uri.fromParts("package", getActivity().getPackageName(), null);
            intent.setData(uri);
            startActivityForResult(intent, 102);
        } else {
            if (permanentlyDenied) {
                PermissionHelper.requestPermissionDirect(getActivity(), PermissionConstant.PermissionType.CAMERA, 101);
            } else {
                PermissionHelper.requestPermission(getActivity(), PermissionConstant.PermissionType.CAMERA, 101, this);
            }
        }
    }

    /**
     * The camera counts as blocked when the permission is permanently denied.
     */
    private void updateCameraPermission() {
        if (qrViewModel != null) {
            qrViewModel.setCameraBlocked(PermissionHelper.isPermanentlyDenied(getActivity(), PermissionConstant.PermissionType.CAMERA));
        }
    }
    /**
     * Switches to scanning: white background, scanner visible, list controls hidden, manual field
     * emptied and made not focusable, selection cleared and the camera started with this fragment
     * bound as callback. The scroll view wraps content here, and resetPickupLayout sets it back to
     * 0. The manual selection view appears after the scanner's next layout through post.
     */
    private void showQrScanner() {
        clPickupContainer.setBackgroundColor(ResourceCompat.getColor(hostContext, R.color.white));

        qrCodeView.setVisibility(View.VISIBLE);
        rvBanner.setVisibility(View.GONE);
        tvStorePickupTitle.setVisibility(View.GONE);
        llDropDown.setVisibility(View.GONE);
        llDropDown.setVisibility(View.GONE);
        btnPickupProceed.setVisibility(View.GONE);
        // The field is emptied before the label is set below, because emptying it hides the submit
        // label through the text watcher.
        etManualStore.setText(null);
        etManualStore.setEnabled(true);
        etManualStore.setFocusable(false);
        tvManualSubmit.setVisibility(View.VISIBLE);
        tvManualSubmit.setText(getString(R.string.select_from_list));
        clManualContainer.setVisibility(View.GONE);
        // Also disables proceed, so a store chosen before scanning cannot be submitted from the
        // scanner layout.
        clearSelectedStore();
        qrCodeView.bindCallback(this, 3);

        qrCodeView.startCamera(getActivity(), qrViewModel.isCameraBlocked(), AppCommonUtils.buildAppConfigParams(qrViewModel.getDefaultCountry(), "kfcksa"));
        ViewGroup.LayoutParams layoutParams = nestedScroll.getLayoutParams();
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        nestedScroll.setLayoutParams(layoutParams);

        qrCodeView.showScanner(getActivity());
        updateManualInputMargins(false);
        qrCodeView.post(this::showManualSelectionView);
        guideLineText.setVisibility(View.GONE);

    }


    private void showManualSelectionView() {
        // Posted from showQrScanner; the null check covers the view being gone when the post runs.
        if (null != clManualSelectionView) {
            clManualSelectionView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * With location permission it goes on to the location flow, which hides the progress dialog
     * later; without it the dialog is hidden here. The cities are copied into pickupLocations and
     * the city field, and a remembered selectedCityId is reselected.
     */
    private void onCityListEvent(Event event) {
        if (event == null || event.isAlreadyHandled()) {
            return;
        }
        List pickupLocations = (List) event.getData();
        if (PermissionHelper.isGranted(getActivity(), PermissionConstant.PermissionType.LOCATION)) {
            requestLocationIfGranted();
        } else {
            hideProgressDialog();
        }
        this.pickupLocations.clear();
        this.pickupLocations.addAll(pickupLocations);
        etCityAuto.setAutoCompleteList(new ArrayList<>(this.pickupLocations));
        if (selectedCityId != -1) {
            etCityAuto.selectByLocationId(selectedCityId);
        }
    }

    /**
     * Both branches set the same 8dp margins and 12sp submit size; only true also sets the manual
     * field to 14sp. Pixel dimensions are converted back to sp because setTextSize with one
     * argument takes sp.
     */
    private void updateManualInputMargins(boolean isDeliveryMode) {
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) llManualInputContainer.getLayoutParams();
        ConstraintLayout.LayoutParams manualLabel = (ConstraintLayout.LayoutParams) tvManualStoreLabel.getLayoutParams();

        if (isDeliveryMode) {
            layoutParams.setMarginStart(getResources().getDimensionPixelOffset(com.pelrolia.sdk.R.dimen.dp_8));
            layoutParams.setMarginEnd(getResources().getDimensionPixelOffset(com.pelrolia.sdk.R.dimen.dp_8));
            manualLabel.setMarginStart(getResources().getDimensionPixelOffset(com.pelrolia.sdk.R.dimen.dp_8));
            manualLabel.setMarginEnd(getResources().getDimensionPixelOffset(com.pelrolia.sdk.R.dimen.dp_8));
            tvManualSubmit.setTextSize(AndroidUtils.pxToSp(getResources().getDimensionPixelSize(com.pelrolia.sdk.R.dimen.sp_12), hostContext));
            etManualStore.setTextSize(AndroidUtils.pxToSp(getResources().getDimensionPixelSize(com.pelrolia.sdk.R.dimen.sp_14), hostContext));
        } else {
            layoutParams.setMarginStart(getResources().getDimensionPixelOffset(com.pelrolia.sdk.R.dimen.dp_8));
            layoutParams.setMarginEnd(getResources().getDimensionPixelOffset(com.pelrolia.sdk.R.dimen.dp_8));
            manualLabel.setMarginStart(getResources().getDimensionPixelOffset(com.pelrolia.sdk.R.dimen.dp_8));
            manualLabel.setMarginEnd(getResources().getDimensionPixelOffset(com.pelrolia.sdk.R.dimen.dp_8));
            tvManualSubmit.setTextSize(AndroidUtils.pxToSp(getResources().getDimensionPixelSize(com.pelrolia.sdk.R.dimen.sp_12), hostContext));
        }
        llManualInputContainer.setLayoutParams(layoutParams);
        tvManualStoreLabel.setLayoutParams(manualLabel);

    }

    private void hideBanner() {
        rvBanner.setVisibility(View.GONE);
    }

    /**
     * Logs the user's answer to the location popup only while the map is showing, using the
     * current grant state.
     */
    private void notifyLocationPopup() {
        if (mapFragment != null && mapFragment.isAdded() && mapFragment.isVisible()) {
            if (PermissionHelper.isGranted(requireActivity(),
                    PermissionConstant.PermissionType.LOCATION)) {
                driveThruViewModel.logLocationPopup(3, "ClickedOnOk", "ViewLocationPopup");
            } else {
                driveThruViewModel.logLocationPopup(3, "ClickedOnDontAllow", "ViewLocationPopup");
            }
        }
    }

    private void observeLocations() {
        driveThruViewModel.loadAddresses().observe(getViewLifecycleOwner(), this::onLocationsLoaded);
    }

    private void handleNoInternet(StatusMessage message) {
        if ("NO_INTERNET_ERROR".equalsIgnoreCase(message.getErrorType())) {
            callbacks.onNoInternet();
        }
    }

    /**
     * Empties both fields, their suggestion lists and the selection before the cities reload.
     */
    private void clearSelection() {
        etCityAuto.clearText();
        etStoreAuto.clearText();
        etStoreAuto.setAutoCompleteList(null);
        etCityAuto.setAutoCompleteList(null);
        clearSelectedStore();
    }


    /**
     * Fetches a new session after a country switch outside checkout and waits for its status in
     * onMenuConfigResult.
     */
    public void startUserSession() {
        SessionManager.getInstance().fetchSession(true, "");
        SessionManager.getInstance().getSessionLive().observe(getViewLifecycleOwner(), this::onMenuConfigResult);
    }


    /**
     * Success shows the menu progress dialog; failure hides it, reports no-internet, stops
     * observing the session and reloads the cities from an empty selection.
     */
    public final void onMenuConfigResult(StatusMessage message) {
        if (message.isSuccess()) {
            showMenuProgressDialog();
        } else {
            hideMenuProgressDialog();
            handleNoInternet(message);
            SessionManager.getInstance().getSessionLive().removeObservers(getViewLifecycleOwner());
            clearSelection();
            showProgressDialog();
            driveThruViewModel.loadPickupLocations();
            driveThruViewModel.getUserProfileUpdatedData().observe(getViewLifecycleOwner(), this::onUserProfileUpdated);

        }
    }

    @Override
    public void onDropDownTapped() {
        driveThruViewModel.changeClickedFirebaseEvent("ChangeCountryOnPickup", "ClickOnChangeCountry");
        if (SessionManager.getInstance().getDataManager().getConfig() != null) {
            showCountryPicker();
        }
    }

    @Override
    public void onDropDownDismissed() {

    }

    /**
     * Passes the country list from config and whether the cart has items; the chosen country goes
     * to switchCountry.
     */
    private void showCountryPicker() {
        FragmentActivity activity = getActivity();
        String title = getString(R.string.select_country);
        String message = getString(R.string.pickup_des_country_change);
        String doneText = getString(R.string.done);
        List countryValidations = SessionManager.getInstance().getDataManager().getConfig().getConfigData().getContrySpecificValidation();
        List<CartTable> items = cartItems;
        boolean hasCartItems = items != null && items.size() > 0;
        CartDialogs.showCountrySelectionDialog(activity, title, message, doneText, countryValidations, hasCartItems,
                true, false, false, false, this::switchCountry);
    }

    /**
     * The country code is upper-cased before the request, and the result goes to
     * onCountrySwitched.
     */
    private void switchCountry(CountrySpecificValidation validation) {
        showProgressDialog();
        driveThruViewModel.switchCountry(validation.getCountry().toUpperCase())
                .observe(getViewLifecycleOwner(), model -> onCountrySwitched(validation, model));
    }

    /**
     * Logs the change with the view model's default country and the chosen one before applying it
     * and rebuilding the tabs.
     */
    private void onCountrySwitched(CountrySpecificValidation validation, UserModel model) {
        CheckoutViewModel2 viewModel = driveThruViewModel;
        viewModel.changeCountryDoneClickedFirebaseEvent(viewModel.getDefaultCountry(), validation.getCountry(),
                "ChangeCountryOnPickup", "Confirm", false);
        applyCountryChange(validation, model);
        onCountryChangeDone();
    }

    /**
     * On success it forgets the city, saves the new country, updates the flag, tells the host,
     * stops the location flow restarting, then reloads locations and either the menu config
     * (checkout) or a new session. If drive-thru is unavailable in the new country an info dialog
     * sends the user to delivery; otherwise loading state is set. A null model only shows a toast.
     */
    private void applyCountryChange(CountrySpecificValidation validation, UserModel model) {
        hideProgressDialog();
        if (model != null) {
            selectedCityId = -1;
            countryChanged = true;
            SessionManager.getInstance().getPreferences().setCountry(validation.getCountry());
            SessionManager.getInstance().getPreferences().setCountryAr(validation.getCountryAr());
            etCityAuto.setCountryFlag(AppCommonUtils.getCountryFlagUrl(SessionManager.getInstance().getPreferences().getCountry(),
                    SessionManager.getInstance().getPreferences().getCountryAr()));
            callbacks.onCountryChanged();
            // Set before the reload so onCityListEvent does not start fetchCurrentLocation again.
            shouldRequestLocation = false;
            observeLocations();
            if (isForCheckout) {
                driveThruViewModel.prepareMenuConfig();
                driveThruViewModel.getMenuConfigOnCountryChange().observe(getViewLifecycleOwner(), this::onCountryMenuConfig);
            } else {
                startUserSession();
            }
            callbacks.onSessionReset();
            List<CartTable> items = cartItems;
            driveThruViewModel.updateCartState(items != null && items.size() > 0);
            callbacks.onCountryReset();
            if (driveThruViewModel != null && !driveThruViewModel.isDriveThruAvailable()) {
                CartDialogs.showInfoDialog(getActivity(), ProductTextUtils.formatHeading(getString(R.string.drive_through_home)),
                        ProductTextUtils.formatLabel(getString(com.pelrolia.sdk.R.string.drive_through)), getString(R.string.ok),
                        new CartDialogs.ConfirmListener() {
                            @Override
                            public void onPositiveBtnClick() {
                                // Any exception from the reset and navigation is swallowed, so the
                                // dialog callback cannot throw.
                                try {
                                    hideKeyboard();
                                    getViewModel(DriveThruFragment.this).resetSelection();
                                    getCallbacks(DriveThruFragment.this).onSessionReset();
                                    getCallbacks(DriveThruFragment.this).hideStoreMap();
                                    getCallbacks(DriveThruFragment.this).openDelivery(isForCheckoutOf(DriveThruFragment.this),
                                            isForCartOf(DriveThruFragment.this), getDeal(DriveThruFragment.this));
                                } catch (Exception ignored) {
                                }
                            }

                            @Override
                            public void onNegativeBtnClick() {

                            }
                        });
            } else if (driveThruViewModel != null) {
                driveThruViewModel.setLoading(true);
            }
        } else {
            showShortToast(getString(R.string.txt_something_went_wrong));
        }
    }

    /**
     * Only turns on the host's menu loading; the model is not read.
     */
    private void onCountryMenuConfig(MenuConfigModel model) {
        callbacks.showMenuLoading(true);
    }

    /**
     * Host contract for navigation to other order types, the store choice, map hiding, loading
     * state and country or session resets.
     */
    public interface DriveThruCallbacks extends BaseHost {
        void hideStoreMap();
        void trackScreenView(String tag);
        void onDismissRequested();

        void onCountryReset();

        void onCountryChanged();

        void onLocationsReady(int size, Location loc);

        void showMenuLoading(boolean show);

        void openDineIn(boolean isForCheckout, boolean isForCart, boolean isForScan, Deal deal);

        void openCarhop(boolean isForCheckout, boolean isForCart, boolean isForScan, Deal deal);

        void openPickup(boolean isForCheckout, boolean isForCart, boolean isForScan, Deal deal);

        void onSessionReset();

        void openDelivery(boolean isForCheckout, boolean isForCart, Deal deal);

        void onStoreChosen(Store store, boolean isForCheckout, boolean isForCart, Deal deal,
                           AppConstants.ClickType action);

        void onNoInternet();
    }

    @Override
    public void onKeyboardHeightChanged(int heightInPixels, int orientation) {
        Log.i("DriveThruFragment", "onKeyboardHeightChanged in pixels: " + heightInPixels +
                " " + (orientation == Configuration.ORIENTATION_PORTRAIT ? "portrait" : "landscape"));

        if (null != nestedScroll) {
            if (heightInPixels > 0) {
                if (etManualStore.hasFocus()) return;
                clPickupScrollContainer.setPadding(0, 0, 0, heightInPixels);
                nestedScroll.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        nestedScroll.smoothScrollTo(0, (int) llDropDown.getY());
                    }
                }, 100);
            } else {
                clPickupScrollContainer.setPadding(0, 0, 0, AndroidUtils.dpToPx(20, App.getInstance()));
                nestedScroll.smoothScrollTo(0, 0);
            }
        }
    }

    /**
     * Calls setupTabs after a country switch.
     */
    public void onCountryChangeDone() {
        setupTabs();
    }
}
