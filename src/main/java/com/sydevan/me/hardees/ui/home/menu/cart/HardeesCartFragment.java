/*
 * Runs the cart screen on top of the base cart fragment by building its view models, subscribing
 * to cart, menu, coupon, session and loyalty LiveData, and turning each event into updates on the
 * add-to-cart button, the price and saved labels and the cart adapter. Validation results go from
 * onCartValidatedEvent through handleCartSync into applyCartResponse, which stores the response
 * and amounts in inherited fields and enables or disables checkout. A click on the checkout views
 * waits for a running load, revalidates when a sync is needed, or checks the minimum amount and
 * the coupon before handing off to the listener. The handlers and the click path share the flags
 * cartLoading, cartNeedsSync, pendingCartOpen and forceCouponRefresh. Many small public methods at
 * the end only forward to inherited methods under other names.
 */
package com.sydevan.me.hardees.ui.home.menu.cart;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sydevan.me.App;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.ui.home.menu.MenuRepository;
import com.sydevan.me.ui.home.menu.cart.CartAdapter;
import com.sydevan.me.ui.home.menu.cart.CartFragment;
import com.sydevan.me.util.AppCommonUtils;
import com.sydevan.me.util.AppConstants;
import com.pelrolia.sdk.common.base_response.PelroliaFailureResponse;
import com.pelrolia.sdk.data.remote.ApiManager;
import com.pelrolia.sdk.data.repository.LoyaltyRewardOfferRepositoryImpl;
import com.pelrolia.sdk.domain.model.potential_earning.response.LoyaltyPotentialEarningResponse;
import com.pelrolia.sdk.domain.use_case.reward_home.RewardsOfferUseCase;
import com.pelrolia.sdk.presentation.pelrolia_home.viewmodel.LoyaltyRewardsOfferViewModel;
import com.torlevex.api.model.Amount;
import com.torlevex.api.model.OptionalGoGreenConfig;
import com.torlevex.api.model.base.Event;
import com.torlevex.api.model.base.FailureResponse;
import com.torlevex.api.model.cartModel.CartValidationResModel;
import com.torlevex.api.model.cartModel.FreeItems;
import com.torlevex.api.model.config.AddInstructionModel;
import com.torlevex.api.model.config.GoGreenConfig;
import com.torlevex.api.model.config.Instructions;
import com.qtr.hardeesburger.fastfood.R;

import java.util.List;
import java.util.Objects;

import t.tc.mtm.slky.cegcp.dialogs.SharedViewModel;
import t.tc.mtm.slky.cegcp.dialogs.AndroidUtils;
import t.tc.mtm.slky.cegcp.dialogs.AppLogger;
import t.tc.mtm.slky.cegcp.dialogs.CartDialogs;
import t.tc.mtm.slky.cegcp.dialogs.CartEvent;
import t.tc.mtm.slky.cegcp.dialogs.CartDiffCallback;
import t.tc.mtm.slky.cegcp.dialogs.CartDeliveryCheck;
import t.tc.mtm.slky.cegcp.dialogs.CartViewModel;
import t.tc.mtm.slky.cegcp.dialogs.CheckoutViewModelFactory;
import t.tc.mtm.slky.cegcp.dialogs.EventObserver;
import app.core.shared.common.support.dialogs.HardeesCartAdapter;
import t.tc.mtm.slky.cegcp.dialogs.MenuLoadingState;
import t.tc.mtm.slky.cegcp.dialogs.MenuViewModel;
import t.tc.mtm.slky.cegcp.dialogs.NetworkUtils2;
import t.tc.mtm.slky.cegcp.dialogs.ProductTextUtils;
import t.tc.mtm.slky.cegcp.dialogs.ResourceProvider;
import t.tc.mtm.slky.cegcp.dialogs.SessionManager;
import t.tc.mtm.slky.cegcp.dialogs.ViewModelFactoryProvider;

public class HardeesCartFragment extends CartFragment {

    /**
     * Bound by HardeesCartFragment_ViewBinding; its text switches between retry and place order as
     * failures and validations arrive.
     */
    @BindView(R.id.tv_add_to_cart)
    AppCompatTextView tvAddToCart;

