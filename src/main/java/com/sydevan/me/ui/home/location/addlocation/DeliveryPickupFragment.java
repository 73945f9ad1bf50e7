/*
 * Drives the pickup step of choosing where to order from: the user picks a city and then a store
 * from two autocomplete fields, types a store code, scans a QR code, uses the device location, or
 * picks a store on a child map. Loaded pickup locations, store lists, failures and saved addresses
 * arrive through LiveData on an activity-scoped view model and update the fields, the store list
 * and the proceed button. Pressing proceed fetches the store's menu config and compares it with
 * the stored one; a change with items in the cart first asks the user to drop or review the cart.
 * Only then is the store's address loaded and handed to the host activity through LocationHost.
 * The pickupMode field selects between list, scanner and manual-entry layouts, and permission and
 * activity results are routed back through fixed request codes.
 */
package com.sydevan.me.ui.home.location.addlocation;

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
import android.text.TextWatcher;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.akexorcist.snaptimepicker.SnapTimePickerDialog;
import com.akexorcist.snaptimepicker.TimeRange;
import com.akexorcist.snaptimepicker.TimeValue;
import com.sydevan.gms.location.LocationUtils;
import com.google.android.gms.maps.model.LatLng;
import com.sydevan.me.App;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.hardees.ui.home.location.addlocation.HardeesDeliveryPickupFragment;
import com.sydevan.me.mapbasedstoreselection.ui.MapStoreSelectionFragment;
import com.sydevan.me.ui.ReviewCartDialog;
import com.sydevan.me.ui.adapter.PickupStoreAdapter;
import com.sydevan.me.ui.custonviews.autocomplete.KFCAutoCompleteView;
import com.sydevan.me.ui.home.location.LocationBaseFragment;
import com.sydevan.me.util.AppCommonUtils;
import com.sydevan.me.util.AppConstants;
import com.google.android.material.textfield.TextInputLayout;
import com.torlevex.api.db.entity.address.Address;
import com.torlevex.api.db.entity.cart.CartTable;
import com.torlevex.api.model.ForceStoreOffline;
import com.torlevex.api.model.Time;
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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import t.tc.mtm.slky.cegcp.dialogs.AddressListener;
import t.tc.mtm.slky.cegcp.dialogs.AddressSelectionViewModel;
import t.tc.mtm.slky.cegcp.dialogs.ViewModelFactoryProvider;
import t.tc.mtm.slky.cegcp.dialogs.AndroidUtils;
import t.tc.mtm.slky.cegcp.dialogs.AppLogger;
import t.tc.mtm.slky.cegcp.dialogs.BaseHost;
import t.tc.mtm.slky.cegcp.dialogs.CartDialogs;
import t.tc.mtm.slky.cegcp.dialogs.ResourceCompat;
import t.tc.mtm.slky.cegcp.dialogs.DateUtils3;
import t.tc.mtm.slky.cegcp.dialogs.EcommerceTracker;
import t.tc.mtm.slky.cegcp.dialogs.EventObserver;
import t.tc.mtm.slky.cegcp.dialogs.HomeActionListener;
import t.tc.mtm.slky.cegcp.dialogs.HomeLocationListener;
import app.core.common.shared.support.dialogs.KeyboardHeightObserver;
import app.core.common.shared.support.dialogs.KeyboardHeightProvider;
import t.tc.mtm.slky.cegcp.dialogs.LocationRepo;
import t.tc.mtm.slky.cegcp.dialogs.PermissionHelper;
import app.core.common.shared.support.dialogs.PickupHelper;
import t.tc.mtm.slky.cegcp.dialogs.ProductTextUtils;
import app.core.shared.common.support.dialogs.QrCodeViewModel;
import t.tc.mtm.slky.cegcp.dialogs.ResourceProvider;
import com.torlevex.qr.ui.QRCodeReaderView.CompletionListener;
import app.shared.core.module.common.dialogs.StoreDetailIntent;
import t.tc.mtm.slky.cegcp.dialogs.SessionManager;
import t.tc.mtm.slky.cegcp.dialogs.StatusMessage;
import t.tc.mtm.slky.cegcp.dialogs.StoreOrderUtils;
import app.core.common.shared.support.dialogs.StoreUnavailableDialog;
import t.tc.mtm.slky.cegcp.dialogs.ViewModelFactoryProvider;

