/*
 * Shows one order's live tracking screen: a map with store and delivery markers, a status step
 * list, scheduled-order details, and rating and feedback forms. The lifecycle sets the order of
 * work: arguments are read in onCreate, view models and form listeners are set up in
 * onViewCreated, and the child map fragment is created in onActivityCreated. Loading the order
 * waits for onMapReady, which calls loadMap. Each loaded order or status update feeds
 * populateOrder, which redraws the route, the status steps and the scheduled-order panel. Rating
 * and feedback results are saved as a ProductState, and stored states read back decide whether the
 * rating form is shown.
 */
package com.sydevan.me.ui.home.menu.track_order;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sydevan.gms.map.AmericanaMap;
import com.google.android.gms.maps.model.LatLng;
import com.sydevan.me.App;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.util.AppCommonUtils;
import com.sydevan.me.util.CustomSpinner;
import com.sydevan.me.util.OrderConstants$TrackOrderFor;
import com.bumptech.glide.Glide;
import com.google.android.gms.maps.model.Marker;
import com.torlevex.api.model.base.Event;
import com.torlevex.api.model.base.FailureResponse;
import com.torlevex.api.model.base.Result;
import com.torlevex.api.model.checkoutapi.OrderInfo;
import com.qtr.hardeesburger.fastfood.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import t.tc.mtm.slky.cegcp.dialogs.AndroidUtils;
import t.tc.mtm.slky.cegcp.dialogs.BaseFragment;
import t.tc.mtm.slky.cegcp.dialogs.CartDialogs;
import t.tc.mtm.slky.cegcp.dialogs.DateUtils2;
import t.tc.mtm.slky.cegcp.dialogs.EcommerceTracker;
import t.tc.mtm.slky.cegcp.dialogs.FeedbackPresenter;
import t.tc.mtm.slky.cegcp.dialogs.FeedbackReasonAdapter;
import t.tc.mtm.slky.cegcp.dialogs.MapFragmentHelper;
import t.tc.mtm.slky.cegcp.dialogs.MapRouteHelper;
import t.tc.mtm.slky.cegcp.dialogs.OrderViewModel;
import t.tc.mtm.slky.cegcp.dialogs.ProductState;
import t.tc.mtm.slky.cegcp.dialogs.ProductTextUtils;
import t.tc.mtm.slky.cegcp.dialogs.ResourceCompat;
import t.tc.mtm.slky.cegcp.dialogs.ResourceProvider;
import com.google.android.gms.maps.MapsInitializer;
import t.tc.mtm.slky.cegcp.dialogs.SessionManager;
import t.tc.mtm.slky.cegcp.dialogs.ViewModelFactoryProvider;

/**
 * Receives the ready map through MapFragmentHelper.OnMapReadyCallback2. It sends navigation,
 * calls, failures and low ratings to the host activity, which must implement TrackOrderStatusHost.
 */
public class TrackOrderStatusFragment extends BaseFragment implements MapFragmentHelper.OnMapReadyCallback2 {

