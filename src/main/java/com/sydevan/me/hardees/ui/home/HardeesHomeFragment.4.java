package com.sydevan.me.hardees.ui.home;

import android.animation.ArgbEvaluator;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import com.sydevan.me.App;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.hardees.ui.home.sidemenu.HardeesSideMenuFragment;
import com.sydevan.me.ui.adapter.HomeImageSliderAdapter;
import com.sydevan.me.ui.bottomsheets.BottomSheetFutureOrderPrompt;
import com.sydevan.me.ui.home.HomeFragment;
import com.sydevan.me.ui.home.HomeWidgetsAdapter;
import com.sydevan.me.ui.home.menu.cart.CartFragment;
import com.sydevan.me.ui.home.menu.checkout.CheckOutFragment;
import com.sydevan.me.ui.rescheduleorder.RescheduleOrderSlotSelectorBottomSheet;
import com.sydevan.me.util.AppConstants;
import com.google.android.material.appbar.AppBarLayout;
import com.pelrolia.sdk.common.base_response.PelroliaFailureResponse;
import com.pelrolia.sdk.domain.model.member.response.member.LoyaltyMemberDetailModel;
import com.pelrolia.sdk.presentation.common.LoyaltyProgressLoader;
import com.pelrolia.sdk.presentation.common.callback.loyaltyFailureDialogListener;
import com.pelrolia.sdk.presentation.common.utils.LoyaltyDialogUtils;
import com.pelrolia.sdk.presentation.onboarding.LoyaltyOnBoardingViewModel;
import com.torlevex.api.db.entity.cart.CartTable;
import com.torlevex.api.db.entity.home.HomeWidgets;
import com.torlevex.api.model.address.Services;
import com.torlevex.api.model.address.Store;
import com.torlevex.api.model.base.Attributes;
import com.torlevex.api.model.base.Event;
import com.torlevex.api.model.base.FailureResponse;
import com.torlevex.api.model.checkoutapi.OrderInfo;
import com.torlevex.api.model.config.CountrySpecificValidation;
import com.torlevex.api.model.homeresponse.HomeJsonData;
import com.torlevex.api.model.homeresponse.Medium;
import com.torlevex.api.model.onboarding.UserModel;
import com.torlevex.api.model.order.OrderHistoryList;
import com.torlevex.qr.model.DeepLinkPickupData;
import com.qtr.hardeesburger.fastfood.R;
import java.util.List;
import java.util.Timer;
import t.tc.mtm.slky.cegcp.dialogs.ActivityLanguageHost;
import t.tc.mtm.slky.cegcp.dialogs.AddressSelectionViewModel;
import t.tc.mtm.slky.cegcp.dialogs.CartDialogs;
import app.core.common.shared.support.dialogs.ColorResolver;
import t.tc.mtm.slky.cegcp.dialogs.EcommerceTracker;
import t.tc.mtm.slky.cegcp.dialogs.HomeActionListener;
import t.tc.mtm.slky.cegcp.dialogs.HomeAdapterHolder;
import t.tc.mtm.slky.cegcp.dialogs.HomeDataListener;
import t.tc.mtm.slky.cegcp.dialogs.HomeLocationListener;
import t.tc.mtm.slky.cegcp.dialogs.HomeViewModel;
import t.tc.mtm.slky.cegcp.dialogs.HomeViewModelBase;
import t.tc.mtm.slky.cegcp.dialogs.InboxManager;
import app.core.common.shared.support.dialogs.InboxViewModelFactory;
import t.tc.mtm.slky.cegcp.dialogs.MenuItem2;
import app.core.common.shared.support.dialogs.MenuState;
import t.tc.mtm.slky.cegcp.dialogs.MenuViewModel;
import app.core.common.shared.support.dialogs.MutableLiveData2;
import t.tc.mtm.slky.cegcp.dialogs.ProductTextUtils;
import t.tc.mtm.slky.cegcp.dialogs.ResourceProvider;
import t.tc.mtm.slky.cegcp.dialogs.SessionManager;

public class HardeesHomeFragment extends HardeesSideMenuFragment implements HomeLocationListener, HomeWidgetsAdapter.HomeAdapterListener, HomeActionListener, HomeDataListener {

