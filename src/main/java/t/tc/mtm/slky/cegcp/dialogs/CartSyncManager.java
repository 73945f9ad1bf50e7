/*
 * Keeps the local cart database in step with product and bundle actions. Cart rows hold one line
 * per distinct option set, with that line's quantity kept in sortIndex. A summary record keyed
 * like the rows holds the summed quantity and an add-to-cart flag, and the methods that change
 * rows then recount it. The wrappers built on AsyncRunner hand the work to the io scheduler, with
 * static callbacks that only log failures, while the final methods do the database work on the
 * calling thread. Saved customizations carry the product's updatedAt, so a stale one is dropped
 * when loaded.
 */
package t.tc.mtm.slky.cegcp.dialogs;

import com.google.gson.JsonParser;
import app.core.common.shared.base.dialogs.AnalyticsLogger2;
import com.google.gson.Gson;

import androidx.lifecycle.MutableLiveData;

import android.util.Log;

import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.util.AppCommonUtils;
import com.torlevex.api.db.entity.cart.CartTable;
import com.torlevex.api.db.entity.menu.ProductDbDto;
import com.torlevex.api.model.QuantityChange;
import com.torlevex.api.model.base.Event;
import com.torlevex.api.model.menu.ProductLinks;

import java.util.HashMap;
import java.util.List;


public class CartSyncManager extends CartSyncHelper {

    /**
     * Log tag shared by the static callbacks and the save-customization trace.
     */
    public static final String TAG = "ou";

    /**
     * The same session passed to the superclass; database and preference access below goes through
     * it.
     */
    public final SessionManager appComponent;

    public CartSyncManager(final SessionManager app) {
        super(app);
        appComponent = app;
    }

    /**
     * Runs addOrIncrementCart off the calling thread. The caller gets no result, and a failure is
     * only logged by onAddToCartError.
     */
    public void addToCart(final ProductCartItem bProductItem) {
        AsyncRunner.fromAction(() -> addOrIncrementCart(bProductItem))
                .subscribeOn(RxSchedulers.io())
                .subscribe(CartSyncManager::onAddToCartSuccess, CartSyncManager::onAddToCartError);
    }

    /**
     * Runs mergeCartItem in the background for a row that was edited, so the edited options can
     * fold into an existing matching row.
     */
    public void mergeIntoCart(final ProductCartItem bProductItem, final CartTable cartTable) {
        AsyncRunner.fromAction(() -> mergeCartItem(bProductItem, cartTable))
                .subscribeOn(RxSchedulers.io())
                .subscribe(CartSyncManager::onMergeCartItemSuccess, CartSyncManager::onMergeCartItemError);
    }

    /**
     * Background form of clearSummaryFlag; fetchCustomization calls it when the stored
     * customization is out of date.
     */
    public void resetCartSummary(final ProductDbDto product) {
        AsyncRunner.fromAction(() -> clearSummaryFlag(product))
                .subscribeOn(RxSchedulers.io())
                .subscribe(CartSyncManager::onResetSummarySuccess, CartSyncManager::onResetSummaryError);
    }

    /**
     * Recounts the product's total quantity from its cart rows and upserts the summary. A null
     * addToCart leaves an existing summary's flag untouched and sets no flag on a new one;
     * applyCartQuantity relies on this by passing null.
     */
    public void refreshCartSummaryFor(final ProductDbDto product, final Boolean addToCart) {
        List<CartTable> listCart = null;
        listCart = appComponent.getDataManager().getDatabase()
                .getCartDao().findAllByMenuIdTempIdProductIdCountry(getPrimaryKey(product));
        // Each row's sortIndex is its quantity, so rows of 2 and 1 give a total of 3, and a null
        // or empty list gives 0.
        int totalCount = 0;
        if (listCart != null) {
            for (int i = 0; i < listCart.size(); i++) {
                CartTable customerProduct = listCart.get(i);
                totalCount = totalCount + customerProduct.getSortIndex();
            }
        }
        CartSummary summary = appComponent.getDataManager().getDatabase().getProductDao().getProductByKey(getPrimaryKey(product));

        // With no summary yet, one is built from the product and the current preferences;
        // generatePrimaryKey is called after the other fields are filled in.
        if (summary == null) {
            summary = new CartSummary();
            summary.setProductId(product.getId());
            summary.setCatId(product.getCatId());
            summary.setStoreId(appComponent.getPreferences().getStoreId());
            summary.setMenuId(appComponent.getPreferences().getMenuId());
            if (addToCart != null) {
                summary.setAddToCart(addToCart);
            }
            summary.setSynced(false);
            summary.setQuantity(totalCount);
            summary.setRemoved(false);
            summary.setLanguage(appComponent.getPreferences().getLanguage().toUpperCase());
            summary.setCountry(appComponent.getPreferences().getCountry());
            summary.generatePrimaryKey();
        } else {
            summary.setQuantity(totalCount);
            if (addToCart != null) {
                summary.setAddToCart(addToCart);
            }
        }
        appComponent.getDataManager().getDatabase().getProductDao().insertProduct(summary);
    }

