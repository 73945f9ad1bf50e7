/*
 * Shows the status screen for one order. It reads the order id from its arguments and asks the
 * order tracking view model to load that order. It then draws the store, items, billing, payment
 * and a progress section whose texts come from configured maps chosen by address type and status.
 * The LiveData observers registered in setupViewModels route each loaded order, status change,
 * tracking update, slot list and failure back into bindOrderDetails, updateStatusText or the
 * failure handlers, so most views are redrawn from the shared order field on every event.
 * initOrderFlags fixes isDelivery, isCashOnDelivery and isHrdOrder the first time an order
 * arrives, and later rendering branches on them. Scheduled non-delivery orders can be moved with
 * prepare-now and reschedule sheets, whose results either refetch the order or patch its advance
 * time in place.
 */
package com.sydevan.me.ui.orderstatus;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sydevan.gms.location.LocationUtils;
import com.sydevan.gms.map.AmericanaMap;
import com.sydevan.me.App;
import com.sydevan.me.data.model.DineInTableNo;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.ui.bottomsheets.BottomSheetOrderPrepareConfirmation;
import com.sydevan.me.ui.bottomsheets.FutureOrderSelectionBottomSheet;
import com.sydevan.me.ui.home.menu.cart.viewholders.LoyaltyPotentialEarningWidgetViewHolder;
import com.sydevan.me.ui.rescheduleorder.RescheduleOrderSlotSelectorBottomSheet;
import com.sydevan.me.util.AppCommonUtils;
import com.sydevan.me.util.CustomSpinner;
import com.sydevan.me.util.GlideWrapper;
import com.sydevan.me.util.PopUpType;
import com.app.ridertrackinglibrary.views.activities.RiderSDKMainActivity;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.snackbar.Snackbar;
import com.pelrolia.sdk.data.remote.ApiManager;
import com.pelrolia.sdk.data.repository.LoyaltyRewardOfferRepositoryImpl;
import com.pelrolia.sdk.domain.model.potential_earning.response.LoyaltyPotentialEarningResponse;
import com.pelrolia.sdk.domain.use_case.reward_home.RewardsOfferUseCase;
import com.pelrolia.sdk.presentation.pelrolia_home.viewmodel.LoyaltyRewardsOfferViewModel;
import com.torlevex.api.model.OrderTrackingDataResponse;
import com.torlevex.api.model.base.Event;
import com.torlevex.api.model.base.FailureResponse;
import com.torlevex.api.model.base.Result;
import com.torlevex.api.model.checkoutapi.Amount;
import com.torlevex.api.model.checkoutapi.OrderInfo;
import com.torlevex.api.model.checkoutapi.slotresponse.SlotResponse;
import com.torlevex.api.model.config.DineInOrderText;
import com.torlevex.api.model.config.NotifyOrderStatus;
import com.torlevex.api.model.config.OrderStatus;
import com.torlevex.api.model.config.OrderStatusDetails;
import com.torlevex.api.model.config.OrderStatusMap;
import com.torlevex.api.model.config.ThankYouPagePrepTextModel;
import com.torlevex.api.model.config.lightningpaypopup.LightningPopup;
import com.torlevex.api.model.helper.JSONObjectDecryptHelper;
import com.torlevex.api.model.order.OrderSatusModel;
import com.torlevex.api.model.order.RescheduleOrderResponse;
import com.torlevex.firestore.OrderPhase;
import com.torlevex.permissionutil.constants.PermissionConstant;
import com.qtr.hardeesburger.fastfood.R;

import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Optional;
import java.util.Timer;
import java.util.function.Supplier;

import kotlin.Pair;

import app.core.common.shared.support.dialogs.SnackbarAction;
import t.tc.mtm.slky.cegcp.dialogs.AndroidUtils;
import t.tc.mtm.slky.cegcp.dialogs.BaseFragment;
import t.tc.mtm.slky.cegcp.dialogs.BaseHost;
import t.tc.mtm.slky.cegcp.dialogs.CartDialogs;
import t.tc.mtm.slky.cegcp.dialogs.CustomBottomSheetDialog;
import t.tc.mtm.slky.cegcp.dialogs.DateUtils2;
import t.tc.mtm.slky.cegcp.dialogs.DateUtils3;
import t.tc.mtm.slky.cegcp.dialogs.EstimateListener;
import t.tc.mtm.slky.cegcp.dialogs.EventObserver;
import t.tc.mtm.slky.cegcp.dialogs.FeedbackPresenter;
import t.tc.mtm.slky.cegcp.dialogs.FeedbackReasonAdapter;
import t.tc.mtm.slky.cegcp.dialogs.HomeLocationListener;
import t.tc.mtm.slky.cegcp.dialogs.HomeViewModel;
import t.tc.mtm.slky.cegcp.dialogs.MapFragmentHelper;
import t.tc.mtm.slky.cegcp.dialogs.MapRouteHelper;
import t.tc.mtm.slky.cegcp.dialogs.NotificationInfoDialog;
import com.google.gson.JsonObject;
import t.tc.mtm.slky.cegcp.dialogs.OrderPresenter;
import t.tc.mtm.slky.cegcp.dialogs.OrderStatusPoller;
import t.tc.mtm.slky.cegcp.dialogs.OrderTimeFormatter;
import t.tc.mtm.slky.cegcp.dialogs.OrderTrackingViewModel;
import t.tc.mtm.slky.cegcp.dialogs.OrderViewModelFactory2;
import t.tc.mtm.slky.cegcp.dialogs.PermissionHelper;
import t.tc.mtm.slky.cegcp.dialogs.HomeActionListener;
import t.tc.mtm.slky.cegcp.dialogs.ProductState;
import t.tc.mtm.slky.cegcp.dialogs.ProductTextUtils;
import t.tc.mtm.slky.cegcp.dialogs.RescheduleFailedDialog;
import t.tc.mtm.slky.cegcp.dialogs.ResourceCompat;
import t.tc.mtm.slky.cegcp.dialogs.ResourceProvider;
import t.tc.mtm.slky.cegcp.dialogs.SessionManager;
import t.tc.mtm.slky.cegcp.dialogs.StatusSupplierMap;
import t.tc.mtm.slky.cegcp.dialogs.StoreMapController2;
import t.tc.mtm.slky.cegcp.dialogs.SupplierMapFactory;
import t.tc.mtm.slky.cegcp.dialogs.ViewModelFactoryProvider;

/**
 * Fragment that renders one order and reacts to its updates. The host activity must implement
 * OrderStatusHost, and the map fragment reports back through onMapReady. The retry snackbar calls
 * back through onRetry.
 */
