package com.sydevan.me.hardees.ui.home;
import android.app.Dialog;
import android.location.Location;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import com.sydevan.gms.location.LocationUtils;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.hardees.ui.home.sidemenu.HardeesSideMenuFragment;
import com.sydevan.me.ui.bottomsheets.BottomSheetOrderPrepareConfirmation;
import com.sydevan.me.ui.home.HomeFragment;
import com.sydevan.me.ui.home.HomeWidgetsAdapter;
import com.sydevan.me.util.AppConstants;
import com.pelrolia.sdk.domain.model.onboarding.AuthResponseModel;
import com.pelrolia.sdk.presentation.onboarding.LoyaltyOnBoardingViewModel;
import com.torlevex.api.db.entity.address.Address;
import com.torlevex.api.db.entity.cart.CartTable;
import com.torlevex.api.db.entity.home.HomeWidgets;
import com.torlevex.api.model.SavedAddress;
import com.torlevex.api.model.address.Store;
import com.torlevex.api.model.base.Event;
import com.torlevex.api.model.config.CountrySpecificValidation;
import com.torlevex.api.model.dpod.MenuConfigModel;
import com.torlevex.api.model.dpod.PriceConfigModel;
import com.torlevex.api.model.homeresponse.CtaAction;
import com.torlevex.api.model.homeresponse.HomeJsonData;
import com.torlevex.api.model.homeresponse.Medium;
import com.torlevex.api.model.homeresponse.Product;
import com.torlevex.api.model.location.LocationValidator;
import com.torlevex.api.model.marketing_consent.MarketingConsent;
import com.torlevex.api.model.marketing_consent.MarketingConsentStatus;
import com.torlevex.api.model.onboarding.UserModel;
import com.torlevex.api.model.order.OrderHistoryList;
import com.torlevex.permissionutil.constants.PermissionConstant;
import com.torlevex.qr.model.DeepLinkPickupData;
import com.qtr.hardeesburger.fastfood.R;

import java.util.ArrayList;
import java.util.List;
import t.tc.mtm.slky.cegcp.dialogs.AddressSelectionViewModel;
import t.tc.mtm.slky.cegcp.dialogs.AppLogger;
import t.tc.mtm.slky.cegcp.dialogs.BooleanEmitter;
import t.tc.mtm.slky.cegcp.dialogs.CartDialogs;
import t.tc.mtm.slky.cegcp.dialogs.EventObserver;
import t.tc.mtm.slky.cegcp.dialogs.HomeActionListener;
import t.tc.mtm.slky.cegcp.dialogs.HomeDataListener;
import app.core.common.shared.util.dialogs.HomeHelper;
import t.tc.mtm.slky.cegcp.dialogs.HomeLocationListener;
import t.tc.mtm.slky.cegcp.dialogs.HomeViewModel;
import app.core.common.shared.util.dialogs.InfoDialog;
import t.tc.mtm.slky.cegcp.dialogs.LoyaltySessionManager;
import t.tc.mtm.slky.cegcp.dialogs.MenuItem2;
import t.tc.mtm.slky.cegcp.dialogs.PermissionHelper;
import t.tc.mtm.slky.cegcp.dialogs.ProductTextUtils;
import t.tc.mtm.slky.cegcp.dialogs.SessionManager;

/**
 * Home screen built on the side-menu fragment. It reacts to location, address, loyalty, deep-link
 * and menu-config results.
 */
public class HardeesHomeFragment extends HardeesSideMenuFragment implements HomeLocationListener, HomeWidgetsAdapter.HomeAdapterListener, HomeActionListener, HomeDataListener {