    public DeepLinkPickupData deepLinkPickupData;
    public LoyaltyOnBoardingViewModel loyaltyViewModel;
    public BottomSheetFutureOrderPrompt futureOrderPrompt;
    public RescheduleOrderSlotSelectorBottomSheet rescheduleSheet;
    public LinearLayoutManager layoutManager;
    public MenuViewModel homePresenter;
    @BindView(R.id.btn_retry)
    AppCompatButton btnRetry;
    @BindView(R.id.cl_promo)
    ConstraintLayout clPromo;
    public Medium currentMedium;
    public FailureResponse failureResponse;
    public int linkType;
    public int categoryId;
    public int productId;
    @BindView(R.id.iv_menu)
    ImageView ivMenu;
    public Timer sliderTimer;
    public HomeFragment.HomeNavigator homeNavigator;
    @BindView(R.id.rl_no_internet_error)
    RelativeLayout rlNoInternetError;
    public Handler handler;
    public AddressSelectionViewModel bannerHelper;
    public Runnable refreshTask;
    public List<CartTable> cartItems;
    @BindView(R.id.vp_background)
    ViewPager2 vpBackground;
    public HomeViewModel homeViewModel;
    public HomeViewModelBase bottomSheetHelper;
    public HomeWidgetsAdapter homeAdapter;
    public HomeAdapterHolder adapterHolder;
    public HomeWidgets homeWidgets2;
    public volatile boolean busy;
    public HomeImageSliderAdapter imageSliderAdapter;
    public List<MenuItem2> menuCategories;
    public boolean addressChanged;
    public int autoScrollPage;
    public MutableLiveData2<Event<List<MenuItem2>>> menuLiveData;
    public boolean hasPendingOrder;
    public boolean hasPendingCartReview;
    public Boolean addressConfirmed;
    public long lastUpdateTime;

    public final void onUserModelsLoaded(List<UserModel> userModels) {
        // A null list is ignored. A non-null list must hold at least one element, since get(0) is
        // read without a size check.
        if (userModels != null) {
            onUsersLoaded();

            if (userModels.get(0) != null) {
                // The second argument is true only when the user's guest flag is 0.
                applyUserModel(userModels.get(0), userModels.get(0).getIsGuest() == 0);
            }
        }
    }

    /*
     * Clear cart on store change validation failed.
     * Cart is cleared and fetch menu for new store.
     * */
    public final void confirmCartDropForDeepLink(AppConstants.DeepLinkStoreType storeType, boolean resetMenu, DeepLinkPickupData pDeepLinkPickupData, Store pStore, String storeId, boolean keepCoupon) {
        CartDialogs.showMinimumAmountDialog(getActivity(), homeViewModel.getLocChangeCartDropTittle(), homeViewModel.getLocChangeCartDropMessage(), homeViewModel.getCartDropYesButtonTxt(), homeViewModel.getCartDropNoButtonTxt(), true, new CartDialogs.ConfirmListener() {
            @Override
            public void onNegativeBtnClick() {
                // Declining leaves the cart and the current store unchanged.
                switch (storeType) {
                    case FOR_STORE:
                    case FOR_CARHOP:
                    case FOR_DININ:
                    case FOR_DRIVE_THRU:
                        break;
                }
            }

            @Override
            public void onPositiveBtnClick() {
                // Only the four store-based types act on confirmation. The cart is cleared and the
                // temp menu saved for the new store before the store is selected and the menu is
                // reloaded by the store's menu ids.
                switch (storeType) {
                    case FOR_STORE:
                    case FOR_CARHOP:
                    case FOR_DININ:
                    case FOR_DRIVE_THRU:
                        HardeesHomeFragment.this.homeViewModel.clearCart(true);
                        HardeesHomeFragment.this.homeViewModel.saveMenuTempMenu(pStore);
                        HardeesHomeFragment.handleDeepLinkStoreSelection(HardeesHomeFragment.this, resetMenu, pDeepLinkPickupData, pStore, storeId, keepCoupon);
                        HardeesHomeFragment.getHomeListener(HardeesHomeFragment.this).updateMenu(AppConstants.UpdateMenuType.MENUID, pStore.getMenuId(), pStore.getMenuTempId());
                        break;
                    default:
                        break;
                }
            }
        });
    }

