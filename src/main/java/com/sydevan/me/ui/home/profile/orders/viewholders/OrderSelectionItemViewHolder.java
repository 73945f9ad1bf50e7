/*
 * Shows one order in a pick-one list. OrderSelectionItemViewHolder fills the row from an
 * OrderHistoryList, checks its radio button when the order's id equals the selected id passed in,
 * and reports check changes to an OrderSelectionCallback. The selected id is held by the caller:
 * the holder only mirrors it in the button and sends each new choice back, so other rows change
 * only when they are rebound. The static buildItemSummary turns a list of item JSON objects into
 * one comma-joined line of quantities and names.
 */
package com.sydevan.me.ui.home.profile.orders.viewholders;

import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydevan.me.App;
import com.sydevan.me.data.preference.PrefManager;
import com.torlevex.api.model.helper.JSONObjectDecryptHelper;
import com.torlevex.api.model.order.OrderHistoryList;
import com.qtr.hardeesburger.fastfood.R;

import java.util.List;
import java.util.Locale;

import t.tc.mtm.slky.cegcp.dialogs.DateUtils2;
import com.google.gson.JsonObject;
import t.tc.mtm.slky.cegcp.dialogs.ProductTextUtils;
import t.tc.mtm.slky.cegcp.dialogs.ResourceProvider;
import t.tc.mtm.slky.cegcp.dialogs.SessionManager;

