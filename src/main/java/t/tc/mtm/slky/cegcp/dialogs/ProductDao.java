package t.tc.mtm.slky.cegcp.dialogs;

import androidx.lifecycle.LiveData;

import java.util.List;

/**
 * Access to the product table t_product_table (implemented by ProductDaoImpl). Rows are keyed by
 * menuIdTempIdProductIdCountry; observeProducts joins each row with its cart rows, customization
 * and previous-order entry.
 */
public interface ProductDao {

    void setAllCustomization(boolean value);

    void insertProducts(List<? extends CartSummary> list);

    LiveData<List<CartEntry>> observeProducts();

    List<CartSummary> getProductsByKeys(List<String> keys);

    CartSummary getProductByKey(String key);

    void insertProduct(CartSummary product);

    void deleteByProductIds(List<String> productIds);

    LiveData<List<Integer>> observeProductIdsByFavorite(boolean favorite);
}
