package app.core.common.shared.base.dialogs;

import com.torlevex.api.db.entity.menu.ProductDbDto;

/**
 * A product as listed on a menu or home section, with the customisation shown for it (null when
 * the plain product is listed).
 */
public class MenuListItem {

    private final ProductDbDto product;
    private final ProductCustomization customization;

    public MenuListItem(ProductDbDto product, ProductCustomization customization) {
        this.product = product;
        this.customization = customization;
    }

    public ProductDbDto getProduct() {
        return product;
    }

    public ProductCustomization getCustomization() {
        return customization;
    }
}
