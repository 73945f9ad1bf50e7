/*
 * Turns user actions on the app's screens, menu, cart, checkout, sign-in and order pages into
 * Treasure Data events. Each public track method builds a map of properties, and trackTd sends it
 * with an event name and a page type. Shared resolve helpers fill the fields that most events
 * repeat: the saved address, order modes, currency, cart id and coupon code come from PrefManager,
 * and category names and the session currency come from SessionManager's config. Item builders
 * turn products, cart rows, banners and past orders into nested item maps. The checkout and
 * purchase events first scan the server's amount list for totals and fees. The only field that
 * callers can change is defaultDeeplink, so the methods need no call order.
 */
package t.tc.mtm.slky.cegcp.dialogs

import com.google.gson.JsonObject
import com.google.android.gms.maps.model.LatLng
import com.sydevan.me.data.preference.PrefManager
import com.sydevan.me.util.AppCommonUtils
import com.sydevan.me.util.AppConstants
import com.sydevan.me.util.treasure_data.TreasureDataManager
import com.torlevex.api.db.entity.cart.CartTable
import com.torlevex.api.db.entity.menu.ProductDbDto
import com.torlevex.api.db.entity.menu.ProductServices
import com.torlevex.api.model.Amount
import com.torlevex.api.model.SavedAddress
import com.torlevex.api.model.address.Store
import com.torlevex.api.model.base.FailureResponse
import com.torlevex.api.model.cartModel.CartValidationResModel
import com.torlevex.api.model.checkoutapi.OrderInfo
import com.torlevex.api.model.geocoder.Result
import com.torlevex.api.model.helper.JSONObjectDecryptHelper
import com.torlevex.api.model.homeresponse.HomeJsonData
import com.torlevex.api.model.homeresponse.Medium
import com.torlevex.api.model.homeresponse.Product
import com.torlevex.api.model.order.OrderHistoryList
import com.torlevex.preference.CountryPrefManager
import java.util.Locale

/**
 * Builds the payloads of the app's Treasure Data events and sends them through [TreasureDataManager].
 *
 * Payload keys are snake_case; missing values are mostly sent as "" or 0 rather than omitted.
 */
object EcommerceTracker  {

    /**
     * Sends one event through TreasureDataManager. Its trackEvent takes a non-null map of non-null
     * values: a null map becomes an empty one (its own default) and null values are left out.
     */
    private fun trackTd(eventName: String, properties: HashMap<String, out Any?>?, pageType: String? = "") {
        // A new map is built instead of reusing the caller's, because the caller's map is typed
        // with Any? values while TreasureDataManager needs HashMap<String, Any>.
        val props = HashMap<String, Any>()
        // For example, a map holding "item_details" to null and "index" to "3" arrives as just
        // "index" to "3", so a null-valued key is missing from the event rather than sent empty.
        properties?.forEach { (k, v) -> if (v != null) props[k] = v }
        // pageType is passed on unchanged, so callers that forward a nullable screen name can hand
        // a null page type through.
        TreasureDataManager.trackEvent(eventName, props, pageType)
    }

    /** "English" when the stored country key is the default language, else "Arabic" (as TreasureDataManager). */
    private fun selectedLanguage(): String =
        if (PrefManager.getInstance().getCountryKey()
                ?.equals(LanguageManager.configHolder.defaultLanguage, ignoreCase = true) == true) "English" else "Arabic"


    /** The tracker itself, as a static field for Java callers (`EcommerceTracker.instance`). */
    @JvmField
    val instance = this

    /**
     * Within this object it is only read, by trackScanQr, as the fallback deeplink when the scan
     * supplies none; it starts as an empty string.
     */
    var defaultDeeplink: String = ""

    // ═══════════════════════════════════════════════════════════════════
    //  SCREEN VIEWS
    // ═══════════════════════════════════════════════════════════════════

    fun trackMapPickupStore(orderType: String?, storeModel: Store?, eventAction: String?,
        eventLabel: String?, eventCategory: String?, screen: String?) {
        // The event is sent only when the previous and current order modes differ, compared
        // without regard to case; a call while the mode is unchanged sends nothing.
        if (!PrefManager.getInstance().previousMode.equals(PrefManager.getInstance().currentMode, true)) {
            // The passed store comes first, then the saved address's store; with neither, the
            // method returns without sending anything.
            val store = storeModel ?: PrefManager.getInstance().getSavedAddress()?.getStore() ?: return
            // store_name falls back to the Arabic name when the localized name is empty,
            // is_store_open is "yes" only for store status type 2, and distance goes through
            // parseDistanceKm, so "1500" is sent as 1.5.
            val map = hashMapOf<String, Any?>(
                "event_action" to (eventAction ?: ""),
                "event_label" to (eventLabel ?: ""),
                "event_category" to (eventCategory ?: ""),
                "order_type"  to (orderType ?: resolveOrderType()),
                "store_id"    to store.getStoreId(),
                "store_name"  to (store.getLocalizedName()?.let { if (it.isEmpty()) store.getNameAr() else it } ?: ""),
                "is_store_open" to (if (store.getStoreStatusType() == 2) "yes" else "no"),
                "distance"    to parseDistanceKm(store.getDistance())) // km
            // A null screen makes the page type "location".
            trackTd("map_based_pickup", map, screen ?: "location")
        }
    }

    fun trackScreenView(screenName: String?) {
        // order_type follows the saved address through resolveOrderType, and the screen name is
        // sent only as the page type, not as a property.
        trackTd("screen_view", hashMapOf("order_type" to resolveOrderType()), screenName)
    }
    fun trackScreenViewCustom(screenName: String?, address: SavedAddress?) {
        // city_id and store_id come from the address's store and become empty strings when the
        // address or its store is null; store_name uses resolveStoreName's language fallback.
        trackTd("screen_view_custom",hashMapOf("city_id" to (address?.getStore()?.getCityId() ?: ""),
                "store_id" to (address?.getStore()?.getStoreId() ?: ""),
                "store_name" to resolveStoreName(address),
                "order_type" to resolveOrderType()), screenName)
    }

    fun trackViewItem(productDbDto: ProductDbDto, cartItem: CartProductItem?) {
        // The item is built as one unit at list position 1, so its value equals its unit price.
        val item = buildProductDetailItem(productDbDto, cartItem, 1, 1)
        // The price follows the same rule as the item: a customization's selling price first, then
        // the product's selling, final or original price.
        val price = resolvePrice(productDbDto, cartItem)
        // lto_price repeats the price only for limited-offer products (see isLimitedOffer) and is
        // 0.0 otherwise; order_type comes from the product's own services, not from the saved
        // address.
        trackTd("view_item", hashMapOf(
                "item_details" to item, "list_name" to resolveCategoryName(resolveCategoryId(productDbDto)),
                "item_list_id" to resolveCategoryId(productDbDto).toString(),
                "currency" to (SessionManager.getInstance().config.currency ?: ""),
                "order_type" to resolveOrderType(productDbDto.getServices()),
                "lto_price" to if (isLimitedOffer(productDbDto)) price else 0.0,
                "value" to price), "product_detail")
    }

    /**
     * planeIndex fills both promotion_slot and position. The banner item is built with price 0 and
     * quantity 1, so its value is 0.0.
     */
    fun trackViewBanner(medium: com.torlevex.api.model.homeresponse.Medium?, planeIndex: Int) {
        // creative_name prefers the media URL and falls back to the thumbnail when the URL is null
        // or empty. is_lto is true when getTo() returns a non-empty value. promotion_id is the
        // action id as text.
        trackTd("view_banner", hashMapOf(
                "item_details" to (if (medium != null) buildMediumItem(medium, 0f, 1) else ""),
                "promotion_name"  to (medium?.getMediaUrl() ?: ""),
                "promotion_id"    to (medium?.getAction()?.getId()?.toString() ?: "0"), // "0" when there is no action
                "promotion_slot"  to planeIndex,
                "creative_slot"   to (medium?.getSequence() ?: 0),
                "creative_name"   to (medium?.getMediaUrl()?.takeIf { it.isNotEmpty() } ?: medium?.getThumb() ?: ""),
                "order_type"      to resolveOrderType(),
                "is_lto"          to !medium?.getTo().isNullOrEmpty(),
                "position"        to planeIndex), "home")
    }

    /**
     * Builds the same payload as trackViewBanner under a different event name, with index filling
     * promotion_slot and position.
     */
    fun trackSelectBanner(medium: com.torlevex.api.model.homeresponse.Medium?, index: Int) {
        trackTd("select_banner", hashMapOf(
                "item_details" to (if (medium != null) buildMediumItem(medium, 0f, 1) else ""),
                "promotion_name"  to (medium?.getMediaUrl() ?: ""),
                "promotion_id"    to (medium?.getAction()?.getId()?.toString() ?: "0"), // "0" when there is no action
                "promotion_slot"  to index,
                "creative_slot"   to (medium?.getSequence() ?: 0),
                "creative_name"   to (medium?.getMediaUrl()?.takeIf { it.isNotEmpty() } ?: medium?.getThumb() ?: ""),
                "order_type"      to resolveOrderType(),
                "is_lto"          to !medium?.getTo().isNullOrEmpty(),
                "position"        to index), "home")
    }

    /**
     * position is the product's sequence and widget_position is the section's sequence, both 0
     * when missing. item_list_name carries the product's English name, and the item is priced at
     * 0.
     */
    fun trackBestSellers(product: Product?, data: HomeJsonData?) {
        trackTd("best_sellers", hashMapOf(
                "item_details" to (if (product != null) buildProductItem(product, 0f, 1) else ""),
                "event_action" to "ClickedOnBestseller",
                "section_name"     to "Best sellers",
                "item_list_name"   to (product?.getName_en() ?: ""),
                "item_list_id"     to (data?.getId() ?: ""),
                "order_type" to resolveOrderType(),
                "position"         to (product?.getSequence() ?: 0),
                "widget_position"  to (data?.getSequence() ?: 0)), "home")
    }