    public void stopSliderTimer() {
        // A cancelled Timer cannot be scheduled again, so restarting the slider needs a new Timer.
        // The handler and task are dropped with it.
        Timer timer = this.sliderTimer;
        if (timer != null) {
            timer.cancel();
        }
        handler = null;
        refreshTask = null;
    }

    public void hideMenuProgressIfLoaded() {
        // The menu state value may be null and isLoaded is a Boolean that may be null. Both are
        // checked before unboxing.
        if (SessionManager.getInstance().getMenuState().f() != null
                && ((MenuState) SessionManager.getInstance().getMenuState().f()).isLoaded() != null
                && ((MenuState) SessionManager.getInstance().getMenuState().f()).isLoaded()) {
            hideMenuProgressDialog();
        }
    }

    /*
     *
     *  Deep link handling
     */
    public final void handleDeepLinkIntent(Event<Intent> event) {
        Intent intent = event.getData();
        if (intent == null) return;

        linkType = intent.getIntExtra("linkType", -1);

        // Link type 14 carries store pickup data. Every other type reads category, product and
        // coupon extras instead. A missing "linkType" extra yields -1, which matches no case in
        // navigateByLinkType.
        if (linkType == 14) {
            String storeId = intent.getStringExtra("storeId");
            String submenuId = intent.getStringExtra("submenuId");
            boolean isStoreScan = true;

            // isStoreScan stays true only when "storeId" is present. Otherwise the store number is
            // taken from "sdmStoreNo", then from the "sdmStoreno" spelling.
            if (ProductTextUtils.isBlank(storeId)) {
                isStoreScan = false;
                storeId = intent.getStringExtra("sdmStoreNo");

                if (ProductTextUtils.isBlank(storeId)) {
                    storeId = intent.getStringExtra("sdmStoreno");
                }
            }

            this.deepLinkPickupData = new DeepLinkPickupData(
                    intent.getStringExtra("type"),
                    intent.getStringExtra("countryId"),
                    storeId,
                    intent.getStringExtra("autoApplyCoupon"),
                    intent.getStringExtra("extraDetails"),
                    isStoreScan,
                    submenuId != null ? submenuId : "",
                    intent.getStringExtra("UXType")
            );
        } else {
            // Category and product ids are overwritten only when their extras are present, so
            // values from an earlier link stay in the fields otherwise.
            if (intent.hasExtra("category_id")) {
                categoryId = intent.getIntExtra("category_id", 0);
            }
            if (intent.hasExtra("product_id")) {
                productId = intent.getIntExtra("product_id", 0);
            }

            // A coupon is applied only for link types 4, 9 and 18. A blank coupon value is sent as
            // an empty string.
            if ((linkType == 4 || linkType == 9 || linkType == 18) && intent.hasExtra("autoApplyCoupon")) {
                String couponCode = intent.getStringExtra("autoApplyCoupon");
                if (!ProductTextUtils.isBlank(couponCode)) {
                    homeNavigator.applyCoupon(couponCode);
                } else {
                    homeNavigator.applyCoupon("");
                }
            }
        }

        // This runs for every link type once the intent is parsed, with reset true.
        navigateByLinkType(true);
    }

    public final void handleFailureResponse(String selectedLocationName, FailureResponse failureResponse) {
        // Nothing is shown once the activity is gone or finishing.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        // The failure is shown only while this fragment holds the full-menu container, a location
        // name is set, and the promo view is hidden.
        if (getActivity().getSupportFragmentManager().findFragmentById(R.id.fl_full_menu_container) instanceof HardeesHomeFragment && !ProductTextUtils.isBlank(selectedLocationName) && clPromo.getVisibility() != View.VISIBLE && failureResponse != null) {
            showFailureResponse(failureResponse);
        }
    }

