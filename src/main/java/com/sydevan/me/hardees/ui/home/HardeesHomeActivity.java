/*
 * Hosts the home flow's screens in fl_full_menu_container and acts as the navigator that hosted
 * fragments call back into. Most open/show methods build a fragment or an intent and hand it to
 * base-class helpers such as addFragment, replaceFragment or setRootFragment. Incoming intents are
 * sorted in onNewIntent and handleDeepLink: rider tracking redirects come first, then reorder,
 * then a source flag, then custom-scheme links that are gated on the stored country; most links
 * end in openHomeTab or showHomeWithBundle, which put a new home fragment at the root. Onboarding,
 * payment and video activities report back through onActivityResult by request code, and
 * notification-centre logins report through the launcher registered in onCreate. Shared flags
 * connect these calls: resumed gates clearBackStack, homeViewModel.loaded decides whether a coupon
 * result reopens home, and homeRedirectPending and orderRedirectPending decide what
 * handlePendingRedirect does after each back navigation.
 */
package com.sydevan.me.hardees.ui.home;

import android.app.FragmentManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.location.Location;
import android.net.Uri;

import app.client.mobile.shared.common.dialogs.IAppInboxHost;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.sydevan.me.App;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.hardees.ui.home.location.addlocation.HardeesDeliveryPickupFragment;
import com.sydevan.me.hardees.ui.home.location.addlocation.HardeesLocationFragment;
import com.sydevan.me.hardees.ui.home.location.savedaddress.HardeesSavedAddressFragment;
import com.sydevan.me.hardees.ui.home.luckydraw.HardeesLuckyDrawFragment;
import com.sydevan.me.hardees.ui.home.menu.checkout.HardeesCheckOutFragment;
import com.sydevan.me.hardees.ui.home.menu.track_order.HardeesTrackOrderStatusFragment;
import com.sydevan.me.hardees.ui.home.profile.myaddresses.HardeesMyAddressesFragment;
import com.sydevan.me.hardees.ui.home.profile.orders.orderdetails.HardeesOrderDetailsFragment;
import com.sydevan.me.hardees.ui.home.sidemenu.HardeesSideMenuFragment;
import com.sydevan.me.hardees.ui.onboarding.HardeesOnBoardingActivity;
import com.sydevan.me.hardees.ui.onboarding.onboarding.HardeesOnBoardingFragment;
import com.sydevan.me.hardees.ui.home.profile.HardeesProfileFragment;
import com.sydevan.me.hardees.ui.onboarding.profilecreation.HardeesCreateProfileFragment;
import com.sydevan.me.hardees.ui.onboarding.splash.HardeesSplashActivity;
import com.sydevan.me.ui.custonviews.MegaMenuBottomSheet;
import com.sydevan.me.ui.home.HomeActivity;
import com.sydevan.me.ui.home.HomeFragment;
import com.sydevan.me.ui.home.StaticPageFragment;
import com.sydevan.me.ui.home.contactless.ContactLessWebFrament;
import com.sydevan.me.ui.home.faq.FAQCategoriesFragment;
import com.sydevan.me.ui.home.location.dinein.DineInFragment;
import com.sydevan.me.ui.home.location.savedaddress.SavedAddressFragment;
import com.sydevan.me.ui.home.menu.cart.CartFragment;
import com.sydevan.me.ui.home.menu.cart.EditCartFragment;
import com.sydevan.me.ui.home.menu.cart.PromoCodeDetailBottomSheet;
import com.sydevan.me.ui.home.menu.checkout.CheckOutFragment;
import com.sydevan.me.ui.home.menu.menu.MenuFragment;
import com.sydevan.me.ui.home.profile.ProfileFragment;
import com.sydevan.me.ui.home.profile.addnumber.AddNumberFragment;
import com.sydevan.me.ui.home.profile.myaddresses.MyAddressesFragment;
import com.sydevan.me.ui.home.profile.orders.favoriteorders.FavoriteOrdersFragment;
import com.sydevan.me.ui.home.profile.orders.orderdetails.OrderDetailsFragment;
import com.sydevan.me.ui.home.profile.orders.orderhistory.OrderHistoryFragment;
import com.sydevan.me.ui.home.profile.savedcards.SavedCardsFragment;
import com.sydevan.me.ui.home.sidemenu.SideMenuBaseFragment;
import com.sydevan.me.ui.orderstatus.OrderStatusFragment;
import com.sydevan.me.ui.onboarding.otp.OTPVerificationFragment;
import com.sydevan.me.ui.search.SearchItemFragment;
import com.sydevan.me.ui.user_feedback.ui.UserFeedbackFragment;
import com.sydevan.me.ui.video.VideoActivity;
import com.sydevan.me.ui.webview.WebviewActivity;
import com.sydevan.me.util.AppCommonUtils;
import com.sydevan.me.util.AppConstants;
import com.sydevan.me.util.GlideWrapper;
import com.sydevan.me.util.OrderConstants$TrackOrderFor;
import com.app.ridertrackinglibrary.entity.RedirectionScreenType;
import com.app.ridertrackinglibrary.views.activities.RiderSDKMainActivity;
import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.tasks.Task;
import com.pelrolia.sdk.common.LoyaltyUtils;
import com.pelrolia.sdk.domain.LoyaltySdkManager;
import com.pelrolia.sdk.presentation.pelrolia_home.ui.HomeLoyaltyFragment;
import com.pelrolia.sdk.presentation.pelrolia_rewards_history.ui.RewardsHistoryDetailsFragment;
import com.pelrolia.sdk.presentation.onboarding.WelcomePopupDialogFragment;
import com.pelrolia.sdk.presentation.walk_through.ui.LoyaltyWalkThroughFragmentBottomSheet;
import com.torlevex.api.db.entity.address.Address;
import com.torlevex.api.db.entity.menu.ProductDbDto;
import com.torlevex.api.model.Amount;
import com.torlevex.api.model.DeeplinkAction;
import com.torlevex.api.model.SavedAddress;
import com.torlevex.api.model.address.Store;
import com.torlevex.api.model.base.Event;
import com.torlevex.api.model.base.Result;
import com.torlevex.api.model.cartModel.CartValidationResModel;
import com.torlevex.api.model.cartModel.FreeItems;
import com.torlevex.api.model.checkoutapi.OrderInfo;
import com.torlevex.api.model.config.CountrySpecificValidation;
import com.torlevex.api.model.dpod.MenuConfigModel;
import com.torlevex.api.model.menu.CategoryAndTagModel;
import com.torlevex.api.model.menu.CategoryModel;
import com.torlevex.api.model.onboarding.UserModel;
import com.torlevex.api.model.order.OrderHistoryList;
import com.torlevex.api.model.others.Identifier;
import com.torlevex.api.model.promotions.Deal;
import com.torlevex.api.model.promotions.validationresponse.ValidationResponseModel;
import com.torlevex.notificationcenter.enums.EventServiceType;
import com.torlevex.notificationcenter.ui.AppInboxFragment;
import com.torlevex.permissionutil.constants.PermissionConstant;
import com.torlevex.qr.model.DeepLinkPickupData;
import com.qtr.hardeesburger.fastfood.R;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import kotlin.Unit;

import t.tc.mtm.slky.cegcp.dialogs.AndroidUtils;
import t.tc.mtm.slky.cegcp.dialogs.AnalyticsTracker;
import t.tc.mtm.slky.cegcp.dialogs.AppLogger;
import t.tc.mtm.slky.cegcp.dialogs.BundleOption;
import t.tc.mtm.slky.cegcp.dialogs.CartDialogs;
import t.tc.mtm.slky.cegcp.dialogs.CartProductItem;
import t.tc.mtm.slky.cegcp.dialogs.EcommerceTracker;
import t.tc.mtm.slky.cegcp.dialogs.EventObserver;
import app.core.modules.shared.common.misc.HomeNavigator;
import app.core.modules.shared.common.misc.CheckoutNavigator;
import app.core.modules.shared.common.misc.MenuNavigator;
import t.tc.mtm.slky.cegcp.dialogs.ImageRequest;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.core.shared.common.base.util.MapSelection;
import t.tc.mtm.slky.cegcp.dialogs.MenuItem2;
import app.client.mobile.shared.common.dialogs.EventTracker;
import app.core.modules.shared.common.misc.OrderScheduleFragment;
import app.core.modules.shared.common.misc.HomeSectionFragment;
import t.tc.mtm.slky.cegcp.dialogs.PermissionHelper;
import t.tc.mtm.slky.cegcp.dialogs.ProductDetailFragment;
import t.tc.mtm.slky.cegcp.dialogs.ProductTextUtils;
import io.reactivex.Observable;
import t.tc.mtm.slky.cegcp.dialogs.ResourceProvider;
import androidx.activity.result.ActivityResultLauncher;
import app.core.modules.shared.common.misc.RiderWidgetManager;
import t.tc.mtm.slky.cegcp.dialogs.RxSchedulers;
import app.core.common.shared.base.dialogs.AnalyticsLogger2;
import t.tc.mtm.slky.cegcp.dialogs.SessionManager;
import app.core.shared.common.base.util.SmsBroadcastReceiver;
import app.core.shared.common.base.util.AppAnalytics;
import androidx.activity.result.contract.ActivityResultContracts;
import app.core.modules.shared.common.misc.StoreRatingFragment;

