package t.tc.mtm.slky.cegcp.dialogs;

import com.sydevan.me.ui.orderstatus.OrderStatusFragment;
import com.torlevex.api.model.checkoutapi.OrderInfo;

import java.lang.ref.WeakReference;

/**
 * The order status screen's preparation countdown: each tick of its OrderStatusPoller redraws the
 * estimate with the values the poller was built with. Holds the fragment weakly, so a running
 * poller does not keep a closed screen alive.
 */
public class EstimateListener implements OrderStatusListener {

    private final WeakReference<OrderStatusFragment> fragmentReference;

    public EstimateListener(OrderStatusFragment fragment) {
        this.fragmentReference = new WeakReference<>(fragment);
    }

    @Override
    public void onOrderStatusChanged(int prepTime, long timestampBefore, long timestampAfter, OrderInfo.OrderStatus status) {
        OrderStatusFragment fragment = fragmentReference.get();
        if (fragment != null) {
            fragment.updateEstimatedTime(prepTime, timestampBefore, timestampAfter, status);
        }
    }
}
