/*
 * Lists deals and, for loyalty users, reward vouchers, and lets the user type a coupon code or
 * pick a deal or voucher to apply. Deals arrive page by page from the order detail view model,
 * driven by a scroll pagination listener, and vouchers come from the loyalty view model. A typed
 * code goes through cart coupon validation and a clicked deal through coupon validation; the flags
 * validatingCoupon and applyingDeal tell the one shared failure observer which request failed. An
 * accepted choice is either saved to preferences and the fragment popped (opened from the side
 * menu) or handed to the host activity (opened from the cart).
 */
package com.sydevan.me.ui.home.menu.deals_offers;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sydevan.me.App;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.ui.home.menu.MenuRepository;
import com.sydevan.me.util.AppCommonUtils;
import com.pelrolia.sdk.data.remote.ApiManager;
import com.pelrolia.sdk.data.repository.LoyaltyVoucherRepositoryImpl;
import com.pelrolia.sdk.domain.model.reward_history.Voucher;
import com.pelrolia.sdk.domain.model.voucher.LoyaltyVouchersResponse;
import com.pelrolia.sdk.domain.use_case.voucher.VoucherUseCase;
import com.pelrolia.sdk.presentation.common.callback.loyaltyFailureDialogListener;
import com.pelrolia.sdk.presentation.common.utils.LoyaltyDialogUtils;
import com.pelrolia.sdk.presentation.voucher.LoyaltyVoucherViewModel;
import com.torlevex.api.db.entity.cart.CartTable;
import com.torlevex.api.model.SavedAddress;
import com.torlevex.api.model.base.Event;
import com.torlevex.api.model.base.FailureResponse;
import com.torlevex.api.model.cartModel.CartValidationResModel;
import com.torlevex.api.model.promotions.Deal;
import com.torlevex.api.model.promotions.PromotionModel;
import com.torlevex.api.model.promotions.validationresponse.ValidationResponseModel;
import com.qtr.hardeesburger.fastfood.R;

import java.util.List;

import t.tc.mtm.slky.cegcp.dialogs.CheckoutViewModelFactory;
import t.tc.mtm.slky.cegcp.dialogs.CartDialogs;
import t.tc.mtm.slky.cegcp.dialogs.CartViewModel;
import t.tc.mtm.slky.cegcp.dialogs.LanguageManager;
import t.tc.mtm.slky.cegcp.dialogs.MenuViewModel;
import t.tc.mtm.slky.cegcp.dialogs.OrderDetailViewModel;
import t.tc.mtm.slky.cegcp.dialogs.PaginationScrollListener;
import t.tc.mtm.slky.cegcp.dialogs.ProductTextUtils;
import t.tc.mtm.slky.cegcp.dialogs.ResourceProvider;
import t.tc.mtm.slky.cegcp.dialogs.SessionManager;
import t.tc.mtm.slky.cegcp.dialogs.ViewModelFactoryProvider;
import t.tc.mtm.slky.cegcp.dialogs.BaseFragment;
import t.tc.mtm.slky.cegcp.dialogs.DealsAdapter;

public class DealsAndOffersFragment extends BaseFragment implements DealsAdapter.DealListener, VoucherAdapter.VoucherListener {

    /**
     * Built by hand in initViewModel from a voucher use case, not through a ViewModelProvider, so
     * a new instance is made each time the view is created.
     */
    public LoyaltyVoucherViewModel loyaltyViewModel;
    @BindView(com.pelrolia.sdk.R.id.iv_back)
    AppCompatImageView ivBack;
    @BindView(com.clevertap.android.pushsdk.R.id.toolbar)
    Toolbar toolbar;
    @BindView(com.pelrolia.sdk.R.id.tv_toolbar_title)
    AppCompatTextView tvToolbarTitle;
    @BindView(R.id.rv_deals)
    protected RecyclerView rvDeals;
    @BindView(R.id.et_coupon_code)
    protected AppCompatEditText etCouponCode;
    @BindView(R.id.iv_clear_coupon_code)
    protected AppCompatImageView ivClearCouponCode;
    @BindView(R.id.v_line)
    protected View vLine;
    @BindView(R.id.tv_apply)
    protected AppCompatTextView tvApply;
    @BindView(R.id.tv_coupon_invalid)
    protected AppCompatTextView tvCouponInvalid;
    @BindView(R.id.cl_coupon_apply_container)
    ConstraintLayout clCouponApplyContainer;
    @BindView(R.id.cl_coupon_code_input_container)
    ConstraintLayout clCouponCodeInputContainer;
    @BindView(R.id.iv_item_not_found)
    AppCompatImageView ivItemNotFound;
    @BindView(R.id.tv_error_text)
    AppCompatTextView tvErrorText;
    @BindView(R.id.tv_error_description)
    AppCompatTextView tvErrorDescription;
    @BindView(R.id.tv_explore)
    AppCompatTextView tvExplore;
    @BindView(R.id.cl_error_container)
    ConstraintLayout clErrorContainer;
    @BindView(R.id.rv_hrd_rewards)
    RecyclerView rvHrdRewards;
    @BindView(R.id.tv_offers_label)
    AppCompatTextView tvOffersLabel;
    @BindView(R.id.tv_reward_label)
    AppCompatTextView tvRewardLabel;

