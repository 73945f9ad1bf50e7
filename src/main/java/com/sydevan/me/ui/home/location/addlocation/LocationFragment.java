/*
 * Lets the user pick a delivery address on a map and hands the chosen address to its host
 * activity. Each time the camera stops, the code captures the target and checks it against the
 * selected country's geofence. It then names the point, either by looking it up or from a searched
 * place, and asks the view model to validate it; that result decides the marker, the panels and
 * the confirm button. Confirming opens a details sheet whose submission checks the menu and price
 * config against the cart, skips duplicates of saved addresses and submits through the view model.
 * LiveData results then route to the host, and country switching and the other order-mode tabs
 * also hand off there.
 */
package com.sydevan.me.ui.home.location.addlocation;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.sydevan.gms.location.LocationUtils;
import com.sydevan.gms.map.AmericanaMap;
import com.google.android.gms.maps.model.LatLng;
import com.sydevan.me.App;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.hardees.ui.home.location.addlocation.HardeesLocationFragment;
import com.sydevan.me.ui.ReviewCartDialog;
import com.sydevan.me.ui.home.location.LocationBaseFragment;
import com.sydevan.me.ui.home.location.savedaddress.SavedAddressFragment;
import com.sydevan.me.util.AppCommonUtils;
import com.sydevan.me.util.AppConstants;
import com.bumptech.glide.Glide;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.material.textfield.TextInputLayout;
import com.torlevex.api.db.entity.address.Address;
import com.torlevex.api.db.entity.cart.CartTable;
import com.torlevex.api.model.base.Attributes;
import com.torlevex.api.model.base.Event;
import com.torlevex.api.model.config.ValidationError;
import com.torlevex.api.model.base.FailureResponse;
import com.torlevex.api.model.base.Result;
import com.torlevex.api.model.config.CountrySpecificValidation;
import com.torlevex.api.model.dpod.MenuConfigModel;
import com.torlevex.api.model.dpod.PriceConfigModel;
import com.torlevex.api.model.location.LocationValidator;
import com.torlevex.api.model.onboarding.UserModel;
import com.torlevex.api.model.others.Identifier;
import com.torlevex.api.model.promotions.Deal;
import com.torlevex.permissionutil.constants.PermissionConstant;
import com.qtr.hardeesburger.fastfood.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import t.tc.mtm.slky.cegcp.dialogs.ActivityLanguageHost;
import t.tc.mtm.slky.cegcp.dialogs.AddressSelectionViewModel;
import t.tc.mtm.slky.cegcp.dialogs.AnalyticsEvents;
import t.tc.mtm.slky.cegcp.dialogs.AndroidUtils;
import t.tc.mtm.slky.cegcp.dialogs.AppLogger;
import t.tc.mtm.slky.cegcp.dialogs.BaseFragment;
import t.tc.mtm.slky.cegcp.dialogs.BaseHost;
import t.tc.mtm.slky.cegcp.dialogs.CartDialogs;
import t.tc.mtm.slky.cegcp.dialogs.CountryValidationInfo;
import t.tc.mtm.slky.cegcp.dialogs.EcommerceTracker;
import t.tc.mtm.slky.cegcp.dialogs.EventObserver;
import t.tc.mtm.slky.cegcp.dialogs.HomeActionListener;
import t.tc.mtm.slky.cegcp.dialogs.HomeLocationListener;
import t.tc.mtm.slky.cegcp.dialogs.HomeViewModel;
import t.tc.mtm.slky.cegcp.dialogs.HomeViewModel2;
import app.core.shared.common.support.dialogs.HomeViewModelFactory;
import t.tc.mtm.slky.cegcp.dialogs.LanguageManager;
import app.core.shared.common.support.dialogs.MapConstants;
import t.tc.mtm.slky.cegcp.dialogs.MapFragmentHelper;
import t.tc.mtm.slky.cegcp.dialogs.NetworkUtils2;
import t.tc.mtm.slky.cegcp.dialogs.PermissionHelper;
import t.tc.mtm.slky.cegcp.dialogs.PlaceSuggestionAdapter;
import t.tc.mtm.slky.cegcp.dialogs.PlaceSearchListener;
import app.core.shared.common.support.dialogs.PlacesAutocompleteHelper;
import t.tc.mtm.slky.cegcp.dialogs.PolylineUtils;
import t.tc.mtm.slky.cegcp.dialogs.ProductTextUtils;
import t.tc.mtm.slky.cegcp.dialogs.ResourceCompat;
import t.tc.mtm.slky.cegcp.dialogs.ResourceProvider;
import t.tc.mtm.slky.cegcp.dialogs.SessionManager;
import t.tc.mtm.slky.cegcp.dialogs.StatusMessage;
import t.tc.mtm.slky.cegcp.dialogs.ViewModelFactoryProvider;

/**
 * The fragment is its own listener for location readings, map readiness, camera moves, Places
 * results, order-mode choices, dialog buttons and country radio buttons. All these entry points
 * read and write the same fields (latLng, hasValidLocation, the place flags, locationRequestType),
 * so a callback may see values that another callback has just changed.
 */
public class LocationFragment extends LocationBaseFragment implements HomeLocationListener, MapFragmentHelper.OnMapReadyCallback2, PlacesAutocompleteHelper.Listener, HomeActionListener, CartDialogs.ConfirmListener, CompoundButton.OnCheckedChangeListener, AmericanaMap.OnCameraMoveListener {

    /**
     * Static, so it is shared by every instance. onCreate resets it to false and then reads
     * "is_editable" from the arguments when they contain it.
     */
    public static boolean isEditable;
    /**
     * Null until onMapLoaded, which runs after the delayed attach in scheduleMapInit.
     * setMapLocation and onLocationReceived test it for null. checkDeliverability reads it
     * directly, because it runs only from the camera-idle callback that onMapLoaded installs.
     */
    public AmericanaMap map;
    /**
     * Built by setupMapCallback during onViewCreated. That runs before onActivityCreated schedules
     * the map attach, so onMapLoaded hands the map a non-null callback.
     */
    public AmericanaMap.OnCameraIdleListener cameraIdleCallback = null;
    @BindView(R.id.place_search_cont)
    RelativeLayout placeSearchCont;
    @BindView(R.id.tv_marker_title)
    protected AppCompatTextView tvMarkerTitle;
    @BindView(R.id.tv_location)
    AppCompatTextView tvLocation;
    @BindView(R.id.tv_change_location)
    AppCompatButton tvChangeLocation;
    @BindView(R.id.btn_confirm_location)
    AppCompatButton btnConfirmLocation;
    @BindView(R.id.tv_login)
    AppCompatButton tvLogin;
    @BindView(R.id.cons_confirm_location)
    ConstraintLayout consConfirmLocation;
    @BindView(R.id.tv_address)
    protected AppCompatEditText tvAddress;
    @BindView(R.id.tv_error_location)
    protected AppCompatTextView tvErrorLocation;

    /**
     * attachMapFragment replaces this container's contents with a new map fragment each time it
     * runs.
     */
    @BindView(R.id.fl_map_container)
    FrameLayout flMapContainer;
    @BindView(R.id.cl_address_container_view)
    ConstraintLayout clAddressContainerView;
    /**
     * Top panel of setPanelVisibility, shown by showUndeliverable while the point cannot be
     * served; the address panel takes its place once a location name is accepted.
     */
    @BindView(R.id.ll_out_side_of_polygon)
    LinearLayout llOutSideOfPolygon;
    @BindView(R.id.cons_choose_location)
    ConstraintLayout consChooseLocation;
    @BindView(R.id.cl_address_container)
    ConstraintLayout clAddressContainer;

    /**
     * Slid out and back by startSeparatorAnimation after each camera stop that passes the geofence
     * check.
     */
    @BindView(R.id.v_separator)
    View vSeparator;
    /**
     * Pointer under the marker title; every call to setMarkerVisibility and toggleMarker changes
     * it together with tvMarkerTitle, so the two stay in the same state.
     */
    @BindView(R.id.v_triange)
    protected View vTriange;
    @BindView(R.id.tv_drop_cart_msg)
    AppCompatTextView tvDropCartMsg;
    /**
     * Search box for Places autocomplete; typing here starts the 500 ms debounce in
     * setupSearchWatcher, and setMapLocation empties it on every programmatic move.
     */
    @BindView(R.id.et_search_address)
    protected AppCompatAutoCompleteTextView etSearchAddress;
    /**
     * Order-mode tabs. This screen stays on delivery, so tapping pickup or dine-in hands off to
     * the host and then checks delivery again.
     */
    @BindView(R.id.rb_dine_in)
    RadioButton rbDineIn;
    @BindView(R.id.rb_pickup)
    RadioButton rbPickup;
    @BindView(R.id.rb_delivery)
    RadioButton rbDelivery;
    @BindView(R.id.rg_del_type)
    RadioGroup rgDelType;
    /**
     * Address-type tabs; updateConfirmButton turns the checked one into addressType, and
     * fillSavedAddress checks one from a saved address's type.
     */
    @BindView(R.id.rg_add_type)
    RadioGroup rgAddType;
    @BindView(R.id.rb_home)
    RadioButton rbHome;
    @BindView(R.id.rb_office)
    RadioButton rbOffice;
    @BindView(R.id.rb_hotel)
    RadioButton rbHotel;
    @BindView(R.id.rb_other)
    RadioButton rbOther;
    @BindView(R.id.til_address)
    protected TextInputLayout tilAddress;
    /**
     * Length limits for this field and etBuildingName come from setInputFilters and depend on the
     * view model's language.
     */
    @BindView(R.id.et_flat_no)
    AppCompatEditText etFlatNo;
    @BindView(R.id.et_building_name)
    AppCompatEditText etBuildingName;
    @BindView(R.id.til_flat_label)
    TextInputLayout tilFlatLabel;
    @BindView(R.id.til_building_name)
    TextInputLayout tilBuildingName;

    @BindView(R.id.ll_description)
    LinearLayout llDescription;
    @BindView(com.pelrolia.sdk.R.id.tv_description)
    AppCompatTextView tvDescription;
    /**
     * Shown by onPredictionsReady only for a null or empty prediction list; clearSearch and
     * showCountryPicker hide it again.
     */
    @BindView(R.id.ll_no_result_popup)
    LinearLayout llNoResultPopup;
    @BindView(R.id.tv_no_result_popup_msg)
    protected AppCompatTextView tvPopUpMsg;
    @BindView(R.id.tv_no_result_popup_title)
    protected AppCompatTextView tvPopUpTittle;
    @BindView(R.id.tv_popup_yes)
    AppCompatButton tvPopUpYes;
    @BindView(R.id.tv_popup_no)
    AppCompatButton tvPopUpNo;

    @BindView(R.id.tv_tag_label)
    AppCompatTextView tvTagLabel;
    @BindView(R.id.tv_delivery_type_label)
    AppCompatTextView tvDeliveryTypeLabel;
    /**
     * initViewModel hides this container when user info is already saved; otherwise the login
     * button stays visible.
     */
    @BindView(R.id.address_login_container)
    LinearLayout addressLoginContainer;

    @BindView(R.id.iv_flag)
    AppCompatImageView ivCountryFlag;
    @BindView(R.id.iv_cross)
    AppCompatImageView ivCross;
    @BindView(R.id.iv_fetch_location)
    AppCompatImageView ivFetchLocation;
    @BindView(R.id.btn_change_country)
    AppCompatButton btnChangeCountry;
    @BindView(R.id.tag_scroll_view)
    HorizontalScrollView tagScrollView;
    @BindView(com.pelrolia.sdk.R.id.iv_back)
    AppCompatImageView ivBack;
    @BindView(com.pelrolia.sdk.R.id.cl_container)
    ConstraintLayout clContainer;

