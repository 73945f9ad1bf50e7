package com.sydevan.me.ui.home;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.OnClick;

import com.sydevan.gms.location.LocationUtils;
import com.google.android.gms.maps.model.LatLng;
import com.sydevan.me.App;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.ui.adapter.HomeImageSliderAdapter;
import com.sydevan.me.ui.home.menu.MenuRepository;
import com.sydevan.me.ui.home.menu.cart.CartFragment;
import com.sydevan.me.ui.home.menu.checkout.CheckOutFragment;
import com.sydevan.me.ui.home.sidemenu.SideMenuBaseFragment;
import com.sydevan.me.ui.home.viewholders.WhatsNewViewHolder;
import com.sydevan.me.util.AppConstants;
import com.sydevan.me.util.AppUtils;
import com.app.ridertrackinglibrary.homeordertrackingwidget.OrderTrackingWidget;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.pelrolia.sdk.data.remote.ApiManager;
import com.pelrolia.sdk.data.repository.LoyaltyConfigRepositoryImpl;
import com.pelrolia.sdk.data.repository.LoyaltyOnBoardingRepositoryImpl;
import com.pelrolia.sdk.domain.model.onboarding.AuthResponseModel;
import com.pelrolia.sdk.domain.use_case.config.ConfigUseCase;
import com.pelrolia.sdk.domain.use_case.onboarding.AuthUseCase;
import com.pelrolia.sdk.presentation.config.PelroliaConfigViewModel;
import com.pelrolia.sdk.presentation.onboarding.LoyaltyOnBoardingViewModel;
import com.torlevex.api.db.entity.address.Address;
import com.torlevex.api.db.entity.cart.CartTable;
import com.torlevex.api.db.entity.home.HomeWidgets;
import com.torlevex.api.model.ActionTaskData;
import com.torlevex.api.model.SavedAddress;
import com.torlevex.api.model.address.Services;
import com.torlevex.api.model.address.Store;
import com.torlevex.api.model.base.Attributes;
import com.torlevex.api.model.base.Event;
import com.torlevex.api.model.base.FailureResponse;
import com.torlevex.api.model.base.Result;
import com.torlevex.api.model.config.AddressSubType;
import com.torlevex.api.model.config.AddressTypeConfig;
import com.torlevex.api.model.config.CountrySpecificValidation;
import com.torlevex.api.model.config.qrPickUp.StoreQRPopupData;
import com.torlevex.api.model.dpod.MenuConfigModel;
import com.torlevex.api.model.homeresponse.BottomBarModel;
import com.torlevex.api.model.homeresponse.CtaAction;
import com.torlevex.api.model.homeresponse.HomeJsonData;
import com.torlevex.api.model.homeresponse.Medium;
import com.torlevex.api.model.homeresponse.Product;
import com.torlevex.api.model.location.LocationValidator;
import com.torlevex.api.model.onboarding.UserModel;
import com.torlevex.api.model.order.OrderHistoryList;
import com.torlevex.api.model.order.OrderHistoryResponse;
import com.torlevex.api.model.reorder.ReorderResponse;
import com.torlevex.permissionutil.constants.PermissionConstant;
import com.torlevex.qr.model.DeepLinkPickupData;
import com.qtr.hardeesburger.fastfood.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.Timer;

import t.tc.mtm.slky.cegcp.dialogs.AccountViewModelFactory;
import t.tc.mtm.slky.cegcp.dialogs.ActivityLanguageHost;
import t.tc.mtm.slky.cegcp.dialogs.AddressSelectionViewModel;
import t.tc.mtm.slky.cegcp.dialogs.AndroidUtils;
import t.tc.mtm.slky.cegcp.dialogs.AppLogger;
import t.tc.mtm.slky.cegcp.dialogs.BaseFragment;
import t.tc.mtm.slky.cegcp.dialogs.CartDialogs;
import t.tc.mtm.slky.cegcp.dialogs.CheckoutViewModelFactory;
import t.tc.mtm.slky.cegcp.dialogs.CountryValidationInfo;
import t.tc.mtm.slky.cegcp.dialogs.EventObserver;
import t.tc.mtm.slky.cegcp.dialogs.HomeData;
import t.tc.mtm.slky.cegcp.dialogs.HomeLocationListener;
import t.tc.mtm.slky.cegcp.dialogs.HomeViewModel;
import t.tc.mtm.slky.cegcp.dialogs.HomeViewModel2;
import t.tc.mtm.slky.cegcp.dialogs.HomeWidgetsDiffCallback;
import t.tc.mtm.slky.cegcp.dialogs.MenuItem2;
import t.tc.mtm.slky.cegcp.dialogs.MenuLoadingState;
import t.tc.mtm.slky.cegcp.dialogs.MenuSection2;
import t.tc.mtm.slky.cegcp.dialogs.MenuViewModel;
import t.tc.mtm.slky.cegcp.dialogs.NetworkUtils2;
import t.tc.mtm.slky.cegcp.dialogs.HomeActionListener;
import t.tc.mtm.slky.cegcp.dialogs.PermissionHelper;
import t.tc.mtm.slky.cegcp.dialogs.PolylineUtils;
import t.tc.mtm.slky.cegcp.dialogs.ProductTextUtils;
import t.tc.mtm.slky.cegcp.dialogs.ResourceCompat;
import t.tc.mtm.slky.cegcp.dialogs.ResourceProvider;
import t.tc.mtm.slky.cegcp.dialogs.SessionManager;
import t.tc.mtm.slky.cegcp.dialogs.ViewModelFactoryProvider;

/**
 * Implements the location, widget-adapter and home-action callback interfaces, so the location
 * helper, the permission helper and HomeWidgetsAdapter call straight back into this fragment
 * rather than through the view models.
 */
public class HomeFragment extends SideMenuBaseFragment implements HomeLocationListener, HomeWidgetsAdapter.HomeAdapterListener, HomeActionListener {

    private static final String TAG = "HomeFragment";
    @BindView(R.id.rv_home)
    RecyclerView rvHome;

    @BindView(R.id.btn_change_location)
    AppCompatButton btnChangeLocation;
    @BindView(R.id.tv_tag)
    AppCompatTextView tvTag;

    @BindView(R.id.tv_address)
    AppCompatTextView tvAdress;
    @BindView(R.id.tv_deliver_to)
    AppCompatTextView tvDeliverTo;
    @BindView(R.id.fb_cart)
    FloatingActionButton fbCart;
    @BindView(R.id.cl_toolbar)
    ConstraintLayout clToolbar;
    @BindView(R.id.cl_promo)
    ConstraintLayout clPromo;
    @BindView(R.id.iv_promo_banner)
    AppCompatImageView ivPromoBanner;
    @BindView(R.id.iv_promo_close)
    AppCompatImageView ivPromoClose;
    /**
     * Holds one tab per entry of addressSubTypes, in the same order, so a tab's position is used
     * directly as an index into that list by the tab listener, findTabIndex and
     * handleOrderTypeSelection.
     */
    @BindView(R.id.tb_delivery_type)
    protected TabLayout tbDeliveryType;

    // TabLayout cho Floating Menu
    @BindView(R.id.ll_floating_menu)
    TabLayout tbFloatingMenu; 

    /**
     * Its visibility is also read as state: showFailureDialog and showCountryChangePrompt do
     * nothing while it is shown, and a cancelled country dialog clicks btnRetry when it is
     * visible.
     */
    @BindView(R.id.rl_no_internet_error)
    RelativeLayout rlNoInternetError;
    @BindView(R.id.btn_retry)
    AppCompatButton btnRetry;
    @BindView(R.id.collapsing_toolbar)
    CollapsingToolbarLayout collapsingToolbar;
    /**
     * Kept so setupDeliveryTabs can detach the previous listener before rebuilding the tabs;
     * without the removal each rebuild would add another listener and every tab tap would navigate
     * once per listener.
     */
    public TabLayout.OnTabSelectedListener tabSelectionListener;
    @BindView(R.id.appbar)
    AppBarLayout appbar;
    /**
     * Configured from stored preferences in updateOrderTracking and fed the active-order list by
     * showOrderTracking, which also makes it visible even when that list is empty.
     */
    @BindView(R.id.orderTrackingWidget)
    OrderTrackingWidget orderTrackingWidget;
    /**
     * Both loyalty view models are built with new rather than through ViewModelProvider, so each
     * view creation gets fresh instances; loyaltyConfigViewModel receives the cart count in
     * setCartItemCount.
     */
    public LoyaltyOnBoardingViewModel loyaltyOnBoardingViewModel;
    public PelroliaConfigViewModel loyaltyConfigViewModel;

    /**
     * Children are inflated by updateBottomBar; each child carries its lowercased type as a tag,
     * which handleMenuItemClick dispatches on and updateCartBadge uses to find the "cart" item.
     */
    @BindView(R.id.llBottomBar)
    LinearLayoutCompat llBottomBar;
    @BindView(R.id.tv_cart_count)
    AppCompatTextView tvCartCount;

    @BindView(R.id.cl_scan_qr)
    ConstraintLayout clScanQR;
    /**
     * View model for the cart and active order data shown on the home page.
     */
    public MenuViewModel menuViewModel;

    /**
     * Its current item index picks the banner medium whose colour onOverlayDismissed applies to
     * the status bar.
     */
    @BindView(R.id.vp_background)
    ViewPager2 vpBackground;

    @BindView(com.pelrolia.sdk.R.id.tab_layout)
    TabLayout tabLayout;

    @BindView(R.id.iv_menu)
    ImageView ivMenu;

    /**
     * Created in onViewCreated before setupRecyclerView attaches it; receives every widget merge
     * together with the menu sections, order history and auth response.
     */
    public HomeWidgetsAdapter homeAdapter;
    public HomeImageSliderAdapter sliderAdapter;
    /**
     * Request code handed to PermissionHelper when asking for the location permission in
     * requestLocationPermission.
     */
    private static final int PERMISSION_REQUEST_CODE_LOCATION = 100;
    /**
     * Compared in onActivityResult; an OK result for this code starts a fresh location fetch with
     * this fragment as listener.
     */
    private static final int REQUEST_CHECK_SETTINGS = 9001;
    public AddressSelectionViewModel addressViewModel;
    /**
     * Passed unchanged to each adapter merge and to getBottomBarItem when the bottom bar is built.
     */
    public AuthResponseModel authResponse = null;
    /**
     * Selects the action run by performPendingLink; set from the arguments in onCreate, from
     * setLinkArgs, or from a deep-link intent, where a missing extra yields -1 and so no action.
     */
    public int linkType;
    public int categoryId, productId;
    public LinearLayoutManager layoutManager;

    public HomeViewModel homeViewModel;
    /**
     * Cart rows delivered by the repository observer through setCartTables and read by other
     * classes through getCartTables.
     */
    public List<CartTable> cartTables;

    /**
     * The BANNER_LARGE_305x158 widget picked by findLargeBannerIndex; it is removed from the list
     * shown by the adapter and drives banner click tracking and status bar colour. A widget list
     * without such a banner leaves the previous value in place.
     */
    public HomeWidgets largeBannerWidget;

    /**
     * True when the last cart count was above zero; passed to the country dialogs and to bottom
     * bar item building.
     */
    public boolean hasCartItems;
    /**
     * Read from the "data" argument only when a reorder key is present; handleCountryMismatch
     * opens the country prompt for an already known location only when this is true.
     */
    public boolean hasDeepLinkData;

    /**
     * Widgets shown by the adapter, without the large banner; the adapter always receives a copy
     * in mergeWidgetData, while clearTrackOrderData returns a list stored back here.
     */
    public List<HomeWidgets> homeWidgets = new ArrayList<>();
    public List<MenuItem2> menuSections = null;
    public List<MenuItem2> secondarySections = null;
    /**
     * Active delivery order handed to the adapter for tracking; orderHistory below is the past
     * order offered for reorder, and lastOrder is the order the reorder action uses.
     */
    public OrderHistoryList lastOrderHistory = null;
    public OrderHistoryList orderHistory = null;
    public OrderHistoryList lastOrder;
    public Medium promoMedium;
    /**
     * Set when a location failure must wait for the promo overlay to close; dismissPromo then
     * shows that failure, and onPromoClick or a shown country prompt clears it.
     */
    public boolean locationLookupPending = false;
    public boolean isLocationFallback;
    /**
     * Order-type dialog opened by handleDeepLink; while it is still showing, a second deep link
     * does not open another one.
     */
    public Dialog pendingDialog;
    public String pendingErrorMessage;
    /**
     * Failure kept by handleAddressLookupFailure so dismissPromo can show it later against the
     * address text in the header.
     */
    public FailureResponse lastFailure;
    public Timer refreshTimer;
    public boolean isAddressLoaded = false;
    /**
     * Must only be set to true for an enabled tab, because onTabSelected resets it inside the
     * branch reached by enabled tabs alone; a true value left on a disabled tab would swallow the
     * next user tap.
     */
    public boolean isTabProgrammatic = false; // Biến cờ để bỏ qua xử lý khi chọn tab bởi code
    /**
     * Starting at the construction time means taps on the tabs during the first second after the
     * fragment is created do not navigate, since both tab callbacks require more than 1000 ms
     * since this value.
     */
    public long lastTabClickTime = System.currentTimeMillis(); // Để tránh click đúp
    public boolean isCountryChanging = false;
    public int pendingTabIndex = 0;
    /**
     * Visible order types in sorted order, rebuilt by setupDeliveryTabs; after it runs, entry i
     * corresponds to tab i.
     */
    public ArrayList<AddressSubType> addressSubTypes;
    /**
     * Order id from newInstanceForKey; fetchLastOrderWithKey uses it once and then sets it back to
     * an empty string.
     */
    public String pendingReorderId = "";
    public int selectedAddressIndex = -1;
    /**
     * Reset to zero by fetchLastOrderIfNeeded and raised after each past-order request;
     * fetchLastOrder requests only while it is below 2.
     */
    public int reorderRetryCount;
    /**
     * Items from the BOTTOM_BAR widget; updateBottomBar shows the bar only when there are at least
     * five of them.
     */
    public List<BottomBarModel> bottomBarModels;
    /**
     * Last count from onCartCountEvent, kept so updateBottomBar can restore the badge after it
     * recreates the bar; the starting -1 hides the badge because only positive counts show it.
     */
    public int cartBadgeCount = -1;
    /**
     * While qrDialog is non-null showQrPopup returns early; only the dialog's positive button and
     * dismissDialogs set it back to null.
     */
    public Dialog qrDialog, errorDialog;
    /**
     * Delivery-instructions sheet from scheduleQrStoreSelection; a showing sheet blocks a second
     * one and onInstructionsEntered clears the field.
     */
    public BottomSheetDialog storeBottomSheet;
    public boolean isOrderTrackingEnabled = true;
    public HomeNavigator navigator;
    /**
     * Pickup deep-link data, read from the "deepLinkData" argument for link type 13 or built from
     * the intent extras for link type 14 in onDeepLinkEvent.
     */
    public DeepLinkPickupData deepLinkPickupData;

    /**
     * Handler and runnable for the 200 ms delayed deep link; releaseTimer removes pending
     * callbacks and clears both when the view is destroyed.
     */
    public Handler delayHandler;
    public Runnable delayRunnable;