    /**
     * detailsItem is an empty string rather than a map when no offer is passed, so item_details is
     * still sent.
     */
    fun trackGreatOffersClick(greatOffer: Medium?, item: HomeJsonData?) {
        val detailsItem = if (greatOffer != null) buildMediumItem(greatOffer, 0f, 1) else ""
        trackTd("great_offers", hashMapOf(
                "item_details" to detailsItem,
                "event_action" to "ClickedOnGreatOffers",
                "section_name"     to "Great Offers",
                "item_list_name"   to (greatOffer?.getMediaUrl() ?: ""),
                "item_list_id"     to (item?.getId() ?: ""),
                "order_type" to resolveOrderType(),
                "position"         to (greatOffer?.getSequence() ?: 0),
                "widget_position"  to (item?.getSequence() ?: 0)), "home")
    }

    /**
     * item_list_name uses the medium's title here, while the banner and offer events use its media
     * URL.
     */
    fun trackExploreMenu(medium: com.torlevex.api.model.homeresponse.Medium?, item: HomeJsonData?) {
        trackTd("explore_menu", hashMapOf(
                "item_details" to (if (medium != null) buildMediumItem(medium, 0f, 1) else ""),
                "position"         to (medium?.getSequence() ?: 0),
                "item_list_name"   to (medium?.getTitle() ?: ""),
                "item_list_id"     to (item?.getId() ?: ""),
                "order_type" to resolveOrderType(),
                "event_action" to "ClickedOnExploreMenu",
                "widget_position"  to (item?.getSequence() ?: 0)), "home")
    }

    /**
     * Carries only the event name and page type.
     */
    fun trackSessionStart(pageType: String) {
        trackTd("session_start", null, pageType)
    }

    /**
     * eventLabel fills event_action, and pageType is sent both as the screen_name property and as
     * the page type.
     */
    fun trackSideMenu(eventLabel: String?, pageType: String) {
        trackTd("side_menu", hashMapOf(
                "event_action" to (eventLabel ?: ""), "screen_name" to pageType, "order_type" to resolveOrderType()), pageType)
    }

    /**
     * The action label is fixed; only the chosen subpart varies.
     */
    fun trackSideMenuSubpart(selectedItem: String?) {
        trackTd("side_menu_open_subpart", hashMapOf(
                "event_action" to "ClickedOnSideMenuSubPart", "selection_category" to (selectedItem ?: ""), "order_type" to resolveOrderType()), "home")
    }

    /**
     * The banner's media URL is reported as event_category.
     */
    fun trackFavoritesBanner(medium: com.torlevex.api.model.homeresponse.Medium?) {
        trackTd("favorites_banner", hashMapOf(
                "item_details" to (if (medium != null) buildMediumItem(medium, 0f, 1) else ""),
                "event_action" to "ClickedOnFavorites", "event_category" to (medium?.getMediaUrl() ?: ""),
                "order_type" to resolveOrderType()), "home")
    }

    /**
     * Uses the same mode-change gate as trackMapPickupStore, but a missing store does not stop the
     * event: the store and area fields fall back to empty strings and zeros.
     */
    fun trackOrderModeSwitch(store: Store?) {
        if (!PrefManager.getInstance().previousMode.equals(PrefManager.getInstance().currentMode, true)) {
            val s = store ?: PrefManager.getInstance().getSavedAddress()?.getStore()
            // area_name falls back to the Arabic address when the localized address is empty, and
            // switch_from and switch_to are the raw stored mode strings.
            trackTd("order_mode_switch", hashMapOf(
                    "switch_from"  to (PrefManager.getInstance().previousMode ?: ""),
                    "switch_to"    to (PrefManager.getInstance().currentMode ?: ""),
                    "store_name"   to (s?.getLocalizedName() ?: ""),
                    "store_id" to (s?.getStoreId() ?: 0),
                    "area_id"      to (s?.getAreaId() ?: 0),
                    "area_name"    to (s?.getLocalizedAddress()?.let { if (it.isEmpty()) s.getAddressAr() ?: "" else it } ?: ""),
                    "order_type" to resolveOrderType()), "home")
        }
    }

    /**
     * code fills both event_action and error_code (0 when null), apiName fills five keys, and
     * message fills error_message.
     */
    fun trackApiError(code: Int?, message: String?, apiName: String?) {
        // The payload is only built here; no event is sent.
        val map = hashMapOf<String, Any>(
                "api_url"       to (apiName ?: ""),
                "error_page"       to (apiName ?: ""),
                "error_name"       to (apiName ?: ""),
                "event_action"  to (code ?: 0),
                "error_message" to (message ?: ""),
                "api_name"       to (apiName ?: ""),
                "error_value"       to (apiName ?: ""),
                "error_code" to (code ?: 0),
                "order_type" to resolveOrderType())
    }

    /**
     * Each key is added only when its argument is non-null. screenName is stored under order_type,
     * and pageName also serves as the page type.
     */
    fun trackPageEvent(eventName: String, pageName: String?, screenName: String?) {
        val metadata = hashMapOf<String, Any?>()
        if (pageName != null) metadata["page_type"] = pageName
        if (screenName != null) metadata["order_type"] = screenName
        trackTd(eventName, metadata, pageName)
    }

    /**
     * Generic event carrying only the saved-address order type, always with the home page type.
     */
    fun trackEvent(eventName: String) {
        trackTd(eventName, hashMapOf("order_type" to resolveOrderType()), "home")
    }

    /**
     * category is mapped through resolveLocationCategory, so codes 1 to 5 become method names and
     * any other code becomes an empty string.
     */
    fun trackLocation(category: Int, selectedLocationStatus: String?, locationAccess: Boolean, result: Result?,
                      eventAction: String?, city: String?, area: String?, country: String?,
                      previousCity: String?, previousArea: String?, previousCountry: String?,
                      previousLocationStatus: String?, latLng: LatLng?) {
        // previous_location is built with string templates, so null parts appear as the text null,
        // as in "null, Area, null". lat and long fall back to the integer 0 without coordinates,
        // while location_details then reads "null, null". event_action falls back to "location"
        // and event_label to an empty string.
        trackTd("location", hashMapOf(
                "order_type" to resolveOrderType(),
                "event_action" to (eventAction ?: "location"),
                "event_category" to resolveLocationCategory(category),
                "previous_location_status" to (previousLocationStatus ?: ""),
                "previous_location" to "$previousCity, $previousArea, $previousCountry",
                "selected_location_country" to (country ?: ""),
                "selected_location_city" to (city ?: ""),
                "selected_location_area" to (area ?: ""),
                "selected_location_status" to (selectedLocationStatus ?: ""),
                "location_access" to (if (locationAccess) "Allowed" else "NotAllowed"),
                "event_label" to (eventAction ?: ""),
                "lat" to (latLng?.latitude ?: 0),
                "long" to (latLng?.longitude ?: 0),
                "location_details" to "${latLng?.latitude}, ${latLng?.longitude}"), "location")
    }

    // ═══════════════════════════════════════════════════════════════════
    //  MENU
    // ═══════════════════════════════════════════════════════════════════

    fun trackProductListView(items: List<MenuItem2>?, currency: String, listName: String?) = trackViewItemList(items, currency, listName)

    fun trackViewItemList(items: List<MenuItem2>?, currency: String, listName: String?) {
        // Items are collected in list order, one map per menu entry.
        val itemsList = ArrayList<Any?>()
        // categoryId ends as the last item's category, so the list id reflects only the final
        // entry; a null or empty list sends "0".
        var categoryId = 0
        if (items != null) {
            for ((index, item) in items.withIndex()) {
                // Each item counts as one unit with a 1-based position, so the third entry has
                // item_list_index 3.
                itemsList.add(buildProductDetailItem(item.productDbDto, item.cartItem, 1, index + 1))
                categoryId = resolveCategoryId(item.productDbDto)
            }
        }
        trackTd("view_item_list", hashMapOf(
                "item_details" to itemsList, "list_name" to (listName ?: ""), "item_list_id" to categoryId.toString(),
                "order_type" to resolveOrderType(), "currency" to currency), "menu")
    }

    /**
     * Each cart row goes through buildCartTableItem with the stored currency. The quantity and
     * value strings are sent as given, or empty when null.
     */
    fun trackViewCartButtonClick(cartProducts: List<CartTable>?, totalQuantity: String?, cartValue: String?, pageType: String) {
        val cartItems = ArrayList<Any?>()
        cartProducts?.let { products -> for (dto in products) { cartItems.add(buildCartTableItem(dto, PrefManager.getInstance().currentCurrency)) } }
        // pageType is sent both as screen_name and as the page type, together with the stored cart
        // id.
        trackTd("view_cart_button_click", hashMapOf(
                "item_details" to cartItems,
                "product_count"  to (totalQuantity ?: ""),
                "screen_name"      to pageType,
                "cart_value"   to (cartValue ?: ""),
                "currency"      to (PrefManager.getInstance().currentCurrency ?: ""),
                "order_type"   to resolveOrderType(),
                "cart_id"   to PrefManager.getInstance().getCART_ID()), pageType)
    }

    /**
     * The selected country fills both selected_country and detected_country, and skuExists picks
     * "servicable" or "nonservicable".
     */
    fun trackChangeCountry(eventCategory: String?, eventAction: String?, defaultCountry: String?, selectedCountry: String?, skuExists: Boolean) {
        trackTd("change_country", hashMapOf(
                "default_country"      to (defaultCountry ?: ""),
                "selected_country"     to (selectedCountry ?: ""),
                "is_servicable"        to (if (skuExists) "servicable" else "nonservicable"),
                "event_action"         to (eventAction ?: ""),
                "screen_name"          to "location",
                "detected_country"     to (selectedCountry ?: ""),
                "order_type" to resolveOrderType(),
                "event_category"       to (eventCategory ?: "")), "location")
    }

