package com.sydevan.me.ui.home.menu.checkout;

import android.app.Dialog;
import android.os.Handler;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import com.sydevan.me.ui.bottomsheets.BottomSheetNonDeliveryCheckoutJourney;
import com.sydevan.me.ui.bottomsheets.FutureOrderSelectionBottomSheet;
import com.sydevan.me.ui.home.menu.cart.viewholders.GoGreenItemAdapter;
import com.sydevan.me.ui.home.menu.cart.viewholders.OptionalGoGreenViewHolder;
import com.sydevan.me.ui.home.menu.checkout.checkoutbottomsheet.NonDeliveryFutureOrderStoreOfflineBottomSheet;
import com.sydevan.me.util.AppCommonUtils;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.torlevex.api.model.SavedAddress;
import com.torlevex.api.model.address.Store;
import com.torlevex.api.model.base.Attributes;
import com.torlevex.api.model.base.FailureResponse;
import com.torlevex.api.model.cartModel.CartValidationResModel;
import com.torlevex.api.model.checkoutapi.MethodsData;
import com.torlevex.api.model.checkoutapi.OrderInfo;
import com.torlevex.api.model.checkoutapi.PaymentOption;
import com.torlevex.api.model.config.AdvanceOrderServiceStatus;
import com.torlevex.api.model.others.Identifier;
import com.torlevex.api.model.savedcards.SavedCard;
import com.qtr.hardeesburger.fastfood.R;
import java.util.HashMap;
import java.util.List;
import t.tc.mtm.slky.cegcp.dialogs.BaseFragment;
import t.tc.mtm.slky.cegcp.dialogs.BaseHost;
import t.tc.mtm.slky.cegcp.dialogs.CheckoutViewModel;
import t.tc.mtm.slky.cegcp.dialogs.MenuViewModel;
import t.tc.mtm.slky.cegcp.dialogs.NavigationListener;
import t.tc.mtm.slky.cegcp.dialogs.ProductTextUtils;
import t.tc.mtm.slky.cegcp.dialogs.ScreenCallbacks;

import vn.luongvo.widget.iosswitchview.SwitchView;

/**
 * Checkout screen that listens for clicks, navigation, screen callbacks, go-green option picks and
 * check changes on the now/future radio buttons. It switches the future-order option on or off per
 * service type and store.
 */
public class CheckOutFragment extends BaseFragment implements View.OnClickListener, NavigationListener, ScreenCallbacks, OptionalGoGreenViewHolder.OnOptionSelectedListener, CompoundButton.OnCheckedChangeListener {

    public CheckoutViewModel presenter;
    public Store selectedStore;
    public Dialog progressDialog;
    public String orderNote;
    public boolean hasFreeItems;
    public int goGreenNextPosition, firstVisibleItem;
    public Store currentStore;
    public GoGreenItemAdapter goGreenAdapter;
    public AdvanceOrderServiceStatus advanceOrderStatus;
    public PaymentOption selectedPaymentOption;
    public boolean isCartFetched;
    public Boolean advanceSlotAvailable, awaitingFreeItems;
    public boolean fromLoyalty;
    public String cartId, orderType, couponCode;
    public FailureResponse failureResponse;

    @BindView(R.id.switchview)
    SwitchView switchView;
    @BindView(R.id.rv_options)
    RecyclerView recyclerView;
    @BindView(R.id.tv_ab_test_msg)
    AppCompatTextView tvABTestMsg;
    public MenuViewModel checkoutPresenter;
    public MethodsData selectedMethod;
    public SavedCard savedCard;

    @BindView(R.id.rb_future)
    protected RadioButton rbFuture;
    @BindView(R.id.rb_now)
    protected RadioButton rbNow;
    public int retryCount;

    @BindView(R.id.tv_select_time_label)
    AppCompatTextView tvSelectTimeLabel;
    public int errorCode;
    public int instructionCount;
    public BottomSheetDialog bottomSheetDialog;
    public int attemptCount;
    public HashMap<String, Integer> cardTokenIndex;

    public long lastTouchTime;
    public String firestoreKey;

    public final View.OnTouchListener touchListener;

