package com.sydevan.me.ui.home.menu.checkout;

import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import com.sydevan.me.App;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.ui.home.menu.MenuRepository;
import com.sydevan.me.ui.home.menu.cart.viewholders.OptionalGoGreenViewHolder;
import com.sydevan.me.util.AppConstants;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.pelrolia.sdk.data.remote.ApiManager;
import com.pelrolia.sdk.data.repository.LoyaltyRewardOfferRepositoryImpl;
import com.pelrolia.sdk.domain.model.potential_earning.response.LoyaltyPotentialEarningResponse;
import com.pelrolia.sdk.domain.use_case.reward_home.RewardsOfferUseCase;
import com.pelrolia.sdk.presentation.pelrolia_home.viewmodel.LoyaltyRewardsOfferViewModel;
import com.torlevex.api.db.entity.cart.CartTable;
import com.torlevex.api.model.CheckoutViewsModel;
import com.torlevex.api.model.OptionalGoGreenConfig;
import com.torlevex.api.model.base.Attributes;
import com.torlevex.api.model.base.Event;
import com.torlevex.api.model.base.FailureResponse;
import com.torlevex.api.model.cartModel.CartValidationResModel;
import com.torlevex.api.model.checkoutapi.MethodsData;
import com.torlevex.api.model.checkoutapi.OrderInfo;
import com.torlevex.api.model.config.AddInstructionModel;
import com.torlevex.api.model.config.GoGreenOptions;
import com.torlevex.api.model.googlepayment.PaymentDataModel;
import com.torlevex.api.model.location.LocationValidator;
import com.torlevex.api.model.onboarding.OtpResponseData;
import com.torlevex.api.model.onboarding.UserModel;
import com.torlevex.api.model.others.Identifier;
import com.qtr.hardeesburger.fastfood.R;
import java.util.List;
import java.util.Queue;
import t.tc.mtm.slky.cegcp.dialogs.AddressFormatter2;
import t.tc.mtm.slky.cegcp.dialogs.AndroidUtils;
import t.tc.mtm.slky.cegcp.dialogs.AnalyticsEvents2;
import t.tc.mtm.slky.cegcp.dialogs.BaseFragment;
import t.tc.mtm.slky.cegcp.dialogs.BaseHost;
import t.tc.mtm.slky.cegcp.dialogs.CartCheckoutViewModel;
import t.tc.mtm.slky.cegcp.dialogs.CartDialogs;
import t.tc.mtm.slky.cegcp.dialogs.CartViewModel;
import t.tc.mtm.slky.cegcp.dialogs.CheckoutViewModel;
import t.tc.mtm.slky.cegcp.dialogs.CheckoutViewModelFactory;
import t.tc.mtm.slky.cegcp.dialogs.EventObserver;
import t.tc.mtm.slky.cegcp.dialogs.LanguageManager;
import t.tc.mtm.slky.cegcp.dialogs.MenuViewModel;
import t.tc.mtm.slky.cegcp.dialogs.NavigationListener;
import t.tc.mtm.slky.cegcp.dialogs.NetworkUtils2;
import t.tc.mtm.slky.cegcp.dialogs.OffersViewModel;
import t.tc.mtm.slky.cegcp.dialogs.ProductTextUtils;
import t.tc.mtm.slky.cegcp.dialogs.ResourceProvider;
import t.tc.mtm.slky.cegcp.dialogs.ScreenCallbacks;
import t.tc.mtm.slky.cegcp.dialogs.SessionManager;
import t.tc.mtm.slky.cegcp.dialogs.SharedViewModel;
import t.tc.mtm.slky.cegcp.dialogs.ViewModelFactory;
import t.tc.mtm.slky.cegcp.dialogs.ViewModelFactoryProvider;

