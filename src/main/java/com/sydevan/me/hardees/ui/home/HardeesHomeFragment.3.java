package com.sydevan.me.hardees.ui.home;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import com.sydevan.gms.location.LocationUtils;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.hardees.ui.home.sidemenu.HardeesSideMenuFragment;
import com.sydevan.me.ui.home.HomeFragment;
import com.sydevan.me.ui.home.HomeWidgetsAdapter;
import com.sydevan.me.ui.home.viewholders.WhatsNewViewHolder;
import com.sydevan.me.util.AppCommonUtils;
import com.sydevan.me.util.AppConstants;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.tabs.TabLayout;
import com.pelrolia.sdk.domain.model.member.request.LoyaltyAddNumberRequest;
import com.pelrolia.sdk.domain.model.onboarding.AuthResponseModel;
import com.pelrolia.sdk.presentation.config.PelroliaConfigViewModel;
import com.pelrolia.sdk.presentation.member_profile.LoyaltyMemberViewModel;
import com.pelrolia.sdk.presentation.onboarding.LoyaltyOnBoardingViewModel;
import com.torlevex.api.db.entity.address.Address;
import com.torlevex.api.db.entity.home.HomeWidgets;
import com.torlevex.api.model.ActionTaskData;
import com.torlevex.api.model.SavedAddress;
import com.torlevex.api.model.address.Store;
import com.torlevex.api.model.base.Event;
import com.torlevex.api.model.base.FailureResponse;
import com.torlevex.api.model.base.Result;
import com.torlevex.api.model.checkoutapi.OrderInfo;
import com.torlevex.api.model.config.qrPickUp.StoreQRPopupData;
import com.torlevex.api.model.dpod.PriceConfigModel;
import com.torlevex.api.model.homeresponse.HomeJsonData;
import com.torlevex.api.model.order.OrderHistoryList;
import com.torlevex.qr.model.DeepLinkPickupData;
import com.qtr.hardeesburger.fastfood.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import t.tc.mtm.slky.cegcp.dialogs.AddressSelectionViewModel;
import t.tc.mtm.slky.cegcp.dialogs.AnalyticsEvents2;
import t.tc.mtm.slky.cegcp.dialogs.BooleanEmitter;
import t.tc.mtm.slky.cegcp.dialogs.CartDialogs;
import lib.common.mobile.shared.core.dialogs.DeepLinkIntents;
import t.tc.mtm.slky.cegcp.dialogs.EventObserver;
import t.tc.mtm.slky.cegcp.dialogs.HomeActionListener;
import t.tc.mtm.slky.cegcp.dialogs.HomeDataListener;
import t.tc.mtm.slky.cegcp.dialogs.HomeLocationListener;
import t.tc.mtm.slky.cegcp.dialogs.HomeViewModel;
import t.tc.mtm.slky.cegcp.dialogs.MenuItem2;
import t.tc.mtm.slky.cegcp.dialogs.ResourceCompat;
import lib.common.mobile.shared.core.dialogs.StringUtils;
import lib.common.mobile.shared.core.dialogs.ViewUtils;

public class HardeesHomeFragment extends HardeesSideMenuFragment implements HomeLocationListener, HomeWidgetsAdapter.HomeAdapterListener, HomeActionListener, HomeDataListener {

    @BindView(R.id.rv_home)
    RecyclerView rvHome;

    @BindView(R.id.tv_address)
    AppCompatTextView tvAdress;

    @BindView(R.id.tv_tag)
    AppCompatTextView tvTag;

    @BindView(R.id.tb_delivery_type)
    TabLayout tbDeliveryType;

    public HomeFragment.HomeNavigator homeNavigator;

    @BindView(R.id.iv_noti_home)
    AppCompatImageView ivNotiHome;

    @BindView(R.id.appbar)
    AppBarLayout appbar;

    @BindView(R.id.iv_search)
    AppCompatImageView ivSearch;

    @BindView(R.id.tv_deliver_to)
    AppCompatTextView tvDeliverTo;