    /**
     * selectionCategory fills both sub_product_category and selection_category. The product item
     * is a single unit at position 1, or an empty string without a product.
     */
    fun trackProductCustomization(mainProduct: String?, subProduct: String?, selectionCategory: String?, dto: ProductDbDto?) {
        trackTd("product_customization", hashMapOf(
                "item_details" to (if (dto != null) buildProductDetailItem(dto, null, 1, 1) else ""),
                "main_product"     to (mainProduct ?: ""),
                "sub_product"  to (subProduct ?: ""),
                "sub_product_category" to (selectionCategory ?: ""),
                "order_type" to resolveOrderType(),
                "selection_category" to (selectionCategory ?: "")), "product_detail")
    }

    /**
     * Sends the same product_customization event.
     */
    fun trackOptionSelected(mainProduct: String?, subProduct: String?, selectionCategory: String?, dto: ProductDbDto?) = trackProductCustomization(mainProduct, subProduct, selectionCategory, dto)

    /**
     * Ties the reset to a product through its detail item. Without a product, item_details is an
     * empty string.
     */
    fun trackProductCustomizationReset(itemTitle: String?, dto: ProductDbDto?) {
        trackTd("product_customization_reset", hashMapOf(
                "item_details" to (if (dto != null) buildProductDetailItem(dto, null, 1, 1) else ""),
                "item_name"     to (itemTitle ?: ""),
                "order_type" to resolveOrderType()), "product_detail")
    }

    /**
     * Nothing is sent when the new store is null, unlike the failure and success events, which
     * send defaults.
     */
    fun trackStoreSelectionAttempt(oldAddress: SavedAddress?, newStore: Store?, category: String?, selectedStateName: String?) {
        if (newStore == null) return
        // Any exception while reading the stores is logged through AppCommonUtils and the event is
        // dropped, so callers never see it.
        try {
            // With no old address, or an old address without a store, the old name, id and menu id
            // become "NA", "0" and "0".
            val osn  = if (oldAddress != null && oldAddress.getStore() != null) oldAddress.getStore().getLocalizedName() else "NA"
            val osid = if (oldAddress != null && oldAddress.getStore() != null) oldAddress.getStore().getStoreId().toString() else "0"
            val omid = if (oldAddress != null && oldAddress.getStore() != null) "" + oldAddress.getStore().getMenuId() + "_" + oldAddress.getStore().getMenuTempId() else "0"
            val nsn  = newStore.getLocalizedName()
            val nsid = newStore.getStoreId().toString()
            // Menu ids are the menu id and the template id joined by an underscore, so 12 and 3
            // give "12_3".
            val nmid = "" + newStore.getMenuId() + "_" + newStore.getMenuTempId()
            // Coordinates are sent as strings, and "0" when the store has no location or
            // coordinate.
            val lat  = newStore.getLocation()?.getLatitude()?.toString() ?: "0"
            val lng  = newStore.getLocation()?.getLongitude()?.toString() ?: "0"
            // Uses the localized address, or the Arabic address when the localized one is empty.
            val addr = newStore.getLocalizedAddress().ifEmpty { newStore.getAddressAr() }
            // store_id and store_id_to both carry the new id, and store_name and store_name_to the
            // new name. A non-null selectedStateName replaces the derived order type.
            trackTd("store_selection_attempt", hashMapOf(
                    "selection_method" to (category ?: ""), "pre_selected" to (oldAddress != null),
                    "area" to addr, "city_id" to newStore.getCityId(), "store_id" to nsid,
                    "store_name" to nsn, "error_value" to "NA",
                    "store_id_from" to osid, "store_id_to" to nsid,
                    "store_name_from" to osn, "store_name_to" to nsn,
                    "area_id" to newStore.getAreaId(), "menu_id_from" to omid, "menu_id_to" to nmid,
                    "latitude" to lat, "longitude" to lng,
                    "order_type" to (selectedStateName ?: resolveOrderType())), "menu_screen")
        } catch (e: Exception) { AppCommonUtils.logException(e) }
    }

    /**
     * Sends the same store_selection_attempt event.
     */
    fun trackStoreSelection(oldAddress: SavedAddress?, newStore: Store?, category: String?, selectedStateName: String?) = trackStoreSelectionAttempt(oldAddress, newStore, category, selectedStateName)

    /**
     * A null new store still sends the event: name "NA", id "0", menu id "0", city and area 0,
     * coordinates "0" and an empty area.
     */
    fun trackStoreSelectionFailure(oldAddress: SavedAddress?, newStore: Store?, category: String?, selectedStateName: String?, ex: FailureResponse?) {
        try {
            // error_value falls back to this "NA" when the failure is null or has no message.
            val errorValue = "NA"
            var cid = 0; var aid = 0; var lat = "0"; var lng = "0"; var addr = ""; var nsn = "NA"; var nsid = "0"; var nmid = "0"
            val osn = if (oldAddress != null && oldAddress.getStore() != null) oldAddress.getStore().getLocalizedName() else "NA"
            val osid = if (oldAddress != null && oldAddress.getStore() != null) oldAddress.getStore().getStoreId().toString() else "0"
            val omid = if (oldAddress != null && oldAddress.getStore() != null) "" + oldAddress.getStore().getMenuId() + "_" + oldAddress.getStore().getMenuTempId() else "0"
            if (newStore != null) {
                nsn = newStore.getLocalizedName(); nsid = newStore.getStoreId().toString()
                nmid = "" + newStore.getMenuId() + "_" + newStore.getMenuTempId(); cid = newStore.getCityId()
                if (newStore.getLocation() != null) { lat = newStore.getLocation().getLatitude().toString(); lng = newStore.getLocation().getLongitude().toString() }
                // Here an empty localized address falls back to the store's localized name, not to
                // its Arabic address.
                addr = newStore.getLocalizedAddress().ifEmpty { newStore.getLocalizedName() }; aid = newStore.getAreaId()
            }
            // error_message and error_value both carry the failure message, and error_code is 0
            // when ex is null or has no code.
            trackTd("store_selection_failure", hashMapOf(
                    "pre_selected" to (oldAddress != null), "selection_method" to (category ?: ""), "area" to addr,
                    "city_id" to cid, "store_id_from" to osid, "store_id_to" to nsid, "store_name_from" to osn,
                    "store_name_to" to nsn, "error_message" to (ex?.getMessage() ?: "NA"),
                    "error_value" to (ex?.getMessage() ?: errorValue), "error_code" to (ex?.getCode() ?: 0),
                    "area_id" to aid, "menu_id_from" to omid, "menu_id_to" to nmid,
                    "latitude" to lat, "longitude" to lng,
                    "order_type" to (selectedStateName ?: resolveOrderType())), "menu_screen")
        } catch (e: Exception) { AppCommonUtils.logException(e) }
    }

    /**
     * A null new store is reported with defaults, as in the failure event, and exceptions are
     * logged without sending.
     */
    fun trackStoreSelectionSuccess(oldAddress: SavedAddress?, newStore: Store?, category: String?, selectedStateName: String?) {
        try {
            val osn  = if (oldAddress != null && oldAddress.getStore() != null) oldAddress.getStore().getLocalizedName() else "NA"
            val osid = if (oldAddress != null && oldAddress.getStore() != null) oldAddress.getStore().getStoreId().toString() else "0"
            val omid = if (oldAddress != null && oldAddress.getStore() != null) "" + oldAddress.getStore().getMenuId() + "_" + oldAddress.getStore().getMenuTempId() else "0"
            // These defaults are what the event carries when newStore is null; dirs starts as
            // "NA".
            var cid = 0; var aid = 0; var lat = "0"; var lng = "0"; var dirs = "NA"
            var dhp = 0.0; var nsid = "0"; var nsn = "NA"; var nmid = "0"; var addr = ""
            if (newStore != null) {
                nsid = newStore.getStoreId().toString()
                nsn  = newStore.getLocalizedName()
                nmid = "" + newStore.getMenuId() + "_" + newStore.getMenuTempId()
                cid  = newStore.getCityId()
                if (newStore.getLocation() != null) { lat = newStore.getLocation().getLatitude().toString(); lng = newStore.getLocation().getLongitude().toString() }
                addr = newStore.getLocalizedAddress().ifEmpty { newStore.getLocalizedName() }
                aid  = newStore.getAreaId()
                // The store's distance string is divided by 1000, so "3200" becomes 3.2, while
                // empty or non-integer text becomes 0.0.
                dhp  = parseDistanceKm(newStore.getDistance())
                // extra_details is "NA" without a new store but an empty string when the store has
                // no delivery instructions.
                dirs = newStore.getDeliveryInstructions() ?: ""
            }
            trackTd("store_selection_success", hashMapOf(
                    "order_type"   to (selectedStateName ?: resolveOrderType()),
                    "pre_selected" to (oldAddress != null), "selection_method" to (category ?: ""),
                    "area_id" to aid, "area" to addr, "city_id" to cid,
                    "store_id_from" to osid, "store_id" to nsid, "store_id_to" to nsid,
                    "store_name_from" to osn, "store_name_to" to nsn, "store_name" to nsn,
                    "error_value" to "NA", "driving_distance" to dhp,
                    "extra_details" to dirs,
                    "menu_id_from" to omid, "menu_id_to" to nmid,
                    "latitude" to lat, "longitude" to lng,
                    "country_name" to PrefManager.getInstance().countryName), "menu_screen")
        } catch (e: Exception) { AppCommonUtils.logException(e) }
    }

