/*
 * Binds the profile's order rows on top of PagedOrdersAdapter's paging and turns row callbacks
 * into Listener calls for the screen. Each list change recomputes three static OrderLabelFlags
 * from the loaded orders before a full redraw, and binding tells each order row whether it
 * continues the timeline group of the row above. Rows get the parent's context cast to
 * TrackOrderFragment.TrackOrderHost, so the list must sit in a view whose context implements that
 * interface.
 */
package t.tc.mtm.slky.cegcp.dialogs;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sydevan.me.hardees.ui.home.profile.orders.viewholders.HardeesOrderListItemVIewHolder;
import com.sydevan.me.ui.home.menu.track_order.TrackOrderFragment;
import com.sydevan.me.ui.home.profile.orders.viewholders.OrderListItemViewHolder;
import com.torlevex.api.model.order.OrderHistoryList;

/**
 * The profile's order history list (paged as PagedOrdersAdapter says): one brand row per order, tracked through the hosting
 * activity.
 */
public class OrderHistoryAdapter2 extends PagedOrdersAdapter implements OrderListItemViewHolder.OrderListItemCallback {

    public interface Listener {
        void onViewDetailsClicked(OrderHistoryList orderHistoryList);

        void onReorderClicked(OrderHistoryList orderHistoryList);

        void onOrderCancel(OrderHistoryList orderHistoryList, boolean isFromList);

        void onFavoriteToggled(OrderHistoryList orderHistoryList, boolean isFavorite);
    }

    public final Listener listener;

    public OrderHistoryAdapter2(Listener listener) {
        this.listener = listener;
    }

    /** Sets OrderLabelFlags from the orders shown, then redraws the list. */
    @Override
    protected void onListChanged() {
        // Groups 1, 2 and 3 are current, future and previous orders; the flags are static, so
        // every reader sees the values from the latest list.
        OrderLabelFlags.multipleCurrentOrders = OrderLabelFlags.hasMultiple(orders, 1);
        OrderLabelFlags.multipleFutureOrders = OrderLabelFlags.hasMultiple(orders, 2);
        OrderLabelFlags.multiplePreviousOrders = OrderLabelFlags.hasMultiple(orders, 3);
        // A full redraw rather than diffed updates, since the flags can change labels on rows
        // whose own data did not change.
        notifyDataSetChanged();
    }

    @Override
    protected RecyclerView.ViewHolder orderRow(View view, ViewGroup parent) {
        return new HardeesOrderListItemVIewHolder(view, this, (TrackOrderFragment.TrackOrderHost) parent.getContext());
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Only order rows are bound here; rows of any other holder type are left as created.
        if (holder instanceof OrderListItemViewHolder) {
            // E.g. rows current A, current B, future C bind with false, true, false; a row above
            // whose view type is not 0 also gives false.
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
        // NO_POSITION means the row was removed or not yet laid out, so the callback is dropped;
        // isExpanded is passed on as onFavoriteToggled's isFavorite.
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
