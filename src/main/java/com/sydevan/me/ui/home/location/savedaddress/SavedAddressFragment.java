/*
 * Shows the user's saved and recent delivery addresses in two lists and turns taps on them into
 * deleting, opening, changing or choosing an address, or switching order mode, with each result
 * passed to a host activity. onCreate reads the checkout/cart flags and the deal from the
 * arguments and builds both adapters. onViewCreated then gets the view model, starts both loads,
 * attaches LiveData observers and only then binds the RecyclerViews. Raw address lists only toggle
 * section visibility and are handed back to the view model, while the separate item streams are
 * what reach the adapters. Choosing an address fetches a menu config and then a price config,
 * compares each with the stored one, and uses the cart state plus the checkout/cart flags to
 * commit the address at once or to route it through a drop-cart or review-cart prompt.
 */
package com.sydevan.me.ui.home.location.savedaddress;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sydevan.gms.location.LocationUtils;
import com.sydevan.me.App;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.ui.ReviewCartDialog;
import com.sydevan.me.ui.home.location.LocationBaseFragment;
import com.sydevan.me.util.AppConstants;
import com.torlevex.api.db.entity.address.Address;
import com.torlevex.api.db.entity.cart.CartTable;
import com.torlevex.api.model.base.Event;
import com.torlevex.api.model.base.FailureResponse;
import com.torlevex.api.model.base.Result;
import com.torlevex.api.model.config.CountrySpecificValidation;
import com.torlevex.api.model.dpod.MenuConfigModel;
import com.torlevex.api.model.dpod.PriceConfigModel;
import com.torlevex.api.model.onboarding.UserModel;
import com.torlevex.api.model.promotions.Deal;
import com.torlevex.permissionutil.constants.PermissionConstant;
import com.qtr.hardeesburger.fastfood.R;

import java.util.ArrayList;
import java.util.List;

import t.tc.mtm.slky.cegcp.dialogs.AddressDiffCallback;
import t.tc.mtm.slky.cegcp.dialogs.AddressListAdapter;
import t.tc.mtm.slky.cegcp.dialogs.BaseHost;
import t.tc.mtm.slky.cegcp.dialogs.CartDialogs;
import t.tc.mtm.slky.cegcp.dialogs.EventObserver;
import t.tc.mtm.slky.cegcp.dialogs.HomeLocationListener;
import t.tc.mtm.slky.cegcp.dialogs.NetworkUtils2;
import t.tc.mtm.slky.cegcp.dialogs.PermissionHelper;
import t.tc.mtm.slky.cegcp.dialogs.ProductTextUtils;
import t.tc.mtm.slky.cegcp.dialogs.ResourceProvider;
import lib.core.common.shared.base.dialogs.SavedAddressViewModel;
import t.tc.mtm.slky.cegcp.dialogs.SessionManager;
import t.tc.mtm.slky.cegcp.dialogs.MenuLoadingState;
import t.tc.mtm.slky.cegcp.dialogs.ViewModelFactoryProvider;

/**
 * Registers itself as the action listener of both address adapters, so every row tap comes back to
 * one of the callbacks below; the attaching activity must implement SavedAddressHost or onAttach
 * throws.
 */
public class SavedAddressFragment extends LocationBaseFragment implements AddressListAdapter.AddressActionListener {

    @BindView(com.pelrolia.sdk.R.id.iv_back)
    AppCompatImageView ivBack;
    @BindView(R.id.tv_saved_address_label)
    AppCompatTextView tvSavedAddressLabel;
    @BindView(R.id.tv_recent_address_label)
    AppCompatTextView tvRecentAddressLabel;
    @BindView(R.id.rv_saved_address)
    RecyclerView rvSavedAddress;
    @BindView(R.id.rv_recent_address)
    RecyclerView rvRecentAddress;
    @BindView(R.id.tv_add_address_label)
    AppCompatTextView tvAddAddressLabel;
    @BindView(R.id.cl_saved_address_container)
    ConstraintLayout clSavedAddressContainer;
    @BindView(R.id.rg_del_type)
    RadioGroup rgDelType;
    @BindView(R.id.rb_delivery)
    RadioButton rbDelivery;
    @BindView(R.id.rb_pickup)
    RadioButton rbPickup;
    @BindView(R.id.rb_dine_in)
    RadioButton rbDineIn;
    @BindView(R.id.tv_delivery_type_label)
    AppCompatTextView tvDeliveryTypeLabel;
    @BindView(R.id.tv_current_loc)
    TextView tvCurrentLoc;
    @BindView(com.clevertap.android.pushsdk.R.id.toolbar)
    Toolbar toolbar;

