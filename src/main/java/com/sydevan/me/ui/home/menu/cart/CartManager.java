/*
 * Keeps a locally stored cart in step with user actions and fetches category products from a menu
 * repository. Add, update and delete requests each run their database work inside an RxJava
 * Completable on the io scheduler. That work writes or removes a CartTable row through the cart
 * DAO, then calls the inherited refreshCartSummary. changeQuantity picks the update or delete path
 * from the requested count, and addToCartInternal builds a new row from a ProductDbDto plus values
 * from the session's preferences. The two category fetches return a MutableLiveData at once and
 * fill it later on the main thread, reporting failures through a LiveData the caller supplies.
 */
package com.sydevan.me.ui.home.menu.cart;

import android.util.Log;

import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.util.AppCommonUtils;
import com.torlevex.api.db.entity.cart.CartTable;
import com.torlevex.api.db.entity.menu.ProductDbDto;
import com.torlevex.api.model.QuantityChange;
import com.torlevex.api.model.base.Event;
import com.torlevex.api.model.base.FailureResponse;
import com.torlevex.api.model.base.Result;
import com.torlevex.api.model.cartModel.FreeItems;
import com.torlevex.api.model.menu.CategoryModel;
import com.torlevex.api.model.menu.ConfigurableProductOption;
import com.torlevex.api.model.menu.Option;
import com.torlevex.api.model.menu.utils.simple.SimpleCustomizationHelperUtil;
import com.torlevex.api.model.menu.utils.simple.SimpleDetailHelperUtil;
import com.torlevex.api.repo.MenuADPRepo;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.HashMap;
import java.util.List;

import t.tc.mtm.slky.cegcp.dialogs.EcommerceTracker;
import app.core.common.shared.base.dialogs.AnalyticsLogger2;
import t.tc.mtm.slky.cegcp.dialogs.CartSyncManager;
import t.tc.mtm.slky.cegcp.dialogs.JsonUtils;
import t.tc.mtm.slky.cegcp.dialogs.SessionManager;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observer;
import androidx.lifecycle.MutableLiveData;
import io.reactivex.Completable;
import io.reactivex.schedulers.Schedulers;

public class CartManager extends CartSyncManager {

    /**
     * Log tag shared by the three error handlers below.
     */
    public static final String TAG2 = "b";
    /**
     * The same session is also passed to the superclass; it supplies the preferences, database and
     * data source used here.
     */
    public final SessionManager component;


    public CartManager(SessionManager sessionManager) {
        super(sessionManager);
        this.component = sessionManager;
    }

    public void addToCart(ProductDbDto productDbDto, int quantity, float discount) {
        // Runs in the background and the Disposable from subscribe is not kept, so callers get no
        // completion signal and cannot cancel; any exception thrown in addToCartInternal ends in
        // logAddToCartError.
        Completable.fromAction(() -> addToCartInternal(productDbDto, quantity, discount))
                .subscribeOn(Schedulers.io())
                .subscribe(CartManager::onAddToCartComplete, CartManager::logAddToCartError);
    }

    /**
     * No-op completion callback; the throws clause matches RxJava's Action signature so it can be
     * passed as a method reference.
     */
    public static void onAddToCartComplete() throws Exception {
    }

    /**
     * Only logs at debug level; nothing is retried or reported to the UI.
     */
    public static void logAddToCartError(Throwable throwable) throws Exception {
        Log.d(TAG2, "deleteCart: " + throwable);
    }

    public void updateCart(final CartTable cartTable) {
        Completable.fromAction(() -> updateCartInternal(cartTable))
                .subscribeOn(Schedulers.io())
                .subscribe(CartManager::onUpdateCartComplete, CartManager::logUpdateCartError);
    }

    /**
     * Treats the row's sortIndex as its current count. A higher quantity is reported to both
     * trackers as an add, then the new count is saved, or the row is deleted when quantity is 0 or
     * less. Example: sortIndex 2, quantity 3 means it is tracked, then a copy gets sortIndex 3 and
     * is written; quantity 0 means the row is deleted by its key.
     */
    public void changeQuantity(final CartTable cartTable, int quantity) {
        CartTable tempCartTable = null;
        try {
            // Works on a clone so the caller's object keeps its old count. If clone or a tracker
            // throws, the catch logs it. When the clone itself failed, tempCartTable stays null
            // and the original object is changed instead.
            tempCartTable = (CartTable) cartTable.clone();
            if (quantity > cartTable.getSortIndex()) {
                AnalyticsLogger2.trackAddToCart(cartTable, component.getPrefManager().getCurrency());
                EcommerceTracker.INSTANCE.trackAddToCart(cartTable, null, null, component.getPrefManager().getCurrency(), cartTable.getSortIndex(), "cart");
            }

        } catch (Exception e) {
            AppCommonUtils.logException(e);
        }

        // Saved on both the update and delete paths, before either background job has run.
        PrefManager.getInstance().saveCartUpdatedAt(System.currentTimeMillis());
        if (quantity > 0) {
            if (tempCartTable != null) {
                tempCartTable.setSortIndex(quantity);
            } else {
                cartTable.setSortIndex(quantity);
            }
            updateCart(tempCartTable != null ? tempCartTable : cartTable);
        } else {
            // A quantity of zero or less removes the item from the cart
            deleteCart(tempCartTable != null ? tempCartTable : cartTable);
        }
    }