    public final void scrollGoGreenUp(View view) {
        // firstVisibleItem > 0 keeps the scroll target at index 0 or above.
        if (null != goGreenAdapter && firstVisibleItem > 0) {
            recyclerView.s1(firstVisibleItem - 1);
        }
    }

    public final void scrollGoGreenDown(View view) {
        // Keeps the target within range. With 5 items, this scrolls only while goGreenNextPosition
        // < 4, so the target is at most index 4.
        if (null != goGreenAdapter && goGreenNextPosition < goGreenAdapter.getItemCount() - 1) {
            recyclerView.s1(goGreenNextPosition + 1);
        }
    }

    public final void showCheckoutProgress() {
        showCheckoutProgressDialog();
    }

    public final void observeStoreEvents() {
        if (selectedStore != null) {
            // The observer is bound to the view lifecycle, so events stop when the view is
            // destroyed. With no selected store, nothing is observed.
            presenter.getOrderPrepTime(selectedStore.getStoreId()).j(getViewLifecycleOwner(), this::handlePrepTimeEvent);
        }
    }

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
                            // In the disabled branch, DELIVERY passes the payment redirect URL as
                            // the location id, while every other type passes the address id.
                            String locationId = serviceTypeName.equalsIgnoreCase("DELIVERY") ? presenter.getPaymentRedirectUrl() : presenter.getAddressId();
                            disableFutureOrder(locationId);
                        }
                        // Only the first status whose type matches (case-insensitively) is
                        // applied. Later entries with the same type are ignored.
                        break;
                    }
                }
                // This runs even when no status matched, but only if the list is non-null. It
                // calls enable or disable again, so the store's own flag overrides the choice made
                // above.
                applyServiceTypeSlot(serviceTypeName);
            }
        }
    }

    public final void applyServiceTypeSlot(String serviceTypeName) {
        // Nothing happens unless both takeaway and delivery are allowed and the current store has
        // advance-order data.
        if (presenter.isTakeawayAllowed() && presenter.isDeliveryAllowed() && currentStore != null && currentStore.getAdvanceOrder() != null) {
            boolean isAsapAllowed;
            // Matching here is case-sensitive, unlike the equalsIgnoreCase lookup in
            // applyAdvanceOrderStatus, so "delivery" falls to default and does nothing. A null
            // type throws from the String switch.
            switch (serviceTypeName) {
                case "DELIVERY":
                    // Only the exact value 1 enables future ordering. Any other value, such as 0
                    // or 2, disables it.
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

    public final void onAdvanceSlotsLoaded(List<?> payload) {
        hideProgressDialog();

        if (bottomSheetDialog != null && bottomSheetDialog.isShowing()) {
            // Only when the sheet is showing. If savedCard is set, cardTokenIndex must be non-null
            // here, because size() is called on it.
            if (savedCard != null && cardTokenIndex.size() > 0 && cardTokenIndex.containsKey(savedCard.getToken())) {
                switchView.setChecked(false);
            }
            clearSubscriptions();
        }

        // Applied whether or not the sheet was showing.
        if (savedCard != null)
            savedCard.setIsLightningBlocked(1);
    }

    public final void showNonDeliveryBottomSheet(String screenName) {

        // Without a note, the sheet is shown with empty message and header.
        String message = "", header = "";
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

                    @Override
                    public void onProceed(String slot) {
                        if (getContext() != null) {
                            // A blank slot changes nothing: the label, order and radio buttons
                            // keep their previous state.
                            if (!ProductTextUtils.isBlank(slot)) {
                                CheckOutFragment.setDeliveryAddressId(CheckOutFragment.this, slot);
                                CheckOutFragment.applyInstructionState(CheckOutFragment.this, 0);
                                tvSelectTimeLabel.setText(AppCommonUtils.formatOrderDateTime(slot));
                                CheckOutFragment.refreshOrder(CheckOutFragment.this);
                                CheckOutFragment.setPendingLoyaltyUpdate(CheckOutFragment.this, true);
                                // Listeners are detached before the programmatic toggle so that
                                // onCheckedChanged does not fire for it. They are re-attached
                                // right after, so later user taps still reach this fragment.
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

    public final void validateCart(CartValidationResModel cartValidationResModel) {
        // The error dialog is shown only when the coupon is invalid.
        if (!isCouponInvalid()) return;
        showCouponErrorDialog(cartValidationResModel);
    }

    public final void showAbTestMessage() {
        if (presenter.isAbTestEnabled()) {
            tvABTestMsg.setVisibility(View.VISIBLE);
            tvABTestMsg.setText(presenter.getAbTestMessage());

        }
    }

    public final void handleAdvanceSlotResponse() {
        if (null != failureResponse && null != failureResponse.getAttributesList() && failureResponse.getAttributesList().size() > 0) {
            // The first "advance-slot" attribute decides the outcome
            for (Attributes attributes : failureResponse.getAttributesList()) {
                if (!ProductTextUtils.isBlank(attributes.getAction()) && attributes.getAction().equalsIgnoreCase("advance-slot")) {
                    enableFutureOrder();
                    // If an advance order is allowed for this store and order type, the checkout
                    // data is refreshed and no failure is shown.
                    if (presenter.isAdvanceOrderAllowed(selectedStore, orderType)) {
                        advanceSlotAvailable = Boolean.TRUE;
                        refreshCheckoutData();
                        return;
                    }
                    // A retry failure is shown only for code 400. Any other code just returns
                    // after enabling future orders.
                    if (null != failureResponse && failureResponse.getCode() == 400) {
                        showRetryFailure(failureResponse);
                    }
                    return;
                }
            }

            // Reached only when no attribute has the "advance-slot" action. A missing saved
            // address, or delivery type 2, uses the payment redirect URL instead of the address
            // id.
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

    public void showFutureOrderSheet() {
        FutureOrderSelectionBottomSheet.Companion.show(
                false,
                new FutureOrderSelectionBottomSheet.OrderSelectionListener() {
                    @Override
                    public void onCloseClicked() {
                        if (getContext() != null) {
                            if (rbNow != null) {
                                // The flag is set before rbNow is checked, so it is already true
                                // when the check change is handled. It is cleared 500 ms later by
                                // a Handler posted on the current thread's looper.
                                CheckOutFragment.setInstructionsSaved(CheckOutFragment.this, true);
                                rbNow.setChecked(true);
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
                                CheckOutFragment.setDeliveryAddressId(CheckOutFragment.this, slot);
                                CheckOutFragment.applyInstructionState(CheckOutFragment.this, 0);
                                tvSelectTimeLabel.setText(AppCommonUtils.formatOrderDateTime(slot));
                                CheckOutFragment.refreshOrder(CheckOutFragment.this);
                                CheckOutFragment.setPendingLoyaltyUpdate(CheckOutFragment.this, true);
                                // Same detach, toggle and re-attach order as in the store-offline
                                // sheet. Without it, setting rbFuture here would re-enter
                                // onCheckedChanged.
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

    @Override
    public void onHide() {
        // The key is cleared on every hide. The snackbar appears only when errorCode is 9.
        firestoreKey = null;
        if (errorCode == 9) {
            showCustomSnackbar(getString(R.string.txt_something_went_wrong));
        }
    }

    /**
     * Host callbacks that the checkout screen uses for navigation, payment, amount updates, order
     * results and loading state.
     */
    public interface CheckOutListener extends BaseHost {
        void navigateToPayment(String method, float paymentAmount, boolean isSavedCard, boolean fromLoyalty);

        void onBackPressed();

        void onNavigateBack();

        void onDeliveryToggled(boolean isDelivery, String instruction);

        void onCheckoutCompleted();

        void onCheckoutStateChanged(boolean isDelivery);

        void onBackNavigation(boolean isTriggeredFromButton);

        void onErrorMessage(String error);

        void onCheckoutComplete();

        void onAmountUpdated(String deliveryPrice, String formattedDeliverySubTotal, float subTotal);

        void onOrderConfirmed(OrderInfo orderInfo, boolean isPaid, boolean isLoyaltyEnable);

        void onCartValidated(boolean isSuccess, CartValidationResModel cartValidationResModel);

        void termsConditionClicked();

        void onMessageReceived(String message);

        void onIdentifiersLoaded(String referenceId, List<Identifier> identifiers);

        void onLoadingChanged(boolean loading);

        void onBackFromCheckout();
    }

}
