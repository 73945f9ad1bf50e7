/*
 * Drives the sign-in and profile screens inside one container, fl_container, choosing the first
 * screen from the intent's screen extra and then swapping fragments as the user moves on to OTP
 * entry or profile creation. Fragments call back into the overridden methods here (requestOtp,
 * proceedWithProvider, finishOnboarding, onContinue) to move forward. Values read in onCreate
 * (screenName, isForEdit, currentLanguage, profileVia, verifyLater) live in inherited fields and
 * later decide where finishing and Back lead. Leaving can return result code 101 to the caller,
 * start the home activity, restart home in a cleared task, or simply close.
 */
package com.sydevan.me.hardees.ui.onboarding;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.sydevan.me.App;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.hardees.ui.home.HardeesHomeActivity;
import com.sydevan.me.hardees.ui.home.HardeesHomeFragment;
import com.sydevan.me.hardees.ui.home.sidemenu.HardeesSideMenuFragment;
import com.sydevan.me.hardees.ui.onboarding.onboarding.HardeesOnBoardingFragment;
import com.sydevan.me.hardees.ui.onboarding.profilecreation.HardeesCreateProfileFragment;
import com.sydevan.me.ui.home.menu.checkout.CheckOutFragment;
import com.sydevan.me.ui.home.profile.ProfileFragment;
import com.sydevan.me.ui.onboarding.OnBoardingActivity;
import com.sydevan.me.ui.onboarding.onboarding.OnBoardingFragment;
import com.sydevan.me.ui.onboarding.profilecreation.CreateProfileFragment;
import com.qtr.hardeesburger.fastfood.R;

import t.tc.mtm.slky.cegcp.dialogs.AppResources;
import app.core.common.shared.support.dialogs.LocaleHelper;
import com.sydevan.me.ui.onboarding.otp.OTPVerificationFragment;

public class HardeesOnBoardingActivity extends OnBoardingActivity {

    @Override
    public void navigateToHome() {
        // Sets the login flag before home starts; the extras source 1 and is_login true go with
        // the intent, and this activity then finishes itself.
        PrefManager.getInstance().setLoggedIn(true);
        Intent intent = new Intent(this, HardeesHomeActivity.class);
        intent.putExtra("source", 1);
        intent.putExtra("is_login", true);
        startActivity(intent);
        finishAfterTransition();
    }

    @Override
    public void requestOtp(boolean isSucceeded, boolean isForEdit, boolean isFromOnBoarding, boolean isFromEmail, @Nullable String otpId, @Nullable String phoneNumber, boolean onceSkipped, String profileVia) {
        // Copies the flags into inherited fields: isForEdit goes into isNewUser and
        // isFromOnBoarding into isOnboardingFlow.
        this.isNewUser = isForEdit;
        this.isOnboardingFlow = isFromOnBoarding;
        applyToolbarColor(AppResources.Companion.getInstance(App.getContext()).getColor(R.color.white),false);
        // The phone number is stored under the key EMAIL, so any reader of that key gets the
        // number on phone flows; keys here must match what the OTP screen reads.
        Bundle bundle = new Bundle();
        bundle.putBoolean("IS_FROM_EMAIL", isFromEmail);
        bundle.putString("OTP_ID", otpId);
        bundle.putString("EMAIL", phoneNumber);
        bundle.putString("PROFILE_VIA", profileVia);
        bundle.putBoolean("VERIFY_LATER", onceSkipped);
        OTPVerificationFragment otpVerificationFragment = OTPVerificationFragment.newInstance();
        otpVerificationFragment.setArguments(bundle);
        // Uses replaceFragment, where onCreate and onContinue use addFragment.
        replaceFragment(R.id.fl_container, otpVerificationFragment, OTPVerificationFragment.class.getSimpleName());
        registerSmsReceiver();
    }

    @Override
    public void proceedWithProvider(String loginProvider) {
        applyToolbarColor(AppResources.Companion.getInstance(App.getContext()).getColor(R.color.white),false);
        // Profile creation receives the provider name and the screenName read in onCreate.
        replaceFragment(R.id.fl_container, HardeesCreateProfileFragment.newInstance(loginProvider, false, screenName), OnBoardingFragment.class.getSimpleName());
    }