    public static boolean isFirstLaunch;
    public Dialog offerDialog;
    public LoyaltyOnBoardingViewModel loyaltyViewModel;
    public BottomSheetOrderPrepareConfirmation orderConfirmationSheet;
    @BindView(R.id.cl_promo)
    ConstraintLayout clPromo;
    public Medium currentMedium;
    @BindView(R.id.iv_promo_banner)
    AppCompatImageView ivPromoBanner;
    public boolean hasCartItems;
    public OrderHistoryList currentOrder;
    public HomeFragment.HomeNavigator homeNavigator;
    @BindView(R.id.rl_no_internet_error)
    RelativeLayout rlNoInternetError;
    public Handler handler;
    public HomeHelper homeHelper;
    public List<CartTable> cartItems;
    @BindView(R.id.tv_address)
    AppCompatTextView tvAdress;
    @BindView(R.id.tv_tag)
    AppCompatTextView tvTag;
    public HomeViewModel homeViewModel;
    public AddressSelectionViewModel bannerHelper;
    public HomeWidgetsAdapter homeAdapter;
    public HomeWidgets homeWidgets2;
    /**
     * Guards the marketing consent dialog against opening twice.
     */
    public volatile boolean busy;
    public List<HomeWidgets> homeWidgets;
    public List<MenuItem2> menuCategories;
    public OrderHistoryList activeOrder;
    public OrderHistoryList orderHistory;
    public List<MenuItem2> cachedWidgetItems;
    public int loyaltyPopupCount;
    public BooleanEmitter<Event<List<MenuItem2>>> menuLiveData;
    public int cartItemCount;
    public boolean loyaltyViewEnabled;
    public AuthResponseModel authResponse;
    /**
     * Set by the first validation result that has data, or by any failure.
     */
    public boolean menuConfigRequested;

    /**
     * The confirmation and the progress dialog are cleared first, so they close even when the
     * event is null or already handled.
     */
    public final void onOrderPrepareResult(String deepLink, Event event) {
        dismissOrderPrepareConfirmation();
        hideProgressDialog();
        if (event == null || event.isAlreadyHandled())
            return;
        com.torlevex.api.model.base.Result result = (com.torlevex.api.model.base.Result) event.getData();
        if (result == null) return;
        if (result.isSuccessful()) {
            // The sheet is dismissed only while it is both visible and added.
            if (orderConfirmationSheet != null && orderConfirmationSheet.isVisible() && orderConfirmationSheet.isAdded())
                orderConfirmationSheet.dismiss();
            homeNavigator.navigateToDeepLink(deepLink, false, false);
        } else {
            handleFailure(result.getFailureResponse());
        }
    }

    public final void showPromoBanner(Event event) {
        if (event == null || event.isAlreadyHandled()) {
            hidePromoBanner();
            return;
        }
        Medium medium = (Medium) event.getData();
        // The medium is stored before the enabled check, so currentMedium holds the latest one
        // even while the banner is hidden.
        this.currentMedium = medium;
        if (medium == null || !homeViewModel.isPromoBannerEnabled()) {
            hidePromoBanner();
            return;
        }
        clPromo.setVisibility(View.VISIBLE);
        // A URL containing "http" anywhere is used as is. Otherwise the base image URL is
        // prepended, so "promo.png" becomes that base followed by "promo.png".
        String img = medium.getMediaUrl().contains("http") ? medium.getMediaUrl() : PrefManager.getInstance().getCurrentHomeImageUrl() + medium.getMediaUrl();
        com.bumptech.glide.a.u(ivPromoBanner).s(img).D0(new PromoImageLoadListener(this)).B0(ivPromoBanner);
        ivPromoBanner.setOnClickListener(this::onPromoBannerClicked);
    }

    public final void showMarketingConsentDialog(UserModel userModel, boolean b) {
        MarketingConsent current = PrefManager.getInstance().getMarketingConsent();
        // The dialog needs four things: no marketing consent recorded for the user, b true,
        // consent enabled in the stored config, and a configured dialog box.
        if ((userModel.getConsents() == null || userModel.getConsents().getMarketing() == null) && b &&
                current != null && current.getEnabled() && current.getApp() != null && current.getApp().getDialogBox() != null && !busy) {
            // Nothing in this class sets busy back to false, so the consent dialog opens at most
            // once per fragment instance.
            busy = true;
            CartDialogs.showMarketingConsentDialog(getContext(), new CartDialogs.ConfirmListener() {
                @Override
                public void onNegativeBtnClick() {
                    homeViewModel.cleverTapMarketingConsentEvent(false, "Home");

                    MarketingConsentStatus data = new MarketingConsentStatus();
                    data.setAccepted(false);
                    homeViewModel.submitMarketingConsent(data);
                }

                @Override
                public void onPositiveBtnClick() {
                    homeViewModel.cleverTapMarketingConsentEvent(true, "Home");

                    MarketingConsentStatus data = new MarketingConsentStatus();
                    data.setAccepted(true);
                    homeViewModel.submitMarketingConsent(data);
                }
            }, current.getApp().getDialogBox().getMessage().getLocalizeMessage(PrefManager.getInstance().getCountryKey()), current.getApp().getDialogBox().getTitle().getLocalizeMessgae(PrefManager.getInstance().getCountryKey()));
        }
    }

