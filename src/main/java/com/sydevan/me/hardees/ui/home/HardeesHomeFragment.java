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
import app.shared.mobile.support.core.dialogs.AppConfigManager;
import t.tc.mtm.slky.cegcp.dialogs.AppLogger;
import t.tc.mtm.slky.cegcp.dialogs.BaseFragment;
import app.shared.mobile.support.core.dialogs.DialogUtils;
import t.tc.mtm.slky.cegcp.dialogs.HomeActionListener;
import t.tc.mtm.slky.cegcp.dialogs.HomeAdapterHolder;
import t.tc.mtm.slky.cegcp.dialogs.HomeDataListener;
import t.tc.mtm.slky.cegcp.dialogs.HomeLocationListener;
import t.tc.mtm.slky.cegcp.dialogs.HomeViewModel;
import t.tc.mtm.slky.cegcp.dialogs.MenuItem2;
import t.tc.mtm.slky.cegcp.dialogs.MenuViewModel;
import app.shared.mobile.support.core.dialogs.MutableLiveData2;
import app.shared.mobile.support.core.dialogs.PagerStateHelper;
import t.tc.mtm.slky.cegcp.dialogs.ProductTextUtils;
import t.tc.mtm.slky.cegcp.dialogs.ResourceCompat;
import t.tc.mtm.slky.cegcp.dialogs.ResourceProvider;
import app.shared.mobile.support.core.dialogs.ScrollStateHelper;

public class HardeesHomeFragment extends HardeesSideMenuFragment implements HomeLocationListener, HomeWidgetsAdapter.HomeAdapterListener, HomeActionListener, HomeDataListener {

    /**
     * Static, so one value is shared by every instance and outlives recreation of this fragment
     * within the same process.
     */
    public static boolean isFirstLaunch;

    @BindView(R.id.rv_home)
    RecyclerView rvHome;
    @BindView(R.id.shimmer_layout)
    ShimmerFrameLayout shimmerFrameLayout;
    @BindView(R.id.shimmerFrameLayout)
    ShimmerFrameLayout shimmerFrameLayoutHomeViews;
    @BindView(R.id.ll_price_floating)
    LinearLayout llPriceFloating;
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
    @BindView(R.id.vp_background)
    ViewPager2 vpBackground;
    public Handler mainHandler;
    @BindView(R.id.fb_cart)
    FloatingActionButton fbCart;
    @BindView(R.id.iv_black_white_arrow)
    AppCompatImageView ivBlackWhiteArrow;
    @BindView(R.id.tv_tag)
    AppCompatTextView tvTag;
    @BindView(R.id.tb_delivery_type)
    TabLayout tbDeliveryType;

    @BindView(R.id.tv_cart_count)
    AppCompatTextView tvCartCount;

    @BindView(R.id.tv_deliver_to)
    AppCompatTextView tvDeliverTo;
    @BindView(R.id.orderTrackingWidget)
    OrderTrackingWidget orderTrackingWidget;

    @BindView(R.id.frame_delivery_type)
    FrameLayout frameDeliveryType;
    @BindView(R.id.lottie_star)
    LottieAnimationView lottieStar;

    @BindView(com.pelrolia.sdk.R.id.tab_layout)
    TabLayout tabLayout;

    @BindView(R.id.rl_no_internet_error)
    RelativeLayout rlNoInternetError;
    @BindView(R.id.btn_retry)
    AppCompatButton btnRetry;

    public HomeImageSliderAdapter imageSliderAdapter;

    // Attached to disabled delivery-type tabs
    public final View.OnTouchListener touchListener = (view, event) -> onFeatureTouch(view, event);
    public Runnable refreshTask;

    public LinearLayoutManager layoutManager;
    public int autoScrollPage = -1;

    public LottieViewModel lottieViewModel;

    public int categoryId;
    public int productId;
    public int linkType;
    public Dialog errorDialog;

