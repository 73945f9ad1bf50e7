package t.tc.mtm.slky.cegcp.dialogs;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;

import java.util.Objects;

/**
 * Menu rows are the same row when they show the same product; the content is the same while the
 * product and its cart state (customisation, quantity in the cart) are unchanged.
 */
public class MenuDiffCallback extends DiffUtil.ItemCallback<MenuItem2> {
    @Override
    public boolean areItemsTheSame(@NonNull MenuItem2 oldItem, @NonNull MenuItem2 newItem) {
        return oldItem.getProductId() == newItem.getProductId();
    }

    @Override
    public boolean areContentsTheSame(@NonNull MenuItem2 oldItem, @NonNull MenuItem2 newItem) {
        return Objects.equals(oldItem.getProduct(), newItem.getProduct())
                && Objects.equals(oldItem.getCartDetails(), newItem.getCartDetails())
                && oldItem.getQuantity() == newItem.getQuantity();
    }
}
