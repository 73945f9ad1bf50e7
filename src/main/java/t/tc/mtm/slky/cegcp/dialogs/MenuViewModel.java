/*
 * Presentation state for the menu, cart and checkout screens: the constructor wires repository
 * LiveData (cart subtotal, discount amount, latest image, cart quantity, address count) into
 * emitters, and the remaining methods either forward to the MenuRepository held in navigator or
 * publish results on LiveData fields that the views observe. Product and category pages are loaded
 * by zipping a menu-price request with a detail request on the io scheduler, needing a price
 * config that is read from the repository or fetched first. computeDiscount decides off the main
 * thread which coupon banner, if any, to show for a category and posts it through
 * discountPairEvents. validateCartLimits enforces country limits on limited-offer items before
 * adding. The static selectedStoreId is shared by all instances and steers address routing and
 * getOrderType-based tracking.
 */
package t.tc.mtm.slky.cegcp.dialogs;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observer;

import android.os.Handler;
import android.text.SpannableString;
import android.util.Pair;

import androidx.lifecycle.LiveData;

import com.sydevan.me.App;
import com.sydevan.me.data.model.categoryspecificcoupon.CategorySpecificDiscountSettings;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.hardees.ui.home.HardeesHomeFragment;
import com.sydevan.me.ui.custonviews.AddToCartView;
import com.sydevan.me.ui.home.menu.MenuRepository;
import com.sydevan.me.util.AppCommonUtils;
import com.sydevan.me.util.AppConstants;
import com.torlevex.api.db.entity.address.Address;
import com.torlevex.api.db.entity.cart.CartTable;
import com.torlevex.api.db.entity.menu.CustomizationUiDto;
import com.torlevex.api.db.entity.menu.ProductDbDto;
import com.torlevex.api.model.Amount;
import com.torlevex.api.model.CheckoutViewsModel;
import com.torlevex.api.model.QuantityChange;
import com.torlevex.api.model.SavedAddress;
import com.torlevex.api.model.address.AddressCheckoutModel;
import com.torlevex.api.model.address.Store;
import com.torlevex.api.model.base.Event;
import com.torlevex.api.model.base.Result;
import com.torlevex.api.model.cartModel.CartValidationResModel;
import com.torlevex.api.model.checkoutapi.OrderInfo;
import com.torlevex.api.model.config.CountrySpecificValidation;
import com.torlevex.api.model.dpod.MenuPriceModel;
import com.torlevex.api.model.dpod.MenuPriceModelListWithCategory;
import com.torlevex.api.model.dpod.MenuPriceModelListWithProducts;
import com.torlevex.api.model.dpod.PriceConfigModel;
import com.torlevex.api.model.menu.BundleProductOptions;
import com.torlevex.api.model.menu.CategoryAndTagModel;
import com.torlevex.api.model.menu.CategoryModel;
import com.torlevex.api.model.menu.CustomizationDetailRawInterface;
import com.torlevex.api.model.menu.Item;
import com.torlevex.api.model.menu.ProductLinks;
import com.torlevex.api.model.onboarding.UserModel;
import com.torlevex.api.model.order.OrderHistoryList;
import com.torlevex.api.model.order.OrderHistoryResponse;
import com.torlevex.api.model.order.UpdateOrderHistoryListItemStatusRequest;
import com.torlevex.api.model.promotions.CategoryCondition;
import com.torlevex.api.model.promotions.Deal;
import com.torlevex.api.repo.MenuADPRepo;
import com.qtr.hardeesburger.fastfood.R;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

/**
 * Failure responses from every load path go to getFailureResponseLiveData(), which the subclass's
 * callers observe alongside the emitters declared here.
 */
public class MenuViewModel extends CheckoutViewModel2 {

    /**
     * Static, so every instance sees the same value; it is written from the address-count source
     * in observeDeliveryType and read by hasSelectedStore, hasStore and updateAddressCheckout,
     * where only a non-null value above zero counts as a selected store.
     */
    public static Integer selectedStoreId;
    public static AppLiveData<Integer> orderTypeEvents = new AppLiveData<>();
    /**
     * Stays null until getCategoryAndTags succeeds; prefetchMenu and the category branch of
     * loadProductsInternal pass it on through getCategories, so a load started earlier hands the
     * repository null.
     */
    public List<CategoryModel> categories;
    /**
     * Replaced by a new instance on each getCartItemsEvents call, so a caller holding an older
     * reference stops getting merged lists.
     */
    public AppLiveData<Event<List<MenuItem2>>> itemsEvents;
    /**
     * Kept so that observeDeliveryType can detach the previous address-count source before
     * attaching a new one, instead of stacking observers on addressEvents.
     */
    public LiveData<Integer> deliveryTypeSource;
    public final AppLiveData<CartEvent> productEvents = new AppLiveData<>();
    /**
     * Shared by observeCartCount and observeCartItems: each one removes whatever source this field
     * holds from its own emitter and then overwrites the field with a fresh repository LiveData.
     */
    public LiveData<Integer> cartCountSource;
    public AppLiveData<CheckoutViewsModel> checkoutViews = new AppLiveData<>();
    /**
     * Fed by the cart-subtotal source through publishPrice, which turns a null subtotal into 0.
     */
    public final BooleanEmitter<Event<Float>> priceEvents = new BooleanEmitter<>();
    /**
     * Fed by the cart-amount source through publishDiscount, which turns a null amount into 0.
     */
    public final BooleanEmitter<Event<Float>> discountEvents = new BooleanEmitter<>();
    /**
     * Carries image strings (from the latest cart image and from cart updates);
     * getProductImageEvent, getCouponLiveData and getCartMessageEvent all return this same
     * emitter.
     */
    public final BooleanEmitter<Event<String>> messageEvents = new BooleanEmitter<>();
    public final BooleanEmitter<Event<Integer>> quantityEvents = new BooleanEmitter<>();
    public final BooleanEmitter<Event<Integer>> countEvents = new BooleanEmitter<>();
    public final BooleanEmitter<List<CartProductItem>> cartEntries = new BooleanEmitter<>();
    public final BooleanEmitter<List<BundleOption>> menuItems = new BooleanEmitter<>();
    public final BooleanEmitter<List<CategoryItem>> productGroups = new BooleanEmitter<>();
    public final BooleanEmitter<AddressCheckoutModel> addressEvents = new BooleanEmitter<>();
    public final AppLiveData<Event<Integer>> cartCountEvents = new AppLiveData<>();
    public final BooleanEmitter<Event<MenuSection2>> errorEvents = new BooleanEmitter<>();
    public final BooleanEmitter<Event<Result<OrderHistoryResponse>>> orderHistoryEvents = new BooleanEmitter<>();
    /**
     * Accumulates checkout input across calls: amounts, VAT, cart hash and Firestore flag from
     * handleCartValidation, and the address request from saveAddress.
     */
    public final CheckoutViewsModel checkoutModel = new CheckoutViewsModel();
    public final AppLiveData<Event<Boolean>> cartLimitEvents = new AppLiveData<>();
    /**
     * Gate read by isAddingAllowed; setEnabled changes it and onCheckoutSynced sets it back to
     * true.
     */
    public boolean enabled = true;
    public AppLiveData<Boolean> progressEvents = new AppLiveData<>(false);
    public final AppLiveData<Event<CartDetails>> itemEvents = new AppLiveData<>();
    public final AppLiveData<Event<Pair<SpannableString, Boolean>>> discountPairEvents = new AppLiveData<>();
    public final AppLiveData<Event<String>> promoEvents = new AppLiveData<>();
    public final MenuADPRepo menuRepo;
    /**
     * Receives true from loadProducts when a product load fetched a price config that the
     * repository reports as changed.
     */
    public AppLiveData<Event<Boolean>> cartLimitAlerts = new AppLiveData<>();
    public BooleanEmitter<Event<Result<List<OrderHistoryList>>>> orderHistoryResults = new BooleanEmitter<>();
    public final AppLiveData<MenuItem2> selectedItemEvents = new AppLiveData<>();
    public LiveData<Result<List<OrderHistoryList>>> orderHistorySource;
    public MenuRepository navigator;

    /**
     * The wiring order matters only in that every source must be attached before the views
     * subscribe; the three observe calls also run here so cart count, cart quantity and store id
     * update from the start.
     */
    public MenuViewModel(MenuRepository navigator) {
        super(navigator);
        this.navigator = navigator;
        // One repository instance serves getCategoryAndTags and product requests; category detail
        // requests build their own MenuADPRepo.
        menuRepo = new MenuADPRepo(navigator.getDataManager().getApiClient());
        priceEvents.addSource(navigator.observeCartSubtotal(),this::publishPrice
        );
        discountEvents.addSource(navigator.observeCartAmount(), this::publishDiscount);
        // Each new latest-image value from the cart table is re-sent as a one-shot Event through
        // postMessage.
        messageEvents.addSource(navigator.getDataManager().getDatabase().getCartDao().observeLatestImage(), this::postMessage);
        observeCartCount();
        observeCartItems();
        observeDeliveryType();
    }

    /**
     * Static accessor so the anonymous Observer classes in the load methods can read the
     * categories field of the enclosing instance.
     */
    public static List getCategories(MenuViewModel mViewModel) {
        return mViewModel.categories;
    }

    public static void setSelectedStoreId(Integer id) {
        selectedStoreId = id;
    }

    /**
     * Case-insensitive attribute match used by filterConditions; condition.getAttribute() must be
     * non-null or this throws.
     */
    public static boolean matchesAttribute(String attribute, CategoryCondition condition) {
        return condition.getAttribute().equalsIgnoreCase(attribute);
    }

    /**
     * Line value of a cart row as unit price times its getSortIndex value; for example 12.5 and 3
     * give 37.5, and a null row gives 0.0 so stream sums skip it.
     */
    public static double lineTotal(CartTable cartItem) {
        return cartItem != null ? cartItem.getUnitPrice() * cartItem.getSortIndex() : 0.0;
    }

    /**
     * Static bridge used from the product Observer in loadProductsInternal to reach
     * fixBundleOptionTypes on this instance.
     */
    public static ProductDbDto fixBundleOptions(MenuViewModel viewModel, ProductDbDto dp, List menuPriceModelList) {
        return viewModel.fixBundleOptionTypes(dp, menuPriceModelList);
    }

    public String getBrandName() {
        return navigator.getCartTitle();
    }

    public final void postMessage(String message) {
        messageEvents.setValue(new Event<>(message));
    }

    /**
     * new Handler() binds to the calling thread's Looper, so this must be called from a thread
     * that has one; accountDeletion then runs there after 500 ms.
     */
    public void scheduleAccountDeletion() {
        Handler handler = new Handler();
        handler.postDelayed(this::accountDeletion, 500);
    }

    public List<Item> getSelectedBundleItems(List<CustomizationDetailRawInterface> customizations, List<Item> items, int id) {
        return applyCustomizationsToItems(customizations, items, id);
    }

    /**
     * Mutates items in place: every item whose SKU equals id gets its bundle options merged with
     * the customizations, and the same list is returned.
     */
    public List<Item> applyCustomizationsToItems(List<CustomizationDetailRawInterface> customizations, List<Item> items, int id) {
        for (Item item : items) {
            if (id == item.getSku()) {
                item.setBundleProductOptions(mergeCustomizations(customizations, item.getBundleProductOptions()));
            }
        }
        return items;
    }