    /**
     * Constructed directly in initViewModels rather than taken from a ViewModelProvider, so each
     * call builds a fresh instance.
     */
    public LoyaltyRewardsOfferViewModel rewardsOfferViewModel;
    /**
     * Written by PotentialEarningObserver and reset to null on loyalty error code 104; passed to
     * every submitFullCart, so it may still be null when the first validation is applied.
     */
    public LoyaltyPotentialEarningResponse potentialEarning;
    /**
     * Replaced by each add-instruction event with the model's user-added instructions.
     */
    public List<Instructions> instructionList;

    // Accessors used by PotentialEarningObserver
    void setPotentialEarning(LoyaltyPotentialEarningResponse potentialEarning) {
        this.potentialEarning = potentialEarning;
    }

    LoyaltyPotentialEarningResponse potentialEarningOf() {
        return potentialEarning;
    }

    LoyaltyRewardsOfferViewModel rewardsOfferViewModelOf() {
        return rewardsOfferViewModel;
    }

    /**
     * Returns cartAdapter, through which PotentialEarningObserver resubmits the whole cart.
     */
    CartAdapter presenterForTotals() {
        return cartAdapter;
    }

    List cartItemsOf() {
        return cartTables;
    }

    CartDeliveryCheck cartStateOf() {
        return cartDeliveryCheck;
    }

    String couponCodeOf() {
        return couponCode;
    }

    CartValidationResModel cartValidationOf() {
        return validationResponse;
    }

    FreeItems freeItemsOf() {
        return freeItems;
    }

    CartViewModel cartViewModelOf() {
        return cartViewModel;
    }

    GoGreenConfig goGreenConfigOf() {
        return goGreenConfig;
    }

    OptionalGoGreenConfig optionalGoGreenConfigOf() {
        return optionalGoGreenConfig;
    }

    @Override
    public void updateTotalPrice(Float offset) {
        // Fills the price template with the session currency and the formatted amount, then hands
        // the same value to the adapter so the label and the rows agree.
        tvPrice.setText(AppCommonUtils.formatTwoArgs(ResourceProvider.Companion.getInstance(App.getContext()).getString(R.string.txt_product_price), SessionManager.getInstance().getConfig().getCurrency(), ProductTextUtils.formatPriceFloat(offset)));
        cartAdapter.setOffset(offset);
    }

    @Override
    public void updateSavedAmount(float amount) {
        // A zero or negative amount leaves the previous text in place rather than clearing it.
        if (amount > 0)
            tvSaved.setText(AppCommonUtils.formatTwoArgs(ResourceProvider.Companion.getInstance(App.getContext()).getString(R.string.you_saved), SessionManager.getInstance().getConfig().getCurrency(), ProductTextUtils.formatPriceFloat(amount)));
    }