    public HomeViewModel homeViewModel;
    public HomeWidgetsAdapter homeAdapter;
    public List<HomeWidgets> homeWidgets;
    public OrderHistoryList orderHistory, activeOrder;
    public List<MenuItem2> menuCategories;
    public List<MenuItem2> modiWidgetList;
    public Timer sliderTimer;
    public LinearLayoutManager layoutManager;
    public Handler handler;
    public BooleanEmitter<Event<List<MenuItem2>>> menuLiveData;
    public String argumentString;
    public int cartItemCount;

    public LoyaltyOnBoardingViewModel loyaltyViewModel;
    public PelroliaConfigViewModel loyaltyConfigViewModel;
    public LoyaltyMemberViewModel loyaltyMemberViewModel;
    public boolean hasPendingOrder;
    public OrderHistoryList currentOrder;
    public AuthResponseModel authResponse;
    public HomeWidgets homeWidgets2;
    public int productId;
    public int cartItemCount2;
    public Dialog activeDialog;
    public BottomSheetDialog bottomSheetDialog;
    public boolean isDeliveryMode;
    public AddressSelectionViewModel bannerHelper;
    public Handler mainHandler;

    public DeepLinkPickupData deepLinkPickupData;

    /**
     * The view check has to come first: getViewLifecycleOwner() throws while the fragment has no
     * view. Without deep-link data there is no store to load, so no progress dialog is shown.
     */
    public final void fetchQrStore(boolean scanFromCamera) {
        if (getView() == null || deepLinkPickupData == null)
            return;

        showProgressDialog();
        homeViewModel.loadStore(deepLinkPickupData.getStoreId(), deepLinkPickupData.isEnabled(), deepLinkPickupData.getType()).observe(getViewLifecycleOwner(), new EventObserver<Result<Store>>() {
            @Override
            public void onChanged(Result<Store> storeResult) {
                if (storeResult != null) {
                    if (storeResult.isSuccessful()) {
                        Store store = storeResult.getData();

                        // The order address is saved before the branch-specific address type and
                        // subtype are set on the store.
                        homeViewModel.saveOrderAddress(getDeepLinkData(HardeesHomeFragment.this).getType(), "scan_qr", store, "Valid QR");

                        // PICKUP is the default address type; the DineIn and driveThru branches
                        // overwrite it.
                        store.setAddressType("PICKUP");
                        if (getDeepLinkData(HardeesHomeFragment.this).getType().equalsIgnoreCase("fromStore")) {

                            store.setAddressSubType("STORE");
                            handleDeepLinkStore(HardeesHomeFragment.this, "STORE", AppConstants.DeepLinkStoreType.FOR_STORE, scanFromCamera, getDeepLinkData(HardeesHomeFragment.this), store, "", false);

                        } else if (getDeepLinkData(HardeesHomeFragment.this).getType().equalsIgnoreCase("carhop")) {
                            // Only the carhop and DineIn branches hide the progress dialog here.
                            // The fromStore and driveThru branches leave it showing when they call
                            // handleDeepLinkStore.
                            hideProgressDialog();
                            store.setAddressSubType("CARHOP");
                            handleDeepLinkPickup(HardeesHomeFragment.this, scanFromCamera, getDeepLinkData(HardeesHomeFragment.this), store);

                        } else if (getDeepLinkData(HardeesHomeFragment.this).getType().equalsIgnoreCase("DineIn")) {
                            if (homeViewModel.hasOrderType("DINEIN")) {
                                store.setAddressType("DINEIN");
                                hideProgressDialog();
                                store.setAddressSubType("DINEIN");

                                handleDeepLinkDelivery(HardeesHomeFragment.this, scanFromCamera, getDeepLinkData(HardeesHomeFragment.this), store);
                            } else {
                                showLongToast(getString(R.string.dine_in_not_available));
                            }
                        } else if (getDeepLinkData(HardeesHomeFragment.this).getType().equalsIgnoreCase("driveThru")) {
                            store.setAddressSubType("DRIVETHRU");
                            store.setAddressType("DRIVETHRU");

                            handleDeepLinkStore(HardeesHomeFragment.this, "DRIVETHRU", AppConstants.DeepLinkStoreType.FOR_DRIVE_THRU, scanFromCamera, getDeepLinkData(HardeesHomeFragment.this), store, "", false);

                        }

                    } else {
                        hideProgressDialog();

                        handleFailure(storeResult.getFailureResponse());
                    }
                }
                // Runs for every result, including a null result and failures.
                if (getActivity() != null)
                    ((HardeesHomeActivity) getActivity()).updateCountryKey(PrefManager.getInstance().getCountryKey());
            }
        });
    }