    public final void applyCountryValidation(CountrySpecificValidation validation) {
        if (validation != null) {
            showProgressDialog();
            // The progress dialog is shown before the switch request. The result observer is tied
            // to the view lifecycle.
            homeViewModel.switchCountry(validation.getCountry()).j(getViewLifecycleOwner(), userModel -> {
                onCountrySwitched(validation, userModel);
            });
        } else if (rlNoInternetError != null && rlNoInternetError.getVisibility() == View.VISIBLE) {
            btnRetry.performClick();
        }
    }

    public final void initViewModels() {
        bottomSheetHelper = new ViewModelProvider(getActivity(), new InboxViewModelFactory(new InboxManager(App.getCleverTapInstance()))).get(HomeViewModelBase.class);
        adapterHolder = new HomeAdapterHolder();
    }

    public final void handleDeepLinkEvent(Event<Intent> event) {
        // Events already handled are dropped. Otherwise handling runs 200 ms later on a Handler
        // built with no arguments, so the calling thread must have a Looper.
        if (event == null || event.isAlreadyHandled()) return;

        new Handler().postDelayed(() -> handleDeepLinkIntent(event), 200);
    }

    public final void showConfirmationDialog(String addressName, boolean isNoLocation) {
        if (rlNoInternetError.getVisibility() == View.GONE && getActivity().getSupportFragmentManager().findFragmentById(R.id.fl_full_menu_container) instanceof HardeesHomeFragment && !ProductTextUtils.isBlank(addressName) && clPromo.getVisibility() != View.VISIBLE) {
            addressChanged = false;
            CartDialogs.showLocationConfirmation(getActivity(), new CartDialogs.ConfirmListener() {
                @Override
                public void onNegativeBtnClick() {
                    HardeesHomeFragment.getHomeListener(HardeesHomeFragment.this).cancelCountryChange();
                }

                @Override
                public void onPositiveBtnClick() {
                    HardeesHomeFragment.getHomeListener(HardeesHomeFragment.this).openMenuCategories();
                }
            }, addressName);
        }
    }

    /*
     * Country switch:
     * If cart is empty then directly switch.
     * If cart contains items then show change country popup.
     */
    public final void confirmCountryChange(CountrySpecificValidation validation) {
        // A null or empty cart switches country at once. Otherwise the user must confirm, and
        // declining does nothing.
        if (cartItems == null || cartItems.size() == 0) {
            addressConfirmed = true;
            applyCountryValidation(validation);
            return;
        }
        CartDialogs.showMinimumAmountDialog(getActivity(), getString(R.string.change_country), getString(R.string.change_country_confirmation), getString(R.string.confirm), getString(R.string.no), true, new CartDialogs.ConfirmListener() {
            @Override
            public void onNegativeBtnClick() {

            }

            @Override
            public void onPositiveBtnClick() {
                HardeesHomeFragment.onCountryChangeConfirmed(HardeesHomeFragment.this, validation);
            }
        });
    }

    public boolean isPromoVisible() {
        return clPromo.getVisibility() == View.VISIBLE;
    }

    public final void setCartItems(List<CartTable> itemList) {
        this.cartItems = itemList;
    }

    @Override
    public void onViewStateChanged(boolean pInternetActive, int pDimmedPx) {
    }

    public final void refreshCurrentFragment(DeepLinkPickupData pDeepLinkPickupData) {
        if (getActivity() == null) return;

        Fragment currentFragment = getActivity().getSupportFragmentManager().findFragmentById(R.id.fl_full_menu_container);
        if (currentFragment instanceof CartFragment) {
            ((CartFragment) currentFragment).refreshCart();
        } else if (currentFragment instanceof CheckOutFragment) {
            CheckOutFragment checkoutFragment = (CheckOutFragment) currentFragment;
            // The flag is set before checkout restarts, so the restarted checkout sees it.
            checkoutFragment.awaitingFreeItems = true;
            checkoutFragment.startCheckout();
        }
    }

