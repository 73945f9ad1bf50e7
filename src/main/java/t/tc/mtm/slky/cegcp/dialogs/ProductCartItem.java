package t.tc.mtm.slky.cegcp.dialogs;

import com.torlevex.api.db.entity.menu.CustomizationUiDto;
import com.torlevex.api.db.entity.menu.ProductDbDto;
import com.torlevex.api.model.menu.ProductLinks;

import java.util.HashMap;

/**
 * A plain or configurable product on its way into the cart, built from the user's selection
 * ({@link CartProductItem}); also turns a saved customization back into a selection.
 */
public class ProductCartItem extends BundleCartItem {

    /** An item for the given selection (may be null). */
    public static ProductCartItem getInstance(CartProductItem selection) {
        ProductCartItem item = new ProductCartItem();
        item.cartProductItem = selection;
        if (selection != null) {
            item.product = selection.getProduct();
        }
        return item;
    }

    public static ProductCartItem from(CartProductItem selection) {
        return getInstance(selection);
    }

    /** Builds the cart JSON and price of the product with the selection (or the chosen bundle links). */
    public void setPricing(ProductDbDto product, CartProductItem selection, float price, HashMap<Integer, ProductLinks> links) {
        this.cartProductItem = selection;
        this.bundleOptions = links;
        buildCartJson(product, selection, price, links);
    }

    /** Sets the summary label of the product with the selection. */
    public void setOptions(ProductDbDto product, CartProductItem selection) {
        updateDescription(product, selection);
    }

    /** The selection a saved customization stands for: its variant, options JSON and price. */
    public CartProductItem createCartItem(ProductDbDto product, CartDetails details) {
        CartProductItem item = new CartProductItem();
        item.setProduct(product);
        item.setProductId(product.getId());
        item.setQuantity(1);
        item.setSelectedIndex(details.getSelection());
        item.setPrice(details.getSellingPrice());
        item.setCustomizationJson(details.getCustomizationJson());
        item.setCartId(details.getMenuIdTempIdProductIdCountry());
        CustomizationUiDto customization = new CustomizationUiDto();
        customization.setTypeId(product.getTypeId());
        customization.setSellingPrice(details.getSellingPrice());
        customization.setBundleProductOptions(product.getBundleProductOptions());
        if (product.getConfigurableProductOptions() != null) {
            customization.setConfigurableProductOptions(
                    applyVariantsFromSelection(details, product.getConfigurableProductOptions()));
        }
        item.setCustomization(customization);
        return item;
    }
}
