package t.tc.mtm.slky.cegcp.dialogs;

import androidx.recyclerview.widget.RecyclerView;

import com.sydevan.me.ui.home.profile.orders.viewholders.OrderSelectionItemViewHolder;
import com.torlevex.api.model.order.OrderHistoryList;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Paged list of orders to pick one from (feedback). Rows report through
 * {@link OrderSelectionItemViewHolder.OrderSelectionCallback}: a checked or unchecked row updates
 * the selected id and tells the listener; details and track-order clicks open the order. Rows of
 * view type 1 are the page-loading footer.
 */
public abstract class BaseOrderSelectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements OrderSelectionItemViewHolder.OrderSelectionCallback {

    public interface OrderSelectionListener {
        /** The selection changed: the chosen order and its id, or nulls when it was cleared. */
        void onOrdersUpdated(OrderHistoryList order, String orderId);

        /** An order was picked from its row for feedback. */
        void onOrderSelected(OrderHistoryList order, String orderId);

        /** A row was tapped to see the order. */
        void onOrderClicked(OrderHistoryList order);
    }

    private static final int VIEW_TYPE_LOADER = 1;

    protected final List<OrderHistoryList> orders = new ArrayList<>();
    protected final OrderSelectionListener listener;
    protected String selectedId;

    public BaseOrderSelectionAdapter(OrderSelectionListener listener, String selectedId) {
        this.listener = listener;
        this.selectedId = selectedId;
    }

    public abstract void submitList(List<OrderHistoryList> newList);

    /** Drops the page-loading footer rows. */
    public void removeLoadingFooter() {
        Iterator<OrderHistoryList> iterator = orders.iterator();
        while (iterator.hasNext()) {
            OrderHistoryList order = iterator.next();
            if (order != null && order.getViewType() == VIEW_TYPE_LOADER) {
                iterator.remove();
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return orders.size();
    }

    @Override
    public int getItemViewType(int position) {
        return orders.get(position).getViewType();
    }

    @Override
    public void onOrderSelected(int position, String id) {
        if (position == RecyclerView.NO_POSITION || position >= orders.size()) {
            return;
        }
        selectedId = id;
        if (listener != null) {
            listener.onOrdersUpdated(id == null ? null : orders.get(position), id);
        }
    }

    @Override
    public void onItemClick(int adapterPosition) {
        if (adapterPosition == RecyclerView.NO_POSITION || adapterPosition >= orders.size()) {
            return;
        }
        OrderHistoryList order = orders.get(adapterPosition);
        if (listener != null && order != null) {
            listener.onOrderClicked(order);
        }
    }

    @Override
    public void onTrackOrder(OrderHistoryList order) {
        if (listener != null && order != null) {
            listener.onOrderSelected(order, order.getId());
        }
    }
}
