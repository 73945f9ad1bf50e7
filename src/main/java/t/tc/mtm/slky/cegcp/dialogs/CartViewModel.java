/*
 * Holds the cart screen's observable state and passes cart actions to the presenter given to the
 * constructor, which does the storage, preference and network work. Cart rows passed to
 * onCartTablesUpdated go into cartTablesLiveData. From there they feed a derived cart amount and
 * item count, and each change re-binds the cart count stream. Cart validation is a chain of
 * callbacks: fetchMenuConfig compares the fresh menu config with the stored one,
 * onPriceConfigResult starts the remote validation, and its result lands in cartValidatedLiveData.
 * Instructions, go-green options, address and location checks follow the same pattern: a presenter
 * call returns a result source, and that source is wired into a public LiveData as Event values,
 * with failures sent to the inherited failure LiveData.
 */
package t.tc.mtm.slky.cegcp.dialogs;

import androidx.lifecycle.MutableLiveData;

import com.google.gson.JsonObject;

import io.reactivex.Observable;

import android.util.Pair;

import com.sydevan.me.data.EditCartItemType;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.ui.home.menu.cart.CartPresenter;
import com.sydevan.me.util.AppCommonUtils;
import com.sydevan.me.util.AppConstants;
import com.pelrolia.sdk.domain.model.potential_earning.request.LoyaltyPotentialEarningRequest;
import com.pelrolia.sdk.domain.model.potential_earning.response.LoyaltyPotentialEarningResponse;
import com.torlevex.api.db.entity.cart.CartTable;
import com.torlevex.api.db.entity.menu.ProductDbDto;
import com.torlevex.api.model.Amount;
import com.torlevex.api.model.ICartItem;
import com.torlevex.api.model.OptionalGoGreenConfig;
import com.torlevex.api.model.SavedAddress;
import com.torlevex.api.model.base.Event;
import com.torlevex.api.model.base.Result;
import com.torlevex.api.model.cartModel.CartValidationResModel;
import com.torlevex.api.model.cartModel.FreeItems;
import com.torlevex.api.model.config.AddInstructionModel;
import com.torlevex.api.model.config.GoGreenOptions;
import com.torlevex.api.model.config.Instructions;
import com.torlevex.api.model.dpod.MenuConfigModel;
import com.torlevex.api.model.dpod.PriceConfigModel;
import com.torlevex.api.model.location.LocationValidator;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

public class CartViewModel extends CheckoutViewModel2 {

    public MutableLiveData<List<ProductDbDto>> productsLiveData = new MutableLiveData<>();
    /**
     * Amount computed in onCartTablesChanged and emitted as a new Event each time the cart rows
     * change.
     */
    public MutableLiveData2<Event<Float>> cartPriceLiveData = new MutableLiveData2<>();
    /**
     * Total from the presenter's cart count stream, attached in onCartTablesChanged;
     * postCartAmount turns a null total into 0.
     */
    public MutableLiveData2<Event<Float>> cartCountLiveData = new MutableLiveData2<>();
    public MutableLiveData2<List<CartTable>> cartTablesLiveData = new MutableLiveData2<>();
    public MutableLiveData<Event<CartEvent>> cartEventLiveData = new MutableLiveData<>();
    public MutableLiveData2<List<ProductDbDto>> productListLiveData = new MutableLiveData2<>();
    public MutableLiveData2<Event<ProductDbDto>> productLiveData = new MutableLiveData2<>();
    /**
     * Same object handed to the superclass constructor. Most reads and writes here go through it,
     * but some methods also use PrefManager and SessionManager directly.
     */
    public final CartPresenter presenter;
    public MutableLiveData<Boolean> boolLiveData = new MutableLiveData<>();
    public MutableLiveData2<Event<List<MenuItem2>>> menuItemsEventLiveData = new MutableLiveData2<>();
    public MutableLiveData<Event<CartValidationResModel>> cartReviewLiveData = new MutableLiveData<>();
    public MutableLiveData2<Event<CartValidationResModel>> cartValidatedLiveData = new MutableLiveData2<>();
    public MutableLiveData<Event<AddInstructionModel>> instructionLiveData = new MutableLiveData<>();
    public MutableLiveData2<Event<OptionalGoGreenConfig>> goGreenLiveData = new MutableLiveData2<>();
    public MutableLiveData2<Event<FetchedAddress>> fetchedAddressLiveData = new MutableLiveData2<>();
    /**
     * Starts as an empty holder. Each loadCartDetails call replaces it with the presenter's live
     * menu details.
     */
    public androidx.lifecycle.LiveData<List<MenuItem2>> menuItemsLiveData = new MutableLiveData2<>();
    /**
     * Item count from onCartTablesChanged. The session's extra item count is included only when
     * the summed count is positive.
     */
    public MutableLiveData2<Event<Integer>> itemCountLiveData = new MutableLiveData2<>();
    public MutableLiveData2<Event<Pair<List<CartTable>, List<BundleOption>>>> cartItemsPairLiveData = new MutableLiveData2<>();
    public MutableLiveData2<Event<LocationValidator>> locationLiveData = new MutableLiveData2<>();
    public MutableLiveData<LoyaltyPotentialEarningResponse> potentialEarningLiveData = new MutableLiveData2<>();
    /**
     * Emits true when a freshly fetched menu config id differs from the stored one.
     * getMenuChangedLiveData and getEditAllowedLiveData both return this same object.
     */
    public MutableLiveData<Event<Boolean>> menuIdChangedLiveData = new MutableLiveData<>();
    public MutableLiveData<Integer> integerLiveData = new MutableLiveData<>();
    /**
     * Set through setInstructionModel. setSaveInfoForFuture and saveUserCurrentInstructions
     * dereference it, so it must be set before they run. deleteLastChip and getAllInstructions
     * both accept null.
     */
    public AddInstructionModel addInstructionModel;
    /**
     * Last validation response, stored by saveValidationResponse or setCartValidation and read
     * back through getCartValidation.
     */
    public CartValidationResModel cartValidationModel;
    /**
     * Receives true from onPriceConfigResult when the presenter reports a changed price config.
     * The instance initializer also forwards it into cartRefreshEventLiveData.
     */
    public MutableLiveData<Event<Boolean>> menuConfigChangedLiveData = new MutableLiveData<>();
    public MutableLiveData<Event<CartValidationResModel>> cartValidationLiveData = new MutableLiveData<>();
    /**
     * Result source of the newest remote validation. fetchCartValidation detaches the previous
     * source before replacing this field, so only one source feeds cartValidatedLiveData.
     */
    public MutableLiveData<Result<CartValidationResModel>> validateCartSource;
    /**
     * Result source of the newest cart details request, swapped in the same detach-then-attach way
     * by fetchCartDetails.
     */
    public MutableLiveData<Result<FetchedAddress>> addressResultLiveData;

    public MutableLiveData<Result<LocationValidator>> locationResultLiveData;
    /**
     * Starts at 0 and is written only through setTempMenuId.
     */
    public int tempMenuId = 0;
    /**
     * Cart count stream currently attached to cartCountLiveData. onCartTablesChanged swaps it on
     * every run so the previous stream stops feeding the count.
     */
    private androidx.lifecycle.LiveData<Float> cartCountSource;

