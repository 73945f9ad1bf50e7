package t.tc.mtm.slky.cegcp.dialogs;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torlevex.api.model.order.OrderHistoryList;
import com.qtr.hardeesburger.fastfood.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of orders shown page by page: one row per order (item_order_list, made by the subclass) and, while a later page
 * loads, a loader row (view type 1, item_page_loader) at the end. Each submitted page is appended to the rows already shown.
 */
public abstract class PagedOrdersAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final List<OrderHistoryList> orders = new ArrayList<>();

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

    /** The rows changed: sets the header flags from the orders shown, then redraws the list. */
    protected abstract void onListChanged();

    /** The row holder of an order, on its inflated item_order_list view. */
    protected abstract RecyclerView.ViewHolder orderRow(View view, ViewGroup parent);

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
        return orderRow(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_list, parent, false), parent);
    }
}