    public final void updateTagAndAddress(String tag, String address) {
        // The comparison result is not used.
        if (!ProductTextUtils.isBlank(tag) && !ProductTextUtils.isBlank(address) && !ProductTextUtils.isBlank(tag) && !ProductTextUtils.isBlank(address)
                && !ProductTextUtils.isBlank(tvTag.getText().toString()) && !ProductTextUtils.isBlank(tvAdress.getText().toString())
                && !tag.equalsIgnoreCase(tvTag.getText().toString())) {
            address.equalsIgnoreCase(tvAdress.getText().toString());
        }
    }

    public final void onCountryChangeConfirmed(CountrySpecificValidation countrySpecificValidation, UserModel userModel) {
        hideProgressDialog();

        if (userModel != null) {
            SavedAddress savedAddress = PrefManager.getInstance().getSavedAddress();
            orderHistory = null;
            currentOrder = null;
            homeViewModel.changeCountryDoneClickedFirebaseEvent(homeViewModel.getDefaultCountry(), countrySpecificValidation.getCountry(), "ChangeCountryDialogOnHome", "Confirm", false);
            SessionManager.getInstance().getPreferences().saveCountryName(countrySpecificValidation.getCountry());
            SessionManager.getInstance().getPreferences().saveCountryNameAr(countrySpecificValidation.getCountryAr());
            SessionManager.getInstance().getPreferences().saveSavedAddress(null);
            homeNavigator.resetMenu();
            homeNavigator.refreshMenu();

            refreshCartState();
            refreshHomeWidgets();
            homeViewModel.changeCountry();
            homeViewModel.syncMenuHome(hasCartItems, PrefManager.getInstance().getMenuId(), PrefManager.getInstance().getMenuTempId());
            onResumeRefresh();
            refreshHome();
            // Scrolling to the top waits 3000 ms, so it runs after the refresh calls above have
            // been issued.
            new Handler().postDelayed(new ScrollToTopRunnable(this), 3000L);
            // The alert appears only when the previous address had delivery type 5 and the new
            // country offers no DRIVETHRU order type.
            if (savedAddress != null && savedAddress.getDeliveryType() == 5) {
                if (!homeViewModel.hasOrderType("DRIVETHRU")) {
                    CartDialogs.showMinimumAmountAlert(getActivity(),
                            ProductTextUtils.formatDialogTitle(getString(com.pelrolia.sdk.R.string.drive_through)), ProductTextUtils.formatDialogMessage(getString(com.pelrolia.sdk.R.string.drive_through)), getString(R.string.ok), new HideKeyboardDialogListener(this));
                }
            }
        } else {
            // A null userModel is treated as a failed request and is reported with the no-internet
            // message.
            showShortToast(getString(R.string.no_internet_msg));
        }
    }

    public final void onLocationPermissionResult(List e) {
        hideProgressDialog();
        if (PermissionHelper.isGranted(getActivity(), PermissionConstant.PermissionType.LOCATION))
            LocationUtils.Companion.getInstance(getActivity()).getLocation(new LocationListener(this, e));
        else {
            // When permission is denied, the count of e is reported, or 0 when e is null, together
            // with a null location.
            onLocationReceived(e != null ? e.size() : 0, null);
        }
    }

    public void setNoInternetVisibility(int visibility) {
        rlNoInternetError.setVisibility(visibility);
    }

    @Override
    public void onCtaActionTapped(CtaAction ctaAction) {
        homeViewModel.handleDirectAction(ctaAction);
    }

