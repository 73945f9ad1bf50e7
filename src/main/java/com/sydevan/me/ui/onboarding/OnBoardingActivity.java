/*
 * Hosts the sign-in and profile screens in one container, fl_container, and receives their host
 * callbacks, swapping fragments and deciding where the user goes when onboarding ends. Launch
 * extras read in onCreate, such as screen and current_language, steer which results and
 * destinations are chosen. After sign-in, proceedAfterSignIn offers to save a credential through
 * the Play services Credentials API and only then calls finishOnboarding. Resolution dialogs come
 * back through onActivityResult with code 1001 for a save and 1002 for a read. requestOtp starts
 * the SMS Retriever and a broadcast receiver whose codes are filled into the OTP screen, and
 * onDestroy unregisters that receiver.
 */
package com.sydevan.me.ui.onboarding;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.IntentSender;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.sydevan.me.App;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.hardees.ui.home.HardeesHomeActivity;
import com.sydevan.me.hardees.ui.home.HardeesHomeFragment;
import com.sydevan.me.hardees.ui.onboarding.onboarding.HardeesOnBoardingFragment;
import com.sydevan.me.hardees.ui.onboarding.profilecreation.HardeesCreateProfileFragment;
import com.sydevan.me.ui.home.HomeActivity;
import com.sydevan.me.ui.home.HomeFragment;
import com.sydevan.me.ui.home.StaticPageFragment;
import com.sydevan.me.ui.home.menu.checkout.CheckOutFragment;
import com.sydevan.me.ui.home.profile.ProfileFragment;
import com.sydevan.me.ui.home.profile.addnumber.AddNumberFragment;
import com.sydevan.me.ui.onboarding.onboarding.OnBoardingFragment;
import com.sydevan.me.ui.onboarding.otp.EmailVerificationFragment;
import com.sydevan.me.ui.onboarding.otp.OTPVerificationFragment;
import com.sydevan.me.ui.onboarding.profilecreation.CreateProfileFragment;
import com.sydevan.me.util.AppConstants;
import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.auth.api.credentials.CredentialRequest;
import com.google.android.gms.auth.api.credentials.CredentialRequestResponse;
import com.google.android.gms.auth.api.credentials.Credentials;
import com.google.android.gms.auth.api.credentials.CredentialsClient;
import com.google.android.gms.auth.api.credentials.CredentialsOptions;
import com.google.android.gms.auth.api.credentials.IdentityProviders;
import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.auth.api.phone.SmsRetrieverClient;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.tasks.Task;
import com.pelrolia.sdk.domain.model.member.request.LoyaltyAddNumberRequest;
import com.torlevex.api.model.base.Event;
import com.torlevex.api.model.onboarding.OTPRequestModel;
import com.torlevex.api.model.onboarding.UserModel;
import com.qtr.hardeesburger.fastfood.R;

import t.tc.mtm.slky.cegcp.dialogs.ActivityLanguageHost;
import t.tc.mtm.slky.cegcp.dialogs.AccountViewModelFactory;
import t.tc.mtm.slky.cegcp.dialogs.AppLogger;
import t.tc.mtm.slky.cegcp.dialogs.CartSyncHelper;
import t.tc.mtm.slky.cegcp.dialogs.HomeViewModel;
import t.tc.mtm.slky.cegcp.dialogs.HomeViewModel2;
import t.tc.mtm.slky.cegcp.dialogs.ProductTextUtils;
import t.tc.mtm.slky.cegcp.dialogs.ResourceProvider;
import t.tc.mtm.slky.cegcp.dialogs.SessionManager;
import app.core.common.support.shared.dialogs.LoyaltyNumberCallback;
import app.core.common.support.shared.dialogs.AddNumberCallback;
import app.core.shared.common.base.util.SmsBroadcastReceiver;

/**
 * Each implemented interface is a host contract for one screen, and several callbacks funnel into
 * the same few handlers: requestOtp, onAddNumberResult, onUserAuthenticated and finishOnboarding.
 */