    /**
     * Assigned in onAttach from the attaching context; all navigation, messages and address-count
     * reports go through it.
     */
    public SavedAddressHost host;
    public AddressListAdapter savedAdapter;
    public AddressListAdapter recentAdapter;
    /**
     * Read from the arguments in onCreate; in processAddressSelection it takes precedence over
     * forCart when both are true.
     */
    public boolean forCheckout;
    public boolean forCart;
    /**
     * Created in initViewModel, which runs from onViewCreated, so any callback that arrives before
     * the view exists would find it null.
     */
    public SavedAddressViewModel viewModel;
    /**
     * Passed unchanged to every host navigation call that takes a deal; may be null when the
     * arguments hold none.
     */
    public Deal deal;

    /**
     * Event time in milliseconds of the last touch that showed the toast; it starts at 0, so the
     * first ACTION_UP after more than 300 ms of uptime always shows it.
     */
    public long lastTouchTime = 0;
    /**
     * Holds null until the cart LiveData first emits; later branches treat null sometimes as an
     * empty cart and sometimes as a non-empty one, so keep each check as written.
     */
    public List<CartTable> cartItems;

    /*
    Get a new instance of the fragment
    */
    public static SavedAddressFragment newInstance(boolean forCheckout, boolean forCart, Deal deal) {
        // These three keys must match the ones onCreate checks with containsKey, or the fragment
        // falls back to false, false and a null deal.
        Bundle bundle = new Bundle();
        bundle.putBoolean("isForCheckout", forCheckout);
        bundle.putBoolean("isForCart", forCart);
        bundle.putParcelable("deal", deal);
        SavedAddressFragment fragment = new SavedAddressFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /*
    Initialize the adapters for saved and recent addresses
    */
    public final void initAdapters() {
        // Both adapters share this fragment as listener and the same forCheckout flag; they are
        // built in onCreate, so they already exist when setupRecyclerViews runs in onViewCreated.
        savedAdapter = new AddressListAdapter(new AddressDiffCallback(), this, forCheckout);
        recentAdapter = new AddressListAdapter(new AddressDiffCallback(), this, forCheckout);
    }

    /*
    Set up RecyclerViews with specified layout managers and adapters
    */
    public final void setupRecyclerViews() {
        rvSavedAddress.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // With no item animator, list changes from submitList show without change animations.
        rvSavedAddress.setItemAnimator(null);
        rvSavedAddress.setAdapter(savedAdapter);

        rvRecentAddress.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        rvRecentAddress.setItemAnimator(null);
        rvRecentAddress.setAdapter(recentAdapter);
    }

    /*
        Initialize ViewModel for managing data
     */
    public void initViewModel() {

        // The provider is scoped to this fragment, so repeated calls while the fragment lives
        // return the same SavedAddressViewModel.
        viewModel = new ViewModelProvider(this, ViewModelFactoryProvider.getInstance().getViewModelFactory())
                .get(SavedAddressViewModel.class);
        viewModel.captureCurrentScreen(getActivity(), SavedAddressFragment.class.getSimpleName());
        viewModel.fireScreenViewCustomEvent(SavedAddressFragment.class.getSimpleName());
        // The loads start before the observers attach; LiveData hands a new observer its latest
        // value, so a result that comes back early is still delivered.
        viewModel.loadSavedAddresses();
        viewModel.loadRecentAddresses();
        // The raw saved and recent lists go to the visibility handlers, which push them back to
        // the view model; the item streams observed below are what fill the adapters.
        viewModel.getRecentAddresses().observe(getViewLifecycleOwner(), this::onRecentAddressesChanged);
        viewModel.getSavedAddresses().observe(getViewLifecycleOwner(), this::onSavedAddressesChanged);
        viewModel.getFailureResponseLiveData().observe(this.getViewLifecycleOwner(), this::handleFailureEvent);
        viewModel.getSavedAddressItems().observe(this.getViewLifecycleOwner(), this::onSavedListUpdated);
        viewModel.getRecentAddressItems().observe(this.getViewLifecycleOwner(), this::onRecentListUpdated);
        viewModel.getDeleteAddressResult().observe(this.getViewLifecycleOwner(), this::onDeliveryResultReceived);
        // Only caches the cart rows in cartItems; the address-choice and country-dialog branches
        // read that cache later.
        SessionManager.getInstance().getRepository().getCartItems().observe(this.getViewLifecycleOwner(), this::onCartItemsChanged);
    }
    public final void onSavedListUpdated(List<Address> savedAddresses) {
        // Each saved-list emission closes any open progress dialog, including the one
        // fetchSavedAddresses opened.
        hideProgressDialog();
        // Hands the adapter a new list object instead of the one the view model emitted.
        savedAdapter.submitList(new ArrayList<>(savedAddresses));
    }
    public final void onRecentListUpdated(List<Address> recentAddresses) {
        recentAdapter.submitList(new ArrayList<>(recentAddresses));
    }
    /**
     * Observes the delete-address result started from onAddressSelected; it closes that progress
     * dialog and shows the payload, which must be a String or the cast throws.
     */
    public final void onDeliveryResultReceived(Result result) {
      hideProgressDialog();
      host.showMessage((String)result.getData());
    }
    private void handleFailureEvent(Event<FailureResponse> event) {
        // A failure is handled only on its first delivery, so a re-sent event does not repeat the
        // error UI, but the progress dialog is hidden either way.
        if (!event.isAlreadyHandled()) {
            FailureResponse failure = event.peekContent();
            handleFailure(failure);
        }
        hideProgressDialog();
    }

    public final void onCartItemsChanged(List cartTables) {
        // Stores the raw List as the cart cache without any element check.
        this.cartItems = cartTables;
    }


    /*
        Update visibility of saved address section UI elements
     */
    public final void setSavedSectionVisibility(int visibility) {
        // The add-address label shares the saved section's visibility, so when no saved addresses
        // exist it is hidden as well.
        tvAddAddressLabel.setVisibility(visibility);
        tvSavedAddressLabel.setVisibility(visibility);
        rvSavedAddress.setVisibility(visibility);
    }

    /*
     Update visibility of recent address section UI elements
     */
    public final void setRecentSectionVisibility(int visibility) {
        tvRecentAddressLabel.setVisibility(visibility);
        rvRecentAddress.setVisibility(visibility);
    }
    public List<Address> addresses;

    /*
    Handle saved addresses when they are updated
    */
    public final void onSavedAddressesChanged(List<Address> savedAddresses) {
        // Stored before the check, so addresses can become null or empty here, and
        // fetchSavedAddresses later calls clear on whatever was stored.
        addresses = savedAddresses;
        // A null list and an empty list both hide the section and skip the view-model update; for
        // example, a list with one address shows the section and passes that list on.
        if (savedAddresses != null && savedAddresses.size() > 0) {
            setSavedSectionVisibility(View.VISIBLE);
            viewModel.setSavedAddresses(savedAddresses);
        } else {
            setSavedSectionVisibility(View.GONE);
        }
    }
    public final void onRecentAddressesChanged(List<Address> recentAddresses) {
        // Same rule as the saved section: null or empty hides the recent labels and list, and
        // anything else shows them and forwards the list.
        if (recentAddresses != null && recentAddresses.size() > 0) {
            setRecentSectionVisibility(View.VISIBLE);
            viewModel.setRecentAddresses(recentAddresses);
        } else {
            setRecentSectionVisibility(View.GONE);
        }
    }
    /*
     Consumes touches and shows the order-mode-not-available toast, at most once per 300 ms
     */
    public final View.OnTouchListener touchListener = (view, motionEvent) -> {
        // Only ACTION_UP events more than 300 ms after the last shown toast count; for example,
        // taps at 1000 and 1200 ms show one toast, because 1200 − 1000 = 200 is not over 300,
        // while a tap at 1400 shows the next one.
        if (motionEvent.getAction() == MotionEvent.ACTION_UP &&
                (motionEvent.getEventTime() - lastTouchTime) > 300) {

            showShortToast(ResourceProvider.Companion.getInstance(App.getContext()).getString(R.string.order_mode_not_available));
            lastTouchTime = motionEvent.getEventTime();
        }
        // Returns true for every event, including the suppressed ones, so any view using this
        // listener never gets its own touch handling.
        return true;
    };

    @Override
    public String getSelectedType() {
        // Always reports the delivery mode, whatever the radio buttons show.
        return "DELIVERY";
    }


    /*
    Handle type selection (store/ outlet , dine in , drive thru etc)
    */
    @Override
    public void onTypeSelected(String type) {
        // The order-mode-changed flag is set before the switch, so it is set even for a type that
        // matches no case.
        viewModel.setOrderModeChanged(true);
        // "STORE" is logged as "PICKUP" and the other three types log their own names; any other
        // string opens nothing, but setCurrentScreen below still runs.
        switch (type) {
            case "STORE":
                viewModel.logOrderModeClick("PICKUP",
                        "ListView");
                // fromHome is always false from this screen, and the checkout/cart flags and deal
                // are passed through unchanged.
                host.openStoreMenu(forCheckout, forCart, false, deal);
                break;
            case "DINEIN":
                viewModel.logOrderModeClick("DINEIN",
                        "ListView");
                host.openDineInMenu(forCheckout, forCart, false, deal);
                break;
            case "CARHOP":
                viewModel.logOrderModeClick("CARHOP",
                        "ListView");
                host.openCarhopMenu(forCheckout, forCart, false, deal);
                break;
            case "DRIVETHRU":
                viewModel.logOrderModeClick("DRIVETHRU",
                        "ListView");
                host.openDriveThruMenu(forCheckout, forCart, false, deal);
                break;
            default:
                break;
        }
        host.setCurrentScreen(SavedAddressFragment.class.getSimpleName());
    }

    /*
    Profile updates need no handling here
    */
    public static void onUserProfileUpdated(List list) {
    }

    /*
    Handle changes in menu loading state and fetch addresses once loading is done
    */
    public final void onMenuLoadingChanged(MenuLoadingState state) {
        // A state with isLoading() true keeps the menu progress dialog up, and any other state
        // ends the wait and reloads the addresses.
        if (state.isLoading()) {
            showMenuProgressDialog();
        } else {
            hideMenuProgressDialog();
            // Detaches every observer this view lifecycle holds on the menu status, so later
            // status changes do not start another fetch until observeLocationUpdates attaches one
            // again.
            SessionManager.getInstance().getMenuStatus().removeObservers(getViewLifecycleOwner());
            // Runs only after loading finishes, so the address fetch uses the refreshed menu; it
            // needs addresses to be non-null, because fetchSavedAddresses clears it first.
            fetchSavedAddresses();
            // Attaches the profile-update stream to the empty static handler, so its emissions
            // cause no UI change.
            viewModel.getUserProfileUpdatedData().observe(this.getViewLifecycleOwner(),SavedAddressFragment::onUserProfileUpdated);
        }
    }
    /*
    Ask for confirmation, then pass the address id to the view model
    */
    @Override
    public void onAddressSelected(String addressId) {
        // Despite the callback's name, the confirmed action deletes the address with this id; a
        // negative click does nothing.
        CartDialogs.showConfirmationDialog(getContext(), new CartDialogs.ConfirmListener() {
            @Override
            public void onPositiveBtnClick() {
                // Connectivity is checked only when the user confirms; offline, a toast is shown
                // and no delete is sent.
                if (NetworkUtils2.isNetworkAvailable()) {
                    // The progress dialog opened here is closed by onDeliveryResultReceived on
                    // success or by handleFailureEvent on failure.
                    showProgressDialog();
                    viewModel.deleteAddress(addressId);
                } else {
                    showShortToast(ResourceProvider.Companion.getInstance(App.getContext()).getString(R.string.txt_no_internet));
                }
            }
            @Override
            public void onNegativeBtnClick() {

            }
        });

    }

    /*
    Open the country selection dialog
    */
    @Override
    public void onAddAddressRequested() {
        // Sends two fixed labels to the view model before the dialog opens.
        viewModel.changeClickedFirebaseEvent("ChangeCountryOnSavedAddress","ClickOnChangeCountry");
            // The sixth argument is true only when the cached cart holds at least one item; the
            // user's choice comes back through onCountrySelected.
            CartDialogs.showCountrySelectionDialog(
                    getActivity(),
                    getString(R.string.select_country),
                    getString(R.string.pickup_des_country_change),
                    getString(R.string.done),
                    SessionManager.getInstance().getRepository().getConfig().getData().getContrySpecificValidation(),
                    cartItems != null && cartItems.size() >0,
                    true,
                    false,
                    false,
                    false,
                    this::onCountrySelected);

    }

    /*
    Handle showing more recent addresses
    */
    @Override
    public void onShowMoreRecent() {
        // Only sets the flag in the view model; the extra rows arrive through the recent item
        // stream.
        viewModel.setShowMoreRecent(true);
    }

    @Override
    public void onShowMoreSaved() {
        viewModel.setShowMoreSaved(true);
    }

    @Override
    public void onAddressFavorited(Address address) {
        // Tracks the click, then lets the host change the address, passing along the screen's
        // flags and deal.
        viewModel.trackChangeAddressClick();
        host.onAddressChanged(address, forCheckout, forCart, deal);
    }

    /*
    Open the address details
    */
    @Override
    public void onAddressDeleted(Address address) {
        // Opens the tapped address in the host's details screen with isEdit set to true.
        host.openAddressDetails(address, true);
    }

    /*
    Compare the menu config of the chosen address with the current one before selecting it
    */
    @Override
    public void onAddressEdited(Address address) {
        // The stored config is read before the request, so the comparison is between what was in
        // use and what the chosen store returns.
        MenuConfigModel currentConfig = viewModel.getMenuConfigDetailApi();
        // First of two chained requests: this menu-config result goes to
        // checkMenuConfigAndProceed, which asks for the price config and then calls
        // processAddressSelection.
        viewModel.hitMenuConfigDetailApi(address.getStoreId(), "DELIVERY").observe(this.getViewLifecycleOwner(), new EventObserver<Event<MenuConfigModel>>() {
            @Override
            public void onChanged(Event<MenuConfigModel> event) {
                MenuConfigModel menuConfigModel = event.getData();
                // The ids are compared only when both configs exist and both ids are non-blank;
                // otherwise the review flag stays false.
                if (null != currentConfig && !ProductTextUtils.isBlank(currentConfig.getMenuConfigId()) && null != menuConfigModel && !ProductTextUtils.isBlank(menuConfigModel.getMenuConfigId())) {
                    // The comparison ignores case; for example, "m1" against "M1" counts as the
                    // same, while "m1" against "m2" with two cart items sets the review flag to
                    // true.
                    if (!currentConfig.getMenuConfigId().equalsIgnoreCase(menuConfigModel.getMenuConfigId())) {
                        if (cartItems != null && cartItems.size() > 0) {
                          checkMenuConfigAndProceed(address,true,menuConfigModel);
                        } else
                            checkMenuConfigAndProceed(address,false,menuConfigModel);

                    } else
                        checkMenuConfigAndProceed(address,false,menuConfigModel);
                } else {
                    checkMenuConfigAndProceed(address,false,menuConfigModel);
                }
            }
        });

    }
    public final void checkMenuConfigAndProceed(Address address,boolean isReviewRequired,MenuConfigModel menuConfigFromApi){
        // Same pattern as the menu check: the stored price config is captured first and compared
        // with the one fetched for the address's store.
        PriceConfigModel priceConfigModel = viewModel.getPriceConfigApi();
        viewModel.hitMenuConfigApi(address.getStoreId(), "DELIVERY").observe(this.getViewLifecycleOwner(), new EventObserver<Event<PriceConfigModel>>() {
            @Override
            public void onChanged(Event<PriceConfigModel> event) {
                PriceConfigModel priceConfigModelNew = event.getData();
                // A difference raises the drop-cart flag only when the cart cache is non-null and
                // non-empty; a missing or blank config on either side leaves it false.
                if (null != priceConfigModel && !ProductTextUtils.isBlank(priceConfigModel.getPriceConfig()) && null != priceConfigModelNew && !ProductTextUtils.isBlank(priceConfigModelNew.getPriceConfig())) {
                    if (!priceConfigModel.getPriceConfig().equalsIgnoreCase(priceConfigModelNew.getPriceConfig())) {
                        if (cartItems != null && cartItems.size() > 0) {
                            processAddressSelection(address,isReviewRequired,true,menuConfigFromApi,priceConfigModelNew);
                        }else
                            processAddressSelection(address,isReviewRequired,false,menuConfigFromApi,priceConfigModelNew);

                    }else
                        processAddressSelection(address,isReviewRequired,false,menuConfigFromApi,priceConfigModelNew);
                } else
                    processAddressSelection(address,isReviewRequired,false,menuConfigFromApi,priceConfigModelNew);
            }
        });

    }
    public final void processAddressSelection(Address address, boolean isReviewRequired,boolean isDropCart,MenuConfigModel menuConfigModel,PriceConfigModel priceConfigModelNew){
        // Flags are checked in this order: checkout first, then cart, then the plain delivery
        // flow, so checkout wins when both flags are set.
        if (forCheckout) {
            if (!isReviewRequired){
                // A null cart cache counts as non-empty here, so a price change with an unknown
                // cart still opens the prompt.
                if (isDropCart && (cartItems == null || cartItems.size() != 0)) {
                    // Prompt mode 0 is the review path for a price change during checkout.
                    showReviewCartPrompt(address, 0, menuConfigModel, priceConfigModelNew);
                    return;
                }
                // Configs are saved before the selection, and the host is told last, so the new
                // configs are stored by the time the host reacts.
                saveConfigs(priceConfigModelNew,menuConfigModel);
                viewModel.setSelectedAddress(address);
                host.saveAddressSelection(address);
            }else {
                // Here a null cart cache goes to the prompt, because only a known empty cart
                // commits the address directly.
                if (cartItems != null && cartItems.size() == 0) {
                    saveConfigs(priceConfigModelNew,menuConfigModel);
                    viewModel.setSelectedAddress(address);
                    host.saveAddressSelection(address);

                }else {
                    // Prompt mode 1 is the drop-cart path for a menu change during checkout, and
                    // it also asks the host to clear the cart.
                    showReviewCartPrompt(address,1,menuConfigModel,priceConfigModelNew);
                }
            }

        } else if (forCart) {
            // The cart flow ignores both flags: it saves whatever configs came back and goes
            // straight to the menu with the default click type.
            saveConfigs(priceConfigModelNew,menuConfigModel);
            viewModel.setSelectedAddress(address);
            host.proceedToMenu(address, deal, AppConstants.ClickType.DEFAULT);

        } else {
                if (!isReviewRequired){
                    if (isDropCart && (cartItems == null || cartItems.size() != 0)) {
                        // Prompt mode 3 is the review path for a price change outside checkout and
                        // cart flows.
                        showReviewCartPrompt(address, 3, menuConfigModel, priceConfigModelNew);
                        return;
                    }
                    saveConfigs(priceConfigModelNew,menuConfigModel);
                    viewModel.setSelectedAddress(address);
                    host.selectDeliveryAddress(address, deal);

                }else {
                    if (cartItems != null && cartItems.size() == 0) {
                        saveConfigs(priceConfigModelNew,menuConfigModel);
                        // Only this path, a menu change with a known empty cart, clears the
                        // customization table and updates the delivery address before selecting
                        // it.
                        viewModel.clearCustomizationTable();
                        viewModel.setSelectedAddress(address);
                        viewModel.updateDeliveryAddress(address);
                        host.selectDeliveryAddress(address, deal);

                    }else {
                        // Prompt mode 2 is the drop-cart path outside checkout; unlike mode 1, it
                        // does not call host.clearCart.
                        showReviewCartPrompt(address,2,menuConfigModel,priceConfigModelNew);
                    }
                }


        }
    }

    public final void fetchSavedAddresses() {
        // Empties the held list in place before the reload, so addresses must be non-null by this
        // point.
        addresses.clear();
        showProgressDialog();
        // The result goes to onSavedAddressesLoaded, which closes the progress dialog opened here.
        viewModel.getUserAddresses().observe(getViewLifecycleOwner(), this::onSavedAddressesLoaded);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_saved_addresses;
    }

    /*
     * Load saved addresses and notify the host
     * */
    public final void onSavedAddressesLoaded(List<Address> addresses) {
        hideProgressDialog();
        this.addresses = addresses;
        // With no addresses, the host leaves this screen and opens the address list; the code
        // below still runs and reports a count of 0.
        if (addresses == null || addresses.size() == 0) {
            host.onBackClicked();
            host.openAddressList(forCheckout, forCart,deal);
        }

        // Without location permission, the count goes out at once with a null location; with
        // permission, LocationResultListener sends it when a last location arrives.
        if (!PermissionHelper.hasPermission(getActivity(), PermissionConstant.PermissionType.LOCATION)) {
            host.notifyAddressCount(addresses != null ? addresses.size() : 0, null);
        } else {
            LocationUtils.Companion.getInstance(getActivity()).getLastLocation(new LocationResultListener(this));
        }
    }

    /*
     * Overriding this method to get the context of Activities which implemented this fragment.
     * During onAttach gets the context of Activity which whill be used to
     * communicate with Activity from Fragment,
     * By invoking method or passing variable.
     * */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (context instanceof SavedAddressHost) {
            host = (SavedAddressHost) context;
        } else {
            // The error text comes from a string resource; any context that does not implement
            // SavedAddressHost stops the attach.
            throw new IllegalStateException(context.getResources().
                    getString(com.pelrolia.sdk.R.string.host_must_implement_iloginhost));
        }
    }
    /*
    Refresh the address list once the country menu configuration is loaded
    */
    public final void onCountryMenuConfigLoaded(MenuConfigModel model) {
        // The loaded model is not used; its arrival only triggers the refresh.
        refreshAddressList();
    }
    /*
    Handle the result of switching countries
    */
    public final void onSwitchCountryResult(CountrySpecificValidation specificValidation, UserModel model) {
        // A null user model means the switch failed, so only a toast is shown and nothing in
        // preferences changes.
        if (model != null) {
            hideProgressDialog();
            viewModel.changeCountryDoneClickedFirebaseEvent(viewModel.getDefaultCountry(),specificValidation.getCountry(),
                    "ChangeCountryOnSavedAddress","Confirm",false);

            // Country names are saved and the menu status is set to FAILURE before the host is
            // told, so the old menu is no longer marked as loaded when the host reacts.
            SessionManager.getInstance().getPreferences().setCountry(specificValidation.getCountry());
            SessionManager.getInstance().getPreferences().setCountryAr(specificValidation.getCountryAr());
            SessionManager.getInstance().getPreferences().setMenuStatus(Result.Status.FAILURE);
            host.onCountryChanged();
            // Continues the chain: once the menu config for the new country loads,
            // refreshAddressList reloads the lists and, outside checkout, the menu.
            viewModel.getMenuConfigOnCountryChange().observe(this.getViewLifecycleOwner(), this::onCountryMenuConfigLoaded);
        } else
            showShortToast(getString(R.string.txt_something_went_wrong));

    }
    /* Handle country selection
     */
    public final void onCountrySelected(CountrySpecificValidation specificValidation) {
        // The chosen validation object is captured in the lambda so onSwitchCountryResult can read
        // its country names once the switch request answers.
        viewModel.switchCountry(specificValidation.getCountry()).observe(this.getViewLifecycleOwner(), model -> onSwitchCountryResult(specificValidation, model));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each value is read only when its key is present; otherwise the fields keep false, false
        // and null.
        if (getArguments() != null) {
            if (getArguments().containsKey("isForCheckout")) {
                forCheckout = getArguments().getBoolean("isForCheckout", false);
            }
            if (getArguments().containsKey("isForCart")) {
                forCart = getArguments().getBoolean("isForCart", false);
            }
            if (getArguments().containsKey("deal")) {
                deal = getArguments().getParcelable("deal");
            }
        }
        // Adapters are built here, before any view exists, so onViewCreated can attach them right
        // away.
        initAdapters();
    }