    /**
     * The stored menu config is captured before the request, so the callback compares the old id
     * with the one just fetched.
     */
    public final void fetchMenuConfig(final Store store) {
        MenuConfigModel menuConfig = homeViewModel.getMenuConfigDetailApi();
        if (store != null)
            homeViewModel.hitMenuConfigDetailApi(store.getStoreId(), "").j(getViewLifecycleOwner(), new EventObserver<Event<MenuConfigModel>>() {
                @Override
                public void onChanged(Event<MenuConfigModel> menuConfigModelEvent) {
                    MenuConfigModel merchantConfigDetail = menuConfigModelEvent.getData();
                    // The new config is saved only when both the old and the new ids are
                    // non-blank. A cart with items plus a changed id (compared case-insensitively)
                    // goes to onMenuConfigChanged. Every other outcome applies the store directly.
                    if (menuConfig != null && !ProductTextUtils.isBlank(menuConfig.getMenuConfigId())) {
                        if (merchantConfigDetail != null && !ProductTextUtils.isBlank(merchantConfigDetail.getMenuConfigId())) {
                            homeViewModel.saveMenuConfigDetailApi(merchantConfigDetail);
                            if (!menuConfig.getMenuConfigId().equalsIgnoreCase(merchantConfigDetail.getMenuConfigId()) && HardeesHomeFragment.getCartItems(HardeesHomeFragment.this) != null && HardeesHomeFragment.getCartItems(HardeesHomeFragment.this).size() > 0) {
                                HardeesHomeFragment.onMenuConfigChanged(HardeesHomeFragment.this);
                            } else {
                                HardeesHomeFragment.applyStore(HardeesHomeFragment.this, store);
                            }
                        } else {
                            HardeesHomeFragment.applyStore(HardeesHomeFragment.this, store);
                        }
                    } else {
                        HardeesHomeFragment.applyStore(HardeesHomeFragment.this, store);
                    }
                }
            });
    }

    public final void onAppUpdateCheck(Event stringEvent) {
        // Only the value "1", compared case-insensitively, opens the update dialog, and only while
        // the activity is not finishing.
        if (stringEvent != null && !stringEvent.isAlreadyHandled() && ((String) stringEvent.getData()).equalsIgnoreCase("1")) {
            if (getActivity() != null && !getActivity().isFinishing()) {
                AppLogger.debug("HardeesHomeFragment", "checkForAppUpdate: Connected");
                CartDialogs.showUpdateDialog(getActivity(), 2);
            }
        }
    }

    public final void onSectionsLoaded(List event) {
        if (event != null)
            refreshHomeWidgets();
    }

    public final void showOrderPrepareConfirmation(Long orderId, String deepLink, int advanceTime) {
        // The sheet opens only when the deep link is non-null and both advanceTime and orderId are
        // non-zero. The future-order prompt is dismissed in every case.
        if (deepLink != null && advanceTime != 0 && orderId.longValue() != 0L) {
            orderConfirmationSheet = BottomSheetOrderPrepareConfirmation.Companion.newInstance(orderId, advanceTime, new BottomSheetOrderPrepareConfirmation.PrepareConfirmationListener() {
                @Override
                public void onKeepScheduledTime(String date, String time) {

                }

                @Override
                public void onCancel(String date, String time) {

                }

                @Override
                public void onPrepareNow(String date, String time) {
                    // A blank deep link, such as "", takes the path without a deep link.
                    if (!ProductTextUtils.isBlank(deepLink))
                        HardeesHomeFragment.handleOrderDeepLink(HardeesHomeFragment.this, deepLink);
                    else
                        HardeesHomeFragment.handleOrderWithoutDeepLink(HardeesHomeFragment.this);
                }
            });
            orderConfirmationSheet.show(getChildFragmentManager(), orderConfirmationSheet.getTag());
        }
        dismissFutureOrderPrompt();
    }

    /**
     * Unlike fetchMenuConfig, this neither saves the response nor applies the store. It acts only
     * when both price configs are non-blank, they differ, and the cart has items.
     */
    public final void fetchPriceConfig(Store pickupStore) {
        PriceConfigModel priceConfigModel = homeViewModel.getPriceConfigApi();
        if (pickupStore != null)
            homeViewModel.hitMenuConfigApi(pickupStore.getStoreId(), "").j(getViewLifecycleOwner(), new EventObserver<Event<PriceConfigModel>>() {
                @Override
                public void onChanged(Event<PriceConfigModel> priceConfigModelEvent) {
                    PriceConfigModel response = priceConfigModelEvent.getData();
                    if (priceConfigModel != null && !ProductTextUtils.isBlank(priceConfigModel.getPriceConfig())) {
                        if (response != null && !ProductTextUtils.isBlank(response.getPriceConfig())) {
                            if (!priceConfigModel.getPriceConfig().equalsIgnoreCase(response.getPriceConfig()) && HardeesHomeFragment.getCartItems(HardeesHomeFragment.this) != null && HardeesHomeFragment.getCartItems(HardeesHomeFragment.this).size() > 0) {
                                HardeesHomeFragment.onMenuConfigChanged(HardeesHomeFragment.this);
                            }
                        }
                    }
                }
            });
    }