    /**
     * By the time observeCartData runs, the superclass constructor and every field initializer and
     * initializer block have already run, so cartTablesLiveData and cartPriceLiveData exist when
     * the price source is wired.
     */
    public CartViewModel(CartPresenter presenter) {
        super(presenter);
        this.presenter = presenter;
        observeCartData();
    }

    public void clearCartData() {
        presenter.clearCartData();
    }

    public androidx.lifecycle.LiveData<List<CartTable>> getCartItems() {
        return getCartItemsLiveData();
    }

    /**
     * The cart rows as stored (the cart screens and the deals screen observe them).
     */
    public androidx.lifecycle.LiveData<List<CartTable>> getCartItemsLiveData() {
        // Comes from the cart DAO's observeAll, not from the list held in cartTablesLiveData or
        // handed to the presenter by setCartItems.
        return presenter.getDataManager().getDatabase().getCartDao().observeAll();
    }

    public void saveValidationResponse(CartValidationResModel cartValidationModel) {
        setCartValidationModel(cartValidationModel);
    }

    public void setCartValidationModel(CartValidationResModel cartValidationModel) {
        this.cartValidationModel = cartValidationModel;
    }

    public CartValidationResModel getCartValidation() {
        return getCartValidationModel();
    }

    public CartValidationResModel getCartValidationModel() {
        return cartValidationModel;
    }

    public float getTipAmount() {
        return presenter.getTipAmount();
    }

    public float getPackagingFee() {
        return presenter.getPackagingFee();
    }

    public void setTempMenuId(int tempMenuId) {
        this.tempMenuId = tempMenuId;
    }

    public void applyCartEdits(List<Pair<BundleOption, EditCartItemType>> data) {
        onCartItemsEdited(data);
    }

    /**
     * Null or empty edit lists are ignored. A removed line is deleted from the cart; a quantity
     * change is stored on its row and reaches the presenter, which refreshes the update times.
     */
    public void onCartItemsEdited(List<Pair<BundleOption, EditCartItemType>> data) {
        // Edit types other than the two handled below are skipped, and a null or empty list does
        // nothing.
        if (data != null && data.size() != 0) {
            for (Pair<BundleOption, EditCartItemType> pair : data) {
                if (pair.second == EditCartItemType.ITEM_REMOVED) {
                    // Removal is expressed as quantity 0. updateCartTableItem routes 0 to
                    // updateCartTableQuantity instead of updateCartItemCount.
                    updateItemQuantity(0, pair.first.getCartTable());
                } else if (pair.second == EditCartItemType.QUANTITY_CHANGE) {
                    updateItemQuantity(pair.first.getQuantity(), pair.first.getCartTable());
                    // The presenter is notified only for quantity changes, after the row update
                    // has been requested. Removals do not reach onCartUpdatedEvent here.
                    presenter.onCartUpdatedEvent(pair.first);
                }
            }
        }
    }

    public float getDeliveryFee() {
        return presenter.getDeliveryFee();
    }

    public void saveDeliveryFee(float deliveryFee) {
        presenter.saveDeliveryFee(deliveryFee);
    }

    @Override
    public void setInstructionModel(AddInstructionModel addInstructionModel) {
        this.addInstructionModel = addInstructionModel;
    }

    public int findInvalidItemIndex(CartValidationResModel cartValidationResModel, List<CartTable> cartTables) {
        return checkForReviewCart(cartValidationResModel, cartTables);
    }

    public int checkForReviewCart(CartValidationResModel cartValidationResModel, List<CartTable> cartTables) {
        return presenter.checkForReviewCart(cartValidationResModel, cartTables);
    }

    public void saveCartMenuId(int menuId) {
        presenter.saveCartMenuId(menuId);
    }

    public boolean hasUpdatedItems(List<JsonObject> mItems) {
        return checkForItemNotAvailable(mItems);
    }

    public boolean checkForItemNotAvailable(List<JsonObject> mItems) {
        return presenter.checkForItemNotAvailable(mItems);
    }

    public boolean isMinOrderReached(float subAmount) {
        return isAmountReachedMinimum(subAmount);
    }

    public boolean isAmountReachedMinimum(float subAmount) {
        // The threshold is chosen from the saved address's delivery type. When there is no saved
        // address, it is chosen from the default address type string instead.
        SavedAddress address = presenter.getSavedAddress();
        if (address != null) {
            if (address.getDeliveryType() == 1) {
                // For type 1, a store whose sub type equals CARHOP (ignoring case) uses the
                // presenter's minimum order value. Any other type-1 address, including one with no
                // store, uses the pickup minimum from preferences.
                if (address.getStore() != null && "CARHOP".equalsIgnoreCase(address.getStore().getAddressSubType()))
                    return subAmount >= presenter.getMinimumOrderValue();
                else
                    return subAmount >= PrefManager.getInstance().getMinOrderPickup();
            } else if (address.getDeliveryType() == 4) {
                return subAmount >= presenter.getPackagingFee();
            } else if (address.getDeliveryType() == 5) {
                return subAmount >= presenter.getTipAmount();
            } else
                return subAmount >= presenter.getDeliveryFee();
        } else {
            // Switching on a String throws NullPointerException if getDefaultAddressType returns
            // null. Any type not listed below falls to the default branch.
            String type = getDefaultAddressType();
            switch (type) {
                case "STORE":
                    return subAmount >= PrefManager.getInstance().getMinOrderPickup();
                case "CARHOP":
                    return subAmount >= presenter.getMinimumOrderValue();
                case "DINEIN":
                    return subAmount >= presenter.getPackagingFee();
                case "DRIVETHRU":
                    return subAmount >= presenter.getTipAmount();
                default:
                    return subAmount >= presenter.getDeliveryFee();
            }
        }
    }

    public MutableLiveData<Result<CartDeliveryCheck>> getDeliveryCheck(List<CartTable> cartTable) {
        return fetchProductsForCart(cartTable);
    }

    public boolean isMinimumAmountReached(float subAmount) {
        return isAmountReachedMinimum(subAmount);
    }

    public MutableLiveData<Result<CartDeliveryCheck>> fetchProductsForCart(List<CartTable> cartTable) {
        return presenter.fetchProductsForCart(cartTable);
    }

    public void setCartItems(List<CartTable> cartTables) {
        onCartTablesUpdated(cartTables);
    }

    /**
     * Setting cartTablesLiveData drives onCartTablesChanged through the source added in
     * observeCartData, which recomputes amount and counts. The presenter then receives the same
     * list twice, once stored and once posted.
     */
    public void onCartTablesUpdated(List<CartTable> cartTables) {
        cartTablesLiveData.setValue(cartTables);
        presenter.setCartTables(cartTables);
        presenter.postCartTables(cartTables);
    }

    /**
     * The rows the next cart sync (validation) works on.
     */
    public void syncCartItems(List<CartTable> cartTables) {
        // Unlike onCartTablesUpdated, this leaves cartTablesLiveData alone, so the amount and
        // counts are not recomputed.
        presenter.setCartTables(cartTables);
    }