public class DeliveryPickupFragment extends LocationBaseFragment implements PickupStoreAdapter.StoreSelectListener,
        HomeActionListener, CartDialogs.ConfirmListener, HomeLocationListener, KeyboardHeightObserver,
        QRCodeReaderView.ScanListener, KFCAutoCompleteView.AutoCompleteListener {
    /**
     * Bundle key for the checkout flag; the other argument keys are written as literals in
     * newInstance and must match those read in onCreate.
     */
    public static String isForCheckoutKey = "isForCheckout";
    /**
     * Created in onCreate so it already exists when setupStoreList attaches it to rvStores in
     * onViewCreated.
     */
    public PickupStoreAdapter storeAdapter;
    /**
     * Obtained with the activity as owner, so it is shared with whatever else in the activity asks
     * for the same class; the qr view model is scoped to this fragment only.
     */
    public AddressSelectionViewModel viewModel;
    public QrCodeViewModel qrViewModel;
    public PickupHelper pickupHelper;
    public LocationHost host;
    /**
     * The three flags and the deal are read from the arguments in onCreate and are passed
     * unchanged to every host navigation call.
     */
    public boolean isForCheckout;
    public boolean isForCart;
    public Deal deal;
    public boolean isForScan;
    /**
     * A separate copy of the loaded locations, used only for searching a typed store code in the
     * manual submit branch; pickupLocationList backs the city field instead.
     */
    public List<PickupLocation> locationResults;
    public List<PickupLocation> pickupLocationList;
    public LocationUtils locationUtils;
    public Context hostContext;
    public List<CartTable> cartItems;
    /**
     * The store the proceed button acts on. Cleared by clearStoreSelection, a country change or an
     * empty store list; set by the list, the autocomplete, a scan pair match or applyStoreAndCity.
     */
    public Store selectedStore;
    /**
     * Written by isInTimeSlot with the first slot that contains the picked time, and read right
     * after that call in the time picker listener to format the closed-from and closed-to times.
     */
    public Time selectedTime;
    /**
     * Set only by selectCity; selectStore reads its city name, so a city must be chosen before a
     * non-null store.
     */
    public PickupLocation selectedLocation;
    public boolean isCarhopMode = false;
    /**
     * Gates requestLocation. Cleared on a country change so loading new locations does not trigger
     * a location lookup, and set again whenever the user taps a use-my-location control.
     */
    public boolean canRequestLocation = true;
    /**
     * Only when true does a resolved nearest store fill the fields and record a serviceability
     * result.
     */
    public boolean isUsingMyLocation = false;
    public boolean isPendingLocation;
    public boolean isStoreSearchActive = false;
    /**
     * Event time of the last disabled-tab toast, in the same uptime milliseconds as
     * MotionEvent.getEventTime.
     */
    public long lastClickTime = 0L;
    /**
     * -1 means no city chosen. Otherwise it is the city id that is reselected once locations
     * arrive, and the city given to the map fragment.
     */
    public int selectedCityId = -1;
    /**
     * Held so the no-store dialog is shown at most once at a time; the dismiss button clears it.
     */
    public Dialog noStoreDialog;
    public String guidelineUrl = "";
    /**
     * Layout mode: 1 is the city and store list, 2 is the QR scanner, 3 is manual code entry
     * reached from the scanner, and 4 is the list reached from the scanner's select-from-list
     * action.
     */
    public int pickupMode;
    /**
     * Passed to the map fragment when it reselects or resets, once a country switch has happened
     * in this fragment.
     */
    public boolean isCountryChanged = false;
    public MapStoreSelectionFragment storeMapFragment;
    /**
     * Reports keyboard height to onKeyboardHeightChanged; it is attached in onResume, detached in
     * onPause and closed in onDestroyView.
     */
    public KeyboardHeightProvider mapHelper;
    /**
     * Set when the cart is dropped before the store address is loaded; onAddressSaved consumes it
     * and then clears the cart.
     */
    public boolean isPendingSubmit;
    /**
     * Shared by every disabled order-mode control; it swallows touches and shows the not-available
     * toast.
     */
    public final View.OnTouchListener disabledTouchListener = (view, event) -> {
       return onTouchDisabledTab(view,event);
    };

    /**
     * Feeds the store list from the view model. An empty or null list shows the no-store dialog
     * and clears the current selection, so proceed cannot act on a stale store.
     */
    private void submitStores(Event event) {
        if (event != null && !event.isAlreadyHandled()) {
            List data = (List) event.getData();
            storeAdapter.submitList(data);
            if (data == null || data.size() == 0) {
                showNoStoreDialog();
                clearStoreSelection();
            }
        }
    }

    /**
     * Stores the view model's header text in the inherited previousSubTypeName, which the
     * invalid-store error of the manual submit path later displays.
     */
    private void setLocationLabel(String text) {
        previousSubTypeName = text;
    }

    /**
     * With location permission held, loading locations also starts a location lookup, which keeps
     * the progress dialog up until the nearest store resolves; without it the dialog is hidden
     * here. Both lists are replaced, not appended, and a remembered city id is reselected in the
     * refreshed city field.
     */
    private void onPickupLocationsLoaded(Event event) {
        if (event == null || event.isAlreadyHandled()) return;
        List data = (List) event.getData();
        if (PermissionHelper.hasPermission(getActivity(), PermissionConstant.PermissionType.LOCATION)) {
            requestLocationIfPermitted();
        } else {
            hideProgressDialog();
        }
        pickupLocationList.clear();
        this.locationResults = new ArrayList<>(data);
        pickupLocationList.addAll(data);
        etCityAuto.setAutoCompleteList(new ArrayList<>(pickupLocationList));
        if (selectedCityId != -1) {
            etCityAuto.selectByLocationId(selectedCityId);
        }
    }

    /**
     * Maps failure codes to dialogs: 411 opens an oops dialog whose positive button resets the
     * host selection, 409 opens one whose negative button does, and every other code goes to the
     * inherited handleFailure. A null payload only hides progress.
     */
    private void onFailure(Event event) {
        if (event == null || event.isAlreadyHandled()) return;
        hideProgressDialog();
        FailureResponse failure = (FailureResponse) event.getData();
        if (failure != null) {
            if (failure.getCode() == 411) {
                showLocationErrorDialog(failure.getMessage());
            } else if (failure.getCode() == 409) {
                showConflictDialog(failure.getMessage());
            } else {
                handleFailure(failure);
            }
        }
    }

    /**
     * Unlike the other event handlers, this one does not check isAlreadyHandled; it asks the view
     * model to clear the address event once it has used it.
     */
    private void onAddressSaved(Event event) {
        if (event == null) return;
        PrefManager.getInstance().saveDeepLinkDetails("");
        hideProgressDialog();
        // The pending flag is reset before the cart is cleared, so one saved address clears the
        // cart only once.
        if (isPendingSubmit) {
            isPendingSubmit = false;
            resetSavedAddress();
        }
        // Does nothing unless both the address and selectedStore are non-null; see
        // applyAddressToStore.
        applyAddressToStore((Address) event.getData());
        viewModel.clearAddressEvent();
    }

    private void onUserProfileUpdated(List list) {
        hideProgressDialog();
    }

    /**
     * A success status only shows the menu progress dialog. A failure hides it, reports a
     * no-internet message to the host, and removes every network-state observer held by this
     * view's lifecycle, so later status changes no longer reach here until syncNetworkState
     * registers again. The fields are then cleared and the locations reloaded.
     */
    private void onNetworkState(StatusMessage status) {
        if (status.isSuccess()) {
            showMenuProgressDialog();
            return;
        }
        hideMenuProgressDialog();
        handleNetworkError(status);
        SessionManager.getInstance().getNetworkState().removeObservers(getViewLifecycleOwner());
        resetSearchFields();
        showProgressDialog();
        viewModel.loadPickupLocations();
        // Registered here rather than in initViewModel; its callback only hides the progress
        // dialog shown above.
        viewModel.getUserProfileUpdatedData()
                .observe(getViewLifecycleOwner(), list -> onUserProfileUpdated(list));
    }

    //region Type Selection
    @BindView(R.id.rg_del_type)
    RadioGroup rgDelType;
    @BindView(R.id.rb_pickup)
    RadioButton rbPickup;
    @BindView(R.id.rb_delivery)
    RadioButton rbDelivery;
    @BindView(R.id.tv_delivery_type_label)
    AppCompatTextView tvDeliveryTypeLabel;
    @BindView(R.id.ll_type_pickup)
    ConstraintLayout llTypePickup;
    //endregion
    @BindView(R.id.rv_banner)
    RecyclerView rvBanner;
    @BindView(R.id.ll_drop_down)
    ConstraintLayout llDropDown;
    @BindView(R.id.cl_pickup_scroll_container)
    ConstraintLayout clPickupScrollContainer;
    @BindView(R.id.cl_pickup_container)
    ConstraintLayout clPickupContainer;
    @BindView(R.id.cl_pickup_delivery_container)
    protected ConstraintLayout cl_pickup_delivery_container;
    @BindView(R.id.cl_manual_container)
    ConstraintLayout clManualContainer;
    @BindView(R.id.ll_manual_input_container)
    LinearLayout llManualInputContainer;
    @BindView(R.id.tv_manual_store_label)
    TextView tvManualStoreLabel;
    @BindView(R.id.et_manual_store)
    protected AppCompatEditText etManualStore;
    @BindView(R.id.tv_manual_submit)
    protected AppCompatTextView tvManualSubmit;
    @BindView(R.id.et_city_auto)
    protected KFCAutoCompleteView etCityAuto;
    @BindView(R.id.qr_code_view)
    protected QRCodeReaderView qrCodeView;
    @BindView(R.id.rb_pickup_carhop)
    protected AppCompatRadioButton rbPickupCarhop;
    @BindView(R.id.rb_pickup_pickup)
    protected AppCompatRadioButton rbPickupPickup;
    @BindView(R.id.rb_dine_in)
    protected RadioButton rbDineIn;
    @BindView(R.id.tv_store_pickup_title)
    protected AppCompatTextView tvStorePickupTitle;
    @BindView(R.id.tv_store_pickup_subtitle)
    protected AppCompatTextView tvStorePickupSubtitle;
    @BindView(R.id.tv_store_detail_title)
    protected AppCompatTextView tvStoreDetailTitle;
    @BindView(R.id.btn_pickup_proceed)
    protected AppCompatButton btnPickupProceed;
    @BindView(R.id.et_store_auto)
    public KFCAutoCompleteView etStoreAuto;
    @BindView(R.id.rv_stores)
    protected RecyclerView rvStores;
    @BindView(R.id.tv_delivery_instructions)
    protected AppCompatEditText tvDeliveryInstructions;
    @BindView(R.id.til_delivery_instructions)
    protected TextInputLayout tilDeliveryInstructions;
    @BindView(R.id.tv_pickup_delivery_instruction_helper)
    protected AppCompatTextView tvPickupDeliveryInstructionHelper;
    @BindView(R.id.tv_pickup_delivery_instruction_max_counter)
    protected AppCompatTextView tvPickupDeliveryInstructionMaxCounter;
    @BindView(R.id.v_pickup_delivery_instruction_anchor)
    View vPickupDeliveryInstructionAnchor;
    @BindView(com.clevertap.android.pushsdk.R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.frame_storemap_container)
    FrameLayout mapViewContainer;
    @BindView(R.id.frame_use_scan_qr)
    protected FrameLayout frameUseScanQr;
    /**
     * Argument keys must match those read in onCreate, including the capitalised "IsForScan".
     */
    public static DeliveryPickupFragment newInstance(boolean isForCheckout, boolean isForCart, boolean isForScan, Deal deal) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(isForCheckoutKey, isForCheckout);
        bundle.putBoolean("isForCart", isForCart);
        bundle.putBoolean("IsForScan", isForScan);
        bundle.putParcelable("deal", deal);
        DeliveryPickupFragment fragment = new DeliveryPickupFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_delivery_pickup;
    }

    /**
     * The order matters: initViewModel must run before setupStoreList, which reads viewModel and
     * may start the scanner, and before applyAddressConfig and the map helpers, which also use it.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setSoftInputAdjust();
        initViewModel();
        setupStoreList();
        initDeliveryInstructions();
        observeCartItems();
        applyAddressConfig();
        setupPickupDefaults();
        initMapHelper();
        updateMapSwitchVisibility();
        // Records PICKUP as the current mode and saves whatever store is selected at this point.
        savePickupType();
        AndroidUtils.disableTextSelection(etManualStore);
    }

    /**
     * The main view model comes from a factory built on a fresh LocationRepo and is shared with
     * the activity; its LiveData observers use the view lifecycle, so they are removed with the
     * view and registered again on the next onViewCreated.
     */
    public void initViewModel() {
        ViewModelFactoryProvider viewModelFactory = new ViewModelFactoryProvider(new LocationRepo(SessionManager.getInstance()));
        viewModel = new ViewModelProvider(getActivity(), viewModelFactory).get(AddressSelectionViewModel.class);
        qrViewModel = new ViewModelProvider(this, ViewModelFactoryProvider.getInstance().getQrViewModelFactory())
                .get(QrCodeViewModel.class);
        observeQrViewModel();
        viewModel.captureCurrentScreen(getActivity(), DeliveryPickupFragment.class.getSimpleName());
        viewModel.fireScreenViewCustomEvent(DeliveryPickupFragment.class.getSimpleName());

        viewModel.getHeaderText().observe(getViewLifecycleOwner(), s -> setLocationLabel(s));
        viewModel.getPickupLocationsLiveData().observe(getViewLifecycleOwner(), event -> onPickupLocationsLoaded(event));
        viewModel.getFailureResponseLiveData().observe(getViewLifecycleOwner(), event -> onFailure(event));
        viewModel.getStoreAddressEventLiveData().observe(getViewLifecycleOwner(), event -> onAddressSaved(event));
        viewModel.getStoreListLiveData().observe(getViewLifecycleOwner(), event -> submitStores(event));
    }
    /**
     * Fails fast when the host activity does not implement LocationHost, since most user actions
     * end in a host call.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        hostContext = context;
        if (context instanceof LocationHost) {
            host = (LocationHost) context;
        } else {
            throw new IllegalStateException("Host must implement ILocationFragment");
        }
    }

    /**
     * Wires the list and both autocomplete fields to this fragment. initPickupMode runs here, so
     * arguments from onCreate decide whether the first layout is the scanner or the list.
     */
    public void setupStoreList() {
        rvStores.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvStores.setAdapter(storeAdapter);
        rvStores.setVisibility(View.GONE);
        hideBanner();
        initPickupMode();
        etCityAuto.setSelectionListener(etCityAuto.getId(), this);
        etStoreAuto.setSelectionListener(etStoreAuto.getId(), this);
        etCityAuto.setCountryFlag(AppCommonUtils.getCountryFlagUrl(
                SessionManager.getInstance().getPreferences().getCountry(),
                SessionManager.getInstance().getPreferences().getCountryAr()));
        // The scan-QR entry point shows only when the view model reports delivery as available.
        frameUseScanQr.setVisibility(viewModel.isDeliveryAvailable() ? View.VISIBLE : View.GONE);

        tvDeliveryInstructions.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // With a store chosen and some instruction text, proceed gets the enabled
                // drawable. Otherwise it is still enabled but with the highlight colour, so
                // proceed stays pressable either way.
                if (selectedStore != null && s.length() > 0) {
                    enableProceedButton();
                } else {
                    highlightProceed();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                tilDeliveryInstructions.setError(null);
            }
        });

        etManualStore.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // Typing any character shows the submit action with its submit label; clearing the
            // text hides it again.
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
     * Resets the screen to the list layout: hides the scanner, clears both fields and re-enables
     * manual entry. Modes 1, 3 and 4 all hide the manual container and banner, and mode 3 also
     * focuses the code field.
     */
    public void setupViews() {
        clPickupContainer.setBackgroundColor(ResourceCompat.getColor(hostContext, R.color.colorBlueBackground));
        qrCodeView.setVisibility(View.GONE);
        tvStorePickupTitle.setVisibility(View.VISIBLE);
        llDropDown.setVisibility(View.VISIBLE);
        etStoreAuto.clearSelection();
        etStoreAuto.setAutoCompleteList(null);
        etCityAuto.clearSelection();
        llDropDown.setVisibility(View.VISIBLE);
        btnPickupProceed.setVisibility(View.VISIBLE);
        etManualStore.setEnabled(true);
        etManualStore.setFocusable(true);
        etManualStore.setFocusableInTouchMode(true);
        // Stopping the scanner here keeps the camera from running behind the list layout when
        // leaving modes 2 or 3.
        qrCodeView.stopScanner();
        if(pickupMode == 1){
            clManualContainer.setVisibility(View.GONE);
            rvBanner.setVisibility(View.GONE);
        } else if(pickupMode == 3){
            clManualContainer.setVisibility(View.GONE);
            rvBanner.setVisibility(View.GONE);
            focusManualInput();
        }else if(pickupMode == 4){
            clManualContainer.setVisibility(View.GONE);
            rvBanner.setVisibility(View.GONE);
        }
        // Height 0 pairs with WRAP_CONTENT set in showQrScanner; the two layouts toggle the scroll
        // view's height between these values.
        ViewGroup.LayoutParams params = nestedScroll.getLayoutParams();
        params.height = 0;
        nestedScroll.setLayoutParams(params);
        applyManualInputLayout(false);
        // The field anchors are refreshed after the layout changes above, so the drop-downs open
        // at the fields' new positions.
        etCityAuto.refreshAnchor();
        etStoreAuto.refreshAnchor();
        clManualSelectionView.setVisibility(View.GONE);
    }
    /**
     * The keyboard is requested 200 ms after focus, so it opens once the field has focus.
     */
    public void focusManualInput() {
        etManualStore.requestFocus();
        etManualStore.setCursorVisible(true);
        etManualStore.postDelayed(new Runnable() {
            @Override
            public void run() {
                showKeyboard();
            }
        }, 200L);
    }
    /**
     * Used when the submit action currently reads as change; it reopens the locked field for a new
     * code.
     */
    public void resetManualInput() {
        etManualStore.setText(null);
        etManualStore.setEnabled(true);
        focusManualInput();
        tvManualSubmit.setVisibility(View.GONE);
    }
    @BindView(R.id.mapViewContainer)
    ConstraintLayout switchMapView;
    private void savePickupType() {
        PrefManager.getInstance().saveCurrentMode("PICKUP");
        viewModel.saveStore(selectedStore);
    }

    /**
     * Shows the map switch and turns on store filtering in the store field together, both
     * following viewModel.isMapEnabled.
     */
    public void updateMapVisibility() {
        boolean showSwitch = viewModel.isMapEnabled();
        etStoreAuto.setFilterEnabled(showSwitch);
        if (showSwitch) {
            switchMapView.setVisibility(View.VISIBLE);
        } else {
            switchMapView.setVisibility(View.GONE);
        }
    }

    /**
     * Same switch rule as updateMapVisibility without touching the filter, and it also hides the
     * map container so the screen starts on the list.
     */
    private void updateMapSwitchVisibility() {
        if (viewModel.isMapEnabled()) {
            switchMapView.setVisibility(View.VISIBLE);
        } else {
            switchMapView.setVisibility(View.GONE);
        }
        mapViewContainer.setVisibility(View.GONE);
    }

    /**
     * Resizes the window for the keyboard so the instructions and manual fields can stay visible
     * above it.
     */
    private void setSoftInputAdjust() {
        if (getActivity() != null && getActivity().getWindow() != null) {
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
    }
    private void requestLocationIfPermitted() {
        if (PermissionHelper.hasPermission(getActivity(), PermissionConstant.PermissionType.LOCATION)) {
            requestLocation();
        }
    }

    /**
     * Permission is checked with request code 100; its result reaches onPermissionGranted or
     * onPermissionDenied with that code.
     */
    public void requestLocation() {
        if (canRequestLocation) {
            locationUtils = new LocationUtils(getActivity());
            PermissionHelper.checkPermission(getActivity(), PermissionConstant.PermissionType.LOCATION, 100, this);
        }
    }

    // Shows a toast for a disabled order mode, at most once per 300 ms
    private boolean onTouchDisabledTab(View view, MotionEvent event) {
        // Only the release of a touch counts. Example: releases at 1000 ms and 1200 ms give one
        // toast, since 200 is not over 300, while a third at 1350 ms gives another.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (event.getEventTime() - lastClickTime > 300L) {
                showShortToast(ResourceProvider.Companion.getInstance(App.getContext()).getString(R.string.order_mode_not_available));
                lastClickTime = event.getEventTime();
            }
        }
        // Returning true consumes every touch, so a disabled control never receives a click.
        return true;
    }

    /**
     * Compares the stored price config with the one returned for the selected store. When both are
     * non-blank and differ, case ignored, and the cart has items, the review-cart dialog takes
     * over. When both are non-blank and either match or the cart is empty, the menu config is
     * saved and the store address loaded. If either one is blank the callback does nothing
     * further.
     */
    private void checkMenuConfigChange(MenuConfigModel menu) {
        PriceConfigModel currentConfig = viewModel.getPriceConfigApi();
        // Example: a stored config "A", a new "a" and three cart items count as equal, so the
        // address loads directly; "A" against "B" opens the review dialog instead.
        viewModel.hitMenuConfigApi(selectedStore.getStoreId(), "PICKUP")
                .observe(getViewLifecycleOwner(), new EventObserver<Event<PriceConfigModel>>() {
                    @Override
                    public void onChanged(Event<PriceConfigModel> event) {
                        PriceConfigModel newConfig = event.getData();
                        if (currentConfig != null && !ProductTextUtils.isBlank(currentConfig.getPriceConfig())
                                && newConfig != null && !ProductTextUtils.isBlank(newConfig.getPriceConfig())) {
                            if (!currentConfig.getPriceConfig().equalsIgnoreCase(newConfig.getPriceConfig())
                                    && cartItems != null && cartItems.size() > 0) {
                                confirmCartChange(false, menu);
                                return;
                            }
                            viewModel.saveMenuConfigDetailApi(menu);
                            showProgressDialog();
                            viewModel.loadStoreAddress(selectedStore, 1, locationSource);
                        }
                    }
                });
    }
    /**
     * Called when the menu config for a newly chosen country arrives; the config itself is not
     * used, only the refresh it triggers.
     */
    public final void onMenuConfigChanged(MenuConfigModel menu) {
        handleOrderModeRefresh();
    }

    /**
     * Clears the cart through the view model; reached only from onAddressSaved after a confirmed
     * cart drop.
     */
    private void resetSavedAddress() {
        viewModel.clearCart(true);
    }
    /**
     * Reported with each store address load; it switches to "UseMyLocation" once a nearest store
     * resolves and is never set back in this class.
     */
    public String locationSource = "manual";

    /**
     * A null user means the country switch failed and only a toast is shown. Otherwise the chosen
     * city and store are forgotten, the new country and its flag are stored, the host drops its
     * store and country state, and location requests are disabled before the view model reloads
     * for the new country.
     */
    private void onCountryChanged(CountrySpecificValidation country, UserModel user) {
        hideProgressDialog();
        if (user != null) {
            selectedCityId = -1;
            selectedStore = null;
            isCountryChanged = true;
            SessionManager.getInstance().getPreferences().setCountry(country.getCountry());
            SessionManager.getInstance().getPreferences().setCountryAr(country.getCountryAr());
            etCityAuto.setCountryFlag(AppCommonUtils.getCountryFlagUrl(
                    SessionManager.getInstance().getPreferences().getCountry(),
                    SessionManager.getInstance().getPreferences().getCountryAr()));
            host.clearStoreState();
            host.resetCountryState();
            canRequestLocation = false;
            viewModel.changeCountry();
            viewModel.getMenuConfigOnCountryChange()
                    .observe(getViewLifecycleOwner(), menuConfig -> onMenuConfigChanged(menuConfig));
        } else {
            showShortToast(getString(R.string.txt_something_went_wrong));
        }
    }

    /**
     * Back first closes the map overlay if it is showing; only when the map is hidden does the
     * host navigate back.
     */
    private void handleBack() {
        hideKeyboard();
        if (mapViewContainer.getVisibility() == View.VISIBLE) {
            mapViewContainer.setVisibility(View.GONE);
            onMapHidden();
            return;
        }
        host.navigateBack();
    }

    @Override
    public void onNegativeBtnClick() {
        // Records the chosen pickup sub-mode only when the user came through a use-my-location
        // control.
        if (isUsingMyLocation) {
            viewModel.savePreference("UseMyLocation", rbPickupCarhop.isChecked() ? "Pickup(CarHop)" : "Pickup(Store)");
        }
    }
    /**
     * When the camera is neither marked denied nor flagged by isQrScannerActive, the permission is
     * requested again: directly when permanently denied, otherwise through checkPermission. In
     * every other case the camera is closed and the app settings screen opens with code 102, which
     * onActivityResult answers by refreshing the denied flag.
     */
    @Override
    public void onCameraPermissionRequired(boolean isPermanentlyDenied) {
        // isQrScannerActive clears the scan-frame tag as it checks it, so this call also consumes
        // that flag.
        if (!qrViewModel.isCameraPermissionDenied() && !isQrScannerActive()) {
            if (isPermanentlyDenied) {
                PermissionHelper.requestPermission(getActivity(), PermissionConstant.PermissionType.CAMERA, 101);
                return;
            }
            PermissionHelper.checkPermission(getActivity(), PermissionConstant.PermissionType.CAMERA, 101, this);
            return;
        }
        if (qrCodeView != null) {
            qrCodeView.closeCamera();
        }
        Intent navigateToAppSettings = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
        Uri uri = Uri.fromParts("package", getActivity().getPackageName(), null);
        navigateToAppSettings.setData(uri);
        startActivityForResult(navigateToAppSettings, 102);
    }

    @Override
    public void onPositiveBtnClick() {
        gotoSettings();
    }

    /**
     * Tags the switch with MapView or ListView according to whether the map fragment is on screen,
     * then asks the host to open the chosen mode. The sibling fragment is popped even when the
     * type matches none of the four cases.
     */
    @Override
    public void onTypeSelected(String selectedType) {
        hideKeyboard();
        String viewType = (storeMapFragment != null && storeMapFragment.isAdded() && storeMapFragment.isVisible())
                ? "MapView" : "ListView";
        switch (selectedType) {
            case "DELIVERY":
                viewModel.saveAddressPair("DELIVERY", viewType);
                host.openDelivery(isForCheckout, isForCart, deal);
                break;
            case "DRIVETHRU":
                viewModel.saveAddressPair("DRIVETHRU", viewType);
                host.openDriveThru(isForCheckout, isForCart, false, deal);
                break;
            case "DINEIN":
                viewModel.saveAddressPair("DINEIN", viewType);
                host.openDineIn(isForCheckout, isForCart, false, deal);
                break;
            case "CARHOP":
                viewModel.saveAddressPair("CARHOP", viewType);
                host.openCarhop(isForCheckout, isForCart, false, deal);
                break;
        }
        host.popFragmentByTag(HardeesDeliveryPickupFragment.class.getSimpleName());
    }

    /**
     * Ignored when the view is gone, no location came back, or the scanner layout (mode 2) is
     * showing; each of these also hides the progress dialog.
     */
    @Override
    public void onLocationReceived(Location location) {
        if (getActivity() == null || getView() == null || location == null || pickupMode == 2) {
            hideProgressDialog();
            return;
        }
        // Updates are stopped before the lookup so one tap produces one nearest-store request.
        LocationUtils.Companion.getInstance(getActivity()).stopLocationUpdates();
        showProgressDialog();
        viewModel.findNearestStore(location.getLatitude(), location.getLongitude())
                .observe(getViewLifecycleOwner(), event -> onLocationResolved(location, event));
    }

    /**
     * Copies the address entity id onto the store and hands both to the host with the given click
     * type; nothing happens unless both are non-null.
     */
    public void updateStoreAddress(Address address, Store store, AppConstants.ClickType clickType) {
        if (address != null && store != null) {
            this.clickType = clickType;
            store.setId(address.getEntityId());
            host.onStoreSelected(store, isForCheckout, isForCart, deal, clickType);
        }
    }
    /**
     * Same hand-off as updateStoreAddress for the current selectedStore, but it also saves the
     * address for that store and reuses the click type recorded by the cart dialogs.
     */
    private void applyAddressToStore(Address address){
        if(address != null && selectedStore != null){
            selectedStore.setId(address.getEntityId());
            viewModel.saveAddressForStore(address, selectedStore, isForCheckout, isForCart);
            host.onStoreSelected(selectedStore, isForCheckout, isForCart ,deal, clickType);
        }
    }
    /**
     * Serviceable means a nearest store came back, both its city and area ids are non-zero, and
     * both fields show a selection after applyNearestStore; anything else records
     * IsNotServiceable. Example: a store with area id 0 shows the no-store dialog even though a
     * store was found. A failed or empty result shows the server message, or a generic error when
     * that is blank.
     */
    public final void onLocationResolved(Location location, Event event) {
        hideProgressDialog();
        if (event == null || event.isAlreadyHandled()) {
            return;
        }
        Result result = (Result) event.getData();
        if (result.isSuccessful()) {
            NearestStore nearestStore = (NearestStore) result.getData();
            if (nearestStore != null) {
                if (isUsingMyLocation) {
                    applyNearestStore(nearestStore);
                    viewModel.setSelectedStore(selectedStore, "" + nearestStore.getStoreId());
                    if (nearestStore.getCityId() != 0
                            && nearestStore.getAreaId() != 0
                            && !ProductTextUtils.isBlank(etCityAuto.getSelectedText())
                            && !ProductTextUtils.isBlank(etStoreAuto.getSelectedText())) {
                        viewModel.saveLocationDetails(5, "IsServiceable", true,
                                new LatLng(location.getLatitude(), location.getLongitude()), "Pickup(Store)");
                    } else {
                        showNoStoreDialog();
                        viewModel.saveLocationDetails(5, "IsNotServiceable", true,
                                new LatLng(location.getLatitude(), location.getLongitude()), "Pickup(Store)");
                    }
                }
                // Set whenever a nearest store is returned, even when the lookup did not come from
                // the use-my-location controls.
                locationSource = "UseMyLocation";
            } else {
                if (!ProductTextUtils.isBlank(result.getMsg())) {
                    showShortToast(result.getMsg());
                } else {
                    showShortToast(ResourceProvider.Companion.getInstance(App.getContext()).getString(R.string.txt_something_went_wrong));
                }
                viewModel.saveLocationDetails(5, "IsNotServiceable", true,
                        new LatLng(location.getLatitude(), location.getLongitude()), "Pickup(Store)");
            }
        } else {
            if (!ProductTextUtils.isBlank(result.getMsg())) {
                showShortToast(result.getMsg());
            } else {
                showShortToast(ResourceProvider.Companion.getInstance(App.getContext()).getString(R.string.txt_something_went_wrong));
            }
        }
    }

    /**
     * Only the exact no-internet message, case ignored, reaches the host; other failures produce
     * nothing here.
     */
    private void handleNetworkError(StatusMessage statusMessage) {
        if ("NO_INTERNET_ERROR".equalsIgnoreCase(statusMessage.getMessage())) {
            host.onNoInternet();
        }
    }
    /**
     * Records the location permission popup outcome only while the map fragment is on screen,
     * reading the current permission state.
     */
    private void trackLocationPopupResult() {
        if (storeMapFragment != null && storeMapFragment.isAdded() && storeMapFragment.isVisible()) {
            if (PermissionHelper.hasPermission(requireActivity(), PermissionConstant.PermissionType.LOCATION)) {
                viewModel.saveOrderDetails(1, "ClickedOnOk", "ViewLocationPopup");
            } else {
                viewModel.saveOrderDetails(1, "ClickedOnDontAllow", "ViewLocationPopup");
            }
        }
    }
    /**
     * Triggers a network check and observes the result; onNetworkState removes the observer after
     * a failure, so this must be called again to watch once more.
     */
    public void syncNetworkState() {
        SessionManager.getInstance().checkNetworkState(true, "");
        SessionManager.getInstance().getNetworkState().observe(getViewLifecycleOwner(), networkState -> onNetworkState(networkState));
    }
    /**
     * Picked from the store list: the selection is stored and the view model filters the adapter's
     * stores around that position.
     */
    @Override
    public void onStoreSelected(Store selected, int position) {
        selectedStore = selected;
        viewModel.filterStores(storeAdapter.getStores(), position, "STORE");
    }

    /**
     * Stops the camera and detaches the keyboard observer while paused; onResume reverses both.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (qrCodeView != null) {
            qrCodeView.stopScanner();
        }
        if (mapHelper != null) {
            mapHelper.setKeyboardHeightObserver(null);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The scanner restarts only if its view was visible when the fragment paused, so the list
        // layout never starts the camera.
        if (qrCodeView.getVisibility() == View.VISIBLE && viewModel != null) {
            qrCodeView.startScanner(getActivity(), qrViewModel.isCameraPermissionDenied(),
                    AppCommonUtils.buildAppConfigParams(qrViewModel.getDefaultCountry(), "kfcksa"));
        }
        if (mapHelper != null) {
            mapHelper.setKeyboardHeightObserver(this);
        }
    }

    /**
     * Releases the keyboard provider, location updates, scanner and field state tied to this view;
     * the view model and its observers outlive it only as far as their owners do.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mapHelper != null) {
            mapHelper.close();
        }
        LocationUtils.Companion.getInstance(getActivity()).stopLocationUpdates();
        qrCodeView.release();
        etStoreAuto.reset();
        etCityAuto.reset();
    }

    @Override
    public void showQrDialog(String title, String message, String yesBtn, String noBtn, QRCodeReaderView.DialogListener listener) {
        CartDialogs.showConfirmDialog(getContext(), title, message, yesBtn, noBtn, new CartDialogs.ConfirmListener() {
            @Override
            public void onPositiveBtnClick() {
                if (listener != null) {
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
    public void onBackPress() {
        handleBack();
    }

    /**
     * Reads the PICKUP entry of the saved address-type config; the loop does not stop, so with
     * several PICKUP entries the last wins. A disabled STORE sub-type greys its controls and
     * routes their touches to the disabled-tab toast; a disabled CARHOP sub-type hides its
     * controls. Other sub-types are ignored.
     */
    public void applyAddressConfig() {
        AddressTypeConfig pickupConfig = null;
        List<AddressTypeConfig> addressTypeConfigs = PrefManager.getInstance().getAddressTypeConfigs();
        for (AddressTypeConfig config : addressTypeConfigs) {
            if (config.getType().equals("PICKUP")) {
                pickupConfig = config;
            }
        }
        if (pickupConfig != null) {
            for (AddressSubType subType : pickupConfig.getSubType()) {
                switch (subType.getType()) {
                    case "STORE":
                        if (!subType.isEnable()) {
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
                        if (!subType.isEnable()) {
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

    public void setupPickupDefaults() {
    }
    //region Pickup Selection UI
    @BindView(R.id.tv_pickup_carhop_radio_subtitle)
    AppCompatTextView tvPickupCarhopRadioSubtitle;
    @BindView(R.id.tv_pickup_carhop_radio_title)
    AppCompatTextView tvPickupCarhopRadioTitle;
    @BindView(R.id.iv_carhop)
    AppCompatImageView ivCarhop;
    @BindView(R.id.tv_pickup_pickup_radio_subtitle)
    AppCompatTextView tvPickupPickupRadioSubtitle;
    @BindView(R.id.tv_pickup_pickup_radio_title)
    AppCompatTextView tvPickupPickupRadioTitle;
    @BindView(R.id.iv_pickup)
    AppCompatImageView ivPickup;
    //endregion
    @BindView(R.id.btn_use_my_current_location)
    AppCompatTextView btnUseMyCurrentLocation;
    @BindView(R.id.nested_scroll)
    NestedScrollView nestedScroll;

    /**
     * Selects the city by the store's city id and the store field by the store's area id.
     */
    private void applyStoreSelection(Store store) {
        if (etCityAuto != null && store != null) {
            etCityAuto.selectByLocationId(store.getCityId());
        }
        if (etStoreAuto != null && store != null) {
            etStoreAuto.selectByLocationId(store.getAreaId());
        }
    }

    /**
     * Records the selection for analytics even when store is null. A non-null store needs
     * selectedLocation set, filters the list to that one store and shows it. Proceed then depends
     * on carhop: unchecked enables it, checked with instruction text enables it, checked without
     * text highlights it. A null store hides the list and disables proceed.
     */
    public void selectStore(Store store) {
        this.selectedStore = store;
        EcommerceTracker.instance.trackStoreSelectPickup();
        EcommerceTracker.instance.trackStoreSelectionAttempt(viewModel.getSavedAddress(), store, "MANUAL", "PICKUP");
        AndroidUtils.hideKeyboard(getActivity());
        if (store != null) {
            viewModel.setDeliveryCountry(selectedLocation.getCityName());
            List<Store> stores = new ArrayList<>();
            stores.add(store);
            viewModel.filterStores(stores, 0, "STORE");
            tvStoreDetailTitle.setVisibility(View.VISIBLE);
            rvStores.setVisibility(View.VISIBLE);
            if (getActivity() != null && getView() != null && rbPickupCarhop != null) {
                if (!rbPickupCarhop.isChecked()) {
                    enableProceedButton();
                } else if (tvDeliveryInstructions != null && tvDeliveryInstructions.getText() != null
                        && tvDeliveryInstructions.getText().length() > 0) {
                    enableProceedButton();
                } else if (tvDeliveryInstructions != null && tvDeliveryInstructions.getText() != null) {
                    highlightProceed();
                }
            }
        } else {
            tvStoreDetailTitle.setVisibility(View.GONE);
            rvStores.setVisibility(View.GONE);
            btnPickupProceed.setEnabled(false);
        }
    }

    /**
     * Same as applyStoreSelection but keyed from a nearest-store result, whose ids the fields use
     * to select the city and the store.
     */
    private void applyNearestStore(NearestStore nearestStore) {
        if (etCityAuto != null && nearestStore != null) {
            etCityAuto.selectByLocationId(nearestStore.getCityId());
        }
        if (etStoreAuto != null && nearestStore != null) {
            etStoreAuto.selectByLocationId(nearestStore.getAreaId());
        }
    }

    /**
     * selectCity clears any store selection, so it must run before selectStore. The store field's
     * text and list are set afterwards so they are not wiped, and proceed is enabled whatever
     * selectStore decided.
     */
    public void applyPairSelection(Pair<PickupLocation, Store> selection) {
        etCityAuto.setText(selection.first.getLocalizedName());
        selectCity(selection.first);
        selectStore(selection.second);
        rvStores.setVisibility(View.VISIBLE);
        etStoreAuto.setText(selection.second.getLocalizedName());
        etStoreAuto.setAutoCompleteList(new ArrayList<>(selection.first.getStores()));
        btnPickupProceed.setEnabled(true);
    }

    /**
     * Disables proceed twice over, by flag and by the disabled drawable, so the button looks and
     * acts unavailable.
     */
    public void clearStoreSelection() {
        selectedStore = null;
        rvStores.setVisibility(View.GONE);
        tvStoreDetailTitle.setVisibility(View.GONE);
        btnPickupProceed.setEnabled(false);
        disableProceedButton();
    }

    /**
     * Switches the UI to plain store pickup: carhop off, instructions hidden and pickup titles
     * shown.
     */
    public void selectPickupOption() {
        isCarhopMode = false;
        rbPickupCarhop.setChecked(false);
        rbPickupPickup.setChecked(true);
        cl_pickup_delivery_container.setVisibility(View.GONE);
        tvDeliveryInstructionTitle.setVisibility(View.GONE);
        tvStorePickupTitle.setText(ResourceProvider.Companion.getInstance(App.getContext()).getString(R.string.txt_store_pickup_title));
        tvStorePickupSubtitle.setVisibility(View.GONE);
        tvStoreDetailTitle.setText(ResourceProvider.Companion.getInstance(App.getContext()).getString(R.string.s_self_pickup_from));
    }

    @BindView(R.id.iv_manual_input_store)
    AppCompatImageView ivManualInputStore;
    @BindView(R.id.tv_store_manually_label)
    AppCompatTextView tvStoreManuallyLabel;
    @BindView(R.id.tv_scan_qr)
    AppCompatTextView tvScanQr;
    @BindView(R.id.cl_manual_selection_view)
    ConstraintLayout clManualSelectionView;
    @BindView(com.pelrolia.sdk.R.id.iv_back)
    AppCompatImageView ivBack;
    @BindView(com.pelrolia.sdk.R.id.tv_toolbar_title)
    AppCompatTextView tvToolbarTitle;
    @BindView(R.id.v_state_anchor)
    View vStateAnchor;
    @BindView(R.id.v_city_anchor)
    View vCityAnchor;

    /**
     * Rebuilds the screen after a country change: nearby stores are reloaded, then either the host
     * shows pickup options at checkout or the network state and saved address are synced. If
     * pickup is not available in the repository, an OK dialog sends the user to delivery. The body
     * is wrapped so any exception is only logged.
     */
    private void handleOrderModeRefresh() {
        observeNearbyStores();
        if (isForCheckout) {
            host.showPickupOptions(true);
        } else {
            syncNetworkState();
            // The address sync is told whether the cart currently has items.
            boolean hasCartItems = cartItems != null && cartItems.size() > 0;
            viewModel.syncAddress(hasCartItems);
        }
        host.refreshOrderType();
        updateDineInState();

        try {
            if (!SessionManager.getInstance().getRepository().isPickupAvailable()) {
                CartDialogs.showOrderModeDialog(getActivity(),
                        ProductTextUtils.getModeUnavailableTitle(getString(com.pelrolia.sdk.R.string.pickup)),
                        ProductTextUtils.getModeUnavailableMessage(getString(com.pelrolia.sdk.R.string.pickup)),
                        getString(R.string.ok),
                        new CartDialogs.ConfirmListener() {
                            @Override
                            public void onPositiveBtnClick() {
                                // Exceptions in the OK handler are dropped, so a failed navigation
                                // leaves the user on this screen.
                                try {
                                    hideKeyboard();
                                    if(viewModel != null){
                                        updateDineInState();
                                        viewModel.resetLocation();
                                    }
                                    host.refreshOrderType();
                                    host.navigateBack();
                                    host.openDelivery(isForCheckout, isForCart, deal);
                                } catch (Exception ignored) {
                                }
                            }

                            @Override
                            public void onNegativeBtnClick() {
                            }
                        });
            }
        } catch (Exception e) {
            AppCommonUtils.logException(e);
        }
        updateMapVisibility();
    }
    /**
     * Both branches set the same 8dp margins on the manual container and its label; the true
     * branch also sizes the code field. pxToSp converts the pixel dimensions because setTextSize
     * takes sp by default.
     */
    private void applyManualInputLayout(boolean isSmallScreen) {
        ViewGroup.MarginLayoutParams containerParams = (ConstraintLayout.LayoutParams) llManualInputContainer.getLayoutParams();
        ViewGroup.MarginLayoutParams labelParams = (ConstraintLayout.LayoutParams) tvManualStoreLabel.getLayoutParams();
        if (isSmallScreen) {
            containerParams.setMarginStart(getResources().getDimensionPixelOffset(com.pelrolia.sdk.R.dimen.dp_8));
            containerParams.setMarginEnd(getResources().getDimensionPixelOffset(com.pelrolia.sdk.R.dimen.dp_8));
            labelParams.setMarginStart(getResources().getDimensionPixelOffset(com.pelrolia.sdk.R.dimen.dp_8));
            labelParams.setMarginEnd(getResources().getDimensionPixelOffset(com.pelrolia.sdk.R.dimen.dp_8));
            tvManualSubmit.setTextSize(AndroidUtils.pxToSp(getResources().getDimensionPixelSize(com.pelrolia.sdk.R.dimen.sp_12), hostContext));
            etManualStore.setTextSize(AndroidUtils.pxToSp(getResources().getDimensionPixelSize(com.pelrolia.sdk.R.dimen.sp_14), hostContext));
        } else {
            containerParams.setMarginStart(getResources().getDimensionPixelOffset(com.pelrolia.sdk.R.dimen.dp_8));
            containerParams.setMarginEnd(getResources().getDimensionPixelOffset(com.pelrolia.sdk.R.dimen.dp_8));
            labelParams.setMarginStart(getResources().getDimensionPixelOffset(com.pelrolia.sdk.R.dimen.dp_8));
            labelParams.setMarginEnd(getResources().getDimensionPixelOffset(com.pelrolia.sdk.R.dimen.dp_8));
            tvManualSubmit.setTextSize(AndroidUtils.pxToSp(getResources().getDimensionPixelSize(com.pelrolia.sdk.R.dimen.sp_12), hostContext));
        }
        llManualInputContainer.setLayoutParams(containerParams);
        tvManualStoreLabel.setLayoutParams(labelParams);
    }
    /**
     * A conflict oops dialog whose negative button resets the host selection; the positive button
     * does nothing.
     */
    private void showConflictDialog(String message) {
        app.core.ui.common.widget.dialog.DialogUtils.showOopsDialog(getActivity(), message, new CartDialogs.ConfirmListener() {
            @Override
            public void onPositiveBtnClick() {

            }
            @Override
            public void onNegativeBtnClick() {
                host.resetSelection();
            }
        });
    }

    /**
     * A location error oops dialog whose positive button resets the host selection; the negative
     * button does nothing.
     */
    private void showLocationErrorDialog(String message) {
        app.core.ui.common.widget.dialog.DialogUtils.showOopsDialog(getActivity(), message, new CartDialogs.ConfirmListener() {
            @Override
            public void onPositiveBtnClick() {
                host.resetSelection();
            }
            @Override
            public void onNegativeBtnClick() {

            }
        });
    }

    private void showInfoDialog() {
        StoreUnavailableDialog.Companion dialogType = StoreUnavailableDialog.Companion;
        dialogType.newInstance().show(getChildFragmentManager(), dialogType.getDialogTag());
    }
    private void clearCustomizations() {
        viewModel.clearCustomizationTable();
    }

    /**
     * clearAll true means the menu config id changed. The cart is dropped, after a dialog when
     * review-cart is enabled, and isPendingSubmit is set so onAddressSaved clears the cart once
     * the address arrives. clearAll false means only the price config changed: the cart stays, and
     * customisations are cleared after the address load starts. Each button records its clickType
     * for the later host hand-off.
     */
    public void confirmCartChange(boolean clearAll, MenuConfigModel menuConfig) {
        boolean reviewCartEnabled = PrefManager.getInstance().isReviewCartEnabled();
        if (clearAll) {
            if (reviewCartEnabled) {
                CartDialogs.showCartDropDialog(getActivity(), viewModel.getLocChangeCartDropTittle(),
                        viewModel.getLocChangeCartDropMessage(),
                        viewModel.getCartDropYesButtonTxt(), viewModel.getCartDropNoButtonTxt(), true,
                        new CartDialogs.ConfirmListener() {
                            @Override
                            public void onPositiveBtnClick() {
                                viewModel.saveMenuConfigDetailApi(menuConfig);
                                clickType = AppConstants.ClickType.DROP_CART_POSITIVE;
                                showProgressDialog();

                                viewModel.loadStoreAddress(selectedStore, 1, locationSource);
                                // Set after the load is requested; this relies on the address
                                // event being delivered later, not during loadStoreAddress.
                                isPendingSubmit = true;
                            }

                            @Override
                            public void onNegativeBtnClick() {
                                clickType = AppConstants.ClickType.DROP_CART_NEGATIVE;
                            }
                        });
            } else {
                viewModel.saveMenuConfigDetailApi(menuConfig);
                clickType = AppConstants.ClickType.DROP_CART_POSITIVE;
                showProgressDialog();
                viewModel.loadStoreAddress(selectedStore, 1, locationSource);
                isPendingSubmit = true;
            }
            return;
        }
        // A review dialog already showing is dismissed and forgotten before a new one is built.
        if (reviewCartDialog != null && reviewCartDialog.getShowsDialog()) {
            reviewCartDialog.dismiss();
            reviewCartDialog = null;
        }
        if (reviewCartEnabled) {
            reviewCartDialog = CartDialogs.createReviewCartDialog(getActivity(), new CartDialogs.ConfirmListener() {
                @Override
                public void onPositiveBtnClick() {
                    if (reviewCartDialog != null) {
                        reviewCartDialog.dismiss();
                    }
                    if (menuConfig != null && !ProductTextUtils.isBlank(menuConfig.getMenuConfigId())) {
                        viewModel.saveMenuConfigDetailApi(menuConfig);
                    }
                    clickType = AppConstants.ClickType.REVIEW_CART_POSITIVE;
                    viewModel.loadStoreAddress(selectedStore, 1, locationSource);
                    clearCustomizations();
                }

                @Override
                public void onNegativeBtnClick() {
                    if (reviewCartDialog != null) {
                        reviewCartDialog.dismiss();
                    }
                    clickType = AppConstants.ClickType.REVIEW_CART_NEGATIVE;
                }
            }, viewModel.getLocChangeReviewTittle(), viewModel.getLocChangeReviewMessage(),
                    isForCheckout ? viewModel.getCartReviewOkayCTA() : viewModel.getCartReviewGoToHomeCTA(),
                    viewModel.getCartReviewPositiveCTAHome());
        } else {
            if (reviewCartDialog != null) {
                reviewCartDialog.dismiss();
            }
            if (menuConfig != null && !ProductTextUtils.isBlank(menuConfig.getMenuConfigId())) {
                viewModel.saveMenuConfigDetailApi(menuConfig);
            }
            clickType = AppConstants.ClickType.REVIEW_CART_POSITIVE;
            viewModel.loadStoreAddress(selectedStore, 1, locationSource);
            clearCustomizations();
        }
        // Shown through the activity's fragment manager with a tag; any fragment already under
        // that tag is removed in the same transaction, and the transaction joins the back stack.
        if (reviewCartDialog != null) {
            FragmentTransaction manager = getActivity().getSupportFragmentManager().beginTransaction();
            Fragment existing = getActivity().getSupportFragmentManager().findFragmentByTag(ReviewCartDialog.class.getSimpleName());
            if (existing != null) {
                manager.remove(existing);
            }
            manager.addToBackStack(null);
            reviewCartDialog.show(manager, ReviewCartDialog.class.getSimpleName());
        }
    }

    /**
     * Clears both fields and their lists, then the store selection; used after a network failure
     * before locations reload.
     */
    private void resetSearchFields() {
        etStoreAuto.clearSelection();
        etCityAuto.clearSelection();
        etCityAuto.setAutoCompleteList(null);
        etStoreAuto.setAutoCompleteList(null);
        clearStoreSelection();
    }

    public void startQrScan() {
        AndroidUtils.hideKeyboard(getActivity());
        // Waits for the keyboard to close before showing the scanner
        if (mapHelper != null && mapHelper.getKeyboardHeight() > 0) {
            // Posted on a Handler of the current thread's looper, so the delayed scanner opens on
            // the main thread.
            new Handler().postDelayed(
                    () -> showQrScanner(), 100L);
        } else {
            showQrScanner();
        }
    }

    /**
     * Turns the screen into the scanner layout: lists and proceed hidden, the code field cleared
     * and not focusable, and the submit label set to select-from-list. onViewClicked uses that
     * label to tell this state apart. The manual selection view is posted so it becomes visible
     * after the scanner layout is applied.
     */
    private void showQrScanner() {
        clPickupContainer.setBackgroundColor(ResourceCompat.getColor(hostContext, R.color.white));
        qrCodeView.setVisibility(View.VISIBLE);
        rvBanner.setVisibility(View.GONE);
        tvStorePickupTitle.setVisibility(View.GONE);
        llDropDown.setVisibility(View.GONE);
        llDropDown.setVisibility(View.GONE);
        btnPickupProceed.setVisibility(View.GONE);
        etManualStore.setText(null);
        etManualStore.setEnabled(true);
        etManualStore.setFocusable(false);
        tvManualSubmit.setVisibility(View.GONE);
        tvManualSubmit.setText(getString(R.string.select_from_list));
        clManualContainer.setVisibility(View.GONE);
        clearStoreSelection();
        this.qrCodeView.setListener(this, 4);
        this.qrCodeView.startScanner(getActivity(), qrViewModel.isCameraPermissionDenied(),
                AppCommonUtils.buildAppConfigParams(qrViewModel.getDefaultCountry(), "kfcksa"));
        ViewGroup.LayoutParams params = nestedScroll.getLayoutParams();
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        nestedScroll.setLayoutParams(params);
        this.qrCodeView.initCamera(getActivity());
        applyManualInputLayout(false);
        qrCodeView.post(() -> {
            showManualSelection();
        });
    }
    public final void showManualSelection() {
        if (clManualSelectionView != null) {
            clManualSelectionView.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Records the QR selection on the saved address, then submits the scan. Without a chosen store
     * or city, 0 and empty strings are sent instead.
     */
    @Override
    public void onQrScanned(String barcode, String selfServeName, String selfServeId, String triPartyId) {
        viewModel.updateAddress(viewModel.getSavedAddress(), selectedStore, "QR-code", "PICKUP");
        if (qrViewModel != null) {
            int storeId = selectedStore != null ? selectedStore.getStoreId() : 0;
            String storeName = selectedStore != null ? selectedStore.getLocalizedName() : "";
            int cityId = selectedLocation != null ? selectedLocation.getCityId() : 0;
            String cityName = selectedLocation != null ? String.valueOf(selectedLocation.getCityName()) : "";
            qrViewModel.submitScan(barcode, selfServeName, selfServeId, triPartyId,
                    "PICKUP", storeId, storeName, cityId, cityName);
        }
    }

    /**
     * Code 9001 with RESULT_OK fetches the location; every other result hides progress and goes to
     * the map fragment. Code 102, the app settings return, only refreshes the camera-denied flag.
     * Every other code, 9001 included, is also passed to the scanner.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 9001 && resultCode == Activity.RESULT_OK) {
            LocationUtils.Companion.getInstance(getActivity()).getLocation(this);
        } else {
            hideProgressDialog();
            if (storeMapFragment != null) {
                storeMapFragment.onActivityResult(requestCode, resultCode, data);
            }
        }
        if (102 == requestCode) {
            updateCameraPermission();
            return;
        }
        qrCodeView.handleActivityResult(requestCode, resultCode, data);
    }

    /**
     * Pairs the disabled state with the disabled drawable; enableProceedButton is its counterpart.
     */
    public void disableProceedButton() {
        btnPickupProceed.setBackground(ResourceCompat.getDrawable(hostContext, R.drawable.confirm_address_btn_disabled));
        this.btnPickupProceed.setEnabled(false);
    }

    public void enableProceedButton() {
        btnPickupProceed.setEnabled(true);
        btnPickupProceed.setBackground(ResourceCompat.getDrawable(hostContext, R.drawable.confirm_address_btn_enabled));
    }

    /**
     * Leaves the button enabled but swaps in a plain colour background, used when carhop is
     * checked and instructions are still empty.
     */
    public void highlightProceed() {
        btnPickupProceed.setEnabled(true);
        btnPickupProceed.setBackgroundResource(R.color.login_select_back_color);
    }

    /**
     * True when the scanner reports permanent camera denial or the scan frame carries a tag.
     * Either way the tag is cleared, so a tag alone makes only the first call return true.
     */
    public final boolean isQrScannerActive() {
        boolean qrActive = qrCodeView != null && qrCodeView.isPermissionPermanentlyDenied();
        boolean flagged = frameUseScanQr.getTag() != null;
        if (qrActive || flagged) {
            frameUseScanQr.setTag(null);
            return true;
        }
        return false;
    }

    /**
     * Scan launches begin in mode 2 with the camera; all others begin in mode 1 with the list.
     */
    public void initPickupMode() {
        if (isForScan) {
            pickupMode = 2;
            startQrScan();
        } else {
            pickupMode = 1;
            setupViews();
        }
    }

    @OnClick({R.id.btn_pickup_proceed,
            R.id.btn_use_my_current_location,
            R.id.frame_use_my_location,
            R.id.iv_gps,
            R.id.ll_use_my_location,
            R.id.et_manual_store,
            R.id.ll_manual_input_container,
            R.id.frame_use_scan_qr,
            R.id.iv_qr,
            R.id.ll_scan_qr,
            R.id.tv_scan_qr,
            R.id.guidelineTxt,
            com.pelrolia.sdk.R.id.iv_back,
            R.id.mapViewContainer,
            butterknife.R.id.title,
            R.id.txtOpenMap,
            R.id.tv_manual_submit
    })
    public void onViewClicked(View view) {
        // Every location control sets both flags before requestLocation, so a tap works again
        // after a country change has turned location requests off.
        switch (view.getId()) {
            case R.id.btn_use_my_current_location:
            case R.id.iv_gps:
            case R.id.ll_use_my_location:
            case R.id.frame_use_my_location:
                isUsingMyLocation = true;
                canRequestLocation = true;
                requestLocation();
                viewModel.updateAddress(viewModel.getSavedAddress(), selectedStore, "UseMyLocation", "PICKUP");
                return;
            // Any scan control switches to mode 2 and opens the scanner, whatever mode was
            // showing.
            case R.id.frame_use_scan_qr:
            case R.id.ll_scan_qr:
            case R.id.tv_scan_qr:
            case R.id.iv_qr:
                pickupMode = 2;
                startQrScan();
                viewModel.saveCity("SelfPickup");
                return;
            case R.id.et_manual_store:
            case R.id.ll_manual_input_container:
                // Tapping the code field while the scanner shows switches to mode 3. setupViews
                // focuses the field for mode 3, and the submit action is hidden until text is
                // typed.
                if (pickupMode == 2) {
                    pickupMode = 3;
                    setupViews();
                    focusManualInput();
                    tvManualSubmit.setVisibility(View.GONE);
                    return;
                }
                focusManualInput();
                return;
            case R.id.tv_manual_submit:
                // Submit means search only while the field is editable and non-blank. The field is
                // then locked and the action relabelled change, so the next tap falls to
                // resetManualInput. Example: typing a code whose matched store has getTak equal to
                // 1 selects that city and store. A match with another value shows the service
                // error, and no match shows the invalid store error.
                if (etManualStore.isEnabled() && !ProductTextUtils.isBlank(etManualStore.getText().toString().trim())) {
                    etManualStore.setEnabled(false);
                    tvManualSubmit.setText(getString(R.string.change));
                    tvManualSubmit.setText(getString(R.string.change));
                    tvManualSubmit.setVisibility(View.VISIBLE);
                    Pair match = viewModel.findStoreInLocations(
                            etManualStore.getText().toString().trim(), locationResults, "STORE");
                    if (match != null) {
                        // A matched store with null services changes nothing beyond locking the
                        // field and relabelling the action.
                        if (((Store) match.second).getServices() != null) {
                            if (((Store) match.second).getServices().getTak() == 1) {
                                applyPairSelection(match);
                                viewModel.trackSelfPickup("SelfPickup", "ValidStoreID", ((Store) match.second).getStoreId());
                            } else {
                                viewModel.trackSelfPickup("SelfPickup", "InValidStoreID", 0);
                                qrCodeView.showStoreServiceError(0, 0, 0, 1, getString(com.pelrolia.sdk.R.string.pickup),
                                        qrViewModel.getDefaultCountry(), "kfcksa");
                            }
                        }
                        return;
                    } else {
                        viewModel.trackSelfPickup("SelfPickup", "InValidStoreID", 0);
                        qrCodeView.showInvalidStoreError(previousSubTypeName);
                        return;
                    }
                } else if (tvManualSubmit.getText().equals(getString(R.string.select_from_list))) {
                    if (pickupMode == 2) {
                        pickupMode = 4;
                        setupViews();
                        tvManualSubmit.setVisibility(View.GONE);
                    }
                    return;
                } else {
                    resetManualInput();
                    return;
                }
            case com.pelrolia.sdk.R.id.iv_back:
                handleBack();
                return;
            case R.id.txtOpenMap:
            case R.id.mapViewContainer:
            case butterknife.R.id.title:
                showStoreMap();
                return;
            case R.id.guidelineTxt:
                showMessageDialog(guidelineUrl);
                return;
            // The menu config id comes from the server for the selected store. Ids that differ,
            // case ignored, with items in the cart trigger the cart-drop flow. If either id is
            // blank, or they match, or the cart is empty, the price config comparison in
            // checkMenuConfigChange decides next. The address type and sub-type are stamped on the
            // store before either path.
            case R.id.btn_pickup_proceed:
                if (selectedStore != null) {
                    viewModel.updateAddress(viewModel.getSavedAddress(), selectedStore, "MANUAL", "PICKUP");
                    MenuConfigModel existingConfig = viewModel.getMenuConfigDetailApi();
                    viewModel.hitMenuConfigDetailApi(selectedStore.getStoreId(), "PICKUP").observe(getViewLifecycleOwner(), new EventObserver<Event<MenuConfigModel>>() {
                        @Override
                        public void onChanged(Event<MenuConfigModel> event) {
                            selectedStore.setAddressType("PICKUP");
                            selectedStore.setAddressSubType("STORE");
                            MenuConfigModel menuConfig = event.getData();
                            if (existingConfig == null || ProductTextUtils.isBlank(existingConfig.getMenuConfigId())
                                    || menuConfig == null || ProductTextUtils.isBlank(menuConfig.getMenuConfigId())) {
                                checkMenuConfigChange(menuConfig);
                                return;
                            }
                            if (!existingConfig.getMenuConfigId().equalsIgnoreCase(menuConfig.getMenuConfigId())
                                    && cartItems != null && cartItems.size() > 0) {
                                confirmCartChange(true, menuConfig);
                                return;
                            }
                            checkMenuConfigChange(menuConfig);
                        }
                    });
                }
        }
    }
    /**
     * The map fragment is created on first use with the selected store's city and id, or the
     * remembered city and -1 when no store is chosen. Later opens reselect the remembered city, or
     * reset the map when no city is known.
     */
    public void showStoreMap() {
        updateMapVisibility();
        mapViewContainer.setVisibility(View.VISIBLE);
        viewModel.saveCountry("PICKUP");
        if (storeMapFragment == null) {
            int cityId = selectedStore != null ? selectedStore.getCityId() : selectedCityId;
            int storeId = selectedStore != null ? selectedStore.getStoreId() : -1;
            storeMapFragment = newMapStoreSelectionFragment(1, cityId, storeId, "");
            replaceChildFragment(R.id.frame_storemap_container, storeMapFragment);
        } else if (selectedCityId != -1) {
            storeMapFragment.selectCity(selectedCityId,
                    selectedStore != null ? selectedStore.getStoreId() : -1, isCountryChanged);
        } else {
            storeMapFragment.resetStoreSelection(isCountryChanged);
        }
    }

    /**
     * View.post runs the provider's start once the container is attached to a window, after this
     * call returns.
     */
    public void initMapHelper() {
        if (getActivity() != null) {
            mapHelper = new KeyboardHeightProvider(getActivity());
            clPickupContainer.post(() -> onMapReady());
        }
    }

    public final void onMapReady() {
        if (mapHelper != null) {
            mapHelper.start();
        }
    }

    public void hideBanner() {
        rvBanner.setVisibility(View.GONE);
    }

    /**
     * The anchor view is unclickable for one second to stop double opening. Selectable times run
     * from now plus 30 minutes to the store's closing time minus 30 minutes. Example: an end time
     * whose part after T is 23:00:00 gives a last slot of 22:30. Any parsing or picker error, such
     * as an end time with no T, is only logged.
     */
    public void showPickupTimePicker(View view, AppCompatTextView timeBtn, Store store, AppCompatTextView tvInstruction) {
        if (store == null) {
            return;
        }

        view.setClickable(false);
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (view != null) {
                    view.setClickable(true);
                }
            }
        }, 1000L);
        try {
            // Only the part after T is parsed, so the closing date is ignored and only its hour
            // and minute are used.
            String endTimeStr = store.getEndTime().split("T")[1];
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
            Calendar calNow = Calendar.getInstance(Locale.getDefault());
            calNow.setTimeZone(TimeZone.getTimeZone(PrefManager.getInstance().getTimeZone()));
            calNow.setTime(new Date());
            calNow.add(Calendar.MINUTE, 30);
            Date timeStoreClose = sdf.parse(endTimeStr);
            Calendar calStoreClose = Calendar.getInstance(Locale.getDefault());
            calStoreClose.setTime(timeStoreClose);
            calStoreClose.setTimeZone(TimeZone.getTimeZone(PrefManager.getInstance().getTimeZone()));
            calStoreClose.add(Calendar.MINUTE, -30);
            TimeValue startTime = new TimeValue(calNow.get(Calendar.HOUR_OF_DAY), calNow.get(Calendar.MINUTE));
            TimeValue endTime = new TimeValue(calStoreClose.get(Calendar.HOUR_OF_DAY), calStoreClose.get(Calendar.MINUTE));

            SnapTimePickerDialog.Builder builder = new SnapTimePickerDialog.Builder();
            builder.setThemeColor(R.color.colorPrimary);
            builder.setTitleColor(R.color.white);
            builder.setTitle(R.string.select_pickup_time);
            builder.useViewModel(false);
            builder.setPositiveButtonColor(R.color.colorPrimary);
            builder.setNegativeButtonColor(R.color.colorPrimary);
            builder.setPositiveButtonText(R.string.ok);
            builder.setNegativeButtonText(com.pelrolia.sdk.R.string.cancel);
            ArrayList<Time> closedSlots = getClosedTimeSlots();
            ArrayList<Time> prayerSlots = getPrayerTimeSlots();
            // Closed and prayer slots are read once when the picker opens, so both checks in the
            // listener use those lists.
            SnapTimePickerDialog fragment = builder.setPreselectedTime(startTime).setSelectableTimeRange(new TimeRange(startTime, endTime)).build();
            fragment.setListener(new SnapTimePickerDialog.Listener() {
                @Override
                public void onTimePicked(int hour, int minute) {
                    Calendar cal = Calendar.getInstance();
                    cal.setTimeZone(TimeZone.getTimeZone(PrefManager.getInstance().getTimeZone()));
                    cal.set(Calendar.HOUR_OF_DAY, hour);
                    cal.set(Calendar.MINUTE, minute);
                    if (isInTimeSlot(closedSlots, cal)) {
                        Calendar from = Calendar.getInstance(Locale.getDefault());
                        from.setTimeZone(TimeZone.getTimeZone(PrefManager.getInstance().getTimeZone()));
                        // Slot bounds are minute counts turned into epoch milliseconds; formatting
                        // them in the preference zone yields the time of day shown to the user.
                        from.setTimeInMillis(TimeUnit.MINUTES.toMillis(selectedTime.getStartTime().intValue()));
                        SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
                        String formatted = timeFormat.format(from.getTime());
                        from.setTimeInMillis(TimeUnit.MINUTES.toMillis(selectedTime.getEndTime().intValue()));
                        String formattedEnd = timeFormat.format(from.getTime());
                        tvInstruction.setTextColor(ResourceCompat.getColor(
                                DeliveryPickupFragment.this.requireActivity(), R.color.colorDiscount));
                        String text = "* We are close from " + formatted + " to " + formattedEnd;
                        tvInstruction.setText(text);
                        return;
                    }
                    if (isInTimeSlot(prayerSlots, cal)) {
                        Calendar from = Calendar.getInstance(Locale.getDefault());
                        from.setTimeZone(TimeZone.getTimeZone(PrefManager.getInstance().getTimeZone()));
                        from.setTimeInMillis(TimeUnit.MINUTES.toMillis(selectedTime.getStartTime().intValue()));
                        SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
                        String formatted = timeFormat.format(from.getTime());
                        from.setTimeInMillis(TimeUnit.MINUTES.toMillis(selectedTime.getEndTime().intValue()));
                        String formattedEnd = timeFormat.format(from.getTime());
                        tvInstruction.setTextColor(ResourceCompat.getColor(
                                DeliveryPickupFragment.this.requireActivity(), R.color.colorDiscount));
                        String text = "* We are close for prayer from " + formatted + " to " + formattedEnd
                                + ". We will be serving you after " + formattedEnd;
                        tvInstruction.setText(text);
                        return;
                    }
                    tvInstruction.setTextColor(ResourceCompat.getColor(
                            DeliveryPickupFragment.this.requireActivity(), R.color.black));
                    tvInstruction.setText(DeliveryPickupFragment.this.getString(R.string.txt_self_pickup_time_instructions));
                    timeBtn.setText(DateUtils3.formatHourMinute(hour, minute));
                }
            });
            fragment.show(getChildFragmentManager(), "SnapTimePickerDialog");
        } catch (Exception e) {
            AppCommonUtils.logException(e);
        }
    }

    /**
     * Returns null when no offline times are stored, and an empty list when none is stored for
     * today. Only the first entry for today's day number is used. getDay() must use the same
     * numbering as DateUtils3.getMondayBasedDay().
     */
    public final ArrayList<Time> getClosedTimeSlots() {
        List<ForceStoreOffline> offlineList = PrefManager.getInstance().getForceStoreOfflineTimes();
        boolean isSlotEmpty = offlineList == null || offlineList.size() == 0;
        if (isSlotEmpty) {
            return null;
        }
        ArrayList<Time> result = new ArrayList<>();
        int day = DateUtils3.getMondayBasedDay();
        for (ForceStoreOffline item : offlineList) {
            if (item.getDay().intValue() == day) {
                result.addAll(item.getTimes());
                break;
            }
        }
        return result;
    }
    /**
     * Same lookup as getClosedTimeSlots, reading the saved prayer times instead: null when none
     * are saved, empty when today has none, and only the first entry for today.
     */
    public final ArrayList<Time> getPrayerTimeSlots() {
        List<ForceStoreOffline> offlineList = PrefManager.getInstance().getPrayerTimes();
        boolean isSlotEmpty = offlineList == null || offlineList.size() == 0;
        if (isSlotEmpty) {
            return null;
        }
        ArrayList<Time> result = new ArrayList<>();
        int day = DateUtils3.getMondayBasedDay();
        for (ForceStoreOffline item : offlineList) {
            if (item.getDay().intValue() == day) {
                result.addAll(item.getTimes());
                break;
            }
        }
        return result;
    }
    /**
     * Returns false for a null or empty list. Each slot's minute counts are read as times of day
     * in the preference zone and moved onto the checked day by onDayOf. Example: with a
     * zero-offset zone, 750 and 810 minutes become 12:30 and 13:30 that day. The first matching
     * slot is stored in selectedTime; with no match, selectedTime keeps its earlier value.
     */
    public final boolean isInTimeSlot(ArrayList<Time> timeSlots, Calendar datetime) {
        boolean isWithinSlot = false;
        if (timeSlots == null || timeSlots.size() == 0) {
            return isWithinSlot;
        }
        for (Time slot : timeSlots) {
            Calendar startCal = Calendar.getInstance();
            startCal.setTimeZone(TimeZone.getTimeZone(PrefManager.getInstance().getTimeZone()));
            startCal.setTimeInMillis(TimeUnit.MINUTES.toMillis(slot.getStartTime().intValue()));
            Calendar endCal = Calendar.getInstance();
            endCal.setTimeZone(TimeZone.getTimeZone(PrefManager.getInstance().getTimeZone()));
            endCal.setTimeInMillis(TimeUnit.MINUTES.toMillis(slot.getEndTime().intValue()));
            AppLogger.info("startCalendar.getTimeInMillis()", "" + startCal.getTimeInMillis());
            AppLogger.info("endCalendar.getTimeInMillis()", "" + endCal.getTimeInMillis());
            AppLogger.info("datetime.getTimeInMillis()", "" + datetime.getTimeInMillis());
            isWithinSlot = DateUtils3.isWithinRange(onDayOf(datetime, startCal).getTimeInMillis(),
                    onDayOf(datetime, endCal).getTimeInMillis(), datetime.getTimeInMillis());
            if (isWithinSlot) {
                selectedTime = slot;
                break;
            }
        }
        return isWithinSlot;
    }

    /**
     * Copies the day, then sets hour and minute from the other calendar and zeroes seconds and
     * millis. The copy keeps the day's time zone while the hour and minute are read in the other
     * calendar's zone.
     */
    private static Calendar onDayOf(Calendar day, Calendar time) {
        Calendar result = (Calendar) day.clone();
        result.set(Calendar.HOUR_OF_DAY, time.get(Calendar.HOUR_OF_DAY));
        result.set(Calendar.MINUTE, time.get(Calendar.MINUTE));
        result.set(Calendar.SECOND, 0);
        result.set(Calendar.MILLISECOND, 0);
        return result;
    }

    @Override
    public void onKeyboardHeightChanged(int height, int orientation) {
        AppLogger.debug("DeliveryPickupFragment",
                "onKeyboardHeightChanged in pixels: " + height + " " +
                        (orientation == Configuration.ORIENTATION_PORTRAIT ? "portrait" : "landscape"));
        // Padding below the scroll content is the keyboard height plus 100dp while the keyboard is
        // open, and 20dp when it is closed.
        if (clPickupScrollContainer != null) {
            if (height > 0) {
                clPickupScrollContainer.setPadding(0, 0, 0,
                        height + AndroidUtils.dpToPx(100, App.getContext()));
            } else {
                clPickupScrollContainer.setPadding(0, 0, 0,
                        AndroidUtils.dpToPx(20, App.getContext()));
            }
        }
    }

    @Override
    public void onEmptied(int id) {
        // Emptying the store field clears the selection only if one exists and the fragment is
        // still added.
        if (id == R.id.et_store_auto) {
            if (selectedStore != null && isAdded()) {
                clearStoreSelection();
            }
        } else if (id == R.id.et_city_auto) {
            // Emptying the city field also empties the store field and its list, and forgets the
            // remembered city id.
            etStoreAuto.setAutoCompleteList(null);
            etStoreAuto.clearSelection();
            clearStoreSelection();
            selectedCityId = -1;
        }
    }


    @Override
    public void onItemSelected(Object selected, int id) {
        if (id == R.id.et_store_auto) {
            if (selected instanceof Store) {
                selectedStore = (Store) selected;
                if (selectedStore != null && isAdded()) {
                    rvStores.setVisibility(View.VISIBLE);
                    selectStore(selectedStore);
                }
            }
        } else if (id == R.id.et_city_auto) {
            // A city with no stores shows the unavailable info dialog. When isModeUnavailable
            // reports true for mode 1, a sub-type dialog opens instead, with each other mode
            // offered unless isModeUnavailable reports it too, and a pick there switches modes
            // through onTypeSelected. Otherwise the city is chosen and its stores fill the store
            // field.
            if (selected instanceof PickupLocation) {
                PickupLocation location = (PickupLocation) selected;
                if (location != null) {
                    boolean hasStores = location.getStores() != null && !location.getStores().isEmpty();
                    if (!hasStores) {
                        showInfoDialog();
                        return;
                    }
                    boolean hasParentStore = StoreOrderUtils.StoreOrderHelper.isModeUnavailable(location.getStores(), 1);
                    if (hasParentStore) {
                        boolean showDelivery = !StoreOrderUtils.StoreOrderHelper.isModeUnavailable(location.getStores(), 5);
                        boolean showDineIn = !StoreOrderUtils.StoreOrderHelper.isModeUnavailable(location.getStores(), 3);
                        boolean showDriveThru = !StoreOrderUtils.StoreOrderHelper.isModeUnavailable(location.getStores(), 2);
                        showSubTypeSelection(1, new AddressListener() {
                            @Override
                            public void onAddressText(String address) {
                            }

                            @Override
                            public void onLocationSelected(com.torlevex.api.model.address.Location location) {
                            }

                            @Override
                            public void onSubTypeSelected(AddressSubType subType, String childType) {
                                onTypeSelected(subType.getType());
                            }
                        }, Boolean.FALSE, showDelivery, showDriveThru, showDineIn);
                        return;
                    }
                    selectCity(location);
                    selectStore(null);
                    etStoreAuto.setAutoCompleteList(new ArrayList<>(location.getStores()));
                }
            }
        }
    }

    /**
     * Entry point for the host to preselect a store or city. With locations not loaded yet, or
     * when called from track order, the store is remembered and locations are requested, and
     * onPickupLocationsLoaded applies it later. With locations already loaded, the store or
     * remembered city is selected at once. A null store with city -1 leaves both fields clear.
     */
    public void applyStoreAndCity(Store store,
            int cityId, Boolean isBootstrap, Boolean isFromTrackOrder) {
        etStoreAuto.clearSelection();
        etCityAuto.clearSelection();
        mapViewContainer.setVisibility(View.GONE);
        updateMapVisibility();
        etCityAuto.setCountryFlag(AppCommonUtils.getCountryFlagUrl(
                SessionManager.getInstance().getPreferences().getCountry(),
                SessionManager.getInstance().getPreferences().getCountryAr()));
        // Unboxed without a null check, so callers must pass non-null Boolean values for both
        // flags.
        if (isBootstrap && viewModel != null) {
            viewModel.setLoading(true);
        }
        if (store == null && cityId != -1) {
            selectedCityId = cityId;
        }
        if (isFromTrackOrder) {
            if (store != null) {
                selectedStore = store;
            }
            viewModel.loadPickupLocations();
            return;
        }
        if (pickupLocationList == null || pickupLocationList.isEmpty()) {
            if (store != null) {
                selectedStore = store;
            }
            viewModel.loadPickupLocations();
        } else if (store != null) {
            selectedStore = store;
            applyStoreSelection(store);
        } else if (selectedCityId != -1) {
            etCityAuto.selectByLocationId(selectedCityId);
        }
    }

    /**
     * The store selection is cleared before the new city's stores are loaded, so a store from
     * another city never stays selected. A city with a null store list leaves the store field
     * empty and skips onCitySelected.
     */
    public void selectCity(PickupLocation location) {
        etStoreAuto.clearSelection();
        clearStoreSelection();
        selectedCityId = location.getCityId();
        selectedLocation = location;

        if (location.getStores() != null) {
            etStoreAuto.setAutoCompleteList(new ArrayList<>(location.getStores()));
            viewModel.onCitySelected();
        }

        EcommerceTracker.instance.trackCitySelectPickup(location.getCityName());
    }

    @Override
    public String getSelectedType() {
        return "STORE";
    }

    /**
     * The tap is recorded even when no country config exists, in which case no dialog opens.
     */
    @Override
    public void onDropDownTapped() {
        viewModel.changeClickedFirebaseEvent("ChangeCountryOnPickup", "ClickOnChangeCountry");
        if (SessionManager.getInstance().getRepository().getCountryConfig() != null) {
            showCountryChangeDialog();
        }
    }

    /**
     * Shown only when no earlier instance is still held. Its dismiss button forgets it and clears
     * the city field, so the user picks again.
     */
    public void showNoStoreDialog() {
        if (noStoreDialog == null) {
            noStoreDialog = CartDialogs.showDismissDialog(getActivity(), getString(com.pelrolia.sdk.R.string.oops),
                    getString(R.string.error_pick_up_no_store_found),
                    getString(R.string.dismiss),
                    new CartDialogs.ConfirmListener() {
                @Override
                public void onPositiveBtnClick() {

                }
                @Override
                public void onNegativeBtnClick() {
                    noStoreDialog = null;
                    if (etCityAuto != null) {
                        etCityAuto.clearSelection();
                    }
                }
            });
        }
    }

    /**
     * The country code is upper-cased before the switch request; the result goes to
     * onCountrySwitched.
     */
    public final void switchCountry(CountrySpecificValidation countrySpecificValidation) {
        showProgressDialog();
        viewModel.switchCountry(countrySpecificValidation.getCountry().toUpperCase())
                .observe(getViewLifecycleOwner(), user -> onCountrySwitched(countrySpecificValidation, user));
    }

    /**
     * Analytics records the move from the previous default country before onCountryChanged stores
     * the new one, and the inherited setupTabs runs after the state reset.
     */
    public final void onCountrySwitched(CountrySpecificValidation countrySpecificValidation, UserModel userModel) {
        viewModel.changeCountryDoneClickedFirebaseEvent(viewModel.getDefaultCountry(),
                countrySpecificValidation.getCountry(), "ChangeCountryOnPickup", "Confirm", false);
        onCountryChanged(countrySpecificValidation, userModel);
        setupTabs();
    }

    public void showCountryChangeDialog() {
        FragmentActivity fragmentActivity = getActivity();
        String title = getString(R.string.select_country);
        String message = getString(R.string.pickup_des_country_change);
        String confirmText = getString(R.string.done);
        List countries = SessionManager.getInstance().getRepository().getCountryConfig().getData().getContrySpecificValidation();
        // Whether the cart has items is passed along, so the dialog can account for the cart when
        // the country changes.
        boolean hasCartItems = cartItems != null && cartItems.size() > 0;
        CartDialogs.showCountrySelectionDialog(fragmentActivity, title, message, confirmText, countries, hasCartItems, true, false,
                false, false, countrySpecificValidation -> switchCountry(countrySpecificValidation));
    }

    /**
     * Code 100 is location, handled first and then tracked. Code 101 is camera, where the denied
     * flag is refreshed before the helper dispatches to onPermissionGranted or onPermissionDenied.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 100) {
            PermissionHelper.handlePermissionResult(this.getActivity(), requestCode, permissions, grantResults, this);
            trackLocationPopupResult();
        } else if (requestCode == 101) {
            updateCameraPermission();
            PermissionHelper.handlePermissionResult(this.getActivity(), requestCode, permissions, grantResults, this);
        }
    }
    /**
     * The denied flag becomes the inverse of shouldShowRequestPermissionRationale, which on
     * Android is false when permission is granted, before the first request, and after a permanent
     * denial alike.
     */
    private void updateCameraPermission() {
        if (qrViewModel != null) {
            qrViewModel.setCameraPermissionDenied(
                    !PermissionHelper.shouldShowRationale(getActivity(), PermissionConstant.PermissionType.CAMERA));
        }
    }

    /**
     * The visible map fragment takes every denial. Otherwise only location (100) is handled here:
     * a permanent denial opens a dialog to ask again, while other denials open the settings dialog
     * whose buttons come back to onPositiveBtnClick and onNegativeBtnClick.
     */
    @Override
    public void onPermissionDenied(boolean isPermanentlyDenied, int requestCode) {
        if (storeMapFragment != null && storeMapFragment.isAdded() && storeMapFragment.isVisible()) {
            storeMapFragment.onPermissionDenied(isPermanentlyDenied, requestCode);
        } else if (requestCode == 100) {
            if (isPermanentlyDenied) {
                CartDialogs.showLocationPermissionDialog(getActivity(), new CartDialogs.ConfirmListener() {
                    @Override
                    public void onPositiveBtnClick() {
                        PermissionHelper.requestPermission(getActivity(), PermissionConstant.PermissionType.LOCATION, 100);
                    }

                    @Override
                    public void onNegativeBtnClick() {
                        if (isUsingMyLocation) {
                            viewModel.savePreference("UseMyLocation",
                                    rbPickupCarhop.isChecked() ? "Pickup(CarHop)" : "Pickup(Store)");
                        }
                    }
                });
            } else {
                CartDialogs.showPermissionSettingsDialog(getActivity(), this);
            }
        }
    }

    @Override
    public void startIntentForResult(int requestCode, Intent intent) {
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void showMessage(String title, String message) {
        CartDialogs.showSimpleDialog(getContext(), title, message);
    }

    /**
     * Passes the scanned text to the scanner in the form AppCommonUtils.formatScanValue gives it.
     */
    @Override
    public void validateSavedCountry(String message, CompletionListener linkCallback) {
        linkCallback.onResult(AppCommonUtils.formatScanValue(message));
    }

    /**
     * Passes the scanned text to the scanner as AppCommonUtils.parseScanValue reads it.
     */
    @Override
    public void validateSupportedCountry(String message, CompletionListener linkCallback) {
        linkCallback.onResult(AppCommonUtils.parseScanValue(message));
    }

    /**
     * A location grant fetches one location into onLocationReceived. A camera grant starts the
     * scanner only if the activity is not finishing and the permission is actually held.
     */
    @Override
    public void onPermissionGranted(int requestCode) {
        if (requestCode == 100) {
            LocationUtils.Companion.getInstance(getActivity()).getLocation(this::onLocationReceived);
        } else if (requestCode == 101) {
            if (getActivity().isFinishing()) {
                return;
            }
            boolean hasCameraPermission = PermissionHelper.hasPermission(getActivity(), PermissionConstant.PermissionType.CAMERA);
            if (hasCameraPermission) {
                qrCodeView.startScanner(getActivity(), qrViewModel.isCameraPermissionDenied(),
                        AppCommonUtils.buildAppConfigParams(qrViewModel.getDefaultCountry(), "kfcksa"));
            }
        }
    }

    @Override
    public void onScannerClosed() {

    }

    @Override
    public void onScannerOpened() {

    }

    @Override
    public void onViewOnMap() {
        showStoreMap();
    }

    /**
     * Observers are registered before the loads are requested, so results go to the scanner view's
     * hint and error config.
     */
    private void observeQrViewModel() {
        qrViewModel.getQrCodeLiveData().observe(getViewLifecycleOwner(), label -> setLocationLabelQr(label));
        qrViewModel.getConfigErrorLiveData().observe(getViewLifecycleOwner(), errors -> showQrErrors(errors));
        qrViewModel.loadQrConfig();
        qrViewModel.loadQrErrors();
    }
    public final void setLocationLabelQr(String label) {
        qrCodeView.setScanHint(label);
    }

    public final void showQrErrors(QRConfigErrors errors) {
        qrCodeView.setConfigErrors(errors);
    }
    /**
     * Scanner-side request for the list, honoured only in mode 2 by switching to mode 4.
     */
    @Override
    public void onManualSelectionRequested() {
        if(pickupMode ==2){
            pickupMode = 4;
            setupViews();
        }
    }

    /**
     * A scanned store code leaves this screen and posts a store-detail navigation built from the
     * code.
     */
    @Override
    public void onStoreCodeScanned(String value) {
        setProgressVisible(false);
        host.navigateBack();
        viewModel.postNavigation(StoreDetailIntent.create(value));
    }

    /**
     * Ignored once the view is gone or the fragment is detached, since the progress helpers need
     * both.
     */
    public void setProgressVisible(boolean visible) {
        if (getView() != null && isAdded()) {
            if (visible) {
                showProgressDialog();
            } else {
                hideProgressDialog();
            }
        }
    }

    private void observeNearbyStores() {
        viewModel.loadAddresses().observe(getViewLifecycleOwner(), list -> handleNearbyStores(list));
    }

    /**
     * Without location permission the host gets the count and a null location; with it the count
     * is sent once a location arrives. A null list counts as zero.
     */
    public final void handleNearbyStores(List list) {
        hideProgressDialog();
        if (!PermissionHelper.hasPermission(getActivity(), PermissionConstant.PermissionType.LOCATION)) {
            host.showNearbyStores(list != null ? list.size() : 0, null);
        } else {
            LocationUtils.Companion.getInstance(getActivity()).getLocation(new HomeLocationListener() {
                @Override
                public void onLocationReceived(Location location) {
                    if (host != null) {
                        host.showNearbyStores(list != null ? list.size() : 0, location);
                    }
                }
            });
        }
    }

    /**
     * Keeps cartItems current; the menu-config checks, address sync and country dialog all read it
     * to decide whether the cart holds items.
     */
    public void observeCartItems() {
        SessionManager.getInstance().getRepository().getCartItems()
                .observe(getViewLifecycleOwner(), list -> setCartItems(list));
    }

    /**
     * Watches changes of the pickup or delivery choice made on this screen.
     */
    public interface ChangeListener {
    }

    /**
     * Contract the host activity must meet, checked in onAttach; every navigation, mode switch and
     * store hand-off from this screen goes through it.
     */
    public interface LocationHost extends BaseHost {

        void navigateBack();

        void closeScreen();

        void popFragmentByTag(String tag);

        void resetSelection();
        void clearStoreState();
        void resetCountryState();

        void showNearbyStores(int totalItems, Location location);

        void showPickupOptions(boolean isCheckout);
        void openDineIn(boolean isForCheckout, boolean isForCart, boolean isFromDeeplink, Deal chosenDeal);
        void openDriveThru(boolean isForCheckout, boolean isForCart, boolean isFromDeeplink, Deal chosenDeal);

        void openCarhop(boolean isForCheckout, boolean isForCart, boolean isFromDeeplink, Deal chosenDeal);

        void refreshOrderType();

        void openDelivery(boolean isForCheckout, boolean isForCart, Deal chosenDeal);

        void onStoreSelected(Store model, boolean isForCheckout, boolean isForCart, Deal chosenDeal, AppConstants.ClickType clickType);

        void onNoInternet();

        void onMenuUpdate(AppConstants.UpdateMenuType addressCartPod, int width, int height);
    }

    public final void setCartItems(List value) {
        cartItems =  value;
    }

    @BindView(R.id.tv_delivery_instruction_title)
    protected AppCompatTextView tvDeliveryInstructionTitle;

    /**
     * Each argument is read only when its key is present, so missing keys leave the defaults:
     * false flags and a null deal.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        storeAdapter = new PickupStoreAdapter(this, "STORE");
        if (getArguments() != null) {
            if (getArguments().containsKey(isForCheckoutKey)) {
                isForCheckout = getArguments().getBoolean(isForCheckoutKey, false);
            }
            if (getArguments().containsKey("isForCart")) {
                isForCart = getArguments().getBoolean("isForCart", false);
            }
            if (getArguments().containsKey("IsForScan")) {
                isForScan = getArguments().getBoolean("IsForScan", false);
            }
            if (getArguments().containsKey("deal")) {
                deal = getArguments().getParcelable("deal");
            }
        }
        pickupHelper = new PickupHelper();
        pickupLocationList = new ArrayList<>();
    }

    /**
     * The dine-in control is disabled here when the map is not visible; updateDineInState applies
     * the same rule and can turn it back on.
     */
    public void initDeliveryInstructions() {
        tilDeliveryInstructions.setHint(viewModel.getStoreName());
        tvPickupDeliveryInstructionHelper.setText(viewModel.getAddressLabel());

        if (!viewModel.isMapVisible()) {
            rbDineIn.setClickable(false);
            rbDineIn.setOnTouchListener(disabledTouchListener);
            rbDineIn.setAlpha(0.5f);
        }
    }

    /**
     * Enables or disables the dine-in control by map visibility; the disabled case routes touches
     * to the not-available toast.
     */
    public final void updateDineInState() {
        if (!viewModel.isMapVisible()) {
            rbDineIn.setClickable(false);
            rbDineIn.setOnTouchListener(disabledTouchListener);
            rbDineIn.setAlpha(0.5f);
        } else {
            rbDineIn.setClickable(true);
            rbDineIn.setOnTouchListener(null);
            rbDineIn.setAlpha(1f);
        }
    }


    /**
     * Runs after handleBack hides the map overlay, to refresh the inherited location state.
     */
    public void onMapHidden() {
        onLocationReady();
    }

    /**
     * Forwards all flags by position to the inherited showAddressDialog.
     */
    public void showSubTypeSelection(int orderMode, AddressListener addressListener, Boolean shouldAllowDriveThruOrderMode, Boolean shouldAllowCurbsideOrdereMode, Boolean shouldAllowPickupOrderMode, Boolean shouldAllowDeliveryMode) {
        showAddressDialog(orderMode, addressListener, shouldAllowDriveThruOrderMode, shouldAllowCurbsideOrdereMode, shouldAllowPickupOrderMode, shouldAllowDeliveryMode);
    }
}
