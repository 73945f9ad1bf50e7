/*
 * Shows the user's saved addresses in a list, switches to an empty-state layout when there are
 * none, and reports user actions to the hosting activity, which must implement AddressesListener.
 * Once the view is created, it builds the view model and subscribes to the address list, action
 * results, failures and cart items; the cart list is cached so later steps can tell whether the
 * cart has items. Changing country runs a chain of callbacks: the switch result stores the new
 * country and starts a menu refresh; when the menu stops loading, addresses are fetched again. The
 * host then gets the new address count, with a location only if location permission is granted. In
 * parallel, the country's menu config triggers a cart state update.
 */
package com.sydevan.me.ui.home.profile.myaddresses;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sydevan.gms.location.LocationUtils;
import com.torlevex.api.db.entity.address.Address;
import com.torlevex.api.db.entity.cart.CartTable;
import com.torlevex.api.model.base.Event;
import com.torlevex.api.model.base.FailureResponse;
import com.torlevex.api.model.base.Result;
import com.torlevex.api.model.config.CountrySpecificValidation;
import com.torlevex.api.model.dpod.MenuConfigModel;
import com.torlevex.api.model.onboarding.UserModel;
import com.torlevex.api.model.promotions.Deal;
import com.torlevex.permissionutil.constants.PermissionConstant;
import com.qtr.hardeesburger.fastfood.R;

import java.util.ArrayList;
import java.util.List;

import t.tc.mtm.slky.cegcp.dialogs.AddressDiffCallback;
import t.tc.mtm.slky.cegcp.dialogs.AddressListAdapter;
import t.tc.mtm.slky.cegcp.dialogs.BaseFragment;
import t.tc.mtm.slky.cegcp.dialogs.CartDialogs;
import app.core.common.shared.lib.dialogs.MyAddressesViewModel;
import t.tc.mtm.slky.cegcp.dialogs.NetworkUtils2;
import t.tc.mtm.slky.cegcp.dialogs.PermissionHelper;
import t.tc.mtm.slky.cegcp.dialogs.SessionManager;
import t.tc.mtm.slky.cegcp.dialogs.MenuLoadingState;
import t.tc.mtm.slky.cegcp.dialogs.ViewModelFactoryProvider;

public class MyAddressesFragment extends BaseFragment implements AddressListAdapter.AddressActionListener {

    @BindView(R.id.btn_add_addresses)
    AppCompatButton btnAddAddresses;


    @BindView(R.id.rv_address_list)
    protected RecyclerView rvAddressList;

    @BindView(com.pelrolia.sdk.R.id.iv_back)
    AppCompatImageView ivBack;
    @BindView(com.pelrolia.sdk.R.id.tv_toolbar_title)
    protected AppCompatTextView tvToolbarTitle;
    @BindView(com.clevertap.android.pushsdk.R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.iv_item_not_found)
    AppCompatImageView ivItemNotFound;
    @BindView(com.pelrolia.sdk.R.id.tv_empty_header)
    AppCompatTextView tvEmptyHeader;
    @BindView(R.id.tv_empty_sub_header)
    AppCompatTextView tvEmptySubHeader;
    @BindView(R.id.btn_add_address)
    AppCompatButton btnAddAddress;
    @BindView(R.id.cl_empty_address_container)
    ConstraintLayout clEmptyAddressContainer;

    /**
     * Created in onCreate, before the view exists, so setupRecyclerView can attach it.
     */
    public AddressListAdapter adapter;
    public MyAddressesViewModel viewModel;
    /**
     * Set in onAttach and used without null checks here, so callbacks must not run before
     * attachment.
     */
    public AddressesListener listener;
    /**
     * Latest address list received; LocationResultListener reads its size, and loadAddresses
     * clears it in place before fetching again.
     */
    public List<Address> addresses;
    /**
     * Latest cart items from the cart repository, kept so the country dialog and updateCartState
     * can tell whether the cart has anything in it; null counts as empty.
     */
    public List<CartTable> cartTables;


    /**
     * Callbacks the hosting activity must implement; onAttach throws for any other host.
     */
    public interface AddressesListener {

        void openAddAddress(boolean isFromCart, boolean isFloating, Deal deal);

        void openAddress(Address address, boolean isAddAddressScreen);

        void onBackClicked();

        void showMessage(String msg);

        void onCartCleared();

        /**
         * location is null when location permission is not granted.
         */
        void onAddressCountResolved(int addressSize, Location location);

        void onCartRefreshed();

    }

    public static MyAddressesFragment newInstance() {
        return new MyAddressesFragment();
    }


    // Consumes all touches so they do not reach the views below this fragment.
    public static boolean consumeTouch(View view, MotionEvent motionEvent) {
        return true;
    }


    @Override
    public void onAddressDeleted(Address address) {
        // A delete action is handed to the host as an openAddress request with isAddAddressScreen
        // set to true.
        listener.openAddress(address, true);
    }


    @Override
    public void onAddressFavorited(Address address) {

    }