    public final void updateCartInternal(CartTable cartTable) throws Exception {
        // Runs on the io thread from updateCart. The summary is refreshed only after the write
        // returns; if the write throws, refreshCartSummary is skipped and the error reaches
        // logUpdateCartError.
        component.getDataManager().getDatabase()
                .cartDao()
                .insertOrUpdate(cartTable);

        refreshCartSummary(cartTable);
    }

    public static void onUpdateCartComplete() throws Exception {

    }

    public static void logUpdateCartError(Throwable throwable) throws Exception {
        Log.d(TAG2, "updateCart: " + throwable);

    }

    /**
     * Same background pattern as addToCart; removal is keyed on getCartKey, so the passed object
     * only needs a matching key.
     */
    public void deleteCart(final CartTable cartTable) {
        Completable.fromAction(() -> deleteFromDb(cartTable))
                .subscribeOn(Schedulers.io())
                .subscribe(CartManager::onDeleteCartComplete, CartManager::onDeleteCartError);
    }

    public static void onDeleteCartComplete() throws Exception {

    }

    public static void onDeleteCartError(Throwable throwable) throws Exception {
        Log.d(TAG2, "deleteCart: " + throwable);
    }

    /**
     * Returns at once with an empty LiveData, set later on the main thread only when the fetch
     * yields a non-null Result with non-null data; a null Result or null data leaves both LiveData
     * objects untouched.
     */
    public MutableLiveData<Event<FreeItems>> getFreeItems(int catId, MutableLiveData<Event<FailureResponse>> failureResponseMutableLiveData) {
        final MutableLiveData<Event<FreeItems>> data = new MutableLiveData<>();
        // The locals named country, currency and zoneId hold the brand, language and menu config
        // id, passed to fetchCategoryDetail in that order.
        String country = getBrand();
        String currency = getLanguage();
        String zoneId = getMenuConfigId();
        // A new repository is built on each call from the session's data source.
        MenuADPRepo menuADPRepo = new MenuADPRepo(component.getDataSource());
        menuADPRepo.fetchCategoryDetail(country, currency, zoneId, catId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Result<CategoryModel>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Result<CategoryModel> value) {
                        if (value != null) {
                            if (value.getData() != null) {
                                data.setValue(wrapCategory(value.getData()));
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // The throwable is dropped; observers learn only that a failure happened,
                        // through a fresh Event holding an empty FailureResponse.
                        failureResponseMutableLiveData.setValue(new Event<>(new FailureResponse()));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
        return data;
    }

    /**
     * Same fetch and threading as getFreeItems, but emits the category's product list unwrapped,
     * which may be null.
     */
    public MutableLiveData<Event<List<ProductDbDto>>> getCategoryProducts(int catId, MutableLiveData<Event<FailureResponse>> failureResponseMutableLiveData) {
        final MutableLiveData<Event<List<ProductDbDto>>> data = new MutableLiveData<>();
        String country = getBrand();
        String currency = getLanguage();
        String zoneId = getMenuConfigId();
        MenuADPRepo menuADPRepo = new MenuADPRepo(component.getDataSource());
        menuADPRepo.fetchCategoryDetail(country, currency, zoneId, catId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Result<CategoryModel>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Result<CategoryModel> value) {
                        if (value != null) {
                            if (value.getData() != null) {
                                data.setValue(new Event<>(value.getData().getProducts()));
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        failureResponseMutableLiveData.setValue(new Event<>(new FailureResponse()));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
        return data;
    }

    /**
     * Always returns an Event. The FreeItems list is set only when the category has at least one
     * product; otherwise an empty FreeItems is emitted.
     */
    public final Event<FreeItems> wrapCategory(CategoryModel categoryModel) {
        FreeItems freeItems = new FreeItems();
        if (categoryModel != null && categoryModel.getProducts() != null) {
            if (categoryModel.getProducts().size() > 0) {
                freeItems.setEnFreeItemDbDtoList(categoryModel.getProducts());
            }
        }
        return new Event<>(freeItems);
    }

    /**
     * Returns the first option whose isSelected is 1, or else the first option. Example: flags [0,
     * 1, 1] give the second option and [0, 0] give the first. The list must be non-empty, since
     * get(0) runs before the loop.
     */
    public final Option findSelectedOption(List<Option> list) {
        Option optionSelected = list.get(0);
        for (Option option : list) {
            if (option.getIsSelected() == 1) {
                optionSelected = option;
                break;
            }
        }
        return optionSelected;
    }

    public final void refreshCart(final CartTable cartTable) {
        refreshCartSummary(cartTable);
    }

    /**
     * Runs on the io thread from deleteCart; the summary is refreshed only if the delete returns
     * without throwing.
     */
    public final void deleteFromDb(CartTable cartTable) throws Exception {
        component.getDataManager().getDatabase()
                .cartDao()
                .deleteByKey(cartTable.getCartKey());

        refreshCartSummary(cartTable);
    }

    public final void addToCartInternal(ProductDbDto productDbDto, int quantity, float discount) throws Exception {
        SimpleDetailHelperUtil requireDataUtil = new SimpleDetailHelperUtil();
        // Require data is built before checkSimpleProduct, which receives it; the helper is a
        // shared instance whose state is read further down through isCustomize, getCustomization
        // and getCustomizationDetailDataCart.
        requireDataUtil.createRequireData(productDbDto);

        SimpleCustomizationHelperUtil customizationHelperUtil = SimpleCustomizationHelperUtil.getInstance();
        customizationHelperUtil.checkSimpleProduct(productDbDto, requireDataUtil);
        HashMap<String, Integer> optionMap = new HashMap<>();
        // Only the first configurable option group is recorded, mapping its id as a string to the
        // chosen option's id; a product without options gets an empty map.
        if (productDbDto.getConfigurableProductOptions() != null) {
            if (!productDbDto.getConfigurableProductOptions().isEmpty()) {
                if (productDbDto.getConfigurableProductOptions().get(0) != null) {
                    ConfigurableProductOption option = productDbDto.getConfigurableProductOptions().get(0);
                    if (option != null && option.getOptions() != null && !option.getOptions().isEmpty() && option.getOptions().get(0) != null) {
                        final Option selectedOption = findSelectedOption(option.getOptions());
                        optionMap.put(option.getId() + "", selectedOption.getId());
                    }
                }
            }
        }
        CartTable cartTable = new CartTable();
        cartTable.setProductName(productDbDto.getName());
        cartTable.setImageUrl(productDbDto.getImage());
        cartTable.setOptionMap(optionMap);
        cartTable.setMaxQuantity(productDbDto.getId());
        cartTable.setPackSize(productDbDto.getCatId());
        cartTable.setShopId(component.getPrefManager().getMenuId());
        cartTable.setVariantId(component.getPrefManager().getMenuTempId());
        cartTable.setGift(customizationHelperUtil.isCustomize());
        cartTable.setBrandName(customizationHelperUtil.getCustomization());
        cartTable.setUnitName(productDbDto.getTypeId());
        cartTable.setItemId(productDbDto.getOriginalProductTypeId());
        cartTable.setUnitPrice(productDbDto.getSpecialOriginalPrice());
        // A new row starts with sortIndex 1, the count that changeQuantity later compares against.
        cartTable.setSortIndex(1);
        // A null selected country would throw here; inside the Completable that ends in
        // logAddToCartError and nothing is stored.
        cartTable.setOptionKey(component.getPrefManager().getSelectedCountry().toUpperCase());
        cartTable.setSku(component.getPrefManager().getCountryKey());
        cartTable.setParentId(productDbDto.getParentId());
        // The key is built after the fields above are set and before the icon JSON, quantity and
        // discount are assigned.
        cartTable.buildCartKey();
        cartTable.setIconUrl(JsonUtils.toJson(customizationHelperUtil.getCustomizationDetailDataCart()));
        // Quantity and discount are copied only when the caller passes exactly 1; any other value
        // leaves the CartTable defaults.
        if (quantity == 1) {
            cartTable.setQuantity(quantity);
            cartTable.setDiscount(discount);
        }
        component.getDataManager()
                .getDatabase()
                .cartDao()
                .insertOrUpdate(cartTable);

        new QuantityChange(1, true);
        String currency = component.getPrefManager().getCurrency();
        // Both trackers run after the write, so an insert that throws is never reported as an add
        // to cart.
        AnalyticsLogger2.trackAddToCart(cartTable, currency);
        EcommerceTracker.INSTANCE.trackAddToCart(cartTable, null, null, component.getPrefManager().getCurrency(), cartTable.getSortIndex(), "cart");
        refreshCart(cartTable);
    }
}