    /**
     * Same recount as refreshCartSummaryFor, driven by a cart item: the item's addToCart always
     * overwrites the flag, and a new summary also gets the product's type and the cluster from
     * getCluster.
     */
    public void saveCartSummary(final ProductCartItem productCartItem) {

        ProductDbDto product = productCartItem.getProduct();

        List<CartTable> listCart = null;
        listCart = appComponent.getDataManager().getDatabase()
                .getCartDao().findAllByMenuIdTempIdProductIdCountry(getPrimaryKey(product));

        int totalCount = 0;
        if (listCart != null) {
            for (int i = 0; i < listCart.size(); i++) {
                CartTable customerProduct = listCart.get(i);
                totalCount = totalCount + customerProduct.getSortIndex();
            }
        }
        CartSummary summary = appComponent.getDataManager().getDatabase().getProductDao().getProductByKey(getPrimaryKey(product));

        if (summary == null) {
            summary = new CartSummary();
            summary.setProductId(productCartItem.getProduct().getId());
            summary.setCatId(product.getCatId());
            summary.setStoreId(appComponent.getPreferences().getStoreId());
            summary.setMenuId(appComponent.getPreferences().getMenuId());
            summary.setAddToCart(productCartItem.isAddToCart());
            summary.setSynced(false);
            summary.setQuantity(totalCount);
            summary.setRemoved(false);
            summary.setLanguage(appComponent.getPreferences().getLanguage().toUpperCase());
            summary.setTypeId(product.getTypeId());
            summary.setCluster(getCluster());
            summary.setCountry(appComponent.getPreferences().getCountry());
            summary.generatePrimaryKey();
        } else {
            summary.setQuantity(totalCount);
            summary.setAddToCart(productCartItem.isAddToCart());
        }
        appComponent.getDataManager().getDatabase().getProductDao().insertProduct(summary);
    }

    /**
     * Bundle variant of saveCartSummary, with the same recount and flag handling.
     */
    public void saveBundleCartSummary(final BundleCartItem bProductItem) {

        ProductDbDto product = bProductItem.getProduct();


        List<CartTable> listCart = null;
        listCart = appComponent.getDataManager().getDatabase().getCartDao().findAllByMenuIdTempIdProductIdCountry(getPrimaryKey(product));

        int totalCount = 0;
        if (listCart != null) {
            for (int i = 0; i < listCart.size(); i++) {
                CartTable customerProduct = listCart.get(i);
                totalCount = totalCount + customerProduct.getSortIndex();
            }
        }

        CartSummary summary = appComponent.getDataManager().getDatabase().getProductDao().getProductByKey(getPrimaryKey(product));

        if (summary == null) {
            summary = new CartSummary();
            summary.setProductId(bProductItem.getProduct().getId());
            summary.setCatId(product.getCatId());
            summary.setStoreId(appComponent.getPreferences().getStoreId());
            summary.setMenuId(appComponent.getPreferences().getMenuId());
            summary.setAddToCart(bProductItem.isAddToCart());
            summary.setSynced(false);
            // Only a new summary gets this floor: a total of 0 becomes 1 for a "bundle" type but
            // stays 0 for "configurable" (matched ignoring case), and an existing summary below
            // always takes the plain total.
            if (product.getTypeId().equalsIgnoreCase("configurable"))
                summary.setQuantity(totalCount);
            else summary.setQuantity(totalCount == 0 ? 1 : totalCount);
            summary.setRemoved(false);
            summary.setLanguage(appComponent.getPreferences().getLanguage().toUpperCase());
            summary.setTypeId(product.getTypeId());
            summary.setCluster(getCluster());
            summary.setCountry(appComponent.getPreferences().getCountry());
            summary.generatePrimaryKey();
        } else {
            summary.setQuantity(totalCount);
            summary.setAddToCart(bProductItem.isAddToCart());
        }
        appComponent.getDataManager().getDatabase().getProductDao().insertProduct(summary);
    }

