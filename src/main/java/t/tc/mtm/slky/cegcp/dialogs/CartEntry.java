/*
 * Room relation result: a product row embedded with its customization row and its cart rows, both
 * joined on menuIdTempIdProductIdCountry, and its previous-order row joined on productId. The
 * getters only return these fields, several under more than one name.
 */
package t.tc.mtm.slky.cegcp.dialogs;

import androidx.room.Embedded;
import androidx.room.Relation;

import com.torlevex.api.db.entity.cart.CartTable;

import java.util.ArrayList;
import java.util.List;

/**
 * A product row of t_product_table with its customization, its cart rows and, when the user
 * ordered it before, its t_prev_ordered_products row.
 */
public class CartEntry {

    @Embedded
    public CartSummary product;

    @Relation(parentColumn = "menuIdTempIdProductIdCountry", entityColumn = "menuIdTempIdProductIdCountry")
    public CartDetails customization;

    /**
     * Starts as an empty list so an entry built outside a query never holds a null list of cart
     * rows.
     */
    @Relation(parentColumn = "menuIdTempIdProductIdCountry", entityColumn = "menuIdTempIdProductIdCountry")
    public List<CartTable> cartItems = new ArrayList<>();

    /**
     * Null when no previous-order row has this productId, which is what isPreviouslyOrdered tests.
     */
    @Relation(parentColumn = "productId", entityColumn = "productId")
    public PrevOrderedEntity previlyOrdered;

    public CartSummary getCartItem() {
        return getProduct();
    }

    public CartSummary getSummary() {
        return getProduct();
    }

    public CartSummary getProduct() {
        return product;
    }

    public CartDetails getCartDetails() {
        return customization;
    }

    public CartDetails getCustomization() {
        return customization;
    }

    public List<CartTable> getCartItems() {
        return cartItems;
    }

    public PrevOrderedEntity getPreviouslyOrdered() {
        return previlyOrdered;
    }

    public boolean isPreviouslyOrdered() {
        return previlyOrdered != null;
    }
}