    public androidx.lifecycle.LiveData<List<CartTable>> getAddedItemsLiveData() {
        return getCartTablesLiveData();
    }

    public androidx.lifecycle.LiveData<List<CartTable>> getCartTablesLiveData() {

        return presenter.getCartTablesLiveData();
    }

    public LoyaltyPotentialEarningRequest buildPotentialEarningRequest(CartValidationResModel cartValidationResModel, List<CartTable> cartTable, String orderId, String customerId) {
        return buildLoyaltyEarningRequest(cartValidationResModel, cartTable, orderId, customerId);
    }

    public LoyaltyPotentialEarningRequest buildLoyaltyEarningRequest(CartValidationResModel cartValidationResModel,
                                                                     List<CartTable> cartTable, String orderId,
                                                                     String customerId) {
        return presenter.buildLoyaltyEarningRequest(cartValidationResModel, cartTable, orderId, customerId);
    }

    public MutableLiveData2<Event<Float>> getCartCountLiveData() {
        return cartCountLiveData;
    }

    public androidx.lifecycle.LiveData<Event<CartEvent>> getCartEventLiveData() {
        return cartEventLiveData;
    }

    public void addDiscountItem(ProductDbDto productDbDto, int quantity, float price) {
        addToCart(productDbDto, quantity, price);
    }

    public androidx.lifecycle.LiveData<Event<CartEvent>> getPlaceOrderLiveData() {
        return getCartEventLiveData();
    }

    public void addToCart(ProductDbDto productDbDto, int quantity, float price) {
        presenter.addToCart(productDbDto, quantity, price);
    }

    public void loadCartDetails(List<Integer> productTypesList, int menuType) {
        // Each call replaces menuItemsLiveData with a new presenter stream and adds it as a
        // source. Every emitted list goes through loadMenuItemIds, which posts the product ids.
        menuItemsLiveData = presenter.getCartLiveDetails(productTypesList, menuType);
        menuItemsEventLiveData.addSource(menuItemsLiveData, menuItems -> loadMenuItemIds(menuItems));
    }

    public MutableLiveData<Event<FreeItems>> getFreeItemsLiveData(int menuId) {
        // Resets the loading flag to false before asking the presenter, which also receives the
        // inherited failure LiveData.
        freeItemsLoading.setValue(false);
        return presenter.getFreeItems(menuId, getFailureResponseLiveData());
    }

    public Integer getOrderTypeCode() {
        return getServiceTypeCode();
    }

    public Integer getServiceTypeCode() {
        // A stored non-zero type is returned unchanged, and only 0 falls back to the default
        // address type. For example, 0 with default DINEIN gives 4, and 0 with an unlisted type
        // stays 0. The comparison unboxes the Integer, so a null stored type would throw.
        Integer deliveryType = presenter.getCarhopDeliveryType();
        // No stored type: derive the code from the default address type
        if (deliveryType == 0) {
            String type = getDefaultAddressType();
            switch (type) {
                case "STORE":
                    return 1;
                case "CARHOP":
                    return 6;

                case "DELIVERY":
                    return 2;
                case "DINEIN":
                    return 4;
                case "DRIVETHRU":
                    return 5;
            }
        }
        return deliveryType;
    }

    public MutableLiveData<Event<Float>> getPriceLiveData() {
        return getCartPriceLiveData();
    }

    public Integer getMinimumAmountType() {
        return getServiceTypeCode();
    }

    public MutableLiveData<Event<Float>> getCartPriceLiveData() {
        return cartPriceLiveData;
    }

    public MutableLiveData<Event<Float>> getFirstScreenLiveData() {
        return getCartPriceLiveData();
    }

    public void clearAllCartPrefs() {
        presenter.clearAllCartPrefs();
    }

    public MutableLiveData2<Event<Integer>> getItemCountLiveData() {
        return itemCountLiveData;
    }

    public MutableLiveData2<Event<Integer>> getCountLiveData() {
        return getItemCountLiveData();
    }

    public MutableLiveData<Event<CartValidationResModel>> getCartReviewLiveData() {
        return cartReviewLiveData;
    }

    public void postCartReview(CartValidationResModel cartValidationResModel) {
        // Each review is wrapped in a fresh Event. clearCartReview instead stores null, so
        // observers must handle a null value, not just Events.
        cartReviewLiveData.setValue(new Event<>(cartValidationResModel));
    }

    public void resetReviewState() {
        clearCartReview();
    }

    public void clearCartReview() {
        cartReviewLiveData.setValue(null);
    }

    public void saveMenuIds(int menuId, int menuVersionId) {
        saveTempMenuId(menuId, menuVersionId);
    }

    public void saveTempMenuId(int menuId, int menuVersionId) {
        presenter.saveMenuTempMenuId(menuId, menuVersionId);
    }

    public void updateCartStatus(String cartStatus, String cartId, String orderId) {
        presenter.updateCartStatus(cartStatus, cartId, orderId);
    }

    public void updateItemQuantity(int quantity, CartTable cartTable) {
        updateCartTableItem(quantity, cartTable);
    }

    public void updateCartTableItem(int quantity, CartTable cartTable) {
        // A zero or negative quantity, such as 0 from a removal or -1, goes to
        // updateCartTableQuantity with that value. A quantity of 1 or more, such as 3, goes to
        // updateCartItemCount.
        if (quantity <= 0)
            presenter.updateCartTableQuantity(cartTable, quantity);
        else
            presenter.updateCartItemCount(cartTable, quantity);
    }

    public MutableLiveData<Event<CartValidationResModel>> getCartValidationLiveData() {
        return cartValidatedLiveData;
    }

    public MutableLiveData2<Event<CartValidationResModel>> getCartValidatedLiveData() {
        return cartValidatedLiveData;
    }

    public String getAccessToken() {
        return presenter.getAccessToken();
    }

    public void fetchCartDetails(String cartUuid) {
        // Detaches the previous request's source before replacing the field, so an older cart
        // fetch no longer reaches onFetchedAddress. On the first call the field is still null.
        fetchedAddressLiveData.removeSource(addressResultLiveData);
        addressResultLiveData = presenter.fetchCartDetails(cartUuid);
        fetchedAddressLiveData.addSource(addressResultLiveData,
                fetchedAddressResult -> onFetchedAddress(fetchedAddressResult));
    }

    public void clearCartItems() {
        presenter.clearCartItems();
    }

    public void clearCart(boolean isClear) {
        clearCartTable(isClear);
    }

    public void clearCartTable(boolean isClear) {
        presenter.clearCartTable(isClear);
    }

    public void removeDiscountedItemFromCart() {
        presenter.removeDiscountedItemFromCart();
    }

    public List<CartTable> mergeValidatedItems(CartValidationResModel cartValidationResModel, List<CartTable> cartTables) {
        return setItemNotAvailable(cartValidationResModel, cartTables);
    }

    public List<CartTable> setItemNotAvailable(CartValidationResModel cartValidationResModel, List<CartTable> cartTables) {
        return presenter.setItemNotAvailable(cartTables, cartValidationResModel);
    }

