/*
 * Shows a feedback form for one order: a star rating with a matching emoji and message, a
 * free-text description, an optional reason dropdown and a summary card of the order. The factory
 * methods pack an initial rating plus either a parcelled OrderInfo or just an order id into the
 * arguments. onCreate unpacks them, onViewCreated wires the views, and initViewModels either binds
 * the given order or fetches it by id through the analytics view model. The send button stays
 * enabled while the rating is above zero or the description is non-blank. Submitting goes through
 * the presenter, and the outcome either opens a rate sheet (rider-tracking mode) or is reported to
 * the host activity, which must implement FeedbackListener.
 */
package com.sydevan.me.ui.feedback;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sydevan.me.App;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.ui.home.profile.orders.viewholders.OrderSelectionItemViewHolder;
import com.sydevan.me.util.CustomSpinner;
import com.sydevan.me.util.AppCommonUtils;
import com.torlevex.api.model.base.Event;
import com.torlevex.api.model.base.FailureResponse;
import com.torlevex.api.model.base.Result;
import com.torlevex.api.model.checkoutapi.OrderInfo;
import com.torlevex.api.model.order.OrderHistoryList;
import com.qtr.hardeesburger.fastfood.R;

import java.util.ArrayList;
import java.util.Locale;

import t.tc.mtm.slky.cegcp.dialogs.AndroidUtils;
import t.tc.mtm.slky.cegcp.dialogs.AnalyticsViewModel;
import t.tc.mtm.slky.cegcp.dialogs.AppResources;
import t.tc.mtm.slky.cegcp.dialogs.BaseFragment;
import t.tc.mtm.slky.cegcp.dialogs.CartDialogs;
import t.tc.mtm.slky.cegcp.dialogs.DateUtils2;
import t.tc.mtm.slky.cegcp.dialogs.FeedbackPresenter;
import t.tc.mtm.slky.cegcp.dialogs.FeedbackReasonAdapter;
import t.tc.mtm.slky.cegcp.dialogs.ProductTextUtils;
import t.tc.mtm.slky.cegcp.dialogs.SessionManager;
import t.tc.mtm.slky.cegcp.dialogs.ViewModelFactoryProvider;

/**
 * Fragment whose views are injected by ButterKnife in onCreateView, so every bound field is null
 * until that call.
 */
public class FeedbackFragment extends BaseFragment {

