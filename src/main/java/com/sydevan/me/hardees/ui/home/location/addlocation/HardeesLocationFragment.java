/*
 * Adapts the location-picking screen to the selected country, working from the map camera's
 * resting point. When the camera stops, loadCurrentLocation checks the point against the country
 * geofence, if that check is enabled. Outside the fence it shows the undeliverable state; inside,
 * it asks the view model for location details and passes the result to onLocationDetailsLoaded.
 * That method either shows the address panel and fetches serviceability, or shows the
 * undeliverable state. The static factories only differ in which argument keys they put into the
 * Bundle.
 */
package com.sydevan.me.hardees.ui.home.location.addlocation;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.sydevan.me.App;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.ui.home.location.addlocation.LocationFragment;
import com.sydevan.me.util.AppCommonUtils;
import com.torlevex.api.db.entity.address.Address;
import com.torlevex.api.model.config.CountrySpecificValidation;
import com.torlevex.api.model.promotions.Deal;
import com.qtr.hardeesburger.fastfood.R;

import t.tc.mtm.slky.cegcp.dialogs.AnalyticsEvents;
import t.tc.mtm.slky.cegcp.dialogs.CountryValidationInfo;
import t.tc.mtm.slky.cegcp.dialogs.PolylineUtils;
import t.tc.mtm.slky.cegcp.dialogs.ProductTextUtils;
import t.tc.mtm.slky.cegcp.dialogs.ResourceProvider;
import t.tc.mtm.slky.cegcp.dialogs.SessionManager;

public class HardeesLocationFragment extends LocationFragment {
    /**
     * Border around the search field, shown only while the search text is non-empty (see
     * onViewCreated).
     */
    @BindView(R.id.rl_border_around_search)
    RelativeLayout rlBorderAroundSearch;

