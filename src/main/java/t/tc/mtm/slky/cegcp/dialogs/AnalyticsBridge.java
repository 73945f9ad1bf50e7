package t.tc.mtm.slky.cegcp.dialogs;

import com.clevertap.android.sdk.CleverTapAPI;
import com.sydevan.me.App;
import com.torlevex.clevertap.model.AddNewAddress;
import com.torlevex.clevertap.model.CheckoutProgress;
import com.torlevex.clevertap.model.ProductClick;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Sends the typed CleverTap events (product click, screen, login status, new address, checkout
 * progress). While tracking is stopped, events are kept and sent once it starts again;
 * {@link #clearAll()} drops the kept ones.
 */
public final class AnalyticsBridge {

    public static final AnalyticsBridge instance = new AnalyticsBridge();

    private final List<Runnable> pending = new ArrayList<>();
    private CleverTapAPI cleverTap;
    private boolean started;

    private AnalyticsBridge() {
    }

    /** Takes the app's CleverTap instance; events sent before this are kept. */
    public synchronized void initialize() {
        cleverTap = App.getCleverTap();
    }

    /** Tracking on: kept events are sent, later ones go out at once. */
    public synchronized void start() {
        if (cleverTap == null) {
            initialize();
        }
        started = true;
        List<Runnable> queued = new ArrayList<>(pending);
        pending.clear();
        for (Runnable event : queued) {
            event.run();
        }
    }

    /** Tracking off: events are kept until {@link #start()}. */
    public synchronized void stop() {
        started = false;
    }

    /** Drops the events kept while tracking was stopped. */
    public synchronized void clearAll() {
        pending.clear();
    }

    public void trackProductClick(ProductClick productClick) {
        Map<String, Object> map = new HashMap<>();
        map.put("Product Name", productClick.getProductName());
        map.put("Category Name", productClick.getCategoryName());
        map.put("Product Price", productClick.getProductPrice());
        push("Product Click", map);
    }

    public synchronized void trackScreen(String screenName) {
        submit(() -> cleverTap.recordScreen(screenName));
    }

    /** Stores the login status ("LoggedIn" / "LoggedOut") on the user's profile. */
    public void updateLoginStatus(String status) {
        Map<String, Object> profile = new HashMap<>();
        profile.put("Login Status", status);
        submit(() -> cleverTap.pushProfile(profile));
    }

    public void trackAddNewAddress(AddNewAddress address) {
        Map<String, Object> map = new HashMap<>();
        map.put("Address Type", address.getAddressType());
        map.put("Latitude", address.getLatitude());
        map.put("Longitude", address.getLongitude());
        map.put("Area", address.getArea());
        push("Add New Address", map);
    }

    public void trackCheckoutProgress(CheckoutProgress progress) {
        Map<String, Object> map = new HashMap<>();
        map.put("Coupon Code", progress.getCouponCode());
        map.put("Order Type", progress.getOrderType());
        map.put("Payment Type", progress.getPaymentType());
        map.put("Product Name", progress.getProductName());
        map.put("Product Category Name", progress.getProductCategoryName());
        map.put("Product Quantity", progress.getProductQuantity());
        map.put("Product Price", progress.getProductPrice());
        map.put("Currency", progress.getCurrency());
        map.put("Delivery Type", progress.getDeliveryType());
        push("Checkout Progress", map);
    }

    private void push(String eventName, Map<String, Object> map) {
        submit(() -> cleverTap.pushEvent(eventName, map));
    }

    private synchronized void submit(Runnable event) {
        if (started && cleverTap != null) {
            event.run();
        } else {
            pending.add(event);
        }
    }
}
