/*
 * Bridges the menu screen to preferences, the local database and analytics. It turns category
 * responses into sorted menu lists, merges saved cart and customization rows into those lists, and
 * adds or removes cart rows. Database work and list building run through AsyncRunner on the io
 * scheduler, and results reach callers as Event-wrapped values posted to MutableLiveData or
 * through a BooleanEmitter. The current service mode comes from the saved address in preferences.
 * It decides which products carry a service-mode list, and so which bucket each child-category
 * entry is sorted into. Many tracking methods only add the store id, currency or coupon code
 * before calling the analytics helpers.
 */
package com.sydevan.me.ui.home.menu;

import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.LiveData;

import com.sydevan.me.App;
import com.sydevan.me.data.model.categoryspecificcoupon.CategorySpecificDiscountSettings;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.ui.custonviews.AddToCartView;
import com.sydevan.me.util.AppCommonUtils;
import com.torlevex.api.db.entity.address.Address;
import com.torlevex.api.db.entity.cart.CartTable;
import com.torlevex.api.db.entity.menu.ProductDbDto;
import com.torlevex.api.db.entity.menu.ProductServices;
import com.torlevex.api.model.AddressTypeModel;
import com.torlevex.api.model.QuantityChange;
import com.torlevex.api.model.SavedAddress;
import com.torlevex.api.model.base.Event;
import com.torlevex.api.model.base.Result;
import com.torlevex.api.model.cartModel.CartValidationResModel;
import com.torlevex.api.model.checkoutapi.OrderInfo;
import com.torlevex.api.model.config.AddressSubType;
import com.torlevex.api.model.config.AddressTypeConfig;
import com.torlevex.api.model.dpod.MenuPriceModel;
import com.torlevex.api.model.menu.Asset;
import com.torlevex.api.model.menu.BundleProductOptions;
import com.torlevex.api.model.menu.CategoryAndTagModel;
import com.torlevex.api.model.menu.CategoryModel;
import com.torlevex.api.model.menu.Item;
import com.torlevex.api.model.menu.ProductLinks;
import com.torlevex.api.model.onboarding.UserModel;
import com.torlevex.api.model.others.Day;
import com.torlevex.api.model.others.DaySlots;
import com.torlevex.api.model.search.TagDto;
import com.qtr.hardeesburger.fastfood.R;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import t.tc.mtm.slky.cegcp.dialogs.AnalyticsEvents;
import app.core.common.shared.base.dialogs.AnalyticsLogger2;
import app.core.common.shared.base.dialogs.MenuListItem;
import app.core.common.shared.base.dialogs.ProductCustomization;
import app.core.common.shared.base.dialogs.ProductPriceSelection;
import t.tc.mtm.slky.cegcp.dialogs.AnalyticsTracker;
import t.tc.mtm.slky.cegcp.dialogs.AndroidUtils;
import t.tc.mtm.slky.cegcp.dialogs.AppLogger;
import t.tc.mtm.slky.cegcp.dialogs.AsyncRunner;
import t.tc.mtm.slky.cegcp.dialogs.BooleanEmitter;
import t.tc.mtm.slky.cegcp.dialogs.BundleCartItem;
import t.tc.mtm.slky.cegcp.dialogs.CartDetails;
import t.tc.mtm.slky.cegcp.dialogs.CartEntry;
import t.tc.mtm.slky.cegcp.dialogs.CartProductItem;
import t.tc.mtm.slky.cegcp.dialogs.CartSummary;
import t.tc.mtm.slky.cegcp.dialogs.CartSyncHelper;
import t.tc.mtm.slky.cegcp.dialogs.CartSyncManager;
import t.tc.mtm.slky.cegcp.dialogs.CategoryItem;
import t.tc.mtm.slky.cegcp.dialogs.DateUtils3;
import t.tc.mtm.slky.cegcp.dialogs.EcommerceTracker;
import t.tc.mtm.slky.cegcp.dialogs.MenuItem2;
import t.tc.mtm.slky.cegcp.dialogs.MenuSection2;
import t.tc.mtm.slky.cegcp.dialogs.ProductCartItem;
import t.tc.mtm.slky.cegcp.dialogs.ProductListBuilder;
import t.tc.mtm.slky.cegcp.dialogs.ProductTextUtils;
import io.reactivex.Observable;
import t.tc.mtm.slky.cegcp.dialogs.ResourceProvider;
import t.tc.mtm.slky.cegcp.dialogs.RxSchedulers;
import t.tc.mtm.slky.cegcp.dialogs.SessionManager;
import androidx.lifecycle.MutableLiveData;

/**
 * The same SessionManager is handed to CartSyncManager's constructor and kept in a field here; the
 * overrides further down supply brand, channel, cluster, country, language, service and version
 * values declared by the supertype.
 */
public class MenuRepository extends CartSyncManager {

    /**
     * Kept as well as passed to super so that this class can reach preferences, the database DAOs
     * and the cart repository directly; most instance methods below read through it.
     */
    public final SessionManager dataManager;

    public MenuRepository(SessionManager dataManager) {
        super(dataManager);
        this.dataManager = dataManager;
    }

    public static void onMergedProductsEmitted() throws Exception {
    }

    /** Logs a customisation deletion failure. */
    public static void logClearCustomizationError(Throwable e) throws Exception {
        Log.d("MenuRepo", "clearSaveCustomization: " + e);
    }

    public static void prepareMenuData() throws Exception {
    }

    public static void onMenuDataSuccess() throws Exception {
    }

    public static void onCartUpdated() throws Exception {
    }

    public static void onAddressSaved() throws Exception {
    }

    /**
     * Flattens the sub-types of every configured address type into one new list, in config order.
     * A null or empty config, or an entry with no sub-types, adds nothing, so the result is empty
     * and never null. Sub-types repeated across address types are all kept.
     */
    public static ArrayList<AddressSubType> getAddressSubTypes() {
        List<AddressTypeConfig> addressTypeConfigs = PrefManager.getInstance().getAddressTypeConfigs();

        final ArrayList<AddressSubType> addressSubTypes = new ArrayList<>();

        if (addressTypeConfigs != null && addressTypeConfigs.size() > 0) {
            for (int i = 0; i < addressTypeConfigs.size(); i++) {
                if (addressTypeConfigs.get(i).getSubType() != null && addressTypeConfigs.get(i).getSubType().size() > 0) {
                    addressSubTypes.addAll(addressTypeConfigs.get(i).getSubType());
                }
            }
        }
        return addressSubTypes;
    }

    public static void onConfigSuccess() throws Exception {
    }

    public static void logRepositoryError(Throwable e) throws Exception {
        AppCommonUtils.logThrowable(e);
    }


    /**
     * Runs on io from updateCategoryProductCounts. For each category whose parent id matches a
     * visible category's id, that visible category's count goes up by one, so each visible
     * category adds its child categories to its existing count. Example: visible category 7 with
     * count 3 and two categories with parent id 7 ends at 5. A visible category with a null count
     * stays null. The adjusted visible list is set on the model and the model is emitted once,
     * after all pairs are checked.
     */
    public static void saveCategoryTags(List categoryModels, List visibleCategoryModels, CategoryAndTagModel categoryAndTagModel, BooleanEmitter<CategoryAndTagModel> emitter) throws Exception {
        int productCount = 0;
        int i = 0;
        for (; i < categoryModels.size(); i++) {
            for (int j = 0; j < visibleCategoryModels.size(); j++) {
                if (((CategoryModel) categoryModels.get(i)).getParentId() == ((CategoryModel) visibleCategoryModels.get(j)).getId()) {
                    if (((CategoryModel) visibleCategoryModels.get(j)).getProductCount() != null) {
                        // The count is re-read from the model on every match, so the value carried
                        // over from an earlier match never leaks into another category.
                        productCount = ((CategoryModel) visibleCategoryModels.get(j)).getProductCount();
                        ((CategoryModel) visibleCategoryModels.get(j)).setProductCount(productCount + 1);
                    }
                }
            }

        }
        categoryAndTagModel.setCategoryModels(visibleCategoryModels);

        emitter.emit(categoryAndTagModel);
    }

    public static void onCategoriesSaved() throws Exception {
    }

    public static void logCategoryTagsError(Throwable e) throws Exception {
        AppCommonUtils.logThrowable(e);
    }

