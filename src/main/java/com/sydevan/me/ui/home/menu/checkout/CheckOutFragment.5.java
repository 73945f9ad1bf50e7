package com.sydevan.me.ui.home.menu.checkout;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.Unbinder;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.ui.bottomsheets.BottomSheetNonDeliveryCheckoutJourney;
import com.sydevan.me.ui.home.menu.cart.viewholders.OptionalGoGreenViewHolder;
import com.sydevan.me.util.AppCommonUtils;
import com.sydevan.me.util.AppConstants;
import com.sydevan.me.util.PopUpType;
import com.google.android.material.bottomsheet.a;
import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.Snackbar;
import com.torlevex.api.db.entity.cart.CartTable;
import com.torlevex.api.model.SavedAddress;
import com.torlevex.api.model.address.Store;
import com.torlevex.api.model.base.Result;
import com.torlevex.api.model.cartModel.CartValidationResModel;
import com.torlevex.api.model.checkoutapi.Data;
import com.torlevex.api.model.checkoutapi.MethodsData;
import com.torlevex.api.model.checkoutapi.PaymentOption;
import com.torlevex.api.model.config.AdvanceOrderServiceStatus;
import com.torlevex.api.model.config.lightningpaypopup.LightningPopup;
import com.torlevex.api.model.googlepayment.PaymentDataModel;
import com.torlevex.api.model.location.LocationValidator;
import com.torlevex.api.model.savedcards.SavedCard;
import com.qtr.hardeesburger.fastfood.R;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Queue;
import t.tc.mtm.slky.cegcp.dialogs.AppLogger;
import t.tc.mtm.slky.cegcp.dialogs.AsyncRunner;
import t.tc.mtm.slky.cegcp.dialogs.BaseFragment;
import t.tc.mtm.slky.cegcp.dialogs.CartDialogs;
import t.tc.mtm.slky.cegcp.dialogs.CheckoutViewModel;
import t.tc.mtm.slky.cegcp.dialogs.EventObserver;
import t.tc.mtm.slky.cegcp.dialogs.FireStoreAuthenticator;
import t.tc.mtm.slky.cegcp.dialogs.MenuViewModel;
import t.tc.mtm.slky.cegcp.dialogs.NavigationListener;
import t.tc.mtm.slky.cegcp.dialogs.OrderStatusListener2;
import t.tc.mtm.slky.cegcp.dialogs.ProductTextUtils;
import lib.app.core.shared.common.dialogs.RxSchedulers;
import t.tc.mtm.slky.cegcp.dialogs.ScreenCallbacks;
import t.tc.mtm.slky.cegcp.dialogs.SessionManager;

public  class CheckOutFragment extends BaseFragment implements View.OnClickListener, NavigationListener, ScreenCallbacks, OptionalGoGreenViewHolder.OnOptionSelectedListener, CompoundButton.OnCheckedChangeListener {

    /**
     * Shared by all instances and sent with both checkout and payment-option requests.
     */
    public static String checkoutSessionId = "";
    @BindView(R.id.cl_make_payment)
    protected ConstraintLayout clMakePayment;
    @BindView(R.id.tv_make_payment)
    protected AppCompatTextView tvMakePayment;
    @BindView(R.id.tv_table_number)
    protected AppCompatTextView tvTableNumber;
    @BindView(R.id.tv_label_table_number_section)
    protected AppCompatTextView tvLabelTableNumberSection;
    @BindView(R.id.cl_table_number)
    protected ConstraintLayout clTableNumber;
    @BindView(R.id.cl_payment_method)
    protected ConstraintLayout clPaymentMethod;
    @BindView(R.id.rb_future)
    protected RadioButton rbFuture;
    @BindView(R.id.cb_contactless_delivery)
    protected AppCompatCheckBox cbContactlessDelivery;
    @BindView(R.id.cl_checkout_container)
    ConstraintLayout clCheckoutContainer;
    @BindView(R.id.tv_now_deactive_label)
    AppCompatTextView tvNowDeactiveLabel;
    public CheckOutListener callback;
    public Unbinder unbinder;
    public List<CartTable> cartItems;
    public String cartId;
    public boolean isCartValidated;
    public boolean isCartValidated2;
    public boolean isCartFetched;
    public Data checkoutData;
    public String couponCode3;
    public String couponCode2;
    public String deliveryInstructions;
    public int instructionCount;
    public MenuViewModel checkoutPresenter;
    public List<MethodsData> paymentMethods;
    public CartValidationResModel cartValidation;
    public String customerId;
    public boolean fromLoyalty;
    public int deliveryType;
    public String channelCode;
    public String deliveryMode;
    public int errorCode;
    public int retryCount;
    public Dialog progressDialog;
    public boolean hasFreeItems;
    public Boolean addressUpdateAfterCart;

