/*
 * Turns cart data from services and preferences into LiveData for the UI, and keeps the local cart
 * database in step with the server. Most network methods create a new MutableLiveData, start a
 * request, and set the result from the callback, so callers must observe the object they get back.
 * Server cart responses pass through static forwarding helpers into background or database
 * updates. The stored cart-updated-at timestamp decides whether server rows replace local ones,
 * and local quantity edits reset it to the current clock. Instruction methods rebuild
 * AddInstructionModel by removing already-selected instructions from the prefetched list by id.
 */
package com.sydevan.me.ui.home.menu.cart;

import androidx.lifecycle.LiveData;

import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.util.AppCommonUtils;
import com.pelrolia.sdk.domain.model.potential_earning.request.CartItem;
import com.pelrolia.sdk.domain.model.potential_earning.request.LoyaltyPotentialEarningRequest;
import com.torlevex.api.db.entity.cart.CartTable;
import com.torlevex.api.db.entity.menu.ProductDbDto;
import com.torlevex.api.model.ICartItem;
import com.torlevex.api.model.OptionalGoGreenConfig;
import com.torlevex.api.model.SavedAddress;
import com.torlevex.api.model.base.BaseResponse;
import com.torlevex.api.model.base.Event;
import com.torlevex.api.model.base.FailureResponse;
import com.torlevex.api.model.base.Result;
import com.torlevex.api.model.cart.CartBilling;
import com.torlevex.api.model.cartModel.CartValidationResModel;
import com.torlevex.api.model.config.AddInstructionModel;
import com.torlevex.api.model.config.GoGreenOptions;
import com.torlevex.api.model.config.Instructions;
import com.torlevex.api.model.location.LocationValidator;
import com.torlevex.api.model.search.SearchResponse;
import com.torlevex.api.repo.MenuADPRepo;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import t.tc.mtm.slky.cegcp.dialogs.AnalyticsBridge;
import t.tc.mtm.slky.cegcp.dialogs.AnalyticsEvents;
import t.tc.mtm.slky.cegcp.dialogs.AnalyticsEvents2;
import t.tc.mtm.slky.cegcp.dialogs.AnalyticsTracker;
import t.tc.mtm.slky.cegcp.dialogs.AsyncRunner;
import t.tc.mtm.slky.cegcp.dialogs.BooleanEmitter;
import t.tc.mtm.slky.cegcp.dialogs.BundleOption;
import t.tc.mtm.slky.cegcp.dialogs.CartDeliveryCheck;
import t.tc.mtm.slky.cegcp.dialogs.CartHelper;
import t.tc.mtm.slky.cegcp.dialogs.CartSpacer;
import t.tc.mtm.slky.cegcp.dialogs.EcommerceTracker;
import t.tc.mtm.slky.cegcp.dialogs.FetchedAddress;
import t.tc.mtm.slky.cegcp.dialogs.MenuItem2;
import t.tc.mtm.slky.cegcp.dialogs.MenuValidationRepo;
import t.tc.mtm.slky.cegcp.dialogs.OrderApiService;
import t.tc.mtm.slky.cegcp.dialogs.ProductTextUtils;
import t.tc.mtm.slky.cegcp.dialogs.ApiCallback;
import t.tc.mtm.slky.cegcp.dialogs.ResultCallback;
import io.reactivex.Observer;
import t.tc.mtm.slky.cegcp.dialogs.RxSchedulers;
import t.tc.mtm.slky.cegcp.dialogs.SessionManager;
import io.reactivex.disposables.Disposable;
import retrofit2.Call;
import androidx.lifecycle.MutableLiveData;

/**
 * Cart logic built on CartManager. It reads cart settings from the session manager's PrefManager, calls the
 * order, menu and validation services, and keeps local cart rows in step with the server's cart
 * timestamp.
 */
public class CartPresenter extends CartManager {

    /**
     * Written only through setSaveUserInstructionFlag.
     */
    public boolean saveUserInstruction = false;
    /**
     * Shared by every method here as the source of PrefManager, the data source, the cart session
     * and the database.
     */
    public final SessionManager sessionManager;
    public final CartHelper cartHelper;
    /**
     * setCartTables replaces this reference with the caller's list, which is not copied, so later
     * changes to that list show here.
     */
    public List<CartTable> cartTables;
    public List<MenuItem2> cartItems;

    /**
     * Written by postCartTables; getCartTablesLiveData returns the cart session's emitter, not
     * this field.
     */
    public BooleanEmitter<List<CartTable>> cartTablesLiveData;
    /**
     * Kept so the next fetchCartDetails call can cancel this request if it is still open.
     */
    public Call<BaseResponse<FetchedAddress>> cartCall;
    /**
     * Checked and cancelled at the start of validateCartRemote if it is set and not yet cancelled.
     */
    public Call<BaseResponse<CartValidationResModel>> cartValidateCall;

