package t.tc.mtm.slky.cegcp.dialogs;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sydevan.me.ui.home.profile.orders.viewholders.FavoriteOrderListItemViewHolder;
import com.torlevex.api.model.order.OrderHistoryList;
import com.qtr.hardeesburger.fastfood.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The favourite orders list: one row per order (item_order_list) and, while a later page loads, a
 * loader row (view type 1, item_page_loader) at the end. Each submitted page is appended to the rows
 * already shown. Unticking an order's favourite box takes it out of the list.
 */
public class FavoriteOrdersAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements FavoriteOrderListItemViewHolder.OrderItemActionListener {

    /**
     * Whether the list has more than one current (timeline 1), future (2) or
     * previous (3) order; the rows pick singular or plural header wording from these.
     */
    public static boolean pluralCurrent;
    public static boolean pluralFuture;
    public static boolean pluralPrevious;

    public interface OrderActionListener {
        void removeFavorite(OrderHistoryList order, boolean cancelled);

        void onReorderClicked(OrderHistoryList order);

        void onEmptyList();
    }

    public final OrderActionListener listener;
    public final List<OrderHistoryList> orders = new ArrayList<>();

    public FavoriteOrdersAdapter(OrderActionListener listener) {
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

    private void onListChanged() {
        pluralCurrent = OrderLabelFlags.hasMultiple(orders, 1);
        pluralFuture = OrderLabelFlags.hasMultiple(orders, 2);
        pluralPrevious = OrderLabelFlags.hasMultiple(orders, 3);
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
        return new FavoriteOrderListItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_list, parent, false), this);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof FavoriteOrderListItemViewHolder) {
            ((FavoriteOrderListItemViewHolder) holder).bindOrder(getItem(position), position == getItemCount() - 1);
        }
    }

    @Override
    public void onFavoriteChanged(int position, boolean isFavorite) {
        if (isFavorite || position == RecyclerView.NO_POSITION || position >= getItemCount()) {
            return;
        }
        OrderHistoryList order = orders.remove(position);
        onListChanged();
        listener.removeFavorite(order, true);
        if (orders.isEmpty()) {
            listener.onEmptyList();
        }
    }

    @Override
    public void onReorderRequested(int position) {
        if (position != RecyclerView.NO_POSITION && position < getItemCount()) {
            listener.onReorderClicked(getItem(position));
        }
    }
}