    public int pendingRequestCode;
    public int sliderPage;
    public PelroliaConfigViewModel loyaltyConfigViewModel;
    public LoyaltyOnBoardingViewModel loyaltyOnBoardingViewModel;
    public Handler handler;
    public ArrayList<AddressSubType> addressSubTypes;
    public LoyaltyMemberViewModel loyaltyMemberViewModel;
    public TabLayout.d deliveryTabListener;
    /**
     * Volatile so a write from one thread is visible to reads on another without extra locking.
     */
    public volatile boolean busy;
    public String argumentString;
    public OrderHistoryList orderHistory;
    public OrderHistoryList activeOrder;
    public String pendingMessage = "";
    public FailureResponse failureResponse;
    public String pendingLink;
    public com.google.android.material.bottomsheet.a bottomSheetDialog;
    public Dialog failureDialog;
    public Timer sliderTimer;
    public AuthResponseModel authResponse = null;
    /**
     * A boxed Boolean, so it can also hold null, unlike the primitive flags around it.
     */
    public Boolean addressConfirmed = false;
    public Dialog activeDialog;

    /**
     * Starts as true, so until it is changed the fragment behaves as if an order is pending.
     */
    public boolean hasPendingOrder = true;

    public DeepLinkPickupData deepLinkPickupData;

    public OrderHistoryList currentOrder = null;
    public RescheduleOrderSlotSelectorBottomSheet rescheduleSheet;
    public boolean dataFlag;
    public BottomSheetOrderPrepareConfirmation orderConfirmationSheet;
    public BottomSheetFutureOrderPrompt futureOrderPrompt;

    public int orderHistoryRetryCount = 0;
    public boolean hasCartItems;
    public boolean countryPromptCancelable;

    public boolean hasPendingCartReview = false;
    public boolean pendingRefresh = false;
    public boolean isCountryPromptShown = false;

    public OrderHistoryList lastOrder;

    public HomeFragment.HomeNavigator homeNavigator;

    public HomeWidgetsAdapter homeAdapter;

    public List<MenuItem2> cachedWidgetItems = null;

    public List<HomeWidgets> homeWidgets = new ArrayList<>();
    public List<CartTable> cartItems;
    public List<MenuItem2> menuCategories = null;
    public List<MenuItem2> filteredItems = new ArrayList<>();
    public HomeViewModel homePresenter;
    public HomeAdapterHolder adapterHolder;
    public MenuViewModel menuViewModel;
    public ScrollStateHelper scrollStateHelper;
    public PagerStateHelper pagerStateHelper;
    public HomeWidgets backgroundWidget;
    public Medium currentMedium;

    public boolean isLoggedIn = false;
    public List<BottomBarModel> bottomBarItems = null;
    public int cartItemCount = 0;

    public MutableLiveData2<Event<List<MenuItem2>>> menuLiveData = new MutableLiveData2<>();

    /**
     * Set when the instance is created, not when the view is first shown.
     */
    public long lastUpdateTime = System.currentTimeMillis();

