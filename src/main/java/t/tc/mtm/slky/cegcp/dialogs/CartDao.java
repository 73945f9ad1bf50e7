package t.tc.mtm.slky.cegcp.dialogs;

import androidx.lifecycle.LiveData;

import com.torlevex.api.db.entity.cart.CartTable;

import java.util.List;

/**
 * Access to the cart table t_cart_table (implemented by CartDaoImpl). Rows are keyed by cart_id;
 * menuIdTempIdProductIdCountry names the product a row belongs to.
 */
public interface CartDao {

    void deleteAll();

    void insertAll(List<CartTable> cartItems);

    void deleteByProductId(int productId);

    List<CartTable> getAll();

    String getLatestImage();

    LiveData<Float> observeTotalPriceDifference();

    CartTable findByMenuIdTempIdProductIdCountry(String menuIdTempIdProductIdCountry);

    void deleteByCartIds(List<Integer> ids);

    LiveData<List<CartTable>> observeAll();

    LiveData<String> observeLatestImage();

    List<CartTable> findAllByMenuIdTempIdProductIdCountry(String menuIdTempIdProductIdCountry);

    void deleteByCartId(int cartId);

    void deleteDiscountItems();

    LiveData<Float> observeTotalSellingPrice();

    LiveData<Integer> observeTotalQuantity();

    void insertItem(CartTable item);

    default void insertOrUpdate(CartTable item) {
        insertItem(item);
    }

    /** Removes every cart row of the product (same as deleteByProductId). */
    default void deleteById(int productId) {
        deleteByProductId(productId);
    }

    /** Cart subtotal, sellingPrice x quantity over all rows (same as observeTotalSellingPrice). */
    default LiveData<Float> getCartTotal() {
        return observeTotalSellingPrice();
    }

    /** Number of items in the cart (same as observeTotalQuantity). */
    default LiveData<Integer> getCartQuantity() {
        return observeTotalQuantity();
    }

    /**
     * Product key (menuIdTempIdProductIdCountry) of the cart's discount item, the row with
     * isDiscountItem = 1; null when the cart holds none.
     */
    default String getDiscountKey() {
        List<CartTable> rows = getAll();
        if (rows != null) {
            for (CartTable row : rows) {
                if (row.getIsDiscountItem() == 1) {
                    return row.getCartKey();
                }
            }
        }
        return null;
    }

    /** Removes every cart row of the product key menuIdTempIdProductIdCountry. */
    default void deleteByKey(String menuIdTempIdProductIdCountry) {
        List<CartTable> rows = findAllByMenuIdTempIdProductIdCountry(menuIdTempIdProductIdCountry);
        if (rows != null && !rows.isEmpty()) {
            List<Integer> ids = new java.util.ArrayList<>();
            for (CartTable row : rows) {
                ids.add(row.getCartId());
            }
            deleteByCartIds(ids);
        }
    }
}