    public static void onSuccessResult() throws Exception {
    }

    /**
     * Returns the first enabled sub-type whose type equals the given name, ignoring case. A
     * disabled entry is skipped even when its type matches, and null, empty or no-match input
     * gives null, which buildServiceModeList treats as nothing to add.
     */
    public static AddressSubType findAddressSubType(String type, ArrayList<AddressSubType> addressSubTypes) {
        if (addressSubTypes != null && addressSubTypes.size() > 0) {
            for (int i = 0; i < addressSubTypes.size(); i++) {
                if (addressSubTypes.get(i).isEnable() && addressSubTypes.get(i).getType().equalsIgnoreCase(type)) {
                    return addressSubTypes.get(i);
                }
            }
        }

        return null;
    }

    public static void logResultError(Throwable e) throws Exception {
        AppCommonUtils.logThrowable(e);
    }

    public static void onCartSynced() throws Exception {
    }

    /** Logs a cart synchronization failure. */
    public static void logCartUpdateError(Throwable e) throws Exception {
        Log.e("TAG", "updateCart: ", e);
    }

    /**
     * Receives the cart rows loaded by trackViewCart; the page name passed on to the tracker is
     * always MenuPage.
     */
    public static void logTagsUpdate(String categoryName, String zone, List state) throws Exception {
        EcommerceTracker.INSTANCE.trackViewCartButtonClick(state, categoryName, zone, "MenuPage");
    }

    public static void onSubscribeSuccess() throws Exception {
    }

    public static void logSubscribeError(Throwable e) throws Exception {
        Log.d("MenuRepo", "clearSaveCustomization: " + e);
    }

    public static void persistCustomizations() throws Exception {
    }

    public static void onCustomizationsPersisted() throws Exception {
    }

    /** Logs a customisation deletion failure. */
    public static void logCustomizationDeleteError(Throwable e) throws Exception {
        AppLogger.error("MenuRepo", "deleteCustomizationFromDB: ", e);
    }

    public static void clearCustomizationsFromDb() throws Exception {
    }

    public static void onCustomizationsCleared() throws Exception {
    }

    /**
     * Reports the make-it-a-meal prompt being shown, with the product rendered by
     * formatProductInfo and no add-on summary.
     */
    public void logMenuImpression(ProductDbDto productDbDto) {
        AnalyticsLogger2.trackMakeItAMeal("ImpressionOnMenu", formatProductInfo(productDbDto), null);
        AnalyticsEvents.trackAddOnViewed(productDbDto);
    }

    /**
     * Runs on io via fetchMergedProducts, so postValue is needed rather than setValue. The posted
     * list is the same instance that mergeProductStates changed in place.
     */
    public final void emitMergedProducts(List products, HashMap cartMap, MutableLiveData liveData) throws Exception {
        List<MenuItem2> productItemList = mergeProductStates(products, cartMap);
        liveData.postValue(new Event<>(productItemList));
    }

    /**
     * Sends one product view to three trackers; toCustomization turns a null cart entity into a
     * null customization, so a product not in the cart is still reported.
     */
    public void trackProductAddition(ProductDbDto product, CartProductItem cartEntity, String location, String categoryName) {
        AnalyticsLogger2.trackViewItem(product, toCustomization(cartEntity), location, categoryName);
        AnalyticsEvents.trackProductViewed(product, cartEntity, location);
        EcommerceTracker.INSTANCE.trackViewItem(product, cartEntity);
    }

    public void trackEvent(String orderId) {
        AnalyticsLogger2.trackOrder(orderId);
    }

    public void trackSelection(String loginProvider) {
        AnalyticsEvents.trackLogin(loginProvider);
    }

    /**
     * Reports one purchase to four trackers, reading currency and coupon code from preferences at
     * call time and the store id from the cart repository.
     */
    public void trackOrderPlaced(OrderInfo info) {
        AnalyticsTracker.trackOrderPlaced(info, dataManager.getPrefManager().getCurrency());
        AnalyticsLogger2.trackPurchase(info, dataManager.getCartRepository().getStoreId(), dataManager.getPrefManager().getCouponCode());

        EcommerceTracker.INSTANCE.trackPurchase(info, dataManager.getPrefManager().getCurrency(), dataManager.getPrefManager().getCouponCode());
        AnalyticsEvents.trackPurchase(info, dataManager.getPrefManager().getCurrency(), getCurrentAddress());
    }

    /**
     * Callback for the logout request made in initOnBoarding; the result is not inspected, so
     * local user data is deleted whatever the outcome.
     */
    public final void onDeleteUserDataResult(Result result) {
        deleteUserData();
    }

    public void trackPageIndex(int index) {
        AnalyticsLogger2.trackPageIndex(index);
    }

    public void trackTabChange(int position, String categoryName) {
        AnalyticsEvents.trackCategoryViewed(categoryName);
    }

    public void trackCategoryChange(String categoryName, String categoryId, String zone) {
        AnalyticsLogger2.trackMenuCategoryToggle(categoryName, categoryId, zone);
    }

    public final void removeCartItem(ProductDbDto product) throws Exception {
        // Deletes the cart row keyed by the product id; it is the first step of the io chain in
        // addProductToCart.
        dataManager.getDatabase().getCartDao().deleteById(product.getId());
    }

    public String getUserToken() {
        return dataManager.getPrefManager().getMakeItMealHeader();
    }

    /**
     * Runs after the delete in addProductToCart, reads one value from the cart DAO and posts it to
     * the cart repository's LiveData; postValue lets it run off the main thread.
     */
    public final void refreshCustomerId() throws Exception {
        String id = dataManager.getDatabase().getCartDao().getLatestImage();
        dataManager.getCartRepository().getCustomerIdLiveData().postValue(id);
    }

    public String getSessionId() {
        return dataManager.getPrefManager().getMakeItMealSubheader();
    }

    /**
     * Lists every link whose selected flag is 1 as an id and quantity fragment, then appends how
     * many were listed. Example: links 5 (quantity 2) and 9 (quantity 1) selected give "ID: 5
     * Product_Qty: 2, ID: 9 Product_Qty: 1, 2", in map iteration order. A map with no selection
     * gives "0"; a null map gives null.
     */
    public final String buildProductLinksSummary(HashMap<Integer, ProductLinks> productLinksHashMap) {
        int qty = 0;
        StringBuilder builder = new StringBuilder();
        if (productLinksHashMap != null) {
            for (Map.Entry<Integer, ProductLinks> entry : productLinksHashMap.entrySet()) {
                ProductLinks pdLinks = entry.getValue();
                if (pdLinks != null && pdLinks.getSelected() == 1) {
                    // Locale.ENGLISH keeps the number format the same whatever the device locale,
                    // so the tracked text does not change with language.
                    builder.append(String.format(Locale.ENGLISH, "ID: %d Product_Qty: %d, ", pdLinks.getId(), pdLinks.getSelectionQty()));
                    qty++;
                }
            }
            return builder.append(qty).toString();
        }
        return null;
    }

    /**
     * Runs on io from updateAddressForDelivery. It changes the Address inside the SavedAddress
     * before insert: sort order 1, the current time as timestamp, and the selected country
     * upper-cased as nickname.
     */
    public final void insertSavedAddress(SavedAddress savedAddress) throws Exception {
        Address address = savedAddress.getAddress();
        address.setSortOrder(1);
        address.setTimestamp(System.currentTimeMillis());
        address.setNickname(PrefManager.getInstance().getSelectedCountry().toUpperCase());
        dataManager.getDatabase().getAddressDao().insert(address);
    }

