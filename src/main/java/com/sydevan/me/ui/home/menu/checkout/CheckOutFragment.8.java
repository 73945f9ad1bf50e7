package com.sydevan.me.ui.home.menu.checkout;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.airbnb.lottie.LottieAnimationView;
import com.sydevan.me.App;
import com.sydevan.me.data.model.DineInTableNo;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.ui.home.menu.cart.viewholders.GoGreenItemAdapter;
import com.sydevan.me.ui.home.menu.cart.viewholders.OptionalGoGreenViewHolder;
import com.sydevan.me.util.GlideWrapper;
import com.google.android.gms.wallet.PaymentData;
import com.google.android.gms.wallet.PaymentsClient;
import com.google.android.material.snackbar.Snackbar;
import com.torlevex.api.db.entity.cart.CartTable;
import com.torlevex.api.model.OptionalGoGreenConfig;
import com.torlevex.api.model.SavedAddress;
import com.torlevex.api.model.address.Store;
import com.torlevex.api.model.base.Event;
import com.torlevex.api.model.base.Result;
import com.torlevex.api.model.cartModel.CartValidationResModel;
import com.torlevex.api.model.checkoutapi.Data;
import com.torlevex.api.model.checkoutapi.MethodsData;
import com.torlevex.api.model.checkoutapi.OrderInfo;
import com.torlevex.api.model.checkoutapi.PaymentOption;
import com.torlevex.api.model.checkoutapi.atobsp.NoonpayRetryData;
import com.torlevex.api.model.config.GoGreenOptions;
import com.torlevex.api.model.config.PopUpJourneyData;
import com.torlevex.api.model.others.Identifier;
import com.qtr.hardeesburger.fastfood.R;
import java.util.List;
import java.util.Queue;
import t.tc.mtm.slky.cegcp.dialogs.AndroidUtils;
import t.tc.mtm.slky.cegcp.dialogs.BaseFragment;
import t.tc.mtm.slky.cegcp.dialogs.BaseHost;
import t.tc.mtm.slky.cegcp.dialogs.CartDialogs;
import t.tc.mtm.slky.cegcp.dialogs.AnalyticsEvents2;
import t.tc.mtm.slky.cegcp.dialogs.CheckoutViewModel;
import app.common.core.shared.base.dialogs.GooglePayUtils;
import t.tc.mtm.slky.cegcp.dialogs.LanguageManager;
import t.tc.mtm.slky.cegcp.dialogs.MenuViewModel;
import t.tc.mtm.slky.cegcp.dialogs.NavigationListener;
import t.tc.mtm.slky.cegcp.dialogs.NetworkUtils2;
import t.tc.mtm.slky.cegcp.dialogs.OrderStatusListener2;
import t.tc.mtm.slky.cegcp.dialogs.PaymentPrepDialog;
import t.tc.mtm.slky.cegcp.dialogs.ProductTextUtils;
import t.tc.mtm.slky.cegcp.dialogs.ResourceProvider;
import t.tc.mtm.slky.cegcp.dialogs.ScreenCallbacks;
import t.tc.mtm.slky.cegcp.dialogs.SessionManager;

/**
 * Checkout screen: payment start, now/future ordering, the go-green options and the instructions
 * step. The host activity must implement CheckOutListener; onAttach throws otherwise.
 */
