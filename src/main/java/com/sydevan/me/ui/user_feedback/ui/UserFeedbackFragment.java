/*
 * Drives an order-rating screen: it shows a summary of one order, lets the user pick a star rating
 * with a matching Lottie emoji, shows the reasons the view model supplies for that rating, and
 * sends the resulting Userfeedback. The activity must implement Host, which onAttach checks.
 * onViewCreated wires the views and starts observing the reasons map. Each rating change then runs
 * updateRatingMessage, then applyRating, then the send-button check. The shared state is
 * reasonsById, feedback and the inherited orderInfo: applyRating and onReasonsChanged rebuild
 * feedback, submitFeedback sends it, and a successful reply hands off to handleRating, which shows
 * a follow-up dialog and navigates back.
 */
package com.sydevan.me.ui.user_feedback.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.airbnb.lottie.LottieAnimationView;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.ui.feedback.FeedbackFragment;
import com.sydevan.me.ui.home.profile.orders.viewholders.OrderSelectionItemViewHolder;
import com.sydevan.me.util.AppCommonUtils;
import com.torlevex.api.model.base.Event;
import com.torlevex.api.model.base.Result;
import com.torlevex.api.model.checkoutapi.Amount;
import com.torlevex.api.model.checkoutapi.OrderInfo;
import com.torlevex.api.model.feedback.Reason;
import com.torlevex.api.model.feedback.userfeedback.UserFeedbackReason;
import com.torlevex.api.model.feedback.userfeedback.Userfeedback;
import com.torlevex.api.model.helper.JSONObjectDecryptHelper;
import com.qtr.hardeesburger.fastfood.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import t.tc.mtm.slky.cegcp.dialogs.AndroidUtils;
import t.tc.mtm.slky.cegcp.dialogs.CartDialogs;
import com.google.gson.JsonObject;
import t.tc.mtm.slky.cegcp.dialogs.OrderItemsAdapter;
import t.tc.mtm.slky.cegcp.dialogs.PaymentDialogs;
import t.tc.mtm.slky.cegcp.dialogs.ProductTextUtils;
import t.tc.mtm.slky.cegcp.dialogs.ResourceProvider;
import t.tc.mtm.slky.cegcp.dialogs.SessionManager;

public class UserFeedbackFragment extends FeedbackFragment implements FeedbackReasonsAdapter.ReasonsListener {

    /**
     * Reason sets keyed by star rating; applyRating looks up the current rating here. It starts
     * empty and is replaced whole each time the view model emits a non-null map.
     */
    public HashMap<Integer, Reason> reasonsById = new HashMap<>();

    @BindView(R.id.lottie_iv_emoji)
    LottieAnimationView lottieIvEmoji;

    @BindView(R.id.rl_thankyou_feedback)
    RelativeLayout rlThankYouFeedback;

    @BindView(R.id.tv_thankyou_feedback)
    AppCompatTextView tvThankyouforfeedback;

    @BindView(R.id.tv_getbacktoyou)
    AppCompatTextView tvGetbacktoyou;

    @BindView(R.id.feedback_cardView)
    ConstraintLayout feedCardBackView;
    @BindView(R.id.rv_feedback_options)
    RecyclerView rv_FeedbackOptions;
    @BindView(R.id.tv_tv_order_item_desc_expand)
    AppCompatTextView tvTvOrderItemDescExpand;
    @BindView(R.id.listViewItem)
    ListView listViewItem;
    @BindView(R.id.ll_des_expand)
    LinearLayout ll_des_expand;
    @BindView(R.id.tv_ratingTitle)
    AppCompatTextView ratingTitle;
    /**
     * Created in onViewCreated after the rating bar is first set, so applyRating may touch it only
     * once reasonsById is non-empty.
     */
    public FeedbackReasonsAdapter reasonsAdapter;
    /**
     * Pending payload; null means there is nothing to send. applyRating and onReasonsChanged
     * replace it, and submitFeedback and updateSendButtonState read it.
     */
    public Userfeedback feedback;
    /**
     * Set from the attaching context in onAttach and used for every navigation out of this screen.
     */
    public Host host;
    @BindView(R.id.sv_nested)
    NestedScrollView nestedScrollview;
    @BindView(R.id.ll_feedback_view)
    LinearLayout feedbackView;
    @BindView(R.id.tv_view_details)
    AppCompatTextView tvViewDetails;

