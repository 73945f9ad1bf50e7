/*
 * Shows one order-history row. OrderListItemViewHolder copies fields of an OrderHistoryList into
 * the bound row views and passes row taps and reorder taps to an OrderListItemCallback as adapter
 * positions. The constructor binds the views through ButterKnife, saves the status label's
 * starting top margin and wires both click listeners once for each holder. bindOrder then runs on
 * each bind, filling the texts in order and ending with setStatusStyle and setFutureSchedule.
 * These set the status colour, the reorder visibility and the schedule lines, and the status
 * margin is shared state that setFutureSchedule either raises to 40dp or restores from the saved
 * value.
 */
package com.sydevan.me.ui.home.profile.orders.viewholders;

import android.text.TextUtils;
import android.util.TypedValue;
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

import java.util.Locale;

import t.tc.mtm.slky.cegcp.dialogs.DateUtils2;
import t.tc.mtm.slky.cegcp.dialogs.ProductTextUtils;
import t.tc.mtm.slky.cegcp.dialogs.ResourceProvider;
import t.tc.mtm.slky.cegcp.dialogs.SessionManager;

/**
 * The view fields are filled when ButterKnife.bind runs in the constructor, so they are null
 * before that call and again after unbind.
 */
public class OrderListItemViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.tv_order_list_status_header)
    protected AppCompatTextView tvOrderListStatusHeader;
    @BindView(R.id.tv_order_date)
    protected AppCompatTextView tvOrderDate;
    @BindView(R.id.tv_order_id)
    protected AppCompatTextView tvOrderId;
    @BindView(R.id.tv_order_item_count)
    protected AppCompatTextView tvOrderItemCount;
    @BindView(R.id.tv_order_item_desc)
    AppCompatTextView tvOrderItemDesc;
    @BindView(R.id.v_order_bottom_line)
    View vOrderBottomLine;
    @BindView(R.id.tv_order_price)
    protected TextView tvOrderPrice;
    @BindView(R.id.tv_order_status)
    protected TextView tvOrderStatus;
    @BindView(R.id.cl_order_container)
    protected ConstraintLayout clOrderContainer;
    @BindView(R.id.tv_reorder)
    protected AppCompatTextView tvReorder;
    @BindView(R.id.iv_order_type)
    AppCompatImageView ivOrderType;
    @BindView(R.id.tv_future_time)
    AppCompatTextView tvFutureTime;
    @BindView(R.id.tv_future_date)
    AppCompatTextView tvFutureDate;
    @BindView(R.id.iv_kiosk_order)
    AppCompatImageView ivKioskOrder;
    /**
     * Top margin of tvOrderStatus as set by the layout, read once in the constructor before any
     * bind can change it; setFutureSchedule puts it back on rows without a schedule.
     */
    private int defaultStatusTopMargin;


    /**
     * The callback is captured by the two click lambdas rather than stored in a field, so it stays
     * fixed for the life of this holder.
     */
    public OrderListItemViewHolder(View view, OrderListItemCallback listItemCallback) {
        super(view);
        ButterKnife.bind(this, view);
        // This read must come after ButterKnife.bind, since tvOrderStatus is null until then, and
        // before any setFutureSchedule call raises the margin. The cast expects the status label's
        // layout params to be ConstraintLayout params.
        defaultStatusTopMargin = ((ConstraintLayout.LayoutParams) tvOrderStatus.getLayoutParams()).topMargin;
        clOrderContainer.setOnClickListener(v -> onContainerClick(listItemCallback, v));
        tvReorder.setOnClickListener(v -> onReorderButtonClick(listItemCallback, v));
    }

    private void onContainerClick(OrderListItemCallback listItemCallback, View view) {
        // getAdapterPosition can return RecyclerView.NO_POSITION (-1) while the holder is being
        // removed or the adapter has changed since the last layout, and that value is passed on as
        // it is.
        listItemCallback.onOrderClick(getAdapterPosition());
    }

    /**
     * isFutureTab hides the status header line. A timeline value of 2 marks a scheduled order: it
     * adds a clock icon to the header and turns on the schedule lines in setFutureSchedule.
     */
    public void bindOrder(OrderHistoryList order, boolean isFutureTab) {
        if (order != null) {
            // With a null order or a null status nothing is touched, so a recycled row keeps
            // whatever the previous bind left in it.
            if (order.getStatus() != null) {
                tvOrderListStatusHeader.setVisibility(isFutureTab ? View.GONE : View.VISIBLE);
                if (order.getTypeWrtTimeline() == 2) {
                    tvOrderListStatusHeader.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_clock, 0);
                } else {
                    tvOrderListStatusHeader.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

                }
                // tvReorder is hidden here for kiosk orders; setStatusStyle below sets its
                // visibility again and keeps it hidden for them.
                if (!ProductTextUtils.isBlank(order.getKioskDisplayNumber())) {
                    ivKioskOrder.setVisibility(View.VISIBLE);
                    tvReorder.setVisibility(View.GONE);
                    // The kiosk badge uses a separate drawable when the stored language preference
                    // is Arabic.
                    if (PrefManager.getInstance().isArabic()) {
                        ivKioskOrder.setImageResource(R.drawable.ic_kiosk_arabic);
                    } else {
                        ivKioskOrder.setImageResource(R.drawable.ic_kiosk);
                    }
                } else {
                    ivKioskOrder.setVisibility(View.GONE);
                }
                tvOrderId.setVisibility(View.VISIBLE);
                // Pending orders show a confirmation notice in place of a number. Other orders
                // show the reference prefixed by the selected country code in upper case, for
                // example country "ae" and reference "1042" give the order_no_ text followed by
                // "AE-1042". With no reference the id line is removed.
                if (order.getStatus() == OrderHistoryList.OrderStatus.PENDING) {
                    tvOrderId.setText(tvOrderId.getContext().getString(R.string.pending_confirmation));
                } else if (!TextUtils.isEmpty(order.getuOrderRef())) {
                    tvOrderId.setText(String.format(Locale.ENGLISH, "%s %s-%s",
                            tvOrderDate.getContext().getString(R.string.order_no_),
                            PrefManager.getInstance().getSelectedCountry().toUpperCase(), order.getuOrderRef()));
                } else {
                    tvOrderId.setVisibility(View.GONE);
                }
                // The creation time is shown as day, short month name and four-digit year.
                tvOrderDate.setText(DateUtils2.formatTimestamp(order.getCreatedAt(), "dd MMM yyyy"));

                // Only quantities above 1 take the plural string, so 0 and 1 both read "item" and
                // 3 gives "3 items". Locale.ENGLISH keeps the digits Latin whatever the device
                // language is.
                tvOrderItemCount.setText(String.format(Locale.ENGLISH, "%d %s", order.getQuantity(),
                        order.getQuantity() > 1 ? tvOrderItemCount.getContext().getString(R.string.items) : tvOrderItemCount.getContext().getString(R.string.item)));
                tvOrderItemDesc.setText(order.getName());
                // The price string resource is used as a format and gets two arguments: the
                // formatted price, then the currency from the session config.
                tvOrderPrice.setText(String.format(ResourceProvider.Companion.withContext(App.getContext()).getString(R.string.txt_product_price),
                        ProductTextUtils.formatPriceFloat(order.getProductPrice()), SessionManager.getInstance().getConfig().getCurrency()));

                tvOrderStatus.setText(order.getStatus().getSt());
                // Reorder is offered to non-kiosk orders only when all three hold: the order is delivered, the reorder
                // flag equals 1, and the order's menu config id equals the stored one. A null id
                // on the order always falls to the else branch. In the else branch the reorder
                // button goes INVISIBLE rather than GONE, so it keeps its layout space.
                if (order.getStatus() == OrderHistoryList.OrderStatus.DELIVERED && (PrefManager.getInstance().getEnableReorder() == 1)
                        && (order.getMenuConfigId() != null && PrefManager.getInstance().getMenuConfigId().equals(order.getMenuConfigId()))) {
                    // Reorder case: the status text is hidden, and the reorder button shows only
                    // for orders without a kiosk number, which keeps in place the hide done in the
                    // kiosk branch above.
                    setStatusStyle(R.color.colorDeliverStatusText, View.GONE,
                            ProductTextUtils.isBlank(order.getKioskDisplayNumber()) ? View.VISIBLE : View.GONE);
                } else {
                    // In every other case the status text is shown in the primary colour.
                    setStatusStyle(R.color.colorPrimary, View.VISIBLE, View.INVISIBLE);
                }
                // A null order type is treated like an unlisted type. Unlisted types leave the icon
                // as it was and hide the schedule lines.
                switch (order.getOrderType() == null ? "" : order.getOrderType()) {
                    case "DINEIN":
                        ivOrderType.setImageResource(R.drawable.ic_dine_in);
                        setFutureSchedule(ResourceProvider.Companion.withContext(App.getContext()).getString(com.pelrolia.sdk.R.string.dine_in), order.getAdvanceTime(), order.getTypeWrtTimeline());
                        break;
                    case "DELIVERY":
                        ivOrderType.setImageResource(R.drawable.ic_my_order);
                        setFutureSchedule(ResourceProvider.Companion.withContext(App.getContext()).getString(R.string.delivery), order.getAdvanceTime(), order.getTypeWrtTimeline());
                        break;
                    case "PICKUP":
                        // A pickup whose address sub-type equals "CARHOP" in any letter case gets
                        // the carhop icon and label. A null address or a blank sub-type falls back
                        // to self pickup.
                        if (order.getAddress() != null && !ProductTextUtils.isBlank(order.getAddress().getAddressSubType())
                                && order.getAddress().getAddressSubType().equalsIgnoreCase("CARHOP")) {
                            ivOrderType.setImageResource(R.drawable.ic_bike);
                            setFutureSchedule(ResourceProvider.Companion.withContext(App.getContext()).getString(com.pelrolia.sdk.R.string.carhop), order.getAdvanceTime(), order.getTypeWrtTimeline());
                        } else {
                            ivOrderType.setImageResource(R.drawable.ic_self_pickup);
                            setFutureSchedule(ResourceProvider.Companion.withContext(App.getContext()).getString(R.string.self_pickup), order.getAdvanceTime(), order.getTypeWrtTimeline());
                        }
                        break;
                    case "DRIVETHRU":
                        ivOrderType.setImageResource(R.drawable.ic_drive);
                        setFutureSchedule(ResourceProvider.Companion.withContext(App.getContext()).getString(com.pelrolia.sdk.R.string.drive_through), order.getAdvanceTime(), order.getTypeWrtTimeline());
                        break;
                    default:
                        // Any timeline other than 2 hides the schedule lines.
                        setFutureSchedule("", order.getAdvanceTime(), 0);
                        break;
                }
            }
        }
    }

    /**
     * As with the container click, the position sent to the callback may be NO_POSITION.
     */
    public final void onReorderButtonClick(OrderListItemCallback listItemCallback, View view) {
        listItemCallback.onReorderClick(getAdapterPosition());
    }

    /**
     * For timeline 2 it shows both schedule lines and labels the first with the order-type name
     * and the date-and-time string. It formats advanceTime in the stored time zone as day, short
     * month and 12-hour time with AM/PM, then pushes the status label down. Any other value hides
     * the lines and restores the saved margin. Both branches set the margin, so a recycled row
     * never keeps the spacing of the row it showed before.
     */
    public void setFutureSchedule(String orderType, long advanceTime, int typeWrtTimeline) {
        if (typeWrtTimeline == 2) {
            tvFutureTime.setVisibility(View.VISIBLE);
            tvFutureDate.setVisibility(View.VISIBLE);
            tvFutureTime.setText(String.format("%s %s: ", orderType, ResourceProvider.Companion.withContext(App.getContext()).getString(R.string.date_and_time)));
            tvFutureDate.setText(AppCommonUtils.formatEpochDate(advanceTime, "dd MMM | hh:mm a", PrefManager.getInstance().getTimeZone()));

            // 40dp is converted to pixels with the display density and truncated by the cast, so
            // 40 at density 2.75 gives 110.
            int topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, tvFutureDate.getContext().getResources().getDisplayMetrics());
            // Changing the margin on the existing params object and passing it back through
            // setLayoutParams makes the view request a new layout, which editing the field alone
            // does not do.
            ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) tvOrderStatus.getLayoutParams();
            lp.topMargin = topMargin;
            tvOrderStatus.setLayoutParams(lp);
        } else {
            tvFutureTime.setVisibility(View.GONE);
            tvFutureDate.setVisibility(View.GONE);
            ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) tvOrderStatus.getLayoutParams();
            lp.topMargin = defaultStatusTopMargin;
            tvOrderStatus.setLayoutParams(lp);
        }
    }

    /**
     * statusColor is a colour resource id, resolved through the application context, not a colour
     * value. Both visibility arguments take View.VISIBLE, INVISIBLE or GONE.
     */
    public void setStatusStyle(int statusColor, int statusVisiblity, int reorderVisibility) {
        tvOrderStatus.setTextColor(ResourceProvider.Companion.withContext(App.getContext()).getColor(statusColor));
        tvOrderStatus.setVisibility(statusVisiblity);
        tvReorder.setVisibility(reorderVisibility);
    }

    /**
     * Row events reported back to the owner of the list, each keyed by adapter position.
     */
    public interface OrderListItemCallback {
        void onOrderToggled(int adapterPosition, boolean isExpanded);

        void onOrderClick(int adapterPosition);

        void onReorderClick(int adapterPosition);
    }
}