    /**
     * The same SessionManager is passed to CartManager and kept here. Both lists start empty, so
     * readers do not see null until a setter replaces them.
     */
    public CartPresenter(SessionManager sessionManager) {
        super(sessionManager);
        this.sessionManager = sessionManager;
        cartHelper = new CartHelper();
        this.cartTables = new ArrayList<>();
        this.cartItems = new ArrayList<>();
        cartTablesLiveData = new BooleanEmitter<>();
    }

    /**
     * Returns the coupon code value held in PrefManager.
     */
    public String getAccessToken() {
        return sessionManager.getPrefManager().getCouponCode();
    }

    /**
     * Returns the LiveData at once; it stays empty until the enqueued call reports back. Any
     * earlier call that is still open is cancelled first, so rapid repeated calls leave only the
     * newest request running.
     */
    public MutableLiveData<Result<FetchedAddress>> fetchCartDetails(String cartId) {
        final MutableLiveData<Result<FetchedAddress>> liveData = new MutableLiveData<>();
        if (cartCall != null && !cartCall.isCanceled()) {
            cartCall.cancel();
        }
        // Assigned before enqueue so a following call can find and cancel this one.
        cartCall = sessionManager.getDataSource().getRepository().getApiClient().getCartDetails(cartId);
        cartCall.enqueue(new ApiCallback<FetchedAddress>() {
            @Override
            public void onResult(Result<FetchedAddress> result) {
                liveData.setValue(result);
            }
        });
        return liveData;
    }

    public LiveData<List<MenuItem2>> getCartLiveDetails(List<Integer> cart, int selectedPosition) {
        return null;
    }

    /**
     * Builds a fixed three-entry list and reads no cart data: a delivery-check row with one
     * placeholder product, a spacer, then a billing row with an empty list, an amount of 0 and a
     * null last argument.
     */
    public final List<ICartItem> buildCartItems() {
        List<ICartItem> iCartList = new ArrayList<>();
        iCartList.add(buildDummyCartItem());
        iCartList.add(new CartSpacer());
        iCartList.add(new CartBilling(new ArrayList<>(), 0f, null));
        return iCartList;
    }


    /**
     * The value is set synchronously, so the first observer receives the placeholder list at once.
     */
    public LiveData<List<ICartItem>> getCartItemsObservable() {
        final MutableLiveData<List<ICartItem>> liveData = new MutableLiveData<>();
        liveData.setValue(buildCartItems());
        return liveData;
    }

    /**
     * This getter and the four after it return a PrefManager value directly, with no calculation.
     * This one reads getMinCarhopAmount; the others read getMinOrderAmount, getMinDineValue,
     * getMinOrderDriveThru and getMinOrderPickup in that order.
     */
    public float getMinimumOrderValue() {
        return sessionManager.getPrefManager().getMinCarhopAmount();
    }

    public float getDeliveryFee() {
        return sessionManager.getPrefManager().getMinOrderAmount();
    }

    public float getServiceFee() {
        return sessionManager.getPrefManager().getMinDineValue();
    }

    public float getPackagingFee() {
        return sessionManager.getPrefManager().getMinOrderDriveThru();
    }

    public float getTipAmount() {
        return sessionManager.getPrefManager().getMinOrderPickup();
    }


    /**
     * Calls the service only for a non-empty list. For a null or empty list the returned LiveData
     * never receives a value, so observers must not wait on it.
     */
    public MutableLiveData<Result<OptionalGoGreenConfig>> fetchGoGreenConfig(List<CartTable> cartList) {
        final MutableLiveData<Result<OptionalGoGreenConfig>> liveData = new MutableLiveData<>();
        if (cartList != null && cartList.size() > 0) {
            OrderApiService orderApiService = new OrderApiService(sessionManager.getDataSource());

            HashMap<String, Object> hashMap = buildProductIdsParams(cartList);
            orderApiService.getOptionalGoGreenConfig(hashMap, new ResultCallback<OptionalGoGreenConfig>() {
                @Override
                public void onResult(Result<OptionalGoGreenConfig> result) {
                    liveData.setValue(result);
                }
            });
        }
        return liveData;
    }

    /**
     * Uses each row's getMaxQuantity as the product id, keeping order and duplicates;
     * filterProductsAndPost compares it the same way. Example: rows with 12, 12 and 30 give
     * productIds [12, 12, 30] next to the menuConfigId.
     */
    public final HashMap<String, Object> buildProductIdsParams(List<CartTable> cartList) {
        List<Integer> productIdList = new ArrayList<>();
        for (CartTable cartTable : cartList) {
            productIdList.add(cartTable.getMaxQuantity());
        }
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("menuConfigId", getMenuConfigId());
        hashMap.put("productIds", productIdList);

        return hashMap;
    }