    /**
     * Lists the selected add-on links of a customized cart item. A "bundle" item holds its options
     * directly and a "bundle_group" item holds them per item; any other type id adds nothing. Only
     * options with the add-on flag 1 and links with selected 1 count. Returns null rather than an
     * empty string when nothing is listed, including a null item, one not customized, or one
     * without details.
     */
    public final String buildAddonSummary(CartProductItem cartProductItem) {
        StringBuilder builder = new StringBuilder();
        if (cartProductItem != null && cartProductItem.getIsCustomized() == 1 && cartProductItem.getDetails() != null) {
            if (cartProductItem.getDetails().getTypeId().equals("bundle")) {
                for (BundleProductOptions productOptions : cartProductItem.getDetails().getBundleOptions()) {
                    if (productOptions.getIsAddon() == 1) {
                        for (ProductLinks productLink : productOptions.getProductLinksList()) {
                            if (productLink.getSelected() == 1) {
                                builder.append(String.format(Locale.ENGLISH, "ID: %d Product_Qty: %d, ", productLink.getId(), productLink.getSelectionQty()));
                            }
                        }
                    }
                }
            } else if (cartProductItem.getDetails().getTypeId().equals("bundle_group")) {
                for (Item item : cartProductItem.getDetails().getItems()) {
                    for (BundleProductOptions productOptions : item.getBundleProductOptions()) {
                        if (productOptions.getIsAddon() == 1) {
                            for (ProductLinks productLink : productOptions.getProductLinksList()) {
                                if (productLink.getSelected() == 1) {
                                    builder.append(String.format(Locale.ENGLISH, "ID: %d Product_Qty: %d, ", productLink.getId(), productLink.getSelectionQty()));
                                }
                            }
                        }
                    }
                }
            }
        }
        return builder.length() > 0 ? builder.toString() : null;
    }

    /**
     * Only products whose type id is "configurable", in any case, get their bundle summary saved;
     * runs on io from processConfigurableItem.
     */
    public final void handleConfigurableItem(BundleCartItem bundleCartItem) throws Exception {
        if (bundleCartItem.getProduct().getTypeId().equalsIgnoreCase("configurable")) {
            saveBundleCartSummary(bundleCartItem);
        }
    }

    public List<CartTable> getCartItems() {
        return dataManager.getDatabase().getCartDao().getAll();
    }

    public String getStoreCode() {
        return dataManager.getPrefManager().getCategorySpecificCouponCode();
    }

    public CategorySpecificDiscountSettings getCategoryDiscountSettings() {
        return dataManager.getPrefManager().getCategorySpecificSettings();
    }

    /**
     * Reads the cached items for a category. Entries that are not SUB_CATEGORY get their
     * service-mode list set. SUB_CATEGORY entries go into one of three buckets: the main list when
     * they have no day slot, or are available now and have no service-mode list; takeAwayList when
     * available now but with a service-mode list; the today-unavailable list when their day slots
     * exclude now. Everything then goes to ProductListBuilder. A null or empty cache is returned
     * unchanged.
     */
    public List<MenuItem2> getCategoryProducts(int categoryId) {
        List<MenuItem2> menuItem2List = new ArrayList<>();
        List<MenuItem2> takeAwayList = new ArrayList<>();
        // Today unavailable products
        List<MenuItem2> todayUnavailableList = new ArrayList<>();

        List<MenuItem2> menuItem2s = dataManager.getCartRepository().getCategoryItems(categoryId);
        if (menuItem2s != null && menuItem2s.size() > 0) {
            for (int i = 0; i < menuItem2s.size(); i++) {
                if (menuItem2s.get(i) != null && menuItem2s.get(i).getProduct() != null) {
                    // The type id comparison ignores case, so "sub_category" also takes the
                    // bucketing path.
                    if (!menuItem2s.get(i).getProduct().getTypeId().equalsIgnoreCase("SUB_CATEGORY")) {
                        menuItem2s.get(i).getProduct().setmServiceModeList(
                                getAvailableServiceModes(menuItem2s.get(i).getProduct().getServices()));
                    } else {
                        if (menuItem2s.get(i).getProduct().getAvailableDaySlot() != null) {
                            // When isDaySlotsNull is true the current-time check is skipped and
                            // the entry counts as available now.
                            if (menuItem2s.get(i).getProduct().getAvailableDaySlot().isDaySlotsNull()
                                    || isDaySlotAvailable(menuItem2s.get(i).getProduct().getAvailableDaySlot())) {
                                // getAvailableServiceModes returns null unless the entry's flag
                                // for the current mode is 0, so a non-empty list means the entry
                                // lists other modes while the current one is off.
                                if (getAvailableServiceModes(menuItem2s.get(i).getProduct().getServices()) == null
                                        || getAvailableServiceModes(menuItem2s.get(i).getProduct().getServices()).size() == 0) {
                                    menuItem2List.add(menuItem2s.get(i));
                                } else {
                                    takeAwayList.add(menuItem2s.get(i));
                                }
                            } else {
                                todayUnavailableList.add(menuItem2s.get(i));
                            }
                        } else {
                            menuItem2List.add(menuItem2s.get(i));
                        }
                    }
                }
            }

            // The full list, favourite ids, day-slot ids and the three buckets go to the builder;
            // the fourth argument is an empty set and no price list is given.
            return new ProductListBuilder()
                    .build(menuItem2s,
                            getFavoriteProductIds(),
                            new HashSet<>(),
                            collectDaySlotIds(menuItem2s),
                            menuItem2List,
                            takeAwayList,
                            todayUnavailableList, null);

        } else {
            return menuItem2s;
        }
    }

    /**
     * Returns the given LiveData at once; the merged list arrives later, posted from the io thread
     * by emitMergedProducts. Any failure is only logged.
     */
    public MutableLiveData<Event<List<MenuItem2>>> fetchMergedProducts(
            MutableLiveData<Event<List<MenuItem2>>> liveData,
            List<MenuItem2> list, HashMap<String, CartEntry> cartMap) {
        AsyncRunner.create(() -> emitMergedProducts(list, cartMap, liveData)).subscribeOn(RxSchedulers.io()).subscribe(() -> onMergedProductsEmitted(), e -> logClearCustomizationError(e));
        return liveData;
    }

    public String getStoreNumber() {
        return dataManager.getPrefManager().getCouponCode();
    }

    /**
     * Builds the sorted list into the result, then stores it in the cart repository under the
     * category id. The check is needed because populateProductUiData leaves the result without a
     * list when it has no products.
     */
    public final void processCategoryResult(int categoryId, Result<CategoryModel> result,
                                       List<CategoryModel> categoryAndTagModel,
                                       List<MenuPriceModel> menuPriceModelList) throws Exception {
        populateProductUiData(categoryId, result, categoryAndTagModel, menuPriceModelList);
        if (result.getData() != null && result.getData().getProductUiDto() != null) {
            setProductUiData(categoryId, result.getData().getProductUiDto());
        }
    }

    /**
     * Maps the saved address's delivery type to a mode name: 6 gives CARHOP, 2 DELIVERY and 4
     * DINEIN, while 1 gives CARHOP when the store's sub-type is CARHOP and STORE otherwise. Any
     * other value gives an empty string, which matches no case in getAvailableServiceModes. With
     * no saved address the inherited getDefaultAddressType decides.
     */
    public String getCurrentAddressType() {
        String mode;
        SavedAddress savedAddress = PrefManager.getInstance().getSavedAddress();
        if (savedAddress != null) {
            switch (savedAddress.getDeliveryType()) {
                case 6:
                    mode = "CARHOP";
                    break;
                case 2:
                    mode = "DELIVERY";
                    break;
                case 1:
                    if (savedAddress.getStore() != null &&
                            "CARHOP".equalsIgnoreCase(savedAddress.getStore().getAddressSubType())) {
                        mode = "CARHOP";
                    } else {
                        mode = "STORE";
                    }
                    break;
                case 4:
                    mode = "DINEIN";
                    break;
                default:
                    mode = "";
                    break;
            }
        } else {
            mode = getDefaultAddressType();
        }
        return mode;
    }

    /**
     * Counts the ids held in the cart repository's favourite-ids LiveData, or 0 when it has no
     * value yet.
     */
    public int getCartItemCount() {
        List<Integer> favorites = dataManager.getCartRepository().getFavoriteIdsLiveData().getValue();
        return favorites != null ? favorites.size() : 0;
    }

    /**
     * Unlike processCategoryResult this stores nothing in the cart repository; it posts the whole
     * category model, which carries its sorted list only when the response had products.
     */
    public final void emitCategoryResult(
            int categoryId,
            Result<CategoryModel> apiResponse,
            List<CategoryModel> refreshedCategories,
            List<MenuPriceModel> defaultPriceList, MutableLiveData liveData) throws Exception {
        populateProductUiData(categoryId, apiResponse, refreshedCategories, defaultPriceList);
        liveData.postValue(new Event<>(apiResponse.getData()));
    }