    @OnClick({com.pelrolia.sdk.R.id.iv_back, R.id.tv_add_address_label, R.id.tv_current_loc})
    public void onViewClicked(View view) {
        // The current-location text and the add-address label do the same thing: they track the
        // click and open the address list.
        switch (view.getId()) {
            case com.pelrolia.sdk.R.id.iv_back:
                host.onBackClicked();
                break;
            case R.id.tv_current_loc:
            case R.id.tv_add_address_label:
               viewModel.trackAddAddressClick();
                host.openAddressList(forCheckout, forCart,deal);
                break;
        }
    }

    /*
       Listener for location updates and notifying the host with the updated list of addresses
     */
    private class LocationResultListener implements HomeLocationListener {
        /**
         * Keeps a direct reference to the fragment so the count and host are read when the
         * location arrives, not when the request was made.
         */
        private final SavedAddressFragment savedAddressFragment;

        public LocationResultListener(SavedAddressFragment savedAddressFragment) {
            this.savedAddressFragment = savedAddressFragment;
        }

        @Override
        public void onLocationReceived(Location location) {
            // When host is null no count is sent; otherwise the size of the list held at that
            // moment is sent, or 0 if it is null.
            if (savedAddressFragment.host != null) {
                savedAddressFragment.host.notifyAddressCount(savedAddressFragment.addresses != null ? savedAddressFragment.addresses.size() : 0, location);
            }
        }
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The view model is created before the lists are bound, while the adapters already exist
        // from onCreate.
        initViewModel();
        setupRecyclerViews();
    }