    public CheckoutViewModel presenter;
    public PaymentOption paymentOption;
    public PaymentOption selectedPaymentOption;
    public boolean isAdvanceOrder;
    public AdvanceOrderServiceStatus advanceOrderStatus;

    public boolean firestoreEnabled;
    public OrderStatusListener2 eventLogger;
    public String firestoreKey;
    public SavedCard savedCard;
    public boolean isCardSaved;
    public Snackbar snackbar;
    public PaymentDataModel paymentData;

    public Queue<Boolean> pendingRequests;
    public boolean checkoutInProgress;
    public int pendingDefaultId;
    public boolean isAddressEditing;
    public String addressType;
    public String orderType;

    public Boolean awaitingFreeItems;
    public String orderNote;
    public String subscriptionId;
    public boolean isPaymentMethodsLoaded;

    public Store selectedStore;
    public BottomSheetNonDeliveryCheckoutJourney nonDeliverySheet;
    public float earnEstimate;
    public Store currentStore;
    public a bottomSheet;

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
     * Show custom snackbar
     */
    public void showCustomSnackbar(String message) {

        LinearLayout.LayoutParams params =
                new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);

        // Stays on screen until closed through tv_cancel or replaced.
        snackbar = Snackbar.make(clCheckoutContainer, message, BaseTransientBottomBar.LENGTH_INDEFINITE);

        Snackbar.SnackbarLayout layout = (Snackbar.SnackbarLayout) snackbar.getView();

        // Zero padding lets the custom view fill the bar.
        layout.setPadding(0, 0, 0, 0);

        TextView text =
                layout.findViewById(
                        com.pelrolia.sdk.R.id.snackbar_text);

        // INVISIBLE keeps the default text's space but hides it, so only the custom message shows.
        text.setVisibility(View.INVISIBLE);

        LayoutInflater inflater =
                (LayoutInflater) getContext()
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Inflated without a parent, so the width and height come from params at addView.
        View snackView =
                getLayoutInflater().inflate(R.layout.view_customize_snackbar, null);

        AppCompatTextView tvAction = snackView.findViewById(R.id.tv_retry);
        AppCompatTextView tvClose = snackView.findViewById(R.id.tv_cancel);
        AppCompatTextView tvMessage = snackView.findViewById(R.id.tv_snackbar_msg);

        tvMessage.setText(message);

        tvClose.setOnClickListener(this::onSnackbarClosed);
        // Retry goes through onCheckoutClick again.
        tvAction.setOnClickListener(this::onCheckoutClick);

        layout.addView(snackView, params);