public class HardeesHomeActivity extends HomeActivity implements HardeesSideMenuFragment.SideMenuHost, IAppInboxHost, HardeesPrivacyPageFragment.PrivacyHost,
        UserFeedbackFragment.Host, ProfileFragment.ProfileHost, FavoriteOrdersFragment.FavoriteOrdersHost,
        HomeNavigator, CheckoutNavigator, MenuNavigator, HomeLoyaltyFragment.LoyaltyHomeHost, LoyaltyWalkThroughFragmentBottomSheet.IwalkThroughHost, RewardsHistoryDetailsFragment.LoyaltyRewardHistoryHost,SideMenuBaseFragment.SideMenuListener, WelcomePopupDialogFragment.IWelcomePopHost {
    /**
     * Assigned once in registerActivityLauncher during onCreate. openOnBoardingForNotifications
     * and openLoginForNotifications launch through it, so they must not run before onCreate. Its
     * results arrive in onActivityResultReceived.
     */
    public ActivityResultLauncher<Intent> activityResultLauncher;
    /**
     * True between onResume and onPause. clearBackStack pops only while this is true, so a clear
     * requested while the activity is paused is skipped rather than deferred.
     */
    public boolean resumed;
    /**
     * Boxed flag that starts as false. onCreate sets it from the launch intent's
     * "update_home_address" extra, and onResume reads it once to refresh the home address, then
     * resets it.
     */
    public Boolean updateHomeAddress = false;
    /**
     * Set when a rider redirect for order details or feedback starts this activity again.
     * handlePendingRedirect later clears it and starts RiderSDKMainActivity, unless
     * homeRedirectPending wins that run. The HOME, BACK and PIP events clear it directly.
     */
    public boolean orderRedirectPending = false;
    /**
     * Takes priority over orderRedirectPending. When true, the next handlePendingRedirect run only
     * clears this flag and starts nothing, which leaves orderRedirectPending set for a later run.
     * Order schedule, store rating and feedback flows set it.
     */
    public boolean homeRedirectPending = false;
    /**
     * Registered through LocalBroadcastManager in onCreate for the action "update_home_address".
     * It acts only when the "country_changed" extra equals that same string, ignoring case.
     */
    public BroadcastReceiver countryChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String countryChanged = intent.getStringExtra("country_changed");
                if (countryChanged != null && countryChanged.equalsIgnoreCase("update_home_address")) {
                    // Only the fragment currently shown in the container is checked. If home sits
                    // under another screen, this broadcast does not refresh it.
                    Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fl_full_menu_container);
                    if (fragment instanceof HardeesHomeFragment) {
                        ((HardeesHomeFragment) fragment).refreshAddress();
                    }
                }
            }
        }
    };

    /**
     * The base onCreate runs first. This method then registers the country receiver, reads the
     * optional address flag from the launch intent, and wires the result launcher, the rider SDK
     * listener and the coupon observer. The launcher has to be registered here because AndroidX
     * rejects registerForActivityResult once the activity has reached STARTED.
     */
    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister call in onDestroy. The receiver keeps a reference to this
        // activity, so both calls must stay together.
        LocalBroadcastManager.getInstance(this).registerReceiver(countryChangeReceiver, new IntentFilter("update_home_address"));
        // The boolean is read only when the key is present, so a missing key leaves the flag
        // false.
        if (getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().containsKey("update_home_address"))
            updateHomeAddress = getIntent().getExtras().getBoolean("update_home_address");
        homeViewModel.setUserCrashlyticsData();
        // Marks the coupon flow as loaded so a later validation result only saves the deal.
        // onCouponValidated reopens home on tab 18 only when loaded is false, and
        // handleUriDeepLink clears it before it validates a deep-link coupon.
        if (homeViewModel != null) homeViewModel.loaded = true;
        registerActivityLauncher();
        registerSdkListener();
        observeCouponValidation();
    }

    @Override public void onDestroy() {
        // Unregisters the receiver before the base teardown, which balances the registration made
        // in onCreate.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(countryChangeReceiver);
        super.onDestroy();
    }
    /**
     * Checks three routes in order: a rider SDK redirect, then the reorder action or the "source"
     * extra, and finally any other intent, which goes to handleDeepLink. A null intent is ignored.
     */
    @Override
    public void onNewIntent(Intent intent) {
        if (intent == null) return;
        // ===== Rider SDK redirect =====
        if (intent.getBooleanExtra("redirect_rider_sdk", false)) {

            // The order id may be null. It is passed unchanged to whichever fragment factory runs
            // below.
            String orderId = intent.getStringExtra("order_id");
            String redirectionStr = intent.getStringExtra("redirection_type");
            RedirectionScreenType redirectionType = null;
            // Enum.valueOf throws IllegalArgumentException for an unknown name. That exception is
            // caught, the type stays null, neither branch below matches, and the intent is still
            // consumed by the return.
            if (redirectionStr != null) {
                try {
                    redirectionType = RedirectionScreenType.valueOf(redirectionStr);
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
            }
            // Each screen is added only when that same screen type is not already on top, so a
            // repeated redirect does not stack a second copy.
            if (redirectionType == RedirectionScreenType.ORDER_DETAILS && (!(getFullMenuFragment2() instanceof HardeesOrderDetailsFragment))) {
                addFragment(R.id.fl_full_menu_container, HardeesOrderDetailsFragment.newInstanceByOrderId(orderId), HardeesOrderDetailsFragment.class.getSimpleName());
            } else if (redirectionType == RedirectionScreenType.ORDER_FEEDBACK && (!(getFullMenuFragment2() instanceof UserFeedbackFragment))){
                // Opens the feedback screen with a starting rating of 0.
                addFragment(R.id.fl_full_menu_container, UserFeedbackFragment.newInstance(0.0f, orderId), UserFeedbackFragment.class.getSimpleName());
            }
            // Rider redirects always stop here and never fall through to reorder or deep-link
            // handling.
            return;
        }
        // ===== Existing intent handling =====
        if (intent.getAction() != null && intent.getAction().equalsIgnoreCase(AppConstants.REORDER_ACTION_KEY) && intent.getExtras() != null && intent.getExtras().containsKey(AppConstants.REORDER_DATA_KEY)) {
            showHomeWithSubmenu(intent.getExtras().getString(AppConstants.REORDER_DATA_KEY));
        } else if (intent.hasExtra("source")) {
            // Only source == 1 with a non-empty cart acts. A missing int reads as 0, so any other
            // value does nothing and deep-link handling is skipped.
            if (intent.getIntExtra("source", 0) == 1 && mainViewModel.hasItems()) {
                HardeesHomeFragment hardeesHomeFragment =
                        (HardeesHomeFragment) getSupportFragmentManager()
                                .findFragmentByTag(HardeesHomeFragment.class.getSimpleName());
                // The home fragment is found by tag, so it is reset even when another screen
                // covers it.
                if (hardeesHomeFragment != null) hardeesHomeFragment.initHomeState();
                Fragment fragment =
                        getSupportFragmentManager().findFragmentById(R.id.fl_full_menu_container);
                // When the location picker is on top, its location is reset and order history is
                // observed so failures reach handleHomeError.
                if (fragment instanceof HardeesLocationFragment) {
                    ((HardeesLocationFragment) fragment).resetLocation();
                    observeOrderResult();
                }
                fetchAddressesIfLoggedIn();
            }
        } else {
            // Anything that is neither a rider redirect, a reorder nor a source intent is treated
            // as a deep link or a plain launch.
            handleDeepLink(intent);
        }
    }

    /**
     * Runs from the back-stack listener added in setupBackStackListener. It checks which fragment
     * is now on top, picks the status bar colour, and tells that fragment it is visible again.
     * Only CartFragment is told both when it appears and when checkout, OTP or profile creation
     * covers it.
     */
    public final void applyFullMenuState() {

        Fragment fullMenuFragment = getSupportFragmentManager().findFragmentById(R.id.fl_full_menu_container);
        // Any stack change restarts the two-press exit count used in onBackPressed, so a press on
        // home after navigating back shows the toast again.
        backPressedOnce = false;
        // Checkout, OTP and profile creation share one branch. Each gets a white status bar,
        // checkout is told it returned from the back stack, and a cart lying underneath is told it
        // is hidden.
        if (fullMenuFragment instanceof HardeesCheckOutFragment || fullMenuFragment instanceof OTPVerificationFragment ||
                fullMenuFragment instanceof HardeesCreateProfileFragment) {
            setStatusBarColor(ResourceProvider.Companion.getInstance(App.getContext()).getColor(R.color.white), true);
            // The cart is looked up by tag because in this branch it is below the top fragment,
            // not in the container's current slot.
            Fragment cartFragment = getSupportFragmentManager().findFragmentByTag(CartFragment.class.getSimpleName());
            if (fullMenuFragment instanceof HardeesCheckOutFragment) {
                ((HardeesCheckOutFragment) fullMenuFragment).onResumeFromBackStack(true);
            }
            if (cartFragment instanceof CartFragment) {
                ((CartFragment) cartFragment).onVisibilityChanged(false);
            }
        } else if (fullMenuFragment instanceof CartFragment) {
            ((CartFragment) fullMenuFragment).onVisibilityChanged(true);
            setStatusBarColor(ResourceProvider.Companion.getInstance(App.getContext()).getColor(R.color.white), true);
        } else if (fullMenuFragment instanceof MenuFragment) {
            setStatusBarColor(ResourceProvider.Companion.getInstance(App.getContext()).getColor(R.color.white), true);
            // Each branch overwrites pendingRunnable with the newest callback. The 5 ms delay moves
            // the call out of the back-stack change callback and onto a later main-thread pass.
            pendingRunnable = ((MenuFragment) fullMenuFragment)::requestCartLayout;
            handler.postDelayed(pendingRunnable, 5);
        } else if (fullMenuFragment instanceof EditCartFragment) {
            setStatusBarColor(ResourceProvider.Companion.getInstance(App.getContext()).getColor(R.color.white), true);
            // The edit-cart screen gets the same deferred callback as the menu, 5 ms later,
            // through the shared pendingRunnable.
            pendingRunnable = ((EditCartFragment) fullMenuFragment)::onReady;
            handler.postDelayed(pendingRunnable, 5);
        } else if (fullMenuFragment instanceof HardeesLocationFragment) {
            setStatusBarColor(ResourceProvider.Companion.getInstance(App.getContext()).getColor(R.color.white), true);
            // The location picker's onShown is deferred the same way.
            pendingRunnable = ((HardeesLocationFragment) fullMenuFragment)::onShown;
            handler.postDelayed(pendingRunnable, 5);
        } else if (fullMenuFragment instanceof HardeesHomeFragment) {
            // Home returning to the top gets a fixed sequence: the overlay is dismissed, shared
            // home state is refreshed, then banners, offers, store info, cart bar, loyalty card,
            // tracking and badge. setHomeVisible(true) is called last. This branch leaves the
            // status bar colour unchanged.
            HardeesHomeFragment home = (HardeesHomeFragment) fullMenuFragment;
            home.onOverlayDismissed();
            mainViewModel.refreshHomeState();
            home.refreshBanners();
            home.refreshOffers();
            home.refreshStoreInfo();
            home.updateCartBar();
            home.updateLoyaltyCard();
            home.updateOrderTracking();
            home.updateNotificationBadge();
            mainViewModel.setHomeVisible(true);
        } else if (fullMenuFragment instanceof SearchItemFragment) {
            // The search screen gets a deferred layout request and no status bar change.
            pendingRunnable = ((SearchItemFragment) fullMenuFragment)::requestCartLayout;
            handler.postDelayed(pendingRunnable, 5);
        } else {
            // Any other fragment, or an empty container, gets the white status bar.
            setStatusBarColor(ResourceProvider.Companion.getInstance(App.getContext()).getColor(R.color.white), true);
        }
    }

    /**
     * Reads the container slot directly. getFullMenuFragment below uses the base class's
     * getVisibleFragment instead; callers use both, so keep each caller on the lookup it uses now.
     */
    private Fragment getFullMenuFragment2() {
        return getSupportFragmentManager().findFragmentById(R.id.fl_full_menu_container);
    }

    private Fragment getFullMenuFragment() {
        return getVisibleFragment();
    }

    /**
     * Replaces the root with a home fragment that carries the submenu id, then loads home content
     * through the base class.
     */
    @Override public void openHomeFromNotification(String submenuId) {
        setRootFragment(R.id.fl_full_menu_container, HardeesHomeFragment.newInstanceWithString(submenuId), HardeesHomeFragment.class.getSimpleName());
        loadHomeContent();
    }

    /**
     * The reorder entry point in onNewIntent comes here.
     */
    public void showHomeWithSubmenu(String submenuId) {
        openHomeFromNotification(submenuId);
    }

    /**
     * Unlike the notification path, this one reloads the menu with fromCheckout false instead of
     * calling loadHomeContent.
     */
    @Override public void openHomeWithDeepLink(Bundle bundle) {
        setRootFragment(R.id.fl_full_menu_container, HardeesHomeFragment.newInstance(bundle), HardeesHomeFragment.class.getSimpleName());
        reloadMenu(false);
    }

    public void showHomeWithBundle(Bundle bundle) {
        openHomeWithDeepLink(bundle);
    }

    /**
     * Decides in order: a "deepPickUpHome" bundle with a linkType opens home directly. Otherwise a
     * URI is required; pickup links and other links each pass the country gate. An intent with no
     * URI falls through to the location-permission check.
     */
    @Override public void handleDeepLink(Intent intent) {
        if (intent.getBundleExtra("deepPickUpHome") != null && intent.getBundleExtra("deepPickUpHome").containsKey("linkType")) {
            showHomeWithBundle(intent.getBundleExtra("deepPickUpHome"));
        } else {
            Uri data = intent.getData();
            if (data != null) {
                // Matching is a substring test on the whole URI string, so any query parameters
                // after the prefix do not affect which path is taken.
                if (data.toString().contains("hardeesqatar://pickupHome")) {
                    // The stored country ISO code must equal "QAT", ignoring case, before the link
                    // is handled directly. Otherwise the user is asked to switch country first.
                    if (!ProductTextUtils.isBlank("QAT") && "QAT".equalsIgnoreCase(PrefManager.getInstance().getCountryCodeIso())) {
                        handlePickupDeepLink(data, intent);
                    } else {
                        // Show country change dialog
                        CartDialogs.showCountryChangeDialog(this, new CartDialogs.CountryChangeListener() {
                            @Override public void onCountrySelected(String selectedCountryCode) {
                                CountrySpecificValidation countrySpecificValidation = AppCommonUtils.findValidationByCountry(selectedCountryCode);
                                continueAfterCountrySwitch(countrySpecificValidation, data, intent);
                            }
                            @Override public void onNegativeBtnClick() {
                                relaunchFromSplash();
                            }
                        }, "QAT");
                    }
                } else {
                    // Non-pickup links need an initialized main view model. Without one, the
                    // activity hands over to the splash screen.
                    if (mainViewModel.isInitialized()) {
                        if (!ProductTextUtils.isBlank("QAT") && "QAT".equalsIgnoreCase(PrefManager.getInstance().getCountryCodeIso())) {
                            handleUriDeepLink(data);
                        } else {
                            // Show country change dialog
                            CartDialogs.showCountryChangeDialog(this, new CartDialogs.CountryChangeListener() {
                                @Override public void onCountrySelected(String selectedCountryCode) {
                                    CountrySpecificValidation countrySpecificValidation = AppCommonUtils.findValidationByCountry(selectedCountryCode);
                                    // A null intent is passed here. After the switch,
                                    // handlePickupDeepLink therefore sees intent == null and
                                    // routes the URI to handleUriDeepLink. Trace:
                                    // onCountrySelected → continueAfterCountrySwitch →
                                    // onCountryChangeConfirmed → handlePickupDeepLink(uri, null) →
                                    // handleUriDeepLink(uri).
                                    continueAfterCountrySwitch(countrySpecificValidation, data, null);
                                }
                                @Override public void onNegativeBtnClick() {
                                    relaunchFromSplash();
                                }
                            }, "QAT");
                        }
                    } else {
                        // In this order: finish this activity, start the splash screen, then start
                        // a new home activity carrying a DeeplinkAction whose action is "HOME".
                        finish();
                        Intent intentService = new Intent(this, HardeesSplashActivity.class);
                        startActivity(intentService);
                        openHomeDeepLink();
                    }
                }
            } else {
                // With no bundle and no URI, this is a plain launch. The user goes home when
                // location permission is settled, or to the permission screen otherwise.
                handleLocationPermission();
            }
        }
    }

    /**
     * Turns a pickup URI into a DeepLinkPickupData bundle with linkType 13. A null intent means
     * the caller came from a country switch for a non-pickup link, and that URI is handled as a
     * plain scheme link instead.
     */
    public final void handlePickupDeepLink(Uri data, Intent intent) {
        if (intent == null) {
            handleUriDeepLink(data);
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putInt("linkType", 13);
        // isPickupLink stays true only when "storeId" is present. Otherwise "sdmStoreNo" is tried,
        // and then "sdmStoreno", and the link is marked as not a pickup link. Example: a link with
        // only sdmStoreno=12 gives storeNo "12" and isPickupLink false.
        boolean isPickupLink = true;
        String storeNo = data.getQueryParameter("storeId");
        String submenuId = data.getQueryParameter("submenuId");
        if (ProductTextUtils.isBlank(storeNo)) {
            storeNo = data.getQueryParameter("sdmStoreNo");
            isPickupLink = false;
            if (ProductTextUtils.isBlank(storeNo)) {
                storeNo = data.getQueryParameter("sdmStoreno");
            }
        }
        // A missing submenuId becomes "". The other query values are passed exactly as
        // getQueryParameter returns them, which is null when absent.
        DeepLinkPickupData deepLinkData = new DeepLinkPickupData(data.getQueryParameter("type"), data.getQueryParameter("countryId"),
                storeNo, data.getQueryParameter("autoApplyCoupon"), data.getQueryParameter("extraDetails"),
                isPickupLink, submenuId == null ? "" : submenuId, data.getQueryParameter("UXType"));
        bundle.putParcelable("deepLinkData", deepLinkData);
        // Analytics and the home view model both receive the parsed data and the raw URI string
        // before any navigation happens.
        AppAnalytics.logDeepLink(deepLinkData, data.toString());
        homeViewModel.handleDeepLink(deepLinkData, data.toString());
        // With the main view model ready, the stack is cleared, home opens with the bundle and
        // config is fetched again. Otherwise the bundle goes to the splash screen under "data"
        // with CLEAR_TOP and SINGLE_TOP, and this activity finishes.
        if (mainViewModel.isInitialized()) {
            // clearBackStack does nothing while the activity is not resumed, so home may open on
            // top of existing entries in that case.
            clearBackStack();
            showHomeWithBundle(bundle);
            mainViewModel.fetchConfig();
        } else {
            Intent intentService = new Intent(this, HardeesSplashActivity.class);
            intentService.putExtra("data", bundle);
            intentService.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intentService);
            finish();
        }
    }

    /**
     * A null validation, meaning no match for the selected country, does nothing: no loader is
     * shown and the link is dropped. Otherwise the loader stays up until onCountryChangeConfirmed
     * hides it.
     */
    public final void continueAfterCountrySwitch(CountrySpecificValidation countrySpecificValidation, Uri uri, Intent intent) {
        if (countrySpecificValidation != null) {
            showLoader();
            // Observed with this activity as the lifecycle owner, so the switch result is
            // delivered only while the activity is at least started.
            homeViewModel.switchCountry(countrySpecificValidation.getCountry()).observe(this, userModel -> onCountryChangeConfirmed(countrySpecificValidation, uri, intent, userModel));
        }
    }

    /**
     * Receives every rider SDK event through the listener set in registerSdkListener. Order
     * details and feedback events set orderRedirectPending and restart this activity with rider
     * extras. The HOME, BACK and PIP events clear that flag. Widget events refresh the home
     * tracking card. Any other type does nothing.
     */
    public final Unit handleRiderRedirect(String orderId, RedirectionScreenType type, Float cashToBeCollected) {
        switch (type) {
            case ORDER_DETAILS:
                orderRedirectPending = true;
                // Starts this activity again with "redirect_rider_sdk", "redirection_type" and
                // "order_id". onNewIntent's first branch reads exactly these extras to open the
                // details or feedback screen.
                openRiderTracking(orderId, RedirectionScreenType.ORDER_DETAILS.name());
                break;
            case ORDER_FEEDBACK:
                orderRedirectPending = true;
                openRiderTracking(orderId, RedirectionScreenType.ORDER_FEEDBACK.name());
                break;
            case ORDER_STATUS_FRAGMENT:
                // The order status screen opens with both boolean flags set to true.
                addFragment(R.id.fl_full_menu_container, OrderStatusFragment.newInstanceForOrder(orderId, true, true), OrderStatusFragment.class.getSimpleName());
                break;
            case RIDER_TRACKING_SCREEN:
                // Opens the SDK's own tracking activity and marks that it was launched from the
                // home widget.
                Intent intent = new Intent(this, RiderSDKMainActivity.class);
                intent.putExtra("order_id", orderId);
                intent.putExtra("is_from_home_widget", true);
                startActivity(intent);
                break;
            case NOTIFY_HOME_WIDGET_CONFIG_UPDATED:
                App app = (App) getApplication();
                // The rider library config is rebuilt first, so the widget refresh that follows
                // reads the updated config on either home fragment type.
                App.initRiderLibraryConfig();
                Fragment fragment = getFullMenuFragment();
                if (fragment instanceof HomeFragment) {
                    ((HomeFragment) fragment).refreshOrderTracking();
                } else if (fragment instanceof HardeesHomeFragment) {
                    ((HardeesHomeFragment) fragment).refreshOrderTracking2();
                }
                break;
            case  HOME_BUTTON_PRESSED:
                orderRedirectPending = false;
                // Relaunches through the package's launch intent. 50 ms later, closeOrderScreens
                // pops order details and history screens that were left on this activity's stack.
                restartApp();
                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                    closeOrderScreens();
                }, 50);
                break;
            case BACK_BUTTON_PRESSED:
                orderRedirectPending = false;
                // The back event relaunches the app but leaves order screens in place.
                restartApp();
                break;
            case PIP_MODE_CLOSED:
                // Closing picture-in-picture only cancels the pending tracking redirect.
                orderRedirectPending = false;
                break;
            case NOTIFY_HOME_WIDGET_ITEM_REMOVED:
                // For this event, the first argument is passed to the home fragment as a store
                // code.
                if (getFullMenuFragment() instanceof HardeesHomeFragment) {
                    ((HardeesHomeFragment) getFullMenuFragment()).applyStoreCode(orderId);
                }
                break;
        }
        return null;
    }

    /**
     * A null user model means the switch failed, and only a no-internet toast is shown. On
     * success, the session and config are switched to the new country, session, cart and store are
     * reset, the menu is synced, a drive-thru warning is shown if needed, and the original link is
     * resumed.
     */
    public final void onCountryChangeConfirmed(CountrySpecificValidation countrySpecificValidation, Uri uri, Intent intent, UserModel loginApiResponseModel) {
        hideLoader();
        if (loginApiResponseModel != null) {
            // Read before the resets below, so the drive-thru check uses the delivery type chosen
            // in the old country.
            SavedAddress lastSavedLocation = PrefManager.getInstance().getSavedAddress();
            // The analytics event records the old default country and the new one, with fixed
            // labels for this dialog source and the confirm action.
            homeViewModel.changeCountryDoneClickedFirebaseEvent(homeViewModel.getDefaultCountry(), countrySpecificValidation.getCountry(), "ChangeCountryDialogOnHome", "Confirm", false);
            SessionManager.getInstance().getConfigSession().setCountry(countrySpecificValidation.getCountry());
            SessionManager.getInstance().getConfigSession().setCountryAr(countrySpecificValidation.getCountryAr());
            // Clears the cached config so the old country's config is not reused after the switch.
            SessionManager.getInstance().getConfigSession().setConfig(null);
            resetSession();
            clearCartData();
            resetStore();
            homeViewModel.changeCountry();
            homeViewModel.syncMenuHome(true, homeViewModel.getMenuId(), homeViewModel.getMenuTempId());
            // Delivery type 5 maps to "DRIVETHRU" in getDeliveryAddressType. If the new country
            // does not enable that order type, the user is shown the alert built with
            // DialogPositiveListener.
            if (lastSavedLocation != null && lastSavedLocation.getDeliveryType() == 5 && (!homeViewModel.isOrderTypeEnabled("DRIVETHRU"))) {
                CartDialogs.showMinAmountDialog(this, ProductTextUtils.getServiceTypeLabel(getString(com.pelrolia.sdk.R.string.drive_through)), ProductTextUtils.getServiceTypeHint(getString(com.pelrolia.sdk.R.string.drive_through)), getString(R.string.ok), new DialogPositiveListener(this));
            }
            // Resumes with the same URI and intent. A null intent makes handlePickupDeepLink route
            // the URI through handleUriDeepLink.
            handlePickupDeepLink(uri, intent);
        } else {
            showToast(getString(R.string.no_internet_msg));
        }
    }

    public void resetStore() {
        clearStoreState();
    }

    /**
     * Uses the same two-way split as handlePickupDeepLink but opens plain home. The splash intent
     * carries no extras here.
     */
    public final void relaunchFromSplash() {
        if (mainViewModel.isInitialized()) {
            clearBackStack();
            showHome();
            mainViewModel.fetchConfig();
        } else {
            Intent intentService = new Intent(this, HardeesSplashActivity.class);
            intentService.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intentService);
            finish();
        }
    }

    public final void handleUriDeepLink(Uri uri) {
        if (uri.toString().contains("hardeesqatar://cart")) {
            // The coupon is saved only when the query and the "autoApplyCoupon" value are both
            // non-blank. The cart tab opens with code 4 either way.
            if (!ProductTextUtils.isBlank(uri.getQuery())) {
                String autoApplyCoupon = uri.getQueryParameter("autoApplyCoupon");
                if (!ProductTextUtils.isBlank(autoApplyCoupon)) {
                    setAutoApplyCoupon(autoApplyCoupon);
                    // Tags the coupon's source as "DEEPLINK" so later tracking can tell it apart
                    // from the "COUPON_LISTING" source set in applyDeal.
                    PrefManager.getInstance().saveCouponSource("DEEPLINK");
                }
            }
            openHomeTab(4, 0, 0);
        } else if (uri.toString().contains("hardeesqatar://home")) {
            // A home link with no query opens tab 1. A query with a coupon saves it, opens tab 18
            // and validates it. A query without a coupon opens tab 1.
            if (ProductTextUtils.isBlank(uri.getQuery())) {
                openHomeTab(1, 0, 0);
            } else {
                String autoApplyCoupon = uri.getQueryParameter("autoApplyCoupon");
                if (!ProductTextUtils.isBlank(autoApplyCoupon)) {
                    setAutoApplyCoupon(autoApplyCoupon);
                    PrefManager.getInstance().saveCouponSource("DEEPLINK");
                    openHomeTab(18, 0, 0);
                    // Cleared before validation so that onCouponValidated reopens home on tab 18
                    // once the server answers.
                    homeViewModel.loaded = false;
                    validateCouponCode(autoApplyCoupon);
                } else openHomeTab(1, 0, 0);
            }
        } else if (uri.toString().contains("hardeesqatar://orderhistory")) {
            // History, tracking and offers links map to fixed codes 6, 7 and 8 for
            // HardeesHomeFragment.newInstanceWithLink, with no ids.
            openHomeTab(6, 0, 0);
        } else if (uri.toString().contains("hardeesqatar://trackorder")) {
            openHomeTab(7, 0, 0);
        } else if (uri.toString().contains("hardeesqatar://offers")) {
            openHomeTab(8, 0, 0);
        } else if (uri.toString().contains("hardeesqatar://addToCart")) {
            // Example: productId=abc, or a missing productId, gives 0, which opens tab 11 with
            // product 0.
            String productIdStr = uri.getQueryParameter("productId");
            // A blank, missing or non-numeric productId falls back to 0.
            int productId = parseIdOrZero(productIdStr);
            openHomeTab(11, 0, productId);
        } else if (uri.toString().contains("hardeesqatar://submenu?submenuId")) {
            String catIdStr = uri.getQueryParameter("submenuId");
            int catId = parseIdOrZero(catIdStr);
            openHomeTab(2, catId, 1);
        } else if (uri.toString().contains("hardeesqatar://product?submenuId")) {
            String catIdStr = uri.getQueryParameter("submenuId");
            String proIdStr = uri.getQueryParameter("productId");
            int catId = parseIdOrZero(catIdStr);
            int proId = parseIdOrZero(proIdStr);
            openHomeTab(3, catId, proId);
        } else if (uri.toString().contains("hardeesqatar://customize")) {
            String catIdStr = uri.getQueryParameter("submenuId");
            String proIdStr = uri.getQueryParameter("productId");
            int catId = parseIdOrZero(catIdStr);
            int proId = parseIdOrZero(proIdStr);
            openHomeTab(5, catId, proId);
        } else if (uri.toString().contains("hardeesqatar://highlight")) {
            String catIdStr = uri.getQueryParameter("submenuId");
            String proIdStr = uri.getQueryParameter("productId");
            int catId = parseIdOrZero(catIdStr);
            int proId = parseIdOrZero(proIdStr);
            openHomeTab(12, catId, proId);
        } else if (uri.toString().contains("hardeesqatar://orderschedulepopup")) {
            // A blank or missing "orderid" makes the schedule link a no-op. Otherwise home opens
            // with linkType 21 and the order id in a bundle.
            String orderId = uri.getQueryParameter("orderid");
            if (!ProductTextUtils.isBlank(orderId)) {
                Bundle bundle = new Bundle();
                bundle.putString("orderid", orderId);
                bundle.putInt("linkType", 21);
                showHomeWithBundle(bundle);
            }
        }
    }

    public void setAutoApplyCoupon(String autoApplyCoupon) {
        applyCoupon(autoApplyCoupon);
    }

    /**
     * Clears the shared RiderWidgetManager singleton and then sets this activity as its listener.
     * Each onCreate replaces the previous activity's listener with the newest one.
     */
    public final void registerSdkListener() {
        RiderWidgetManager sdkStateHolder = RiderWidgetManager.INSTANCE;
        sdkStateHolder.clear();
        sdkStateHolder.setListener((orderId, redirectionType, cashToBeCollected) -> {
            handleRiderRedirect(orderId, redirectionType, cashToBeCollected);
            return null;
        });
    }

    //region validateCoupon code
    public final void validateCouponCode(String couponCode) {
        // A blank code is ignored. The request goes to the home view model, and its answer arrives
        // through the LiveData observed in observeCouponValidation and handled in
        // onCouponValidated.
        if (ProductTextUtils.isBlank(couponCode)) return;
        String addressType = getDeliveryAddressType();
        // Passes the upper-cased currency from mainViewModel as the third argument. When
        // homeViewModel is null, nothing is sent, because the call below has the same guard.
        String currentCountry = homeViewModel != null ? mainViewModel.getCurrency().toUpperCase() : addressType;
        if (homeViewModel != null)
            homeViewModel.validateCoupon(couponCode, currentCountry, addressType, addressType);
    }

    /**
     * Registers the StartActivityForResult launcher used for the notification-centre login flows.
     */
    public final void registerActivityLauncher() {
        activityResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                result -> onActivityResultReceived(result));
    }

    /**
     * Only result codes 101 and 103 with returned data move on. Every other result from the
     * launcher is dropped.
     */
    public final void onActivityResultReceived(ActivityResult result) {
        if (result != null && (result.getResultCode() == 101 || result.getResultCode() == 103) && result.getData() != null) {
            handleNotificationCenterResult(result.getData(), result.getResultCode());
        }
    }

    /**
     * Needs the returned "notiCentre" extra set to true and a logged-in user. The loader is shown,
     * the profile is refreshed, the result code is applied, and 800 ms later showInboxIfLoggedIn
     * hides the loader and may open the inbox.
     */
    public final void handleNotificationCenterResult(Intent data, int resultCode) {
        if ((resultCode == 101 || resultCode == 103) && data != null && data.hasExtra("notiCentre") && data.getBooleanExtra("notiCentre", false)) {
            if (mainViewModel.isLoggedIn()) {
                showLoader();
                homeViewModel.getUserProfileUpdatedData();
                handleActivityResultCode(resultCode);
                // The 800 ms delay gives the profile and menu refreshes started above time to run
                // before the menu-ready check in showInboxIfLoggedIn.
                new Handler().postDelayed(() -> showInboxIfLoggedIn(), 800);
            }
        }
    }

    /**
     * Code 101 also refreshes the user and menu and resets the home state. For every code, the
     * screen on top is then told to reload: home resumes, and home sections and order schedule
     * reload with true.
     */
    public final void handleActivityResultCode(int resultCode) {
        if (resultCode == 101) {
            homeViewModel.refreshUser();
            homeViewModel.refreshMenu();
            HardeesHomeFragment f = (HardeesHomeFragment) getSupportFragmentManager().findFragmentByTag(HardeesHomeFragment.class.getSimpleName());
            if (f != null) {
                f.initHomeState();
            }
        }

        Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.fl_full_menu_container);
        if (currentFragment instanceof HardeesHomeFragment) {
            HardeesHomeFragment f = (HardeesHomeFragment) currentFragment;
            f.onHomeResumed();
        } else if (currentFragment instanceof HomeSectionFragment) {
            HomeSectionFragment f = (HomeSectionFragment) currentFragment;
            f.reload(true);
        } else if (currentFragment instanceof OrderScheduleFragment) {
            OrderScheduleFragment f = (OrderScheduleFragment) currentFragment;
            f.reload(true);
        }
    }

    /**
     * The loader is hidden on every call. The inbox opens only when the activity is not finishing
     * and the home menu is ready, so a slow menu leaves the user without the inbox.
     */
    public final void showInboxIfLoggedIn() {
        hideLoader();
        if (!isFinishing() && homeViewModel != null && homeViewModel.isMenuReady()) {
            openInbox();
        }
    }

    /**
     * Does the same refreshes as result code 101 and also observes order history so failures reach
     * handleHomeError. setResultAndClose uses it after a lucky draw.
     */
    private void refreshHomeData() {
        homeViewModel.refreshUser();
        homeViewModel.refreshMenu();
        HardeesHomeFragment f = (HardeesHomeFragment) getSupportFragmentManager().findFragmentByTag(HardeesHomeFragment.class.getSimpleName());
        if (f != null) {
            f.initHomeState();
        }
        observeOrderResult();
    }
    //endregion

    private void onSmsReceived(Event<String> stringEvent) {
        // An event with null data is ignored. Otherwise peekContent fills the OTP field without
        // consuming the event.
        if (stringEvent.getData() == null) {
            return;
        }
        Fragment f = getSupportFragmentManager().findFragmentById(R.id.fl_container);
        if (f instanceof OTPVerificationFragment) {
            ((OTPVerificationFragment) f).fillOtp(stringEvent.peekContent());
        }
    }

    /**
     * The retriever is started on every call, but the receiver is created and registered only
     * once, while smsReceiver is null. Later OTP screens reuse the same receiver and its message
     * observer.
     */
    @Override public void registerSmsReceiver() {
        startSmsRetriever();
        if (smsReceiver == null) {
            smsReceiver = new SmsBroadcastReceiver();
            smsReceiver.getMessages().observe(this, stringEvent -> onSmsReceived(stringEvent));
            IntentFilter intentFilter = new IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION);
            // From API 33 the registerReceiver overload with an export flag is available, and the
            // code passes RECEIVER_EXPORTED. Older versions use the two-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                registerReceiver(smsReceiver, intentFilter, RECEIVER_EXPORTED);
            } else {
                registerReceiver(smsReceiver, intentFilter);
            }
        }
    }

    public final void startSmsRetriever() {
        // The retriever starts asynchronously. Both listeners only log, so a failure to start
        // leaves the OTP to be typed by hand.
        Task<Void> task = SmsRetriever.getClient(this).startSmsRetriever();
        task.addOnSuccessListener(aVoid -> onSmsRetrieverStarted(aVoid));
        task.addOnFailureListener(e -> onSmsRetrieverFailed(e));
    }

    public static void onSmsRetrieverStarted(Void aVoid) {
        AppLogger.debug("MenuActivity", "onSuccess: ");
    }

    public static void onSmsRetrieverFailed(Exception e) {
        AppLogger.debug("MenuActivity", "onFailure: ");
    }

    /**
     * Declared to throw Exception so that method references fit RxJava's Consumer, whose accept
     * throws Exception. prefetchCategories uses this one in doOnError.
     */
    public static void logPrefetchError(Throwable throwable) throws Exception {
        AppCommonUtils.logThrowable(throwable);
    }

    /**
     * Used as the error consumer of the prefetch subscription, so errors are logged and the stream
     * ends quietly.
     */
    public static void logFetchError(Throwable throwable) throws Exception {
        AppCommonUtils.logThrowable(throwable);
    }

    /**
     * Finds the first HomeLoyaltyFragment in the manager's fragment list and adds one to its
     * index. It leaves full screen unless that result equals the last index. Example with 4
     * fragments: loyalty at index 2 gives 3 == 3, so full screen stays; loyalty at index 3 gives
     * 4, so full screen is disabled; with no loyalty fragment, -1 becomes 0.
     */
    @Override public void restoreFullScreen() {
        List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
        int loyalityFragmentIndex = -1;
        for (int i = 0; i < fragmentList.size(); i++) {
            if (fragmentList.get(i) instanceof HomeLoyaltyFragment) {
                loyalityFragmentIndex = i;
                break;
            }
        }
        loyalityFragmentIndex++;
        if (loyalityFragmentIndex != fragmentList.size() - 1)
            LoyaltyUtils.INSTANCE.disableFullScreen(getWindow());
    }

    public void disableLoyaltyFullscreen() {
        restoreFullScreen();
    }

    /**
     * Does the same as showMenu: a new menu fragment is added over the current screen.
     */
    @Override public void openMenu() {
        addFragment(R.id.fl_full_menu_container, MenuFragment.newInstance(), MenuFragment.class.getSimpleName());
    }

    /**
     * Observes order history only for its error outcome; successful results are ignored by
     * handleHomeError.
     */
    public final void observeOrderResult() {
        homeViewModel.getOrderHistory(null).observe(this, this::handleHomeError);
    }

    public final void handleHomeError(Result result) {
        // Acts only on a result that is not successful and is marked failed. The failure goes to
        // the base handler, and home, if present, is told that loading failed.
        if (!result.isSuccessful() && result.isFailed()) {
            handleFailure(result.getFailureResponse());
            HardeesHomeFragment f = (HardeesHomeFragment) getSupportFragmentManager().findFragmentByTag(HardeesHomeFragment.class.getSimpleName());
            if (f != null) {
                f.onHomeError();
            }
        }
    }

    @Override public void showMenu() {
        addFragment(R.id.fl_full_menu_container, MenuFragment.newInstance(), MenuFragment.class.getSimpleName());
    }

    @Override public void openProductById(int categoryId, int productId) {
        addFragment(R.id.fl_full_menu_container, MenuFragment.newInstanceWithProduct(categoryId, productId, true), MenuFragment.class.getSimpleName());
    }

    @Override public void openSearch(String searchString, int searchType) {
        if (!(getSupportFragmentManager().findFragmentById(R.id.fl_full_menu_container) instanceof SearchItemFragment))
            addFragment(R.id.fl_full_menu_container, SearchItemFragment.newInstance(searchString, searchType), SearchItemFragment.class.getSimpleName());
    }

    /**
     * Clears the stack, reloads home content, then makes the home fragment re-apply the delivery
     * type for the new address.
     */
    @Override public void onAddressUpdated() {
        clearBackStack();
        loadHomeContent();
        HardeesHomeFragment f = (HardeesHomeFragment) getSupportFragmentManager().findFragmentByTag(HardeesHomeFragment.class.getSimpleName());
        if (f != null) {
            f.applyDeliveryType();
        }
    }

    /**
     * Shares lastCartClickTime with openReorderSuccess, so a second cart open within 3 s of either
     * is ignored. Example: taps at 10 000 ms, 12 500 ms and 13 001 ms open, skip, open.
     */
    @Override public void openCart() {
        long nowMillis = SystemClock.elapsedRealtime();
        if (nowMillis - lastCartClickTime > 3000L) {
            lastCartClickTime = nowMillis;
            addFragment(R.id.fl_full_menu_container, CartFragment.newInstance(), CartFragment.class.getSimpleName());
        }
    }

    @Override public void openReorderSuccess(int openOn) {
        long nowMillis = SystemClock.elapsedRealtime();
        if (nowMillis - lastCartClickTime > 3000L) {
            lastCartClickTime = nowMillis;
            addFragment(R.id.fl_full_menu_container, CartFragment.newInstanceWithOpenOn(openOn), CartFragment.class.getSimpleName());
        }
    }

    /**
     * popBackStackImmediate with flags 0 pops every entry above the one named after CartFragment
     * and keeps the cart entry itself. The cart is then told about a successful order when
     * requested.
     */
    @Override public void reviewCart(boolean isOrderSuccess) {
        getSupportFragmentManager().popBackStackImmediate(CartFragment.class.getSimpleName(), 0);
        if (isOrderSuccess) {
            Fragment fragment = getSupportFragmentManager().findFragmentByTag(CartFragment.class.getSimpleName());
            if (fragment instanceof CartFragment) {
                ((CartFragment) fragment).onOrderSuccess();
            }
        }
    }

    public void returnToCart(boolean isOrderSuccess) {
        reviewCart(isOrderSuccess);
    }

    /**
     * The cart is added first and checkout on top of it, so backing out of checkout through
     * returnToCart lands on this cart. The cart id is passed as the cart's openOn value.
     */
    @Override public void openCheckout(int cartId, float amount, String payTabUrl) {
        addFragment(R.id.fl_full_menu_container, CartFragment.newInstanceWithOpenOn(cartId), CartFragment.class.getSimpleName());
        addFragment(R.id.fl_full_menu_container, HardeesCheckOutFragment.newInstanceWithFareAndInstructions(cartId, amount, payTabUrl), HardeesCheckOutFragment.class.getSimpleName());
    }

    @Override public void onCheckoutError(boolean isErrorFlow) {
    }

    /**
     * Treats the main view model's store name as a URI for ACTION_VIEW. A null value does nothing,
     * and a missing handler app is caught silently.
     */
    @Override public void openExternalLink() {
        try {
            if (mainViewModel.getStoreName() != null) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(mainViewModel.getStoreName()));
                startActivity(intent);
            }
        } catch (ActivityNotFoundException e) {
        }
    }

    /**
     * A null step is ignored. Step 2 starts guest profile creation, 3 shows checkout, 4 opens the
     * add-number screen, and 5 opens onboarding. Any other step does nothing.
     */
    @Override public void handleCheckoutStep(Integer checkoutStep, boolean registrationStep) {
        if (checkoutStep == null) {
            return;
        }
        int step = checkoutStep;
        switch (step) {
            case 2:
                openProfileCreation(false, "GUEST");
                break;
            case 3:
                // An existing checkout is found by tag, popped to while staying in place, and
                // refreshed. Otherwise a new checkout is built with the inherited addressType
                // field, which proceedToCheckout sets from the cart count.
                CheckOutFragment fragment = (HardeesCheckOutFragment) getSupportFragmentManager().findFragmentByTag(HardeesCheckOutFragment.class.getSimpleName());
                if (fragment != null) {
                    getSupportFragmentManager().popBackStackImmediate(HardeesCheckOutFragment.class.getSimpleName(), 0);
                    fragment.refreshCheckout();
                } else {
                    addFragment(R.id.fl_full_menu_container, HardeesCheckOutFragment.newInstanceWithFlags(addressType, registrationStep, mainViewModel.getCheckoutModel().getFirestoreEnable()), HardeesCheckOutFragment.class.getSimpleName());
                }
                break;
            case 4:
                openAddNumber(false);
                break;
            case 5:
                // verifyLater is true only when the order type name equals "SOCIAL", ignoring
                // case.
                openOnBoarding(mainViewModel.getOrderTypeName(), CheckOutFragment.class.getSimpleName(), mainViewModel.getOrderTypeName().equalsIgnoreCase("SOCIAL"));
                break;
        }
    }

    /**
     * Hides the keyboard, then routes by the screen on top of the container. handlePendingRedirect
     * runs at the end of every press, even after finishAfterTransition has been called.
     */
    @Override public void onBackPressed() {
        hideKeyboard();
        Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.fl_full_menu_container);
        if (currentFragment instanceof HardeesHomeFragment) {
            HardeesHomeFragment homeFragment = (HardeesHomeFragment) currentFragment;
            // Home first gets the chance to consume the press itself, for example to close
            // something inside it, before the exit logic applies.
            if (homeFragment.canHandleBack()) {
                homeFragment.handleBack();
            } else {
                // Two-press exit: the first press shows a toast and sets backPressedOnce, and the
                // second press finishes. applyFullMenuState resets the flag whenever the back
                // stack changes.
                if (backPressedOnce) {
                    finishAfterTransition();
                } else {
                    showToast(ResourceProvider.Companion.getInstance(App.getContext()).getString(R.string.press_again_to_exit));
                    backPressedOnce = true;
                }
            }
        } else if (currentFragment instanceof HardeesDeliveryPickupFragment) {
            goBack();
        } else if (currentFragment instanceof HardeesCheckOutFragment) {
            // Checkout goes back by popping to the cart entry instead of a single pop.
            returnToCart(false);
        } else if (currentFragment instanceof EditCartFragment) {
            EditCartFragment fragment = (EditCartFragment) currentFragment;
            fragment.onBack();
        } else if (currentFragment instanceof OrderStatusFragment) {
            OrderStatusFragment fragment = (OrderStatusFragment) currentFragment;
            fragment.onBack();
        } else if (currentFragment instanceof HardeesLocationFragment) {
            onBackClicked();
        } else if (currentFragment instanceof HomeLoyaltyFragment || currentFragment instanceof RewardsHistoryDetailsFragment) {
            // Loyalty screens leave full screen mode before the pop, so the screen beneath is
            // drawn with the normal window.
            disableLoyaltyFullscreen();
            goBack();
        } else {
            goBack();
        }
        handlePendingRedirect();
    }

    @Override public void onBackClicked() {
        Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.fl_full_menu_container);
        // Does the same loyalty cleanup as onBackPressed but skips the keyboard and per-screen
        // handling. goBack still schedules handlePendingRedirect.
        if (currentFragment instanceof HomeLoyaltyFragment || currentFragment instanceof RewardsHistoryDetailsFragment) {
            disableLoyaltyFullscreen();
        }
        goBack();
    }

    @Override public void reloadMenu(boolean fromCheckout) {
        // Reads both menu ids from preferences, so it reloads whichever menu was last stored.
        homeViewModel.refreshMenuById(fromCheckout, PrefManager.getInstance().getMenuId(), PrefManager.getInstance().getMenuTempId());
    }

    @Override public void openAddressOrLocation(boolean forLocation, boolean forCheckout, Deal deal) {
        // With a selected store, saved addresses are shown; without one, the location picker opens
        // with the same arguments.
        if (mainViewModel.hasSelectedStore()) {
            showSavedAddresses(forLocation, forCheckout, deal);
        } else {
            openLocationPicker(forLocation, forCheckout, deal);
        }
    }

    /**
     * After switching to a country without drive-thru, confirming the alert sends the user to pick
     * another way to order (the saved drive-thru store no longer applies).
     */
    /** The notification inbox finished loading. */
    @Override
    public void hideLoading() {
        hideLoader();
    }

    /** A notification opened from the inbox carries a deep link into the app. */
    @Override
    public void openDeepLink(String deepLink) {
        handleUriDeepLink(Uri.parse(deepLink));
    }

    /**
     * Opens the location picker with forLocation set to true, no checkout and no deal.
     */
    public void onDialogConfirmed() {
        openLocation(true, false, null);
    }

    @Override public void openLocation(boolean forLocation, boolean forCheckout, Deal deal) {
        // Adds the picker with animation only when it is not already on top. The location-change
        // tap is tracked only in that case.
        if (!(getSupportFragmentManager().findFragmentById(R.id.fl_full_menu_container) instanceof HardeesLocationFragment)) {
            addFragmentWithAnimation(R.id.fl_full_menu_container, HardeesLocationFragment.newInstanceWithDeal(forLocation, forCheckout, deal), HardeesLocationFragment.class.getSimpleName());
            homeViewModel.trackChangeLocationClick();
        }
    }

    public void openLocationPicker(boolean forLocation, boolean forCheckout, Deal deal) {
        openLocation(forLocation, forCheckout, deal);
    }

    public void addFragmentWithAnimation(int containerId, Fragment fragment, String tag) {
        addFragmentAnimated(containerId, fragment, tag);
    }

    @Override public void openDeliveryPickup(boolean forLocation, boolean forCheckout, boolean closeLocationFragment, Deal deal) {
        // When forLocation is set, any existing delivery/pickup screen found by tag is removed
        // first, so the new one starts with fresh arguments. The add below is also skipped when
        // one is already on top.
        if (forLocation) removeDeliveryPickupFragment();
        if (!(getSupportFragmentManager().findFragmentById(R.id.fl_full_menu_container) instanceof HardeesDeliveryPickupFragment))
            addFragmentWithAnimation(R.id.fl_full_menu_container, HardeesDeliveryPickupFragment.newInstance(forLocation, forCheckout, closeLocationFragment, deal), HardeesDeliveryPickupFragment.class.getSimpleName());
    }

    @Override public void openDineIn(boolean forLocation, boolean forCheckout, boolean closeLocationFragment, Deal deal) {
        if (!(getSupportFragmentManager().findFragmentById(R.id.fl_full_menu_container) instanceof DineInFragment))
            addFragmentWithAnimation(R.id.fl_full_menu_container, DineInFragment.newInstance(forLocation, forCheckout, closeLocationFragment, deal), DineInFragment.class.getSimpleName());
    }

    /**
     * "menu" pops down to and including the first back-stack entry (flag 1 is inclusive) and then
     * shows the menu. That pop reads entry 0, so it needs a non-empty stack. Pickup and dine-in
     * open with forLocation true. Unknown strings do nothing.
     */
    @Override public void openAttributeAction(String serviceType) {
        switch (serviceType) {
            case "location-delivery":
                openLocationFragment(false);
                break;
            case "location-pickup":
                openPickup(true, false, false, null);
                break;
            case "location-dinein":
                openDineIn(true, false, false, null);
                break;
            case "menu":
                getSupportFragmentManager().popBackStack(getSupportFragmentManager().getBackStackEntryAt(0).getName(), 1);
                showMenu();
                break;
        }
    }

    /**
     * Handles the same strings as openAttributeAction but opens pickup and dine-in with
     * forLocation false and shows the menu without popping. "address" asks the main view model for
     * the checkout address.
     */
    @Override public void handleRedirection(String serviceType) {
        switch (serviceType) {
            case "location-delivery":
                openLocationFragment(false);
                break;
            case "location-pickup":
                openPickup(false, false, false, null);
                break;
            case "location-dinein":
                openDineIn(false, false, false, null);
                break;
            case "menu":
                showMenu();
                break;
            case "address":
                closeAddressCheckout();
                break;
        }
    }

    @Override public void updateMenu(AppConstants.UpdateMenuType orderTypeName, int menuId, int menuTempId) {
        // Two zero ids mean no menu was chosen, so home syncs with the ids stored in preferences.
        // Any non-zero id reloads that exact menu. The order type argument is not read.
        if (menuId == 0 && menuTempId == 0) {
            homeViewModel.syncMenuHome(false, PrefManager.getInstance().getMenuId(), PrefManager.getInstance().getMenuTempId());
        } else {
            homeViewModel.refreshMenuById(false, menuId, menuTempId);
        }
    }

    @Override public void selectAddressForCart(Address address, Deal deal, AppConstants.ClickType clickType) {
        // Review-cart confirmation clears the stack, saves the address and opens a fresh cart
        // marked as reviewed. Other click types act only when the cart is on top: they save the
        // address, attach the deal and reload.
        if (clickType.equals(AppConstants.ClickType.REVIEW_CART_POSITIVE)) {
            clearBackStack();
            homeViewModel.saveDeliveryAddress(address);
            openCartAfterReview(true);
        } else {
            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fl_full_menu_container);
            if (fragment instanceof CartFragment) {
                homeViewModel.saveDeliveryAddress(address);
                CartFragment f = (CartFragment) fragment;
                f.setDeal(deal);
                f.requestCartReload();
                if (deal != null) {
                    String addressType = getDeliveryAddressType();
                    // Coupon analytics fire only when a deal came with the address, labelled as
                    // from the cart page.
                    AnalyticsLogger2.trackCouponApply(deal.getCouponCode(), "CartPage", deal, addressType, -1);
                    EcommerceTracker.instance.trackCouponApply(deal.getCouponCode(),"CartPage");
                }
            }
        }
    }

    @Override public void removeMenuFragment(boolean fromStore) {
        // The menu is found by tag anywhere in the manager and removed in a plain commit, which
        // runs asynchronously. The matching menu refresh is requested either way.
        Fragment currentFragment = getSupportFragmentManager().findFragmentByTag(MenuFragment.class.getSimpleName());
        if (currentFragment instanceof MenuFragment) {
            FragmentTransaction t = getSupportFragmentManager().beginTransaction();
            t.remove(currentFragment);
            t.commit();
        }
        if (fromStore) homeViewModel.refreshStoreMenu();
        else homeViewModel.refreshDeliveryMenu();
    }

    @Override public void onExploreRequested() {
        // Pops one screen, then shows a menu only if no menu fragment exists anywhere under its
        // tag.
        goBack();
        Fragment menuFragment = getSupportFragmentManager().findFragmentByTag(MenuFragment.class.getSimpleName());
        if (!(menuFragment instanceof MenuFragment)) showMenu();
    }

    @Override public void openDeliveryLocation(boolean auto) {
        // Adds the checkout-oriented location picker unless one is already on top. The second
        // factory flag is a fixed false.
        if (!(getSupportFragmentManager().findFragmentById(R.id.fl_full_menu_container) instanceof HardeesLocationFragment))
            addFragment(R.id.fl_full_menu_container, HardeesLocationFragment.newInstanceForCheckout(auto, false), HardeesLocationFragment.class.getSimpleName());
    }

    public void openLocationFragment(boolean auto) {
        openDeliveryLocation(auto);
    }

    /**
     * Saves the store first. When not picking for location, or on review-cart confirmation, it
     * returns to the root, the cart or checkout. When picking for location, it fetches the store's
     * menu config and decides whether to keep the cart. In every branch it then updates the home
     * header and revalidates the saved deal.
     */
    @Override public void onStoreSelected(Store store, boolean forLocation, boolean forCheckout, Deal deal, AppConstants.ClickType clickType) {
        mainViewModel.saveAddress(store);
        if ((!forLocation) || clickType.equals(AppConstants.ClickType.REVIEW_CART_POSITIVE)) {
            if (!forCheckout && !clickType.equals(AppConstants.ClickType.REVIEW_CART_POSITIVE)) {
                if (deal != null) {
                    applyDeal(deal);
                    // Both branches pop inclusively down to the first entry; the deal branch
                    // applies the deal first. This needs at least one back-stack entry.
                    getSupportFragmentManager().popBackStack(getSupportFragmentManager().getBackStackEntryAt(0).getName(), 1);
                } else
                    getSupportFragmentManager().popBackStack(getSupportFragmentManager().getBackStackEntryAt(0).getName(), 1);
            } else {
                if (clickType.equals(AppConstants.ClickType.REVIEW_CART_POSITIVE)) {
                    // On review-cart confirmation with no cart left, the picker is popped and a
                    // reviewed cart opens. With a cart present, the deal is applied to it instead.
                    CartFragment fragment = (CartFragment) getSupportFragmentManager().findFragmentByTag(CartFragment.class.getSimpleName());
                    if (fragment == null) {
                        goBack();
                        openCartAfterReview(true);
                    } else {
                        applyCartDeal(deal);
                    }
                } else {
                    applyCartDeal(deal);
                }
            }
        } else {
            // Captured before the request, so the comparison below uses the config that was active
            // before this store was chosen.
            MenuConfigModel previousMenuConfigModel = homeViewModel.getMenuConfigDetailApi();
            homeViewModel.hitMenuConfigDetailApi(store.getStoreId(), "").observe(this, new EventObserver<Event<MenuConfigModel>>() {
                @Override
                public void onChanged(Event<MenuConfigModel> menuConfigModel) {
                    MenuConfigModel latestConfig = menuConfigModel.getData();
                    // Compares config ids only when both the old and new ids are non-blank. A
                    // different id means another menu, so onMenuChanged empties the cart and goes
                    // home. Example: "A" then "B" clears the cart, while "A" then "A" only syncs
                    // it. A missing id also just syncs.
                    if (previousMenuConfigModel != null && !ProductTextUtils.isBlank(previousMenuConfigModel.getMenuConfigId()) && latestConfig != null && !ProductTextUtils.isBlank(latestConfig.getMenuConfigId())) {
                        homeViewModel.saveMenuConfigDetailApi(latestConfig);
                        if (!previousMenuConfigModel.getMenuConfigId().equalsIgnoreCase(latestConfig.getMenuConfigId())) {
                            onMenuChanged();
                        } else {
                            mainViewModel.syncCart();
                        }
                    } else {
                        mainViewModel.syncCart();
                    }
                }
            });
        }
        // The header update and the saved pickup store both depend on home existing under its tag.
        // Without home, neither happens, but deal validation below still runs.
        HardeesHomeFragment f = (HardeesHomeFragment) getSupportFragmentManager().findFragmentByTag(HardeesHomeFragment.class.getSimpleName());
        if (f != null) {
            Log.d("MenuActivity", "setupViewModelAndObservers: 3");
            f.updateStoreHeader(store, true);
            homeViewModel.savePickupStore(store);
        }
        // Sets loaded to true before validating, so the result only updates the saved deal and
        // does not reopen home.
        validateSavedDeal();
    }

    @Override public void openHome() {
        // Clears the stack first, which only happens while resumed, and then puts a fresh home at
        // the root.
        clearBackStack();
        setRootFragment(R.id.fl_full_menu_container, HardeesHomeFragment.createFragment(), HardeesHomeFragment.class.getSimpleName());
        loadHomeContent();
    }

    public void showHome() {
        openHome();
    }

    @Override public void onMenuChanged() {
        // Empties the cart through the view model, sets the badge to 0, and goes home, because
        // items from the old menu no longer apply.
        homeViewModel.clearCart(true);
        updateCartCount(0);
        showHome();
    }

    @Override public void openHomeAndRefresh() {
        showHome();
        // The home fragment is looked up by tag right after showHome, so it re-applies the
        // delivery type only if the lookup finds it.
        HardeesHomeFragment f = (HardeesHomeFragment) getSupportFragmentManager().findFragmentByTag(HardeesHomeFragment.class.getSimpleName());
        if (f != null) {
            f.applyDeliveryType();
        }
    }

    public void refreshHomeAfterOrder() {
        openHomeAndRefresh();
    }

    @Override public void logout() {
        // Logs the event first, then logs out in the view model, runs the base logout handling,
        // and removes the reorder shortcut.
        AppAnalytics.logEvent("UserLoggedOut");
        homeViewModel.logout();
        onLoggedOut();
        resetAppState();
    }

    public final void resetAppState() {
        AppCommonUtils.removeReorderShortcut(this);
    }

    @Override public void onAddressDeleted() {
        // The location picker is marked as saved before the saved-address list refreshes, so the
        // picker reflects the deletion.
        Fragment fragments = getSupportFragmentManager().findFragmentByTag(HardeesLocationFragment.class.getSimpleName());
        if (fragments instanceof HardeesLocationFragment) {
            HardeesLocationFragment locationFragment;
            locationFragment = (HardeesLocationFragment) fragments;
            locationFragment.setLocationSaved(true);
        }
        refreshSavedAddresses();
    }

    @Override public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Acts only when home exists. A logged-in user goes straight to loyalty registration; anyone
     * else goes to onboarding with request 1001, whose result goes to handleActivityResultCode.
     * Registration is marked pending whenever the user is not logged in, even without home.
     */
    @Override public void registerMemberClicked() {
        HardeesHomeFragment fragment = (HardeesHomeFragment) getSupportFragmentManager().findFragmentByTag(HardeesHomeFragment.class.getSimpleName());
        if (fragment != null) {
            if (mainViewModel.isLoggedIn()) {
                HardeesHomeFragment.isFirstLaunch = true;
                fragment.openLoyaltyRegistration();
            } else {
                HardeesHomeFragment.isFirstLaunch = false;
                Intent intent = new Intent(this, HardeesOnBoardingActivity.class);
                intent.putExtra("screen", HardeesHomeActivity.class.getSimpleName());
                intent.putExtra("current_language", PrefManager.getInstance().getCountryKey());
                startActivityForResult(intent, 1001);
            }
        }
        if (!mainViewModel.isLoggedIn()) {
            PrefManager.getInstance().setRegisterPending(Boolean.TRUE);
        }
    }

    public void showTermsAndConditions(String status) {
        openLtoTerms(status);
    }

    public void openLtoTerms(String status) {
        // The status argument is not read; the page always uses the terms URL from the home view
        // model.
        addFragment(R.id.fl_full_menu_container, StaticPageFragment.newInstance(getString(R.string.lto_terms_amp_conditions), homeViewModel.getTermsUrl()), StaticPageFragment.class.getSimpleName());
    }

    @Override public boolean dispatchTouchEvent(MotionEvent ev) {
        Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.fl_full_menu_container);
        // On ACTION_DOWN over the profile screen, focus is cleared before normal dispatch. The
        // event itself is always passed on unchanged.
        if (currentFragment instanceof HardeesProfileFragment && ev.getAction() == MotionEvent.ACTION_DOWN) {
            ((HardeesProfileFragment) currentFragment).clearFocus(getCurrentFocus());
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override public void showCouponDetails(Deal deal, boolean isFromAutoApply, String successButtonText,
                             String titleText, String message) {
        // A null deal or a blank coupon code shows nothing.
        if (deal == null || ProductTextUtils.isBlank(deal.getCouponCode())) return;
        long nowMillis = SystemClock.elapsedRealtime();
        // This shares lastTrackOrderClickTime with showOrderTracking. A promo sheet opened within 1 s
        // of order tracking is skipped, and the reverse is also true.
        if (nowMillis - lastTrackOrderClickTime > 1000L) {
            lastTrackOrderClickTime = nowMillis;
            // Dedupe open: if a sheet is already added or visible, skip
            Fragment existing = getSupportFragmentManager().findFragmentByTag(PromoCodeDetailBottomSheet.class.getSimpleName());
            if (existing != null && existing.isAdded()) return;
            if (promoCodeSheet != null && promoCodeSheet.isAdded() && promoCodeSheet.isVisible()) return;
            // The sheet is kept in a field so the next call can check whether it is still visible.
            // Its arguments carry the deal and the button, heading and error texts.
            promoCodeSheet = new PromoCodeDetailBottomSheet();
            Bundle bundle = new Bundle();
            bundle.putParcelable("data", deal);
            bundle.putBoolean("showExploreMenuButton", isFromAutoApply);
            bundle.putString("primaryButtonText", successButtonText);
            bundle.putString("couponPopupHeading", titleText);
            bundle.putString("couponPopupErrorMessage", message);
            promoCodeSheet.setArguments(bundle);
            promoCodeSheet.show(getSupportFragmentManager(), PromoCodeDetailBottomSheet.class.getSimpleName());
        }
    }

    @Override public void openFaq() {
        openFaqCategories();
    }
    @Override public void openRewardsHistory() {
        // Enters full screen before the replace, and back from this screen leaves it again through
        // disableLoyaltyFullscreen.
        LoyaltyUtils.INSTANCE.enableFullScreen(this);
        this.replaceFragment(R.id.fl_full_menu_container,new RewardsHistoryDetailsFragment(), RewardsHistoryDetailsFragment.class.getSimpleName());
    }

    @Override public void openSavedAddresses(boolean forLocation) {
        // Tagged with the SavedAddressFragment name, so refreshSavedAddresses and the
        // saved-address guards find this subclass under that tag.
        addFragment(R.id.fl_full_menu_container, HardeesSavedAddressFragment.newInstance2(forLocation, false, null), SavedAddressFragment.class.getSimpleName());
    }

    @Override public void openAddressDetails(Address address, boolean forLocation) {
        // Opens the picker for an existing address unless a picker is already on top.
        if (!(getSupportFragmentManager().findFragmentById(R.id.fl_full_menu_container) instanceof HardeesLocationFragment))
            addFragment(R.id.fl_full_menu_container, HardeesLocationFragment.newInstance(address, forLocation), HardeesLocationFragment.class.getSimpleName());
    }

    @Override public void onAddressChanged(Address address, boolean forLocation, boolean forCheckout, Deal deal) {
        // Like openAddressDetails but also passes checkout and deal context, with the second flag
        // fixed at false.
        if (!(getSupportFragmentManager().findFragmentById(R.id.fl_full_menu_container) instanceof HardeesLocationFragment))
            addFragment(R.id.fl_full_menu_container, HardeesLocationFragment.newInstanceWithAddressAndDeal(address, false, forLocation, forCheckout, deal), HardeesLocationFragment.class.getSimpleName());
    }

    @Override public void requestAddress() {
        // Passes false, whereas onIdentifiersLoaded's "address" case passes true for the same
        // request.
        mainViewModel.updateAddressCheckout(false);
    }

    public void closeAddressCheckout() {
        requestAddress();
    }

    @Override public void openProductPage(MenuItem2 b2OChildItem, String freeProduct) {
        // The product is first recorded as a recommended add with an empty string and 0 for the
        // last arguments. The detail screen then opens, but only for bundle types.
        mainViewModel.addRecommendedProduct(b2OChildItem.getProduct(), b2OChildItem.getOptions(), b2OChildItem.getQuantity(), "", freeProduct, 0);
        openBundleDetail(false, freeProduct, b2OChildItem.getProduct());
    }

    @Override public void onCartValidated(boolean addExtraItems, CartValidationResModel cartValidationResModel) {
        // Validation results go to the cart by tag, even when it is not on top.
        Fragment f = getSupportFragmentManager().findFragmentByTag(CartFragment.class.getSimpleName());
        if (f instanceof CartFragment) ((CartFragment) f).onValidation(addExtraItems, cartValidationResModel);
    }

    @Override public void setAddressUpdated(boolean isUpdate) {
        homeViewModel.setForceRefresh(isUpdate);
    }

    @Override public void proceedToCheckout(List<Amount> amountList, Amount cartTotal, int cartCount, String error, boolean showError, CartValidationResModel cartValidationResModel) {
        // The inherited addressType field takes the cart count here. handleCheckoutStep step 3
        // later passes it to the checkout factory.
        addressType = cartCount;
        mainViewModel.handleCartValidation(amountList, cartTotal, error, showError, cartValidationResModel);
    }

    @Override public void exploreMenuClick() {
        showMenu();
    }

    @Override public void updateLoyaltyPoints(int noOfPointsOurEarnedOrBurned) {
        // Point changes reach home only when it exists under its tag; openLoyaltyHome adds loyalty
        // over home for this reason.
        HardeesHomeFragment f = (HardeesHomeFragment) getSupportFragmentManager().findFragmentByTag(HardeesHomeFragment.class.getSimpleName());
        if (f != null) {
            f.updateLoyaltyPoints(noOfPointsOurEarnedOrBurned);
        }
    }

    @Override public void onMenuRefreshRequested() {
        reloadCategories();
    }

    @Override public void openContactlessPage(String url) {
        addFragment(R.id.fl_full_menu_container, ContactLessWebFrament.newInstance(url), ContactLessWebFrament.class.getSimpleName());
    }

    @Override public void concernWithAnyStore(String location) {
        // A blank location is ignored, and the concern is shown only when home is on top.
        if (ProductTextUtils.isBlank(location)) return;
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fl_full_menu_container);
        if (fragment instanceof HardeesHomeFragment) {
            ((HardeesHomeFragment) fragment).showStoreConcern(location);
        }
    }

    @Override public void openOrderDetails(String orderId) {
        pushFragment(R.id.fl_full_menu_container, HardeesOrderDetailsFragment.newInstanceByOrderId(orderId), HardeesOrderDetailsFragment.class.getSimpleName());
    }

    public void pushFragment(int containerId, Fragment fragment, String tag) {
        // Delegates to the base addDetailFragment; both order-detail entry points use it.
        addDetailFragment(containerId, fragment, tag);
    }

    @Override public void welcomePopupNegativeButton() {
    }

    @Override public void welcomePopupPositiveButton() {
        HardeesHomeFragment homeFragment = (HardeesHomeFragment) getSupportFragmentManager().findFragmentByTag(HardeesHomeFragment.class.getSimpleName());
        // Only the positive answer notifies home; the negative callback is empty.
        if (homeFragment != null) homeFragment.onWelcomeAccepted();
    }

    @Override public void openMenuFromRoot() {
        // Checks that the stack is non-empty before the inclusive pop down to the first entry,
        // then always shows the menu.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStackImmediate(getSupportFragmentManager().getBackStackEntryAt(0).getName(), 1);
        }
        showMenu();
    }

    @Override public void onClickExplore() {
        exploreMenuClick();
    }

    @Override public void openHomeSection() {
        addFragment(R.id.fl_full_menu_container, HomeSectionFragment.newInstance(), HomeSectionFragment.class.getSimpleName());
    }

    @Override public void resetHome() {
        // Order: the country change in the view model, then the session reset, home, emptying the
        // cart through the view model, clearing local cart data, and finally re-applying the
        // delivery type if home is found.
        homeViewModel.changeCountry();
        resetSession();
        showHome();
        homeViewModel.clearCart(false);
        clearCartData();
        HardeesHomeFragment f = (HardeesHomeFragment) getSupportFragmentManager().findFragmentByTag(HardeesHomeFragment.class.getSimpleName());
        if (f != null) {
            f.applyDeliveryType();
        }
    }

    @Override public void openFaqCategories() {
        addFragment(R.id.fl_full_menu_container, FAQCategoriesFragment.newInstance(), FAQCategoriesFragment.class.getSimpleName());
    }

    @Override public void openLuckyDraw() {
        addFragment(R.id.fl_full_menu_container, HardeesLuckyDrawFragment.getInstance(),
                HardeesLuckyDrawFragment.class.getSimpleName());
    }

    @Override public void applyCouponToCart(String loyaltyCouponCode) {
        // Leaves loyalty full screen, then adds a new cart whose "LOYALTY_COUPON" argument carries
        // the code to apply.
        disableLoyaltyFullscreen();
        CartFragment cartFragment = new CartFragment();
        Bundle bundle = new Bundle();
        bundle.putString("LOYALTY_COUPON", loyaltyCouponCode);
        cartFragment.setArguments(bundle);
        addFragment(R.id.fl_full_menu_container, cartFragment, CartFragment.class.getSimpleName());
    }
    @Override public void openOrderSchedulePopUp(String orderId) {
        // Set so the back navigation that closes this popup does not start rider tracking;
        // handlePendingRedirect consumes the flag.
        homeRedirectPending = true;
        addFragment(R.id.fl_full_menu_container, OrderScheduleFragment.newInstanceWithOrder(orderId)
                , OrderScheduleFragment.class.getSimpleName());
    }

    @Override public void onOrderDetailClicked(OrderInfo orderInfo) {
        pushFragment(R.id.fl_full_menu_container, HardeesOrderDetailsFragment.newInstance(orderInfo),
                HardeesOrderDetailsFragment.class.getSimpleName());
    }

    @Override public void selectAddressForDeal(Deal deal, boolean isPickUp) {
        if (mainViewModel.hasSelectedStore()) {
            // forCheckout is the inverse of isPickUp, so a deal chosen for pickup is opened with
            // forCheckout false.
            addFragment(R.id.fl_full_menu_container, HardeesSavedAddressFragment.newInstance2(false, !isPickUp, deal), SavedAddressFragment.class.getSimpleName());
        } else {
            addFragment(R.id.fl_full_menu_container, HardeesLocationFragment.newInstanceWithDeal(false, !isPickUp, deal), HardeesLocationFragment.class.getSimpleName());
        }
    }

    /**
     * Works like handleRedirection but opens delivery, pickup and dine-in with forLocation true,
     * pops before showing the menu, and adds order lookup and a user event. Unknown service types
     * do nothing.
     */
    @Override public void onIdentifiersLoaded(String serviceType, List<Identifier> tags) {
        switch (serviceType) {
            case "location-delivery":
                openLocationFragment(true);
                break;
            case "location-pickup":
                openPickup(true, false, false, null);
                break;
            case "location-dinein":
                openDineIn(true, false, false, null);
                break;
            case "address":
                mainViewModel.updateAddressCheckout(true);
                break;
            case "menu":
                if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                    getSupportFragmentManager().popBackStack(getSupportFragmentManager().getBackStackEntryAt(0).getName(), 1);
                }
                showMenu();
                break;
            case "order-detail":
                // With identifiers present, the order number is extracted; when it is non-blank,
                // the order is fetched and tracking opens once the result arrives.
                if (tags != null && tags.size() > 0) {
                    String orderNo = getOrderNumber(tags);
                    if (!ProductTextUtils.isBlank(orderNo)) {
                        mainViewModel.getOrderInfoLiveData(orderNo).observe(this, this::openOrderTracking);
                    }
                }
                break;
            case "user":
                // Posts an event with the value 2 to the shared cart-count events for whoever
                // observes them.
                mainViewModel.getCartCountEvents().setValue(new Event<>(2));
                break;
        }
    }

    public String getOrderNumber(List<Identifier> tags) {
        return findOrderId(tags);
    }

    public final void openOrderTracking(OrderInfo orderInfo) {
        // Skipped while finishing, so an order lookup that completes late does not add a screen to
        // a closing activity.
        if (!isFinishing()) showOrderTracking(orderInfo.getOrderId(), orderInfo.getStatus().getSt());
    }

    @Override public void openReviewCart() {
        openMenu();
    }

    @Override public void openAddressBook() {
        addFragment(R.id.fl_full_menu_container, HardeesMyAddressesFragment.newInstance6(), MyAddressesFragment.class.getSimpleName());
    }

    @Override public void openFavoriteOrders() {
        addFragment(R.id.fl_full_menu_container, new FavoriteOrdersFragment(), FavoriteOrdersFragment.class.getSimpleName());
    }

    @Override public void callSupport() {
        homeViewModel.clearOrders();
        // The main view model's location value is passed to the dialer as the number to call.
        AndroidUtils.dialNumber(mainViewModel.getLocation(), this);
    }

    @Override public void refreshHomeHeader() {
        Fragment f = getSupportFragmentManager().findFragmentByTag(HardeesHomeFragment.class.getSimpleName());
        if (f instanceof HardeesHomeFragment) ((HardeesHomeFragment) f).refreshHeader();
    }

    @Override public void callStore(String mobileNumber) {
        homeViewModel.clearOrders();
        // A blank store number falls back to the support number.
        if (ProductTextUtils.isBlank(mobileNumber)) {
            callSupport();
        } else {
            AndroidUtils.dialNumber(mobileNumber, HardeesHomeActivity.this);
        }
    }

    @Override public void onRatedOnStore() {
        homeRedirectPending = true;
    }

    public void reloadCategories() {
        // The inherited category list is cleared in place before the reload, and
        // onCategoriesLoaded then assigns the new list.
        if (categories != null && categories.size() > 0) {
            categories.clear();
        }
        if (homeViewModel != null)
            mainViewModel.getCategoryAndTags().observe(this, this::onCategoriesLoaded);
    }

    @Override public void openOrderDetail(OrderHistoryList orderHistoryList, OrderHistoryList.OrderStatus orderStatus) {
        // Canceled, failed and pending orders open the status screen from history. Every other
        // status opens live tracking and records an e-commerce tracking event.
        switch (orderStatus) {
            case CANCELED:
            case FAILURE:
            case PENDING:
                openOrderStatus(orderHistoryList.getId(), false, true);
                break;
            default:
                showOrderTracking(orderHistoryList.getId(), orderStatus.getSt());
                EcommerceTracker.instance.trackOrderTrack(orderHistoryList.getId(),orderHistoryList,null);
        }
    }

    @Override public void openCategoryProduct(int menuId, int categoryId) {
        addFragment(R.id.fl_full_menu_container, MenuFragment.newInstanceWithCategory(menuId, categoryId), MenuFragment.class.getSimpleName());
    }

    @Override public void openAddNumberScreen(boolean fromCheckout) {
        // Adds the add-number screen only when it is not already on top.
        if (!(getSupportFragmentManager().findFragmentById(R.id.fl_full_menu_container) instanceof AddNumberFragment))
            addFragment(R.id.fl_full_menu_container, AddNumberFragment.newInstance(fromCheckout), AddNumberFragment.class.getSimpleName());
    }

    public void openAddNumber(boolean fromCheckout) {
        openAddNumberScreen(fromCheckout);
    }

    @Override public void openCardPayment(String status, String message, float discountedPrice) {
        // The status argument becomes the payment URL extra and the message becomes the order id
        // extra. The result comes back under request 1003.
        Intent intent = new Intent(this, WebviewActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("noonpayUrl", status);
        intent.putExtra("orderId", message);
        intent.putExtra("LOYALTY_POTENTIAL_EARNING", discountedPrice);
        startActivityForResult(intent, 1003);
    }

    @Override public void openAddressSelection() {
        if (mainViewModel.hasSelectedStore()) {
            addFragment(R.id.fl_full_menu_container, HardeesSavedAddressFragment.newInstance2(false, true, null), SavedAddressFragment.class.getSimpleName());
        } else {
            addFragment(R.id.fl_full_menu_container, HardeesLocationFragment.newInstanceWithDeal(false, true, null), HardeesLocationFragment.class.getSimpleName());
        }
    }

    @Override public void resyncMenu(boolean storeResetRequired) {
        // Reloads categories, then syncs the menu with the stored ids, passing on whether the
        // store must be reset.
        onMenuRefreshRequested();
        homeViewModel.syncMenuHome(storeResetRequired, PrefManager.getInstance().getMenuId(), PrefManager.getInstance().getMenuTempId());
    }

    @Override public void saveCoupon(String couponName) {
        PrefManager.getInstance().saveCouponCode(couponName);
    }

    @Override public void openCartAfterReview(boolean fromHome) {
        // The "reviewShown" flag is set from fromHome on a fresh cart.
        Bundle args = new Bundle();
        args.putBoolean("reviewShown", fromHome);
        CartFragment cartFragment = CartFragment.newInstance();
        cartFragment.setArguments(args);
        addFragment(R.id.fl_full_menu_container, cartFragment, CartFragment.class.getSimpleName());
    }

    public final void openHomeDeepLink() {
        // Starts this activity again with a "redirect_action" extra whose action is "HOME".
        DeeplinkAction action = new DeeplinkAction();
        action.setAction("HOME");
        startActivity(new Intent(this, HardeesHomeActivity.class).putExtra("redirect_action", action));
    }

    @Override public void onEditCartClicked() {
        addFragment(R.id.fl_full_menu_container, EditCartFragment.newInstance(), EditCartFragment.class.getSimpleName());
    }

    @Override public void showOtpVerification(String mobileNumber, String countryCode, String countryName, boolean isNumberExists, boolean fromAddNumber, boolean fromCheckout, String profileVia, boolean fromVerifyLater, String otpId) {
        // The status bar is set white with false as the second argument, while applyFullMenuState
        // passes true. The SMS receiver is registered after the add, so a retrieved code can be
        // filled into this screen.
        setStatusBarColor(ResourceProvider.Companion.getInstance(App.getContext()).getColor(R.color.white), false);
        Bundle bundle = new Bundle();
        bundle.putString(AppConstants.PHONE_NUMBER_KEY, mobileNumber);
        bundle.putString(AppConstants.COUNTRY_CODE_KEY, countryCode);
        bundle.putString(AppConstants.COUNTRY_KEY, countryName);
        bundle.putBoolean(AppConstants.NUMBER_EXISTS_KEY, isNumberExists);
        bundle.putBoolean(AppConstants.FROM_ADD_NUMBER_KEY, fromAddNumber);
        bundle.putBoolean(AppConstants.FROM_CHECKOUT_KEY, fromCheckout);
        bundle.putString("PROFILE_VIA", profileVia);
        bundle.putBoolean("VERIFY_LATER", fromVerifyLater);
        bundle.putString("OTP_ID", otpId);
        // Tagged with the onboarding fragment's name, not OTPVerificationFragment's.
        OTPVerificationFragment onBoardingFragment = OTPVerificationFragment.newInstance();
        onBoardingFragment.setArguments(bundle);
        addFragment(R.id.fl_full_menu_container, onBoardingFragment, HardeesOnBoardingFragment.class.getSimpleName());
        registerSmsReceiver();
    }

    /**
     * Builds the same bundle as showOtpVerification plus the lucky-draw flag, email, "invoiceId"
     * taken from mInviteId, and "fullName".
     */
    public void openOtpVerificationForLuckyDraw(String mobileNumber, String countryCode, String countryName, boolean isNumberExists, boolean fromAddNumber, boolean fromCheckout, String profileVia, boolean fromVerifyLater, String otpId, boolean fromLuckyDraw, String mEmail, String mInviteId, String name) {
        setStatusBarColor(ResourceProvider.Companion.getInstance(App.getContext()).getColor(R.color.white), false);
        Bundle bundle = new Bundle();
        bundle.putString(AppConstants.PHONE_NUMBER_KEY, mobileNumber);
        bundle.putString(AppConstants.COUNTRY_CODE_KEY, countryCode);
        bundle.putString(AppConstants.COUNTRY_KEY, countryName);
        bundle.putBoolean(AppConstants.NUMBER_EXISTS_KEY, isNumberExists);
        bundle.putBoolean(AppConstants.FROM_ADD_NUMBER_KEY, fromAddNumber);
        bundle.putBoolean(AppConstants.FROM_CHECKOUT_KEY, fromCheckout);
        bundle.putString("PROFILE_VIA", profileVia);
        bundle.putBoolean("VERIFY_LATER", fromVerifyLater);
        bundle.putString("OTP_ID", otpId);
        bundle.putBoolean("fromLuckyDraw", fromLuckyDraw);
        bundle.putString("EMAIL", mEmail);
        bundle.putString("invoiceId", mInviteId);
        bundle.putString("fullName",name);
        OTPVerificationFragment onBoardingFragment = OTPVerificationFragment.newInstance();
        onBoardingFragment.setArguments(bundle);
        addFragment(R.id.fl_full_menu_container, onBoardingFragment, HardeesOnBoardingFragment.class.getSimpleName());
        registerSmsReceiver();
    }

    @Override public void openOrderTracking(String orderNo, String status) {
        // Ignores a second open within 1 s. Example: opens at 5 000 ms; a tap at 5 600 ms is
        // skipped; a tap at 6 001 ms opens.
        long nowMillis = SystemClock.elapsedRealtime();
        if (nowMillis - lastTrackOrderClickTime > 1000L) {
            lastTrackOrderClickTime = nowMillis;
            addFragment(R.id.fl_full_menu_container, HardeesTrackOrderStatusFragment.newInstance4(orderNo, status, OrderConstants$TrackOrderFor.SELF), HardeesTrackOrderStatusFragment.class.getSimpleName());
        }
    }

    public void showOrderTracking(String orderNo, String status) {
        openOrderTracking(orderNo, status);
    }

    @Override public void openOnBoardingForCheckout(boolean fromIntro, String profileVia) {
        // The result comes back as request 1002, handled in onActivityResult.
        Intent intent = new Intent(this, HardeesOnBoardingActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("screen", CheckOutFragment.class.getSimpleName());
        intent.putExtra("forEdit", fromIntro);
        intent.putExtra("PROFILE_VIA", profileVia);
        intent.putExtra("VERIFY_LATER", false);
        intent.putExtra("current_language", PrefManager.getInstance().getCountryKey());
        startActivityForResult(intent, 1002);
    }

    public void openProfileCreation(boolean fromIntro, String profileVia) {
        openOnBoardingForCheckout(fromIntro, profileVia);
    }

    /** Keeps the loyalty SDK's language header in step with the app's language key. */
    public void updateCountryKey(String languageKey) {
        LoyaltySdkManager.INSTANCE.updateLanguage(languageKey);
    }

    @Override public void changeLanguage(String language) {
        // The event is acted on only once. The home flag is cleared on every delivery, though.
        mainViewModel.setLanguage(language).observe(this, new EventObserver<Event>() {
            @Override public void onChanged(Event event) {
                HardeesHomeFragment.isFirstLaunch = false;
                if (event != null && !event.isAlreadyHandled()) {
                    // Order: the loyalty SDK language, the home fragment's language update, the
                    // cache manager rebuild, a new config fetch and clearing Glide's failed URLs.
                    // Then the activity finishes, recreates and starts the launch intent.
                    LoyaltySdkManager.INSTANCE.updateLanguage(language);
                    Fragment currentFragment = getSupportFragmentManager().findFragmentByTag(HardeesHomeFragment.class.getSimpleName());
                    if (currentFragment instanceof HardeesHomeFragment) {
                        ((HardeesHomeFragment) currentFragment).onLanguageChanged();
                    }
                    mainViewModel.reInitCacheManager();
                    mainViewModel.fetchConfig();
                    GlideWrapper.failedUrls.clear();
                    finish();
                    recreate();
                    restartApp();
                }
            }
        });
    }

    public void restartApp() {
        String packageName = getPackageName();
        // Starts the package's launch intent. If the package manager returns none, nothing
        // happens.
        Intent restartAppIntent = this.getPackageManager().getLaunchIntentForPackage(packageName);
        if (restartAppIntent != null) {
            this.startActivity(restartAppIntent);
        }
    }

    @Override public void setResultAndClose(boolean isDrawDate, String orderId) {
        // A lucky draw on the stack means this verification came from it: home data is refreshed
        // and the form is posted. Otherwise the add-number screen is dropped, profile or order
        // state is updated, and the user goes either to the profile screen or to checkout.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(HardeesLuckyDrawFragment.class.getSimpleName());
        if (fragment instanceof HardeesLuckyDrawFragment) {
            refreshHomeData();
            HardeesLuckyDrawFragment hardeesLuckyDrawFragment = (HardeesLuckyDrawFragment) fragment;
            hardeesLuckyDrawFragment.postLuckyDrawForm(true);
        } else {
            // Pops a single entry when an add-number screen exists under its tag anywhere in the
            // manager.
            if (getSupportFragmentManager().findFragmentByTag(AddNumberFragment.class.getSimpleName()) != null) {
                goBack();
            }
            // A non-null order id goes to onProfileVerified. Without one, order history is
            // observed and the session is reset.
            if (orderId != null) {
                onProfileVerified(isDrawDate, orderId);
            } else {
                observeOrderResult();
                resetSession();
            }
            // With the profile screen present, it is told the number is verified, the session is
            // reset, and saved cards refresh if that screen is on top. Otherwise checkout step 3
            // runs with registration set.
            Fragment profileFragment = getSupportFragmentManager().findFragmentByTag(HardeesProfileFragment.class.getSimpleName());
            if (profileFragment instanceof HardeesProfileFragment) {
                ((HardeesProfileFragment) profileFragment).onNumberVerified(isDrawDate);
                resetSession();
                Fragment savedCardsFragment = getSupportFragmentManager().findFragmentById(R.id.fl_full_menu_container);
                if (savedCardsFragment instanceof SavedCardsFragment) {
                    ((SavedCardsFragment) savedCardsFragment).refreshCards();
                }
            } else {
                handleCheckoutStep(3, true);
            }
        }
    }

    public void onProfileVerified(boolean isDrawDate, String orderId) {
        onFavouriteOrdersLoaded(isDrawDate, orderId);
    }

    @Override public void openFavourites() {
        addFragment(R.id.fl_full_menu_container, new FavoriteOrdersFragment(), FavoriteOrdersFragment.class.getSimpleName());
    }

    @Override public void openInbox() {
        // Replaces the container's content rather than adding on top.
        replaceFragment(R.id.fl_full_menu_container, new AppInboxFragment(), AppInboxFragment.class.getSimpleName());
    }

    @Override public void loadProductImage(View imageView, String title, ImageRequest imageRequest) {
        // Shared-element opening is forwarded only when the menu is on top; loadImage does the
        // same for search.
        Fragment f = getSupportFragmentManager().findFragmentById(R.id.fl_full_menu_container);
        if (f instanceof MenuFragment) ((MenuFragment) f).openWithTransition(imageView, title, imageRequest);
    }

    @Override public void loadImage(View view, String title, ImageRequest imageRequest) {
        Fragment f = getSupportFragmentManager().findFragmentById(R.id.fl_full_menu_container);
        if (f instanceof SearchItemFragment)
            ((SearchItemFragment) f).openWithTransition(view, title, imageRequest);
    }

    @Override public void openStoreRating(boolean isStoreDetail, float storeRating, int storeId) {
        addFragment(R.id.fl_full_menu_container, StoreRatingFragment.newInstance(isStoreDetail, storeRating, storeId), StoreRatingFragment.class.getSimpleName());
    }

    @Override public void openCustomization(ProductDbDto menuItemDbDto) {
        // Only bundle and bundle_group products open, with the second factory flag set to true;
        // other types and null input do nothing.
        if (menuItemDbDto != null && !ProductTextUtils.isBlank(menuItemDbDto.getTypeId()) && (menuItemDbDto.getTypeId().equalsIgnoreCase("bundle") || menuItemDbDto.getTypeId().equalsIgnoreCase("bundle_group"))) {
            replaceFragmentWithTag(R.id.fl_full_menu_container, ProductDetailFragment.newInstance(false, true, menuItemDbDto.getId(), menuItemDbDto.getCatId(), false), ProductDetailFragment.class.getSimpleName());
        }
    }

    public void replaceFragmentWithTag(int containerId, Fragment fragment, String tag) {
        replaceFragment(containerId, fragment, tag);
    }

    @Override public void openProductDetails(ProductDbDto menuItemDbDto, CartProductItem cartProductItem, List<BundleOption> bundleOptions) {
        // Only bundle types open. The category is the product's own, unless it has more than one
        // category and is a limited offer, in which case the last category is used. Example:
        // categories [5, 9, 12] with limitedOffer 1 give 12.
        if (!ProductTextUtils.isBlank(menuItemDbDto.getTypeId()) && (menuItemDbDto.getTypeId().equalsIgnoreCase("bundle")
                ||  menuItemDbDto.getTypeId().equalsIgnoreCase("bundle_group"))) {
            int categoryId = menuItemDbDto.getCatId();
            if (menuItemDbDto.getCategories().size() > 1 && menuItemDbDto.getLimitedOffer() == 1) {
                categoryId = (Integer) menuItemDbDto.getCategories().get(menuItemDbDto.getCategories().size() - 1);
            }
            replaceFragmentWithTag(R.id.fl_full_menu_container, ProductDetailFragment.newInstance(false, false, menuItemDbDto.getId(), categoryId, false), ProductDetailFragment.class.getSimpleName());
        }
    }

    @Override public void onCartItemChanged(ProductDbDto menuItemDbDto, CartProductItem cartProductItem, List<BundleOption> bundleOptions) {
        // Reopens the bundle detail with the product's own category; non-bundle types are ignored.
        if (!ProductTextUtils.isBlank(menuItemDbDto.getTypeId()) && (menuItemDbDto.getTypeId().equalsIgnoreCase("bundle") || menuItemDbDto.getTypeId().equalsIgnoreCase("bundle_group"))) {
            replaceFragmentWithTag(R.id.fl_full_menu_container, ProductDetailFragment.newInstance(false, false, menuItemDbDto.getId(), menuItemDbDto.getCatId(), false), ProductDetailFragment.class.getSimpleName());
        }
    }

    @Override public void goBack() {
        // The immediate pop can throw, for example IllegalStateException once state is saved. Any
        // exception is logged, and the pending-redirect check below still runs.
        try {
            getSupportFragmentManager().popBackStackImmediate();
            Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.fl_full_menu_container);
            // The analytics screen name is reset only when home is now on top.
            if (currentFragment instanceof HardeesHomeFragment) AnalyticsLogger2.currentScreenName = "Home";
            Fragment fragment = getSupportFragmentManager().findFragmentByTag(HomeLoyaltyFragment.class.getSimpleName());
            // A loyalty fragment still present under its tag re-applies its status bar after the
            // pop.
            if(fragment instanceof HomeLoyaltyFragment)
                ((HomeLoyaltyFragment)fragment).updateStatusBar();
        } catch (Exception e) {
            AppCommonUtils.logException(e);
        }
        handlePendingRedirect();
    }

    public void openHomeTab(int type, int catId, int proId) {
        // Puts a new home at the root with the tab code and ids that handleUriDeepLink and
        // onCouponValidated choose, then loads home content.
        setRootFragment(R.id.fl_full_menu_container, HardeesHomeFragment.newInstanceWithLink(type, catId, proId), HardeesHomeFragment.class.getSimpleName());
        loadHomeContent();
    }

    public void openTermsPage(int type, boolean b) {
        // Shows the lucky-draw terms URL; neither argument is read.
        addFragment(R.id.fl_full_menu_container, StaticPageFragment.newInstance(getString(R.string.terms_amp_conditions), homeViewModel.getDrawTermsUrl()),StaticPageFragment.class.getSimpleName());
    }

    @Override public void showMegaMenu(List<CategoryModel> subCat) {
        // The cast requires the caller's list to be an ArrayList, or it throws ClassCastException.
        MegaMenuBottomSheet.newInstance((ArrayList<CategoryModel>) subCat)
                .show(getSupportFragmentManager(), MegaMenuBottomSheet.class.getSimpleName());
    }

    /**
     * The base handler runs first, then results are routed by request code. Codes 1, 9001 and 1005
     * go to the fragment on top. 1001 reloads the screen. 1002 finishes login or payment. 1004
     * re-applies the locale. Other codes are left to the base.
     */
    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
            case 9001:
            case 1005:
                Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fl_full_menu_container);
                if (fragment != null) {
                    // Forwarded only to the fragment in the container slot, not to fragments
                    // beneath it.
                    fragment.onActivityResult(requestCode, resultCode, data);
                }
                break;
            case 1001:
                // Login from registerMemberClicked or openLogin reloads the screen on top for any
                // result code.
                handleActivityResultCode(resultCode);
                break;
            case 1002:
                if (resultCode == 101) {
                    // Reads the returned "data" boolean, which counts as false when the data or
                    // key is missing. True means home is refreshed after the order.
                    if (data != null && data.getExtras() != null && data.getExtras().containsKey("data") ? data.getExtras().getBoolean("data") : false) {
                        refreshHomeAfterOrder();
                    } else {
                        // Looks up the class simple name used to tag location screens elsewhere.
                        Fragment f = getSupportFragmentManager().findFragmentByTag(HardeesLocationFragment.class.getSimpleName());
                        if (f instanceof HardeesLocationFragment) {
                            // Flag 1 is inclusive, so the location picker and everything above it
                            // are popped.
                            getSupportFragmentManager().popBackStack(HardeesLocationFragment.class.getSimpleName(), 1);
                        }
                        f = getSupportFragmentManager().findFragmentById(R.id.fl_full_menu_container);
                        // An existing checkout is told login succeeded. Otherwise a user with a
                        // phone number is marked logged in and checkout opens, while a user
                        // without one is sent to onboarding again.
                        if (f instanceof HardeesCheckOutFragment) {
                            ((HardeesCheckOutFragment) f).onLoginSuccess();
                        } else {
                            UserModel loggedInUserModel = mainViewModel.getUserModel();
                            if (loggedInUserModel != null && !ProductTextUtils.isBlank(loggedInUserModel.getPhnNo())) {
                                mainViewModel.setLoggedIn(true);
                                addFragment(R.id.fl_full_menu_container, HardeesCheckOutFragment.newInstance(), HardeesCheckOutFragment.class.getSimpleName());
                                mainViewModel.onCheckoutLogin();
                            } else {
                                openOnBoarding(mainViewModel.getOrderTypeName(), CheckOutFragment.class.getSimpleName(), mainViewModel.getOrderTypeName().equalsIgnoreCase("SOCIAL"));
                            }
                            // A guest flag of 0 also resets the home state and refreshes its
                            // order-tracking widget.
                            if (PrefManager.getInstance().getGuestFlagValue() == 0) {
                                HardeesHomeFragment hardeesHomeFragment = (HardeesHomeFragment) getSupportFragmentManager().findFragmentByTag(HardeesHomeFragment.class.getSimpleName());
                                if (hardeesHomeFragment != null) {
                                    hardeesHomeFragment.initHomeState();
                                    hardeesHomeFragment.refreshOrderTrackingWidget();
                                }
                            }
                        }
                    }
                } else if (resultCode == 102) {
                    // Result 102 resets home, then retries payment with the stored guest flag.
                    resetHome();
                    mainViewModel.retryPayment(PrefManager.getInstance().getGuestFlagValue());
                } else if (resultCode == AppConstants.ACTIVITY_REQUEST_CODE) {
                    openProfileCreation(false, "GUEST");
                }
                break;
            case 1004:
                // After the video activity (request 1004), the stored language key is applied
                // again.
                applyLocale(PrefManager.getInstance().getCountryKey());
                break;
        }
    }

    public void applyLocale(String language) {
        setLocale(language);
    }

    @Override public void selectAddressWithMenu(Address address) {
        // Order: sync the cart, save the address, disable when user info is saved, update the home
        // header, then refresh checkout.
        mainViewModel.syncCart();
        mainViewModel.saveAddress(address);
        if (PrefManager.getInstance().isUserInfoSaved()) {
            mainViewModel.setEnabled(false);
        }
        refreshHomeWithAddress(address);
        refreshCheckout(true);
    }

    public final void refreshHomeWithAddress(Address address) {
        // Both the header update and the address broadcast depend on home existing under its tag.
        HardeesHomeFragment homeFragment = (HardeesHomeFragment) getSupportFragmentManager().findFragmentByTag(HardeesHomeFragment.class.getSimpleName());
        if (homeFragment != null) {
            homeFragment.updateAddressHeader(address);
            homeViewModel.broadcastAddress(address);
        }
    }

    @Override public void openHomeOrPermission() {
        // Home opens when location permission is granted or the permission screen was already
        // shown. Otherwise the permission screen is shown when a rationale is due, or when the
        // view model does not allow skipping; home opens when skipping is allowed.
        if (PermissionHelper.isGranted(this, PermissionConstant.PermissionType.LOCATION) || PrefManager.getInstance().isScreenLocationPermissionOpened()) {
            showHome();
        } else {
            if(PermissionHelper.shouldShowRationale(this,PermissionConstant.PermissionType.LOCATION)){
                showFragment(R.id.fl_full_menu_container, new HardeesLocationPermissionFragment());
            } else if (homeViewModel.shouldSkipPermission()) {
                showHome();
            } else {
                showFragment(R.id.fl_full_menu_container, new HardeesLocationPermissionFragment());
            }
        }
    }

    public void handleLocationPermission() {
        openHomeOrPermission();
    }

    @Override public void onPause() {
        super.onPause();
        // Cleared after the base pause, so clearBackStack calls from this point are skipped.
        resumed = false;
    }

    @Override public void onResume() {
        super.onResume();
        resumed = true;
        Fragment f = getSupportFragmentManager().findFragmentById(R.id.fl_full_menu_container);
        // Home on top with the flag set refreshes the address once; the flag is cleared before the
        // refresh.
        if (f != null && f instanceof HardeesHomeFragment && updateHomeAddress) {
            updateHomeAddress = false;
            HardeesHomeFragment fragment = (HardeesHomeFragment) f;
            fragment.refreshAddress();
        }
    }

    /**
     * Returns "DELIVERY" when homeViewModel is null. With a saved address, delivery types map as 2
     * or 3 → DELIVERY, 5 → DRIVETHRU, 4 → DINEIN and 1 → PICKUP; other types keep DELIVERY.
     * Without one, the view model's default is used.
     */
    public final String getDeliveryAddressType() {
        String deliveryAddress = "DELIVERY";
        if (homeViewModel != null) {
            SavedAddress savedAddress = PrefManager.getInstance().getSavedAddress();
            if (savedAddress != null) {
                switch (savedAddress.getDeliveryType()) {
                    case 3:
                    case 2:
                        deliveryAddress = "DELIVERY";
                        break;
                    case 5:
                        deliveryAddress = "DRIVETHRU";
                        break;
                    case 4:
                        deliveryAddress = "DINEIN";
                        break;
                    case 1:
                        deliveryAddress = "PICKUP";
                        break;
                }
            } else {
                deliveryAddress = homeViewModel.getDefaultAddressType();
                // The defaults "STORE" and "CARHOP" both count as "PICKUP"; any other default is
                // returned as given.
                if (deliveryAddress.equalsIgnoreCase("STORE") || deliveryAddress.equalsIgnoreCase("CARHOP")) {
                    deliveryAddress = "PICKUP";
                }
            }
        }
        return deliveryAddress;
    }

    public final void onCategoriesLoaded(CategoryAndTagModel categoryAndTagModel) {
        // Null models are ignored. Otherwise the categories are saved, kept in the inherited
        // field, and prefetched with menu type 0, which means only the named categories.
        if (categoryAndTagModel != null && categoryAndTagModel.getCategoryModels() != null) {
            mainViewModel.saveCategories(categoryAndTagModel.getCategoryModels());
            categories = categoryAndTagModel.getCategoryModels();
            prefetchCategories(categoryAndTagModel.getCategoryModels(), 0);
        }
    }

    public final void observeCouponValidation() {
        // Registered once from onCreate, so every coupon validation result lands in
        // onCouponValidated.
        homeViewModel.getCouponValidateResponse().observe(this, this::onCouponValidated);
    }

    public final void onCouponValidated(ValidationResponseModel validationResponseModel) {
        // The loader is hidden before the check, so a response without a deal still dismisses it.
        hideLoader();
        if (validationResponseModel != null && validationResponseModel.getDeal() != null) {
            Deal deal = validationResponseModel.getDeal();
            if(deal != null){
                deal.setCouponErrorCode(validationResponseModel.getCouponErrRsn());
                deal.setValidCoupon(validationResponseModel.isValidate());
            }
            // The deal is saved with its error reason and validity from the response, so an
            // invalid coupon is kept too, just marked as such.
            PrefManager.getInstance().saveDeal(deal);
            // Only a deep-link validation, where loaded is false, reopens home on tab 18.
            // Saved-deal checks set loaded to true first.
            if (!homeViewModel.loaded) {
                openHomeTab(18, 0, 0);
            }
        }
    }

    public final void prefetchCategories(List<CategoryModel> categories, int menuType) {
        try {
            // Null or empty lists are ignored.
            if (categories == null || categories.isEmpty()) return;
            // The prefetch runs on the IO scheduler and its result is observed on the main thread.
            // Errors are logged twice: once by doOnError and once by the subscriber. The outer
            // catch covers only exceptions thrown while the chain is being set up.
            Observable.fromCallable(() -> prefetchMenuCategories(menuType, categories)).doOnError(throwable -> logPrefetchError(throwable)).subscribeOn(RxSchedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(this::onPrefetchComplete, throwable -> logFetchError(throwable));
        } catch (Exception ex) {
            // no-op
        }
    }

    /**
     * Always returns "" when it completes. A positive menu type prefetches that one id if it has
     * no items yet. Type 0 scans the list and prefetches only categories whose names match the
     * five listed, ignoring case.
     */
    public final String prefetchMenuCategories(int menuType, List categories) throws Exception {
        if (menuType > 0) {
            if (mainViewModel.getItemsByCategory(menuType) == null)
                mainViewModel.prefetchMenu(menuType);
        } else { // Prefetch only important categories
            for (int i = 0; i < categories.size(); i++) {
                if (categories.get(i) != null && !ProductTextUtils.isBlank(((CategoryModel) categories.get(i)).getName())) {
                    if (((CategoryModel) categories.get(i)).getName().equalsIgnoreCase("Deals")
                            || ((CategoryModel) categories.get(i)).getName().equalsIgnoreCase("Thickburgers")
                            || ((CategoryModel) categories.get(i)).getName().equalsIgnoreCase("Hand-Breaded Chicken")
                            || ((CategoryModel) categories.get(i)).getName().equalsIgnoreCase("Chargrilled Burgers")
                            || ((CategoryModel) categories.get(i)).getName().equalsIgnoreCase("Sides & Desserts")) {
                        // A category that already has items is skipped, so repeated loads do not
                        // fetch it again.
                        if (mainViewModel.getItemsByCategory(((CategoryModel) categories.get(i)).getId()) == null)
                            mainViewModel.prefetchMenu(((CategoryModel) categories.get(i)).getId());
                    }
                }
            }
        }
        return "";
    }

    public final void onPrefetchComplete(String value) throws Exception {
        // The callable returns "", so a completed prefetch always hides the loader.
        if (value == null) showLoader();
        else hideLoader();
        AppLogger.info("TAG", "Prefetch done");
    }

    /**
     * A null deal does nothing. Otherwise the code and deal are saved with source
     * "COUPON_LISTING", the coupon is applied, the platform fragment manager pops once, the cart
     * session's deal and code are cleared, the cart refreshes, a confirmation shows, and analytics
     * record it.
     */
    public final void applyDeal(Deal deal) {
        if (deal != null) {
            PrefManager.getInstance().saveCouponCode(deal.getCouponCode());
            homeViewModel.applyCoupon(deal.getCouponCode());
            PrefManager.getInstance().saveCouponSource("COUPON_LISTING");
            PrefManager.getInstance().saveDeal(deal);
            FragmentManager fragmentManager = getFragmentManager();
            // Throws NullPointerException if the platform manager is null, so the rest of the
            // method would not run.
            Objects.requireNonNull(fragmentManager);
            fragmentManager.popBackStack();
            SessionManager.getInstance().getCartSession().setAppliedDeal(null);
            SessionManager.getInstance().getCartSession().setCouponCode(null);
            refreshCartView();
            CartDialogs.showOfferApplied(this);
            String addressType = getDeliveryAddressType();
            AnalyticsLogger2.trackCouponApply(deal.getCouponCode(), "SideMenu", deal, addressType, -1);
            EcommerceTracker.instance.trackCouponApply(deal.getCouponCode(), "CartPage");
        }
    }

    public void refreshCartView() {
        refreshCart();
    }

    @Override public void openProfile() {
        addFragment(R.id.fl_full_menu_container, HardeesProfileFragment.newInstance(), HardeesProfileFragment.class.getSimpleName());
    }

    @Override public void openNotificationCenter() {
        // The event service is switched to Firebase before any navigation.
        if (EventTracker.getInstance() != null) {
            EventTracker.getInstance().setEventService(EventServiceType.FIREBASE);
        }
        if (mainViewModel.isLoggedIn()) {
            // A logged-in user whose menu is not ready goes through onboarding with the
            // notification-centre flag, and the result then goes through the launcher. A ready
            // menu opens the inbox. Guests go to login.
            if (!homeViewModel.isMenuReady()) {
                openOnBoardingForNotifications(HardeesSideMenuFragment.class.getSimpleName());
                return;
            }
            openInbox();
        } else {
            openLoginForNotifications();
        }
    }

    public final void openRiderTracking(String orderId, String redirectionType) {
        // Starts this activity with the three extras that onNewIntent's rider branch reads.
        startActivity(new Intent(this, HardeesHomeActivity.class).putExtra("redirect_rider_sdk", true)
                .putExtra("redirection_type", redirectionType).putExtra("order_id", orderId));
    }

    @Override public void openLogin() {
        Intent intent = new Intent(this, HardeesOnBoardingActivity.class);
        intent.putExtra("screen", HardeesHomeActivity.class.getSimpleName());
        intent.putExtra("current_language", PrefManager.getInstance().getCountryKey());
        // Uses the same request code 1001 as registerMemberClicked, so both end in
        // handleActivityResultCode.
        startActivityForResult(intent, 1001);
    }

    // Opens the rider tracking screen once a pending order redirect is left
    public final void handlePendingRedirect() {
        // The 300 ms delay lets the pop or exit started by the caller settle first. Example: with
        // homeRedirectPending true and orderRedirectPending true, this run only clears the first
        // flag, and the next back action starts tracking.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (homeRedirectPending) {
                    homeRedirectPending = false;
                } else if (orderRedirectPending) {
                    orderRedirectPending = false;
                    Intent intent = new Intent(HardeesHomeActivity.this, RiderSDKMainActivity.class);
                    startActivity(intent);
                }
            }
        }, 300L);
    }

    @Override public void openOrderDetails(OrderHistoryList orderHistoryList, String orderId) {
        // Opens the tracking screen for another person's order, passing the history entry and the
        // order id.
        addFragment(R.id.fl_full_menu_container, HardeesTrackOrderStatusFragment.newInstanceForOther(orderHistoryList, OrderConstants$TrackOrderFor.OTHER, orderId),
                HardeesTrackOrderStatusFragment.class.getSimpleName());
    }

    @Override public void onRatingSubmitted(int value, boolean flag) {
        // Backs out first, which also schedules handlePendingRedirect. Then the tracking screen,
        // if found, is told the rating; otherwise the order status screen, if found, is refreshed.
        onBackClicked();
        Fragment trackOrderFragment = getSupportFragmentManager().findFragmentByTag(HardeesTrackOrderStatusFragment.class.getSimpleName());
        Fragment orderTrackingFragment = getSupportFragmentManager().findFragmentByTag(OrderStatusFragment.class.getSimpleName());
        if (trackOrderFragment instanceof HardeesTrackOrderStatusFragment) {
            ((HardeesTrackOrderStatusFragment) trackOrderFragment).onOrderRated(value, flag);
        } else if (orderTrackingFragment instanceof OrderStatusFragment) {
            ((OrderStatusFragment) orderTrackingFragment).refreshOrder(value, flag);
        }
    }

    @Override public void openLoyaltyHome(boolean isStoreEnabled, String storeId) {
        // Skipped when loyalty is already on top. The stored locale is applied before the screen
        // is built with the store flag and id.
        if (!(getSupportFragmentManager().findFragmentById(R.id.fl_full_menu_container) instanceof HomeLoyaltyFragment)) {
            applyLocale(PrefManager.getInstance().getCountryKey());
            Bundle bundle = new Bundle();
            bundle.putBoolean("IS_STORE_ENABLE", isStoreEnabled);
            bundle.putString("STORE_ID", storeId);
            Fragment fragment = new HomeLoyaltyFragment();
            fragment.setArguments(bundle);
            // Added over home, as the base screen does: the loyalty screen's point updates (updateLoyaltyPoints) reach
            // the home fragment's views, which a replace would have destroyed.
            addLoyaltyFragment(R.id.fl_full_menu_container, fragment, HomeLoyaltyFragment.class.getSimpleName());
        }
    }

    @Override public void openProductByName(boolean fromFreeItem, String freeProduct, ProductDbDto menuItemDbDto) {
        // Only bundle types open; fromFreeItem is passed to the factory, and the free product name
        // is not read.
        if (!ProductTextUtils.isBlank(menuItemDbDto.getTypeId()) && (menuItemDbDto.getTypeId().equalsIgnoreCase("bundle") || menuItemDbDto.getTypeId().equalsIgnoreCase("bundle_group"))) {
            replaceFragmentWithTag(R.id.fl_full_menu_container, ProductDetailFragment.newInstance(fromFreeItem, false, menuItemDbDto.getId(), menuItemDbDto.getCatId(), false), ProductDetailFragment.class.getSimpleName());
        }
    }

    public void openBundleDetail(boolean fromFreeItem, String freeProduct, ProductDbDto menuItemDbDto) {
        openProductByName(fromFreeItem, freeProduct, menuItemDbDto);
    }

    /**
     * Checks the top screen twice. Example: with order history under order details, both are
     * popped; with details over anything else, only details is popped.
     */
    public final void closeOrderScreens() {
        if (getFullMenuFragment2() instanceof OrderDetailsFragment) {
            goBack();
        }
        if (getFullMenuFragment2() instanceof OrderHistoryFragment) {
            goBack();
        }
    }

    @Override public void openTrackOrder(OrderConstants$TrackOrderFor trackOrderFor, String orderId) {
        // Another person's order opens the status screen directly. The user's own order goes
        // through openOrderStatus as not new and not from history.
        if (trackOrderFor == OrderConstants$TrackOrderFor.OTHER) {
            addFragment(R.id.fl_full_menu_container, OrderStatusFragment.newInstanceForOrder(orderId, true, true), OrderStatusFragment.class.getSimpleName());
        } else {
            openOrderStatus(orderId, false, false);
        }
    }

    @Override public void openOnBoarding(String profileVia, String screen, boolean verifyLater) {
        Intent intent = new Intent(this, HardeesOnBoardingActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("screen", screen);
        intent.putExtra("PROFILE_VIA", profileVia);
        intent.putExtra("VERIFY_LATER", verifyLater);
        intent.putExtra("current_language", PrefManager.getInstance().getCountryKey());
        // The request code is 10909 when the screen name equals ProfileFragment's simple name, and
        // 1002 otherwise.
        startActivityForResult(intent, screen.equalsIgnoreCase(ProfileFragment.class.getSimpleName()) ? 10909 : 1002);
    }

    public void validateSavedDeal() {
        Deal deal = PrefManager.getInstance().getSavedDeal();
        if (deal != null) {
            // loaded is set before validation so the result only saves the deal. A blank code
            // becomes "", which validateCouponCode then ignores.
            homeViewModel.loaded = true;
            validateCouponCode(ProductTextUtils.isBlank(deal.getCouponCode()) ? "" : deal.getCouponCode());
        }
    }

    @Override public void openOrderSchedule() {
        addFragment(R.id.fl_full_menu_container, OrderScheduleFragment.newInstance(), OrderScheduleFragment.class.getSimpleName());
    }

    @Override public void playVideo(String videoUrl) {
        Intent intent = new Intent(this, VideoActivity.class);
        intent.putExtra("video_url", videoUrl);
        // Request 1004 makes onActivityResult apply the stored language again once the video
        // closes.
        startActivityForResult(intent, 1004);
    }

    @Override public void openOrderStatus(String orderId, boolean isNewOrder, boolean fromHistory) {
        // A new order clears the stack (only while resumed), empties the cart and marks an order
        // as placed before the status screen opens.
        if (isNewOrder) {
            clearBackStack();
            homeViewModel.clearCart(false);
            PrefManager.getInstance().setOrderPlaced(true);
        }
        addFragment(R.id.fl_full_menu_container, OrderStatusFragment.newInstanceForOrder(orderId, isNewOrder, fromHistory), OrderStatusFragment.class.getSimpleName());
    }

    @Override public void openTermsPage(int type) {
        addFragment(R.id.fl_full_menu_container, StaticPageFragment.newInstance(getString(R.string.terms_amp_conditions), homeViewModel.getTermsConditionUrl()),
                StaticPageFragment.class.getSimpleName());
    }

    public void openPage() {
        // Passes 99, which openTermsPage does not read.
        openTermsPage(99);
    }

    @Override public void navigateBack() {
        onBackClicked();
    }

    @Override public void openPrivacyPolicy(int type) {
        addFragment(R.id.fl_full_menu_container, StaticPageFragment.newInstance(getString(R.string.privacy_policy), homeViewModel.getPrivacyPolicyUrl()),
                StaticPageFragment.class.getSimpleName());
    }

    @Override public void openOnBoardingForNotifications(String screen) {
        Intent intent = new Intent(this, HardeesOnBoardingActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("screen", screen);
        intent.putExtra("PROFILE_VIA", "SOCIAL");
        intent.putExtra("VERIFY_LATER", true);
        intent.putExtra("current_language", PrefManager.getInstance().getCountryKey());
        intent.putExtra("notiCentre", true);
        // Launched through the registered launcher, so the result reaches onActivityResultReceived
        // and then the notification-centre handling.
        activityResultLauncher.launch(intent);
    }

    @Override public void setupBackStackListener() {
        // Each back-stack change, whether push or pop, runs applyFullMenuState.
        getSupportFragmentManager().addOnBackStackChangedListener(() -> applyFullMenuState());
    }

    public final void removeDeliveryPickupFragment() {
        try {
            Fragment fragment = getSupportFragmentManager().findFragmentByTag(HardeesDeliveryPickupFragment.class.getSimpleName());
            if (fragment != null) {
                // Commits even after state is saved, so the removal can be lost on restore. Any
                // exception is logged and the caller continues.
                getSupportFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
            }
        } catch (Exception e) {
            AppCommonUtils.logException(e);
        }
    }

    @Override public void openHomeSectionFromSideMenu() {
        addFragment(R.id.fl_full_menu_container, HomeSectionFragment.newInstance(), HomeSectionFragment.class.getSimpleName());
    }

    @Override public void openLoginForNotifications() {
        Intent intent = new Intent(this, HardeesOnBoardingActivity.class);
        intent.putExtra("screen", HardeesHomeActivity.class.getSimpleName());
        intent.putExtra("current_language", PrefManager.getInstance().getCountryKey());
        // Unlike openLogin, this goes through the launcher and sets "notiCentre", so the result
        // opens the inbox instead of reloading via 1001.
        intent.putExtra("notiCentre", true);
        activityResultLauncher.launch(intent);
    }

    @Override public void clearBackStack() {
        // A null name with flag 1 pops every entry. This is skipped entirely while the activity is
        // not resumed.
        if (resumed) {
            getSupportFragmentManager().popBackStack(null, 1);
        }
    }

    @Override public void openFeedback(float rating, String orderId) {
        addFragment(R.id.fl_full_menu_container, UserFeedbackFragment.newInstance(rating, orderId), UserFeedbackFragment.class.getSimpleName());
    }

    @Override public void onStaticPageAction(int section) {
        // The loader state is passed to the static page found by tag.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(StaticPageFragment.class.getSimpleName());
        if (fragment instanceof StaticPageFragment) {
            ((StaticPageFragment) fragment).onLoaderStateChanged(section);
        }
    }

    @Override public void resetSession() {
        // Order: clear the user session, refresh the menu, reset the home view if present, then
        // remove the reorder shortcut.
        mainViewModel.clearUserSession();
        homeViewModel.refreshMenu();
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(HardeesHomeFragment.class.getSimpleName());
        if (fragment instanceof HardeesHomeFragment) {
            ((HardeesHomeFragment) fragment).resetView();
        }
        AppCommonUtils.removeReorderShortcut(this);
    }

    @Override public void openSavedCards() {
        addFragment(R.id.fl_full_menu_container, SavedCardsFragment.newInstance(), SavedCardsFragment.class.getSimpleName());
    }

    @Override public void selectCategoryItem(int categoryId) {
        addFragment(R.id.fl_full_menu_container, MenuFragment.newInstanceForCategory(categoryId), MenuFragment.class.getSimpleName());
    }

    @Override public void selectAddress(Address address, Deal deal) {
        // Skipped while the address book is on top. Otherwise it pops to the root, saves the
        // address, applies the deal (a null deal does nothing), updates home, and revalidates the
        // saved deal.
        if (!(getSupportFragmentManager().findFragmentById(R.id.fl_full_menu_container) instanceof MyAddressesFragment)) {
            if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                getSupportFragmentManager().popBackStackImmediate(getSupportFragmentManager().getBackStackEntryAt(0).getName(), 1);
            }
            mainViewModel.saveAddress(address);
            applyDeal(deal);
            refreshHomeWithAddress(address);
            validateSavedDeal();
        }
    }

    @Override public void onFeedbackRequested(OrderHistoryList orderHistoryList, String feedback) {
        // Set first, so the handlePendingRedirect scheduled by onBackClicked below only clears
        // this flag and does not start rider tracking. The feedback screen then opens with a
        // rating of 0.
        homeRedirectPending = true;
        Fragment feedbackFragment = getSupportFragmentManager().findFragmentByTag(UserFeedbackFragment.class.getSimpleName());
        Fragment scheduleFragment = getSupportFragmentManager().findFragmentByTag(OrderScheduleFragment.class.getSimpleName());
        if (feedbackFragment instanceof UserFeedbackFragment) {
            ((UserFeedbackFragment) feedbackFragment).onFeedbackSubmitted(orderHistoryList, feedback);
        } else {
            // With no feedback screen present, the order schedule lookup does not change the flow.
            boolean isScheduleFragment = scheduleFragment instanceof OrderScheduleFragment;
        }
        onBackClicked();
        openFeedback(0.0F, orderHistoryList.getId());
    }

    @Override public void onLocationResult(int requestCode, Location location) {
        // Home gets the location first. Then the address book, which is tagged under
        // MyAddressesFragment's name, redraws its list.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(HardeesHomeFragment.class.getSimpleName());
        if (fragment instanceof HardeesHomeFragment) {
            ((HardeesHomeFragment) fragment).onLocationResult(requestCode, location);
        }
        try {
            Fragment addressesFragment = getSupportFragmentManager().findFragmentByTag(MyAddressesFragment.class.getSimpleName());
            if (addressesFragment != null && addressesFragment instanceof HardeesMyAddressesFragment) {
                ((HardeesMyAddressesFragment) getSupportFragmentManager().findFragmentByTag(MyAddressesFragment.class.getSimpleName())).adapter
                        .notifyDataSetChanged();
            }
        } catch (Exception e) {
            AppLogger.info("MenuActivity", "Error: " + e.getMessage());
        }
    }

    @Override public void onCategoryClicked(View view, int position) {
        // Scrolling happens only when the menu is on top; the view argument is not read.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fl_full_menu_container);
        if (fragment instanceof MenuFragment) {
            ((MenuFragment) fragment).scrollToCategory(position);
        }
    }

    @Override public void refreshSavedAddresses() {
        // Works for the Hardees subclass because openSavedAddresses tags it with
        // SavedAddressFragment's name.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(SavedAddressFragment.class.getSimpleName());
        if (fragment instanceof SavedAddressFragment) {
            ((SavedAddressFragment) fragment).refresh();
        }
    }

    @Override public void saveStoreCode(String storeCode) {
        homeViewModel.saveStoreCode(storeCode);
    }

    public final void applyCartDeal(Deal deal) {
        // Flags 0 keep the cart entry, so the cart becomes the top screen when it exists on the
        // stack. The deal is then attached, the cart reloads, and analytics fire for a non-null
        // deal.
        getSupportFragmentManager().popBackStackImmediate(CartFragment.class.getSimpleName(), 0);
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fl_full_menu_container);
        if (fragment instanceof CartFragment) {
            CartFragment cartFragment = (CartFragment) fragment;
            cartFragment.setDeal(deal);
            cartFragment.requestCartReload();
            if (deal != null) {
                String addressType = getDeliveryAddressType();
                AnalyticsLogger2.trackCouponApply(deal.getCouponCode(), "CartPage", deal, addressType, -1);
                EcommerceTracker.instance.trackCouponApply(deal.getCouponCode(), "CartPage");
            }
        }
    }

    @Override public void onDealApplied(Deal deal) {
        // Pops one screen before the cart, found by tag, receives the chosen deal.
        goBack();
        CartFragment fragment = (CartFragment) getSupportFragmentManager().findFragmentByTag(CartFragment.class.getSimpleName());
        if (fragment != null) {
            fragment.onDealSelected(deal);
        }
    }

    @Override public void onFreeItemsSelected(FreeItems items) {
        // The free items go to the cart by tag, even when it is not on top.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(CartFragment.class.getSimpleName());
        if (fragment instanceof CartFragment) {
            ((CartFragment) fragment).onFreeItemsSelected(items);
        }
    }

    @Override public void onMapSelection(MapSelection locationUpdate) {
        // setValue must run on the main thread, which Android UI callbacks already do.
        mainViewModel.getMapSelection().setValue(locationUpdate);
    }

    @Override public void openLogin(String screen, boolean fromCheckout) {
        // Started without a result code, so nothing in onActivityResult handles its return.
        Intent intent = new Intent(this, HardeesOnBoardingActivity.class);
        intent.putExtra("screen", screen);
        intent.putExtra("IS_FROM_CHECKOUT", fromCheckout);
        startActivity(intent);
    }

    @Override public void selectHomeTab() {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(HardeesHomeFragment.class.getSimpleName());
        // Selects tab 0 on home when it exists under its tag.
        if (fragment instanceof HardeesHomeFragment) {
            ((HardeesHomeFragment) fragment).selectTab(0);
        }
    }

    @Override public void openDeliveryPickup(boolean forLocation) {
        // Opens the picker without animation, unlike the four-argument openDeliveryPickup.
        if (!(getSupportFragmentManager().findFragmentById(R.id.fl_full_menu_container) instanceof HardeesDeliveryPickupFragment)) {
            addFragment(R.id.fl_full_menu_container, HardeesDeliveryPickupFragment.newInstanceForLocation(forLocation),
                    HardeesDeliveryPickupFragment.class.getSimpleName());
        }
    }

    public final void showSavedAddresses(boolean forLocation, boolean forCheckout, Deal deal) {
        // Skipped when a saved-address screen is already on top. The Hardees subclass is added
        // under the base class name so later lookups find it.
        if (!(getSupportFragmentManager().findFragmentById(R.id.fl_full_menu_container) instanceof SavedAddressFragment)) {
            addFragment(R.id.fl_full_menu_container, HardeesSavedAddressFragment.newInstance2(forLocation, forCheckout, deal),
                    SavedAddressFragment.class.getSimpleName());
        }
    }
}