    /**
     * Coupon, deal and free items are read before any observer is attached, so the first delivered
     * events see them. silentLoad is overwritten only when the argument is present.
     */
    @Override
    public void initViewModels() {
        couponCode = PrefManager.getInstance().getCouponCode();
        deal = PrefManager.getInstance().getDeal();
        freeItems = SessionManager.getInstance().getConfig().getFreeItems();
        // Reset here so that a failed menu load refreshes the cart in onMenuProgressEvent until a
        // discount is dismissed.
        discountDismissed = false;

        if (getArguments() != null && getArguments().containsKey(AppConstants.REORDER_DATA_KEY))
            silentLoad = getArguments().getBoolean(AppConstants.REORDER_DATA_KEY);

        // Scoped to the activity, so other fragments of that activity asking for MenuViewModel get
        // this same instance.
        CheckoutViewModelFactory factory = new CheckoutViewModelFactory(new MenuRepository(SessionManager.getInstance()));
        menuViewModel = new ViewModelProvider(getActivity(), factory).get(MenuViewModel.class);
        // The category text of a validation goes to the activity's shared model (as in CartFragment).
        sharedViewModel = new ViewModelProvider(requireActivity()).get(SharedViewModel.class);
        rewardsOfferViewModel = new LoyaltyRewardsOfferViewModel(new RewardsOfferUseCase(
                new LoyaltyRewardOfferRepositoryImpl(ApiManager.Instance.INSTANCE.getApiManagerInstance()
                        .getPelroliaService())));
        // Uses only menuViewModel, so it can run before cartViewModel exists.
        updateOrderType(menuViewModel.getSavedAddress());
        cartViewModel = new ViewModelProvider(getActivity(), ViewModelFactoryProvider.getInstance().getFactory()).get(CartViewModel.class);

        // The two screen events, loadConfig and initialize all run before any observer is
        // attached.
        cartViewModel.fireScreenEvent("Cart");
        cartViewModel.fireScreenEvent("View Item");
        cartViewModel.loadConfig();
        cartViewModel.initialize();

        // Observers are tied to the view lifecycle owner, so initViewModels must run while the
        // fragment has a view.
        cartViewModel.getFirstScreenLiveData().observe(getViewLifecycleOwner(), this::onFirstScreenEvent);
        cartViewModel.getCountLiveData().observe(getViewLifecycleOwner(), this::onCountEvent);
        cartViewModel.getSavedAmountLiveData().observe(getViewLifecycleOwner(), this::onSavedAmountEvent);
        menuViewModel.getCouponLiveData().observe(getViewLifecycleOwner(), this::onCouponEvent);
        cartViewModel.getCartItemsLiveData().observe(getViewLifecycleOwner(), this::onCartItemsEvent);
        cartViewModel.getFailureResponseLiveData().observe(getViewLifecycleOwner(), this::onFailureEvent);
        cartViewModel.getProgressLiveData().observe(getViewLifecycleOwner(), this::onProgressEvent);
        cartViewModel.getPlaceOrderLiveData().observe(getViewLifecycleOwner(), this::onPlaceOrderEvent);
        cartViewModel.getCouponAppliedLiveData().observe(getViewLifecycleOwner(), this::onCouponAppliedEvent);
        cartViewModel.getCartValidatedLiveData().observe(getViewLifecycleOwner(), this::onCartValidatedEvent);
        SessionManager.getInstance().getMenuLoadingState().observe(getViewLifecycleOwner(), this::onMenuProgressEvent);
        // Unlike the others, this observer is tied to the fragment itself, not to its view, so it
        // stays registered until the fragment is destroyed.
        cartViewModel.getAddInstructionLiveData().observe(this, new EventObserver<Event<AddInstructionModel>>() {
            @Override
            public void onChanged(Event<AddInstructionModel> event) {
                if (event!=null && !event.isAlreadyHandled()){
                    AddInstructionModel addInstructionModel=event.getData();
                    // The adapter, the view model and instructionList are all updated from the
                    // same model, and a null model or adapter leaves all three untouched.
                    if(cartAdapter!=null && addInstructionModel!=null) {
                        cartAdapter.replaceInstructions(addInstructionModel);
                        cartViewModel.setInstructionModel(addInstructionModel);
                        instructionList = addInstructionModel.getUserAddedInstructions();
                    }

                }
            }
        });
        cartViewModel.getRefreshLiveData().observe(getViewLifecycleOwner(), this::onRefreshEvent);
        cartViewModel.getEditAllowedLiveData().observe(getViewLifecycleOwner(), this::onEditAllowedEvent);

    }

    @Override
    public void handleCartSync(boolean isFirstScreen, CartValidationResModel validationResModel) {

        // When detached nothing happens, including saving updatedAt; validationResModel must be
        // non-null because its updatedAt is read.
        if (getActivity() != null) {
            if (menuViewModel != null)
                updateOrderType(menuViewModel.getSavedAddress());

            applyCartResponse(isFirstScreen, validationResModel);
            PrefManager.getInstance().saveCartUpdatedAt(validationResModel.getUpdatedAt());

        }

    }


    /**
     * Reads with peekContent instead of the isAlreadyHandled/getData pair used elsewhere, so the
     * handled flag is never consulted and every delivery loads the image.
     */
    private void onCouponEvent(Event<String> event) {

        if (event != null) {
            onCouponReceived(event.peekContent());
        }

    }