        snackbar.show();
    }

    public final void onCheckoutReady() throws Exception {

        // Continuation arrives on the background scheduler, so the UI work is posted to the main
        // thread.
        getActivity().runOnUiThread(new DelayedSetupRunnable(this)
        );
    }

    /**
     * Submit payment and start checkout
     */
    public final void submitPayment(PaymentDataModel model) {

        paymentData = model;

        // When Firestore is on but no key has arrived yet, checkout stops here before any progress
        // dialog or request; errorCode is set to 9 and the snackbar's retry action leads back into
        // checkout.
        if (firestoreEnabled && firestoreKey == null) {

            errorCode = 9;

            showCustomSnackbar(
                    getString(R.string.txt_something_went_wrong));

            return;
        }

        boolean isContactless;

        // Once the view is gone the checkbox can't be read, so contactless is derived instead. It
        // is true only when drive-thru is allowed and carhop is not; with no presenter it is
        // false.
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

        // Lightning progress is shown only when all hold: editing address, presenter set, dine-in
        // allowed, option not lightning-blocked, and instructionCount equals the card payment id.
        // Any other case gets the plain checkout progress. paymentOption is read only once the
        // first three checks pass.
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

        // A future order at delivery type 4 has its table number and instructions wiped on screen,
        // in the field and in the saved address. As a result dineInTableNo below stays 0.
        if (rbFuture.isChecked()
                && pickupAddress != null
                && pickupAddress.getDeliveryType() == 4
                && pickupAddress.getStore() != null) {

            tvTableNumber.setText("");

            deliveryInstructions = "";

            Store store = pickupAddress.getStore();

            store.setDeliveryInstructions("");
            store.setDineInTableNo((long) 0);

            selectedStore = store;

            pickupAddress.setStore(store);

            SessionManager.getInstance().getDataManager().saveAddress(pickupAddress);
        }

        presenter.savePaymentOption(channelCode,this.isAdvanceOrder,this.selectedPaymentOption,deliveryMode,deliveryType,instructionCount);

        int dineInTableNo = 0;

        // The table number is taken from the instructions only at delivery type 4 and only when
        // they are numeric. For example, "12" gives 12; blank or non-numeric text gives 0.
        if (pickupAddress != null
                && pickupAddress.getDeliveryType() == 4
                && !ProductTextUtils.isBlank(deliveryInstructions)
                && AppCommonUtils.isNumeric(deliveryInstructions)) {

            dineInTableNo =
                    Integer.parseInt(deliveryInstructions);
        }

        // This local shadows the field, so couponCode3 is sent only for a future order and as ""
        // otherwise.
        String couponCode3 =
                rbFuture != null && rbFuture.isChecked() ? this.couponCode3 : "";

        sendCheckoutData(
                this.cartItems,
                CheckOutFragment.checkoutSessionId,
                this.instructionCount,
                this.deliveryInstructions,
                isContactless,
                this.deliveryMode,
                this.isAdvanceOrder,
                model,
                this.couponCode2,
                couponCode3,
                this.addressType,
                this.subscriptionId,
                this.channelCode,
                dineInTableNo);
    }

    public void resetPaymentView() {    }

    /**
     * Handle checkout response
     */
    public final void handleCheckoutResponse(Data data) {

        // A null response returns before the progress dialogs are hidden, so they stay up.
        if (data == null) {
            return;
        }

        checkoutData = data;

        hideCheckoutProgressDialog();
        hideLightningPayProgressDialog();

        CartValidationResModel cartValidate =
                data.getCartValidate();

        // A cart validation whose amount is not -1 takes precedence over a placed order in the
        // same response.
        if (cartValidate != null
                && computeCartAmount(cartValidate) != -1) {

            CheckoutViewModel p = presenter;
            if (p != null) {
                p.clearCheckoutData();
            }

            isCartValidated2 = true;

            processPendingOrder();

        } else if (data.getOrderPlaced() != null) {

            // There are three outcomes. With Firestore, order status is followed while progress
            // shows; a non-empty Noonpay URL opens the redirect; otherwise the order goes to
            // navigateToPayment through placeOrder with false.
            if (data.getOrderPlaced().isFirestoreEnable()) {

                showProgressDialog();

                eventLogger.listenOrder(
                        data.getOrderPlaced().getOrderInfo().getOrderId(),
                        presenter.getStoreDistanceLimit(),
                        presenter.getMaxDistance(),
                        presenter.getCheckoutSessionId());

            } else if (data.getOrderPlaced().getNoonpayRedirectionUrl() != null &&
                    !data.getOrderPlaced().getNoonpayRedirectionUrl().isEmpty()) {

                openNoonpayRedirect(data);

            } else {
                boolean z = false;
                placeOrder(data, z);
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

        presenter.validateLocation(latLng, distance, address, radius, deliveryMode).observe(
                getViewLifecycleOwner(),
                new EventObserver<Result<LocationValidator>>() {

                    @Override
                    public void onChanged(
                            Result<LocationValidator> result) {

                        if (result.isSuccessful()) {

                            LocationValidator validator =
                                    result.getData();

                            // A missing validator or store ends handling silently with no state
                            // change.
                            if (validator == null ||
                                    validator.getStore() == null) {
                                return;
                            }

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

                                // selectedStore is written here whenever currentStore is set, so
                                // both must be present together.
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
                                    // The address is updated only after the validated store's
                                    // values were copied.
                                    CheckOutFragment.this.updateSelectedAddress(pickup);
                                }
                            }

                            String orderType =
                                    CheckOutFragment.this.orderType;

                            // The non-delivery popup shows for any order type other than
                            // "DELIVERY", in any case; a null type skips it.
                            if (orderType != null &&
                                    !orderType.equalsIgnoreCase(
                                            "DELIVERY")) {

                                CheckOutFragment.this.checkNonDeliveryPopup();
                            }

                        } else if (result.getFailureResponse() != null &&
                                result.getFailureResponse().getCode() == 400 &&
                                result.getFailureResponse().getNote() != null) {

                            if (!ProductTextUtils.isBlank(
                                    result.getFailureResponse()
                                            .getNote()
                                            .getNote())) {

                                // The note replaces the label text only when it is non-blank.
                                CheckOutFragment.this.tvNowDeactiveLabel.setText(
                                        result.getFailureResponse()
                                                .getNote()
                                                .getNote());
                            }

                            if (CheckOutFragment.this.currentStore != null) {
                                CheckOutFragment.this.currentStore.setOnline(false);
                            }

                            CheckOutFragment.reloadPayment(CheckOutFragment.this);

                            CheckOutFragment.setFailureResponse(CheckOutFragment.this,
                                    result.getFailureResponse());

                            CheckOutFragment.refreshCartState(CheckOutFragment.this);
                        }
                    }
                });
    }

    /**
     * Submit the order and navigate to confirmation
     */
    public final void placeOrder(Data data, boolean offerDialog) {

        // Order info is saved before the callback navigates away.
        checkoutPresenter.saveOrderInfo(data.getOrderPlaced().getOrderInfo());

        if (offerDialog) {

            callback.onOrderConfirmed(data.getOrderPlaced().getOrderInfo(), true, true);
        } else {

            callback.navigateToPayment(data.getOrderPlaced().getOrderInfo().getId(), earnEstimate, true, false);
        }

        presenter.resetCheckout();

        Log.e("SaveForFuture", String.valueOf(SessionManager.getInstance().getDataManager().isInstructionForFuture()));

        // These loops only log, fetching the instruction lists again on each pass.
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

    public void startCheckout() {

        // Nothing happens once the fragment has no activity or view.
        if (getActivity() == null || getView() == null)
            return;

        presenter.postUserEvent();

        this.isCardSaved = false;

        // Marks the cart as fetched so onCartValidated reloads the payment options.
        isCartValidated2 = true;
        isCartFetched = true;

        SavedAddress pickup =
                checkoutPresenter.getPickupAddress();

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

        // Falls back to the key when the map is null or has no entry. For example, {"A"→"B"} maps
        // "A" to "B" and leaves "C" as "C".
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

        // Only the prompt text stays visible; the method row and pay button are hidden.
        tvMakePayment.setText(getString(R.string.select_payment_mode));

        clPaymentMethod.setVisibility(View.GONE);

        tvMakePayment.setVisibility(View.VISIBLE);

        clMakePayment.setVisibility(View.GONE);
    }

    /**
     * Update the contactless delivery checkbox
     */
    public final void updateContactlessOption() {
        if (presenter != null) {
            // The checkbox is visible only when drive-thru is allowed and clickable only when
            // carhop is allowed; with no presenter it is left as is.
            cbContactlessDelivery.setVisibility(presenter.isDriveThruAllowed() ? View.VISIBLE : View.GONE);
            cbContactlessDelivery.setClickable(presenter.isCarhopAllowed());
        }
    }

    /**
     * Return the payment option, applying a pending default method first
     */
    public PaymentOption getPaymentOption() {
        // -1 means nothing is pending. A pending id is applied once, then cleared so later calls
        // return paymentOption unchanged.
        if (pendingDefaultId != -1) {
            paymentOption = AppCommonUtils.setDefaultMethod(paymentOption, pendingDefaultId);
            pendingDefaultId = -1;
        }
        return paymentOption;
    }

    /**
     * Handle validated cart response
     */
    public void onCartValidated(CartValidationResModel cart) {

        // A null cart keeps the previous Firestore setting.
        if (cart != null) {
            this.firestoreEnabled = cart.isFirestoreEnable();
        }

        if (this.firestoreEnabled && this.firestoreKey == null) {

            // The token observer is registered on each call made while no key is held.
            presenter.getTokenLiveData().observe(getViewLifecycleOwner(), new EventObserver<String>() {

                @Override
                public void onChanged(String token) {

                    if (!ProductTextUtils.isBlank(token)) {

                        CheckOutFragment.setPendingNote(CheckOutFragment.this, token);

                        FireStoreAuthenticator.Companion.getInstance("KFC-Firestore")
                                .signInWithToken(
                                        token,
                                        CheckOutFragment.this.getActivity(),
                                        CheckOutFragment.this);
                    }
                }
            });
        }

        this.checkoutInProgress = false;

        // Drops the one queued request this response answers. If more are still queued, they are
        // collapsed into a single submitOrder call and the rest of this method is skipped.
        pendingRequests.poll();

        checkoutPresenter.getCheckoutModel()
                .setAmountDistributions(cart.getAmounts());

        checkoutPresenter.getCheckoutModel()
                .setVat(cart.getVat());

        MenuViewModel vm = checkoutPresenter;

        populateAmountDetails(
                vm != null
                        ? checkoutPresenter.getCheckoutModel()
                        : null);

        if (pendingRequests.size() > 0) {

            pendingRequests.clear();
            submitOrder();
            return;
        }

        if (checkoutPresenter != null) {

            checkoutPresenter.setEnabled(true);

            // A blank hash keeps the previously stored cart hash.
            if (checkoutPresenter.getCheckoutModel() != null
                    && !ProductTextUtils.isBlank(cart.getHash())) {

                checkoutPresenter
                        .getCheckoutModel()
                        .setCartHash(cart.getHash());
            }
        }

        int amount = this.computeCartAmount(cart);

        // isCartValid runs only when computeCartAmount returned -1 and a card is saved; any other
        // amount goes straight to handleValidatedCart.
        if (amount != -1 || isCardSaved && presenter.isCartValid(this.cartId, cart, this.deliveryType)) {

            // The alert is dismissed only when a sheet is showing.
            if (!CartDialogs.isSheetNotShowing()) {
                CartDialogs.dismissAlertDialog();
            }

            handleValidatedCart(cart);
        }

        hideCheckoutProgressDialog();
        hideLightningPayProgressDialog();

        PrefManager.getInstance().saveCartUpdatedAt(cart.getUpdatedAt());

        updateCartItems(cartItems);

        // The activity is told about the validation only for orders that are not future orders.
        if (!rbFuture.isChecked()) {
            callback.onCartValidated(true, cart);
        }

        // Payment options are reloaded only after startCheckout has set isCartFetched.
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
    public final String resolveLightningStatus(int instructionCount) {
        // Yields "ENABLE" only when dine-in is allowed, the card id matches, the user and option
        // are not lightning-blocked, and no value is set yet. With dine-in allowed an existing
        // value is kept, and blank becomes "LATER". Without dine-in it is always "LATER". The
        // result is also stored in addressType.
        if (presenter.isDineInAllowed()) {
            if (paymentOption != null && instructionCount == PrefManager.getInstance().getCardPaymentId()
                    && !paymentOption.isLightningBlockedUser() && !paymentOption.isLightningBlocked()
                    && ProductTextUtils.isBlank(addressType)) {
                addressType = "ENABLE";
            } else if (ProductTextUtils.isBlank(addressType)) {
                addressType = "LATER";
            }
        } else {
            addressType = "LATER";
        }
        return addressType;
    }

    /**
     * Each method is copied field by field, so setting values on a copy leaves paymentOption's
     * items untouched. The paymentModes list is assigned, not copied, and a null one is left
     * unset.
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

    public final void showOrderConfirmation(final List<CartTable> cartItems) {

        // The reorder prompt shows when the key is 2, or when it is 1 and not from loyalty. Most
        // actions below set fromLoyalty, so a later call with 1 does not prompt again.
        final boolean isReorderAndShouldPrompt =
                (!fromLoyalty && getArguments().getInt(AppConstants.REORDER_DATA_KEY) == 1)
                        || getArguments().getInt(AppConstants.REORDER_DATA_KEY) == 2;

        if (isReorderAndShouldPrompt) {
            CartDialogs.showOrderTimerDialog(getActivity(),
                    getArguments().getFloat(AppConstants.REORDER_PRICE_KEY),
                    new CartDialogs.CartActionListener() {

                        @Override
                        public void onChangeAddress() {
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
                            // The sheet opens only when payment methods are loaded and non-empty.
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
                            // With no cart validation and no checkout in progress, confirming does
                            // nothing.
                            if (cartValidation != null) {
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
        // Without an advance order status or any available methods, the original option is
        // returned unchanged.
        if (advanceOrderStatus == null
                || paymentOption == null
                || paymentOption.getAvailableMethods() == null
                || paymentOption.getAvailableMethods().size() <= 0) {

            return paymentOption;
        }

        pendingDefaultId = -1;

        PaymentOption appOption = new PaymentOption();
        List<MethodsData> methods = new ArrayList<>();

        // Allowed ids form the outer loop, so the result follows advanceOrderStatus order, and an
        // id listed twice adds the same method twice. Items are shared with paymentOption, not
        // copied.
        for (Integer id1 : advanceOrderStatus.getPaymentMethods()) {
            for (MethodsData item : paymentOption.getAvailableMethods()) {
                if (id1 != null
                        && item.getId() != null
                        && id1.equals(item.getId())) {

                    methods.add(item);
                }
            }
        }

        // A single allowed method is forced to be the default. If it was not already the default,
        // its id is kept in pendingDefaultId so getPaymentOption also marks it in paymentOption.
        // For example, only id 7 allowed with default 0 gives pendingDefaultId 7.
        if (methods.size() == 1) {

            if (methods.get(0).getDefaultValue() == 0) {
                pendingDefaultId = methods.get(0).getId();
            }

            methods.get(0).setDefaultValue(1);
        }

        appOption.setAvailableMethods(methods);

        appOption.setShowSavedCards(
                paymentOption.isShowSavedCards());

        // Saved user cards are carried over only when the card payment method is among the allowed
        // ids.
        if (advanceOrderStatus.getPaymentMethods()
                .contains(presenter.getCardPaymentMethodId())) {

            appOption.setUserCards(
                    paymentOption.getUserCards());
        }

        return appOption;
    }

    /**
     * Copies the lightning-blocked flag from savedCard onto every listed card with the same token.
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

    public final void openNoonpayRedirect(Data data) {
        // Passes the redirect URL, order id and earn estimate on to the callback.
        callback.onAmountUpdated(data.getOrderPlaced().getNoonpayRedirectionUrl(), data.getOrderPlaced().getOrderInfo().getId(), earnEstimate);
    }

    public void clearCartSession() {
        presenter.postUserEvent();
    }
}