    /*
    Interface defining host actions for SavedAddressFragment
    */
    public interface SavedAddressHost extends BaseHost {
        /**
         * Receives the simple class name of this fragment after an order-mode choice.
         */
        void setCurrentScreen(String tag);

        void openAddressDetails( Address address , boolean isEdit);

        /**
         * location is null when the app lacks location permission.
         */
        void notifyAddressCount(int size , Location location);

        /**
         * This fragment passes fromHome as false to this and the three other order-mode openers.
         */
        void openStoreMenu(boolean forCheckout, boolean forCart, boolean fromHome, Deal deal);

        void openDineInMenu(boolean forCheckout, boolean forCart, boolean fromHome, Deal deal);

        void openCarhopMenu(boolean forCheckout, boolean forCart, boolean fromHome, Deal deal);

        void openDriveThruMenu(boolean forCheckout, boolean forCart, boolean fromHome, Deal deal);

        void showMessage(String message);

        void selectDeliveryAddress(Address address, Deal deal);

        void openAddressList(boolean forCheckout, boolean forCart, Deal deal);

        void onBackClicked();

        void onAddressChanged(Address address, boolean forCheckout, boolean forCart, Deal deal);

        void onCountryChanged();

        void proceedToMenu(Address address, Deal deal, AppConstants.ClickType  clickType);

