package app.core.shared.common.base.util;

import android.view.View;

import com.torlevex.api.db.entity.menu.ProductDbDto;

/**
 * Result of looking up a product by name to add it to the cart from the menu or search screen.
 */
public interface AddToCartListener {
    void onProductFound(View view, ProductDbDto product);

    void onProductNotFound(String itemToSearch);
}
