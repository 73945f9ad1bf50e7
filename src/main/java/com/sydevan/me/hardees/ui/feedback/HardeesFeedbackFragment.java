/*
 * Shows a rating screen for one past order, built on the shared FeedbackFragment: it adds an order
 * summary card, an animated emoji and a rating-driven flow. bindOrderInfo fills the inherited
 * order views from an OrderInfo. The rating bar's listener calls updateRatingMessage and then
 * handleRating2, which either reveals the written-feedback panel or offers a store-review dialog.
 * submitFeedback sends the rating, text and reason through the inherited feedbackViewModel.
 * onFeedbackSent passes a successful 200 response on to handleRating, which shows the follow-up
 * dialog. The host activity must implement HardeesFeedbackHost, which onAttach checks, and static
 * getters let the anonymous listeners reach the host and view model.
 */
package com.sydevan.me.hardees.ui.feedback;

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

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;

import com.airbnb.lottie.LottieAnimationView;
import com.sydevan.me.App;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.ui.feedback.FeedbackFragment;
import com.sydevan.me.ui.home.profile.orders.viewholders.OrderSelectionItemViewHolder;
import com.sydevan.me.util.AppCommonUtils;
import com.torlevex.api.model.base.Event;
import com.torlevex.api.model.base.Result;
import com.torlevex.api.model.checkoutapi.OrderInfo;
import com.torlevex.api.model.helper.JSONObjectDecryptHelper;
import com.qtr.hardeesburger.fastfood.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import t.tc.mtm.slky.cegcp.dialogs.AndroidUtils;
import t.tc.mtm.slky.cegcp.dialogs.CartDialogs;
import t.tc.mtm.slky.cegcp.dialogs.DateUtils2;
import t.tc.mtm.slky.cegcp.dialogs.FeedbackPresenter;
import com.google.gson.JsonObject;
import t.tc.mtm.slky.cegcp.dialogs.OrderItemsAdapter;
import t.tc.mtm.slky.cegcp.dialogs.PaymentDialogs;
import t.tc.mtm.slky.cegcp.dialogs.ProductTextUtils;
import t.tc.mtm.slky.cegcp.dialogs.ResourceProvider;
import t.tc.mtm.slky.cegcp.dialogs.SessionManager;

public class HardeesFeedbackFragment extends FeedbackFragment {

    @BindView(R.id.lottie_iv_emoji)
    LottieAnimationView lottieIvEmoji;
    @BindView(R.id.ll_feedback_view)
    LinearLayout feedbackView;
    @BindView(R.id.sv_nested)
    NestedScrollView nestedScrollview;
    @BindView(R.id.ll_des_expand)
    LinearLayout ll_des_expand;
    @BindView(R.id.tv_tv_order_item_desc_expand)
    AppCompatTextView tvTvOrderItemDescExpand;
    @BindView(R.id.tv_view_details)
    AppCompatTextView tvViewDetails;
    @BindView(R.id.rl_thankyou_feedback)
    RelativeLayout rlThankYouFeedback;
    @BindView(R.id.tv_thankyou_feedback)
    AppCompatTextView tvThankyouforfeedback;
    @BindView(R.id.tv_getbacktoyou)
    AppCompatTextView tvGetbacktoyou;
    /**
     * Assigned in onAttach; used by onViewDetailsClick and, through getHost, by the rating dialogs
     * to leave the screen.
     */
    public HardeesFeedbackFragment.HardeesFeedbackHost host;
    @BindView(R.id.listViewItem)
    ListView listViewItem;
    /**
     * Holds the watcher most recently added by handleRating2, so the previous one can be removed
     * before a replacement is added.
     */
    private TextWatcher ratingDescriptionWatcher;