    /**
     * Null addresses are ignored here, while onAddressChanged passes its address through
     * unchecked.
     */
    public final void onAddressConfirmed(Address address) {

        if (address != null) {
            updateAddress(address, true, true);
        }
    }

    public final void onAddressChanged(Address address) {

        updateAddress(address, true, false);

    }

    public final void fetchOrderInfo(String orderIdStr) {
        showProgressDialog();
        homeViewModel.getOrderInfo(orderIdStr).observe(this, event -> onOrderPrepareResult(orderIdStr, event));
    }

    public final void requestReschedule(String rescheduleTime, OrderInfo orderInfo) {
        showProgressDialog();
        // The reschedule request is sent only when both the order id and the time are non-blank.
        if (!StringUtils.isBlank(orderInfo.getId()) && !StringUtils.isBlank(rescheduleTime)) {
            homeViewModel.rescheduleOrder(orderInfo.getId(), rescheduleTime).observe(this, event -> onRescheduleResult(orderInfo, event));
        }
    }

    /**
     * Only a 400 with a non-empty attribute list opens the attribute dialog. Any other failure,
     * including a 400 with a null or empty list, goes to handleFailure. failureResponse must not
     * be null.
     */
    public final void handleAttributeFailure(FailureResponse failureResponse) {
        if (failureResponse.getCode() == 400 && failureResponse.getAttributesList() != null
                && failureResponse.getAttributesList().size() != 0) {
            CartDialogs.showAttributeDialog(failureResponse, getActivity(),
                    (attributes, isDelivery, infoList) -> handleRedirection(attributes, isDelivery, infoList));
        } else {
            handleFailure(failureResponse);
        }
    }

    /**
     * The colors are resolved from the activity, so without one nothing is changed.
     */
    public final void applyHeaderTextColor() {
        if (getActivity() == null) {
            return;
        }

        tvDeliverTo.setTextColor(ResourceCompat.getColor(getActivity(), R.color.home_title));
        tvTag.setTextColor(ResourceCompat.getColor(getActivity(), R.color.home_title));
        tvAdress.setTextColor(ResourceCompat.getColor(getActivity(), R.color.home_title));
    }

    public final void onStoreUpdated(Store store) {
        updateStoreHeader(store, true);
    }


    public void openIntentFor(String value) {
        Intent intent = DeepLinkIntents.createIntent(value);
        this.bannerHelper.postNavigation(intent);
    }

    public final void showCarhopSheet(boolean scanFromCamera, DeepLinkPickupData pickupData, Store store) {

        // Returns at once while a bottom sheet is still showing, so a second scan cannot stack a
        // second sheet.
        if (bottomSheetDialog != null && bottomSheetDialog.isShowing()) {
            return;
        }

        if (getActivity() != null)
            ((HardeesHomeActivity) getActivity()).updateCountryKey(PrefManager.getInstance().getCountryKey());

        // The sheet opens after 500 ms on the calling thread's looper. By then the fragment may be
        // detached, hidden or its activity finishing, so run() checks all of these again before
        // touching the activity.
        new Handler().postDelayed(new Runnable() {
            // Called with the menu version picked in the carhop sheet.
            public final void onMenuVersionSelected(boolean fromCamera, DeepLinkPickupData data, Store selectedStore, String menuVersionFromPopUp) {
                // The stored sheet is reset through setBottomSheetDialog before handling the
                // choice, so the isShowing check at the top does not see this sheet on the next
                // scan.
                setBottomSheetDialog(HardeesHomeFragment.this, null);
                handleDeepLinkStore(HardeesHomeFragment.this, "CARHOP", AppConstants.DeepLinkStoreType.FOR_CARHOP, fromCamera, data, selectedStore, menuVersionFromPopUp, true);
            }

            @Override
            public void run() {

                if (getActivity() == null || getActivity().isFinishing() || !isAdded() || !isVisible()) {
                    return;
                }
                // Without pickup data the sheet gets an empty menu version.
                String menuVersionNumber = pickupData == null ? "" : pickupData.getExtraDetails();
                FragmentActivity activity = getActivity();

                setBottomSheetDialog(HardeesHomeFragment.this, CartDialogs.showCarhopBottomSheet(activity, store, menuVersionNumber,
                        menuVersionFromPopUp -> onMenuVersionSelected(scanFromCamera, pickupData, store, menuVersionFromPopUp)));
            }
        }, 500);

    }

