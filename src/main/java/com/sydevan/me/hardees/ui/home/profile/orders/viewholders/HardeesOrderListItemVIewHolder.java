/*
 * Fills one row of the order-history RecyclerView from an OrderHistoryList and handles the row's
 * clicks. bindOrder stores the order in order and sets the timeline header, order id, date, item
 * count, price, status styling, reorder and favourite controls, order-type schedule line, and
 * store or kiosk number. It also rebuilds the expandable item list through bindPreviousItems. The
 * click handlers wired in the constructor later read the stored order to route tracking to the
 * TrackOrderHost and to record favourite changes. Tapping the one-line description swaps it for
 * the expanded list, and tapping the list swaps it back.
 */
package com.sydevan.me.hardees.ui.home.profile.orders.viewholders;

import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.sydevan.me.App;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.ui.home.menu.track_order.TrackOrderFragment;
import com.sydevan.me.ui.home.profile.orders.viewholders.OrderListItemViewHolder;
import com.sydevan.me.util.AppCommonUtils;
import com.sydevan.me.util.AppConstants;
import com.torlevex.api.model.checkoutapi.OrderInfo;
import com.torlevex.api.model.menu.PreviousOrderItem;
import com.torlevex.api.model.order.OrderHistoryList;
import com.qtr.hardeesburger.fastfood.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import t.tc.mtm.slky.cegcp.dialogs.DateUtils2;
import t.tc.mtm.slky.cegcp.dialogs.DisplayFormatter;
import t.tc.mtm.slky.cegcp.dialogs.OrderItemsAdapter;
import t.tc.mtm.slky.cegcp.dialogs.OrderLabelFlags;
import t.tc.mtm.slky.cegcp.dialogs.ProductTextUtils;
import t.tc.mtm.slky.cegcp.dialogs.ResourceProvider;
import t.tc.mtm.slky.cegcp.dialogs.SessionManager;

public class HardeesOrderListItemVIewHolder extends OrderListItemViewHolder {

    /**
     * This is the most recently bound order, and it may be null. onTrackOrderClick reads it.
     * onFavoriteClick writes the new favourite state into it, so a later bindOrder of the same
     * object shows the checkbox as the user left it.
     */
    public OrderHistoryList order;

    @BindView(R.id.tv_view_details)
    AppCompatTextView tvViewDetails;
    
    @BindView(R.id.tv_order_item_desc)
    AppCompatTextView tvOrderItemDesc;
    
    /**
     * bindPreviousItems fills this view with the item text but makes that text transparent. The
     * visible item rows come from listViewItem.
     */
    @BindView(R.id.tv_tv_order_item_desc_expand)
    AppCompatTextView tvTvOrderItemDescExpand;
    
    @BindView(R.id.ll_track_order)
    LinearLayout llTrackMyOrder;

    @BindView(R.id.ellipse)
    AppCompatImageView iv_arrow;

    @BindView(R.id.tv_track_order)
    AppCompatTextView tvTrackMyOrder;

    @BindView(R.id.ll_des_expand)
    LinearLayout ll_des_expand;

    @BindView(R.id.listViewItem)
    ListView listViewItem;

    /**
     * The checked state is taken from getIsFavorite() on bind, where any non-zero value counts as
     * checked. Clicks write it back as 1 or 0.
     */
    @BindView(R.id.iv_fav_order)
    AppCompatCheckBox ivFavOrder;

    @BindView(R.id.tv_store_number)
    AppCompatTextView tvConfirmationStoreNumber;

    @BindView(R.id.iv_kiosk_order)
    AppCompatImageView ivKioskOrder;

    /**
     * The listeners below dereference the bound views, so those views must already be bound when
     * super returns.
     */
    public HardeesOrderListItemVIewHolder(View itemView, OrderListItemCallback callback, TrackOrderFragment.TrackOrderHost host) {
        super(itemView, callback);

        tvViewDetails.setOnClickListener(view -> onContainerClick(callback, view));

        // The container is made non-clickable, so the order opens through the view-details text
        // instead.
        this.clOrderContainer.setClickable(false);
        llTrackMyOrder.setOnClickListener(view -> onTrackOrderClick(host, view));

        ivFavOrder.setOnClickListener(view -> onFavoriteClick(callback, view));
    }