    /**
     * Copies the favourite ids into a new set so membership checks are quick and repeats collapse;
     * empty when the LiveData has no value.
     */
    public final HashSet<Integer> getFavoriteProductIds() {
        HashSet<Integer> hashSet = new HashSet<>();
        List<Integer> enrichedProducts = dataManager.getCartRepository().getFavoriteIdsLiveData().getValue();
        if (enrichedProducts != null && enrichedProducts.size() > 0) {
            hashSet.addAll(enrichedProducts);
        }
        return hashSet;
    }

    /**
     * Builds a category for favourites with the fixed id 100, shown (hidden 0), a count of 0 and
     * one image asset. Its name comes from string resources, so it follows the app language.
     */
    public CategoryModel createFavoritesCategory() {
        CategoryModel favorites = new CategoryModel();
        favorites.setName(ResourceProvider.Companion.getInstance(App.getContext()).getString(R.string.my_favorites));
        favorites.setId(100);
        favorites.setIsHidden(0);
        favorites.setProductCount(0);

        Asset asset = new Asset("http://abc.com/skud140x40.jpg", "alt text", "40x40", "image");
        List<Asset> assets = new ArrayList<>();
        assets.add(asset);
        favorites.setAssets(assets);
        return favorites;
    }

    /**
     * Picks the header text. With no cart rows it is welcome_back. With rows and purging on it is
     * your_cart_not_exist once the cart is over 24 hours old or past the purge cutoff, and
     * review_your_cart otherwise. With purging off it is always review_your_cart. clearExpiredCart
     * uses the same age test but also needs a non-zero update time.
     */
    public String getCartTitle() {
        if (dataManager.getCartRepository().getCartItemsLiveData().getValue() != null
                && dataManager.getCartRepository().getCartItemsLiveData().getValue().size() > 0) {
            if (dataManager.getPrefManager().isCartPurgeStatus()) {
                // The 24-hour limit is fixed here; the cutoff time and its offset come from
                // preferences.
                if (AndroidUtils.isOlderThanHours(dataManager.getPrefManager().getCartUpdatedAt(), 24)
                        || AppCommonUtils.isPastCutoff(dataManager.getPrefManager().getCartUpdatedAt(),
                        dataManager.getPrefManager().getCartPurgeTime2(), dataManager.getPrefManager().getCartPurgeOffset2())) {
                    return ResourceProvider.Companion.getInstance(App.getContext()).getString(R.string.your_cart_not_exist);
                } else {
                    return ResourceProvider.Companion.getInstance(App.getContext()).getString(R.string.review_your_cart);
                }
            } else {
                return ResourceProvider.Companion.getInstance(App.getContext()).getString(R.string.review_your_cart);
            }
        } else {
            return ResourceProvider.Companion.getInstance(App.getContext()).getString(R.string.welcome_back);
        }
    }

    /**
     * Blocking DAO read; trackViewCart calls it through Observable.fromCallable on the io
     * scheduler.
     */
    public final List loadCartItems() throws Exception {
        return dataManager.getDatabase().getCartDao().getAll();
    }

    /**
     * The country key is upper-cased, as insertSavedAddress also does for the nickname it writes.
     */
    public LiveData<Integer> observeAddressCount() {
        return dataManager.getDatabase().getAddressDao().countByCountry(PrefManager.getInstance().getSelectedCountry().toUpperCase());
    }

    /**
     * Example: id 42 named Burger gives "[ID: 42 Product_Name: Burger]"; a null product gives
     * null, which the trackers receive as is.
     */
    public final String formatProductInfo(ProductDbDto productDbDto) {
        if (productDbDto != null) {
            return String.format(Locale.ENGLISH, "[ID: %d Product_Name: %s]", productDbDto.getId(), productDbDto.getName());
        }
        return null;
    }

    public void onFavoritesCleared() {
    }

    /**
     * The fixed path is joined to the base URL without a separator, so the base URL needs its own
     * trailing slash.
     */
    public String getNutritionInfoUrl() {
        return dataManager.getPrefManager().getBaseUrl() + "user-service/nutrition-info.pdf";
    }

    /**
     * Asks the inherited onBoardingADPRepo to log out; local data is deleted in its callback, and
     * the logout event is tracked without waiting on that result.
     */
    public void initOnBoarding() {
        onBoardingADPRepo.logOut(result -> onDeleteUserDataResult(result));
        AnalyticsEvents.trackLogout();
    }

    public LiveData<Float> observeCartSubtotal() {
        return dataManager.getDatabase().getCartDao().getCartTotal();
    }

    public void trackScreenExit() {
        AnalyticsLogger2.trackScreenExit();
    }

    public LiveData<List<CartEntry>> observeCategories() {
        return dataManager.getDatabase().getProductDao().observeProducts();
    }

    /**
     * Attaches saved cart state to each product, looked up by its product-and-parent key. A saved
     * customization is kept only when its updatedAt equals the product's, ignoring case. Otherwise
     * the product's details are cleared, its cart summary is marked unavailable, and the
     * customization is queued for deletion. Products with no entry are left as they were.
     * synchronized stops two merges on this repository from running at the same time.
     */
    public final synchronized List<MenuItem2> mergeProductStates(List<MenuItem2> products, HashMap<String, CartEntry> cartItems) {
        List<CartDetails> outdatedDetails = new ArrayList<>();
        List<CartSummary> unavailableSummaries = new ArrayList<>();

        for (int i = 0; i < products.size(); i++) {
            // The key is recomputed for each lookup below; all of them read the same map entry.
            if (cartItems.containsKey(CartSyncHelper.getProductAndParentId(products.get(i).getProduct()))) {
                CartSummary cartItem = cartItems.get(CartSyncHelper.getProductAndParentId(products.get(i).getProduct())).getSummary();
                CartDetails savedDetails = cartItems.get(CartSyncHelper.getProductAndParentId(products.get(i).getProduct())).getCustomization();

                if (savedDetails != null) {
                    // A different updatedAt means the product changed after the customization was
                    // saved, so that customization is no longer applied.
                    if (savedDetails.getUpdatedAt().equalsIgnoreCase(products.get(i).getProduct().getUpdatedAt())) {
                        products.get(i).setCartDetails(savedDetails);
                    } else {
                        outdatedDetails.add(savedDetails);
                        products.get(i).setCartDetails(null);
                        if (cartItem != null) {
                            cartItem.setAvailable(false);
                            unavailableSummaries.add(cartItem);
                        }
                    }
                } else {
                    products.get(i).setCartDetails(savedDetails);
                }
                products.get(i).setCartSummary(cartItem);
                products.get(i).setCustomization(cartItems.get(CartSyncHelper.getProductAndParentId(products.get(i).getProduct())).getCustomization());
            }
        }

        // Deletion runs on io after the merge; an empty list is passed as well and
        // deleteCustomizations does nothing with it.
        persistProductDetailsAsync(outdatedDetails);

        return products;
    }

    /**
     * SOCIAL when the stored user has a non-blank medium; otherwise OTP, which also covers no
     * stored user.
     */
    public String getLoginType() {
        return (dataManager.getPrefManager().getUserModel() != null && !ProductTextUtils.isBlank(dataManager.getPrefManager().getUserModel().getMedium())) ? "SOCIAL" : "OTP";
    }

    public MutableLiveData<Event<MenuSection2>> fetchProductDetails() {
        MutableLiveData<Event<MenuSection2>> inputLiveData = new MutableLiveData<>();
        AsyncRunner.create(() -> prepareMenuData()).subscribeOn(RxSchedulers.io()).subscribe(() -> onMenuDataSuccess(), AppCommonUtils::logThrowable);
        return inputLiveData;
    }

    /**
     * Collects the ids of items whose product has a day slot object with isDaySlotsNull false;
     * null items and items without a product are skipped. The set is passed to ProductListBuilder.
     */
    public final HashSet<Integer> collectDaySlotIds(List<MenuItem2> menuItem2List) {
        HashSet<Integer> ids = new HashSet<>();
        for (int i = 0; i < menuItem2List.size(); i++) {
            if (menuItem2List.get(i) != null && menuItem2List.get(i).getProduct() != null && menuItem2List.get(i).getProduct().getAvailableDaySlot() != null
                    && !menuItem2List.get(i).getProduct().getAvailableDaySlot().isDaySlotsNull()) {
                ids.add(menuItem2List.get(i).getProduct().getId());
            }
        }

        return ids;
    }

