package t.tc.mtm.slky.cegcp.dialogs;

import com.torlevex.api.db.entity.cart.CartTable;
import com.torlevex.api.model.cartModel.CartValidationResModel;
import com.torlevex.api.model.promotions.PromotionModel;

import java.util.List;

/**
 * Deals and coupons of the cart: the promotions list, and validating the cart with a coupon.
 */
public class OrderRepository extends CartSyncHelper {

    public OrderRepository(SessionManager dataManager) {
        super(dataManager);
    }

    /** One page of the promotions (deals) list. */
    public void fetchPromotions(int page, ResultCallback<PromotionModel> callback) {
        new PromotionRepository(getDataManager().getApiClient()).fetchPromotions(page, callback);
    }

    /**
     * Validates the cart rows for the order type with the coupon applied; a successful answer
     * also stores the cart's update time.
     */
    public void validateCartWithCoupon(String orderType, List<CartTable> cartItems, String couponCode,
                                       ResultCallback<CartValidationResModel> callback) {
        new OrderApiService(getDataManager().getApiClient()).validateCart(
                getCartValidateData(null, null, orderType, cartItems, couponCode, true, 0, null, null),
                result -> {
                    if (result != null && result.isSuccessful() && result.getData() != null) {
                        getDataManager().getPrefManager().saveCartUpdatedAt(result.getData().getCartUpdatedAt());
                    }
                    callback.onResult(result);
                });
    }
}