    /**
     * Returns the status text unchanged when the language is Arabic. Otherwise the canceled status
     * becomes "Cancelled", and any other status is capitalised, so "DELIVERED" gives "Delivered".
     * The status must be non-empty, because substring(0, 1) throws on an empty string.
     */
    private String formatStatus(String status) {
        String lang = AppCommonUtils.getLocale().getLanguage();
        String st;
        // The language code is compared case-insensitively, so "ar" also takes the Arabic path.
        if (!lang.equalsIgnoreCase("Ar")) {
            if (status.equalsIgnoreCase(OrderInfo.OrderStatus.CANCELED.getSt()))
                st = "Cancelled";
            else
                st = status.substring(0, 1).toUpperCase() + status.substring(1).toLowerCase();
        } else
            st = status;

        return st;
    }

    @Override
    public void bindOrder(OrderHistoryList orderHistoryList, boolean hideHeader) {
        // The order is stored even when it is null, so the click handlers can see the null and
        // return early.
        this.order = orderHistoryList;

        if (orderHistoryList != null && orderHistoryList.getStatus() != null) {
            ivFavOrder.setChecked(orderHistoryList.getIsFavorite() != 0);

            // A timeline value of 3 gives the previous-order header, 2 gives future and 1 gives
            // current. The singular or plural label is chosen by static OrderLabelFlags. Any other
            // value leaves the header's visibility and text as they were.
            if (orderHistoryList.getTypeWrtTimeline() == 3) {
                tvOrderListStatusHeader.setVisibility(hideHeader ? View.GONE : View.VISIBLE);
                tvOrderListStatusHeader.setText(OrderLabelFlags.multiplePreviousOrders ? tvOrderListStatusHeader.getContext().getString(R.string.previous_orders) : tvOrderListStatusHeader.getContext().getString(R.string.previous_order));
            } else if (orderHistoryList.getTypeWrtTimeline() == 2) {
                tvOrderListStatusHeader.setVisibility(hideHeader ? View.GONE : View.VISIBLE);
                tvOrderListStatusHeader.setText(OrderLabelFlags.multipleFutureOrders ? tvOrderListStatusHeader.getContext().getString(R.string.future_orders) : tvOrderListStatusHeader.getContext().getString(R.string.future_order));
            } else if (orderHistoryList.getTypeWrtTimeline() == 1) {
                tvOrderListStatusHeader.setVisibility(hideHeader ? View.GONE : View.VISIBLE);
                tvOrderListStatusHeader.setText(OrderLabelFlags.multipleCurrentOrders ? tvOrderListStatusHeader.getContext().getString(R.string.current_orders) : tvOrderListStatusHeader.getContext().getString(R.string.current_order));
            }

            // PENDING orders always show an id, even when the reference is empty. Other orders
            // with an empty reference are made INVISIBLE, which keeps their layout space. For
            // example, prefix "hd" and reference "1234" give "<order id label> HD-1234".
            tvOrderId.setVisibility(View.VISIBLE);
            if (orderHistoryList.getStatus() == OrderHistoryList.OrderStatus.PENDING) {
                tvOrderId.setText(String.format(Locale.ENGLISH, "%s %s-%s", tvOrderDate.getContext().getString(R.string.s_order_id), PrefManager.getInstance().getOrderPrefix().toUpperCase(), orderHistoryList.getuOrderRef()));
            } else if (TextUtils.isEmpty(orderHistoryList.getuOrderRef())) {
                tvOrderId.setVisibility(View.INVISIBLE);
            } else {
                tvOrderId.setText(String.format(Locale.ENGLISH, "%s %s-%s", tvOrderDate.getContext().getString(R.string.s_order_id), PrefManager.getInstance().getOrderPrefix().toUpperCase(), orderHistoryList.getuOrderRef()));
            }
            // Orders created today show "placed at" with a time. Older orders show "placed on"
            // with a date in "dd MMM yyyy" form.
            if (DateUtils.isToday(orderHistoryList.getCreatedAt())) {
                tvOrderDate.setText(String.format(Locale.ENGLISH, "%s %s", tvOrderDate.getContext().getString(R.string.placed_at), DisplayFormatter.formatTime(orderHistoryList.getCreatedAt())));
            } else {
                tvOrderDate.setText(String.format(Locale.ENGLISH, "%s %s", tvOrderDate.getContext().getString(R.string.placed_on), DateUtils2.formatDate(orderHistoryList.getCreatedAt(), "dd MMM yyyy")));
            }
            // The plural label is used only when the quantity is above 1. For example, 3 gives "3
            // <items>", while 1 and 0 both use the singular label.
            tvOrderItemCount.setText(String.format(Locale.ENGLISH, "%d %s", orderHistoryList.getQuantity(), orderHistoryList.getQuantity() > 1 ? tvOrderItemCount.getContext().getString(R.string.l_items) : tvOrderItemCount.getContext().getString(R.string.s_item)));
            tvOrderItemDesc.setText(orderHistoryList.getName());
            bindPreviousItems(orderHistoryList,orderHistoryList.getPreviousOrderItem(),ll_des_expand);
            // The price template is filled with the session currency and the formatted product
            // price.
            tvOrderPrice.setText(AppCommonUtils.formatTwoArgs(
                    ResourceProvider.Companion.getInstance(App.getInstance()).getString(R.string.txt_product_price),
                    SessionManager.getInstance().getConfig().getCurrency(),
                    ProductTextUtils.formatPrice(orderHistoryList.getProductPrice())));
            tvOrderStatus.setText(formatStatus(orderHistoryList.getStatus().getSt()));
            // Reorder is offered for delivered non-kiosk orders placed with the current menu configuration
            if (ProductTextUtils.isNullOrEmpty(orderHistoryList.getKioskDisplayNumber()) && orderHistoryList.getStatus() == OrderHistoryList.OrderStatus.DELIVERED
                    && PrefManager.getInstance().getReorderFlag() == 1 && !ProductTextUtils.isNullOrEmpty(orderHistoryList.getMenuConfigId()) && !ProductTextUtils.isNullOrEmpty(PrefManager.getInstance().getMenuConfigId())
                    && orderHistoryList.getMenuConfigId().equalsIgnoreCase(PrefManager.getInstance().getMenuConfigId())) {
                setStatusStyle(R.color.colorDeliverStatusText, 0, View.VISIBLE);
                tvViewDetails.setVisibility(View.VISIBLE);
                tvReorder.setVisibility(View.VISIBLE);
            } else if (orderHistoryList.getStatus() != OrderHistoryList.OrderStatus.DELIVERED && orderHistoryList.getStatus() != OrderHistoryList.OrderStatus.BEING_PREPARED && orderHistoryList.getStatus() != OrderHistoryList.OrderStatus.CONFIRMED && orderHistoryList.getStatus() != OrderHistoryList.OrderStatus.ON_THE_WAY && orderHistoryList.getStatus() != OrderHistoryList.OrderStatus.READY) {
                setStatusStyle(R.color.colorOrderHistoryOrange, 0, View.INVISIBLE);
                tvViewDetails.setVisibility(View.VISIBLE);
            } else {
                setStatusStyle(R.color.colorDeliverStatusText, 0, View.GONE);
                tvViewDetails.setVisibility(View.VISIBLE);
                tvReorder.setVisibility(View.INVISIBLE);
            }


            // The favourite toggle is shown only for delivered orders.
            if (orderHistoryList.getStatus() == OrderHistoryList.OrderStatus.DELIVERED)
                ivFavOrder.setVisibility(View.VISIBLE);
            else
                ivFavOrder.setVisibility(View.GONE);

            // Every bind resets the row to the collapsed description, because holders are reused
            // between orders.
            ll_des_expand.setVisibility(View.GONE);
            tvOrderItemDesc.setVisibility(View.VISIBLE);
            tvOrderItemDesc.setOnClickListener(view -> expandDescription(view));
            ll_des_expand.setOnClickListener(view -> collapseDescription(view));


            // A null order type is treated like an unlisted type; unlisted types show no schedule
            // lines.
            switch (orderHistoryList.getOrderType() == null ? "" : orderHistoryList.getOrderType()) {
                case "DELIVERY":
                    setFutureSchedule(ResourceProvider.Companion.getInstance(App.getInstance()).getString(R.string.delivery), orderHistoryList.getAdvanceTime(), orderHistoryList.getTypeWrtTimeline());
                    break;

                case "PICKUP":

                    // Only a pickup whose type is "CARHOP", matched case-insensitively, gets the
                    // carhop label. A missing address or pickup type falls back to self pickup.
                    if (orderHistoryList.getAddress() != null &&
                            !ProductTextUtils.isNullOrEmpty(orderHistoryList.getAddress().getPickupType())
                            && orderHistoryList.getAddress().getPickupType().equalsIgnoreCase("CARHOP")) {

                        setFutureSchedule(ResourceProvider.Companion.getInstance(App.getInstance()).getString(com.pelrolia.sdk.R.string.carhop), orderHistoryList.getAdvanceTime(), orderHistoryList.getTypeWrtTimeline());
                    } else {
                        setFutureSchedule(ResourceProvider.Companion.getInstance(App.getInstance()).getString(R.string.self_pickup), orderHistoryList.getAdvanceTime(), orderHistoryList.getTypeWrtTimeline());
                    }
                    break;

                case "DINEIN":
                    setFutureSchedule(ResourceProvider.Companion.getInstance(App.getInstance()).getString(com.pelrolia.sdk.R.string.dine_in), orderHistoryList.getAdvanceTime(), orderHistoryList.getTypeWrtTimeline());
                    break;

                case "DRIVETHRU":
                    setFutureSchedule(ResourceProvider.Companion.getInstance(App.getInstance()).getString(com.pelrolia.sdk.R.string.drive_through), orderHistoryList.getAdvanceTime(), orderHistoryList.getTypeWrtTimeline());
                    break;

                default:
                    // Any timeline other than 2 hides the schedule lines.
                    setFutureSchedule("", orderHistoryList.getAdvanceTime(), 0);
                    break;
            }

            // Both views are hidden before any branch runs, so a reused row never keeps an earlier
            // number. The order display number wins over the kiosk number. Only the kiosk case
            // shows the icon, which is chosen by the landscape preference.
            tvConfirmationStoreNumber.setVisibility(View.GONE);
            ivKioskOrder.setVisibility(View.GONE);
            if (!ProductTextUtils.isNullOrEmpty(orderHistoryList.getOrderDisplayNumber())) {

                tvConfirmationStoreNumber.setText(ProductTextUtils.
                        concat(tvOrderDate.getContext().getString(R.string.s_order_number), orderHistoryList.getOrderDisplayNumber()));
                tvConfirmationStoreNumber.setVisibility(View.VISIBLE);


            } else if (!ProductTextUtils.isNullOrEmpty(orderHistoryList.getKioskDisplayNumber())) {


                tvConfirmationStoreNumber.setText(ProductTextUtils.
                        concat(tvOrderDate.getContext().getString(R.string.s_order_number), orderHistoryList.getKioskDisplayNumber()));
                tvConfirmationStoreNumber.setVisibility(View.VISIBLE);
                ivKioskOrder.setVisibility(View.VISIBLE);
                if (PrefManager.getInstance().isLandscapeMode())
                    ivKioskOrder.setImageResource(R.drawable.ic_landscape);
                else ivKioskOrder.setImageResource(R.drawable.ic_portrait);
            }
        }

        // The tracking row is visible only for BEING_PREPARED, ON_THE_WAY and CONFIRMED. READY and
        // every other status make it INVISIBLE, which keeps its layout space.
        if (orderHistoryList.getStatus() == OrderHistoryList.OrderStatus.BEING_PREPARED
                || orderHistoryList.getStatus() == OrderHistoryList.OrderStatus.ON_THE_WAY || orderHistoryList.getStatus() == OrderHistoryList.OrderStatus.CONFIRMED) {
            llTrackMyOrder.setVisibility(View.VISIBLE);
        } else {
            llTrackMyOrder.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * Hands the row's current adapter position to the callback. The view argument is ignored.
     */
    public final void onContainerClick(OrderListItemCallback callback, View view) {
        callback.onOrderClick(getAdapterPosition());
    }

    private void expandDescription(View view) {

        ll_des_expand.setVisibility(View.VISIBLE);
        tvOrderItemDesc.setVisibility(View.GONE);
    }

    public final void collapseDescription(View view) {
        ll_des_expand.setVisibility(View.GONE);
        tvOrderItemDesc.setVisibility(View.VISIBLE);
    }

    /**
     * Does nothing until an order is bound and a host is given. Delivery orders, matched
     * case-insensitively, whose non-null status is not in INACTIVE_ORDER_HISTORY_STATUSES open
     * delivery tracking. Every other order opens with both flags false.
     */
    public final void onTrackOrderClick(TrackOrderFragment.TrackOrderHost host, View view) {
        if (this.order == null || host == null) {
            return;
        }

        boolean cancelOrConfirmOrPendingOrderStatus = this.order.getStatus() != null && !AppConstants.INACTIVE_ORDER_HISTORY_STATUSES.contains(this.order.getStatus());
        if ("DELIVERY".equalsIgnoreCase(this.order.getOrderType()) && cancelOrConfirmOrPendingOrderStatus) {
            host.openDeliveryTracking(this.order.getId());
        } else {
            host.openOrderWithFlags(this.order.getId(), false, false);
        }
    }

    public final void onFavoriteClick(OrderListItemCallback callback, View view) {
        // A row with no adapter position, such as one being removed, ignores the click entirely.
        if (getAdapterPosition() == RecyclerView.NO_POSITION) {
            return;
        }

        AppCommonUtils.animatePulse(view);
        // The callback is told about the change before the null check, so it fires even when no
        // order is stored.
        callback.onOrderToggled(getAdapterPosition(), ((AppCompatCheckBox) view).isChecked());

        if (this.order == null)
            return;
        // Both favourite fields are kept in step with the checkbox, and isFavorite is stored as 1
        // or 0.
        this.order.setFavSelected(((AppCompatCheckBox) view).isChecked());

        if (((AppCompatCheckBox) view).isChecked()) {
            this.order.setIsFavorite(1);
        } else {
            this.order.setIsFavorite(0);
        }
    }

    /**
     * Builds rows from previousOrderItem when it is not null; an empty list yields no rows. When
     * the list is null, it builds a single row from the order's own quantity and name. For
     * example, quantity 2 of "Burger" appends "\t2\t\t\t\t\tBurger\n" to the text view and adds
     * the row ("2\t\t", "Burger"). A new OrderItemsAdapter is set on listViewItem on every call.
     */
    public final void bindPreviousItems(OrderHistoryList orff,List<PreviousOrderItem> previousOrderItem ,LinearLayout ll_des_expand) {

        ArrayList<OrderItemsAdapter.OrderItemRow> header = new ArrayList<>();
        // The text is cleared before appending, so rebinding a reused holder does not pile up old
        // lines.
        tvTvOrderItemDescExpand.setText("");
        tvTvOrderItemDescExpand.append("\n");
        if(previousOrderItem != null ) {
            for (int i = 0; i < previousOrderItem.size(); i++) {
                PreviousOrderItem previousItem = previousOrderItem.get(i);
                tvTvOrderItemDescExpand.append("\t" + String.valueOf(previousItem.getQty()) + "\t\t\t\t\t"  + previousItem.getName() );
                tvTvOrderItemDescExpand.append("\n");
                header.add(new OrderItemsAdapter.OrderItemRow(String.valueOf(previousItem.getQty()) + "\t\t" , previousItem.getName()));
            }
        }else if(orff != null ){
            tvTvOrderItemDescExpand.append("\t" + String.valueOf(orff.getQuantity()) + "\t\t\t\t\t"  + orff.getName() );
            tvTvOrderItemDescExpand.append("\n");
            header.add(new OrderItemsAdapter.OrderItemRow(String.valueOf(orff.getQuantity()) + "\t\t" , orff.getName()));
        }
        tvTvOrderItemDescExpand.setTextColor(ResourceProvider.Companion.getInstance(App.getInstance()).getColor(R.color.transparent));
        OrderItemsAdapter orderItemsAdapter = new OrderItemsAdapter(tvTvOrderItemDescExpand.getContext(), header);
        listViewItem.setAdapter(orderItemsAdapter);


    }
}