    /**
     * Returns whether the store offers the given service type; unknown types count as available.
     */
    public final boolean isServiceAvailable(String serviceType, Services services) {
        if (services != null) {
            // When services is non-null, serviceType must be non-null, because a switch on a null
            // String throws.
            switch (serviceType) {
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
        }
        return true;
    }

    public final void refreshHomeWidgets() {
        if (bottomSheetHelper != null && adapterHolder != null) {
            bottomSheetHelper.e(adapterHolder.c(30));
        }
    }

    public final void showFutureOrderPrompt(OrderInfo orderInfo) {
        // A new prompt is built only when none exists or the previous one is neither added nor
        // visible, so repeated calls do not stack prompts.
        if (futureOrderPrompt == null || (!futureOrderPrompt.isVisible() && !futureOrderPrompt.isAdded())) {
            futureOrderPrompt = BottomSheetFutureOrderPrompt.Companion.newInstance(orderInfo.getId(), orderInfo.getBsp().getAdvanceOrderRescheduleCount(), orderInfo.getAdvanceTime(), new BottomSheetFutureOrderPrompt.Listener() {
                @Override
                public void onDismiss() {
                    // No operation needed
                }

                @Override
                public void onTrackOrder() {
                    HardeesHomeFragment.getHomeListener(HardeesHomeFragment.this).openDeepLink(orderInfo.getId(), false, false);
                }

                @Override
                public void onViewDetails() {
                    HardeesHomeFragment.handleOrderInfo(HardeesHomeFragment.this, orderInfo);
                }

                @Override
                public void onReschedule() {
                    // A blank order id refreshes order status instead of opening the slot
                    // selector.
                    if (!ProductTextUtils.isBlank(orderInfo.getId())) {
                        HardeesHomeFragment.handleOrderUpdate(HardeesHomeFragment.this, orderInfo.getAdvanceTime(), orderInfo.getId(), orderInfo.getStore().getStoreId());
                    } else {
                        HardeesHomeFragment.refreshOrderStatus(HardeesHomeFragment.this);
                    }
                }
            });
            futureOrderPrompt.show(getChildFragmentManager(), futureOrderPrompt.getTag());
        }
    }

    /**
     * Navigates to the screen that matches the current deep link type.
     */
    public void navigateByLinkType(boolean reset) {
        switch (linkType) {
            case 2:
                homeNavigator.selectCategoryItem(categoryId);
                break;
            case 3:
                homeNavigator.openCategoryProduct(categoryId, productId);
                break;
            case 4:
                homeNavigator.openCart();
                break;
            case 5:
                observeLocationEvent();
                break;
            case 6:
                homeNavigator.openStoreList();
                break;
            case 7:
                homeNavigator.openLoyalty();
                break;
            case 8:
                homeNavigator.openOffers(true, 0, 0);
                break;
            case 9:
                CartDialogs.showOfferApplied(getActivity());
                break;
            case 11:
                handleReset();
                break;
            case 12:
                homeNavigator.openProductById(categoryId, productId);
                break;
            case 13:
                // Link type 13 reads its pickup data from the fragment arguments, not from the
                // intent, and does nothing without "deepLinkData".
                if (getArguments() != null && getArguments().containsKey("deepLinkData")) {
                    deepLinkPickupData = getArguments().getParcelable("deepLinkData");

                    processDeepLink(true, false);
                }
                break;
            case 14:
                processDeepLink(false, true);
                break;
            case 18:
                CartDialogs.showOfferApplied(getActivity());
                break;
            case 21:
                if (getArguments() != null) {
                    String orderId = getArguments().getString("orderid");
                    if (!ProductTextUtils.isBlank(orderId))
                        observeEventFor(orderId);
                }
                break;
            default:
                break;
        }

        // Order type is reset for every link type except 14, and only when reset is true and
        // homeNavigator is set.
        if (linkType != 14 && reset && homeNavigator != null) {
            homeNavigator.onOrderTypeReset();
        }
        // The first-launch flag is cleared on every call, whatever the link type, including
        // unmatched ones.
        PrefManager.getInstance().setAppFirstTimeLaunch(false);
    }

    public final void onAppBarOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        if (getActivity() != null && getActivity().getSupportFragmentManager().findFragmentById(R.id.fl_full_menu_container) instanceof HomeFragment) {

            int totalScrollRange = appBarLayout.getTotalScrollRange();
            // Fraction of the app bar still expanded: 1 when fully open, 0 when fully collapsed.
            // With a total range of 200 and an offset of -50 it gives 1 - 50/200 = 0.75.
            float percentage = 1 - (float) Math.abs(verticalOffset) / totalScrollRange;
            ArgbEvaluator evaluator = new ArgbEvaluator();
            // The icon color runs from white at 1 (expanded) to black at 0 (collapsed), because
            // the evaluator returns the start color at fraction 0 and the end color at fraction 1.
            int menuIconColor = (int) evaluator.evaluate(percentage, ColorResolver.getColor(getContext(), R.color.black), ColorResolver.getColor(getContext(), R.color.white));
            ivMenu.setColorFilter(menuIconColor);
            // Above 0.6 the status bar follows the theme of the visible background page. At 0.6 or
            // below it is forced to white.
            if (percentage > 0.6) {
                if (vpBackground != null) {
                    // Both size checks keep get(currentItem) inside the media list. With no media,
                    // or a page index past the end, the theme is left unchanged.
                    if (homeWidgets2 != null && homeWidgets2.getHomeJsonData().getMedia().size() > 0 && homeWidgets2.getHomeJsonData().getMedia().size() > vpBackground.getCurrentItem())
                        applyMediumTheme((Medium) homeWidgets2.getHomeJsonData().getMedia().get(vpBackground.getCurrentItem()));
                }
            } else {
                ((ActivityLanguageHost) getActivity()).setStatusBarColor(ResourceProvider.Companion.getInstance(App.getContext()).getColor(R.color.white), false);
            }
            // Once the bar fully collapses, the slider timer stops and a flag is set. The flag
            // makes the next full expansion advance the background pager once.
            if (percentage == 0) {
                // App bar is completely collapsed
                stopSliderTimer();
                hasPendingCartReview = true;
            } else if (percentage == 1) {
                if (hasPendingCartReview) {
                    hasPendingCartReview = false;
                    // The post-increment shows the page at the current counter value, then moves
                    // the counter on. A counter of 2 shows page 2 and leaves 3.
                    vpBackground.setCurrentItem(autoScrollPage++);
                }
            }
        }
    }

