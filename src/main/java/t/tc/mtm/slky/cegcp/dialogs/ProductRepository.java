/*
 * Contract for resetting, setting and observing per-order ProductState as LiveData.
 */
package t.tc.mtm.slky.cegcp.dialogs;

public interface ProductRepository {
    void reset();
    void setState(ProductState productState);
    androidx.lifecycle.LiveData<ProductState> observeMessage(String orderId);
}