    /**
     * Fills the inherited order card; a null info or null status hides the card, but the collapse
     * state and click listeners below are still set up in both cases.
     */
    @Override
    public void bindOrderInfo(OrderInfo info) {
        if (info != null && info.getStatus() != null) {
            rlOrderView.setVisibility(View.VISIBLE);
            tvOrderId.setVisibility(View.VISIBLE);
            orderId = info.getOrderId();
            // A pending order with a reference shows the order_no_ string, the upper-cased saved
            // prefix and the reference, e.g. prefix "abc" and ref "123" give "... ABC-123". A
            // pending order without a reference shows pending_confirmation.
            if (info.getStatus() == OrderInfo.OrderStatus.PENDING && !ProductTextUtils.isNullOrEmpty(info.getuOrderRef())) {
                tvOrderId.setText(String.format(Locale.ENGLISH, "%s %s-%s", tvOrderDate.getContext().getString(R.string.order_no_), PrefManager.getInstance().getOrderRefPrefix().toUpperCase(), info.getuOrderRef()));
            } else if (info.getStatus() == OrderInfo.OrderStatus.PENDING && ProductTextUtils.isNullOrEmpty(info.getuOrderRef())) {
                tvOrderId.setText(this.tvOrderId.getContext().getString(R.string.pending_confirmation));
            } else if (TextUtils.isEmpty(info.getuOrderRef())) {
                tvOrderId.setVisibility(View.GONE);
            } else {
                tvOrderId.setText(String.format(Locale.ENGLISH, "%s %s-%s", tvOrderDate.getContext().getString(R.string.order_no_), PrefManager.getInstance().getOrderRefPrefix().toUpperCase(), info.getuOrderRef()));
            }
            tvOrderDate.setText(DateUtils2.formatDate(info.getCreatedAt(), "dd MMM yyyy"));

            // The plural label is chosen only for more than one item, so 1 gives "1 " plus the
            // item string, and 0 or 2 use the items string.
            tvOrderItemCount.setText(String.format(Locale.ENGLISH, "%d %s", info.getItems().size(), info.getItems().size() > 1 ? tvOrderItemCount.getContext().getString(R.string.items) : tvOrderItemCount.getContext().getString(R.string.item)));
            tvOrderItemDesc.setText(OrderSelectionItemViewHolder.getItemsDescription(info.getItems()));
            //show the order items details
            showOrderItems(info.getItems(), ll_des_expand);

            // The last entry of the amount list is the one shown, so the list must hold at least
            // one entry or get() throws.
            tvOrderPrice.setText(
                    AppCommonUtils.formatPrice(
                            ResourceProvider.resources.getInstance(App.getAppContext()).getString(R.string.txt_product_price),
                            SessionManager.getInstance().getConfig().getCurrency(),
                            ProductTextUtils.formatAmount(info.getAmount().get(info.getAmount().size() - 1).getAmount())));
            tvOrderStatus.setText(toDisplayStatus(info.getStatus().getSt()));

            // Delivered, being-prepared, confirmed and on-the-way statuses get the delivered text
            // colour; every other status gets the orange colour.
            if (info.getStatus() == OrderInfo.OrderStatus.DELIVERED && PrefManager.getInstance().getOrderStatusMode() == 1) {
                setOrderStatusStyle(R.color.colorDeliverStatusText, View.VISIBLE, View.GONE);
            } else if (info.getStatus() == OrderInfo.OrderStatus.DELIVERED || info.getStatus() == OrderInfo.OrderStatus.BEING_PREPARED || info.getStatus() == OrderInfo.OrderStatus.CONFIRMED || info.getStatus() == OrderInfo.OrderStatus.ON_THE_WAY) {
                setOrderStatusStyle(R.color.colorDeliverStatusText, View.VISIBLE, View.GONE);
            } else {
                setOrderStatusStyle(R.color.colorOrderHistoryOrange, View.VISIBLE, View.GONE);
            }
            rbSelection.setVisibility(View.GONE);
            // A switch on a String throws NullPointerException when the order type is null. A type
            // matching no case leaves the future-slot views as they were.
            switch (info.getOrderType()) {
                case "PICKUP":
                    // A pickup whose address type equals CARHOP, ignoring case, is labelled as
                    // carhop instead of self pickup.
                    if (info.getAddress() != null && !TextUtils.isEmpty(info.getAddress().getType()) && info.getAddress().getType().equalsIgnoreCase("CARHOP")) {
                        updateFutureSlot(ResourceProvider.resources.getInstance(App.getAppContext()).getString(com.pelrolia.sdk.R.string.carhop), info.getAdvanceTime(), info.getTypeWrtTimeline());
                    } else {
                        updateFutureSlot(ResourceProvider.resources.getInstance(App.getAppContext()).getString(R.string.self_pickup), info.getAdvanceTime(), info.getTypeWrtTimeline());
                    }
                    break;
                case "DRIVETHRU":
                    updateFutureSlot(ResourceProvider.resources.getInstance(App.getAppContext()).getString(com.pelrolia.sdk.R.string.drive_through), info.getAdvanceTime(), info.getTypeWrtTimeline());
                    break;
                case "DELIVERY":
                    updateFutureSlot(ResourceProvider.resources.getInstance(App.getAppContext()).getString(R.string.delivery), info.getAdvanceTime(), info.getTypeWrtTimeline());
                    break;
                case "DINEIN":
                    updateFutureSlot(ResourceProvider.resources.getInstance(App.getAppContext()).getString(com.pelrolia.sdk.R.string.dine_in), info.getAdvanceTime(), info.getTypeWrtTimeline());
                    break;
            }
        } else {
            rlOrderView.setVisibility(View.GONE);
        }
        // The card always starts collapsed, with the short description shown. Tapping it expands
        // the item list, and tapping the list collapses it again.
        ll_des_expand.setVisibility(View.GONE);
        tvOrderItemDesc.setVisibility(View.VISIBLE);
        tvOrderItemDesc.setOnClickListener(view -> this.onExpandDescriptionClick(view));
        ll_des_expand.setOnClickListener(view -> this.onCollapseDescriptionClick(view));
        // The lambda captures this call's info, so View Details opens the order last bound, even
        // if that was null.
        tvViewDetails.setOnClickListener(view -> this.onViewDetailsClick(info, view));
    }


