/*
 * Runs the login screen: the user enters a phone number to request a one-time code, signs in with
 * Facebook or Google, continues as a guest, changes country, or switches between Arabic and
 * English. onCreateView binds the views and sets up the listeners. onViewCreated then obtains the
 * activity-scoped OnboardingViewModel and subscribes to its LiveData streams, and every network
 * result comes back through those observers. Results leave through the OnBoardingHost callbacks,
 * which the attaching activity must implement. Shared flags such as ignoreLanguageChange,
 * hintRequested, zeroPrefixStripped and loginProvider carry state between listeners and later
 * callbacks. Country data, phone length and terms text are read from PrefManager and
 * SessionManager.
 */
package com.sydevan.me.ui.onboarding.onboarding;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CompoundButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sydevan.me.App;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.ui.home.location.addlocation.LocationFragment;
import com.sydevan.me.ui.onboarding.OnBoardingActivity;
import com.sydevan.me.util.AppCommonUtils;
import com.bumptech.glide.Glide;
import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.auth.api.credentials.Credentials;
import com.google.android.gms.auth.api.credentials.HintRequest;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.torlevex.api.db.entity.cart.CartTable;
import com.torlevex.api.model.SavedAddress;
import com.torlevex.api.model.base.Event;
import com.torlevex.api.model.base.FailureResponse;
import com.torlevex.api.model.base.Result;
import com.torlevex.api.model.config.CountrySpecificValidation;
import com.torlevex.api.model.config.ValidationError;
import com.torlevex.api.model.dpod.MenuConfigModel;
import com.torlevex.api.model.marketing_consent.MarketingConsent;
import com.torlevex.api.model.onboarding.OTPRequestModel;
import com.torlevex.api.model.onboarding.OtpResponseData;
import com.torlevex.api.model.onboarding.UserModel;
import com.torlevex.sociallogin.model.SocialLoginRequest;
import com.qtr.hardeesburger.fastfood.R;

import java.util.List;
import java.util.Objects;

import t.tc.mtm.slky.cegcp.dialogs.ActivityLanguageHost;
import t.tc.mtm.slky.cegcp.dialogs.ApiRepository;
import t.tc.mtm.slky.cegcp.dialogs.AnalyticsEvents2;
import t.tc.mtm.slky.cegcp.dialogs.AndroidUtils;
import t.tc.mtm.slky.cegcp.dialogs.AuthViewModel;
import t.tc.mtm.slky.cegcp.dialogs.BaseFragment;
import t.tc.mtm.slky.cegcp.dialogs.BaseHost;
import t.tc.mtm.slky.cegcp.dialogs.CartChecker;
import t.tc.mtm.slky.cegcp.dialogs.CartDialogs;
import t.tc.mtm.slky.cegcp.dialogs.LanguageManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import t.tc.mtm.slky.cegcp.dialogs.NetworkUtils2;
import t.tc.mtm.slky.cegcp.dialogs.OnboardingViewModel;
import t.tc.mtm.slky.cegcp.dialogs.ProductTextUtils;
import t.tc.mtm.slky.cegcp.dialogs.ResourceProvider;
import t.tc.mtm.slky.cegcp.dialogs.SessionManager;
import app.core.main.shared.common.dialogs.SignInRequestCodes;
import t.tc.mtm.slky.cegcp.dialogs.SocialLoginCallback;
import app.core.main.shared.common.dialogs.SocialLoginHelper;

public class OnBoardingFragment extends BaseFragment implements CompoundButton.OnCheckedChangeListener {

    /**
     * Stores the source screen name under "source". The "IS_FROM_CHECKOUT" key is written only
     * when isFromCheckout is true, because onCreate checks for the key's presence and skips the
     * source check whenever the key exists.
     */
    public static BaseFragment newInstance(String source, boolean isFromCheckout) {
        OnBoardingFragment onboardingFragment = new OnBoardingFragment();
        Bundle bundle = new Bundle();
        bundle.putString("source", source);
        if (isFromCheckout) {
            bundle.putBoolean("IS_FROM_CHECKOUT", true);
        }
        onboardingFragment.setArguments(bundle);
        return onboardingFragment;
    }

    /**
     * Handler.postDelayed takes milliseconds, so the keyboard is shown about 10 ms after the hint
     * picker returns without a number.
     */
    private static final int SCHEDULED_TIME_DELAY = 10;
    /**
     * Request code for the phone-number hint picker; onActivityResult matches results against it.
     */
    private static final int RC_PHONE_SIGN_IN = 27;
    @BindView(R.id.tv_chanage_language_english)
    TextView tvLoginTittleLang;
    @BindView(R.id.tv_chanage_language_arabic)
    TextView tvLoginTittleLangArabic;
    @BindView(R.id.tv_country_code)
    AppCompatTextView tvCountryCode;
    @BindView(R.id.iv_flag)
    AppCompatImageView ivFlag;
    @BindView(R.id.iv_drop_down)
    AppCompatImageView ivDropDown;
    @BindView(R.id.et_mobile_number)
    protected TextInputEditText etMobileNumber;
    @BindView(R.id.tl_phone_number)
    protected TextInputLayout tlPhoneNumber;
    @BindView(R.id.rg_language)
    RadioGroup rgLanguage;
    @BindView(R.id.rb_arabic)
    protected AppCompatRadioButton rbArabic;
    @BindView(R.id.rb_english)
    protected AppCompatRadioButton rbEnglish;
    @BindView(R.id.bt_select)
    protected AppCompatButton btSelect;
    @BindView(R.id.tv_facebook)
    protected AppCompatButton btnFacebook;
    @BindView(R.id.tv_google)
    protected AppCompatButton btnGoogle;
    @BindView(R.id.tv_checkbox_tmc)
    protected AppCompatTextView tvCheckboxTmc;
    @BindView(com.pelrolia.sdk.R.id.image)
    AppCompatImageView headerImage;
    @BindView(R.id.rl_social_login)
    ConstraintLayout socialLoginView;

    @BindView(R.id.checkbox_tmc)
    protected AppCompatCheckBox checkboxTmc;

    @BindView(R.id.v_3)
    View view3;

    @BindView(R.id.check_user_consent)
    AppCompatCheckBox userConsentCheckbox;