    /**
     * Both adapters are created in onCreate, not with the view, so they keep their items when the
     * view is destroyed and built again.
     */
    public DealsAdapter dealsAdapter;
    public VoucherAdapter rewardsAdapter;
    public boolean fromSideMenu;
    public OrderDetailViewModel offersViewModel;
    public CartViewModel cartViewModel;
    public PaginationScrollListener pagination;
    public DealsOffersHost host;
    /**
     * One of DRIVETHRU, DINEIN, DELIVERY or PICKUP when set from a saved address; without one it
     * is the default address type, which may be another value. It is passed to the adapter, to
     * validation calls and to every tracking call.
     */
    public String orderType;
    /**
     * Taken from the arguments and passed to the deals adapter with the cart price; nothing else
     * here reads it.
     */
    public int couponValid;
    /**
     * At most one should be true while a request is open; handleCouponFailure checks applyingDeal
     * first, then validatingCoupon, to decide which request a failure belongs to.
     */
    public boolean validatingCoupon, applyingDeal;
    /**
     * Starts as the argument value and is recomputed each time the cart items change.
     */
    public float cartPrice;
    /**
     * True while the coupon field is locked after a failed validation; the apply button then reads
     * remove, and its next tap unlocks and clears the field.
     */
    public boolean couponApplied;
    public Deal selectedDeal;
    /**
     * Position of the last clicked deal, -1 until one is clicked; sent with the selection tracking
     * in applyDeal.
     */
    public int selectedDealIndex = -1;
    public List<CartTable> cartItems;
    public MenuViewModel addressViewModel;
    /**
     * Counts non-empty deal pages and voucher lists received.
     */
    public int loadCount = 0;


    /**
     * Derives orderType. Without a pickup address the default address type is used, with STORE and
     * CARHOP both turned into PICKUP, so a default of CARHOP gives PICKUP. With an address the
     * delivery type code picks the value, for example 3 gives DELIVERY and 4 gives DINEIN; a code
     * outside 1 to 5 leaves orderType as it was, null if never set.
     */
    private void setOrderTypeFromAddress(SavedAddress pickAddress) {
        if (pickAddress == null) {
            String addressType = addressViewModel.getDefaultAddressType();
            if (addressType.equalsIgnoreCase("STORE") || addressType.equalsIgnoreCase("CARHOP")) {
                addressType = "PICKUP";
            }
            orderType = addressType;
        } else {
            switch (pickAddress.getDeliveryType()) {
                case 5:
                    orderType = "DRIVETHRU";
                    break;
                case 4:
                    orderType = "DINEIN";
                    break;
                case 2:
                case 3:
                    orderType = "DELIVERY";
                    break;
                case 1:
                    orderType = "PICKUP";
                    break;
            }
        }

    }


    /**
     * Must run before setupListeners, which casts rvDeals' layout manager to LinearLayoutManager
     * for the pagination listener.
     */
    private void setupRecyclerViews() {
        rvDeals.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        rvDeals.setAdapter(dealsAdapter);
        rvHrdRewards.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        rvHrdRewards.setAdapter(rewardsAdapter);
    }

    private void setupToolbar() {
        // From the side menu the screen is titled as a deals list and the typed coupon row is
        // hidden; from the cart it is titled for adding a coupon and the row shows.
        tvToolbarTitle.setText(getString(fromSideMenu ?
                R.string.deals_and_offers : R.string.add_coupon));
        clCouponApplyContainer.setVisibility(fromSideMenu ?
                View.GONE : View.VISIBLE);
        toolbar.setElevation(0.0f);
    }

