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
import com.google.android.material.bottomsheet.a;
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
import app.core.common.shared.lib.dialogs.CartPresenter;
import t.tc.mtm.slky.cegcp.dialogs.CartViewModel;
import app.core.common.shared.lib.dialogs.CheckoutPresenter;
import t.tc.mtm.slky.cegcp.dialogs.MenuViewModel;
import t.tc.mtm.slky.cegcp.dialogs.NavigationListener;
import t.tc.mtm.slky.cegcp.dialogs.OffersViewModel;
import app.core.common.shared.lib.dialogs.PaymentHelper;
import t.tc.mtm.slky.cegcp.dialogs.ProductTextUtils;
import t.tc.mtm.slky.cegcp.dialogs.ResourceProvider;
import t.tc.mtm.slky.cegcp.dialogs.ScreenCallbacks;
import t.tc.mtm.slky.cegcp.dialogs.SessionManager;
import t.tc.mtm.slky.cegcp.dialogs.SharedViewModel;

import vn.luongvo.widget.iosswitchview.SwitchView;

/**
 * The fragment itself is the click, navigation, screen-callback, go-green option and
 * checked-change listener. Any view wired to it routes its events back into this class.
 */
public class CheckOutFragment extends BaseFragment implements View.OnClickListener, NavigationListener, ScreenCallbacks, OptionalGoGreenViewHolder.OnOptionSelectedListener, CompoundButton.OnCheckedChangeListener {

    /**
     * This is the contract the host must implement. Checkout never navigates on its own; it hands
     * payment, cart, address, store and order results to these callbacks.
     */
    public interface CheckoutListener extends BaseHost {
        void openPayment(String p0, float p1, boolean p2, boolean p3);

        void openCart();

        void openAddressList();

        void onServiceTypeChanged(boolean p0, String p1);

        void openSavedCards();

        void reviewCart(boolean p0);

        void showProgress(boolean p0);

        void openUrl(String p0);

        void openStoreList();

        void openCardPayment(String p0, String p1, float p2);

        void onOrderPlaced(OrderInfo p0, boolean p1, boolean p2);

        void onCartValidated(boolean p0, CartValidationResModel p1);

        void termsConditionClicked();

        void showError(String p0);

        void onIdentifiersLoaded(String p0, List<Identifier> p1);

        void setToolbarVisible(boolean p0);

        void closeCheckout();
    }

    /**
     * This field is static, so one value is shared by every instance of this fragment. It also
     * outlives any single fragment instance while the process lives.
     */
    public static String sharedText = "";

    @BindView(R.id.switchview)
    SwitchView switchView;

    /**
     * This id comes from a library's R class rather than the app's. The bound layout must still
     * contain a view with this id, because a required ButterKnife binding fails when the view is
     * missing.
     */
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

    /**
     * The same rule applies here: the id comes from a library R class, and the layout must contain
     * it.
     */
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
    public CartViewModel cartViewModel;
    public MenuViewModel menuViewModel;
    public a optionsBottomSheet;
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
    public CartPresenter presenter;
    public boolean hasFreeItems;
    public LocationValidator locationValidator;
    public CheckoutPresenter checkoutPresenter;
    public String serviceTypeSlot;
    public CheckoutListener checkoutListener;
    public PaymentHelper paymentHelper;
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
    public a bottomSheet;
    public String storeCode;
    public Store deliveryStore;
    public long orderTimeMillis;
    /**
     * This starts as a boxed FALSE rather than null, so unboxing it before any assignment is
     * valid.
     */
    public Boolean awaitingFreeItems = Boolean.FALSE;
    public int pendingDefaultId = -1;
    public boolean isPopupShown = false;
    public String deliveryMode = null;
    public int errorCode = 0;
    public int attemptCount = 200;
    public boolean isAddressRequired = true;
    public boolean isCartFetched = false;
    public boolean isOrderPlaced = false;
    public long lastTouchTime = 0L;
    /**
     * ArrayDeque rejects null elements, so only non-null Booleans may be queued here.
     */
    public Queue<Boolean> pendingRequests = new ArrayDeque<>();
    public boolean canProcessOrder = true;
    public boolean instructionChanged = false;
    /**
     * This starts as a boxed FALSE rather than null, so it can be unboxed before the first
     * assignment.
     */
    public Boolean advanceSlotAvailable = Boolean.FALSE;
    public int firstVisibleItem = 0;
    public boolean isScheduled = false;
    public String orderTiming = "LATER";
    public String orderNote = "";
    /**
     * The listener is created once per fragment and never replaced. The same instance can
     * therefore be detached later with the reference it was attached with.
     */
    public final View.OnTouchListener touchListener = (view, event) -> onCartTouch(view, event);
    public int instructionCount = -1;
    public int selectedIndex = 0;
    public int characterLimit = 200;
    public boolean isKeyboardOpen = false;
    public String pendingInstruction = null;
    public HashMap<String, Integer> chipPositions = new HashMap<>();
    public boolean isSaveEnabled = true;
    public boolean isInstructionSaved = false;
    public float earnEstimate = 0.0F;
    public boolean isFirstLoad = true;
    public boolean isStoreChanged = false;
    /**
     * This starts as a boxed FALSE rather than null, so it can be unboxed before the first
     * assignment.
     */
    public Boolean addressUpdateAfterCart = Boolean.FALSE;
    public boolean isGoGreenSelected = false;

