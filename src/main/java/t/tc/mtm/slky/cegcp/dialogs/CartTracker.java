package t.tc.mtm.slky.cegcp.dialogs;

import com.sydevan.me.data.preference.PrefManager;
import com.torlevex.api.db.entity.menu.ProductDbDto;

/** Reports a product added to the cart from the menu (one unit at its selling price). */
public class CartTracker {

    public void trackProduct(ProductDbDto product) {
        AnalyticsEvents.trackAddToCart(product.getName(), product.getId(), product.getCatId(), product.getSellingPrice(),
                PrefManager.getInstance().getCurrency(), 1);
    }
}
