/*
 * Sign-in screen offering phone-number OTP, Facebook and Google login, a guest path and a language
 * switch, built on the shared OnBoardingFragment and its viewModel. Clicks arrive in
 * onViewClicked, and the three login actions pass through runWithLocation, which hands them to
 * acceptTermsIfNeeded before they run. Social sign-in results come back through onActivityResult
 * to socialLoginHelper. A saved credential from another country is applied by
 * applyCredentialCountry. Picking a language restarts the hosting HardeesOnBoardingActivity.
 */
package com.sydevan.me.hardees.ui.onboarding.onboarding;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;

import butterknife.OnClick;
import butterknife.OnTouch;

import com.sydevan.me.App;
import com.sydevan.me.hardees.ui.onboarding.HardeesOnBoardingActivity;
import com.sydevan.me.ui.home.location.addlocation.LocationFragment;
import com.sydevan.me.ui.onboarding.onboarding.OnBoardingFragment;
import com.google.android.gms.auth.api.credentials.Credential;
import com.torlevex.api.model.config.CountrySpecificValidation;
import com.torlevex.api.model.config.ValidationError;
import com.qtr.hardeesburger.fastfood.R;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import t.tc.mtm.slky.cegcp.dialogs.AppResources;
import t.tc.mtm.slky.cegcp.dialogs.BaseFragment;
import t.tc.mtm.slky.cegcp.dialogs.LanguageManager;
import t.tc.mtm.slky.cegcp.dialogs.NetworkUtils2;
import t.tc.mtm.slky.cegcp.dialogs.ProductTextUtils;
import app.core.main.shared.common.dialogs.SignInRequestCodes;

public class HardeesOnBoardingFragment extends OnBoardingFragment implements View.OnTouchListener {
    /**
     * Read from the LOGIN_STATUS argument in onCreate; newInstance never sets that key, so
     * instances made there hold false.
     */
    public boolean loginStatus;

    /**
     * The screen name is stored under source, which onCreate reads back.
     */
    public static BaseFragment newInstance(String screen, boolean isFromCheckout) {
        Bundle bundle = new Bundle();
        bundle.putString("source", screen);
        bundle.putBoolean("IS_FROM_CHECKOUT", isFromCheckout);
        HardeesOnBoardingFragment onBoardingFragment = new HardeesOnBoardingFragment();
        onBoardingFragment.setArguments(bundle);
        return onBoardingFragment;
    }


    @Override
    public void applyCredentialCountry(Credential credential, CountrySpecificValidation countrySpecificValidation) {
        try {
            // Steps run in order: cart state is reset, country rules are applied with a flag that
            // is true for a null or empty cart, and the shown code is updated before the number is
            // filled in.
            resetCartState();
            viewModel.applyCountryValidation(countrySpecificValidation, cartItems == null || cartItems.size() == 0);
            updateCountryCode();
            String phoneNumber = credential.getId();
            // String.replace removes every occurrence of the default code, not only a leading one;
            // for example, id +447700900123 with code +44 gives 7700900123.
            phoneNumber = phoneNumber.replace(countrySpecificValidation.getDefaultCCode(), "");
            etMobileNumber.setText(phoneNumber);
            String switched = AppResources.Companion.getInstance(App.getContext()).getString(R.string.your_country_has_been_switch);
            String errorMessage = String.format(switched, countrySpecificValidation.getCountry().toUpperCase());
            tlPhoneNumber.setError(errorMessage);
            // A non-empty cart gets the cart-specific message as a long toast; otherwise the field
            // error is repeated as a short toast.
            if (cartItems != null && cartItems.size() != 0) {
                String currentSwitched = AppResources.Companion.getInstance(App.getContext()).getString(R.string.your_country_has_been_switch_if_cart);

                String countrySet = String.format(currentSwitched, countrySpecificValidation.getCountry().toUpperCase());

                showLongToast(countrySet);
            } else {
                showShortToast(errorMessage);
            }
        } catch (Exception ignored) {

        }
    }