    /**
     * Returns the value it stores, so a caller can assign and use it in one expression.
     */
    public static String setPendingInstruction(CheckOutFragment fragment, String instruction) {
        fragment.pendingInstruction = instruction;
        return instruction;
    }

    /**
     * This delegates to the presenter together with the current cartItems. The presenter must be
     * set before this method is called.
     */
    private int getCartItemCount(CartValidationResModel model) {
        return presenter.countCartItems(model, cartItems);
    }

    // Shows the location dialog once the event reports true.
    private void onLocationCheckEvent(Event event) {
        // getData is only read for a non-null event that is not yet handled. Its payload is cast
        // and unboxed as a Boolean, so it must be a non-null Boolean.
        if (event != null && !event.isAlreadyHandled() && (Boolean) event.getData()) {
            showLocationDropDialog(locationValidator);
        }
    }

    /**
     * This restores the collapsed instruction state. The save checkbox is ticked and then hidden,
     * so it stays checked even though the user cannot see it.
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
        // The label is read through ResourceProvider with the App context instead of the
        // fragment's getString.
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
        // A null or already handled event is ignored completely, so neither branch runs for it.
        if (event != null && !event.isAlreadyHandled()) {
            // The same precondition applies as for the location event: the payload must be a
            // non-null Boolean, because it is unboxed here.
            if (!(Boolean) event.getData()) {
                LocationValidator validator = this.locationValidator;
                // With no validator, the store refresh is skipped, but the slot can still be
                // applied below.
                if (validator != null) {
                    updateOrderNowOption(validator.getStore());
                }
                // A blank slot is never reapplied, so only a slot that is already chosen is
                // restored.
                if (!ProductTextUtils.isBlank(serviceTypeSlot)) {
                    applyServiceTypeSlot(serviceTypeSlot);
                }
            } else {
                // The flag is reopened before processPendingOrder runs, so anything that call
                // reads already sees true.
                canProcessOrder = true;
                processPendingOrder();
            }
        }
    }

    public static boolean isInstructionChanged(CheckOutFragment fragment) {
        return fragment.instructionChanged;
    }

    /**
     * Returns the flag it stores, so a caller can assign and test it in one expression.
     */
    public static boolean setInstructionChanged(CheckOutFragment fragment, boolean changed) {
        fragment.instructionChanged = changed;
        return changed;
    }

    /**
     * Returns the limit it stores. The limit is not range-checked, so any int, including zero or a
     * negative value, is kept as given.
     */
    public static int setCharacterLimit(CheckOutFragment fragment, int limit) {
        fragment.characterLimit = limit;
        return limit;
    }

    private void showCouponErrorDialog(CartValidationResModel model) {
        // Guests with no user get no coupon dialog at all.
        if (SessionManager.getInstance().getUserData().getUser() != null) {
            CouponReasons reasons = PrefManager.getInstance().getCouponReasons();
            String message = PrefManager.getInstance().getCouponErrorMessage();
            // Every condition must hold before the dialog is shown. The final null check stops a
            // second dialog from being created while one is still held in cartCouponRemoveDialog.
            if (reasons != null && !ProductTextUtils.isBlank(message) && PrefManager.getInstance().shouldShowCouponError(reasons, model.getCouponErrRsn()) && cartCouponRemoveDialog == null) {
                // The returned dialog is kept in the field, and the guard above depends on it.
                // Reset the field whenever the dialog goes away, or the dialog will never be shown
                // again.
                cartCouponRemoveDialog = CartDialogs.showAlertDialog(getActivity(), getString(com.pelrolia.sdk.R.string.oops), message, getString(R.string.review_cart),
                        getString(R.string.dismiss), new CartDialogs.ConfirmListener() {
                    @Override
                    public void onNegativeBtnClick() {
                        // Dismiss only passes null to setProgressDialog and never asks for a cart
                        // review.
                        CheckOutFragment.setProgressDialog(CheckOutFragment.this, null);
                    }

                    @Override
                    public void onPositiveBtnClick() {
                        // The null is passed before reviewCart runs, so it happens even if the
                        // host navigates away during the call.
                        CheckOutFragment.setProgressDialog(CheckOutFragment.this, null);
                        CheckOutFragment.this.checkoutListener.reviewCart(true);
                    }
                });
            }
        }
    }

    /**
     * This static entry point calls the instance method, so the fragment must be non-null.
     */
    public static void applyInstruction(CheckOutFragment fragment, AddInstructionModel model) {
        fragment.updateInstructionView(model);
    }

}