    /**
     * Contract the hosting activity must fulfil; onBackClicked, called after feedback handling,
     * comes from the inherited FeedbackListener.
     */
    public interface Host extends FeedbackListener {
        void openOrderDetails(String orderId);
        void onRatedOnStore();
    }

    /**
     * Returns the status string unchanged except for the CANCELED enum's own string, which is
     * replaced by "CANCELLED"; the argument must be non-null, which bindOrderInfo ensures by
     * checking getStatus first.
     */
    private String normalizeStatus(String orderStatus) {
        String localized = orderStatus;
        if (orderStatus.equalsIgnoreCase(OrderInfo.OrderStatus.CANCELED.getSt())) {
            localized = "CANCELLED";
        }
        return localized;
    }


    /**
     * Packs the starting rating and order id into the arguments bundle under the keys "rating" and
     * "orderId"; whatever reads them back must use the same keys.
     */
    public static UserFeedbackFragment newInstance(float currentRating, String orderId) {
        UserFeedbackFragment fragment = new UserFeedbackFragment();
        Bundle args = new Bundle();
        args.putFloat("rating",currentRating);
        args.putString("orderId",orderId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Swaps the one-line item summary for the expanded item list; unlike showMoreDetails it leaves
     * clMore and tvMore alone.
     */
    private void expandDescription(View view) {
        ll_des_expand.setVisibility(View.VISIBLE);
        tvOrderItemDesc.setVisibility(View.GONE);
    }

    /**
     * Builds two views of the same items: tab-separated "quantity name" lines appended to
     * tvTvOrderItemDescExpand, and one OrderItemRow per item for the ListView. The text is cleared
     * first so that rebinding does not append a second copy.
     */
    private void populateOrderItems(List<JsonObject> items, LinearLayout lin_des) {
        List<OrderItemsAdapter.OrderItemRow> rows = new ArrayList<>();
        tvTvOrderItemDescExpand.setText("");
        for (JsonObject item : items) {
            tvTvOrderItemDescExpand.append("\t" + JSONObjectDecryptHelper.getInstance().getQuantity(item) + "\t\t\t\t\t" + JSONObjectDecryptHelper.getInstance().getName(item));
            tvTvOrderItemDescExpand.append("\n");

            String qtyPrefix = JSONObjectDecryptHelper.getInstance().getQuantity(item) + "\t\t";
            String name = JSONObjectDecryptHelper.getInstance().getName(item);

            OrderItemsAdapter.OrderItemRow bind = new OrderItemsAdapter.OrderItemRow(qtyPrefix, name);
            rows.add(bind);

        }
        // The joined text stays in the view but is drawn in a transparent colour, so it keeps its
        // layout space without being visible.
        tvTvOrderItemDescExpand.setTextColor(ResourceProvider.getInstance().getColor(R.color.transparent));

        OrderItemsAdapter orderItemsAdapter = new OrderItemsAdapter(getContext(), rows);

        listViewItem.setAdapter(orderItemsAdapter);
    }

    /**
     * Applies a colour resource and a visibility to the order status label.
     */
    private void setStatusStyle(int colorResId, int statusVisibility, int indicatorVisibility){
        tvOrderStatus.setTextColor(ResourceProvider.getInstance().getColor(colorResId));
        tvOrderStatus.setVisibility(statusVisibility);
    }

    /**
     * Shows the scheduled-time labels when the timeline type is 2 or a positive advance time
     * exists. For example, type 1 with dateTime 0 hides both labels, while any dateTime above 0
     * shows "<orderType> <date and time label>: " and the time formatted as "dd MMM | hh:mm a" in
     * the stored time zone.
     */
    private void updateFutureSlot(String orderType, long dateTime, int orderTypeWrtTimeLine) {
        if (orderTypeWrtTimeLine == 2 || dateTime > 0) {
            tvFutureTime.setVisibility(View.VISIBLE);
            tvFutureDate.setVisibility(View.VISIBLE);
            tvFutureTime.setText(String.format("%s %s: ", orderType , ResourceProvider.getInstance().getString(R.string.date_and_time)));
            tvFutureDate.setText(AppCommonUtils.formatDateTime(dateTime,"dd MMM | hh:mm a",PrefManager.getInstance().getTimeZone()));
        } else {
            tvFutureTime.setVisibility(View.GONE);
            tvFutureDate.setVisibility(View.GONE);
        }
    }

    /**
     * Bound to the view lifecycle, so emissions stop when the view is destroyed; each emission
     * goes to onOrderEventReceived.
     */
    public final void observeOrderEvents() {
        feedbackViewModel.getFeedbackReasons().observe(getViewLifecycleOwner(),this::onOrderEventReceived);
    }

    /**
     * Event data is cast to a raw HashMap. A null payload keeps the previous map. After a
     * replacement the starting rating is applied again, because the reasons usually arrive after
     * the rating bar was set and the reason card could not be shown then.
     */
    public final void onOrderEventReceived(Event event) {
        HashMap reasonsChecked = (HashMap )event.getData();
        if(reasonsChecked!=null)
        {
            this.reasonsById = reasonsChecked;
            applyRating((int) initialRating);
        }

    }

    /**
     * Opens the extra-details area and the expanded item list, hiding the "more" trigger and the
     * one-line summary.
     */
    public final void showMoreDetails(View view) {
        clMore.setVisibility(View.VISIBLE);
        tvMore.setVisibility(View.GONE);
        ll_des_expand.setVisibility(View.VISIBLE);
        tvOrderItemDesc.setVisibility(View.GONE);
    }

    /**
     * Reverses showMoreDetails, restoring the "more" trigger and the one-line summary.
     */
    public final void hideMoreDetails(View view) {
        ll_des_expand.setVisibility(View.GONE);
        clMore.setVisibility(View.GONE);
        tvMore.setVisibility(View.VISIBLE);
        ll_des_expand.setVisibility(View.GONE);
        tvOrderItemDesc.setVisibility(View.VISIBLE);
    }

    /**
     * Passes the order id of the order captured when bindOrderInfo attached this click listener.
     */
    public final void onViewDetailsClicked(OrderInfo orderInfo, View view)
    {
        host.openOrderDetails(orderInfo.getOrderId());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (!(context instanceof Host)) {
            throw new IllegalStateException("Host must implement ILocationFragment");
        }
        this.host = (Host) context;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupToolbarTitle();
        lottieIvEmoji.setAnimation("feedback_average.json");
        lottieIvEmoji.loop(true);
        lottieIvEmoji.playAnimation();
        setupListeners();
        ratingBar.setRating(initialRating);
        initViewModels();
        reasonsAdapter = new FeedbackReasonsAdapter(this);
        rv_FeedbackOptions.setLayoutManager(new LinearLayoutManager(getContext()));
        rv_FeedbackOptions.setAdapter(reasonsAdapter);
        observeOrderEvents();
        AndroidUtils.disableTextSelection(etDescription);
    }

    @Override
    public void setupListeners() {
        ratingBar.setOnRatingBarChangeListener((ratingBar, rating, fromUser) -> onRatingBarChanged(ratingBar, rating, fromUser));
        etDescription.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                updateSendButtonState();
            }

            @Override
            public void afterTextChanged(Editable editable) {
                etDescription.setBackgroundResource(R.drawable.rating_desc_bg_black);
            }
        });
    }

    /**
     * The float rating is truncated, so 3.5 would become 3; with whole-star steps this is the star
     * count.
     */
    public final void onRatingBarChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        updateRatingMessage((int) rating);
    }

    /**
     * Each event is processed only once, and the progress dialog is always hidden. Success needs
     * both isSuccessful and status code 200; it then runs handleRating with the bar's current
     * value and fills in the thank-you text only when a non-blank email is stored. A failure with
     * a failure response shows its message as a toast; a failure without one only hides the
     * dialog.
     */
    public final void onFeedbackResultReceived(Event event) {
        hideProgressDialog();
        if (event != null) {
            if (!event.isAlreadyHandled()) {
                Result result = (Result) event.getData();
                if (result.isSuccessful() && result.getStatusCode() == 200) {
                    handleRating((int) ratingBar.getRating());
                    if (!ProductTextUtils.isBlank(PrefManager.getInstance().getEmail())) {
                        tvThankyouforfeedback.setText(getString(R.string.thanks_feedback));
                        tvGetbacktoyou.setText(String.format(getString(R.string.contact_shorty), PrefManager.getInstance().getEmail()));
                    }
                    rlThankYouFeedback.setVisibility(View.GONE);
                } else if (result.getFailureResponse() != null) {
                    showLongToast(result.getFailureResponse().getMessage());
                    rlThankYouFeedback.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Prefers the regular display number; otherwise uses the kiosk number with a kiosk icon picked
     * by app language. If both are blank nothing changes, so the label keeps the hidden state that
     * bindOrderInfo sets first.
     */
    public final void showOrderNumber(OrderInfo order) {
        if (!ProductTextUtils.isBlank(order.getOrderDisplayNumber())) {
            tvOrderNo.setVisibility(View.VISIBLE);
            tvOrderNo.setText(ProductTextUtils.formatWith(tvOrderDate.getContext().getString(R.string.s_order_number), order.getOrderDisplayNumber()));
        } else if (!ProductTextUtils.isBlank(order.getKioskDisplayNumber())) {
            ivKioskOrder.setVisibility(View.VISIBLE);
            tvOrderNo.setText(ProductTextUtils.formatWith(tvOrderDate.getContext().getString(R.string.s_order_number), order.getKioskDisplayNumber()));
            tvOrderNo.setVisibility(View.VISIBLE);
            if (PrefManager.getInstance().isArabic())
                ivKioskOrder.setImageResource(R.drawable.ic_kiosk_ar);
            else
                ivKioskOrder.setImageResource(R.drawable.ic_kiosk);
        }
    }

    /**
     * Send is enabled only for a positive rating on a loaded order, for example rating 3 with
     * orderInfo set; rating 0 or a missing order disables it.
     */
    public final void setSendEnabledForRating(int rating) {
        boolean disabled = rating <= 0 || orderInfo == null;

        btnSend.setEnabled(!disabled);
    }

    /**
     * Handles two independent things. The reason card is visible only when the map holds an entry
     * for this rating; its title is English when the country key equals "En" ignoring case,
     * otherwise Arabic, and a blank title becomes "". The payload is rebuilt from scratch, so
     * reasons chosen under an earlier rating are dropped. For example, rating 4 with key 4 present
     * shows that Reason and gives feedback with rating 4 and no reasons.
     */
    public final void applyRating(int rating) {
        if (reasonsById != null && !reasonsById.isEmpty() && rating > 0 && reasonsById.get(rating) != null) {
            reasonsAdapter.setReason(reasonsById.get(rating));
            if (PrefManager.getInstance().getCountryKey().equalsIgnoreCase("En")) {
                ratingTitle.setText(!ProductTextUtils.isBlank(reasonsById.get(rating).getRatingTitleEn()) ? reasonsById.get(rating).getRatingTitleEn() : "");
            } else {
                ratingTitle.setText(!ProductTextUtils.isBlank(reasonsById.get(rating).getRatingTitleAr()) ? reasonsById.get(rating).getRatingTitleAr() : "");
            }
            feedCardBackView.setVisibility(View.VISIBLE);
        } else {
            feedCardBackView.setVisibility(View.GONE);
        }

        if (rating > 0 && orderInfo != null) {

            this.feedback = new Userfeedback();
            this.feedback.setMdbOrderId(orderInfo.getOrderId());
            feedback.setRating(rating);
        } else {
            feedback = null;
        }
        // The button state ends as whichever of this, onReasonsChanged or the text watcher ran
        // last.
        setSendEnabledForRating(rating);
    }

    @Override
    public void bindOrderInfo(OrderInfo orderInfo) {
        if (orderInfo != null && orderInfo.getStatus() != null) {
            rlOrderView.setVisibility(View.VISIBLE);
            tvOrderId.setVisibility(View.VISIBLE);
            orderId = orderInfo.getOrderId();
            tvOrderNo.setVisibility(View.GONE);
            ivKioskOrder.setVisibility(View.GONE);
            if (orderInfo.getStatus() == OrderInfo.OrderStatus.PENDING && !TextUtils.isEmpty(orderInfo.getuOrderRef())) {
                showOrderNumber(orderInfo);
                tvOrderId.setText(String.format(Locale.ENGLISH, "%s %s-%s", tvOrderDate.getContext().getString(R.string.order_no_), PrefManager.getInstance().getSelectedCountry().toUpperCase(), orderInfo.getuOrderRef()));
            } else if (TextUtils.isEmpty(orderInfo.getuOrderRef())) {
                tvOrderId.setVisibility(View.GONE);
            } else {
                showOrderNumber(orderInfo);
                tvOrderId.setText(String.format(Locale.ENGLISH, "%s %s-%s",tvOrderDate.getContext().getString(R.string.order_no_), PrefManager.getInstance().getSelectedCountry().toUpperCase(), orderInfo.getuOrderRef()));
            }

            tvOrderDate.setText(AppCommonUtils.formatDateLong(Long.valueOf(orderInfo.getCreatedAt())));

            // Only sizes above 1 use the plural string: 1 gives "1 item", 3 gives "3 items", and 0
            // gives "0 item".
            tvOrderItemCount.setText(String.format(Locale.ENGLISH,"%d %s", orderInfo.getItems().size(), orderInfo.getItems().size() > 1 ? tvOrderItemCount.getContext().getString(R.string.items) : tvOrderItemCount.getContext().getString(R.string.item)));

            tvOrderItemDesc.setText(OrderSelectionItemViewHolder.buildItemSummary(orderInfo.getItems()));

            populateOrderItems(orderInfo.getItems(), ll_des_expand);

            // The price shown is the last entry of the amount list, formatted with the configured
            // currency; an empty list would throw here.
            tvOrderPrice.setText(AppCommonUtils.formatTwoArgs(ResourceProvider.getInstance().getString(R.string.txt_product_price),
                    SessionManager.getInstance().getConfig().getCurrency(),
                    ProductTextUtils.formatPriceFloat(((Amount) orderInfo.getAmount().get(orderInfo.getAmount().size() - 1)).getAmount())));

            tvOrderStatus.setText(normalizeStatus(orderInfo.getStatus().getSt()));
            // Delivered, being prepared, confirmed and on-the-way orders get the delivered colour;
            // every other status gets orange. Both delivered branches apply the same style.
            if (orderInfo.getStatus() == OrderInfo.OrderStatus.DELIVERED && PrefManager.getInstance().getEnableReorder() == 1) {
                setStatusStyle(R.color.colorDeliverStatusText,View.VISIBLE,View.GONE);
            }else if (orderInfo.getStatus() == OrderInfo.OrderStatus.DELIVERED || orderInfo.getStatus() == OrderInfo.OrderStatus.BEING_PREPARED || orderInfo.getStatus() == OrderInfo.OrderStatus.CONFIRMED || orderInfo.getStatus() == OrderInfo.OrderStatus.ON_THE_WAY) {
                setStatusStyle(R.color.colorDeliverStatusText,View.VISIBLE,View.GONE);
            } else {
                setStatusStyle(R.color.colorOrderHistoryOrange,View.VISIBLE,View.GONE);
            }

            rbSelection.setVisibility(View.GONE);
            // Only the four listed order types update the scheduled-time labels. A pickup whose
            // address subtype is "CARHOP", ignoring case, is labelled as carhop; any other type
            // leaves the labels as they were.
            switch (orderInfo.getOrderType()) {
                case "PICKUP":
                    if (orderInfo.getAddress() != null && !TextUtils.isEmpty(orderInfo.getAddress().getAddressSubType()) && orderInfo.getAddress().getAddressSubType().equalsIgnoreCase("CARHOP"))
                        updateFutureSlot(ResourceProvider.getInstance().getString(com.pelrolia.sdk.R.string.carhop), orderInfo.getAdvanceTime(), orderInfo.getTypeWrtTimeline());
                    else
                        updateFutureSlot(ResourceProvider.getInstance().getString(R.string.self_pickup), orderInfo.getAdvanceTime(), orderInfo.getTypeWrtTimeline());
                    break;
                case "DELIVERY":
                    updateFutureSlot(ResourceProvider.getInstance().getString(R.string.delivery), orderInfo.getAdvanceTime(), orderInfo.getTypeWrtTimeline());
                    break;
                case "DINEIN":
                    updateFutureSlot(ResourceProvider.getInstance().getString(com.pelrolia.sdk.R.string.dine_in), orderInfo.getAdvanceTime(), orderInfo.getTypeWrtTimeline());
                    break;
                case "DRIVETHRU":
                    updateFutureSlot(ResourceProvider.getInstance().getString(com.pelrolia.sdk.R.string.drive_through), orderInfo.getAdvanceTime(), orderInfo.getTypeWrtTimeline());
                    break;

            }
        } else {
            rlOrderView.setVisibility(View.GONE);
        }
        // Runs after every bind, even when the order panel is hidden, so the item list always
        // starts collapsed and the click listeners point at the latest order.
        ll_des_expand.setVisibility(View.GONE);

        tvOrderItemDesc.setVisibility(View.VISIBLE);
        tvOrderItemDesc.setOnClickListener((view) -> expandDescription(view));

        tvMore.setOnClickListener((view) -> showMoreDetails(view));
        ll_des_expand.setOnClickListener((view) -> hideMoreDetails(view));
        tvViewDetails.setOnClickListener((view)-> onViewDetailsClicked(orderInfo,view));

    }

    @Override
    public void updateRatingMessage(int rating) {
        switch (rating) {
            case 0:
                tvRatingMsg.setText(getString(R.string.rate_us));
                lottieIvEmoji.setAnimation("feedback_average.json");
                lottieIvEmoji.loop(true);
                lottieIvEmoji.playAnimation();

                applyRating(rating);
                break;
            case 1:
                tvRatingMsg.setText(getString(R.string.feedback_poor));
                lottieIvEmoji.setAnimation("feedback_poor.json");
                lottieIvEmoji.loop(true);
                applyRating(rating);
                lottieIvEmoji.playAnimation();

                break;
            case 2:
                tvRatingMsg.setText(getString(R.string.feedback_below_average));
                lottieIvEmoji.setAnimation("feedback_below_average.json");
                lottieIvEmoji.loop(true);
                applyRating(rating);
                lottieIvEmoji.playAnimation();

                break;
            case 3:
                tvRatingMsg.setText(getString(R.string.feedback_average));
                lottieIvEmoji.setAnimation("feedback_average.json");
                lottieIvEmoji.loop(true);
                applyRating(rating);
                lottieIvEmoji.playAnimation();

                break;
            case 4:
                tvRatingMsg.setText(getString(R.string.feedback_above_average));
                lottieIvEmoji.setAnimation("feedback_above_average.json");
                lottieIvEmoji.loop(true);
                applyRating(rating);
                lottieIvEmoji.playAnimation();

                break;
            case 5:
                tvRatingMsg.setText(getString(R.string.feedback_excellent));
                lottieIvEmoji.setAnimation("feedback_excellent.json");
                lottieIvEmoji.loop(true);
                applyRating(rating);
                lottieIvEmoji.playAnimation();

                break;

        }

    }


    @Override
    public void onReasonsChanged(HashMap<Integer, UserFeedbackReason> reasons, String commentString) {
        boolean invalidState = ProductTextUtils.isBlank(commentString) || orderInfo == null;

        if (!invalidState) {
            this.feedback = new Userfeedback();
            if (reasons != null && reasons.size() > 0) {
                List<UserFeedbackReason> reasonList = new ArrayList<>();
                for (Map.Entry<Integer, UserFeedbackReason> reason : reasons.entrySet()) {
                    reasonList.add(reason.getValue());
                }
                this.feedback.setReasons(reasonList);
            }
            this.feedback.setMdbOrderId(this.orderInfo.getOrderId());
            this.feedback.setRating(Integer.valueOf(commentString));
        }
        btnSend.setEnabled(!invalidState);

    }

        @Override
        public void handleRating(int rating) {
            if (rating > 0) {
                if (rating < 3) {
                    PaymentDialogs.showRatingDialog(getActivity(), new CartDialogs.ConfirmListener() {
                        @Override
                        public void onNegativeBtnClick() {
                            feedbackView.setVisibility(View.GONE);
                            feedbackViewModel.trackRatingAction("cancel", rating);
                            host.onBackClicked();
                        }

                        @Override
                        public void onPositiveBtnClick() {
                            feedbackView.setVisibility(View.GONE);
                            feedbackViewModel.trackRatingAction("cancel", rating);
                            host.onBackClicked();
                        }
                    },false);
                } else {
                        PaymentDialogs.showRatingDialog(getActivity(), new CartDialogs.ConfirmListener() {
                                @Override
                                public void onNegativeBtnClick() {
                                        feedbackViewModel.trackRatingAction("cancel", rating);
                                        host.onBackClicked();
                                }

                                @Override
                                public void onPositiveBtnClick() {
                                        AndroidUtils.openPlayStore(UserFeedbackFragment.this.getActivity(), "com.qtr.hardeesburger.fastfood");
                                        feedbackViewModel.trackRatingAction("PlayStore", rating);
                                        host.onRatedOnStore();
                                        host.onBackClicked();
                                }
                        },true);
                }
            } else {
                host.onBackClicked();
            }
    }

    @Override
    public void submitFeedback() {
        if (feedback != null && orderInfo != null) {
            showProgressDialog();
            feedbackViewModel.sendFeedback(feedback, orderInfo)
                    .observe(this,this::onFeedbackResultReceived);
        }
    }

    @Override
    public void updateSendButtonState() {
        if (feedback == null || feedback.getReasons() == null || feedback.getReasons().size() <= 0) {
            btnSend.setEnabled(false);
        } else {
            btnSend.setEnabled(true);
        }
    }

}