    /**
     * Maps the canceled status code, compared ignoring case, to the spelling "CANCELLED"; any
     * other code is returned unchanged. A null argument throws.
     */
    public final String toDisplayStatus(String st) {
        if (st.equalsIgnoreCase(OrderInfo.OrderStatus.CANCELED.getSt())) {
            return "CANCELLED";
        } else
            return st;

    }


    /**
     * Applies a colour resource to the status text and sets its visibility from the second
     * argument.
     */
    private void setOrderStatusStyle(int colorDrawable, int visibilMakn, int gone) {
        tvOrderStatus.setTextColor(ResourceProvider.resources.getInstance(App.getAppContext()).getColor(colorDrawable));
        tvOrderStatus.setVisibility(visibilMakn);

    }


    /**
     * Only typeWrtTimeline 2 shows the scheduled slot: the label, then the date_and_time string
     * and a colon, then the time formatted as "dd MMM | hh:mm a" in the saved language. Any other
     * value hides both views.
     */
    private void updateFutureSlot(String string, long advanceTime, int typeWrtTimeline) {
        if (typeWrtTimeline == 2) {
            tvFutureTime.setVisibility(View.VISIBLE);
            tvFutureDate.setVisibility(View.VISIBLE);
            tvFutureTime.setText(String.format("%s %s: ", string, ResourceProvider.resources.getInstance(App.getAppContext()).getString(R.string.date_and_time)));
            tvFutureDate.setText(AppCommonUtils.formatTimestamp(advanceTime, "dd MMM | hh:mm a", PrefManager.getInstance().getLanguage()));
        } else {
            tvFutureTime.setVisibility(View.GONE);
            tvFutureDate.setVisibility(View.GONE);
        }
    }


    /**
     * Swaps the one-line description for the expanded item list; onCollapseDescriptionClick
     * reverses it.
     */
    public final void onExpandDescriptionClick(View v) {
        ll_des_expand.setVisibility(View.VISIBLE);
        tvOrderItemDesc.setVisibility(View.GONE);
    }

    public final void onCollapseDescriptionClick(View view) {
        ll_des_expand.setVisibility(View.GONE);
        tvOrderItemDesc.setVisibility(View.VISIBLE);
    }


    /**
     * Delegates to the host set in onAttach, so this click must not arrive before attach.
     */
    public final void onViewDetailsClick(OrderInfo info, View view) {
        host.openOrderDetails(info);
    }