public class OnBoardingActivity extends ActivityLanguageHost implements ChooseCountryAndLanguageFragment.ContinueListener, OnBoardingFragment.OnBoardingHost, OTPVerificationFragment.OTPVerificationHost, CreateProfileFragment.HostCallbacks, StaticPageFragment.StaticPageHost, EmailVerificationFragment.OtpHost,AddNumberCallback,LoyaltyNumberCallback {
    private static final String TAG = "OnBoardingActivity";
    /**
     * Set by requestOtp, by onUserAuthenticated from its second argument and by onBackPressed.
     * navigateToHome reads it, and setResultWithData puts it in the result.
     */
    public boolean isNewUser;
    public boolean isOnboardingFlow;
    /**
     * Filled from the launching intent in onCreate; verifyLater keeps false unless the intent
     * carries VERIFY_LATER.
     */
    public boolean isForEdit,verifyLater;
    /**
     * Language passed by the launcher as current_language; hasLanguageChanged compares it with the
     * saved country key.
     */
    public String currentLanguage;
    public String profileVia;

    @Override
    public void requestOtp(boolean existingUser, boolean isNewUser, boolean onboardingFlow, boolean isFromEmail, String otpId, String email, boolean verifyLater, String profileVia) {
        this.isNewUser = isNewUser;
        this.isOnboardingFlow = onboardingFlow;
        setStatusBarColor(ResourceProvider.Companion.getInstance(App.getContext()).getColor(R.color.white), false);
        Bundle bundle = new Bundle();
        bundle.putBoolean("IS_FROM_EMAIL", isFromEmail);
        bundle.putString("OTP_ID", otpId);
        bundle.putString("EMAIL", email);
        bundle.putString("PROFILE_VIA", profileVia);
        bundle.putBoolean("VERIFY_LATER", verifyLater);
        OTPVerificationFragment fragment = OTPVerificationFragment.newInstance();
        fragment.setArguments(bundle);
        addFragment(R.id.fl_container, fragment, OTPVerificationFragment.class.getSimpleName());

        // onOtpReceived fills a code only into an OTPVerificationFragment found in the container,
        // which is why the fragment is added before listening starts.
        registerSmsReceiver();


    }


    /**
     * Static so they can be passed as method references. The outcome of startSmsRetriever is only
     * logged, so a failed start triggers nothing further here.
     */
    public static void onSmsStartSuccess(Void unused) {
        AppLogger.debug(TAG, "onSuccess: ");
    }

    public static void onSmsStartFailure(Exception e) {
        AppLogger.debug(TAG, "onFailure: ");
    }

    /**
     * Asks Play services to listen for one matching SMS; the message itself arrives through
     * smsReceiver, registered in registerSmsReceiver.
     */
    private void requestSmsRetriever() {
        SmsRetrieverClient smsRetrieverClient = SmsRetriever.getClient(this);
        Task<Void> task = smsRetrieverClient.startSmsRetriever();
        task.addOnSuccessListener(OnBoardingActivity::onSmsStartSuccess);
        task.addOnFailureListener(OnBoardingActivity::onSmsStartFailure);
    }


    public SmsBroadcastReceiver smsReceiver;
    public HomeViewModel viewModel;

    /**
     * Request code for the credential-save resolution. onActivityResult finishes onboarding when
     * this code returns, whatever the result code; 1002 is used for the credential-read
     * resolution.
     */
    public int resolutionRequestCode = 1001;
    public boolean showSkip;
    /**
     * Name of the launching screen from the screen extra, or null if absent. It is compared
     * case-insensitively with class simple names such as HomeActivity, CheckOutFragment and
     * ProfileFragment to choose results and destinations.
     */
    public String screenName = null;

    /**
     * A changed language restarts HomeActivity in a cleared task, and FLAG_ACTIVITY_CLEAR_TASK
     * removes this activity with it. Otherwise a launch from HomeActivity or CheckOutFragment
     * returns result 101 and any other launch goes through navigateToHome. For example, screenName
     * "checkoutfragment" matches CheckOutFragment ignoring case and gets 101 without starting
     * home.
     */
    public void finishOnboarding() {
        if (hasLanguageChanged()) {
            navigateToHomeClearStack();
        } else {

            if (screenName != null && screenName.equalsIgnoreCase(HomeActivity.class.getSimpleName()))
                setResult(101);
            else if (screenName != null && screenName.equalsIgnoreCase(CheckOutFragment.class.getSimpleName()))
                setResult(101);
            else {
                navigateToHome();
            }
            finishAfterTransition();
        }
    }
    /**
     * Created in onCreate with the save dialog forced on. requestCredentials uses it directly,
     * while saveCredential finishes onboarding when it is null.
     */
    public CredentialsClient credentialsClient;

