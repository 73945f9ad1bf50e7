/*
 * Hosts the home task's screens in one fragment container, R.id.fl_full_menu_container, and serves
 * as the callback target for the screens it hosts. Most host calls become an add, replace or pop
 * on that container, or a call into the menu and home view models. Launch intents, new intents,
 * in-app links and banner CTAs all end in handleLaunchIntent or handleDeepLink, which choose a
 * screen from the link's path and query. View-model events set up in setupViewModels push cart
 * figures, checkout steps, address requests, failures and banners into whichever fragment is found
 * by tag. Results of onboarding, payment and video activities return through request codes in
 * onActivityResult, and a back-stack listener restyles the status bar and wakes the newly visible
 * screen.
 */
package com.sydevan.me.ui.home;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import butterknife.ButterKnife;

import com.sydevan.me.App;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.deleteaccount.ui.DeleteAccountAttentionBottomsheet;
import com.sydevan.me.deleteaccount.ui.DeleteAccountBottomsheet;
import com.sydevan.me.deleteaccount.ui.DeleteAccountFeedbackFragment;
import com.sydevan.me.mapbasedstoreselection.ui.MapStoreSelectionFragment;
import com.sydevan.me.hardees.ui.home.HardeesHomeActivity;
import com.sydevan.me.hardees.ui.home.HardeesHomeFragment;
import com.sydevan.me.hardees.ui.home.luckydraw.HardeesLuckyDrawFragment;
import com.sydevan.me.hardees.ui.home.menu.checkout.HardeesCheckOutFragment;
import com.sydevan.me.hardees.ui.home.profile.orders.orderdetails.HardeesOrderDetailsFragment;
import com.sydevan.me.hardees.ui.onboarding.HardeesOnBoardingActivity;
import com.sydevan.me.hardees.ui.onboarding.splash.HardeesSplashActivity;
import com.sydevan.me.nativedisplay.CTCheckLoyaltyModel;
import com.sydevan.me.ui.MenuBaseFragment;
import com.sydevan.me.ui.custonviews.MegaMenuBottomSheet;
import com.sydevan.me.ui.feedback.FeedbackFragment;
import com.sydevan.me.ui.feedback.OrderSelectionFragment;
import com.sydevan.me.ui.home.contactless.ContactLessWebFrament;
import com.sydevan.me.ui.home.faq.FAQCategoriesFragment;
import com.sydevan.me.ui.home.location.addlocation.CarhopFragment;
import com.sydevan.me.ui.home.location.addlocation.DeliveryPickupFragment;
import com.sydevan.me.ui.home.location.addlocation.LocationFragment;
import com.sydevan.me.ui.home.location.dinein.DineInFragment;
import com.sydevan.me.ui.home.location.drivethru.DriveThruFragment;
import com.sydevan.me.ui.home.location.savedaddress.SavedAddressFragment;
import com.sydevan.me.ui.home.menu.MenuRepository;
import com.sydevan.me.ui.home.menu.cart.CartFragment;
import com.sydevan.me.ui.home.menu.cart.EditCartFragment;
import com.sydevan.me.ui.home.menu.cart.PromoCodeDetailBottomSheet;
import com.sydevan.me.ui.home.menu.checkout.CheckOutFragment;
import com.sydevan.me.ui.home.menu.deals_offers.DealsAndOffersFragment;
import com.sydevan.me.ui.home.menu.menu.MenuFragment;
import com.sydevan.me.ui.home.menu.menu.MenuListFragment;
import com.sydevan.me.ui.home.menu.menudetail.CustomizeItemsFragmentMenu;
import com.sydevan.me.ui.home.menu.track_order.TrackOrderFragment;
import com.sydevan.me.ui.home.menu.track_order.TrackOrderStatusFragment;
import com.sydevan.me.ui.home.profile.ProfileFragment;
import com.sydevan.me.ui.home.profile.addnumber.AddNumberFragment;
import com.sydevan.me.ui.home.profile.favorite.MyFavoriteProductFragment;
import com.sydevan.me.ui.home.profile.myaddresses.MyAddressesFragment;
import com.sydevan.me.ui.home.profile.orders.favoriteorders.FavoriteOrdersFragment;
import com.sydevan.me.ui.home.profile.orders.orderdetails.OrderDetailsFragment;
import com.sydevan.me.ui.home.profile.orders.orderhistory.OrderHistoryFragment;
import com.sydevan.me.ui.home.profile.savedcards.SavedCardsFragment;
import com.sydevan.me.ui.home.sidemenu.SideMenuBaseFragment;
import com.sydevan.me.ui.onboarding.OnBoardingActivity;
import com.sydevan.me.ui.onboarding.onboarding.OnBoardingFragment;
import com.sydevan.me.ui.onboarding.otp.OTPVerificationFragment;
import com.sydevan.me.ui.onboarding.profilecreation.CreateProfileFragment;
import com.sydevan.me.ui.onboarding.splash.SplashActivity;
import com.sydevan.me.ui.orderstatus.OrderStatusFragment;
import com.sydevan.me.ui.search.SearchItemFragment;
import com.sydevan.me.ui.video.VideoActivity;
import com.sydevan.me.ui.video.VideoFragment;
import com.sydevan.me.ui.webview.WebviewActivity;
import com.sydevan.me.util.AppConstants;
import com.sydevan.me.util.AppUtils;
import com.sydevan.me.util.GlideWrapper;
import com.sydevan.me.util.OrderConstants$TrackOrderFor;
import com.app.ridertrackinglibrary.views.activities.RiderSDKMainActivity;
import com.bumptech.glide.Glide;
import com.clevertap.android.sdk.CleverTapAPI;
import com.clevertap.android.sdk.displayunits.model.CleverTapDisplayUnit;
import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.tasks.Task;
import com.pelrolia.sdk.common.LoyaltyUtils;
import com.pelrolia.sdk.domain.LoyaltySdkManager;
import com.pelrolia.sdk.domain.model.member.request.LoyaltyAddNumberRequest;
import com.pelrolia.sdk.domain.model.reward_history.Voucher;
import com.pelrolia.sdk.presentation.pelrolia_home.ui.HomeLoyaltyFragment;
import com.pelrolia.sdk.presentation.pelrolia_rewards_history.ui.RewardsHistoryDetailsFragment;
import com.pelrolia.sdk.presentation.walk_through.ui.LoyaltyWalkThroughFragmentBottomSheet;
import com.torlevex.api.db.entity.address.Address;
import com.torlevex.api.db.entity.cart.CartTable;
import com.torlevex.api.db.entity.menu.ProductDbDto;
import com.torlevex.api.model.Amount;
import com.torlevex.api.model.DeeplinkAction;
import com.torlevex.api.model.address.AddressCheckoutModel;
import com.torlevex.api.model.address.Store;
import com.torlevex.api.model.base.Event;
import com.torlevex.api.model.base.FailureResponse;
import com.torlevex.api.model.base.Result;
import com.torlevex.api.model.cartModel.CartValidationResModel;
import com.torlevex.api.model.cartModel.FreeItems;
import com.torlevex.api.model.checkoutapi.OrderInfo;
import com.torlevex.api.model.homeresponse.Product;
import com.torlevex.api.model.menu.CategoryModel;
import com.torlevex.api.model.nativeDisplay.CTNativeDisplayMessage;
import com.torlevex.api.model.onboarding.OTPRequestModel;
import com.torlevex.api.model.onboarding.UserModel;
import com.torlevex.api.model.order.OrderHistoryList;
import com.torlevex.api.model.others.Identifier;
import com.torlevex.api.model.promotions.Deal;
import com.torlevex.permissionutil.constants.PermissionConstant;
import com.torlevex.qr.model.DeepLinkPickupData;
import com.qtr.hardeesburger.fastfood.R;

import java.util.ArrayList;
import java.util.List;

import t.tc.mtm.slky.cegcp.dialogs.AccountDeletionFragment;
import app.core.main.shared.common.dialogs.DeleteAccountHost;
import app.core.shared.common.base.util.AccountViewModel;
import app.core.shared.common.base.util.AddToCartListener;
import app.core.shared.common.base.util.AppAnalytics;
import t.tc.mtm.slky.cegcp.dialogs.AppLogger;
import t.tc.mtm.slky.cegcp.dialogs.ActivityLanguageHost;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import t.tc.mtm.slky.cegcp.dialogs.SessionManager;
import androidx.lifecycle.Observer;
import com.adjust.sdk.Adjust;
import com.clevertap.android.sdk.displayunits.DisplayUnitListener;
import app.core.shared.common.base.util.EngagementViewModel;
import t.tc.mtm.slky.cegcp.dialogs.CartDialogs;
import t.tc.mtm.slky.cegcp.dialogs.HomeViewModel;
import com.bumptech.glide.RequestBuilder;
import android.graphics.drawable.Drawable;
import app.core.shared.common.base.util.Injector;
import app.core.shared.common.base.util.LoginViewModel;
import app.core.shared.common.base.util.LoyaltyCallback;
import t.tc.mtm.slky.cegcp.dialogs.MenuViewModel;
import app.core.shared.common.base.util.MapSelection;
import t.tc.mtm.slky.cegcp.dialogs.BundleOption;
import t.tc.mtm.slky.cegcp.dialogs.CartProductItem;
import t.tc.mtm.slky.cegcp.dialogs.PermissionHelper;
import t.tc.mtm.slky.cegcp.dialogs.AndroidUtils;
import t.tc.mtm.slky.cegcp.dialogs.ProductDetailFragment;
import t.tc.mtm.slky.cegcp.dialogs.MenuItem2;
import t.tc.mtm.slky.cegcp.dialogs.ImageRequest;
import t.tc.mtm.slky.cegcp.dialogs.CartEvent;
import app.client.mobile.shared.common.dialogs.IAppInboxHost;
import com.torlevex.notificationcenter.ui.AppInboxFragment;
import t.tc.mtm.slky.cegcp.dialogs.ResourceProvider;
import app.core.shared.common.base.util.SlideAnimator;
import app.core.shared.common.base.util.SmsBroadcastReceiver;
import app.core.shared.common.base.util.SwipeTouchListener;
import android.text.TextUtils;
import t.tc.mtm.slky.cegcp.dialogs.ViewModelFactoryProvider;

/**
 * Most host methods look a fragment up by its simple class name, which is usually the tag it was
 * added under, and call it only when the instanceof check passes. A call aimed at a screen that is
 * not in the manager is therefore dropped without error. Many overrides near the end only forward
 * to another member, so changing a target method changes the behaviour of every alias that
 * forwards to it.
 */