public class CheckOutFragment extends BaseFragment implements View.OnClickListener,
        NavigationListener, ScreenCallbacks, OptionalGoGreenViewHolder.OnOptionSelectedListener,
        CompoundButton.OnCheckedChangeListener {

    @BindView(com.pelrolia.sdk.R.id.tv_toolbar_title)
    AppCompatTextView tvToolbarTitle;

    /**
     * Static, so the value is shared by every instance and outlives this fragment. It is sent with
     * customerId whenever payment options are loaded.
     */
    public static String checkoutSessionId = "";
    @BindView(R.id.rv_options)
    RecyclerView recyclerView;
    @BindView(R.id.right_navigation)
    ImageView rightNavigationIcon;
    @BindView(R.id.left_navigation)
    ImageView leftNavigationIcon;
    @BindView(R.id.iv_address_image)
    AppCompatImageView ivAddressImage;
    public Unbinder unbinder;
    public String addressType;
    public CheckOutListener callback;
    public MenuViewModel checkoutPresenter;
    public CheckoutViewModel presenter;
    public boolean hasFreeItems;
    public String orderType;
    public MethodsData selectedMethod;
    public Dialog progressDialog;
    public String customerId;
    public List<MethodsData> paymentMethods;
    public boolean isPaymentMethodsLoaded;
    @BindView(R.id.ll_amount_detail_items)
    protected LinearLayout llAmountDetailItems;
    @BindView(R.id.tv_total_amount)
    protected AppCompatTextView tvTotalAmount;
    @BindView(R.id.tv_select_time_label)
    AppCompatTextView tvSelectTimeLabel;
    @BindView(R.id.cl_advance_order)
    ConstraintLayout clAdvanceOrder;

    @BindView(R.id.rb_future)
    protected RadioButton rbFuture;
    @BindView(R.id.rb_now)
    protected RadioButton rbNow;
    public boolean isCartValidated2;
    @BindView(R.id.tv_pickup_address)
    AppCompatTextView tvPickupAddress;
    @BindView(R.id.cl_go_green)
    ConstraintLayout clGoGreen;
    @BindView(R.id.tv_optional_description)
    AppCompatTextView tvOptionalDescription;
    @BindView(R.id.tv_optional_title)
    AppCompatTextView tvOptionalTitle;
    @BindView(R.id.iv_optional_lottie)
    LottieAnimationView ivOptionalLottie;
    public int firstVisibleItem;
    public int goGreenNextPosition;
    public GoGreenItemAdapter goGreenAdapter;
    @BindView(R.id.iv_down_arrow)
    AppCompatImageView ivDownArrow;
    public String cartId;
    public List<CartTable> cartItems;
    @BindView(R.id.tv_make_payment)
    protected AppCompatTextView tvMakePayment;
    public boolean firestoreEnabled;


    public boolean checkoutInProgress;
    public PaymentPrepDialog paymentHelper;
    public String couponCode;
    public boolean isCartLoaded;

    public CartDialogs.AttributesListener dialogCallback;
    public OrderStatusListener2 eventLogger;

    // 1 while delivery instructions are being edited, 2 once they are done
    public int checkoutStep;
    public PaymentsClient paymentsClient;


    public Snackbar snackbar;

    public String couponCode2;
    public PaymentOption paymentOption = null;

    public String couponCode3;
    public long lastTouchTime;
    public boolean isPopupShown;
    public int maxInstructionLength;
    public int paymentMethodType;
    /**
     * While this queue is non-empty, the payment taps submit the order and show progress instead
     * of starting payment or opening the payment sheet.
     */
    public Queue<Boolean> pendingRequests;
    public Store currentStore;

    /**
     * The view-model setup runs first because every later step here reads presenter.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupViewModelAndObservers();
        updateContactlessOption();
        paymentsClient = GooglePayUtils.createPaymentsClient(getActivity());
        // Also registers this fragment as the now/future radio listener, so it must run after the
        // views are bound.
        updateAdvanceOrderVisibility();
        initAttributesListener();
        presenter.observeGoGreenConfig();
    }

    public final void initAttributesListener() {
        dialogCallback = (attributes, earningVisible, list) ->
                handleAttributeAction2(attributes, earningVisible, list);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_check_out, container, false);
        unbinder = ButterKnife.bind(this, view);
        tvToolbarTitle.setText(ResourceProvider.Companion.getInstance(App.getContext()).getString(R.string.checkout));
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (!(context instanceof CheckOutListener)) {
            throw new IllegalStateException("Host must imp");
        }
        callback = (CheckOutListener) context;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        switch (requestCode) {
            // Google Pay request
            case 1:
                switch (resultCode) {
                    case Activity.RESULT_OK:
                        // A successful result without data is dropped, because
                        // PaymentData.getFromIntent needs the intent.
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
     * The progress dialog is hidden before branching, so it closes on failure too. A failure is
     * re-posted as a new Event so its observer handles it once.
     */
    public final void handleResult2(Result result) {
        hideProgressDialog();
        if (result.isSuccessful()) {
            startGooglePay();
        } else {
            presenter.getFailureResponseLiveData().q(new Event<>(result.getFailureResponse()));
        }
    }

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

        if (snackbar != null && snackbar.K()) {
            snackbar.x();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        setRefreshRequired(false);
        CartDialogs.dismissAlertDialog();
        CartDialogs.dismissPopupIfShowing();
    }

    @Override
    public void onResume() {
        super.onResume();
        checkoutInProgress = false;
    }

    /**
     * An event is consumed once. Null or already-handled events are skipped.
     */
    public final void handleDataEvent(Event event) {
        if (event != null && !event.isAlreadyHandled()) {
            Data data = (Data) event.getData();
            handleCheckoutResponse(data);
        }
    }

    /**
     * Both radio listeners are detached before either button is changed in code, so those changes
     * do not re-enter this method. They are re-attached at the end of each branch.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Returns before touching views when the fragment is detached or the views are unbound.
        if (getContext() == null) return;
        if (buttonView == null || rbNow == null) return;
        SavedAddress savedAddress = presenter.getSavedAddress();
        Store store = null;
        DineInTableNo dineInTableNo = null;
        if (buttonView.getId() == rbNow.getId()) {
            rbNow.setOnCheckedChangeListener(null);
            rbFuture.setOnCheckedChangeListener(null);

            if (isChecked) {
                couponCode3 = "";
                tvSelectTimeLabel.setBackground(null);
                tvSelectTimeLabel.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                if (savedAddress != null)
                    tvSelectTimeLabel.setText(ProductTextUtils.orderTypeTitle(savedAddress.getDeliveryType()));
                if (rbFuture != null) {
                    rbFuture.setChecked(false);
                }
                // Only when there are no free items is the cart marked validated and the pending
                // order processed.
                if (!hasFreeItems) {
                    isCartValidated2 = true;
                    processPendingOrder();
                }
                // currentStore takes precedence over the store on the saved address.
                if (currentStore == null) {
                    if (savedAddress != null && savedAddress.getStore() != null) {
                        store = savedAddress.getStore();
                        dineInTableNo = store.getDineInTableNoObj();
                    }
                } else {
                    store = currentStore;
                    dineInTableNo = store.getDineInTableNoObj();
                }
                // Only delivery type 4 with a table number enabled (flag 1) changes the
                // table-number or proceed UI.
                if (savedAddress != null &&
                        savedAddress.getDeliveryType() == 4) {
                    if (dineInTableNo != null && dineInTableNo.getEnabled() == 1) {
                        if (!ProductTextUtils.isBlank(savedAddress.getStore().getDeliveryInstructions()))
                            showTableNumberSection();
                        else showProceedButton();
                    }
                }
            } else {
                // An uncheck that did not come from this method is reversed, so "now" cannot be
                // left unchecked by the user directly.
                rbNow.setChecked(true);

            }

            rbNow.setOnCheckedChangeListener(this);
            rbFuture.setOnCheckedChangeListener(this);

        } else if (buttonView.getId() == rbFuture.getId()) {
            rbNow.setOnCheckedChangeListener(null);
            rbFuture.setOnCheckedChangeListener(null);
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
                        showProceedButton2();
                        hideTableNumber();
                    }
                }
                rbNow.setChecked(false);
            } else {
                // Same rule for "future": a user-driven uncheck is reverted.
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
     * One handler for all bound click targets. Some ids show extra info and then fall through to
     * the make-payment handling.
     */
    @OnClick({2131362169, 2131364081, 2131362148, 2131362742, 2131363874, 2131364370, 2131363842, 2131362147,
            2131363956, 2131363883, 2131364272, 2131362737, 2131364270, 2131364182, 2131362843, 2131364112, 2131364015,
            2131364286, 2131364113, 2131363960, 2131364224})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cl_make_payment_fast: {
                // Runs on every tap, before any of the checks below.
                navigateToPaymentOptions();
                if (paymentMethods != null && pendingRequests.size() == 0) {
                    if (NetworkUtils2.isNetworkAvailable()) {
                        // Payment method type 5 skips the pay-online popup and starts checkout
                        // directly.
                        if (paymentMethodType == 5) {
                            startCheckout2();
                        } else {
                            Pair popupConfig = presenter.getPayOnlinePopupConfig(orderType);
                            Pair popupFlags = presenter.getPayOnlinePopupFlags();
                            // addressType must be set here. The popup appears only for a
                            // non-delivery address with the default method, when both popup flags
                            // allow it, and only once per fragment because of isPopupShown.
                            if (!addressType.equalsIgnoreCase("DELIVERY")
                                    && paymentMethodType == presenter.getDefaultPaymentMethodType()
                                    && (Boolean) popupFlags.second && (Boolean) popupConfig.first && !isPopupShown) {
                                AnalyticsEvents2.logEvent("SkipTheLine", "pay_online_popup_show");
                                isPopupShown = true;
                                showPayOnlinePopup((PopUpJourneyData) popupConfig.second);
                            } else {
                                if ((Boolean) popupFlags.first && !(Boolean) popupFlags.second) {
                                    AnalyticsEvents2.logEvent("SkipTheLine", "pay_online_popup_Don\u2019t_Show");
                                }
                                submitPayment2(null);
                            }
                        }
                        // Made non-clickable once payment has started, so repeated taps do not
                        // start it again.
                        tvMakePayment.setClickable(false);
                    } else showCustomSnackbar(getString(R.string.txt_no_internet));
                    break;
                }
                // Reached when methods are not loaded or requests are pending. The pending queue
                // is submitted first, then options are loaded if none are present.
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
                // Step 1 means the instructions editor is open. It is closed and saved before
                // payment continues.
                if (checkoutStep == 1) {
                    completeInstructions();
                }
                // The payment sheet opens only when methods are loaded and nothing is pending.
                // Otherwise, with network, pending requests are submitted and options are
                // reloaded.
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
                // Toggles the amount breakdown and flips the arrow drawable to match.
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
                if (rbFuture.isEnabled()) {
                    // When "future" is already checked, onCheckedChanged would not fire, so the
                    // loading is started directly.
                    if (!rbFuture.isChecked()) {
                        rbFuture.setChecked(true);
                    } else {
                        beginCheckoutLoading();
                    }
                }
                break;
            case R.id.tv_now:
                if (rbNow.isEnabled() && !rbNow.isChecked()) {
                    rbNow.setChecked(true);
                    // A null orderType skips the non-delivery popup.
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
     * Runs only while the fragment is added. A null event schedules a delayed retry using the prep
     * time in minutes.
     */
    public final void handleNoonpayRetry(Event event) {
        if ((event == null || !event.isAlreadyHandled()) && isAdded()) {
            if (event == null) {
                if (eventLogger != null)
                    eventLogger.retryDelayed(presenter.getPrepTimeMinutes());
                return;
            }
            NoonpayRetryData noonpayRetryData = (NoonpayRetryData) event.getData();
            // A redirection URL takes priority over lightning pay. Either one cancels the pending
            // retry before acting. With neither, the retry is delayed again.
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
     * Future ordering is disabled when delivery is not allowed. The argument is the address id,
     * unless there is no saved address or its delivery type is 2, in which case the payment
     * redirect URL is used.
     */
    public void updateAdvanceOrderVisibility() {
        if (presenter.isTakeawayAllowed()) {
            clAdvanceOrder.setVisibility(View.VISIBLE);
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
        // Listeners are attached after the initial state is set, so that setup does not trigger
        // onCheckedChanged.
        rbNow.setOnCheckedChangeListener(this);
        rbFuture.setOnCheckedChangeListener(this);
    }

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
                    firstVisibleItem = linearLayoutManager.i2();
                    goGreenNextPosition = linearLayoutManager.n2();
                    int totalItemCount = goGreenAdapter.getItemCount();

                    // The arrows are updated only when the list has items. Example: with 6 items,
                    // the right arrow hides once goGreenNextPosition is 5 or more, and the left
                    // arrow hides while firstVisibleItem is 0 or less.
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
        // Only the "en" key selects English text. Any other key selects Arabic.
        if (PrefManager.getInstance().getCountryKey().equalsIgnoreCase("en")) {
            tvOptionalTitle.setText(optionalGoGreenConfig.getGoGreenHeading().getEn());
            tvOptionalDescription.setText(optionalGoGreenConfig.getGoGreenDescription().getEn());
        } else {
            tvOptionalTitle.setText(optionalGoGreenConfig.getGoGreenHeading().getAr());
            tvOptionalDescription.setText(optionalGoGreenConfig.getGoGreenDescription().getAr());
        }
        // The animation is shown only when the flag is exactly 1.
        if (optionalGoGreenConfig.getGoGreenLottieEnable() == 1) {
            ivOptionalLottie.setVisibility(View.VISIBLE);
        } else {
            ivOptionalLottie.setVisibility(View.GONE);
        }

        ivDownArrow.setOnClickListener(this::onGoGreenArrowClick);
        leftNavigationIcon.setOnClickListener(this::scrollGoGreenUp);
        rightNavigationIcon.setOnClickListener(this::scrollGoGreenDown);
    }

    public final void loadPaymentIcon(AppCompatImageView imageView, String themeLogo) {
        // Example: themeLogo "card" gives the home image base URL followed by
        // "py_method_card.png".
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
     * Marks the step done and always saves the current instructions. The cart id save, the
     * instruction reload and the host back call happen only with a non-empty cart, keyed by the
     * first item's category id.
     */
    public void completeInstructions() {
        checkoutStep = 2;
        presenter.fireFoodInstructionsEvent("Done");
        presenter.saveUserCurrentInstructions();
        if (cartItems != null && cartItems.size() > 0) {
            presenter.saveCartId(cartItems.get(0).getCategoryId());
            presenter.getAllInstructions(true, cartItems.get(0).getCategoryId());
            callback.onBackPressed2();
        }
    }

    /**
     * Instructions are loaded for the first cart item only when the cart is non-empty. The
     * analytics event fires either way.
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

    /**
     * Host contract for this fragment, checked in onAttach.
     */
    public interface CheckOutListener extends BaseHost {
        void navigateToPayment(String s, float v, boolean b, boolean b1);

        void onCheckoutBack();

        void onCheckoutStateChanged(boolean isLoading);

        void onIdentifiersLoaded(String checkoutUrl, List<Identifier> identifiers);

        void onErrorMessage(String msg);

        void onMessageReceived(String msg);

        void onOrderConfirmed(OrderInfo orderInfo, boolean isPickupOrder, boolean b);

        void onBackPressed2();

        void onCheckoutComplete();

        void onCheckoutRefresh();

        void onAmountUpdated(String totalAmount, String paidAmount, float changedAmount);

        void onDeliveryToggled(boolean pickup, String address);

        void onLoadingChanged(boolean isLoading);

        void onBackNavigation(boolean isStateSaved);

        void termsConditionClicked();

        void onCartValidated(boolean correct, CartValidationResModel data);

        void onCheckoutClosed();
    }
}