    /**
     * Only the city name is sent. The one-line aliases below each send one of these two events.
     */
    fun trackCitySelectPickup(cityName: String)  { trackTd("select_city_for_pickup",  hashMapOf("city_name" to cityName), "menu_screen") }
    fun trackStoreSelectPickup()             { trackTd("select_store_for_pickup",  null, "menu_screen") }
    /**
     * trackCitySelected and trackCitySelection both send select_city_for_pickup unchanged.
     */
    fun trackCitySelected(cityName: String)  = trackCitySelectPickup(cityName)
    fun trackCitySelection(cityName: String) = trackCitySelectPickup(cityName)
    /**
     * resetStoreTracking and trackSelectStoreCompat both send select_store_for_pickup and change
     * no state.
     */
    fun resetStoreTracking()                 = trackStoreSelectPickup()
    fun trackSelectStoreCompat()             = trackStoreSelectPickup()

    /**
     * cart_value is the given float, or the integer 0 when null. The currency argument fills only
     * the event-level currency, while the rows use the stored currency.
     */
    fun trackViewCart(cartProducts: List<CartTable>?, currency: String?, totalCartValue: Float?, couponCode: String?) {
        val cartItems = ArrayList<Any?>()
        cartProducts?.let { products -> for (dto in products) { cartItems.add(buildCartTableItem(dto, PrefManager.getInstance().currentCurrency)) } }
        // The saved address supplies the location fields: the store's city and store ids first,
        // then the delivery address's ids, else empty strings.
        val add = PrefManager.getInstance().getSavedAddress()
        // city_name is the store's localized address, empty when there is no store.
        trackTd("view_cart", hashMapOf(
                "item_details" to cartItems,
                "cart_value" to (totalCartValue ?: 0),
                "currency"  to (currency ?: ""),
                "coupon_name" to (couponCode ?: ""),
                "city_id" to (add?.getStore()?.getCityId() ?: add?.getAddress()?.cityId ?: ""),
                "city_name" to (add?.getStore()?.getLocalizedAddress() ?: ""),
                "store_id" to (add?.getStore()?.getStoreId() ?: add?.getAddress()?.storeId ?: ""),
                "store_name" to resolveStoreName(add),
                "order_type" to resolveOrderType(),
                "cart_id"  to PrefManager.getInstance().getCART_ID()), "cart")
    }

    /** A product taken out of the cart from the menu (position = where in the list it was). */
    fun trackProductRemoval(position: String?, productDbDto: ProductDbDto?) {
        // position is parsed for the item's index, so "4" gives 4 and non-numeric text gives 0,
        // while the index property keeps the raw string. Without a product the item is null, and
        // trackTd leaves item_details out.
        val item = productDbDto?.let { buildProductDetailItem(it, null, 1, position?.toIntOrNull() ?: 0) }
        // order_type follows the product's services when a product is given; otherwise
        // resolveOrderType gets null and reads the saved address.
        trackTd("remove_from_cart", hashMapOf(
                "item_details" to item,
                "item_list_id" to (productDbDto?.let { resolveCategoryId(it).toString() } ?: ""),
                "currency" to (SessionManager.getInstance().config.currency ?: ""),
                "order_type" to resolveOrderType(productDbDto?.getServices()),
                "index" to (position ?: "")), "menu")
    }

    /** The whole cart was emptied. */
    fun logClearCart() {
        // Sends only the saved-address order type and the stored cart id.
        trackTd("clear_cart", hashMapOf(
                "order_type" to resolveOrderType(),
                "cart_id" to PrefManager.getInstance().getCART_ID()), "cart")
    }

    fun trackAddToCart(dto: CartTable?, productDbDto: ProductDbDto?, cartItem: CartProductItem?, currency: String, quantity: Int, screenName: String) {
        // Price order: a positive customization selling price, then the product's positive selling
        // price, its positive final price or its original price, then the cart row's positive unit
        // price or its max price; with none of these the price stays 0.
        var price = 0f
        if (cartItem != null && cartItem.customizationDto != null && cartItem.customizationDto.sellingPrice > 0)
            price = cartItem.customizationDto.sellingPrice
        else if (productDbDto != null)
            price = if (productDbDto.getSellingPrice() > 0) productDbDto.getSellingPrice()
            else if (productDbDto.getFinalPrice() > 0) productDbDto.getFinalPrice() else productDbDto.getOriginalPrice()
        else if (dto != null) price = if (dto.getUnitPrice() > 0) dto.getUnitPrice() else dto.getMaxPrice()

        // A product gives the detail item with the real quantity, and a cart row alone falls back
        // to buildCartTableItem; with neither, item_details is an empty string.
        val item = when {
            productDbDto != null -> buildProductDetailItem(productDbDto, cartItem, quantity, 1)
            dto != null -> buildCartTableItem(dto, currency)
            else -> null
        }
        // The list id comes from the product's category when a product is given. Otherwise it is
        // the cart line's product type id parsed with toIntOrNull(), and 0 when neither is given or it is not a number.
        val cid = productDbDto?.let { resolveCategoryId(it) } ?: dto?.getProductTypeId()?.toIntOrNull() ?: 0
        val add = PrefManager.getInstance().getSavedAddress()
        // value is the unit price times quantity, so 12.5 and 2 give 25.0. method is the literal
        // "manual", and the list name is resolved from the same id as item_list_id.
        trackTd("add_to_cart", hashMapOf(
                "item_details" to (item ?: ""), "item_list_id" to cid,
                "item_list_name" to resolveCategoryName(cid),
                "currency" to currency, "value" to (price * quantity), "method" to "manual",
                "city_id" to (add?.getStore()?.getCityId() ?: ""),
                "store_id" to (add?.getStore()?.getStoreId() ?: ""),
                "store_name" to resolveStoreName(add),
                "order_type" to resolveOrderType(productDbDto?.getServices())), screenName)
    }

    /**
     * The amount entries' type names are matched without regard to case, so when a type repeats
     * the last entry wins; with no model, or no amounts, every figure stays 0.
     */
    fun trackBeginCheckout(cartUiDtos: List<CartTable>, currency: String?, cartProductResponseModel: CartValidationResModel?) {
        var cartValue = 0f; var deliveryFee = 0f; var totalDiscount = 0f
        var itemDeliveryFee = 0f; var baseFeeValue = 0f; var deliveryDiscount = 0f
        val IAmounts = cartProductResponseModel?.getAmounts()
        // The model check is repeated here so that the loop only runs when both the model and its
        // amount list exist.
        if (cartProductResponseModel != null && IAmounts != null) {
            for (amount in IAmounts) {
                val type = amount.getType()
                if (type != null) {
                    if (type.equals("SHIPPING", true)) deliveryFee = amount.getAmount()
                    if (type.equals("TOTAL", true))    cartValue = amount.getAmount()
                    if (type.equals("DISCOUNT", true)) totalDiscount = amount.getAmount()
                }
                // Entries without a delivery breakup skip the inner scan, and breakup entries with
                // a null type are ignored.
                val breakup = amount.getDeliveryBreakup() ?: continue
                for (model in breakup) {
                    val t = model.getType() ?: continue
                    if (t.equals("surcharge", true)) itemDeliveryFee = amount.getAmount()
                    if (t.equals("baseprice", true)) baseFeeValue = amount.getAmount()
                    if (t.equals("DISCOUNT", true)) deliveryDiscount = amount.getAmount()
                }
            }
        }
        // Both the amount list and the model are passed, so in buildCartItems the model step runs
        // last and each row's value ends as the model's TOTAL lookup.
        val cartItems = buildCartItems(cartUiDtos, currency, null, cartProductResponseModel?.getAmounts(), cartProductResponseModel)
        val add = PrefManager.getInstance().getSavedAddress()
        // shipping and delivery_fee carry the same value, and payment_type is sent empty.
        // city_name is the store's address, or its Arabic address when that is empty.
        trackTd("begin_checkout", hashMapOf(
                "item_details" to cartItems, "currency" to (currency ?: ""), "cart_value" to cartValue,
                "coupon_name" to (cartProductResponseModel?.getUsedCouponCode() ?: ""),
                "store_id" to (add?.getStore()?.getStoreId() ?: add?.getAddress()?.storeId ?: ""),
                "store_name" to resolveStoreName(add), "city_id" to (add?.getStore()?.getCityId() ?: ""),
                "city_name" to (add?.getStore()?.getAddress()?.let { if (it.isEmpty()) add?.getStore()?.getAddressAr() ?: "" else it } ?: ""),
                "order_type" to resolveOrderType(), "cart_id" to PrefManager.getInstance().getCART_ID(),
                "base_fee" to baseFeeValue, "total_discount" to totalDiscount,
                "delivery_discount" to deliveryDiscount, "delivery_fee" to deliveryFee,
                "surge_charge" to itemDeliveryFee, "payment_type" to "", "shipping" to deliveryFee), "checkout")
    }