    /**
     * Hands the LiveData to preferences as its event source; what gets posted to it is decided
     * there.
     */
    public void requestLocationUpdate(MutableLiveData<Event<String>> liveData) {
        dataManager.getPrefManager().setEventSource(liveData);
    }

    public SavedAddress getSavedAddress() {
        return dataManager.getPrefManager().getReorderAddress();
    }

    public void trackProductView(ProductDbDto savedProduct, CartProductItem product, String position,
                                 String source, int index) {
        AnalyticsLogger2.trackProductSelected(savedProduct, toCustomization(product), dataManager.getCartRepository().getStoreId(), position, source, index);
    }

    /**
     * Keeps categories with a positive parent id, the children; filterRootCategories keeps those
     * with parent 0. Null or empty input gives an empty list.
     */
    public List<CategoryModel> filterSubCategories(List<CategoryModel> categoryModels) {
        List<CategoryModel> categoryModelList = new ArrayList<>();
        if (categoryModels != null && categoryModels.size() > 0) {
            for (int i = 0; i < categoryModels.size(); i++) {
                if (categoryModels.get(i).getParentId() > 0) {
                    categoryModelList.add(categoryModels.get(i));
                }
            }
        }
        return categoryModelList;
    }

    public void trackProductSelection(ProductDbDto savedProduct, CartDetails product, String position,
                                      String source, int index) {
        AnalyticsLogger2.trackSelectItem(savedProduct, toSelection(product), dataManager.getCartRepository().getStoreId(), position, source, index);
    }