        void clearCart();

        void saveAddressSelection(Address address);


        void updateMenuTemplate(AppConstants.UpdateMenuType updateMenuType, int optInt, int menuTemplateId);

        void setLoading(boolean isLoading);

        void dismissLoader();
        /**
         * Empty by default; this fragment calls it with true just before sending the user to the
         * menu on the review path.
         */
        default void setReviewPending(boolean flag){

        }
    }
    private void refreshAddressList() {
        // In checkout only the host's loading state is set and the lists are not reloaded;
        // dismissLoader runs in both branches.
        if(forCheckout){
            host.setLoading(true);
        }else {
            // Puts the held addresses back into the view model before reloading both lists.
            viewModel.setAddresses(addresses);
            viewModel.loadSavedAddresses();
            viewModel.loadRecentAddresses();
            observeLocationUpdates();
            // Passes true only when the cart cache is non-null and holds at least one item.
            viewModel.setHasCartItems(cartItems != null && cartItems.size() >0 ? true : false);
        }
        host.dismissLoader();
    }
    public void observeLocationUpdates(){
        // Asks for a menu refresh, then watches the menu status; onMenuLoadingChanged removes this
        // observer once loading ends.
        SessionManager.getInstance().refreshMenu(true, "");
        SessionManager.getInstance().getMenuStatus().observe(getViewLifecycleOwner(), this::onMenuLoadingChanged);
    }

