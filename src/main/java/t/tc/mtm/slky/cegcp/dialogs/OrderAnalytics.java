/*
 * Builds analytics bundles for order events and hands each to AnalyticsLogger2.sendEvent under the
 * name the caller gives. storeBundle supplies the four store keys (store_id, order_type,
 * store_name, city) that every event except the compact order event starts from, and each public
 * method adds its own keys on top. Every value is put as a string, so the int store id is
 * converted first; null strings go into the bundle as given.
 */
package t.tc.mtm.slky.cegcp.dialogs;

import android.os.Bundle;

import app.core.common.shared.base.dialogs.AnalyticsLogger2;

/**
 * Order-tracking analytics events (Firebase): the order, its store and the screen they come from.
 * Each method sends the event named by the caller.
 */
public final class OrderAnalytics {

    private OrderAnalytics() {
    }

    /**
     * Common base of five of the six events; storeId becomes its decimal text, e.g. 42 gives "42".
     */
    private static Bundle storeBundle(int storeId, String orderType, String storeName, String city) {
        Bundle bundle = new Bundle();
        bundle.putString("store_id", String.valueOf(storeId));
        bundle.putString("order_type", orderType);
        bundle.putString("store_name", storeName);
        bundle.putString("city", city);
        return bundle;
    }

    public static void logOrderEvent(String name, int storeId, String orderType, String phone, String storeName, String city,
                                     String totalItem, String price, String orderId, String timeSlotText, String screenName) {
        // The fullest event: the store keys plus phone, item count, price, order id, time slot and
        // screen.
        Bundle bundle = storeBundle(storeId, orderType, storeName, city);
        bundle.putString("phone", phone);
        bundle.putString("total_item", totalItem);
        bundle.putString("price", price);
        bundle.putString("order_id", orderId);
        bundle.putString("time_slot", timeSlotText);
        bundle.putString("screen_name", screenName);
        AnalyticsLogger2.sendEvent(name, bundle);
    }

    /** The order event without the customer's phone, store name and city. */
    public static void logOrderEventCompact(String name, int storeId, String orderType, String phone, String storeName,
                                            String city, String totalItem, String price, String orderId, String timeSlotText,
                                            String screenName) {
        // Built by hand because storeBundle would add store_name and city; the remaining keys keep
        // the same names as in logOrderEvent.
        Bundle bundle = new Bundle();
        bundle.putString("store_id", String.valueOf(storeId));
        bundle.putString("order_type", orderType);
        bundle.putString("total_item", totalItem);
        bundle.putString("price", price);
        bundle.putString("order_id", orderId);
        bundle.putString("time_slot", timeSlotText);
        bundle.putString("screen_name", screenName);
        AnalyticsLogger2.sendEvent(name, bundle);
    }

    public static void logOrderStatusEvent(String name, int storeId, String orderType, String storeName, String city,
                                           String screenName) {
        // Store keys plus the screen only; no customer, item or price data.
        Bundle bundle = storeBundle(storeId, orderType, storeName, city);
        bundle.putString("screen_name", screenName);
        AnalyticsLogger2.sendEvent(name, bundle);
    }

    public static void logPaymentEvent(String name, int storeId, String orderType, String phone, String storeName, String city,
                                       String totalItem) {
        // Phone and item count on top of the store keys, but no price, unlike the refund and cart
        // events.
        Bundle bundle = storeBundle(storeId, orderType, storeName, city);
        bundle.putString("phone", phone);
        bundle.putString("total_item", totalItem);
        AnalyticsLogger2.sendEvent(name, bundle);
    }

    public static void logRefundEvent(String name, int storeId, String orderType, String phone, String storeName, String city,
                                      String totalItem, String price) {
        // Same as the payment event with the price added.
        Bundle bundle = storeBundle(storeId, orderType, storeName, city);
        bundle.putString("phone", phone);
        bundle.putString("total_item", totalItem);
        bundle.putString("price", price);
        AnalyticsLogger2.sendEvent(name, bundle);
    }

    public static void logCartEvent(String name, int storeId, String orderType, String phone, String storeName, String city,
                                    String price, String totalItem, String screenName) {
        // The order event's keys without order_id and time_slot.
        Bundle bundle = storeBundle(storeId, orderType, storeName, city);
        bundle.putString("phone", phone);
        bundle.putString("price", price);
        bundle.putString("total_item", totalItem);
        bundle.putString("screen_name", screenName);
        AnalyticsLogger2.sendEvent(name, bundle);
    }
}
