/*
 * Runs the carhop screen, where the user picks a store in one of several ways: scanning a QR code,
 * typing a store ID, choosing a city and then a store from two dropdowns, using the current
 * location, or opening a map. onAttach stores the context and host, and onCreate reads the launch
 * flags. onViewCreated then creates the view models and their observers before setupViews picks
 * the starting mode from isForScan. The fields selectedStore, selectedCityId and pickupMode hold
 * the current choice and are shared by the dropdown, QR, map and location callbacks. Proceeding
 * requires delivery instruction text and compares freshly fetched menu and price configs with the
 * saved ones, which may trigger a cart dialog. It then asks the view model to save the address,
 * and the saved address returns through onAddressSaved to the host.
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
import android.text.InputFilter;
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

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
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
import com.sydevan.me.util.AppCommonUtils;
import com.sydevan.me.util.AppConstants;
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

import t.tc.mtm.slky.cegcp.dialogs.AddressListener;
import t.tc.mtm.slky.cegcp.dialogs.AndroidUtils;
import t.tc.mtm.slky.cegcp.dialogs.BaseHost;
import t.tc.mtm.slky.cegcp.dialogs.CartDialogs;
import t.tc.mtm.slky.cegcp.dialogs.AddressSelectionViewModel;
import t.tc.mtm.slky.cegcp.dialogs.SessionManager;
import com.torlevex.qr.ui.QRCodeReaderView.CompletionListener;
import t.tc.mtm.slky.cegcp.dialogs.EcommerceTracker;
import t.tc.mtm.slky.cegcp.dialogs.EventObserver;
import t.tc.mtm.slky.cegcp.dialogs.HomeActionListener;
import t.tc.mtm.slky.cegcp.dialogs.HomeLocationListener;
import app.core.common.shared.support.dialogs.KeyboardHeightObserver;
import app.core.common.shared.support.dialogs.KeyboardHeightProvider;
import t.tc.mtm.slky.cegcp.dialogs.LanguageManager;
import t.tc.mtm.slky.cegcp.dialogs.LocationRepo;
import app.core.common.shared.support.dialogs.PickupHelper;
import app.core.common.shared.support.dialogs.StoreUnavailableDialog;
import t.tc.mtm.slky.cegcp.dialogs.PermissionHelper;
import t.tc.mtm.slky.cegcp.dialogs.ProductTextUtils;
import app.core.shared.common.support.dialogs.QrCodeViewModel;
import t.tc.mtm.slky.cegcp.dialogs.ResourceCompat;
import t.tc.mtm.slky.cegcp.dialogs.ResourceProvider;
import app.shared.core.module.common.dialogs.StoreDetailIntent;
import t.tc.mtm.slky.cegcp.dialogs.StatusMessage;
import t.tc.mtm.slky.cegcp.dialogs.StoreOrderUtils;
import t.tc.mtm.slky.cegcp.dialogs.ViewModelFactoryProvider;

/**
 * One object serves as the callback target for the store list adapter, its own confirm dialogs,
 * the keyboard height provider, the QR reader view and both autocomplete dropdowns. onItemSelected
 * and onEmptied therefore tell their sources apart by view id.
 */
public class CarhopFragment extends LocationBaseFragment implements PickupStoreAdapter.StoreSelectListener, HomeActionListener, CartDialogs.ConfirmListener, HomeLocationListener, KeyboardHeightObserver, QRCodeReaderView.ScanListener, KFCAutoCompleteView.AutoCompleteListener {

    //views
    @BindView(R.id.guidelineTxt)
    TextView guideLineText;

    @BindView(R.id.iv_carhop)
    AppCompatImageView ivCarhop;

    @BindView(R.id.tv_pickup_carhop_radio_subtitle)
    AppCompatTextView tvPickupCarhopRadioSubtitle;

    @BindView(R.id.tv_pickup_carhop_radio_title)
    AppCompatTextView tvPickupCarhopRadioTitle;

    @BindView(R.id.rb_pickup_pickup)
    AppCompatRadioButton rbPickupPickup;

    @BindView(R.id.iv_pickup)
    AppCompatImageView ivPickup;

    @BindView(R.id.tv_pickup_pickup_radio_subtitle)
    AppCompatTextView tvPickupPickupRadioSubtitle;

    @BindView(R.id.tv_pickup_pickup_radio_title)
    AppCompatTextView tvPickupPickupRadioTitle;

    @BindView(R.id.cl_pickup_scroll_container)
    ConstraintLayout clPickupScrollContainer;

    @BindView(R.id.btn_pickup_proceed)
    AppCompatButton btnPickupProceed;

    @BindView(R.id.nested_scroll)
    NestedScrollView nestedScroll;

    @BindView(R.id.frame_storemap_container)
    FrameLayout mapViewContainer;

    /**
     * Store dropdown. Its list is refilled from the chosen city's stores in selectCity, and
     * emptying it clears selectedStore through onEmptied.
     */
    @BindView(R.id.et_store_auto)
    KFCAutoCompleteView etStoreAuto;

    @BindView(R.id.iv_manual_input_store)
    AppCompatImageView ivManualInputStore;

    @BindView(R.id.tv_store_detail_title)
    AppCompatTextView tvStoreDetailTitle;

    /**
     * A single-item list showing the chosen store. Its visibility doubles as the "store chosen"
     * signal read by updateProceedButton and by the keyboard scroll logic.
     */
    @BindView(R.id.rv_stores)
    RecyclerView rvStores;

    /**
     * City dropdown. It is fed from onCityListLoaded, and emptying it clears the store dropdown
     * and resets selectedCityId to -1.
     */
    @BindView(R.id.et_city_auto)
    KFCAutoCompleteView etCityAuto;

    @BindView(R.id.tv_store_pickup_title)
    AppCompatTextView tvStorePickupTitle;

    @BindView(R.id.tv_store_manually_label)
    AppCompatTextView tvStoreManuallyLabel;

    @BindView(R.id.btn_use_my_current_location)
    AppCompatTextView btnUseMyCurrentLocation;

    @BindView(R.id.tv_store_pickup_subtitle)
    AppCompatTextView tvStorePickupSubtitle;

    @BindView(R.id.frame_use_scan_qr)
    FrameLayout frameUseScanQr;

    @BindView(R.id.tv_scan_qr)
    AppCompatTextView tvScanQr;

    @BindView(R.id.til_delivery_instructions)
    TextInputLayout tilDeliveryInstructions;

    @BindView(R.id.tv_delivery_instruction_title)
    AppCompatTextView tvDeliveryInstructionTitle;

    @BindView(R.id.tv_pickup_delivery_instruction_max_counter)
    AppCompatTextView tvPickupDeliveryInstructionMaxCounter;

    @BindView(R.id.tv_pickup_delivery_instruction_helper)
    AppCompatTextView tvPickupDeliveryInstructionHelper;

    @BindView(R.id.rv_banner)
    RecyclerView rvBanner;

    @BindView(R.id.ll_type_pickup)
    ConstraintLayout llTypePickup;

    @BindView(R.id.v_state_anchor)
    View vStateAnchor;

    /**
     * Its bottom edge, plus keyboardOffset, is the scroll target when one of the dropdowns is
     * focused while the keyboard is open.
     */
    @BindView(R.id.v_city_anchor)
    View vCityAnchor;

    @BindView(R.id.mapViewContainer)
    ConstraintLayout switchMapView;

    @BindView(R.id.ll_drop_down)
    ConstraintLayout llDropDown;

    @BindView(R.id.v_pickup_delivery_instruction_anchor)
    View vPickupDeliveryInstructionAnchor;

    @BindView(R.id.cl_pickup_container)
    ConstraintLayout clPickupContainer;

    /**
     * Delivery instruction field. Non-blank trimmed text is required before a store can be
     * confirmed, and setupViews caps its length at 20 or 10 characters.
     */
    @BindView(R.id.tv_delivery_instructions)
    AppCompatEditText tvDeliveryInstructions;

    @BindView(R.id.cl_pickup_delivery_container)
    ConstraintLayout cl_pickup_delivery_container;

    /**
     * Camera scanner. It is started in QR mode, stopped in list mode and onPause, re-initialised
     * in onResume while visible, and released in onDestroyView.
     */
    @BindView(R.id.qr_code_view)
    QRCodeReaderView qrCodeView;

    @BindView(R.id.tv_manual_store_label)
    TextView tvManualStoreLabel;

    @BindView(R.id.cl_manual_container)
    ConstraintLayout clManualContainer;

    @BindView(R.id.cl_manual_selection_view)
    ConstraintLayout clManualSelectionView;

    @BindView(R.id.et_manual_store)
    AppCompatEditText etManualStore;

    /**
     * Its label acts as state for onViewClicked: "submit" locks the typed ID and searches for it,
     * "change" unlocks the field again, and "select from list" leaves QR mode.
     */
    @BindView(R.id.tv_manual_submit)
    AppCompatTextView tvManualSubmit;

    @BindView(R.id.ll_manual_input_container)
    LinearLayout llManualInputContainer;

    /**
     * Argument key shared by newInstance and onCreate. The other argument keys are string literals
     * used in both places.
     */
    public static String isForCheckoutKey = "isForCheckout";
    /**
     * Provides every pickup data source used here: city lists, the nearest store, menu and price
     * configs, address saving and tracking. initViewModel assigns it, so methods that use it must
     * not run before onViewCreated.
     */
    public AddressSelectionViewModel pickupViewModel;
    public boolean forPickStore;
    /**
     * null means no store is chosen. The proceed button ignores taps while it is null, and
     * clearStoreSelection, selectCity and onEmptied reset it.
     */
    public Store selectedStore;
    /**
     * Set in onAttach, which throws when the activity does not implement CarhopHost, and set back
     * to null in onDestroy.
     */
    public CarhopHost host;
    public PickupStoreAdapter storeAdapter;
    /**
     * Filled in place by onCityListLoaded. restoreSelection treats an empty list as "not loaded
     * yet" and asks the view model to reload cities.
     */
    public List<PickupLocation> cityList;
    /**
     * A separate copy of the last city list, searched by findStoreInLocations when a store ID is
     * typed by hand.
     */
    public List<PickupLocation> pickupLocations;
    /**
     * Its city id and name go into QR submissions, with 0 and an empty string sent when it is
     * null.
     */
    public PickupLocation pickupLocation;
    /**
     * Holds the open no-store dialog so that repeated empty results do not stack dialogs; the
     * dismiss button sets it back to null.
     */
    public Dialog dialog;
    /**
     * Kept current by observeCartItems. A non-empty list is what makes a changed menu or price
     * config open the cart drop or review flow.
     */
    public List<CartTable> cartItems;

    public boolean forCheckout;
    public boolean forCart;
    public Deal deal;
    /**
     * The handler and runnable are created on the first keyboard event, reused afterwards,
     * cancelled before each new post, and set to null in onDestroy.
     */
    public Handler scrollHandler;
    public Runnable scrollRunnable;
    public PickupHelper locationTracker;
    /**
     * Reports keyboard height to onKeyboardHeightChanged. It is attached as observer in onResume,
     * detached in onPause, and closed in onDestroy.
     */
    public KeyboardHeightProvider locationHelper;
    /**
     * onCountryChanged sets this to false, which makes requestLocationPermission do nothing.
     * Tapping a "use my location" control sets it back to true.
     */
    public boolean shouldRequestLocation = true;
    public MapStoreSelectionFragment mapFragment;
    /**
     * Chooses the first mode in showInitialMode: true starts in QR mode, false starts in list
     * mode. Because it defaults to true, a missing argument also starts in QR mode.
     */
    public boolean isForScan = true;
    /**
     * Set to true only by the "use my location" taps. onNearestStoreLoaded fills the dropdowns
     * from the nearest store only when this is true.
     */
    public boolean useMyLocation = false;
    /**
     * Passed to loadStoreAddress as the selection source. It stays "manual" until a nearest-store
     * lookup succeeds with a store, then becomes "UseMyLocation".
     */
    public String locationSource = "manual";
    /**
     * -1 means no city. Any other value is re-selected when cities reload and is used as the
     * default city for the map.
     */
    public int selectedCityId = -1;
    public QrCodeViewModel qrCodeViewModel;