    /**
     * Installed on mode tabs that are switched off. It returns true for every event, so the tab
     * never gets the touch and never becomes checked, and it shows the unavailable toast at most
     * once per 300 ms.
     */
    public final View.OnTouchListener disabledTouchListener = this::onTouchDisabledTab;

    /**
     * Event time of the last toast from a disabled tab, in the MotionEvent time base. Starting at
     * 0 means the first release normally shows a toast.
     */
    public long lastToastTime = 0L;

    /**
     * True only after validation returned a store for the current camera target.
     * checkDeliverability clears it at every camera stop, and failure codes 409 and 400 clear it
     * again. It drives the confirm button's enabled state and look, and it is passed to the
     * details sheet and to submission.
     */
    public boolean hasValidLocation;

    /**
     * Debounce timer for the search box. Each text change cancels the previous timer and
     * afterTextChanged makes a new one, so only a task scheduled by the last change within 500 ms
     * gets to run.
     */
    public Timer searchTimer;
    // 1 = moved to the default location, 2 = locate me, 3 = picked from search, 4 = none
    public int locationRequestType = 4;

    /**
     * Camera target captured in checkDeliverability. Validation, the details sheet and address
     * submission all read this stored value rather than the live camera, so a later drag changes
     * nothing until the next camera stop.
     */
    public LatLng latLng;
    public AddressSelectionViewModel viewModel;
    /**
     * True only until the first camera stop. That first stop skips hiding the marker title and
     * enabling the map; every later stop does both.
     */
    public boolean firstLoad = true;
    /**
     * Set by updateConfirmButton from the checked type tab; if no known tab is checked it keeps
     * its previous value.
     */
    public String addressType;
    /**
     * selectedPlace and placeFromSearch are set together in onPlaceFetched. At the next camera
     * stop checkFirstLoadPlace shows the place's own name instead of looking one up, and then
     * clears placeFromSearch so later stops look the name up again.
     */
    public Place selectedPlace;
    public boolean placeFromSearch = false;
    /**
     * Last successful validation result. Its store id is the key for the menu and price config
     * requests made when the details sheet is submitted.
     */
    public LocationValidator locationValidator;
    public LocationHost host;
    public Address selectedAddress;
    /**
     * These flags, read from the arguments, decide where a saved or matched address goes: checkout
     * compares menus, cart passes the deal and clickType, and otherwise the host goes back and
     * selects it.
     */
    public boolean isForCheckout;
    /**
     * menuId and menuTempId are copied from each successful validation result.
     */
    public int menuId;
    public int menuTempId;
    public boolean isForCart;
    public Deal deal;
    public TranslateAnimation separatorAnimation;
    /**
     * Kept current by the session's cart LiveData. A non-empty list is the condition that makes a
     * menu or price config change ask about dropping the cart or showing reviewCartDialog.
     */
    public List<CartTable> cartItems;
    /**
     * At most one sheet is kept here; openAddressSheet dismisses a sheet that is still added
     * before it creates the next one.
     */
    public LocationAddressBottomSheet addressBottomSheet;
    /**
     * When true, the next onAddressSaved clears the cart once and resets the flag.
     */
    public boolean pendingRefresh;
    /**
     * Created in onCreate with this fragment as its listener; answers come back through
     * onPredictionsReady, onPredictionsFailed and onPlaceFetched.
     */
    public PlacesAutocompleteHelper autocompleteHelper;
    /**
     * Guards against searching for text the code wrote itself. onSuggestionPicked sets it before
     * filling the box, and the debounce task that follows sees it, skips the search and clears it.
     * Example: picking a suggestion with the text "Marina Mall" schedules one run, and that run
     * only resets this flag.
     */
    public boolean placeSelected;

    /**
     * Once the locate-me button sets this, onLocationReceived always moves to the device fix, even
     * while the cached country is still fresh.
     */
    public boolean locateMeRequested = false;

    /**
     * Attaches the map 500 ms later; if the view is gone by then, attachMapFragment returns
     * without doing anything.
     */
    private void scheduleMapInit() {
        new Handler().postDelayed(() -> {
            attachMapFragment();
        }, 500L);
    }

    /**
     * Centres the map on the default latitude and longitude stored in preferences. Going through
     * setMapLocation also empties the building, flat and search fields.
     */
    private void moveMapToPrefLocation() {
        LatLng latLng = new LatLng(PrefManager.getInstance().getDefaultLat(), PrefManager.getInstance().getDefaultLng());
        setMapLocation(latLng);
    }

    /**
     * Each call commits a new map fragment in place of the old one and registers this fragment for
     * its ready callback, so onMapLoaded runs again and rewires the listeners on the new map.
     */
    public final void attachMapFragment() {
        if (getView() == null) return;

        FragmentManager fm = getChildFragmentManager();

        Fragment mapFragment = MapFragmentHelper.create();
        fm.beginTransaction()
                .replace(R.id.fl_map_container, mapFragment)
                .commit();
        MapFragmentHelper.register(mapFragment, this);
    }

    /**
     * Any camera movement puts the drag hint back in the marker title; the checks at the next
     * camera stop may replace it.
     */
    @Override
    public void onCameraMoved(AmericanaMap.CameraMoveReason cameraMoveReason) {
        resetMarkerTitle();
    }