public class OrderStatusFragment extends BaseFragment
        implements MapFragmentHelper.OnMapReadyCallback2, HomeActionListener, SnackbarAction {
    /**
     * Argument key for a boolean that onCreateView copies into clearBackStack. navigateHome uses
     * it to choose between going to the host's home and popping the back stack, and
     * showLightningPopupIfNeeded requires it to be true.
     */
    public static String clearBackStackArg = "isClearBackStack";
    /**
     * Argument key for the order id string. onCreateView copies it into orderId, which every
     * fetch, tracking and rating call then uses.
     */
    public static String orderIdArg = "orderId";
    /**
     * ButterKnife fills the bound view fields below in onCreateView, and they stay null before
     * that. Every method that touches them assumes the view has been created.
     */
    @BindView(R.id.cons_order_id)
    ConstraintLayout consOrderId;
    /**
     * Main progress and estimate block for non-delivery orders. Pending and delivery states hide
     * it, and scheduled pending orders show it.
     */
    @BindView(R.id.layout_order_status)
    View clMainOrderTrackingView;
    /**
     * Spinner that startLoaderAnimation rotates and hideLoader stops and removes.
     */
    @BindView(R.id.iv_loader)
    AppCompatImageView ivLoader;
    @BindView(R.id.tv_restaurant_address_1)
    TextView tvRestaurantAddress1;
    @BindView(R.id.tv_restaurant_address_2)
    TextView tvRestaurantAddress2;
    @BindView(R.id.tv_restaurant_name)
    TextView tvRestaurantName;
    /**
     * Question block asking whether the order was collected. updateDeliveredActions shows it only
     * for DELIVERED when at least one configured CTA text exists.
     */
    @BindView(R.id.layout_did_you_collect_your_order)
    View layoutDidYouCollectYourOrder;
    /**
     * Call-store block, shown after the user answers that the order was not delivered.
     */
    @BindView(R.id.layout_connect_and_call_store)
    View layoutConnectCallStore;
    @BindView(R.id.layout_flash_delivery)
    View layoutFlashDelivery;
    @BindView(R.id.tv_gt_label)
    AppCompatTextView tvGtLabel;
    @BindView(R.id.layoutOrderDeliveryAddressCard)
    View layoutOrderDeliveryAddressCard;
    @BindView(R.id.tvRestaurantName)
    TextView tvRestaurantNameNew;
    @BindView(R.id.tvDeliveringToValue)
    TextView tvDeliveringToValue;
    @BindView(R.id.tvDeliveryAddress)
    TextView tvDeliveryAddress;
    @BindView(R.id.tvRestaurantAddress)
    TextView tvRestaurantAddress;
    @BindView(R.id.llNewSupportUI)
    View llNewSupportUI;
    /**
     * Map area. setTrackingVisible shows and hides it together with the main tracking view.
     */
    @BindView(R.id.layout_order_status_map)
    View ncOrderStatusMapView;
    /**
     * Progress row whose side margins showNonDeliveryLayout widens when the second step is removed
     * for card orders.
     */
    @BindView(R.id.layout_order_tracking_progress)
    View layoutOrderTrackingProgress;
    /**
     * Loyalty earning block. updatePotentialEarning shows it only for a positive point value.
     */
    @BindView(R.id.ll_potential_earning)
    LinearLayout llPotentialEarning;
    @BindView(R.id.tv_msg)
    AppCompatTextView tvMsg;
    @BindView(R.id.tv_point)
    AppCompatTextView tvPoint;
    @BindView(R.id.tv_msg_2)
    AppCompatTextView tvMsg_2;
    @BindView(R.id.tv_msg_3)
    AppCompatTextView tvMsg_3;
    @BindView(R.id.iv_earning_info)
    AppCompatImageView ivEarningInfo;
    @BindView(R.id.lbl_non_delivery_order_id)
    AppCompatTextView lblNonDeliveryOrderId;
    @BindView(R.id.tv_non_delivery_order_id)
    AppCompatTextView tvNonDeliveryOrderId;
    /**
     * Error block that showErrorLayout swaps in place of the order summary for failed, canceled or
     * unconfirmed orders.
     */
    @BindView(R.id.cl_order_error_container)
    ConstraintLayout clOrderErrorContainer;
    @BindView(R.id.tv_order_error_title)
    AppCompatTextView tvOrderErrorTitle;
    @BindView(R.id.tv_order_error_desc)
    AppCompatTextView tvOrderErrorDesc;
    @BindView(R.id.tv_error_status_title)
    AppCompatTextView tvErrorStatusTitle;
    @BindView(R.id.tv_error_status_desc)
    AppCompatTextView tvErrorStatusDesc;
    @BindView(R.id.fl_store_mock)
    FrameLayout flMockStore;
    @BindView(R.id.tv_share_friends)
    AppCompatTextView tvShareFriends;
    @BindView(R.id.cl_support_container)
    ConstraintLayout clSupportContainer;
    @BindView(R.id.tv_support_email)
    AppCompatTextView tvSupportEmail;
    @BindView(R.id.cl_payment_refund)
    ConstraintLayout clPaymentRefund;
    @BindView(R.id.iv_call_store)
    AppCompatImageView ivCallStore;
    @BindView(R.id.iv_order_image)
    AppCompatImageView ivOrderImage;
    @BindView(R.id.order_feedback_view)
    ConstraintLayout clFeedbackView;
    @BindView(R.id.fl_shimmer)
    FrameLayout flShimmer;
    @BindView(R.id.fl_click_collect)
    FrameLayout flClickCollect;
    @BindView(R.id.iv_dropdown)
    AppCompatImageView ivDropdown;
    /**
     * Reason spinner for the normal feedback form. Its selection is copied into tvSelectReason,
     * whose text the validation compares with the placeholder.
     */
    @BindView(R.id.dropdown_reason)
    CustomSpinner dropdownReason;
    @BindView(R.id.et_description)
    AppCompatEditText etDescription;
    @BindView(R.id.tv_empty_des)
    AppCompatTextView tvEmptyDes;
    @BindView(R.id.btn_send)
    AppCompatButton btnSend;
    @BindView(R.id.feedback_bottom_view)
    ConstraintLayout feedbackBottomView;
    /**
     * Feedback form for failed orders. showErrorLayout(true) shows it, and every bindOrderDetails
     * hides it again before the status switch runs.
     */
    @BindView(R.id.feedback_view_failed)
    ConstraintLayout feedbackViewFalied;
    @BindView(R.id.cl_feedback_header_view_failed)
    ConstraintLayout clFeedbackHeaderViewFailed;
    @BindView(R.id.iv_dropdown_failed)
    AppCompatImageView ivDropdownFailed;
    @BindView(R.id.dropdown_reason_failed)
    CustomSpinner dropdownReasonFailed;
    @BindView(R.id.et_description_failed)
    AppCompatEditText etDescriptionFailed;
    @BindView(R.id.tv_empty_des_failed)
    AppCompatTextView tvEmptyDesFailed;
    @BindView(R.id.btn_send_failed)
    AppCompatButton btnSendFailed;
    @BindView(R.id.feedback_bottom_view_failed)
    ConstraintLayout feedbackBottomViewFailed;
    /**
     * Order rating bar. Its change listener is detached around programmatic changes in
     * applyRating.
     */
    @BindView(R.id.rating_bar)
    RatingBar ratingBar;

    @BindView(R.id.tv_select_reason)
    AppCompatTextView tvSelectReason;
    @BindView(R.id.cl_feedback_header_view)
    ConstraintLayout clFeedbackHeaderView;
    /**
     * This id comes from a library's resource class rather than the app's. ButterKnife still needs
     * a view with that id inside the inflated layout.
     */
    @BindView(com.pelrolia.sdk.R.id.tv_header)
    AppCompatTextView tvHeader;

    @BindView(R.id.tv_select_reason_failed)
    AppCompatTextView tvSelectReasonFailed;
    @BindView(R.id.tv_header_failed)
    AppCompatTextView tvHeaderFailed;
    @BindView(R.id.tv_sub_header_failed)
    AppCompatTextView tvSubHeaderFailed;
    @BindView(R.id.tv_sub_header)
    AppCompatTextView tvSubHeader;
    @BindView(com.pelrolia.sdk.R.id.tv_toolbar_title)
    AppCompatTextView tvToolbarTitle;
    @BindView(com.clevertap.android.pushsdk.R.id.toolbar)
    Toolbar toolbar;
    /**
     * The three bars between the four step icons. setProgressBars fills them in this order.
     */
    @BindView(R.id.progress_bar1)
    ProgressBar progressBar1;
    @BindView(R.id.progress_bar2)
    ProgressBar progressBar2;
    @BindView(R.id.progress_bar3)
    ProgressBar progressBar3;
    /**
     * The four step icons. setProgressIcons activates them from the first one onward.
     */
    @BindView(R.id.iv_progress1)
    AppCompatImageView imageView1;
    @BindView(R.id.iv_progress2)
    AppCompatImageView imageView2;
    @BindView(R.id.iv_progress3)
    AppCompatImageView imageView3;
    @BindView(R.id.iv_progress4)
    AppCompatImageView imageView4;
    @BindView(R.id.tv_order_summary_label)
    AppCompatTextView tvOrderSummaryLabel;
    @BindView(R.id.cl_order_summary_cont)
    ConstraintLayout clOrderSummaryCont;
    @BindView(R.id.tv_item_label)
    AppCompatTextView tvItemLabel;
    @BindView(R.id.ll_items_container)
    LinearLayout llItemsContainer;
    @BindView(R.id.tv_grand_total_price)
    AppCompatTextView tvGrandTotalPrice;
    @BindView(R.id.iv_billing_dropdown)
    AppCompatImageView ivBillingDropDown;
    @BindView(R.id.btn_no_order_not_delivered)
    AppCompatButton btnNoOrderNotDelivered;
    @BindView(R.id.tv_payment_info)
    AppCompatTextView tvPaymentInfo;
    @BindView(R.id.cl_store_container)
    ConstraintLayout clStoreContainer;
    @BindView(R.id.tv_date)
    AppCompatTextView tvDate;
    @BindView(R.id.tv_pay_mode_selected)
    AppCompatTextView tvPayModeSelected;
    @BindView(R.id.tv_payment_method_name)
    AppCompatTextView tvPaymentMethodName;
    @BindView(R.id.iv_congrats_bg)
    AppCompatImageView ivCongratsBg;
    @BindView(R.id.btn_yes_order_delivered)
    AppCompatButton btnYesOrderDelivered;
    @BindView(com.pelrolia.sdk.R.id.tv_time)
    AppCompatTextView tvTime;
    @BindView(R.id.tv_get_sms)
    AppCompatTextView tvGetSms;
    @BindView(R.id.cl_rating_container)
    ConstraintLayout clRatingContainer;
    @BindView(R.id.iv_refresh)
    AppCompatImageView ivRefresh;
    @BindView(R.id.tv_order_id)
    AppCompatTextView tvOrderId;
    @BindView(com.pelrolia.sdk.R.id.cl_container)
    ConstraintLayout clContainer;
    @BindView(R.id.tv_status)
    AppCompatTextView tvStatus;
    @BindView(com.pelrolia.sdk.R.id.tv_des)
    AppCompatTextView tvDes;
    @BindView(R.id.v_payment_bottom_divider)
    View vPaymentBottomDivider;
    @BindView(R.id.v_order_status_container)
    View vOrderStatusContainer;
    @BindView(R.id.v_items_bottom_divider)
    View vItemsBottomDivider;
    @BindView(R.id.cl_order_status_container)
    ConstraintLayout clOrderStatusContainer;
    @BindView(R.id.tv_track_order)
    AppCompatTextView tvTrackOrder;
    @BindView(R.id.rl_card_details)
    RelativeLayout rlCarDetails;
    @BindView(R.id.tv_car_details)
    AppCompatTextView tvCardDetails;
    @BindView(R.id.ll_billing_container)
    LinearLayout llBillingContainer;
    /**
     * Badge above the status text. setEstimateStyle colours it, and the status and scheduling code
     * set its text.
     */
    @BindView(R.id.tv_order_estimation_status)
    TextView tvOrderEstimatedStatus;
    @BindView(R.id.tv_order_current_status)
    TextView tvOrderCurrentStatus;
    @BindView(R.id.tv_order_current_status_sub)
    TextView tvOrderCurrentStatusSub;
    @BindView(R.id.tv_order_collected_text)
    TextView tvOrderCollectedText;
    @BindView(R.id.shimmer_layout)
    ShimmerFrameLayout shimmerFrameLayout;
    @BindView(R.id.shimmer_itemlist_mock)
    ShimmerFrameLayout shimmeritemListMock;
    @BindView(R.id.tv_date_thank_you)
    AppCompatTextView tvDateThankYou;
    @BindView(R.id.tv_store_address)
    AppCompatTextView tvStoreAddress;
    @BindView(R.id.tv_store_name)
    AppCompatTextView tvStoreName;
    @BindView(R.id.iv_clock)
    AppCompatImageView ivClock;
    @BindView(R.id.tv_order_estimated_time)
    TextView tvOrderEstimatedTime;
    @BindView(R.id.tv_table_no)
    AppCompatTextView tvTableNo;
    @BindView(R.id.tv_order_no)
    AppCompatTextView tvOrderNo;
    /**
     * Prepare-now and reschedule cards come in bordered and borderless pairs.
     * updatePrepareRescheduleCards shows at most one card of each pair.
     */
    @BindView(R.id.prepare_now_with_border_view)
    CardView cvPrepareNowWithBorderView;
    @BindView(R.id.reschedule_with_border_view)
    CardView cvRescheduleWithBorderView;
    @BindView(R.id.reschedule_without_border_view)
    CardView cvRescheduleWithoutBorderView;
    @BindView(R.id.prepare_now_without_border_view)
    CardView cvPrepareNowWithoutBorderView;
    /**
     * Banner asking for location access, shown by updateLocationPrompt only while the permission
     * is missing.
     */
    @BindView(R.id.fl_enable_loc)
    FrameLayout flEnableLoc;
    @BindView(R.id.tv_enable_loc_title)
    TextView tvEnableLocTitle;
    @BindView(R.id.iv_home)
    AppCompatImageView ivHome;
    @BindView(R.id.tv_query_desc)
    AppCompatTextView tvQueryDesc;
    @BindView(R.id.tv_write_to_us_label)
    AppCompatTextView tvWriteToUsLabel;
    /**
     * Any pending run of this is removed from handler in onDestroyView, before handler is nulled.
     */
    public Runnable refreshRunnable;
    /**
     * Set by onMapReady. setupMapHelper needs both this and order before it can build
     * navigationHelper.
     */
    public AmericanaMap map;
    /**
     * Built once by setupMapHelper. The navigation button does nothing while it is null.
     */
    public StoreMapController2 navigationHelper;
    /**
     * True when the order's payment method id equals the view model's cash-on-delivery id. It
     * selects the cash text variant in getStatusDetails, changes the progress fill, and decides
     * whether the second progress step stays visible.
     */
    public boolean isCashOnDelivery;
    /**
     * True when the order type equals DELIVERY, ignoring case. Most show and hide decisions in
     * this class branch on it.
     */
    public boolean isDelivery;
    public OrderTrackingViewModel orderViewModel;
    /**
     * Address types for which a prep-time estimate may be shown. setupViewModels fills it and
     * onDestroyView clears it. While it is null, updateEstimatedTime skips the address-type test.
     */
    public ArrayList<String> allowedAddresses;
    /**
     * The attached context cast in onAttach. It serves calls, navigation, feedback and help
     * screens.
     */
    public OrderStatusHost host;
    /**
     * The estimate text last shown, or null when none applies. trackOrderEvent sends it with
     * status analytics.
     */
    public String estimatedTimeText;
    public Timer timer;
    /**
     * Kept so that a tap while an earlier sheet is still visible or added does not stack a second
     * sheet.
     */
    public BottomSheetOrderPrepareConfirmation prepareConfirmationSheet;
    public boolean clearBackStack;
    /**
     * Status copied from each bound order. The track-order button sends its code to the host.
     */
    public OrderInfo.OrderStatus orderStatus;
    /**
     * Store phone taken from each bound order. The call buttons and the reschedule-failure dialog
     * use it.
     */
    public String storePhone;
    /**
     * Replaced only by a successful, non-empty slot result. The reschedule card appears only while
     * this list holds slots.
     */
    public List<SlotResponse> rescheduleSlots;
    public boolean backVisible;
    public boolean orderFailed;
    /**
     * Current order. A full load replaces it, and status events, refreshes and reschedule results
     * patch it in place.
     */
    public OrderInfo order;
    /**
     * Handles rating and feedback submissions and stores the per-order rating state.
     */
    public FeedbackPresenter orderUpdateViewModel;
    /**
     * Cached rated and feedback flags. updateRatingState merges into it before saving.
     */
    public ProductState ratingState;
    public Snackbar snackbar;
    public LoyaltyRewardsOfferViewModel loyaltyViewModel;
    /**
     * Non-null once a store-enabled earning response arrives. From then on loadPotentialEarning
     * makes no further requests.
     */
    public LoyaltyPotentialEarningResponse potentialEarningResponse;
    public HomeViewModel activityViewModel;
    /**
     * Limits the order-screen view event in sendThankYouEvent to a single send.
     */
    public boolean thankYouTracked;
    public String orderId = "";
    public boolean lightningPopupShown = false;
    /**
     * Last DISCOUNT or REWARD_DISCOUNT amount seen by renderBilling. renderItems subtracts it from
     * discounted items, so billing must be rendered before items.
     */
    public float discountAmount = 0.0F;
    /**
     * Makes trackThankYou fire on the first bind only.
     */
    public boolean thankYouPending = true;
    /**
     * Makes the loyalty earning event fire only once per fragment.
     */
    public boolean earningEventPending = true;
    /**
     * Points passed in the arguments. When positive, updatePotentialEarning shows them directly
     * and loadPotentialEarning skips its request.
     */
    public float potentialEarningValue = 0.0F;
    /**
     * Handler on the looper of the thread that creates the fragment. onDestroyView sets it to
     * null.
     */
    public Handler handler = new Handler();
    public Boolean isHrdOrder;
    /**
     * The chained assignment sets isHrdOrder to FALSE first and then detailsInitialized to the
     * same value, so neither Boolean is null when it is unboxed later.
     */
    public Boolean detailsInitialized = isHrdOrder = Boolean.FALSE;
    /**
     * Built on the first BEING_PREPARED estimate and reused after that. It is stopped when no
     * estimate applies and in onDestroyView.
     */
    public OrderStatusPoller prepTimer = null;
    /**
     * Ensures the rider tracking screen is launched at most once.
     */
    public boolean riderLaunched = false;
    public boolean reschedulePending = false;
    public boolean prepareNowPending = false;
    /**
     * Ensures reschedule slots are fetched at most once per fragment.
     */
    public boolean advanceReschedulePrompted = false;
    /**
     * Set once a refresh returns bsp data. From then on updatePrepareRescheduleCards hides all
     * four cards.
     */
    public boolean bspReloaded = false;

    /**
     * Prepare-now card tap. It opens the confirmation sheet without setting prepareNowPending.
     */
    public final void handlePrepareNowClick() {
        showPrepareConfirmationSheet(false);
    }

    /**
     * When an earlier sheet exists, the call ends if that sheet is still visible or added, or if
     * the order or its store is missing. The new sheet gets the advance time and store id. Each of
     * its three callbacks logs the action with a fixed label, and only prepare-now goes on to
     * refresh the order.
     */
    public final void showPrepareConfirmationSheet(boolean markPrepareNowPending) {
        Fragment sheet = prepareConfirmationSheet;
        if (sheet != null) {
            if (sheet.isVisible() || prepareConfirmationSheet.isAdded())
                return;
            if (order == null || order.getStore() == null) return;
        }
        // Only a true markPrepareNowPending sets prepareNowPending; handlePrepareNowClick passes false.
        if (markPrepareNowPending) prepareNowPending = true;
        (prepareConfirmationSheet = BottomSheetOrderPrepareConfirmation.Companion.newInstance(order.getAdvanceTime(), order.getStore().getStoreId(),
                new BottomSheetOrderPrepareConfirmation.PrepareConfirmationListener() {
                    @Override
                    public void onCancel(String eventLabel, String eventValue) {
                        if (order != null) {
                            orderViewModel.trackPrepareConfirmationAction(order.getAddress(), orderId, order.getStore() != null ? order.getStore().getStoreId() : 0, order.getOrderType(), "OrderStatusPage",
                                    "ThankYou", order.getOrderDisplayNumber(), eventLabel, "cross", eventValue);
                        }
                    }

                    @Override
                    public void onKeepScheduledTime(String eventLabel, String eventValue) {
                        if (order != null) {
                            orderViewModel.trackPrepareConfirmationAction(order.getAddress(), orderId, order.getStore() != null ? order.getStore().getStoreId() : 0, order.getOrderType(), "OrderStatusPage",
                                    "ThankYou", order.getOrderDisplayNumber(), eventLabel, "keep_my_schedule_time", eventValue);
                        }
                    }

                    @Override
                    public void onPrepareNow(String eventLabel, String eventValue) {
                        if (order != null) {
                            orderViewModel.trackPrepareConfirmationAction(order.getAddress(), orderId, order.getStore() != null ? order.getStore().getStoreId() : 0, order.getOrderType(), "OrderStatusPage",
                                    "ThankYou", order.getOrderDisplayNumber(), eventLabel, "prepare_now", eventValue);
                        }
                        // Refetches the order so onOrderRefreshed can copy the new bsp data into
                        // order and redraw.
                        refreshOrder();
                    }
                })).show(getChildFragmentManager(), prepareConfirmationSheet.getTag());
    }

    public final void handleRescheduleClick() {
        showRescheduleSheet();
    }

    /**
     * Looks the key up in the configured translations and returns the key itself when the map or
     * the entry is missing. For example, "SHIPPING" with no entry returns "SHIPPING".
     */
    private String translateOrDefault(HashMap<String, String> hashMap, String key) {
        if (hashMap != null) {
            String translated = hashMap.get(key);
            if (translated != null) {
                key = translated;
            }
        }
        return key;
    }

    /**
     * The body runs once per fragment, on the first call that has an order. After that
     * detailsInitialized is TRUE, so these flags stay fixed even when later events change the
     * order.
     */
    public final void initOrderFlags() {
        if (!detailsInitialized && order != null) {
            // The same TRUE value is reused below to mark the order as an HRD order.
            Boolean initialized = detailsInitialized = Boolean.TRUE;
            // Cash on delivery means the order's payment method id equals the id configured in the
            // view model.
            isCashOnDelivery = (orderViewModel.getCashOnDeliveryId() == order.getPayment().getPaymentMethodId().intValue());
            isDelivery = order.getOrderType().equalsIgnoreCase("DELIVERY");
            ArrayList<String> hrdArray = orderViewModel.getOrderTypes();
            // The HRD check runs only while the order is not yet marked and the configured type
            // list is non-empty. It matches on the address type.
            if (!isHrdOrder && !hrdArray.isEmpty()) {
                if (order != null && order.getAddress() != null && !ProductTextUtils.isEmpty(order.getAddress().getAddressType()) && hrdArray.contains(order.getAddress().getAddressType())) {
                    // An HRD order starts its own tracking stream and is drawn in pending state
                    // immediately. bindOrderDetails then skips its own status switch for such
                    // orders.
                    isHrdOrder = initialized;
                    orderViewModel.initTracking(App.firestore, "order_status_HRD", order.getOrderId());
                    showPendingState(order);
                    setShareEnabled(true);
                }
            }
            // Non-delivery orders get the store layout. Delivery orders hide the tracking map and
            // show the status container instead.
            if (!isDelivery) showNonDeliveryLayout();
            else {
                setTrackingVisible(false);
                vOrderStatusContainer.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Greyed style for the normal send button. Taps still arrive, and validateFeedback decides
     * what they do.
     */
    private void setSendButtonDisabled() {
        btnSend.setBackgroundDrawable(ResourceProvider.Companion.getInstance(App.getContext()).getDrawable(R.drawable.select_background));
        btnSend.setTextColor(ResourceProvider.Companion.getInstance(App.getContext()).getColor(R.color.login_select_text_color));
    }

    /**
     * Active style, applied once a reason and a description are both present.
     */
    private void setSendButtonEnabled() {
        btnSend.setBackgroundDrawable(ResourceProvider.Companion.getInstance(App.getContext()).getDrawable(R.drawable.customize_btn_cont_bg));
        btnSend.setTextColor(ResourceProvider.Companion.getInstance(App.getContext()).getColor(R.color.white));
    }

    /**
     * The same greyed style for the failed-order form's send button.
     */
    public final void setSendFailedButtonDisabled() {
        btnSendFailed.setBackgroundDrawable(ResourceProvider.Companion.getInstance(App.getContext()).getDrawable(R.drawable.select_background));
        btnSendFailed.setTextColor(ResourceProvider.Companion.getInstance(App.getContext()).getColor(R.color.login_select_text_color));
    }

    public final void setSendFailedButtonEnabled() {
        btnSendFailed.setBackgroundDrawable(ResourceProvider.Companion.getInstance(App.getContext()).getDrawable(R.drawable.customize_btn_cont_bg));
        btnSendFailed.setTextColor(ResourceProvider.Companion.getInstance(App.getContext()).getColor(R.color.white));
    }

    /**
     * Fills both reason dropdowns from the configured feedback reasons. It does nothing when any
     * link of the config chain is null or the list is empty.
     */
    private void setupReasonSpinners() {
        if (PrefManager.getInstance().getConstants() == null ||
                PrefManager.getInstance().getConstants().getFeedbackReasons() == null ||
                PrefManager.getInstance().getConstants().getFeedbackReasons().getReasons() == null) {
            return;
        }
        ArrayList populateFeedbackReasons = PrefManager.getInstance().getConstants().getFeedbackReasons().getReasons();
        if (populateFeedbackReasons != null && populateFeedbackReasons.size() > 0) {
            // Both adapters share one copy of the list, so a position from either spinner indexes
            // the same reason.
            final ArrayList reasons = new ArrayList(populateFeedbackReasons);
            FeedbackReasonAdapter spinnerAdapter = new FeedbackReasonAdapter(
                    getActivity(),
                    R.layout.spinner_custom_feedback_reason,
                    R.id.tv_reason,
                    reasons
            );
            dropdownReason.setAdapter(spinnerAdapter);
            dropdownReason.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Copies the chosen reason into the label that the validation compares with
                    // the placeholder text.
                    String selectedReason = (String) reasons.get(position);
                    tvSelectReason.setText(selectedReason);
                    updateSendButtonState();
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
            FeedbackReasonAdapter spinnerAdapterFailed = new FeedbackReasonAdapter(
                    getActivity(),
                    R.layout.spinner_custom_feedback_reason,
                    R.id.tv_reason,
                    reasons
            );
            dropdownReasonFailed.setAdapter(spinnerAdapterFailed);
            dropdownReasonFailed.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    String selectedReason = (String) reasons.get(position);
                    tvSelectReasonFailed.setText(selectedReason);
                    updateSendButtonStateFailed();
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
        }
    }

    /**
     * Enables the button only when the label differs from the placeholder and the trimmed
     * description is non-empty. For example, a chosen reason with a description of "   " stays
     * disabled.
     */
    private void updateSendButtonState() {
        if (tvSelectReason.getText().toString().trim().equals(getString(R.string.select_reason)) ||
                etDescription.getText().toString().trim().length() == 0) {
            setSendButtonDisabled();
        } else {
            setSendButtonEnabled();
        }
    }

    public final void updateSendButtonStateFailed() {
        if (tvSelectReasonFailed.getText().toString().trim().equals(getString(R.string.select_reason)) ||
                etDescriptionFailed.getText().toString().trim().length() == 0) {
            setSendFailedButtonDisabled();
        } else {
            setSendFailedButtonEnabled();
        }
    }

    /**
     * Called by the retry snackbar that onFailureEvent builds. It reloads the order with the
     * progress dialog.
     */
    @Override
    public void onRetry() {
        fetchOrder();
    }

    /**
     * Any edit clears the empty-description error that the validation set and restyles the
     * matching send button.
     */
    private void addDescriptionWatchers() {
        etDescription.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                tvEmptyDes.setVisibility(View.GONE);
                etDescription.setBackground(ResourceCompat.getDrawable(getContext(), R.drawable.rating_desc_bg));
                updateSendButtonState();
            }
        });
        etDescriptionFailed.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                tvEmptyDesFailed.setVisibility(View.GONE);
                etDescriptionFailed.setBackground(ResourceCompat.getDrawable(getContext(), R.drawable.rating_desc_bg));
                updateSendButtonStateFailed();
            }
        });
    }

    /**
     * Checks the reason first and the description second. Only a missing description shows the
     * inline error and the error background.
     */
    private boolean validateFeedback() {
        if (tvSelectReason.getText().toString().trim().equals(getString(R.string.select_reason))) {
            showShortToast(getString(R.string.select_reason));
            return false;
        }
        if (etDescription.getText().toString().trim().length() == 0) {
            tvEmptyDes.setVisibility(View.VISIBLE);
            etDescription.setBackground(ResourceCompat.getDrawable(getContext(), R.drawable.rating_desc_bg_error));
            return false;
        }
        return true;
    }

    public final boolean validateFailedFeedback() {
        if (tvSelectReasonFailed.getText().toString().trim().equals(getString(R.string.select_reason))) {
            showShortToast(getString(R.string.select_reason));
            return false;
        }
        if (etDescriptionFailed.getText().toString().trim().length() == 0) {
            tvEmptyDesFailed.setVisibility(View.VISIBLE);
            etDescriptionFailed.setBackground(ResourceCompat.getDrawable(getContext(), R.drawable.rating_desc_bg_error));
            return false;
        }
        return true;
    }

    /**
     * Opens or closes the normal form and turns the arrow to match. It does nothing once
     * showFeedbackThanks has hidden the arrow.
     */
    private void toggleFeedbackView() {
        if (ivDropdown.getVisibility() == View.VISIBLE) {
            if (feedbackBottomView.getVisibility() == View.GONE) {
                feedbackBottomView.setVisibility(View.VISIBLE);
                ivDropdown.animate().rotation(180f);
            } else {
                hideKeyboard();
                feedbackBottomView.setVisibility(View.GONE);
                ivDropdown.animate().rotation(0f);
            }
        }
    }

    /**
     * Same toggle for the failed-order form. Closing it also hides the keyboard.
     */
    public final void toggleFailedFeedbackView() {
        if (ivDropdownFailed.getVisibility() == View.VISIBLE) {
            if (feedbackBottomViewFailed.getVisibility() == View.GONE) {
                feedbackBottomViewFailed.setVisibility(View.VISIBLE);
                ivDropdownFailed.animate().rotation(180f);
            } else {
                hideKeyboard();
                feedbackBottomViewFailed.setVisibility(View.GONE);
                ivDropdownFailed.animate().rotation(0f);
            }
        }
    }

    /**
     * Collapses both forms and hides their arrows so they cannot reopen. It also switches both
     * headers to the thanks text and the support email.
     */
    private void showFeedbackThanks() {
        ivDropdown.setVisibility(View.GONE);
        ivDropdownFailed.setVisibility(View.GONE);
        feedbackBottomView.setVisibility(View.GONE);
        feedbackBottomViewFailed.setVisibility(View.GONE);
        ivDropdown.animate().rotation(0f);
        ivDropdownFailed.animate().rotation(0f);
        tvHeader.setText(getString(R.string.thanks_feedback));
        tvHeaderFailed.setText(getString(R.string.thanks_feedback));
        tvSubHeader.setText(String.format(getString(R.string.contact_shorty), PrefManager.getInstance().getEmail()));
        tvSubHeaderFailed.setText(String.format(getString(R.string.contact_shorty), PrefManager.getInstance().getEmail()));
        hideRatingContainer();
    }

    /**
     * Ratings of 3 or less go to the host's low-rating feedback screen, and higher ones are
     * submitted directly. For example, 3.0 opens feedback and 4.0 is submitted.
     */
    public final void onRatingChanged(RatingBar ratingBar, float selectedRating, boolean fromUser) {
        if (selectedRating <= 3) {
            host.showLowRatingFeedback(selectedRating, order);
        } else {
            submitRating();
        }
    }

    /**
     * The float rating is cut to an int, so 4.5 is sent as 4. The observer is tied to the
     * fragment, not to the view lifecycle.
     */
    private void submitRating() {
        showProgressDialog();
        orderUpdateViewModel.submitRating((int) ratingBar.getRating(), null, null, order).observe(this, event -> onRatingSubmitted(event));
    }

    /**
     * Counts as success only when the result is successful and the status code is exactly 200.
     * Then the app-rating dialog opens and the rated flag is saved.
     */
    public final void onRatingSubmitted(Event event) {
        if (event == null || event.isAlreadyHandled()) return;
        hideProgressDialog();
        Result data = (Result) event.getData();
        if (data.isSuccessful() && data.getStatusCode() == 200) {
            showRatingRedirectDialog((int) ratingBar.getRating());
            hideRatingContainer();
            updateRatingState(true, false);
        } else {
            if (data.getFailureResponse() != null) showLongToast(data.getFailureResponse().getMessage());
        }
    }

    /**
     * Both feedback forms send through here. Only the reason and description are filled in, and
     * the other text arguments stay null.
     */
    public final void submitFeedback(String reason, String description) {
        showProgressDialog();
        orderUpdateViewModel.sendFeedback(null, description, reason, null, order, true).observe(this, event -> onFeedbackSubmitted(event));
    }

    /**
     * On success both forms switch to the thanks state and the feedback flag is saved, which also
     * sets the rated flag.
     */
    public final void onFeedbackSubmitted(Event event) {
        if (event == null || event.isAlreadyHandled()) return;
        hideProgressDialog();
        Result data = (Result) event.getData();
        if (data.isSuccessful() && data.getStatusCode() == 200) {
            showFeedbackThanks();
            updateRatingState(false, true);
        } else {
            if (data.getFailureResponse() != null)
                showLongToast(data.getFailureResponse().getMessage());
        }
    }

    /**
     * Each button records an event with the rating and a fixed label. The positive button also
     * opens the app's store page.
     */
    private void showRatingRedirectDialog(int rating) {
        CartDialogs.showRateAppDialog(getActivity(), new CartDialogs.ConfirmListener() {
            @Override
            public void onNegativeBtnClick() {
                orderViewModel.setPickupTime("cancel", rating);
            }

            @Override
            public void onPositiveBtnClick() {
                AndroidUtils.openPlayStore(getActivity(), "com.qtr.hardeesburger.fastfood");
                orderViewModel.setPickupTime("PlayStore", rating);
            }
        }, true);
    }

    private void hideRatingContainer() {
        clRatingContainer.setVisibility(View.GONE);
    }

    /**
     * peekContent reads the state without marking the event as handled.
     */
    public final void onRatingStateReceived(Event event) {
        if (event == null || event.isAlreadyHandled() || event.getData() == null) return;
        applyRatingState((ProductState) event.peekContent());
    }

    /**
     * Feedback given takes precedence over rated. With neither flag set, the rating bar appears
     * for non-delivery orders.
     */
    private void applyRatingState(ProductState state) {
        ratingState = state;
        if (state.getFeedbackGiven() == 1) {
            showFeedbackThanks();
            hideRatingContainer();
        } else if (state.getRated() == 1) {
            hideRatingContainer();
        } else {
            showRatingIfNeeded();
        }
    }

    /**
     * Delivery orders never show the rating bar here.
     */
    private void showRatingIfNeeded() {
        if (isDelivery) {
            hideRatingContainer();
        } else {
            clRatingContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Merges the flags so that a saved 1 never turns back into 0. Feedback becomes 1 if it already
     * was, or if feedback is true. Rated keeps a 1, otherwise takes the feedback 1, otherwise
     * follows the rated argument. For example, with saved flags 0 and 0, a call with (false, true)
     * saves feedback 1 and rated 1.
     */
    public void updateRatingState(boolean rated, boolean feedback) {
        if (ratingState == null) {
            ratingState = new ProductState();
            ratingState.setOrderId(orderId);
        }
        ratingState.setFeedbackGiven(ratingState.getFeedbackGiven() != 1 ? feedback ? 1 : 0 : ratingState.getFeedbackGiven());
        ratingState.setRated((ratingState.getRated() == 1) ? ratingState.getRated() : (ratingState.getFeedbackGiven() == 1) ? ratingState.getFeedbackGiven() : rated ? 1 : 0);
        orderUpdateViewModel.saveRatingState(ratingState);
    }

    /**
     * Applies a rating given elsewhere and saves it as rated. The dialog that follows depends on
     * whether the rating is 3 or below.
     */
    public void applyRating(int rating, boolean feedbackGiven) {
        updateRatingState(true, feedbackGiven);
        hideRatingContainer();
        // The listener is detached around setRating so that this programmatic change does not go
        // through onRatingChanged and submit again.
        ratingBar.setOnRatingBarChangeListener(null);
        ratingBar.setRating(rating);
        setupRatingListener();
        if (feedbackGiven) {
            showFeedbackThanks();
        }
        // For low ratings the dialog opens in its other mode, and both buttons report the label
        // cancel with the rating.
        if (rating <= 3) {
            CartDialogs.showRateAppDialog(getActivity(), new CartDialogs.ConfirmListener() {
                @Override
                public void onNegativeBtnClick() {
                    orderUpdateViewModel.trackRatingDialogAction("cancel", rating);
                }

                @Override
                public void onPositiveBtnClick() {
                    orderUpdateViewModel.trackRatingDialogAction("cancel", rating);
                }
            }, false);
        } else {
            showRatingRedirectDialog(rating);
        }
    }

    /**
     * A refresh that carries bsp data patches only that part of order and redraws with bspReloaded
     * set, which hides the prepare and reschedule cards.
     */
    public final void onOrderRefreshed(Event event) {
        if (event == null || event.isAlreadyHandled()) return;
        Result<OrderInfo> data = (Result<OrderInfo>) event.getData();
        if (data != null) {
            if (data.isSuccessful()) {
                if (data.getData() != null && data.getData().getBsp() != null) {
                    order.setBsp(data.getData().getBsp());
                    bspReloaded = true;
                    bindOrderDetails(order);
                } else {
                    // A refresh without bsp data runs the refresh button's click branch, which
                    // restarts tracking and fetches the full order.
                    ivRefresh.performClick();
                }
            } else {
                handleFailure(data.getFailureResponse());
            }
        }
    }

    /**
     * Updates the tracking UI when a new order status arrives.
     */
    public final void onTrackingUpdate(OrderTrackingDataResponse dataResponse) {
        // The status map is chosen from the stored order's address type, not from the tracking
        // payload.
        OrderStatusMap statusMap = getStatusMap(order);
        if (statusMap == null) {
            updateStatusText(dataResponse.getOrderStatus(), null);
        } else {
            // Picks the cash or card variant of the configured texts for the incoming status.
            OrderStatusDetails details =
                    getStatusDetails(dataResponse.getOrderStatus(), statusMap, isCashOnDelivery);

            if (details != null) {
                tvOrderEstimatedStatus.setText(AppCommonUtils.formatStatusText(details.getOrderStatus()));
                updateStatusText(dataResponse.getOrderStatus(), details);
            } else {
                updateStatusText(dataResponse.getOrderStatus(), null);
            }

            // A map without an image URL leaves the current image in place, because loadOrderImage
            // ignores empty URLs.
            loadOrderImage(!ProductTextUtils.isEmpty(statusMap.getImageUrl()) ? statusMap.getImageUrl() : "");

            // The estimate is redrawn only when the payload carries a prep time. The in-kitchen
            // time is passed as both timestamps.
            if (dataResponse.getPrepTime() != null) {
                updateEstimatedTime(dataResponse.getPrepTime(),
                        dataResponse.getInKitchenTime(),
                        dataResponse.getInKitchenTime(),
                        dataResponse.getOrderStatus());
            }
        }
        // Failed and canceled statuses switch the screen to the error layout whether or not a
        // status map was found.
        if (dataResponse.getOrderStatus() == OrderInfo.OrderStatus.FAILURE) {
            showFailureState(order);
            hideRatingContainer();
            setTrackingVisible(false);
        } else if (dataResponse.getOrderStatus() == OrderInfo.OrderStatus.CANCELED) {
            showCanceledState(order);
            hideRatingContainer();
            setTrackingVisible(false);
        }
    }

    /**
     * A failed or empty result keeps the previous slots. The cards are redrawn either way.
     */
    public final void onSlotsLoaded(Result result) {
        if (result != null && result.isSuccessful() && result.getData() != null && !((List) result.getData()).isEmpty()) {
            rescheduleSlots = (List) result.getData();
        }
        updatePrepareRescheduleCards(false);
    }

    /**
     * Shown only for DINEIN orders with a positive table number. For example, a table number of 0
     * leaves the view unchanged. Nothing here hides the view.
     */
    public final void showTableNumber() {
        @Nullable Long tableNo;
        if (order.getStore() != null) {
            tableNo = order.getStore().getDineInTableNo();
        } else {
            tableNo = null;
        }
        if (order.getOrderType() != null && order.getOrderType().equalsIgnoreCase("DINEIN")
                && tableNo != null && tableNo > 0) {
            tvTableNo.setVisibility(View.VISIBLE);
            tvTableNo.setText(getString(R.string.s_table_number, order.getStore().getDineInTableNo()));
        }
    }

    /**
     * For DELIVERED, each answer button appears only when its configured CTA text is non-empty,
     * and the question block appears when at least one does. Any other status hides all
     * post-delivery blocks.
     */
    public final void updateDeliveredActions(OrderInfo.OrderStatus status) {
        if (status == OrderInfo.OrderStatus.DELIVERED) {
            OrderStatusDetails deliveredPositive = orderViewModel.getThankYouText().getAfterOrderFinished().getCtaOne();
            OrderStatusDetails deliveredNegative = orderViewModel.getThankYouText().getAfterOrderFinished().getCtaTwo();
            if (!ProductTextUtils.isEmpty(deliveredPositive.getText())) {
                btnYesOrderDelivered.setVisibility(View.VISIBLE);
                btnYesOrderDelivered.setText(deliveredPositive.getText());
                tvOrderCollectedText.setText(getCollectPrompt());
            } else {
                btnYesOrderDelivered.setVisibility(View.GONE);
            }

            if (!ProductTextUtils.isEmpty(deliveredNegative.getText())) {
                btnNoOrderNotDelivered.setVisibility(View.VISIBLE);
                btnNoOrderNotDelivered.setText(deliveredNegative.getText());
                tvOrderCollectedText.setText(getCollectPrompt());
            } else {
                btnNoOrderNotDelivered.setVisibility(View.GONE);
            }

            if (ProductTextUtils.isEmpty(deliveredPositive.getText()) &&
                    ProductTextUtils.isEmpty(deliveredNegative.getText())) {
                layoutDidYouCollectYourOrder.setVisibility(View.GONE);
            } else {
                tvOrderCurrentStatusSub.setVisibility(View.GONE);
                layoutDidYouCollectYourOrder.setVisibility(View.VISIBLE);
            }
        } else {
            ivCongratsBg.setVisibility(View.GONE);
            layoutConnectCallStore.setVisibility(View.GONE);
            layoutDidYouCollectYourOrder.setVisibility(View.GONE);
            tvOrderCurrentStatusSub.setVisibility(View.VISIBLE);
        }

        // The per-order flag that confirmOrderDelivered sets in the App hides the question again,
        // so it is not asked a second time.
        if (requireActivity().getApplication() instanceof App && ((App) requireActivity().getApplication()).getFeatureFlag(orderId)) {
            layoutDidYouCollectYourOrder.setVisibility(View.GONE);
        }
    }

    /**
     * For delivery orders, opens the rider tracking activity once with orderId and then leaves
     * this screen through onBackPress.
     */
    public final void launchRiderTracking(OrderInfo orderInfo) {
        if (orderInfo.getOrderType().equalsIgnoreCase("DELIVERY") && !riderLaunched) {
            riderLaunched = true;
            Intent intent = new Intent(requireContext(), RiderSDKMainActivity.class);
            intent.putExtra("order_id", orderId);
            requireActivity().startActivity(intent);
            onBackPress();
        }
    }

    /**
     * Shows a minutes-left estimate only while the order is BEING_PREPARED. Other statuses stop
     * the poller and hide the estimate.
     */
    public final void updateEstimatedTime(int prepTime, Long timestampBef,
                                          Long timestammpAfter, OrderInfo.OrderStatus currentStatus) {
        if (getActivity() == null || getView() == null || tvOrderEstimatedTime == null) return;

        // No estimate without a prep time buffer, for order types without tracking or without timing data
        if ((order.getStore() != null && order.getStore().getStorePrepTimeBuff() == -1) ||
                (allowedAddresses != null && order.getAddress() != null && !ProductTextUtils.isEmpty(order.getAddress().getAddressType()) && !allowedAddresses.contains(order.getAddress().getAddressType())) ||
                prepTime == 0 || timestampBef.longValue() == 0L) {
            tvOrderEstimatedTime.setVisibility(View.GONE);
            if (currentStatus == OrderInfo.OrderStatus.BEING_PREPARED) {
                tvOrderEstimatedStatus.setText(getString(R.string.status_in_kitchen));
                setEstimateStyle(true);
            }
            estimatedTimeText = null;
            return;
        }
        // The poller is created on the first call and keeps the times from that call. Later calls
        // reuse it.
        if (currentStatus == OrderInfo.OrderStatus.BEING_PREPARED) {
            OrderPhase orderPhaseTemp = OrderPhase.PREPARING;
            tvOrderEstimatedTime.setVisibility(View.VISIBLE);
            setEstimateStyle(true);
            if (prepTimer == null) {
                prepTimer = new OrderStatusPoller(prepTime, timestampBef, timestammpAfter, currentStatus, new EstimateListener(this));
            }
            // extraTime is prepTime plus the configured extra minutes, or 0 when no extra is
            // configured. For example, prepTime 15 with an extra of 5 gives (15, 20), and with an
            // extra of 0 gives (15, 0).
            int extraPrepTime = orderViewModel.getExtraPrepTime();
            int extraTime = extraPrepTime > 0 ? prepTime + extraPrepTime : 0;
            Pair<Integer, Integer> notInKitchenMinute = new Pair<>(prepTime, extraTime);

            // The same minute pair is passed for both phase slots of the formatter.
            OrderTimeFormatter.OrderStatus orderStatusTime = new OrderTimeFormatter.OrderStatus("", timestampBef, timestammpAfter, notInKitchenMinute, notInKitchenMinute);

            if (getActivity() == null) return;
            OrderTimeFormatter formatter = new OrderTimeFormatter(requireContext());
            Pair<Integer, String> estimatedTime = formatter.describePhase(getString(R.string.minute_one),
                    getString(R.string.minute_more), System.currentTimeMillis(), orderStatusTime, orderPhaseTemp);

            // A first value of 0 from describePhase means no time is left. Then the configured
            // delay texts replace the status, the estimate is hidden and the badge turns orange.
            if (estimatedTime.getFirst().intValue() != 0) {
                estimatedTimeText = estimatedTime.getSecond();
                // start is called on every update that still has time left.
                prepTimer.start();
                tvOrderEstimatedTime.setText(estimatedTime.getSecond());
                setEstimateStyle(true);
            } else {
                estimatedTimeText = null;

                // Applied only when the thank-you config and its delay entry both exist.
                Optional.ofNullable(orderViewModel.getThankYouText())
                        .map(ThankYouPagePrepTextModel::getOrderDelay)
                        .ifPresent(this::applyAfterOrderStatus);

                tvOrderEstimatedTime.setVisibility(View.GONE);
                prepTimer.stop();
                setEstimateStyle(false);
            }
        } else {
            // Any status other than BEING_PREPARED hides the estimate and keeps the on-time style.
            if (prepTimer != null) prepTimer.stop();
            tvOrderEstimatedTime.setVisibility(View.GONE);
            setEstimateStyle(true);
            estimatedTimeText = null;
        }
    }

    /**
     * Leaves the badge alone for a scheduled order that is still PENDING, so the scheduled style
     * from showPendingState stays. true gives green with the on-time icon, and false gives orange
     * with no icon.
     */
    public final void setEstimateStyle(boolean onTime) {
        if (order.getStatus() == OrderInfo.OrderStatus.PENDING && order.getAdvanceTime().longValue() != 0L)
            return;
        if (onTime) {
            tvOrderEstimatedStatus.setBackgroundTintList(
                    ColorStateList.valueOf(ResourceCompat.getColor(requireContext(),
                            R.color.green_with_opacity_8)));
            tvOrderEstimatedStatus.setTextColor(ResourceCompat.getColor(requireContext(),
                    R.color.primary_green));
            tvOrderEstimatedStatus.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_on_time, 0,
                    0, 0);
        } else {
            tvOrderEstimatedStatus.setBackgroundTintList(
                    ColorStateList.valueOf(ResourceCompat.getColor(requireContext(),
                            R.color.color_EA6D0C_with_opacity)));
            tvOrderEstimatedStatus.setTextColor(ResourceCompat.getColor(requireContext(),
                    R.color.color_EA6D0C));
            tvOrderEstimatedStatus.setCompoundDrawablesWithIntrinsicBounds(0,
                    0, 0, 0);
        }
    }

    /**
     * Applies up to three values to the bars in order and ignores any extra values. 100 tints a
     * bar primary and 50 tints it yellow, while any other value keeps the current tint. For
     * example, (100, 50, 0) fills bar one, half-fills bar two in yellow and leaves bar three
     * empty.
     */
    public final void setProgressBars(int... values) {
        int primaryColor = ResourceCompat.getColor(requireContext(), R.color.primary_color);
        int halfProgressYellow = ResourceCompat.getColor(requireContext(), R.color.half_progress_yellow);
        ProgressBar[] progressBars = {progressBar1, progressBar2, progressBar3};
        for (int i = 0; i < Math.min(values.length, progressBars.length); i++) {
            ProgressBar progressBar = progressBars[i];
            int value = values[i];
            progressBar.setProgress(value);
            int tintColor = 0;
            if (value == 100) {
                tintColor = primaryColor;
            } else if (value == 50) {
                tintColor = halfProgressYellow;
            }
            if (tintColor != 0)
                progressBar.setProgressTintList(ColorStateList.valueOf(tintColor));
        }
    }

    /**
     * Resets all four icons to inactive and then activates the first count of them. count must be
     * between 0 and 4.
     */
    public final void setProgressIcons(int count) {
        ImageView[] imageViews = {imageView1, imageView2, imageView3, imageView4};
        int inactiveColor = ResourceCompat.getColor(requireContext(), R.color.progress_icon_color);
        for (ImageView imageView : imageViews) {
            imageView.setColorFilter(inactiveColor);
            imageView.setBackgroundResource(R.drawable.bg_circle_light_gray);
        }
        int activeTintColor = ResourceCompat.getColor(requireContext(), R.color.primary_color);
        for (int i = 0; i < count; i++) {
            imageViews[i].setColorFilter(activeTintColor);
            imageViews[i].setBackgroundResource(R.drawable.bg_circle_yellow_with_opacity_8);
        }
    }

    /**
     * Uses the configured message, or an empty string when details are null. The placeholder
     * ${Order Amount} is replaced by the currency-formatted order amount. For example, with a
     * price string P, "Pay ${Order Amount}" becomes "Pay P", and a green span covers P from its
     * indexOf position to that position plus P's length.
     */
    public final void updateStatusText(OrderInfo.OrderStatus status, @Nullable OrderStatusDetails details) {
        String statusText = details != null ? details.getOrderStatusMsg() : "";
        String substatusText = details != null ? details.getOrderStatusSubMsg() : "";
        String displayText = "";
        SpannableString spannableStatusText = null;
        if (!ProductTextUtils.isEmpty(statusText)) {
            displayText = AppCommonUtils.formatStatusText(statusText);
            if (displayText.contains("${Order Amount}")) {
                String priceString = String.format(ResourceProvider.Companion.getInstance(App.getContext()).getString(R.string.vat_value), SessionManager.getInstance().getCountry().getCurrency(), ProductTextUtils.formatOrderAmount(order.getPayment().getAmount()));
                displayText = displayText.replace("${Order Amount}", priceString);
                spannableStatusText = new SpannableString(displayText);
                int start = displayText.indexOf(priceString);
                if (start != -1) {
                    int end = start + priceString.length();
                    spannableStatusText.setSpan(new ForegroundColorSpan(ResourceCompat.getColor(tvOrderCurrentStatus.getContext(), R.color.cart_dotted_green)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
        if (spannableStatusText != null) {
            tvOrderCurrentStatus.setText(spannableStatusText);
        } else {
            tvOrderCurrentStatus.setText(displayText);
        }
        tvOrderCurrentStatusSub.setText(AppCommonUtils.formatStatusText(substatusText));
        tvOrderCollectedText.setText(AppCommonUtils.formatStatusText(substatusText));
        // Each status sets how many icons are active and how full the bars are. Cash on delivery
        // gives CONFIRMED one active icon instead of two and fills BEING_PREPARED's first bar to
        // 100 instead of 50. ON_THE_WAY, FAILURE and CANCELED fall through to default and change
        // nothing here.
        switch (status) {
            case PENDING:
                setShareEnabled(true);
                clMainOrderTrackingView.setVisibility(View.GONE);
                setProgressIcons(1);
                setProgressBars(0, 0, 0);
                showPendingState(order);
                break;
            case CONFIRMED:
                tvOrderCurrentStatusSub.setVisibility(View.VISIBLE);
                layoutDidYouCollectYourOrder.setVisibility(View.GONE);
                setProgressIcons(isCashOnDelivery ? 1 : 2);
                setProgressBars(50, 0, 0);
                showActiveOrderState(order);
                updateDeliveredActions(status);
                launchRiderTracking(order);
                break;
            case BEING_PREPARED:
                tvOrderCurrentStatusSub.setVisibility(View.VISIBLE);
                layoutDidYouCollectYourOrder.setVisibility(View.GONE);
                setProgressIcons(2);
                int firstProgress = isCashOnDelivery ? 100 : 50;
                setProgressBars(firstProgress, 50, 0);
                showActiveOrderState(order);
                updateDeliveredActions(status);
                launchRiderTracking(order);
                break;
            case READY:
                tvOrderCurrentStatusSub.setVisibility(View.VISIBLE);
                layoutDidYouCollectYourOrder.setVisibility(View.GONE);
                setProgressIcons(3);
                setProgressBars(100, 100, 50);
                showActiveOrderState(order);
                updateDeliveredActions(status);
                launchRiderTracking(order);
                break;
            case DELIVERED:
                setProgressIcons(4);
                setProgressBars(100, 100, 100);
                showActiveOrderState(order);
                updateDeliveredActions(status);
                break;
            default:
                break;
        }
    }

    /**
     * Shows the waiting spinner and text. For a scheduled non-delivery order it replaces them with
     * the scheduled badge, the scheduled time and the first progress step.
     */
    public final void showPendingState(OrderInfo orderInfo) {
        tvStatus.setVisibility(View.VISIBLE);

        tvStatus.setText(ResourceProvider.Companion.getInstance(App.getContext()).getString(R.string.pending_confirmation));
        ivLoader.setVisibility(View.VISIBLE);
        tvDes.setVisibility(View.GONE);
        tvDes.setText(ResourceProvider.Companion.getInstance(App.getContext()).getString(R.string.we_are_waiting_for_the_restaurant_to_confirm_your_order));
        showErrorLayout(false);
        if (ratingState != null) {
            applyRatingState(ratingState);
        } else {
            showRatingIfNeeded();
        }
        loadPotentialEarning(orderInfo);
        // ASAP orders and delivery orders hide the image but keep its space, because INVISIBLE
        // still takes part in layout.
        if (orderInfo.getAdvanceTime().longValue() == 0L || isDelivery) {
            ivOrderImage.setVisibility(View.INVISIBLE);
        } else if (orderInfo.getAdvanceTime().longValue() != 0L && !isDelivery) {
            OrderStatusMap statusMap = getStatusMap(orderInfo);

            if (statusMap != null) {
                ivOrderImage.setVisibility(View.VISIBLE);
                loadOrderImage(!ProductTextUtils.isEmpty(statusMap.getImageUrl()) ? statusMap.getImageUrl() : "");
            }
            setShareEnabled(true);
            tvStatus.setVisibility(View.GONE);
            clMainOrderTrackingView.setVisibility(View.VISIBLE);
            setProgressIcons(1);
            setProgressBars(50, 0, 0);
            tvOrderEstimatedStatus.setText(getString(R.string.future_order_scheduled));
            tvOrderEstimatedStatus.setBackgroundTintList(ColorStateList.valueOf(ResourceCompat.getColor(requireContext(), R.color.c_33F3B17D)));
            tvOrderEstimatedStatus.setTextColor(ResourceCompat.getColor(requireContext(), R.color.couponNoApplied));
            tvOrderEstimatedStatus.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_order_scheduled, 0, 0, 0);
            // The scheduled time is formatted in the time zone stored in preferences, in Arabic
            // when the view model says so.
            tvOrderCurrentStatus.setText(DateUtils3.formatScheduledTime(PrefManager.getInstance().getTimeZone(), orderInfo.getAdvanceTime().longValue(), orderViewModel.isArabic()));
            tvOrderCurrentStatusSub.setText(AppCommonUtils.formatStatusText(getString(R.string.we_ll_start_preparing_your_order_at_scheduled_time)));

            hideLoader();
        }
        updatePrepareRescheduleCards(false);
    }

    /**
     * Common view state for confirmed and later statuses. Only DELIVERED hides the refresh button.
     */
    public final void showActiveOrderState(OrderInfo orderInfo) {
        tvStatus.setVisibility(View.VISIBLE);
        if (orderInfo.getStatus() == OrderInfo.OrderStatus.DELIVERED) {
            hideRefreshButton();
        }
        showErrorLayout(false);
        setShareEnabled(false);
        // Scheduled orders get the type icon, and non-delivery ones also get the location prompt.
        if (orderInfo.getAdvanceTime().longValue() != 0L) {
            setOrderTypeIcon(true);
            if (!isDelivery) updateLocationPrompt(true);
        }
        setOrderNumber();
        if (isDelivery) {
            clMainOrderTrackingView.setVisibility(View.GONE);
        } else {
            clMainOrderTrackingView.setVisibility(View.VISIBLE);
            tvOrderId.setVisibility(View.GONE);
        }
        tvOrderId.setText(ProductTextUtils.formatOrderId(getString(R.string.s_order_id), orderInfo));

        loadPotentialEarning(orderInfo);
        hideLoader();
        if (!isDelivery) {
            tvStatus.setVisibility(View.GONE);
            tvDes.setVisibility(View.GONE);
        }
        ivOrderImage.setVisibility(View.VISIBLE);
        updatePrepareRescheduleCards(false);
        showTableNumber();
    }

    /**
     * Visible only when the config flag is on and the order is a delivery. When onViewCreated
     * calls this before any order has loaded, isDelivery is still false, so the button starts
     * hidden.
     */
    public final void showGetSmsButton() {
        NotifyOrderStatus orderStatus = orderViewModel.getNotifyStatus();
        if (orderStatus != null) {
            tvGetSms.setVisibility(orderStatus.isStatus().booleanValue() && isDelivery ? View.VISIBLE : View.GONE);
            tvGetSms.setText(orderStatus.getText());
        } else {
            tvGetSms.setVisibility(View.GONE);
        }
    }

    /**
     * Pushes analytics for the current status if relevant.
     */
    public final void trackOrderEvent(OrderInfo orderInfo) {
        if (orderInfo.getStatus() == OrderInfo.OrderStatus.PENDING
                && orderInfo.getCreatedAt() != 0
                && orderViewModel.isStoreOpen()
                && orderViewModel.getLeadTime() != 0
                && orderViewModel.isPendingTooLong(orderInfo.getCreatedAt())) {
            // A PENDING order that has waited too long while the store is open is reported as
            // unableToConfirm instead of by its status code.
            orderViewModel.trackOrderStatus(orderInfo.getOrderId(), tvOrderEstimatedStatus.getText().toString(), "unableToConfirm", estimatedTimeText, orderInfo.getOrderDisplayNumber());
        } else if (orderInfo.getStatus() != null && orderInfo.getStatus().getSt() != null) {
            orderViewModel.trackOrderStatus(orderInfo.getOrderId(), tvOrderEstimatedStatus.getText().toString(), orderInfo.getStatus().getSt(), estimatedTimeText, orderInfo.getOrderDisplayNumber());
        }
    }

    /**
     * Orchestrates rendering of the entire order screen based on state.
     */
    public final void bindOrderDetails(OrderInfo orderInfo) {
        // tvDeliveringToValue is null until ButterKnife binds the view. This also drops events
        // that arrive while the fragment is detached.
        if (!isAdded() || getContext() == null || tvDeliveringToValue == null) return;
        if (orderInfo.getOrderType() != null) {
            if (orderInfo.getOrderType().equalsIgnoreCase("DELIVERY")) {
                bindDeliveryInfo(orderInfo);
            }
        }
        // Fetches reschedule slots once, and only for a scheduled non-delivery bsp order that is
        // still PENDING, has an in-kitchen value other than 1 and has a reschedule count above 0.
        if (!advanceReschedulePrompted && orderInfo.getAdvanceTime().longValue() != 0L && !isDelivery && orderInfo.isBspOrder() &&
                orderInfo.getStatus() == OrderInfo.OrderStatus.PENDING && orderInfo.getBsp().getAdvanceOrderInKitchen() != null && orderInfo.getBsp().getAdvanceOrderRescheduleCount() != null &&
                orderInfo.getBsp().getAdvanceOrderInKitchen().intValue() != 1 && orderInfo.getBsp().getAdvanceOrderRescheduleCount().intValue() > 0) {
            advanceReschedulePrompted = true;
            orderViewModel.fetchRescheduleSlots(orderId);
        }
        // Car details appear only for CARHOP addresses that have a car number.
        if (orderInfo.getAddress() != null && !ProductTextUtils.isEmpty(orderInfo.getAddress().getAddressType()) && orderInfo.getAddress().getAddressType().equalsIgnoreCase("CARHOP") && !ProductTextUtils.isEmpty(orderInfo.getCarHopNo())) {
            rlCarDetails.setVisibility(View.VISIBLE);
            tvCardDetails.setText(orderInfo.getCarHopNo());
        } else {
            rlCarDetails.setVisibility(View.GONE);
        }
        tvStatus.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        // order is replaced before initOrderFlags runs, so the one-time flags are computed from
        // this order.
        order = orderInfo;
        orderId = orderInfo.getId();
        orderStatus = orderInfo.getStatus();
        initOrderFlags();
        hideShimmer();
        // For HRD orders the share and spinner state set in initOrderFlags is left as it is.
        if (!isHrdOrder) {
            if (orderInfo.getStatus() != null)
                setShareEnabled(orderInfo.getStatus() == OrderInfo.OrderStatus.PENDING);
            if (orderInfo.getStatus() != null && orderInfo.getStatus() != OrderInfo.OrderStatus.PENDING)
                hideLoader();
        }
        setNonDeliveryOrderId();
        if (orderInfo.getItems() != null && orderInfo.getItems().size() > 0)
            setOrderTypeIcon(false);
        // Billing is drawn before items because renderBilling sets discountAmount, which
        // renderItems subtracts.
        renderBilling(orderInfo.getAmount(), orderInfo.getVat());
        renderItems(orderInfo.getItems());

        storePhone = orderInfo.getStore().getPhone1();
        tvStoreName.setText(orderInfo.getStore().getName());
        tvStoreAddress.setText(orderInfo.getStore().getStoreAddress());
        tvDate.setText(String.format("%s, %s", DateUtils2.formatDate(orderInfo.getCreatedAt(), "dd MMM, yyyy"), DateUtils2.formatDate(orderInfo.getCreatedAt(), "hh:mm:ss a")));
        tvDate.setBackgroundDrawable(ResourceProvider.Companion.getInstance(App.getContext()).getDrawable(R.drawable.shape_order_id_bg));
        // ASAP orders show the creation date and time. Scheduled orders show the advance time in
        // the view model's time zone.
        if (orderInfo.getAdvanceTime().longValue() == 0L) {
            tvDate.setText(DateUtils2.formatDate(orderInfo.getCreatedAt(), "dd MMM yyyy").concat(" | ").concat(DateUtils2.formatDate(orderInfo.getCreatedAt(), "hh:mm a")));
            tvTime.setVisibility(View.GONE);
            showGetSmsButton();
            ivClock.setVisibility(View.GONE);
            setOrderNumber();
        } else {
            tvDate.setText(DateUtils2.formatDateInZone(orderInfo.getAdvanceTime().longValue(), "dd MMM yyyy | hh:mm a", orderViewModel.getCurrentTimeZone()));
            tvTime.setVisibility(View.GONE);
            tvGetSms.setVisibility(isDelivery ? View.VISIBLE : View.GONE);
            if (isDelivery) {
                ivClock.setVisibility(View.VISIBLE);
            } else {
                ivClock.setVisibility(View.GONE);
            }
            setOrderNumber();
            // && binds tighter than ||, so the loader is hidden for every non-delivery scheduled
            // order, and for delivery ones only after PENDING.
            if (orderInfo.getStatus() != null && orderInfo.getStatus() != OrderInfo.OrderStatus.PENDING || !isDelivery) {
                hideLoader();
            }
        }
        if (!isDelivery) tvDate.setVisibility(View.GONE);
        // The pay-mode label appears only when the payment group id equals the value returned by
        // getSlotCount.
        if (orderInfo.getPayment().getPaymentMethodGroupId() == orderViewModel.getSlotCount()) {
            tvPayModeSelected.setVisibility(View.VISIBLE);
            tvPayModeSelected.setText(AppCommonUtils.getPaymentModeLabel(orderInfo.getPayment().getName()));
        } else
            tvPayModeSelected.setVisibility(View.GONE);

        // The payment group code is preferred for the label, and the payment name is used when the
        // code is empty.
        String paymentMethodName = ProductTextUtils.isEmpty(orderInfo.getPayment().getPaymentGroupCode()) ? orderInfo.getPayment().getName() : orderInfo.getPayment().getPaymentGroupCode();
        tvPaymentMethodName.setText(AppCommonUtils.getPaymentMethodLabel(paymentMethodName));

        feedbackViewFalied.setVisibility(View.GONE);

        updateStatusDescription(orderInfo);

        // HRD orders skip this switch, so their pending view from initOrderFlags stays.
        if (orderInfo.getStatus() != null && !isHrdOrder) {
            OrderStatusMap statusMap = getStatusMap(orderInfo);

            OrderStatusDetails details;

            details = getStatusDetails(orderInfo.getStatus(), statusMap, isCashOnDelivery);

            loadOrderImage((statusMap != null) ? statusMap.getImageUrl() : "");

            switch (orderInfo.getStatus()) {
                case PENDING:
                    showUnableToConfirm(orderInfo);
                    if (!isDelivery) {
                        clMainOrderTrackingView.setVisibility(View.GONE);
                    }

                    showPendingState(orderInfo);
                    break;
                case CONFIRMED:
                case BEING_PREPARED:
                case READY:
                case DELIVERED:
                case ON_THE_WAY:
                    tvGetSms.setVisibility(View.GONE);
                    showActiveOrderState(orderInfo);
                    if (!isDelivery)
                        setTrackingVisible(true);
                    updateDeliveredActions(orderInfo.getStatus());
                    launchRiderTracking(orderInfo);
                    break;
                case FAILURE:
                    hideRefreshButton();
                    tvGetSms.setVisibility(View.GONE);
                    showFailureState(orderInfo);
                    hideRatingContainer();
                    setTrackingVisible(false);
                    break;
                case CANCELED:
                    hideRefreshButton();
                    tvGetSms.setVisibility(View.GONE);
                    showCanceledState(orderInfo);
                    hideRatingContainer();
                    setTrackingVisible(false);
                    break;
                default:
                    break;
            }

            // For non-delivery orders with configured details, the badge, status text and estimate
            // are redrawn after the switch and override what the state methods set.
            if (!isDelivery && details != null) {
                tvOrderEstimatedStatus.setText(details.getOrderStatus());
                updateStatusText(orderInfo.getStatus(), details);
                updateEstimatedTime(orderInfo.getPrepTime(),
                        orderInfo.getBeingPreparedTimestamp(),
                        orderInfo.getBeingPreparedTimestamp(),
                        orderInfo.getStatus());
            }
        }
        // The steps below run on every bind, but each event is guarded by its own one-time flag or
        // condition.
        showLightningPopupIfNeeded();
        if (thankYouPending) {
            orderViewModel.trackThankYou(orderInfo, "ThankYou");
            thankYouPending = false;
        }
        updatePotentialEarning(potentialEarningValue, orderInfo);
        trackOrderEvent(orderInfo);
        updateCollectVisibility();
        sendThankYouEvent(orderInfo);
        setupMapHelper();
        updatePrepareRescheduleCards(false);
    }

    /**
     * Callers here pass false, which selects the bordered pair of cards.
     */
    public final void updatePrepareRescheduleCards(boolean withoutBorder) {
        // All four cards are hidden unless the order is scheduled, non-delivery, bsp and PENDING,
        // has both bsp counters, is not in the kitchen (value other than 1) and no refresh has
        // reloaded bsp. Otherwise prepare-now always shows, and reschedule shows only with slots
        // and a count above 0. For example, a count of 2 with no slots shows only prepare-now.
        if (order == null || order.getAdvanceTime().longValue() == 0L || isDelivery || !order.isBspOrder() ||
                order.getStatus() != OrderInfo.OrderStatus.PENDING || order.getBsp().getAdvanceOrderInKitchen() == null || order.getBsp().getAdvanceOrderRescheduleCount() == null ||
                order.getBsp().getAdvanceOrderInKitchen().intValue() == 1 || bspReloaded) {
            cvPrepareNowWithBorderView.setVisibility(View.GONE);
            cvRescheduleWithBorderView.setVisibility(View.GONE);
            cvPrepareNowWithoutBorderView.setVisibility(View.GONE);
            cvRescheduleWithoutBorderView.setVisibility(View.GONE);
            return;
        }
        (withoutBorder ? cvPrepareNowWithoutBorderView : cvPrepareNowWithBorderView).setVisibility(View.VISIBLE);
        (withoutBorder ? cvRescheduleWithoutBorderView : cvRescheduleWithBorderView).setVisibility((rescheduleSlots != null && !rescheduleSlots.isEmpty()) && order.getBsp().getAdvanceOrderRescheduleCount().intValue() > 0
                ? View.VISIBLE : View.GONE);
    }

    /**
     * Error layout for canceled orders, whose refund text quotes an amount formatted with the
     * currency.
     */
    public final void showCanceledState(OrderInfo orderInfo) {
        float amount = 0;
        if (orderInfo.getAmount().size() > 0) {
            // The refund amount is taken from the list's last entry, and stays 0 when the list is
            // empty.
            amount = ((Amount) orderInfo.getAmount().get(orderInfo.getAmount().size() - 1)).getAmount();
        }

        // Cash-on-delivery orders hide the refund block.
        if (PrefManager.getInstance().getCashOnDelivery() == orderInfo.getPayment().getPaymentMethodId().intValue()) {
            clPaymentRefund.setVisibility(View.GONE);
        }
        showErrorLayout(true);
        tvOrderErrorTitle.setText(ResourceProvider.Companion.getInstance(App.getContext()).getString(R.string.sorry_unable_to_confirm_your_order_status));
        tvOrderErrorDesc.setText(String.format(ResourceProvider.Companion.getInstance(App.getContext()).getString(R.string.please_try_again_after_15_minutes_or_call_us_on_600522252), PrefManager.getInstance().getCustomerCare()));
        tvErrorStatusTitle.setVisibility(View.GONE);
        tvErrorStatusDesc.setText(String.format(ResourceProvider.Companion.getInstance(App.getContext()).getString(R.string.in_case_your_order_is_not_confirmed_we_will_initiate_a_refund_of_39_33_aed_back_to_your_payment_instrument),
                ProductTextUtils.formatPriceFloat(amount) + " " + SessionManager.getInstance().getCountry().getCurrency()));
        tvSupportEmail.setText(PrefManager.getInstance().getSupportEmail());
        ivClock.setVisibility(View.GONE);
        tvGetSms.setVisibility(View.GONE);
        llNewSupportUI.setVisibility(View.GONE);
        consOrderId.setVisibility(View.GONE);
        hideLoader();
        hideDeliveryViews();
    }

    /**
     * Same layout as the canceled state, with a different title and a visible status title.
     */
    public final void showFailureState(OrderInfo orderInfo) {
        float amount = 0;
        if (orderInfo.getAmount().size() > 0) {
            amount = ((Amount) orderInfo.getAmount().get(orderInfo.getAmount().size() - 1)).getAmount();
        }

        if (PrefManager.getInstance().getCashOnDelivery() == orderInfo.getPayment().getPaymentMethodId().intValue()) {
            clPaymentRefund.setVisibility(View.GONE);
        }
        showErrorLayout(true);
        tvOrderErrorTitle.setText(ResourceProvider.Companion.getInstance(App.getContext()).getString(R.string.unable_to_process_your_order));
        tvOrderErrorDesc.setText(String.format(ResourceProvider.Companion.getInstance(App.getContext()).getString(R.string.please_try_again_after_15_minutes_or_call_us_on_600522252), PrefManager.getInstance().getCustomerCare()));
        tvErrorStatusDesc.setText(String.format(ResourceProvider.Companion.getInstance(App.getContext()).getString(R.string.concerns_sub_heading), ProductTextUtils.formatPriceFloat(amount
        ) + " " + SessionManager.getInstance().getCountry().getCurrency()));
        tvErrorStatusTitle.setVisibility(View.VISIBLE);
        ivClock.setVisibility(View.GONE);
        tvGetSms.setVisibility(View.GONE);
        tvSupportEmail.setText(PrefManager.getInstance().getSupportEmail());
        llNewSupportUI.setVisibility(View.GONE);
        consOrderId.setVisibility(View.GONE);
        hideLoader();
        hideDeliveryViews();
    }

    /**
     * The map can arrive before or after the order. setupMapHelper also runs at the end of
     * bindOrderDetails, so the helper is built whichever comes last.
     */
    @Override
    public void onMapReady(AmericanaMap americanaMap) {
        this.map = americanaMap;
        setupMapHelper();
    }

    /**
     * Called once, from initOrderFlags. Tracking stays visible unless the order is CANCELED or
     * FAILURE, and the main view shows only for scheduled orders.
     */
    public final void showNonDeliveryLayout() {
        setTrackingVisible(order.getStatus() != OrderInfo.OrderStatus.CANCELED && order.getStatus() != OrderInfo.OrderStatus.FAILURE);
        vOrderStatusContainer.setVisibility(View.GONE);
        if (order.getAdvanceTime().longValue() == 0L) {
            clMainOrderTrackingView.setVisibility(View.GONE);
        } else {
            clMainOrderTrackingView.setVisibility(View.VISIBLE);
        }
        tvTrackOrder.setVisibility(View.GONE);
        consOrderId.setVisibility(View.VISIBLE);
        tvDateThankYou.setText(DateUtils3.formatOrderDate(order.getCreatedAt(), orderViewModel.isArabic()));
        // Card orders drop the second step and its bar.
        if (!isCashOnDelivery) {
            imageView2.setVisibility(View.GONE);
            progressBar2.setVisibility(View.GONE);
            // The cast assumes the progress row sits in a ConstraintLayout. Both side margins
            // become 48 dp.
            ViewGroup.MarginLayoutParams progressBarLayoutParams = (ConstraintLayout.LayoutParams) layoutOrderTrackingProgress.getLayoutParams();
            progressBarLayoutParams.rightMargin =
                    progressBarLayoutParams.leftMargin = AndroidUtils.dpToPx(48, requireContext());
            layoutOrderTrackingProgress.setLayoutParams(progressBarLayoutParams);
        }
        if (order != null && order.getStore() != null) {
            tvRestaurantAddress1.setText(order.getStore().getName());
            tvRestaurantAddress2.setText(order.getStore().getStoreAddress());

            if (order.getOrderType() != null) {
                // The store heading depends on the order type. DINEIN and DRIVETHRU have their own
                // text, and any other or missing type shows the store address text.
                if (order.getOrderType().equalsIgnoreCase("DINEIN")) {
                    tvRestaurantName.setText(getString(R.string.your_dine_in_store_is));

                } else if (order.getOrderType().equalsIgnoreCase("DRIVETHRU")) {
                    tvRestaurantName.setText(getString(R.string.pickup_your_drive_order));

                } else tvRestaurantName.setText(getString(R.string.store_address));
            } else {
                tvRestaurantName.setText(getString(R.string.store_address));
            }
        }
    }

    /**
     * Used by the failure and canceled states to remove delivery-only parts and show the order id
     * block.
     */
    public final void hideDeliveryViews() {
        layoutOrderDeliveryAddressCard.setVisibility(View.GONE);
        clFeedbackView.setVisibility(View.GONE);
        tvOrderNo.setVisibility(View.INVISIBLE);
        consOrderId.setVisibility(View.VISIBLE);
        vOrderStatusContainer.setVisibility(View.GONE);
    }

    /**
     * Rebuilds the item list from scratch. The label is singular only for exactly one item, so
     * zero items show the plural label.
     */
    public final void renderItems(List<JsonObject> itemList) {
        llItemsContainer.removeAllViews();
        if (itemList.size() == 1) {
            tvItemLabel.setText(ResourceProvider.Companion.getInstance(App.getContext()).getString(R.string.item));
        } else {
            tvItemLabel.setText(ResourceProvider.Companion.getInstance(App.getContext()).getString(R.string.items));
        }
        for (int i = 0; i < itemList.size(); i++) {
            View view = LayoutInflater.from(getContext())
                    .inflate(R.layout.item_ordered_product_with_quantity_price, llItemsContainer, false);
            TextView tvItemName = view.findViewById(R.id.tv_item_name);
            TextView tvItemPrice = view.findViewById(R.id.tv_item_price);
            AppCompatTextView tvItemQuantity = view.findViewById(R.id.tv_item_quantity);

            tvItemQuantity.setText(String.valueOf(JSONObjectDecryptHelper.getInstance().getQuantity(itemList.get(i))));
            double price = JSONObjectDecryptHelper.getInstance().getPrice(itemList.get(i));
            // Items priced 0 or flagged free show the free text.
            if (price != 0 && !JSONObjectDecryptHelper.getInstance().isFreeItem(itemList.get(i))) {
                // Discounted items show their price minus discountAmount. For example, 30.0 with a
                // discount of 6.0 shows 24.0 in the price format.
                if (JSONObjectDecryptHelper.getInstance().isDiscountedItem(itemList.get(i))) {
                    tvItemPrice.setText(String.format(ResourceProvider.Companion.getInstance(App.getContext()).getString(R.string.txt_product_price),
                            ProductTextUtils.formatPrice(price - discountAmount),
                            SessionManager.getInstance().getCountry().getCurrency()));

                } else {
                    tvItemPrice.setText(String.format(ResourceProvider.Companion.getInstance(App.getContext()).getString(R.string.txt_product_price),
                            ProductTextUtils.formatPrice(JSONObjectDecryptHelper.getInstance().getPrice(itemList.get(i))),
                            SessionManager.getInstance().getCountry().getCurrency()));
                }
            } else tvItemPrice.setText(ResourceProvider.Companion.getInstance(App.getContext()).getString(com.pelrolia.sdk.R.string.free));
            tvItemName.setText(JSONObjectDecryptHelper.getInstance().getName(itemList.get(i)));
            llItemsContainer.addView(view);
        }
    }

    /**
     * Draws one row per amount, or nothing at all when the app config or its translation map is
     * missing.
     */
    public final void renderBilling(final List<Amount> amountList, final Amount vat) {
        llBillingContainer.removeAllViews();
        if (AppCommonUtils.getAppConfig() != null && AppCommonUtils.getAppConfig().getCartAmountHashmap() != null) {
            final HashMap<String, String> translatedAmountList = AppCommonUtils.getAppConfig().getCartAmountHashmap();
            for (int j = 0; j < amountList.size(); j++) {
                View view;
                ConstraintLayout rlstrike = null;
                TextView tvStrikeAmount = null;
                if (amountList.get(j).getType().equals("DISCOUNT") || amountList.get(j).getType().equals("REWARD_DISCOUNT")) {
                    // Stores the discount for renderItems. With several discount rows, the last
                    // one wins.
                    discountAmount = amountList.get(j).getAmount();
                }
                final Amount amountItem = amountList.get(j);
                // The TOTAL row also fills the grand total and uses the total layout. That layout
                // has no strike-price views, so those stay null for it.
                if (amountList.get(j).getType().equalsIgnoreCase("TOTAL")) {
                    tvGrandTotalPrice.setText(String.format(ResourceProvider.Companion.getInstance(App.getContext()).getString(R.string.txt_product_price),
                            ProductTextUtils.formatPriceFloat(amountList.get(j).getAmount()), SessionManager.getInstance().getCountry().getCurrency()));
                    View viewTotal = LayoutInflater.from(getContext()).inflate(R.layout.layout_single_item_cart_billing_total, llBillingContainer, false);
                    AppCompatTextView tvTotalVat = viewTotal.findViewById(R.id.tv_vat_info);
                    // The VAT line appears only for a positive VAT amount. vat must be non-null
                    // whenever a TOTAL row exists.
                    if (vat.getAmount() > 0) {
                        tvTotalVat.setVisibility(View.VISIBLE);
                        tvTotalVat.setText(String.format(ResourceProvider.Companion.getInstance(App.getContext()).getString(R.string.vat_format), translateOrDefault(translatedAmountList, vat.getType()),
                                ProductTextUtils.formatPriceFloat(vat.getAmount()), SessionManager.getInstance().getCountry().getCurrency()));
                    } else
                        tvTotalVat.setVisibility(View.GONE);
                    view = viewTotal;
                } else {
                    View viewSingle = LayoutInflater.from(getContext()).inflate(R.layout.layout_single_item_cart_billing, llBillingContainer, false);
                    rlstrike = viewSingle.findViewById(R.id.rl_strike_price);
                    tvStrikeAmount = viewSingle.findViewById(R.id.tv_strike_amount);
                    view = viewSingle;
                }
                TextView tvItemInfo = view.findViewById(R.id.tv_item_info);
                TextView tvItemAmount = view.findViewById(R.id.tv_item_amount);

                // Discount rows are shown with a leading minus and in green.
                if (amountList.get(j).getType() != null && (amountList.get(j).getType().equalsIgnoreCase("DISCOUNT") ||
                        amountList.get(j).getType().equalsIgnoreCase("REWARD_DISCOUNT"))) {
                    tvItemAmount.setText("- " + String.format(ResourceProvider.Companion.getInstance(App.getContext()).getString(R.string.txt_product_price),
                            ProductTextUtils.formatPriceFloat(amountList.get(j).getAmount()),
                            SessionManager.getInstance().getCountry().getCurrency()));
                    tvItemAmount.setTextColor(ResourceProvider.Companion.getInstance(App.getContext()).getColor(R.color.c_0e9347));
                } else {
                    tvItemAmount.setText(String.format(ResourceProvider.Companion.getInstance(App.getContext()).getString(R.string.txt_product_price), ProductTextUtils.formatPriceFloat(amountList.get(j).getAmount()),
                            SessionManager.getInstance().getCountry().getCurrency()));
                }
                final ConstraintLayout finalRlstrike = rlstrike;
                tvItemInfo.setText(translateOrDefault(translatedAmountList, amountList.get(j).getType()));
                // EXCLUSIVE_TAX rows with sub-taxes get an info icon that opens the taxes popup.
                if (amountList.get(j).getType().equalsIgnoreCase("EXCLUSIVE_TAX") &&
                        amountList.get(j).getSubTaxList() != null &&
                        amountList.get(j).getSubTaxList().size() > 0) {
                    AppCompatImageView ivInfo = view.findViewById(R.id.ic_tax_info);
                    ivInfo.setVisibility(View.VISIBLE);
                    ivInfo.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            formatAmount(amountItem);
                            app.core.ui.common.widget.dialog.DialogUtils.showTaxesPopup(tvItemInfo, amountItem.getSubTaxList(), translatedAmountList, translateOrDefault(translatedAmountList, amountItem.getType()), false);
                        }
                    });
                } else if (amountList.get(j).getType().equalsIgnoreCase("SHIPPING")) {
                    if (finalRlstrike != null) {
                        finalRlstrike.setVisibility(View.GONE);
                    }
                    AppCompatImageView ivDynamicDelivery = view.findViewById(R.id.ic_tax_info);
                    // SHIPPING rows get their info icon only when dynamic delivery text is enabled
                    // in preferences.
                    if (PrefManager.getInstance().isDynamicDeliveryTextEnabled()) {
                        ivDynamicDelivery.setVisibility(View.VISIBLE);
                        ivDynamicDelivery.setOnClickListener(v -> onShippingInfoClick(amountItem, tvItemInfo, v));
                    } else {
                        ivDynamicDelivery.setVisibility(View.GONE);
                    }
                }
                // EXCLUSIVE_TAX, SHIPPING and SMALL_ORDER_FEE rows never get the generic info
                // icon, even when they carry popup detail.
                boolean isEligibleForInfo = !amountList.get(j).getType().equalsIgnoreCase("EXCLUSIVE_TAX")
                        && !amountList.get(j).getType().equalsIgnoreCase("SHIPPING")
                        && !amountList.get(j).getType().equalsIgnoreCase("SMALL_ORDER_FEE");

                if (amountList.get(j).getAmountInfoPopUpDetail() != null && isEligibleForInfo) {
                    AppCompatImageView ivInfo = view.findViewById(R.id.ic_tax_info);
                    if (ivInfo != null) {
                        ivInfo.setVisibility(View.VISIBLE);
                        ivInfo.setOnClickListener(v -> onAmountInfoClick(amountItem, ivInfo, v));
                    }
                }
                llBillingContainer.addView(view);
            }
        }
    }

    public final void showLightningPopupIfNeeded() {
        Log.e("OrderStatusFragment", "showLightningPayDialog: " + PrefManager.getInstance().isSinglePayOrder() + "," + lightningPopupShown + "," + clearBackStack);

        LightningPopup lightningPopup = orderViewModel.getLigtningPopup(PopUpType.SUCCESS);
        // Shown once, only when the single-pay flag is set and the screen was opened to clear the
        // back stack.
        if (PrefManager.getInstance().isSinglePayOrder() && !lightningPopupShown && clearBackStack) {
            lightningPopupShown = true;
            // The preference flag is cleared so the popup does not appear again on a later screen.
            PrefManager.getInstance().setSinglePayOrder(false);
            CartDialogs.showLightningPayPopup(getActivity(), lightningPopup);
        }
    }

    /**
     * Shown only for a positive value. The points are cut to an int, so 12.9 shows as 12.
     */
    public void updatePotentialEarning(Float potentialEarningPoints, OrderInfo orderInfo) {
        if (potentialEarningPoints > 0) {
            llPotentialEarning.setVisibility(View.VISIBLE);
            // && binds tighter than ||. A canceled order needs order to be set, while a failed
            // order matches on its own.
            if (order != null && orderInfo.getStatus() == OrderInfo.OrderStatus.CANCELED || orderInfo.getStatus() == OrderInfo.OrderStatus.FAILURE) {
                tvMsg_3.setText(String.format(getString(com.pelrolia.sdk.R.string.potential_earning_cancel_order_msg), String.valueOf(potentialEarningPoints.intValue())));
                tvPoint.setVisibility(View.GONE);
                tvMsg_2.setVisibility(View.GONE);
                tvMsg.setVisibility(View.GONE);
            } else {
                tvPoint.setVisibility(View.VISIBLE);
                tvMsg_2.setVisibility(View.VISIBLE);
                tvMsg_3.setVisibility(View.VISIBLE);
                tvPoint.setText(String.valueOf(potentialEarningPoints.intValue()));
                tvMsg.setText(getString(com.pelrolia.sdk.R.string.upto));
                tvMsg_2.setText(AppCommonUtils.buildTwoToneText(getActivity(), getString(com.pelrolia.sdk.R.string.kfc_rewards_points_would), getString(com.pelrolia.sdk.R.string.would_be_credited), com.pelrolia.sdk.R.color.c_loyalty_potential_earning_text_black));
                tvMsg_3.setText(getString(com.pelrolia.sdk.R.string.within_48_hours));
            }
            ivEarningInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CartDialogs.showPotentialEarningInfo(ivEarningInfo, loyaltyViewModel.getPotentialEarningPopUpDesc(), false, new LoyaltyPotentialEarningWidgetViewHolder.TermsConditionListener() {
                        @Override
                        public void termsConditionClicked() {
                            host.termsConditionClicked();
                        }
                    });
                }
            });
            // The earning event fires once, and only after an order with a status has loaded.
            if (order != null && order.getStatus() != null && earningEventPending) {
                earningEventPending = false;
                loyaltyViewModel.fireOrderStatusEarningEvent(getString(com.pelrolia.sdk.R.string.upto) + " " + potentialEarningPoints.intValue() + " " + getString(com.pelrolia.sdk.R.string.kfc_rewards_points) + " " + getString(com.pelrolia.sdk.R.string.for_this_order), orderInfo.getPromotionData() != null ? orderInfo.getPromotionData() : null);
            }
        } else {
            llPotentialEarning.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The context must implement OrderStatusHost. Any other host throws at attach time.
        if (!(context instanceof OrderStatusHost)) {
            throw new IllegalStateException("Host must imp");
        }
        host = (OrderStatusHost) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order_status, container, false);
        ButterKnife.bind(this, view);
        // Without arguments, orderId stays the empty string and the flags keep their defaults.
        if (getArguments() != null) {
            orderId = getArguments().getString(orderIdArg);
            clearBackStack = getArguments().getBoolean(clearBackStackArg);
            backVisible = getArguments().getBoolean("is_back_visible");
            orderFailed = getArguments().getBoolean("order_failed", false);
            potentialEarningValue = getArguments().getFloat("LOYALTY_POTENTIAL_EARNING");
        }
        return view;
    }

    /**
     * Stops the timers, shimmer and snackbar, drops pending refresh runs and ends tracking.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        allowedAddresses = null;
        if (timer != null) timer.cancel();
        if (prepTimer != null) prepTimer.stop();
        if (shimmerFrameLayout.isShimmerStarted()) {
            shimmerFrameLayout.stopShimmer();
        }
        if (snackbar != null && snackbar.isShown())
            snackbar.dismiss();

        // Callbacks are removed before the handler is nulled on the next line, because after that
        // the handler can no longer be reached.
        if (refreshRunnable != null) this.handler.removeCallbacks(refreshRunnable);

        if (handler != null) handler = null;
        orderViewModel.stopTracking();
    }

    /**
     * Closes any open tooltip when the screen pauses.
     */
    @Override
    public void onPause() {
        super.onPause();
        CartDialogs.dismissTooltip();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Activity activity = getActivity();
        // Only request code 100, the location request, is passed on, and only while the view and
        // activity are still alive.
        if (getView() != null && isAdded() && activity != null && !activity.isFinishing() && requestCode == 100) {
            PermissionHelper.onRequestPermissionsResult(getActivity(), requestCode, permissions, grantResults, this);
        }
    }

    @OnClick({R.id.layoutKfcHelpSupportInfo,
            R.id.layoutRateYourOrderExperience,
            R.id.cl_feedback_header_view,
            R.id.cl_feedback_header_view_failed,
            R.id.layoutFeedbackInfo,
            R.id.iv_call_store,
            R.id.iv_home,
            R.id.ivCallStore,
            R.id.btn_yes_order_delivered,
            R.id.btn_no_order_not_delivered
            , R.id.tv_call_store_order_not_delivered, R.id.iv_enable_loc_close, R.id.prepare_now_with_border_view,
            R.id.prepare_now_without_border_view, R.id.reschedule_with_border_view, R.id.reschedule_without_border_view,
            R.id.iv_billing_dropdown, R.id.tv_gt_label, R.id.iv_refresh, R.id.iv_navigation, R.id.fl_click_collect,
            R.id.btn_send, R.id.btn_send_failed, R.id.iv_call_dine_in_store, R.id.tv_select_reason, R.id.tv_select_reason_failed, R.id.tv_btn_enable_loc, R.id.tv_support_email, R.id.tv_get_sms, R.id.tv_track_order})
    public void onViewClicked(View view) {
        // One handler for every bound button, dispatched on the view id.
        switch (view.getId()) {
            case R.id.btn_no_order_not_delivered:
                // Answering not delivered shows the call-store block, and the button text is
                // logged as the answer.
                showNotDeliveredState();
                orderViewModel.trackDeliveryFeedback(order, btnNoOrderNotDelivered.getText().toString());
                break;
            case R.id.btn_send:
                if (validateFeedback()) {
                    submitFeedback(tvSelectReason.getText().toString().trim(),
                            etDescription.getText().toString().trim());
                }
                break;
            case R.id.btn_send_failed:
                if (validateFailedFeedback()) {
                    submitFeedback(tvSelectReasonFailed.getText().toString().trim(),
                            etDescriptionFailed.getText().toString().trim());
                }
                break;
            case R.id.btn_yes_order_delivered:
                // Answering delivered saves the per-order flag and shows the finished texts.
                confirmOrderDelivered();
                orderViewModel.trackDeliveryFeedback(order, btnYesOrderDelivered.getText().toString());
                break;
            case R.id.cl_feedback_header_view:
                toggleFeedbackView();
                break;
            case R.id.cl_feedback_header_view_failed:
                toggleFailedFeedbackView();
                break;
            case R.id.fl_click_collect:
                confirmCallStore();
                break;
            case R.id.ivCallStore:
                host.callStore(orderViewModel.getPaymentMethod());
                break;
            case R.id.tv_gt_label:
            case R.id.iv_billing_dropdown:
                // The total label and the arrow both toggle the billing rows and turn the arrow.
                if (llBillingContainer.getVisibility() == View.GONE) {
                    llBillingContainer.setVisibility(View.VISIBLE);
                    ivBillingDropDown.animate().rotation(180f);
                } else {
                    llBillingContainer.setVisibility(View.GONE);
                    ivBillingDropDown.animate().rotation(0f);
                }
                break;
            case R.id.iv_call_dine_in_store:
                host.callStore(storePhone);
                break;
            case R.id.iv_call_store:
                if (host != null) {
                    host.callStore(orderViewModel.getPaymentMethod());
                }
                break;
            case R.id.iv_enable_loc_close:
                updateLocationPrompt(false);
                break;
            case R.id.iv_home:
                navigateHome();
                break;
            case R.id.iv_navigation:
                if (navigationHelper != null) {
                    navigationHelper.openStoreInMaps();
                }
                break;
            case R.id.iv_refresh:
                // Tracking is restarted only for statuses other than CANCELED and FAILURE. The
                // full order is fetched in every case.
                if (order != null && order.getStatus() != null && order.getStatus() != OrderInfo.OrderStatus.CANCELED
                        && order.getStatus() != OrderInfo.OrderStatus.FAILURE) {
                    orderViewModel.refreshTracking(orderId, true);
                    orderViewModel.trackOrderRefresh(order);
                }
                orderViewModel.fetchOrder(orderId, true);
                break;
            case R.id.layoutFeedbackInfo:
                if (host != null) {
                    host.openFeedback(0.0F, order.getOrderId());
                }
                break;
            case R.id.layoutKfcHelpSupportInfo:
                if (host != null) {
                    host.openHelpSupport(true, false);
                }
                break;
            case R.id.layoutRateYourOrderExperience:
                if (host != null) {
                    host.openFeedback(0.0F, order.getOrderId());
                }
                break;
            case R.id.prepare_now_with_border_view:
            case R.id.prepare_now_without_border_view:
                // Logs the card tap with the advance time's date and time in the preference time
                // zone before the sheet opens.
                if (order != null) {
                    String fromDate = DateUtils3.formatInZone(PrefManager.getInstance().getTimeZone(),
                            order.getAdvanceTime(), DateUtils3.numericDatePattern);
                    String toDate = DateUtils3.formatInZone(PrefManager.getInstance().getTimeZone(),
                            order.getAdvanceTime(), DateUtils3.timePattern);
                    orderViewModel.trackScheduleCardClick(order.getAddress(), orderId, order.getStore() != null ? order.getStore().getStoreId() : 0, order.getOrderType(), "OrderStatusPage",
                            "ThankYou", order.getOrderDisplayNumber(), tvOrderEstimatedStatus.getText().toString().trim(), "prepare_now", fromDate, toDate, order.getStatus().getSt());
                }
                handlePrepareNowClick();
                break;
            case R.id.reschedule_with_border_view:
            case R.id.reschedule_without_border_view:
                if (order != null) {
                    String fromDate = DateUtils3.formatInZone(PrefManager.getInstance().getTimeZone(),
                            order.getAdvanceTime(), DateUtils3.numericDatePattern);
                    String toDate = DateUtils3.formatInZone(PrefManager.getInstance().getTimeZone(),
                            order.getAdvanceTime(), DateUtils3.timePattern);
                    orderViewModel.trackScheduleCardClick(order.getAddress(), orderId, order.getStore() != null ? order.getStore().getStoreId() : 0, order.getOrderType(), "OrderStatusPage",
                            "ThankYou", order.getOrderDisplayNumber(), tvOrderEstimatedStatus.getText().toString().trim(), "reschedule_time", fromDate, toDate, order.getStatus().getSt());
                }
                handleRescheduleClick();
                break;
            case R.id.tv_btn_enable_loc:
                requestLocationPermission();
                break;
            case R.id.tv_call_store_order_not_delivered:
                host.callStore(storePhone);
                orderViewModel.trackCallStore(order);
                break;
            case R.id.tv_get_sms:
                // The button is hidden first, so repeat taps end here. It comes back only for a
                // delivery order whose request failed.
                if (tvGetSms.getVisibility() == View.GONE) {
                    return;
                }
                tvGetSms.setVisibility(View.GONE);
                if (order != null) {
                    orderViewModel.cancelOrder(order.getId()).observe(this, new EventObserver<Result<Void>>() {
                        @Override
                        public void onChanged(Result<Void> voidResult) {
                            if (voidResult != null) {
                                if (voidResult.isSuccessful()) {
                                    tvGetSms.setVisibility(View.GONE);
                                } else if (isDelivery) {
                                    tvGetSms.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    });
                }
                break;
            case R.id.tv_select_reason:
                dropdownReason.performClick();
                break;
            case R.id.tv_select_reason_failed:
                dropdownReasonFailed.performClick();
                break;
            case R.id.tv_support_email:
                // Opens a mail composer addressed to the support email shown on screen, with a
                // fixed subject.
                AndroidUtils.sendEmail(getActivity(), tvSupportEmail.getText().toString(), "EXAMPLE SUPER APP FEEDBACK");
                break;
            case R.id.tv_track_order:
                // Leaves this screen through the host before opening tracking. It needs
                // orderStatus from an earlier bind.
                host.onBackPressed();
                orderViewModel.trackOrderScreenEvent("ThankYou", "Track Order", "OrderStatusScreen", "ClickedOnTrackOrder", order);
                orderViewModel.trackOrderClick("ThankYou");
                host.openOrderTracking(orderId, orderStatus.getSt());
                break;
            default:
                break;
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The map fragment is added first so its callback can arrive early. setupViewModels must
        // run before showGetSmsButton and requestNotificationPermission, which read the view
        // models it creates.
        addMapFragment();
        setToolbarTitle();
        setupViewModels();
        setupRatingListener();
        setupReasonSpinners();
        setSendButtonDisabled();
        setSendFailedButtonDisabled();
        addDescriptionWatchers();
        showGetSmsButton();
        placeholderSetup();
        requestNotificationPermission();
        AndroidUtils.setupScrollableEditText(etDescription);
        AndroidUtils.setupScrollableEditText(etDescriptionFailed);
    }

    private void setupRatingListener() {
        ratingBar.setOnRatingBarChangeListener((ratingBar, rating, fromUser) -> onRatingChanged(ratingBar, rating, fromUser));
    }

    /**
     * The order and feedback view models are scoped to this fragment and the home one to the
     * activity. The loyalty model is built directly, so a new one is created on each call.
     */
    public final void setupViewModels() {
        orderUpdateViewModel = new ViewModelProvider(this, ViewModelFactoryProvider.getInstance().getFeedbackViewModelFactory()).get(FeedbackPresenter.class);
        activityViewModel = new ViewModelProvider(requireActivity(),
                ViewModelFactoryProvider.getInstance().getHomeViewModelFactory()).get(HomeViewModel.class);
        OrderViewModelFactory2 factory = new OrderViewModelFactory2(new OrderPresenter(SessionManager.getInstance()));
        (orderViewModel = new ViewModelProvider(this, factory).get(OrderTrackingViewModel.class)).fireScreenViewCustomEvent("ThankYou");
        orderViewModel.fireScreenEvent("Order Status");

        loyaltyViewModel = new LoyaltyRewardsOfferViewModel(new RewardsOfferUseCase(
                new LoyaltyRewardOfferRepositoryImpl(ApiManager.Instance.INSTANCE.getApiManagerInstance().getPelroliaService())));

        // Read once per view. onDestroyView clears it.
        allowedAddresses = orderViewModel.getPrepTimeOrderTypes();
        orderViewModel.getOrderInfoEvent().observe(getViewLifecycleOwner(), event -> onOrderLoaded(event));
        // This observer is bound to the view lifecycle and is removed when the view is destroyed.
        orderViewModel.getOrderStatusEvent().observe(getViewLifecycleOwner(), event -> onOrderStatusUpdated(event));
        // Loads the saved rating flags for the id taken from the arguments.
        orderUpdateViewModel.getRatingState(orderId).observe(getViewLifecycleOwner(), event -> onRatingStateReceived(event));
        orderViewModel.getFailureResponseLiveData().observe(getViewLifecycleOwner(), event -> onFailureEvent(event));
        orderViewModel.getTrackingData().observe(getViewLifecycleOwner(), response -> onTrackingUpdate(response));
        orderViewModel.getSlotsResult().observe(getViewLifecycleOwner(), result -> onSlotsLoaded(result));
        orderViewModel.getFailureEvents().observe(getViewLifecycleOwner(), event -> onOrderFailure(event));
        // The first fetch runs after all observers are registered.
        fetchOrder();
    }

    /**
     * The progress dialog is hidden even for events that were already handled. A null payload
     * clears order.
     */
    public final void onOrderLoaded(Event event) {
        hideProgressDialog();
        if (event == null || event.isAlreadyHandled()) return;
        OrderInfo data = (OrderInfo) event.getData();
        order = data;
        if (data != null) {
            bindOrderDetails(data);
        }
    }

    /**
     * Merges a partial status update into the stored order. Bsp and the display message change
     * only when present, the reference only when the order has none yet, and the status always
     * changes. Updates are ignored until a full order has loaded.
     */
    public final void onOrderStatusUpdated(Event event) {
        if (event == null || event.isAlreadyHandled() || event.peekContent() == null) return;
        OrderSatusModel orderSatusModel = (OrderSatusModel) event.getData();
        if (order != null) {
            if (orderSatusModel.getBsp() != null) {
                order.setBsp(orderSatusModel.getBsp());
            }
            order.setStatus(orderSatusModel.getStatus());
            if (orderSatusModel.getOrderDisplayMessage() != null) {
                order.setOrderDisplayMessage(orderSatusModel.getOrderDisplayMessage());
            }
            if (ProductTextUtils.isEmpty(order.getuOrderRef()) && !ProductTextUtils.isEmpty(orderSatusModel.getuOrderRef())) {
                order.setuOrderRef(orderSatusModel.getuOrderRef());
            }
            bindOrderDetails(order);
        }
    }

    public final void onFailureEvent(Event event) {
        if (event == null || event.isAlreadyHandled()) return;
        hideProgressDialog();
        FailureResponse fail = (FailureResponse) event.getData();
        if (fail != null) {
            // 401 and 410 go to handleFailure. Other failures show a retry snackbar whose retry
            // calls onRetry.
            if (fail.getCode() == HttpURLConnection.HTTP_UNAUTHORIZED || fail.getCode() == HttpURLConnection.HTTP_GONE) {
                handleFailure(fail);
            } else {
                snackbar = AppCommonUtils.showRetrySnackbar(getActivity(), clContainer,
                        ProductTextUtils.isEmpty(fail.getMessage()) ? getString(R.string.txt_something_went_wrong) : fail.getMessage(),
                        "orderDetail", this);
            }
        }
    }

    /**
     * Every failure event goes straight to handleFailure.
     */
    public final void onOrderFailure(Event event) {
        handleFailure((FailureResponse) event.getData());
    }

    /**
     * The false flag marks a plain load, while the refresh button passes true.
     */
    public void fetchOrder() {
        showProgressDialog();
        orderViewModel.fetchOrder(orderId, false);
    }

    /**
     * Spins the loader a full turn about its centre every second, repeating until hideLoader
     * clears it.
     */
    public final void startLoaderAnimation() {
        RotateAnimation rotate = new RotateAnimation(0f, 360f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setInterpolator(new LinearInterpolator());
        rotate.setRepeatCount(Animation.INFINITE);
        rotate.setRepeatMode(Animation.RESTART);
        rotate.setDuration(1000);
        ivLoader.startAnimation(rotate);
    }

    public final void hideLoader() {
        ivLoader.clearAnimation();
        ivLoader.setVisibility(View.GONE);
    }

    public final void hideRefreshButton() {
        ivRefresh.setVisibility(View.GONE);
    }

    public final void setToolbarTitle() {
        tvToolbarTitle.setText(getString(R.string.order_status));
    }

    /**
     * The display number is preferred, and the order reference is used when it is null.
     */
    public final void setOrderNumber() {
        String orderNo = (order.getOrderDisplayNumber() != null) ? order.getOrderDisplayNumber() : order.getuOrderRef();
        tvOrderNo.setText(ProductTextUtils.highlightValue(tvOrderNo.getContext().getString(R.string.s_order_number), orderNo, R.color.primary_color));
    }

    public final void showUnableToConfirm(OrderInfo orderInfo) {
        // Runs only when the creation time is known, the store is open, a lead time is set and the
        // view model reports the order as pending too long. Then the error layout replaces the
        // summary without the refund block.
        if (orderInfo.getCreatedAt() != 0 && orderViewModel.isStoreOpen() && orderViewModel.getLeadTime() != 0 && orderViewModel.isPendingTooLong(orderInfo.getCreatedAt())) {
            tvStatus.setText(ResourceProvider.Companion.getInstance(App.getContext()).getString(R.string.sorry_unable_to_confirm_your_order_status));
            tvDes.setVisibility(View.GONE);
            clPaymentRefund.setVisibility(View.GONE);
            showErrorLayout(true);
            tvOrderErrorTitle.setText(ResourceProvider.Companion.getInstance(App.getContext()).getString(R.string.pending_you_will_receive_an_update_shortly));
            tvOrderErrorDesc.setText(String.format(ResourceProvider.Companion.getInstance(App.getContext()).getString(R.string.pending_please_try_again_after_mins), PrefManager.getInstance().getCustomerCare()));
            tvErrorStatusTitle.setVisibility(View.GONE);
            tvSupportEmail.setText(PrefManager.getInstance().getSupportEmail());
            ivClock.setVisibility(View.GONE);
            tvGetSms.setVisibility(View.GONE);
            hideLoader();
        }
    }

    private void setupMapHelper() {
        // Built once, when both the map and the order exist.
        if (map != null && order != null && navigationHelper == null) {

            navigationHelper = new StoreMapController2(map, requireContext(), order, new MapRouteHelper());
            Activity activity = getActivity();
            // The grey map style is applied only while the activity is alive.
            if (null != activity && !activity.isFinishing())
                map.setMapStyle(activity, R.raw.map_style_gray_checkout_popup);
        }
    }

    /**
     * A slot choice goes to rescheduleOrder, and choosing as soon as possible refreshes the order
     * the same way prepare-now does.
     */
    public final void showRescheduleSheet() {
        if (order == null || order.getStore() == null) return;

        RescheduleOrderSlotSelectorBottomSheet.Companion.newInstance(
                        order.getId(), true,
                        new RescheduleOrderSlotSelectorBottomSheet.SlotSelectionListener() {
                            @Override
                            public void onCloseClicked() {
                                if (order != null) {
                                    orderViewModel.trackRescheduleSheetAction(order.getAddress(), orderId, order.getStore() != null ? order.getStore().getStoreId() : 0, order.getOrderType(), "OrderStatusPage",
                                            "ThankYou", order.getOrderDisplayNumber(), "reschedule_time", "cross");
                                }
                            }

                            @Override
                            public void onSlotConfirmed(String selectedOption) {
                                // Ignored when the fragment has no context or the selected slot is
                                // empty.
                                if (getContext() == null || ProductTextUtils.isEmpty(selectedOption)) return;
                                if (order != null) {
                                    orderViewModel.trackRescheduleSheetAction(order.getAddress(), orderId, order.getStore() != null ? order.getStore().getStoreId() : 0, order.getOrderType(), "OrderStatusPage",
                                            "ThankYou", order.getOrderDisplayNumber(), "reschedule_time", "proceed");
                                }
                                rescheduleOrder(selectedOption);
                            }

                            @Override
                            public void onAsapConfirmed() {
                                if (order != null) {
                                    orderViewModel.trackRescheduleSheetAction(order.getAddress(), orderId, order.getStore() != null ? order.getStore().getStoreId() : 0, order.getOrderType(), "OrderStatusPage",
                                            "ThankYou", order.getOrderDisplayNumber(), "as_soon_as_possible", "proceed");
                                }
                                refreshOrder();
                            }
                        })
                .show(getChildFragmentManager(), FutureOrderSelectionBottomSheet.class.getName());
    }

    public final void rescheduleOrder(String scheduleTime) {
        showProgressDialog();
        orderViewModel.rescheduleOrder(orderId, scheduleTime).observe(this, event -> onRescheduleResult(scheduleTime, event));
    }

    /**
     * A missing or failed result opens the call-store dialog. On success, the remaining reschedule
     * count and the new advance time are written into order, so no refetch is needed before the
     * pending view and cards are redrawn.
     */
    public final void onRescheduleResult(String selectedSlot, Event event) {
        hideProgressDialog();
        if (event == null || event.isAlreadyHandled()) return;
        Result<RescheduleOrderResponse> data = (Result<RescheduleOrderResponse>) event.getData();

        if (data == null || !data.isSuccessful() || data.getData() == null) {
            showRetryDialog();
            return;
        }
        if (order.getBsp() != null)
            order.getBsp().setAdvanceOrderRescheduleCount(data.getData().getCounterToReschedule());
        order.setAdvanceTime(data.getData().getAdvanceTime());
        if (order.getStatus() == OrderInfo.OrderStatus.PENDING)
            showPendingState(order);
        updatePrepareRescheduleCards(false);
        onRescheduled(selectedSlot);
    }

    /**
     * The dialog's retry calls the store, using storePhone when it is set and the view model's
     * payment method value otherwise.
     */
    public final void showRetryDialog() {
        RescheduleFailedDialog.Companion.newInstance(new RescheduleFailedDialog.RescheduleFailedListener() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onRetry() {
                if (host != null) {
                    if (ProductTextUtils.isEmpty(storePhone))
                        host.callStore(orderViewModel.getPaymentMethod());
                    else
                        host.callStore(storePhone);
                }
            }
        }).show(getChildFragmentManager(), RescheduleFailedDialog.class.getName());
    }

    /**
     * The result comes through this observer and onOrderRefreshed, not through the shared order
     * event that bindOrderDetails listens to.
     */
    public final void refreshOrder() {
        orderViewModel.fetchOrder(orderId).observe(this, event -> onOrderRefreshed(event));
    }

    public final void onRescheduled(String newScheduleTime) {
        // Keeps only the time of the slot in 12-hour form. For example, a slot ending in 18:30
        // becomes 06:30 PM.
        String friendly = DateUtils2.convertFormat(newScheduleTime, "yyyy-MM-dd HH:mm", "hh:mm a").toUpperCase();
        if (order != null) {
            orderViewModel.trackRescheduled(order.getAddress(), orderId, order.getStore() != null ? order.getStore().getStoreId() : 0, order.getOrderType(), "OrderStatusPage",
                    "ThankYou", order.getOrderDisplayNumber(), friendly);
        }
        CartDialogs.showRescheduleSuccess(getActivity(), friendly);
    }

    /**
     * Starts a location update through the shared location utility.
     */
    public final void requestLocation() {
        LocationUtils.Companion.getInstance(requireActivity()).requestLocationUpdate(new HomeLocationListener() {
            @Override
            public void onLocationReceived(Location location) {
            }
        });
    }

    /**
     * With true and no location permission, shows the banner, whose link opens the info sheet.
     * With permission granted, hides the banner and requests location. false always hides it.
     */
    public final void updateLocationPrompt(boolean visible) {
        if (visible) {
            Activity activity = getActivity();
            if (activity == null || activity.isFinishing()) return;
            if (!PermissionHelper.isGranted(getActivity(), PermissionConstant.PermissionType.LOCATION)) {
                flEnableLoc.setVisibility(View.VISIBLE);
                SpannableString spannableString =
                        ProductTextUtils.buildLinkText(ResourceProvider.Companion.getInstance(clContainer.getContext()).getString(R.string.please_enable_background_location),
                                ResourceCompat.getDrawable(clContainer.getContext(), R.drawable.ic_info_loc),
                                () -> onEnableLocationClick());
                tvEnableLocTitle.setMovementMethod(LinkMovementMethod.getInstance());
                tvEnableLocTitle.setText(spannableString);
            } else {
                flEnableLoc.setVisibility(View.GONE);
                requestLocation();
            }
        } else flEnableLoc.setVisibility(View.GONE);
    }

    /**
     * Reacts only to request code 100, while the view and activity are alive.
     */
    @Override
    public void onPermissionGranted(int requestCode) {
        Activity activity = getActivity();
        if (getView() != null && isAdded() && activity != null && !activity.isFinishing() && requestCode == 100) {
            requestLocation();
        }
    }

    /**
     * When a rationale is due, asks again for fine and coarse location with code 100. Otherwise
     * sends the user to settings.
     */
    @Override
    public void onPermissionDenied(boolean isNeedRationaleDialogToDisplay, int requestCode) {
        if (requestCode == 100) {
            if (isNeedRationaleDialogToDisplay) {
                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 100);
            } else {
                gotoSettings();
            }
        }
    }

    /**
     * Removes the loading placeholders once real order data is bound.
     */
    public final void hideShimmer() {
        flShimmer.setVisibility(View.GONE);
        shimmeritemListMock.setVisibility(View.GONE);
        flMockStore.setVisibility(View.GONE);
    }

    /**
     * The view model decides per order. The shimmer runs only while the block is shown.
     */
    public final void updateCollectVisibility() {
        if (orderViewModel.shouldShowClickCollect(order)) {
            flClickCollect.setVisibility(View.VISIBLE);
            shimmerFrameLayout.startShimmer();
        } else {
            flClickCollect.setVisibility(View.GONE);
        }
    }

    /**
     * For non-delivery orders, logs the click and the schedule info with the advance time before
     * the info sheet opens.
     */
    public final void onEnableLocationClick() {
        if (order != null && !isDelivery) {
            orderViewModel.trackEnableLocationClick(order.getAddress(), orderId, order.getStore() != null ? order.getStore().getStoreId() : 0, order.getOrderType(), "OrderStatusPage",
                    "ThankYou", order.getOrderDisplayNumber());
            String fromDate = DateUtils3.formatInZone(PrefManager.getInstance().getTimeZone(),
                    order.getAdvanceTime(), DateUtils3.numericDatePattern);
            String toDate = DateUtils3.formatInZone(PrefManager.getInstance().getTimeZone(),
                    order.getAdvanceTime(), DateUtils3.timePattern);
            orderViewModel.trackScheduleInfoClick(order.getAddress(), orderId, order.getStore() != null ? order.getStore().getStoreId() : 0, order.getOrderType(), "OrderStatusPage",
                    "ThankYou", order.getOrderDisplayNumber(), tvOrderEstimatedStatus.getText().toString().trim(), "info", fromDate, toDate, order.getStatus().getSt());
        }
        // The sheet's listener holds this fragment weakly.
        CustomBottomSheetDialog.Companion.newInstance(new Listener(this)).show(getChildFragmentManager(), CustomBottomSheetDialog.class.getName());
    }

    /**
     * Code 100 matches the checks in the permission callbacks.
     */
    public final void requestLocationPermission() {
        PermissionHelper.requestPermission(getActivity(), PermissionConstant.PermissionType.LOCATION, 100, this);
    }

    /**
     * Replaces the container with a new map fragment on each view creation and registers this
     * class for the ready callback.
     */
    private void addMapFragment() {
        FragmentManager mapFragMgr = getChildFragmentManager();
        Fragment mapFragment = MapFragmentHelper.newMapFragment();
        mapFragMgr.beginTransaction().replace(R.id.fl_map_container, mapFragment).commit();
        MapFragmentHelper.setMapReadyCallback(mapFragment, this);
    }

    public final void placeholderSetup() {
    }

    /**
     * Status screen of an order opened by id. From the thank-you page the back stack is cleared on
     * leaving; retry marks an order whose payment failed.
     */
    public static OrderStatusFragment newInstanceForOrder(String orderId, boolean isFromThanksPage, boolean retry) {
        Bundle args = new Bundle();
        args.putString(orderIdArg, orderId);
        args.putBoolean(clearBackStackArg, isFromThanksPage);
        // The back arrow is shown only when the screen is not opened from the thank-you page.
        args.putBoolean("is_back_visible", !isFromThanksPage);
        args.putBoolean("order_failed", retry);
        OrderStatusFragment fragment = new OrderStatusFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Status screen after an online payment, with the loyalty points the order is expected to
     * earn. An order placed from the cart clears the back stack on leaving.
     */
    public static OrderStatusFragment newInstanceForPayment(String orderId, float potentialEarning, boolean isFromCart,
                                                           boolean loyaltyRedeemEnabled) {
        OrderStatusFragment fragment = newInstanceForOrder(orderId, isFromCart, false);
        // getArguments returns the bundle set by newInstanceForOrder, so the points join the same
        // arguments.
        fragment.getArguments().putFloat("LOYALTY_POTENTIAL_EARNING", potentialEarning);
        return fragment;
    }

    /**
     * Status screen of a just placed order.
     */
    public static OrderStatusFragment newInstanceForOrderInfo(OrderInfo orderInfo, boolean clearBackStack,
                                                             boolean loyaltyRedeemSuccess) {
        return newInstanceForOrder(orderInfo.getOrderId(), clearBackStack, false);
    }

    /**
     * Loads the shown order again.
     */
    public void refreshOrder(int orderId, boolean unPauseOrderCall) {
        fetchOrder();
    }

    /**
     * Every back path here leads to navigateHome.
     */
    public void handleBack() {
        navigateHome();
    }

    public void onBackPress() {
        handleBack();
    }

    public void onBack() {
        handleBack();
    }

    public void navigateHome() {
        // A screen opened to clear the back stack goes to the host's home. Otherwise only this
        // entry is popped.
        if (clearBackStack) {
            host.goHome();
        } else {
            getParentFragmentManager().popBackStack();
        }
    }

    public final void sendThankYouEvent(OrderInfo order) {
        // Sent once, for the first bound order whose status is past PENDING and is neither FAILURE
        // nor CANCELED.
        if (!thankYouTracked && order != null && order.getStatus() != null && order.getStatus() != OrderInfo.OrderStatus.PENDING && order.getStatus() != OrderInfo.OrderStatus.FAILURE && order.getStatus() != OrderInfo.OrderStatus.CANCELED) {
            thankYouTracked = true;
            orderViewModel.trackOrderScreenEvent("ThankYou", "Track Order", "OrderStatusScreen", "view", order);
        }
    }

    public final void updateStatusDescription(OrderInfo orderInfo) {
        if (orderInfo == null) return;

        // For an ASAP order when isJordanCountry is true, PENDING or a null status shows the
        // will-update text, and confirmed or later statuses show the confirmed text and stop the
        // loader.
        if (orderViewModel.isJordanCountry() &&
                orderInfo.getAdvanceTime().longValue() == 0L) {
            if (orderInfo.getStatus() != null) {
                if (orderInfo.getStatus() == OrderInfo.OrderStatus.PENDING) {
                    tvDes.setVisibility(View.VISIBLE);
                    tvDes.setText(ResourceProvider.Companion.getInstance(App.getContext()).getString(R.string.order_scheduled_we_will_update));
                    return;
                }
                switch (orderInfo.getStatus()) {
                    case CONFIRMED:
                    case READY:
                    case DELIVERED:
                    case ON_THE_WAY:
                        if (orderInfo.getAdvanceTime().longValue() == 0L) {
                            tvDes.setVisibility(View.GONE);
                            tvStatus.setText(ResourceProvider.Companion.getInstance(App.getContext()).getString(R.string.order_confirmed));
                        }
                        hideLoader();
                        break;
                    default:
                        break;
                }
            } else {
                tvDes.setVisibility(View.VISIBLE);
                tvDes.setText(ResourceProvider.Companion.getInstance(App.getContext()).getString(R.string.order_scheduled_we_will_update));
            }
        } else {
            if (orderInfo.getStatus() != null && orderInfo.getStatus() == OrderInfo.OrderStatus.CONFIRMED) {

                // For CONFIRMED the tick icon sits at the end of the text, which is the right side
                // in LTR layouts and the left side when Arabic.
                if (!orderViewModel.isArabic())
                    tvStatus.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_tick_sq_order_confirmed, 0);
                else
                    tvStatus.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_tick_sq_order_confirmed, 0, 0, 0);
            }

            tvStatus.setText(orderViewModel.getDisplayMessage(orderInfo.getOrderDisplayMessage(), false));
        }
        if (!isDelivery) {
            tvDes.setVisibility(View.GONE);
        }
    }

    /**
     * Swaps the summary and error blocks. Delivery orders never show the store card or the normal
     * feedback form, and share and support are always hidden.
     */
    public final void showErrorLayout(boolean visible) {
        tvOrderSummaryLabel.setVisibility(visible ? View.GONE : View.VISIBLE);
        clOrderSummaryCont.setVisibility(visible ? View.GONE : View.VISIBLE);
        clOrderErrorContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
        if (!isDelivery) {
            clStoreContainer.setVisibility(visible ? View.GONE : View.VISIBLE);
        } else {
            flMockStore.setVisibility(View.GONE);
            clStoreContainer.setVisibility(View.GONE);
        }
        tvShareFriends.setVisibility(View.GONE);
        clSupportContainer.setVisibility(View.GONE);
        if (!isDelivery) {
            clFeedbackView.setVisibility(visible ? View.GONE : View.VISIBLE);
        } else {
            clFeedbackView.setVisibility(View.GONE);
        }
        feedbackViewFalied.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Sets the share view's enabled state to the opposite of the argument and restarts the loader
     * spin.
     */
    public final void setShareEnabled(boolean enabled) {
        tvShareFriends.setEnabled(!enabled);
        startLoaderAnimation();
    }

    public final void confirmOrderDelivered() {
        // Records a per-order flag in the App that updateDeliveredActions reads to keep the
        // question hidden.
        if (requireActivity().getApplication() instanceof App)
            ((App) requireActivity().getApplication()).setFeatureFlag(orderId, true);
        ivCongratsBg.setVisibility(View.VISIBLE);
        layoutDidYouCollectYourOrder.setVisibility(View.GONE);
        tvOrderCurrentStatusSub.setVisibility(View.VISIBLE);
        // Uses the first CTA's status texts when the config chain is present, then keeps the
        // on-time badge style.
        if (orderViewModel.getThankYouText() != null && orderViewModel.getThankYouText().getAfterOrderFinished() != null && orderViewModel.getThankYouText().getAfterOrderFinished().getCtaOne() != null) {
            OrderStatusDetails details = orderViewModel.getThankYouText().getAfterOrderFinished().getCtaOne();
            tvOrderCurrentStatus.setText(AppCommonUtils.formatStatusText(details.getOrderStatusMsg()));
            tvOrderCurrentStatusSub.setText(AppCommonUtils.formatStatusText(details.getOrderStatusSubMsg()));
        }
        setEstimateStyle(true);
    }

    /**
     * Shows the call-store block with the second CTA's texts and turns the badge to the late
     * style.
     */
    public final void showNotDeliveredState() {
        layoutDidYouCollectYourOrder.setVisibility(View.GONE);
        layoutConnectCallStore.setVisibility(View.VISIBLE);
        if (orderViewModel.getThankYouText() != null && orderViewModel.getThankYouText().getAfterOrderFinished() != null && orderViewModel.getThankYouText().getAfterOrderFinished().getCtaTwo() != null) {
            OrderStatusDetails details = orderViewModel.getThankYouText().getAfterOrderFinished().getCtaTwo();
            tvOrderCurrentStatus.setText(AppCommonUtils.formatStatusText(details.getOrderStatusMsg()));
            tvOrderCurrentStatusSub.setText(AppCommonUtils.formatStatusText(details.getOrderStatusSubMsg()));
        }
        setEstimateStyle(false);
    }

    /**
     * Fills the badge, status and sub-status with the configured delay texts.
     */
    public final void applyAfterOrderStatus(OrderStatusDetails orderDelay) {
        tvOrderEstimatedStatus.setText(AppCommonUtils.formatStatusText(orderDelay.getOrderStatus()));
        tvOrderCurrentStatus.setText(AppCommonUtils.formatStatusText(orderDelay.getOrderStatusMsg()));
        tvOrderCurrentStatusSub.setText(AppCommonUtils.formatStatusText(orderDelay.getOrderStatusSubMsg()));
    }

    /**
     * Only delivery orders change the icon. The switch compares the order type string exactly, and
     * PICKUP uses the car icon for CARHOP addresses.
     */
    public final void setOrderTypeIcon(boolean fromMessage) {
        if (!isDelivery) {
            return;
        }
        switch (order.getOrderType()) {
            case ("PICKUP"):
                if (order.getAddress() != null && !ProductTextUtils.isEmpty(order.getAddress().getAddressType()) && order.getAddress().getAddressType().equalsIgnoreCase("CARHOP"))
                    ivOrderImage.setImageResource(R.drawable.ic_car_hop);
                else
                    ivOrderImage.setImageResource(R.drawable.ic_pickup_outlet);
                break;
            case ("DRIVETHRU"):
                ivOrderImage.setImageResource(R.drawable.ic_order_status_non_delivery);
                break;
            case ("DELIVERY"):
                ivOrderImage.setImageResource(R.drawable.ic_my_order_2);
                if (fromMessage)
                    tvStatus.setText(String.format("%s %s", ResourceProvider.Companion.getInstance(App.getContext()).getString(R.string.delivery), ResourceProvider.Companion.getInstance(App.getContext()).getString(R.string.order_scheduled)));
                break;
            case ("DINEIN"):
                ivOrderImage.setImageResource(R.drawable.ic_dine_white_bg);
                break;
            default:
                break;
        }
    }

    /**
     * DINEIN addresses ask whether the food was served at the table, and all others ask whether
     * the order was collected.
     */
    public final String getCollectPrompt() {
        if (order != null && order.getAddress() != null && !ProductTextUtils.isEmpty(order.getAddress().getAddressType()) &&
                order.getAddress().getAddressType().equalsIgnoreCase("DINEIN")) {
            return getString(R.string.label_is_food_already_served_at_table);
        } else return getString(R.string.label_did_you_collect_the_order);
    }

    public final void loadPotentialEarning(OrderInfo orderInfo) {
        // Requests points only for loyalty users, when no response is cached, no points came in
        // the arguments and the order is past PENDING.
        if (loyaltyViewModel.isLoyaltyUser() && orderInfo != null && potentialEarningResponse == null && potentialEarningValue <= 0
                && orderInfo.getStatus() != OrderInfo.OrderStatus.PENDING) {
            loyaltyViewModel.getPotentialEarningPoints(orderViewModel.buildEarningRequest(orderInfo)).observe(this, new EventObserver<com.pelrolia.sdk.common.base_response.Event<LoyaltyPotentialEarningResponse>>() {
                @Override
                public void onChanged(com.pelrolia.sdk.common.base_response.Event<LoyaltyPotentialEarningResponse> loyaltyPotentialEarningResponseEvent) {
                    // A null, already handled or store-disabled response hides the earning block.
                    if (loyaltyPotentialEarningResponseEvent == null || loyaltyPotentialEarningResponseEvent.isAlreadyHandled() || loyaltyPotentialEarningResponseEvent.peekContent() == null || !loyaltyPotentialEarningResponseEvent.peekContent().isStoreEnabled()) {
                        llPotentialEarning.setVisibility(View.GONE);
                    } else {
                        potentialEarningResponse = loyaltyPotentialEarningResponseEvent.peekContent();
                        if (potentialEarningResponse != null && potentialEarningResponse.getEarnEstimates() != null) {
                            updatePotentialEarning(loyaltyPotentialEarningResponseEvent.getData().getEarnEstimates(), orderInfo);
                        }
                    }
                }
            });
        }
    }

    /**
     * An empty URL keeps the current image. The same URL serves as fallback, the placeholder logo
     * covers loading and errors, and the memory cache is skipped.
     */
    public final void loadOrderImage(final String imageUrl) {
        if (ProductTextUtils.isEmpty(imageUrl)) {
            return;
        }
        GlideWrapper.ImageRequest imageRequest = new GlideWrapper.ImageRequest()
                .imageView(ivOrderImage)
                .url(imageUrl)
                .fallbackUrl(imageUrl);
        imageRequest
                .placeholder(ResourceProvider.Companion.getInstance(App.getContext()).getDrawable(com.pelrolia.sdk.R.drawable.ic_placeholder_logo))
                .error(ResourceProvider.Companion.getInstance(App.getContext()).getDrawable(com.pelrolia.sdk.R.drawable.ic_placeholder_logo))
                .skipMemoryCache(true)
                .load(ivOrderImage);
    }

    /**
     * Only the positive button calls the store.
     */
    public final void confirmCallStore() {
        CartDialogs.showCallStoreDialog(getActivity(), new CartDialogs.ConfirmListener() {
            @Override
            public void onNegativeBtnClick() {
            }

            @Override
            public void onPositiveBtnClick() {
                host.callStore(storePhone);
            }
        });
    }

    /**
     * Needs both the address and the store on the order. Fills the delivering-to card and the
     * support section.
     */
    public final void bindDeliveryInfo(OrderInfo orderInfo) {
        tvDateThankYou.setText(DateUtils3.formatOrderDate(orderInfo.getCreatedAt(), orderViewModel.isArabic()));
        layoutOrderDeliveryAddressCard.setVisibility(View.VISIBLE);
        llNewSupportUI.setVisibility(View.VISIBLE);
        tvDeliveringToValue.setText(getString(R.string.delivering_to_value, orderInfo.getAddress().getAddressName()));
        tvDeliveryAddress.setText(orderInfo.getAddress().getFullAddress());
        tvRestaurantNameNew.setText(orderInfo.getStore().getName());
        tvRestaurantAddress.setText(orderInfo.getStore().getStoreAddress());
    }

    /**
     * Chooses the config text map by address type, and returns null when the thank-you config is
     * missing.
     */
    public final OrderStatusMap getStatusMap(OrderInfo orderResponse) {
        final ThankYouPagePrepTextModel prepTextModel =
                orderViewModel.getThankYouText();
        if (prepTextModel == null) return null;
        String orderType = orderResponse.getAddress().getAddressType();
        if ("DINEIN".equalsIgnoreCase(orderType)) {
            DineInTableNo tableNoObj =
                    orderResponse.getStore().getDineInTableNoObj();
            DineInOrderText dineInOrder = prepTextModel.getDineInOrder();
            // DINEIN uses the table-service texts when the store's table number is both enabled
            // and mandatory (both equal to 1), and self-service texts otherwise.
            if (tableNoObj != null && tableNoObj.getEnabled() == 1 && tableNoObj.getMandatory() == 1) {
                return dineInOrder.getTableService();
            }
            return dineInOrder.getSelfService();
        }
        // CARHOP, DELIVERY, STORE and DRIVETHRU each map to their own texts. For example, a STORE
        // address gets the pickup texts.
        Supplier<OrderStatusMap> orderFallback = (Supplier<OrderStatusMap>) SupplierMapFactory.of(
                "CARHOP", (Supplier<OrderStatusMap>) () -> prepTextModel.getCarhopOrder(),
                "DELIVERY", (Supplier<OrderStatusMap>) () -> prepTextModel.getDeliveryOrder(),
                "STORE", (Supplier<OrderStatusMap>) () -> prepTextModel.getPickupOrder(),
                "DRIVETHRU", (Supplier<OrderStatusMap>) () -> prepTextModel.getDriveThruOrder()
        ).get(orderType);
        // An address type not in the map gives null, and callers then skip status texts and
        // images.
        return orderFallback != null ? orderFallback.get() : null;
    }

    /**
     * Picks the status entry from the map and then its cash or card variant. For example, READY
     * with cash gives the ready entry's cash detail. FAILURE and CANCELED have no entry and give
     * null.
     */
    public final OrderStatusDetails getStatusDetails(OrderInfo.OrderStatus status, OrderStatusMap statusMap, boolean isCashOnDelivery) {
        if (statusMap == null || status == null) return null;
        OrderStatus orderStatus;
        Supplier<OrderStatus> statusProvider = (Supplier<OrderStatus>) StatusSupplierMap.of(
                OrderInfo.OrderStatus.PENDING, (Supplier<OrderStatus>) () -> statusMap.getPendingStatus(),
                OrderInfo.OrderStatus.BEING_PREPARED, (Supplier<OrderStatus>) () -> statusMap.getBeingPreparedStatus(),
                OrderInfo.OrderStatus.CONFIRMED, (Supplier<OrderStatus>) () -> statusMap.getConfirmedStatus(),
                OrderInfo.OrderStatus.READY, (Supplier<OrderStatus>) () -> statusMap.getReadyStatus(),
                OrderInfo.OrderStatus.ON_THE_WAY, (Supplier<OrderStatus>) () -> statusMap.getOnthewayStatus(),
                OrderInfo.OrderStatus.DELIVERED, (Supplier<OrderStatus>) () -> statusMap.getDeliveredStatus()
        ).get(status);
        if (statusProvider == null) return null;
        orderStatus = statusProvider.get();
        if (orderStatus == null) {
            return null;
        } else {
            return isCashOnDelivery ? orderStatus.getCodDetail() : orderStatus.getCardDetail();
        }
    }

    /**
     * Shows or hides the main tracking view and the map together.
     */
    public final void setTrackingVisible(final boolean visible) {
        final int visibility = visible ? View.VISIBLE : View.GONE;
        clMainOrderTrackingView.setVisibility(visibility);
        ncOrderStatusMapView.setVisibility(visibility);
    }

    /**
     * Callbacks the hosting activity must provide. onAttach checks for them.
     */
    public interface OrderStatusHost extends BaseHost {
        void showLowRatingFeedback(float rating, OrderInfo order);

        void openHelpSupport(boolean showChat, boolean showCallCenter);

        void goHome();

        void openFeedback(float ratingGiven, String orderId);

        void openOrderTracking(String orderId, String orderStatus);

        void onBackPressed();

        void termsConditionClicked();

        void callStore(String number);
    }

    /**
     * Holds the fragment through a weak reference, so the sheet does not keep it reachable. Its
     * callbacks have empty bodies.
     */
    private static class Listener implements CustomBottomSheetDialog.ActionListener {
        private final WeakReference<OrderStatusFragment> fragmentWeakReference;

        Listener(OrderStatusFragment fragment) {
            this.fragmentWeakReference = new WeakReference<>(fragment);
        }

        public void onRecyclerViewAttached(@NonNull RecyclerView recyclerView, @NonNull String tag) {
        }

        @Override
        public void onProceed() {

        }

        @Override
        public void onClose() {

        }
    }

    /**
     * Shows the selected country upper-cased, a dash and the order reference. For example, country
     * "ae" with reference 123 shows "AE - 123". An empty reference clears the text.
     */
    public final void setNonDeliveryOrderId() {
        lblNonDeliveryOrderId.setVisibility(View.VISIBLE);
        tvNonDeliveryOrderId.setVisibility(View.VISIBLE);
        if (!ProductTextUtils.isEmpty(order.getuOrderRef())) {
            tvNonDeliveryOrderId.setText(String.format(Locale.ENGLISH, "%s - %s", PrefManager.getInstance().getSelectedCountry().toUpperCase(), order.getuOrderRef()));
        } else {
            tvNonDeliveryOrderId.setText("");
        }
    }

    /**
     * Applies only from API 33, where posting notifications needs a runtime permission, and only
     * when the permission is missing and the home view model allows the info dialog.
     */
    private void requestNotificationPermission() {
        if (Build.VERSION.SDK_INT >= 33 && !PermissionHelper.isGranted(getActivity(), PermissionConstant.PermissionType.NOTIFICATION) && activityViewModel.shouldShowNotificationInfo()) {
            showNotificationInfo();
        }
    }

    public final void showNotificationInfo() {
        NotificationInfoDialog.newInstance().show(getChildFragmentManager(), "notification_info");
    }

    /**
     * Prefers the itemised breakup when the amount has entries and a placeholder is configured.
     * Otherwise it shows the plain info text if one is configured. The click is logged in either
     * case.
     */
    public final void onShippingInfoClick(Amount amount, TextView tvItemInfo, View v) {
        formatAmount(amount);
        if (amount.getDeliveryBreakup() != null && amount.getDeliveryBreakup().size() > 0 && !ProductTextUtils.isEmpty(PrefManager.getInstance().getDeliveryFeeBreakupPlaceholder())) {
            CartDialogs.showDeliveryBreakup(tvItemInfo, PrefManager.getInstance().getDeliveryFeeBreakupPlaceholder(), amount.getDeliveryBreakup(), PrefManager.getInstance().isArabic());
        } else if (!ProductTextUtils.isEmpty(PrefManager.getInstance().getDeliveryFeeBreakup())) {
            CartDialogs.showDeliveryInfo(tvItemInfo, PrefManager.getInstance().getDeliveryFeeBreakup());
        }
        orderViewModel.callDynamicDeliveryClickEvent(amount, "ThankYou");
    }

    public final void formatAmount(Amount amount) {
        if (amount != null && clStoreContainer.getContext() != null) {
            String.format(Locale.ENGLISH, clStoreContainer.getContext().getString(R.string.format_product_price), "", ProductTextUtils.formatPriceFloat(amount.getAmount()), SessionManager.getInstance().getCountry().getCurrency());
        }
    }

    /**
     * Opens the small popup with the amount's configured detail, anchored to the info icon.
     */
    public final void onAmountInfoClick(Amount amount, AppCompatImageView ivInfo, View v) {
        formatAmount(amount);
        app.core.ui.common.widget.dialog.DialogUtils.showSmallOrderFeePopup(ivInfo, amount.getAmountInfoPopUpDetail());
    }
}