    public final void showDineInSheet(boolean scanFromCamera, DeepLinkPickupData pickupData, Store store) {
        if (bottomSheetDialog != null && bottomSheetDialog.isShowing()) {
            return;
        }
        if (getActivity() != null)
            ((HardeesHomeActivity) getActivity()).updateCountryKey(PrefManager.getInstance().getCountryKey());

        new Handler().postDelayed(new Runnable() {
            // Called with the menu version picked in the dine-in sheet.
            public final void onMenuVersionSelected(boolean fromCamera, DeepLinkPickupData data, Store selectedStore, String menuVersionFromPopUp) {
                setBottomSheetDialog(HardeesHomeFragment.this, null);
                // Unlike the carhop sheet, the dine-in choice also marks the QR scan as coming
                // from a deep link before it is handled.
                PrefManager.getInstance().setQrScanFromDeepLink(true);
                handleDeepLinkStore(HardeesHomeFragment.this, "DINEIN", AppConstants.DeepLinkStoreType.FOR_DININ, fromCamera, data, selectedStore, menuVersionFromPopUp, true);
            }

            @Override
            public void run() {

                if (getActivity() == null || getActivity().isFinishing() || !isAdded() || !isVisible()) {
                    return;
                }
                String menuVersionNumber = pickupData == null ? "" : pickupData.getExtraDetails();
                FragmentActivity activity = getActivity();

                setBottomSheetDialog(HardeesHomeFragment.this, CartDialogs.showDineInBottomSheet(activity, store, menuVersionNumber,
                        menuVersionFromPopUp -> onMenuVersionSelected(scanFromCamera, pickupData, store, menuVersionFromPopUp)));
            }
        }, 500);
    }

    /**
     * Returns the index of the first widget whose type is BANNER_VIDEO or BANNER_LARGE_305x158,
     * ignoring case, and keeps that widget in homeWidgets2. For types [MENU, BANNER_VIDEO,
     * BANNER_LARGE_305x158] it returns 1. A null list and a list with no match both return 0 and
     * leave homeWidgets2 unchanged, so 0 alone does not show a match at index 0. Each widget needs
     * non-null JSON data and a non-null widget type.
     */
    public final int findBannerWidgetIndex(List<HomeWidgets> homeWidgets) {
        if (homeWidgets == null) {
            return 0;

        } else {

            for (int i = 0; i < homeWidgets.size(); i++) {
                if (homeWidgets.get(i).getJsonData().getWidgetType().equalsIgnoreCase("BANNER_VIDEO")) {
                    homeWidgets2 = homeWidgets.get(i);
                    return i;

                } else if (homeWidgets.get(i).getJsonData().getWidgetType().equalsIgnoreCase("BANNER_LARGE_305x158")) {
                    homeWidgets2 = homeWidgets.get(i);
                    return i;
                }

            }
        }

        return 0;
    }

    /**
     * The progress dialog is hidden even when the event was already handled; the failure itself is
     * reported only for an unhandled event.
     */
    public final void onFailureEvent(Event failureData) {
        hideProgressDialog();
        if (!failureData.isAlreadyHandled()) {
            handleFailure((FailureResponse) failureData.peekContent());
        }
    }

    public final void onLoyaltyErrorEvent(Event event) {
        hideProgressDialog();
        if (!event.isAlreadyHandled()) {
            if (((FailureResponse) event.peekContent()).getCode() == AppConstants.PAGE_SIZE)
                hideShimmer();
            else
                handleFailure((FailureResponse) event.peekContent());
        }
    }

