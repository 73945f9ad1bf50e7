package t.tc.mtm.slky.cegcp.dialogs;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;

import com.torlevex.api.model.homeresponse.Product;

import java.util.Objects;

/**
 * Row identity for the home product carousels (best sellers, what's new): a row is the same
 * product when its sequence (its slot in the widget) and menu key match, and unchanged when
 * Product.equals holds (sequence, action, media URL, video URL, media type: what the row shows).
 */
public class ProductDiffCallback extends DiffUtil.ItemCallback<Product> {

    @Override
    public boolean areItemsTheSame(@NonNull Product oldItem, @NonNull Product newItem) {
        return oldItem.getSequence() == newItem.getSequence()
                && Objects.equals(oldItem.getMenuKey(), newItem.getMenuKey());
    }

    @Override
    public boolean areContentsTheSame(@NonNull Product oldItem, @NonNull Product newItem) {
        return oldItem.equals(newItem);
    }
}
