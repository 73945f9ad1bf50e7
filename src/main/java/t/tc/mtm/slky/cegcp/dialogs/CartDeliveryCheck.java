package t.tc.mtm.slky.cegcp.dialogs;

import com.torlevex.api.db.entity.menu.ProductDbDto;
import com.torlevex.api.model.ICartItem;

import java.util.List;

/**
 * The "complete your meal" row of the cart: products suggested for the current cart (view type 4).
 * The list is changed in place when a suggestion is taken.
 */
public class CartDeliveryCheck implements ICartItem {
    private final List<ProductDbDto> items;

    public CartDeliveryCheck(List<ProductDbDto> items) {
        this.items = items;
    }

    public List<ProductDbDto> getItems() {
        return items;
    }

    @Override
    public int getItemViewType() {
        return 4;
    }
}