    /**
     * Only an unhandled event updates cartItemCount2. The data must be a non-null Integer, because
     * unboxing a null throws.
     */
    public final void cartItemCountObserver(Event cartItemCountEvent) {
        if (cartItemCountEvent != null && !cartItemCountEvent.isAlreadyHandled()) {
            cartItemCount2 = (Integer) cartItemCountEvent.getData();
            updateCartCount();
        }
    }

    /**
     * The count itself is not stored here; a non-null value only triggers the cart count refresh.
     */
    public final void onCartCountChanged(Integer count) {
        if (count != null) {
            updateCartCount();
        }
    }

    /**
     * The QR store is fetched only when the link has a country, store id and type, and its country
     * matches the saved ISO country code, ignoring case. With fromAllowed set, the QR store
     * setting must also equal 1, and that early return is the one path that leaves the
     * first-launch flag set. A link failing the country checks but carrying a type falls back to
     * selecting that service type.
     */
    public final void checkAndHandleDeepLink(boolean fromAllowed, boolean scanFromCamera) {
        DeepLinkPickupData pickupData = this.deepLinkPickupData;
        if (pickupData != null && !StringUtils.isBlank(pickupData.getCountryId())
                && !StringUtils.isBlank(this.deepLinkPickupData.getStoreId())
                && !StringUtils.isBlank(this.deepLinkPickupData.getType())
                && this.deepLinkPickupData.getCountryId().equalsIgnoreCase(PrefManager.getInstance().getCountryCodeIso())) {

            if (fromAllowed && PrefManager.getInstance().getEnableQrStore() != 1) {
                return;
            }
            homeViewModel.clearAll();
            fetchQrStore(scanFromCamera);

        } else if (this.deepLinkPickupData != null && !StringUtils.isBlank(this.deepLinkPickupData.getType())) {
            selectServiceType(this.deepLinkPickupData.getType(), scanFromCamera);
        }

        PrefManager.getInstance().setAppFirstTimeLaunch(false);

    }

    /**
     * Without saved popup data the deep link opens directly. While a popup is held in
     * activeDialog, later calls are ignored. A positive click clears the held dialog before
     * handling the link.
     */
    public final void showQrPopupOrDeepLink(DeepLinkPickupData pickupDataParam, Store store) {
        if (getActivity() != null)
            ((HardeesHomeActivity) getActivity()).updateCountryKey(PrefManager.getInstance().getCountryKey());

        StoreQRPopupData popupData = PrefManager.getInstance().getStoreQrPopupData();
        if (popupData == null) {
            openDeepLinkPickup(pickupDataParam);
            return;
        }
        if (activeDialog != null)
            return;

        activeDialog = CartDialogs.showStoreQrPopup(getActivity(), popupData, store, new CartDialogs.ConfirmListener() {
            @Override
            public void onPositiveBtnClick() {
                setDialog(HardeesHomeFragment.this, null);
                handleDeepLinkData(HardeesHomeFragment.this, pickupDataParam);

            }

            @Override
            public void onNegativeBtnClick() {}
        });
    }

    /**
     * Loyalty needs an updated menu. Without one, loyalty is turned off and the widgets are
     * rebuilt, and a toast appears only when membershipHasOutlet is non-zero. With an updated
     * menu, the auth API is called when membershipHasOutlet is 0 or pickup is enabled. Otherwise
     * the next load is forced to refresh and the popup is shown with 0 and false.
     */
    public void handleLoyaltyStatus(int membershipHasOutlet, boolean syncData) {
        if (homeViewModel.isMenuUpdated()) {

            if (membershipHasOutlet == 0 || homeViewModel.isPickupEnabled()) {
                callAuthApi(membershipHasOutlet, syncData);
            } else {
                homeViewModel.setForceRefresh(true);
                showLoyaltyPopup(0, false);
            }
        } else {
            hasPendingOrder = false;
            loyaltyEnabled = false;
            resetHomeWidgets();
            if (membershipHasOutlet != 0) {
                showShortToast(getString(R.string.loyalty_not_enable_error));
            }
        }
    }

