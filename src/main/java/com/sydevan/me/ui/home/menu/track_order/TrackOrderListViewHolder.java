/*
 * Shows one order from the order history as a list row and reports taps on it. The constructor
 * binds the row's views and sets which ones are visible: the status header and status text are
 * hidden, and the track link is shown. It also forwards row taps, long presses on the order number
 * and track-link taps to an OrderActionListener with the current adapter position. bind fills the
 * row from an OrderHistoryList: an optional status payload, the order number or pending label, the
 * date, item count, name, price and status colour, and an icon plus an optional schedule line
 * chosen by order type. setFutureTime is the helper that shows or hides that schedule line.
 */
package com.sydevan.me.ui.home.menu.track_order;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydevan.me.App;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.util.AppCommonUtils;
import com.torlevex.api.model.order.OrderHistoryList;
import com.qtr.hardeesburger.fastfood.R;

import java.util.List;
import java.util.Locale;

import t.tc.mtm.slky.cegcp.dialogs.DateUtils2;
import t.tc.mtm.slky.cegcp.dialogs.ProductTextUtils;
import t.tc.mtm.slky.cegcp.dialogs.ResourceProvider;
import t.tc.mtm.slky.cegcp.dialogs.SessionManager;

public class TrackOrderListViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.tv_order_list_status_header)
    AppCompatTextView tvOrderListStatusHeader;
    @BindView(R.id.tv_order_date)
    protected AppCompatTextView tvOrderDate;
    @BindView(R.id.tv_order_id)
    protected AppCompatTextView tvOrderId;
    @BindView(R.id.tv_order_item_count)
    protected AppCompatTextView tvOrderItemCount;
    @BindView(R.id.tv_order_item_desc)
    protected AppCompatTextView tvOrderItemDesc;
    @BindView(R.id.v_order_bottom_line)
    View vOrderBottomLine;
    @BindView(R.id.tv_order_price)
    protected TextView tvOrderPrice;
    @BindView(R.id.tv_order_status)
    protected TextView tvOrderStatus;
    @BindView(R.id.tv_track_order)
    protected TextView tvTrackOrder;
    @BindView(R.id.cl_order_container)
    ConstraintLayout clOrderContainer;
    @BindView(R.id.tv_reorder)
    AppCompatTextView tvReorder;
    @BindView(R.id.iv_order_type)
    AppCompatImageView ivOrderType;
    /**
     * The two schedule views are hidden unless setFutureTime sees timeline type 2, and bind also
     * hides them for any unlisted order type.
     */
    @BindView(R.id.tv_future_time)
    AppCompatTextView tvFutureTime;
    @BindView(R.id.tv_future_date)
    AppCompatTextView tvFutureDate;

    public TrackOrderListViewHolder(View itemView, OrderActionListener orderActionListener) {
        super(itemView);
        // This must run before the lines below, which use the bound fields.
        ButterKnife.bind(this, itemView);

        // These visibilities are set once per holder and bind never changes them, so a recycled
        // row keeps them.
        tvOrderListStatusHeader.setVisibility(View.GONE);
        tvTrackOrder.setVisibility(View.VISIBLE);
        tvOrderStatus.setVisibility(View.GONE);

        // getAdapterPosition is read at tap time, not when the listener is created, so the
        // listener gets the row's current position. While the row is not laid out, that position
        // is RecyclerView.NO_POSITION (-1), and listeners must handle it.
        clOrderContainer.setOnClickListener(v -> orderActionListener.onItemClick(getAdapterPosition()));

        tvOrderId.setOnLongClickListener(v -> {
            orderActionListener.onItemLongClick(getAdapterPosition());
            // Returning true consumes the long press, so the view does not also report a click for
            // it.
            return true;
        });

        tvTrackOrder.setOnClickListener(v -> orderActionListener.onTrackOrderClick(getAdapterPosition()));
    }

    // A timeline type of 2 marks a scheduled order, whose date and time are shown
    private void setFutureTime(String orderType, long advanceTime, int typeWrtTimeline) {
        // Any other value, including 0 or 1, hides both views, so a recycled scheduled row does
        // not keep stale text.
        if (typeWrtTimeline == 2) {
            tvFutureTime.setVisibility(View.VISIBLE);
            tvFutureDate.setVisibility(View.VISIBLE);
            // The label is the order-type name followed by the localized date-and-time string and
            // a colon.
            tvFutureTime.setText(String.format("%s %s: ", orderType, ResourceProvider.Companion.getInstance(App.getInstance()).getString(R.string.date_and_time)));
            // The pattern gives text such as "05 Mar | 07:30 PM", which is the day, short month
            // and 12-hour time of advanceTime.
            tvFutureDate.setText(AppCommonUtils.formatDate(advanceTime, "dd MMM | hh:mm a", PrefManager.getInstance().getLanguage()));
        } else {
            tvFutureTime.setVisibility(View.GONE);
            tvFutureDate.setVisibility(View.GONE);
        }
    }

    /**
     * A non-empty payloads list means a status update: its first element must be an OrderStatus,
     * because any other type throws ClassCastException. The full bind below still runs afterwards.
     */
    public void bind(OrderHistoryList orderHistoryList, boolean shouldShowHeader, List<Object> payloads) {
        if (payloads != null && !payloads.isEmpty()) {
            OrderHistoryList.OrderStatus orderStatus = (OrderHistoryList.OrderStatus) payloads.get(0);
            if (orderStatus != null) {
                // The status text is set only here, so a full bind without payloads leaves
                // whatever text the view already had.
                tvOrderStatus.setText(orderStatus.getSt());
                if (orderStatus == OrderHistoryList.OrderStatus.DELIVERED) {
                    tvOrderStatus.setTextColor(ResourceProvider.Companion.getInstance(App.getInstance()).getColor(R.color.colorDeliverStatusText));
                } else {
                    tvOrderStatus.setTextColor(ResourceProvider.Companion.getInstance(App.getInstance()).getColor(R.color.colorPrimary));
                }
            }
        }

        // A null status is shown like any status other than PENDING: by the order's reference.
        if (orderHistoryList.getStatus() == OrderHistoryList.OrderStatus.PENDING) {
            tvOrderId.setVisibility(View.VISIBLE);
            // The pending label replaces the reference even when the order already has one.
            tvOrderId.setText(tvOrderId.getContext().getString(R.string.pending_confirmation));
        } else if (TextUtils.isEmpty(orderHistoryList.getuOrderRef())) {
            // With no reference the view is hidden rather than left blank, and the other branches
            // show it again, which recycled rows need.
            tvOrderId.setVisibility(View.GONE);
        } else {
            tvOrderId.setVisibility(View.VISIBLE);
            // For example, country code "ab" and reference "1042" give the order-number label
            // followed by "AB-1042".
            tvOrderId.setText(String.format(Locale.ENGLISH, "%s %s-%s", tvOrderDate.getContext().getString(R.string.order_no_), PrefManager.getInstance().getCountryCode().toUpperCase(), orderHistoryList.getuOrderRef()));
        }

        tvOrderDate.setText(DateUtils2.formatTimestamp(orderHistoryList.getCreatedAt(), "dd MMM yyyy"));
        // The singular label is used for counts 0 and 1 and the plural label above 1, so 1 gives
        // "1" plus the item label and 3 gives "3" plus the items label.
        tvOrderItemCount.setText(String.format(Locale.ENGLISH, "%d %s", orderHistoryList.getItems().size(), orderHistoryList.getItems().size() > 1 ? tvOrderItemCount.getContext().getString(R.string.items) : tvOrderItemCount.getContext().getString(R.string.item)));
        tvOrderItemDesc.setText(orderHistoryList.getName());
        // The price string resource takes the formatted price and the configured currency as its
        // two arguments, in that order.
        tvOrderPrice.setText(String.format(ResourceProvider.Companion.getInstance(App.getInstance()).getString(R.string.txt_product_price), ProductTextUtils.formatPrice(orderHistoryList.getProductPrice()), SessionManager.getInstance().getConfig().getCurrency()));

        // With a null status the colour is left as it was, so a recycled row keeps its earlier
        // colour.
        if (orderHistoryList.getStatus() != null) {
            if (orderHistoryList.getStatus() == OrderHistoryList.OrderStatus.DELIVERED) {
                tvOrderStatus.setTextColor(ResourceProvider.Companion.getInstance(App.getInstance()).getColor(R.color.colorDeliverStatusText));
            } else {
                tvOrderStatus.setTextColor(ResourceProvider.Companion.getInstance(App.getInstance()).getColor(R.color.colorPrimary));
            }
        }

        // A null order type is treated like an unlisted type. Any unlisted type leaves the icon as
        // a recycled row had it and hides the schedule views.
        switch (orderHistoryList.getOrderType() == null ? "" : orderHistoryList.getOrderType()) {
            case "PICKUP":
                // A pickup counts as carhop only when the address exists and its type is CARHOP in
                // any letter case. Otherwise the regular pickup icon and label are used.
                if (orderHistoryList.getAddress() != null && !ProductTextUtils.isNullOrEmpty(orderHistoryList.getAddress().getType()) && orderHistoryList.getAddress().getType().equalsIgnoreCase("CARHOP")) {
                    ivOrderType.setImageResource(R.drawable.ic_carhop);
                    setFutureTime(ResourceProvider.Companion.getInstance(App.getInstance()).getString(com.pelrolia.sdk.R.string.carhop), orderHistoryList.getAdvanceTime(), orderHistoryList.getTypeWrtTimeline());
                } else {
                    ivOrderType.setImageResource(R.drawable.ic_pickup_back);
                    setFutureTime(ResourceProvider.Companion.getInstance(App.getInstance()).getString(R.string.self_pickup), orderHistoryList.getAdvanceTime(), orderHistoryList.getTypeWrtTimeline());
                }
                break;
            case "DINEIN":
                ivOrderType.setImageResource(R.drawable.ic_food_tray);
                setFutureTime(ResourceProvider.Companion.getInstance(App.getInstance()).getString(com.pelrolia.sdk.R.string.dine_in), orderHistoryList.getAdvanceTime(), orderHistoryList.getTypeWrtTimeline());
                break;
            case "DELIVERY":
                ivOrderType.setImageResource(R.drawable.ic_my_order);
                setFutureTime(ResourceProvider.Companion.getInstance(App.getInstance()).getString(R.string.delivery), orderHistoryList.getAdvanceTime(), orderHistoryList.getTypeWrtTimeline());
                break;
            case "DRIVETHRU":
                ivOrderType.setImageResource(R.drawable.ic_dt);
                setFutureTime(ResourceProvider.Companion.getInstance(App.getInstance()).getString(com.pelrolia.sdk.R.string.drive_through), orderHistoryList.getAdvanceTime(), orderHistoryList.getTypeWrtTimeline());
                break;
            default:
                tvFutureTime.setVisibility(View.GONE);
                tvFutureDate.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Whoever creates the holder implements this interface. Each callback runs on the main thread
     * and receives only a position, so the implementer looks up the order in its own list.
     */
    public interface OrderActionListener {
        void onItemLongClick(int position);

        void onTrackOrderClick(int position);

        void onItemClick(int position);
    }

}
