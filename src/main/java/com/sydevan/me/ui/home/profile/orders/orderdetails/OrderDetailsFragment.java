/*
 * Shows the details of one order. The fragment is created either with a parceled order or with
 * only an order id; in the second case it fetches the order through the activity-scoped
 * AnalyticsViewModel before binding. Binding fills the item list adapter, rebuilds the price
 * breakdown rows, and writes the date, item count, order number and the delivery or store
 * destination. Once the order is available, a loyalty view model fetches the points earned or
 * still earnable for that order id, and the result decides whether the points panel is shown. The
 * host activity must implement OrderDetailsListener, which receives back clicks and
 * terms-and-conditions clicks.
 */
package com.sydevan.me.ui.home.profile.orders.orderdetails;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.sydevan.me.ui.adapter.OrderDetailAdapter;
import com.sydevan.me.ui.home.menu.cart.viewholders.LoyaltyPotentialEarningWidgetViewHolder;
import com.sydevan.me.util.AppCommonUtils;
import com.pelrolia.sdk.common.LoyaltyUtils;
import com.pelrolia.sdk.data.remote.ApiManager;
import com.pelrolia.sdk.data.repository.LoyaltyRewardOfferRepositoryImpl;
import com.pelrolia.sdk.domain.model.potential_earning.response.LoyaltyActualEarningResponse;
import com.pelrolia.sdk.domain.use_case.reward_home.RewardsOfferUseCase;
import com.pelrolia.sdk.presentation.pelrolia_home.viewmodel.LoyaltyRewardsOfferViewModel;
import com.torlevex.api.model.base.Event;
import com.torlevex.api.model.checkoutapi.Amount;
import com.torlevex.api.model.checkoutapi.OrderInfo;
import com.qtr.hardeesburger.fastfood.R;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import t.tc.mtm.slky.cegcp.dialogs.AnalyticsViewModel;
import t.tc.mtm.slky.cegcp.dialogs.AppResources;
import t.tc.mtm.slky.cegcp.dialogs.BaseFragment;
import t.tc.mtm.slky.cegcp.dialogs.CartDialogs;
import t.tc.mtm.slky.cegcp.dialogs.DateUtils2;
import t.tc.mtm.slky.cegcp.dialogs.EventObserver;
import t.tc.mtm.slky.cegcp.dialogs.ProductTextUtils;
import t.tc.mtm.slky.cegcp.dialogs.SessionManager;
import t.tc.mtm.slky.cegcp.dialogs.ViewModelFactoryProvider;

/**
 * Passes itself to OrderDetailAdapter as its listener in onCreate, so the adapter exists before
 * any view is bound.
 */
public class OrderDetailsFragment extends BaseFragment implements OrderDetailAdapter.Listener {

    /**
     * Obtained in initViewModel with the activity as the scope owner, so the same instance is
     * shared with other fragments of that activity and outlives this fragment's view.
     */
    public AnalyticsViewModel viewModel;
    @BindView(com.clevertap.android.pushsdk.R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.rv_order_detail)
    RecyclerView rvOrderDetail;
    @BindView(R.id.iv_more)
    protected AppCompatImageView ivMore;
    @BindView(R.id.tv_order_date)
    protected AppCompatTextView tvOrderDate;
    @BindView(R.id.tv_total_items)
    protected AppCompatTextView tvTotalItems;
    @BindView(R.id.tv_complete_address)
    protected AppCompatTextView tvCompleteAddress;
    @BindView(R.id.ll_order_price_cont)
    protected LinearLayout llOrderPriceContainer;
    @BindView(R.id.iv_tag_image)
    protected AppCompatImageView ivTagImage;
    @BindView(com.pelrolia.sdk.R.id.iv_back)
    AppCompatImageView ivBack;
    @BindView(R.id.tv_order_id)
    AppCompatTextView tvOrderId;
    @BindView(com.pelrolia.sdk.R.id.tv_toolbar_title)
    AppCompatTextView tvToolbarTitle;
    @BindView(R.id.tv_tag_name)
    AppCompatTextView tvTagName;
    @BindView(R.id.cl_address_container)
    ConstraintLayout clAddressContainer;
    @BindView(R.id.cl_order_price_container)
    ConstraintLayout clOrderPriceContainer;
    @BindView(R.id.cl_potential_earning)
    ConstraintLayout clPotentialEarning;
    @BindView(R.id.iv_earning_info)
    AppCompatImageView ivEarningInfo;
    @BindView(R.id.tv_point)
    AppCompatTextView tvPoint;
    @BindView(R.id.tv_msg)
    AppCompatTextView tvMsg;
    @BindView(R.id.tv_msg_2)
    AppCompatTextView tvMsg_2;
    @BindView(R.id.tv_msg_3)
    AppCompatTextView tvMsg_3;
    /**
     * Created once in onCreate and attached to the RecyclerView each time the view is created;
     * bindOrderData submits the item list to it.
     */
    public OrderDetailAdapter orderDetailAdapter;
    /**
     * Set from the "data" argument in onCreate, or later by onOrderLoaded when the fragment was
     * opened by id; bindOrderData and the loyalty code need it to be non-null.
     */
    public OrderInfo orderInfo;
    /**
     * Only set when the fragment was built by newInstanceFromOrderId; it stays null when a
     * parceled order was passed.
     */
    public String orderId;
    /**
     * Assigned in onAttach from the host context, so it is available to every click handler after
     * attachment.
     */
    public OrderDetailsListener listener;
    /**
     * Built directly in initViewModel rather than through a ViewModelProvider, so a new instance
     * is created each time the view is created.
     */
    public LoyaltyRewardsOfferViewModel loyaltyViewModel;


