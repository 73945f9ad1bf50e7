package t.tc.mtm.slky.cegcp.dialogs;

import com.torlevex.api.db.entity.cart.CartTable;

/**
 * One product chosen inside a bundle or meal: its id, its position among the bundle's products,
 * how many of it, the user's selection for it and its cart summary row.
 */
public class BundleOption {

    public int id;
    public int productPosition;
    public int quantity;
    public CartProductItem cartItem;
    public CartSummary item;
    public CartTable cartTable;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getProductPosition() {
        return productPosition;
    }

    public void setProductPosition(int productPosition) {
        this.productPosition = productPosition;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    /** How many of the product (same as {@link #getQuantity()}). */
    public int getCount() {
        return quantity;
    }

    public CartProductItem getCartItem() {
        return cartItem;
    }

    public void setCartItem(CartProductItem cartItem) {
        this.cartItem = cartItem;
    }

    /** The cart summary row of the product (menu ids, quantity in the cart). */
    public CartSummary getItem() {
        return item;
    }

    public void setItem(CartSummary item) {
        this.item = item;
    }

    /** The cart row an edit of the cart screen changes. */
    public CartTable getCartTable() {
        return cartTable;
    }

    public void setCartTable(CartTable cartTable) {
        this.cartTable = cartTable;
    }
}
