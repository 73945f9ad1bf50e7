package com.sydevan.me.ui.home.menu.checkout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import com.sydevan.me.App;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.ui.home.menu.CustomOption;
import com.sydevan.me.ui.home.menu.cart.viewholders.OptionalGoGreenViewHolder;
import com.sydevan.me.util.AppCommonUtils;
import com.sydevan.me.util.AppConstants;
import com.sydevan.me.util.PopUpType;
import com.google.android.gms.wallet.AutoResolveHelper;
import com.google.android.gms.wallet.PaymentData;
import com.google.android.gms.wallet.PaymentDataRequest;
import com.google.android.gms.wallet.PaymentsClient;
import com.torlevex.api.db.entity.address.Address;
import com.torlevex.api.db.entity.cart.CartTable;
import com.torlevex.api.db.entity.menu.ProductDbDto;
import com.torlevex.api.model.Amount;
import com.torlevex.api.model.CheckoutViewsModel;
import com.torlevex.api.model.SavedAddress;
import com.torlevex.api.model.cartModel.CartValidationResModel;
import com.torlevex.api.model.cartModel.FreeItems;
import com.torlevex.api.model.checkoutapi.Data;
import com.torlevex.api.model.checkoutapi.MethodsData;
import com.torlevex.api.model.checkoutapi.PaymentOption;
import com.torlevex.api.model.config.GoGreenOptions;
import com.torlevex.api.model.config.lightningpaypopup.LightningPopup;
import com.torlevex.api.model.orderpreptime.OrderPrepTime;
import com.torlevex.api.model.savedcards.SavedCard;
import com.qtr.hardeesburger.fastfood.R;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Optional;
import java.util.Queue;

import org.json.JSONObject;

import t.tc.mtm.slky.cegcp.dialogs.ActivityLanguageHost;
import t.tc.mtm.slky.cegcp.dialogs.BaseFragment;
import t.tc.mtm.slky.cegcp.dialogs.CartDialogs;
import app.core.common.shared.base.dialogs.CheckoutState;
import t.tc.mtm.slky.cegcp.dialogs.CheckoutViewModel;
import t.tc.mtm.slky.cegcp.dialogs.DisplayFormatter;
import t.tc.mtm.slky.cegcp.dialogs.EventObserver;
import t.tc.mtm.slky.cegcp.dialogs.FireStoreAuthenticator;
import app.core.common.shared.base.dialogs.GooglePayRequestBuilder;
import t.tc.mtm.slky.cegcp.dialogs.MenuViewModel;
import t.tc.mtm.slky.cegcp.dialogs.NavigationListener;
import t.tc.mtm.slky.cegcp.dialogs.OffersViewModel;
import t.tc.mtm.slky.cegcp.dialogs.OrderStatusListener2;
import app.core.common.shared.base.dialogs.PaymentDataParser;
import t.tc.mtm.slky.cegcp.dialogs.ProductTextUtils;
import t.tc.mtm.slky.cegcp.dialogs.ResourceProvider;
import t.tc.mtm.slky.cegcp.dialogs.ScreenCallbacks;
import t.tc.mtm.slky.cegcp.dialogs.SessionManager;

public class CheckOutFragment extends BaseFragment implements View.OnClickListener, NavigationListener, ScreenCallbacks, OptionalGoGreenViewHolder.OnOptionSelectedListener, CompoundButton.OnCheckedChangeListener {
    public static String checkoutSessionId = "";
    public OffersViewModel cartPresenter;
    public boolean firestoreEnabled;
    public Data checkoutData;
    public String orderNote;
    @BindView(R.id.cl_bottom_view)
    protected ConstraintLayout clBottomView;
    @BindView(R.id.cl_proceed_button_view)
    protected ConstraintLayout clProccedButtonView;
    @BindView(R.id.cl_table_number)
    protected ConstraintLayout clTableNumber;
    public CheckoutViewModel presenter;
    public MenuViewModel checkoutPresenter;
    public CheckOutListener callback;
    public List<CartTable> cartItems;
    public boolean checkoutInProgress;
    public boolean isPaymentMethodsLoaded;
    public String cartId;
    public String paymentReference;
    public OrderPrepTime orderPrepTime;
    public MethodsData selectedMethod;
    @BindView(R.id.ll_amount_detail_items)
    protected LinearLayout llAmountDetailItems;
    public CartValidationResModel cartValidation;
    public PaymentOption paymentOption;
    public boolean isCardSaved;
    public boolean isWalletPayment;
    @BindView(R.id.rb_future)
    protected RadioButton rbFuture;
    public PaymentsClient paymentsClient;
    @BindView(R.id.tv_detail)
    protected AppCompatTextView tvDetail;
    @BindView(R.id.tv_future)
    AppCompatTextView tvFuture;
    @BindView(R.id.tv_label_table_number_section)
    protected AppCompatTextView tvLabelTableNumberSection;
    @BindView(R.id.tv_paid_amount)
    protected AppCompatTextView tvPaidAmount;
    @BindView(R.id.tv_select_time_label)
    AppCompatTextView tvSelectTimeLabel;
    @BindView(R.id.tv_total_amount)
    protected AppCompatTextView tvTotalAmount;
    @BindView(R.id.tv_total_items)
    protected AppCompatTextView tvTotalItems;
    public OrderStatusListener2 eventLogger;
    public Boolean awaitingFreeItems;
    public int instructionCount;
    public String couponCode2;
    public int errorCode;
    public int retryCount;
    public boolean shouldLoadInstructions;
    public boolean isLtoOrder;
    public boolean isAddressEditing;
    public long lastClickTime;
    public Queue<Boolean> pendingRequests;
    public boolean isCartValidated2;
    public int selectedIndex;
    public String addressType;
    public String subscriptionId;
    public boolean isSaveEnabled;

