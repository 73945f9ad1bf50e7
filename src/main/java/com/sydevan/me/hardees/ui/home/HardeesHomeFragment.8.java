package com.sydevan.me.hardees.ui.home;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.sydevan.gms.map.LatLng;
import com.sydevan.me.App;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.hardees.ui.home.menu.checkout.HardeesCheckOutFragment;
import com.sydevan.me.hardees.ui.home.sidemenu.HardeesSideMenuFragment;
import com.sydevan.me.ui.bottomsheets.BottomSheetOrderPrepareConfirmation;
import com.sydevan.me.ui.home.HomeFragment;
import com.sydevan.me.ui.home.HomeWidgetsAdapter;
import com.sydevan.me.ui.home.menu.MenuRepository;
import com.sydevan.me.ui.home.menu.cart.CartFragment;
import com.sydevan.me.util.AppCommonUtils;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.pelrolia.sdk.common.treasure_data_loyalty.LoyaltyTreasureDataManager;
import com.pelrolia.sdk.data.remote.ApiManager;
import com.pelrolia.sdk.data.repository.LottieRepositoryImpl;
import com.pelrolia.sdk.data.repository.LoyaltyConfigRepositoryImpl;
import com.pelrolia.sdk.data.repository.LoyaltyMemberRepositoryImpl;
import com.pelrolia.sdk.data.repository.LoyaltyOnBoardingRepositoryImpl;
import com.pelrolia.sdk.domain.use_case.config.ConfigUseCase;
import com.pelrolia.sdk.domain.use_case.lottie.LottieUseCase;
import com.pelrolia.sdk.domain.use_case.onboarding.AuthUseCase;
import com.pelrolia.sdk.domain.use_case.profile.LoyaltyMemberProfileUseCase;
import com.pelrolia.sdk.presentation.config.PelroliaConfigViewModel;
import com.pelrolia.sdk.presentation.lottie.LottieViewModel;
import com.pelrolia.sdk.presentation.member_profile.LoyaltyMemberViewModel;
import com.pelrolia.sdk.presentation.onboarding.LoyaltyOnBoardingViewModel;
import com.torlevex.api.db.entity.cart.CartTable;
import com.torlevex.api.db.entity.home.HomeWidgets;
import com.torlevex.api.model.ActionTaskData;
import com.torlevex.api.model.address.Store;
import com.torlevex.api.model.base.Attributes;
import com.torlevex.api.model.base.Event;
import com.torlevex.api.model.base.FailureResponse;
import com.torlevex.api.model.config.AddressSubType;
import com.torlevex.api.model.geocoder.Location;
import com.torlevex.api.model.homeresponse.BottomBarModel;
import com.torlevex.api.model.homeresponse.CtaAction;
import com.torlevex.notificationcenter.enums.EventServiceType;
import com.qtr.hardeesburger.fastfood.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import t.tc.mtm.slky.cegcp.dialogs.AccountViewModelFactory;
import t.tc.mtm.slky.cegcp.dialogs.ActivityLanguageHost;
import t.tc.mtm.slky.cegcp.dialogs.AddressSelectionViewModel;
import t.tc.mtm.slky.cegcp.dialogs.AppLogger;
import lib.core.common.support.base.dialogs.AppResources;
import t.tc.mtm.slky.cegcp.dialogs.CartDialogs;
import t.tc.mtm.slky.cegcp.dialogs.CheckoutViewModelFactory;
import t.tc.mtm.slky.cegcp.dialogs.EcommerceTracker;
import lib.core.common.support.base.dialogs.EventServiceRegistry;
import t.tc.mtm.slky.cegcp.dialogs.HomeDataListener;
import t.tc.mtm.slky.cegcp.dialogs.HomeLocationListener;
import t.tc.mtm.slky.cegcp.dialogs.HomeActionListener;
import t.tc.mtm.slky.cegcp.dialogs.HomeViewModel;
import t.tc.mtm.slky.cegcp.dialogs.HomeViewModel2;
import t.tc.mtm.slky.cegcp.dialogs.HomeWidgetsDiffCallback;
import t.tc.mtm.slky.cegcp.dialogs.MenuItem2;
import t.tc.mtm.slky.cegcp.dialogs.MenuViewModel;
import t.tc.mtm.slky.cegcp.dialogs.PolylineUtils;
import t.tc.mtm.slky.cegcp.dialogs.SessionManager;
import t.tc.mtm.slky.cegcp.dialogs.ViewModelFactoryProvider;

