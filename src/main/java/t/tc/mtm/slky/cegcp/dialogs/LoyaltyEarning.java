package t.tc.mtm.slky.cegcp.dialogs;

import com.torlevex.api.model.ICartItem;

/**
 * The loyalty row of the cart: points the order is estimated to earn and the text shown in its
 * info popup (view type 11).
 */
public class LoyaltyEarning implements ICartItem {
    private final float points;
    private final String terms;

    public LoyaltyEarning(float points, String terms) {
        this.points = points;
        this.terms = terms;
    }

    public float getPoints() {
        return points;
    }

    public String getTerms() {
        return terms;
    }

    @Override
    public int getItemViewType() {
        return 11;
    }
}