    @Override
    public void onShowMoreSaved() {

    }

    @Override
    public void onShowMoreRecent() {

    }



    @Override
    public void onAddAddressRequested() {



    }


    @Override
    public void onAddressEdited(Address address) {

    }

    @Override
    public void onAddressSelected(String addressId) {
        // Without network nothing happens and no progress dialog appears; otherwise the dialog is
        // hidden only by showResultMessage, onFailureEvent or onCountrySwitched.
        if (NetworkUtils2.isNetworkAvailable()) {
            showProgressDialog();
            viewModel.selectAddress(addressId);
        }
    }



    /**
     * Runs on each fetchAddresses emission: stores the list and reports the count to the host,
     * attaching a location only when location permission is held, in which case the report arrives
     * later through LocationResultListener.
     */
    public final void onAddressListReady(List<Address> result) {
        viewModel.refreshAddresses();
        addresses = result;
        if (!PermissionHelper.hasPermission(getActivity(), PermissionConstant.PermissionType.LOCATION)) {

            // Example: three addresses without location permission reports (3, null); a null list
            // reports (0, null).
            listener.onAddressCountResolved(addresses != null ? addresses.size() : 0, null);

        } else {
            LocationUtils.Companion.getInstance(getActivity()).getLocation(new LocationResultListener(this));
        }
    }

    /**
     * Handles the switchCountry response; a null UserModel is treated as failure and only shows a
     * toast.
     */
    public final void onCountrySwitched(CountrySpecificValidation countrySpecificValidation, UserModel userModel) {

        if (userModel != null) {
            hideProgressDialog();
            SessionManager.getInstance().getUserPreferences().setCountry(countrySpecificValidation.getCountry());
            SessionManager.getInstance().getUserPreferences().setCountryAr(countrySpecificValidation.getCountryAr());

            SessionManager.getInstance().getUserPreferences().setMenuStatus(Result.Status.FAILURE);
            viewModel.updateAddressesForCountry(addresses);
            observeMenuProgress();
            // When the new country's menu config arrives, onMenuConfigLoaded refreshes cart state;
            // the config model itself is not read.
            viewModel.getMenuConfigOnCountryChange().observe(getViewLifecycleOwner(),
                    menuConfigModel -> onMenuConfigLoaded(menuConfigModel));

        } else {
            showShortToast(getString(R.string.txt_something_went_wrong));
        }
    }

    public final void onMenuConfigLoaded(MenuConfigModel menuModel) {
        updateCartState();
    }


    /**
     * Tells the view model whether the cached cart has items, tells the host the cart was cleared
     * and refreshed, then clears the cached session data.
     */
    private void updateCartState() {
        viewModel.setCartNotEmpty(cartTables != null && cartTables.size() > 0);
        listener.onCartCleared();
        listener.onCartRefreshed();
        SessionManager.getInstance().getUserPreferences().setCachedData(null);

    }

    /**
     * Receives the country picked in the selection dialog; shows progress and lets
     * onCountrySwitched handle the result.
     */
    private void changeCountry(CountrySpecificValidation countrySpecificValidation) {
        showProgressDialog();
        viewModel.switchCountry(countrySpecificValidation.getCountry())
                .observe(getViewLifecycleOwner(),
                        response -> onCountrySwitched(countrySpecificValidation, response));

    }


    /**
     * Starts a menu refresh and watches its progress until onMenuProgressChanged sees loading
     * finish.
     */
    public void observeMenuProgress() {
        SessionManager.getInstance().refreshMenu(true, "");
        SessionManager.getInstance().getMenuProgress().observe(getViewLifecycleOwner(),
                statusMessage -> onMenuProgressChanged(statusMessage));
    }

    /**
     * While loading, only the menu progress dialog is shown. On the first non-loading state, every
     * menu-progress observer tied to this view lifecycle is removed, so the address reload below
     * runs once per refresh.
     */
    public final void onMenuProgressChanged(MenuLoadingState statusMessage) {
        if (statusMessage.isLoading()) {
            showMenuProgressDialog();
        } else {
            hideMenuProgressDialog();
            SessionManager.getInstance().getMenuProgress().removeObservers(getViewLifecycleOwner());
            loadAddresses();
            viewModel.getUserProfileUpdatedData().observe(getViewLifecycleOwner(), list -> onUserProfileUpdated(list));
        }
    }

    public static void onUserProfileUpdated(List<UserModel> cartTable) {


    }


    /**
     * Hides progress, then passes the failure to handleFailure only if the event is not yet marked
     * handled.
     */
    private void onFailureEvent(Event<FailureResponse> failureResponseEvent) {
        hideProgressDialog();
        if (!failureResponseEvent.isAlreadyHandled()) {
            handleFailure(failureResponseEvent.peekContent());
        }
    }