    /**
     * Scans the amounts in the same way as trackBeginCheckout.
     */
    fun trackAddShippingInfo(cartUiDtos: List<CartTable>, currency: String?, couponCode: String?,
                             orderType: String?, paymentType: String?, cartProductResponseModel: CartValidationResModel?) {
        var cartValue = 0f; var deliveryFee = 0f; var totalDiscount = 0f
        var itemDeliveryFee = 0f; var baseFeeValue = 0f; var deliveryDiscount = 0f
        val IAmounts = cartProductResponseModel?.getAmounts()
        if (cartProductResponseModel != null && IAmounts != null) {
            for (amount in IAmounts) {
                val type = amount.getType()
                if (type != null) {
                    if (type.equals("SHIPPING", true)) deliveryFee = amount.getAmount()
                    if (type.equals("TOTAL", true))    cartValue = amount.getAmount()
                    if (type.equals("DISCOUNT", true)) totalDiscount = amount.getAmount()
                }
                val breakup = amount.getDeliveryBreakup() ?: continue
                for (model in breakup) {
                    val t = model.getType() ?: continue
                    if (t.equals("surcharge", true)) itemDeliveryFee = amount.getAmount()
                    if (t.equals("baseprice", true)) baseFeeValue = amount.getAmount()
                    if (t.equals("DISCOUNT", true)) deliveryDiscount = amount.getAmount()
                }
            }
        }
        // The model is not passed here, so the rows take their value only from the amount list and
        // its fallback.
        val cartItems = buildCartItems(cartUiDtos, currency, null, cartProductResponseModel?.getAmounts(), null)
        val add = PrefManager.getInstance().getSavedAddress()
        // Coupon order: the code the server reports as used, then the argument, then the stored
        // coupon code.
        val cc = cartProductResponseModel?.getUsedCouponCode() ?: couponCode ?: PrefManager.getInstance().getCOUPON_CODE()
        // The same item list is sent under both item_details and items_details. pre_filled and
        // shipping_tier are fixed values, and a non-null orderType replaces the derived one.
        trackTd("add_shipping_info", hashMapOf(
                "item_details"    to cartItems, "items_details" to cartItems,
                "currency" to (currency ?: ""), "value" to cartValue, "delivery_fee" to deliveryFee,
                "coupon_name" to (cc ?: ""), "order_type" to (orderType ?: resolveOrderType()),
                "base_fee" to baseFeeValue, "delivery_discount" to deliveryDiscount,
                "total_discount" to totalDiscount, "surge_charge" to itemDeliveryFee,
                "shipping" to deliveryFee, "payment_type" to (paymentType ?: ""),
                "store_id" to (add?.getStore()?.getStoreId() ?: add?.getAddress()?.storeId ?: ""),
                "store_name" to resolveStoreName(add), "city_id" to (add?.getStore()?.getCityId() ?: ""),
                "pre_filled" to true, "shipping_tier" to "Ground"), "checkout")
    }

    /**
     * Scans the amounts in the same way as trackBeginCheckout.
     */
    fun trackAddPaymentInfo(cartUiDtos: List<CartTable>, currency: String?, paymentName: String?,
                            orderType: String?, cartProductResponseModel: CartValidationResModel?) {
        var cartValue = 0f; var deliveryFee = 0f; var totalDiscount = 0f
        var itemDeliveryFee = 0f; var baseFeeValue = 0f; var deliveryDiscount = 0f
        val IAmounts = cartProductResponseModel?.getAmounts()
        if (cartProductResponseModel != null && IAmounts != null) {
            for (amount in IAmounts) {
                val type = amount.getType()
                if (type != null) {
                    if (type.equals("SHIPPING", true)) deliveryFee = amount.getAmount()
                    if (type.equals("TOTAL", true))    cartValue = amount.getAmount()
                    if (type.equals("DISCOUNT", true)) totalDiscount = amount.getAmount()
                }
                val breakup = amount.getDeliveryBreakup() ?: continue
                for (model in breakup) {
                    val t = model.getType() ?: continue
                    if (t.equals("surcharge", true)) itemDeliveryFee = amount.getAmount()
                    if (t.equals("baseprice", true)) baseFeeValue = amount.getAmount()
                    if (t.equals("DISCOUNT", true)) deliveryDiscount = amount.getAmount()
                }
            }
        }
        // orderType is passed so each row gets an order_type, and with no amount list only the
        // model supplies each row's value.
        val cartItems = buildCartItems(cartUiDtos, currency, orderType, null, cartProductResponseModel)
        val add = PrefManager.getInstance().getSavedAddress()
        // The coupon comes from the server's used code, or else the stored one; this method takes
        // no coupon argument.
        val cc = cartProductResponseModel?.getUsedCouponCode() ?: PrefManager.getInstance().getCOUPON_CODE()
        // pre_selected repeats the payment name, and both are empty when it is null.
        trackTd("add_payment_info", hashMapOf(
                "item_details" to cartItems, "payment_type" to (paymentName ?: ""),
                "coupon_name" to (cc ?: ""), "order_type" to (orderType ?: resolveOrderType()),
                "currency" to (currency ?: ""), "value" to cartValue,
                "base_fee" to baseFeeValue, "surge_charge" to itemDeliveryFee,
                "shipping" to deliveryFee, "total_discount" to totalDiscount,
                "delivery_discount" to deliveryDiscount, "delivery_fee" to deliveryFee,
                "pre_selected" to (paymentName ?: ""),
                "store_id" to (add?.getStore()?.getStoreId() ?: add?.getAddress()?.storeId ?: ""),
                "store_name" to resolveStoreName(add),
                "city_id" to (add?.getStore()?.getCityId() ?: ""),
                "cart_id" to PrefManager.getInstance().getCART_ID()), "checkout")
    }

    // ═══════════════════════════════════════════════════════════════════
    //  AUTH
    // ═══════════════════════════════════════════════════════════════════

    fun trackSignUpAttempt(medium: String) {
        // user_id is the stored user id, or empty when none. language comes from selectedLanguage.
        trackTd("sign_up_attempt", hashMapOf(
                "event_action" to "Attempt", "method" to medium,
                "language" to selectedLanguage(),
                "event_category" to "sign_in", "user_id" to (PrefManager.getInstance().userId ?: "")), "profile")
    }
    fun trackSignUpSuccess(medium: String) {
        trackTd("sign_up_success", hashMapOf(
                "event_action" to "Success", "method" to medium,
                "language" to selectedLanguage(),
                "event_category" to "sign_in", "user_id" to (PrefManager.getInstance().userId ?: "")), "profile")
    }
    /**
     * error_code is the status code, or an empty string when null, so its type can differ from one
     * event to another.
     */
    fun trackSignUpFailure(method: String, statusCode: Int?, message: String?) {
        trackTd("sign_up_failure", hashMapOf(
                "event_action" to "Failure", "method" to method, "error_message" to (message ?: ""),
                "error_code" to (statusCode ?: ""), "language" to selectedLanguage()), "profile")
    }

    /**
     * country is the stored country name, or empty when none.
     */
    fun trackLoginAttempt(medium: String, pageType: String) {
        trackTd("login_attempt", hashMapOf(
                "login_method" to medium, "event_action" to "sign_in_start",
                "event_category" to "sign_in", "language" to selectedLanguage(),
                "country" to (PrefManager.getInstance().countryName ?: "")), pageType)
    }

    fun trackLoginSuccess(medium: String, pageType: String) {
        trackTd("login_success", hashMapOf(
                "login_method" to medium,
                "event_action" to "login_complete", "event_category" to "sign_in",
                "language" to selectedLanguage()), pageType)
    }

    /**
     * The page type is fixed to "otp" whatever the login method.
     */
    fun trackLoginFailure(method: String, errorCode: String?, message: String?) {
        trackTd("login_failure", hashMapOf(
                "error_message" to (message ?: ""), "login_method" to method,
                "language" to selectedLanguage(), "error_code" to (errorCode ?: ""),
                "event_action" to "Attempt"), "otp")
    }

    /**
     * The two free-text fields go to compound_address_details and overall_address, and order_type
     * is the literal "delivery" here.
     */
    fun trackAddressDetails(location: String?, name: String?, addressType: String?,
                            addressfield1: String?, addressfield2: String?, nickName: String?) {
        trackTd("address_details", hashMapOf(
                "selected_location" to (location ?: ""), "street_and_area_name" to (name ?: ""),
                "selected_compound_type" to (addressType ?: ""),
                "compound_address_details" to (addressfield1 ?: ""),
                "overall_address" to (addressfield2 ?: ""), "tag_location" to (nickName ?: ""),
                "order_type" to "delivery"), "location")
    }

    /**
     * The OTP click, resend and success events carry no properties.
     */
    fun trackOtpClick()   { trackTd("otp_click",   null, "otp") }
    fun trackOtpResend()  { trackTd("otp_resend",  null, "otp") }
    fun trackOtpSuccess() { trackTd("otp_success", null, "otp") }
    fun trackOtpFailure(error: String) {
        trackTd("otp_failure", hashMapOf("error_message" to error), "otp")
    }

    /**
     * otp_verification defaults to "Progress", and every other missing argument defaults to an
     * empty string.
     */
    fun trackOtp(loginMethod: String?, eventLabel: String?, eventAction: String?,
                 country: String?, userType: String?, otpVerification: String?,
                 pageType: String, paymentMode: String?) {
        trackTd("otp", hashMapOf(
                "event_action" to (eventAction ?: ""), "login_method" to (loginMethod ?: ""),
                "event_label" to (eventLabel ?: ""), "otp_verification" to (otpVerification ?: "Progress"),
                "user_type" to (userType ?: ""), "country" to (country ?: ""),
                "payment_mode" to (paymentMode ?: "")), pageType)
    }

    fun trackCouponApply(couponCode: String?, pageType: String) {
        trackTd("click_on_coupon_apply", hashMapOf(
                "screen_name" to pageType, "coupon_name" to (couponCode ?: ""), "order_type" to resolveOrderType()), pageType)
    }

    /**
     * Reads the coupon code straight from preferences; if that returns null, trackTd leaves
     * coupon_name out.
     */
    fun trackCouponApplyFromCart() {
        trackTd("click_on_coupon_apply_from_cart", hashMapOf(
                "coupon_name" to PrefManager.getInstance().getCOUPON_CODE(),
                "order_type" to resolveOrderType(),
                "cart_id" to PrefManager.getInstance().getCART_ID()), "cart")
    }

    /**
     * A null or empty message is reported as "invalid_coupon".
     */
    fun trackCouponFailure(couponName: String?, errorMessage: String?, pageType: String) {
        trackTd("coupon_failure", hashMapOf(
                "coupon_name" to (couponName ?: ""),
                "error_message" to (if (errorMessage.isNullOrEmpty()) "invalid_coupon" else errorMessage),
                "order_type" to resolveOrderType(), "cart_id" to PrefManager.getInstance().getCART_ID()), pageType)
    }

