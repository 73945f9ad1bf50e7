package com.sydevan.me.hardees.ui.home;

import android.app.Dialog;
import android.location.Location;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import com.sydevan.gms.location.LocationUtils;
import com.sydevan.gms.map.LatLng;
import com.sydevan.me.App;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.hardees.ui.home.sidemenu.HardeesSideMenuFragment;
import com.sydevan.me.ui.ReviewCartDialog;
import com.sydevan.me.ui.home.HomeFragment;
import com.sydevan.me.ui.home.HomeWidgetsAdapter;
import com.sydevan.me.util.AppCommonUtils;
import com.sydevan.me.util.AppConstants;
import com.bumptech.glide.Glide;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.tabs.TabLayout;
import com.pelrolia.sdk.domain.model.onboarding.AuthResponseModel;
import com.pelrolia.sdk.presentation.onboarding.LoyaltyOnBoardingViewModel;
import com.torlevex.api.db.entity.home.HomeWidgets;
import com.torlevex.api.model.SavedAddress;
import com.torlevex.api.model.address.Store;
import com.torlevex.api.model.base.Event;
import com.torlevex.api.model.base.FailureResponse;
import com.torlevex.api.model.base.Result;
import com.torlevex.api.model.checkoutapi.OrderInfo;
import com.torlevex.api.model.config.AddressSubType;
import com.torlevex.api.model.homeresponse.Medium;
import com.torlevex.api.model.order.OrderHistoryList;
import com.torlevex.api.model.order.OrderHistoryResponse;
import com.torlevex.permissionutil.constants.PermissionConstant;
import com.torlevex.qr.model.DeepLinkPickupData;
import com.qtr.hardeesburger.fastfood.R;

import java.util.ArrayList;
import java.util.List;
import t.tc.mtm.slky.cegcp.dialogs.AndroidUtils;
import t.tc.mtm.slky.cegcp.dialogs.AppLogger;
import t.tc.mtm.slky.cegcp.dialogs.CartDialogs;
import t.tc.mtm.slky.cegcp.dialogs.CountryValidationInfo;
import t.tc.mtm.slky.cegcp.dialogs.HomeActionListener;
import t.tc.mtm.slky.cegcp.dialogs.HomeDataListener;
import t.tc.mtm.slky.cegcp.dialogs.HomeLocationListener;
import t.tc.mtm.slky.cegcp.dialogs.HomeViewModel;
import t.tc.mtm.slky.cegcp.dialogs.HomeViewModelBase;
import t.tc.mtm.slky.cegcp.dialogs.LoyaltySessionManager;
import t.tc.mtm.slky.cegcp.dialogs.PermissionHelper;
import t.tc.mtm.slky.cegcp.dialogs.PolylineUtils;
import t.tc.mtm.slky.cegcp.dialogs.ProductTextUtils;
import t.tc.mtm.slky.cegcp.dialogs.ResourceProvider;
import t.tc.mtm.slky.cegcp.dialogs.SessionManager;

public class HardeesHomeFragment extends HardeesSideMenuFragment implements HomeLocationListener, HomeWidgetsAdapter.HomeAdapterListener, HomeActionListener, HomeDataListener {

    @BindView(R.id.tv_tag)
    AppCompatTextView tvTag;
    @BindView(R.id.tv_address)
    AppCompatTextView tvAdress;
    @BindView(R.id.btn_change_location)
    AppCompatButton btnChangeLocation;
    @BindView(R.id.tb_delivery_type)
    TabLayout tbDeliveryType;
    @BindView(R.id.rv_home)
    RecyclerView rvHome;
    @BindView(R.id.cl_promo)
    ConstraintLayout clPromo;
    public HomeViewModel homeViewModel;
    public HomeViewModelBase bottomSheetHelper;
    public HomeWidgetsAdapter homeWidgetsAdapter;
    public boolean hasPendingOrder, hasPendingCartReview, isLoggedIn, addressChanged;
    public static boolean isFirstLaunch;
    public OrderHistoryList activeOrder, currentOrder;
    public OrderHistoryList lastOrder;
    public HomeFragment.HomeNavigator homeNavigator;
    public HomeWidgets homeWidgets2;
    public Dialog failureDialog;
    public AuthResponseModel authResponse;
    public int productId;

    public int orderHistoryRetryCount;

    public LoyaltyOnBoardingViewModel loyaltyViewModel;

    public String pendingMessage;

