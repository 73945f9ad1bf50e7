package com.sydevan.me.ui.home.menu.checkout;

import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import com.sydevan.me.App;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.ui.bottomsheets.BottomSheetNonDeliveryCheckoutJourney;
import com.sydevan.me.ui.home.menu.cart.viewholders.LoyaltyPotentialEarningWidgetViewHolder;
import com.sydevan.me.ui.home.menu.cart.viewholders.OptionalGoGreenViewHolder;
import com.sydevan.me.util.AppConstants;
import com.sydevan.me.util.PopUpType;
import com.google.android.material.bottomsheet.a;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.snackbar.Snackbar;
import com.pelrolia.sdk.presentation.pelrolia_home.viewmodel.LoyaltyRewardsOfferViewModel;
import com.torlevex.api.db.entity.cart.CartTable;
import com.torlevex.api.model.address.Store;
import com.torlevex.api.model.base.Event;
import com.torlevex.api.model.base.FailureResponse;
import com.torlevex.api.model.base.Result;
import com.torlevex.api.model.cartModel.CartValidationResModel;
import com.torlevex.api.model.checkoutapi.Data;
import com.torlevex.api.model.checkoutapi.MethodsData;
import com.torlevex.api.model.checkoutapi.PaymentOption;
import com.torlevex.api.model.config.AdvanceOrderServiceStatus;
import com.torlevex.api.model.config.Instructions;
import com.torlevex.api.model.config.PopUpJourneyData;
import com.torlevex.api.model.config.lightningpaypopup.LightningPopup;
import com.torlevex.api.model.googlepayment.PaymentDataModel;
import com.torlevex.api.model.location.LocationValidator;
import com.torlevex.api.model.savedcards.SavedCard;
import com.qtr.hardeesburger.fastfood.R;
import java.util.HashMap;
import java.util.List;
import java.util.Queue;
import t.tc.mtm.slky.cegcp.dialogs.AppLogger;
import t.tc.mtm.slky.cegcp.dialogs.AnalyticsEvents2;
import t.tc.mtm.slky.cegcp.dialogs.BaseFragment;
import t.tc.mtm.slky.cegcp.dialogs.CartDialogs;
import t.tc.mtm.slky.cegcp.dialogs.CheckoutViewModel;
import lib.core.mobile.shared.common.support.DrawableUtils;
import t.tc.mtm.slky.cegcp.dialogs.LanguageManager;
import t.tc.mtm.slky.cegcp.dialogs.MenuViewModel;
import t.tc.mtm.slky.cegcp.dialogs.NavigationListener;
import t.tc.mtm.slky.cegcp.dialogs.PaymentPrepDialog;
import t.tc.mtm.slky.cegcp.dialogs.ProductTextUtils;
import t.tc.mtm.slky.cegcp.dialogs.ResourceProvider;
import t.tc.mtm.slky.cegcp.dialogs.ScreenCallbacks;
import t.tc.mtm.slky.cegcp.dialogs.SessionManager;
import t.tc.mtm.slky.cegcp.dialogs.SharedViewModel;

import vn.luongvo.widget.iosswitchview.SwitchView;

public class CheckOutFragment extends BaseFragment implements View.OnClickListener, NavigationListener, ScreenCallbacks, OptionalGoGreenViewHolder.OnOptionSelectedListener, CompoundButton.OnCheckedChangeListener
{
    /**
     * This value is static, so it is shared by every instance of this fragment and outlives any
     * one of them.
     */
    public static String checkoutSessionId = "";
    @BindView(R.id.cb_save_instructions)
    AppCompatCheckBox cbSaveInstructions;
    @BindView(R.id.chip_container)
    ChipGroup chipContainer;
    public CheckoutViewModel presenter;
    public CheckOutListener callback;
    public CartValidationResModel cartValidation;

    public Dialog progressDialog;
    @BindView(R.id.et_instruction)
    AppCompatEditText etInstruction;
    public Store selectedStore;
    public String channelCode;
    public PaymentDataModel paymentData;