    public List<GoGreenOptions> getGoGreenOptions() {
        return sessionManager.getPrefManager().getOptionalGoGreenList();
    }

    public SavedAddress getSavedAddress() {
        return sessionManager.getPrefManager().getSavedAddress();
    }

    /**
     * Returns 6 only when the saved address has delivery type 1 and its store subtype equals
     * CARHOP, ignoring case. Every other case returns 0, including a null address, store or
     * subtype, each checked before use.
     */
    public Integer getCarhopDeliveryType() {
        int mDeliveryType = 0;
        SavedAddress savedAddress = sessionManager.getPrefManager().getSavedAddress();
        if (savedAddress != null && savedAddress.getDeliveryType() == 1 && savedAddress.getStore() != null && savedAddress.getStore().getAddressSubType() != null && savedAddress.getStore().getAddressSubType().equalsIgnoreCase("CARHOP")) {
            mDeliveryType = 6;
        }
        return mDeliveryType;
    }

    /**
     * Falls back to "0" when nothing is saved. Delivery type 2 uses the address id and requires
     * getAddress() to be non-null, since it is read without a check. Any other type uses the store
     * id when a store exists. Example: type 1 with store id 45 gives "45".
     */
    public final String getAddressOrStoreId() {
        String addressId = "0";
        SavedAddress savedAddress = getSavedAddress();
        if (savedAddress != null) {
            if (savedAddress.getDeliveryType() == 2) {
                addressId = String.valueOf(savedAddress.getAddress().getAddressId());
            } else if (savedAddress.getStore() != null) {
                addressId = String.valueOf(savedAddress.getStore().getStoreId());
            }
        }
        return addressId;
    }

    /**
     * Wraps a single empty product marked with view identifier 2; buildCartItems puts it first in
     * the list.
     */
    public final CartDeliveryCheck buildDummyCartItem() {
        List<ProductDbDto> productList = new ArrayList<>();
        ProductDbDto dummyProduct = new ProductDbDto();
        dummyProduct.setViewIdentifier(2);
        productList.add(dummyProduct);
        return new CartDeliveryCheck(productList);
    }

