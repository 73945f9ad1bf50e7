package com.sydevan.me.hardees.ui.home;

import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.hardees.ui.home.sidemenu.HardeesSideMenuFragment;
import com.sydevan.me.ui.home.HomeFragment;
import com.sydevan.me.ui.home.HomeWidgetsAdapter;
import com.sydevan.me.util.AppCommonUtils;
import com.app.ridertrackinglibrary.homeordertrackingwidget.OrderTrackingWidget;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.pelrolia.sdk.common.base_response.Event;
import com.pelrolia.sdk.common.base_response.PelroliaFailureResponse;
import com.pelrolia.sdk.common.base_response.Result;
import com.pelrolia.sdk.common.treasure_data_loyalty.LoyaltyTreasureDataEvents;
import com.pelrolia.sdk.domain.model.member.response.member.LoyaltyMemberDetailModel;
import com.pelrolia.sdk.domain.model.onboarding.AuthResponseModel;
import com.pelrolia.sdk.presentation.common.LoyaltyProgressLoader;
import com.pelrolia.sdk.presentation.config.PelroliaConfigViewModel;
import com.pelrolia.sdk.presentation.onboarding.LoyaltyOnBoardingViewModel;
import com.pelrolia.sdk.presentation.onboarding.WelcomePopupDialogFragment;
import com.torlevex.api.db.entity.address.Address;
import com.torlevex.api.db.entity.home.HomeWidgets;
import com.torlevex.api.model.ActionTaskData;
import com.torlevex.api.model.SavedAddress;
import com.torlevex.api.model.address.Store;
import com.torlevex.api.model.base.Attributes;
import com.torlevex.api.model.base.FailureResponse;
import com.torlevex.api.model.config.CountrySpecificValidation;
import com.torlevex.api.model.homeresponse.BottomBarModel;
import com.torlevex.api.model.homeresponse.CtaAction;
import com.torlevex.api.model.homeresponse.HomeJsonData;
import com.torlevex.api.model.order.OrderHistoryList;
import com.torlevex.qr.model.DeepLinkPickupData;
import com.qtr.hardeesburger.fastfood.R;

import java.util.ArrayList;
import java.util.List;
import t.tc.mtm.slky.cegcp.dialogs.AndroidUtils;
import t.tc.mtm.slky.cegcp.dialogs.AppLogger;
import t.tc.mtm.slky.cegcp.dialogs.CountryValidationInfo;
import t.tc.mtm.slky.cegcp.dialogs.HomeActionListener;
import app.core.shared.common.base.support.HomeComponent;
import t.tc.mtm.slky.cegcp.dialogs.HomeData;
import t.tc.mtm.slky.cegcp.dialogs.HomeDataListener;
import app.core.shared.common.base.support.HomeEventHandler;
import t.tc.mtm.slky.cegcp.dialogs.HomeLocationListener;
import t.tc.mtm.slky.cegcp.dialogs.HomeViewModel;
import t.tc.mtm.slky.cegcp.dialogs.MenuItem2;
import t.tc.mtm.slky.cegcp.dialogs.ProductTextUtils;

public class HardeesHomeFragment extends HardeesSideMenuFragment implements HomeLocationListener, HomeWidgetsAdapter.HomeAdapterListener, HomeActionListener, HomeDataListener {

    public static boolean isFirstLaunch;
    public boolean dataFlag;
    public LoyaltyOnBoardingViewModel loyaltyViewModel;
    public PelroliaConfigViewModel loyaltyConfigViewModel;
    public HomeEventHandler homeEventHandler;
    public boolean isDeliveryMode;
    public String pendingMessage;
    public FailureResponse failureResponse;
    @BindView(R.id.fb_cart)
    FloatingActionButton fbCart;
    public int pendingRequestCode;
    public int productId;
    public boolean hasCartItems;
    @BindView(R.id.ll_price_floating)
    LinearLayout llPriceFloating;
    @BindView(R.id.orderTrackingWidget)
    OrderTrackingWidget orderTrackingWidget;
    public HomeFragment.HomeNavigator homeNavigator;
    public Handler handler;
    @BindView(R.id.tv_cart_count)
    AppCompatTextView tvCartCount;
    @BindView(R.id.tv_item)
    AppCompatTextView tvItem;
    public HomeViewModel homeViewModel;
    public HomeComponent homeComponent;
    public HomeWidgetsAdapter homeAdapter;
    public final View.OnTouchListener touchListener;
    public List<HomeWidgets> homeWidgets;
    public List<MenuItem2> filteredCategories;
    public OrderHistoryList currentOrder;
    public OrderHistoryList lastOrder;
    public boolean addressChanged;
    public List<MenuItem2> cachedWidgetItems;
    public List<MenuItem2> filteredCategoryItems;
    public int cartItemCount2;
    public boolean hasPendingOrder;
    public List<BottomBarModel> bottomBarItems;
    public boolean hasPendingCartReview;
    public AuthResponseModel authResponse;