   /**
    * Obtained from an activity-scoped ViewModelProvider in setupViewModelAndObservers, so it is
    * null until onViewCreated runs.
    */
   public OnboardingViewModel viewModel;
    public Context context;
    public Handler handler;
    /**
     * While true, the next checked callback from the language radio buttons is swallowed instead
     * of relaunching the screen; initViews and updateLanguageSelection set it before they change
     * the buttons.
     */
    public boolean ignoreLanguageChange = true;
    public int defaultLanguageIndex = 1;
    /**
     * Kept in a field so onDestroyView can remove the pending post from handler.
     */
    public Runnable keyboardRunnable;
    public boolean isFromLocation;
    public boolean isFromCheckout;

    /**
     * Latest cart rows from the repository observer; null until the first emission, so every
     * reader checks for null before size().
     */
    public List<CartTable> cartItems;
    /**
     * Once true, tapping the number field no longer opens the hint picker; it is set when the
     * picker returns without a number or the number's country is not recognised.
     */
    public boolean hintRequested = false;
    public SocialLoginHelper socialLoginHelper;
    /**
     * Set when a leading zero was removed from a full-length number; reported as "Yes"/"No" in the
     * OTP analytics call.
     */
    public boolean zeroPrefixStripped = false;

    //Host reference
    public OnBoardingHost host;
    /**
     * Name of the social provider in progress; onViewClicked clears it on every click and
     * onActivityResult only forwards results to the Facebook handler while it equals "FACEBOOK".
     */
    public String loginProvider = "";


    /**
     * Used as the consent checkbox listener through a method reference, so every toggle is written
     * straight into PrefManager.
     */
    public static void saveConsentPreference(CompoundButton button, boolean isChecked) {
        PrefManager.getInstance().setMarketingConsentAccepted(isChecked);
    }

    /**
     * Events already handled are ignored, so a LiveData redelivery, for example after the view is
     * recreated, does not show the error again.
     */
    private void handleFailureEvent(Event<FailureResponse> failureResponseEvent) {
        if (failureResponseEvent != null && !failureResponseEvent.isAlreadyHandled()) {
            hideProgressDialog();
           // Codes 100 and 103 only show their message as a short toast; any other code goes to
           // BaseFragment.handleFailure.
           if ((100==(failureResponseEvent.peekContent()).getCode()) || 103==(failureResponseEvent.peekContent()).getCode()){
                showShortToast(failureResponseEvent.getData().getMessage());
            }else {
                handleFailure(failureResponseEvent.getData());
            }
        }
    }

    /**
     * Empty input is left alone. Otherwise one leading '0' is dropped before validation when the
     * text is longer than one character: "0551" is checked as "551", while "0" alone is checked as
     * "0".
     */
    private void checkValidNumber(CharSequence s){

        if (s.length() > 0) {
            String phoneNumber = s.length() > 1 ?
                    s.toString().charAt(0) == '0' ? s.toString().substring(1) : s.toString() :
                    s.toString();
            // An invalid number puts the text returned by viewModel.getCountry() on the input
            // layout as its error; a valid one clears the error.
            if (!viewModel.isValidPhoneNumber(phoneNumber)) {
                tlPhoneNumber.setError(viewModel.getCountry());
            }
            else {
                tlPhoneNumber.setError(null);
            }
        }
    }

    /**
     * Static wrappers let the anonymous TextWatcher call these private instance methods by passing
     * the fragment explicitly.
     */
    public static void showCustomizeButtonStyle(OnBoardingFragment onBoardingFragment) {
        onBoardingFragment.applyCustomizeButtonStyle();
    }

    public static void showSelectButtonStyle(OnBoardingFragment onBoardingFragment) {
        onBoardingFragment.applySelectButtonStyle();
    }

    public static void validatePhoneInput(OnBoardingFragment onBoardingFragment, CharSequence s) {
        onBoardingFragment.checkValidNumber(s);
    }

    /**
     * A null selection means the dialog closed without a choice, and nothing happens.
     */
    private void onCountrySelected(CountrySpecificValidation data) {
        if (data != null) {
            viewModel.changeCountryDoneClickedFirebaseEvent(viewModel.getDefaultCountry(),
                data.getCountry(), "ChangeCountryDialogOnLogin", "Done", false);

            // User type 1 applies the country locally at once. Any other type asks the server to
            // switch first and applies it in onCountrySwitched only if a user model comes back.
            if (SessionManager.getInstance().getPreferences().getUserType() == 1) {
                PrefManager.getInstance().setCountryChanged(true);
                applyCountrySettings(data);
                updateSocialLoginVisibility();
            } else {
                showProgressDialog();
                // Observed with the view lifecycle owner, so the callback stops if the view is
                // destroyed before the switch completes.
                viewModel.switchCountry(data.getCountry()).observe(getViewLifecycleOwner(), userModel -> onCountrySwitched(data, userModel));
            }
        }
    }

