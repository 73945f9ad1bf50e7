/*
 * Builds analytics events from cart, order, user, store, search and deep-link data and sends most
 * of them to CleverTap through App.getCleverTap(), as a HashMap of named properties passed to
 * pushEvent, or as profile updates through pushProfile and onUserLogin. A second group of calls
 * hands prebuilt model objects, or lifecycle and screen calls, to AnalyticsBridge.instance
 * instead. The builders that cover a whole cart or order join each item's values into
 * comma-separated strings, so one event carries every item. The checkout view is assembled by
 * trackCheckout from four add* helpers that each write their own keys into one shared map, and
 * validateCartAsync runs that work on a background scheduler. Shared inputs come from the
 * PrefManager and SessionManager singletons (saved address, coupon, country, currency, category
 * names), read at call time.
 */
package t.tc.mtm.slky.cegcp.dialogs;

import com.google.gson.JsonObject;

import android.location.Location;
import android.os.Handler;
import android.util.Log;

import com.sydevan.me.App;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.util.AppCommonUtils;
import com.clevertap.android.sdk.CleverTapAPI;
import com.torlevex.api.db.entity.address.Address;
import com.torlevex.api.db.entity.cart.CartTable;
import com.torlevex.api.db.entity.menu.ProductDbDto;
import com.torlevex.api.model.SavedAddress;
import com.torlevex.api.model.address.Store;
import com.torlevex.api.model.cartModel.CartValidationResModel;
import com.torlevex.api.model.checkoutapi.Amount;
import com.torlevex.api.model.checkoutapi.OrderInfo;
import com.torlevex.api.model.helper.JSONObjectDecryptHelper;
import com.torlevex.api.model.onboarding.UserModel;
import com.torlevex.clevertap.model.AddNewAddress;
import com.torlevex.clevertap.model.CheckoutProgress;
import com.torlevex.clevertap.model.ProductClick;
import com.torlevex.qr.model.DeepLinkPickupData;

import java.util.HashMap;
import java.util.List;

/**
 * Static methods only and no fields, so each call builds a fresh map and keeps nothing between
 * calls; any state lives in PrefManager, SessionManager, App's CleverTap client and
 * AnalyticsBridge.
 */
public class AnalyticsEvents {

    /**
     * Returns without pushing anything when the model is null. Each helper below adds keys only
     * when its own input is present, so a response with no items, no amounts and no saved address
     * still yields a CheckoutView event holding just CouponCode. Declares throws Exception so
     * validateCartAsync can wrap it as an action.
     */
    public static void trackCheckout(CartValidationResModel cartValidationResModel) throws Exception {
        if (cartValidationResModel == null) {
            return;
        }
        HashMap<String, Object> checkoutMap = new HashMap<>();
        List<JsonObject> orderItems = cartValidationResModel.getItems();
        // The four helpers write disjoint keys (items, store, amounts, coupon), so their order
        // does not change the pushed map.
        addCartItems(checkoutMap, orderItems);
        // Store id, store name and order type come from the saved address in preferences, not from
        // the validation response.
        SavedAddress savedAddress = PrefManager.getInstance().getSavedAddress();
        addStoreInfo(checkoutMap, savedAddress);
        List<com.torlevex.api.model.Amount> amountList = cartValidationResModel.getAmounts();
        addAmountTotals(checkoutMap, amountList);
        addCouponCode(checkoutMap);
        App.getCleverTap().pushEvent("CheckoutView", checkoutMap);


    }

    /**
     * Empty completion callback that validateCartAsync passes to subscribe; its throws clause
     * matches the action signature used there.
     */
    public static void doNothing() throws Exception {

    }

    /**
     * Error callback for validateCartAsync: a failure while building or pushing the CheckoutView
     * event is logged through AppCommonUtils.logThrowable instead of reaching the caller.
     */
    public static void reportError(Throwable t) throws Exception {
        AppCommonUtils.logThrowable(t);
    }

    /**
     * Writes the email as a profile property via trackEmail, not as an event; the user must be
     * non-null.
     */
    public static void trackUserEmail(UserModel user) {
        trackEmail(user.getEmail());
    }

    /**
     * A null list pushes nothing; an empty list still pushes CheckOutDetails with an empty
     * ProductArray and a total of 0.0.
     */
    public static void trackCheckoutDetails(List<CartTable> prodList, String storeId, String erderType) {
        if (prodList == null) {
            return;
        }
        HashMap<String, Object> map = new HashMap();
        String productPayload = "";
        float totalAmount = 0;

        map.put("TypeOfOrder", erderType);
        map.put("Store", storeId);


        for (int i = 0; i < prodList.size(); i++) {
            HashMap<String, Object> subMap = new HashMap();
            CartTable cartTable = prodList.get(i);
            subMap.put("PRODUCTID", cartTable.getProductId());
            // Builds a plain comma list of product ids with no trailing comma: ids 12, 7 and 30
            // give "12,7,30" because the separator is skipped only when i is the last index.
            productPayload = productPayload + cartTable.getProductId() + "" + (i == prodList.size() - 1 ? "" : ",");
            // Sums each row's getTotalPrice as a float; the sum is sent as text below, not as a
            // number.
            totalAmount = totalAmount + cartTable.getTotalPrice();

        }

        map.put("ProductArray", productPayload);
        // Currency comes from the SessionManager config, then a space, then Float.toString of the
        // sum: rows of 10.5 and 4.0 give "<currency> 14.5", and a whole sum such as 14 prints as
        // "14.0".
        map.put("Total Amount", SessionManager.getInstance().getConfig().getCurrency() + " " + totalAmount);

        App.getCleverTap().pushEvent("CheckOutDetails", map);

    }

    public static void initTracking() {
        // Lifecycle calls in this group only forward to AnalyticsBridge.instance; no map is built
        // and CleverTap is not touched here.
        AnalyticsBridge.instance.initialize();
    }

    public static void startTracking() {
        AnalyticsBridge.instance.start();
    }

    public static void stopTracking() {
        AnalyticsBridge.instance.stop();
    }