public class HardeesHomeFragment extends HardeesSideMenuFragment implements HomeLocationListener, HomeWidgetsAdapter.HomeAdapterListener, HomeActionListener, HomeDataListener {
    public LoyaltyOnBoardingViewModel loyaltyViewModel;
    public PelroliaConfigViewModel loyaltyConfigViewModel;
    public LoyaltyMemberViewModel loyaltyMemberViewModel;
    public LottieViewModel lottieViewModel;
    public BottomSheetOrderPrepareConfirmation orderPrepareSheet;
    public TabLayout.d deliveryTypeTab;
    public ArrayList<AddressSubType> addressSubTypes;
    public MenuViewModel homePresenter;
    @BindView(R.id.appbar)
    AppBarLayout appbar;
    @BindView(R.id.btn_change_location)
    AppCompatButton btnChangeLocation;
    public String argumentString;
    public int productId;
    @BindView(R.id.iv_black_white_arrow)
    AppCompatImageView ivBlackWhiteArrow;
    @BindView(R.id.iv_noti_home)
    AppCompatImageView ivNotiHome;
    public boolean hasCartItems;
    public Timer sliderTimer;
    @BindView(R.id.llBottomBar)
    LinearLayoutCompat llBottomBar;
    @BindView(R.id.ll_change_button)
    LinearLayout llChangeButton;
    @BindView(R.id.ll_price_floating)
    LinearLayout llPriceFloating;
    @BindView(R.id.lottie_star)
    LottieAnimationView lottieStar;
    public HomeFragment.HomeNavigator homeNavigator;
    public AddressSelectionViewModel bannerHelper;
    public List<CartTable> cartItems;
    @BindView(R.id.tv_address)
    AppCompatTextView tvAdress;
    @BindView(R.id.tv_cart_count)
    AppCompatTextView tvCartCount;
    @BindView(R.id.tv_change_text)
    AppCompatTextView tvChangeText;
    @BindView(R.id.tv_deliver_to)
    AppCompatTextView tvDeliverTo;
    @BindView(R.id.tv_item)
    AppCompatTextView tvItem;
    @BindView(R.id.tv_tag)
    AppCompatTextView tvTag;
    @BindView(R.id.vp_background)
    ViewPager2 vpBackground;
    public HomeViewModel homeViewModel;
    public HomeWidgetsAdapter homeAdapter;
    public HomeWidgets homeWidgets2;
    public volatile boolean busy;
    public int cartItemCount;
    public int autoScrollPage;
    public String pendingMessage;
    public boolean pendingRefresh;
    public List<BottomBarModel> bottomBarItems;
    public Boolean loyaltyEnabled;
    public boolean isDeliverySelected;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter is sized from the screen width and must exist before setupHomeList runs.
        homeAdapter = new HardeesHomeAdapter(getDisplayMetrics().widthPixels, this, new HomeWidgetsDiffCallback(), getActivity());

        showShimmer();
        setupViews();
        setupViewModelAndObservers();
        setupHomeList();
        // Must run after setupViewModelAndObservers, which assigns homeViewModel; calling it
        // earlier would dereference a null field.
        homeViewModel.loadHomeData(true, true);
        observePromoBanner();
        observeViewModels();
        navigateByLinkType(false);
        unusedHook();
        setupDeliveryTabs();

        SystemClock.uptimeMillis();
        // The animation is loaded from the asset "STAR.json" and loops until stopped.
        lottieStar.setAnimation("STAR.json");
        lottieStar.loop(true);
        lottieStar.playAnimation();

        fetchCurrentLocation();
        setupBottomBar();