    /**
     * Adds a new cart row for the item with quantity 1, prices from the product and the unit price
     * from the item; a row not added to cart is marked display-only.
     */
    public void insertCartItem(final ProductCartItem productCartItem) {
        CartTable table = new CartTable();
        ProductDbDto product = productCartItem.getProduct();

        table.setName(product.getName());
        table.setImage(product.getImage());
        table.setCustomizationData(productCartItem.getSummary());
        table.setAddToCart(productCartItem.isAddToCart());
        table.setCountry(appComponent.getPreferences().getCountry());
        table.setStoreId(appComponent.getPreferences().getStoreId());
        table.setMenuId(appComponent.getPreferences().getMenuId());
        table.setMenuTempId(appComponent.getPreferences().getMenuTempId());
        table.setProductId(productCartItem.getProduct().getId());
        table.setCatId(product.getCatId());
        table.setSortIndex(1);
        table.setCustomization(productCartItem.getOptions());
        table.setProductTypeId(product.getTypeId());
        table.setOriginalProductTypeId(product.getOriginalProductTypeId());
        table.setLanguage(appComponent.getPreferences().getLanguage().toUpperCase());
        // buildCartKey runs after the identifying fields above are set; the fields set below it
        // are filled in once the key exists.
        table.buildCartKey();
        table.setExtraInfo(productCartItem.getExtraInfo());
        table.setDisplayOnly(!productCartItem.isAddToCart());
        table.setBundle(this.isBundleType(product));
        table.setOriginalPrice(product.getOriginalPrice());
        table.setSpecialPrice(product.getSpecialPrice());
        table.setPrice(productCartItem.getUnitPrice());

        // This always adds a new row; bumping an existing line goes through addOrIncrementCart
        // instead.
        appComponent.getDataManager().getDatabase().getCartDao().insertItem(table);
    }

    /**
     * Bundle form of insertCartItem. It stores the given price (not the built one), both shareable-bundle unique
     * ids, the limited-offer flag and the display day. The row quantity is still set to 1.
     */
    public void insertBundleCartItem(final ProductDbDto product, final BundleCartItem productCartItem, final int quantity,
                                     final int cartItemUniqueIdForShareableBundle, final float price, final int childUniqueIdForShareableBundle) {
        CartTable table = new CartTable();

        table.setName(product.getName());
        table.setImage(product.getImage());
        table.setCustomizationData(productCartItem.getSummary());
        table.setAddToCart(productCartItem.isAddToCart());
        table.setCountry(appComponent.getPreferences().getCountry());
        table.setStoreId(appComponent.getPreferences().getStoreId());
        table.setMenuId(appComponent.getPreferences().getMenuId());
        // the row's key carries the menu's temp id, as getPrimaryKey (the lookups of addBundleToCart and the stepper) reads it
        table.setMenuTempId(appComponent.getPreferences().getMenuTempId());
        table.setProductId(product.getId());
        table.setCatId(product.getCatId());
        table.setSortIndex(1);
        table.setCustomization(productCartItem.getOptions());
        table.setProductTypeId(product.getTypeId());
        table.setOriginalProductTypeId(product.getOriginalProductTypeId());
        table.setLanguage(appComponent.getPreferences().getLanguage().toUpperCase());
        table.buildCartKey();
        table.setExtraInfo(productCartItem.getExtraInfo());
        table.setDisplayOnly(!productCartItem.addToCart);
        table.setBundle(this.isBundleType(product));
        table.setOriginalPrice(product.getOriginalPrice());
        table.setSpecialPrice(product.getSpecialPrice());
        table.setPrice(price);
        // Both shareable-bundle ids are stored exactly as passed in; only rows created by this
        // method carry them.
        table.setCartItemUniqueId(cartItemUniqueIdForShareableBundle);
        table.setChildUniqueId(childUniqueIdForShareableBundle);
        table.setLimitedOffer(product.getLimitedOffer());
        table.setDisplayDay(product.getDisplayDay());

        appComponent.getDataManager().getDatabase().getCartDao().insertItem(table);
    }

    /**
     * Handles a quantity change for a product. It records the session's order type and the last
     * cart update time, fires analytics and preloads the image only when the new quantity is above
     * zero, then passes the change to updateBundleCart. Being synchronized, two calls on the same
     * manager do not interleave these steps, though the database work they start runs later in the
     * background.
     */
    public synchronized void addToCart(final float price, final float quantity, final ProductDbDto product, final QuantityChange quantityChange,
                                       final CartDetails cartDetails, final List<CartTable> childList, final HashMap<Integer, ProductLinks> bundles,
                                       final int cartItemUniqueIdForShareableBundle, final float price1, final int childUniqueIdForShareableBundle, final String deviceInfo) {
        appComponent.getPreferences().setOrderType(appComponent.getAppSession().getOrderType());
        // Stored before any branch, so even a removal counts as a cart update.
        PrefManager.getInstance().setLastCartUpdateTime(System.currentTimeMillis());
        quantityChange.getQuantity();
        // Analytics and the image preload happen for any quantity above zero, whether it rose or
        // fell; a drop to zero skips them.
        if (quantityChange.getQuantity() > 0) {
            {
                AnalyticsTracker.trackEventB();

                AnalyticsEvents.trackAddToCart(product.getName(), product.getId(), product.getCatId(), price, appComponent.getAppSession().getScreenName(), quantityChange.getQuantity());
                AnalyticsLogger2.trackAddProductToCart(product, null, appComponent.getAppSession().getScreenName(), deviceInfo, "", "manual", 0);
                EcommerceTracker.instance.trackAddToCart(null, product, null, appComponent.getPreferences().getCurrency(), product.getQty(), "menu");

                appComponent.getAppSession().getImageLoader().preload(product.getImage());
            }
        }
        updateBundleCart(product, quantityChange, cartDetails, bundles, cartItemUniqueIdForShareableBundle, price1, childUniqueIdForShareableBundle);
    }