    public final void handleAttributeAction(Attributes attributes, boolean optMenuCards, List attributeList) {
        if (attributes.getType().equalsIgnoreCase("REDIRECTION")) {
            if (homeNavigator != null) {
                homeNavigator.openLink(attributes.getAction());
            }
        } else if (attributes.getType().equalsIgnoreCase("CLEVER_TAP")
                && attributes.getAction().equalsIgnoreCase("clevertap-notify-me")) {
            homeViewModel.notifyMe();
        }
    }

    public final void showRescheduleSlotSelector(OrderInfo orderInfo) {
        if (orderInfo == null || orderInfo.getStore() == null) {
            return;
        }
        // The selector is not reopened while a previous one is added or visible.
        if (rescheduleSheet != null && (rescheduleSheet.isAdded() || rescheduleSheet.isVisible())) {
            return;
        }
        rescheduleSheet = RescheduleOrderSlotSelectorBottomSheet.Companion.newInstance(orderInfo.getId(), true, new RescheduleOrderSlotSelectorBottomSheet.SlotSelectionListener() {
            @Override
            public void onDismiss() {
            }

            @Override
            public void onSlotSelected(String selectedSlotId) {
                // Slots picked after the fragment detaches, or blank slot ids, are ignored.
                if (getContext() == null) {
                    return;
                }
                if (ProductTextUtils.isBlank(selectedSlotId)) {
                    return;
                }

                HardeesHomeFragment.rescheduleOrder(HardeesHomeFragment.this, selectedSlotId, orderInfo);
            }

            @Override
            public void onCancel() {
                HardeesHomeFragment.triggerHomeRefresh(HardeesHomeFragment.this);
                if (!ProductTextUtils.isBlank(orderInfo.getId())) {
                    HardeesHomeFragment.openRescheduledOrder(HardeesHomeFragment.this, orderInfo.getId());
                }
            }
        });
        rescheduleSheet.show(getChildFragmentManager(), rescheduleSheet.getTag());
        // The future-order prompt is dismissed only after the selector is shown.
        dismissFutureOrderPrompt();
    }