    @BindView(R.id.tv_delivery_desc)
    protected AppCompatTextView tvDeliveryDesc;
    @BindView(R.id.tv_refresh)
    protected AppCompatTextView tvRefresh;
    @BindView(R.id.tv_order_placed_status)
    protected AppCompatTextView tvOrderPlacedStatus;
    @BindView(R.id.iv_order_placed)
    protected ImageView ivOrderPlaced;
    @BindView(R.id.tv_reorder)
    protected AppCompatTextView tvReorder;
    @BindView(R.id.cl_order_process_container)
    protected ConstraintLayout clOrderProcessContainer;
    @BindView(R.id.cl_advance_container)
    protected ConstraintLayout clAdvanceContainer;
    @BindView(R.id.fl_map_container)
    FrameLayout flMapContainer;
    @BindView(R.id.iv_pickup_store)
    AppCompatImageView ivPickupStore;
    @BindView(R.id.iv_rate_order)
    AppCompatImageView ivRateOrder;
    @BindView(R.id.iv_kfc_logo)
    AppCompatImageView ivKfcLogo;
    @BindView(R.id.iv_order_completed)
    AppCompatImageView ivOrderCompleted;
    @BindView(R.id.tv_order_complete_label)
    AppCompatTextView tvOrderCompleteLabel;
    @BindView(R.id.v_place_order)
    View vPlaceOrder;
    @BindView(R.id.v_order_preparation)
    View vOrderPreparation;
    @BindView(R.id.v_order_completed)
    View vOrderCompleted;
    @BindView(R.id.v_advance_border)
    View vAdvanceBorder;
    @BindView(R.id.v_divider)
    View vDivider;
    @BindView(R.id.tv_sub_header)
    protected AppCompatTextView tvSubHeader;
    @BindView(R.id.et_description)
    AppCompatEditText etDescription;
    @BindView(R.id.btn_send)
    AppCompatButton btnSend;
    @BindView(R.id.cl_feedback_header_view)
    ConstraintLayout clFeedbackHeaderView;
    @BindView(R.id.cl_order_id_container)
    ConstraintLayout clOrderIdContainer;
    @BindView(R.id.cl_rating_container)
    ConstraintLayout clRatingContainer;
    @BindView(R.id.tv_order_placed_status_desc)
    protected AppCompatTextView tvOrderPlacedStatusDesc;
    @BindView(R.id.tv_current_status_label)
    TextView tvCurrentStatusLabel;
    @BindView(R.id.div_rate)
    View divRate;
    @BindView(R.id.iv_advance_label)
    AppCompatImageView ivAdvanceLabel;
    @BindView(R.id.order_status_dropdown)
    protected AppCompatImageView orderStatusDropdown;
    @BindView(R.id.tv_advance_order_date)
    protected AppCompatTextView tvAdvanceOrderDate;
    @BindView(R.id.cl_expend_order_status)
    protected ConstraintLayout clExpendOrderStatus;
    @BindView(R.id.tv_promise_msg)
    protected AppCompatTextView tvPromiseMsg;
    @BindView(R.id.tv_advance_order_msg)
    protected AppCompatTextView tvAdvanceOrderMsg;
    @BindView(R.id.tv_store_address)
    protected AppCompatTextView tvStoreAddress;
    @BindView(com.pelrolia.sdk.R.id.tv_header)
    protected AppCompatTextView tvHeader;
    @BindView(R.id.tv_delivery_status_desc)
    protected AppCompatTextView tvDeliveryStatusDesc;
    @BindView(R.id.tv_delivery_status)
    protected AppCompatTextView tvDeliveryStatus;
    @BindView(R.id.cl_store_address_container)
    protected ConstraintLayout clStoreAddressContainer;
    @BindView(R.id.tv_delivery_title)
    protected AppCompatTextView tvDeliveryTitle;
    @BindView(R.id.iv_order_type)
    protected AppCompatImageView ivOrderType;
    @BindView(R.id.tv_select_reason)
    protected AppCompatTextView tvSelectReason;
    @BindView(R.id.tv_preparation_status)
    protected AppCompatTextView tvPreparationStatus;
    @BindView(R.id.tv_order_preparation_title)
    protected AppCompatTextView tvOrderPreparationTitle;
    @BindView(R.id.tv_pickup_from_label)
    protected AppCompatTextView tvPickupFromLabel;
    @BindView(R.id.dropdown_reason)
    protected CustomSpinner dropdownReason;
    @BindView(R.id.tv_order_id)
    protected AppCompatTextView tvOrderId;
    @BindView(R.id.tv_order_placed_title)
    protected AppCompatTextView tvOrderPlacedTitle;
    @BindView(R.id.tv_order_price)
    protected TextView tvOrderPrice;
    @BindView(R.id.iv_order_logo)
    protected AppCompatImageView ivOrderLogo;
    @BindView(R.id.iv_store_direction)
    protected AppCompatImageView ivStoreDirection;
    @BindView(R.id.cl_order_status_info_container)
    protected ConstraintLayout clOrderStatusInfoContainer;
    @BindView(R.id.iv_food_processing)
    protected ImageView ivFoodProcessing;
    @BindView(R.id.tv_preparation_status_desc)
    protected AppCompatTextView tvPreparationStatusDesc;
    @BindView(R.id.tv_pay_mode_selected)
    protected AppCompatTextView tvPayModeSelected;
    @BindView(R.id.tv_store_number)
    protected AppCompatTextView tvConfirmationStoreNumber;
    @BindView(R.id.cl_ordered_delivered_container)
    protected ConstraintLayout clOrderedDeliveredContainer;
    @BindView(R.id.iv_rider_status)
    protected ImageView ivRiderStatus;
    @BindView(R.id.tv_empty_des)
    protected AppCompatTextView tvEmptyDes;
    @BindView(R.id.iv_dropdown)
    AppCompatImageView ivDropdown;
    @BindView(R.id.rating_bar)
    RatingBar ratingBar;
    @BindView(R.id.feedback_view)
    ConstraintLayout feedbackView;
    @BindView(R.id.tv_order_detail_btn)
    TextView tvOrderDetailBtn;
    @BindView(com.clevertap.android.pushsdk.R.id.toolbar)
    Toolbar toolbar;
    @BindView(com.pelrolia.sdk.R.id.iv_back)
    AppCompatImageView ivBack;
    @BindView(com.pelrolia.sdk.R.id.tv_toolbar_title)
    AppCompatTextView tvToolbarTitle;
    @BindView(R.id.feedback_bottom_view)
    protected ConstraintLayout feedbackBottomView;
    @BindView(R.id.view_dropdown)
    View viewDropdown;
    /**
     * Set in onAttach and never null afterwards, because onAttach throws when the context does not
     * implement the interface.
     */
    public TrackOrderStatusHost host;
    public String orderId, orderStatus;
    /**
     * Scoped to this fragment through ViewModelProvider(this), so one instance serves the
     * fragment's whole life rather than one per view.
     */
    public OrderViewModel orderTrackingViewModel;
    /**
     * Null until onMapReady runs; marker, route and clear calls made before then have no map to
     * draw on.
     */
    public AmericanaMap map;
    /**
     * Filled by showRoute from the store's location. openStoreInMaps does nothing while this is
     * still null.
     */
    public LatLng storeLatLng;
    public MapRouteHelper mapRouteHelper = new MapRouteHelper();
    public List<Marker> markers = new ArrayList<>();
    /**
     * Chooses the refresh path in onViewClicked: SELF calls saveAuthToken with the order id, and
     * any other value reloads the order directly.
     */
    public OrderConstants$TrackOrderFor trackOrderFor;
    public FeedbackPresenter orderViewModel;
    /**
     * Last known rating and feedback flags for this order, either read back through onRatingEvent
     * or built by updateRatingState.
     */
    public ProductState ratingState;
    /**
     * Comes from the "data" argument when one is given, and is otherwise replaced by each
     * successful load in onOrderLoaded.
     */
    public OrderInfo order;
    public View rootView;
    /**
     * Lets populateOrder call toggleOrderStatus only on the first population; later refreshes
     * leave the panel as the user left it.
     */
    public boolean statusExpanded;
    /**
     * Added by validateFeedback after an empty-description error, so that the next edit clears the
     * error text and the red background.
     */
    public TextWatcher descriptionWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            tvEmptyDes.setVisibility(View.GONE);
            etDescription.setBackground(ResourceCompat.getDrawable(getContext(), R.drawable.rating_desc_bg));
        }
    };

    /**
     * The order status goes into the bundle only when it is non-null, so onCreate's containsKey
     * check leaves orderStatus null otherwise. The track-for value is stored as a Serializable and
     * cast back in onCreate. No "data" entry is written here.
     */
    public static TrackOrderStatusFragment newInstance(String orderId, String orderStatus, OrderConstants$TrackOrderFor trackOrderFor) {
        Bundle args = new Bundle();
        args.putString("orderId", orderId);
        args.putSerializable("order_for", trackOrderFor);
        if (orderStatus != null) {
            args.putString("order_status", orderStatus);
        }
        TrackOrderStatusFragment trackOrderStatusFragment = new TrackOrderStatusFragment();
        trackOrderStatusFragment.setArguments(args);
        return trackOrderStatusFragment;
    }

    @Override
    public void onMapReady(AmericanaMap map) {
        this.map = map;
        map.setMyLocationEnabled(false);
        this.map.setZoomControlsEnabled(false);
        loadMap();
    }

    /**
     * Each link in the constants chain is checked for null. An empty or missing reason list leaves
     * the spinner without an adapter; tvSelectReason then keeps its placeholder text and
     * validateFeedback rejects the form.
     */
    private void setupReasonSpinner() {
        if (PrefManager.getInstance().getConstants() != null && PrefManager.getInstance().getConstants().getFeedbackReasons() != null && PrefManager.getInstance().getConstants().getFeedbackReasons().getReasons() != null) {
            ArrayList<String> reasons = PrefManager.getInstance().getConstants().getFeedbackReasons().getReasons();
            if (reasons != null && reasons.size() > 0) {
                // The picked reason is looked up in this list by the spinner position, so it must
                // hold the same items, in the same order, as the adapter.
                final List<String> reasonsList = new ArrayList<>(reasons);
                FeedbackReasonAdapter feedbackReasonAdapter = new FeedbackReasonAdapter(getActivity(), R.layout.spinner_custom_feedback_reason, R.id.tv_reason, reasonsList);
                dropdownReason.setAdapter(feedbackReasonAdapter);
                dropdownReason.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                        String reason = reasonsList.get(position);
                        // The text view, not the spinner, is what validateFeedback,
                        // updateSubmitButton and submitFeedback read as the selected reason.
                        tvSelectReason.setText(reason);
                        updateSubmitButton();
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {

                    }
                });
            }
        }
    }

    private void setupRatingBar() {
        // Re-run by showRatingResult after it sets the bar from code, which restores this
        // listener.
        ratingBar.setOnRatingBarChangeListener((ratingBar, rating, fromUser) -> onRatingBarChanged(ratingBar, rating, fromUser));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated detached (false) because the fragment manager adds it to the
        // container.
        rootView = inflater.inflate(R.layout.track_order_status_fragment, container, false);
        ButterKnife.bind(this, rootView);
        // Returning true consumes touches that land on the root's own area, so they do not pass
        // through to whatever lies beneath this fragment's layout.
        rootView.setOnTouchListener((v, event) -> TrackOrderStatusFragment.consumeTouch(v, event));
        tvReorder.setOnClickListener(view -> onReorderClicked(view));
        return rootView;
    }

    private static boolean consumeTouch(View view, MotionEvent event) {
        return true;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof TrackOrderStatusHost) {
            host = (TrackOrderStatusHost) context;
        } else {
            throw new IllegalArgumentException("host must implement ITrackOrderStatusHost");
        }
    }

    /**
     * With no routes the camera is left alone. One route is passed a padding of 34. Two or more
     * get 80dp, converted to pixels for the current screen: 160 px at a density of 2.0.
     */
    public void fitMapToRoute() {
        if (mapRouteHelper.getRoutes().size() == 0) return;
        if (mapRouteHelper.getRoutes().size() == 1) {
            mapRouteHelper.zoomToFit(map, 34);
        } else {
            mapRouteHelper.zoomToFit(map, AndroidUtils.dpToPx(80, App.getContext()));
        }
    }

    /**
     * The route line goes from storeLatLng to the delivery address. The map null check guards only
     * the line; both marker calls run either way.
     */
    private void showStoreAndDeliveryMarkers() {
        showStoreMarker();
        showDeliveryAddressMarker();
        if (map != null) {
            map.drawRoute(storeLatLng, new LatLng(order.getAddress().getLatitude(), order.getAddress().getLongitude()), getResources().getColor(R.color.track_order_line, null));
        }
    }

    @OnClick({com.pelrolia.sdk.R.id.iv_back, R.id.cl_feedback_header_view, R.id.btn_send, R.id.cl_store_address_container, R.id.tv_refresh, R.id.tv_order_placed_title, R.id.view_dropdown,
            R.id.tv_select_reason, R.id.tv_order_detail_btn})
    public void onViewClicked(View view) {
        if (view == null) {
            return;
        }
        // A single handler serves all the views listed in @OnClick, and a switch on the view id
        // picks the action.
        switch (view.getId()) {
            case com.pelrolia.sdk.R.id.iv_back:
                host.onBackPressed();
                break;
            case R.id.btn_send:
                if (validateFeedback()) {
                    submitFeedback();
                }
                break;
            case R.id.cl_feedback_header_view:
                toggleFeedbackView();
                break;
            // This pairs with the icons populateOrder sets: delivery orders get a call icon and
            // dial the store's first phone number, and the other order types get a directions icon
            // and open maps.
            case R.id.cl_store_address_container:
                if (order == null || order.getOrderType() == null) {
                    break;
                }
                if (order.getOrderType().equalsIgnoreCase("DELIVERY")) {
                    host.onPhoneCall(order.getStore().getPhone1());
                } else {
                    openStoreInMaps();
                }
                break;
            // Once showDelivered has renamed this button to "home", a delivered order sends the
            // user back through the host instead of reloading.
            case R.id.tv_refresh:
                if (order == null || order.getStatus() == null) {
                    break;
                }
                if (order.getStatus() == OrderInfo.OrderStatus.DELIVERED) {
                    host.onOrderDelivered();
                    break;
                }
                if (trackOrderFor == OrderConstants$TrackOrderFor.SELF) {
                    orderTrackingViewModel.saveAuthToken(orderId);
                } else {
                    loadOrderStatus();
                }
                // Plays whenever a reload or token call was started, as a sign that a refresh is
                // in progress.
                animateDivider();
                break;
            case R.id.tv_order_placed_title:
            case R.id.view_dropdown:
                toggleOrderStatus();
                break;
            case R.id.tv_select_reason:
                dropdownReason.performClick();
                break;
            case R.id.tv_order_detail_btn:
                if (order != null) {
                    host.onOrderDetailClicked(order);
                }
                break;

        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setToolbarTitle();
        initViewModel();
        setupRatingBar();
        setupReasonSpinner();
        setSubmitDisabled();
        addDescriptionWatcher();
        // Hidden with INVISIBLE rather than GONE, so the reorder view still takes up its space in
        // the layout.
        tvReorder.setVisibility(View.INVISIBLE);
        // newInstance never stores "data", so for fragments built through it the order is still
        // null here and the tracking call is skipped.
        if (order != null) {
            EcommerceTracker.instance.trackOrderTrack(orderId, null, order);
        }
    }

    public void reorder(OrderInfo order) {
        showProgressDialog();
    }

    private void setToolbarTitle() {
        tvToolbarTitle.setText(getString(R.string.track_order));
    }

    /**
     * Acts only while the dropdown arrow is visible. showFeedbackThanks hides that arrow, so after
     * feedback is sent the header no longer expands the form. Collapsing also hides the keyboard,
     * because the form holds the description field.
     */
    public void toggleFeedbackView() {
        if (ivDropdown.getVisibility() == View.VISIBLE) {
            if (feedbackBottomView.getVisibility() == View.GONE) {
                feedbackBottomView.setVisibility(View.VISIBLE);
                ivDropdown.animate().rotation(180f);
            } else {
                hideKeyboard();
                feedbackBottomView.setVisibility(View.GONE);
                ivDropdown.animate().rotation(0f);
            }
        }
    }

    public void openStoreInMaps() {
        if (storeLatLng != null) {
            // The coordinates follow "loc:" and the store's English name is added in parentheses
            // as a label. Any app that handles ACTION_VIEW for this URI can open it.
            String uri = "http://maps.google.com/maps?q=loc:" + storeLatLng.latitude + "," + storeLatLng.longitude + " (" + order.getStore().getNameEn() + ")";
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
            startActivity(intent);
        }
    }

    public void showOrderConfirmed() {
        // The size comes from getDimensionPixelSize and is applied as COMPLEX_UNIT_PX, so the
        // dimension is used exactly as stored rather than scaled again as sp.
        tvOrderPlacedTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.track_order_status_disabled_text_size));
        tvOrderPlacedTitle.setText(getString(R.string.order_confirmed));
        tvOrderPlacedStatusDesc.setVisibility(View.INVISIBLE);
        tvOrderPlacedStatus.setVisibility(View.VISIBLE);
        tvOrderPlacedStatus.setCompoundDrawablesWithIntrinsicBounds(ResourceCompat.getDrawable(getActivity(), R.drawable.ic_white_tick), null, null, null);
        tvOrderPlacedStatus.setEnabled(true);
    }

    /**
     * Delivery orders get the "on the way" title. Every other order type gets "ready for pickup".
     */
    public void showOnTheWay() {
        tvDeliveryTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.track_order_status_enabled_text_size));
        tvDeliveryTitle.setTextColor(getResources().getColor(R.color.colorTrackOrderEnabledText, null));
        tvDeliveryTitle.setText(getString(order.getOrderType().equalsIgnoreCase("DELIVERY") ? R.string.on_the_way : R.string.ready_for_pickup));
        tvDeliveryDesc.setVisibility(View.VISIBLE);
        tvDeliveryStatus.setVisibility(View.GONE);
        tvDeliveryStatusDesc.setVisibility(View.VISIBLE);
        // Only PICKUP, DINEIN and DRIVETHRU get the pickup icon and text; any other type, delivery
        // included, gets the rider icon and the delivery text.
        if (order.getOrderType().equalsIgnoreCase("PICKUP") || order.getOrderType().equalsIgnoreCase("DINEIN") || order.getOrderType().equalsIgnoreCase("DRIVETHRU")) {
            Glide.with(ivRiderStatus).load(R.drawable.ic_pick_selected).into(ivRiderStatus);
            tvDeliveryStatusDesc.setText(getString(R.string.pickup_order_desc));
        } else {
            tvDeliveryStatusDesc.setText(getString(R.string.delivery_desc_status));
            Glide.with(ivRiderStatus).load(R.drawable.ic_on_the_way_selected).into(ivRiderStatus);
        }
    }

    public void showBeingPrepared() {
        tvOrderPreparationTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.track_order_status_enabled_text_size));
        tvOrderPreparationTitle.setTextColor(getResources().getColor(R.color.colorTrackOrderEnabledText, null));
        tvOrderPreparationTitle.setText(R.string.being_prepared);
        tvPreparationStatus.setVisibility(View.GONE);
        tvPreparationStatusDesc.setVisibility(View.VISIBLE);
        Glide.with(ivFoodProcessing).load(R.drawable.ic_being_prepared_selected).into(ivFoodProcessing);
    }

    /**
     * Loads the selected preparation icon itself, because a READY status reaches this method
     * without going through showBeingPrepared.
     */
    public void showFoodReady() {
        tvOrderPreparationTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.track_order_status_disabled_text_size));
        tvOrderPreparationTitle.setText(R.string.food_is_ready);
        tvOrderPreparationTitle.setTextColor(getResources().getColor(R.color.colorTrackOrderEnabledText, null));
        tvPreparationStatusDesc.setVisibility(View.INVISIBLE);
        tvPreparationStatus.setVisibility(View.VISIBLE);
        tvPreparationStatus.setCompoundDrawablesWithIntrinsicBounds(ResourceCompat.getDrawable(getActivity(), R.drawable.ic_white_tick), null, null, null);
        tvPreparationStatus.setText(getString(R.string.done));
        tvPreparationStatus.setEnabled(true);
        Glide.with(ivFoodProcessing).load(R.drawable.ic_being_prepared_selected).into(ivFoodProcessing);
    }

    /**
     * Flags once set to 1 are kept; a submitted feedback also marks the order as rated.
     */
    public void updateRatingState(boolean playStoreShown, boolean feedbackShown) {
        // With no stored state yet, a fresh state is made for this order id. Its flags start at
        // whatever ProductState's defaults are.
        if (ratingState == null) {
            ratingState = new ProductState();
            ratingState.setOrderId(orderId);
        }
        // Example: a state that has never been updated, called with (false, true) after a feedback
        // submit, gets feedbackStatus 1 and then ratingStatus 1. Called instead with (true, false)
        // after a rating submit, it gets feedbackStatus 0 and ratingStatus 1.
        ratingState.setFeedbackStatus(ratingState.getFeedbackStatus() == 1 ? ratingState.getFeedbackStatus() : feedbackShown ? 1 : 0);
        ratingState.setRatingStatus(ratingState.getRatingStatus() == 1 ? ratingState.getRatingStatus() : ratingState.getFeedbackStatus() == 1 ? ratingState.getFeedbackStatus() : playStoreShown ? 1 : 0);
        // Each call writes the merged state through the feedback view model.
        orderViewModel.saveState(ratingState);
    }

    public void showAdvanceOrder(OrderInfo order) {
        // An advance time of 0 means the order isn't scheduled, so the normal status views are
        // left as they are.
        if (order.getAdvanceTime() != 0) {
            clAdvanceContainer.setVisibility(View.VISIBLE);
            // A scheduled order replaces the status steps, the feedback form and the rating row
            // with the scheduled-order panel.
            clOrderProcessContainer.setVisibility(View.GONE);
            feedbackView.setVisibility(View.GONE);
            clRatingContainer.setVisibility(View.GONE);
            divRate.setVisibility(View.GONE);
            // The timestamp is formatted in the tracking view model's current time zone, for
            // example "05 Mar 2024 | 07:30 PM".
            tvAdvanceOrderDate.setText(AppCommonUtils.formatAdvanceDate(order.getAdvanceTime(), "dd MMM yyyy | hh:mm a", orderTrackingViewModel.getCurrentTimeZone()));
            tvPromiseMsg.setText(orderTrackingViewModel.getApiKey());
            // Switching on a String compares with equals, so unlike the equalsIgnoreCase checks
            // elsewhere the type must be exactly upper case. A type that matches no case leaves
            // the icon and message as they were.
            switch (order.getOrderType()) {
                case "PICKUP":
                    // A pickup whose address tag is CARHOP, in any letter case, gets the car-hop
                    // icon and label instead of self-pickup.
                    if (order.getAddress()!= null && !ProductTextUtils.isBlank(order.getAddress().getTag()) && order.getAddress().getTag().equalsIgnoreCase("CARHOP")) {
                        ivOrderType.setImageResource(R.drawable.ic_ordered);
                        tvAdvanceOrderMsg.setText(String.format("%s %s", ResourceProvider.wrapper.forContext(App.getContext()).getString(com.pelrolia.sdk.R.string.carhop), ResourceProvider.wrapper.forContext(App.getContext()).getString(R.string.order_scheduled)));
                    } else {
                        ivOrderType.setImageResource(R.drawable.ic_single_burger);
                        tvAdvanceOrderMsg.setText(String.format("%s %s", ResourceProvider.wrapper.forContext(App.getContext()).getString(R.string.self_pickup), ResourceProvider.wrapper.forContext(App.getContext()).getString(R.string.order_scheduled)));
                    }
                    break;
                case "DELIVERY":
                    ivOrderType.setImageResource(R.drawable.ic_my_order);
                    tvAdvanceOrderMsg.setText(String.format("%s %s", ResourceProvider.wrapper.forContext(App.getContext()).getString(R.string.delivery), ResourceProvider.wrapper.forContext(App.getContext()).getString(R.string.order_scheduled)));
                    break;
                case "DINEIN":
                    ivOrderType.setImageResource(R.drawable.ic_dining_meal);
                    tvAdvanceOrderMsg.setText(String.format("%s %s", ResourceProvider.wrapper.forContext(App.getContext()).getString(com.pelrolia.sdk.R.string.dine_in), ResourceProvider.wrapper.forContext(App.getContext()).getString(R.string.order_scheduled)));
                    break;
                case "DRIVETHRU":
                    ivOrderType.setImageResource(R.drawable.ic_drive_through);
                    tvAdvanceOrderMsg.setText(String.format("%s %s", ResourceProvider.wrapper.forContext(App.getContext()).getString(com.pelrolia.sdk.R.string.drive_through), ResourceProvider.wrapper.forContext(App.getContext()).getString(R.string.order_scheduled)));
                    break;
            }
        }
    }

    public void showRoute() {
        // Clears old markers and lines first, so a refreshed order never shows a stale route.
        clearMarkers();
        // The store position is stored before the address check, so openStoreInMaps works even for
        // an order with no address.
        storeLatLng = new LatLng(order.getStore().getLocation().getLatitude(), order.getStore().getLocation().getLongitude());
        // With no address, no marker is drawn at all, not even the store marker.
        if (order.getAddress() == null) {
            return;
        }
        if (order.getOrderType().equalsIgnoreCase("PICKUP") || order.getOrderType().equalsIgnoreCase("DINEIN") || order.getOrderType().equalsIgnoreCase("DRIVETHRU")) {
            showStoreMarker();
        } else {
            showStoreAndDeliveryMarkers();
        }
    }

    public void updateStatusSteps(OrderInfo.OrderStatus status) {
        if (status == null) {
            return;
        }
        // Example for ON_THE_WAY: showOnTheWay runs, the switch ends, and showOrderConfirmed and
        // showFoodReady mark the earlier steps as done. READY runs only those two. BEING_PREPARED
        // runs showBeingPrepared and then falls into the CONFIRMED case, which shows the confirmed
        // step and returns.
        switch (status) {
            case DELIVERED:
                updateDeliveryStatus(status);
                return;
            case ON_THE_WAY:
                showOnTheWay();
                break;
            case READY:
                break;
            case BEING_PREPARED:
                showBeingPrepared();
            case CONFIRMED:
                showOrderConfirmed();
                return;
            // A failed or cancelled order shows a toast, closes this screen through the host, and
            // reports the order id with the track-for value.
            case FAILURE:
            case CANCELED:
                showLongToast(getString(R.string.oops_the_order_failed));
                host.onBackPressed();
                host.onOrderFailed(trackOrderFor, order.getId());
                return;
            default:
                return;
        }
        showOrderConfirmed();
        showFoodReady();
    }


    public void populateOrder() {
        // The order number is built with Locale.ENGLISH so the digits stay Western whatever the
        // device locale is.
        tvOrderId.setText(String.format(Locale.ENGLISH, getString(R.string.order_no) + "-%s", order.getCountry(), order.getuOrderRef()));
        // The payment line is written only when country constants and their payment-name map both
        // exist; otherwise the view keeps its layout text.
        if (AppCommonUtils.getCountryConstants() != null && AppCommonUtils.getCountryConstants().getPaymentMethodHashmap() != null) {
            HashMap<String, String> paymentMethodHashmap = AppCommonUtils.getCountryConstants().getPaymentMethodHashmap();
            tvOrderPrice.setText(AppCommonUtils.formatLocalizedFourArgs(Locale.ENGLISH, "%s : %s %s", resolvePaymentName(order.getPayment().getName(), paymentMethodHashmap), SessionManager.getInstance().getCountryConfig().getCurrency(), ProductTextUtils.formatPriceFloat(order.getPayment().getAmount())));
        }
        tvStoreAddress.setText(order.getStore().getStoreAddress());
        // The type-specific labels and icons are set only when the order has an address, matching
        // showRoute, which draws nothing without one.
        if (order.getAddress() != null) {
            if (order.getOrderType().equalsIgnoreCase("PICKUP")) {
                ivStoreDirection.setImageResource(R.drawable.ic_directions);
                tvDeliveryTitle.setText(getString(R.string.ready_for_pickup));
                tvDeliveryDesc.setText(getString(R.string.pickup_order_desc));
                ivRiderStatus.setImageResource(R.drawable.ic_ready_for_pickup);
            } else if (order.getOrderType().equalsIgnoreCase("DELIVERY")) {
                tvPickupFromLabel.setText(getString(R.string.store_address));
                ivStoreDirection.setImageResource(R.drawable.ic_supoort_call_green);
            } else if (order.getOrderType().equalsIgnoreCase("DINEIN")) {
                ivStoreDirection.setImageResource(R.drawable.ic_directions);
                tvDeliveryTitle.setText(getString(R.string.ready_for_dine));
                tvDeliveryDesc.setText(getString(R.string.pickup_order_desc));
                tvPickupFromLabel.setText(getString(R.string.your_dine_store));
                ivRiderStatus.setImageResource(R.drawable.ic_ready_for_pickup);
            } else if (order.getOrderType().equalsIgnoreCase("DRIVETHRU")) {
                ivStoreDirection.setImageResource(R.drawable.ic_directions);
                tvDeliveryTitle.setText(getString(R.string.ready_for_drive_thu));
                tvDeliveryDesc.setText(getString(R.string.pickup_order_desc));
                tvPickupFromLabel.setText(getString(R.string.pickup_your_drive_order));
                ivRiderStatus.setImageResource(R.drawable.ic_ready_for_pickup);
            }
        }
        // Route, then status steps, then the scheduled panel. showAdvanceOrder runs last, so its
        // visibility changes are not undone by the step updates.
        showRoute();
        updateStatusSteps(order.getStatus());
        showAdvanceOrder(order);
        if (!statusExpanded) {
            statusExpanded = true;
            toggleOrderStatus();
        }
    }

    public void showDelivered() {
        // The refresh button becomes "home"; onViewClicked sends that click to
        // host.onOrderDelivered for a delivered order.
        tvRefresh.setText(getString(R.string.home));
        clOrderedDeliveredContainer.setVisibility(View.VISIBLE);
        clOrderProcessContainer.setVisibility(View.GONE);
        // The delivered date shown is the order's creation time, formatted as "dd MMM yyyy" (for
        // example "05 Mar 2024").
        tvDeliveryDesc.setText(String.format(Locale.ENGLISH, "%s %s ", getString(R.string.deliver_on), DateUtils2.formatTimestamp(order.getCreatedAt(), "dd MMM yyyy")));
        clearMarkers();
        // A delivered delivery order shows only the customer's address marker. Other types show
        // only the store marker.
        if (order.getOrderType().equalsIgnoreCase("DELIVERY")) {
            showDeliveryAddressMarker();
        } else {
            showStoreMarker();
        }
    }

    private void initViewModel() {
        orderViewModel = new ViewModelProvider(this, ViewModelFactoryProvider.getInstance().getFeedbackViewModelFactory()).get(FeedbackPresenter.class);
        orderTrackingViewModel = new ViewModelProvider(this, ViewModelFactoryProvider.getInstance().getOrderViewModelFactory()).get(OrderViewModel.class);
        orderTrackingViewModel.fireScreenEvent("Track Order");
        orderTrackingViewModel.captureCurrentScreen(getActivity(), TrackOrderStatusFragment.class.getSimpleName());
        orderTrackingViewModel.fireScreenViewCustomEvent(TrackOrderStatusFragment.class.getSimpleName());
        // Failures are observed for the fragment's whole life, while the stored rating state is
        // tied to the view's life and stops when the view is destroyed.
        orderTrackingViewModel.getFailureResponseLiveData().observe(this, (Event<FailureResponse> e) -> onFailure(e));
        // The stored rating state for this order id arrives through onRatingEvent and decides
        // whether the rating row is shown.
        orderViewModel.getOrderLiveData(orderId).observe(getViewLifecycleOwner(), (Event<ProductState> e) -> onRatingEvent(e));
    }

    private void setupMapFragment() {
        // A child fragment manager keeps the map fragment's life tied to this fragment.
        FragmentManager childFragmentManager = getChildFragmentManager();
        Fragment mapFragment = MapFragmentHelper.createMapFragment();
        childFragmentManager.beginTransaction().replace(R.id.fl_map_container, mapFragment).commit();
        // Registers this fragment as the callback, so onMapReady fires once the map has loaded.
        MapFragmentHelper.attach(mapFragment, this);
    }

    private void onRatingEvent(Event<ProductState> event) {
        // Events already marked as handled are ignored, so the same state is not applied twice to
        // the views.
        if (event != null && !event.isAlreadyHandled()) {
            if (event.getData() != null) {
                ProductState productState = event.peekContent();
                handleRatingState(productState);
            }
        }
    }

    /**
     * Submitted feedback takes precedence: it shows the thank-you text and hides the rating row. A
     * rating alone just hides the row. With neither flag set, the row is shown so the user can
     * rate.
     */
    public final void handleRatingState(final ProductState productState) {
        ratingState = productState;
        if (ratingState.getFeedbackStatus() == 1) {
            showFeedbackThanks();
            hideRatingContainer();
        } else if (ratingState.getRatingStatus() == 1) {
            hideRatingContainer();
        } else {
            showRatingContainer();
        }
    }

    /**
     * Reads the address directly, so the order must have an address. Callers reach this only after
     * showRoute's address check, or for a delivered delivery order.
     */
    public void showDeliveryAddressMarker() {
        mapRouteHelper.addMarker(map, new LatLng(order.getAddress().getLatitude(), order.getAddress().getLongitude()), order.getAddress().getTitle(), 2131231722);
        fitMapToRoute();
    }


    public void showRatePlayStoreDialog(int rating) {
        // The third argument is true here, while the low-rating sheet in showRatingResult passes
        // false.
        CartDialogs.showRateSheet(getActivity(), new CartDialogs.ConfirmListener() {
            @Override
            public void onNegativeBtnClick() {
                orderViewModel.recordRating("cancel", rating);
            }

            @Override
            public void onPositiveBtnClick() {
                // Opens the Play Store listing for this app's own package name, and records the
                // choice together with the star value.
                AndroidUtils.openPlayStore(getActivity(), "com.qtr.hardeesburger.fastfood");
                orderViewModel.recordRating("PlayStore", rating);

            }
        }, true);
    }

    public final void onRatingBarChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        // The comparison is on the float value: 3.0 stars go to the host's low-rating flow, while
        // 3.5 go to submitRating, where the int cast sends 3.
        if (rating <= 3) {
            host.onLowRating(rating, order.getOrderId());
        } else {
            submitRating();
        }
    }

    /**
     * The listener is removed before setRating and added back afterwards; otherwise setting the
     * bar from code would fire onRatingBarChanged and submit the rating again.
     */
    public void showRatingResult(final int rating, boolean playStoreShown) {
        // The first flag is always true here, so the order is marked as rated; playStoreShown is
        // passed in as the feedback flag.
        updateRatingState(true, playStoreShown);
        ratingBar.setOnRatingBarChangeListener(null);
        ratingBar.setRating(rating);
        setupRatingBar();
        if (playStoreShown) {
            showFeedbackThanks();
        }
        // For ratings of 3 or fewer, either button on the sheet records "cancel".
        if (rating <= 3) {
            CartDialogs.showRateSheet(getActivity(), new CartDialogs.ConfirmListener() {
                @Override
                public void onNegativeBtnClick() {
                    orderViewModel.recordRating("cancel", rating);
                }

                @Override
                public void onPositiveBtnClick() {
                    orderViewModel.recordRating("cancel", rating);
                }
            }, false);

        } else {
            showRatePlayStoreDialog(rating);
        }
    }

    public void hideRatingContainer() {
        clRatingContainer.setVisibility(View.GONE);
    }

    public final void showRatingContainer() {
        clRatingContainer.setVisibility(View.VISIBLE);
    }


    public void updateDeliveryStatus(OrderInfo.OrderStatus status) {
        // Only DELIVERED swaps in the delivered panel. Any other status brings back the step list.
        if (status == OrderInfo.OrderStatus.DELIVERED) {
            showDelivered();
        } else {
            clOrderedDeliveredContainer.setVisibility(View.GONE);
            clOrderProcessContainer.setVisibility(View.VISIBLE);
        }
    }

    public void showStoreMarker() {
        // Checks its inputs for null, unlike showDeliveryAddressMarker, so it is harmless before
        // showRoute has set storeLatLng.
        if (storeLatLng != null && order != null && order.getStore() != null) {
            mapRouteHelper.addMarker(map, storeLatLng, order.getStore().getName(), 2131231812);
            fitMapToRoute();
        }
    }

    public void animateDivider() {
        // The divider slides one screen width to the right when the default language is English
        // and to the left otherwise.
        Animation animate = new TranslateAnimation(0, Locale.getDefault().getLanguage().equalsIgnoreCase("en") ? AndroidUtils.getScreenWidth() : -AndroidUtils.getScreenWidth(), 0, 0);
        // One reverse repeat makes the bar slide out and back, 700 ms each way (1400 ms in total),
        // before it is hidden again.
        animate.setRepeatCount(1);
        animate.setRepeatMode(Animation.REVERSE);
        animate.setInterpolator(new LinearInterpolator());
        animate.setDuration(700);
        animate.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                vDivider.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        vDivider.setVisibility(View.VISIBLE);
        vDivider.startAnimation(animate);
    }

    public boolean validateFeedback() {
        // The reason counts as unpicked while the text view still shows the select_reason
        // placeholder.
        boolean reasonNotSelected = tvSelectReason.getText().toString().trim().equals(getString(R.string.select_reason));
        boolean valid = false;
        if (reasonNotSelected) {
            showShortToast(getString(R.string.select_reason));
        } else if (etDescription.getText().toString().trim().length() == 0) {
            tvEmptyDes.setVisibility(View.VISIBLE);
            etDescription.setBackground(ResourceCompat.getDrawable(getContext(), R.drawable.rating_desc_bg_error));
            etDescription.addTextChangedListener(descriptionWatcher);
        } else {
            valid = true;
        }
        return valid;
    }

    public void submitFeedback() {
        // The progress dialog stays up until onFeedbackSubmitted hides it.
        showProgressDialog();
        String feedback = etDescription.getText().toString().trim();
        String reason = tvSelectReason.getText().toString().trim();
        orderViewModel.sendFeedback(null, feedback, reason, null, order, true).observe(this, (Event<Result> e) -> onFeedbackSubmitted(e));
    }

    public final void submitRating() {
        showProgressDialog();
        // The int cast drops half stars, so a bar value of 4.5 is sent as 4.
        int rating = (int) ratingBar.getRating();
        orderViewModel.sendRating(rating, null, null, order).observe(this, (Event<Result> e) -> onRatingSubmitted(e));
    }

    public void addDescriptionWatcher() {
        // Unlike descriptionWatcher, this watcher stays for the view's life and keeps the submit
        // button's look in step with the text.
        etDescription.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                tvEmptyDes.setVisibility(View.GONE);
                etDescription.setBackground(ResourceCompat.getDrawable(getContext(), R.drawable.rating_desc_bg));
                updateSubmitButton();
            }
        });
    }

    public void showFeedbackThanks() {
        ivDropdown.setVisibility(View.GONE);
        feedbackBottomView.setVisibility(View.GONE);
        ivDropdown.animate().rotation(0f);
        tvHeader.setText(getString(R.string.thanks_feedback));
        // The contact line puts the stored user email into the contact_shorty string.
        tvSubHeader.setText(String.format(getString(R.string.contact_shorty), PrefManager.getInstance().getEmail()));
        hideRatingContainer();
    }

    /**
     * Uses the same two checks as validateFeedback. It changes only the button's look; a click
     * still goes through validateFeedback.
     */
    public void updateSubmitButton() {
        if (tvSelectReason.getText().toString().trim().equals(getString(R.string.select_reason)) || etDescription.getText().toString().trim().length() == 0) {
            setSubmitDisabled();
        } else {
            setSubmitEnabled();
        }
    }

    public void clearMarkers() {
        if (markers != null) {
            markers.clear();
        }
        if (map != null) {
            map.clear();
        }
    }

    public void setSubmitDisabled() {
        // Changes only the background and text colour; the button stays clickable.
        btnSend.setBackgroundDrawable(ResourceProvider.wrapper.forContext(App.getContext()).getDrawable(R.drawable.select_background));
        btnSend.setTextColor(ResourceProvider.wrapper.forContext(App.getContext()).getColor(R.color.login_select_text_color));
    }

    public void setSubmitEnabled() {
        btnSend.setBackgroundDrawable(ResourceProvider.wrapper.forContext(App.getContext()).getDrawable(R.drawable.customize_btn_cont_bg));
        btnSend.setTextColor(ResourceProvider.wrapper.forContext(App.getContext()).getColor(R.color.white));
    }

    /**
     * Collapsing also hides the keyboard, so no open keyboard is left behind once its panel is
     * hidden.
     */
    public void toggleOrderStatus() {
        if (clExpendOrderStatus.getVisibility() == View.GONE) {
            clExpendOrderStatus.setVisibility(View.VISIBLE);
            orderStatusDropdown.animate().rotation(180f);
        } else {
            hideKeyboard();
            orderStatusDropdown.animate().rotation(0f);
            clExpendOrderStatus.setVisibility(View.GONE);
        }
    }


    public void loadMap() {
        // Shows the dialog that onOrderLoaded hides, then watches status updates, which are tied
        // to the view's life.
        showProgressDialog();
        loadOrderStatus();
        orderTrackingViewModel.getOrderStatusLiveData().observe(getViewLifecycleOwner(), (Event<OrderInfo.OrderStatus> e) -> onStatusUpdate(e));
    }

    public String resolvePaymentName(String name, HashMap<String, String> paymentMethodHashmap) {
        // Example: a name present in the map is replaced by its mapped display name, while a name
        // with no entry, or a null map, comes back unchanged.
        if (paymentMethodHashmap != null && paymentMethodHashmap.get(name) != null) {
            name = paymentMethodHashmap.get(name);
        }
        return name;
    }

    public void loadOrderStatus() {
        // Each call adds an observer tied to the fragment's life; every delivered order goes to
        // onOrderLoaded.
        orderTrackingViewModel.fetchOrderInfo(orderId).observe(this, (Event<OrderInfo> e) -> onOrderLoaded(e));
    }

    /**
     * The host's refresh after the order changed elsewhere (e.g. a rating or a reschedule): the
     * order with this id is loaded again. This screen has no paused status polling, so
     * unPauseOrderCall changes nothing here.
     */
    public void refreshOrder(int orderId, boolean unPauseOrderCall) {
        // The int id is stored as text and replaces the current id, so later refreshes, status
        // loads and feedback use the new order.
        this.orderId = String.valueOf(orderId);
        showProgressDialog();
        loadOrderStatus();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The Maps SDK is set up with the application context before the map fragment is created
        // in onActivityCreated.
        if (getContext() != null) {
            MapsInitializer.initialize(getContext().getApplicationContext());
        }
        // Each key is read only when present, so missing arguments leave the matching fields null.
        if (getArguments() != null) {
            if (getArguments().containsKey("data")) {
                order = getArguments().getParcelable("data");
            }
            if (getArguments().containsKey("orderId")) {
                orderId = getArguments().getString("orderId");
            }
            if (getArguments().containsKey("order_status")) {
                orderStatus = getArguments().getString("order_status");
            }
            if (getArguments().containsKey("order_for")) {
                trackOrderFor = (OrderConstants$TrackOrderFor) getArguments().getSerializable("order_for");
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so fl_map_container already exists when the map fragment
        // replaces its contents.
        setupMapFragment();
    }

    public final void onFailure(Event<FailureResponse> event) {
        if (event != null && !event.isAlreadyHandled()) {
            handleFailure(event.getData());
        }
    }

    public final void onReorderClicked(View view) {
        reorder(order);
    }

    public final void onFeedbackSubmitted(Event<Result> event) {
        if (event != null && !event.isAlreadyHandled()) {
            hideProgressDialog();
            Result result = event.getData();
            // Success needs both the result's success flag and status code 200; on failure a
            // message is shown only when a failure response is attached.
            if (result.isSuccessful() && result.getStatusCode() == 200) {
                showFeedbackThanks();
                // Marks feedback as done; updateRatingState then marks the order as rated as well.
                updateRatingState(false, true);
            } else {
                if (result.getFailureResponse() != null) {
                    showLongToast(result.getFailureResponse().getMessage());
                }
            }
        }
    }

    public final void onRatingSubmitted(Event<Result> event) {
        if (event != null && !event.isAlreadyHandled()) {
            hideProgressDialog();
            Result result = event.getData();
            if (result.isSuccessful() && result.getStatusCode() == 200) {
                // The rating is read again from the bar, which still holds the value that
                // submitRating sent.
                showRatePlayStoreDialog((int) ratingBar.getRating());
                updateRatingState(true, false);
            } else {
                if (result.getFailureResponse() != null) {
                    showLongToast(result.getFailureResponse().getMessage());
                }
            }

        }
    }

    public final void onOrderLoaded(Event<OrderInfo> event) {
        if (event != null && !event.isAlreadyHandled()) {
            // The dialog is hidden even when the event holds no order; the screen is repopulated
            // only when there is one.
            hideProgressDialog();
            if (event.peekContent() != null) {
                order = event.getData();
                populateOrder();
            }
        }
    }

    public final void onStatusUpdate(Event<OrderInfo.OrderStatus> event) {
        if (event != null && !event.isAlreadyHandled()) {
            // Applies the new status to the order already loaded and redraws everything through
            // populateOrder.
            order.setStatus(event.getData());
            populateOrder();
        }
    }


    /**
     * Callbacks the hosting activity must implement; onAttach rejects any context that doesn't.
     */
    public interface TrackOrderStatusHost {
        void onOrderFailed(OrderConstants$TrackOrderFor trackOrderFor, String orderId);

        void onOrderDetailClicked(OrderInfo order);

        void onOrderDelivered();

        /**
         * Receives ratings of 3 or fewer, as a float, together with the order id.
         */
        void onLowRating(float rating, String orderId);

        void onBackPressed();

        void onPhoneCall(String phone);
    }

}
