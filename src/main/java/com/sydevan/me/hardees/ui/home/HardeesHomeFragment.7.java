package com.sydevan.me.hardees.ui.home;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;
import com.sydevan.gms.location.LocationUtils;
import com.sydevan.gms.map.LatLng;
import com.sydevan.me.App;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.hardees.ui.home.sidemenu.HardeesSideMenuFragment;
import com.sydevan.me.ui.bottomsheets.BottomSheetFutureOrderPrompt;
import com.sydevan.me.ui.bottomsheets.BottomSheetOrderPrepareConfirmation;
import com.sydevan.me.ui.home.HomeFragment;
import com.sydevan.me.ui.home.HomeWidgetsAdapter.HomeAdapterListener;
import com.sydevan.me.ui.rescheduleorder.RescheduleOrderSlotSelectorBottomSheet;
import com.sydevan.me.util.AppCommonUtils;
import com.sydevan.me.util.AppConstants;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.tabs.TabLayout;
import com.pelrolia.sdk.domain.model.onboarding.AuthResponseModel;
import com.pelrolia.sdk.presentation.onboarding.LoyaltyOnBoardingViewModel;
import com.torlevex.api.db.entity.address.Address;
import com.torlevex.api.model.base.Event;
import com.torlevex.api.model.base.Result;
import com.torlevex.api.model.config.AddressSubType;
import com.torlevex.api.model.config.CountrySpecificValidation;
import com.torlevex.api.model.homeresponse.CtaAction;
import com.torlevex.api.model.order.OrderHistoryList;
import com.torlevex.api.model.order.OrderHistoryResponse;
import com.torlevex.api.model.reorder.ReorderResponse;
import com.torlevex.permissionutil.constants.PermissionConstant;
import com.qtr.hardeesburger.fastfood.R;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;
import t.tc.mtm.slky.cegcp.dialogs.AddressFormatter;
import t.tc.mtm.slky.cegcp.dialogs.AddressSelectionViewModel;
import t.tc.mtm.slky.cegcp.dialogs.Analytics;
import t.tc.mtm.slky.cegcp.dialogs.BooleanEmitter;
import t.tc.mtm.slky.cegcp.dialogs.CartDialogs;
import t.tc.mtm.slky.cegcp.dialogs.CountryValidationInfo;
import t.tc.mtm.slky.cegcp.dialogs.HomeActionListener;
import t.tc.mtm.slky.cegcp.dialogs.HomeAdapterHolder;
import t.tc.mtm.slky.cegcp.dialogs.HomeDataListener;
import t.tc.mtm.slky.cegcp.dialogs.HomeLocationListener;
import t.tc.mtm.slky.cegcp.dialogs.HomeViewModel;
import t.tc.mtm.slky.cegcp.dialogs.HomeViewModelBase;
import t.tc.mtm.slky.cegcp.dialogs.MenuItem2;
import t.tc.mtm.slky.cegcp.dialogs.PermissionHelper;
import t.tc.mtm.slky.cegcp.dialogs.PolylineUtils;
import t.tc.mtm.slky.cegcp.dialogs.ProductTextUtils;
import t.tc.mtm.slky.cegcp.dialogs.ResourceCompat;
import t.tc.mtm.slky.cegcp.dialogs.ResourceProvider;
import t.tc.mtm.slky.cegcp.dialogs.SessionManager;

/**
 * Home screen for choosing a delivery type and address. The hosting activity must implement
 * HomeFragment.HomeNavigator.
 */
public class HardeesHomeFragment extends HardeesSideMenuFragment implements HomeLocationListener, HomeAdapterListener, HomeActionListener, HomeDataListener {

    @BindView(R.id.btn_change_location)
    AppCompatButton btnChangeLocation;
    @BindView(R.id.tv_deliver_to)
    AppCompatTextView tvDeliverTo;
    @BindView(R.id.tv_address)
    AppCompatTextView tvAdress;
    @BindView(R.id.tv_tag)
    AppCompatTextView tvTag;
    @BindView(R.id.iv_black_white_arrow)
    AppCompatImageView ivBlackWhiteArrow;
    @BindView(R.id.tv_change_text)
    AppCompatTextView tvChangeText;
    @BindView(R.id.ll_change_button)
    LinearLayout llChangeButton;
    @BindView(R.id.tb_delivery_type)
    TabLayout tbDeliveryType;

    public String argumentString;

