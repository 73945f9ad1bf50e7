/*
 * RecyclerView adapter for choosing an order, built on BaseOrderSelectionAdapter, which supplies
 * the orders list and selectedId. It inflates either an order row or a page loader row depending
 * on the view type. Order rows are bound with the order at their position and the current
 * selection.
 */
package t.tc.mtm.slky.cegcp.dialogs;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.sydevan.me.hardees.ui.home.profile.orders.viewholders.HardeesOrderSelectionItemViewHolder;
import com.sydevan.me.ui.home.profile.orders.viewholders.OrderSelectionItemViewHolder;
import com.torlevex.api.model.order.OrderHistoryList;
import com.qtr.hardeesburger.fastfood.R;

import java.util.List;

public class OrderSelectionAdapter extends BaseOrderSelectionAdapter {

    public OrderSelectionAdapter(OrderSelectionListener config, String feedbackId) {
        super(config, feedbackId);
    }

    @Override
    public void submitList(List<OrderHistoryList> newList) {
        // New pages are appended to the existing orders rather than replacing them, and the whole
        // list is redrawn; duplicates are not filtered.
        this.orders.addAll(newList);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View type 1 is the page loader row; every other type is an order row.
        if (viewType != 1) {
            return new HardeesOrderSelectionItemViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_feedback_select_order, parent, false), this);
        } else {
            return new PageLoaderViewHolder(
                    LayoutInflater.from(parent.getContext()).inflate(R.layout.item_page_loader, parent, false));
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only OrderSelectionItemViewHolder instances are bound; any other holder is left as
        // inflated.
        if (holder instanceof OrderSelectionItemViewHolder) {
            OrderSelectionItemViewHolder viewHolder = (OrderSelectionItemViewHolder) holder;

            viewHolder.bindOrder(orders.get(position), selectedId);
        }
    }
}
