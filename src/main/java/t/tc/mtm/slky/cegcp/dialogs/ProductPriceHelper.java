package t.tc.mtm.slky.cegcp.dialogs;

import com.torlevex.api.db.entity.menu.ProductDbDto;
import com.torlevex.api.model.dpod.MenuPriceModel;
import com.torlevex.api.model.homeresponse.Product;

import java.util.List;

/**
 * Applies the store's price list (the menu price API, one entry per menu key) to products: the
 * entry whose key equals the product's menuKey gives its list price. Products without an entry
 * keep the price they came with.
 */
public class ProductPriceHelper {

    private static final ProductPriceHelper INSTANCE = new ProductPriceHelper();

    public static ProductPriceHelper getInstance() {
        return INSTANCE;
    }

    /** Menu product (category / detail screens). */
    public void applyPrices(ProductDbDto product, List<MenuPriceModel> menuPriceModels) {
        if (product == null) {
            return;
        }
        MenuPriceModel price = findPrice(product.getMenuKey(), menuPriceModels);
        if (price != null) {
            product.setOriginalPrice(price.getPrice());
        }
    }

    /** Home widget product. */
    public void applyMenuPrice(Product product, List<MenuPriceModel> menuPriceModels) {
        if (product == null) {
            return;
        }
        MenuPriceModel price = findPrice(product.getMenuKey(), menuPriceModels);
        if (price != null) {
            product.setOriginalPrice(price.getPrice());
        }
    }

    private static MenuPriceModel findPrice(String menuKey, List<MenuPriceModel> menuPriceModels) {
        if (menuKey == null || menuPriceModels == null) {
            return null;
        }
        for (MenuPriceModel model : menuPriceModels) {
            if (model != null && menuKey.equals(model.getKey())) {
                return model;
            }
        }
        return null;
    }
}
