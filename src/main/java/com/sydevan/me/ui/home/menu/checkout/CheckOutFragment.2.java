package com.sydevan.me.ui.home.menu.checkout;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import com.sydevan.me.App;
import com.sydevan.me.ui.bottomsheets.BottomSheetNonDeliveryCheckoutJourney;
import com.sydevan.me.ui.home.menu.cart.viewholders.OptionalGoGreenViewHolder;
import com.sydevan.me.util.AppConstants;
import com.google.android.material.bottomsheet.a;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.snackbar.Snackbar;
import com.pelrolia.sdk.domain.model.potential_earning.response.LoyaltyPotentialEarningResponse;
import com.pelrolia.sdk.presentation.common.LoyaltyBaseViewModel;
import com.pelrolia.sdk.presentation.common.utils.LoyaltyDialogUtils;
import com.pelrolia.sdk.presentation.pelrolia_home.viewmodel.LoyaltyRewardsOfferViewModel;
import com.torlevex.api.db.entity.cart.CartTable;
import com.torlevex.api.model.OptionalGoGreenConfig;
import com.torlevex.api.model.base.Event;
import com.torlevex.api.model.base.FailureResponse;
import com.torlevex.api.model.cartModel.CartValidationResModel;
import com.torlevex.api.model.checkoutapi.MethodsData;
import com.torlevex.api.model.checkoutapi.PaymentOption;
import com.torlevex.api.model.config.AddInstructionModel;
import com.torlevex.api.model.config.AdvanceOrderServiceStatus;
import com.torlevex.api.model.config.Instructions;
import com.torlevex.api.model.location.LocationValidator;
import com.qtr.hardeesburger.fastfood.R;
import java.util.List;
import t.tc.mtm.slky.cegcp.dialogs.AndroidUtils;
import t.tc.mtm.slky.cegcp.dialogs.AppLogger;
import t.tc.mtm.slky.cegcp.dialogs.BaseFragment;
import app.shared.core.base.support.dialogs.BaseViewModel;
import t.tc.mtm.slky.cegcp.dialogs.CartDialogs;
import t.tc.mtm.slky.cegcp.dialogs.CartViewModel;
import t.tc.mtm.slky.cegcp.dialogs.CheckoutViewModel;
import t.tc.mtm.slky.cegcp.dialogs.CheckoutViewModel2;
import t.tc.mtm.slky.cegcp.dialogs.NavigationListener;
import t.tc.mtm.slky.cegcp.dialogs.NetworkUtils2;
import t.tc.mtm.slky.cegcp.dialogs.PaymentPrepDialog;
import t.tc.mtm.slky.cegcp.dialogs.ProductTextUtils;
import t.tc.mtm.slky.cegcp.dialogs.ResourceProvider;
import t.tc.mtm.slky.cegcp.dialogs.ScreenCallbacks;