public class HomeActivity extends ActivityLanguageHost implements MenuFragment.MenuFragmentHost, DisplayUnitListener, MenuBaseFragment.MenuHost,
        EditCartFragment.Host, CartFragment.CheckoutListener, MenuListFragment.MenuListHost, SearchItemFragment.Host,
        DeliveryPickupFragment.LocationHost, SideMenuBaseFragment.SideMenuListener, CustomizeItemsFragmentMenu.CustomizeCallback,
        LocationFragment.LocationHost, HomeFragment.HomeNavigator, ProfileFragment.ProfileHost, ProfileFragment.Callback, SavedAddressFragment.SavedAddressHost,
        FAQCategoriesFragment.CategoriesHost, StaticPageFragment.StaticPageHost, DealsAndOffersFragment.DealsOffersHost,
        MyAddressesFragment.AddressesListener, OrderStatusFragment.OrderStatusHost, CheckOutFragment.CheckoutListener,
        OrderHistoryFragment.OrderHistoryHost, OrderDetailsFragment.OrderDetailsListener, TrackOrderFragment.TrackOrderHost,
        MyFavoriteProductFragment.FavoriteCallbacks, TrackOrderStatusFragment.TrackOrderStatusHost, LocationPermissionFragment.LocationPermissionListener,
        VideoFragment.VideoHost, FeedbackFragment.FeedbackListener, OrderSelectionFragment.OrderSelectionHost,
        SavedCardsFragment.SavedCardsHost, ContactLessWebFrament.LoginHost, OTPVerificationFragment.OTPVerificationHost,
        AddNumberFragment.AddNumberHost, DineInFragment.DineInHost, DriveThruFragment.DriveThruCallbacks, CarhopFragment.CarhopHost,
        DeleteAccountHost, t.tc.mtm.slky.cegcp.dialogs.LoginHost, FavoriteOrdersFragment.FavoriteOrdersHost, LoyaltyCallback,
        PromoCodeDetailBottomSheet.PromoCodeActionListener, IAppInboxHost {

    // Built with its own factory around a MenuRepository in setupViewModels. It holds cart,
    // address, session and checkout state and emits most of the events this activity observes.
    public MenuViewModel mainViewModel;
    // Main-thread handler for the 5 ms delayed wake-up calls that onBackStackChanged posts to the
    // newly visible screen.
    public Handler handler = new Handler();
    // Holds the most recent runnable posted by onBackStackChanged. Each back-stack change
    // overwrites it, and earlier posts still run.
    public Runnable pendingRunnable;
    public HomeViewModel homeViewModel;
    // Non-null only between registerSmsReceiver and unregisterSmsReceiver. registerSmsReceiver
    // checks it so the receiver is created and registered only once, however often the OTP screen
    // opens.
    public SmsBroadcastReceiver smsReceiver;
    public LoginViewModel loginViewModel;
    public AccountViewModel accountViewModel;
    public List<CategoryModel> categories;
    public EngagementViewModel engagementViewModel;
    // elapsedRealtime of the last accepted cart open. openCart and openReorderSuccess share it, so
    // a call to either within 3000 ms of an accepted call to the other is ignored.
    public long lastCartClickTime = 0L;
    // Address type saved by proceedToCheckout and passed to a new checkout screen in checkout step
    // 3. It stays 0 until a cart proceeds.
    public int addressType;
    // Double-back exit flag. The first back press on the home sets it and shows a toast, and the
    // second finishes the activity. Every back-stack change clears it, so the count starts over
    // after any navigation.
    public boolean backPressedOnce = false;
    // Debounce time for openOrderTracking: a second request within 1000 ms of the last accepted
    // one opens nothing.
    public long lastTrackOrderClickTime = 0L;
    // Set to true by openPayment when a payment starts from the cart.
    public boolean orderPlacedFromCart = false;
    // The banner view, top or bottom, that onNativeDisplayEvent chose for the current native
    // display message. dismissNativeDisplay slides it out.
    public ConstraintLayout nativeDisplayView;
    // A new handler is created for each banner. Together with notificationDismissRunnable it forms
    // the auto-dismiss timer that dismissNativeDisplay cancels.
    public Handler notificationHandler;
    public Runnable notificationDismissRunnable;
    // Created once in onCreate and reused by showLoyaltyWalkThrough, which replaces its arguments
    // before each show.
    public LoyaltyWalkThroughFragmentBottomSheet loyaltyWalkThroughSheet;
    public PromoCodeDetailBottomSheet promoCodeSheet;

    // Local broadcast receiver for the "DATA_CLEAR" action, registered in onCreate and
    // unregistered in onDestroy. The "DATA" extra names what to reload or reset, as listed in
    // handleDataClear.
    public BroadcastReceiver dataClearReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String message = intent.getStringExtra("DATA");
            // An empty or missing topic is ignored, and so is any broadcast that arrives while the
            // activity is finishing, so no reload starts during teardown.
            if (!TextUtils.isEmpty(message) && !isFinishing()) handleDataClear(message);
        }
    };

    // Observer of the SMS receiver's OTP events, which registerSmsReceiver attaches. An event
    // whose data is null is dropped before the screen is checked.
    private void onOtpEvent(Event<String> e) {
        if (e.getData() == null) return;
        // An OTP is delivered only when the fragment in R.id.fl_full_menu_container is the OTP
        // screen. Otherwise it is dropped.
        Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.fl_full_menu_container);
        if (currentFragment instanceof OTPVerificationFragment)
            ((OTPVerificationFragment) currentFragment).onOtpReceived(e.peekContent());
    }

    // Removes the delivery/pickup screen so openDeliveryPickup can add a fresh one when the order
    // method changes. commitAllowingStateLoss lets the removal go through even after the state was
    // saved, and any exception is logged instead of thrown.
    private void removeDeliveryPickupFragment() {
        try {
            Fragment f = getSupportFragmentManager().findFragmentByTag(DeliveryPickupFragment.class.getSimpleName());
            if (f != null)
                getSupportFragmentManager().beginTransaction().remove(f).commitAllowingStateLoss();
        } catch (Exception e) {
            AppUtils.logException(e);
        }
    }

    // Same removal as removeDeliveryPickupFragment, for the dine-in screen. openDineIn calls it
    // when changeMethod is true.
    public final void removeDineInFragment() {
        try {
            Fragment f = getSupportFragmentManager().findFragmentByTag(DineInFragment.class.getSimpleName());
            if (f != null)
                getSupportFragmentManager().beginTransaction().remove(f).commitAllowingStateLoss();
        } catch (Exception e) {
            AppUtils.logException(e);
        }
    }

    // Same removal for the carhop screen. openCarhop calls it when changeMethod is true.
    public final void removeCarhopFragment() {
        try {
            Fragment f = getSupportFragmentManager().findFragmentByTag(CarhopFragment.class.getSimpleName());
            if (f != null)
                getSupportFragmentManager().beginTransaction().remove(f).commitAllowingStateLoss();
        } catch (Exception e) {
            AppUtils.logException(e);
        }
    }

    // Syncs the user state after logout or account deletion. Both callers do their own clearing
    // before calling it.
    private void resetSession() {
        AppUtils.syncUserState(this);
    }

    // Pushes a newly chosen address into the home screen and into homeViewModel. If the home
    // fragment is not in the manager, neither of them is updated.
    private void updateHomeAddress(Address address) {
        HomeFragment homeFragment = ((HomeFragment) getSupportFragmentManager().findFragmentByTag(HomeFragment.class.getSimpleName()));
        if (homeFragment != null) {
            homeFragment.updateSelectedAddress(address);
            homeViewModel.setSelectedAddress(address);
        }
    }

    // Starts the Play services SMS retriever, so that a matching OTP message arrives as an
    // SMS_RETRIEVED broadcast for smsReceiver. Success and failure are only logged.
    private void startSmsRetriever() {
        Task<Void> task = SmsRetriever.getClient(this).startSmsRetriever();

        task.addOnSuccessListener(v -> {
            // Successfully started retriever.
            AppLogger.debug("MenuActivity", "onSuccess: ");
        });

        task.addOnFailureListener(e -> {
            // Failed to start retriever.
            AppLogger.debug("MenuActivity", "onFailure: ");
        });
    }

    // Fetches the user data again and routes the result to onUserDataResult. Each call adds an
    // observer bound to this activity's lifecycle.
    private void refreshUserData() {
        homeViewModel.fetchUserData().observe(this, result -> onUserDataResult(result));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering as display-unit listener makes CleverTap deliver display units to
        // onDisplayUnitsLoaded, which hands them to homeViewModel.
        CleverTapAPI.getDefaultInstance(this).setDisplayUnitListener(this);
        setContentView(R.layout.activity_menu);
        // Views are bound and dependencies injected before any view model or routing code runs.
        ButterKnife.bind(this);
        Injector.inject(this);
        // The data-clear receiver is registered before setupViewModels, which is why
        // handleDataClear null-checks the view models.
        LocalBroadcastManager.getInstance(this)
                .registerReceiver(dataClearReceiver, new IntentFilter("DATA_CLEAR"));
        setStatusBarColor(ResourceProvider.Companion.getInstance(App.getContext()).getColor(R.color.white), true);
        // The view models must exist before the back-stack listener and handleLaunchIntent run.
        // Routing reads mainViewModel.isInitialized and calls homeViewModel, and the home branch
        // of onBackStackChanged uses mainViewModel.
        setupViewModels();
        setupBackStackListener();
        // Routes the launch intent to the first screen. Intents that arrive later go through
        // onNewIntent instead.
        handleLaunchIntent();
        injectDependencies();
        fetchAddressesIfLoggedIn();
        // The walkthrough sheet is built after routing. showLoyaltyWalkThrough reuses this one
        // instance.
        loyaltyWalkThroughSheet = new LoyaltyWalkThroughFragmentBottomSheet();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases both receivers: the local DATA_CLEAR receiver and the SMS receiver, if the OTP
        // screen registered it.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(dataClearReceiver);
        unregisterSmsReceiver();
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
    }

    // Creates the five view models scoped to this activity and ties their events to handlers here.
    // The observers follow the activity's lifecycle, so LiveData delivers a value posted while the
    // activity is stopped when it starts again.
    public final void setupViewModels() {
        // Only the menu view model gets a factory built around a new MenuRepository on the shared
        // SessionManager. The other four use the shared factory instance.
        ViewModelFactoryProvider factory = new ViewModelFactoryProvider(new MenuRepository(SessionManager.getInstance()));
        mainViewModel = new ViewModelProvider(this, factory).get(MenuViewModel.class);
        homeViewModel = new ViewModelProvider(this, ViewModelFactoryProvider.getInstance()).get(HomeViewModel.class);
        loginViewModel = new ViewModelProvider(this, ViewModelFactoryProvider.getInstance()).get(LoginViewModel.class);
        accountViewModel = new ViewModelProvider(this, ViewModelFactoryProvider.getInstance()).get(AccountViewModel.class);
        engagementViewModel = new ViewModelProvider(this, ViewModelFactoryProvider.getInstance()).get(EngagementViewModel.class);
        // For a launch that followed a login (is_login extra true), the login view model is told
        // before any screen reads it.
        if (getIntent().getBooleanExtra("is_login", false))
            loginViewModel.onUserLoggedIn();
        // Cart total, subtotal, count and message fan out to the menu, search and home screens.
        // The remaining events drive navigation (address screens, checkout steps), error display
        // and the banner and loyalty updates.
        mainViewModel.getCartTotalEvent().observe(this, event -> onCartTotalChanged(event));
        mainViewModel.getSubTotalEvent().observe(this, this::onSubTotalChanged);
        mainViewModel.getCartCountEvent().observe(this, this::onCartCountChanged);
        mainViewModel.getCartMessageEvent().observe(this, this::onCartMessageChanged);
        mainViewModel.getAddressScreenEvent().observe(this, model -> onAddressScreenRequested(model));
        mainViewModel.getCheckoutStepEvent().observe(this, this::onCheckoutStepEvent);
        mainViewModel.getFailureResponseLiveData().observe(this, event -> onFailureEvent(event));
        homeViewModel.getNativeDisplayEvent().observe(this, this::onNativeDisplayEvent);
        homeViewModel.getLoyaltyCheckEvent().observe(this, this::onLoyaltyCheckEvent);
    }

    // Pushes a new cart total to the menu and search screens that are in the manager, even when
    // they are hidden under others. The event must carry a Float: the cast unboxes it, so an
    // Integer or other type would throw ClassCastException.
    public final void onCartTotalChanged(Event event) {
        // Events already marked handled are skipped.
        if (event != null && !event.isAlreadyHandled()) {
            float cartTotalPrice = (float) event.getData();
            Fragment menuFragment = getSupportFragmentManager().findFragmentByTag(MenuFragment.class.getSimpleName());
            Fragment searchItemFragment = getSupportFragmentManager().findFragmentByTag(SearchItemFragment.class.getSimpleName());

            if (menuFragment instanceof MenuFragment)
                ((MenuFragment) menuFragment).updateCartTotal(cartTotalPrice);
            if (searchItemFragment instanceof SearchItemFragment) {
                ((SearchItemFragment) searchItemFragment).updateCartTotal(cartTotalPrice);
            }
        }
    }

    // Same fan-out as onCartTotalChanged, but for the subtotal. The data must also be a Float.
    public final void onSubTotalChanged(Event event) {
        if (event != null && !event.isAlreadyHandled()) {
            float subTotalPrice = (float) event.getData();
            Fragment menuFragment = getSupportFragmentManager().findFragmentByTag(MenuFragment.class.getSimpleName());
            Fragment searchItemFragment = getSupportFragmentManager().findFragmentByTag(SearchItemFragment.class.getSimpleName());
            if (menuFragment instanceof MenuFragment)
                ((MenuFragment) menuFragment).updateSubTotal(subTotalPrice);
            if (searchItemFragment instanceof SearchItemFragment)
                ((SearchItemFragment) searchItemFragment).updateSubTotal(subTotalPrice);
        }
    }

    // Sends the cart count to the menu, home and search badges. The data must be an Integer, which
    // the cast unboxes.
    public final void onCartCountChanged(Event event) {
        if (event != null && !event.isAlreadyHandled()) {
            int quantity = (int) event.getData();
            Fragment menuFragment = getSupportFragmentManager().findFragmentByTag(MenuFragment.class.getSimpleName());
            Fragment homeFragment = getSupportFragmentManager().findFragmentByTag(HomeFragment.class.getSimpleName());
            Fragment searchItemFragment = getSupportFragmentManager().findFragmentByTag(SearchItemFragment.class.getSimpleName());
            if (menuFragment instanceof MenuFragment)
                ((MenuFragment) menuFragment).updateCartCount(quantity);
            if (homeFragment instanceof HomeFragment)
                ((HomeFragment) homeFragment).updateCartCount(quantity);
            if (searchItemFragment instanceof SearchItemFragment)
                ((SearchItemFragment) searchItemFragment).updateCartCount(quantity);
        }
    }

    /** A new cart item count from a screen outside the menu (favourites): the cart badges show it. */
    public void updateCartCount(int count) {
        onCartCountChanged(new Event<>(count));
    }

    // Forwards a count to updateCartCount, which wraps it in a new Event so it passes the handled
    // check.
    public void handleMessage(int count) {
        updateCartCount(count);
    }

    // Reads the message text with peekContent and shows it on the menu and search screens. The
    // event data must be a String.
    public final void onCartMessageChanged(Event event) {
        if (event != null && !event.isAlreadyHandled()) {
            Fragment menuFragment = getSupportFragmentManager().findFragmentByTag(MenuFragment.class.getSimpleName());
            Fragment searchItemFragment = getSupportFragmentManager().findFragmentByTag(SearchItemFragment.class.getSimpleName());
            if (menuFragment instanceof MenuFragment)
                ((MenuFragment) menuFragment).updateCartMessage((String) event.peekContent());
            if (searchItemFragment instanceof SearchItemFragment)
                ((SearchItemFragment) searchItemFragment).updateCartMessage((String) event.peekContent());
        }
    }

    // A touch on the transparent overlay behind a visible banner dismisses the banner. Both
    // branches return false, so the touch is never consumed and still reaches the views below.
    public final boolean onOutsideTouch(ConstraintLayout bottom_nd_msg_view1, View view, MotionEvent motionEvent) {
        if (bottom_nd_msg_view1.getVisibility() == View.VISIBLE) {
            dismissNativeDisplay();
            return false;
        } else {
            return false;
        }
    }

    // Target of the auto-dismiss timer posted by showNativeDisplay. The view passed in is the one
    // captured when the timer was posted.
    public final void onNativeDisplayTimeout(ConstraintLayout bottom_nd_msg_view1) {
        if (bottom_nd_msg_view1 != null) {
            dismissNativeDisplay();
        }
    }

    public final void onNativeDisplayClose(View v) {
        dismissNativeDisplay();
    }

    // A tap on a banner that has a CTA link pops back to the home's named entry when anything is
    // stacked, dismisses the banner, then routes the link through onNewIntent just like an
    // external link. Taps on a banner without a CTA are ignored.
    public final void onNativeDisplayClicked(CTNativeDisplayMessage displayMessage, View view) {
        if (!TextUtils.isEmpty(displayMessage.getCta())) {
            if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                // Flag 1 is the inclusive pop. If no back-stack entry carries this name, nothing
                // is popped and the link is routed on top of the current screen.
                getSupportFragmentManager().popBackStackImmediate(HardeesHomeFragment.class.getName(), 1);
            }
            dismissNativeDisplay();
            // An intent with only data has no action and no "source" extra, so onNewIntent hands
            // it to handleDeepLink.
            Intent intent = new Intent();
            intent.setData(Uri.parse(displayMessage.getCta()));
            onNewIntent(intent);
        }
    }

    // Fills a banner with the message's title, text and image. It wires swipe, tap, close and
    // outside-touch dismissal and starts the auto-dismiss timer. onNativeDisplayEvent calls it
    // after choosing the top or bottom view.
    public final void showNativeDisplay(ConstraintLayout bottom_nd_msg_view1, CTNativeDisplayMessage displayMessage) {
        View full_container_transparent_view = findViewById(R.id.full_container_transparent_view);
        // The full-screen transparent view catches touches outside the banner until
        // dismissNativeDisplay hides it again.
        full_container_transparent_view.setVisibility(View.VISIBLE);

        AppCompatImageView iv_notification = bottom_nd_msg_view1.findViewById(R.id.iv_notification);
        AppCompatImageView iv_close = bottom_nd_msg_view1.findViewById(R.id.iv_close);
        AppCompatTextView tv_title = bottom_nd_msg_view1.findViewById(butterknife.R.id.title);
        AppCompatTextView tv_description = bottom_nd_msg_view1.findViewById(com.pelrolia.sdk.R.id.message);

        tv_title.setText(displayMessage.getTitle());
        tv_description.setText(displayMessage.getMessage());

        // The image path is appended to the stored image base URL. While the image loads, and if
        // loading fails, the announcement icon shows instead.
        RequestBuilder<Drawable> request = Glide.with(iv_notification.getContext().getApplicationContext())
                .load(PrefManager.getInstance().getImageBaseUrl() + displayMessage.getImageUrl());
        ResourceProvider.Companion resources = ResourceProvider.Companion;
        ((RequestBuilder<Drawable>) ((RequestBuilder<Drawable>) request.placeholder(
                resources.getInstance(App.getContext()).getDrawable(R.drawable.ic_announcement_black_icon)))
                .error(resources.getInstance(App.getContext()).getDrawable(R.drawable.ic_announcement_black_icon)))
                .into(iv_notification);

        // A swipe dismisses the banner and returns true, which consumes the gesture.
        bottom_nd_msg_view1.setOnTouchListener(new SwipeTouchListener() {
            @Override
            public boolean onSwipe() {
                dismissNativeDisplay();
                return true;
            }
        });

        bottom_nd_msg_view1.setOnClickListener(view -> onNativeDisplayClicked(displayMessage, view));

        iv_close.setOnClickListener(this::onNativeDisplayClose);

        // A new handler is made for each banner. dismissNativeDisplay removes the runnable through
        // these two fields, so they always refer to the latest banner's timer.
        notificationHandler = new Handler();
        notificationDismissRunnable = () -> onNativeDisplayTimeout(bottom_nd_msg_view1);

        // A positive interval gets one extra second: an interval of 5 gives (5 + 1) * 1000 = 6000
        // ms. An interval of 0 or less falls back to 20 * 1000 = 20000 ms.
        long delayInMillis = displayMessage.getTimeInterval() > 0 ? (displayMessage.getTimeInterval() + 1) * 1000 : 20L * 1000;
        notificationHandler.postDelayed(notificationDismissRunnable, delayInMillis);

        full_container_transparent_view.setOnTouchListener((view, event) -> onOutsideTouch(bottom_nd_msg_view1, view, event));

    }

    // Only a result that is both not successful and marked failed is handled. The failure is
    // shown, and the home screen, if present, is told its favourite orders failed. A successful
    // result changes nothing here.
    public final void onUserDataResult(Result result) {
        if (!result.isSuccessful() && result.isFailed()) {
            handleFailure(result.getFailureResponse());
            HomeFragment homeFragment = ((HomeFragment) getSupportFragmentManager().findFragmentByTag(HomeFragment.class.getSimpleName()));
            if (homeFragment != null)
                homeFragment.onFavouriteOrdersFailed();
        }
    }

    // Opens the address or store screen the menu view model asks for. For checkout, the
    // map-selected store is cleared and both country error dialogs are switched on before the
    // screen opens.
    public final void onAddressScreenRequested(AddressCheckoutModel addressModel) {

        if (addressModel.isForCheckout()) {
            homeViewModel.saveMapSelectedStore(null);
            homeViewModel.showCountryErrorDialog(true);
            homeViewModel.showServiceCountryErrorDialog(true);
        }

        // Screen types map as follows: 6 drive-thru, 5 carhop, 4 dine-in, 3 delivery/pickup store,
        // 1 delivery location, 2 saved addresses, 0 the user's default type. Any other value opens
        // nothing. For types 3 to 6 the checkout flag goes in as changeMethod, so for dine-in,
        // carhop and pickup an existing screen of that kind is removed first.
        switch (addressModel.getLocationScreenType()) {

            case 6:
                openDriveThru(addressModel.isForCheckout(), false, false, null);
                break;
            case 5:
                openCarhop(addressModel.isForCheckout(), false, false, null);
                break;
            case 4:
                openDineIn(addressModel.isForCheckout(), false, false, null);
                break;

            case 3:
                openDeliveryPickup(addressModel.isForCheckout(), false, false, null);
                break;
            case 1:
                openDeliveryLocation(addressModel.isForCheckout());
                break;
            case 2:
                openSavedAddresses(addressModel.isForCheckout());
                break;
            case 0:
                openDefaultAddressScreen(addressModel.isForCheckout());
                break;
            default:
                break;
        }
    }

    // Maps the user's stored default address type to a screen. "STORE" means the delivery/pickup
    // store screen, and an unmatched type opens nothing.
    public final void openDefaultAddressScreen(boolean forCheckout) {

        String defaultAddressType = homeViewModel.getDefaultAddressType();

        switch (defaultAddressType) {
            case "DRIVETHRU":
                openDriveThru(forCheckout, false, false, null);
                break;
            case "CARHOP":
                openCarhop(forCheckout, false, false, null);
                break;
            case "DINEIN":
                openDineIn(forCheckout, false, false, null);
                break;

            case "STORE":
                openDeliveryPickup(forCheckout, false, false, null);
                break;
            case "DELIVERY":
                openDeliveryLocation(forCheckout);
                break;
            default:
                break;
        }
    }

    // Adds the saved-address list with animation unless it is already the visible screen, so
    // repeated requests do not stack copies of it.
    private void openSavedAddressesIfAbsent(boolean isForCheckout, boolean back, Deal deal) {
        Fragment visibleFragment = getSupportFragmentManager().findFragmentById(R.id.fl_full_menu_container);
        if (!(visibleFragment instanceof SavedAddressFragment)) {
            addFragmentAnimated(R.id.fl_full_menu_container, SavedAddressFragment.newInstance(isForCheckout, back, deal),
                    SavedAddressFragment.class.getSimpleName());
        }
    }

    // Overlays the customization screen with false as its first flag and true as its second.
    // openProductDetails and onCartItemChanged pass false for both flags.
    @Override
    public void openCustomization(ProductDbDto prod) {
        addFragmentOverlay(R.id.fl_full_menu_container, CustomizeItemsFragmentMenu.newInstance(false, true),
                CustomizeItemsFragmentMenu.class.getSimpleName());
    }

    // A user who already has an address gets the saved-address list. Anyone else gets the
    // add-location screen with no deal.
    @Override
    public void openDeliveryAddress() {
        boolean alreadyHasAddress = mainViewModel.hasAddress();
        if (alreadyHasAddress) {
            openSavedAddresses(false);
        } else {
            openLocation(false, false, null);
        }
    }

    @Override
    public void onEditCartClicked() {
        addFragment(R.id.fl_full_menu_container, EditCartFragment.newInstance(), EditCartFragment.class.getSimpleName());
    }

    // Replaces the home with one built from the link bundle, then reloads the menu with show set
    // to false.
    public void openHomeWithDeepLink(Bundle data) {
        replaceFragment(R.id.fl_full_menu_container, HomeFragment.newInstanceWithDeepLink(data), HomeFragment.class.getSimpleName());
        reloadMenu(false);
    }

    @Override
    public void onOrderDetails(String orderId) {
        addDetailFragment(R.id.fl_full_menu_container, HardeesOrderDetailsFragment.newInstanceByOrderId(orderId),
                HardeesOrderDetailsFragment.class.getSimpleName());
    }

    // Shows the order status screen for a payment URL. A payment started from the cart first
    // clears the back stack (unless the activity is finishing), turns off the pending home refresh
    // and records in preferences that an order was placed.
    @Override
    public void openPayment(String paymentUrl, float paidUsingLoyaltyPoint, boolean isFromCart, boolean awLoyaltyRedeemPointEnable) {

        if (isFromCart) {
            orderPlacedFromCart = true;
            if (!isFinishing()) clearBackStack();
            homeViewModel.setRefreshPending(false);
            PrefManager.getInstance().setOrderPlaced(true);
        }

        addFragment(R.id.fl_full_menu_container, OrderStatusFragment.newInstanceForPayment(paymentUrl, paidUsingLoyaltyPoint, isFromCart, awLoyaltyRedeemPointEnable),
                OrderStatusFragment.class.getSimpleName());
    }

    public void openProfile() {
        addFragment(R.id.fl_full_menu_container, ProfileFragment.newInstance(), ProfileFragment.class.getSimpleName());
    }

    public void onRefreshComplete() {

    }

    @Override
    public void onUserAuthenticated(UserModel model, boolean orderModel) {

    }

    public void onOrderDetailsRequested() {
    }

    @Override
    public void openProductDetails(ProductDbDto productDbDto, CartProductItem optionGroupMapping, List<BundleOption> nestedList) {
        addFragmentOverlay(R.id.fl_full_menu_container, CustomizeItemsFragmentMenu.newInstance(false, false),
                CustomizeItemsFragmentMenu.class.getSimpleName());
    }

    // Refreshes after a sign-in from the profile (request 10909, result 102): order mode cleared,
    // home content reloaded, home screen refreshed, user refreshed. Unlike refreshAfterLogin, it
    // keeps the back stack.
    public final void refreshAfterSignIn() {
        homeViewModel.setRefreshPending(false);
        clearOrderMode();
        loadHomeContent();
        HomeFragment homeFragment = ((HomeFragment) getSupportFragmentManager().findFragmentByTag(HomeFragment.class.getSimpleName()));
        if (homeFragment != null)
            homeFragment.refreshHome();
        refreshUser();
    }

    // Starts onboarding for a result under request code 1001. That result only refetches addresses
    // when the user is logged in.
    @Override
    public void openLogin() {
        Intent intent = new Intent(this, HardeesOnBoardingActivity.class);
        intent.putExtra("screen", HardeesHomeActivity.class.getSimpleName());
        intent.putExtra("current_language", PrefManager.getInstance().getCurrentLanguage());
        startActivityForResult(intent, 1001);
    }

    // Pops everything above the cart; flag 0 keeps the cart entry itself. The cart is then
    // reloaded at once. If no cart is in the manager, nothing reloads.
    public void returnToCart() {
        getSupportFragmentManager().popBackStackImmediate(CartFragment.class.getSimpleName(), 0);
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(CartFragment.class.getSimpleName());
        if (fragment instanceof CartFragment)
            ((CartFragment) fragment).reloadCartNow();
    }

    // Pops the first back-stack entry inclusively, which removes every entry. It needs at least
    // one entry, because getBackStackEntryAt(0) throws on an empty stack.
    public void popToRoot() {
        getSupportFragmentManager().popBackStack(getSupportFragmentManager().getBackStackEntryAt(0).getName(), 1);
    }

    // Adds the location screen unless it is already visible. isForCheckout is passed through and
    // the back flag is false.
    public void openDeliveryLocation(boolean isForCheckout) {
        Fragment visibleFragment = getSupportFragmentManager().findFragmentById(R.id.fl_full_menu_container);
        if (!(visibleFragment instanceof LocationFragment))
            addFragment(R.id.fl_full_menu_container, LocationFragment.newInstanceForDeal(isForCheckout, false, null), LocationFragment.class.getSimpleName());
    }

    // Asks the menu view model for an address selection with flag false. onIdentifiersLoaded makes
    // the same call with true.
    public void requestAddress() {
        mainViewModel.requestAddressSelection(false);
    }

    @Override
    public void openAddressSelection() {
        if (mainViewModel.hasSavedAddresses()) {
            addFragment(R.id.fl_full_menu_container, SavedAddressFragment.newInstance(false, true, null),
                    SavedAddressFragment.class.getSimpleName());
        } else {
            addFragment(R.id.fl_full_menu_container, LocationFragment.newInstanceForDeal(false, true, null),
                    LocationFragment.class.getSimpleName());
        }
    }

    // Backing out of a country change sends the user back to picking an address: the saved list if
    // there is one, otherwise the location screen.
    @Override
    public void cancelCountryChange() {
        openAddressOrLocation(false, false, null);
    }

    // Runs one step of the checkout gate posted by the menu view model. Step 5 opens onboarding
    // with the profile source (verify-later when that source is SOCIAL), 4 opens the add-number
    // screen, 3 starts or opens checkout, and 2 opens guest onboarding for checkout. A null step
    // returns early and any other value does nothing.
    public void handleCheckoutStep(Integer status, boolean paidUsingLoyaltyPoint) {
        if (status == null) return;
        switch (status) {
            case 5:
                openOnBoarding(mainViewModel.getProfileVia(), CheckOutFragment.class.getSimpleName(),
                        mainViewModel.getProfileVia().equalsIgnoreCase("SOCIAL"));
                break;
            case 4:
                openAddNumberScreen(false);
                break;
            case 3:
                // In step 3, if a checkout screen already exists, the stack pops back to it (flag
                // 0 keeps it), the checkout starts there and the home refreshes after the
                // checkout.
                CheckOutFragment checkoutfragment = ((CheckOutFragment) getSupportFragmentManager()
                        .findFragmentByTag(CheckOutFragment.class.getSimpleName()));
                if (checkoutfragment != null) {
                    getSupportFragmentManager().popBackStackImmediate(CheckOutFragment.class.getSimpleName(), 0);
                    checkoutfragment.startCheckout();
                    HomeFragment homeFragment = ((HomeFragment) getSupportFragmentManager().findFragmentByTag(HomeFragment.class.getSimpleName()));
                    if (homeFragment != null)
                        homeFragment.refreshAfterCheckout();
                } else {
                    // With no checkout screen, a new one is built from the addressType saved by
                    // proceedToCheckout and the checkout model's Firestore flag.
                    addFragment(R.id.fl_full_menu_container,
                            CheckOutFragment.newInstanceWithFlag(addressType, mainViewModel.getCheckoutModel().getFirestoreEnable()), CheckOutFragment.class.getSimpleName());

                }
                break;
            case 2:
                openOnBoardingForCheckout(false, "GUEST");
                break;
        }
    }

    // Opens an order from the history on the tracking screen, with its status code and
    // TrackOrderFor.OTHER.
    @Override
    public void openOrderDetails(OrderHistoryList orderData, String from) {
        addFragment(R.id.fl_full_menu_container, TrackOrderStatusFragment.newInstance(orderData.getId(), orderData.getStatus().getSt()
                , OrderConstants$TrackOrderFor.OTHER), TrackOrderStatusFragment.class.getSimpleName());
    }

    // Starts onboarding under request code 1002, so its result comes back to the checkout branch
    // of onActivityResult. CLEAR_TOP clears anything above an onboarding activity that is already
    // in the task.
    public void openOnBoardingForCheckout(boolean forEdit, String profileVia) {
        Intent intent = new Intent(this, OnBoardingActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        intent.putExtra("screen", CheckOutFragment.class.getSimpleName());
        intent.putExtra("forEdit", forEdit);
        intent.putExtra("PROFILE_VIA", profileVia);
        intent.putExtra("VERIFY_LATER", false);
        intent.putExtra("current_language", PrefManager.getInstance().getCurrentLanguage());
        startActivityForResult(intent, 1002);
    }

    // Closes the rating screen first, then refreshes whichever order screen is present. The
    // tracking screen is checked before the order status screen.
    @Override
    public void onRatingSubmitted(int orderId, boolean unPauseOrderCall) {
        onBackClicked();

        Fragment visibleFragment = getSupportFragmentManager()
                .findFragmentByTag(TrackOrderStatusFragment.class.getSimpleName());

        Fragment orderStatusFragment = getSupportFragmentManager()
                .findFragmentByTag(OrderStatusFragment.class.getSimpleName());

        if (visibleFragment instanceof TrackOrderStatusFragment) {
            ((TrackOrderStatusFragment) visibleFragment).refreshOrder(orderId, unPauseOrderCall);
        } else if (orderStatusFragment instanceof OrderStatusFragment) {
            ((OrderStatusFragment) orderStatusFragment).refreshOrder(orderId, unPauseOrderCall);

        }
    }

    public void openProductDetail(boolean isForEdit, int productId, int categoryId) {
        addFragment(R.id.fl_full_menu_container, ProductDetailFragment.newInstance(isForEdit, false, productId, categoryId, true),
                CustomizeItemsFragmentMenu.class.getSimpleName());
    }

    // Opens the loyalty home unless it is already visible, resetting the locale first. The store
    // flag and id go in as the IS_STORE_ENABLE and STORE_ID arguments.
    @Override
    public void openLoyaltyHome(boolean isStoreEnable, String menuId) {
        Fragment visibleFragment = getSupportFragmentManager().findFragmentById(R.id.fl_full_menu_container);
        if (!(visibleFragment instanceof HomeLoyaltyFragment)) {
            setLocale(PrefManager.getInstance().getCurrentLanguage());
            Bundle bundle = new Bundle();
            bundle.putBoolean("IS_STORE_ENABLE", isStoreEnable);
            bundle.putString("STORE_ID", menuId);
            Fragment fragment = new HomeLoyaltyFragment();
            fragment.setArguments(bundle);
            addLoyaltyFragment(R.id.fl_full_menu_container, fragment, HomeLoyaltyFragment.class.getSimpleName());
        }
    }

    @Override
    public void addLoyaltyNumber(LoyaltyAddNumberRequest loyaltyAddNumberRequest) {
        HardeesHomeFragment hardeesHomeFragment = (HardeesHomeFragment) getSupportFragmentManager().findFragmentByTag(HardeesHomeFragment.class.getSimpleName());
        if (hardeesHomeFragment != null) {
            hardeesHomeFragment.addLoyaltyNumber(loyaltyAddNumberRequest);
        }
    }

    // Clears user and local data, marks the account inactive, blanks the access token and syncs
    // the session before the deletion screen is shown. The feedback screen is removed 200 ms later
    // by removeFragmentDelayed.
    @Override
    public void onAccountDeleted() {
        mainViewModel.clearUserData();
        mainViewModel.clearLocalData();
        PrefManager.getInstance().setAccountActive(false);
        PrefManager.getInstance().saveAccessToken("");
        resetSession();
        removeFragmentDelayed(DeleteAccountFeedbackFragment.class.getSimpleName());
        setStatusBarColor(ResourceProvider.Companion.getInstance(App.getContext()).getColor(com.pelrolia.sdk.R.color.home_background), true);
        addFragmentOverlay(R.id.fl_full_menu_container, new AccountDeletionFragment(),
                AccountDeletionFragment.class.getSimpleName());
    }

    public void openProductByName(boolean isForEdit, String prodName, ProductDbDto product) {
        addFragmentOverlay(R.id.fl_full_menu_container, CustomizeItemsFragmentMenu.newInstanceWithListName(isForEdit, false, prodName),
                CustomizeItemsFragmentMenu.class.getSimpleName());
    }

    // Orders with TrackOrderFor.OTHER open the status screen with both flags true. Any other value
    // goes through openOrderStatus with both flags false, so the back stack is kept.
    @Override
    public void openTrackOrder(OrderConstants$TrackOrderFor orderFor, String orderId) {
        if (orderFor == OrderConstants$TrackOrderFor.OTHER) {
            addFragment(R.id.fl_full_menu_container, OrderStatusFragment.newInstanceForOrder(orderId, true, true),
                    OrderStatusFragment.class.getSimpleName());
        } else {
            openOrderStatus(orderId, false, false);
        }

    }

    // Adds the cart and then the checkout on top of it, so going back from checkout lands on the
    // cart for the same address type.
    public void openCheckout(int addressType, float grandTotal, String storeId) {
        addFragment(R.id.fl_full_menu_container, CartFragment.newInstance(addressType), CartFragment.class.getSimpleName());
        addFragment(R.id.fl_full_menu_container, CheckOutFragment.newInstanceWithAmount(addressType, grandTotal, storeId), CheckOutFragment.class.getSimpleName());
    }

    // The request code is 10909 when the target screen is the profile (compared ignoring case) and
    // 1002 otherwise. onActivityResult handles the two codes differently.
    public void openOnBoarding(String profileVia, String fragmentClassName, boolean verifyLater) {
        Intent intent = new Intent(this, OnBoardingActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("screen", fragmentClassName);
        intent.putExtra("PROFILE_VIA", profileVia);
        intent.putExtra("VERIFY_LATER", verifyLater);
        intent.putExtra("current_language", PrefManager.getInstance().getCurrentLanguage());
        startActivityForResult(intent, fragmentClassName.equalsIgnoreCase(ProfileFragment.class.getSimpleName())
                ? 10909 : 1002);
    }

    // A menu id of 0 or less opens nothing.
    public final void openProductIfValid(boolean isForEdit, boolean show, int productId,
                                         int menuId, CartTable cartTable, String menuName) {
        if (menuId > 0) {
            loadProductAndOpen(productId, menuId, isForEdit, show, cartTable, menuName);
        }
    }

    public void openFeedback() {
        addFragment(R.id.fl_full_menu_container, FeedbackFragment.newInstance(), FeedbackFragment.class.getSimpleName());
    }

    @Override
    public void openBundleDetails(boolean isForEdit, CartTable cartTable) {
        openProductIfValid(isForEdit, false, cartTable.getProductId(), cartTable.getCatId(), cartTable, null);
    }

    public void openSavedAddresses(boolean isForCheckout) {
        addFragment(R.id.fl_full_menu_container, SavedAddressFragment.newInstance(isForCheckout, false, null),
                SavedAddressFragment.class.getSimpleName());
    }

    @Override
    public void openAddressDetails(Address address, boolean isChangeLocation) {
        Fragment visibleFragment = getSupportFragmentManager().findFragmentById(R.id.fl_full_menu_container);
        if (!(visibleFragment instanceof LocationFragment))
            addFragment(R.id.fl_full_menu_container, LocationFragment.newInstanceWithAddress(address, isChangeLocation), LocationFragment.class.getSimpleName());
    }

    @Override
    public void selectAddressForDeal(Deal deal, boolean isFromDeal) {
        if (mainViewModel.hasSavedAddresses()) {
            addFragment(R.id.fl_full_menu_container, SavedAddressFragment.newInstance(false, isFromDeal, deal),
                    SavedAddressFragment.class.getSimpleName());
        } else {
            addFragment(R.id.fl_full_menu_container, LocationFragment.newInstanceForDeal(false, isFromDeal, deal),
                    LocationFragment.class.getSimpleName());
        }

    }

    // The video activity's result, under request code 1004, only restores the locale.
    @Override
    public void playVideo(String videoUrl) {
        Intent intent = new Intent(this, VideoActivity.class);
        intent.putExtra("video_url", videoUrl);
        startActivityForResult(intent, 1004);
    }

    // Adds the location screen with animation, and skips the add when that screen is already
    // visible.
    public void openLocation(boolean isForCheckout, boolean back, Deal deal) {
        Fragment visibleFragment = getSupportFragmentManager().findFragmentById(R.id.fl_full_menu_container);
        if (!(visibleFragment instanceof LocationFragment))
            addFragmentAnimated(R.id.fl_full_menu_container, LocationFragment.newInstanceForDeal(isForCheckout, back, deal), LocationFragment.class.getSimpleName());
    }

    /** Confirm of a "service not available" alert (DialogActionListener): the location screen opens to pick another. */
    public void onConfirmDialogAccepted() {
        openLocation(true, false, null);
    }

    @Override
    public void showLowRatingFeedback(float rating, OrderInfo orderInfoModel) {
        addFragment(R.id.fl_full_menu_container, FeedbackFragment.newInstanceWithOrder(rating, orderInfoModel), FeedbackFragment.class.getSimpleName());
    }

    // Saves the new language. On the first unhandled event it updates the loyalty SDK and the
    // home, rebuilds the caches, forgets failed image URLs and restarts this activity in a fresh
    // task, so every screen is recreated in the new language.
    @Override
    public void changeLanguage(String newLanguage) {
        mainViewModel.setLanguage(newLanguage)
                .observe(this,
                        new Observer<Event>() {
                            @Override
                            public void onChanged(Event event) {
                                // The first-launch flag is cleared on every change notification,
                                // even one that was already handled.
                                HardeesHomeFragment.isFirstLaunch = false;
                                if (event != null && !event.isAlreadyHandled()) {
                                    LoyaltySdkManager.INSTANCE.updateLanguage(newLanguage);
                                    Fragment fragment = getSupportFragmentManager().findFragmentByTag(HardeesHomeFragment.class.getSimpleName());
                                    if (fragment instanceof HardeesHomeFragment)
                                        ((HardeesHomeFragment) fragment).onLanguageChanged();

                                    mainViewModel.reInitCacheManager();
                                    mainViewModel.reloadHome();
                                    GlideWrapper.failedUrls.clear();
                                    // The activity finishes before restartActivity runs. The
                                    // NEW_TASK | CLEAR_TASK flags also drop the old task.
                                    finish();
                                    restartActivity();
                                }
                            }

                        });
    }

    public final void restartActivity() {
        Intent refresh = new Intent(this, HomeActivity.class);
        refresh.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(refresh);
    }

    // Coming from the thank-you page, the back stack is cleared, the pending home refresh is
    // switched off and the order is marked placed before the status screen is added. The retry
    // flag is passed through.
    public void openOrderStatus(String orderId, boolean isFromThanksPage, boolean retry) {
        if (isFromThanksPage) {
            clearBackStack();
            homeViewModel.setRefreshPending(false);
            PrefManager.getInstance().setOrderPlaced(true);
        }
        addFragment(R.id.fl_full_menu_container, OrderStatusFragment.newInstanceForOrder(orderId, isFromThanksPage, retry),
                OrderStatusFragment.class.getSimpleName());
    }

    public void openTermsPage(int id) {
        addFragment(R.id.fl_full_menu_container, StaticPageFragment.newInstance(getString(R.string.terms_amp_conditions),
                homeViewModel.getTermsUrl()), StaticPageFragment.class.getSimpleName());
    }

    @Override
    public void openAddNumberScreen(boolean isExist) {
        addFragment(R.id.fl_full_menu_container, AddNumberFragment.newInstance(isExist), AddNumberFragment.class.getSimpleName());
    }

    // Handles each data-clear topic: "Menu_DB" reloads the menu and "Home_DB" reloads the home,
    // both for the session's store and country. "Addresses" refetches addresses, and the three
    // preference and storage topics reset the app. Unknown topics are ignored, and the null checks
    // cover a broadcast that arrives before setupViewModels.
    public final void handleDataClear(String topicName) {
        switch (topicName) {
            case "Menu_DB":
                if (homeViewModel != null)
                    homeViewModel.loadMenu(false, SessionManager.getInstance().getPreferences().getStoreCode(),
                            SessionManager.getInstance().getPreferences().getCountryCode());
                break;

            case "Home_DB":
                if (homeViewModel != null)
                    homeViewModel.loadHome(SessionManager.getInstance().getPreferences().getStoreCode(),
                            SessionManager.getInstance().getPreferences().getCountryCode());
                break;

            case "Addresses":
                if (mainViewModel != null)
                    mainViewModel.fetchAddresses();
                break;

            case "User_Preferences":
            case "All_Preferences":
            case "Clear_Storage":
                resetApp();
                break;

            default:
                break;
        }
    }

    @Override
    public void openSearch(String searchText, int searchType) {
        Fragment visibleFragment = getSupportFragmentManager().findFragmentById(R.id.fl_full_menu_container);
        if (!(visibleFragment instanceof SearchItemFragment))
            addFragment(R.id.fl_full_menu_container, SearchItemFragment.newInstance(searchText, searchType), SearchItemFragment.class.getSimpleName());
    }

    public void openFaq() {
        addFragment(R.id.fl_full_menu_container, FAQCategoriesFragment.newInstance(), FAQCategoriesFragment.class.getSimpleName());
    }

    // Pops the named entry and everything above it (flag 1), so the screen below it shows. This
    // pop is queued rather than immediate, so the loyalty status-bar update runs before the pop is
    // applied.
    public void popBackStackTo(String backStackName) {
        getSupportFragmentManager().popBackStack(backStackName,
                1);
        Fragment visibleFragment = getSupportFragmentManager().findFragmentByTag(HomeLoyaltyFragment.class.getSimpleName());
        if (visibleFragment instanceof HomeLoyaltyFragment)
            ((HomeLoyaltyFragment) visibleFragment).updateStatusBar();
    }

    @Override
    public void openFavourites() {
        addFragment(R.id.fl_full_menu_container, new MyFavoriteProductFragment(), MyFavoriteProductFragment.class.getSimpleName());
    }

    @Override
    public void closeCheckout() {
        clearBackStack();
    }

    @Override
    public void onCheckoutCompleted() {
        refreshCart();
    }

    @Override
    public void onBackFromCheckout() {
        returnToCart();
    }

    public void onFavouriteOrdersLoaded(boolean addNumberSuccess, String favouriteOrderList) {
        HomeFragment homeFragment = ((HomeFragment) getSupportFragmentManager().findFragmentByTag(HomeFragment.class.getSimpleName()));
        if (homeFragment != null) {
            homeFragment.fetchLastOrderIfNeeded();
        }
    }


    public void onNotificationReceived(String title) {
    }

    public void onMessageReceived(String title) {
    }

    public void setupBackStackListener() {
        getSupportFragmentManager().addOnBackStackChangedListener(this::onBackStackChanged);
    }

    // When the session has expired, the pause timestamp is zeroed and the session config is
    // applied. If anything is stacked, the stack is also popped to root and the home reloaded.
    // checkSession runs on every resume either way.
    public final void checkSessionOnResume() {
        if (mainViewModel.isSessionExpired()) {
            mainViewModel.setLastPausedTime(0L);
            if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                getSupportFragmentManager().popBackStack(getSupportFragmentManager().getBackStackEntryAt(0).getName(), 1);
                mainViewModel.reloadHome();
            }
            applySessionConfig(mainViewModel.getSessionConfig());
        }

        mainViewModel.checkSession();

    }

    // Refreshes the cart in the view model, then republishes the session's cart on the shared
    // static cartLiveData so every observer receives it.
    public void refreshCart() {
        mainViewModel.refreshCart();
        MenuViewModel.cartLiveData.setValue(SessionManager.getInstance().getCartManager().getCart());
    }

    public void refreshCartPayment() {
        Fragment visibleFragment = getSupportFragmentManager()
                .findFragmentByTag(CartFragment.class.getSimpleName());
        if (visibleFragment instanceof CartFragment)
            ((CartFragment) visibleFragment).requestCartReload();
    }

    // Called each time the OTP screen opens. The retriever restarts on every call, but the
    // receiver is created, observed and registered only once while smsReceiver is null.
    public void registerSmsReceiver() {
        startSmsRetriever();
        if (smsReceiver == null) {
            smsReceiver = new SmsBroadcastReceiver();
            smsReceiver.getOtpEvent().observe(this, e -> onOtpEvent(e));
            IntentFilter intentFilter = new IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION);
            // The form with the Context.RECEIVER_EXPORTED flag exists from API 33, so it is used
            // there and the plain call is used below that. The SMS_RETRIEVED broadcast comes from
            // Play services, outside the app, so the receiver is registered as exported.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                this.registerReceiver(smsReceiver, intentFilter, Context.RECEIVER_EXPORTED);
            } else {
                this.registerReceiver(smsReceiver, intentFilter);
            }
        }
    }

    @Override
    public void onCartCleared() {
    }

    @Override
    public void onChangeOrder(String storeId) {
        addFragment(R.id.fl_full_menu_container, OrderSelectionFragment.newInstance(storeId), OrderSelectionFragment.class.getSimpleName());
    }

    // Adds the fragment with the loyalty SDK's enter animation on show and its exit animation on
    // pop. The tag doubles as the back-stack name, so popBackStackTo can find the entry.
    public void addLoyaltyFragment(int container, Fragment enterTo, String tag) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(com.pelrolia.sdk.R.anim.enter_animation,
                0,
                0,
                com.pelrolia.sdk.R.anim.exit_animation);
        transaction.add(container, enterTo, tag);
        transaction.addToBackStack(tag);
        transaction.commit();
    }

    @Override
    public void onCartItemChanged(ProductDbDto productDbDto, CartProductItem optionGroupMapping, List<BundleOption> nestedList) {
        addFragmentOverlay(R.id.fl_full_menu_container, CustomizeItemsFragmentMenu.newInstance(false, false),
                CustomizeItemsFragmentMenu.class.getSimpleName());
    }

    // Keeps the cart's address type for a later checkout step 3 and hands the amounts, payment
    // option and validation response to the menu view model.
    @Override
    public void proceedToCheckout(List<Amount> admountList, Amount totalAmount, int adddressType, String storeId,
                                    boolean paymentOption, CartValidationResModel apiResponse) {
        addressType = adddressType;
        mainViewModel.saveCartTotals(admountList, totalAmount, storeId, paymentOption, apiResponse);
    }

    @Override
    public void showMessage(String QRText) {
        if (!TextUtils.isEmpty(QRText)) {
            showToast(QRText);
        }
    }

    // Reports the opening link to Adjust for attribution. Intents without data are not reported.
    public void trackDeepLink(Intent intent) {
        Uri data = intent.getData();
        if (data != null) {
            Adjust.appWillOpenUrl(data, getApplicationContext());
        }
    }

    // Opens the store screen for the current order type. "STORE", "DELIVERY" and any unknown type
    // all fall through to the delivery/pickup screen.
    public void openStoreLocation(boolean changeMethod, boolean isForCheckout, boolean backFromCheckout, Deal deal) {

        switch (mainViewModel.getOrderType()) {
            case "DRIVETHRU":
                openDriveThru(changeMethod, isForCheckout, backFromCheckout, deal);
                break;
            case "CARHOP":
                openCarhop(changeMethod, isForCheckout, backFromCheckout, deal);
                break;
            case "DINEIN":
                openDineIn(changeMethod, isForCheckout, backFromCheckout, deal);
                break;
            default:
                openDeliveryPickup(changeMethod, isForCheckout, backFromCheckout, deal);
        }

    }

    @Override
    public void openProductDetail(boolean isForEdit, int productId, int menuId, String storeId) {
        openProductIfValid(isForEdit, false, productId, menuId, null, storeId);
    }

    @Override
    public void openProduct(boolean isForEdit, int productId, int menuId, String storeId) {
        openProductDetail(isForEdit, productId, menuId, storeId);
    }

    // Pops back to the cart and keeps it. After a successful order, the cart also resets itself if
    // it is valid.
    @Override
    public void reviewCart(boolean isOrderSuccess) {
        getSupportFragmentManager().popBackStackImmediate(CartFragment.class.getSimpleName(), 0);
        if (isOrderSuccess) {
            Fragment cartFragment = getSupportFragmentManager().findFragmentByTag(CartFragment.class.getSimpleName());
            if (cartFragment instanceof CartFragment)
                ((CartFragment) cartFragment).resetCartIfValid();
        }
    }

    /** A missing, blank or non-numeric id gives 0. */
    protected static int parseIdOrZero(String value) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public void handleDeepLink(Intent intent) {

        if (intent.getBundleExtra("deepPickUpHome") != null
                && intent.getBundleExtra("deepPickUpHome").containsKey("linkType")) {
            openHomeWithDeepLink(intent.getBundleExtra("deepPickUpHome"));
        } else {
            Uri data = intent.getData();
            if (data != null) {

                if (data.toString().contains("sampleapp://pickupHome")) {
                    // A pickup-home link becomes a bundle with linkType 13 and the parsed
                    // DeepLinkPickupData under "deepLinkData".
                    Bundle bundle = new Bundle();
                    bundle.putInt("linkType", 13);
                    DeepLinkPickupData deepLinkPickupData;
                    String submenuId, storeId = data.getQueryParameter("storeId");
                    boolean isStoreByLatLong = true;
                    // Without storeId, the store number is read from sdmStoreNo, falling back to
                    // sdmStoreno, and isStoreByLatLong becomes false. Example: "?sdmStoreno=77"
                    // gives storeId "77" with isStoreByLatLong false.
                    if (TextUtils.isEmpty(storeId)) {
                        String sdmStoreNo = data.getQueryParameter("sdmStoreNo");
                        isStoreByLatLong = false;
                        storeId = (TextUtils.isEmpty(sdmStoreNo) ? data.getQueryParameter("sdmStoreno") : sdmStoreNo);
                    }

                    // A missing submenuId becomes an empty string. The other query values stay
                    // null when they are absent.
                    submenuId = data.getQueryParameter("submenuId");
                    deepLinkPickupData = new DeepLinkPickupData(data.getQueryParameter("type"),
                            data.getQueryParameter("countryId"),
                            storeId,
                            data.getQueryParameter("autoApplyCoupon"),
                            data.getQueryParameter("extraDetails"),
                            isStoreByLatLong,
                            submenuId == null ? "" : submenuId,
                            data.getQueryParameter("UXType"));

                    bundle.putParcelable("deepLinkData", deepLinkPickupData);
                    AppAnalytics.logDeepLink(deepLinkPickupData, data.toString());
                    // The link is logged and saved in the home view model before the branch, so
                    // both the running path and the restart path record it.
                    homeViewModel.saveDeepLink(deepLinkPickupData, data.toString());

                    // If the menu is initialized, the stack is cleared and the home opens with the
                    // link. If not, the pickup splash is started with the bundle under "data" and
                    // this activity finishes.
                    if (mainViewModel.isInitialized()) {
                        clearBackStack();
                        openHomeWithDeepLink(bundle);
                        mainViewModel.reloadHome();
                    } else {
                        Intent i = new Intent(this, HardeesSplashActivity.class);
                        i.putExtra("data", bundle);
                        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        startActivity(i);
                        finish();
                    }
                } else if (mainViewModel.isInitialized()) {
                    // All remaining links need the menu to be initialized. Ids go through
                    // parseIdOrZero, so a bad id becomes 0. The last openHomeAction argument is
                    // true only for links that openLink routed from inside the app.
                    int id;
                    if (data.toString().contains("sampleapp://cart")) {
                        // A cart link with autoApplyCoupon applies the coupon before cart action 4
                        // is sent to the home.
                        if (!TextUtils.isEmpty(data.getQuery())) {
                            String autoApplyCoupon = data.getQueryParameter("autoApplyCoupon");
                            if (!TextUtils.isEmpty(autoApplyCoupon))
                                applyCoupon(autoApplyCoupon);
                        }

                        //cart deeplink
                        openHomeAction(4, 0, 0,
                                intent.hasExtra("in_app_link"));
                    } else if (data.toString().contains("sampleapp://home")) {
                        // A home link opens action 1, or action 9 after applying the coupon when
                        // autoApplyCoupon is set. A query without that parameter still opens
                        // action 1.
                        if (TextUtils.isEmpty(data.getQuery())) {
                            //home deeplink
                            openHomeAction(1, 0, 0,
                                    intent.hasExtra("in_app_link"));
                        } else {
                            String autoApplyCoupon = data.getQueryParameter("autoApplyCoupon");
                            if (!TextUtils.isEmpty(autoApplyCoupon)) {
                                applyCoupon(autoApplyCoupon);

                                openHomeAction(9, 0, 0,
                                        intent.hasExtra("in_app_link"));
                            } else {
                                //home deeplink
                                openHomeAction(1, 0, 0,
                                        intent.hasExtra("in_app_link"));
                            }
                        }
                    } else if (data.toString().contains("sampleapp://orderhistory")) {
                        //order history deeplink
                        openHomeAction(6, 0, 0,
                                intent.hasExtra("in_app_link"));
                    } else if (data.toString().contains("sampleapp://trackorder")) {
                        //track order deeplink
                        openHomeAction(7, 0, 0,
                                intent.hasExtra("in_app_link"));
                    } else if (data.toString().contains("sampleapp://offers")) {
                        //Deals and offers deeplink
                        openHomeAction(8, 0, 0,
                                intent.hasExtra("in_app_link"));
                    } else if (data.toString().contains("sampleapp://qrscanner")) {
                        //Qr Scanner deeplink
                        openHomeAction(15, 0, 0,
                                intent.hasExtra("in_app_link"));
                    } else if (data.toString().contains("sampleapp://addToCart")) {
                        //Add to cart deep link
                        String productId = data.getQueryParameter("productId");
                        // An addToCart link passes the product id as the third argument, with 0 as
                        // the image id.
                        id = parseIdOrZero(productId);
                        openHomeAction(11, 0, id,
                                intent.hasExtra("in_app_link"));
                    } else if (data.toString().contains("sampleapp://submenu?submenuId")) {
                        String submenuId = data.getQueryParameter("submenuId");
                        id = parseIdOrZero(submenuId);
                        // A submenu link passes the submenu id second and a fixed 1 third. The
                        // match requires "?submenuId" directly after the path, so submenuId has to
                        // be the first query parameter.
                        openHomeAction(2, id, 1,
                                intent.hasExtra("in_app_link"));
                    } else if (data.toString().contains("sampleapp://product?submenuId")) {
                        // Product links also need submenuId as the first query parameter. Both ids
                        // go to action 3.
                        String submenuId = data.getQueryParameter("submenuId");
                        String productId = data.getQueryParameter("productId");
                        id = parseIdOrZero(submenuId);
                        int prodId = parseIdOrZero(productId);
                        openHomeAction(3, id, prodId,
                                intent.hasExtra("in_app_link"));

                    } else if (data.toString().contains("sampleapp://customize")) {
                        // Customize links (action 5) and highlight links (action 12) pass the same
                        // submenu and product id pair as product links.
                        String submenuId = data.getQueryParameter("submenuId");
                        String productId = data.getQueryParameter("productId");
                        id = parseIdOrZero(submenuId);
                        int prodId = parseIdOrZero(productId);
                        openHomeAction(5, id, prodId,
                                intent.hasExtra("in_app_link"));
                    } else if (data.toString().contains("sampleapp://highlight")) {
                        String submenuId = data.getQueryParameter("submenuId");
                        String productId = data.getQueryParameter("productId");
                        id = parseIdOrZero(submenuId);
                        int prodId = parseIdOrZero(productId);
                        openHomeAction(12, id, prodId,
                                intent.hasExtra("in_app_link"));
                    } else if (data.toString().contains("sampleapp://thankYouPage")) {
                        String orderId = data.getQueryParameter("orderId");
                        // A thank-you link with an order id opens that order as if from the
                        // thank-you page, which clears the stack. Without an id, the current order
                        // is tracked with a null id.
                        if (!TextUtils.isEmpty(orderId)) {
                            openOrderStatus(orderId, true, false);
                        } else {
                            homeViewModel.trackCurrentOrder(null);
                        }
                    } else if (data.toString().contains("sampleapp://trackCurrentOrder")) {
                        String orderId = data.getQueryParameter("orderId");
                        // The order id may be null here; it is passed to homeViewModel unchanged.
                        homeViewModel.trackCurrentOrder(orderId);
                    }

                } else {
                    // The menu is not initialized yet: the activity finishes and the plain splash
                    // starts. The new intent carries none of the link's data.
                    finish();
                    startActivity(new Intent(this, SplashActivity.class));
                }
            } else {
                // No bundle and no data: this is a plain launch.
                openHomeOrPermission();
            }
        }
    }

    @Override
    public void onOrderDetailClicked(OrderInfo orderInfoModel) {
        addDetailFragment(R.id.fl_full_menu_container, OrderDetailsFragment.newInstanceFromOrder(orderInfoModel),
                OrderDetailsFragment.class.getSimpleName());
    }

    // Logs the event, clears the first-launch flag, logs out in the view model, resets the app and
    // then syncs the session, in that order.
    @Override
    public void logout() {
        AppAnalytics.logEvent("UserLoggedOut");
        HardeesHomeFragment.isFirstLaunch = false;
        mainViewModel.logout();
        resetApp();
        resetSession();
    }

    // Runs only when there is a transaction id and payment tracking is enabled in preferences. The
    // user state is synced before the payment is tracked.
    public void onPaymentCompleted(String paymentTranId) {
        if (paymentTranId != null && PrefManager.getInstance().isPaymentTrackingEnabled()) {
            AppUtils.syncUserState(this);
            AppUtils.trackPayment(this, paymentTranId);
        }
    }

    // Returns the value of the first identifier named orderId, ignoring case, or null when none
    // matches, including for an empty list. The list must not be null; onIdentifiersLoaded checks
    // its size before calling.
    public String findOrderId(List<Identifier> data) {
        for (Identifier identifier : data) {
            if (identifier.getName().equalsIgnoreCase("orderId")) {
                return identifier.getValue();
            }
        }

        return null;
    }

    // Uses the session preferences' store and country codes, and passes the show flag through to
    // the view model.
    public void reloadMenu(boolean show) {
        homeViewModel.loadMenu(show, SessionManager.getInstance().getPreferences().getStoreCode(),
                SessionManager.getInstance().getPreferences().getCountryCode());
    }

    @Override
    public void onDisplayUnitsLoaded(ArrayList<CleverTapDisplayUnit> displayUnitList) {
        if (displayUnitList != null)
            homeViewModel.processDisplayUnits(displayUnitList);
    }

    // Opens the home when location permission is granted. Otherwise the permission screen shows if
    // the system asks for a rationale. Without a rationale, the home opens only if the view model
    // says to skip the permission; otherwise the permission screen shows as well.
    public void openHomeOrPermission() {
        if (PermissionHelper.isGranted(this, PermissionConstant.PermissionType.LOCATION)) {
            openHome();
        } else {

            if (PermissionHelper.shouldShowRationale(this, PermissionConstant.PermissionType.LOCATION)) {
                showFragment(R.id.fl_full_menu_container, new LocationPermissionFragment());
            } else {
                if (homeViewModel.shouldSkipPermission()) {
                    openHome();
                } else {
                    showFragment(R.id.fl_full_menu_container, new LocationPermissionFragment());
                }
            }
        }
    }

    // Pops back to the cart at once, keeping it, so the cart is the visible screen. The checkout
    // address is then stored and the deal and a reload request are passed to the cart. If the cart
    // is not on top after the pop, nothing is applied.
    @Override
    public void selectAddressForCart(Address selectedAddress, Deal selectedVoucher, AppConstants.ClickType clickType) {
        getSupportFragmentManager().popBackStackImmediate(CartFragment.class.getSimpleName(), 0);
        Fragment cartFragment = getSupportFragmentManager().findFragmentById(R.id.fl_full_menu_container);
        if (cartFragment instanceof CartFragment) {
            homeViewModel.setCheckoutAddress(selectedAddress);
            ((CartFragment) cartFragment).onDealSelected(selectedVoucher);
            ((CartFragment) cartFragment).requestCartReload();
        }
    }

    public void onOtpReset(boolean retakeOtp, boolean resetFlow) {

    }

    // Slides the banner out, hides the outside-touch overlay and cancels the pending auto-dismiss
    // timer, when one exists.
    public final void dismissNativeDisplay() {
        SlideAnimator.getInstance().animate(false, nativeDisplayView);
        View fullContainerTransparentView = findViewById(R.id.full_container_transparent_view);
        if (fullContainerTransparentView != null)
            fullContainerTransparentView.setVisibility(View.GONE);
        if (notificationHandler != null && notificationDismissRunnable != null)
            notificationHandler.removeCallbacks(notificationDismissRunnable);
    }

    // true shows the progress view and false hides it. Many loader callbacks further down route
    // here.
    @Override
    public void setLoading(boolean isExposureEnable) {
        if (isExposureEnable)
            showProgress();
        else
            hideProgress();
    }

    // Finds the loyalty home in the manager's fragment list and turns full-screen mode off unless
    // exactly one fragment follows it. Example: [home, loyalty] gives 1 + 1 = 2, which is not the
    // last index 1, so full screen goes off. [home, loyalty, terms] gives 2, the last index, so it
    // stays on. With no loyalty fragment the index becomes 0, which only matches a one-fragment
    // list.
    public void restoreFullScreen() {
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        int fragmentIndex = -1;
        for (int i = 0; i < fragments.size(); i++) {
            if (fragments.get(i) instanceof HomeLoyaltyFragment) {
                fragmentIndex = i;
                break;
            }
        }

        fragmentIndex += 1;
        if (fragmentIndex != fragments.size() - 1) LoyaltyUtils.INSTANCE.disableFullScreen(getWindow());
    }

    // Added as a normal screen at step 5 of finishWithResult. openDeleteAccountFeedback shows the
    // same screen as an overlay instead.
    public void openDeleteAccountConfirmation() {
        addFragment(R.id.fl_full_menu_container, new DeleteAccountFeedbackFragment(),
                DeleteAccountFeedbackFragment.class.getSimpleName());
    }

    public void onFavouritesUpdated() {

    }

    // Loads a product by menu id and product id and overlays its detail screen once the product
    // arrives with a name and an image. An id of -1 skips the load. The loader shows before the
    // request and hides on every change, including an empty or already handled one.
    public final void loadProductAndOpen(int menuId, int productId, boolean isForEdit, boolean show, CartTable cartTable, String menuName) {
        if (menuId != -1 && productId != -1) {
            showLoader();
            mainViewModel.getProductEvents(menuId, productId).observe(this, new Observer<Event<ProductDbDto>>() {
                @Override
                public void onChanged(Event<ProductDbDto> data) {
                    if (data != null && data.peekContent() != null && !data.isAlreadyHandled()) {
                        ProductDbDto productDbDto = data.getData();
                        // A product without a name or an image opens nothing, but the loader still
                        // hides.
                        if (productDbDto != null && !TextUtils.isEmpty(productDbDto.getName()) && !TextUtils.isEmpty(productDbDto.getImage())) {

                            addFragmentOverlay(R.id.fl_full_menu_container, ProductDetailFragment.newInstanceWithCart(isForEdit, show, menuId, productId, true,
                                    cartTable), ProductDetailFragment.class.getSimpleName());
                        }
                    }
                    hideLoader();
                }
            });
        }
    }

    // A null name with the inclusive flag pops every entry. The pop is queued, not run
    // immediately.
    public void clearBackStack() {
        getSupportFragmentManager().popBackStack(null, 1);
    }

    @Override
    public void openCarhop(boolean isFromCheckout) {
        openCarhop(false, false, isFromCheckout, null);
    }

    public void fetchAddressesIfLoggedIn() {
        if (mainViewModel.isLoggedIn()) {
            mainViewModel.fetchAddresses();
        }
    }

    // Opens the home, then asks the home screen found by tag to refresh.
    public void openHomeAndRefresh() {
        openHome();
        HomeFragment homeFragment = ((HomeFragment) getSupportFragmentManager().findFragmentByTag(HomeFragment.class.getSimpleName()));
        if (homeFragment != null)
            homeFragment.refreshHome();
    }

    // Clears a pending address reset, re-syncs the cart, saves the address and shows it on the
    // home. The reset check reads preferences, while the clearing goes through the view model.
    @Override
    public void selectAddressWithMenu(Address address) {
        if (PrefManager.getInstance().isAddressResetPending()) {
            mainViewModel.setAddressResetPending(false);
        }

        mainViewModel.syncCart();
        mainViewModel.saveAddress(address);
        updateHomeAddress(address);
    }

    public void onCardsUpdated() {

    }

    // The coupon is stored for auto-apply, and the cart's current coupon and deal are cleared,
    // before homeViewModel applies it. The new code therefore replaces any earlier coupon or deal.
    @Override
    public void applyCoupon(String couponCode) {
        PrefManager.getInstance().setAutoApplyCoupon(couponCode);
        SessionManager.getInstance().getCartManager().setCouponCode(null);
        SessionManager.getInstance().getCartManager().setAppliedDeal(null);
        homeViewModel.applyCoupon(couponCode);
    }

    public Fragment getVisibleFragment() {
        return getSupportFragmentManager().findFragmentById(R.id.fl_full_menu_container);
    }

    // When anything is stacked, pops to root at once with an inclusive pop of the first entry,
    // then adds the menu on top.
    public void openMenuFromRoot() {
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStackImmediate(getSupportFragmentManager().getBackStackEntryAt(0).getName(), 1);
        }
        openMenu();
    }

    @Override
    public void openFeedback(float rating, String orderId) {
        addFragment(R.id.fl_full_menu_container, FeedbackFragment.newInstanceWithOrderId(rating, orderId), FeedbackFragment.class.getSimpleName());
    }

    public void openContactlessPage(String FAQLink) {
        addFragment(R.id.fl_full_menu_container, ContactLessWebFrament.newInstance(FAQLink), ContactLessWebFrament.class.getSimpleName());
    }

    // Attribution is reported before any routing. A redirect_action extra selects HOME, MENU (the
    // home with the menu on top), ITEM_DETAIL or ADD_TO_CART (both just open the home). Any other
    // action name opens nothing, and a missing action opens the home or the permission screen.
    // Reorder notifications and the return from video open the home; anything else goes to
    // handleDeepLink.
    public final void handleLaunchIntent() {
        if (getIntent() != null) {
            trackDeepLink(getIntent());
            if (getIntent().hasExtra("redirect_action")) {
                DeeplinkAction deeplinkAction =
                        getIntent().getParcelableExtra("redirect_action");
                if (deeplinkAction != null && deeplinkAction.getAction() != null) {
                    switch (deeplinkAction.getAction()) {
                        case "HOME":
                            openHome();
                            break;
                        case "MENU":
                            openHome();
                            openMenu();
                            break;
                        case "ITEM_DETAIL":
                            openHome();
                            break;
                        case "ADD_TO_CART":
                            openHome();
                            break;
                    }
                } else {
                    openHomeOrPermission();
                }
            } else if (getIntent().getAction() != null && getIntent()
                    .getAction().equalsIgnoreCase(AppConstants.REORDER_ACTION_KEY) &&
                    getIntent().getExtras() != null && getIntent().getExtras().containsKey(AppConstants.REORDER_DATA_KEY)) {

                openHomeFromNotification(getIntent().getExtras().getString(AppConstants.REORDER_DATA_KEY));
            } else if (getIntent().getAction() != null && getIntent().getAction().equalsIgnoreCase("BACK_FROM_VIDEO")) {

                openHome();

            } else {
                handleDeepLink(getIntent());
            }
        } else {
            openHomeOrPermission();
        }
    }

    // Unregisters the receiver and clears the field, so a later registerSmsReceiver registers
    // again. Any exception from unregisterReceiver is ignored.
    public void unregisterSmsReceiver() {
        try {
            if (smsReceiver != null) {
                unregisterReceiver(smsReceiver);
                smsReceiver = null;
            }
        } catch (Exception ignored) {

        }
    }

    public void refreshUser() {
        mainViewModel.refreshUser();
        homeViewModel.refreshProfile();
        Fragment visibleFragment = getSupportFragmentManager().findFragmentByTag(HomeFragment.class.getSimpleName());
        if (visibleFragment instanceof HomeFragment)
            ((HomeFragment) visibleFragment).refreshUserState();
        AppUtils.syncUserState(this);
    }

    @Override
    public void openLuckyDraw() {
        addFragment(R.id.fl_full_menu_container, HardeesLuckyDrawFragment.getInstance(), HardeesLuckyDrawFragment.class.getSimpleName());
    }

    @Override
    public void openSavedCards() {
        addFragment(R.id.fl_full_menu_container, SavedCardsFragment.newInstance(), SavedCardsFragment.class.getSimpleName());
    }

    @Override
    public void selectCategoryItem(int selectedTabPosition) {
        addFragment(R.id.fl_full_menu_container, MenuFragment.newInstanceForTab(selectedTabPosition),
                MenuFragment.class.getSimpleName());
    }

    @Override
    public void openCategory(int categoryId) {
        selectCategoryItem(categoryId);
    }

    public final void injectDependencies() {
        Injector.inject(this);
    }

    // Clears the order mode in the menu view model and tells the home. Many reset callbacks at the
    // end of the class route here.
    public void clearOrderMode() {
        mainViewModel.clearOrderMode();
        HomeFragment homeFragment = (HomeFragment) getSupportFragmentManager().findFragmentByTag(HomeFragment.class.getSimpleName());
        if (homeFragment != null)
            homeFragment.onOrderModeCleared();
    }

    // Does nothing while the address book is the visible screen. Otherwise the stack pops to root
    // at once, then the address is saved and shown on the home.
    @Override
    public void selectAddress(Address address, Deal promotionVoucher) {
        Fragment visibleFragment = getSupportFragmentManager().findFragmentById(R.id.fl_full_menu_container);
        if (!(visibleFragment instanceof MyAddressesFragment)) {
            if (getSupportFragmentManager().getBackStackEntryCount() > 0)
                getSupportFragmentManager().popBackStackImmediate(getSupportFragmentManager().getBackStackEntryAt(0).getName(), 1);

            mainViewModel.saveAddress(address);
            updateHomeAddress(address);
        }

    }

    @Override
    public void onFeedbackRequested(OrderHistoryList orderModel, String orderId) {
        Fragment visibleFragment = getSupportFragmentManager().findFragmentByTag(FeedbackFragment.class.getSimpleName());
        if (visibleFragment instanceof FeedbackFragment)
            ((FeedbackFragment) visibleFragment).setOrderIdAndFetch(orderModel, orderId);
    }

    // Tracks the click and starts the deletion flow at step 1, the attention sheet.
    @Override
    public void onDeleteAccountClicked() {
        homeViewModel.trackScreen("MyProfile", "ClickedOnAccountDeletion", null, null);
        finishWithResult(1);
    }

    public void openHomeFromNotification(String screen) {
        replaceFragment(R.id.fl_full_menu_container, HomeFragment.newInstanceFromNotification(screen), HomeFragment.class.getSimpleName());
        loadHomeContent();
    }

    @Override
    public void callSupport() {
        AndroidUtils.dialNumber(mainViewModel.getSupportNumber(), this);
    }

    // Many location callbacks forward here. The count they pass arrives in the requestCode
    // parameter and goes on to the home unchanged.
    public void onLocationResult(int requestCode, Location location) {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(HomeFragment.class.getSimpleName());
        if (fragment instanceof HomeFragment)
            ((HomeFragment) fragment).onLocationPermissionResult(requestCode, location);
    }

    // Only the deal goes to the sheet, as the "data" argument. The sheet is shown without a tag.
    @Override
    public void showCouponDetails(Deal deal, boolean isApplied, String itemName, String name, String message) {
        PromoCodeDetailBottomSheet sheet = new PromoCodeDetailBottomSheet();
        Bundle bundle = new Bundle();
        bundle.putParcelable("data", deal);
        sheet.setArguments(bundle);
        sheet.show(getSupportFragmentManager(), null);
    }

    @Override
    public void openAttributeAction(String source) {
        switch (source) {
            case "location-dinein":
                openDineIn(true, false, false, null);
                break;
            case "location-pickup":
                openDeliveryPickup(true, false, false, null);
                break;
            case "menu":
                // This case needs at least one back-stack entry, because getBackStackEntryAt(0)
                // throws on an empty stack. The inclusive pop then clears the stack before the
                // menu opens.
                getSupportFragmentManager().popBackStack(getSupportFragmentManager().getBackStackEntryAt(0).getName(), 1);
                openMenu();
                break;
            case "location-delivery":
                openDeliveryLocation(false);
                break;
            default:
                break;
        }
    }

    @Override
    public void refreshLoyalty() {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(HardeesHomeFragment.class.getSimpleName());
        if (fragment instanceof HardeesHomeFragment)
            ((HardeesHomeFragment) fragment).refreshLoyalty();
    }

    // On each finger-down while the profile is visible, the profile receives the currently focused
    // view before the touch is dispatched as usual.
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fl_full_menu_container);
        if (fragment instanceof ProfileFragment && event.getAction() == MotionEvent.ACTION_DOWN) {
            ((ProfileFragment) fragment).onInputFieldChanged(getCurrentFocus());
        }
        return super.dispatchTouchEvent(event);
    }

    public void onSignedIn(boolean isSignedIn) {
        refreshAfterLogin();
    }

    // Marks the home refresh as pending, then opens the home afresh, which clears the back stack.
    public void reloadForNewStore() {
        homeViewModel.setRefreshPending(true);
        openHome();
    }

    // A method change removes any dine-in screen first. The new screen is added with animation
    // unless a dine-in screen is still the visible one.
    @Override
    public void openDineIn(boolean changeMethod, boolean isForCheckout, boolean backFromCheckout, Deal deal) {
        if (changeMethod) {
            removeDineInFragment();
        }
        Fragment visibleFragment = getSupportFragmentManager().findFragmentById(R.id.fl_full_menu_container);
        if (!(visibleFragment instanceof DineInFragment)) {
            addFragmentAnimated(R.id.fl_full_menu_container, DineInFragment.newInstance(changeMethod, isForCheckout, backFromCheckout, deal),
                    DineInFragment.class.getSimpleName());
        }
    }

    // Canceled, failed and pending orders open the status screen with retry set to true. Any other
    // status opens tracking with its status code.
    @Override
    public void openOrderDetail(OrderHistoryList orderData, OrderHistoryList.OrderStatus status) {
        switch (status) {
            case CANCELED:
            case FAILURE:
            case PENDING:
                openOrderStatus(orderData.getId(), false, true);
                break;
            default:
                openOrderTracking(orderData.getId(), status.getSt());
                break;
        }
    }

    public void onCategoryClicked(View view, int position) {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fl_full_menu_container);
        if (fragment instanceof MenuFragment)
            ((MenuFragment) fragment).scrollToCategory(position);
    }

    // A null failure shows nothing. Otherwise the dialog's actions go to a
    // HomeActivity$FailureListener bound to this activity.
    public final void showPaymentFailure(FailureResponse response) {
        if (response != null) {
            CartDialogs.showAttributeDialog(response, this, new HomeActivity$FailureListener(this));
        }
    }

    // Added with animation unless the drive-thru screen is visible. changeMethod is only passed on
    // to the new screen.
    @Override
    public void openDriveThru(boolean changeMethod, boolean isForCheckout, boolean backFromCheckout, Deal deal) {
        Fragment visibleFragment = getSupportFragmentManager().findFragmentById(R.id.fl_full_menu_container);
        if (!(visibleFragment instanceof DriveThruFragment)) {
            addFragmentAnimated(R.id.fl_full_menu_container, DriveThruFragment.newInstance(changeMethod, isForCheckout, backFromCheckout, deal),
                    DriveThruFragment.class.getSimpleName());
        }
    }

    public void openFaqCategory(String category) {
        addFragment(R.id.fl_full_menu_container, FAQCategoriesFragment.newInstanceWithId(category), FAQCategoriesFragment.class.getSimpleName());
    }

    /** The checkout's Lightning Pay terms hand over the Lightning Pay FAQ id (getTimeSlotText): that FAQ opens. */
    @Override
    public void onErrorMessage(String faqId) {
        openFaqCategory(faqId);
    }

    public void refreshSavedAddresses() {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(SavedAddressFragment.class.getSimpleName());
        if (fragment instanceof SavedAddressFragment)
            ((SavedAddressFragment) fragment).refreshAddresses();
    }

    /** Exit on the account-deleted screen: back to the root, then the app starts again from its launcher. */
    @Override
    public void onExitRequested() {
        onSessionExpired();
    }

    public void openDeleteAccountFeedback() {
        addFragmentOverlay(R.id.fl_full_menu_container, new DeleteAccountFeedbackFragment(),
                DeleteAccountFeedbackFragment.class.getSimpleName());
    }

    public final void restoreLocale() {
        if (!isFinishing())
            setLocale(PrefManager.getInstance().getCurrentLanguage());
    }

    // Same as openDineIn, for the carhop screen: a method change removes the existing screen
    // first, then the new one is added unless a carhop screen is visible.
    @Override
    public void openCarhop(boolean changeMethod, boolean isForCheckout, boolean backFromCheckout, Deal deal) {
        if (changeMethod) {
            removeCarhopFragment();
        }
        Fragment visibleFragment = getSupportFragmentManager().findFragmentById(R.id.fl_full_menu_container);
        if (!(visibleFragment instanceof CarhopFragment)) {
            addFragmentAnimated(R.id.fl_full_menu_container, CarhopFragment.newInstance(changeMethod, isForCheckout, backFromCheckout, deal),
                    CarhopFragment.class.getSimpleName());
        }
    }

    public void onSourceSelected(String source) {
        homeViewModel.setSource(source);
    }

    // Uses the HomeNavigator interface's default behaviour. onStateChanged forwards here.
    @Override
    public void onLoadingChanged(boolean state) {
        HomeFragment.HomeNavigator.super.onLoadingChanged(state);
    }

    @Override
    public void onStateChanged(boolean state) {
        onLoadingChanged(state);
    }

    @Override
    public void setLoaderVisible(boolean visible) {
        setLoading(visible);
    }

    @Override
    public void openDriveThru(boolean isFromCheckout) {
        openDriveThru(false, false, isFromCheckout, null);
    }

    public final void openThankYouPage(String orderId) {
        openOrderStatus(orderId, true, false);
    }

    // Same pattern as openDineIn, for the delivery/pickup store screen. Many store-picking aliases
    // further down land here.
    public void openDeliveryPickup(boolean changeMethod, boolean isForCheckout, boolean backFromCheckout, Deal deal) {
        if (changeMethod) {
            removeDeliveryPickupFragment();
        }
        Fragment visibleFragment = getSupportFragmentManager().findFragmentById(R.id.fl_full_menu_container);
        if (!(visibleFragment instanceof DeliveryPickupFragment)) {
            addFragmentAnimated(R.id.fl_full_menu_container, DeliveryPickupFragment.newInstance(changeMethod, isForCheckout, backFromCheckout, deal),
                    DeliveryPickupFragment.class.getSimpleName());
        }
    }

    @Override
    public void openDineIn(boolean isFromCheckout) {
        openDineIn(false, false, isFromCheckout, null);
    }

    @Override
    public void onCouponSelected() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fl_full_menu_container);
        if (fragment instanceof CartFragment)
            ((CartFragment) fragment).onCartUpdated();
    }

    @Override
    public void openOrderHistory() {
        addFragment(R.id.fl_full_menu_container, OrderHistoryFragment.newInstance(), OrderHistoryFragment.class.getSimpleName());
    }

    // A null list shows nothing. The list is cast to ArrayList, so it must be one.
    @Override
    public void showMegaMenu(List<CategoryModel> list) {
        if (list != null) {
            MegaMenuBottomSheet.newInstance((ArrayList) list)
                    .show(getSupportFragmentManager(), MegaMenuBottomSheet.class.getSimpleName());
        }
    }

    // Pops the offers screen at once so the cart can be found, then passes the deal to the cart.
    @Override
    public void onDealApplied(Deal deal) {
        goBack();
        CartFragment cartFragment = (CartFragment) getSupportFragmentManager().findFragmentByTag(CartFragment.class.getSimpleName());
        if (cartFragment != null)
            cartFragment.onDealSelected(deal);
    }

    public void onOfferSelected(String s) {

    }

    @Override
    public void openCartFromMenu() {
        openCart();
    }

    // Example: a call accepted at 10000 ms blocks a call at 10600 ms (600 is not more than 1000),
    // and a call at 11200 ms opens.
    @Override
    public void openOrderTracking(String orderId, String status) {
        long now = SystemClock.elapsedRealtime();
        if (now - lastTrackOrderClickTime > 1000L) {
            lastTrackOrderClickTime = now;
            addFragment(R.id.fl_full_menu_container, TrackOrderStatusFragment.newInstance(orderId, status, OrderConstants$TrackOrderFor.SELF),
                    TrackOrderStatusFragment.class.getSimpleName());
        }
    }

    public void onAddressDeleted() {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(LocationFragment.class.getSimpleName());
        if (fragment instanceof LocationFragment)
            ((LocationFragment) fragment).refreshAddresses(true);
        refreshSavedAddresses();
    }

    // Pops the offers screen at once, then hands the voucher to the cart if it is in the manager.
    @Override
    public void onVoucherApplied(Voucher voucher) {
        goBack();
        CartFragment cartFragment = (CartFragment) getSupportFragmentManager().findFragmentByTag(CartFragment.class.getSimpleName());
        if (cartFragment != null)
            cartFragment.onVoucherSelected(voucher);
    }

    // Starts the payment web view under request code 1003 with the URL, the order id and the
    // potential loyalty earning. The 1003 branch of onActivityResult reads the outcome.
    @Override
    public void openCardPayment(String paymentUrl, String orderId, float potentialEarning) {
        Intent intent = new Intent(this, WebviewActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("noonpayUrl", paymentUrl);
        intent.putExtra("orderId", orderId);
        intent.putExtra("LOYALTY_POTENTIAL_EARNING", potentialEarning);
        startActivityForResult(intent, 1003);
    }

    @Override
    public void onFreeItemsSelected(FreeItems items) {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(CartFragment.class.getSimpleName());
        if (fragment instanceof CartFragment)
            ((CartFragment) fragment).onFreeItemsSelected(items);
    }

    // Example: after the cart opens at 5000 ms, a tap at 7000 ms is ignored (2000 is not more than
    // 3000) and a tap at 8500 ms opens the cart.
    @Override
    public void openCart() {
        long now = SystemClock.elapsedRealtime();
        if (now - lastCartClickTime > 3000) {
            lastCartClickTime = now;
            addFragment(R.id.fl_full_menu_container, CartFragment.newInstance(), CartFragment.class.getSimpleName());
        }
    }

    @Override
    public void reviewCart() {
        openCart();
    }

    @Override
    public void onFreeItemsChanged() {
        CartFragment cartFragment = (CartFragment) getSupportFragmentManager().findFragmentByTag(CartFragment.class.getSimpleName());
        if (cartFragment != null)
            cartFragment.refreshCartItems();
    }

    // Opens the view model's external URL in another app. With no URL nothing happens, and if no
    // app can handle the URL the error is ignored.
    public void openExternalLink() {
        try {
            if (mainViewModel.getExternalUrl() != null) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(mainViewModel.getExternalUrl())));
            }
        } catch (ActivityNotFoundException ignored) {
        }
    }

    public void openAddressOrLocation(boolean isForCheckout, boolean back, Deal deal) {
        if (mainViewModel.hasSavedAddresses()) {
            openSavedAddressesIfAbsent(isForCheckout, back, deal);
        } else {
            openLocation(isForCheckout, back, deal);
        }
    }

    // Publishes the map selection on the view model's LiveData. setValue must run on the main
    // thread.
    public void onMapSelection(MapSelection selection) {
        mainViewModel.getMapSelection().setValue(selection);
    }

    @Override
    public void onHomeReady() {
        HomeFragment.HomeNavigator.super.onHomeReady();
    }

    @Override
    public void onReady() {
        onHomeReady();
    }

    // Drives the account-deletion steps: 1 shows the attention sheet, 2 to 4 show the deletion
    // bottom sheet for that step, and 5 opens the confirmation screen. Any other step shows
    // nothing.
    @Override
    public void finishWithResult(int step) {
        DialogFragment dialog;
        if (step != 1) {
            if (step == 2) {
                dialog = DeleteAccountBottomsheet.Companion.newInstance(2);
            } else if (step == 3) {
                dialog = DeleteAccountBottomsheet.Companion.newInstance(3);
            } else if (step == 4) {
                dialog = DeleteAccountBottomsheet.Companion.newInstance(4);
            } else {
                if (step == 5) {
                    openDeleteAccountConfirmation();
                }
                dialog = null;
            }
        } else {
            new DeleteAccountAttentionBottomsheet()
                    .show(getSupportFragmentManager(), DeleteAccountAttentionBottomsheet.class.getSimpleName());
            dialog = null;
        }
        if (dialog != null) {
            dialog.show(getSupportFragmentManager(), DeleteAccountBottomsheet.class.getSimpleName());
        }
    }

    // Saves the store, then branches. For checkout, the cart is re-synced if the store uses the
    // same menu and menu template as the current one; otherwise the home reloads for the new
    // store. From the cart, the stack pops back to the cart and it reloads. Otherwise everything
    // is popped. In all three cases the home, if present, gets the store afterwards.
    @Override
    public void onStoreSelected(Store store, boolean isForCheckout, boolean isFromCart, Deal deal, AppConstants.ClickType clickType) {
        mainViewModel.saveAddress(store);
        if (isForCheckout) {
            if (store.getMenuId() == homeViewModel.getMenuId() && store.getMenuTempId() == homeViewModel.getMenuTempId()) {
                mainViewModel.syncCart();
            } else {
                reloadForNewStore();
            }
        } else if (isFromCart) {
            getSupportFragmentManager().popBackStackImmediate(CartFragment.class.getSimpleName(), 0);
            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fl_full_menu_container);
            if (fragment instanceof CartFragment)
                ((CartFragment) fragment).requestCartReload();
        } else {
            // Needs at least one back-stack entry, because getBackStackEntryAt(0) throws on an
            // empty stack.
            getSupportFragmentManager().popBackStack(getSupportFragmentManager().getBackStackEntryAt(0).getName(), 1);
        }
        HomeFragment homeFragment = (HomeFragment) getSupportFragmentManager().findFragmentByTag(HomeFragment.class.getSimpleName());
        if (homeFragment != null) {
            homeFragment.updateSelectedStore(store, true);
            homeViewModel.setSelectedStore(store);
        }
    }

    // Unlike the other onboarding starts, this one does not ask for a result.
    @Override
    public void openLogin(String screen, boolean isFromCheckout) {
        Intent intent = new Intent(this, OnBoardingActivity.class);
        intent.putExtra("screen", screen);
        intent.putExtra("IS_FROM_CHECKOUT", isFromCheckout);
        startActivity(intent);
    }

    // Reads the store and country from PrefManager, whereas reloadMenu and handleDataClear read
    // them from the session preferences.
    public void loadHomeContent() {
        homeViewModel.loadContent(false, PrefManager.getInstance().getStoreCode(), PrefManager.getInstance().getCountryCode());
    }

    // Request codes: 1001 for login, 1002 for onboarding toward checkout, 1003 for card payment,
    // 1004 for video, 10909 for profile onboarding, and 9001, which is forwarded to the visible
    // screen.
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1001:
                fetchAddressesIfLoggedIn();
                break;
            case 1002: //Login then redirect to checkout
                // With result 101, a true "data" extra reopens and refreshes the home. A false or
                // missing extra continues toward checkout.
                if (resultCode == 101) {
                    boolean flag = false;
                    if (data != null && data.getExtras() != null && data.getExtras().containsKey("data"))
                        flag = data.getExtras().getBoolean("data");
                    if (flag) {
                        openHomeAndRefresh();
                    } else {
                        // If the location screen is present, it is popped inclusively by its tag
                        // name.
                        if (getSupportFragmentManager().findFragmentByTag("LocationFragment") instanceof LocationFragment)
                            getSupportFragmentManager().popBackStack("LocationFragment", 1);
                        Fragment visibleFragment = getSupportFragmentManager().findFragmentById(R.id.fl_full_menu_container);
                        if (visibleFragment instanceof HardeesCheckOutFragment)
                            ((HardeesCheckOutFragment) visibleFragment).refreshCheckoutData();
                        else {
                            // Without the other checkout screen class visible, a profile that has
                            // a phone number is marked logged in and gets a new checkout screen. A
                            // profile without one goes back to onboarding, with verify-later when
                            // the source is SOCIAL.
                            UserModel profileModel = mainViewModel.getUserProfile();
                            if (profileModel != null && !TextUtils.isEmpty(profileModel.getPhnNo())) {
                                mainViewModel.setLoggedIn(true);
                                addFragment(R.id.fl_full_menu_container, CheckOutFragment.newInstance(),
                                        CheckOutFragment.class.getSimpleName());
                                mainViewModel.onCheckoutLogin();
                            } else {
                                openOnBoarding(mainViewModel.getProfileVia(), CheckOutFragment.class.getSimpleName(),
                                        mainViewModel.getProfileVia().equalsIgnoreCase("SOCIAL"));
                            }
                            // Only in order mode 0 does the home re-observe the profile and
                            // refresh its orders.
                            if (PrefManager.getInstance().getOrderMode() == 0) {
                                HomeFragment homeFragment = ((HomeFragment) getSupportFragmentManager().findFragmentByTag(HomeFragment.class.getSimpleName()));
                                if (homeFragment != null) {
                                    homeFragment.observeUserProfile();
                                    homeFragment.refreshOrders();
                                }
                            }
                        }
                    }
                } else if (resultCode == 102) {
                    // Result 102 runs the full refresh after login, which clears the stack, then
                    // retries the payment for the stored order mode.
                    refreshAfterLogin();
                    mainViewModel.retryPayment(PrefManager.getInstance().getOrderMode());
                } else if (resultCode == AppConstants.ACTIVITY_REQUEST_CODE) {
                    openOnBoardingForCheckout(false, "GUEST");
                }
                break;
            case 1003:
                // Result 10625 with data checks the order's payment status. When the response
                // arrives, a non-null failure is shown as a dialog.
                if (resultCode == 10625 && data != null) {
                    String orderId = data.getStringExtra("orderId");
                    homeViewModel.checkPaymentStatus(orderId).observe(this, response -> showPaymentFailure(response));

                }
                // A RESULT_CANCELED result restores the locale after a one-second
                // delay. restoreLocale skips the call if the activity is finishing by then.
                if (resultCode == RESULT_CANCELED) {
                    new Handler().postDelayed(this::restoreLocale, 1000L);
                } else {
                    setLocale(PrefManager.getInstance().getCurrentLanguage());

                }
                // The success flag is read from the extra key exactly as spelled,
                // "isPaymentSucess". A value of 0, or a missing extra, means failure.
                if (resultCode == 101 && data != null) {
                    String orderId = data.getStringExtra("orderId");
                    float potentialPoint = data.getFloatExtra("LOYALTY_POTENTIAL_EARNING", 0.0f);
                    int isPaymentSuccess = data.getIntExtra("isPaymentSucess", 0);
                    if (isPaymentSuccess == 0) {
                        showToast(ResourceProvider.Companion.getInstance(App.getContext()).getString(R.string.payment_failed));
                    } else {
                        // On success: clear the stack, mark the home refresh pending, remember the
                        // order id and notify the view model. The thank-you page opens 100 ms
                        // later, and the order is marked placed and the payment reported.
                        clearBackStack();
                        homeViewModel.setRefreshPending(true);
                        homeViewModel.setLastOrderId(orderId);
                        homeViewModel.onOrderPlaced();

                        new Handler().postDelayed(() -> openThankYouPage(orderId), 100L);

                        PrefManager.getInstance().setOrderPlaced(true);
                        onPaymentCompleted(orderId);
                    }
                }
                break;
            case 1004:
                setLocale(PrefManager.getInstance().getCurrentLanguage());
                break;
            case 9001: {
                Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fl_full_menu_container);
                if (fragment != null)
                    fragment.onActivityResult(requestCode, resultCode, data);
                break;
            }
            // Result 102 refreshes after sign-in. The result is then forwarded to the visible
            // screen for any result code.
            case 10909: {
                if (resultCode == 102) {
                    refreshAfterSignIn();
                }
                Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fl_full_menu_container);
                if (fragment != null)
                    fragment.onActivityResult(requestCode, resultCode, data);
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onBackClicked() {
        goBack();
    }

    // Hides the keyboard, then handles back according to the visible screen. On the home, an open
    // overlay closes. Otherwise the first back press shows a toast and the second, if no
    // back-stack change reset the flag in between, finishes the activity.
    @Override
    public void onBackPressed() {

        hideKeyboard();
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fl_full_menu_container);
        if (fragment instanceof HomeFragment) {
            if (((HomeFragment) fragment).isOverlayOpen()) {
                ((HomeFragment) fragment).closeOverlay();
            } else {
                if (backPressedOnce) {
                    finishAfterTransition();
                } else {
                    showToast(ResourceProvider.Companion.getInstance(App.getContext()).getString(R.string.press_again_to_exit));
                    backPressedOnce = true;
                }
            }
        }

        // Checkout returns to the cart. The edit-cart and order-status screens handle back
        // themselves, and the cart pops its own entry. The permission screen ignores back, loyalty
        // screens restore the full-screen state before popping, and anything else pops one entry.
        if (fragment instanceof DeliveryPickupFragment) {
            goBack();
        } else if (fragment instanceof CheckOutFragment) {
            reviewCart(false);
        } else if (fragment instanceof EditCartFragment) {
            ((EditCartFragment) fragment).dismissCart();
        } else if (fragment instanceof OrderStatusFragment) {
            ((OrderStatusFragment) fragment).handleBack();
        } else if (fragment instanceof CartFragment) {
            popBackStackTo(CartFragment.class.getSimpleName());
        } else if (fragment instanceof LocationPermissionFragment) {
            // back does nothing on the location permission screen
        } else if (fragment instanceof HomeLoyaltyFragment
                || fragment instanceof RewardsHistoryDetailsFragment) {
            restoreFullScreen();
            goBack();
        } else {
            goBack();
        }
    }


    // Handles intents that arrive while the activity is running. A reorder notification opens the
    // home for it. A "source" extra of 1 with a logged-in user makes the home re-observe the
    // profile, tells a visible location screen that its settings changed, and refetches addresses.
    // Other source values are ignored, and everything else is treated as a link.
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent == null) {
            return;
        }

        if (intent.getAction() != null && intent
                .getAction().equalsIgnoreCase(AppConstants.REORDER_ACTION_KEY) &&
                intent.getExtras() != null && intent.getExtras().containsKey(AppConstants.REORDER_DATA_KEY)) {
            openHomeFromNotification(intent.getExtras().getString(AppConstants.REORDER_DATA_KEY));
        } else if (intent.hasExtra("source")) {
            if (intent.getIntExtra("source", 0) == 1) {
                if (mainViewModel.isLoggedIn()) {
                    HomeFragment homeFragment = ((HomeFragment) getSupportFragmentManager().findFragmentByTag(HomeFragment.class.getSimpleName()));
                    if (homeFragment != null)
                        homeFragment.observeUserProfile();
                    Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fl_full_menu_container);
                    if (fragment instanceof LocationFragment) {
                        ((LocationFragment) fragment).onLocationSettingsChanged();
                        refreshUserData();
                    }
                    fetchAddressesIfLoggedIn();
                }
            }
        } else {
            handleDeepLink(intent);
        }

    }

    // Stores the pause time in milliseconds for the session-expiry check in checkSessionOnResume.
    @Override
    public void onPause() {
        super.onPause();
        Adjust.onPause();
        mainViewModel.setLastPausedTime(System.currentTimeMillis());
    }

    // Runs after every back-stack change. It resets the double-back flag, sets the status bar
    // white for most screens and wakes the newly visible screen. Menu, edit-cart, location and
    // search screens are woken by a 5 ms post; the home is woken at once and marked visible.
    private void onBackStackChanged() {
        Fragment visibleFragment = getSupportFragmentManager().findFragmentById(R.id.fl_full_menu_container);
        backPressedOnce = false;
        // While checkout, profile creation or OTP screens are on top, the cart is told it is
        // inactive. It is set active again when it becomes the visible screen.
        if (visibleFragment instanceof CheckOutFragment
                || visibleFragment instanceof CreateProfileFragment
                || visibleFragment instanceof OTPVerificationFragment) {
            setStatusBarColor(ResourceProvider.Companion.getInstance(App.getContext()).getColor(R.color.white), true);
            Fragment cartfragment = getSupportFragmentManager()
                    .findFragmentByTag(CartFragment.class.getSimpleName());
            if (cartfragment instanceof CartFragment)
                ((CartFragment) cartfragment).setActiveState(false);
        } else if (visibleFragment instanceof CartFragment) {
            ((CartFragment) visibleFragment).setActiveState(true);
            setStatusBarColor(ResourceProvider.Companion.getInstance(App.getContext()).getColor(R.color.white), true);
        } else if (visibleFragment instanceof MenuFragment) {
            setStatusBarColor(ResourceProvider.Companion.getInstance(App.getContext()).getColor(R.color.white), true);
            pendingRunnable = () -> ((MenuFragment) visibleFragment).onShownAgain();
            handler.postDelayed(pendingRunnable, 5);
        } else if (visibleFragment instanceof EditCartFragment) {
            setStatusBarColor(ResourceProvider.Companion.getInstance(App.getContext()).getColor(R.color.white), true);
            pendingRunnable = () -> ((EditCartFragment) visibleFragment).onReady();
            handler.postDelayed(pendingRunnable, 5);
        } else if (visibleFragment instanceof LocationFragment) {
            setStatusBarColor(ResourceProvider.Companion.getInstance(App.getContext()).getColor(R.color.white), true);
            pendingRunnable = () -> ((LocationFragment) visibleFragment).onShownAgain();
            handler.postDelayed(pendingRunnable, 5);
        } else if (visibleFragment instanceof HomeFragment) {
            ((HomeFragment) visibleFragment).onShownAgain();
            mainViewModel.refreshHomeState();
            ((HomeFragment) visibleFragment).restartAutoScroll();
            ((HomeFragment) visibleFragment).refreshOffers();
            ((HomeFragment) visibleFragment).refreshLoyaltySection();
            ((HomeFragment) visibleFragment).resumeMedia();
            mainViewModel.setHomeVisible(true);
        } else if (visibleFragment instanceof SearchItemFragment) {
            pendingRunnable = () -> ((SearchItemFragment) visibleFragment).onShownAgain();
            handler.postDelayed(pendingRunnable, 5);
        } else {
            setStatusBarColor(ResourceProvider.Companion.getInstance(App.getContext()).getColor(R.color.white), true);
        }
    }


    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
        super.onPointerCaptureChanged(hasCapture);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fl_full_menu_container);
        if (fragment != null)
            fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    // Adjust resumes first, then session expiry is checked before the resume refresh.
    @Override
    public void onResume() {
        super.onResume();
        Adjust.onResume();
        checkSessionOnResume();
        refreshOnResume();
    }

    public void scrollHomeToTop() {
        Fragment homeFragment = getSupportFragmentManager().findFragmentByTag(HomeFragment.class.getSimpleName());
        if (homeFragment instanceof HomeFragment)
            ((HomeFragment) homeFragment).scrollToPosition(0);

    }

    @Override
    public void onRewardsUpdated() {

    }

    @Override
    public void openProductById(int addressId, int storeId) {
        addFragment(R.id.fl_full_menu_container, MenuFragment.newInstanceForStore(addressId, storeId),
                MenuFragment.class.getSimpleName());
    }

    /** The home's search action opens the search screen as opened from home (its "explore" then goes on to the menu). */
    @Override
    public void openSearch(Boolean fromMap) {
        openSearch(HomeFragment.class.getSimpleName(), -1);
    }

    public void openMenuFromLocation(Boolean isFromLocationFragment) {
        addFragmentAnimated(R.id.fl_full_menu_container, MenuFragment.newInstanceFromLocation(isFromLocationFragment), MenuFragment.class.getSimpleName());
    }

    public void showMenu() {
        addFragment(R.id.fl_full_menu_container, MenuFragment.newInstance(), MenuFragment.class.getSimpleName());
    }

    // Same as refreshAfterSignIn, except that it clears the back stack first.
    public void refreshAfterLogin() {
        clearBackStack();
        homeViewModel.setRefreshPending(false);
        clearOrderMode();
        loadHomeContent();
        HomeFragment homeFragment = ((HomeFragment) getSupportFragmentManager().findFragmentByTag(HomeFragment.class.getSimpleName()));
        if (homeFragment != null)
            homeFragment.refreshHome();
        refreshUser();
    }

    @Override
    public void onOrderPlaced(OrderInfo orderInfoModel, boolean clearBackStack, boolean awLoyaltyRedeemPointsSuccess) {
        addFragment(R.id.fl_full_menu_container, OrderStatusFragment.newInstanceForOrderInfo(orderInfoModel, clearBackStack, awLoyaltyRedeemPointsSuccess), OrderStatusFragment.class.getSimpleName());
    }

    @Override
    public void onCartValidated(boolean isAddAddress, CartValidationResModel apiResponse) {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(CartFragment.class.getSimpleName());
        if (fragment instanceof CartFragment)
            ((CartFragment) fragment).handleCartSync(isAddAddress, apiResponse);
    }

    // Shares the 3000 ms cart debounce with openCart, and opens the cart for the given order type.
    @Override
    public void openReorderSuccess(int orderType) {
        long now = SystemClock.elapsedRealtime();
        if (now - lastCartClickTime > 3000) {
            lastCartClickTime = now;
            addFragment(R.id.fl_full_menu_container, CartFragment.newInstance(orderType), CartFragment.class.getSimpleName());
        }
    }

    @Override
    public void setToolbarVisible(boolean isExposureEnable) {

    }

    @Override
    public void openAddressBook() {
        addFragment(R.id.fl_full_menu_container, MyAddressesFragment.newInstance(), MyAddressesFragment.class.getSimpleName());
    }

    @Override
    public void openPickupStore(boolean isFromCardsFragment) {
        openDeliveryPickup(false, false, isFromCardsFragment, null);
    }

    @Override
    public void openPickup(boolean fromQrScreen) {
        openPickupStore(fromQrScreen);
    }

    @Override
    public void openStorePickup(boolean fromQrScreen) {
        openPickupStore(fromQrScreen);
    }

    // Builds the OTP screen's arguments and adds the screen, then starts the SMS retriever and
    // receiver. A retrieved OTP then reaches this screen through onOtpEvent.
    @Override
    public void showOtpVerification(String mobileNumber, String countryCode, String countryName, boolean isNumberExists,
                                    boolean fromAddNumber, boolean fromCheckout, String profileVia, boolean verifyLater, String otpId) {
        setStatusBarColor(ResourceProvider.Companion.getInstance(App.getContext()).getColor(R.color.white), false);
        Bundle bundle = new Bundle();
        bundle.putString(AppConstants.PHONE_NUMBER_KEY, mobileNumber);
        bundle.putString(AppConstants.COUNTRY_CODE_KEY, countryCode);
        bundle.putString(AppConstants.COUNTRY_KEY, countryName);
        bundle.putBoolean(AppConstants.NUMBER_EXISTS_KEY, isNumberExists);
        bundle.putBoolean(AppConstants.FROM_ADD_NUMBER_KEY, fromAddNumber);
        bundle.putBoolean(AppConstants.FROM_CHECKOUT_KEY, fromCheckout);
        bundle.putString("PROFILE_VIA", profileVia);
        bundle.putBoolean("VERIFY_LATER", verifyLater);
        bundle.putString("OTP_ID", otpId);

        OTPVerificationFragment otpVerificationFragment = OTPVerificationFragment.newInstance();
        otpVerificationFragment.setArguments(bundle);
        addFragment(R.id.fl_full_menu_container, otpVerificationFragment, OnBoardingFragment.class.getSimpleName());
        registerSmsReceiver();
    }

    public void dismissAll() {
        clearBackStack();
    }


    @Override
    public void onAddressChanged(Address address, boolean isChangeLocation, boolean isFromEditCheckout,
                            Deal promotionVoucher) {
        addFragment(R.id.fl_full_menu_container, LocationFragment.newInstanceWithFlags(address, false, isChangeLocation
                , isFromEditCheckout, promotionVoucher), LocationFragment.class.getSimpleName());
    }

    @Override
    public void openOffers(boolean isFromDeal, float cartSubTotalAmount, int addressType) {
        addFragment(R.id.fl_full_menu_container, DealsAndOffersFragment.newInstance(isFromDeal, cartSubTotalAmount, addressType), DealsAndOffersFragment.class.getSimpleName());
    }

    @Override
    public void openOfferDetails() {
        openOffers(true, 0.0F, 0);
    }

    // Waits 200 ms, then removes the fragment with this tag if it is still there and executes
    // pending transactions at once. A tag with no fragment does nothing. Many close and screen
    // callbacks further down route here.
    public void removeFragmentDelayed(String fragmentTag) {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                FragmentManager fragmentManager = getSupportFragmentManager();
                Fragment fragment = fragmentManager.findFragmentByTag(fragmentTag);
                if (fragment != null) {
                    fragmentManager.beginTransaction()
                            .remove(fragment)
                            .commitAllowingStateLoss();
                    fragmentManager.executePendingTransactions();
                }
            }
        }, 200);
    }

    @Override
    public void openStore(boolean isFromCheckout) {
        openDeliveryPickup(false, false, isFromCheckout, null);
    }

    // Pops to root, which needs a non-empty back stack, then resets the app.
    public void onSessionExpired() {
        popToRoot();
        resetApp();
    }

    // The full-screen state is restored before the terms page opens.
    @Override
    public void termsConditionClicked() {
        restoreFullScreen();
        addFragment(R.id.fl_full_menu_container, StaticPageFragment.newInstance(getString(R.string.terms_amp_conditions),
                homeViewModel.getTermsUrl()), StaticPageFragment.class.getSimpleName());
    }

    @Override
    public void openMenu() {
        addFragment(R.id.fl_full_menu_container, MenuFragment.newInstance(), MenuFragment.class.getSimpleName());
    }

    // Pops one entry immediately, so the code that follows can already find the screen below.
    public void goBack() {
        getSupportFragmentManager().popBackStackImmediate();
    }

    @Override
    public void openDeliveryTracking(String orderId) {
        Intent intent = new Intent(this, RiderSDKMainActivity.class);
        intent.putExtra("order_id", orderId);
        startActivity(intent);
    }

    // The event data must be an Integer, or null, which handleCheckoutStep ignores.
    public final void onCheckoutStepEvent(Event event) {
        handleCheckoutStep((Integer) event.getData(), false);
    }

    // Only "home" has an action here: it clears the back stack.
    public void onSourceAction(String source) {
        switch (source) {
            case "home":
                clearBackStack();
                break;
        }
    }

    public void addSearchItemToCart(View view, String itemToSearch, AddToCartListener onProdItAddedToCart) {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fl_full_menu_container);
        if (fragment instanceof SearchItemFragment)
            ((SearchItemFragment) fragment).addToCart(view, itemToSearch, onProdItAddedToCart);
    }

    // Routes a source name to its screen. Unknown source names do nothing.
    @Override
    public void onIdentifiersLoaded(String source, List<Identifier> identifier) {

        switch (source) {
            case "location-delivery":
                openDeliveryLocation(true);
                break;
            case "location-pickup":
                openDeliveryPickup(true, false, false, null);
                break;
            case "location-dinein":
                openDineIn(true, false, false, null);
                break;
            case "cart":
                returnToCart();
                break;
            // Pops to root only when something is stacked, then opens the menu.
            case "menu":
                if (getSupportFragmentManager().getBackStackEntryCount() > 0)
                    getSupportFragmentManager().popBackStack(getSupportFragmentManager().getBackStackEntryAt(0).getName(), 1);
                openMenu();
                break;
            case "order-detail":
                if (identifier != null && identifier.size() > 0) {
                    // The orderId identifier is looked up first. Once the order info loads, its
                    // tracking screen opens.
                    String orderId = findOrderId(identifier);
                    if (!TextUtils.isEmpty(orderId))
                        mainViewModel.getOrderInfoLiveData(orderId).observe(this, this::openTrackOrder);
                }
                break;
            case "address":
                mainViewModel.requestAddressSelection(true);
                break;
            case "user":
                // Posts checkout step 2 through the checkout-step event, which handleCheckoutStep
                // turns into guest onboarding.
                mainViewModel.getCheckoutStepEvent().setValue(new Event<>(2));
                break;
            default:
                break;
        }

    }

    // Skipped when the activity is finishing.
    public final void openTrackOrder(OrderInfo orderInfo) {
        if (!isFinishing())
            openOrderTracking(orderInfo.getOrderId(), orderInfo.getStatus().getSt());
    }

    // Hides the progress view before the failure is shown. The event data must be a
    // FailureResponse.
    public final void onFailureEvent(Event event) {
        hideProgress();
        handleFailure((FailureResponse) event.peekContent());
    }

    public void onDeauthorized(boolean deAuthorize) {

    }

    // Closes the add-number screen if present. With a favourite order list and a logged-in user,
    // the home fetches its last order; otherwise user data is refreshed. If a profile screen
    // exists, it receives the login state and a visible saved-cards screen reloads. Without a
    // profile screen, a checkout screen is added.
    @Override
    public void setResultAndClose(boolean isLoggedIn, String savedCardsFavoriteOrderList) {
        if (getSupportFragmentManager().findFragmentByTag(AddNumberFragment.class.getSimpleName()) != null)
            goBack();

        if (savedCardsFavoriteOrderList != null && isLoggedIn) {
            onFavouriteOrdersLoaded(isLoggedIn, savedCardsFavoriteOrderList);
        } else {
            refreshUserData();
            refreshUser();
        }
        Fragment myprofileFragment = getSupportFragmentManager().findFragmentByTag(ProfileFragment.class.getSimpleName());
        if (myprofileFragment instanceof ProfileFragment) {
            ((ProfileFragment) myprofileFragment).onLoginStateChanged(isLoggedIn);
            refreshUser();
            Fragment savedcardFragment = getSupportFragmentManager().findFragmentById(R.id.fl_full_menu_container);
            if (savedcardFragment instanceof SavedCardsFragment) {
                ((SavedCardsFragment) savedcardFragment).refreshCards();
            }
        } else {
            mainViewModel.setLoggedIn(isLoggedIn);
            addFragment(R.id.fl_full_menu_container, CheckOutFragment.newInstance(), CheckOutFragment.class.getSimpleName());
        }
    }

    @Override
    public void openProduct(Product product, String takeaway) {
        openProductDetail(false, product.getAction().getId(), product.getAction().getCategoryId());
    }

    public void addMenuItemToCart(View view, String itemToSearch, AddToCartListener onProdItAddedToCart) {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fl_full_menu_container);
        if (fragment instanceof MenuFragment)
            ((MenuFragment) fragment).addToCart(view, itemToSearch, onProdItAddedToCart);
    }

    // Any banner still showing is dismissed first, which also cancels its timer. A position of
    // "bottom", in any case, uses the bottom view; an empty or any other value uses the top view.
    public final void onNativeDisplayEvent(Event event) {
        if (event != null && !event.isAlreadyHandled()) {

            CTNativeDisplayMessage displayMessage = (CTNativeDisplayMessage) event.getData();

            if (displayMessage != null) {
                dismissNativeDisplay();

                if (!TextUtils.isEmpty(displayMessage.getPosition()) &&
                        displayMessage.getPosition().equalsIgnoreCase("bottom"))
                    nativeDisplayView = findViewById(R.id.bottom_nd_msg_view);
                else
                    nativeDisplayView = findViewById(R.id.top_nd_msg_view);

                // The view is hidden before it is filled, so the slide-in animation starts from a
                // hidden view.
                nativeDisplayView.setVisibility(View.GONE);
                showNativeDisplay(nativeDisplayView, displayMessage);
                SlideAnimator.getInstance().animate(true, nativeDisplayView);
            }
        }
    }

    public final void onLoyaltyCheckEvent(Event event) {
        if (event != null && !event.isAlreadyHandled()) {
            CTCheckLoyaltyModel columnValueCT = (CTCheckLoyaltyModel) event.getData();

            if (columnValueCT != null) {
                Fragment homeFragment = getSupportFragmentManager().findFragmentByTag(HardeesHomeFragment.class.getSimpleName());
                if (homeFragment instanceof HardeesHomeFragment) {
                    ((HardeesHomeFragment) homeFragment).onLoyaltyChecked();
                }
            }
        }
    }

    @Override
    public void updateMenu(AppConstants.UpdateMenuType menuType, int positionOfNewCategory, int catCount) {

    }

    // Pops the current screen, then opens the menu unless a menu is already in the manager.
    @Override
    public void onExploreRequested() {
        goBack();
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(MenuFragment.class.getSimpleName());
        if (!(fragment instanceof MenuFragment))
            openMenu();
    }

    // Uses the same source names as onIdentifiersLoaded, but nothing here is opened for checkout.
    @Override
    public void handleRedirection(String source) {
        switch (source) {
            case "location-delivery":
                openDeliveryLocation(false);
                break;
            case "location-pickup":
                openDeliveryPickup(false, false, false, null);
                break;
            case "location-dinein":
                openDineIn(false, false, false, null);
                break;
            case "menu":
                openMenu();
                break;
            case "address":
                requestAddress();
                break;
            default:
                break;
        }
    }

    // Acts only while the home screen is visible. The section name and login state go in as
    // arguments, and the sheet is shown unless it is already visible.
    @Override
    public void showLoyaltyWalkThrough(String whichSection) {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fl_full_menu_container);
        if (fragment != null && fragment instanceof HardeesHomeFragment) {
            Bundle bundle = new Bundle();
            bundle.putString("LOALTY_WALKTHROUGH_VIA", whichSection);
            bundle.putBoolean("LOALTY_WALKTHROUGH_USER_LOGGED_IN", mainViewModel.isLoggedIn());
            if (loyaltyWalkThroughSheet == null || !loyaltyWalkThroughSheet.isVisible()) {
                loyaltyWalkThroughSheet.setArguments(bundle);
                loyaltyWalkThroughSheet.show(getSupportFragmentManager(), LoyaltyWalkThroughFragmentBottomSheet.class.getSimpleName());
            }
        }
    }

    // An empty number falls back to the support number.
    @Override
    public void callStore(String mobileNumber) {
        if (TextUtils.isEmpty(mobileNumber)) {
            callSupport();
        } else {
            AndroidUtils.dialNumber(mobileNumber, this);
        }
    }

    @Override
    public void setReviewPending(boolean isOrderSuccess) {
        SavedAddressFragment.SavedAddressHost.super.setReviewPending(isOrderSuccess);
    }

    @Override
    public void openCategoryProduct(int orderType, int addressId) {
        addFragment(R.id.fl_full_menu_container, MenuFragment.newInstanceForOrderType(orderType, addressId, true),
                MenuFragment.class.getSimpleName());
    }

    // Clears the back stack, replaces the root with a new home and loads its content.
    public void openHome() {
        clearBackStack();
        replaceFragment(R.id.fl_full_menu_container, HomeFragment.newInstance(), HomeFragment.class.getSimpleName());
        loadHomeContent();
    }

    // Hands the recommended product, its options and quantity to the view model first, then opens
    // the customization screen with the address type as the list name.
    @Override
    public void openProductPage(MenuItem2 recomApiProducts, String addressType) {
        mainViewModel.addRecommendedProduct(recomApiProducts.getProduct(), recomApiProducts.getOptions(), recomApiProducts.getQuantity(),
                "", addressType, 0);
        openProductByName(false, addressType, recomApiProducts.getProduct());
    }

    @Override
    public void requestOtpVia(OTPRequestModel otpRequestModel, String profileVia) {

    }

    // For links from outside the app (isInapp false), the home is replaced with one built for the
    // action and ids, and its content is loaded. In-app links only set the arguments on a home
    // that is already visible; on any other screen they do nothing.
    public void openHomeAction(int actionType, int imageId, int listingScreenId, boolean isInapp) {
        if (!isInapp) {
            replaceFragment(R.id.fl_full_menu_container, HomeFragment.newInstanceForAction(actionType, imageId, listingScreenId),
                    HomeFragment.class.getSimpleName());
            loadHomeContent();
        } else {
            Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.fl_full_menu_container);
            if (currentFragment instanceof HomeFragment) {
                ((HomeFragment) currentFragment).setLinkArgs(actionType, imageId, listingScreenId);
            }
        }
    }

    // ---- Host-interface members whose action the activity already has under another name ----

    @Override
    public void onCartDropConfirmed() {
        // Reloads the home as it does for a newly selected store.
        reloadForNewStore();
    }

    @Override
    public void onCartErrorAcknowledged() {
        refreshCart();
    }

    @Override
    public void onFreeItemsRefresh(boolean showProgress) {
        refreshCart();
    }

    @Override
    public void onCartEvent(CartEvent event) {
        openProductDetails(event.getProduct(), event.getCartProductItem(), event.getBundleOptions());
    }

    @Override
    public void openCouponList(boolean isClear, float total, int max) {
        openOffers(isClear, total, max);
    }

    @Override
    public void refreshCart(boolean refreshMainCart) {
        if (refreshMainCart) refreshCart();
    }

    @Override
    public void onMenuDismissed() {
        refreshCart();
    }

    @Override
    public void onProductAdded(ProductDbDto productDbDto) {
        openCustomization(productDbDto);
    }

    @Override
    public void onRefresh() {
        refreshCart();
    }

    @Override
    public void onProductSelected(ProductDbDto productDbDto) {
        openCustomization(productDbDto);
    }

    @Override
    public void onProductCustomized(ProductDbDto productItem, CartProductItem cartProduct, List<BundleOption> options) {
        openProductDetails(productItem, cartProduct, options);
    }

    @Override
    public void onSignInRequested() {
        refreshCart();
    }

    @Override
    public void onRefreshRequested(boolean success) {
        refreshCart();
    }

    @Override
    public void onCartUpdated() {
        refreshCart();
    }

    /**
     * The tapped product image of the menu list opens its product the way the menu screen does
     * for a tile picked elsewhere.
     */
    @Override
    public void loadProductImage(View view, String url, ImageRequest imageRequest) {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fl_full_menu_container);
        if (fragment instanceof MenuFragment)
            ((MenuFragment) fragment).openWithTransition(view, url, imageRequest);
    }

    /**
     * A product added from search flies its image from the tapped row to the cart bar.
     */
    @Override
    public void loadImage(View container, String url, ImageRequest imageRequest) {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fl_full_menu_container);
        if (fragment instanceof SearchItemFragment)
            ((SearchItemFragment) fragment).animateAddedImage(container, url, imageRequest);
    }

    @Override
    public void resetSelection() {
        clearOrderMode();
    }

    @Override
    public void clearStoreState() {
        clearOrderMode();
    }

    @Override
    public void resetCountryState() {
        onCountryChanged();
    }

    @Override
    public void showNearbyStores(int totalItems, Location location) {
        onLocationResult(totalItems, location);
    }

    @Override
    public void showPickupOptions(boolean isCheckout) {
        openStore(isCheckout);
    }

    @Override
    public void refreshOrderType() {
        loadHomeContent();
    }

    @Override
    public void openDelivery(boolean isForCheckout, boolean isForCart, Deal chosenDeal) {
        openAddressOrLocation(isForCheckout, isForCart, chosenDeal);
    }

    /**
     * Location screens report a lost connection; the user is told.
     */
    @Override
    public void onNoInternet() {
        showToast(getString(R.string.no_internet_msg));
    }

    @Override
    public void onMenuUpdate(AppConstants.UpdateMenuType updateMenuType, int menuId, int menuTempId) {
        updateMenu(updateMenuType, menuId, menuTempId);
    }

    @Override
    public void openGuestLogin() {
        openOnBoarding("GUEST", HomeFragment.class.getSimpleName(), false);
    }

    @Override
    public void openRewards(boolean reorderEnabled, String cachedVersion) {
        openLoyaltyHome(reorderEnabled, cachedVersion);
    }

    @Override
    public void openOffers() {
        openOffers(true, 0f, 0);
    }

    /** The side menu's "Explore menu" row: the menu. */
    @Override
    public void openReviewCart() {
        openMenu();
    }

    /**
     * Slides the screen content aside while the side menu opens and back when it closes.
     */
    @Override
    public void animateContent(boolean open, float translation, int duration) {
        View content = findViewById(R.id.fl_full_menu_container);
        if (content != null)
            content.animate().translationX(open ? translation : 0f).setDuration(duration).start();
    }

    /** The side menu's "Feedback" row of a signed-in user: the feedback form. */
    @Override
    public void openStoreLocator() {
        openFeedback();
    }

    /** The side menu's "Terms of use" row: the terms page. */
    @Override
    public void openOrderHistory(int position) {
        openTermsPage(position);
    }

    /**
     * The notification centre is the app inbox screen; its message links come back through
     * openDeepLink.
     */
    @Override
    public void openNotificationCenter() {
        addFragment(R.id.fl_full_menu_container, new AppInboxFragment(), AppInboxFragment.class.getSimpleName());
    }

    @Override
    public void openCategoryUrl(String source) {
        openNotificationCenter();
    }

    @Override
    public void openDeepLink(String link) {
        openLink(link);
    }

    @Override
    public void onDeliveryNoticeConfirmed() {
        resetSelection();
    }

    @Override
    public void hideLoading() {
        setLoading(false);
    }

    @Override
    public void showLoading() {
        setLoading(true);
    }

    @Override
    public void onNearbyStores(int totalItems, Location location) {
        onLocationResult(totalItems, location);
    }

    @Override
    public void setMenuLoaded(boolean loaded) {
        setLoading(loaded);
    }

    @Override
    public void onMenuChanged() {
        reloadForNewStore();
    }

    /**
     * After a country switch on a location screen the home content is loaded for the new country.
     */
    @Override
    public void onCountryChanged() {
        loadHomeContent();
    }

    @Override
    public void openPickup(boolean isForCheckout, boolean isForCart, boolean isFromDeeplink, Deal chosenDeal) {
        openDeliveryPickup(isForCheckout, isForCart, isFromDeeplink, chosenDeal);
    }

    @Override
    public void setCartReviewPositive(boolean positive) {
        setReviewPending(positive);
    }

    @Override
    public void onReviewCartConfirmed() {
        returnToCart();
    }

    /**
     * The home loyalty widget / rewards action: HardeesHomeFragment passes the store-enabled flag and
     * the cached version, the pair openLoyaltyHome takes.
     */
    @Override
    public void openLocationSearch(boolean pickup, String locationSource) {
        openLoyaltyHome(pickup, locationSource);
    }

    /**
     * Asks the user to confirm a reorder of the given total; confirming continues as a
     * successful reorder.
     */
    @Override
    public void showReorderConfirmation(int orderId, float orderAmount, String countryCurrency) {
        // Example: currency "USD" with 12.5 gives "USD 12.50", and an empty currency gives
        // "12.50". Locale.US keeps the decimal point whatever the device language is.
        String amount = (TextUtils.isEmpty(countryCurrency) ? "" : countryCurrency + " ")
                + String.format(java.util.Locale.US, "%.2f", orderAmount);
        CartDialogs.showReviewCartDialog(this, amount, new CartDialogs.ConfirmListener() {
            @Override
            public void onPositiveBtnClick() {
                openReorderSuccess(orderId);
            }

            @Override
            public void onNegativeBtnClick() {
            }
        });
    }

    @Override
    public void openMenuLink(String link, boolean match, boolean statusChange) {
        openLink(link);
    }

    /** The home's loyalty entry for a non-member: the walkthrough opens, naming where it came from. */
    @Override
    public void openNotice(String source) {
        showLoyaltyWalkThrough(source);
    }

    @Override
    public void openOrderDetails(String orderId, boolean isNewOrder, boolean fromHistory) {
        openOrderStatus(orderId, isNewOrder, fromHistory);
    }

    @Override
    public void openDeepLink(String orderId, boolean isNewOrder, boolean fromHistory) {
        openOrderStatus(orderId, isNewOrder, fromHistory);
    }

    @Override
    public void navigateToDeepLink(String orderId, boolean isNewOrder, boolean fromHistory) {
        openOrderStatus(orderId, isNewOrder, fromHistory);
    }

    @Override
    public void openCategories() {
        showMenu();
    }

    /**
     * The store the id names (read from the backend) opens chosen on the store screen of the current order type; the
     * pickup screen shows its details. An id that names no store (a failed read) opens nothing.
     */
    @Override
    public void openStoreDetails(String storeId) {
        // The store is fetched for the current order type. After openStoreList, pending
        // transactions run at once, so the screen it added can be found here.
        homeViewModel.repository.fetchStore(storeId, false, mainViewModel.getOrderType()).observe(this, result -> {
            if (!result.isSuccessful()) return;
            openStoreList();
            getSupportFragmentManager().executePendingTransactions();
            Fragment screen = getSupportFragmentManager().findFragmentById(R.id.fl_full_menu_container);
            if (screen instanceof DeliveryPickupFragment) ((DeliveryPickupFragment) screen).selectStore(result.getData());
        });
    }

    @Override
    public void openReorder(String orderId) {
        onOrderDetails(orderId);
    }

    @Override
    public void openLoyalty() {
        openLoyaltyHome(false, null);
    }

    /**
     * Web addresses open in the browser; any other link goes through the in-app deep-link
     * routing.
     */
    @Override
    public void openUrl(String url) {
        if (TextUtils.isEmpty(url)) return;
        if (url.startsWith("http://") || url.startsWith("https://")) {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } catch (ActivityNotFoundException ignored) {
            }
        } else {
            openLink(url);
        }
    }

    @Override
    public void resetOrderData() {
        clearOrderMode();
    }

    @Override
    public void resetMenu() {
        clearOrderMode();
    }

    @Override
    public void refreshCountry() {
        onCountryChanged();
    }

    @Override
    public void refreshMenu() {
        onCountryChanged();
    }

    /**
     * Opens the screen for the current order type (pickup store, drive-thru, carhop or dine-in).
     */
    @Override
    public void openStoreList() {
        openStoreLocation(false, false, false, null);
    }

    @Override
    public void openNotification(String link) {
        openLink(link);
    }

    @Override
    public void onOrderTypeReset() {
        clearOrderMode();
    }

    @Override
    public void resetOrder() {
        clearOrderMode();
    }

    @Override
    public void openMenuCategories() {
        showMenu();
    }

    @Override
    public void onOfferDialogDismissed() {
        showMenu();
    }

    /**
     * Routes an in-app link (sampleapp://...) the same way as a link that opens the app, on the
     * screen that is showing.
     */
    @Override
    public void openLink(String link) {
        if (TextUtils.isEmpty(link)) return;
        Intent intent = new Intent();
        intent.setData(Uri.parse(link));
        // The in_app_link extra makes handleDeepLink update the visible home through
        // openHomeAction instead of replacing it.
        intent.putExtra("in_app_link", true);
        handleDeepLink(intent);
    }

    @Override
    public void handleDeepLink(String deepLink) {
        openLink(deepLink);
    }

    @Override
    public void openCategory(String link) {
        openLink(link);
    }

    @Override
    public void openPage(String link) {
        openLink(link);
    }

    @Override
    public void refreshNavigation() {
        refreshUser();
    }

    @Override
    public void onHostRefresh() {
        refreshUser();
    }

    @Override
    public void startVerification(String profileVia, String screen, boolean verifyLater) {
        openOnBoarding(profileVia, screen, verifyLater);
    }

    @Override
    public void openAddresses() {
        openAddressBook();
    }

    @Override
    public void openOrders() {
        openOrderHistory();
    }

    @Override
    public void openLoyalty(boolean reorderEnabled, String cachedVersion) {
        openLoyaltyHome(reorderEnabled, cachedVersion);
    }

    @Override
    public void notifyAddressCount(int count, Location location) {
        onLocationResult(count, location);
    }

    @Override
    public void openStoreMenu(boolean isForCheckout, boolean isForCart, boolean isFromDeeplink, Deal deal) {
        openDeliveryPickup(isForCheckout, isForCart, isFromDeeplink, deal);
    }

    @Override
    public void openDineInMenu(boolean isForCheckout, boolean isForCart, boolean isFromDeeplink, Deal deal) {
        openDineIn(isForCheckout, isForCart, isFromDeeplink, deal);
    }

    @Override
    public void openCarhopMenu(boolean isForCheckout, boolean isForCart, boolean isFromDeeplink, Deal deal) {
        openCarhop(isForCheckout, isForCart, isFromDeeplink, deal);
    }

    @Override
    public void openDriveThruMenu(boolean isForCheckout, boolean isForCart, boolean isFromDeeplink, Deal deal) {
        openDriveThru(isForCheckout, isForCart, isFromDeeplink, deal);
    }

    @Override
    public void selectDeliveryAddress(Address address, Deal deal) {
        selectAddress(address, deal);
    }

    @Override
    public void openAddressList(boolean isForCheckout, boolean isForCart, Deal deal) {
        openLocation(isForCheckout, isForCart, deal);
    }

    @Override
    public void proceedToMenu(Address address, Deal deal, AppConstants.ClickType clickType) {
        selectAddressForCart(address, deal, clickType);
    }

    @Override
    public void clearCart() {
        clearCartData();
    }

    /** Empties the cart (its rows, coupon and deal; the cart id and summary of the session) and tells the cart's screens. */
    public void clearCartData() {
        // The view model clears first, then the session cart, and refreshCart then republishes the
        // emptied cart.
        homeViewModel.clearCart(false);
        SessionManager.getInstance().clearCart();
        refreshCart();
    }

    @Override
    public void saveAddressSelection(Address address) {
        selectAddressWithMenu(address);
    }

    @Override
    public void updateMenuTemplate(AppConstants.UpdateMenuType updateMenuType, int menuId, int menuTempId) {
        updateMenu(updateMenuType, menuId, menuTempId);
    }

    @Override
    public void dismissLoader() {
        setLoading(false);
    }

    @Override
    public void showDealDetails(Deal deal, boolean isApply, String btnText, String offerDesc, String offerId) {
        showCouponDetails(deal, isApply, btnText, offerDesc, offerId);
    }

    @Override
    public void onExploreClicked() {
        showMenu();
    }

    @Override
    public void openAddAddress(boolean isForCheckout, boolean isForCart, Deal deal) {
        openLocation(isForCheckout, isForCart, deal);
    }

    @Override
    public void openAddress(Address address, boolean isChangeLocation) {
        openAddressDetails(address, isChangeLocation);
    }

    @Override
    public void onAddressCountResolved(int count, Location location) {
        onLocationResult(count, location);
    }

    @Override
    public void onCartRefreshed() {
        refreshCart();
    }

    @Override
    public void openHelpSupport(boolean fromOrder, boolean fromSideMenu) {
        openFaq();
    }

    @Override
    public void goHome() {
        openHome();
    }

    @Override
    public void onServiceTypeChanged(boolean isDelivery, String info) {
        if (isDelivery) openDeliveryLocation(true);
        else openStoreLocation(false, true, false, null);
    }

    @Override
    public void showProgress(boolean show) {
        setLoading(show);
    }

    /**
     * The delete-account screens' errors are shown to the user.
     */
    @Override
    public void showError(String message) {
        showToast(message);
    }

    @Override
    public void openAddressList() {
        openDeliveryAddress();
    }

    @Override
    public void onBrowseMenu() {
        showMenu();
    }

    @Override
    public void onLoginRequested() {
        openLogin();
    }

    @Override
    public void onTabSelected(int tab) {
        openReorderSuccess(tab);
    }

    @Override
    public void openOrderWithFlags(String orderId, boolean removeTag, boolean selected) {
        openOrderStatus(orderId, removeTag, selected);
    }

    @Override
    public void openOrderStatus(OrderHistoryList item, OrderHistoryList.OrderStatus status) {
        openOrderDetail(item, status);
    }

    @Override
    public void onOrderFailed(OrderConstants$TrackOrderFor trackOrderFor, String orderId) {
        openTrackOrder(trackOrderFor, orderId);
    }

    @Override
    public void onOrderDelivered() {
        openHome();
    }

    @Override
    public void onLowRating(float rating, String orderId) {
        openFeedback(rating, orderId);
    }

    @Override
    public void onPhoneCall(String phone) {
        callStore(phone);
    }

    @Override
    public void onLocationPermissionGranted() {
        openHome();
    }

    /** "Track order" on a row of the feedback's order list: the order opens as from the home's order widget. */
    @Override
    public void onOrderChosen(OrderHistoryList order, String orderId) {
        openOrderDetail(order, order.getStatus());
    }

    @Override
    public void onOrderIdSelected(String orderId) {
        onOrderDetails(orderId);
    }

    /**
     * Loads the saved cards again on the saved-cards screen.
     */
    @Override
    public void onRetry() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fl_full_menu_container);
        if (fragment instanceof SavedCardsFragment)
            ((SavedCardsFragment) fragment).refreshCards();
    }

    @Override
    public void openAddCard(String verifiedNumber) {
        openAddNumberScreen(!TextUtils.isEmpty(verifiedNumber));
    }

    @Override
    public void openVerification(String phnNo, String cCode, String countryCode, boolean isNumberExists, boolean isEdit, boolean fromCheckout,
                                 String verifyMode, boolean verifyLater, String otpId) {
        showOtpVerification(phnNo, cCode, countryCode, isNumberExists, isEdit, fromCheckout, verifyMode, verifyLater, otpId);
    }

    @Override
    public void proceedWithProvider(String provider) {
        startVerification(provider, OTPVerificationFragment.class.getSimpleName(), false);
    }

    @Override
    public void onOtpRequested(String phnNo, String cCode, String country, boolean isNumberExists, boolean isEdit, boolean fromCheckout,
                               String header, boolean verifyLater, String otpId) {
        showOtpVerification(phnNo, cCode, country, isNumberExists, isEdit, fromCheckout, header, verifyLater, otpId);
    }

    @Override
    public void onNumberReset() {
        onOtpReset(false, true);
    }

    @Override
    public void navigateToMenuWithCart(boolean isForCheckout, boolean isForCart, boolean isFromDeeplink, Deal deal) {
        openStoreLocation(isForCheckout, isForCart, isFromDeeplink, deal);
    }

    @Override
    public void returnToHome() {
        openHome();
    }

    @Override
    public void showStoreList() {
        refreshSavedAddresses();
    }

    @Override
    public void resetHostFlow() {
        clearOrderMode();
    }

    @Override
    public void onLocationsLoaded(int count, Location location) {
        onLocationResult(count, location);
    }

    @Override
    public void navigateToDriveThru(boolean isForCheckout, boolean isForCart, boolean isFromDeeplink, Deal deal) {
        openDriveThru(isForCheckout, isForCart, isFromDeeplink, deal);
    }

    @Override
    public void navigateToCarhop(boolean isForCheckout, boolean isForCart, boolean isFromDeeplink, Deal deal) {
        openCarhop(isForCheckout, isForCart, isFromDeeplink, deal);
    }

    @Override
    public void navigateToStorePickup(boolean isForCheckout, boolean isForCart, boolean isFromDeeplink, Deal deal) {
        openDeliveryPickup(isForCheckout, isForCart, isFromDeeplink, deal);
    }

    @Override
    public void navigateToDelivery(boolean isForCheckout, boolean isForCart, Deal deal) {
        openAddressOrLocation(isForCheckout, isForCart, deal);
    }

    @Override
    public void navigateToMenu(Store store, boolean isForCheckout, boolean isForCart, Deal deal, AppConstants.ClickType clickType) {
        onStoreSelected(store, isForCheckout, isForCart, deal, clickType);
    }

    @Override
    public void finishFlow() {
        goBack();
    }

    @Override
    public void onDismissRequested() {
        goBack();
    }

    @Override
    public void onCountryReset() {
        onCountryChanged();
    }

    @Override
    public void onLocationsReady(int count, Location location) {
        onLocationResult(count, location);
    }

    @Override
    public void showMenuLoading(boolean loading) {
        setLoading(loading);
    }

    @Override
    public void onSessionReset() {
        clearOrderMode();
    }

    @Override
    public void onStoreChosen(Store store, boolean isForCheckout, boolean isForCart, Deal deal, AppConstants.ClickType clickType) {
        onStoreSelected(store, isForCheckout, isForCart, deal, clickType);
    }

    @Override
    public void proceedToCheckout(boolean isForCheckout, boolean isForCart, boolean isFromDeeplink, Deal deal) {
        openStoreLocation(isForCheckout, isForCart, isFromDeeplink, deal);
    }

    @Override
    public void refreshHome() {
        loadHomeContent();
    }

    @Override
    public void onCountryChangeComplete() {
        onCountryChanged();
    }

    @Override
    public void onNearbyStoresFound(int count, Location location) {
        onLocationResult(count, location);
    }

    /**
     * Refreshes the checkout screen the same way a checkout step 3 does.
     */
    @Override
    public void refreshCheckout(boolean refresh) {
        if (refresh) handleCheckoutStep(3, false);
    }

    @Override
    public void clearSession() {
        clearOrderMode();
    }

    @Override
    public void applyStoreSelection(Store store, boolean isForCheckout, boolean isForCart, Deal deal, AppConstants.ClickType clickType) {
        onStoreSelected(store, isForCheckout, isForCart, deal, clickType);
    }

    @Override
    public void onNetworkError() {
        onNoInternet();
    }

    @Override
    public void openExplore() {
        showMenu();
    }

    @Override
    public void openTab(int tab) {
        openReorderSuccess(tab);
    }

    @Override
    public void onReviewCartClicked() {
        openCart();
    }

    @Override
    public void onExploreMenuClicked() {
        showMenu();
    }

    @Override
    public void onPlaceOrderClicked() {
        openCart();
    }

    // ---- Navigation members the hosted screens call on every host ----

    @Override
    public void navigateBack() {
        goBack();
    }

    @Override
    public void closeScreen() {
        goBack();
    }

    @Override
    public void onNavigateBack() {
        goBack();
    }

    /**
     * A location screen that hands over to another order-type screen closes itself by tag.
     */
    @Override
    public void popFragmentByTag(String tag) {
        removeFragmentDelayed(tag);
    }

    @Override
    public void removeFragment(String tag) {
        removeFragmentDelayed(tag);
    }

    @Override
    public void closeFragment(String tag) {
        removeFragmentDelayed(tag);
    }

    @Override
    public void onScreenChanged(String tag) {
        // Like the other tag callbacks, this removes the screen with this tag after 200 ms.
        removeFragmentDelayed(tag);
    }

    @Override
    public void trackScreenView(String tag) {
        removeFragmentDelayed(tag);
    }

    @Override
    public void setCurrentScreen(String tag) {
        removeFragmentDelayed(tag);
    }

    /**
     * Closes the map-based store selection shown over a location screen.
     */
    @Override
    public void hideStoreMap() {
        removeFragmentDelayed(MapStoreSelectionFragment.class.getSimpleName());
    }

    @Override
    public void closeCart() {
        // Pops the cart entry and everything above it.
        popBackStackTo(CartFragment.class.getSimpleName());
    }
}