    public void updateCartState(Boolean state) {
        presenter.setSaveUserInstructionFlag(state);
    }

    @Override
    public void addUserInstruction(String customInstruction) {
        // The typed text becomes an Instructions entry through setUserInstructions, which trims it
        // and needs it non-null. The presenter merges that entry into the current model, and the
        // model it returns is emitted.
        instructionLiveData.setValue(new Event<>(presenter.setFetchedInstructionsSelected(setUserInstructions(customInstruction), addInstructionModel)));
    }

    @Override
    public void preFetchedInstructionSelected(Instructions instructions) {
        // Same flow as addUserInstruction, but the entry comes ready-made from the fetched list
        // instead of being built from text.
        instructionLiveData.setValue(new Event<>(presenter.setFetchedInstructionsSelected(instructions, addInstructionModel)));
    }

    @Override
    public void saveCartId(int cartId) {
        presenter.saveCartId(cartId);
    }

    @Override
    public void saveHomeJsonVersion(LocationValidator locationValidator) {
        presenter.saveHomeJsonVersion(locationValidator);
    }

    @Override
    public void setSaveInfoForFuture(boolean isChecked) {
        // Dereferences addInstructionModel, so setInstructionModel must have run first. The flag
        // is written both to the model and to the presenter.
        addInstructionModel.setSaveForFuture(isChecked);
        presenter.setSaveUserInstruction(isChecked);
    }

    public MutableLiveData2<Event<FetchedAddress>> getFetchedAddressLiveData() {
        return fetchedAddressLiveData;
    }

    @Override
    public void saveUserCurrentInstructions() {
        // Also needs addInstructionModel to be set, because its user-added instructions are read
        // here.
        presenter.saveUserCurrentInstructions(addInstructionModel.getUserAddedInstructions());
    }

    @Override
    public MutableLiveData<Event<AddInstructionModel>> getAddInstructionLiveData() {
        return instructionLiveData;
    }

    @Override
    public AddInstructionModel getAddInstructionModel() {
        return addInstructionModel;
    }

    @Override
    public void fireFoodInstructionsEvent(String customInstruction) {
        presenter.fireFoodInstructionsEvent(addInstructionModel, customInstruction);
    }

    public final Instructions setUserInstructions(String customInstruction) {
        // Builds a new entry with id -1 and the trimmed text. A null customInstruction throws at
        // trim.
        Instructions instructions = new Instructions();
        instructions.setId(-1);
        instructions.setInstructionText(customInstruction.trim());
        return instructions;
    }

    public void fetchGoGreenConfig(List<CartTable> cartTable) {
        // Each presenter result goes to onGoGreenConfigFetched. On success it continues to
        // loadGoGreenConfig; on failure it posts the failure response.
        goGreenLiveData.addSource(presenter.fetchGoGreenConfig(cartTable),
                goGreenConfigResult -> onGoGreenConfigFetched(goGreenConfigResult));

    }

