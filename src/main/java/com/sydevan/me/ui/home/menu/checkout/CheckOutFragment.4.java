package com.sydevan.me.ui.home.menu.checkout;

import android.app.Dialog;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.airbnb.lottie.LottieAnimationView;
import com.sydevan.me.App;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.ui.bottomsheets.BottomSheetNonDeliveryCheckoutJourney;
import com.sydevan.me.ui.home.menu.cart.viewholders.GoGreenItemAdapter;
import com.sydevan.me.ui.home.menu.cart.viewholders.OptionalGoGreenViewHolder;
import com.sydevan.me.util.AppCommonUtils;
import com.sydevan.me.util.GlideWrapper;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.snackbar.Snackbar;
import com.torlevex.api.db.entity.cart.CartTable;
import com.torlevex.api.model.address.Store;
import com.torlevex.api.model.base.Attributes;
import com.torlevex.api.model.base.Event;
import com.torlevex.api.model.cartModel.CartValidationResModel;
import com.torlevex.api.model.checkoutapi.MethodsData;
import com.torlevex.api.model.checkoutapi.OrderInfo;
import com.torlevex.api.model.checkoutapi.PaymentModes;
import com.torlevex.api.model.checkoutapi.PaymentOption;
import com.torlevex.api.model.config.CheckoutPrepTextModel;
import com.torlevex.api.model.location.LocationValidator;
import com.torlevex.api.model.orderpreptime.OrderPrepTime;
import com.torlevex.api.model.others.Identifier;
import com.torlevex.api.model.savedcards.SavedCard;
import com.qtr.hardeesburger.fastfood.R;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Queue;
import t.tc.mtm.slky.cegcp.dialogs.RoundedCornersTransform;
import t.tc.mtm.slky.cegcp.dialogs.CheckoutViewModel;
import t.tc.mtm.slky.cegcp.dialogs.ProductTextUtils;
import t.tc.mtm.slky.cegcp.dialogs.ScreenCallbacks;
import t.tc.mtm.slky.cegcp.dialogs.NavigationListener;
import t.tc.mtm.slky.cegcp.dialogs.MenuViewModel;
import t.tc.mtm.slky.cegcp.dialogs.BaseFragment;
import t.tc.mtm.slky.cegcp.dialogs.ResourceProvider;
import t.tc.mtm.slky.cegcp.dialogs.OrderStatusListener2;
import t.tc.mtm.slky.cegcp.dialogs.CartDialogs;
import t.tc.mtm.slky.cegcp.dialogs.AnalyticsEvents2;
import t.tc.mtm.slky.cegcp.dialogs.BaseHost;

import vn.luongvo.widget.iosswitchview.SwitchView;

/**
 * Checkout screen. The selected payment is kept in public fields: instructionCount holds the
 * method or sub-mode id, channelCode its display name, and deliveryMode the saved card token,
 * which is set only on the saved-card path.
 */
