package t.tc.mtm.slky.cegcp.dialogs;

import com.torlevex.api.db.entity.menu.ProductDbDto;
import com.torlevex.api.model.QuantityChange;
import com.torlevex.api.model.menu.ConfigurableProductOption;
import com.torlevex.api.model.menu.ProductLinks;
import com.torlevex.api.model.menu.utils.configure.ConfigItemSelected;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;

/**
 * A product on its way into the cart: the builder's cart JSON, price and summary label, plus the
 * user's selection, the chosen bundle links, the customization saved before and whether the row
 * is added to the cart (or only displayed).
 */
public class BundleCartItem extends ProductCartBuilder {

    private static BundleCartItem instance;

    public boolean addToCart = true;
    public CartProductItem cartProductItem;
    public CartDetails savedCartDetails;
    public HashMap<Integer, ProductLinks> bundleOptions;
    public String extraInfo;

    public static BundleCartItem create() {
        return new BundleCartItem();
    }

    /** A shared item for look-ups that keep no state (selected item, applying saved variants). */
    public static synchronized BundleCartItem getInstance() {
        if (instance == null) {
            instance = new BundleCartItem();
        }
        return instance;
    }

    /** Takes the product, the quantity change, the customization saved before and the chosen bundle links. */
    public void populate(ProductDbDto product, QuantityChange quantityChange, CartDetails savedCartDetails,
                         HashMap<Integer, ProductLinks> bundles) {
        this.product = product;
        this.quantityChange = quantityChange;
        this.savedCartDetails = savedCartDetails;
        this.bundleOptions = bundles;
    }

    /**
     * Builds the cart JSON and price (base price plus the chosen links), the summary label and, for
     * chosen bundle links, the bundle JSON kept as extra info.
     */
    public void prepare() {
        buildCartJson(product, cartProductItem, basePrice(product), bundleOptions);
        updateDescription(product, cartProductItem);
        extraInfo = bundleOptions == null ? null : putBundleCustomization(new JSONObject(), bundleOptions);
    }

    /** Prices a configurable product from the option group [customizationId] of its items. */
    public void setItem(ProductDbDto product, ProductDbDto details, List<ConfigurableProductOption> options, int customizationId) {
        initFromProduct(details != null ? details : product, options, customizationId);
        this.product = product;
    }

    /** The summary label becomes the title of option [customizationId]. */
    public void addOptions(List<ConfigurableProductOption> options, int customizationId) {
        findOptionTitle(options, customizationId);
    }

    /** The item the saved customization selects for the product. */
    public ConfigItemSelected getSelectedItem(ProductDbDto product, CartDetails cartDetails) {
        return resolveSelectedItemFromOptions(product, cartDetails);
    }

    /** Marks the options the saved variants JSON selects. */
    public List<ConfigurableProductOption> applySelectedOptions(String variantsJson, List<ConfigurableProductOption> options) {
        return applyVariants(variantsJson, options);
    }

    /** The summary text shown for the cart row (the builder's label). */
    public String getSummary() {
        return label;
    }

    /** The cart JSON of the product and its options. */
    public String getOptions() {
        return json;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    /** The selected variant index. */
    public int getSelection() {
        return selectedIndex;
    }

    /** The id stored for the row: the chosen item of a bundle group, else the product's own id. */
    public int getSelectedProductId() {
        if (selectedItem != null && selectedItem.getItem() != null) {
            return selectedItem.getItem().getId();
        }
        return product == null ? 0 : product.getId();
    }

    public boolean isAddToCart() {
        return addToCart;
    }

    public void setAddToCart(boolean addToCart) {
        this.addToCart = addToCart;
    }

    public CartProductItem getCartProductItem() {
        return cartProductItem;
    }

    public HashMap<Integer, ProductLinks> getBundleOptions() {
        return bundleOptions;
    }

    public CartDetails getSavedCartDetails() {
        return savedCartDetails;
    }

    /** Unit price of the row (the built price). */
    public float getUnitPrice() {
        return price;
    }

    /** How many units the change asks for (0 without a quantity change). */
    public int getSortIndex() {
        return quantityChange == null ? 0 : quantityChange.getQuantity();
    }

    /** Selling price, else final price, else original price of the product. */
    static float basePrice(ProductDbDto product) {
        if (product.getSellingPrice() > 0) {
            return product.getSellingPrice();
        }
        if (product.getFinalPrice() > 0) {
            return product.getFinalPrice();
        }
        return product.getOriginalPrice();
    }
}
