package com.sydevan.me.hardees.ui.home;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;

import com.airbnb.lottie.LottieAnimationView;
import com.sydevan.me.App;
import com.sydevan.me.hardees.ui.home.sidemenu.HardeesSideMenuFragment;
import com.sydevan.me.ui.adapter.HomeImageSliderAdapter;
import com.sydevan.me.ui.bottomsheets.BottomSheetFutureOrderPrompt;
import com.sydevan.me.ui.bottomsheets.BottomSheetOrderPrepareConfirmation;
import com.sydevan.me.ui.home.HomeFragment;
import com.sydevan.me.ui.home.HomeWidgetsAdapter;
import com.sydevan.me.ui.rescheduleorder.RescheduleOrderSlotSelectorBottomSheet;
import com.sydevan.me.util.AppConstants;
import com.app.ridertrackinglibrary.homeordertrackingwidget.OrderTrackingWidget;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.pelrolia.sdk.domain.model.onboarding.AuthResponseModel;
import com.pelrolia.sdk.presentation.config.PelroliaConfigViewModel;
import com.pelrolia.sdk.presentation.lottie.LottieViewModel;
import com.pelrolia.sdk.presentation.member_profile.LoyaltyMemberViewModel;
import com.pelrolia.sdk.presentation.onboarding.LoyaltyOnBoardingViewModel;
import com.torlevex.api.db.entity.cart.CartTable;
import com.torlevex.api.db.entity.home.HomeWidgets;
import com.torlevex.api.model.base.Event;
import com.torlevex.api.model.base.FailureResponse;
import com.torlevex.api.model.config.AddressSubType;
import com.torlevex.api.model.config.AddressTypeConfig;
import com.torlevex.api.model.homeresponse.BottomBarModel;
import com.torlevex.api.model.homeresponse.Medium;
import com.torlevex.api.model.order.OrderHistoryList;
import com.torlevex.qr.model.DeepLinkPickupData;
import com.qtr.hardeesburger.fastfood.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import t.tc.mtm.slky.cegcp.dialogs.AppLogger;
import t.tc.mtm.slky.cegcp.dialogs.BaseFragment;
import app.core.ui.common.widget.dialog.DialogUtils;
import t.tc.mtm.slky.cegcp.dialogs.HomeActionListener;
import t.tc.mtm.slky.cegcp.dialogs.HomeAdapterHolder;
import t.tc.mtm.slky.cegcp.dialogs.HomeDataListener;
import t.tc.mtm.slky.cegcp.dialogs.HomeLocationListener;
import t.tc.mtm.slky.cegcp.dialogs.HomeViewModel;
import t.tc.mtm.slky.cegcp.dialogs.MenuItem2;
import t.tc.mtm.slky.cegcp.dialogs.MenuViewModel;
import androidx.lifecycle.MutableLiveData;
import app.shared.mobile.support.core.dialogs.PagerStateHelper;
import t.tc.mtm.slky.cegcp.dialogs.ProductTextUtils;
import t.tc.mtm.slky.cegcp.dialogs.ResourceCompat;
import t.tc.mtm.slky.cegcp.dialogs.ResourceProvider;
import app.shared.mobile.support.core.dialogs.ScrollStateHelper;
import android.graphics.Color;
import android.location.Location;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import com.google.android.gms.maps.model.LatLng;
import t.tc.mtm.slky.cegcp.dialogs.ActivityLanguageHost;
import t.tc.mtm.slky.cegcp.dialogs.CheckoutViewModel2;
import t.tc.mtm.slky.cegcp.dialogs.EventObserver;
import com.sydevan.me.common.HomeComponent;
import com.sydevan.me.common.HomeController;
import t.tc.mtm.slky.cegcp.dialogs.HomeData;
import t.tc.mtm.slky.cegcp.dialogs.PolylineUtils;
import t.tc.mtm.slky.cegcp.dialogs.SessionManager;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.util.AppCommonUtils;
import com.bumptech.glide.Glide;
import com.pelrolia.sdk.domain.model.config.LoyaltyConfigResponse;
import com.torlevex.api.db.entity.address.Address;
import com.torlevex.api.model.ActionTaskData;
import com.torlevex.api.model.SavedAddress;
import com.torlevex.api.model.address.Store;
import com.torlevex.api.model.base.Result;
import com.torlevex.api.model.checkoutapi.OrderInfo;
import com.torlevex.api.model.homeresponse.HomeJsonData;
import com.torlevex.api.model.onboarding.UserModel;
import android.content.Intent;
import android.os.Looper;
import androidx.fragment.app.FragmentActivity;
import com.sydevan.gms.location.LocationUtils;
import com.sydevan.me.ui.home.viewholders.WhatsNewViewHolder;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.pelrolia.sdk.domain.model.member.request.LoyaltyAddNumberRequest;
import com.torlevex.api.model.config.qrPickUp.StoreQRPopupData;
import com.torlevex.api.model.dpod.PriceConfigModel;
import t.tc.mtm.slky.cegcp.dialogs.AddressSelectionViewModel;
import t.tc.mtm.slky.cegcp.dialogs.AnalyticsEvents2;
import t.tc.mtm.slky.cegcp.dialogs.BooleanEmitter;
import t.tc.mtm.slky.cegcp.dialogs.CartDialogs;
import t.tc.mtm.slky.cegcp.dialogs.StringUtils;
import android.animation.ArgbEvaluator;
import androidx.lifecycle.ViewModelProvider;
import com.sydevan.me.ui.home.menu.cart.CartFragment;
import com.sydevan.me.ui.home.menu.checkout.CheckOutFragment;
import com.pelrolia.sdk.common.base_response.PelroliaFailureResponse;
import com.pelrolia.sdk.domain.model.member.response.member.LoyaltyMemberDetailModel;
import com.pelrolia.sdk.presentation.common.LoyaltyProgressLoader;
import com.pelrolia.sdk.presentation.common.callback.loyaltyFailureDialogListener;
import com.pelrolia.sdk.presentation.common.utils.LoyaltyDialogUtils;
import com.torlevex.api.model.address.Services;
import com.torlevex.api.model.base.Attributes;
import com.torlevex.api.model.config.CountrySpecificValidation;
import androidx.core.content.ContextCompat;
import t.tc.mtm.slky.cegcp.dialogs.EcommerceTracker;
import t.tc.mtm.slky.cegcp.dialogs.HomeViewModelBase;
import t.tc.mtm.slky.cegcp.dialogs.InboxManager;
import app.client.mobile.shared.common.dialogs.InboxViewModelFactory;
import t.tc.mtm.slky.cegcp.dialogs.MenuLoadingState;
import com.torlevex.api.model.dpod.MenuConfigModel;
import com.torlevex.api.model.homeresponse.CtaAction;
import com.torlevex.api.model.homeresponse.Product;
import com.torlevex.api.model.location.LocationValidator;
import com.torlevex.api.model.marketing_consent.MarketingConsent;
import com.torlevex.api.model.marketing_consent.MarketingConsentStatus;
import com.torlevex.permissionutil.constants.PermissionConstant;
import app.core.common.shared.util.dialogs.HomeHelper;
import app.core.common.shared.util.dialogs.InfoDialog;
import t.tc.mtm.slky.cegcp.dialogs.LoyaltySessionManager;
import t.tc.mtm.slky.cegcp.dialogs.PermissionHelper;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentTransaction;
import com.sydevan.me.ui.ReviewCartDialog;
import com.torlevex.api.model.order.OrderHistoryResponse;
import t.tc.mtm.slky.cegcp.dialogs.AndroidUtils;
import t.tc.mtm.slky.cegcp.dialogs.CountryValidationInfo;
import android.app.Activity;
import android.content.Context;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import butterknife.OnClick;
import com.sydevan.me.ui.home.HomeWidgetsAdapter.HomeAdapterListener;
import com.torlevex.api.model.reorder.ReorderResponse;
import java.util.stream.Collectors;
import t.tc.mtm.slky.cegcp.dialogs.AddressFormatter;
import t.tc.mtm.slky.cegcp.dialogs.ServerClock;
import android.os.SystemClock;
import com.sydevan.me.hardees.ui.home.menu.checkout.HardeesCheckOutFragment;
import com.sydevan.me.ui.home.menu.MenuRepository;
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
import com.torlevex.notificationcenter.enums.EventServiceType;
import t.tc.mtm.slky.cegcp.dialogs.AccountViewModelFactory;
import t.tc.mtm.slky.cegcp.dialogs.AppResources;
import t.tc.mtm.slky.cegcp.dialogs.CheckoutViewModelFactory;
import app.client.mobile.shared.common.dialogs.EventTracker;
import t.tc.mtm.slky.cegcp.dialogs.HomeViewModel2;
import t.tc.mtm.slky.cegcp.dialogs.HomeWidgetsDiffCallback;
import t.tc.mtm.slky.cegcp.dialogs.ViewModelFactoryProvider;
import com.pelrolia.sdk.common.treasure_data_loyalty.LoyaltyTreasureDataEvents;
import com.pelrolia.sdk.presentation.onboarding.WelcomePopupDialogFragment;
import app.core.shared.common.base.support.HomeEventHandler;

/**
 * Implements the adapter's widget callbacks (HomeAdapterListener) and the location, action and
 * data listener interfaces, so widget taps, location fixes and home events all arrive at this one
 * instance. The host activity must implement HomeFragment.HomeNavigator, which onAttach checks,
 * and several paths also cast the activity to HardeesHomeActivity.
 */
public class HardeesHomeFragment extends HardeesSideMenuFragment implements HomeLocationListener, HomeWidgetsAdapter.HomeAdapterListener, HomeActionListener, HomeDataListener {

    /**
     * Static, so one value is shared by every instance of this class for the life of the process.
     * registerLoyaltyMember sets it to false, and onLoyaltyAuthResult and showLoyaltyPopupIfMember
     * read it to choose between the first-launch loyalty prompts and the later ones.
     */
    public static boolean isFirstLaunch;

    /**
     * The home widget list. rebuildBottomBar sets its bottom padding to 75 dp while the bottom bar
     * is shown and to 40 dp while it is hidden, so the last widget is not covered by the bar.
     */
    @BindView(R.id.rv_home)
    RecyclerView rvHome;
    @BindView(R.id.shimmer_layout)
    ShimmerFrameLayout shimmerFrameLayout;
    /**
     * Placeholder for the home list while it loads. showShimmer and hideShimmer swap its
     * visibility with rvHome's, and both do nothing while this view is not bound.
     */
    @BindView(R.id.shimmerFrameLayout)
    ShimmerFrameLayout shimmerFrameLayoutHomeViews;
    /**
     * Floating price bar. updateCartCount shows it only while the cart count is positive and the
     * bottom bar is gone, so the two cart entry points never show at the same time.
     */
    @BindView(R.id.ll_price_floating)
    LinearLayout llPriceFloating;
    /**
     * Item count text such as "1 item" or "3 items"; the singular label is chosen only when the
     * count is exactly 1.
     */
    @BindView(R.id.tv_item)
    AppCompatTextView tvItem;
    @BindView(R.id.tv_price)
    AppCompatTextView tvPrice;
    @BindView(R.id.rl_toolbar)
    RelativeLayout rlToolbar;
    @BindView(R.id.cl_scan_qr)
    ConstraintLayout clScanQR;
    @BindView(R.id.rl_select_location)
    RelativeLayout rlSelectLocation;
    @BindView(R.id.tv_address)
    AppCompatTextView tvAdress;
    @BindView(R.id.iv_menu)
    ImageView ivMenu;
    @BindView(R.id.iv_search)
    AppCompatImageView ivSearch;
    @BindView(R.id.iv_noti_home)
    AppCompatImageView ivNotiHome;
    @BindView(R.id.rl_search)
    RelativeLayout rlSearch;
    @BindView(R.id.cl_promo)
    ConstraintLayout clPromo;
    @BindView(R.id.ll_change_button)
    LinearLayout llChangeButton;
    @BindView(R.id.appbar)
    AppBarLayout appbar;
    @BindView(R.id.iv_promo_close)
    AppCompatImageView ivPromoClose;
    @BindView(R.id.btn_change_location)
    AppCompatButton btnChangeLocation;
    @BindView(R.id.tv_change_text)
    AppCompatTextView tvChangeText;
    @BindView(R.id.iv_promo_banner)
    AppCompatImageView ivPromoBanner;
    @BindView(R.id.collapsing_toolbar)
    CollapsingToolbarLayout collapsingToolbar;
    @BindView(R.id.llBottomBar)
    LinearLayoutCompat llBottomBar;
    /**
     * Background banner pager. Its current item picks which banner medium supplies the status bar
     * color in onAppBarOffsetChanged, onOverlayDismissed and showCountrySelectionDialog.
     */
    @BindView(R.id.vp_background)
    ViewPager2 vpBackground;
    /**
     * Main-looper handler created on first use by scheduleWidgetRefresh; onDestroy sets it to
     * null.
     */
    public Handler mainHandler;
    @BindView(R.id.fb_cart)
    FloatingActionButton fbCart;
    @BindView(R.id.iv_black_white_arrow)
    AppCompatImageView ivBlackWhiteArrow;
    @BindView(R.id.tv_tag)
    AppCompatTextView tvTag;
    /**
     * Delivery-type tabs. setupDeliveryTabs adds one tab per visible subtype and then removes the
     * hidden subtypes from addressSubTypes, so a tab's position equals its subtype's index in that
     * list as long as every tab received its custom view.
     */
    @BindView(R.id.tb_delivery_type)
    TabLayout tbDeliveryType;

    @BindView(R.id.tv_cart_count)
    AppCompatTextView tvCartCount;

    @BindView(R.id.tv_deliver_to)
    AppCompatTextView tvDeliverTo;
    /**
     * Order tracking card above the list; showOrderTracking makes it visible with a list of
     * orders, and applyStoreCode removes one card from its data.
     */
    @BindView(R.id.orderTrackingWidget)
    OrderTrackingWidget orderTrackingWidget;

    @BindView(R.id.frame_delivery_type)
    FrameLayout frameDeliveryType;
    @BindView(R.id.lottie_star)
    LottieAnimationView lottieStar;

    @BindView(com.pelrolia.sdk.R.id.tab_layout)
    TabLayout tabLayout;

    /**
     * While this panel is visible, showFailureResponse shows no dialog, showConfirmationDialog
     * does nothing, and applyCountryValidation with a null validation clicks the retry button
     * instead.
     */
    @BindView(R.id.rl_no_internet_error)
    RelativeLayout rlNoInternetError;
    @BindView(R.id.btn_retry)
    AppCompatButton btnRetry;

    /**
     * Released, together with the home adapter, by releaseSliderResources.
     */
    public HomeImageSliderAdapter imageSliderAdapter;

    // Attached to disabled delivery-type tabs
    public final View.OnTouchListener touchListener = (view, event) -> onFeatureTouch(view, event);
    /**
     * Cleared, together with handler, by stopSliderTimer.
     */
    public Runnable refreshTask;

    /**
     * Set by setupRecyclerView and read through getLayoutManager by the scroll listener that tells
     * what's-new cards whether they are fully on screen.
     */
    public LinearLayoutManager layoutManager;
    /**
     * Page index given to vpBackground when the app bar fully expands again after a collapse. The
     * post-increment passes the current value and then adds one, so successive cycles hand the
     * pager -1, 0, 1 and so on.
     */
    public int autoScrollPage = -1;

    public LottieViewModel lottieViewModel;

    /**
     * Deep-link target ids, read from the arguments in onCreate or from an incoming intent in
     * handleDeepLinkIntent; navigateByLinkType uses them for link types 2, 3 and 12.
     */
    public int categoryId;
    public int productId;
    /**
     * Deep-link kind; navigateByLinkType switches on it, and handleDeepLinkIntent sets it to -1
     * when the intent carries no "linkType" extra, which matches no case.
     */
    public int linkType;
    /**
     * Created anew by showFailureResponse for each failure that has attributes; dismissDialogs
     * dismisses it and sets it to null.
     */
    public Dialog errorDialog;

    /**
     * Copied from the "rewardId" argument in onCreate when that key is present.
     */
    public int pendingRequestCode;
    public int sliderPage;
    /**
     * Built directly in setupViewModelAndObservers, not through a ViewModelProvider, so each
     * fragment instance gets its own. updateCartCount2 pushes the cart count into it and
     * fetchLoyaltyConfig and refreshLoyaltyConfig call its config API.
     */
    public PelroliaConfigViewModel loyaltyConfigViewModel;
    public LoyaltyOnBoardingViewModel loyaltyOnBoardingViewModel;
    /**
     * Cleared, together with refreshTask, by stopSliderTimer.
     */
    public Handler handler;
    /**
     * The visible delivery subtypes in sorted order, rebuilt by setupDeliveryTabs and null until
     * that method first runs with a cached menu. onDeliveryTypeSelected, selectDeliveryTab,
     * getAddressSubTypeIndex and the tab listener all read it by tab position.
     */
    public ArrayList<AddressSubType> addressSubTypes;
    public LoyaltyMemberViewModel loyaltyMemberViewModel;
    /**
     * The tab listener now attached to tbDeliveryType. setupDeliveryTabs removes it before
     * rebuilding the tabs, since each rebuild adds a new listener and without the removal the
     * listeners would pile up and dispatch every selection several times.
     */
    public TabLayout.OnTabSelectedListener deliveryTabListener;
    /**
     * Set by showMarketingConsentDialog just before it shows the consent dialog; while true, that
     * method shows no further dialog.
     */
    public volatile boolean busy;
    /**
     * Reorder data passed through newInstanceWithString. onResumeWithArgument uses it once and
     * then sets it to an empty string so it is not used again.
     */
    public String argumentString;
    /**
     * The order shown as tracked in the widget list, set through setOrderHistory; a CANCELED or
     * FAILED order is not passed to the adapter.
     */
    public OrderHistoryList orderHistory;
    /**
     * The reorder candidate. It feeds the adapter merges and the bottom bar's hasOrders flag, and
     * it decides whether the "reorder" quick action reorders or opens the store list.
     * handleOrderHistoryEvent clears it at the start of each event.
     */
    public OrderHistoryList activeOrder;
    /**
     * Failure message kept by handleLocationRequest for a location the stores did not serve.
     */
    public String pendingMessage = "";
    /**
     * Failure kept by handleLocationFailure; refreshHomeState shows it later through
     * handleFailureResponse while addressChanged is true.
     */
    public FailureResponse failureResponse;
    public String pendingLink;
    /**
     * The open carhop or dine-in sheet. While it is showing, showCarhopSheet and showDineInSheet
     * return at once; a menu-version choice in the sheet sets it back to null; dismissDialogs
     * closes it.
     */
    public BottomSheetDialog bottomSheetDialog;
    /**
     * Dismissed by dismissFailureDialog only while it is showing.
     */
    public Dialog failureDialog;
    /**
     * Cancelled by stopSliderTimer when the app bar collapses and when the view is destroyed.
     */
    public Timer sliderTimer;
    /**
     * Latest loyalty auth result, decorated with banner data, threshold and media type by
     * updateLoyaltyWidget. It is passed to the adapter and bottom bar; resetHomeWidgets and a
     * loaded loyalty config in fetchLoyaltyConfig set it back to null.
     */
    public AuthResponseModel authResponse = null;
    /**
     * Set to true before a country switch is applied in confirmCountryChange.
     */
    public Boolean addressConfirmed = false;
    /**
     * The QR queue popup while it is open. A non-null value makes showQrPopupOrDeepLink ignore
     * further calls until one of the popup's buttons sets it to null.
     */
    public Dialog activeDialog;

    public boolean hasPendingOrder = true;

    /**
     * QR or deep-link data. handleDeepLinkIntent fills it for link type 14 and navigateByLinkType
     * reads it from the "deepLinkData" argument for type 13; checkAndHandleDeepLink and
     * fetchQrStore then use it.
     */
    public DeepLinkPickupData deepLinkPickupData;
    /** The review-cart sheet while it is shown. */
    public DialogFragment reviewDialog;

    /**
     * Newest order whose menu config id matches the current one (handleOrderHistoryResult).
     * onReloadHome reorders it and onResumeWithArgument reports it; a country change sets it to
     * null.
     */
    public OrderHistoryList currentOrder = null;
    /**
     * Kept so showRescheduleSlotSelector does not open a second sheet while one is added or
     * visible, and so dismissRescheduleSheet can close it.
     */
    public RescheduleOrderSlotSelectorBottomSheet rescheduleSheet;
    public boolean dataFlag;
    /**
     * Kept so dismissOrderPrepareConfirmation and onOrderPrepareResult can close the prepare-now
     * sheet.
     */
    public BottomSheetOrderPrepareConfirmation orderConfirmationSheet;
    /**
     * Kept so showFutureOrderPrompt opens at most one prompt at a time and
     * dismissFutureOrderPrompt can close it before another sheet appears.
     */
    public BottomSheetFutureOrderPrompt futureOrderPrompt;

    /**
     * observeOrderHistory resets it to 0, and handleOrderHistoryEvent adds one after each reorder
     * fetch. loadReorders only fetches for attempts 0 and 1, so at most two reorder fetches follow
     * one observeOrderHistory call.
     */
    public int orderHistoryRetryCount = 0;
    /**
     * Whether the cart holds items, set by updateCartItemCount and updateCartCount2; it is passed
     * to bottom bar items, the menu sync and the country dialogs.
     */
    public boolean hasCartItems;
    public boolean countryPromptCancelable;

    /**
     * Set when the app bar fully collapses. The next full expansion clears it and advances
     * vpBackground once, so the pager moves one page per collapse-and-expand cycle and not on
     * every offset change.
     */
    public boolean hasPendingCartReview = false;
    public boolean pendingRefresh = false;
    public boolean isCountryPromptShown = false;

    /**
     * First DELIVERED order from the reorder history (handleOrderHistory). handleOrderHistoryEvent
     * sets it to null before each event, and the bottom bar treats it, like activeOrder, as a sign
     * that the user has orders.
     */
    public OrderHistoryList lastOrder;

    /**
     * The host activity, set in onAttach; attaching to a host that does not implement
     * HomeNavigator throws IllegalStateException.
     */
    public HomeFragment.HomeNavigator homeNavigator;

    /**
     * Created in onViewCreated before setupHomeList attaches it to rvHome; every merge of widgets,
     * orders and loyalty data goes through it.
     */
    public HomeWidgetsAdapter homeAdapter;

    /**
     * Menu items passed with the widgets on each adapter merge.
     */
    public List<MenuItem2> cachedWidgetItems = null;

    /**
     * The widgets kept by onUpdateHomeWidget's type filter. Each merge passes a new ArrayList copy
     * of this list; setOrderHistory may replace it with the result of clearTrackOrderData.
     */
    public List<HomeWidgets> homeWidgets = new ArrayList<>();
    /**
     * Mirrors the cart table LiveData through setCartItems. A null or empty list counts as an
     * empty cart in confirmCountryChange, onDeepLinkStoreValidated, showCartDropDialog,
     * showCartReviewDialog and the config change checks.
     */
    public List<CartTable> cartItems;
    public List<MenuItem2> menuCategories = null;
    public List<MenuItem2> filteredItems = new ArrayList<>();
    /**
     * MenuViewModel scoped to this fragment (ViewModelProvider(this)); it supplies the price,
     * item-count, order-type, failure and order-history events.
     */
    public MenuViewModel homePresenter;
    public HomeAdapterHolder adapterHolder;
    public MenuViewModel menuViewModel;
    public ScrollStateHelper scrollStateHelper;
    public PagerStateHelper pagerStateHelper;
    /**
     * Banner widget whose media showCountrySelectionDialog reads to recolor the status bar.
     */
    public HomeWidgets backgroundWidget;
    /**
     * The promo banner's medium, kept by showPromoBanner so the banner's click handler
     * (onLocationDenied) can act on it.
     */
    public Medium currentMedium;

    /**
     * A one-shot flag set just before a tab is selected from code, in selectDeliveryTab and
     * updateStoreHeader. The tab listener sees it set, clears it and does not dispatch that
     * selection, so only user taps open a delivery-type screen.
     */
    public boolean isLoggedIn = false;
    /**
     * Items from the BOTTOM_BAR widget. rebuildBottomBar shows the bar only when there are five or
     * more, and observeCartEvent sets this to null before new home data arrives, so a response
     * without a BOTTOM_BAR widget leaves the bar hidden.
     */
    public List<BottomBarModel> bottomBarItems = null;
    public int cartItemCount = 0;

    public MutableLiveData<Event<List<MenuItem2>>> menuLiveData = new MutableLiveData<>();

    /**
     * Time of the last delivery-type dispatch. The tab listener ignores selections within 1000 ms
     * of it; because it starts at construction time, a tap 600 ms after the fragment is created is
     * ignored as well.
     */
    public long lastUpdateTime = System.currentTimeMillis();