public class CheckOutFragment extends BaseFragment implements View.OnClickListener, NavigationListener, ScreenCallbacks,
        OptionalGoGreenViewHolder.OnOptionSelectedListener, CompoundButton.OnCheckedChangeListener{

    public interface CheckOutListener extends BaseHost {
        void onCheckoutComplete();

        void onCartValidated(boolean success, CartValidationResModel cartValidationResModel);

        void onAmountUpdated(String paymentId, String url, float amount);

        void onOrderConfirmed(OrderInfo orderInfo, boolean isCheckout, boolean isAdvanceOrder);

        void onCheckoutStateChanged(boolean running);

        void onBackNavigation(boolean isHome);

        void onBackPressed2();
        void onErrorMessage(String message);
        void onBackPressed();
        void onBackFromCheckout();
        void onLoadingChanged(boolean loading);
        void onIdentifiersLoaded(String phone, List<Identifier> identifiers);
        void onDeliveryToggled(boolean isDelivery, String pickupInfo);
        void termsConditionClicked();
        void onMessageReceived(String heading);
        void navigateToPayment(String webUrl, float amount, boolean isRewardAppBuild, boolean isLightningActive);
        void onCheckoutClosed();
    }


    @BindView(R.id.cl_proceed_button_view)
    protected ConstraintLayout clProccedButtonView;
    @BindView(R.id.cl_payment_method)
    protected ConstraintLayout clPaymentMethod;
    @BindView(R.id.cl_bottom_view)
    protected ConstraintLayout clBottomView;
    @BindView(R.id.cl_make_payment)
    protected ConstraintLayout clMakePayment;
    @BindView(R.id.ll_lightning_pay_option)
    LinearLayout llLightningPayOption;
    @BindView(R.id.tv_make_payment)
    protected AppCompatTextView tvMakePayment;
    @BindView(R.id.tv_make_payment_fast)
    protected AppCompatTextView tvMakePaymentFast;
    @BindView(R.id.cl_make_payment_fast)
    protected ConstraintLayout clMakePaymentFast;
    @BindView(R.id.rb_future)
    protected RadioButton rbFuture;
    @BindView(R.id.rl_other_payment)
    protected RelativeLayout rlOtherPayment;
    @BindView(R.id.tv_payment_name)
    AppCompatTextView tvPaymentName;
    @BindView(R.id.cl_selected_payment_option)
    ConstraintLayout clSelectedPaymentOption;
    @BindView(R.id.tv_cl_selected_payment_option)
    AppCompatTextView tvClSelectedPaymentOption;
    @BindView(R.id.iv_logo)
    AppCompatImageView ivLogo;
    @BindView(R.id.iv_payment)
    AppCompatImageView ivPayment;
    @BindView(R.id.iv_card)
    AppCompatImageView ivCard;
    @BindView(R.id.iv_card_logo)
    AppCompatImageView ivCardLogo;
    @BindView(R.id.tv_card_number)
    AppCompatTextView tvCardNumber;
    @BindView(R.id.tv_card_pay_terms)
    AppCompatTextView tvCardPayTerms;
    @BindView(R.id.tv_card_type)
    AppCompatTextView tvCardType;
    @BindView(R.id.tv_card_bank_name)
    AppCompatTextView tvCardBankName;
    @BindView(R.id.save_card)
    ConstraintLayout container;
    @BindView(R.id.switchview)
    SwitchView switchView;
    @BindView(R.id.rb_card)
    AppCompatRadioButton rbCard;
    @BindView(R.id.tv_save_card)
    AppCompatTextView tvSaveCard;
    @BindView(R.id.lottie_card_check)
    LottieAnimationView lottieCardCheck;

    @BindView(R.id.tv_samsung)
    AppCompatTextView tvSamsung;
    @BindView(R.id.tv_paid_amount)
    protected AppCompatTextView tvPaidAmount;
    @BindView(R.id.tv_total_amount)
    protected AppCompatTextView tvTotalAmount;
    public CheckOutListener callback;
    public Store selectedStore;
    public Dialog progressDialog;
    public CheckoutViewModel presenter;
    public String cartId, channelCode, couponCode, addressType, subscriptionId, orderNote;
    public String orderType, deliveryMode;
    public int deliveryType, instructionCount;
    public MenuViewModel checkoutPresenter;
    public Store currentStore;
    public MethodsData selectedMethod;
    public List<CartTable> cartItems;
    public OrderPrepTime orderPrepTime;
    public boolean isAddressRequired, isCartValidated, cardPaymentEnabled;
    public CartValidationResModel cartValidation;
    public List<MethodsData> paymentMethods;
    public Queue<Boolean> pendingRequests;
    public String deliveryInstructions;
    public LocationValidator locationValidator;
    public int errorCode;
    public boolean checkoutInProgress;
    public Snackbar snackbar;
    public BottomSheetDialog bottomSheetDialog;
    public boolean isAdvanceOrder;
    public BottomSheetNonDeliveryCheckoutJourney nonDeliverySheet;
    public Boolean addressUpdateAfterCart;
    public Boolean advanceSlotAvailable;
    public Dialog loadingDialog;
    public String deliveryTypeAttributes;
    public SavedCard savedCard;
    public boolean isCardSaved;
    public PaymentOption paymentOption;
    public GoGreenItemAdapter goGreenAdapter;
    public boolean isOtpVerified;
    public Boolean awaitingFreeItems;
    public boolean isAddressValidated;
    public boolean isCartValidated2;
    public int retryCount;

    public HashMap<String, Integer> cardTokenIndex;

    public OrderStatusListener2 eventLogger;
    public ViewGroup.LayoutParams layoutParams;

    public final void clearSlot(int flag) {
    }

    /**
     * Acts only on an event not yet handled, and only until isOtpVerified is set. orderType must
     * be non-null by the time the dine-in check below runs, since equalsIgnoreCase is called on
     * it.
     */
    public final void handlePrepTimeEvent(Event event) {
        if (event != null && !event.isAlreadyHandled()) {
            // The non-delivery sheet is shown only once
            if(isOtpVerified) {
                return;
            }
            orderPrepTime = (OrderPrepTime) event.getData();
            advanceSlotAvailable = false;
            // A new sheet is built only when none exists or the old one is neither visible nor
            // added, so two sheets are never stacked.
            if (nonDeliverySheet == null || (!nonDeliverySheet.isVisible() && !nonDeliverySheet.isAdded())) {
                if (orderPrepTime != null && orderPrepTime.getPrepTime() != null && orderPrepTime.getPrepTime() > 0) {
                    // Set before showing so every later event returns at the guard above.
                    isOtpVerified = true;
                    nonDeliverySheet = BottomSheetNonDeliveryCheckoutJourney.Companion.newInstance(presenter.isAdvanceOrderAllowed(selectedStore, orderType), selectedStore,
                            orderType, orderPrepTime, new NonDeliveryJourneyListener(this));
                    nonDeliverySheet.show(getChildFragmentManager(), nonDeliverySheet.getTag());
                    // Returning here keeps the dine-in reset below from also running when the
                    // sheet is shown.
                    return;
                }
            }
            // Reached with a missing, null or non-positive prep time. The payment view is reset
            // only for dine-in at a store whose table-number option is enabled (value 1).
            if ((orderPrepTime == null || orderPrepTime.getPrepTime() == null || (orderPrepTime.getPrepTime() <= 0))
                    && orderType.equalsIgnoreCase("DINEIN") && selectedStore != null && selectedStore.getDineInTableNoObj() != null
                    && selectedStore.getDineInTableNoObj().getEnabled() == 1) {
                resetPaymentView();
            }

        }

    }

    /**
     * Does nothing until paymentMethods is loaded. It restores the enabled, primary-coloured
     * buttons, then shows the chosen method directly only for an active method (1), a non-guest
     * user (flag 0) and a completed one-time payment. In every other case it prompts for a method.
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

        // The alert is dismissed only when a card was saved but no method is marked selected yet.
        if(isCardSaved && !presenter.isPaymentMethodSelected(paymentMethods)){
            CartDialogs.dismissAlertDialog();
        }

            MethodsData selectedPaymentOption = presenter.selectPaymentMethod(paymentMethods, isCardSaved);

            if (selectedPaymentOption != null) {
                if (selectedPaymentOption.getActive() == 1 && PrefManager.getInstance().getGuestFlagValue() == 0 && PrefManager.getInstance().isOneTimePaymentDone()) {
                    SavedCard savedCard = null;
                    // paymentOption must be non-null here. Only the first stored card is used, and
                    // only when the list is non-empty and saved cards are allowed to show.
                    if (paymentOption.getUserCards() != null &&  paymentOption.getUserCards().size() > 0 &&paymentOption.isShowSavedCards()) {

                        savedCard =  paymentOption.getUserCards().get(0);
                    }
                    showSelectedPaymentMethod(selectedPaymentOption, savedCard, true);
                } else {
                    showSelectPaymentPrompt();
                }
            } else {
                // Reached only when the presenter returns no method.
                tvMakePayment.setText(getString(R.string.select_payment_mode));
            }

    }

    /**
     * Two layouts: the saved-card view when the id equals the card payment id and a card is given,
     * otherwise the generic method view.
     */
    public void showSelectedPaymentMethod(MethodsData selectedPaymentOption, SavedCard userCard, boolean isAm) {
        if(!isPaymentMethodAvailable(selectedPaymentOption)){
            showSelectPaymentPrompt();
            return;
        }
        if (getActivity() == null || selectedPaymentOption==null || clPaymentMethod==null){
            return;
        }

        this.selectedMethod = selectedPaymentOption;
        this.savedCard = userCard;

        clPaymentMethod.setVisibility(View.VISIBLE);
        tvMakePayment.setVisibility(View.GONE);
        clMakePayment.setVisibility(View.VISIBLE);

        this.instructionCount = selectedPaymentOption.getId();
        this.channelCode = selectedPaymentOption.getName();
        this.isAdvanceOrder = isAm;
        // Cleared so a token from an earlier saved-card choice does not stay attached to a
        // different method.
        this.deliveryMode = null;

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
            // Shows only the last four characters, e.g. "4111111111111111" gives "1111".
            if(!ProductTextUtils.isBlank(savedCard.getCardNo()))
                tvCardNumber.setText(savedCard.getCardNo().substring(savedCard.getCardNo().length() - 4));

            // getType() must be non-null, since it is lower-cased before the blank check. "VISA"
            // becomes "Visa" followed by the card string resource.
            String str = savedCard.getType().toLowerCase();
            if (!ProductTextUtils.isBlank(str)) {
                tvCardType.setText(String.format("%s %s", str.substring(0, 1).toUpperCase() + str.substring(1), ResourceProvider.Companion.getInstance(App.getContext()).getString(R.string.card)));
                tvCardType.setVisibility(View.VISIBLE);
            } else {
                tvCardType.setVisibility(View.INVISIBLE);
            }

            if(!ProductTextUtils.isBlank(savedCard.getBrand())) {
                ivCardLogo.setVisibility(View.VISIBLE);
                // Name and URL are the same string: the home image base URL plus the lower-cased
                // brand, e.g. brand "VISA" gives base + "py_card_icon_visa.png". Caching is off
                // for both card images.
                new GlideWrapper.ImageRequest().setAnchorView(ivCardLogo)
                        .setImageName(String.format(PrefManager.getInstance().getCurrentHomeImageUrl() + "py_card_icon_%s.png", savedCard.getBrand().toLowerCase()))
                        .setImageUrl(String.format(PrefManager.getInstance().getCurrentHomeImageUrl() + "py_card_icon_%s.png", savedCard.getBrand().toLowerCase()))
                        .setUseCache(false)
                        .into(ivCardLogo);
                ivCard.setVisibility(View.VISIBLE);
                // Background image py_card_bg_<brand>.png with rounded corners of 45. The same
                // drawable serves as placeholder and error image.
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

             if(savedCard.getSubscription() != null)
              this.subscriptionId = savedCard.getSubscription().getIdentifier();
            // This requires cardNo to be non-null with at least four characters, since
            // substring(length - 4) throws otherwise. For example, "...1234" gives "XX 1234".
            tvSamsung.setText("XX " +savedCard.getCardNo().substring(savedCard.getCardNo().length() - 4));
            // The lightning toggle appears only when dine-in is allowed and the payment option is
            // not lightning-blocked. It turns on for flag 1, or for flag 0 when the card is not
            // blocked. It turns off for a blocked card or any other flag value.
            if(presenter.isDineInAllowed() && !paymentOption.isLightningBlocked()){
                if (savedCard.getEnableLightningPayInNextPay() == 1) {
                    switchView.setVisibility(View.VISIBLE);
                    if (!switchView.e()){
                        switchView.setChecked(true);
                    }
                } else if (savedCard.getEnableLightningPayInNextPay() == 0) {
                    if (savedCard.getIsLightningBlocked() == 0) {
                        switchView.setVisibility(View.VISIBLE);
                        if (!switchView.e())
                            switchView.setChecked(true);
                    } else {
                        switchView.setVisibility(View.VISIBLE);
                        if (switchView.e())
                            switchView.setChecked(false);
                    }
                } else {
                    switchView.setVisibility(View.VISIBLE);
                    if (switchView.e())
                        switchView.setChecked(false);
                }
                // Attached after the initial checked state is applied. userCard is the same card
                // as savedCard in this branch.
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
                llLightningPayOption.setVisibility(View.INVISIBLE);
                switchView.setVisibility(View.INVISIBLE);
                tvCardPayTerms.setVisibility(View.GONE);
            }
        }else {
            clMakePayment.setVisibility(View.VISIBLE);
            container.setVisibility(View.GONE);
            tvSaveCard.setVisibility(View.GONE);
            rlOtherPayment.setVisibility(View.GONE);
            tvCardPayTerms.setVisibility(View.GONE);
            clSelectedPaymentOption.setVisibility(View.VISIBLE);
            tvClSelectedPaymentOption.setVisibility(View.GONE);
            // For the method whose id equals getTakeawayLimit(), id and name come from a sub-mode:
            // the one marked default, or the only one. The loop does not break, so if several are
            // marked default, the last one wins. The name takes the form "Method - Mode".
            if (selectedPaymentOption.getId() == presenter.getTakeawayLimit()){
                if (selectedPaymentOption.getPaymentModes() != null && selectedPaymentOption.getPaymentModes().size()>0){
                    for (PaymentModes paymentModes :selectedPaymentOption.getPaymentModes()){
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
        // The logo is loaded for both layouts, but only when the method name is non-blank.
        if (!ProductTextUtils.isBlank(selectedPaymentOption.getName()))
            loadPaymentIcon(ivLogo, selectedPaymentOption.getName().toLowerCase());
        // The paid amount copies the displayed total text, trimmed.
        tvPaidAmount.setText(tvTotalAmount.getText().toString().trim());
    }
    public final void refreshCheckoutData() {
        // Progress is shown before the reload starts.
        showProgressDialog();
        presenter.loadDefaultDeliverySlots();
    }

    /**
     * Types and actions are compared case-insensitively, and both must be non-null. Types other
     * than the three listed are ignored.
     */
    public final void handleAttributeAction(Attributes actionInfo, boolean clearprevState, List list) {
        if (actionInfo.getType().equalsIgnoreCase("REDIRECTION")) {
            if (callback != null)
                callback.onMessageReceived(actionInfo.getAction());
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
     * Returns without showing anything if no payment option is loaded, a sheet is already open, or
     * the view is not bound. With the future radio checked, the sheet receives the filtered
     * options; otherwise it receives the full set.
     */
    public void showPaymentBottomSheet(boolean enableSave, boolean isOtpIsRequired) {
        if(paymentOption == null){
            return;
        }
        if (bottomSheetDialog != null && bottomSheetDialog.isShowing()) {
            return;
        }
        if(rbFuture==null){
            return;
        }

        bottomSheetDialog = CartDialogs.showPaymentSheet(getActivity(), getDisplayMetrics().widthPixels,
                !rbFuture.isChecked() ? getPaymentOption(): filterPaymentOptions(), enableSave, presenter.isGuestCheckout(), presenter.getPickupCode(),
                presenter.isDineInAllowed() && !paymentOption.isLightningBlocked(),new CartDialogs.PaymentMethodListener() {
            @Override
            public void onMethodSelected(MethodsData selectedPaymentOption, boolean addCard, SavedCard savedCard) {
                // The sheet can outlive the fragment's view, so each callback first checks that
                // the activity is alive and the view exists.
                if (getActivity() == null || getActivity().isFinishing() || getView() == null) return;
                showSelectedPaymentMethod(selectedPaymentOption, savedCard, addCard);
                // Google Pay starts checkout at once. Any other method goes through
                // selectCardPayment, but only while the fragment is still attached.
                if (selectedPaymentOption!=null && selectedPaymentOption.getId() == PrefManager.getInstance().getGooglePayId()) {
                    startCheckout2();
                } else if (getActivity() != null && !getActivity().isFinishing() && isAdded() && clMakePayment != null) {
                    selectCardPayment(savedCard, selectedPaymentOption);

                }
            }

            @Override
            public void onCardPaymentSelected(int position, String savedCard, MethodsData selectedPaymentOption, boolean isLightningFlow, SavedCard userCard) {
                if (getActivity() == null || getActivity().isFinishing() || getView() == null) return;
                // After a card is chosen, the map holds that single token mapped to 1.
                cardTokenIndex.clear();
                cardTokenIndex.put(savedCard, 1);
                showLightningPopup("SelectedCard", selectedPaymentOption, isLightningFlow, userCard);
            }

            @Override
            public void onCardVerifyRequested(int position, String savedCard) {
                if (getActivity() == null || getActivity().isFinishing() || getView() == null) return;
                cardTokenIndex.clear();
                cardTokenIndex.put(savedCard, 1);
                // errorCode is set to 8 before each fetchSavedCards call and to 7 before fetchOtp.
                errorCode = 8;
                showProgressDialog();
                presenter.fetchSavedCards(position, savedCard);
            }

            @Override
            public void onCodSelected(String orderType) {
                showProgressDialog();
                // The event is tracked before the OTP request is sent.
                presenter.trackCheckoutEvent("PhoneNumberVerification", "RequestOTP", orderType, null);
                errorCode = 7;

                presenter.fetchOtp();
            }

            @Override
            public void onOtpCancelled() {
                callback.onErrorMessage(presenter.getTimeSlotText());
            }
        });
    }

    /**
     * The popup path runs only when a store is selected, its prep buffer is not -1, prep-text
     * config exists, and the cart warnings list contains orderType.
     */
    public void checkNonDeliveryPopup() {
        CheckoutPrepTextModel checkoutPrepTextModel = presenter.getCheckoutPrepText();
        ArrayList<String> cartWarning = presenter.getCartWarnings();
        if (selectedStore == null || selectedStore.getStorePrepTimeBuff() == -1 || checkoutPrepTextModel == null || cartWarning.isEmpty() || !cartWarning.contains(orderType)) {
            if (orderType.equalsIgnoreCase("DINEIN") && selectedStore != null && selectedStore.getDineInTableNoObj() != null
                    && selectedStore.getDineInTableNoObj().getEnabled() == 1) {
                resetPaymentView();
            }else if (orderType.equalsIgnoreCase("DINEIN")) {
                // Outside the table-number case, dine-in clears delivery instructions on the field
                // and on both stores. currentStore must be non-null here.
                deliveryInstructions ="";
                currentStore.setDeliveryInstructions("");
                if(selectedStore!=null) {
                    selectedStore.setDeliveryInstructions("");
                }
            }
        } else {
            Pair<Boolean, Boolean> flags = presenter.getPaymentFlags();
            // If the first flag is false, events are observed without tracking. If both are true,
            // the "show" variant is tracked and events are observed. If only the first is true,
            // only the "don't show" variant is tracked.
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
     * Turning the toggle on maps the token to 0 and shows the popup. Turning it off maps the token
     * to 1 and refetches cards at position 0. Unlike the sheet callbacks, this does not clear
     * other entries.
     */
    public final void onLightningPayToggled(SavedCard savedCard, SwitchView switchView, boolean b) {
        AnalyticsEvents2.trackLightningPayToggle(b, "Checkout");
        if (b) {
            cardTokenIndex.put(savedCard.getToken(), 0);
            showLightningPopup("SelectedCard", null, false, null);
        } else {
            showProgressDialog();
            cardTokenIndex.put(savedCard.getToken(), 1);
            errorCode = 8;
            presenter.fetchSavedCards(0, savedCard.getToken());
        }
    }

    /**
     * The dialog is built only while loadingDialog is null, and nothing here resets it. The
     * positive button does nothing. The negative button clears the review dialog and re-enables
     * checkoutPresenter.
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

    public final void submitPendingCart(){
        if(isCartValidated && cartItems !=null && cartValidation != null){
            // Cleared before the update call, so a repeated call does not submit the same cart
            // twice.
            isCartValidated = false;
            presenter.updateCart(cartItems, cartValidation, cartId, channelCode);
        }
    }

    public final void onSnackbarClosed(View v) {
        snackbar.x();
    }

    public final void validateCartOnce() {
        if(!cardPaymentEnabled && cartItems != null && cartValidation != null){
            // Acts as a one-shot guard: set before validating, so validation runs at most once
            // while the flag stays true.
            cardPaymentEnabled = true;
            presenter.validateCart(cartValidation);
        }
    }

    public void showProceedButton() {
        clProccedButtonView.setVisibility(View.VISIBLE);
        // INVISIBLE rather than GONE, so the bottom view keeps its space in the layout.
        clBottomView.setVisibility(View.INVISIBLE);
    }
}
