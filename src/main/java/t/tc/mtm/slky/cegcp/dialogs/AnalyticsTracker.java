/*
 * Sends analytics events through the Adjust SDK, ranging from bare event-token triggers to
 * purchase events that carry order data. Purchase tracking reads an OrderInfo, derives revenue,
 * fees and labels, and attaches them as callback parameters. The item list, order-type label and
 * customer-type label come from the helpers here, which read shared state through the
 * SessionManager and PrefManager singletons. The external device id is attached either to a single
 * event on order placement or as session-level parameters through setExternalDeviceId. Each
 * tracking method builds a fresh AdjustEvent and passes it to Adjust.trackEvent in the same call.
 */
package t.tc.mtm.slky.cegcp.dialogs;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;

import com.google.gson.JsonObject;

import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.util.AppCommonUtils;
import com.torlevex.api.model.SavedAddress;
import com.torlevex.api.model.checkoutapi.Amount;
import com.torlevex.api.model.checkoutapi.OrderInfo;
import com.torlevex.api.model.helper.JSONObjectDecryptHelper;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Static helpers that build and send AdjustEvent instances. Event tokens are passed exactly as
 * given.
 */
public class AnalyticsTracker {

    public static void trackEventA() {
        AdjustEvent trackEvent = new AdjustEvent("6nrjfa");
        Adjust.trackEvent(trackEvent);
    }

    public static void trackEventB() {
        AdjustEvent trackEvent = new AdjustEvent("l7my7a");
        Adjust.trackEvent(trackEvent);
    }

    public static void trackEventC() {
        AdjustEvent trackEvent = new AdjustEvent("y5qktg");
        Adjust.trackEvent(trackEvent);
    }

    /**
     * Builds one JSON object per cart item, reading every field through the
     * JSONObjectDecryptHelper singleton. An item whose read or put throws is logged and left out,
     * so the array can be shorter than the item list. An order with no items yields an empty
     * array.
     */
    public static JSONArray buildItemsJson(OrderInfo orderInfo) {
        JSONArray itemArray = new JSONArray();
        List<JsonObject> products = orderInfo.getItems();
        for (JsonObject cartItem : products) {
            try {
                JSONObject productdata = new JSONObject();
                productdata.put("item_id", JSONObjectDecryptHelper.getInstance().getProductId(cartItem));
                productdata.put("item_name", JSONObjectDecryptHelper.getInstance().getName(cartItem));
                productdata.put("item_price", JSONObjectDecryptHelper.getInstance().getPrice(cartItem));
                productdata.put("item_category2", JSONObjectDecryptHelper.getInstance().getProductTypeId(cartItem));
                productdata.put("item_category", JSONObjectDecryptHelper.getInstance().getCatId(cartItem));
                productdata.put("item_quantity", JSONObjectDecryptHelper.getInstance().getQuantity(cartItem));
                itemArray.put(productdata);
            } catch (Exception ex) {
                AppCommonUtils.logException(ex);
            }
        }
        return itemArray;
    }

    /**
     * Maps the order type string to a label. Any value without its own case falls through to
     * Delivery, so a new order type reports as Delivery until a case is added.
     */
    public static String orderTypeLabel(OrderInfo orderInfo) {
        switch (orderInfo.getOrderType()) {
            case "PICKUP":
                // A pickup becomes Carhop only when the saved address, its store and its sub-type
                // are all present and the sub-type equals CARHOP exactly, case-sensitively. Any
                // missing link gives Pickup.
                SavedAddress selectedAddressData = SessionManager.getInstance().getPreferences().getSavedAddress();
                if (selectedAddressData != null
                        && selectedAddressData.getStore() != null
                        && selectedAddressData.getStore().getAddressSubType() != null
                        && selectedAddressData.getStore().getAddressSubType()
                        .equals("CARHOP")
                ) {
                    return "Carhop";
                }
                return "Pickup";
            case "DINEIN":
                return "Dinein";
            case "DRIVETHRU":
                return "DriveThru";
            case "DELIVERY":
            default:
                return "Delivery";
        }
    }

    /**
     * Registered needs both saved user info and a guest flag of 0. Saved info with any non-zero
     * guest flag still counts as Guest.
     */
    public static String customerType() {
        return SessionManager.getInstance().getPreferences().isUserInfoSaved()
                && SessionManager.getInstance().getPreferences().getGuestFlagValue() == 0
                ? "Registered" : "Guest";
    }

    public static void trackEventG() {
        AdjustEvent trackEvent = new AdjustEvent("jglxcf");
        Adjust.trackEvent(trackEvent);
    }

