package com.sydevan.me.hardees.ui.home;

import android.graphics.Color;
import android.location.Location;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import com.sydevan.gms.map.LatLng;
import com.sydevan.me.App;
import t.tc.mtm.slky.cegcp.dialogs.ActivityLanguageHost;
import t.tc.mtm.slky.cegcp.dialogs.BaseFragment;
import t.tc.mtm.slky.cegcp.dialogs.CheckoutViewModel2;
import t.tc.mtm.slky.cegcp.dialogs.EventObserver;
import t.tc.mtm.slky.cegcp.dialogs.HomeActionListener;
import com.sydevan.me.common.HomeComponent;
import com.sydevan.me.common.HomeController;
import t.tc.mtm.slky.cegcp.dialogs.HomeData;
import t.tc.mtm.slky.cegcp.dialogs.HomeDataListener;
import t.tc.mtm.slky.cegcp.dialogs.HomeLocationListener;
import com.sydevan.me.common.HomeMenuPresenter;
import t.tc.mtm.slky.cegcp.dialogs.HomeViewModel;
import t.tc.mtm.slky.cegcp.dialogs.MenuItem2;
import t.tc.mtm.slky.cegcp.dialogs.PolylineUtils;
import t.tc.mtm.slky.cegcp.dialogs.ProductTextUtils;
import t.tc.mtm.slky.cegcp.dialogs.ResourceProvider;
import t.tc.mtm.slky.cegcp.dialogs.SessionManager;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.hardees.ui.home.sidemenu.HardeesSideMenuFragment;
import com.sydevan.me.ui.home.HomeFragment;
import com.sydevan.me.ui.home.HomeWidgetsAdapter;
import com.sydevan.me.util.AppCommonUtils;
import com.sydevan.me.util.AppConstants;
import com.app.ridertrackinglibrary.homeordertrackingwidget.OrderTrackingWidget;
import com.bumptech.glide.Glide;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.pelrolia.sdk.domain.model.config.LoyaltyConfigResponse;
import com.pelrolia.sdk.domain.model.onboarding.AuthResponseModel;
import com.pelrolia.sdk.presentation.config.PelroliaConfigViewModel;
import com.torlevex.api.db.entity.address.Address;
import com.torlevex.api.db.entity.home.HomeWidgets;
import com.torlevex.api.model.ActionTaskData;
import com.torlevex.api.model.SavedAddress;
import com.torlevex.api.model.address.Store;
import com.torlevex.api.model.base.Event;
import com.torlevex.api.model.base.FailureResponse;
import com.torlevex.api.model.base.Result;
import com.torlevex.api.model.checkoutapi.OrderInfo;
import com.torlevex.api.model.config.AddressSubType;
import com.torlevex.api.model.homeresponse.BottomBarModel;
import com.torlevex.api.model.homeresponse.HomeJsonData;
import com.torlevex.api.model.homeresponse.Medium;
import com.torlevex.api.model.onboarding.UserModel;
import com.torlevex.api.model.order.OrderHistoryList;
import com.torlevex.qr.model.DeepLinkPickupData;
import com.qtr.hardeesburger.fastfood.R;

import java.util.ArrayList;
import java.util.List;

public class HardeesHomeFragment extends HardeesSideMenuFragment implements HomeLocationListener, HomeWidgetsAdapter.HomeAdapterListener, HomeActionListener, HomeDataListener {
    public String formattedPrice;
    public PelroliaConfigViewModel loyaltyConfigViewModel;
    public OrderHistoryList lastOrder;
    public ArrayList<AddressSubType> addressSubTypes;
    public LinearLayoutManager layoutManager;
    public HomeMenuPresenter homePresenter;
    public boolean isDeliveryMode;
    @BindView(R.id.collapsing_toolbar)
    CollapsingToolbarLayout collapsingToolbar;
    public FailureResponse failureResponse;
    public int productId;
    public int pendingCartCount;
    public boolean hasCartItems;
    @BindView(R.id.llBottomBar)
    LinearLayoutCompat llBottomBar;
    @BindView(R.id.orderTrackingWidget)
    OrderTrackingWidget orderTrackingWidget;
    public HomeFragment.HomeNavigator homeNavigator;
    @BindView(R.id.rv_home)
    RecyclerView rvHome;
    public Handler handler;
    @BindView(R.id.tv_item)
    AppCompatTextView tvItem;
    @BindView(R.id.tv_price)
    AppCompatTextView tvPrice;
    public int orderHistoryRetryCount;
    public HomeViewModel homeViewModel;
    public HomeComponent homeComponent;
    public HomeWidgetsAdapter homeAdapter;
    public HomeController homeController;
    public List<HomeWidgets> homeWidgets;
    public List<MenuItem2> menuCategories;
    public OrderHistoryList orderHistory;
    public OrderHistoryList activeOrder;
    public List<MenuItem2> cachedWidgetItems;
    public int loyaltyPoints;
    public int cartItemCount;
    public boolean hasPendingCartReview;
    public List<BottomBarModel> bottomBarItems;
    public boolean hasPendingOrder;
    public AuthResponseModel authResponse;
    public boolean isTimerRunning;
    public long lastUpdateTime;