    private void onFailureEvent(Event<FailureResponse> failureEvent) {
        if (!isAdded())
            return;

        // These flags are reset even for an already handled event; with cartNeedsSync set, the
        // next checkout click revalidates instead of proceeding.
        cartNeedsSync = true;
        cartLoading = false;
        forceCouponRefresh = false;

        if (failureEvent != null && !failureEvent.isAlreadyHandled()) {
            hideProgressDialog();
            FailureResponse failureResponse = failureEvent.getData();
            // 411 shows the cart error dialog, PAYMENT_REQUEST_CODE a snackbar, 409 the conflict
            // dialog; 401 and 410 switch the button to retry and call handleFailure; any other
            // code does the same switch and a no-internet toast only while the screen is active.
            if (failureResponse.getCode() == 411) {
                showValidationError(failureResponse.getMessage());
            } else if (failureResponse.getCode() == AppConstants.PAYMENT_REQUEST_CODE) {
                showOutOfServiceError(failureResponse.getMessage());
            } else if (failureResponse.getCode() == 409) {
                showProductRemovedError(failureResponse.getMessage());
            } else if(failureResponse.getCode() == 401 || failureResponse.getCode() == 410){
                tvAddToCart.setText(getString(R.string.retry) + "   ");
                tvAddToCart.setEnabled(true);
                tvAddToCart.setTextColor(ResourceProvider.Companion.getInstance(App.getContext()).getColor(R.color.login_select_text_color));
                tvPrice.setVisibility(View.GONE);
                tvSaved.setVisibility(View.GONE);
                handleFailure(failureResponse);
            } else {
                if (isActiveScreen) {
                    tvAddToCart.setText(getString(R.string.retry) + "   ");
                    tvAddToCart.setEnabled(true);
                    tvAddToCart.setTextColor(ResourceProvider.Companion.getInstance(App.getContext()).getColor(R.color.login_select_text_color));
                    tvPrice.setVisibility(View.GONE);
                    tvSaved.setVisibility(View.GONE);
                    showShortToast(getString(R.string.txt_no_internet));
                }
            }
            // Any queued validations and any deferred cart open are dropped after a failure.
            pendingCartOpen = false;

            pendingValidations.clear();
            // Clears the coupon view when a coupon with a deal id offered free items but none was
            // selected; since && binds tighter than ||, the second test reads as coupon set and
            // either no validation yet or a validation whose deal is missing or has a blank coupon
            // id.
            if (validationResponse != null && !ProductTextUtils.isBlank(couponCode) && validationResponse.getDeal() != null
                    && !ProductTextUtils.isBlank(validationResponse.getDeal().getCouponId()) && validationResponse.getFreeItems().getFreeItemDbDtoList().size() > 0
                    && validationResponse.getSelFreeItem().getFreeItemDbDtoList().size() == 0) {
                updateCouponView("");
            } else if ((validationResponse == null && !ProductTextUtils.isBlank(couponCode)) || (validationResponse != null && !ProductTextUtils.isBlank(couponCode)) && (validationResponse.getDeal() == null ||
                            (validationResponse.getDeal() != null && ProductTextUtils.isBlank(validationResponse.getDeal().getCouponId())))) {
                updateCouponView("");
            }
        }
    }

    @Override
    public void applyCartResponse(boolean isFirstValidated, CartValidationResModel validationResModel) {
        // validationResModel must be non-null here because its amounts are read before any check.
        amounts = validationResModel.getAmounts();
        validationResponse = validationResModel;
        cartAdapter.setValidationInfo(validationResModel, couponCode);
        cartAdapter.submitFullCart(cartTables, cartDeliveryCheck, couponCode, validationResponse, freeItems, cartViewModel.getAddInstructionModel(), goGreenConfig, optionalGoGreenConfig, rewardsOfferViewModel.isLoyaltyUser(), potentialEarning);

        // handleValidationResult is skipped for the first validated response, so only later
        // responses reach it.
        if (!isFirstValidated)
            handleValidationResult(validationResponse);
        // Checkout is disabled if any one check fails, for example a single unavailable item, an
        // empty amounts list, a non-zero price-changed or invalid-menu flag, or locked items.
        if (validationResponse == null || validationResponse.getNotAvailable().size() != 0 || amounts == null || amounts.size() <= 0 || validationResponse.getIsPriceChanged() != 0 || validationResponse.getInvalidMenu() != 0 || hasLockedItems()) {
            disableCartView();
        } else {
            // The shimmer runs only in the enabled state; disableCartView stops it.
            shimmerFrameLayout.startShimmer();
            clViewCart.setEnabled(true);
            tvAddToCart.setEnabled(true);
            tvAddToCart.setTextColor(ResourceProvider.Companion.getInstance(App.getContext()).getColor(R.color.login_select_text_color));
        }
        updateCartViews();
        updateTotals();
        // A blank category text leaves whatever the shared model already holds.
        if(validationResModel!=null && !ProductTextUtils.isBlank(validationResModel.getCategoryText()))
            sharedViewModel.setCategoryText(validationResponse.getCategoryText());

    }


