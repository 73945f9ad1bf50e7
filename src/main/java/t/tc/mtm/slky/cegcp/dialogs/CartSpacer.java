package t.tc.mtm.slky.cegcp.dialogs;

import com.torlevex.api.model.ICartItem;

/**
 * The row between the cart items and the rest of the cart that invites the user to explore the
 * menu for more (view type 1, ExploreMenuCartViewHolder).
 */
public class CartSpacer implements ICartItem {
    @Override
    public int getItemViewType() {
        return 1;
    }
}