    public AddressSelectionViewModel bannerHelper;
    public HomeFragment.HomeNavigator homeNavigator;
    public int linkType;
    public int categoryId;
    public int productId;
    public int pendingRequestCode;
    public Handler handler;
    public Handler mainHandler;
    public Dialog activeDialog;
    public BottomSheetDialog bottomSheetDialog;
    public LinearLayoutManager layoutManager;
    public Dialog errorDialog;
    public TabLayout.OnTabSelectedListener deliveryTypeTab;
    public boolean isDeliveryMode;
    public HomeViewModelBase bottomSheetHelper;
    public boolean dataFlag;
    public LoyaltyOnBoardingViewModel loyaltyViewModel;
    public boolean hasPendingOrder;
    public OrderHistoryList lastOrder;
    public AuthResponseModel authResponse;

    public boolean hasCartItems;
    public BottomSheetOrderPrepareConfirmation orderConfirmationSheet;
    public HomeViewModel homeViewModel;
    public HomeAdapterHolder adapterHolder;
    public BooleanEmitter<Event<List<MenuItem2>>> menuLiveData;
    public BottomSheetFutureOrderPrompt futureOrderPrompt;
    public RescheduleOrderSlotSelectorBottomSheet rescheduleSheet;

    public final void onDeliveryTypeSelected(int position, boolean showRewardOffers) {
        // The position indexes addressSubTypes. Navigation happens only for a non-empty list whose
        // entry is enabled. With showRewardOffers set, the "Validating QR" event is saved after
        // any type, including an unrecognised one.
        if (addressSubTypes != null && addressSubTypes.size() > 0 && addressSubTypes.get(position).isEnable()) {
            switch (addressSubTypes.get(position).getType()) {
                case "DELIVERY":

                    // With reward offers, delivery goes through navigateByOrderType instead of the
                    // address screen.
                    if (showRewardOffers) {
                        navigateByOrderType(true);
                    } else {

                        homeNavigator.openDeliveryAddress();
                    }

                    break;

                case "STORE":
                    homeNavigator.openStore(showRewardOffers);
                    break;
                case "DRIVETHRU":
                    homeNavigator.openDriveThru(showRewardOffers);
                    break;
                case "DINEIN":
                    homeNavigator.openDineIn(showRewardOffers);
                    break;
                case "CARHOP":
                    homeNavigator.openCarhop(showRewardOffers);
                    break;
            }
            if (showRewardOffers)
                homeViewModel.saveOrderAddress("OnHome",
                        "Click",
                        null,
                        "Validating QR");
        } else {
            // For an empty list or a disabled entry, only the reward-offers path navigates.
            if (showRewardOffers)
                navigateByOrderType(showRewardOffers);
        }
    }

    public ArrayList<AddressSubType> addressSubTypes;