    /**
     * Runs once the menu config for the new country has loaded, and rebuilds every field that
     * depends on the country.
     */
    private void refreshAfterCountryChange() {
        resetCartState();
        // Tells the view model whether the cart has items, so it can react to a country change
        // with a non-empty cart.
        viewModel.updateCountry(cartItems != null && cartItems.size() > 0);

        etMobileNumber.setText("");
        updateCountryCode();

        // Replaces the length filter with the new country's phone length; without this the field
        // would still cap input at the old length.
        etMobileNumber.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(PrefManager.getInstance().getPhoneNumberLength())
        });

        clearHelperText();

        // Sends a local broadcast so other screens listening for "update_home_address" refresh
        // their address for the new country.
        Intent intent = new Intent("update_home_address");
        intent.putExtra("country_changed", "update_home_address");
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);

        // Consent and terms text are read again from PrefManager, which now holds the values for
        // the new country.
        setupMarketingConsent();
        setupTermsText();
    }


    /**
     * Style used while the number is incomplete or empty.
     */
    private void applySelectButtonStyle() {
        btSelect.setBackgroundDrawable(ResourceProvider.instance.forContext(App.getContext()).getDrawable(R.drawable.select_background));
        btSelect.setTextColor(ResourceProvider.instance.forContext(App.getContext()).getColor(R.color.login_select_text_color));
    }

    /**
     * Style used once the typed text reaches the configured phone length.
     */
    private void applyCustomizeButtonStyle() {
        btSelect.setBackgroundDrawable(ResourceProvider.instance.forContext(App.getContext()).getDrawable(R.drawable.customize_btn_cont_bg));
        btSelect.setTextColor(ResourceProvider.instance.forContext(App.getContext()).getColor(R.color.white));
    }





    /**
     * Wires the number field. Each edit restyles the button and validates the input; the keyboard
     * Done action requests an OTP like the submit button does.
     */
    private void setupPhoneInputListeners() {
        etMobileNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Clears any old error before every edit so a stale message is not left up while
                // the user types.
                tlPhoneNumber.setError(null);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The button only switches to the active style when the length equals
                // PrefManager.getPhoneNumberLength() exactly; any other length gets the select
                // style.
                if (s.toString().length() == PrefManager.getInstance().getPhoneNumberLength()) {
                    showCustomizeButtonStyle(OnBoardingFragment.this);
                } else {
                    showSelectButtonStyle(OnBoardingFragment.this);
                }

                // An empty field restores the default style and drops the error instead of
                // validating nothing.
                if (s.length() <= 0) {
                    showSelectButtonStyle(OnBoardingFragment.this);
                    tlPhoneNumber.setError(null);
                }
                else {
                    validatePhoneInput(OnBoardingFragment.this, s);
                    // With a length of 9, typing "0" plus eight digits reaches full length; the
                    // field is rewritten to the eight digits and the caret moved to the end.
                    if (s.toString().length() == PrefManager.getInstance().getPhoneNumberLength()) {
                        // A full-length number starting with 0 loses the leading zero
                        if (s.toString().charAt(0) == '0') {
                            // The flag stays true for the rest of the screen's life even if the
                            // user later edits the number.
                            zeroPrefixStripped = true;
                            String mobileNumber = s.toString().substring(1);
                            // setText fires this watcher again with the shorter text. That nested
                            // pass sees length 8, not 9, so it applies the select style and does
                            // not strip again.
                            etMobileNumber.setText(mobileNumber);
                            etMobileNumber.setSelection(mobileNumber.length());
                        }
                    } else {
                        showSelectButtonStyle(OnBoardingFragment.this);
                    }
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Done sends the OTP request without the analytics call that bt_select makes; the result
        // comes back through onOtpRequestResult.
        etMobileNumber.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                showProgressDialog();
                viewModel.setPhoneVerified(false);
                viewModel.requestOtpForPhone(createOtpRequest(etMobileNumber.getText().toString().trim()),"login");
            }
            // Returning false lets the editor also run its default Done behaviour.
            return false;
        });
    }

    /**
     * Must run after ButterKnife has bound the views, because it writes to tvCountryCode,
     * tlPhoneNumber and etMobileNumber. onViewCreated calls it after onCreateView's initViews.
     */
    private void setupViewModelAndObservers() {
        AuthViewModel viewMode = new AuthViewModel(SessionManager.getInstance());
        ApiRepository factory = new ApiRepository(viewMode);
         // Scoped to the activity rather than this fragment, so other fragments of the same
         // activity get the same OnboardingViewModel instance.
         viewModel = new ViewModelProvider(getActivity(), factory)
                .get(OnboardingViewModel.class);

        viewModel.captureCurrentScreen(getActivity(), OnBoardingFragment.class.getSimpleName());
        viewModel.fireScreenViewCustomEvent(OnBoardingFragment.class.getSimpleName());
        viewModel.fireScreenEvent("Login");
        viewModel.setGuest(true);
        updateCountryCode();
        // The observer is registered before loadLanguage so the loaded language reaches
        // updateLanguageSelection and checks the matching radio button.
        viewModel.getLanguageLiveData().observe(getViewLifecycleOwner(), this::updateLanguageSelection);
        viewModel.loadLanguage();

        clearHelperText();
        viewModel.getSendOtpResultLiveData().observe(getViewLifecycleOwner(), this::onOtpRequestResult);
        viewModel.getFailureResponseLiveData().observe(getViewLifecycleOwner(), this::handleFailureEvent);
        viewModel.getValidationErrorLiveData().observe(getViewLifecycleOwner(), this::onValidationError);
        viewModel.getSocialLoginLiveData().observe(getViewLifecycleOwner(), this::onUserEvent);
        viewModel.getUserUpdateLiveData().observe(getViewLifecycleOwner(), this::onLoginSuccess);
        SessionManager.getInstance().getRepository().getCartItems().observe(getViewLifecycleOwner(), this::onCartItemsChanged);

        // Caps input at the current country's phone length; refreshAfterCountryChange replaces
        // this filter when the country changes.
        etMobileNumber.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(PrefManager.getInstance().getPhoneNumberLength())
        });
    }

    /**
     * The loaded config itself is not used; its arrival only signals that the country-dependent UI
     * can be rebuilt.
     */
    public final void onMenuConfigLoaded(MenuConfigModel nil) {
        refreshAfterCountryChange();
    }


    /**
     * Each Event is processed once. A result with a non-blank OTP id goes on to the host's OTP
     * step; any other non-null result only shows its message.
     */
    public final void onOtpRequestResult(Event<Result<OtpResponseData>> event) {
        if (!event.isAlreadyHandled()) {
            hideProgressDialog();
            Result<OtpResponseData> otpResult = event.getData();
            if (otpResult != null) {
                // A non-blank otpid is what decides success; a null data object or blank id falls
                // through to the toast below.
                if (otpResult.getData() != null
                        && !ProductTextUtils.isBlank(otpResult.getData().getOtpid())) {

                    // A blank email returned with the OTP is logged as a "New" user, otherwise as
                    // "Existing".
                    viewModel.saveUserDetails("PhoneNumberVerification", "RequestOTP", "ClickOnSubmit",
                            ProductTextUtils.isBlank(otpResult.getData().getEmail()) ? "New" : "Existing", null, zeroPrefixStripped ? "Yes" : "No");

                    // Passes the current verification and guest flags from the view model, the OTP
                    // id and email from the response, false for the prefilled-number argument and
                    // "OTP" as the type.
                    host.requestOtp(isFromCheckout,
                            viewModel.isEmailVerified(),
                            viewModel.isGuest(),
                            viewModel.isPhoneVerified(),
                            otpResult.getData().getOtpid(),
                            otpResult.getData().getEmail(),
                            false,
                            "OTP");
                } else {
                    // Shows the server message when no OTP id came back.
                    showShortToast(otpResult.getMsg());
                }
            }
        }
    }


    /**
     * Shows the validation message from viewModel.getPhoneErrorMessage under the phone field and
     * colours the status bar red.
     */
    public final void onValidationError(ValidationError error) {
        hideProgressDialog();
        setStatusBarColor(com.pelrolia.sdk.R.color.red);
        tlPhoneNumber.setError(viewModel.getPhoneErrorMessage(getActivity(),error));
    }



    /**
     * Unlike the other event observers, this does not check isAlreadyHandled; handleSocialUser
     * returns early when the data is null.
     */
    public final void onUserEvent(Event<UserModel> event) {
        hideProgressDialog();
        handleSocialUser(event.getData());
    }

    /**
     * From checkout the host returns there; otherwise it is told the user authenticated, with a
     * null user model and the current email-verified flag.
     */
    public final void onLoginSuccess(UserModel userModel) {
        hideProgressDialog();
         if (isFromCheckout){
            host.returnToCheckout();
        }else{
             host.onUserAuthenticated(null,isSignedIn());
         }

    }

    /**
     * Caches the latest cart so the country dialog and country-change paths can check whether it
     * has items.
     */
    public final void onCartItemsChanged(List<CartTable> cartTables) {
        this.cartItems = cartTables;
    }

    public void resetCartState() {
    }

    /**
     * A null user model means the server switch failed, and the old country stays in place.
     */
    public final void onCountrySwitched(CountrySpecificValidation data, UserModel userModel) {
        hideProgressDialog();
        if (userModel != null) {
            applyCountrySettings(data);
            updateSocialLoginVisibility();
        } else {
            showShortToast(getString(R.string.txt_something_went_wrong));
        }
    }

    /**
     * Does nothing until the remote config has loaded, because the dialog lists that config's
     * country-specific validations.
     */
    public void showCountrySelector() {
        if (SessionManager.getInstance().getRepository().getConfig() != null) {
            CartDialogs.showChangeCountryDialog(getActivity(),
                    getString(R.string.select_country),
                    getString(R.string.please_select_country),
                    getString(R.string.done),
                    SessionManager.getInstance().getRepository().getConfig().getConfigData().getContrySpecificValidation(),
                    cartItems != null && cartItems.size() > 0,
                    false,
                    false,
                    false,
                    true, this::onCountrySelected);
        }
    }

    /**
     * Fills the field from a saved credential and requests an OTP. Null credentials, Google
     * accounts and ids not in the expected two-part form only hide the progress dialog.
     */
    public void onCredentialRetrieved(Credential credential) {
        if (credential == null) {
            hideProgressDialog();
        } else if (credential.getAccountType() != null && credential.getAccountType().equals("https://accounts.google.com")) {
            hideProgressDialog();
        } else {
            // The id must split on " - " into exactly two parts, and the second part is taken as
            // the number.
            String[] credentialIds = credential.getId().split(" - ");
            if (credentialIds.length != 2) {
                hideProgressDialog();
            } else {

                String mobileNumber = credentialIds[1];

                // Too-long numbers are cut from the start: with length 8, "AB - 1234567890"
                // becomes "12345678".
                if (mobileNumber.length() > PrefManager.getInstance().getPhoneNumberLength()) {
                    mobileNumber = credentialIds[1].substring(0, PrefManager.getInstance().getPhoneNumberLength());
                }

                etMobileNumber.setText(mobileNumber);
                viewModel.setPhoneVerified(false);
                viewModel.requestOtpForPhone(createOtpRequest(mobileNumber),"login");
            }
        }
    }

    /**
     * Shows the stored country code upper-cased and loads the flag from the image base URL joined
     * with the flag path, both read from the session preferences.
     */
    public void updateCountryCode() {
        String currentCountry = SessionManager.getInstance().getPreferences().getCountryCode().toUpperCase();

        tvCountryCode.setText(currentCountry);
        Glide.with(ivFlag)
                .load(AppCommonUtils.buildImageUrl(SessionManager.getInstance().getPreferences().getImageBaseUrl(),
                        SessionManager.getInstance().getPreferences().getFlagImagePath()))
                .into(ivFlag);
    }

    /**
     * Stores the chosen country's names and waits for its menu config; onMenuConfigLoaded then
     * rebuilds the country-dependent UI.
     */
    public final void applyCountrySettings(CountrySpecificValidation data) {
        viewModel.setEmailVerified(true);
        SessionManager.getInstance().getPreferences().setCountry(data.getCountry());
        SessionManager.getInstance().getPreferences().setCountryAr(data.getCountryAr());
        // A new observer is registered on each call; the refresh happens only when that LiveData
        // emits.
        viewModel.getMenuConfigOnCountryChange().observe(getViewLifecycleOwner(), this::onMenuConfigLoaded);
    }

    public final void updateLanguageSelection(String language) {
        ignoreLanguageChange = true;
        // Any code equal to "Ar" in any letter case checks Arabic; every other value checks
        // English.
        rbArabic.setChecked(language.equalsIgnoreCase("Ar"));
        rbEnglish.setChecked(!language.equalsIgnoreCase("Ar"));
        ignoreLanguageChange = false;
    }

    /**
     * Clears the helper text line under the phone field.
     */
    public final void clearHelperText() {
        tlPhoneNumber.setHelperText("");
    }

    /**
     * Builds the terms sentence with two tappable spans. It needs viewModel.isArabic(), so it may
     * only run after setupViewModelAndObservers has created the view model.
     */
    public final void setupTermsText() {

        checkboxTmc.setChecked(PrefManager.getInstance().isTermsAccepted());

        // The "##" markers in the stored terms text are removed before the keyword positions are
        // searched.
        String tmcStr = PrefManager.getInstance().getTermsText().replaceAll("##", "");
        SpannableString tmcSpannalbeString = new SpannableString(tmcStr);
        ClickableSpan terms = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                if (NetworkUtils2.isConnected()) {
                    host.openTermsAndConditions();
                } else {
                    showShortToast(getString(R.string.txt_no_internet));
                }
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(requireContext().getColor(R.color.c_3a3a3a));
            }
        };
        ClickableSpan privacy = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                if (NetworkUtils2.isConnected()) {
                    host.openPrivacyPolicy();
                } else {
                    showShortToast(getString(R.string.txt_no_internet));
                }
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(requireContext().getColor(R.color.c_3a3a3a));
            }
        };

        try {
            // Finds the terms and privacy keywords in the active language; a missing keyword gives
            // -1.
            int tStartIdx = tmcStr.indexOf(viewModel.isArabic() ? "الشروط" : "Terms");
            int pStartIdx = tmcStr.indexOf(viewModel.isArabic() ? "الخصوصية" : "Privacy");

            // Span lengths are fixed per language: in English, "Terms" found at index 10 gives a
            // terms span of 10..28 and "Privacy" at 40 gives 40..54.
            int tEndIdx = viewModel.isArabic() ? tStartIdx + 15 : tStartIdx + 18;
            int pEndIdx = viewModel.isArabic() ? pStartIdx + 8 : pStartIdx + 14;

            // A start of -1 or an end past the text makes setSpan throw IndexOutOfBoundsException,
            // which the catch logs, so the text is still shown, possibly without one or both
            // links.
            tmcSpannalbeString.setSpan(terms, tStartIdx, tEndIdx, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tmcSpannalbeString.setSpan(privacy, pStartIdx, pEndIdx, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } catch (IndexOutOfBoundsException e) {
            AppCommonUtils.logException(e);
        }

        tvCheckboxTmc.setText(tmcSpannalbeString);
        // LinkMovementMethod is what routes taps on the text to the ClickableSpans.
        tvCheckboxTmc.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Shows the consent checkbox only when a consent config exists, is enabled and has a sign-up
     * screen section, and that section is marked visible; in every other case the box is hidden.
     */
    public final void setupMarketingConsent() {
        MarketingConsent marketingConsent = PrefManager.getInstance().getMarketingConsent();

        // All four checks guard the chained getters below against nulls before any of them is
        // dereferenced.
        if (marketingConsent != null
                && marketingConsent.getEnabled()
                && marketingConsent.getApp() != null
                && marketingConsent.getApp().getSignUpScreen() != null) {

            // Set checkbox default value
            userConsentCheckbox.setChecked(marketingConsent.getApp().getDefaultValue());

            // Set text content
            userConsentCheckbox.setText(
                    marketingConsent.getApp()
                            .getSignUpScreen()
                            .getText()
                            .getLocalizeMessage(PrefManager.getInstance().getLanguage())
            );

            // Handle visibility
            if (marketingConsent.getApp().getSignUpScreen().getVisible()) {
                userConsentCheckbox.setVisibility(View.VISIBLE);
            } else {
                userConsentCheckbox.setVisibility(View.GONE);
            }

        } else {
            userConsentCheckbox.setVisibility(View.GONE);
        }
    }


    /**
     * When the terms box is already ticked, the callback runs at once. Otherwise the callback only
     * runs after the user agrees in the terms sheet; closing the sheet through its link callbacks
     * opens a document instead.
     */
    public void acceptTermsIfNeeded(TermsAcceptListener callback) {
        if (!checkboxTmc.isChecked()) {
            final String tmc = PrefManager.getInstance().getTermsText().replaceAll("##", "");
            // The sheet only shows its own consent checkbox when the screen's box is visible and
            // not yet ticked.
            boolean showConsentCheckBox = userConsentCheckbox.getVisibility() == View.VISIBLE && !userConsentCheckbox.isChecked();
            final String consentText = userConsentCheckbox.getText().toString();

            // The sheet gets the consent label, the terms text without its "##" markers, and the
            // language flag.
            app.core.ui.common.widget.dialog.DialogUtils.showTermsConsentSheet(getContext(),
                    consentText,
                    tmc,
                    viewModel.isArabic(),
                    showConsentCheckBox,
                    new CartDialogs.CheckboxListener() {
                        @Override
                        public void onOptionCancelled() {
                            if (host != null) host.openPrivacyPolicy();
                        }

                        @Override
                        public void onCancelled() {
                            if (host != null) host.openTermsAndConditions();
                        }

                        @Override
                        public void onCheckedChanged2(boolean agreedTMC) {

                            // Final agreedConsent logic: true if already checked OR accepted now
                            boolean agreedConsent = userConsentCheckbox.isChecked() || agreedTMC;

                            // With the screen's box unticked and agreedTMC false, agreedConsent is
                            // false and "No" is logged; either one being true gives "Yes".
                            viewModel.cleverTapMarketingConsentEvent(agreedConsent, "Login");

                            AnalyticsEvents2.logMarketingConsent(
                                    consentText,
                                    "LoggedIn",
                                    agreedConsent ? "Yes" : "No"
                            );

                            // Copies the outcome back to both boxes, so a later call finds the
                            // terms box ticked and skips the sheet.
                            userConsentCheckbox.setChecked(agreedConsent);
                            checkboxTmc.setChecked(true);

                            // Continues the caller's action only after the screen state has been
                            // updated.
                            callback.onTermsAccepted();
                        }
                    });

        } else {
            // Already accepted, so the action continues without showing the sheet.
            callback.onTermsAccepted();
        }
    }


    /**
     * Only warns with a toast; it does not block any of the actions on the screen.
     */
    public final void checkInternetConnection() {
        if (!NetworkUtils2.isConnected()) {
            showShortToast(getString(R.string.txt_no_internet));
        }
    }

    /**
     * A social user without an email is sent to the host's "SOCIAL" provider step; one with an
     * email is treated as authenticated.
     */
    public final void handleSocialUser(UserModel userModel) {

        if (userModel == null) {
            return;
        }
        if (ProductTextUtils.isBlank(userModel.getEmail())) {
            host.proceedWithProvider("SOCIAL");
        } else {
            host.onUserAuthenticated(userModel, isSignedIn());
        }
    }

    /**
     * Used when the hint picker returns a number from another supported country: that country is
     * applied, the number is filled in without its calling code, and the user is told.
     */
    public void applyCredentialCountry(Credential credential, CountrySpecificValidation countryModel) {
        resetCartState();
        // Passes true when the cart is null or empty.
        viewModel.applyCountryValidation(countryModel, cartItems == null || cartItems.size() == 0);

        updateCountryCode();

        // Removes the country's default calling code from the id: an id of "+XX12345678" with code
        // "+XX" fills "12345678".
        etMobileNumber.setText(credential.getId().replace(countryModel.getDefaultCCode(), ""));

        String message = getString(R.string.your_country_has_been_switch) + " " + countryModel.getFullCountryName().toUpperCase();
        tlPhoneNumber.setError(message);

        // With items in the cart a longer toast is shown, built from a format string that includes
        // the country name; otherwise the short message already on the field is reused.
        if (cartItems != null && cartItems.size() != 0) {
            String showMsg = ResourceProvider.instance.forContext(App.getContext()).getString(R.string.your_country_has_been_switch_if_cart);
            message = String.format(showMsg, countryModel.getFullCountryName().toUpperCase());
            showLongToast(message);
        } else {
            showShortToast(message);
        }
    }

    /**
     * Does nothing when the fragment is detached or its activity is not an ActivityLanguageHost.
     */
    public void setStatusBarColor(int colorRes) {
        if (getActivity() != null && getActivity() instanceof ActivityLanguageHost) {
            ((ActivityLanguageHost) getActivity()).applyStatusBar(ResourceProvider.instance.forContext(App.getContext()).getColor(colorRes), false);
        }
    }


    /**
     * The hint picker is offered only until hintRequested becomes true; any exception from
     * starting it is swallowed, and the field stays usable for typing.
     */
    public void etMobileNumberClick() {
        if (!hintRequested) {
            try {
                requestHint();
            } catch (Exception ex) {
            }
        }
    }


    public final void updateSocialLoginVisibility() {
        boolean isLoggedIn = viewModel.isLoggedIn();
        boolean isCartEmpty = !CartChecker.isCartEmpty();

        socialLoginView.setVisibility(isLoggedIn && isCartEmpty ? View.VISIBLE : View.GONE);
    }

    /**
     * Routes three kinds of results: Facebook login, the phone hint picker and Google sign-in.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Facebook results are passed on only while a Facebook login is in progress, and before
        // the superclass call.
        if (!ProductTextUtils.isBlank(loginProvider)
                && loginProvider.equalsIgnoreCase("FACEBOOK")) {
            if (socialLoginHelper != null && data != null) {
                socialLoginHelper.handleFacebookResult(requestCode, resultCode, data);

            }
        }

        super.onActivityResult(requestCode, resultCode, data);

        // A picked number is applied through setMobileNumberInEditText. Cancel or result codes
        // 1001 and 1002 fall back to manual entry.
        if (requestCode == RC_PHONE_SIGN_IN) {

            if (resultCode == Activity.RESULT_OK && data != null) {
                // Reads the Credential from the library's extra key.
                Credential credential = data.getParcelableExtra("com.google.android.gms.credentials.Credential");
                setMobileNumberInEditText(credential);

            } else if (resultCode == Activity.RESULT_CANCELED || resultCode == 1002 || resultCode == 1001) {
                // Hint picker gave no number: let the user type it instead

                keyboardRunnable = this::showKeyboard;

                // Posted instead of run directly, so the keyboard opens after the returning
                // activity has settled.
                handler.postDelayed(keyboardRunnable, SCHEDULED_TIME_DELAY);

                etMobileNumber.setFocusableInTouchMode(true);

                // Marks the hint as used so the next tap on the field does not reopen the picker.
                hintRequested = true;
                etMobileNumber.requestFocus();
            }

        } else if (requestCode == SignInRequestCodes.GOOGLE_SIGN_IN && data != null && resultCode == Activity.RESULT_OK) {
            // The Google result is dropped if no helper exists.
            if (socialLoginHelper != null)
                socialLoginHelper.handleGoogleResult(data);
        }
    }

    /**
     * Binds the host when the fragment attaches. Any activity that does not implement
     * OnBoardingHost makes attach throw IllegalStateException.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof OnBoardingHost) {
            host = (OnBoardingHost) context;
        } else {
            throw new IllegalStateException("Host must imp");
        }
    }

    /**
     * A real user choice of language stores it and relaunches OnBoardingActivity. Programmatic
     * check changes are filtered out by the ignore flag.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        // Only the newly checked button counts; the other button unchecking is not a choice.
        if (!isChecked) {
            return;
        }
        // ignoreLanguageChange is true while the stored or restored selection is applied, so that
        // checked callback is swallowed. This keeps it from counting as a user choice.
        if (ignoreLanguageChange) {
            ignoreLanguageChange = false;
        } else {

            // Both listeners are detached so further check changes while the screen relaunches do
            // not trigger a second relaunch.
            rbArabic.setOnCheckedChangeListener(null);
            rbEnglish.setOnCheckedChangeListener(null);

            // The language codes come from LanguageManager's config holder, not from fixed
            // strings.
            String languageCode = (buttonView.getId() == R.id.rb_arabic) ?
                    LanguageManager.configHolder.get().arabicLanguageCode() : LanguageManager.configHolder.get().englishLanguageCode();

            viewModel.setLanguage(languageCode);
            viewModel.reInitCacheManager();

            // Restarts the onboarding activity, passing on the activity's currentLanguage; this
            // cast assumes the host is an OnBoardingActivity.
            Intent intent = new Intent(getActivity(), OnBoardingActivity.class);
            intent.putExtra("current_language", ((OnBoardingActivity) Objects.requireNonNull(getActivity())).currentLanguage);
            // CLEAR_TOP removes the activities above an existing OnBoardingActivity instead of
            // stacking a second login screen.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
    }


    /**
     * Reads the launch arguments before any view exists.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setStatusBarColor(com.pelrolia.sdk.R.color.red);

        // When "IS_FROM_CHECKOUT" is present, "source" is not read at all, so isFromLocation stays
        // false on the checkout path.
        if (getArguments() != null) {
            if (getArguments().containsKey("IS_FROM_CHECKOUT")) {
                isFromCheckout = getArguments().getBoolean("IS_FROM_CHECKOUT");
            } else if (getArguments().containsKey("source")) {
                // isFromLocation is true only when the source equals LocationFragment's simple
                // class name, ignoring case.
                String sourceScreen = getArguments().getString("source");
                if (!ProductTextUtils.isBlank(sourceScreen)) {
                    isFromLocation = sourceScreen.equalsIgnoreCase(LocationFragment.class.getSimpleName());
                }
            }
        }

    }


    /**
     * Binding happens before initViews, since initViews touches the bound views.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_onboarding, container, false);
        // Binding populates every @BindView field; none of them is usable before this call.
        ButterKnife.bind(this, view);
        initViews();
        return view;
    }


    /**
     * Removes the pending post so the keyboard callback does not fire once the view is gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        handler.removeCallbacks(keyboardRunnable);
    }


    /**
     * Code 100 puts the message under the phone field and code 103 shows it as a toast; other
     * codes are ignored here.
     */
    @Override
    public void onFailure(FailureResponse response) {
        if (100 == response.getCode()){
                tlPhoneNumber.setError(response.getMessage());
        }
         if (103 == response.getCode()){
                showShortToast(response.getMessage());
        }

    }

    /**
     * A single handler for every tappable control; the view id picks the action.
     */
    @OnClick({R.id.et_mobile_number, R.id.tv_skip_continue, R.id.tv_google, R.id.tv_facebook, R.id.tv_country_code, R.id.iv_drop_down, R.id.iv_flag, R.id.bt_select})
    public void onViewClicked(View view) {
        // Cleared on every click so a stale provider cannot route later activity results to the
        // Facebook handler.
        loginProvider = "";
        switch (view.getId()) {

            case R.id.et_mobile_number:
                etMobileNumberClick();
                break;

            // Same request as the keyboard Done action, plus an analytics call whose user type is
            // left null because it is not known yet.
            case R.id.bt_select:
                showProgressDialog();
                viewModel.setPhoneVerified(false);
                // zeroPrefixStripped reports whether the leading zero was removed earlier in this
                // session.
                viewModel.saveUserDetails("PhoneNumberVerification", "RequestOTP", "ClickOnSubmit", null, null, zeroPrefixStripped ? "Yes" : "No");
                viewModel.requestOtpForPhone(createOtpRequest(etMobileNumber.getText().toString().trim()),"login");
                break;

            case R.id.tv_facebook:
                viewModel.onHomeClicked();
                if (NetworkUtils2.isConnected()) {
                    loginWithFacebook();
                } else {
                    showShortToast(getString(R.string.txt_no_internet));
                }
                break;

            // All three parts of the country control open the same selector.
            case R.id.tv_country_code:
            case R.id.iv_flag:
            case R.id.iv_drop_down:
                viewModel.changeClickedFirebaseEvent("ChangeCountryDialogOnLogin", "");
                showCountrySelector();
                break;
            case R.id.tv_google:
                viewModel.navigateToLogin();
                if (NetworkUtils2.isConnected()) {
                    loginWithGoogle();
                } else {
                    showShortToast(getString(R.string.txt_no_internet));
                }
                break;
            case R.id.tv_skip_continue:
                if (NetworkUtils2.isConnected()) {
                    continueAsGuest();
                } else {
                    showShortToast(getString(R.string.txt_no_internet));
                }
                break;
        }
    }
    /**
     * Creates the view model and observers first, because updateSocialLoginVisibility, the header
     * choice and setupTermsText all read the view model.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupViewModelAndObservers();
        updateSocialLoginVisibility();

        // Picks one of two header images depending on viewModel.isArabicLocale().
        if (viewModel.isArabicLocale()) {
            headerImage.setImageResource(2131231897);
        } else {
            headerImage.setImageResource(2131231896);
        }

        // Called here because initViews runs before the view model exists.
        setupTermsText();
    }

    /**
     * Starts a Facebook login through the helper; a successful request is completed with store or
     * address data and the consent flag, then sent to the view model.
     */
    public void loginWithFacebook() {
        if (getActivity() != null) {
            // Set before the login starts so onActivityResult forwards the Facebook result to the
            // helper.
            loginProvider = "FACEBOOK";

            if (socialLoginHelper == null) {
                initSocialLoginHelper();
            }

            socialLoginHelper.login("FACEBOOK",
                    "",
                    (ActivityLanguageHost) getActivity(),
                    new SocialLoginCallback() {
                        @Override
                        public void onSuccess(SocialLoginRequest socialLoginRequest) {

                            if (viewModel != null && socialLoginRequest != null) {
                                showProgressDialog();
                                SavedAddress savedAddress = PrefManager.getInstance().getSavedAddress();
                                // A saved store takes priority; a saved address is used only when
                                // there is no store, and with neither the request is sent as it
                                // came.
                                if (savedAddress != null && savedAddress.getStore() != null) {
                                    socialLoginRequest.setStoreId(savedAddress.getStore().getId());
                                    socialLoginRequest.setAddressType(savedAddress.getStore().getAddressType());
                                } else if (savedAddress != null && savedAddress.getAddress() != null) {
                                    socialLoginRequest.setStoreId(savedAddress.getAddress().getAddressId());
                                    socialLoginRequest.setAddressType(savedAddress.getAddress().getAddressType());
                                }

                                // Consent is read from the checkbox at the moment the login
                                // succeeds, not when it started.
                                socialLoginRequest.setMarketingConsent(userConsentCheckbox.isChecked());
                                socialLoginRequest.setReferralCode(null);

                                viewModel.loginWithSocial(socialLoginRequest);
                            }
                        }

                        @Override
                        public void onError(int errorCode, String errorMessage) {
                            // Error code 1 shows the no-internet text; any other code shows the
                            // helper's message.
                            showShortToast(errorCode == 1 ? getString(R.string.txt_no_internet) : errorMessage);
                            hideProgressDialog();
                        }
                    });
        }
    }

    /**
     * Opens the phone-number hint picker. It uses the context field captured in initViews, so it
     * must not run before initViews.
     */
    public final void requestHint() throws IntentSender.SendIntentException {
        HintRequest hintRequest = new HintRequest.Builder()
                .setPhoneNumberIdentifierSupported(true)
                .build();

        // The picker is launched with RC_PHONE_SIGN_IN, the code that onActivityResult matches.
        PendingIntent intent = Credentials.getClient(getActivity()).getHintPickerIntent(hintRequest);
        ((Activity) context).startIntentSenderForResult(intent.getIntentSender(),
                RC_PHONE_SIGN_IN, null, 0, 0, 0);
    }

    /**
     * The request pairs the number with the stored calling code and country code, using "PHONE"
     * and "OTP" as its type values and an empty string for the last field.
     */
    public OTPRequestModel createOtpRequest(String mobileNum) {
        return new OTPRequestModel(
                mobileNum,
                PrefManager.getInstance().getCountryCallingCode(),
                PrefManager.getInstance().getCountryCode(),
                "PHONE",
                "OTP",
                ""
        );
    }

    /**
     * Handles a picked phone credential in three ways: a number in the current country, a number
     * in another supported country, or an unknown prefix.
     */
    public void setMobileNumberInEditText(Credential credential) {
        if (credential == null) {
            return;
        }

        // A number with the current country's dial prefix is filled in with the prefix removed.
        if (credential.getId().startsWith(PrefManager.getInstance().getDialCodePrefix())) {
            etMobileNumber.setText(credential.getId().replace(PrefManager.getInstance().getDialCodePrefix(), ""));
        } else if (AppCommonUtils.matchesCountryCode(SessionManager.getInstance().getRepository().getConfig().getConfigData().getContrySpecificValidation(), credential.getId())) {
            // A number matching another configured country switches to that country before it is
            // filled in.
            CountrySpecificValidation countryModel = AppCommonUtils.findCountryByPhone(SessionManager.getInstance().getRepository().getConfig().getConfigData().getContrySpecificValidation(), credential.getId());
            if (countryModel != null) {

                viewModel.changeCountryDoneClickedFirebaseEvent(viewModel.getDefaultCountry(),
                        countryModel.getCountry(), "ChangeCountryFromAutoSuggest", "Done", true);

                applyCredentialCountry(credential, countryModel);
            }
        } else {
            // The invalid-code toast appears only when the config and its validation messages are
            // present.
            if (SessionManager.getInstance().getRepository().getConfig() != null && SessionManager.getInstance().getRepository().getConfig().getConfigData().getErrorMessages() != null && SessionManager.getInstance().getRepository().getConfig().getConfigData().getErrorMessages().getVALIDATION() != null) {
                showShortToast(SessionManager.getInstance().getRepository().getConfig().getConfigData().getErrorMessages().getVALIDATION().getiNVALIDCOUNTRYCODE());
            }

            // After an unknown prefix the field is opened for typing and the picker is not offered
            // again.
            hintRequested = true;
            etMobileNumber.setFocusableInTouchMode(true);
        }
    }

    /**
     * Same flow as loginWithFacebook with the Google provider and a client id, except there is no
     * null check on the request and errors are not shown.
     */
    public void loginWithGoogle() {
        if (getActivity() != null) {
            loginProvider = "GOOGLE";

            if (socialLoginHelper == null) {
                initSocialLoginHelper();
            }

            // The helper receives the provider name, a client id string and the host activity.
            socialLoginHelper.login("GOOGLE",
                    "YOUR_GOOGLE_CLIENT_ID.apps.googleusercontent.com",
                    (ActivityLanguageHost) getActivity(),
                    new SocialLoginCallback() {
                        @Override
                        public void onSuccess(SocialLoginRequest socialLoginRequest) {
                            showProgressDialog();
                            // Store data takes priority over a saved address, as in the Facebook
                            // path.
                            SavedAddress savedAddress = PrefManager.getInstance().getSavedAddress();
                            if (savedAddress != null && savedAddress.getStore() != null) {
                                socialLoginRequest.setStoreId(savedAddress.getStore().getId());
                                socialLoginRequest.setAddressType(savedAddress.getStore().getAddressType());
                            } else if (savedAddress != null && savedAddress.getAddress() != null) {
                                socialLoginRequest.setStoreId(savedAddress.getAddress().getAddressId());
                                socialLoginRequest.setAddressType(savedAddress.getAddress().getAddressType());
                            }

                            socialLoginRequest.setMarketingConsent(userConsentCheckbox.isChecked());
                            loginWithSocialRequest(socialLoginRequest);

                        }

                        @Override
                        public void onError(int errorCode, String errorMessage) {
                        }
                    });
        }
    }

    /**
     * Shows progress and asks the view model to fetch the user profile.
     */
    public void continueAsGuest() {
        showProgressDialog();
        viewModel.fetchUserProfile();
    }

    /**
     * Sends the completed social request to the view model; the result arrives through the social
     * login observer.
     */
    public void loginWithSocialRequest(SocialLoginRequest socialLoginRequest) {
        viewModel.loginWithSocial(socialLoginRequest);
    }

    /**
     * Callback for acceptTermsIfNeeded, run once the terms count as accepted.
     */
    public interface TermsAcceptListener {
        void onTermsAccepted();
    }

    /**
     * Replaces any existing helper with a fresh one.
     */
    public final void initSocialLoginHelper() {
        socialLoginHelper = new SocialLoginHelper();
    }

    /**
     * Runs from onCreateView right after binding and sets up everything that does not need the
     * view model.
     */
    public final void initViews() {
        // Stored for requestHint, which casts it to an Activity.
        context = getContext();
        // Created on the thread running onCreateView and used to post the delayed keyboard show.
        handler = new Handler();
        // Each new view swallows its first callback again: the state restored when the screen
        // comes back from the back stack is no language choice (it relaunched the screen).
        ignoreLanguageChange = true;
        rbArabic.setOnCheckedChangeListener(this);
        rbEnglish.setOnCheckedChangeListener(this);
        setupPhoneInputListeners();
        initSocialLoginHelper();
        checkInternetConnection();
        AndroidUtils.configureEditText(etMobileNumber);
        setupMarketingConsent();
        // From here on, each toggle of the consent box is saved to PrefManager.
        userConsentCheckbox.setOnCheckedChangeListener(OnBoardingFragment::saveConsentPreference);
    }
    /**
     * Signed-in status here is only the view model's email-verified flag.
     */
    public boolean isSignedIn(){
        return viewModel.isEmailVerified();
    }

    /**
     * Callbacks the host activity must implement; onAttach refuses any other host.
     */
    public interface OnBoardingHost extends BaseHost {
        void proceedWithProvider(String provider);
        void openTermsAndConditions();
        void openPrivacyPolicy();
        void onUserAuthenticated(UserModel userModel,boolean isLoggedIn);
        void returnToCheckout();
        /**
         * Moves the user to the OTP step with the flags and response data that onOtpRequestResult
         * gathers.
         */
        void requestOtp(boolean isCheckoutFlow,
                        boolean isLoggedIn,
                        boolean isGuest,
                        boolean isOtpVerified,
                        String otpId,
                        String defaultEmail,
                        boolean prefilledNumber,
                        String otpType);
    }
}