    public void setCartCount(int index) {
        navigator.onTabSelected(index);
    }

    public BooleanEmitter<Event<String>> getProductImageEvent() {
        return getMessageEvents();
    }

    public BooleanEmitter<Event<String>> getMessageEvents() {
        return messageEvents;
    }

    public BooleanEmitter<Event<String>> getCouponLiveData() {
        return getMessageEvents();
    }

    public BooleanEmitter<Event<String>> getCartMessageEvent() {
        return getMessageEvents();
    }

    public void clearSelectedCart() {
        navigator.onFavoritesCleared();
    }

    public synchronized void checkQuantityLimit(int itemCount, AddToCartView.AddToCartCallback callback) {
        validateCartLimits(itemCount, callback);
    }

    public synchronized void updateQuantity(int itemCount, AddToCartView.AddToCartCallback callback) {
        validateCartLimits(itemCount, callback);
    }

    /**
     * Two checks in order: the requested itemCount against the per-item limit, then the
     * limited-offer quantity already in the cart against the cart limit. For item limit 5,
     * itemCount 6 fails the first check, while 5 passes; with cart limit 10 and limited rows of 4
     * and 6, the sum 10 is not below 10 and the second check fails. Any exception (for instance no
     * validation entry for the selected country) ends in onSuccess, so the add goes ahead.
     */
    public synchronized void validateCartLimits(int itemCount, AddToCartView.AddToCartCallback callback) {
        try {
            CountrySpecificValidation countrySpecificValidation = AppCommonUtils.findValidationByCountry(PrefManager.getInstance().getSelectedCountry());
            int valueLtoItemLimit = countrySpecificValidation.getLtoDealItemQtyExceed().getLtoItemLimit();
            int valueLtoCartLimit = countrySpecificValidation.getLtoDealCartItemsLimitExceed().getLtoCartLimit();
            int quantityCount = 0;
            // Reads the current value of the cart LiveData without observing it; null means no
            // rows are counted and the second check compares 0 with the cart limit.
            List<CartTable> cartTable = (List<CartTable>) navigator.getDataManager().getDatabase().getCartDao().observeAll().getValue();
            
            if (itemCount > valueLtoItemLimit) {
                // The message is the English text when the country key equals the English language
                // code (ignoring case), otherwise the Arabic text; the last argument is the
                // placeholder the callback replaces with the limit.
                callback.onError(countrySpecificValidation.getLtoDealItemQtyExceed().getLtoItemLimit(),
                        PrefManager.getInstance().getCountryKey().equalsIgnoreCase(LanguageManager.LanguageConfigHolder.getInstance().getEnglishCode()) ? countrySpecificValidation.getLtoDealItemQtyExceed().getEn()
                                : countrySpecificValidation.getLtoDealItemQtyExceed().getAr(), "${ltoItemLimit}");
            } else {
                if (cartTable != null) {
                    for (CartTable tableItem : cartTable) {
                        // Only rows flagged limited offer (value 1) add their getSortIndex value
                        // to the count.
                        if (tableItem.getLimitedOffer() == 1) {
                            quantityCount += tableItem.getSortIndex();
                        }
                    }
                }
                if (quantityCount < valueLtoCartLimit) {
                    callback.onSuccess();
                } else {
                    callback.onError(countrySpecificValidation.getLtoDealCartItemsLimitExceed().getLtoCartLimit(),
                            PrefManager.getInstance().getCountryKey().equalsIgnoreCase(LanguageManager.LanguageConfigHolder.getInstance().getEnglishCode()) ? countrySpecificValidation.getLtoDealCartItemsLimitExceed().getEn()
                                    : countrySpecificValidation.getLtoDealCartItemsLimitExceed().getAr(), "${ltoCartLimit}");
                }
            }
        } catch (Exception ex) {
            // Failures in reading the configuration deliberately let the add proceed rather than
            // block the user.
            callback.onSuccess();
        }
    }

    public void validateLimits(int itemCount, AddToCartView.AddToCartCallback callback) {
        validateCartLimits(itemCount, callback);
    }
    

    public AppLiveData<Event<Boolean>> getQuantityLimitLiveData() {
        return getCartLimitEvents();
    }

    public AppLiveData<Event<Boolean>> getCartLimitEvents() {
        return cartLimitAlerts;
    }