    public final void setupTabListener() {
        deliveryTypeTab = new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Every selection clears the map-selected store and passes true to both country
                // error dialog setters. This runs before the enabled check, so it happens even
                // when the tab is disabled.
                getBannerHelper(HardeesHomeFragment.this).saveMapSelectedStore(null);
                getBannerHelper(HardeesHomeFragment.this).showCountryErrorDialog(true);
                getBannerHelper(HardeesHomeFragment.this).showServiceCountryErrorDialog(true);

                View tabView = tab.getCustomView();
                if (tabView != null) {
                    if (getDeliveryTypes(HardeesHomeFragment.this) != null
                            && getDeliveryTypes(HardeesHomeFragment.this).size() > 0
                            && ((AddressSubType) getDeliveryTypes(HardeesHomeFragment.this).get(tab.getPosition())).isEnable()) {
                        final AppCompatTextView textView = tabView.findViewById(R.id.tv_tab_text);
                        AppCompatImageView ivTabIcon = tabView.findViewById(R.id.iv_tab_image);
                        ivTabIcon.setBackground(ResourceCompat.getDrawable(tbDeliveryType.getContext(), R.drawable.tab_selected_stroke));
                        textView.setTextColor(ResourceProvider.INSTANCE.forContext(App.getContext()).getColor(R.color.black));
                        textView.setCompoundDrawablePadding(0);
                        if (!ProductTextUtils.isBlank(((AddressSubType) getDeliveryTypes(HardeesHomeFragment.this).get(tab.getPosition())).getImage())) {
                            loadImageIntoView(HardeesHomeFragment.this, ivTabIcon,
                                    ((AddressSubType) getDeliveryTypes(HardeesHomeFragment.this).get(tab.getPosition())).getImage());
                        }

                        // While the logged-in flag is set, the first enabled selection only clears
                        // the flag and dispatches nothing. The next selection then goes through
                        // the time throttle.
                        if (isLoggedInFlag(HardeesHomeFragment.this)) {
                            setLoggedInFlag(HardeesHomeFragment.this, false);
                        } else {
                            // Dispatch is throttled to once per 1000 ms, measured against the last
                            // update time that onTabReselected also uses. The timestamp moves only
                            // when a dispatch happens. So taps at 0 ms and 1200 ms dispatch, and a
                            // tap at 600 ms is dropped.
                            if (System.currentTimeMillis() - getLastUpdateTime(HardeesHomeFragment.this) > 1000) {
                                dispatchDeliveryType(HardeesHomeFragment.this, tab.getPosition(), false);
                                setLastUpdateTime(HardeesHomeFragment.this, System.currentTimeMillis());
                            }
                        }
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View tabView = tab.getCustomView();
                if (tabView != null) {
                    AppCompatTextView textView = tabView.findViewById(R.id.tv_tab_text);
                    AppCompatImageView ivTabIcon = tabView.findViewById(R.id.iv_tab_image);
                    ivTabIcon.setBackground(ResourceCompat.getDrawable(tbDeliveryType.getContext(), R.drawable.shape_tab_icon_rounded));
                    textView.setTextColor(ResourceProvider.INSTANCE.forContext(App.getContext()).getColor(R.color.colorTabTextUnselected));
                    textView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);

                    if (!ProductTextUtils.isBlank(((AddressSubType) getDeliveryTypes(HardeesHomeFragment.this).get(tab.getPosition())).getImage())) {
                        loadImageIntoView(HardeesHomeFragment.this, ivTabIcon,
                                ((AddressSubType) getDeliveryTypes(HardeesHomeFragment.this).get(tab.getPosition())).getImage());
                    }

                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // A reselect repeats the selection side effects only outside the shared 1000 ms
                // window. It skips the logged-in flag and the enabled check that onTabSelected
                // applies.
                if (System.currentTimeMillis() - getLastUpdateTime(HardeesHomeFragment.this) > 1000) {
                    getBannerHelper(HardeesHomeFragment.this).saveMapSelectedStore(null);
                    getBannerHelper(HardeesHomeFragment.this).showCountryErrorDialog(true);
                    getBannerHelper(HardeesHomeFragment.this).showServiceCountryErrorDialog(true);

                    dispatchDeliveryType(HardeesHomeFragment.this, tab.getPosition(), false);
                    setLastUpdateTime(HardeesHomeFragment.this, System.currentTimeMillis());
                }
            }
        };
        tbDeliveryType.h(deliveryTypeTab);
    }

    @Override
    public void onCtaLinkTapped(CtaAction action) {
        homeViewModel.handleInfoAction(action);
    }

    public final void dismissFutureOrderPrompt() {
        // Dismisses the prompt only when it is visible or added, then clears the reference so that
        // repeat calls do nothing.
        if (futureOrderPrompt != null && (futureOrderPrompt.isVisible() || futureOrderPrompt.isAdded())) {
            futureOrderPrompt.dismiss();
            futureOrderPrompt = null;
        }
    }

    public void onAddressSelected(Address address) {
        updateAddress(address, true, true);
    }

    public final void resetTabIndicator() {
        tbDeliveryType.setSelectedTabIndicatorColor(ResourceProvider.INSTANCE.forContext(App.getContext()).getColor(R.color.white));
        // Passing null leaves no tab selected, and the indicator is turned white.
        tbDeliveryType.selectTab(null, true);
    }

    public final void dismissOrderPrepareConfirmation() {
        // Same pattern as dismissFutureOrderPrompt: dismiss only when visible or added, then clear
        // the reference.
        if (orderConfirmationSheet != null && (orderConfirmationSheet.isVisible() || orderConfirmationSheet.isAdded())) {
            orderConfirmationSheet.dismiss();
            orderConfirmationSheet = null;
        }
    }

    /**
     * Null, failed or empty results return early and keep the previous lastOrder. A non-empty list
     * with no delivered order sets lastOrder to null. Otherwise lastOrder is the first delivered
     * order in list order, and the bottom bar is rebuilt.
     */
    public final void handleOrderHistory(Result<OrderHistoryResponse> result) {
        if (result == null || !result.isSuccessful()) return;
        if (result.getData() == null) return;

        List<OrderHistoryList> orders = result.getData().getOrderList();
        if (orders == null || orders.isEmpty()) return;

        List<OrderHistoryList> delivered = orders.stream()
                .filter(HardeesHomeFragment::isDelivered)
                .collect(Collectors.toList());

        lastOrder = delivered.isEmpty() ? null : delivered.get(0);

        rebuildBottomBar();
    }