    /**
     * Background form of applyCartQuantity.
     */
    public void updateCartQuantity(final ProductDbDto product, final QuantityChange quantityChange) {
        AsyncRunner.fromAction(() -> applyCartQuantity(product, quantityChange))
                .subscribeOn(RxSchedulers.io())
                .subscribe(CartSyncManager::onUpdateCartSuccess, CartSyncManager::onUpdateCartError);
    }

    /**
     * Background form of deleteCartRows, which removes every row under the product's key.
     */
    public void removeFromCart(final ProductDbDto product) {
        AsyncRunner.fromAction(() -> deleteCartRows(product))
                .subscribeOn(RxSchedulers.io())
                .subscribe(CartSyncManager::onRemoveFromCartSuccess, CartSyncManager::onRemoveFromCartError);
    }

    /**
     * The static methods below are the success and error targets of the AsyncRunner chains.
     * Success handlers do nothing and error handlers only log, so a failed background write is
     * never reported back to the caller.
     */
    public static void onClearCustomizationSuccess() throws Exception {
    }

    public static void onClearCustomizationError(Throwable t) throws Exception {
        Log.d(TAG, "clearSaveCustomization: " + t);
    }

    public static void onUpdateCartSuccess() throws Exception {
    }

    public static void onUpdateCartError(Throwable t) throws Exception {
        Log.e(TAG, "updateCart: ", t);
    }

    public static void onRemoveFromCartSuccess() throws Exception {
    }

    public static void onRemoveFromCartError(Throwable t) throws Exception {
        Log.e(TAG, "saveProduct: ", t);
    }

    public static void onLoadCustomizationSuccess() throws Exception {
    }

    public static void onLoadCustomizationError(Throwable t) throws Exception {
        Log.d(TAG, "getCustomization: " + t);
    }

    public static void onAddToCartSuccess() throws Exception {
    }

    public static void onAddToCartError(Throwable t) throws Exception {
        Log.d(TAG, "saveCart: " + t);
    }

    public static void onMergeCartItemSuccess() throws Exception {
    }

    public static void onMergeCartItemError(Throwable t) throws Exception {
        Log.d(TAG, "saveCart: " + t);
    }

    public static void onAddBundleSuccess() throws Exception {
    }

    public static void onAddBundleError(Throwable t) throws Exception {
        Log.d(TAG, "saveCart: " + t);
    }

    public static void onResetSummarySuccess() throws Exception {
    }

    public static void onResetSummaryError(Throwable t) throws Exception {
        Log.d(TAG, "updateCart: " + t);
    }

    public static void onSaveCustomizationSuccess() throws Exception {
    }

    public static void onSaveCustomizationError(Throwable t) throws Exception {
        AppCommonUtils.logThrowable(t);
    }

    public static void onSaveBundleCustomizationSuccess() throws Exception {
    }

    public static void onSaveBundleCustomizationError(Throwable t) throws Exception {
        AppCommonUtils.logThrowable(t);
    }

    /**
     * Starts fetchCustomization in the background and returns the same LiveData at once; the
     * observer receives the result later through postValue.
     */
    public MutableLiveData<Event<CartDetails>> loadCustomization(MutableLiveData<Event<CartDetails>> customizationLiveData, final ProductDbDto product) {
        AsyncRunner.fromAction(() -> fetchCustomization(product, customizationLiveData))
                .subscribeOn(RxSchedulers.io())
                .subscribe(CartSyncManager::onLoadCustomizationSuccess, CartSyncManager::onLoadCustomizationError);
        return customizationLiveData;
    }

    /**
     * A null product is ignored; otherwise the stored customization under the product's key is
     * removed.
     */
    public final void deleteCustomization(final ProductDbDto product) throws Exception {
        if (product != null) {
            appComponent.getDataManager().getDatabase().getCustomizationDao().remove(getPrimaryKey(product));
        }
    }

