/*
 * Runs the cart screen. It shows the cart rows through CartAdapter, validates the cart with the
 * server through CartViewModel, and turns each validation result into price, coupon, free-item and
 * discount-item UI. Cart rows arrive from the view model in onCartItemsChanged. That method
 * redraws the rows and starts a sync through triggerCartSync, reloadCartNow and loadCart. The
 * result comes back in onCartValidated or onCartFailure, and handleCartSync applies the amounts,
 * the coupon and the deal. The coupon code, deal and free-item selection are kept in fields and
 * mirrored into PrefManager and the SessionManager cart session. The flags cartLoading,
 * cartNeedsSync and isCartBlocked decide what a checkout click does, and the menu loading state
 * can defer reloads until the menu settles.
 */
package com.sydevan.me.ui.home.menu.cart;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.sydevan.me.App;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.hardees.ui.home.menu.cart.viewholders.HardeesCommonCartViewHolder;
import com.sydevan.me.ui.ReviewCartDialog;
import com.sydevan.me.ui.custonviews.AddToCartView;
import com.sydevan.me.ui.home.menu.CustomOption;
import com.sydevan.me.ui.home.menu.MenuRepository;
import com.sydevan.me.util.AppCommonUtils;
import com.sydevan.me.util.AppConstants;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.snackbar.Snackbar;
import com.pelrolia.sdk.common.base_response.PelroliaFailureResponse;
import com.pelrolia.sdk.data.remote.ApiManager;
import com.pelrolia.sdk.data.repository.LoyaltyRewardOfferRepositoryImpl;
import com.pelrolia.sdk.domain.model.potential_earning.response.LoyaltyPotentialEarningResponse;
import com.pelrolia.sdk.domain.model.reward_history.Voucher;
import com.pelrolia.sdk.domain.use_case.reward_home.RewardsOfferUseCase;
import com.pelrolia.sdk.presentation.common.callback.LoyaltyCommonListener;
import com.pelrolia.sdk.presentation.common.callback.loyaltyFailureDialogListener;
import com.pelrolia.sdk.presentation.common.utils.LoyaltyDialogUtils;
import com.pelrolia.sdk.presentation.pelrolia_home.viewmodel.LoyaltyRewardsOfferViewModel;
import com.torlevex.api.db.entity.cart.CartTable;
import com.torlevex.api.db.entity.menu.ProductDbDto;
import com.torlevex.api.model.Amount;
import com.torlevex.api.model.OptionalGoGreenConfig;
import com.torlevex.api.model.SavedAddress;
import com.torlevex.api.model.base.Event;
import com.torlevex.api.model.base.FailureResponse;
import com.torlevex.api.model.base.Result;
import com.torlevex.api.model.cartModel.CartValidationResModel;
import com.torlevex.api.model.cartModel.FreeItems;
import com.torlevex.api.model.config.AddInstructionModel;
import com.torlevex.api.model.config.CouponReasons;
import com.torlevex.api.model.config.GoGreenConfig;
import com.torlevex.api.model.config.CountrySpecificValidation;
import com.torlevex.api.model.config.GoGreenOptions;
import com.torlevex.api.model.config.Instructions;
import com.torlevex.api.model.helper.JSONObjectDecryptHelper;
import com.torlevex.api.model.location.LocationValidator;
import com.torlevex.api.model.promotions.Deal;
import com.qtr.hardeesburger.fastfood.R;

import java.util.ArrayDeque;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Queue;

import t.tc.mtm.slky.cegcp.dialogs.AndroidUtils;
import t.tc.mtm.slky.cegcp.dialogs.AnalyticsEvents2;
import t.tc.mtm.slky.cegcp.dialogs.AppLogger;
import t.tc.mtm.slky.cegcp.dialogs.BaseFragment;
import t.tc.mtm.slky.cegcp.dialogs.BaseHost;
import t.tc.mtm.slky.cegcp.dialogs.CartDeliveryCheck;
import t.tc.mtm.slky.cegcp.dialogs.CartDialogs;
import t.tc.mtm.slky.cegcp.dialogs.CartDiffCallback;
import t.tc.mtm.slky.cegcp.dialogs.CartEvent;
import t.tc.mtm.slky.cegcp.dialogs.CartViewModel;
import t.tc.mtm.slky.cegcp.dialogs.CheckoutViewModelFactory;
import t.tc.mtm.slky.cegcp.dialogs.EcommerceTracker;
import t.tc.mtm.slky.cegcp.dialogs.EventObserver;
import t.tc.mtm.slky.cegcp.dialogs.FetchedAddress;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import t.tc.mtm.slky.cegcp.dialogs.LanguageManager;
import t.tc.mtm.slky.cegcp.dialogs.MenuLoadingState;
import t.tc.mtm.slky.cegcp.dialogs.MenuViewModel;
import t.tc.mtm.slky.cegcp.dialogs.NetworkUtils2;
import t.tc.mtm.slky.cegcp.dialogs.OffersViewModel;
import com.google.gson.JsonObject;
import t.tc.mtm.slky.cegcp.dialogs.ProductTextUtils;
import t.tc.mtm.slky.cegcp.dialogs.ResourceProvider;
import t.tc.mtm.slky.cegcp.dialogs.SessionManager;
import t.tc.mtm.slky.cegcp.dialogs.SharedViewModel;
import t.tc.mtm.slky.cegcp.dialogs.ViewModelFactoryProvider;

/**
 * Implements the adapter's row callbacks, so quantity, delete, coupon, free-item, instruction and
 * go-green actions from the list come back here. Most of them forward to CartViewModel or to the
 * host's CheckoutListener.
 */
public class CartFragment extends BaseFragment implements CartAdapter.CartListener {

    public CartFragment() {
        // enableCoupons is final, so the constructor must assign it, and every instance gets
        // false.
        enableCoupons = false;
    }
    public static final String TAG = "CartFragment";
    @BindView(R.id.shimmer_layout)
    protected ShimmerFrameLayout shimmerFrameLayout;
    /**
     * Non-null while the review-cart dialog from showOopsDialog is open; that method checks it so
     * a second dialog is never stacked, and both dialog buttons set it back to null.
     */
    public Dialog oopsDialog;

    /**
     * Holds PICKUP, DELIVERY, DINEIN, DRIVETHRU or the default address type; updateOrderType
     * refreshes it before each validation, and it is sent with validateCart and with the
     * potential-earning request.
     */
    public String orderType;
    //The selected coupon code by user
    public String couponCode = "";
    /**
     * loadCart only sends a validation while this is true; setActiveState and onVisibilityChanged
     * change it as the cart is shown or hidden.
     */
    public boolean isActiveScreen = true;
    public CheckoutListener listener;
    public CartViewModel cartViewModel;
    /**
     * True from the moment loadCart sends a validation until a result or a failure arrives; while
     * it is true, a checkout click only shows the progress dialog.
     */
    public boolean cartLoading;
    /**
     * onCreateView sets it to 1; the first updateTotalPrice after that fires the view-cart
     * analytics once and resets it to 0.
     */
    public int screenState = 0; //0 = No event , 1 = Cart page opened

    public static boolean isCartShowing;

    /**
     * Each reload request adds one token. A size above one means a validation is already in flight
     * and another was asked for; onCartValidated then runs a single extra validation, however many
     * tokens piled up.
     */
    public Queue<Boolean> pendingValidations = new ArrayDeque<>();
    public MenuViewModel menuViewModel;
    /**
     * Set when a reload is asked for while the menu is loading; onMenuLoading replays it once
     * loading ends.
     */
    public boolean pendingMenuReload;
    /**
     * Delivery instructions are fetched on the first non-empty cart emission only; the flag stays
     * true until showDeliveryInstructions allows the fetch.
     */
    public boolean firstLoad = true;

    /**
     * When true, queued reloads skip the progress dialog. It is set from the reorder argument or
     * by entry mode 3, and a checkout click clears it.
     */
    public boolean silentLoad = false;

    public Snackbar snackbar;

    /**
     * Read from the "data" argument. Mode 1 opens in the retry state and validates on activation,
     * and mode 3 loads silently. The value is passed to validateCart and proceedToCheckout, and it
     * is reset to 0 after checkout.
     */
    public int entryMode;

    //Carts tables for cart items
    public List<CartTable> cartTables;
    //Cart item adapter
    public CartAdapter cartAdapter;
    /**
     * Last successful validation result; coupon, free-item, minimum-order and checkout logic all
     * read it, so it is null until the first validation succeeds.
     */
    public CartValidationResModel validationResponse;
    /**
     * Amount lines from the last validation. updateAmounts treats the last entry as the payable
     * total.
     */
    public List<Amount> amounts;
    //To handle instruction states when selected or changed from selection to add to cart
    public int instructionsState = 0;
    // 0 : Initial state  ->  1 : In ChipSelectMode   -> 2 : In Selected mode after addToCart

    public CartDeliveryCheck cartDeliveryCheck;

    /**
     * Set when the user dismisses the review-cart dialog. While true, onCartItemsChanged starts no
     * automatic sync, and a failed menu load does not reload the cart.
     */
    public boolean discountDismissed = false;

    @BindView(com.pelrolia.sdk.R.id.iv_back)
    AppCompatImageButton ivBack;

    /**
     * Stays true until a validation succeeds; while it is true, a checkout click revalidates
     * instead of proceeding.
     */
    public boolean cartNeedsSync = true;

    /**
     * Read from the "reviewShown" argument; when false, a menu template change in
     * onLocationValidated also sets refreshPending.
     */
    public boolean reviewShown = true;

    @BindView(R.id.cl_cart)
    ConstraintLayout clCart;

    public ReviewCartDialog reviewCartDialog;

    public com.google.android.material.bottomsheet.BottomSheetDialog bottomSheet;

    /**
     * onCartItemsChanged sets it just before syncing, so the next cart emission stops early and
     * one sync does not start another. Quantity, deal and dialog actions clear it so that their
     * own emission does sync.
     */
    public boolean skipNextRefresh = false;

    public SharedViewModel sharedViewModel;

    public FetchedAddress fetchedAddress;

    /**
     * Set by a 444 failure or by a location check that was needed while offline; while true,
     * triggerCartSync validates the location before the cart.
     */
    public boolean isCartBlocked;
    /**
     * When true, loadCart sends the coupon stored in PrefManager rather than the field;
     * onCartValidated copies that coupon back into the field and clears the flag.
     */
    public boolean forceCouponRefresh;
    public final boolean enableCoupons;
    public List<Instructions> userInstructions;
    public OffersViewModel offersViewModel;

    /**
     * Set when a menu template change was handled while the review argument was false.
     */
    public boolean refreshPending;

    public Dialog locationChangeDialog;

    public GoGreenConfig goGreenConfig;

    public OptionalGoGreenConfig optionalGoGreenConfig;

    public boolean menuLoading;

    /**
     * When true, the next successful validation replays the view-cart click so checkout continues;
     * any failure clears it.
     */
    public boolean pendingCartOpen;

    public static CartFragment newInstance() {
        // Creates the fragment with no arguments, so entryMode stays 0.
        return new CartFragment();
    }

    public static CartFragment newInstance(int entryMode) {
        // Stores the entry mode under "data", which onCreateView reads back.
        CartFragment cartFragment = new CartFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("data", entryMode);
        cartFragment.setArguments(bundle);
        return cartFragment;
    }

    public static CartFragment newInstanceWithOpenOn(int entryMode) {
        // Same as newInstance(int); it only names the call site differently.
        return newInstance(entryMode);
    }

    @Override
    public void onAttach(Context context) {
        // The host must implement CheckoutListener, otherwise attaching throws; every later
        // listener call relies on this.
        super.onAttach(context);
        if (context instanceof CheckoutListener) {
            listener = (CheckoutListener) context;
        } else {
            throw new IllegalStateException("Host must imp");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppLogger.log("CalledOnParent", "OnCreate");

        // The adapter is built in onCreate, before any view exists, so it survives view recreation
        // and setupRecyclerView can attach it again to a new RecyclerView.
        cartAdapter = new CartAdapter(new CartDiffCallback(), this);
    }

    public Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AppLogger.log("Called", "OnCreateView");
        // Arms the one-time view-cart analytics in updateTotalPrice.
        screenState = 1;
        View view = inflater.inflate(R.layout.fragment_cart, container, false);
        unbinder = ButterKnife.bind(this, view);

        // The arguments are read before initViewModels, because that method checks entryMode for
        // silent loading and uses loyaltyCoupon in handleLoyaltyCoupon.
        if (getArguments() != null && getArguments().containsKey("data"))
            entryMode = getArguments().getInt("data");

        if (getArguments() != null && getArguments().containsKey("reviewShown"))
            reviewShown = getArguments().getBoolean("reviewShown");

        if (getArguments() != null && getArguments().containsKey("LOYALTY_COUPON"))
            loyaltyCoupon = getArguments().getString("LOYALTY_COUPON");


        // Creates the view models and registers every observer with the view lifecycle, so
        // observers from an earlier view do not stay active.
        initViewModels();
        return view;
    }

    /**
     * Forwards the custom option chosen in the offers view model to the adapter; this is a no-op
     * when no adapter exists.
     */
    public final void onCustomOptionSelected(CustomOption customOption) {
        if (cartAdapter != null) {
            cartAdapter.setCustomOption(customOption);
        }
    }

    @Override
    public void onDestroyView() {
        // The snackbar and the location dialog are dismissed here, so neither outlives the view it
        // was built on.
        super.onDestroyView();
        if (snackbar != null && snackbar.isShown())
            snackbar.dismiss();
        dismissLocationDialog();
    }


    @Override
    public void onPause() {
        super.onPause();
        // Closes every open CartDialogs dialog whenever the screen pauses.
        CartDialogs.dismissDialogs();
    }