    /**
     * This screen always reports the delivery mode, whatever tab is checked.
     */
    @Override
    public String getSelectedType() {
        return "DELIVERY";
    }


    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_location;
    }

    /**
     * Hides the progress dialog only for an event that is not yet handled and whose value is
     * false; a true value or an already handled event leaves the dialog as it is.
     */
    private void handleProgressEvent(Event<Boolean> isLoading) {
        if (isLoading != null && !isLoading.isAlreadyHandled() && !isLoading.getData()) {
            hideProgressDialog();
        }
    }

    /**
     * The static helpers below take the fragment as a parameter. The anonymous listeners and the
     * helper classes in this package reach fields and methods through them.
     */
    public static void resetLocateState(LocationFragment fragment) {
        fragment.resetLocateRequest();
    }

    public static void showCountryPickerFromOutside(LocationFragment fragment, String eventName) {
        fragment.showCountryPicker(eventName);
    }

    public static void refreshAfterCountryChange(LocationFragment fragment) {
        fragment.applyCountryChange();
    }

    public static void onCartItemsLoaded(List carts) {
    }

    public static boolean isPlaceSelected(LocationFragment fragment) {
        return fragment.placeSelected;
    }

    /**
     * Stores the flag and returns the same value, like the clickType setters below.
     */
    public static boolean setPlaceSelected(LocationFragment fragment, boolean selection) {
        fragment.placeSelected = selection;
        return selection;
    }

    public static ReviewCartDialog getReviewCartDialog(LocationFragment fragment) {
        return fragment.reviewCartDialog;
    }

    public static ReviewCartDialog getCurrentReviewCartDialog(LocationFragment fragment) {
        return fragment.reviewCartDialog;
    }

    /**
     * Each of these setters stores the button choice in the shared clickType and returns it.
     * onAddressSaved and matchAddressInList read it later to decide how the address is routed.
     */
    public static AppConstants.ClickType setReviewPositiveClick(LocationFragment fragment, AppConstants.ClickType clickType) {
        fragment.clickType = clickType;
        return clickType;
    }

    public static ReviewCartDialog getReviewDialog(LocationFragment fragment) {
        return fragment.reviewCartDialog;
    }

    public static ReviewCartDialog getCurrentReviewDialog(LocationFragment fragment) {
        return fragment.reviewCartDialog;
    }

    public static AppConstants.ClickType setReviewNegativeClick(LocationFragment fragment, AppConstants.ClickType clickType) {
        fragment.clickType = clickType;
        return clickType;
    }

    public static AppConstants.ClickType setDropCartPositiveClick(LocationFragment fragment, AppConstants.ClickType clickType) {
        fragment.clickType = clickType;
        return clickType;
    }

    public static AppConstants.ClickType setDropCartNegativeClick(LocationFragment fragment, AppConstants.ClickType clickType) {
        fragment.clickType = clickType;
        return clickType;
    }

    public static PlacesAutocompleteHelper getAutocompleteHelper(LocationFragment fragment) {
        return fragment.autocompleteHelper;
    }

    public static LocationHost getHost(LocationFragment fragment) {
        return fragment.host;
    }

    /**
     * Delegates to matchAddressInList. True means a matching saved address was found and has
     * already been handed to the host, so the caller must not submit again.
     */
    public static boolean matchesSavedAddress(LocationFragment fragment, boolean isEditable, boolean isNewAddress, List<Address> addressList, String buildName, String flatName, String locName, String streetName, String floorNum, String villaName) {
        return fragment.matchAddressInList(isEditable, isNewAddress, addressList, buildName, flatName, locName, streetName, floorNum, villaName);
    }

    /**
     * Arguments for editing a saved address. onCreate reads them back by the same keys, so any new
     * key has to be added in both places.
     */
    public static LocationFragment newInstanceWithAddress(Address address, boolean isEditable) {
        Bundle args = new Bundle();
        args.putParcelable("selected_address", address);
        args.putBoolean("is_editable", isEditable);
        LocationFragment fragment = new LocationFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Without "selected_address", onMapLoaded moves to the device position or to the stored
     * default instead of filling a saved address.
     */
    public static LocationFragment newInstanceForDeal(boolean isForCheckout, boolean isForCart, Deal deal) {
        LocationFragment fragment = new LocationFragment();
        Bundle args = new Bundle();
        args.putBoolean("isForCheckout", isForCheckout);
        args.putBoolean("isForCart", isForCart);
        args.putParcelable("deal", deal);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Sets all five argument keys that onCreate reads.
     */
    public static BaseFragment newInstanceWithFlags(Address address, boolean isEditable, boolean isForCheckout, boolean isForCart, Deal deal) {
        LocationFragment fragment = new LocationFragment();
        Bundle args = new Bundle();
        args.putParcelable("selected_address", address);
        args.putBoolean("isForCheckout", isForCheckout);
        args.putBoolean("is_editable", isEditable);
        args.putBoolean("isForCart", isForCart);
        args.putParcelable("deal", deal);

        fragment.setArguments(args);
        return fragment;
    }

    public static Timer getSearchTimer(LocationFragment fragment) {
        return fragment.searchTimer;
    }

    public static Timer setSearchTimer(LocationFragment fragment, Timer timer) {
        fragment.searchTimer = timer;
        return timer;
    }

    /**
     * Used for validation failure code 411. Only the positive button reaches the host; the
     * negative button just closes the dialog.
     */
    private void showDeliveryNotice(String message) {
        app.core.ui.common.widget.dialog.DialogUtils.showOopsDialog(
                getActivity(),
                message,
                new CartDialogs.ConfirmListener() {
                    @Override
                    public void onNegativeBtnClick() {
                    }

                    @Override
                    public void onPositiveBtnClick() {
                        getHost(LocationFragment.this).onDeliveryNoticeConfirmed();
                    }
                }
        );
    }

    /**
     * A failure with a heading and a non-empty attribute list opens an attributes dialog, whose
     * choice goes to handleAttributeAction. Any other failure only shows its message as a toast.
     * No dialog is built when the activity is null or finishing.
     */
    public final void showServiceFailure(FailureResponse failureResponse) {
        if (failureResponse.getHeading() != null && failureResponse.getAttributesList() != null && failureResponse.getAttributesList().size() != 0) {
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            CartDialogs.showAttributesDialog(new Dialog(getActivity()), failureResponse
                    , getActivity(), (attributes, isMultiSelect, attributeValues) -> handleAttributeAction(attributes, isMultiSelect, attributeValues));
        } else {
            showShortToast(failureResponse.getMessage());
        }
    }

    /**
     * REDIRECTION passes the action to the host, if there is one. For the other type, the action
     * "clevertap-notify-me" makes the view model apply the default address type. Any other type or
     * action does nothing, and both comparisons ignore case.
     */
    public final void handleAttributeAction(Attributes attributes, boolean isMultiSelect, List<Identifier> attributeValues) {
        if (attributes.getType().equalsIgnoreCase("REDIRECTION")) {
            if (host != null) {
                host.handleRedirection(attributes.getAction());
            }
        } else if (attributes.getType().equalsIgnoreCase("CLEVER_TAP") && attributes.getAction().equalsIgnoreCase("clevertap-notify-me")) {
            viewModel.applyDefaultAddressType();
        }
    }

    /**
     * With no attributes it falls back to the base handleFailure. Otherwise the action of whatever
     * attribute is chosen goes to the host, whatever its type.
     */
    public final void handleFailureWithActions(FailureResponse failureResponse) {
        if (failureResponse.getAttributesList() == null || failureResponse.getAttributesList().size() == 0) {
            handleFailure(failureResponse);
            return;
        }

        CartDialogs.showFailureAttributes(failureResponse, getActivity(), new CartDialogs.AttributesListener() {
            @Override
            public void onAttributesChosen(Attributes attributes, boolean isMultiSelect, List<Identifier> attributeValues) {
                getHost(LocationFragment.this).openAttributeAction(attributes.getAction());
            }
        });
    }

    /**
     * Decides from the triangle's visibility alone and sets both views to the opposite, relying on
     * the two being kept in step.
     */
    public final void toggleMarker() {
        if (vTriange.getVisibility() == View.VISIBLE) {
            vTriange.setVisibility(View.GONE);
            tvMarkerTitle.setVisibility(View.GONE);
        } else {
            vTriange.setVisibility(View.VISIBLE);
            tvMarkerTitle.setVisibility(View.VISIBLE);
        }
    }

    /**
     * When a rationale may be shown, the dialog offers to ask again with request code 100, the
     * same code the locate-me button uses. Otherwise the settings dialog takes this fragment as
     * its listener, so the fragment's own onPositiveBtnClick and onNegativeBtnClick handle its
     * buttons.
     */
    @Override
    public void onPermissionDenied(boolean showRationale, int requestCode) {
        if (showRationale) {

            CartDialogs.showPermissionRationale(
                    getActivity(),
                    new CartDialogs.ConfirmListener() {
                        @Override
                        public void onNegativeBtnClick() {
                            // Declining only clears the pending request type, logging the
                            // locate-me event first if the type was 2.
                            resetLocateState(LocationFragment.this);
                        }

                        @Override
                        public void onPositiveBtnClick() {
                            if (getActivity() != null) {
                                PermissionHelper.request(getActivity(),
                                        PermissionConstant.PermissionType.LOCATION,
                                        100
                                );
                            }
                        }
                    }
            );

        } else {
            // This dialog takes this fragment as its ConfirmListener: positive opens settings, and
            // negative falls back to the default location.
            CartDialogs.showPermissionSettings(getActivity(), this);
        }
    }

    /**
     * Runs at every camera stop. It clears validity first, so the confirm button stays off until
     * validation succeeds again. It then stores the target and tests it against the selected
     * country. Outside that country, the flow either offers a switch to another configured country
     * or shows the undeliverable panel, and both paths drop any searched place. Inside,
     * checkFirstLoadPlace names the point and validates it.
     */
    public final void checkDeliverability() {
        if (getView() == null) return;

        hasValidLocation = false;
        latLng = map.getCameraTarget();
        CountrySpecificValidation countrySpecificValidation = AppCommonUtils.findValidationByCountry(PrefManager.getInstance().getSelectedCountry());
        // Applies only when polygon checking is on. The point counts as outside when the selected
        // country has no validation entry, or when the point lies outside that entry's geofence
        // and the entry has geofence coordinates, so an entry without coordinates never fails
        // here. The null test comes first, so a missing entry never reaches the geofence lookup.
        if (PrefManager.getInstance().isCountryPolygonEnabled() && (countrySpecificValidation == null || (!PolylineUtils.isInsideCountry(latLng, AppCommonUtils.getGeoFenceLatLngs(countrySpecificValidation), true)) && countrySpecificValidation.getCountryGeoFenceCoords() != null)) {
            // Looks for another configured country whose area contains the point; finding one
            // turns a refusal into an offer to switch country.
            if (AppCommonUtils.findValidationByLocation(latLng) != null) {
                setMarkerVisibility(tvMarkerTitle,
                        View.GONE, vTriange
                );
                // The switch dialog is offered only while the fragment in the full-menu container
                // is a LocationFragment and this view still exists; otherwise the marker is just
                // hidden.
                if (getActivity().getSupportFragmentManager().findFragmentById(R.id.fl_full_menu_container) instanceof LocationFragment && getView() != null) {
                    showCountryChangeDialog(true, AppCommonUtils.findValidationByLocation(latLng));
                }
                placeFromSearch = false;
                selectedPlace = null;
                return;
            }

            placeFromSearch = false;
            selectedPlace = null;
            showUndeliverable(viewModel.getLocationName());
            return;
        }
        // Reached inside the country, or whenever polygon checking is off; the validation entry
        // passed on may be null.
        checkFirstLoadPlace(countrySpecificValidation);

        // The first camera stop leaves the marker title and the map state alone; every later stop
        // hides the title and enables the map.
        if (!firstLoad) {
            hideMarkerTitle();
            viewModel.setMapEnabled(true);
        } else {
            firstLoad = false;
        }
        // Runs on every stop that passes the geofence, including the first.
        startSeparatorAnimation();
    }

    /**
     * Slides the separator one screen width and back. The direction is positive for English and
     * negative for any other language. Example: on a 1080 px wide screen it moves to +1080 px, or
     * to -1080 px for another language. Repeat count 1 with REVERSE gives one pass out and one
     * back, each 700 ms, and fillAfter false leaves the view in its resting place.
     */
    public void startSeparatorAnimation() {
        separatorAnimation = new TranslateAnimation(0, Locale.getDefault().getLanguage().equalsIgnoreCase("en") ? AndroidUtils.getScreenWidth() : -AndroidUtils.getScreenWidth(), 0, 0);
        separatorAnimation.setRepeatCount(1);

        separatorAnimation.setRepeatMode(Animation.REVERSE);
        separatorAnimation.setInterpolator(new LinearInterpolator());
        separatorAnimation.setFillAfter(false);

        separatorAnimation.setDuration(700);
        vSeparator.startAnimation(separatorAnimation);
    }

    /**
     * Empties the location and address fields, clears the address error and shows the out-of-area
     * panel. The marker title shows the given name, or the fixed sorry text when the name is null
     * or empty. Any exception is logged and swallowed.
     */
    public void showUndeliverable(String locationName) {
        try {
            tvLocation.setText("");
            tvAddress.setText("");
            tilAddress.setError(null);
            setPanelVisibility(View.VISIBLE, View.GONE);
            tvMarkerTitle.setText(locationName != null && locationName.length() > 0 ? locationName : getString(R.string.sorry_we_dont_deliver_here));
            setMarkerVisibility(tvMarkerTitle, View.VISIBLE, vTriange);
            tvDescription.setText(R.string.sorry_we_dont_deliver_in_this_country);
        } catch (Exception ex) {
            AppCommonUtils.logException(ex);
        }
    }

    /**
     * Passes the triangle and title in the opposite order to other callers; setMarkerVisibility
     * treats both views the same, so the effect is identical.
     */
    public void hideMarkerTitle() {
        setMarkerVisibility(vTriange, View.GONE, tvMarkerTitle);
    }

    /**
     * Starts a session refresh and handles every status in onSessionLoaded; the first non-success
     * status removes the observers again.
     */
    public void loadCountryAndLocation() {
        SessionManager.getInstance().updateSession(true, "");
        SessionManager.getInstance().getSessionLive().observe(getViewLifecycleOwner(), this::onSessionLoaded);
    }

    /**
     * Builds a new details sheet from the address text, validity and any edited address. A
     * submission needs a network and a validated store. It first fetches the store's menu config.
     * If the ids before and after differ while the cart has items, confirmCartChange offers to
     * drop the cart; otherwise checkMenuConfig goes on to the price config. Without a validated
     * store the submission starts nothing.
     */
    public void openAddressSheet() {
        dismissAddressSheet();
        addressBottomSheet = LocationAddressBottomSheet.newInstance(tvAddress.getText().toString(), hasValidLocation, selectedAddress);
        addressBottomSheet.setListener(new LocationAddressBottomSheet.AddressSheetListener() {
            @Override
            public void onAddressSubmitted(boolean isNewAddress, String buildName, String flatName, String locName, String reach, String floorNum, String streetName, String villaName) {
                if (NetworkUtils2.isConnected()) {
                    if (locationValidator != null && locationValidator.getStore() != null) {
                        // Menu config held before the request, kept for comparison with the
                        // answer.
                        MenuConfigModel menuConfigModel = viewModel.getMenuConfigDetailApi();
                        viewModel.hitMenuConfigDetailApi(locationValidator.getStore().getStoreId(), "DELIVERY").observe(getViewLifecycleOwner(), new EventObserver<Event<MenuConfigModel>>() {
                            @Override
                            public void onChanged(Event<MenuConfigModel> priceConfigModelEvent) {
                                MenuConfigModel model = priceConfigModelEvent.getData();
                                // The ids are compared only when both are non-blank, ignoring
                                // case. Example: old "M1" and new "M2" with 3 cart items gives the
                                // drop-cart dialog; "M1" and "m1", or an empty cart, goes straight
                                // to the price check.
                                if (menuConfigModel != null && !ProductTextUtils.isBlank(menuConfigModel.getMenuConfigId()) && model != null && !ProductTextUtils.isBlank(model.getMenuConfigId())) {
                                    if (!menuConfigModel.getMenuConfigId().equalsIgnoreCase(model.getMenuConfigId()) && cartItems != null && cartItems.size() > 0) {
                                        confirmCartChange(isNewAddress, buildName, flatName, locName, reach, floorNum, streetName, villaName, true);

                                    } else {
                                        checkMenuConfig(model, isNewAddress, buildName, flatName, locName, reach, floorNum, streetName, villaName);

                                    }
                                } else {
                                    checkMenuConfig(model, isNewAddress, buildName, flatName, locName, reach, floorNum, streetName, villaName);

                                }
                            }
                        });

                    }
                } else {
                    showShortToast(getString(R.string.txt_no_internet));
                }
            }

            @Override
            public void onChangeLocationRequested() {
                // Asking to change the location from the sheet sends focus to the search box and
                // opens the keyboard shortly after.
                onSearchFocused();
            }


            @Override
            public void showMessage(String message) {
                showShortToast(message);
            }

            @Override
            public void onSheetDismissed() {
                hideSoftInput();
            }
        });
        addressBottomSheet.show(getChildFragmentManager(), LocationAddressBottomSheet.class.getName());
    }

    /**
     * Only a sheet that is still added is dismissed and forgotten; a reference to a sheet that is
     * already detached is kept.
     */
    public void dismissAddressSheet() {
        if (addressBottomSheet != null && addressBottomSheet.isAdded()) {
            addressBottomSheet.dismiss();
            addressBottomSheet = null;
        }
    }

    /**
     * top is the out-of-area panel and bottom is the address panel. The confirm button is marked
     * selected on every call, whatever the two values are.
     */
    public void setPanelVisibility(int top, int bottom) {
        llOutSideOfPolygon.setVisibility(top);
        clAddressContainerView.setVisibility(bottom);
        btnConfirmLocation.setSelected(true);
    }

    /**
     * Sends the latLng captured at the last camera stop, so it has to follow checkDeliverability;
     * the answer goes to handleServiceabilityResult.
     */
    public void fetchServiceability() {
        viewModel.validateLocation(latLng.latitude, latLng.longitude).observe(getViewLifecycleOwner(), this::handleServiceabilityResult);
    }

    /**
     * On failure, 409 shows the message under the address field and shakes it, 411 shows a notice
     * dialog, 400 shows the failure with its actions, and 457 shows the service failure. Other
     * codes only record the attempt, and 411 and 457 leave validity as the camera stop cleared it.
     * Success with a store saves the result and menu ids; success without a store changes nothing
     * but the type reset below.
     */
    public final void handleServiceabilityResult(Result<LocationValidator> result) {
        if (!result.isSuccessful()) {
            if (result.getFailureResponse().getCode() == 409) {
                hasValidLocation = false;
                tvErrorLocation.setVisibility(View.VISIBLE);
                tvErrorLocation.setText(result.getFailureResponse().getMessage());
                setMarkerVisibility(tvMarkerTitle, View.VISIBLE, vTriange);
                shakeAddressField();
            } else if (result.getFailureResponse().getCode() == 411) {

                showDeliveryNotice(result.getFailureResponse().getMessage());
            } else if (result.getFailureResponse().getCode() == 400) {

                hasValidLocation = false;
                handleFailureWithActions(result.getFailureResponse());
            } else if (result.getFailureResponse().getCode() == 457) {
                showServiceFailure(result.getFailureResponse());
            }
            // Every failure is recorded with the request type, whether location permission is
            // granted, and the captured point.
            viewModel.saveLocationDetails(locationRequestType, "IsNotServiceable", PermissionHelper.isGranted(getActivity(), PermissionConstant.PermissionType.LOCATION), latLng, "Delivery");
        } else {
            if (result.getData() != null && result.getData().getStore() != null) {
                hasValidLocation = true;
                locationValidator = result.getData();
                menuId = result.getData().getMenuId();
                menuTempId = result.getData().getMenuTempId();
                updateConfirmButton();
                viewModel.saveLocationDetails(locationRequestType, "IsServiceable", PermissionHelper.isGranted(getActivity(), PermissionConstant.PermissionType.LOCATION), latLng, "Delivery");
            }
        }
        // The request type is reported once and then reset to 4, so later validations caused by
        // dragging the map are not tagged as locate-me or search.
        locationRequestType = 4;
        updateConfirmEnabled();
    }

    /**
     * Enabling also hides the error text; disabling leaves whatever error text is already shown.
     */
    public final void updateConfirmEnabled() {
        if (hasValidLocation) {
            btnConfirmLocation.setEnabled(true);
            tvErrorLocation.setVisibility(View.INVISIBLE);
        } else {
            btnConfirmLocation.setEnabled(false);
        }
    }

    /**
     * Shakes the field sideways for 1 s with offsets shrinking from 25 to 15 to 6 px and ending at
     * 0, so the field comes to rest in its original place.
     */
    public final void shakeAddressField() {
        ObjectAnimator.ofFloat(tilAddress, "translationX",
                new float[]{0.0F, 25.0F, -25.0F, 25.0F, -25.0F, 15.0F, -15.0F, 6.0F, -6.0F, 0.0F})
                .setDuration(1000L)
                .start();
    }

    /**
     * Loads the saved addresses and looks for a duplicate first; a match has already been routed
     * to the host, so the method stops there. Otherwise a new address is submitted, or, when
     * editing, the edited address is submitted under its entity id. An edit without an entity id
     * submits nothing.
     */
    public void checkAddressMatch(boolean isNewAddress, String buildName, String flatName, String locName, String reach, String floorNum, String streetName, String villaName) {
        viewModel.getSavedAddressList().observe(getViewLifecycleOwner(), new EventObserver<List<Address>>() {
            @Override
            public void onChanged(List<Address> addresses) {
                // The location name compared is the address field's current text, not the locName
                // from the sheet.
                if (matchesSavedAddress(LocationFragment.this, isEditable, isNewAddress, addresses, buildName, flatName, tvAddress.getText().toString(), streetName, floorNum, villaName))
                    return;
                if (!isEditable) {
                    viewModel.submitAddress(hasValidLocation, latLng.latitude, latLng.longitude, tvAddress.getText().toString(), buildName, flatName, locName, reach, floorNum, streetName, villaName, isNewAddress);
                } else {
                    if (selectedAddress != null && selectedAddress.getEntityId() != null) {
                        viewModel.submitCheckoutAddress(hasValidLocation, selectedAddress.getEntityId(), latLng.latitude, latLng.longitude, tvAddress.getText().toString(), buildName, flatName, locName, reach, floorNum, streetName, villaName, isNewAddress);

                    }
                }

            }
        });
    }

    /**
     * Second check, on the price config of the validated store, so locationValidator must still
     * hold a store. Only when the old and new price configs are both non-blank does it continue. A
     * different config with items in the cart shows reviewCartDialog; otherwise the new menu
     * config is saved and the duplicate check runs. If either price config is blank, nothing else
     * happens.
     */
    public void checkMenuConfig(MenuConfigModel model, boolean isNewAddress, String buildName, String flatName, String locName, String reach, String floorNum, String streetName, String villaName) {
        PriceConfigModel priceConfigModel = viewModel.getPriceConfigApi();
        viewModel.hitMenuConfigApi(locationValidator.getStore().getStoreId(), "DELIVERY").observe(getViewLifecycleOwner(), new EventObserver<Event<PriceConfigModel>>() {
            @Override
            public void onChanged(Event<PriceConfigModel> priceConfigModelEvent) {
                PriceConfigModel newPriceConfigModel = priceConfigModelEvent.getData();
                // Example: old "P1" and new "P2" with items in the cart leads to reviewCartDialog;
                // "P1" and "p1", or an empty cart, saves and continues.
                if (priceConfigModel != null && !ProductTextUtils.isBlank(priceConfigModel.getPriceConfig()) && newPriceConfigModel != null && !ProductTextUtils.isBlank(newPriceConfigModel.getPriceConfig())) {
                    if (!priceConfigModel.getPriceConfig().equalsIgnoreCase(newPriceConfigModel.getPriceConfig())) {
                        if (cartItems != null && cartItems.size() > 0) {
                            confirmCartChange(isNewAddress, buildName, flatName, locName, reach, floorNum, streetName, villaName, false);
                            return;
                        }
                    }
                    viewModel.saveMenuConfigDetailApi(model);
                    showProgressDialog();
                    checkAddressMatch(isNewAddress, buildName, flatName, locName, reach, floorNum, streetName, villaName);
                }

            }
        });
    }

    /**
     * isAddClicked is true for a menu config change: the drop-cart dialog clears the cart on yes
     * and continues, while no only records the choice and stops. false means a price change:
     * reviewCartDialog continues on both buttons, with progress shown after the negative one. The
     * recorded clickType later steers onAddressSaved and matchAddressInList.
     */
    public void confirmCartChange(boolean isNewAddress, String buildName, String flatName, String locName, String reach, String floorNum, String streetName, String villaName, boolean isAddClicked) {
        if (isAddClicked) {
            CartDialogs.showDropCartDialog(getActivity(), viewModel.getLocChangeCartDropTittle(), viewModel.getLocChangeCartDropMessage(), viewModel.getCartDropYesButtonTxt(), viewModel.getCartDropNoButtonTxt(), true, new CartDialogs.ConfirmListener() {
                @Override
                public void onNegativeBtnClick() {
                    setDropCartNegativeClick(LocationFragment.this, AppConstants.ClickType.DROP_CART_NEGATIVE);
                }

                @Override
                public void onPositiveBtnClick() {
                    setDropCartPositiveClick(LocationFragment.this, AppConstants.ClickType.DROP_CART_POSITIVE);
                    viewModel.clearCart(true);
                    showProgressDialog();
                    checkAddressMatch(isNewAddress, buildName, flatName, locName, reach, floorNum, streetName, villaName);
                }
            });
        } else {

            // Closes and forgets any earlier dialog, so only one is tracked in reviewCartDialog.
            if (reviewCartDialog != null && reviewCartDialog.getShowsDialog()) {
                reviewCartDialog.dismiss();
                reviewCartDialog = null;

            }

            reviewCartDialog = CartDialogs.createReviewCartDialog(
                    getActivity(),
                    new CartDialogs.ConfirmListener() {
                        @Override
                        public void onNegativeBtnClick() {
                            if (getReviewDialog(LocationFragment.this) != null) {
                                getCurrentReviewDialog(LocationFragment.this).dismiss();
                            }
                            setReviewNegativeClick(LocationFragment.this, AppConstants.ClickType.REVIEW_CART_NEGATIVE);
                            showProgressDialog();
                            checkAddressMatch(isNewAddress, buildName, flatName, locName, reach, floorNum, streetName, villaName);

                        }

                        @Override
                        public void onPositiveBtnClick() {
                            if (getCurrentReviewCartDialog(LocationFragment.this) != null) {
                                getReviewCartDialog(LocationFragment.this).dismiss();
                            }
                            setReviewPositiveClick(LocationFragment.this, AppConstants.ClickType.REVIEW_CART_POSITIVE);
                            checkAddressMatch(isNewAddress, buildName, flatName, locName, reach, floorNum, streetName, villaName);

                        }
                    },
                    viewModel.getLocChangeReviewTittle(),
                    viewModel.getLocChangeReviewMessage(),
                    isForCheckout ? viewModel.getCartReviewOkayCTA() : viewModel.getCartReviewGoToHomeCTA(),
                    viewModel.getCartReviewPositiveCTAHome()
            );
            // Removes a leftover dialog with the same tag in the same transaction as the new one
            // is added, and puts it on the back stack so back closes it.
            FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
            Fragment prev = getActivity().getSupportFragmentManager().findFragmentByTag(ReviewCartDialog.class.getSimpleName());
            if (prev != null) {
                ft.remove(prev);
            }
            ft.addToBackStack(null);
            reviewCartDialog.show(ft, ReviewCartDialog.class.getSimpleName());
        }
    }

    /**
     * A toast appears only when more than 300 ms have passed since the last toast that was shown.
     * Example: releases at 1000 ms and 1200 ms give one toast, and a release at 1400 ms is 400 ms
     * after that toast and gives another.
     */
    private boolean onTouchDisabledTab(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && event.getEventTime() - lastToastTime > 300) {
            showShortToast(ResourceProvider.wrapper.forContext(App.getContext()).getString(R.string.order_mode_not_available));
            lastToastTime = event.getEventTime();
        }
        return true;

    }

    /**
     * Needs the views bound and viewModel created. It also has to run before the map is ready,
     * because setupMapCallback builds the idle callback that onMapLoaded installs.
     */
    private void setupListeners() {
        setupMapCallback();
        setupSearchWatcher();
        setupTextWatchers();
        setupAddressTypeListener();
        setupItemClickListener();
    }

    public void hideAddressLogin() {
        addressLoginContainer.setVisibility(View.GONE);
    }

    /**
     * Reloads the saved addresses after one changed on another screen; clearSelection also drops
     * the address picked here.
     */
    public void refreshAddresses(boolean clearSelection) {
        if (viewModel == null) return;
        if (clearSelection) viewModel.clearAddressSelection();
        viewModel.observeSavedAddresses();
    }

    /**
     * Back on top after the screen above closed; the saved addresses may have changed there.
     */
    public void onShownAgain() {
        refreshAddresses(false);
    }

    /**
     * The device's location settings may have changed: takes a new fix when location is allowed.
     */
    public void onLocationSettingsChanged() {
        if (getActivity() != null && PermissionHelper.isGranted(getActivity(), PermissionConstant.PermissionType.LOCATION))
            LocationUtils.Companion.getInstance(getActivity()).getLocation(this::onLocationReceived);
    }

    public final void setupAddressTypeListener() {
        rgAddType.setOnCheckedChangeListener((RadioGroup radioGroup, int checkedId) -> {
            onAddressTypeChanged(radioGroup, checkedId);

        });
    }

    /**
     * Clears the view model's address list and shows the cursor, then opens the keyboard after 200
     * ms.
     */
    public void onSearchFocused() {
        etSearchAddress.requestFocus();
        etSearchAddress.setCursorVisible(true);
        viewModel.clearAddresses();
        new Handler().postDelayed(() -> {
            showKeyboardDelayed();
        }, 200);
    }

    /**
     * Refreshes the screen for the newly saved country: marker, host, flag, pop-up text and nearby
     * addresses. In checkout it switches country in the view model and waits for the new menu
     * config. Otherwise it reloads the session, syncs the address (telling the view model whether
     * the cart has items) and updates hints and tabs. hideLoading runs at once, before any
     * observed result arrives.
     */
    private void applyCountryChange() {
        setMarkerVisibility(tvMarkerTitle, View.GONE, vTriange);
        host.onCountryChanged();
        updateCountryFlag(false);
        updatePopUpText();
        host.showLoading();
        // The address list goes to onNearbyStoresLoaded, which reports how many addresses there
        // are to the host.
        viewModel.getAddressList().observe(getViewLifecycleOwner(), list -> {
            onNearbyStoresLoaded((List<Address>) list);
        });
        // In checkout the map stays where it is; onCountrySwitched recentres it only outside
        // checkout.
        if (isForCheckout) {
            viewModel.changeCountry();
            viewModel.getMenuConfigOnCountryChange().observe(getViewLifecycleOwner(), model -> {
                onCountryMenuConfigLoaded(model);
            });
        } else {
            loadCountryAndLocation();
            viewModel.syncAddress(cartItems != null && cartItems.size() > 0);
            updateHints();
            updateDineInPickupState();
        }
        host.hideLoading();
    }

    /**
     * Marks the menu as loaded for every result, whatever the model holds.
     */
    public final void onCountryMenuConfigLoaded(MenuConfigModel model) {
        host.setMenuLoaded(true);
    }

    /**
     * Both views get the same visibility. The parameter names only mark positions, and callers
     * pass the title and triangle in either order.
     */
    public void setMarkerVisibility(View triangle, int visibility, View title) {
        triangle.setVisibility(visibility);
        title.setVisibility(visibility);
    }

    /**
     * Returns false so the touch still reaches the text field and places the cursor.
     */
    public final boolean onSearchTouchEvent(View v, MotionEvent event) {
        onSearchFocused();
        return false;
    }

    /**
     * The button gets the enabled look only with a valid location and non-blank trimmed address
     * text. It returns early when the fragment is not added or has no view, since text watchers
     * and validation can call it at any time.
     */
    public synchronized void updateConfirmButton() {
        if (!isAdded() || this.getView() == null) return;
        if (btnConfirmLocation == null) return;

        if (hasValidLocation && !ProductTextUtils.isBlank(tvAddress.getText().toString().trim())) {

            btnConfirmLocation.setBackground(ResourceCompat.getDrawable(getContext(), R.drawable.confirm_address_btn_enabled));

        } else {
            btnConfirmLocation.setBackground(ResourceCompat.getDrawable(getContext(), R.drawable.confirm_address_btn_disabled));

        }

        // Maps the checked tab to the type string sent with the address; fillSavedAddress maps the
        // same four strings back to tabs.
        switch (rgAddType.getCheckedRadioButtonId()) {
            case R.id.rb_home:
                addressType = "HOME";
                break;
            case R.id.rb_office:
                addressType = "OFFICE";
                break;
            case R.id.rb_hotel:
                addressType = "HOTEL";
                break;
            case R.id.rb_other:
                addressType = "OTHER";
                break;
        }

    }

    /**
     * Loads the flag image for the selected country. When the service country itself changed, it
     * also recentres on the stored default and refreshes the dine-in and pickup tabs.
     */
    public void updateCountryFlag(boolean serviceCountryChange) {

        Glide.with(ivCountryFlag).load(AppCommonUtils.getCountryFlagUrl(SessionManager.getInstance().getPrefManager().getCurrentHomeImageUrl(), SessionManager.getInstance().getPrefManager().getSelectedCountry())).into(ivCountryFlag);

        updateHints();

        if (serviceCountryChange) {

            moveMapToPrefLocation();
            updateDineInPickupState();
        }
    }

    /**
     * Handles the name and country code found for the camera target, in this order. A blank name
     * shows the point as undeliverable. A code equal to the selected country's short name,
     * ignoring case, shows the name and validates the point. A missing or unconfigured code is
     * undeliverable. A configured other country offers a switch. Example: selected "AE" with code
     * "ae" is validated, and code "SA", if configured, opens the switch sheet.
     */
    public final void handleValidationResult(CountrySpecificValidation responseValidation, CountryValidationInfo response) {
        if (ProductTextUtils.isBlank(response.getLocationName())) {
            showUndeliverable(viewModel.getLocationName());
            return;
        } else if (responseValidation != null && response.countryCode != null && response.countryCode.equalsIgnoreCase(responseValidation.getShortCountryName())) {
            etSearchAddress.setCursorVisible(false);
            setPanelVisibility(View.GONE, View.VISIBLE);
            setMarkerVisibility(tvMarkerTitle, View.GONE, vTriange);
            tvLocation.setText(response.locationName.trim());
            viewModel.setSearchText(null);
            fetchServiceability();
            return;
        } else if (response.countryCode == null || AppCommonUtils.findValidationByShortName(response.countryCode) == null) {
            showUndeliverable(viewModel.getLocationName());
            return;
        } else {
            setMarkerVisibility(tvMarkerTitle, View.GONE, vTriange);
            if (getActivity().getSupportFragmentManager().findFragmentById(R.id.fl_full_menu_container) instanceof LocationFragment && getView() != null) {
                showCountryChangeDialog(true, AppCommonUtils.findValidationByShortName(response.countryCode));

            }
            return;
        }
    }

    /**
     * Without a searched place, it looks up the camera target and passes the answer to
     * handleValidationResult. With one, it shows "name, address" and validates directly; example:
     * name " Mall " and address "Street 1" give "Mall, Street 1", and a blank name gives only the
     * address. A place without an address is undeliverable, and the search flag is used only once.
     */
    public final void checkFirstLoadPlace(CountrySpecificValidation responseValidation) {
        if (!placeFromSearch || selectedPlace == null) {
            selectedPlace = null;
            placeFromSearch = false;
            viewModel.getLocationDetails(latLng.latitude, latLng.longitude).observe(getViewLifecycleOwner(), response -> {
                handleValidationResult(responseValidation, response);
            });
            return;
        } else {
            tvLocation.setText(null);
            if (!ProductTextUtils.isBlank(selectedPlace.getAddress())) {
                etSearchAddress.setCursorVisible(false);
                setPanelVisibility(View.GONE, View.VISIBLE);
                setMarkerVisibility(tvMarkerTitle, View.GONE, vTriange);
                String name = "";
                if (!ProductTextUtils.isBlank(selectedPlace.getName())) {
                    name = selectedPlace.getName().trim();
                }
                if (!name.isEmpty()) {
                    name = name.concat(", ").concat(selectedPlace.getAddress().trim());
                } else {
                    name = selectedPlace.getAddress().trim();
                }
                tvLocation.setText(name);
                viewModel.setSearchText(null);
                fetchServiceability();
            } else {
                showUndeliverable(viewModel.getLocationName());
            }
            placeFromSearch = false;
        }
    }

    /**
     * Without location permission, the host gets the address count and a null location. With
     * permission, LocationUpdateListener sends the count together with the next device position.
     */
    public final void onNearbyStoresLoaded(List<Address> addresses) {
        hideProgressDialog();

        if (!PermissionHelper.isGranted(getActivity(), PermissionConstant.PermissionType.LOCATION)) {
            host.onNearbyStores(addresses != null ? addresses.size() : 0, null);
        } else {
            LocationUtils.Companion.getInstance(getActivity()).getLocation(new LocationUpdateListener(this, addresses));
        }

    }

    public void onDeliverySelected() {
        viewModel.selectDeliveryTab();
    }

    public final void onPickupSelected() {
        host.openPickup(isForCheckout, isForCart, false, deal);
    }

    public final void onDineInSelected() {
        host.openDineIn(isForCheckout, isForCart, false, deal);
    }

    public final void onAddressTypeChanged(RadioGroup radioGroup, int checkedId) {
        updateConfirmButton();
    }

    /**
     * peekContent reads the value without consuming the event: 2 checks pickup, 1 checks delivery,
     * and any other value changes nothing.
     */
    public final void onLocationEvent(Event<Integer> event) {
        if (event != null) {
            int type = event.peekContent();
            if (type == 2) {
                rbPickup.setChecked(true);
            } else if (type == 1) {
                rbDelivery.setChecked(true);
            }
        }
    }

    /**
     * Only stores the callback; the map receives it in onMapLoaded.
     */
    public void setupMapCallback() {
        cameraIdleCallback = () -> {
            checkDeliverability();
        };
    }

    public final void changeCountryFromSearch() {
        viewModel.changeClickedFirebaseEvent("SearchLocationInsideCountry", "ClickOnChangeCountry");
        showCountryPicker("SearchLocationInsideCountry");
    }

    public final void setCartItems(List<CartTable> items) {
        this.cartItems = items;
    }

    /**
     * A null user model means the switch failed, and only a toast is shown. On success it logs the
     * change and saves getCountry as the name and getCountryAr as the id. It then rebuilds the
     * screen through applyCountryChange and setupTabs, and outside checkout it recentres on the
     * default location.
     */
    public final void onCountrySwitched(CountrySpecificValidation validation, String eventName, UserModel response) {
        setPanelVisibility(View.GONE, View.GONE);

        hideProgressDialog();
        if (response != null) {

            viewModel.changeCountryDoneClickedFirebaseEvent(viewModel.getDefaultCountry(), validation.getCountry(), eventName, "Confirm", false);

            SessionManager.getInstance().getPrefManager().saveCountryName(validation.getCountry());
            SessionManager.getInstance().getPrefManager().saveCountryId(validation.getCountryAr());
            host.hideLoading();
            applyCountryChange();
            setupTabs();
            if (!isForCheckout) {
                moveMapToPrefLocation();
            }

        } else {
            showShortToast(getString(R.string.txt_something_went_wrong));
        }

    }

    /**
     * A null choice only recentres on the stored default. Otherwise it shows progress and asks the
     * view model to switch to the chosen country, upper-cased.
     */
    public final void switchCountry(String eventName, CountrySpecificValidation validation) {

        if (validation != null) {
            showProgressDialog();
            viewModel.switchCountry(validation.getCountry().toUpperCase()).observe(getViewLifecycleOwner(), userModel -> onCountrySwitched(validation, eventName, userModel));
        } else {
            moveMapToPrefLocation();
        }
    }

    /**
     * Shows at most the first four predictions, and only while the fragment is added and visible.
     * Example: 6 predictions show rows 0 to 3, and 3 predictions show all three.
     */
    @Override
    public void onPredictionsReady(List<AutocompletePrediction> predictions) {
        if (predictions != null && !predictions.isEmpty() && isAdded() && this.isVisible()) {
            if (predictions.size() > 0) {
                PlaceSuggestionAdapter adapter = new PlaceSuggestionAdapter(getActivity(), R.layout.places_suggested_item, predictions.size() > 4 ? predictions.subList(0, 4) : predictions, true, new PlaceSearchListener() {
                    // Limited to the current country (true above), so the rows offer change-country
                    // only; the locate-me row, were it shown, does what the locate-me button does.
                    @Override public void onChangeCountry() { changeCountryFromSearch(); }
                    @Override public void onUseMyLocation() { onViewClicked(ivFetchLocation); }
                    @Override public void trackEvent(String action) { viewModel.savePreference("SearchLocationInsideCountry", action); }
                });
                etSearchAddress.setAdapter(adapter);
                etSearchAddress.showDropDown();
            }
        }

        llDescription.setVisibility(View.VISIBLE);
        // The description area is shown after every answer. The no-result popup, and the view
        // model's country search for the typed text, come only with a null or empty list.
        llNoResultPopup.setVisibility(predictions == null || predictions.size() == 0 ? View.VISIBLE : View.GONE);
        if (predictions == null || predictions.size() == 0) viewModel.onCountrySearch(etSearchAddress.getText().toString());
    }

    /**
     * Sets the place flags before moving the map, so the camera stop that follows reads them in
     * checkFirstLoadPlace. A place without coordinates is stored, but the map does not move.
     */
    @Override
    public void onPlaceFetched(Place place) {
        if (isAdded() && getView() != null) {
            selectedPlace = place;
            placeFromSearch = true;
            if (place.getLatLng() != null) {
                setMapLocation(new LatLng(place.getLatLng().latitude, place.getLatLng().longitude));
            }
            viewModel.setSelectedPlace(place);
        }
    }

    public final void setupItemClickListener() {
        etSearchAddress.setOnItemClickListener((parent, view, position, id) -> {
            onSuggestionPicked(parent, view, position, id);

        });

    }

    /**
     * Tags the request as a search (type 3) for the next validation report. It sets placeSelected
     * before filling the box, so the text change this causes does not search again, and then asks
     * for the place details.
     */
    public final void onSuggestionPicked(AdapterView parent, View view, int position, long id) {
        locationRequestType = 3;
        AutocompletePrediction item = (AutocompletePrediction) parent.getAdapter().getItem(position);
        placeSelected = true;
        etSearchAddress.setText(item.getPrimaryText(null));
        etSearchAddress.setSelection(item.getPrimaryText(null).length());
        hideKeyboard();
        autocompleteHelper.fetchPlace(item.getPlaceId());

    }

    /**
     * On each keystroke the marker hint is reset, the pending timer is cancelled, the clear icon
     * shows for non-empty text, and a new search is scheduled 500 ms out.
     */
    public final void setupSearchWatcher() {
        etSearchAddress.setOnTouchListener(this::onSearchTouchEvent);
        etSearchAddress.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                resetMarkerTitle();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (getSearchTimer(LocationFragment.this) != null) {
                    getSearchTimer(LocationFragment.this).cancel();
                }
                ivCross.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void afterTextChanged(Editable editable) {
                setSearchTimer(LocationFragment.this, new Timer());
                // debounce the place search while the user is typing
                getSearchTimer(LocationFragment.this).schedule(new TimerTask() {
                    @Override
                    public void run() {
                        // Runs on the timer's thread. It searches only for more than two
                        // characters that were not written by picking a suggestion; anything else
                        // just clears placeSelected. Example: "ab" starts no search, and "abc"
                        // typed by the user does.
                        if (getActivity() != null && editable != null) {
                            if (editable.toString().length() > 2 && !isPlaceSelected(LocationFragment.this)) {
                                if (getAutocompleteHelper(LocationFragment.this) != null) {
                                    getAutocompleteHelper(LocationFragment.this).findPredictions(editable.toString());
                                }
                            } else {
                                setPlaceSelected(LocationFragment.this, false);
                            }
                        }
                    }
                }, 500L);
            }
        });
    }

    /**
     * Sets the activity language to the saved country key, or to the configured default language
     * when none is saved. It then reads the arguments written by the newInstance methods; a
     * missing key leaves that field at its default.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        autocompleteHelper = new PlacesAutocompleteHelper(this);
        if (getActivity() instanceof ActivityLanguageHost) {
            ((ActivityLanguageHost) getActivity()).setLanguage(SessionManager.getInstance().getPrefManager().getCountryKey() == null ? LanguageManager.instance.getConfig().getLanguageCode() : SessionManager.getInstance().getPrefManager().getCountryKey());
        }
        isEditable = false;
        if (getArguments() != null) {
            if (getArguments().containsKey("selected_address")) {
                selectedAddress = (Address) getArguments().getParcelable("selected_address");
            }
            if (getArguments().containsKey("is_editable")) {
                isEditable = getArguments().getBoolean("is_editable", false);
            }
            if (getArguments().containsKey("isForCheckout")) {
                isForCheckout = getArguments().getBoolean("isForCheckout", false);
            }
            if (getArguments().containsKey("isForCart")) {
                isForCart = getArguments().getBoolean("isForCart", false);
            }
            if (getArguments().containsKey("deal")) {
                deal = (Deal) getArguments().getParcelable("deal");
            }
        }
    }

    /**
     * Sets the activity language back to the saved country key, without the default fallback that
     * onCreate uses.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (getActivity() instanceof ActivityLanguageHost) {
            ((ActivityLanguageHost) getActivity()).setLanguage(PrefManager.getInstance().getCountryKey());
        }
    }

    /**
     * Unless locate-me was pressed, a country cache that is not yet older than the configured
     * hours keeps the map at the stored default and tags the request as type 1. Otherwise the map
     * moves to the device position. Location updates stop afterwards, and with permission the map
     * shows its my-location layer but not its button.
     */
    @Override
    public void onLocationReceived(Location location) {
        LatLng currentLatLng = new LatLng(location.getLatitude(), location.getLongitude());

        if (!locateMeRequested && !AndroidUtils.isOlderThanHours(PrefManager.getInstance().getCountryCacheTime(), PrefManager.getInstance().getCountryIntSetting())) {
            locationRequestType = 1;
            moveMapToPrefLocation();
        } else {
            setMapLocation(currentLatLng);
        }

        if (getActivity() != null) {
            LocationUtils.Companion.getInstance(getActivity()).stopLocationUpdates();
        }
        if (map != null && getActivity() != null && PermissionHelper.isGranted(getActivity(), PermissionConstant.PermissionType.LOCATION)) {
            map.setMyLocationEnabled(true);
            map.setMyLocationButtonEnabled(false);
        }
    }

    /**
     * Granted permission asks for one device position, which arrives in onLocationReceived.
     */
    @Override
    public void onPermissionGranted(int requestCode) {
        LocationUtils.Companion.getInstance(getActivity()).getLocation(this);
    }

    /**
     * Saves delivery as the current mode and clears the saved store; onViewCreated calls it last.
     */
    private void resetLocateRequestAndSave() {
        PrefManager.getInstance().saveCurrentMode("DELIVERY");
        viewModel.saveStore(null);
    }

    /**
     * Returns false at once when editing. New addresses compare flat, building, location, floor
     * and street; other addresses compare villa, location and street. Both are formatted with the
     * same address_format string and compared ignoring case. The first match closes the sheet and
     * routes the saved address: checkout keeps it only with the same menu and template ids, cart
     * gets the deal and clickType, and otherwise the host goes back and selects it.
     */
    public final boolean matchAddressInList(boolean isEditable, boolean isNewAddress, List<Address> addressList, String buildName, String flatName, String locName, String streetName, String floorNum, String villaName) {
        if (isEditable) return false;

        if (isNewAddress) {
            // Only the location name is trimmed. Example: flat "12", building "Tower" and location
            // " Marina " are formatted with "Marina"; a saved entry matches only if its fields
            // produce the same string, letter case aside.
            String addressKey = String.format(ResourceProvider.wrapper.forContext(App.getContext()).getString(R.string.address_format), flatName, buildName, locName.trim(), floorNum, streetName);
            for (Address address : addressList) {
                String savedAddress = String.format(ResourceProvider.wrapper.forContext(App.getContext()).getString(R.string.address_format), address.getFlatNum(), address.getBuildingName(), address.getLocationName().trim(), address.getFloorNum(), address.getStreetName());
                AppLogger.log("address", String.format(ResourceProvider.wrapper.forContext(App.getContext()).getString(R.string.address_format), address.getFlatNum(), address.getBuildingName(), address.getLocationName().trim(), address.getFloorNum(), address.getStreetName()));
                if (addressKey.equalsIgnoreCase(savedAddress)) {
                    if (addressBottomSheet != null && addressBottomSheet.isAdded()) {
                        addressBottomSheet.dismissAllowingStateLoss();
                    }
                    PrefManager.getInstance().saveDeepLinkDetails("");
                    hideProgressDialog();
                    if (isForCheckout) {
                        // With matching ids the saved address is used with the current menu; with
                        // different ids the host is told the menu changed instead.
                        if (address.getMenuId() == viewModel.getMenuId() && address.getMenuTempId() == viewModel.getMenuTempId()) {
                            host.selectAddressWithMenu(address);
                        } else {
                            host.onMenuChanged();
                        }
                    } else if (isForCart) {
                        host.selectAddressForCart(address, this.deal, this.clickType);

                    } else {
                        host.navigateBack();
                        host.selectAddress(address, deal);
                    }
                    return true;
                }
            }
        } else {

            // Same routing as above, keyed only on villa, location and street; flat, building and
            // floor are ignored for this kind of address.
            String addressKey = String.format(ResourceProvider.wrapper.forContext(App.getContext()).getString(R.string.address_format), villaName, locName.trim(), streetName);
            for (Address address : addressList) {

                String savedAddress = String.format(ResourceProvider.wrapper.forContext(App.getContext()).getString(R.string.address_format), address.getVillaName(), address.getLocationName().trim(), address.getStreetName());
                AppLogger.log("address", String.format(ResourceProvider.wrapper.forContext(App.getContext()).getString(R.string.address_format), address.getVillaName(), address.getLocationName().trim(), address.getStreetName()));
                if (addressKey.equalsIgnoreCase(savedAddress)) {
                    if (addressBottomSheet != null && addressBottomSheet.isAdded()) {
                        addressBottomSheet.dismissAllowingStateLoss();
                    }
                    PrefManager.getInstance().saveDeepLinkDetails("");
                    hideProgressDialog();
                    if (isForCheckout) {
                        if (address.getMenuId() == viewModel.getMenuId() && address.getMenuTempId() == viewModel.getMenuTempId()) {
                            host.selectAddressWithMenu(address);
                        } else {
                            host.onMenuChanged();
                        }
                    } else if (isForCart) {
                        host.selectAddressForCart(address, this.deal, this.clickType);

                    } else {
                        host.navigateBack();
                        host.selectAddress(address, deal);
                    }
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * A successful result for request 9001 asks for a device position again.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 9001 && resultCode == Activity.RESULT_OK) {
            LocationUtils.Companion.getInstance(getActivity()).getLocation(this);

        }
    }

    /**
     * Only the newly checked button's label is stored as the selected country; unchecking does
     * nothing.
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (isChecked) {
            viewModel.setSelectedCountry(compoundButton.getText().toString());
        }
    }

    @Override
    public void onPredictionsFailed() {
    }

    public void resetMarkerTitle() {
        if (getActivity() != null && !getActivity().isFinishing() && tvMarkerTitle != null) {

            tvMarkerTitle.setText(getString(R.string.move_map_to_select_location));
        }
    }

    /**
     * Cancels a pending search before clearing. The cleared text still passes through the watcher,
     * which schedules a run that finds fewer than three characters and only resets placeSelected.
     */
    public final void clearSearch() {

        if (searchTimer != null) {
            searchTimer.cancel();
        }
        etSearchAddress.setText("");
        ivCross.setVisibility(View.GONE);
        llNoResultPopup.setVisibility(View.GONE);

    }

    /**
     * Progress is hidden for every failure event, but an event already handled elsewhere is not
     * shown again.
     */
    public final void onFailureEvent(Event<FailureResponse> failureResponseEvent) {
        hideProgressDialog();
        if (!failureResponseEvent.isAlreadyHandled()) {
            handleFailure(failureResponseEvent.peekContent());
        }
    }

    /**
     * Handles the result of a submitted address. It clears the cart once if a refresh is pending
     * and saves the address for the store. Checkout without a positive reviewCartDialog choice
     * checks the menu config through MenuConfigObserver. A positive choice is reported to the host
     * as confirmed, cart gets the deal and clickType, and otherwise the host goes back and selects
     * the address.
     */
    public final void onAddressSaved(Address savedAddress) {
        if (addressBottomSheet != null && addressBottomSheet.isAdded()) {
            addressBottomSheet.dismissAllowingStateLoss();
        }
        if (pendingRefresh) {
            pendingRefresh = false;
            clearCartForRefresh();
        }
        PrefManager.getInstance().saveDeepLinkDetails("");
        hideProgressDialog();
        viewModel.saveAddressForStore(savedAddress, null, isForCheckout, isForCart);
        // clickType must be set before an address is saved, since equals is called on it.
        if (isForCheckout && !clickType.equals(AppConstants.ClickType.REVIEW_CART_POSITIVE)) {
            MenuConfigModel model = viewModel.getMenuConfigDetailApi();
            // The menu config held before the save is passed along, and MenuConfigObserver
            // compares it with the one this request returns.
            viewModel.hitMenuConfigDetailApi(-1, "").observe(getViewLifecycleOwner(), new MenuConfigObserver(this, model, savedAddress));

        } else if (clickType.equals(AppConstants.ClickType.REVIEW_CART_POSITIVE)) {
            host.onReviewCartConfirmed();
            host.setCartReviewPositive(true);
        } else if (isForCart) {
            host.selectAddressForCart(savedAddress, deal, clickType);

        } else {
            host.navigateBack();
            host.selectAddress(savedAddress, deal);
        }
    }

    /**
     * Both fields restyle the confirm button after every change and clear their own error once
     * they hold text; emptying a field does not bring its error back.
     */
    public final void setupTextWatchers() {
        etBuildingName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateConfirmButton();
                if (s.length() > 0) {
                    tilBuildingName.setError(null);
                }

            }

        });

        etFlatNo.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateConfirmButton();
                if (s.length() > 0) {
                    tilFlatLabel.setError(null);
                }

            }

        });

    }

    /**
     * Broadcasts through the activity-scoped HomeViewModel, so other screens of the same activity
     * receive the address, then closes the sheet and goes back.
     */
    public final void onAddressFetched(HomeViewModel homeViewModel, Address address) {
        hideProgressDialog();
        homeViewModel.broadcastAddress(address);

        dismissAddressSheet();
        host.navigateBack();
    }

    /**
     * Shows the view model's empty-name message, focuses the field and opens the keyboard; an
     * already handled event is ignored.
     */
    public final void onBuildingError(Event<ValidationError> event) {
        if (event != null && !event.isAlreadyHandled()) {
            tilBuildingName.setError(viewModel.getEmptyBuildNameMessage());
            etBuildingName.requestFocus();
            showKeyboard();
        }
    }

    /**
     * The 200 ms delay lies in onSearchFocused's handler; this only opens the keyboard.
     */
    public final void showKeyboardDelayed() {
        showKeyboard();
    }

    public final void onFlatError(Event<ValidationError> event) {
        if (event != null && !event.isAlreadyHandled()) {
            tilFlatLabel.setError(viewModel.getEmptyFlatNameMessage());
            etFlatNo.requestFocus();
            showKeyboard();
        }
    }

    /**
     * Uses longer limits when the view model's language equals the configured default language: 50
     * characters for the building and 12 for the flat, otherwise 25 and 6. Each call replaces any
     * filters set before.
     */
    public final void setInputFilters() {
        if (viewModel.getLanguage().equalsIgnoreCase(LanguageManager.instance.getConfig().getLanguageCode())) {
            etBuildingName.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});
            etFlatNo.setFilters(new InputFilter[]{new InputFilter.LengthFilter(12)});
        } else {
            etBuildingName.setFilters(new InputFilter[]{new InputFilter.LengthFilter(25)});
            etFlatNo.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        }
    }

    /**
     * Does nothing before initViewModel. onViewCreated reaches it early through updateCountryFlag
     * with a null viewModel, so it calls it again once the view model exists.
     */
    public final void updateHints() {
        if (viewModel != null) {
            tilBuildingName.setHint(viewModel.getSelectedCity());
            tilBuildingName.setHelperText(viewModel.getSelectedAddressText());

        }
    }

    /**
     * Hides both panels and shows the out-of-country sheet for the given country. With
     * isValidation, positive switches straight to that country; without it, positive opens the
     * country picker. Positive does nothing once the activity or view is gone, and negative only
     * closes.
     */
    public void showCountryChangeDialog(boolean isValidation, CountrySpecificValidation countrySpecificValidation) {
        setPanelVisibility(View.GONE, View.GONE);
        CartDialogs.showNonServiceableLocationSheet(
                getActivity(),
                countrySpecificValidation.getCountry(),
                countrySpecificValidation.getFullCountryName(),
                isValidation,
                cartItems != null && cartItems.size() > 0,
                new CartDialogs.ConfirmListener() {
                    @Override
                    public void onNegativeBtnClick() {
                    }

                    @Override
                    public void onPositiveBtnClick() {
                        if (getActivity() != null && getView() != null) {
                            if (isValidation) {
                                viewModel.switchCountry(countrySpecificValidation.getCountry().toUpperCase()).observe(getViewLifecycleOwner(), userModel -> onSwitchConfirmed(countrySpecificValidation, userModel));
                            } else {
                                LocationFragment.showCountryPickerFromOutside(LocationFragment.this, "SearchLocationOutsideCountry");
                            }
                        }
                    }

                    // Logs and saves the country name and id before looking at the response, so
                    // they stay saved even when the switch returned null. Progress is shown and
                    // hidden at once, and the tabs are refreshed in both cases.
                    public final void onSwitchConfirmed(CountrySpecificValidation countrySpecificValidation, UserModel userModel) {
                        viewModel.saveLocationStrings(viewModel.getDefaultCountry(), countrySpecificValidation.getCountry(), "IsServiceable");
                        EcommerceTracker.instance.trackChangeCountry("guide_to_change_country", "map_location_outside_country", viewModel.getDefaultCountry(), countrySpecificValidation.getCountry(), true);
                        SessionManager.getInstance().getPrefManager().saveCountryName(countrySpecificValidation.getCountry());
                        SessionManager.getInstance().getPrefManager().saveCountryId(countrySpecificValidation.getCountryAr());
                        showProgressDialog();
                        if (userModel != null) {
                            hideProgressDialog();
                            refreshAfterCountryChange(LocationFragment.this);
                        } else {
                            hideProgressDialog();
                            showShortToast(getString(R.string.txt_something_went_wrong));
                        }
                        refreshTabs();

                    }
                }
        );
    }

    /**
     * Works only when the session holds a country result with validation entries. It builds the
     * list from entries that have a country, skipping null ones, passes whether the cart has
     * items, and sends the choice to switchCountry.
     */
    public final void showCountryPicker(String eventName) {
        if (SessionManager.getInstance().getDataManager().getCountryResult() != null) {
            llNoResultPopup.setVisibility(View.GONE);
            if (SessionManager.getInstance().getDataManager() != null && SessionManager.getInstance().getDataManager().getCountryResult() != null && SessionManager.getInstance().getDataManager().getCountryResult().getData() != null && SessionManager.getInstance().getDataManager().getCountryResult().getData().getContrySpecificValidation() != null) {
                List<CountrySpecificValidation> validations = new ArrayList<>();
                for (CountrySpecificValidation countrySpecificValidation : SessionManager.getInstance().getDataManager().getCountryResult().getData().getContrySpecificValidation()) {
                    if (countrySpecificValidation != null && countrySpecificValidation.getCountry() != null) {
                        validations.add(countrySpecificValidation);
                    }
                }
                CartDialogs.showChangeCountryDialog(
                                getActivity(), getString(R.string.select_country), getString(R.string.pickup_des_country_change), getString(R.string.done), validations, cartItems != null && cartItems.size() > 0,
                                true, false, true, false, validation -> switchCountry(eventName, validation)
                        );
            }
        }
    }

    /**
     * Logs and opens the chosen mode, with STORE meaning pickup. Any other mode opens nothing.
     */
    @Override
    public void onTypeSelected(String mode) {
        hideKeyboard();
        switch (mode) {
            case "STORE":
                viewModel.trackModeChange("PICKUP", "MapView");
                host.openPickup(isForCheckout, isForCart, false, deal);
                break;
            case "DRIVETHRU":
                viewModel.trackModeChange("DRIVETHRU", "MapView");
                host.openDriveThru(isForCheckout, isForCart, false, deal);
                break;
            case "CARHOP":
                viewModel.trackModeChange("CARHOP", "MapView");
                host.openCarhop(isForCheckout, isForCart, false, deal);
                break;
            case "DINEIN":
                viewModel.trackModeChange("DINEIN", "MapView");
                host.openDineIn(isForCheckout, isForCart, false, deal);
                break;
            default:
                break;
        }
        // Both other location screens are removed for every mode, including one that matched no
        // case.
        host.removeFragment(HardeesLocationFragment.class.getSimpleName());
        host.removeFragment(SavedAddressFragment.class.getSimpleName());
    }

    /**
     * initViewModel has to come before setupListeners, setInputFilters and the tab checks, which
     * all read viewModel. updatePopUpText and updateCountryFlag need only the bound views.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        hideSoftInput();
        updatePopUpText();
        updateCountryFlag(false);
        initViewModel();
        setupListeners();
        setInputFilters();
        if (viewModel.isSavedAddressAvailable()) {
            toggleMarker();
        }
        // The type listener is already in place, so this check runs updateConfirmButton and
        // addressType starts as HOME.
        rbHome.setChecked(true);
        // A mode that is not available gets the disabled look and the touch listener.
        // updateDineInPickupState can later turn dine-in and pickup back on, but not delivery.
        if (!viewModel.isMapVisible()) {
            rbDineIn.setClickable(false);
            rbDineIn.setOnTouchListener(disabledTouchListener);
            rbDineIn.setAlpha(0.5f);
        }
        if (!SessionManager.getInstance().getDataManager().isPickupEnabled()) {
            rbPickup.setClickable(false);
            rbPickup.setOnTouchListener(disabledTouchListener);
            rbPickup.setAlpha(0.5f);

        }
        if (!SessionManager.getInstance().getDataManager().isDeliveryEnabled()) {
            rbDelivery.setClickable(false);
            rbDelivery.setOnTouchListener(disabledTouchListener);
            rbDelivery.setAlpha(0.5f);

        }
        updateHints();
        viewModel.observeSavedAddresses();
        AndroidUtils.disableTextSelection(etBuildingName);
        AndroidUtils.disableTextSelection(etFlatNo);
        AndroidUtils.disableTextSelection(etSearchAddress);
        AndroidUtils.disableTextSelection(tvAddress);
        resetLocateRequestAndSave();
    }

    /**
     * Fills the upper-cased selected country into both no-result texts. Only the message
     * formatting is wrapped in try; the title formatting is not.
     */
    public void updatePopUpText() {
        String selectedCountry = SessionManager.getInstance().getPrefManager().getSelectedCountry().toUpperCase();
        try {
            tvPopUpMsg.setText(String.format(ResourceProvider.wrapper.forContext(App.getContext()).getString(R.string.the_location_that_you_are_looking_for_seems_outside_uae_do_you_want_to_change_country), selectedCountry));

        } catch (Exception e) {
            AppCommonUtils.logException(e);
        }
        tvPopUpTittle.setText(String.format(ResourceProvider.wrapper.forContext(App.getContext()).getString(R.string.no_results_found_in_uae), selectedCountry));
    }

    /**
     * Sets each of the two tabs fully on or off, removing the touch listener when turning it on,
     * so it can be called again after a country switch.
     */
    public final void updateDineInPickupState() {
        if (!viewModel.isMapVisible()) {
            rbDineIn.setClickable(false);
            rbDineIn.setOnTouchListener(disabledTouchListener);
            rbDineIn.setAlpha(0.5f);
        } else {
            rbDineIn.setClickable(true);
            rbDineIn.setOnTouchListener(null);
            rbDineIn.setAlpha(1f);
        }
        if (!SessionManager.getInstance().getDataManager().isPickupEnabled()) {
            rbPickup.setClickable(false);
            rbPickup.setOnTouchListener(disabledTouchListener);
            rbPickup.setAlpha(0.5f);

        } else {
            rbPickup.setClickable(true);
            rbPickup.setOnTouchListener(null);
            rbPickup.setAlpha(1f);
        }
    }

    /**
     * HomeViewModel is scoped to the activity and shared with its other fragments, while
     * AddressSelectionViewModel belongs to this fragment. Every observer is tied to the view
     * lifecycle, so observers stop with the view and are added again if the view is recreated.
     */
    private void initViewModel() {
        HomeViewModelFactory homeViewModelFactory = new HomeViewModelFactory(new HomeViewModel2(SessionManager.getInstance()));
        HomeViewModel homeViewModel = new ViewModelProvider(getActivity(), homeViewModelFactory).get(HomeViewModel.class);
        viewModel = new ViewModelProvider(this, ViewModelFactoryProvider.getInstance().getFactory()).get(AddressSelectionViewModel.class);
        viewModel.captureCurrentScreen(getActivity(), LocationFragment.class.getSimpleName());
        viewModel.fireScreenViewCustomEvent(LocationFragment.class.getSimpleName());
        viewModel.fireScreenEvent("LOCATION");
        viewModel.getTabEvent().observe(getViewLifecycleOwner(), LocationFragment.this::onLocationEvent);
        // Hidden when user info is already saved; otherwise the login prompt stays visible.
        addressLoginContainer.setVisibility(viewModel.repository.getDataManager().getPrefManager().isUserInfoSaved() ? View.GONE : View.VISIBLE);
        viewModel.getDeliveryAddressLiveData().observe(getViewLifecycleOwner(), this::onAddressSaved);
        viewModel.getFailureResponseLiveData().observe(getViewLifecycleOwner(), LocationFragment.this::onFailureEvent);
        viewModel.getSelectedAddressLiveData().observe(getViewLifecycleOwner(), address -> onAddressFetched(homeViewModel, address));
        viewModel.getBuildNameErrorLiveData().observe(getViewLifecycleOwner(), LocationFragment.this::onBuildingError);
        viewModel.getFlatNameErrorLiveData().observe(getViewLifecycleOwner(), LocationFragment.this::onFlatError);
        viewModel.getValidationResultLiveData().observe(getViewLifecycleOwner(), this::handleProgressEvent);
        SessionManager.getInstance().getDataManager().getCartItemsLive().observe(getViewLifecycleOwner(), this::setCartItems);

    }

    /**
     * Success only shows the menu progress. The first non-success status hides it, shows the
     * address panel and recentres on the default location.
     */
    public final void onSessionLoaded(StatusMessage statusMessage) {
        if (statusMessage.isSuccess()) {
            showMenuProgressDialog();
        } else {
            hideMenuProgressDialog();
            clAddressContainerView.setVisibility(View.VISIBLE);
            moveMapToPrefLocation();
            // Removes every observer this view added to the session LiveData, so later statuses
            // are ignored.
            SessionManager.getInstance().getSessionLive().removeObservers(getViewLifecycleOwner());
            viewModel.getUserProfileUpdatedData().observe(getViewLifecycleOwner(), LocationFragment::onCartItemsLoaded);
        }
    }

    /**
     * Empties the building, flat and search fields before moving, so every programmatic move
     * starts a fresh entry. The camera uses the fixed zoom, and nothing moves while the map or the
     * point is null.
     */
    public final void setMapLocation(LatLng latLng) {
        TextView textView = etBuildingName;
        if (textView != null)
            textView.setText("");
        textView = etFlatNo;
        if (textView != null)
            textView.setText("");
        textView = etSearchAddress;
        if (textView != null)
            textView.setText("");

        if (map != null && latLng != null) {
            map.moveCamera(latLng, MapConstants.CAMERA_ZOOM);
        }
    }

    /**
     * Logs the locate-me event only when the pending type is 2, then resets the type to 4 (none).
     */
    public final void resetLocateRequest() {
        if (locationRequestType == 2) {
            viewModel.logLocateMeEvent("LocateMe", "Delivery");
        }
        locationRequestType = 4;
    }

    /**
     * Needs selectedAddress to be set. It moves first because setMapLocation empties the fields,
     * then fills back the building and flat when they are not blank and checks the matching type
     * tab. A type outside the four known strings leaves the current tab.
     */
    public final void fillSavedAddress() {
        setMapLocation(new LatLng(selectedAddress.getLatitude(), selectedAddress.getLongitude()));
        if (!ProductTextUtils.isBlank(selectedAddress.getBuildingName()))
            etBuildingName.setText(selectedAddress.getBuildingName());
        if (!ProductTextUtils.isBlank(selectedAddress.getFlatNum())) etFlatNo.setText(selectedAddress.getFlatNum());
        switch (selectedAddress.getAddressType()) {
            case "HOME":
                rbHome.setChecked(true);
                break;
            case "OFFICE":
                rbOffice.setChecked(true);
                break;
            case "HOTEL":
                rbHotel.setChecked(true);
                break;
            case "OTHER":
                rbOther.setChecked(true);
                break;
        }
    }

    /**
     * Wires the camera listeners before any move, so the first camera stop is checked. With no
     * saved address, granted permission asks for a device position and denied permission uses the
     * stored default; a saved address is filled in directly.
     */
    @Override
    public void onMapLoaded(AmericanaMap amap) {
        map = amap;
        amap.setOnCameraMoveListener(this);
        map.setOnCameraIdleListener(cameraIdleCallback);
        map.setMinZoom(MapConstants.MIN_ZOOM);

        if (selectedAddress == null) {
            if (PermissionHelper.isGranted(getActivity(), PermissionConstant.PermissionType.LOCATION)) {
                LocationUtils.Companion.getInstance(getActivity()).getLocation(this::onLocationReceived);
            } else {
                moveMapToPrefLocation();
            }
        } else {
            fillSavedAddress();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionHelper.onRequestPermissionsResult(getActivity(), requestCode, permissions, grantResults, this);
    }

    /**
     * One handler for all bound clickable views; every click first puts the drag hint back in the
     * marker title.
     */
    @OnClick({2131362773, 2131362849, 2131362659, 2131364074, 2131363877, 2131361975, 2131362812, 2131362815,
            2131362781, 2131364216, 2131362742, 2131364215, 2131361970, 2131363380, 2131363369})
    public void onViewClicked(View view) {
        resetMarkerTitle();
        switch (view.getId()) {
            case R.id.img_back:
            case com.pelrolia.sdk.R.id.iv_back: {
                hideKeyboard();
                host.navigateBack();
                break;
            }
            case R.id.iv_fetch_location: {
                // Forces the device fix in onLocationReceived and marks the request as locate-me
                // (type 2).
                locateMeRequested = true;
                locationRequestType = 2;
                viewModel.clearAddressSelection();
                AnalyticsEvents.startTracking();
                PermissionHelper.requestWith(getActivity(), PermissionConstant.PermissionType.LOCATION,
                        100, this);

                break;
            }
            case R.id.iv_cross: {
                clearSearch();
                break;
            }
            case R.id.tv_login: {
                host.openLogin(LocationFragment.class.getSimpleName(), isForCheckout);
                break;
            }
            // Hands off to pickup, then checks delivery again so this screen's tab stays on
            // delivery.
            case R.id.rb_pickup: {
                viewModel.clearSelection();
                viewModel.selectPickupTab();
                onPickupSelected();
                rbDelivery.setChecked(true);
                break;
            }
            case R.id.rb_delivery: {
                viewModel.selectDeliveryTab();
                break;
            }
            // Delivery is checked again before handing off to dine-in, or a toast is shown when
            // dine-in is unavailable.
            case R.id.rb_dine_in: {
                rbDelivery.setChecked(true);
                if (viewModel.isMapVisible()) {
                    onDineInSelected();
                } else {
                    showLongToast(ResourceProvider.wrapper.forContext(App.getContext()).getString(R.string.order_mode_not_available));
                }

                break;
            }
            case R.id.iv_drop_down:
            case R.id.iv_flag:
                viewModel.changeClickedFirebaseEvent("ChangeCountryDialogOnLocationScreen", "FlagClick");
                showCountryPicker("ChangeCountryDialogOnLocationScreen");
                break;
            case R.id.tv_popup_yes: {
                viewModel.changeClickedFirebaseEvent("SearchLocationOutsideCountry", "Yes");
                showCountryPicker("SearchLocationOutsideCountry");

                break;
            }
            case R.id.tv_popup_no: {
                viewModel.changeClickedFirebaseEvent("SearchLocationOutsideCountry", "cancel");
                llDescription.setVisibility(View.GONE);

                break;
            }
            // Records a non-serviceable change with an empty target country before the picker
            // opens.
            case R.id.btn_change_country: {
                viewModel.saveLocationStrings(viewModel.getDefaultCountry(), "", "nonServiceable");
                EcommerceTracker.instance.trackChangeCountry("guide_to_change_country", "map_location_outside_country", viewModel.getDefaultCountry(), "", false);

                showCountryPicker("ChangeCountryDialogOnLocationScreen");
                break;
            }
            case R.id.tv_change_location: {
                viewModel.clearAddresses();
                etSearchAddress.requestFocus();
                showKeyboard();
                break;
            }
            // Without a captured camera target only the error text is set; otherwise the details
            // sheet opens.
            case R.id.btn_confirm_location: {
                if (latLng != null) {
                    openAddressSheet();
                } else {
                    tvErrorLocation.setText(viewModel.getEmptyMapLocationMessage());
                }
                break;
            }
            case R.id.iv_marker: {
                toggleMarker();
                break;
            }
            default:
                break;
        }
    }

    public void clearCartForRefresh() {
        viewModel.clearCart(true);
    }

    public void hideSoftInput() {
        if (getActivity() != null && getActivity().getWindow() != null) {
            getActivity().getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        }

    }

    /**
     * The map attach is delayed; see scheduleMapInit.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        scheduleMapInit();

    }

    /**
     * Serves as the negative button of the permission-settings dialog: it falls back to the stored
     * default and clears a pending locate-me.
     */
    @Override
    public void onNegativeBtnClick() {
        moveMapToPrefLocation();
        if (locationRequestType == 2) {
            resetLocateRequest();
        }
    }

    @Override
    public void onPositiveBtnClick() {
        gotoSettings();
    }

    /**
     * The attaching activity must implement LocationHost; any other host fails here with an
     * exception.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof LocationHost) {
            this.host = (LocationHost) context;
        } else {
            throw new IllegalStateException("Host must implement ILocationFragment");
        }
    }

    /**
     * Callbacks through which the screen hands addresses, mode changes and navigation back to its
     * activity.
     */
    public interface LocationHost extends BaseHost {
        void navigateBack();
        void removeFragment(String tag);
        void selectAddressForCart(Address address, Deal deal, AppConstants.ClickType clickType);

        void selectAddressWithMenu(Address address);

        void onDeliveryNoticeConfirmed();

        void hideLoading();

        void showLoading();

        void selectAddress(Address address, Deal deal);

        void onNearbyStores(int storeCount, Location location);

        void openAttributeAction(String action);

        void setMenuLoaded(boolean isLoaded);

        void onMenuChanged();

        void openDineIn(boolean isForCheckout, boolean isForCart, boolean isSingleStore, Deal deal);

        void openDriveThru(boolean isForCheckout, boolean isForCart, boolean isSingleStore, Deal deal);

        void onCountryChanged();

        void openCarhop(boolean isForCheckout, boolean isForCart, boolean isSingleStore, Deal deal);

        void openPickup(boolean isForCheckout, boolean isForCart, boolean isSingleStore, Deal deal);

        void openLogin(String mode, boolean isCheckoutLogin);

        void setCartReviewPositive(boolean isPositive);

        void handleRedirection(String action);

        void onReviewCartConfirmed();
    }

    public interface ActionListener {
        void onAction();
    }
}