    public final void onLocationValidated(String locationName, double latitude, double longitude, int storeId, com.torlevex.api.model.base.Result result) {
        if (result != null && result.isSuccessful()) {
            // A successful result without data does nothing at all, not even the menu config
            // request.
            if (result.getData() != null) {
                homeViewModel.refreshDefaultAddress();
                String defaultAddressType = homeViewModel.getDefaultAddressType();
                if (defaultAddressType.equalsIgnoreCase("DELIVERY")) {
                    // A blank location name triggers a country lookup from the coordinates.
                    if (ProductTextUtils.isBlank(locationName)) {
                        fetchCountryForCoordinates(latitude, longitude, null, false);
                    }
                    if (result.getData() != null && ((LocationValidator) result.getData()).getStore() != null
                            && !((LocationValidator) result.getData()).getStore().isOnline()) {
                        AppLogger.info("HardeesHomeFragment",
                                "checkForNewMenu: started fetching menu for "
                                + ((LocationValidator) result.getData()).getMenuId());
                    }
                } else if (homeViewModel.getSelectedStore() == null && ((LocationValidator) result.getData()).getStore() != null
                        && (((LocationValidator) result.getData()).getStore().getServices() == null
                        || isServiceAvailable(defaultAddressType, ((LocationValidator) result.getData()).getStore().getServices()))) {
                    ((LocationValidator) result.getData()).getStore().setAddressSubType(defaultAddressType);
                    ((LocationValidator) result.getData()).getStore().setAddressType(defaultAddressType);
                    // STORE and CARHOP are saved with address type PICKUP, while the subtype keeps
                    // the original value.
                    if (defaultAddressType.equalsIgnoreCase("STORE") || defaultAddressType.equalsIgnoreCase("CARHOP")) {
                        ((LocationValidator) result.getData()).getStore().setAddressType("PICKUP");
                    }
                    homeViewModel.saveSelectedStore(((LocationValidator) result.getData()).getStore());
                    homeViewModel.saveStoreAddress(false, ((LocationValidator) result.getData()).getStore())
                            .j(getViewLifecycleOwner(), new AddressObserver(this, result));
                }
                // The menu config is requested only once.
                if (!menuConfigRequested) {
                    menuConfigRequested = true;
                    MenuConfigModel menuConfigDetailApi = homeViewModel.getMenuConfigDetailApi();
                    homeViewModel.hitMenuConfigDetailApi(storeId, "")
                            .j(getViewLifecycleOwner(), new MenuConfigObserver(this, menuConfigDetailApi, storeId));
                }
            }
        } else {
            // Any failure also sets the flag, so a later successful validation never requests the
            // menu config.
            menuConfigRequested = true;
            homeNavigator.setLoaderVisible(false);
            if (result != null && result.getFailureResponse() != null) {
                if (result.getFailureResponse().getCode() == 409) {
                    handleLocationRequest(latitude, longitude, locationName, false, result.getFailureResponse().getMessage());
                } else if (result.getFailureResponse().getCode() == 411) {
                    handleLocationRequest(latitude, longitude, locationName, true, result.getFailureResponse().getMessage());
                } else if (result.getFailureResponse().getCode() == 457) {
                    showFailureDialog(result.getFailureResponse());
                } else if (result.getFailureResponse().getCode() == 400) {
                    if (result.getFailureResponse().getAttributesList() != null
                            && result.getFailureResponse().getAttributesList().size() != 0
                            && result.getFailureResponse().getHeading() != null) {
                        handleLocationFailure(latitude, longitude, locationName, result.getFailureResponse());
                    }
                } else {
                    handleFailure(result.getFailureResponse());
                }
            }
        }
    }

    public final void onAddressSelected(Address address) {
        updateAddress(address, true, true);
    }

    public final void showDeepLinkConfirmation(String deepLink) {
        InfoDialog.Companion.newInstance(new InfoDialog.Listener() {
            @Override
            public void onCancel() {}

            @Override
            public void onConfirm() {
                // Confirming does nothing when there is no home listener. Cancelling never does
                // anything.
                if (HardeesHomeFragment.getHomeListener(HardeesHomeFragment.this) != null) {
                    HardeesHomeFragment.getHomeListener(HardeesHomeFragment.this).handleDeepLink(deepLink);
                }
            }
        }).show(getChildFragmentManager(), InfoDialog.class.getName());
    }