    @Override
    public void onResume() {
        super.onResume();
        // If the menu is still loading when the screen comes back, the menu progress dialog is
        // shown again, because onPause closed the dialogs.
        if (menuLoading) {
            showMenuProgressDialog();
        }
        // Records this screen for analytics on each resume.
        cartViewModel.captureCurrentScreen(getActivity(), CartFragment.class.getSimpleName());

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * The view-cart bar and the place-order text share one path into onCheckoutClicked.
     */
    @OnClick({R.id.cl_view_cart, R.id.tv_edit, R.id.tv_explore_menu, R.id.tv_add_to_cart, R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cl_view_cart:
            case R.id.tv_add_to_cart:
                onCheckoutClicked();
                break;

            // The back button's id comes from the loyalty SDK's resources, not the app's.
            case com.pelrolia.sdk.R.id.iv_back:
                listener.closeCart();
                AndroidUtils.hideKeyboard(getActivity());
                break;

            case R.id.tv_edit:
                // Editing the cart is handled entirely by the host.
                listener.onEditCartClicked();
                break;

            case R.id.tv_explore_menu:
                // The explore-menu analytics event fires before the host switches to the menu.
                cartViewModel.fireExploreMenuEvent();
                listener.openMenu();
                break;

            default:
                break;
        }
    }



    @BindView(R.id.cl_empty_error_container)
    ConstraintLayout clEmptyErrorContainer;

    @BindView(R.id.cl_view_cart)
    protected ConstraintLayout clViewCart;

    @BindView(R.id.tv_items)
    AppCompatTextView tvItems;

    @BindView(R.id.tv_items_label)
    AppCompatTextView tvItemsLabel;

    @BindView(R.id.tv_edit)
    protected AppCompatTextView tvEdit;

    @BindView(R.id.tv_cart)
    AppCompatTextView tvCart;

    @BindView(R.id.tv_add_to_cart)
    AppCompatTextView tvAddToCart;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        AppLogger.log("CalledOnParent", "OnViewCreated");

        // The savings label is shown only when the savings preference equals 1.
        if (PrefManager.getInstance().getShowSavings() == 1) {
            tvSaved.setVisibility(View.VISIBLE);
        } else {
            tvSaved.setVisibility(View.GONE);
        }

        // The button always starts as "place order"; showRetryState or a failure may replace it.
        tvAddToCart.setText(getString(R.string.place_order));

        // The list is set up before observeAdapterChanges registers its insertion observer on the
        // same adapter.
        setupRecyclerView();
        observeAdapterChanges();

        // Entry mode 1 opens with the retry button; the actual validation waits for
        // setActiveState(true).
        if (entryMode == 1) {
            showRetryState();
        }
    }

    public final void showRetryState() {
        // Clearing cartLoading makes the next checkout click take the cartNeedsSync branch, which
        // revalidates.
        cartLoading = false;
        // The trailing spaces are part of the label, as they are in every retry label in this
        // class.
        tvAddToCart.setText((getString(R.string.retry)  + "   "));
        tvAddToCart.setEnabled(true);
        tvAddToCart.setTextColor(ResourceProvider.Companion.getInstance(App.getContext()).getColor(R.color.login_select_text_color));
        // Price and savings are hidden because no validated total exists yet.
        tvPrice.setVisibility(View.GONE);
        tvSaved.setVisibility(View.GONE);
    }

    @Override
    public void onNoteChanged(String text) {
        // Each note change is stored through the view model as a user instruction.
        cartViewModel.addUserInstruction(text);
    }

    @Override
    public void onProceed() {
        // Hides the savings label when the user proceeds.
        tvSaved.setVisibility(View.GONE);
    }

    public void showCartContent() {
        // Shows the rows and the bottom bar and hides the empty/error container; the edit button
        // ends up hidden.
        rvCart.setVisibility(View.VISIBLE);
        clEmptyErrorContainer.setVisibility(View.GONE);
        tvEdit.setVisibility(View.VISIBLE);
        clCart.setVisibility(View.VISIBLE);
        tvEdit.setVisibility(View.GONE);
    }

    public void showEmptyCart() {
        // When a reward voucher is selected, the empty state explains that the reward was not
        // applied and gives a link to the voucher terms; otherwise the layout's default empty text
        // is kept.
        if (selectedVoucher != null && selectedVoucher.getRewardInfo() != null) {
            tvErrorTitle.setText(getString(R.string.reward_not_applied));
            // The terms link is built by AppCommonUtils.makeClickableLink; its positive action
            // opens the voucher terms dialog, whose buttons do nothing beyond closing it.
            tvErrorDesc.setText(AppCommonUtils.makeClickableLink(getString(R.string.reward_not_applied_desc), getString(R.string.view_voucher_term),
                    getResources().getColor(R.color.colorAddressEmptyDescText), new LoyaltyCommonListener() {
                        @Override
                        public void negativeAction() {

                        }

                        @Override
                        public void positiveAction() {
                            if (selectedVoucher != null && selectedVoucher.getRewardInfo() != null) {
                                CartDialogs.showVoucherTermsDialog(requireContext(), selectedVoucher, new CartDialogs.ConfirmListener() {
                                    @Override
                                    public void onNegativeBtnClick() {

                                    }

                                    @Override
                                    public void onPositiveBtnClick() {

                                    }
                                });
                            }
                        }
                    }));
            // LinkMovementMethod makes the clickable span respond to taps, and the transparent
            // highlight stops a coloured flash when it is tapped.
            tvErrorDesc.setMovementMethod(LinkMovementMethod.getInstance());
            tvErrorDesc.setHighlightColor(Color.TRANSPARENT);
            ivItemNotFound.setImageResource(R.drawable.ic_empty_reward);
        }

        // In every case the rows and the bottom bar are hidden and the empty container is shown.
        rvCart.setVisibility(View.GONE);
        clEmptyErrorContainer.setVisibility(View.VISIBLE);
        tvEdit.setVisibility(View.GONE);
        clCart.setVisibility(View.GONE);

    }

    @Override
    public void onRetry() {
        // The call is ignored when detached or before the host listener exists.
        if (getActivity() == null || listener == null)
            return;
        listener.openMenu();
    }

    public Voucher selectedVoucher;

    public void onVoucherSelected(Voucher voucher) {
        // A null voucher is ignored. Otherwise its coupon is applied, any free-item choice is
        // dropped (setFreeItems(null) clears both the available list and the selection), and the
        // cart is revalidated.
        if (voucher != null) {
            selectedVoucher = voucher;
            applyCouponCode(voucher.getCouponCode());
            setFreeItems(null);
            selectedFreeItems = null;
            reloadCartNow();
        }
    }

    public void onDealSelected(Deal deal) {
        // A null deal is ignored. Otherwise the deal becomes current, its coupon is applied, stale
        // free-item picks are dropped, and skipNextRefresh is cleared so the following cart
        // emission syncs.
        if (deal != null) {
            this.deal = deal;
            applyCouponCode(deal.getCouponCode());
            // Clear any previous free item selection when coupon changes
            PrefManager.getInstance().setSelectedFreeItems(null);
            selectedFreeItems = null;
            skipNextRefresh = false;
            reloadCartNow();
        }
    }

    public void setDeal(Deal deal) {
        // Alias for onDealSelected, so this also revalidates.
        onDealSelected(deal);
    }

    /**
     * synchronized because several observers and dialog callbacks call it; it shares the queue and
     * the loading logic with refreshCartIfNeeded.
     */
    public synchronized void reloadCartNow() {
        MenuLoadingState state = SessionManager.getInstance().getMenuLoadingState().getValue();
        // While the menu is loading, validating against a menu that is being replaced is
        // pointless, so the request is parked in pendingMenuReload for onMenuLoading.
        if (state != null && state.isLoading() != null && state.isLoading()) {
            pendingMenuReload = true;
            return;
        }
        // Trace: the first call makes the queue [T] (size 1) and validates. A second call during
        // that validation makes the size 2 and returns. onCartValidated then polls the size down
        // to 1, sees it is still above 0, clears the queue and validates once more.
        pendingValidations.add(Boolean.TRUE);
        if (pendingValidations.size() > 1) {
            return;
        }
        // Silent loads (reorder or entry mode 3) revalidate without a blocking dialog.
        if (!silentLoad) {
            showProgressDialog();
        }
        loadCart();
    }