    @BindView(R.id.rating_bar)
    protected RatingBar ratingBar;
    @BindView(R.id.btn_send)
    protected AppCompatButton btnSend;
    @BindView(R.id.tv_toolbar_title)
    AppCompatTextView tvToolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.iv_back)
    AppCompatImageView ivBack;
    @BindView(R.id.v_order_bottom_line)
    View vOrderBottomLine;
    @BindView(R.id.tv_track_order)
    AppCompatTextView tvTrackOrder;
    @BindView(R.id.rl_order_view)
    protected RelativeLayout rlOrderView;
    @BindView(R.id.tv_order_no)
    protected AppCompatTextView tvOrderNo;
    @BindView(R.id.tv_order_id)
    protected AppCompatTextView tvOrderId;
    @BindView(R.id.tv_order_date)
    protected AppCompatTextView tvOrderDate;
    @BindView(R.id.tv_order_price)
    protected TextView tvOrderPrice;
    @BindView(R.id.tv_order_item_count)
    protected AppCompatTextView tvOrderItemCount;
    @BindView(R.id.tv_order_item_desc)
    protected AppCompatTextView tvOrderItemDesc;
    @BindView(R.id.tv_order_status)
    protected TextView tvOrderStatus;
    @BindView(R.id.rb_selection)
    protected RadioButton rbSelection;
    @BindView(R.id.cl_more)
    protected ConstraintLayout clMore;
    @BindView(R.id.tv_more)
    protected AppCompatTextView tvMore;
    @BindView(R.id.et_description)
    protected AppCompatEditText etDescription;
    @BindView(R.id.iv_kiosk_order)
    protected AppCompatImageView ivKioskOrder;
    //ratingemojimsg
    @BindView(R.id.tv_rating_msg)
    protected AppCompatTextView tvRatingMsg;
    @BindView(R.id.iv_emoji)
    AppCompatImageView ivEmoji;
    @BindView(R.id.tv_future_time)
    protected AppCompatTextView tvFutureTime;
    @BindView(R.id.tv_future_date)
    protected AppCompatTextView tvFutureDate;
    /**
     * Taken from the "rating" argument and pushed into the rating bar in onViewCreated; stays 0
     * when the fragment is built without it.
     */
    public float initialRating = 0.0f;
    public boolean isFromRiderTrackingScreen = false;
    //reason
    @BindView(R.id.rl_reason)
    RelativeLayout rlReason;
    @BindView(R.id.cl_order_container)
    ConstraintLayout clOrderContainer;
    @BindView(R.id.tv_reason_label)
    AppCompatTextView tvReasonLabel;
    @BindView(R.id.tv_select_reason)
    protected AppCompatTextView tvSelectReason;
    @BindView(R.id.v_spinner)
    View vSpinner;
    @BindView(R.id.dropdown_reason)
    CustomSpinner dropdownReason;
    @BindView(R.id.iv_drop_down_state)
    AppCompatImageView ivDropDownState;
    @BindView(R.id.cl_emoji_container)
    LinearLayout clEmojiContainer;
    @BindView(R.id.tv_reason_header)
    AppCompatTextView tvReasonHeader;
    @BindView(R.id.tv_change)
    AppCompatTextView tvChange;
    @BindView(R.id.cl_reason_container)
    LinearLayout clReasonContainer;
    /**
     * Backing list for the reason spinner; spinner positions index directly into it, so it must
     * stay the same list handed to the adapter.
     */
    public ArrayList<String> feedbackReasons;
    /**
     * Created in initViewModels; submitFeedback and handleRating dereference it, so they only work
     * after onViewCreated has run.
     */
    public FeedbackPresenter feedbackViewModel;
    public AnalyticsViewModel orderViewModel;
    /**
     * The host activity, assigned in onAttach; onAttach throws if the host does not implement the
     * interface, so later calls can rely on it once attached.
     */
    public FeedbackListener listener;
    /**
     * Starts from the arguments, is overwritten by bindOrderInfo with the bound order's id and by
     * setOrderIdAndFetch; fetchOrderInfo and the change-order click use its current value.
     */
    public String orderId;
    public OrderInfo orderInfo;
    /**
     * True when the arguments carry the rider-tracking key or there are no arguments at all; after
     * a successful submit it selects the rate sheet instead of notifying the host.
     */
    public boolean isRiderTracking;

    /**
     * Static accessor that the anonymous dialog listeners in handleRating use to reach the
     * fragment's host listener.
     */
    public static FeedbackListener getListener(FeedbackFragment fragment) {
        return fragment.listener;
    }

    public static FeedbackFragment newInstance() {
        return new FeedbackFragment();
    }

    /**
     * The parcelled order lets onCreate take the id from it and bind the card at once without a
     * network fetch.
     */
    public static FeedbackFragment newInstanceWithOrder(float initialRating, OrderInfo orderInfo) {
        FeedbackFragment fragment = new FeedbackFragment();
        Bundle args = new Bundle();
        args.putFloat("rating", initialRating);
        args.putParcelable("order", orderInfo);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Only the id travels, so initViewModels finds orderInfo null and fetches the order details.
     */
    public static FeedbackFragment newInstanceWithOrderId(float initialRating, String orderId) {
        FeedbackFragment fragment = new FeedbackFragment();
        Bundle args = new Bundle();
        args.putFloat("rating", initialRating);
        args.putString("orderId", orderId);


        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching to a host that does not implement FeedbackListener fails fast with
        // IllegalStateException.
        if (context instanceof FeedbackListener) {
            listener = (FeedbackFragment.FeedbackListener) context;
        } else {
            throw new IllegalStateException("Host must implement ILocationFragment");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Normal flow: arguments exist without the rider-tracking key. For example,
        // newInstanceWithOrderId(4f, "abc") gives initialRating 4, orderInfo null and orderId
        // "abc".
        if (getArguments() != null && !getArguments().containsKey("is_from_rider_tracking_screen")) {
            initialRating = getArguments().getFloat("rating");
            orderInfo = getArguments().getParcelable("order");
            // The parcelled order's id wins; the plain "orderId" string is only the fallback when
            // no order or no id was given.
            if (orderInfo != null && orderInfo.getId() != null)
                orderId = orderInfo.getId();
            else orderId = getArguments().getString("orderId");
        } else if (getArguments() != null) {//comes from rider tracking screen
            isRiderTracking=true;
            isFromRiderTrackingScreen = getArguments().getBoolean("is_from_rider_tracking_screen");
            orderId = getArguments().getString("orderId");
        }
        else {
            isRiderTracking=true;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_userfeedback, container, false);
        ButterKnife.bind(this, view);
        // The root swallows every touch so taps never fall through to whatever lies beneath this
        // fragment.
        view.setOnTouchListener((v, event) -> consumeTouch(v, event)); // Keeps touches from reaching the views underneath
        return view;
    }

    private static boolean consumeTouch(View v, MotionEvent event) {
        return true; // Consume every touch event
    }

    @OnClick({R.id.btn_send, R.id.iv_back, R.id.rl_reason,R.id.tv_change})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_send:
                submitFeedback();
                break;
            case R.id.iv_back:
                listener.onBackClicked();
                break;
            case R.id.rl_reason:
                // Tapping the reason row opens the spinner's dropdown by forwarding the click to
                // it.
                dropdownReason.performClick();
                break;
            case R.id.tv_change:
                // Only acts once an order id is known; it closes this screen first and then asks
                // the host to switch to a different order, passing the current id.
                if (orderId != null){
                    listener.onBackClicked();
                    listener.onChangeOrder(orderId);
                }
                break;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupToolbarTitle();
        // Listeners are installed before the rating is set, so setRating fires onRatingChanged and
        // the emoji, message and send button reflect the initial rating right away.
        setupListeners();
        ratingBar.setRating(initialRating);
        setupReasonSpinner();
        // Runs after the views are bound and the rating is set, because it may bind the order card
        // and re-evaluate the send button.
        initViewModels();
        AndroidUtils.disableTextSelection(etDescription);

    }

    /**
     * Fills the dropdown from the reasons cached in preferences; if any level of that chain is
     * null or the list is empty, no adapter is set and tvSelectReason keeps its layout text, which
     * submitFeedback still sends as the reason.
     */
    public void setupReasonSpinner() {
        feedbackReasons = new ArrayList<>();

        // Defensive check for null in Prefs
        if (PrefManager.getInstance().getConstants() != null && PrefManager.getInstance().getConstants().getFeedbackReasons() != null
                && PrefManager.getInstance().getConstants().getFeedbackReasons().getReasons() != null) {
            ArrayList<String> reasons = PrefManager.getInstance().getConstants().getFeedbackReasons().getReasons();
            // Defensive check for null in reasons list
            if (reasons != null && reasons.size() > 0) {
                feedbackReasons.addAll(reasons);
                FeedbackReasonAdapter adapter = new FeedbackReasonAdapter(getActivity(), R.layout.spinner_custom_feedback_reason, R.id.tv_reason, feedbackReasons);
                dropdownReason.setAdapter(adapter);
                dropdownReason.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // The selected position maps into feedbackReasons, the same list the
                        // adapter displays.
                        String selectedReason = feedbackReasons.get(position);
                        tvSelectReason.setText(selectedReason);
                        // Call updateSendButtonState whenever a reason is selected
                        // to revalidate.
                        updateSendButtonState();
                    }
                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                        // No action needed
                    }
                });

            }
        }
    }

    /**
     * Whitespace-only input counts as empty: "   " trims to length 0 and returns false.
     */
    public boolean hasDescription() {
        return etDescription.getText().toString().trim().length() != 0;
    }


    public void setupListeners() {
        ratingBar.setOnRatingBarChangeListener((ratingBar, rating, fromUser) -> onRatingChanged(ratingBar, rating, fromUser));
        // Each text change re-checks the send button, so typing the first non-blank character
        // enables it even when the rating is 0.
        etDescription.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateSendButtonState();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    public void setupToolbarTitle() {
        tvToolbarTitle.setText(getString(R.string.feedback));

    }

    /**
     * Both view models come from ViewModelProvider scoped to this fragment, each built by its own
     * factory; the analytics one also records a screen view under this class's simple name.
     */
    public void initViewModels() {
        feedbackViewModel = new ViewModelProvider(this, ViewModelFactoryProvider.getInstance().getFeedbackViewModelFactory()).get(FeedbackPresenter.class);
        // Order Screen View model
        orderViewModel = new ViewModelProvider(this, ViewModelFactoryProvider.getInstance().getAnalyticsViewModelFactory()).get(AnalyticsViewModel.class);
        orderViewModel.fireScreenViewCustomEvent(FeedbackFragment.class.getSimpleName());

        // Without a parcelled order the details are fetched by orderId, and failures arrive
        // through the analytics model's failure stream and end up in onOrderInfoFailed.
        if (orderInfo == null) {
            fetchOrderInfo();
            orderViewModel.getFailureResponseLiveData().observe(this, this::onOrderInfoFailed);
        } else {
            bindOrderInfo(orderInfo);
        }

        // Both modes show the change link and re-evaluate the send button.
        if (isRiderTracking) {
            tvChange.setVisibility(View.VISIBLE);// show always
            updateSendButtonState();
        } else {
            tvChange.setVisibility(View.VISIBLE);
            updateSendButtonState();
            // In the non-rider mode the card is bound again with whatever orderInfo holds; when it
            // is still null the card is hidden until onOrderInfoLoaded binds the fetched order.
            bindOrderInfo(orderInfo);
        }
    }

    /**
     * The float rating is truncated for the message, so 3.5 selects the case for 3.
     */
    private void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        updateRatingMessage((int) rating);
        updateSendButtonState();
    }

    /**
     * Values outside 0..5 match no case and leave the previous message and emoji in place.
     */
    public void updateRatingMessage(int rating) {
        switch (rating) {
            case 0:
                tvRatingMsg.setText(getString(R.string.rate_us));
                ivEmoji.setImageResource(R.drawable.ic_emoji_transparent);
                break;
            case 1:
                tvRatingMsg.setText(getString(R.string.not_so_good));
                ivEmoji.setImageResource(R.drawable.ic_emoji_rating_1);
                break;
            case 2:
                tvRatingMsg.setText(getString(R.string.can_be_better));
                ivEmoji.setImageResource(R.drawable.ic_emoji_rating_2);
                break;
            case 3:
                tvRatingMsg.setText(getString(R.string.satisfactory));
                ivEmoji.setImageResource(R.drawable.ic_emoji_rating_3);
                break;
            case 4:
                tvRatingMsg.setText(getString(R.string.delightful));
                ivEmoji.setImageResource(R.drawable.ic_emoji_rating_4);
                break;
            case 5:
                tvRatingMsg.setText(getString(R.string.mouth_watering));
                ivEmoji.setImageResource(R.drawable.ic_emoji_rating_5);
                break;
        }
    }


    /**
     * A missing order or status hides the whole card and returns without touching orderId;
     * otherwise the card is shown and orderId is replaced with the order's own id.
     */
    public void bindOrderInfo(OrderInfo orderInfo) {
        if (orderInfo == null || orderInfo.getStatus() == null) {
            rlOrderView.setVisibility(View.GONE);
            return;
        }
        rlOrderView.setVisibility(View.VISIBLE);
        tvOrderId.setVisibility(View.VISIBLE);
        orderId = orderInfo.getOrderId();
        tvOrderNo.setVisibility(View.GONE);
        // Pending orders show a pending label instead of a number, orders with no reference hide
        // the id line, and the rest read as label, upper-cased country code, a dash and the
        // reference, e.g. country "ab" and reference "123" give "<label> AB-123".
        if (orderInfo.getStatus() == OrderInfo.OrderStatus.PENDING) {
            tvOrderId.setText(tvOrderId.getContext().getString(R.string.pending_confirmation));
        } else if (TextUtils.isEmpty(orderInfo.getuOrderRef()))
            tvOrderId.setVisibility(View.GONE);
        else {
            tvOrderId.setText(String.format(Locale.ENGLISH, "%s %s-%s", tvOrderDate.getContext().getString(R.string.order_no_), PrefManager.getInstance().getSelectedCountry().toUpperCase(), orderInfo.getuOrderRef()));
        }

        tvOrderDate.setText(DateUtils2.formatTimestamp(orderInfo.getCreatedAt(), "dd MMM yyyy"));
        // Chooses the word by count: 1 uses the singular string and 2 or more the plural, e.g. "2
        // <items>".
        tvOrderItemCount.setText(String.format(Locale.ENGLISH, "%d %s", orderInfo.getItems().size(), orderInfo.getItems().size() > 1 ? tvOrderItemCount.getContext().getString(R.string.items) : tvOrderItemCount.getContext().getString(R.string.item)));
        tvOrderItemDesc.setText(OrderSelectionItemViewHolder.buildItemSummary(orderInfo.getItems()));
        // The last entry of the amount list is the one shown as the order price
        tvOrderPrice.setText(String.format(AppResources.Companion.getInstance(App.getContext()).getString(R.string.txt_product_price), ProductTextUtils.formatPriceFloat(orderInfo.getAmount().get(orderInfo.getAmount().size() - 1).getAmount()), SessionManager.getInstance().getConfig().getCurrency()));
        // The status text comes from the enum's own getSt value; delivered orders get their own
        // color and every other status uses the primary color.
        tvOrderStatus.setText(orderInfo.getStatus().getSt());
        if (orderInfo.getStatus() == OrderInfo.OrderStatus.DELIVERED) {
            tvOrderStatus.setTextColor(AppResources.Companion.getInstance(App.getContext()).getColor(R.color.colorDeliverStatusText));
        } else {
            tvOrderStatus.setTextColor(AppResources.Companion.getInstance(App.getContext()).getColor(R.color.colorPrimary));
        }
        rbSelection.setVisibility(View.GONE);
        // Each known order type gets its label for the scheduled-time line; any other type skips
        // updateFutureSlot, so those two views keep their layout state.
        switch (orderInfo.getOrderType()) {
            case "PICKUP":
                // A pickup whose address type is "CARHOP" (case-insensitive) is labelled as
                // carhop; all other pickups use the self-pickup label.
                if (orderInfo.getAddress() != null && !TextUtils.isEmpty(orderInfo.getAddress().getType()) && orderInfo.getAddress().getType().equalsIgnoreCase("CARHOP")) {
                    updateFutureSlot(AppResources.Companion.getInstance(App.getContext()).getString(R.string.carhop), orderInfo.getAdvanceTime(), orderInfo.getTypeWrtTimeline());
                } else {
                    updateFutureSlot(AppResources.Companion.getInstance(App.getContext()).getString(R.string.self_pickup), orderInfo.getAdvanceTime(), orderInfo.getTypeWrtTimeline());
                }
                break;
            case "DRIVETHRU":
                updateFutureSlot(AppResources.Companion.getInstance(App.getContext()).getString(R.string.drive_through), orderInfo.getAdvanceTime(), orderInfo.getTypeWrtTimeline());
                break;
            case "DELIVERY":
                updateFutureSlot(AppResources.Companion.getInstance(App.getContext()).getString(R.string.delivery), orderInfo.getAdvanceTime(), orderInfo.getTypeWrtTimeline());
                break;
            case "DINEIN":
                updateFutureSlot(AppResources.Companion.getInstance(App.getContext()).getString(R.string.dine_in), orderInfo.getAdvanceTime(), orderInfo.getTypeWrtTimeline());
                break;
        }
    }

    /**
     * The reason is not required: a rating above zero or a non-blank description is enough to
     * enable sending.
     */
    public void updateSendButtonState() {
        if (hasDescription() || ratingBar.getRating() > 0)
            btnSend.setEnabled(true);
        else
            btnSend.setEnabled(false);
    }

    /**
     * Hides the scheduled-time views only when typeWrtTimeline is not 2 and advanceTime is zero or
     * negative; with typeWrtTimeline 2 they show even when advanceTime is 0. The date is formatted
     * in the time zone stored in preferences.
     */
    private void updateFutureSlot(String orderType, long advanceTime, int typeWrtTimeline) {
        if (typeWrtTimeline != 2 && advanceTime <= 0) {
            tvFutureTime.setVisibility(View.GONE);
            tvFutureDate.setVisibility(View.GONE);
        } else {
            tvFutureTime.setVisibility(View.VISIBLE);
            tvFutureDate.setVisibility(View.VISIBLE);
            tvFutureTime.setText(String.format("%s %s: ", orderType, AppResources.Companion.getInstance(App.getContext()).getString(R.string.date_and_time)));//orderType like SelfPickup or Drivethru
            tvFutureDate.setText(AppCommonUtils.formatDateInTimeZone(advanceTime, "dd MMM | hh:mm a", PrefManager.getInstance().getTimeZone()));
        }
    }

    /**
     * Ratings 1 to 3 show the rate sheet with flag false, and either button closes the screen and
     * tracks "cancel". Ratings 4 and 5 show it with flag true, where the positive button closes
     * the screen, opens the app's store listing and tracks "PlayStore". A rating of 0 just closes
     * the screen.
     */
    public void handleRating(int rating) {
        if (rating > 0) {
            if (rating <= 3) {
                CartDialogs.showRateSheet(getActivity(), new CartDialogs.ConfirmListener() {
                    @Override
                    public void onPositiveBtnClick() {
                        getListener(FeedbackFragment.this).onBackClicked();
                        feedbackViewModel.trackRatingAction("cancel", rating);
                    }

                    @Override
                    public void onNegativeBtnClick() {
                        getListener(FeedbackFragment.this).onBackClicked();
                        feedbackViewModel.trackRatingAction("cancel", rating);
                    }
                }, false);
            } else {
                CartDialogs.ConfirmListener listener = new CartDialogs.ConfirmListener() {
                    @Override
                    public void onPositiveBtnClick() {
                        getListener(FeedbackFragment.this).onBackClicked();
                        AndroidUtils.openPlayStore(getActivity(), "com.qtr.hardeesburger.fastfood");
                        feedbackViewModel.trackRatingAction("PlayStore", rating);
                    }

                    @Override
                    public void onNegativeBtnClick() {
                        getListener(FeedbackFragment.this).onBackClicked();
                        feedbackViewModel.trackRatingAction("cancel", rating);
                    }
                };
                CartDialogs.showRateSheet(getActivity(), listener, true);
            }
        } else {
            listener.onBackClicked();
        }
    }

    /**
     * Shows a progress dialog that onFeedbackSent hides, then sends the truncated rating, the
     * trimmed description, the reason text, a null alternate contact, the possibly null order and
     * false, observing the returned result.
     */
    public void submitFeedback() {
        showProgressDialog();
        String alternateContactNumber = null;
        String uOrderRef = orderInfo != null ? orderInfo.getuOrderRef() : null;
        feedbackViewModel.sendFeedback((int) ratingBar.getRating(), etDescription.getText().toString().trim(), tvSelectReason.getText().toString().trim(), alternateContactNumber, orderInfo, false).observe(this, this::onFeedbackSent);
    }


    /**
     * Events already handled are ignored, so a redelivered result does nothing. Success needs both
     * isSuccessful and status code 200; any other result shows the server message only when a
     * failure response is present.
     */
    private void onFeedbackSent(Event<Result> result) {
        if (result != null && !result.isAlreadyHandled()) {
            hideProgressDialog();
            Result data = result.getData();
            if (data.isSuccessful() && data.getStatusCode() == 200) {
                // Rider-tracking mode goes on to the rate sheet; otherwise the host gets the
                // rating and whether a description was written.
                if (isRiderTracking)
                    handleRating((int) ratingBar.getRating());
                else listener.onRatingSubmitted((int) ratingBar.getRating(), hasDescription());
            } else if (data.getFailureResponse() != null) showLongToast(data.getFailureResponse().getMessage());
        }
    }

    /**
     * Uses whatever orderId holds at call time; the loaded order is delivered to
     * onOrderInfoLoaded.
     */
    public final void fetchOrderInfo() {
        showProgressDialog();
        orderViewModel.getOrderDetails(orderId).observe(this, this::onOrderInfoLoaded);
    }

    /**
     * The progress dialog is hidden before any check, so it closes even when the event is empty or
     * already handled.
     */
    public final void onOrderInfoLoaded(Event<OrderInfo> orderInfoEvent) {
        hideProgressDialog();
        // peekContent checks for content without taking it, so empty or already handled events
        // return before anything is bound.
        if (orderInfoEvent == null || orderInfoEvent.peekContent() == null || orderInfoEvent.isAlreadyHandled())
            return;
        orderInfo = orderInfoEvent.getData();
        bindOrderInfo(orderInfo);
        // Once an order has loaded, a positive rating forces the send button on even if it was
        // disabled.
        if (orderInfo != null && ratingBar.getRating() > 0 && !btnSend.isEnabled()) {
            btnSend.setEnabled(true);
        }
    }

    /**
     * Handled events are skipped; otherwise the failure is passed to the base fragment's
     * handleFailure.
     */
    public final void onOrderInfoFailed(Event<FailureResponse> orderDetailsFailureEvent) {
        hideProgressDialog();
        if (orderDetailsFailureEvent == null || orderDetailsFailureEvent.isAlreadyHandled()) return;
        FailureResponse response = orderDetailsFailureEvent.getData();
        handleFailure(response);
    }

    /**
     * Ignores a blank id or a null order. The order object is only null-checked; the string
     * becomes orderId and triggers a fetch that rebinds the card.
     */
    public void setOrderIdAndFetch(OrderHistoryList order, String rsnMsg) {
        if (TextUtils.isEmpty(rsnMsg) || order == null)
            return;
        orderId = rsnMsg;
        fetchOrderInfo();
    }

    public void onFeedbackSubmitted(OrderHistoryList order, String rsnMsg) {
        setOrderIdAndFetch(order, rsnMsg);
    }
    /**
     * Contract the host activity must implement; onAttach enforces it.
     */
    public interface FeedbackListener {
        void onRatingSubmitted(int rating, boolean hasDesc);

        void onChangeOrder(String rsnMsg);

        void onBackClicked();
    }
}