    /**
     * Works out the service sub-type, address type and coordinates. For a reorder, the reorder
     * address supplies its address type and coordinates; PICKUP takes the store's sub-type, or
     * STORE when blank, and others stay DELIVERY. Otherwise the saved address decides by delivery
     * type: 2 or 3 with an address use its coordinates, 1 uses the store's sub-type and location,
     * 5 DRIVETHRU, 4 DINEIN. With no saved address, the selected coordinates from preferences are
     * used and the sub-type stays DELIVERY.
     */
    public final AddressTypeModel getAddressTypeModel(boolean reorder, String defaultAddressType) {
        SavedAddress savedAddresses = dataManager.getPrefManager().getSavedAddress();
        String addressSubType = "DELIVERY";
        double latitude = 0.0, longitude = 0.0;
        String addressType = null;
        if (defaultAddressType != null) {
            addressType = defaultAddressType;
        }
        // The catch returns whatever was set before a failure. Example: type 4 with a null store
        // returns sub-type DINEIN and coordinates 0.0, 0.0.
        try {
            if (reorder) {
                SavedAddress savedAddress = PrefManager.getInstance().getReorderAddress();
                if (savedAddress.getAddress() != null) {
                    addressType = savedAddress.getAddress().getAddressType();
                    if (savedAddress.getAddress().getAddressType().equalsIgnoreCase("PICKUP") && savedAddress.getStore() != null) {
                        if (savedAddress.getStore().getAddressSubType() != null && savedAddress.getStore().getAddressSubType().length() > 0) {
                            addressSubType = savedAddress.getStore().getAddressSubType();
                        } else {
                            addressSubType = "STORE";
                        }
                    }
                    latitude = savedAddress.getAddress().getLatitude();
                    longitude = savedAddress.getAddress().getLongitude();
                }
            } else {
                if (savedAddresses == null) {
                    latitude = dataManager.getPrefManager().getSelectedLatitude();
                    longitude = dataManager.getPrefManager().getSelectedLongitude();
                } else {
                    if ((savedAddresses.getDeliveryType() == 2 || savedAddresses.getDeliveryType() == 3) && savedAddresses.getAddress() != null) {
                        latitude = savedAddresses.getAddress().getLatitude();
                        longitude = savedAddresses.getAddress().getLongitude();
                    } else if (savedAddresses.getDeliveryType() == 1 && savedAddresses.getStore() != null) {
                        addressSubType = savedAddresses.getStore().getAddressSubType();
                        latitude = savedAddresses.getStore().getLocation().getLatitude();
                        longitude = savedAddresses.getStore().getLocation().getLongitude();
                    } else if (savedAddresses.getDeliveryType() == 5) {
                        addressSubType = "DRIVETHRU";
                        latitude = savedAddresses.getStore().getLocation().getLatitude();
                        longitude = savedAddresses.getStore().getLocation().getLongitude();
                    } else if (savedAddresses.getDeliveryType() == 4) {
                        addressSubType = "DINEIN";
                        latitude = savedAddresses.getStore().getLocation().getLatitude();
                        longitude = savedAddresses.getStore().getLocation().getLongitude();
                    } else if (savedAddresses.getDeliveryType() == 3) {
                        addressType = "DELIVERY";
                        latitude = savedAddresses.getConfirmedLocation().getLat();
                        longitude = savedAddresses.getConfirmedLocation().getLng();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new AddressTypeModel(addressSubType, addressType, latitude, longitude);
    }

    @Override
    public String getBrand() {
        return "HRD";
    }

    /** Title of the menu screen, in the app language. */
    public String getMenuTitle() {
        return ResourceProvider.Companion.getInstance(App.getContext()).getString(R.string.menu);
    }

    @Override
    public String getChannel() {
        return "hrdapp";
    }

    @Override
    public String getCluster() {
        // Example: menu id 12 and temp id 3 give "12_3".
        return dataManager.getPrefManager().getMenuId() + "_" + dataManager.getPrefManager().getMenuTempId();
    }

    @Override
    public String getCountry() {
        return dataManager.getPrefManager().getSelectedCountry().toUpperCase();
    }

    @Override
    public String getLanguage() {
        return dataManager.getPrefManager().getCountryKey();
    }

    @Override
    public String getService() {
        // Uses the non-reorder path, so it follows the current saved address; with delivery type 1
        // the result is the store's own sub-type, which may be null.
        AddressTypeModel addressTypeModel = getAddressTypeModel(false, null);
        return addressTypeModel.getAddressSubType();
    }

    @Override
    public String getVersion() {
        return "v20";
    }

    public SavedAddress getCurrentAddress() {
        return dataManager.getPrefManager().getSavedAddress();
    }

    /**
     * An empty list sends nothing. One tracker takes the items turned into MenuListItem with their
     * cart prices, and the other takes the raw items with the store id.
     */
    public void trackProductsImpression(List<MenuItem2> products, String position, String source) {
        if (!products.isEmpty()) {
            AnalyticsLogger2.trackViewItemList(
                    toListItems(products), position, source
            );
            EcommerceTracker.INSTANCE.trackProductListView(
                    products,
                    dataManager.getCartRepository().getStoreId(),
                    position
            );
        }
    }

    /**
     * 0 when no address is saved; getCurrentAddressType maps 0 to an empty mode.
     */
    public int getDeliveryType() {
        SavedAddress currentSavedAddress = dataManager.getPrefManager().getSavedAddress();
        if (currentSavedAddress != null) {
            return currentSavedAddress.getDeliveryType();
        }
        return 0;
    }

    /**
     * Price reported with the favourite: the cart customization's price when there is one;
     * otherwise the special price when it is positive and below the final price, else the final
     * price. Example: final 10 and special 8 give 8; special 0 or 12 gives 10.
     */
    public void trackProductPrice(MenuItem2 playerItem) {
        float finalPrice = 0;
        if (playerItem.getCartDetails() != null) {
            finalPrice = playerItem.getCartDetails().getPrice();
        } else {
            finalPrice = playerItem.getProduct().getSpecialPrice() > 0 &&
                    playerItem.getProduct().getFinalPrice() > playerItem.getProduct().getSpecialPrice()
                    ? playerItem.getProduct().getSpecialPrice() : playerItem.getProduct().getFinalPrice();
        }
        AnalyticsLogger2.trackAddToWishlist(
                playerItem.getProduct(),
                playerItem.getCartDetails() == null ? null : new ProductCustomization(toSelection(playerItem.getCartDetails())),
                dataManager.getCartRepository().getStoreId()
        );
        AnalyticsEvents.trackFavorite(
                playerItem.getProduct().getName(),
                playerItem.getProduct().getId(),
                playerItem.getProduct().getCatId(),
                finalPrice,
                dataManager.getCartRepository().getStoreId());
    }

    public String getCurrencyCode() {
        return dataManager.getPrefManager().getCustomerCare();
    }

    /**
     * Clears the cart only when purging is on, an update time has been recorded, and the cart is
     * over 24 hours old or past the purge cutoff. The tracker is told whether the 24-hour rule
     * matched, and clearCartTable(false) is inherited.
     */
    public void clearExpiredCart() {
        if (dataManager.getPrefManager().isCartPurgeStatus() && dataManager.getPrefManager().getCartUpdatedAt() > 0 &&
                (AndroidUtils.isOlderThanHours(dataManager.getPrefManager().getCartUpdatedAt(), 24) ||
                        AppCommonUtils.isPastCutoff(dataManager.getPrefManager().getCartUpdatedAt(),
                                dataManager.getPrefManager().getCartPurgeTime2(), dataManager.getPrefManager().getCartPurgeOffset2()))) {
            AnalyticsLogger2.trackCartExpired(AndroidUtils.isOlderThanHours(dataManager.getPrefManager().getCartUpdatedAt(), 24));
            clearCartTable(false);
        }
    }

    public LiveData<Integer> observeCartQuantity() {
        return dataManager.getDatabase().getCartDao().getCartQuantity();
    }

    /**
     * Removes a product from the cart. It clears AddToCartView's decrementing flag, tracks the
     * removal, and stores the menu and cart update times. It then deletes the row and refreshes
     * the posted value on io. updateCartQuantity calls it when the new quantity is zero or less,
     * passing the zone as the last argument.
     */
    public void addProductToCart(ProductDbDto product, CartProductItem cartEntity, String imageUrl) {
        AddToCartView.decrementing = false;
        AnalyticsLogger2.trackRemoveFromCart(
                product,
                toCustomization(cartEntity),
                dataManager.getCartRepository().getStoreId(),
                imageUrl
        );
        AnalyticsEvents.trackRemoveFromCart(
                product,
                cartEntity,
                product.getId(),
                product.getCatId(),
                dataManager.getCartRepository().getStoreId());
        dataManager.getPrefManager().saveMenuUpdatedAt(dataManager.getCartRepository().getMenuUpdatedAt());
        PrefManager.getInstance().saveCartUpdatedAt(System.currentTimeMillis());
        // andThen starts the refresh only after the delete has completed, so the refresh reads the
        // table without the removed row.
        AsyncRunner.create(() -> removeCartItem(product)).andThen(AsyncRunner.create(() -> refreshCustomerId()))
                .subscribeOn(RxSchedulers.io()).subscribe(() -> onCartUpdated(), AppCommonUtils::logThrowable);
    }

    public LiveData<Float> observeCartAmount() {
        return dataManager.getDatabase().getCartDao().getCartTotal();
    }

    public void trackProductRemoval(String position, ProductDbDto product) {
        AnalyticsLogger2.trackProductRemoval(position);
        EcommerceTracker.INSTANCE.trackProductRemoval(position, product);
    }

    /**
     * Applies a quantity change from the menu list. At zero or below, the product is removed
     * through addProductToCart. Otherwise the cart entity is priced with the discounted price when
     * it is positive, else the final price; its options are set and its customization saved. It is
     * then inserted or merged into the existing row. Example: discounted 0 and final 5 price it at
     * 5. synchronized stops overlapping updates on this repository.
     */
    public synchronized void updateCartQuantity(float finalPrice, float discountedPrice, ProductDbDto product, QuantityChange quantityChange,
                                                CartProductItem productCartEntity, CartTable cartTable, String zone) {
        AnalyticsTracker.trackEventB();
        dataManager.getPrefManager().saveMenuUpdatedAt(dataManager.getCartRepository().getMenuUpdatedAt());
        // The cart update time is stored before any change, so the purge checks in
        // clearExpiredCart and getCartTitle measure age from this action.
        PrefManager.getInstance().saveCartUpdatedAt(System.currentTimeMillis());
        AnalyticsLogger2.trackAddProductToCart(
                product,
                null,
                dataManager.getCartRepository().getStoreId(),
                "MenuListing",
                zone,
                "manual",
                finalPrice);
        // Zero and negative quantities both mean removal, so a decrement past one never leaves a
        // row with quantity 0.
        if (quantityChange.getQuantity() <= 0) {
            addProductToCart(product, productCartEntity, zone);
        } else {
            EcommerceTracker.INSTANCE.trackAddToCart(
                    null,
                    product,
                    productCartEntity,
                    dataManager.getPrefManager().getCurrency(),
                    quantityChange.getQuantity(),
                    "menu");
            ProductCartItem cartEntity = ProductCartItem.from(productCartEntity);
            cartEntity.setPricing(product, productCartEntity, discountedPrice > 0 ? discountedPrice : finalPrice, null);
            cartEntity.setOptions(product, productCartEntity);
            // The customization is saved before the cart row is written; both calls are inherited.
            saveCustomizationAsync(cartEntity);
            // A null cartTable means the product has no row yet, so it is inserted; otherwise the
            // new state is merged into that row.
            if (cartTable == null) {
                addToCart(cartEntity);
            } else {
                mergeIntoCart(cartEntity, cartTable);
            }
        }
    }

    public UserModel getUserModel() {
        return dataManager.getPrefManager().getUserModel();
    }

    /**
     * Only for a registered user (info saved, guest flag 0) whose saved address is for delivery
     * (type 2) and holds an address; the insert runs on io.
     */
    public void updateAddressForDelivery() {
        if (dataManager.getPrefManager().isUserInfoSaved() && dataManager.getPrefManager().getGuestFlagValue() == 0) {

            SavedAddress savedAddress = dataManager.getPrefManager().getSavedAddress();
            if (savedAddress != null && savedAddress.getDeliveryType() == 2) {
                if (savedAddress.getAddress() != null) {

                    AsyncRunner.create(() -> insertSavedAddress(savedAddress)).subscribeOn(RxSchedulers.io()).subscribe(() -> onAddressSaved(), AppCommonUtils::logThrowable);
                }
            }
        }
    }

    /**
     * Stores the choice in preferences, then reports it with the product rendered by
     * formatProductInfo.
     */
    public void setDontAskAgain(boolean isDontAsk, ProductDbDto productDbDto) {
        dataManager.getPrefManager().setDoNotAsk(isDontAsk);
        AnalyticsLogger2.trackMakeItAMeal("Don’t_Ask_Again", formatProductInfo(productDbDto), null);
        AnalyticsEvents.trackAddOnAction(productDbDto, "Don\u2019tAskAgain");
    }

    public boolean isUserLoggedIn() {
        return dataManager.getPrefManager().isUserInfoSaved();
    }

    /**
     * saveBundleAsync is inherited and called first; the configurable-only summary save is then
     * scheduled on io, and its failures are only logged.
     */
    public void processConfigurableItem(BundleCartItem bundleCartItem) {
        saveBundleAsync(bundleCartItem);
        AsyncRunner.create(() -> handleConfigurableItem(bundleCartItem)).subscribeOn(RxSchedulers.io()).subscribe(() -> onConfigSuccess(), e -> logRepositoryError(e));
    }

    public void onTabSelected(int position) {
    }

    /**
     * Returns true if the last sync time is set and older than three hours.
     */
    public boolean isEligibleForOffer() {
        boolean isEligible = dataManager.getCartRepository().getLastSyncTime() > 0
                && AndroidUtils.isOlderThanHours(dataManager.getCartRepository().getLastSyncTime(), 3);
        // The result also goes to the app-foreground tracker before it is returned.
        AnalyticsLogger2.trackAppForeground(isEligible);
        return isEligible;
    }

    public void trackCartOpened() {
        AnalyticsLogger2.trackCartOpened();
    }

    public void onProductChecked(MenuItem2 product, boolean isUserAction) {
    }

    /**
     * Returns true if the current address's store is a carhop.
     */
    public boolean isCarhopMode() {
        SavedAddress savedAddress = dataManager.getPrefManager().getSavedAddress();
        return savedAddress != null && savedAddress.getStore() != null &&
                "CARHOP".equalsIgnoreCase(savedAddress.getStore().getAddressSubType());
    }

    public void setLastSyncTime(long syncTime) {
        dataManager.getCartRepository().setLastSyncTime(syncTime);
    }

    /**
     * Checks whether day slots are available or not
     * returns type true or false
     */
    public final boolean isDaySlotAvailable(DaySlots daySlots) {
        // The day name and the time check both use the time zone stored in preferences rather than
        // the device default.
        String day = DateUtils3.getDayName(dataManager.getPrefManager().getTimeZone());
        List<Day> days = AppCommonUtils.getDaySlotsForDay(day, daySlots);
        boolean isAvailable = false;
        if (days != null && days.size() > 0) {
            for (int i = 0; i < days.size(); i++) {
                Day entity = days.get(i);
                // Entries with a blank from or to are skipped. The loop stops at the first slot
                // that contains the current time, and a null or empty day list gives false.
                if (entity != null && !TextUtils.isEmpty(entity.getFrom()) && !TextUtils.isEmpty(entity.getTo()) &&
                        DateUtils3.isNowBetween(entity.getFrom(), entity.getTo(), dataManager.getPrefManager().getTimeZone())) {
                    isAvailable = true;
                    break;
                } else {
                    isAvailable = false;
                }
            }
        }
        return isAvailable;
    }

    /**
     * Guest flag 0 marks a non-guest; updateAddressForDelivery uses the same test.
     */
    public boolean isRegisteredUser() {
        return dataManager.getPrefManager().isUserInfoSaved() && dataManager.getPrefManager().getGuestFlagValue() == 0;
    }

    /**
     * The visible list is read on the calling thread and adjusted on io, where the model is
     * emitted. With null categoryModels nothing is scheduled and the emitter gets no value.
     */
    public void updateCategoryProductCounts(List<CategoryModel> categoryModels, CategoryAndTagModel categoryAndTagModel,
                                            BooleanEmitter<CategoryAndTagModel> emitter) {
        List visibleCategoryModels = categoryAndTagModel.getCategoryModels();
        if (categoryModels != null) {
            AsyncRunner.create(() -> saveCategoryTags(categoryModels, visibleCategoryModels, categoryAndTagModel, emitter))
                    .subscribeOn(RxSchedulers.io()).subscribe(() -> onCategoriesSaved(), e -> logCategoryTagsError(e));
        }
    }

    public void trackTabSelection(int position) {
        AnalyticsLogger2.trackTabSelection(position);
    }

    public boolean isPreferenceFlagEnabled() {
        return dataManager.getPrefManager().isFlagEnabled();
    }

    /**
     * Stores the built list in the cart repository under the category id; processCategoryResult
     * calls it once the list is built.
     */
    public void setProductUiData(int categoryId, List<MenuItem2> products) {
        dataManager.getCartRepository().setCategoryProducts(categoryId, products);
    }

    /**
     * Skipped while the cart LiveData has no value; an empty list is still reported to all three
     * trackers.
     */
    public void trackCartValidation(CartValidationResModel model) {
        List<CartTable> cartTables = dataManager.getCartRepository().getCartItemsLiveData().getValue();
        if (cartTables != null) {
            AnalyticsLogger2.trackBeginCheckout(cartTables, dataManager.getCartRepository().getStoreId(), model);
            EcommerceTracker.INSTANCE.trackBeginCheckout(cartTables, dataManager.getCartRepository().getStoreId(), model);
            AnalyticsEvents.trackBeginCheckout(cartTables);
        }
    }

    /**
     * Takes CartDetails in a raw list and removes each one's saved customization; runs on io via
     * persistProductDetailsAsync, and an empty list does nothing.
     */
    public final void deleteCustomizations(List details) throws Exception {
        if (details.size() > 0) {
            // The store removes one row per key (the row's menuIdTempIdProductIdCountry).
            for (Object detail : details) {
                dataManager.getDatabase().getCustomizationDao().remove(((CartDetails) detail).getMenuIdTempIdProductIdCountry());
            }
        }
    }

    /**
     * Returns the other service modes only when the product's flag for the current mode is 0. When
     * that flag is not 0, services are null, or the mode is empty or unknown, it returns null.
     * Example: mode DELIVERY with delivery 0, store 1 and dineIn 1 gives the enabled STORE and
     * DINEIN sub-types.
     */
    public final List<AddressSubType> getAvailableServiceModes(ProductServices services) {
        if (services != null) {
            String mode = getCurrentAddressType();
            switch (mode) {
                case "STORE":
                    if (services.getStore() == 0) {
                        return buildServiceModeList(services);
                    }
                    break;
                case "DELIVERY":
                    if (services.getDelivery() == 0) {
                        return buildServiceModeList(services);
                    }
                    break;
                case "CARHOP":
                    if (services.getCarhop() == 0) {
                        return buildServiceModeList(services);
                    }
                    break;
                case "DINEIN":
                    if (services.getDineIn() == 0) {
                        return buildServiceModeList(services);
                    }
                    break;
                default:
                    break;
            }
        }
        return null;
    }

    public void persistProductDetailsAsync(List<CartDetails> details) {
        // Deletes the given customizations on io; a failure is only logged and does not reach the
        // caller.
        AsyncRunner.create(() -> deleteCustomizations(details)).subscribeOn(RxSchedulers.io()).subscribe(() -> onSubscribeSuccess(), e -> logSubscribeError(e));
    }

    public void setCartUpdated(boolean updated) {
        dataManager.getCartRepository().setCartUpdated(updated);
    }

    public void deleteCustomizationFromDb(int productId) {
        AsyncRunner.create(() -> persistCustomizations()).subscribeOn(RxSchedulers.io()).subscribe(() -> onCustomizationsPersisted(), e -> logCustomizationDeleteError(e));
    }

    /**
     * For each service flag equal to 1, adds the enabled configured sub-type of that name, always
     * in the order STORE, CARHOP, DINEIN, DELIVERY. A flag with no enabled config entry adds
     * nothing, so the list can be empty, and getCategoryProducts then puts the entry in the main
     * bucket.
     */
    public final List<AddressSubType> buildServiceModeList(ProductServices services) {
        List<AddressSubType> serviceModes = new ArrayList<>();
        if (services != null) {
            ArrayList<AddressSubType> addressSubTypes = getAddressSubTypes();
            if (addressSubTypes != null) {
                if (services.getStore() == 1) {
                    AddressSubType type = findAddressSubType("STORE", addressSubTypes);
                    if (type != null) {
                        serviceModes.add(type);
                    }
                }
                if (services.getCarhop() == 1) {
                    AddressSubType type = findAddressSubType("CARHOP", addressSubTypes);
                    if (type != null) {
                        serviceModes.add(type);
                    }
                }
                if (services.getDineIn() == 1) {
                    AddressSubType type = findAddressSubType("DINEIN", addressSubTypes);
                    if (type != null) {
                        serviceModes.add(type);
                    }
                }
                if (services.getDelivery() == 1) {
                    AddressSubType type = findAddressSubType("DELIVERY", addressSubTypes);
                    if (type != null) {
                        serviceModes.add(type);
                    }
                }
            }
        }
        return serviceModes;
    }

    public void clearCustomizations(int productId) {
        AsyncRunner.create(() -> clearCustomizationsFromDb()).subscribeOn(RxSchedulers.io()).subscribe(() -> onCustomizationsCleared(), AppCommonUtils::logThrowable);
    }

    /**
     * Skips null results; the build and storing run on io, and completion is observed on the main
     * thread.
     */
    public void loadCategoryProducts(Result<CategoryModel> result, int categoryId, List<CategoryModel> categoryModels,
                                     List<MenuPriceModel> menuPriceModelList) {
        if (result != null && result.getData() != null) {
            AsyncRunner.create(() -> processCategoryResult(categoryId, result, categoryModels, menuPriceModelList))
                    .subscribeOn(RxSchedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(() -> onSuccessResult(), e -> logResultError(e));
        }
    }

    public BooleanEmitter<Result<List<CategoryItem>>> createCategoryObserver() {
        return new BooleanEmitter<>();
    }

    /**
     * Turns a category response into the sorted list stored back on it as product UI data. Each
     * product takes its first listed category id, or the requested id, and its service-mode list.
     * Direct children of the response category become new entries carrying their name, day slot,
     * assets and services, sorted into the main list, takeAwayList or futureAvailable as in
     * getCategoryProducts. Without products nothing is built, so children alone do nothing.
     */
    public final void populateProductUiData(int categoryId, Result<CategoryModel> apiResponse,
                                       List<CategoryModel> refreshedCategories,
                                       List<MenuPriceModel> defaultPriceList) {
        if (apiResponse != null && apiResponse.getData() != null
                && apiResponse.getData().getProducts() != null && apiResponse.getData().getProducts().size() > 0) {

            List<MenuItem2> menuItem2s = new ArrayList<>();

            List<ProductDbDto> products = apiResponse.getData().getProducts();

            List<MenuItem2> menuItem2List = new ArrayList<>();
            List<MenuItem2> takeAwayList = new ArrayList<>();
            List<MenuItem2> futureAvailable = new ArrayList<>();

            for (int i = 0; i < products.size(); i++) {
                MenuItem2 menuItem2 = new MenuItem2();
                // Example: a product listing categories [12, 30] under request 7 gets 12; one with
                // no categories gets 7.
                products.get(i).setCatId((products.get(i).getCategories() != null && products.get(i).getCategories().size() > 0) ? products.get(i).getCategories().get(0) : categoryId);

                products.get(i).setmServiceModeList(getAvailableServiceModes(products.get(i).getServices()));

                menuItem2.setProduct(products.get(i));
                menuItem2s.add(menuItem2);

            }
            if (refreshedCategories != null) {
                for (int i = 0; i < refreshedCategories.size(); i++) {

                    // Only direct children of the response category are added; deeper descendants
                    // are not looked up.
                    if (refreshedCategories.get(i).getParentId() == apiResponse.getData().getId()) {
                        MenuItem2 menuItem2 = new MenuItem2();

                        ProductDbDto product = new ProductDbDto();
                        product.setId(refreshedCategories.get(i).getId());

                        product.setName(refreshedCategories.get(i).getName());

                        product.setParentId(refreshedCategories.get(i).getParentId());
                        product.setAvailableDaySlot(refreshedCategories.get(i).getAvailableDaySlot());
                        product.setAssets(refreshedCategories.get(i).getAssets());
                        product.setUpdatedAt(refreshedCategories.get(i).getUpdatedAt());
                        product.setCategoryCode(refreshedCategories.get(i).getCode());
                        product.setServices(refreshedCategories.get(i).getServices());
                        product.setmServiceModeList(getAvailableServiceModes(refreshedCategories.get(i).getServices()));

                        product.setPosition(refreshedCategories.get(i).getPosition());

                        menuItem2.setProduct(product);

                        if (refreshedCategories.get(i).getAvailableDaySlot() != null) {
                            if (refreshedCategories.get(i).getAvailableDaySlot().isDaySlotsNull()
                                    || isDaySlotAvailable(refreshedCategories.get(i).getAvailableDaySlot())) {
                                if (getAvailableServiceModes(refreshedCategories.get(i).getServices()) == null
                                        || getAvailableServiceModes(refreshedCategories.get(i).getServices()).size() == 0) {
                                    menuItem2List.add(menuItem2);
                                } else {
                                    takeAwayList.add(menuItem2);
                                }
                            } else {
                                futureAvailable.add(menuItem2);
                            }
                        } else {
                            menuItem2List.add(menuItem2);
                        }
                    }

                }

            }

            // Unlike getCategoryProducts, the default price list goes to the builder here; the
            // full product list and the child-category buckets are passed separately.
            List<MenuItem2> sortedList = new ProductListBuilder()
                    .build(menuItem2s,
                            getFavoriteProductIds(),
                            new HashSet<>(),
                            collectDaySlotIds(menuItem2s),
                            menuItem2List,
                            takeAwayList,
                            futureAvailable,
                            defaultPriceList);

            apiResponse.getData().setProductUiDto(sortedList);
        }
    }

    /**
     * Keeps categories with hidden flag 0 and parent id 0, replaces the model's list with them,
     * and returns the same model it changed.
     */
    public CategoryAndTagModel filterRootCategories(CategoryAndTagModel categoryAndTagModel) {
        List<CategoryModel> categoryModels = categoryAndTagModel.getCategoryModels();
        List<CategoryModel> rootCategories = new ArrayList<>();
        for (int i = 0; i < categoryModels.size(); i++) {
            if (categoryModels.get(i).getIsHidden().intValue() == 0 && categoryModels.get(i).getParentId() == 0) {
                rootCategories.add(categoryModels.get(i));
            }
        }
        categoryAndTagModel.setCategoryModels(rootCategories);
        return categoryAndTagModel;
    }

    /**
     * Same guard and scheduling as loadCategoryProducts, but the category is posted to the given
     * LiveData and not stored in the cart repository.
     */
    public void loadCategory(MutableLiveData<Event<CategoryModel>> liveData, Result<CategoryModel> result, int categoryId,
                             List<CategoryModel> categoryModels, List<MenuPriceModel> menuPriceModelList) {
        if (result != null && result.getData() != null) {
            AsyncRunner.create(() -> emitCategoryResult(categoryId, result, categoryModels, menuPriceModelList, liveData))
                    .subscribeOn(RxSchedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(() -> onCartSynced(), e -> logCartUpdateError(e));
        }
    }

    /**
     * A non-null map is reported as Done with the summary from buildProductLinksSummary; a null
     * map is reported as Proceed with a null summary.
     */
    public void trackAddOnSelection(HashMap<Integer, ProductLinks> productLinksHashMap, ProductDbDto productDbDto) {
        AnalyticsLogger2.trackMakeItAMeal(productLinksHashMap != null ? "Done" : "Proceed", formatProductInfo(productDbDto),
                buildProductLinksSummary(productLinksHashMap));
        AnalyticsEvents.trackAddOnAction(productDbDto, productLinksHashMap != null ? "Done" : "Proceed");
    }

    public void sortTags(List<TagDto> tags) {
        // Null or empty lists are left untouched.
        if (tags != null && tags.size() != 0) {
            try {
                // Sorts in place by ascending position; an exception from the sort is printed and
                // does not stop the reversal step below.
                tags.sort(Comparator.comparingInt(TagDto::getPosition));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Reverse the sorted tags when the preference flag asks for it
            if (PrefManager.getInstance().isRtlLayout()) {
                Collections.reverse(tags);
            }
        }
    }

    /**
     * The summary is null when the item has no selected add-ons, as buildAddonSummary returns.
     */
    public void trackAddOnEvent(String eventName, ProductDbDto productDbDto, CartProductItem cartProductItem) {
        AnalyticsLogger2.trackMakeItAMeal(eventName, formatProductInfo(productDbDto), buildAddonSummary(cartProductItem));
    }

    /**
     * Reports the click at once, then loads the cart rows on io and reports them on the main
     * thread; the DAO null check skips only that second report.
     */
    public void trackViewCart(String source, String zone, String categoryName) {
        AnalyticsLogger2.trackViewCartButtonClick(source, zone, categoryName);
        if (dataManager.getDatabase().getCartDao() != null) {
            Observable.fromCallable(() -> loadCartItems()).subscribeOn(RxSchedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(list -> logTagsUpdate(categoryName, zone, list), Throwable::printStackTrace);
        }
    }

    /** The cart item as the analytics events take it: its price is the selected option's price. */
    private static ProductCustomization toCustomization(CartProductItem item) {
        return item == null ? null : new ProductCustomization(new ProductPriceSelection(item.getPrice()));
    }

    /**
     * Pairs each product with its cart item's price for the list tracker; an item without a cart
     * item gets a null customization.
     */
    private static List<MenuListItem> toListItems(List<MenuItem2> products) {
        List<MenuListItem> items = new ArrayList<>();
        for (MenuItem2 item : products) {
            items.add(new MenuListItem(item.getProduct(), toCustomization(item.getCartItem())));
        }
        return items;
    }

    /**
     * Null details give null; trackProductPrice checks for null before wrapping the result.
     */
    private static ProductPriceSelection toSelection(CartDetails details) {
        return details == null ? null : new ProductPriceSelection(details.getPrice());
    }
}