    public void onRedeemNowClicked() {
        loyaltyViewModel.fireKFcEntryPointClicked("SideMenu", "RedeemNow", loyaltyViewModel.getPelroliaRewardsPoints());
    }

    /**
     * With no address for the location, this falls back to a store lookup by coordinates.
     */
    public final void handleAddressForLocation(Location location, Address address) {
        if (address != null) {
            updateAddress(address, true, true);
        } else {
            fetchNearbyStores(location.getLatitude(), location.getLongitude(), "", 0, 0, true);
        }
    }

    /**
     * The hosting activity must be a HardeesHomeActivity, or this cast throws.
     */
    public final void popToHome() {
        ((HardeesHomeActivity) getActivity()).popFragmentsUpTo("HardeesHomeFragment", -1);
    }

    public final void onUpdateHomeWidget(HomeData useCaseResult) {

        // A null result or null widget list leaves the current widgets, adapter and bottom bar
        // unchanged.
        if (useCaseResult == null) {
            return;
        }
        if (null == useCaseResult.getWidgets()
        ) {
            return;
        }
        List<HomeWidgets> cancel = new ArrayList<>();

        for (int index = 0; index < useCaseResult.getWidgets().size(); index++) {
            Log.e("WIDGET_TYPE", index + ":" + useCaseResult.getWidgets().get(index).getJsonData().getWidgetType());

            // Only these widget types are kept, matched ignoring case, in the order the response
            // lists them. Any other type is dropped from the home screen. Every widget must have
            // non-null JSON data and a non-null widget type, or this loop throws.
            if (useCaseResult.getWidgets().get(index).getJsonData().getWidgetType().equalsIgnoreCase("EXPLORE_MENU")
                    || useCaseResult.getWidgets().get(index).getJsonData().getWidgetType().equalsIgnoreCase("BEST_SELLERS")
                    || useCaseResult.getWidgets().get(index).getJsonData().getWidgetType().equalsIgnoreCase("BANNER_MEDIUM")
                    || useCaseResult.getWidgets().get(index).getJsonData().getWidgetType().equalsIgnoreCase("WHATS_NEW")
                    || useCaseResult.getWidgets().get(index).getJsonData().getWidgetType().equalsIgnoreCase("GREAT_OFFER")
                    || useCaseResult.getWidgets().get(index).getJsonData().getWidgetType().equalsIgnoreCase("COMBOS")
                    || useCaseResult.getWidgets().get(index).getJsonData().getWidgetType().equalsIgnoreCase("BANNER_SMALL")
                    || useCaseResult.getWidgets().get(index).getJsonData().getWidgetType().equalsIgnoreCase("HOME_TRACKORDER_BASIC")
                    || useCaseResult.getWidgets().get(index).getJsonData().getWidgetType().equalsIgnoreCase("BANNER_LARGE_305x158")
                    || useCaseResult.getWidgets().get(index).getJsonData().getWidgetType().equalsIgnoreCase("BANNER_VIDEO")
                    || useCaseResult.getWidgets().get(index).getJsonData().getWidgetType().equalsIgnoreCase("CONTACTLESS_DELIVERY")
                    || useCaseResult.getWidgets().get(index).getJsonData().getWidgetType().equalsIgnoreCase("REORDER_BASIC")
                    || useCaseResult.getWidgets().get(index).getJsonData().getWidgetType().equalsIgnoreCase("LOYALTY_HOME")) {
                cancel.add(useCaseResult.getWidgets().get(index));
            } else if (useCaseResult.getWidgets().get(index).getJsonData().getWidgetType().equalsIgnoreCase("BOTTOM_BAR")) {
                cancel.add(useCaseResult.getWidgets().get(index));
                bottomBarItems = useCaseResult.getWidgets().get(index).getJsonData().getBottomBar();
            }
        }
        // This runs after bottomBarItems may have been replaced, so the rebuild sees the new
        // items.
        rebuildBottomBar();
        // Replaces the result's widget list with the filtered one. Later steps read the filtered
        // list back from it.
        useCaseResult.setWidgets(cancel);
        updateLoyaltyData(useCaseResult.getWidgets());

        //Merge home widgets with other data
        List<HomeWidgets> homeWidgetData = useCaseResult.getWidgets();

        if (homeWidgetData != null){
         homeWidgets = homeWidgetData;
           // The adapter gets a copy, so later changes to the adapter's list do not touch
           // homeWidgets.
           homeAdapter.mergeWidgetData(new ArrayList<>(homeWidgets), cachedWidgetItems, filteredCategories, currentOrder, lastOrder, authResponse);
        }

        //Fetch Menu items for Best Seller and Whats New widgets
        homeViewModel.loadBestSellersItems(homeWidgets);
        homeViewModel.loadWhatsNewItems(homeWidgets);

        // Refresh and hide the progress dialog after a 400 ms delay. The fragment may have been
        // detached or its view destroyed by then, so the runnable checks both first and does
        // nothing if either is gone.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getActivity() != null && getView() != null) {
                    HardeesHomeFragment.refreshHome(HardeesHomeFragment.this);
                    hideProgressDialog();

                }

            }
        }, 400);
    }

    public final void trackRedeemNowViewed() {
        if (loyaltyViewModel.isLoyaltyUser()) {
            if (homeViewModel.isMenuUpdated()) {
                loyaltyViewModel.fireKFcEntryPointViewed("SideMenu", "RedeemNow",
                        loyaltyViewModel.getPelroliaRewardsPoints());
            }
        }
    }

    /**
     * A blank location name means nothing is done. For the default country, the address is
     * re-resolved only when none is saved or it is older than the validity window. For another
     * country, the dialog appears only if that country code is found in the validation list.
     */
    public final void checkLocationCountry(Location location, CountryValidationInfo countryValidationInfo) {
        if (!ProductTextUtils.isBlank(countryValidationInfo.getLocationName())) {
            if (countryValidationInfo.getCountryCode().equalsIgnoreCase(PrefManager.getInstance().getDefaultCountryCode())) {
                SavedAddress savedAddress = homeViewModel.getSavedAddress();
                if (savedAddress == null || AndroidUtils.isOlderThanHours(savedAddress.getTime(), homeViewModel.getAddressValidityHours())) {
                    if (homeViewModel.isPickupEnabled()) {
                        homeViewModel.getAddressForLocation(location).observe(this, address -> handleAddressForLocation(location, address));
                    } else {
                        fetchNearbyStores(location.getLatitude(), location.getLongitude(), "", 0, 0, true);
                    }
                }
            } else if (AppCommonUtils.findValidationByShortName(countryValidationInfo.getCountryCode()) != null
                    && AndroidUtils.isOlderThanHours(homeViewModel.getCartTimestamp(), homeViewModel.getCartItemCount())) {
                // The analytics event is fired before the dialog is shown.
                homeViewModel.changeCountryDoneClickedFirebaseEvent(homeViewModel.getDefaultCountry(),
                        AppCommonUtils.findValidationByShortName(PrefManager.getInstance().getDefaultCountryCode()).getCountry(),
                        "ChangeCountryDialogOnHome", "LocationAutoDetected", false);
                showCountryChangeDialog(AppCommonUtils.findValidationByShortName(countryValidationInfo.getCountryCode()), countryValidationInfo);
            }
        }
    }

    public final void validateCountryForLocation(Double latitude, Double longitude, CountrySpecificValidation countrySpecificValidation, boolean isPickup) {
        // Observing with the view lifecycle owner drops the observer when the view is destroyed.
        // getViewLifecycleOwner() throws if there is no view, so this must run while the view
        // exists.
        homeViewModel.getGeocode(latitude, longitude).observe(getViewLifecycleOwner(), countryValidationInfo -> onCountryValidated(isPickup, countrySpecificValidation, countryValidationInfo));
    }

    public void dispatchHomeEvent(String event) {
        homeEventHandler.handleEvent(event);
    }

    /**
     * Marks the address as changed and keeps the failure for later handling. A blank message goes
     * through geocoding first; otherwise the failure is handled straight away.
     */
    public final void handleLocationFailure(double lati, double longi, String res, FailureResponse failureResponse) {
        addressChanged = true;
        this.failureResponse = failureResponse;
        if (ProductTextUtils.isBlank(res)) {
            homeViewModel.getGeocode(lati, longi).observe(getViewLifecycleOwner(), (countryValidationInfo) -> onStoreFetchFailed(failureResponse, countryValidationInfo));
        } else {
            handleFailureResponse(res, failureResponse);
        }
    }

    public final void openAttributeAction(Attributes attributes, boolean z, List<MenuItem2> list) {
        if (attributes != null) {
            homeNavigator.openAttributeAction(attributes.getAction());
        }
    }

    public final void openGreatOfferCategory(ActionTaskData actionTaskData, String title) {
        // Any exception is logged and swallowed with no navigation. This includes a null
        // filteredCategoryItems or an activity that is not a HardeesHomeActivity.
        try {
            List<MenuItem2> list = new ArrayList<>();
            // Stops at the first matching category, so the list passed on holds zero or one item.
            for (MenuItem2 menuItem : filteredCategoryItems) {
                if (actionTaskData.getCategoryId() == menuItem.getCategory().getId()) {
                    list.add(menuItem);
                    break;
                }
            }
            ((HardeesHomeActivity) getActivity()).menuNavigator.openCategoryItems(list, "", "Great Offers");
        } catch (Exception e) {
            AppLogger.logError("Error", "Error: " + e.getMessage());
        }
    }

    public void refreshOrderTrackingWidget() {
        orderTrackingWidget.refresh();
    }

    public final void handleLocationRequest(double lati, double longi, String res, boolean isPickup, String isInstantOrder) {
        this.isDeliveryMode = isPickup;
        this.addressChanged = true;
        this.pendingMessage = isInstantOrder;
        // A blank message leads to geocoding. A non-blank message shows the confirmation dialog
        // only when dataFlag is set, and is otherwise ignored.
        if (ProductTextUtils.isBlank(res)) {
            //View fetching dialog if there was no error message
            homeViewModel.getGeocode(lati, longi).observe(getViewLifecycleOwner(), countryValidationInfo -> onStoreLocationChanged(isPickup, countryValidationInfo));
            return;
        }

        if(dataFlag) {
            showConfirmationDialog(res, isPickup);
        }

    }

    public final void onCountryValidated(boolean z, CountrySpecificValidation countrySpecificValidation, CountryValidationInfo countryValidationInfo) {
        // Nothing happens for a blank location name. Otherwise the stored location name is always
        // cleared, whether or not the dialog is shown.
        if (!ProductTextUtils.isBlank(countryValidationInfo.getLocationName())) {
            if (z && countrySpecificValidation != null && countrySpecificValidation.getShortCountryName().equalsIgnoreCase(countryValidationInfo.getCountryCode()) && AndroidUtils.isOlderThanHours(homeViewModel.getCartTimestamp(), homeViewModel.getCartItemCount())) {
                showCountryChangeDialog(countrySpecificValidation, countryValidationInfo);
            } else if (!z) {
                PrefManager.getInstance().getDefaultCountryCode().equalsIgnoreCase(countryValidationInfo.getCountryCode());
            }
            homeViewModel.setLocationName(null);
        }
    }

    public void registerLoyaltyMember() {
        if (homeViewModel.isPickupEnabled()) {
            // The failure observer is registered before the request, so a failure from this call
            // is delivered to it.
            loyaltyViewModel.getFailureLiveData().observe(this, event -> onLoyaltyRegistrationFailure(event));
            // Static, so clearing it affects every instance of this fragment.
            isFirstLaunch = false;
            // This loader is hidden by onLoyaltyRegistered, or by the failure handler only when
            // API_TYPE is 100.
            LoyaltyProgressLoader.INSTANCE.showProgressDialog(getActivity());
            loyaltyViewModel.callRegisterMemberApi(homeViewModel.getLoyaltyRegisterRequest()).observe(this, result -> onLoyaltyRegistered(result));
        }
    }

    public void updateCartCount2(int cartItemCount2) {
        loyaltyConfigViewModel.setCartItemCount(cartItemCount2);
        if (cartItemCount2 > 0) {
            // The field is only written for positive counts, so it keeps the last positive value
            // after the cart empties.
            this.cartItemCount2 = cartItemCount2;
            hasCartItems = true;

            updateCartCount(cartItemCount2);
            // Singular label only for exactly one item, for example "1 item" against "3 items".
            tvItem.setText(cartItemCount2 == 1 ? cartItemCount2 + " " + getResources().getString(R.string.item)
                    : cartItemCount2 + " " + getResources().getString(R.string.items));
            try {
                // getActivity() may be null here. The resulting exception is caught and logged
                // rather than crashing.
                Fragment fragment = getActivity().getSupportFragmentManager().findFragmentById(R.id.fl_full_menu_container);
                if (fragment instanceof HardeesHomeFragment) {
                    homeViewModel.saveLanguage(tvCartCount.getText().toString());
                }
            } catch (Exception e) {
                AppCommonUtils.logException(e);
            }


        } else {
            hasCartItems = false;
            fbCart.setVisibility(View.GONE);
            llPriceFloating.setVisibility(View.GONE);
            tvCartCount.setVisibility(View.GONE);
            tvItem.setVisibility(View.GONE);
        }
        // Rebuilt in both branches, so the bottom bar always reflects the latest cart state.
        rebuildBottomBar();
    }

    public final void resetHomeState() {
        homeViewModel.flushUserData();
        homeNavigator.onReady();
        homeNavigator.onStateChanged(false);
    }

    public final void onLoyaltyRegistrationFailure(Event<PelroliaFailureResponse> event) {
        if (event != null && !event.isAlreadyHandled()) {
            // Only failures with API_TYPE 100 hide the loader and show the error dialog. Other
            // failures leave the loader on screen.
            if (event.peekContent() != null && event.peekContent().getAPI_TYPE() == 100) {

                LoyaltyProgressLoader.INSTANCE.hideProgressDialog(getActivity());
                //LAUNCH POP UP ERROR REASON FOR USER
                LoyaltyTreasureDataEvents.INSTANCE.trackLoyaltyErrorAlertEvent("ViewEnrolmentErrorAlertForBlockedUser", null);
                showLoyaltyFailureDialog(getString(com.pelrolia.sdk.R.string.oops), event.getData().getMessage(), "", getString(R.string.okay)
                        , false, false, false);
            }
        }
    }

    public final void fetchPickupStoreData(boolean isPickup, DeepLinkPickupData deepLinkData, Store store, boolean isTabStore) {
        if (getView() != null) {
            // Checked first because getViewLifecycleOwner() throws when there is no view.
            homeViewModel.getAddressForStore(isPickup, store).observe(getViewLifecycleOwner(), (result) -> handleStoreResult(store, deepLinkData, isTabStore, result));
        }
    }

    public final void updateLoyaltyWidget(AuthResponseModel authResponseModel) {
        //here we will update the widget status
        authResponseModel.setMediaType(loyaltyViewModel.getBannerMediaType());
        if (!homeViewModel.isPickupEnabled()) {
            authResponseModel.setTempDataHolder(loyaltyViewModel.getGuestPelroliaUserBanner());
            loyaltyViewModel.fireKFcEntryPointViewed("AppHomePage", "UnlockRewards", 0);
            loyaltyViewModel.fireLoyaltyWidgetShown("Non Logged-in");
        } else {
            if (authResponseModel.isLoyaltyMember()) {
                authResponseModel.setTempDataHolder(loyaltyViewModel.getLoyaltyUserBanner());
                trackLoyaltyWidget();
            } else if (!authResponseModel.isLoyaltyMember()) {
                loyaltyViewModel.fireKFcEntryPointViewed("AppHomePage", "UnlockRewards", 0);
                authResponseModel.setTempDataHolder(loyaltyViewModel.getNonPelroliaUserBanner());
                loyaltyViewModel.fireLoyaltyWidgetShown("Join Rewards");
            }
        }
        authResponseModel.setRedemptionThreshold(loyaltyViewModel.redemptionThreshold());
        // Stored before the rebuild so the bottom bar and later widget merges use this model.
        this.authResponse = authResponseModel;
        Log.e("pelroliaWidgetData", authResponseModel.toString());
        rebuildBottomBar();
    }

    @Override
    public void onCtaWithDataTapped(CtaAction ctaAction, HomeJsonData homeJsonData) {
        homeViewModel.handleLinkAction(ctaAction, homeJsonData);
    }

    public final void onLoyaltyRegistered(Result<LoyaltyMemberDetailModel> result) {
        LoyaltyProgressLoader.INSTANCE.hideProgressDialog(getActivity());
        // Widgets are merged without loyalty data first. The loyalty model is rebuilt below.
        homeAdapter.mergeWidgetData(new ArrayList<>(homeWidgets), cachedWidgetItems, filteredCategories, currentOrder, lastOrder, null);

        if (result != null && result.getData() != null) {
            boolean isLtyMember = loyaltyViewModel.isLoyaltyUser();
            // Uses a balance of 0 when the member has no point metrics.
            updateBottomBarVisibility(isLtyMember, result.getData().getPointMetrics() != null ? result.getData().getPointMetrics().getPointBalance() : 0);
            // Creates the loyalty model on first registration, otherwise updates the existing one
            // in place.
            if (authResponse == null) {
                AuthResponseModel basicDetailModel = new AuthResponseModel(loyaltyViewModel.isLoyaltyUser(), loggedIn, result.getData(), loyaltyViewModel.getLoyaltyUserBanner(), loyaltyViewModel.redemptionThreshold(), loyaltyViewModel.getBannerMediaType());
                authResponse = basicDetailModel;
            } else {
                authResponse.setLoyaltyMember(loyaltyViewModel.isLoyaltyUser());
                authResponse.setTempDataHolder(loyaltyViewModel.getLoyaltyUserBanner());
                authResponse.setMemberDetailModel(result.getData());
            }
            trackLoyaltyWidget();

            new Handler().postDelayed(new MyRunnable(this), 1000);

            Bundle bundle = new Bundle();
            // Item, delivery and cart views are shown only by the positive branch's helpers. Here
            // a positive count only sets text, while zero or a negative count hides all four
            // views.
            bundle.putParcelable("MEMBER_DETAILS", result.getData());
            // 211: the member was already registered
            bundle.putBoolean("IS_ALREADY_REGISTER_USER", result.getStatusCode() == 211);
            bundle.putParcelable("WELCOME_POP_DATA", loyaltyViewModel.getWelcomePopUpData());
            WelcomePopupDialogFragment welcomePopUpDialogFragment = new WelcomePopupDialogFragment();
            welcomePopUpDialogFragment.setArguments(bundle);
            // The child fragment manager ties the popup to this fragment's lifecycle.
            welcomePopUpDialogFragment.show(getChildFragmentManager(), WelcomePopupDialogFragment.class.getSimpleName());

        }
    }

    public final void requestLocationPermission() {
        AppCommonUtils.removeReorderShortcut(getActivity());
    }

    public void onPointBalanceUpdated(int pointBalance) {
        // Redraws at once without loyalty data. The full merge with the updated balance follows
        // after one second.
        homeAdapter.mergeWidgetData(new ArrayList<>(homeWidgets), cachedWidgetItems, filteredCategories, currentOrder, lastOrder, null);
        // Without a stored model carrying point metrics, only the immediate merge happens and no
        // points are set.
        if (authResponse != null && authResponse.getMemberDetailModel() != null && authResponse.getMemberDetailModel().getPointMetrics() != null) {
            authResponse.getMemberDetailModel().getPointMetrics().setPointBalance(pointBalance);

            new android.os.Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                    // Skipped if the fragment was detached or its view destroyed during the delay.
                    if (getActivity() != null && getView() != null) {
                        homeAdapter.mergeWidgetData(new ArrayList<>(HardeesHomeFragment.accessHomeWidgets(HardeesHomeFragment.this)),
                                HardeesHomeFragment.accessCachedWidgetItems(HardeesHomeFragment.this),
                                HardeesHomeFragment.accessFilteredCategories(HardeesHomeFragment.this),
                                HardeesHomeFragment.accessCurrentOrder(HardeesHomeFragment.this),
                                HardeesHomeFragment.accessLastOrder(HardeesHomeFragment.this),
                                HardeesHomeFragment.accessAuthResponse(HardeesHomeFragment.this));
                    }


                }
            }, 1000);
            setRewardsPoints(pointBalance);
        }
    }
}
