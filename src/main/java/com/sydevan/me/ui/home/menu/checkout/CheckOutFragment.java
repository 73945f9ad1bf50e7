/*
 * Drives the checkout screen: it shows the chosen address or store, the bill, delivery
 * instructions, a now-or-later choice with time slots, the payment method and optional go-green
 * extras, and then places the order. setupViewModelAndObservers wires a fragment-scoped
 * CheckoutViewModel (presenter) and activity-scoped cart and menu view models, and most results
 * come back through their LiveData as one-shot Events. An order runs through processPendingOrder,
 * submitOrder, a cart validation handled by handleCartValidation or onCartValidated, then
 * submitPayment, sendCheckoutData and presenter.placeOrder, whose response handleCheckoutResponse
 * turns into a host navigation. Shared fields link these steps: pendingRequests and
 * checkoutInProgress hold back duplicate submissions, and errorCode records the last step so the
 * snackbar's retry can repeat it. The host activity must implement CheckoutListener, and onAttach
 * enforces this.
 */
package com.sydevan.me.ui.home.menu.checkout;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.BindView;
import butterknife.Unbinder;
import com.airbnb.lottie.LottieAnimationView;
import com.sydevan.me.App;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.ui.bottomsheets.BottomSheetNonDeliveryCheckoutJourney;
import com.sydevan.me.ui.home.menu.cart.viewholders.GoGreenItemAdapter;
import com.sydevan.me.ui.home.menu.cart.viewholders.OptionalGoGreenViewHolder;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.gms.wallet.PaymentsClient;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.snackbar.Snackbar;
import com.pelrolia.sdk.presentation.pelrolia_home.viewmodel.LoyaltyRewardsOfferViewModel;
import com.torlevex.api.db.entity.cart.CartTable;
import com.torlevex.api.model.address.Store;
import com.torlevex.api.model.base.Event;
import com.torlevex.api.model.base.FailureResponse;
import com.torlevex.api.model.cartModel.CartValidationResModel;
import com.torlevex.api.model.checkoutapi.Data;
import com.torlevex.api.model.checkoutapi.MethodsData;
import com.torlevex.api.model.checkoutapi.OrderInfo;
import com.torlevex.api.model.checkoutapi.PaymentOption;
import com.torlevex.api.model.config.AddInstructionModel;
import com.torlevex.api.model.config.AdvanceOrderServiceStatus;
import com.torlevex.api.model.config.CouponReasons;
import com.torlevex.api.model.googlepayment.PaymentDataModel;
import com.torlevex.api.model.location.LocationValidator;
import com.torlevex.api.model.orderpreptime.OrderPrepTime;
import com.torlevex.api.model.others.Identifier;
import com.torlevex.api.model.savedcards.SavedCard;
import com.qtr.hardeesburger.fastfood.R;
import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.List;
import java.util.Queue;
import t.tc.mtm.slky.cegcp.dialogs.BaseFragment;
import t.tc.mtm.slky.cegcp.dialogs.BaseHost;
import t.tc.mtm.slky.cegcp.dialogs.CartDialogs;
import t.tc.mtm.slky.cegcp.dialogs.CartViewModel;
import t.tc.mtm.slky.cegcp.dialogs.MenuViewModel;
import t.tc.mtm.slky.cegcp.dialogs.NavigationListener;
import t.tc.mtm.slky.cegcp.dialogs.OffersViewModel;
import t.tc.mtm.slky.cegcp.dialogs.ProductTextUtils;
import t.tc.mtm.slky.cegcp.dialogs.DisplayFormatter;
import t.tc.mtm.slky.cegcp.dialogs.ResourceProvider;
import t.tc.mtm.slky.cegcp.dialogs.ScreenCallbacks;
import t.tc.mtm.slky.cegcp.dialogs.SessionManager;
import t.tc.mtm.slky.cegcp.dialogs.SharedViewModel;
import vn.luongvo.widget.iosswitchview.SwitchView;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.Toast;
import com.sydevan.me.util.AppConstants;
import com.google.android.material.chip.Chip;
import com.pelrolia.sdk.domain.model.potential_earning.response.LoyaltyPotentialEarningResponse;
import com.pelrolia.sdk.presentation.common.LoyaltyBaseViewModel;
import com.pelrolia.sdk.presentation.common.utils.LoyaltyDialogUtils;
import com.torlevex.api.model.OptionalGoGreenConfig;
import com.torlevex.api.model.config.Instructions;
import t.tc.mtm.slky.cegcp.dialogs.AndroidUtils;
import t.tc.mtm.slky.cegcp.dialogs.AppLogger;
import t.tc.mtm.slky.cegcp.dialogs.CheckoutViewModel;
import t.tc.mtm.slky.cegcp.dialogs.CheckoutViewModel2;
import t.tc.mtm.slky.cegcp.dialogs.NetworkUtils2;
import t.tc.mtm.slky.cegcp.dialogs.PaymentPrepDialog;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.widget.TextView;
import com.sydevan.me.ui.home.menu.cart.viewholders.LoyaltyPotentialEarningWidgetViewHolder;
import com.sydevan.me.util.PopUpType;
import com.torlevex.api.model.base.Result;
import com.torlevex.api.model.config.PopUpJourneyData;
import com.torlevex.api.model.config.lightningpaypopup.LightningPopup;
import t.tc.mtm.slky.cegcp.dialogs.AnalyticsEvents2;
import t.tc.mtm.slky.cegcp.dialogs.DrawableUtils;
import t.tc.mtm.slky.cegcp.dialogs.LanguageManager;
import android.util.Pair;
import com.sydevan.me.util.AppCommonUtils;
import com.sydevan.me.util.GlideWrapper;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.torlevex.api.model.base.Attributes;
import com.torlevex.api.model.checkoutapi.PaymentModes;
import com.torlevex.api.model.config.CheckoutPrepTextModel;
import java.util.ArrayList;
import t.tc.mtm.slky.cegcp.dialogs.RoundedCornersTransform;
import t.tc.mtm.slky.cegcp.dialogs.OrderStatusListener2;
import android.content.Context;
import android.util.Log;
import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.torlevex.api.model.SavedAddress;
import t.tc.mtm.slky.cegcp.dialogs.AsyncRunner;
import t.tc.mtm.slky.cegcp.dialogs.EventObserver;
import t.tc.mtm.slky.cegcp.dialogs.FireStoreAuthenticator;
import t.tc.mtm.slky.cegcp.dialogs.RxSchedulers;
import androidx.fragment.app.FragmentActivity;
import com.sydevan.me.ui.home.menu.CustomOption;
import com.google.android.gms.wallet.AutoResolveHelper;
import com.google.android.gms.wallet.PaymentData;
import com.google.android.gms.wallet.PaymentDataRequest;
import com.torlevex.api.db.entity.address.Address;
import com.torlevex.api.db.entity.menu.ProductDbDto;
import com.torlevex.api.model.Amount;
import com.torlevex.api.model.CheckoutViewsModel;
import com.torlevex.api.model.cartModel.FreeItems;
import com.torlevex.api.model.config.GoGreenOptions;
import java.util.Locale;
import java.util.Objects;
import java.util.Optional;
import org.json.JSONObject;
import t.tc.mtm.slky.cegcp.dialogs.ActivityLanguageHost;
import t.tc.mtm.slky.cegcp.dialogs.CheckoutState;
import com.torlevex.api.model.googlepayment.util.PaymentsUtil;
import t.tc.mtm.slky.cegcp.dialogs.PaymentDataParser;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import com.pelrolia.sdk.common.LoyaltyUtils;
import android.app.Activity;
import android.content.Intent;
import androidx.recyclerview.widget.LinearLayoutManager;
import butterknife.ButterKnife;
import butterknife.OnClick;
import com.sydevan.me.data.model.DineInTableNo;
import com.torlevex.api.model.checkoutapi.atobsp.NoonpayRetryData;
import t.tc.mtm.slky.cegcp.dialogs.GooglePayUtils;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import androidx.lifecycle.ViewModelProvider;
import com.sydevan.me.ui.home.menu.MenuRepository;
import com.pelrolia.sdk.data.remote.ApiManager;
import com.pelrolia.sdk.data.repository.LoyaltyRewardOfferRepositoryImpl;
import com.pelrolia.sdk.domain.use_case.reward_home.RewardsOfferUseCase;
import com.torlevex.api.model.onboarding.OtpResponseData;
import com.torlevex.api.model.onboarding.UserModel;
import t.tc.mtm.slky.cegcp.dialogs.CartCheckoutViewModel;
import t.tc.mtm.slky.cegcp.dialogs.CheckoutViewModelFactory;
import t.tc.mtm.slky.cegcp.dialogs.ViewModelFactory;
import t.tc.mtm.slky.cegcp.dialogs.ViewModelFactoryProvider;
import com.sydevan.me.ui.bottomsheets.FutureOrderSelectionBottomSheet;
import com.sydevan.me.ui.home.menu.checkout.checkoutbottomsheet.NonDeliveryFutureOrderStoreOfflineBottomSheet;
/**
 * The fragment is its own listener for several roles: view clicks, the now/future radio buttons
 * (onCheckedChanged), go-green option picks (onOptionSelected), and the screen callbacks it
 * overrides further down (onShow, onHide, onRetry, onError, onClose, onRefresh, onMessage). Most
 * state is kept in public fields so that anonymous listeners and the static accessors can reach
 * it.
 */
public class CheckOutFragment extends BaseFragment implements View.OnClickListener, NavigationListener, ScreenCallbacks, OptionalGoGreenViewHolder.OnOptionSelectedListener, CompoundButton.OnCheckedChangeListener {

    /**
     * Contract the host activity must meet; onAttach casts the context to it and stores it in
     * callback. Each default method just forwards to one abstract method, so a host only has to
     * implement the abstract set.
     */
    public interface CheckoutListener extends BaseHost {
        void openPayment(String paymentUrl, float paidUsingLoyaltyPoint, boolean isFromCart, boolean awLoyaltyRedeemPointEnable);

        /**
         * placeOrder calls this with the placed order's id as the first argument and earnEstimate
         * as the loyalty amount, so hosts receive an id here rather than a web address.
         */
        default void navigateToPayment(String paymentUrl, float paidUsingLoyaltyPoint, boolean isFromCart, boolean awLoyaltyRedeemPointEnable) {
            openPayment(paymentUrl, paidUsingLoyaltyPoint, isFromCart, awLoyaltyRedeemPointEnable);
        }

        void openCart();

        void openAddressList();

        void onServiceTypeChanged(boolean isDelivery, String info);

        /**
         * Used by the change-service control, which passes true and a null info string; the host's
         * onServiceTypeChanged decides what happens next.
         */
        default void onDeliveryToggled(boolean isDelivery, String info) {
            onServiceTypeChanged(isDelivery, info);
        }

        void openSavedCards();

        void reviewCart(boolean isOrderSuccess);

        /**
         * The order-success flag is passed straight through to reviewCart; the back button and the
         * edit-items dialog action pass false, and the free-items path in handleCartValidation
         * passes true.
         */
        default void onBackNavigation(boolean isOrderSuccess) {
            reviewCart(isOrderSuccess);
        }

        void showProgress(boolean show);

        void openUrl(String url);

        void openStoreList();

        void openCardPayment(String paymentUrl, String orderId, float potentialEarning);

        /**
         * openNoonpayRedirect reaches the host through here, passing the redirection URL, the
         * order id and the estimated loyalty points in that order.
         */
        default void onAmountUpdated(String paymentUrl, String orderId, float potentialEarning) {
            openCardPayment(paymentUrl, orderId, potentialEarning);
        }

        void onOrderPlaced(OrderInfo orderInfo, boolean clearBackStack, boolean loyaltyRedeemSuccess);

        default void onOrderConfirmed(OrderInfo orderInfo, boolean clearBackStack, boolean loyaltyRedeemSuccess) {
            onOrderPlaced(orderInfo, clearBackStack, loyaltyRedeemSuccess);
        }

        /**
         * The validation handlers call this only while the "future" radio is unchecked, passing
         * true and the fresh validation model.
         */
        void onCartValidated(boolean isAddAddress, CartValidationResModel apiResponse);

        void termsConditionClicked();

        void showError(String message);

        void onErrorMessage(String message);

        void onIdentifiersLoaded(String source, List<Identifier> identifiers);

        void setToolbarVisible(boolean visible);

        void closeCheckout();

        void onBackPressed();

        void onCheckoutCompleted();

        void onBackFromCheckout();
    }

    public static String sharedText = "";

    @BindView(R.id.switchview)
    SwitchView switchView;

    @BindView(com.clevertap.android.pushsdk.R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.left_navigation)
    ImageView leftNavigationIcon;

    @BindView(R.id.right_navigation)
    ImageView rightNavigationIcon;

    @BindView(R.id.rg)
    RadioGroup rg;

    @BindView(R.id.lt_instruction)
    LinearLayout itInstruction;

    @BindView(R.id.rb_payment)
    RadioButton rbPayment;

    @BindView(R.id.rb_card)
    AppCompatRadioButton rbCard;

    @BindView(R.id.tv_pay_using)
    AppCompatTextView tvPayUsing;

    @BindView(R.id.tv_change)
    AppCompatTextView tvChange;

    @BindView(R.id.tv_pay_mode_selected)
    AppCompatTextView tvPayModeSelected;

    @BindView(R.id.iv_card)
    AppCompatImageView ivCard;

    @BindView(R.id.iv_card_logo)
    AppCompatImageView ivCardLogo;

    @BindView(R.id.tv_card_type)
    AppCompatTextView tvCardType;

    @BindView(R.id.lottie_card_check)
    LottieAnimationView lottieCardCheck;

    @BindView(R.id.tv_card_bank_name)
    AppCompatTextView tvCardBankName;

    @BindView(R.id.tv_card_number)
    AppCompatTextView tvCardNumber;

    @BindView(R.id.tv_card_pay_terms)
    AppCompatTextView tvCardPayTerms;

    @BindView(R.id.rl_other_payment)
    protected RelativeLayout rlOtherPayment;

    @BindView(R.id.rl_user_info)
    ConstraintLayout rlUserInfo;

    @BindView(R.id.tv_paid_amount)
    protected AppCompatTextView tvPaidAmount;

    @BindView(R.id.tv_payment_name)
    AppCompatTextView tvPaymentName;

    @BindView(R.id.tv_proceed_table_number)
    protected AppCompatTextView tvProceedForTableNumber;

    @BindView(R.id.tv_save_card)
    AppCompatTextView tvSaveCard;

    @BindView(R.id.tv_make_payment)
    protected AppCompatTextView tvMakePayment;

    @BindView(R.id.tv_make_payment_fast)
    protected AppCompatTextView tvMakePaymentFast;

    @BindView(R.id.tv_amount_paid)
    AppCompatTextView tvAmountPaid;

    @BindView(R.id.rl_cutlery)
    RelativeLayout rlCutlery;

    @BindView(R.id.rl_ketchup)
    RelativeLayout rlKetchup;

    @BindView(R.id.cb_cutlery)
    CheckBox cbCutlery;

    @BindView(R.id.cb_ketchup)
    CheckBox cbKetchup;

    @BindView(R.id.tv_stars)
    AppCompatTextView tvStars;

    @BindView(R.id.tv_point)
    AppCompatTextView tvPoint;

    @BindView(R.id.ll_amount_detail_items)
    protected LinearLayout llAmountDetailItems;

    @BindView(R.id.tv_total_amount)
    protected AppCompatTextView tvTotalAmount;

    @BindView(R.id.tv_payment_method)
    AppCompatTextView tvPaymentMethod;

    @BindView(R.id.tv_label_table_number_section)
    protected AppCompatTextView tvLabelTableNumberSection;

    @BindView(R.id.cl_table_number)
    protected ConstraintLayout clTableNumber;

    @BindView(R.id.tv_table_number)
    protected AppCompatTextView tvTableNumber;

    @BindView(R.id.tv_edit_tbl_number)
    protected AppCompatTextView tvEditTableNumber;

    @BindView(R.id.tv_delivery_instruction)
    protected AppCompatTextView tvDeliveryInstruction;

    @BindView(R.id.cl_delivery_instructions)
    protected ConstraintLayout clDeliveryInstructions;

    @BindView(R.id.tv_we_will_deliver_order_here)
    protected AppCompatTextView tvDeliverOrderOnTableMsg;

    @BindView(R.id.cl_proceed_button_view)
    protected ConstraintLayout clProccedButtonView;

    @BindView(R.id.cl_make_payment)
    protected ConstraintLayout clMakePayment;

    @BindView(R.id.cl_make_payment_fast)
    protected ConstraintLayout clMakePaymentFast;

    @BindView(R.id.cl_bottom_view)
    protected ConstraintLayout clBottomView;

    @BindView(R.id.rl_address)
    ConstraintLayout rlAddress;

    @BindView(R.id.iv_address_image)
    AppCompatImageView ivAddressImage;

    @BindView(R.id.iv_address_type)
    protected AppCompatImageView ivAddressType;

    @BindView(R.id.tv_address_type)
    protected AppCompatTextView tvAddressType;

    @BindView(R.id.tv_address_label)
    protected AppCompatTextView tvAddressLabel;

    @BindView(R.id.tv_address_tag)
    protected AppCompatTextView tvAddressTag;

    @BindView(R.id.tv_name)
    protected AppCompatTextView tvName;

    @BindView(R.id.tv_number)
    protected AppCompatTextView tvNumber;

    @BindView(R.id.tv_address)
    protected AppCompatTextView tvAddress;

    @BindView(R.id.tv_landmark)
    AppCompatTextView tvLandmark;

    @BindView(R.id.tv_store_name)
    protected AppCompatTextView tvStoreName;

    @BindView(R.id.iv_subtype_image)
    protected AppCompatImageView ivSubtypeImage;

    @BindView(R.id.tv_subtype_label)
    protected AppCompatTextView tvSubtypeLabel;

    @BindView(R.id.cl_address_detail)
    protected ConstraintLayout clAddressDetail;

    @BindView(R.id.tv_edit)
    protected AppCompatTextView tvEdit;

    @BindView(R.id.tv_detail)
    protected AppCompatTextView tvDetail;

    @BindView(R.id.rv_options)
    RecyclerView recyclerView;

    @BindView(R.id.iv_logo)
    AppCompatImageView ivLogo;

    @BindView(R.id.cl_payment_method)
    protected ConstraintLayout clPaymentMethod;

    @BindView(R.id.ll_amount_detail)
    ConstraintLayout llAmountDetail;

    @BindView(R.id.save_card)
    ConstraintLayout container;

    @BindView(R.id.ll_item_info)
    ConstraintLayout llItemInfo;

    @BindView(R.id.tv_count)
    AppCompatTextView tvCount;

    @BindView(R.id.tv_total)
    protected AppCompatTextView tvTotal;

    @BindView(R.id.view_divider)
    View viewDivider;

    @BindView(R.id.rb_now)
    protected RadioButton rbNow;

    @BindView(R.id.tv_now)
    protected AppCompatTextView tvNow;

    @BindView(R.id.tv_now_deactive_label)
    AppCompatTextView tvNowDeactiveLabel;

    @BindView(R.id.rb_future)
    protected RadioButton rbFuture;

    @BindView(R.id.tv_future)
    AppCompatTextView tvFuture;

    @BindView(R.id.v_divider)
    View vDivider;

    @BindView(R.id.tv_edit_instructions)
    AppCompatTextView tvEditInstructions;

    @BindView(R.id.cl_instruction_container)
    ConstraintLayout clInstructionContainer;

    @BindView(R.id.v_dotted)
    View vDotted;

    @BindView(R.id.tv_follow_instructions)
    AppCompatTextView tvFollowInstructions;

    @BindView(R.id.cb_save_instructions)
    AppCompatCheckBox cbSaveInstructions;

    @BindView(R.id.et_instruction)
    AppCompatEditText etInstruction;

    @BindView(R.id.cl_selected_payment_option)
    ConstraintLayout clSelectedPaymentOption;

    @BindView(R.id.tv_cl_selected_payment_option)
    AppCompatTextView tvClSelectedPaymentOption;

    @BindView(R.id.tv_instructions_done)
    AppCompatTextView tvInstructionsDone;

    @BindView(R.id.tv_pickup_address)
    AppCompatTextView tvPickupAddress;

    @BindView(R.id.tv_counter)
    AppCompatTextView tvCounter;

    @BindView(R.id.tv_order_applicable)
    AppCompatTextView tvOrderApplicable;

    @BindView(R.id.ll_add_instruction)
    LinearLayout llAddInstruction;

    @BindView(R.id.iv_down_arrow)
    AppCompatImageView ivDownArrow;

    @BindView(R.id.iv_add_instruction)
    AppCompatImageView ivAddInstruction;

    @BindView(R.id.tv_add_instructions)
    AppCompatTextView tvAddInstructions;

    @BindView(R.id.cl_advance_order)
    ConstraintLayout clAdvanceOrder;

    @BindView(R.id.chip_container)
    ChipGroup chipContainer;

    @BindView(R.id.prefetched_chip_container)
    ChipGroup prefetchedChipContainer;

    @BindView(R.id.cl_amount)
    ConstraintLayout clAmount;

    @BindView(R.id.cl_checkout_container)
    ConstraintLayout clCheckoutContainer;

    @BindView(R.id.iv_payment)
    AppCompatImageView ivPayment;

    @BindView(R.id.iv_arrow)
    AppCompatImageView ivArrow;

    @BindView(R.id.tv_title)
    AppCompatTextView tvTitle;

    @BindView(com.pelrolia.sdk.R.id.tv_description)
    AppCompatTextView tvDescription;

    @BindView(R.id.tv_total_items)
    protected AppCompatTextView tvTotalItems;

    @BindView(R.id.tv_optional_title)
    AppCompatTextView tvOptionalTitle;

    @BindView(R.id.iv_next_arrow)
    AppCompatImageView ivNextArrow;

    @BindView(R.id.iv_optional_lottie)
    LottieAnimationView ivOptionalLottie;

    @BindView(R.id.tv_optional_description)
    AppCompatTextView tvOptionalDescription;

    @BindView(R.id.ll_lightning_pay_option)
    LinearLayout llLightningPayOption;

    @BindView(R.id.iv_lottie)
    LottieAnimationView ivLottie;

    @BindView(com.pelrolia.sdk.R.id.cl_potential_earning_container)
    ConstraintLayout clPotential_Earning_container;

    @BindView(R.id.cl_potential_earning)
    ConstraintLayout clPotential_Earning;

    @BindView(R.id.iv_earning_info)
    AppCompatImageView ivEarningInfo;

    @BindView(R.id.cl_go_green)
    ConstraintLayout clGoGreen;

    @BindView(R.id.fl_go_green)
    FlexboxLayout flGoGreen;

    @BindView(com.pelrolia.sdk.R.id.iv_back)
    AppCompatImageView ivBack;

    @BindView(com.pelrolia.sdk.R.id.tv_toolbar_title)
    AppCompatTextView tvToolbarTitle;

    @BindView(R.id.tv_pay_mode_selected_small)
    AppCompatTextView tvPaySelectedSmall;

    @BindView(R.id.tv_loyalty_earning_not_applicable)
    AppCompatTextView tvLoyaltyEarningNotApplicable;

    @BindView(R.id.tv_ab_test_msg)
    AppCompatTextView tvABTestMsg;

    @BindView(R.id.cb_contactless_delivery)
    protected AppCompatCheckBox cbContactlessDelivery;

    @BindView(R.id.tv_samsung)
    AppCompatTextView tvSamsung;

    @BindView(R.id.img_down_arrow)
    AppCompatImageView imgDownArrow;

    @BindView(R.id.img_expended_arrow)
    AppCompatImageView imgExpendedArrow;

    @BindView(R.id.tv_select_time_label)
    AppCompatTextView tvSelectTimeLabel;

    @BindView(R.id.tv_we_will_follow_instruction)
    AppCompatTextView tvWeWillFollowInstruction;

    public FailureResponse failureResponse;
    /**
     * Activity-scoped cart view model; it supplies the cached validation, the loyalty feature
     * flag, the potential-earning request builder and the auto-pay flag.
     */
    public CartViewModel cartViewModel;
    public MenuViewModel menuViewModel;
    public BottomSheetDialog optionsBottomSheet;
    public ViewGroup.LayoutParams layoutParams;
    public String cartId;
    public boolean isPaymentMethodsLoaded;
    public Data checkoutData;
    public PaymentDataModel googlePaymentData;
    public GoGreenItemAdapter goGreenAdapter;
    public SavedCard selectedCard;
    public int itemCount;
    public int deliveryType;
    public boolean isCartLoaded;
    public Dialog cartBlockDialog;
    public OffersViewModel offersViewModel;
    public Unbinder unbinder;
    public Dialog loadingDialog;
    public LoyaltyRewardsOfferViewModel loyaltyOfferViewModel;
    public boolean fromLoyalty;
    public String deliveryInstructions;
    public String deliveryNote;
    public boolean isCardSaved;
    /**
     * Fragment-scoped CheckoutViewModel created in setupViewModelAndObservers; nearly every
     * request goes through it, and its LiveData feed the handlers in this class.
     */
    public CheckoutViewModel presenter;
    public boolean hasFreeItems;
    public LocationValidator locationValidator;
    /**
     * Activity-scoped MenuViewModel holding the checkout model (amount rows, VAT, cart hash), the
     * pickup and saved addresses, and the order type that submitOrder copies into cartId.
     */
    public MenuViewModel checkoutPresenter;
    public String serviceTypeSlot;
    public CheckoutListener checkoutListener;
    public PaymentPrepDialog paymentHelper;
    public List<CartTable> cartItems;
    public boolean isEditMode;
    public BottomSheetNonDeliveryCheckoutJourney nonDeliverySheet;
    public List<MethodsData> paymentMethods;
    public boolean isOtpVerified;
    public Store selectedStore;
    public Dialog cartCouponRemoveDialog;
    public String selectedTimeSlot;
    public String couponCode;
    public String channelCode;
    public OrderPrepTime orderPrepTime;
    public String deliveryCharge;
    /**
     * Set by showSelectedPaymentMethod; startGooglePay refuses to start unless this method has a
     * type and a merchant id.
     */
    public MethodsData selectedMethod;
    public String orderType;
    public int paymentMethodPosition;
    public CartValidationResModel cartValidation;
    public Snackbar snackbar;
    public PaymentOption paymentOption;
    public SavedCard savedCard;
    public PaymentOption selectedPaymentOption;
    public boolean cardPaymentEnabled;
    public boolean isWalletPayment;
    public boolean isAddressEditing;
    public PaymentsClient paymentsClient;
    public CartDialogs.AttributesListener dialogCallback;
    public SharedViewModel sharedViewModel;
    public AdvanceOrderServiceStatus advanceOrderStatus;
    public BottomSheetDialog bottomSheet;
    public String storeCode;
    public Store deliveryStore;
    public long orderTimeMillis;
    /**
     * Read once per validation in handleCartValidation and set back to false at the end of that
     * handler, whatever the result.
     */
    public Boolean awaitingFreeItems = Boolean.FALSE;
    /**
     * -1 means no default is pending. filterPaymentOptions records here the id of a sole allowed
     * method that was not the default, and getPaymentOption applies it once and resets it to -1.
     */
    public int pendingDefaultId = -1;
    /**
     * Set when the pay-online popup is first shown, so each fragment instance shows that popup at
     * most once.
     */
    public boolean isPopupShown = false;
    /**
     * Holds the saved card's token when a saved card is chosen for card payment, and null
     * otherwise; it goes to savePaymentOption and, by position, into sendCheckoutData.
     */
    public String deliveryMode = null;
    /**
     * Records the last step so onCheckoutClick (the snackbar retry) can repeat it: 1 resubmits the
     * order, 2 reloads payment options, 3 pays again, 4 re-posts checkout data, 7 requests a new
     * OTP, 9 waits for the Firestore token. The values 5, 6 and 8 are set by slot loading, OTP
     * login and card refresh; the retry ignores them, and 6 also makes a plain 400 failure show a
     * toast.
     */
    public int errorCode = 0;
    /**
     * Remaining character budget for typed instructions. setupInstructionViews resets it to the
     * max length (200 or 100), submitted text is subtracted from it, and tvCounter shows this
     * value minus the current text length.
     */
    public int attemptCount = 200;
    public boolean isAddressRequired = true;
    public boolean isCartFetched = false;
    public boolean isOrderPlaced = false;
    /**
     * Event time of the last accepted tap release on the disabled "now" label; onErrorViewTouched
     * uses it to ignore taps that come within 300 ms of each other.
     */
    public long lastTouchTime = 0L;
    /**
     * One marker is added per processPendingOrder call once the cart is marked validated. A size
     * above one means a submission is already in flight. Each validation handler polls one marker
     * and, if any remain, clears them and submits again.
     */
    public Queue<Boolean> pendingRequests = new ArrayDeque<>();
    public boolean canProcessOrder = true;
    public boolean instructionChanged = false;
    public Boolean advanceSlotAvailable = Boolean.FALSE;
    public int firstVisibleItem = 0;
    public boolean isScheduled = false;
    public String orderTiming = "LATER";
    public String orderNote = "";
    /**
     * Installed on tvNow by disableOrderNow and removed by enableOrderNow, so taps on the greyed
     * "now" option replay the last failure instead of selecting it.
     */
    public final View.OnTouchListener touchListener = (view, event) -> onCartTouch(view, event);
    /**
     * Holds the id of the selected payment method or payment mode. showSelectedPaymentMethod and
     * the CHANGE_PAY_METHOD action set it; it is compared with 5 and with the card payment id, and
     * sent as the method in sendCheckoutData and postCheckoutData.
     */
    public int instructionCount = -1;
    public int selectedIndex = 0;
    public int characterLimit = 200;
    public boolean isKeyboardOpen = false;
    public String pendingInstruction = null;
    public HashMap<String, Integer> chipPositions = new HashMap<>();
    public boolean isSaveEnabled = true;
    public boolean isInstructionSaved = false;
    /**
     * The integer part of the loyalty estimate, set by showPotentialEarning; it is passed to the
     * host as the loyalty amount in navigateToPayment and onAmountUpdated.
     */
    public float earnEstimate = 0.0F;
    public boolean isFirstLoad = true;
    public boolean isStoreChanged = false;
    /**
     * Read from the "address_update_after_cart" argument. When true, startup submits the order
     * straight away and a validation reloads the payment options.
     */
    public Boolean addressUpdateAfterCart = Boolean.FALSE;
    public boolean isGoGreenSelected = false;