    /**
     * Each whole rating from 0 to 5 sets a message and loops a Lottie asset. 0 pairs the rate_us
     * prompt with the average animation, and any other value leaves message and emoji unchanged.
     */
    @Override
    public void updateRatingMessage(int rating) {
        switch (rating) {
            case 0:
                tvRatingMsg.setText(getString(R.string.rate_us));
                lottieIvEmoji.setAnimation("feedback_average.json");
                lottieIvEmoji.loop(true);
                lottieIvEmoji.playAnimation();
                break;
            case 1:
                tvRatingMsg.setText(getString(R.string.feedback_poor));
                lottieIvEmoji.setAnimation("feedback_poor.json");
                lottieIvEmoji.loop(true);
                lottieIvEmoji.playAnimation();
                break;
            case 2:
                tvRatingMsg.setText(getString(R.string.feedback_below_average));
                lottieIvEmoji.setAnimation("feedback_below_average.json");
                lottieIvEmoji.loop(true);
                lottieIvEmoji.playAnimation();
                break;
            case 3:
                tvRatingMsg.setText(getString(R.string.feedback_average));
                lottieIvEmoji.setAnimation("feedback_average.json");
                lottieIvEmoji.loop(true);
                lottieIvEmoji.playAnimation();
                break;
            case 4:
                tvRatingMsg.setText(getString(R.string.feedback_above_average));
                lottieIvEmoji.setAnimation("feedback_above_average.json");
                lottieIvEmoji.loop(true);
                lottieIvEmoji.playAnimation();
                break;
            case 5:
                tvRatingMsg.setText(getString(R.string.feedback_excellent));
                lottieIvEmoji.setAnimation("feedback_excellent.json");
                lottieIvEmoji.loop(true);
                lottieIvEmoji.playAnimation();
                break;
            default:
                break;
        }
    }