    /**
     * Replaces the quantity of the row found for the product's key with the new value rather than
     * adding to it. It then recounts the summary with addToCart null, so the flag is kept. With no
     * row, nothing is written and the summary is left as is.
     */
    public final void applyCartQuantity(final ProductDbDto product, final QuantityChange quantityChange) throws Exception {
        CartTable cartTable = appComponent.getDataManager().getDatabase().getCartDao().findByMenuIdTempIdProductIdCountry(getPrimaryKey(product));
        if (cartTable != null) {
            cartTable.setSortIndex(quantityChange.getQuantity());
            appComponent.getDataManager().getDatabase().getCartDao().insertItem(cartTable);
            //Refresh summary
            refreshCartSummaryFor(product, null);
        }
    }

    /**
     * Deletes each row under the product's key one by one and recounts the summary after each
     * deletion. For rows of 2 and 3, the summary first shows the remaining row's count and ends at
     * 0; the summary record itself is kept.
     */
    public final void deleteCartRows(final ProductDbDto product) throws Exception {
        List<CartTable> listCart = appComponent.getDataManager().getDatabase()
                .getCartDao().findAllByMenuIdTempIdProductIdCountry(getPrimaryKey(product));
        if (listCart != null && listCart.size() > 0) {
            for (int i = 0; i < listCart.size(); i++) {
                CartTable customerProduct = listCart.get(i);
                appComponent.getDataManager().getDatabase().getCartDao().deleteByCartId(customerProduct.getId());
                refreshCartSummary(customerProduct);
            }
        }
    }

    /**
     * Posts the stored customization only when its updatedAt equals the product's. A stale record
     * is posted as an empty event, then the stored record is cleared and the summary's add-to-cart
     * flag is reset, each as its own background job. With nothing stored, an event holding null is
     * posted too, so observers see null for both missing and stale data.
     */
    public final void fetchCustomization(final ProductDbDto product, MutableLiveData<Event<CartDetails>> liveData) throws Exception {
        CartDetails cartDetails = appComponent.getDataManager().getDatabase().getCustomizationDao().find(getPrimaryKey(product));
        if (cartDetails != null) {
            // Dates are compared as strings ignoring case, so any other textual difference counts
            // as stale.
            if (cartDetails.getUpdatedAt().equalsIgnoreCase(product.getUpdatedAt())) {
                liveData.postValue(new Event<>(cartDetails));
            } else {
                liveData.postValue(new Event<>(null));
                clearCustomization(product);
                resetCartSummary(product);
            }
        } else {
            liveData.postValue(new Event<>(cartDetails));
        }
    }

    /**
     * Adds one unit of the item. A row with equal options has its quantity raised by 1; otherwise
     * a new row is inserted, and the summary is recounted in every case. Options are compared only
     * when both the item's and the row's are non-blank, so an item with blank options always gets
     * a new row. For example, a row holding {"a":1,"b":2} with quantity 2 matches an item with
     * {"b":2,"a":1}, giving quantity 3. Because the method is synchronized, two adds on this
     * manager cannot both miss the same row and insert twice.
     */
    public final synchronized void addOrIncrementCart(final ProductCartItem productCartItem) throws Exception {
        ProductDbDto product = productCartItem.getProduct();
        List<CartTable> listCart = appComponent.getDataManager().getDatabase()
                .getCartDao().findAllByMenuIdTempIdProductIdCountry(getPrimaryKey(product));
        if (listCart == null || listCart.size() == 0) {
            insertCartItem(productCartItem);
        } else {
            boolean found = false;
            for (int i = 0; i < listCart.size(); i++) {
                CartTable customerProduct = listCart.get(i);
                if (!ProductTextUtils.isBlank(productCartItem.getOptions()) && !ProductTextUtils.isBlank(customerProduct.getCustomization())) {
                    found = isSameOption(productCartItem.getOptions(), customerProduct.getCustomization());
                    if (found) {
                        int prevCount = customerProduct.getSortIndex();
                        prevCount = prevCount + 1;
                        customerProduct.setSortIndex(prevCount);
                        appComponent.getDataManager().getDatabase()
                                .getCartDao().insertItem(customerProduct);
                        // Stopping at the first match means only one row is bumped even if several
                        // share the options.
                        break;
                    }
                }
            }
            if (!found) {
                insertCartItem(productCartItem);
            }
        }
        saveCartSummary(productCartItem);
    }

