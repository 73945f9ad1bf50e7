/*
 * Binds one order record from the order history into a recycled RecyclerView row and turns taps on
 * that row into callbacks. The adapter builds the holder with an OrderItemActionListener, and
 * bindOrder then fills the views from an OrderHistoryList, reading shared settings from
 * PrefManager, SessionManager and ResourceProvider along the way. The field order keeps the last
 * bound record so the favourite handler can write the new state back into it, and the next bind of
 * that record shows it. bindOrder makes the reorder and favourite controls visible only for
 * delivered orders on the current menu.
 */
package com.sydevan.me.ui.home.profile.orders.viewholders;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydevan.me.App;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.util.AppCommonUtils;
import com.torlevex.api.model.checkoutapi.OrderInfo;
import com.torlevex.api.model.order.OrderHistoryList;
import com.qtr.hardeesburger.fastfood.R;

import java.util.Locale;

import t.tc.mtm.slky.cegcp.dialogs.DateUtils2;
import t.tc.mtm.slky.cegcp.dialogs.FavoriteOrdersAdapter;
import t.tc.mtm.slky.cegcp.dialogs.ProductTextUtils;
import t.tc.mtm.slky.cegcp.dialogs.ResourceProvider;
import t.tc.mtm.slky.cegcp.dialogs.SessionManager;

public class FavoriteOrderListItemViewHolder extends RecyclerView.ViewHolder {

    /**
     * Both callbacks get the adapter position at tap time, and onFavoriteChanged also gets the
     * checkbox state after the tap has toggled it.
     */
    public interface OrderItemActionListener {
        void onFavoriteChanged(int position, boolean isFavorite);
        void onReorderRequested(int position);
    }

    @BindView(R.id.tv_order_list_status_header)
    AppCompatTextView tvOrderListStatusHeader;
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
    @BindView(R.id.tv_reorder)
    AppCompatTextView tvReorder;
    @BindView(R.id.iv_order_type)
    AppCompatImageView ivOrderType;
    @BindView(R.id.tv_future_time)
    AppCompatTextView tvFutureTime;
    @BindView(R.id.tv_future_date)
    AppCompatTextView tvFutureDate;
    @BindView(R.id.iv_fav_order)
    AppCompatCheckBox ivFavOrder;
    @BindView(R.id.ll_des_expand)
    LinearLayout ll_des_expand;
    @BindView(R.id.tv_tv_order_item_desc_expand)
    AppCompatTextView tvTvOrderItemDescExpand;
    @BindView(R.id.listViewItem)
    ListView listViewItem;

    /**
     * Last record passed to bindOrder, possibly null; onFavoriteClicked updates it in place.
     */
    public OrderHistoryList order;

    public FavoriteOrderListItemViewHolder(View itemView, OrderItemActionListener listener) {
        super(itemView);
        ButterKnife.bind(this,itemView);
        tvReorder.setOnClickListener(view -> onReorderClicked(listener, view));
        ivFavOrder.setOnClickListener(view -> onFavoriteClicked(listener, view));
    }