    public PaymentPrepDialog paymentHelper;
    public boolean hasFreeItems;
    public LocationValidator locationValidator;
    public String customerId;
    public String addressType;
    public String subscriptionId;
    public Boolean awaitingFreeItems;
    public Boolean addressUpdateAfterCart;
    @BindView(R.id.iv_add_instruction)
    AppCompatImageView ivAddInstruction;
    public boolean isCartFetched;
    public long lastClickTime;
    @BindView(R.id.iv_earning_info)
    AppCompatImageView ivEarningInfo;
    public String orderType;
    @BindView(R.id.lt_instruction)
    LinearLayout itInstruction;
    public String cartId;
    public String couponCode2;
    public String couponCode3;
    public List<CartTable> cartItems;
    public int deliveryType;
    public boolean isAddressEditing;

    @BindView(R.id.prefetched_chip_container)
    ChipGroup prefetchedChipContainer;
    @BindView(R.id.rb_future)
    protected RadioButton rbFuture;
    @BindView(R.id.rb_now)
    protected RadioButton rbNow;
    @BindView(R.id.switchview)
    SwitchView switchView;
    @BindView(R.id.tv_counter)
    AppCompatTextView tvCounter;
    @BindView(R.id.tv_follow_instructions)
    AppCompatTextView tvFollowInstructions;
    @BindView(R.id.tv_instructions_done)
    AppCompatTextView tvInstructionsDone;
    @BindView(R.id.tv_now)
    protected AppCompatTextView tvNow;
    @BindView(R.id.tv_now_deactive_label)
    AppCompatTextView tvNowDeactiveLabel;
    @BindView(R.id.tv_order_applicable)
    AppCompatTextView tvOrderApplicable;
    @BindView(R.id.tv_total_amount)
    protected AppCompatTextView tvTotalAmount;
    @BindView(R.id.tv_we_will_follow_instruction)
    AppCompatTextView tvWeWillFollowInstruction;
    @BindView(R.id.v_divider)
    View vDivider;
    @BindView(R.id.v_dotted)
    View vDotted;
    public boolean isCartRefreshed;
    public boolean isCartValidated;
    public SharedViewModel categoryHandler;
    public AdvanceOrderServiceStatus advanceOrderStatus;
    public MenuViewModel checkoutPresenter;
    public LoyaltyRewardsOfferViewModel loyaltyOfferViewModel;

    public boolean checkoutInProgress;
    public FailureResponse failureResponse;
    public BottomSheetNonDeliveryCheckoutJourney nonDeliverySheet;


    public Data checkoutData;
    public PaymentOption paymentOption;
    /**
     * This maps a saved card token to an index. Index 0 decides whether cancelling the Lightning
     * dialog turns the switch off.
     */
    public HashMap<String, Integer> cardTokenIndex;
    public a bottomSheet;
    public String deliveryNote;
    /**
     * This is what remains of the instruction character budget after the shown chips. It becomes
     * the input's length limit.
     */
    public int remainingInstructionChars;
    public boolean isEditMode;
    public Snackbar snackbar;
    public String orderNote;
    public int instructionCount;
    public final View.OnTouchListener touchListener;



    @Override
    public void onRetry() {
        hideProgressDialog();
        // Retrying needs checkoutData from an earlier attempt. Without it, retry only hides the
        // progress dialog.
        if (checkoutData != null) {
            placeOrder(checkoutData,false);
        }
    }

    /**
     * Each entry is one request that arrived while validation was running. handleCartValidation
     * polls one entry and flushes the rest.
     */
    public Queue<Boolean> pendingRequests;

    public int errorCode;
    public Boolean advanceSlotAvailable;
    public SavedCard savedCard;
    public boolean isCardSaved;
    public boolean firestoreEnabled;
    public String firestoreKey;



    public final void readArguments() {
        if (getArguments() != null) {
            if (getArguments().containsKey(AppConstants.KEY_DELIVERY_TYPE)) {
                deliveryType = getArguments().getInt(AppConstants.KEY_DELIVERY_TYPE);
            }

            // isCardSaved changes only when both keys are present; otherwise it keeps its earlier
            // value. Delivery types 0 and 3 give false and every other type gives true.
            if (getArguments().containsKey(AppConstants.KEY_DELIVERY_TYPE) && getArguments().containsKey(AppConstants.KEY_VALIDATE_DELIVERY_TYPE)) {
                isCardSaved = (getArguments().getInt(AppConstants.KEY_DELIVERY_TYPE) != 0 && getArguments().getInt(AppConstants.KEY_DELIVERY_TYPE) != 3);
            }
        }
    }