    /**
     * Folds an edited row into another row with equal options, or updates the edited row in place.
     * The edited row itself is skipped by id. On a match, its quantity is added to the other row
     * and the edited row is deleted, so a row of 1 and an edited row of 2 become one row of 3.
     * With no match, the edited row takes the item's options, extra info, flag, summary text and
     * unit price. If the product has no rows at all, no row is written, but the summary is still
     * recounted.
     */
    public final void mergeCartItem(final ProductCartItem productCartItem, final CartTable cartTable) throws Exception {
        ProductDbDto product = productCartItem.getProduct();
        List<CartTable> listCart = appComponent.getDataManager().getDatabase()
                .getCartDao().findAllByMenuIdTempIdProductIdCountry(getPrimaryKey(product));
        if (listCart != null && listCart.size() > 0) {
            boolean found = false;
            for (int i = 0; i < listCart.size(); i++) {
                CartTable customerProduct = listCart.get(i);
                if (customerProduct.getId() != cartTable.getId()) {
                    if (!ProductTextUtils.isBlank(productCartItem.getOptions()) && !ProductTextUtils.isBlank(customerProduct.getCustomization())) {
                        found = isSameOption(productCartItem.getOptions(), customerProduct.getCustomization());
                        if (found) {//Same option product cartTable found
                            int prevCount = customerProduct.getSortIndex();
                            prevCount = prevCount + cartTable.getSortIndex();
                            customerProduct.setSortIndex(prevCount);
                            appComponent.getDataManager().getDatabase()
                                    .getCartDao().insertItem(customerProduct);
                            //delete cartTable item as now merged already
                            appComponent.getDataManager().getDatabase().getCartDao().deleteByCartId(cartTable.getId());
                            break;
                        }
                    }
                }
            }
            if (!found) {
                //Since no option product found, just update some details only and nothing else
                cartTable.setCustomization(productCartItem.getOptions());
                cartTable.setExtraInfo(productCartItem.getExtraInfo());

                cartTable.setAddToCart(productCartItem.isAddToCart());
                cartTable.setCustomizationData(productCartItem.getSummary());
                cartTable.setPrice(productCartItem.getUnitPrice());
                appComponent.getDataManager().getDatabase().getCartDao().insertItem(cartTable);
            }
        }
        saveCartSummary(productCartItem);
    }

    /**
     * Bundle form of addOrIncrementCart. A matching row gains 1; otherwise insertBundleCartItem
     * adds a new row, and the summary is recounted through saveBundleCartSummary. The ids and the
     * price are used only when a new row is created.
     */
    public final void addBundleToCart(final ProductDbDto product, final BundleCartItem productCartItem, final int cartItemUniqueIdForShareableBundle, final float price, final int childUniqueIdForShareableBundle) throws Exception {
        List<CartTable> listCart = appComponent.getDataManager().getDatabase()
                .getCartDao().findAllByMenuIdTempIdProductIdCountry(getPrimaryKey(product));
        if (listCart == null || listCart.size() == 0) {
            insertBundleCartItem(product, productCartItem, 1, cartItemUniqueIdForShareableBundle, price, childUniqueIdForShareableBundle);
        } else {
            boolean found = false;
            for (int i = 0; i < listCart.size(); i++) {
                CartTable customerProduct = listCart.get(i);
                if (!ProductTextUtils.isBlank(productCartItem.getOptions()) && !ProductTextUtils.isBlank(customerProduct.getCustomization())) {
                    found = isSameOption(productCartItem.getOptions(), customerProduct.getCustomization());
                    if (found) {
                        int prevCount = customerProduct.getSortIndex();
                        prevCount = prevCount + 1;
                        customerProduct.setSortIndex(prevCount);
                        appComponent.getDataManager().getDatabase()
                                .getCartDao().insertItem(customerProduct);
                        break;
                    }
                }
            }
            if (!found) {
                insertBundleCartItem(product, productCartItem, 1, cartItemUniqueIdForShareableBundle, price, childUniqueIdForShareableBundle);
            }
        }
        saveBundleCartSummary(productCartItem);
    }

    /**
     * Turns off the summary's add-to-cart flag and keeps its quantity; a null product or a missing
     * summary means nothing is written.
     */
    public final void clearSummaryFlag(final ProductDbDto product) throws Exception {
        CartSummary summary = product != null ? appComponent.getDataManager().getDatabase().getProductDao().getProductByKey(getPrimaryKey(product)) : null;
        if (summary != null) {
            summary.setAddToCart(false);
            appComponent.getDataManager().getDatabase().getProductDao().insertProduct(summary);
        }
    }

    /**
     * True for "bundle" or "bundle_group", or for "configurable" with at least one bundle option,
     * all matched ignoring case. A configurable product with null or empty bundle options is not a
     * bundle.
     */
    public final boolean isBundleType(ProductDbDto product) {
        return product.getTypeId().equalsIgnoreCase("bundle") ||
                product.getTypeId().equalsIgnoreCase("bundle_group") ||
                (product.getTypeId().equalsIgnoreCase("configurable") && product.getBundleProductOptions() != null && product.getBundleProductOptions().size() > 0);
    }