        initViewModels();
        setupLoyaltyWidget();
        observeCartCount();
        refreshOrderTracking();
        setupAppBarListener();
    }

    /**
     * handleCommonClick runs for every view listed here before the switch, including any id that
     * no case below handles; a view handled in the switch must also be listed here or its clicks
     * never reach this method.
     */
    @OnClick({2131362856, 2131362850, 2131363090, 2131362474, 2131361972, 2131362887, 2131362190, 2131363904,
            2131362815, 2131362008, 2131361970, 2131363452, 2131363451, 2131362195, 2131362904})
    public void onViewsClicked(View v) {
        handleCommonClick();
        switch (v.getId()) {

            // Retry shows the shimmer and refreshes cart state before resyncing the menu with the
            // stored menu and store ids.
            case R.id.btn_retry: {
                showShimmer();
                refreshCartState();
                homeViewModel.syncMenuHome(false, PrefManager.getInstance().getMenuId(), PrefManager.getInstance().getStoreId());
            }
            break;
            case R.id.ll_price_floating:
            case R.id.fb_cart: {
                homeViewModel.saveUserId(tvCartCount.getText().toString());
                homeNavigator.openCart();
            }
            break;
            case R.id.iv_menu:
                homeViewModel.fireScreenEvent("Side Menu");
                // The same button toggles the side menu open or closed.
                if (isMenuOpen())
                    collapseMenu();
                else
                    openMenu();
                break;
            case R.id.btn_change_location:
            case R.id.rl_select_location: {
                homeViewModel.clearDelivery();
                homeNavigator.cancelCountryChange();
            }
            break;
            case R.id.tv_country_name:
            case R.id.iv_flag: {
                homeViewModel.changeClickedFirebaseEvent("ChangeCountryDialogOnHome", "SideMenu");
                showCountryDialog();
            }
            break;
            case R.id.iv_promo_close:
                refreshHomeState();
                break;
            case R.id.iv_noti_home:
                onNotificationClicked();
                break;
            case R.id.cl_scan_qr:
                openOrderType(true);
                break;
            case R.id.iv_search:
            case R.id.rl_search:
                popToHome();
                break;
            case R.id.btn_change_country:
                // hasCartItems is passed so the country dialog knows a cart exists; the chosen
                // validation goes to confirmCountryChange.
                CartDialogs.showCountrySelection(getActivity(), getString(R.string.welcome_to_hardees), getString(R.string.now_you_can_order_in_the_following_countries_using_this_app_please_select_the_country_where_you_want_to_place_the_order), getString(R.string.done), SessionManager.getInstance().getDataRepository().getAppConfig().getConfig().getContrySpecificValidation(), hasCartItems, false, false, true, false,
                        validation -> confirmCountryChange(validation));
                break;
        }
    }

    @Override
    public void onCtaListTapped(List<CtaAction> actions) {
        // A null or empty list does nothing; each action opens in list order.
        if (actions != null && actions.size() > 0) {
            for (CtaAction item : actions) {
                openGreatOffersCategory(new ActionTaskData(item.getType(), item.getId()),"");
                } }}


    public final void showCartDropDialog() {
        // The dialog only appears when the cart has items; only the positive button clears the
        // cart, and dismissing keeps it.
        if (cartItems != null && cartItems.size() > 0) {
            CartDialogs.showAlert(getActivity(), homeViewModel.getCartDropTittleReturn(), homeViewModel.getCartDropMessageReturn(), homeViewModel.getCartDropOkayButtonTxtReturn(), "", false, new CartDialogs.ConfirmListener() {
                @Override
                public void onNegativeBtnClick() {

                }

                @Override
                public void onPositiveBtnClick() {
                    homeViewModel.clearCart(true);
                }
            });
        }
    }



    public final void handleRedirection(Attributes att, boolean isProduct, List items) {
        // Only attributes whose type is exactly "REDIRECTION" navigate; null attributes, a null
        // type or any other type do nothing.
        if (att != null && att.getType() != null && att.getType().equals("REDIRECTION")) {
            homeNavigator.openAttributeAction(att.getAction());
        }
    }

    public final void openOrderType(boolean navigateToDelivery) {
        navigateByOrderType(navigateToDelivery);
    }

    /**
     * Null locations are ignored. If the selected country, upper-cased for lookup, has no geofence
     * polygon, nothing in the header changes and no store lookup starts.
     */
    public final void onLocationChanged2(Location location) {
        if (location == null)
            return;


        if (AppCommonUtils.getGeoFenceLatLngs(AppCommonUtils.findValidationByCountry(SessionManager.getInstance().getUserPreferences().getSelectedCountry().toUpperCase())) == null) {
            return;
        }
        boolean isInside = PolylineUtils.isInsideCountry(new LatLng(location.getLat(), location.getLng()), AppCommonUtils.getGeoFenceLatLngs(AppCommonUtils.findValidationByCountry(SessionManager.getInstance().getUserPreferences().getSelectedCountry().toUpperCase())), true);
        // With geofencing off, every location is treated as inside the country; the header then
        // shows "Change" and "Deliver to" and nearby stores are fetched.
        if (!PrefManager.getInstance().isGeoFenceEnabled() || isInside) {
            btnChangeLocation.setText(getString(R.string.change));
            llChangeButton.setBackgroundResource(R.drawable.bg_change);
            tvChangeText.setText(getString(R.string.change));
            tvChangeText.setTextColor(getResources().getColor(R.color.white));
            ivBlackWhiteArrow.setImageResource(R.drawable.ic_icon_down_arrow_white);
            tvDeliverTo.setText(getString(R.string.deliver_to).toUpperCase());
            tvTag.setText(null);
            fetchNearbyStores(location.getLat(), location.getLng(), "", 0, 0, false);
        }else {
            // This branch runs only with geofencing on and the point outside the selected
            // country's fence; a point matching no known country prompts for a manual choice,
            // otherwise the country found for the point is looked up.
            if (PrefManager.getInstance().isGeoFenceEnabled() && AppCommonUtils.findValidationByLocation(new LatLng(location.getLat(), location.getLng()))==null){
                showSelectLocationPrompt();
            }else {
                fetchCountryForCoordinates(location.getLat(), location.getLng(), AppCommonUtils.findValidationByLocation(new LatLng(location.getLat(), location.getLng())), true);
            }
        }
    }


    public final void showCartReviewDialog() {
        if (cartItems != null && cartItems.size() > 0) {
            CartDialogs.showCartReview(getActivity(), new CartDialogs.ConfirmListener() {
                @Override
                public void onNegativeBtnClick() {
                }

                @Override
                public void onPositiveBtnClick() {
                    // When checkout or cart is already in the full-menu container, the order is
                    // reset before the cart is reopened.
                    Fragment fragment = HardeesHomeFragment.this.getActivity().getSupportFragmentManager().findFragmentById(R.id.fl_full_menu_container);
                    if (fragment instanceof HardeesCheckOutFragment || fragment instanceof CartFragment) {
                        getHomeListener(HardeesHomeFragment.this).resetOrder();
                    }
                    if (getHomeListener(HardeesHomeFragment.this) != null)
                        getHomeListener(HardeesHomeFragment.this).openCart();
                }
            }, homeViewModel.getCartReviewTitleHome(), homeViewModel.getCartReviewMessageHome(), homeViewModel.getCartReviewOkayCTA(), homeViewModel.getCartReviewPositiveCTAHome());
        }
    }

    public final void openProductDetail(Event event) {
        // Events already marked handled are skipped so a re-delivered event does not open the
        // product page a second time.
        if (event == null || event.isAlreadyHandled())
            return;
        // getData() must hold a MenuItem2 or the cast throws; its product and typeId must be
        // non-null for the type check below.
        MenuItem2 item = (MenuItem2) event.getData();
        if (item == null)
            return;


        // Simple and configurable products are not opened from here
        if (item.getProduct().getTypeId().equalsIgnoreCase("simple") || item.getProduct().getTypeId().equalsIgnoreCase("configurable")) {
            return;
        }
        homeNavigator.openProductPage(item,"");
    }

    public final void showFailureResponse(FailureResponse event) {
        CartDialogs.handleFailure(event, getActivity(),
                (att, isProduct, carts) -> handleAttributesAction(att, isProduct, carts));
    }




    /**
     * Switches the header to its "Select location" state and clears the tag.
     */
    public void showSelectLocationPrompt() {
        tvTag.setText(null);
        btnChangeLocation.setText(AppResources.Companion.getInstance(App.getContext()).getString(R.string.select));
        llChangeButton.setBackgroundResource(R.drawable.bg_change);
        tvChangeText.setText(getString(R.string.select));
        tvChangeText.setTextColor(getResources().getColor(R.color.white));
        ivBlackWhiteArrow.setImageResource(R.drawable.ic_icon_down_arrow_white);
        tvDeliverTo.setText(AppResources.Companion.getInstance(App.getContext()).getString(R.string.select_location).toUpperCase());
        tvAdress.setText(AppResources.Companion.getInstance(App.getContext()).getString(R.string.get_accurate_pricing_and_menu_listing));
    }


    @Override
    public void onOverlayDismissed() {
        // The current pager page indexes into media, so media must have at least as many entries
        // as the pager shows. At appbar y of 0 the status bar follows the current background
        // media; otherwise it is white.
        if (vpBackground != null && homeWidgets2 != null && homeWidgets2.getJsonData().getMedia().size()>0) {
            if (appbar.getY() == 0) {
                applyMediumTheme(homeWidgets2.getJsonData().getMedia().get(vpBackground.getCurrentItem()));
            } else {
                ((ActivityLanguageHost) getActivity()).setStatusBarColor(getResources().getColor(R.color.white, null), false);
            }
        }
    }







    public void observeEventFor(String eventId) {
        // Registered with the fragment itself as owner rather than getViewLifecycleOwner(), unlike
        // most registrations in setupViewModelAndObservers.
        homeViewModel.getOrderInfoResult(eventId).j(this, event -> handleOrderStatusEvent(eventId, event));
    }














    public final void openMenuTab(int category) {
        homeNavigator.selectCategoryItem(category);
    }






    /**
     * The header count is always updated; the bottom-bar badge is updated only if a view tagged
     * "cart" exists and is hidden at zero.
     */
    public final void updateCartCount(int count) {
        tvCartCount.setText(String.valueOf(count));
        View parent1 = llBottomBar.findViewWithTag("cart");
        if (parent1 != null) {
            AppCompatTextView textView = parent1.findViewById(R.id.tvCartCount);
            textView.setText(String.valueOf(count));
            if (count > 0) {
                textView.setVisibility(View.VISIBLE);
            } else {
                textView.setVisibility(View.GONE);
            }
        }
        // The floating price bar and the bottom bar never show together: with count 3 and the
        // bottom bar visible, the badge reads "3" and the floating bar stays hidden.
        if (count > 0 && llBottomBar.getVisibility() == View.GONE) {
            llPriceFloating.setVisibility(View.VISIBLE);
            tvItem.setVisibility(View.VISIBLE);
        } else {
            llPriceFloating.setVisibility(View.GONE);
            tvItem.setVisibility(View.GONE);
        }
    }

    public void onCartEmpty() {
    }

    /**
     * A null count changes nothing, and the icon is only swapped while it is visible; zero or a
     * negative count uses the read icon, and the drawables are fallbacks for the remote URLs.
     */
    public final void updateNotificationIcon2(Integer unreadCount) {
        if (unreadCount != null) {
            int count = (int) unreadCount;
            if (ivNotiHome != null && ivNotiHome.getVisibility() == View.VISIBLE) {
                if (count <= 0)
                    loadIcon(ivNotiHome, homeViewModel.getReadNotificationIconURL(), R.drawable.ic_nc_home_read);
                else
                    loadIcon(ivNotiHome, homeViewModel.getUnreadNotificationIconURL(), R.drawable.ic_nc_home_unread);

                updateNotificationIcon(unreadCount);
            }
        }
    }

    /**
     * Tracking and the Firebase event flush happen before any navigation.
     */
    public final void onNotificationClicked() {
        EcommerceTracker.instance.trackNotificationCentre("home");
        EventServiceRegistry.Holder serviceHolder = EventServiceRegistry.instance;
        if (serviceHolder.getService() != null) {
            serviceHolder.getService().sendEvents(EventServiceType.FIREBASE);
        }
        // With loyalty on but the menu not ready, the category URL opens and the address book does
        // not; without loyalty the profile opens.
        if (homeViewModel.hasLoyaltyEnabled()) {
            if (!homeViewModel.isMenuReady()) {
                homeNavigator.openCategoryUrl(HardeesHomeFragment.class.getSimpleName());
                return;
            }
            homeNavigator.openAddressBook();
        } else
            homeNavigator.openProfile();
    }

    /**
     * Only stores with an address subtype update the checkout pickup address. If no checkout
     * fragment is found by tag, or it has another type, the resulting exception is caught and
     * logged.
     */
    public void onStoreSelected(Store store) {
        if (store != null && store.getAddressSubType() != null) {
            try {
                ((HardeesCheckOutFragment) getActivity().getSupportFragmentManager().findFragmentByTag(HardeesCheckOutFragment.class.getSimpleName())).setPickupAddress(homePresenter.getPickupAddress());
            } catch (Exception e) {
                AppLogger.log("TAG", "Error: " + e.getMessage());
            }
        }
    }

    /**
     * homeViewModel and bannerHelper are scoped to the activity, so other fragments of the same
     * activity get the same instances; homePresenter is scoped to this fragment only. The loyalty
     * and lottie view models are built directly with new, so every call creates fresh instances
     * held only by this fragment's fields.
     */
    public void setupViewModelAndObservers() {
        AccountViewModelFactory factory = new AccountViewModelFactory(new HomeViewModel2(SessionManager.getInstance()));
        // getActivity() must be non-null here, which holds when called from onViewCreated.
        homeViewModel = new ViewModelProvider(getActivity(), factory).get(HomeViewModel.class);
        homeViewModel.fireScreenEvent("Home");
        homeViewModel.captureCurrentScreen(getActivity(), HomeFragment.class.getSimpleName());
        bannerHelper = new ViewModelProvider(getActivity(), ViewModelFactoryProvider.getInstance().getAddressViewModelFactory()).get(AddressSelectionViewModel.class);

        loyaltyViewModel = new LoyaltyOnBoardingViewModel(new AuthUseCase(new LoyaltyOnBoardingRepositoryImpl(ApiManager.Instance.INSTANCE.getApiManagerInstance().getPelroliaService())));
        loyaltyConfigViewModel = new PelroliaConfigViewModel(new ConfigUseCase(new LoyaltyConfigRepositoryImpl(ApiManager.Instance.INSTANCE.getApiManagerInstance().getPelroliaService())));
        loyaltyMemberViewModel = new LoyaltyMemberViewModel(new LoyaltyMemberProfileUseCase(new LoyaltyMemberRepositoryImpl(ApiManager.Instance.INSTANCE.getApiManagerInstance().getPelroliaService())));

        CheckoutViewModelFactory factoryCheckout = new CheckoutViewModelFactory(new MenuRepository(SessionManager.getInstance()));
        homePresenter = new ViewModelProvider(this, factoryCheckout).get(MenuViewModel.class);

        homeViewModel.getPendingUrl().j(getViewLifecycleOwner(), this::resetLocationSelection);
        homeViewModel.broadcastMenu("Home");
        lottieViewModel = new LottieViewModel(new LottieUseCase(new LottieRepositoryImpl(ApiManager.Instance.INSTANCE.getApiManagerInstance().getPelroliaService())));


        homeViewModel.getRefreshEvent().j(getViewLifecycleOwner(), event -> observeTouchEvent(event));
        // Also registered with the fragment as owner, not the view lifecycle owner.
        homeViewModel.getConsentEvent().j(this, event -> observeToggle(event));
        homeViewModel.getHomeEventLive().j(getViewLifecycleOwner(), event -> observeCartEvent(event));
        homeViewModel.getMessageEvent().j(getViewLifecycleOwner(), event -> observeCountryEvent(event));
        homeViewModel.saveHomeLocation();
        homePresenter.getPriceEvents().j(getViewLifecycleOwner(), event -> observePriceEvent(event));
        homePresenter.getItemEvents().j(getViewLifecycleOwner(), event -> observeItemEvent(event));
        homePresenter.getOrderTypeEvents().j(getViewLifecycleOwner(), orderType -> observeOrderType(orderType));
        homeViewModel.getActionEvent().j(getViewLifecycleOwner(), event -> handleCartAction(event));
        homeViewModel.getAddressLive().j(getViewLifecycleOwner(), address -> updateDeliveryAddress(address));
        homeViewModel.getStoreLive().j(getViewLifecycleOwner(), store -> updateCurrentStore(store));
        homeViewModel.getConfirmedAddress().j(getViewLifecycleOwner(), address -> updatePickupAddress(address));
        homeViewModel.getFailureResponseLiveData().j(getViewLifecycleOwner(), event -> observeHomeFailure(event));
        homePresenter.getFailureResponseLiveData().j(getViewLifecycleOwner(), event -> observeMenuFailure(event));
        homeViewModel.getLocationLive().j(getViewLifecycleOwner(), event -> onLocationChanged2(event));
        homeViewModel.loadProfiles().j(getViewLifecycleOwner(), event -> onUserModelsLoaded(event));
        bannerHelper.getIntentLiveData().j(getViewLifecycleOwner(), event -> handleDeepLinkEvent(event));
        observeUserProfileUpdates();
        SessionManager.getInstance().getDataRepository().getCartItems().j(getViewLifecycleOwner(), event -> setCartItems(event));
    }

    public final void trackRedeemNowViewed() {
        if (loyaltyViewModel != null) {
            // Email and phone are pushed together, and only when both are non-null.
            if (SessionManager.getInstance().getUserPreferences().getEmail() != null && SessionManager.getInstance().getUserPreferences().getPhone() != null) {
                LoyaltyTreasureDataManager.INSTANCE.setLoyaltyMailId(SessionManager.getInstance().getUserPreferences().getEmail());
                LoyaltyTreasureDataManager.INSTANCE.setLoyaltyPhone(SessionManager.getInstance().getUserPreferences().getPhone());
            }
            // The comparison is strict: with a threshold of 100, exactly 100 points reports "View
            // Rewards" and 101 reports "Redeem Now".
            if (loyaltyViewModel.redemptionThreshold() < loyaltyViewModel.getPelroliaRewardsPoints()) {
                loyaltyViewModel.fireKFcEntryPointViewed("AppHomePage", "RedeemNow", loyaltyViewModel.getPelroliaRewardsPoints());
                loyaltyViewModel.fireLoyaltyWidgetShown("Redeem Now");
            } else {
                loyaltyViewModel.fireKFcEntryPointViewed("AppHomePage", "ViewRewards", loyaltyViewModel.getPelroliaRewardsPoints());
                loyaltyViewModel.fireLoyaltyWidgetShown("View Rewards");
            }
        }
    }






    /**
     * Only the banner is refreshed; before the adapter exists this does nothing.
     */
    public final void refreshMenu(Boolean isEnabled) {
        if (homeAdapter != null) {
            homeAdapter.notifyBannerChanged();
        }
    }

    /**
     * getPickupScreenType must not return null, since switching on a null String throws
     * NullPointerException; unknown values open nothing.
     */
    public final void navigateByOrderType(boolean navigateToDelivery) {
        String pickupOrderType = homeViewModel.getPickupScreenType();
        switch (pickupOrderType) {
            case "STORE":
                homeNavigator.openStore(true);
                break;
            case "DRIVETHRU":
                homeNavigator.openDriveThru(true);
                break;
            case "CARHOP":
                homeNavigator.openCarhop(true);
                break;
            case "DINEIN":
                homeNavigator.openDineIn(true);
                break;
            default:
                break;
        }
    }

    /**
     * Only records the flag; nothing is refreshed here.
     */
    public void setRefreshPending(boolean isDeliverySelected) {
        this.isDeliverySelected = isDeliverySelected;
    }
}