    @Override
    public void openPostLogin(boolean success) {
        setResult(102);
        if (!success) {
            finishAfterTransition();
        }
    }

    /**
     * Asks for a saved password credential or a Google account; the answer comes back to
     * handleCredentialRequest.
     */
    public void requestCredentials() {
        CredentialRequest credentialRequest = new CredentialRequest.Builder()
                .setPasswordLoginSupported(true)
                .setAccountTypes(IdentityProviders.GOOGLE)
                .build();

        credentialsClient.request(credentialRequest).addOnCompleteListener(
                this::handleCredentialRequest);
    }

    /**
     * On success, hides the progress dialog unless the activity is finishing and forwards the
     * credential. On a RESOLUTION_REQUIRED failure it starts the picker and returns, leaving the
     * progress shown while the picker runs; code 1002 then comes back through onActivityResult.
     */
    public final void handleCredentialRequest(Task<CredentialRequestResponse> task) {
        if (task.isSuccessful()) {

            if (!isFinishing()) {
                hideProgressDialog();
            }
            Credential credential = task.getResult().getCredential();
            handleCredential(credential);
        } else {
            Exception e = task.getException();
            if (e instanceof ResolvableApiException) {
                ResolvableApiException resolvable = (ResolvableApiException) e;
                int status = resolvable.getStatusCode();
                // Only a resolvable RESOLUTION_REQUIRED failure starts a resolution. Other
                // failures hide the progress and leave the current screen as it is.
                if (status == CommonStatusCodes.RESOLUTION_REQUIRED) {
                    // 1002: request code of the credential read resolution
                    startResolution(resolvable, 1002);
                    return;
                }
            }
            if (!isFinishing()) {
                hideProgressDialog();
            }
        }
    }

    /**
     * Only an OnBoardingFragment currently in the container can take the credential; any other
     * screen goes to handleCredentialFallback.
     */
    private void handleCredential(Credential credential) {
        Fragment root = getSupportFragmentManager().findFragmentById(R.id.fl_container);
        if (root instanceof OnBoardingFragment) {
            OnBoardingFragment onBoardingFragment = (OnBoardingFragment) root;
            onBoardingFragment.onCredentialRetrieved(credential);
        } else {
            handleCredentialFallback();
        }
    }

    /**
     * A credential that arrives while no sign-in form is shown cannot be filled in anywhere: the
     * progress shown for the credential request is hidden and the current screen stays.
     */
    public void handleCredentialFallback() {
        hideProgress();
    }


    @Override
    public void onUserAuthenticated(UserModel model, boolean useHardees) {

        // The second argument is stored as isNewUser, so showMarketingConsent from
        // onProfileCompleted lands there. proceedAfterSignIn is called with useHardees false, so a
        // null model from this path leads to finishOnboarding.
        this.isNewUser = useHardees;
        proceedAfterSignIn(model, false);
    }

    public void onSignInCancelled() {

    }

    /**
     * First runs deleteUserDataOnLogin with a flag that is true only for a checkout launch. A null
     * model skips credential saving and goes straight to HardeesHomeActivity or finishOnboarding.
     * A non-null model is saved first, and onboarding finishes from saveCredential or
     * onCredentialSaved.
     */
    public final void proceedAfterSignIn(UserModel model, boolean useHardees) {
        boolean cartFromCheckout = screenName != null && screenName.equalsIgnoreCase(CheckOutFragment.class.getSimpleName());
        new CartSyncHelper(SessionManager.getInstance()).deleteUserDataOnLogin(cartFromCheckout);
        if (model == null) {
            //Use Hardees boolean flag to open the activity
            if (useHardees) {
                navigateToHardeesHome();
            } else {
                finishOnboarding();
            }
        } else {
            Credential credential = buildCredential(model);
            saveCredential(credential);
        }
    }

