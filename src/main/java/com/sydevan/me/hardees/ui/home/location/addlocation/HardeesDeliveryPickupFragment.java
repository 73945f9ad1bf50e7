/*
 * Runs the pickup side of a location screen. The user reaches a store by choosing a city and then
 * a store, by typing a store ID, by scanning a QR code, or by using the current location, and then
 * taps proceed. On view creation it sets up the view model, the store list and the text watchers,
 * and loads pickup locations after a 300 ms delay. Proceeding first compares the store's menu
 * configuration with the saved one, then its price configuration. If either ID differs while the
 * cart has items, the user is asked to confirm the cart change; otherwise the menu config is saved
 * and the store address is loaded. The inherited fields pickupMode, selectedStore and guidelineUrl
 * are shared between the click handler and the selection methods.
 */
package com.sydevan.me.hardees.ui.home.location.addlocation;

import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.util.Pair;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.sydevan.me.App;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.ui.home.location.addlocation.DeliveryPickupFragment;
import com.sydevan.me.util.AppCommonUtils;
import com.torlevex.api.model.address.PickupLocation;
import com.torlevex.api.model.address.Store;
import com.torlevex.api.model.base.Event;
import com.torlevex.api.model.dpod.MenuConfigModel;
import com.torlevex.api.model.dpod.PriceConfigModel;
import com.torlevex.api.model.promotions.Deal;
import com.qtr.hardeesburger.fastfood.R;

import java.util.ArrayList;
import java.util.List;

import kotlin.Triple;

import t.tc.mtm.slky.cegcp.dialogs.AndroidUtils;
import t.tc.mtm.slky.cegcp.dialogs.CartDialogs;
import t.tc.mtm.slky.cegcp.dialogs.EcommerceTracker;
import t.tc.mtm.slky.cegcp.dialogs.EventObserver;
import t.tc.mtm.slky.cegcp.dialogs.ProductTextUtils;
import t.tc.mtm.slky.cegcp.dialogs.ResourceProvider;
import t.tc.mtm.slky.cegcp.dialogs.SessionManager;
import t.tc.mtm.slky.cegcp.dialogs.StoreOrderUtils;

/**
 * Pickup screen that binds extra pickup-time and guideline views and overrides store selection,
 * city selection and click handling from the shared delivery/pickup fragment.
 */
public class HardeesDeliveryPickupFragment extends DeliveryPickupFragment {

    /**
     * The time label and the arrow below share one click case, and both open the pickup time
     * picker.
     */
    @BindView(R.id.tv_time_label)
    AppCompatTextView tvTimeLabel;
    @BindView(R.id.iv_drop_down_time_arrow)
    AppCompatImageView ivDropDownArrowImage;
    /**
     * This container and tvPickupTime are shown and hidden together through
     * setPickupTimeVisibility.
     */
    @BindView(R.id.cl_pickup_pickup_time_container)
    ConstraintLayout clPickupTimeContainer;
    @BindView(R.id.tv_pickup_time_instruction)
    AppCompatTextView tvPickupTimeInstruction;
    @BindView(R.id.tv_pickup_time)
    AppCompatTextView tvPickupTime;
    /**
     * Shown or hidden by updateGuidelineText; tapping it opens a message dialog for guidelineUrl.
     */
    @BindView(R.id.guidelineTxt)
    TextView guideLineText;

