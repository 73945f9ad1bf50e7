package t.tc.mtm.slky.cegcp.dialogs;

import com.torlevex.api.db.entity.menu.CustomizationUiDto;
import com.torlevex.api.db.entity.menu.ProductDbDto;

/**
 * What the user chose for one product before it goes to the cart: quantity, unit price, the
 * customization (bundle/configurable options), the index of the selected variant and the
 * customization as JSON.
 */
public class CartProductItem implements Cloneable {

    private int productId;
    private int quantity;
    private float price;
    private int selectedIndex;
    private String customizationJson;
    private CustomizationUiDto customization = new CustomizationUiDto();
    private ProductDbDto product;
    /** Key of the cart rows it was loaded from (menuIdTempIdProductIdCountry); null for a new item. */
    private String cartId;
    /** 1 when an add-on of the product is selected. */
    private int hasAddOn;

    public int getProductId() {
        return productId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    /** The chosen variant (same as {@link #getSelectedIndex()}). */
    public int getSelection() {
        return selectedIndex;
    }

    public String getCustomizationJson() {
        return customizationJson;
    }

    public void setCustomizationJson(String customizationJson) {
        this.customizationJson = customizationJson;
    }

    public CustomizationUiDto getItemData() {
        return getCustomization();
    }

    public CustomizationUiDto getCustomization() {
        return customization;
    }

    /** The customization (same as {@link #getCustomization()}). */
    public CustomizationUiDto getCustomizationDto() {
        return customization;
    }

    public CustomizationUiDto getProductDetails() {
        return getDetails();
    }

    /** The customization details (same as {@link #getCustomization()}). */
    public CustomizationUiDto getDetails() {
        return customization;
    }

    public void setItemData(CustomizationUiDto customization) {
        setCustomization(customization);
    }

    public void setCustomization(CustomizationUiDto customization) {
        this.customization = customization;
    }

    public ProductDbDto getProduct() {
        return product;
    }

    public void setProduct(ProductDbDto product) {
        this.product = product;
    }

    public String getCartId() {
        return cartId;
    }

    public void setCartId(String cartId) {
        this.cartId = cartId;
    }

    public int getIsCustomized() {
        return getHasAddOn();
    }

    public int getHasAddOn() {
        return hasAddOn;
    }

    public void setHasAddOn(int hasAddOn) {
        this.hasAddOn = hasAddOn;
    }

    /** 1 for an item with add-ons (the menu opens the add-on customization for it). */
    public int getType() {
        return hasAddOn;
    }

    public int getItemType() {
        return getType();
    }

    @Override
    public CartProductItem clone() throws CloneNotSupportedException {
        return (CartProductItem) super.clone();
    }
}