    public static void trackEventH() {
        AdjustEvent trackEvent = new AdjustEvent("1tcpv5");
        Adjust.trackEvent(trackEvent);
    }

    public static void trackEventI() {
        AdjustEvent trackEvent = new AdjustEvent("t2quoc");
        Adjust.trackEvent(trackEvent);
    }

    /**
     * A null order sends nothing. Revenue is the last entry of the amount list, so list order
     * matters: amounts [10.0, 2.5, 12.5] give 12.5, and no amounts give 0.
     */
    public static void trackOrderPlaced(OrderInfo orderInfo, String currency) {
        if (orderInfo == null) {
            return;
        }
        float grandTotal = 0;
        if (orderInfo.getAmount() != null && orderInfo.getAmount().size() > 0) {
            grandTotal = orderInfo.getAmount().get(orderInfo.getAmount().size() - 1).getAmount();
        }
        AdjustEvent trackEvent = new AdjustEvent("1xyj5r");
        trackEvent.setRevenue(grandTotal, currency);

        // A blank user id is sent as an empty string, so the key is still present on both the
        // callback and partner parameters.
        String externalDeviceId = PrefManager.getInstance().getUserId();
        trackEvent.addCallbackParameter("externalDeviceId", ProductTextUtils.isBlank(externalDeviceId) ? "" : externalDeviceId);
        trackEvent.addPartnerParameter("externalDeviceId", ProductTextUtils.isBlank(externalDeviceId) ? "" : externalDeviceId);
        Adjust.trackEvent(trackEvent);
    }

    /**
     * Blank ids are ignored, so no empty session parameter is registered. Session parameters are
     * added by the SDK to later events, unlike the per-event parameter in trackOrderPlaced.
     */
    public static void setExternalDeviceId(String externalDeviceId) {
        if (ProductTextUtils.isBlank(externalDeviceId)) {
            return;
        }
        Adjust.addSessionCallbackParameter("externalDeviceId", externalDeviceId);
        Adjust.addSessionPartnerParameter("externalDeviceId", externalDeviceId);
    }

    /**
     * Unlike trackOrderPlaced, revenue comes from the entry typed TOTAL instead of the last entry,
     * and the fee from the entry typed SHIPPING, both matched case-insensitively. If a type
     * repeats, the later entry wins; if a type is absent, its value stays 0.
     */
    public static void trackPurchaseDetails(OrderInfo orderInfo, String currency) {
        if (orderInfo == null) {
            return;
        }
        float deliveryFee = 0;
        float grandTotal = 0;
        if (orderInfo.getAmount() != null && !orderInfo.getAmount().isEmpty()) {
            for (Amount amount : orderInfo.getAmount()) {
                if (amount.getType().equalsIgnoreCase("SHIPPING")) {
                    deliveryFee = amount.getAmount();
                }
                if (amount.getType().equalsIgnoreCase("TOTAL")) {
                    grandTotal = amount.getAmount();
                }
            }
        }
        // Falls back to an empty string when the store or its id is absent.
        String storeId = orderInfo.getStore() != null && orderInfo.getStore().getId() != null ? orderInfo.getStore().getId() : "";
        AdjustEvent trackEvent = new AdjustEvent("n1ogzi");
        String orderType = orderTypeLabel(orderInfo);
        String customerType = customerType();
        trackEvent.addCallbackParameter("contents", buildItemsJson(orderInfo).toString());
        trackEvent.addCallbackParameter("user_id", orderInfo.getUserId());
        trackEvent.addCallbackParameter("coupon-value", PrefManager.getInstance().getCouponCode());
        trackEvent.addCallbackParameter("currency", currency);
        // String concatenation renders the float, so a fee of 5 is sent as 5.0.
        trackEvent.addCallbackParameter("shipping-shipping", deliveryFee + "");
        // Empty when the order has no VAT object; otherwise the VAT amount as a string.
        trackEvent.addCallbackParameter("tax",
                orderInfo.getVat() != null ? String.valueOf(orderInfo.getVat().getAmount()) : "");
        trackEvent.addCallbackParameter("transaction_id", orderInfo.getOrderId());
        trackEvent.addCallbackParameter("payment_type", orderInfo.getPayment().getName());
        trackEvent.addCallbackParameter("order_type", orderType);
        trackEvent.addCallbackParameter("usertype", customerType);
        trackEvent.addCallbackParameter("value-Grand", String.valueOf(grandTotal));
        trackEvent.addCallbackParameter("first_purchase", "true");
        trackEvent.addCallbackParameter("affiliation", storeId);
        // Uses the same TOTAL-derived value that is sent as value-Grand.
        trackEvent.setRevenue(grandTotal, currency);
        Adjust.trackEvent(trackEvent);
    }
}