    /**
     * Does nothing unless the chosen method's name matches the card payment string, ignoring case.
     * Blocked lightning users, a blocked payment option, or dine-in not being allowed always take
     * the normal payment path.
     */
    public void selectCardPayment(SavedCard savedCard, MethodsData methodsData) {
        if (methodsData.getName().equalsIgnoreCase(getString(R.string.payment_type_card))) {

            if (paymentOption.isLightningBlockedUser() || !presenter.isDineInAllowed() || paymentOption.isLightningBlocked()) {
                isAddressEditing = false;
                onMakePaymentClicked();
            } else {
                if (savedCard != null) {
                    if (!paymentOption.isLightningBlocked()) {
                        // Any status other than 0, 1 or 2 falls out of the switch and no payment
                        // starts.
                        switch (savedCard.getIsLightningBlocked()) {

                            case 0:
                                addressType = "ENABLE";
                                // startPayment is used only when a subscription id exists, amount
                                // distributions are present and the order total is not below their
                                // summed total. Otherwise the normal payment path runs.
                                if (ProductTextUtils.isBlank(subscriptionId) || checkoutPresenter.getCheckoutModel().getAmountDistributions() == null ||
                                        presenter.getOrderTotal() < AppCommonUtils.getTotalAmount(checkoutPresenter.getCheckoutModel().getAmountDistributions())) {
                                    isAddressEditing = false;
                                    onMakePaymentClicked();
                                } else {
                                    startPayment();
                                }
                                break;
                            case 1:
                                isAddressEditing = false;
                                onMakePaymentClicked();
                                break;
                            case 2:
                                isAddressEditing = false;
                                // The lightning popup is shown again only once the stored
                                // maybe-later time is older than 3 hours. Inside that window the
                                // normal payment path runs.
                                if (AppCommonUtils.isOlderThanHours(PrefManager.getInstance().getMaybeLaterTimestamp(), 3L)) {
                                    // Show lightning pay popup
                                    LightningPopup ligtningPopup = presenter.getLigtningPopup(PopUpType.CONCERN_POP_UP);
                                    CartDialogs.showLightningPayDialog(getActivity(), ligtningPopup, "SelectedCard", "Checkout", new CartDialogs.LightningPayListener() {
                                        @Override
                                        public void onNegativeBtnClick() {
                                        }

                                        @Override
                                        public void onLightningSubmit(String instruction) {
                                            CheckOutFragment.setInstructionText(CheckOutFragment.this, instruction);
                                            // The order note falls back to an empty string when
                                            // the card has no subscription.
                                            CheckOutFragment.setOrderNote(CheckOutFragment.this, savedCard.getSubscription() != null ? savedCard.getSubscription().getIdentifier() : "");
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


                    // A stored maybe-later time above zero means the 3-hour window applies. With
                    // no stored time, the don't-ask preference alone decides whether the popup
                    // appears.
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

    public final void onGooglePayResult(PaymentData paymentData) {
        String paymentInfo = paymentData.toJson();
        // A null JSON payload is dropped silently and nothing is submitted.
        if (paymentInfo == null) {
            return;
        }

        PaymentDataModel simplePaymentData = PaymentDataParser.fromGooglePayJson(paymentInfo);
        submitPayment2(simplePaymentData);
    }

    public void startGooglePay() {
        // Every value read below must be present and the method type non-empty, or the Google Pay
        // flow is not started.
        if (checkoutPresenter.getCheckoutModel() == null || checkoutPresenter.getCheckoutModel().getAmountDistributions() == null || selectedMethod == null || selectedMethod.getType() == null || selectedMethod.getMerchantId() == null || selectedMethod.getType().length() <= 0)
            return;

        // errorCode is set before the request is built, so it keeps this value even when the
        // builder returns nothing.
        errorCode = 4;

        Optional<JSONObject> paymentDataRequestJson = GooglePayRequestBuilder.buildPaymentDataRequest(AppCommonUtils.getTotalAmount(checkoutPresenter.getCheckoutModel().getAmountDistributions()), selectedMethod);
        if (!paymentDataRequestJson.isPresent()) {
            return;
        }

        PaymentDataRequest request =
                PaymentDataRequest.fromJson(paymentDataRequestJson.get().toString());
        if (request != null && getActivity() != null) {
            // The result comes back through the activity's onActivityResult with request code 1,
            // and the handler there must use the same code. Nothing starts if the fragment is
            // detached.
            AutoResolveHelper.resolveTask(
                    paymentsClient.loadPaymentData(request), getActivity(), 1);
        }
    }

    public void onAddressSelected(SavedAddress savedAddress) {

    }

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
        // LTO orders are always routed to the disabled state with a fixed message.
        if (isLtoOrder) {
            disableFutureOrder("This feature is not available for LTO products");
        } else {
            rbFuture.setEnabled(true);
            tvFuture.setTextColor(ResourceProvider.Companion.getInstance(App.getContext()).getColor(R.color.black));
            tvFuture.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_clock_line, 0);
            SavedAddress savedAddress = presenter.getSavedAddress();
            // Without a saved address the label keeps whatever text it had, including helper text
            // from disableFutureOrder.
            if (null != savedAddress)
                tvSelectTimeLabel.setText(ProductTextUtils.getDeliveryTypeLabel(savedAddress.getDeliveryType()));
            tvSelectTimeLabel.setTextColor(ResourceProvider.Companion.getInstance(App.getContext()).getColor(R.color.item_detail_title));
            tvFuture.setAlpha(1f);
            tvSelectTimeLabel.setAlpha(1f);
        }
    }

    public void showProceedButton2() {
        // INVISIBLE keeps the proceed button's space in the layout while the bottom view shows.
        clProccedButtonView.setVisibility(View.INVISIBLE);
        clBottomView.setVisibility(View.VISIBLE);
    }

    public void populateAmountDetails(CheckoutViewsModel shoppingCartDistributions) {
        if (null == shoppingCartDistributions || shoppingCartDistributions.getAmountDistributions() == null)
            return;

        // Old rows are cleared first so repeated calls don't stack duplicate lines.
        if (llAmountDetailItems.getChildCount() > 0)
            llAmountDetailItems.removeAllViews();

        // Returning here after the clear leaves the breakdown empty when country constants are
        // missing.
        if (null == AppCommonUtils.getCountryConstants() || null == AppCommonUtils.getCountryConstants().getCartAmountHashmap())
            return;
        HashMap<String, String> cartAmountHashmap = AppCommonUtils.getCountryConstants().getCartAmountHashmap();

        for (Amount amount : shoppingCartDistributions.getAmountDistributions()) {

            if (null == amount || ProductTextUtils.isBlank(amount.getType()))
                continue;
            View cartDetailItem;
            if (amount.getType().equalsIgnoreCase("TOTAL")) {
                cartDetailItem = LayoutInflater.from(llAmountDetailItems.getContext()).inflate(R.layout.layout_single_item_cart_billing_total, llAmountDetailItems, false);

                AppCompatTextView textView = cartDetailItem.findViewById(R.id.tv_vat_info);
                int vatEnabled = PrefManager.getInstance().getIsVatEnabled();

                // The VAT line appears only when the preference equals exactly 1 and the VAT
                // amount is positive. Zero VAT hides it.
                if (vatEnabled == 1 && shoppingCartDistributions.getVat() != null && shoppingCartDistributions.getVat().getAmount() > 0) {
                    textView.setVisibility(View.VISIBLE);

                    String vatAmount = String.format(ResourceProvider.Companion.getInstance(App.getContext()).getString(R.string.vat_format),
                            resolveLabel(cartAmountHashmap, shoppingCartDistributions.getVat().getType()),
                            ProductTextUtils.formatAmount(shoppingCartDistributions.getVat().getAmount()), SessionManager.getInstance().getCartSession().getCurrency());
                    textView.setText(vatAmount);
                } else {
                    textView.setVisibility(View.GONE);
                }
                // The TOTAL row also fills the header total and the paid amount, so these keep
                // their old text if no TOTAL entry arrives.
                tvTotalAmount.setText(String.format(Locale.ENGLISH, ResourceProvider.Companion.getInstance(App.getContext()).getString(R.string.format_product_price), "", ProductTextUtils.formatAmount(amount.getAmount()), SessionManager.getInstance().getCartSession().getCurrency()));
                tvPaidAmount.setText(String.format(Locale.ENGLISH, ResourceProvider.Companion.getInstance(App.getContext()).getString(R.string.format_product_price), "", ProductTextUtils.formatAmount(amount.getAmount()), SessionManager.getInstance().getCartSession().getCurrency()));
            } else
                cartDetailItem = LayoutInflater.from(llAmountDetailItems.getContext()).inflate(R.layout.layout_single_item_cart_billing, llAmountDetailItems, false);
            TextView itemInfo, itemAmount;
            itemInfo = cartDetailItem.findViewById(R.id.tv_item_info);
            itemAmount = cartDetailItem.findViewById(R.id.tv_item_amount);

            itemInfo.setText(resolveLabel(cartAmountHashmap, amount.getType()));

            // The tax info icon is shown only for exclusive tax that has sub-taxes to list in the
            // popup.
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
            // The plain amount is set first and then overwritten for "subtract" rows. Those get a
            // "- " prefix and the coupon colour, e.g. 5.00 becomes "- 5.00".
            itemAmount.setText(String.format(Locale.ENGLISH, itemAmount.getContext().getString(R.string.format_product_price), "", DisplayFormatter.formatAmount(amount.getAmount()), SessionManager.getInstance().getCartSession().getCurrency()));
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

        try {
            FragmentActivity activity = getActivity();
            // A detached fragment throws here. A host that is not an ActivityLanguageHost throws
            // at the cast. Both are logged and no screen opens.
            Objects.requireNonNull(activity);
            ((ActivityLanguageHost) activity).openPaymentOptions(PrefManager.getInstance().getCountryKey());
        } catch (Exception e) {
            AppCommonUtils.logException(e);
        }
    }


    /**
     * Synchronized so two callers can't both pass the queue check. The first call with
     * isCartValidated2 false queues nothing and only sets the flag. The next call queues one entry
     * (size 1) and submits if no checkout is in progress. A third call sees size 2 and stops.
     * Nothing here removes entries, so submits stop until the queue is emptied elsewhere.
     */
    public final synchronized void processPendingOrder() {

        if (cartItems == null)
            return;
        // While the shared checkout state reports a pending payment, this only marks payment
        // methods as loaded and returns before any request is queued.
        if (SessionManager.getInstance().getCheckoutState().f() != null
                && ((CheckoutState) SessionManager.getInstance().getCheckoutState().f()).getPaymentPending() != null
                && ((CheckoutState) SessionManager.getInstance().getCheckoutState().f()).getPaymentPending()) {
            isPaymentMethodsLoaded = true;
            return;
        }

        if (isCartValidated2)
            pendingRequests.add(true);

        // only the first queued request goes on to submit the order
        if (pendingRequests.size() > 1)
            return;

        // The first validated call only records the flag, and the submit happens on a later call.
        // If checkoutInProgress is true, a queued entry stays behind without a submit.
        if (isCartValidated2 && !checkoutInProgress) {
            showCheckoutProgress();
            submitOrder();
        } else {
            isCartValidated2 = true;
        }

    }


    public void updateCartItems(List<CartTable> cartItems) {

        // A null list is ignored and the previous items stay in place.
        if (null == cartItems)
            return;
        this.cartItems = cartItems;
        // Instructions are loaded once per fragment because the flag is cleared, using the first
        // item's cart id.
        if (!cartItems.isEmpty() && cartItems.size() > 0 && shouldLoadInstructions && presenter.showDeliveryInstructions()) {
            setupInstructionViews();
            setupListeners();
            shouldLoadInstructions = false;
            presenter.getAllInstructions(true, cartItems.get(0).getCartId());
        }

        StringBuilder orderItemStr = new StringBuilder();
        int totalItems = 0;
        // Builds the summary, e.g. quantities 2 and 1 give "2 Burger, 1 Fries" and a total of 3.
        for (CartTable cartTable : cartItems) {
            totalItems += cartTable.getQuantity();
            if (orderItemStr.length() != 0)
                orderItemStr.append(", ");
            orderItemStr.append(cartTable.getQuantity()).append(" ").append(cartTable.getProductName());
        }

        FreeItems freeItems = SessionManager.getInstance().getCartSession().getFreeItems();
        // Only the first free item is named, but the total adds the session's full free item
        // count.
        if (freeItems != null && freeItems.getEnFreeItemDbDtoList() != null && freeItems.getEnFreeItemDbDtoList().size() > 0) {
            if (orderItemStr.length() != 0)
                orderItemStr.append(", ");
            orderItemStr.append(((ProductDbDto) freeItems.getEnFreeItemDbDtoList().get(0)).getQty()).append(" ").append(((ProductDbDto) freeItems.getEnFreeItemDbDtoList().get(0)).getName());
            totalItems += SessionManager.getInstance().getCartSession().getFreeItemCount();
        }

        // Exactly one item uses the singular string. Zero and larger counts use the plural.
        if (totalItems == 1)
            tvTotalItems.setText(String.format(ResourceProvider.Companion.getInstance(App.getContext()).getString(R.string._item), String.valueOf(totalItems)));
        else
            tvTotalItems.setText(String.format(ResourceProvider.Companion.getInstance(App.getContext()).getString(R.string._items), String.valueOf(totalItems)));

        tvDetail.setText(orderItemStr.toString());
    }

    @Override
    public void onOptionSelected(int position, GoGreenOptions goGreenOption) {
        // The two presenters are updated independently, and either one may be missing.
        if (presenter != null)
            presenter.saveGoGreenOptions(goGreenOption, "checkout");
        if (cartPresenter != null) {
            CustomOption option = new CustomOption(position, goGreenOption);
            cartPresenter.selectGoGreenOption(option);
        }
    }

    public final void validateCart() {

        presenter.revalidateCart(cartValidation);
    }

    @Override
    public void onClose() {

        // Skipped when the fragment is detached or has no presenter. With a placed order id the
        // retry is fetched, otherwise the screen refreshes.
        if (isAdded() && presenter != null) {
            if (checkoutData != null && checkoutData.getOrderPlaced() != null &&
                    checkoutData.getOrderPlaced().getOrderInfo() != null &&
                    !ProductTextUtils.isBlank(checkoutData.getOrderPlaced().getOrderInfo().getOrderId())) {
                presenter.fetchNoonpayRetry(checkoutData.getOrderPlaced().getOrderInfo().getOrderId()).j(this, event -> handleNoonpayRetry(event));
            } else
                onRefresh();
        }

    }

    public void initFirestore() {
        // getViewLifecycleOwner needs a created view, so this must run between onCreateView and
        // onDestroyView when Firestore is enabled. Blank tokens are ignored.
        if (firestoreEnabled) {
            presenter.getTokenLiveData().j(getViewLifecycleOwner(), new EventObserver<String>() {
                @Override
                public void onChanged(String token) {
                    if (!ProductTextUtils.isBlank(token)) {
                        CheckOutFragment.setPendingNote(CheckOutFragment.this, token);
                        FireStoreAuthenticator.Companion.getInstance("KFC-Firestore").authenticate(token, getActivity(), CheckOutFragment.this);
                    }
                }
            });
        }
        // The status listener is created even when Firestore is disabled.
        eventLogger = new OrderStatusListener2("KFC-Firestore");
        eventLogger.setCallback(this);
    }

    public void setDeliveryAddress(Address savedAddress, String cartId) {
        // checkoutSessionId is static, so the value written here is shared by every instance of
        // this fragment.
        if (isCardSaved)
            checkoutSessionId = savedAddress.getAddressId();
        else
            checkoutSessionId = savedAddress.getEntityId();
        // The FOOD_INST_KEY argument is read only for PICKUP or DINEIN, matched without case. Any
        // other value clears couponCode2.
        if ((cartId.equalsIgnoreCase("PICKUP") || cartId.equalsIgnoreCase("DINEIN")) && (getArguments() != null && getArguments().containsKey(AppConstants.FOOD_INST_KEY))) {
            couponCode2 = getArguments().getString(AppConstants.FOOD_INST_KEY);
        } else {
            couponCode2 = null;
        }
        this.cartId = cartId;

    }

    public void setRefreshRequired(boolean refreshRequired) {
        isSaveEnabled = refreshRequired;
    }

    /**
     * Bypasses the queue and the checkoutInProgress check used by processPendingOrder, so it
     * submits every time it is called.
     */
    public void refreshOrder() {
        showCheckoutProgress();
        submitOrder();
    }
}