    fun trackCouponSuccess(couponName: String?, pageType: String) {
        trackTd("coupon_success", hashMapOf(
                "coupon_name" to (couponName ?: ""), "order_type" to resolveOrderType(),
                "cart_id" to PrefManager.getInstance().getCART_ID()), pageType)
    }

    fun trackViewAllClick(screenName: String?) {
        trackTd("view_all_click", hashMapOf("section" to (screenName ?: ""), "order_type" to resolveOrderType()), "home")
    }

    /**
     * addItem true reports a switch from unchecked to checked, and false the reverse.
     * selectionCategory is used as the page type.
     */
    fun trackGoGreen(selectionItem: String?, selectionCategory: String?, addItem: Boolean) {
        trackTd("go_green", hashMapOf(
                "selection_item" to (selectionItem ?: ""),
                "switch_from" to (if (addItem) "unchecked" else "checked"),
                "switch_to" to (if (addItem) "checked" else "unchecked"),
                "order_type" to resolveOrderType(),
                "cart_id" to PrefManager.getInstance().getCART_ID()), selectionCategory)
    }

    // ═══════════════════════════════════════════════════════════════════
    //  PURCHASE
    // ═══════════════════════════════════════════════════════════════════

    fun trackPurchase(mOrderResponseModel: OrderInfo?, currency: String?, couponCode: String?) {
        // Scans the order's amount list in the same way as the checkout events, with TOTAL
        // becoming value.
        var totalAmount = 0f; var deliveryFee = 0f; var totalDiscount = 0f
        var itemDeliveryFee = 0f; var baseFeeValue = 0f; var deliveryDiscount = 0f
        val IAmounts = mOrderResponseModel?.getAmount()
        if (mOrderResponseModel != null && IAmounts != null) {
            for (amount in IAmounts) {
                val type = amount.getType()
                if (type != null) {
                    if (type.equals("SHIPPING", true)) deliveryFee = amount.getAmount()
                    if (type.equals("TOTAL", true))    totalAmount = amount.getAmount()
                    if (type.equals("DISCOUNT", true)) totalDiscount = amount.getAmount()
                }
                val breakup = amount.getDeliveryBreakup() ?: continue
                for (model in breakup) {
                    val t = model.getType() ?: continue
                    if (t.equals("surcharge", true)) itemDeliveryFee = amount.getAmount()
                    if (t.equals("baseprice", true)) baseFeeValue = amount.getAmount()
                    if (t.equals("DISCOUNT", true)) deliveryDiscount = amount.getAmount()
                }
            }
        }
        // A non-null, non-zero advance time marks a future order, and a null or 0 time gives
        // "current_order".
        val orderTypes = when {
            mOrderResponseModel?.getAdvanceTime() != null && mOrderResponseModel.getAdvanceTime() != 0L -> "future_order"
            else -> "current_order"
        }
        // The advance time is formatted in the stored time zone as day, month, a bar, then 12-hour
        // time. Any formatting exception is printed and yields an empty string, so the event is
        // still sent.
        val futureTime = try {
            if (mOrderResponseModel?.getAdvanceTime() != null && mOrderResponseModel.getAdvanceTime() != 0L)
                AppCommonUtils.formatTimeWithZone(mOrderResponseModel.getAdvanceTime(), "dd MMM | hh:mm a", PrefManager.getInstance().timeZone)
            else ""
        } catch (e: Exception) { e.printStackTrace(); "" }
        val addr = PrefManager.getInstance().getSavedAddress()
        // Upper-casing with Locale.ROOT keeps the comparison independent of the device locale. A
        // PICKUP order whose saved store has the CARHOP sub type (any case) is reported as
        // lower-case "carhop".
        var otype = mOrderResponseModel?.getOrderType()?.uppercase(Locale.ROOT) ?: ""
        if (otype == "PICKUP" && "CARHOP".equals(addr?.getStore()?.getAddressSubType(), ignoreCase = true)) otype = "carhop"
        val itemsList = ArrayList<Any?>()
        // Each JSON order item is converted by toProductDbDto and reported with its own quantity
        // and a 1-based position.
        mOrderResponseModel?.getItems()?.let { items ->
            for (i in items.indices) {
                val orderItem = items[i]
                val dto = toProductDbDto(orderItem)
                itemsList.add(buildProductDetailItem(dto, null, dto.qty, i + 1))
            }
        }
        // Store fields prefer the order's own store, then the saved address. affiliation is the
        // order store's name or empty, tax is 0.0 without VAT, and segment and base coupon come
        // from preferences.
        trackTd("purchase", hashMapOf(
                "item_details"   to itemsList,
                "transaction_id" to (mOrderResponseModel?.getOrderId() ?: ""),
                "coupon_name"    to (couponCode ?: ""),
                "payment_type"   to (mOrderResponseModel?.getPayment()?.getName() ?: ""),
                "preferred_mode" to orderTypes,
                "order_type"     to otype,
                "currency"       to (currency ?: ""), "value" to totalAmount,
                "total_discount" to totalDiscount, "surge_charge" to itemDeliveryFee,
                "shipping" to deliveryFee, "delivery_discount" to deliveryDiscount,
                "delivery_fee" to deliveryFee, "base_fee" to baseFeeValue,
                "tax" to (mOrderResponseModel?.getVat()?.getAmount() ?: 0.0),
                "future_slot_time" to futureTime,
                "city_id"    to (mOrderResponseModel?.getStore()?.getCityId() ?: addr?.getStore()?.getCityId() ?: ""),
                "store_id"   to (mOrderResponseModel?.getStore()?.getStoreId() ?: addr?.getStore()?.getStoreId() ?: addr?.getAddress()?.storeId ?: ""),
                "store_name" to (mOrderResponseModel?.getStore()?.getName() ?: resolveStoreName(addr)),
                "affiliation" to (mOrderResponseModel?.getStore()?.getName() ?: ""),
                "segment_name" to PrefManager.getInstance().segmentName,
                "base_coupon" to PrefManager.getInstance().baseCoupon), "checkout")
    }

    /**
     * The item uses the past order's product price and quantity. Without an order it is null, and
     * item_details becomes an empty string further down.
     */
    fun trackReorder(orderHistoryList: OrderHistoryList?, screenName: String?, eventAction: String?, selectedCta: String?) {
        val item = if (orderHistoryList != null) buildOrderHistoryItem(orderHistoryList, orderHistoryList.getProductPrice(), orderHistoryList.getQuantity()) else null
        // Builds three text lines such as "order_id : 55", with the date and price lines ending in
        // a space.
        val details = ArrayList<String>()
        details.add("order_id : " + (orderHistoryList?.getId() ?: ""))
        details.add("order_date : " + (orderHistoryList?.getCreatedAt() ?: "") + ' ')
        details.add("price: " + (orderHistoryList?.getProductPrice() ?: "") + ' ')
        // If the config currency is null, trackTd leaves currency out. cart_id carries the past
        // order's id.
        val map = hashMapOf<String, Any?>(
                "event_category" to "reorder",
                "currency" to SessionManager.getInstance().config.currency,
                // quotes are dropped and braces turned into brackets
                "previous_order_details" to details.map { it.replace("\"", "").replace("{", "[").replace("}", "]") },
                "previous_order_id" to (orderHistoryList?.getId() ?: ""),
                "previous_order_date" to (orderHistoryList?.getCreatedAt() ?: ""),
                "price" to (orderHistoryList?.getProductPrice() ?: ""),
                "store_id" to (orderHistoryList?.getStore()?.getStoreId() ?: ""),
                "store_name" to (orderHistoryList?.getStore()?.getLocalizedName()?.let { if (it.isEmpty()) orderHistoryList?.getStore()?.getNameAr() ?: "" else it } ?: ""),
                "city_id" to (orderHistoryList?.getStore()?.getCityId() ?: ""),
                "cart_id" to (orderHistoryList?.getId() ?: ""),
                "order_type" to resolveOrderType())
        // These three keys are added after the map is built, each falling back to an empty string.
        map["item_details"] = item ?: ""
        map["event_action"] = eventAction ?: ""
        map["selected_cta"] = selectedCta ?: ""
        trackTd("reorder", map, screenName)
    }

    /**
     * Defaults: selected_reason is "Play Store Rating", event_action is "clicked_on_submit" and
     * rating is 0. The order's own type wins over the saved-address one, and a null pageName gives
     * an empty page type.
     */
    fun trackFeedback(orderStatus: String?, overallRatingNew: Int?,
                      orderInfo: OrderInfo?, pageName: String?, feedback: String?, eventCategory: String?) {
        trackTd("feedback", hashMapOf(
                "selected_reason" to (eventCategory ?: "Play Store Rating"),
                "feedback" to (feedback ?: ""), "event_action" to (orderStatus ?: "clicked_on_submit"),
                "screen_name" to (pageName ?: ""), "order_id" to (orderInfo?.getId() ?: ""),
                "rating" to (overallRatingNew ?: 0),
                "order_type" to (orderInfo?.getOrderType() ?: resolveOrderType())), pageName ?: "")
    }

    /**
     * additional_feedback is the literal "NA" and screen_name is "feedback". The reasons and order
     * id come from the arguments.
     */
    fun trackFeedbackSubmit(overallRatingNew: Int?, feedbackSubReason: String?, feedbackReason: String?,
                            pageName: String?, orderId: String?) {
        trackTd("feedback_submit", hashMapOf(
                "selected_reason" to (feedbackReason ?: ""), "selected_sub_reason" to (feedbackSubReason ?: ""),
                "additional_feedback" to "NA", "event_action" to "clicked_on_submit",
                "screen_name" to "feedback", "order_id" to (orderId ?: ""),
                "order_type" to resolveOrderType()), "feedback")
    }