    /**
     * Needs dealsAdapter from onCreate and pagination from setupListeners, since observers
     * registered here may deliver a stored value at once and onPromotionsLoaded uses both.
     */
    private void initViewModel() {
        CheckoutViewModelFactory factory = new CheckoutViewModelFactory(
                new MenuRepository(SessionManager.getInstance()));
        // The address and cart view models are scoped to the activity, so their state is shared
        // with other screens of the same activity; the offers view model is scoped to this
        // fragment.
        addressViewModel = new ViewModelProvider(getActivity(), factory).get(MenuViewModel.class);
        setOrderTypeFromAddress(addressViewModel.getPickupAddress());
        dealsAdapter.setOrderType(orderType);
        offersViewModel =
                new ViewModelProvider(this, ViewModelFactoryProvider.getInstance().getOrderDetailFactory())
                        .get(OrderDetailViewModel.class);
        offersViewModel.captureCurrentScreen(getActivity(), DealsAndOffersFragment.class.getSimpleName());
        offersViewModel.fireScreenViewCustomEvent(DealsAndOffersFragment.class.getSimpleName());
        cartViewModel = new ViewModelProvider(getActivity(), ViewModelFactoryProvider.getInstance().getCartFactory())
                .get(CartViewModel.class);
        LoyaltyVoucherRepositoryImpl loyRepo = new LoyaltyVoucherRepositoryImpl(ApiManager.Instance.INSTANCE.getApiManagerInstance().getPelroliaService());
        VoucherUseCase useCase = new VoucherUseCase(loyRepo);
        loyaltyViewModel = new LoyaltyVoucherViewModel(useCase);

        offersViewModel.getFailureResponseLiveData().observe(getViewLifecycleOwner(), this::handleCouponFailure);
        cartViewModel.getCartItems().observe(getViewLifecycleOwner(), this::onCartItemsChanged);
        offersViewModel.getCartValidationResult().observe(getViewLifecycleOwner(), this::handleCouponValidation);

        // Vouchers are requested only when the loyalty feature is on and the user is a loyalty
        // user; otherwise the rewards list stays as the layout sets it.
        if (offersViewModel.isLoyaltyFeatureEnable() && loyaltyViewModel.isLoyaltyUser()) {
            loyaltyViewModel.callVoucherList().observe(this, this::onVouchersLoaded);
        }
        offersViewModel.getPromotions().observe(getViewLifecycleOwner(), this::onPromotionsLoaded);
        offersViewModel.getCouponValidateResponse().observe(getViewLifecycleOwner(), this::onCouponValidated);
    }