public class OrderSelectionItemViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.tv_order_date)
    AppCompatTextView tvOrderDate;
    @BindView(R.id.tv_order_id)
    AppCompatTextView tvOrderId;
    @BindView(R.id.tv_order_item_count)
    AppCompatTextView tvOrderItemCount;
    @BindView(R.id.tv_order_item_desc)
    AppCompatTextView tvOrderItemDesc;
    @BindView(R.id.v_order_bottom_line)
    View vOrderBottomLine;
    @BindView(R.id.tv_order_price)
    TextView tvOrderPrice;
    @BindView(R.id.tv_order_status)
    TextView tvOrderStatus;
    @BindView(R.id.cl_order_container)
    ConstraintLayout clOrderContainer;
    @BindView(R.id.rb_selection)
    RadioButton rbSelection;
    @BindView(R.id.tv_track_order)
    protected AppCompatTextView tvTrackOrde;
    @BindView(R.id.iv_kiosk_order)
    protected AppCompatImageView ivKioskOrder;
    @BindView(R.id.tv_order_no)
    protected AppCompatTextView tvOrderNo;
    /**
     * The callback is kept in a field because the check listener is created again on each
     * bindOrder.
     */
    public OrderSelectionCallback listener;

    public OrderSelectionItemViewHolder(View view, OrderSelectionCallback listItemCallback) {
        super(view);
        ButterKnife.bind(this, view);
        this.listener = listItemCallback;
    }

    /**
     * Walks the items in order and writes each as quantity, a space and name, read through
     * JSONObjectDecryptHelper. It adds a comma with no space after every item except the last, so
     * quantities 2 and 1 with names "Burger" and "Fries" give "2 Burger,1 Fries". An empty list
     * gives an empty builder.
     */
    public static StringBuilder buildItemSummary(List<JsonObject> items) {
        StringBuilder itemsData = new StringBuilder();
        for (JsonObject item : items) {
            itemsData.append(String.format(Locale.ENGLISH, "%d %s", JSONObjectDecryptHelper.getInstance().getQuantity(item), JSONObjectDecryptHelper.getInstance().getName(item)));
            // indexOf compares with equals and returns the first match, so an item equal to an
            // earlier one is judged by that earlier position; a last item that equals an earlier
            // one is therefore followed by a comma too.
            if (items.indexOf(item) != items.size() - 1) {
                itemsData.append(",");
            }
        }
        return itemsData;
    }

    /**
     * Gives the same result as buildItemSummary under another name.
     */
    public static StringBuilder getItemsDescription(List<JsonObject> items) {
        return buildItemSummary(items);
    }

    /**
     * An uncheck reports null as the id, so the caller can tell a deselection from a selection.
     * The position may be RecyclerView.NO_POSITION.
     */
    private void onSelectionChanged(OrderHistoryList order, CompoundButton buttonView, boolean isChecked) {
        String orderId = null;
        if (isChecked) {
            orderId = order.getId();
        }
        this.listener.onOrderSelected(getAdapterPosition(), orderId);
    }

    public void bindOrder(OrderHistoryList order, String orderId) {
        if (order != null) {
            if (order.getStatus() != null) {
                // The listener is removed before setChecked below. Without this, restoring the
                // saved state on a recycled row would fire onSelectionChanged for the order that
                // row showed before.
                rbSelection.setOnCheckedChangeListener(null);

                tvOrderId.setVisibility(View.VISIBLE);
                if (order.getStatus() == OrderHistoryList.OrderStatus.PENDING) {
                    tvOrderId.setText(tvOrderId.getContext().getString(R.string.pending_confirmation));
                } else if (!TextUtils.isEmpty(order.getuOrderRef())) {
                    tvOrderId.setText(String.format(Locale.ENGLISH, "%s %s-%s",
                            tvOrderDate.getContext().getString(R.string.order_no_),
                            PrefManager.getInstance().getSelectedCountry().toUpperCase(), order.getuOrderRef()));
                } else {
                    tvOrderId.setVisibility(View.GONE);
                }


                // Tracking is offered only while the order is still open: delivered, canceled and
                // closed orders hide it.
                if (order.getStatus() == OrderHistoryList.OrderStatus.DELIVERED
                        || order.getStatus() == OrderHistoryList.OrderStatus.CANCELED
                        || order.getStatus() == OrderHistoryList.OrderStatus.CLOSED) {
                    tvTrackOrde.setVisibility(View.GONE);
                } else {
                    tvTrackOrde.setVisibility(View.VISIBLE);
                }

                tvOrderDate.setText(DateUtils2.formatTimestamp(order.getCreatedAt(), "dd MMM yyyy"));
                // The count here is the number of entries in the item list, not the order
                // quantity. A null list counts as 0 and shows as "0 item", since only counts above
                // 1 use the plural string.
                int itemCount = 0;
                if (order.getItems() != null) {
                    itemCount = order.getItems().size();
                }
                tvOrderItemCount.setText(String.format(Locale.ENGLISH, "%d %s", itemCount,
                        itemCount > 1 ? tvOrderItemCount.getContext().getString(R.string.items) : tvOrderItemCount.getContext().getString(R.string.item)));
                tvOrderItemDesc.setText(order.getName());
                tvOrderPrice.setText(String.format(ResourceProvider.Companion.withContext(App.getContext()).getString(R.string.txt_product_price),
                        ProductTextUtils.formatPriceFloat(order.getProductPrice()), SessionManager.getInstance().getConfig().getCurrency()));

                tvOrderStatus.setText(order.getStatus().getSt());
                // Delivered orders get their own status colour, and every other status uses the
                // primary colour.
                if (order.getStatus() == OrderHistoryList.OrderStatus.DELIVERED) {
                    tvOrderStatus.setTextColor(ResourceProvider.Companion.withContext(App.getContext()).getColor(R.color.colorDeliverStatusText));
                } else {
                    tvOrderStatus.setTextColor(ResourceProvider.Companion.withContext(App.getContext()).getColor(R.color.colorPrimary));
                }
                rbSelection.setVisibility(View.VISIBLE);
                // A null selected id leaves every row unchecked.
                if ((orderId != null) && orderId.equals(order.getId()))
                    rbSelection.setChecked(true);
                else
                    rbSelection.setChecked(false);
                // The new lambda captures this bind's order, so a later check change reports that
                // order's id.
                rbSelection.setOnCheckedChangeListener((buttonView, isChecked) -> onSelectionChanged(order, buttonView, isChecked));
            }
        }
    }

    /**
     * Events for the owner of the selection list, keyed by adapter position or by order.
     */
    public interface OrderSelectionCallback {

        void onItemClick(int adapterPosition);

        void onTrackOrder(OrderHistoryList order);

        void onOrderSelected(int position, String id);
    }


}