public class CheckOutFragment extends BaseFragment
        implements View.OnClickListener, NavigationListener, ScreenCallbacks,
        OptionalGoGreenViewHolder.OnOptionSelectedListener, CompoundButton.OnCheckedChangeListener {
    /**
     * Static, so one value is shared by every instance and survives the fragment. It is sent with
     * both loadPaymentOption and cancelOrder.
     */
    public static String checkoutSessionId = "";
    public OffersViewModel cartPresenter;
    public SharedViewModel categoryHandler;
    public BottomSheetDialog bottomSheet;
    public ViewGroup.LayoutParams layoutParams;
    public String customerId;
    public boolean firestoreEnabled;
    public PaymentDataModel paymentData;
    public Dialog cartDropDialog;
    public CartViewModel cartViewModel;
    public Dialog loadingDialog;
    public LoyaltyRewardsOfferViewModel loyaltyOfferViewModel;
    public String channelCode;
    public CheckoutViewModel presenter;
    public boolean isAddressEditing;
    public MenuViewModel checkoutPresenter;
    @BindView(R.id.et_instruction)
    AppCompatEditText etInstruction;
    public CheckOutListener callback;
    @BindView(R.id.fl_go_green)
    FlexboxLayout flGoGreen;
    public List<CartTable> cartItems;
    public boolean checkoutInProgress;
    public List<MethodsData> paymentMethods;
    public boolean isPaymentMethodsLoaded;
    @BindView(R.id.iv_down_arrow)
    AppCompatImageView ivDownArrow;
    public String cartId;
    public String orderNote;
    public String couponCode;
    public MethodsData selectedMethod;
    public String couponCode2;
    public int deliveryType;
    public CartValidationResModel cartValidation;
    public boolean isCardSaved;
    public boolean isAddressRequired;
    @BindView(R.id.rb_future)
    protected RadioButton rbFuture;
    public CartDialogs.AttributesListener dialogCallback;
    @BindView(R.id.tv_instructions_done)
    AppCompatTextView tvInstructionsDone;
    @BindView(R.id.tv_make_payment)
    protected AppCompatTextView tvMakePayment;
    @BindView(R.id.tv_name)
    protected AppCompatTextView tvName;
    @BindView(R.id.tv_number)
    protected AppCompatTextView tvNumber;
    public String couponCode3;
    public int instructionCount;
    public boolean fromLoyalty;
    public String deliveryInstructions;
    public int errorCode;
    public int maxInstructionLength;
    public boolean isCartLoaded;
    public boolean isAdvanceOrder;
    public long lastClickTime;
    public Queue<Boolean> pendingRequests;
    public boolean isCartValidated2;
    public boolean isCartFetched;
    public Boolean addressUpdateAfterCart;
    public int retryCount;
    public String addressType;
    public final View.OnTouchListener touchListener;
    public int instructionLimit;
    public boolean isSaveEnabled;

    public interface CheckOutListener extends BaseHost {
        void navigateToPayment(
                String postedUrl,
                float amount,
                boolean carSaved,
                boolean forPay);

        void onCheckoutComplete();

        void onBackPressed();

        void onDeliveryToggled(boolean enabled, String any);

        void onBackFromCheckout();

        void onLoadingChanged(final boolean loading);

        void onBackNavigation(final boolean reset);

        void onErrorMessage(final String message);

        void onBackPressed2();

        void onAmountUpdated(String couponCode2, String locationId, float amount);

        void onOrderConfirmed(final OrderInfo info, final boolean paid, final boolean online);

        void onCartValidated(boolean online, CartValidationResModel validation);

        void termsConditionClicked();

        void onMessageReceived(final String message);

        void onIdentifiersLoaded(final String url, List<Identifier> identifiers);

        void onCheckoutStateChanged(boolean inProgress);

        void onCartDropConfirmed();
    }

    public void showUserDetails(Event<UserModel> data) {
        // Details are filled only when both the event data and its peeked content are present.
        if (data.getData() != null) {
            if (data.peekContent() != null) {
                tvName.setText(data.peekContent().getName());

                // The leading "+" is stripped from the country code before formatting. A code such
                // as "+44" is shown as "44".
                tvNumber.setText(
                        String.format(
                                ResourceProvider.Companion.getInstance(App.getContext()).getString(R.string.set_phone_with_code),
                                data.peekContent().getcCode().replace("+", ""),
                                data.peekContent().getNumber()));
            }
        }
    }

    @Override
    public void onRefresh() {
        Log.e("CheckOutFragment", "failedToGetNoonPayUrl: ");
        hideProgressDialog();
        Log.d("NoonpayUrl", "Failed to get noonpay url without response");
        showShortToast(ResourceProvider.Companion.getInstance(App.getContext()).getString(R.string.txt_something_went_wrong));

    }

    /**
     * Synchronized, and a no-op until cart items are loaded and the fragment is attached.
     * checkoutInProgress and errorCode are set before the request, so any response sees them.
     */
    public synchronized void submitOrder() {

        if (cartItems != null && getActivity() != null) {

            checkoutInProgress = true;
            // errorCode records the last step started: 1 here, 2 after setup, 3 when sending
            // checkout data, 4 for cancelOrder, 6 on OTP verify and 7 on OTP resend.
            errorCode = 1;
            // cartId is the formatted pickup address. placeOrder formats the same address the same
            // way.
            cartId = AddressFormatter2.format(checkoutPresenter.getPickupAddress(), checkoutPresenter.getDefaultAddressType()
            );
            String language = PrefManager.getInstance().getLanguage();
            presenter.refreshMenuConfigDetail(
                    cartId,
                    cartItems,
                    language,
                    isCardSaved,
                    deliveryType,
                    couponCode3
            );
        }
    }

    public final void onEmptyCartClick(View view) {
        String language = SessionManager.getInstance().getPreferences().getSelectedLanguage();
        String defaultLang = LanguageManager.LanguageConfigHolder.getInstance().getArabicLanguageCode();
        // Arabic allows 200 instruction characters and any other language 100. The add-instruction
        // observer applies the same rule.
        instructionLimit = language.equalsIgnoreCase(defaultLang) ? 200 : 100;
        proceedWithInstructions("ClickEmpty");
    }

    /**
     * The cart hash stays empty unless the checkout model has a non-blank one. The result arrives
     * in handleResult2, tied to the view lifecycle.
     */
    public void startCheckout2() {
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

        presenter.cancelOrder(
                checkoutSessionId,
                cartId,
                instructionCount,
                retryCount,
                cartHash,
                couponCode3
        ).j(getViewLifecycleOwner(), this::handleResult2);
    }

    /**
     * When the done label reads the "change" text, the tap does nothing. Otherwise the field is
     * emptied, and ActivityRunnable is posted 200 ms later on the main thread.
     */
    public final void onInstructionDoneClick(View view) {
        if (tvInstructionsDone.getText().toString().equalsIgnoreCase(ResourceProvider.Companion.getInstance(App.getContext()).getString(R.string.change))) return;
        etInstruction.getText().clear();
        if (etInstruction.getText().length() == 0) {
            etInstruction.setText(null);
            completeInstructions();
            new Handler(Looper.getMainLooper()).postDelayed(new ActivityRunnable(this), 200L);
        }
    }

    public final void showFailureDialog(FailureResponse failureResponse) {
        // dialogCallback is created on first use, so the sheet always gets a listener.
        // showRetryFailure does the same before its dialog.
        if (dialogCallback == null) initAttributesListener();
        CartDialogs.showCtaSheet(failureResponse, getActivity(), dialogCallback);
    }

    @Override
    public void onMessage(String message) {
        hideProgressDialog();
        showSnackBar(getView(), message);
    }

    /**
     * A second call within 1000 ms of the last accepted one is dropped. lastClickTime moves only
     * on accepted calls, so the window is measured from the last accepted tap. For example, taps
     * at 5000, 5800 and 6100 ms: the 5800 tap is dropped and the 6100 tap passes, since 6100 -
     * 5000 = 1100 > 1000. The comparison is strict, so a gap of exactly 1000 ms is dropped.
     * elapsedRealtime is monotonic, so wall-clock changes do not reopen or stretch the window.
     */
    public void submitPayment2(PaymentDataModel data) {
        // Ignores repeated taps within one second.
        final long SPLASH_DELAY = 1000;
        long clickTime = SystemClock.elapsedRealtime();
        if (clickTime - lastClickTime > SPLASH_DELAY) {
            lastClickTime = clickTime;
            submitPayment(data);
        }
    }

    public final void handleAttributeAction2(Attributes attributes, boolean dismiss, List messages) {
        if (attributes.getType().equalsIgnoreCase("REDIRECTION")) {
            callback.onIdentifiersLoaded(attributes.getAction(), messages);
        } else if (attributes.getType().equalsIgnoreCase("API")) {
            if (attributes.getAction().equalsIgnoreCase("order")) {
                // A dismissing "order" action sets retryCount to 1, and nothing here sets it back.
                // Later cancelOrder and placeOrder calls carry it.
                if (dismiss) {
                    retryCount = 1;
                }
                // Method id 5 takes the cancelOrder route; every other method goes through the
                // debounced payment path. onMakePaymentClicked uses the same split.
                if (instructionCount == 5) {
                    startCheckout2();
                } else {
                    submitPayment2(null);
                }
            }
            // Advance-slot from an API action only acts while the future-slot radio is enabled.
            // The fallback branch below checks it without this guard.
            if (attributes.getAction().equalsIgnoreCase("advance-slot") && rbFuture.isEnabled()) {
                // setChecked(true) on a button that is already checked does not fire the
                // checked-change listener. The already-checked case therefore starts loading
                // directly instead of relying on the radio callback.
                if (rbFuture.isChecked()) {
                    beginCheckoutLoading();
                } else {
                    rbFuture.setChecked(true);
                }
            }
        } else if (attributes.getType().equalsIgnoreCase("CHANGE_PAY_METHOD")) {
            // The action must be a numeric payment-method id, or parseInt throws. instructionCount
            // then holds that id. channelCode changes only if a loaded method matches it;
            // otherwise the previous channel code stays.
            instructionCount = Integer.parseInt(attributes.getAction());
            for (MethodsData data : paymentMethods) {
                if (data.getId() == instructionCount) {
                    channelCode = data.getName();
                    break;
                }
            }
            // Guest checkout goes straight to payment. Signed-in users must pass OTP first.
            if (presenter.isGuestCheckout()) {
                submitPayment(null);
            } else {
                presenter.fetchOtp();
            }
        } else if (attributes.getType().equalsIgnoreCase("SYSTEM")) {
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
     * presenter is scoped to this fragment. cartViewModel, checkoutPresenter, categoryHandler and
     * cartPresenter are activity-scoped and shared with other screens. loyaltyOfferViewModel is
     * built directly, so it is not retained by a ViewModelProvider.
     */
    public void setupViewModelAndObservers() {
        final ViewModelFactory viewModelFactory = new ViewModelFactory(
                new CartCheckoutViewModel(SessionManager.getInstance())
        );
        presenter = new ViewModelProvider(this, viewModelFactory).get(CheckoutViewModel.class);
        cartViewModel = new ViewModelProvider(getActivity(), ViewModelFactoryProvider.getInstance().getFactory()).get(CartViewModel.class);
        loyaltyOfferViewModel = new LoyaltyRewardsOfferViewModel(new RewardsOfferUseCase(new LoyaltyRewardOfferRepositoryImpl(ApiManager.Instance.INSTANCE.getApiManagerInstance().getPelroliaService())));
        categoryHandler = new ViewModelProvider(requireActivity()).get(SharedViewModel.class);
        presenter.captureCurrentScreen(getActivity(), CheckOutFragment.class.getSimpleName());
        presenter.fireScreenViewCustomEvent(CheckOutFragment.class.getSimpleName());
        presenter.fireScreenEvent("Checkout");
        readArguments();
        showAbTestMessage();
        cartPresenter = new ViewModelProvider(requireActivity()).get(OffersViewModel.class);

        if (getArguments() != null) {
            if (getArguments().containsKey(AppConstants.ARG_FIRESTORE_ENABLED)) {
                firestoreEnabled = getArguments().getBoolean(AppConstants.ARG_FIRESTORE_ENABLED);
            }
        }

        cartValidation = cartViewModel.getCartValidation();
        presenter.getPaymentOptionLiveData().j(getViewLifecycleOwner(), this::handlePaymentOptions);

        CheckoutViewModelFactory checkoutViewModelFactory = new CheckoutViewModelFactory(new MenuRepository(SessionManager.getInstance()));
        presenter.getCartItemsLiveData().j(getViewLifecycleOwner(), data -> {
            if (data != null) {
                // An empty cart hides all three progress dialogs and leaves checkout. A null
                // emission is ignored.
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
                                    // Saved items are restored only when the cart arguments are
                                    // present, no sheet is showing, the card flag is set and the
                                    // instruction limit equals 1.
                                    if (isCardSaved && getArguments() != null &&
                                            getInstructionLimit(this) == 1) {
                                        restoreCartItems(this, data);
                                    }
                                }
                            }
                        }
                    }
                    updateCartItems(data);
                    if (isSaveEnabled) {
                        syncCheckout(this);
                    }
                    setPendingLoyaltyUpdate(this, false);
                }
            }
        });

        // checkoutPresenter must be assigned before the address and amount calls below, which
        // dereference it.
        checkoutPresenter = new ViewModelProvider(getActivity(), checkoutViewModelFactory).get(MenuViewModel.class);
        presenter.getUserLiveData().j(getViewLifecycleOwner(), this::showUserDetails);
        presenter.getFailureResponseLiveData().j(getViewLifecycleOwner(), this::handleCheckoutFailure);
        presenter.postUserEvent();

        if (isCardSaved) {
            if (checkoutPresenter.getSavedAddress() != null) {
                updateAddressDetails(checkoutPresenter.getSavedAddress());
            }
        } else {
            updateAddressDetails(checkoutPresenter.getPickupAddress());
        }
        populateAmountDetails(checkoutPresenter.getCheckoutModel());
        checkoutPresenter.checkoutViews.j(getViewLifecycleOwner(), new EventObserver<CheckoutViewsModel>() {
            @Override
            public void onChanged(CheckoutViewsModel checkoutViewsModel) {
                if (checkoutViewsModel != null) {
                    populateAmountDetails(checkoutViewsModel);
                }

            }
        });

        presenter.getSavedCardsLiveData().j(getViewLifecycleOwner(), this::onAdvanceSlotsLoaded);

        presenter.getCartValidationLiveData().j(getViewLifecycleOwner(), this::handleCartValidation);

        showPotentialEarning((LoyaltyPotentialEarningResponse) cartViewModel.getPotentialEarningLiveData().f());

        presenter.getGoGreenLiveData().j(getViewLifecycleOwner(), new EventObserver<Event<OptionalGoGreenConfig>>() {
            @Override
            public void onChanged(Event<OptionalGoGreenConfig> optionalGoGreenConfigEvent) {
                if (!optionalGoGreenConfigEvent.isAlreadyHandled()) {
                    OptionalGoGreenConfig config = optionalGoGreenConfigEvent.getData();
                    if (config != null) {
                        // The widget is built only when the enable flag is exactly 1 and at least
                        // one option exists.
                        if (config.getGoGreenWidgetEnable() == 1 &&
                                config.getGoGreenOptions() != null &&
                                config.getGoGreenOptions().size() > 0) {
                            applyGoGreenConfig(CheckOutFragment.this, config);
                        }
                    }
                }
            }
        });
        presenter.getOtpLiveData().j(getViewLifecycleOwner(), new EventObserver<Event<OtpResponseData>>() {
            @Override
            public void onChanged(Event<OtpResponseData> data) {
                // The progress dialog is hidden on every OTP emission, even one that is already
                // handled.
                hideProgressDialog();
                if (data != null && !data.isAlreadyHandled()) {
                    OtpResponseData otpData = data.getData();

                    if (otpData != null) {
                        // A new OTP sheet opens only when none is showing, so repeated responses
                        // do not stack sheets.
                        if (getBottomSheet(CheckOutFragment.this) == null || !getBottomSheet(CheckOutFragment.this).isShowing()) {
                            String formattedPhone;
                            // Arabic shows the country code before the number; other languages
                            // show it after.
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
                                        public void onRequestAgain() {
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
                                            errorCode = 7;
                                            presenter.fetchOtp();
                                        }

                                        @Override
                                        public void onVerify(String mobile, String countryCode) {
                                            showProgressDialog();
                                            errorCode = 6;
                                            presenter.loadUser(mobile, countryCode, presenter.getRegionCode());
                                        }
                                    }));
                        }
                    }
                }

            }
        });

        errorCode = 2;


        // The flag is read only when the argument exists. Otherwise the field keeps its existing
        // value.
        if (getArguments() != null) {
            if (getArguments().containsKey("address_update_after_cart")) {
                addressUpdateAfterCart = getArguments().getBoolean("address_update_after_cart");
            }
        }

        // Offline setup shows a snackbar and sends no request.
        if (NetworkUtils2.isNetworkAvailable()) {
            if ((isCartFetched || addressUpdateAfterCart)) {
                isCartValidated2 = true;
                processPendingOrder();
            } else {
                // When adding is not allowed, the cart is treated as fetched and validated without
                // loading payment options.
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

        checkoutPresenter.getCheckoutEvents().j(getViewLifecycleOwner(), new EventObserver<Event<Boolean>>() {
            @Override
            public void onChanged(Event<Boolean> booleanEvent) {
                if (!booleanEvent.isAlreadyHandled()) {
                    // The pending loyalty update mirrors the refreshing flag. refreshOrder runs
                    // only when refreshing turns on.
                    setRefreshing(CheckOutFragment.this, booleanEvent.getData().booleanValue());
                    setPendingLoyaltyUpdate(CheckOutFragment.this, isRefreshing(CheckOutFragment.this));
                    if (isRefreshing(CheckOutFragment.this)) {
                        refreshOrder();
                    }
                }
            }
        });

        cartViewModel.getAutoPayLiveData().j(getViewLifecycleOwner(), this::handleAutoPayFlag);
        presenter.getMenuConfigChangedLiveData().j(getViewLifecycleOwner(), this::handleCartResponse);
        presenter.getMenuConfigMismatchLiveData().j(getViewLifecycleOwner(), this::onLocationValidated);
        presenter.getPriceChangedLiveData().j(getViewLifecycleOwner(), this::onStoreEvent);
        presenter.getAddInstructionLiveData().j(getViewLifecycleOwner(), new EventObserver<Event<AddInstructionModel>>() {
            @Override
            public void onChanged(Event<AddInstructionModel> event) {
                if (event != null && !event.isAlreadyHandled()) {
                    final AddInstructionModel data = event.getData();
                    if (data != null) {
                        String language = SessionManager.getInstance().getPreferences().getSelectedLanguage();
                        String defaultLang = LanguageManager.LanguageConfigHolder.getInstance().getArabicLanguageCode();
                        // The maximum length is set before the model is applied, so the model is
                        // applied under the current language's limit.
                        setMaxInstructionLength(CheckOutFragment.this, language.equalsIgnoreCase(defaultLang) ? 200 : 100);
                        applyInstructionModel(CheckOutFragment.this, data);
                        presenter.setInstructionModel(data);
                    }
                }
            }
        });

        presenter.getSlotsLiveData().j(getViewLifecycleOwner(), this::handleResult);

        presenter.getUserResultLiveData().j(getViewLifecycleOwner(), this::handleOtpVerified);

        // Checkout starts automatically only when the argument is present and true.
        if (getArguments() != null &&
                getArguments().containsKey(AppConstants.ARG_START_CHECKOUT) &&
                getArguments().getBoolean(AppConstants.ARG_START_CHECKOUT)) {
            startCheckout();
        }

        // These two use the fragment as lifecycle owner; every other observer here uses the view
        // lifecycle owner.
        presenter.getDeliverySlotsLiveData().j(this, this::handleResultFailure);
        presenter.getFailureLiveData().j(this, this::handleSlotFailure);
    }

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
        // The hash stays empty only when there is no checkout model. Otherwise the model's value
        // is sent as is.
        String cartHash = "";
        if (checkoutPresenter != null) {
            if (checkoutPresenter.getCheckoutModel() != null) {
                cartHash = checkoutPresenter.getCheckoutModel().getCartHash();
            }
        }

        // The cart is tracked, cleared and saved before placeOrder. The order request is built
        // from the cartTables passed in, not from the stored cart.
        presenter.trackCartCheckout(cartTables, orderSource, cartValidation, cartId);

        presenter.clearCartItems(cartTables, couponCode, orderNote, orderSource);


        presenter.saveCartValidation(cartTables,
                SessionManager.getInstance().getAppConfig().getStoreId(),
                PrefManager.getInstance().getLanguage(), orderNote, orderSource, cartValidation);

        presenter.saveCartWithToken(cartValidation, orderSource);

        validateCart();

        // Appends the enabled go-green options to the instructions.
        List<GoGreenOptions> optionals = PrefManager.getInstance().getGoGreenOptions();
        if (optionals != null) {
            if (instructions == null) instructions = "";
            StringBuffer greenOption = new StringBuffer(instructions);
            for (GoGreenOptions optional : optionals) {
                instructions = ProductTextUtils.isBlank(instructions) ? "" : instructions;
                if (optional.isENABLE() == 1 && optional.isVISIBLE() == 1) {
                    // English names are used only when the language is exactly "En", since the
                    // match is case-sensitive. Any other value selects the Arabic names.
                    if (presenter.getLanguage().equals("En")) {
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
        // The lightning status is derived from the delivery type and sent with the order.
        String lightningStatus = resolveLightningStatus(deliveryType);

        validateCart();

        presenter.placeOrder(
                cartTables,
                PrefManager.getInstance().getLanguage(),
                paymentUrl,
                deliveryType,
                AddressFormatter2.format(checkoutPresenter.getPickupAddress(),
                checkoutPresenter.getDefaultAddressType()),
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
        ).j(getViewLifecycleOwner(), this::handleDataEvent);
    }

    /**
     * Any rotation above 0 counts as expanded. Visibility changes at once, while the arrow takes
     * 500 ms to turn.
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

    public final void showCartDropDialog(LocationValidator validator) {
        cartDropDialog = CartDialogs.showConfirmationDialog(getActivity(), presenter.getCartDropTittleReturn(),
                presenter.getCartDropMessageReturn(), presenter.getCartDropOkayButtonTxtReturn(),
                presenter.getCartDropNoButtonTxt(), false, new CartDialogs.ConfirmationListener() {
            @Override
            public void onNegativeBtnClick() {
                // Keeping the cart needs no action.
            }

            // The confirmed flag is set before the host is notified, so the host sees the cart
            // drop as confirmed.
            @Override
            public void onPositiveBtnClick() {
                showProgressDialog();
                checkoutPresenter.saveHomeJsonVersion(validator);
                checkoutPresenter.setCartDropConfirmed(true);
                callback.onCartDropConfirmed();
            }
        });
    }

    /**
     * navigateToPaymentOptions runs on every tap, before any check. Payment starts only when
     * methods are loaded, no requests are pending and the network is up.
     */
    public final void onMakePaymentClicked() {
        navigateToPaymentOptions();
        if (paymentMethods != null && pendingRequests.size() == 0) {
            if (NetworkUtils2.isNetworkAvailable()) {
                if (instructionCount == 5) {
                    startCheckout2();
                } else {
                    submitPayment2(null);
                }
                // The button is disabled only after a request actually starts. Offline taps leave
                // it clickable so the user can retry.
                tvMakePayment.setClickable(false);
            } else {
                showCustomSnackbar(getString(R.string.txt_no_internet));
            }
        } else {
            // Pending requests and a missing method list are handled independently. A single tap
            // can both submit the order and reload the payment options.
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
}