    /**
     * Loads upsell products on the io scheduler and handles them on the main thread, so setValue
     * in the filter runs on the main thread. Errors, null results and results without data leave
     * the LiveData empty. cartList is captured and read later, when the response arrives.
     */
    public MutableLiveData<Result<CartDeliveryCheck>> fetchProductsForCart(List<CartTable> cartList) {
        final MutableLiveData<Result<CartDeliveryCheck>> liveData = new MutableLiveData<>();
        new MenuADPRepo(sessionManager.getDataSource()).fetchUpsell(getBrand(), getCountry(), getLanguage(), getChannel(), getMenuConfigId(), getService(), getVersion())
                .subscribeOn(RxSchedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Result<SearchResponse>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Result<SearchResponse> result) {
                        if (result != null && result.getData() != null) {
                            postFilteredProducts(CartPresenter.this, new Event<>(result.getData().getmProductList()), liveData, cartList);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
        return liveData;
    }

    /**
     * Static forwarder so the anonymous Observer can reach the instance method.
     */
    public static void postFilteredProducts(CartPresenter cartPresenter, Event<List<ProductDbDto>> productList, MutableLiveData<Result<CartDeliveryCheck>> liveData, List<CartTable> cartList) {
        cartPresenter.filterProductsAndPost(productList, liveData, cartList);
    }

    /**
     * Does nothing when the event is null or already handled. Otherwise it keeps, in their
     * original order, the products whose id matches no cart row's getMaxQuantity. Example: upsell
     * ids [5, 7, 9] and cart ids [7] post [5, 9].
     */
    public final void filterProductsAndPost(Event<List<ProductDbDto>> productList, MutableLiveData<Result<CartDeliveryCheck>> liveData, List<CartTable> cartList) {
        if (productList != null) {
            if (!productList.isAlreadyHandled()) {
                List<ProductDbDto> filteredDbDtoList = new ArrayList<>();
                // keep only the products that are not already in the cart
                products:
                for (int i = 0; i < productList.peekContent().size(); i++) {
                    for (int j = 0; j < cartList.size(); j++) {
                        // A match skips this product at once through the labelled continue, so
                        // later cart rows are not checked.
                        if (productList.peekContent().get(i).getId() == cartList.get(j).getMaxQuantity()) {
                            continue products;
                        }
                    }
                    filteredDbDtoList.add(productList.peekContent().get(i));
                }

                // An empty filtered list is still posted, so observers always hear back once
                // filtering runs.
                CartDeliveryCheck cartDeliveryCheck = new CartDeliveryCheck(filteredDbDtoList);
                liveData.setValue(new Result<>(cartDeliveryCheck));
            }
        }
    }

    /**
     * Hands back the DAO's LiveData directly without wrapping it.
     */
    public LiveData<Float> getCartCount() {
        return sessionManager.getDataManager().getDatabase().cartDao().getCartTotal();
    }

    /**
     * A type equal to DELIVERY, ignoring case, uses delivery validation, which ignores page and
     * pageSize. Any other type uses paged store validation. isFromCart sends "CART", otherwise
     * "CHECKOUT". type must be non-null.
     */
    public MutableLiveData<Result<LocationValidator>> validateLocation(double lat, double lng, String type, int page, int pageSize, boolean isFromCart) {
        final MutableLiveData<Result<LocationValidator>> liveData = new MutableLiveData<>();

        MenuValidationRepo menuValidationRepo = new MenuValidationRepo(sessionManager.getDataSource());
        if (type.equalsIgnoreCase("DELIVERY")) {
            menuValidationRepo.validateDeliveryLocation(lat, lng, isFromCart ? "CART" : "CHECKOUT", type, new ResultCallback<LocationValidator>() {
                @Override
                public void onResult(Result<LocationValidator> result) {
                    liveData.setValue(result);
                }
            });
        } else {
            menuValidationRepo.validateStoreLocation(lat, lng, isFromCart ? "CART" : "CHECKOUT", type, page, pageSize, new ResultCallback<LocationValidator>() {
                @Override
                public void onResult(Result<LocationValidator> result) {
                    liveData.setValue(result);
                }
            });

        }

        return liveData;
    }

    /**
     * Static accessor used by the anonymous callbacks in validateCart and validateCartRemote.
     */
    public static SessionManager getSessionManager(CartPresenter cartPresenter) {
        return cartPresenter.sessionManager;
    }

    /**
     * Reads the server amounts by type. Each matching entry overwrites the earlier value rather
     * than adding to it, and DISCOUNT and REWARD_DISCOUNT share one variable, so the last one
     * listed wins. SUB_TOTAL goes into serviceFee. Example: EXCLUSIVE_TAX 2.5, TOTAL 30 and a VAT
     * of 1.5 give tax 4.0, amount 30 and discount 0. Each amount's type must be non-null.
     */
    public LoyaltyPotentialEarningRequest buildLoyaltyEarningRequest(CartValidationResModel body, List<CartTable> cartList, String couponCode, String ownerIdWithoutComma) {
        float discount = 0, tax = 0, amount = 0, serviceFee = 0;
        if (body.getAmounts() != null && body.getAmounts().size() > 0) {
            for (int i = 0; i < body.getAmounts().size(); i++) {
                if (body.getAmounts().get(i).getType().equalsIgnoreCase("DISCOUNT") || body.getAmounts().get(i).getType().equalsIgnoreCase("REWARD_DISCOUNT")) {
                    discount = body.getAmounts().get(i).getAmount();
                } else if (body.getAmounts().get(i).getType().equalsIgnoreCase("EXCLUSIVE_TAX")) {
                    tax = body.getAmounts().get(i).getAmount();
                } else if (body.getAmounts().get(i).getType().equalsIgnoreCase("SHIPPING")) {
                    body.getAmounts().get(i).getAmount();
                } else if (body.getAmounts().get(i).getType().equalsIgnoreCase("SUB_TOTAL")) {
                    serviceFee = body.getAmounts().get(i).getAmount();
                } else if (body.getAmounts().get(i).getType().equalsIgnoreCase("TOTAL")) {
                    amount = body.getAmounts().get(i).getAmount();
                }
            }

            // VAT is added only inside the non-empty-amounts branch, so with no amounts the VAT is
            // not counted.
            if (body.getVat() != null)
                tax = tax + body.getVat().getAmount();
        }
        // Stays empty unless the deal has a non-blank coupon type.
        String couponType = "";
        if (body.getDeal() != null && !ProductTextUtils.isBlank(body.getDeal().getCouponType())) {
            couponType = body.getDeal().getCouponType();
        }

        // cartList.size() is passed for two separate count parameters. The items come from
        // buildCartItemList, and the id from getAddressOrStoreId.
        return new LoyaltyPotentialEarningRequest(buildCartItemList(cartList), getUserPhoneNumber(), discount, getAddressOrStoreId(), serviceFee, amount, cartList.size(), cartList.size(), body.getUsedCouponCode(), tax, ownerIdWithoutComma, couponType);
    }


    /**
     * Stamps the menu updated-at time from the cart session and the cart updated-at time with the
     * current clock before changing the quantity. saveCartTablesFromSync replaces rows only when
     * the stored time is older than the server's, so this fresh stamp keeps an older server cart
     * from overwriting the local edit.
     */
    public void updateCartTableQuantity(CartTable cartTable, int quantity) {
        sessionManager.getPrefManager().saveMenuUpdatedAt(sessionManager.getCartSession().getMenuUpdatedAt());
        PrefManager.getInstance().saveCartUpdatedAt(System.currentTimeMillis());
        AnalyticsEvents2.logCartQuantityUpdate(cartTable, sessionManager.getCartSession().getCartSource());
        AnalyticsEvents.logCartQuantityUpdate(cartTable, sessionManager.getCartSession().getCartSource());
        changeQuantity(cartTable, quantity);
    }

    /**
     * Pushes to this presenter's own emitter, not the cart session's.
     */
    public void postCartTables(List<CartTable> cartList) {
        cartTablesLiveData.setValue(cartList);
    }

    public void setCartTables(List<CartTable> cartTableList) {
        this.cartTables = cartTableList;
    }

    public void saveGoGreenOption(GoGreenOptions selectedGoGreen, String engineName) {
        sessionManager.getPrefManager().saveGoGreenOption(selectedGoGreen, engineName);
    }

    /**
     * Stores the id through saveMakeMealStatus.
     */
    public void saveCartMenuId(int id) {
        sessionManager.getPrefManager().saveMakeMealStatus(id);
    }

    public void setSaveUserInstructionFlag(Boolean saveLastInstruction) {
        this.saveUserInstruction = saveLastInstruction;
    }


    /**
     * Fetches the server cart using the stored server cart id and local updated-at time. On
     * success the database is updated in the background. Otherwise the failure goes into
     * failureLiveData as an Event. The result is set on the returned LiveData in both cases, after
     * the failure event.
     */
    public LiveData<Result<CartValidationResModel>> validateCart(MutableLiveData<Event<FailureResponse>> failureLiveData) {
        final MutableLiveData<Result<CartValidationResModel>> validationLiveData = new MutableLiveData<>();
        OrderApiService orderApiService = new OrderApiService(sessionManager.getDataSource());
        orderApiService.fetchCart(sessionManager.getPrefManager().getServerCartId(), sessionManager.getPrefManager().getCartUpdatedAt(), new ResultCallback<CartValidationResModel>() {
            @Override
            public void onResult(Result<CartValidationResModel> result) {
                if (result != null && result.isSuccessful()) {
                    startCartSync(CartPresenter.this, getSessionManager(CartPresenter.this), result.getData());
                } else {
                    failureLiveData.setValue(new Event<>(result.getFailureResponse()));
                }
                validationLiveData.setValue(result);
            }
        });
        return validationLiveData;
    }

    /**
     * Static forwarder used from the anonymous callback in validateCart.
     */
    public static void startCartSync(CartPresenter cartPresenter, SessionManager sessionManager, CartValidationResModel data) {
        cartPresenter.syncCartInBackground(sessionManager, data);
    }

    /**
     * Runs the database update on the io scheduler and returns at once, so observers of
     * validateCart may get the result before the rows are saved. Completion is ignored and errors
     * are only printed by logError.
     */
    public final void syncCartInBackground(SessionManager sessionManager, CartValidationResModel data) {
        AsyncRunner.fromAction(() -> saveCartTablesFromSync(sessionManager, data)).subscribeOn(RxSchedulers.io()).subscribe(CartPresenter::emptyAction, CartPresenter::logError);
    }

    public static void emptyAction() throws Exception {

    }

    public static void logError(Throwable throwable) throws Exception {
        throwable.printStackTrace();
    }

    /**
     * Acts only when the stored cart time is older than the server's. An empty item list returns
     * early and leaves local rows in place. Otherwise the table is cleared and rebuilt. Example:
     * local 1000 and server 2000 with three items, one priced 0/0, clear the table and insert two
     * rows. The stored timestamp itself is not changed here.
     */
    public final void saveCartTablesFromSync(SessionManager sessionManager, CartValidationResModel model) throws Exception {
        boolean itemUpdated = false;
        if (sessionManager.getPrefManager().getCartUpdatedAt() < model.getCartUpdatedAt()) {
            if (model.getItems().size() == 0) {
                return;
            }
            // Clearing first makes the server list replace the local rows instead of merging with
            // them.
            clearCartTable(itemUpdated);
            List<CartTable> cartTableList = new ArrayList<>();
            for (int i = 0; i < model.getItems().size(); i++) {
                CartTable cartTable = new CartTable();
                updateInCartFromSync(cartTable, model.getItems().get(i), itemUpdated, model.getClusterId());
                // Drops items whose unit price and max price are both zero or below.
                if (cartTable.getUnitPrice() > 0 || cartTable.getMaxPrice() > 0) {
                    cartTableList.add(cartTable);
                }
            }
            // If every item was dropped the insert is skipped, leaving the table empty after the
            // clear.
            if (!cartTableList.isEmpty()) {
                insertIntoCartDB(cartTableList);
            }
        }
    }


    /**
     * Logs the model together with the instructions saved in PrefManager.
     */
    @Override
    public void fireFoodInstructionsEvent(AddInstructionModel model, String source) {
        AnalyticsEvents2.logFoodInstructions(model, sessionManager.getPrefManager().getSavedInstructions(), source);
    }

    /**
     * Works on a clone so the caller's row is not changed. Add-to-cart analytics fire only when
     * the new quantity is above the current getSortIndex, and the old count goes to the tracker.
     * If cloning or logging throws, the exception is logged and the original row, or a clone that
     * already succeeded, is used. Example: sortIndex 2 and quantity 3 log an add and update the
     * row with 3; quantity 0 deletes it.
     */
    public void updateCartItemCount(CartTable cartTable, int quntity) {
        CartTable clonedCartTable = null;
        try {
            clonedCartTable = (CartTable) cartTable.clone();
            if (quntity > cartTable.getSortIndex()) {
                AnalyticsEvents2.logAddToCart(cartTable, sessionManager.getPrefManager().getCurrency());
                EcommerceTracker.instance.trackAddToCart(cartTable, null, null, sessionManager.getPrefManager().getCurrency(), cartTable.getSortIndex(), "cart");
            }
        } catch (Exception e) {
            AppCommonUtils.logException(e);
        }
        if (quntity > 0) {
            if (clonedCartTable != null)
                clonedCartTable.setSortIndex(quntity);
            else
                cartTable.setSortIndex(quntity);
            updateCart(clonedCartTable != null ? clonedCartTable : cartTable);
        } else {
            deleteCart(clonedCartTable != null ? clonedCartTable : cartTable);

        }


    }

    /**
     * Copies the prefetched list so getFilteredInstructions removes entries from the copy, not
     * from the list PrefManager returned. The current-user instructions are used when cartId
     * matches the stored current cart id as a string; otherwise the saved instructions are used.
     * Example: cartId 17 and a stored "17" select the current-user instructions.
     */
    @Override
    public AddInstructionModel getAllInstructions(boolean initialView, boolean instructionForFuture, int cartId) {
        //get all instructions list
        List<Instructions> filteredInstructionList = new ArrayList<>(sessionManager.getPrefManager().getPreFetchedInstructions());
        List<Instructions> selectedInstructions = new ArrayList<>();
        List<Instructions> savedInstruction = sessionManager.getPrefManager().getCurrentUserInstructions();
        //get saved instructions in a different list
        if (String.valueOf(cartId).equalsIgnoreCase(sessionManager.getPrefManager().getCurrentCartId())) {
            selectedInstructions.addAll(savedInstruction);
        } else {
            selectedInstructions.addAll(sessionManager.getPrefManager().getSavedInstructions());
        }

        //get filtered list of instructions
        filteredInstructionList = getFilteredInstructions(filteredInstructionList, selectedInstructions);

        //model for adding instructions
        AddInstructionModel addInstructionModel = new AddInstructionModel(filteredInstructionList, selectedInstructions, initialView, instructionForFuture, sessionManager.getPrefManager().getInstructionPlaceholder(), sessionManager.getPrefManager().getInstructionNote());

        //return the instruction model
        return addInstructionModel;
    }

    /**
     * Removes, in place, every prefetched entry whose id matches any new instruction, and returns
     * that same list object. If either list is null the input comes back unchanged. removeAll
     * matches because the collected entries are the very objects taken from the list. Example: ids
     * [1, 2, 3] and new [2] give [1, 3].
     */
    public final List<Instructions> getFilteredInstructions(List<Instructions> preFetchedInstruction, List<Instructions> newInstructions) {
        if (preFetchedInstruction != null && newInstructions != null) {
            List<Instructions> selectedInstructions = new ArrayList<>();
            for (int i = 0; i < preFetchedInstruction.size(); i++) {
                for (int j = 0; j < newInstructions.size(); j++) {
                    if (preFetchedInstruction.get(i).getId() == newInstructions.get(j).getId()) {
                        selectedInstructions.add(preFetchedInstruction.get(i));
                    }
                }
            }
            preFetchedInstruction.removeAll(selectedInstructions);
        }
        return preFetchedInstruction;
    }


    /**
     * Acts only for a positive count whose item menu id and menu temp id both match the stored
     * ones. It then stamps the same two timestamps as updateCartTableQuantity.
     */
    public void onCartUpdatedEvent(BundleOption bundleOption) {
        if (bundleOption.getCount() > 0) {
            if (bundleOption.getItem().getMenuId() == sessionManager.getPrefManager().getMenuId() && bundleOption.getItem().getMenuTempId() == sessionManager.getPrefManager().getMenuTempId()) {
                sessionManager.getPrefManager().saveMenuUpdatedAt(sessionManager.getCartSession().getMenuUpdatedAt());
                PrefManager.getInstance().saveCartUpdatedAt(System.currentTimeMillis());
            }
        }
    }

    public void clearCartCache() {
        AnalyticsTracker.trackEventG();
    }

    public void clearCartData() {
        AnalyticsEvents2.logClearCart();
        EcommerceTracker.instance.logClearCart();
    }

    /**
     * On success with data, the server's cartUpdatedAt is saved before the database is updated, so
     * a later sync with the same timestamp will not replace those rows. The result is posted in
     * every case, including failure. The session's selected free items and two null arguments go
     * into the request data.
     */
    public MutableLiveData<Result<CartValidationResModel>> validateCartRemote(String clusterId, String orderDate, List<CartTable> cartTableList, String couponCode, boolean isFromSlotScreen, int deliveryType) {
        final MutableLiveData<Result<CartValidationResModel>> liveData = new MutableLiveData<>();
        if (cartValidateCall != null && !cartValidateCall.isCanceled()) {
            cartValidateCall.cancel();
        }

        OrderApiService orderApiService = new OrderApiService(sessionManager.getDataSource());
        orderApiService.validateCart(getCartValidateData(clusterId, sessionManager.getCartSession().getSelectedFreeItems(), orderDate, cartTableList, couponCode, isFromSlotScreen, deliveryType, null, null), new ResultCallback<CartValidationResModel>() {
            @Override
            public void onResult(Result<CartValidationResModel> result) {
                if (result != null && result.isSuccessful() && result.getData() != null) {
                    getSessionManager(CartPresenter.this).getPrefManager().saveCartUpdatedAt(result.getData().getCartUpdatedAt());
                    updateCartFromResponse(CartPresenter.this, result.getData(), cartTableList);
                }
                liveData.setValue(result);
            }
        });
        return liveData;
    }

    public static void updateCartFromResponse(CartPresenter cartPresenter, CartValidationResModel data, List<CartTable> cartTableList) {
        cartPresenter.updateCartResponseInDB(data, cartTableList);
    }


    public void clearCartInstructions() {
        AnalyticsEvents2.logClearInstructions();
    }

    /**
     * Removes the last entry from the model's own list in place, so the list must not be empty.
     * The list from PrefManager is passed without wrapping it in a new ArrayList, so entries are
     * removed from whatever list that call returns.
     */
    @Override
    public AddInstructionModel removeLastInstruction(AddInstructionModel model) {
        List<Instructions> addedInstructions = model.getUserAddedInstructions();
        addedInstructions.remove(addedInstructions.size() - 1);

        List<Instructions> filteredInstructionList = sessionManager.getPrefManager().getPreFetchedInstructions();
        filteredInstructionList = getFilteredInstructions(filteredInstructionList, addedInstructions);

        //model for adding instructions
        return new AddInstructionModel(filteredInstructionList, addedInstructions, model.isInitialView(), model.isSaveForFuture(), model.getInstructionPlaceholder(), model.getInstructionNote());
    }

    /**
     * Works on a copy of the added instructions. If several entries share the id, only the last
     * one found is removed; with no match the list stays the same. initialView is always set to
     * false.
     */
    @Override
    public AddInstructionModel removeUserInstruction(Instructions instructions, AddInstructionModel addInstructionModel) {
        //get user added instructions
        List<Instructions> userAddedInstructions = new ArrayList<>(addInstructionModel.getUserAddedInstructions());

        //remove them from list
        int positionToRemove = -1;
        for (int i = 0; i < userAddedInstructions.size(); i++) {
            if (userAddedInstructions.get(i).getId() == instructions.getId()) {
                positionToRemove = i;
            }
        }
        if (positionToRemove != -1) {
            userAddedInstructions.remove(positionToRemove);
        }

        //remove them from all list
        List<Instructions> allInstructionList = sessionManager.getPrefManager().getPreFetchedInstructions();
        allInstructionList = getFilteredInstructions(allInstructionList, userAddedInstructions);

        //model for adding instructions
        AddInstructionModel instructionModel = new AddInstructionModel(allInstructionList, userAddedInstructions, false, addInstructionModel.isSaveForFuture(), addInstructionModel.getInstructionPlaceholder(), addInstructionModel.getInstructionNote());

        return instructionModel;
    }


    public void refreshCartSession() {
        sessionManager.getCartSession().refresh();
    }

    @Override
    public void saveCartId(int id) {
        sessionManager.getPrefManager().saveCurrentCartId(String.valueOf(id));
    }

    @Override
    public void saveUserCurrentInstructions(List<Instructions> instructions) {
        sessionManager.getPrefManager().saveCurrentUserInstructions(instructions);
    }


    /**
     * Appends to the model's own list, creating one when it is null, so the input model changes
     * too. Duplicates are not checked, so adding the same instruction twice gives two entries. The
     * new model gets a copy and initialView false.
     */
    @Override
    public AddInstructionModel setFetchedInstructionsSelected(Instructions instructions, AddInstructionModel addInstructionModel) {
        if (addInstructionModel.getUserAddedInstructions() != null) {
            addInstructionModel.getUserAddedInstructions().add(instructions);
        } else {
            //initialise new instructions array list
            addInstructionModel.setUserAddedInstructions(new ArrayList<>());
            addInstructionModel.getUserAddedInstructions().add(instructions);
        }

        //copy the user added instructions
        List<Instructions> userAddedInstruction = new ArrayList<>(addInstructionModel.getUserAddedInstructions());
        //get filtered list of all the instructions
        List<Instructions> filteredInstruction = sessionManager.getPrefManager().getPreFetchedInstructions();
        filteredInstruction = getFilteredInstructions(filteredInstruction, userAddedInstruction);
        //return new instructions
        return new AddInstructionModel(filteredInstruction, userAddedInstruction, false, addInstructionModel.isSaveForFuture(), addInstructionModel.getInstructionPlaceholder(), addInstructionModel.getInstructionNote());
    }

    @Override
    public void setSaveUserInstruction(boolean instructionForFuture) {
        this.sessionManager.getPrefManager().setInstructionForFuture(instructionForFuture);
    }


    @Override
    public boolean showDeliveryInstructions() {
        return this.sessionManager.getPrefManager().isShowDeliveryInstructions();
    }

    /**
     * Clears the list in place, so anyone holding the same list sees it emptied.
     */
    public void clearCartItems() {
        if (cartItems != null) {
            cartItems.clear();
        }
    }

    /**
     * Maps each row, in order, to a CartItem using its unit price, getMaxQuantity (used as the
     * product id elsewhere), getSortIndex (used as the count in updateCartItemCount) and name.
     */
    public final List<CartItem> buildCartItemList(List<CartTable> cartTableList) {
        List<CartItem> cartItems = new ArrayList<>();
        for (int i = 0; i < cartTableList.size(); i++) {
            cartItems.add(new CartItem(cartTableList.get(i).getUnitPrice(), cartTableList.get(i).getMaxQuantity(), cartTableList.get(i).getSortIndex(), cartTableList.get(i).getProductName()));
        }
        return cartItems;
    }

    /**
     * Returns the cart session's emitter rather than the cartTablesLiveData field.
     */
    public BooleanEmitter<List<CartTable>> getCartTablesLiveData() {
        return sessionManager.getCartSession().getCartTables();
    }

    public void clearAllCartPrefs() {
        AnalyticsBridge.instance.clearAll();
    }

    /**
     * A status of "valid", ignoring case, logs success; any other value logs failure with the
     * rejected code. Both paths then log the status to AnalyticsEvents. status must be non-null.
     */
    public void updateCartStatus(String couponCode, String status, String rejectedCouponCode) {
        if (status.equalsIgnoreCase("valid")) {
            AnalyticsEvents2.logCouponApplied(couponCode);
            EcommerceTracker.instance.trackCouponSuccess(couponCode, "cart");
        } else {
            AnalyticsEvents2.logCouponFailed(couponCode);
            EcommerceTracker.instance.trackCouponFailure(couponCode, rejectedCouponCode, "cart");
        }
        AnalyticsEvents.logCouponStatus(couponCode, status, rejectedCouponCode);
    }


    /**
     * The order mode defaults to 2 when no address is saved. Mode 1 logs getMinOrderPickup; other
     * modes log getMinOrderAmount. The last flag uses the same CARHOP test as
     * getCarhopDeliveryType. Example: no saved address gives mode 2, getMinOrderAmount and false.
     */
    public void saveDeliveryFee(float deliveryFee) {
        SavedAddress savedAddress = sessionManager.getPrefManager().getSavedAddress();
        int orderMode = 2;
        if (savedAddress != null) {
            orderMode = savedAddress.getDeliveryType();
        }

        PrefManager prefManager = this.sessionManager.getPrefManager();
        AnalyticsEvents2.logDeliveryFee(deliveryFee, orderMode, orderMode == 1 ? prefManager.getMinOrderPickup() : prefManager.getMinOrderAmount(), savedAddress != null && orderMode == 1 && savedAddress.getStore() != null && savedAddress.getStore().getAddressSubType() != null && (savedAddress.getStore().getAddressSubType().equalsIgnoreCase("CARHOP")));
    }
}