    public void observeEventLiveData() {
        homeViewModel.getToastEvent().j(getViewLifecycleOwner(), this::handleToastEvent);
    }

    public final void handleRescheduleResult(OrderInfo orderInfo, Event result) {
        // The sheet and progress dialog close before the event check, so they close even for null
        // or already-handled results.
        dismissRescheduleSheet();
        hideProgressDialog();
        if (result == null || result.isAlreadyHandled()) {
            return;
        }
        com.torlevex.api.model.base.Result response = (com.torlevex.api.model.base.Result) result.getData();

        // Success opens the order. Any other outcome, including a null payload, offers the store's
        // phone number.
        if (response != null && response.isSuccessful()) {
            homeNavigator.openDeepLink(orderInfo.getId(), false, false);
        } else {
            showContactStoreDialog(orderInfo.getStore().getPhone1());
        }
    }

    public final void onLoyaltyFailure(com.pelrolia.sdk.common.base_response.Event event) {
        if (event != null && !event.isAlreadyHandled()
                && ((PelroliaFailureResponse) event.peekContent()).getAPI_TYPE() == 100) {
            LoyaltyProgressLoader.INSTANCE.hideProgressDialog(getActivity());
            showLoyaltyFailureDialog(getString(com.pelrolia.sdk.R.string.oops), ((PelroliaFailureResponse) event.getData()).getMessage(), "",
                    getString(R.string.okay), false, false, false);
        }
    }

    public final void showLoyaltyFailureDialog(String title, String message, String termsText, String buttonText, boolean showTermsLink, boolean showCrossButton, boolean openMenuOnConfirm) {
        LoyaltyDialogUtils.INSTANCE.showFailureDialog(getActivity(), title, message, termsText, buttonText, showCrossButton, showTermsLink,
                new loyaltyFailureDialogListener() {
            @Override
            public void crossButtonClicked() {}

            @Override
            public void positiveButtonClicked() {
                if (openMenuOnConfirm) {
                    HardeesHomeFragment.getHomeListener(HardeesHomeFragment.this).openMenuCategories();
                }
            }

            @Override
            public void termsConditionClicked() {
                HardeesHomeFragment.getHomeListener(HardeesHomeFragment.this).termsConditionClicked();
            }
        });
    }

    @Override
    public void onMediumOpened(Medium medium, HomeJsonData l) {
        homeViewModel.handleTitleAction(medium, l);

        EcommerceTracker.instance.trackExploreMenu(medium, l);
    }

    public void releaseSliderResources() {
        if (imageSliderAdapter != null) {
            imageSliderAdapter.release();
        }
        if (homeAdapter != null) {
            homeAdapter.release();
        }
    }

    public final void onMemberDetailLoaded(LoyaltyMemberDetailModel member) {
        launchLoyalty(0, false);
    }

    public final void onLocationDenied(View view) {
        // The address-changed flag is cleared before the home state refreshes.
        addressChanged = false;
        refreshHomeState();
        homeViewModel.onHeroBannerClick(currentMedium);
    }

    public final void loadLoyaltyData(int loyaltyFlow, boolean directToFAQ) {
        launchLoyalty(loyaltyFlow, directToFAQ);
        loyaltyViewModel.getFailureLiveData().j(this, this::onLoyaltyFailure);
    }

    @Override
    public void onOrderHistoryClick(OrderHistoryList orderHistory) {
        if (orderHistory != null && orderHistory.getStatus() != null) {
            homeViewModel.trackOrderClick("HomePage", orderHistory.getId());
            homeNavigator.openOrderDetail(orderHistory, orderHistory.getStatus());
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_home;
    }

    public void fetchStoresForLocation(double longitude, double latitude, String selectedLocationName, int orderType, int storeType, boolean refresh) {
        showProgressDialog();
        // The progress dialog is shown before the store request. The result is observed on the
        // view lifecycle and passed on with the requested location and order type.
        homeViewModel.getStoresByLocation(longitude, latitude, orderType, storeType, refresh).j(getViewLifecycleOwner(), result -> onLocationResult(selectedLocationName, longitude, latitude, orderType, result));
    }
}
