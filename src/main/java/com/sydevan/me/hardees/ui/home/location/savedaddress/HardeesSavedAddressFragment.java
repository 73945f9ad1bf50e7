/*
 * Adds a "use my current location" button to the saved-address screen. A tap only requests the
 * location permission, with request code 100. System permission results are passed to
 * PermissionHelper along with this fragment as its listener. On a grant, the fragment asks
 * LocationUtils for one location, and the first location received stops updates and opens the
 * address list through the host. On a denial, the fragment offers a dialog that can ask for the
 * permission again.
 */
package com.sydevan.me.hardees.ui.home.location.savedaddress;

import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;

import com.sydevan.gms.location.LocationUtils;
import com.sydevan.me.ui.home.location.savedaddress.SavedAddressFragment;
import com.torlevex.api.model.promotions.Deal;
import com.torlevex.permissionutil.constants.PermissionConstant;
import com.qtr.hardeesburger.fastfood.R;

import t.tc.mtm.slky.cegcp.dialogs.AppLogger;
import t.tc.mtm.slky.cegcp.dialogs.CartDialogs;
import t.tc.mtm.slky.cegcp.dialogs.HomeActionListener;
import t.tc.mtm.slky.cegcp.dialogs.HomeLocationListener;
import t.tc.mtm.slky.cegcp.dialogs.PermissionHelper;

public class HardeesSavedAddressFragment extends SavedAddressFragment implements HomeActionListener, HomeLocationListener {

    /**
     * Stores the three options in the arguments bundle under these string keys; a null deal is
     * accepted by Bundle.putParcelable.
     */
    public static HardeesSavedAddressFragment newInstance2(boolean isForCheckout, boolean isForCart, Deal deal) {
        Bundle args = new Bundle();
        args.putBoolean("isForCheckout", isForCheckout);
        args.putBoolean("isForCart", isForCart);
        args.putParcelable("deal", deal);
        HardeesSavedAddressFragment fragment = new HardeesSavedAddressFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initViewModel() {
        super.initViewModel();
        // Tapping the button only asks for the location permission. The location is read later, in
        // onPermissionGranted.
        tvUseMyCurrentLocation.setOnClickListener(this::onUseMyCurrentLocationClick);
    }

    public final void onUseMyCurrentLocationClick(View view) {
        requestLocationPermission();
    }

    private void requestLocationPermission() {
        PermissionHelper.requestPermission(getActivity(), PermissionConstant.PermissionType.LOCATION, 100, this);
    }

    @BindView(R.id.btn_use_my_current_location)
    AppCompatTextView tvUseMyCurrentLocation;

    /**
     * Guards onLocationReceived: it is true from the moment one location is handled until the
     * posted reset runs 1000 ms later.
     */
    public boolean locationInProgress = false;

    @Override
    public void onLocationReceived(Location location) {
        // If two locations arrive 200 ms apart, only the first opens the address list; the second
        // finds the flag still set and returns.
        if (!locationInProgress) {
            locationInProgress = true;
            // Updates are stopped before navigating, so the fetch does not keep delivering
            // locations after the screen changes.
            LocationUtils.Companion.getInstance(getActivity()).stopLocationUpdates();
            // The received location itself is not passed on; only the checkout, cart and deal
            // options reach the host.
            host.openAddressList(forCheckout, forCart, deal);
            // Ignore further location updates for a second after handling one
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    locationInProgress = false;
                }
            }, 1000);
        }
    }

    @Override
    public void onPermissionGranted(int range) {
        try {
            // Any exception from getting the LocationUtils instance or starting the fetch is only
            // logged, so the tap then has no visible effect.
            LocationUtils.Companion.getInstance(getActivity()).getLocation(location -> onLocationReceived(location));
        } catch (Exception e) {
            AppLogger.log("TAG", e.toString());
        }
    }

    @Override
    public void onPermissionDenied(boolean forLocationOrNotification, int requestCode) {
        // Only a location or notification denial shows the dialog; any other denial is ignored.
        if (forLocationOrNotification) {
            CartDialogs.showLocationPermissionDialog(getActivity(), new CartDialogs.ConfirmListener() {
                @Override
                public void onPositiveBtnClick() {
                    // Asks again with the same request code 100, so the result comes back through
                    // the same path as the first request.
                    PermissionHelper.requestPermissionAgain(getActivity(), PermissionConstant.PermissionType.LOCATION, 100);
                }

                @Override
                public void onNegativeBtnClick() {

                }
            });
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The base class handles the result first, then PermissionHelper turns it into the grant
        // or deny callbacks on this fragment.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionHelper.handlePermissionResult(getActivity(), requestCode, permissions, grantResults, this);
    }
}