    public final void printHashKey() {

        // Print out the key hash
        try {
            // Each signing signature is hashed with a fresh SHA MessageDigest and logged in Base64
            // at info level; failures are logged, not thrown.
            PackageInfo info =
                    getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                Log.i("Key Hash", "printHashKey() Hash Key: " + new
                        String(Base64.encode(md.digest(), 0)));
            }
        } catch (NoSuchAlgorithmException e) {
            Log.e("Key Hash", "printHashKey()", e);
        } catch (Exception e) {
            Log.e("Key Hash", "printHashKey()", e);
        }
    }

    public final void loginWithFacebook2() {
        // This viewModel call runs before the network check, so it happens even when offline; only
        // the login itself needs the network.
        viewModel.onHomeClicked();
        if (NetworkUtils2.isNetworkAvailable()) {
            loginWithFacebook();
        } else {
            showShortToast(getString(R.string.txt_no_internet));
        }
    }


    public final void loginWithGoogle2() {
        // Same order as loginWithFacebook2: navigateToLogin runs first, then the network check
        // gates loginWithGoogle.
        viewModel.navigateToLogin();
        if (NetworkUtils2.isNetworkAvailable()) {
            loginWithGoogle();
        } else {
            showShortToast(getString(R.string.txt_no_internet));
        }
    }


    public final void submitPhoneNumber() {
        // The progress dialog is shown and the phone is marked unverified before the OTP request,
        // which sends the trimmed number with the login tag; saveUserDetails gets Yes or No from
        // zeroPrefixStripped.
        showProgressDialog();
        viewModel.setPhoneVerified(false);
        viewModel.saveUserDetails("PhoneNumberVerification", "RequestOTP", "ClickOnSubmit", null, null, zeroPrefixStripped ? "Yes" : "No");
        viewModel.requestOtpForPhone(createOtpRequest(etMobileNumber.getText().toString().trim()), "login");
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Facebook results go to socialLoginHelper before super runs, and only when the provider
        // is FACEBOOK (ignoring case) and data is non-null.
        if (!ProductTextUtils.isBlank(loginProvider)
                && loginProvider.equalsIgnoreCase("FACEBOOK")) {
            if (socialLoginHelper != null && data != null)
                socialLoginHelper.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
        // Google results are handled after super, only for GOOGLE_SIGN_IN with RESULT_OK and data
        // present.
        if (requestCode == SignInRequestCodes.GOOGLE_SIGN_IN && data != null && resultCode == Activity.RESULT_OK) {
            if (socialLoginHelper != null)
                socialLoginHelper.handleSignInResult(data);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // ignoreLanguageChange skips exactly one callback and is then cleared, so a check made
        // from code does not restart the screen.
        if (ignoreLanguageChange) {
            ignoreLanguageChange = false;
        } else {
            // Both listeners are removed first, so no further checked changes fire while the
            // restart is under way.
            rbArabic.setOnCheckedChangeListener(null);
            rbEnglish.setOnCheckedChangeListener(null);
            // The Arabic button selects the Arabic code; any other button selects English.
            viewModel.setLanguage(compoundButton.getId() == R.id.rb_arabic
                    ? LanguageManager.Companion.getInstance().getArabicCode() : LanguageManager.Companion.getInstance().getEnglishCode());
            viewModel.reInitCacheManager();
            // The hosting activity is restarted with CLEAR_TOP, passing its currentLanguage as
            // current_language, which its onCreate reads back; the cast throws if any other
            // activity hosts this fragment.
            Intent intent = new Intent(getActivity(), HardeesOnBoardingActivity.class);
            intent.putExtra("current_language", ((HardeesOnBoardingActivity) getActivity()).currentLanguage);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        updateCountryCode2(R.color.white);
        // Arguments are read only when the source key exists; isFromLocation is set only for a
        // non-blank source, and is true when it names LocationFragment, ignoring case.
        if (getArguments() != null && getArguments().containsKey("source")) {
            String bundleSource = getArguments().getString("source");
             loginStatus = getArguments().getBoolean("LOGIN_STATUS");
            if (!ProductTextUtils.isBlank(bundleSource)) {
                isFromLocation = bundleSource.equalsIgnoreCase(LocationFragment.class.getSimpleName());
            }
        }
        // Runs on every creation of the fragment.
        printHashKey();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }


    @Override
    @OnClick({R.id.tv_skip_continue, R.id.et_mobile_number, R.id.tv_google,
            R.id.bt_select, R.id.tv_facebook, R.id.iv_drop_down,
            R.id.tv_country_code, R.id.iv_flag, R.id.tl_phone_number})
    public void onViewClicked(View view) {
        // tv_country_code, et_mobile_number and tl_phone_number are bound here but have no case,
        // so their clicks do nothing in this method.
        switch (view.getId()) {

            case R.id.iv_flag:
            case R.id.iv_drop_down:
                viewModel.changeClickedFirebaseEvent("ChangeCountryDialogOnLogin","");
              showCountrySelector();
                break;
            // Guest continue needs the network and skips the terms step that the three login
            // buttons go through.
            case R.id.tv_skip_continue:
                if (NetworkUtils2.isNetworkAvailable()) {
                    continueAsGuest();
                } else {
                    showShortToast(getString(R.string.txt_no_internet));
                }
                break;
            case R.id.tv_facebook:
                runWithLocation(this::loginWithFacebook2);
                break;
            case R.id.tv_google:
                runWithLocation(this::loginWithGoogle2);
                break;
            case R.id.bt_select:
                // The blank check runs before acceptTermsIfNeeded, so empty input shows an error
                // without opening the terms step.
                if (ProductTextUtils.isBlank(etMobileNumber.getText().toString().trim())) {
                    tlPhoneNumber.setError(viewModel.getPhoneErrorMessage(getActivity(), ValidationError.EMPTY_DATA));
                    return;
                }
                runWithLocation(this::submitPhoneNumber);
                break;
        }
    }

    @OnTouch(R.id.et_mobile_number)
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only finger-down triggers etMobileNumberClick; returning false leaves the event
        // unconsumed, so the field still takes focus and input.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            switch (v.getId()) {
                case R.id.et_mobile_number:
                    etMobileNumberClick();
                    break;
            }
        }
        return false;
    }

    public void updateCountryCode2(int colorRes) {
        // Only forwards colorRes to setStatusBarColor; onCreate passes R.color.white.
        setStatusBarColor(colorRes);
    }

    public void runWithLocation(TermsAcceptListener callback) {
        // The callback is not run here; acceptTermsIfNeeded decides whether and when it runs.
        acceptTermsIfNeeded(callback);
    }
}