    /**
     * Runs before the view exists and fails fast with IllegalStateException if the context does
     * not implement HardeesFeedbackHost, so later host calls can assume it is set.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof HardeesFeedbackFragment.HardeesFeedbackHost) {
            host = (HardeesFeedbackFragment.HardeesFeedbackHost) context;
        } else {
            throw new IllegalStateException("Host must implement ILocationFragment");
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupToolbarTitle();
        // Starts the average emoji at once, before any rating value has been applied.
        lottieIvEmoji.setAnimation("feedback_average.json");
        lottieIvEmoji.loop(true);
        lottieIvEmoji.playAnimation();
        setupListeners();
        // Listeners are attached before setRating. If initialRating differs from the bar's current
        // value, RatingBar reports the change and onRatingChanged runs as it would for a user
        // tap.
        ratingBar.setRating(initialRating);
        // The reason spinner and view models are set up only after the initial rating has been
        // applied.
        setupReasonSpinner();
        initViewModels();
    }

    /**
     * Adds the rating listener and one watcher that lasts for the screen's lifetime. That watcher
     * refreshes the send button on every edit and resets the description background to the black
     * style after each change.
     */
    @Override
    public void setupListeners() {
        ratingBar.setOnRatingBarChangeListener(((ratingBar1, ratingValue, fromUser) -> onRatingChanged(ratingBar1, ratingValue, fromUser)));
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
                getDescriptionField(HardeesFeedbackFragment.this).setBackgroundResource(R.drawable.rating_desc_bg_black);

            }
        });
    }

    /**
     * The float rating is truncated, so 3.5 becomes 3 for the message and for tracking.
     */
    public final void onRatingChanged(RatingBar ratingBar1, float ratingValue, boolean fromUser) {
        int rating = (int) ratingValue;
        updateRatingMessage(rating);
        handleRating2(rating);
    }

    // Ratings below 4 open the feedback form; higher ratings offer a Play Store review
    public final void handleRating2(int rating) {

        // The branch is chosen from the bar's live value, while rating is only passed on to
        // tracking. A value of 0 takes the else branch.
        if (ratingBar.getRating() > 0 && ratingBar.getRating() < 4) {
            // The scroll is posted so it runs after layout has measured the newly visible panel;
            // getBottom read right away could still reflect the hidden state.
            feedbackView.setVisibility(View.VISIBLE);
            nestedScrollview.post(new Runnable() {
                @Override
                public void run() {
                    int bottom = feedbackView.getBottom();
                    nestedScrollview.smoothScrollTo(0, bottom);
                }
            });
            // Removing the previous watcher first keeps at most one of these across repeated low
            // ratings. Together with the setupListeners watcher, each keystroke calls
            // updateSendButtonState twice.
            etDescription.removeTextChangedListener(ratingDescriptionWatcher);
            ratingDescriptionWatcher = new TextWatcher() {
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
            };
            etDescription.addTextChangedListener(ratingDescriptionWatcher);
        } else {
            // Hides the panel and shows the dialog with true. Both buttons leave through the host;
            // the positive one also opens the store listing for the given package name.
            feedbackView.setVisibility(View.GONE);
            PaymentDialogs.showRatingDialog(getActivity(), new CartDialogs.ConfirmListener() {
                @Override
                public void onNegativeBtnClick() {
                    getHost(HardeesFeedbackFragment.this).onBackClicked();
                    getCancelFeedbackPresenter(HardeesFeedbackFragment.this).trackRatingAction("cancel", rating);
                }

                @Override
                public void onPositiveBtnClick() {
                    getHost(HardeesFeedbackFragment.this).onBackClicked();
                    AndroidUtils.openPlayStore(getActivity(), "com.qtr.hardeesburger.fastfood");
                    getPlayStoreFeedbackPresenter(HardeesFeedbackFragment.this).trackRatingAction("PlayStore", rating);

                }
            }, true);

        }
    }


    /**
     * Ignores null or already-handled events. Success needs both isSuccessful and status 200,
     * after which handleRating runs with the bar's current value.
     */
    public final void onFeedbackSent(Event event) {
        if (event != null && !event.isAlreadyHandled()) {
            hideProgressDialog();
            // The event payload is cast directly, so the feedback LiveData must deliver a Result.
            Result result = (Result) event.getData();
            if (result.isSuccessful() && result.getStatusCode() == 200) {
                handleRating((int) ratingBar.getRating());
                // The thank-you texts change only when a contact value is saved; it fills the
                // contact_shorty format.
                if (!ProductTextUtils.isNullOrEmpty(PrefManager.getInstance().getContactInfo())) {
                    tvThankyouforfeedback.setText(getString(R.string.thanks_feedback));
                    tvGetbacktoyou.setText(String.format(getString(R.string.contact_shorty), PrefManager.getInstance().getContactInfo()));
                }
            } else if (result.getFailureResponse() != null) {
                // A failure that carries a failure response hides the thank-you overlay shown by
                // submitFeedback and shows that response's message.
                rlThankYouFeedback.setVisibility(View.GONE);
                showLongToast(result.getFailureResponse().getMessage());
            }
        }
    }

    /**
     * Chooses the post-submit dialog from the truncated rating. For 1 to 3, both buttons only hide
     * the panel and keep the screen open. For 4 and above, both leave through the host and the
     * positive button opens the store. For 0 or below, it leaves at once.
     */
    @Override
    public void handleRating(int rating) {

        if (rating > 0 && rating <= 3) {
            PaymentDialogs.showRatingDialog(getActivity(), new CartDialogs.ConfirmListener() {
                                @Override
                                public void onNegativeBtnClick() {
                                    feedbackView.setVisibility(View.GONE);
                                    getCancelPresenter(HardeesFeedbackFragment.this).trackRatingAction("cancel", rating);
                                }

                                @Override
                                public void onPositiveBtnClick() {
                                    feedbackView.setVisibility(View.GONE);
                                    getThankYouPresenter(HardeesFeedbackFragment.this).trackRatingAction("cancel", rating);

                                }

                            }


                    , false);

        } else if (rating > 3) {
            PaymentDialogs.showRatingDialog(getActivity(), new CartDialogs.ConfirmListener() {
                                @Override
                                public void onNegativeBtnClick() {
                                    getHost(HardeesFeedbackFragment.this).onBackClicked();
                                    getLowRatingPresenter(HardeesFeedbackFragment.this).trackRatingAction("cancel", rating);
                                }

                                @Override
                                public void onPositiveBtnClick() {
                                    getHost(HardeesFeedbackFragment.this).onBackClicked();
                                    AndroidUtils.openPlayStore(getActivity(), "com.qtr.hardeesburger.fastfood");
                                    getPlayStorePresenter(HardeesFeedbackFragment.this).trackRatingAction("PlayStore", rating);

                                }

                            }



                    , true);

        } else {
            getHost(HardeesFeedbackFragment.this).onBackClicked();
        }

    }

    /**
     * Shows the thank-you overlay and progress before the request, sending the truncated rating
     * and trimmed description and reason. The fragment is the lifecycle owner, so results stop
     * arriving once it is destroyed, and each call adds a new observer.
     */
    @Override
    public void submitFeedback() {
        rlThankYouFeedback.setVisibility(View.VISIBLE);
        showProgressDialog();
        feedbackViewModel.sendFeedback((int) ratingBar.getRating(), etDescription.getText().toString().trim(), tvSelectReason.getText().toString().trim(), null, orderInfo, false)
                .observe(this, feedbackEvent -> onFeedbackSent(feedbackEvent));

    }

    /**
     * The send button is enabled exactly when hasDescription reports text.
     */
    @Override
    public void updateSendButtonState() {
        if (hasDescription()) {
            btnSend.setEnabled(true);
        } else {
            btnSend.setEnabled(false);
        }
    }


    /**
     * The host must provide the base feedback callbacks plus a way to open full order details.
     */
    public interface HardeesFeedbackHost extends FeedbackFragment.FeedbackListener {
        void openOrderDetails(OrderInfo orderInfo);
    }


    /**
     * These static accessors expose fields to the anonymous listeners above. The six presenter
     * getters all return the same feedbackViewModel as a FeedbackPresenter, so each tracking call
     * reaches one object.
     */
    public static AppCompatEditText getDescriptionField(
            HardeesFeedbackFragment fragment) {
        return fragment.etDescription;
    }


    public static HardeesFeedbackFragment.HardeesFeedbackHost getHost(
            HardeesFeedbackFragment fragment) {
        return fragment.host;
    }


    public static FeedbackPresenter getCancelPresenter(
            HardeesFeedbackFragment fragment) {
        return fragment.feedbackViewModel;
    }


    public static FeedbackPresenter getPlayStorePresenter(
            HardeesFeedbackFragment fragment) {
        return fragment.feedbackViewModel;
    }


    public static FeedbackPresenter getThankYouPresenter(
            HardeesFeedbackFragment fragment) {
        return fragment.feedbackViewModel;
    }


    public static FeedbackPresenter getLowRatingPresenter(
            HardeesFeedbackFragment fragment) {
        return fragment.feedbackViewModel;
    }

    public static FeedbackPresenter getPlayStoreFeedbackPresenter(
            HardeesFeedbackFragment fragment) {
        return fragment.feedbackViewModel;
    }
    public static FeedbackPresenter getCancelFeedbackPresenter(
            HardeesFeedbackFragment fragment) {
        return fragment.feedbackViewModel;
    }

    /**
     * Builds two renderings of the items: tab-separated lines in the expanded text view, cleared
     * first, and rows for the ListView adapter. For quantity 2 and name "Burger", the text line is
     * "\t2\t\t\t\t\tBurger\n" and the row is ("2\t\t", "Burger"). An empty list gives empty text
     * and an empty adapter.
     */
    public final void showOrderItems(List<JsonObject> list, LinearLayout view) {
        ArrayList<OrderItemsAdapter.OrderItemRow> items = new ArrayList<>();
        tvTvOrderItemDescExpand.setText("");
        for (JsonObject orderItem : list) {
            tvTvOrderItemDescExpand.append("\t"+JSONObjectDecryptHelper.getInstance().getQuantity(orderItem) + "\t\t\t\t\t" + JSONObjectDecryptHelper.getInstance().getName(orderItem));
            tvTvOrderItemDescExpand.append("\n");
            String qty =String.valueOf(JSONObjectDecryptHelper.getInstance().getQuantity(orderItem))+"\t\t";
            String  itemName =JSONObjectDecryptHelper.getInstance().getName(orderItem);
            items.add(new OrderItemsAdapter.OrderItemRow(qty,itemName));
        }
        // The transparent colour keeps the text in the layout but makes it invisible, so the
        // ListView rows are what show.
        tvTvOrderItemDescExpand.setTextColor( ResourceProvider.resources.getInstance(App.getAppContext()).getColor(R.color.transparent));
        OrderItemsAdapter orderItemsAdapter = new OrderItemsAdapter(getContext(), items);
        listViewItem.setAdapter(orderItemsAdapter);
    }

}
