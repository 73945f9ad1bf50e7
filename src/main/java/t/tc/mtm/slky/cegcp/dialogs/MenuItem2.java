package t.tc.mtm.slky.cegcp.dialogs;

import com.torlevex.api.db.entity.cart.CartTable;
import com.torlevex.api.db.entity.menu.ProductDbDto;
import com.torlevex.api.model.menu.CategoryModel;

import java.util.ArrayList;
import java.util.List;

/**
 * A product of the menu (data) together with what the cart holds for it: the chosen customization
 * and the cart rows of the product.
 */
public class MenuItem2 implements Cloneable {

    public ProductDbDto data;
    public CartDetails cartDetails;
    public CartProductItem cartItem;
    public List<CartTable> cartItems = new ArrayList<>();
    /** The bundle/add-on options chosen with the product. */
    public List<BundleOption> options;
    /** The cart summary row of the product, when it is in the cart. */
    public CartSummary cartSummary;
    /** The category this row stands for (category rows of the home screen). */
    public CategoryModel category;
    /** Text shown above the product's description. */
    public String label;
    /** Id of the category the row is listed under. */
    public String tag;

    public MenuItem2() {
    }

    public MenuItem2(ProductDbDto product) {
        this.data = product;
    }

    public ProductDbDto getProduct() {
        return data;
    }

    public void setProduct(ProductDbDto product) {
        this.data = product;
    }

    public ProductDbDto getProductDetails() {
        return data;
    }

    public ProductDbDto getProductDbDto() {
        return data;
    }

    public ProductDbDto getDetails() {
        return data;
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

    /** What the user chose for the product (customization, quantity), or null. */
    public CartProductItem getCartItem() {
        return cartItem;
    }

    public void setCartItem(CartProductItem cartItem) {
        this.cartItem = cartItem;
    }

    public void setCartItems(List<CartTable> cartItems) {
        this.cartItems = cartItems == null ? new ArrayList<>() : cartItems;
    }

    /** The product of the row (same as {@link #getProduct()}). */
    public ProductDbDto getItem() {
        return data;
    }

    /** The customization saved for the product (same as {@link #getCartDetails()}). */
    public CartDetails getCustomization() {
        return cartDetails;
    }

    public void setCustomization(CartDetails cartDetails) {
        this.cartDetails = cartDetails;
    }

    /** The user's selection for the product (same as {@link #getCartItem()}). */
    public CartProductItem getSelection() {
        return cartItem;
    }

    public List<BundleOption> getOptions() {
        return options;
    }

    public void setOptions(List<BundleOption> options) {
        this.options = options;
    }

    /** The chosen options (same as {@link #getOptions()}). */
    public List<BundleOption> getModifiers() {
        return options;
    }

    public CartSummary getCartSummary() {
        return cartSummary;
    }

    public void setCartSummary(CartSummary cartSummary) {
        this.cartSummary = cartSummary;
    }

    public CategoryModel getCategory() {
        return category;
    }

    public void setCategory(CategoryModel category) {
        this.category = category;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    /** Id of the product, 0 without product. */
    public int getProductId() {
        return data == null ? 0 : data.getId();
    }

    public int getId() {
        return getProductId();
    }

    public int getCategoryId() {
        return data == null ? 0 : data.getCatId();
    }

    public int getCatId() {
        return getCategoryId();
    }

    public String getName() {
        return data == null ? null : data.getName();
    }

    public int getSku() {
        return data == null ? 0 : data.getSku();
    }

    /** Total quantity of the product in the cart. */
    public int getQuantity() {
        int quantity = 0;
        for (CartTable row : cartItems) {
            quantity += row.getSortIndex();
        }
        return quantity;
    }

    @Override
    public MenuItem2 clone() throws CloneNotSupportedException {
        MenuItem2 copy = (MenuItem2) super.clone();
        copy.cartItems = new ArrayList<>(cartItems);
        return copy;
    }
}