    @Override
    public void onBannerClicked(Medium medium) {
        // Tracking and the banner action run even for a null medium. Only the position tracking
        // requires one.
        homeViewModel.trackBannerClick(medium, homeWidgets2);
        homeViewModel.handleBannerAction(medium);
        if (medium != null) {
            homeViewModel.trackBannerPosition(medium, medium.getSequence());
        }
    }

    public final void handleDeepLinkOffer(DeepLinkPickupData data) {
        if (data != null && !ProductTextUtils.isBlank(data.getOfferCode())) {
            // Any earlier offer dialog is dismissed first, so offerDialog never refers to more
            // than one open dialog.
            Dialog dialog = offerDialog;
            if (dialog != null) {
                dialog.dismiss();
                offerDialog = null;
            }
            if (!ProductTextUtils.isBlank(data.getAnimationType()) && data.getAnimationType().equalsIgnoreCase("Confetti")) {
                offerDialog = CartDialogs.showConfettiDialog(getActivity(), new CartDialogs.ConfirmListener() {
                    @Override
                    public void onNegativeBtnClick() {
                        HardeesHomeFragment.getHomeListener(HardeesHomeFragment.this).onOfferDialogDismissed();
                    }

                    @Override
                    public void onPositiveBtnClick() {
                        HardeesHomeFragment.getHomeListener(HardeesHomeFragment.this).openOfferDetails();
                    }
                });
            } else {
                offerDialog = CartDialogs.showOfferDialog(getActivity());
            }
        }
        // The coupon code is saved independently of the offer code. processDeepLinkData runs even
        // when data is null.
        if (data != null && !ProductTextUtils.isBlank(data.getCouponCode())) {
            PrefManager.getInstance().saveDeepLinkCouponCode(data.getCouponCode());
        }
        processDeepLinkData(data);
    }

    public final void onLoyaltyAuthResult(boolean isUserInteraction, int launchCount, AuthResponseModel model) {
        int defaultBalance = 0;
        if (model != null && model.isStoreEnabled()
                && (model.isLoyaltyMember() || LoyaltySessionManager.getInstance().getSdk() != null && LoyaltySessionManager.getInstance().getSdk().isReady())) {
            updateLoyaltyWidget(model);
            // A new ArrayList is passed, so the adapter does not hold the fragment's own
            // homeWidgets list.
            homeAdapter.setHomeData(new ArrayList<>(homeWidgets), cachedWidgetItems, menuCategories, activeOrder, orderHistory, authResponse);
        } else {
            hideLoyaltyWidget();
            // 8 is View.GONE.
            setLoyaltyVisibility(8);
            if (LoyaltySessionManager.getInstance().getSdk() != null) {
                this.loyaltyViewEnabled = false;
            }
        }
        if (model != null) {
            boolean enabled = storeEnabled = model.isStoreEnabled();
            homeViewModel.setStoreEnabled(enabled);
            if (storeEnabled && LoyaltySessionManager.getInstance().getSdk() != null && LoyaltySessionManager.getInstance().getSdk().isReady()) {
                if (!model.isLoyaltyMember()) {
                    // On first launch with the popup enabled, the counter restarts at 0 and the
                    // popup shows. Otherwise the counter advances instead.
                    if (homeViewModel.isLoyaltyPopupEnabled() && isFirstLaunch) {
                        loyaltyPopupCount = 0;
                        showLoyaltyPopup();
                    } else {
                        incrementPopupCounter(model.isLoyaltyMember(), isUserInteraction, launchCount);
                    }
                }
            } else if (model.isLoyaltyMember() && isFirstLaunch) {
                int loyaltyLaunchCount = PrefManager.getInstance().getLoyaltyLaunchCount();
                boolean showLoyalty = true;
                // Loyalty opens only when the stored launch count is exactly 1. The flag it passes
                // is true only if the authResponse field, not model, has the store enabled.
                if (loyaltyLaunchCount == 1) {
                    HomeFragment.HomeNavigator navigator = homeNavigator;
                    AuthResponseModel currentAuth = authResponse;
                    navigator.openLoyalty(currentAuth == null || !currentAuth.isStoreEnabled() ? false : showLoyalty, homeViewModel.getLoyaltyData());
                }
            }
            // The point balance falls back to 0 when the member details or the point metrics are
            // missing.
            updateBottomBarVisibility(model.isLoyaltyMember(),
                    model.getMemberDetailModel() != null && model.getMemberDetailModel().getPointMetrics() != null
                    ? model.getMemberDetailModel().getPointMetrics().getPointBalance().intValue() : defaultBalance);
        }
    }