    public static BaseFragment newInstance(Bundle bundle) {
        HardeesHomeFragment fragment = new HardeesHomeFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Reorder entry point. onCreate copies the string into argumentString and onResumeWithArgument
     * uses it; "data" set to true becomes dataFlag, which allows handleLocationRequest to show its
     * confirmation dialog.
     */
    public static BaseFragment newInstanceWithString(String argumentString) {
        HardeesHomeFragment fragment = new HardeesHomeFragment();
        Bundle bundle = new Bundle();
        bundle.putString(AppConstants.REORDER_DATA_KEY, argumentString);
        bundle.putBoolean("data", true);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Uses the same keys that onCreate reads; onViewCreated then calls navigateByLinkType, which
     * routes by linkType.
     */
    public static BaseFragment newInstanceWithLink(int linktype, int categoryId, int productId) {
        HardeesHomeFragment fragment = new HardeesHomeFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("linkType", linktype);
        bundle.putInt("category_id", categoryId);
        bundle.putInt("product_id", productId);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Returning true consumes the event, so while onTouchBlockEvent has installed this as the root
     * view's touch listener the screen takes no touches; each event is logged.
     */
    public static boolean logTouch(View view, MotionEvent event) {
        AppLogger.log("HardeesHomeFragment", "setupViewModelAndObservers: " + event);
        return true;
    }

    public static boolean consumeTouch(View view, MotionEvent event) {
        return logTouch(view, event);
    }

    /**
     * Used by handleOrderHistory to keep only orders whose status is DELIVERED.
     */
    public static boolean isDelivered(OrderHistoryList order) {
        return order.getStatus() == OrderHistoryList.OrderStatus.DELIVERED;
    }

    private void setupDeliveryTabs() {
        // Tabs are built only when the view model reports a cached menu; otherwise the whole tab
        // row is hidden and addressSubTypes keeps its old value.
        boolean isMenuCached = homeViewModel.isMenuCached();
        if (isMenuCached) {
            frameDeliveryType.setVisibility(View.VISIBLE);
            // drop the previous listener before the tabs are rebuilt
            if (deliveryTabListener != null) {
                // Without this removal, each rebuild would leave the previous listener attached
                // and a tab change would be dispatched once per rebuild.
                tbDeliveryType.removeOnTabSelectedListener(deliveryTabListener);
            }
            // All tabs are removed here; the loop below adds back one tab per visible subtype.
            tbDeliveryType.removeAllTabs();
            // Subtypes of every address type are flattened into one list; types whose subtype list
            // is null or empty add nothing, and an empty result builds no tabs.
            List<AddressTypeConfig> deliveryTypes = homeViewModel.getAddressType();
            addressSubTypes = new ArrayList<>();
            if (deliveryTypes != null && deliveryTypes.size() > 0) {
                for (int i = 0; i < deliveryTypes.size(); i++) {
                    if (deliveryTypes.get(i).getSubType() != null && deliveryTypes.get(i).getSubType().size() > 0) {
                        addressSubTypes.addAll(deliveryTypes.get(i).getSubType());
                    }
                }
                if (addressSubTypes.size() > 0) {
                    // Sorted by AddressSubType's own ordering, which sets the tab order and so the
                    // index each tab has in addressSubTypes.
                    Collections.sort(addressSubTypes);
                    // White indicator by default; a default subtype below switches it to the
                    // location color.
                    tbDeliveryType.setSelectedTabIndicatorColor(ResourceProvider.wrapper.forContext(App.getContext()).getColor(R.color.white));
                    ArrayList<AddressSubType> toRemoveList = new ArrayList<AddressSubType>();
                    for (int i = 0; i < addressSubTypes.size(); i++) {
                        // Subtypes hidden on home or hidden in general are collected and removed
                        // after the loop, not during it, so the index i stays valid while the list
                        // is iterated.
                        if (!addressSubTypes.get(i).isVisibleOnHome() || !addressSubTypes.get(i).isVisible()) {
                            toRemoveList.add(addressSubTypes.get(i));
                            continue;
                        }
                        frameDeliveryType.setVisibility(View.VISIBLE);

                        TabLayout.Tab tab = tbDeliveryType.newTab();
                        tab.setCustomView(R.layout.layout_custom_view);

                        View customView = tab.getCustomView();
                        // A tab without a custom view is skipped without being added, and its
                        // subtype stays in the list.
                        if (customView == null) continue;

                        AppCompatTextView tvTabText = (AppCompatTextView) customView.findViewById(R.id.tv_tab_text);
                        AppCompatImageView ivTabImage = (AppCompatImageView) customView.findViewById(R.id.iv_tab_image);

                        tvTabText.setText(addressSubTypes.get(i).getLocalizedName());

                        loadImageIntoView(ivTabImage, addressSubTypes.get(i).getImage());
                        // Appended at the current end, so tab order follows the sorted list order
                        // of the visible subtypes.
                        tbDeliveryType.addTab(tab, tbDeliveryType.getTabCount());
                        // disabled types stay visible but dimmed and swallow touches
                        if (!addressSubTypes.get(i).isEnable()) {
                            // Disabled types stay on screen at half opacity, and touchListener
                            // consumes their touches so they cannot be selected.
                            tab.getCustomView().setAlpha(0.5f);
                            tab.getCustomView().setOnTouchListener(touchListener);
                        }
                        // The default subtype gets the selected styling and is selected here. The
                        // old listener has been removed and the new one is only added by
                        // setupTabListener after the loop, so this selection dispatches nothing.
                        if (addressSubTypes.get(i).isDefault()) {
                            ivTabImage.setBackground(ResourceCompat.getDrawable(tbDeliveryType.getContext(), R.drawable.tab_selected_stroke));
                            tvTabText.setTextColor(ResourceProvider.wrapper.forContext(App.getContext()).getColor(R.color.black));
                            tvTabText.setCompoundDrawablePadding(0);
                            tbDeliveryType.setSelectedTabIndicatorColor(ResourceProvider.wrapper.forContext(App.getContext()).getColor(R.color.top_bar_location));
                            tbDeliveryType.selectTab(tab);
                            if (!ProductTextUtils.isBlank(addressSubTypes.get(i).getImageAlt())) {
                                loadImageIntoView(ivTabImage, addressSubTypes.get(i).getImage());
                            }
                        }
                    }
                    // After this removal only visible subtypes remain, matching the tabs added
                    // above.
                    addressSubTypes.removeAll(toRemoveList);
                    // Two to four tabs fill the width in fixed mode; one tab or more than four
                    // scroll and are centered. For example 3 tabs give FIXED and FILL, while 1 or
                    // 5 tabs give SCROLLABLE and CENTER.
                    if (tbDeliveryType.getTabCount() <= 4 && tbDeliveryType.getTabCount() != 1) {
                        tbDeliveryType.setTabMode(TabLayout.MODE_FIXED);
                        tbDeliveryType.setTabGravity(TabLayout.GRAVITY_FILL);
                    } else {
                        tbDeliveryType.setTabMode(TabLayout.MODE_SCROLLABLE);
                        tbDeliveryType.setTabGravity(TabLayout.GRAVITY_CENTER);
                    }
                }
            }
            // The new listener is attached only after the tabs and the default selection exist.
            setupTabListener();
        } else {
            // Without a cached menu the tab row is hidden.
            frameDeliveryType.setVisibility(View.GONE);
        }
    }

    private void loadLottie(String lottieFile) {
        // A blank file name or a missing LottieViewModel makes the call a no-op.
        if (lottieViewModel != null && !ProductTextUtils.isBlank(lottieFile)) {
            lottieViewModel.callLottieApi(lottieFile, App.getContext());
        }
    }

    private String localizeAddressType(String addressType) {
        // Any tag that matches none of the pairs below shows the "other" label. Each pair accepts
        // the Arabic or English name in any case, and a null tag would throw, so updateAddress
        // checks the tag first.
        String localizedType = ResourceProvider.wrapper.forContext(App.getContext()).getString(R.string.other);
        if (addressType.equalsIgnoreCase("المنزل") || addressType.equalsIgnoreCase("home")) {
            localizedType = ResourceProvider.wrapper.forContext(App.getContext()).getString(R.string.home);
        } else if (addressType.equalsIgnoreCase("المكتب") || addressType.equalsIgnoreCase("Office")) {
            localizedType = ResourceProvider.wrapper.forContext(App.getContext()).getString(R.string.office);
        } else if (addressType.equalsIgnoreCase("آخر") || addressType.equalsIgnoreCase("Other")) {
            localizedType = ResourceProvider.wrapper.forContext(App.getContext()).getString(R.string.other);
        } else if (addressType.equalsIgnoreCase("الفندق") || addressType.equalsIgnoreCase("Hotel")) {
            localizedType = ResourceProvider.wrapper.forContext(App.getContext()).getString(R.string.hotel);
        }
        return localizedType;
    }

    private void showFailureResponse(FailureResponse response) {
        // Only a response with a heading and at least one attribute becomes a dialog whose
        // attribute buttons go to handleAttributeAction; any other response becomes a toast of its
        // message.
        if (response.getHeading() != null && response.getAttributesList() != null
                && response.getAttributesList().size() != 0) {
            dismissLoadingDialog();
            if (getActivity() != null && !getActivity().isFinishing()) {
                // While the no-internet panel is visible no dialog is shown, and the method still
                // returns before the toast, so the failure is not shown at all.
                if (rlNoInternetError == null || rlNoInternetError.getVisibility() != View.VISIBLE) {
                    errorDialog = null;
                    errorDialog = new Dialog(getActivity());
                    CartDialogs.showFridayPrayerDialog(errorDialog, response, getActivity(),
                            (attributes, flag, list) -> handleAttributeAction(attributes, flag, list));
                }
            }
            return;
        }
        showShortToast(response.getMessage());
    }

    private void showFailureDialog(FailureResponse response) {
        showFailureResponse(response);
    }

    public void dismissLoadingDialog() {
        hideProgressDialog();
    }

    private void showCountrySelectionDialog() {
        closeSideMenu();
        HomeWidgets widget = backgroundWidget;
        // Before the country list is shown, the status bar is recolored from the medium the
        // background pager currently shows.
        if (widget != null && widget.getWidgetData().getMedia() != null) {
            applyMediumTheme((Medium) backgroundWidget.getWidgetData().getMedia().get(vpBackground.getCurrentItem()));
        }
        // Without config data no dialog appears; the chosen country goes to confirmCountryChange,
        // which checks the cart first.
        if (SessionManager.getInstance().getDataRepository().getConfigResponse() != null
                && SessionManager.getInstance().getDataRepository().getConfigResponse().getData() != null) {
            CartDialogs.showChangeCountryDialog(getActivity(), getString(R.string.welcome_to_hardees),
                    getString(R.string.now_you_can_order_in_the_following_countries_using_this_app_please_select_the_country_where_you_want_to_place_the_order),
                    getString(R.string.done),
                    SessionManager.getInstance().getDataRepository().getConfigResponse().getData().getContrySpecificValidation(),
                    countryPromptCancelable, false, false, false, false,
                    validation -> confirmCountryChange(validation));
        }
    }

    private void showCountryDialog() {
        showCountrySelectionDialog();
    }

    public void closeSideMenu() {
        collapseMenu();
    }
    public String formattedPrice;
    public boolean isDeliveryMode;
    public int pendingCartCount;
    public HomeViewModel homeViewModel;
    public HomeComponent homeComponent;
    public HomeController homeController;
    public int loyaltyPoints;
    public boolean isTimerRunning;

    public static void callRefreshScreen(HardeesHomeFragment fragment) {
        fragment.refreshScreen();
    }

    public static void callProcessLink(HardeesHomeFragment fragment, String link) {
        fragment.processLink(link);
    }

    public static void callOrderInfoReceived(HardeesHomeFragment fragment, String s, OrderInfo info) {
        fragment.onOrderInfoReceived(info);
    }

    public static boolean isTimerRunning(HardeesHomeFragment fragment) {
        return fragment.isTimerRunning;
    }

    private boolean onFeatureTouch(View v, MotionEvent event) {
        // Every event on a disabled tab is consumed so the tab cannot be selected; the toast
        // appears once per tap, on ACTION_UP.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            showShortToast(ResourceProvider.Companion.getInstance(App.getContext()).getString(R.string.txt_this_feature_is_not_available));
        }
        return true;
    }

    public static void callReloadHomeData(HardeesHomeFragment fragment) {
        fragment.reloadHomeData();
    }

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

    public static long setLastUpdateTime(HardeesHomeFragment fragment, long time) {
        fragment.lastUpdateTime = time;
        return time;
    }

    public static void callUpdateTab(HardeesHomeFragment fragment, int position, boolean flag) {
        fragment.updateTab(position, flag);
    }

    public static void dispatchDeliveryType(HardeesHomeFragment fragment, int position, boolean flag) {
        callUpdateTab(fragment, position, flag);
    }

    public static BaseFragment createFragment() {
        return new HardeesHomeFragment();
    }

    @Override
    public void onTitleTapped(String url) {
        homeNavigator.openUrl(url);
    }

    public final void onPickupStoreResolved(Store store, DeepLinkPickupData data, boolean isPickupFlow, Result result) {
        // A null result does nothing and leaves the progress dialog shown by
        // saveDeliveryInstructions.
        if (result != null) {
            hideProgressDialog();
            if (result.isSuccessful()) {
                // The saved address's id becomes the store's id before the store is shown in the
                // header and saved.
                store.setId(((Address) result.getData()).getId());
                updateStoreHeader(store, false);
                homeViewModel.saveSelectedStore(store);
                // A non-blank deep-link code is stored, the cart's selected item is cleared and
                // the coupon source is set to DEEPLINK before the code is applied, so the applied
                // code starts from an empty selection.
                if (!ProductTextUtils.isBlank(data.getCode())) {
                    PrefManager.getInstance().setDeepLinkCode(data.getCode());
                    SessionManager.getInstance().getCartManager().setSelectedItem(null);
                    PrefManager.getInstance().saveCouponSource("DEEPLINK");
                    homeViewModel.applyCoupon(data.getAutoApplyCoupon());
                }
                // With isPickupFlow false the store goes through the QR popup path
                // (openDeepLinkStore); with true it goes straight to the offer and coupon handling
                // (openDeepLinkPickup).
                if (!isPickupFlow) {
                    openDeepLinkStore(data, store);
                } else {
                    openDeepLinkPickup(data);
                }
                // onStoreSelected runs after either path and passes the pickup address to an open
                // checkout screen.
                onStoreSelected(store);
            } else {
                // On failure the store is not shown or saved.
                handleFailure(result.getFailureResponse());
            }
        }
    }

    public void handleStoreResult(Store store, DeepLinkPickupData data, boolean isPickupFlow, Result result) {
        onPickupStoreResolved(store, data, isPickupFlow, result);
    }

    public void applyDeliveryType() {
        // Maps the saved delivery type code to a tab: 1 selects the saved store's subtype, 2
        // DELIVERY, 3 the default address type, 4 DINEIN and 5 DRIVETHRU. Other codes select
        // nothing, and no saved address selects the default type.
        SavedAddress address = homeViewModel.getSavedAddress();
        if (address != null) {

            switch (address.getDeliveryType()) {
                case 1:
                    // Type 1 without a store selects no tab.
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

    public void refreshAddress() {
        applyDeliveryType();
    }

    public void refreshStoreInfo() {
        applyDeliveryType();
    }

    public final void updateBottomBarVisibility(boolean showRewards, int pointsCount) {
        // Rewards show only when the caller asks for them and the view model reports the menu as
        // updated; the points are set either way.
        setRewardsVisibility(showRewards && homeViewModel.isMenuUpdated() ? View.VISIBLE : View.GONE);
        setRewardsPoints(pointsCount);
    }

    public void refreshLoyaltyPoints(int pointsCount, boolean showRewards) {
        updateBottomBarVisibility(showRewards, pointsCount);
    }

    public final void onBottomBarClick(BottomBarModel item, View view)
    {
        // The view's tag is the lowercase item type set by addBottomBarItem, so it doubles as the
        // quick-action code handleQuickAction switches on.
        handleBottomBarClick(view.getTag().toString(), item.id);
    }

    public final void saveDeliveryInstructions(boolean isPickup, DeepLinkPickupData finalOrderData, Store store, String instructions, boolean isDirectAccess) {
        // The progress dialog shown here is hidden in onPickupStoreResolved once the store address
        // result arrives.
        showProgressDialog();
        store.setDeliveryInstructions(instructions);
        // For dine-in the instructions carry the table number: " 12 " is trimmed to "12" before
        // parseLongOrZero turns it into the table number.
        if(store.getAddressType().equalsIgnoreCase("DINEIN") && !ProductTextUtils.isBlank(instructions))
        {
            store.setDineInTableNo(AppCommonUtils.parseLongOrZero(instructions.trim()));
        }
        // The store, now holding the instructions, is resolved to a saved address and then goes to
        // onPickupStoreResolved.
        fetchPickupStoreData(isPickup,finalOrderData, store, isDirectAccess);
    }

    public void openDeepLinkStore(boolean isPickup, DeepLinkPickupData finalOrderData, Store store, String instructions, boolean isDirectAccess) {
        saveDeliveryInstructions(isPickup, finalOrderData, store, instructions, isDirectAccess);
    }

    /**
     * Applies background color and theme to the status bar based on medium configuration
     * @param medium Medium containing background color and theme information
     */
    public void applyMediumTheme(Medium medium) {
        if (getActivity() != null && getActivity() instanceof ActivityLanguageHost) {
            // A null or empty color code leaves the status bar unchanged; a theme of "dark", in
            // any case, is passed as true.
            if (medium != null && medium.getBgColorCode() != null && !medium.getBgColorCode().isEmpty()) {
                ((ActivityLanguageHost) getActivity()).setStatusBarColor(
                        Color.parseColor(medium.getBgColorCode()),
                        medium.getTheme().equalsIgnoreCase("dark")
                );

                // The collapsed toolbar's scrim is white whenever a color is applied.
                collapsingToolbar.setContentScrimColor(getResources().getColor(R.color.white,null));
            }
        }
    }

    @Override
    public void onLocationReceived(Location location) {
        // A location that arrives after the view or activity is gone is ignored.
        if (getView() == null || getActivity() == null) return;
        boolean isInSelectedCountry = false;
        // When the selected country has a geo-fence polygon, the point is tested against it;
        // without a polygon isInSelectedCountry stays false.
        if (AppCommonUtils.getGeoFenceLatLngs(AppCommonUtils.findValidationByCountry(SessionManager.getInstance().getConfig().getCountryCode().toUpperCase())) != null) {
            isInSelectedCountry = PolylineUtils.isInsideCountry(new LatLng(location.getLatitude(), location.getLongitude()), AppCommonUtils.getGeoFenceLatLngs(AppCommonUtils.findValidationByCountry(SessionManager.getInstance().getConfig().getCountryCode().toUpperCase())), true);
        }

        // Polygon check on and the point outside the selected country: a point in no known country
        // asks the user to select a location, while a point in another known country logs the
        // auto-detected change and validates that country as a pickup.
        if (PrefManager.getInstance().isCountryPolygonEnabled() && !isInSelectedCountry) {
            if (PrefManager.getInstance().isCountryPolygonEnabled() && (AppCommonUtils.findValidationByLocation(new LatLng(location.getLatitude(), location.getLongitude())) == null)) {
                showSelectLocationPrompt();
            } else {
                CheckoutViewModel2 checkoutVm = homeViewModel;
                checkoutVm.changeCountryDoneClickedFirebaseEvent(checkoutVm.getDefaultCountry(), AppCommonUtils.findValidationByLocation(new LatLng(location.getLatitude(), location.getLongitude())).getCountry(), "ChangeCountryDialogOnHome", "LocationAutoDetected", false);
                fetchCountryForCoordinates(location.getLatitude(), location.getLongitude(), AppCommonUtils.findValidationByLocation(new LatLng(location.getLatitude(), location.getLongitude())), true);
            }
        } else {
            // Inside the country, or with the polygon check off, the point is geocoded and
            // onCountryLocationResolved decides between an address lookup, nearby stores and a
            // country change.
            homeViewModel.getGeocode(location.getLatitude(), location.getLongitude()).observe(getViewLifecycleOwner(), locationLx -> onCountryLocationResolved(location, locationLx));
        }
    }

    public final void rebuildBottomBar() {
        // Fewer than five items, or none, hide the bar and reduce the list's bottom padding; a
        // null list is treated the same way.
        if (bottomBarItems != null && !bottomBarItems.isEmpty() && bottomBarItems.size() >= 5) {
            rvHome.setPadding(0, 0, 0, AppCommonUtils.dpToPx(getResources(), 75.0F));
            llBottomBar.setVisibility(View.VISIBLE);
            // Old items are removed first so a rebuild does not add the items a second time.
            if (llBottomBar.getChildCount() > 0) {
                llBottomBar.removeAllViews();
            }
            for (int i = 0; i < bottomBarItems.size(); i++) {
                // the middle slot is rendered as the center item
                Boolean isCenter = i == bottomBarItems.size() / 2;
                boolean hasOrders = activeOrder != null || lastOrder != null;
                // The view model builds each item from the current cart, loyalty and order state,
                // which is why updateCartCount2, updateLoyaltyWidget and the order-history
                // handlers rebuild the bar after they change that state.
                addBottomBarItem(homeViewModel.buildBottomBarItem(bottomBarItems.get(i), bottomBarItems, hasCartItems, authResponse, hasOrders), isCenter,
                        LayoutInflater.from(requireContext()).inflate(R.layout.layout_bottom_bar, llBottomBar, false));
            }
        } else {
            llBottomBar.setVisibility(View.GONE);
            rvHome.setPadding(0, 0, 0, AppCommonUtils.dpToPx(getResources(), 40.0F));
        }
        // The badge is refreshed from cartItemCount2 whether or not the bar is shown.
        updateCartBadge(cartItemCount2);
    }

    public void setupBottomBar() {
        rebuildBottomBar();
    }

    @Override
    public void onMediumWidgetTapped(Medium medium, HomeWidgets widget) {
        homeViewModel.trackWidgetClick(medium, widget);
        homeViewModel.onMediumClick(medium);
    }

    public final void loadReorders(int attempt) {
        // Only attempts 0 and 1 fetch reorders; the count handleOrderHistoryEvent passes in caps
        // the fetches at two per observeOrderHistory call.
        if (attempt < 2) {
            homeViewModel.getOrderHistory("reorder").observe(getViewLifecycleOwner(), result -> onReorderHistoryLoaded(result));
        }
    }

    public void fetchReorder(int attempt) {
        loadReorders(attempt);
    }

    public final void onTouchBlockEvent(Event event) {
        // A true value installs a root-view touch listener that consumes every touch; false
        // removes it. Handled events and a missing view change nothing.
        if (event != null && !event.isAlreadyHandled()) {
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

    public void observeTouchEvent(Event event) {
        onTouchBlockEvent(event);
    }

    public final void addBottomBarItem(BottomBarModel item, Boolean isCenter, View view) {
        // A null item adds nothing. The lowercase type tag is what onBottomBarClick sends to
        // handleQuickAction and what updateCartCount finds with findViewWithTag("cart").
        if (item != null) {
            view.setTag(item.type.toLowerCase());
            TextView tvTitle = (AppCompatTextView) view.findViewById(R.id.tvHomeBottom);
            AppCompatImageView ivIcon = (AppCompatImageView) view.findViewById(R.id.ivHomeBottom);
            tvTitle.setText(item.name.trim());
            Log.e("BOTTOM_BAR", item.name + " : " + item.icon_black);
            Glide.with(requireContext()).load(item.icon_black).into(ivIcon);
            // Click handling reads the tag back from the clicked view, not from the item.
            view.setOnClickListener(clicked -> onBottomBarClick(item, clicked));
            llBottomBar.addView(view);
        }
    }

    public void updateCartItemCount() {
        // With a positive base count the cart manager's count is added on top, for example 2 plus
        // 3 shows "5 items"; a base count of 0 marks the cart empty and passes 0 to
        // updateCartView.
        int count = cartItemCount;
        if (count > 0) {
            hasCartItems = true;
            count += SessionManager.getInstance().getCartManager().getItemCount();
            tvItem.setText(count + " " + getResources().getString(count == 1 ? R.string.item : R.string.items));
        } else {
            hasCartItems = false;
        }
        updateCartView(count);
    }

    public void refreshCart() {
        updateCartItemCount();
    }

    public void updateCartCount() {
        updateCartCount2(cartItemCount2);
    }

    public void updateCartBar() {
        updateCartItemCount();
    }

    public final void handleActionTask(ActionTaskData data) {
        if (data == null) {
            return;
        }
        String type = data.getType();
        // Routes a server action by type. "page" opens only when the category id is 99, "video"
        // only with a video URL, and unknown types do nothing.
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
        // The retry counter restarts here, so each call allows two more reorder fetches.
        orderHistoryRetryCount = 0;
        // Existing observers on the presenter's order-history LiveData are removed before
        // observing again, so repeated calls from onHomeResumed or refreshOrderStatus do not
        // deliver each event several times.
        homePresenter.fetchOrderHistory().removeObservers(getViewLifecycleOwner());
        homePresenter.fetchOrderHistory().observe(getViewLifecycleOwner(), event -> handleOrderHistoryEvent(event));
        // The view model's own order history (no filter) goes to handleOrderHistoryResult, which
        // picks the current order.
        homeViewModel.getOrderHistory(null).observe(getViewLifecycleOwner(), result -> handleOrderHistoryResult(result));
    }

    public final void onFeatureToggleEvent(Event event) {
        if (event != null && !event.isAlreadyHandled()) {
            homeViewModel.cleverTapMarketingConsentEvent((Boolean) event.getData(), "Home");
        }
    }

    public void observeToggle(Event event) {
        onFeatureToggleEvent(event);
    }

    public void showOrderTracking(List<OrderHistoryList> orders) {
        App.getInstance();
        // An empty list still makes the widget visible; the widget receives whatever orders are
        // passed.
        orderTrackingWidget.setVisibility(View.VISIBLE);
        orderTrackingWidget.setOrders(orders);
    }

    public void initHomeState()
    {
        // The view model is asked to broadcast the menu and refresh loyalty state and the user
        // before the header and side menu are refreshed.
        homeViewModel.broadcastMenu("Home");
        homeViewModel.refreshLoyaltyCheck();
        homeViewModel.refreshUser();
        setupHeader();
        refreshLoginState();
        // The stored login flag is set before loyalty data loads.
        PrefManager.getInstance().setLoggedIn(true);
        loadLoyaltyData(loyaltyPoints, true);
        homeViewModel.getUserLive().observe(getViewLifecycleOwner(), user -> onUserModelLoaded(user));
    }

    public void refreshLoginState() {
        refreshSideMenu();
    }

    public final void openCart() {
        // The presenter receives pendingCartCount before the cart screen opens.
        homePresenter.setCartCount(pendingCartCount);
        homeNavigator.openCart();
    }

    public void handleReset() {
        openCart();
    }

    public final void observeCartEvent(Event cartEvent) {
        // A non-null event tells the host the home is ready, sets bottomBarItems to null so only
        // the new data's BOTTOM_BAR widget defines the bar, and filters the new widgets; a null
        // event only hides the progress dialog.
        if (cartEvent != null) {
            homeNavigator.onReady();
            bottomBarItems = null;
            updateHomeWidgets((HomeData) cartEvent.getData());
        } else {
            hideProgressDialog();
        }
    }

    public final void initOrderTrackingWidget() {
        // Configured from stored preparation time, time zone, live status setting and preparation
        // order modes.
        orderTrackingWidget.configure(PrefManager.getInstance().getPrepTimeRange(), PrefManager.getInstance().getTimeZone(),
                PrefManager.getInstance().getFireStoreStatusEnable(), PrefManager.getInstance().getPrepTimeOrderModes(),
                PrefManager.getInstance().getPrepTimeRange());
    }

    public void refreshOrderTracking() {
        initOrderTrackingWidget();
    }

    public final void validateMenuForStore(String orderType, AppConstants.DeepLinkStoreType type, boolean flag, DeepLinkPickupData data,
            Store store, String instructions, boolean isDirectAccess) {
        // The store's location and ids are validated for the order type; onMenuValidated hands the
        // result to onDeepLinkStoreValidated, which drops the cart, asks for a review or opens the
        // store.
        homeViewModel.validateMenu(orderType, store.getLocation().getLatitude(), store.getLocation().getLongitude(), store.getStoreId(),
                store.getAreaId())
                .observe(getViewLifecycleOwner(), result -> onMenuValidated(store, type, flag, data, isDirectAccess, instructions, result));
    }

    public final void setCurrentOrder(OrderHistoryList order) {
        // A null order only clears activeOrder; the adapter is merged again only for a non-null
        // order.
        activeOrder = order;
        if (activeOrder != null) {
            homeAdapter.mergeWidgetData(new ArrayList<>(homeWidgets), cachedWidgetItems, menuCategories, orderHistory, activeOrder,authResponse);

        }
    }

    public int getAddressSubTypeIndex(String type) {
        // Matches type ignoring case. No match, or no list, returns 0, so an unknown type maps to
        // the first tab: with [DELIVERY, STORE], "store" gives 1 and "CARHOP" gives 0.
        if (addressSubTypes != null && addressSubTypes.size() > 0) {
            for (int i = 0; i < addressSubTypes.size(); i++) {
                if (addressSubTypes.get(i) != null && addressSubTypes.get(i).getType().equalsIgnoreCase(type)) {
                    return i;
                }
            }
        }
        return 0;
    }

    public int findAddressTypeIndex(String type) {
        return getAddressSubTypeIndex(type);
    }

    public final void observeCountryEvent(Event event) {

        // Handled events are skipped. COUNTRY_SPECIFIC_DATA rebuilds the tabs and reselects from
        // the saved address; HOME_URL_CHANGED rebuilds the tabs and resubmits a cloned widget
        // list.
        if (event != null && !event.isAlreadyHandled()) {
            String type = (String) event.getData();
            if (type != null && type.equals("COUNTRY_SPECIFIC_DATA")) {
                setupDeliveryTabs();
                applyDeliveryType();
                if (getActivity() != null && !getActivity().isFinishing()) {
                    // The menu is refreshed only when a screen other than this one sits in the
                    // full menu container.
                    Fragment fragment = getActivity().getSupportFragmentManager().findFragmentById(R.id.fl_full_menu_container);
                    if (fragment != null && !(fragment instanceof HardeesHomeFragment)) {
                        homeViewModel.refreshMenu();
                    }
                }
                if (homeViewModel.isPickupEnabled()) {
                    UserModel user = homeViewModel.getUser();

                    if (user != null) {
                        // A user with getIsGuest() equal to 0 counts as signed in for the consent
                        // check.
                        showMarketingConsentDialog(user, user.getIsGuest() == 0);
                    }
                }
            } else if (type != null && type.equals("HOME_URL_CHANGED")) {

                // Nothing is resubmitted while the adapter's list is missing or empty, and an
                // empty clone is not submitted either.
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

    public void onWelcomeAccepted() {
        updateStoreEnabled();
    }

    public final void setOrderHistory(OrderHistoryList order) {
        // A null order and a CANCELED or FAILED status (any case) remove the track-order data from
        // homeWidgets before merging; any other status is merged as the tracked order.
        orderHistory = order;
        if (orderHistory != null) {
            if (!orderHistory.getStatus().getSt().equalsIgnoreCase("CANCELED") && !orderHistory.getStatus().getSt().equalsIgnoreCase("FAILED")) {
                homeAdapter.mergeWidgetData(new ArrayList<>(homeWidgets), cachedWidgetItems, menuCategories, orderHistory, activeOrder,authResponse);
            } else {
                homeWidgets = homeAdapter.clearTrackOrderData(homeWidgets);
                // The cleared list is merged with no tracked order, so a failed or cancelled order
                // does not show as tracked.
                homeAdapter.mergeWidgetData(new ArrayList<>(homeWidgets), cachedWidgetItems, menuCategories, null, activeOrder,authResponse);
            }
        } else {
            homeWidgets = homeAdapter.clearTrackOrderData(homeWidgets);
            homeAdapter.mergeWidgetData(new ArrayList<>(homeWidgets), cachedWidgetItems, menuCategories, orderHistory, activeOrder,authResponse);
        }

    }

    public final void requestEvent(int position, String key) {
        // The position travels on as the order type for handleReorderEvent: 1 from
        // onResumeWithArgument and 3 from onReloadHome.
        showProgressDialog();
        homeViewModel.fetchEvent(key).observe(getViewLifecycleOwner(), event -> handleReorderEvent(position, event));
    }

    public void fetchOrderDetails(int position, String key) {
        requestEvent(position, key);
    }

    public final void observePriceEvent(Event priceEvent) {
        // This value is overwritten two lines below; the price shown comes from the presenter's
        // current price event, read with peekContent and also saved as the cart amount.
        formattedPrice = "" + priceEvent.getData();
        PrefManager.getInstance().saveCartAmount((Float) ((Event) homePresenter.getPriceEvents().getValue()).peekContent());
        formattedPrice = ProductTextUtils.formatPriceFloat((Float) ((Event) homePresenter.getPriceEvents().getValue()).peekContent());
        // Shown with the cart manager's currency through the localized price format.
        tvPrice.setText(AppCommonUtils.formatTwoArgs(ResourceProvider.Companion.getInstance(App.getContext()).getString(R.string.txt_product_price), SessionManager.getInstance().getCartManager().getCurrency(), formattedPrice));
    }

    @Override
    public void onMediumDataTapped(Medium medium, HomeJsonData data) {
        homeViewModel.trackMediumClick(medium, data);
    }

    public void fetchLoyaltyConfig() {
        // With the menu updated, the loyalty config is requested for the brand and default
        // country; otherwise the side menu is refreshed and the rewards entry hidden.
        if (homeViewModel.isMenuUpdated()) {
            loyaltyConfigViewModel.callConfigApi(AppConstants.BRAND_CODE, homeViewModel.getDefaultCountry()).observe(this, new EventObserver<LoyaltyConfigResponse>() {
                @Override
                public void onChanged(LoyaltyConfigResponse config) {
                    if (config != null) {
                        // A loaded config clears authResponse and hides rewards with 0 points
                        // before the animations are requested.
                        HardeesHomeFragment.setAuthResponse(HardeesHomeFragment.this, null);
                        HardeesHomeFragment.this.refreshLoyaltyPoints(0, false);
                        // Both the logged-in and guest animations are requested only when the
                        // localized home widget image exists and its media type is LOTTIE in any
                        // case.
                        if(config.getLocalizedConfig(homeViewModel.getLanguage()) != null && config.getLocalizedConfig(homeViewModel.getLanguage()).getHomeWidgetImage()!=null && !ProductTextUtils.isBlank(config.getLocalizedConfig(homeViewModel.getLanguage()).getHomeWidgetImage().getMediaType())
                                && config.getLocalizedConfig(homeViewModel.getLanguage()).getHomeWidgetImage().getMediaType().equalsIgnoreCase("LOTTIE")) {
                            HardeesHomeFragment.loadLottieForFragment(HardeesHomeFragment.this,config.getLocalizedConfig(homeViewModel.getLanguage()).getHomeWidgetImage().getLoggedInImg());
                            HardeesHomeFragment.loadLottieForFragment(HardeesHomeFragment.this,config.getLocalizedConfig(homeViewModel.getLanguage()).getHomeWidgetImage().getNonLoggedInImg());
                        }
                    }
                }
            });
        } else {
            refreshLoginState();
            setRewardsVisibility(View.GONE);
        }
    }

    public void setupLoyaltyWidget() {
        fetchLoyaltyConfig();
    }

    public void onHomeResumed() {
        // Progress is hidden first, then profile updates, service validations, order history and
        // loyalty config are observed or requested in that order.
        hideProgressDialog();
        observeUserProfileUpdates();
        observeServiceValidations();
        observeOrderHistory();
        fetchLoyaltyConfig();
    }

    public void reloadHomeData() {
        onHomeResumed();
    }

    public void onResumeRefresh() {
        onHomeResumed();
    }
    public List<MenuItem2> modiWidgetList;

    public LoyaltyOnBoardingViewModel loyaltyViewModel;
    public HomeWidgets bannerWidget;
    public int cartItemCount2;
    public AddressSelectionViewModel bannerHelper;

    public final void fetchQrStore(boolean scanFromCamera) {
        // Nothing happens without a view or without deep-link data.
        if (getView() == null || deepLinkPickupData == null)
            return;

        showProgressDialog();
        // The store is loaded by the scanned id, enabled flag and type before any type-specific
        // handling.
        homeViewModel.loadStore(deepLinkPickupData.getStoreId(), deepLinkPickupData.isEnabled(), deepLinkPickupData.getType()).observe(getViewLifecycleOwner(), new EventObserver<Result<Store>>() {
            @Override
            public void onChanged(Result<Store> storeResult) {
                if (storeResult != null) {
                    if (storeResult.isSuccessful()) {
                        Store store = storeResult.getData();

                        // The scan is recorded against the store before the type decides the flow.
                        homeViewModel.saveOrderAddress(getDeepLinkData(HardeesHomeFragment.this).getType(), "scan_qr", store, "Valid QR");

                        // Every scanned store starts as PICKUP; the branches below set the
                        // subtype, and dine-in and drive-thru also override the address type.
                        store.setAddressType("PICKUP");
                        // Type names are compared ignoring case; a type matching no branch records
                        // the scan and does nothing else, leaving the progress dialog shown.
                        if (getDeepLinkData(HardeesHomeFragment.this).getType().equalsIgnoreCase("fromStore")) {

                            store.setAddressSubType("STORE");
                            // fromStore is validated against the menu with empty instructions
                            // before the store opens.
                            handleDeepLinkStore(HardeesHomeFragment.this, "STORE", AppConstants.DeepLinkStoreType.FOR_STORE, scanFromCamera, getDeepLinkData(HardeesHomeFragment.this), store, "", false);

                        } else if (getDeepLinkData(HardeesHomeFragment.this).getType().equalsIgnoreCase("carhop")) {
                            hideProgressDialog();
                            store.setAddressSubType("CARHOP");
                            // Carhop skips validation here; the carhop sheet asks for details
                            // first and validates after its answer.
                            handleDeepLinkPickup(HardeesHomeFragment.this, scanFromCamera, getDeepLinkData(HardeesHomeFragment.this), store);

                        } else if (getDeepLinkData(HardeesHomeFragment.this).getType().equalsIgnoreCase("DineIn")) {
                            // Dine-in needs the DINEIN order type to be available; otherwise only
                            // a toast appears.
                            if (homeViewModel.hasOrderType("DINEIN")) {
                                store.setAddressType("DINEIN");
                                hideProgressDialog();
                                store.setAddressSubType("DINEIN");

                                handleDeepLinkDelivery(HardeesHomeFragment.this, scanFromCamera, getDeepLinkData(HardeesHomeFragment.this), store);
                            } else {
                                hideProgressDialog();
                                showLongToast(getString(R.string.dine_in_not_available));
                            }
                        } else if (getDeepLinkData(HardeesHomeFragment.this).getType().equalsIgnoreCase("driveThru")) {
                            store.setAddressSubType("DRIVETHRU");
                            store.setAddressType("DRIVETHRU");

                            handleDeepLinkStore(HardeesHomeFragment.this, "DRIVETHRU", AppConstants.DeepLinkStoreType.FOR_DRIVE_THRU, scanFromCamera, getDeepLinkData(HardeesHomeFragment.this), store, "", false);

                        }

                    } else {
                        hideProgressDialog();

                        handleFailure(storeResult.getFailureResponse());
                    }
                }
                // The country key is pushed to the activity after every result, success or
                // failure.
                if (getActivity() != null)
                    ((HardeesHomeActivity) getActivity()).updateCountryKey(PrefManager.getInstance().getCountryKey());
            }
        });
    }

    public final void onAddressConfirmed(Address address) {

        if (address != null) {
            updateAddress(address, true, true);
        }
    }

    public void updatePickupAddress(Address address) {
        onAddressConfirmed(address);
    }

    public final void onAddressChanged(Address address) {

        updateAddress(address, true, false);

    }

    public void showResolvedAddress(Address address) {
        onAddressChanged(address);
    }

    public final void fetchOrderInfo(String orderIdStr) {
        showProgressDialog();
        // The order is fetched and its result goes to onOrderPrepareResult, which opens it through
        // the navigator on success.
        homeViewModel.getOrderInfo(orderIdStr).observe(this, event -> onOrderPrepareResult(orderIdStr, event));
    }

    public final void requestReschedule(String rescheduleTime, OrderInfo orderInfo) {
        // The progress dialog is shown first; with a blank order id or time no request follows.
        showProgressDialog();
        if (!StringUtils.isBlank(orderInfo.getId()) && !StringUtils.isBlank(rescheduleTime)) {
            homeViewModel.rescheduleOrder(orderInfo.getId(), rescheduleTime).observe(this, event -> onRescheduleResult(orderInfo, event));
        }
    }

    public final void handleAttributeFailure(FailureResponse failureResponse) {
        // Code 400 with attributes gets the attribute dialog, whose REDIRECTION attributes open
        // their action; any other failure goes to the generic handler.
        if (failureResponse.getCode() == 400 && failureResponse.getAttributesList() != null
                && failureResponse.getAttributesList().size() != 0) {
            CartDialogs.showAttributeDialog(failureResponse, getActivity(),
                    (attributes, isDelivery, infoList) -> handleRedirection(attributes, isDelivery, infoList));
        } else {
            handleFailure(failureResponse);
        }
    }

    public void handleDeepLinkFailure(FailureResponse failureResponse) {
        handleAttributeFailure(failureResponse);
    }

    public final void applyHeaderTextColor() {
        // Without an activity the colors cannot be resolved, so nothing changes.
        if (getActivity() == null) {
            return;
        }

        tvDeliverTo.setTextColor(ResourceCompat.getColor(getActivity(), R.color.home_title));
        tvTag.setTextColor(ResourceCompat.getColor(getActivity(), R.color.home_title));
        tvAdress.setTextColor(ResourceCompat.getColor(getActivity(), R.color.home_title));
    }

    public void setupViews() {
        applyHeaderTextColor();
    }

    public final void onStoreUpdated(Store store) {
        updateStoreHeader(store, true);
    }


    public void openIntentFor(String value) {
        // The string becomes a VIEW intent and is handed to the address view model; that view
        // model's intent LiveData is what handleDeepLinkEvent observes.
        Intent intent = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(value));
        this.bannerHelper.postNavigation(intent);
    }

    public void processLink(String value) {
        openIntentFor(value);
    }

    public final void showCarhopSheet(boolean scanFromCamera, DeepLinkPickupData pickupData, Store store) {

        // While a sheet is showing, a second scan is ignored.
        if (bottomSheetDialog != null && bottomSheetDialog.isShowing()) {
            return;
        }

        if (getActivity() != null)
            ((HardeesHomeActivity) getActivity()).updateCountryKey(PrefManager.getInstance().getCountryKey());

        // The sheet opens 500 ms later, and only if the fragment is still added and visible and
        // its activity is not finishing.
        new Handler().postDelayed(new Runnable() {
            // Called with the menu version picked in the carhop sheet.
            public final void onMenuVersionSelected(boolean fromCamera, DeepLinkPickupData data, Store selectedStore, String menuVersionFromPopUp) {
                // The sheet reference is cleared before validation so a later scan can open a new
                // sheet.
                setBottomSheetDialog(HardeesHomeFragment.this, null);
                handleDeepLinkStore(HardeesHomeFragment.this, "CARHOP", AppConstants.DeepLinkStoreType.FOR_CARHOP, fromCamera, data, selectedStore, menuVersionFromPopUp, true);
            }

            @Override
            public void run() {

                if (getActivity() == null || getActivity().isFinishing() || !isAdded() || !isVisible()) {
                    return;
                }
                // Missing pickup data gives an empty menu version.
                String menuVersionNumber = pickupData == null ? "" : pickupData.getExtraDetails();
                FragmentActivity activity = getActivity();

                setBottomSheetDialog(HardeesHomeFragment.this, CartDialogs.showDineInSheet(activity, store, menuVersionNumber,
                        menuVersionFromPopUp -> onMenuVersionSelected(scanFromCamera, pickupData, store, menuVersionFromPopUp)));
            }
        }, 500);

    }

    public final void showDineInSheet(boolean scanFromCamera, DeepLinkPickupData pickupData, Store store) {
        // While a sheet is showing, a second scan is ignored.
        if (bottomSheetDialog != null && bottomSheetDialog.isShowing()) {
            return;
        }
        if (getActivity() != null)
            ((HardeesHomeActivity) getActivity()).updateCountryKey(PrefManager.getInstance().getCountryKey());

        // As for carhop, the sheet opens after 500 ms and only if the fragment is still added,
        // visible and attached to a live activity.
        new Handler().postDelayed(new Runnable() {
            // Called with the menu version picked in the dine-in sheet.
            public final void onMenuVersionSelected(boolean fromCamera, DeepLinkPickupData data, Store selectedStore, String menuVersionFromPopUp) {
                setBottomSheetDialog(HardeesHomeFragment.this, null);
                // Records in preferences that this QR scan came from a deep link before the store
                // is validated.
                PrefManager.getInstance().setQrScanFromDeepLink(true);
                handleDeepLinkStore(HardeesHomeFragment.this, "DINEIN", AppConstants.DeepLinkStoreType.FOR_DININ, fromCamera, data, selectedStore, menuVersionFromPopUp, true);
            }

            @Override
            public void run() {

                if (getActivity() == null || getActivity().isFinishing() || !isAdded() || !isVisible()) {
                    return;
                }
                String menuVersionNumber = pickupData == null ? "" : pickupData.getExtraDetails();
                FragmentActivity activity = getActivity();

                setBottomSheetDialog(HardeesHomeFragment.this, CartDialogs.showDineInSheet(activity, store, menuVersionNumber,
                        menuVersionFromPopUp -> onMenuVersionSelected(scanFromCamera, pickupData, store, menuVersionFromPopUp)));
            }
        }, 500);
    }

    /**
     * Returns the index of the first widget whose type is BANNER_VIDEO or BANNER_LARGE_305x158,
     * ignoring case, and keeps that widget in bannerWidget. For types [MENU, BANNER_VIDEO,
     * BANNER_LARGE_305x158] it returns 1. A null list and a list with no match both return 0 and
     * leave bannerWidget unchanged, so 0 alone does not show a match at index 0. Each widget needs
     * non-null JSON data and a non-null widget type.
     */
    public final int findBannerWidgetIndex(List<HomeWidgets> homeWidgets) {
        if (homeWidgets == null) {
            return 0;

        } else {

            for (int i = 0; i < homeWidgets.size(); i++) {
                if (homeWidgets.get(i).getJsonData().getWidgetType().equalsIgnoreCase("BANNER_VIDEO")) {
                    bannerWidget = homeWidgets.get(i);
                    return i;

                } else if (homeWidgets.get(i).getJsonData().getWidgetType().equalsIgnoreCase("BANNER_LARGE_305x158")) {
                    bannerWidget = homeWidgets.get(i);
                    return i;
                }

            }
        }

        return 0;
    }

    public final void onFailureEvent(Event failureData) {
        // Progress is hidden even for handled events; the failure is read with peekContent.
        hideProgressDialog();
        if (!failureData.isAlreadyHandled()) {
            handleFailure((FailureResponse) failureData.peekContent());
        }
    }

    public void observeHomeFailure(Event failureData) {
        onFailureEvent(failureData);
    }

    public void observeMenuFailure(Event failureData) {
        onFailureEvent(failureData);
    }

    public final void onLoyaltyErrorEvent(Event event) {
        hideProgressDialog();
        // A failure whose code equals AppConstants.PAGE_SIZE only hides the shimmer; any other
        // code goes to the generic failure handler.
        if (!event.isAlreadyHandled()) {
            if (((FailureResponse) event.peekContent()).getCode() == AppConstants.PAGE_SIZE)
                hideShimmer();
            else
                handleFailure((FailureResponse) event.peekContent());
        }
    }

    public final void cartItemCountObserver(Event cartItemCountEvent) {
        // The count is stored in cartItemCount2 before updateCartCount reads it from there.
        if (cartItemCountEvent != null && !cartItemCountEvent.isAlreadyHandled()) {
            cartItemCount2 = (Integer) cartItemCountEvent.getData();
            updateCartCount();
        }
    }

    public void observeItemEvent(Event cartItemCountEvent) {
        cartItemCountObserver(cartItemCountEvent);
    }

    public final void onCartCountChanged(Integer count) {
        // The count value itself is not used; updateCartCount reads cartItemCount2.
        if (count != null) {
            updateCartCount();
        }
    }

    public void observeOrderType(Integer count) {
        onCartCountChanged(count);
    }

    public final void checkAndHandleDeepLink(boolean fromAllowed, boolean scanFromCamera) {
        DeepLinkPickupData pickupData = this.deepLinkPickupData;
        // Complete QR data (country, store and type) for the current country clears the view
        // model's state and fetches the store.
        if (pickupData != null && !StringUtils.isBlank(pickupData.getCountryId())
                && !StringUtils.isBlank(this.deepLinkPickupData.getStoreId())
                && !StringUtils.isBlank(this.deepLinkPickupData.getType())
                && this.deepLinkPickupData.getCountryId().equalsIgnoreCase(PrefManager.getInstance().getCountryCodeIso())) {

            // On the argument path (fromAllowed true) the QR-store preference must equal 1,
            // otherwise the link is dropped and first launch stays set.
            if (fromAllowed && PrefManager.getInstance().getEnableQrStore() != 1) {
                return;
            }
            homeViewModel.clearAll();
            fetchQrStore(scanFromCamera);

        } else if (this.deepLinkPickupData != null && !StringUtils.isBlank(this.deepLinkPickupData.getType())) {
            selectServiceType(this.deepLinkPickupData.getType(), scanFromCamera);
        }

        // First launch is cleared after either branch, and also when neither matched.
        PrefManager.getInstance().setAppFirstTimeLaunch(false);

    }

    public void processDeepLink(boolean fromAllowed, boolean scanFromCamera) {
        checkAndHandleDeepLink(fromAllowed, scanFromCamera);
    }

    public final void showQrPopupOrDeepLink(DeepLinkPickupData pickupDataParam, Store store) {
        if (getActivity() != null)
            ((HardeesHomeActivity) getActivity()).updateCountryKey(PrefManager.getInstance().getCountryKey());

        StoreQRPopupData popupData = PrefManager.getInstance().getStoreQrPopupData();
        // No configured popup: the deep link goes straight to offer and coupon handling.
        if (popupData == null) {
            openDeepLinkPickup(pickupDataParam);
            return;
        }
        // A popup already open ignores the new call.
        if (activeDialog != null)
            return;

        // Both buttons clear activeDialog; only the positive one continues the deep link.
        activeDialog = app.core.ui.common.widget.dialog.DialogUtils.showBeatTheQueueDialog(getActivity(), popupData, store, new CartDialogs.ConfirmListener() {
            @Override
            public void onPositiveBtnClick() {
                setDialog(HardeesHomeFragment.this, null);
                handleDeepLinkData(HardeesHomeFragment.this, pickupDataParam);

            }

            @Override
            public void onNegativeBtnClick() {
                setDialog(HardeesHomeFragment.this, null);
            }
        });
    }

    public void openDeepLinkStore(DeepLinkPickupData pickupDataParam, Store store) {
        showQrPopupOrDeepLink(pickupDataParam, store);
    }

    public void handleLoyaltyStatus(int membershipHasOutlet, boolean syncData) {
        // Menu updated: a value of 0 or pickup enabled calls the auth API; otherwise a refresh is
        // forced and the member popup is tried.
        if (homeViewModel.isMenuUpdated()) {

            if (membershipHasOutlet == 0 || homeViewModel.isPickupEnabled()) {
                callAuthApi(membershipHasOutlet, syncData);
            } else {
                homeViewModel.setForceRefresh(true);
                showLoyaltyPopup(0, false);
            }
        } else {
            // Menu not updated: loyalty is turned off, the widget reset, and a nonzero value shows
            // the loyalty-not-enabled toast.
            hasPendingOrder = false;
            loyaltyEnabled = false;
            resetHomeWidgets();
            if (membershipHasOutlet != 0) {
                showShortToast(getString(R.string.loyalty_not_enable_error));
            }
        }
    }

    public void launchLoyalty(int membershipHasOutlet, boolean syncData) {
        handleLoyaltyStatus(membershipHasOutlet, syncData);
    }

    public final void resetHomeWidgets() {
        // authResponse is cleared first so the merge below carries no loyalty data, then rewards
        // are hidden with 0 points.
        authResponse = null;
        this.homeAdapter.mergeWidgetData(new ArrayList<>(homeWidgets), modiWidgetList, menuCategories, orderHistory, activeOrder, authResponse);

        updateBottomBarVisibility(false, 0);

    }

    public void hideLoyaltyWidget() {
        resetHomeWidgets();
    }

    /** A non-member's loyalty pop-up: the loyalty walkthrough opens over the home. */
    public final void showLoyaltyPopup() {
        homeNavigator.openNotice("HomePopUp");
    }

    public void showLoyaltyPopup(int membershipHasOutlet, boolean syncData) {
        showLoyaltyPopupIfMember(membershipHasOutlet, syncData);
    }

    public final void fetchMenuConfigIfChanged(int menuVersionNumber) {
        // The old price config is read before the request, so the callback compares the old value
        // with the new one.
        PriceConfigModel priceConfig = homeViewModel.getPriceConfigApi();
        homeViewModel.hitMenuConfigApi(menuVersionNumber, "").observe(getViewLifecycleOwner(), new EventObserver<Event<PriceConfigModel>>() {
            @Override
            public void onChanged(Event<PriceConfigModel> event) {
                PriceConfigModel latestModel = event.getData();

                // Refresh the cart only when the price config has changed and the cart holds items
                if (priceConfig != null && !StringUtils.isBlank(priceConfig.getPriceConfig())) {

                    if (latestModel != null && !StringUtils.isBlank(latestModel.getPriceConfig())) {
                        if (!priceConfig.getPriceConfig().equalsIgnoreCase(latestModel.getPriceConfig())) {
                            if (getCartItems(HardeesHomeFragment.this) != null && getCartItems(HardeesHomeFragment.this).size() > 0) {
                                updateCartView(HardeesHomeFragment.this);
                            }
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onItemListTapped(List<MenuItem2> modifiers, HomeJsonData clickedItem) {
        homeViewModel.saveItemList(modifiers, clickedItem);
    }

    public final void handleQuickAction(String code, int viewId) {

        // The code is lowercased, so "Cart" and "cart" both match.
        switch (code.toLowerCase()) {
            case "category":
            case "favorites":
                homeNavigator.selectCategoryItem(viewId);
                break;

            case "search":
                homeNavigator.openSearch(Boolean.TRUE);
                break;

            case "offers":
                homeNavigator.openOffers(true, 0.0F, 0);
                break;

            case "menu":
                homeNavigator.openMenuCategories();
                break;

            case "cart":
                homeNavigator.openCart();
                break;

            case "reorder":
                // With an active order the current order is reordered (onReloadHome); otherwise
                // the store list opens.
                if (activeOrder != null)
                    onReloadHome();
                else
                    homeNavigator.openStoreList();
                break;

            case "qr":
                // "qr" acts like a tap on the selected delivery tab with the reward-offers flag
                // set.
                onDeliveryTypeSelected(tbDeliveryType.getSelectedTabPosition(), true);
                break;

            case "loyalty_rewards":
                // Rewards open store-enabled only when an auth result exists and is store-enabled.
                homeNavigator.openLocationSearch(authResponse != null && authResponse.isStoreEnabled(), homeViewModel.getCachedVersion());
                break;

            default:
                break;

        }

        // Analytics are recorded for every code, known or not.
        AnalyticsEvents2.trackBottomBarClick(code, AppCommonUtils.getDeliveryTypeCode(), "homePage");
    }

    public void handleBottomBarClick(String code, int viewId) {
        handleQuickAction(code, viewId);
    }

    public void onResumeWithArgument() {

        String argument = this.argumentString;
        // Runs once per argument: the value is cleared to an empty string afterwards.
        if (argument != null && argument.length() > 0) {
            homeViewModel.reOrderEvent("HomePage", currentOrder, 1, "Nil", "view");
            // Zero-click reorder (preference 1) fetches the order details with order type 1.
            if (PrefManager.getInstance().getEnableZeroClick() == 1) {
                fetchOrderDetails(1, this.argumentString);
            }
            this.argumentString = "";
        }

    }

    public void updateNotificationIcon() {
        // The notification icon and the search icon are shown in turn, never both.
        ivNotiHome.setVisibility(homeViewModel.isBannerAllowed(true) ? View.VISIBLE : View.GONE);
        if (ivNotiHome.getVisibility() == View.VISIBLE) {
            ivSearch.setVisibility(View.GONE);
        } else {
            ivSearch.setVisibility(View.VISIBLE);
        }
        // The side menu's notification entry uses the same check with false.
        setNotificationVisible(homeViewModel.isBannerAllowed(false));
    }

    public void setupHeader() {
        updateNotificationIcon();
    }

    public void refreshHeader() {
        updateNotificationIcon();
    }

    public void updateNotificationBadge() {
        updateNotificationIcon();
    }

    @Override
    public void onReloadHome() {
        // Without a current order nothing happens.
        if (currentOrder == null) {
            return;
        }

        homeViewModel.reOrderEvent("HomePage", currentOrder, 3, "Reorder", "Click");
        // Order type 3 makes handleReorderResult open the success screen for any non-null status.
        fetchOrderDetails(3, currentOrder.getId());
    }

    public void addLoyaltyNumber(LoyaltyAddNumberRequest loyaltyAddNumberRequest) {
        loyaltyMemberViewModel.callAddNumberApi(loyaltyAddNumberRequest).observe(this, loyaltyMemberDetailModel -> onMemberDetailLoaded(loyaltyMemberDetailModel));
    }

    public void retryLoyaltyCheck() {
        // Only a missing auth result or a non-member is checked again; cartItemCount is passed as
        // the first argument.
        if (authResponse == null || !authResponse.isLoyaltyMember()) {
            handleLoyaltyStatus(cartItemCount, false);
        }
    }

    public void refreshLoyaltyConfig() {
        if (homeViewModel.isMenuUpdated()) {
            // The config API is called without observing the result.
            loyaltyConfigViewModel.callConfigApi(AppConstants.BRAND_CODE, homeViewModel.getDefaultCountry());
        }
    }

    public void updateLoyaltyCard() {
        refreshLoyaltyConfig();
    }

    public void scheduleWidgetRefresh() {
        // Only while the notification icon is visible; the inbox refresh runs 800 ms later on the
        // main looper.
        if (ivNotiHome != null && ivNotiHome.getVisibility() == View.VISIBLE) {
            if (this.mainHandler == null) {
                this.mainHandler = new Handler(Looper.getMainLooper());
            }
            if (mainHandler != null){
                mainHandler.postDelayed(() -> refreshHomeWidgets(), 800L);
            }
        }
    }

    public void onHomeShown() {

    }

    public void unusedHook() {
        onHomeShown();
    }

    public final void onActionTaskResult(Event actionTaskDataEvent) {
        handleActionTask((ActionTaskData) actionTaskDataEvent.getData());
    }

    public void registerAppBarListener() {
        appbar.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout, i) -> {
            onAppBarOffsetChanged(appBarLayout, i);
        });
    }

    public void setupAppBarListener() {
        registerAppBarListener();
    }

    public void setupRecyclerView() {
        // The adapter must already exist; onViewCreated creates it before setupHomeList.
        LinearLayoutManager manager = layoutManager = new LinearLayoutManager(getContext());
        rvHome.setLayoutManager(manager);
        rvHome.setAdapter(homeAdapter);
        // The adapter receives the same manager the list uses.
        homeAdapter.setLayoutManager(layoutManager);



        rvHome.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // When scrolling stops, tell each visible "what's new" holder whether it is fully on screen
                if (newState == RecyclerView.SCROLL_STATE_IDLE && getLayoutManager(HardeesHomeFragment.this) != null) {
                    int firstVisibleItem = getLayoutManager(HardeesHomeFragment.this).findFirstVisibleItemPosition();
                    int lastVisibleItem = getLayoutManager(HardeesHomeFragment.this).findLastVisibleItemPosition();

                    int firstContainer = getLayoutManager(HardeesHomeFragment.this).findFirstCompletelyVisibleItemPosition();
                    int lastContainer = getLayoutManager(HardeesHomeFragment.this).findLastCompletelyVisibleItemPosition();

                    // Visible and completely visible ranges decide each holder: with visible 3..7
                    // and completely visible 4..6, holders at 3 and 7 get false and 4..6 get true.
                    for (int i = firstVisibleItem; i <= lastVisibleItem; i++) {
                        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(i);
                        if (holder instanceof WhatsNewViewHolder) {
                            if (i >= firstContainer && i <= lastContainer) {
                                homeAdapter.updateWhatsNewItem(holder, true);

                            } else {
                                homeAdapter.updateWhatsNewItem(holder, false);

                            }
                        }
                    }
                }
            }
        });
    }

    public void setupHomeList() {
        setupRecyclerView();
    }

    @Override
    public void onPermissionGranted(int requestCode) {
        // A location is requested only when the saved address is missing or older than the expiry
        // hours.
        SavedAddress savedAddress = homeViewModel.getSavedAddress();
        // Location is requested only when there is no saved address or AndroidUtils.isOlderThanHours
        // reports the saved one as old.
        if(savedAddress==null || AndroidUtils.isOlderThanHours(savedAddress.getTime(), homeViewModel.getAddressExpiryHours())){
            LocationUtils.Companion.getInstance(getActivity())
                    .getLocation(this);
        }
    }
    public HomeViewModelBase bottomSheetHelper;
    public boolean addressChanged;

    public final void onUserModelsLoaded(List<UserModel> userModels) {
        // A null list does nothing; the side menu is refreshed before the first user's consent is
        // checked.
        if (userModels != null) {
            onUsersLoaded();

            if (userModels.get(0) != null) {
                applyUserModel(userModels.get(0), userModels.get(0).getIsGuest() == 0);
            }
        }
    }

    public void onUsersLoaded() {
        refreshSideMenu();
    }

    /*
     * Clear cart on store change validation failed.
     * Cart is cleared and fetch menu for new store.
     * */
    public final void confirmCartDropForDeepLink(AppConstants.DeepLinkStoreType storeType, boolean resetMenu, DeepLinkPickupData pDeepLinkPickupData, Store pStore, String storeId, boolean keepCoupon) {
        CartDialogs.showMinimumAmountDialog(getActivity(), homeViewModel.getLocChangeCartDropTittle(), homeViewModel.getLocChangeCartDropMessage(), homeViewModel.getCartDropYesButtonTxt(), homeViewModel.getCartDropNoButtonTxt(), true, new CartDialogs.ConfirmListener() {
            @Override
            public void onNegativeBtnClick() {
                // The negative button changes nothing for any store type.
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
                switch (storeType) {
                    case FOR_STORE:
                    case FOR_CARHOP:
                    case FOR_DININ:
                    case FOR_DRIVE_THRU:
                        // Order matters: the cart is cleared, the store's menu ids saved, the
                        // store saved and resolved, and then the menu is updated by menu id.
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

    public void confirmMenuUpdateForDeepLink(AppConstants.DeepLinkStoreType storeType, boolean resetMenu, DeepLinkPickupData pDeepLinkPickupData, Store pStore, String storeId, boolean keepCoupon) {
        showLocationChangeReviewDialog(storeType, resetMenu, pDeepLinkPickupData, pStore, storeId, keepCoupon);
    }

    public void stopSliderTimer() {
        Timer timer = this.sliderTimer;
        // A cancelled Timer cannot schedule again, so restarting the slider needs a new Timer; the
        // handler and task references are dropped too.
        if (timer != null) {
            timer.cancel();
        }
        handler = null;
        refreshTask = null;
    }

    public void hideMenuProgressIfLoaded() {
        // The menu progress is hidden only when the loading state exists and reports loaded as
        // true; a null state or null flag keeps it.
        if (SessionManager.getInstance().getMenuLoadingState().getValue() != null
                && ((MenuLoadingState) SessionManager.getInstance().getMenuLoadingState().getValue()).isLoaded() != null
                && ((MenuLoadingState) SessionManager.getInstance().getMenuLoadingState().getValue()).isLoaded()) {
            hideMenuProgressDialog();
        }
    }

    /*
     *
     *  Deep link handling
     */
    public final void handleDeepLinkIntent(Event<Intent> event) {
        Intent intent = event.getData();
        // An event without an intent does nothing.
        if (intent == null) return;

        // -1 when absent, which navigateByLinkType ignores.
        linkType = intent.getIntExtra("linkType", -1);

        // Link type 14 is a store scan: the store id is taken from storeId, then sdmStoreNo, then
        // sdmStoreno.
        if (linkType == 14) {
            String storeId = intent.getStringExtra("storeId");
            String submenuId = intent.getStringExtra("submenuId");
            boolean isStoreScan = true;

            if (ProductTextUtils.isBlank(storeId)) {
                // isStoreScan is false when the plain storeId extra was missing or blank.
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
            // Ids are updated only when present, so missing extras keep earlier values.
            if (intent.hasExtra("category_id")) {
                categoryId = intent.getIntExtra("category_id", 0);
            }
            if (intent.hasExtra("product_id")) {
                productId = intent.getIntExtra("product_id", 0);
            }

            // Coupon links (4, 9 and 18) with the extra apply the coupon; a blank coupon is
            // applied as an empty string.
            if ((linkType == 4 || linkType == 9 || linkType == 18) && intent.hasExtra("autoApplyCoupon")) {
                String couponCode = intent.getStringExtra("autoApplyCoupon");
                if (!ProductTextUtils.isBlank(couponCode)) {
                    homeNavigator.applyCoupon(couponCode);
                } else {
                    homeNavigator.applyCoupon("");
                }
            }
        }

        // Reset is true, so after routing the order type is reset for every type except 14.
        navigateByLinkType(true);
    }

    public final void handleFailureResponse(String selectedLocationName, FailureResponse failureResponse) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        // The failure is shown only while this screen is in the container, a location name is set,
        // the promo overlay is hidden and a failure exists.
        if (getActivity().getSupportFragmentManager().findFragmentById(R.id.fl_full_menu_container) instanceof HardeesHomeFragment && !ProductTextUtils.isBlank(selectedLocationName) && clPromo.getVisibility() != View.VISIBLE && failureResponse != null) {
            showFailureResponse(failureResponse);
        }
    }

    public final void applyCountryValidation(CountrySpecificValidation validation) {
        // A valid country is switched and onCountrySwitched finishes the change.
        if (validation != null) {
            showProgressDialog();
            homeViewModel.switchCountry(validation.getCountry()).observe(getViewLifecycleOwner(), userModel -> {
                onCountrySwitched(validation, userModel);
            });
        } else if (rlNoInternetError != null && rlNoInternetError.getVisibility() == View.VISIBLE) {
            btnRetry.performClick();
        }
    }

    public final void initViewModels() {
        // The inbox helper is activity-scoped and built from the CleverTap instance;
        // refreshHomeWidgets and observeCartCount depend on it.
        bottomSheetHelper = new ViewModelProvider(getActivity(), new InboxViewModelFactory(new InboxManager(App.getCleverTapInstance()))).get(HomeViewModelBase.class);
        adapterHolder = new HomeAdapterHolder();
    }

    public final void handleDeepLinkEvent(Event<Intent> event) {
        // Handled or null events are skipped; the intent is handled 200 ms later.
        if (event == null || event.isAlreadyHandled()) return;

        new Handler().postDelayed(() -> handleDeepLinkIntent(event), 200);
    }

    public final void showConfirmationDialog(String addressName, boolean isNoLocation) {
        // Needs the offline panel gone, this screen on top, a non-blank address name and the promo
        // overlay hidden.
        if (rlNoInternetError.getVisibility() == View.GONE && getActivity().getSupportFragmentManager().findFragmentById(R.id.fl_full_menu_container) instanceof HardeesHomeFragment && !ProductTextUtils.isBlank(addressName) && clPromo.getVisibility() != View.VISIBLE) {
            // Cleared so refreshHomeState does not show the same location failure again.
            addressChanged = false;
            CartDialogs.showLocationConfirmation(getActivity(), new CartDialogs.ConfirmListener() {
                @Override
                public void onNegativeBtnClick() {
                    // The negative button cancels the country change; the positive one opens the
                    // menu categories.
                    HardeesHomeFragment.getHomeListener(HardeesHomeFragment.this).cancelCountryChange();
                }

                @Override
                public void onPositiveBtnClick() {
                    HardeesHomeFragment.getHomeListener(HardeesHomeFragment.this).openMenuCategories();
                }
            }, addressName);
        }
    }

    public void showStoreConcern(String location) {
        showConfirmationDialog(location, false);
    }

    /*
     * Country switch:
     * If cart is empty then directly switch.
     * If cart contains items then show change country popup.
     */
    public final void confirmCountryChange(CountrySpecificValidation validation) {
        if (cartItems == null || cartItems.size() == 0) {
            // The country is confirmed before it is applied.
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
                addressConfirmed = true;
                applyCountryValidation(validation);
            }
        });
    }

    public boolean isPromoVisible() {
        // Reports whether the promo overlay is visible.
        return clPromo.getVisibility() == View.VISIBLE;
    }

    public boolean canHandleBack() {
        return isPromoVisible();
    }

    public final void setCartItems(List<CartTable> itemList) {
        this.cartItems = itemList;
    }

    @Override
    public void onPermissionDenied(boolean pInternetActive, int pDimmedPx) {
    }

    public final void refreshCurrentFragment(DeepLinkPickupData pDeepLinkPickupData) {
        // Without an activity nothing happens.
        if (getActivity() == null) return;

        Fragment currentFragment = getActivity().getSupportFragmentManager().findFragmentById(R.id.fl_full_menu_container);
        // Cart reloads its items; checkout is flagged as awaiting free items and restarts
        // checkout; any other screen is left alone. The data argument is not read.
        if (currentFragment instanceof CartFragment) {
            ((CartFragment) currentFragment).reloadCartItems();
        } else if (currentFragment instanceof CheckOutFragment) {
            CheckOutFragment checkoutFragment = (CheckOutFragment) currentFragment;
            checkoutFragment.awaitingFreeItems = true;
            checkoutFragment.startCheckout();
        }
    }

    public void processDeepLinkData(DeepLinkPickupData pDeepLinkPickupData) {
        refreshCurrentFragment(pDeepLinkPickupData);
    }

    /**
     * Returns whether the store offers the given service type; unknown types count as available.
     */
    public final boolean isServiceAvailable(String serviceType, Services services) {
        // Null services count as available too; DELIVERY and other types fall through to true.
        if (services != null) {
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
        // Rebuilds the inbox from toDeleteTimestamp(30); after onDestroy clears both helpers this
        // does nothing.
        if (bottomSheetHelper != null && adapterHolder != null) {
            bottomSheetHelper.initializeInbox(adapterHolder.toDeleteTimestamp(30));
        }
    }

    public final void showFutureOrderPrompt(OrderInfo orderInfo) {
        // A new prompt is made only when none exists or the old one is neither visible nor added.
        if (futureOrderPrompt == null || (!futureOrderPrompt.isVisible() && !futureOrderPrompt.isAdded())) {
            futureOrderPrompt = BottomSheetFutureOrderPrompt.Companion.newInstance(orderInfo.getId(), orderInfo.getBsp().getAdvanceOrderRescheduleCount(), orderInfo.getAdvanceTime(), new BottomSheetFutureOrderPrompt.Listener() {
                @Override
                public void onCloseClicked() {
                    // No operation needed
                }

                @Override
                public void onWillDoClicked() {
                    // "Will do" opens the order through the navigator.
                    HardeesHomeFragment.getHomeListener(HardeesHomeFragment.this).openDeepLink(orderInfo.getId(), false, false);
                }

                @Override
                public void onRescheduleClicked() {
                    HardeesHomeFragment.handleOrderInfo(HardeesHomeFragment.this, orderInfo);
                }

                @Override
                public void onArrivedEarlyClicked() {
                    // A blank order id refreshes the order status instead of asking to prepare the
                    // order now.
                    if (!ProductTextUtils.isBlank(orderInfo.getId())) {
                        HardeesHomeFragment.handleOrderUpdate(HardeesHomeFragment.this, orderInfo.getAdvanceTime(), orderInfo.getId(), orderInfo.getStore().getStoreId());
                    } else {
                        HardeesHomeFragment.refreshOrderStatus(HardeesHomeFragment.this);
                    }
                }
            });
            // Shown in the child fragment manager, so it is tied to this fragment.
            futureOrderPrompt.show(getChildFragmentManager(), futureOrderPrompt.getTag());
        }
    }

    public void onOrderInfoReceived(OrderInfo orderInfo) {
        showFutureOrderPrompt(orderInfo);
    }

    /**
     * Navigates to the screen that matches the current deep link type.
     */
    public void navigateByLinkType(boolean reset) {
        // Types without a case (including -1) only run the reset and first-launch steps below.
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
                // Type 13 reads the deep-link data from the arguments and processes it with
                // fromAllowed true.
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
                    // Type 21 opens the order from the "orderid" argument when it is not blank.
                    String orderId = getArguments().getString("orderid");
                    if (!ProductTextUtils.isBlank(orderId))
                        observeEventFor(orderId);
                }
                break;
            default:
                break;
        }

        // Type 14 never resets the order type; the other types reset only when reset is true and a
        // navigator exists.
        if (linkType != 14 && reset && homeNavigator != null) {
            homeNavigator.onOrderTypeReset();
        }
        // First launch is cleared after every call.
        PrefManager.getInstance().setAppFirstTimeLaunch(false);
    }

    public final void onAppBarOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // Runs only while the container's fragment is a HomeFragment.
        if (getActivity() != null && getActivity().getSupportFragmentManager().findFragmentById(R.id.fl_full_menu_container) instanceof HomeFragment) {

            int totalScrollRange = appBarLayout.getTotalScrollRange();
            // 1 is fully expanded and 0 fully collapsed: an offset of -150 in a range of 300 gives
            // 0.5.
            float percentage = 1 - (float) Math.abs(verticalOffset) / totalScrollRange;
            ArgbEvaluator evaluator = new ArgbEvaluator();
            // Black blends toward white as the bar expands, so the menu icon is white expanded and
            // black collapsed.
            int menuIconColor = (int) evaluator.evaluate(percentage, ContextCompat.getColor(getContext(), R.color.black), ContextCompat.getColor(getContext(), R.color.white));
            ivMenu.setColorFilter(menuIconColor);
            // Above 0.6 the banner medium colors the status bar; below it the bar is white.
            if (percentage > 0.6) {
                if (vpBackground != null) {
                    if (bannerWidget != null && bannerWidget.getHomeJsonData().getMedia().size() > 0 && bannerWidget.getHomeJsonData().getMedia().size() > vpBackground.getCurrentItem())
                        applyMediumTheme((Medium) bannerWidget.getHomeJsonData().getMedia().get(vpBackground.getCurrentItem()));
                }
            } else {
                ((ActivityLanguageHost) getActivity()).setStatusBarColor(ResourceProvider.Companion.getInstance(App.getContext()).getColor(R.color.white), false);
            }
            // A full collapse stops the slider and marks a pending page advance.
            if (percentage == 0) {
                // App bar is completely collapsed
                stopSliderTimer();
                hasPendingCartReview = true;
            } else if (percentage == 1) {
                if (hasPendingCartReview) {
                    hasPendingCartReview = false;
                    // The pager advances once per collapse-and-expand cycle.
                    vpBackground.setCurrentItem(autoScrollPage++);
                }
            }
        }
    }

    public final void handleAttributeAction(Attributes attributes, boolean optMenuCards, List attributeList) {
        // REDIRECTION attributes open their link; a CLEVER_TAP "notify me" action subscribes;
        // other types do nothing.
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
        // Skips without an order or store, or while a sheet is added or visible.
        if (orderInfo == null || orderInfo.getStore() == null) {
            return;
        }
        if (rescheduleSheet != null && (rescheduleSheet.isAdded() || rescheduleSheet.isVisible())) {
            return;
        }
        rescheduleSheet = RescheduleOrderSlotSelectorBottomSheet.Companion.newInstance(orderInfo.getId(), true, new RescheduleOrderSlotSelectorBottomSheet.SlotSelectionListener() {
            @Override
            public void onCloseClicked() {
            }

            @Override
            public void onSlotConfirmed(String selectedSlotId) {
                if (getContext() == null) {
                    return;
                }
                if (ProductTextUtils.isBlank(selectedSlotId)) {
                    return;
                }

                // A blank slot or a detached fragment does nothing.
                HardeesHomeFragment.rescheduleOrder(HardeesHomeFragment.this, selectedSlotId, orderInfo);
            }

            @Override
            public void onAsapConfirmed() {
                // ASAP refreshes the inbox and, with an order id, fetches and opens the order.
                HardeesHomeFragment.triggerHomeRefresh(HardeesHomeFragment.this);
                if (!ProductTextUtils.isBlank(orderInfo.getId())) {
                    HardeesHomeFragment.openRescheduledOrder(HardeesHomeFragment.this, orderInfo.getId());
                }
            }
        });
        rescheduleSheet.show(getChildFragmentManager(), rescheduleSheet.getTag());
        // The future-order prompt is dismissed once the slot sheet shows.
        dismissFutureOrderPrompt();
    }

    public void observeEventLiveData() {
        // Removing before observing keeps one toast observer however often refreshHomeState runs.
        homeViewModel.getToastEvent().removeObservers(getViewLifecycleOwner());
        homeViewModel.getToastEvent().observe(getViewLifecycleOwner(), this::handleToastEvent);
    }

    public final void handleRescheduleResult(OrderInfo orderInfo, Event result) {
        // The sheet and progress dialog close first, even for handled events.
        dismissRescheduleSheet();
        hideProgressDialog();
        if (result == null || result.isAlreadyHandled()) {
            return;
        }
        com.torlevex.api.model.base.Result response = (com.torlevex.api.model.base.Result) result.getData();

        // Success opens the order; any failure offers to call the store.
        if (response != null && response.isSuccessful()) {
            homeNavigator.openDeepLink(orderInfo.getId(), false, false);
        } else {
            showContactStoreDialog(orderInfo.getStore().getPhone1());
        }
    }

    public void onRescheduleResult(OrderInfo orderInfo, Event result) {
        handleRescheduleResult(orderInfo, result);
    }

    public final void onLoyaltyFailure(com.pelrolia.sdk.common.base_response.Event event) {
        // Only loyalty failures of API type 100 are shown here; others are ignored.
        if (event != null && !event.isAlreadyHandled()
                && ((PelroliaFailureResponse) event.peekContent()).getAPI_TYPE() == 100) {
            LoyaltyProgressLoader.INSTANCE.hideProgressDialog(getActivity());
            showLoyaltyFailureDialog(getString(com.pelrolia.sdk.R.string.oops), ((PelroliaFailureResponse) event.getData()).getMessage(), "",
                    getString(R.string.okay), false, false, false);
        }
    }

    public final void showLoyaltyFailureDialog(String title, String message, String termsText, String buttonText, boolean showTermsLink, boolean showCrossButton, boolean openMenuOnConfirm) {
        // The utility takes showCrossButton before showTermsLink.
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
        // Each adapter is released only if it exists.
        if (imageSliderAdapter != null) {
            imageSliderAdapter.release();
        }
        if (homeAdapter != null) {
            homeAdapter.release();
        }
    }

    public final void onMemberDetailLoaded(LoyaltyMemberDetailModel member) {
        // A loaded member rechecks loyalty with value 0 and no sync.
        launchLoyalty(0, false);
    }

    public final void onLocationDenied(View view) {
        // Used as the promo banner click: the overlay closes (refreshHomeState) and the stored
        // medium is handled as a hero banner tap.
        addressChanged = false;
        refreshHomeState();
        homeViewModel.onHeroBannerClick(currentMedium);
    }

    public final void loadLoyaltyData(int loyaltyFlow, boolean directToFAQ) {
        // Loyalty state is checked before the failure LiveData is observed.
        launchLoyalty(loyaltyFlow, directToFAQ);
        loyaltyViewModel.getFailureLiveData().observe(this, this::onLoyaltyFailure);
    }

    @Override
    public void onOrderHistorySelected(OrderHistoryList orderHistory) {
        // Orders without a status are ignored.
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
        // Progress stays until onLocationValidated handles the result.
        showProgressDialog();
        homeViewModel.getStoresByLocation(longitude, latitude, orderType, storeType, refresh).observe(getViewLifecycleOwner(), result -> onLocationValidated(selectedLocationName, longitude, latitude, orderType, result));
    }
    public Dialog offerDialog;
    public HomeHelper homeHelper;
    public int loyaltyPopupCount;
    public boolean loyaltyViewEnabled;
    /** Whether the loyalty auth reported loyalty as enabled for the store (onLoyaltyAuthResult). */
    public boolean storeEnabled;
    public boolean menuConfigRequested;

    public final void onOrderPrepareResult(String deepLink, Event event) {
        // The confirmation sheet and progress close first, even for handled events.
        dismissOrderPrepareConfirmation();
        hideProgressDialog();
        if (event == null || event.isAlreadyHandled())
            return;
        com.torlevex.api.model.base.Result result = (com.torlevex.api.model.base.Result) event.getData();
        if (result == null) return;
        // Success opens the order through the deep link; failure goes to the generic handler.
        if (result.isSuccessful()) {
            if (orderConfirmationSheet != null && orderConfirmationSheet.isVisible() && orderConfirmationSheet.isAdded())
                orderConfirmationSheet.dismiss();
            homeNavigator.navigateToDeepLink(deepLink, false, false);
        } else {
            handleFailure(result.getFailureResponse());
        }
    }

    public final void showPromoBanner(Event event) {
        // A handled or null event hides the banner.
        if (event == null || event.isAlreadyHandled()) {
            hidePromoBanner();
            return;
        }
        Medium medium = (Medium) event.getData();
        this.currentMedium = medium;
        // A null medium or disabled promo banner hides the overlay.
        if (medium == null || !homeViewModel.isPromoBannerEnabled()) {
            hidePromoBanner();
            return;
        }
        clPromo.setVisibility(View.VISIBLE);
        // A URL containing "http" is used as is; any other is prefixed with the home image base
        // URL, so "a.png" becomes the base URL plus "a.png".
        String img = medium.getMediaUrl().contains("http") ? medium.getMediaUrl() : PrefManager.getInstance().getCurrentHomeImageUrl() + medium.getMediaUrl();
        Glide.with(ivPromoBanner).load(img).listener(new PromoImageLoadListener(this)).into(ivPromoBanner);
        ivPromoBanner.setOnClickListener(this::onLocationDenied);
    }

    public final void showMarketingConsentDialog(UserModel userModel, boolean isSignedIn) {
        MarketingConsent current = PrefManager.getInstance().getMarketingConsent();
        // The dialog needs four things: no marketing consent recorded for the user, isSignedIn true,
        // consent enabled in the stored config, and a configured dialog box.
        if ((userModel.getConsents() == null || userModel.getConsents().getMarketing() == null) && isSignedIn &&
                current != null && current.getEnabled() && current.getApp() != null && current.getApp().getDialogBox() != null && !busy) {
            // Set before showing, so a second call while the dialog is up does not open another.
            busy = true;
            CartDialogs.showMarketingConsentDialog(getContext(), new CartDialogs.ConfirmListener() {
                @Override
                public void onNegativeBtnClick() {
                    // Each answer is logged and submitted as accepted or not.
                    homeViewModel.cleverTapMarketingConsentEvent(false, "Home");

                    MarketingConsentStatus data = new MarketingConsentStatus();
                    data.setAccepted(false);
                    homeViewModel.submitMarketingConsent(data);
                }

                @Override
                public void onPositiveBtnClick() {
                    homeViewModel.cleverTapMarketingConsentEvent(true, "Home");

                    MarketingConsentStatus data = new MarketingConsentStatus();
                    data.setAccepted(true);
                    homeViewModel.submitMarketingConsent(data);
                }
            }, current.getApp().getDialogBox().getMessage().getLocalizeMessage(PrefManager.getInstance().getCountryKey()), current.getApp().getDialogBox().getTitle().getLocalizeMessgae(PrefManager.getInstance().getCountryKey()));
        }
    }

    public void applyUserModel(UserModel userModel, boolean isSignedIn) {
        showMarketingConsentDialog(userModel, isSignedIn);
    }

    public final void updateTagAndAddress(String tag, String address) {
        // The comparison result is not used.
        if (!ProductTextUtils.isBlank(tag) && !ProductTextUtils.isBlank(address) && !ProductTextUtils.isBlank(tag) && !ProductTextUtils.isBlank(address)
                && !ProductTextUtils.isBlank(tvTag.getText().toString()) && !ProductTextUtils.isBlank(tvAdress.getText().toString())
                && !tag.equalsIgnoreCase(tvTag.getText().toString())) {
            address.equalsIgnoreCase(tvAdress.getText().toString());
        }
    }

    public final void onCountryChangeConfirmed(CountrySpecificValidation countrySpecificValidation, UserModel userModel) {
        // A null user means the switch failed and only a toast appears.
        hideProgressDialog();

        if (userModel != null) {
            // Read before saveAddress(null) below, so the drive-thru check still sees the old
            // address.
            SavedAddress savedAddress = PrefManager.getInstance().getSavedAddress();
            // Order state from the old country is dropped.
            orderHistory = null;
            currentOrder = null;
            homeViewModel.changeCountryDoneClickedFirebaseEvent(homeViewModel.getDefaultCountry(), countrySpecificValidation.getCountry(), "ChangeCountryDialogOnHome", "Confirm", false);
            SessionManager.getInstance().getPreferences().saveCountryName(countrySpecificValidation.getCountry());
            SessionManager.getInstance().getPreferences().setCountryNameAr(countrySpecificValidation.getCountryAr());
            SessionManager.getInstance().getPreferences().saveAddress(null);
            // The menu is reset and reloaded, then cart, inbox, country, menu sync and home
            // refresh in that order.
            homeNavigator.resetMenu();
            homeNavigator.refreshMenu();

            refreshCartState();
            refreshHomeWidgets();
            homeViewModel.changeCountry();
            homeViewModel.syncMenuHome(hasCartItems, PrefManager.getInstance().getMenuId(), PrefManager.getInstance().getMenuTempId());
            onResumeRefresh();
            refreshHome();
            // The list scrolls to the top 3 seconds later.
            new Handler().postDelayed(new ScrollToTopRunnable(this), 3000L);
            // A saved drive-thru address (type 5) in a country without drive-thru gets a notice.
            if (savedAddress != null && savedAddress.getDeliveryType() == 5) {
                if (!homeViewModel.hasOrderType("DRIVETHRU")) {
                    CartDialogs.showMinAmountDialog(getActivity(),
                            ProductTextUtils.getServiceTypeLabel(getString(com.pelrolia.sdk.R.string.drive_through)), ProductTextUtils.getServiceTypeHint(getString(com.pelrolia.sdk.R.string.drive_through)), getString(R.string.ok), new HideKeyboardDialogListener(this));
                }
            }
        } else {
            showShortToast(getString(R.string.no_internet_msg));
        }
    }

    public void onCountrySwitched(CountrySpecificValidation countrySpecificValidation, UserModel userModel) {
        onCountryChangeConfirmed(countrySpecificValidation, userModel);
    }

    public void refreshCartState() {
        refreshSideMenu();
    }

    public final void onLocationPermissionResult(List e) {
        hideProgressDialog();
        // With location permission a fresh location goes to LocationListener; without it
        // onLocationReceived gets the list size and a null location.
        if (PermissionHelper.isGranted(getActivity(), PermissionConstant.PermissionType.LOCATION))
            LocationUtils.Companion.getInstance(getActivity()).getLocation(new LocationListener(this, e));
        else {
            onLocationReceived(e != null ? e.size() : 0, null);
        }
    }

    public void setNoInternetVisibility(int visibility) {
        rlNoInternetError.setVisibility(visibility);
    }

    @Override
    public void onCtaActionTapped(CtaAction ctaAction) {
        homeViewModel.handleDirectAction(ctaAction);
    }

    public final void fetchMenuConfig(final Store store) {
        // The old config is read before the request so the callback compares old with new; a null
        // store makes no request.
        MenuConfigModel menuConfig = homeViewModel.getMenuConfigDetailApi();
        if (store != null)
            homeViewModel.hitMenuConfigDetailApi(store.getStoreId(), "").observe(getViewLifecycleOwner(), new EventObserver<Event<MenuConfigModel>>() {
                @Override
                public void onChanged(Event<MenuConfigModel> menuConfigModelEvent) {
                    MenuConfigModel merchantConfigDetail = menuConfigModelEvent.getData();
                    // The new config is saved only when both the old and the new ids are
                    // non-blank. A cart with items plus a changed id (compared case-insensitively)
                    // goes to handleMenuConfigChange. Every other outcome applies the store directly.
                    if (menuConfig != null && !ProductTextUtils.isBlank(menuConfig.getMenuConfigId())) {
                        if (merchantConfigDetail != null && !ProductTextUtils.isBlank(merchantConfigDetail.getMenuConfigId())) {
                            homeViewModel.saveMenuConfigDetailApi(merchantConfigDetail);
                            if (!menuConfig.getMenuConfigId().equalsIgnoreCase(merchantConfigDetail.getMenuConfigId()) && HardeesHomeFragment.getCartItems(HardeesHomeFragment.this) != null && HardeesHomeFragment.getCartItems(HardeesHomeFragment.this).size() > 0) {
                                HardeesHomeFragment.onMenuConfigChanged(HardeesHomeFragment.this);
                            } else {
                                HardeesHomeFragment.applyStore(HardeesHomeFragment.this, store);
                            }
                        } else {
                            HardeesHomeFragment.applyStore(HardeesHomeFragment.this, store);
                        }
                    } else {
                        HardeesHomeFragment.applyStore(HardeesHomeFragment.this, store);
                    }
                }
            });
    }

    public final void onAppUpdateCheck(Event stringEvent) {
        // Only the value "1" shows the update dialog, and only with a live activity.
        if (stringEvent != null && !stringEvent.isAlreadyHandled() && ((String) stringEvent.getData()).equalsIgnoreCase("1")) {
            if (getActivity() != null && !getActivity().isFinishing()) {
                AppLogger.debug("HardeesHomeFragment", "checkForAppUpdate: Connected");
                CartDialogs.showUpdateDialog(getActivity(), 2);
            }
        }
    }

    public final void onSectionsLoaded(List event) {
        // A non-null list refreshes the inbox.
        if (event != null)
            refreshHomeWidgets();
    }

    public final void showOrderPrepareConfirmation(Long orderId, String deepLink, int advanceTime) {
        // Needs a deep link, a nonzero advance time and a nonzero order id; the future-order
        // prompt is dismissed in every case.
        if (deepLink != null && advanceTime != 0 && orderId.longValue() != 0L) {
            orderConfirmationSheet = BottomSheetOrderPrepareConfirmation.Companion.newInstance(orderId, advanceTime, new BottomSheetOrderPrepareConfirmation.PrepareConfirmationListener() {
                @Override
                public void onKeepScheduledTime(String date, String time) {

                }

                @Override
                public void onCancel(String date, String time) {

                }

                @Override
                public void onPrepareNow(String date, String time) {
                    // Prepare now fetches and opens the order with a deep link, or refetches order
                    // history without one.
                    if (!ProductTextUtils.isBlank(deepLink))
                        HardeesHomeFragment.handleOrderDeepLink(HardeesHomeFragment.this, deepLink);
                    else
                        HardeesHomeFragment.handleOrderWithoutDeepLink(HardeesHomeFragment.this);
                }
            });
            orderConfirmationSheet.show(getChildFragmentManager(), orderConfirmationSheet.getTag());
        }
        dismissFutureOrderPrompt();
    }

    public final void fetchPriceConfig(Store pickupStore) {
        // Read before the request so the callback compares old with new; a null store makes no
        // request.
        PriceConfigModel priceConfigModel = homeViewModel.getPriceConfigApi();
        if (pickupStore != null)
            homeViewModel.hitMenuConfigApi(pickupStore.getStoreId(), "").observe(getViewLifecycleOwner(), new EventObserver<Event<PriceConfigModel>>() {
                @Override
                public void onChanged(Event<PriceConfigModel> priceConfigModelEvent) {
                    PriceConfigModel response = priceConfigModelEvent.getData();
                    if (priceConfigModel != null && !ProductTextUtils.isBlank(priceConfigModel.getPriceConfig())) {
                        if (response != null && !ProductTextUtils.isBlank(response.getPriceConfig())) {
                            // A changed price config with items in the cart offers to drop the
                            // cart.
                            if (!priceConfigModel.getPriceConfig().equalsIgnoreCase(response.getPriceConfig()) && HardeesHomeFragment.getCartItems(HardeesHomeFragment.this) != null && HardeesHomeFragment.getCartItems(HardeesHomeFragment.this).size() > 0) {
                                HardeesHomeFragment.onMenuConfigChanged(HardeesHomeFragment.this);
                            }
                        }
                    }
                }
            });
    }

    public final void onLocationValidated(String locationName, double latitude, double longitude, int storeId, com.torlevex.api.model.base.Result result) {
        // Success with data refreshes the default address and branches on the default address
        // type.
        if (result != null && result.isSuccessful()) {
            if (result.getData() != null) {
                homeViewModel.refreshDefaultAddress();
                String defaultAddressType = homeViewModel.getDefaultAddressType();
                // Delivery without a location name geocodes the coordinates; an offline store is
                // only logged.
                if (defaultAddressType.equalsIgnoreCase("DELIVERY")) {
                    if (ProductTextUtils.isBlank(locationName)) {
                        fetchCountryForCoordinates(latitude, longitude, null, false);
                    }
                    if (result.getData() != null && ((LocationValidator) result.getData()).getStore() != null
                            && !((LocationValidator) result.getData()).getStore().isOnline()) {
                        AppLogger.info("HardeesHomeFragment",
                                "checkForNewMenu: started fetching menu for "
                                + ((LocationValidator) result.getData()).getMenuId());
                    }
                } else if (homeViewModel.getSelectedStore() == null && ((LocationValidator) result.getData()).getStore() != null
                        && (((LocationValidator) result.getData()).getStore().getServices() == null
                        || isServiceAvailable(defaultAddressType, ((LocationValidator) result.getData()).getStore().getServices()))) {
                    ((LocationValidator) result.getData()).getStore().setAddressSubType(defaultAddressType);
                    ((LocationValidator) result.getData()).getStore().setAddressType(defaultAddressType);
                    // STORE and CARHOP are pickup types; drive-thru and dine-in keep their own
                    // address type.
                    if (defaultAddressType.equalsIgnoreCase("STORE") || defaultAddressType.equalsIgnoreCase("CARHOP")) {
                        ((LocationValidator) result.getData()).getStore().setAddressType("PICKUP");
                    }
                    // Saved as the selected store, then its address is saved and AddressObserver
                    // continues.
                    homeViewModel.saveSelectedStore(((LocationValidator) result.getData()).getStore());
                    homeViewModel.saveStoreAddress(false, ((LocationValidator) result.getData()).getStore())
                            .observe(getViewLifecycleOwner(), new AddressObserver(this, result));
                }
                // The menu config is requested only once.
                if (!menuConfigRequested) {
                    menuConfigRequested = true;
                    MenuConfigModel menuConfigDetailApi = homeViewModel.getMenuConfigDetailApi();
                    homeViewModel.hitMenuConfigDetailApi(storeId, "")
                            .observe(getViewLifecycleOwner(), new MenuConfigObserver(this, menuConfigDetailApi, storeId));
                }
            }
        } else {
            // Failure also marks the menu config as requested, so a later success does not fetch
            // it.
            menuConfigRequested = true;
            homeNavigator.setLoaderVisible(false);
            if (result != null && result.getFailureResponse() != null) {
                // Codes route differently: 409 and 411 go to handleLocationRequest (411 as
                // pickup), 457 to the failure dialog, 400 with attributes and a heading to
                // handleLocationFailure, 400 without them to nothing, and others to the generic
                // handler.
                if (result.getFailureResponse().getCode() == 409) {
                    handleLocationRequest(latitude, longitude, locationName, false, result.getFailureResponse().getMessage());
                } else if (result.getFailureResponse().getCode() == 411) {
                    handleLocationRequest(latitude, longitude, locationName, true, result.getFailureResponse().getMessage());
                } else if (result.getFailureResponse().getCode() == 457) {
                    showFailureDialog(result.getFailureResponse());
                } else if (result.getFailureResponse().getCode() == 400) {
                    if (result.getFailureResponse().getAttributesList() != null
                            && result.getFailureResponse().getAttributesList().size() != 0
                            && result.getFailureResponse().getHeading() != null) {
                        handleLocationFailure(latitude, longitude, locationName, result.getFailureResponse());
                    }
                } else {
                    handleFailure(result.getFailureResponse());
                }
            }
        }
    }

    public final void onAddressSelected(Address address) {
        updateAddress(address, true, true);
    }

    public void updateDeliveryAddress(Address address) {
        onAddressSelected(address);
    }

    public void updateAddressHeader(Address address) {
        onAddressSelected(address);
    }

    public final void showDeepLinkConfirmation(String deepLink) {
        InfoDialog.Companion.newInstance(new InfoDialog.Listener() {
            @Override
            public void onCancel() {}

            @Override
            public void onConfirm() {
                // The confirmed deep link goes to the navigator when one exists; cancel does
                // nothing.
                if (HardeesHomeFragment.getHomeListener(HardeesHomeFragment.this) != null) {
                    HardeesHomeFragment.getHomeListener(HardeesHomeFragment.this).handleDeepLink(deepLink);
                }
            }
        }).show(getChildFragmentManager(), InfoDialog.class.getName());
    }

    @Override
    public void onMediumTapped(Medium medium) {
        // Tracking runs before the action; the position is tracked only for a non-null medium.
        homeViewModel.trackBannerClick(medium, bannerWidget);
        homeViewModel.handleBannerAction(medium);
        if (medium != null) {
            homeViewModel.trackBannerPosition(medium, medium.getSequence());
        }
    }

    /** Image banners in the slider act like a tapped medium; video banners like a selected one. */
    @Override
    public void onImageBannerClicked(Medium medium) {
        onMediumTapped(medium);
    }

    @Override
    public void onVideoBannerClicked(Medium medium) {
        onMediumSelected(medium);
    }

    public final void handleDeepLinkOffer(DeepLinkPickupData data) {
        // Any previous offer dialog closes first; "Confetti" UX (any case) shows the confetti
        // dialog, any other shows offer applied.
        if (data != null && !ProductTextUtils.isBlank(data.getOfferCode())) {
            Dialog dialog = offerDialog;
            if (dialog != null) {
                dialog.dismiss();
                offerDialog = null;
            }
            if (!ProductTextUtils.isBlank(data.getUxType()) && data.getUxType().equalsIgnoreCase("Confetti")) {
                offerDialog = CartDialogs.showConfettiDialog(getActivity(), new CartDialogs.ConfirmListener() {
                    @Override
                    public void onNegativeBtnClick() {
                        HardeesHomeFragment.getHomeListener(HardeesHomeFragment.this).onOfferDialogDismissed();
                    }

                    @Override
                    public void onPositiveBtnClick() {
                        HardeesHomeFragment.getHomeListener(HardeesHomeFragment.this).openOfferDetails();
                    }
                });
            } else {
                offerDialog = CartDialogs.showOfferApplied(getActivity());
            }
        }
        // The coupon code is saved independently of the offer code. refreshCurrentFragment runs even
        // when data is null.
        if (data != null && !ProductTextUtils.isBlank(data.getCouponCode())) {
            // Saved in preferences for later use.
            PrefManager.getInstance().saveDeepLinkCouponCode(data.getCouponCode());
        }
        // The open cart or checkout screen reloads afterwards.
        processDeepLinkData(data);
    }

    public void openDeepLinkPickup(DeepLinkPickupData data) {
        handleDeepLinkOffer(data);
    }

    public final void onLoyaltyAuthResult(boolean isUserInteraction, int launchCount, AuthResponseModel model) {
        int defaultBalance = 0;
        // The widget shows when loyalty is store-enabled and the user is a member or the SDK is
        // ready.
        if (model != null && model.isStoreEnabled()
                && (model.isLoyaltyMember() || LoyaltySessionManager.getInstance().getSdk() != null && LoyaltySessionManager.getInstance().getSdk().isReady())) {
            // updateLoyaltyWidget stores the model in authResponse before setHomeData reads it.
            updateLoyaltyWidget(model);
            homeAdapter.setHomeData(new ArrayList<>(homeWidgets), cachedWidgetItems, menuCategories, activeOrder, orderHistory, authResponse);
        } else {
            // Otherwise the loyalty widget and rewards are hidden, and the loyalty view is
            // disabled when the SDK exists.
            hideLoyaltyWidget();
            setLoyaltyVisibility(8);
            if (LoyaltySessionManager.getInstance().getSdk() != null) {
                this.loyaltyViewEnabled = false;
            }
        }
        if (model != null) {
            // storeEnabled mirrors the model and is pushed to the view model.
            boolean enabled = storeEnabled = model.isStoreEnabled();
            homeViewModel.setStoreEnabled(enabled);
            if (storeEnabled && LoyaltySessionManager.getInstance().getSdk() != null && LoyaltySessionManager.getInstance().getSdk().isReady()) {
                // A non-member on first launch with loyalty enabled gets the walkthrough;
                // otherwise the popup counter may advance.
                if (!model.isLoyaltyMember()) {
                    if (PrefManager.getInstance().isLoyaltyEnabled() && isFirstLaunch) {
                        loyaltyPopupCount = 0;
                        showLoyaltyPopup();
                    } else {
                        incrementPopupCounter(model.isLoyaltyMember(), isUserInteraction, launchCount);
                    }
                }
            } else if (model.isLoyaltyMember() && isFirstLaunch) {
                // A member on first launch whose stored launch count is exactly 1 opens the
                // loyalty screen, store-enabled only if the current auth says so.
                int loyaltyLaunchCount = PrefManager.getInstance().getLoyaltyLaunchCount();
                boolean showLoyalty = true;
                if (loyaltyLaunchCount == 1) {
                    HomeFragment.HomeNavigator navigator = homeNavigator;
                    AuthResponseModel currentAuth = authResponse;
                    ((HardeesHomeActivity) navigator).openLoyalty(currentAuth == null || !currentAuth.isStoreEnabled() ? false : showLoyalty, homeViewModel.getCachedVersion());
                }
            }
            // Points come from the member's point metrics, 0 when missing.
            updateBottomBarVisibility(model.isLoyaltyMember(),
                    model.getMemberDetailModel() != null && model.getMemberDetailModel().getPointMetrics() != null
                    ? model.getMemberDetailModel().getPointMetrics().getPointBalance().intValue() : defaultBalance);
        }
    }

    public void setLoyaltyVisibility(int visibility) {
        setRewardsVisibility(visibility);
    }

    public final void onUserModelLoaded(UserModel model) {
        // A null model does nothing; getIsGuest() equal to 0 counts as signed in.
        if (model != null) {
            showMarketingConsentDialog(model, model.getIsGuest() == 0);
        }
    }

    public void observePromoBanner() {
        homeViewModel.getPromoBanner().observe(getViewLifecycleOwner(), event -> showPromoBanner(event));
    }

    @Override
    public void onProductTapped(Product product, HomeJsonData data) {
        homeViewModel.trackProductClick(product, data);
        homeNavigator.openProduct(product, data.getTitle());
    }

    public final void fetchLoyaltyAuth(int launchCount, boolean isUserInteraction) {
        // The auth request comes from the view model; the fragment, not its view, owns the
        // observer.
        loyaltyViewModel.callAuthApi(homeViewModel.getAuthRequest()).observe(this, model -> onLoyaltyAuthResult(isUserInteraction, launchCount, model));
    }

    public void callAuthApi(int launchCount, boolean isUserInteraction) {
        fetchLoyaltyAuth(launchCount, isUserInteraction);
    }

    public final void onLocationAddressResolved(Location location, Address address) {
        // No address at the location: nearby stores by coordinates.
        if (address != null) {
            updateAddress(address, true, false);
        } else {
            fetchNearbyStores(location.getLatitude(), location.getLongitude(), "", 0, 0, false);
        }
    }

    public void onAddressResolved(Location location, Address address) {
        onLocationAddressResolved(location, address);
    }

    public final void onDeepLinkStoreValidated(Store store, AppConstants.DeepLinkStoreType type, boolean isPickup, DeepLinkPickupData data,
            boolean isUserAction, String addressTag, com.torlevex.api.model.base.Result result) {
        // A failed or empty result goes to the attribute-aware failure handler.
        if (result.isSuccessful() && result.getData() != null) {
            LocationValidator validator = (LocationValidator) result.getData();
            // The store takes the validated menu ids only when both are nonzero.
            if (validator.getMenuId() != 0 && validator.getMenuTempId() != 0) {
                store.setMenuTempId(validator.getMenuTempId());
                store.setMenuId(validator.getMenuId());
            }
            List<CartTable> items = this.cartItems;
            if (items != null && items.size() > 0) {
                // With cart items: another menu offers to drop the cart; the same menu with
                // another temp id asks for a review; both equal opens the store.
                if (validator.getMenuId() != homeViewModel.getMenuId()) {
                    confirmCartDropForDeepLink(type, isPickup, data, store, addressTag, isUserAction);
                } else if (validator.getMenuTempId() != homeViewModel.getMenuTempId()) {
                    confirmMenuUpdateForDeepLink(type, isPickup, data, store, addressTag, isUserAction);
                } else {
                    openDeepLinkStore(isPickup, data, store, addressTag, isUserAction);
                    if (!ProductTextUtils.isBlank(data.getMenuTab())) {
                        openMenuTab(data.getMenuTab());
                    }
                }
            } else {
                // Empty cart: any id change saves the store and updates the menu, and a new menu
                // id also clears customizations; the store then opens.
                if (validator.getMenuId() != homeViewModel.getMenuId() || validator.getMenuTempId() != homeViewModel.getMenuTempId()) {
                    homeViewModel.saveStore(store);
                    homeNavigator.updateMenu(AppConstants.UpdateMenuType.MENUTEMPID, store.getMenuId(), store.getMenuTempId());
                    if (validator.getMenuId() != homeViewModel.getMenuId()) {
                        homeViewModel.clearCustomizationTable();
                    }
                }
                openDeepLinkStore(isPickup, data, store, addressTag, isUserAction);
                if (!ProductTextUtils.isBlank(data.getMenuTab())) {
                    openMenuTab(data.getMenuTab());
                }
            }
        } else {
            handleDeepLinkFailure(result.getFailureResponse());
        }
    }

    public void onMenuValidated(Store store, AppConstants.DeepLinkStoreType type, boolean isPickup, DeepLinkPickupData data,
            boolean isUserAction, String addressTag, com.torlevex.api.model.base.Result result) {
        onDeepLinkStoreValidated(store, type, isPickup, data, isUserAction, addressTag, result);
    }
    public HomeWidgetsAdapter homeWidgetsAdapter;

    public final void showLocationChangeReviewDialog(AppConstants.DeepLinkStoreType storeType, boolean reset,
            DeepLinkPickupData pickupData, Store store, String tag, boolean notify) {
        // The store is saved, the menu switched and the store resolved before the dialog shows;
        // the dialog only decides what follows.
        homeViewModel.saveSelectedStore(store);
        homeNavigator.updateMenu(AppConstants.UpdateMenuType.MENUTEMPID, store.getMenuId(), store.getMenuTempId());
        saveDeliveryInstructions(reset, pickupData, store, tag, notify);
        DialogFragment dialog = reviewDialog;
        // A dialog already showing is dismissed first.
        if (dialog != null && dialog.getShowsDialog()) {
            reviewDialog.dismiss();
            reviewDialog = null;
        }
        reviewDialog = CartDialogs.createReviewCartDialog(getActivity(), new CartDialogs.ConfirmListener() {
            @Override
            public void onNegativeBtnClick() {
                if (HardeesHomeFragment.getReviewDialog(HardeesHomeFragment.this) != null) {
                    HardeesHomeFragment.getCartReviewDialog(HardeesHomeFragment.this).dismiss();
                }
                switch (storeType) {
                    case FOR_STORE:
                    case FOR_CARHOP:
                    case FOR_DININ:
                    case FOR_DRIVE_THRU:
                        // Keep opens the deep-linked store by id when an id exists.
                        if (!ProductTextUtils.isBlank(pickupData.getStoreId())) {
                            HardeesHomeFragment.setSelectedIndex(HardeesHomeFragment.this,
                                    Integer.parseInt(pickupData.getStoreId()));
                        }
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onPositiveBtnClick() {
                if (HardeesHomeFragment.getReviewCartDialog(HardeesHomeFragment.this) != null) {
                    HardeesHomeFragment.getCartDialog(HardeesHomeFragment.this).dismiss();
                }
                switch (storeType) {
                    case FOR_STORE:
                    case FOR_CARHOP:
                    case FOR_DININ:
                    case FOR_DRIVE_THRU:
                        // Review opens the cart review through the navigator when one exists.
                        if (HardeesHomeFragment.getHomeListener(HardeesHomeFragment.this) != null) {
                            HardeesHomeFragment.getHomeListener(HardeesHomeFragment.this).reviewCart();
                        }
                        break;
                    default:
                        break;
                }
            }
        }, homeViewModel.getLocChangeReviewTittle(), homeViewModel.getLocChangeReviewMessage(),
                homeViewModel.getCartReviewOkayCTA(), homeViewModel.getCartReviewPositiveCTAHome());
        // Replace any review dialog that is still attached before showing the new one
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        // A review dialog still attached under the same tag is removed in the same transaction.
        Fragment fragment = getActivity().getSupportFragmentManager()
                .findFragmentByTag(ReviewCartDialog.class.getSimpleName());
        if (fragment != null) {
            transaction.remove(fragment);
        }
        // Added to the back stack, so back dismisses it.
        transaction.addToBackStack(null);
        reviewDialog.show(transaction, ReviewCartDialog.class.getSimpleName());
    }

    @Override
    public void onMediumSelected(Medium medium) {
        // Tracking and category handling use the banner widget; the position is tracked only for a
        // non-null medium.
        homeViewModel.onMediumClicked(medium, bannerWidget);
        homeViewModel.onCategoryClick(medium);
        if (medium != null)
            homeViewModel.trackMediumPosition(medium, medium.getSequence());
    }

    public final void showLoyaltyPopupIfMember(int points, boolean showPoints) {
        // Only after first launch, while visible, with a logged-in loyalty session.
        if (!isFirstLaunch && isVisible() && LoyaltySessionManager.getInstance().getSession() != null
                && LoyaltySessionManager.getInstance().getSession().isLoggedIn()) {
            AuthResponseModel model = authResponse;
            showLoyaltyPopup(model != null ? model.isLoyaltyMember() : false, showPoints, points);
        }
    }

    public final void onCountryLocationResolved(Location location, CountryValidationInfo geocode) {
        // Ignored without view model, activity, view, geocode or location name.
        if (homeViewModel == null || getActivity() == null || getView() == null
                || geocode == null || ProductTextUtils.isBlank(geocode.getLocationName()))
            return;
        // Same country: with no saved address, or an expired one, pickup enabled resolves an
        // address and otherwise fetches nearby stores.
        if (geocode.getCountryCode().equalsIgnoreCase(PrefManager.getInstance().getDefaultCountryCode())) {
            SavedAddress savedAddress = homeViewModel.getSavedAddress();
            if (savedAddress == null || AndroidUtils.isOlderThanHours(savedAddress.getTime(), homeViewModel.getAddressExpiryHours())) {
                if (homeViewModel.isPickupEnabled()) {
                    homeViewModel.getAddressForLocation(location).observe(this, address ->
                            onAddressResolved(location, address));
                } else {
                    fetchNearbyStores(location.getLatitude()
                            , location.getLongitude()
                            , "", 0, 0, false);
                }
            }
        } else if (AppCommonUtils.findValidationByShortName(geocode.getCountryCode()) != null
                && AndroidUtils.isOlderThanHours(homeViewModel.getSavedTimestamp(), homeViewModel.getDeliveryRadius())) {
            homeViewModel.changeCountryDoneClickedFirebaseEvent(homeViewModel.getDefaultCountry(),
                    AppCommonUtils.findValidationByShortName(PrefManager.getInstance().getDefaultCountryCode()).getCountry(),
                    "ChangeCountryDialogOnHome", "LocationAutoDetected",
                    false);
            showCountryChangeDialog(AppCommonUtils.findValidationByShortName(geocode.getCountryCode()), geocode);
        }
    }

    public final void loadImage(AppCompatImageView imageView, String path) {
        // Paths are joined to the image base URL.
        Glide.with(this).load(PrefManager.getInstance().getImageBaseUrl() + path).into(imageView);
    }

    public void loadImageIntoView(AppCompatImageView imageView, String path) {
        loadImage(imageView, path);
    }

    public final void incrementPopupCounter(boolean isPickUpEnabled, boolean blockCounter, int points) {
        // Nothing happens when the first argument is true or pickup is enabled.
        if (isPickUpEnabled || homeViewModel.isPickupEnabled())
            return;
        hasPendingOrder = false;
        int count = PrefManager.getInstance().getLoyaltyPopupShownCount();
        // The counter rises while below the maximum, or always when blockCounter is true: with a
        // maximum of 3, 2 becomes 3, while 3 stays unless blockCounter is set.
        if (blockCounter || count < loyaltyViewModel.maxPopupCounter())
            PrefManager.getInstance().saveLoyaltyPopupShownCount(count + 1);
    }

    public final void fetchCurrentLocation() {

        try {
            // Any missing view model, activity, view or owner returns early.
            if (homeViewModel == null
                    || getActivity() == null
                    || getView() == null
                    || getViewLifecycleOwner() == null
            ) return;

            if (PermissionHelper.hasPermission(requireActivity(), PermissionConstant.PermissionType.LOCATION)) {
                // getLocation hands a cached location to onLocationFetched (HomeLocationListener), or turns
                // GPS on when there is none.
                LocationUtils.Companion.getInstance(getActivity()).getLocation(this);
            }
        } catch (Exception e) {
            // Any exception is logged and swallowed.
            AppLogger.log("Error", "Location Granted Error: " + e.getMessage());
        }
    }

    public final void onLocationFetched(Location location) {
        boolean isInside = false;
        // Without a polygon for the country isInside stays false.
        if (AppCommonUtils.getGeoFenceLatLngs(AppCommonUtils.findValidationByCountry(SessionManager.getInstance().getConfig().getCountryCode().toUpperCase())) != null)
            isInside = PolylineUtils.isInsideCountry(new LatLng(location.getLatitude(), location.getLongitude()),
                    AppCommonUtils.getGeoFenceLatLngs(AppCommonUtils.findValidationByCountry(SessionManager.getInstance().getConfig().getCountryCode().toUpperCase())),
                    true);
        // Outside the polygon with the check on, nothing happens.
        if (!PrefManager.getInstance().isCountryPolygonEnabled() || isInside) {
            if (homeViewModel == null) return;
            homeViewModel.getGeocode(location.getLatitude(), location.getLongitude()).observe(this, countryAddressInfo ->
                    onCountryLocationResolved(location, countryAddressInfo));
        }
    }

    public final void observeLocationEvent() {
        // The product event drives openProductDetail, which ignores simple and configurable
        // products.
        homeViewModel.getOrderEvent(productId).observe(getViewLifecycleOwner(), this::openProductDetail);
    }

    public final void showLoyaltyPopup(boolean isLoyaltyMember, boolean showPoints, int points) {
    }

    public final void selectDeliveryTab(String serviceType) {
        // Only with a cached menu, when the tabs exist.
        if (homeViewModel.isMenuCached()) {
            boolean isSelected = false;
            for (AddressSubType addressSubType : addressSubTypes) {
                if (serviceType.equalsIgnoreCase(addressSubType.getType())) {
                    // indexOf finds the first equal subtype, which is the tab at the same
                    // position.
                    int index = addressSubTypes.indexOf(addressSubType);
                    TabLayout.Tab tab = this.tbDeliveryType.getTabAt(index);
                    if (tab != null) {
                        // A match shown on home selects its tab unless already selected, setting
                        // isLoggedIn first so the listener does not dispatch it; a hidden match
                        // clears the selection.
                        if (addressSubTypes != null && addressSubTypes.size() > 0
                                && this.addressSubTypes.get(index).isServiceTypeVisibilityOnHome()) {
                            if (!tab.isSelected()) {
                                isLoggedIn = true;
                                tbDeliveryType.setSelectedTabIndicatorColor(ResourceProvider.Companion.getInstance(App.getContext()).getColor(R.color.top_bar_location));
                                tbDeliveryType.selectTab(tab, true);
                            }
                        } else {
                            resetTabIndicator();
                        }
                    }
                    isSelected = true;
                }
            }
            // No match clears the selection.
            if (!isSelected) {
                resetTabIndicator();
            }
        }
    }

    public final void onOrderInfoResult(String orderId, Event event) {
        // Handled events are skipped.
        if (event != null && !event.isAlreadyHandled()) {
            Result result = (Result) event.getData();
            if (result != null && result.isSuccessful()) {
                OrderInfo orderInfo = (OrderInfo) result.getData();
                // A pending order with a nonzero advance time gets the future-order prompt; other
                // orders open their details.
                if (orderInfo != null && orderInfo.getAdvanceTime().longValue() != 0L && orderInfo.getStatus() != null
                        && orderInfo.getStatus() == OrderInfo.OrderStatus.PENDING) {
                    showFutureOrderPrompt(orderInfo);
                } else {
                    homeNavigator.openOrderDetails(orderId, false, false);
                }
            }
        }
    }

    public final void openServiceType(String serviceType, boolean flag) {
        // Deep-link names (fromStore, carhop, DineIn, driveThru, any case) map to service keys;
        // disabled services toast, unknown names do nothing.
        if (serviceType.equalsIgnoreCase("fromStore")) {
            if (homeViewModel.isServiceTypeEnabled("STORE")) {
                homeNavigator.openStorePickup(flag);
            } else {
                showLongToast(ProductTextUtils.unavailableMessage(getString(R.string.self_pickup)));
            }
        } else if (serviceType.equalsIgnoreCase("carhop")) {
            if (homeViewModel.isServiceTypeEnabled("CARHOP")) {
                homeNavigator.openCarhop(flag);
            } else {
                showLongToast(ProductTextUtils.unavailableMessage(getString(com.pelrolia.sdk.R.string.carhop)));
            }
        } else if (serviceType.equalsIgnoreCase("DineIn")) {
            if (homeViewModel.isServiceTypeEnabled("DINEIN")) {
                homeNavigator.openDineIn(flag);
            } else {
                showLongToast(ProductTextUtils.unavailableMessage(getString(com.pelrolia.sdk.R.string.dine_in)));
            }
        } else if (serviceType.equalsIgnoreCase("driveThru")) {
            if (homeViewModel.isServiceTypeEnabled("DRIVETHRU")) {
                homeNavigator.openDriveThru(flag);
            } else {
                showLongToast(ProductTextUtils.unavailableMessage(getString(com.pelrolia.sdk.R.string.drive_through)));
            }
        }
    }

    public void selectServiceType(String serviceType, boolean flag) {
        openServiceType(serviceType, flag);
    }

    public final void showShimmer() {
        // Does nothing while the placeholder is unbound.
        if (shimmerFrameLayoutHomeViews != null) {
            rvHome.setVisibility(View.GONE);
            shimmerFrameLayoutHomeViews.setVisibility(View.VISIBLE);
            shimmerFrameLayoutHomeViews.startShimmer();
        }
    }

    public void refreshHomeState() {
        // The promo overlay closes, a pending location failure is shown, and the toast observer is
        // set up again.
        clPromo.setVisibility(View.GONE);
        if (addressChanged) {
            handleFailureResponse(tvAdress.getText().toString(), failureResponse);
        }
        observeEventLiveData();
    }

    public void refreshScreen() {
        refreshHomeState();
    }

    public void hidePromoBanner() {
        refreshHomeState();
    }

    public void handleBack() {
        refreshHomeState();
    }

    public final void onStoreLocationChanged(boolean isAreaSelected, CountryValidationInfo countryAddressInfo) {
        // The area flag is passed as isNoLocation to the confirmation.
        showConfirmationDialog(countryAddressInfo.getLocationName(), isAreaSelected);
    }

    public final void observeCartCount() {
        // The inbox helper's count drives the notification icon.
        bottomSheetHelper.getItemCount().observe(this, this::updateNotificationIcon2);
    }

    public final void hideShimmer() {
        // Does nothing while the placeholder is unbound.
        if (shimmerFrameLayoutHomeViews != null) {
            shimmerFrameLayoutHomeViews.stopShimmer();
            shimmerFrameLayoutHomeViews.setVisibility(View.GONE);
            rvHome.setVisibility(View.VISIBLE);
        }
    }

    public void onHomeError() {
        hideShimmer();
    }

    public final void syncLoyaltyToken() {
        // Opens store details with the loyalty session token when one exists.
        if (LoyaltySessionManager.getInstance().getSession() != null
                && !ProductTextUtils.isBlank(LoyaltySessionManager.getInstance().getSession().getToken())) {
            homeNavigator.openStoreDetails(LoyaltySessionManager.getInstance().getSession().getToken());
        }
    }

    public final void onStoreFetchFailed(FailureResponse response, CountryValidationInfo countryAddressInfo) {
        handleFailureResponse(countryAddressInfo.getLocationName(), response);
    }

    public void observeServiceValidations() {
        homeViewModel.getServiceValidations().observe(getViewLifecycleOwner(), this::onLocationPermissionResult);
    }

    public final void openLocationSettings(String id) {
        // Removes the reorder shortcut from the launcher.
        AppCommonUtils.removeReorderShortcut(getActivity());
    }

    public final void handleOrderHistoryResult(Result<OrderHistoryResponse> result) {
        // Only a successful, non-empty list is considered; otherwise the active order is cleared.
        if (result.isSuccessful() && result.getData() != null && result.getData().getOrderList().size() > 0) {
            String menuConfigId = result.getData().getOrderList().get(0).getMenuConfigId();
            // The newest order counts only when its menu config id matches the current one.
            if (menuConfigId != null && menuConfigId.equals(homeViewModel.getMenuConfigId())) {
                currentOrder = result.getData().getOrderList().get(0);
                observeUserProfile();
                openLocationSettings(currentOrder.getId());
                // With reorder enabled it becomes the active order and the tracking slot is
                // cleared before the merge.
                if (PrefManager.getInstance().getEnableReorder() == 1) {
                    activeOrder = currentOrder;
                    setOrderHistory(null);
                    setCurrentOrder(activeOrder);
                }
            } else {
                // A mismatch clears the active order.
                activeOrder = null;
                setCurrentOrder(null);
                requestLocationPermission();
            }
            // The bottom bar reflects the new order state.
            rebuildBottomBar();
        } else {
            activeOrder = null;
            requestLocationPermission();
        }

    }

    public void resetLocationSelection(String locationName) {
        // When the view model reports availability for the name: location updates stop, the header
        // is reset and permission requested with code 100.
        if (homeViewModel.checkAvailability(locationName)) {
            LocationUtils.Companion.getInstance(getActivity()).stopLocationUpdates();
            tvTag.setText(null);
            tvAdress.setText(null);
            tvDeliverTo.setText(getString(R.string.select_location));
            tvAdress.setText(getString(R.string.get_accurate_pricing_and_menu_listing));
            PermissionHelper.requestPermission(getActivity(), PermissionConstant.PermissionType.LOCATION, 100, this);
        }
    }

    public void observeUserProfileUpdates() {
        homeViewModel.getUserProfileUpdatedData().observe(getViewLifecycleOwner(), this::onSectionsLoaded);
    }

    public void observeUserProfile() {
        observeUserProfileUpdates();
    }

    public final void dismissFailureDialog() {
        Dialog dialog = failureDialog;
        if (dialog != null && dialog.isShowing()) {
            failureDialog.dismiss();
        }
    }

    public final void handleOrderHistoryEvent(Event<Result<List<OrderHistoryList>>> event) {
        // Both order fields are cleared even for handled events.
        lastOrder = null;
        activeOrder = null;
        if (event == null || event.isAlreadyHandled()) return;
        // Orders present with pickup enabled show in the tracking widget.
        if (event.peekContent() != null && event.peekContent().getData() != null && event.peekContent().getData() != null
                && event.peekContent().getData().size() > 0 && homeViewModel.isPickupEnabled()) {
            setCurrentOrder(null);
            List<OrderHistoryList> orderList = event.getData().getData();
            requestLocationPermission();
            showOrderTracking(orderList);
        } else {
            // Otherwise the widget gets an empty list, tracking is cleared and, with reorder
            // enabled, a reorder fetch uses the retry counter.
            showOrderTracking(new ArrayList<>());
            event.getData();
            setOrderHistory(null);
            if (PrefManager.getInstance().getEnableReorder() == 1) {
                fetchReorder(orderHistoryRetryCount);
                orderHistoryRetryCount++;
            }
        }
    }

    public void updateStoreHeader(Store pickUpStore, boolean isChangeBasket) {

        // A changed basket checks the store's menu config before the header updates.
        if (isChangeBasket && pickUpStore != null) {
            fetchMenuConfig(pickUpStore);
        }
        // The previous tag and address are read before they are overwritten.
        String tpreviousTag = tvTag.getText().toString();
        String textPrevious = tvAdress.getText().toString();
        tvTag.setText(pickUpStore.getLocalizedName().toUpperCase());

        // Unknown subtypes keep the previous label.
        switch (pickUpStore.getAddressSubType()) {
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
        }
        tvAdress.setText(pickUpStore.getLocalizedAddress());

        // A changed basket fetches stores near the store's location.
        if (isChangeBasket)
            fetchNearbyStores(pickUpStore.getLocation().getLatitude(),
                    pickUpStore.getLocation().getLongitude(),
                    pickUpStore.getLocalizedAddress(),
                    pickUpStore.getStoreId(), pickUpStore.getAreaId(), false);
        btnChangeLocation.setText(getString(R.string.change));

        onCartEmpty();

        // DINEIN address type maps to DINEIN; otherwise STORE and DRIVETHRU map to themselves and
        // anything else to CARHOP.
        int index = findAddressTypeIndex(!pickUpStore.getAddressType().equals("DINEIN")
                ? pickUpStore.getAddressSubType().equalsIgnoreCase("STORE")
                ? "STORE"
                : pickUpStore.getAddressSubType().equalsIgnoreCase("DRIVETHRU")
                ? "DRIVETHRU"
                : "CARHOP"
                : "DINEIN");
        TabLayout.Tab tab = tbDeliveryType.getTabAt(index);
        if (tab != null) {
            if (!tab.isSelected()) {
                // Set before selection so the listener does not dispatch it.
                isLoggedIn = true;
                tbDeliveryType.selectTab(tab);
            }
        }

        llChangeButton.setBackgroundResource(R.drawable.bg_change);
        tvChangeText.setText(getString(R.string.change));
        tvChangeText.setTextColor(getResources().getColor(R.color.white));
        ivBlackWhiteArrow.setImageResource(R.drawable.ic_icon_down_arrow_white);
        updateTagAndAddress(tpreviousTag, textPrevious);
        // Loyalty data reloads after every header update.
        loadLoyaltyData(0, false);
    }
    public TabLayout.OnTabSelectedListener deliveryTypeTab;

    public final void onDeliveryTypeSelected(int position, boolean showRewardOffers) {
        // Enabled subtypes at a valid position route to their screen; a negative position or
        // disabled subtype takes the else branch.
        if (addressSubTypes != null && addressSubTypes.size() > 0 && position >= 0 && addressSubTypes.get(position).isEnable()) {
            switch (addressSubTypes.get(position).getType()) {
                case "DELIVERY":

                    // DELIVERY with the QR flag routes by pickup order type; without it the
                    // delivery address screen opens.
                    if (showRewardOffers) {
                        navigateByOrderType(true);
                    } else {

                        homeNavigator.openDeliveryAddress();
                    }

                    break;

                case "STORE":
                    homeNavigator.openStore(showRewardOffers);
                    break;
                case "DRIVETHRU":
                    homeNavigator.openDriveThru(showRewardOffers);
                    break;
                case "DINEIN":
                    homeNavigator.openDineIn(showRewardOffers);
                    break;
                case "CARHOP":
                    homeNavigator.openCarhop(showRewardOffers);
                    break;
            }
            // The QR flag records a validating-QR address event after routing.
            if (showRewardOffers)
                homeViewModel.saveOrderAddress("OnHome",
                        "Click",
                        null,
                        "Validating QR");
        } else {
            // A disabled or missing subtype routes by order type only with the flag.
            if (showRewardOffers)
                navigateByOrderType(showRewardOffers);
        }
    }

    public void updateTab(int position, boolean showRewardOffers) {
        onDeliveryTypeSelected(position, showRewardOffers);
    }

    public final void setupTabListener() {
        deliveryTypeTab = new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Any selection clears the map-selected store and re-enables the country error
                // dialogs.
                getBannerHelper(HardeesHomeFragment.this).saveMapSelectedStore(null);
                getBannerHelper(HardeesHomeFragment.this).showCountryErrorDialog(true);
                getBannerHelper(HardeesHomeFragment.this).showServiceCountryErrorDialog(true);

                View tabView = tab.getCustomView();
                if (tabView != null) {
                    // Only enabled subtypes restyle.
                    if (getDeliveryTypes(HardeesHomeFragment.this) != null
                            && getDeliveryTypes(HardeesHomeFragment.this).size() > 0
                            && ((AddressSubType) getDeliveryTypes(HardeesHomeFragment.this).get(tab.getPosition())).isEnable()) {
                        final AppCompatTextView textView = tabView.findViewById(R.id.tv_tab_text);
                        AppCompatImageView ivTabIcon = tabView.findViewById(R.id.iv_tab_image);
                        ivTabIcon.setBackground(ResourceCompat.getDrawable(tbDeliveryType.getContext(), R.drawable.tab_selected_stroke));
                        textView.setTextColor(ResourceProvider.INSTANCE.forContext(App.getContext()).getColor(R.color.black));
                        textView.setCompoundDrawablePadding(0);
                        if (!ProductTextUtils.isBlank(((AddressSubType) getDeliveryTypes(HardeesHomeFragment.this).get(tab.getPosition())).getImage())) {
                            loadImageIntoView(HardeesHomeFragment.this, ivTabIcon,
                                    ((AddressSubType) getDeliveryTypes(HardeesHomeFragment.this).get(tab.getPosition())).getImage());
                        }

                        // A selection made in code (flag set) is consumed silently; a user
                        // selection dispatches only if more than 1000 ms passed since the last.
                        if (isLoggedInFlag(HardeesHomeFragment.this)) {
                            setLoggedInFlag(HardeesHomeFragment.this, false);
                        } else {
                            if (System.currentTimeMillis() - getLastUpdateTime(HardeesHomeFragment.this) > 1000) {
                                dispatchDeliveryType(HardeesHomeFragment.this, tab.getPosition(), false);
                                setLastUpdateTime(HardeesHomeFragment.this, System.currentTimeMillis());
                            }
                        }
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View tabView = tab.getCustomView();
                if (tabView != null) {
                    AppCompatTextView textView = tabView.findViewById(R.id.tv_tab_text);
                    AppCompatImageView ivTabIcon = tabView.findViewById(R.id.iv_tab_image);
                    // Unselected tabs get the rounded icon shape and unselected text color.
                    ivTabIcon.setBackground(ResourceCompat.getDrawable(tbDeliveryType.getContext(), R.drawable.shape_tab_icon_rounded));
                    textView.setTextColor(ResourceProvider.INSTANCE.forContext(App.getContext()).getColor(R.color.colorTabTextUnselected));
                    textView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);

                    if (!ProductTextUtils.isBlank(((AddressSubType) getDeliveryTypes(HardeesHomeFragment.this).get(tab.getPosition())).getImage())) {
                        loadImageIntoView(HardeesHomeFragment.this, ivTabIcon,
                                ((AddressSubType) getDeliveryTypes(HardeesHomeFragment.this).get(tab.getPosition())).getImage());
                    }

                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // Reselecting dispatches again after the same 1000 ms wait.
                if (System.currentTimeMillis() - getLastUpdateTime(HardeesHomeFragment.this) > 1000) {
                    getBannerHelper(HardeesHomeFragment.this).saveMapSelectedStore(null);
                    getBannerHelper(HardeesHomeFragment.this).showCountryErrorDialog(true);
                    getBannerHelper(HardeesHomeFragment.this).showServiceCountryErrorDialog(true);

                    dispatchDeliveryType(HardeesHomeFragment.this, tab.getPosition(), false);
                    setLastUpdateTime(HardeesHomeFragment.this, System.currentTimeMillis());
                }
            }
        };
        // Kept so setupDeliveryTabs can remove it.
        deliveryTabListener = deliveryTypeTab;
        tbDeliveryType.addOnTabSelectedListener(deliveryTypeTab);
    }

    @Override
    public void onCtaLinkTapped(CtaAction action) {
        homeViewModel.handleInfoAction(action);
    }

    public final void dismissFutureOrderPrompt() {
        // Dismissed and cleared only while visible or added.
        if (futureOrderPrompt != null && (futureOrderPrompt.isVisible() || futureOrderPrompt.isAdded())) {
            futureOrderPrompt.dismiss();
            futureOrderPrompt = null;
        }
    }

    public final void resetTabIndicator() {
        // selectTab(null) clears the selection and the indicator turns white.
        tbDeliveryType.setSelectedTabIndicatorColor(ResourceProvider.INSTANCE.forContext(App.getContext()).getColor(R.color.white));
        tbDeliveryType.selectTab(null, true);
    }

    public final void dismissOrderPrepareConfirmation() {
        // Dismissed and cleared only while visible or added.
        if (orderConfirmationSheet != null && (orderConfirmationSheet.isVisible() || orderConfirmationSheet.isAdded())) {
            orderConfirmationSheet.dismiss();
            orderConfirmationSheet = null;
        }
    }

    public final void handleOrderHistory(Result<OrderHistoryResponse> result) {
        // Failures, no data and empty lists return without rebuilding the bar.
        if (result == null || !result.isSuccessful()) return;
        if (result.getData() == null) return;

        List<OrderHistoryList> orders = result.getData().getOrderList();
        if (orders == null || orders.isEmpty()) return;

        // The first DELIVERED order in list order wins: [PENDING, DELIVERED #2, DELIVERED #1]
        // gives #2.
        List<OrderHistoryList> delivered = orders.stream()
                .filter(HardeesHomeFragment::isDelivered)
                .collect(Collectors.toList());

        lastOrder = delivered.isEmpty() ? null : delivered.get(0);

        rebuildBottomBar();
    }

    public void onReorderHistoryLoaded(Result<OrderHistoryResponse> result) {
        handleOrderHistory(result);
    }

    public final void showCountryChangeDialog(CountrySpecificValidation countrySpecificValidation, CountryValidationInfo countryValidationInfo) {
        // Only while this screen is in the container.
        Fragment fragment = getActivity().getSupportFragmentManager().findFragmentById(R.id.fl_full_menu_container);
        if (!(fragment instanceof HardeesHomeFragment))
            return;

        // Needs master config; the chosen country goes to confirmCountryChange.
        if (SessionManager.getInstance().getAppConfig().getCountryData().getMasterConfig() != null) {
            CartDialogs.showNonServiceableCountryDialog(
                    getActivity(),
                    getString(R.string.change_country),
                    getString(R.string.you_seem_to_be_away_from),
                    SessionManager.getInstance().getAppConfig().getCountryData().getMasterConfig().getContrySpecificValidation(),
                    hasCartItems,
                    countryValidationInfo.getCurrentCountry(),
                    countrySpecificValidation,
                    this::confirmCountryChange);
        }
    }

    public void onLocationReceived(int errorStatus, Location location) {
        // Order history and the select prompt run first, even without permission or location.
        observeOrderHistory();
        showSelectLocationPrompt();

        if (!PermissionHelper.isPermissionGranted(getActivity(), PermissionConstant.PermissionType.LOCATION)) return;
        if (location == null) return;

        boolean isInCountry = PolylineUtils.isInsideCountry(
                new LatLng(location.getLatitude(), location.getLongitude()),
                AppCommonUtils.getGeoFenceLatLngs(
                        AppCommonUtils.findValidationByCountry(
                                SessionManager.getInstance().getUserSession().getCountryCode().toUpperCase()
                        )
                ),
                true
        );

        // Handle geo fence mode
        if (PrefManager.getInstance().isCountryPolygonEnabled() && !isInCountry) {
            homeViewModel.saveCurrentLocation(location);
            return;
        }

        // Update UI and fetch address
        if (errorStatus > 0) {
            showLocationUi(location);
            homeViewModel.applyAddress(true, false);

            homeViewModel.getAddressForLocation(location)
                .observe(this, address -> showResolvedAddress(address));
        }
    }

    public void onLocationResult(int requestCode, Location location) {
        onLocationReceived(requestCode, location);
    }

    public final void dismissDialogs() {
        // Each dialog is dismissed only if present; the error dialog even when not showing.
        if (activeDialog != null && activeDialog.isShowing()) {
            activeDialog.dismiss();
            activeDialog = null;
        }

        if (bottomSheetDialog != null && bottomSheetDialog.isShowing()) {
            bottomSheetDialog.dismiss();
            bottomSheetDialog = null;
        }

        if (errorDialog != null) {
            errorDialog.dismiss();
            errorDialog = null;
        }
    }

    @Override
    public void onRefresh() {
        // A member with verified flag 1: a blank ordering mode shows the add-number prompt,
        // otherwise rewards open and the entry is logged.
        if (authResponse != null && authResponse.isLoyaltyMember() && PrefManager.getInstance().getPhnVerified2() == 1) {
            if (ProductTextUtils.isBlank(homeViewModel.getOrderingMode()) || PrefManager.getInstance().getPhnVerified2() != 1) {
                showVerificationPrompt(
                    getString(R.string.add_local_number_),
                    getString(R.string.please_add_your_local_number_to_access_kfc_rewards),
                    getString(R.string.add_number)
                );
            } else {
                homeNavigator.openLocationSearch(
                    authResponse != null && authResponse.isStoreEnabled(),
                    homeViewModel.getCachedVersion()
                );
                // The event label is "RedeemNow" only when points exceed the threshold. With a
                // threshold of 500, 800 points gives "RedeemNow", while 300 or 500 points gives
                // "ViewRewards".
                loyaltyViewModel.fireKFcEntryPointClicked(
                    "AppHomePage",
                    loyaltyViewModel.redemptionThreshold() < loyaltyViewModel.getPelroliaRewardsPoints()
                        ? "RedeemNow" : "ViewRewards",
                    loyaltyViewModel.getPelroliaRewardsPoints()
                );
            }

        } else {
            // Others: pickup enabled with a blank mode prompts add or verify by phone state; a set
            // mode opens the notice; pickup disabled forces a refresh.
            if (homeViewModel.isPickupEnabled()) {
                if (ProductTextUtils.isBlank(homeViewModel.getOrderingMode())) {
                    if (PrefManager.getInstance().getPhone().isEmpty() || PrefManager.getInstance().getPhnVerified2() == 1) {
                        showVerificationPrompt(
                                getString(R.string.add_local_number_),
                                getString(R.string.please_add_your_local_number_to_access_kfc_rewards),
                                getString(R.string.add_number)
                        );
                    } else {
                        showVerificationPrompt(
                                getString(R.string.non_verified_phone),
                                getString(R.string.please_verify_your_phone_number_to_enrol),
                                getString(R.string.verify_phone)
                        );
                    }


                } else {
                    homeNavigator.openNotice("ClickedOnHomeWidget");
                }
            } else {
                homeViewModel.setForceRefresh(true);
                homeViewModel.applyAddress(true, false);
            }
            loyaltyViewModel.fireKFcEntryPointClicked(
                "AppHomePage",
                "UnlockRewards",
                loyaltyViewModel.getPelroliaRewardsPoints()
            );
        }
        // The token sync runs after either branch.
        syncLoyaltyToken();
    }

    public final void dismissRescheduleSheet() {
        // Dismissed and cleared only while visible or added.
        if (rescheduleSheet != null && (rescheduleSheet.isVisible() || rescheduleSheet.isAdded())) {
            rescheduleSheet.dismiss();
            rescheduleSheet = null;
        }
    }

    public final void handleReorderResult(int orderType, ReorderResponse response, Integer reorderStatus) {
        hideProgressDialog();
        // A null status only hides progress.
        if (reorderStatus == null) return;
        // Status 1 or order type 3 opens success; status 2 applies the reorder and confirms with
        // the total; others do nothing.
        if (reorderStatus == 1 || orderType == 3) {
            homeNavigator.openReorderSuccess(orderType);
        } else if (reorderStatus == 2) {
            homeViewModel.applyReorder(response);
            homeNavigator.showReorderConfirmation(orderType, AppCommonUtils.getTotalAmount(response.getAmounts()), "");
        }
    }

    public final void showLocationUi(Location location) {
        btnChangeLocation.setText(getString(R.string.change));
        llChangeButton.setBackgroundResource(R.drawable.bg_change);
        tvChangeText.setText(getString(R.string.change));
        tvChangeText.setTextColor(getResources().getColor(R.color.white));
        ivBlackWhiteArrow.setImageResource(R.drawable.ic_icon_down_arrow_white);
        tvDeliverTo.setText(getString(R.string.deliver_to));
        tvTag.setText(null);

        // The country is checked for the coordinates, not as pickup.
        fetchCountryForCoordinates(location.getLatitude(), location.getLongitude(), null, false);
        loadLoyaltyData(0, false);
    }

    public final void handleReorderEvent(int orderType, Event<Result<ReorderResponse>> event) {
        // Skipped without activity or for handled events.
        if (getActivity() == null || event == null || event.isAlreadyHandled()) return;

        hideProgressDialog();

        Result<ReorderResponse> result = event.getData();
        if (result != null && result.isSuccessful() && result.getData() != null) {
            ReorderResponse data = result.getData();
            // Progress shows again while the reorder cart is prepared.
            showProgressDialog();
            homeViewModel.prepareReorderCart(data)
                .observe(getViewLifecycleOwner(), status -> handleReorderResult(orderType, data, status));
        } else {
            // A failure message, if any, is toasted.
            if (result != null && result.getFailureResponse() != null && !ProductTextUtils.isBlank(result.getFailureResponse().getMessage())) {
                showShortToast(result.getFailureResponse().getMessage());
            }
        }
    }

    public final void updateAddress(Address addressToUse, boolean fromLocation, boolean fabAddress) {
        // Without a view nothing changes.
        if (getView() == null) return;

        // A tagless address shows the select prompt.
        if (addressToUse != null && addressToUse.getTag() != null) {
            String oldAddress = tvAdress.getText().toString();

            tvTag.setText(localizeAddressType(addressToUse.getTag()).toUpperCase());
            tvDeliverTo.setText(getString(R.string.deliver_to).toUpperCase());

            // A compound name gets the full format; no building the short format; otherwise the
            // building format.
            if (!ProductTextUtils.isBlank(addressToUse.getCompoundName())) {
                tvAdress.setText(AddressFormatter.formatAddress(addressToUse));
            } else if (ProductTextUtils.isBlank(addressToUse.getBuildingName())) {
                tvAdress.setText(AddressFormatter.formatShortAddress(addressToUse));
            } else {
                tvAdress.setText(AddressFormatter.formatBuildingAddress(addressToUse));
            }

            // A location-based address fetches nearby stores with text built from flat, building
            // and description.
            if (fromLocation) {
                String addressFormat = ResourceProvider.INSTANCE.forContext(App.getContext()).getString(R.string.address_format);
                String fabAddressText = String.format(addressFormat,
                    addressToUse.getFlatNumber(),
                    addressToUse.getBuildingName(),
                    addressToUse.getDescription()
                );
                fetchNearbyStores(addressToUse.getLatitude(), addressToUse.getLongitude(), fabAddressText, 0, 0, false);
            }

            btnChangeLocation.setText(getString(R.string.change));
            llChangeButton.setBackgroundResource(R.drawable.bg_change);
            tvChangeText.setText(getString(R.string.change));
            tvChangeText.setTextColor(getResources().getColor(R.color.white));
            ivBlackWhiteArrow.setImageResource(R.drawable.ic_icon_down_arrow_white);

            boolean isAddressChanged = !ProductTextUtils.isBlank(oldAddress)
                && !ProductTextUtils.isBlank(tvAdress.getText().toString())
                && !oldAddress.equalsIgnoreCase(tvAdress.getText().toString());
        } else {
            showSelectLocationPrompt();
        }
        // Loyalty data reloads in every case.
        loadLoyaltyData(0, false);
    }

    @OnClick
    public void onViewClicked() {
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Each server time result notifies the banner.
        homeViewModel.getServerTimeResult().observe(getViewLifecycleOwner(), this::refreshMenu);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Location is requested again when request 9001 returns OK.
        if (requestCode == 9001 && resultCode == Activity.RESULT_OK) {
            LocationUtils.Companion.getInstance(getActivity()).getLocation(this);
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        // A host without HomeNavigator fails fast here.
        if (context instanceof HomeFragment.HomeNavigator) {
            homeNavigator = (HomeFragment.HomeNavigator) context;
        } else {
            throw new IllegalStateException(context.getResources().getString(com.pelrolia.sdk.R.string.host_must_implement_iloginhost));
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each key is read only if present, so missing keys keep defaults; "data" is read only
        // with reorder data.
        if (getArguments() != null) {
            if (getArguments().containsKey("rewardId")) {
                pendingRequestCode = getArguments().getInt("rewardId");
            }

            if ((getArguments() != null && getArguments().containsKey("linkType"))) {
                linkType = getArguments().getInt("linkType");
            }
            if ((getArguments() != null && getArguments().containsKey("category_id"))) {
                categoryId = getArguments().getInt("category_id");
            }
            if ((getArguments() != null && getArguments().containsKey("product_id"))) {
                productId = getArguments().getInt("product_id");
            }
            if ((getArguments() != null && getArguments().containsKey(AppConstants.REORDER_DATA_KEY))) {
                argumentString = getArguments().getString(AppConstants.REORDER_DATA_KEY);
                if (getArguments().containsKey("data")) {
                    dataFlag = getArguments().getBoolean("data");
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dropping these makes refreshHomeWidgets do nothing after destroy.
        mainHandler = null;
        adapterHolder = null;
        bottomSheetHelper = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The slider stops and dialogs close with the view.
        stopSliderTimer();
        dismissDialogs();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Results go to PermissionHelper, which calls back this fragment.
        PermissionHelper.onPermissionResult(getActivity(), requestCode, permissions, grantResults, this);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Menu progress hides if loaded, then the general progress.
        hideMenuProgressIfLoaded();
        hideProgressDialog();
        // Server time is fetched only when the clock has no session time.
        if (ServerClock.getInstance().getSessionTime() <= 0) {
            homeViewModel.fetchServerTime();
        }
    }
    public BottomSheetOrderPrepareConfirmation orderPrepareSheet;
    public Boolean loyaltyEnabled;
    public boolean isDeliverySelected;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter must exist before setupHomeList attaches it.
        homeAdapter = new HardeesHomeAdapter(getDisplayMetrics().widthPixels, this, new HomeWidgetsDiffCallback(), getActivity());

        showShimmer();
        setupViews();
        // Creates homeViewModel, which the calls below use.
        setupViewModelAndObservers();
        setupHomeList();
        // Home data loads after the observers are registered.
        homeViewModel.loadHomeData(true, true);
        observePromoBanner();
        observeServiceValidations();
        observeOrderHistory();
        // Link routing runs without resetting the order type.
        navigateByLinkType(false);
        unusedHook();
        setupDeliveryTabs();

        SystemClock.uptimeMillis();
        lottieStar.setAnimation("STAR.json");
        lottieStar.loop(true);
        lottieStar.playAnimation();

        fetchCurrentLocation();
        setupBottomBar();

        // Creates bottomSheetHelper, which observeCartCount needs next.
        initViewModels();
        setupLoyaltyWidget();
        observeCartCount();
        refreshOrderTracking();
        setupAppBarListener();
    }

    /**
     * resetMenuState runs for every view listed here before the switch, including any id that
     * no case below handles; a view handled in the switch must also be listed here or its clicks
     * never reach this method.
     */
    @OnClick({2131362856, 2131362850, 2131363090, 2131362474, 2131361972, 2131362887, 2131362190, 2131363904,
            2131362815, 2131362008, 2131361970, 2131363452, 2131363451, 2131362195, 2131362904})
    public void onViewsClicked(View v) {
        // Read before handleCommonClick, which closes the menu, so the menu button can toggle it.
        boolean menuWasOpen = isMenuOpen();
        handleCommonClick();
        // Each case runs after the common reset.
        switch (v.getId()) {

            // Retry shows the shimmer and refreshes cart state before resyncing the menu with the
            // stored menu and temp menu ids.
            case R.id.btn_retry: {
                showShimmer();
                refreshCartState();
                homeViewModel.syncMenuHome(false, PrefManager.getInstance().getMenuId(), PrefManager.getInstance().getMenuTempId());
            }
            break;
            case R.id.ll_price_floating:
            case R.id.fb_cart: {
                // The cart count text is saved before the cart opens.
                homeViewModel.saveUserId(tvCartCount.getText().toString());
                homeNavigator.openCart();
            }
            break;
            case R.id.iv_menu:
                homeViewModel.fireScreenEvent("Side Menu");
                // The state read before the reset decides whether to open or close.
                if (menuWasOpen)
                    collapseMenu();
                else
                    openMenu();
                break;
            case R.id.btn_change_location:
            case R.id.rl_select_location: {
                // Delivery is cleared and the country change cancelled.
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
                // The cancelable flag is hasCartItems; the choice goes to confirmCountryChange.
                CartDialogs.showChangeCountryDialog(getActivity(), getString(R.string.welcome_to_hardees), getString(R.string.now_you_can_order_in_the_following_countries_using_this_app_please_select_the_country_where_you_want_to_place_the_order), getString(R.string.done), SessionManager.getInstance().getDataRepository().getAppConfig().getConfig().getContrySpecificValidation(), hasCartItems, false, false, true, false,
                        validation -> confirmCountryChange(validation));
                break;
        }
    }

    public void handleCommonClick() {
        resetMenuState();
    }

    @Override
    public void onCtaListTapped(List<CtaAction> actions) {
        // Each action opens its category in order.
        if (actions != null && actions.size() > 0) {
            for (CtaAction item : actions) {
                openGreatOffersCategory(new ActionTaskData(item.getType(), item.getId()),"");
                } }}


    public final void showCartDropDialog() {
        // Only for a non-empty cart; the single button clears it.
        if (cartItems != null && cartItems.size() > 0) {
            CartDialogs.showMinimumAmountDialog(getActivity(), homeViewModel.getCartDropTittleReturn(), homeViewModel.getCartDropMessageReturn(), homeViewModel.getCartDropOkayButtonTxtReturn(), "", false, new CartDialogs.ConfirmListener() {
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
        // Only REDIRECTION attributes open their action.
        if (att != null && att.getType() != null && att.getType().equals("REDIRECTION")) {
            homeNavigator.openAttributeAction(att.getAction());
        }
    }

    public final void openOrderType(boolean navigateToDelivery) {
        navigateByOrderType(navigateToDelivery);
    }

    public final void onLocationChanged(com.torlevex.api.model.geocoder.Location location) {
        // A null location is ignored.
        if (location == null)
            return;


        // No polygon for the selected country: ignored.
        if (AppCommonUtils.getGeoFenceLatLngs(AppCommonUtils.findValidationByCountry(SessionManager.getInstance().getUserPreferences().getSelectedCountry().toUpperCase())) == null) {
            return;
        }
        boolean isInside = PolylineUtils.isInsideCountry(new LatLng(location.getLat(), location.getLng()), AppCommonUtils.getGeoFenceLatLngs(AppCommonUtils.findValidationByCountry(SessionManager.getInstance().getUserPreferences().getSelectedCountry().toUpperCase())), true);
        // Inside or check off: the header is reset for delivery and stores fetched.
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
            // Outside: an unknown country shows the select prompt, otherwise the country is
            // validated as pickup.
            if (PrefManager.getInstance().isGeoFenceEnabled() && AppCommonUtils.findValidationByLocation(new LatLng(location.getLat(), location.getLng()))==null){
                showSelectLocationPrompt();
            }else {
                fetchCountryForCoordinates(location.getLat(), location.getLng(), AppCommonUtils.findValidationByLocation(new LatLng(location.getLat(), location.getLng())), true);
            }
        }
    }


    public final void showCartReviewDialog() {
        // Only for a non-empty cart.
        if (cartItems != null && cartItems.size() > 0) {
            CartDialogs.showMinimumAmountDialogWithButtons(getActivity(), new CartDialogs.ConfirmListener() {
                @Override
                public void onNegativeBtnClick() {
                }

                @Override
                public void onPositiveBtnClick() {
                    // Cart or checkout on top resets the order first, then the cart opens.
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
        // Handled or null events do nothing.
        if (event == null || event.isAlreadyHandled())
            return;
        MenuItem2 item = (MenuItem2) event.getData();
        if (item == null)
            return;


        // Simple and configurable products are not opened from here
        if (item.getProduct().getTypeId().equalsIgnoreCase("simple") || item.getProduct().getTypeId().equalsIgnoreCase("configurable")) {
            return;
        }
        homeNavigator.openProductPage(item,"");
    }




    public void showSelectLocationPrompt() {
        // The header asks the user to select a location.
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
        // Needs the pager and a banner with media.
        if (vpBackground != null && bannerWidget != null && bannerWidget.getJsonData().getMedia().size()>0) {
            // An expanded bar (y 0) uses the banner medium; otherwise white.
            if (appbar.getY() == 0) {
                applyMediumTheme(bannerWidget.getJsonData().getMedia().get(vpBackground.getCurrentItem()));
            } else {
                ((ActivityLanguageHost) getActivity()).setStatusBarColor(getResources().getColor(R.color.white, null), false);
            }
        }
    }







    public void observeEventFor(String eventId) {
        // The order info result goes to onOrderInfoResult.
        homeViewModel.getOrderInfoResult(eventId).observe(this, event -> onOrderInfoResult(eventId, event));
    }














    /** A deep link's menu tab that is not a decimal integer opens no tab. */
    private void openMenuTab(String menuTab) {
        try {
            openMenuTab(Integer.parseInt(menuTab));
        } catch (NumberFormatException ignored) {
        }
    }

    public final void openMenuTab(int category) {
        homeNavigator.selectCategoryItem(category);
    }






    public final void updateCartCount(int count) {
        // The top badge always shows the number.
        tvCartCount.setText(String.valueOf(count));
        View cartTab = llBottomBar.findViewWithTag("cart");
        // The bottom bar's cart badge shows only for a positive count.
        if (cartTab != null) {
            AppCompatTextView textView = cartTab.findViewById(R.id.tvCartCount);
            textView.setText(String.valueOf(count));
            if (count > 0) {
                textView.setVisibility(View.VISIBLE);
            } else {
                textView.setVisibility(View.GONE);
            }
        }
        // The floating price bar shows only with items while the bottom bar is gone: count 2 with
        // the bar gone shows it, with the bar visible hides it.
        if (count > 0 && llBottomBar.getVisibility() == View.GONE) {
            llPriceFloating.setVisibility(View.VISIBLE);
            tvItem.setVisibility(View.VISIBLE);
        } else {
            llPriceFloating.setVisibility(View.GONE);
            tvItem.setVisibility(View.GONE);
        }
    }

    public void updateCartBadge(int count) {
        updateCartCount(count);
    }

    public void updateCartView(int count) {
        updateCartCount(count);
    }

    public void onCartEmpty() {
    }

    public final void updateNotificationIcon2(Integer unreadCount) {
        // Only while the icon is visible: count <= 0 loads the read icon, otherwise unread.
        if (unreadCount != null) {
            int count = unreadCount;
            if (ivNotiHome != null && ivNotiHome.getVisibility() == View.VISIBLE) {
                if (count <= 0)
                    loadIcon(ivNotiHome, homeViewModel.getReadNotificationIconURL(), R.drawable.ic_nc_home_read);
                else
                    loadIcon(ivNotiHome, homeViewModel.getUnreadNotificationIconURL(), R.drawable.ic_nc_home_unread);

                updateNotificationIcon(unreadCount);
            }
        }
    }

    public final void onNotificationClicked() {
        // The event service is set to Firebase before routing.
        EcommerceTracker.instance.trackNotificationCentre("home");
        EventTracker serviceHolder = EventTracker.getInstance();
        if (serviceHolder != null) {
            serviceHolder.setEventService(EventServiceType.FIREBASE);
        }
        // With loyalty on but the menu not ready, the notification centre opens and the inbox
        // does not; without loyalty the profile opens.
        if (homeViewModel.hasLoyaltyEnabled()) {
            if (!homeViewModel.isMenuReady()) {
                homeNavigator.openCategoryUrl(HardeesHomeFragment.class.getSimpleName());
                return;
            }
            ((HardeesHomeActivity) getActivity()).openInbox();
        } else
            homeNavigator.openProfile();
    }

    public void onStoreSelected(Store store) {
        // Failures here, including no checkout screen, are logged and ignored.
        if (store != null && store.getAddressSubType() != null) {
            try {
                ((HardeesCheckOutFragment) getActivity().getSupportFragmentManager().findFragmentByTag(HardeesCheckOutFragment.class.getSimpleName())).updateAddressDetails(homePresenter.getPickupAddress());
            } catch (Exception e) {
                AppLogger.log("TAG", "Error: " + e.getMessage());
            }
        }
    }

    public void updateCurrentStore(Store store) {
        onStoreSelected(store);
    }

    public void setupViewModelAndObservers() {
        // homeViewModel and bannerHelper are activity-scoped; homePresenter is fragment-scoped;
        // loyalty view models are built directly.
        AccountViewModelFactory factory = new AccountViewModelFactory(new HomeViewModel2(SessionManager.getInstance()));
        homeViewModel = new ViewModelProvider(getActivity(), factory).get(HomeViewModel.class);
        homeViewModel.fireScreenEvent("Home");
        homeViewModel.captureCurrentScreen(getActivity(), HomeFragment.class.getSimpleName());
        bannerHelper = new ViewModelProvider(getActivity(), ViewModelFactoryProvider.getInstance().getAddressViewModelFactory()).get(AddressSelectionViewModel.class);

        loyaltyViewModel = new LoyaltyOnBoardingViewModel(new AuthUseCase(new LoyaltyOnBoardingRepositoryImpl(ApiManager.Instance.INSTANCE.getApiManagerInstance().getPelroliaService())));
        loyaltyConfigViewModel = new PelroliaConfigViewModel(new ConfigUseCase(new LoyaltyConfigRepositoryImpl(ApiManager.Instance.INSTANCE.getApiManagerInstance().getPelroliaService())));
        loyaltyMemberViewModel = new LoyaltyMemberViewModel(new LoyaltyMemberProfileUseCase(new LoyaltyMemberRepositoryImpl(ApiManager.Instance.INSTANCE.getApiManagerInstance().getPelroliaService())));

        CheckoutViewModelFactory factoryCheckout = new CheckoutViewModelFactory(new MenuRepository(SessionManager.getInstance()));
        homePresenter = new ViewModelProvider(this, factoryCheckout).get(MenuViewModel.class);

        // A pending URL resets the location selection.
        homeViewModel.getPendingUrl().observe(getViewLifecycleOwner(), this::resetLocationSelection);
        homeViewModel.broadcastMenu("Home");
        lottieViewModel = new LottieViewModel(new LottieUseCase(new LottieRepositoryImpl(ApiManager.Instance.INSTANCE.getApiManagerInstance().getPelroliaService())));


        homeViewModel.getRefreshEvent().observe(getViewLifecycleOwner(), event -> observeTouchEvent(event));
        // Consent is observed with the fragment as owner, not the view lifecycle.
        homeViewModel.getConsentEvent().observe(this, event -> observeToggle(event));
        homeViewModel.getHomeEventLive().observe(getViewLifecycleOwner(), event -> observeCartEvent(event));
        homeViewModel.getMessageEvent().observe(getViewLifecycleOwner(), event -> observeCountryEvent(event));
        homeViewModel.saveHomeLocation();
        homePresenter.getPriceEvents().observe(getViewLifecycleOwner(), event -> observePriceEvent(event));
        homePresenter.getItemEvents().observe(getViewLifecycleOwner(), event -> observeItemEvent(event));
        homePresenter.getOrderTypeEvents().observe(getViewLifecycleOwner(), orderType -> observeOrderType(orderType));
        homeViewModel.getActionEvent().observe(getViewLifecycleOwner(), event -> handleActionTask(event.getData()));
        homeViewModel.getAddressLive().observe(getViewLifecycleOwner(), address -> updateDeliveryAddress(address));
        homeViewModel.getStoreLive().observe(getViewLifecycleOwner(), store -> updateCurrentStore(store));
        homeViewModel.getConfirmedAddress().observe(getViewLifecycleOwner(), address -> updatePickupAddress(address));
        homeViewModel.getFailureResponseLiveData().observe(getViewLifecycleOwner(), event -> observeHomeFailure(event));
        homePresenter.getFailureResponseLiveData().observe(getViewLifecycleOwner(), event -> observeMenuFailure(event));
        homeViewModel.getLocationLive().observe(getViewLifecycleOwner(), event -> onLocationChanged(event));
        // Profiles drive consent and side menu.
        homeViewModel.loadProfiles().observe(getViewLifecycleOwner(), event -> onUserModelsLoaded(event));
        bannerHelper.getIntentLiveData().observe(getViewLifecycleOwner(), event -> handleDeepLinkEvent(event));
        observeUserProfileUpdates();
        // The cart table feeds cartItems.
        SessionManager.getInstance().getDataRepository().getCartItems().observe(getViewLifecycleOwner(), event -> setCartItems(event));
    }

    public final void trackRedeemNowViewed() {
        // Only with a loyalty view model.
        if (loyaltyViewModel != null) {
            if (SessionManager.getInstance().getUserPreferences().getEmail() != null && SessionManager.getInstance().getUserPreferences().getPhone() != null) {
                LoyaltyTreasureDataManager.INSTANCE.setLoyaltyMailId(SessionManager.getInstance().getUserPreferences().getEmail());
                LoyaltyTreasureDataManager.INSTANCE.setLoyaltyPhone(SessionManager.getInstance().getUserPreferences().getPhone());
            }
            // Threshold strictly below points gives RedeemNow: 500 against 501 points.
            if (loyaltyViewModel.redemptionThreshold() < loyaltyViewModel.getPelroliaRewardsPoints()) {
                loyaltyViewModel.fireKFcEntryPointViewed("AppHomePage", "RedeemNow", loyaltyViewModel.getPelroliaRewardsPoints());
                loyaltyViewModel.fireLoyaltyWidgetShown("Redeem Now");
            } else {
                loyaltyViewModel.fireKFcEntryPointViewed("AppHomePage", "ViewRewards", loyaltyViewModel.getPelroliaRewardsPoints());
                loyaltyViewModel.fireLoyaltyWidgetShown("View Rewards");
            }
        }
    }

    public void trackLoyaltyWidget() {
        trackRedeemNowViewed();
    }






    public final void refreshMenu(Boolean isEnabled) {
        // Notifies the banner when the adapter exists.
        if (homeAdapter != null) {
            homeAdapter.notifyBannerChanged();
        }
    }

    public void refreshBanners() {
        refreshMenu(true);
    }

    public final void navigateByOrderType(boolean navigateToDelivery) {
        String pickupOrderType = homeViewModel.getPickupScreenType();
        // Unknown types do nothing.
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

    public void setRefreshPending(boolean isDeliverySelected) {
        this.isDeliverySelected = isDeliverySelected;
    }
    public HomeEventHandler homeEventHandler;
    public List<MenuItem2> filteredCategories;
    public List<MenuItem2> filteredCategoryItems;

    public void onRedeemNowClicked() {
        loyaltyViewModel.fireKFcEntryPointClicked("SideMenu", "RedeemNow", loyaltyViewModel.getPelroliaRewardsPoints());
    }

    public final void handleAddressForLocation(Location location, Address address) {
        // An address updates the header; otherwise nearby stores refresh.
        if (address != null) {
            updateAddress(address, true, true);
        } else {
            fetchNearbyStores(location.getLatitude(), location.getLongitude(), "", 0, 0, true);
        }
    }

    public final void popToHome() {
        ((HardeesHomeActivity) getActivity()).popBackStackTo("HardeesHomeFragment");
    }

    public final void onUpdateHomeWidget(HomeData useCaseResult) {

        // Null data or null widgets do nothing.
        if (useCaseResult == null) {
            return;
        }
        if (null == useCaseResult.getWidgets()
        ) {
            return;
        }
        // Holds the widgets kept, in server order.
        List<HomeWidgets> cancel = new ArrayList<>();

        for (int index = 0; index < useCaseResult.getWidgets().size(); index++) {
            Log.e("WIDGET_TYPE", index + ":" + useCaseResult.getWidgets().get(index).getJsonData().getWidgetType());

            // Only these types, any case, are kept.
            if (useCaseResult.getWidgets().get(index).getJsonData().getWidgetType().equalsIgnoreCase("EXPLORE_MENU")
                    || useCaseResult.getWidgets().get(index).getJsonData().getWidgetType().equalsIgnoreCase("BEST_SELLERS")
                    || useCaseResult.getWidgets().get(index).getJsonData().getWidgetType().equalsIgnoreCase("BANNER_MEDIUM")
                    || useCaseResult.getWidgets().get(index).getJsonData().getWidgetType().equalsIgnoreCase("WHATS_NEW")
                    || useCaseResult.getWidgets().get(index).getJsonData().getWidgetType().equalsIgnoreCase("GREAT_OFFER")
                    || useCaseResult.getWidgets().get(index).getJsonData().getWidgetType().equalsIgnoreCase("COMBOS")
                    || useCaseResult.getWidgets().get(index).getJsonData().getWidgetType().equalsIgnoreCase("BANNER_SMALL")
                    || useCaseResult.getWidgets().get(index).getJsonData().getWidgetType().equalsIgnoreCase("HOME_TRACKORDER_BASIC")
                    || useCaseResult.getWidgets().get(index).getJsonData().getWidgetType().equalsIgnoreCase("BANNER_LARGE_305x158")
                    || useCaseResult.getWidgets().get(index).getJsonData().getWidgetType().equalsIgnoreCase("BANNER_VIDEO")
                    || useCaseResult.getWidgets().get(index).getJsonData().getWidgetType().equalsIgnoreCase("CONTACTLESS_DELIVERY")
                    || useCaseResult.getWidgets().get(index).getJsonData().getWidgetType().equalsIgnoreCase("REORDER_BASIC")
                    || useCaseResult.getWidgets().get(index).getJsonData().getWidgetType().equalsIgnoreCase("LOYALTY_HOME")) {
                cancel.add(useCaseResult.getWidgets().get(index));
            } else if (useCaseResult.getWidgets().get(index).getJsonData().getWidgetType().equalsIgnoreCase("BOTTOM_BAR")) {
                cancel.add(useCaseResult.getWidgets().get(index));
                bottomBarItems = useCaseResult.getWidgets().get(index).getJsonData().getBottomBar();
            }
        }
        // The bar is rebuilt before the widget list is replaced.
        rebuildBottomBar();
        useCaseResult.setWidgets(cancel);
        // Loyalty is enabled only if LOYALTY_HOME was kept.
        updateLoyaltyData(useCaseResult.getWidgets());

        //Merge home widgets with other data
        List<HomeWidgets> homeWidgetData = useCaseResult.getWidgets();

        if (homeWidgetData != null){
         homeWidgets = homeWidgetData;
           homeAdapter.mergeWidgetData(new ArrayList<>(homeWidgets), cachedWidgetItems, filteredCategories, currentOrder, lastOrder, authResponse);
           // The list takes the place of the loading shimmer shown since onViewCreated (a failed load hides it in onLoyaltyErrorEvent).
           hideShimmer();
        }

        //Fetch Menu items for Best Seller and Whats New widgets
        homeViewModel.loadBestSellersItems(homeWidgets);
        // Best-seller and what's-new items are requested after the merge.
        homeViewModel.loadWhatsNewItems(homeWidgets);

        // 400 ms later the home refreshes if still attached.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getActivity() != null && getView() != null) {
                    HardeesHomeFragment.refreshHome(HardeesHomeFragment.this);
                    hideProgressDialog();

                }

            }
        }, 400);
    }

    public void updateHomeWidgets(HomeData useCaseResult) {
        onUpdateHomeWidget(useCaseResult);
    }

    public final void checkLocationCountry(Location location, CountryValidationInfo countryValidationInfo) {
        // A blank location name does nothing.
        if (!ProductTextUtils.isBlank(countryValidationInfo.getLocationName())) {
            // Same country: an expired or missing address resolves by location; another known
            // country offers the change.
            if (countryValidationInfo.getCountryCode().equalsIgnoreCase(PrefManager.getInstance().getDefaultCountryCode())) {
                SavedAddress savedAddress = homeViewModel.getSavedAddress();
                if (savedAddress == null || AndroidUtils.isOlderThanHours(savedAddress.getTime(), homeViewModel.getAddressValidityHours())) {
                    if (homeViewModel.isPickupEnabled()) {
                        homeViewModel.getAddressForLocation(location).observe(this, address -> handleAddressForLocation(location, address));
                    } else {
                        fetchNearbyStores(location.getLatitude(), location.getLongitude(), "", 0, 0, true);
                    }
                }
            } else if (AppCommonUtils.findValidationByShortName(countryValidationInfo.getCountryCode()) != null
                    && AndroidUtils.isOlderThanHours(homeViewModel.getSavedTimestamp(), homeViewModel.getDeliveryRadius())) {
                homeViewModel.changeCountryDoneClickedFirebaseEvent(homeViewModel.getDefaultCountry(),
                        AppCommonUtils.findValidationByShortName(PrefManager.getInstance().getDefaultCountryCode()).getCountry(),
                        "ChangeCountryDialogOnHome", "LocationAutoDetected", false);
                showCountryChangeDialog(AppCommonUtils.findValidationByShortName(countryValidationInfo.getCountryCode()), countryValidationInfo);
            }
        }
    }

    public final void validateCountryForLocation(Double latitude, Double longitude, CountrySpecificValidation countrySpecificValidation, boolean isPickup) {
        // The geocode result goes to onCountryValidated.
        homeViewModel.getGeocode(latitude, longitude).observe(getViewLifecycleOwner(), countryValidationInfo -> onCountryValidated(isPickup, countrySpecificValidation, countryValidationInfo));
    }

    public void fetchCountryForCoordinates(Double latitude, Double longitude, CountrySpecificValidation countrySpecificValidation, boolean isPickup) {
        validateCountryForLocation(latitude, longitude, countrySpecificValidation, isPickup);
    }

    public void dispatchHomeEvent(String event) {
        homeEventHandler.handleEvent(event);
    }

    public final void handleLocationFailure(double lati, double longi, String res, FailureResponse failureResponse) {
        // The failure is kept for refreshHomeState.
        addressChanged = true;
        this.failureResponse = failureResponse;
        // Without a location name it geocodes first.
        if (ProductTextUtils.isBlank(res)) {
            homeViewModel.getGeocode(lati, longi).observe(getViewLifecycleOwner(), (countryValidationInfo) -> onStoreFetchFailed(failureResponse, countryValidationInfo));
        } else {
            handleFailureResponse(res, failureResponse);
        }
    }

    public final void openAttributeAction(Attributes attributes, boolean z, List<MenuItem2> list) {
        // A null attribute does nothing.
        if (attributes != null) {
            homeNavigator.openAttributeAction(attributes.getAction());
        }
    }

    public final void openGreatOfferCategory(ActionTaskData actionTaskData, String title) {
        try {
            // The first matching category opens; no match throws on get(0), which is caught and
            // logged.
            List<MenuItem2> list = new ArrayList<>();
            for (MenuItem2 menuItem : filteredCategoryItems) {
                if (actionTaskData.getCategoryId() == menuItem.getCategory().getId()) {
                    list.add(menuItem);
                    break;
                }
            }
            homeNavigator.selectCategoryItem(list.get(0).getCategory().getId());
        } catch (Exception e) {
            AppLogger.logError("Error", "Error: " + e.getMessage());
        }
    }

    public void openGreatOffersCategory(ActionTaskData actionTaskData, String title) {
        openGreatOfferCategory(actionTaskData, title);
    }

    public void refreshOrderTrackingWidget() {
        orderTrackingWidget.refreshAdapter();
    }

    public void refreshOrderTracking2() {
        refreshOrderTrackingWidget();
    }

    public void updateOrderTracking() {
        refreshOrderTrackingWidget();
    }

    /** A card removed from the order widget leaves the widget's orders, so the widget's next refresh does not bring it back. */
    public void applyStoreCode(String orderId) {
        List<OrderHistoryList> orders = new ArrayList<>(orderTrackingWidget.getOrderData());
        orders.removeIf(order -> orderId.equals(order.getId()));
        orderTrackingWidget.setOrderData(orders);
    }

    public final void handleLocationRequest(double lati, double longi, String res, boolean isPickup, String failureMessage) {
        // Keeps the mode, message and pending flag.
        this.isDeliveryMode = isPickup;
        this.addressChanged = true;
        this.pendingMessage = failureMessage;
        // Without a name it geocodes and confirms the store location.
        if (ProductTextUtils.isBlank(res)) {
            //View fetching dialog if there was no error message
            homeViewModel.getGeocode(lati, longi).observe(getViewLifecycleOwner(), countryValidationInfo -> onStoreLocationChanged(isPickup, countryValidationInfo));
            return;
        }

        // With a name, confirmation shows only when dataFlag is set.
        if(dataFlag) {
            showConfirmationDialog(res, isPickup);
        }

    }

    public final void onCountryValidated(boolean isPickup, CountrySpecificValidation countrySpecificValidation, CountryValidationInfo countryValidationInfo) {
        // A blank location name does nothing.
        if (!ProductTextUtils.isBlank(countryValidationInfo.getLocationName())) {
            // Pickup with a matching country and aged timestamp offers the change.
            if (isPickup && countrySpecificValidation != null && countrySpecificValidation.getShortCountryName().equalsIgnoreCase(countryValidationInfo.getCountryCode()) && AndroidUtils.isOlderThanHours(homeViewModel.getSavedTimestamp(), homeViewModel.getDeliveryRadius())) {
                showCountryChangeDialog(countrySpecificValidation, countryValidationInfo);
            } else if (!isPickup) {
                PrefManager.getInstance().getDefaultCountryCode().equalsIgnoreCase(countryValidationInfo.getCountryCode());
            }
            // The location name is cleared afterwards.
            homeViewModel.setLocationName(null);
        }
    }

    public void registerLoyaltyMember() {
        // Only with pickup enabled.
        if (homeViewModel.isPickupEnabled()) {
            loyaltyViewModel.getFailureLiveData().observe(this, event -> onLoyaltyRegistrationFailure(event));
            // First launch is cleared before registration.
            isFirstLaunch = false;
            LoyaltyProgressLoader.INSTANCE.showProgressDialog(getActivity());
            loyaltyViewModel.callRegisterMemberApi(homeViewModel.getLoyaltyRegisterRequest()).observe(this, result -> onLoyaltyRegistered(result));
        }
    }

    public void openLoyaltyRegistration() {
        registerLoyaltyMember();
    }

    public void updateCartCount2(int cartItemCount2) {
        // The count goes to the loyalty config first.
        loyaltyConfigViewModel.setCartItemCount(cartItemCount2);
        // Positive shows the cart button and count; zero or negative hides the button, price bar,
        // count and item text.
        if (cartItemCount2 > 0) {
            this.cartItemCount2 = cartItemCount2;
            hasCartItems = true;
            fbCart.setVisibility(View.VISIBLE);
            tvCartCount.setVisibility(View.VISIBLE);

            updateCartCount(cartItemCount2);
            tvItem.setText(cartItemCount2 == 1 ? cartItemCount2 + " " + getResources().getString(R.string.item)
                    : cartItemCount2 + " " + getResources().getString(R.string.items));
            try {
                Fragment fragment = getActivity().getSupportFragmentManager().findFragmentById(R.id.fl_full_menu_container);
                if (fragment instanceof HardeesHomeFragment) {
                    homeViewModel.saveLanguage(tvCartCount.getText().toString());
                }
            } catch (Exception e) {
                AppCommonUtils.logException(e);
            }


        } else {
            hasCartItems = false;
            fbCart.setVisibility(View.GONE);
            llPriceFloating.setVisibility(View.GONE);
            tvCartCount.setVisibility(View.GONE);
            tvItem.setVisibility(View.GONE);
        }
        // The bar rebuilds either way.
        rebuildBottomBar();
    }

    public final void resetHomeState() {
        // User data is flushed and the host told.
        homeViewModel.flushUserData();
        homeNavigator.onReady();
        homeNavigator.onStateChanged(false);
    }

    public void resetView() {
        resetHomeState();
    }

    public final void onLoyaltyRegistrationFailure(com.pelrolia.sdk.common.base_response.Event<PelroliaFailureResponse> event) {
        // Only failures of API type 100 are shown.
        if (event != null && !event.isAlreadyHandled()) {
            if (event.peekContent() != null && event.peekContent().getAPI_TYPE() == 100) {

                LoyaltyProgressLoader.INSTANCE.hideProgressDialog(getActivity());
                //LAUNCH POP UP ERROR REASON FOR USER
                LoyaltyTreasureDataEvents.INSTANCE.trackLoyaltyErrorAlertEvent("ViewEnrolmentErrorAlertForBlockedUser", null);
                showLoyaltyFailureDialog(getString(com.pelrolia.sdk.R.string.oops), event.getData().getMessage(), "", getString(R.string.okay)
                        , false, false, false);
            }
        }
    }

    public final void fetchPickupStoreData(boolean isPickup, DeepLinkPickupData deepLinkData, Store store, boolean isTabStore) {
        // Without a view nothing happens.
        if (getView() != null) {
            homeViewModel.getAddressForStore(isPickup, store).observe(getViewLifecycleOwner(), (result) -> handleStoreResult(store, deepLinkData, isTabStore, result));
        }
    }

    public final void updateLoyaltyWidget(AuthResponseModel authResponseModel) {
        //here we will update the widget status
        authResponseModel.setMediaType(loyaltyViewModel.getBannerMediaType());
        // Pickup disabled uses the guest banner; a member the member banner; otherwise the
        // non-member banner.
        if (!homeViewModel.isPickupEnabled()) {
            authResponseModel.setTempDataHolder(loyaltyViewModel.getGuestPelroliaUserBanner());
            loyaltyViewModel.fireKFcEntryPointViewed("AppHomePage", "UnlockRewards", 0);
            loyaltyViewModel.fireLoyaltyWidgetShown("Non Logged-in");
        } else {
            if (authResponseModel.isLoyaltyMember()) {
                authResponseModel.setTempDataHolder(loyaltyViewModel.getLoyaltyUserBanner());
                trackLoyaltyWidget();
            } else if (!authResponseModel.isLoyaltyMember()) {
                loyaltyViewModel.fireKFcEntryPointViewed("AppHomePage", "UnlockRewards", 0);
                authResponseModel.setTempDataHolder(loyaltyViewModel.getNonPelroliaUserBanner());
                loyaltyViewModel.fireLoyaltyWidgetShown("Join Rewards");
            }
        }
        // The threshold is stored, authResponse replaced and the bar rebuilt.
        authResponseModel.setRedemptionThreshold(loyaltyViewModel.redemptionThreshold());
        this.authResponse = authResponseModel;
        Log.e("pelroliaWidgetData", authResponseModel.toString());
        rebuildBottomBar();
    }

    @Override
    public void onCtaWithDataTapped(CtaAction ctaAction, HomeJsonData homeJsonData) {
        homeViewModel.handleLinkAction(ctaAction, homeJsonData);
    }

    public final void onLoyaltyRegistered(com.pelrolia.sdk.common.base_response.Result<LoyaltyMemberDetailModel> result) {
        // Widgets merge without loyalty data first.
        LoyaltyProgressLoader.INSTANCE.hideProgressDialog(getActivity());
        homeAdapter.mergeWidgetData(new ArrayList<>(homeWidgets), cachedWidgetItems, filteredCategories, currentOrder, lastOrder, null);

        // A member result updates points and auth (a new model if none).
        if (result != null && result.getData() != null) {
            boolean isLtyMember = loyaltyViewModel.isLoyaltyUser();
            updateBottomBarVisibility(isLtyMember, result.getData().getPointMetrics() != null ? result.getData().getPointMetrics().getPointBalance() : 0);
            if (authResponse == null) {
                AuthResponseModel basicDetailModel = new AuthResponseModel(loyaltyViewModel.isLoyaltyUser(), !PrefManager.getInstance().isLoggedIn(), result.getData(), loyaltyViewModel.getLoyaltyUserBanner(), loyaltyViewModel.redemptionThreshold(), loyaltyViewModel.getBannerMediaType());
                authResponse = basicDetailModel;
            } else {
                authResponse.setLoyaltyMember(loyaltyViewModel.isLoyaltyUser());
                authResponse.setTempDataHolder(loyaltyViewModel.getLoyaltyUserBanner());
                authResponse.setMemberDetailModel(result.getData());
            }
            trackLoyaltyWidget();

            // Widgets refresh 1 second later.
            new Handler().postDelayed(new RefreshWidgetsRunnable(this), 1000);

            Bundle bundle = new Bundle();
            // Item, delivery and cart views are shown only by the positive branch's helpers. Here
            // a positive count also shows the cart button and count, while zero or a negative
            // count hides all four views.
            bundle.putParcelable("MEMBER_DETAILS", result.getData());
            // 211: the member was already registered
            bundle.putBoolean("IS_ALREADY_REGISTER_USER", result.getStatusCode() == 211);
            bundle.putParcelable("WELCOME_POP_DATA", loyaltyViewModel.getWelcomePopUpData());
            WelcomePopupDialogFragment welcomePopUpDialogFragment = new WelcomePopupDialogFragment();
            welcomePopUpDialogFragment.setArguments(bundle);
            welcomePopUpDialogFragment.show(getChildFragmentManager(), WelcomePopupDialogFragment.class.getSimpleName());

        }
    }

    public final void requestLocationPermission() {
        AppCommonUtils.removeReorderShortcut(getActivity());
    }

    public void onPointBalanceUpdated(int pointBalance) {
        // Merged with null auth at once.
        homeAdapter.mergeWidgetData(new ArrayList<>(homeWidgets), cachedWidgetItems, filteredCategories, currentOrder, lastOrder, null);
        // With member metrics, the balance is updated and merged with auth 1 second later if still
        // attached.
        if (authResponse != null && authResponse.getMemberDetailModel() != null && authResponse.getMemberDetailModel().getPointMetrics() != null) {
            authResponse.getMemberDetailModel().getPointMetrics().setPointBalance(pointBalance);

            new android.os.Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                    if (getActivity() != null && getView() != null) {
                        homeAdapter.mergeWidgetData(new ArrayList<>(HardeesHomeFragment.accessHomeWidgets(HardeesHomeFragment.this)),
                                HardeesHomeFragment.accessCachedWidgetItems(HardeesHomeFragment.this),
                                HardeesHomeFragment.getFilteredProducts(HardeesHomeFragment.this),
                                HardeesHomeFragment.accessCurrentOrder(HardeesHomeFragment.this),
                                HardeesHomeFragment.accessLastOrder(HardeesHomeFragment.this),
                                HardeesHomeFragment.accessAuthResponse(HardeesHomeFragment.this));
                    }


                }
            }, 1000);
            // Rewards points update right away.
            setRewardsPoints(pointBalance);
        }
    }

    public void updateLoyaltyPoints(int pointBalance) {
        onPointBalanceUpdated(pointBalance);
    }

    // Accessors for the runnables and observers of this screen (RefreshWidgetsRunnable,
    // MenuConfigObserver) that live in their own classes.

    static List<HomeWidgets> getHomeWidgets(HardeesHomeFragment fragment) {
        return fragment.homeWidgets;
    }

    static List<HomeWidgets> accessHomeWidgets(HardeesHomeFragment fragment) {
        return getHomeWidgets(fragment);
    }

    static List<MenuItem2> getCategoryItems(HardeesHomeFragment fragment) {
        return fragment.cachedWidgetItems;
    }

    static List<MenuItem2> accessCachedWidgetItems(HardeesHomeFragment fragment) {
        return getCategoryItems(fragment);
    }

    static List<MenuItem2> getFilteredProducts(HardeesHomeFragment fragment) {
        return fragment.filteredCategories;
    }

    static OrderHistoryList getCurrentOrder(HardeesHomeFragment fragment) {
        return fragment.currentOrder;
    }

    static OrderHistoryList accessCurrentOrder(HardeesHomeFragment fragment) {
        return getCurrentOrder(fragment);
    }

    static OrderHistoryList getLastOrder(HardeesHomeFragment fragment) {
        return fragment.lastOrder;
    }

    static OrderHistoryList accessLastOrder(HardeesHomeFragment fragment) {
        return getLastOrder(fragment);
    }

    static AuthResponseModel getAuthResponse(HardeesHomeFragment fragment) {
        return fragment.authResponse;
    }

    static AuthResponseModel accessAuthResponse(HardeesHomeFragment fragment) {
        return getAuthResponse(fragment);
    }

    /** After the widgets are merged, the menu items the best-seller and what's-new widgets show are fetched. */
    static void onWidgetsMerged(HardeesHomeFragment fragment) {
        fragment.homeViewModel.loadBestSellersItems(fragment.homeWidgets);
    }

    public void refreshOffers() {
        onWidgetsMerged(this);
    }

    static List<CartTable> getCartItems(HardeesHomeFragment fragment) {
        return fragment.cartItems;
    }

    /**
     * The checked location's menu config stands: its menu is loaded, as applyStore does for a chosen store (the location
     * check kept the menu ids it answered with, which updateMenu's 0, 0 reads back), and its price config is checked.
     */
    static void continueMenuFlow(HardeesHomeFragment fragment, int storeId) {
        // The menu loads with zero ids, then the price config is checked.
        fragment.homeNavigator.updateMenu(AppConstants.UpdateMenuType.MENUTEMPID, 0, 0);
        fragment.fetchMenuConfigIfChanged(storeId);
    }

    /** The store's menu config changed while the cart holds items: offer to drop the cart. */
    static void handleMenuConfigChange(HardeesHomeFragment fragment) {
        fragment.showCartDropDialog();
    }

    static void onMenuConfigChanged(HardeesHomeFragment fragment) {
        handleMenuConfigChange(fragment);
    }

    static HomeFragment.HomeNavigator getHomeListener(HardeesHomeFragment fragment) {
        return fragment.homeNavigator;
    }

    static DeepLinkPickupData getDeepLinkData(HardeesHomeFragment fragment) {
        return fragment.deepLinkPickupData;
    }

    static ArrayList<AddressSubType> getDeliveryTypes(HardeesHomeFragment fragment) {
        return fragment.addressSubTypes;
    }

    static LinearLayoutManager getLayoutManager(HardeesHomeFragment fragment) {
        return fragment.layoutManager;
    }

    static AddressSelectionViewModel getBannerHelper(HardeesHomeFragment fragment) {
        return fragment.bannerHelper;
    }

    static void setBottomSheetDialog(HardeesHomeFragment fragment, BottomSheetDialog dialog) {
        fragment.bottomSheetDialog = dialog;
    }

    static void setAuthResponse(HardeesHomeFragment fragment, AuthResponseModel authResponse) {
        fragment.authResponse = authResponse;
    }

    static boolean isLoggedInFlag(HardeesHomeFragment fragment) {
        return fragment.isLoggedIn;
    }

    static void setLoggedInFlag(HardeesHomeFragment fragment, boolean loggedIn) {
        fragment.isLoggedIn = loggedIn;
    }

    static DialogFragment getReviewDialog(HardeesHomeFragment fragment) {
        return fragment.reviewDialog;
    }

    static DialogFragment getCartReviewDialog(HardeesHomeFragment fragment) {
        return getReviewDialog(fragment);
    }

    static DialogFragment getReviewCartDialog(HardeesHomeFragment fragment) {
        return getReviewDialog(fragment);
    }

    static DialogFragment getCartDialog(HardeesHomeFragment fragment) {
        return getReviewDialog(fragment);
    }

    /**
     * The store's menu config stands (updateStoreHeader already shows the store): its menu ids are saved and its menu and
     * home are loaded, as the deep-link store paths of this screen do.
     */
    static void applyStore(HardeesHomeFragment fragment, Store store) {
        // The store's menu ids are saved before the menu updates.
        fragment.homeViewModel.saveMenuTempMenu(store);
        fragment.homeNavigator.updateMenu(AppConstants.UpdateMenuType.MENUTEMPID, store.getMenuId(), store.getMenuTempId());
    }

    static void loadImageIntoView(HardeesHomeFragment fragment, AppCompatImageView imageView, String path) {
        fragment.loadImage(imageView, path);
    }

    static void rescheduleOrder(HardeesHomeFragment fragment, String slotId, OrderInfo orderInfo) {
        fragment.requestReschedule(slotId, orderInfo);
    }

    static void triggerHomeRefresh(HardeesHomeFragment fragment) {
        fragment.refreshHomeWidgets();
    }

    static void refreshHome(HardeesHomeFragment fragment) {
        triggerHomeRefresh(fragment);
    }

    static void loadLottieForFragment(HardeesHomeFragment fragment, String lottieFile) {
        fragment.loadLottie(lottieFile);
    }

    /** A scanned store (fromStore / driveThru, or a carhop / dine-in sheet answer): its menu is validated first. */
    static void handleDeepLinkStore(HardeesHomeFragment fragment, String orderType, AppConstants.DeepLinkStoreType type, boolean flag,
            DeepLinkPickupData data, Store store, String instructions, boolean isDirectAccess) {
        fragment.validateMenuForStore(orderType, type, flag, data, store, instructions, isDirectAccess);
    }

    /** A scanned carhop store: the carhop sheet asks for the car details. */
    static void handleDeepLinkPickup(HardeesHomeFragment fragment, boolean scanFromCamera, DeepLinkPickupData data, Store store) {
        fragment.showCarhopSheet(scanFromCamera, data, store);
    }

    /** A scanned dine-in store: the dine-in sheet asks for the table. */
    static void handleDeepLinkDelivery(HardeesHomeFragment fragment, boolean scanFromCamera, DeepLinkPickupData data, Store store) {
        fragment.showDineInSheet(scanFromCamera, data, store);
    }

    static void setDialog(HardeesHomeFragment fragment, Dialog dialog) {
        fragment.activeDialog = dialog;
    }

    /** The QR popup was confirmed: the deep link goes on as if no popup had been configured. */
    static void handleDeepLinkData(HardeesHomeFragment fragment, DeepLinkPickupData data) {
        fragment.handleDeepLinkOffer(data);
    }

    /** The price config changed while the cart holds items: an open cart or checkout screen reloads its prices. */
    static void updateCartView(HardeesHomeFragment fragment) {
        fragment.refreshCurrentFragment(fragment.deepLinkPickupData);
    }

    /** The cart was dropped for the deep-linked store: the store is saved and opened as with an empty cart. */
    static void handleDeepLinkStoreSelection(HardeesHomeFragment fragment, boolean isPickup, DeepLinkPickupData data, Store store,
            String instructions, boolean isDirectAccess) {
        fragment.saveDeliveryInstructions(isPickup, data, store, instructions, isDirectAccess);
    }

    /** "Reschedule" on the future-order prompt opens the slot selector. */
    static void handleOrderInfo(HardeesHomeFragment fragment, OrderInfo orderInfo) {
        fragment.showRescheduleSlotSelector(orderInfo);
    }

    /** "Arrived early" on the future-order prompt asks whether to prepare the order now. */
    static void handleOrderUpdate(HardeesHomeFragment fragment, Long advanceTime, String orderId, int storeId) {
        fragment.showOrderPrepareConfirmation(advanceTime, orderId, storeId);
    }

    /** Without an order id there is nothing to open or prepare: the order list is fetched again. */
    static void refreshOrderStatus(HardeesHomeFragment fragment) {
        fragment.observeOrderHistory();
    }

    static void handleOrderWithoutDeepLink(HardeesHomeFragment fragment) {
        refreshOrderStatus(fragment);
    }

    /** "Prepare now" was confirmed: the order is sent to the kitchen and opened (onOrderPrepareResult). */
    static void handleOrderDeepLink(HardeesHomeFragment fragment, String orderId) {
        fragment.fetchOrderInfo(orderId);
    }

    /** ASAP on the slot selector: the order is sent to the kitchen now and opened (onOrderPrepareResult). */
    static void openRescheduledOrder(HardeesHomeFragment fragment, String orderId) {
        fragment.fetchOrderInfo(orderId);
    }

    /** "Keep" on the location-change review: the deep-linked store (by id) is opened. */
    static void setSelectedIndex(HardeesHomeFragment fragment, int storeId) {
        fragment.homeNavigator.openStoreDetails(String.valueOf(storeId));
    }

    /**
     * Loyalty is shown only when the filtered home widgets include the LOYALTY_HOME widget; then
     * the member status is checked again (retryLoyaltyCheck) so the widget gets its data.
     */
    public final void updateLoyaltyData(List<HomeWidgets> widgets) {
        boolean hasLoyaltyWidget = false;
        for (HomeWidgets widget : widgets) {
            if (widget.getJsonData() != null && "LOYALTY_HOME".equalsIgnoreCase(widget.getJsonData().getWidgetType())) {
                hasLoyaltyWidget = true;
                break;
            }
        }
        loyaltyEnabled = hasLoyaltyWidget;
        if (hasLoyaltyWidget) {
            retryLoyaltyCheck();
        }
    }

    /** Selects the delivery-type tab at the position; a position without a tab selects nothing. */
    public void selectTab(int position) {
        TabLayout.Tab tab = tbDeliveryType.getTabAt(position);
        if (tab != null) {
            tbDeliveryType.selectTab(tab);
        }
    }

    /** The app language changed: the delivery tabs are rebuilt with the new names and the home reloads. */
    public void onLanguageChanged() {
        setupDeliveryTabs();
        applyDeliveryType();
        refreshHome();
    }

    /** The host asks for fresh loyalty data (member status, points). */
    public void refreshLoyalty() {
        loadLoyaltyData(0, false);
    }

    /** CleverTap's loyalty check arrived: a non-member's status is checked again. */
    public void onLoyaltyChecked() {
        retryLoyaltyCheck();
    }

    /** Reloads the user and the home data, then the side menu's login state (as HomeFragment.refreshHome). */
    public void refreshHome() {
        homeViewModel.refreshUser();
        homeViewModel.resetHome();
        refreshSideMenu();
    }

    /**
     * Blank messages are ignored; the text is peeked first so blank events stay unhandled.
     */
    public final void handleToastEvent(Event<String> event) {
        if (event != null && !event.isAlreadyHandled() && !ProductTextUtils.isBlank(event.peekContent())) {
            showShortToast(event.getData());
        }
    }

    /** The reschedule failed: the store's number is offered so the user can call it. */
    public final void showContactStoreDialog(String phone) {
        // Needs an activity and a phone number.
        if (getActivity() == null || ProductTextUtils.isBlank(phone)) {
            return;
        }
        CartDialogs.showCallStoreSheet(getActivity(), new CartDialogs.ConfirmListener() {
            @Override
            public void onPositiveBtnClick() {
                startActivity(new Intent(Intent.ACTION_DIAL, android.net.Uri.parse("tel:" + phone)));
            }

            @Override
            public void onNegativeBtnClick() {
            }
        });
    }

    /**
     * Loyalty needs a local, verified number: the prompt explains what is missing and its button
     * opens the add-number screen (which also verifies the number).
     */
    public final void showVerificationPrompt(String title, String message, String buttonText) {
        // Needs a live activity.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        CartDialogs.showMinimumAmountDialog(getActivity(), title, message, buttonText, getString(R.string.no), true, new CartDialogs.ConfirmListener() {
            @Override
            public void onPositiveBtnClick() {
                ((HardeesHomeActivity) getActivity()).openAddNumberScreen(false);
            }

            @Override
            public void onNegativeBtnClick() {
            }
        });
    }

    /**
     * Stores around a point. fetchStoresForLocation hands its first two values on unchanged to
     * checkNewMenu(latitude, longitude, ...) and onLocationValidated(name, latitude, longitude, ...),
     * so latitude goes first here too.
     */
    public void fetchNearbyStores(double latitude, double longitude, String locationName, int orderType, int storeType, boolean refresh) {
        // The latitude is passed first.
        fetchStoresForLocation(latitude, longitude, locationName, orderType, storeType, refresh);
    }
}