    /**
     * This and the other static accessors take the fragment as a parameter and read or write one
     * field; the anonymous listeners and observers in this class use them.
     */
    public static String setPendingInstruction(CheckOutFragment fragment, String instruction) {
        fragment.pendingInstruction = instruction;
        return instruction;
    }

    /**
     * The validation handlers treat any result other than -1 as meaning the cart changed and must
     * be reviewed.
     */
    private int computeCartAmount(CartValidationResModel model) {
        return getCartItemCount(model);
    }

    /**
     * The counting rule lives in the presenter, which compares the validation model with the
     * locally held cart rows.
     */
    private int getCartItemCount(CartValidationResModel model) {
        return presenter.countCartItems(model, cartItems);
    }

    // Shows the location dialog once the event reports true.
    private void onLocationCheckEvent(Event event) {
        if (event != null && !event.isAlreadyHandled() && (Boolean) event.getData()) {
            showLocationDropDialog(locationValidator);
        }
    }

    /**
     * Puts the instruction card into its read-only summary state: user chips visible, text field
     * and counter hidden, the save checkbox checked but hidden, and the action button labelled
     * "change".
     */
    private void resetInstructionsView() {
        tvAddInstructions.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);

        prefetchedChipContainer.setVisibility(View.GONE);
        vDotted.setVisibility(View.GONE);
        etInstruction.setVisibility(View.GONE);
        ivAddInstruction.setVisibility(View.VISIBLE);
        chipContainer.setVisibility(View.VISIBLE);
        tvWeWillFollowInstruction.setVisibility(View.GONE);
        cbSaveInstructions.setChecked(true);
        tvCounter.setVisibility(View.GONE);
        tvFollowInstructions.setVisibility(View.VISIBLE);
        vDivider.setVisibility(View.VISIBLE);
        tvInstructionsDone.setVisibility(View.VISIBLE);
        cbSaveInstructions.setVisibility(View.GONE);
        tvOrderApplicable.setVisibility(View.VISIBLE);
        // This "change" label is what the done listener and onInstructionDoneClick compare against
        // to decide between reopening the editor and finishing the edit.
        tvInstructionsDone.setText(ResourceProvider.Companion.getInstance(App.getContext()).getString(R.string.change));
        tvAddInstructions.setVisibility(View.GONE);
        llAddInstruction.setVisibility(View.GONE);
        imgExpendedArrow.setVisibility(View.VISIBLE);

    }

    public static int getCharacterLimit(CheckOutFragment fragment) {
        return fragment.characterLimit;
    }

    // On false, refreshes the store and the service slot; on true, resumes the pending order.
    private void onStoreStatusEvent(Event event) {
        if (event != null && !event.isAlreadyHandled()) {
            if (!(Boolean) event.getData()) {
                LocationValidator validator = this.locationValidator;
                if (validator != null) {
                    // With an offline store this disables the "now" option; otherwise it
                    // re-enables it.
                    updateOrderNowOption(validator.getStore());
                }
                if (!ProductTextUtils.isBlank(serviceTypeSlot)) {
                    applyServiceTypeSlot(serviceTypeSlot);
                }
            } else {
                // The flag is raised before processPendingOrder runs; that method still returns
                // early when no cart rows are held.
                canProcessOrder = true;
                processPendingOrder();
            }
        }
    }

    public static boolean isInstructionChanged(CheckOutFragment fragment) {
        return fragment.instructionChanged;
    }

    public static boolean setInstructionChanged(CheckOutFragment fragment, boolean changed) {
        fragment.instructionChanged = changed;
        return changed;
    }

    public static int setCharacterLimit(CheckOutFragment fragment, int limit) {
        fragment.characterLimit = limit;
        return limit;
    }

    /**
     * The dialog is shown only to a signed-in user, only when coupon reasons and a non-blank
     * message are configured, when shouldShowCouponError accepts the validation's error reason,
     * and when no such dialog is already held. The held reference keeps a second validation from
     * stacking another dialog.
     */
    private void showCouponErrorDialog(CartValidationResModel model) {
        if (SessionManager.getInstance().getUserData().getUser() != null) {
            CouponReasons reasons = PrefManager.getInstance().getCouponReasons();
            String message = PrefManager.getInstance().getCouponErrorMessage();
            if (reasons != null && !ProductTextUtils.isBlank(message) && PrefManager.getInstance().shouldShowCouponError(reasons, model.getCouponErrRsn()) && cartCouponRemoveDialog == null) {
                cartCouponRemoveDialog = CartDialogs.showAlertDialog(getActivity(), getString(com.pelrolia.sdk.R.string.oops), message, getString(R.string.review_cart),
                        getString(R.string.dismiss), new CartDialogs.ConfirmListener() {
                    @Override
                    public void onNegativeBtnClick() {
                        // Dismiss only clears the held dialog and never asks for a cart
                        // review.
                        CheckOutFragment.this.cartCouponRemoveDialog = null;
                    }

                    @Override
                    public void onPositiveBtnClick() {
                        // The field is cleared before reviewCart runs, so it happens even if the
                        // host navigates away during the call.
                        CheckOutFragment.this.cartCouponRemoveDialog = null;
                        CheckOutFragment.this.callback.reviewCart(true);
                    }
                });
            }
        }
    }

    public static void applyInstructionModel(CheckOutFragment fragment, AddInstructionModel model) {
        applyInstruction(fragment, model);
    }

    public static void applyInstruction(CheckOutFragment fragment, AddInstructionModel model) {
        fragment.updateInstructionView(model);
    }
    public static String checkoutSessionId = "";
    public String customerId;
    public boolean instructionsSaved;
    public Dialog reviewCartDialog;
    public boolean loyaltyStoreEnabled;
    public boolean isAdvanceOrderEnabled;
    public String selectedLocation;
    public CheckoutListener mListener;
    public boolean orderPending;
    public Dialog progressDialog;
    public String subscriptionId;
    public int instructionLimit;
    public boolean checkoutInProgress;
    public int remainingInstructionLength;
    public long lastClickTime;
    public boolean priceChange;
    public String instructionText;
    public String deliveryAddressId;
    public boolean cartValidated;
    public boolean showCheckoutProgressOnFailure;

    /**
     * A 400 failure while advance slots are flagged available opens the attribute dialog; every
     * other case, including a null payload, shows the no-slot toast.
     */
    private void handleSlotFailure(Event<?> event) {
        hideProgressDialog();
        failureResponse = (FailureResponse) event.getData();
        if (this.advanceSlotAvailable && this.failureResponse != null && this.failureResponse.getCode() == 400) {
            showRetryFailure(this.failureResponse);
        } else {
            showLongToast(ResourceProvider.Companion.getInstance(tvNow.getContext()).getString(R.string.s_no_slot));
        }
    }

    public static boolean setFromLoyalty(CheckOutFragment checkOutFragment, boolean fromLoyalty) {
        checkOutFragment.fromLoyalty = fromLoyalty;
        return fromLoyalty;
    }

    /**
     * A detached copy of the method list, rebuilt field by field by copyAvailableMethods, is kept
     * in selectedPaymentOption for savePaymentOption, while paymentMethods keeps the live list the
     * buttons and sheet use.
     */
    private void handlePaymentOptions(Event<?> event) {
        hideProgressDialog();
        if (event != null && !event.isAlreadyHandled()) {
            paymentOption = (PaymentOption) event.getData();
            if (paymentOption != null) {
                selectedPaymentOption = new PaymentOption();
                selectedPaymentOption.setUserCards(paymentOption.getUserCards());
                selectedPaymentOption.setAvailableMethods(copyAvailableMethods());
            }
            paymentMethods = paymentOption.getAvailableMethods();
            tvMakePayment.setClickable(true);
            // Re-renders the make-payment area now that the method list is known.
            updatePaymentButtons();
        }
        // The payment sheet opens automatically only while isCartLoaded is set.
        if (isCartLoaded)
            showPaymentBottomSheet(false, false);
        else isCartLoaded = false;
    }

    public static boolean hasOrderPending(CheckOutFragment checkOutFragment) {
        return isOrderPending(checkOutFragment);
    }

    public static boolean isOrderPending(CheckOutFragment checkOutFragment) {
        return checkOutFragment.orderPending;
    }

    public static boolean setOrderPending(CheckOutFragment checkOutFragment, boolean orderPending) {
        checkOutFragment.orderPending = orderPending;
        return orderPending;
    }

    public static int getMaxInstructionLength(CheckOutFragment checkOutFragment) {
        return checkOutFragment.maxInstructionLength;
    }

    public static int setMaxInstructionLength(CheckOutFragment checkOutFragment, int maxInstructionLength) {
        checkOutFragment.maxInstructionLength = maxInstructionLength;
        return maxInstructionLength;
    }

    public static int setDeliveryType(CheckOutFragment checkOutFragment, int deliveryType) {
        checkOutFragment.deliveryType = deliveryType;
        return deliveryType;
    }

    /**
     * The Firestore sign-in token is kept as the key, so the token and id observers are not
     * registered again while it is held (they check firestoreKey == null).
     */
    public static String setFirestoreKey(CheckOutFragment checkOutFragment, String token) {
        checkOutFragment.firestoreKey = token;
        return token;
    }

    public static boolean isRefreshing(CheckOutFragment checkOutFragment) {
        return checkOutFragment.isCartRefreshed;
    }

    public static boolean setRefreshing(CheckOutFragment checkOutFragment, boolean refreshing) {
        checkOutFragment.isCartRefreshed = refreshing;
        return refreshing;
    }

    public static boolean setPendingLoyaltyUpdate(CheckOutFragment checkOutFragment, boolean pending) {
        // Writes screenFlag. The cart-items observer clears it, and choosing a future time slot
        // sets it.
        checkOutFragment.screenFlag = pending;
        return pending;
    }

    /**
     * All three progress dialogs are hidden before the event is checked, so even a repeated
     * delivery clears spinners. The payment-in-progress flag is dropped and the pay button made
     * clickable again before the failure is routed by code.
     */
    private void handleCheckoutFailure(Event<?> event) {
        hideCheckoutProgressDialog();
        hideLightningPayProgressDialog();
        hideProgressDialog();
        if (event != null && !event.isAlreadyHandled()) {
            if (presenter != null) {
                presenter.setPaymentInProgress(false);
            }
            tvMakePayment.setClickable(true);
            FailureResponse data = (FailureResponse) event.getData();
            if (orderPending) {
                orderPending = false;
            }
            if (showCheckoutProgressOnFailure) {
                showMenuCheckoutProgressDialog();
            }
            // The two expired-deal types are checked before the plain 409 branch, so this test
            // must stay above it. Otherwise those responses would get showChangeMinimumDialog instead of
            // showOopsDialog.
            if (data != null && !ProductTextUtils.isBlank(data.getType()) && data.getCode() == 409 && (data.getType()
                    .equalsIgnoreCase("LTO_DEAL_EXPIRED_WITHOUT_NON_LTO_ITEMS")
                    || data.getType().equalsIgnoreCase("LTO_DEAL_EXPIRED_WITH_NON_LTO_ITEMS"))) {
                showOopsDialog(data.getMessage());
            } else if (data != null && data.getCode() == 411) {
                showErrorDialog(data.getMessage());
            } else if (data != null && data.getCode() == AppConstants.PAYMENT_REQUEST_CODE) {
                errorCode = 1;
                showCustomSnackbar(data.getMessage());
            } else if (data != null && data.getCode() == 409) {
                showChangeMinimumDialog(data.getMessage());
            } else if (data != null && data.getCode() == 400) {
                if (data.getHeading() != null && data.getAttributesList() != null
                        && data.getAttributesList().size() != 0) {
                    showRetryFailure(data);
                } else if (errorCode == 6) {
                    showShortToast(data.getMessage());
                } else {
                    showCustomSnackbar(data.getMessage());
                }
            } else if (data != null && data.getCode() == 457) {
                // 457 failures go to handleFailure2, which shows a dialog when the response has a
                // heading and attributes and a toast otherwise.
                handleFailure2(data);
            } else if (data != null && data.getCode() == 420) {
                if (data.getHeading() != null && data.getAttributesList() != null
                        && data.getAttributesList().size() != 0) {
                    showFailureDialog(data);
                } else {
                    showCustomSnackbar(data.getMessage());
                }
            } else if (data != null && data.getCode() != 401 && data.getCode() != 410) {
                showCustomSnackbar(data.getMessage());
            } else {
                // A null payload or a 401 or 410 goes to the inherited handleFailure.
                handleFailure(data);
            }
        }
    }

    public static void syncSavedCardLightning(CheckOutFragment checkOutFragment) {
        checkOutFragment.syncSavedCardLightning();
    }

    /** The Lightning Pay pop-up's choice (ENABLE, LATER, DISABLE): the status the order sends (resolveLightningStatus keeps it). */
    public static String setLightningPayStatus(CheckOutFragment checkOutFragment, String lightningPayStatus) {
        checkOutFragment.lightningPayStatus = lightningPayStatus;
        return lightningPayStatus;
    }

    /** The chosen future slot: futureSlot is what a future order sends (and "now" clears). */
    public static String setFutureSlot(CheckOutFragment checkOutFragment, String futureSlot) {
        checkOutFragment.futureSlot = futureSlot;
        return futureSlot;
    }

    /**
     * Used by the Lightning Pay dialogs once the user has chosen, to run the normal make-payment
     * path again with the new status.
     */
    public static void retryCheckoutFlow(CheckOutFragment checkOutFragment) {
        checkOutFragment.onMakePaymentClicked();
    }

    private void applyCartValidation(CartValidationResModel model) {
        showReviewCartDialog(model);
    }

    private void handleValidatedCart(CartValidationResModel model) {
        showReviewCartDialog(model);
    }

    /**
     * The held dialog stops repeat validations from stacking dialogs. Its positive action
     * dismisses and forgets the dialog, then asks the host to review the cart unless a checkout is
     * still running; the negative action does nothing.
     */
    private void showReviewCartDialog(CartValidationResModel model) {
        if (reviewCartDialog == null) {
            reviewCartDialog = CartDialogs.showActionDialog(getActivity(), getString(com.pelrolia.sdk.R.string.oops),
                    getString(R.string.review_cart_description), getString(R.string.review_cart),
                    new CartDialogs.ConfirmListener() {
                        @Override
                        public void onNegativeBtnClick() {
                        }

                        @Override
                        public void onPositiveBtnClick() {
                            CartDialogs.dismissDialog(CheckOutFragment.this.reviewCartDialog, null);
                            CheckOutFragment.setReviewCartDialog(CheckOutFragment.this, null);
                            // While checkoutInProgress is true, closing the dialog only clears it
                            // and does not leave the screen.
                            if (!CheckOutFragment.isCheckoutInProgress(CheckOutFragment.this)) {
                                CheckOutFragment.this.callback.reviewCart(true);
                            }
                        }
                    });
        }
    }

    public static Dialog setProgressDialog(CheckOutFragment checkOutFragment, Dialog progressDialog) {
        checkOutFragment.progressDialog = progressDialog;
        return progressDialog;
    }

    /**
     * Action of the custom snackbar's retry button. Offline, it swaps in a no-internet snackbar;
     * online, it repeats the step recorded in errorCode and then dismisses the current snackbar.
     */
    private void onCheckoutClick(View v) {
        if (NetworkUtils2.isConnected()) {
            switch (errorCode) {
                case 1:
                    showMenuProgressDialog();
                    submitOrder();
                    break;
                case 2:
                    if (presenter != null) {
                        showProgressDialog();
                        presenter.loadPaymentOption(checkoutSessionId, customerId);
                    }
                    break;
                case 3:
                    // Method id 5 goes through postCheckoutData (startCheckout2), as in
                    // onMakePaymentClicked; any other method pays again through the debounced
                    // submit.
                    if (instructionCount == 5) {
                        startCheckout2();
                    } else {
                        submitPaymentDebounced(null);
                    }
                    break;
                case 4:
                    startCheckout2();
                    break;
                case 9:
                    // Registers a FirestoreErrorObserver on the token LiveData so that a freshly
                    // delivered token can complete the payment that was blocked.
                    presenter.getTokenLiveData().observe(getViewLifecycleOwner(), new FirestoreErrorObserver(this));
                    break;
                case 7:
                    presenter.fetchOtp();
                    presenter.getTokenLiveData().observe(getViewLifecycleOwner(), new FirestoreErrorObserver(this));
                    break;
            }

            // Values with no case (5, 6, 8) just close the snackbar.
            snackbar.dismiss();
        } else {
            snackbar.dismiss();
            showCustomSnackbar(getString(R.string.txt_no_internet));
        }
    }

    public static Dialog setReviewCartDialog(CheckOutFragment checkOutFragment, Dialog dialog) {
        checkOutFragment.reviewCartDialog = dialog;
        return dialog;
    }

    public static boolean isCartValidated(CheckOutFragment checkOutFragment) {
        return checkOutFragment.cartValidated;
    }

    /**
     * With no arguments, readArguments leaves deliveryType at 0 and isCardSaved false, so the
     * pickup address is used.
     */
    public static CheckOutFragment newInstance() {
        return new CheckOutFragment();
    }

    /**
     * Used for 411 failures; confirming asks checkoutPresenter to update the checkout address.
     */
    private void showErrorDialog(String message) {
        CartDialogs.showMessageDialog(getContext(), message, new CartDialogs.ConfirmListener() {
            @Override
            public void onPositiveBtnClick() {
                checkoutPresenter.updateAddressCheckout(true);
            }

            @Override
            public void onNegativeBtnClick() {
            }
        });
    }

    public static boolean isCheckoutInProgress(CheckOutFragment checkOutFragment) {
        return checkOutFragment.checkoutInProgress;
    }

    /**
     * The amount and order note are stored under their AppConstants keys next to the delivery type
     * (the address type readArguments reads). The fragment reads them back from its arguments.
     */
    public static CheckOutFragment newInstanceWithAmount(int entryPoint, float amount, String orderNote) {
        CheckOutFragment checkoutFragment = new CheckOutFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(AppConstants.KEY_DELIVERY_TYPE, entryPoint);
        bundle.putFloat(AppConstants.KEY_AMOUNT, amount);
        bundle.putString(AppConstants.FOOD_INST_KEY, orderNote);
        checkoutFragment.setArguments(bundle);
        return checkoutFragment;
    }

    public static boolean setCheckoutInProgress(CheckOutFragment checkOutFragment, boolean checkoutInProgress) {
        checkOutFragment.checkoutInProgress = checkoutInProgress;
        return checkoutInProgress;
    }

    /**
     * This variant passes the Firestore flag (read back in setupViewModelAndObservers) instead of
     * an amount or an order note.
     */
    public static CheckOutFragment newInstanceWithFlag(int entryPoint, boolean isEdit) {
        CheckOutFragment checkoutFragment = new CheckOutFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(AppConstants.KEY_DELIVERY_TYPE, entryPoint);
        bundle.putBoolean(AppConstants.FIRESTORE_ENABLE_KEY, isEdit);
        checkoutFragment.setArguments(bundle);
        return checkoutFragment;
    }

    public static boolean setCartValidated(CheckOutFragment checkOutFragment, boolean cartValidated) {
        checkOutFragment.cartValidated = cartValidated;
        return cartValidated;
    }

    public static LocationValidator getLocationValidator(CheckOutFragment checkOutFragment) {
        return checkOutFragment.locationValidator;
    }

    public static LocationValidator setLocationValidator(CheckOutFragment checkOutFragment,
            LocationValidator locationValidator) {
        checkOutFragment.locationValidator = locationValidator;
        return locationValidator;
    }

    public static String setSelectedLocation(CheckOutFragment checkOutFragment, String selectedLocation) {
        checkOutFragment.selectedLocation = selectedLocation;
        return selectedLocation;
    }

    public static void disableOrderNow(CheckOutFragment checkOutFragment) {
        checkOutFragment.disableOrderNow();
    }

    public static FailureResponse setFailureResponse(CheckOutFragment checkOutFragment,
            FailureResponse failureResponse) {
        checkOutFragment.failureResponse = failureResponse;
        return failureResponse;
    }

    /**
     * Runs only when the loyalty feature is on and the user is a loyalty member. The result is
     * observed with the fragment itself as owner, unlike most observers here, which use the view
     * lifecycle, and the request is tagged with the source "cart".
     */
    private void fetchPotentialEarning(CartValidationResModel model, List<CartTable> list) {
        if (cartViewModel.isLoyaltyFeatureEnable()) {
            LoyaltyBaseViewModel viewModel = loyaltyOfferViewModel;
            if (viewModel != null && viewModel.isLoyaltyUser()) {
                loyaltyOfferViewModel.getPotentialEarningPoints(
                        cartViewModel.buildPotentialEarningRequest(model, list, cartId, "cart"))
                        .observe(this, event -> handlePotentialEarning(event));
            }
        }
    }

    public static void handleAdvanceSlotResponse(CheckOutFragment checkOutFragment) {
        checkOutFragment.handleAdvanceSlotResponse();
    }

    public static PaymentPrepDialog setPaymentHelper(CheckOutFragment checkOutFragment,
            PaymentPrepDialog paymentHelper) {
        checkOutFragment.paymentHelper = paymentHelper;
        return paymentHelper;
    }

    public static String setOrderNote(CheckOutFragment checkOutFragment, String orderNote) {
        checkOutFragment.orderNote = orderNote;
        return orderNote;
    }

    /**
     * Used by the empty state of updateInstructionView, which shows only the "add instructions"
     * row.
     */
    private void hideInstructionViews() {
        tvWeWillFollowInstruction.setVisibility(View.GONE);
        ivAddInstruction.setVisibility(View.GONE);
        chipContainer.setVisibility(View.GONE);
        prefetchedChipContainer.setVisibility(View.GONE);
        vDivider.setVisibility(View.GONE);
        vDotted.setVisibility(View.GONE);
        tvInstructionsDone.setVisibility(View.GONE);
        cbSaveInstructions.setVisibility(View.GONE);
        tvCounter.setVisibility(View.GONE);
        tvOrderApplicable.setVisibility(View.GONE);
        tvFollowInstructions.setVisibility(View.GONE);
    }

    public static void clearSlot(CheckOutFragment checkOutFragment, int flag) {
        checkOutFragment.clearSlot(flag);
    }

    public static void checkPaymentMethods(CheckOutFragment checkOutFragment) {
        checkOutFragment.checkPaymentMethods();
    }

    public static void proceedWithInstructions(CheckOutFragment checkOutFragment, String eventName) {
        checkOutFragment.proceedWithInstructions(eventName);
    }

    public static boolean setInstructionsSaved(CheckOutFragment checkOutFragment, boolean instructionsSaved) {
        checkOutFragment.instructionsSaved = instructionsSaved;
        return instructionsSaved;
    }

    /**
     * Rebuilds the suggestion chips. Each chip's id is its index in the list, which the click
     * handler uses to look up its instruction again.
     */
    private void showPrefetchedChips(List<Instructions> instructions) {
        prefetchedChipContainer.removeAllViews();
        if (prefetchedChipContainer != null && instructions.size() > 0) {
            for (int index = 0; index < instructions.size(); index++) {
                Chip chip = (Chip) LayoutInflater.from(prefetchedChipContainer.getContext())
                        .inflate(R.layout.layout_pre_fetched_chip, prefetchedChipContainer, false);
                // The id doubles as the list index, so ids here run 0, 1, 2 and so on in list
                // order.
                chip.setId(index);
                chip.setText(instructions.get(index).getInstructionText());
                chip.setTypeface(ResourceProvider.Companion.getInstance(App.getContext()).getFont(R.font.muli_black));
                prefetchedChipContainer.addView(chip);
                chip.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The chip's instruction is only added while enough characters remain.
                        int length = instructions.get(view.getId()).getInstructionText().length();
                        CheckOutFragment fragment = CheckOutFragment.this;
                        int remaining = fragment.remainingInstructionChars;
                        // The test is strict: with 12 characters left, a 12-character chip is
                        // refused with the maximum-reached toast, while an 11-character chip is
                        // accepted and leaves 1.
                        if (length < remaining) {
                            if (remaining > 0) {
                                fragment.remainingInstructionChars = remaining - chip.getText().length();
                            }
                            CheckOutFragment.this.prefetchedChipContainer.removeView(view);
                            CheckOutFragment.this.presenter.preFetchedInstructionSelected(instructions.get(view.getId()));
                        } else {
                            AppLogger.debug("Note", "Cant add more instructions");
                            Toast.makeText(view.getContext(),
                                    view.getContext().getResources().getString(R.string.maximum_value_reached),
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        }
    }

    public static BottomSheetNonDeliveryCheckoutJourney setNonDeliverySheet(CheckOutFragment checkOutFragment,
            BottomSheetNonDeliveryCheckoutJourney nonDeliverySheet) {
        checkOutFragment.nonDeliverySheet = nonDeliverySheet;
        return nonDeliverySheet;
    }

    public static boolean checkLtoItems(CheckOutFragment checkOutFragment) {
        return checkOutFragment.hasLtoItems();
    }

    /**
     * Chooses one of three layouts. Editing (not the initial view) shows the full editor,
     * suggestions and focus. The initial view with saved user chips shows the summary. The initial
     * view with none shows the collapsed 55 dp "add" row. It needs layoutParams, which
     * setupInstructionViews takes from clInstructionContainer.
     */
    private void updateInstructionView(AddInstructionModel instructions) {
        // The editor branch also re-enables the save checkbox and lets the container grow to fit
        // its content.
        if (!instructions.isInitialView()) {
            tvAddInstructions.setVisibility(View.GONE);
            llAddInstruction.setVisibility(View.GONE);
            imgExpendedArrow.setVisibility(View.VISIBLE);
            imgDownArrow.setVisibility(View.GONE);
            tvAddInstructions.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            showInstructionViews();
            populateInstructions(instructions.getUserAddedInstructions(), instructions.isInitialView());
            showPrefetchedChips(instructions.getPreFetchedInstructions());
            cbSaveInstructions.setEnabled(true);
            etInstruction.requestFocus();
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        } else {
            // The summary state disables and hides the save checkbox and shows whether the chips
            // apply to this order only or to all orders.
            if (instructions.getUserAddedInstructions() != null && instructions.getUserAddedInstructions().size() != 0) {
                resetInstructionsView();
                cbSaveInstructions.setEnabled(false);
                cbSaveInstructions.setVisibility(View.GONE);
                populateInstructions(instructions.getUserAddedInstructions(), instructions.isInitialView());
                if (!instructions.isSaveForFuture()) {
                    tvOrderApplicable.setText(getString(R.string.applicable_for_this_order_only));
                } else {
                    tvOrderApplicable.setText(getString(R.string.applicable_for_all_order_only));
                }
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            } else {
                // Empty state: only the "add instructions" prompt and the down arrow remain, and
                // the container is clamped to 55 dp.
                tvAddInstructions.setVisibility(View.VISIBLE);
                llAddInstruction.setVisibility(View.VISIBLE);
                cbSaveInstructions.setEnabled(false);
                hideInstructionViews();
                imgExpendedArrow.setVisibility(View.GONE);
                imgDownArrow.setVisibility(View.VISIBLE);
                layoutParams.height = AndroidUtils.dpToPx(55, App.getContext());
            }
        }
        // A single-space hint hides the placeholder once chips exist, so it does not sit beside
        // them.
        if (instructions.getUserAddedInstructions() != null && instructions.getUserAddedInstructions().size() > 0) {
            etInstruction.setHint(" ");
        } else {
            etInstruction.setHint(instructions.getInstructionPlaceholder());
        }
        clInstructionContainer.setLayoutParams(layoutParams);
        // The checkbox and the follow-instructions caption are synced from the model in every
        // state.
        cbSaveInstructions.setChecked(instructions.isSaveForFuture());
        tvFollowInstructions.setText(instructions.getInstructionPlaceholder());
    }

    public static int getInstructionLimit(CheckOutFragment checkOutFragment) {
        return checkOutFragment.instructionLimit;
    }

    public static int setInstructionLimit(CheckOutFragment checkOutFragment, int instructionLimit) {
        checkOutFragment.instructionLimit = instructionLimit;
        return instructionLimit;
    }

    /**
     * Returns true as soon as any held cart row reports isActive, and false with no rows.
     */
    private boolean hasLtoItems() {
        if (cartItems == null) return false;
        for (int i = 0; i < cartItems.size(); i++) {
            if (cartItems.get(i).isActive()) return true;
        }
        return false;
    }

    public static void restoreCartItems(CheckOutFragment checkOutFragment, List list) {
        updateCartItems(checkOutFragment, list);
    }

    public static void updateCartItems(CheckOutFragment checkOutFragment, List list) {
        checkOutFragment.showOrderConfirmation(list);
    }

    public static void syncCheckout(CheckOutFragment checkOutFragment) {
        checkOutFragment.processPendingOrder();
    }

    public static boolean setPriceChange(CheckOutFragment checkOutFragment, boolean priceChange) {
        checkOutFragment.priceChange = priceChange;
        return priceChange;
    }

    public static void applyGoGreenConfig(CheckOutFragment checkOutFragment, OptionalGoGreenConfig optionalGoGreenConfig) {
        checkOutFragment.showGoGreenOptions(optionalGoGreenConfig);
    }

    public static BottomSheetDialog getBottomSheet(CheckOutFragment checkOutFragment) {
        return checkOutFragment.bottomSheet;
    }

    /**
     * A store with loyalty enabled stores and shows the estimate. A disabled store hides the
     * widget and shows the not-applicable text, but only while loyaltyStoreEnabled is true,
     * because the comparison is against false; it then optionally fires the non-enabled location
     * event and dialog.
     */
    private void handlePotentialEarning(com.pelrolia.sdk.common.base_response.Event event) {
        if (event != null && !event.isAlreadyHandled() && event.peekContent() != null) {
            if (((LoyaltyPotentialEarningResponse) event.peekContent()).isStoreEnabled()) {
                cartViewModel.setLoyaltyPotentialEarningResponse((LoyaltyPotentialEarningResponse) event.getData());
                showPotentialEarning((LoyaltyPotentialEarningResponse) event.peekContent());
            } else if (loyaltyStoreEnabled != ((LoyaltyPotentialEarningResponse) event.peekContent()).isStoreEnabled()) {
                loyaltyStoreEnabled = false;
                clPotential_Earning_container.setVisibility(View.GONE);
                cartViewModel.setLoyaltyPotentialEarningResponse((LoyaltyPotentialEarningResponse) event.getData());
                tvLoyaltyEarningNotApplicable.setVisibility(View.VISIBLE);
                if (loyaltyOfferViewModel.isShowLocationDisablePopUp()) {
                    loyaltyOfferViewModel.fireNonKfcLocationEvent(getString(com.pelrolia.sdk.R.string.store_not_enabled_error));
                    LoyaltyDialogUtils.INSTANCE.showStoreNotEnableFailureDialog(getActivity(),
                            getString(R.string.sorry),
                            getString(com.pelrolia.sdk.R.string.store_not_enabled_error_checkout),
                            getString(com.pelrolia.sdk.R.string.non_kfclub_location),
                            getString(com.pelrolia.sdk.R.string.continue_checkout), true, true,
                            new LoyaltyDialogListener(this));
                }
            }
        }
    }

    public static BottomSheetDialog setBottomSheet(CheckOutFragment checkOutFragment, BottomSheetDialog bottomSheet) {
        checkOutFragment.bottomSheet = bottomSheet;
        return bottomSheet;
    }

    private boolean onCartTouch(View view, MotionEvent event) {
        return onErrorViewTouched(view, event);
    }

    // Re-posts the last failure on tap release, ignoring taps within 300 ms of the previous one.
    private boolean onErrorViewTouched(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && event.getEventTime() - lastTouchTime > 300L
                && getContext() != null) {
            if (presenter != null && failureResponse != null) {
                // Posting the stored failure back into the failure LiveData makes
                // handleCheckoutFailure show it again, so the user sees why "now" is unavailable.
                presenter.getFailureResponseLiveData().setValue(new Event<>(failureResponse));
            }
            lastTouchTime = event.getEventTime();
        }
        // Returning true consumes the touch, so the label's click handler does not run and the
        // disabled option cannot be selected.
        return true;
    }
    /**
     * The host, cast from the context in onAttach; every navigation and host message goes through
     * it.
     */
    public CheckoutListener callback;
    public PaymentDataModel paymentData;
    public String lightningPayStatus;
    public String foodInstructions;
    public String futureSlot;
    public boolean isCartRefreshed;
    public boolean isCartValidated;
    public SharedViewModel categoryHandler;
    /**
     * Maps a card token to a marker: 1 after a card is chosen, verified or switched off, 0 after
     * Lightning Pay is switched on. showLightningPopup reads 0 to undo the switch on cancel, and
     * onAdvanceSlotsLoaded and clearSubscriptions act on the tokens present.
     */
    public HashMap<String, Integer> cardTokenIndex = new HashMap<>();
    /**
     * Character budget for instruction chips, recomputed by populateInstructions and charged by
     * suggestion chips as they are picked.
     */
    public int remainingInstructionChars;



    /**
     * Places the order again from the last held checkout response, sending the host to payment;
     * handleNoonpayRetry calls this when Lightning Pay is enabled.
     */
    @Override
    public void onRetry() {
        hideProgressDialog();
        if (checkoutData != null) {
            placeOrder(checkoutData,false);
        }
    }
    /**
     * Taken from the FIRESTORE_ENABLE_KEY argument at start and overwritten by each cart
     * validation. While it is set and no key is held, submitPayment refuses to pay.
     */
    public boolean firestoreEnabled;
    /**
     * Set from the token observers and cleared by onHide; submitPayment checks for null to decide
     * whether payment must wait.
     */
    public String firestoreKey;



    /**
     * Reads the entry arguments: deliveryType, plus the card flag isCardSaved when
     * KEY_VALIDATE_DELIVERY_TYPE is also present.
     */
    public final void readArguments() {
        if (getArguments() != null) {
            if (getArguments().containsKey(AppConstants.KEY_DELIVERY_TYPE)) {
                deliveryType = getArguments().getInt(AppConstants.KEY_DELIVERY_TYPE);
            }

            if (getArguments().containsKey(AppConstants.KEY_DELIVERY_TYPE) && getArguments().containsKey(AppConstants.KEY_VALIDATE_DELIVERY_TYPE)) {
                // Example: delivery type 2 gives true, while 0 or 3 gives false. True means the
                // saved address is used, the session id comes from the address id, and validation
                // also checks presenter.isCartValid.
                isCardSaved = (getArguments().getInt(AppConstants.KEY_DELIVERY_TYPE) != 0 && getArguments().getInt(AppConstants.KEY_DELIVERY_TYPE) != 3);
            }
        }
    }

    /**
     * Rebuilds the user chips and sets the character budget: 200 when the selected language equals
     * the language code, 100 otherwise. Each chip's length is subtracted, so a 200 budget with
     * chips of 30 and 50 characters leaves 120 for the text field.
     */
    private void populateInstructions(List<Instructions> instructions, boolean isCheckout) {
        chipContainer.removeAllViews();
        if (SessionManager.getInstance().getPreferences().getSelectedLanguage().equalsIgnoreCase(LanguageManager.Companion.getInstance().getLanguageCode())){
            remainingInstructionChars =  200;
        }else {
            remainingInstructionChars = 100;
        }
        if (instructions != null && instructions.size() > 0) {
            for (int i = 0; i < instructions.size(); i++) {
                final TextView view = (TextView) LayoutInflater.from(chipContainer.getContext()).inflate(R.layout.layput_user_instructions, chipContainer, false);
                view.setId(i);
                // Outside checkout the chips get a trailing icon, and tapping one gives its length
                // back to the budget and asks the presenter to remove it; inside checkout the
                // chips are read-only.
                if (!isCheckout){
                    view.setCompoundDrawablesWithIntrinsicBounds(null, null, ResourceProvider.Companion.getInstance(App.getContext()).getDrawable(2131231867), null);
                }else {
                    view.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                }
                view.setText(instructions.get(i).getInstructionText());
                view.setTypeface(ResourceProvider.Companion.getInstance(App.getContext()).getFont(R.font.muli_bold));
                if (remainingInstructionChars > 0) {
                    remainingInstructionChars -= instructions.get(i).getInstructionText().length();
                }
                chipContainer.addView(view);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View clickedView) {
                        if (!isCheckout) {
                            remainingInstructionChars += instructions.get(clickedView.getId()).getInstructionText().length();
                            presenter.removeUSerInstructions(instructions.get(clickedView.getId()));
                        }
                    }
                });
                tvInstructionsDone.setEnabled(true);
            }
        }
        // The text field can then hold only what is left of the budget, e.g. 120 characters in the
        // example above.
        etInstruction.setFilters(new InputFilter[]{new InputFilter.LengthFilter(remainingInstructionChars)});
        // The input row is added back last so it trails the chips; the delete-key handler relies
        // on the last chip being at childCount - 2.
        chipContainer.addView(itInstruction);
    }

    /**
     * Opens the editor: all instruction controls visible, the text field cleared, the counter
     * shown, and the button labelled "done".
     */
    private void showInstructionViews() {
        ivAddInstruction.setVisibility(View.VISIBLE);
        chipContainer.setVisibility(View.VISIBLE);
        tvWeWillFollowInstruction.setVisibility(View.VISIBLE);
        prefetchedChipContainer.setVisibility(View.VISIBLE);
        vDivider.setVisibility(View.VISIBLE);
        vDotted.setVisibility(View.VISIBLE);
        tvInstructionsDone.setVisibility(View.VISIBLE);
        cbSaveInstructions.setVisibility(View.VISIBLE);
        tvFollowInstructions.setVisibility(View.VISIBLE);
        tvInstructionsDone.setEnabled(true);
        tvInstructionsDone.setText(ResourceProvider.Companion.getInstance(App.getContext()).getString(R.string.done));
        etInstruction.setText(null);
        etInstruction.setVisibility(View.VISIBLE);
        tvOrderApplicable.setVisibility(View.GONE);
        tvCounter.setVisibility(View.VISIBLE);
    }

    /**
     * Main validation handler. It records the Firestore flag, releases one queued request, pushes
     * amounts and VAT into the checkout model, asks for the loyalty estimate, and then either
     * resubmits a queued order or continues with review checks, cart updates, host notification,
     * payment loading and coupon feedback.
     */
    private void handleCartValidation(Event event) {
        // Progress dialogs are hidden before the event check, so a repeated or empty delivery
        // still clears them.
        hideLightningPayProgressDialog();
        hideCheckoutProgressDialog();
        hideProgressDialog();
        if (event  == null || event.isAlreadyHandled()) return;
        this.cartValidation = (CartValidationResModel) event.getData();
        if (cartValidation != null) {
            firestoreEnabled = cartValidation.isFirestoreEnable();
        }

                // The token observer is registered only while no key is held; setFirestoreKey
                // stores the key once a token arrives.
                if (firestoreEnabled && firestoreKey == null) {
                    presenter.getFirestoreIdLiveData().observe(getViewLifecycleOwner(), new FirestoreIdObserver(this));
                }

        // Clearing the in-progress flag and taking one marker lets processPendingOrder accept a
        // new submission.
        checkoutInProgress = false;
        pendingRequests.poll();
        if (cartValidation == null) return;
        // The checkout model gets the fresh amounts and VAT before its views are refreshed, so the
        // bill matches this validation.
        checkoutPresenter.getCheckoutModel().setAmountDistributions(cartValidation.getAmounts());
        checkoutPresenter.getCheckoutModel().setVat(cartValidation.getVat());
        checkoutPresenter.setCheckoutViews(checkoutPresenter.getCheckoutModel());
        fetchPotentialEarning(cartValidation, cartItems);

        // In edit mode the menu checkout progress is shown while the rest runs.
        if (isEditMode) {
            showMenuCheckoutProgressDialog();
        }

        // Process pending requests
        if (pendingRequests.size() > 0) {
            // Markers left in the queue mean another submission was asked for while this one ran,
            // so the order is submitted again and the remaining steps wait for that validation.
            pendingRequests.clear();
            submitOrder();
            return;
        }

        // Saves the server's cart hash, which sendCheckoutData and startCheckout2 later send with
        // the order.
        if (checkoutPresenter != null) {
            checkoutPresenter.setEnabled(true);
            if (checkoutPresenter.getCheckoutModel() != null && cartValidation != null && !ProductTextUtils.isBlank(cartValidation.getHash())) {
                checkoutPresenter.getCheckoutModel().setCartHash(cartValidation.getHash());
            }
        }

        // The cart is sent back for review when getCartItemCount gives anything other than -1, or
        // when the card flag from readArguments is set and the total changed for this delivery
        // type.
        if (computeCartAmount(cartValidation) != -1 || (isCardSaved && presenter.isCartValid(cartId, cartValidation, deliveryType))) {
            if (!CartDialogs.isSheetNotShowing()) {
                CartDialogs.dismissAlertDialog();
            }

            applyCartValidation(cartValidation);
        }

        // Records the validation's update time before the local cart summary is redrawn.
        PrefManager.getInstance()
                .saveCartUpdatedAt(cartValidation.getUpdatedAt());
        updateCartItems(cartItems);

        // The host hears about the validation only for an order placed now; with "future" checked
        // it is not told.
        if (!rbFuture.isChecked()) {
            callback.onCartValidated(true,cartValidation);
        }

        // Payment options are reloaded after a fetched cart or an address change, which refreshes
        // the pay button through handlePaymentOptions.
        if (isCartFetched || addressUpdateAfterCart) {
            showProgressDialog();
            presenter.loadPaymentOption(checkoutSessionId, customerId);
        }

        validateCart(cartValidation);
        checkoutPresenter.showProgress(false);

        // Handle free items
        if (awaitingFreeItems) {
            // Free items are present only when the list exists and is not empty; in that case the
            // host leaves checkout with the success flag set.
            boolean hasFreeItems = cartValidation.getFreeItems() != null
                && cartValidation.getFreeItems().getFreeItemDbDtoList() != null
                && cartValidation.getFreeItems().getFreeItemDbDtoList().size() > 0;
            if (hasFreeItems) {
                awaitingFreeItems = false;
                callback.onBackNavigation(true);
                callback.onCheckoutCompleted();
            }
        }
        // Cleared whatever the outcome, so the free-items check applies to a single validation.
        awaitingFreeItems = false;

        // Process category updates
        if (cartValidation != null && !ProductTextUtils.isBlank(cartValidation.getCategoryText())) {
            categoryHandler.updateCategoryText(cartValidation.getCategoryText());
        }

        // Handle coupon application feedback
        if (cartValidation != null && !ProductTextUtils.isBlank(cartValidation.getUsedCouponCode())) {
            // A coupon that was sent but reported as not applied (0) brings up the not-applied
            // dialog.
            if (cartValidation.getCouponApplied() == 0) {
                CartDialogs.showCouponNotAppliedDialog(getActivity(), new CheckOutDialogListener(this));
            }
        }

        // The final cart rows, channel and future slot are stored for the order.
        presenter.storeCartItems(cartItems, cartId, channelCode, futureSlot);
    }

    /**
     * Used for plain 409 failures; confirming asks checkoutPresenter to update the checkout
     * address.
     */
    private void showChangeMinimumDialog(String message) {
            CartDialogs.showChangeMinimumDialog(getContext(), message, new CartDialogs.ConfirmListener() {
                @Override
                public void onNegativeBtnClick() {

                }

                @Override
                public void onPositiveBtnClick() {
                    checkoutPresenter.updateAddressCheckout(true);

                }
            });
    }

    private void handleCartResponse(Event event) {
        // The event carries the price config's "changed" flag (a Boolean, as for the location and
        // store events): the validation the checkout holds is gone through again; the new config's
        // validation follows through handleCartValidation.
        if (event == null || event.isAlreadyHandled() || !(Boolean) event.getData()) return;
        // The steps run in order: revalidate with the held model, log the validation once, then
        // push one pending cart update; the last two are guarded by one-shot flags.
        onCartRevalidated(this.cartValidation);
        validateCartOnce();
        submitPendingCart();
    }

    /**
     * With a heading and attributes, and an activity that is not finishing, the attribute dialog
     * routes the chosen action to handleAttributeAction; otherwise the message is shown as a
     * toast.
     */
    private void handleFailure2(FailureResponse failureResponse) {
        if (failureResponse.getHeading() != null && failureResponse.getAttributesList() != null && (failureResponse.getAttributesList().size() != 0)) {
            if (getActivity() == null || getActivity().isFinishing())
                return;
            Dialog dialog = new Dialog(getActivity());
            CheckOutFragment fragment = this;
            CartDialogs.showFridayPrayerDialog(dialog, failureResponse, getActivity(), (attributes, isPrimary, remainingAttributes) -> {
                fragment.handleAttributeAction(attributes, isPrimary, remainingAttributes);
            });
        } else {
            showShortToast(failureResponse.getMessage());
        }
    }


    /**
     * Only a true flag shows the host's progress; false leaves it unchanged.
     */
    private void handleAutoPayFlag(Event event) {
        if (event == null || event.isAlreadyHandled()) return;
        boolean debit = (Boolean) event.getData();
        if (debit) {
            callback.showProgress(true);
        }
    }



    /**
     * The popup view and the review-cart click are both tracked under the "Checkout Page" label;
     * confirming sends the host back from checkout.
     */
    public final void showOopsDialog(String message) {
        AnalyticsEvents2.trackPopupView("Checkout Page",ResourceProvider.Companion.getInstance(App.getContext()).getString(com.pelrolia.sdk.R.string.oops),message);
        CartDialogs.showMinimumAmountDialog2(getContext(), message, new CartDialogs.ConfirmListener() {
            @Override
            public void onNegativeBtnClick() {}

            @Override
            public void onPositiveBtnClick() {
                callback.onBackFromCheckout();
                AnalyticsEvents2.trackPopupSelectCta("Checkout Page","Review Cart",ResourceProvider.Companion.getInstance(App.getContext()).getString(com.pelrolia.sdk.R.string.oops),message);


            }
        });
    }

    /**
     * With a future-order config, a method id missing from its allowed list resets the pay area to
     * the select-payment prompt. Without a config or list, nothing changes.
     */
    public final void checkPaymentMethods() {
        if (advanceOrderStatus != null) {
            if (advanceOrderStatus.getPaymentMethods() != null) {
                if (!advanceOrderStatus.getPaymentMethods().contains(instructionCount)) {
                    showSelectPaymentPrompt();
                }
            }
        }
    }

    public final void onSlotsLoaded(Result result) {
        hideProgressDialog();
        // An empty list or a null result list leaves the cart untouched. With "future" chosen, the
        // loaded slots open the time picker.
        if (result.getData() != null && ((List) result.getData()).size() > 0) {
            enableFutureOrder();
            if (rbFuture.isChecked()) showFutureOrderSheet();
        }
    }

    /**
     * The Lightning Pay dialog appears only when dine-in is allowed and the options are not
     * blocked. Otherwise the status becomes "LATER", the subscription id is cleared and payment is
     * submitted at once.
     */
    public void showLightningPopup(String source, MethodsData paymentDetails, boolean lockers, SavedCard savedCard) {
        if(presenter.isDineInAllowed() && !paymentOption.isLightningBlocked()) {
            LightningPopup ligtningPopup = presenter.getLigtningPopup(PopUpType.CONCERN_POP_UP);
            CartDialogs.showLightningPayDialog(getActivity(), ligtningPopup, source,"Checkout", new CartDialogs.LightningPayListener() {
                @Override
                public void onLightningSubmit(String s) {
                    // "ENABLE" with a saved card unblocks that card and syncs the listed cards. "LATER"
                    // turns the switch off. In every case the chosen string becomes the
                    // Lightning status the order sends (lightningPayStatus) and the flow is retried.
                    if(s.equals("ENABLE")) {
                        if(savedCard != null) {
                            savedCard.setIsLightningBlocked(0);
                            syncSavedCardLightning(CheckOutFragment.this);
                        }
                    }if(s.equals("LATER")){
                        if (switchView != null) {
                            switchView.setChecked(false);
                        }
                    }
                    setLightningPayStatus(CheckOutFragment.this, s);
                    // isAddressEditing is cleared so submitPayment shows the normal checkout
                    // progress instead of the Lightning loader.
                    setOrderNote(CheckOutFragment.this, "");
                    isAddressEditing = false;
                    showSelectedPaymentMethod(paymentDetails, savedCard, lockers);
                    retryCheckoutFlow(CheckOutFragment.this);
                }

                @Override
                public void onNegativeBtnClick() {
                    // Cancelling after switching Lightning on (marker 0 for this card's token)
                    // turns the switch back off; marker 1 leaves it as it is.
                    if(savedCard != null && cardTokenIndex != null && cardTokenIndex.containsKey(savedCard.getToken()) && cardTokenIndex.get(savedCard.getToken()) != null){
                        if(cardTokenIndex.get(savedCard.getToken()) == 0)
                            switchView.setChecked(false);
                    }
                }
            });
        } else {
            // Sent as the Lightning status in sendCheckoutData through resolveLightningStatus,
            // which keeps a non-blank value.
            lightningPayStatus = "LATER";
            subscriptionId = "";
            submitPaymentDebounced(null);
        }
    }
    /**
     * A null store counts as available; only a store that reports itself offline disables "now".
     */
    public final void updateOrderNowOption(Store selectedStore) {
        if (selectedStore != null && !selectedStore.isOnline()) {
            disableOrderNow();
            return;
        }
        enableOrderNow();
    }

    /**
     * After OTP login the sheet closes, saved cards are revealed in the options, future-order
     * method rules are re-applied if "future" is checked, and the pay button is re-rendered with
     * the new options.
     */
    public final void handleOtpVerified(Result result) {
        hideProgressDialog();
        bottomSheet.dismiss();
        // Revealing saved cards lets updatePaymentButtons preselect the first saved card.
        paymentOption.setShowSavedCards(true);
        if (paymentOption != null && rbFuture != null && rbFuture.isChecked()) {
            checkPaymentMethods();
        }
        updatePaymentButtons();
        if (result != null && !ProductTextUtils.isBlank(result.getMsg())) {
            showShortToast(result.getMsg());
        }

        presenter.trackCheckoutAndOrder("PhoneNumberVerification", "OTPVerification", "ClickOnVerify", "Success", null);
        presenter.trackCheckoutEvent("PhoneNumberVerification", "OTPVerification", "ClickOnVerify", "Success");
    }

    /**
     * The prompt is created only when no helper is held or the held one is neither visible nor
     * added. Each choice clears the helper: cross closes, cash submits payment, and online opens
     * the payment sheet.
     */
    public void showPayOnlinePopup(PopUpJourneyData popUpJourneyData) {
        AnalyticsEvents2.trackPayOnlinePopup("View", "ViewedPayOnlinePopUp", selectedStore.getStoreId(), orderType);
        // The && binds before ||, so a helper that is added but not visible also blocks a new
        // prompt.
        if (paymentHelper == null || !paymentHelper.isVisible() && !paymentHelper.isAdded()) {
            paymentHelper = PaymentPrepDialog.Companion.newInstance(popUpJourneyData, new PaymentPrepDialog.Listener() {
                @Override
                public void onClose() {
                    AnalyticsEvents2.trackPayOnlinePopup("Click", "ClickedOnCross", selectedStore.getStoreId(), orderType);
                    setPaymentHelper(CheckOutFragment.this,  null);
                }

                @Override
                public void onContinueCash() {
                    AnalyticsEvents2.trackPayOnlinePopup("Click", "ClickedOnCash", selectedStore.getStoreId(), orderType);
                    setPaymentHelper(CheckOutFragment.this,  null);
                    submitPaymentDebounced(null);
                }

                @Override
                public void onPayOnline() {
                    AnalyticsEvents2.trackPayOnlinePopup("Click", "ClickedOnOnline", selectedStore.getStoreId(), orderType);
                    setPaymentHelper(CheckOutFragment.this,null);
                    showPaymentBottomSheet(false, true);
                }
            });
            paymentHelper.show(getChildFragmentManager(), paymentHelper.getTag());
        }
    }

    /**
     * Setting isAddressEditing makes submitPayment show the Lightning loader. A savedCard must be
     * held, since its subscription id is read.
     */
    public final void startPayment() {
        isAddressEditing = true;
        // With advance days configured, the timer dialog showing the total runs first and its
        // submit retries the flow; without them, the subscription id is taken and payment starts
        // at once.
        if(presenter.getMaxAdvanceDays() > 0) {
            LightningPopup ligtningPopup = presenter.getLigtningPopup(PopUpType.PRE_PAYMENT_LOADER);
            CartDialogs.showLightningPayTimer(tvTotalAmount.getText().toString().trim(), getActivity(), ligtningPopup, presenter.getMaxAdvanceDays(), new CartDialogs.LightningPayListener() {
                @Override
                public void onLightningSubmit(String s) {
                    CheckOutFragment.this.subscriptionId = savedCard.getSubscription() != null ? savedCard.getSubscription().getIdentifier() : "";
                    retryCheckoutFlow(CheckOutFragment.this);
                }

                @Override
                public void onNegativeBtnClick() {}
            });
      } else {
          subscriptionId = savedCard.getSubscription() != null ? savedCard.getSubscription().getIdentifier() : "";
          onMakePaymentClicked();
      }
    }

    /**
     * Errorcode 9 means a payment was held back for lack of a Firestore key, so the stored payment
     * data is submitted now that the callback has fired.
     */
    @Override
    public void onShow() {
        AppLogger.debug("CheckOutFragment", "onAuthenticationSuccess: ");
        if (errorCode == 9) {
            submitPayment(paymentData);
        }
    }

    /**
     * Undoes disableOrderNow: enables the radio, removes both touch listeners, restores the colour
     * and drops the warning icon and label.
     */
    public final void enableOrderNow() {
        rbNow.setEnabled(true);
        rbNow.setOnTouchListener(null);
        tvNow.setOnTouchListener(null);
        tvNow.setTextColor(ResourceProvider.Companion.getInstance(App.getContext()).getColor(R.color.black));
        tvNow.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        tvNowDeactiveLabel.setVisibility(View.GONE);
        tvNow.setAlpha(0.99f);
        rbNow.setAlpha(0.99f);
    }

    /**
     * Handles the delivery slot list. A non-empty list enables future ordering. An empty list,
     * while advance slots were flagged, shows the offline sheet if "now" is disabled, or else the
     * retry dialog for a 400 after clearing the flag.
     */
    public final void handleResultFailure(Result result) {
        hideProgressDialog();
        dismissBottomSheet();
        if (result.getData() != null && ((List) result.getData()).size() > 0) {
            enableFutureOrder();

        } else {
            // advanceSlotAvailable is set by handleAdvanceSlotResponse just before it reloads
            // slots, so this branch runs only for that reload.
            if (this.advanceSlotAvailable.booleanValue()) {
                if (this.failureResponse != null && !this.rbNow.isEnabled()) {
                    showNonDeliveryBottomSheet(this.failureResponse.getType());

                } else if (this.failureResponse != null && this.failureResponse.getCode() == 400) {
                    this.advanceSlotAvailable = false;
                    this.showRetryFailure(this.failureResponse);
                }
            }

        }
    }

    /**
     * Besides greying out, this unchecks "now" and installs touchListener so taps replay the
     * stored failure.
     */
    public final void disableOrderNow() {
        rbNow.setEnabled(false);
        rbNow.setChecked(false);
        // Only the label gets the listener; the radio itself is simply disabled.
        tvNow.setOnTouchListener(touchListener);
        Drawable drawable = DrawableUtils.getTintedDrawable(requireActivity(), R.drawable.ic_order_now_disabled, R.color.color_ff6900);

        tvNow.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        tvNowDeactiveLabel.setVisibility(View.VISIBLE);
        tvNowDeactiveLabel.setTextColor(ResourceProvider.Companion.getInstance(App.getContext()).getColor(R.color.color_ff6900));
        tvNow.setAlpha(0.5f);
        tvNowDeactiveLabel.setAlpha(0.5f);
        rbNow.setAlpha(0.5f);

    }

    /**
     * The popup's terms link forwards to the host.
     */
    public final void showLoyaltyEarningInfo() {
        CartDialogs.showLoyaltyInfoPopup(ivEarningInfo, loyaltyOfferViewModel.getPotentialEarningPopUpDesc(), true, new LoyaltyPotentialEarningWidgetViewHolder.TermsConditionListener() {
            @Override
            public void termsConditionClicked() {
                callback.termsConditionClicked();
            }
        });
    }

    /**
     * The reference is always dropped, even when the sheet was not showing, so handlePrepTimeEvent
     * may create a new one.
     */
    public final void dismissBottomSheet() {
        if (nonDeliverySheet != null && nonDeliverySheet.isAdded() && nonDeliverySheet.isVisible()) {
            nonDeliverySheet.dismiss();
        }
        nonDeliverySheet = null;
    }


    /**
     * Clears the subscription of every saved card whose token is in cardTokenIndex.
     */
    public final void clearSubscriptions() {
        if (paymentOption == null || paymentOption.getUserCards() == null || cardTokenIndex == null)
            return;
        for (SavedCard extra : paymentOption.getUserCards()) {
            if (extra.getSubscription() != null && cardTokenIndex.containsKey(extra.getToken())) {
                extra.setSubscription(null);
            }
        }
    }
    public Store currentStore;
    public BottomSheetDialog bottomSheetDialog;
    public boolean isAdvanceOrder;
    public String deliveryTypeAttributes;
    public boolean isAddressValidated;
    /**
     * The ready-to-submit flag for processPendingOrder: when it is true each call adds a queue
     * marker; when false a call only sets it true.
     */
    public boolean isCartValidated2;
    /**
     * Becomes 1 after an "order" action that asked for dismissal, and is sent with both placeOrder
     * and postCheckoutData.
     */
    public int retryCount;

    /**
     * Order-status listener created in initFirestore; handleCheckoutResponse uses it to follow
     * orders with Firestore enabled, and onDestroyView detaches it.
     */
    public OrderStatusListener2 eventLogger;

    public final void clearSlot(int flag) {
    }

    /**
     * Reacts to the store's preparation time for non-delivery orders; observeStoreEvents
     * subscribes it.
     */
    public final void handlePrepTimeEvent(Event event) {
        if (event != null && !event.isAlreadyHandled()) {
            // The non-delivery sheet is shown only once
            if(isOtpVerified) {
                return;
            }
            // Reaching this point clears the advance-slot flag, so handleResultFailure's
            // empty-list branch does nothing until it is flagged again.
            orderPrepTime = (OrderPrepTime) event.getData();
            advanceSlotAvailable = false;
            if (nonDeliverySheet == null || (!nonDeliverySheet.isVisible() && !nonDeliverySheet.isAdded())) {
                // Example: a prep time of 15 opens the non-delivery sheet (if none is showing) and
                // sets isOtpVerified, which here marks that the sheet was shown.
                if (orderPrepTime != null && orderPrepTime.getPrepTime() != null && orderPrepTime.getPrepTime() > 0) {
                    isOtpVerified = true;
                    nonDeliverySheet = BottomSheetNonDeliveryCheckoutJourney.Companion.newInstance(presenter.isAdvanceOrderAllowed(selectedStore, orderType), selectedStore,
                            orderType, orderPrepTime, new NonDeliveryJourneyListener(this));
                    nonDeliverySheet.show(getChildFragmentManager(), nonDeliverySheet.getTag());
                    return;
                }
            }
            // With no positive prep time, a dine-in store with table numbers enabled resets the
            // payment view.
            if ((orderPrepTime == null || orderPrepTime.getPrepTime() == null || (orderPrepTime.getPrepTime() <= 0))
                    && orderType.equalsIgnoreCase("DINEIN") && selectedStore != null && selectedStore.getDineInTableNoObj() != null
                    && selectedStore.getDineInTableNoObj().getEnabled() == 1) {
                resetPaymentView();
            }

        }

    }

    /**
     * Styles the make-payment buttons as active, then asks the presenter which method to
     * preselect. That method is shown only if it is active, the user is not a guest (flag 0) and a
     * one-time payment has been done; otherwise the select prompt is shown.
     */
    public void updatePaymentButtons() {
        if(paymentMethods ==null) {
            return;
        }
        tvMakePayment.setTextColor(ResourceProvider.Companion.getInstance(App.getContext()).getColor(R.color.white));
        tvMakePayment.setBackgroundColor(ResourceProvider.Companion.getInstance(App.getContext()).getColor(R.color.colorPrimary));
        tvMakePayment.setEnabled(true);
        clMakePayment.setEnabled(true);

        tvMakePaymentFast.setTextColor(ResourceProvider.Companion.getInstance(App.getContext()).getColor(R.color.white));
        clMakePaymentFast.setBackgroundColor(ResourceProvider.Companion.getInstance(App.getContext()).getColor(R.color.colorPrimary));

        // With the card flag set and nothing selected, any open alert dialog is closed.
        if(isCardSaved && !presenter.isPaymentMethodSelected(paymentMethods)){
            CartDialogs.dismissAlertDialog();
        }

            // This local shadows the selectedPaymentOption field; it is the method preselected
            // from the live list.
            MethodsData selectedPaymentOption = presenter.selectPaymentMethod(paymentMethods, isCardSaved);

            if (selectedPaymentOption != null) {
                if (selectedPaymentOption.getActive() == 1 && PrefManager.getInstance().getGuestFlagValue() == 0 && PrefManager.getInstance().isOneTimePaymentDone()) {
                    SavedCard savedCard = null;
                    // The first saved card is preselected only when cards exist and the options
                    // allow showing them.
                    if (paymentOption.getUserCards() != null &&  paymentOption.getUserCards().size() > 0 &&paymentOption.isShowSavedCards()) {

                        savedCard =  paymentOption.getUserCards().get(0);
                    }
                    showSelectedPaymentMethod(selectedPaymentOption, savedCard, true);
                } else {
                    showSelectPaymentPrompt();
                }
            } else {
                tvMakePayment.setText(getString(R.string.select_payment_mode));
            }

    }

    /**
     * Renders the chosen method and records it for submitPayment. A method not allowed for the
     * chosen future slot resets to the prompt. Otherwise it stores the method, card, method id,
     * channel name and advance flag, then fills either the saved-card layout or the generic method
     * row.
     */
    public void showSelectedPaymentMethod(MethodsData selectedPaymentOption, SavedCard userCard, boolean isAm) {
        if(!isPaymentMethodAvailable(selectedPaymentOption)){
            showSelectPaymentPrompt();
            return;
        }
        if (getActivity() == null || selectedPaymentOption==null || clPaymentMethod==null){
            return;
        }

        // These fields are what submitPayment and sendCheckoutData read later, so every selection
        // goes through here.
        this.selectedMethod = selectedPaymentOption;
        this.savedCard = userCard;

        clPaymentMethod.setVisibility(View.VISIBLE);
        tvMakePayment.setVisibility(View.GONE);
        clMakePayment.setVisibility(View.VISIBLE);

        // Reset to the method's own id and name first; the payment-mode loop below may override
        // both.
        this.instructionCount = selectedPaymentOption.getId();
        this.channelCode = selectedPaymentOption.getName();
        this.isAdvanceOrder = isAm;
        this.deliveryMode = null;

        // The saved-card layout is used only for the card method with a card; the card's token
        // becomes deliveryMode.
        if(selectedPaymentOption.getId()==PrefManager.getInstance().getCardPaymentId() && savedCard != null){
            this.deliveryMode = savedCard.getToken();
            clSelectedPaymentOption.setVisibility(View.GONE);
            tvClSelectedPaymentOption.setVisibility(View.GONE);
            container.setVisibility(View.VISIBLE);
            container.getLayoutParams().height = AppCommonUtils.convertToPixels(170);
            tvSaveCard.setVisibility(View.VISIBLE);
            rlOtherPayment.setVisibility(View.GONE);
            rbCard.setVisibility(View.GONE);
            lottieCardCheck.setVisibility(View.GONE);
            tvCardBankName.setText(savedCard.getIssuerName());
            // Shows only the last four digits: a number ending in 1234 displays "1234".
            if(!ProductTextUtils.isBlank(savedCard.getCardNo()))
                tvCardNumber.setText(savedCard.getCardNo().substring(savedCard.getCardNo().length() - 4));

            // The type is capitalised for display, e.g. "visa" becomes "Visa" followed by the
            // localised card word.
            String cardType = savedCard.getType().toLowerCase();
            if (!ProductTextUtils.isBlank(cardType)) {
                tvCardType.setText(String.format("%s %s", cardType.substring(0, 1).toUpperCase() + cardType.substring(1), ResourceProvider.Companion.getInstance(App.getContext()).getString(R.string.card)));
                tvCardType.setVisibility(View.VISIBLE);
            } else {
                tvCardType.setVisibility(View.INVISIBLE);
            }

            if(!ProductTextUtils.isBlank(savedCard.getBrand())) {
                ivCardLogo.setVisibility(View.VISIBLE);
                // Logo and background URLs are built from the home image base and the lower-cased
                // brand, e.g. brand "VISA" loads py_card_icon_visa.png, with caching turned off.
                new GlideWrapper.ImageRequest().setAnchorView(ivCardLogo)
                        .setImageName(String.format(PrefManager.getInstance().getCurrentHomeImageUrl() + "py_card_icon_%s.png", savedCard.getBrand().toLowerCase()))
                        .setImageUrl(String.format(PrefManager.getInstance().getCurrentHomeImageUrl() + "py_card_icon_%s.png", savedCard.getBrand().toLowerCase()))
                        .setUseCache(false)
                        .into(ivCardLogo);
                ivCard.setVisibility(View.VISIBLE);
                new GlideWrapper.ImageRequest().setAnchorView(ivCard)
                        .setImageName(String.format(PrefManager.getInstance().getCurrentHomeImageUrl() + "py_card_bg_%s.png", savedCard.getBrand().toLowerCase()))
                        .setImageUrl(String.format(PrefManager.getInstance().getCurrentHomeImageUrl() + "py_card_bg_%s.png", savedCard.getBrand().toLowerCase()))
                        .setErrorDrawable(ResourceProvider.Companion.getInstance(App.getContext()).getDrawable(2131231648))
                        .setPlaceholderDrawable(ResourceProvider.Companion.getInstance(App.getContext()).getDrawable(2131231648))
                        .setUseCache(false)
                        .setTransformation(new RoundedCornersTransform(45))
                        .into(ivCard);
            }else {
                ivCardLogo.setVisibility(View.GONE);
                ivCard.setVisibility(View.GONE);
            }

             // A card without a subscription keeps whatever subscriptionId was already held.
             if(savedCard.getSubscription() != null)
              this.subscriptionId = savedCard.getSubscription().getIdentifier();
            tvSamsung.setText("XX " +savedCard.getCardNo().substring(savedCard.getCardNo().length() - 4));
            // Switch state: enable-next-pay 1 turns it on; 0 turns it on unless the card is
            // blocked; any other value turns it off. The listener is attached after the state is
            // set.
            if(presenter.isDineInAllowed() && !paymentOption.isLightningBlocked()){
                if (savedCard.getEnableLightningPayInNextPay() == 1) {
                    switchView.setVisibility(View.VISIBLE);
                    if (!switchView.isChecked()){
                        switchView.setChecked(true);
                    }
                } else if (savedCard.getEnableLightningPayInNextPay() == 0) {
                    if (savedCard.getIsLightningBlocked() == 0) {
                        switchView.setVisibility(View.VISIBLE);
                        if (!switchView.isChecked())
                            switchView.setChecked(true);
                    } else {
                        switchView.setVisibility(View.VISIBLE);
                        if (switchView.isChecked())
                            switchView.setChecked(false);
                    }
                } else {
                    switchView.setVisibility(View.VISIBLE);
                    if (switchView.isChecked())
                        switchView.setChecked(false);
                }
                // Toggling calls onLightningPayToggled with this card.
                switchView.setOnCheckedChangeListener((s, b) -> onLightningPayToggled(userCard, s, b));
                tvCardPayTerms.setVisibility(View.VISIBLE);
                tvCardPayTerms.setText(PrefManager.getInstance().getLightningPayTerms2());
                tvCardPayTerms.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        callback.onErrorMessage(presenter.getTimeSlotText());
                    }
                });

            }else {
                // INVISIBLE keeps the space these views take, so the card layout does not shift
                // when Lightning Pay is unavailable.
                llLightningPayOption.setVisibility(View.INVISIBLE);
                switchView.setVisibility(View.INVISIBLE);
                tvCardPayTerms.setVisibility(View.GONE);
            }
        }else {
            // Non-card methods (or card without a saved card) use the compact selected-method row.
            clMakePayment.setVisibility(View.VISIBLE);
            container.setVisibility(View.GONE);
            tvSaveCard.setVisibility(View.GONE);
            rlOtherPayment.setVisibility(View.GONE);
            tvCardPayTerms.setVisibility(View.GONE);
            clSelectedPaymentOption.setVisibility(View.VISIBLE);
            tvClSelectedPaymentOption.setVisibility(View.GONE);
            // For the method whose id equals presenter.getTakeawayLimit(), the default payment
            // mode (or the only mode) replaces the method id and forms a channel name "Method -
            // Mode"; if several modes are default, the last one wins because the loop has no
            // break.
            if (selectedPaymentOption.getId() == presenter.getTakeawayLimit()){
                if (selectedPaymentOption.getPaymentModes() != null && selectedPaymentOption.getPaymentModes().size()>0){
                    for (PaymentModes paymentModes :selectedPaymentOption.getPaymentModes()){
                        // A single mode counts as default even if its flag is 0.
                        if (paymentModes.getDefaultPayment() == 1 || selectedPaymentOption.getPaymentModes().size() == 1) {
                            this.instructionCount = paymentModes.getId();
                            this.channelCode = String.format("%s - %s", AppCommonUtils.getPaymentMethodName(selectedPaymentOption.getName()), AppCommonUtils.getPaymentMethodName(paymentModes.getName()));
                            tvSamsung.setText( AppCommonUtils.getShortPaymentMethodName(selectedPaymentOption.getName()));
                            tvPaymentName.setText( AppCommonUtils.getPaymentMethodName(selectedPaymentOption.getName()));
                            loadPaymentIcon(ivPayment, selectedPaymentOption.getName().toLowerCase());
                            loadPaymentIcon(ivLogo, selectedPaymentOption.getName().toLowerCase());
                        }
                    }
                }else {
                    tvSamsung.setText( AppCommonUtils.getPaymentMethodName(selectedPaymentOption.getName()));
                }
            }else {
                if (AppCommonUtils.getPaymentMethodName(selectedPaymentOption.getName()) != null) {
                    tvPaymentName.setText(AppCommonUtils.getPaymentMethodName(selectedPaymentOption.getName()));
                    tvSamsung.setText(AppCommonUtils.getShortPaymentMethodName(selectedPaymentOption.getName()));
                }
                if (!ProductTextUtils.isBlank(selectedPaymentOption.getName()))
                    loadPaymentIcon(ivPayment, selectedPaymentOption.getName().toLowerCase());
            }
        }
        if (!ProductTextUtils.isBlank(selectedPaymentOption.getName()))
            loadPaymentIcon(ivLogo, selectedPaymentOption.getName().toLowerCase());
        // The pay bar repeats the bill's total text.
        tvPaidAmount.setText(tvTotalAmount.getText().toString().trim());
    }
    /**
     * Reloads the default delivery slots behind a progress dialog; handleAdvanceSlotResponse calls
     * it after flagging advance slots as available.
     */
    public final void refreshCheckoutData() {
        showProgressDialog();
        presenter.loadDefaultDeliverySlots();
    }

    public void refreshCheckout() {
        startCheckout();
    }

    /**
     * Acts on a button from the 457 dialog: REDIRECTION opens the action as a URL, the notify-me
     * action updates the address type, and the advance-slot action checks "future", which starts
     * slot loading through onCheckedChanged.
     */
    public final void handleAttributeAction(Attributes actionInfo, boolean clearprevState, List list) {
        if (actionInfo.getType().equalsIgnoreCase("REDIRECTION")) {
            if (callback != null)
                callback.openUrl(actionInfo.getAction());
        } else if (actionInfo.getType().equalsIgnoreCase("CLEVER_TAP")) {
            if (actionInfo.getAction().equalsIgnoreCase("clevertap-notify-me"))
                presenter.updateAddressType();
        } else if (actionInfo.getType().equalsIgnoreCase("API")) {
            if (actionInfo.getAction().equalsIgnoreCase("advance-slot")) {
                rbFuture.setChecked(true);
            }
        }
    }

    /**
     * Opens the payment method sheet unless no options are loaded, a sheet is already showing or
     * the view is gone. With "future" checked the list is cut to allowed methods; otherwise any
     * pending default is applied first.
     */
    public void showPaymentBottomSheet(boolean enableSave, boolean isOtpIsRequired) {
        if(paymentOption == null){
            return;
        }
        // The showing check keeps repeated taps from stacking sheets.
        if (bottomSheetDialog != null && bottomSheetDialog.isShowing()) {
            return;
        }
        if(rbFuture==null){
            return;
        }

        // The Lightning flag given to the sheet follows the same rule used everywhere: dine-in
        // allowed and options not blocked.
        bottomSheetDialog = CartDialogs.showPaymentSheet(getActivity(), getResources().getDisplayMetrics().widthPixels,
                !rbFuture.isChecked() ? getPaymentOption(): filterPaymentOptions(), enableSave, presenter.isGuestCheckout(), presenter.getPickupCode(),
                presenter.isDineInAllowed() && !paymentOption.isLightningBlocked(),new CartDialogs.PaymentMethodListener() {
            @Override
            public void onMethodSelected(MethodsData selectedPaymentOption, boolean addCard, SavedCard savedCard) {
                if (getActivity() == null || getActivity().isFinishing() || getView() == null) return;
                showSelectedPaymentMethod(selectedPaymentOption, savedCard, addCard);
                // Google Pay first posts checkout data (startCheckout2); onCheckoutDataPosted then
                // opens the Google Pay sheet. Other methods go through selectCardPayment, which
                // returns at once for non-card names.
                if (selectedPaymentOption!=null && selectedPaymentOption.getId() == PrefManager.getInstance().getGooglePayId()) {
                    startCheckout2();
                } else if (getActivity() != null && !getActivity().isFinishing() && isAdded() && clMakePayment != null) {
                    selectCardPayment(savedCard, selectedPaymentOption);

                }
            }

            @Override
            public void onCardPaymentSelected(int position, String savedCard, MethodsData selectedPaymentOption, boolean isLightningFlow, SavedCard userCard) {
                if (getActivity() == null || getActivity().isFinishing() || getView() == null) return;
                // Only the chosen card's token is tracked, marked 1.
                cardTokenIndex.clear();
                cardTokenIndex.put(savedCard, 1);
                showLightningPopup("SelectedCard", selectedPaymentOption, isLightningFlow, userCard);
            }

            @Override
            public void onCardVerifyRequested(int position, String savedCard) {
                if (getActivity() == null || getActivity().isFinishing() || getView() == null) return;
                cardTokenIndex.clear();
                cardTokenIndex.put(savedCard, 1);
                // Step 8 marks a card refresh; the refreshed list arrives in onAdvanceSlotsLoaded.
                errorCode = 8;
                showProgressDialog();
                presenter.fetchSavedCards(position, savedCard);
            }

            @Override
            public void onCodSelected(String orderType) {
                showProgressDialog();
                presenter.trackCheckoutEvent("PhoneNumberVerification", "RequestOTP", orderType, null);
                // Step 7 lets a failed OTP request be retried from the snackbar.
                errorCode = 7;

                presenter.fetchOtp();
            }

            @Override
            public void onOtpCancelled() {
                // Cancelling OTP hands the presenter's time-slot text to the host as a message.
                callback.onErrorMessage(presenter.getTimeSlotText());
            }
        });
    }

    /**
     * Decides whether to check the store's prep time for non-delivery orders. With no store, no
     * buffer (-1), no prep text, or no cart warning for this order type, only dine-in handling
     * runs. Otherwise the presenter's flags choose between observing prep time and logging that
     * the popup was suppressed.
     */
    public void checkNonDeliveryPopup() {
        CheckoutPrepTextModel checkoutPrepTextModel = presenter.getCheckoutPrepText();
        ArrayList<String> cartWarning = presenter.getCartWarnings();
        // Example: an order type not in the warnings list skips the prep-time check even with a
        // valid store.
        if (selectedStore == null || selectedStore.getStorePrepTimeBuff() == -1 || checkoutPrepTextModel == null || cartWarning.isEmpty() || !cartWarning.contains(orderType)) {
            if (orderType.equalsIgnoreCase("DINEIN") && selectedStore != null && selectedStore.getDineInTableNoObj() != null
                    && selectedStore.getDineInTableNoObj().getEnabled() == 1) {
                resetPaymentView();
            }else if (orderType.equalsIgnoreCase("DINEIN")) {
                // Dine-in without table numbers has no table to keep, so the instructions are
                // cleared on the fragment and on both store objects.
                deliveryInstructions ="";
                currentStore.setDeliveryInstructions("");
                if(selectedStore!=null) {
                    selectedStore.setDeliveryInstructions("");
                }
            }
        } else {
            // first false always observes; first true observes only when second is true, with an
            // A/B log either way.
            Pair<Boolean, Boolean> flags = presenter.getPaymentFlags();
            if (!flags.first) {
                observeStoreEvents();
            } else if (flags.second) {
                AnalyticsEvents2.trackAbTest("ShowTimeOnCheckout","checkout_non_delivery_popup_show");
                observeStoreEvents();
            } else {
                AnalyticsEvents2.trackAbTest("ShowTimeOnCheckout","checkout_non_delivery_Don\u2019t_Show");
            }

        }
    }

    /**
     * Switching on records 0 for the card and shows the Lightning dialog without a method or card,
     * so its later showSelectedPaymentMethod call returns early. Switching off records 1, marks
     * step 8 and refreshes saved cards.
     */
    public final void onLightningPayToggled(SavedCard savedCard, SwitchView switchView, boolean isChecked) {
        AnalyticsEvents2.trackLightningPayToggle(isChecked, "Checkout");
        if (isChecked) {
            cardTokenIndex.put(savedCard.getToken(), 0);
            showLightningPopup("SelectedCard", null, false, null);
        } else {
            showProgressDialog();
            // onAdvanceSlotsLoaded, the saved-cards observer, then clears subscriptions for the
            // tokens held in cardTokenIndex.
            cardTokenIndex.put(savedCard.getToken(), 1);
            errorCode = 8;
            presenter.fetchSavedCards(0, savedCard.getToken());
        }
    }

    /**
     * Held in loadingDialog, so a second call while one is held shows nothing new.
     */
    public void showPickupTimeError() {
        if (loadingDialog == null) {
            loadingDialog = CartDialogs.showSingleButtonDialog(getActivity(), getString(com.pelrolia.sdk.R.string.oops), getString(R.string.please_choose_correct_pickup_time), getString(R.string.ok), new CartDialogs.ConfirmListener() {
                @Override
                public void onPositiveBtnClick() {
                }

                @Override
                public void onNegativeBtnClick() {
                    CheckOutFragment.setReviewCartDialog(CheckOutFragment.this, null);
                    checkoutPresenter.setEnabled(true);
                }

            });
        }
    }

    /**
     * One-shot: the flag is cleared before the update, so a cart update is pushed once per
     * validated state, and only when rows and a validation are held.
     */
    public final void submitPendingCart(){
        if(isCartValidated && cartItems !=null && cartValidation != null){
            isCartValidated = false;
            presenter.updateCart(cartItems, cartValidation, cartId, channelCode);
        }
    }

    public final void onSnackbarClosed(View v) {
        snackbar.dismiss();
    }

    /**
     * cardPaymentEnabled serves as the once-flag, so the validation is logged only the first time
     * rows and a validation are both available.
     */
    public final void validateCartOnce() {
        if(!cardPaymentEnabled && cartItems != null && cartValidation != null){
            cardPaymentEnabled = true;
            presenter.logCartValidation(cartValidation);
        }
    }

    public void showProceedButton() {
        clProccedButtonView.setVisibility(View.VISIBLE);
        clBottomView.setVisibility(View.INVISIBLE);
    }

    /**
     * Step 5 marks slot loading; onSlotsLoaded, the slots observer, enables future ordering and
     * opens the time picker when "future" is checked.
     */
    public void beginCheckoutLoading() {

        errorCode = 5;
        showProgressDialog();
        presenter.loadSlots();

    }

    /**
     * Validate delivery address before checkout
     */
    public final void validateDeliveryAddress() throws Exception {

        SavedAddress address = checkoutPresenter.getPickupAddress();

        if (address.getDeliveryType() == 1) {

            address.getStore().getAddressSubType().equalsIgnoreCase("STORE");

        } else {
            address.getDeliveryType();
        }
    }

    /**
     * The view argument is ignored; the snackbar is always anchored to the checkout container.
     */
    public void showSnackBar(View view, String message) {
        showCustomSnackbar(message);
    }

    /**
     * Show custom snackbar
     */
    public void showCustomSnackbar(String message) {

        LinearLayout.LayoutParams params =
                new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);

        snackbar = Snackbar.make(clCheckoutContainer, message, BaseTransientBottomBar.LENGTH_INDEFINITE);

        Snackbar.SnackbarLayout layout = (Snackbar.SnackbarLayout) snackbar.getView();

        layout.setPadding(0, 0, 0, 0);

        TextView text =
                layout.findViewById(
                        com.pelrolia.sdk.R.id.snackbar_text);

        // The stock text view stays in place but hidden, so the custom view shows the only
        // message.
        text.setVisibility(View.INVISIBLE);

        LayoutInflater inflater =
                (LayoutInflater) getContext()
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View snackView =
                getLayoutInflater().inflate(R.layout.view_customize_snackbar, null);

        AppCompatTextView tvAction = snackView.findViewById(R.id.tv_retry);
        AppCompatTextView tvClose = snackView.findViewById(R.id.tv_cancel);
        AppCompatTextView tvMessage = snackView.findViewById(R.id.tv_snackbar_msg);

        tvMessage.setText(message);

        tvClose.setOnClickListener(this::onSnackbarClosed);
        tvAction.setOnClickListener(this::onCheckoutClick);

        layout.addView(snackView, params);

        snackbar.show();
    }

    /**
     * Moves back to the UI thread after the background address check.
     */
    public final void onCheckoutReady() throws Exception {

        getActivity().runOnUiThread(new DelayedSetupRunnable(this)
        );
    }

    /**
     * Submit payment and start checkout
     */
    public final void submitPayment(PaymentDataModel model) {

        paymentData = model;

        // Without a key the payment is parked: data is kept in paymentData, step 9 is marked, and
        // onShow resubmits once authentication succeeds.
        if (firestoreEnabled && firestoreKey == null) {

            errorCode = 9;

            showCustomSnackbar(
                    getString(R.string.txt_something_went_wrong));

            return;
        }

        boolean isContactless;

        // With the view gone, contactless falls back to the presenter rule: drive-thru allowed and
        // carhop not allowed.
        if (getActivity() == null || getView() == null || cbContactlessDelivery == null) {

            isContactless =
                    presenter != null && presenter.isDriveThruAllowed() && !presenter.isCarhopAllowed();

        } else {

            isContactless = cbContactlessDelivery.isChecked();
        }

        LightningPopup lightningPopup = new LightningPopup();

        if (presenter != null) {
            lightningPopup = presenter.getLigtningPopup(PopUpType.LOADING_SCREEN);
        }

        // The Lightning loader is used only when isAddressEditing is set, dine-in is allowed,
        // options are not blocked and the card method is selected; any other case gets the normal
        // progress dialog.
        if (!isAddressEditing
                || presenter == null
                || !presenter.isDineInAllowed()
                || paymentOption.isLightningBlocked()
                || instructionCount != PrefManager.getInstance().getCardPaymentId()) {

            showCheckoutProgress();

        } else {

            showLightningPayProgressDialog(lightningPopup);
        }

        SavedAddress pickupAddress = checkoutPresenter.getPickupAddress();

        // A future dine-in order (type 4) drops the table number, in the view, the field and the
        // saved store, so the table is not reused for a later slot.
        if (rbFuture.isChecked()
                && pickupAddress != null
                && pickupAddress.getDeliveryType() == 4
                && pickupAddress.getStore() != null) {

            tvTableNumber.setText("");

            deliveryInstructions = "";

            Store store = pickupAddress.getStore();

            store.setDeliveryInstructions("");
            store.setDineInTableNo(0L);

            selectedStore = store;

            pickupAddress.setStore(store);

            SessionManager.getInstance().getDataManager().saveAddress(pickupAddress);
        }

        // The payment choice is saved before the order is built.
        presenter.savePaymentOption(channelCode,this.isAdvanceOrder,this.selectedPaymentOption,deliveryMode,deliveryType,instructionCount);

        int dineInTableNo = 0;

        // Example: table instructions "12" give table 12; non-numeric text such as "A5" leaves 0.
        if (pickupAddress != null
                && pickupAddress.getDeliveryType() == 4
                && !ProductTextUtils.isBlank(deliveryInstructions)
                && AppCommonUtils.isNumeric(deliveryInstructions)) {

            dineInTableNo =
                    Integer.parseInt(deliveryInstructions);
        }

        // This local shadows the field, so futureSlot is sent only for a future order and as ""
        // otherwise.
        String futureSlot =
                rbFuture != null && rbFuture.isChecked() ? this.futureSlot : "";

        // The values map to sendCheckoutData by position, not by its parameter names: session id,
        // method id, instructions, contactless, card token, advance flag, payment data, food
        // instructions, slot, Lightning status, subscription id, channel name and table number.
        sendCheckoutData(
                this.cartItems,
                CheckOutFragment.checkoutSessionId,
                this.instructionCount,
                this.deliveryInstructions,
                isContactless,
                this.deliveryMode,
                this.isAdvanceOrder,
                model,
                this.foodInstructions,
                futureSlot,
                this.lightningPayStatus,
                this.subscriptionId,
                this.channelCode,
                dineInTableNo);
    }

    public void resetPaymentView() {    }

    /**
     * Handle checkout response
     */
    public final void handleCheckoutResponse(Data data) {

        if (data == null) {
            return;
        }

        // Kept so onRetry, onClose and onError can act on this order later.
        checkoutData = data;

        hideCheckoutProgressDialog();
        hideLightningPayProgressDialog();

        CartValidationResModel cartValidate =
                data.getCartValidate();

        // A validation that still differs (not -1) clears the held checkout data, marks the cart
        // validated and queues a new submission.
        if (cartValidate != null
                && computeCartAmount(cartValidate) != -1) {

            if (presenter != null) {
                presenter.clearCheckoutData();
            }

            isCartValidated2 = true;

            processPendingOrder();

        } else if (data.getOrderPlaced() != null) {

            // Orders with Firestore enabled are followed by eventLogger, which needs initFirestore
            // to have created it.
            if (data.getOrderPlaced().isFirestoreEnable()) {

                showProgressDialog();

                eventLogger.listenOrder(
                        data.getOrderPlaced().getOrderInfo().getOrderId(),
                        presenter.getStoreDistanceLimit(),
                        presenter.getMaxDistance(),
                        presenter.getCheckoutSessionId());

            } else if (data.getOrderPlaced().getNoonpayRedirectionUrl() != null &&
                    !data.getOrderPlaced().getNoonpayRedirectionUrl().isEmpty()) {

                // A non-empty redirection URL sends the host to it instead of the normal payment
                // screen.
                openNoonpayRedirect(data);

            } else {
                placeOrder(data, false);
            }
        }
    }

    /**
     * Show table number section
     */
    public void showTableNumberSection() {
        tvLabelTableNumberSection.setVisibility(View.VISIBLE);
        clTableNumber.setVisibility(View.VISIBLE);
    }

    /**
     * Validate store for location
     */
    public void fetchLocationStore(
            double latLng,
            double distance,
            String address,
            int radius,
            int deliveryMode,
            SavedAddress pickup) {

        // Validates the location. Arguments pass by position: latitude, longitude, service name,
        // store id and area id, although the parameter names say otherwise. Success stores the
        // validator, loads the store's menu config and copies its dine-in, online and prep-time
        // state. A 400 with a note marks the store offline, disables "now" and checks the
        // advance-slot option.
        presenter.validateLocation(latLng, distance, address, radius, deliveryMode).observe(
                getViewLifecycleOwner(),
                new EventObserver<Result<LocationValidator>>() {

                    @Override
                    public void onChanged(
                            Result<LocationValidator> result) {

                        if (result.isSuccessful()) {

                            LocationValidator validator =
                                    result.getData();

                            if (validator == null ||
                                    validator.getStore() == null) {
                                return;
                            }

                            // The validator is stored before the menu config load so handlers that
                            // read locationValidator see the new store.
                            CheckOutFragment.setLocationValidator(CheckOutFragment.this, validator);

                            CheckOutFragment.setSelectedLocation(CheckOutFragment.this, address);

                            LocationValidator locationValidator =
                                    getLocationValidator(CheckOutFragment.this);

                            if (locationValidator != null) {
                                presenter.loadMenuConfigForStore(
                                        validator.getStore(),pickup);
                            }

                            Store currentStore = CheckOutFragment.this.currentStore;

                            if (currentStore != null) {

                                selectedStore.setDeliveryInstructions(currentStore.getDeliveryInstructions());

                                LocationValidator storeValidator =
                                        getLocationValidator(CheckOutFragment.this);

                                // Copy the validated store's dine-in, online and prep-time state
                                if (storeValidator != null && storeValidator.getStore() != null) {
                                    currentStore.setDineInTableNoObj(storeValidator.getStore().getDineInTableNoObj());
                                    selectedStore.setDineInTableNoObj(storeValidator.getStore().getDineInTableNoObj());
                                    currentStore.setOnline(storeValidator.getStore().isOnline());
                                    currentStore.setStorePrepTimeBuff(storeValidator.getStore().getStorePrepTimeBuff());
                                    selectedStore.setStorePrepTimeBuff(storeValidator.getStore().getStorePrepTimeBuff());
                                    CheckOutFragment.this.updateSelectedAddress(pickup);
                                }
                            }

                            String orderType =
                                    CheckOutFragment.this.orderType;

                            // Non-delivery orders then check whether the prep-time popup is
                            // needed.
                            if (orderType != null &&
                                    !orderType.equalsIgnoreCase(
                                            "DELIVERY")) {

                                CheckOutFragment.this.checkNonDeliveryPopup();
                            }

                        } else if (result.getFailureResponse() != null &&
                                result.getFailureResponse().getCode() == 400 &&
                                result.getFailureResponse().getNote() != null) {

                            // The server note, when not blank, becomes the label under the
                            // disabled "now" option.
                            if (!ProductTextUtils.isBlank(
                                    result.getFailureResponse()
                                            .getNote()
                                            .getNote())) {

                                CheckOutFragment.this.tvNowDeactiveLabel.setText(
                                        result.getFailureResponse()
                                                .getNote()
                                                .getNote());
                            }

                            if (CheckOutFragment.this.currentStore != null) {
                                CheckOutFragment.this.currentStore.setOnline(false);
                            }

                            CheckOutFragment.disableOrderNow(CheckOutFragment.this);

                            CheckOutFragment.setFailureResponse(CheckOutFragment.this,
                                    result.getFailureResponse());

                            // With the failure stored, handleAdvanceSlotResponse can offer future
                            // slots if the response carries the advance-slot action.
                            CheckOutFragment.handleAdvanceSlotResponse(CheckOutFragment.this);
                        }
                    }
                });
    }

    /**
     * Submit the order and navigate to confirmation
     */
    public final void placeOrder(Data data, boolean offerDialog) {

        // Saves the order info, then either confirms the order (clearing the back stack) or sends
        // the host to payment with the order id and loyalty estimate. Afterwards it resets
        // checkout state, logs the saved and current instructions, clears the selection and checks
        // whether this is the first order.
        checkoutPresenter.saveOrderInfo(data.getOrderPlaced().getOrderInfo());

        if (offerDialog) {

            callback.onOrderConfirmed(data.getOrderPlaced().getOrderInfo(), true, true);
        } else {

            callback.navigateToPayment(data.getOrderPlaced().getOrderInfo().getId(), earnEstimate, true, false);
        }

        presenter.resetCheckout();

        Log.e("SaveForFuture", String.valueOf(SessionManager.getInstance().getDataManager().isInstructionForFuture()));

        for (int i = 0; i < SessionManager.getInstance().getDataManager().getSavedInstructions().size(); i++) {
            AppLogger.debug("Saved", SessionManager.getInstance().getDataManager().getSavedInstructions().get(i).getInstructionText());
        }

        for (int j = 0; j < SessionManager.getInstance().getDataManager().getCurrentUserInstructions().size(); j++) {
            AppLogger.debug("Current", SessionManager.getInstance().getDataManager().getCurrentUserInstructions().get(j).getInstructionText());
        }

        presenter.clearSelection();

        if (data.getOrderPlaced() != null && data.getOrderPlaced().getOrderInfo() != null) {
            presenter.checkFirstOrder(data.getOrderPlaced().getOrderInfo());
        }
    }

    /**
     * Restarts checkout from the pickup address. isCardSaved is forced false so the pickup address
     * and entity-id session are used, and both ready flags are set so the next processPendingOrder
     * submits at once.
     */
    public void startCheckout() {

        if (getActivity() == null || getView() == null)
            return;

        presenter.postUserEvent();

        this.isCardSaved = false;

        isCartValidated2 = true;
        isCartFetched = true;

        SavedAddress pickup =
                checkoutPresenter.getPickupAddress();

        // The address views and service fields are refreshed before the background check runs.
        updateAddressDetails(pickup);

        // Check the address off the main thread, then continue checkout
        AsyncRunner.fromAction(this::validateDeliveryAddress)
                .subscribeOn(RxSchedulers.background())
                .subscribe(this::onCheckoutReady, AppCommonUtils::logThrowable);
    }

    /**
     * Return the mapped label for the key, or the key itself
     */
    public String resolveLabel(HashMap<String, String> labels, String defaultValue) {

        // Example: with labels {"TOTAL": "Total"}, key "TOTAL" gives "Total"; a missing key such
        // as "DISCOUNT", or a null map, gives "DISCOUNT".
        String value = defaultValue;

        if (labels != null) {

            String mapped = labels.get(defaultValue);

            if (mapped != null) {
                value = mapped;
            }
        }

        return value;
    }

    /**
     * Show the prompt to select a payment mode
     */
    public void showSelectPaymentPrompt() {

        // Swaps the selected-method views for the plain "select payment mode" button.
        tvMakePayment.setText(getString(R.string.select_payment_mode));

        clPaymentMethod.setVisibility(View.GONE);

        tvMakePayment.setVisibility(View.VISIBLE);

        clMakePayment.setVisibility(View.GONE);
    }

    /**
     * Update the contactless delivery checkbox
     */
    public final void updateContactlessOption() {
        // The checkbox is visible when drive-thru is allowed, but the user can change it only when
        // carhop is allowed.
        if (presenter != null) {
            cbContactlessDelivery.setVisibility(presenter.isDriveThruAllowed() ? View.VISIBLE : View.GONE);
            cbContactlessDelivery.setClickable(presenter.isCarhopAllowed());
        }
    }

    /**
     * Return the payment option, applying a pending default method first
     */
    public PaymentOption getPaymentOption() {
        // Example: pendingDefaultId 4 marks method 4 as default in paymentOption, then resets to
        // -1, so a second call changes nothing.
        if (pendingDefaultId != -1) {
            paymentOption = AppCommonUtils.setDefaultMethod(paymentOption, pendingDefaultId);
            pendingDefaultId = -1;
        }
        return paymentOption;
    }

    /**
     * Re-runs the validation handling with a model the fragment already holds, without going
     * through the LiveData event.
     */
    public void onCartRevalidated(CartValidationResModel cart) {
        onCartValidated(cart);
    }

    /**
     * Handle validated cart response
     */
    public void onCartValidated(CartValidationResModel cart) {

        // Like handleCartValidation, but it draws the amount rows directly and skips the loyalty,
        // free-item, category and coupon-applied steps; it also requires a non-null model.
        if (cart != null) {
            this.firestoreEnabled = cart.isFirestoreEnable();
        }

        // The token observer signs in with the token and stores it as the key; it is registered
        // only while no key is held.
        if (this.firestoreEnabled && this.firestoreKey == null) {

            presenter.getTokenLiveData().observe(getViewLifecycleOwner(), new EventObserver<String>() {

                @Override
                public void onChanged(String token) {

                    if (!ProductTextUtils.isBlank(token)) {

                        CheckOutFragment.setFirestoreKey(CheckOutFragment.this, token);

                        FireStoreAuthenticator.Companion.getInstance("KFC-Firestore")
                                .signInWithToken(
                                        token,
                                        CheckOutFragment.this.getActivity(),
                                        CheckOutFragment.this);
                    }
                }
            });
        }

        // Clearing the flag and taking one marker lets processPendingOrder accept the next
        // request.
        this.checkoutInProgress = false;

        pendingRequests.poll();

        checkoutPresenter.getCheckoutModel()
                .setAmountDistributions(cart.getAmounts());

        checkoutPresenter.getCheckoutModel()
                .setVat(cart.getVat());

        // Amounts are drawn from the checkout model updated just above.
        populateAmountDetails(
                checkoutPresenter != null
                        ? checkoutPresenter.getCheckoutModel()
                        : null);

        // Markers left mean a new submission was requested meanwhile; it is sent and the rest
        // waits for that result.
        if (pendingRequests.size() > 0) {

            pendingRequests.clear();
            submitOrder();
            return;
        }

        if (checkoutPresenter != null) {

            checkoutPresenter.setEnabled(true);

            if (checkoutPresenter.getCheckoutModel() != null
                    && !ProductTextUtils.isBlank(cart.getHash())) {

                checkoutPresenter
                        .getCheckoutModel()
                        .setCartHash(cart.getHash());
            }
        }

        // The same count rule as handleCartValidation decides whether to open the review dialog.
        int amount = this.computeCartAmount(cart);

        // isCartValid runs only when getCartItemCount returned -1 and a card is saved; any other
        // amount goes straight to showReviewCartDialog.
        if (amount != -1 || isCardSaved && presenter.isCartValid(this.cartId, cart, this.deliveryType)) {

            if (!CartDialogs.isSheetNotShowing()) {
                CartDialogs.dismissAlertDialog();
            }

            handleValidatedCart(cart);
        }

        // Progress dialogs close only after the review decision, unlike handleCartValidation,
        // which closes them first.
        hideCheckoutProgressDialog();
        hideLightningPayProgressDialog();

        PrefManager.getInstance().saveCartUpdatedAt(cart.getUpdatedAt());

        updateCartItems(cartItems);

        if (!rbFuture.isChecked()) {
            callback.onCartValidated(true, cart);
        }

        // Payment options reload only after a cart fetch here; the address-changed flag is not
        // checked.
        if (isCartFetched) {
            showProgressDialog();
            presenter.loadPaymentOption(
                    CheckOutFragment.checkoutSessionId,
                    customerId);
        }

        validateCart(cart);

        checkoutPresenter.showProgress(false);
    }

    /**
     * Decide whether lightning pay is offered for the given payment method
     */
    public final String resolveLightningStatus(int paymentMethodId) {
        // Yields "ENABLE" only when dine-in is allowed, the card id matches, the user and option
        // are not lightning-blocked, and no value is set yet. With dine-in allowed an existing
        // value is kept, and blank becomes "LATER". Without dine-in it is always "LATER". The
        // result is also stored in lightningPayStatus.
        if (presenter.isDineInAllowed()) {
            if (paymentOption != null && paymentMethodId == PrefManager.getInstance().getCardPaymentId()
                    && !paymentOption.isLightningBlockedUser() && !paymentOption.isLightningBlocked()
                    && ProductTextUtils.isBlank(lightningPayStatus)) {
                lightningPayStatus = "ENABLE";
            } else if (ProductTextUtils.isBlank(lightningPayStatus)) {
                lightningPayStatus = "LATER";
            }
        } else {
            lightningPayStatus = "LATER";
        }
        return lightningPayStatus;
    }

    /**
     * Builds new MethodsData objects field by field so later edits to the copy's flags do not
     * touch the live list. The payment-mode list itself is shared, not copied.
     */
    public final List<MethodsData> copyAvailableMethods() {
        List<MethodsData> methods = new ArrayList<>();

        for (MethodsData source : paymentOption.getAvailableMethods()) {

            MethodsData copy = new MethodsData();

            copy.setActive(source.getActive());
            copy.setDefaultValue(source.getDefaultValue());
            copy.setId(source.getId());
            copy.setGateway(source.getGateway());
            copy.setGatewayMerchantId(source.getGatewayMerchantId());
            copy.setImage(source.getImage());
            copy.setMerchantId(source.getMerchantId());
            copy.setMerchantOrigin(source.getMerchantOrigin());
            copy.setName(source.getName());
            copy.setOfferAr(source.getOfferAr());
            copy.setOfferEn(source.getOfferEn());
            copy.setTermsAr(source.getTermsAr());
            copy.setTermsEn(source.getTermsEn());
            copy.setTermsOpen(source.isTermsOpen());
            copy.setOrderCategory(source.getOrderCategory());

            if (source.getPaymentModes() != null) {
                copy.setPaymentModes(source.getPaymentModes());
            }

            methods.add(copy);
        }

        return methods;
    }

    /**
     * Shows the reorder timer dialog when REORDER_DATA_KEY is 2, or when it is 1 and the flow is
     * not from loyalty. Every dialog action sets fromLoyalty, so with value 1 the dialog appears
     * only until the user first acts on it.
     */
    public final void showOrderConfirmation(final List<CartTable> cartItems) {

        final boolean isReorderAndShouldPrompt =
                (!fromLoyalty && getArguments().getInt(AppConstants.REORDER_DATA_KEY) == 1)
                        || getArguments().getInt(AppConstants.REORDER_DATA_KEY) == 2;

        if (isReorderAndShouldPrompt) {
            CartDialogs.showOrderTimerDialog(getActivity(),
                    getArguments().getFloat(AppConstants.REORDER_PRICE_KEY),
                    new CartDialogs.CartActionListener() {

                        @Override
                        public void onChangeAddress() {
                            // Changing the address switches to delivery type 3, which
                            // readArguments treats as not using the saved card.
                            CheckOutFragment.setFromLoyalty(CheckOutFragment.this, true);
                            CheckOutFragment.setDeliveryType(CheckOutFragment.this, 3);
                            checkoutPresenter.updateAddressCheckout(true);
                        }

                        @Override
                        public void onEditItems() {
                            CheckOutFragment.setFromLoyalty(CheckOutFragment.this, true);
                            callback.onBackNavigation(false);
                        }

                        @Override
                        public void onChangePayment() {
                            if (paymentMethods != null && paymentMethods.size() > 0)
                                showPaymentBottomSheet(false, false);
                        }

                        @Override
                        public void onNegativeBtnClick() {
                            CheckOutFragment.setFromLoyalty(CheckOutFragment.this, true);
                            CartDialogs.showMinimumAmount(getActivity(),
                                    getString(com.pelrolia.sdk.R.string.uh_oh),
                                    getString(R.string.your_order_has_not_been_placed),
                                    getString(R.string.ok_got_it));
                        }

                        @Override
                        public void onPositiveBtnClick() {
                            CheckOutFragment.setFromLoyalty(CheckOutFragment.this, true);
                            if (cartValidation != null) {
                                // Confirming pays at once when a validation is held; while one is
                                // still running it only shows progress.
                                makePayment(null);
                            } else if (CheckOutFragment.isCheckoutInProgress(CheckOutFragment.this)) {
                                showProgressDialog();
                            }
                        }
                    }, cartItems, checkoutPresenter.getSavedAddress());
        }


    }

    /**
     * Restrict the payment methods to those allowed for advance orders
     */
    public PaymentOption filterPaymentOptions() {
        // Cuts the payment options down to methods allowed for an advance order, keeping the
        // advance list's order. Example: allowed [3, 1] against available [1, 2, 3] gives [3, 1].
        if (advanceOrderStatus == null
                || paymentOption == null
                || paymentOption.getAvailableMethods() == null
                || paymentOption.getAvailableMethods().size() <= 0) {

            return paymentOption;
        }

        // Any earlier pending default is dropped before the list is rebuilt.
        pendingDefaultId = -1;

        PaymentOption appOption = new PaymentOption();
        List<MethodsData> methods = new ArrayList<>();

        // Method objects are shared with paymentOption, not copied, so the default flag set below
        // is also visible in the live list.
        for (Integer methodId : advanceOrderStatus.getPaymentMethods()) {
            for (MethodsData item : paymentOption.getAvailableMethods()) {
                if (methodId != null
                        && item.getId() != null
                        && methodId.equals(item.getId())) {

                    methods.add(item);
                }
            }
        }

        // A sole allowed method becomes the default. If it was not already, its id is kept in
        // pendingDefaultId so getPaymentOption can mark it later.
        if (methods.size() == 1) {

            if (methods.get(0).getDefaultValue() == 0) {
                pendingDefaultId = methods.get(0).getId();
            }

            methods.get(0).setDefaultValue(1);
        }

        appOption.setAvailableMethods(methods);

        appOption.setShowSavedCards(
                paymentOption.isShowSavedCards());

        // Saved cards are carried over only when the card method is itself allowed for advance
        // orders.
        if (advanceOrderStatus.getPaymentMethods()
                .contains(presenter.getCardPaymentMethodId())) {

            appOption.setUserCards(
                    paymentOption.getUserCards());
        }

        return appOption;
    }

    /**
     * Copies the blocked flag of the selected card onto the card with the same token in the listed
     * options, so the sheet shows the new state.
     */
    public final void syncSavedCardLightning() {

        if (savedCard == null) return;

        for (SavedCard card :
                paymentOption.getUserCards()) {

            if (card.getToken()
                    .equals(savedCard.getToken())) {

                card.setIsLightningBlocked(
                        savedCard.getIsLightningBlocked());
            }
        }
    }

    /**
     * Passes the redirection URL, the order id and the loyalty estimate to the host.
     */
    public final void openNoonpayRedirect(Data data) {
        callback.onAmountUpdated(data.getOrderPlaced().getNoonpayRedirectionUrl(), data.getOrderPlaced().getOrderInfo().getId(), earnEstimate);
    }

    public void clearCartSession() {
        presenter.postUserEvent();
    }
    public OffersViewModel cartPresenter;
    public String paymentReference;
    public boolean shouldLoadInstructions;
    public boolean isLtoOrder;

    /**
     * Decides how a card payment proceeds, based on the method name matching the card label,
     * Lightning availability, the saved card's blocked state and the "maybe later" timestamp. It
     * ends either in onMakePaymentClicked or in a Lightning dialog or timer.
     */
    public void selectCardPayment(SavedCard savedCard, MethodsData methodsData) {
        if (methodsData.getName().equalsIgnoreCase(getString(R.string.payment_type_card))) {

            // If the user or the options are blocked, or dine-in is not allowed, Lightning is
            // skipped and payment proceeds normally.
            if (paymentOption.isLightningBlockedUser() || !presenter.isDineInAllowed() || paymentOption.isLightningBlocked()) {
                isAddressEditing = false;
                onMakePaymentClicked();
            } else {
                if (savedCard != null) {
                    if (!paymentOption.isLightningBlocked()) {
                        // Blocked-state values other than 0, 1 and 2 match no case, so nothing
                        // happens for them.
                        switch (savedCard.getIsLightningBlocked()) {

                            case 0:
                                lightningPayStatus = "ENABLE";
                                // startPayment is used only when a subscription id exists, amount
                                // distributions are present and their total is not above Lightning
                                // Pay's maximum. Otherwise the normal payment path runs.
                                if (ProductTextUtils.isBlank(subscriptionId) || checkoutPresenter.getCheckoutModel().getAmountDistributions() == null ||
                                        presenter.getOrderTotal() < AppCommonUtils.getTotalAmount(checkoutPresenter.getCheckoutModel().getAmountDistributions())) {
                                    isAddressEditing = false;
                                    onMakePaymentClicked();
                                } else {
                                    startPayment();
                                }
                                break;
                            // A card already marked 1 pays normally without asking.
                            case 1:
                                isAddressEditing = false;
                                onMakePaymentClicked();
                                break;
                            // State 2 asks again only when "maybe later" is older than 3 hours:
                            // e.g. chosen 4 hours ago the dialog appears, chosen 1 hour ago
                            // payment proceeds.
                            case 2:
                                isAddressEditing = false;
                                if (AppCommonUtils.isOlderThanHours(PrefManager.getInstance().getMaybeLaterTimestamp(), 3L)) {
                                    // Show lightning pay popup
                                    LightningPopup ligtningPopup = presenter.getLigtningPopup(PopUpType.CONCERN_POP_UP);
                                    CartDialogs.showLightningPayDialog(getActivity(), ligtningPopup, "SelectedCard", "Checkout", new CartDialogs.LightningPayListener() {
                                        @Override
                                        public void onNegativeBtnClick() {
                                        }

                                        @Override
                                        public void onLightningSubmit(String instruction) {
                                            CheckOutFragment.setLightningPayStatus(CheckOutFragment.this, instruction);
                                            // The subscription id falls back to an empty string when
                                            // the card has no subscription.
                                            CheckOutFragment.this.subscriptionId = savedCard.getSubscription() != null ? savedCard.getSubscription().getIdentifier() : "";
                                            CheckOutFragment.retryCheckoutFlow(CheckOutFragment.this);
                                        }
                                    });
                                } else {
                                    isAddressEditing = false;
                                    onMakePaymentClicked();
                                }
                                break;
                        }
                    } else {
                        isAddressEditing = false;
                        onMakePaymentClicked();
                    }
                } else {
                    // Handle the case where no card is saved
                    long maybeLaterTime = PrefManager.getInstance().getMaybeLaterTimestamp();


                    // Without a saved card, a "maybe later" within the last 3 hours pays normally;
                    // an older one asks again; no timestamp asks unless "don't ask" is set.
                    if (maybeLaterTime > 0) {
                        if (!AppCommonUtils.isOlderThanHours(maybeLaterTime, 3L)) {
                            isAddressEditing = false;
                            onMakePaymentClicked();
                        } else {
                            showLightningPopup("AddNewCard", null, false,null);
                        }
                    } else {
                        if (!PrefManager.getInstance().isDontAskLightning()) {
                            showLightningPopup("AddNewCard", null, false,null);
                        } else {
                            isAddressEditing = false;
                            onMakePaymentClicked();
                        }
                    }
                }
            }


        }
    }

    /**
     * A null JSON body leaves the screen as it is; otherwise the Google Pay data is parsed and
     * paid through the debounced submit.
     */
    public final void onGooglePayResult(PaymentData paymentData) {
        String paymentInfo = paymentData.toJson();
        if (paymentInfo == null) {
            return;
        }

        // The parsed model is what sendCheckoutData sends as the payment data.
        PaymentDataModel simplePaymentData = PaymentDataParser.fromGooglePayJson(paymentInfo);
        submitPaymentDebounced(simplePaymentData);
    }

    /**
     * Opens the Google Pay sheet for the bill total. It returns without action unless amounts, a
     * selected method with a non-empty type and a merchant id, and a request JSON are available.
     */
    public void startGooglePay() {
        if (checkoutPresenter.getCheckoutModel() == null || checkoutPresenter.getCheckoutModel().getAmountDistributions() == null || selectedMethod == null || selectedMethod.getType() == null || selectedMethod.getMerchantId() == null || selectedMethod.getType().length() <= 0)
            return;

        // Step 4 lets the snackbar retry re-post checkout data.
        errorCode = 4;

        Optional<JSONObject> paymentDataRequestJson = PaymentsUtil.getPaymentDataRequest(AppCommonUtils.getTotalAmount(checkoutPresenter.getCheckoutModel().getAmountDistributions()), selectedMethod);
        if (!paymentDataRequestJson.isPresent()) {
            return;
        }

        PaymentDataRequest request =
                PaymentDataRequest.fromJson(paymentDataRequestJson.get().toString());
        if (request != null && getActivity() != null) {
            // Request code 1 brings the result back to onActivityResult's Google Pay case.
            AutoResolveHelper.resolveTask(
                    paymentsClient.loadPaymentData(request), getActivity(), 1);
        }
    }

    public void updateSelectedAddress(SavedAddress savedAddress) {
        onAddressSelected(savedAddress);
    }

    public void onAddressSelected(SavedAddress savedAddress) {

    }

    /**
     * Greys out the future option and shows the given text in the time label; callers pass
     * presenter values such as getAddressId or getPaymentRedirectUrl as that text.
     */
    public final void disableFutureOrder(String helperText) {
        tvFuture.setTextColor(ResourceProvider.Companion.getInstance(App.getContext()).getColor(R.color.colorOrderNowDeactive));
        tvFuture.setCompoundDrawablesWithIntrinsicBounds(null, null, ResourceProvider.Companion.getInstance(App.getContext()).getDrawable(R.drawable.ic_order_now_disabled), null);
        rbFuture.setEnabled(false);
        tvSelectTimeLabel.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        tvSelectTimeLabel.setBackground(null);
        tvSelectTimeLabel.setTextColor(ResourceProvider.Companion.getInstance(App.getContext()).getColor(R.color.color_ff6900));
        tvSelectTimeLabel.setText(helperText);
        tvFuture.setAlpha(0.5f);
        tvSelectTimeLabel.setAlpha(0.5f);
    }

    public final void enableFutureOrder() {
        // LTO orders always get the disabled state with a fixed message instead.
        if (isLtoOrder) {
            disableFutureOrder("This feature is not available for LTO products");
        } else {
            rbFuture.setEnabled(true);
            tvFuture.setTextColor(ResourceProvider.Companion.getInstance(App.getContext()).getColor(R.color.black));
            tvFuture.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_clock_line, 0);
            // The time label is set to the saved address's service type name when one is held.
            SavedAddress savedAddress = presenter.getSavedAddress();
            if (null != savedAddress)
                tvSelectTimeLabel.setText(ProductTextUtils.getDeliveryTypeLabel(savedAddress.getDeliveryType()));
            tvSelectTimeLabel.setTextColor(ResourceProvider.Companion.getInstance(App.getContext()).getColor(R.color.item_detail_title));
            tvFuture.setAlpha(1f);
            tvSelectTimeLabel.setAlpha(1f);
        }
    }

    public void hideProceedButton() {
        clProccedButtonView.setVisibility(View.INVISIBLE);
        clBottomView.setVisibility(View.VISIBLE);
    }

    /**
     * Rebuilds the bill rows from the model's amounts, labelling each type through the country's
     * map. It returns early without a model, amounts or label map.
     */
    public void populateAmountDetails(CheckoutViewsModel shoppingCartDistributions) {
        if (null == shoppingCartDistributions || shoppingCartDistributions.getAmountDistributions() == null)
            return;

        // Old rows are removed first, so repeated calls do not duplicate the bill.
        if (llAmountDetailItems.getChildCount() > 0)
            llAmountDetailItems.removeAllViews();

        if (null == AppCommonUtils.getCountryConstants() || null == AppCommonUtils.getCountryConstants().getCartAmountHashmap())
            return;
        HashMap<String, String> cartAmountHashmap = AppCommonUtils.getCountryConstants().getCartAmountHashmap();

        for (Amount amount : shoppingCartDistributions.getAmountDistributions()) {

            if (null == amount || ProductTextUtils.isBlank(amount.getType()))
                continue;
            View cartDetailItem;
            // The TOTAL row uses the total layout and also updates the total and paid texts at the
            // top and bottom.
            if (amount.getType().equalsIgnoreCase("TOTAL")) {
                cartDetailItem = LayoutInflater.from(llAmountDetailItems.getContext()).inflate(R.layout.layout_single_item_cart_billing_total, llAmountDetailItems, false);

                AppCompatTextView textView = cartDetailItem.findViewById(R.id.tv_vat_info);
                int vatEnabled = PrefManager.getInstance().getIsVatEnabled();

                // The VAT line is shown only when VAT is enabled (1) and the VAT amount is
                // positive.
                if (vatEnabled == 1 && shoppingCartDistributions.getVat() != null && shoppingCartDistributions.getVat().getAmount() > 0) {
                    textView.setVisibility(View.VISIBLE);

                    String vatAmount = String.format(ResourceProvider.Companion.getInstance(App.getContext()).getString(R.string.vat_format),
                            resolveLabel(cartAmountHashmap, shoppingCartDistributions.getVat().getType()),
                            ProductTextUtils.formatAmount(shoppingCartDistributions.getVat().getAmount()), SessionManager.getInstance().getCartSession().getCurrency());
                    textView.setText(vatAmount);
                } else {
                    textView.setVisibility(View.GONE);
                }
                tvTotalAmount.setText(String.format(Locale.ENGLISH, ResourceProvider.Companion.getInstance(App.getContext()).getString(R.string.format_product_price), "", ProductTextUtils.formatAmount(amount.getAmount()), SessionManager.getInstance().getCartSession().getCurrency()));
                tvPaidAmount.setText(String.format(Locale.ENGLISH, ResourceProvider.Companion.getInstance(App.getContext()).getString(R.string.format_product_price), "", ProductTextUtils.formatAmount(amount.getAmount()), SessionManager.getInstance().getCartSession().getCurrency()));
            } else
                cartDetailItem = LayoutInflater.from(llAmountDetailItems.getContext()).inflate(R.layout.layout_single_item_cart_billing, llAmountDetailItems, false);
            TextView itemInfo, itemAmount;
            itemInfo = cartDetailItem.findViewById(R.id.tv_item_info);
            itemAmount = cartDetailItem.findViewById(R.id.tv_item_amount);

            itemInfo.setText(resolveLabel(cartAmountHashmap, amount.getType()));

            // Tax rows with sub-taxes get an info icon that opens a breakdown popup.
            if (amount.getType().equalsIgnoreCase("EXCLUSIVE_TAX") && amount.getSubTaxList() != null && amount.getSubTaxList().size() > 0) {
                AppCompatImageView imageInfo = (AppCompatImageView) cartDetailItem.findViewById(R.id.ic_tax_info);
                imageInfo.setVisibility(View.GONE);
                imageInfo.setVisibility(View.VISIBLE);
                imageInfo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CartDialogs.showTaxInfoPopup(itemInfo, amount.getSubTaxList(), cartAmountHashmap, resolveLabel(cartAmountHashmap, amount.getType()), false);
                    }
                });
            }
            itemAmount.setText(String.format(Locale.ENGLISH, itemAmount.getContext().getString(R.string.format_product_price), "", DisplayFormatter.formatAmount(amount.getAmount()), SessionManager.getInstance().getCartSession().getCurrency()));
            // Rows with a "subtract" action, such as discounts, get a "- " prefix and the coupon
            // colour.
            if (amount.getAction().equalsIgnoreCase("subtract")) {
                itemAmount.setText(
                        String.format(Locale.ENGLISH, ResourceProvider.Companion.getInstance(App.getContext()).getString(R.string.format_product_price), "- ",
                                DisplayFormatter.formatAmount(amount.getAmount()), SessionManager.getInstance().getCartSession().getCurrency()));
                itemAmount.setTextColor(ResourceProvider.Companion.getInstance(App.getContext()).getColor(R.color.cart_coupon_apply));
            }
            llAmountDetailItems.addView(cartDetailItem);
        }
    }

    public void hideTableNumber() {
        tvLabelTableNumberSection.setVisibility(View.GONE);
        clTableNumber.setVisibility(View.GONE);
    }

    public void navigateToPaymentOptions() {

        // Any failure, including a host that is not an ActivityLanguageHost, is logged and
        // ignored, so the make-payment paths continue.
        try {
            FragmentActivity activity = getActivity();
            Objects.requireNonNull(activity);
            ((ActivityLanguageHost) activity).openPaymentOptions(PrefManager.getInstance().getCountryKey());
        } catch (Exception e) {
            AppCommonUtils.logException(e);
        }
    }


    /**
     * Synchronized queue gate for order submission. Example: first call with the flag false only
     * sets it; the second adds one marker and submits; a third during that submission adds a
     * second marker and returns; the validation handler then takes one and resubmits for the
     * other.
     */
    public final synchronized void processPendingOrder() {

        // Nothing is queued before cart rows arrive.
        if (cartItems == null)
            return;
        // A payment still pending in the session stops submission and only marks methods as
        // loaded.
        if (SessionManager.getInstance().getCheckoutState().getValue() != null
                && ((CheckoutState) SessionManager.getInstance().getCheckoutState().getValue()).getPaymentPending() != null
                && ((CheckoutState) SessionManager.getInstance().getCheckoutState().getValue()).getPaymentPending()) {
            isPaymentMethodsLoaded = true;
            return;
        }

        if (isCartValidated2)
            pendingRequests.add(true);

        // only the first queued request goes on to submit the order
        if (pendingRequests.size() > 1)
            return;

        // A submission already running (checkoutInProgress) leaves only the marker, which the
        // validation handler later acts on.
        if (isCartValidated2 && !checkoutInProgress) {
            showCheckoutProgress();
            submitOrder();
        } else {
            isCartValidated2 = true;
        }

    }


    /**
     * Keeps the rows and redraws the item summary. The first non-empty list, when instructions are
     * enabled, also sets up the instruction views once.
     */
    public void updateCartItems(List<CartTable> cartItems) {

        if (null == cartItems)
            return;
        this.cartItems = cartItems;
        // shouldLoadInstructions is cleared so the views and listeners are set up only once.
        if (!cartItems.isEmpty() && cartItems.size() > 0 && shouldLoadInstructions && presenter.showDeliveryInstructions()) {
            setupInstructionViews();
            setupListeners();
            shouldLoadInstructions = false;
            presenter.getAllInstructions(true, cartItems.get(0).getCartId());
        }

        // Example: rows 2 Burger and 1 Fries give "2 Burger, 1 Fries" and a total of 3.
        StringBuilder orderItemStr = new StringBuilder();
        int totalItems = 0;
        for (CartTable cartTable : cartItems) {
            totalItems += cartTable.getQuantity();
            if (orderItemStr.length() != 0)
                orderItemStr.append(", ");
            orderItemStr.append(cartTable.getQuantity()).append(" ").append(cartTable.getProductName());
        }

        // Only the first free item is named, while the total adds the session's full free-item
        // count.
        FreeItems freeItems = SessionManager.getInstance().getCartSession().getFreeItems();
        if (freeItems != null && freeItems.getEnFreeItemDbDtoList() != null && freeItems.getEnFreeItemDbDtoList().size() > 0) {
            if (orderItemStr.length() != 0)
                orderItemStr.append(", ");
            orderItemStr.append(((ProductDbDto) freeItems.getEnFreeItemDbDtoList().get(0)).getQty()).append(" ").append(((ProductDbDto) freeItems.getEnFreeItemDbDtoList().get(0)).getName());
            totalItems += SessionManager.getInstance().getCartSession().getFreeItemCount();
        }

        // A total of exactly 1 uses the singular string.
        if (totalItems == 1)
            tvTotalItems.setText(String.format(ResourceProvider.Companion.getInstance(App.getContext()).getString(R.string._item), String.valueOf(totalItems)));
        else
            tvTotalItems.setText(String.format(ResourceProvider.Companion.getInstance(App.getContext()).getString(R.string._items), String.valueOf(totalItems)));

        tvDetail.setText(orderItemStr.toString());
    }

    /**
     * The choice is saved with source "checkout" and also sent to the shared offers view model.
     */
    @Override
    public void onOptionSelected(int position, GoGreenOptions goGreenOption) {
        if (presenter != null)
            presenter.saveGoGreenOptions(goGreenOption, "checkout");
        if (cartPresenter != null) {
            CustomOption option = new CustomOption(position, goGreenOption);
            cartPresenter.selectGoGreenOption(option);
        }
    }

    /**
     * Revalidates using the held validation model; sendCheckoutData calls it twice.
     */
    public final void validateCart() {

        presenter.revalidateCart(cartValidation);
    }

    /**
     * When the order has an id, the redirect retry data is fetched (observed with the fragment as
     * owner) and handled by handleNoonpayRetry; otherwise onRefresh shows an error toast.
     */
    @Override
    public void onClose() {

        if (isAdded() && presenter != null) {
            if (checkoutData != null && checkoutData.getOrderPlaced() != null &&
                    checkoutData.getOrderPlaced().getOrderInfo() != null &&
                    !ProductTextUtils.isBlank(checkoutData.getOrderPlaced().getOrderInfo().getOrderId())) {
                presenter.fetchNoonpayRetry(checkoutData.getOrderPlaced().getOrderInfo().getOrderId()).observe(this, event -> handleNoonpayRetry(event));
            } else
                onRefresh();
        }

    }

    /**
     * When Firestore is enabled, a token observer authenticates and stores the key. The
     * order-status listener is always created here, with this fragment as its callback.
     */
    public void initFirestore() {
        if (firestoreEnabled) {
            presenter.getTokenLiveData().observe(getViewLifecycleOwner(), new EventObserver<String>() {
                @Override
                public void onChanged(String token) {
                    if (!ProductTextUtils.isBlank(token)) {
                        CheckOutFragment.setFirestoreKey(CheckOutFragment.this, token);
                        FireStoreAuthenticator.Companion.getInstance("KFC-Firestore").authenticate(token, getActivity(), CheckOutFragment.this);
                    }
                }
            });
        }
        eventLogger = new OrderStatusListener2("KFC-Firestore");
        eventLogger.setCallback(this);
    }

    /**
     * The session id comes from the address id with the card flag set, and from the entity id
     * otherwise. cartId receives the service type name passed in.
     */
    public void setDeliveryAddress(Address savedAddress, String cartId) {
        if (isCardSaved)
            checkoutSessionId = savedAddress.getAddressId();
        else
            checkoutSessionId = savedAddress.getEntityId();
        // The FOOD_INST_KEY argument is read only for PICKUP or DINEIN, matched without case. Any
        // other value clears foodInstructions.
        if ((cartId.equalsIgnoreCase("PICKUP") || cartId.equalsIgnoreCase("DINEIN")) && (getArguments() != null && getArguments().containsKey(AppConstants.FOOD_INST_KEY))) {
            foodInstructions = getArguments().getString(AppConstants.FOOD_INST_KEY);
        } else {
            foodInstructions = null;
        }
        this.cartId = cartId;

    }

    /**
     * Writes isSaveEnabled, which decides whether the cart-items observer queues a submission;
     * onPause sets it to false.
     */
    public void setRefreshRequired(boolean refreshRequired) {
        isSaveEnabled = refreshRequired;
    }

    /**
     * Used when the checkout events report a refresh: it shows progress and submits at once,
     * bypassing the queue.
     */
    public void refreshOrder() {
        showCheckoutProgress();
        submitOrder();
    }
    public boolean screenFlag;
    public boolean potentialEarningEnabled;
    public Dialog dialog;
    public String selectedValue;
    public Boolean optionalFlag;
    public String selectedText;
    public Queue<Boolean> resultQueue;
    public int selectedPosition;
    public String pendingText;
    public int maxInstructionLength;
    public boolean instructionsPending;

    /**
     * Wires the instruction editor. Enter adds the text as a chip, a comma also splits one off,
     * delete selects and then removes the last chip, the done button saves or reopens, and the
     * checkbox stores the save-for-future choice.
     */
    public void setupListeners() {
        tvAddInstructions.setOnClickListener(this::onInstructionsEmptyClicked);
        imgDownArrow.setOnClickListener(this::onEmptyCartClick);
        etInstruction.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    // Only non-blank text within the max length becomes a chip; the field is
                    // cleared either way.
                    if (!ProductTextUtils.isBlank(etInstruction.getText()) && etInstruction.getText().length() <= getMaxInstructionLength(CheckOutFragment.this)) {
                        if (attemptCount > 0) {
                            attemptCount -= etInstruction.getText().length();
                        }
                        presenter.addUserInstruction(etInstruction.getText().toString().trim());
                    }
                    etInstruction.setText((CharSequence) null);
                }
                return true;
            }
        });
        etInstruction.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // The first delete highlights the last chip, the next one on an empty field removes it
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DEL) {
                    int childNo = chipContainer.getChildCount();
                    if (childNo > 1) {
                        if (!hasOrderPending(CheckOutFragment.this)) {
                            setOrderPending(CheckOutFragment.this, true);
                            View lastTag = chipContainer.getChildAt(childNo - 2);
                            if (lastTag instanceof TextView) {
                                Typeface typeface = ResourceProvider.Companion.getInstance(App.getContext()).getFont(R.font.muli_extrabold);
                                ((TextView) lastTag).setTypeface(typeface);
                            }
                        } else {
                            if (ProductTextUtils.isBlank(etInstruction.getText())) {
                                setOrderPending(CheckOutFragment.this, false);
                                presenter.deleteLastChip();
                            }
                        }
                    }
                }
                return false;
            }
        });
        etInstruction.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Example: attemptCount 200 with 15 characters typed shows "185/200".
                tvCounter.setText(attemptCount - s.toString().length() + "/" + getMaxInstructionLength(CheckOutFragment.this));
                AppLogger.debug("Count", attemptCount - s.toString().length() + "/" + getMaxInstructionLength(CheckOutFragment.this));
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Typing "no onions," adds "no onions" as a chip and clears the field; a lone ","
                // is just cleared.
                if (!ProductTextUtils.isBlank(s) && s.toString().contains(",")) {
                    if (s.length() > 1) {
                        presenter.addUserInstruction(etInstruction.getText().toString().replace(",", ""));
                    }
                    etInstruction.setText((CharSequence) null);
                }
            }
        });


        tvInstructionsDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The typed length is charged to the budget before either branch runs.
                if (attemptCount > 0) {
                    attemptCount -= etInstruction.getText().length();
                }
                // In the "change" state the max length is reset and the editor reopens; otherwise
                // typed text is added and the edit is finished.
                if (tvInstructionsDone.getText().toString().equalsIgnoreCase(ResourceProvider.Companion.getInstance(App.getContext()).getString(R.string.change))) {

                    int maxLength = SessionManager.getInstance().getConfig().getCountryKey().equalsIgnoreCase(LanguageManager.LanguageConfigHolder.getInstance().getLanguageCode()) ? 200 : 100;
                    setMaxInstructionLength(CheckOutFragment.this, maxLength);
                    proceedWithInstructions(CheckOutFragment.this, "ClickChange");
                } else {
                    if (etInstruction.getText().length() > 0) {
                        presenter.addUserInstruction(etInstruction.getText().toString());
                        etInstruction.setText(null);
                    }
                    completeInstructions();
                }
            }
        });
        cbSaveInstructions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.setSaveInfoForFuture(cbSaveInstructions.isChecked());
            }
        });
        // The expanded arrow finishes editing through onInstructionDoneClick.
        imgExpendedArrow.setOnClickListener(this::onInstructionDoneClick);
        // The now/future radios (registered by updateAdvanceOrderVisibility, which a subclass's own setup may skip).
        rbNow.setOnCheckedChangeListener(this);
        rbFuture.setOnCheckedChangeListener(this);
    }

    /**
     * Sets the max length and budget to 200 when the country key matches the language code, else
     * 100. It captures clInstructionContainer's layout params, which updateInstructionView
     * resizes.
     */
    public void setupInstructionViews() {
        this.instructionsPending = false;
        this.maxInstructionLength = SessionManager.getInstance().getConfig().getCountryKey().equalsIgnoreCase(LanguageManager.LanguageConfigHolder.getInstance().getLanguageCode()) ? 200 : 100;
        int maxLength = SessionManager.getInstance().getConfig().getCountryKey().equalsIgnoreCase(LanguageManager.LanguageConfigHolder.getInstance().getLanguageCode()) ? 200 : 100;
        this.attemptCount = maxLength;
        this.etInstruction.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        this.layoutParams = this.clInstructionContainer.getLayoutParams();
    }

    /**
     * True only when a validation exists, the coupon was not applied (0), an error reason is given
     * and a coupon code is stored; validateCart then shows the coupon dialog.
     */
    public final boolean isCouponInvalid() {
        CartValidationResModel cartValidationResModel = this.cartValidation;
        return (cartValidationResModel == null || cartValidationResModel.getCouponApplied() != 0 || this.cartValidation.getCouponErrRsn() == null || ProductTextUtils.isBlank(PrefManager.getInstance().getCouponCode())) ? false : true;
    }

    /**
     * Fills the address area for the service type and sets cartId, orderType, customerId and the
     * session id. Types handled: 2 delivery, 1 pickup or carhop, 4 dine-in and 5 drive-thru; each
     * then applies the advance-order status and validates the location.
     */
    public void updateAddressDetails(SavedAddress addressInfo) {
        if (getActivity() != null && getView() != null && addressInfo != null) {
            // If "now" was unchecked and the fragment is registered as its listener, this runs
            // onCheckedChanged's "now" branch.
            rbNow.setChecked(true);
            if (addressInfo.getDeliveryType() == 2 && addressInfo.getAddress() != null) {

                setDeliveryAddress(addressInfo.getAddress(), "DELIVERY");

                tvAddressType.setVisibility(View.VISIBLE);
                tvAddressLabel.setVisibility(View.INVISIBLE);
                tvAddressTag.setText(getString(R.string.we_deliver_your_order_here));
                tvAddressType.setText(getAddressLabel(addressInfo.getAddress().getAddressType()));

                if (addressInfo.getAddress() != null && addressInfo.getAddress().getFormattedAddress() != null && addressInfo.getAddress().getFormattedAddress().length() > 0) {
                    tvAddress.setText(addressInfo.getAddress().getFormattedAddress().trim());
                }

                // Delivery uses "DELIVERY" for cartId, orderType and customerId; the session id
                // was set by setDeliveryAddress.
                cartId = "DELIVERY";
                orderType = "DELIVERY";
                customerId = "DELIVERY";
                tvStoreName.setText(String.format(Locale.getDefault(), "%s, %s", addressInfo.getAddress().getAreaName(), addressInfo.getAddress().getCityName()));
                clDeliveryInstructions.setVisibility(View.GONE);


                if (!ProductTextUtils.isBlank(addressInfo.getAddress().getLandmark())) {
                    tvLandmark.setVisibility(View.VISIBLE);
                    tvLandmark.setText(AndroidUtils.highlightSubstring(String.format("%s: %s", getString(R.string.nearest_landmark), addressInfo.getAddress().getLandmark()), getString(R.string.nearest_landmark), R.color.colorLandMarkText, 1.0f, App.getContext()));
                } else {
                    tvLandmark.setVisibility(View.GONE);
                }
                cbContactlessDelivery.setText(getString(R.string.txt_100_contactless_delivery));
                tvNow.setText(getString(R.string.deliver_now));
                ivAddressType.setImageResource(R.drawable.ic_my_order);
                applyAdvanceOrderStatus("DELIVERY");
                // Delivery passes 0 for store and area ids.
                fetchLocationStore(addressInfo.getAddress().getLatitude(), addressInfo.getAddress().getLongitude(), "DELIVERY", 0, 0, addressInfo);

            } else if (addressInfo.getDeliveryType() == 1 && addressInfo.getStore() != null) {

                // Example: a carhop store gives cartId "PICKUP", orderType "CARHOP" and customerId
                // "CARHOP"; a plain pickup store keeps orderType "STORE".
                cartId = "PICKUP";
                orderType = "STORE";
                checkoutSessionId = addressInfo.getStore().getId();

                tvStoreName.setVisibility(View.VISIBLE);
                tvAddressType.setVisibility(View.GONE);
                tvAddressLabel.setVisibility(View.VISIBLE);
                tvDeliveryInstruction.setVisibility(View.GONE);
                if (addressInfo.getStore().getAddressSubType() != null && addressInfo.getStore().getAddressSubType().equalsIgnoreCase("CARHOP")) {
                    tvSubtypeLabel.setText(getString(R.string.serving_order_to_vehicle));
                    ivSubtypeImage.setImageResource(R.drawable.ic_checkout_carhop);
                    tvDeliveryInstruction.setVisibility(View.VISIBLE);
                    tvDeliveryInstruction.setText((addressInfo.getStore().getDeliveryInstructions()));
                    clDeliveryInstructions.setVisibility(View.VISIBLE);
                    tvAddressTag.setText(getString(R.string.carhop_details));
                    tvNow.setText(getString(R.string.carhop_now));
                    ivAddressType.setImageResource(R.drawable.ic_my_table_carhop);
                    customerId = "CARHOP";
                    orderType = "CARHOP";
                } else {
                    clDeliveryInstructions.setVisibility(View.GONE);
                    tvAddressTag.setText(getString(R.string.pickup_store_details));
                    tvNow.setText(getString(R.string.self_pickup_now));
                    ivAddressType.setImageResource(R.drawable.ic_self_pick_up);
                    customerId = "STORE";
                }
                // The store's instructions become deliveryInstructions, which submitPayment sends
                // and, for dine-in, parses as a table number.
                deliveryInstructions = addressInfo.getStore().getDeliveryInstructions();
                tvStoreName.setText(addressInfo.getStore().getLocalizedName());
                tvAddressLabel.setText(getString(R.string.store_address));
                tvAddress.setText(addressInfo.getStore().getLocalizedAddress());
                cbContactlessDelivery.setText(getString(R.string.txt_100_contactless_delivery));
                this.currentStore = addressInfo.getStore();
                this.selectedStore = addressInfo.getStore();
                applyAdvanceOrderStatus(addressInfo.getStore().getAddressSubType().equalsIgnoreCase("CARHOP") ? "CARHOP" : "STORE");


                fetchLocationStore(addressInfo.getStore().getLocation().getLatitude(), addressInfo.getStore().getLocation().getLongitude(), addressInfo.getStore().getAddressSubType().equalsIgnoreCase("CARHOP") ? "CARHOP" : "STORE", addressInfo.getStore().getStoreId(), addressInfo.getStore().getAreaId(), addressInfo);
            } else if (addressInfo.getDeliveryType() == 4 && addressInfo.getStore() != null) {
                cartId = "DINEIN";
                orderType = "DINEIN";
                customerId = "DINEIN";
                checkoutSessionId = addressInfo.getStore().getId();

                tvStoreName.setVisibility(View.VISIBLE);
                tvAddressType.setVisibility(View.GONE);
                tvAddressLabel.setVisibility(View.VISIBLE);

                tvDeliveryInstruction.setVisibility(View.VISIBLE);
                tvSubtypeLabel.setText(getString(R.string.serving_order_to));
                ivSubtypeImage.setImageResource(R.drawable.ic_checkout_dine);
                tvDeliveryInstruction.setText(ProductTextUtils.isBlank(addressInfo.getStore().getDeliveryInstructions()) ? getString(R.string.your_table_number) : (addressInfo.getStore().getDeliveryInstructions()));
                clDeliveryInstructions.setVisibility(View.VISIBLE);
                tvAddressTag.setText(getString(R.string.dine_in_details));
                deliveryInstructions = addressInfo.getStore().getDeliveryInstructions();
                tvAddressLabel.setText(getString(R.string.store_address));

                tvStoreName.setText(addressInfo.getStore().getLocalizedName());
                tvAddress.setText(addressInfo.getStore().getLocalizedAddress());
                cbContactlessDelivery.setText(getString(R.string.txt_100_contactless_dinein));
                tvNow.setText(getString(R.string.dine_now));
                ivAddressType.setImageResource(R.drawable.ic_dine_in_icon);

                this.currentStore = addressInfo.getStore();
                this.selectedStore = addressInfo.getStore();
                applyAdvanceOrderStatus("DINEIN");
                fetchLocationStore(addressInfo.getStore().getLocation().getLatitude(), addressInfo.getStore().getLocation().getLongitude(), "DINEIN", addressInfo.getStore().getStoreId(), addressInfo.getStore().getAreaId(), addressInfo);

            } else if (addressInfo.getDeliveryType() == 5) {

                // Drive-thru sets all three ids to "DRIVETHRU" and hides delivery instructions.
                this.cartId = "DRIVETHRU";
                this.orderType = "DRIVETHRU";
                customerId = "DRIVETHRU";
                checkoutSessionId = addressInfo.getStore().getId();

                tvStoreName.setVisibility(View.VISIBLE);
                tvAddressType.setVisibility(View.GONE);
                tvAddressLabel.setVisibility(View.VISIBLE);
                tvDeliveryInstruction.setVisibility(View.GONE);
                clDeliveryInstructions.setVisibility(View.GONE);
                tvAddressTag.setText(getString(R.string.drive_thru_store_details));

                deliveryInstructions = addressInfo.getStore().getDeliveryInstructions();
                tvStoreName.setText(addressInfo.getStore().getLocalizedName());
                tvAddressLabel.setText(getString(R.string.your_pickup_drivethru_store));
                tvAddress.setText(addressInfo.getStore().getLocalizedAddress());
                cbContactlessDelivery.setText(getString(R.string.txt_100_contactless_delivery));
                tvNow.setText(getString(R.string.drive_thru_now));
                ivAddressType.setImageResource(R.drawable.ic_drivethru_icon);

                this.currentStore = addressInfo.getStore();
                this.selectedStore = addressInfo.getStore();
                applyAdvanceOrderStatus("DRIVETHRU");
                fetchLocationStore(addressInfo.getStore().getLocation().getLatitude(), addressInfo.getStore().getLocation().getLongitude(), "DRIVETHRU", addressInfo.getStore().getStoreId(), addressInfo.getStore().getAreaId(), addressInfo);
            }
        }
    }

    /**
     * Called with a retry URL: it stores the URL on the held order and opens it. Without held
     * checkout data it only hides progress.
     */
    @Override
    public void onError(String url) {
        hideProgressDialog();
        if (checkoutData != null) {
            Log.d("NoonpayUrl", "orderId " + checkoutData.getOrderPlaced().getOrderInfo().getOrderId() + " " + url);
            checkoutData.getOrderPlaced().setNoonpayRedirectionUrl(url);
            openNoonpayRedirect(checkoutData);
        }
    }

    /**
     * With no future slot in futureSlot, or a null method, every method is allowed. With a slot, a
     * method must be active and listed in the advance-order payment methods. If that list is
     * absent, no method is allowed.
     */
    public final boolean isPaymentMethodAvailable(MethodsData methodsData) {
        if (!ProductTextUtils.isBlank(futureSlot) && methodsData != null) {
            if (methodsData.getActive() == 1 && advanceOrderStatus != null && advanceOrderStatus.getPaymentMethods() != null) {
                if (methodsData.getId().intValue() == presenter.getCardMethodId()) {
                    // Every default payment mode of this method has to be allowed
                    boolean found = true;
                    for (PaymentModes item : methodsData.getPaymentModes()) {
                        if (item.getDefaultPayment() == 1) {
                            if (!advanceOrderStatus.getPaymentMethods().contains(item.getId())) {
                                found = false;
                                break;
                            }
                        }
                    }
                    return found;
                } else {
                    return advanceOrderStatus.getPaymentMethods().contains(methodsData.getId());
                }
            } else
                return false;
        } else
            return true;
    }

    /**
     * Shows the loyalty estimate when a response exists, the user is a member, loyalty is on and
     * estimates are to be shown. Enabled stores show the points and fire the earning event;
     * disabled stores show the not-applicable text.
     */
    public final void showPotentialEarning(LoyaltyPotentialEarningResponse earningResponse) {
        if (earningResponse != null && loyaltyOfferViewModel.isLoyaltyUser() && PrefManager.getInstance().isLoyaltyEnabled() && earningResponse.getShowEstimates()) {
            clPotential_Earning.setVisibility(View.VISIBLE);
            if (earningResponse.isStoreEnabled()) {
                potentialEarningEnabled = true;
                clPotential_Earning_container.setVisibility(View.VISIBLE);
                tvLoyaltyEarningNotApplicable.setVisibility(View.GONE);
                // intValue truncates, so 37.8 points become 37.
                earnEstimate = earningResponse.getEarnEstimates().intValue();
                tvPoint.setText(String.valueOf(earningResponse.getEarnEstimates().intValue()));
                tvPoint.getPaint().setShader(LoyaltyUtils.INSTANCE.setLinearGradientColor(tvPoint, new int[]{Color.parseColor("#FDF29E"), Color.parseColor("#FFA41B")}));
                String earnCode = "";
                // The sentence is built only for a positive estimate and is blank otherwise.
                String earn = earnEstimate > 0 ? getString(com.pelrolia.sdk.R.string.you_can_earn_upto) + " " + String.valueOf(earnEstimate) + " " + getString(com.pelrolia.sdk.R.string.hrd_rewards_points) + " " + getString(com.pelrolia.sdk.R.string.for_this_order) : "";
                String couponLabel;

                // Coupon label priority: English rule name when the country key is the language
                // code, Arabic name when it is the Arabic code, then the surprise coupon code,
                // then the used coupon code, else blank.
                if (cartValidation.getSurpriseCoupon() != null && cartValidation.getSurpriseCoupon().getRuleNameEn() != null && cartValidation.getSurpriseCoupon().getCouponCode() != null && PrefManager.getInstance().getCountryKey().equalsIgnoreCase(LanguageManager.LanguageConfigHolder.getInstance().getLanguageCode())) {
                    couponLabel = cartValidation.getSurpriseCoupon().getRuleNameEn();
                    earnCode = cartValidation.getSurpriseCoupon().getCouponCode();
                } else if (cartValidation.getSurpriseCoupon() != null && cartValidation.getSurpriseCoupon().getRuleNameAr() != null && cartValidation.getSurpriseCoupon().getCouponCode() != null && PrefManager.getInstance().getCountryKey().equalsIgnoreCase(LanguageManager.LanguageConfigHolder.getInstance().getArabicCode())) {
                    couponLabel = cartValidation.getSurpriseCoupon().getRuleNameAr();
                    earnCode = cartValidation.getSurpriseCoupon().getCouponCode();
                } else if (cartValidation.getSurpriseCoupon() != null && cartValidation.getSurpriseCoupon().getCouponCode() != null) {
                    couponLabel = cartValidation.getSurpriseCoupon().getCouponCode();
                    earnCode = cartValidation.getSurpriseCoupon().getCouponCode();
                } else if (cartValidation.getUsedCouponCode() != null) {
                    couponLabel = cartValidation.getUsedCouponCode();
                    earnCode = cartValidation.getUsedCouponCode();
                } else {
                    couponLabel = "";
                }
                loyaltyOfferViewModel.firePotentialEarning(earn, earnCode, couponLabel);

                // The info icon shows this response's popup text, with terms forwarded to the
                // host.
                ivEarningInfo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        CartDialogs.showLoyaltyInfoPopup(ivEarningInfo, earningResponse.getPopUpDesc(), false, new LoyaltyPotentialEarningWidgetViewHolder.TermsConditionListener() {
                            @Override
                            public void termsConditionClicked() {
                                callback.termsConditionClicked();
                            }
                        });
                    }
                });

            } else {
                potentialEarningEnabled = false;
                clPotential_Earning_container.setVisibility(View.GONE);
                tvLoyaltyEarningNotApplicable.setVisibility(View.VISIBLE);
            }
        } else {
            tvLoyaltyEarningNotApplicable.setVisibility(View.GONE);
            clPotential_Earning.setVisibility(View.GONE);
        }
    }
    public int goGreenNextPosition;

    // 1 while delivery instructions are being edited, 2 once they are done
    public int checkoutStep;
    /**
     * Compared with 5 and with the presenter's default method type by the fast-pay button.
     */
    public int paymentMethodType;

    /**
     * Order matters: view models and observers first, since the later calls use presenter; then
     * contactless, the payments client, future-order state and radio listeners, the attributes
     * listener, and finally the go-green config request.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupViewModelAndObservers();
        updateContactlessOption();
        paymentsClient = GooglePayUtils.createPaymentsClient(getActivity());
        updateAdvanceOrderVisibility();
        initAttributesListener();
        presenter.observeGoGreenConfig();
    }

    /**
     * The lambda is what the attribute and CTA dialogs call back into.
     */
    public final void initAttributesListener() {
        dialogCallback = (attributes, earningVisible, list) ->
                handleAttributeAction2(attributes, earningVisible, list);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_check_out, container, false);
        // The unbinder is released in onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        tvToolbarTitle.setText(ResourceProvider.Companion.getInstance(App.getContext()).getString(R.string.checkout));
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host without CheckoutListener fails at attach time rather than at the first callback.
        if (!(context instanceof CheckoutListener)) {
            throw new IllegalStateException("Host must imp");
        }
        callback = (CheckoutListener) context;
    }

    /**
     * Only request code 1, from startGooglePay, is handled: OK with data pays, cancel does
     * nothing, and result 1 shows an error toast.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        switch (requestCode) {
            // Google Pay request
            case 1:
                switch (resultCode) {
                    case Activity.RESULT_OK:
                        if (data == null) return;
                        onGooglePayResult(PaymentData.getFromIntent(data));
                        return;
                    case Activity.RESULT_CANCELED:
                        return;
                    // Google Pay error result
                    case 1:
                        showShortToast(getString(R.string.txt_something_went_wrong));
                        return;
                    default:
                        return;
                }
            default:
                break;
        }
    }

    /**
     * Success opens Google Pay; failure goes to the failure LiveData and so to
     * handleCheckoutFailure.
     */
    public final void onCheckoutDataPosted(Result result) {
        hideProgressDialog();
        if (result.isSuccessful()) {
            startGooglePay();
        } else {
            presenter.getFailureResponseLiveData().setValue(new Event<>(result.getFailureResponse()));
        }
    }

    /**
     * Releases view bindings, stops and detaches the order listener, drops the pay-online helper,
     * dismisses the non-delivery sheet and any showing snackbar.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        if (eventLogger != null) {
            eventLogger.cancelWait();
            eventLogger.removeListener();
            eventLogger.setCallback(null);
        }
        paymentHelper = null;
        dismissBottomSheet();

        if (snackbar != null && snackbar.isShown()) {
            snackbar.dismiss();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the cart-items observer from queueing submissions and closes open alerts and
        // popups.
        setRefreshRequired(false);
        CartDialogs.dismissAlertDialog();
        CartDialogs.dismissPopupIfShowing();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears a flag left by an interrupted submission, so processPendingOrder can submit again
        // after resuming.
        checkoutInProgress = false;
    }

    /**
     * Unwraps the place-order response once and passes it to handleCheckoutResponse.
     */
    public final void handleDataEvent(Event event) {
        if (event != null && !event.isAlreadyHandled()) {
            Data data = (Data) event.getData();
            handleCheckoutResponse(data);
        }
    }

    /**
     * Keeps the two radios exclusive. Listeners are removed while the other radio is changed, so
     * the change does not call back here, and restored afterwards. "Now" clears the slot and
     * resubmits; "future" loads slots and hides dine-in table views.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (getContext() == null) return;
        if (buttonView == null || rbNow == null) return;
        SavedAddress savedAddress = presenter.getSavedAddress();
        Store store = null;
        DineInTableNo dineInTableNo = null;
        if (buttonView.getId() == rbNow.getId()) {
            rbNow.setOnCheckedChangeListener(null);
            rbFuture.setOnCheckedChangeListener(null);

            if (isChecked) {
                futureSlot = "";
                tvSelectTimeLabel.setBackground(null);
                tvSelectTimeLabel.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                if (savedAddress != null)
                    tvSelectTimeLabel.setText(ProductTextUtils.orderTypeTitle(savedAddress.getDeliveryType()));
                if (rbFuture != null) {
                    rbFuture.setChecked(false);
                }
                // With no free items pending, choosing "now" marks the cart ready and queues a
                // submission.
                if (!hasFreeItems) {
                    isCartValidated2 = true;
                    processPendingOrder();
                }
                if (currentStore == null) {
                    if (savedAddress != null && savedAddress.getStore() != null) {
                        store = savedAddress.getStore();
                        dineInTableNo = store.getDineInTableNoObj();
                    }
                } else {
                    store = currentStore;
                    dineInTableNo = store.getDineInTableNoObj();
                }
                // Dine-in with table numbers shows the table section when instructions exist, or
                // the proceed button to ask for one.
                if (savedAddress != null &&
                        savedAddress.getDeliveryType() == 4) {
                    if (dineInTableNo != null && dineInTableNo.getEnabled() == 1) {
                        if (!ProductTextUtils.isBlank(savedAddress.getStore().getDeliveryInstructions()))
                            showTableNumberSection();
                        else showProceedButton();
                    }
                }
            } else {
                // "Now" cannot be unchecked directly; only choosing "future" unchecks it.
                rbNow.setChecked(true);

            }

            rbNow.setOnCheckedChangeListener(this);
            rbFuture.setOnCheckedChangeListener(this);

        } else if (buttonView.getId() == rbFuture.getId()) {
            rbNow.setOnCheckedChangeListener(null);
            rbFuture.setOnCheckedChangeListener(null);
            // Future: slot loading starts and, for dine-in with tables, the table section and
            // proceed button are hidden.
            if (isChecked) {
                beginCheckoutLoading();
                if (currentStore == null) {
                    if (savedAddress != null && savedAddress.getStore() != null) {
                        store = savedAddress.getStore();
                        dineInTableNo = store.getDineInTableNoObj();
                    }
                } else {
                    store = currentStore;
                    dineInTableNo = store.getDineInTableNoObj();
                }
                if (savedAddress != null &&
                        savedAddress.getDeliveryType() == 4) {
                    if (dineInTableNo != null && dineInTableNo.getEnabled() == 1) {
                        hideProceedButton();
                        hideTableNumber();
                    }
                }
                // Unchecking future directly is reverted the same way.
                rbNow.setChecked(false);
            } else {
                rbFuture.setChecked(true);
            }
            rbNow.setOnCheckedChangeListener(this);
            rbFuture.setOnCheckedChangeListener(this);
        }
    }

    @Override
    public void onClick(View view) {
    }

    /**
     * One handler for the checkout controls. Most payment controls show the loyalty info and then
     * fall into the make-payment handling; others toggle the bill, change service, edit the
     * address or pick now or future.
     */
    @OnClick({R.id.cl_pay_using, R.id.tv_make_payment, R.id.cl_make_payment_fast, R.id.iv_back, R.id.tv_change, R.id.tv_total_amount,
            R.id.tv_amount_paid, R.id.cl_make_payment, R.id.tv_edit, R.id.tv_cl_selected_payment_option, R.id.tv_save_card, R.id.iv_arrow,
            R.id.tv_samsung, R.id.tv_pay_using, R.id.iv_logo, R.id.tv_now, R.id.tv_future, R.id.tv_select_time_label,
            R.id.tv_now_deactive_label, R.id.tv_edit_tbl_number, R.id.tv_proceed_table_number})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Fast pay: with methods loaded and nothing queued it pays (or posts checkout data for
            // type 5); otherwise it submits a queued order and loads methods if none are held.
            case R.id.cl_make_payment_fast: {
                navigateToPaymentOptions();
                if (paymentMethods != null && pendingRequests.size() == 0) {
                    if (NetworkUtils2.isNetworkAvailable()) {
                        if (paymentMethodType == 5) {
                            startCheckout2();
                        } else {
                            // Example: a pickup order using the default method, with both popup
                            // flags allowing it, shows the pay-online popup the first time; later
                            // taps submit directly.
                            Pair popupConfig = presenter.getPayOnlinePopupConfig(orderType);
                            Pair popupFlags = presenter.getPayOnlinePopupFlags();
                            // The popup appears only for a known
                            // non-delivery order type with the default method, when both popup flags
                            // allow it, and only once per fragment because of isPopupShown.
                            if (orderType != null && !orderType.equalsIgnoreCase("DELIVERY")
                                    && paymentMethodType == presenter.getDefaultPaymentMethodType()
                                    && (Boolean) popupFlags.second && (Boolean) popupConfig.first && !isPopupShown) {
                                AnalyticsEvents2.logEvent("SkipTheLine", "pay_online_popup_show");
                                isPopupShown = true;
                                showPayOnlinePopup((PopUpJourneyData) popupConfig.second);
                            } else {
                                if ((Boolean) popupFlags.first && !(Boolean) popupFlags.second) {
                                    AnalyticsEvents2.logEvent("SkipTheLine", "pay_online_popup_Don\u2019t_Show");
                                }
                                submitPaymentDebounced(null);
                            }
                        }
                        // The regular pay button is made unclickable until a failure or new
                        // options make it clickable again.
                        tvMakePayment.setClickable(false);
                    } else showCustomSnackbar(getString(R.string.txt_no_internet));
                    break;
                }
                if (pendingRequests.size() > 0) {
                    showCheckoutProgress();
                    submitOrder();
                }
                if (paymentMethods != null && paymentMethods.size() != 0) {
                    break;
                }
                showProgressDialog();
                presenter.loadPaymentOption(checkoutSessionId, customerId);
                break;
            }
            case R.id.cl_pay_using:
            case R.id.iv_arrow:
            case R.id.iv_earning_info:
            case R.id.iv_logo:
            case R.id.tv_cl_selected_payment_option:
            case R.id.tv_pay_using:
            case R.id.tv_samsung:
            case R.id.tv_save_card:
                showLoyaltyEarningInfo();
                // falls through to the make payment handling
            case R.id.tv_make_payment:
                // Instructions still being edited (step 1) are saved before the payment flow
                // opens.
                if (checkoutStep == 1) {
                    completeInstructions();
                }
                // With methods loaded and nothing queued, the sheet opens; otherwise queued orders
                // are submitted and options reloaded behind progress.
                if (paymentMethods != null && paymentMethods.size() > 0 && pendingRequests.size() == 0) {
                    showPaymentBottomSheet(false, false);
                } else {
                    if (NetworkUtils2.isNetworkAvailable()) {
                        if (pendingRequests.size() > 0) {
                            showCheckoutProgress();
                            submitOrder();
                        }
                        showProgressDialog();
                        presenter.loadPaymentOption(checkoutSessionId, customerId);
                        tvMakePayment.setClickable(false);
                    } else showCustomSnackbar(getString(R.string.txt_no_internet));
                }
                break;
            case com.pelrolia.sdk.R.id.iv_back:
                completeInstructions();
                callback.onBackNavigation(false);
                break;
            case R.id.tv_total_amount:
            case R.id.tv_amount_paid:
                // The total label toggles the bill rows and flips its arrow.
                if (llAmountDetailItems.getVisibility() == View.VISIBLE) {
                    llAmountDetailItems.setVisibility(View.GONE);
                    tvTotalAmount.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0,
                            R.drawable.ic_drop_down_white, 0);
                } else {
                    llAmountDetailItems.setVisibility(View.VISIBLE);
                    tvTotalAmount.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0,
                            R.drawable.ic_drop_up_white, 0);
                }
                break;
            case R.id.tv_change:
                checkoutPresenter.setDeliveryMode(true);
                callback.onDeliveryToggled(true, null);
                break;
            case R.id.tv_edit:
                checkoutPresenter.updateAddressCheckout(true);
                break;
            case R.id.tv_future:
            case R.id.tv_select_time_label:
                // Tapping "future" while checked reloads slots instead of doing nothing, so the
                // time picker can be reopened.
                if (rbFuture.isEnabled()) {
                    if (!rbFuture.isChecked()) {
                        rbFuture.setChecked(true);
                    } else {
                        beginCheckoutLoading();
                    }
                }
                break;
            // "Now" also rechecks the prep-time popup for non-delivery orders.
            case R.id.tv_now:
                if (rbNow.isEnabled() && !rbNow.isChecked()) {
                    rbNow.setChecked(true);
                    if (orderType != null && !orderType.equalsIgnoreCase("DELIVERY")) {
                        checkNonDeliveryPopup();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Returns the localized label for an address type and shows the matching icon.
     */
    public String getAddressLabel(String name) {
        // Each branch accepts an escaped Arabic name or the English word, case-insensitively, and
        // sets the matching icon; an unknown name returns the "other" label and leaves the icon
        // unchanged.
        String label = ResourceProvider.Companion.getInstance(App.getContext()).getString(R.string.other);
        if (name.equalsIgnoreCase("\u0627\u0644\u0645\u0646\u0632\u0644") || name.equalsIgnoreCase("home")) {
            label = ResourceProvider.Companion.getInstance(App.getContext()).getString(R.string.home);
            ivAddressImage.setImageResource(R.drawable.ic_home_checkout);
        } else if (name.equalsIgnoreCase("\u0627\u0644\u0645\u0643\u062a\u0628") || name.equalsIgnoreCase("Office")) {
            label = ResourceProvider.Companion.getInstance(App.getContext()).getString(R.string.office);
            ivAddressImage.setImageResource(R.drawable.ic_office_checkout);
        } else if (name.equalsIgnoreCase("\u0622\u062e\u0631") || name.equalsIgnoreCase("Other")) {
            label = ResourceProvider.Companion.getInstance(App.getContext()).getString(R.string.other);
            ivAddressImage.setImageResource(R.drawable.ic_other_checkout);
        } else if (name.equalsIgnoreCase("\u0627\u0644\u0641\u0646\u062f\u0642") || name.equalsIgnoreCase("Hotel")) {
            label = ResourceProvider.Companion.getInstance(App.getContext()).getString(R.string.hotel);
            ivAddressImage.setImageResource(R.drawable.ic_hotel_checkout);
        }
        return (label);
    }

    /**
     * Handles the redirect retry data. A null event, or data without a URL or Lightning flag,
     * schedules another attempt after the prep time; a URL cancels retries and opens it; Lightning
     * cancels retries and places the order again.
     */
    public final void handleNoonpayRetry(Event event) {
        if ((event == null || !event.isAlreadyHandled()) && isAdded()) {
            if (event == null) {
                if (eventLogger != null)
                    eventLogger.retryDelayed(presenter.getPrepTimeMinutes());
                return;
            }
            NoonpayRetryData noonpayRetryData = (NoonpayRetryData) event.getData();
            if (noonpayRetryData != null && !ProductTextUtils.isBlank(noonpayRetryData.getNoonpayRedirectionUrl())) {
                if (eventLogger != null)
                    eventLogger.cancelRetry();
                onError(noonpayRetryData.getNoonpayRedirectionUrl());
            } else if (noonpayRetryData != null && noonpayRetryData.isLightningPayEnable()) {
                if (eventLogger != null)
                    eventLogger.cancelRetry();
                onRetry();
            } else {
                if (eventLogger != null)
                    eventLogger.retryDelayed(presenter.getPrepTimeMinutes());
            }
        }
    }

    /**
     * Shows the advance-order section only when takeaway is allowed. Without delivery allowed,
     * future is disabled with a label chosen by the saved address type. It also registers the
     * radio listeners.
     */
    public void updateAdvanceOrderVisibility() {
        if (presenter.isTakeawayAllowed()) {
            clAdvanceOrder.setVisibility(View.VISIBLE);
            // Non-delivery addresses show the address-id text; delivery or no address shows the
            // redirect-url text.
            if (!presenter.isDeliveryAllowed()) {
                SavedAddress savedAddress = presenter.getSavedAddress();
                if (savedAddress != null && savedAddress.getDeliveryType() != 2) {
                    disableFutureOrder(presenter.getAddressId());
                } else {
                    disableFutureOrder(presenter.getPaymentRedirectUrl());
                }
            } else {
                enableFutureOrder();
            }
        } else {
            clAdvanceOrder.setVisibility(View.GONE);
            tvPickupAddress.setVisibility(View.GONE);
        }
        rbNow.setOnCheckedChangeListener(this);
        rbFuture.setOnCheckedChangeListener(this);
    }

    /**
     * Shows the go-green widget: an adapter over the options, arrow visibility driven by
     * scrolling, localised title and text, an optional animation, and click handlers for expanding
     * and scrolling.
     */
    public final void showGoGreenOptions(OptionalGoGreenConfig optionalGoGreenConfig) {
        clGoGreen.setVisibility(View.VISIBLE);
        List<GoGreenOptions> goGreenOptions = optionalGoGreenConfig.getGoGreenOptions();
        goGreenAdapter = new GoGreenItemAdapter(goGreenOptions, this);
        recyclerView.setAdapter(goGreenAdapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();

                if (layoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                    firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();
                    goGreenNextPosition = linearLayoutManager.findLastVisibleItemPosition();
                    int totalItemCount = goGreenAdapter.getItemCount();

                    // Example: 5 items with positions 0 to 2 visible hides the left arrow and
                    // shows the right one; when position 4 is visible the right arrow hides.
                    if (totalItemCount > 0) {
                        if (firstVisibleItem <= 0)
                            leftNavigationIcon.setVisibility(View.GONE);
                        else leftNavigationIcon.setVisibility(View.VISIBLE);
                        if (goGreenNextPosition >= totalItemCount - 1)
                            rightNavigationIcon.setVisibility(View.GONE);
                        else rightNavigationIcon.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        // Only country key "en" uses the English texts; any other key uses Arabic.
        if (PrefManager.getInstance().getCountryKey().equalsIgnoreCase("en")) {
            tvOptionalTitle.setText(optionalGoGreenConfig.getGoGreenHeading().getEn());
            tvOptionalDescription.setText(optionalGoGreenConfig.getGoGreenDescription().getEn());
        } else {
            tvOptionalTitle.setText(optionalGoGreenConfig.getGoGreenHeading().getAr());
            tvOptionalDescription.setText(optionalGoGreenConfig.getGoGreenDescription().getAr());
        }
        if (optionalGoGreenConfig.getGoGreenLottieEnable() == 1) {
            ivOptionalLottie.setVisibility(View.VISIBLE);
        } else {
            ivOptionalLottie.setVisibility(View.GONE);
        }

        ivDownArrow.setOnClickListener(this::onGoGreenArrowClick);
        leftNavigationIcon.setOnClickListener(this::scrollGoGreenUp);
        rightNavigationIcon.setOnClickListener(this::scrollGoGreenDown);
    }

    /**
     * Example: theme "card" loads py_method_card.png from the home image base, with a placeholder
     * while loading or on error and caching off.
     */
    public final void loadPaymentIcon(AppCompatImageView imageView, String themeLogo) {
        String url = String.format(PrefManager.getInstance().getCurrentHomeImageUrl() + "py_method_%s.png",
                themeLogo);
        GlideWrapper.ImageRequest imageRequest = new GlideWrapper.ImageRequest()
                .setAnchorView(imageView)
                .setImageName(url)
                .setImageUrl(url)
                .setErrorDrawable(ResourceProvider.Companion.getInstance(App.getContext()).getDrawable(R.drawable.placeholder_bg))
                .setPlaceholderDrawable(ResourceProvider.Companion.getInstance(App.getContext()).getDrawable(R.drawable.placeholder_bg))
                .setUseCache(false);
        imageRequest.into((imageView));
    }

    /**
     * Finishes editing: step 2, a "Done" event, current instructions saved, the instruction model
     * reloaded in summary form for the first cart row's category, and the toolbar shown again.
     */
    public void completeInstructions() {
        checkoutStep = 2;
        presenter.fireFoodInstructionsEvent("Done");
        presenter.saveUserCurrentInstructions();
        if (cartItems != null && cartItems.size() > 0) {
            // Needs at least one cart row, since the first row's category id is the key.
            presenter.saveCartId(cartItems.get(0).getCategoryId());
            presenter.getAllInstructions(true, cartItems.get(0).getCategoryId());
            callback.setToolbarVisible(true);
        }
    }

    public final void proceedWithInstructions(String eventName) {
        openInstructions(eventName);
    }

    /**
     * Opens editing: step 1, the instruction model requested with false instead of true, the event
     * fired and the soft keyboard mode updated.
     */
    public final void openInstructions(String eventName) {
        checkoutStep = 1;
        if (cartItems != null && cartItems.size() > 0) {
            presenter.getAllInstructions(false, cartItems.get(0).getCategoryId());
        }
        presenter.fireFoodInstructionsEvent(eventName);
        AndroidUtils.updateSoftInput(getActivity());
    }

    public final void onInstructionsEmptyClicked(View view) {
        // longer instructions are allowed when the language matches the default one
        maxInstructionLength = SessionManager.getInstance().getPrefManager().getCountryKey()
                .equalsIgnoreCase(LanguageManager.Companion.getInstance().getDefaultLanguage()) ? 200 : 100;
        openInstructions("ClickEmpty");
    }
    public Dialog cartDropDialog;

    /**
     * The country code has its "+" removed before formatting with the number.
     */
    public void showUserDetails(Event<UserModel> data) {
        if (data.getData() != null) {
            if (data.peekContent() != null) {
                tvName.setText(data.peekContent().getName());

                tvNumber.setText(
                        String.format(
                                ResourceProvider.Companion.getInstance(App.getContext()).getString(R.string.set_phone_with_code),
                                data.peekContent().getcCode().replace("+", ""),
                                data.peekContent().getNumber()));
            }
        }
    }

    /**
     * Shown when no redirect URL could be obtained: hides progress and shows a generic error
     * toast.
     */
    @Override
    public void onRefresh() {
        Log.e("CheckOutFragment", "failedToGetNoonPayUrl: ");
        hideProgressDialog();
        Log.d("NoonpayUrl", "Failed to get noonpay url without response");
        showShortToast(ResourceProvider.Companion.getInstance(App.getContext()).getString(R.string.txt_something_went_wrong));

    }

    /**
     * Synchronized with processPendingOrder. It marks a checkout in progress and step 1, then asks
     * for a fresh menu config for the order type, rows, language, card flag, delivery type and
     * future slot.
     */
    public synchronized void submitOrder() {

        if (cartItems != null && getActivity() != null) {

            // The flag stays set until a validation handler, onResume or a failure clears it, and
            // processPendingOrder holds back new submissions meanwhile.
            checkoutInProgress = true;
            errorCode = 1;
            // cartId holds the order type (from the pickup address or the default address type);
            // placeOrder is given the same value.
            cartId = checkoutPresenter.getOrderType();
            String language = PrefManager.getInstance().getLanguage();
            presenter.refreshMenuConfigDetail(
                    cartId,
                    cartItems,
                    language,
                    isCardSaved,
                    deliveryType,
                    futureSlot
            );
        }
    }

    /**
     * Sets instructionLimit to 200 for the Arabic language and 100 otherwise; the cart-items
     * observer restores cart rows only when this value is 1.
     */
    public final void onEmptyCartClick(View view) {
        String language = SessionManager.getInstance().getPreferences().getSelectedLanguage();
        String defaultLang = LanguageManager.LanguageConfigHolder.getInstance().getArabicLanguageCode();
        instructionLimit = language.equalsIgnoreCase(defaultLang) ? 200 : 100;
        proceedWithInstructions("ClickEmpty");
    }

    /**
     * The cart hash stays empty unless the checkout model has a non-blank one. The result arrives
     * in onCheckoutDataPosted, tied to the view lifecycle.
     */
    public void startCheckout2() {
        // Step 4 lets the snackbar retry post the data again.
        errorCode = 4;
        showProgressDialog();
        String cartHash = "";
        if (checkoutPresenter != null) {
            if (checkoutPresenter.getCheckoutModel() != null) {
                if (!ProductTextUtils.isBlank(checkoutPresenter.getCheckoutModel().getCartHash())) {
                    cartHash = checkoutPresenter.getCheckoutModel().getCartHash();
                }
            }
        }

        // The session, service, method id, retry count, hash and slot are posted; the result
        // reaches onCheckoutDataPosted.
        presenter.postCheckoutData(
                checkoutSessionId,
                cartId,
                instructionCount,
                retryCount,
                cartHash,
                futureSlot
        ).observe(getViewLifecycleOwner(), this::onCheckoutDataPosted);
    }

    public final void onInstructionDoneClick(View view) {
        // In the summary ("change") state the arrow does nothing.
        if (tvInstructionsDone.getText().toString().equalsIgnoreCase(ResourceProvider.Companion.getInstance(App.getContext()).getString(R.string.change))) return;
        etInstruction.getText().clear();
        if (etInstruction.getText().length() == 0) {
            etInstruction.setText(null);
            completeInstructions();
            // After finishing, an ActivityRunnable is posted on the main thread 200 ms later.
            new Handler(Looper.getMainLooper()).postDelayed(new ActivityRunnable(this), 200L);
        }
    }

    /**
     * The listener is created on first use if onViewCreated has not set it yet.
     */
    public final void showFailureDialog(FailureResponse failureResponse) {
        if (dialogCallback == null) initAttributesListener();
        CartDialogs.showCtaSheet(failureResponse, getActivity(), dialogCallback);
    }

    @Override
    public void onMessage(String message) {
        hideProgressDialog();
        showSnackBar(getView(), message);
    }

    public void makePayment(PaymentDataModel data) {
        submitPaymentDebounced(data);
    }

    /**
     * Example: taps at 0 ms and 600 ms submit once; a tap at 1200 ms is accepted because 1200 - 0
     * > 1000.
     */
    public void submitPaymentDebounced(PaymentDataModel data) {
        // Ignores repeated taps within one second.
        final long MIN_TAP_INTERVAL = 1000;
        long clickTime = SystemClock.elapsedRealtime();
        if (clickTime - lastClickTime > MIN_TAP_INTERVAL) {
            lastClickTime = clickTime;
            submitPayment(data);
        }
    }

    /**
     * Acts on a dialog button: REDIRECTION passes the action and messages to the host; API "order"
     * pays again and "advance-slot" picks or reloads future slots; CHANGE_PAY_METHOD switches the
     * method id; SYSTEM "DIALER" dials the store; other types handle only "advance-slot". The
     * click is then tracked.
     */
    public final void handleAttributeAction2(Attributes attributes, boolean dismiss, List messages) {
        if (attributes.getType().equalsIgnoreCase("REDIRECTION")) {
            callback.onIdentifiersLoaded(attributes.getAction(), messages);
        } else if (attributes.getType().equalsIgnoreCase("API")) {
            if (attributes.getAction().equalsIgnoreCase("order")) {
                // Dismissal marks this as a retry (1), and retryCount is sent with the order.
                if (dismiss) {
                    retryCount = 1;
                }
                if (instructionCount == 5) {
                    startCheckout2();
                } else {
                    submitPaymentDebounced(null);
                }
            }
            // The advance-slot action needs "future" enabled; if it is already checked, slots
            // reload, otherwise checking it starts the load.
            if (attributes.getAction().equalsIgnoreCase("advance-slot") && rbFuture.isEnabled()) {
                if (rbFuture.isChecked()) {
                    beginCheckoutLoading();
                } else {
                    rbFuture.setChecked(true);
                }
            }
        } else if (attributes.getType().equalsIgnoreCase("CHANGE_PAY_METHOD")) {
            // The action text is parsed as the new method id, and the matching method's name
            // becomes the channel name.
            instructionCount = Integer.parseInt(attributes.getAction());
            for (MethodsData data : paymentMethods) {
                if (data.getId() == instructionCount) {
                    channelCode = data.getName();
                    break;
                }
            }
            // A verified number goes straight to payment; otherwise the OTP comes first.
            if (presenter.isGuestCheckout()) {
                submitPayment(null);
            } else {
                presenter.fetchOtp();
            }
        } else if (attributes.getType().equalsIgnoreCase("SYSTEM")) {
            // Dialing needs a context; the presenter supplies the value to dial.
            if (attributes.getAction().equalsIgnoreCase("DIALER")) {
                if (getContext() != null) {
                    AndroidUtils.dialNumber(presenter.getStoreName(), getContext());
                }
            }
        } else {
            if (attributes.getAction().equalsIgnoreCase("advance-slot")) {
                rbFuture.setChecked(true);
            }
        }

        AnalyticsEvents2.trackReorderPopupClick(
                SessionManager.getInstance().getPreferences()
                        .getSelectedLanguage()
                        .equalsIgnoreCase(LanguageManager.LanguageConfigHolder.getInstance().getArabicLanguageCode())
                        ?
                        attributes.getEn() :
                        attributes.getAr()
        );
    }

    public final void showRetryFailure(FailureResponse failureResponse) {
        if (dialogCallback == null) initAttributesListener();
        CartDialogs.showAttributeDialog(failureResponse, getActivity(), dialogCallback);
    }

    /**
     * Creates the view models, reads arguments, registers every LiveData observer on the view
     * lifecycle, fills the address and bill, and starts the first step: queue an order, load
     * payment options, or show the no-internet snackbar.
     */
    public void setupViewModelAndObservers() {
        final ViewModelFactory viewModelFactory = new ViewModelFactory(
                new CartCheckoutViewModel(SessionManager.getInstance())
        );
        // The presenter is scoped to this fragment, while the cart, shared and menu view models
        // are scoped to the activity and shared with other screens.
        presenter = new ViewModelProvider(this, viewModelFactory).get(CheckoutViewModel.class);
        cartViewModel = new ViewModelProvider(getActivity(), ViewModelFactoryProvider.getInstance().getFactory()).get(CartViewModel.class);
        loyaltyOfferViewModel = new LoyaltyRewardsOfferViewModel(new RewardsOfferUseCase(new LoyaltyRewardOfferRepositoryImpl(ApiManager.Instance.INSTANCE.getApiManagerInstance().getPelroliaService())));
        categoryHandler = new ViewModelProvider(requireActivity()).get(SharedViewModel.class);
        presenter.captureCurrentScreen(getActivity(), CheckOutFragment.class.getSimpleName());
        presenter.fireScreenViewCustomEvent(CheckOutFragment.class.getSimpleName());
        presenter.fireScreenEvent("Checkout");
        // Arguments are read before anything that depends on isCardSaved or deliveryType.
        readArguments();
        showAbTestMessage();
        cartPresenter = new ViewModelProvider(requireActivity()).get(OffersViewModel.class);

        if (getArguments() != null) {
            if (getArguments().containsKey(AppConstants.FIRESTORE_ENABLE_KEY)) {
                firestoreEnabled = getArguments().getBoolean(AppConstants.FIRESTORE_ENABLE_KEY);
            }
        }

        // Starts from the validation the cart screen already holds.
        cartValidation = cartViewModel.getCartValidation();
        presenter.getPaymentOptionLiveData().observe(getViewLifecycleOwner(), this::handlePaymentOptions);

        CheckoutViewModelFactory checkoutViewModelFactory = new CheckoutViewModelFactory(new MenuRepository(SessionManager.getInstance()));
        // Observers registered here run only once the view lifecycle starts, so checkoutPresenter,
        // assigned further down, is set before this callback runs.
        presenter.getCartItemsLiveData().observe(getViewLifecycleOwner(), data -> {
            if (data != null) {
                // An empty cart hides all progress and leaves checkout.
                if (data.isEmpty()) {
                    hideCheckoutProgressDialog();
                    hideProgressDialog();
                    hideMenuProgressDialog();
                    callback.onBackPressed();
                } else {
                    if (data.size() > 0) {
                        if (getArguments() != null) {
                            if (getArguments().containsKey(AppConstants.ARG_CART_ITEMS) &&
                                    getArguments().containsKey(AppConstants.ARG_CART_SOURCE)) {
                                if (CartDialogs.isSheetNotShowing()) {
                                    // Cart rows are restored through the reorder prompt only with
                                    // both cart arguments, no sheet showing, the card flag and
                                    // instructionLimit 1.
                                    if (isCardSaved && getArguments() != null &&
                                            getInstructionLimit(this) == 1) {
                                        restoreCartItems(this, data);
                                    }
                                }
                            }
                        }
                    }
                    updateCartItems(data);
                    // While saving is enabled each cart update queues a submission; the
                    // loyalty-update flag is then cleared.
                    if (isSaveEnabled) {
                        syncCheckout(this);
                    }
                    setPendingLoyaltyUpdate(this, false);
                }
            }
        });

        checkoutPresenter = new ViewModelProvider(getActivity(), checkoutViewModelFactory).get(MenuViewModel.class);
        presenter.getUserLiveData().observe(getViewLifecycleOwner(), this::showUserDetails);
        presenter.getFailureResponseLiveData().observe(getViewLifecycleOwner(), this::handleCheckoutFailure);
        presenter.postUserEvent();

        // With the card flag the saved address is shown (when present); otherwise the pickup
        // address.
        if (isCardSaved) {
            if (checkoutPresenter.getSavedAddress() != null) {
                updateAddressDetails(checkoutPresenter.getSavedAddress());
            }
        } else {
            updateAddressDetails(checkoutPresenter.getPickupAddress());
        }
        populateAmountDetails(checkoutPresenter.getCheckoutModel());
        checkoutPresenter.checkoutViews.observe(getViewLifecycleOwner(), new EventObserver<CheckoutViewsModel>() {
            @Override
            public void onChanged(CheckoutViewsModel checkoutViewsModel) {
                if (checkoutViewsModel != null) {
                    populateAmountDetails(checkoutViewsModel);
                }

            }
        });

        // Saved-card results reach onAdvanceSlotsLoaded, which resets the Lightning switch and
        // subscriptions.
        presenter.getSavedCardsLiveData().observe(getViewLifecycleOwner(), this::onAdvanceSlotsLoaded);

        presenter.getCartValidationLiveData().observe(getViewLifecycleOwner(), this::handleCartValidation);

        // The cached estimate is shown at once, before any new request.
        showPotentialEarning((LoyaltyPotentialEarningResponse) cartViewModel.getPotentialEarningLiveData().getValue());

        // The widget appears only when enabled (1) with a non-empty option list.
        presenter.getGoGreenLiveData().observe(getViewLifecycleOwner(), new EventObserver<Event<OptionalGoGreenConfig>>() {
            @Override
            public void onChanged(Event<OptionalGoGreenConfig> optionalGoGreenConfigEvent) {
                if (!optionalGoGreenConfigEvent.isAlreadyHandled()) {
                    OptionalGoGreenConfig config = optionalGoGreenConfigEvent.getData();
                    if (config != null) {
                        if (config.getGoGreenWidgetEnable() == 1 &&
                                config.getGoGreenOptions() != null &&
                                config.getGoGreenOptions().size() > 0) {
                            applyGoGreenConfig(CheckOutFragment.this, config);
                        }
                    }
                }
            }
        });
        presenter.getOtpLiveData().observe(getViewLifecycleOwner(), new EventObserver<Event<OtpResponseData>>() {
            @Override
            public void onChanged(Event<OtpResponseData> data) {
                hideProgressDialog();
                if (data != null && !data.isAlreadyHandled()) {
                    OtpResponseData otpData = data.getData();

                    if (otpData != null) {
                        // A new OTP sheet opens only when none is held or showing.
                        if (getBottomSheet(CheckOutFragment.this) == null || !getBottomSheet(CheckOutFragment.this).isShowing()) {
                            String formattedPhone;
                            // For the Arabic language the code comes before the number; otherwise
                            // the number comes first.
                            if (PrefManager.getInstance().getSelectedLanguage()
                                    .equalsIgnoreCase(LanguageManager.LanguageConfigHolder.getInstance().getArabicLanguageCode())) {
                                formattedPhone = String.format(
                                        "%s %s", otpData.getcCode(),
                                        otpData.getPhnNo());
                            } else {
                                formattedPhone = String.format(
                                        "%s %s", otpData.getPhnNo(),
                                        otpData.getcCode());
                            }

                            setBottomSheet(CheckOutFragment.this, CartDialogs.showOtpVerification(
                                    otpData.getOtpid(), getContext(),
                                    formattedPhone,

                                    new CartDialogs.OtpListener() {
                                        @Override
                                        public void onOtpCancelled() {
                                            showProgressDialog();
                                            presenter.trackCheckoutAndOrder(
                                                    "PhoneNumberVerification",
                                                    "RequestOTP",
                                                    "ClickOnRequestAgain",
                                                    null,
                                                    null
                                            );
                                            presenter.trackCheckoutEvent(
                                                    "PhoneNumberVerification",
                                                    "OTPVerification",
                                                    "ClickOnVerify",
                                                    null
                                            );
                                            // Asking again marks step 7 and requests a new OTP.
                                            errorCode = 7;
                                            presenter.fetchOtp();
                                        }

                                        @Override
                                        public void onOtpEntered(String mobile, String countryCode) {
                                            showProgressDialog();
                                            // Step 6 marks OTP login; a plain 400 failure then
                                            // shows a toast instead of a snackbar.
                                            errorCode = 6;
                                            presenter.loadUser(mobile, countryCode, presenter.getRegionCode());
                                        }
                                    }));
                        }
                    }
                }

            }
        });

        // Until another step runs, the snackbar retry reloads payment options.
        errorCode = 2;


        if (getArguments() != null) {
            if (getArguments().containsKey("address_update_after_cart")) {
                addressUpdateAfterCart = getArguments().getBoolean("address_update_after_cart");
            }
        }

        if (NetworkUtils2.isNetworkAvailable()) {
            // A fetched cart or an address change after the cart submits at once. Otherwise
            // payment options load first when adding is allowed, or the cart is marked fetched and
            // submitted.
            if ((isCartFetched || addressUpdateAfterCart)) {
                isCartValidated2 = true;
                processPendingOrder();
            } else {
                if (checkoutPresenter.isAddingAllowed()) {
                    showProgressDialog();
                    presenter.loadPaymentOption(checkoutSessionId, customerId);
                } else {
                    isCartFetched = true;
                    isCartValidated2 = true;
                    processPendingOrder();
                }
            }
        } else {
            showCustomSnackbar(getString(R.string.txt_no_internet));
        }

        checkoutPresenter.getCheckoutEvents().observe(getViewLifecycleOwner(), new EventObserver<Event<Boolean>>() {
            @Override
            public void onChanged(Event<Boolean> booleanEvent) {
                if (!booleanEvent.isAlreadyHandled()) {
                    setRefreshing(CheckOutFragment.this, booleanEvent.getData().booleanValue());
                    setPendingLoyaltyUpdate(CheckOutFragment.this, isRefreshing(CheckOutFragment.this));
                    // Refreshing submits the order again without going through the queue.
                    if (isRefreshing(CheckOutFragment.this)) {
                        refreshOrder();
                    }
                }
            }
        });

        // Each observer maps one presenter stream to a handler: menu config changes to
        // handleCartResponse, config mismatch to onLocationCheckEvent, price changes to
        // onStoreStatusEvent.
        cartViewModel.getAutoPayLiveData().observe(getViewLifecycleOwner(), this::handleAutoPayFlag);
        presenter.getMenuConfigChangedLiveData().observe(getViewLifecycleOwner(), this::handleCartResponse);
        presenter.getMenuConfigMismatchLiveData().observe(getViewLifecycleOwner(), this::onLocationCheckEvent);
        presenter.getPriceChangedLiveData().observe(getViewLifecycleOwner(), this::onStoreStatusEvent);
        presenter.getAddInstructionLiveData().observe(getViewLifecycleOwner(), new EventObserver<Event<AddInstructionModel>>() {
            @Override
            public void onChanged(Event<AddInstructionModel> event) {
                if (event != null && !event.isAlreadyHandled()) {
                    final AddInstructionModel data = event.getData();
                    if (data != null) {
                        String language = SessionManager.getInstance().getPreferences().getSelectedLanguage();
                        String defaultLang = LanguageManager.LanguageConfigHolder.getInstance().getArabicLanguageCode();
                        // The max length is 200 for Arabic and 100 otherwise before the model is
                        // applied and stored back.
                        setMaxInstructionLength(CheckOutFragment.this, language.equalsIgnoreCase(defaultLang) ? 200 : 100);
                        applyInstructionModel(CheckOutFragment.this, data);
                        presenter.setInstructionModel(data);
                    }
                }
            }
        });

        presenter.getSlotsLiveData().observe(getViewLifecycleOwner(), this::onSlotsLoaded);

        presenter.getUserResultLiveData().observe(getViewLifecycleOwner(), this::handleOtpVerified);

        // ARG_START_CHECKOUT restarts checkout from the pickup address as soon as observers exist.
        if (getArguments() != null &&
                getArguments().containsKey(AppConstants.ARG_START_CHECKOUT) &&
                getArguments().getBoolean(AppConstants.ARG_START_CHECKOUT)) {
            startCheckout();
        }

        // These two also use the view lifecycle owner, like every other observer here.
        presenter.getDeliverySlotsLiveData().observe(getViewLifecycleOwner(), this::handleResultFailure);
        presenter.getFailureLiveData().observe(getViewLifecycleOwner(), this::handleSlotFailure);
    }

    /**
     * Builds and sends the order. Parameters arrive by position from submitPayment: session id,
     * method id, instructions, contactless flag, card token, advance flag, payment data, food
     * instructions, future slot, Lightning status, subscription id, channel name and table number.
     * Step 3 lets a failed payment be retried.
     */
    public final void sendCheckoutData(List<CartTable> cartTables,
                                       String paymentUrl,
                                       int deliveryType,
                                       String instructions,
                                       boolean isMadadOrder,
                                       String language,
                                       boolean zeroMode,
                                       PaymentDataModel paymentTxnId,
                                       String payForToken,
                                       String payDeviceLatitude,
                                       String payDeviceLongitude,
                                       String percentage,
                                       String orderSource,
                                       int processor) {
        errorCode = 3;
        String cartHash = "";
        if (checkoutPresenter != null) {
            if (checkoutPresenter.getCheckoutModel() != null) {
                // Unlike startCheckout2, a null hash is passed on as it is.
                cartHash = checkoutPresenter.getCheckoutModel().getCartHash();
            }
        }

        // Tracking, local cart updates and saving the validation all happen before the order
        // request.
        presenter.trackCartCheckout(cartTables, orderSource, cartValidation, cartId);

        presenter.clearCartItems(cartTables, couponCode, orderNote, orderSource);


        presenter.saveCartValidation(cartTables,
                SessionManager.getInstance().getAppConfig().getStoreId(),
                PrefManager.getInstance().getLanguage(), orderNote, orderSource, cartValidation);

        presenter.saveCartWithToken(cartValidation, orderSource);

        validateCart();

        // Appends the enabled go-green options to the instructions.
        List<GoGreenOptions> optionals = PrefManager.getInstance().getGoGreenOptions();
        // Example: instructions "No ice" with two enabled and visible options A and B in English
        // give "No ice, A, B"; blank instructions give "A, B".
        if (optionals != null) {
            if (instructions == null) instructions = "";
            StringBuffer greenOption = new StringBuffer(instructions);
            for (GoGreenOptions optional : optionals) {
                instructions = ProductTextUtils.isBlank(instructions) ? "" : instructions;
                if (optional.isENABLE() == 1 && optional.isVISIBLE() == 1) {
                    // English names for the English language (code "en", in any case, as the
                    // option list shows them); any other language selects the Arabic names.
                    if (presenter.getLanguage().equalsIgnoreCase("En")) {
                        if (!ProductTextUtils.isBlank(greenOption.toString())) {
                            greenOption.append(", ");
                            greenOption.append(optional.getName_en());
                        } else {
                            greenOption.append(optional.getName_en());
                        }
                    } else {
                        if (!ProductTextUtils.isBlank(greenOption.toString())) {
                            greenOption.append(", ");
                            greenOption.append(optional.getName_ar());
                        } else {
                            greenOption.append(optional.getName_ar());
                        }
                    }
                }
            }
            instructions = greenOption.toString();
        }
        // The payment method id received as deliveryType decides whether Lightning is "ENABLE" or
        // "LATER".
        String lightningStatus = resolveLightningStatus(deliveryType);

        validateCart();

        // The response is handled by handleDataEvent and then handleCheckoutResponse.
        presenter.placeOrder(
                cartTables,
                PrefManager.getInstance().getCouponCode(),
                paymentUrl,
                deliveryType,
                checkoutPresenter.getOrderType(),
                instructions,
                isMadadOrder,
                language,
                zeroMode,
                paymentTxnId,
                payForToken,
                payDeviceLatitude,
                cartHash,
                retryCount,
                lightningStatus,
                percentage,
                orderSource,
                processor
        ).observe(getViewLifecycleOwner(), this::handleDataEvent);
    }

    /**
     * The arrow's rotation doubles as the state: above 0 collapses the list and turns back to 0,
     * otherwise it expands and turns to 180 degrees over 500 ms.
     */
    public final void onGoGreenArrowClick(View view) {
        if (ivDownArrow.getRotation() > 0.0F) {
            ivDownArrow.animate().setDuration(500L).rotation(0.0F);
            flGoGreen.setVisibility(View.GONE);
        } else {
            ivDownArrow.animate().setDuration(500L).rotation(180.0F);
            flGoGreen.setVisibility(View.VISIBLE);
        }
    }

    public final void showLocationDropDialog(LocationValidator validator) {
        showCartDropDialog(validator);
    }

    /**
     * The dialog texts come from the presenter. Keeping the cart does nothing; confirming saves
     * the home JSON version, marks the drop confirmed and opens the store list.
     */
    public final void showCartDropDialog(LocationValidator validator) {
        cartDropDialog = CartDialogs.showMinimumAmountDialog(getActivity(), presenter.getCartDropTittleReturn(),
                presenter.getCartDropMessageReturn(), presenter.getCartDropOkayButtonTxtReturn(),
                presenter.getCartDropNoButtonTxt(), false, new CartDialogs.ConfirmListener() {
            @Override
            public void onNegativeBtnClick() {
                // Keeping the cart needs no action.
            }

            @Override
            public void onPositiveBtnClick() {
                showProgressDialog();
                checkoutPresenter.saveHomeJsonVersion(validator);
                checkoutPresenter.setCartDropConfirmed(true);
                callback.openStoreList();
            }
        });
    }

    /**
     * The payment options screen is always tried first. With methods loaded and nothing queued,
     * payment starts (postCheckoutData for method 5), and the button is disabled. Otherwise queued
     * orders are submitted and missing methods loaded.
     */
    public final void onMakePaymentClicked() {
        navigateToPaymentOptions();
        if (paymentMethods != null && pendingRequests.size() == 0) {
            if (NetworkUtils2.isNetworkAvailable()) {
                if (instructionCount == 5) {
                    startCheckout2();
                } else {
                    submitPaymentDebounced(null);
                }
                tvMakePayment.setClickable(false);
            } else {
                showCustomSnackbar(getString(R.string.txt_no_internet));
            }
        } else {
            // Queued requests show checkout progress and submit once more.
            if (pendingRequests.size() > 0) {
                handlePendingRequests();
                submitOrder();
            }
            List<MethodsData> methods = paymentMethods;
            if (methods == null || methods.size() == 0) {
                showProgressDialog();
                presenter.loadPaymentOption(checkoutSessionId, customerId);
            }
        }
    }

    /**
     * Steps one item back from the first visible one; nothing happens at position 0.
     */
    public final void scrollGoGreenUp(View view) {
        if (null != goGreenAdapter && firstVisibleItem > 0) {
            recyclerView.smoothScrollToPosition(firstVisibleItem - 1);
        }
    }

    /**
     * Steps one item past the last visible one until the end of the list.
     */
    public final void scrollGoGreenDown(View view) {
        if (null != goGreenAdapter && goGreenNextPosition < goGreenAdapter.getItemCount() - 1) {
            recyclerView.smoothScrollToPosition(goGreenNextPosition + 1);
        }
    }

    public final void handlePendingRequests() {
        showCheckoutProgress();
    }

    public final void showCheckoutProgress() {
        showCheckoutProgressDialog();
    }

    public Dialog lightningPayProgressDialog;

    /**
     * The lightning-pay loading screen: a blocking progress dialog with the LOADING_SCREEN popup's
     * heading and message; hideLightningPayProgressDialog closes it.
     */
    public void showLightningPayProgressDialog(LightningPopup lightningPopup) {
        // Nothing is shown for a detached fragment or a finishing activity, or when a loader is
        // already showing.
        if (getActivity() == null || getActivity().isFinishing() || !isAdded()
                || (lightningPayProgressDialog != null && lightningPayProgressDialog.isShowing())) {
            return;
        }
        LinearLayout content = new LinearLayout(getActivity());
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(android.view.Gravity.CENTER);
        content.addView(new android.widget.ProgressBar(getActivity()));
        if (lightningPopup != null) {
            for (String text : new String[]{lightningPopup.getTitle(), lightningPopup.getDescription()}) {
                if (!ProductTextUtils.isBlank(text)) {
                    TextView line = new TextView(getActivity());
                    line.setGravity(android.view.Gravity.CENTER);
                    line.setTextColor(Color.WHITE);
                    line.setText(text);
                    content.addView(line);
                }
            }
        }
        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        dialog.setContentView(content);
        // Not cancelable, so only hideLightningPayProgressDialog closes it.
        dialog.setCancelable(false);
        if (dialog.getWindow() != null) {
            // The transparent window leaves only the spinner and white text on the dim background.
            dialog.getWindow().setBackgroundDrawable(new android.graphics.drawable.ColorDrawable(Color.TRANSPARENT));
        }
        dialog.show();
        lightningPayProgressDialog = dialog;
    }

    /**
     * Closes this class's loader, drops the reference and then also calls the inherited hide.
     */
    @Override
    public void hideLightningPayProgressDialog() {
        if (lightningPayProgressDialog != null && lightningPayProgressDialog.isShowing()) {
            lightningPayProgressDialog.dismiss();
        }
        lightningPayProgressDialog = null;
        super.hideLightningPayProgressDialog();
    }

    /**
     * Requests the selected store's prep time; handlePrepTimeEvent receives it.
     */
    public final void observeStoreEvents() {
        if (selectedStore != null) {
            presenter.getOrderPrepTime(selectedStore.getStoreId()).observe(getViewLifecycleOwner(), this::handlePrepTimeEvent);
        }
    }

    /**
     * Needs both takeaway and delivery allowed. The first status matching the service name is kept
     * in advanceOrderStatus and enables or disables future; then the store's own advance flags are
     * applied.
     */
    public void applyAdvanceOrderStatus(String serviceTypeName) {
        if (presenter.isTakeawayAllowed() && presenter.isDeliveryAllowed()) {
            List<AdvanceOrderServiceStatus> orderStatusList = presenter.getAdvanceOrderStatuses();
            if (orderStatusList != null) {
                for (AdvanceOrderServiceStatus status : orderStatusList) {
                    if (status.getType().equalsIgnoreCase(serviceTypeName)) {
                        advanceOrderStatus = status;
                        if (status.isEnable()) {
                            enableFutureOrder();
                        } else {
                            // Delivery shows the redirect-url text; other services the address-id
                            // text.
                            String locationId = serviceTypeName.equalsIgnoreCase("DELIVERY") ? presenter.getPaymentRedirectUrl() : presenter.getAddressId();
                            disableFutureOrder(locationId);
                        }
                        break;
                    }
                }
                // Runs even when no status matched, so the store flags still decide.
                applyServiceTypeSlot(serviceTypeName);
            }
        }
    }

    /**
     * Applies the store's per-service flag: 1 enables future ordering; any other value disables it
     * with the service's label. Unknown service names leave it unchanged.
     */
    public final void applyServiceTypeSlot(String serviceTypeName) {
        if (presenter.isTakeawayAllowed() && presenter.isDeliveryAllowed() && currentStore != null && currentStore.getAdvanceOrder() != null) {
            boolean isAsapAllowed;
            switch (serviceTypeName) {
                case "DELIVERY":
                    isAsapAllowed = currentStore.getAdvanceOrder().getDel() == 1;
                    if (isAsapAllowed) {
                        enableFutureOrder();
                    } else {
                        disableFutureOrder(presenter.getPaymentRedirectUrl());
                    }
                    break;
                case "DINEIN":
                    isAsapAllowed = currentStore.getAdvanceOrder().getDin() == 1;
                    if (isAsapAllowed) {
                        enableFutureOrder();
                    } else {
                        disableFutureOrder(presenter.getAddressId());
                    }
                    break;
                case "CARHOP":
                    isAsapAllowed = currentStore.getAdvanceOrder().getCarHop() == 1;
                    if (isAsapAllowed) {
                        enableFutureOrder();
                    } else {
                        disableFutureOrder(presenter.getAddressId());
                    }
                    break;
                case "STORE":
                    isAsapAllowed = currentStore.getAdvanceOrder().getTak() == 1;
                    if (isAsapAllowed) {
                        enableFutureOrder();
                    } else {
                        disableFutureOrder(presenter.getAddressId());
                    }
                    break;
                case "DRIVETHRU":
                    isAsapAllowed = currentStore.getAdvanceOrder().getDriveThru() == 1;
                    if (isAsapAllowed) {
                        enableFutureOrder();
                    } else {
                        disableFutureOrder(presenter.getAddressId());
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * The payload is not read. With the payment sheet showing and the card's token recorded, the
     * switch goes off and subscriptions are cleared; the held card is then marked blocked (1) in
     * every case.
     */
    public final void onAdvanceSlotsLoaded(List<?> payload) {
        hideProgressDialog();

        if (bottomSheetDialog != null && bottomSheetDialog.isShowing()) {
            if (savedCard != null && cardTokenIndex.size() > 0 && cardTokenIndex.containsKey(savedCard.getToken())) {
                switchView.setChecked(false);
            }
            clearSubscriptions();
        }

        if (savedCard != null)
            savedCard.setIsLightningBlocked(1);
    }

    public final void showNonDeliveryBottomSheet(String screenName) {

        String message = "", header = "";
        // The message follows the app language and the header is the failure message; both stay
        // blank without a note.
        if (null != failureResponse && null != failureResponse.getNote()) {
            message = presenter.isArabic() ? failureResponse.getNote().getArabicNote() : failureResponse.getNote().getEnglishNote();
            header = failureResponse.getMessage();
        }
        NonDeliveryFutureOrderStoreOfflineBottomSheet.Companion.show(
                message,
                header,
                selectedStore,
                orderType,
                new NonDeliveryFutureOrderStoreOfflineBottomSheet.Listener() {
                    @Override
                    public void onCancel() {
                    }

                    // A chosen slot becomes the future slot and label, methods are re-checked, the
                    // radios switch without firing listeners, and the order is queued.
                    @Override
                    public void onProceed(String slot) {
                        if (getContext() != null) {
                            if (!ProductTextUtils.isBlank(slot)) {
                                CheckOutFragment.setFutureSlot(CheckOutFragment.this, slot);
                                CheckOutFragment.clearSlot(CheckOutFragment.this, 0);
                                tvSelectTimeLabel.setText(AppCommonUtils.formatOrderDateTime(slot));
                                CheckOutFragment.checkPaymentMethods(CheckOutFragment.this);
                                CheckOutFragment.setPendingLoyaltyUpdate(CheckOutFragment.this, true);
                                rbFuture.setOnCheckedChangeListener(null);
                                rbNow.setOnCheckedChangeListener(null);
                                rbFuture.setChecked(true);
                                rbNow.setChecked(false);
                                rbNow.setOnCheckedChangeListener(CheckOutFragment.this);
                                rbFuture.setOnCheckedChangeListener(CheckOutFragment.this);
                                CheckOutFragment.syncCheckout(CheckOutFragment.this);
                            }
                        }
                    }
                }
        ).show(getChildFragmentManager(), BottomSheetNonDeliveryCheckoutJourney.class.getName());
    }

    /**
     * Shows the coupon error dialog only when isCouponInvalid reports the held validation's coupon
     * as rejected.
     */
    public final void validateCart(CartValidationResModel cartValidationResModel) {
        if (!isCouponInvalid()) return;
        showCouponErrorDialog(cartValidationResModel);
    }

    /**
     * The message is shown only when the A/B test is on; otherwise the view keeps its layout
     * visibility.
     */
    public final void showAbTestMessage() {
        if (presenter.isAbTestEnabled()) {
            tvABTestMsg.setVisibility(View.VISIBLE);
            tvABTestMsg.setText(presenter.getAbTestMessage());

        }
    }

    /**
     * Offers future slots after a "now" failure. The first "advance-slot" attribute enables future
     * and either reloads slots when the store allows advance orders or shows the retry dialog for
     * 400. Without that attribute future is disabled with a label, and a 400 shows the dialog. An
     * empty list does nothing.
     */
    public final void handleAdvanceSlotResponse() {
        if (null != failureResponse && null != failureResponse.getAttributesList() && failureResponse.getAttributesList().size() > 0) {
            // The first "advance-slot" attribute decides the outcome
            for (Attributes attributes : failureResponse.getAttributesList()) {
                if (!ProductTextUtils.isBlank(attributes.getAction()) && attributes.getAction().equalsIgnoreCase("advance-slot")) {
                    enableFutureOrder();
                    // Flagging advanceSlotAvailable lets handleResultFailure and handleSlotFailure
                    // react to the reloaded slots.
                    if (presenter.isAdvanceOrderAllowed(selectedStore, orderType)) {
                        advanceSlotAvailable = Boolean.TRUE;
                        refreshCheckoutData();
                        return;
                    }
                    if (null != failureResponse && failureResponse.getCode() == 400) {
                        showRetryFailure(failureResponse);
                    }
                    return;
                }
            }

            // Non-delivery addresses get the address-id label; delivery or none gets the
            // redirect-url label.
            SavedAddress savedAddress=presenter.getSavedAddress();
            String locId;
            if(null!=savedAddress && savedAddress.getDeliveryType()!=2){
                locId=this.presenter.getAddressId();
            }else{
                locId=this.presenter.getPaymentRedirectUrl();
            }
            disableFutureOrder(locId);
            if (null != failureResponse && failureResponse.getCode() == 400) {
                showRetryFailure(failureResponse);
            }
        }
    }

    /**
     * Opens the time picker. Closing it returns to "now"; choosing a slot stores it and queues the
     * order the same way the offline sheet does.
     */
    public void showFutureOrderSheet() {
        FutureOrderSelectionBottomSheet.Companion.newInstance(
                false,
                new FutureOrderSelectionBottomSheet.OrderSelectionListener() {
                    @Override
                    public void onCloseClicked() {
                        if (getContext() != null) {
                            if (rbNow != null) {
                                CheckOutFragment.setInstructionsSaved(CheckOutFragment.this, true);
                                rbNow.setChecked(true);
                                // instructionsSaved stays true for 500 ms around the switch back
                                // to "now", then resets.
                                new Handler().postDelayed(this::clearInstructionsSaved, 500L);
                            }

                        }
                    }

                    public final void clearInstructionsSaved() {
                        CheckOutFragment.setInstructionsSaved(CheckOutFragment.this, false);
                    }

                    @Override
                    public void onTimeSlotChosen(String slot) {
                        if (getContext() != null) {
                            if (!ProductTextUtils.isBlank(slot)) {
                                CheckOutFragment.setFutureSlot(CheckOutFragment.this, slot);
                                CheckOutFragment.clearSlot(CheckOutFragment.this, 0);
                                tvSelectTimeLabel.setText(AppCommonUtils.formatOrderDateTime(slot));
                                CheckOutFragment.checkPaymentMethods(CheckOutFragment.this);
                                CheckOutFragment.setPendingLoyaltyUpdate(CheckOutFragment.this, true);
                                rbFuture.setOnCheckedChangeListener(null);
                                rbNow.setOnCheckedChangeListener(null);
                                rbFuture.setChecked(true);
                                rbNow.setChecked(false);
                                rbNow.setOnCheckedChangeListener(CheckOutFragment.this);
                                rbFuture.setOnCheckedChangeListener(CheckOutFragment.this);
                                CheckOutFragment.syncCheckout(CheckOutFragment.this);
                            }
                        }
                    }

                    @Override
                    public void onAsapChosen() {
                    }
                }
        ).show(getChildFragmentManager(), FutureOrderSelectionBottomSheet.class.getName());
    }

    /**
     * Clearing the key makes the next submitPayment wait for a new token. If a payment was already
     * waiting (step 9), the snackbar lets the user retry.
     */
    @Override
    public void onHide() {
        firestoreKey = null;
        if (errorCode == 9) {
            showCustomSnackbar(getString(R.string.txt_something_went_wrong));
        }
    }
}