    @Override
    public void finishOnboarding() {

        // A language switch outranks everything else: home restarts in a cleared task, and that
        // cleared task takes this activity with it, so no finish call is made here.
        if (hasLanguageChanged()) {
            navigateToHomeClearStack();
        } else {
            // When launched from the home activity or checkout (matched by simple class name,
            // ignoring case), the caller gets result 101 instead of a new home screen; if the
            // launching intent had notiCentre, it is echoed back as true in the result intent.
            if ((screenName != null && (screenName.equalsIgnoreCase(HardeesHomeActivity.class.getSimpleName()) || screenName.equalsIgnoreCase(CheckOutFragment.class.getSimpleName())))) {
                if (getIntent() != null && getIntent().hasExtra("notiCentre")){
                    Intent intent = new Intent(this, HardeesHomeActivity.class);
                    intent.putExtra("notiCentre", true);
                    setResult(101,intent);
                }else{
                    setResult(101);
                }
            } else {
                // Any other origin, a null screenName included, starts home as a fresh login.
                navigateToHome();
            }
            finishAfterTransition();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Runs before normal dispatch so the profile screen can clear focus from the focused view
        // on each finger-down; the event is still passed on, so taps keep working.
        androidx.fragment.app.Fragment currentFragment = (androidx.fragment.app.Fragment) getSupportFragmentManager().findFragmentById(R.id.fl_container);
        if (currentFragment instanceof HardeesCreateProfileFragment && ev.getAction() == MotionEvent.ACTION_DOWN) {
            ((HardeesCreateProfileFragment) currentFragment).clearFocusOnTouch(getCurrentFocus());
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void resetToolbarColor() {
        // White is applied after super so it overrides whatever color the base class sets.
        super.resetToolbarColor();
        applyToolbarColor(AppResources.Companion.getInstance(App.getContext()).getColor(R.color.white),false);
    }

    @Override
    public void onBackPressed() {
        // The keyboard is hidden first, before any fragment change or finish.
        prepareBackNavigation();
        Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.fl_container);
        // On the onboarding screen Back never pops fragments: a language change or a signed-in
        // state sends the user to home in a cleared task, otherwise the activity closes.
        if (currentFragment instanceof OnBoardingFragment) {
            if (hasLanguageChanged() || ((OnBoardingFragment) currentFragment).isSignedIn()) {
                navigateToHardeesHome();
            } else {
                finishAfterTransition();
            }
        } else if (currentFragment instanceof HardeesCreateProfileFragment) {
                // On profile creation the activity closes only when the back stack is empty; the
                // toolbar color is reset in both cases.
                if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
                    finishAfterTransition();
                }
            resetToolbarColor();
        } else {
            // Any other screen gets the default Back handling.
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // All launch extras are optional: missing strings stay null, forEdit defaults to false,
        // and verifyLater keeps its inherited value unless VERIFY_LATER is present.
        if (getIntent() != null) {
            screenName = getIntent().getStringExtra("screen");
            isForEdit = getIntent().getBooleanExtra("forEdit", false);
            currentLanguage = getIntent().getStringExtra("current_language");

            profileVia = getIntent().getStringExtra("PROFILE_VIA");

            if (getIntent().hasExtra("VERIFY_LATER")) {
                verifyLater = getIntent().getBooleanExtra("VERIFY_LATER", false);
            }

        }
        // The screen extra picks the first fragment by simple class name, ignoring case:
        // CheckOutFragment opens profile editing; ProfileFragment, HardeesHomeFragment or
        // HardeesSideMenuFragment open CreateProfileFragment; anything else, null included, opens
        // the sign-in screen.
        if (screenName != null && screenName.equalsIgnoreCase(CheckOutFragment.class.getSimpleName())) {
            addFragment(R.id.fl_container, HardeesCreateProfileFragment.newInstanceForEdit(isForEdit, profileVia, verifyLater, screenName), HardeesCreateProfileFragment.class.getSimpleName());
        }  else if (screenName != null && screenName.equalsIgnoreCase(ProfileFragment.class.getSimpleName())) {
            addFragment(R.id.fl_container, CreateProfileFragment.newInstance(profileVia, verifyLater, screenName), CreateProfileFragment.class.getSimpleName());
        } else if (screenName != null && (screenName.equalsIgnoreCase(HardeesHomeFragment.class.getSimpleName()) || screenName.equalsIgnoreCase(HardeesSideMenuFragment.class.getSimpleName()))) {
            addFragment(R.id.fl_container, CreateProfileFragment.newInstance(profileVia, verifyLater, screenName), CreateProfileFragment.class.getSimpleName());
        } else {
            // Arrivals carrying notiCentre always start with IS_FROM_CHECKOUT false; others take
            // it from the intent.
            if (getIntent() != null && getIntent().hasExtra("notiCentre")){
                addFragment(R.id.fl_container, HardeesOnBoardingFragment.newInstance(screenName, false), HardeesOnBoardingFragment.class.getSimpleName());
            }else{
                addFragment(R.id.fl_container, HardeesOnBoardingFragment.newInstance(screenName, getIntent().getBooleanExtra("IS_FROM_CHECKOUT", false)), HardeesOnBoardingFragment.class.getSimpleName());
            }
            // Saved credentials are asked for only on the sign-in path and only while the
            // process-wide flag is still unset.
            if (!LocaleHelper.credentialsRequested)
                requestCredentials();
        }

    }

    /** Marks the saved-credentials request as made, so it is made once per app run. */
    @Override
    public void requestCredentials() {
        LocaleHelper.credentialsRequested = true;
        super.requestCredentials();
    }

    @Override
    public void onContinue() {
        // Adds a fresh sign-in screen, with IS_FROM_CHECKOUT false, on top of the current one.
        addFragment(R.id.fl_container, HardeesOnBoardingFragment.newInstance(screenName, false), HardeesOnBoardingFragment.class.getSimpleName());
    }

    @Override
    public void refreshScreen() {
       // White is reapplied only when the sign-in screen is the one showing after the refresh.
       refreshOnResume();
        Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.fl_container);
        if (currentFragment != null && currentFragment instanceof HardeesOnBoardingFragment) {
            applyToolbarColor(AppResources.Companion.getInstance(App.getContext()).getColor(R.color.white),false);
        }
    }


    @Override
    public void navigateToHomeClearStack() {
        Intent intent = new Intent(this, HardeesHomeActivity.class);
        // NEW_TASK with CLEAR_TASK removes every activity in the task, this one included, before
        // home starts, so Back from home cannot return here.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("is_login", true);

        startActivity(intent);
    }

    @Override
    public void navigateToHardeesHome() {
        // Same cleared-task start as navigateToHomeClearStack, plus update_home_address set to
        // true.
        Intent bIntent = new Intent(HardeesOnBoardingActivity.this, HardeesHomeActivity.class);
        bIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        bIntent.putExtra("is_login", true);
        bIntent.putExtra("update_home_address", true);
        startActivity(bIntent);
    }

    /**
     * Every white-color change in this class goes through here to setStatusBarColor, always with
     * lightBackground false.
     */
    public void applyToolbarColor(int color, boolean lightBackground) {
        setStatusBarColor(color, lightBackground);
    }

    public void prepareBackNavigation() {
        hideKeyboard();
    }
}
