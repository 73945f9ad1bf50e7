/*
 * Screen that asks for location access before the home flow goes on. Both buttons share one click
 * listener: "no thanks" reports to the listener's onLocationPermissionGranted callback, "locate
 * me" asks the system for location permission, and any tap marks the screen as opened in
 * PrefManager. When the view is created and fine location is already granted, the same callback
 * fires at once.
 */
package com.sydevan.me.hardees.ui.home;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.BindView;

import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.ui.home.LocationPermissionFragment;
import com.torlevex.permissionutil.constants.PermissionConstant;
import com.qtr.hardeesburger.fastfood.R;

import t.tc.mtm.slky.cegcp.dialogs.PermissionHelper;
import t.tc.mtm.slky.cegcp.dialogs.ResourceCompat;

public class HardeesLocationPermissionFragment extends LocationPermissionFragment {

    @BindView(R.id.btn_no_thanks)
    AppCompatButton btnNoThanks;
    @BindView(R.id.btn_locate_me)
    AppCompatButton btnLocateMe;

    /**
     * Shared by both buttons. The preference flag is set after the switch, so it is recorded
     * whichever button was tapped.
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.btn_no_thanks:
                    getCallbacks(HardeesLocationPermissionFragment.this).onLocationPermissionGranted();
                    break;
                case R.id.btn_locate_me:
                    // Request code 100 tags this request so that its result can be matched when it
                    // comes back.
                    PermissionHelper.requestPermission(requireActivity(), PermissionConstant.PermissionType.LOCATION, 100);
                    break;
            }

            PrefManager.getInstance().setScreenLocationOpened(true);
        }
    };


    /**
     * Static accessor for the inherited listener field, used from the anonymous listener above.
     */
    public static LocationPermissionFragment.LocationPermissionListener getCallbacks(HardeesLocationPermissionFragment frag){
        return frag.listener;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        btnLocateMe.setOnClickListener(clickListener);
        btnNoThanks.setOnClickListener(clickListener);
        initViewModel();
        // Skip this screen when location access was already granted.
        if (ResourceCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            listener.onLocationPermissionGranted();
        }
    }


}