    public static void callRefreshScreen(HardeesHomeFragment fragment) {
        fragment.refreshScreen();
    }

    public static void callProcessLink(HardeesHomeFragment fragment, String link) {
        fragment.processLink(link);
    }

    public static void callOrderInfoReceived(HardeesHomeFragment fragment, String s, OrderInfo info) {
        fragment.onOrderInfoReceived(s, info);
    }

    public static boolean isTimerRunning(HardeesHomeFragment fragment) {
        return fragment.isTimerRunning;
    }

    /**
     * Returning true consumes every event. The toast fires only on ACTION_UP, so once per tap.
     */
    private boolean onFeatureTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            showShortToast(ResourceProvider.Companion.getInstance(App.getContext()).getString(R.string.txt_this_feature_is_not_available));
        }
        return true;
    }

    public static void callReloadHomeData(HardeesHomeFragment fragment) {
        fragment.reloadHomeData();
    }

    /**
     * Returns the value it stored, so it can be used inline.
     */
    public static boolean setTimerRunning(HardeesHomeFragment fragment, boolean running) {
        fragment.isTimerRunning = running;
        return running;
    }

    public static void callRebuildBottomBar(HardeesHomeFragment fragment) {
        fragment.rebuildBottomBar();
    }

    public static void callRefreshCart(HardeesHomeFragment fragment) {
        fragment.refreshCart();
    }

    public static void callSelectTab(HardeesHomeFragment fragment, int tab) {
        fragment.selectTab(tab);
    }

    public static long getLastUpdateTime(HardeesHomeFragment fragment) {
        return fragment.lastUpdateTime;
    }

    /**
     * Returns the time it stored, so it can be used inline.
     */
    public static long setLastUpdateTime(HardeesHomeFragment fragment, long time) {
        fragment.lastUpdateTime = time;
        return time;
    }

    public static void callUpdateTab(HardeesHomeFragment fragment, int position, boolean flag) {
        fragment.updateTab(position, flag);
    }

    public static BaseFragment createFragment() {
        return new HardeesHomeFragment();
    }

    @Override
    public void onTitleTapped(String url) {
        homeNavigator.openUrl(url);
    }

    /**
     * A null result does nothing and leaves the progress dialog showing; any non-null result hides
     * it first. On success the store takes its id from the returned Address before it is shown,
     * saved or handed on, so every later step sees the resolved id.
     */
    public final void onPickupStoreResolved(Store store, DeepLinkPickupData data, boolean isPickupFlow, Result result) {
        if (result != null) {
            hideProgressDialog();
            if (result.isSuccessful()) {
                store.setId(((Address) result.getData()).getId());
                updateStoreHeader(store, false);
                homeViewModel.saveSelectedStore(store);
                // A non-blank deep-link code is stored, the cart's selected item is cleared and
                // the order source is set to DEEPLINK before the code is applied, so the applied
                // code starts from an empty selection.
                if (!ProductTextUtils.isBlank(data.getCode())) {
                    PrefManager.getInstance().setDeepLinkCode(data.getCode());
                    SessionManager.getInstance().getCartManager().setSelectedItem(null);
                    PrefManager.getInstance().setOrderSource("DEEPLINK");
                    homeViewModel.applyDeepLinkCode(data.getCode());
                }
                // Both branches open the deep-link target, and the store is reported as selected
                // only after that.
                if (!isPickupFlow) {
                    openDeepLinkStore(data, store);
                } else {
                    openDeepLinkPickup(data);
                }
                onStoreSelected(store);
            } else {
                handleFailure(result.getFailureResponse());
            }
        }
    }

    public void applyDeliveryType() {
        SavedAddress address = homeViewModel.getSavedAddress();
        if (address != null) {

            // Delivery types 1 to 5 each pick a tab; any other value selects nothing. Type 1
            // without a store also selects nothing, while a missing saved address falls back to
            // the default type.
            switch (address.getDeliveryType()) {
                case 1:
                    if(address.getStore() != null) {
                        selectDeliveryTab(address.getStore().getAddressSubType());
                    }
                    break;
                case 2:
                    selectDeliveryTab("DELIVERY");
                    break;
                case 3:
                    selectDeliveryTab(homeViewModel.getDefaultAddressType());
                    break;
                case 4:
                    selectDeliveryTab("DINEIN");
                    break;
                case 5:
                    selectDeliveryTab("DRIVETHRU");
                    break;
            }
        } else {
           selectDeliveryTab(homeViewModel.getDefaultAddressType());
        }
    }

    public final void updateBottomBarVisibility(boolean showRewards, int pointsCount) {
        // Rewards show only when they are requested and the menu has also been updated.
        setRewardsVisibility(showRewards && homeViewModel.isMenuUpdated() ? View.VISIBLE : View.GONE);
        setRewardsPoints(pointsCount);
    }

    public final void onBottomBarClick(BottomBarModel item, View view)
    {
        handleBottomBarClick(view.getTag().toString(), item.id);
    }

    public final void saveDeliveryInstructions(boolean b, DeepLinkPickupData finalOrderData, Store store, String s, boolean isDirectAccess) {
        showProgressDialog();
        store.setDeliveryInstructions(s);
        // For DINEIN with non-blank text, the trimmed instructions are also parsed as the table
        // number. The store's address type must not be null.
        if(store.getAddressType().equalsIgnoreCase("DINEIN") && !ProductTextUtils.isBlank(s))
        {
            store.setDineInTableNo(AppCommonUtils.parseLongOrZero(s.trim()));
        }
        fetchPickupStoreData(b,finalOrderData, store, isDirectAccess);
    }

    /**
     * Applies background color and theme to the status bar based on medium configuration
     * @param medium Medium containing background color and theme information
     */
    public void applyMediumTheme(Medium medium) {
        // The status bar changes only for an ActivityLanguageHost host and a non-empty colour
        // code. Color.parseColor throws on an unrecognised code, and the theme must not be null.
        if (getActivity() != null && getActivity() instanceof ActivityLanguageHost) {
            if (medium != null && medium.getBgColorCode() != null && !medium.getBgColorCode().isEmpty()) {
                ((ActivityLanguageHost) getActivity()).setStatusBarTheme(
                        Color.parseColor(medium.getBgColorCode()),
                        medium.getTheme().equalsIgnoreCase("dark")
                );

                collapsingToolbar.setContentScrimColor(getResources().getColor(R.color.white,null));
            }
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        // getViewLifecycleOwner throws once the view is gone, so the method stops early when there
        // is no view or activity.
        if (getView() == null || getActivity() == null) return;
        boolean isInSelectedCountry = false;
        // Without a geofence for the configured country, isInSelectedCountry stays false. When the
        // polygon check is enabled, the device is then treated as being outside the country.
        if (AppCommonUtils.getGeoFenceLatLngs(AppCommonUtils.findValidationByCountry(SessionManager.getInstance().getConfig().getCountryCode().toUpperCase())) != null) {
            isInSelectedCountry = PolylineUtils.isInsideCountry(new LatLng(location.getLatitude(), location.getLongitude()), AppCommonUtils.getGeoFenceLatLngs(AppCommonUtils.findValidationByCountry(SessionManager.getInstance().getConfig().getCountryCode().toUpperCase())), true);
        }

        if (PrefManager.getInstance().isCountryPolygonEnabled() && !isInSelectedCountry) {
            // If the position matches no known country, the user is asked to pick one. Otherwise
            // the event is logged and the app switches to the detected country.
            if (PrefManager.getInstance().isCountryPolygonEnabled() && (AppCommonUtils.findValidationByLocation(new LatLng(location.getLatitude(), location.getLongitude())) == null)) {
                showSelectLocationPrompt();
            } else {
                CheckoutViewModel2 checkoutVm = homeViewModel;
                checkoutVm.changeCountryDoneClickedFirebaseEvent(checkoutVm.getDefaultCountry(), AppCommonUtils.findValidationByLocation(new LatLng(location.getLatitude(), location.getLongitude())).getCountry(), "ChangeCountryDialogOnHome", "LocationAutoDetected", false);
                fetchCountryForCoordinates(location.getLatitude(), location.getLongitude(), AppCommonUtils.findValidationByLocation(new LatLng(location.getLatitude(), location.getLongitude())), true);
            }
        } else {
            // When the polygon check is off, or the device is inside the country, the country is
            // taken from reverse geocoding instead.
            homeViewModel.getGeocode(location.getLatitude(), location.getLongitude()).observe(getViewLifecycleOwner(), locationLx -> onLocationCountryResolved(location, locationLx));
        }
    }

    public final void rebuildBottomBar() {
        // The bar is built only from five or more items; with fewer, or none, it is hidden and the
        // list's bottom padding drops from 75dp to 40dp.
        if (bottomBarItems != null && !bottomBarItems.isEmpty() && bottomBarItems.size() >= 5) {
            rvHome.setPadding(0, 0, 0, AppCommonUtils.dpToPx(getResources(), 75.0F));
            llBottomBar.setVisibility(View.VISIBLE);
            // Old children are removed first so that rebuilding does not add duplicate tabs.
            if (llBottomBar.getChildCount() > 0) {
                llBottomBar.removeAllViews();
            }
            // With five items the centre index is 5 / 2 = 2; with six it is 3.
            for (int i = 0; i < bottomBarItems.size(); i++) {
                // the middle slot is rendered as the center item
                Boolean isCenter = i == bottomBarItems.size() / 2;
                boolean hasOrders = activeOrder != null || lastOrder != null;
                addBottomBarItem(homeViewModel.buildBottomBarItem(bottomBarItems.get(i), bottomBarItems, hasCartItems, authResponse, hasOrders), isCenter,
                        LayoutInflater.from(requireContext()).inflate(R.layout.layout_bottom_bar, llBottomBar, false));
            }
        } else {
            llBottomBar.setVisibility(View.GONE);
            rvHome.setPadding(0, 0, 0, AppCommonUtils.dpToPx(getResources(), 40.0F));
        }
        // The cart badge is refreshed whether the bar is shown or hidden.
        updateCartBadge(cartItemCount);
    }

    @Override
    public void onMediumWidgetTapped(Medium medium, HomeWidgets widget) {
        homeViewModel.trackWidgetClick(medium, widget);
        homeViewModel.onMediumClick(medium);
    }

    public final void loadReorders(int attempt) {
        // Only attempts 0 and 1 fetch the reorder history; any attempt of 2 or more is ignored.
        if (attempt < 2) {
            homeViewModel.getOrderHistory("reorder").observe(getViewLifecycleOwner(), result -> onReorderHistoryLoaded(result));
        }
    }

    public final void onTouchBlockEvent(Event event) {
        if (event != null && !event.isAlreadyHandled()) {
            // The event data must be a non-null Boolean, because unboxing null throws. While
            // touches are blocked, the root view's listener receives every touch.
            boolean blockTouch = (Boolean) event.getData();
            if (getView() != null) {
                if (blockTouch) {
                    getView().setOnTouchListener((view, touchEvent) -> consumeTouch(view, touchEvent));
                } else {
                    getView().setOnTouchListener(null);
                }
            }
        }
    }

    public final void addBottomBarItem(BottomBarModel item, Boolean isCenter, View view) {
        if (item != null) {
            // The lowercased type becomes the view's tag, and onBottomBarClick reads it back as
            // the click key. Items with a null type or name cannot be added.
            view.setTag(item.type.toLowerCase());
            TextView tvTitle = (AppCompatTextView) view.findViewById(R.id.tvHomeBottom);
            AppCompatImageView ivIcon = (AppCompatImageView) view.findViewById(R.id.ivHomeBottom);
            tvTitle.setText(item.name.trim());
            Log.e("BOTTOM_BAR", item.name + " : " + item.icon_black);
            Glide.with(requireContext()).load(item.icon_black).into(ivIcon);
            view.setOnClickListener(clicked -> onBottomBarClick(item, clicked));
            llBottomBar.addView(view);
        }
    }

    public void updateCartItemCount() {
        int count = cartItemCount;
        if (count > 0) {
            hasCartItems = true;
            // The cart manager's count is added only when cartItemCount is positive. For example,
            // 2 plus 3 in the cart shows "5 items". At zero the label is left unchanged, and the
            // singular form is used only for a total of exactly 1.
            count += SessionManager.getInstance().getCartManager().getItemCount();
            tvItem.setText(count + " " + getResources().getString(count == 1 ? R.string.item : R.string.items));
        } else {
            hasCartItems = false;
        }
        updateCartView(count);
    }

    public final void handleActionTask(ActionTaskData data) {
        if (data == null) {
            return;
        }
        String type = data.getType();
        // The type must not be null, because a switch on a null String throws; unknown types are
        // ignored.
        switch (type) {
            case "favourite":
            case "category":
                homeNavigator.openCategory(data.getCategoryId());
                break;
            case "herobanner":
            case "product":
                homeNavigator.openProduct(false, data.getProductId(), data.getCategoryId(), data.getType());
                break;
            case "pickup_carhop":
                homeNavigator.openPickup(false);
                break;
            case "cart":
                homeNavigator.openCart();
                break;
            case "menu":
                homeNavigator.openMenu();
                break;
            case "page":
                // A page opens only for category id 99 while the fragment is attached. The host
                // must be a HardeesHomeActivity.
                if (getActivity() != null && data.getCategoryId() == 99) {
                    ((HardeesHomeActivity) getActivity()).openPage();
                }
                break;
            case "video":
                if (data.getVideoUrl() != null) {
                    homeNavigator.playVideo(data.getVideoUrl());
                }
                break;
            case "pickup_store":
                homeNavigator.openPickup(true);
                break;
            default:
                break;
        }
    }

    public void observeOrderHistory() {
        // The retry counter starts again from zero on each new observation.
        orderHistoryRetryCount = 0;
        // This runs on every resume, so observers this view lifecycle owner already holds on the
        // order-history stream are removed before it observes again. Otherwise handlers could
        // stack up.
        homePresenter.fetchOrderHistory().removeObservers(getViewLifecycleOwner());
        homePresenter.fetchOrderHistory().observe(getViewLifecycleOwner(), event -> handleOrderHistoryEvent(event));
        homeViewModel.getOrderHistory(null).observe(getViewLifecycleOwner(), result -> handleOrderHistoryResult(result));
    }

    public final void onFeatureToggleEvent(Event event) {
        if (event != null && !event.isAlreadyHandled()) {
            onFeatureToggled((Boolean) event.getData());
        }
    }

    public void showOrderTracking(List<OrderHistoryList> orders) {
        App.getInstance();
        orderTrackingWidget.setVisibility(View.VISIBLE);
        orderTrackingWidget.setOrders(orders);
    }

    public void initHomeState()
    {
        homeViewModel.broadcastMenu("Home");
        homeViewModel.refreshLoyaltyCheck();
        homeViewModel.refreshUser();
        setupHeader();
        refreshLoginState();
        // The user is marked as logged in before loyalty data loads.
        PrefManager.getInstance().setLoggedIn(true);
        loadLoyaltyData(loyaltyPoints, true);
        homeViewModel.getUserLive().observe(getViewLifecycleOwner(), user -> onUserModelLoaded(user));
    }

    public final void openCart() {
        // The pending cart count is passed to the presenter before the cart opens.
        homePresenter.setCartCount(pendingCartCount);
        homeNavigator.openCart();
    }

    public final void observeCartEvent(Event cartEvent) {
        if (cartEvent != null) {
            homeNavigator.onReady();
            // The bottom-bar items are cleared before the new home data is applied. Until they are
            // set again, rebuildBottomBar hides the bar.
            bottomBarItems = null;
            updateHomeWidgets((HomeData) cartEvent.getData());
        } else {
            hideProgressDialog();
        }
    }

    public final void initOrderTrackingWidget() {
        orderTrackingWidget.setup(PrefManager.getInstance().getTrackingUserId(), PrefManager.getInstance().getTrackingToken(),
                PrefManager.getInstance().getTrackingLanguage(), PrefManager.getInstance().getTrackingUserName(),
                PrefManager.getInstance().getTrackingUserId());
    }

    public final void validateMenuForStore(String orderType, AppConstants.DeepLinkStoreType type, boolean flag, DeepLinkPickupData data,
            Store store, String instructions, boolean isDirectAccess) {
        homeViewModel.validateMenu(orderType, store.getLocation().getLatitude(), store.getLocation().getLongitude(), store.getStoreId(),
                store.getAreaId())
                .observe(getViewLifecycleOwner(), result -> onMenuValidated(store, type, flag, data, isDirectAccess, instructions, result));
    }

    public final void setCurrentOrder(OrderHistoryList order) {
        activeOrder = order;
        if (activeOrder != null) {
            // Widgets are merged again only for a non-null order; setting null leaves the list as
            // it is.
            homeAdapter.mergeWidgetData(new ArrayList<>(homeWidgets), cachedWidgetItems, menuCategories, orderHistory, activeOrder,authResponse);

        }
    }

    /**
     * This returns the first index whose type matches, ignoring case. When there is no match, a
     * null list or an empty list it returns 0, which cannot be told apart from a real match at
     * index 0.
     */
    public int getAddressSubTypeIndex(String type) {
        if (addressSubTypes != null && addressSubTypes.size() > 0) {
            for (int i = 0; i < addressSubTypes.size(); i++) {
                if (addressSubTypes.get(i) != null && addressSubTypes.get(i).getType().equalsIgnoreCase(type)) {
                    return i;
                }
            }
        }
        return 0;
    }

    public final void observeCountryEvent(Event event) {

        if (event != null && !event.isAlreadyHandled()) {
            String type = (String) event.getData();
            if (type != null && type.equals("COUNTRY_SPECIFIC_DATA")) {
                // Tabs are set up before applyDeliveryType, which selects among them.
                setupDeliveryTabs();
                applyDeliveryType();
                if (getActivity() != null && !getActivity().isFinishing()) {
                    Fragment fragment = getActivity().getSupportFragmentManager().findFragmentById(R.id.fl_full_menu_container);
                    // The menu is refreshed only when the full-menu container holds some other
                    // fragment.
                    if (fragment != null && !(fragment instanceof HardeesHomeFragment)) {
                        homeViewModel.refreshMenu();
                    }
                }
                if (homeViewModel.isPickupEnabled()) {
                    UserModel user = homeViewModel.getUser();

                    if (user != null) {
                        // The consent dialog is shown only when pickup is enabled and a user
                        // exists. The flag is true when isGuest equals 0.
                        showMarketingConsentDialog(user, user.getIsGuest() == 0);
                    }
                }
            } else if (type != null && type.equals("HOME_URL_CHANGED")) {

                // A URL change only re-submits a cloned list when the adapter already has widgets,
                // and never submits an empty clone.
                if (homeAdapter != null && homeAdapter.getCurrentList() != null && !homeAdapter.getCurrentList().isEmpty()) {
                    setupDeliveryTabs();
                    ArrayList<HomeWidgets> homeWidgets = homeViewModel.cloneWidgets(homeAdapter.getCurrentList());
                    if (!homeWidgets.isEmpty()) {
                        homeAdapter.submitList(homeWidgets);
                    }
                }
            }
        }
    }

    public final void onRefreshRequested() {}

    public void updateStoreEnabled() {
        homeNavigator.openLocationSearch(authResponse.isStoreEnabled(), homeViewModel.getCachedVersion());
    }

    public final void setOrderHistory(OrderHistoryList order) {
        orderHistory = order;
        if (orderHistory != null) {
            // Cancelled or failed orders are treated like no order: the tracking data is cleared
            // and null is merged in their place. Every merge works on a fresh copy of homeWidgets.
            if (!orderHistory.getStatus().getSt().equalsIgnoreCase("CANCELED") && !orderHistory.getStatus().getSt().equalsIgnoreCase("FAILED")) {
                homeAdapter.mergeWidgetData(new ArrayList<>(homeWidgets), cachedWidgetItems, menuCategories, orderHistory, activeOrder,authResponse);
            } else {
                homeWidgets = homeAdapter.clearTrackOrderData(homeWidgets);
                homeAdapter.mergeWidgetData(new ArrayList<>(homeWidgets), cachedWidgetItems, menuCategories, null, activeOrder,authResponse);
            }
        } else {
            homeWidgets = homeAdapter.clearTrackOrderData(homeWidgets);
            homeAdapter.mergeWidgetData(new ArrayList<>(homeWidgets), cachedWidgetItems, menuCategories, orderHistory, activeOrder,authResponse);
        }

    }

    public final void requestEvent(int position, String key) {
        showProgressDialog();
        homeViewModel.fetchEvent(key).observe(getViewLifecycleOwner(), event -> onEventResult(position, event));
    }

    public final void observePriceEvent(Event priceEvent) {
        formattedPrice = "" + priceEvent.getData();
        // The saved amount comes from the presenter's current price event and must be a Float.
        PrefManager.getInstance().saveCartAmount((Float) ((Event) homePresenter.getPriceEvents().getValue()).peekContent());
        formattedPrice = ProductTextUtils.formatPriceFloat((Float) ((Event) homePresenter.getPriceEvents().getValue()).peekContent());
        tvPrice.setText(AppCommonUtils.formatTwoArgs(ResourceProvider.Companion.getInstance(App.getContext()).getString(R.string.txt_product_price), SessionManager.getInstance().getCartManager().getCurrency(), formattedPrice));
    }

    @Override
    public void onMediumDataTapped(Medium medium, HomeJsonData data) {
        homeViewModel.trackMediumClick(medium, data);
    }

    public void fetchLoyaltyConfig() {
        if (homeViewModel.isMenuUpdated()) {
            loyaltyConfigViewModel.callConfigApi(AppConstants.BRAND_CODE, homeViewModel.getDefaultCountry()).observe(this, new EventObserver<LoyaltyConfigResponse>() {
                @Override
                public void onChanged(LoyaltyConfigResponse config) {
                    if (config != null) {
                        // Any loaded config clears the auth response and resets the points to 0.
                        HardeesHomeFragment.setAuthResponse(HardeesHomeFragment.this, null);
                        HardeesHomeFragment.this.refreshLoyaltyPoints(0, false);
                        // Lottie assets load only for a LOTTIE media type, ignoring case; both the
                        // logged-in and the logged-out image are loaded.
                        if(config.getLocalizedConfig(homeViewModel.getLanguage()) != null && config.getLocalizedConfig(homeViewModel.getLanguage()).getHomeWidgetImage()!=null && !ProductTextUtils.isBlank(config.getLocalizedConfig(homeViewModel.getLanguage()).getHomeWidgetImage().getMediaType())
                                && config.getLocalizedConfig(homeViewModel.getLanguage()).getHomeWidgetImage().getMediaType().equalsIgnoreCase("LOTTIE")) {
                            HardeesHomeFragment.loadLottieForFragment(HardeesHomeFragment.this,config.getLocalizedConfig(homeViewModel.getLanguage()).getHomeWidgetImage().getLoggedInImg());
                            HardeesHomeFragment.loadLottieForFragment(HardeesHomeFragment.this,config.getLocalizedConfig(homeViewModel.getLanguage()).getHomeWidgetImage().getNonLoggedInImg());
                        }
                    }
                }
            });
        } else {
            // Without an updated menu the login state is refreshed and rewards stay hidden.
            refreshLoginState();
            setRewardsVisibility(View.GONE);
        }
    }

    /**
     * The dialog is hidden first, then observers are attached, and only after that do the
     * order-history and loyalty requests start.
     */
    public void onHomeResumed() {
        hideProgressDialog();
        observeUserProfileUpdates();
        observeViewModels();
        observeOrderHistory();
        fetchLoyaltyConfig();
    }
}