    public final void onUserModelLoaded(UserModel model) {
        if (model != null) {
            // Only users with isGuest equal to 0 can see the consent dialog.
            showMarketingConsentDialog(model, model.getIsGuest() == 0);
        }
    }

    public void observePromoBanner() {
        homeViewModel.getPromoBanner().j(getViewLifecycleOwner(), event -> showPromoBanner(event));
    }

    @Override
    public void onProductClicked(Product product, HomeJsonData data) {
        homeViewModel.trackProductClick(product, data);
        homeNavigator.openProduct(product, data.getTitle());
    }

    public final void fetchLoyaltyAuth(int launchCount, boolean isUserInteraction) {
        // This observer uses the fragment itself as the lifecycle owner, unlike the view-scoped
        // observers elsewhere in this class.
        loyaltyViewModel.callAuthApi(homeViewModel.getAuthRequest()).j(this, model -> onLoyaltyAuthResult(isUserInteraction, launchCount, model));
    }

    public final void onLocationAddressResolved(Location location, Address address) {
        if (address != null) {
            updateAddress(address, true, false);
        } else {
            // Without a resolved address, a nearby-store search runs from the raw coordinates, so
            // location must be non-null here.
            fetchNearbyStores(location.getLatitude(), location.getLongitude(), "", 0, 0, false);
        }
    }

    public final void onDeepLinkStoreValidated(Store store, AppConstants.DeepLinkStoreType type, boolean isPickup, DeepLinkPickupData data,
            boolean isUserAction, String addressTag, com.torlevex.api.model.base.Result result) {
        if (result.isSuccessful() && result.getData() != null) {
            LocationValidator validator = (LocationValidator) result.getData();
            // The validator's menu ids replace the store's only when both are non-zero.
            if (validator.getMenuId() != 0 && validator.getMenuTempId() != 0) {
                store.setMenuTempId(validator.getMenuTempId());
                store.setMenuId(validator.getMenuId());
            }
            List<CartTable> items = this.cartItems;
            // With items in the cart, a different menu id asks to drop the cart. A different temp
            // id alone asks to update the menu. Only matching ids open the store directly.
            if (items != null && items.size() > 0) {
                if (validator.getMenuId() != homeViewModel.getMenuId()) {
                    confirmCartDropForDeepLink(type, isPickup, data, store, "", isUserAction);
                } else if (validator.getMenuTempId() != homeViewModel.getMenuTempId()) {
                    confirmMenuUpdateForDeepLink(type, isPickup, data, store, "", isUserAction);
                } else {
                    openDeepLinkStore(isPickup, data, store, addressTag, isUserAction);
                    if (!ProductTextUtils.isBlank(data.getMenuTab())) {
                        // The menu tab must be a decimal integer string, because Integer.parseInt
                        // throws NumberFormatException on anything else.
                        openMenuTab(Integer.parseInt(data.getMenuTab()));
                    }
                }
            } else {
                // With an empty cart, menu changes are applied without asking. The customization
                // table is cleared only when the menu id differs.
                if (validator.getMenuId() != homeViewModel.getMenuId() || validator.getMenuTempId() != homeViewModel.getMenuTempId()) {
                    homeViewModel.saveStore(store);
                    homeNavigator.updateMenu(AppConstants.UpdateMenuType.MENUTEMPID, store.getMenuId(), store.getMenuTempId());
                    if (validator.getMenuId() != homeViewModel.getMenuId()) {
                        homeViewModel.clearCustomizationTable();
                    }
                }
                openDeepLinkStore(isPickup, data, store, addressTag, isUserAction);
                if (!ProductTextUtils.isBlank(data.getMenuTab())) {
                    openMenuTab(Integer.parseInt(data.getMenuTab()));
                }
            }
        } else {
            handleDeepLinkFailure(result.getFailureResponse());
        }
    }
}