    /**
     * Only swaps the deals list and the error container; what the container says is set beforehand
     * by showNoCoupons.
     */
    private void showErrorState(boolean show) {
        rvDeals.setVisibility(show ? View.GONE : View.VISIBLE);
        clErrorContainer.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * The Event wrapper lets each failure be acted on once. After the common handleFailure call,
     * the open request is found by priority: a deal validation, then a typed coupon validation,
     * then a next page load, which drops the loading row; anything else is a first page load and
     * shows the error state.
     */
    private void handleCouponFailure(Event event) {
        if (event != null && !event.isAlreadyHandled()) {
            FailureResponse failureResponse = (FailureResponse) event.getData();
            handleFailure(failureResponse);
            if (applyingDeal) {
                applyingDeal = false;
            } else if (validatingCoupon) {
                validatingCoupon = false;
                // A failure with code 0 clears the flag without marking the field invalid.
                if (failureResponse.getCode() != 0)
                    showCouponInvalid(failureResponse.getMessage());
            } else if (pagination.isLoading()) {
                dealsAdapter.removeLoadingItem();
                pagination.setLoading(false);
            } else {
                showErrorState(true);
            }
        }
    }


    /**
     * A null list is ignored, keeping the previous items and price.
     */
    private void onCartItemsChanged(List items) {
        if (items != null) {
            cartItems = items;
            // The price is worked out from the items together with the deal saved in preferences,
            // not only from item prices.
            cartPrice = (float) AppCommonUtils.calculateCartDealDiscount(items, PrefManager.getInstance().getSelectedDeal());
            dealsAdapter.setCartItems(items);
        }
    }

    /**
     * Result of applyTypedCoupon. The coupon is accepted when couponApplied is 1, or when it is 0
     * but a discount deal came back; either way the result is stored on the shared cart view
     * model, tracked as valid and the host is told to go back.
     */
    private void handleCouponValidation(Event event) {
        if (event != null && !event.isAlreadyHandled()) {
            hideProgressDialog();
            validatingCoupon = false;
            CartValidationResModel vr = (CartValidationResModel) event.getData();
            if (vr != null && vr.getCouponApplied() == 1) {
                cartViewModel.setCartValidation(vr);
                cartViewModel.trackCouponStatus(etCouponCode.getText().toString(), "valid", vr.getCategoryText());
                host.onBackClicked();
            } else if (vr != null && vr.getCouponApplied() == 0
                    && vr.getDiscountDeal() != null) {
                cartViewModel.setCartValidation(vr);
                cartViewModel.trackCouponStatus(etCouponCode.getText().toString(), "valid", vr.getCategoryText());
                host.onBackClicked();
            } else {
                // A null response marks the field invalid with an empty reason for tracking.
                showCouponInvalid(vr == null ? "" : vr.getCategoryText());
                // When the response names a deal and a deal was clicked before, its details open
                // in view only mode with an okay button, the rule name in the current language
                // (empty if blank) and the message for the coupon error code.
                if(vr != null && vr.getDeal() != null && selectedDeal != null) {
                    String errorMsg = AppCommonUtils.getCouponErrorMessage(vr.getDeal().getCouponErrorCode());
                    String msgMain = PrefManager.getInstance().isArabic() ? selectedDeal.getRuleNameAr() : selectedDeal.getRuleNameEn();
                    String button =  ResourceProvider.Companion.getInstance(App.getContext()).getString(R.string.okay);
                    onOfferSelected(vr.getDeal(), false, button, ProductTextUtils.isBlank(msgMain) ? "" : msgMain, errorMsg);
                }
            }
            if(vr != null) {
                // Runs for every non-null response, so selectedDeal becomes the response's deal,
                // which may be null, carrying its error reason and whether couponApplied was
                // exactly 1.
                selectedDeal = vr.getDeal();
                if(selectedDeal != null) {
                    selectedDeal.setCouponErrorCode(vr.getCouponErrRsn());
                    selectedDeal.setValidCoupon(vr.getCouponApplied() == 1);
                }
                offersViewModel.trackCouponSelected(etCouponCode != null && etCouponCode.getText() != null ? etCouponCode.getText().toString().trim() : "", "CartPage", selectedDeal, orderType,-1);
            }
        }
    }

    /**
     * The watcher keeps the apply controls in step with the field: a blank field hides the clear
     * icon and divider and disables apply; typing again resets the label to apply and clears the
     * invalid text.
     */
    public void setupListeners() {
        etCouponCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (ProductTextUtils.isBlank(s.toString())) {
                    vLine.setVisibility(View.GONE);
                    tvApply.setEnabled(false);
                    ivClearCouponCode.setVisibility(View.GONE);

                } else {
                    tvApply.setText(getString(R.string.apply));
                    tvCouponInvalid.setText(null);
                    vLine.setVisibility(View.VISIBLE);
                    tvApply.setEnabled(true);
                    ivClearCouponCode.setVisibility(View.VISIBLE);
                }
            }
        });
        // Later pages are requested without the progress dialog; loadMoreItems is called by the
        // listener when scrolling nears the end.
        pagination = new PaginationScrollListener((LinearLayoutManager) rvDeals.getLayoutManager()) {
            @Override
            public void loadMoreItems() {
                loadDeals(false);
            }
        };
        rvDeals.addOnScrollListener(pagination);
    }

    /**
     * Returning true marks every touch reaching the root view as handled, so it is not passed on
     * to views underneath.
     */
    private static boolean consumeTouch(View v, MotionEvent event) {
        return true;
    }

    /**
     * Saves the deal's code (or an empty one for null), the listing source and the deal itself to
     * preferences, pops this fragment and clears the applied coupon and discount held in the
     * session's checkout data before telling the host and the cart dialogs.
     */
    private void saveDealAndClose(Deal deal) {
        if (deal != null) {
            PrefManager.getInstance().setCouponCode(deal.getCouponCode());
        } else {
            PrefManager.getInstance().setCouponCode("");
        }
        PrefManager.getInstance().setCouponSource("COUPON_LISTING");
        PrefManager.getInstance().setSelectedDeal(deal);
        getFragmentManager().popBackStack();
        SessionManager.getInstance().getCheckoutData().setAppliedCoupon(null);
        SessionManager.getInstance().getCheckoutData().setCouponDiscount(null);
        host.onCouponSelected();
        CartDialogs.onCouponChanged(getActivity());
    }

    /**
     * Sets applyingDeal and remembers the deal and position before validating; the answer arrives
     * in onCouponValidated and a failure in handleCouponFailure.
     */
    @Override
    public void onDealClicked(Deal offer, int position) {
        applyingDeal = true;
        selectedDeal = offer;
        selectedDealIndex = position;
        showProgressDialog();
        // The currency is the address model's currency in upper case; when that model is not set
        // yet, orderType is sent in its place.
        String currency =  addressViewModel != null ? addressViewModel.getCurrency().toUpperCase() : orderType;
        String cartOrderType = orderType;
        offersViewModel.validateCoupon(offer.getCouponCode(), currency, cartOrderType, orderType);
    }

    @Override
    public void onOfferSelected(Deal offer, boolean isApply, String btnText, String offerDesc, String offerId) {
        host.showDealDetails(offer, isApply, btnText, offerDesc, offerId);
    }

    /**
     * Fills the error container with the no coupons image and text ahead of time, so any later
     * error state shows this content.
     */
    public final void showNoCoupons() {
        ivItemNotFound.setImageResource(R.drawable.ic_no_coupons_available);
        tvErrorText.setText(getString(R.string.no_coupons_available));
        tvErrorText.setAllCaps(false);
        tvErrorDescription.setVisibility(View.GONE);
    }

    /**
     * Locks the field, turns apply into remove and sets couponApplied, so the next tap on tv_apply
     * resets the field instead of validating again.
     */
    public final void showCouponInvalid(String errorMsg) {
        validatingCoupon = false;
        ivClearCouponCode.setVisibility(View.GONE);

        tvApply.setText(getString(R.string.remove));
        etCouponCode.setEnabled(false);
        couponApplied = true;
        // The status is tracked with the reason given by the caller, while the user always sees
        // the same not valid text.
        if (etCouponCode != null && etCouponCode.getText() != null) {
            cartViewModel.trackCouponStatus(etCouponCode.getText().toString(), "invalid", errorMsg);
        }
        tvCouponInvalid.setVisibility(View.VISIBLE);
        tvCouponInvalid.setText(getString(R.string.coupon_not_valid));
    }

    /**
     * The trimmed field text is validated against the current cart items; the result comes back in
     * handleCouponValidation.
     */
    public final void applyTypedCoupon() {
        showProgressDialog();
        validatingCoupon = true;
        offersViewModel.validateCartCoupon(orderType, cartItems,
                etCouponCode.getText().toString().trim(), "COUPON_LISTING");
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be the context the fragment attaches to, normally the activity; any other
        // context fails at once.
        if (!(context instanceof DealsOffersHost)) {
            throw new IllegalArgumentException("Host must implement IDealsOffersHost");
        }
        host = (DealsOffersHost) context;
    }

    /**
     * The deals screen with the arguments onCreate reads: opened from the side menu or not, the
     * cart's price and the coupon state (the host passes its address type).
     */
    public static DealsAndOffersFragment newInstance(boolean fromSideMenu, float cartPrice, int couponValid) {
        DealsAndOffersFragment fragment = new DealsAndOffersFragment();
        Bundle args = new Bundle();
        // These keys must match the ones onCreate reads.
        args.putBoolean("from_side_menu", fromSideMenu);
        args.putFloat("CART_PRICE", cartPrice);
        args.putInt("COUPON_VALID", couponValid);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing key leaves the field at its default: false, 0 or 0.
        if (getArguments() != null) {
            if (getArguments().containsKey("from_side_menu"))
                fromSideMenu = getArguments().getBoolean("from_side_menu");
            if (getArguments().containsKey("CART_PRICE"))
                cartPrice = getArguments().getFloat("CART_PRICE");
            if (getArguments().containsKey("COUPON_VALID"))
                couponValid = getArguments().getInt("COUPON_VALID");

        }
        dealsAdapter = new DealsAdapter(fromSideMenu, this);
        rewardsAdapter = new VoucherAdapter(fromSideMenu, this);

        // The adapter gets the argument values, not the price later recomputed from the cart.
        dealsAdapter.setCartDetails(cartPrice, couponValid);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_deals_offers,
                container, false);
        ButterKnife.bind(this, view);
        // Consume touches on the root view
        view.setOnTouchListener(DealsAndOffersFragment::consumeTouch);
        return view;
    }

    @Override
    public void onDestroy() {
        if (dealsAdapter != null) {
            // The adapter is released before the superclass call.
            dealsAdapter.release();
        }
        super.onDestroy();
    }

    @OnClick({com.pelrolia.sdk.R.id.iv_back, R.id.iv_clear_coupon_code, R.id.tv_apply,
            R.id.tv_explore})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case com.pelrolia.sdk.R.id.iv_back:
                host.onBackClicked();
                break;
            case R.id.iv_clear_coupon_code:
                etCouponCode.setText(null);
                break;
            case R.id.tv_apply:
                // While not locked, the typed code is validated at once when no coupon is applied,
                // the field is blank, or the code equals the applied one ignoring case after
                // trimming; for example applied SAVE10 and typed save10 go straight on. A
                // different code first asks the user to replace the applied one.
                if (!couponApplied) {
                    if (ProductTextUtils.isBlank(offersViewModel.getAppliedCouponCode()) || ProductTextUtils.isBlank(etCouponCode.getText()) || offersViewModel.getAppliedCouponCode().equalsIgnoreCase(etCouponCode.getText().toString().trim())) {
                        applyTypedCoupon();
                    } else {
                        Deal deal = PrefManager.getInstance().getSelectedDeal();

                        String msgMain ;
                        // The dialog names the applied coupon by the saved deal's rule name in
                        // English or Arabic when the language matches and the name is set,
                        // otherwise by the applied code.
                        if(deal!= null && deal.getRuleNameEn()!=null && PrefManager.getInstance().getLanguage().equalsIgnoreCase(LanguageManager.LanguageConfigHolder.getInstance().getEnglishCode())) {
                            msgMain = deal.getRuleNameEn();
                        }
                        else if(deal!= null && deal.getRuleNameAr()!=null && PrefManager.getInstance().getLanguage().equalsIgnoreCase(LanguageManager.LanguageConfigHolder.getInstance().getArabicCode())) {
                            msgMain = deal.getRuleNameAr();
                        }
                        else{
                            msgMain = offersViewModel.getAppliedCouponCode();
                        }
                        LoyaltyDialogUtils.INSTANCE.showReplaceCouponDialog(getActivity(), getString(R.string.replace_existing_voucher), getString(R.string.only_one_discount_voucher_can_be_used), getString(com.pelrolia.sdk.R.string.replace), offersViewModel.getAppliedCouponCode(), msgMain, new loyaltyFailureDialogListener() {
                            @Override
                            public void positiveButtonClicked() {
                                applyTypedCoupon();
                            }

                            @Override
                            public void crossButtonClicked() {

                            }

                            @Override
                            public void termsConditionClicked() {

                            }
                        });
                    }
                } else {
                    // Locked after an invalid coupon: unlock and clear the field and return the
                    // button to apply.
                    couponApplied = false;
                    etCouponCode.setEnabled(true);
                    etCouponCode.setText(null);
                    tvApply.setText(getString(R.string.apply));
                    tvCouponInvalid.setVisibility(View.INVISIBLE);
                }
                break;
            case R.id.tv_explore:
                host.onExploreClicked();
                break;
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The order matters: the recycler views before the listeners for the layout manager cast,
        // the listeners before the view models so pagination exists when observers fire.
        setupToolbar();
        showNoCoupons();
        setupRecyclerViews();
        setupListeners();
        initViewModel();
        // Only from the side menu is the cart loaded here; that result feeds onCartItemsChanged.
        if (fromSideMenu) {
            cartViewModel.loadCart();
        }
        loadDeals(true);
    }

    public void loadDeals(boolean first) {
        // Only the first page shows the progress dialog; later pages come through the pagination
        // listener.
        if (first) {
            showProgressDialog();
        }
        offersViewModel.fetchDeals();
    }

    public final void onVouchersLoaded(LoyaltyVouchersResponse response) {
        // A null or empty answer leaves the rewards list and the error state as they were.
        if (response != null && response.getVouchers() != null && response.getVouchers().size() > 0) {
            rvHrdRewards.setVisibility(View.VISIBLE);
            // The answer is the member's whole list; a view built again asks for it again, for the
            // adapter kept with this fragment, so it replaces what that adapter holds.
            rewardsAdapter.vouchers.clear();
            rewardsAdapter.addVouchers(response.getVouchers());
            loadCount++;
            showErrorState(false);
        }
    }

    @Override
    public void onVoucherSelected(Voucher selected) {

        // A voucher is applied at once when no coupon is applied or its code equals the applied
        // one ignoring case; otherwise a replace dialog opens with the reward label, or an empty
        // text, as its second line.
        if (ProductTextUtils.isBlank(offersViewModel.getAppliedCouponCode()) || offersViewModel.getAppliedCouponCode().equalsIgnoreCase(selected.getCouponCode())) {
            applyVoucher(selected);
        } else {
            String subText;
            if (selected.getRewardInfo() != null && selected.getRewardInfo().getLabel() != null) {
                subText = selected.getRewardInfo().getLabel();
            } else {
                subText = "";
            }
            LoyaltyDialogUtils.INSTANCE.showReplaceCouponDialog(getActivity(), getString(R.string.replace_existing_voucher), getString(R.string.only_one_discount_voucher_can_be_used), getString(com.pelrolia.sdk.R.string.replace), offersViewModel.getAppliedCouponCode(), subText != null ? subText : offersViewModel.getAppliedCouponCode(), new loyaltyFailureDialogListener() {
                @Override
                public void positiveButtonClicked() {
                    applyVoucher(selected);
                }

                @Override
                public void crossButtonClicked() {

                }

                @Override
                public void termsConditionClicked() {

                }
            });
        }
        // The click is tracked whether or not the voucher ends up applied, but only when it has
        // reward info.
        if(selected != null && selected.getRewardInfo() != null) {
            loyaltyViewModel.fireVoucherClickedEvent(selected.getCouponCode(),
                    selected.getRewardInfo().getLocalizedHeading(PrefManager.getInstance().getLanguage()));
        }

    }

    /**
     * Appends the page's deals and takes the pagination loading flag from the model. A first page
     * is not appended to a list that already holds deals: a view built again gets the kept
     * promotions again and fetches the first page again, both for the adapter kept with this
     * fragment.
     */
    public final void loadBucketDeals(@NonNull PromotionModel promotionModel) {
        // An empty currency is used when the address model is not set yet.
        String currency = addressViewModel == null ? "" : addressViewModel.getCurrency();
        if (promotionModel.getCurrentPage() > 1 || dealsAdapter.getItemCount() == 0)
            dealsAdapter.addBucketDeals(promotionModel.getBucketDealList(), currency);
        // The loading flag comes from the model, overriding the false set in onPromotionsLoaded.
        pagination.setLoading(promotionModel.isLoading());
    }

    /**
     * Hides the progress dialog first, then does nothing more if pagination is not set up yet. It
     * stores the next page, drops the loading row on later pages that are no longer loading and
     * schedules the new deals to be appended.
     */
    public final void onPromotionsLoaded(PromotionModel promotionModel) {
        hideProgressDialog();
        if (pagination == null) return;
        pagination.setLoading(false);
        if (promotionModel != null) {
            pagination.setNextPage(promotionModel.getNextPage());
            // Remove loading item
            if (promotionModel.getCurrentPage() > 1 &&
                    !promotionModel.isLoading()) {
                dealsAdapter.removeLoadingItem();
            }
            // Add the new items
            if (promotionModel.getBucketDealList() != null && promotionModel.getBucketDealList().size() > 0) {
                loadCount++;
                showErrorState(false);
                // Appending is posted to rvDeals, so it runs on a later pass of the main looper
                // rather than inside this observer call.
                rvDeals.post(() -> loadBucketDeals(promotionModel));
            } else {
                // An empty first page shows the error state; an empty later page changes nothing.
                if (promotionModel.getCurrentPage() == 1) {
                    showErrorState(true);
                }
            }
        } else {
            // Show error screen
            showErrorState(true);
        }
        // The count is read before the posted append has run, so it is the number of items held
        // before this page.
        offersViewModel.trackDealsListed(dealsAdapter.getItemCount(), fromSideMenu ? "SideMenuPage" : "cartPage", orderType);
    }

    /**
     * Acts only when the response carries a deal and a deal had been clicked. That deal replaces
     * selectedDeal, and the result is saved to preferences before it is applied.
     */
    public final void onCouponValidated(ValidationResponseModel model) {
        hideProgressDialog();
        if (model != null) {
            // applyingDeal is cleared for any non-null response, even when no deal is applied.
            applyingDeal = false;
            if (model.getDeal() != null && selectedDeal != null) {
                selectedDeal = model.getDeal();
                selectedDeal.setCouponErrorCode(model.getCouponErrRsn());
                selectedDeal.setValidCoupon(model.isValidate());
               // Saved before applyDeal, so the preferences already hold the validated deal when a
               // dialog or the host acts on it.
               PrefManager.getInstance().setSelectedDeal(selectedDeal);
                applyDeal(selectedDeal);
            }
        }
    }

    /**
     * From the side menu the voucher is saved and the fragment closed; from the cart the host
     * applies it.
     */
    public final void applyVoucher(Voucher voucher) {
        if (fromSideMenu) {
            applyVoucherAndClose(voucher);
        } else {
            host.onVoucherApplied(voucher);
        }
    }

    /**
     * Like saveDealAndClose but leaves the saved selected deal in preferences as it was.
     */
    public final void applyVoucherAndClose(Voucher selected) {
        if (selected != null) {
            PrefManager.getInstance().setCouponCode(selected.getCouponCode());
        } else {
            PrefManager.getInstance().setCouponCode("");
        }
        PrefManager.getInstance().setCouponSource("COUPON_LISTING");
        getFragmentManager().popBackStack();
        SessionManager.getInstance().getCheckoutData().setAppliedCoupon(null);
        SessionManager.getInstance().getCheckoutData().setCouponDiscount(null);
        host.onCouponSelected();
        CartDialogs.onCouponChanged(getActivity());
    }

    /**
     * Three outcomes: a deal limited to some stores, with no saved address or one holding neither
     * store nor address, asks the user to choose an address; a deal differing from an already
     * applied coupon asks to replace it first; otherwise it is applied directly. Applying means
     * save and close from the side menu, or tracking then handing the deal to the host from the
     * cart.
     */
    public void applyDeal(Deal deal) {
        SavedAddress savedAddress = PrefManager.getInstance().getSavedAddress();
        // Store-specific deal without a selected store or address
        if ((deal.getStoreWise() != null && deal.getStoreWise().size() > 0) &&
                (savedAddress == null || (savedAddress.getStore() == null && savedAddress.getAddress() == null))) {
            CartDialogs.showSelectAddressDialog(getContext(), new CartDialogs.ConfirmListener() {
                @Override
                public void onPositiveBtnClick() {
                    if (fromSideMenu) {
                        // The flag tells the host whether the deal came from the side menu
                        // listing.
                        host.selectAddressForDeal(deal, true);
                    } else {// from cart page
                        host.selectAddressForDeal(deal, false);
                    }
                }

                @Override
                public void onNegativeBtnClick() {

                }
            });

        } else if (!ProductTextUtils.isBlank(offersViewModel.getAppliedCouponCode()) && !offersViewModel.getAppliedCouponCode().equalsIgnoreCase(deal.getCouponCode())) {

            String msgMain;
            // The dialog's second line is the deal's rule name when it exists for the current
            // English or Arabic language, otherwise the applied coupon code.
            if (deal.getRuleNameEn() != null && PrefManager.getInstance().getLanguage().equalsIgnoreCase(LanguageManager.LanguageConfigHolder.getInstance().getEnglishCode())) {
                msgMain = deal.getRuleNameEn();
            } else if (deal.getRuleNameAr() != null && PrefManager.getInstance().getLanguage().equalsIgnoreCase(LanguageManager.LanguageConfigHolder.getInstance().getArabicCode())) {
                msgMain = deal.getRuleNameAr();
            } else {
                msgMain = offersViewModel.getAppliedCouponCode();
            }

            LoyaltyDialogUtils.INSTANCE.showReplaceCouponDialog(getActivity(), getString(R.string.replace_existing_voucher), getString(R.string.only_one_discount_voucher_can_be_used), getString(com.pelrolia.sdk.R.string.replace), offersViewModel.getAppliedCouponCode(), msgMain, new loyaltyFailureDialogListener() {
                @Override
                public void positiveButtonClicked() {
                    // Same steps as the direct branch below, run only when the user confirms the
                    // replacement.
                    if (fromSideMenu) {
                        saveDealAndClose(deal);
                        offersViewModel.trackCouponSelected(deal.getCouponCode(), "SideMenu", deal, orderType, selectedDealIndex);
                    } else {
                        offersViewModel.trackCouponSelected(deal.getCouponCode(), "CartPage", deal, orderType, selectedDealIndex);
                        host.onDealApplied(deal);
                    }
                }

                @Override
                public void crossButtonClicked() {

                }

                @Override
                public void termsConditionClicked() {

                }
            });
        } else {
            if (fromSideMenu) {
                saveDealAndClose(deal);
                offersViewModel.trackCouponSelected(deal.getCouponCode(), "SideMenu", deal, orderType, selectedDealIndex);
            } else {
                offersViewModel.trackCouponSelected(deal.getCouponCode(), "CartPage", deal, orderType, selectedDealIndex);
                host.onDealApplied(deal);
            }
        }
    }

    /**
     * Must be implemented by the context the fragment attaches to; it carries navigation and the
     * hand-off of chosen deals and vouchers when the screen was opened from the cart.
     */
    public interface DealsOffersHost {

        void showDealDetails(Deal offer, boolean isApply, String btnText, String offerDesc, String offerId);

        void selectAddressForDeal(Deal deal, boolean fromSherePrefs);

        void onBackClicked();

        void onVoucherApplied(Voucher voucher);

        void onDealApplied(Deal deal);

        void onCouponSelected();

        void onExploreClicked();
    }
}