    /**
     * Stores the item's chosen options, summary and selection as a customization record, or
     * removes the stored one when the item has no cart product item. For a bundle_group, the
     * record is saved under the selected product id instead of the product's own id. updatedAt is
     * copied from the product, so fetchCustomization treats the record as current until the
     * product's updatedAt changes.
     */
    public final void saveCustomization(final ProductCartItem productCartItem) throws Exception {
        CartProductItem cartProductItem = productCartItem.getCartProductItem();
        ProductDbDto product = productCartItem.getProduct();
        if (cartProductItem != null) {
            CartDetails cartDetails = new CartDetails();
            cartDetails.setStoreId(appComponent.getPreferences().getStoreId());
            cartDetails.setMenuId(appComponent.getPreferences().getMenuId());
            if (product.getTypeId().equalsIgnoreCase("bundle_group")) {
                cartDetails.setProductId(productCartItem.getSelectedProductId());
            } else {
                cartDetails.setProductId(product.getId());
            }
            cartDetails.setCatId(product.getCatId());
            cartDetails.setTypeId(product.getTypeId());
            cartDetails.setSummary(productCartItem.getSummary());
            cartDetails.setOptions(productCartItem.getOptions());
            cartDetails.setLanguage(appComponent.getPreferences().getLanguage().toUpperCase());
            cartDetails.setCountry(appComponent.getPreferences().getCountry());
            cartDetails.setExtraInfo(productCartItem.getExtraInfo());
            cartDetails.setUpdatedAt(product.getUpdatedAt());
            cartDetails.generatePrimaryKey();
            cartDetails.setSelection(productCartItem.getCartProductItem().getSelection());
            appComponent.getDataManager().getDatabase().getCustomizationDao().save(cartDetails);
        } else {
            appComponent.getDataManager().getDatabase().getCustomizationDao().remove(getPrimaryKey(product));
        }
        Log.d(TAG, "saveCustomization: ");
    }

    /**
     * Saves a record, including the product's parent id, when the product is configurable or
     * bundle options are present. Otherwise the stored record is removed only when the item has no
     * saved details; if it has saved details, nothing changes.
     */
    public final void saveBundleCustomization(final BundleCartItem bundleCartItem) throws Exception {
        CartDetails oldCartDetails = bundleCartItem.getSavedCartDetails();
        ProductDbDto product = bundleCartItem.getProduct();
        if (product.getTypeId().equalsIgnoreCase("configurable") || bundleCartItem.getBundleOptions() != null) {
            CartDetails cartDetails = new CartDetails();
            cartDetails.setStoreId(appComponent.getPreferences().getStoreId());
            cartDetails.setMenuId(appComponent.getPreferences().getMenuId());
            cartDetails.setProductId(product.getId());
            cartDetails.setCatId(product.getCatId());
            cartDetails.setTypeId(product.getTypeId());
            cartDetails.setSummary(bundleCartItem.getSummary());
            cartDetails.setOptions(bundleCartItem.getOptions());
            cartDetails.setLanguage(appComponent.getPreferences().getLanguage().toUpperCase());
            cartDetails.setParentId(product.getParentId());
            cartDetails.setCountry(appComponent.getPreferences().getCountry());
            cartDetails.setExtraInfo(bundleCartItem.getExtraInfo());
            cartDetails.setUpdatedAt(product.getUpdatedAt());
            cartDetails.generatePrimaryKey();
            cartDetails.setSelection(bundleCartItem.getSelection());
            appComponent.getDataManager().getDatabase().getCustomizationDao().save(cartDetails);
        } else if (oldCartDetails == null) {
            appComponent.getDataManager().getDatabase().getCustomizationDao().remove(getPrimaryKey(product));
        }
    }

    /**
     * Two options match when both parse to equal JSON trees (key order does not matter).
     */
    public boolean isSameOption(String option1, String option2) {
        //Check if two option are same or different
        return JsonParser.parseString(option1).equals(JsonParser.parseString(option2));
    }

    /**
     * Background form of addBundleToCart; failures go to onAddBundleError.
     */
    public void submitBundleToCart(final ProductDbDto product, final BundleCartItem bundleCartItem,
                                   final int cartItemUniqueIdForShareableBundle, final float price1, final int childUniqueIdForShareableBundle) {
        AsyncRunner.fromAction(() -> addBundleToCart(product, bundleCartItem, cartItemUniqueIdForShareableBundle, price1, childUniqueIdForShareableBundle))
                .subscribeOn(RxSchedulers.io())
                .subscribe(CartSyncManager::onAddBundleSuccess, CartSyncManager::onAddBundleError);
    }