    public void refreshData() {
        // Only restarts both loads; the existing observers deliver the new lists.
        viewModel.loadSavedAddresses();
        viewModel.loadRecentAddresses();
    }

    public void refresh() {
        refreshData();
    }

    public void refreshAddresses() {
        refreshData();
    }
    public final void saveConfigs(PriceConfigModel priceConfigModelNew,MenuConfigModel menuConfigModel){

        if(null != menuConfigModel){
            // Each config is saved only when it is non-null, so a missing result leaves the stored
            // one unchanged.
            viewModel.saveMenuConfigDetailApi(menuConfigModel);
        }

        if(null != priceConfigModelNew){
            viewModel.saveMenuConfigApi(priceConfigModelNew);
        }
    }

    /*
     * Modes 1 and 2 drop the cart, modes 0 and 3 show the review-cart dialog.
     * */
    public final void showReviewCartPrompt(Address address, int isDropCart, MenuConfigModel menuConfigModel, PriceConfigModel priceConfigModelNew) {
        // This preference decides whether the user sees a dialog or the chosen action runs at once
        // without one.
        boolean isNewVersion = PrefManager.getInstance().isDpodPopupEnabled();
        // Modes 1 and 2 go to the drop-cart branch; any other value, including 0 and 3, goes to
        // the review branch.
        if (isDropCart == 2 ||isDropCart == 1 ) {
            if (isNewVersion){
                CartDialogs.showMinimumAmountDialog(getActivity(), viewModel.getLocChangeCartDropTittle(),
                    viewModel.getLocChangeCartDropMessage(), viewModel.getCartDropYesButtonTxt(),viewModel.getCartDropNoButtonTxt(),true,new CartDialogs.ConfirmListener() {
                        @Override
                        public void onPositiveBtnClick() {
                            saveConfigs(priceConfigModelNew,menuConfigModel);
                            // Sets the inherited clickType field to record which button was
                            // pressed.
                            clickType = AppConstants.ClickType.DROP_CART_POSITIVE;
                           viewModel.setSelectedAddress(address);
                            viewModel.updateDeliveryAddress(address);
                            // Both modes clear the cart through the view model; mode 1 also asks
                            // the host to clear its cart before selecting the address.
                            if (isDropCart == 1){
                               viewModel.clearCart(true);
                                host.clearCart();
                                host.selectDeliveryAddress(address, deal);
                            }else {
                                viewModel.clearCart(true);
                                host.selectDeliveryAddress(address, deal);
                            }


                        }

                        @Override
                        public void onNegativeBtnClick() {
                            clickType = AppConstants.ClickType.DROP_CART_NEGATIVE;
                        }


                    });
            }else{
                // Without the popup, the drop-cart steps run at once, as if the positive button
                // had been pressed.
                saveConfigs(priceConfigModelNew,menuConfigModel);
                    clickType = AppConstants.ClickType.DROP_CART_POSITIVE;
                   viewModel.setSelectedAddress(address);
                    viewModel.updateDeliveryAddress(address);
                    if (isDropCart == 1){
                       viewModel.clearCart(true);
                        host.clearCart();
                        host.selectDeliveryAddress(address, deal);
                    }else {
                        viewModel.clearCart(true);
                        host.selectDeliveryAddress(address, deal);
                    }
            }
        } else {
            // A review dialog that is still showing is dismissed and dropped before a new one is
            // built.
            if (reviewCartDialog != null && reviewCartDialog.getShowsDialog()) {
                reviewCartDialog.dismiss();
                reviewCartDialog = null;
            }
            if (isNewVersion){
                reviewCartDialog = CartDialogs.createReviewCartDialog(getActivity(),
                        new CartDialogs.ConfirmListener() {
                            @Override
                            public void onPositiveBtnClick() {
                                saveConfigs(priceConfigModelNew,menuConfigModel);
                                if (reviewCartDialog != null) {
                                    reviewCartDialog.dismiss();
                                }
                                clickType = AppConstants.ClickType.REVIEW_CART_POSITIVE;
                                // Marks a review as pending before the address is selected and the
                                // menu opened with the positive click type.
                                host.setReviewPending(true);
                                host.selectDeliveryAddress(address, deal);
                                host.proceedToMenu(address, deal, clickType);

                            }

                            @Override
                            public void onNegativeBtnClick() {
                                clickType = AppConstants.ClickType.REVIEW_CART_NEGATIVE;
                                if (reviewCartDialog != null) {
                                    reviewCartDialog.dismiss();
                                }
                                host.proceedToMenu(address, deal, clickType);
                                // After the negative choice, the menu still opens with the
                                // negative click type, and then this screen is popped.
                                onBackPress();
                            }


                        },
                        viewModel.getLocChangeReviewTittle(),
                        viewModel.getLocChangeReviewMessage(),
                        forCheckout ? viewModel.getCartReviewOkayCTA() : viewModel.getCartReviewGoToHomeCTA(),
                        viewModel.getCartReviewPositiveCTAHome());

            }else{
                // Without the popup, the positive review steps run at once and no new dialog is
                // built.
                saveConfigs(priceConfigModelNew,menuConfigModel);
                if (reviewCartDialog != null) {
                    reviewCartDialog.dismiss();
                }
                clickType = AppConstants.ClickType.REVIEW_CART_POSITIVE;
                host.setReviewPending(true);
                host.selectDeliveryAddress(address, deal);
                host.proceedToMenu(address, deal, clickType);
            }

            // Any fragment already holding the dialog's tag is removed in the same transaction,
            // and the new dialog goes on the back stack.
            if (reviewCartDialog != null) {
                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                Fragment prev = getActivity().getSupportFragmentManager().findFragmentByTag(ReviewCartDialog.class.getSimpleName());
                if (null != prev) {
                    transaction.remove(prev);
                }
                transaction.addToBackStack(null);
                reviewCartDialog.show(transaction, ReviewCartDialog.class.getSimpleName());
            }
            // Runs as soon as the review branch is set up, before the user answers any dialog; it
            // also updates the menu template from the address's menu id and template id.
            viewModel.updateDeliveryAddress(address);
            viewModel.setSelectedAddress(address);
            host.updateMenuTemplate(AppConstants.UpdateMenuType.MENUTEMPID,address.getMenuId(),
                    address.getMenuTemplateId());

        }
    }
}
