/*
 * Routes taps on the splash video screen's four text controls. Login and terms go to the listener,
 * skip login fetches splash data, and change country shows the country picker. Taps on any other
 * view do nothing.
 */
package com.sydevan.me.hardees.ui.onboarding.splash;

import android.view.View;

import butterknife.OnClick;

import com.sydevan.me.ui.onboarding.splash.SplashVideoFragment;
import com.qtr.hardeesburger.fastfood.R;

public class HardeesSplashVideoFragment extends SplashVideoFragment {

    @OnClick({R.id.tv_login, R.id.tv_tandc,
            R.id.tv_skip_login, R.id.tv_change_country})
    @Override
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_login:
                listener.openLogin();
                break;
            case R.id.tv_tandc:
                listener.openTermsAndConditions();
                break;
            case R.id.tv_skip_login:
                fetchSplashData();
                break;
            case R.id.tv_change_country: {showCountryPicker();
                break;
            }
        }
    }
}
