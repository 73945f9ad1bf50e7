package t.tc.mtm.slky.cegcp.dialogs;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;

import com.torlevex.api.db.entity.menu.ProductDbDto;

/**
 * Meal suggestions are the same when they are the same product; equal when the object is equal.
 */
public class AddOnDiffCallback extends DiffUtil.ItemCallback<ProductDbDto> {
    @Override
    public boolean areItemsTheSame(@NonNull ProductDbDto oldItem, @NonNull ProductDbDto newItem) {
        return oldItem.getId() == newItem.getId();
    }

    @Override
    public boolean areContentsTheSame(@NonNull ProductDbDto oldItem, @NonNull ProductDbDto newItem) {
        return oldItem.equals(newItem);
    }
}