    public final void loadGoGreenConfig(OptionalGoGreenConfig goGreenConfig, MutableLiveData2<Event<OptionalGoGreenConfig>> liveData) {
        // The merge runs on the io scheduler and the result is delivered on the main thread, where
        // postGoGreen calls setValue. Errors, including any thrown by applyGoGreenOptions, are
        // only logged, and nothing is emitted.
        Observable.fromCallable(() -> applyGoGreenOptions(goGreenConfig))
                .subscribeOn(RxSchedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(optionalGoGreenConfig -> postGoGreen(liveData, optionalGoGreenConfig), AppCommonUtils::logThrowable);

    }

    public androidx.lifecycle.LiveData<Result<CartValidationResModel>> loadCart() {
        return validateCart();
    }

    public androidx.lifecycle.LiveData<Result<CartValidationResModel>> validateCart() {
        // Passes the inherited failure LiveData to the presenter together with the request and
        // returns the presenter's result stream unchanged.
        return presenter.validateCart(getFailureResponseLiveData());
    }

    public MutableLiveData2<Event<OptionalGoGreenConfig>> getOptionalGoGreenLiveData() {
        return getGoGreenLiveData();
    }

    public MutableLiveData2<Event<OptionalGoGreenConfig>> getGoGreenLiveData() {
        return goGreenLiveData;
    }

    public void selectGoGreenOption(GoGreenOptions goGreenOption, String orderType) {
        saveGoGreenOption(goGreenOption, orderType);
    }

    public void saveGoGreenOption(GoGreenOptions goGreenOption, String orderType) {
        presenter.saveGoGreenOption(goGreenOption, orderType);
    }

    public final void onFetchedAddress(Result addressResult) {
        // Success data is cast to FetchedAddress and emitted. Anything else posts its failure
        // response to the inherited failure LiveData, so fetchedAddressLiveData only ever carries
        // successes.
        if (addressResult.isSuccessful())
            fetchedAddressLiveData.setValue(new Event<>((FetchedAddress) addressResult.getData()));
        else
            getFailureResponseLiveData().setValue(new Event<>(addressResult.getFailureResponse()));
    }

    public final OptionalGoGreenConfig applyGoGreenOptions( OptionalGoGreenConfig goGreenConfig) throws Exception {
        // Copies each saved user flag onto the config option of the same type, ignoring case. The
        // config object is changed in place and returned. For example, options A (off) and B (on)
        // with saved [a: on] become A on, B on. With no saved options, or a widget flag other than
        // 1, the config comes back unchanged. If two saved options share a type, the later one
        // wins.
        List<GoGreenOptions> userGoGreenOptions = presenter.getGoGreenOptions();
        if (userGoGreenOptions != null) {
            if (goGreenConfig.getGoGreenWidgetEnable() == 1) {
                for (GoGreenOptions apiOptions : goGreenConfig.getGoGreenOptions()) {
                    for (GoGreenOptions userOptions : userGoGreenOptions) {
                        if (apiOptions.getType().equalsIgnoreCase(userOptions.getType())) {
                            apiOptions.setENABLE(userOptions.isENABLE());
                        }
                    }
                }
            }
        }
        return goGreenConfig;
    }

    public final void onGoGreenConfigFetched(Result goGreenConfigResult) {
        // Only the success path reaches the background merge. A failure is posted straight away on
        // the calling thread.
        if (goGreenConfigResult.isSuccessful())
            loadGoGreenConfig((OptionalGoGreenConfig) goGreenConfigResult.getData(), goGreenLiveData);
        else
            getFailureResponseLiveData().setValue(new Event<>(goGreenConfigResult.getFailureResponse()));
    }

    public static void postGoGreen(MutableLiveData2<Event<OptionalGoGreenConfig>> liveData, OptionalGoGreenConfig optionalGoGreenConfig) throws Exception {
        liveData.setValue(new Event<>(optionalGoGreenConfig));
    }

    public final void onCartValidated(Result result) {
        // Same success or failure split as onFetchedAddress, with the data cast to
        // CartValidationResModel.
        if (result.isSuccessful())
            cartValidatedLiveData.setValue(new Event<>((CartValidationResModel) result.getData()));
        else
            getFailureResponseLiveData().setValue(new Event<>(result.getFailureResponse()));
    }

    @Override
    public void deleteLastChip() {
        // Does nothing when there is no model or no user-added instructions, so the presenter is
        // not asked to remove from an empty list.
        if (addInstructionModel != null && addInstructionModel.getUserAddedInstructions() != null && addInstructionModel.getUserAddedInstructions().size() > 0) {
            instructionLiveData.setValue(new Event<>(presenter.removeLastInstruction(addInstructionModel)));
        }
    }

    @Override
    public boolean showDeliveryInstructions() {
        return presenter.showDeliveryInstructions();
    }

    @Override
    public void removeUSerInstructions(Instructions instruction) {
        instructionLiveData.setValue(new Event<>(presenter.removeUserInstruction(instruction, addInstructionModel)));
    }

    @Override
    public void getAllInstructions(boolean isPickupOrderType, int Id) {
        // A missing model counts as not saving for the future.
        boolean isSaveAddedInfo = addInstructionModel != null && addInstructionModel.isSaveForFuture();
        instructionLiveData.setValue(new Event<>(presenter.getAllInstructions(isPickupOrderType, isSaveAddedInfo, Id)));
    }

    public void clearCartCache() {
        presenter.clearCartCache();
    }

    public void clearCartInstructions() {
        presenter.clearCartInstructions();
    }

    public void setOptionSelected(boolean noKetchup) {
        setNoKetchup(noKetchup);
    }

    public void setNoKetchup(boolean noKetchup) {
        // Order is analytics toggle, then the preference write, then the ecommerce event.
        // setNoCutlery does the same with the last trackCutleryToggle argument set to true.
        AnalyticsEvents2.trackCutleryToggle(noKetchup, true, false);
        PrefManager.getInstance().saveCurrentCountryKetchup(noKetchup);
        EcommerceTracker.INSTANCE.trackGoGreen("ClickedOnNoKetchup", "cart", noKetchup);
    }

    public void setNoCutlery(boolean noCutlery) {
        AnalyticsEvents2.trackCutleryToggle(noCutlery, true, true);
        PrefManager.getInstance().saveCurrentCountryCutlery(noCutlery);
        EcommerceTracker.INSTANCE.trackGoGreen("ClickedOnNoCutlery", "cart", noCutlery);
    }

    public MutableLiveData<Event<List<ProductDbDto>>> getDiscountItems(int offerType) {
        return getProductsLiveData(offerType);
    }

    public MutableLiveData<Event<List<ProductDbDto>>> getProductsLiveData(int offerType) {
        return presenter.getCategoryProducts(offerType, getFailureResponseLiveData());
    }

    public void observeCartData() {
        // Removes any earlier registration before adding, so calling this more than once leaves a
        // single source feeding onCartTablesChanged.
        cartPriceLiveData.removeSource(cartTablesLiveData);
        cartPriceLiveData.addSource(cartTablesLiveData, cartTables -> onCartTablesChanged(cartTables));
    }

    public void validateCart(String orderType, List<CartTable> cartProducts, String spokenLanguageTag, boolean isFreeEnable, int pickupStoreId) {
        fetchMenuConfigForOrder(orderType, cartProducts, spokenLanguageTag, isFreeEnable, pickupStoreId);
    }

    public void fetchMenuConfigForOrder(String orderType, List<CartTable> cartProducts, String spokenLanguageTag, boolean isFreeEnable, int pickupStoreId) {
        fetchMenuConfig(orderType, cartProducts, spokenLanguageTag, isFreeEnable, pickupStoreId, false);
    }

    public final void fetchMenuConfig(String orderType, List<CartTable> cartProducts, String spokenLanguageTag,
                                      boolean isFreeEnable, int pickupStoreId, boolean isMenuConfigFind) {
        // The store id comes from the saved store, otherwise from the saved delivery address, and
        // stays 0 when nothing is saved.
        SavedAddress address = presenter.getDataManager().getPreferenceHelper().getSavedAddress();
        int storeId = 0;
        if (address != null && address.getStore() != null)
            storeId = address.getStore().getStoreId();
        else if (address != null && address.getAddress() != null)
            storeId = address.getAddress().getStoreId();
        // Read before the request so onMenuConfigResult can compare the previously stored menu
        // config with the fresh one.
        MenuConfigModel menuConfigModel = presenter.getMenuConfigDetailApi();
        MenuConfigRepository menuConfigRepository = new MenuConfigRepository(presenter.getDataManager().getApiHelper());
        // A new repository is created per call. The callback carries every request argument
        // forward to the next step of the chain.
        menuConfigRepository.fetchMenuConfig(storeId, presenter.getOrderType(address),
                menuConfigResult -> onMenuConfigResult(menuConfigModel, orderType, cartProducts, spokenLanguageTag, isFreeEnable, pickupStoreId, isMenuConfigFind, menuConfigResult));
    }

    public final void onMenuConfigResult(MenuConfigModel lastMenuConfig, String orderType, List<CartTable> cartProducts,
                                         String spokenLanguageTag, boolean isFreeEnable, int pickupStoreId, boolean isMenuConfigFind,
                                         Result current) {
        // There are three outcomes. If there is no stored config or either id is blank, it goes
        // straight to the price config. If the ids differ (ignoring case), it saves the fresh
        // config and emits menuIdChangedLiveData, and validation stops. If the ids match, it saves
        // the config and fetches the price config. For example, stored m1 with fresh m2 ends at
        // the menu-changed event.
        if (current != null && current.isSuccessful() && current.getData() != null) {
            MenuConfigModel config = (MenuConfigModel) current.getData();
            if (lastMenuConfig == null || ProductTextUtils.isBlank(lastMenuConfig.getMenuConfigId()) ||
                    null == config || ProductTextUtils.isBlank(config.getMenuConfigId())) {
                fetchPriceConfig(orderType, cartProducts, spokenLanguageTag, isFreeEnable, pickupStoreId, isMenuConfigFind);
            } else {
                // The fresh config is saved before the comparison, so after a changed id the
                // stored config already matches the new one.
                presenter.saveMenuConfigDetailApi(config);
                if (!lastMenuConfig.getMenuConfigId().equalsIgnoreCase(config.getMenuConfigId())) {
                    menuIdChangedLiveData.setValue(new Event<>(true));

                } else {
                    fetchPriceConfig(orderType, cartProducts, spokenLanguageTag, isFreeEnable, pickupStoreId, isMenuConfigFind);
                }
            }
        } else if (current != null && current.getFailureResponse() != null) {
            // The failure code is overwritten with the payment request code before posting. A null
            // result, or a failed one without a failure response, posts nothing and the chain
            // stops there.
            current.getFailureResponse().setCode(AppConstants.PAYMENT_REQUEST_CODE);
            getFailureResponseLiveData().setValue(new Event<>(current.getFailureResponse()));
        }
    }

    public final void fetchPriceConfig(String menuConfigId, List<CartTable> cartProducts, String spokenLanguageTag, boolean isFreeEnable, int pickupStoreId, boolean isMenuCOnfigFind) {
        // Same store id choice as fetchMenuConfig: saved store, then saved delivery address, then
        // 0.
        SavedAddress address = presenter.getDataManager().getPreferenceHelper().getSavedAddress();
        int storeId = 0;
        if (address != null && address.getStore() != null)
            storeId = address.getStore().getStoreId();
        else if (address != null && address.getAddress() != null)
            storeId = address.getAddress().getStoreId();
        MenuConfigRepository menuConfigRepository = new MenuConfigRepository(presenter.getDataManager().getApiHelper());
        menuConfigRepository.fetchPriceConfig(storeId, presenter.getOrderType(address),
                priceConfigResult -> onPriceConfigResult(menuConfigId, cartProducts, spokenLanguageTag, isFreeEnable,
                        pickupStoreId, isMenuCOnfigFind, priceConfigResult)
        );
    }

    public final void onPriceConfigResult(String menuConfigId, List<CartTable> cartProducts, String spokenLanguageTag,
                                          boolean isFreeEnable, int pickupStoreId, boolean isMenuConfigFind,
                                          Result priceConfigResult) {
        // Validation starts first using the price config id. Then the change check runs, and only
        // after that is the new price config saved. A failure with a response is posted, and a
        // null result posts nothing.
        if (priceConfigResult != null && priceConfigResult.isSuccessful() && priceConfigResult.getData() != null) {
            fetchCartValidation(((PriceConfigModel) priceConfigResult.getData()).getPriceConfig(), menuConfigId, cartProducts,
                    spokenLanguageTag, isFreeEnable, pickupStoreId, isMenuConfigFind);
            if (presenter.isMenuConfigChanged((PriceConfigModel) priceConfigResult.getData()))
                menuConfigChangedLiveData.setValue(new Event<>(true));
            presenter.saveMenuConfigApi((PriceConfigModel) priceConfigResult.getData());
        } else if (priceConfigResult != null && priceConfigResult.getFailureResponse() != null)
            getFailureResponseLiveData().setValue(new Event<>(priceConfigResult.getFailureResponse()));
    }

    public final void fetchCartValidation(String priceConfigId, String menuConfigId, List<CartTable> cartProducts,
                                          String spokenLanguageTag, boolean isFreeEnable, int pickupStoreId, boolean isMenuConfigFind) {
        // Detaches the previous validation source so a slower, older request cannot overwrite a
        // newer result. Every result then passes through onCartValidated.
        cartValidatedLiveData.removeSource(validateCartSource);
        validateCartSource  = presenter.validateCartRemote(priceConfigId, menuConfigId, cartProducts,
                spokenLanguageTag, isFreeEnable, pickupStoreId);
        cartValidatedLiveData.addSource(validateCartSource, result -> onCartValidated(result));
    }

    public MutableLiveData<Event<Boolean>> getMenuConfigChangedLiveData() {
        return menuConfigChangedLiveData;
    }

    public MutableLiveData<Event<Boolean>> getMenuChangedLiveData() {
        return getMenuIdChangedLiveData();
    }

    public MutableLiveData<Event<Boolean>> getMenuIdChangedLiveData() {
        return menuIdChangedLiveData;
    }

    public MutableLiveData<Event<Boolean>> getEditAllowedLiveData() {
        return getMenuIdChangedLiveData();
    }

    public final void loadMenuItemIds(List<MenuItem2> menuItems) {
        // Product ids are pulled out on the computation scheduler and collected into a single
        // list, then posted with postValue because delivery happens off the main thread. An empty
        // input posts an empty list. Any error, such as a menu item without a product, is logged
        // and nothing is posted.
        Observable.fromIterable(menuItems)
                .map(menuItem -> getMenuItemId(menuItem))
                .subscribeOn(RxSchedulers.computation())
                .toList()
                .subscribe(menuItemIds -> postMenuItems(menuItemIds), AppCommonUtils::logThrowable);
    }

    public static Integer getMenuItemId(MenuItem2 menuItem) throws Exception {
        return menuItem.getProduct().getId();
    }

    public final void postMenuItems(List menuItemIds) throws Exception {
        menuItemsEventLiveData.postValue(new Event<>(menuItemIds));
    }

    public void initCart() {
        refreshCartSession();
    }

    public void refreshCartSession() {
        presenter.refreshCartSession();
    }

    public void loadConfig() {
        refreshCartSession();
    }

    public final void onLocationValidated(Result validatorResult) {
        // Clears the flag set by setFetchedAddress before emitting, so isLocationCheckRequired
        // reads false once a validation result has arrived.
        locationCheckRequired = false;
        locationLiveData.setValue(new Event<>((LocationValidator) validatorResult.getData()));
    }

    public MutableLiveData2<Event<LocationValidator>> getLocationValidatorLiveData() {
        return getLocationLiveData();
    }

    public MutableLiveData2<Event<LocationValidator>> getLocationLiveData() {
        return locationLiveData;
    }

    public boolean hasSavedAddress() {
        return presenter.getSavedAddress() != null;
    }

    public void validateLocation() {
        // Does nothing without a saved address. Delivery (type 2) sends the address coordinates
        // with storeId and areaId left at 0. Other types send the store's coordinates and ids, or
        // all zeros with an empty order type when there is no store.
        SavedAddress address = presenter.getSavedAddress();
        if (address != null) {
            double lat = 0, lng = 0;
            int storeId = 0, areaId = 0;
            String orderType = "";
            if (address.getDeliveryType() == 2) {
                lat = address.getAddress().getLatitude();
                lng = address.getAddress().getLongitude();
                orderType = "DELIVERY";
            } else if (address.getStore() != null) {
                lat = address.getStore().getLocation().getLatitude();
                lng = address.getStore().getLocation().getLongitude();
                storeId = address.getStore().getStoreId();
                areaId = address.getStore().getAreaId();
                if (address.getDeliveryType() == 5)
                    orderType = "DRIVETHRU";
                else if (address.getDeliveryType() == 4)
                    orderType = "DINEIN";
                else if (address.getDeliveryType() == 1 && address.getStore().getAddressSubType() != null) {
                    // Type 1 with a CARHOP sub type gives CARHOP, and any other sub type gives
                    // STORE. Type 1 without a sub type, and any type other than 1, 2, 4 and 5,
                    // leaves the order type empty.
                    orderType = address.getStore().getAddressSubType().equalsIgnoreCase("CARHOP") ? "CARHOP" : "STORE";
                }
            }

            locationResultLiveData = presenter.validateLocation(lat, lng, orderType, storeId, areaId, true);
            // Each call attaches the new result source, and every result goes through
            // onLocationValidated.
            locationLiveData.addSource(locationResultLiveData, locationResponse -> onLocationValidated(locationResponse));
        }
    }

    public MutableLiveData<LoyaltyPotentialEarningResponse> getPotentialEarningLiveData() {
        return potentialEarningLiveData;
    }

    public void setLoyaltyPotentialEarningResponse(LoyaltyPotentialEarningResponse response) {
        postPotentialEarning(response);
    }

    public void setPotentialEarning(LoyaltyPotentialEarningResponse response) {
        postPotentialEarning(response);
    }

    public void postPotentialEarning(LoyaltyPotentialEarningResponse response) {
        potentialEarningLiveData.setValue(response);
    }

    public float getMinimumOrderValue() {
        return presenter.getMinimumOrderValue();
    }

    public float getMinOrderPickup() {
        return PrefManager.getInstance().getMinOrderPickup();
    }

    public final void onCartTablesChanged(List<CartTable> cartTables) {
        // Amount and count are sums over the rows. The session's extra item count is added only
        // when the summed count is above 0, so an empty cart reports 0 items and amount 0.
        float amount = 0;
        int itemsCount = 0;
        // A null list throws here. notifyFreeItemsChanged checks for null before calling.
        for (CartTable cartTable : cartTables) {
            amount = amount + cartTable.getUnitPrice();
            itemsCount += cartTable.getSortIndex();
        }
        cartPriceLiveData.setValue(new Event<>(amount));
        if (itemsCount > 0)
            itemsCount += SessionManager.getInstance().getCartHelper().getExtraItemCount();
        itemCountLiveData.setValue(new Event<>(itemsCount));
        // The old count stream is detached before the presenter's new one is attached, so only the
        // latest stream feeds postCartAmount.
        cartCountLiveData.removeSource(cartCountSource);
        cartCountSource = presenter.getCartCount();
        cartCountLiveData.addSource(cartCountSource, totalCount ->
                postCartAmount(totalCount));
    }

    public final void postCartAmount(Float totalCount) {
        // A missing total is reported as 0, so observers always receive a number.
        if (totalCount == null)
            totalCount = 0F;
        cartCountLiveData.setValue(new Event<>(totalCount));
    }
    public float getShippingAmount(List<Amount> charges) {
        // Returns the amount of the first charge whose type equals SHIPPING, ignoring case, and 0
        // when there is none or the list is empty. For example, [TAX 2, SHIPPING 5, SHIPPING 7]
        // gives 5.
        for (int ct = 0; ct < charges.size(); ct++) {
            if (charges.get(ct).getType().equalsIgnoreCase("SHIPPING")) {
                return charges.get(ct).getAmount();
            }
        }
        return 0;
    }
    public void setAmounts(List<Amount> charges, CartValidationResModel cartResponse) {
        saveShippingAndVat(charges, cartResponse);
    }

    public void saveShippingAndVat(List<Amount> charges, CartValidationResModel cartResponse) {
        // Both values are written only when the response carries a VAT; otherwise neither is
        // saved. Shipping is stored as 0 when the charges have no shipping entry.
        if (cartResponse != null && cartResponse.getVat() != null) {
            SessionManager.getInstance().getPreferenceHelper().saveReorderVat(cartResponse.getVat().getAmount());
            SessionManager.getInstance().getPreferenceHelper().saveReorderShipping(getShippingAmount(charges));
        }
    }

    public void updateAmounts(List<Amount> charges, CartValidationResModel cartResponse) {
        saveShippingAndVat(charges, cartResponse);
    }

    public void addItemToCart(ProductDbDto productDbDto, int quantity, float itemPrice) {
        addToCart(productDbDto, quantity, itemPrice);
    }

    // ---------------------------------------------------------------- cart screen state

    /** Set by the cart screen when a fresh price arrives; getCartRefreshLiveData turns it into an event. */
    public MutableLiveData<Boolean> cartRefreshLiveData = new MutableLiveData<>();
    /**
     * Merges two refresh triggers; the instance initializer below wires it.
     */
    public MutableLiveData2<Event<Boolean>> cartRefreshEventLiveData = new MutableLiveData2<>();
    public MutableLiveData2<Event<Float>> savedAmountLiveData = new MutableLiveData2<>();
    public MutableLiveData<Event<CartValidationResModel>> couponListingLiveData = new MutableLiveData<>();
    public MutableLiveData<Event<Boolean>> autoPayLiveData = new MutableLiveData<>();
    public MutableLiveData<Boolean> freeItemsLoading = new MutableLiveData<>();
    public int loyaltyStatus;
    public com.torlevex.api.db.entity.address.Address fetchedAddress;
    public String fetchedAddressStatus;
    public boolean locationCheckRequired;

    {
        // Runs after the field initializers above it, so both sources already exist. A plain
        // Boolean from cartRefreshLiveData is wrapped in a new Event, while
        // menuConfigChangedLiveData already carries Events and is forwarded as it is.
        cartRefreshEventLiveData.addSource(cartRefreshLiveData, refresh -> cartRefreshEventLiveData.setValue(new Event<>(refresh)));
        cartRefreshEventLiveData.addSource(menuConfigChangedLiveData, cartRefreshEventLiveData::setValue);
    }

    /**
     * Asks the host to refresh the cart: after a fresh price (cartRefreshLiveData) or a changed price config.
     */
    public MutableLiveData2<Event<Boolean>> getCartRefreshLiveData() {
        return cartRefreshEventLiveData;
    }

    public MutableLiveData2<Event<Boolean>> getRefreshLiveData() {
        return getCartRefreshLiveData();
    }

    /**
     * The cart's savings (price difference over all rows), as events.
     */
    public MutableLiveData2<Event<Float>> getSavedAmountLiveData() {
        // A null total from the DAO is emitted as 0.
        savedAmountLiveData.removeSource(presenter.getDataManager().getDatabase().getCartDao().observeTotalPriceDifference());
        savedAmountLiveData.addSource(presenter.getDataManager().getDatabase().getCartDao().observeTotalPriceDifference(),
                saved -> savedAmountLiveData.setValue(new Event<>(saved == null ? 0F : saved)));
        return savedAmountLiveData;
    }

    /**
     * Validation result of a coupon chosen on the deals screen (setCartValidation).
     */
    public MutableLiveData<Event<CartValidationResModel>> getCouponListingLiveData() {
        return couponListingLiveData;
    }

    public MutableLiveData<Event<CartValidationResModel>> getCouponAppliedLiveData() {
        return getCouponListingLiveData();
    }

    /**
     * A coupon validated on the deals screen: kept as the cart's validation and handed to the cart screen.
     */
    public void setCartValidation(CartValidationResModel validation) {
        // The model is stored before the Event goes out, so an observer that calls
        // getCartValidation during delivery already sees the coupon's validation.
        setCartValidationModel(validation);
        couponListingLiveData.setValue(new Event<>(validation));
    }

    public MutableLiveData<Event<Boolean>> getAutoPayLiveData() {
        return autoPayLiveData;
    }

    public void setFreeItemsLoading(Boolean loading) {
        freeItemsLoading.setValue(loading);
    }

    /**
     * Free items changed in the cart session: the item count (which includes the extra free items) is recomputed.
     */
    public void notifyFreeItemsChanged() {
        // Does nothing until cartTablesLiveData has received a value.
        if (cartTablesLiveData.getValue() != null) {
            onCartTablesChanged(cartTablesLiveData.getValue());
        }
    }

    /**
     * Drops the chosen and offered free items from the cart session.
     */
    public void removeFreeItems() {
        // Both session fields are cleared first, then the amount and counts are recomputed through
        // notifyFreeItemsChanged.
        SessionManager.getInstance().getCartSession().setSelectedFreeItems(null);
        SessionManager.getInstance().getCartSession().setFreeItems(null);
        notifyFreeItemsChanged();
    }

    /**
     * Removes the discount rows (the discount deal of the category failed to apply).
     */
    public void removeDiscountItems(String categoryId) {
        presenter.removeDiscountedItemFromCart();
    }

    /**
     * Clears the applied coupon from preferences and the cart session.
     */
    public void clearCoupon() {
        // The coupon is cleared in four places: the stored code in preferences, and the session's
        // code, applied coupon and discount.
        PrefManager.getInstance().saveCouponCode("");
        SessionManager.getInstance().getCartSession().setCouponCode(null);
        SessionManager.getInstance().getCartSession().setAppliedCoupon(null);
        SessionManager.getInstance().getCartSession().setCouponDiscount(null);
    }

    public void setLoyaltyStatus(int loyaltyStatus) {
        this.loyaltyStatus = loyaltyStatus;
    }

    /**
     * The coupon on the cart when it came from a loyalty reward (the deal's or the validated loyalty status is 1), else null.
     */
    public String getLoyaltyCouponCode() {
        com.torlevex.api.model.promotions.Deal deal = PrefManager.getInstance().getDeal();
        // For example, loyaltyStatus 1 from setLoyaltyStatus returns the stored coupon code even
        // when no deal is saved. Status 0 with no deal, or with a deal whose status is 0, returns
        // null.
        if (loyaltyStatus == 1 || (deal != null && deal.getLoyaltyStatus() == 1)) {
            return PrefManager.getInstance().getCouponCode();
        }
        return null;
    }

    /**
     * Loads the server cart's address (onAddressFetched then hands it to setFetchedAddress).
     */
    public void fetchAddress() {
        // Uses the server cart id stored in preferences. The result travels through
        // fetchCartDetails into onFetchedAddress.
        fetchCartDetails(PrefManager.getInstance().getServerCartId());
    }

    public void initialize() {
        fetchAddress();
    }

    /**
     * The server cart's address: when it is not the saved one, the location is checked before the cart reloads.
     */
    public void setFetchedAddress(com.torlevex.api.db.entity.address.Address address, String status) {
        fetchedAddress = address;
        fetchedAddressStatus = status;
        SavedAddress saved = presenter.getSavedAddress();
        // True when nothing is saved, when the saved entry has no address, or when the two ids
        // differ by Objects.equals, which treats two null ids as equal. onLocationValidated sets
        // it back to false.
        locationCheckRequired = saved == null || saved.getAddress() == null || !java.util.Objects.equals(saved.getAddress().getId(), address.getId());
    }

    public boolean isLocationCheckRequired() {
        return locationCheckRequired;
    }

    // ---------------------------------------------------------------- minimum order values (per order type)

    public float getDeliveryMinOrder() {
        return PrefManager.getInstance().getMinOrderAmount();
    }

    public float getDeliveryMinAmount() {
        return getDeliveryMinOrder();
    }

    public float getPickupMinOrder() {
        return PrefManager.getInstance().getMinOrderPickup();
    }

    public float getPickupMinAmount() {
        return getPickupMinOrder();
    }

    public float getCarhopMinOrder() {
        return PrefManager.getInstance().getMinCarhopAmount();
    }

    /** The Hardees cart asks this for order type 4, dine-in (getServiceTypeCode). */
    public float getCarhopMinAmount() {
        return getDineInMinOrder();
    }

    public float getDineInMinOrder() {
        return PrefManager.getInstance().getMinDineValue();
    }

    /** The Hardees cart asks this for order type 6, carhop (getServiceTypeCode). */
    public float getDineInMinAmount() {
        return getCarhopMinOrder();
    }

    /** Drive-thru, the order type left over by the other minimums. */
    public float getDefaultMinOrder() {
        return PrefManager.getInstance().getMinOrderDriveThru();
    }

    public float getDefaultMinAmount() {
        return getDefaultMinOrder();
    }

    // ---------------------------------------------------------------- analytics

    public void fireExploreMenuEvent() {
        AnalyticsEvents2.trackExploreMenuOnCart();
    }

    public void trackExploreMenu() {
        fireExploreMenuEvent();
    }

    public void fireApplyCouponEvent() {
        AnalyticsEvents2.trackCartCouponApply();
    }

    public void trackCouponStatus(String couponCode, String status, String categoryText) {
        fireCouponValidationEvent(couponCode, status, categoryText);
    }

    /**
     * Coupon validation result ("valid"/"invalid") of the code; the category text is logged with it.
     */
    public void fireCouponValidationEvent(String couponCode, String status, String categoryText) {
        // Only "valid", ignoring case, counts as success. Any other status, including null, is
        // reported as a failure.
        if ("valid".equalsIgnoreCase(status)) {
            AnalyticsEvents2.trackCouponSuccess(couponCode);
            AnalyticsEvents2.logCouponApplied(couponCode, categoryText);
        } else {
            AnalyticsEvents2.trackCouponFailure(couponCode);
            AnalyticsEvents2.logCouponFailed(couponCode, categoryText);
        }
    }

    public void trackCouponValidation(String couponCode, String status, String categoryText) {
        fireCouponValidationEvent(couponCode, status, categoryText);
    }

    /**
     * Cart total below the minimum of the order type.
     */
    public void fireMinOrderEvent(float subTotal) {
        int type = getServiceTypeCode();
        // Types 2 and 3 use the delivery minimum, 1 the pickup minimum, 6 carhop, 4 dine-in, and
        // anything else, such as 5, the default minimum.
        float minimum = (type == 2 || type == 3) ? getDeliveryMinOrder() : type == 1 ? getPickupMinOrder()
                : type == 6 ? getCarhopMinOrder() : type == 4 ? getDineInMinOrder() : getDefaultMinOrder();
        AnalyticsEvents2.trackMinimumOrderValue(subTotal, type == 6 ? 1 : type, minimum, type == 6);
    }

    public void checkMinimumAmount(float subTotal) {
        fireMinOrderEvent(subTotal);
    }

    public void fireViewCartEvent() {
        // Analytics failures are caught and logged instead of being thrown to the caller.
        try {
            AnalyticsEvents2.trackViewCart(presenter.cartTables);
        } catch (Exception e) {
            AppCommonUtils.logThrowable(e);
        }
    }

    public void fireRemoveFromCartEvent(ProductDbDto product, int quantity, float price) {
        AnalyticsEvents.trackRemoveFromCartByDto(product, null, product.getId(), product.getCatId(),
                SessionManager.getInstance().getCartSession().getCurrency());
    }

    /**
     * Discount-deal products of the category, for screens that show them from an event.
     */
    public MutableLiveData<Event<List<ProductDbDto>>> fetchDiscountDeal(String categoryId) {
        // The category id must be a decimal integer string; anything else throws
        // NumberFormatException before the presenter is called.
        return getProductsLiveData(Integer.parseInt(categoryId));
    }
}