    /**
     * Installed on the custom views of disabled order-type tabs so touching them shows a "not
     * available" toast instead of selecting the tab.
     */
    public final View.OnTouchListener touchBlocker =
            (View v, MotionEvent event) -> {

                // Reacting only to ACTION_UP gives one toast per tap rather than one per move
                // event of the gesture.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    showShortToast(ResourceProvider.Companion
                            .getInstance(App.getContext())
                            .getString(R.string.txt_this_feature_is_not_available));
                }
                // Returning true consumes the whole gesture in the child view, so the tab's own
                // click handling never receives it and the disabled tab is not selected.
                return true;
            };

    /**
     * Without arguments linkType stays 0, so performPendingLink takes no link action and only
     * clears the first-launch flag.
     */
    public static BaseFragment newInstance() {
        return new HomeFragment();
    }

    /**
     * The three values are stored under the keys onCreate reads back into linkType, categoryId and
     * productId.
     */
    public static BaseFragment newInstanceForLink(int linkType, int category_id, int product_id) {

        HomeFragment homeFragment = new HomeFragment();
        Bundle args = new Bundle();
        args.putInt("linkType", linkType);
        args.putInt("category_id", category_id);
        args.putInt("product_id", product_id);
        homeFragment.setArguments(args);

        return homeFragment;
    }

    /**
     * Same bundle as newInstanceForLink.
     */
    public static BaseFragment newInstanceForAction(int linkType, int category_id, int product_id) {
        return newInstanceForLink(linkType, category_id, product_id);
    }

    /**
     * The bundle may carry any of the keys onCreate reads, plus "deepLinkData" for link type 13.
     */
    public static BaseFragment newInstanceWithArgs(Bundle args) {

        HomeFragment homeFragment = new HomeFragment();
        homeFragment.setArguments(args);

        return homeFragment;
    }

    /**
     * Same as newInstanceWithArgs.
     */
    public static BaseFragment newInstanceWithDeepLink(Bundle args) {
        return newInstanceWithArgs(args);
    }

    /**
     * Creates the fragment with the id of an order to reorder.
     *
     * @param key Contains the id
     * @return the object to be called
     */
    public static BaseFragment newInstanceForKey(String key) {

        HomeFragment homeFragment = new HomeFragment();
        Bundle args = new Bundle();
        args.putString(AppConstants.REORDER_DATA_KEY, key);
        // Marks the reorder as coming from outside the home screen; onCreate stores it in
        // hasDeepLinkData.
        args.putBoolean("data", true);

        homeFragment.setArguments(args);

        return homeFragment;
    }

    /**
     * Same as newInstanceForKey.
     */
    public static BaseFragment newInstanceFromNotification(String key) {
        return newInstanceForKey(key);
    }

    /**
     * Installed on the root view by onTouchBlockEvent; returning true swallows each touch so the
     * screen ignores input while the view model asks for blocking.
     */
    public static boolean consumeTouch(View view, MotionEvent motionEvent) {
        AppLogger.debug(TAG, "setupViewModelAndObservers: " + motionEvent);
        return true;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_home;
    }

    /**
     * Rejects any host that does not implement HomeNavigator by throwing IllegalStateException, so
     * navigator is non-null for the rest of the fragment's life.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof HomeNavigator)
            navigator = (HomeNavigator) context;
        else
            throw new IllegalStateException(context.getResources().getString(com.pelrolia.sdk.R.string.host_must_implement_iloginhost));
    }

    /**
     * Applies the stored country's language through the host, which must also implement
     * ActivityLanguageHost, then copies the optional link and reorder arguments into fields read
     * later by performPendingLink and fetchLastOrderWithKey.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getActivity() != null) {
            ((ActivityLanguageHost) getActivity()).applyLanguage(PrefManager.getInstance().getCountryKey());
        }
        if (getArguments() != null && getArguments().containsKey("linkType"))
            linkType = getArguments().getInt("linkType");
        if (getArguments() != null && getArguments().containsKey("category_id"))
            categoryId = getArguments().getInt("category_id");
        if (getArguments() != null && getArguments().containsKey("product_id"))
            productId = getArguments().getInt("product_id");
        // The "data" flag is read only together with a reorder key; other bundles leave
        // hasDeepLinkData false.
        if (getArguments() != null && getArguments().containsKey(AppConstants.REORDER_DATA_KEY)) {
            pendingReorderId = getArguments().getString(AppConstants.REORDER_DATA_KEY);
            if (getArguments().containsKey("data")) {
                hasDeepLinkData = getArguments().getBoolean("data");
            }
        }
    }

    /**
     * Runs the setup in a fixed order: the adapter must exist before setupRecyclerView attaches
     * it, and setupViewModelAndObservers must run before the later calls that use homeViewModel
     * and menuViewModel.
     */
    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // The screen width in pixels is handed to the adapter together with this fragment as its
        // callback listener.
        homeAdapter = new HomeWidgetsAdapter(getDisplayMetrics().widthPixels, this, new HomeWidgetsDiffCallback(), getActivity());

        // Reload the default language
        ((ActivityLanguageHost) Objects.requireNonNull(getActivity())).applyLanguage(PrefManager.getInstance().getCountryKey());
        setupRecyclerView();
        // Creates the view models and registers all observers; the calls after it would fail on
        // null view models if moved above it.
        setupViewModelAndObservers();
        hideScanQr();
        homeViewModel.applyAddress(true, true);
        observeMediumEvents();
        // Registers the active-orders observer that drives order tracking and the reorder widget.
        fetchLastOrderIfNeeded();
        // Runs any link from the arguments now that views and view models exist; false means the
        // host is not asked to reset the order type.
        performPendingLink(false);
        // Built after the view models because the tab list comes from
        // homeViewModel.getAddressType.
        setupDeliveryTabs();

        // Passes the stored preparation-time, time-zone and status settings to the tracking
        // widget.
        updateOrderTracking();
    }

    /**
     * Attaches a vertical layout manager and the adapter, and adds a scroll listener that tells
     * What's New items whether they are fully on screen once scrolling stops.
     */
    public void setupRecyclerView() {
        layoutManager = new LinearLayoutManager(getContext());
        rvHome.setLayoutManager(layoutManager);
        rvHome.setAdapter(homeAdapter);
        homeAdapter.setLayoutManager(layoutManager);

        rvHome.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Once scrolling stops, tell each What's New item whether it is fully visible
                if (newState == RecyclerView.SCROLL_STATE_IDLE && layoutManager != null) {

                    int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                    int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                    int firstCompletelyVisibleItemPosition = layoutManager.findFirstCompletelyVisibleItemPosition();
                    int lastCompletelyVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition();

                    // Example: visible rows 2 to 5 with fully visible rows 3 to 4 mark What's New
                    // holders at 3 and 4 as true and those at 2 and 5 as false; other holder types
                    // are ignored.
                    for (int i = firstVisibleItemPosition; i <= lastVisibleItemPosition; i++) {
                        RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(i);
                        if (viewHolder instanceof WhatsNewViewHolder) {
                            if (i >= firstCompletelyVisibleItemPosition && i <= lastCompletelyVisibleItemPosition)
                                homeAdapter.updateWhatsNewItem(viewHolder, true);
                            else
                                homeAdapter.updateWhatsNewItem(viewHolder, false);
                        }
                    }
                }
            }
        });
    }

    /**
     * Opens the pickup screen that matches the saved order type for the QR flow when the selected
     * tab cannot be used; DELIVERY or any other value opens nothing.
     */
    private void openDefaultOrderType(boolean isTabSelection) {

        switch (homeViewModel.getSelectedOrderType()) {
            case "STORE":
                navigator.openStore(true);
                break;
            case "DRIVETHRU":
                navigator.openDriveThru(true);
                break;
            case "CARHOP":
                navigator.openCarhop(true);
                break;
            case "DINEIN":
                navigator.openDineIn(true);
                break;
            default:
                break;
        }
    }

    /**
     * Gets the address and home view models from the activity, so they are shared with other
     * fragments of the same activity, and the menu view model from this fragment, then registers
     * each observer on the view lifecycle so they stop when the view is destroyed.
     */
    public void setupViewModelAndObservers() {
        AccountViewModelFactory accountViewModelFactory = new AccountViewModelFactory(new HomeViewModel2(SessionManager.getInstance()));
        addressViewModel = new ViewModelProvider(getActivity(), ViewModelFactoryProvider.getInstance().getAddressViewModelFactory()).get(AddressSelectionViewModel.class);
        homeViewModel = new ViewModelProvider(getActivity(), accountViewModelFactory).get(HomeViewModel.class);
        // Screen and analytics events are sent once per view creation, before the cart is reset.
        homeViewModel.fireScreenEvent("Home");
        homeViewModel.captureCurrentScreen(getActivity(), HomeFragment.class.getSimpleName());
        homeViewModel.fireScreenViewCustomEvent(HomeFragment.class.getSimpleName());
        homeViewModel.resetCart();
        loyaltyOnBoardingViewModel = new LoyaltyOnBoardingViewModel(new AuthUseCase(new LoyaltyOnBoardingRepositoryImpl(ApiManager.Instance.INSTANCE.getApiManagerInstance().getPelroliaService())));
        loyaltyConfigViewModel = new PelroliaConfigViewModel(new ConfigUseCase(new LoyaltyConfigRepositoryImpl(ApiManager.Instance.INSTANCE.getApiManagerInstance().getPelroliaService())));
        final CheckoutViewModelFactory checkoutViewModelFactory = new CheckoutViewModelFactory(new MenuRepository(SessionManager.getInstance()));
        menuViewModel = new ViewModelProvider(this, checkoutViewModelFactory).get(MenuViewModel.class);

        // Each pending URL is passed to requestLocationPermission, which decides through the view
        // model whether to ask for location.
        homeViewModel.getPendingUrl().observe(getViewLifecycleOwner(), this::requestLocationPermission);

        // Carries a boolean that turns touch blocking on the root view on or off in
        // onTouchBlockEvent.
        homeViewModel.getRefreshEvent().observe(getViewLifecycleOwner(), this::onTouchBlockEvent);

        /**
         * Set the Home screen data
         */
        homeViewModel.getHomeEventLive().observe(getViewLifecycleOwner(), this::onHomeDataEvent);
        homeViewModel.getMessageEvent().observe(getViewLifecycleOwner(), this::onCountrySpecificEvent);

        homeViewModel.saveHomeLocation();

        // Shows the no-internet overlay when offline; otherwise asks the view model to refresh the
        // menu.
        checkInternetAndLoad();
        menuViewModel.getCartCountEvents().observe(getViewLifecycleOwner(), this::onCartCountEvent);
        homeViewModel.getActionEvent().observe(getViewLifecycleOwner(), this::onActionTaskEvent);
        // Address, store and confirmed-address updates all end in updateAddressUi or applyStore,
        // which rewrite the header and may select a tab.
        homeViewModel.getAddressLive().observe(getViewLifecycleOwner(), this::onAddressSelected);
        homeViewModel.getStoreLive().observe(getViewLifecycleOwner(), this::onStoreSelected);
        homeViewModel.getConfirmedAddress().observe(getViewLifecycleOwner(), this::onAddressUpdated);
        // Both failure streams hide the progress dialog before handling, so a failure never leaves
        // the loader on screen.
        homeViewModel.getFailureResponseLiveData().observe(getViewLifecycleOwner(), this::onHomeFailureEvent);
        menuViewModel.getFailureResponseLiveData().observe(getViewLifecycleOwner(), this::onOtherFailureEvent);
        homeViewModel.getLocationLive().observe(getViewLifecycleOwner(), this::onLocationUpdated);
        homeViewModel.getMenuItemEventLive().observe(getViewLifecycleOwner(), this::onHeroBannerEvent);
        // A non-empty profile list refreshes the side menu.
        homeViewModel.loadProfiles().observe(getViewLifecycleOwner(), this::onListChanged);
        homeViewModel.getMenuSectionEvent().observe(getViewLifecycleOwner(), new EventObserver<Event<MenuSection2>>() {

            @Override
            public void onChanged(Event<MenuSection2> event) {
                if (event != null && !event.isAlreadyHandled() && event.getData() != null) {
                    // Reading the data consumes the event
                }
            }
        });
        // Deep-link intents are handled 200 ms later by onPendingLinkEvent rather than at once.
        addressViewModel.getDeepLinkEvent().observe(getViewLifecycleOwner(), this::onPendingLinkEvent);
        observeUserProfile();
        // Keeps cartTables current for getCartTables.
        SessionManager.getInstance().getDataRepository().getCartItems().observe(getViewLifecycleOwner(), this::setCartTables);
    }

    /**
     * Stores the count in cartBadgeCount before applying it, so a later rebuild of the bottom bar
     * can restore the same badge value.
     */
    public final void onCartCountEvent(Event event) {
        if (event == null || event.isAlreadyHandled())
            return;
        this.setCartItemCount(cartBadgeCount = (Integer) event.getData());
    }

    /**
     * Method to navigate to restaurant menu screen
     *
     * @param categoryId to select a category
     */
    private void selectCategory(int categoryId) {
        navigator.selectCategoryItem(categoryId);
    }

    /**
     * Reports whether the store offers the order type: STORE, DRIVETHRU, CARHOP and DINEIN check
     * their own service flag for non-zero, while null services or any other type count as
     * available. Example: "CARHOP" with getCarHop() equal to 0 gives false.
     */
    private boolean isServiceAvailable(String orderType, Services services) {
        if (services == null)
            return true;
        switch (orderType) {
            case "STORE":
                return services.getTak() != 0;
            case "DRIVETHRU":
                return services.getDriveThru() != 0;
            case "CARHOP":
                return services.getCarHop() != 0;
            case "DINEIN":
                return services.getDin() != 0;
            default:
                break;
        }
        return true;
    }

    /**
     * Looks up the bottom bar item tagged "cart"; when the bar is hidden or has no cart item
     * nothing changes, and otherwise the text is set and the badge shows only for counts above
     * zero.
     */
    private void updateCartBadge(int cartCount) {
        View badgeCart = llBottomBar.findViewWithTag("cart");
        if (badgeCart != null) {
            AppCompatTextView tvCartBadge = badgeCart.findViewById(R.id.tvCartCount);
            tvCartBadge.setText(String.valueOf(cartCount));
            if (cartCount > 0) {
                tvCartBadge.setVisibility(View.VISIBLE);
            } else
                tvCartBadge.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPermissionDenied(boolean locationEnabled, int delay) {
    }

    /**
     * Restores the status bar after an overlay closes: with the app bar at its top position (y is
     * 0) it takes the colour of the banner medium now showing in vpBackground, otherwise white; it
     * does nothing without banner media.
     */
    @Override
    public void onOverlayDismissed() {
        if (vpBackground == null)
            return;
        if (largeBannerWidget != null && largeBannerWidget.getWidgetData().getMedia().size() > 0) {
            if (appbar.getY() == 0) {
                applyBackgroundColor((Medium) largeBannerWidget.getWidgetData().getMedia().get(vpBackground.getCurrentItem()));
            } else {
                ((ActivityLanguageHost) getActivity()).setStatusBarColor(getResources().getColor(R.color.white, null), false);
            }
        }
    }

    /**
     * Reapplies the same status bar colour logic when the screen is shown again.
     */
    public void onShownAgain() {
        onOverlayDismissed();
    }

    @Override
    public void onRefresh() {
    }

    /**
     * Treats the tapped title text as a URL for the host.
     */
    @Override
    public void onTitleTapped(String text) {
        navigator.openUrl(text);
    }

    @Override
    public void onMediumWidgetTapped(Medium medium, HomeWidgets homeWidget) {
        homeViewModel.trackWidgetClick(medium, homeWidget);
        homeViewModel.onMediumClick(medium);
    }

    /**
     * Promo taps on the large banner: tracked as a click on largeBannerWidget, opened as a promo,
     * and logged with the banner's widget id; onMediumSelected below differs only in opening it as
     * a banner.
     */
    @Override
    public void onMediumTapped(Medium medium) {
        homeViewModel.trackWidgetClick(medium, largeBannerWidget);
        homeViewModel.openPromoMedium(medium);
        homeViewModel.trackMediumPosition(medium, largeBannerWidget.getWidgetId());
    }

    @Override
    public void onMediumSelected(Medium medium) {
        homeViewModel.trackWidgetClick(medium, largeBannerWidget);
        homeViewModel.openBannerMedium(medium);
        homeViewModel.trackMediumPosition(medium, largeBannerWidget.getWidgetId());
    }

    @Override
    public void onMediumOpened(Medium medium, HomeJsonData homeJsonData) {
        homeViewModel.handleTitleAction(medium, homeJsonData);
    }

    @Override
    public void onProductTapped(Product product, HomeJsonData homeJsonData) {
        homeViewModel.trackProductClick(product, homeJsonData);
        navigator.openProduct(product, homeJsonData.getTitle());
    }

    @Override
    public void onCtaLinkTapped(CtaAction ctaAction) {
        homeViewModel.onCtaLink(ctaAction);
    }

    @Override
    public void onCtaActionTapped(CtaAction ctaAction) {
        homeViewModel.onOfferAction(ctaAction);
    }

    @Override
    public void onCtaWithDataTapped(CtaAction ctaAction, HomeJsonData homeJsonData) {
        homeViewModel.onCtaWithData(ctaAction, homeJsonData);
    }

    /**
     * Ignores orders that are null or lack a status; the status is passed separately to the detail
     * screen.
     */
    @Override
    public void onOrderHistorySelected(OrderHistoryList orderHistory) {
        if (orderHistory == null || orderHistory.getStatus() == null)
            return;
        homeViewModel.trackOrderClick("HomePage", orderHistory.getId());
        navigator.openOrderDetail(orderHistory, orderHistory.getStatus());
    }

    /**
     * Reorders lastOrder in mode 3; in onReorderAdded mode 3 opens the success screen for any
     * non-null status.
     */
    @Override
    public void onReloadHome() {
        if (lastOrder == null)
            return;
        homeViewModel.reOrderEvent("HomePage", lastOrder, 3, "Reorder", "Click");
        fetchReorder(3, lastOrder.getId());
    }

    @Override
    public void onMediumDataTapped(Medium medium, HomeJsonData homeJsonData) {
        homeViewModel.trackMediumClick(medium, homeJsonData);
    }

    @Override
    public void onItemListTapped(List<MenuItem2> menuSections, HomeJsonData homeJsonData) {
        homeViewModel.saveItemList(menuSections, homeJsonData);
    }

    @Override
    public void onCtaListTapped(List<CtaAction> ctaActions) {
    }

    /**
     * Handles the saved-address count (requestCode) and a device location: it first refreshes
     * active orders and resets the header to the select prompt, then returns when permission or
     * location is missing. A location outside the country polygon (with the polygon check enabled)
     * is only saved; otherwise, with at least one saved address, the location is shown and its
     * address looked up.
     */
    public void onLocationPermissionResult(int requestCode, Location location) {
        fetchLastOrderIfNeeded();
        showLocationPrompt();
        if (!PermissionHelper.hasPermission(getActivity(), PermissionConstant.PermissionType.LOCATION))
            return;

        if (location == null)
            return;

        // Builds the polygon from the current country code in upper case and tests whether the
        // device coordinates fall inside it.
        final boolean isInsideCountry = PolylineUtils.isInsideCountry(new LatLng(location.getLatitude(), location.getLongitude()), AppUtils.convertStringToLatLngList(AppUtils.getCountryPolygon(SessionManager.getInstance().getAppPreferences().getCountryCode().toUpperCase())), true);

        if (PrefManager.getInstance().isCountryPolygonEnabled() && !isInsideCountry) {
            homeViewModel.saveCurrentLocation(location);

        } else if (requestCode > 0) {

            // Reached only when the polygon check passes or is disabled and requestCode, the
            // saved-address count from onAddressListLoaded, is above zero; with no saved addresses
            // nothing further happens.
            showLocation(location);

            homeViewModel.applyAddress(true, false);
            // The address found for the location goes to onLocationAddressLoaded, which fills the
            // header and fetches stores.
            homeViewModel.getAddressForLocation(location)
                    .observe(this, address -> this.onLocationAddressLoaded(address));
        }
    }

    /**
     * Called by the location helper with a device location; returns when the view or activity is
     * gone. When the polygon check is enabled but no polygon exists for the current country, the
     * location's own country decides: none found shows the select prompt, otherwise that country
     * is logged and geocoded as another country. In every other case the location is geocoded for
     * onCurrentLocationGeocoded.
     */
    @Override
    public void onLocationReceived(Location location) {
        if (getView() == null || getActivity() == null)
            return;

        final boolean hasCountryPolygon = AppUtils.convertStringToLatLngList(AppUtils.getCountryPolygon(SessionManager.getInstance().getAppPreferences().getCountryCode().toUpperCase())) != null;

        if (PrefManager.getInstance().isCountryPolygonEnabled() && !hasCountryPolygon) {

            if (PrefManager.getInstance().isCountryPolygonEnabled()
                    && AppUtils.getCountryForLocation(
                    new LatLng(location.getLatitude(), location.getLongitude())) == null) {

                showLocationPrompt();

            } else {

                homeViewModel.changeCountryDoneClickedFirebaseEvent(
                        homeViewModel.getDefaultCountry(),
                        AppUtils.getCountryForLocation(
                                new LatLng(location.getLatitude(), location.getLongitude())).getCountry(),
                        "ChangeCountryDialogOnHome",
                        "LocationAutoDetected",
                        false);

                fetchLocationDetails(location.getLatitude(), location.getLongitude(), AppUtils.getCountryForLocation(new LatLng(location.getLatitude(), location.getLongitude())), true);
            }

        } else
            homeViewModel.getGeocode(location.getLatitude(), location.getLongitude())
                    .observe(getViewLifecycleOwner(), locationModel -> onCurrentLocationGeocoded(location, locationModel));

    }

    /**
     * Requests a fresh device location only when there is no saved address or the saved one is
     * older than the hour count returned by getMenuVersionNumber.
     */
    @Override
    public void onPermissionGranted(int requestCode) {
        SavedAddress savedAddress = homeViewModel.getSavedAddress();
        if (savedAddress == null || AndroidUtils.isOlderThanHours(
                savedAddress.getTime(),
                homeViewModel.getMenuVersionNumber())) {

            LocationUtils.Companion.getInstance(getActivity()).getLocation(this);
        }
    }

    /**
     * Dispatches on linkType: 1 categories, 2 a category, 3 a product by ids, 4 the cart, 5 waits
     * for the product event, 6 store list, 7 loyalty, 8 offers, 9 and 18 reset the order and show
     * the order-type dialog, 11 sets the cart count then opens the cart, 12 a category product, 13
     * and 14 the pickup deep link, 15 the QR order type of the current tab, 16 waits for the
     * notification event; other values do nothing.
     */
    public void performPendingLink(boolean resetOrderType) {
        switch (linkType) {
            case 1:
                navigator.openCategories();
                break;
            case 2:
                navigator.selectCategoryItem(categoryId);
                break;
            case 3:
                navigator.openProductById(categoryId, productId);
                break;
            case 4:
                navigator.openCart();
                break;
            case 5:
                observeCartProduct();
                break;
            case 6:
                navigator.openStoreList();
                break;
            case 7:
                navigator.openLoyalty();
                break;
            case 8:
                navigator.openOffers(true, 0f, 0);
                break;
            case 9: {
                if (navigator != null) {
                    navigator.resetOrder();
                }
                CartDialogs.showOrderTypeDialog(getActivity());
            }
            break;
            case 11:
                handleCartAction();
                break;
            case 12: {
                navigator.openCategoryProduct(categoryId, productId);
            }
            break;
            case 13: {
                if (getArguments() != null && getArguments().containsKey("deepLinkData")) {
                    // Link type 13 reads the pickup data from the arguments and forces the store
                    // flow without the instructions sheet.
                    deepLinkPickupData = (DeepLinkPickupData) getArguments().getParcelable("deepLinkData");
                    handleDeepLinkStore(true, false);
                }
            }
            break;
            case 14:
                // Link type 14 uses deepLinkPickupData built from the intent in onDeepLinkEvent
                // and asks for the instructions sheet.
                handleDeepLinkStore(false, true);
                break;
            case 15:
                // Uses the selected tab position, which TabLayout gives as -1 when no tab is
                // selected; handleOrderTypeSelection then falls back to the saved order type.
                handleOrderTypeSelection(tbDeliveryType.getSelectedTabPosition(), true);
                break;
            case 16:
                menuViewModel.getNotificationEvent().observe(getViewLifecycleOwner(), this::onNotificationEvent);
                break;
            case 18: {
                if (navigator != null)
                    navigator.resetOrder();
                CartDialogs.showOrderTypeDialog(getActivity());
            }
            break;
            default:
                break;
        }
        // With resetOrderType, every link type except 14 also asks the host to reset the order type.
        if (linkType != 14 && resetOrderType) {
            if (navigator != null)
                navigator.onOrderTypeReset();
        }
        // The first-launch flag is cleared after any link, including none.
        PrefManager.getInstance().setAppFirstTimeLaunch(false);
    }

    /**
     * Passes productId to the cart count setter before opening the cart.
     */
    private void handleCartAction() {
        menuViewModel.setCartCount(productId);
        navigator.openCart();
    }

    /**
     * Replaces the link values and runs the link at once, asking the host to reset the order type
     * for all link types except 14.
     */
    public void setLinkArgs(int linkType, int categoryId, int productId) {
        this.linkType = linkType;
        this.categoryId = categoryId;
        this.productId = productId;
        performPendingLink(true);
    }

    /**
     * Forwards the permission result to PermissionHelper with this fragment as the listener that
     * receives the outcome.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionHelper.onRequestPermissionsResult(getActivity(), requestCode, permissions, grantResults, this);
    }

    /**
     * Only the location-settings request code with RESULT_OK leads to a new location request;
     * other results are left to the base class.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CHECK_SETTINGS && resultCode == Activity.RESULT_OK)
            LocationUtils.Companion.getInstance(getActivity()).getLocation(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @OnClick()
    public void onViewClicked() {

    }

    @OnClick({R.id.btn_change_location, R.id.rl_toolbar,
            R.id.tv_tag, R.id.tv_deliver_to, R.id.tv_address,
            R.id.btn_retry, R.id.fb_cart,
            R.id.iv_promo_close, R.id.iv_flag,
            R.id.tv_country_name, R.id.cl_scan_qr,
            R.id.btn_change_country, R.id.iv_menu
    })
    public void onViewsClicked(View view) {
        // Dispatches on the clicked view id; the header views and the change-location button all
        // lead to address selection after the menu state is reset.
        switch (view.getId()) {
            case R.id.btn_change_country:
                // The dialog needs the country list from the loaded configuration; without it the
                // click does nothing.
                if (SessionManager.getInstance().getDataRepository().getConfigResponse() != null
                        && SessionManager.getInstance().getDataRepository().getConfigResponse().getData() != null) {
                    CartDialogs.showChangeCountryDialog(getActivity(),
                            getString(R.string.welcome_to_kfc),
                            getString(R.string.now_you_can_order_in_the_following_countries_using_this_app_please_select_the_country_where_you_want_to_place_the_order),
                            getString(R.string.change_country),
                            SessionManager.getInstance().getDataRepository().getConfigResponse().getData().getContrySpecificValidation(),
                            hasCartItems, false, false, true, false,
                            this::onCountryValidated);
                }
                break;
            case R.id.rl_toolbar:
            case R.id.tv_tag:
            case R.id.tv_deliver_to:
            case R.id.btn_change_location:
            case R.id.tv_address:
                resetMenuState();
                homeViewModel.trackChangeLocationClick();
                navigator.openAddressSelection();
                break;
            case R.id.btn_retry:
                // Retrying reloads the menu with the menu ids already stored in preferences.
                homeViewModel.loadMenu(false, PrefManager.getInstance().getMenuId(), PrefManager.getInstance().getMenuTempId());
                break;
            case R.id.fb_cart:
                navigator.openCart();
                break;
            case R.id.iv_promo_close:
                dismissPromo();
                break;
            case R.id.cl_scan_qr:
                // The QR area starts the QR order-type flow for the selected tab.
                handleOrderTypeSelection(tbDeliveryType.getSelectedTabPosition(), true);
                break;
            case R.id.iv_flag:
            case R.id.tv_country_name:
                homeViewModel.changeClickedFirebaseEvent("ChangeCountryDialogOnHome", "SideMenu");
                showCountryWelcomeDialog();
                break;
            case R.id.iv_menu:
                homeViewModel.fireScreenEvent("Side Menu");
                // The menu button toggles the side menu open or closed.
                if (isMenuOpen())
                    collapseMenu();
                else
                    openMenu();
                break;
            default:
                break;
        }
    }

    /**
     * Used by link type 5; the product event for productId is handled by onCartProductEvent.
     */
    private void observeCartProduct() {
        homeViewModel.getProductEvent(productId).observe(getViewLifecycleOwner(), this::onCartProductEvent);
    }

    /**
     * Profile updates refresh the side menu through onUserProfileUpdated.
     */
    public void observeUserProfile() {
        homeViewModel.getUserProfileUpdatedData().observe(getViewLifecycleOwner(), this::onUserProfileUpdated);
    }

    public void refreshUserState() {
        observeUserProfile();
    }

    public final void onLoyaltyRewards() {
    }

    public void refreshLoyaltySection() {
        onLoyaltyRewards();
    }

    /**
     * Called at view creation, on country-specific data and on country change, so the QR area
     * starts and stays hidden after each of these.
     */
    private void hideScanQr() {
        clScanQR.setVisibility(View.GONE);
    }

    /**
     * Only the "COUNTRY_SPECIFIC_DATA" message rebuilds the tabs and reselects the tab for the
     * saved address; other messages are ignored.
     */
    public final void onCountrySpecificEvent(Event event) {
        if (event != null && !event.isAlreadyHandled()) {
            String message = (String) event.getData();
            if (message != null && message.equals("COUNTRY_SPECIFIC_DATA")) {
                hideScanQr();
                setupDeliveryTabs();
                selectTabForAddress();
            }
        }
    }

    /**
     * After a country change the menu is reloaded with the stored ids, passing whether the cart
     * has items, and the address list, profile and active orders are fetched again.
     */
    public final void onMenuConfigChanged(MenuConfigModel menuConfigModel) {
        homeViewModel.loadMenu(hasCartItems, PrefManager.getInstance().getMenuId(), PrefManager.getInstance().getMenuTempId());
        reloadHomeData();
    }

    /**
     * Rebuilds the order type tabs from the address type configuration.
     */
    private void setupDeliveryTabs() {
        // Detaching first means neither the tab removal nor the default selection below reaches
        // the listener; setupTabListener attaches a new one at the end.
        if (tabSelectionListener != null) tbDeliveryType.removeOnTabSelectedListener(tabSelectionListener);
        tbDeliveryType.removeAllTabs();

        final List<AddressTypeConfig> configList = homeViewModel.getAddressType();

        // Sub-types of every configuration entry are flattened into one list before sorting.
        addressSubTypes = new ArrayList<>();
        if (configList != null && configList.size() > 0) {
            for (int i = 0; i < configList.size(); i++) {
                if (configList.get(i).getSubType() != null && configList.get(i).getSubType().size() > 0)
                    addressSubTypes.addAll(configList.get(i).getSubType());
            }
            if (addressSubTypes.size() > 0) {
                // Sorted by AddressSubType's own ordering, which fixes the tab order.
                Collections.sort(addressSubTypes);
                List<AddressSubType> removeType = new ArrayList<>();
                for (int i = 0; i < addressSubTypes.size(); i++) {
                    // Only entries visible both in general and on the home screen get a tab; the
                    // rest are collected and removed after the loop.
                    if (addressSubTypes.get(i).isVisibleOnHome() && addressSubTypes.get(i).isVisible()) {
                        TabLayout.Tab tab = tbDeliveryType.newTab();
                        tab.setCustomView(R.layout.layout_custom_view);
                        final View tabView = tab.getCustomView();
                        if (tabView != null) {
                            final TextView tvTabText = tabView.findViewById(R.id.tv_tab_text);
                            final AppCompatImageView ivTabImage = tabView.findViewById(R.id.iv_tab_image);
                            tvTabText.setText(addressSubTypes.get(i).getLocalizedName());
                            loadTabImage(ivTabImage, addressSubTypes.get(i).getImage());
                            tbDeliveryType.addTab(tab, tbDeliveryType.getTabCount());
                            // Disabled types still get a tab, dimmed to half opacity, whose
                            // touches are swallowed by touchBlocker.
                            if (!addressSubTypes.get(i).isEnable()) {
                                // Disabled order types are dimmed and only show a toast when touched
                                tab.getCustomView().setAlpha(0.5f);
                                tab.getCustomView().setOnTouchListener(touchBlocker);
                            }
                            // The default type gets the selected style and, if set, its alternate
                            // image; selecting it here does not navigate because no listener is
                            // attached yet.
                            if (addressSubTypes.get(i).isDefault()) {
                                ivTabImage.setBackground(ResourceCompat.getDrawable(tbDeliveryType.getContext(), R.drawable.tab_selected_stroke));
                                tvTabText.setTextColor(ResourceProvider.Companion.getInstance(App.getContext()).getColor(R.color.black));
                                tvTabText.setCompoundDrawablePadding(0);
                                tbDeliveryType.selectTab(tab);
                                if (!ProductTextUtils.isBlank(addressSubTypes.get(i).getImageAlt())) {
                                    loadTabImage(ivTabImage, addressSubTypes.get(i).getImageAlt());
                                }
                            }
                        }
                    } else
                        removeType.add(addressSubTypes.get(i));
                }
                // After removal the list holds exactly the types that received tabs, in tab order,
                // so tab positions index it directly.
                addressSubTypes.removeAll(removeType);

                // Two to four tabs fill the width; one tab or five and more scroll and centre.
                // Example: three tabs give fixed mode, a single tab gives scrollable mode.
                if (tbDeliveryType.getTabCount() <= 4 && tbDeliveryType.getTabCount() != 1) {
                    tbDeliveryType.setTabMode(TabLayout.MODE_FIXED);
                    tbDeliveryType.setTabGravity(TabLayout.GRAVITY_FILL);
                } else {
                    tbDeliveryType.setTabMode(TabLayout.MODE_SCROLLABLE);
                    tbDeliveryType.setTabGravity(TabLayout.GRAVITY_CENTER);
                }
            }
        }

        setupTabListener();
    }

    /**
     * Creates the listener that styles tabs on selection and runs the order-type action for user
     * taps, skipping taps within 1000 ms of the last handled one.
     */
    private void setupTabListener() {
        tabSelectionListener = new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Xóa/Ẩn ghim khi tap lại tab khác
                addressViewModel.saveMapSelectedStore(null);
                
                // Each selection first clears the map-selected store and re-enables both country
                // error dialogs in the address view model, for enabled and disabled tabs alike.
                addressViewModel.showCountryErrorDialog(true);
                addressViewModel.showServiceCountryErrorDialog(true);
                View tabView = tab.getCustomView();
                // Disabled tabs and an empty list stop here, so neither the styling nor the
                // isTabProgrammatic reset nor navigation happens for them.
                if (tabView != null && (addressSubTypes != null && addressSubTypes.size() > 0 && addressSubTypes.get(tab.getPosition()).isEnable())) {

                    TextView tvTabText = tabView.findViewById(R.id.tv_tab_text);

                    AppCompatImageView ivTabImage = tabView.findViewById(R.id.iv_tab_image);
                    ivTabImage.setBackground(ResourceCompat.getDrawable(tbDeliveryType.getContext(), R.drawable.tab_selected_stroke));


                    tvTabText.setTextColor(ResourceProvider.Companion.getInstance(App.getContext()).getColor(R.color.black));
                    tvTabText.setCompoundDrawablePadding(0);

                    if (!ProductTextUtils.isBlank(addressSubTypes.get(tab.getPosition()).getImageAlt())) {
                        loadTabImage(ivTabImage, addressSubTypes.get(tab.getPosition()).getImageAlt());
                    }
                    
                    // A selection made by code consumes the flag and skips navigation; the styling
                    // above has already been applied.
                    if (isTabProgrammatic) {
                        isTabProgrammatic = false; // Reset cờ
                    } else {
                        // Chặn click đúp
                        if (System.currentTimeMillis() - lastTabClickTime > 1000) {
                             // Example: with the last handled tap at 4500 ms, a tap at 5000 ms
                             // changes the tab's look but does not navigate, while one at 5600 ms
                             // does and becomes the new reference time.
                             handleOrderTypeSelection(tab.getPosition(), false);
                             lastTabClickTime = System.currentTimeMillis();
                        }
                    }
                }
            }

            // Restores the unselected background, text colour and base image; compound drawables
            // are cleared.
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View tabView = tab.getCustomView();
                if (tabView != null) {
                    AppCompatTextView tvTabText = tabView.findViewById(R.id.tv_tab_text);

                    AppCompatImageView ivTabImage = tabView.findViewById(R.id.iv_tab_image);

                    ivTabImage.setBackground(ResourceCompat.getDrawable(tbDeliveryType.getContext(), R.drawable.shape_tab_icon_rounded));
                    tvTabText.setTextColor(ResourceProvider.Companion.getInstance(App.getContext()).getColor(R.color.colorTabTextUnselected));
                    tvTabText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);

                    if (!ProductTextUtils.isBlank(addressSubTypes.get(tab.getPosition()).getImage())) {
                        loadTabImage(ivTabImage, addressSubTypes.get(tab.getPosition()).getImage());
                    }
                }
            }

            // Tapping the current tab again re-runs its order-type action, with the same 1000 ms
            // spacing and reset of the map store and error dialogs.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                if (System.currentTimeMillis() - lastTabClickTime > 1000) {
                    // Xóa/Ẩn ghim khi tab được chọn lại
                    addressViewModel.saveMapSelectedStore(null);

                    addressViewModel.showCountryErrorDialog(true);
                    addressViewModel.showServiceCountryErrorDialog(true);
                    handleOrderTypeSelection(tab.getPosition(), false);
                    lastTabClickTime = System.currentTimeMillis();
                }
            }
        };
        tbDeliveryType.addOnTabSelectedListener(tabSelectionListener);
    }

    /**
     * The image path is appended to the current home image base URL stored in preferences.
     */
    private void loadTabImage(AppCompatImageView ivTabImage, String imagePath) {
        Glide.with(this).load(PrefManager.getInstance().getCurrentHomeImageUrl() + imagePath).into(ivTabImage);
    }

    /**
     * Returns the position of the first type whose name matches case-insensitively, or 0 when none
     * matches or the list is empty, so callers fall back to the first tab. Example: types STORE,
     * DELIVERY with "delivery" give 1.
     */
    public int findTabIndex(String mode) {
        if (addressSubTypes != null && addressSubTypes.size() > 0) {
            for (int i = 0; i < addressSubTypes.size(); i++) {
                AddressSubType type = addressSubTypes.get(i);
                if (type != null && type.getType()
                        .equalsIgnoreCase(mode))
                    return i;
            }
        }
        return 0;
    }

    /**
     * Opens the screen for the order type at the tab position; fromQrScreen marks the QR flow. An
     * empty list, a negative position or a disabled type returns early, and in the QR flow falls
     * back to openDefaultOrderType.
     */
    private void handleOrderTypeSelection(int position, boolean fromQrScreen) {
        if (addressSubTypes == null || addressSubTypes.size() <= 0 || position < 0 || !addressSubTypes.get(position).isEnable()) {
            if (fromQrScreen) {
                openDefaultOrderType(true);
            }
            return;
        }

        switch (addressSubTypes.get(position).getType()) {
            case "STORE":
                navigator.openStore(fromQrScreen);
                break;
            case "DRIVETHRU":
                navigator.openDriveThru(fromQrScreen);
                break;
            case "DELIVERY":
                // Delivery cannot serve the QR flow, so it falls back to the saved order type
                // instead of the delivery address screen.
                if (fromQrScreen) {
                    openDefaultOrderType(true);
                } else {
                    navigator.openDeliveryAddress();
                }
                break;
            case "CARHOP":
                navigator.openCarhop(fromQrScreen);
                break;
            case "DINEIN":
                navigator.openDineIn(fromQrScreen);
                break;
            default:
                break;
        }

        // QR attempts are tracked after the navigation call.
        if (fromQrScreen) {
            homeViewModel.trackScreen("OnHome",
                    "Click",
                    null,
                    "Validating QR");
        }
    }

    /**
     * Hides the bar and uses a small bottom padding on the list when fewer than five items exist;
     * otherwise shows the bar, leaves room for it below the list and rebuilds every item.
     */
    private void updateBottomBar() {
        if (bottomBarModels == null || bottomBarModels.isEmpty() || bottomBarModels.size() < 5) {

            llBottomBar.setVisibility(View.GONE);
            rvHome.setPadding(0, 0, 0, 10);
        } else {

            rvHome.setPadding(0, 0, 0, 120);
            llBottomBar.setVisibility(View.VISIBLE);

            if (llBottomBar.getChildCount() > 0)
                llBottomBar.removeAllViews();
            for (int i = 0; i < bottomBarModels.size(); i++) {

                // The middle item is the one at size / 2; with five items that is index 2, which
                // gets the white icon.
                bindBottomBarItem(homeViewModel.getBottomBarItem(bottomBarModels.get(i),
                                bottomBarModels,
                                hasCartItems,
                                authResponse,
                                orderHistory != null),
                        i == bottomBarModels.size() / 2,
                        LayoutInflater.from(requireContext()).inflate(R.layout.layout_bottom_bar, llBottomBar, false));
            }

            // Rebuilding removed the old badge view, so the stored count is applied again.
            updateCartBadge(cartBadgeCount);
        }
    }

    /**
     * The lowercased type tag identifies the item for click handling and for the cart badge
     * lookup.
     */
    private void bindBottomBarItem(BottomBarModel item, Boolean isMiddle, View view) {

        view.setTag(item.type.toLowerCase());
        final TextView textView = view.findViewById(R.id.tvHomeBottom);
        final AppCompatImageView imageView = view.findViewById(R.id.ivHomeBottom);
        textView.setText(item.name.trim());

        if (isMiddle) {
            Glide.with(requireContext()).load(item.icon_white).into(imageView);
        } else {
            Glide.with(requireContext()).load(item.icon_black).into(imageView);
        }
        view.setOnClickListener(v -> onBottomBarClick(item, v));
        llBottomBar.addView(view);
    }

    /**
     * Dispatches on the view's tag, which holds the item's lowercased type, together with the
     * item's id.
     */
    public final void onBottomBarClick(BottomBarModel bar, View v) {
        handleMenuItemClick(v.getTag().toString(), bar.id);
    }

    /**
     * Maps the bottom bar type to a host action; "favorites" and "category" both open the category
     * with the item's id, and unknown types do nothing.
     */
    private void handleMenuItemClick(String tag, int id) {
        switch (tag.toLowerCase()) {
            case "favorites":
            case "category":
                navigator.selectCategoryItem(id);
                break;
            case "offers":
                navigator.openOffers(true, 0.0F, 0);
                break;
            case "search":
                navigator.openSearch(Boolean.TRUE);
                break;
            case "loyalty_rewards":
                onLoyaltyRewards();
                break;
            case "qr":
                handleOrderTypeSelection(tbDeliveryType.getSelectedTabPosition(), true);
                break;
            case "cart":
                navigator.openCart();
                break;
            case "menu":
                navigator.openMenu();
                break;
            case "reorder":
                onReloadHome();
                break;
            default:
                break;
        }
    }

    /**
     * Passes the stored tracking settings to the order tracking widget.
     */
    private void updateOrderTracking() {
        orderTrackingWidget.configure(
                PrefManager.getInstance().getPrepTimeRange(),
                PrefManager.getInstance().getTimeZone(),
                PrefManager.getInstance().getFireStoreStatusEnable(),
                PrefManager.getInstance().getPrepTimeOrderModes(),
                PrefManager.getInstance().getPrepTimeRange()
        );
    }

    /**
     * The loaded list goes to onAddressListLoaded, which requests the location with the list size
     * as request code.
     */
    public void observeAddressList() {
        homeViewModel.getSavedAddresses().observe(getViewLifecycleOwner(), this::onAddressListLoaded);
    }

    /**
     * Promo media events drive the overlay through onPromoEvent.
     */
    public void observeMediumEvents() {
        homeViewModel.getPromoEvent().observe(getViewLifecycleOwner(), this::onPromoEvent);
    }

    private void onActionTaskEvent(Event event) {
        handleActionTask((ActionTaskData) event.getData());
    }

    /**
     * Maps the action type to a host call; "favourite" and "category" both open the category,
     * "video" needs a URL, and unknown types do nothing.
     */
    private void handleActionTask(ActionTaskData item) {
        if (item == null)
            return;
        switch (item.getType()) {
            case "favourite":
            case "category":
                navigator.selectCategoryItem(item.getCategoryId());
                break;
            case "pickup_carhop":
                navigator.openCarhop(false);
                break;
            case "product":
                navigator.openProductDetail(false, item.getProductId(), item.getCategoryId(), item.getType());
                break;
            case "cart":
                navigator.openCart();
                break;
            case "menu":
                navigator.openMenuCategories();
                break;
            case "video":
                if (item.getVideoUrl() != null)
                    navigator.playVideo(item.getVideoUrl());
                break;
            case "pickup_store":
                navigator.openPickupStore(false);
                break;
            default:
                break;
        }
    }

    /**
     * Hides the progress dialog even for an already handled event, then handles the failure once.
     */
    private void onOtherFailureEvent(Event failureResponseEvent) {
        hideProgressDialog();
        if (!failureResponseEvent.isAlreadyHandled())
            handleFailure((FailureResponse) failureResponseEvent.getData());
    }

    private void onHomeFailureEvent(Event failureResponseEvent) {
        hideProgressDialog();
        if (!failureResponseEvent.isAlreadyHandled()) {
            handleFailure((FailureResponse) failureResponseEvent.getData());
        }
    }

    /**
     * Applies a store picked on the map.
     */
    public final void onStoreSelected(Store store) {
        // Applies the store with selectTab false, so neither the menu nor nearby stores are
        // reloaded.
        applyStore(store, false);
    }

    /**
     * Shows the address without fetching stores for it.
     */
    public final void onAddressSelected(Address address) {
        updateAddressUi(address, false);
    }

    public final void updateSelectedAddress(Address address) {
        onAddressSelected(address);
    }

    /**
     * Applies a new address from the map or the address selector.
     */
    public final void onAddressUpdated(Address address) {
        if (address != null)
            updateAddressUi(address, true);
    }

    /**
     * Uses the address when one was found for the location; otherwise validates the raw
     * coordinates with an empty address, marked as auto-detected.
     */
    public final void handleAddressLocation(Location location, Address address) {

        if (address != null)
            updateAddressUi(address, true);
        else
            fetchLocationStores(location.getLatitude(), location.getLongitude(), "", 0, 0, true);
    }

    /**
     * Shows the looked-up address and fetches stores for it.
     */
    public final void onLocationAddressLoaded(Address address) {
        updateAddressUi(address, true);
    }

    /**
     * Fills the header from the address and, when fetchStores is true, validates its coordinates
     * with the formatted address; an address or tag that is null shows the select-location prompt
     * instead. It then selects the delivery tab through code so the tab listener does not
     * navigate.
     */
    public final void updateAddressUi(Address address, boolean fetchStores) {
        if (getView() == null)
            return;
        if (address != null && address.getTag() != null) {
            tvTag.setText(getAddressTypeLabel(address.getTag()).toUpperCase());
            tvDeliverTo.setText(getString(R.string.deliver_to).toUpperCase());
            ResourceProvider.Companion resources = ResourceProvider.Companion;
            // The three address lines are joined by the address_format string.
            tvAdress.setText(String.format(resources.getInstance(App.getContext()).getString(R.string.address_format), address.getAddressLine1(), address.getAddressLine2(), address.getAddressLine3()));
            if (fetchStores) {
                // The formatted address is non-blank, so onLocationValidated does not geocode the
                // coordinates again for delivery.
                fetchLocationStores(address.getLatitude(), address.getLongitude(), String.format(resources.getInstance(App.getContext()).getString(R.string.address_format), address.getAddressLine1(), address.getAddressLine2(), address.getAddressLine3()), 0, 0, false);
            }
            updateBottomBarAndWidgets();
            btnChangeLocation.setText(getString(R.string.change));
            // update tab type
            TabLayout.Tab orderTypeTab = tbDeliveryType.getTabAt(findTabIndex("DELIVERY"));
            // With no DELIVERY type findTabIndex yields 0, so the first tab is the one considered;
            // a missing tab ends the method.
            if (orderTypeTab == null) return;
            if (!orderTypeTab.isSelected()) {
                // The flag is set only for an enabled tab, matching how onTabSelected resets it.
                isTabProgrammatic = addressSubTypes.get(orderTypeTab.getPosition()).isEnable();
                tbDeliveryType.selectTab(orderTypeTab, true);
            }
        } else {
            showLocationPrompt();
        }
    }

    public void showAddress(Address address) {
        updateAddressUi(address, true);
    }

    /**
     * Maps the address tag to a localized label; each known label matches either of two spellings,
     * case-insensitively, and any other tag gives the "other" label.
     */
    private String getAddressTypeLabel(String tag) {
        ResourceProvider.Companion resources = ResourceProvider.Companion;
        String txtAddress = resources.getInstance(App.getContext()).getString(R.string.other);

        if (tag.equalsIgnoreCase("المنزل") || tag.equalsIgnoreCase("home")) {
            txtAddress = resources.getInstance(App.getContext()).getString(R.string.home);
        } else if (tag.equalsIgnoreCase("المكتب") || tag.equalsIgnoreCase("Office")) {
            txtAddress = resources.getInstance(App.getContext()).getString(R.string.office);
        } else if (tag.equalsIgnoreCase("آخر") || tag.equalsIgnoreCase("Other")) {
            txtAddress = resources.getInstance(App.getContext()).getString(R.string.other);
        } else if (tag.equalsIgnoreCase("الفندق") || tag.equalsIgnoreCase("Hotel")) {
            txtAddress = resources.getInstance(App.getContext()).getString(R.string.hotel);
        }
        return txtAddress;
    }

    /**
     * Refreshes whichever cart or checkout fragment fills the full menu container; other fragments
     * there are left alone.
     */
    public final void refreshCartFragment() {
        if (getActivity() != null) {

            Fragment fragmentCart = getActivity().getSupportFragmentManager().findFragmentById(R.id.fl_full_menu_container);

            if (fragmentCart instanceof CartFragment) {
                ((CartFragment) fragmentCart).reloadCartItems();
            } else if (fragmentCart instanceof CheckOutFragment) {
                ((CheckOutFragment) fragmentCart).refreshCheckoutData();
            }
        }
    }

    /**
     * Applies the extra parts of a pickup deep link: a non-blank auto-apply coupon opens the
     * order-type dialog unless one is still showing, non-blank extra details are saved to
     * preferences, and the cart or checkout screen is refreshed.
     */
    private void handleDeepLink(DeepLinkPickupData data) {
        if (data != null && !ProductTextUtils.isBlank(data.getAutoApplyCoupon())) {
            if (pendingDialog != null && pendingDialog.isShowing()) {
                return;
            }
            pendingDialog = null;
            pendingDialog = CartDialogs.showOrderTypeDialog(getActivity());
        }
        if (data != null && !ProductTextUtils.isBlank(data.getExtraDetails())) {
            PrefManager.getInstance().saveDeepLinkDetails(data.getExtraDetails());
        }
        refreshCartFragment();
    }

    /**
     * Marks the header as delivery to the device location and geocodes it as the current country,
     * so onLocationGeocoded may put the street address in the header.
     */
    private void showLocation(Location location) {
        tvTag.setText(AppUtils.getCoordinatesLabel(location.getLatitude(), location.getLongitude()));
        btnChangeLocation.setText(getString(R.string.change));
        tvDeliverTo.setText(getString(R.string.deliver_to).toUpperCase());
        tvTag.setText(null);
        fetchLocationDetails(location.getLatitude(), location.getLongitude(), null, false);
    }

    /**
     * Geocodes the point and passes the result on with the candidate country and whether it counts
     * as another country.
     */
    private void fetchLocationDetails(Double lat, Double lng, CountrySpecificValidation country, boolean isOtherCountry) {
        homeViewModel.getGeocode(lat, lng).observe(getViewLifecycleOwner(), locationModel -> onLocationGeocoded(isOtherCountry, country, locationModel));
    }

    /**
     * Ignores results without an address. In the default country it refreshes only when no saved
     * address exists or it is older than the hour count from getMenuVersionNumber, looking up an
     * address when pickup is enabled and otherwise validating the raw location. In another known
     * country it offers a country change when the cart timestamp is older than the hours given by
     * getDeliveryRadius.
     */
    public final void onCurrentLocationGeocoded(Location location, CountryValidationInfo info) {
        if (!ProductTextUtils.isBlank(info.getAddress())) {
            if (info.getCountryCode().equalsIgnoreCase(PrefManager.getInstance().getDefaultCountryCode())) {
                final SavedAddress savedAddress = homeViewModel.getSavedAddress();
                if (savedAddress == null || AndroidUtils.isOlderThanHours(
                        savedAddress.getTime(),
                        homeViewModel.getMenuVersionNumber())) {
                    if (homeViewModel.isPickupEnabled()) {
                        homeViewModel.getAddressForLocation(location)
                                .observe(this, address -> this.handleAddressLocation(location, address));
                    } else {
                        fetchLocationStores(location.getLatitude(), location.getLongitude(), "", 0, 0, true);
                    }
                }
            } else {
                final CountrySpecificValidation c = AppUtils.getCountryForCode(info.getCountryCode());
                // A country code missing from the configuration ends handling without a prompt.
                if (c == null) return;
                if (AndroidUtils.isOlderThanHours(
                        homeViewModel.getCartTimestamp(),
                        homeViewModel.getDeliveryRadius())) {

                    homeViewModel.changeCountryDoneClickedFirebaseEvent(
                            homeViewModel.getDefaultCountry(),
                            c.getCountry(),
                            "ChangeCountryDialogOnHome",
                            "LocationAutoDetected",
                            false);
                    showCountryChangeDialog(c, info);
                }
            }
        }
    }

    /**
     * For another country the change dialog appears only when the geocoded code matches that
     * country's short name and the cart timestamp age check passes; for the current country the
     * header shows the geocoded address only when it is in the default country. The stored
     * location name is cleared whenever an address came back.
     */
    public final void onLocationGeocoded(boolean isOtherCountry, CountrySpecificValidation country, CountryValidationInfo info) {
        if (!ProductTextUtils.isBlank(info.getAddress())) {
            if (isOtherCountry && country != null
                    && country.getShortCountryName().equalsIgnoreCase(info.getCountryCode())
                    && AndroidUtils.isOlderThanHours(
                    homeViewModel.getCartTimestamp(),
                    homeViewModel.getDeliveryRadius())) {
                showCountryChangeDialog(country, info);
            } else if (!isOtherCountry && PrefManager.getInstance().getDefaultCountryCode().equalsIgnoreCase(info.getCountryCode())) {
                tvAdress.setText(info.getAddress());
            }
            homeViewModel.setLocationName(null);
        }
    }

    /**
     * Refreshes cart data and reloads the best seller and What's New items for the current widget
     * list.
     */
    public void updateBottomBarAndWidgets() {
        SessionManager.getInstance().getDataRepository().refreshCartData();

        homeViewModel.loadBestSellersItems(homeWidgets);
        homeViewModel.loadWhatsNewItems(homeWidgets);
    }

    public void refreshOffers() {
        updateBottomBarAndWidgets();
    }

    /**
     * Selects by code the tab whose type matches, skipping a tab that is already selected; the
     * flag follows the type's enabled state for the same reason as in updateAddressUi.
     */
    private void selectDeliveryTab(String tabType) {

        for (AddressSubType item : addressSubTypes) {
            if (tabType.equalsIgnoreCase(item.getType())) {

                TabLayout.Tab orderTypeTab = tbDeliveryType.getTabAt(addressSubTypes.indexOf(item));
                if (orderTypeTab != null && !orderTypeTab.isSelected()) {
                    isTabProgrammatic = item.isEnable();
                    tbDeliveryType.selectTab(orderTypeTab, true);
                }
            }
        }
    }

    /**
     * Dismisses and clears the QR dialog and store sheet, so their null checks do not block the
     * next view; pendingDialog is only cleared.
     */
    private void dismissDialogs() {
        if (qrDialog != null && qrDialog.isShowing()) {
            qrDialog.dismiss();
            qrDialog = null;
        }
        if (storeBottomSheet != null && storeBottomSheet.isShowing()) {
            storeBottomSheet.dismiss();
            storeBottomSheet = null;
        }
        if (pendingDialog != null) {
            pendingDialog = null;
        }
    }

    /**
     * Requests the reorder history only while the retry count is below 2, so at most two requests
     * follow each fetchLastOrderIfNeeded. Example: counts 0 and 1 request, count 2 does not.
     */
    private void fetchLastOrder(int order) {
        if (order < 2) {
            homeViewModel.getOrderHistory("reorder").observe(getViewLifecycleOwner(), this::onLastOrderFetched);
        }
    }

    /**
     * Shows progress and loads the reorder data for the id; mode is 1 for a pending key and 3 for
     * the reorder button, and reaches onReorderAdded unchanged.
     */
    private void fetchReorder(final int mode, String id) {
        showProgressDialog();
        homeViewModel.getReorderResult(id).observe(getViewLifecycleOwner(), event -> onReorderEvent(mode, event));
    }


    /**
     * A successful result with data is added to the cart while progress stays shown; a failure
     * with a non-blank message becomes a toast, and other results only hide progress.
     */
    public final void onReorderEvent(int orderProcess, Event event) {
        if (getActivity() == null || event == null || event.isAlreadyHandled())
            return;
        hideProgressDialog();

        Result result = (Result) event.getData();

        if (result != null && result.isSuccessful() && result.getData() != null) {
            ReorderResponse response = (ReorderResponse) result.getData();
            showProgressDialog();
            homeViewModel.addReorderToCart(response).observe(getViewLifecycleOwner(), status -> onReorderAdded(orderProcess, response, status));
        } else if (result != null && result.getFailureResponse() != null
                && !ProductTextUtils.isBlank(result.getFailureResponse().getMessage())) {
            showShortToast(result.getFailureResponse().getMessage());
        }
    }

    /**
     * Status 1, or mode 3 with any non-null status, opens the success screen; status 2 in another
     * mode saves the response and asks for confirmation with its total; other statuses do nothing.
     * Example: status 2 in mode 1 shows confirmation, status 2 in mode 3 shows success.
     */
    public final void onReorderAdded(int orderProcess, ReorderResponse response, Integer status) {
        hideProgressDialog();
        if (status != null) {
            if (status.intValue() != 1 && orderProcess != 3) {
                if (status.intValue() == 2) {
                    homeViewModel.saveReorderResponse(response);
                    navigator.showReorderConfirmation(orderProcess, AppUtils.getTotalAmount(response.getAmounts()), "");
                }
            } else {
                navigator.openReorderSuccess(orderProcess);
            }
        }
    }

    /**
     * Without a heading or attributes the failure becomes a toast; otherwise any open error dialog
     * is dismissed and a new one built, unless the activity is finishing or the no-internet
     * overlay is visible. Attribute taps go to handleAttributeRedirect.
     */
    private void showFailureDialog(FailureResponse failureResponse) {
        if (failureResponse.getHeading() == null || failureResponse.getAttributesList() == null || failureResponse.getAttributesList().size() == 0) {
            showShortToast(failureResponse.getMessage());
            return;
        }

        dismissErrorDialog();

        if (getActivity() == null || getActivity().isFinishing())
            return;

        if (rlNoInternetError != null && rlNoInternetError.getVisibility() == View.VISIBLE)
            return;

        errorDialog = null;
        errorDialog = new Dialog(getActivity());
        CartDialogs.showFridayPrayerDialog(errorDialog, failureResponse, getActivity(), this::handleAttributeRedirect);
    }

    private void dismissErrorDialog() {
        if (errorDialog != null && errorDialog.isShowing())
            errorDialog.dismiss();
    }

    /**
     * Clears both histories; each setter also removes tracking data from the widget list and
     * re-merges it.
     */
    public void clearOrderHistory() {
        setLastOrderHistory(null);
        setOrderHistory(null);

    }

    public void onFavouriteOrdersFailed() {
        clearOrderHistory();
    }

    /**
     * A null value first strips order-tracking data from homeWidgets before merging, so the
     * adapter drops the tracking card.
     */
    private void setLastOrderHistory(OrderHistoryList orderHistoryResponse) {
        lastOrderHistory = orderHistoryResponse;
        if (orderHistoryResponse != null) {
            homeAdapter.mergeWidgetData(new ArrayList<>(homeWidgets), menuSections, secondarySections, lastOrderHistory, orderHistory, authResponse);
        } else {
            homeWidgets = homeAdapter.clearTrackOrderData(homeWidgets);
            homeAdapter.mergeWidgetData(new ArrayList<>(homeWidgets), menuSections, secondarySections, lastOrderHistory, orderHistory, authResponse);

        }
    }

    /**
     * Same merge as setLastOrderHistory, then rebuilds the bottom bar because its items depend on
     * whether a past order exists.
     */
    private void setOrderHistory(OrderHistoryList orderHistoryResponse) {
        orderHistory = orderHistoryResponse;
        if (orderHistoryResponse != null) {
            homeAdapter.mergeWidgetData(new ArrayList<>(homeWidgets), menuSections, secondarySections, lastOrderHistory, orderHistory, authResponse);
        } else {
            homeWidgets = homeAdapter.clearTrackOrderData(homeWidgets);
            homeAdapter.mergeWidgetData(new ArrayList<>(homeWidgets), menuSections, secondarySections, lastOrderHistory, orderHistory, authResponse);
        }
        updateBottomBar();
    }

    /**
     * Reloads the user and resets home state in the view model, then refreshes the side menu.
     */
    public void refreshHome() {
        homeViewModel.refreshUser();
        homeViewModel.resetHome();
        refreshSideMenu();
    }

    /**
     * Offline shows the overlay and a toast without refreshing; online hides the overlay and
     * refreshes the menu.
     */
    public final void checkInternetAndLoad() {
        if (NetworkUtils2.isConnected()) {
            setNoInternetVisibility(View.GONE);
            homeViewModel.refreshMenu();
        } else {
            setNoInternetVisibility(View.VISIBLE);
            showShortToast(getString(R.string.no_internet_msg));
        }
    }

    public void setNoInternetVisibility(int visibility){
        rlNoInternetError.setVisibility(visibility);
    }

    /**
     * Opens the product page only for types other than "simple" and "configurable"; those two do
     * nothing here.
     */
    public final void onCartProductEvent(Event menuSectionEvent) {
        if (menuSectionEvent == null || menuSectionEvent.isAlreadyHandled()) {
            return;
        }
        final MenuItem2 menuSection = (MenuItem2) menuSectionEvent.getData();
        if (menuSection == null) {
            return;
        }
        if (!menuSection.getProductDetails().getTypeId().equalsIgnoreCase("simple") && !menuSection.getProductDetails().getTypeId().equalsIgnoreCase("configurable")) {
            navigator.openProductPage(menuSection, "");
        }
    }

    /**
     * Hides the no-internet overlay and the progress dialog for each event, including a null one,
     * and builds widgets from the home data when present.
     */
    public final void onHomeDataEvent(Event event) {
        setNoInternetVisibility(View.GONE);
        if(event != null) {
            HomeData homeData = (HomeData) event.getData();
            handleHomeWidgets(homeData);
        }
        hideProgressDialog();
    }

    /**
     * Keeps only the known widget types listed below, takes the bottom bar items from a BOTTOM_BAR
     * widget, and drops any other type. Example: BOTTOM_BAR, BANNER_LARGE_305x158, WHATS_NEW and
     * an unknown type leave the banner and WHATS_NEW; the banner at index 0 is then removed, so
     * the adapter gets WHATS_NEW alone.
     */
    private void handleHomeWidgets(HomeData homeData) {
        if(homeData == null)
            return;

        if(homeData.getWidgets() == null)
            return;

        List<HomeWidgets> explorewidget = new ArrayList<>();
        for (int i = 0; i < homeData.getWidgets().size(); i++) {
            HomeWidgets widget = (HomeWidgets) homeData.getWidgets().get(i);
            if (widget.getWidgetData().getWidgetType().equalsIgnoreCase("EXPLORE_MENU")
            || widget.getWidgetData().getWidgetType().equalsIgnoreCase("BEST_SELLERS")
                    || widget.getWidgetData().getWidgetType().equalsIgnoreCase("BANNER_MEDIUM")
                    || widget.getWidgetData().getWidgetType().equalsIgnoreCase("WHATS_NEW")
                    || widget.getWidgetData().getWidgetType().equalsIgnoreCase("BANNER_SMALL")
                    || widget.getWidgetData().getWidgetType().equalsIgnoreCase("HOME_TRACKORDER_BASIC")
                    || widget.getWidgetData().getWidgetType().equalsIgnoreCase("BANNER_LARGE_305x158")
                    || widget.getWidgetData().getWidgetType().equalsIgnoreCase("BANNER_VIDEO")
                    || widget.getWidgetData().getWidgetType().equalsIgnoreCase("CONTACTLESS_DELIVERY")
                    || widget.getWidgetData().getWidgetType().equalsIgnoreCase("REORDER_BASIC")
                    || widget.getWidgetData().getWidgetType().equalsIgnoreCase("WHATS_NEW_WITHOUT_PRICE")
                    || widget.getWidgetData().getWidgetType().equalsIgnoreCase("BEST_SELLERS_WITHOUT_PRICE")
                    || widget.getWidgetData().getWidgetType().equalsIgnoreCase("LOYALTY_HOME")) {
                explorewidget.add(widget);
            } else if (widget.getWidgetData().getWidgetType().equalsIgnoreCase("BOTTOM_BAR")) {
                bottomBarModels = widget.getWidgetData().getBottomBar();
                // The bar is rebuilt as soon as its widget is met, before the list widgets are
                // merged.
                updateBottomBar();
            }
        }
        homeData.setWidgets(explorewidget);

        // Also stores the large banner in largeBannerWidget and sorts its media before the index
        // is used for removal.
        int explorePosition = findLargeBannerIndex(homeData.getWidgets());
        if (largeBannerWidget != null)
            setMediaList(largeBannerWidget.getWidgetData().getMedia());
        List<HomeWidgets> home_widget = homeData.getWidgets();
        if (home_widget != null) {
            // The large banner is shown separately, so it is taken out of the list
            if (explorePosition >= 0)
                home_widget.remove(explorePosition);
            homeWidgets = home_widget;
            homeAdapter.mergeWidgetData(new ArrayList<>(homeWidgets), menuSections, secondarySections, lastOrderHistory, orderHistory, authResponse);
        }
        // Best sellers and What's New are loaded for the final widget list after the merge.
        homeViewModel.loadBestSellersItems(homeWidgets);
        homeViewModel.loadWhatsNewItems(homeWidgets);
    }

    public final void setMediaList(List<Medium> mediaList) {
    }

    /**
     * Returns the index of the first BANNER_LARGE_305x158 widget, or -1; on a match it sorts that
     * widget's media in place, which needs Medium to be comparable, and remembers the widget.
     */
    private int findLargeBannerIndex(List<HomeWidgets> menuSections) {
        for (int i = 0; i < menuSections.size(); i++) {
            if (menuSections.get(i).getWidgetData().getWidgetType().equalsIgnoreCase("BANNER_LARGE_305x158")) {
                if (menuSections.get(i).getWidgetData().getMedia() != null) {
                    Collections.sort(menuSections.get(i).getWidgetData().getMedia());
                }
                largeBannerWidget = menuSections.get(i);
                return i;
            }
        }
        return -1;
    }


    /**
     * Applies a medium's background colour to the status bar, with dark icons chosen by a "dark"
     * theme, and sets the collapsing toolbar scrim to white; an empty colour or a host that is not
     * ActivityLanguageHost leaves both unchanged. The colour must be a string Color.parseColor
     * accepts, such as #RRGGBB.
     */
    public void applyBackgroundColor(Medium medium) {
        if (getActivity() != null && getActivity() instanceof ActivityLanguageHost) {
            if (medium != null && medium.getBgColorCode() != null && !medium.getBgColorCode().isEmpty()) {
                ((ActivityLanguageHost) getActivity()).setStatusBarColor(Color.parseColor(medium.getBgColorCode()), medium.getTheme().equalsIgnoreCase("dark"));
                collapsingToolbar.setContentScrimColor(getResources().getColor(R.color.white, null));
            }
        }
    }

    /**
     * Closes the side menu first, then offers the configured countries; without configuration
     * nothing opens.
     */
    private void showCountryWelcomeDialog() {
        collapseMenu();

        if (SessionManager.getInstance().getDataRepository().getConfigResponse() != null && SessionManager.getInstance().getDataRepository().getConfigResponse().getData() != null) {
            CartDialogs.showChangeCountryDialog(getActivity(),
                    getString(R.string.welcome_to_kfc),
                    getString(R.string.now_you_can_order_in_the_following_countries_using_this_app_please_select_the_country_where_you_want_to_place_the_order),
                    getString(R.string.change_country),
                    SessionManager.getInstance().getDataRepository().getConfigResponse().getData().getContrySpecificValidation(),
                    hasCartItems, false, false, false, false,
                    this::onCountryValidated);
            }
    }

    /**
     * ---------------- Dialog Prompts -----------------
     */
    public void showLocationPrompt() {
        // Resets the header to the "select location" state and reloads the widgets for it.
        tvTag.setText(null);
        ResourceProvider.Companion resources = ResourceProvider.Companion;
        btnChangeLocation.setText(resources.getInstance(App.getContext()).getString(R.string.select));
        tvDeliverTo.setText(resources.getInstance(App.getContext()).getString(R.string.select_location).toUpperCase());
        tvAdress.setText(resources.getInstance(App.getContext()).getString(R.string.get_accurate_pricing_and_menu_listing));
        updateBottomBarAndWidgets();
    }

    /**
     * Hides the menu progress only once the shared menu load state reports loaded as true; a null
     * state or flag keeps it.
     */
    public void hideMenuLoading() {
        if (SessionManager.getInstance().getMenuLoadState().getValue() != null
                && ((MenuLoadingState) SessionManager.getInstance().getMenuLoadState().getValue()).isLoaded() != null
                && ((MenuLoadingState) SessionManager.getInstance().getMenuLoadState().getValue()).isLoaded()) {
            hideMenuProgressDialog();
        }
    }

    /**
     * Shows the location confirmation only when the overlay for no internet is hidden, this
     * fragment fills the menu container, the location text is non-blank and the promo is hidden;
     * showing it clears locationLookupPending. Confirming opens the menu and declining opens
     * address selection.
     */
    private void showCountryChangePrompt(String country, boolean autoDetect) {
                if (rlNoInternetError.getVisibility() == View.GONE &&
                getActivity().getSupportFragmentManager().findFragmentById(R.id.fl_full_menu_container) instanceof HomeFragment &&
                !ProductTextUtils.isBlank(country) && clPromo.getVisibility() != View.VISIBLE) {
                locationLookupPending = false;
                CartDialogs.showLocationConfirmation(getActivity(), new CartDialogs.ConfirmListener() {
                    @Override
                    public void onPositiveBtnClick() {
                        navigator.openMenu();
                    }

                    @Override
                    public void onNegativeBtnClick() {
                        navigator.openAddressSelection();
                    }
                }, country);
            }
    }

    /**
     * Offers a country change only while this fragment fills the menu container and the
     * configuration has data, passing the detected country code and the matching configuration
     * entry.
     */
    private void showCountryChangeDialog(CountrySpecificValidation countrySpecificValidation, CountryValidationInfo info) {
        if (getActivity().getSupportFragmentManager().findFragmentById(R.id.fl_full_menu_container) instanceof HomeFragment
                && SessionManager.getInstance().getDataRepository().getConfigResponse().getData() != null) {
            CartDialogs.showNonServiceableCountryDialog(getActivity(),
                    getString(R.string.change_country),
                    getString(R.string.you_seem_to_be_away_from),
                    SessionManager.getInstance().getDataRepository().getConfigResponse().getData().getContrySpecificValidation(),
                    hasCartItems, info.getCountryCode(),
                    countrySpecificValidation,
                    this::onCountryValidated);
        }
    }

    /**
     * A null choice or a destroyed view ends here, after retrying the load when the no-internet
     * overlay is visible; otherwise the country switch is requested with progress shown.
     */
    private void onCountryValidated(CountrySpecificValidation cs) {
        if (cs == null || getView() == null) {
            if (rlNoInternetError != null && rlNoInternetError.getVisibility() == View.VISIBLE) {
                btnRetry.performClick();
            }

            return;
        }

        showProgressDialog();
        homeViewModel.switchCountry(cs.getCountry())
                .observe(getViewLifecycleOwner(), user -> onSwitchCountry(cs, user));
    }

    /**
     * On a returned user model the currency, country and localized name are saved and the banner
     * refreshed; a null model only shows a toast.
     */
    public final void onSwitchCountry(CountrySpecificValidation cs, UserModel userModel) {
        hideProgressDialog();
        if (userModel != null) {
            SessionManager.getInstance().getAppPreferences().setCurrency(cs.getCurrency());

            homeViewModel.changeCountryDoneClickedFirebaseEvent(
                    homeViewModel.getDefaultCountry(),
                    cs.getCountry(),
                    "ChangeCountryDialogOnHome",
                    "Confirm",
                    false);

            changeCountry(cs.getCountry());
            SessionManager.getInstance().getAppPreferences().setCountryNameAr(cs.getCountryAr());
            homeAdapter.notifyBannerChanged();
        } else
            showShortToast(getString(R.string.txt_something_went_wrong));
    }

    /**
     * Clears order history, stores the country, asks the host to reset and refresh, rebuilds the
     * tabs and the hidden QR state, resets country data, then waits for the new menu configuration
     * in onMenuConfigChanged.
     */
    public void changeCountry(String country) {
        clearOrderHistory();
        SessionManager.getInstance().getAppPreferences().setCountry(country);
        navigator.resetOrderData();
        navigator.refreshCountry();
        refreshSideMenu();
        tbDeliveryType.removeAllTabs();
        setupDeliveryTabs();
        hideScanQr();
        homeViewModel.resetCountryData();
        homeViewModel.getMenuConfigOnCountryChange().observe(getViewLifecycleOwner(), this::onMenuConfigChanged);
    }

    /**
     * Removes earlier observers before observing again, so repeated calls keep one observer and
     * the retry count starts from zero.
     */
    public void fetchLastOrderIfNeeded() {
        reorderRetryCount = 0;
        menuViewModel.getActiveOrders().removeObservers(getViewLifecycleOwner());
        menuViewModel.getActiveOrders().observe(getViewLifecycleOwner(), this::onActiveOrdersEvent);
    }

    /**
     * With at least one active order and pickup enabled, it clears the reorder card, hands the
     * first order to the adapter when it is a delivery, and shows all active orders in the
     * tracking widget. Otherwise the tracking widget gets an empty list, the event is consumed,
     * and, with reorder enabled, the last past order is requested.
     */
    public final void onActiveOrdersEvent(Event event) {
        if (event == null || event.isAlreadyHandled())
            return;
        // peekContent reads without consuming; getData below consumes the event once the branch is
        // chosen.
        if (event.peekContent() != null
                && ((Result) event.peekContent()).getData() != null
                && ((List) ((Result) event.peekContent()).getData()).size() > 0
                && homeViewModel.isPickupEnabled()) {
            setOrderHistory(null);
            List data = (List) ((Result) event.getData()).getData();
            if (data != null && !data.isEmpty()) {
                OrderHistoryList activeOrder = (OrderHistoryList) data.get(0);
                String orderType = activeOrder.getOrderType();
                if (orderType != null && "DELIVERY".equalsIgnoreCase(orderType)) {
                    setLastOrderHistory(activeOrder);
                }
            }
            refreshWidgets();
            showOrderTracking(data);
        } else {
            showOrderTracking(new ArrayList<>());
            // Consumes the event so later observers of it see it as handled.
            event.getData();
            setLastOrderHistory(null);
            if (PrefManager.getInstance().getEnableReorder() == 1) {
                fetchLastOrder(reorderRetryCount);
                reorderRetryCount++;
            }
        }
    }

    /**
     * The widget becomes visible even for an empty list; showing or hiding individual orders is
     * left to setOrders.
     */
    public void showOrderTracking(List<OrderHistoryList> list) {
        App.getInstance();
        orderTrackingWidget.setVisibility(View.VISIBLE);
        orderTrackingWidget.setOrders(list);
    }

    /**
     * Several public hooks below all end in this widget refresh.
     */
    public void refreshOrderTracking() {
        orderTrackingWidget.refresh();
    }

    public void refreshAfterCheckout() {
        refreshOrderTracking();
    }

    public void refreshOrders() {
        refreshOrderTracking();
    }

    public void resumeMedia() {
        refreshOrderTracking();
    }

    /**
     * Writes the store into the header and selects the matching tab by code; with selectTab true
     * it also saves the store's menu, reloads that menu and validates the store location with its
     * store and area ids.
     */
    public void applyStore(Store store, boolean selectTab) {
        if (selectTab) {
            homeViewModel.saveMenuTempMenu(store);
            homeViewModel.loadMenu(false, store.getMenuId(), store.getMenuTempId());
        }
        tvTag.setText(store.getLocalizedName().toUpperCase());
        switch (store.getAddressSubType()) {
            case "STORE":
                tvDeliverTo.setText(getString(R.string.pickup_from).toUpperCase());
                break;
            case "DRIVETHRU":
                tvDeliverTo.setText(getString(R.string.drive_through_home).toUpperCase());
                break;
            case "CARHOP":
                tvDeliverTo.setText(getString(com.pelrolia.sdk.R.string.carhop).toUpperCase());
                break;
            case "DINEIN":
                tvDeliverTo.setText(getString(com.pelrolia.sdk.R.string.dine_in).toUpperCase());
                break;
            default:
                break;
        }
        tvAdress.setText(store.getLocalizedAddress());
        if (selectTab)
            fetchLocationStores(store.getLocation().getLatitude(), store.getLocation().getLongitude(), store.getLocalizedAddress(), store.getStoreId(), store.getAreaId(), false);
        btnChangeLocation.setText(getString(R.string.change));
        updateBottomBarAndWidgets();

        // Picks the tab type: address type DINEIN gives DINEIN, otherwise sub-type STORE or
        // DRIVETHRU keeps its name and any other sub-type gives CARHOP. Example: address type
        // PICKUP with sub-type CARHOP gives CARHOP.
        String storeType = !store.getAddressType().equals("DINEIN")
                ? store.getAddressSubType().equalsIgnoreCase("STORE")
                ? "STORE" : store.getAddressSubType().equalsIgnoreCase("DRIVETHRU")
                ? "DRIVETHRU" : "CARHOP"
                : "DINEIN";
        TabLayout.Tab orderTypeTab = tbDeliveryType.getTabAt(findTabIndex(storeType));

        if (orderTypeTab == null) return;
        if (!orderTypeTab.isSelected()) {
            // Set only for an enabled tab, matching how onTabSelected resets the flag.
            isTabProgrammatic = addressSubTypes.get(orderTypeTab.getPosition()).isEnable();
            tbDeliveryType.selectTab(orderTypeTab);
        }
    }

    public void updateSelectedStore(Store store, boolean selectTab) {
        applyStore(store, selectTab);
    }

    /**
     * Finishes saving a QR store: on success it copies the new address id to the store, shows and
     * saves it, applies any auto-apply coupon, then handles the deep link directly for drive-thru
     * data or when force is true, and otherwise through the QR popup. The outcome is reported to
     * the address view model with the "qr_code" source.
     */
    public final void handleStoreResult(Store store, DeepLinkPickupData deepLinkData, boolean force, SavedAddress savedAddress, Result result) {
        if (result == null)
            return;
        hideProgressDialog();
        if (result.isSuccessful()) {
            store.setId(((Address) result.getData()).getId());
            applyStore(store, false);
            homeViewModel.savePickupStore(store);
            if (!ProductTextUtils.isBlank(deepLinkData.getAutoApplyCoupon())) {
                PrefManager.getInstance().saveCouponCode(deepLinkData.getAutoApplyCoupon());
                homeViewModel.applyCoupon(deepLinkData.getAutoApplyCoupon());
            }
            if (deepLinkData.getType() != null && deepLinkData.getType().equalsIgnoreCase("driveThru")) {
                handleDeepLink(deepLinkData);
            } else if (!force) {
                showQrPopup(deepLinkData, store);
            } else {
                handleDeepLink(deepLinkData);
            }
            addressViewModel.handleStoreSuccess(savedAddress, store, "qr_code");
        } else {
            handleFailure(result.getFailureResponse());
            addressViewModel.handleStoreFailure(savedAddress, store, "qr_code", result.getFailureResponse());
        }
    }

    /**
     * Shows the promo overlay for an unhandled event when the medium exists and promos are
     * enabled; in every other case it starts observing app-update events instead, which
     * dismissPromo also does later.
     */
    public final void onPromoEvent(Event event) {
        if (event == null || event.isAlreadyHandled()) {
            observeAppUpdate();
            return;
        }
        promoMedium = (Medium) event.getData();

        if (promoMedium != null && homeViewModel.isPromoEnabled()) {
            clPromo.setVisibility(View.VISIBLE);
            // A URL starting with "http" is used as is; any other is appended to the home image
            // base URL. Example: "promo/a.png" becomes that base URL followed by "promo/a.png".
            String imageUrl = promoMedium.getMediaUrl().startsWith("http") ?
                    promoMedium.getMediaUrl() :
                    PrefManager.getInstance().getCurrentHomeImageUrl() + promoMedium.getMediaUrl();

            Glide.with(ivPromoBanner)
                    .load(imageUrl)
                    .listener(new PromoImageListener(this))
                    .into(ivPromoBanner);

            ivPromoBanner.setOnClickListener(view -> onPromoClick(view));

        } else {
            observeAppUpdate();
        }
    }

    /**
     * Closes the promo overlay when its image fails to load; the weak reference keeps the pending
     * request from holding the fragment in memory.
     */
    private static class PromoImageListener implements RequestListener<Drawable> {
        private final WeakReference<HomeFragment> reference;

        public PromoImageListener(HomeFragment homeFragment) {
            this.reference = new WeakReference<>(homeFragment);
        }

        @Override
        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
            final HomeFragment fragment = reference.get();
            if (fragment != null)
                fragment.dismissPromo();
            // Returning false lets Glide continue its normal failure handling on the target.
            return false;
        }

        @Override
        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
            return false;
        }
    }

    /**
     * Clears locationLookupPending before dismissing, so a deferred location failure is not shown
     * on top of the opened promo.
     */
    public final void onPromoClick(View view) {
        locationLookupPending = false;
        dismissPromo();
        homeViewModel.openPromoMedium(promoMedium);
    }

    public boolean isPromoVisible() {
        return clPromo.getVisibility() == View.VISIBLE;
    }

    public boolean isOverlayOpen() {
        return isPromoVisible();
    }

    /**
     * Hides the overlay first, so the promo-visible check in handleLocationFailure passes when a
     * deferred failure is shown here.
     */
    public void dismissPromo() {

        clPromo.setVisibility(View.GONE);

        if (locationLookupPending)
            handleLocationFailure(tvAdress.getText().toString(), lastFailure);
        observeAppUpdate();
    }

    public void closeOverlay() {
        dismissPromo();
    }

    /**
     * Shows the failure sheet only when the activity is alive, this fragment fills the menu
     * container, the location text is non-blank, the promo is hidden and a failure exists.
     */
    private void handleLocationFailure(String location, FailureResponse failureResponse) {
            if (getActivity() != null &&
                    !getActivity().isFinishing() &&
                    getActivity().getSupportFragmentManager().findFragmentById(R.id.fl_full_menu_container) instanceof HomeFragment && !ProductTextUtils.isBlank(location) && clPromo.getVisibility() != View.VISIBLE && failureResponse != null) {
                showFailureAdvice(failureResponse);
        }

    }

    /**
     * Records the failure for dismissPromo, then shows it against the given location or, when that
     * is blank, against the geocoded address of the coordinates.
     */
    private void handleAddressLookupFailure(double latitude, double longitude, String location, FailureResponse failureResponse) {
        locationLookupPending = true;
        lastFailure = failureResponse;

        if (ProductTextUtils.isBlank(location)) {
            homeViewModel.getGeocode(latitude, longitude)
                    .observe(getViewLifecycleOwner(), promoLocation -> onFailureLocationGeocoded(failureResponse, promoLocation));
        } else
            handleLocationFailure(location, failureResponse);
    }

    /**
     * Records the fallback flag, message and pending state; a blank location is geocoded before
     * the prompt, while a known location prompts at once only when hasDeepLinkData is true.
     */
    private void handleCountryMismatch(double latitude, double longitude, String location, boolean fallback, String message) {
        isLocationFallback = fallback;
        locationLookupPending = true;
        pendingErrorMessage = message;
        if (ProductTextUtils.isBlank(location)) {
            homeViewModel.getGeocode(latitude, longitude)
                    .observe(getViewLifecycleOwner(), info -> onCountryMismatchGeocoded(fallback, info));
        } else if (hasDeepLinkData) {
            showCountryChangePrompt(location, fallback);
        }
    }

    public final void onCountryMismatchGeocoded(boolean fallback, CountryValidationInfo info) {
        showCountryChangePrompt(info.getAddress(), fallback);
    }

    public final void onFailureLocationGeocoded(final FailureResponse failureResponse, CountryValidationInfo info) {
        handleLocationFailure(info.getAddress(), failureResponse);
    }

    private void showFailureAdvice(FailureResponse failureResponse) {
        CartDialogs.showCtaSheet(failureResponse, getActivity(), this::onAddressSelectedCtaData);
    }

    /**
     * A tapped attribute opens its action through the host; a null attribute does nothing.
     */
    public final void onAddressSelectedCtaData(Attributes attributes, boolean isAddress, List ctaActions) {
        if (attributes != null) {
            navigator.openAttributeAction(attributes.getAction());
        }
    }

    /**
     * A REDIRECTION attribute opens its action as a link; the other handled type with the
     * "clevertap-notify-me" action asks the view model to notify; other attributes are ignored.
     */
    public final void handleAttributeRedirect(Attributes attribute, boolean isAddress, List ctaActions) {
        if (attribute.getType().equalsIgnoreCase("REDIRECTION")) {
            if (navigator != null)
                navigator.openLink(attribute.getAction());
        } else if (attribute.getType().equalsIgnoreCase("CLEVER_TAP")
                && attribute.getAction().equalsIgnoreCase("clevertap-notify-me")) {
            homeViewModel.notifyMe();
        }
    }

    /**
     * When the view model asks for location for this URL, stops location updates, resets the
     * header to the select prompt, requests the location permission and reloads the widgets.
     */
    public void requestLocationPermission(String pendingUrl) {
        if (homeViewModel.shouldRequestLocation(pendingUrl)) {
            LocationUtils.Companion.getInstance(getActivity()).stopLocationUpdates();
            tvTag.setText(null);
            tvAdress.setText(null);
            tvDeliverTo.setText(getString(R.string.select_location));
            tvAdress.setText(getString(R.string.get_accurate_pricing_and_menu_listing));
            PermissionHelper.requestPermission(getActivity(), PermissionConstant.PermissionType.LOCATION, PERMISSION_REQUEST_CODE_LOCATION, this);
            updateBottomBarAndWidgets();
        }
    }

    /**
     * Update events go to onAppUpdateEvent.
     */
    public void observeAppUpdate() {
        homeViewModel.getToastEvent().observe(getViewLifecycleOwner(), this::onAppUpdateEvent);
    }

    /**
     * Data "1" shows the update dialog when the activity is alive and is tracked as "Skip"; any
     * other value is tracked as "Normal".
     */
    public final void onAppUpdateEvent(Event event) {
        if (event == null || event.isAlreadyHandled())
            return;

        String check = (String) event.getData();
        if (check.equalsIgnoreCase("1") && getActivity() != null && !getActivity().isFinishing()) {
            AppLogger.info(TAG, "checkForAppUpdate: Connected");
            CartDialogs.showAppUpdateDialog(getActivity(), 2);
        }

        homeViewModel.trackAppUpdate(check.equalsIgnoreCase("1") ? "Skip" : "Normal");
    }

    /**
     * True installs consumeTouch on the root view and false removes it; a missing view or handled
     * event changes nothing.
     */
    public final void onTouchBlockEvent(Event event) {
        if (event != null && !event.isAlreadyHandled()) {
            boolean blockTouches = (Boolean) event.getData();
            if (getView() != null) {
                if (blockTouches) {
                    getView().setOnTouchListener((view, motionEvent) -> consumeTouch(view, motionEvent));
                } else {
                    getView().setOnTouchListener(null);
                }
            }
        }
    }

    /**
     * Only a non-empty list refreshes the side menu.
     */
    public final void onListChanged(List list) {
        if (list != null && list.size() > 0) {
            refreshSideMenu();
        }
    }

    /**
     * Keeps the newest past order only when its menu configuration id equals the current one: it
     * then runs any pending reorder key, may open zero-click reorder, and with reorder enabled
     * shows it as the reorder card. A different configuration, a failure or an empty list clears
     * orderHistory and refreshes the widgets.
     */
    public final void onLastOrderFetched(Result result) {
        if (result.isSuccessful() && result.getData() != null
                && ((OrderHistoryResponse) result.getData()).getOrderList().size() > 0) {
            String menuConfigId = ((OrderHistoryList) ((OrderHistoryResponse) result.getData()).getOrderList().get(0))
                    .getMenuConfigId();
            if (menuConfigId != null && menuConfigId.equals(homeViewModel.getMenuConfigId())) {
                lastOrder = (OrderHistoryList) ((OrderHistoryResponse) result.getData()).getOrderList().get(0);
                fetchLastOrderWithKey();
                openLastOrder(lastOrder.getId());
                if (PrefManager.getInstance().getEnableReorder() == 1) {
                    orderHistory = lastOrder;
                    setLastOrderHistory(null);
                    setOrderHistory(orderHistory);
                }
            } else {
                orderHistory = null;
                setOrderHistory(null);
                refreshWidgets();
            }
        } else {
            orderHistory = null;
            refreshWidgets();
        }
    }

    /**
     * With zero-click enabled and an id, the host opens the reorder; otherwise the widgets are
     * refreshed.
     */
    private void openLastOrder(String orderId) {
        if (PrefManager.getInstance().getEnableZeroClick() == 1 && orderId != null) {
            navigator.openReorder(orderId);
        } else {
            AppUtils.refreshWidgets(getActivity());
        }
    }

    private void refreshWidgets() {
        AppUtils.refreshWidgets(getActivity());
    }

    /**
     * Opens the hero banner's product with the "herobanner" source and tracks leaving the screen.
     */
    public final void onHeroBannerEvent(Event event) {
        if (event == null || event.isAlreadyHandled())
            return;

        MenuItem2 item = (MenuItem2) event.getData();
        if (item != null) {
            navigator.openProductPage(item, "herobanner");
            homeViewModel.trackScreenExit();
        }
    }

    /**
     * Opens the notification's menu link; a null section or handled event does nothing.
     */
    public final void onNotificationEvent(Event event) {
        if (event == null || event.isAlreadyHandled())
            return;

        MenuSection2 menuSection = (MenuSection2) event.getData();
        if (menuSection != null) {
            navigator.openMenuLink(menuSection.getLink(), false, false);
        }
    }

    /**
     * Defers the deep link by 200 ms on a lazily created handler; releaseTimer drops the pending
     * callback when the view is destroyed.
     */
    public final void onPendingLinkEvent(Event event) {
        if (event == null || event.isAlreadyHandled())
            return;

        if (delayHandler == null)
            delayHandler = new Handler();
        delayRunnable = () -> {
            onDeepLinkEvent(event);
        };
        delayHandler.postDelayed(delayRunnable, 200);
    }

    /**
     * Reads the link type from the intent, -1 when missing. Type 14 builds the pickup data from
     * extras, preferring "storeId" and otherwise "sdmStoreNo" then "sdmStoreno", with isStoreId
     * false in the fallback. Other types update the ids when present and, for types 4, 9 and 18
     * with the coupon extra, apply the coupon or an empty one. The link then runs with an order
     * type reset.
     */
    public final void onDeepLinkEvent(Event event) {
        final Intent intent = (Intent) event.getData();
        if (intent == null)
            return;

        linkType = intent.getIntExtra("linkType", -1);

        if (linkType == 14) {
            String storeId = intent.getStringExtra("storeId");
            String tableVal = intent.getStringExtra("submenuId");
            boolean isStoreId = true;
            if (ProductTextUtils.isBlank(storeId)) {
                String sdmStoreNo = intent.getStringExtra("sdmStoreNo");
                if(ProductTextUtils.isBlank(sdmStoreNo))
                    storeId = intent.getStringExtra("sdmStoreno");
                else
                    storeId = sdmStoreNo;
                isStoreId = false;
            }
            deepLinkPickupData = new DeepLinkPickupData(intent.getStringExtra("type"),intent.getStringExtra("countryId"),
                    storeId, intent.getStringExtra("autoApplyCoupon"),
                    intent.getStringExtra("extraDetails"), isStoreId, tableVal == null ? "" : tableVal, intent.getStringExtra("UXType"));
        } else {
            if (intent.hasExtra("category_id"))
                categoryId = intent.getIntExtra("category_id", 0);
            if (intent.hasExtra("product_id"))
                productId = intent.getIntExtra("product_id", 0);

            // A blank coupon extra still calls applyCoupon, with an empty string.
            if ((linkType == 4 || linkType == 9 || linkType == 18) && intent.hasExtra("autoApplyCoupon")) {
                String promo = intent.getStringExtra("autoApplyCoupon");
                if (!ProductTextUtils.isBlank(promo))
                    navigator.applyCoupon(promo);
                else navigator.applyCoupon("");
            }
        }
        performPendingLink(true);
    }

    /**
     * Cancels the timer and delayed deep links and dismisses dialogs, so no callback touches the
     * destroyed view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        releaseTimer();
        dismissDialogs();
    }

    /**
     * Hides progress and re-observes the address list, user profile and active orders, which
     * restarts the location and reorder flows.
     */
    public void reloadHomeData() {
        hideProgressDialog();
        observeAddressList();
        observeUserProfile();
        fetchLastOrderIfNeeded();
    }

    public void scrollToPosition(int position) {
        if (rvHome != null)
            rvHome.scrollToPosition(position);
    }

    /**
     * Refreshes banner images in the slider and lets the home adapter update its images, when each
     * adapter exists.
     */
    public void releaseAdapters() {
        if (sliderAdapter != null)
            sliderAdapter.refreshBannerImages();
        if (homeAdapter != null)
            homeAdapter.notifyGlideUpdates();
    }

    public void restartAutoScroll() {
        releaseAdapters();
    }

    /**
     * Cancels the timer, if any, and removes all pending delayed deep links before dropping the
     * handler.
     */
    public void releaseTimer() {
        if (refreshTimer != null) {
            refreshTimer.cancel();
        }
        if (delayHandler != null)
            delayHandler.removeCallbacksAndMessages(null);
        delayHandler = null;
        delayRunnable = null;
    }

    /**
     * Without stored popup data the deep link is handled at once; otherwise a single popup is
     * shown and only its positive button clears qrDialog and handles the deep link.
     */
    private void showQrPopup(DeepLinkPickupData deepLinkPickupData, Store pickupStore) {
        StoreQRPopupData qrPopupData = PrefManager.getInstance().getStoreQrPopupData();
        if (qrPopupData == null) {
            handleDeepLink(deepLinkPickupData);
        } else {
            if (qrDialog != null)
                return;
            qrDialog = CartDialogs.showStoreQrPopup(getActivity(), qrPopupData, pickupStore, new CartDialogs.ConfirmListener() {
                @Override
                public void onPositiveBtnClick() {
                    qrDialog = null;
                    handleDeepLink(deepLinkPickupData);
                }

                @Override
                public void onNegativeBtnClick() {
                }
            });
        }
    }

    /**
     * Runs the pickup flow only when the link has a country id, store id and type and the country
     * id equals the current ISO country code; a forced link also needs the QR-store setting equal
     * to 1. The first-launch flag is cleared either way.
     */
    private void handleDeepLinkStore(boolean force, boolean showInstructions) {
        if (deepLinkPickupData != null
                && !ProductTextUtils.isBlank(deepLinkPickupData.getCountryId())
                && !ProductTextUtils.isBlank(deepLinkPickupData.getStoreId())
                && !ProductTextUtils.isBlank(deepLinkPickupData.getType())
                && deepLinkPickupData.getCountryId().equalsIgnoreCase(PrefManager.getInstance().getCountryCodeIso())) {
            if (force && PrefManager.getInstance().getEnableQrStore() != 1) {
                return;
            }
            homeViewModel.resetOrderState();
            fetchDeepLinkPickup(showInstructions);
        }
        PrefManager.getInstance().setAppFirstTimeLaunch(false);
    }

    /**
     * Loads the store by id or alternate store number, as isStoreId says, with progress shown.
     */
    private void fetchDeepLinkPickup(boolean showInstructions) {
        if (getView() == null || deepLinkPickupData == null)
            return;
        showProgressDialog();
        homeViewModel.loadStore(deepLinkPickupData.getStoreId(), deepLinkPickupData.isStoreId(), deepLinkPickupData.getType())
                .observe(getViewLifecycleOwner(), result -> onDeepLinkStoreLoaded(showInstructions, result));
    }

    /**
     * A loaded store goes to the instructions sheet, with showInstructions passed as its force
     * argument; a failure is handled generically.
     */
    private void onDeepLinkStoreLoaded(boolean showInstructions, Result result) {
        hideProgressDialog();
        if (result == null)
            return;
        if (result.isSuccessful() && result.getData() != null) {
            scheduleQrStoreSelection(showInstructions, deepLinkPickupData, (Store) result.getData());
        } else {
            handleFailure(result.getFailureResponse());
        }
    }

    /**
     * Skips when a sheet is already showing, then waits 500 ms and opens the delivery-instructions
     * sheet prefilled with the link's extra details.
     */
    private void scheduleQrStoreSelection(boolean force, DeepLinkPickupData deepLinkData, Store pickupStore) {
        if (storeBottomSheet != null && storeBottomSheet.isShowing())
            return;
        // Waits briefly so the sheet opens once the screen has settled
        new Handler().postDelayed(() -> {
            // Checked again because the fragment may be hidden, detached or finishing by the time
            // the delayed task runs.
            if (getActivity() != null && !getActivity().isFinishing() && isAdded() && isVisible()) {
                String instructions = deepLinkData == null ? "" : deepLinkData.getExtraDetails();
                storeBottomSheet = CartDialogs.showDeliveryInstructionsSheet(getActivity(), pickupStore, instructions,
                        enteredInstructions -> onInstructionsEntered(pickupStore, force, deepLinkData, enteredInstructions));
            }
        }, 500L);
    }

    /**
     * A non-blank submenuId that is not a decimal integer selects no category.
     */
    private void onInstructionsEntered(Store store, boolean force, DeepLinkPickupData deepLinkData, String instructions) {
        // Clearing the sheet field first lets a later QR link open a new sheet.
        storeBottomSheet = null;
        showProgressDialog();
        store.setDeliveryInstructions(instructions);
        // Passes true as showPopup, which becomes handleStoreResult's force argument, so this path
        // handles the deep link without the QR popup.
        saveStoreAddress(force, deepLinkData, store, true);
        if (!ProductTextUtils.isBlank(deepLinkData.getSubmenuId())) {
            selectCategoryById(this, deepLinkData.getSubmenuId());
        }
    }

    /**
     * Captures the saved address before the request, so handleStoreResult reports success or
     * failure against the address in effect when saving began.
     */
    private void saveStoreAddress(boolean force, DeepLinkPickupData deepLinkData, Store store, boolean showPopup) {
        if (getView() != null) {
            SavedAddress savedAddress = addressViewModel.getSavedAddress();
            homeViewModel.getAddressForStore(force, store)
                    .observe(getViewLifecycleOwner(), result -> handleStoreResult(store, deepLinkData, showPopup, savedAddress, result));
        }
    }

    /**
     * Validates the coordinates for a new menu with the store and area ids (0 when unknown) and
     * passes the result to onLocationValidated with the address text.
     */
    public void fetchLocationStores(double latitude, double longitude, String address, int storeId, int areaId, boolean autoDetected) {
        homeViewModel.checkNewMenu(latitude, longitude, storeId, areaId, autoDetected)
                .observe(getViewLifecycleOwner(), result -> onLocationValidated(address, latitude, longitude, result));
    }

    /**
     * On success with data, delivery as default geocodes a blank address; other defaults with no
     * saved address save the validated store when its services allow that type. On failure the
     * stored menu is reloaded, then codes 409 and 411 go to handleCountryMismatch with fallback
     * false and true, 457 to the failure dialog, and 400 to the lookup flow when it has attributes
     * and heading or else to generic handling; other codes only reload.
     */
    public final void onLocationValidated(String address, double latitude, double longitude, Result result) {
        if (result.isSuccessful()) {
            if (result.getData() != null) {
                String defaultAddressType = homeViewModel.getDefaultAddressType();
                if (defaultAddressType.equalsIgnoreCase("DELIVERY")) {
                    if (ProductTextUtils.isBlank(address)) {
                        fetchLocationDetails(latitude, longitude, null, false);
                    }
                } else if (homeViewModel.getSavedAddress() == null && ((LocationValidator) result.getData()).getStore() != null
                        && (((LocationValidator) result.getData()).getStore().getServices() == null
                        || isServiceAvailable(defaultAddressType, ((LocationValidator) result.getData()).getStore().getServices()))) {
                    Store store = ((LocationValidator) result.getData()).getStore();
                    store.setAddressSubType(defaultAddressType);
                    store.setAddressType(defaultAddressType);
                    // STORE and CARHOP defaults are saved with address type PICKUP; other types
                    // keep the default as address type.
                    if (defaultAddressType.equalsIgnoreCase("STORE") || defaultAddressType.equalsIgnoreCase("CARHOP")) {
                        store.setAddressType("PICKUP");
                    }
                    homeViewModel.savePickupStore(store);
                    homeViewModel.getAddressForStore(false, store)
                            .observe(getViewLifecycleOwner(), saveResult -> onDefaultStoreSaved(store, saveResult));
                }
            }
            // An offline store only leads to a debug log with its menu id.
            if (result.getData() != null && ((LocationValidator) result.getData()).getStore() != null
                    && !((LocationValidator) result.getData()).getStore().isOnline()) {
                AppLogger.debug(TAG,
                        "checkForNewMenu: started fetching menu for "
                        + ((LocationValidator) result.getData()).getMenuId());
            }
        } else {
            homeViewModel.loadMenu(false, PrefManager.getInstance().getMenuId(), PrefManager.getInstance().getMenuTempId());
            if (result.getFailureResponse().getCode() == 409) {
                handleCountryMismatch(latitude, longitude, address, false, result.getFailureResponse().getMessage());
            } else if (result.getFailureResponse().getCode() == 411) {
                handleCountryMismatch(latitude, longitude, address, true, result.getFailureResponse().getMessage());
            } else if (result.getFailureResponse().getCode() == 457) {
                showFailureDialog(result.getFailureResponse());
            } else if (result.getFailureResponse().getCode() == 400) {
                if (result.getFailureResponse().getAttributesList() != null
                        && result.getFailureResponse().getAttributesList().size() != 0
                        && result.getFailureResponse().getHeading() != null) {
                    handleAddressLookupFailure(latitude, longitude, address, result.getFailureResponse());
                } else {
                    handleFailure(result.getFailureResponse());
                }
            }
        }
    }

    /**
     * Copies the saved address id to the store and shows it without reloading the menu.
     */
    private void onDefaultStoreSaved(Store store, Result saveResult) {
        if (saveResult != null && saveResult.isSuccessful() && saveResult.getData() != null) {
            store.setId(((Address) saveResult.getData()).getId());
            applyStore(store, false);
        }
    }

    /**
     * Acts only when a country polygon exists for the current country: outside it with the check
     * enabled, the point's country decides between the select prompt and a country-change geocode;
     * otherwise the header is set to delivery and the point validated with a blank address.
     */
    private void onLocationUpdated(com.torlevex.api.model.geocoder.Location location) {
        if (location != null
                && AppUtils.convertStringToLatLngList(AppUtils.getCountryPolygon(SessionManager.getInstance().getAppPreferences().getCountryCode().toUpperCase())) != null) {
            boolean isInsideCountry = PolylineUtils.isInsideCountry(new LatLng(location.getLat().doubleValue(), location.getLng().doubleValue()),
                    AppUtils.convertStringToLatLngList(AppUtils.getCountryPolygon(SessionManager.getInstance().getAppPreferences().getCountryCode().toUpperCase())), true);
            if (PrefManager.getInstance().isCountryPolygonEnabled() && !isInsideCountry) {
                if (PrefManager.getInstance().isCountryPolygonEnabled() && AppUtils.getCountryForLocation(new LatLng(location.getLat().doubleValue(),
                        location.getLng().doubleValue())) == null) {
                    showLocationPrompt();
                } else {
                    fetchLocationDetails(location.getLat(), location.getLng(),
                            AppUtils.getCountryForLocation(new LatLng(location.getLat().doubleValue(),
                            location.getLng().doubleValue())), true);
                }
            } else {
                btnChangeLocation.setText(getString(R.string.change));
                tvDeliverTo.setText(getString(R.string.deliver_to).toUpperCase());
                tvTag.setText(null);
                fetchLocationStores(location.getLat(), location.getLng(), "", 0, 0, false);
            }
        }
    }

    /**
     * Selects the tab from the saved address's delivery type: 1 uses its store's sub-type, 2
     * DELIVERY, 4 DINEIN, 5 DRIVETHRU, other values nothing; without a saved address the default
     * address type is used.
     */
    public void selectTabForAddress() {
        SavedAddress address = homeViewModel.getSavedAddress();
        if (address != null) {
            int deliveryType = address.getDeliveryType();
            if (deliveryType != 1) {
                if (deliveryType != 2) {
                    if (deliveryType != 4) {
                        if (deliveryType == 5) {
                            selectDeliveryTab("DRIVETHRU");
                        }
                    } else {
                        selectDeliveryTab("DINEIN");
                    }
                } else {
                    selectDeliveryTab("DELIVERY");
                }
            } else if (address.getStore() != null) {
                selectDeliveryTab(address.getStore().getAddressSubType());
            }
        } else {
            selectDeliveryTab(homeViewModel.getDefaultAddressType());
        }
    }

    public void onOrderModeCleared() {
        selectTabForAddress();
    }

    /**
     * Passes the number of saved addresses (0 for a null list) as request code; with location
     * permission the current location is fetched first, otherwise null is passed.
     */
    public final void onAddressListLoaded(List list) {
        hideProgressDialog();
        if (!PermissionHelper.hasPermission(getActivity(), PermissionConstant.PermissionType.LOCATION)) {
            onLocationPermissionResult(list != null ? list.size() : 0, null);
        } else {
            LocationUtils.Companion.getInstance(getActivity()).getLocation(
                    location -> onLocationPermissionResult(list != null ? list.size() : 0, location));
        }
    }

    /**
     * Any non-null list refreshes the side menu, including an empty one.
     */
    public final void onUserProfileUpdated(List list) {
        if (list != null) {
            refreshSideMenu();
        }
    }

    /** The fragment's cart rows, for StoreResultObserver. */
    public static List<CartTable> getCartTables(HomeFragment fragment) {
        return fragment.cartTables;
    }

    /** The deep-link pickup data the fragment was opened with, for StoreResultObserver. */
    public static DeepLinkPickupData getDeepLinkPickupData(HomeFragment fragment) {
        return fragment.deepLinkPickupData;
    }

    /** Saves the scanned store as the order address, for StoreResultObserver and CartDropDialogListener. */
    public static void saveStoreAddress(HomeFragment fragment, boolean force, DeepLinkPickupData deepLinkData, Store store, boolean showPopup) {
        fragment.saveStoreAddress(force, deepLinkData, store, showPopup);
    }

    /**
     * Opens the menu at the deep link's category, for StoreResultObserver, CartDropDialogListener and
     * onInstructionsEntered. A category id that is not a decimal integer selects no category.
     */
    public static void selectCategoryById(HomeFragment fragment, String categoryId) {
        try {
            fragment.selectCategory(Integer.parseInt(categoryId));
        } catch (NumberFormatException ignored) {
        }
    }

    /** Opens the table/car details sheet for the scanned store, for StoreResultObserver and CartDropDialogListener. */
    public static void showQrSelection(HomeFragment fragment, boolean force, DeepLinkPickupData deepLinkData, Store store) {
        fragment.scheduleQrStoreSelection(force, deepLinkData, store);
    }

    /**
     * Set by the repository's cart observer registered in setupViewModelAndObservers.
     */
    public final void setCartTables(List<CartTable> cartItems) {
        this.cartTables = cartItems;
    }

    /**
     * Forwards the count to the loyalty view model, updates hasCartItems and rebuilds the bottom
     * bar and badge; an exception is printed and swallowed, so a failure in an early step skips
     * the later ones.
     */
    public void setCartItemCount(int count) {
        try {
            loyaltyConfigViewModel.setCartItemCount(count);
            hasCartItems = count > 0;
            updateBottomBar();
            updateCartBadge(count);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void updateCartCount(int count) {
        setCartItemCount(count);
    }

    /**
     * Runs once per reorder key: logs the reorder view, reorders in mode 1 when zero-click is
     * enabled, then clears the key so later history loads do not repeat it.
     */
    public void fetchLastOrderWithKey() {
        if (pendingReorderId != null && pendingReorderId.length() > 0) {
            homeViewModel.reOrderEvent("HomePage", lastOrder, 1, "Nil", "view");
            if (PrefManager.getInstance().getEnableZeroClick() == 1)
                fetchReorder(1, pendingReorderId);
            pendingReorderId = "";
        }
    }

    /**
     * Navigation and host actions the hosting activity must provide; onAttach throws when the host
     * does not implement it.
     */
    public interface HomeNavigator {

        void openDeliveryAddress();

        void openAddressSelection();

        void openLocationSearch(boolean pickup, String locationSource);

        void showReorderConfirmation(int orderId, float orderAmount, String countryCurrency);

        void playVideo(String videoUrl);

        void openMenuLink(String link, boolean match, boolean statusChange);

        void openNotice(String source);

        void openOrderDetails(String orderId, boolean isNewOrder, boolean fromHistory);

        void openDeepLink(String orderId, boolean isNewOrder, boolean fromHistory);

        void navigateToDeepLink(String orderId, boolean isNewOrder, boolean fromHistory);

        void openCategories();

        void openStoreDetails(String storeId);

        void openProductDetail(boolean isSimple, int productId, int categoryId, String type);

        void openProduct(boolean isSimple, int productId, int categoryId, String type);

        void openReorder(String orderId);

        void openLoyalty();

        void openAddressBook();

        void openCarhop(boolean fromQrScreen);

        void applyCoupon(String couponCode);

        void openMenu();

        void openUrl(String url);

        void resetOrderData();

        void resetMenu();

        void refreshMenu();

        void cancelCountryChange();

        void onOfferDialogDismissed();

        void openOfferDetails();

        void setLoaderVisible(boolean visible);

        void openPickup(boolean fromQrScreen);

        void openStorePickup(boolean fromQrScreen);

        void onReady();

        void onStateChanged(boolean state);

        void handleDeepLink(String deepLink);

        void reviewCart();

        void openCategoryUrl(String source);

        void openProfile();

        void selectCategoryItem(int categoryId);

        void refreshCountry();

        void openOrderDetail(OrderHistoryList orderHistory, OrderHistoryList.OrderStatus orderStatus);

        /**
         * Both default methods are no-ops, so hosts need not implement them.
         */
        default void onLoadingChanged(boolean loading) {}

        void openDriveThru(boolean fromQrScreen);

        void openDineIn(boolean fromQrScreen);

        void openStoreList();

        void openNotification(String link);

        void openCart();

        default void onHomeReady() {}

        void onOrderTypeReset();

        void openOrderHistory();

        void openProductById(int categoryId, int productId);

        void openSearch(Boolean fromMap);

        void openReorderSuccess(int orderId);

        void openPickupStore(boolean fromQrScreen);

        void resetOrder();

        void openOffers(boolean enableMenu, float menuRatio, int sliderHeight);

        void openStore(boolean fromQrScreen);

        void termsConditionClicked();

        void openMenuCategories();

        void openLink(String pendingUrl);

        void openProduct(Product product, String title);

        void updateMenu(AppConstants.UpdateMenuType updateType, int menuId, int menuTempId);

        void openAttributeAction(String action);

        void openCategory(String link);

        void openCategory(int categoryId);

        void openPage(String link);

        void openCategoryProduct(int categoryId, int productId);

        void openProductPage(MenuItem2 menuItem, String source);
    }

}