    public final void setupRecyclerView() {
        // A vertical, non-reversed linear list.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        rvCart.setLayoutManager(layoutManager);
        RecyclerView.ItemAnimator itemAnim = rvCart.getItemAnimator();
        // Change animations are turned off, so rows rebound by updateCartData redraw in place
        // instead of cross-fading.
        if (itemAnim instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) itemAnim).setSupportsChangeAnimations(false);
        }
        rvCart.setAdapter(cartAdapter);
    }

    @Override
    public void onQuantityIncreased(int position, AddToCartView.AddToCartCallback callback) {
        // The quantity increase goes through the menu view model, which reports back through the
        // row's AddToCartCallback.
        menuViewModel.updateQuantity(position, callback);
    }

    @Override
    public void onItemDeleteClicked(int position) {
        // A negative position or an empty list is ignored; otherwise setting the quantity to 0
        // removes the row through the view model.
        if (position >= 0) {
            if (cartTables != null && cartTables.size() > 0) {
                CartTable table = cartTables.get(position);
                cartViewModel.updateItemQuantity(0, table);
            }
        }
    }

    @BindView(R.id.iv_product_image)
    AppCompatImageView ivProductImage;

    @BindView(R.id.iv_item_not_found)
    AppCompatImageView ivItemNotFound;


    @BindView(R.id.tv_price)
    protected AppCompatTextView tvPrice;

    @BindView(R.id.tv_saved)
    protected AppCompatTextView tvSaved;

    private void onProductImageEvent(Event<String> event) {
        if (event != null) {
            // peekContent is used, so the image loads even when the event was already handled, for
            // example after the view is recreated.
            loadProductImage(event.peekContent());
        }
    }

    @BindView(R.id.rv_cart)
    protected RecyclerView rvCart;

    private void onPriceEvent(Event<Float> event) {
        // Handled events are skipped. A new price only triggers a refresh: posting true to
        // cartRefreshLiveData reaches onCartRefreshRequested, which asks the host to refresh the
        // main cart.
        if (event == null || event.isAlreadyHandled())
            return;
        event.getData().floatValue();
        cartViewModel.cartRefreshLiveData.postValue(Boolean.TRUE);
    }

    @BindView(R.id.rl_cart_container)
    RelativeLayout rlCartContainer;

    private void onItemCountEvent(Event<Integer> event) {
        // Only new count events update the labels.
        if (event != null && !event.isAlreadyHandled()) {
            updateItemCount(event.getData());
        }
    }

    public final void onSavedAmountEvent(Event<Float> event) {
        // Only new savings events update the savings label.
        if (event != null && !event.isAlreadyHandled()) {
            updateSavedAmount(event.getData());
        }
    }

    @BindView(R.id.tv_no_of_cart_items)
    AppCompatTextView tvNoOfCartItems;

    public void updateItemCount(int count) {
        // A count of 0 clears the count label and switches to the empty layout instead.
        if (count != 0) {
            if (count < 10) {
                // Counts below 10 are formatted with Locale.ENGLISH, so the digit stays a Western
                // numeral in any app language; larger counts use String.valueOf.
                tvItems.setText(String.format(Locale.ENGLISH, "%d", count));
            } else {
                tvItems.setText(String.valueOf(count));
            }

            // Example: a count of 1 uses the cart_item format and the "item" label, while 3 uses
            // cart_items and "items".
            if (count == 1) {
                tvNoOfCartItems.setText(String.format(getString(R.string.cart_item), count));
            } else {
                tvNoOfCartItems.setText(String.format(getString(R.string.cart_items), count));
            }

            if (count > 1) {
                tvItemsLabel.setText(ResourceProvider.Companion.getInstance(App.getContext()).getString(R.string.items));
            } else {
                tvItemsLabel.setText(ResourceProvider.Companion.getInstance(App.getContext()).getString(R.string.item));
            }
        } else {
            tvNoOfCartItems.setText(null);
            showEmptyCart();
        }
    }

    @Override
    public void onItemUpdated(int position, int quantity, CartTable table) {
        // Clearing skipNextRefresh lets the cart emission caused by this quantity change start a
        // sync.
        skipNextRefresh = false;
        cartViewModel.updateItemQuantity(quantity, table);
    }

    @Override
    public void scrollToInstructions(int position) {
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) rvCart.getLayoutManager();
        if (linearLayoutManager != null) {
            // Leaves 20 pixels above the instructions row when scrolling to it.
            linearLayoutManager.scrollToPositionWithOffset(position, 20);
        }
    }

    @Override
    public void onItemTapped(int position) {
        // When the free-item list is not known yet, it is fetched by the category of the first
        // selected free item, so selectedFreeItems must hold at least one item here. Once the list
        // is known, the sheet opens directly.
        if (freeItems == null) {
            cartViewModel.setFreeItemsLoading(Boolean.TRUE);
            showProgressDialog();
            fetchFreeItems(((ProductDbDto) selectedFreeItems.getFreeItemDbDtoList().get(0)).getCatId());
        } else {
            showFreeItemsSheet(true);
        }

    }

    @Override
    public void onAddOnSelected(int position, int index) {
        // A complete-meal suggestion is added to the cart once and leaves the suggestion row.
        CartDeliveryCheck meal = cartAdapter.getCompleteMeal();
        // The index is bounds-checked against the suggestion's items, and one unit is added at the
        // product's final price.
        if (meal != null && meal.getItems() != null && meal.getItems().size() > index) {
            ProductDbDto product = (ProductDbDto) meal.getItems().get(index);
            cartViewModel.addToCart(product, 1, product.getFinalPrice());
            cartAdapter.removeItem(position, index);
        }
    }

    @Override
    public void onItemRemoved(int position, int index) {
        ProductDbDto removedProduct = null;
        // The product is cloned before its row is removed, so the remove-from-cart analytics event
        // still has its data. If cloning fails, the exception is logged and the event is sent with
        // a null product.
        try {
            if (cartAdapter.getProductSection().getItems().size() > index) {
                removedProduct = (ProductDbDto) ((ProductDbDto) cartAdapter.getProductSection().getItems().get(index)).clone();
            }
        } catch (CloneNotSupportedException exception) {
            AppCommonUtils.logException(exception);
        }
        cartAdapter.removeItem(position, index);
        cartViewModel.fireRemoveFromCartEvent(removedProduct, 0, 0.0F);
        // Resets the static quantityChanged flag shared by the common cart view holders.
        HardeesCommonCartViewHolder.quantityChanged = false;
    }


    @Override
    public void showCouponSheet(int position) {
        // A coupon sheet needs a validation result and a deal with a coupon code; otherwise only a
        // toast is shown.
        if (validationResponse == null || deal == null || ProductTextUtils.isBlank(deal.getCouponCode())) {
            showLongToast(getString(R.string.no_coupon_code_exist));
            return;
        }
        String hintTxt = "";
        String btnTxt = "";
        String message = "";
        boolean isCoupon = false;

        // A coupon that was accepted: position < 0 (the checkout path) shows the generic "coupon
        // applied" text; a row position shows the deal's rule name in Arabic or English, following
        // the language preference.
        if (validationResponse.getCouponApplied() == 1) {
            // valid
            hintTxt = position < 0 ? App.getContext().getString(R.string.coupon_applied) :
                    deal != null ?
                            PrefManager.getInstance().isArabic() ? deal.getRuleNameAr() : deal.getRuleNameEn()
                            : "";
            btnTxt = App.getContext().getString(R.string.okay);

        } else {
            // invalid
            if (validationResponse != null) {

                // A coupon that was rejected: the server's reason code is turned into a message
                // when one is present.
                if (validationResponse.getCouponErrRsn() != null) {
                    message = AppCommonUtils.getCouponErrorMessage(validationResponse.getCouponErrRsn());
                }

                hintTxt = position < 0 ? App.getContext().getString(R.string.coupon_not_applied) :
                        deal != null ?
                                PrefManager.getInstance().isArabic() ? deal.getRuleNameAr() : deal.getRuleNameEn()
                                : "";

                btnTxt = App.getContext().getString(R.string.okay);

                // With no server message, the text shows how much more to add. Example: minimum
                // 30.00 and eligible amount 22.50 give reqValue 7.50, shown with the cart currency
                // between the two text pieces. If the eligible amount already reaches the minimum,
                // no message is built.
                if (ProductTextUtils.isBlank(message)) {
                    if (validationResponse.getDeal() != null) {
                        double totalValue = AppCommonUtils.getCouponEligibleAmount(validationResponse, validationResponse.getDeal());
                        double minCartValue = validationResponse.getDeal().getMinCartAmount();
                        double reqValue = totalValue < minCartValue ? minCartValue - totalValue : 0D;
                        if (reqValue > 0) {
                            message = String.format("%s %s %s",
                                    ResourceProvider.Companion.getInstance(App.getContext()).getString(R.string.add_additional_items_woth), ProductTextUtils.formatPrice(reqValue) + " " + SessionManager.getInstance().getCartSession().getCurrency()
                                    , ResourceProvider.Companion.getInstance(App.getContext()).getString(R.string.to_apply));
                        }
                    }
                }
            }
        }

        // The checkout path (position -1 from showContinueWithoutCoupon) replaces the hint and
        // button with "continue without coupon" and "place order", and tells the host it is the
        // go-to-payment case.
        if (position < 0) {
            isCoupon = true;
            hintTxt = App.getContext().getString(R.string.continue_without_coupon);
            btnTxt = App.getContext().getString(R.string.place_order);
        }

        // The host renders the sheet; this method only picks the texts.
        listener.showCouponDetails(deal, isCoupon, btnTxt, hintTxt
                , message);

    }


    /**
     * Sets the coupon locally and in preferences without validating, so callers reload afterwards.
     * A blank code also drops the free items, clears the coupon in the view model, forgets the
     * deal and redraws the rows.
     */
    public void applyCouponCode(String couponCode) {
        if (ProductTextUtils.isBlank(couponCode)) {
            setFreeItems(null);
        }
        this.couponCode = couponCode;
        // The coupon source is always recorded as COUPON_LISTING here, unlike updateCouponCode.
        PrefManager.getInstance().setCouponSource("COUPON_LISTING");
        PrefManager.getInstance().setCouponCode(couponCode);
        if (!ProductTextUtils.isBlank(couponCode)) {
            // The deal is saved only when it differs from the stored one or its success dialog has
            // not been shown yet, so a stored "success shown" state is not overwritten.
            // isSameCouponAsDeal also copies the stored error code and valid flag onto the current
            // deal.
            if (!isSameCouponAsDeal(deal)) {
                PrefManager.getInstance().setDeal(deal);
            }
        } else {
            cartViewModel.clearCoupon();
            deal = null;
            PrefManager.getInstance().setDeal(null);
            cartAdapter.updateCartData(cartTables, cartDeliveryCheck, couponCode, validationResponse, selectedFreeItems, cartViewModel.getAddInstructionModel(), goGreenConfig, optionalGoGreenConfig, rewardsOfferViewModel.isLoyaltyUser(), potentialEarning);
        }
    }

    @Override
    public void onCartUpdated() {
        // Any row change disables checkout until the next validation re-enables it.
        disableCartView();
    }

    public float getShippingAmount(List<Amount> amounts) {
        // Returns the first SHIPPING amount, or 0 when there is none or the list is null.
        float shippingAmount = 0.0f;
        if (amounts != null)
            for (int i = 0; i < amounts.size(); i++) {
                if (amounts.get(i).getType().equals("SHIPPING")) {
                    shippingAmount = amounts.get(i).getAmount();
                    break;
                }
            }
        return shippingAmount;
    }

    public float getExclusiveTax(List<Amount> amounts) {
        // Returns the last EXCLUSIVE_TAX amount, or 0 when there is none; the list must not be
        // null.
        float VATAmount = 0.0f;
        for (Amount model : amounts) {
            if (model.getType().equals("EXCLUSIVE_TAX"))
                VATAmount = model.getAmount();
        }
        return VATAmount;
    }

    /**
     * Subtracts the amount of the last line whose action is "subtract" from the SUB_TOTAL amount.
     * Example: SUB_TOTAL 50 with one subtract line of 10 gives 40. This value drives the
     * minimum-order check and the coupon list.
     */
    public float getDiscountedSubtotal(List<Amount> amounts) {
        float subtotal = 0.0f;
        float discount = 0.0f;

        for (int i = 0; i < amounts.size(); i++) {
            if (amounts.get(i) != null)
                if (amounts.get(i).getType() != null)
                    if (amounts.get(i).getType().equals("SUB_TOTAL")) {
                        subtotal = amounts.get(i).getAmount();
                    }
            if (amounts.get(i).getAction().equals("subtract")) {
                discount = amounts.get(i).getAmount();
            }
        }
        return subtotal - discount;
    }

    @Override
    public void onExploreClicked(int position) {
        // The position is not used; the host simply opens the menu.
        listener.openMenu();
    }

    @Override
    public void onCartItemClicked(int position) {

    }

    @Override
    public void onCheckout() {
        // Checkout from a row removes the last instruction chip through the view model.
        cartViewModel.deleteLastChip();
    }

    @Override
    public void onSaveInfoToggled(boolean isChecked) {
        // Stores the save-for-future choice in the view model.
        cartViewModel.setSaveInfoForFuture(isChecked);
    }

    @Override
    public void onChangeRequested() {
        // Moves the instructions to the selected state (2), saves the current instructions, and
        // reloads the instruction list keyed by the first row's cart id. onCheckoutClicked calls
        // this while the instructions are still in chip-select mode (1).
        instructionsState = 2;
        cartViewModel.fireFoodInstructionsEvent("Done");
        cartViewModel.saveUserCurrentInstructions();
        if (cartTables != null && cartTables.size() > 0) {
            cartViewModel.saveCartId(cartTables.get(0).getCartId());
            cartViewModel.getAllInstructions(true, cartTables.get(0).getCartId());
        }
    }


    @Override
    public void onInstructionsChanged(Instructions instructions) {
        // A prefetched instruction chosen in the list is passed to the view model.
        cartViewModel.preFetchedInstructionSelected(instructions);
    }


    @Override
    public void onPriceSelected(Amount amount) {
        // Records a dynamic-delivery price tap with the "CartPage" source.
        cartViewModel.callDynamicDeliveryClickEvent(amount, "CartPage");
    }

    @Override
    public void onInstructionRemoved(Instructions instructions) {
        // Removes the instruction through the view model.
        cartViewModel.removeUSerInstructions(instructions);
    }

    public void updateTotalPrice(Float totalPrice) {
        // The total is shown with the session currency and is also handed to the adapter and
        // stored in preferences for other screens.
        tvPrice.setText(AppCommonUtils.formatTwoArgs(
                ResourceProvider.Companion.getInstance(App.getContext()).getString(R.string.txt_product_price),
                SessionManager.getInstance().getCartSession().getCurrency(),
                ProductTextUtils.formatPriceFloat(totalPrice)));
        cartAdapter.setTotalAmount(totalPrice);

        PrefManager.getInstance().setCartTotal(totalPrice);
        // View-cart analytics fire only when this fragment is the one in the full-menu container
        // and only on the first total after entering (screenState 1).
        if (getActivity().getSupportFragmentManager().findFragmentById(R.id.fl_full_menu_container) instanceof CartFragment) {
            if (screenState == 1) {//When user enters cart page
                AnalyticsEvents2.trackCartItems(cartTables);
                cartViewModel.fireViewCartEvent();
                screenState = 0;
                EcommerceTracker.instance.trackViewCart(cartTables, SessionManager.getInstance().getCartSession().getCurrency(), totalPrice, couponCode);
            }
        }
    }

    public void updateSavedAmount(float savedAmount) {
        // Only a positive saving updates the text; a zero or negative saving leaves the previous
        // text in place.
        if (savedAmount > 0.0F) {
            tvSaved.setText(AppCommonUtils.formatTwoArgs(
                    ResourceProvider.Companion.getInstance(App.getContext()).getString(R.string.you_saved),
                    SessionManager.getInstance().getCartSession().getCurrency(),
                    ProductTextUtils.formatPriceFloat(savedAmount)));
        }
    }

    public final void onCartItemsChanged(List<CartTable> carts) {
        // A null list is ignored, so the rows keep their last state.
        if (carts == null) {
            return;
        }
        cartTables = carts;
        // The rows are redrawn with every piece of state the adapter needs, before the view model
        // receives the new list.
        cartAdapter.updateCartData(carts, cartDeliveryCheck, couponCode, validationResponse, selectedFreeItems, cartViewModel.getAddInstructionModel(), goGreenConfig, optionalGoGreenConfig, rewardsOfferViewModel.isLoyaltyUser(), potentialEarning);

        cartViewModel.setCartItems(carts);

        // An empty list switches to the empty layout and skips the delivery checks and instruction
        // loading.
        if (cartTables.size() == 0) {
            showEmptyCart();
        } else {
            showCartContent();
            // The delivery check is only observed while the screen is active; its result lands in
            // onCartTablesResult.
            if (isActiveScreen)
                observeCustomizations();
            if (firstLoad) {
                // Instructions are keyed here by the first row's category id, unlike the other
                // callers, which use the cart id.
                if (cartViewModel.showDeliveryInstructions()) {
                    cartViewModel.getAllInstructions(true, carts.get(0).getCategoryId());
                    firstLoad = false;
                }
            }
        }
        // The emission that follows this method's own sync stops here. Lock state and sync are
        // skipped for that one pass, and the flag is cleared.
        if (skipNextRefresh) {
            skipNextRefresh = false;
            return;
        }
        // A locked row keeps checkout disabled whatever the validation says.
        if (hasLockedItems()) {
            disableCartView();
        } else {
            enableCartView();
        }

        if (isActiveScreen) {
            // Automatic sync runs only on the active screen and never after the user dismissed the
            // review dialog. skipNextRefresh is set first so that the resulting emission does not
            // sync again.
            if (!discountDismissed && !skipNextRefresh) {
                skipNextRefresh = true;
                cartViewModel.syncCartItems(carts);
                triggerCartSync();
            }
        }
    }

    private void onCartValidated(Event<CartValidationResModel> event) {
        // A result arriving after the fragment is detached is dropped, since the code below
        // touches views.
        if (!isAdded()) {
            return;
        }
        // A missing or already handled event still clears the loading and sync flags, so the
        // button is not left stuck.
        if (event == null || event.isAlreadyHandled()) {
            cartLoading = false;
            cartNeedsSync = false;
            return;
        }

        CartValidationResModel cartValidationResModel = event.getData();
        // This removes the token for the validation that just finished. If more tokens remain,
        // this result is stale: the queue is cleared, one more validation is sent, and this result
        // is ignored.
        pendingValidations.poll();
        if (pendingValidations.size() > 0) {
            pendingValidations.clear();
            if (isActiveScreen)
                showProgressDialog();
            loadCart();
            return;
        }

        // Potential loyalty earnings are requested from the fresh totals.
        fetchPotentialEarning(cartValidationResModel, cartTables);

        // A forced coupon refresh validated with the stored coupon, so the field now takes that
        // value.
        if (forceCouponRefresh) {
            forceCouponRefresh = false;
            couponCode = PrefManager.getInstance().getCouponCode();
        }

        // Only the active screen restores the button, the price and the savings label and hides
        // the progress dialog.
        if (isActiveScreen) {
            cartLoading = false;
            cartNeedsSync = false;
            tvAddToCart.setText(getString(R.string.place_order));
            tvSaved.setVisibility(PrefManager.getInstance().getShowSavings() == 1 ? View.VISIBLE : View.GONE);
            tvPrice.setVisibility(View.VISIBLE);
            hideProgressDialog();
        }

        // Applies the amounts, the validation response, the coupon code and the deal. Everything
        // below reads the validationResponse and couponCode set here, so this step must come
        // first.
        handleCartSync(false, cartValidationResModel);

        if (!ProductTextUtils.isBlank(couponCode)) {
            // Records whether the coupon was valid or invalid; a coupon that was not applied also
            // drops the free-item state.
            cartViewModel.fireCouponValidationEvent(couponCode, cartValidationResModel.getCouponApplied() == 1 ? "valid" : "invalid", cartValidationResModel.getCategoryText());

            if (cartValidationResModel.getCouponApplied() == 0) {
                setFreeItems(null);
            }
        }

        CartConstants$CouponValidationEnum couponValidationEnum;

        // A coupon is classed as valid, as a rejected surprise coupon (the stored deal is flagged
        // as a surprise), as rejected, or as no coupon; the loyalty status follows the deal, or 0
        // without a coupon.
        if (!ProductTextUtils.isBlank(couponCode) && validationResponse != null) {
            Deal savedDeal = PrefManager.getInstance().getDeal();
            if (validationResponse.getCouponApplied() == 1) {
                couponValidationEnum = CartConstants$CouponValidationEnum.VALID_COUPON;
            } else if (savedDeal != null && savedDeal.getIsSupriseCoupon() == 1) {
                couponValidationEnum = CartConstants$CouponValidationEnum.SURPRISE_INVLID_COUPON;
            } else {
                couponValidationEnum = CartConstants$CouponValidationEnum.INVALID_COUPON;
            }
            if (validationResponse.getDeal() != null) {
                cartViewModel.setLoyaltyStatus(validationResponse.getDeal().getLoyaltyStatus());
            }
        } else {
            cartViewModel.setLoyaltyStatus(0);
            couponValidationEnum = CartConstants$CouponValidationEnum.NO_COUPON;
        }

        // A rejected coupon cannot carry free items, so the selection is cleared everywhere and
        // the rows are redrawn without it.
        if (couponValidationEnum == CartConstants$CouponValidationEnum.INVALID_COUPON || couponValidationEnum == CartConstants$CouponValidationEnum.SURPRISE_INVLID_COUPON) {
            SessionManager.getInstance().getCartSession().setSelectedFreeItems(null);
            selectedFreeItems = null;
            cartAdapter.updateCartData(cartTables, cartDeliveryCheck, couponCode, validationResponse, null, cartViewModel.getAddInstructionModel(), goGreenConfig, optionalGoGreenConfig, rewardsOfferViewModel.isLoyaltyUser(), potentialEarning);
        } else if (couponValidationEnum == CartConstants$CouponValidationEnum.VALID_COUPON) {
            // For a valid coupon whose free-item lists are present but together empty, every
            // free-item field is cleared. If free items are known but none is chosen, an existing
            // discount-flagged row is cleared instead of opening the sheet.
            if (validationResponse.getSelFreeItem() != null && validationResponse.getSelFreeItem().getArFreeItemDbDtoList() != null
                    && validationResponse.getFreeItems() != null && validationResponse.getFreeItems().getEnFreeItemDbDtoList() != null
                    && validationResponse.getSelFreeItem().getArFreeItemDbDtoList().size() + validationResponse.getFreeItems().getEnFreeItemDbDtoList().size() == 0) {
                // Clear selection if no items are actually available
                SessionManager.getInstance().getCartSession().setSelectedFreeItems(null);
                selectedFreeItems = null;
                freeItems = null;
                cartAdapter.updateCartData(cartTables, cartDeliveryCheck, couponCode, validationResponse, null, cartViewModel.getAddInstructionModel(), goGreenConfig, optionalGoGreenConfig, rewardsOfferViewModel.isLoyaltyUser(), potentialEarning);
            } else if (freeItems != null && selectedFreeItems == null) {
                if (hasFreeItemTable()) {
                    clearFreeItemSelection();
                } else {
                    showFreeItemsSheet(true);
                }
            }
        }

        // A checkout that was waiting for this validation continues by clicking the view-cart bar
        // again.
        if (pendingCartOpen) {
            pendingCartOpen = false;
            clViewCart.performClick();
        }

        // A non-blank category text is shared through the shared view model.
        if (cartValidationResModel != null && !ProductTextUtils.isBlank(cartValidationResModel.getCategoryText())) {
            sharedViewModel.setCategoryText(cartValidationResModel.getCategoryText());
        }

        // Whether the validated items include a free item; it is stored on the deal and passed to
        // the success dialog.
        boolean hasFreeItem = hasFreeItems();

        // Recalculate validation state as it may have been changed above
        if (!ProductTextUtils.isBlank(couponCode) && validationResponse != null) {
            // The classification is repeated because the steps above may have changed the coupon
            // and the free-item state.
            Deal savedDeal = PrefManager.getInstance().getDeal();
            if (validationResponse.getCouponApplied() == 1) {
                couponValidationEnum = CartConstants$CouponValidationEnum.VALID_COUPON;
            } else {
                couponValidationEnum = (savedDeal != null && savedDeal.getIsSupriseCoupon() == 1) ? CartConstants$CouponValidationEnum.SURPRISE_INVLID_COUPON : CartConstants$CouponValidationEnum.INVALID_COUPON;
            }

            // The deal is saved and the success dialog considered when the stored deal is another
            // coupon or its success dialog was not shown yet. showCouponSuccess itself only shows
            // anything when the coupon was applied.
            if (savedDeal != null && deal != null && (!savedDeal.getCouponId().equalsIgnoreCase(deal.getCouponId()) || !savedDeal.isSuccessDialogShow())) {
                if (deal != null) {
                    deal.setCouponErrorCode(savedDeal.getCouponErrorCode());
                    deal.setValidCoupon(savedDeal.isValidCoupon());
                    if (validationResponse.getCouponApplied() == 1) deal.setSuccessDialogShow(true);
                    deal.setFreeItemAdded(hasFreeItem);
                }
                PrefManager.getInstance().setDeal(deal);
                showCouponSuccess(hasFreeItem);
            } else if (savedDeal == null) {
                if (deal != null && validationResponse.getCouponApplied() == 1) {
                    deal.setCouponErrorCode(validationResponse.getCouponErrRsn() != null ? validationResponse.getCouponErrRsn().intValue() : -1);
                    deal.setValidCoupon(true);
                    if (validationResponse.getCouponApplied() == 1) deal.setSuccessDialogShow(true);
                    deal.setFreeItemAdded(hasFreeItem);
                }
                PrefManager.getInstance().setDeal(deal);
                showCouponSuccess(hasFreeItem);
            }
        } else {
            couponValidationEnum = CartConstants$CouponValidationEnum.NO_COUPON;
        }

        // The second classification can still find a rejected coupon, so the free-item selection
        // is cleared again on that basis.
        if (couponValidationEnum == CartConstants$CouponValidationEnum.INVALID_COUPON || couponValidationEnum == CartConstants$CouponValidationEnum.SURPRISE_INVLID_COUPON) {
            SessionManager.getInstance().getCartSession().setSelectedFreeItems(null);
            selectedFreeItems = null;
            cartAdapter.updateCartData(cartTables, cartDeliveryCheck, couponCode, validationResponse, null, cartViewModel.getAddInstructionModel(), goGreenConfig, optionalGoGreenConfig, rewardsOfferViewModel.isLoyaltyUser(), potentialEarning);
        }

        // Without a coupon, leftover free-item rows are removed. For a discount deal that was not
        // applied, they are also removed, and when no discount row exists, the server reported a
        // discount-item failure and no row is invalid, the discount items are fetched so the user
        // can pick one.
        if (ProductTextUtils.isBlank(couponCode)) {
            clearFreeItemSelection();
        } else if (validationResponse != null && validationResponse.getDiscountDeal() != null && validationResponse.getCouponApplied() == 0) {
            clearFreeItemSelection();
            if (!hasBundleTable() && validationResponse.getDiscounItemFailure() == 1 && findCartItemIndex(validationResponse) == -1) {
                showProgressDialog();
                fetchDiscountItems(validationResponse.getDiscountDeal().getCategoryId());
            }
        }
    }



    public final void onSnackbarRetry(View view) {
        // Retry only reloads when a network is available; otherwise a fresh no-internet snackbar
        // replaces the current one.
        if (NetworkUtils2.isNetworkAvailable()) {
            showMenuProgressDialog();
            // loadCart is called directly, bypassing the reload queue.
            loadCart();
            snackbar.dismiss();
        } else {
            snackbar.dismiss();
            showSnackbarError(getString(R.string.txt_no_internet));
        }
    }

    @BindView(R.id.tv_mov)
    AppCompatTextView tvMov;

    public void updateMovLabel() {
        // The minimum-order label appears only while the discounted subtotal is below the minimum
        // for the current order type.
        if (!cartViewModel.isMinOrderReached(getDiscountedSubtotal(amounts))) {
            tvMov.setVisibility(View.VISIBLE);
            int type = cartViewModel.getOrderTypeCode();
            // The order type code picks the minimum: 2 or 3 delivery, 1 pickup, 6 carhop, 4
            // dine-in, and any other code the default. Example: code 3 uses the delivery minimum.
            CharSequence minCartText = ProductTextUtils.minCartValueText(
                    ProductTextUtils.isBlank(couponCode),
                    getDiscountedSubtotal(amounts), getExclusiveTax(amounts),
                    (type == 2 || type == 3) ? cartViewModel.getDeliveryMinOrder() : type == 1 ?
                            cartViewModel.getPickupMinOrder() : type == 6 ?
                            cartViewModel.getCarhopMinOrder() : type == 4 ? cartViewModel.getDineInMinOrder() :
                            cartViewModel.getDefaultMinOrder(),
                    getShippingAmount(amounts), R.color.movtextcolor, AppCommonUtils.getTotalAmount(amounts));

            tvMov.setText(minCartText);
        } else {
            tvMov.setVisibility(View.GONE);
        }

    }

    @BindView(R.id.tv_explore_menu)
    AppCompatButton tvExploreMenu;


    @BindView(R.id.tv_error_desc)
    AppCompatTextView tvErrorDesc;

    @BindView(R.id.tv_error_title)
    AppCompatTextView tvErrorTitle;

    public void showCartErrorDialog(String errorMessage) {
        // A 411 cart error; acknowledging it hands control to the host, and the negative button
        // does nothing.
        app.core.ui.common.widget.dialog.DialogUtils.showOopsDialog(this.getContext(), errorMessage,
                new CartDialogs.ConfirmListener() {
                    @Override
                    public void onPositiveBtnClick() {
                        listener.onCartErrorAcknowledged();
                    }
                    @Override
                    public void onNegativeBtnClick() {
                    }
                });

    }

    public void showConflictDialog(String errorMessage) {
        // A 409 conflict, shown the same way as the cart error dialog.
        app.core.ui.common.widget.dialog.DialogUtils.showOopsDialog(this.getContext(), errorMessage,
                new CartDialogs.ConfirmListener() {

                    @Override
                    public void onPositiveBtnClick() {
                        listener.onCartErrorAcknowledged();
                    }


                    @Override
                    public void onNegativeBtnClick() {
                    }
                });

    }



    public void setFreeItems(FreeItems selectedFreeItems) {
        // Stores the choice. Passing null also forgets the fetched free-item list, while a
        // non-null choice keeps it. Both values are mirrored into the session, and the host and
        // the view model are notified.
        this.selectedFreeItems = selectedFreeItems;
        if (selectedFreeItems == null) {
            freeItems = selectedFreeItems;
        }
        SessionManager.getInstance().getCartSession().setSelectedFreeItems(selectedFreeItems);
        SessionManager.getInstance().getCartSession().setFreeItems(freeItems);
        listener.onFreeItemsChanged();
        cartViewModel.notifyFreeItemsChanged();
    }

    @Override
    public void onCouponDeleted(int type) {
        // Both coupon removal paths reset the cart only once a validation has succeeded.
        resetCartIfValid();

    }

    @Override
    public void onCouponRemoved(int type) {
        resetCartIfValid();
    }

    @Override
    public void onOptionToggled(boolean isChecked) {
        // Stores the option toggle in the view model.
        cartViewModel.setOptionSelected(isChecked);
    }

    @Override
    public void onGreenToggled(boolean isChecked) {
        // The go-green toggle is stored as the no-cutlery choice.
        cartViewModel.setNoCutlery(isChecked);
    }


    @Override
    public void onItemDetailsClicked(CartTable cartItem) {
        // Only bundle and bundle-group rows open details; taps on other rows are ignored.
        if (!cartItem.getProductType().equals("bundle_group") && !cartItem.getProductType().equals("bundle"))
            return;

        listener.openBundleDetails(true, cartItem);
    }

    public void initViewModels() {
        // The coupon, deal and free-item choice are restored from preferences and the session, so
        // they carry over between cart openings.
        couponCode = PrefManager.getInstance().getCouponCode();
        deal = PrefManager.getInstance().getDeal();
        selectedFreeItems = SessionManager.getInstance().getCartSession().getSelectedFreeItems();
        discountDismissed = false;
        if (getArguments() != null && getArguments().containsKey(AppConstants.REORDER_DATA_KEY))
            silentLoad = getArguments().getBoolean(AppConstants.REORDER_DATA_KEY);
        // Entry mode 3 always loads silently, whatever the reorder argument said.
        if (entryMode == 3)
            silentLoad = true;

        // The menu and cart view models are scoped to the activity, so other fragments of the same
        // activity share them.
        CheckoutViewModelFactory factory = new CheckoutViewModelFactory(new MenuRepository(SessionManager.getInstance()));
        menuViewModel = new ViewModelProvider(getActivity(), factory).get(MenuViewModel.class);
        sharedViewModel = new ViewModelProvider(requireActivity()).get(SharedViewModel.class);
        // The loyalty view model is built directly rather than through a provider, so each
        // fragment instance gets its own.
        rewardsOfferViewModel = new LoyaltyRewardsOfferViewModel(
                new RewardsOfferUseCase(new LoyaltyRewardOfferRepositoryImpl(ApiManager.Instance.INSTANCE.getApiManagerInstance().getPelroliaService())));
        // Needs menuViewModel, so it comes after that is created.
        updateOrderType(menuViewModel.getSelectedAddress());
        cartViewModel = new ViewModelProvider(getActivity(), ViewModelFactoryProvider.getInstance().getFactory()).get(CartViewModel.class);
        cartViewModel.fireScreenViewCustomEvent(CartFragment.class.getSimpleName());
        offersViewModel = new ViewModelProvider(requireActivity()).get(OffersViewModel.class);
        // Runs after cartViewModel and deal exist, because the replace-coupon check reads both.
        handleLoyaltyCoupon();
        offersViewModel.getCustomOption().observe(getViewLifecycleOwner(), this::onCustomOptionSelected);
        cartViewModel.fireScreenEvent("Cart");
        cartViewModel.fireScreenEvent("View Item");
        // Starts loading the cart and the address; their results reach the observers registered
        // below.
        cartViewModel.initCart();
        cartViewModel.fetchAddress();
        // The country's go-green (cutlery/ketchup) row settings; the cart rows are built with them.
        CountrySpecificValidation countryConfig = PrefManager.getInstance().getCountryConfig();
        // Without a country config, the go-green row gets no config.
        goGreenConfig = countryConfig != null ? countryConfig.getGoGreenConfig() : null;
        cartViewModel.getFetchedAddressLiveData().observe(getViewLifecycleOwner(), this::onAddressFetched);

        cartViewModel.getPriceLiveData().observe(getViewLifecycleOwner(), this::onPriceEvent);
        cartViewModel.getItemCountLiveData().observe(getViewLifecycleOwner(), this::onItemCountEvent);
        cartViewModel.getSavedAmountLiveData().observe(getViewLifecycleOwner(), this::onSavedAmountEvent);
        menuViewModel.getProductImageEvent().observe(getViewLifecycleOwner(), this::onProductImageEvent);
        cartViewModel.getAddedItemsLiveData().observe(getViewLifecycleOwner(), this::onCartItemsLoaded);
        cartViewModel.getFailureResponseLiveData().observe(getViewLifecycleOwner(), this::onCartFailure);
        cartViewModel.getProgressLiveData().observe(getViewLifecycleOwner(), this::onProgressChanged);
        cartViewModel.getCartEventLiveData().observe(getViewLifecycleOwner(), this::onCartEventReceived);//Observe for activity callback
        // This observer drives the main flow through onCartItemsChanged.
        cartViewModel.getCartItemsLiveData().observe(getViewLifecycleOwner(), this::onCartItemsChanged);
        cartViewModel.getOptionalGoGreenLiveData().observe(getViewLifecycleOwner(),
                new EventObserver<Event<OptionalGoGreenConfig>>() {
                    @Override
                    public void onChanged(Event<OptionalGoGreenConfig> event) {
                        // Handled events are skipped; a new optional go-green config is kept and
                        // the rows are redrawn with it.
                        if (cartAdapter != null && !event.isAlreadyHandled()) {
                            optionalGoGreenConfig = event.getData();
                            cartAdapter.updateCartData(cartTables, cartDeliveryCheck, couponCode, validationResponse, selectedFreeItems, cartViewModel.getAddInstructionModel(), goGreenConfig, optionalGoGreenConfig, rewardsOfferViewModel.isLoyaltyUser(), potentialEarning);
                        }
                    }
                });

        cartViewModel.getCouponListingLiveData().observe(getViewLifecycleOwner(), this::onCouponListingValidated);
        cartViewModel.getCartValidationLiveData().observe(getViewLifecycleOwner(), this::onCartValidated);
        cartViewModel.getPotentialEarningLiveData().observe(getViewLifecycleOwner(), new EventObserver<LoyaltyPotentialEarningResponse>() {
            @Override
            public void onChanged(LoyaltyPotentialEarningResponse cartPotentialEarning) {
                potentialEarning = cartPotentialEarning;
                // The loyalty view model's popup description, when non-blank, replaces the one in
                // the earnings response before the rows are redrawn.
                if(rewardsOfferViewModel!=null&&!ProductTextUtils.isBlank(rewardsOfferViewModel.getPotentialEarningPopUpDesc()))
                    potentialEarning.setPopUpDesc(rewardsOfferViewModel.getPotentialEarningPopUpDesc());
                cartAdapter.updateCartData(cartTables, cartDeliveryCheck, couponCode, validationResponse, selectedFreeItems, cartViewModel.getAddInstructionModel(), goGreenConfig, optionalGoGreenConfig, rewardsOfferViewModel.isLoyaltyUser(), cartPotentialEarning);
            }
        });

        rewardsOfferViewModel.getPelroliaFailureResponseLiveData().observe(this.getViewLifecycleOwner(), this::onLoyaltyFailure);
        cartViewModel.getLocationValidatorLiveData().observe(getViewLifecycleOwner(), this::onLocationValidated);
        // Observes the global menu loading state, which decides whether reloads run now or are
        // deferred.
        SessionManager.getInstance().getMenuLoadingState().observe(this.getViewLifecycleOwner(), this::onMenuLoading);
        cartViewModel.getAddInstructionLiveData().observe(getViewLifecycleOwner(), new EventObserver<Event<AddInstructionModel>>() {
            @Override
            public void onChanged(Event<AddInstructionModel> event) {
                // A new instruction model replaces the adapter's instructions, is stored in the
                // view model, and its user-added instructions are kept here.
                if(event!=null && !event.isAlreadyHandled()){
                    AddInstructionModel model = event.getData();
                    if (cartAdapter != null && model != null) {
                        cartAdapter.replaceInstructions(model);
                        cartViewModel.setInstructionModel(model);
                        userInstructions = model.getUserAddedInstructions();
                    }
                }
            }
        });
        cartViewModel.getCartRefreshLiveData().observe(getViewLifecycleOwner(), this::onCartRefreshRequested);
        // A menu change event leads to the location-change dialog.
        cartViewModel.getMenuChangedLiveData().observe(getViewLifecycleOwner(), this::onEventFreeItems);
    }

    public void handleCartSync(boolean isSlowSync, CartValidationResModel cartValidationResModel) {
        // Does nothing when detached. The source is null, so the coupon source in preferences is
        // not overwritten.
        if (getActivity() == null) return;
        if (menuViewModel != null) {
            SavedAddress savedAddress = menuViewModel.getSelectedAddress();
            updateOrderType(savedAddress);
        }
        applyCartResponse(isSlowSync, cartValidationResModel);
        applyDeal(cartValidationResModel, null);
        cartLoading = false;
        // Stores the server's update time for the cart.
        PrefManager.getInstance().setCartUpdatedAt(cartValidationResModel.getUpdatedAt());
    }

    public void onValidation(boolean isSlowSync, CartValidationResModel cartValidationResModel) {
        // Public alias for handleCartSync.
        handleCartSync(isSlowSync, cartValidationResModel);
    }

    public void applyCartResponse(boolean isSlowSync, CartValidationResModel cartValidationResModel) {
        amounts = cartValidationResModel.getAmounts();
        validationResponse = cartValidationResModel;
        // The coupon becomes whatever the server says it used, so a coupon the server dropped is
        // cleared here.
        couponCode = validationResponse.getUsedCouponCode();
        cartAdapter.setValidationResponse(validationResponse, couponCode);
        cartAdapter.updateCartData(cartTables, cartDeliveryCheck, couponCode, validationResponse, selectedFreeItems, cartViewModel.getAddInstructionModel(), goGreenConfig, optionalGoGreenConfig, rewardsOfferViewModel.isLoyaltyUser(), potentialEarning);
        // A slow sync skips the item-level checks in handleValidationResult.
        if (!isSlowSync) {
            handleValidationResult(validationResponse);
        }


        // Checkout is enabled only when nothing is unavailable, amounts exist, no price changed,
        // the menu is valid and no row is locked; in that case the shimmer starts, and
        // disableCartView stops it.
        if (validationResponse != null &&
                validationResponse.getNotAvailable().size() == 0
                && amounts != null && amounts.size() > 0 && validationResponse.getIsPriceChanged() == 0 && validationResponse.getInvalidMenu() == 0 && !hasLockedItems()) {
            shimmerFrameLayout.startShimmer();
            enableCartView();
        } else {
            disableCartView();
        }
        updateAmounts();
        // The minimum-order label needs amounts, so it is skipped when none came back.
        if (amounts != null)
            updateMovLabel();
    }

    public void updateAmounts() {
        // Without amount lines the total is left as it is.
        if (this.validationResponse == null || this.validationResponse.getAmounts() == null || this.validationResponse.getAmounts().size() <= 0) {
            return;
        }
        List<Amount> amounts = this.validationResponse.getAmounts();
        // The last line is taken as the payable total. Example: [SUB_TOTAL 50, DISCOUNT 10, TOTAL
        // 40] shows 40.
        updateTotalPrice(amounts.get(amounts.size() - 1).getAmount());
    }

    public void handleValidationResult(CartValidationResModel cartValidationResModel) {
        // An index other than -1 means the server flagged a row. The validated items are merged
        // in, and on the visible cart the make-meal status is saved, the review dialog opens
        // through clearErrorMessage, and checkout is disabled.
        if (findCartItemIndex(cartValidationResModel) != -1) {
            applyValidatedItems(cartValidationResModel);
            if (getActivity().getSupportFragmentManager().findFragmentById(R.id.fl_full_menu_container) instanceof CartFragment || isActiveScreen) {
                cartViewModel.saveCartMenuId(cartValidationResModel.getMakeMealStatus());
                clearErrorMessage();
                disableCartView();
            }
        } else if (!ProductTextUtils.isBlank(couponCode) && cartValidationResModel.getCouponApplied() == 0 && cartValidationResModel.getCouponErrRsn() != null) {
            saveCouponErrorReason(cartValidationResModel);
        }
        // With no flagged row and the coupon not applied, a discount deal offers discount items
        // and a plain deal offers its free category.
        if (findCartItemIndex(cartValidationResModel) == -1 && cartValidationResModel.getCouponApplied() == 0) {
            if (cartValidationResModel.getDiscountDeal() != null) {
                checkDiscountDeal(cartValidationResModel);
            } else if (cartValidationResModel.getDeal() != null) {
                handleFreeCategory(cartValidationResModel);
            }
        }
    }

    public final void applyValidatedItems(CartValidationResModel cartValidationResModel) {
        // Merges only when the view model reports changed items; the merged list replaces both the
        // field and the adapter data.
        if (cartViewModel.hasUpdatedItems(cartValidationResModel.getItems())) {
            List<CartTable> tables = cartTables = cartViewModel.mergeValidatedItems(cartValidationResModel, cartTables);
            cartAdapter.updateCartData(tables, cartDeliveryCheck, couponCode, cartValidationResModel, selectedFreeItems, cartViewModel.getAddInstructionModel(), goGreenConfig, optionalGoGreenConfig, rewardsOfferViewModel.isLoyaltyUser(), potentialEarning);
        }
    }

    public final void handleFreeCategory(CartValidationResModel cartValidationResModel) {
        // The free category comes from the validation, not from the deal.
        fetchFreeItems(cartValidationResModel.getFreeCategoryId());
    }

    public final void checkDiscountDeal(CartValidationResModel cartValidationResModel) {
        // Discount items are offered only when none is in the cart yet, so the sheet does not
        // reappear after one was added.
        if (cartValidationResModel.getCouponApplied() == 0 && cartValidationResModel.getDiscountDeal() != null && !hasBundleTable()) {
            showProgressDialog();
            fetchDiscountItems(cartValidationResModel.getDiscountDeal().getCategoryId());
        }
    }

    public void handleCouponListingSync(boolean isSlowSync, CartValidationResModel cartValidationResModel) {
        // Same steps as handleCartSync, except that the coupon source is recorded as
        // COUPON_LISTING.
        if (getActivity() == null) return;
        if (menuViewModel != null) {
            SavedAddress savedAddress = menuViewModel.getSelectedAddress();
            updateOrderType(savedAddress);
        }
        applyCartResponse(isSlowSync, cartValidationResModel);
        applyDeal(cartValidationResModel, "COUPON_LISTING");
        cartLoading = false;
        PrefManager.getInstance().setCartUpdatedAt(cartValidationResModel.getUpdatedAt());
    }

    public final void applyDeal(CartValidationResModel cartValidationResModel, String source) {
        // A discount deal takes precedence. Without one, the server's deal and used coupon are
        // applied through updateCouponCode with the given source. With one, its own coupon code is
        // applied through applyCouponCode.
        if (cartValidationResModel.getDiscountDeal() == null) {
            deal = cartValidationResModel.getDeal();
            couponCode = cartValidationResModel.getUsedCouponCode();
            updateCouponCode(couponCode, source);
        } else {
            deal = cartValidationResModel.getDiscountDeal();
            couponCode = deal.getCouponCode();
            applyCouponCode(couponCode);
        }
    }


    public void disableCartView() {
        // Stops the shimmer, greys the button and disables both checkout targets.
        shimmerFrameLayout.stopShimmer();
        tvAddToCart.setTextColor(ResourceProvider.Companion.getInstance(App.getContext()).getColor(R.color.disable_color));
        clViewCart.setEnabled(false);
        tvAddToCart.setEnabled(false);
    }

    public final void enableCartView() {
        // Re-enables checkout; the shimmer is only restarted by applyCartResponse.
        tvAddToCart.setTextColor(ResourceProvider.Companion.getInstance(App.getContext()).getColor(R.color.login_select_text_color));
        clViewCart.setEnabled(true);
        tvAddToCart.setEnabled(true);
    }

    public void updateOrderType(SavedAddress savedAddress) {
        // Without a selected address, the default address type is used; STORE and CARHOP map to
        // PICKUP, and any other type is used as it stands.
        if (savedAddress == null) {
            String addressType = menuViewModel.getDefaultAddressType();
            if (addressType.equalsIgnoreCase("STORE") || addressType.equalsIgnoreCase("CARHOP")) {
                orderType = "PICKUP";
            } else {
                orderType = addressType;
            }
        } else {
            // Delivery types map as 1 PICKUP, 2 or 3 DELIVERY, 4 DINEIN and 5 DRIVETHRU; any other
            // value keeps the previous orderType.
            switch (savedAddress.getDeliveryType()) {
                case 1:
                    orderType = "PICKUP";
                    break;
                case 2:
                case 3:
                    orderType = "DELIVERY";
                    break;
                case 4:
                    orderType = "DINEIN";
                    break;
                case 5:
                    orderType = "DRIVETHRU";
                    break;
            }
        }
    }



    /**
     * Callbacks the host activity must provide; onAttach refuses hosts without them.
     */
    public interface CheckoutListener extends BaseHost {
        void onCartDropConfirmed();
        void onCartErrorAcknowledged();
        void onFreeItemsChanged();
        void openBundleDetails(boolean from, CartTable cartTable);
        void onFreeItemsRefresh(boolean showProgress);
        void onCartEvent(CartEvent event);
        void onEditCartClicked();
        void showCouponDetails(Deal couponDetail, boolean isGoToPayment, String itemName, String name, String message);
        void openMenu();
        /**
         * onCheckoutClicked passes the entry mode as instructionsSaveState, with mode 1 mapped to
         * 3.
         */
        void proceedToCheckout(List<Amount> amounts, Amount vatAt, int instructionsSaveState, String cartHash, boolean isFirestoreEnabled, CartValidationResModel validationResponse);
        void termsConditionClicked();
        void openCouponList(boolean isClear, float total, int max);

        void refreshCart(boolean refreshMainCart);

        void closeCart();
    }


    public void requestCartReload() {
        // Marks a pending open, so after the coupon-free revalidation onCartValidated replays the
        // view-cart click.
        if (listener != null) {
            pendingCartOpen = true;
            clearCouponAndReload();
        }
    }

    @Override
    public void trackEvent(String note) {
        // Enters chip-select mode (1) and loads instructions for the first row's cart id, so the
        // cart must not be empty.
        instructionsState = 1;
        cartViewModel.getAllInstructions(false, cartTables.get(0).getCartId());
        cartViewModel.fireFoodInstructionsEvent(note);
    }

    public void loadCartWithProgress() {
        // Bypasses the reload queue and the menu-loading check.
        showProgressDialog();
        loadCart();
    }

    public void reloadWithSavedCoupon() {
        // Reloads the stored deal and free-item choice, and forces loadCart to use the stored
        // coupon code.
        deal = PrefManager.getInstance().getDeal();
        selectedFreeItems = SessionManager.getInstance().getCartSession().getSelectedFreeItems();
        forceCouponRefresh = true;
        showProgressDialog();
        loadCart();
    }

    public void onFreeItemsSelected(FreeItems items) {
        // Choosing no free item drops the whole coupon; either way the cart is revalidated.
        if (items == null) {
            applyCouponCode("");
        } else {
            setFreeItems(items);
        }
        reloadCartNow();
    }


    public LoyaltyPotentialEarningResponse potentialEarning;

    public final void fetchPotentialEarning(CartValidationResModel cartValidationResModel, List<CartTable> data) {
        // Earnings are requested only when the loyalty feature is on and the user is a loyalty
        // member. The result is observed with the fragment lifecycle and reaches the adapter
        // through the view model's potential-earning live data.
        if (cartViewModel.isLoyaltyFeatureEnable()) {
            if(rewardsOfferViewModel.isLoyaltyUser()){
                rewardsOfferViewModel.getPotentialEarningPoints(cartViewModel.buildPotentialEarningRequest(cartValidationResModel, data,
                        orderType,"cart")).observe(this, this::onPotentialEarningEvent);
            }
        }
    }

    public final void onPotentialEarningEvent(com.pelrolia.sdk.common.base_response.Event<LoyaltyPotentialEarningResponse> event) {
        // Only new, non-empty results are passed to the view model.
        if (event != null && !event.isAlreadyHandled() && event.peekContent() != null) {
            LoyaltyPotentialEarningResponse potentialEarningResponse = event.getData();
            cartViewModel.setPotentialEarning(potentialEarningResponse);
        }
    }

    public final void saveCouponErrorReason(CartValidationResModel cartValidationResModel) {
        // The reason is stored only when the session holds coupon details and both the stored
        // reasons and the error message are present.
        if (SessionManager.getInstance().getCartSession().getCouponDetails() != null) {
            CouponReasons couponReasons = PrefManager.getInstance().getCouponReasons();
            String messageString = PrefManager.getInstance().getCouponErrorMessage();
            if (couponReasons != null && !ProductTextUtils.isBlank(messageString)) {
                PrefManager.getInstance().saveCouponErrorReason(couponReasons, cartValidationResModel.getCouponErrRsn());
            }
        }
    }

    /**
     * Set from the LOYALTY_COUPON argument and applied by handleLoyaltyCoupon.
     */
    public String loyaltyCoupon = "";

    public final void fetchDiscountItems(int categoryId) {
        // The category id is captured for the sheet, since the event carries only the products.
        cartViewModel.getDiscountItems(categoryId).observe(this, event -> onDiscountFetched(categoryId, event));

    }

    public final void onDiscountFetched(int categoryId, Event<List<ProductDbDto>> listEvent) {
        // The progress dialog is hidden even for stale events, so it never stays up.
        hideProgressDialog();
        if (listEvent == null || listEvent.isAlreadyHandled()) {
            return;
        }

        showDiscountedItemsSheet(listEvent.getData(), categoryId);
    }


    /**
     * The free items available for the coupon, as fetched; selectedFreeItems below holds the
     * user's pick from them.
     */
    public FreeItems freeItems;

    public FreeItems selectedFreeItems;

    /**
     * The current promotion; applyDeal replaces it from each validation, and it is mirrored into
     * preferences.
     */
    public Deal deal;


    public final void onLoyaltyFailure(com.pelrolia.sdk.common.base_response.Event<PelroliaFailureResponse> event) {
        // Loyalty failure code 104 removes the earnings row.
        if (event != null && event.getData() != null && event.peekContent().getCode() == 104) {
            potentialEarning = null;
            cartAdapter.updateCartData(cartTables, cartDeliveryCheck, couponCode, validationResponse, selectedFreeItems, cartViewModel.getAddInstructionModel(), goGreenConfig, optionalGoGreenConfig, rewardsOfferViewModel.isLoyaltyUser(), potentialEarning);
        }
    }

    public LoyaltyRewardsOfferViewModel rewardsOfferViewModel;

    public final int findCartItemIndex(CartValidationResModel cartValidationResModel) {
        // Returns -1 when the view model finds no invalid row.
        return cartViewModel.findInvalidItemIndex(cartValidationResModel, cartTables);
    }

    public void clearErrorMessage() {
        // Routes an empty message through showReviewCartError, which opens the review dialog
        // without the limited-offer analytics.
        showReviewCartError("");
    }

    public final void clearCouponAndReload() {
        // Drops the coupon and revalidates through the queue.
        applyCouponCode("");
        reloadCartNow();
    }

    public boolean hasBundleTable() {
        // A cart row with the discount flag set to 1 counts as a discount item already added.
        if (cartTables == null) {
            return false;
        }
        for (CartTable table : cartTables) {
            if (table.getIsDiscountItem() == 1) {
                return true;
            }
        }
        return false;
    }


    public boolean hasFreeItemTable() {
        // Uses the same discount-flag test as hasBundleTable.
        if (cartTables == null) {
            return false;
        }
        for (CartTable table : cartTables) {
            if (table.getIsDiscountItem() == 1) {
                return true;
            }
        }
        return false;
    }



    /**
     * Any row marked not available keeps the cart view disabled.
     */
    public boolean hasLockedItems() {
        // A null list counts as having no locked rows.
        if (cartTables == null) return false;
        for (int i = 0; i < cartTables.size(); i++) {
            if (cartTables.get(i).isLocked()) {
                return true;
            }
        }
        return false;
    }

    public void observeCustomizations() {
        // The delivery check result for the current rows arrives in onCartTablesResult.
        cartViewModel.getDeliveryCheck(cartTables).observe(getViewLifecycleOwner(), this::onCartTablesResult);
    }


    public void reloadCartItems() {
        // Direct validation without the queue or a progress dialog.
        loadCart();
    }

    /**
     * Redraws the rows, so the free item row follows the selection. It validates nothing: every
     * validation without a coupon clears the free items, and the callers reload themselves.
     */
    public void refreshCartItems() {
        cartAdapter.submitFullCart(cartTables, cartDeliveryCheck, couponCode, validationResponse, selectedFreeItems, cartViewModel.getAddInstructionModel(), goGreenConfig, optionalGoGreenConfig, rewardsOfferViewModel.isLoyaltyUser(), potentialEarning);
    }

    public final void observeAdapterChanges() {
        // Any insertion scrolls the list back to the first row.
        cartAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                super.onItemRangeInserted(positionStart, itemCount);
                rvCart.scrollToPosition(0);
            }
        });
    }


    public void setActiveState(boolean activeState) {
        this.isActiveScreen = activeState;
        // Becoming active drops queued requests made while hidden, since the validation below or
        // the next reload starts fresh.
        if (activeState && pendingValidations.size() > 0) {
            pendingValidations.clear();
        }
        // Entry mode 1 validates each time the screen becomes active, with a progress dialog.
        if (activeState && entryMode == 1) {
            showProgressDialog();
            cartNeedsSync = true;
            loadCart();
        }
    }

    public void onVisibilityChanged(boolean activeState) {
        // Public alias for setActiveState.
        setActiveState(activeState);
    }

    public final void handleLoyaltyCoupon() {
        // Only acts when a loyalty coupon was passed in. If a different loyalty coupon is already
        // in the cart, the user is asked to replace it; otherwise the new one is applied without a
        // reload.
        if (!ProductTextUtils.isBlank(loyaltyCoupon)) {
            if (!ProductTextUtils.isBlank(cartViewModel.getLoyaltyCouponCode()) &&
                    !cartViewModel.getLoyaltyCouponCode().equalsIgnoreCase(loyaltyCoupon)) {
                String couponTitle;
                // The dialog title is the deal's rule name in the current language, English or
                // Arabic; without one, the existing coupon code is used.
                if (deal != null && deal.getRuleNameEn() != null &&
                        PrefManager.getInstance().getLanguage().equalsIgnoreCase(LanguageManager.Companion.getInstance().getEnglishCode())) {
                    couponTitle = deal.getRuleNameEn();
                } else if (deal != null && deal.getRuleNameAr() != null &&
                        PrefManager.getInstance().getLanguage().equalsIgnoreCase(LanguageManager.Companion.getInstance().getArabicCode())) {
                    couponTitle = deal.getRuleNameAr();
                } else {
                    couponTitle = cartViewModel.getLoyaltyCouponCode();
                }

                LoyaltyDialogUtils.INSTANCE.showReplaceCouponDialog(getActivity(), getString(R.string.replace_existing_voucher),
                        getString(R.string.only_one_discount_voucher_can_be_used), getString(com.pelrolia.sdk.R.string.replace),
                        cartViewModel.getLoyaltyCouponCode(), couponTitle, new loyaltyFailureDialogListener() {
                            @Override
                            public void crossButtonClicked() {
                            }

                            @Override
                            public void positiveButtonClicked() {
                                // Replacing goes through refreshCartIfNeeded, which waits while
                                // the menu is loading or unchanged.
                                applyCouponCode(loyaltyCoupon);
                                refreshCartIfNeeded();
                            }

                            @Override
                            public void termsConditionClicked() {
                            }
                        });

            } else {
                applyCouponCode(loyaltyCoupon);
            }
        }
    }

    @Override
    public void termsConditionClicked() {
        // Forwards the terms tap to the host.
        listener.termsConditionClicked();

    }


    public void showFreeItemsSheet(boolean isCrossVisible) {
        // Nothing happens on an empty cart or while a sheet is open; bottomSheet stays non-null
        // until the sheet is cancelled.
        if (cartTables.size() == 0) {
            return;
        }
        if (bottomSheet != null) {
            return;
        }
        // A one-element array lets the anonymous listener record the confirm tap, since captured
        // locals must be effectively final.
        final boolean[] isOkayClicked = new boolean[1];
        // The sheet opens only when the fetched list has English entries.
        if (freeItems != null && freeItems.getEnFreeItemDbDtoList() != null && freeItems.getEnFreeItemDbDtoList().size() > 0) {
            bottomSheet = CartDialogs.showFreeItemsBottomSheet(getActivity(),
                    selectedFreeItems,
                    freeItems,
                    false,
                    couponCode,

                    new CartDialogs.FreeItemsListener() {
                        @Override
                        public void onFreeItemSelected(FreeItems freeItem) {
                            // A first pick is stored and then validated.
                            setFreeItems(freeItem);
                            reloadCartNow();
                        }

                        @Override
                        public void onFreeItemChanged(FreeItems freeItem) {
                            // A changed pick is stored and the rows are redrawn without a
                            // selection until the revalidation comes back.
                            setFreeItems(freeItem);
                            cartAdapter.updateCartData(cartTables, cartDeliveryCheck, couponCode, validationResponse, null, cartViewModel.getAddInstructionModel(), goGreenConfig, optionalGoGreenConfig, rewardsOfferViewModel.isLoyaltyUser(), potentialEarning);
                            reloadCartNow();
                        }

                        @Override
                        public void onCancelClicked() {
                            bottomSheet = null;
                            // Cancelling without confirming and without any pick drops the coupon,
                            // since its free item was never chosen.
                            if (isOkayClicked[0] == false && selectedFreeItems == null) {
                                clearCouponAndReload();
                            }
                        }

                        @Override
                        public void onConfirmClicked() {
                            // Confirming also drops the coupon and reloads.
                            isOkayClicked[0] = true;
                            clearCouponAndReload();
                        }

                    });
        }
    }

    public final boolean hasFreeItems() {
        // True when any non-null validated item counts as a free item; without a response or items
        // it is false.
        return validationResponse != null && validationResponse.getItems() != null ?
                validationResponse.getItems().stream().filter(Objects::nonNull).anyMatch(item -> isFreeItem(item)) : false;
    }

    public void showReviewCartError(String message) {
        // The dialog always opens; a "Limited Offer" message (in any letter case) also records a
        // popup-view analytics event.
        showOopsDialog(message);
        if (!ProductTextUtils.isBlank(message) && message.equalsIgnoreCase("Limited Offer")) {
            ResourceProvider.Companion resources = ResourceProvider.Companion;
            AnalyticsEvents2.trackPopupViewed("Cart Page", resources.getInstance(App.getContext()).getString(com.pelrolia.sdk.R.string.oops), resources.getInstance(App.getContext()).getString(R.string.review_cart_description));
        }
    }


    public final void showOopsDialog(String message) {
        // Only one dialog at a time. Its texts are fixed, and the message is only used for the
        // analytics check.
        if (oopsDialog == null) {
            oopsDialog = CartDialogs.showTwoButtonDialog(getActivity(), getString(com.pelrolia.sdk.R.string.oops),
                    getString(R.string.review_cart_description),
                    getString(R.string.review_cart), getString(R.string.dismiss), new CartDialogs.ConfirmListener() {
                        @Override
                        public void onPositiveBtnClick() {
                            // "Review cart" clears the dismissal and marks the cart as needing
                            // sync, so the next checkout click revalidates and automatic sync
                            // resumes.
                            skipNextRefresh = false;
                            discountDismissed = false;
                            oopsDialog = null;
                            cartNeedsSync = true;
                            cartLoading = false;
                            clViewCart.setEnabled(true);
                            if(cartViewModel != null)
                                cartViewModel.resetReviewState();
                            if (!ProductTextUtils.isBlank(message) && message.equalsIgnoreCase("Limited Offer")) {
                                ResourceProvider.Companion resources = ResourceProvider.Companion;
                                AnalyticsEvents2.trackPopupClicked("Cart Page", getString(R.string.review_cart), resources.getInstance(App.getContext()).getString(com.pelrolia.sdk.R.string.oops), resources.getInstance(App.getContext()).getString(R.string.review_cart_description));
                            }
                        }

                        @Override
                        public void onNegativeBtnClick() {
                            // Ignored once detached, because the steps below touch views.
                            if (isAdded() == false) {
                                return;
                            }
                            // "Dismiss" sets discountDismissed, which stops automatic sync, and
                            // turns the button into retry with the price shown.
                            discountDismissed = true;
                            skipNextRefresh = false;
                            oopsDialog = null;
                            clViewCart.setEnabled(true);
                            if(cartViewModel != null)
                                cartViewModel.resetReviewState();
                            cartNeedsSync = true;
                            cartLoading = false;
                            tvAddToCart.setText((getString(R.string.retry)  + "   "));
                            ResourceProvider.Companion resources = ResourceProvider.Companion;
                            tvAddToCart.setTextColor(resources.getInstance(App.getContext()).getColor(R.color.login_select_text_color));
                            tvAddToCart.setEnabled(true);
                            tvSaved.setVisibility(PrefManager.getInstance().getShowSavings() == 1 ? View.VISIBLE : View.GONE);
                            tvPrice.setVisibility(View.VISIBLE);
                            if (!ProductTextUtils.isBlank(message) && message.equalsIgnoreCase("Limited Offer")) {
                                AnalyticsEvents2.trackPopupClicked("Cart Page", getString(R.string.dismiss), resources.getInstance(App.getContext()).getString(com.pelrolia.sdk.R.string.oops), resources.getInstance(App.getContext()).getString(R.string.review_cart_description));
                            }
                        }
                    });
        }
    }

    public void onDealChosen(Deal deal) {
        // Like onDealSelected without the reload; a null deal is ignored.
        if (deal == null) return;
        this.deal = deal;
        PrefManager.getInstance().setSelectedFreeItems(null);
        selectedFreeItems = null;
        skipNextRefresh = false;
        applyCouponCode(deal.getCouponCode());
    }

    public final void triggerCartSync() {
        // When a location check is needed or the cart is blocked, the location is validated first
        // and onLocationValidated reloads afterwards. Offline, the cart is marked blocked so a
        // later click retries.
        if (cartViewModel.isLocationCheckRequired() || isCartBlocked) {
            if (NetworkUtils2.isNetworkAvailable()) {
                cartViewModel.validateLocation();
            } else {
                isCartBlocked = true;
            }
        } else {
            reloadCartNow();
        }
    }

    public final void showCouponSuccess(boolean isFreeItem) {
        // The sum of all DISCOUNT lines goes into the dialog. Example: DISCOUNT 5 and DISCOUNT 2.5
        // show 7.5. Nothing is shown unless the coupon was applied and a context exists.
        if (validationResponse.getCouponApplied() == 1 && getContext() != null) {
            float discount = 0f;
            for (Amount amount : validationResponse.getAmounts()) {
                if (amount.getType().equals("DISCOUNT")) {
                    discount += amount.getAmount();
                }
            }

            CartDialogs.showCouponAppliedDialog(getContext(), discount, isFreeItem);
        }
    }

    /**
     * synchronized like reloadCartNow. It needs loaded rows and an activity, and an inactive
     * screen sends nothing. The result arrives in onCartValidated or onCartFailure.
     */
    public synchronized void loadCart() {
        if (cartTables == null || getActivity() == null) {
            return;
        }
        if (menuViewModel != null) {
            updateOrderType(menuViewModel.getSelectedAddress());
        }
        if (isActiveScreen) {
            cartLoading = true;
            // A forced refresh validates with the coupon stored in preferences rather than the
            // field.
            if (forceCouponRefresh) {
                String activeCoupon = PrefManager.getInstance().getCouponCode();
                cartViewModel.validateCart(orderType, cartTables, activeCoupon, false, entryMode);
            } else {
                cartViewModel.validateCart(orderType, cartTables, couponCode, false, entryMode);
            }
        }
    }

    public static boolean isFreeItem(JsonObject orderItem) {
        // Without the decrypt helper, no item counts as free.
        JSONObjectDecryptHelper helper = JSONObjectDecryptHelper.getInstance();
        if (helper != null) {
            return helper.isFreeItem(orderItem);
        } else {
            return false;
        }
    }


    public final void showFreeItems() {
        // Shows the validation's own free-item list when it is non-empty; the argument reflects
        // whether a pick already exists.
        if (validationResponse.getFreeItems() != null && validationResponse.getFreeItems().getFreeItemDbDtoList() != null
                && validationResponse.getFreeItems().getFreeItemDbDtoList().size() > 0) {
            freeItems = validationResponse.getFreeItems();
            showFreeItemsSheet(selectedFreeItems != null);
        }
    }

    public final void refreshFreeItems(boolean showSheet) {
        // Asks the host to refresh free items with progress, and optionally opens the sheet.
        listener.onFreeItemsRefresh(true);
        if (showSheet) {
            showFreeItems();
        }
    }


    public final void fetchFreeItems(int categoryId) {
        // Free items are fetched only for a coupon the server used, a positive category and a cart
        // with no flagged rows.
        if (validationResponse != null && !ProductTextUtils.isBlank(validationResponse.getUsedCouponCode())) {
            if (categoryId > 0 && findCartItemIndex(validationResponse) == -1) {
                cartViewModel
                        .getFreeItemsLiveData(categoryId).observe(
                                getViewLifecycleOwner(),
                                event -> onFreeItemsFetched(categoryId, event));

            }
        }
    }

    public final void onFreeItemsFetched(int categoryId,
                                         Event<FreeItems> freeItemsEvent) {
        // Stale events return before hiding the progress dialog.
        if (freeItemsEvent == null || freeItemsEvent.isAlreadyHandled()) {
            return;
        }
        hideProgressDialog();
        freeItems = freeItemsEvent.getData();
        // Either coupon state counts here. A non-empty list opens the sheet. An empty list keeps a
        // coupon that is present. A missing list, or no coupon, drops the coupon and reloads.
        if ((validationResponse.getCouponApplied() == 1 || validationResponse.getCouponApplied() == 0) && categoryId > 0) {
            couponCode = validationResponse.getUsedCouponCode();

            if (freeItems != null && freeItems.getFreeItemDbDtoList() != null && freeItems.getFreeItemDbDtoList().size() > 0) {
                onFreeItemsAvailable(freeItems);
            } else {
                if (!ProductTextUtils.isBlank(couponCode) && freeItems != null && freeItems.getFreeItemDbDtoList() != null) {
                    return;
                }
                clearCouponAndReload();
            }
        }
    }

    public final void onFreeItemsAvailable(FreeItems freeItems) {
        if (freeItems != null && freeItems.getFreeItemDbDtoList() != null && freeItems.getFreeItemDbDtoList().size() > 0) {
            showFreeItemsSheet(true);
        }
    }

    public final void dismissLocationDialog() {
        // Dismisses the dialog if it is showing and always forgets it.
        if (locationChangeDialog != null && locationChangeDialog.isShowing()) {
            locationChangeDialog.dismiss();
        }
        locationChangeDialog = null;
    }

    public final void showReviewDialog() {
        // Both buttons only dismiss the dialog; the texts come from the view model's
        // location-change settings.
        reviewCartDialog = CartDialogs.showReviewCartDialog(getActivity(), new CartDialogs.ConfirmListener() {
            @Override
            public void onPositiveBtnClick() {
                if (reviewCartDialog == null)
                    return;
                reviewCartDialog.dismiss();
            }

            @Override
            public void onNegativeBtnClick() {
                if (reviewCartDialog == null)
                    return;
                reviewCartDialog.dismiss();
            }
        }, cartViewModel.getLocChangeReviewTittle(),
                cartViewModel.getLocChangeReviewMessage(),
                cartViewModel.getCartReviewOkayCTA(), cartViewModel.getCartReviewPositiveCTAHome());

        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        //Called to remove previous dialog fragment if exists
        Fragment prev = getActivity().getSupportFragmentManager().findFragmentByTag(ReviewCartDialog.class.getSimpleName());
        // Any dialog already shown under the same tag is removed in the same transaction, so only
        // one is visible.
        if (prev != null) {
            ft.remove(prev);
        }
        // Adding to the back stack lets the back key close the dialog.
        ft.addToBackStack(null);
        reviewCartDialog.show(ft, ReviewCartDialog.class.getSimpleName());

    }

    public final void onLocationValidated(Event<LocationValidator> event) {
        // No location data unblocks the cart and reloads.
        if (event == null || event.isAlreadyHandled() || event.getData() == null) {
            isCartBlocked = false;
            reloadCartNow();
        } else {
            isCartBlocked = false;
            // The same menu and template ids mean nothing changed, so the cart is simply
            // revalidated.
            if (event.peekContent().getMenuId() == PrefManager.getInstance().getMenuId() && event.peekContent().getMenuTempId() == PrefManager.getInstance().getMenuTempId()) {
                reloadCartNow();
            } else if (event.peekContent().getMenuId() != PrefManager.getInstance().getMenuId()) {
                cartViewModel.saveHomeJsonVersion(event.peekContent());
                showLocationChangeDialog(event.peekContent().getMenuId(), event.peekContent().getMenuTempId());
            } else {
                // Only the template id changed: the ids are saved, free items are refreshed and
                // the review dialog is shown on the active screen, with no revalidation here.
                cartViewModel.saveHomeJsonVersion(event.peekContent());
                cartViewModel.saveMenuIds(event.peekContent().getMenuId(), event.peekContent().getMenuTempId());
                if (isActiveScreen) {
                    refreshAfterMenuChange();
                    showReviewDialog();
                    if (!reviewShown) {
                        refreshPending = true;
                    }
                }
            }
        }
    }

    private void onAddressFetched(Event<FetchedAddress> fetchedAddressEvent) {
        // The progress dialog is hidden before the stale check, so it never stays up.
        hideProgressDialog();
        if (fetchedAddressEvent == null || fetchedAddressEvent.isAlreadyHandled()) {
            return;
        }
        fetchedAddress = fetchedAddressEvent.getData();
        // Only a fetched address with content reaches the view model, together with its status.
        if (fetchedAddress != null && fetchedAddress.getAddress() != null) {
            cartViewModel.setFetchedAddress(fetchedAddress.getAddress(), fetchedAddress.getStatus());
        }
    }

    public void showLocationChangeDialog(int menuIdJson, int menuTempIdJson) {
        // The new menu ids are saved before the dialog opens, so they stay saved even if the user
        // keeps the cart.
        cartViewModel.saveMenuIds(menuIdJson, menuTempIdJson);
        locationChangeDialog = CartDialogs.showMinimumAmountDialog(getActivity(),
                cartViewModel.getLocChangeCartDropTittle(),
                cartViewModel.getLocChangeCartDropMessage(),
                cartViewModel.getCartDropYesButtonTxt(),
                cartViewModel.getCartDropNoButtonTxt(),
                false,
                new CartDialogs.ConfirmListener() {
                    @Override
                    public void onPositiveBtnClick() {
                        showProgressDialog();
                        // Confirming clears the cart and lets the host react to the dropped cart.
                        cartViewModel.clearCart(true);
                        listener.onCartDropConfirmed();

                    }

                    @Override
                    public void onNegativeBtnClick() {
                    }
                });
    }

    public final void onCartRefreshRequested(Event<Boolean> booleanEvent) {
        // A true event asks the host to refresh the main cart.
        if (booleanEvent != null && !booleanEvent.isAlreadyHandled() && booleanEvent.getData()) {
            listener.refreshCart(true);
        }
    }

    public final void onEventFreeItems(Event<Boolean> booleanEvent) {
        // A true menu-changed event shows the location-change dialog with the stored menu ids.
        if (booleanEvent != null && !booleanEvent.isAlreadyHandled() && booleanEvent.getData()) {
            showLocationChangeDialog(PrefManager.getInstance().getMenuId(), PrefManager.getInstance().getMenuTempId());
        }
    }

    public final void refreshAfterMenuChange() {
        // Refreshes free items without opening the sheet.
        refreshFreeItems(false);
    }

    public final void onMenuLoading(MenuLoadingState state) {
        // Without a view there is nothing to update.
        if (getActivity() == null || getView() == null)
            return;

        // While the menu loads, the menu progress dialog replaces the normal one on the active
        // screen, and any review dialog is closed.
        if (state != null && state.isLoading() != null && state.isLoading()) {
            menuLoading = true;
            if (isActiveScreen) {
                hideProgressDialog();
                showMenuProgressDialog();
            }
            if (oopsDialog != null) {
                oopsDialog.dismiss();
            }
        } else {
            menuLoading = false;
            hideMenuProgressDialog();
            // A deferred reload runs only on the active screen. After a successful load, status
            // 304 (menu unchanged) skips it; after a failed load it runs unless the user dismissed
            // the review dialog. An inactive screen drops the deferred reload.
            if (pendingMenuReload && isActiveScreen) {
                pendingMenuReload = false;
                if (state != null) {
                    if (state.isSuccess()) {
                        if (state.getStatusCode() != 304) {
                            reloadCartNow();
                        }
                    } else if (!discountDismissed) {
                        reloadCartNow();
                    }
                }
            } else {
                pendingMenuReload = false;
            }

        }

    }

    public void refreshCartFromMenu() {
        // Public entry that revalidates through the queue.
        reloadCartNow();
    }

    public void showDiscountedItemsSheet(List<ProductDbDto> list, int categoryId) {
        Log.e(TAG, "showBottomSheetDiscounted: ");
        // Nothing happens on an empty cart, an empty list or while a sheet is open.
        if (cartTables.size() == 0) {
            return;
        }
        if (list != null && list.size() != 0) {
            if (bottomSheet != null) {
                return;
            }
            final boolean[] isItemSelected = new boolean[1];
            bottomSheet = CartDialogs.showFreeItemsSheet(getActivity(), list, deal, new CartDialogs.DealListener() {
                @Override
                public void onAddToCart(ProductDbDto dto) {
                    // Builds the row key as prefix#category#product; for example, prefix P,
                    // category 7 and product 42 give "P#7#42".
                    String langMenuIdCatIdProductId = SessionManager.getInstance().getMenuSession().getLangMenuIdPrefix() + "#" + categoryId + "#" + dto.getId();
                    isItemSelected[0] = true;
                    // The product is tagged with the deal's category and the discount flag, so
                    // hasBundleTable finds it after it is added.
                    dto.setCatId(categoryId);
                    if (dto.getCategories() != null && dto.getCategories().size() > 0) {
                        dto.getCategories().set(0, categoryId);
                    }
                    dto.setIsDiscountItem(1);
                    dto.setLangMenuIdCatIdProductId(langMenuIdCatIdProductId);
                    if (validationResponse != null && validationResponse.getDiscountDeal() != null) {
                        validationResponse.getDiscountDeal().getLoyaltyStatus();
                        cartViewModel.setLoyaltyStatus(validationResponse.getDiscountDeal().getLoyaltyStatus());
                    }
                    // One unit is added at the deal's discount amount, and the cart emission that
                    // follows drives revalidation.
                    cartViewModel.addDiscountItem(dto, 1, deal.getDiscountAmount());
                }

                @Override
                public void onDismiss() {
                    bottomSheet = null;
                    // Closing the sheet without picking drops the coupon.
                    if (!isItemSelected[0]) {
                        clearCouponAndReload();
                    }
                }

                @Override
                public void onRemoveClick() {
                    // Removing drops the coupon too; marking it selected keeps onDismiss from
                    // doing the same again.
                    isItemSelected[0] = true;
                    clearCouponAndReload();
                }
            });
        }
    }

    public final void resetCartIfValid() {
        // Only a cart that was validated at least once is reset.
        if (validationResponse != null) {
            clearCouponAndReload();
        }
    }

    public void onOrderSuccess() {
        // After a successful order the coupon is cleared and the cart revalidated.
        resetCartIfValid();
    }

    // Defers the reload while the menu is loading or reported unchanged (304)
    public final synchronized void refreshCartIfNeeded() {
        MenuLoadingState state = SessionManager.getInstance().getMenuLoadingState().getValue();
        if (state != null) {
            // A 304 status is reset to 0 before deferring, so when onMenuLoading later sees this
            // state, the 304 rule no longer skips the reload.
            if ((state.isLoading() != null && state.isLoading()) || (state.isSuccess() && state.getStatusCode() == 304)) {
                pendingMenuReload = true;
                state.setStatusCode(0);
                return;
            }
        }
        // From here on, it queues exactly like reloadCartNow.
        pendingValidations.add(Boolean.TRUE);
        if (pendingValidations.size() > 1) {
            return;
        }
        if (!silentLoad) {
            showProgressDialog();
        }
        loadCart();
    }

    public void showSnackbarError(String title) {
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The snackbar stays until dismissed; its default text is hidden and padding removed so
        // the custom layout fills it.
        snackbar = Snackbar.make(clCart, title, Snackbar.LENGTH_INDEFINITE);
        Snackbar.SnackbarLayout snackbarLayout = (Snackbar.SnackbarLayout) snackbar.getView();
        snackbarLayout.setPadding(0, 0, 0, 0);
        TextView textView = snackbarLayout.findViewById(com.pelrolia.sdk.R.id.snackbar_text);
        textView.setVisibility(View.INVISIBLE);
        LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View snackView = getLayoutInflater().inflate(R.layout.view_customize_snackbar, null);
        AppCompatTextView tvRetry, tvCancelBar;
        tvRetry = snackView.findViewById(R.id.tv_retry);
        tvCancelBar = snackView.findViewById(R.id.tv_cancel);
        AppCompatTextView tvSnackbarMessage = snackView.findViewById(R.id.tv_snackbar_msg);
        tvSnackbarMessage.setText(title);
        tvCancelBar.setOnClickListener(this::dismissSnackbar);
        // Retry checks the network again before reloading; cancel only dismisses.
        tvRetry.setOnClickListener(this::onSnackbarRetry);
        snackbarLayout.addView(snackView, titleParams);
        snackbar.show();
    }

    public final void dismissSnackbar(View v) {
        snackbar.dismiss();
    }

    private void onCartFailure(Event<FailureResponse> responseEvent) {
        // A detached fragment ignores the failure.
        if (!isAdded())
            return;
        // Sync flags are reset before the stale check, so even a handled failure leaves the next
        // click revalidating.
        cartNeedsSync = true;
        cartLoading = false;
        forceCouponRefresh = false;
        if (responseEvent == null || responseEvent.isAlreadyHandled()) return;
        hideProgressDialog();
        FailureResponse failureResponse = responseEvent.getData();
        // Each code gets its own UI: 411 shows the cart error dialog, the payment request code a
        // retry snackbar, and 409 the conflict dialog. 401, 410 and 444 turn the button into retry
        // and call handleFailure; 444 also blocks the cart. Anything else shows the no-internet
        // toast, and only on the active
        // screen.
        if (failureResponse.getCode() == 411) {
            showCartErrorDialog(failureResponse.getMessage());
        } else if (failureResponse.getCode() == AppConstants.PAYMENT_REQUEST_CODE) {
            showSnackbarError(failureResponse.getMessage());
        } else if (failureResponse.getCode() == 409) {
            showConflictDialog(failureResponse.getMessage());
        } else if (failureResponse.getCode() == 401 || failureResponse.getCode() == 410 || failureResponse.getCode() == 444) {
            tvAddToCart.setText(getString(R.string.retry) + "   ");
            tvAddToCart.setEnabled(true);
            tvAddToCart.setTextColor(ResourceProvider.Companion.getInstance(App.getContext()).getColor(R.color.login_select_text_color));
            tvPrice.setVisibility(View.GONE);
            tvSaved.setVisibility(View.GONE);
            handleFailure(failureResponse);
            if (failureResponse.getCode() == 444)
                isCartBlocked = true;
        } else {
            if (isActiveScreen) {
                tvAddToCart.setText((getString(R.string.retry)  + "   "));
                tvAddToCart.setEnabled(true);
                tvAddToCart.setTextColor(ResourceProvider.Companion.getInstance(App.getContext()).getColor(R.color.login_select_text_color));
                tvPrice.setVisibility(View.GONE);
                tvPrice.setVisibility(View.GONE);
                tvSaved.setVisibility(View.GONE);
                showShortToast(getString(R.string.txt_no_internet));
            }
        }
        // A failure cancels any pending open and every queued request.
        pendingCartOpen = false;
        pendingValidations.clear();
        // Together, the two branches clear any non-blank coupon: with no response, with a deal
        // lacking a coupon id, without a deal, or with a full deal.
        if ((validationResponse != null && !ProductTextUtils.isBlank(couponCode)  && validationResponse.getDeal() != null && !ProductTextUtils.isBlank(validationResponse.getDeal().getCouponId()))) {
            applyCouponCode("");
        } else if (validationResponse == null && !ProductTextUtils.isBlank(couponCode) || validationResponse != null && !ProductTextUtils.isBlank(couponCode) && (validationResponse.getDeal() == null || (validationResponse.getDeal() != null && ProductTextUtils.isBlank(validationResponse.getDeal().getCouponId())))) {
            applyCouponCode("");
        }
    }

    public final boolean isSameCouponAsDeal(Deal couponDetail){
        // As a side effect, the stored error code and valid flag are copied onto the current deal
        // field. It returns true only when the coupon id and code match ignoring case and the
        // stored deal's success dialog was already shown.
        Deal dealSaved = PrefManager.getInstance().getDeal();
        if (dealSaved != null && couponDetail != null) {
            if(deal != null){
                deal.setCouponErrorCode(dealSaved.getCouponErrorCode());
                deal.setValidCoupon(dealSaved.isValidCoupon());
            }
            return dealSaved.getCouponId().equalsIgnoreCase(couponDetail.getCouponId())
                    && dealSaved.getCouponCode().equalsIgnoreCase(couponDetail.getCouponCode())
                    && dealSaved.isSuccessDialogShow();
        }
        return false;
    }

    public final void onCartItemsLoaded(List<CartTable> cartTables) {
        // Passes the added-items list to the adapter.
        cartAdapter.setAddedItems(cartTables);
    }

    public final void onProgressChanged(Integer progressState) {
        int state = progressState;
        // State 1 shows the progress dialog and 2 hides it; other values change nothing.
        if (state == 1) {
            showProgressDialog();
        } else if (state == 2) {
            hideProgressDialog();
        }
    }

    public final void onCartEventReceived(Event<CartEvent> event) {
        if (event != null && !event.isAlreadyHandled()) {
            listener.onCartEvent(event.getData());
        }
    }

    public final void onCartTablesResult(Result<CartDeliveryCheck> cartDeliveryCheckResult) {
        // A failed check keeps the previous delivery check and clears the adapter's only when none
        // exists; the rows are redrawn in every case.
        if (cartDeliveryCheckResult.isSuccessful()) {
            cartDeliveryCheck = cartDeliveryCheckResult.getData();
            cartAdapter.setDeliveryCheck(cartDeliveryCheck);
        } else if (cartDeliveryCheck == null) {
            cartAdapter.setDeliveryCheck(null);
        }
        cartAdapter.updateCartData(cartTables, cartDeliveryCheck, couponCode, validationResponse, selectedFreeItems, cartViewModel.getAddInstructionModel(), goGreenConfig, optionalGoGreenConfig, rewardsOfferViewModel.isLoyaltyUser(), potentialEarning);
    }

    public void getAllInstructions() {
        // Loads instructions for the first row's cart id, and only when rows exist.
        if (cartViewModel != null) {
            if (cartTables != null && cartTables.size() > 0) {
                cartViewModel.getAllInstructions(true, cartTables.get(0).getCartId());
            }
        }
    }

    public final void updateCouponCode(String newCouponCode, String source){
        // Like applyCouponCode, except that the source is stored only when it and the coupon are
        // both non-blank.
        if(ProductTextUtils.isBlank(newCouponCode)){
            setFreeItems(null);
        }
        this.couponCode = newCouponCode;
        PrefManager.getInstance().setCouponCode(newCouponCode);
        if(!ProductTextUtils.isBlank(source) && !ProductTextUtils.isBlank(newCouponCode)) {
            PrefManager.getInstance().setCouponSource(source);
        }

        if (!ProductTextUtils.isBlank(newCouponCode)) {
            if (!isSameCouponAsDeal(deal)) {
                PrefManager.getInstance().setDeal(deal);
            }
        } else {
            cartViewModel.clearCoupon();
            deal = null;
            PrefManager.getInstance().setDeal(null);// set null when coupon code not present
            cartAdapter.updateCartData(cartTables, cartDeliveryCheck, newCouponCode, validationResponse, selectedFreeItems, cartViewModel.getAddInstructionModel(), goGreenConfig, optionalGoGreenConfig, rewardsOfferViewModel.isLoyaltyUser(), potentialEarning);
        }
    }

    public final void onCouponListingValidated(Event<CartValidationResModel> event) {
        // Free items are dropped before the listing result is applied, then the free rows are
        // removed and earnings refreshed.
        if (event != null && !event.isAlreadyHandled()) {
            setFreeItems(null);
            CartValidationResModel data = event.getData();
            handleCouponListingSync(false, data);
            clearFreeItemSelection();
            fetchPotentialEarning(data, cartTables);
            // A rejected discount deal whose item already sits in the cart, with a reported
            // discount-item failure, has its discount rows removed by category id, passed as a
            // string.
            if (data.getDiscountDeal() != null && data.getCouponApplied() == 0 && hasBundleTable()
                    && data.getDiscounItemFailure() == 1) {
                showProgressDialog();
                cartViewModel.removeDiscountItems("" + data.getDiscountDeal().getCategoryId());
            }
        }
    }

    public void clearFreeItemSelection() {
        // Removes free-item rows through the view model.
        cartViewModel.removeFreeItems();
    }

    public final void onCheckoutClicked() {
        // Offline, only a toast is shown.
        if (NetworkUtils2.isNetworkAvailable()) {
            silentLoad = false;
            // A validation in flight only needs the progress dialog, since its result finishes the
            // job.
            if (cartLoading) {
                showProgressDialog();
            } else if (cartNeedsSync) {
                showProgressDialog();
                if (isCartBlocked) {
                    triggerCartSync();
                } else {
                    loadCart();
                }
            } else if (amounts != null) {
                cartViewModel.setAmounts(amounts, validationResponse);
                if (cartViewModel.isMinOrderReached(getDiscountedSubtotal(amounts))) {
                    // A coupon the server rejected sends the user to the continue-without-coupon
                    // sheet instead of checkout.
                    if (!ProductTextUtils.isBlank(couponCode) && validationResponse.getCouponApplied() == 0) {
                        showContinueWithoutCoupon();
                    } else {
                        cartViewModel.saveValidationResponse(validationResponse);
                        int mode = entryMode;
                        // Entry mode 1 is passed as 3, and the mode resets afterwards so later
                        // checkouts use 0.
                        listener.proceedToCheckout(amounts, validationResponse.getVat(), mode == 1 ? 3 : mode,
                                validationResponse.getHash(), validationResponse.isFirestoreEnable(), validationResponse);
                        entryMode = 0;
                    }
                } else {
                    // Below the minimum, an analytics event and the minimum-order dialog replace
                    // checkout.
                    cartViewModel.fireMinOrderEvent(getDiscountedSubtotal(amounts));
                    showMinOrderDialog(cartViewModel.getOrderTypeCode());
                }
                // Instructions still in chip-select mode are committed on checkout.
                if (instructionsState == 1) {
                    onChangeRequested();
                }
            }
        } else {
            showShortToast(getString(R.string.txt_no_internet));
        }
    }

    public void showContinueWithoutCoupon() {
        // Position -1 marks the checkout path in showCouponSheet.
        showCouponSheet(-1);
    }

    public void showMinOrderDialog(int type) {
        CartDialogs.showMinimumAmountDialog(getContext(), new CartDialogs.ConfirmListener() {
            @Override
            public void onNegativeBtnClick() {
            }

            @Override
            public void onPositiveBtnClick() {
                // Positions above 1 scroll to and highlight the minimum-order row before the menu
                // opens.
                int position = cartAdapter.getMinOrderPosition();
                if (position > 1) {
                    RecyclerView.LayoutManager layoutManager = rvCart.getLayoutManager();
                    Objects.requireNonNull(layoutManager);
                    layoutManager.smoothScrollToPosition(rvCart, new RecyclerView.State(), position);
                    cartAdapter.highlightPosition(position);
                }
                CheckoutListener host = listener;
                if (host != null) {
                    host.openMenu();
                }
            }
        }, ProductTextUtils.minCartValueText(ProductTextUtils.isBlank(couponCode), getDiscountedSubtotal(amounts), getExclusiveTax(amounts),
                (type == 2 || type == 3) ? cartViewModel.getDeliveryMinOrder() : type == 1 ?
                        cartViewModel.getPickupMinOrder() : type == 6 ?
                        cartViewModel.getCarhopMinOrder() : type == 4 ? cartViewModel.getDineInMinOrder() :
                        cartViewModel.getDefaultMinOrder(),
                getShippingAmount(amounts), R.color.colorMinAmountTextColor, AppCommonUtils.getTotalAmount(amounts)));
    }

    public void loadProductImage(String imagePath) {
        // Skips the load when the activity is finishing or destroyed, since Glide rejects requests
        // tied to a destroyed activity.
        if (imagePath != null && ivProductImage != null && getActivity() != null && !getActivity().isFinishing()
                && !getActivity().isDestroyed()) {
            // A path without "http" is treated as relative and prefixed with the stored image base
            // URL.
            String imageUrl = !imagePath.contains("http") ? PrefManager.getInstance().getImageBaseUrl() + imagePath : imagePath;
            RequestBuilder<Drawable> request = Glide.with(ivProductImage).load(imageUrl);
            ResourceProvider.Companion resources = ResourceProvider.Companion;
            ((RequestBuilder<Drawable>) ((RequestBuilder<Drawable>) request.error(resources.getInstance(App.getContext()).getDrawable(R.drawable.placeholder_bg)))
                    .placeholder(resources.getInstance(App.getContext()).getDrawable(R.drawable.placeholder_bg))).into(ivProductImage);
        }
    }

    @Override
    public void onApplyClicked(int position) {
        cartViewModel.fireApplyCouponEvent();
        cartViewModel.fireScreenEvent("Apply Coupon");
        // The discounted subtotal is 0 before any validation; the coupon-applied flag, or 0, goes
        // in the last argument.
        float subTotal = 0f;
        if(amounts != null ){
           subTotal =  getDiscountedSubtotal(amounts);
        }
        listener.openCouponList(false, subTotal, validationResponse != null ? validationResponse.getCouponApplied() : 0);
    }

    @Override
    public void onGoGreenOptionSelected(GoGreenOptions goGreenOption) {
        // Records the chosen go-green option with the "cart" source.
        cartViewModel.selectGoGreenOption(goGreenOption,"cart");
    }

}
