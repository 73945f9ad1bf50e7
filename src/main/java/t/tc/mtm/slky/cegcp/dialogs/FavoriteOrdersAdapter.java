/*
 * Rows report favourite and reorder taps back through onFavoriteChanged and onReorderRequested,
 * which edit the list or forward to the OrderActionListener. Each list change recomputes the three
 * plural flags and redraws every row.
 */
package t.tc.mtm.slky.cegcp.dialogs;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sydevan.me.ui.home.profile.orders.viewholders.FavoriteOrderListItemViewHolder;
import com.torlevex.api.model.order.OrderHistoryList;

/**
 * The favourite orders list (paged as PagedOrdersAdapter says). Unticking an order's favourite box takes it out of the list.
 */
public class FavoriteOrdersAdapter extends PagedOrdersAdapter implements FavoriteOrderListItemViewHolder.OrderItemActionListener {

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

    public FavoriteOrdersAdapter(OrderActionListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onListChanged() {
        // The flags are static, so they reflect whichever adapter's list changed last.
        pluralCurrent = OrderLabelFlags.hasMultiple(orders, 1);
        pluralFuture = OrderLabelFlags.hasMultiple(orders, 2);
        pluralPrevious = OrderLabelFlags.hasMultiple(orders, 3);
        // Redraws all rows, since a changed flag can alter header wording in rows other than the
        // one that changed.
        notifyDataSetChanged();
    }

    @Override
    protected RecyclerView.ViewHolder orderRow(View view, ViewGroup parent) {
        // Passes this adapter as the row's action listener, routing taps to the two callbacks
        // below.
        return new FavoriteOrderListItemViewHolder(view, this);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Only favourite rows are bound; the flag passed tells the row whether it is the last one.
        if (holder instanceof FavoriteOrderListItemViewHolder) {
            ((FavoriteOrderListItemViewHolder) holder).bindOrder(getItem(position), position == getItemCount() - 1);
        }
    }

    @Override
    public void onFavoriteChanged(int position, boolean isFavorite) {
        // Ticking a box is ignored; unticking removes the row. Stale or out-of-range positions are
        // dropped.
        if (isFavorite || position == RecyclerView.NO_POSITION || position >= getItemCount()) {
            return;
        }
        // The order is removed and the flags refreshed before the listener hears of it, so the
        // list is consistent when removeFavorite or onEmptyList runs.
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