    private void onPlaceOrderEvent(Event<CartEvent> placeOrderEvent) {
        // Forwards each place-order event once, using the handled flag.
        if (placeOrderEvent != null && !placeOrderEvent.isAlreadyHandled())
            listener.onCartEvent(placeOrderEvent.getData());

    }


    @Override
    public void disableCartView() {
        // Stops the shimmer, greys the button text and disables both views that lead to checkout.
        shimmerFrameLayout.stopShimmer();
        tvAddToCart.setTextColor(ResourceProvider.Companion.getInstance(App.getContext()).getColor(R.color.disable_color));
        clViewCart.setEnabled(false);
        tvAddToCart.setEnabled(false);

    }

    @Override
    public float getDiscountedSubtotal(List<Amount> list) {

        // Takes the SUB_TOTAL amount and the amount of any entry whose action is subtract; if
        // several match, the last one wins. Example: SUB_TOTAL 50 and one subtract entry of 5 give
        // 45; an empty list gives 0. Every entry needs a non-null type and action because equals
        // is called on them.
        float total = 0, discount = 0;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getType().equals("SUB_TOTAL"))
                total = list.get(i).getAmount();
            if (list.get(i).getAction().equals("subtract"))
                discount = list.get(i).getAmount();

        }
        return total - discount;
    }

    @Override
    public void showCartContent() {
        super.showCartContent();
        // The edit action is hidden after the base class has shown the content.
        tvEdit.setVisibility(View.GONE);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppLogger.log("CalledOnChild","OnCreate");
        // The adapter is a HardeesCartAdapter and is created after super.onCreate has returned.
        cartAdapter = new HardeesCartAdapter(new CartDiffCallback(), this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports the screen under the base class's simple name, not this subclass's.
        cartViewModel.captureCurrentScreen(getActivity(), CartFragment.class.getSimpleName());
    }

    @Override
    @OnClick({R.id.cl_view_cart, com.pelrolia.sdk.R.id.iv_back, R.id.tv_edit, R.id.tv_explore_menu, R.id.tv_add_to_cart})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_edit: {
                listener.onEditCartClicked();
                break;
            }
            // Both the text and the surrounding container start the same checkout path.
            case R.id.tv_add_to_cart:
            case R.id.cl_view_cart: {
                // Offline, only a toast is shown and no state changes.
                if (NetworkUtils2.isNetworkAvailable()) {
                    silentLoad = false;
                    // A load already running with no sync needed only shows progress, which the
                    // validated event later hides; a needed sync shows progress and revalidates;
                    // otherwise the stored amounts are checked.
                    if (cartLoading && !cartNeedsSync) {
                        showProgressDialog();
                    } else if (cartNeedsSync) {
                        showProgressDialog();
                        validateCart();
                    } else {
                        // With no amounts yet the click does nothing beyond clearing silentLoad.
                        if (amounts != null) {
                            cartViewModel.updateAmounts(amounts, validationResponse);
                            if (cartViewModel.isMinimumAmountReached(getDiscountedSubtotal(amounts))) {

                                // A coupon that is entered but not applied blocks checkout behind
                                // a dialog.
                                if ((!ProductTextUtils.isBlank(couponCode) && validationResponse.getCouponApplied() == 0))
                                    showCouponNotAppliedDialog();
                                else {
                                    // An entryMode of 1 is sent as 3 and other values pass
                                    // unchanged; entryMode is reset to 0 only after a handoff.
                                    listener.proceedToCheckout(amounts, validationResponse.getVat(), entryMode == 1 ? 3 : entryMode, validationResponse.getHash(), validationResponse.isFirestoreEnable(), validationResponse);
                                    entryMode = 0;
                                }

                            } else {
                                // checkMinimumAmount runs before getMinimumAmountType is read for
                                // the dialog.
                                cartViewModel.checkMinimumAmount(getDiscountedSubtotal(amounts));
                                showMinOrderDialog(cartViewModel.getMinimumAmountType());
                            }
                            // Tracking runs whenever instructionsState is 1, whether or not
                            // checkout went ahead.
                            if (instructionsState == 1)
                                trackCheckout();
                        }
                    }

                } else
                    showShortToast(getString(R.string.txt_no_internet));
                break;
            }
            case com.pelrolia.sdk.R.id.iv_back: {
                listener.closeCart();
                AndroidUtils.hideKeyboard(getActivity());
                break;
            }
            case R.id.tv_explore_menu: {
                cartViewModel.trackExploreMenu();
                listener.openMenu();
                break;
            }
        }
    }

    @Override
    public void showMinOrderDialog(int type) {

        float minValue;
        // Types 2 and 3 use the delivery minimum, 1 pickup, 6 dine-in, 4 carhop; any other value,
        // for example 5, uses the default minimum.
        if (type == 2 || type == 3)
            minValue = cartViewModel.getDeliveryMinAmount();
        else if (type == 1) {
            minValue = cartViewModel.getPickupMinAmount();
        } else if (type == 6) {
            minValue = cartViewModel.getDineInMinAmount();
        } else if (type == 4) {
            minValue = cartViewModel.getCarhopMinAmount();
        } else
            minValue = cartViewModel.getDefaultMinAmount();

        // The message is built from the stored amounts, so this dialog expects amounts to be
        // non-null.
        CartDialogs.showMinimumAmountDialog(getContext(), new CartDialogs.ConfirmListener() {
            @Override
            public void onPositiveBtnClick() {

                int scrollOnPosition=cartAdapter.getScrollPosition();
                // Scrolls only for positions above 1, then refreshes that row; the menu opens
                // whether or not a scroll happened.
                if(scrollOnPosition>1) {
                    RecyclerView.LayoutManager layoutManager = rvCart.getLayoutManager();
                    Objects.requireNonNull(layoutManager);
                    layoutManager.smoothScrollToPosition(rvCart, new RecyclerView.State(), scrollOnPosition);
                    cartAdapter.refreshExploreAt(scrollOnPosition);
                }
                if (listener != null) listener.openMenu();

            }

            @Override
            public void onNegativeBtnClick() {

            }

        }, ProductTextUtils.minCartValueText(ProductTextUtils.isBlank(couponCode), getDiscountedSubtotal(amounts), getExclusiveTax(amounts), minValue,
                getMinimumAmount(amounts), R.color.colorMinAmountTextColor, AppCommonUtils.getTotalAmount(amounts)));

    }

    private void onFirstScreenEvent(Event<Float> firstScreenEvent) {
        if (firstScreenEvent != null && !firstScreenEvent.isAlreadyHandled()) {
            float amount = firstScreenEvent.getData();
            // The float payload is read, but only a TRUE refresh flag is posted; postValue
            // delivers it on the main thread later.
            cartViewModel.cartRefreshLiveData.postValue(Boolean.TRUE);
        }
    }


    private void onCartValidatedEvent(Event<CartValidationResModel> cartValidatedEvent) {
        if (!isAdded())
            return;
        if (cartValidatedEvent != null && !cartValidatedEvent.isAlreadyHandled()) {
            CartValidationResModel resModel = cartValidatedEvent.getData();
            // Removes the entry for this response; if more remain, they are all dropped and one
            // fresh validation replaces them. Example: two queued edits leave one after poll, so
            // the queue is cleared and validateCart runs once.
            pendingValidations.poll();
            if (pendingValidations.size() > 0) {
                pendingValidations.clear();
                if (isActiveScreen)
                    showProgressDialog();
                validateCart();
            } else {
                // The coupon code is re-read from preferences only when a refresh was forced.
                if (forceCouponRefresh) {
                    forceCouponRefresh = false;
                    couponCode = PrefManager.getInstance().getCouponCode();
                }
                // When the screen is not active, cartLoading and cartNeedsSync keep their old
                // values and the button text is not reset.
                if (isActiveScreen) {
                    cartLoading = false;
                    cartNeedsSync = false;
                    tvAddToCart.setText(getString(R.string.place_order));
                    tvSaved.setVisibility(PrefManager.getInstance().getIsVatEnabled() == 1 ? View.VISIBLE : View.GONE);
                    tvPrice.setVisibility(View.VISIBLE);
                    hideProgressDialog();
                }

                if (!ProductTextUtils.isBlank(couponCode)) {
                    cartViewModel.trackCouponValidation(couponCode, resModel.getCouponApplied() == 1 ? "valid" : "invalid", resModel.getCategoryText());
                    // A coupon the server did not apply clears the selected free items.
                    if (resModel.getCouponApplied() == 0) {
                        updateAppliedDeal(null);
                    }
                }

                // Passed false so that applyCartResponse also runs handleValidationResult.
                handleCartSync(false, resModel);
                updateTotals();
                // A deferred open clicks the cart container programmatically, re-entering
                // onViewClicked's checkout path with the new response.
                if (pendingCartOpen) {
                    pendingCartOpen = false;
                    clViewCart.performClick();
                }
                // These observers replace the previous ones on every successful validation, not
                // once in setupObservers.
                cartViewModel.getPotentialEarningLiveData().removeObservers(getViewLifecycleOwner());
                // removeObservers drops every observer tied to the view owner, so only one
                // PotentialEarningObserver and one loyalty error observer stay active.
                cartViewModel.getPotentialEarningLiveData().observe(getViewLifecycleOwner(),new PotentialEarningObserver(this));
                rewardsOfferViewModel.getPelroliaFailureResponseLiveData().removeObservers(getViewLifecycleOwner());
                rewardsOfferViewModel.getPelroliaFailureResponseLiveData().observe(getViewLifecycleOwner(),this::onLoyaltyErrorEvent);
            }
        }

    }

    private void onMenuProgressEvent(MenuLoadingState menuLoadingInfo) {

        if (getActivity() == null || getView() == null)
            return;

        // A null isLoading counts as not loading.
        if (menuLoadingInfo != null && menuLoadingInfo.isLoading() != null && menuLoadingInfo.isLoading()) {
            if (isActiveScreen) {
                hideProgressDialog();
                showMenuProgressDialog();
            }

            // Any open error dialog is dismissed when a new menu load starts.
            if (oopsDialog != null)
                oopsDialog.dismiss();
        } else {
            hideMenuProgressDialog();
            // pendingMenuReload is always cleared once loading ends, but the cart is refreshed
            // only if it was pending and visible.
            if (pendingMenuReload && isActiveScreen) {
                pendingMenuReload = false;
                if (menuLoadingInfo != null) {
                    if (menuLoadingInfo.isSuccess()) {
                        // A successful load with status 304 skips the refresh; a failed load
                        // refreshes only while no discount has been dismissed.
                        if (menuLoadingInfo.getStatusCode() != 304) {
                            refreshCart();
                        }
                    } else if (!discountDismissed) {
                        refreshCart();
                    }
                }
            } else
                pendingMenuReload = false;

        }
    }


    private void onEditAllowedEvent(Event<Boolean> event) {
        if (event != null && !event.isAlreadyHandled()) {
            // A null payload would fail on unboxing; true asks to reload with the menu ids stored
            // in preferences.
            if (event.getData())
                reloadMenu(PrefManager.getInstance().getMenuId(), PrefManager.getInstance().getMenuTempId());
        }
    }


    private void onCartItemsEvent(List cartTables) {
        // The parameter hides the inherited cartTables field, so only the adapter gets the new
        // list here.
        cartAdapter.setCartItems(cartTables);
    }


    private void onProgressEvent(Integer progressEvents) {

        // 1 shows and 2 hides the progress dialog; any other value is ignored.
        switch (progressEvents) {
            case 1: {
                showProgressDialog();
                break;
            }
            case 2: {
                hideProgressDialog();
                break;
            }
        }
    }


    private void onCouponAppliedEvent(Event<CartValidationResModel> couponAppliedEvent) {
        if (couponAppliedEvent != null && !couponAppliedEvent.isAlreadyHandled()) {
            // Free-item selection is cleared before the new deal and coupon code are taken from
            // the response, whose deal must be non-null.
            updateAppliedDeal(null);
            CartValidationResModel validationResModel = couponAppliedEvent.getData();
            deal = validationResModel.getDeal();
            couponCode = validationResModel.getDeal().getCouponCode();
            updateCouponView(couponCode);
            applyCartResponse(false, validationResModel);
            onCouponApplied();
            // When the coupon was not applied but a discount deal exists and no bundle table is
            // present, the deal is fetched by its category id as a string.
            if (validationResModel.getCouponApplied() == 0 && validationResModel.getDiscountDeal() != null && !isDiscountDealLoaded()) {
                showProgressDialog();
                cartViewModel.fetchDiscountDeal(validationResModel.getDiscountDeal().getCategoryId()+"");
            }

        }
    }

    private void onCountEvent(Event<Integer> countEvent) {
        if (countEvent != null && !countEvent.isAlreadyHandled()) {
            updateCartCount(countEvent.getData());
        }
    }

    private void onLoyaltyErrorEvent(com.pelrolia.sdk.common.base_response.Event event) {
        // Only loyalty code 104 clears the earning and resubmits the cart; the payload is cast to
        // PelroliaFailureResponse.
        if (event != null && event.getData() != null && ((PelroliaFailureResponse) event.peekContent()).getCode() == 104) {
            potentialEarning = null;
            cartAdapter.submitFullCart(cartTables, cartDeliveryCheck, couponCode, validationResponse, freeItems, cartViewModel.getAddInstructionModel(), goGreenConfig, optionalGoGreenConfig, rewardsOfferViewModel.isLoyaltyUser(), potentialEarning);
        }

    }

    private void onRefreshEvent(Event<Boolean> event) {
        // Only a true payload asks the listener to refresh the cart.
        if (event != null && !event.isAlreadyHandled() && event.getData()) {
            listener.refreshCart(true);
        }
    }

    /**
     * The public methods from here on each forward to a single inherited method, so their names
     * describe the call site rather than what they run.
     */
    public void onCouponReceived(String imagePath) {
        loadProductImage(imagePath);
    }

    public void showValidationError(String errorMessage) {
        showCartErrorDialog(errorMessage);
    }

    public void showOutOfServiceError(String title) {
        showSnackbarError(title);
    }

    public void showProductRemovedError(String errorMessage) {
        showConflictDialog(errorMessage);
    }

    public void updateCouponView(String couponCode) {
        applyCouponCode(couponCode);
    }

    public void updateCartViews() {
        updateAmounts();
    }

    /**
     * Only refreshes the minimum-order label.
     */
    public void updateTotals() {
        updateMovLabel();
    }

    public void validateCart() {
        loadCart();
    }

    public void showCouponNotAppliedDialog() {
        showContinueWithoutCoupon();
    }

    public void trackCheckout() {
        onChangeRequested();
    }

    public float getMinimumAmount(List<Amount> amounts) {
        // Returns the shipping amount, which the minimum-order dialog receives as its minimum
        // amount.
        return getShippingAmount(amounts);
    }

    public void updateAppliedDeal(FreeItems selectedFreeItems) {
        // Passing null, as the validation and coupon handlers do, clears the free items.
        setFreeItems(selectedFreeItems);
    }

    public void refreshCart() {
        reloadCartNow();
    }

    public void reloadMenu(int menuIdJson, int menuTempIdJson) {
        showLocationChangeDialog(menuIdJson, menuTempIdJson);
    }

    public void onCouponApplied() {
        clearFreeItemSelection();
    }

    public boolean isDiscountDealLoaded() {
        // True when a bundle table is present, which stops onCouponAppliedEvent from fetching the
        // discount deal again.
        return hasBundleTable();
    }

    public void updateCartCount(int count) {
        updateItemCount(count);
    }
}