    /**
     * Google sign-ins are keyed by email with the Google account type. Any other medium builds a
     * credential whose id joins country code and number, so "974" and "5551234" give "974 -
     * 5551234".
     */
    public Credential buildCredential(UserModel model) {
        if (model.getMedium().equalsIgnoreCase("GOOGLE")) {
            return new Credential.Builder(model.getEmail())
                    .setName(model.getName())
                    .setAccountType(IdentityProviders.GOOGLE)
                    .build();
        } else {
            return new Credential.Builder(model.getCountryCode() + " - " + model.getPhnNo())
                    .setName(model.getName())
                    .build();
        }
    }

    public void saveCredential(Credential credential) {
        if (credential == null || credentialsClient == null) {
            finishOnboarding();
            return;
        }
        credentialsClient.save(credential).addOnCompleteListener(
                this::onCredentialSaved);
    }

    /**
     * A ResolvableApiException from the save asks the user to confirm, and onActivityResult
     * finishes onboarding once that returns. Any other outcome, success or failure, finishes
     * onboarding now.
     */
    public final void onCredentialSaved(Task<Void> task) {

        if (task.getException() instanceof ResolvableApiException) {
            startResolution((ResolvableApiException) task.getException(), resolutionRequestCode);
        } else {
            finishOnboarding();
        }
    }

    /**
     * If the resolution intent cannot be sent, the error is only logged and the flow stops there
     * without finishing onboarding.
     */
    public final void startResolution(ResolvableApiException resolvable, int requestCode) {
        try {
            resolvable.startResolutionForResult(OnBoardingActivity.this, requestCode);
        } catch (IntentSender.SendIntentException e) {
            AppLogger.error(TAG, "Failed to send resolution.", e);
        }
    }

    /**
     * Marks the user logged in before navigating. A ProfileFragment launch with isNewUser set
     * returns the home intent as result 102 instead of starting it; every other case starts
     * HomeActivity with source 1 and is_login.
     */
    public void navigateToHome() {
        PrefManager.getInstance().setLoggedIn(true);
        Intent intent = new Intent(OnBoardingActivity.this, HomeActivity.class);
        intent.putExtra("source", 1);
        intent.putExtra("is_login", true);
        if (screenName != null && screenName.equalsIgnoreCase(ProfileFragment.class.getSimpleName()) && isNewUser)
            setResult(102, intent);
        else startActivity(intent);
        finishAfterTransition();
    }

    public void navigateToHardeesHome() {
        // A new, cleared task makes HardeesHomeActivity the only activity left, with the is_login
        // and update_home_address extras set.
        Intent intent = new Intent(this, HardeesHomeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("is_login", true);
        intent.putExtra("update_home_address", true);
        startActivity(intent);
    }


    /**
     * Unlike navigateToHome, this neither sets the logged-in preference nor checks screenName;
     * clearing the task replaces the whole back stack with HomeActivity.
     */
    public void navigateToHomeClearStack() {
        Intent intent = new Intent(OnBoardingActivity.this, HomeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("is_login", true);
        startActivity(intent);
    }

    @Override
    public void onLoyaltyNumberAdded(LoyaltyAddNumberRequest loyaltyAddNumberRequest) {
        // Looks up the fragment by the HomeFragment tag and casts it to HardeesHomeFragment; when
        // no fragment has that tag, the request is dropped.
        HardeesHomeFragment fragment = (HardeesHomeFragment) getSupportFragmentManager().findFragmentByTag(HomeFragment.class.getSimpleName());
        if (fragment != null) fragment.addLoyaltyNumber(loyaltyAddNumberRequest);
    }


    @Override
    public void openPrivacyPolicy() {
        setStatusBarColor(ResourceProvider.Companion.getInstance(App.getContext()).getColor(R.color.white), false);
        // The URL comes from viewModel, so this needs onCreate to have run.
        addFragment(R.id.fl_container, StaticPageFragment.newInstance(getString(R.string.privacy_policy),viewModel.getPrivacyPolicyUrl()), StaticPageFragment.class.getSimpleName());
    }

    /**
     * Events with null data carry no code. Otherwise the code is filled only while the OTP screen
     * is in the container, so a code arriving on another screen is not applied.
     */
    public void onOtpReceived(Event<String> otps) {
        if (otps.getData() == null) {
            return;
        }

        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fl_container);
        if (fragment instanceof OTPVerificationFragment) {
            OTPVerificationFragment otpFrag = (OTPVerificationFragment) fragment;
            otpFrag.fillOtp(otps.peekContent());
        }
    }

    @Override
    public void proceedWithProvider(String medium) {
        setStatusBarColor(ResourceProvider.Companion.getInstance(App.getContext()).getColor(R.color.white), false);
        // Tagged with OnBoardingFragment's simple name even though the fragment is
        // HardeesCreateProfileFragment, so lookups by that tag find this fragment.
        addFragment(R.id.fl_container, HardeesCreateProfileFragment.newInstance(medium, false, screenName), OnBoardingFragment.class.getSimpleName());
    }

    @Override
    public void requestOtpVia(OTPRequestModel requestModel,String action) {
        // Runs the full onBackPressed handling for the current screen before adding
        // EmailVerificationFragment.
        onBackPressed();
        addFragment(R.id.fl_container, EmailVerificationFragment.newInstance(requestModel,action), EmailVerificationFragment.class.getSimpleName());
    }

    @Override
    public void onAddNumberClosed() {
        // After the pop, the status bar turns back to red only when the onboarding screen is on
        // top; an empty container or any other screen keeps the current colour.
        popFragment();
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fl_container);
        if (fragment == null) {
            return;
        } else if (fragment instanceof OnBoardingFragment) {
            setStatusBarColor(ResourceProvider.Companion.getInstance(App.getContext()).getColor(com.pelrolia.sdk.R.color.red), false);
        }
    }