    /**
     * Sets the views in a fixed sequence: favourite state, header, id, date, item count, texts,
     * status styling, description state and the order-type line.
     */
    public void bindOrder(OrderHistoryList order, boolean isLastItem) {
        this.order = order;

        // Returning here leaves the views with the values of whatever order this recycled holder
        // showed before. An order of a status the app does not know (null) is shown like any
        // other status below.
        if (order == null) {
            return;
        }

        // Any non-zero isFavorite counts as a favourite, which matches the 1 and 0 that
        // onFavoriteClicked writes.
        ivFavOrder.setChecked(order.getIsFavorite() != 0);

        // Timelines 3, 2 and 1 pick previous, future or current header text, singular or plural
        // from the adapter's static flags; the header stays hidden in all three, and any other
        // value leaves it as the last bind set it.
        if (order.getTypeWrtTimeline() == 3) {
            tvOrderListStatusHeader.setVisibility(View.GONE);
            tvOrderListStatusHeader.setText(FavoriteOrdersAdapter.pluralPrevious ? tvOrderListStatusHeader.getContext().getString(R.string.previous_orders) : tvOrderListStatusHeader.getContext().getString(R.string.previous_order));
        } else if (order.getTypeWrtTimeline() == 2) {
            tvOrderListStatusHeader.setVisibility(View.GONE);
            tvOrderListStatusHeader.setText(FavoriteOrdersAdapter.pluralFuture ? tvOrderListStatusHeader.getContext().getString(R.string.future_orders) : tvOrderListStatusHeader.getContext().getString(R.string.future_order));
        } else if (order.getTypeWrtTimeline() == 1) {
            tvOrderListStatusHeader.setVisibility(View.GONE);
            tvOrderListStatusHeader.setText(FavoriteOrdersAdapter.pluralCurrent ? tvOrderListStatusHeader.getContext().getString(R.string.current_orders) : tvOrderListStatusHeader.getContext().getString(R.string.current_order));
        }

        // Pending orders show the id even with an empty reference, giving "<order_no_ text> AB-"
        // for country "ab"; other statuses hide it with INVISIBLE, which keeps its space, when the
        // reference is empty. With reference "42" the text is "<order_no_ text> AB-42".
        if(order.getStatus() == OrderHistoryList.OrderStatus.PENDING) {
            tvOrderId.setVisibility(View.VISIBLE);
            tvOrderId.setText(String.format(Locale.ENGLISH,"%s %s-%s", tvOrderDate.getContext().getString(R.string.order_no_), PrefManager.getInstance().getSelectedCountry().toUpperCase(), order.getuOrderRef()));
        } else {
            if(TextUtils.isEmpty(order.getuOrderRef())) {
                tvOrderId.setVisibility(View.INVISIBLE);
            } else {
                tvOrderId.setVisibility(View.VISIBLE);
                tvOrderId.setText(String.format(Locale.ENGLISH,"%s %s-%s", tvOrderDate.getContext().getString(R.string.order_no_), PrefManager.getInstance().getSelectedCountry().toUpperCase(), order.getuOrderRef()));
            }
        }

        // isToday reads createdAt as epoch milliseconds: an order from today shows only its
        // 12-hour time, e.g. 14:30 becomes "02:30 PM", and older ones show only day, short month
        // and year.
        if(android.text.format.DateUtils.isToday(order.getCreatedAt())) {
            tvOrderDate.setText(DateUtils2.formatTimestamp(order.getCreatedAt(), "hh:mm a"));
        } else {
            tvOrderDate.setText(DateUtils2.formatTimestamp(order.getCreatedAt(), "dd MMM yyyy"));
        }

        // If items is null, the count is cleared. The plural word is used only above
        // 1, so 0 gets the singular word.
        if (order.getItems() != null) {
            // Locale.ENGLISH keeps the count in ASCII digits even under an Arabic locale; 3 items
            // give "3 " plus l_items, and 1 item gives "1 " plus s_item.
            tvOrderItemCount.setText(String.format(Locale.ENGLISH, "%d %s",
                    order.getItems().size(),
                    order.getItems().size() > 1 ? tvOrderItemCount.getContext().getString(R.string.l_items) :
                            tvOrderItemCount.getContext().getString(R.string.s_item)));
        } else {
            tvOrderItemCount.setText("");
        }
        // The same name fills both the collapsed and the expanded description, so toggling between
        // them keeps the text.
        tvOrderItemDesc.setText(order.getName());
        tvTvOrderItemDescExpand.setText(order.getName());
        // The price template from ResourceProvider is filled with the configured country code and
        // the price formatted by ProductTextUtils.formatPrice.
        tvOrderPrice.setText(AppCommonUtils.formatTwoArgs(ResourceProvider.instance.withContext(App.getContext()).getString(R.string.txt_product_price), SessionManager.getInstance().getConfig().getCountryCode(), ProductTextUtils.formatPrice(order.getProductPrice())));
        // A null status gives an empty label instead of calling formatStatus, which would
        // dereference it.
        String statusText = order.getStatus() == null ? "" : formatStatus(order.getStatus().getSt());
        tvOrderStatus.setText(statusText);

        if (order.getStatus() == OrderHistoryList.OrderStatus.DELIVERED) {
            // Reorder and favourite appear only when the reorder flag is exactly 1 and both the
            // menu id and the menu template id equal the ones stored in PrefManager; any mismatch
            // hides both.
            if (PrefManager.getInstance().getEnableReorder() == 1 &&
                    order.getMenuId() == PrefManager.getInstance().getMenuId() &&
                    order.getMenuTemplateId() == PrefManager.getInstance().getMenuTempId()) {
                applyStatusStyle(R.color.colorDeliverStatusText, View.VISIBLE, View.VISIBLE);
                tvReorder.setVisibility(View.VISIBLE);
                ivFavOrder.setVisibility(View.VISIBLE);
            } else {
                applyStatusStyle(R.color.colorDeliverStatusText, View.VISIBLE, View.GONE);
                tvReorder.setVisibility(View.GONE);
                ivFavOrder.setVisibility(View.GONE);
            }
        } else if (order.getStatus() == OrderHistoryList.OrderStatus.BEING_PREPARED ||
                order.getStatus() == OrderHistoryList.OrderStatus.CONFIRMED ||
                order.getStatus() == OrderHistoryList.OrderStatus.ON_THE_WAY ||
                order.getStatus() == OrderHistoryList.OrderStatus.READY) {
            // Orders still in progress keep the delivered colour but offer neither reorder nor
            // favourite.
            applyStatusStyle(R.color.colorDeliverStatusText, View.VISIBLE, View.GONE);
            tvReorder.setVisibility(View.GONE);
            ivFavOrder.setVisibility(View.GONE);
        } else {
            // Every other status, including pending and a null status, gets the orange colour;
            // applyStatusStyle hides reorder here.
            applyStatusStyle(R.color.colorOrderHistoryOrange, View.VISIBLE, View.GONE);
            ivFavOrder.setVisibility(View.GONE);
        }

        //Default
        ll_des_expand.setVisibility(View.GONE);
        // Each bind resets the row to collapsed, because a recycled holder may still be expanded
        // from its previous order.
        tvOrderItemDesc.setVisibility(View.VISIBLE);

        // The listeners are set again on every bind; tapping the short description swaps in the
        // expanded block, and tapping that block swaps back.
        tvOrderItemDesc.setOnClickListener(v -> expandDescription(v));
        ll_des_expand.setOnClickListener(v -> collapseDescription(v));

        // A null order type is treated like an unknown type.
        switch (order.getOrderType() == null ? "" : order.getOrderType()) {
            // Switch cases match case-sensitively, so a lower-case type such as "pickup" falls to
            // default and hides the future-time line.
            case "PICKUP":
                // A pickup to the car is shown as carhop
                if (order.getAddress() != null) {
                    if (!ProductTextUtils.isBlank(order.getAddress().getAddressType())) {
                        // This break leaves the whole switch, so the self-pickup label below is
                        // skipped.
                        if (order.getAddress().getAddressType().equalsIgnoreCase("CARHOP")) {
                            showFutureTime(ResourceProvider.instance.withContext(App.getContext()).getString(com.pelrolia.sdk.R.string.carhop), order.getAdvanceTime(), order.getTypeWrtTimeline());
                            break;
                        }
                    }
                }

                // Reached for pickups with no address, a blank address type, or any address type
                // other than CARHOP.
                showFutureTime(ResourceProvider.instance.withContext(App.getContext()).getString(R.string.self_pickup), order.getAdvanceTime(), order.getTypeWrtTimeline());
                break;

            case "DELIVERY":
                showFutureTime(ResourceProvider.instance.withContext(App.getContext()).getString(R.string.delivery), order.getAdvanceTime(), order.getTypeWrtTimeline());
                break;

            case "DRIVETHRU":
                showFutureTime(ResourceProvider.instance.withContext(App.getContext()).getString(com.pelrolia.sdk.R.string.drive_through), order.getAdvanceTime(), order.getTypeWrtTimeline());
                break;

            case "DINEIN":
                showFutureTime(ResourceProvider.instance.withContext(App.getContext()).getString(com.pelrolia.sdk.R.string.dine_in), order.getAdvanceTime(), order.getTypeWrtTimeline());
                break;

            default:
                // Unknown or null types hide both future-time views directly rather than through
                // showFutureTime.
                tvFutureTime.setVisibility(View.GONE);
                tvFutureDate.setVisibility(View.GONE);
                break;
        }

    }