    /**
     * Routes a quantity change. A decrease to 0 removes every row, and a decrease to a positive
     * value sets the row quantity. An increase builds a bundle cart item, saves its customization
     * and adds it to the cart. A decrease to a negative quantity matches no branch and does
     * nothing. Each branch only starts background jobs, so this returns before any database write.
     */
    public final void updateBundleCart(final ProductDbDto product, final QuantityChange quantityChange, final CartDetails cartDetails,
                                       final HashMap<Integer, ProductLinks> bundles, final int cartItemUniqueIdForShareableBundle, final float price, final int childUniqueIdForShareableBundle) {
        if (!quantityChange.isIncreased() && quantityChange.getQuantity() == 0) {//Decrease and remove all item i.e REMOVE from cart
            removeFromCart(product);
        } else if (!quantityChange.isIncreased() && quantityChange.getQuantity() > 0) {//Decrease but do not remove item
            //UPDATE quantity
            updateCartQuantity(product, quantityChange);
        } else if (quantityChange.isIncreased()) {//INCREASE
            // populate and prepare fill the item from the product, the change, the customization
            // and the bundle links before it is saved.
            BundleCartItem bundleCartItem = BundleCartItem.create();
            bundleCartItem.populate(product, quantityChange, cartDetails, bundles);
            bundleCartItem.prepare();
            Log.d(TAG, "updateBundleAndBundleGroupDB: ");
            // The customization save and the cart insert are started as two separate background
            // jobs.
            saveBundleAsync(bundleCartItem);
            submitBundleToCart(product, bundleCartItem, cartItemUniqueIdForShareableBundle, price, childUniqueIdForShareableBundle);
        }
    }

    /**
     * Recount for a given row. Both lookups use that row's own cart key, so it still works after
     * the row has been deleted. A summary created here starts with addToCart false and, unlike
     * saveCartSummary, has no type or cluster.
     */
    public void refreshCartSummary(CartTable customerProduct) {

        List<CartTable> listCart = null;
        listCart = appComponent.getDataManager().getDatabase()
                .getCartDao().findAllByMenuIdTempIdProductIdCountry(customerProduct.getCartKey());

        int totalCount = 0;
        if (listCart != null) {
            for (int i = 0; i < listCart.size(); i++) {
                CartTable cartRow = listCart.get(i);
                totalCount = totalCount + cartRow.getSortIndex();
            }
        }
        CartSummary summary = appComponent.getDataManager().getDatabase().getProductDao().getProductByKey(customerProduct.getCartKey());

        if (summary == null) {
            summary = new CartSummary();
            summary.setProductId(customerProduct.getProductId());
            summary.setCatId(customerProduct.getCatId());
            summary.setStoreId(appComponent.getPreferences().getStoreId());
            summary.setMenuId(appComponent.getPreferences().getMenuId());
            summary.setAddToCart(false);
            summary.setSynced(false);
            summary.setQuantity(totalCount);
            summary.setRemoved(false);
            summary.setLanguage(appComponent.getPreferences().getLanguage().toUpperCase());
            summary.setCountry(appComponent.getPreferences().getCountry());
            summary.generatePrimaryKey();
        } else {
            summary.setQuantity(totalCount);
        }

        appComponent.getDataManager().getDatabase().getProductDao().insertProduct(summary);
    }


    /**
     * Background form of deleteCustomization.
     */
    public void clearCustomization(final ProductDbDto product) {
        AsyncRunner.fromAction(() -> deleteCustomization(product))
                .subscribeOn(RxSchedulers.io())
                .subscribe(CartSyncManager::onClearCustomizationSuccess, CartSyncManager::onClearCustomizationError);
    }

    /**
     * Background form of saveCustomization; failures go to AppCommonUtils.logThrowable.
     */
    public void saveCustomizationAsync(final ProductCartItem productCartItem) {
        AsyncRunner.fromAction(() -> saveCustomization(productCartItem))
                .subscribeOn(RxSchedulers.io())
                .subscribe(CartSyncManager::onSaveCustomizationSuccess, CartSyncManager::onSaveCustomizationError);
    }

    /**
     * Background form of saveBundleCustomization; updateBundleCart calls it just before
     * submitBundleToCart.
     */
    public void saveBundleAsync(final BundleCartItem productCartItem) {
        AsyncRunner.fromAction(() -> saveBundleCustomization(productCartItem))
                .subscribeOn(RxSchedulers.io())
                .subscribe(CartSyncManager::onSaveBundleCustomizationSuccess, CartSyncManager::onSaveBundleCustomizationError);
    }

}
