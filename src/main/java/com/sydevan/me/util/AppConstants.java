/*
 * Gathers app-wide string keys, request codes, paging and cache numbers, small enums and
 * order-status sets shared by other classes. Most values are public static but not final, so any
 * caller can reassign them at run time and later readers see the new value.
 */
package com.sydevan.me.util;

import com.torlevex.api.model.checkoutapi.OrderInfo;
import com.torlevex.api.model.order.OrderHistoryList;

import java.util.Arrays;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

public class AppConstants {

    public static String APP_NAME = "app";
    public static String FIRESTORE_ENABLE_KEY = "FIRESTORE_ENABLE";

    /**
     * COUNTRY_NAME_KEY holds the same string, so both fields name the same preference or extra
     * entry.
     */
    public static String COUNTRY_KEY = "country";
    public static String PHONE_NUMBER_KEY = "phone_number";
    public static String COUNTRY_CODE_KEY = "country_code";
    public static String NUMBER_EXISTS_KEY = "IS_NUMBER_ALREDY_EXIST";
    public static String FROM_ADD_NUMBER_KEY = "IS_FROM_ADD_NUMBER";
    public static String FROM_CHECKOUT_KEY = "IS_FROM_CHECKOUT";
    public static String COUNTRY_NAME_KEY = "country";
    public static String REORDER_SHORT_CUT_ID_KEY = "REORDER_SHORT_CUT_ID";
    public static String REORDER_DATA_KEY = "REORDER_DATA";
    public static String REORDER_ACTION_KEY = "REORDER_ACTION";
    public static String REORDER_PRICE_KEY = "REORDER_PRICE";
    public static String FOOD_INST_KEY = "FOOD_INST";
    /**
     * Checkout arguments: the order's address type, the amount shown, the entry point, the edit
     * flag, whether the delivery type is validated, whether checkout starts at once, and the cart
     * items with their source.
     */
    public static String KEY_DELIVERY_TYPE = "DELIVERY_TYPE";
    public static String KEY_VALIDATE_DELIVERY_TYPE = "VALIDATE_DELIVERY_TYPE";
    public static String KEY_AMOUNT = "AMOUNT";
    public static String KEY_ENTRY_POINT = "ENTRY_POINT";
    public static String KEY_IS_EDIT = "IS_EDIT";
    public static String ARG_START_CHECKOUT = "START_CHECKOUT";
    public static String ARG_CART_ITEMS = "CART_ITEMS";
    public static String ARG_CART_SOURCE = "CART_SOURCE";
    public static String COMBO_TYPE = "Combo";
    public static String SANDWICH_TYPE = "Sandwich";

    public static int ACTIVITY_REQUEST_CODE = 1122;

    public static String CART_VALIDATE_ACTION = "CARTVALIDATE";
    public static String MENU_LISTING_SCREEN = "MenuListing";
    /**
     * Copies the value MENU_LISTING_SCREEN has when the class loads; reassigning
     * MENU_LISTING_SCREEN later does not change this field.
     */
    public static String CART_SOURCE = MENU_LISTING_SCREEN;

    public static String BRAND_NAME = "hardees";
    public static String BRAND_CODE = "hrd";
    public static int PAGE_SIZE = 1000;
    public static int PAYMENT_REQUEST_CODE = 4444;
    public static long CACHE_EXPIRY_SECONDS = 30L;

    public enum UpdateMenuType {
        MENUTEMPID,
        MENUID;

        UpdateMenuType() {
        }
    }

    public enum ClickType {
        DEFAULT,

        REVIEW_CART_POSITIVE,
        REVIEW_CART_NEGATIVE,

        DROP_CART_POSITIVE,
        DROP_CART_NEGATIVE;

        ClickType() {
        }
    }

    public enum DeepLinkStoreType{
        FOR_STORE,
        FOR_CARHOP,
        FOR_DININ,
        FOR_DRIVE_THRU;
    }

    public interface ItemTypes {
        /**
         * Arrays.asList gives a fixed-size list: set works, but add or remove throws
         * UnsupportedOperationException.
         */
        List<String> ITEM_TYPES = Arrays.asList("freeitem", "discountItem");
    }

    /**
     * Holds PENDING, CANCELED, FAILURE and CLOSED of OrderHistoryList.OrderStatus.
     * INACTIVE_ORDER_STATUSES holds the same four names of OrderInfo.OrderStatus, so a change to
     * one set usually belongs in the other.
     */
    public static final Set<OrderHistoryList.OrderStatus> INACTIVE_ORDER_HISTORY_STATUSES = EnumSet.of(OrderHistoryList.OrderStatus.PENDING,
            OrderHistoryList.OrderStatus.CANCELED, OrderHistoryList.OrderStatus.FAILURE, OrderHistoryList.OrderStatus.CLOSED);
    public static final Set<OrderInfo.OrderStatus> INACTIVE_ORDER_STATUSES = EnumSet.of(OrderInfo.OrderStatus.PENDING,
            OrderInfo.OrderStatus.CANCELED, OrderInfo.OrderStatus.FAILURE, OrderInfo.OrderStatus.CLOSED);
}