    /**
     * Shows the progress dialog, which onOrderLoaded hides. Observing with the view lifecycle
     * owner stops delivery once the view is destroyed, so a late response cannot touch unbound
     * views.
     */
    private void loadOrderById() {
        showProgressDialog();

        viewModel
                .getOrderDetails(orderId)
                .observe(getViewLifecycleOwner(), this::onOrderLoaded);
    }

    /**
     * Stores the order under the "data" key, which onCreate checks first.
     */
    public static OrderDetailsFragment newInstanceFromOrder(OrderInfo orderInfo) {
        OrderDetailsFragment fragment = new OrderDetailsFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("data", orderInfo);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Stores only the id under "orderId"; the order is then fetched in initViewModel through
     * loadOrderById.
     */
    public static OrderDetailsFragment newInstanceFromOrderId(String orderId) {
        OrderDetailsFragment fragment = new OrderDetailsFragment();
        Bundle bundle = new Bundle();
        bundle.putString("orderId", orderId);
        fragment.setArguments(bundle);
        return fragment;
    }


    /**
     * Fails fast with IllegalStateException when the host does not implement OrderDetailsListener,
     * because back and terms clicks call the listener without a null check.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OrderDetailsListener) {
            listener = (OrderDetailsListener) context;
        } else {
            throw new IllegalStateException(context.getResources()
                    .getString(com.pelrolia.sdk.R.string.host_must_implement_iloginhost));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        orderDetailAdapter = new OrderDetailAdapter(this);

        // With no arguments, both orderInfo and orderId stay null and initViewModel takes the
        // load-by-id path with a null id. When both keys are present, "data" wins.
        if (getArguments() != null) {
            if (getArguments().containsKey("data")) {
                orderInfo = getArguments().getParcelable("data");
            } else if (getArguments().containsKey("orderId")) {
                orderId = getArguments().getString("orderId");
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_order_details, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * The order matters: the toolbar and RecyclerView must be set up before initViewModel, because
     * initViewModel may bind a parceled order immediately.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setupToolbarTitle();
        setupRecyclerView();
        initViewModel();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes any popup opened through CartDialogs, such as the loyalty info popup opened from
        // the earning icon, so it does not stay on screen after the fragment pauses.
        CartDialogs.dismissPopupIfShowing();
    }

    private void setupRecyclerView() {
        rvOrderDetail.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        rvOrderDetail.setAdapter(orderDetailAdapter);
    }

    private void setupToolbarTitle() {
        tvToolbarTitle.setText(getString(R.string.order_detail));
    }

    /**
     * Loads points only when the loyalty feature is enabled, the user is a loyalty user and an
     * order exists. Otherwise nothing is requested and the panel keeps its layout visibility. The
     * observer is tied to the fragment lifecycle, not the view lifecycle.
     */
    private void loadActualEarning(final OrderInfo orderInfo){
        if(viewModel.isLoyaltyFeatureEnable() && loyaltyViewModel.isLoyaltyUser() && (orderInfo != null))
        loyaltyViewModel
                .getActualEarningBasedOnOrderId(orderInfo.getOrderId())
                .observe(this, new EventObserver<com.pelrolia.sdk.common.base_response.Event<LoyaltyActualEarningResponse>>() {
                    @Override
                    public void onChanged(com.pelrolia.sdk.common.base_response.Event<LoyaltyActualEarningResponse> eventStatus) {
                        // A missing event, an event that was already handled, or empty content
                        // hides the points panel. Only fresh data reaches showEarningPoints.
                        if (eventStatus == null || eventStatus.isAlreadyHandled() || eventStatus.peekContent() == null) {
                            clPotentialEarning.setVisibility(View.GONE);
                        } else {
                            LoyaltyActualEarningResponse response = eventStatus.getData();
                            showEarningPoints(response,orderInfo);
                        }
                    }
                });
    }

    /**
     * Records the screen for analytics and fires a screen-view event on every view creation. It
     * then binds the parceled order at once, or starts a fetch by id whose result arrives in
     * onOrderLoaded.
     */
    private void initViewModel() {
        viewModel = new ViewModelProvider(getActivity(), ViewModelFactoryProvider.getInstance().getViewModelFactory())
                .get(AnalyticsViewModel.class);
        viewModel.captureCurrentScreen(getActivity(), OrderDetailsFragment.class.getSimpleName());

        viewModel.fireScreenViewCustomEvent(OrderDetailsFragment.class.getSimpleName());
        // Loyalty earning
        loyaltyViewModel = new LoyaltyRewardsOfferViewModel(new RewardsOfferUseCase(new LoyaltyRewardOfferRepositoryImpl(ApiManager.Instance.INSTANCE.getApiManagerInstance().getPelroliaService())));

        if (orderInfo != null) {
            bindOrderData();
            loadActualEarning(orderInfo);
        } else {
            loadOrderById();
        }
    }


    /**
     * Returns the localized label for a key, or the key itself when the map is null or has no
     * entry. For example, a map without "DELIVERY_FEE" yields the raw text "DELIVERY_FEE" as the
     * row label.
     */
    public String translateOrDefault(HashMap<String, String> map, String key) {
        if (map != null && map.get(key) != null) {
            return map.get(key);
        }
        return key;
    }


    /**
     * Matches the tag case-insensitively against an Arabic or an English spelling of each known
     * type and returns the localized resource string. For example, "HOME" and "home" both give the
     * home string, and any unmatched tag such as "Villa" gives the "other" string. A null tag is
     * not handled here.
     */
    public String localizeAddressTag(String tag) {
        String addressTag = AppResources.Companion.getInstance(App.getContext()).getString(R.string.other);

        if (tag.equalsIgnoreCase("المنزل") || tag.equalsIgnoreCase("home")) {
            addressTag = AppResources.Companion.getInstance(App.getContext()).getString(R.string.home);
        } else if (tag.equalsIgnoreCase("المكتب") ||
                tag.equalsIgnoreCase("Office")) {
            addressTag = AppResources.Companion.getInstance(App.getContext()).getString(R.string.office);
        } else if (tag.equalsIgnoreCase("آخر") ||
                tag.equalsIgnoreCase("Other")) {
            addressTag = AppResources.Companion.getInstance(App.getContext()).getString(R.string.other);
        } else if (tag.equalsIgnoreCase("الفندق") ||
                tag.equalsIgnoreCase("Hotel")) {
            addressTag = AppResources.Companion.getInstance(App.getContext()).getString(R.string.hotel);
        }
        return addressTag;
    }

    /**
     * Fills every order field on screen from orderInfo, which must be non-null. It is called
     * either directly from initViewModel or from onOrderLoaded.
     */
    public void bindOrderData() {

        orderDetailAdapter.submitList(orderInfo.getItems());

        populatePriceBreakdown(orderInfo.getAmount(), orderInfo.getVat());

        // With a null status the order-number text keeps whatever the layout had. PENDING shows a
        // pending label. Any other status shows the prefix, the upper-cased country and the
        // reference, e.g. country "sa" with reference "123" gives "<order_no_> SA-123".
        if (orderInfo.getStatus() != null) {
            if (orderInfo.getStatus() == OrderInfo.OrderStatus.PENDING) {
                tvOrderId.setText(AppResources.Companion.getInstance(App.getContext()).getString(R.string.pending_confirmation));
            } else {
                tvOrderId.setText(String.format(Locale.ENGLISH, "%s %s-%s", getString(R.string.order_no_), "" + orderInfo.getCountry().toUpperCase(), orderInfo.getuOrderRef()));
            }
        }
        tvOrderDate.setText(DateUtils2.formatDate(orderInfo.getCreatedAt(), "dd MMM yyyy"));
        // The plural resource is used only when there are more than one item: 1 gives "1 <item>",
        // 3 gives "3 <items>", and 0 also uses the singular.
        tvTotalItems.setText(String.format(Locale.ENGLISH, "%d %s", orderInfo.getItems().size(), getString(orderInfo.getItems().size() > 1 ? R.string.items : R.string.item)));


        ivMore.setVisibility(View.GONE);

        // The delivery branch needs a non-blank order type equal to "DELIVERY" ignoring case, plus
        // a non-null address. Every other case falls to the store-based branch.
        if (!ProductTextUtils.isBlank(orderInfo.getOrderType()) && orderInfo.getOrderType().equalsIgnoreCase("DELIVERY")
                && orderInfo.getAddress() != null) {

            tvTagName.setText(String.format(Locale.ENGLISH, "%s %s", getString(R.string.deliver_to), localizeAddressTag(orderInfo.getAddress().getAddressType())));

            // Unlike localizeAddressTag, this switch is case-sensitive and only knows the
            // upper-case values. Any other value leaves the tag image unchanged.
            switch (orderInfo.getAddress().getAddressType()) {
                case "HOME":
                    ivTagImage.setImageResource(R.drawable.ic_home);
                    break;
                case "HOTEL":
                    ivTagImage.setImageResource(R.drawable.ic_hotel);
                    break;
                case "OFFICE":
                    ivTagImage.setImageResource(R.drawable.ic_office);
                    break;
                case "OTHER":
                    ivTagImage.setImageResource(R.drawable.ic_location);
                    break;
            }
            String addressLine2 = orderInfo.getAddress().getAddressLine2();
            String addressLine3 = orderInfo.getAddress().getAddressLine3();
            // Missing second and third lines become empty strings, so the three parts are always
            // joined by two spaces even when some are absent.
            tvCompleteAddress.setText(String.format("%s %s %s", orderInfo.getAddress().getAddressLine1(), addressLine2 != null ? addressLine2 : "", addressLine3 != null ? addressLine3.trim() : ""));
        } else {

            // Without a store, neither the tag name nor the address text is set in this branch.
            if (orderInfo.getStore() != null) {

                if ("DRIVETHRU".equals(orderInfo.getOrderType())) {
                    tvTagName.setText(String.format(Locale.ENGLISH, "%s %s", getString(R.string.drive_through_dash), orderInfo.getStore().getLocalizedName()));
                } else {
                    // Picks the label from the order type. PICKUP with a "CARHOP" pickup subtype
                    // (ignoring case) gets the carhop label, other PICKUP orders get "pickup
                    // from", and every other type, including null, gets the dine-in label.
                    tvTagName
                            .setText(
                                    String.format(
                                            Locale.ENGLISH,
                                            "%s %s",
                                            "PICKUP".equals(orderInfo.getOrderType()) ? (orderInfo.getAddress() != null && !ProductTextUtils.isBlank(orderInfo.getAddress().getPickupSubType()) && orderInfo.getAddress().getPickupSubType().equalsIgnoreCase("CARHOP"))? getString(com.pelrolia.sdk.R.string.carhop): getString(R.string.pickup_from) : getString(R.string.dine_in_dash),
                                            orderInfo.getStore().getLocalizedName()));
                }

                ivTagImage.setImageResource(R.drawable.ic_location);
                tvCompleteAddress.setText(orderInfo.getStore().getAddress());
            }
        }
    }

    /**
     * Hides the progress dialog first, so it is dismissed even when the event carries no usable
     * data. In that case the screen stays unbound and no loyalty request is made.
     */
    public final void onOrderLoaded(Event eventStatus) {
        hideProgressDialog();

        if (eventStatus == null || eventStatus.peekContent() == null || eventStatus.isAlreadyHandled()) {
            return;
        }

        orderInfo = (OrderInfo) eventStatus.getData();
        bindOrderData();
        loadActualEarning(orderInfo);
    }

    /**
     * Delegates back navigation to the host through the listener set in onAttach.
     */
    @OnClick(com.pelrolia.sdk.R.id.iv_back)
    public void onViewClicked() {
        listener.onBackClicked();
    }

    /**
     * Clears old rows first so a repeated bind does not duplicate them. Rows are built only when
     * the country constants and their label map exist; otherwise the container stays empty.
     */
    public void populatePriceBreakdown(List<Amount> amountList, Amount vat) {
        llOrderPriceContainer.removeAllViews();

        if (AppCommonUtils.getCountryConstants() != null && AppCommonUtils.getCountryConstants().getCartAmountHashmap() != null) {
            HashMap<String, String> cartAmountLabels = AppCommonUtils.getCountryConstants().getCartAmountHashmap();

            for (Amount amount : amountList) {
                View view = null;
                // The "TOTAL" row uses its own layout with a VAT line. That line is shown only
                // when the VAT amount is above zero, with a label translated from the VAT type.
                if (amount.getType().equalsIgnoreCase("TOTAL")) {
                    view = LayoutInflater
                            .from(getContext())
                            .inflate(R.layout.layout_single_item_cart_billing_total, llOrderPriceContainer, false);

                    AppCompatTextView tvVatInfo = view.findViewById(R.id.tv_vat_info);

                    if (vat.getAmount() > 0) {
                        tvVatInfo.setVisibility(View.VISIBLE);
                        tvVatInfo.setText(String.format(AppResources.Companion.getInstance(App.getContext()).getString(R.string.vat_format),
                                translateOrDefault(cartAmountLabels, vat.getType()),
                                ProductTextUtils.formatPriceFloat(vat.getAmount()),
                                SessionManager.getInstance().getCurrentCountry().getCurrencySymbol()));
                    } else {
                        tvVatInfo.setVisibility(View.GONE);
                    }


                } else {
                    view = LayoutInflater
                            .from(getContext())
                            .inflate(R.layout.layout_single_item_cart_billing, llOrderPriceContainer, false);
                }

                TextView itemInfo = view.findViewById(R.id.tv_item_info);
                TextView itemAmount = view.findViewById(R.id.tv_item_amount);
                itemInfo.setText(translateOrDefault(cartAmountLabels, amount.getType()));
                // The first placeholder of the price format is a sign prefix. It is empty here and
                // replaced with "- " below for subtracted amounts, such as discounts, which are
                // also recolored.
                itemAmount.setText(String.format(Locale.ENGLISH, itemAmount.getContext().getString(R.string.format_product_price), "", ProductTextUtils.formatPriceFloat(amount.getAmount()), SessionManager.getInstance().getCurrentCountry().getCurrencySymbol()));

                if (amount.getAction().equalsIgnoreCase("subtract")) {
                    itemAmount.setText(String.format(
                            Locale.ENGLISH,
                            itemAmount.getContext().getString(R.string.format_product_price),
                            "- ",
                            ProductTextUtils.formatPriceFloat(amount.getAmount()),
                            SessionManager.getInstance().getCurrentCountry().getCurrencySymbol()));

                    itemAmount.setTextColor(AppResources.Companion.getInstance(App.getContext()).getColor(R.color.cart_coupon_apply));
                }

                // Only "EXCLUSIVE_TAX" rows with a non-empty sub-tax list show the info icon.
                // Tapping it opens the taxes popup anchored at the row label, with the sub-taxes
                // and the shared label map.
                if (amount.getType().equalsIgnoreCase("EXCLUSIVE_TAX") && amount.getSubTaxList() != null && amount.getSubTaxList().size() > 0) {
                    AppCompatImageView ivTaxInfo = view.findViewById(R.id.ic_tax_info);
                    ivTaxInfo.setVisibility(View.VISIBLE);
                    ivTaxInfo.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The sub-tax list is passed through a raw List cast, because the
                            // popup expects a different Amount type from the one this list is
                            // declared with.
                            List<com.torlevex.api.model.Amount> subTaxList = (List) amount.getSubTaxList();
                            app.core.ui.common.widget.dialog.DialogUtils.showTaxesPopup(itemInfo, subTaxList, cartAmountLabels, translateOrDefault(cartAmountLabels, amount.getType()), false);
                        }
                    });
                }
                llOrderPriceContainer.addView(view);
            }
        }

    }

    /**
     * Shows the panel only when the response exists and either actual or potential earning is
     * above zero. The number shown is the actual earning when positive, otherwise the potential
     * one, e.g. actual 0 and potential 15 shows 15.
     */
    public void showEarningPoints(LoyaltyActualEarningResponse response, OrderInfo orderInfo) {
        if (response !=null && (response.getActualEarning() > 0 || response.getPotentialEarning() > 0)) {
            clPotentialEarning.setVisibility(View.VISIBLE);
            // For canceled or failed orders only the third message is filled with the point count,
            // and the point, first and second texts are hidden.
            if(orderInfo!=null && this.orderInfo.getStatus() == OrderInfo.OrderStatus.CANCELED || this.orderInfo.getStatus() == OrderInfo.OrderStatus.FAILURE){
                tvMsg_3.setText(String.format(getString(com.pelrolia.sdk.R.string.potential_earning_cancel_order_msg),
                        String.valueOf((response.getActualEarning() > 0 ? response.getActualEarning() : response.getPotentialEarning()).intValue())));
                tvPoint.setVisibility(View.GONE);
                tvMsg.setVisibility(View.GONE);
                tvMsg_2.setVisibility(View.GONE);
            }else{
                tvPoint.setVisibility(View.VISIBLE);
                tvMsg_2.setVisibility(View.VISIBLE);
                tvMsg_3.setVisibility(View.VISIBLE);
                tvPoint.setText(String.valueOf((response.getActualEarning() > 0 ? response.getActualEarning() : response.getPotentialEarning()).intValue()));
                // Paints the point count with a linear gradient between two fixed colors, built by
                // LoyaltyUtils for this text view.
                tvPoint.getPaint().setShader(
                        LoyaltyUtils.INSTANCE.setLinearGradientColor(tvPoint, new int[]{Color.parseColor("#FDF29E"), Color.parseColor("#FFA41B")}) );


                // These three texts switch together on whether actual earning is positive. Earned
                // points get the "you have earned … in this order" wording; otherwise the "up to …
                // within 48 hours" wording is used.
                tvMsg.setText(getString(response.getActualEarning() > 0 ? com.pelrolia.sdk.R.string.you_have_earned : com.pelrolia.sdk.R.string.upto));


                tvMsg_2.setText(getString(response.getActualEarning() > 0 ? com.pelrolia.sdk.R.string.hrd_rewards_points : com.pelrolia.sdk.R.string.kfc_rewards_points_would));


                tvMsg_3.setText(getString(response.getActualEarning() > 0 ? com.pelrolia.sdk.R.string.in_this_order : com.pelrolia.sdk.R.string.within_48_hours ));
            }
            // Opens the loyalty info popup with the view model's description, and forwards a
            // terms-and-conditions click to the host listener.
            ivEarningInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CartDialogs.showLoyaltyInfoPopup(ivEarningInfo, loyaltyViewModel.getPotentialEarningPopUpDesc(), false, new LoyaltyPotentialEarningWidgetViewHolder.TermsConditionListener() {
                        @Override
                        public void termsConditionClicked() {
                            listener.termsConditionClicked();
                        }
                    });

                }
            });

            // Fires an analytics event with the four panel texts joined by spaces, the order
            // status code and any promotion data. The event is skipped when the order has no
            // status.
            if (this.orderInfo != null && this.orderInfo.getStatus()!=null){
                loyaltyViewModel.fireOrderDetailsEarningEvent((tvMsg.getText().toString()+" "+ tvPoint.getText().toString()+" " + tvMsg_2.getText().toString()+" " +tvMsg_3.getText().toString())
                        ,this.orderInfo.getStatus().getSt(),
                        this.orderInfo.getPromotionData() !=null ? this.orderInfo.getPromotionData():null);
            }

        }else{
            clPotentialEarning.setVisibility(View.GONE);
        }
    }

    /**
     * Contract the host activity must implement; onAttach enforces it.
     */
    public interface OrderDetailsListener {
        void onBackClicked();
        void termsConditionClicked();

    }
}