    /**
     * Stores only the "isForPickStore" flag, taking its value from the showCountryCode argument;
     * none of the keys set by newInstance are written here.
     */
    public static HardeesDeliveryPickupFragment newPickStoreInstance(boolean showCountryCode) {
        Bundle args = new Bundle();
        args.putBoolean("isForPickStore", showCountryCode);
        HardeesDeliveryPickupFragment fragment = new HardeesDeliveryPickupFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static HardeesDeliveryPickupFragment newInstance(boolean isForCheckout, boolean isForCart, boolean isForScan, Deal deal) {
        Bundle args = new Bundle();
        args.putBoolean(isForCheckoutKey, isForCheckout);
        args.putBoolean("isForCart", isForCart);
        args.putBoolean("IsForScan", isForScan);
        args.putParcelable("deal", deal);
        HardeesDeliveryPickupFragment fragment = new HardeesDeliveryPickupFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Opens the screen with no cart, no scan and no deal; only the checkout flag varies.
     */
    public static HardeesDeliveryPickupFragment newInstanceForLocation(boolean isForCheckout) {
        return newInstance(isForCheckout, false, false, null);
    }

    /**
     * The store list and its title start hidden, and selectStore shows them once a single chosen
     * store has been filtered into the adapter.
     */
    @Override
    public void setupStoreList() {
        tvStoreDetailTitle.setVisibility(View.GONE);
        rvStores.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvStores.setAdapter(storeAdapter);
        rvStores.setVisibility(View.GONE);

        hideBanner();
        initPickupMode();
        etCityAuto.setListener(etCityAuto.getId(), this);
        etStoreAuto.setListener(etStoreAuto.getId(), this);

        // The city field's flag image URL is built from the session config's country code and flag
        // base URL.
        etCityAuto.setCountryFlag(AppCommonUtils.getCountryFlagUrl(SessionManager.getInstance().getConfig().getCountryCode(), SessionManager.getInstance().getConfig().getFlagBaseUrl()));

        // The scan-QR entry is shown only when the view model reports delivery as available.
        frameUseScanQr.setVisibility(viewModel.isDeliveryAvailable() ? View.VISIBLE : View.GONE);

        // Proceed is enabled only when a store is selected and the instructions are not empty;
        // otherwise it is highlighted. Any earlier field error is cleared after each edit.
        tvDeliveryInstructions.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (selectedStore != null && s.length() > 0)
                    enableProceedButton();
                else
                    highlightProceed();
            }

            @Override
            public void afterTextChanged(Editable s) {
                tilDeliveryInstructions.setError(null);
            }
        });
        // Whenever the typed store ID is not empty, the submit button shows the "submit" label,
        // replacing any "change" or "select from list" label. An empty field hides the button.
        etManualStore.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    tvManualSubmit.setText(ResourceProvider.Companion.getInstance(App.getContext()).getString(R.string.submit));
                    tvManualSubmit.setVisibility(View.VISIBLE);
                } else {
                    tvManualSubmit.setVisibility(View.GONE);
                }
            }
        });
        updateMapVisibility();
    }

    /**
     * Records "PICKUP" as the current mode and saves whatever selectedStore holds at call time,
     * which can be null.
     */
    private void savePickupType() {
        PrefManager.getInstance().saveCurrentMode("PICKUP");
        viewModel.saveStore(selectedStore);

    }


    /**
     * The helper, called with 1, returns whether to show the guideline, its styled text and its
     * URL. The URL is kept for the guideline click, and it is left unchanged when the guideline is
     * hidden.
     */
    private void updateGuidelineText() {
        Triple<Boolean, SpannableString, String> triple = StoreOrderUtils.StoreOrderHelper.getGuidelines(1);

        if (!triple.getFirst()) {
            guideLineText.setVisibility(View.GONE);

        } else {
            guideLineText.setVisibility(View.VISIBLE);
            guideLineText.setText(triple.getSecond());
            guidelineUrl = triple.getThird();

        }
    }

    /**
     * Second stage of proceeding; nothing happens when no store is selected. The saved price
     * config is captured before the request, so it is compared with the fresh one when the
     * response arrives. Example: saved "P1", new "P2" and 3 cart items lead to
     * confirmCartChange(false, ...). Saved "p1" and new "P1" count as equal because the comparison
     * ignores case, so the menu config is saved and the address is loaded.
     */
    private void checkMenuConfigChange(MenuConfigModel menuConfigModel) {
        PriceConfigModel savedPriceConfig = viewModel.getPriceConfigApi();
        if (selectedStore != null ) {
            viewModel.hitMenuConfigApi(selectedStore.getStoreId(), "PICKUP").observe(getViewLifecycleOwner(), new EventObserver<Event<PriceConfigModel>>() {
                @Override
                public void onChanged(Event<PriceConfigModel> apiResponseEvent) {
                    PriceConfigModel priceConfigModel = apiResponseEvent.getData();
                    if (savedPriceConfig != null && !ProductTextUtils.isBlank(savedPriceConfig.getPriceConfig()) && priceConfigModel != null && !ProductTextUtils.isBlank(priceConfigModel.getPriceConfig())
                            && !savedPriceConfig.getPriceConfig().equalsIgnoreCase(priceConfigModel.getPriceConfig()) && cartItems != null && cartItems.size() > 0) {
                        confirmCartChange(false, menuConfigModel
                                );
                    } else {
                        viewModel.saveMenuConfigDetailApi(menuConfigModel);
                        showProgressDialog();
                        // The 1 and locationSource ("manual" after a list selection) are passed
                        // through to the address load.
                        viewModel.loadStoreAddress(selectedStore, 1, locationSource);
                    }
                }
            });
        }
    }


    /**
     * The tracking calls run before the null check, so a null store is still tracked as a "MANUAL"
     * "PICKUP" attempt.
     */
    @Override
    public void selectStore(Store selectedStore) {
        this.selectedStore = selectedStore;
        EcommerceTracker ecommerceTracker = EcommerceTracker.instance;
        ecommerceTracker.trackStoreSelectPickup();
        ecommerceTracker.trackStoreSelectionAttempt(viewModel.getSavedAddress(), selectedStore, "MANUAL", "PICKUP");
        AndroidUtils.hideKeyboard(getActivity());
        if (selectedStore != null) {
            // Only an active value of exactly 1 counts as open.
            boolean isStoreOpen = selectedStore.getActive() == 1;
            updateStoreHours(isStoreOpen, selectedStore.getStartTime(), selectedStore.getEndTime());
            tvStoreDetailTitle.setVisibility(View.VISIBLE);
            // The location is reset before the store is set, and the store is set with its English
            // address.
            viewModel.resetLocation();
            viewModel.setSelectedStore(selectedStore,selectedStore.getAddressEn());
            // A one-element list makes the store adapter show only the chosen store.
            List<Store> storeList = new ArrayList<>();
            storeList.add(selectedStore);
            viewModel.filterStores(storeList, 0, "STORE");
            tvStoreDetailTitle.setVisibility(View.VISIBLE);
            rvStores.setVisibility(View.VISIBLE);

            if (getActivity() != null && getView() != null) {

                // With carhop unchecked, proceed is enabled at once. With carhop checked, proceed
                // is enabled if delivery instructions are entered and only highlighted if they are
                // empty.
                if (rbPickupCarhop != null ) {
                    if (!rbPickupCarhop.isChecked()) {
                        enableProceedButton();
                    } else if (tvDeliveryInstructions != null && tvDeliveryInstructions.getText() != null && tvDeliveryInstructions.getText().length() > 0) {
                        enableProceedButton();
                    } else if (rbPickupCarhop != null && rbPickupCarhop.isChecked() ) {
                        if (tvDeliveryInstructions != null && tvDeliveryInstructions.getText() != null && tvDeliveryInstructions.getText().length() == 0) {
                            highlightProceed();
                        }
                    } else {
                        highlightProceed();
                    }
                }

            }

            if (this.selectedStore != null) {
                locationSource = "manual";
            }

        }
    }

    /**
     * The store field and the current selection are cleared first, so a store from the previous
     * city cannot stay selected.
     */
    @Override
    public void selectCity(PickupLocation pickupLocation) {
        etStoreAuto.clearText();
        clearStoreSelection();
        setPickupTimeVisibility(View.GONE);
        selectedCityId = pickupLocation.getCityId();
        if (pickupLocation.getStores() != null) {
            // The autocomplete gets a new list built from the city's stores. onStoresLoaded runs
            // only when the city has a store list.
            etStoreAuto.setAutoCompleteList(new ArrayList<>(pickupLocation.getStores()));
            viewModel.onStoresLoaded();
        }
        // The city is tracked even when it has no stores.
        EcommerceTracker.instance.trackCitySelectPickup(pickupLocation.getCityName());


    }

    /**
     * Only hides the pickup-time views through setPickupTimeVisibility; the open flag and the
     * times are not read here.
     */
    public final void updateStoreHours(boolean isStoreOpen, String startTime, String endTime) {
        setPickupTimeVisibility(View.GONE);
    }


    /**
     * Once selectedStore is null, a tap on proceed does nothing until another store is chosen.
     */
    @Override
    public void clearStoreSelection() {
        tvStoreDetailTitle.setVisibility(View.GONE);
        selectedStore = null;
        rvStores.setVisibility(View.GONE);
        tvStoreDetailTitle.setVisibility(View.GONE);
        btnPickupProceed.setEnabled(false);
        disableProceedButton();
        setPickupTimeVisibility(View.GONE);
    }


    /**
     * This runs from a delayed handler, so it checks that the fragment is still attached before
     * showing progress and loading.
     */
    public final void refreshPickupLocations() {
        if (isAdded() && getActivity() != null) {
            showProgressDialog();
            viewModel.loadPickupLocations();
        }
    }


    /**
     * When the view model reports pickup as disabled, both views are forced to GONE whatever is
     * passed. For example, passing VISIBLE with pickup disabled still gives GONE.
     */
    public final void setPickupTimeVisibility(int visibility) {
        clPickupTimeContainer.setVisibility(viewModel.isPickupEnabled() ? visibility : View.GONE);
        tvPickupTime.setVisibility(viewModel.isPickupEnabled() ? visibility : View.GONE);
    }


    /**
     * Only one dialog is created while noStoreDialog is set. The negative callback resets the
     * field and clears the city text so the user can choose again.
     */
    @Override
    public void showNoStoreDialog() {
        if (noStoreDialog == null) {
            noStoreDialog = CartDialogs.showSingleButtonDialog(getActivity(), getString(com.pelrolia.sdk.R.string.oops),
                    getString(R.string.error_pick_up_no_store_found), getString(R.string.dismiss), new CartDialogs.ConfirmListener() {
                        @Override
                        public void onPositiveBtnClick() {
                        }

                        @Override
                        public void onNegativeBtnClick() {
                            noStoreDialog = null;
                            if (etCityAuto != null) {
                                etCityAuto.clearText();
                            }
                        }
                    });
        }
    }

    /**
     * Dispatches by the clicked view's ID; several views share a case where they trigger the same
     * action.
     */
    @Override
    @OnClick({2131361960, 2131363096, 2131362888, 2131362559, 2131363107, 2131362819, 2131362558, 2131362742,
            2131362000, 2131362015, 2131362785, 2131364359, 2131364278, 2131364085, 2131363074, 2131362408, 2131362586})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case com.pelrolia.sdk.R.id.iv_back:
                hideKeyboard();
                this.host.navigateBack();
                break;
            case R.id.btn_use_my_current_location:
            case R.id.ll_use_my_location:
            case R.id.iv_gps:
            case R.id.frame_use_my_location:

                // Both flags are set and both autocomplete fields are cleared before the location
                // request, so typed city and store text does not mix with the located result.
                isUsingMyLocation = true;
                canRequestLocation = true;
                if (etStoreAuto != null && etCityAuto != null) {
                    etStoreAuto.clearText();
                    etCityAuto.clearText();
                }
                requestLocation();
                break;

            case R.id.tv_manual_submit:
                // A locked or blank field means the button shows either "select from list" or
                // "change". From QR mode 2, "select from list" switches to list mode 4; any other
                // label resets the manual input.
                if (!etManualStore.isEnabled() || ProductTextUtils.isBlank(etManualStore.getText().toString().trim())) {
                    if (tvManualSubmit.getText().equals(getString(R.string.select_from_list))) {
                        if (pickupMode == 2) {
                            pickupMode = 4;
                            updateGuidelineText();
                            setupViews();
                            tvManualSubmit.setVisibility(View.GONE);
                        }
                    } else {
                        resetManualInput();
                    }

                } else {
                    // The field is locked and the label becomes "change" before the lookup, so a
                    // second tap takes the reset path.
                    etManualStore.setEnabled(false);
                    tvManualSubmit.setText(getString(R.string.change));
                    tvManualSubmit.setVisibility(View.VISIBLE);

                    // The trimmed ID is looked up in locationResults, and the pair's second
                    // element is read as the Store.
                    Pair result = viewModel.findStoreInLocations(etManualStore.getText().toString().trim(), locationResults, "STORE");

                    if (result != null) {
                        // A store whose services are null gets no tracking and no message, but the
                        // field stays locked.
                        if(((Store) result.second).getServices() != null)
                        {
                            // Only a getTak() value of 1 applies the store; any other value
                            // records an invalid ID and shows the unsupported-store view.
                            if (((Store) result.second).getServices().getTak() == 1) {
                                applyPairSelection(result);
                                viewModel.trackEvent("SelfPickup", "ValidStoreID", ((Store) result.second).getStoreId());
                            } else {
                                viewModel.trackEvent("SelfPickup", "InValidStoreID", 0);
                                qrCodeView.showUnsupportedStore(0, 0, 0, 1, getString(com.pelrolia.sdk.R.string.pickup), qrViewModel.getDefaultCountry(), "kfcksa");
                            }
                        }

                    } else  {
                        viewModel.trackEvent("SelfPickup", "InValidStoreID", 0);
                        qrCodeView.showInvalidStoreError(previousSubTypeName);
                    }
                }
                break;
            case R.id.btnStoreManually:

                // Does the same as the "select from list" submit: only QR mode 2 moves to list
                // mode 4.
                if (pickupMode == 2) {
                    pickupMode = 4;
                    updateGuidelineText();
                    setupViews();
                    tvManualSubmit.setVisibility(View.GONE);
                }
                break;


            case R.id.guidelineTxt:
                showMessageDialog(guidelineUrl);
                break;

            case R.id.ll_manual_input_container:
            case R.id.et_manual_store:

                // From QR mode 2, the views are rebuilt for manual mode 3 before focusing the
                // input; in other modes the input is only focused.
                if (pickupMode == 2) {
                    pickupMode = 3;
                    updateGuidelineText();
                    setupViews();
                    focusManualInput();
                    tvManualSubmit.setVisibility(View.GONE);
                } else {
                    focusManualInput();
                }
                break;

            case R.id.iv_qr:
            case R.id.tv_scan_qr:
            case R.id.frame_use_scan_qr:
            case R.id.ll_scan_qr:
                // 2 = QR scan, 3 = manual store id input, 4 = store list
                pickupMode = 2;
                // The guideline is hidden here without calling updateGuidelineText, so it stays
                // hidden until a later mode change refreshes it.
                guideLineText.setVisibility(View.GONE);
                startQrScan();
                break;


            case R.id.tv_time_label:
            case R.id.iv_drop_down_time_arrow:

                // The picker receives selectedStore, which may still be null.
                showPickupTimePicker(view, tvTimeLabel, selectedStore, tvPickupTimeInstruction);
                break;

            case R.id.btn_pickup_proceed:
                if (selectedStore != null) {
                    // The saved menu config is captured before the request so it can be compared
                    // with the response.
                    MenuConfigModel savedMenuConfig = viewModel.getMenuConfigDetailApi();

                    viewModel.hitMenuConfigDetailApi(selectedStore.getStoreId(), "PICKUP").observe(getViewLifecycleOwner(), new EventObserver<Event<MenuConfigModel>>() {
                        @Override
                        public void onChanged(Event<MenuConfigModel> apiResponseEvent) {
                            // The address type and subtype are set on the store before any branch
                            // is taken, so every later step sees a pickup store.
                            selectedStore.setAddressType("PICKUP");
                            selectedStore.setAddressSubType("STORE");
                            MenuConfigModel menuConfigModel = apiResponseEvent.getData();
                            // If either menu config ID is missing or blank, the menu check is
                            // skipped and the price check runs. Example: saved "M1", new "M2" and
                            // 2 cart items lead to confirmCartChange(true, ...); the same IDs with
                            // an empty cart go on to the price check.
                            if (!(savedMenuConfig != null && !ProductTextUtils.isBlank(savedMenuConfig.getMenuConfigId()) && menuConfigModel != null && !ProductTextUtils.isBlank(menuConfigModel.getMenuConfigId()))) {
                                checkMenuConfigChange(menuConfigModel);
                            } else if (!savedMenuConfig.getMenuConfigId().equalsIgnoreCase(menuConfigModel.getMenuConfigId()) && cartItems != null && cartItems.size() > 0) {
                                confirmCartChange(true, menuConfigModel
                                        );
                            } else {
                                checkMenuConfigChange(menuConfigModel);
                            }
                        }
                    });
                }
                break;
            case R.id.mapViewContainer:
            case R.id.txtOpenMap:
            case butterknife.R.id.title:
                showStoreMap();
                break;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The view model must exist before setupStoreList, which reads it for scan-QR visibility and
        // the map.
        initViewModel();
        setupStoreList();
        initDeliveryInstructions();
        // The pickup-location load runs 300 ms later on this thread's looper, after the rest of
        // the setup below has finished.
        new Handler().postDelayed(() -> refreshPickupLocations(), 300);
        observeCartItems();
        // A pending location request turns on the pickup option before the address config and
        // pickup defaults are applied.
        if (isPendingLocation) {
            selectPickupOption();
        }
        applyAddressConfig();
        setupPickupDefaults();
        initMapHelper();
        // The flag is set before the observers, the tab listener and the tabs are initialised.
        ignoreTabSelection = true;

        initObservers();
        setupTabListener();
        setupTabs();
        tvStorePickupTitle.setText(ResourceProvider.Companion.getInstance(App.getContext()).getString(R.string.s_pickup_store_title));

        // Runs after setupStoreList, once the bound views and the pickup mode are initialised.
        updateGuidelineText();
        // Saving the pickup mode is the last step, after all views and observers are in place.
        savePickupType();

    }


    /**
     * The field hint comes from the store name and the helper text from the address label.
     */
    @Override
    public void initDeliveryInstructions() {
        tilDeliveryInstructions.setHint(viewModel.getStoreName());
        tvPickupDeliveryInstructionHelper.setText(viewModel.getAddressLabel());

        // When the map is hidden, the dine-in option is made unclickable, its touches go to
        // disabledTouchListener, and it is dimmed to half opacity.
        if (!viewModel.isMapVisible()) {
            rbDineIn.setClickable(false);
            rbDineIn.setOnTouchListener(disabledTouchListener);
            rbDineIn.setAlpha(0.5f);
        }

    }

    /**
     * Observer setup here is done entirely by initViewModels.
     */
    public void initObservers() {
        initViewModels();
    }
}