    /**
     * Starts SMS retrieval on every call but registers the receiver only once, because the null
     * check on smsReceiver prevents double registration when requestOtp runs again. The
     * export-flag overload is used only from API 33 (TIRAMISU), where it exists. RECEIVER_EXPORTED
     * lets the Play services broadcast in, and SEND_PERMISSION restricts who may send it.
     */
    public void registerSmsReceiver() {
        requestSmsRetriever();
        if (smsReceiver == null) {
            smsReceiver = new SmsBroadcastReceiver();
            smsReceiver.getOtpLiveData().observe(this, this::onOtpReceived);
            IntentFilter intentFilter = new IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                registerReceiver(smsReceiver, intentFilter, SmsRetriever.SEND_PERMISSION, null, Context.RECEIVER_EXPORTED);

            }else{
                registerReceiver(smsReceiver, intentFilter, SmsRetriever.SEND_PERMISSION, null);
            }
        }
    }

    /**
     * Clearing the field after unregistering lets registerSmsReceiver register again; exceptions
     * from unregistering are ignored.
     */
    public void unregisterSmsReceiver() {
        try {
            if (smsReceiver != null) {
                unregisterReceiver(smsReceiver);
                smsReceiver = null;
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_on_boarding);
        // Built here with the view model, before any navigation method that uses them can run from
        // a screen callback.
        credentialsClient = Credentials.getClient(this, new CredentialsOptions.Builder()
                .forceEnableSaveDialog()
                .build());
        if (getIntent() != null) {


            screenName = getIntent().getStringExtra("screen");
            isForEdit = getIntent().getBooleanExtra("forEdit", false);
            currentLanguage = getIntent().getStringExtra("current_language");
            profileVia = getIntent().getStringExtra("PROFILE_VIA");
            // hasExtra keeps verifyLater at its current value when the extra is missing.
            if (getIntent().hasExtra("VERIFY_LATER")){
                verifyLater = getIntent().getBooleanExtra("VERIFY_LATER", false);
            }
        }

        AccountViewModelFactory factory = new AccountViewModelFactory(new HomeViewModel2(SessionManager.getInstance()));

        // ViewModelProvider keeps the same HomeViewModel across configuration changes, so the
        // factory is only used the first time.
        viewModel = new ViewModelProvider(this,
                factory).get(HomeViewModel.class);
    }

    // True when the activity was opened with a language other than the one now saved
    public boolean hasLanguageChanged() {
        // A blank or missing currentLanguage counts as unchanged. Otherwise the comparison is
        // exact and case-sensitive: "En" against "En" is unchanged, and "En" against "Ar" is
        // changed.
        return !(ProductTextUtils.isBlank(currentLanguage) || currentLanguage.equals(PrefManager.getInstance().getCountryKey()));
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }


    public void onSkipVisibilityChanged(boolean showSkip) {
    }

    /**
     * With an empty back stack the activity closes. Otherwise it pops back inclusively through the
     * entry named after OnBoardingFragment (flag 1 is POP_BACK_STACK_INCLUSIVE) and sets a new
     * OnBoardingFragment as the root.
     */
    public void resetToolbarColor() {
        hideKeyboard();
        setStatusBarColor(ResourceProvider.Companion.getInstance(App.getContext()).getColor(com.pelrolia.sdk.R.color.red), false);
        if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
            finishAfterTransition();
        } else {
            getSupportFragmentManager().popBackStack(OnBoardingFragment.class.getSimpleName(), 1);
            setRootFragment(R.id.fl_container, new OnBoardingFragment(), OnBoardingFragment.class.getSimpleName());
        }
    }

    public void returnToOnBoarding() {
        resetToolbarColor();
    }

    /**
     * Behaviour depends on the fragment in the container. A signed-in onboarding screen returns
     * result 101 with data. A signed-out one launched from checkout either returns
     * ACTIVITY_REQUEST_CODE or pops the whole stack; otherwise a changed language restarts home,
     * and in any other case the activity closes.
     */
    @Override
    public void onBackPressed() {
        hideKeyboard();
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fl_container);

        if (fragment instanceof OnBoardingFragment) {
            OnBoardingFragment onBoardingFragment = (OnBoardingFragment) fragment;
            if (onBoardingFragment.isSignedIn()) {
                // isSignedIn is true in this branch, so isNewUser becomes true.
                isNewUser = onBoardingFragment.isSignedIn();
                setResultWithData();
                finishAfterTransition();
            } else {
                if (screenName != null && screenName.equalsIgnoreCase(CheckOutFragment.class.getSimpleName())) {
                    if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
                        setResult(AppConstants.ACTIVITY_REQUEST_CODE);
                        finish();
                    } else {
                        // A null name with the inclusive flag pops every back-stack entry.
                        getSupportFragmentManager().popBackStack(null, 1);
                    }
                } else if (hasLanguageChanged()) {
                    navigateToHomeClearStack();
                } else {
                    finishAfterTransition();
                }
            }
        } else if (fragment instanceof CreateProfileFragment) {
            if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
                finishAfterTransition();
            }
            // Profile creation goes back to a fresh onboarding screen through resetToolbarColor.
            returnToOnBoarding();
        } else {
            super.onBackPressed();
        }

    }

    /**
     * Result 101 carries isNewUser under "data" and isOnboardingFlow under "ONBOARDING".
     */
    public void setResultWithData() {
        Intent intent = new Intent();
        intent.putExtra("data", isNewUser);
        intent.putExtra("ONBOARDING", isOnboardingFlow);
        setResult(101, intent);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fl_container);

        // Every ACTION_DOWN while the profile form is shown lets the form hide the keyboard for
        // the focused view; the event is still dispatched normally in all cases.
        if (fragment instanceof CreateProfileFragment) {
            CreateProfileFragment createProfileFragment = (CreateProfileFragment) fragment;
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                createProfileFragment.hideKeyboardOnTouch(getCurrentFocus());
            }

        }

        return super.dispatchTouchEvent(ev);
    }

    /**
     * Forwards every result to an OnBoardingFragment in the container first, then handles the
     * credential codes. resolutionRequestCode finishes onboarding whatever the outcome. 1002 hides
     * progress and routes the picked credential only when the result carries one.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fl_container);

        if (fragment instanceof OnBoardingFragment) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
        if (requestCode == resolutionRequestCode) {
            finishOnboarding();
        } else if (requestCode == 1002) {
            if (data != null && data.hasExtra(Credential.EXTRA_KEY)) {
                hideProgressDialog();
                Credential credential = data.getParcelableExtra(Credential.EXTRA_KEY);
                handleCredential(credential);
            }
        }
    }

    /**
     * Goes through proceedAfterSignIn with no model and useHardees true, so after the user-data
     * cleanup it opens HardeesHomeActivity in a new task.
     */
    @Override
    public void returnToCheckout() {
        proceedAfterSignIn(null, true);
    }


    @Override
    public void onStart() {
        super.onStart();
        refreshScreen();
    }

    /** Re-applies the saved language each time the screen comes back (it may have changed meanwhile). */
    public void refreshScreen() {
        refreshOnResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // Unregistering before super.onDestroy keeps the receiver from outliving the activity that
        // registered it.
        unregisterSmsReceiver();
        super.onDestroy();
    }

    public void onPageAction(int id) {
        // Found by tag rather than by container position, so the page is reached even when another
        // fragment sits above it.
        Fragment fragment = (getSupportFragmentManager().findFragmentByTag(StaticPageFragment.class.getSimpleName()));
        if (fragment instanceof StaticPageFragment) {
            StaticPageFragment staticFragment = (StaticPageFragment) fragment;
            staticFragment.handlePageAction(id);
        }
    }

    @Override
    public void openTermsAndConditions() {
        setStatusBarColor(ResourceProvider.Companion.getInstance(App.getContext()).getColor(R.color.white), false);
        addFragment(R.id.fl_container, StaticPageFragment.newInstance(getString(R.string.terms_amp_conditions),viewModel.getTermsConditionUrl()), StaticPageFragment.class.getSimpleName());
    }

    @Override
    public void onContinue() {
        // Puts OnBoardingFragment in the container in place of the current content, passing the
        // launching screen and the showSkip field.
        replaceFragment(R.id.fl_container, OnBoardingFragment.newInstance(screenName, showSkip), OnBoardingFragment.class.getSimpleName());
    }

    @Override
    public void openLogin(boolean showSkip) {
        // Uses the argument's showSkip, not the field, for HardeesOnBoardingFragment.
        addFragment(R.id.fl_container, HardeesOnBoardingFragment.newInstance(screenName, showSkip), HardeesOnBoardingFragment.class.getSimpleName());
    }

    @Override
    public void onAddNumberResult(boolean success, String msg) {
        // The add-number screen is closed only if it is still registered under its tag; after that
        // the profile screen, if present, is told the outcome.
        if (getSupportFragmentManager().findFragmentByTag(AddNumberFragment.class.getSimpleName()) != null) {
            onAddNumberClosed();
        }
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(ProfileFragment.class.getSimpleName());
        if (fragment instanceof ProfileFragment) {
            ProfileFragment profileFragment = (ProfileFragment) fragment;
            profileFragment.onProfileUpdateResult(success);
        }
    }

    // ---- Host members the onboarding screens call under their own names ----

    @Override
    public void setResultAndClose(boolean shouldSetResult, String phoneNumber) {
        // The phone number passes through as onAddNumberResult's message argument.
        onAddNumberResult(shouldSetResult, phoneNumber);
    }

    @Override
    public void addLoyaltyNumber(LoyaltyAddNumberRequest request) {
        onLoyaltyNumberAdded(request);
    }

    @Override
    public void closeScreen() {
        onAddNumberClosed();
    }

    @Override
    public void onProfileCompleted(UserModel userModel, boolean showMarketingConsent) {
        onUserAuthenticated(userModel, showMarketingConsent);
    }

    @Override
    public void openOtpScreen(boolean fromProfileUpdate, boolean fromGuestUser, boolean isProfile, boolean fromPrevious,
                              String otpId, String emailId, boolean verifyLater, String provider) {
        // Arguments pass by position: fromProfileUpdate becomes existingUser, fromGuestUser
        // becomes isNewUser, isProfile becomes onboardingFlow and fromPrevious becomes
        // isFromEmail.
        requestOtp(fromProfileUpdate, fromGuestUser, isProfile, fromPrevious, otpId, emailId, verifyLater, provider);
    }

    /** The privacy link of the profile form. */
    @Override
    public void onConsentSkipped() {
        openPrivacyPolicy();
    }

    /** The terms link of the profile form. */
    @Override
    public void onConsentCancelled() {
        openTermsAndConditions();
    }

    @Override
    public void onBackClicked() {
        // Runs the full onBackPressed handling, while goBack below only pops the top fragment.
        onBackPressed();
    }

    @Override
    public void goBack() {
        popFragment();
    }
}
