/*
 * Lists order history in a RecyclerView. Rows of view type 1 show a page loader, and every other
 * row shows an order through TrackOrderListViewHolder. The adapter passes itself to each order
 * holder, so clicks come back here by position and reach OrderActionListener only for rows of view
 * type 0.
 */
package t.tc.mtm.slky.cegcp.dialogs;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.sydevan.me.ui.home.menu.track_order.TrackOrderListViewHolder;
import com.torlevex.api.model.checkoutapi.OrderInfo;
import com.torlevex.api.model.order.OrderHistoryList;
import com.qtr.hardeesburger.fastfood.R;

import java.util.ArrayList;
import java.util.List;

public class OrderHistoryAdapter extends ListAdapter<OrderHistoryList, RecyclerView.ViewHolder> implements TrackOrderListViewHolder.OrderActionListener {

    public interface OrderActionListener {
        void onOrderReferenceSelected(String orderReference);
        void onOrderDetailsSelected(OrderHistoryList selectedOrder);
        void onOrderTrackSelected(OrderHistoryList selectedOrder);
    }

    /**
     * Called without a null check by every click callback, so it must be set before rows can be
     * clicked.
     */
    public OrderActionListener listener;

    public OrderHistoryAdapter(OrderHistoryDiffCallback diffCallback, OrderActionListener listener) {
        super(diffCallback);
        this.listener = listener;
    }

    @Override
    public void submitList(List<OrderHistoryList> list) {
        super.submitList(list);
    }

    /**
     * A list shorter than the current one is padded with the current items beyond its length, so
     * the shown count never drops. Example: with 10 items shown, submitting 4 gives those 4
     * followed by old items 4 to 9. An equal or longer list, or any list while nothing is shown,
     * goes in as is.
     */
    public void submitOrderHistory(List<OrderHistoryList> list) {
        if (getCurrentList().size() > 0 && list.size() < getCurrentList().size()) {
            List<OrderHistoryList> deletedItems = new ArrayList<>(getCurrentList().subList(list.size(), getCurrentList().size()));
            deletedItems.addAll(0, list);
            super.submitList(deletedItems);
        } else {
            super.submitList(list);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // View type 1 is the page loader, every other type is an order
        switch (viewType) {
            case 1: {
                return new PageLoaderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_page_loader, parent, false));
            }
            default:
                return new TrackOrderListViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_list, parent, false), this);
        }
    }

    /**
     * The second bind argument is true when this row and the one above are both DELIVERED or both
     * not DELIVERED, and false for the first row. A null status counts as not delivered. Example:
     * a DELIVERED row under a PENDING one gets false.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof TrackOrderListViewHolder) {
            ((TrackOrderListViewHolder) holder).bind(getCurrentList().get(position), position != 0 && ((getCurrentList().get(position - 1).getStatus() == OrderHistoryList.OrderStatus.DELIVERED
                    && getCurrentList().get(position).getStatus() == OrderHistoryList.OrderStatus.DELIVERED)
                    || (getCurrentList().get(position - 1).getStatus() != OrderHistoryList.OrderStatus.DELIVERED && getCurrentList().get(position).getStatus() != OrderHistoryList.OrderStatus.DELIVERED)), null);
        }
    }

    /**
     * The superclass call forwards to the two-argument bind, so the row is bound once without
     * payloads and then again with them.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
        if (holder instanceof TrackOrderListViewHolder) {
            ((TrackOrderListViewHolder) holder).bind(getCurrentList().get(position), position != 0 &&
                    ((getCurrentList().get(position - 1).getStatus() == OrderHistoryList.OrderStatus.DELIVERED
                            && getCurrentList().get(position).getStatus() == OrderHistoryList.OrderStatus.DELIVERED)
                            || (getCurrentList().get(position - 1).getStatus() != OrderHistoryList.OrderStatus.DELIVERED
                            && getCurrentList().get(position).getStatus() != OrderHistoryList.OrderStatus.DELIVERED)), payloads);
        }
    }

    @Override
    public int getItemCount() {
        return getCurrentList().size();
    }

    /**
     * View type 0 marks an order row; clicks on any other row type are ignored.
     */
    @Override
    public void onItemClick(int position) {
        if (getCurrentList().get(position).getViewType() == 0) {
            listener.onOrderDetailsSelected(getCurrentList().get(position));
        }
    }

    @Override
    public void onTrackOrderClick(int position) {
        if (getCurrentList().get(position).getViewType() == 0) {
            listener.onOrderTrackSelected(getCurrentList().get(position));
        }
    }

    /**
     * Long presses forward only orders whose status is set and not PENDING, sending the reference
     * id from OrderInfo.getSdmOrderReferenceId.
     */
    @Override
    public void onItemLongClick(int position) {
        if (getCurrentList().get(position).getViewType() == 0 && getCurrentList().get(position).getStatus() != null && getCurrentList().get(position).getStatus() != OrderHistoryList.OrderStatus.PENDING) {
            String orderReferenceId = OrderInfo.getSdmOrderReferenceId(getCurrentList().get(position));
            listener.onOrderReferenceSelected(orderReferenceId);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return getCurrentList().get(position).getViewType();
    }

}