    /**
     * A null or empty list shows the empty-state layout and leaves the adapter as it was.
     * Otherwise a copy is submitted, so clearing addresses in loadAddresses does not alter the
     * list the adapter holds.
     */
    private void showAddresses(List<Address> result) {
        addresses = result;
        if (result != null && result.size() != 0) {
            updateEmptyState(false);
            adapter.submitList(new ArrayList<>(result));

        } else {
            updateEmptyState(true);
        }
    }

    public final void showResultMessage(Result result) {
        hideProgressDialog();
        // Assumes the result data is a String; any other type throws ClassCastException here.
        listener.showMessage((String) result.getData());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching to a host that is not an AddressesListener fails at once with
        // IllegalStateException.
        if (context instanceof AddressesListener) {
            listener = (AddressesListener) context;
        } else {
            throw new IllegalStateException(context.getResources().getString(com.pelrolia.sdk.R.string.host_must_implement_iloginhost));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_addresses, container, false);
        // Fills the @BindView fields and wires the @OnClick handler through
        // MyAddressesFragment_ViewBinding.
        ButterKnife.bind(this, view);
        view.setOnTouchListener((v, motionEvent) -> consumeTouch(v, motionEvent));
        return view;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment itself receives the row actions from the adapter.
        adapter = new AddressListAdapter(new AddressDiffCallback(), this, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupToolbarTitle();

        setupRecyclerView();
        // Runs after setupRecyclerView because the address observer registered here submits to the
        // adapter attached there.
        initViewModel();


    }

    /**
     * Clearing in place means the old list object is emptied before the new result replaces it in
     * onAddressListReady.
     */
    private void loadAddresses() {
        if (addresses != null) {
            addresses.clear();
        }


        viewModel.fetchAddresses().observe(getViewLifecycleOwner(), result -> onAddressListReady(result));
    }

    @OnClick({R.id.btn_add_addresses, com.pelrolia.sdk.R.id.iv_back, R.id.btn_add_address,
            R.id.tv_change_country})
    public void onViewClicked(View view) {
        switch (view.getId()) {


            // Both add buttons, the list-mode one and the empty-state one, open add-address with
            // no cart, floating or deal context.
            case R.id.btn_add_addresses:
            case R.id.btn_add_address: {

                listener.openAddAddress(false, false, null);
                break;
            }
            case com.pelrolia.sdk.R.id.iv_back:
                listener.onBackClicked();
                break;
            case R.id.tv_change_country:
                showCountryChangeDialog();
                break;
        }
    }


    /**
     * isEmpty true hides the list and its add button and shows the empty container with its own
     * add button; false does the reverse.
     */
    public void updateEmptyState(boolean isEmpty) {

        rvAddressList.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        clEmptyAddressContainer.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        btnAddAddresses.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        btnAddAddress.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
    }

    public void setupRecyclerView() {
        rvAddressList.setLayoutManager(new LinearLayoutManager(getActivity(),
                LinearLayoutManager.VERTICAL, false));
        rvAddressList.setAdapter(adapter);
    }

    public void setupToolbarTitle() {
        tvToolbarTitle.setText(getString(R.string.my_addresses));
    }

    public void initViewModel() {
        viewModel = new ViewModelProvider(this, ViewModelFactoryProvider.getInstance().getViewModelFactory())
                .get(MyAddressesViewModel.class);
        viewModel.fireScreenEvent("My Address");
        viewModel.fireScreenViewCustomEvent(MyAddressesFragment.class.getSimpleName());

        // The refresh is requested before the observers below are registered; the addresses it
        // produces reach showAddresses through getAddressList.
        viewModel.refreshAddresses();
        viewModel.getAddressList().observe(getViewLifecycleOwner(), list -> showAddresses(list));
        viewModel.getAddressActionResult().observe(getViewLifecycleOwner(), result -> showResultMessage(result));
        viewModel.getFailureResponseLiveData().observe(getViewLifecycleOwner(), event -> onFailureEvent(event));
        // Cart updates are only cached here; they do not redraw the screen.
        SessionManager.getInstance().getCartRepository().getCartItems().observe(getViewLifecycleOwner(), list -> setCartTables(list));

    }


    private void setCartTables(List<CartTable> cartList) {
        cartTables = cartList;
    }


    /**
     * Logs the click, then returns silently unless the cart repository holds config data. The
     * dialog is told whether the cart has items, and the chosen country goes to changeCountry.
     */
    public void showCountryChangeDialog() {

        viewModel.changeClickedFirebaseEvent("ChangeCountryOnSavedAddress", "ClickOnChangeCountry");
        if (SessionManager.getInstance().getCartRepository().getConfigResponse() == null
                || SessionManager.getInstance().getCartRepository().getConfigResponse().getData() == null) {
            return;
        }
        CartDialogs.showCountrySelectionDialog(getActivity(), getString(R.string.select_country),
                getString(R.string.pickup_des_country_change), getString(R.string.done),
                SessionManager.getInstance().getCartRepository().getConfigResponse().getData().getContrySpecificValidation(),
                cartTables != null && cartTables.size() > 0,
                true, false, false, false, this::changeCountry);
    }

}
