package t.tc.mtm.slky.cegcp.dialogs;

import com.torlevex.api.model.ICartItem;

/**
 * A coupon row of the cart: the validation info of an applied coupon at the top (view type 2) or
 * the "apply coupon" row (view type 3). Both bind from the adapter's coupon fields.
 */
public class CartHeaderItem implements ICartItem {
    public static final int COUPON_VALIDATION = 2;
    public static final int APPLY_COUPON = 3;

    private final int viewType;

    public CartHeaderItem(int viewType) {
        this.viewType = viewType;
    }

    @Override
    public int getItemViewType() {
        return viewType;
    }
}
