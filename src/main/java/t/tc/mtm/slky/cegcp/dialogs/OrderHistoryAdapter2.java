package t.tc.mtm.slky.cegcp.dialogs;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sydevan.me.hardees.ui.home.profile.orders.viewholders.HardeesOrderListItemVIewHolder;
import com.sydevan.me.ui.home.menu.track_order.TrackOrderFragment;
import com.sydevan.me.ui.home.profile.orders.viewholders.OrderListItemViewHolder;
import com.torlevex.api.model.order.OrderHistoryList;
import com.qtr.hardeesburger.fastfood.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The profile's order history list: one brand row per order (item_order_list, tracked through the
 * hosting activity) and, while a later page loads, a loader row (view type 1, item_page_loader) at
 * the end. Each submitted page is appended to the rows already shown.
 */
public class OrderHistoryAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements OrderListItemViewHolder.OrderListItemCallback {

    public interface Listener {
        void onViewDetailsClicked(OrderHistoryList orderHistoryList);

        void onReorderClicked(OrderHistoryList orderHistoryList);

        void onOrderCancel(OrderHistoryList orderHistoryList, boolean isFromList);

        void onFavoriteToggled(OrderHistoryList orderHistoryList, boolean isFavorite);
    }

    public final Listener listener;
    public final List<OrderHistoryList> orders = new ArrayList<>();

    public OrderHistoryAdapter2(Listener listener) {
        this.listener = listener;
    }

    /** Appends a page of orders after the rows already shown. */
    public void submitList(List<OrderHistoryList> page) {
        if (page != null) {
            orders.addAll(page);
            onListChanged();
        }
    }

    /** Drops the loader row. */
    public void removeLoadingFooter() {
        if (orders.removeIf(order -> order.getViewType() == 1)) {
            onListChanged();
        }
    }

    /** Sets OrderLabelFlags from the orders shown, then redraws the list. */
    private void onListChanged() {
        OrderLabelFlags.multipleCurrentOrders = OrderLabelFlags.hasMultiple(orders, 1);
        OrderLabelFlags.multipleFutureOrders = OrderLabelFlags.hasMultiple(orders, 2);
        OrderLabelFlags.multiplePreviousOrders = OrderLabelFlags.hasMultiple(orders, 3);
        notifyDataSetChanged();
    }

    public OrderHistoryList getItem(int position) {
        return orders.get(position);
    }

    @Override
    public int getItemCount() {
        return orders.size();
    }

    @Override
    public int getItemViewType(int position) {
        return getItem(position).getViewType();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 1) {
            return new PageLoaderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_page_loader, parent, false));
        }
        return new HardeesOrderListItemVIewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_list, parent, false), this,
                (TrackOrderFragment.TrackOrderHost) parent.getContext());
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof OrderListItemViewHolder) {
            OrderHistoryList order = getItem(position);
            // The status header shows only on the first row of each timeline group (current,
            // future, previous); the rows after it in the same group hide it.
            boolean sameGroupAsPrevious = position > 0 && getItem(position - 1).getViewType() == 0
                    && getItem(position - 1).getTypeWrtTimeline() == order.getTypeWrtTimeline();
            ((OrderListItemViewHolder) holder).bindOrder(order, sameGroupAsPrevious);
        }
    }

    @Override
    public void onOrderToggled(int adapterPosition, boolean isExpanded) {
        if (adapterPosition != RecyclerView.NO_POSITION && listener != null) {
            listener.onFavoriteToggled(getItem(adapterPosition), isExpanded);
        }
    }

    @Override
    public void onOrderClick(int adapterPosition) {
        if (adapterPosition != RecyclerView.NO_POSITION && listener != null) {
            listener.onViewDetailsClicked(getItem(adapterPosition));
        }
    }

    @Override
    public void onReorderClick(int adapterPosition) {
        if (adapterPosition != RecyclerView.NO_POSITION && listener != null) {
            listener.onReorderClicked(getItem(adapterPosition));
        }
    }
}
