package t.tc.mtm.slky.cegcp.dialogs;

import androidx.lifecycle.MutableLiveData;

import com.sydevan.me.data.preference.PrefManager;
import com.torlevex.api.db.entity.cart.CartTable;
import com.torlevex.api.model.base.Event;
import com.torlevex.api.model.cartModel.CartValidationResModel;
import com.torlevex.api.model.promotions.Deal;
import com.torlevex.api.model.promotions.PromotionModel;

import java.util.List;

import app.core.common.shared.base.dialogs.AnalyticsLogger2;

/**
 * The deals and offers screen: the promotions list, the cart validated with a chosen or typed
 * coupon, and their analytics. Failures go to the shared failure stream.
 */
public class OrderDetailViewModel extends CheckoutViewModel2 {

    private final OrderRepository repository;
    private final MutableLiveData<PromotionModel> promotions = new MutableLiveData<>();
    private final MutableLiveData<Event<CartValidationResModel>> cartValidationResult = new MutableLiveData<>();

    public OrderDetailViewModel(OrderRepository repository) {
        super(repository);
        this.repository = repository;
    }

    public MutableLiveData<PromotionModel> getPromotions() {
        return promotions;
    }

    public MutableLiveData<Event<CartValidationResModel>> getCartValidationResult() {
        return cartValidationResult;
    }

    /** Loads the first page of deals into {@link #getPromotions()}. */
    public void fetchDeals() {
        repository.fetchPromotions(1, result -> {
            if (result != null && result.isSuccessful()) {
                promotions.setValue(result.getData());
            } else if (result != null) {
                getFailureResponseLiveData().setValue(new Event<>(result.getFailureResponse()));
            }
        });
    }

    /** Validates the cart with [couponCode] applied; [source] is the screen the coupon came from. */
    public void validateCartCoupon(String orderType, List<CartTable> cartItems, String couponCode, String source) {
        EcommerceTracker.INSTANCE.trackCouponApply(couponCode, source);
        repository.validateCartWithCoupon(orderType, cartItems, couponCode, result -> {
            if (result != null && result.isSuccessful()) {
                cartValidationResult.setValue(new Event<>(result.getData()));
            } else if (result != null) {
                getFailureResponseLiveData().setValue(new Event<>(result.getFailureResponse()));
            }
        });
    }

    /** The coupon currently applied to the cart. */
    public String getAppliedCouponCode() {
        return PrefManager.getInstance().getCouponCode();
    }

    public void trackCouponSelected(String couponCode, String pageType, Deal deal, String orderType, int position) {
        AnalyticsLogger2.trackCouponApply(couponCode, pageType, deal, orderType, position);
    }

    public void trackDealsListed(int count, String pageType, String orderType) {
        AnalyticsLogger2.trackCouponData(count, pageType, orderType);
    }
}