    /**
     * Values assigned in this class: 1 is list mode at start, 2 is QR mode, 3 is list mode reached
     * by tapping the manual ID field from QR mode, and 4 is list mode reached through "select from
     * list". Location results are ignored while the mode is 2.
     */
    public int pickupMode;
    /**
     * How far past the anchor view the scroll goes when the keyboard opens; computed from the
     * keyboard height in onKeyboardHeightChanged.
     */
    public int keyboardOffset;
    public int focusedViewId;        //View id for focused editText
    /**
     * The last positive keyboard height seen. scrollToAnchorDelayed sets it to 0 after a height
     * above 800 so that its retry can go ahead.
     */
    public int keyboardHeight = 0;
    /**
     * Set when the user accepts dropping the cart. onAddressSaved then refreshes the cart once and
     * clears the flag.
     */
    public boolean awaitingCartDrop;
    /**
     * Link from the guideline triple, opened when the guideline text is tapped. It keeps its
     * previous value when the guideline is hidden.
     */
    public String guideLinkUrl = "";
    public Context context;
    /**
     * Set after a successful country switch and passed to the map fragment, so it can reset its
     * own state.
     */
    public boolean countryChanged = false;

    /**
     * Swallows every touch on a disabled sub-type, so the view looks clickable but does nothing,
     * and shows a toast on finger-up no more than once per 300 ms. lastTouchTime moves only when a
     * toast is shown. Example: taps at 1000, 1200 and 1400 ms show toasts at 1000 and 1400,
     * because the gaps are 200 and 400 ms.
     */
    public final boolean onTouchDisabledTab(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            long now = event.getEventTime();
            if (now - lastTouchTime > 300) {
                showShortToast(ResourceProvider.Companion.getInstance(App.getContext()).getString(R.string.txt_this_feature_is_not_available));
                lastTouchTime = now;
            }
        }
        return true; // consume all touches — view stays clickable but blocked
    }

    /**
     * One shared listener instance; updatePickupSubTypes attaches it to every part of the disabled
     * store-pickup option.
     */
    public final View.OnTouchListener disabledTouchListener = this::onTouchDisabledTab;
    public long lastTouchTime = 0;

    /**
     * The goToPickUpstore flag is stored under "isForCart" and read back into forCart. The deal is
     * passed as a Parcelable and can be null.
     */
    public static CarhopFragment newInstance(boolean isForCheckout, boolean goToPickUpstore, boolean isForScan, Deal deal) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(isForCheckoutKey, isForCheckout);
        bundle.putBoolean("isForCart", goToPickUpstore);
        bundle.putBoolean("IS_FOR_SCAN", isForScan);
        bundle.putParcelable("deal", deal);
        CarhopFragment fragment = new CarhopFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_delivery_pickup;
    }

    /**
     * Each flag is read only when its key is present, so absent keys keep the field defaults;
     * isForScan keeps true, for example. The adapter and city list are built here, once per
     * fragment instance, so they survive view recreation.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        storeAdapter = new PickupStoreAdapter(this, "CARHOP");
        if (getArguments() != null) {
            if (getArguments().containsKey(isForCheckoutKey))
                forCheckout = getArguments().getBoolean(isForCheckoutKey, false);
            if (getArguments().containsKey("isForCart"))
                forCart = getArguments().getBoolean("isForCart", false);
            if (getArguments().containsKey("isForPickStore"))
                forPickStore = getArguments().getBoolean("isForPickStore", false);
            if (getArguments().containsKey("IS_FOR_SCAN"))
                isForScan = getArguments().getBoolean("IS_FOR_SCAN", false);
            if (getArguments().containsKey("deal"))
                deal = getArguments().getParcelable("deal");
        }

        locationTracker = new PickupHelper();
        cityList = new ArrayList<>();
    }

    /**
     * Used for failure code 411. Confirming asks the host to reset its selection, and cancelling
     * does nothing.
     */
    public final void showErrorDialog(String msg) {
        app.core.ui.common.widget.dialog.DialogUtils.showOopsDialog(getActivity(), msg, new CartDialogs.ConfirmListener() {
            @Override
            public void onPositiveBtnClick() {
                host.resetSelection();
            }

            @Override
            public void onNegativeBtnClick() {
            }

        });
    }

    /**
     * Used for failure code 409. Here the negative button is the one that resets the host
     * selection.
     */
    public final void showErrorWithRetry(String msg) {
        CartDialogs.showMinAmountDialogWithExplore(getActivity(), msg, new CartDialogs.ConfirmListener() {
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
     * Needs pickupViewModel and qrCodeViewModel, so it must run after initViewModel.
     * showInitialMode also needs context, which is set in onAttach.
     */
    private void setupViews() {
        // Length limit: 20 characters when the view model's language equals the current language
        // code, otherwise 10.
        tvDeliveryInstructions.setFilters(new InputFilter[]{new InputFilter.LengthFilter(pickupViewModel.getLanguage().equals(LanguageManager.LanguageConfigHolder.getInstance().getLanguageCode()) ? 20 : 10)});
        // The button stays enabled in every state so taps always reach onViewClicked;
        // updateProceedButton only swaps its background to look enabled or disabled.
        btnPickupProceed.setEnabled(true);
        updateProceedButton();
        rvStores.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvStores.setAdapter(storeAdapter);
        // Stays hidden until selectStore receives a non-null store.
        rvStores.setVisibility(View.GONE);
        tvStorePickupTitle.setText(ResourceProvider.Companion.getInstance(App.getContext()).getString(R.string.txt_store_pickup_title_carhop));

        tvStoreDetailTitle.setText(ResourceProvider.Companion.getInstance(App.getContext()).getString(R.string.txt_pickup_store_title));

        hideBanner();
        showInitialMode();

        // Each dropdown registers with its own id, which onItemSelected and onEmptied use to tell
        // the city and store dropdowns apart.
        etCityAuto.setListener(etCityAuto.getId(), this);
        etStoreAuto.setListener(etStoreAuto.getId(), this);

        etCityAuto.setCountryFlag(AppCommonUtils.getCountryFlagUrl(SessionManager.getInstance().getUserPreferences().getCountry(), SessionManager.getInstance().getUserPreferences().getCountryAr()));

        // The scan entry point is shown only when the view model reports delivery as available.
        frameUseScanQr.setVisibility(pickupViewModel.isDeliveryAvailable() ? View.VISIBLE : View.GONE);
        // Every edit re-evaluates the proceed button's look and clears the "instructions required"
        // error set by the proceed handler.
        tvDeliveryInstructions.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateProceedButton();
            }

            @Override
            public void afterTextChanged(Editable s) {
                tilDeliveryInstructions.setError(null);
            }
        });
        // The submit label is shown only while the manual ID field has text. Its text is reset to
        // "submit" here, even if it previously read "change".
        etManualStore.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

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

    public static void onPickupBannerEvent(Event event) {
    }

    /**
     * Clearing the city also clears the store dropdown and its list, the chosen store and
     * selectedCityId. Clearing the store only drops the chosen store, and only when one exists and
     * the fragment is still attached.
     */
    @Override
    public void onEmptied(int viewId) {
        if (viewId == R.id.et_city_auto) {
            etStoreAuto.setAutoCompleteList(null);
            etStoreAuto.clearText();
            clearStoreSelection();
            selectedCityId = -1;
        } else if (viewId == R.id.et_store_auto) {
            if (selectedStore != null && isAdded()) {
                clearStoreSelection();
            }
        }
    }

    private void clearCustomizations() {
        pickupViewModel.clearCustomizationTable();
    }

    /**
     * This fragment is its own ConfirmListener for the location sheet shown in onPermissionDenied.
     * Declining records the use-my-location preference, but only when the user had started that
     * flow.
     */
    @Override
    public void onNegativeBtnClick() {
        if (useMyLocation) {
            pickupViewModel.savePreference("UseMyLocation", "Pickup(CarHop)");
        }
    }

    /**
     * Accepting the location sheet opens the system settings through the inherited gotoSettings.
     */
    @Override
    public void onPositiveBtnClick() {
        gotoSettings();
    }

    /**
     * Looks enabled only when a store card is visible and the trimmed instructions are non-blank.
     * Example: a store is chosen and the instructions hold "  " → disabled look; with "A12" →
     * enabled look.
     */
    public final void updateProceedButton() {
        if (rvStores.getVisibility() == View.VISIBLE && !ProductTextUtils.isBlank(tvDeliveryInstructions.getText().toString().trim())) {
            btnPickupProceed.setBackground(ResourceCompat.getDrawable(context, R.drawable.confirm_address_btn_enabled));
        } else {
            btnPickupProceed.setBackground(ResourceCompat.getDrawable(context, R.drawable.confirm_address_btn_disabled));
        }
    }

    /**
     * Opens at most one no-store dialog at a time. Dismissing it forgets the dialog and clears the
     * city text, so the user starts again from the city.
     */
    private void showNoStoreFoundDialog() {
        if (dialog == null) {
            dialog = CartDialogs.showSingleButtonDialog(getActivity(), getString(com.pelrolia.sdk.R.string.oops), getString(R.string.error_pick_up_no_store_found), getString(R.string.dismiss), new CartDialogs.ConfirmListener() {
                @Override
                public void onPositiveBtnClick() {
                }

                @Override
                public void onNegativeBtnClick() {
                    dialog = null;
                    if (etCityAuto != null)
                        etCityAuto.clearText();
                }
            });

        }
    }

    /**
     * Shown when a chosen city has no stores at all; it is a separate dialog from the no-store
     * dialog above.
     */
    public final void showNoResultsDialog() {
        StoreUnavailableDialog.Companion companion = StoreUnavailableDialog.Companion;
        companion.newInstance().show(getChildFragmentManager(), companion.getDialogTag());
    }

    public final void showManualInputSection() {
        if (clManualSelectionView != null)
            clManualSelectionView.setVisibility(View.VISIBLE);
    }

    /**
     * Focus and cursor are set right away, but the keyboard is requested 200 ms later through the
     * inherited showKeyboard, after the focus request has been posted.
     */
    private void showManualStoreKeyboard() {
        etManualStore.requestFocus();
        etManualStore.setCursorVisible(true);
        etManualStore.postDelayed(new Runnable() {
            @Override
            public void run() {
                CarhopFragment.this.showKeyboard();
            }
        }, 200);
    }

    /**
     * Returns the manual ID field to an editable, empty, focused state after the user taps
     * "change" on a locked entry.
     */
    private void clearManualStore() {
        etManualStore.setText(null);
        etManualStore.setEnabled(true);
        showManualStoreKeyboard();
        tvManualSubmit.setVisibility(View.GONE);

    }

    /**
     * With the keyboard open, the QR layout is applied 50 ms after the hide request. With no
     * keyboard height provider, or a height of 0, it is applied at once.
     */
    private void enterQrMode() {
        AndroidUtils.hideKeyboard(getActivity());
        if (locationHelper != null && locationHelper.getKeyboardHeight() > 0) {
            new Handler().postDelayed(this::applyQrModeLayout, 50);
        } else {
            applyQrModeLayout();
        }
    }

    /**
     * Switches to QR mode. It hides the list UI, clears both dropdowns and the chosen store, and
     * starts the camera. The manual ID field is made non-focusable, so a tap on it reaches
     * onViewClicked, which moves to mode 3, instead of opening the keyboard.
     */
    private void applyQrModeLayout() {
        clPickupContainer.setBackgroundColor(ResourceCompat.getColor(context, R.color.white));
        qrCodeView.setVisibility(View.VISIBLE);
        rvBanner.setVisibility(View.GONE);
        tvStorePickupTitle.setVisibility(View.GONE);
        etStoreAuto.clearText();
        etCityAuto.clearText();
        etStoreAuto.setAutoCompleteList(null);
        llDropDown.setVisibility(View.GONE);
        tvStorePickupSubtitle.setVisibility(View.GONE);
        tvDeliveryInstructionTitle.setVisibility(View.GONE);
        tvPickupDeliveryInstructionMaxCounter.setVisibility(View.GONE);
        cl_pickup_delivery_container.setVisibility(View.GONE);
        btnPickupProceed.setVisibility(View.GONE);
        etManualStore.setText(null);
        etManualStore.setEnabled(true);
        etManualStore.setFocusable(false);

        tvManualSubmit.setVisibility(View.GONE);
        // This exact label is what onViewClicked compares against to leave QR mode from the submit
        // control.
        tvManualSubmit.setText(getString(R.string.select_from_list));
        clManualContainer.setVisibility(View.GONE);
        clearStoreSelection();
        qrCodeView.setScanListener(this, 1);

        // The scanner receives the stored camera-blocked flag, so it can ask for permission or
        // send the user to settings through onCameraPermissionRequired.
        qrCodeView.initScanner(getActivity(), qrCodeViewModel.isCameraPermissionBlocked(), AppCommonUtils.buildAppConfigParams(qrCodeViewModel.getDefaultCountry(), "kfcksa"));

        // QR mode sizes the scroll area to its content; list mode sets the height back to 0 so the
        // layout constraints size it.
        ViewGroup.LayoutParams qrP = nestedScroll.getLayoutParams();
        qrP.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        nestedScroll.setLayoutParams(qrP);
        qrCodeView.startCamera(getActivity());
        applyManualInputSizing(false);
        // Posted to the QR view so the manual ID section appears after the scanner's layout pass.
        qrCodeView.post(this::showManualInputSection);
        guideLineText.setVisibility(View.GONE);
    }

    /**
     * Every call site sets pickupMode to 1, 3 or 4 before calling. All three values hide the
     * manual container and banner, and mode 3 also opens the keyboard on the manual field. The
     * camera is stopped here, and the manual field is made focusable again after QR mode turned
     * that off.
     */
    private void enterListMode() {
        clPickupContainer.setBackgroundColor(ResourceCompat.getColor(context, R.color.colorBlueBackground));
        hideKeyboard();
        qrCodeView.setVisibility(View.GONE);

        tvStorePickupTitle.setVisibility(View.VISIBLE);
        llDropDown.setVisibility(View.VISIBLE);
        tvDeliveryInstructionTitle.setVisibility(View.VISIBLE);
        tvPickupDeliveryInstructionMaxCounter.setVisibility(View.VISIBLE);
        cl_pickup_delivery_container.setVisibility(View.VISIBLE);
        btnPickupProceed.setVisibility(View.VISIBLE);
        tvStorePickupSubtitle.setVisibility(View.VISIBLE);

        etManualStore.setEnabled(true);
        etManualStore.setFocusable(true);
        etManualStore.setFocusableInTouchMode(true);
        qrCodeView.stopCamera();
        if (pickupMode == 1) {
            clManualContainer.setVisibility(View.GONE);
            rvBanner.setVisibility(View.GONE);
        } else if (pickupMode == 3) {
            clManualContainer.setVisibility(View.GONE);
            rvBanner.setVisibility(View.GONE);
            showManualStoreKeyboard();
        } else if (pickupMode == 4) {
            clManualContainer.setVisibility(View.GONE);
            rvBanner.setVisibility(View.GONE);
        }
        ViewGroup.LayoutParams params = nestedScroll.getLayoutParams();
        params.height = 0;
        nestedScroll.setLayoutParams(params);
        applyManualInputSizing(true);
        // The dropdown popups are re-measured because the scroll area's size has just changed.
        etCityAuto.postPopupSize();
        etStoreAuto.postPopupSize();
        clManualSelectionView.setVisibility(View.GONE);
        updateGuideLine();
    }

    /**
     * Creates the map child fragment only once. Its default city comes from the chosen store when
     * there is one, otherwise from selectedCityId. Example: no store and no city give city -1 and
     * store -1. Later calls re-select the current city, or reset the map when no city is set, and
     * tell it whether the country changed.
     */
    public void showStoreMap() {
        pickupViewModel.saveCountry("CARHOP");
        updateMapSwitchVisibility();
        mapViewContainer.setVisibility(View.VISIBLE);
        if (mapFragment == null) {
            int defaultCityId = selectedStore != null ? selectedStore.getCityId() : selectedCityId;

            mapFragment = newMapStoreSelectionFragment(2, defaultCityId, selectedStore != null ? selectedStore.getStoreId() : -1, "");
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
     * Shared by the back arrow and onBackPress. When the map is visible it only hides the map and
     * calls the inherited onLocationReady; otherwise it closes the whole screen through the host.
     */
    public final void handleBackFromMap() {
        hideKeyboard();
        if (mapViewContainer.getVisibility() == View.VISIBLE) {
            mapViewContainer.setVisibility(View.GONE);
            onLocationReady();
        } else {
            host.closeScreen();
        }
    }

    public void updateMapSwitchVisibility() {
        if (pickupViewModel.isMapEnabled()) {
            switchMapView.setVisibility(View.VISIBLE);
        } else {
            switchMapView.setVisibility(View.GONE);
        }
    }

    /**
     * ButterKnife routes all these ids to one handler, and several ids trigger the same action:
     * four open the location flow, four start QR mode, and three open the map.
     */
    @OnClick({R.id.btnStoreManually, R.id.btn_pickup_proceed, R.id.btn_use_my_current_location,
            R.id.frame_use_my_location, R.id.iv_gps, R.id.ll_use_my_location,
            R.id.et_manual_store, R.id.ll_manual_input_container, R.id.frame_use_scan_qr, R.id.iv_qr,
            R.id.ll_scan_qr, R.id.tv_scan_qr, R.id.guidelineTxt, com.pelrolia.sdk.R.id.iv_back,
            R.id.mapViewContainer, butterknife.R.id.title, R.id.txtOpenMap, R.id.tv_manual_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_gps:
            case R.id.frame_use_my_location:
            case R.id.ll_use_my_location:
            case R.id.btn_use_my_current_location:
                // Both dropdowns are cleared before asking for location, so the nearest store
                // found later fills them from empty.
                useMyLocation = true;
                shouldRequestLocation = true;
                if (etStoreAuto != null && etCityAuto != null) {
                    etStoreAuto.clearText();
                    etCityAuto.clearText();
                }
                requestLocationPermission();
                pickupViewModel.updateAddress(pickupViewModel.getSavedAddress(), selectedStore, "UseMyLocation", "CARHOP");
                break;
            // Acts only in QR mode. From list mode the tap does nothing.
            case R.id.btnStoreManually:
                if (pickupMode == 2) {
                    pickupMode = 4;
                    enterListMode();
                    tvManualSubmit.setVisibility(View.GONE);
                }
                break;

            case R.id.frame_use_scan_qr:
            case R.id.iv_qr:
            case R.id.ll_scan_qr:
            case R.id.tv_scan_qr:
                pickupMode = 2;
                enterQrMode();
                pickupViewModel.trackQrScanClick("Carhop");
                break;

            // A tap with no chosen store does nothing. Otherwise the instructions must be
            // non-blank, and then the store's menu config is fetched as the first step of the
            // config check.
            case R.id.btn_pickup_proceed:
                if (selectedStore != null) {
                    pickupViewModel.updateAddress(pickupViewModel.getSavedAddress(), selectedStore, "MANUAL", "CARHOP");
                    if (applyPickupAddressType()) {
                        // The saved menu config is read before the request, so the comparison
                        // below sees the value in use before this store was chosen.
                        MenuConfigModel menuConfig = pickupViewModel.getMenuConfigDetailApi();
                        pickupViewModel.hitMenuConfigDetailApi(selectedStore.getStoreId(), "PICKUP").observe(getViewLifecycleOwner(), new EventObserver<Event<MenuConfigModel>>() {
                            @Override
                            public void onChanged(Event<MenuConfigModel> menuConfigModelEvent) {
                                MenuConfigModel newPickupDetails = menuConfigModelEvent.getData();
                                if (menuConfig != null && !ProductTextUtils.isBlank(menuConfig.getMenuConfigId())
                                        && newPickupDetails != null && !ProductTextUtils.isBlank(newPickupDetails.getMenuConfigId())) {
                                    // The cart drop dialog opens only when both ids are non-blank,
                                    // they differ ignoring case, and the cart has items. Example:
                                    // saved "M1", new "m1" → same, so the flow continues with the
                                    // price config. Saved "M1", new "M2", two cart items → cart
                                    // drop. Any other case continues with the price config.
                                    if (!menuConfig.getMenuConfigId().equalsIgnoreCase(newPickupDetails.getMenuConfigId()) && cartItems != null && cartItems.size() > 0) {
                                        handleMenuConfigChange(true, newPickupDetails);
                                    } else
                                        loadPriceConfig(newPickupDetails);
                                } else
                                    loadPriceConfig(newPickupDetails);
                            }
                        });
                    } else {
                        // The instruction text was blank, so the field shows the view model's
                        // error instead of continuing.
                        tilDeliveryInstructions.setError(pickupViewModel.getEmptyBayCarNoMessage());
                    }
                }
                break;
            case R.id.guidelineTxt:
                showMessageDialog(guideLinkUrl);
                break;
            // In QR mode the tap switches to list mode 3, which already opens the keyboard, and
            // the keyboard is requested again here. In other modes it only focuses the field. Both
            // paths then open the map.
            case R.id.ll_manual_input_container:
            case R.id.et_manual_store:
                if (pickupMode == 2) {
                    pickupMode = 3;
                    enterListMode();
                    showManualStoreKeyboard();
                    tvManualSubmit.setVisibility(View.GONE);
                } else
                    showManualStoreKeyboard();
                showStoreMap();
                break;

            // Three states share one control. A typed ID in an editable field gets locked and
            // searched. A "select from list" label leaves QR mode. Any other state unlocks the
            // field for editing again.
            case R.id.tv_manual_submit:
                if (etManualStore.isEnabled() && !ProductTextUtils.isBlank(etManualStore.getText().toString().trim())) {
                    etManualStore.setEnabled(false);
                    tvManualSubmit.setText(getString(R.string.change));
                    tvManualSubmit.setVisibility(View.VISIBLE);
                    Pair<PickupLocation, Store> match = pickupViewModel.findStoreInLocations(etManualStore.getText().toString().trim(), pickupLocations, "CARHOP");
                    if (match != null) {
                        // A match counts only when its services info is present and the carhop
                        // flag is exactly 1. When the services info is missing, the field stays
                        // locked and nothing else happens.
                        if (match.second.getServices() != null) {
                            if (match.second.getServices().getCarHop() == 1) {
                                selectStoreFromPair(match);
                                pickupViewModel.trackManualStoreEntry("Carhop", "ValidStoreID", match.second.getStoreId());
                            } else {
                                pickupViewModel.trackManualStoreEntry("Carhop", "InValidStoreID", 0);
                                qrCodeView.showInvalidStoreError(1, 0, 0, 0,
                                        getString(com.pelrolia.sdk.R.string.carhop), qrCodeViewModel.getDefaultCountry(),
                                        "kfcksa");
                            }
                        }
                    } else {
                        pickupViewModel.trackManualStoreEntry("Carhop", "InValidStoreID", 0);
                        // Shows the last error message the view model reported, stored through
                        // setLastErrorMessage.
                        qrCodeView.showErrorMessage(previousSubTypeName);
                    }
                } else if (tvManualSubmit.getText().equals(getString(R.string.select_from_list))) {
                    if (pickupMode == 2) {
                        pickupMode = 4;
                        enterListMode();
                        tvManualSubmit.setVisibility(View.GONE);
                    }
                } else {
                    clearManualStore();
                }
                break;
            case butterknife.R.id.title:
            case R.id.mapViewContainer:
            case R.id.txtOpenMap:
                showStoreMap();
                break;
            case com.pelrolia.sdk.R.id.iv_back:
                handleBackFromMap();
                break;
        }
    }

    /**
     * The store is tagged as a carhop pickup only after the instructions are saved. Blank
     * instructions leave the store untouched and return false.
     */
    public final boolean applyPickupAddressType() {
        if (saveDeliveryInstructions()) {
            selectedStore.setAddressType("PICKUP");
            selectedStore.setAddressSubType("CARHOP");
            return true;
        }
        return false;
    }

    /**
     * The check uses the trimmed text, but the untrimmed text is stored. Example: " A12 " passes
     * and is saved with its spaces, while "   " fails and the store keeps its earlier
     * instructions.
     */
    public final boolean saveDeliveryInstructions() {
        boolean hasPickupInstructions = false;
        if (tvDeliveryInstructions != null && tvDeliveryInstructions.getText() != null && tvDeliveryInstructions.getText().toString().trim().length() > 0) {
            String inst = tvDeliveryInstructions.getText().toString();
            selectedStore.setDeliveryInstructions(inst);
            hasPickupInstructions = true;
        }
        return hasPickupInstructions;
    }

    /**
     * Second step of the proceed flow. It fetches the store's price config, compares it with the
     * saved one, and either opens the review dialog or saves the menu config and asks for the
     * store address. The passed menu config may be null.
     */
    public final void loadPriceConfig(@Nullable MenuConfigModel menuConfig) {
        PriceConfigModel priceConfig = pickupViewModel.getPriceConfigApi();
        pickupViewModel.hitMenuConfigApi(selectedStore.getStoreId(), "PICKUP").observe(getViewLifecycleOwner(), new EventObserver<Event<PriceConfigModel>>() {
            @Override
            public void onChanged(Event<PriceConfigModel> priceConfigModelEvent) {
                PriceConfigModel newPickupDetails = priceConfigModelEvent.getData();
                saveDeliveryInstructions();
                if (applyPickupAddressType()) {
                    selectedStore.setAddressType("PICKUP");
                    selectedStore.setAddressSubType("CARHOP");
                    // The review flow is triggered only when both price configs are non-blank,
                    // they differ ignoring case, and the cart has items. Otherwise the address is
                    // saved right away.
                    if (priceConfig != null && !ProductTextUtils.isBlank(priceConfig.getPriceConfig()) && newPickupDetails != null && !ProductTextUtils.isBlank(newPickupDetails.getPriceConfig())
                            && !priceConfig.getPriceConfig().equalsIgnoreCase(newPickupDetails.getPriceConfig()) && cartItems != null && cartItems.size() > 0) {
                            handleMenuConfigChange(false, menuConfig);
                        } else {
                            pickupViewModel.saveMenuConfigDetailApi(menuConfig);
                            showProgressDialog();
                            // The resulting address arrives through the
                            // getAddressChangedFromReviewPopup observer, which calls
                            // onAddressSaved.
                            pickupViewModel.loadStoreAddress(selectedStore, 1, locationSource);
                    }
                } else {
                    tilDeliveryInstructions.setError(pickupViewModel.getEmptyBayCarNoMessage());
                }
            }
        });
    }

    /**
     * isCartDrop is true when the menu config changed and false when only the price config
     * changed. The popup preference decides between asking the user and going ahead silently. Both
     * branches record clickType, which is later handed to the host with the saved address.
     */
    public final void handleMenuConfigChange(boolean isCartDrop, MenuConfigModel menuConfig) {
        boolean showDpodDialog = PrefManager.getInstance().isDpodPopupEnabled();
        if (isCartDrop) {
            if (showDpodDialog) {
                CartDialogs.showMinimumAmountDialog(getActivity(), pickupViewModel.getLocChangeCartDropTittle(), pickupViewModel.getLocChangeCartDropMessage(), pickupViewModel.getCartDropYesButtonTxt(), pickupViewModel.getCartDropNoButtonTxt(), true, new CartDialogs.ConfirmListener() {
                    @Override
                    public void onPositiveBtnClick() {
                        pickupViewModel.saveMenuConfigDetailApi(menuConfig);
                        clickType = AppConstants.ClickType.DROP_CART_POSITIVE;
                        showProgressDialog();
                        pickupViewModel.loadStoreAddress(selectedStore, 1, locationSource);
                        // Set after the address request is made, so onAddressSaved knows it must
                        // also refresh the cart.
                        awaitingCartDrop = true;

                    }

                    @Override
                    public void onNegativeBtnClick() {
                        // Declining only records the choice; nothing is saved and the screen stays
                        // as it is.
                        clickType = AppConstants.ClickType.DROP_CART_NEGATIVE;

                    }
                });
            } else {
                pickupViewModel.saveMenuConfigDetailApi(menuConfig);
                clickType = AppConstants.ClickType.DROP_CART_POSITIVE;
                showProgressDialog();
                pickupViewModel.loadStoreAddress(selectedStore, 1, locationSource);
                awaitingCartDrop = true;
            }

        } else {
            // Any review dialog still showing is dismissed first, so only one exists at a time.
            if (reviewCartDialog != null && reviewCartDialog.getShowsDialog()) {
                reviewCartDialog.dismiss();
                reviewCartDialog = null;
            }

            if (showDpodDialog) {
                reviewCartDialog = CartDialogs.createReviewCartDialog(getActivity(), new CartDialogs.ConfirmListener() {
                    @Override
                    public void onPositiveBtnClick() {
                        if (reviewCartDialog != null)
                            reviewCartDialog.dismiss();
                        // Here the menu config is saved only when it has a non-blank id, unlike
                        // the cart drop path.
                        if (menuConfig != null && !ProductTextUtils.isBlank(menuConfig.getMenuConfigId()))
                            pickupViewModel.saveMenuConfigDetailApi(menuConfig);
                        clickType = AppConstants.ClickType.REVIEW_CART_POSITIVE;
                        pickupViewModel.loadStoreAddress(selectedStore, 1, locationSource);
                        clearCustomizations();
                    }

                    @Override
                    public void onNegativeBtnClick() {
                        if (reviewCartDialog != null)
                            reviewCartDialog.dismiss();
                        clickType = AppConstants.ClickType.REVIEW_CART_NEGATIVE;
                    }
                }, pickupViewModel.getLocChangeReviewTittle(), pickupViewModel.getLocChangeReviewMessage(), forCheckout ? pickupViewModel.getCartReviewOkayCTA() : pickupViewModel.getCartReviewGoToHomeCTA(), pickupViewModel.getCartReviewPositiveCTAHome());
            } else {
                if (reviewCartDialog != null)
                    reviewCartDialog.dismiss();
                if (menuConfig != null && !ProductTextUtils.isBlank(menuConfig.getMenuConfigId()))
                    pickupViewModel.saveMenuConfigDetailApi(menuConfig);
                clickType = AppConstants.ClickType.REVIEW_CART_POSITIVE;
                pickupViewModel.loadStoreAddress(selectedStore, 1, locationSource);
                clearCustomizations();
            }
            // The dialog is shown through a transaction that first removes any leftover fragment
            // with the same tag, and it is added to the back stack.
            if (reviewCartDialog != null) {
                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                Fragment reviewFrag = getActivity().getSupportFragmentManager().findFragmentByTag(ReviewCartDialog.class.getSimpleName());
                if (reviewFrag != null) {
                    transaction.remove(reviewFrag);
                }
                transaction.addToBackStack(null);
                reviewCartDialog.show(transaction, ReviewCartDialog.class.getSimpleName());
            }
        }
    }

    /**
     * Selects the city by the store's city id, then the store dropdown entry by the store's area
     * id. Null views or a null store skip the matching step.
     */
    public final void selectStoreLocation(Store store) {
        if (etCityAuto != null && store != null) {
            etCityAuto.selectByLocationId(store.getCityId());
        }
        if (etStoreAuto != null && store != null) {
            etStoreAuto.selectByLocationId(store.getAreaId());
        }
    }

    /**
     * Same two-step selection as selectStoreLocation, using the ids carried by the nearest-store
     * result.
     */
    public final void selectNearestStore(NearestStore nearestStore) {
        if (etCityAuto != null && nearestStore != null) {
            etCityAuto.selectByLocationId(nearestStore.getCityId());
        }
        if (etStoreAuto != null && nearestStore != null) {
            etStoreAuto.selectByLocationId(nearestStore.getAreaId());
        }
    }

    /**
     * Clears both dropdowns and hides the map, then restores state. With no store, a city id other
     * than -1 becomes selectedCityId. On refresh, or when cities are not loaded yet, the store is
     * kept and cities are reloaded, and onCityListLoaded re-selects the city. Otherwise the
     * store's city and area, or the saved city, are selected at once.
     */
    public void restoreSelection(Store store, int cityId, Boolean resetLocation, Boolean isRefresh) {
        etStoreAuto.clearText();
        etCityAuto.clearText();
        mapViewContainer.setVisibility(View.GONE);
        updateMapSwitchVisibility();
        etCityAuto.setCountryFlag(AppCommonUtils.getCountryFlagUrl(SessionManager.getInstance().getUserPreferences().getCountry(), SessionManager.getInstance().getUserPreferences().getCountryAr()));
        if (resetLocation) {
            if (pickupViewModel != null) {
                pickupViewModel.setLoading(true);
            }
        }
        if (store == null && cityId != -1) {
            selectedCityId = cityId;
        }
        if (isRefresh) {
            if (store != null)
                selectedStore = store;
            pickupViewModel.loadPickupLocations();
        } else if (cityList == null || cityList.isEmpty()) {
            if (store != null)
                selectedStore = store;
            pickupViewModel.loadPickupLocations();
        } else {
            if (store != null) {
                selectedStore = store;
                selectStoreLocation(store);
            } else if (selectedCityId != -1) {
                etCityAuto.selectByLocationId(selectedCityId);
            }

        }
    }

    /**
     * The order matters: selectCity clears the chosen store and refills the store list, and only
     * then is the matched store chosen and written into the store dropdown.
     */
    public void selectStoreFromPair(Pair<PickupLocation, Store> match) {
        etCityAuto.setText(match.first.getLocalizedName());
        selectCity(match.first);
        selectStore(match.second);
        rvStores.setVisibility(View.VISIBLE);
        etStoreAuto.setText(match.second.getLocalizedName());
        etStoreAuto.setAutoCompleteList(new ArrayList<>(match.first.getStores()));
        updateProceedButton();
    }

    /**
     * Does nothing unless both values are present. The store takes the address's entity id before
     * the host receives it.
     */
    public void applyAddressSelection(Address address, Store store, AppConstants.ClickType type) {
        if (address != null && store != null) {
            clickType = type;
            store.setId(address.getEntityId());
            host.applyStoreSelection(store, forCheckout, forCart, deal, type);
        }
    }

    /**
     * A tap in the store list sets the chosen store and asks the view model to filter the
     * adapter's stores around that position.
     */
    @Override
    public void onStoreSelected(Store store, int position) {
        selectedStore = store;
        pickupViewModel.filterStores(storeAdapter.getStores(), position, "CARHOP");
    }

    /**
     * For the store dropdown, the delay before scrolling to the bottom is 800 ms when any keyboard
     * height is known and 100 ms otherwise. Example: no provider and keyboardHeight 0 → 100 ms.
     */
    @Override
    public void onItemSelected(Object object, int dropDownId) {
        if (dropDownId == R.id.et_store_auto) {
            if (object instanceof Store) {
                selectedStore = (Store) object;
                if (selectedStore != null && isAdded()) {
                    rvStores.setVisibility(View.VISIBLE);
                    selectStore(selectedStore);
                    scrollToAnchorDelayed(locationHelper != null && locationHelper.getKeyboardHeight() > 0 || keyboardHeight > 0 ? 800 : 100);
                }
            }
        } else if (dropDownId == R.id.et_city_auto) {
            if (object instanceof PickupLocation) {
                PickupLocation city = (PickupLocation) object;
                if (city != null) {
                    if (city.getStores() != null && !city.getStores().isEmpty()) {
                        // A city with stores either opens the service-type dialog or fills the
                        // store dropdown; a city with no stores shows the no-results dialog.
                        StoreOrderUtils.StoreOrderHelper storeOrderUtils = StoreOrderUtils.companion;
                        // Carhop is not offered in this city: let the user switch to another service type
                        if (storeOrderUtils.isModeUnavailable(city.getStores(), 2)) {
                            // These three flags are built from the same availability check with
                            // other mode codes and passed to the dialog as hidden flags.
                            boolean isCarHopHidden = !storeOrderUtils.isModeUnavailable(city.getStores(), 5);
                            boolean isPickUpHidden = !storeOrderUtils.isModeUnavailable(city.getStores(), 1);
                            boolean isDriveThruHidden = !storeOrderUtils.isModeUnavailable(city.getStores(), 3);
                            // The dialog's sub-type choice is routed through onTypeSelected. The
                            // return skips selecting this city, so the dropdowns keep their
                            // previous state.
                            showAddressDialog(2, new AddressListener() {
                                @Override
                                public void onAddressText(String addressText) {
                                }

                                @Override
                                public void onLocationSelected(com.torlevex.api.model.address.Location location) {
                                }

                                @Override
                                public void onSubTypeSelected(AddressSubType subType, String serviceType) {
                                    onTypeSelected(subType.getType());
                                }

                            }, isPickUpHidden, isCarHopHidden, Boolean.FALSE, isDriveThruHidden);
                            return;
                        }
                        selectCity(city);
                        selectStore(null);
                        etStoreAuto.setAutoCompleteList(new ArrayList<>(city.getStores()));
                    } else {
                        showNoResultsDialog();
                    }
                }
            }
        }

    }

    /**
     * Saves the new service type, along with whether the map or the list was in use, then opens
     * that type's screen. After the switch, this fragment is closed for any type, including one
     * not listed.
     */
    @Override
    public void onTypeSelected(String selectedType) {
        hideKeyboard();
        String locationMethod = "ListView";
        if (mapFragment != null && mapFragment.isAdded() && mapFragment.isVisible()) {
            locationMethod = "MapView";
        }
        switch (selectedType) {
            case "STORE":
                pickupViewModel.saveAddressPair("PICKUP", locationMethod);
                host.openPickup(forCheckout, forCart, false, deal);
                break;
            case "DRIVETHRU":
                pickupViewModel.saveAddressPair("DRIVETHRU", locationMethod);
                host.openDriveThru(forCheckout, forCart, false, deal);
                break;
            case "DELIVERY":
                pickupViewModel.saveAddressPair("DELIVERY", locationMethod);
                host.openDelivery(forCheckout, forCart, deal);
                break;
            case "DINEIN":
                pickupViewModel.saveAddressPair("DINEIN", locationMethod);
                host.openDineIn(forCheckout, forCart, false, deal);
                break;
        }
        host.closeFragment(CarhopFragment.class.getSimpleName());
    }

    /**
     * The context is kept for drawable and color lookups in updateProceedButton and the mode
     * layouts. The activity must implement CarhopHost, otherwise attaching fails.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        if (context instanceof CarhopFragment.CarhopHost) {
            host = (CarhopFragment.CarhopHost) context;
        } else {
            throw new IllegalStateException("Host must implement ILocationFragment");
        }
    }

    /**
     * The order matters: view models and observers first, then views, which need the view models.
     * The city load is posted 300 ms later and checks that the fragment is still attached.
     * Sub-types, the keyboard helper, map switch, guideline and saved mode follow.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setSoftInputModeResize();
        initViewModel();
        setupViews();
        updateDeliveryHint();
        observeCartItems();
        new Handler().postDelayed(() -> refreshIfAttached(), 300);

        updatePickupSubTypes();
        setupLocationHelper();
        refreshStoreSwitch();
        updateGuideLine();
        initCarhopSettings();
        AndroidUtils.disableTextSelection(etManualStore);
    }

    private void setSoftInputModeResize() {
        if (getActivity() != null && getActivity().getWindow() != null) {
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
    }

    /**
     * Records carhop as the current mode and stores the current selection, which is null on first
     * creation.
     */
    public final void initCarhopSettings() {
        PrefManager.getInstance().saveCurrentMode("CARHOP");
        pickupViewModel.saveStore(selectedStore);
    }

    /**
     * Pairs with onResume: the camera is stopped and keyboard callbacks are detached while the
     * screen is in the background.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (qrCodeView != null)
            qrCodeView.stopCamera();
        if (locationHelper != null)
            locationHelper.setKeyboardHeightObserver(null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The scanner is re-initialised only while QR mode is visible, using the latest
        // camera-blocked flag.
        if (qrCodeView.getVisibility() == View.VISIBLE && qrCodeViewModel != null) {
            qrCodeView.initScanner(getActivity(), qrCodeViewModel.isCameraPermissionBlocked(), AppCommonUtils.buildAppConfigParams(qrCodeViewModel.getDefaultCountry(), "kfcksa"));
        }
        if (locationHelper != null)
            locationHelper.setKeyboardHeightObserver(this);

    }

    /**
     * Store dropdown filtering and the map switch both follow the map setting, and the map itself
     * starts hidden.
     */
    public final void refreshStoreSwitch() {

        boolean enabled = pickupViewModel.isMapEnabled();
        etStoreAuto.setFilterEnabled(enabled);
        if (pickupViewModel.isMapEnabled()) {
            switchMapView.setVisibility(View.VISIBLE);
        } else {
            switchMapView.setVisibility(View.GONE);
        }
        mapViewContainer.setVisibility(View.GONE);
    }

    /**
     * Empties both dropdowns and their lists and drops the chosen store; used before cities are
     * reloaded after a network state change.
     */
    public final void clearSelections() {
        etCityAuto.clearText();
        etCityAuto.setAutoCompleteList(null);
        etStoreAuto.clearText();
        etStoreAuto.setAutoCompleteList(null);
        clearStoreSelection();
    }

    public final void setCartItems(List<CartTable> cartItems) {
        this.cartItems = cartItems;
    }

    /**
     * Fills the instruction hint and helper text from the view model. onCountrySpecificData calls
     * it again once country data arrives.
     */
    private void updateDeliveryHint() {
        if (tilDeliveryInstructions != null && tvPickupDeliveryInstructionHelper != null) {
            tilDeliveryInstructions.setHint(pickupViewModel.getStoreName());
            tvPickupDeliveryInstructionHelper.setText(pickupViewModel.getAddressLabel());
        }
    }

    /**
     * Used after a country switch. The address list leads to onLocationsUpdated, which reports a
     * nearby count to the host.
     */
    private void observeNearbyLocations() {
        pickupViewModel.loadAddresses().observe(getViewLifecycleOwner(), list -> onLocationsUpdated(list));
    }

    private void observeCartItems() {
        SessionManager.getInstance().getDataManager().getCartItems().observe(getViewLifecycleOwner(), list -> setCartItems(list));
    }

    /**
     * Observers are registered before the two load calls, so their results are delivered here.
     */
    public final void observeViewModel() {
        qrCodeViewModel.getScanResult().observe(getViewLifecycleOwner(), s -> onQrCodeScanned(s));
        qrCodeViewModel.getConfigErrors().observe(getViewLifecycleOwner(), errors -> onQrConfigErrors(errors));
        qrCodeViewModel.loadQrConfig();
        qrCodeViewModel.loadScanConfig();
    }

    /**
     * The blocked flag is set to the opposite of what the rationale helper returns. Runs after the
     * settings screen returns (code 102) and after a camera permission result (code 101).
     */
    public final void refreshCameraPermission() {
        if (qrCodeViewModel != null) {
            qrCodeViewModel.setCameraPermissionBlocked(!PermissionHelper.shouldShowRationale(getActivity(), PermissionConstant.PermissionType.CAMERA));
        }
    }

    /**
     * Called for every saved address. The host receives the store, now holding the address id,
     * together with the clickType set by the dialogs.
     */
    private void saveAddressSelection(Address address) {
        if (address != null && selectedStore != null) {
            selectedStore.setId(address.getEntityId());
            pickupViewModel.saveAddressForStore(address, selectedStore, forCheckout, forCart);
            host.applyStoreSelection(selectedStore, forCheckout, forCart, deal, clickType);
        }
    }

    /**
     * Scrolls the scroll area to its bottom after the delay. A keyboard height above 800 is reset
     * to 0 and the scroll retried 500 ms later. Example: height 900 → retry after 500 ms, which
     * then scrolls because the height is now 0. The scroll is skipped if the fragment is detached.
     */
    public final void scrollToAnchorDelayed(long delayMs) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (keyboardHeight > 800) {
                    keyboardHeight = 0;
                    scrollToAnchorDelayed(500);
                    return;
                }
                if (isAdded()) { //Fragment check
                    nestedScroll.fullScroll(130);
                }
            }
        }, delayMs);
    }

    /**
     * Request code 100 marks location requests; the permission callbacks and
     * onRequestPermissionsResult check for it.
     */
    private void requestLocationPermission() {
        if (shouldRequestLocation)
            PermissionHelper.requestPermission(getActivity(), PermissionConstant.PermissionType.LOCATION, 100, this);
    }

    /**
     * Runs the location request only when permission is already held, so loading cities never
     * prompts the user.
     */
    public final void requestLocationIfGranted() {
        if (PermissionHelper.hasPermission(getActivity(), PermissionConstant.PermissionType.LOCATION)) {
            requestLocationPermission();
        }
    }

    /**
     * A null list is reported as 0 stores.
     */
    public final void sendNearbyStoreCount(List list, Location location) {
        if (host != null)
            host.onNearbyStoresFound(list != null ? list.size() : 0, location);
    }

    /**
     * Frees the scanner, resets both dropdowns and stops location updates, because they belong to
     * the view that is being destroyed.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        qrCodeView.release();
        etStoreAuto.reset();
        etCityAuto.reset();
        LocationUtils.Companion.getInstance(getActivity()).stopLocationUpdates();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 9001 with RESULT_OK fetches the location again; any other result hides the progress
        // dialog.
        if (requestCode == 9001 && resultCode == Activity.RESULT_OK) {
            LocationUtils.Companion.getInstance(getActivity()).getLocation(this);
        } else {
            hideProgressDialog();
        }
        // Code 102 comes back from the app settings screen opened in onCameraPermissionRequired;
        // every other result is forwarded to the QR view.
        if (102 == requestCode)
            refreshCameraPermission();
        else
            qrCodeView.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onScanClosed() {

    }

    /**
     * While the map is visible, it handles the denial itself. For location (code 100),
     * allPermissionsGranted chooses between a dialog that asks again directly and the location
     * sheet, whose buttons call this fragment's onPositiveBtnClick and onNegativeBtnClick.
     */
    @Override
    public void onPermissionDenied(boolean allPermissionsGranted, int requestCode) {
        if (mapFragment != null && mapFragment.isAdded() && mapFragment.isVisible()) {
            mapFragment.onPermissionDenied(allPermissionsGranted, requestCode);
        } else if (requestCode == 100) {
            if (allPermissionsGranted) {
                CartDialogs.showLocationPermissionDialog(getActivity(), new CartDialogs.ConfirmListener() {
                    @Override
                    public void onPositiveBtnClick() {
                        PermissionHelper.requestPermissionDirectly(getActivity(), PermissionConstant.PermissionType.LOCATION, 100);
                    }

                    @Override
                    public void onNegativeBtnClick() {

                    }
                });
            } else {
                CartDialogs.showLocationSheet(getActivity(), this);
            }
        }
    }

    /**
     * Location (code 100) fetches a fix for onLocationReceived. Camera (code 101) re-initialises
     * the scanner, but only while the activity is not finishing and the camera permission is
     * actually held.
     */
    @Override
    public void onPermissionGranted(int requestCode) {
        if (requestCode == 100) {
            LocationUtils.Companion.getInstance(getActivity()).getLocation(this::onLocationReceived);
        } else if (requestCode == 101 && !getActivity().isFinishing()
                && PermissionHelper.hasPermission(getActivity(), PermissionConstant.PermissionType.CAMERA)) {
            qrCodeView.initScanner(getActivity(), qrCodeViewModel.isCameraPermissionBlocked(), AppCommonUtils.buildAppConfigParams(qrCodeViewModel.getDefaultCountry(), "kfcksa"));
        }
    }

    /**
     * Both country checks answer the QR reader's listener synchronously from AppCommonUtils.
     */
    @Override
    public void validateSavedCountry(String countryCode, CompletionListener completionListener) {
        completionListener.onResult(AppCommonUtils.isSavedCountry(countryCode));
    }

    @Override
    public void validateSupportedCountry(String countryCode, CompletionListener completionListener) {
        completionListener.onResult(AppCommonUtils.isSupportedCountry(countryCode));
    }

    /**
     * The tap is always tracked, but the country picker opens only when app config is loaded,
     * because the picker reads its country list from it.
     */
    @Override
    public void onDropDownTapped() {
        pickupViewModel.changeClickedFirebaseEvent("ChangeCountryOnCarhop", "ClickOnChangeCountry");
        if (SessionManager.getInstance().getDataManager().getAppConfig() != null) {
            showCountryPickerDialog();
        }
    }

    private void showCountryPickerDialog() {
        FragmentActivity activity = getActivity();
        String title = getString(R.string.select_country);
        String message = getString(R.string.pickup_des_country_change);
        String buttonText = getString(R.string.done);
        List countryValidations = SessionManager.getInstance().getDataManager().getAppConfig().getData().getContrySpecificValidation();
        // Tells the picker whether the cart has items.
        boolean hasCartItems = cartItems != null && cartItems.size() > 0;
        CartDialogs.showCountrySelectionDialog(activity, title, message, buttonText, countryValidations, hasCartItems, true, false, false, false,
                validation -> onCountrySelected(validation));
    }

    @Override
    public void showMessage(String message, String buttonMsg) {
        CartDialogs.showServiceUnavailableDialog(getContext(), message, buttonMsg);
    }

    @Override
    public void onDropDownDismissed() {

    }

    /**
     * A positive height scrolls the focused field above the keyboard; a zero height resets the
     * padding and scrolls to the top.
     */
    @Override
    public void onKeyboardHeightChanged(int heightInPixel, int orientation) {
        Log.i("DeliveryPickupFragment", "onKeyboardHeightChanged in pixels: " + heightInPixel + " " + (orientation == Configuration.ORIENTATION_PORTRAIT ? "portrait" : "landscape"));
        if (nestedScroll != null) {
            if (heightInPixel > 0) {
                keyboardHeight = heightInPixel;
                // While the manual ID field has focus, the height is recorded but no scroll is
                // scheduled.
                if (etManualStore.hasFocus()) {
                    return;
                }
                // Example: height 900 gives an offset of 210. Height 500 gives -190, which is
                // below 0, so 500 - 350 = 150 is used instead.
                keyboardOffset = heightInPixel - 690;
                if (keyboardOffset < 0) {
                    keyboardOffset = heightInPixel - 350;
                }
                boolean isStoreFocused = etStoreAuto.hasFocus();

                if (etCityAuto.hasFocus()) {
                    focusedViewId = etCityAuto.getId();
                } else if (etStoreAuto.hasFocus()) {
                    focusedViewId = etStoreAuto.getId();
                } else if (etManualStore.hasFocus()) {
                    focusedViewId = etManualStore.getId();
                } else if (tvDeliveryInstructions.hasFocus()) {
                    focusedViewId = tvDeliveryInstructions.getId();
                }

                long delayTime = 100;
                if (isStoreFocused) {
                    delayTime = 200;
                }
                // Each new keyboard event cancels the scroll still pending from the previous one,
                // so only the latest is run.
                cancelScrollCallbacks();

                if (scrollHandler == null) {
                    scrollHandler = new Handler();
                }
                // Scrolls the focused field above the keyboard and gives it focus back
                if (scrollRunnable == null) {
                    scrollRunnable = new Runnable() {
                        @Override
                        public void run() {
                            if (isAdded()) { //Fragment check
                                nestedScroll.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (isAdded()) {
                                            // With a store card visible, a focused dropdown
                                            // scrolls to the city anchor and the instructions
                                            // scroll to the bottom. With only the instructions
                                            // container visible, the instructions go to the bottom
                                            // and anything else to the city anchor. Otherwise the
                                            // scroll targets the dropdown row.
                                            if (rvStores.getVisibility() == View.VISIBLE) {
                                                if (focusedViewId == etCityAuto.getId()) {
                                                    nestedScroll.smoothScrollTo(0, vCityAnchor.getBottom() + keyboardOffset);
                                                } else if (focusedViewId == etStoreAuto.getId()) {
                                                    nestedScroll.smoothScrollTo(0, vCityAnchor.getBottom() + keyboardOffset);
                                                } else if (focusedViewId == tvDeliveryInstructions.getId()) {
                                                    nestedScroll.fullScroll(130);
                                                }
                                            } else if (cl_pickup_delivery_container.getVisibility() == View.VISIBLE) {
                                                if (focusedViewId == tvDeliveryInstructions.getId()) {
                                                    nestedScroll.fullScroll(130);
                                                } else {
                                                    nestedScroll.smoothScrollTo(0, vCityAnchor.getBottom() + keyboardOffset);
                                                }
                                            } else {
                                                nestedScroll.smoothScrollTo(0, llDropDown.getBottom() + keyboardOffset);
                                            }
                                            // Focus is given back to the field recorded in
                                            // focusedViewId, because scrolling can move focus away
                                            // from it.
                                            if (focusedViewId == etCityAuto.getId()) {
                                                etCityAuto.requestFocus();
                                            } else if (focusedViewId == etStoreAuto.getId()) {
                                                etStoreAuto.requestFocus();
                                            } else if (focusedViewId == etManualStore.getId()) {
                                                etManualStore.requestFocus();
                                            } else if (focusedViewId == tvDeliveryInstructions.getId()) {
                                                tvDeliveryInstructions.requestFocus();
                                            }
                                        }
                                    }
                                });
                            }
                        }
                    };
                }
                // The delay is 200 ms when the store dropdown had focus and 100 ms otherwise.
                scrollHandler.postDelayed(scrollRunnable, delayTime);
            } else {
                // The bottom padding is set to 20 dp and the scroll returns to the top.
                clPickupScrollContainer.setPadding(0, 0, 0, AndroidUtils.dpToPx(20, App.getContext()));
                nestedScroll.smoothScrollTo(0, 0);
            }
        }

    }

    /**
     * Safe to call before any keyboard event, since the handler and runnable are created lazily.
     */
    public final void cancelScrollCallbacks() {
        // Cancel pending scrolls
        if (scrollHandler != null && scrollRunnable != null) {
            scrollHandler.removeCallbacks(scrollRunnable);
        }

    }

    /**
     * Calls start on the keyboard height provider, when there is one. setupLocationHelper posts
     * this call until after the container's layout.
     */
    public final void stopLocationHelper() {
        if (locationHelper != null)
            locationHelper.start();
    }

    /**
     * Pending scrolls are cancelled and the host reference dropped before super, so no callback
     * runs against a destroyed fragment.
     */
    @Override
    public void onDestroy() {
        cancelScrollCallbacks();
        scrollRunnable = null;
        scrollHandler = null;
        host = null;
        if (locationHelper != null)
            locationHelper.close();
        super.onDestroy();
    }

    @Override
    public void startIntentForResult(int requestCode, Intent intent) {
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void onViewOnMap() {
        showStoreMap();
    }

    /**
     * Same effect as the "enter store manually" button: it leaves QR mode only when QR mode is
     * active.
     */
    @Override
    public void onManualSelectionRequested() {
        if (pickupMode == 2) {
            pickupMode = 4;
            enterListMode();
        }
    }

    @Override
    public void onBackPress() {
        handleBackFromMap();
    }

    /**
     * Forwards both answers of the QR alert to the scanner's callback; the positive answer is
     * skipped when the callback is null.
     */
    @Override
    public void showScanAlert(String countryCode, String mBrand, String serviceName, String message, QRCodeReaderView.AlertCallback callback) {
        CartDialogs.showQrAlert(getContext(), countryCode, mBrand, serviceName, message, new CartDialogs.ConfirmListener() {
            @Override
            public void onPositiveBtnClick() {
                if (callback != null)
                    callback.onPositiveBtnClick();
            }

            @Override
            public void onNegativeBtnClick() {
                callback.onNegativeBtnClick();
            }

        });
    }

    /**
     * The store and city fields fall back to 0 and an empty string when nothing is chosen. The
     * scanned store id is sent separately from the chosen store's id.
     */
    @Override
    public void onQrCodeRead(String qrMobile, String storeId, String countryCode, String brand) {
        pickupViewModel.updateAddress(pickupViewModel.getSavedAddress(), selectedStore, "QR-code", "CARHOP");

        if (qrCodeViewModel != null) {
            int resolvedStoreId = (selectedStore != null) ? selectedStore.getStoreId() : 0;
            String resolvedStoreName = (selectedStore != null) ? selectedStore.getLocalizedName() : "";
            int resolvedCityId = (pickupLocation != null) ? pickupLocation.getCityId() : 0;
            String resolvedCityName = (pickupLocation != null) ? String.valueOf(pickupLocation.getCityName()) : "";
            qrCodeViewModel.submitQrCode(qrMobile, storeId, countryCode, brand, "CARHOP", resolvedStoreId, resolvedStoreName, resolvedCityId, resolvedCityName);
        }

    }

    /**
     * For the camera, the blocked flag is refreshed before the result is forwarded, so the
     * helper's callbacks see the new value. For location, popup tracking runs after the callbacks.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 100) {
            PermissionHelper.onRequestPermissionsResult(getActivity(), requestCode, permissions, grantResults, this);
            onLocationPermissionResult();
        } else if (requestCode == 101) {
            refreshCameraPermission();
            PermissionHelper.onRequestPermissionsResult(getActivity(), requestCode, permissions, grantResults, this);
        }
    }

    @Override
    public String getSelectedType() {
        return "CARHOP";
    }

    /**
     * A blocked camera opens the app's settings page with code 102. A never-ask state requests
     * again directly. Otherwise the request goes through the helper with its rationale handling,
     * using code 101.
     */
    @Override
    public void onCameraPermissionRequired(boolean neverAsk) {
        if (qrCodeViewModel.isCameraPermissionBlocked()) {
            Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.fromParts("package", getActivity().getPackageName(), null);
            intent.setData(uri);
            startActivityForResult(intent, 102);
        } else if (neverAsk) {
            PermissionHelper.requestPermissionDirectly(getActivity(), PermissionConstant.PermissionType.CAMERA, 101);
        } else {
            PermissionHelper.requestPermission(getActivity(), PermissionConstant.PermissionType.CAMERA, 101, this);
        }
    }

    /**
     * The answer to the location popup is tracked only while the map is showing.
     */
    public final void onLocationPermissionResult() {
        if (mapFragment != null && mapFragment.isAdded() && mapFragment.isVisible()) {
            if (PermissionHelper.hasPermission(requireActivity(), PermissionConstant.PermissionType.LOCATION)) {
                pickupViewModel.trackLocationPopup(2, "ClickedOnOk", "ViewLocationPopup");
            } else {
                pickupViewModel.trackLocationPopup(2, "ClickedOnDontAllow", "ViewLocationPopup");
            }
        }
    }

    /**
     * The loop keeps the last PICKUP entry it finds. A disabled STORE sub-type is dimmed to 0.8
     * and blocked by the touch listener, while a disabled CARHOP sub-type has its title, subtitle
     * and icon hidden.
     */
    private void updatePickupSubTypes() {
        AddressTypeConfig storeOrderType = null;
        for (AddressTypeConfig addressType : PrefManager.getInstance().getAddressTypeConfigs()) {
            if (addressType.getType().equals("PICKUP"))
                storeOrderType = addressType;
        }
        if (storeOrderType != null) {
            for (AddressSubType addressSubType : storeOrderType.getSubType()) {
                switch (addressSubType.getType()) {
                    case "STORE":
                        if (!addressSubType.isEnable()) {
                            rbPickupPickup.setEnabled(false);
                            tvPickupPickupRadioSubtitle.setEnabled(false);
                            tvPickupPickupRadioTitle.setEnabled(false);
                            ivPickup.setEnabled(false);
                            ivPickup.setAlpha((float) 0.8);
                            rbPickupPickup.setAlpha((float) 0.8);
                            tvPickupPickupRadioTitle.setAlpha((float) 0.8);
                            ivPickup.setOnTouchListener(disabledTouchListener);
                            rbPickupPickup.setOnTouchListener(disabledTouchListener);
                            tvPickupPickupRadioTitle.setOnTouchListener(disabledTouchListener);
                            tvPickupPickupRadioSubtitle.setOnTouchListener(disabledTouchListener);
                        }
                        break;
                    case "CARHOP":
                        if (!addressSubType.isEnable()) {
                            tvPickupCarhopRadioSubtitle.setVisibility(View.GONE);
                            tvPickupCarhopRadioTitle.setVisibility(View.GONE);
                            ivCarhop.setVisibility(View.GONE);
                        }
                        break;
                }
            }
        }
    }

    /**
     * The triple holds the show flag, the styled text and the link; the link is kept for taps on
     * the guideline text.
     */
    private void updateGuideLine() {
        Triple<Boolean, SpannableString, String> guideLine = StoreOrderUtils.StoreOrderHelper.getGuidelines(2);
        if (!guideLine.getFirst()) {
            guideLineText.setVisibility(View.GONE);
        } else {
            guideLineText.setVisibility(View.VISIBLE);
            guideLineText.setText(guideLine.getSecond());
            guideLinkUrl = guideLine.getThird();
        }
    }

    /**
     * A fix is used only when the view exists, the fix is not null and the screen is not in QR
     * mode. Updates stop once one fix is used, and every other case just hides the progress
     * dialog.
     */
    @Override
    public void onLocationReceived(Location location) {
        if (getView() != null && location != null && pickupMode != 2) {
            LocationUtils.Companion.getInstance(getActivity()).stopLocationUpdates();
            showProgressDialog();
            pickupViewModel.findNearestStore(location.getLatitude(), location.getLongitude()).observe(getViewLifecycleOwner(), resultEvent -> onNearestStoreLoaded(location, resultEvent));
        } else {
            hideProgressDialog();
        }
    }

    /**
     * Each result event is handled once. A successful result with a store fills the dropdowns only
     * when the flow was started by a "use my location" tap. A successful result without a store,
     * or a failure, shows the server message, or a generic one when it is absent.
     */
    public final void onNearestStoreLoaded(Location location, Event<Result<NearestStore>> resultEvent) {
        hideProgressDialog();
        if (resultEvent != null && !resultEvent.isAlreadyHandled()) {
            Result<NearestStore> result = resultEvent.getData();
            if (result.isSuccessful()) {
                NearestStore nearestStore = result.getData();
                if (nearestStore != null) {
                    if (useMyLocation) {
                        selectNearestStore(nearestStore);
                        pickupViewModel.setSelectedStore(selectedStore, "" + nearestStore.getStoreId());
                        // The location counts as serviceable only when both ids are non-zero and
                        // both dropdowns ended up showing text; otherwise the no-store dialog
                        // opens.
                        if (nearestStore.getCityId() != 0 && nearestStore.getAreaId() != 0 && !ProductTextUtils.isBlank(etCityAuto.getSelectedText()) && !ProductTextUtils.isBlank(etStoreAuto.getSelectedText())) {
                            pickupViewModel.saveLocationDetails(5, "IsServiceable", true, new LatLng(location.getLatitude(), location.getLongitude()), "Pickup(CarHop)");
                        } else {
                            showNoStoreFoundDialog();
                            pickupViewModel.saveLocationDetails(5, "IsNotServiceable", true, new LatLng(location.getLatitude(), location.getLongitude()), "Pickup(CarHop)");
                        }
                    }
                    // Set for every successful result that carries a store, even when the
                    // dropdowns were not filled.
                    locationSource = "UseMyLocation";
                } else {
                    if (result.getMsg() != null) {
                        showShortToast(result.getMsg());
                    } else {
                        showShortToast(ResourceProvider.Companion.getInstance(App.getContext()).getString(R.string.txt_something_went_wrong));
                    }
                    pickupViewModel.saveLocationDetails(5, "IsNotServiceable", true, new LatLng(location.getLatitude(), location.getLongitude()), "Pickup(CarHop)");

                }

            } else {
                if (result.getMsg() != null) {
                    showShortToast(result.getMsg());
                } else
                    showShortToast(ResourceProvider.Companion.getInstance(App.getContext()).getString(R.string.txt_something_went_wrong));
            }
        }
    }

    /**
     * Does nothing once the view is gone or the fragment is detached.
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

    public void observeMenuLoading() {
        SessionManager.getInstance().checkNetworkState(true, "");
        SessionManager.getInstance().getNetworkState().observe(getViewLifecycleOwner(), this::onLoadingState);
    }

    /**
     * A success status keeps the menu progress showing. Any other status ends loading: it reports
     * a no-internet error to the host, stops observing network state, clears the dropdowns and
     * reloads cities and the profile.
     */
    public final void onLoadingState(StatusMessage status) {
        if (status.isSuccess()) showMenuProgressDialog();
        else {
            hideMenuProgressDialog();
            handleNetworkError(status);
            SessionManager.getInstance().getNetworkState().removeObservers(getViewLifecycleOwner());
            clearSelections();
            showProgressDialog();
            pickupViewModel.loadPickupLocations();
            pickupViewModel.getUserProfileUpdatedData().observe(getViewLifecycleOwner(), this::onUserProfileUpdated);
        }
    }

    public final void onUserProfileUpdated(List list) {
        hideProgressDialog();
    }

    /**
     * Only the message "NO_INTERNET_ERROR", compared ignoring case, reaches the host.
     */
    public final void handleNetworkError(StatusMessage status) {
        if ("NO_INTERNET_ERROR".equalsIgnoreCase(status.getMessage())) host.onNetworkError();
    }

    /**
     * pickupViewModel is scoped to the activity and shared with other screens, while
     * qrCodeViewModel is scoped to this fragment. The observers use getViewLifecycleOwner, so
     * this must run in onViewCreated or later.
     */
    private void initViewModel() {
        // Both view models are created from one repository factory; the QR one uses a separate
        // factory and is scoped to this fragment.
        ViewModelFactoryProvider factory = new ViewModelFactoryProvider(new LocationRepo(SessionManager.getInstance()));
        pickupViewModel = ViewModelProviders.of(getActivity(), factory).get(AddressSelectionViewModel.class);
        pickupViewModel.captureCurrentScreen(getActivity(), DeliveryPickupFragment.class.getSimpleName());
        pickupViewModel.fireScreenViewCustomEvent(CarhopFragment.class.getSimpleName());
        qrCodeViewModel = new ViewModelProvider(this, ViewModelFactoryProvider.getInstance().getQrViewModelFactory()).get(QrCodeViewModel.class);
        observeViewModel();
        pickupViewModel.getLastErrorMessage().observe(getViewLifecycleOwner(), this::setLastErrorMessage);
        pickupViewModel.loadCountrySpecificData();
        pickupViewModel.getOnCountrySpecificData().observe(getViewLifecycleOwner(), this::onCountrySpecificData);
        pickupViewModel.getLoadCityList().observe(getViewLifecycleOwner(), this::onCityListLoaded);
        pickupViewModel.getFailureResponseLiveData().observe(getViewLifecycleOwner(), this::onFailureResponse);
        pickupViewModel.getAddressChangedFromReviewPopup().observe(getViewLifecycleOwner(), this::onAddressSaved);
        pickupViewModel.getLoadAllStoresList().observe(getViewLifecycleOwner(), this::onStoresLoaded);
        pickupViewModel.getBanners("PICKUP_BANNER_GROUP").observe(getViewLifecycleOwner(), event -> onPickupBannerEvent(event));
    }

    public final void onQrCodeScanned(String code) {
        qrCodeView.onScanResult(code);
    }

    public final void onQrConfigErrors(QRConfigErrors data) {
        qrCodeView.setConfigErrors(data);
    }

    /**
     * Each failure is handled once: code 411 shows the reset dialog, 409 the retry dialog, and
     * others go to the inherited handleFailure.
     */
    public final void onFailureResponse(Event<FailureResponse> failureResponseEvent) {
        if (failureResponseEvent != null && !failureResponseEvent.isAlreadyHandled()) {
            hideProgressDialog();
            FailureResponse item = failureResponseEvent.getData();
            if (item != null) {
                if (item.getCode() == 411) {
                    showErrorDialog(item.getMessage());
                } else if (item.getCode() == 409) {
                    showErrorWithRetry(item.getMessage());
                } else handleFailure(item);
            }
        }
    }

    /**
     * Guards the delayed call from onViewCreated; progress is shown only while the cart is active.
     */
    public final void refreshIfAttached() {
        if (isAdded() && getActivity() != null) {
            if (pickupViewModel.isCartActive()) showProgressDialog();
            pickupViewModel.loadPickupLocations();
        }
    }

    /**
     * Asks for location only when permission is held, otherwise hides the progress dialog. The
     * city list is then replaced, and the saved city is re-selected when selectedCityId is not -1.
     */
    public final void onCityListLoaded(Event<List<PickupLocation>> listEvent) {
        if (listEvent != null && !listEvent.isAlreadyHandled()) {
            List<PickupLocation> mCities = listEvent.getData();
            if (PermissionHelper.hasPermission(getActivity(), PermissionConstant.PermissionType.LOCATION))
                requestLocationIfGranted();
            else hideProgressDialog();
            cityList.clear();
            // Separate copies go to the manual lookup, the reload check and the dropdown, so
            // changes to one do not reach the others.
            pickupLocations = new ArrayList<>(mCities);
            cityList.addAll(mCities);
            etCityAuto.setAutoCompleteList(new ArrayList<>(cityList));
            if (selectedCityId != -1) etCityAuto.selectByLocationId(selectedCityId);
        }
    }

    /**
     * An empty or null store list shows the no-store dialog and drops the chosen store, after the
     * adapter has received that list.
     */
    public final void onStoresLoaded(Event<List<Store>> listEvent) {
        if (listEvent != null && !listEvent.isAlreadyHandled()) {
            List<Store> storeList = listEvent.getData();
            storeAdapter.submitList(storeList);

            if (storeList == null || storeList.size() == 0) {
                showNoStoreFoundDialog();
                clearStoreSelection();
            }
        }
    }

    public final void onCountrySpecificData(Event<String> stringEvent) {
        if (stringEvent != null && !stringEvent.isAlreadyHandled()) {
            String actionType = stringEvent.getData();
            if (actionType != null && actionType.equals("COUNTRY_SPECIFIC_DATA")) {
                updateDeliveryHint();
            }
        }
    }

    /**
     * Stored in the inherited field that the unmatched manual-ID branch shows as its error.
     */
    public final void setLastErrorMessage(String msg) {
        previousSubTypeName = msg;
    }

    /**
     * Any non-null event clears deep-link details and hides progress, refreshes the cart once if a
     * cart drop was accepted, hands the address to the host, and clears the event so it is not
     * handled again.
     */
    public final void onAddressSaved(Event<Address> addressEvent) {
        if (addressEvent != null) {
            PrefManager.getInstance().saveDeepLinkDetails("");
            hideProgressDialog();
            if (awaitingCartDrop) {
                awaitingCartDrop = false;
                refreshCartState();
            }
            saveAddressSelection(addressEvent.getData());
            pickupViewModel.clearAddressEvent();
        }
    }

    private void refreshCartState() {
        pickupViewModel.refreshCart(true);
    }

    /**
     * The store is tracked even when it is null. A non-null store resets the view model's city and
     * store data and filters a one-item list at position 0, which fills the store card. Null hides
     * the card.
     */
    private void selectStore(Store store) {
        selectedStore = store;
        EcommerceTracker tracker = EcommerceTracker.INSTANCE;
        tracker.resetStoreTracking();
        tracker.trackStoreSelection(pickupViewModel.getSavedAddress(), store, "MANUAL", "CARHOP");
        AndroidUtils.hideKeyboard(getActivity());
        if (store != null) {
            pickupViewModel.clearStoreData();
            pickupViewModel.setSelectedStore(store, store.getAddressEn());
            pickupViewModel.clearCityData();
            List<Store> stores = new ArrayList<>();
            stores.add(store);
            pickupViewModel.filterStores(stores, 0, "CARHOP");
            tvStoreDetailTitle.setVisibility(View.VISIBLE);
            rvStores.setVisibility(View.VISIBLE);
        } else {
            tvStoreDetailTitle.setVisibility(View.GONE);
            rvStores.setVisibility(View.GONE);
        }
        updateProceedButton();
    }

    /**
     * Clears the store first so no store from the previous city stays selected, then offers this
     * city's stores and tracks the city name.
     */
    private void selectCity(PickupLocation city) {
        etStoreAuto.clearText();
        clearStoreSelection();
        selectedCityId = city.getCityId();
        etStoreAuto.setAutoCompleteList(new ArrayList<>(city.getStores()));
        pickupViewModel.clearCityData();
        pickupViewModel.clearStoreData();
        EcommerceTracker.INSTANCE.trackCitySelection(city.getCityName());
    }

    /**
     * Without location permission, the host gets the count with a null location. With permission,
     * a fix is fetched first and the count is sent with it.
     */
    public final void onLocationsUpdated(List list) {
        hideProgressDialog();
        if (!PermissionHelper.hasPermission(getActivity(), PermissionConstant.PermissionType.LOCATION))
            host.onNearbyStoresFound(list != null ? list.size() : 0, null);
        else
            LocationUtils.Companion.getInstance(getActivity()).getLocation(location -> sendNearbyStoreCount(list, location));
    }

    public final void onCountryMenuChanged(MenuConfigModel menuConfigModel) {
        resumeSession();
    }

    /**
     * The country switch is tracked from the old default country to the new one, then applied, and
     * the inherited tabs are rebuilt.
     */
    public final void onCountryChangeConfirmed(CountrySpecificValidation result, UserModel data) {
        pickupViewModel.changeCountryDoneClickedFirebaseEvent(pickupViewModel.getDefaultCountry(), result.getCountry(), "ChangeCountryOnCarhop", "Confirm", false);
        onCountryChanged(result, data);
        setupTabs();
    }

    /**
     * The chosen country code is upper-cased before the switch; the result goes to
     * onCountryChangeConfirmed.
     */
    public final void onCountrySelected(CountrySpecificValidation validation) {
        showProgressDialog();
        pickupViewModel.switchCountry(validation.getCountry().toUpperCase()).observe(getViewLifecycleOwner(), model -> onCountryChangeConfirmed(validation, model));
    }

    /**
     * A null profile means the switch failed and only shows a toast. On success the saved city is
     * dropped, the country and flag are updated, and location requests are suppressed until the
     * user taps "use my location" again.
     */
    public final void onCountryChanged(CountrySpecificValidation validation, UserModel data) {
        hideProgressDialog();
        if (data != null) {
            selectedCityId = -1;
            countryChanged = true;
            SessionManager.getInstance().getUserPreferences().setCountry(validation.getCountry());
            SessionManager.getInstance().getUserPreferences().setCountryAr(validation.getCountryAr());
            etCityAuto.setCountryFlag(AppCommonUtils.getCountryFlagUrl(SessionManager.getInstance().getUserPreferences().getCountry(), SessionManager.getInstance().getUserPreferences().getCountryAr()));
            host.onCountryChangeComplete();
            shouldRequestLocation = false;
            pickupViewModel.changeCountry();
            pickupViewModel.getMenuConfigOnCountryChange().observe(getViewLifecycleOwner(), menuConfigModel -> onCountryMenuChanged(menuConfigModel));

        } else
            showShortToast(getString(R.string.txt_something_went_wrong));
    }

    /**
     * After the menu for the new country arrives, the checkout or the menu loading is refreshed,
     * the session is cleared, the address is synced with whether the cart has items, and home is
     * refreshed.
     */
    public final void resumeSession() {
        observeNearbyLocations();
        if (forCheckout) host.refreshCheckout(true);
        else observeMenuLoading();
        host.clearSession();
        pickupViewModel.syncAddress((cartItems != null && cartItems.size() > 0));
        host.refreshHome();

        // When no location is set, an alert's OK switches to the delivery tab, clears the session,
        // closes this screen and proceeds through the host, with any exception logged.
        if (pickupViewModel != null && !pickupViewModel.isLocationSet()) {
            CartDialogs.showMinimumAmountAlert(getActivity(), ProductTextUtils.getServiceTypeLabel(getString(com.pelrolia.sdk.R.string.carhop)), ProductTextUtils.getServiceTypeHint(getString(com.pelrolia.sdk.R.string.carhop)), getString(R.string.ok), new CartDialogs.ConfirmListener() {
                @Override
                public void onPositiveBtnClick() {
                    try {
                        hideKeyboard();
                        pickupViewModel.selectDeliveryTab();
                        host.clearSession();
                        host.closeScreen();
                        host.proceedToCheckout(forCheckout, forCart, false, deal);
                    } catch (Exception e) {
                        AppCommonUtils.logException(e);
                    }
                }

                @Override
                public void onNegativeBtnClick() {
                }
            });
        } else if (pickupViewModel != null)
            pickupViewModel.setLoading(true);
    }

    /**
     * Hides the store card and updates the proceed button's look along with dropping the store.
     */
    private void clearStoreSelection() {
        selectedStore = null;
        rvStores.setVisibility(View.GONE);
        tvStoreDetailTitle.setVisibility(View.GONE);
        updateProceedButton();
    }

    private void showInitialMode() {
        if (isForScan) {
            pickupMode = 2;
            enterQrMode();
        } else {
            pickupMode = 1;
            enterListMode();
        }
    }

    private void hideBanner() {
        rvBanner.setVisibility(View.GONE);
    }

    /**
     * Any earlier provider is closed before a new one replaces it, and its start is posted until
     * after the container's layout.
     */
    private void setupLocationHelper() {
        if (locationHelper != null)
            locationHelper.close();
        locationHelper = new KeyboardHeightProvider(getActivity());
        clPickupContainer.post(this::stopLocationHelper);
    }

    /**
     * A successful scan closes this screen and posts navigation to the store detail built from the
     * scanner's message.
     */
    @Override
    public void onScanSuccess(String msg) {
        setProgressVisible(false);
        host.closeScreen();
        pickupViewModel.postNavigation(StoreDetailIntent.create(msg));
    }

    /**
     * Both modes use 8 dp margins and the same submit text size; list mode (true) also sets the
     * manual field's text size. Both layout objects are re-applied so the changes take effect.
     */
    public final void applyManualInputSizing(boolean storeBottomSheet) {
        ViewGroup.MarginLayoutParams params =
                (ConstraintLayout.LayoutParams) llManualInputContainer.getLayoutParams();
        ViewGroup.MarginLayoutParams labelParams =
                (ConstraintLayout.LayoutParams) tvManualStoreLabel.getLayoutParams();
        if (storeBottomSheet) {
            params.setMarginStart(getResources().getDimensionPixelOffset(com.pelrolia.sdk.R.dimen.dp_8));
            params.setMarginEnd(getResources().getDimensionPixelOffset(com.pelrolia.sdk.R.dimen.dp_8));
            labelParams.setMarginStart(getResources().getDimensionPixelOffset(com.pelrolia.sdk.R.dimen.dp_8));
            labelParams.setMarginEnd(getResources().getDimensionPixelOffset(com.pelrolia.sdk.R.dimen.dp_8));
            tvManualSubmit.setTextSize(AndroidUtils.pxToSp(getResources().getDimensionPixelSize(com.pelrolia.sdk.R.dimen.sp_12), context));
            etManualStore.setTextSize(AndroidUtils.pxToSp(getResources().getDimensionPixelSize(com.pelrolia.sdk.R.dimen.sp_14), context));

        } else {
            params.setMarginStart(getResources().getDimensionPixelOffset(com.pelrolia.sdk.R.dimen.dp_8));
            params.setMarginEnd(getResources().getDimensionPixelOffset(com.pelrolia.sdk.R.dimen.dp_8));
            labelParams.setMarginStart(getResources().getDimensionPixelOffset(com.pelrolia.sdk.R.dimen.dp_8));
            labelParams.setMarginEnd(getResources().getDimensionPixelOffset(com.pelrolia.sdk.R.dimen.dp_8));
            tvManualSubmit.setTextSize(AndroidUtils.pxToSp(getResources().getDimensionPixelSize(com.pelrolia.sdk.R.dimen.sp_12), context));
        }
        llManualInputContainer.setLayoutParams(params);
        tvManualStoreLabel.setLayoutParams(labelParams);
    }


    /**
     * Screen actions the activity must provide: switching service type, closing, checkout, country
     * and network events, and receiving the final store selection.
     */
    public interface CarhopHost extends BaseHost {
        void closeScreen();
        void closeFragment(String tag);
        void proceedToCheckout(boolean isForCheckout, boolean isForCart, boolean isForScan, Deal deal);

        void resetSelection();

        void refreshHome();

        void onCountryChangeComplete();

        void onNearbyStoresFound(int count, Location location);

        void refreshCheckout(boolean refresh);

        void openDineIn(boolean isForCheckout, boolean isForCart, boolean isForScan, Deal deal);

        void openDriveThru(boolean isForCheckout, boolean isForCart, boolean isForScan, Deal deal);

        void openPickup(boolean isForCheckout, boolean isForCart, boolean isForScan, Deal deal);

        void clearSession();

        void openDelivery(boolean isForCheckout, boolean isForCart, Deal deal);

        /**
         * Receives the saved store with the launch flags, the deal and the click type recorded by
         * the cart dialogs.
         */
        void applyStoreSelection(Store selectedStore, boolean forCheckout, boolean isForCart, Deal deal,
                                 AppConstants.ClickType cartDropPositive);

        void onNetworkError();
    }


}