    /**
     * For non-Arabic languages a status equal, ignoring case, to the CANCELED value reads
     * "Cancelled" and any other is capitalised, e.g. "DELIVERED" becomes "Delivered"; for Arabic
     * the raw status is returned. getLanguage gives a lower-case code, which equalsIgnoreCase
     * still matches against "Ar".
     */
    public final String formatStatus(String status) {
        String languageString=AppCommonUtils.getLocale().getLanguage();
            if(!languageString.equalsIgnoreCase("Ar")){
            if (status.equalsIgnoreCase(OrderInfo.OrderStatus.CANCELED.getSt())) {
                return "Cancelled";
            } else {
                // Only the first character is upper-cased, so a multi-word value like "ON_THE_WAY"
                // becomes "On_the_way".
                return status.substring(0, 1).toUpperCase() + status.substring(1).toLowerCase();
            }}else{
            return status;

        }

    }
    public final void expandDescription(View v){
        ll_des_expand.setVisibility(View.VISIBLE);
        tvOrderItemDesc.setVisibility(View.GONE);
    }
    public final void collapseDescription(View v){
        ll_des_expand.setVisibility(View.GONE);
        tvOrderItemDesc.setVisibility(View.VISIBLE);
    }
    /**
     * getAdapterPosition is NO_POSITION while the row is being removed or its data awaits layout;
     * such taps are dropped.
     */
    public final void onReorderClicked(OrderItemActionListener listener, View v) {
        if (getAdapterPosition() != RecyclerView.NO_POSITION) {
            listener.onReorderRequested(getAdapterPosition());
        }
    }
    /**
     * CompoundButton toggles before the click listener runs, so isChecked is already the new
     * state. The adapter is told first, then the bound record mirrors the state in both
     * setFavSelected and isFavorite so a later bind of it checks the box the same way.
     */
    public final void onFavoriteClicked(OrderItemActionListener listener, View v) {
        if (getAdapterPosition()!=RecyclerView.NO_POSITION) {
            AppCommonUtils.animatePulse(v);
            listener.onFavoriteChanged(getAdapterPosition(), ((AppCompatCheckBox) v).isChecked());

            if (order != null) {
                order.setFavSelected(((AppCompatCheckBox) v).isChecked());
                if (((AppCompatCheckBox) v).isChecked()) {
                    order.setIsFavorite(1);
                } else {
                    order.setIsFavorite(0);
                }
            }
        }
    }
    /**
     * Only timeline 2 shows the line: a label of "<type> <date_and_time text>: " and advanceTime
     * formatted as day, short month, "|" and 12-hour time in the time zone stored in PrefManager;
     * every other value hides both views.
     */
    public void showFutureTime(String orderType, long advanceTime, int typeWrtTimeline) {
        if (2 == typeWrtTimeline) {
            tvFutureTime.setVisibility(View.VISIBLE);
            tvFutureDate.setVisibility(View.VISIBLE);
            // This String.format uses the default locale, unlike the Locale.ENGLISH calls in
            // bindOrder.
            tvFutureTime.setText(String.format("%s %s: ", orderType, ResourceProvider.instance.withContext(App.getContext()).getString(R.string.date_and_time)));
            String formatedDate = AppCommonUtils.formatDateInTimeZone(advanceTime, "dd MMM | hh:mm a", PrefManager.getInstance().getTimeZone());
            tvFutureDate.setText(formatedDate);
        }else{
            tvFutureTime.setVisibility(View.GONE);
            tvFutureDate.setVisibility(View.GONE);
        }
    }

    /**
     * The colour resource is resolved through ResourceProvider with the application context, not
     * the view's own context.
     */
    public void applyStatusStyle(@ColorRes int colorRes, int statusVisibility, int reorderVisibility){
        tvOrderStatus.setTextColor(ResourceProvider.instance.withContext(App.getContext()).getColor(colorRes));
        tvOrderStatus.setVisibility(statusVisibility);
        tvReorder.setVisibility(reorderVisibility);
    }
}
