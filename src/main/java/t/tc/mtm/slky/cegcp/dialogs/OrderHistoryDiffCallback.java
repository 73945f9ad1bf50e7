package t.tc.mtm.slky.cegcp.dialogs;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;

import com.torlevex.api.model.order.OrderHistoryList;

import java.util.Objects;

/**
 * Orders are the same row when they have the same order id (and row type: order or page loader);
 * the content is the same when OrderHistoryList.equals says so.
 */
public class OrderHistoryDiffCallback extends DiffUtil.ItemCallback<OrderHistoryList> {
    @Override
    public boolean areItemsTheSame(@NonNull OrderHistoryList oldItem, @NonNull OrderHistoryList newItem) {
        return Objects.equals(oldItem.getId(), newItem.getId()) && oldItem.getViewType() == newItem.getViewType();
    }

    @Override
    public boolean areContentsTheSame(@NonNull OrderHistoryList oldItem, @NonNull OrderHistoryList newItem) {
        return oldItem.equals(newItem);
    }
}