    @BindView(R.id.iv_black_white_arrow)
    AppCompatImageView ivBlackWhiteArrow;
    @BindView(R.id.tv_change_text)
    AppCompatTextView tvChangeText;
    @BindView(R.id.tv_deliver_to)
    AppCompatTextView tvDeliverTo;
    @BindView(R.id.ll_change_button)
    LinearLayout llChangeButton;
    public Handler handler;
    public ArrayList<AddressSubType> addressSubTypes;
    @BindView(R.id.shimmerFrameLayout)
    ShimmerFrameLayout shimmerFrameLayoutHomeViews;
    public int linkType;
    public FailureResponse failureResponse;
    public LinearLayoutManager layoutManager;

    public final View.OnTouchListener touchListener;

    public final void showLocationChangeReviewDialog(AppConstants.DeepLinkStoreType storeType, boolean reset,
            DeepLinkPickupData pickupData, Store store, String tag, boolean notify) {
        // The store, menu and delivery instructions are saved before the dialog appears, so they
        // stay changed whichever button the user presses.
        homeViewModel.saveSelectedStore(store);
        homeNavigator.updateMenu(AppConstants.UpdateMenuType.MENUTEMPID, store.getMenuId(), store.getMenuTempId());
        saveDeliveryInstructions(reset, pickupData, store, tag, notify);
        DialogFragment dialog = reviewDialog;
        // An earlier review dialog is closed and cleared first, so the field only ever refers to
        // the dialog shown below.
        if (dialog != null && dialog.getShowsDialog()) {
            reviewDialog.dismiss();
            reviewDialog = null;
        }
        reviewDialog = CartDialogs.showReviewCartDialog(getActivity(), new CartDialogs.DialogClickListener() {
            @Override
            public void onNegativeBtnClick() {
                if (HardeesHomeFragment.getReviewDialog(HardeesHomeFragment.this) != null) {
                    HardeesHomeFragment.getCartReviewDialog(HardeesHomeFragment.this).dismiss();
                }
                switch (storeType) {
                    case FOR_STORE:
                    case FOR_CARHOP:
                    case FOR_DININ:
                    case FOR_DRIVE_THRU:
                        // For these four store types pickupData must be non-null, and a non-blank
                        // store id must be all digits, or Integer.parseInt throws
                        // NumberFormatException. Other types only close the dialog.
                        if (!ProductTextUtils.isBlank(pickupData.getStoreId())) {
                            HardeesHomeFragment.setSelectedIndex(HardeesHomeFragment.this,
                                    Integer.parseInt(pickupData.getStoreId()));
                        }
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onPositiveBtnClick() {
                if (HardeesHomeFragment.getReviewCartDialog(HardeesHomeFragment.this) != null) {
                    HardeesHomeFragment.getCartDialog(HardeesHomeFragment.this).dismiss();
                }
                switch (storeType) {
                    case FOR_STORE:
                    case FOR_CARHOP:
                    case FOR_DININ:
                    case FOR_DRIVE_THRU:
                        // Only the four pickup-style types go on to cart review. Any other type
                        // just closes the dialog.
                        if (HardeesHomeFragment.getHomeListener(HardeesHomeFragment.this) != null) {
                            HardeesHomeFragment.getHomeListener(HardeesHomeFragment.this).reviewCart();
                        }
                        break;
                    default:
                        break;
                }
            }
        }, homeViewModel.getLocChangeReviewTittle(), homeViewModel.getLocChangeReviewMessage(),
                homeViewModel.getCartReviewOkayCTA(), homeViewModel.getCartReviewPositiveCTAHome());
        // Replace any review dialog that is still attached before showing the new one
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        Fragment fragment = getActivity().getSupportFragmentManager()
                .findFragmentByTag(ReviewCartDialog.class.getSimpleName());
        if (fragment != null) {
            transaction.remove(fragment);
        }
        // Adding to the back stack lets the back button dismiss the dialog; any earlier
        // ReviewCartDialog found under the same tag is removed in this transaction, so only one
        // stays attached.
        transaction.addToBackStack(null);
        reviewDialog.show(transaction, ReviewCartDialog.class.getSimpleName());
    }

    @Override
    public void onMediumSelected(Medium medium) {
        // medium goes to both view-model calls even when null. Only position tracking skips null.
        homeViewModel.onMediumClicked(medium, homeWidgets2);
        homeViewModel.onCategoryClick(medium);
        if (medium != null)
            homeViewModel.trackMediumPosition(medium, medium.getSequence());
    }

    public final void showLoyaltyPopupIfMember(int points, boolean showPoints) {
        // No popup on first launch, off screen, or without a logged-in loyalty session. A missing
        // auth response counts as a non-member.
        if (!isFirstLaunch && isScreenVisible && LoyaltySessionManager.getInstance().getSession() != null
                && LoyaltySessionManager.getInstance().getSession().isLoggedIn()) {
            AuthResponseModel model = authResponse;
            showLoyaltyPopup(model != null ? model.isLoyaltyMember() : false, showPoints, points);
        }
    }

    public final void onCountryLocationResolved(Location location, CountryValidationInfo geocode) {
        // Returns early when the view model, activity or view is gone, or when the geocode has no
        // location name.
        if (homeViewModel == null || getActivity() == null || getView() == null
                || geocode == null || ProductTextUtils.isBlank(geocode.getLocationName()))
            return;
        // getCountryCode() is dereferenced here, so the geocode must carry a country code.
        if (geocode.getCountryCode().equalsIgnoreCase(PrefManager.getInstance().getDefaultCountryCode())) {
            SavedAddress savedAddress = homeViewModel.getSavedAddress();
            // With no saved address, or one older than the expiry window, the location is resolved
            // again. A fresher saved address is left as is.
            if (savedAddress == null || AndroidUtils.isOlderThanHours(savedAddress.getTime(), homeViewModel.getAddressExpiryHours())) {
                if (homeViewModel.isPickupEnabled()) {
                    homeViewModel.getAddressForLocation(location).j(this, address ->
                            onAddressResolved(location, address));
                } else {
                    // Without pickup, stores are searched by coordinates alone: empty address text
                    // and zero store and area ids.
                    fetchNearbyStores(location.getLatitude()
                            , location.getLongitude()
                            , "", 0, 0, false);
                }
            }
        } else if (AppCommonUtils.findValidationByShortName(geocode.getCountryCode()) != null
                && AndroidUtils.isOlderThanHours(homeViewModel.getCartTimestamp(), homeViewModel.getCartItemCount())) {
            // This branch needs a validation entry for the default country too, since getCountry()
            // is called on its lookup result.
            homeViewModel.changeCountryDoneClickedFirebaseEvent(homeViewModel.getDefaultCountry(),
                    AppCommonUtils.findValidationByShortName(PrefManager.getInstance().getDefaultCountryCode()).getCountry(),
                    "ChangeCountryDialogOnHome", "LocationAutoDetected",
                    false);
            showCountryChangeDialog(AppCommonUtils.findValidationByShortName(geocode.getCountryCode()), geocode);
        }
    }

    public final void loadImage(AppCompatImageView imageView, String path) {
        // The path is appended to the base URL exactly as given, with no separator added.
        Glide.with(this).load(PrefManager.getInstance().getImageBaseUrl() + path).into(imageView);
    }

    public final void incrementPopupCounter(boolean isPickUpEnabled, boolean blockCounter, int points) {
        // Nothing is counted while pickup is enabled, whether by the argument or by the view
        // model.
        if (isPickUpEnabled || homeViewModel.isPickupEnabled())
            return;
        hasPendingOrder = false;
        int count = homeViewModel.getCartCount();
        // The counter rises only while below the maximum, unless blockCounter forces it. Example:
        // with a maximum of 3, a count of 2 saves 3; a count of 3 saves nothing unless
        // blockCounter is true.
        if (blockCounter || count < loyaltyViewModel.maxPopupCounter())
            PrefManager.getInstance().saveLoyaltyPopupShownCount(count + 1);
    }

    public final void fetchCurrentLocation() {

        try {
            // Every lifecycle piece must exist, or the request is dropped. Without location
            // permission nothing happens.
            if (homeViewModel == null
                    || getActivity() == null
                    || getView() == null
                    || getViewLifecycleOwner() == null
            ) return;

            if (PermissionHelper.hasPermission(requireActivity(), PermissionConstant.PermissionType.LOCATION)) {
                LocationUtils.Companion.getInstance(getActivity()).getLastLocation(this::onLocationFetched);
            }
        } catch (Exception e) {
            AppLogger.log("Error", "Location Granted Error: " + e.getMessage());
        }
    }

    public final void onLocationFetched(Location location) {
        boolean isInside = false;
        // With no geofence for the configured country, isInside stays false. Geocoding then runs
        // only while the country polygon check is disabled.
        if (AppCommonUtils.getGeoFenceLatLngs(AppCommonUtils.findValidationByCountry(SessionManager.getInstance().getConfig().getCountryCode().toUpperCase())) != null)
            isInside = PolylineUtils.isInsideCountry(new LatLng(location.getLatitude(), location.getLongitude()),
                    AppCommonUtils.getGeoFenceLatLngs(AppCommonUtils.findValidationByCountry(SessionManager.getInstance().getConfig().getCountryCode().toUpperCase())),
                    true);
        if (!PrefManager.getInstance().isCountryPolygonEnabled() || isInside) {
            if (homeViewModel == null) return;
            homeViewModel.getGeocode(location.getLatitude(), location.getLongitude()).j(this, countryAddressInfo ->
                    onCountryLocationResolved(location, countryAddressInfo));
        }
    }

    public final void observeLocationEvent() {
        homeViewModel.getOrderEvent(productId).j(getViewLifecycleOwner(), this::openProductDetail);
    }

    public final void showLoyaltyPopup(boolean isLoyaltyMember, boolean showPoints, int points) {
    }

    public final void selectDeliveryTab(String serviceType) {
        if (homeViewModel.isMenuCached()) {
            boolean isSelected = false;
            // addressSubTypes is iterated before its null check, so it must be set here. A list
            // index is used as a tab index, so tabs must follow the list's order.
            for (AddressSubType addressSubType : addressSubTypes) {
                if (serviceType.equalsIgnoreCase(addressSubType.getType())) {
                    int index = addressSubTypes.indexOf(addressSubType);
                    TabLayout.Tab tab = this.tbDeliveryType.getTabAt(index);
                    if (tab != null) {
                        if (addressSubTypes != null && addressSubTypes.size() > 0
                                && this.addressSubTypes.get(index).isServiceTypeVisibilityOnHome()) {
                            if (!tab.isSelected()) {
                                // The flag is set whenever a tab is selected from code here.
                                isLoggedIn = true;
                                tbDeliveryType.setSelectedTabIndicatorColor(ResourceProvider.Companion.getInstance(App.getContext()).getColor(R.color.top_bar_location));
                                tbDeliveryType.selectTab(tab, true);
                            }
                        } else {
                            resetTabIndicator();
                        }
                    }
                    isSelected = true;
                }
            }
            // The indicator is reset when no sub type matches serviceType, and also when the
            // matching type is hidden on home.
            if (!isSelected) {
                resetTabIndicator();
            }
        }
    }

    public final void onOrderInfoResult(String orderId, Event event) {
        // Handled events and failed results do nothing.
        if (event != null && !event.isAlreadyHandled()) {
            Result result = (Result) event.getData();
            if (result != null && result.isSuccessful()) {
                OrderInfo orderInfo = (OrderInfo) result.getData();
                // getAdvanceTime() is unboxed, so it must be non-null. A pending order with a
                // non-zero advance time gets the future-order prompt; every other successful
                // result opens order details.
                if (orderInfo != null && orderInfo.getAdvanceTime().longValue() != 0L && orderInfo.getStatus() != null
                        && orderInfo.getStatus() == OrderInfo.OrderStatus.PENDING) {
                    showFutureOrderPrompt(orderInfo);
                } else {
                    homeNavigator.openOrderDetails(orderId, false, false);
                }
            }
        }
    }

    public final void openServiceType(String serviceType, boolean flag) {
        // Names match ignoring case and map to upper-case service keys. An unknown name does
        // nothing, and a disabled service shows a toast.
        if (serviceType.equalsIgnoreCase("fromStore")) {
            if (homeViewModel.isServiceTypeEnabled("STORE")) {
                homeNavigator.openStorePickup(flag);
            } else {
                showLongToast(ProductTextUtils.unavailableMessage(getString(R.string.self_pickup)));
            }
        } else if (serviceType.equalsIgnoreCase("carhop")) {
            if (homeViewModel.isServiceTypeEnabled("CARHOP")) {
                homeNavigator.openCarhop(flag);
            } else {
                showLongToast(ProductTextUtils.unavailableMessage(getString(com.pelrolia.sdk.R.string.carhop)));
            }
        } else if (serviceType.equalsIgnoreCase("DineIn")) {
            if (homeViewModel.isServiceTypeEnabled("DINEIN")) {
                homeNavigator.openDineIn(flag);
            } else {
                showLongToast(ProductTextUtils.unavailableMessage(getString(com.pelrolia.sdk.R.string.dine_in)));
            }
        } else if (serviceType.equalsIgnoreCase("driveThru")) {
            if (homeViewModel.isServiceTypeEnabled("DRIVETHRU")) {
                homeNavigator.openDriveThru(flag);
            } else {
                showLongToast(ProductTextUtils.unavailableMessage(getString(com.pelrolia.sdk.R.string.drive_through)));
            }
        }
    }

    public final void showShimmer() {
        // rvHome and the shimmer swap visibility, so only one shows. Both methods skip all work
        // when the shimmer view is not bound.
        if (shimmerFrameLayoutHomeViews != null) {
            rvHome.setVisibility(View.GONE);
            shimmerFrameLayoutHomeViews.setVisibility(View.VISIBLE);
            shimmerFrameLayoutHomeViews.f();
        }
    }

    public void refreshHomeState() {
        clPromo.setVisibility(View.GONE);
        if (addressChanged) {
            handleFailureResponse(tvAdress.getText().toString(), failureResponse);
        }
        observeEventLiveData();
    }

    public final void onStoreLocationChanged(boolean isAreaSelected, CountryValidationInfo countryAddressInfo) {
        showConfirmationDialog(countryAddressInfo.getLocationName(), isAreaSelected);
    }

    public final void observeCartCount() {
        bottomSheetHelper.getItemCount().j(this, this::updateNotificationIcon2);
    }

    public final void hideShimmer() {
        if (shimmerFrameLayoutHomeViews != null) {
            shimmerFrameLayoutHomeViews.g();
            shimmerFrameLayoutHomeViews.setVisibility(View.GONE);
            rvHome.setVisibility(View.VISIBLE);
        }
    }

    public final void syncLoyaltyToken() {
        // Store details open only when a loyalty session holds a non-blank token.
        if (LoyaltySessionManager.getInstance().getSession() != null
                && !ProductTextUtils.isBlank(LoyaltySessionManager.getInstance().getSession().getToken())) {
            homeNavigator.openStoreDetails(LoyaltySessionManager.getInstance().getSession().getToken());
        }
    }

    public final void onStoreFetchFailed(FailureResponse response, CountryValidationInfo countryAddressInfo) {
        handleFailureResponse(countryAddressInfo.getLocationName(), response);
    }

    public void observeOrderHistory() {
    }

    public void observeServiceValidations() {
        homeViewModel.getServiceValidations().j(getViewLifecycleOwner(), this::onLocationPermissionResult);
    }

    public final void openLocationSettings(String id) {
        AppCommonUtils.removeReorderShortcut(getActivity());
    }

    public final void handleOrderHistoryResult(Result<OrderHistoryResponse> result) {
        // Only the first order in the list counts, and only if its menu config id matches the
        // current one. A null id counts as no match.
        if (result.isSuccessful() && result.getData() != null && result.getData().getOrderList().size() > 0) {
            String menuConfigId = result.getData().getOrderList().get(0).getMenuConfigId();
            if (menuConfigId != null && menuConfigId.equals(homeViewModel.getMenuConfigId())) {
                currentOrder = result.getData().getOrderList().get(0);
                observeUserProfile();
                openLocationSettings(currentOrder.getId());
                // activeOrder is kept only when reorder is enabled (flag equal to 1). Otherwise
                // currentOrder is set but activeOrder keeps its earlier value.
                if (PrefManager.getInstance().getEnableReorder() == 1) {
                    activeOrder = currentOrder;
                    setOrderHistory(null);
                    setCurrentOrder(activeOrder);
                }
            } else {
                activeOrder = null;
                setCurrentOrder(null);
                requestLocationPermission();
            }
            rebuildBottomBar();
        } else {
            activeOrder = null;
            requestLocationPermission();
        }

    }

    public void resetLocationSelection(String locationName) {
        if (homeViewModel.checkAvailability(locationName)) {
            LocationUtils.Companion.getInstance(getActivity()).stopLocationUpdates();
            tvTag.setText(null);
            // The address is cleared and then given the pricing hint. Location permission is
            // requested with request code 100.
            tvAdress.setText(null);
            tvDeliverTo.setText(getString(R.string.select_location));
            tvAdress.setText(getString(R.string.get_accurate_pricing_and_menu_listing));
            PermissionHelper.requestPermission(getActivity(), PermissionConstant.PermissionType.LOCATION, 100, this);
        }
    }

    public void observeUserProfileUpdates() {
        homeViewModel.getUserProfileUpdatedData().j(getViewLifecycleOwner(), this::onSectionsLoaded);
    }

    public final void dismissFailureDialog() {
        Dialog dialog = failureDialog;
        // Dismisses only a dialog that is showing, so calling this twice is harmless.
        if (dialog != null && dialog.isShowing()) {
            failureDialog.dismiss();
        }
    }

    public final void handleOrderHistoryEvent(Event<Result<List<OrderHistoryList>>> event) {
        // Both orders are cleared before the handled check, so even an already handled or null
        // event resets them.
        lastOrder = null;
        activeOrder = null;
        if (event == null || event.isAlreadyHandled()) return;
        if (event.peekContent() != null && event.peekContent().getData() != null && event.peekContent().getData() != null
                && event.peekContent().getData().size() > 0 && homeViewModel.isPickupEnabled()) {
            setCurrentOrder(null);
            List<OrderHistoryList> orderList = event.getData().getData();
            requestLocationPermission();
            showOrderTracking(orderList);
        } else {
            showOrderTracking(new ArrayList<>());
            event.getData();
            setOrderHistory(null);
            // Reorder runs only when the flag is exactly 1. Each fetch raises the retry count by
            // one, so the next call passes the larger value.
            if (PrefManager.getInstance().getEnableReorder() == 1) {
                fetchReorder(orderHistoryRetryCount);
                orderHistoryRetryCount++;
            }
        }
    }

    public void updateStoreHeader(Store pickUpStore, boolean isChangeBasket) {

        if (isChangeBasket && pickUpStore != null) {
            fetchMenuConfig(pickUpStore);
        }
        // The old tag and address are read before they are overwritten, so updateTagAndAddress
        // gets the earlier values for comparison.
        String tpreviousTag = tvTag.getText().toString();
        String textPrevious = tvAdress.getText().toString();
        // pickUpStore is only null-checked above. From here on it is dereferenced, so a null store
        // throws.
        tvTag.setText(pickUpStore.getLocalizedName().toUpperCase());

        // This switch is case-sensitive, unlike the tab mapping below. An unknown sub type leaves
        // the "deliver to" label unchanged, and a null one throws.
        switch (pickUpStore.getAddressSubType()) {
            case "STORE":
                tvDeliverTo.setText(getString(R.string.pickup_from).toUpperCase());
                break;
            case "DRIVETHRU":
                tvDeliverTo.setText(getString(R.string.drive_through_home).toUpperCase());
                break;
            case "CARHOP":
                tvDeliverTo.setText(getString(com.pelrolia.sdk.R.string.carhop).toUpperCase());
                break;
            case "DINEIN":
                tvDeliverTo.setText(getString(com.pelrolia.sdk.R.string.dine_in).toUpperCase());
                break;
        }
        tvAdress.setText(pickUpStore.getLocalizedAddress());

        if (isChangeBasket)
            fetchNearbyStores(pickUpStore.getLocation().getLatitude(),
                    pickUpStore.getLocation().getLongitude(),
                    pickUpStore.getLocalizedAddress(),
                    pickUpStore.getStoreId(), pickUpStore.getAreaId(), false);
        btnChangeLocation.setText(getString(R.string.change));

        onCartEmpty();

        // Tab choice: an address type of "DINEIN" wins. Otherwise the sub type picks "STORE" or
        // "DRIVETHRU", ignoring case, and any other value falls to "CARHOP".
        int index = findAddressTypeIndex(!pickUpStore.getAddressType().equals("DINEIN")
                ? pickUpStore.getAddressSubType().equalsIgnoreCase("STORE")
                ? "STORE"
                : pickUpStore.getAddressSubType().equalsIgnoreCase("DRIVETHRU")
                ? "DRIVETHRU"
                : "CARHOP"
                : "DINEIN");
        TabLayout.Tab tab = tbDeliveryType.getTabAt(index);
        if (tab != null) {
            if (!tab.isSelected()) {
                isLoggedIn = true;
                tbDeliveryType.selectTab(tab);
            }
        }

        llChangeButton.setBackgroundResource(R.drawable.bg_change);
        tvChangeText.setText(getString(R.string.change));
        tvChangeText.setTextColor(getResources().getColor(R.color.white));
        ivBlackWhiteArrow.setImageResource(R.drawable.ic_icon_down_arrow_white);
        updateTagAndAddress(tpreviousTag, textPrevious);
        loadLoyaltyData(0, false);
    }
}