    public static BaseFragment newInstance(Bundle bundle) {
        HardeesHomeFragment fragment = new HardeesHomeFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public static BaseFragment newInstanceWithString(String argumentString) {
        HardeesHomeFragment fragment = new HardeesHomeFragment();
        Bundle bundle = new Bundle();
        bundle.putString(AppConstants.REORDER_DATA_KEY, argumentString);
        bundle.putBoolean("data", true);
        fragment.setArguments(bundle);
        // The "data" flag is always set together with the reorder string, so both arrive in the
        // arguments of this instance.
        return fragment;
    }

    /**
     * All three ids are always written, so a caller without a category or product must still pass
     * some value for it.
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
     * Returning true consumes every touch, so a view with this listener never reacts to taps.
     */
    public static boolean logTouch(View view, MotionEvent event) {
        AppLogger.log("HardeesHomeFragment", "setupViewModelAndObservers: " + event);
        return true;
    }

    /**
     * order must not be null. Only the DELIVERED status counts, not any other finished state.
     */
    public static boolean isDelivered(OrderHistoryList order) {
        return order.getStatus() == OrderHistoryList.OrderStatus.DELIVERED;
    }

    private void setupDeliveryTabs() {
        boolean isMenuCached = homePresenter.isMenuCached();
        if (isMenuCached) {
            frameDeliveryType.setVisibility(View.VISIBLE);
            // drop the previous listener before the tabs are rebuilt
            if (deliveryTabListener != null) {
                tbDeliveryType.removeOnTabSelectedListener(deliveryTabListener);
            }
            tbDeliveryType.removeAllTabs();
            List<AddressTypeConfig> deliveryTypes = homePresenter.getAddressTypes();
            // The list is rebuilt from scratch on every call, so sub types from an earlier
            // configuration never carry over.
            addressSubTypes = new ArrayList<>();
            if (deliveryTypes != null && deliveryTypes.size() > 0) {
                for (int i = 0; i < deliveryTypes.size(); i++) {
                    if (deliveryTypes.get(i).getSubType() != null && deliveryTypes.get(i).getSubType().size() > 0) {
                        addressSubTypes.addAll(deliveryTypes.get(i).getSubType());
                    }
                }
                // Tab order follows the natural ordering of AddressSubType, not the order the
                // address types arrive in.
                if (addressSubTypes.size() > 0) {
                    Collections.sort(addressSubTypes);
                    tbDeliveryType.setSelectedTabIndicatorColor(ResourceProvider.wrapper.forContext(App.getContext()).getColor(R.color.white));
                    // Hidden sub types are collected here and removed only after the loop, so the
                    // indices used inside the loop still point into the full sorted list.
                    ArrayList<AddressSubType> toRemoveList = new ArrayList<AddressSubType>();
                    for (int i = 0; i < addressSubTypes.size(); i++) {
                        if (!addressSubTypes.get(i).isVisibleOnHome() || !addressSubTypes.get(i).isVisible()) {
                            toRemoveList.add(addressSubTypes.get(i));
                            continue;
                        }
                        frameDeliveryType.setVisibility(View.VISIBLE);

                        TabLayout.Tab tab = tbDeliveryType.newTab();
                        tab.setCustomView(R.layout.layout_custom_view);

                        View customView = tab.getCustomView();
                        // A tab whose custom view failed to inflate is never added, so it takes no
                        // position in the strip.
                        if (customView == null) continue;

                        AppCompatTextView tvTabText = (AppCompatTextView) customView.findViewById(R.id.tv_tab_text);
                        AppCompatImageView ivTabImage = (AppCompatImageView) customView.findViewById(R.id.iv_tab_image);

                        tvTabText.setText(addressSubTypes.get(i).getLocalizedName());

                        loadImageIntoView(ivTabImage, addressSubTypes.get(i).getImage());
                        // Appending at the current tab count keeps tab positions in the order the
                        // tabs were built.
                        tbDeliveryType.addTab(tab, tbDeliveryType.getTabCount());
                        // disabled types stay visible but dimmed and swallow touches
                        if (!addressSubTypes.get(i).isEnable()) {
                            tab.getCustomView().setAlpha(0.5f);
                            tab.getCustomView().setOnTouchListener(touchListener);
                        }
                        // The indicator colour starts as white and changes only when a default
                        // type is found. If several types are marked default, the last one
                        // processed ends up selected.
                        if (addressSubTypes.get(i).isDefault()) {
                            ivTabImage.setBackground(ResourceCompat.getDrawable(tbDeliveryType.getContext(), R.drawable.tab_selected_stroke));
                            tvTabText.setTextColor(ResourceProvider.wrapper.forContext(App.getContext()).getColor(R.color.black));
                            tvTabText.setCompoundDrawablePadding(0);
                            tbDeliveryType.setSelectedTabIndicatorColor(ResourceProvider.wrapper.forContext(App.getContext()).getColor(R.color.top_bar_location));
                            tbDeliveryType.selectTab(tab);
                            if (!ProductTextUtils.isBlank(addressSubTypes.get(tab.getPosition()).getImageAlt())) {
                                loadImageIntoView(ivTabImage, addressSubTypes.get(tab.getPosition()).getImage());
                            }
                        }
                    }
                    addressSubTypes.removeAll(toRemoveList);
                    // Zero tabs or two to four tabs use fixed mode and fill the width, so three
                    // tabs each take a third. A single tab, or five and more, scroll and are
                    // centred, which keeps one tab from stretching across the whole bar.
                    if (tbDeliveryType.getTabCount() <= 4 && tbDeliveryType.getTabCount() != 1) {
                        tbDeliveryType.setTabMode(TabLayout.MODE_FIXED);
                        tbDeliveryType.setTabGravity(TabLayout.GRAVITY_FILL);
                    } else {
                        tbDeliveryType.setTabMode(TabLayout.MODE_SCROLLABLE);
                        tbDeliveryType.setTabGravity(TabLayout.GRAVITY_CENTER);
                    }
                }
            }
            // This runs whenever the menu is cached, including when the configuration produced no
            // tabs.
            setupTabListener();
        } else {
            // Without a cached menu the whole delivery type strip is hidden, not just emptied.
            frameDeliveryType.setVisibility(View.GONE);
        }
    }

    /**
     * Does nothing when the view model is not set or the file name is blank.
     */
    private void loadLottie(String lottieFile) {
        if (lottieViewModel != null && !ProductTextUtils.isBlank(lottieFile)) {
            lottieViewModel.callLottieApi(lottieFile, App.getContext());
        }
    }

    /**
     * Matching ignores case and accepts either of the two spellings for each type, so "HOME" gives
     * the home string. Any value that matches nothing, such as "Villa", falls back to the "other"
     * string. addressType must not be null.
     */
    private String localizeAddressType(String addressType) {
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

    /**
     * A dialog is used only when there is a heading and at least one attribute; any other response
     * falls back to a toast with its message.
     */
    private void showFailureResponse(FailureResponse response) {
        if (response.getHeading() != null && response.getAttributesList() != null
                && response.getAttributesList().size() != 0) {
            dismissLoadingDialog();
            if (getActivity() != null && !getActivity().isFinishing()) {
                // While the no internet layout is showing, or the activity is finishing, nothing
                // is shown at all. The method still returns here, so no toast appears either.
                if (rlNoInternetError == null || rlNoInternetError.getVisibility() != View.VISIBLE) {
                    errorDialog = null;
                    // Each qualifying failure replaces the previous dialog reference with a new
                    // dialog.
                    errorDialog = new Dialog(getActivity());
                    DialogUtils.showFailureDialog(errorDialog, response, getActivity(),
                            (attributes, flag, list) -> handleAttributeAction(attributes, flag, list));
                }
            }
            return;
        }
        showShortToast(response.getMessage());
    }

    private void showCountrySelectionDialog() {
        // The side menu is closed before the prompt so the prompt is not shown over it.
        closeSideMenu();
        HomeWidgets widget = backgroundWidget;
        // The theme is taken from the media item at the background pager's current page, so the
        // dialog matches the banner the user is looking at.
        if (widget != null && widget.getWidgetData().getMedia() != null) {
            applyMediumTheme((Medium) backgroundWidget.getWidgetData().getMedia().get(vpBackground.getCurrentItem()));
        }
        // The prompt appears only when the config holds country data. Otherwise this method only
        // closes the menu and reapplies the theme.
        if (AppConfigManager.getInstance().getConfig().getCountryResponse() != null
                && AppConfigManager.getInstance().getConfig().getCountryResponse().getData() != null) {
            DialogUtils.showCountrySelectionDialog(getActivity(), getString(R.string.welcome_to_hardees),
                    getString(R.string.now_you_can_order_in_the_following_countries_using_this_app_please_select_the_country_where_you_want_to_place_the_order),
                    getString(R.string.done),
                    AppConfigManager.getInstance().getConfig().getCountryResponse().getData().getContrySpecificValidation(),
                    countryPromptCancelable, false, false, false, false,
                    validation -> confirmCountryChange(validation));
        }
    }
}