    /**
     * Collects item maps from a history entry, an order, both or neither.
     */
    fun trackOrderTrack(orderId: String?, orderHistoryList: OrderHistoryList?, orderInfo: OrderInfo?) {
        val itemsList = ArrayList<Any?>()
        var count = 0
        // The history item, if any, comes first and has no position. The order's items follow,
        // numbered from 1 through the pre-increment of count.
        orderHistoryList?.let { itemsList.add(buildOrderHistoryItem(it, it.getProductPrice(), it.getQuantity())) }
        orderInfo?.let { info ->
            info.getItems()?.let { orderItems ->
                for (orderItem in orderItems) {
                    val dto = toProductDbDto(orderItem)
                    itemsList.add(buildProductDetailItem(dto, null, dto.qty, ++count))
                }
            }
        }
        trackTd("order_track", hashMapOf(
                "item_details" to itemsList, "order_id" to (orderId ?: ""),
                "order_type" to resolveOrderType(), "screen_name" to "order_track"), "order_track")
    }

    /**
     * storeId fills store_id (0 when null) and store_detail (empty when null), and deeplink falls
     * back to defaultDeeplink. The coupon and item fields are fixed blanks.
     */
    fun trackScanQr(eventCategory: String?, qrValidation: String?, eventAction: String?, storeId: Int?,
                    storeName: String?, cityId: Int?, cityName: String?, orderType: String?, deeplink: String?, pageType: String) {
        trackTd("scan_qr", hashMapOf(
                "event_action" to (eventAction ?: ""), "event_category" to (eventCategory ?: ""),
                "deeplink" to (deeplink ?: defaultDeeplink), "qr_validation" to (qrValidation ?: ""),
                "error_value" to "", "order_type" to (orderType ?: resolveOrderType()),
                "store_id" to (storeId ?: 0), "store_name" to (storeName ?: ""),
                "city_id" to (cityId ?: 0), "city_name" to (cityName ?: ""),
                "coupon_name" to "", "item_name" to "", "item_id" to 0,
                "source" to "In App", "store_detail" to (storeId ?: "")), pageType)
    }

    fun trackNotificationCentre(pageType: String) {
        trackTd("notification_centre", hashMapOf(
                "event_action" to "click", "screen_name" to pageType, "order_type" to resolveOrderType()), pageType)
    }

    fun trackNotificationPopupClick(category: String?, notificationMsg: String?) {
        trackTd("notification_popup_click", hashMapOf(
                "event_category" to (category ?: ""), "notification_message" to (notificationMsg ?: "")), "notification")
    }

    // ═══════════════════════════════════════════════════════════════════
    //  RESOLVE HELPERS
    // ═══════════════════════════════════════════════════════════════════

    fun resolveOrderType(servicesDTO: ProductServices? = null): String {
        // With services given, the first enabled flag in the order dine-in, delivery, take-away,
        // drive-thru, carhop decides, so delivery=1 with takeAway=1 gives "DELIVERY"; no flag set
        // gives "PICKUP".
        if (servicesDTO != null) {
            return when {
                servicesDTO.getDineIn() == 1    -> "DINEIN"
                servicesDTO.getDelivery() == 1  -> "DELIVERY"
                servicesDTO.getTakeAway() == 1  -> "PICKUP"
                servicesDTO.getDriveThru() == 1 -> "DRIVETHRU"
                servicesDTO.getCarhop() == 1    -> "CARHOP"
                else -> "PICKUP"
            }
        } else {
            // Without services, a saved store gives its address sub type (empty if null), a saved
            // address without a store gives "DELIVERY", and no saved address gives "PICKUP".
            val address = PrefManager.getInstance().getSavedAddress()
            return when {
                address?.getStore() != null  -> address.getStore()?.getAddressSubType() ?: ""
                address?.getAddress() != null -> "DELIVERY"
                else -> "PICKUP"
            }
        }
    }

    /** The store's name, or else its Arabic or English name depending on the selected language. */
    fun resolveStoreName(address: SavedAddress?): String {
        // A non-empty store name wins. Otherwise the language in CountryPrefManager picks the
        // Arabic or the English name, and a missing store gives an empty string.
        val name = address?.getStore()?.getName()
        return if (name.isNullOrEmpty()) {
            if (CountryPrefManager.getInstance().getLanguage().equals(LanguageManager.getInstance().getArabicCode(), true))
                address?.getStore()?.getNameAr() ?: ""
            else
                address?.getStore()?.getNameEn() ?: ""
        } else {
            address?.getStore()?.getName() ?: ""
        }
    }

    /**
     * Codes 1 to 5 map to location method names, and null or any other code gives an empty string.
     */
    fun resolveLocationCategory(category: Int?): String {
        return when (category) {
            1    -> "AutoLocation"
            2    -> "LocateMe"
            3    -> "SearchLocation"
            4    -> "DragMap"
            5    -> "UseMyLocation"
            else -> ""
        }
    }

    // ═══════════════════════════════════════════════════════════════════
    //  ITEM BUILDERS
    // ═══════════════════════════════════════════════════════════════════

    fun buildMediumItem(item: Medium, price: Float, quantity: Int): HashMap<String, Any?> {
        // item_id is the action's id, or empty without an action. value is price times quantity,
        // which is 0.0 for the callers in this object because they pass price 0.
        return hashMapOf(
                "item_name"     to item.getMediaUrl(),
                "price"         to price,
                "item_category" to (item.getAction()?.getType() ?: ""),
                "item_category2" to (item.getMediaType().toString()),
                "quantity"      to quantity,
                "item_brand"    to AppConstants.BRAND_NAME,
                "currency"      to PrefManager.getInstance().currentCurrency,
                "value"         to (price * quantity),
                "item_id"       to (item.getAction()?.getId() ?: ""),
                "is_lto"        to !item.getTo().isNullOrEmpty())
    }

    /**
     * The name is the English one, and the category fields and item_id are empty strings.
     */
    fun buildProductItem(product: Product, price: Float, quantity: Int): HashMap<String, Any?> {
        return hashMapOf(
                "item_name"     to product.getName_en(),
                "price"         to price,
                "item_category" to "",
                "item_category2" to "",
                "quantity"      to quantity,
                "item_brand"    to AppConstants.BRAND_NAME,
                "currency"      to PrefManager.getInstance().currentCurrency,
                "value"         to (price * quantity),
                "item_id"       to "")
    }

    /**
     * value is price times quantity, and item_category2 is the order type as text.
     */
    fun buildOrderHistoryItem(item: OrderHistoryList, price: Float, quantity: Int): HashMap<String, Any?> {
        return hashMapOf(
                "item_name"     to item.getName(),
                "price"         to price,
                "item_category" to "",
                "item_category2" to (item.getOrderType().toString()),
                "quantity"      to quantity,
                "item_brand"    to AppConstants.BRAND_NAME,
                "currency"      to PrefManager.getInstance().currentCurrency,
                "value"         to (price * quantity),
                "item_id"       to (item.getId().toString()))
    }

    /**
     * Gives one item shape for the view, list, customization, removal, add-to-cart, purchase and
     * order-track events.
     */
    fun buildProductDetailItem(dto: ProductDbDto, cartItem: CartProductItem?, quantity: Int, index: Int): HashMap<String, Any?> {
        val bdl       = HashMap<String, Any?>()
        // resolvePrice gives the unit price, and value is quantity times it, so 2 and 9.5 give
        // 19.0.
        val price     = resolvePrice(dto, cartItem)
        bdl["item_id"]          = dto.getId().toString()
        bdl["item_name"]        = dto.getName()
        bdl["item_category"]    = resolveCategoryName(resolveCategoryId(dto))
        bdl["item_brand"]       = AppConstants.BRAND_NAME
        // price_in_usd is always sent as an empty string.
        bdl["price_in_usd"]     = ""
        bdl["value"]            = quantity * price
        bdl["price"]            = price
        bdl["currency"]         = PrefManager.getInstance().currentCurrency
        bdl["quantity"]         = quantity
        bdl["item_list_index"]  = index
        // The variant title comes from ProductCartBuilder.
        bdl["item_variant"]     = ProductCartBuilder.getSelectedTitle(dto)
        bdl["item_list_id"]     = resolveCategoryId(dto)
        bdl["item_list_name"]   = resolveCategoryName(resolveCategoryId(dto))
        // item_params nests a smaller copy of the same figures, with the product's type id as
        // item_category2.
        bdl["item_params"]      = buildProductItemParams(dto, price, quantity)
        // is_lto follows isLimitedOffer, so a product without a category list is false.
        bdl["is_lto"]           = isLimitedOffer(dto)
        return bdl
    }

    fun buildProductItemParams(dto: ProductDbDto, price: Float, quantity: Int): HashMap<String, Any?> {
        return hashMapOf(
                "item_name"      to dto.getName(),
                "price"          to price,
                "item_category"  to resolveCategoryName(resolveCategoryId(dto)),
                "item_category2" to dto.getTypeId(),
                "quantity"       to quantity,
                "item_brand"     to AppConstants.BRAND_NAME,
                "currency"       to PrefManager.getInstance().currentCurrency,
                "value"          to (price * quantity),
                "item_id"        to dto.getId().toString())
    }