    public final void showCountryChangeDialog(CountrySpecificValidation countrySpecificValidation, CountryValidationInfo countryValidationInfo) {
        // Any HardeesHomeFragment in the full-menu container passes this check. It does not have
        // to be this instance. No dialog is shown when the master config is null.
        Fragment fragment = getActivity().getSupportFragmentManager().findFragmentById(R.id.fl_full_menu_container);
        if (!(fragment instanceof HardeesHomeFragment))
            return;

        if (SessionManager.getInstance().getAppConfig().getCountryData().getMasterConfig() != null) {
            CartDialogs.showNonServiceableCountryDialog(
                    getActivity(),
                    getString(R.string.change_country),
                    getString(R.string.you_seem_to_be_away_from),
                    SessionManager.getInstance().getAppConfig().getCountryData().getMasterConfig().getContrySpecificValidation(),
                    hasCartItems,
                    countryValidationInfo.getCurrentCountry(),
                    countrySpecificValidation,
                    this::confirmCountryChange);
        }
    }

    /**
     * Observers are set up and the select-location prompt is shown on every call, before the
     * permission and null checks. Without permission or a location, the rest of the work is
     * skipped.
     */
    public void onLocationReceived(int errorStatus, Location location) {
        observeViewModels();
        showSelectLocationPrompt();

        if (!PermissionHelper.isPermissionGranted(getActivity(), PermissionConstant.PermissionType.LOCATION)) return;
        if (location == null) return;

        boolean isInCountry = PolylineUtils.isInsideCountry(
                new LatLng(location.getLatitude(), location.getLongitude()),
                AppCommonUtils.getGeoFenceLatLngs(
                        AppCommonUtils.findValidationByCountry(
                                SessionManager.getInstance().getUserSession().getCountryCode().toUpperCase()
                        )
                ),
                true
        );

        // Handle geo fence mode
        if (PrefManager.getInstance().isCountryPolygonEnabled() && !isInCountry) {
            homeViewModel.saveCurrentLocation(location);
            return;
        }

        // Update UI and fetch address
        if (errorStatus > 0) {
            showLocationUi(location);
            homeViewModel.applyAddress(true, false);

            homeViewModel.getAddressForLocation(location)
                .j(this, address -> showResolvedAddress(address));
        }
    }

    public final void dismissDialogs() {
        // A dialog is dismissed and its reference cleared only while it is showing.
        if (activeDialog != null && activeDialog.isShowing()) {
            activeDialog.dismiss();
            activeDialog = null;
        }

        if (bottomSheetDialog != null && bottomSheetDialog.isShowing()) {
            bottomSheetDialog.dismiss();
            bottomSheetDialog = null;
        }

        if (errorDialog != null) {
            errorDialog = null;
        }
    }

    @Override
    public void onRefresh() {
        // Loyalty members whose verified value is 1 go to location search. Everyone else takes the
        // pickup and verification branch.
        if (authResponse != null && authResponse.isLoyaltyMember() && PrefManager.getInstance().getPhnVerified2() == 1) {
            if (ProductTextUtils.isBlank(homeViewModel.getOrderingMode()) || PrefManager.getInstance().getPhnVerified2() != 1) {
                showVerificationPrompt(
                    getString(R.string.add_local_number_),
                    getString(R.string.please_add_your_local_number_to_access_kfc_rewards),
                    getString(R.string.add_number)
                );
            } else {
                homeNavigator.openLocationSearch(
                    authResponse != null && authResponse.isStoreEnabled(),
                    homeViewModel.getCachedVersion()
                );
                // The event label is "ViewRewards" only when points exceed the threshold. With a
                // threshold of 500, 800 points gives "ViewRewards", while 300 or 500 points gives
                // "RedeemNow".
                loyaltyViewModel.fireKFcEntryPointClicked(
                    "AppHomePage",
                    loyaltyViewModel.redemptionThreshold() < loyaltyViewModel.getPelroliaRewardsPoints()
                        ? "ViewRewards" : "RedeemNow",
                    loyaltyViewModel.getPelroliaRewardsPoints()
                );
            }

        } else {
            // Non-members with pickup enabled and no ordering mode get a verification prompt, and
            // otherwise a notice opens. With pickup disabled, the address UI is refreshed with a
            // forced reload. "UnlockRewards" is logged on every non-member path.
            if (homeViewModel.isPickupEnabled()) {
                if (ProductTextUtils.isBlank(homeViewModel.getOrderingMode())) {
                    if (PrefManager.getInstance().getPhone().isEmpty() || PrefManager.getInstance().getPhnVerified2() == 1) {
                        showVerificationPrompt(
                                getString(R.string.add_local_number_),
                                getString(R.string.please_add_your_local_number_to_access_kfc_rewards),
                                getString(R.string.add_number)
                        );
                    } else {
                        showVerificationPrompt(
                                getString(R.string.non_verified_phone),
                                getString(R.string.please_verify_your_phone_number_to_enrol),
                                getString(R.string.verify_phone)
                        );
                    }


                } else {
                    homeNavigator.openNotice("ClickedOnHomeWidget");
                }
            } else {
                homeViewModel.setForceRefresh(true);
                updateAddressUi(0, false);
            }
            loyaltyViewModel.fireKFcEntryPointClicked(
                "AppHomePage",
                "UnlockRewards",
                loyaltyViewModel.getPelroliaRewardsPoints()
            );
        }
        // Runs after every branch, so each refresh syncs the loyalty token.
        syncLoyaltyToken();
    }

