package t.tc.mtm.slky.cegcp.dialogs;

import com.torlevex.api.db.entity.menu.ProductDbDto;

import com.torlevex.api.model.menu.CustomizationDetailRawInterface;

import java.util.List;

/**
 * A product to open for adding to or editing in the cart: the product, the chosen bundle options
 * and selection, which option is selected and whether the current selection is kept, plus the
 * category, option and size the detail screen starts with.
 */
public class CartEvent {

    private ProductDbDto product;
    private List<BundleOption> bundleOptions;
    private CartProductItem cartProductItem;
    private int selectedId;
    private boolean keepSelection;
    private CategoryItem category;
    private List<CustomizationDetailRawInterface> option;
    private int size;
    private boolean editable;
    private boolean fromCache;

    public ProductDbDto getProduct() {
        return product;
    }

    public void setProduct(ProductDbDto product) {
        this.product = product;
    }

    public List<BundleOption> getBundleOptions() {
        return bundleOptions;
    }

    public void setBundleOptions(List<BundleOption> bundleOptions) {
        this.bundleOptions = bundleOptions;
    }

    public CartProductItem getCartProductItem() {
        return cartProductItem;
    }

    public void setCartProductItem(CartProductItem cartProductItem) {
        this.cartProductItem = cartProductItem;
    }

    /** The user's selection for the product (same as {@link #getCartProductItem()}). */
    public CartProductItem getCartItem() {
        return cartProductItem;
    }

    public int getSelectedId() {
        return selectedId;
    }

    public void setSelectedId(int selectedId) {
        this.selectedId = selectedId;
    }

    public boolean isKeepSelection() {
        return keepSelection;
    }

    public void setKeepSelection(boolean keepSelection) {
        this.keepSelection = keepSelection;
    }

    public CategoryItem getCategory() {
        return category;
    }

    public void setCategory(CategoryItem category) {
        this.category = category;
    }

    public List<CustomizationDetailRawInterface> getOption() {
        return option;
    }

    public void setOption(List<CustomizationDetailRawInterface> option) {
        this.option = option;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public boolean isEditable() {
        return editable;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public boolean isFromCache() {
        return fromCache;
    }

    public void setFromCache(boolean fromCache) {
        this.fromCache = fromCache;
    }
}
