/*
 * Makes sure the location permission has been asked for, then tells the host activity.
 * onViewCreated builds the HomeViewModel. If fine location is already granted, it reports to the
 * host at once; otherwise it requests the permission. The first permission result after that
 * records in the view model whether permission is still missing, then reports to the host.
 */
package com.sydevan.me.ui.home;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import butterknife.ButterKnife;

import com.pelrolia.sdk.R;
import com.torlevex.permissionutil.constants.PermissionConstant;

import t.tc.mtm.slky.cegcp.dialogs.HomeViewModel;
import t.tc.mtm.slky.cegcp.dialogs.PermissionHelper;
import t.tc.mtm.slky.cegcp.dialogs.ViewModelFactoryProvider;
import t.tc.mtm.slky.cegcp.dialogs.BaseFragment;
import t.tc.mtm.slky.cegcp.dialogs.ResourceCompat;

public class LocationPermissionFragment extends BaseFragment {
    public HomeViewModel viewModel;
    /**
     * Cleared after the first handled permission result, so later results neither touch the view
     * model nor call the host again.
     */
    public boolean permissionPending = true;
    public LocationPermissionListener listener;

    public void initViewModel() {
        viewModel = new ViewModelProvider(this,
                ViewModelFactoryProvider.getInstance().getViewModelFactory()).get(HomeViewModel.class);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The host activity must implement LocationPermissionListener; otherwise attaching fails
        // with IllegalStateException.
        if (context instanceof LocationPermissionListener) {
            listener = (LocationPermissionListener) context;
        } else {
            throw new IllegalStateException(context.getResources().getString(R.string.host_must_implement_iloginhost));
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(com.qtr.hardeesburger.fastfood.R.layout.fragment_location_permission, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // A result delivered after the fragment has left its activity is dropped before anything
        // else runs.
        if (getActivity() == null) {
            return;
        }

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The request code is not checked, and the host is called whether or not access was
        // granted; setCartDirty gets true exactly when the location permission is still missing.
        if (viewModel != null && listener != null && permissionPending) {
            viewModel.setCartDirty(!PermissionHelper.hasPermission(getActivity(), PermissionConstant.PermissionType.LOCATION));
            listener.onLocationPermissionGranted();
            permissionPending = false;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViewModel();
        if (ResourceCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            listener.onLocationPermissionGranted();
        } else {
            // The request is made on the activity with request code 100.
            PermissionHelper.requestPermission(requireActivity(), PermissionConstant.PermissionType.LOCATION,
                    100);
        }

    }

    public interface LocationPermissionListener {

        void onLocationPermissionGranted();

    }
}