    public final void dismissRescheduleSheet() {
        // Same pattern as dismissFutureOrderPrompt: dismiss only when visible or added, then clear
        // the reference.
        if (rescheduleSheet != null && (rescheduleSheet.isVisible() || rescheduleSheet.isAdded())) {
            rescheduleSheet.dismiss();
            rescheduleSheet = null;
        }
    }

    public final void handleReorderResult(int orderType, ReorderResponse response, Integer reorderStatus) {
        hideProgressDialog();
        if (reorderStatus == null) return;
        // Status 1 opens the success screen, and so does order type 3 whatever its status. Status
        // 2 applies the reorder before showing the confirmation with the total amount. Any other
        // value, including null, stops after the progress dialog is hidden.
        if (reorderStatus == 1 || orderType == 3) {
            homeNavigator.openReorderSuccess(orderType);
        } else if (reorderStatus == 2) {
            homeViewModel.applyReorder(response);
            homeNavigator.showReorderConfirmation(orderType, AppCommonUtils.getTotalAmount(response.getAmounts()), "");
        }
    }

    public final void showLocationUi(Location location) {
        btnChangeLocation.setText(getString(R.string.change));
        llChangeButton.setBackgroundResource(R.drawable.bg_change);
        tvChangeText.setText(getString(R.string.change));
        tvChangeText.setTextColor(getResources().getColor(R.color.white));
        ivBlackWhiteArrow.setImageResource(R.drawable.ic_icon_down_arrow_white);
        tvDeliverTo.setText(getString(R.string.deliver_to));
        tvTag.setText(null);

        fetchCountryForCoordinates(location.getLatitude(), location.getLongitude(), null, false);
        loadLoyaltyData(0, false);
    }

    public final void handleReorderEvent(int orderType, Event<Result<ReorderResponse>> event) {
        // Events that are already handled are skipped, and so are events arriving while detached,
        // so one reorder result is processed at most once.
        if (getActivity() == null || event == null || event.isAlreadyHandled()) return;

        hideProgressDialog();

        Result<ReorderResponse> result = event.getData();
        if (result != null && result.isSuccessful() && result.getData() != null) {
            ReorderResponse data = result.getData();
            // The progress dialog is hidden and then shown again while the cart is prepared.
            // handleReorderResult hides it once the status arrives.
            showProgressDialog();
            homeViewModel.prepareReorderCart(data)
                .j(getViewLifecycleOwner(), status -> handleReorderResult(orderType, data, status));
        } else {
            if (result != null && result.getFailureResponse() != null && !ProductTextUtils.isBlank(result.getFailureResponse().getMessage())) {
                showShortToast(result.getFailureResponse().getMessage());
            }
        }
    }