    /**
     * Builds one item map from a stored cart row, with a category, variant parts, price, currency
     * and store fields.
     */
    fun buildCartTableItem(cart: CartTable, currencyCode: String?): HashMap<String, Any?> {
        val bdl = HashMap<String, Any?>()
        bdl["item_id"]          = cart.getItemId()
        bdl["item_name"]        = cart.getName()
        // A SUB_CATEGORY row (any case) uses its parent id and any other row its pack size. The
        // name goes through resolveCategoryName, so an id missing from the config is sent as its
        // digits.
        val cid       = if (cart.getProductTypeId().equals("SUB_CATEGORY", true)) cart.getParentId() else cart.getPackSize()
        val catName   = resolveCategoryName(cid)
        bdl["item_category"]    = catName
        bdl["item_category5"]   = cid
        // Adds the variant parts from the row's customization, if any.
        bdl.putAll(buildCustomizationParams(cart))
        bdl["price"]            = cart.getUnitPrice().toDouble()
        bdl["quantity"]         = cart.getSortIndex().toLong()
        bdl["item_category2"]   = cart.getProductTypeId()
        bdl["currency"]         = currencyCode ?: ""
        // index is fixed at 0 for a single cart row.
        bdl["index"]            = 0
        // A saved store gives the store id and name, an address without a store gives only its
        // store id, and with neither the keys are absent.
        val savedAddress = PrefManager.getInstance().getSavedAddress()
        if (savedAddress?.getStore() != null) {
            bdl["store_id"]   = "" + savedAddress.getStore()?.getStoreId()
            bdl["store_name"] = savedAddress.getStore()?.getName()
        } else if (savedAddress?.getAddress() != null) {
            bdl["store_id"]   = "" + savedAddress.getAddress().storeId
        }
        return bdl
    }

    /**
     * Builds one map per cart row, in list order, for the checkout events, with a 1-based index on
     * each row.
     */
    fun buildCartItems(items: List<CartTable>, currencyCode: String?, orderType: String?,
                       IAmounts: List<Amount>?, cartProductResponseModel: CartValidationResModel?): java.util.ArrayList<HashMap<String, Any?>> {
        val bdlItems = arrayOfNulls<HashMap<String, Any?>>(items.size)
        var totalAmount = 0.0
        val itemsList = ArrayList<HashMap<String, Any?>>()
        var index = 0
        for (min in items.indices) {
            val item = items[min]
            val bdl  = HashMap<String, Any?>()
            bdl["item_id"]        = item.getItemId()
            bdl["item_name"]      = item.getName()
            val caid      = if (item.getProductTypeId().equals("SUB_CATEGORY", true)) item.getParentId() else item.getPackSize()
            // item_category is an empty string here, while buildCartTableItem resolves a category
            // name.
            bdl["item_category"]  = ""
            bdl["item_category5"] = caid
            bdl.putAll(buildCustomizationParams(item))
            bdl["price"]          = item.getUnitPrice().toDouble()
            bdl["quantity"]       = item.getSortIndex().toLong()
            bdl["item_category2"] = item.getProductTypeId()
            // Uses currencyCode, or the stored currency when it is null.
            bdl["currency"]       = currencyCode ?: PrefManager.getInstance().currentCurrency
            bdl["index"]          = index + 1
            bdlItems[min] = bdl
            index++
            totalAmount += item.getUnitPrice() * item.getSortIndex()
            // The saved address is read again for each row, and the store fields follow the same
            // rules as in buildCartTableItem.
            val address = PrefManager.getInstance().getSavedAddress()
            if (address != null && address.getStore() != null) {
                bdl["store_id"]   = "" + address.getStore()?.getStoreId()
                bdl["store_name"] = address.getStore()?.getName()
            } else if (address != null && address.getAddress() != null) {
                bdl["store_id"]   = "" + address.getAddress().storeId
            }
            // order_type is added only for a non-null, non-empty orderType, and a value that
            // ProductTextUtils treats as blank becomes "delivery".
            if (!orderType.isNullOrEmpty()) {
                if (!ProductTextUtils.isBlank(orderType)) bdl["order_type"] = orderType
                else bdl["order_type"] = "delivery"
            }
            // With an amount list, value is the TOTAL lookup. When that returns the string "0.0f",
            // value is the running sum of unit price times sort index over the rows so far, so
            // rows of 10×1 and 5×2 give 10.0, then 20.0.
            IAmounts?.let { amount ->
                var value = AppCommonUtils.getAmountByType(amount, "TOTAL")
                // falls back to the summed item prices when no total is given
                if (value.equals("0.0f", true)) value = "" + totalAmount
                bdl["value"] = value
            }
            // When a model is also given, this runs second and overwrites value with the model's
            // TOTAL lookup.
            cartProductResponseModel?.getAmounts()?.let { amount ->
                bdl["value"] = AppCommonUtils.getAmountByType(amount, "TOTAL")
            }
            itemsList.add(bdl)
        }
        return itemsList
    }

    // ═══════════════════════════════════════════════════════════════════
    //  PRODUCT HELPERS
    // ═══════════════════════════════════════════════════════════════════

    fun resolvePrice(dto: ProductDbDto, cartItem: CartProductItem?): Float {
        // A customization's selling price wins even when it is 0. Otherwise the first positive of
        // the selling and final prices is used, else the original price, so selling 0 and final
        // 8.0 give 8.0.
        return when {
            cartItem?.customizationDto != null -> cartItem.customizationDto.sellingPrice
            dto.getSellingPrice() > 0          -> dto.getSellingPrice()
            dto.getFinalPrice() > 0            -> dto.getFinalPrice()
            else                               -> dto.getOriginalPrice()
        }
    }

    /**
     * True only when the category list is non-null and either the limited-offer flag is 1 or the
     * list contains 1120; a null list gives false even when the flag is set.
     */
    fun isLimitedOffer(dto: ProductDbDto?): Boolean {
        return dto != null && dto.getCategories() != null && (dto.getLimitedOffer() == 1 || dto.getCategories().contains(1120))
    }

    /**
     * Names come from the session config map keyed by id. A missing map or id gives the id as
     * text, so 42 becomes "42".
     */
    fun resolveCategoryName(categoryId: Int): String {
        val names = SessionManager.getInstance().config.categoryNames
        return if (names != null && names.containsKey(categoryId)) names[categoryId] ?: categoryId.toString() else categoryId.toString()
    }

    fun resolveCategoryId(dto: ProductDbDto?): Int {
        // A non-zero catId wins, then the first listed category, else 0. A null dto also gives 0.
        return dto?.let { if (dto.catId != 0) dto.catId else dto.getCategories()?.getOrNull(0) ?: 0 } ?: 0
    }

    /**
     * Converts a [JsonObject] returned by the API into a [ProductDbDto].
     */
    fun toProductDbDto(orderItem: JsonObject): ProductDbDto {
        // Only the fields the tracker reads are set: prices, id, name, category id, type id and
        // quantity.
        val p = ProductDbDto()
        // The helper's original price is stored as the selling price and its price as the final
        // price, so resolvePrice reports the original price whenever it is positive.
        p.setSellingPrice(JSONObjectDecryptHelper.getInstance().getOriginalPrice(orderItem).toFloat())
        p.setId(JSONObjectDecryptHelper.getInstance().getProductId(orderItem))
        p.setName(JSONObjectDecryptHelper.getInstance().getName(orderItem))
        p.setFinalPrice(JSONObjectDecryptHelper.getInstance().getPrice(orderItem).toFloat())
        p.catId = JSONObjectDecryptHelper.getInstance().getCatId(orderItem)
        p.setTypeId(JSONObjectDecryptHelper.getInstance().getProductTypeId(orderItem))
        // qty is what trackPurchase and trackOrderTrack send as each item's quantity.
        p.setQty(JSONObjectDecryptHelper.getInstance().getQuantity(orderItem))
        return p
    }

    // ═══════════════════════════════════════════════════════════════════
    //  VARIANT HELPERS
    // ═══════════════════════════════════════════════════════════════════

    fun buildCustomizationParams(cart: CartTable): HashMap<String, Any?> {
        // Returns an empty map for non-configurable rows, rows without an icon URL value, data
        // that cannot be parsed, or any exception, which is logged.
        val params = HashMap<String, Any?>()
        try {
            // For configurable rows, the icon URL value is what gets parsed as the selection data.
            if (cart.getProductTypeId().equals("configurable", true) && cart.getIconUrl() != null) {
                // parseJsonModel is tried first. If it gives null, the first entry of the decrypt
                // helper's customization list is used, or nothing when that list is empty or null.
                val selectedVariants = AppCommonUtils.parseJsonModel(cart.getIconUrl())
                    ?: JSONObjectDecryptHelper.getInstance().getCustomizationDetailData(cart.getIconUrl())?.let { if (it.size > 0) it[0] else null }
                selectedVariants?.let {
                    putSubCategoryParts(params, it.getSubTitle())
                }
            }
        } catch (e: Exception) { AppCommonUtils.logException(e) }
        return params
    }

    /**
     * Splits a subtitle of the form "left | right". For "Large | Spicy" the bar is at index 6, so
     * item_category3 is "Large" (characters before index 5) and item_category4 is "Spicy" (from
     * index 8).
     */
    fun putSubCategoryParts(bdl: HashMap<String, Any?>, key: String): Boolean {
        // Returns false after logging when the split throws; a key that starts with the bar, for
        // example, gives an end index of -1.
        return try {
            // Without a bar, the whole key goes to item_category3 and item_category4 is not set.
            if (key.contains("|")) {
                bdl["item_category3"] = key.substring(0, key.indexOf("|") - 1)
                bdl["item_category4"] = key.substring(key.indexOf("|") + 2)
            } else {
                bdl["item_category3"] = key
            }
            true
        } catch (e: Exception) { AppCommonUtils.logException(e); false }
    }

    /**
     * Divides an integer string by 1000, so "2500" gives 2.5. Null or empty input gives 0.0, and
     * non-integer text such as "2.5" also gives 0.0 after the exception is printed.
     */
    fun parseDistanceKm(distance: String?): Double {
        return try {
            if (distance.isNullOrEmpty()) 0.0
            else distance.toLong() / 1000.0
        } catch (e: Exception) { e.printStackTrace(); 0.0 }
    }
}