    /** Drops the events kept while tracking was stopped (the cart was reset). */
    public static void resetTracking() {
        AnalyticsBridge.instance.clearAll();
    }

    /**
     * One add-to-cart produces two events: "Add To Cart" pushed here to CleverTap, then a product
     * click through trackProductClick and AnalyticsBridge.
     */
    public static void trackAddToCart(String productName, int productId, int productCategoryId, float price, String currency, int quantity) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("ProductName", productName);
        // Category name is resolved through getCategoryName, so an id missing from the config map
        // is sent as its own digits, e.g. 42 becomes "42".
        map.put("Category", getCategoryName(productCategoryId));
        map.put("PRODUCTID", productId);
        map.put("ProductCategoryId", productCategoryId);
        map.put("Price", price);
        map.put("Quantity", quantity);
        map.put("ProductPriceCurrency", currency);

        App.getCleverTap().pushEvent("Add To Cart", map);

        // Price is passed as String.valueOf of the float, so 12.5f becomes "12.5" and 12f becomes
        // "12.0".
        trackProductClick(getCategoryName(productCategoryId), productName, String.valueOf(price));
    }

    public static void trackProductClick(String categoryName, String productName, String productPrice) {
        // ProductClick takes the product name first and the category second, the reverse of this
        // method's parameter order.
        ProductClick productClick = new ProductClick(productName, categoryName, productPrice);
        AnalyticsBridge.instance.trackProductClick(productClick);
    }

    /**
     * Pushes nothing when the order or its order id is null; every other missing field is sent as
     * a default (0, "" or absent key).
     */
    public static void trackPurchase(OrderInfo orderInfo, String currency, SavedAddress savedAddress) {
        if (orderInfo == null) {
            return;
        }
        if (orderInfo.getOrderId() == null) {
            return;
        }


        HashMap<String, Object> map = new HashMap<String, Object>();
        float totalAmount = 0;
        float subTotal = 0;
        float shipping = 0;
        float discountAmount = 0;
        float tax = 0;
        // Each amount is classified by the first matching test in this order: type TOTAL, then
        // action subtract (whatever its type), then type SUB_TOTAL, then type SHIPPING. A later
        // match of the same class replaces the earlier one rather than adding to it, so two
        // subtract entries of 5 and 3 give DiscountAmount 3.0, and a TOTAL entry with action
        // subtract counts as the total.
        if (orderInfo.getAmount() != null && orderInfo.getAmount().size() > 0) {
            for (Amount amount : orderInfo.getAmount()) {
                if (amount.getType().equalsIgnoreCase("TOTAL")) {
                    totalAmount = amount.getAmount();
                } else if (amount.getAction().equalsIgnoreCase("subtract")) {
                    discountAmount = amount.getAmount();
                } else if (amount.getType().equalsIgnoreCase("SUB_TOTAL")) {
                    subTotal = amount.getAmount();
                } else if (amount.getType().equalsIgnoreCase("SHIPPING")) {
                    shipping = amount.getAmount();
                }
            }

        }
        // Tax is taken only when the VAT entry's type is TAX, compared without case; any other
        // type leaves Tax at 0.0.
        if (orderInfo.getVat() != null) {
            if (orderInfo.getVat().getType().equalsIgnoreCase("TAX")) {
                tax = orderInfo.getVat().getAmount();
            }
        }

        // Five parallel lists, one value per order item in item order, each joined with ", ".
        StringBuilder productName = new StringBuilder();
        StringBuilder productId = new StringBuilder();
        StringBuilder productQuantity = new StringBuilder();
        StringBuilder productCategoryId = new StringBuilder();
        StringBuilder productCategoryName = new StringBuilder();

        // The first item starts each builder and later items are prefixed with ", ": items with
        // ids 4 and 9 give PRODUCTID "4, 9". An empty item list leaves all five values as empty
        // strings.
        for (int x = 0; x < orderInfo.getItems().size(); x++) {
            if (x == 0) {
                productId.append(JSONObjectDecryptHelper.getInstance().getProductId((JsonObject) orderInfo.getItems().get(x)));
                productName = new StringBuilder(JSONObjectDecryptHelper.getInstance().getName((JsonObject) orderInfo.getItems().get(x)));
                productQuantity.append(JSONObjectDecryptHelper.getInstance().getQuantity((JsonObject) orderInfo.getItems().get(x)));
                productCategoryId.append(JSONObjectDecryptHelper.getInstance().getCatId((JsonObject) orderInfo.getItems().get(x)));
                // Category names are resolved from the item's category id through getCategoryName,
                // not read from the item itself.
                productCategoryName.append(getCategoryName(JSONObjectDecryptHelper.getInstance().getCatId((JsonObject) orderInfo.getItems().get(x))));
            } else {
                productId.append(", ").append(JSONObjectDecryptHelper.getInstance().getProductId((JsonObject) orderInfo.getItems().get(x)));
                productName.append(", ").append(JSONObjectDecryptHelper.getInstance().getName((JsonObject) orderInfo.getItems().get(x)));
                productQuantity.append(", ").append(JSONObjectDecryptHelper.getInstance().getQuantity((JsonObject) orderInfo.getItems().get(x)));
                productCategoryId.append(", ").append(JSONObjectDecryptHelper.getInstance().getCatId((JsonObject) orderInfo.getItems().get(x)));
                productCategoryName.append(", ").append(getCategoryName(JSONObjectDecryptHelper.getInstance().getCatId((JsonObject) orderInfo.getItems().get(x))));

            }


        }

        map.put("ProductName", productName.toString());
        map.put("PRODUCTID", productId.toString());
        map.put("Quantity", productQuantity.toString());
        map.put("ProductCategoryId", productCategoryId.toString());
        map.put("ProductCategoryName", productCategoryName.toString());
        String addressType = "";
        // AddressType is filled only for DELIVERY orders (case-insensitive) that carry an address;
        // pickup and other types send "".
        if (orderInfo.getOrderType().equalsIgnoreCase("DELIVERY")) {

            if (orderInfo.getAddress() != null) {
                addressType = orderInfo.getAddress().getAddressType();
            }
        }

        map.put("AddressType", addressType);
        map.put("Tax", tax);
        map.put("TotalAmount", totalAmount);
        map.put("Subtotal", subTotal);
        map.put("DiscountAmount", discountAmount);

        map.put("OrderId", orderInfo.getOrderId());
        map.put("OrderType", orderInfo.getOrderType());
        map.put("Shipping", shipping);
        map.put("ProductPriceCurrency", currency);
        map.put("PaymentOption", orderInfo.getPayment().getName());
        // CheckoutOption repeats the order type sent as OrderType.
        map.put("CheckoutOption", orderInfo.getOrderType());
        // Transaction ID uses getId(), a separate value from the OrderId key filled by
        // getOrderId().
        map.put("Transaction ID", orderInfo.getId());
        // Coupon is added only when the coupon saved for events is non-blank; Coupon Type is added
        // only when the saved coupon type is 1, and other types add no key.
        if (!ProductTextUtils.isBlank(PrefManager.getInstance().getCouponForEvent())) {
            map.put("Coupon", PrefManager.getInstance().getCouponForEvent());
            if (PrefManager.getInstance().getCouponTypeForEvent() == 1) {
                map.put("Coupon Type", "loyalty");
            }
        }
        boolean isFutureOrder = false;

        // A non-null, non-zero advance time marks a future order; null or 0 means an order as soon
        // as possible.
        if (orderInfo.getAdvanceTime() != null && orderInfo.getAdvanceTime() != 0) {

            // isFutureOrder is set before the try, so if formatting throws, preferred_mode is
            // still FutureOrder while slot_time and DeliveryTime are both left out; the exception
            // is only logged.
            isFutureOrder = true;
            try {
                // The slot is formatted in the time zone stored in preferences with pattern "dd
                // MMM | hh:mm a", giving text like "05 Mar | 07:30 PM".
                map.put("slot_time", AppCommonUtils.formatTimestamp(orderInfo.getAdvanceTime(), "dd MMM | hh:mm a", PrefManager.getInstance().getTimeZone()));
                map.put("DeliveryTime", "Future");
            } catch (Exception ex) {
                Log.d("Error", ex.getMessage() + "");
            }

        } else {

            map.put("DeliveryTime", "ASASP");

        }
        map.put("preferred_mode", isFutureOrder ? "FutureOrder" : "CurrentOrder");


        // OrderNo is sent only when a display number exists.
        if (!ProductTextUtils.isBlank(orderInfo.getOrderDisplayNumber())) {
            map.put("OrderNo", orderInfo.getOrderDisplayNumber());
        }
        // segment_name and base_coupon are tied to a coupon being present: with no saved coupon
        // they are skipped even if set, and each is added only when non-blank.
        if (!ProductTextUtils.isBlank(PrefManager.getInstance().getCouponForEvent())) {
            String segmentName = PrefManager.getInstance().getSegmentName();
            if (!ProductTextUtils.isBlank(segmentName)) {
                map.put("segment_name", segmentName);
            }
            String baseCoupon = PrefManager.getInstance().getBaseCoupon();
            if (!ProductTextUtils.isBlank(baseCoupon)) {
                map.put("base_coupon", baseCoupon);
            }
        }

        // Store keys depend on the order having a store at all; without one, no StoreId is sent
        // even when savedAddress has a store id.
        if (orderInfo.getStore() != null) {

            if (!ProductTextUtils.isBlank(orderInfo.getStore().getName())) {
                map.put("Store Name", orderInfo.getStore().getName());
            }

            // The order's own store id wins when positive; otherwise the saved delivery address's
            // store id is used if positive, and with neither no StoreId key is written.
            if (orderInfo.getStore().getStoreId() > 0) {
                map.put("StoreId", orderInfo.getStore().getStoreId());
            } else if (savedAddress != null) {
                if (savedAddress.getAddress() != null) {
                    if (savedAddress.getAddress().getStoreId() > 0) {
                        map.put("StoreId", savedAddress.getAddress().getStoreId());
                    }
                }

            }

        }


        App.getCleverTap().pushEvent("Purchase", map);
    }


    /**
     * ProductName is added only when non-blank, so the event can carry just PRODUCTID.
     */
    public static void trackProductCustomized(int productId, String productName) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("PRODUCTID", productId);
        if (!ProductTextUtils.isBlank(productName)) {
            map.put("ProductName", productName);
        }
        App.getCleverTap().pushEvent("Product Customized", map);
    }

    /**
     * Sends the price under ProductPrice, where the cart events use Price, and sends no category
     * name.
     */
    public static void trackFavorite(String productName, int productId, int productCategoryId, float productPrice, String currency) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("ProductName", productName);
        map.put("PRODUCTID", productId);
        map.put("ProductCategoryId", productCategoryId);
        map.put("ProductPrice", productPrice);
        map.put("ProductPriceCurrency", currency);

        App.getCleverTap().pushEvent("Favorite", map);
    }

    /**
     * Price here is the row's getTotalPrice as stored, with no division by quantity as
     * trackBeginCheckout does, so a row of two at 5.0 reports 10.0.
     */
    public static void trackRemoveFromCart(CartTable cartTable, String currency) {
        float prodPrice = cartTable.getTotalPrice();

        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("ProductName", cartTable.getName());
        map.put("PRODUCTID", cartTable.getProductId());
        map.put("Category", getCategoryName(cartTable.getCategoryId()));
        map.put("ProductCategoryId", cartTable.getCategoryId());
        map.put("Price", prodPrice);
        map.put("Quantity", cartTable.getQuantity());
        map.put("ProductPriceCurrency", currency);

        App.getCleverTap().pushEvent("Remove From Cart", map);
    }

    /**
     * Overload that forwards all arguments to trackRemoveFromCartByDto.
     */
    public static void trackRemoveFromCart(ProductDbDto productDbDto, CartProductItem cartProductItem, int productId, int productCategoryId, String currency) {
        trackRemoveFromCartByDto(productDbDto, cartProductItem, productId, productCategoryId, currency);
    }

    /**
     * productDbDto must be non-null, since its name and quantity are read whatever cartProductItem
     * is; the ids are taken from the parameters, not from the DTO.
     */
    public static void trackRemoveFromCartByDto(ProductDbDto productDbDto, CartProductItem cartProductItem, int productId, int productCategoryId, String currency) {
        float prodPrice = 0;
        // Price rule shared with trackProductViewed: the cart item's selling price if a cart item
        // is given, else the special price when above 0, else the final price. Special 0 and final
        // 8.5 give 8.5; special 6 and final 8.5 give 6.
        if (cartProductItem != null) {
            prodPrice = cartProductItem.getProduct().getSellingPrice();
        } else {
            if (productDbDto.getSpecialPrice() > 0) {
                prodPrice = productDbDto.getSpecialPrice();
            } else {
                prodPrice = productDbDto.getFinalPrice();
            }

        }


        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("ProductName", productDbDto.getName());
        map.put("PRODUCTID", productId);
        map.put("Category", getCategoryName(productCategoryId));
        map.put("ProductCategoryId", productCategoryId);
        map.put("Price", prodPrice);
        map.put("Quantity", productDbDto.getQty());
        map.put("ProductPriceCurrency", currency);

        App.getCleverTap().pushEvent("Remove From Cart", map);
    }

    /**
     * Uses the same price rule as trackRemoveFromCartByDto; productDbDto must be non-null.
     */
    public static void trackProductViewed(ProductDbDto productDbDto, CartProductItem cartProductItem, String catName) {
        float prodPrice = 0;
        if (cartProductItem != null) {
            prodPrice = cartProductItem.getProduct().getSellingPrice();
        } else {
            if (productDbDto.getSpecialPrice() > 0) {
                prodPrice = productDbDto.getSpecialPrice();
            } else {
                prodPrice = productDbDto.getFinalPrice();
            }

        }
        // Only a null or empty category name is replaced by the lookup from the product's category
        // id; a whitespace-only name is sent as given.
        if (catName == null || catName.equalsIgnoreCase("")) {
            catName = getCategoryName(productDbDto.getCatId());
        }


        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("Category", catName);
        map.put("ProductName", productDbDto.getName());
        map.put("Price", prodPrice);

        App.getCleverTap().pushEvent("Product Viewed", map);
    }

    /**
     * Profile update rather than an event: the email is stored on the current CleverTap profile.
     */
    public static void trackEmail(String email) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("Email", email);
        App.getCleverTap().pushProfile(map);
    }

    public static void trackScreenView(String screenName) {
        AnalyticsBridge.instance.trackScreen(screenName);
    }

    /**
     * Sends no analytics event; it registers a notification channel with CleverTapAPI using the
     * app context, passing 5 as the importance and true for showing a badge.
     */
    public static void pushNotificationEvent(String channelId, String channelName, String channelDescription) {
        CleverTapAPI.createNotificationChannel(App.getContext(),
                channelId,
                channelName,
                channelDescription, 5, true);
    }

    /**
     * Alias that forwards to trackCouponAdded unchanged.
     */
    public static void logCouponStatus(String couponCode, String couponValidity, String errorMessage) {
        trackCouponAdded(couponCode, couponValidity, errorMessage);
    }

    public static void trackCouponAdded(String couponCode, String couponValidity, String errorMessage) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("CouponCode", couponCode);
        map.put("CouponValidity", couponValidity);
        // Status is Success only when the validity text equals "valid" ignoring case, so "VALID"
        // gives Success and "expired" or "" gives Failure.
        map.put("Status", couponValidity.equalsIgnoreCase("valid") ? "Success" : "Failure");
        map.put("ErrorMessage", errorMessage);

        App.getCleverTap().pushEvent("Add Coupon", map);
    }

    public static void trackLanguageSwitch() {
        HashMap<String, Object> map = new HashMap<String, Object>();
        // The Language value is the country key from preferences; the same map is written to the
        // profile and then sent as the Language Switch event.
        map.put("Language", PrefManager.getInstance().getCountryKey());
        App.getCleverTap().pushProfile(map);
        App.getCleverTap().pushEvent("Language Switch", map);
    }

    public static void trackPaymentMethod(String payMode) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("PaymentMethod", payMode);
        App.getCleverTap().pushEvent("Payment Method", map);
    }

    public static void trackSubMenuViewed(String subMenuName) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("SubMenuName", subMenuName);
        App.getCleverTap().pushEvent("Sub-Menu Viewed", map);
    }

    /**
     * Reuses CleverTap's current Location when one exists, so only latitude and longitude change;
     * otherwise a new Location with provider "gps" is created before the coordinates are set.
     */
    public static void updateLocation(double latitude, double longitude) {
        CleverTapAPI cleverTapAPI = App.getCleverTap();
        Location location = cleverTapAPI.getLocation();
        if (location == null) {
            location = new Location("gps");
        }
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        cleverTapAPI.setLocation(location);
    }

    /** A login with the given provider (e.g. "OTP", "SOCIAL"). */
    public static void trackLogin(String provider) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("LoginType", provider);
        // Country is read from preferences at call time, not passed in.
        map.put("Country", PrefManager.getInstance().getSelectedCountry());
        App.getCleverTap().pushEvent("Login", map);
    }

    /** The user deleted the account. */
    public static void trackAccountDeleted() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("Country", PrefManager.getInstance().getSelectedCountry());
        App.getCleverTap().pushEvent("Account Deleted", map);
    }

    /** A cart row's quantity changed; cartSource is the screen it changed on. */
    public static void logCartQuantityUpdate(CartTable cartTable, String cartSource) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("ProductName", cartTable.getName());
        map.put("PRODUCTID", cartTable.getProductId());
        map.put("ProductCategoryId", cartTable.getCategoryId());
        map.put("Quantity", cartTable.getSortIndex());
        map.put("Source", cartSource);
        App.getCleverTap().pushEvent("Cart Quantity Updated", map);
    }

    /**
     * A null user pushes nothing. For a new user the map identifies the profile through
     * onUserLogin and then triggers three more calls; for a returning user the same map only
     * updates the current profile and no event is sent.
     */
    public static void trackUserLogin(UserModel user, boolean newUser) {

        if (user == null) {
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("Name", user.getName());
        map.put("Country", PrefManager.getInstance().getSelectedCountry().toUpperCase());
        map.put("Language", PrefManager.getInstance().getCountryKey());
        // Identity strips "+" from the country code while Phone keeps it: "+44" and "7000" give
        // Identity "447000" and Phone "+447000". The same derivation is repeated in trackLoggedIn
        // and trackUserRegistered.
        map.put("Identity", user.getCountryCode().replace("+", "") + user.getPhnNo());
        map.put("Phone", user.getCountryCode() + user.getPhnNo());
        map.put("MongerUserID", user.getId());
        map.put("MSG-whatsapp", true);
        // Login is "Phone" when the medium is empty, "GOOGLE" when it equals GOOGLE ignoring case,
        // and "FB" for any other non-empty medium.
        String loginType = "Phone";
        if (!user.getMedium().isEmpty()) {
            loginType = user.getMedium().equalsIgnoreCase("GOOGLE") ? "GOOGLE" : "FB";
        }

        map.put("Login", loginType);


        if (newUser) {
            // onUserLogin is called first so that the email, registration and login that follow
            // are recorded against the new identity.
            App.getCleverTap().onUserLogin(map);
            // The email is pushed 100 ms later through a Handler built with no Looper argument,
            // which uses the calling thread's Looper; this method therefore has to be called on a
            // thread that has one, such as the main thread.
            new Handler().postDelayed(() -> trackUserEmail(user), 100);
            trackUserRegistered(user);
            trackLoggedIn(user);
        } else {
            App.getCleverTap().pushProfile(map);

        }

    }

    /**
     * Logs at error level under the tag "****CT" as "tag--->message"; used to echo pushed maps.
     */
    public static void logDebug(String tag, String message) {
        Log.e("****CT", tag + "--->" + message);
    }

    /**
     * Pushes the same "Login" event name as trackLogin but with profile keys and Status LoggedIn
     * instead of LoginType and Country.
     */
    public static void trackLoggedIn(UserModel user) {

        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("Email", user.getEmail());
        map.put("Status", "LoggedIn");
        map.put("Name", user.getName());
        map.put("Identity", user.getCountryCode().replace("+", "") + user.getPhnNo());
        map.put("Phone", user.getCountryCode() + user.getPhnNo());
        map.put("Language", PrefManager.getInstance().getCountryKey());

        App.getCleverTap().pushEvent("Login", map);

        logDebug("User Registered", map.toString());

    }

    /**
     * Logout is reported only as a login status change through AnalyticsBridge; no CleverTap map
     * is built here.
     */
    public static void trackLogout() {
        AnalyticsBridge.instance.updateLoginStatus("LoggedOut");
    }

    /**
     * Pushes User Registered with email, name, Identity and Phone derived as in trackUserLogin,
     * then echoes the map to the log.
     */
    public static void trackUserRegistered(UserModel user) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("Email", user.getEmail());
        map.put("Name", user.getName());
        map.put("Identity", user.getCountryCode().replace("+", "") + user.getPhnNo());
        map.put("Phone", user.getCountryCode() + user.getPhnNo());

        App.getCleverTap().pushEvent("User Registered", map);
        logDebug("User Registered", map.toString());
    }

    /**
     * The address must be non-null; the built page object goes to AnalyticsBridge rather than
     * straight to CleverTap.
     */
    public static void trackAddressAdded(Address address) {
        // A blank type becomes "". Coordinates and the area id are sent as their String.valueOf text.
        AddNewAddress page = new AddNewAddress(
                ProductTextUtils.isBlank(address.getAddressType()) ? "" : address.getAddressType(),
                String.valueOf(address.getLatitude()),
                String.valueOf(address.getLongitude()),
                String.valueOf(address.getAreaId())
        );
        AnalyticsBridge.instance.trackAddNewAddress(page);
    }

    /**
     * A null product pushes nothing; this event carries no Status key, unlike trackAddOnStatus
     * which uses the same AddOnViewed name.
     */
    public static void trackAddOnViewed(ProductDbDto productDbDto) {

        if (productDbDto != null) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("PRODUCTID", productDbDto.getId());
            map.put("ProductName", productDbDto.getName());
            App.getCleverTap().pushEvent("AddOnViewed", map);
        }

    }


    /**
     * The list must be non-null; an empty list still pushes Begin Checkout with four empty values.
     */
    public static void trackBeginCheckout(List<CartTable> cartTableList) {
        StringBuilder productName = new StringBuilder();
        StringBuilder productQuantity = new StringBuilder();
        StringBuilder productCategoryName = new StringBuilder();
        StringBuilder productPrice = new StringBuilder();
        for (int x = 0; x < cartTableList.size(); x++) {

            // A quantity of 0 is treated as 1 both for the division below and for the reported
            // Quantity, so the unit price stays finite: total 4.0 with quantity 0 gives Quantity 1
            // and Price 4.0.
            long quantity = cartTableList.get(x).getQuantity();
            if (quantity == 0) {
                quantity = 1;
            }
            // Unit price is the row total over the quantity: total 15.0 and quantity 3 give 5.0.
            float price = cartTableList.get(x).getTotalPrice() / quantity;

            if (x == 0) {
                productName = new StringBuilder(cartTableList.get(x).getName());
                productQuantity = new StringBuilder(quantity + "");
                productCategoryName = new StringBuilder(getCategoryName(cartTableList.get(x).getCategoryId()) + "");
                productPrice = new StringBuilder(price + "");
            } else {
                productName.append(", ").append(cartTableList.get(x).getName());
                productQuantity.append(", ").append(quantity);
                productCategoryName.append(", ").append(getCategoryName(cartTableList.get(x).getCategoryId()));
                productPrice.append(", ").append(price);

            }


        }
        HashMap<String, Object> map = new HashMap<String, Object>();
        // The map values here are the StringBuilder objects themselves, whereas
        // trackCheckoutProgress passes their toString() results.
        map.put("Category", productCategoryName);
        map.put("Price", productPrice);
        map.put("ProductName", productName);
        map.put("Quantity", productQuantity);

        App.getCleverTap().pushEvent("Begin Checkout", map);


    }

    /**
     * Sends the category under the key "Category Page".
     */
    public static void trackCategoryViewed(String categoryName) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("Category Page", categoryName);
        App.getCleverTap().pushEvent("Category Viewed", map);
    }


    public static void trackCheckoutProgress(List<CartTable> cartTableList, String orderType, String paymentType, String futureTime) {
        // A null or empty cart sends nothing; otherwise the per-item strings are built with the
        // same unit-price and zero-quantity rule as trackBeginCheckout.
        if (cartTableList == null || cartTableList.size() == 0) {
            return;
        }
        StringBuilder productName = new StringBuilder();
        StringBuilder productQuantity = new StringBuilder();
        StringBuilder productCategoryName = new StringBuilder();
        StringBuilder productPrice = new StringBuilder();
        for (int x = 0; x < cartTableList.size(); x++) {

            long quantity = cartTableList.get(x).getQuantity();
            if (quantity == 0) {
                quantity = 1;
            }
            float price = cartTableList.get(x).getTotalPrice() / quantity;

            if (x == 0) {
                productName = new StringBuilder(cartTableList.get(x).getName());
                productQuantity = new StringBuilder(quantity + "");
                productCategoryName = new StringBuilder(getCategoryName(cartTableList.get(x).getCategoryId()) + "");
                productPrice = new StringBuilder(price + "");
            } else {
                productName.append(", ").append(cartTableList.get(x).getName());
                productQuantity.append(", ").append(quantity);
                productCategoryName.append(", ").append(getCategoryName(cartTableList.get(x).getCategoryId()));
                productPrice.append(", ").append(price);

            }


        }


        // Any non-blank futureTime marks the delivery type Future; its value is not parsed or
        // sent.
        String deliveryType = "ASASP";
        if (!ProductTextUtils.isBlank(futureTime)) {
            deliveryType = "Future";
        }

        // Coupon code and currency are read from PrefManager, and a blank payment type is sent as
        // "". The object goes to AnalyticsBridge, not to CleverTap directly.
        CheckoutProgress checkoutProgress = new CheckoutProgress(
                PrefManager.getInstance().getCouponCode(),
                orderType,
                !ProductTextUtils.isBlank(paymentType) ? paymentType : "",
                productName.toString(),
                productCategoryName.toString(),
                productQuantity.toString(),
                productPrice.toString(),
                PrefManager.getInstance().getCurrency(),
                deliveryType
        );

        AnalyticsBridge.instance.trackCheckoutProgress(checkoutProgress);

    }


    /**
     * Alias that forwards to trackAddOnStatus unchanged.
     */
    public static void trackAddOnAction(ProductDbDto orderItem, String status) {
        trackAddOnStatus(orderItem, status);
    }

    /**
     * A null item pushes nothing; status is passed through as given under the AddOnViewed event
     * name.
     */
    public static void trackAddOnStatus(ProductDbDto orderItem, String status) {
        if (orderItem != null) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("PRODUCTID", orderItem.getId());
            map.put("ProductName", orderItem.getName());
            map.put("Status", status);
            App.getCleverTap().pushEvent("AddOnViewed", map);

        }
    }

    /**
     * Looks the id up in the config's category-name map; a null or empty map, or an id with no
     * entry, falls back to the id's digits, so 42 unknown gives "42". Used by most cart and order
     * events above.
     */
    public static String getCategoryName(int catID) {
        HashMap<Integer, String> catNamesMap = SessionManager.getInstance().getConfig().getCategoryNames();
        if (catNamesMap != null && catNamesMap.size() > 0) {
            if (catNamesMap.containsKey(catID)) {
                return catNamesMap.get(catID);
            }

        }
        return String.valueOf(catID);
    }

    /**
     * The address wins whenever it is non-null, even if its store id is 0, and the store is
     * consulted only when the address is null. StoreId is left out unless positive.
     */
    public static void trackLoyaltyCheck(Address address, Store store, String screenName) {
        int storeId = 0;
        if (address != null) {
            storeId = address.getStoreId();
        } else if (store != null) {
            storeId = store.getStoreId();
        }
        HashMap<String, Object> map = new HashMap<>();
        if (storeId > 0) {
            map.put("StoreId", storeId);
        }
        map.put("ScreenName", screenName);
        App.getCleverTap().pushEvent("checkLoyalty", map);

    }

    /**
     * A null saved address sends only ScreenName, the same map trackLoyaltyCheck would build with
     * a null address and a null store.
     */
    public static void trackLoyaltyCheckSaved(SavedAddress savedAddress, String screenName) {
        if (savedAddress != null) {
            trackLoyaltyCheck(savedAddress.getAddress(), savedAddress.getStore(), screenName);
        } else {
            HashMap<String, Object> map = new HashMap<>();
            map.put("ScreenName", screenName);
            App.getCleverTap().pushEvent("checkLoyalty", map);
        }

    }


    /**
     * Wraps trackCheckout as an action, runs it on RxSchedulers.background(), and subscribes with
     * doNothing on completion and reportError on failure, so the caller returns at once and errors
     * are logged rather than thrown.
     */
    public static void validateCartAsync(CartValidationResModel cartValidationResModel) {
        AsyncRunner.fromAction(() -> AnalyticsEvents.trackCheckout(cartValidationResModel))
                .subscribeOn(RxSchedulers.background())
                .subscribe(() -> AnalyticsEvents.doNothing(), (t) -> AnalyticsEvents.reportError(t));
    }

    /**
     * A null deep link pushes nothing; each of the five keys is added only when its value is
     * non-blank, so the event can be empty.
     */
    public static void trackDeepLink(DeepLinkPickupData deepLinkPickupData, String url) {
        if (deepLinkPickupData != null) {
            HashMap<String, Object> map = new HashMap<>();
            if (!ProductTextUtils.isBlank(url)) {
                map.put("Deeplink", url);
            }
            if (!ProductTextUtils.isBlank(deepLinkPickupData.getStoreId())) {
                map.put("StoreId", deepLinkPickupData.getStoreId());
            }
            if (!ProductTextUtils.isBlank(deepLinkPickupData.getServiceType())) {
                map.put("Service_type", deepLinkPickupData.getServiceType());

            }
            if (!ProductTextUtils.isBlank(deepLinkPickupData.getExtraDetails())) {
                map.put("EXTRA_DETAILS", deepLinkPickupData.getExtraDetails());

            }
            if (!ProductTextUtils.isBlank(deepLinkPickupData.getPromoCode())) {
                map.put("Promo_Code", deepLinkPickupData.getPromoCode());

            }

            App.getCleverTap().pushEvent("DeepLlink", map);
        }
    }

    /**
     * Two separate precedences: OrderType comes from the address, or DELIVERY when there is none,
     * while StoreId comes from the store first, with its localized name, and falls back to the
     * address's store id.
     */
    public static void trackStoreLocation(Address address, Store store, String countryKey, String screenName) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("Country", countryKey);
        map.put("ScreenName", screenName);
        if (address != null) {
            map.put("OrderType", address.getOrderType());
        } else {
            map.put("OrderType", "DELIVERY");
        }
        if (store != null) {
            map.put("StoreId", store.getStoreId());
            map.put("Store Name", store.getLocalizedName());
        } else if (address != null) {
            map.put("StoreId", address.getStoreId());
        }
        App.getCleverTap().pushEvent("Store Location", map);
    }

    /**
     * A null saved address pushes nothing. A store takes precedence and supplies its id, name and
     * address sub type as OrderType; a delivery address alone supplies its store id and DELIVERY;
     * with neither, only Country and ScreenName are sent.
     */
    public static void trackStoreLocationSaved(SavedAddress savedAddress, String countryKey, String screenName) {
        if (savedAddress == null) {
            return;
        }

        HashMap<String, Object> map = new HashMap<>();
        map.put("Country", countryKey);
        map.put("ScreenName", screenName);

        if (savedAddress.getStore() != null) {
            map.put("StoreId", savedAddress.getStore().getStoreId());
            map.put("Store Name", savedAddress.getStore().getLocalizedName());
            map.put("OrderType", savedAddress.getStore().getAddressSubType());
        } else if (savedAddress.getAddress() != null) {
            map.put("StoreId", savedAddress.getAddress().getStoreId());
            map.put("OrderType", "DELIVERY");

        }
        App.getCleverTap().pushEvent("Store Location", map);
    }

    public static void trackHomeLoaded() {
        // Pushes an event with no properties.
        App.getCleverTap().pushEvent("Home Loaded");
    }

    /** The user chose "call support" in the side menu; the country tells which support line. */
    public static void logCallSupport() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("Country", PrefManager.getInstance().getSelectedCountry());
        App.getCleverTap().pushEvent("Call Support", map);
    }

    /** A search typed on the home/menu search, sent as the same keyword key trackProductSearch uses. */
    public static void logSearchQuery(String query) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("searched_keyword", query);
        App.getCleverTap().pushEvent("Search", map);
    }

    public static void trackMarketingConsent(boolean isYes, String screenName) {
        HashMap<String, Object> map = new HashMap<>();
        // The boolean is sent as the text YES or NO.
        map.put("Type", isYes ? "YES" : "NO");
        map.put("ScreenName", screenName);
        App.getCleverTap().pushEvent("marketing_consent_promotions", map);
    }

    public static void trackProductSearch(String searchedKeyword, int countResults, int searchMode) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("searched_keyword", searchedKeyword);
        map.put("count_results", countResults);
        // searchMode is sent as its decimal text, while count_results stays a number; the map is
        // also echoed to the log.
        map.put("source_of_search", String.valueOf(searchMode));
        App.getCleverTap().pushEvent("product_search", map);
        logDebug("product_search", map.toString());
    }

    /**
     * Sends the clicked product under keys separate from the cart events' ProductName and
     * PRODUCTID, and echoes the map to the log.
     */
    public static void trackProductSearchClick(int productId, String name) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("clicked_product_name", name);
        map.put("clicked_product_id", productId);
        App.getCleverTap().pushEvent("product_search_clicked", map);
        logDebug("product_search_clicked", map.toString());
    }


    public static void trackFridayPrayerNotify(SavedAddress savedAddress, String countryKey, String defaultOrderMode, String language) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("Type", " Friday Prayer");
        map.put("Country", countryKey);
        map.put("Language", language);

        // With a saved store, the store's id and name are sent and Order Mode comes from the
        // delivery type; defaultOrderMode is used only when there is no saved address or no store.
        if (savedAddress != null && savedAddress.getStore() != null) {
            map.put("Store ID", savedAddress.getStore().getStoreId());
            map.put("Store Name", savedAddress.getStore().getLocalizedName());
            // Delivery types 1, 2, 4 and 5 map to PICKUP, DELIVERY, DINEIN and DRIVETHRU; any
            // other value, including 3, adds no Order Mode key.
            switch (savedAddress.getDeliveryType()) {
                case 1:
                    map.put("Order Mode", "PICKUP");
                    break;
                case 2:
                    map.put("Order Mode", "DELIVERY");
                    break;

                case 4:
                    map.put("Order Mode", "DINEIN");
                    break;
                case 5:
                    map.put("Order Mode", "DRIVETHRU");
                    break;

            }

        } else {
            map.put("Order Mode", defaultOrderMode);
        }
        App.getCleverTap().pushEvent("Notify Me", map);
    }

    /**
     * Writes nothing for a null saved address or one with neither store nor address. A store takes
     * precedence and gives OrderType from its address sub type; an address alone gives its store
     * id and OrderType DELIVERY.
     */
    public static void addStoreInfo(HashMap<String, Object> checkoutMap, SavedAddress savedAddress) {
        if (savedAddress != null) {
            if (savedAddress.getStore() != null) {
                checkoutMap.put("StoreId", savedAddress.getStore().getStoreId());
                checkoutMap.put("Store Name", savedAddress.getStore().getLocalizedName());
                checkoutMap.put("OrderType", savedAddress.getStore().getAddressSubType());
            } else if (savedAddress.getAddress() != null) {
                checkoutMap.put("StoreId", savedAddress.getAddress().getStoreId());
                checkoutMap.put("OrderType", "DELIVERY");
            }
        }
    }

    /**
     * A null or empty list adds no keys. Otherwise the four amounts are classified in the same
     * order as in trackPurchase, with the last match of each class winning, but blank type or
     * action values are skipped, and shipping is sent under DeliveryFee.
     */
    public static void addAmountTotals(HashMap<String, Object> checkoutMap, List<com.torlevex.api.model.Amount> amountList) {
        if (amountList != null && amountList.size() > 0) {
            float totalAmount = 0;
            float subTotal = 0;
            float shipping = 0;
            float discountAmount = 0;
            for (com.torlevex.api.model.Amount amount : amountList) {
                if (!ProductTextUtils.isBlank(amount.getType()) && amount.getType().equalsIgnoreCase("TOTAL")) {
                    totalAmount = amount.getAmount();
                } else if (!ProductTextUtils.isBlank(amount.getAction()) && amount.getAction().equalsIgnoreCase("subtract")) {
                    discountAmount = amount.getAmount();
                } else if (!ProductTextUtils.isBlank(amount.getType()) && amount.getType().equalsIgnoreCase("SUB_TOTAL")) {
                    subTotal = amount.getAmount();
                } else if (!ProductTextUtils.isBlank(amount.getType()) && amount.getType().equalsIgnoreCase("SHIPPING")) {
                    shipping = amount.getAmount();
                }
            }


            checkoutMap.put("TotalAmount", totalAmount);
            checkoutMap.put("Subtotal", subTotal);
            checkoutMap.put("DiscountAmount", discountAmount);
            checkoutMap.put("DeliveryFee", shipping);
        }
    }

    public static void addCouponCode(HashMap<String, Object> checkoutMap) {
        // A non-blank coupon code from preferences is sent in upper case, e.g. "save10" becomes
        // "SAVE10"; a blank one is sent as "".
        checkoutMap.put("CouponCode", !ProductTextUtils.isBlank(PrefManager.getInstance().getCouponCode()) ? PrefManager.getInstance().getCouponCode().toUpperCase() : "");
    }

    /**
     * A null or empty list adds no keys. Null items are skipped, and values are joined with ","
     * without a space, unlike the ", " in trackPurchase.
     */
    public static void addCartItems(HashMap<String, Object> checkoutMap, List<JsonObject> orderItems) {
        if (orderItems != null && orderItems.size() > 0) {
            StringBuilder productName = new StringBuilder();
            StringBuilder productId = new StringBuilder();
            StringBuilder categoryName = new StringBuilder();
            StringBuilder categoryId = new StringBuilder();
            for (int i = 0; i < orderItems.size(); i++) {
                JsonObject orderItem = orderItems.get(i);
                if (orderItem != null) {
                    // Each of the four lists skips its own blank or non-positive values
                    // independently, so positions need not line up: item A with id 5 and item B
                    // with id 0 give ProductName "A,B" but PRODUCTID "5".
                    if (!ProductTextUtils.isBlank(JSONObjectDecryptHelper.getInstance().getName(orderItem))) {
                        // A blank builder means no value has been added yet, because blank names
                        // are never appended; so the first kept value goes in without a separator.
                        if (ProductTextUtils.isBlank(productName)) {
                            productName.append(JSONObjectDecryptHelper.getInstance().getName(orderItem));

                        } else {
                            productName.append(",").append(JSONObjectDecryptHelper.getInstance().getName(orderItem));
                        }
                    }
                    if (JSONObjectDecryptHelper.getInstance().getProductId(orderItem) > 0) {

                        if (ProductTextUtils.isBlank(productId)) {
                            productId.append(JSONObjectDecryptHelper.getInstance().getProductId(orderItem));

                        } else {
                            productId.append(",").append(JSONObjectDecryptHelper.getInstance().getProductId(orderItem));
                        }
                    }

                    // Category names here come from the item's own category name, not from
                    // getCategoryName's config lookup.
                    String catName = JSONObjectDecryptHelper.getInstance().getCatName(orderItem);
                    if (!ProductTextUtils.isBlank(catName)) {
                        if (ProductTextUtils.isBlank(categoryName)) {
                            categoryName.append(catName);

                        } else {
                            categoryName.append(",").append(catName);
                        }
                    }
                    // Category ids of 0 or below are left out, like product ids above.
                    if (JSONObjectDecryptHelper.getInstance().getCatId(orderItem) > 0) {

                        if (ProductTextUtils.isBlank(categoryId)) {
                            categoryId.append(JSONObjectDecryptHelper.getInstance().getCatId(orderItem));

                        } else {
                            categoryId.append(",").append(JSONObjectDecryptHelper.getInstance().getCatId(orderItem));
                        }

                    }
                }

            }
            checkoutMap.put("ProductName", productName.toString());
            checkoutMap.put("PRODUCTID", productId.toString());
            checkoutMap.put("ProductCategoryName", categoryName.toString());
            checkoutMap.put("ProductCategoryId", categoryId.toString());
        }

    }

    /** Firebase event logged for a failed API response (status code, message, url). */
    public static String itemEvent() {
        return "api_failure";
    }

    /** Firebase parameter holding an event's optional value. */
    public static String optValueKey() {
        return "event_value";
    }

    /** Firebase event logged with the user info after a country change. */
    public static String userInfoEvent() {
        return "user_info";
    }
}