    private void populateInstructions(List<Instructions> instructions, boolean isCheckout) {
        chipContainer.removeAllViews();
        // The instruction budget is 200 characters when the selected language matches the language
        // manager's code, and 100 otherwise.
        if (SessionManager.getInstance().getPreferences().getSelectedLanguage().equalsIgnoreCase(LanguageManager.Companion.getInstance().getLanguageCode())){
            remainingInstructionChars =  200;
        }else {
            remainingInstructionChars = 100;
        }
        if (instructions != null && instructions.size() > 0) {
            for (int i = 0; i < instructions.size(); i++) {
                final TextView view = (TextView) LayoutInflater.from(chipContainer.getContext()).inflate(R.layout.layput_user_instructions, chipContainer, false);
                // The chip id is the list index, which the click handler uses to find its
                // instruction again. The list must therefore not change while chips are shown.
                view.setId(i);
                if (!isCheckout){
                    view.setCompoundDrawablesWithIntrinsicBounds(null, null, ResourceProvider.Companion.getInstance(App.getContext()).getDrawable(2131231867), null);
                }else {
                    view.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                }
                view.setText(instructions.get(i).getInstructionText());
                view.setTypeface(ResourceProvider.Companion.getInstance(App.getContext()).getFont(R.font.muli_bold));
                // Each chip's text is subtracted from the budget only while the budget is still
                // positive. For example, 200 with chips of 30 and 50 characters leaves 120 for
                // typed text.
                if (remainingInstructionChars > 0) {
                    remainingInstructionChars -= instructions.get(i).getInstructionText().length();
                }
                chipContainer.addView(view);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View clickedView) {
                        if (!isCheckout) {
                            // Removing a chip, which is possible outside checkout only, gives its
                            // length back to the budget.
                            remainingInstructionChars += instructions.get(clickedView.getId()).getInstructionText().length();
                            presenter.removeUSerInstructions(instructions.get(clickedView.getId()));
                        }
                    }
                });
                tvInstructionsDone.setEnabled(true);
            }
        }
        // The typed-text limit is set once, after all chips are counted.
        etInstruction.setFilters(new InputFilter[]{new InputFilter.LengthFilter(remainingInstructionChars)});
        // The input row is added after the chips, so it always sits at the end of the group that
        // removeAllViews cleared.
        chipContainer.addView(itInstruction);
    }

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
     * Progress dialogs are hidden before the duplicate-event check, so a repeated or already
     * handled event still closes every spinner.
     */
    private void handleCartValidation(Event event) {
        hideLightningPayProgressDialog();
        hideCheckoutProgressDialog();
        hideProgressDialog();
        if (event  == null || event.isAlreadyHandled()) return;
        this.cartValidation = (CartValidationResModel) event.getData();
        if (cartValidation != null) {
            firestoreEnabled = cartValidation.isFirestoreEnable();
        }

                // The Firestore id observer is registered only while no key is held yet, so later
                // validations do not add more observers.
                if (firestoreEnabled && firestoreKey == null) {
                    presenter.getFirestoreIdLiveData().j(getViewLifecycleOwner(), new FirestoreIdObserver(this));
                }

        checkoutInProgress = false;
        // Each validation response consumes one queued request. If any are still queued
        // afterwards, they are all dropped and a single submitOrder runs instead of the rest of
        // this method.
        pendingRequests.poll();
        checkoutPresenter.getCheckoutModel().setAmountDistributions(cartValidation.getAmounts());
        checkoutPresenter.getCheckoutModel().setVat(cartValidation.getVat());
        checkoutPresenter.setCheckoutViews(checkoutPresenter.getCheckoutModel());
        fetchPotentialEarning(cartValidation, cartItems);

        if (isEditMode) {
            showMenuCheckoutProgressDialog();
        }

        // Process pending requests
        if (pendingRequests.size() > 0) {
            pendingRequests.clear();
            submitOrder();
            // Returning here skips payment loading, free-item handling and cart storage for this
            // response; submitOrder takes over from this point.
            return;
        }

        if (checkoutPresenter != null) {
            checkoutPresenter.setEnabled(true);
            if (checkoutPresenter.getCheckoutModel() != null && cartValidation != null && !ProductTextUtils.isBlank(cartValidation.getHash())) {
                checkoutPresenter.getCheckoutModel().setCartHash(cartValidation.getHash());
            }
        }

        // The validation is applied when computeCartAmount gives anything other than -1, or when
        // the card flag from readArguments is set and the presenter accepts the cart for this
        // delivery type.
        if (computeCartAmount(cartValidation) != -1 || (isCardSaved && presenter.isCartValid(cartId, cartValidation, deliveryType))) {
            if (!CartDialogs.isSheetNotShowing()) {
                CartDialogs.dismissAlertDialog();
            }

            applyCartValidation(cartValidation);
        }

        PrefManager.getInstance()
                .saveCartUpdatedAt(cartValidation.getUpdatedAt());
        updateCartItems(cartItems);

        if (!rbFuture.isChecked()) {
            callback.onCartValidated(true,cartValidation);
        }

        // addressUpdateAfterCart is unboxed here, so it must hold a value before any validation
        // event arrives. The same applies to awaitingFreeItems below.
        if (isCartFetched || addressUpdateAfterCart) {
            showProgressDialog();
            presenter.loadPaymentOption(checkoutSessionId, customerId);
        }

        validateCart(cartValidation);
        checkoutPresenter.showProgress(false);

        // Handle free items
        if (awaitingFreeItems) {
            // Going back and completing checkout happens only when the free item list exists and
            // is non-empty.
            boolean hasFreeItems = cartValidation.getFreeItems() != null
                && cartValidation.getFreeItems().getFreeItemDbDtoList() != null
                && cartValidation.getFreeItems().getFreeItemDbDtoList().size() > 0;
            if (hasFreeItems) {
                awaitingFreeItems = false;
                callback.onBackNavigation(true);
                callback.onCheckoutCompleted();
            }
        }
        // The flag is cleared whether or not free items came back, so a later validation never
        // repeats the navigation.
        awaitingFreeItems = false;

        // Process category updates
        if (cartValidation != null && !ProductTextUtils.isBlank(cartValidation.getCategoryText())) {
            categoryHandler.updateCategoryText(cartValidation.getCategoryText());
        }

        // Handle coupon application feedback
        if (cartValidation != null && !ProductTextUtils.isBlank(cartValidation.getUsedCouponCode())) {
            // The not-applied dialog needs both a non-blank used coupon code and a couponApplied
            // value of 0.
            if (cartValidation.getCouponApplied() == 0) {
                CartDialogs.showCouponNotAppliedDialog(getActivity(), new CheckOutDialogListener(this));
            }
        }

        presenter.storeCartItems(cartItems, cartId, channelCode, couponCode3);
    }

    private void showErrorDialog2(String message) {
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
        if (event == null || event.isAlreadyHandled()) return;
        // The response is stored as the current validation before the revalidation callback sees
        // it.
        onCartRevalidated(this.cartValidation = (CartValidationResModel) event.getData());
        validateCartOnce();
        submitPendingCart();
    }

    private void handleFailure2(FailureResponse failureResponse) {
        // The attribute dialog needs a heading, a non-empty attribute list and a live activity.
        // Failures without a heading or attributes fall back to a toast of the message. If the
        // activity is gone, nothing is shown.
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


    private void handleAutoPayFlag(Event event) {
        if (event == null || event.isAlreadyHandled()) return;
        // The event data must be a Boolean. Only true changes the loading state; false leaves it
        // as it is.
        boolean debit = (Boolean) event.getData();
        if (debit) {
            callback.onLoadingChanged(true);
        }
    }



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

    public final void checkPaymentMethods() {
        if (advanceOrderStatus != null) {
            if (advanceOrderStatus.getPaymentMethods() != null) {
                // The select-payment prompt appears when the advance order's payment methods do
                // not contain instructionCount. A missing status or a missing method list shows
                // nothing.
                if (!advanceOrderStatus.getPaymentMethods().contains(instructionCount)) {
                    showSelectPaymentPrompt();
                }
            }
        }
    }

    public final void handleResult(Result result) {
        hideProgressDialog();
        // An empty list or a null result list leaves the cart untouched.
        if (result.getData() != null && ((List) result.getData()).size() > 0) {
            onCartItemsUpdated();
        }
    }

    public void showLightningPopup(String s, MethodsData paymentDetails, boolean lockers, SavedCard savedCard) {
        // The Lightning dialog is shown only when dine-in is allowed and the payment option is not
        // blocked. Otherwise the flow continues as if "LATER" had been chosen, with no
        // subscription.
        if(presenter.isDineInAllowed() && !paymentOption.isLightningBlocked()) {
            LightningPopup ligtningPopup = presenter.getLigtningPopup(PopUpType.CONCERN_POP_UP);
            CartDialogs.showLightningPayDialog(getActivity(), ligtningPopup, s,"Checkout", new CartDialogs.LightningPayListener() {
                @Override
                public void onLightningSubmit(String s) {
                    // "ENABLE" with a saved card unblocks that card and reloads the cart. "LATER"
                    // turns the switch off. In every case the chosen string becomes the
                    // instruction text and the flow is retried.
                    if(s.equals("ENABLE")) {
                        if(savedCard != null) {
                            savedCard.setIsLightningBlocked(0);
                            reloadCart(CheckOutFragment.this);
                        }
                    }if(s.equals("LATER")){
                        if (switchView != null) {
                            switchView.setChecked(false);
                        }
                    }
                    setInstructionText(CheckOutFragment.this, s);
                    setOrderNote(CheckOutFragment.this, "");
                    isAddressEditing = false;
                    showSelectedPaymentMethod(paymentDetails, savedCard, lockers);
                    retryCheckoutFlow(CheckOutFragment.this);
                }

                @Override
                public void onNegativeBtnClick() {
                    // Cancelling turns the switch off only for the card whose token maps to index
                    // 0 in cardTokenIndex.
                    if(savedCard != null && cardTokenIndex != null && cardTokenIndex.containsKey(savedCard.getToken()) && cardTokenIndex.get(savedCard.getToken()) != null){
                        if(cardTokenIndex.get(savedCard.getToken()) == 0)
                            switchView.setChecked(false);
                    }
                }
            });
        } else {
            addressType = "LATER";
            subscriptionId = "";
            submitPayment2(null);
        }
    }
    public final void updateOrderNowOption(Store selectedStore) {
        // Only a known store that is offline disables ordering now. A null store leaves the option
        // enabled.
        if (selectedStore != null && !selectedStore.isOnline()) {
            disableOrderNow();
            return;
        }
        enableOrderNow();
    }

    public final void handleOtpVerified(Result result) {
        hideProgressDialog();
        bottomSheet.dismiss();
        paymentOption.setShowSavedCards(true);
        // The payment-method check runs only for a future order. The payment buttons are refreshed
        // in every case.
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

    public void showPayOnlinePopup(PopUpJourneyData popUpJourneyData) {
        AnalyticsEvents2.trackPayOnlinePopup("View", "ViewedPayOnlinePopUp", selectedStore.getStoreId(), orderType);
        // A new dialog is created only when none exists, or the existing one is neither visible
        // nor added, so repeated calls do not stack dialogs.
        if (paymentHelper == null || !paymentHelper.isVisible() && !paymentHelper.isAdded()) {
            paymentHelper = PaymentPrepDialog.Companion.newInstance(popUpJourneyData, new PaymentPrepDialog.Listener() {
                @Override
                public void onCrossClicked() {
                    AnalyticsEvents2.trackPayOnlinePopup("Click", "ClickedOnCross", selectedStore.getStoreId(), orderType);
                    // Each choice clears the stored dialog, which lets the next call create a
                    // fresh one.
                    setPaymentHelper(CheckOutFragment.this,  null);
                }

                @Override
                public void onCashClicked() {
                    AnalyticsEvents2.trackPayOnlinePopup("Click", "ClickedOnCash", selectedStore.getStoreId(), orderType);
                    setPaymentHelper(CheckOutFragment.this,  null);
                    submitPayment2(null);
                }

                @Override
                public void onOnlineClicked() {
                    AnalyticsEvents2.trackPayOnlinePopup("Click", "ClickedOnOnline", selectedStore.getStoreId(), orderType);
                    setPaymentHelper(CheckOutFragment.this,null);
                    showPaymentBottomSheet(false, true);
                }
            });
            paymentHelper.show(getChildFragmentManager(), paymentHelper.getTag());
        }
    }

    public final void startPayment() {
        isAddressEditing = true;
        // A positive maxAdvanceDays shows the timer dialog with that value before retrying.
        // Otherwise the saved card's subscription is used at once, or an empty id when it has
        // none.
        if(presenter.getMaxAdvanceDays() > 0) {
            LightningPopup ligtningPopup = presenter.getLigtningPopup(PopUpType.PRE_PAYMENT_LOADER);
            CartDialogs.showLightningPayTimer(tvTotalAmount.getText().toString().trim(), getActivity(), ligtningPopup, presenter.getMaxAdvanceDays(), new CartDialogs.LightningPayListener() {
                @Override
                public void onLightningSubmit(String s) {
                    setOrderNote(CheckOutFragment.this,savedCard.getSubscription() != null ? savedCard.getSubscription().getIdentifier() : "");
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

    @Override
    public void onShow() {
        AppLogger.debug("CheckOutFragment", "onAuthenticationSuccess: ");
        if (errorCode == 9) {
            submitPayment(paymentData);
        }
    }

    public final void enableOrderNow() {
        rbNow.setEnabled(true);
        rbNow.setOnTouchListener(null);
        tvNow.setOnTouchListener(null);
        tvNow.setTextColor(ResourceProvider.Companion.getInstance(App.getContext()).getColor(R.color.black));
        tvNow.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        tvNowDeactiveLabel.setVisibility(View.GONE);
        // These alpha values undo the 0.5 set by disableOrderNow. Clearing the touch listeners
        // also removes the one disableOrderNow put on tvNow.
        tvNow.setAlpha(0.99f);
        rbNow.setAlpha(0.99f);
    }

    public final void handleResultFailure(Result result) {
        hideProgressDialog();
        dismissBottomSheet();
        if (result.getData() != null && ((List) result.getData()).size() > 0) {
            onCartItemsUpdated();

        } else {
            // advanceSlotAvailable is unboxed and must be set before this runs. The non-delivery
            // sheet wins when Now is disabled. A 400 response instead clears the flag, so the
            // retry failure appears only once until the flag is set again.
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

    public final void disableOrderNow() {
        rbNow.setEnabled(false);
        rbNow.setChecked(false);
        // While Now is disabled, touches on its label go to touchListener.
        tvNow.setOnTouchListener(touchListener);
        Drawable drawable = DrawableUtils.getTintedDrawable(requireActivity(), R.drawable.ic_order_now_disabled, R.color.color_ff6900);

        tvNow.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        tvNowDeactiveLabel.setVisibility(View.VISIBLE);
        tvNowDeactiveLabel.setTextColor(ResourceProvider.Companion.getInstance(App.getContext()).getColor(R.color.color_ff6900));
        tvNow.setAlpha(0.5f);
        tvNowDeactiveLabel.setAlpha(0.5f);
        rbNow.setAlpha(0.5f);

    }

    public final void showLoyaltyEarningInfo() {
        CartDialogs.showLoyaltyInfoPopup(ivEarningInfo, loyaltyOfferViewModel.getPotentialEarningPopUpDesc(), true, new LoyaltyPotentialEarningWidgetViewHolder.TermsConditionListener() {
            @Override
            public void termsConditionClicked() {
                callback.termsConditionClicked();
            }
        });
    }

    public final void dismissBottomSheet() {
        if (nonDeliverySheet != null && nonDeliverySheet.isAdded() && nonDeliverySheet.isVisible()) {
            nonDeliverySheet.dismiss();
        }
        // The reference is cleared even when the sheet was never shown, so a later show always
        // starts from a new instance.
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
}