    public static HardeesLocationFragment newInstance(Address selectedAddress, boolean isEditable) {
        Bundle args = new Bundle();
        args.putParcelable("selected_address", selectedAddress);
        args.putBoolean("is_editable", isEditable);
        HardeesLocationFragment fragment = new HardeesLocationFragment();
        fragment.setArguments(args);
        return fragment;
    }
    /**
     * Sets the address, editable, checkout, cart and deal arguments. The deal is stored under
     * "deal".
     */
    public static HardeesLocationFragment newInstanceWithAddressAndDeal(Address selectedAddress, boolean isEditable, boolean isForCheckout,boolean isForCart, Deal dealToAdd) {
        Bundle args = new Bundle();
        args.putParcelable("selected_address", selectedAddress);
        args.putBoolean("isForCheckout", isForCheckout);
        args.putBoolean("is_editable", isEditable);
        args.putBoolean("isForCart" ,isForCart);
        args.putParcelable("deal", dealToAdd);
        HardeesLocationFragment fragment = new HardeesLocationFragment();
        fragment.setArguments(args);
        return fragment;
    }
    /**
     * Sets only "isForCheckout" and "isForCart". The isLocation value goes in under "isForCart",
     * and no address, editable flag or deal is stored.
     */
    public static HardeesLocationFragment newInstanceForCheckout(boolean isCheckoutActive, boolean isLocation) {
        Bundle args = new Bundle();
        args.putBoolean("isForCheckout", isCheckoutActive);
        args.putBoolean("isForCart", isLocation);
        HardeesLocationFragment fragment = new HardeesLocationFragment();
        fragment.setArguments(args);
        return fragment;
    }
    /**
     * Like newInstanceWithAddressAndDeal without an address, with "is_editable" always false.
     */
    public static HardeesLocationFragment newInstanceWithDeal(boolean isForCheckout,boolean isForCart, Deal  dealToAdd) {
        Bundle args = new Bundle();
        args.putBoolean("isForCheckout", isForCheckout);
        args.putBoolean("isForCart" ,isForCart);
        args.putBoolean("is_editable", false);
        args.putParcelable("deal", dealToAdd);
        HardeesLocationFragment fragment = new HardeesLocationFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * A blank address always ends in showUndeliverable. The address panel is shown only when the
     * location's country code matches the selected country's short name, ignoring case. In that
     * case the search text is cleared and the confirm button and serviceability are refreshed.
     */
    public final void onLocationDetailsLoaded(CountrySpecificValidation country, CountryValidationInfo location) {
        if (!ProductTextUtils.isBlank(location.getAddress())) {
            if (country != null && location.getCountryCode().equalsIgnoreCase(country.getShortCountryName())) {
                toggleAddressViews(View.GONE, View.VISIBLE);
                setMarkerTitleVisibility(tvMarkerTitle, View.GONE, vTriange);
                tvAddress.setText(location.getAddress());
                viewModel.setSearchText(null);
                updateConfirmButton();
                fetchServiceability();
            } else if (location.getCountryCode() != null && AppCommonUtils.findValidationByShortName(location.getCountryCode()) != null) {
                setMarkerTitleVisibility(tvMarkerTitle, View.GONE, vTriange);
                if (getActivity().getSupportFragmentManager().findFragmentById(R.id.fl_full_menu_container) instanceof LocationFragment && getView() != null) {
                    showUndeliverable(viewModel.getLocationName());
                }
            } else {
                showUndeliverable(viewModel.getLocationName());
            }
        } else {
            showUndeliverable(viewModel.getLocationName());
        }
    }

    /**
     * Runs each time the map camera goes idle (see setupMapCallback). The early return skips all
     * work once the view is gone.
     */
    public final void loadCurrentLocation() {
        if (getView() == null) return;
        // Cleared before any lookup, so a stale result is not treated as valid while the new point
        // is resolved.
        hasValidLocation = false;
        latLng = map.getCameraTarget();
        AnalyticsEvents.initTracking();
        final CountrySpecificValidation country = AppCommonUtils.findValidationByCountry(PrefManager.getInstance().getSelectedCountry());
        // Outside the selected country's geofence: only show the undeliverable state
        if (PrefManager.getInstance().isCountryPolygonEnabled() && (country == null || !PolylineUtils.isInsideCountry(latLng, AppCommonUtils.getGeoFenceLatLngs(country), true) && country.getCountryGeoFenceCoords() != null)) {
            // 8 is View.GONE. As in onLocationDetailsLoaded, a point inside another configured
            // country only shows undeliverable while this screen is the fragment in
            // fl_full_menu_container.
            if (AppCommonUtils.findValidationByLocation(latLng) != null) {
                setMarkerTitleVisibility(tvMarkerTitle, 8, vTriange);
                if (getActivity().getSupportFragmentManager().findFragmentById(R.id.fl_full_menu_container) instanceof LocationFragment && getView() != null) {
                    showUndeliverable(viewModel.getLocationName());
                }
            } else {
                showUndeliverable(viewModel.getLocationName());
            }
        } else {
            // The result is observed with the view lifecycle owner, so it is delivered only while
            // the view exists. The address text and error are cleared right away, before the
            // lookup returns.
            viewModel.getLocationDetails(latLng.latitude, latLng.longitude).observe(getViewLifecycleOwner(), location -> onLocationDetailsLoaded(country, location));
            tvAddress.setText(null);
            tilAddress.setError(null);

            // The first camera-idle call only clears firstLoad. Each later call hides the marker
            // title and enables the map.
            if (!firstLoad) {
                hideMarkerTitle();
                viewModel.setMapEnabled(true);
            } else {
                firstLoad = false;
            }
            startSeparatorAnimation();
        }
    }

    @Override
    @OnClick({R.id.btn_confirm_location})
    public void onViewClicked(View view) {
        // The marker title is reset on every click, before dispatch. Ids other than the confirm
        // button go to the superclass handler.
        resetMarkerTitle();
        if (view.getId() != R.id.btn_confirm_location) {
            super.onViewClicked(view);
        } else if (latLng != null) {
            openAddressSheet();
        } else {
            tvErrorLocation.setText(viewModel.getEmptyMapLocationMessage());
        }

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        etSearchAddress.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // For example, typing "a" makes the border visible, and deleting back to empty
                // text hides it again.
                rlBorderAroundSearch.setVisibility(charSequence.length() > 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    @Override
    public void updatePopUpText() {
        // The selected country is upper-cased and put into both format strings. Only the message
        // text is set inside the try, and if formatting it throws, the exception is logged and the
        // title is still set.
        String country = SessionManager.getInstance().getSettings().getSelectedCountry().toUpperCase();
        try {
            tvPopUpMsg.setText(String.format(ResourceProvider.Companion.getInstance(App.getContext()).getString(R.string.the_location_that_you_are_looking_for_seems_outside_uae_do_you_want_to_change_country), country));
        } catch (Exception e) {
            AppCommonUtils.logException(e);
        }
        tvPopUpTittle.setText(String.format(ResourceProvider.Companion.getInstance(App.getContext()).getString(R.string.no_results_found_in_uae), country));
    }

    @Override
    public void setupMapCallback() {
        // Every camera-idle event reruns loadCurrentLocation for the new camera target.
        cameraIdleCallback = () -> loadCurrentLocation();
    }

    /**
     * These public methods each forward directly to a superclass method.
     */
    public void onShown() {
        onShownAgain();
    }

    public void resetLocation() {
        onLocationSettingsChanged();
    }

    public void setLocationSaved(boolean clearSelection) {
        refreshAddresses(clearSelection);
    }

    public void toggleAddressViews(int top, int bottom) {
        setPanelVisibility(top, bottom);
    }

    /**
     * Arguments are passed on to setMarkerVisibility in the same order they arrive.
     */
    public void setMarkerTitleVisibility(View triangle, int visibility, View title) {
        setMarkerVisibility(triangle, visibility, title);
    }
}