    /**
     * authResponse is cleared before the merge so the widgets are rebuilt without loyalty data. A
     * new list is built from homeWidgets, so homeWidgets must not be null here.
     */
    public final void resetHomeWidgets() {
        authResponse = null;
        this.homeAdapter.mergeWidgetData(new ArrayList<>(homeWidgets), modiWidgetList, menuCategories, orderHistory, activeOrder, authResponse);

        updateBottomBarVisibility(false, 0);

    }

    public void showLoyaltyPopup(int membershipHasOutlet, boolean syncData) {
        showLoyaltyPopupIfMember(membershipHasOutlet, syncData);
    }

    /**
     * The current price config is read before the request so it can be compared with the response.
     * The cart is refreshed only when both configs are non-blank, differ ignoring case, and the
     * cart holds at least one item.
     */
    public final void fetchMenuConfigIfChanged(int menuVersionNumber) {
        PriceConfigModel priceConfig = homeViewModel.getPriceConfigApi();
        homeViewModel.hitMenuConfigApi(menuVersionNumber, "").observe(getViewLifecycleOwner(), new EventObserver<Event<PriceConfigModel>>() {
            @Override
            public void onChanged(Event<PriceConfigModel> event) {
                PriceConfigModel latestModel = event.getData();

                // Refresh the cart only when the price config has changed and the cart holds items
                if (priceConfig != null && !StringUtils.isBlank(priceConfig.getPriceConfig())) {

                    if (latestModel != null && !StringUtils.isBlank(latestModel.getPriceConfig())) {
                        if (!priceConfig.getPriceConfig().equalsIgnoreCase(latestModel.getPriceConfig())) {
                            if (getCartItems(HardeesHomeFragment.this) != null && getCartItems(HardeesHomeFragment.this).size() > 0) {
                                updateCartView(HardeesHomeFragment.this);
                            }
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onItemListTapped(List<MenuItem2> modifiers, HomeJsonData clickedItem) {
        homeViewModel.saveItemList(modifiers, clickedItem);
    }

    /**
     * The code is lower-cased before matching, so matching ignores case and code must not be null.
     * Unknown codes do nothing here.
     */
    public final void handleQuickAction(String code, int viewId) {

        switch (code.toLowerCase()) {
            case "category":
            case "favorites":
                homeNavigator.selectCategoryItem(viewId);
                break;

            case "search":
                homeNavigator.openSearch(Boolean.TRUE);
                break;

            case "offers":
                homeNavigator.openOffers(true, 0.0F, 0);
                break;

            case "menu":
                homeNavigator.openMenuCategories();
                break;

            case "cart":
                homeNavigator.openCart();
                break;

            case "reorder":
                // With an active order this goes through onReloadHome, which does nothing while
                // currentOrder is null.
                if (activeOrder != null)
                    onReloadHome();
                else
                    homeNavigator.openStoreList();
                break;

            case "qr":
                onDeliveryTypeSelected(tbDeliveryType.getSelectedTabPosition(), true);
                break;

            case "loyalty_rewards":
                homeNavigator.openLocationSearch(authResponse != null && authResponse.isStoreEnabled(), homeViewModel.getCachedVersion());
                break;

            default:
                break;

        }

        // Tracked for every code, including ones matched by no case.
        AnalyticsEvents2.trackBottomBarClick(code, AppCommonUtils.getDeliveryTypeCode(), "homePage");
    }

    /**
     * The argument is used once. It is reset to "" afterwards so a later resume does not send the
     * reorder event again. Order details are fetched only when zero-click is set to 1.
     */
    public void onResumeWithArgument() {

        String argument = this.argumentString;
        if (argument != null && argument.length() > 0) {
            homeViewModel.reOrderEvent("HomePage", currentOrder, 1, "Nil", "view");
            if (PrefManager.getInstance().getEnableZeroClick() == 1) {
                fetchOrderDetails(1, this.argumentString);
            }
            this.argumentString = "";
        }

    }

    /**
     * The notification icon and the search icon are never visible together.
     */
    public void updateNotificationIcon() {
        ivNotiHome.setVisibility(homeViewModel.isBannerAllowed(true) ? View.VISIBLE : View.GONE);
        if (ivNotiHome.getVisibility() == View.VISIBLE) {
            ivSearch.setVisibility(View.GONE);
        } else {
            ivSearch.setVisibility(View.VISIBLE);
        }
        setNotificationVisible(homeViewModel.isBannerAllowed(false));
    }

    @Override
    public void onReloadHome() {
        // Without a current order neither the reorder event nor the fetch happens.
        if (currentOrder == null) {
            return;
        }

        homeViewModel.reOrderEvent("HomePage", currentOrder, 3, "Reorder", "Click");
        fetchOrderDetails(3, currentOrder.getId());
    }

    public void addLoyaltyNumber(LoyaltyAddNumberRequest loyaltyAddNumberRequest) {
        loyaltyMemberViewModel.callAddNumberApi(loyaltyAddNumberRequest).observe(this, loyaltyMemberDetailModel -> onMemberDetailLoaded(loyaltyMemberDetailModel));
    }

    public void retryLoyaltyCheck() {
        if (authResponse == null || !authResponse.isLoyaltyMember()) {
            handleLoyaltyStatus(cartItemCount, false);
        }
    }

    public void refreshLoyaltyConfig() {
        if (homeViewModel.isMenuUpdated()) {
            loyaltyConfigViewModel.callConfigApi(AppConstants.BRAND_CODE, homeViewModel.getDefaultCountry());
        }
    }

    /**
     * A refresh is scheduled only while the notification icon is visible. The handler is bound to
     * the main looper, so the refresh runs on the UI thread 800 ms later.
     */
    public void scheduleWidgetRefresh() {
        if (ivNotiHome != null && ivNotiHome.getVisibility() == View.VISIBLE) {
            if (this.mainHandler == null) {
                this.mainHandler = new Handler(Looper.getMainLooper());
            }
            if (mainHandler != null){
                mainHandler.postDelayed(() -> refreshHomeWidgets(), 800L);
            }
        }
    }

    public void onHomeShown() {

    }

    public final void onActionTaskResult(Event actionTaskDataEvent) {
        handleActionTask((ActionTaskData) actionTaskDataEvent.getData());
    }

    public void registerAppBarListener() {
        appbar.d((appBarLayout, i) -> {
            onAppBarOffsetChanged(appBarLayout, i);
        });
    }

    public void setupRecyclerView() {
        LinearLayoutManager manager = layoutManager = new LinearLayoutManager(getContext());
        rvHome.setLayoutManager(manager);
        rvHome.setAdapter(homeAdapter);
        homeAdapter.setLayoutManager(layoutManager);



        rvHome.l(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // When scrolling stops, tell each visible "what's new" holder whether it is fully on screen
                if (newState == RecyclerView.SCROLL_STATE_IDLE && getLayoutManager(HardeesHomeFragment.this) != null) {
                    int firstVisibleItem = getLayoutManager(HardeesHomeFragment.this).m2();
                    int lastVisibleItem = getLayoutManager(HardeesHomeFragment.this).p2();

                    int firstContainer = getLayoutManager(HardeesHomeFragment.this).i2();
                    int lastContainer = getLayoutManager(HardeesHomeFragment.this).n2();

                    for (int i = firstVisibleItem; i <= lastVisibleItem; i++) {
                        RecyclerView.ViewHolder holder = recyclerView.a0(i);
                        if (holder instanceof WhatsNewViewHolder) {
                            if (i >= firstContainer && i <= lastContainer) {
                                homeAdapter.updateWhatsNewItem(holder, true);

                            } else {
                                homeAdapter.updateWhatsNewItem(holder, false);

                            }
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onLocationRequested(int requestCode) {
        SavedAddress savedAddress = homeViewModel.getSavedAddress();
        // Location is requested only when there is no saved address or ViewUtils.isOlderThanHours
        // reports the saved one as old.
        if(savedAddress==null || ViewUtils.isOlderThanHours(savedAddress.getTime(), homeViewModel.getMenuVersionNumber())){
            LocationUtils.Companion.getInstance(getActivity())
                    .getLocation(this);
        }
    }

}
