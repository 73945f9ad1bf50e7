package t.tc.mtm.slky.cegcp.dialogs;

import com.torlevex.api.db.entity.cart.CartTable;
import com.torlevex.api.db.entity.menu.ProductDbDto;

import java.util.ArrayList;
import java.util.List;

/**
 * A product of the menu together with what the cart holds for it: the chosen customization and
 * the cart rows of the product.
 */
public class MenuItem2 implements Cloneable {

    public ProductDbDto product;
    public CartDetails cartDetails;
    public List<CartTable> cartItems = new ArrayList<>();

    public MenuItem2() {
    }

    public MenuItem2(ProductDbDto product) {
        this.product = product;
    }

    public ProductDbDto getProduct() {
        return product;
    }

    public void setProduct(ProductDbDto product) {
        this.product = product;
    }

    public ProductDbDto getProductDetails() {
        return product;
    }

    public ProductDbDto getDetails() {
        return product;
    }

    public CartDetails getCartDetails() {
        return cartDetails;
    }

    public void setCartDetails(CartDetails cartDetails) {
        this.cartDetails = cartDetails;
    }

    public List<CartTable> getItems() {
        return cartItems;
    }

    public List<CartTable> getCarts() {
        return cartItems;
    }

    public List<CartTable> getCartItem() {
        return cartItems;
    }

    public void setCartItems(List<CartTable> cartItems) {
        this.cartItems = cartItems == null ? new ArrayList<>() : cartItems;
    }

    /** Id of the product, 0 without product. */
    public int getProductId() {
        return product == null ? 0 : product.getId();
    }

    public int getId() {
        return getProductId();
    }

    public int getCategoryId() {
        return product == null ? 0 : product.getCatId();
    }

    public int getCatId() {
        return getCategoryId();
    }

    public String getName() {
        return product == null ? null : product.getName();
    }

    public int getSku() {
        return product == null ? 0 : product.getSku();
    }

    /** Total quantity of the product in the cart. */
    public int getQuantity() {
        int quantity = 0;
        for (CartTable row : cartItems) {
            quantity += row.getQuantity();
        }
        return quantity;
    }

    @Override
    public MenuItem2 clone() {
        try {
            MenuItem2 copy = (MenuItem2) super.clone();
            copy.cartItems = new ArrayList<>(cartItems);
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