    /**
     * Onboarding starts at once; clearing the first-launch flag and deleting user data happen 500
     * ms later on the calling thread's Looper, and only if navigator is still set.
     */
    public void logout() {
            navigator.initOnBoarding();
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (navigator != null) {
                    HardeesHomeFragment.isFirstLaunch = false;
                    navigator.deleteUserData();
                }
            }
        }, 500);

    }

    public void setItemQuantity(int quantity) {
        navigator.trackTabSelection(quantity);
    }

    public String getStoreName() {
        return navigator.getNutritionInfoUrl();
    }

    public void clearUserSession() {
        navigator.trackScreenExit();
    }

    // 2: logged out, 3: a profile matches the current country or a phone is set,
    // 4: no profile for the current country, 5: no phone number
    public final int computeOrderStatus (){
        int condition;
        // Read before the login check although only the logged-in branch uses it.
        List<MobileNumberItem> m = navigator.getDataManager().getPrefManager().getMultiProfileUsers();
        if (!navigator.isUserLoggedIn()) {
            return 2;
        } else {
            // The loop runs at least once on a non-empty list, so the -1 start value is always
            // overwritten: the first profile whose country code matches returns 3 at once, and if
            // none matches the result is 4.
            if (m != null && m.size() > 0) {
                condition = -1;
                String str = navigator.getDataManager().getPrefManager().getCountryCodeIso();
                for (int i = 0; i < m.size(); i++) {
                    if (str.equalsIgnoreCase(m.get(i).getCountryCode()))
                        return 3;
                    else
                        condition = 4;
                }
                return condition;
            }else if (ProductTextUtils.isBlank(navigator.getDataManager().getPrefManager().getPhone())) {
                return 5;
            } else {
                return 3;
            }
        }
    }

    public AppLiveData<Event<Integer>> getCartCountEvents() {
        return cartCountEvents;
    }

    public AppLiveData<Event<Integer>> getCartCountEvent() {
        return getCartCountEvents();
    }

    /**
     * Builds coupon analytics for the menu page: a null deal sends empty code and description,
     * otherwise blank fields become empty strings and the description is the Arabic rule name when
     * the country key is "Ar" (ignoring case), else the English one.
     */
    public final void trackDiscountEvent(Deal data, String message) {
        String sessionId = SessionManager.getInstance().getSessionData().getSessionId();
        String orderType = getOrderType();
        String couponCode = "";
        String couponDes = "";
        if (!Objects.isNull(data)) {
            couponCode = ProductTextUtils.isBlank(data.getCouponCode()) ? "" : data.getCouponCode();
            couponDes = "Ar".equalsIgnoreCase(PrefManager.getInstance().getCountryKey()) ?
                    ProductTextUtils.isBlank(data.getRuleNameAr()) ? "" : data.getRuleNameAr()
                    : ProductTextUtils.isBlank(data.getRuleNameEn()) ? "" : data.getRuleNameEn();
        }
        // The order type sent comes from getOrderType, so it follows the current address or the
        // default address type.
        AnalyticsEvents2.trackCouponSnackbar(couponCode, couponDes, sessionId, message, "menuPage", orderType);
    }

    public void retryLoyalty(boolean progressBar) {
        updateAddressCheckout(progressBar);
    }

    /**
     * Maps the delivery type to the page the address screen should open and publishes it with the
     * progress flag. The start value 6 stays for delivery type 5 and for the DRIVETHRU default;
     * unknown delivery types and unknown default address types give 0. Example: delivery type 2
     * with selectedStoreId 14 gives page 2, with selectedStoreId null gives page 1.
     */
    public void updateAddressCheckout(boolean progressBar) {
        int deliveryType = navigator.getDeliveryType();
        int pageType = 6;
        if (deliveryType == 0){
            // The switch needs a non-null string, as switching on a null String throws
            // NullPointerException.
            String addressType = getDefaultAddressType();
            switch (addressType) {
                case "STORE":
                    pageType = 3;
                    break;
                case "DRIVETHRU":
                    break;
                case "DELIVERY":
                    pageType = selectedStoreId != null && selectedStoreId > 0 ? 2 : 1;
                    break;
                case "CARHOP":
                    pageType = 5;
                    break;
                case "DINEIN":
                    pageType = 4;
                    break;
                default:
                    pageType = 0;
                    break;
            }
        } else if (deliveryType == 1) {
            // Pickup goes to page 5 in carhop mode and to page 3 otherwise, mirroring the STORE
            // and CARHOP default address types.
            pageType = navigator.isCarhopMode() ? 5 : 3;
        } else if (deliveryType == 2 || deliveryType == 3) {
            pageType = selectedStoreId != null && selectedStoreId > 0 ? 2 : 1;
        } else if (deliveryType == 4) {
            pageType = 4;
        } else if (deliveryType != 5) {
            pageType = 0;
        }
        AddressCheckoutModel model = new AddressCheckoutModel(progressBar, pageType);
        addressEvents.setValue(model);
    }

    public AppLiveData<Event<ProductDbDto>> getProductDetails(int productId, int parentId) {
        return getProductEvents(productId, parentId);
    }

    /**
     * Each call returns its own LiveData; passing null for the category LiveData makes
     * loadProducts take the product branch.
     */
    public AppLiveData<Event<ProductDbDto>> getProductEvents(int productId, int parentId) {
        AppLiveData<Event<ProductDbDto>> liveData = new AppLiveData<>();
        loadProducts(liveData, null, parentId, productId);
        return liveData;
    }

    public void setCartDropConfirmed(boolean flag) {
        clearCartTable(flag);
    }

    public void clearCartTable(boolean flag) {
        navigator.clearCartTable(flag);
    }

    public final void trackDiscountAmount(Deal data, String message, double amount) {
        String sessionId = SessionManager.getInstance().getSessionData().getSessionId();
        String orderType = getOrderType();
        String couponCode = "";
        String couponDes = "";
        if (!Objects.isNull(data)) {
            couponCode = ProductTextUtils.isBlank(data.getCouponCode()) ? "" : data.getCouponCode();
            couponDes = "Ar".equalsIgnoreCase(PrefManager.getInstance().getCountryKey()) ?
                    ProductTextUtils.isBlank(data.getRuleNameAr()) ? "" : data.getRuleNameAr()
                    : ProductTextUtils.isBlank(data.getRuleNameEn()) ? "" : data.getRuleNameEn();
        }
        AnalyticsEvents2.trackCouponSnackbarSuccess(couponCode, couponDes, sessionId, message, "menuPage", orderType, amount);
    }

    /**
     * Rewrites stepper options only for products whose original type is simple and whose current
     * type is bundle. Checks run in this order: min and max both 1 becomes radio, then an
     * ingredient or topping flag becomes checkbox, then min and max both 0 keeps the stepper type
     * but marks it as an add-on. So an ingredient stepper with min 1 and max 1 ends up radio.
     */
    public final ProductDbDto fixBundleOptionTypes(ProductDbDto dp, List<MenuPriceModel> menuPriceModelList) {
        if (dp != null && dp.getOriginalProductTypeId().equalsIgnoreCase("simple") && dp.getTypeId().equalsIgnoreCase("bundle")) {
            if (dp.getBundleProductOptions() != null && dp.getBundleProductOptions().size() > 0) {
                for (int i = 0; i < dp.getBundleProductOptions().size(); i++) {
                    if (dp.getBundleProductOptions().get(i).getType().equalsIgnoreCase("stepper")) {
                        if (dp.getBundleProductOptions().get(i).getMinimumQty() == 1 && dp.getBundleProductOptions().get(i).getMaximumQty() == 1) {
                            dp.getBundleProductOptions().get(i).setType("radio");
                        } else if (dp.getBundleProductOptions().get(i).getIngredient() == 1 || dp.getBundleProductOptions().get(i).getIsTopping() == 1) {
                            dp.getBundleProductOptions().get(i).setType("checkbox");
                        } else if (dp.getBundleProductOptions().get(i).getMinimumQty() == 0 && dp.getBundleProductOptions().get(i).getMaximumQty() == 0) {
                            dp.getBundleProductOptions().get(i).setIsAddon(1);
                        }
                    }
                }
            }
        }
        // Prices are applied to every product passed in, whether or not the option types were
        // rewritten; the same object is mutated and returned.
        ProductPriceHelper.getInstance().applyPrices(dp, menuPriceModelList);
        return dp;
    }

    public boolean hasSelectedStore() {
        return selectedStoreId != null && selectedStoreId > 0;
    }

    public void setCategoryIndex(int index) {
        navigator.clearCustomizations(index);
    }

    public LiveData<List<CartEntry>> getCartListLiveData() {
        return getTagEvents();
    }

    public LiveData<List<CartEntry>> getTagEvents() {
        return navigator.observeCategories();
    }

    public androidx.lifecycle.MutableLiveData<Event<MenuSection2>> getOrderEvents() {
        return navigator.fetchProductDetails();
    }

    public androidx.lifecycle.MutableLiveData<Event<MenuSection2>> getNotificationEvent() {
        return getOrderEvents();
    }

    public void setSelectedIndex(int index) {
        navigator.deleteCustomizationFromDb(index);
    }

    public HashMap<String, CartEntry> buildCustomizationMap(List<CartEntry> list) {
        return buildProductMap(list);
    }

    /**
     * Keys come from CartSyncHelper.getProductAndParentId, so two entries with the same
     * product-and-parent key collapse and the later one wins; a null or empty list gives an empty
     * map.
     */
    public HashMap<String, CartEntry> buildProductMap(List<CartEntry> list) {
        HashMap<String, CartEntry> productMap = new HashMap<>();
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                productMap.put(CartSyncHelper.getProductAndParentId(list.get(i).getProduct()), list.get(i));
            }
        }
        return productMap;
    }

    public HashMap<String, CartEntry> toProductMap(List<CartEntry> list) {
        return buildProductMap(list);
    }

    public void fetchPromotions() {
        navigator.requestLocationUpdate(promoEvents);
    }

    public void deleteAllOrders() {
        navigator.deleteAllOrderRecords();
    }

    public String getOrderTypeName() {
        return navigator.getLoginType();
    }

    public AppLiveData<Event<String>> getPromoLiveData() {
        return getPromoEvents();
    }

    /**
     * Starts a new promotion request on every call and returns the same LiveData, so repeated
     * observers share results.
     */
    public AppLiveData<Event<String>> getPromoEvents() {
        fetchPromotions();
        return promoEvents;
    }

    /**
     * Same pattern as scheduleAccountDeletion: needs a Looper thread and runs deleteUserDataNow
     * after 500 ms.
     */
    public void scheduleDeleteUserData() {
        Handler handler = new Handler();
        handler.postDelayed(this::deleteUserDataNow, 500);
    }

    public SavedAddress getSavedAddress() {
        return navigator.getSavedAddress();
    }

    /**
     * A quantity of zero or less means the product is not yet in the cart, so it is added fresh
     * and no price adjustment happens. Otherwise the selected add-ons' total is added on increase
     * or subtracted on decrease. Example: price 20, add-ons 5, increase: price 25; with
     * discountPrice 18 it becomes 23, with discountPrice 0 it becomes 25 as well, matching the new
     * price.
     */
    public synchronized void updateCartItem(float price, float discountPrice, QuantityChange quantityChange, ProductDbDto dp, CartProductItem customization, CartTable cartTableData, HashMap<Integer, ProductLinks> map, String appVersion) {
        if (quantityChange.getQuantity() <= 0) {
            navigator.addProductToCart(dp, customization, appVersion);
        } else {
            if (map != null) {
                // The customization is built or refreshed from the selected links before the price
                // change, so the tracked event and the stored row carry the chosen add-ons.
                customization = ensureCustomization(customization, dp, map);
                if (quantityChange.isIncreased()) {
                    price = price + sumSelectedLinks(map);
                    if (discountPrice > 0) {
                        discountPrice = discountPrice + sumSelectedLinks(map);
                    } else {
                        discountPrice = price;
                    }
                } else {
                    price = price - sumSelectedLinks(map);
                    if (discountPrice > 0) {
                        discountPrice = discountPrice - sumSelectedLinks(map);
                    } else {
                        discountPrice = price;
                    }
                }
                navigator.trackAddOnEvent("AddsAddOnsInCart",dp, customization);
            }
            navigator.updateCartQuantity(price, discountPrice, dp, quantityChange, customization, cartTableData, appVersion);
            // The product image is posted after the update so the cart animation shows it; the
            // fresh-add branch posts nothing.
            messageEvents.setValue(new Event<>(dp.getImage()));
        }
    }

    public final void showCategoryNotApplied(Deal coupon) {
        trackDiscountEvent(coupon,App.getContext().getString(R.string.discount_not_applied_on_this_category));
    }

    public SavedAddress getSelectedAddress() {
        return getPickupAddress();
    }

    public SavedAddress getPickupAddress() {
        return navigator.getCurrentAddress();
    }

    public synchronized void updateCartQuantity(float price, float discountPrice, QuantityChange quantityChange, ProductDbDto dp, CartDetails customization, List<CartTable> cartTableData, HashMap<Integer, ProductLinks> map, String appVersion) {
        addToCart(price, discountPrice, quantityChange, dp, customization, cartTableData, map, appVersion);
    }

    public synchronized void addToCart(float price, float discountPrice, QuantityChange quantityChange, ProductDbDto dp, CartDetails customization, List<CartTable> cartTableData, HashMap<Integer, ProductLinks> map, String appVersion) {
        // The trailing zeros fill the repository's extra quantity and price parameters that this
        // path does not use.
        navigator.addToCart(price, discountPrice, dp, quantityChange, customization, cartTableData, map, 0, 0.0F, 0, appVersion);
        messageEvents.setValue(new Event<>(dp.getImage()));
    }


    public void fetchAddresses() {
        navigator.fetchAddresses(getFailureResponseLiveData());
    }

    public List<CategoryModel> getCategoryList() {
        return navigator.getDataManager().getPrefManager().getCategories();
    }

    public void postCartCount() {
        cartCountEvents.setValue(new Event<>(computeOrderStatus()));
    }

    public void observeCategories() {
        // Successful results are cast to a category item list; failures go to the shared failure
        // LiveData and leave productGroups unchanged.
        productGroups.addSource(navigator.createCategoryObserver(),result -> {
            if (result.isSuccessful()) {
                productGroups.setValue((List<CategoryItem>) result.getData());
            } else {
                getFailureResponseLiveData().setValue(new Event<>(result.getFailureResponse()));
            }
        });
    }

    public BooleanEmitter<List<CategoryItem>> getProductGroupLiveData() {
        return productGroups;
    }

    /**
     * Stores the validated cart figures in checkoutModel, then continues checkout: without a
     * current address, or with delivery type 3, the address screen is requested with a progress
     * bar; otherwise the profile status from computeOrderStatus is posted as the next checkout
     * step.
     */
    public void handleCartValidation(List<Amount> amount, Amount vat, String hash, boolean isFireStoreEnable, CartValidationResModel cartValidationResModel) {
        navigator.trackCartValidation(cartValidationResModel);
        checkoutModel.setAmountDistributions(amount);
        checkoutModel.setVat(vat);
        checkoutModel.setCartHash(hash);
        checkoutModel.setFirestoreEnable(isFireStoreEnable);
        SavedAddress savedAddress = navigator.getCurrentAddress();
        if (savedAddress == null || savedAddress.getDeliveryType() == 3) {
            updateAddressCheckout(true);
        } else {
            checkoutStepEvent.setValue(new Event<>(computeOrderStatus()));
        }
    }

    /**
     * Detaches the previous order-history source first, so only the newest request feeds
     * orderHistoryResults; a new OrderApiService is built for each call.
     */
    public BooleanEmitter<Event<Result<List<OrderHistoryList>>>> fetchOrderHistory() {
        if (orderHistorySource != null) {
            orderHistoryResults.removeSource(orderHistorySource);
        }
        orderHistorySource = new OrderApiService(navigator.getDataManager().getApiClient()).getLatestOrders();
        orderHistoryResults.addSource(orderHistorySource, this::handleOrderHistory);
        return orderHistoryResults;
    }

    public BooleanEmitter<Event<Result<List<OrderHistoryList>>>> getActiveOrders() {
        return fetchOrderHistory();
    }

    public String getLocation() {
        return navigator.getCurrencyCode();
    }

    public void trackCartAction(ProductDbDto dp, CartDetails item, String appVersion, String categoryName, int categoryId) {
        updateProductPrice(dp, item, appVersion, categoryName, categoryId);
    }

    public void updateProductPrice(ProductDbDto dp, CartDetails item, String appVersion, String categoryName, int categoryId) {
        navigator.trackProductSelection(dp, item, appVersion,categoryName,categoryId);
    }

    public void trackAddToCart(ProductDbDto dp, CartDetails item, String appVersion, String categoryName, int categoryId) {
        updateProductPrice(dp, item, appVersion, categoryName, categoryId);
    }

    /**
     * Returns a new list with the conditions whose attribute equals the given name ignoring case,
     * in their original order.
     */
    public List<CategoryCondition> filterConditions(List<CategoryCondition> conditions, String condition) {
        return conditions.stream().filter(x -> matchesAttribute(condition, x)).collect(Collectors.toList());
    }

    public BooleanEmitter<Event<Integer>> getQuantityEvents() {
        return quantityEvents;
    }

    public BooleanEmitter<OrderInfo> getOrderInfoLiveData(String session) {
        return new BooleanEmitter<>();
    }


    public void saveSelectedAddOns(HashMap<Integer, ProductLinks> productLinksMap, ProductDbDto productDto) {
        trackProductDone(productLinksMap, productDto);
    }

    public void trackProductDone(HashMap<Integer, ProductLinks> productLinksMap, ProductDbDto productDto) {
        navigator.trackAddOnSelection(productLinksMap, productDto);
    }

    public void updateProductLinks(HashMap<Integer, ProductLinks> productLinksMap, ProductDbDto productDto) {
        trackProductDone(productLinksMap, productDto);
    }

    public void trackAddOns(HashMap<Integer, ProductLinks> productLinksMap, ProductDbDto productDto) {
        trackProductDone(productLinksMap, productDto);
    }

    public BooleanEmitter<Event<Integer>> getItemEvents() {
        return countEvents;
    }

    public void trackProductImpressions(List<MenuItem2> itemList, String source, String menuImpressions) {
        saveItems(itemList, source, menuImpressions);
    }

    public void saveItems(List<MenuItem2> itemList, String source, String menuImpressions) {
        navigator.trackProductsImpression(itemList, source, menuImpressions);
    }

    public void saveCustomization(String source, ProductDbDto productDto, CartProductItem item) {
        navigator.trackAddOnEvent(source,productDto, item);
    }

    public BooleanEmitter<Event<Float>> getPriceEvents() {
        return priceEvents;
    }

    public BooleanEmitter<Event<Float>> getSubTotalEvent() {
        return getPriceEvents();
    }

    public void syncCart() {
        navigator.clearExpiredCart();
    }

    public void trackAddOnSheetShown(ProductDbDto dp) {
        removeFromCart(dp);
    }

    public void removeFromCart(ProductDbDto dp) {
        navigator.logMenuImpression(dp);
    }

    public void setCustomizingProduct(ProductDbDto dp) {
        removeFromCart(dp);
    }

    public BooleanEmitter<Event<Float>> getDiscountEvents() {
        return discountEvents;
    }

    public void refreshMenu() {
        navigator.updateAddressForDelivery();
    }

    public void removeCoupon(String source) {
        navigator.trackEvent(source);
    }

    public List<BundleProductOptions> getSelectedBundleOptions(List<BundleProductOptions> selectedOptions, List<BundleProductOptions> productOptions) {
        return mergeBundleOptions(selectedOptions, productOptions);
    }

    /**
     * For each selected option, the first product option with the same position is replaced by it;
     * selected options with no matching position are dropped. Example: selected positions 2 and 9
     * over product positions 1, 2, 3 replace only the second element. The product list itself is
     * mutated and returned.
     */
    public List<BundleProductOptions> mergeBundleOptions(List<BundleProductOptions> selectedOptions, List<BundleProductOptions> productOptions) {
        for (int i = 0; i < selectedOptions.size(); i++) {
            BundleProductOptions item = selectedOptions.get(i);
            for (int k = 0; k < productOptions.size(); k++) {
                if (item.getPosition() == productOptions.get(k).getPosition()) {
                    productOptions.set(k, item);
                    break;
                }
            }
        }
        return productOptions;
    }

    /**
     * Each Integer emitted by the address-count LiveData is written to the static selectedStoreId;
     * removing the old source first keeps a second call from adding a duplicate observer.
     */
    public void observeDeliveryType() {
        if (deliveryTypeSource != null) {
            addressEvents.removeSource(deliveryTypeSource);
        }
        deliveryTypeSource = navigator.observeAddressCount();
        addressEvents.addSource(deliveryTypeSource, MenuViewModel::setSelectedStoreId);
    }

    public void removeVoucher(String voucherCode) {
        navigator.trackSelection(voucherCode);
    }

    public List<BundleProductOptions> getSelectedBundleGroupOptions(List<CustomizationDetailRawInterface> selectedOptions, List<BundleProductOptions> productOptions) {
        return mergeCustomizations(selectedOptions, productOptions);
    }

    /**
     * Same position-based replacement as mergeBundleOptions, but entries that are not
     * BundleProductOptions are skipped; if anything throws, it is logged and the list is returned
     * with the replacements made so far.
     */
    public List<BundleProductOptions> mergeCustomizations(List<CustomizationDetailRawInterface> selectedOptions, List<BundleProductOptions> productOptions) {
        try {
            for (int i = 0; i < selectedOptions.size(); i++) {
                if (selectedOptions.get(i) instanceof BundleProductOptions){
                    BundleProductOptions option = (BundleProductOptions) selectedOptions.get(i);
                    for (int x = 0; x < productOptions.size(); x++) {
                        BundleProductOptions cartItemBundleProductOption = productOptions.get(x);
                        if (option.getPosition() == cartItemBundleProductOption.getPosition()) {
                            productOptions.set(x, option);
                            break;
                        }
                    }
                }
                }
            } catch(Exception ex){
            AppCommonUtils.logException(ex);
        }
        return productOptions;
    }

    public final void trackAddToCart(ProductDbDto productDto) {
        // Product tracking here only runs while the make-a-meal feature is off.
        if (!PrefManager.getInstance().isMakeMealEnabled()){
            new CartTracker().trackProduct(productDto);
        }
    }

    public void setAddressId(int addressId) {
        navigator.trackPageIndex(addressId);
    }

    public UserModel getUserModel() {
        return navigator.getUserModel();
    }

    public UserModel getUserProfile() {
        return getUserModel();
    }

    public void updateItemNote(String itemNote, ProductDbDto dp) {
        navigator.trackProductRemoval(itemNote, dp);
    }

    public void setOrderSource(int position, String menuCategory) {
        navigator.trackTabChange(position, menuCategory);
    }

    public boolean hasStore() {
        return selectedStoreId != null && selectedStoreId>0;
    }

    public void saveCategories(List<CategoryModel> categoryList) {
        // Names are cached in the session before the categories are saved to preferences.
        cacheCategoryNames(categoryList);
        navigator.getDataManager().getPrefManager().saveCategories(categoryList);
    }

    public void saveOrderInfo(OrderInfo info) {
        navigator.trackOrderPlaced(info);
    }

    public void fetchConfig() {
        navigator.hitConfigAPI();
    }

    /**
     * Builds an id-to-name map for the session; categories with a null name are left out and a
     * repeated id keeps the last name. The list must not be null.
     */
    public void cacheCategoryNames(List<CategoryModel> categoryList) {
        HashMap<Integer, String> map = new HashMap<>();
        for (CategoryModel cat : categoryList) {
            if (cat.getName() != null)
                map.put(cat.getId(), cat.getName());
        }
        SessionManager.getInstance().getSessionData().setCategoryNames(map);
    }

    public void saveAddressDetails(String listName, String position, String listType) {
        navigator.trackCategoryChange(listName, position, listType);
    }

    /**
     * Without a cached price config this returns without any request, unlike loadProducts, which
     * fetches the config first.
     */
    public void prefetchMenu(int id) {
        PriceConfigModel configModel = navigator.getMenuConfigApi();
        if (configModel == null) {
            return;
        }
        MenuConfigRepository menuConfigRepo = new MenuConfigRepository(navigator.getDataManager().getApiClient());
        Observable<Result<List<MenuPriceModel>>> pricesRequest = menuConfigRepo.fetchMenuPrices(configModel.getPriceConfig(), id);

        Observable<Result<CategoryModel>> categoryRequest = new MenuADPRepo(navigator.getDataManager().getApiClient()).fetchCategoryDetail(navigator.getBrand(), navigator.getLanguage(), navigator.getMenuConfigId(), id);

        // zip emits once both requests have emitted, pairing their first results; both subscribe
        // on the io scheduler and there is no observeOn, so onNext runs on a background thread and
        // failures use postValue.
        Observable.zip(
                pricesRequest.subscribeOn(RxSchedulers.io()),
                categoryRequest.subscribeOn(RxSchedulers.io()), MenuViewModel::combineCategory).subscribe(new Observer<MenuPriceModelListWithCategory>() {
            @Override
            public void onNext(MenuPriceModelListWithCategory combinedResult) {
                // Both data parts present loads the category; otherwise the category failure is
                // reported before the price failure, and a pair with neither data nor failures is
                // ignored.
                if (combinedResult.getMenuPriceModelListResult() != null && combinedResult.getMenuPriceModelListResult().getData() != null &&
                        combinedResult.getCategoryModelResult() != null && combinedResult.getCategoryModelResult().getData() != null) {
                    navigator.loadCategoryProducts(combinedResult.getCategoryModelResult(), id,getCategories(MenuViewModel.this),combinedResult.getMenuPriceModelListResult().getData());
                } else if (combinedResult.getCategoryModelResult() != null && combinedResult.getCategoryModelResult().getFailureResponse() != null) {
                    getFailureResponseLiveData().postValue(new Event<>(combinedResult.getCategoryModelResult().getFailureResponse()));
                } else if (combinedResult.getMenuPriceModelListResult() != null && combinedResult.getMenuPriceModelListResult().getFailureResponse() != null) {
                    getFailureResponseLiveData().postValue(new Event<>(combinedResult.getMenuPriceModelListResult().getFailureResponse()));
                }
            }

            @Override
            public void onError(Throwable t) {
                AppCommonUtils.logThrowable(t);
            }

            @Override
            public void onComplete() {
                AppLogger.debug("TAG", "onComplete: prefetch");

            }

            @Override
            public void onSubscribe(Disposable d) {
                AppLogger.debug("TAG", "onSubscribe: ");
            }
        });
    }

    /**
     * Declared to throw Exception so it fits the zip combiner's functional interface.
     */
    public static MenuPriceModelListWithCategory combineCategory(Result<List<MenuPriceModel>> menuPriceModelListResult,
                                                                 Result<CategoryModel> categoryModelResult) throws Exception {
        return new MenuPriceModelListWithCategory(menuPriceModelListResult, categoryModelResult);
    }

    public void setPromo(BundleCartItem cartItem) {
        navigator.processConfigurableItem(cartItem);
    }

    public void updateBundleCart(BundleCartItem cartItem) {
        setPromo(cartItem);
    }

    public String getSheetTitle() {
        return getOrderTypeId();
    }

    public String getOrderTypeId() {
        return navigator.getUserToken();
    }

    public String getSelectedProduct() {
        return getOrderTypeId();
    }

    /**
     * "View cart" tap with the cart total and item count as shown.
     */
    public void trackViewCart(String source, String cartTotal, String itemCount) {
        AnalyticsEvents2.trackViewCartButtonClick(source, cartTotal, itemCount);
    }

    /**
     * Sub-header of the add-on ("make it a meal") sheet; getOrderTypeId gives its header.
     */
    public String getSheetSubtitle() {
        return navigator.getSessionId();
    }

    public String getSelectedOptions() {
        return getSheetSubtitle();
    }

    public String getTimeSlot() {
        return getSheetSubtitle();
    }

    /**
     * Uses the repository's price config when it is valid; otherwise fetches one for the saved
     * store and order type, then loads with it. The store id comes from the saved store, else from
     * the saved delivery address, else stays 0.
     */
    public void loadProducts(AppLiveData<Event<ProductDbDto>> liveData, AppLiveData<Event<CategoryModel>> categoryLiveData,
                             int parentId, int productId) {
        PriceConfigModel configModel = navigator.getMenuConfigApi();
        if (configModel != null && navigator.isValidPriceConfig(configModel)) {
            loadProductsInternal(liveData, categoryLiveData, configModel, parentId, productId);
        } else {
            SavedAddress address = navigator.getDataManager().getPrefManager().getSavedAddress();
            int storeId = 0;
            if (address != null && address.getStore() != null) {
                storeId = address.getStore().getStoreId();
            } else if (address != null && address.getAddress() != null) {
                storeId = address.getAddress().getStoreId();
            }
            new MenuConfigRepository(navigator.getDataManager().getApiClient()).fetchPriceConfig(storeId, navigator.getOrderType(address), result -> {
                if (result != null && result.isSuccessful() && result.getData() != null) {
                    loadProductsInternal(liveData, categoryLiveData, (PriceConfigModel) result.getData(), parentId, productId);
                    // The change check runs before saveMenuConfigApi stores the new config, and
                    // only for product loads, where it raises cartLimitAlerts.
                    if (liveData != null && navigator.isMenuConfigChanged((PriceConfigModel) result.getData())) {
                        cartLimitAlerts.setValue(new Event<>(true));
                    }
                    navigator.saveMenuConfigApi((PriceConfigModel) result.getData());
                } else if (result != null && result.getFailureResponse() != null) {
                    getFailureResponseLiveData().setValue(new Event<>(result.getFailureResponse()));
                }
            });
        }

    }

    public void resetCart() {
        navigator.trackCartOpened();
    }

    /**
     * Sums selection quantity times price over links whose selected flag is 1. Example: a selected
     * link with quantity 2 at 1.5 and an unselected link at 4 give 3.0.
     */
    public final float sumSelectedLinks(HashMap<Integer, ProductLinks> productLinksMap) {
        float extraPrice = 0f;
        for (Map.Entry<Integer, ProductLinks> linksEntry : productLinksMap.entrySet()) {
            ProductLinks link = linksEntry.getValue();
            if (link.getSelected() == 1) {
                extraPrice += link.getSelectionQty() * link.getPrice();
            }
        }
        return extraPrice;
    }

    /**
     * A non-null product LiveData takes precedence; the category branch runs only when the product
     * LiveData is null, and with both null nothing is requested. In both branches prices are
     * fetched for parentId.
     */
    public void loadProductsInternal(AppLiveData<Event<ProductDbDto>> liveData, AppLiveData<Event<CategoryModel>> categoryLiveData,
                                     PriceConfigModel mcm, int parentId, int productId) {
        MenuConfigRepository menuConfigRepo = new MenuConfigRepository(navigator.getDataManager().getApiClient());
        if (liveData != null) {
            Observable<Result<List<MenuPriceModel>>> pricesRequest = menuConfigRepo.fetchMenuPrices(mcm.getPriceConfig(), parentId);
            // The product request passes parentId and the menu config id of the repository, with
            // the flag 1 as its last argument.
            Observable<Result<ProductDbDto>> productRequest = menuRepo.getProduct(productId, parentId, navigator.getBrand(),
                    navigator.getLanguage(), navigator.getMenuConfigId(), 1);
            Observable.zip(
                    pricesRequest.subscribeOn(RxSchedulers.io()),
                    productRequest.subscribeOn(RxSchedulers.io()), MenuViewModel::combineProducts).subscribe(new Observer<MenuPriceModelListWithProducts>() {
                @Override
                public void onNext(MenuPriceModelListWithProducts combinedResult) {
                    if (combinedResult.getMenuPriceModelListResult() != null && combinedResult.getMenuPriceModelListResult().getData() != null &&
                            combinedResult.getProductsResult() != null && combinedResult.getProductsResult().getData() != null) {
                        // The product is type-fixed and priced before posting; postValue is used
                        // because this runs on an io thread.
                        liveData.postValue(new Event<>(fixBundleOptions(MenuViewModel.this, combinedResult.getProductsResult().getData(), combinedResult.getMenuPriceModelListResult().getData())));
                    } else if (combinedResult.getProductsResult() != null && combinedResult.getProductsResult().getFailureResponse() != null) {
                        getFailureResponseLiveData().postValue(new Event<>(combinedResult.getProductsResult().getFailureResponse()));
                    } else if (combinedResult.getMenuPriceModelListResult() != null && combinedResult.getMenuPriceModelListResult().getFailureResponse() != null) {
                        getFailureResponseLiveData().postValue(new Event<>(combinedResult.getMenuPriceModelListResult().getFailureResponse()));
                    }
                }

                @Override
                public void onError(Throwable t) {
                    AppCommonUtils.logThrowable(t);
                }

                @Override
                public void onComplete() {
                    AppLogger.debug("TAG", "onComplete: ");

                }

                @Override
                public void onSubscribe(Disposable d) {
                    AppLogger.debug("TAG", "onSubscribe: ");
                }
            });
        } else if (categoryLiveData != null) {
            Observable<Result<List<MenuPriceModel>>> pricesRequest = menuConfigRepo.fetchMenuPrices(mcm.getPriceConfig(), parentId);


            // A separate MenuADPRepo instance is built here instead of using menuRepo.
            Observable<Result<CategoryModel>> categoryRequest = new MenuADPRepo(navigator.getDataManager().getApiClient()).fetchCategoryDetail(navigator.getBrand(), navigator.getLanguage(), navigator.getMenuConfigId(), parentId);

            Observable.zip(
                    pricesRequest.subscribeOn(RxSchedulers.io()),
                    categoryRequest.subscribeOn(RxSchedulers.io()), MenuViewModel::combineCategoryResult).subscribe(new Observer<MenuPriceModelListWithCategory>() {
                @Override
                public void onNext(MenuPriceModelListWithCategory combinedResult) {
                    if (combinedResult.getMenuPriceModelListResult() != null && combinedResult.getMenuPriceModelListResult().getData() != null &&
                            combinedResult.getCategoryModelResult() != null && combinedResult.getCategoryModelResult().getData() != null) {
                        // The category, its products and the cached categories are handed to the
                        // repository, which posts into categoryLiveData.
                        navigator.loadCategory(categoryLiveData, combinedResult.getCategoryModelResult(), parentId,getCategories(MenuViewModel.this), combinedResult.getMenuPriceModelListResult().getData());
                    } else if (combinedResult.getCategoryModelResult() != null && combinedResult.getCategoryModelResult().getFailureResponse() != null) {
                        getFailureResponseLiveData().postValue(new Event<>(combinedResult.getCategoryModelResult().getFailureResponse()));
                    } else if (combinedResult.getMenuPriceModelListResult() != null && combinedResult.getMenuPriceModelListResult().getFailureResponse() != null) {
                        getFailureResponseLiveData().postValue(new Event<>(combinedResult.getMenuPriceModelListResult().getFailureResponse()));
                    }
                }

                @Override
                public void onError(Throwable t) {
                    AppCommonUtils.logThrowable(t);
                }

                @Override
                public void onComplete() {
                    AppLogger.debug("TAG", "onComplete: ");

                }

                @Override
                public void onSubscribe(Disposable d) {
                    AppLogger.debug("TAG", "onSubscribe: ");
                }
            });
        }
    }

    /**
     * Declared to throw Exception so it fits the zip combiner's functional interface.
     */
    public static MenuPriceModelListWithProducts combineProducts(Result<List<MenuPriceModel>> menuPriceModels,
                                                                 Result<ProductDbDto> productsStatus) throws Exception {
        return new MenuPriceModelListWithProducts(menuPriceModels, productsStatus);
    }


    public static MenuPriceModelListWithCategory combineCategoryResult(Result<List<MenuPriceModel>> menuPriceModelListResult,
                                                                       Result<CategoryModel> categoryModelResult) throws Exception {
        return new MenuPriceModelListWithCategory(menuPriceModelListResult, categoryModelResult);
    }

    /**
     * cartLimitEvents is also what getCheckoutEvents returns, so these flags reach checkout
     * observers.
     */
    public void showProgress(boolean flag) {
        cartLimitEvents.setValue(new Event<>(flag));
    }

    public String getMenuTitle() {
        return navigator.getMenuTitle();
    }

    /**
     * On the first call from the constructor the field is still null; later calls detach whatever
     * source the field holds before attaching a new cart-quantity LiveData.
     */
    public void observeCartCount() {
        quantityEvents.removeSource(cartCountSource);
        cartCountSource = navigator.observeCartQuantity();
        quantityEvents.addSource(cartCountSource, this::publishCartCount);
    }

    /**
     * Only Address and Store objects are saved; any other value is ignored, yet the checkout
     * address request is still refreshed from the current address.
     */
    public void saveAddress(Object address) {
        if(address instanceof Address)
            navigator.saveDeliveryAddress((Address) address);
        else if(address instanceof Store)
            navigator.savePickupAddress((Store) address);
        checkoutModel.setAddressRequest(navigator.getCurrentAddress());
    }

    public AppLiveData<Event<Boolean>> getCheckoutEvents() {
        return cartLimitEvents;
    }

    /**
     * Runs right after observeCartCount in the constructor and replaces cartCountSource again, so
     * the two emitters end up on separate LiveData instances.
     */
    public void observeCartItems() {
        countEvents.removeSource(cartCountSource);
        cartCountSource = navigator.observeCartQuantity();
        countEvents.addSource(cartCountSource, this::publishQuantity);
    }

    public void setCheckoutViews(CheckoutViewsModel model) {
        checkoutViews.postValue(model);
    }

    public BooleanEmitter<List<BundleOption>> getCartEntries() {
        return menuItems;
    }

    public boolean isCartEmpty() {
        return navigator.isEligibleForOffer();
    }

    public void setUserId(long usrId) {
        navigator.setLastSyncTime(usrId);
    }

    public AppLiveData<Event<CategoryModel>> loadCategory(int categoryId, int pageSize, int pageNumber) {
        return getCategoryEvents(categoryId, pageSize, pageNumber);
    }

    /**
     * Category loads pass categoryId as the parent id, product id 0 and a null product LiveData so
     * loadProducts takes the category branch; pageSize and pageNumber do not reach the request.
     */
    public AppLiveData<Event<CategoryModel>> getCategoryEvents(int categoryId, int pageSize, int pageNumber) {
        AppLiveData<Event<CategoryModel>> liveData = new AppLiveData<>();
        loadProducts(null, liveData, categoryId, 0);
        return liveData;
    }


    public boolean isAddingAllowed() {
        return enabled;
    }

    /**
     * For each option, its link list is replaced by the selected links whose ids it contains, in
     * the option's own order; options with no selected links keep their list. Example: links 11,
     * 12, 13 with 12 and 13 selected become the map's entries for 12 and 13. The options are
     * mutated in place.
     */
    public final List<BundleProductOptions> resolveBundleLinks(List<BundleProductOptions> options, HashMap<Integer, ProductLinks> selectedProductLinksMap) {
        for (BundleProductOptions bundleProductOptions : options) {
            List<ProductLinks> link21 = new ArrayList<>();
            for (ProductLinks selectedLink : bundleProductOptions.getProductLinksList()) {
                if (selectedProductLinksMap.containsKey(selectedLink.getId())) {
                    link21.add(selectedProductLinksMap.get(selectedLink.getId()));
                }
            }
            if (link21.size() > 0)
                bundleProductOptions.setProductLinksList(link21);
        }

        return options;
    }


    /**
     * Returns a fresh emitter per call. On success the tags are sorted, the filtered subcategories
     * are kept in categories, a favourites category is appended to the raw model list, and the
     * repository fills the emitter with counts; on failure the failure is published and the
     * emitter gets null.
     */
    public BooleanEmitter<CategoryAndTagModel> getCategoryAndTags() {
        BooleanEmitter<CategoryAndTagModel> categoryAndTags = new BooleanEmitter<>();
        menuRepo.fetchCategoriesAndTags(navigator.getBrand(), navigator.getLanguage(), navigator.getMenuConfigId(), result -> {
            if (result != null && result.isSuccessful()) {
                navigator.sortTags(result.getData().getTags());
                categories = navigator.filterSubCategories(result.getData().getCategoryModels());
                result.getData().getCategoryModels().add(navigator.createFavoritesCategory());
                navigator.updateCategoryProductCounts(categories, navigator.filterRootCategories(result.getData()), categoryAndTags);
            } else {
                getFailureResponseLiveData().setValue(new Event<>(result.getFailureResponse()));
                categoryAndTags.setValue(null);
            }
        });
        return categoryAndTags;
    }

    /**
     * cartTitle must not be null; the comparison ignores case.
     */
    public boolean isSameBrand(String cartTitle) {
        return cartTitle.equalsIgnoreCase(navigator.getStoreCode());
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setEditEnabled(boolean progressBar) {
        updateAddressCheckout(progressBar);
    }

    /**
     * computeDiscount runs on the computation scheduler and its Event is delivered on the main
     * thread to discountPairEvents; computeDiscount never returns null (it returns an Event
     * wrapping null instead), which fromCallable requires, and any thrown exception is only
     * logged.
     */
    public void loadCartAsync(int value) {
        Observable.fromCallable(()-> computeDiscount(value))
                .subscribeOn(RxSchedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::postCheckoutEvent,AppCommonUtils::logThrowable);
    }

    public boolean hasItems() {
        return navigator.isRegisteredUser();
    }

    public void setCartItems(int menuIndex, List<MenuItem2> menuItems) {
        navigator.setProductUiData(menuIndex, menuItems);
    }

    public AppLiveData<Event<Pair<SpannableString, Boolean>>> getErrorEvents() {
        return discountPairEvents;
    }

    public boolean isPickupAvailable() {
        return navigator.isPreferenceFlagEnabled();
    }

    public void trackAddOnsSkipped(ProductDbDto productDto) {
        addOne(productDto);
    }

    public void addOne(ProductDbDto productDto) {
        navigator.setDontAskAgain(true, productDto);
    }

    public void clearProductLinks(ProductDbDto productDto) {
        addOne(productDto);
    }

    public List<MenuItem2> getCachedProducts(int categoryId) {
        return getItemsByCategory(categoryId);
    }

    public List<MenuItem2> getItemsByCategory(int categoryId) {
        return navigator.getCategoryProducts(categoryId);
    }


    public final void accountDeletion () {
        if (navigator != null) {
            navigator.accountDeletion();
        }
    }

    /**
     * Like resolveBundleLinks, but only for items whose SKU equals sku and that have bundle
     * options; all matching items are rewritten and the list is returned.
     */
    public final List<Item> resolveItemLinks(List<Item> linkedProductItemList, HashMap<Integer, ProductLinks> selectedProductLinksMap, int sku) {
        for (Item linkedProductItem : linkedProductItemList) {
            if (linkedProductItem.getSku() == sku) {
                if (linkedProductItem.getBundleProductOptions() != null) {
                    for (BundleProductOptions bundleProductOptions : linkedProductItem.getBundleProductOptions()) {
                        List<ProductLinks> link21 = new ArrayList<>();
                        for (ProductLinks selectedLink : bundleProductOptions.getProductLinksList()) {
                            if (selectedProductLinksMap.containsKey(selectedLink.getId())) {
                                link21.add(selectedProductLinksMap.get(selectedLink.getId()));
                            }
                        }

                        if (link21.size() > 0)
                            bundleProductOptions.setProductLinksList(link21);

                    }

                }

            }
        }


        return linkedProductItemList;
    }

    public CheckoutViewsModel getCheckoutModel() {
        return checkoutModel;
    }

    public final void deleteUserDataNow() {
        if (navigator != null) {
            navigator.deleteUserData();
        }
    }

    public void setDeliveryMode(boolean cartEnabled) {
        navigator.setCartUpdated(cartEnabled);
    }

    public BooleanEmitter<AddressCheckoutModel> getAddressEvents() {
        return addressEvents;
    }

    public BooleanEmitter<AddressCheckoutModel> getAddressScreenEvent() {
        return getAddressEvents();
    }

    /** Product detail view event (the detail screen knows no list position: the category id stands in). */
    public void trackProductView(ProductDbDto productDto, CartProductItem productItem, String categoryName, String source) {
        navigator.trackProductView(productDto, productItem, categoryName, source, productDto.getCatId());
    }

    /**
     * Tracks the add, then publishes one CartEvent carrying product, cart item and bundle options
     * for the view to act on.
     */
    public void addProductToCart(ProductDbDto productDto, CartProductItem productItem, List<BundleOption> bundleOptions,
                                 String appVersion, String categoryName, int categoryId) {
        trackAddToCart(productDto);
        navigator.trackProductView(productDto, productItem, appVersion,categoryName,categoryId);
        CartEvent cartEvent = new CartEvent();
        cartEvent.setBundleOptions(bundleOptions);
        cartEvent.setCartProductItem(productItem);
        cartEvent.setProduct(productDto);
        productEvents.setValue(cartEvent);
    }




    public List<MenuItem2> mergeCustomizations(List<MenuItem2> productList, HashMap<String, CartEntry> cartProductMap) {
        return matchProductsWithCart(productList, cartProductMap);
    }

    /**
     * Walks the list in place: a product found in the cart map with an available product gets its
     * cart items, customization and cart summary; a product found with a null or unavailable cart
     * product is removed; products not in the map are left alone.
     */
    public List<MenuItem2> matchProductsWithCart(List<MenuItem2> productList, HashMap<String, CartEntry> cartProductMap) {
        int index = 0;
        while (index < productList.size()) {
            if (cartProductMap.containsKey(CartSyncHelper.getProductAndParentId(productList.get(index).getProduct()))) {

                if (cartProductMap.get(CartSyncHelper.getProductAndParentId(productList.get(index).getProduct())) != null &&
                        cartProductMap.get(CartSyncHelper.getProductAndParentId(productList.get(index).getProduct())).getProduct() != null &&
                        cartProductMap.get(CartSyncHelper.getProductAndParentId(productList.get(index).getProduct())).getProduct().isAvailable()) {
                    productList.get(index).setCartItems(cartProductMap.get(CartSyncHelper.getProductAndParentId(productList.get(index).getProduct())).getCartItems());
                    productList.get(index).setCustomization(cartProductMap.get(CartSyncHelper.getProductAndParentId(productList.get(index).getProduct())).getCustomization());
                    productList.get(index).setCartSummary(cartProductMap.get(CartSyncHelper.getProductAndParentId(productList.get(index).getProduct())).getProduct());
                } else {
                    productList.remove(index);
                    // the next item has moved into this index
                    continue;
                }
            }
            index++;
        }
        return productList;
    }

    /**
     * The result is always published, so observers see failures too; failures are also sent to the
     * shared failure LiveData.
     */
    public final void handleOrderHistory(Result<List<OrderHistoryList>> result) {
        if (result.isSuccessful()) {
            orderHistoryResults.setValue(new Event<>(result));
        } else {
            orderHistoryResults.setValue(new Event<>(result));
            getFailureResponseLiveData().setValue(new Event<>(result.getFailureResponse()));
        }
    }

    public void updateOrderStatus(String orderSessionId) {
        // The request is built with the order session id and true; nothing here observes its
        // outcome.
        UpdateOrderHistoryListItemStatusRequest request = new UpdateOrderHistoryListItemStatusRequest(orderSessionId, true);
        new OrderApiService(navigator.getDataManager().getApiClient()).updateLatestOrdersListItemStatus(request);
    }

    public AppLiveData<Event<List<MenuItem2>>> mergeCustomizationsAsync(List<MenuItem2> itemList, HashMap<String, CartEntry> hashMap) {
        return getCartItemsEvents(itemList, hashMap);
    }

    /**
     * Replaces itemsEvents with a new LiveData that the repository fills with the merged list.
     */
    public AppLiveData<Event<List<MenuItem2>>> getCartItemsEvents(List<MenuItem2> itemList, HashMap<String, CartEntry> hashMap) {
        itemsEvents = new AppLiveData<>();
        navigator.fetchMergedProducts(itemsEvents, itemList, hashMap);
        return itemsEvents;
    }

    public void setDeliveryInfo(String source, String cartTotal, String itemCount) {
        navigator.trackViewCart(source, cartTotal, itemCount);
    }

    public String getScreenName() {
        return navigator.getStoreNumber();
    }

    public void updateItemAddons(ProductDbDto productDto, CartProductItem item, String appVersion, String categoryName) {
        navigator.trackProductAddition(productDto, item, appVersion, categoryName);
    }

    public List<CartTable> getCartItems() {
        // A snapshot of the cart LiveData's current value, null if it has not emitted yet.
        return (List<CartTable>) navigator.getDataManager().getDatabase().getCartDao().observeAll().getValue();
    }

    /**
     * With no current address, STORE and CARHOP defaults map to PICKUP and any other default type
     * is used as is; with an address, type 1 is PICKUP, 4 DINEIN, 5 DRIVETHRU and every other
     * value DELIVERY. Example: delivery type 3 gives DELIVERY.
     */
    public String getOrderType() {
        SavedAddress address = getPickupAddress();
        String orderType = "PICKUP";
        if (address == null) {
            String defaultAddressType = getDefaultAddressType();
            if (defaultAddressType.equalsIgnoreCase("STORE") || defaultAddressType.equalsIgnoreCase("CARHOP")) {
                orderType = "PICKUP";
            } else {
                orderType = defaultAddressType;
            }
        } else {
            switch (address.getDeliveryType()) {

                case 1:
                    orderType = "PICKUP";
                    break;
                case 4:
                    orderType = "DINEIN";
                    break;
                case 5:
                    orderType = "DRIVETHRU";
                    break;
                default:
                    orderType = "DELIVERY";
                    break;
            }

        }
        return orderType;
    }

    /**
     * Returns the banner for categoryId as an Event wrapping a (text, applied) pair, or an Event
     * wrapping null when no banner applies. Each guard ends the check early: no store number, no
     * coupon, an invalid coupon with a positive error code, an added free item, an order-type list
     * not containing the upper-cased value of getCurrency(), an item-type coupon, or a loyalty
     * coupon.
     */
    public final Event computeDiscount(int categoryId) throws Exception {
        String appliedDiscountMessage;
        if (ProductTextUtils.isBlank(navigator.getStoreNumber())) {
            return new Event<>(null);
        }
        Deal coupon = PrefManager.getInstance().getDeal();

        if (coupon == null) {
            return  new Event<>(null);
        } else if (!coupon.isValidCoupon() && coupon.getCouponErrorCode() > 0) {
           return  new Event<>(null);
        }
        if (coupon.isFreeItemAdded()) {
           return  new Event<>(null);
        }

        if (coupon.getOrderType() == null)
            return new Event<>(null);
        else if (coupon.getOrderType().isEmpty())
            return  new Event<>(null);
        else if (!coupon.getOrderType().contains(getCurrency().toUpperCase())) {
            return  new Event<>(null);
        } else if (!ProductTextUtils.isBlank(coupon.getCouponType()) && AppConstants.ItemTypes.ITEM_TYPES.contains(coupon.getCouponType())) {
           return  new Event<>(null);
        } else if (coupon.getLoyaltyStatus() == 1) {
            return  new Event<>(null);
        }

        String lan = getCurrentLanguage();
        List<CartTable> cartItemList = navigator.getCartItems();

        CategorySpecificDiscountSettings categorySpecificDiscountSettings = navigator.getCategoryDiscountSettings();
        List<CategoryCondition> conditions = coupon.getCondition();
        boolean maxAmountExceed = false;
        double messageBarPriceLimit = 0;

        // Only the first condition is checked for null and for a null attribute before
        // filterConditions reads the attribute of every condition.
        if (conditions == null || conditions.isEmpty()) {
            return  new Event<>(null);
        } else if (conditions.get(0) == null) {
           return  new Event<>(null);
        } else if (conditions.get(0).getAttribute() == null) {
            return  new Event<>(null);
        }

        // Only the first category_ids condition is used. Its value is a comma-separated string, and
        // each category id is matched against its entries.
        List<CategoryCondition> categoryIds = filterConditions(conditions, "category_ids");

        // With an empty cart only the category restriction and the minimum order amount are shown
        if(cartItemList == null || cartItemList.isEmpty()){
            // With an empty cart the operator "!=" excludes the listed categories and any other
            // operator restricts to them. Example: value "3,7" with "!=" and category 7 shows the
            // not-applied text; with another operator, category 5 does.
            if (categoryIds != null && !categoryIds.isEmpty() && categoryIds.get(0) != null) {
                boolean applyOnSpecificItem = categoryIds.get(0).getOperator() != null && categoryIds.get(0).getOperator().equals("!=");
                String couponCategoryIds = categoryIds.get(0).getValue();
                if (ProductTextUtils.isBlank(couponCategoryIds)) {
                    return  new Event<>(null);
                }
                boolean isMatch = AppCommonUtils.containsConditionId(couponCategoryIds, categoryId);
                if (applyOnSpecificItem) {
                    if (isMatch) {
                        showCategoryNotApplied(coupon);
                        return new Event<>(new Pair<>(new SpannableString(App.getContext().getString(R.string.discount_not_applied_on_this_category)), false));
                    }
                } else if (!isMatch) {
                    showCategoryNotApplied(coupon);
                    return new Event<>(new Pair<>(new SpannableString(App.getContext().getString(R.string.discount_not_applied_on_this_category)), false));
                }
            }
            // When the category passes, the minimum-order message is shown with the coupon's full
            // minimum cart amount, as nothing is in the cart yet.
            if (categorySpecificDiscountSettings != null &&
                    categorySpecificDiscountSettings.getMessagesModel() != null &&
                    categorySpecificDiscountSettings.getMessagesModel().getMovMessage() != null) {
                if (lan.equalsIgnoreCase("Ar"))
                    appliedDiscountMessage = categorySpecificDiscountSettings.getMessagesModel().getMovMessage().getMessage().getArabicMessage();
                else
                    appliedDiscountMessage = categorySpecificDiscountSettings.getMessagesModel().getMovMessage().getMessage().getEnglishMessage();
                SpannableString spannableString = ProductTextUtils.formatDiscountText(true, appliedDiscountMessage,
                        coupon.getMinCartAmount(), R.color.colorDiscount);
                trackDiscountEvent(coupon, spannableString.toString());
                return  new Event<>(new Pair<>(spannableString, false));
            }
            return  new Event<>(null);
        }
        // A coupon needs either a category_ids or a base_subtotal condition to show anything once
        // the cart has items.
        List<CategoryCondition> baseSubtotals = filterConditions(conditions, "base_subtotal");

        if ((baseSubtotals == null || baseSubtotals.isEmpty()) && (categoryIds == null || categoryIds.isEmpty())) {
            return  new Event<>(null);
        }

        double minAmount = coupon.getMinCartAmount();

        double total =0;
        // The category rule wins over base_subtotal: only cart rows whose resolved category
        // qualifies add to the total, and the minimum is the coupon's minimum cart amount.
        if (categoryIds != null && !categoryIds.isEmpty() && categoryIds.get(0) != null) {
            boolean applyOnSpecificItem = false;
            if (categoryIds.get(0).getOperator() != null) {
                if (categoryIds.get(0).getOperator().equals("!=")) {
                    applyOnSpecificItem = true;
                }
            }
            String couponCategoryIds = categoryIds.get(0).getValue();
            if (ProductTextUtils.isBlank(couponCategoryIds)) {
               return  new Event<>(null);
            }

            // Example: value "3,7" without "!=", a category 3 row of 10 times 2 and a category 9
            // row of 5 times 1 give total 20; with a minimum of 30 the minimum is not reached.
            for (CartTable cartItem : cartItemList) {
                if (cartItem != null) {
                    boolean isMatch = AppCommonUtils.containsConditionId(couponCategoryIds, AppCommonUtils.resolveTableConditionId(categoryIds.get(0), cartItem));
                    if (applyOnSpecificItem && !isMatch) {
                        total = total + (cartItem.getUnitPrice() * cartItem.getSortIndex());
                    } else if (!applyOnSpecificItem && isMatch) {
                        total = total + (cartItem.getUnitPrice() * cartItem.getSortIndex());
                    }
                }
            }

            if (total < minAmount) {
                maxAmountExceed = true;
            }

            // Below the minimum, a category the coupon does not cover gets the not-applied text; a
            // covered category falls through to the minimum-order message with the missing amount.
            if (maxAmountExceed) {
                if (applyOnSpecificItem) {
                    if (AppCommonUtils.containsConditionId(couponCategoryIds, categoryId)) {
                        showCategoryNotApplied(coupon);
                        return new Event<>(new Pair<>(new SpannableString(App.getContext().getString(R.string.discount_not_applied_on_this_category)), false));
                    }
                } else {

                    if (!AppCommonUtils.containsConditionId(couponCategoryIds, categoryId)) {
                        showCategoryNotApplied(coupon);
                        return new Event<>(new Pair<>(new SpannableString(App.getContext().getString(R.string.discount_not_applied_on_this_category)), false));
                    }

                }


            }
        } else {
            if (baseSubtotals == null || baseSubtotals.isEmpty() || baseSubtotals.get(0) == null) {
                return  new Event<>(null);
            }
            // The base_subtotal rule totals every row; a blank value means a minimum of 0, and a
            // value that is not a number throws, which loadCartAsync only logs.
            total = cartItemList.stream().mapToDouble(e -> lineTotal(e)).sum();
            minAmount = ProductTextUtils.isBlank(baseSubtotals.get(0).getValue()) ? 0 : Double.parseDouble(baseSubtotals.get(0).getValue());
            // maxAmountExceed becomes true when the comparison fails. Example: ">=" with value
            // "50" and total 42 sets it, giving a missing amount of 8; an unknown or null operator
            // leaves it false, so the success banner follows.
            switch (Objects.toString(baseSubtotals.get(0).getOperator(), "")) {
                case ">":
                    if (total > minAmount) {
                        maxAmountExceed = false;
                    } else {
                        maxAmountExceed = true;
                    }
                    break;
                case "<":
                    if (total < minAmount) {
                        maxAmountExceed = false;
                    } else {
                        maxAmountExceed = true;
                    }
                    break;
                case ">=":
                    if (total >= minAmount) {
                        maxAmountExceed = false;
                    } else {
                        maxAmountExceed = true;
                    }
                    break;
                case "<=":
                    if (total <= minAmount) {
                        maxAmountExceed = false;
                    } else {
                        maxAmountExceed = true;
                    }
                    break;
            }

        }

        if (maxAmountExceed) {
            if (categorySpecificDiscountSettings != null &&
                    categorySpecificDiscountSettings.getMessagesModel() != null &&
                    categorySpecificDiscountSettings.getMessagesModel().getMovMessage() != null
            ) {

                // The missing amount is the minimum minus the qualifying total, as in 30 minus 20
                // giving 10.
                double diff_amount = minAmount - total;

                messageBarPriceLimit = diff_amount;

                SpannableString spannableString;
                if (lan.equalsIgnoreCase("Ar"))
                    appliedDiscountMessage = categorySpecificDiscountSettings.getMessagesModel().getMovMessage().getMessage().getArabicMessage();
                else
                    appliedDiscountMessage = categorySpecificDiscountSettings.getMessagesModel().getMovMessage().getMessage().getEnglishMessage();
                spannableString = ProductTextUtils.formatDiscountText(true, appliedDiscountMessage,
                        messageBarPriceLimit, R.color.colorDiscount);
                trackDiscountEvent(coupon, spannableString.toString());
               return  new Event<>(new Pair<>(spannableString, false));
            }
        } else {
            // A success banner needs a configured success message; without one, and likewise
            // without a minimum-order message above, the result is an Event wrapping null.
            if (categorySpecificDiscountSettings != null && categorySpecificDiscountSettings.getMessagesModel() != null &&
                    categorySpecificDiscountSettings.getMessagesModel().getSuccessMessage() != null) {
                if (lan.equalsIgnoreCase("Ar"))
                    appliedDiscountMessage = categorySpecificDiscountSettings.getMessagesModel().getSuccessMessage().getMessage().getArabicMessage();
                else
                    appliedDiscountMessage = categorySpecificDiscountSettings.getMessagesModel().getSuccessMessage().getMessage().getEnglishMessage();
                double discount;
                double percentageValue = coupon.getDiscountAmount().floatValue();
                SpannableString spannableString;
                // Percentage coupons apply to the qualifying total and are capped. Example: 10
                // percent of 80 is 8, and a maximum of 5 shows 5; other promotion types show the
                // discount amount as it is.
                if ("by_percent".equals(coupon.getPromotionType())) {
                    discount = (percentageValue / 100) * total;
                    double maxAmount = coupon.getMaxDiscountAmt();
                    if (discount > maxAmount) {
                        discount = maxAmount;
                    }
                    spannableString = ProductTextUtils.formatDiscountText(false, appliedDiscountMessage,
                            discount, R.color.white);

                    trackDiscountAmount(coupon, spannableString.toString(), discount);
                    return new Event<>(new Pair<>(spannableString, true));
                } else {

                    SpannableString spannableString2 = ProductTextUtils.formatDiscountText(false, appliedDiscountMessage,
                            percentageValue, R.color.white);
                    trackDiscountAmount(coupon, spannableString2.toString(), percentageValue);
                    return new Event<>(new Pair<>(spannableString2, true));
                }

            }
        }

       return new Event<>(null);
    }

    public String getCurrency() {
        return navigator.getCurrentAddressType();
    }

    /**
     * Called on the main thread by loadCartAsync, so setValue is used.
     */
    public final void postCheckoutEvent(Event event) throws Exception {
        discountPairEvents.setValue(event);
    }

    /**
     * Without a customization a new cart item with quantity 1 is built from the product: bundle
     * products keep only the selected links per option, bundle_group products resolve links of the
     * selected item, others copy their options. With a customization its bundle options are
     * resolved in place and the same object is returned.
     */
    public CartProductItem ensureCustomization(CartProductItem customization, ProductDbDto dp, HashMap<Integer, ProductLinks> map) {
        CartProductItem result;
        if (customization == null) {
            result = new CartProductItem();
            result.setProductId(dp.getId());

            CustomizationUiDto customizationDetailDto = new CustomizationUiDto();
            customizationDetailDto.setBundleProductOptions(dp.getTypeId().equals("bundle") ? resolveBundleLinks(dp.getBundleProductOptions(), map) : dp.getBundleProductOptions());
            customizationDetailDto.setTypeId(dp.getTypeId());
            customizationDetailDto.setConfigurableProductOptions(dp.getConfigurableProductOptions());
            customizationDetailDto.setItems(dp.getTypeId().equals("bundle_group") ? resolveItemLinks(dp.getItemsList(), map, dp.getSelectedItem()) : dp.getItemsList());
            customizationDetailDto.setSelectedItem(dp.getSelectedItem());
            result.setCustomization(customizationDetailDto);
            result.setQuantity(1);
        } else {
            List<BundleProductOptions> bundleProductOptions = customization.getCustomization().getBundleOptions();
            customization.getCustomization().setBundleProductOptions(resolveBundleLinks(bundleProductOptions, map));
            result = customization;
        }

        return result;
    }

    public AppLiveData<Event<CartDetails>> getCustomizationEvents(ProductDbDto dp) {
        navigator.loadCustomization(itemEvents, dp);
        return itemEvents;
    }

    public BooleanEmitter<List<CartProductItem>> getCartEntries2() {
        return cartEntries;
    }

    public String getPickupScreenType() {
        return navigator.getDefaultPickupScreenType();
    }

    public AppLiveData<CartEvent> getCartUpdateLiveData() {
        return getProductUpdateEvents();
    }

    public AppLiveData<CartEvent> getCartEvent() {
        return getProductUpdateEvents();
    }

    public AppLiveData<CartEvent> getProductUpdateEvents() {
        return productEvents;
    }

    /**
     * Zero and null stay 0, while positive counts get the session's cart count offset added.
     * Example: 3 with offset 1 publishes 4.
     */
    public final void publishCartCount(Integer value) {
        if (value == null) {
            value = 0;
        }
        if (value > 0)
            value = value + SessionManager.getInstance().getSessionData().getCartCountOffset();

        quantityEvents.setValue( new Event<>(value));
    }

    public int getCartTotal() {
        return navigator.getCartItemCount();
    }

    /**
     * Publishes the raw count, with null treated as 0 and no offset.
     */
    public final void publishQuantity(Integer value) {
        if (value == null) {
            value = 0;
        }
        countEvents.setValue(new Event<>(value));
    }

    public AppLiveData<MenuItem2> getSelectedItemEvents() {
        return selectedItemEvents;
    }

    /**
     * Null becomes 0 so observers always get a number.
     */
    public final void publishPrice(Float price) {
        if (price == null) {
            price = 0F;
        }
        priceEvents.setValue(new Event<>(price));
    }

    public LiveData<Integer> getOrderTypeEvents() {
        return orderTypeEvents;
    }

    /**
     * Null becomes 0 so observers always get a number.
     */
    public final void publishDiscount(Float discount) {
        if (discount == null) {
            discount = 0F;
        }
        discountEvents.setValue(new Event<>(discount));
    }

    // ---- State of the home activity, which observes this (activity-scoped) instance ----

    /** Time in the background after which a resumed home screen counts as a new session. */
    private static final long SESSION_TIMEOUT_MS = 30L * 60L * 1000L;

    /** The cart rows of the session, republished by refreshCart. */
    public static final androidx.lifecycle.MutableLiveData<List<CartTable>> cartLiveData = new androidx.lifecycle.MutableLiveData<>();

    private final androidx.lifecycle.MutableLiveData<Event<Float>> cartTotalEvent = new androidx.lifecycle.MutableLiveData<>();
    private final androidx.lifecycle.MutableLiveData<Event<Integer>> checkoutStepEvent = new androidx.lifecycle.MutableLiveData<>();
    private final androidx.lifecycle.MutableLiveData<Object> mapSelection = new androidx.lifecycle.MutableLiveData<>();
    /**
     * Zero means no pause time has been recorded, which isSessionExpired treats as not expired.
     */
    private long lastPausedTime;
    private boolean homeVisible;
    /**
     * Latched by setHomeVisible(true) and never reset here.
     */
    private boolean initialized;

    public LiveData<Event<Float>> getCartTotalEvent() {
        return cartTotalEvent;
    }

    public androidx.lifecycle.MutableLiveData<Event<Integer>> getCheckoutStepEvent() {
        return checkoutStepEvent;
    }

    public androidx.lifecycle.MutableLiveData<Object> getMapSelection() {
        return mapSelection;
    }

    public boolean hasAddress() {
        return getSavedAddress() != null;
    }

    /** True when the address count observed from the database is above zero. */
    public boolean hasSavedAddresses() {
        // Reads the current value of the returned LiveData without observing it, so a value not
        // yet emitted counts as no saved addresses.
        Integer count = navigator.observeAddressCount().getValue();
        return count != null && count > 0;
    }

    /** Asks the host to open address selection, for checkout or for browsing. */
    public void requestAddressSelection(boolean forCheckout) {
        // The address screen here opens with the order mode saved in preferences rather than the
        // page mapping of updateAddressCheckout.
        addressEvents.setValue(new AddressCheckoutModel(forCheckout, PrefManager.getInstance().getOrderMode()));
    }

    /** How the user signed in, as stored at login. */
    public String getProfileVia() {
        return PrefManager.getInstance().getLoginMode();
    }

    public void clearUserData() {
        clearUserSession();
    }

    /** Drops the locally stored cart. */
    public void clearLocalData() {
        clearCartTable(false);
    }

    public void setLastPausedTime(long time) {
        lastPausedTime = time;
    }

    /** True when the app was paused (time set and not reset) longer than the session timeout. */
    public boolean isSessionExpired() {
        // Example: paused at time t and checked 31 minutes later gives true; exactly 30 minutes
        // does not, as the comparison is strict.
        return lastPausedTime > 0 && System.currentTimeMillis() - lastPausedTime > SESSION_TIMEOUT_MS;
    }

    public SessionData getSessionConfig() {
        return SessionManager.getInstance().getSessionConfig();
    }

    /** Republishes the stored cart rows and their total (unit price times quantity); Room is read off the main thread. */
    public void refreshCart() {
        // The cart is read on an io thread, so both results use postValue; a null row list posts
        // null rows and a total of 0.
        RxSchedulers.io().scheduleDirect(() -> {
            List<CartTable> items = navigator.getCartItems();
            cartLiveData.postValue(items);
            float total = 0f;
            if (items != null) {
                for (CartTable item : items) {
                    total += (float) lineTotal(item);
                }
            }
            cartTotalEvent.postValue(new Event<>(total));
        });
    }

    /** True once the home screen has been shown in this activity. */
    public boolean isInitialized() {
        return initialized;
    }

    public void setHomeVisible(boolean visible) {
        // Hiding the home screen keeps initialized true.
        homeVisible = visible;
        if (visible) initialized = true;
    }

    public boolean isHomeVisible() {
        return homeVisible;
    }

    public void refreshHomeState() {
        setHomeVisible(true);
    }

    /** Forgets the chosen order mode, so the next screen asks for it again. */
    public void clearOrderMode() {
        PrefManager.getInstance().saveCurrentMode("");
    }

    public String getSupportNumber() {
        return PrefManager.getInstance().getCustomerCare();
    }

    public boolean isLoggedIn() {
        return navigator.isUserLoggedIn();
    }

    public void setLoggedIn(boolean loggedIn) {
        PrefManager.getInstance().setLoggedIn(loggedIn);
    }

    /** Removes the cart rows of an edited item (by its cart key) when its customization is reset. */
    public void discardCartItem(String cartId) {
        if (cartId != null) {
            // The delete runs on an io thread; errors are only logged, and a null key does
            // nothing.
            AsyncRunner.fromAction(() -> navigator.getDataManager().getDatabase().getCartDao().deleteByKey(cartId))
                    .subscribeOn(RxSchedulers.io())
                    .subscribe(() -> {
                    }, AppCommonUtils::logThrowable);
        }
    }

    /** Drops the product's saved customization when it is reset while adding. */
    public void discardCartProduct(ProductDbDto product) {
        if (product != null) {
            navigator.clearCustomization(product);
        }
    }

    /** Products the favourites category (id 100) should hold: the user's favourite product ids. */
    public int getCategoryProductCount() {
        // A snapshot of the favourite ids LiveData; a value not yet loaded counts as 0.
        List<Integer> favoriteIds = navigator.getDataManager().getFavoriteIdsLiveData().getValue();
        return favoriteIds == null ? 0 : favoriteIds.size();
    }

    /** The checkout finished its address check and pending-order sync: checkout actions are enabled again. */
    public void onCheckoutSynced() {
        setEnabled(true);
    }

    public void setAddressResetPending(boolean pending) {
        PrefManager.getInstance().setAddressResetPending(pending);
    }

    /** Fetches the user's profile again; the repository stores it in the preferences. */
    public void refreshUser() {
        navigator.getProfile();
    }

    /** Reloads the home and menu data of the current menu, keeping the cart. */
    public void reloadHome() {
        navigator.syncMenuHomeAddressData(false, getMenuId(), getMenuTempId());
    }

    /** Rebuilds the data manager's caches (after a language change). */
    public void reInitCacheManager() {
        navigator.reInitCacheManager();
    }

    /** A resumed session fetches the app configuration again. */
    public void checkSession() {
        navigator.hitConfigAPI();
    }

    /** The external link the home screen opens (the same URL as {@link #getStoreName()}). */
    public String getExternalUrl() {
        return navigator.getNutritionInfoUrl();
    }

    /** The user signed in from the cart and checkout now opens: checkout begins with the stored cart. */
    public void onCheckoutLogin() {
        AnalyticsEvents.trackBeginCheckout(navigator.getCartItems());
    }

    /**
     * Continues checkout after a sign-in: without a usable address the address screen for
     * [orderMode] is requested, otherwise the checkout step for the user's profile is posted.
     */
    public void retryPayment(int orderMode) {
        // Mirrors the end of handleCartValidation, but the address screen opens with the given
        // order mode instead of the page computed by updateAddressCheckout.
        SavedAddress savedAddress = navigator.getCurrentAddress();
        if (savedAddress == null || savedAddress.getDeliveryType() == 3) {
            addressEvents.setValue(new AddressCheckoutModel(true, orderMode));
        } else {
            checkoutStepEvent.setValue(new Event<>(computeOrderStatus()));
        }
    }

    /** Keeps the validated cart's amounts, VAT, hash and Firestore flag for checkout. */
    public void saveCartTotals(List<Amount> amounts, Amount vat, String hash, boolean isFireStoreEnable,
                               CartValidationResModel cartValidationResModel) {
        handleCartValidation(amounts, vat, hash, isFireStoreEnable, cartValidationResModel);
    }

    /** Puts a recommended product in the cart flow with the given options and quantity. */
    public void addRecommendedProduct(ProductDbDto product, List<BundleOption> options, int quantity,
                                      String appVersion, String categoryName, int categoryId) {
        // The new cart item takes the product's selling price and the requested quantity, then
        // goes through the same tracking and CartEvent publishing as a regular add.
        CartProductItem item = new CartProductItem();
        item.setProduct(product);
        item.setProductId(product.getId());
        item.setQuantity(quantity);
        item.setPrice(product.getSellingPrice());
        addProductToCart(product, item, options, appVersion, categoryName, categoryId);
    }
}