    /**
     * Does nothing once the view is gone. An address without a tag falls back to the
     * select-location prompt. Loyalty data reloads on both paths.
     */
    public final void updateAddress(Address addressToUse, boolean fromLocation, boolean fabAddress) {
        if (getView() == null) return;

        if (addressToUse != null && addressToUse.getTag() != null) {
            String oldAddress = tvAdress.getText().toString();

            tvTag.setText(localizeAddressType(addressToUse.getTag()).toUpperCase());
            tvDeliverTo.setText(getString(R.string.deliver_to).toUpperCase());

            // The compound name takes priority. Without it, a blank building name picks the short
            // format, and otherwise the building format is used.
            if (!ProductTextUtils.isBlank(addressToUse.getCompoundName())) {
                tvAdress.setText(AddressFormatter.formatAddress(addressToUse));
            } else if (ProductTextUtils.isBlank(addressToUse.getBuildingName())) {
                tvAdress.setText(AddressFormatter.formatShortAddress(addressToUse));
            } else {
                tvAdress.setText(AddressFormatter.formatBuildingAddress(addressToUse));
            }

            // Only location-driven updates fetch nearby stores. The query text is the flat number,
            // building name and description filled into address_format.
            if (fromLocation) {
                String addressFormat = ResourceProvider.INSTANCE.forContext(App.getContext()).getString(R.string.address_format);
                String fabAddressText = String.format(addressFormat,
                    addressToUse.getFlatNumber(),
                    addressToUse.getBuildingName(),
                    addressToUse.getDescription()
                );
                fetchNearbyStores(addressToUse.getLatitude(), addressToUse.getLongitude(), fabAddressText, 0, 0, false);
            }

            btnChangeLocation.setText(getString(R.string.change));
            llChangeButton.setBackgroundResource(R.drawable.bg_change);
            tvChangeText.setText(getString(R.string.change));
            tvChangeText.setTextColor(getResources().getColor(R.color.white));
            ivBlackWhiteArrow.setImageResource(R.drawable.ic_icon_down_arrow_white);

            boolean isAddressChanged = !ProductTextUtils.isBlank(oldAddress)
                && !ProductTextUtils.isBlank(tvAdress.getText().toString())
                && !oldAddress.equalsIgnoreCase(tvAdress.getText().toString());
        } else {
            showSelectLocationPrompt();
        }
        loadLoyaltyData(0, false);
    }

    @OnClick
    public void onViewClicked() {
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        homeViewModel.isMenuCached().j(getViewLifecycleOwner(), this::refreshMenu);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Location is requested again only for request code 9001 with RESULT_OK, passing this
        // fragment as the listener.
        if (requestCode == 9001 && resultCode == Activity.RESULT_OK) {
            LocationUtils.Companion.getInstance(getActivity()).getLocation(this);
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        // The host activity must implement HomeNavigator, otherwise attaching throws. After
        // attach, homeNavigator is never null.
        if (context instanceof HomeFragment.HomeNavigator) {
            homeNavigator = (HomeFragment.HomeNavigator) context;
        } else {
            throw new IllegalStateException(context.getResources().getString(com.pelrolia.sdk.R.string.host_must_implement_iloginhost));
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each key is read only when present, so missing keys keep their defaults of 0, false or
        // null. The "data" flag is read only alongside reorder data.
        if (getArguments() != null) {
            if (getArguments().containsKey("rewardId")) {
                pendingRequestCode = getArguments().getInt("rewardId");
            }

            if ((getArguments() != null && getArguments().containsKey("linkType"))) {
                linkType = getArguments().getInt("linkType");
            }
            if ((getArguments() != null && getArguments().containsKey("category_id"))) {
                categoryId = getArguments().getInt("category_id");
            }
            if ((getArguments() != null && getArguments().containsKey("product_id"))) {
                productId = getArguments().getInt("product_id");
            }
            if ((getArguments() != null && getArguments().containsKey(AppConstants.REORDER_DATA_KEY))) {
                argumentString = getArguments().getString(AppConstants.REORDER_DATA_KEY);
                if (getArguments().containsKey("data")) {
                    dataFlag = getArguments().getBoolean("data");
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mainHandler = null;
        adapterHolder = null;
        bottomSheetHelper = null;
    }

    @Override
    public void onDestroyView() {
        // Stops the slider timer and closes dialogs so that neither outlives the view.
        super.onDestroyView();
        stopSliderTimer();
        dismissDialogs();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        PermissionHelper.onPermissionResult(getActivity(), requestCode, permissions, grantResults, this);
    }

    @Override
    public void onResume() {
        super.onResume();

        hideMenuProgressIfLoaded();
        hideProgressDialog();
        // Server time is fetched only while the session time is zero or negative.
        if (Analytics.getInstance().getSessionTime() <= 0) {
            homeViewModel.fetchServerTime();
        }
    }
}
