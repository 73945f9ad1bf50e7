/*
 * Sends app analytics events through the inherited sendEvent, each wrapper fixing only the event
 * name and passing its arguments unchanged to sendValues. sendValues turns the arguments into a
 * Bundle of text parameters keyed by position, so what value_1, value_2 and so on mean depends
 * entirely on the order each caller passes them in. No wrapper checks how many values it gets or
 * of what type, and none keeps state between calls.
 */
package t.tc.mtm.slky.cegcp.dialogs;

import android.os.Bundle;

import app.core.common.shared.base.dialogs.AnalyticsLogger2;

/**
 * Analytics events of the app. The shared events are those of {@link AnalyticsLogger2}; the ones
 * added here send an event named after the action with the given values as numbered parameters
 * (value_1, value_2, ...).
 */
public class AnalyticsEvents2 extends AnalyticsLogger2 {

    /** Sends the event with each value as a text parameter (null values are left out). */
    public static void sendValues(String eventName, Object... values) {
        Bundle bundle = new Bundle();
        // values is null when a caller passes a bare null as the whole argument list; the event is
        // then still sent with an empty bundle, just as for a call with no arguments.
        if (values != null) {
            for (int i = 0; i < values.length; i++) {
                // Keys follow the argument's position, not a count of kept values, so a null
                // leaves a gap: ("Burger", null, 3) gives value_1="Burger" and value_3="3" with no
                // value_2, and later parameters keep their meaning.
                if (values[i] != null) {
                    // String.valueOf sends every value as text, so 2 arrives as "2" and 4.5 as
                    // "4.5"; numbers are never logged as numeric parameters. The i + 1 makes the
                    // first key value_1 rather than value_0.
                    bundle.putString("value_" + (i + 1), String.valueOf(values[i]));
                }
            }
        }
        // The event goes out even when every value was null and the bundle is empty.
        sendEvent(eventName, bundle);
    }

    /** A store tapped in the store list (its id); the full selection event is trackStoreSelectionEvent(9 args). */
    public static void trackStoreSelectionEvent(Object... values) {
        // Positions carry through unchanged, so a store id passed first lands in value_1.
        sendValues("store_selection", values);
    }

    /**
     * Example: logAddToCart("Burger", 2) sends add_to_cart with value_1="Burger" and value_2="2".
     */
    public static void logAddToCart(Object... values) {
        sendValues("add_to_cart", values);
    }

    public static void logAddressChange(Object... values) {
        sendValues("address_change", values);
    }

    public static void logApiFailure(Object... values) {
        sendValues("api_failure", values);
    }

    public static void logBannerClick(Object... values) {
        sendValues("banner_click", values);
    }

    public static void logBestSellersViewAll(Object... values) {
        sendValues("best_sellers_view_all", values);
    }

    public static void logCartQuantityUpdate(Object... values) {
        sendValues("cart_quantity_update", values);
    }

    public static void logCategorySelected(Object... values) {
        sendValues("category_selected", values);
    }

    public static void logClearCart(Object... values) {
        sendValues("clear_cart", values);
    }

    public static void logClearInstructions(Object... values) {
        sendValues("clear_instructions", values);
    }

    public static void logCouponApplied(Object... values) {
        sendValues("coupon_applied", values);
    }

    public static void logCouponFailed(Object... values) {
        sendValues("coupon_failed", values);
    }

    public static void logDeliveryFee(Object... values) {
        sendValues("delivery_fee", values);
    }

    /**
     * The event name here is the generic "event", so these events differ from one another only by
     * their values.
     */
    public static void logEvent(Object... values) {
        sendValues("event", values);
    }

    public static void logExploreMenuClick(Object... values) {
        sendValues("explore_menu_click", values);
    }

    public static void logExploreMenuViewAll(Object... values) {
        sendValues("explore_menu_view_all", values);
    }

    public static void logFaqClick(Object... values) {
        sendValues("faq_click", values);
    }

    public static void logFoodInstructions(Object... values) {
        sendValues("food_instructions", values);
    }

    public static void logHomeScreenView(Object... values) {
        sendValues("home_screen_view", values);
    }

    public static void logHomeWidgets(Object... values) {
        sendValues("home_widgets", values);
    }

    public static void logMarketingConsent(Object... values) {
        sendValues("marketing_consent", values);
    }

    public static void logMediumClick(Object... values) {
        sendValues("medium_click", values);
    }

    public static void logNutritionClick(Object... values) {
        sendValues("nutrition_click", values);
    }

    public static void logOffersClick(Object... values) {
        sendValues("offers_click", values);
    }

    public static void logOptionSelected(Object... values) {
        sendValues("option_selected", values);
    }

    public static void logOrderHistoryClick(Object... values) {
        sendValues("order_history_click", values);
    }

    public static void logProductView(Object... values) {
        sendValues("product_view", values);
    }

    public static void logSideMenuClosed(Object... values) {
        sendValues("side_menu_closed", values);
    }

    public static void logSideMenuOpened(Object... values) {
        sendValues("side_menu_opened", values);
    }

    public static void logStoreSelected(Object... values) {
        sendValues("store_selected", values);
    }

    public static void logTermsClick(Object... values) {
        sendValues("terms_click", values);
    }

    public static void logTrackOrderClick(Object... values) {
        sendValues("track_order_click", values);
    }

    public static void logTrackingEvent(Object... values) {
        sendValues("tracking_event", values);
    }

    public static void logUserProperty(Object... values) {
        sendValues("user_property", values);
    }

    public static void logWhatsNewViewAll(Object... values) {
        sendValues("whats_new_view_all", values);
    }

    /**
     * Paired with onVideoStarted by name only: no state is kept, so a pause is sent even without
     * an earlier start.
     */
    public static void onVideoPaused(Object... values) {
        sendValues("video_paused", values);
    }

    public static void onVideoStarted(Object... values) {
        sendValues("video_started", values);
    }

    public static void trackAppUpdatePopup(Object... values) {
        sendValues("app_update_popup", values);
    }

    public static void trackArabicLanguage(Object... values) {
        sendValues("arabic_language", values);
    }

    public static void trackCartItems(Object... values) {
        sendValues("cart_items", values);
    }

    /**
     * Country, language and location events carry only what the caller passes; nothing here reads
     * the current country or language.
     */
    public static void trackCountrySelected(Object... values) {
        sendValues("country_selected", values);
    }

    public static void trackEnglishLanguage(Object... values) {
        sendValues("english_language", values);
    }

    public static void trackLocationAction(Object... values) {
        sendValues("location_action", values);
    }

    public static void trackLocationEvent(Object... values) {
        sendValues("location_event", values);
    }

    public static void trackPopupClicked(Object... values) {
        sendValues("popup_clicked", values);
    }

    public static void trackPopupViewed(Object... values) {
        sendValues("popup_viewed", values);
    }

    public static void trackReorderEvent(Object... values) {
        sendValues("reorder_event", values);
    }

    public static void trackSelectCityForPickupWithCity(Object... values) {
        sendValues("select_city_for_pickup_with_city", values);
    }

    public static void trackSessionEnd(Object... values) {
        sendValues("session_end", values);
    }

    /**
     * As with every wrapper here, extra arguments are neither dropped nor checked: a tenth value
     * simply becomes value_10.
     */
    public static void trackShippingDetails(Object... values) {
        sendValues("shipping_details", values);
    }
}
