package t.tc.mtm.slky.cegcp.dialogs;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;

import com.torlevex.api.db.entity.cart.CartTable;
import com.torlevex.api.model.ICartItem;

/**
 * Cart rows are the same row when they have the same view type and, for cart items, the same
 * cart key; their content is the same when they are equal, distinct objects. Rows the adapter replaces
 * with a copy (toggled details, new coupon state) are therefore redrawn.
 */
public class CartDiffCallback extends DiffUtil.ItemCallback<ICartItem> {
    @Override
    public boolean areItemsTheSame(@NonNull ICartItem oldItem, @NonNull ICartItem newItem) {
        if (oldItem.getItemViewType() != newItem.getItemViewType()) return false;
        if (oldItem instanceof CartTable && newItem instanceof CartTable) {
            return java.util.Objects.equals(((CartTable) oldItem).getCartKey(), ((CartTable) newItem).getCartKey());
        }
        return oldItem.getClass() == newItem.getClass();
    }

    @Override
    public boolean areContentsTheSame(@NonNull ICartItem oldItem, @NonNull ICartItem newItem) {
        if (oldItem instanceof CartTable && newItem instanceof CartTable) {
            // CartTable.equals leaves out the expanded-details flag, which the row shows. Cart validation writes the
            // server's fields into the very row objects the list holds (CartSyncHelper.updateInCartObject), so a row
            // object submitted again may hold new content: it is redrawn.
            CartTable oldRow = (CartTable) oldItem;
            CartTable newRow = (CartTable) newItem;
            return oldRow != newRow && oldRow.equals(newRow) && oldRow.isChecked() == newRow.isChecked();
        }
        return oldItem.equals(newItem);
    }
}