public class CheckOutFragment extends BaseFragment implements View.OnClickListener, NavigationListener, ScreenCallbacks,
        OptionalGoGreenViewHolder.OnOptionSelectedListener, CompoundButton.OnCheckedChangeListener {
    /**
     * This field is static, so every instance shares the value and it outlives any one fragment.
     * Case 2 of onCheckoutClick sends it to loadPaymentOption.
     */
    public static String checkoutSessionId = "";
    public FailureResponse failureResponse;
    public a bottomSheet;
    public ViewGroup.LayoutParams layoutParams;
    public String customerId;
    public boolean instructionsSaved;
    public CartViewModel cartViewModel;
    public Dialog reviewCartDialog;
    public LoyaltyRewardsOfferViewModel loyaltyOfferViewModel;
    public boolean loyaltyStoreEnabled;
    @BindView(R.id.cb_save_instructions)
    AppCompatCheckBox cbSaveInstructions;
    @BindView(R.id.chip_container)
    ChipGroup chipContainer;
    @BindView(R.id.cl_instruction_container)
    ConstraintLayout clInstructionContainer;
    @BindView(com.pelrolia.sdk.R.id.cl_potential_earning_container)
    ConstraintLayout clPotential_Earning_container;
    public CheckoutViewModel2 presenter;
    public boolean isAdvanceOrderEnabled;
    public LocationValidator locationValidator;
    public CheckoutViewModel checkoutPresenter;
    public String selectedLocation;
    @BindView(R.id.et_instruction)
    AppCompatEditText etInstruction;
    public CheckOutListener mListener;
    public PaymentPrepDialog paymentHelper;
    public List<CartTable> cartItems;
    public boolean orderPending;
    public BottomSheetNonDeliveryCheckoutJourney nonDeliverySheet;
    public List<MethodsData> paymentMethods;
    public Dialog progressDialog;
    @BindView(R.id.img_down_arrow)
    AppCompatImageView imgDownArrow;
    @BindView(R.id.img_expended_arrow)
    AppCompatImageView imgExpendedArrow;
    @BindView(R.id.iv_add_instruction)
    AppCompatImageView ivAddInstruction;
    public String cartId;
    public String subscriptionId;
    public MethodsData selectedMethod;
    @BindView(R.id.ll_add_instruction)
    LinearLayout llAddInstruction;
    public String deliveryInstructions;
    public int instructionLimit;
    public CartValidationResModel cartValidation;
    public Snackbar snackbar;
    public PaymentOption paymentOption;
    public PaymentOption selectedPaymentOption;
    @BindView(R.id.prefetched_chip_container)
    ChipGroup prefetchedChipContainer;
    public boolean fromLoyalty;
    public boolean checkoutInProgress;
    @BindView(R.id.tv_add_instructions)
    AppCompatTextView tvAddInstructions;
    @BindView(R.id.tv_counter)
    AppCompatTextView tvCounter;
    @BindView(R.id.tv_follow_instructions)
    AppCompatTextView tvFollowInstructions;
    @BindView(R.id.tv_instructions_done)
    AppCompatTextView tvInstructionsDone;
    @BindView(R.id.tv_loyalty_earning_not_applicable)
    AppCompatTextView tvLoyaltyEarningNotApplicable;
    @BindView(R.id.tv_make_payment)
    protected AppCompatTextView tvMakePayment;
    @BindView(R.id.tv_now)
    protected AppCompatTextView tvNow;
    @BindView(R.id.tv_order_applicable)
    AppCompatTextView tvOrderApplicable;
    @BindView(R.id.tv_we_will_follow_instruction)
    AppCompatTextView tvWeWillFollowInstruction;
    public AdvanceOrderServiceStatus advanceOrderStatus;
    @BindView(R.id.v_divider)
    View vDivider;
    @BindView(R.id.v_dotted)
    View vDotted;
    public String orderNote;
    public long lastTouchTime;
    public int instructionCount;
    public boolean isCartLoaded;
    public int errorCode;
    public int remainingInstructionLength;
    public long lastClickTime;
    public boolean priceChange;
    public String instructionText;
    public String deliveryAddressId;
    public boolean cartValidated;
    public boolean showCheckoutProgressOnFailure;
    public Boolean advanceSlotAvailable;

    private void handleSlotFailure(Event<?> event) {
        hideProgressDialog();
        failureResponse = (FailureResponse) event.getData();
        // A 400 response offers a retry only when advanceSlotAvailable is true. Any other code, or
        // a null failure, shows the no-slot toast instead.
        if (this.advanceSlotAvailable && this.failureResponse != null && this.failureResponse.getCode() == 400) {
            showRetryFailure(this.failureResponse);
        } else {
            showLongToast(ResourceProvider.Companion.getInstance(tvNow.getContext()).getString(R.string.s_no_slot));
        }
    }

    /**
     * Like the other static setters here, this writes the field and returns the value passed in,
     * so callers can use the assignment inline.
     */
    public static boolean setFromLoyalty(CheckOutFragment checkOutFragment, boolean fromLoyalty) {
        checkOutFragment.fromLoyalty = fromLoyalty;
        return fromLoyalty;
    }

    private void handlePaymentOptions(Event<?> event) {
        hideProgressDialog();
        if (event != null && !event.isAlreadyHandled()) {
            paymentOption = (PaymentOption) event.getData();
            if (paymentOption != null) {
                // selectedPaymentOption is a new PaymentOption holding the same user cards and the
                // list from copyAvailableMethods(). Selecting a method in it therefore does not
                // replace the list held by paymentOption.
                selectedPaymentOption = new PaymentOption();
                selectedPaymentOption.setUserCards(paymentOption.getUserCards());
                selectedPaymentOption.setAvailableMethods(copyAvailableMethods());
            }
            paymentMethods = paymentOption.getAvailableMethods();
            tvMakePayment.setClickable(true);
            updatePaymentButtons();
        }
        // The payment sheet opens whenever isCartLoaded is true, even if the event was null or
        // already handled, so a stale event can still open it.
        if (isCartLoaded)
            showPaymentBottomSheet(false, false);
        else isCartLoaded = false;
    }

    public static boolean isOrderPending(CheckOutFragment checkOutFragment) {
        return checkOutFragment.orderPending;
    }

    private void handleCheckoutFailure(Event<?> event) {
        // Every progress dialog is hidden first, and the payment flag and button are reset, before
        // the failure is classified. Each branch below can then open its own dialog without a
        // spinner stuck over it.
        hideCheckoutProgressDialog();
        hideLightningPayProgressDialog();
        hideProgressDialog();
        if (event != null && !event.isAlreadyHandled()) {
            CheckoutViewModel viewModel = checkoutPresenter;
            if (viewModel != null) {
                viewModel.setPaymentInProgress(false);
            }
            tvMakePayment.setClickable(true);
            FailureResponse data = (FailureResponse) event.getData();
            if (orderPending) {
                orderPending = false;
            }
            // This reopens the menu checkout progress dialog just after all progress dialogs were
            // hidden, but only when showCheckoutProgressOnFailure is set.
            if (showCheckoutProgressOnFailure) {
                showMenuCheckoutProgressDialog();
            }
            // The two expired-deal types are checked before the plain 409 branch, so this test
            // must stay above it. Otherwise those responses would get showErrorDialog2 instead of
            // showOopsDialog.
            if (data != null && !ProductTextUtils.isBlank(data.getType()) && data.getCode() == 409 && (data.getType()
                    .equalsIgnoreCase("LTO_DEAL_EXPIRED_WITHOUT_NON_LTO_ITEMS")
                    || data.getType().equalsIgnoreCase("LTO_DEAL_EXPIRED_WITH_NON_LTO_ITEMS"))) {
                showOopsDialog(data.getMessage());
            } else if (data != null && data.getCode() == 411) {
                showErrorDialog(data.getMessage());
            } else if (data != null && data.getCode() == AppConstants.ERROR_CODE_ORDER_RETRY) {
                // Setting errorCode to 1 makes the next onCheckoutClick call
                // showMenuProgressDialog and submitOrder again, instead of starting a new payment
                // flow.
                errorCode = 1;
                showCustomSnackbar(data.getMessage());
            } else if (data != null && data.getCode() == 409) {
                showErrorDialog2(data.getMessage());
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
                handleFailure(data);
            }
        }
    }

    public static void reloadCart(CheckOutFragment checkOutFragment) {
        checkOutFragment.syncSavedCardLightning();
    }

    public static String setInstructionText(CheckOutFragment checkOutFragment, String instructionText) {
        checkOutFragment.instructionText = instructionText;
        return instructionText;
    }

    public static String setDeliveryAddressId(CheckOutFragment checkOutFragment, String deliveryAddressId) {
        checkOutFragment.deliveryAddressId = deliveryAddressId;
        return deliveryAddressId;
    }

    public static void retryCheckoutFlow(CheckOutFragment checkOutFragment) {
        checkOutFragment.onMakePaymentClicked();
    }

    private void showReviewCartDialog(CartValidationResModel model) {
        // The dialog is built only while no review dialog exists, so repeated validation failures
        // don't stack dialogs. The positive button clears the field so the dialog can be shown
        // again later.
        if (reviewCartDialog == null) {
            reviewCartDialog = CartDialogs.showActionDialog(getActivity(), getString(com.pelrolia.sdk.R.string.oops),
                    getString(R.string.review_cart_description), getString(R.string.review_cart),
                    new CartDialogs.ConfirmListener() {
                        @Override
                        public void onNegativeBtnClick() {
                        }

                        @Override
                        public void onPositiveBtnClick() {
                            CartDialogs.dismissDialog();
                            CheckOutFragment.setReviewCartDialog(CheckOutFragment.this, null);
                            // The cart opens only when no checkout is in progress, so a running
                            // payment is not left behind.
                            if (!CheckOutFragment.isCheckoutInProgress(CheckOutFragment.this)) {
                                CheckOutFragment.this.mListener.openCart(true);
                            }
                        }
                    });
        }
    }

    public static Dialog setProgressDialog(CheckOutFragment checkOutFragment, Dialog progressDialog) {
        checkOutFragment.progressDialog = progressDialog;
        return progressDialog;
    }

    private void onCheckoutClick(View v) {
        if (NetworkUtils2.isConnected()) {
            // Only the errorCode values listed here trigger an action. Any other value just runs
            // the snackbar call that follows.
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
                    // With errorCode 3, the flow depends on instructionCount. A count of exactly 5
                    // restarts checkout, and any other count resubmits payment with no argument.
                    if (instructionCount == 5) {
                        startCheckout2();
                    } else {
                        submitPayment2(null);
                    }
                    break;
                case 4:
                    startCheckout2();
                    break;
                case 9:
                    presenter.getTokenLiveData().j(getViewLifecycleOwner(), new FirestoreErrorObserver(this));
                    break;
                // The OTP is requested before the token is observed, so the observer is attached
                // while that request runs.
                case 7:
                    presenter.fetchOtp();
                    presenter.getTokenLiveData().j(getViewLifecycleOwner(), new FirestoreErrorObserver(this));
                    break;
            }

            snackbar.x();
        } else {
            snackbar.x();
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

    public static CheckOutFragment newInstance() {
        return new CheckOutFragment();
    }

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
     * The amount and order note are stored under their AppConstants keys next to the entry point.
     * The fragment reads them back from its arguments.
     */
    public static CheckOutFragment newInstanceWithAmount(int entryPoint, float amount, String orderNote) {
        CheckOutFragment checkoutFragment = new CheckOutFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(AppConstants.KEY_ENTRY_POINT, entryPoint);
        bundle.putFloat(AppConstants.KEY_AMOUNT, amount);
        bundle.putString(AppConstants.KEY_ORDER_NOTE, orderNote);
        checkoutFragment.setArguments(bundle);
        return checkoutFragment;
    }

    public static boolean setCheckoutInProgress(CheckOutFragment checkOutFragment, boolean checkoutInProgress) {
        checkOutFragment.checkoutInProgress = checkoutInProgress;
        return checkoutInProgress;
    }

    /**
     * This variant passes the edit flag instead of an amount or an order note.
     */
    public static CheckOutFragment newInstanceWithFlag(int entryPoint, boolean isEdit) {
        CheckOutFragment checkoutFragment = new CheckOutFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(AppConstants.KEY_ENTRY_POINT, entryPoint);
        bundle.putBoolean(AppConstants.KEY_IS_EDIT, isEdit);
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

    public static void reloadPayment(CheckOutFragment checkOutFragment) {
        checkOutFragment.disableOrderNow();
    }

    public static FailureResponse setFailureResponse(CheckOutFragment checkOutFragment,
            FailureResponse failureResponse) {
        checkOutFragment.failureResponse = failureResponse;
        return failureResponse;
    }

    private void fetchPotentialEarning(CartValidationResModel model, List<CartTable> list) {
        // Potential earnings are requested only when the loyalty feature is on and the offer view
        // model exists and reports a loyalty user. Otherwise nothing is requested and the earning
        // view is left as it is.
        if (cartViewModel.isLoyaltyFeatureEnable()) {
            LoyaltyBaseViewModel viewModel = loyaltyOfferViewModel;
            if (viewModel != null && viewModel.isLoyaltyUser()) {
                // The request is tagged with the current cartId and the "cart" source. Results are
                // observed with the fragment itself as the lifecycle owner.
                loyaltyOfferViewModel.getPotentialEarningPoints(
                        cartViewModel.buildPotentialEarningRequest(model, list, cartId, "cart"))
                        .j(this, event -> handlePotentialEarning(event));
            }
        }
    }

    public static void refreshCartState(CheckOutFragment checkOutFragment) {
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
     * tvAddInstructions, llAddInstruction and the arrows are not touched here. Callers set those
     * themselves.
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

    public static void applyInstructionState(CheckOutFragment checkOutFragment, int index) {
        checkOutFragment.clearSlot(index);
    }

    public static void refreshOrder(CheckOutFragment checkOutFragment) {
        checkOutFragment.checkPaymentMethods();
    }

    public static void applyPromo(CheckOutFragment checkOutFragment, String promoCode) {
        checkOutFragment.proceedWithInstructions(promoCode);
    }

    public static boolean setInstructionsSaved(CheckOutFragment checkOutFragment, boolean instructionsSaved) {
        checkOutFragment.instructionsSaved = instructionsSaved;
        return instructionsSaved;
    }

    private void showPrefetchedChips(List<Instructions> instructions) {
        // The list must not be null here. An empty list leaves the container cleared with no
        // chips.
        prefetchedChipContainer.removeAllViews();
        if (prefetchedChipContainer != null && instructions.size() > 0) {
            for (int index = 0; index < instructions.size(); index++) {
                Chip chip = (Chip) LayoutInflater.from(prefetchedChipContainer.getContext())
                        .inflate(R.layout.layout_pre_fetched_chip, prefetchedChipContainer, false);
                // The chip id is its index in instructions, and onClick uses view.getId() to find
                // its entry again. Ids restart at 0 on every call because the container is cleared
                // first.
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
                        int remaining = fragment.remainingInstructionLength;
                        // The comparison is strict. With 10 characters remaining, a 10-character
                        // chip is refused and a 9-character chip is accepted, leaving 1.
                        if (length < remaining) {
                            if (remaining > 0) {
                                fragment.remainingInstructionLength = remaining - chip.getText().length();
                            }
                            // The accepted chip is removed from the container, so the same
                            // prefetched instruction cannot be added twice.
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
     * There are three layouts. The expanded editor is used when this is not the initial view. The
     * collapsed list is used when user instructions exist. The bare 55 dp add-instruction row is
     * used otherwise.
     */
    private void updateInstructionView(AddInstructionModel instructions) {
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
            // layoutParams must be set before this method first runs. Every branch writes its
            // height, and the params are applied to clInstructionContainer only after the hint is
            // chosen.
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        } else {
            if (instructions.getUserAddedInstructions() != null && instructions.getUserAddedInstructions().size() != 0) {
                resetInstructionsView();
                // In the collapsed list, the save checkbox is disabled and hidden, so its state
                // can only be changed in the expanded editor.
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
                tvAddInstructions.setVisibility(View.VISIBLE);
                llAddInstruction.setVisibility(View.VISIBLE);
                cbSaveInstructions.setEnabled(false);
                hideInstructionViews();
                imgExpendedArrow.setVisibility(View.GONE);
                imgDownArrow.setVisibility(View.VISIBLE);
                layoutParams.height = AndroidUtils.dpToPx(55, App.getContext());
            }
        }
        // The placeholder is used as the hint only while no user instructions exist. Otherwise a
        // single space is set.
        if (instructions.getUserAddedInstructions() != null && instructions.getUserAddedInstructions().size() > 0) {
            etInstruction.setHint(" ");
        } else {
            etInstruction.setHint(instructions.getInstructionPlaceholder());
        }
        clInstructionContainer.setLayoutParams(layoutParams);
        // The checked state is set from the model after enabling or disabling the checkbox, so it
        // matches the model in all three layouts.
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
     * This returns true as soon as any cart item reports isActive(). A null cart list counts as
     * having none.
     */
    private boolean hasLtoItems() {
        if (cartItems == null) return false;
        for (int i = 0; i < cartItems.size(); i++) {
            if (cartItems.get(i).isActive()) return true;
        }
        return false;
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

    public static a getBottomSheet(CheckOutFragment checkOutFragment) {
        return checkOutFragment.bottomSheet;
    }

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
                            new OnLoyaltyDialogListenerObserver(this));
                }
            }
        }
    }

    public static a setBottomSheet(CheckOutFragment checkOutFragment, a bottomSheet) {
        checkOutFragment.bottomSheet = bottomSheet;
        return bottomSheet;
    }

    // Re-posts the last failure on tap release, ignoring taps within 300 ms of the previous one.
    private boolean onErrorViewTouched(View view, MotionEvent event) {
        // The 300 ms gap is measured against lastTouchTime. That time is updated only when a
        // release is accepted, so quick taps are dropped without moving the window.
        if (event.getAction() == MotionEvent.ACTION_UP && event.getEventTime() - lastTouchTime > 300L
                && getContext() != null) {
            BaseViewModel viewModel = presenter;
            if (viewModel != null && failureResponse != null) {
                viewModel.getFailureResponseLiveData().q(new Event<>(failureResponse));
            }
            lastTouchTime = event.getEventTime();
        }
        // Every touch is reported as consumed, so the view's other touch and click handling never
        // sees these events.
        return true;
    }
}
