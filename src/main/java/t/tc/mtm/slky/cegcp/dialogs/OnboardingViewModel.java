/*
 * Drives the onboarding and login screens: requesting and verifying OTPs, social login, profile
 * fetches, country switches and input validation. Each request method hands a repository LiveData
 * to one of the BooleanEmitter fields through addSource, and its handle*Result callback then
 * splits success from failure. A success publishes the data, mostly wrapped in an Event, on the
 * emitter for that flow, and persists the user where the flow calls for it. A failure copies
 * message, code and status into the shared failureResponse and posts it on the inherited failure
 * stream. The working user, the failureResponse and the screen flags are shared by every flow, so
 * each step reads what earlier steps left behind.
 */
package t.tc.mtm.slky.cegcp.dialogs;

import androidx.lifecycle.MutableLiveData;

import android.content.Context;
import android.text.Editable;

import com.sydevan.me.App;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.util.AppCommonUtils;
import com.sydevan.me.util.AppConstants;
import com.pelrolia.sdk.domain.model.member.request.LoyaltyAddNumberRequest;
import com.torlevex.api.model.SavedAddress;
import com.torlevex.api.model.base.Event;
import com.torlevex.api.model.base.FailureResponse;
import com.torlevex.api.model.base.Result;
import com.torlevex.api.model.config.CountrySpecificValidation;
import com.torlevex.api.model.config.ValidationError;
import com.torlevex.api.model.onboarding.OTPRequestModel;
import com.torlevex.api.model.onboarding.OTPVerificationRequestModel;
import com.torlevex.api.model.onboarding.OtpResponseData;
import com.torlevex.api.model.onboarding.UserModel;
import com.torlevex.sociallogin.model.SocialLoginRequest;
import com.qtr.hardeesburger.fastfood.R;

public class OnboardingViewModel extends CheckoutViewModel2 {
    /**
     * Filled only by loadLanguage.
     */
    public MutableLiveData<String> languageLiveData = new MutableLiveData();
    /**
     * Carries successful phone OTP sends started by sendOtpToPhone.
     */
    public BooleanEmitter<Event<Result<OtpResponseData>>> sendOtpResultLiveData = new BooleanEmitter();
    /**
     * Carries successful OTP sends started by sendOtpToEmail.
     */
    public BooleanEmitter<Event<Result<OtpResponseData>>> verifyEmailLiveData = new BooleanEmitter();
    public AuthViewModel appRepository;
    public boolean emailVerified;
    /**
     * The repository source currently attached to otpRequestLiveData, kept so the next requestOtp
     * can detach it.
     */
    public androidx.lifecycle.LiveData<Result<OtpResponseData>> otpRequestData;
    public BooleanEmitter<Event<Result<OtpResponseData>>> otpRequestLiveData = new BooleanEmitter();
    public BooleanEmitter<Event<UserModel>> otpVerificationLiveData = new BooleanEmitter();
    public boolean phoneVerified;
    public BooleanEmitter<Event<UserModel>> socialLoginLiveData = new BooleanEmitter();
    public BooleanEmitter<UserModel> userUpdateLiveData = new BooleanEmitter();

    /**
     * Working user shared by the flows: the sendOtp methods write the country code, phone and
     * email into it, social login and OTP verification replace it with the server's user, and
     * verifyOtpRequest reads its guest flag.
     */
    public UserModel user = new UserModel();
    public boolean guest;
    public MutableLiveData<ValidationError> validationErrorLiveData = new MutableLiveData();
    /**
     * Every Event posted to the failure stream wraps this same object, so a later failure rewrites
     * the fields seen through earlier events; request methods also preset a flow code here (100
     * send, 101 request, 102 verify, 103 social), which a failure then replaces with the
     * response's code.
     */
    public FailureResponse failureResponse = new FailureResponse();

    /**
     * Set by verifyWithSavedAddress; when no saved store or address is found they keep their
     * previous values, which are null at first.
     */
    public String storeId, addressType;


    /**
     * The same repository object goes to the superclass and is kept here for the flows below.
     */
    public OnboardingViewModel(AuthViewModel appRepository) {
        super(appRepository);
        this.appRepository = appRepository;
    }

    public BooleanEmitter<Event<Result<OtpResponseData>>> getOtpRequestLiveData() {
        return this.otpRequestLiveData;
    }

    /** Same as getOtpRequestLiveData (the name the profile screens observe). */
    public BooleanEmitter<Event<Result<OtpResponseData>>> getOtpLiveData() {
        return this.otpRequestLiveData;
    }

    /**
     * Returns the same emitter as getOtpLiveData and getOtpRequestLiveData.
     */
    public BooleanEmitter<Event<Result<OtpResponseData>>> getOtpResponseLiveData() {
        return getOtpLiveData();
    }

    /**
     * Builds a new validator from the repository's email regex on every call, so a changed regex
     * applies to the next check.
     */
    private EmailValidator emailValidator() {
        return new EmailValidator(this.appRepository.getEmailRegex());
    }

    public void loadLanguage() {
        // Uses the stored country key when it is non-null, otherwise the device's default language
        // code, for example "en".
        this.languageLiveData.setValue(this.appRepository.getDataManager().getPrefManager().getCountryKey() != null ? this.appRepository.getDataManager().getPrefManager().getCountryKey() : java.util.Locale.getDefault().getLanguage());
    }

    public MutableLiveData<String> getLanguageLiveData() {
        return this.languageLiveData;
    }

    public BooleanEmitter<Event<UserModel>> getSocialLoginLiveData() {
        return this.socialLoginLiveData;
    }

    public UserModel getUser() {
        return this.user;
    }

    public BooleanEmitter<Event<UserModel>> getOtpVerificationLiveData() {
        return this.otpVerificationLiveData;
    }

    public MutableLiveData<ValidationError> getValidationErrorLiveData() {
        return this.validationErrorLiveData;
    }

    public void navigateToLogin() {
        this.appRepository.googleLogin();
    }

    public void fetchUserProfile() {
        // guestLogin is called before the cart result is observed; a success reaches
        // userUpdateLiveData as a bare UserModel, not wrapped in an Event.
        this.appRepository.guestLogin();
        this.userUpdateLiveData.addSource(this.appRepository.fetchCartAfterLogin(), result -> handleUserResult(result));
    }


    public void loginWithSocial(SocialLoginRequest socialLoginRequest) {
        failureResponse.setCode(103);
        // The request travels into the handler so it can pick Facebook or Google analytics from
        // the provider.
        socialLoginLiveData.addSource(this.appRepository.socialLogin(socialLoginRequest), socialLoginResult -> handleSocialLoginResult(socialLoginRequest, socialLoginResult));
    }


    public final void verifyOtp(OTPVerificationRequestModel otpVerificationRequestModel, boolean isNewSignUp) {
        // isNewSignUp is passed through to handleOtpVerifyResult, where it decides whether the
        // preferences store the user and whether the multi-profile data is reset.
        otpVerificationLiveData.addSource(appRepository.verifyOtp(otpVerificationRequestModel), otpVerificationResult -> handleOtpVerifyResult(isNewSignUp, otpVerificationResult));
    }

    public boolean isArabicLocale() {
        return this.appRepository.isArabic();
    }

    public boolean isLoggedIn() {
        return this.appRepository.isLoggedIn();
    }

    public boolean isGuest() {
        return this.guest;
    }

    public boolean isFromGuestUser() {
        return isGuest();
    }

    public boolean isLoyaltyEnabled() {
        return this.appRepository.isLoyaltyFeatureEnable();
    }

    public boolean isValidPhoneNumber(String phone) {
        // Matches the number against the pattern that the repository returns from getPhoneNumber.
        return AppCommonUtils.matchesPattern(phone, this.appRepository.getPhoneNumber());
    }

    public boolean isValidNumber(String phone) {
        return isValidPhoneNumber(phone);
    }

    public final void handleUserResult(Result<UserModel> userApiResult) {
        // On success the country is tracked and the crash-reporting user data is set after the
        // user is published.
        if (userApiResult.isSuccessful()) {
            this.userUpdateLiveData.setValue(userApiResult.getData());
            AnalyticsEvents2.trackCountrySelected(this.appRepository.getCountry());
            setUserCrashlyticsData();
        } else {
            // The three failure fields are copied before a new Event is posted, so observers see
            // the current failure.
            failureResponse.setMessage(userApiResult.getFailureResponse().getMessage());
            failureResponse.setCode(userApiResult.getFailureResponse().getCode());
            failureResponse.setStatus(userApiResult.getFailureResponse().getStatus());
            getFailureResponseLiveData().setValue(new Event<>(failureResponse));
        }
    }

    public BooleanEmitter<UserModel> getUserUpdateLiveData() {
        return this.userUpdateLiveData;
    }

    public String getCountry() {
        return this.appRepository.getCountryCode();
    }


    /**
     * Provider "FB", in any case, goes to the Facebook analytics calls; any other provider goes to
     * the Google ones.
     */
    public final void handleSocialLoginResult(SocialLoginRequest socialLoginRequest, Result<UserModel> socialLoginResult) {
        if (socialLoginResult.isSuccessful()) {
            if (socialLoginRequest.getProvider().equalsIgnoreCase("FB")) {
                this.appRepository.facebookLoginSuccess();
            } else {
                this.appRepository.googleLoginSuccess();
            }

            user = socialLoginResult.getData();
            if (user.getPhnNo() != null) {
                // The phone is saved to preferences only when the server returned one.
                PrefManager.getInstance().savePhone(user.getPhnNo());
            }
            // A user at profile step 1 is saved to the repository and the preferences; a user with
            // a non-blank, verified email (flag 1) is saved again and gets crash-reporting data,
            // so a user meeting both conditions is saved twice.
            if (user.getProfileStep() == 1) {
                this.appRepository.saveUser(user);
                this.appRepository.getDataManager().getPrefManager().saveUser(user);
            }
            if (!ProductTextUtils.isBlank(user.getEmail()) && user.getEmailVerified() == 1) {
                this.appRepository.saveUser(user);
                this.appRepository.getDataManager().getPrefManager().saveUser(user);
                setUserCrashlyticsData();
            }
            // The event is published whatever the profile step, so observers decide the next
            // screen from the returned user.
            this.socialLoginLiveData.setValue(new Event<>(socialLoginResult.getData()));
        } else {
            if (socialLoginRequest.getProvider().equalsIgnoreCase("FB")) {
                this.appRepository.facebookLoginFailure(socialLoginResult.getFailureResponse().getMessage(), socialLoginResult.getFailureResponse().getCode());
            } else {
                this.appRepository.googleLoginFailure(socialLoginResult.getFailureResponse().getMessage(), socialLoginResult.getFailureResponse().getCode());
            }
            // The raw result message is stored as the API message before the failure is posted.
            PrefManager.getInstance().saveApiMessage(socialLoginResult.getMsg());

            failureResponse.setMessage(socialLoginResult.getFailureResponse().getMessage());
            failureResponse.setCode(socialLoginResult.getFailureResponse().getCode());
            failureResponse.setStatus(socialLoginResult.getFailureResponse().getStatus());

            getFailureResponseLiveData().setValue(new Event<>(failureResponse));
        }
    }


    public final void handleOtpVerifyResult(boolean isNewSignUp, Result<UserModel> otpVerificationResult) {
        if (otpVerificationResult.isSuccessful()) {
            this.appRepository.otpSuccess();
            // The returned user replaces the working user even when it is null; the persistence
            // block below then runs only for a non-null user at profile step 1.
            user = otpVerificationResult.getData();

            if (user != null && user.getProfileStep() == 1) {

                this.appRepository.saveUser(user);
                this.appRepository.phoneLoginSuccess();
                // When the selected country matches the user's country, ignoring case, the saved
                // address is written back along with the login cart id; otherwise only the cart id
                // is saved.
                if (this.appRepository.getDataManager().getPrefManager().getSelectedCountry().equalsIgnoreCase(user.getCountry())) {
                    SavedAddress savedAddress = this.appRepository.getDataManager().getPrefManager().getSavedAddress();
                    this.appRepository.getDataManager().getPrefManager().saveLoginCartId(user.getCartId());
                    this.appRepository.getDataManager().getPrefManager().saveAddress(savedAddress);
                } else {
                    this.appRepository.getDataManager().getPrefManager().saveLoginCartId(user.getCartId());
                }
                // The preferences get the user when the country matches, or for a new sign-up even
                // when it does not.
                if (this.appRepository.getDataManager().getPrefManager().getSelectedCountry().equalsIgnoreCase(user.getCountry()) || isNewSignUp) {
                    this.appRepository.getDataManager().getPrefManager().saveUser(user);
                }
                setUserCrashlyticsData();
                // For a new sign-up the profile status is saved as "failure" and
                // MULTI_PROFILE_DATA is removed before the user is added to the multi-profile
                // list.
                if (isNewSignUp) {
                    this.appRepository.getDataManager().getPrefManager().saveProfileStatus("failure");
                    this.appRepository.getDataManager().getPrefManager().removePref("MULTI_PROFILE_DATA");
                }
                this.appRepository.getDataManager().getPrefManager().saveUserToList(PrefManager.getInstance().getMultiProfileUsers(), user);
            }

            // Published on success even when the user is null or not at profile step 1.
            otpVerificationLiveData.setValue(new Event<>(otpVerificationResult.getData()));
        } else {
            // Failure is reported twice, once as an OTP failure and once as a manual login failure
            // with the code turned into a string.
            this.appRepository.otpFailure(otpVerificationResult.getFailureResponse().getMessage());
            this.appRepository.manualLoginFailure(otpVerificationResult.getFailureResponse().getMessage(), String.valueOf(otpVerificationResult.getFailureResponse().getCode()));
            failureResponse.setMessage(otpVerificationResult.getFailureResponse().getMessage());
            failureResponse.setCode(otpVerificationResult.getFailureResponse().getCode());
            failureResponse.setStatus(otpVerificationResult.getFailureResponse().getStatus());
            getFailureResponseLiveData().setValue(new Event<>(failureResponse));
        }
    }

    /**
     * Handle ReqOtp LiveData
     */
    public final void handleOtpRequestResult(Result<OtpResponseData> otpRequestResult) {
        if (otpRequestResult.isSuccessful()) {
            // The whole Result is forwarded, not just its data.
            this.otpRequestLiveData.setValue(new Event<>(otpRequestResult));
        } else {
            failureResponse.setMessage(otpRequestResult.getFailureResponse().getMessage());
            failureResponse.setCode(otpRequestResult.getFailureResponse().getCode());
            failureResponse.setStatus(otpRequestResult.getFailureResponse().getStatus());
            getFailureResponseLiveData().setValue(new Event<>(failureResponse));
        }
    }

    public final void handleSendOtpResult(Result<OtpResponseData> resultApi) {
        if (resultApi.isSuccessful()) {
            sendOtpResultLiveData.setValue(new Event<>(resultApi));
            // A successful phone send also records that the user's consent was checked.
            PrefManager.getInstance().setUserConsentChecked(true);
        } else {
            this.appRepository.manualLoginFailure(resultApi.getFailureResponse().getMessage(), String.valueOf(resultApi.getFailureResponse().getCode()));

            failureResponse.setMessage(resultApi.getFailureResponse().getMessage());
            failureResponse.setCode(resultApi.getFailureResponse().getCode());
            failureResponse.setStatus(resultApi.getFailureResponse().getStatus());
            getFailureResponseLiveData().setValue(new Event<>(failureResponse));
        }
    }

    public final void handleEmailOtpResult(Result<OtpResponseData> resultApi) {
        if (resultApi.isSuccessful()) {
            // Unlike the phone send, a successful email send does not touch the consent flag.
            verifyEmailLiveData.setValue(new Event<>(resultApi));
        } else {
            this.appRepository.manualLoginFailure(resultApi.getFailureResponse().getMessage(), String.valueOf(resultApi.getFailureResponse().getCode()));
            failureResponse.setMessage(resultApi.getFailureResponse().getMessage());
            failureResponse.setCode(resultApi.getFailureResponse().getCode());
            failureResponse.setStatus(resultApi.getFailureResponse().getStatus());
            getFailureResponseLiveData().setValue(new Event<>(failureResponse));
        }
    }

    public LoyaltyAddNumberRequest buildAddNumberRequest(UserModel user) {
        // Arguments go in this order: brand name, country code, country, email, name, number,
        // stored access token and the device's Android ID.
        return new LoyaltyAddNumberRequest(
                AppConstants.BRAND_NAME,
                user.getcCode(),
                user.getCountry(),
                user.getEmail(),
                user.getName(),
                user.getNumber(),
                this.appRepository.getDataManager().getPrefManager().getAccessToken(),
                DeviceInfo.getAndroidId(App.getContext())
        );
    }

    /** requestOtp for a screen that records its login type first (the profile screen passes "profile"). */
    public void requestOtp(OTPRequestModel otpRequestModel, String type) {
        // The login type is recorded before delegating; the profile screen passes "profile".
        appRepository.saveManualLogin(type);
        requestOtp(otpRequestModel);
    }

    public void requestOtp(OTPRequestModel otpRequestModel) {
        // Every call reports a resend to the repository, including the first request.
        this.appRepository.otpResend();
        failureResponse.setCode(101);
        // Detach the previous request before observing the new one
        if (otpRequestData != null) {
            // Detaching the old source means only the latest request's result reaches
            // handleOtpRequestResult.
            otpRequestLiveData.removeSource(otpRequestData);
        }
        otpRequestData = this.appRepository.requestOtp(otpRequestModel);
        otpRequestLiveData.addSource(otpRequestData, result -> handleOtpRequestResult(result));
    }

    public void requestOtpForPhone(OTPRequestModel otpRequestModel, String type) {
        appRepository.saveManualLogin(type);
        // The validator takes the phone regex from preferences and the email regex from the
        // repository.
        sendOtpToPhone(otpRequestModel, new PhoneValidator(appRepository.getDataManager().getPrefManager().getPhoneRegex(), appRepository.getEmailRegex()));
    }

    public void requestOtpForEmail(OTPRequestModel otpRequestModel) {
        // The login type is fixed to "email" here, whatever the screen.
        this.appRepository.saveManualLogin("email");
        sendOtpToEmail(otpRequestModel, new PhoneValidator(appRepository.getDataManager().getPrefManager().getPhoneRegex(), appRepository.getEmailRegex()));
    }

    public void sendOtpToPhone(OTPRequestModel otpRequestModel, PhoneValidator phoneValidation) {
        // An invalid number only posts the validation error through isValidPhone, and no request
        // is sent.
        if (isValidPhone(otpRequestModel.getPhnNo(), phoneValidation)) {
            user.setcCode(otpRequestModel.getcCode());
            user.setPhnNo(otpRequestModel.getPhnNo());
            user.setEmail(otpRequestModel.getEmail());
            failureResponse.setCode(100);
            // The user's contact fields are filled before the request is made, so they are set
            // even if the request later fails.
            sendOtpResultLiveData.addSource(this.appRepository.requestOtp(otpRequestModel), result -> handleSendOtpResult(result));
        }
    }

    public void sendOtpToEmail(OTPRequestModel otpRequestModel, PhoneValidator phoneValidation) {
        // The email flow also gates on the request's phone number, the same check sendOtpToPhone
        // makes; success goes to verifyEmailLiveData instead.
        if (isValidPhone(otpRequestModel.getPhnNo(), phoneValidation)) {
            user.setcCode(otpRequestModel.getcCode());
            user.setPhnNo(otpRequestModel.getPhnNo());
            user.setEmail(otpRequestModel.getEmail());
            failureResponse.setCode(100);
            verifyEmailLiveData.addSource(this.appRepository.requestOtp(otpRequestModel), result -> handleEmailOtpResult(result));
        }
    }

    public void setGuest(boolean guest) {
        this.guest = guest;
    }

    public void setPhoneVerified(boolean phoneVerified) {
        this.phoneVerified = phoneVerified;
    }

    public void setEmailVerified(boolean emailVerified) {
        this.emailVerified = emailVerified;
    }

    public void switchCountry2(boolean cartMenuClear) {
        this.appRepository.changeCountryInPreference();
        syncMenuAddress(cartMenuClear);
    }

    public void updateCountry(boolean cartMenuClear) {
        switchCountry2(cartMenuClear);
    }

    public void applyCountryValidation(CountrySpecificValidation countrySpecificValidation, boolean cartClear) {
        // A null country leaves preferences, cart and menu untouched.
        if (countrySpecificValidation.getCountry() != null) {
            // getCountry is stored as the country name and getCountryAr as the country id, then
            // the switch runs the same steps as switchCountry2.
            SessionManager.getInstance().getPrefManager().saveCountryName(countrySpecificValidation.getCountry());
            SessionManager.getInstance().getPrefManager().saveCountryId(countrySpecificValidation.getCountryAr());
            this.appRepository.changeCountryInPreference();
            syncMenuAddress(cartClear);
        }
    }

    public void setUser(UserModel userModel) {
        this.user = userModel;
    }

    public ValidationError validateEmail(String email, EmailValidator emailValidator) {
        return emailValidator.validate(email);
    }

    public boolean isValidOtp(String otp) {
        // Only exactly four characters pass: "12345" posts INCORRECT_LENGTH and returns false.
        if (otp.length() != 4) {
            validationErrorLiveData.setValue(ValidationError.INCORRECT_LENGTH);
            return false;
        }
        return true;
    }

    public boolean isValidPhone(String phone, PhoneValidator phoneValidation) {
        // The validator returns null for a valid number; any error is posted for the screen and
        // makes the result false.
        ValidationError error = phoneValidation.validate(phone);
        if (error != null) {
            this.validationErrorLiveData.setValue(error);
            return false;
        }
        return true;
    }

    public void verifyWithSavedAddress(String otp, String phoneNumber, String cCode) {
        SavedAddress savedAddress = PrefManager.getInstance().getSavedAddress();
        // A saved store wins over a saved address; for an address, its address id is used as
        // storeId.
        if (savedAddress != null && savedAddress.getStore() != null) {
            storeId = savedAddress.getStore().getId();
            addressType = savedAddress.getStore().getAddressType();
        } else if (savedAddress != null && savedAddress.getAddress() != null) {
            storeId = savedAddress.getAddress().getAddressId();
            addressType = savedAddress.getAddress().getAddressType();
        }

        // The country code falls back to the stored ISO code when the given one is blank; the
        // literals "1" and 1 and the consent flag are passed as they stand.
        OTPVerificationRequestModel request = new OTPVerificationRequestModel(
                "1",
                PrefManager.getInstance().getGuestFlagValue(),
                ProductTextUtils.isBlank(cCode) ? PrefManager.getInstance().getCountryCodeIso() : cCode,
                1,
                otp,
                phoneNumber,
                storeId,
                addressType,
                PrefManager.getInstance().isSavedUserConsent()
        );
        // verifyOtp is called directly, so unlike verifyOtpRequest there is no otpClick call,
        // length check or preset code 102, and isNewSignUp is false.
        verifyOtp(request, false);
    }

    public void resetCountryPreference() {
        this.appRepository.changeCountryInPreference();
    }

    public void clearCountryData() {
        resetCountryPreference();
    }

    /**
     * Verify OTP Request
     */
    public void verifyOtpRequest(OTPVerificationRequestModel otpVerificationRequestModel, boolean isNewSignUp, boolean isFromMorCart, boolean isLoyaltyEnable) {
        // otpClick is reported before validation, so it counts attempts with an invalid OTP too.
        this.appRepository.otpClick();
        // The guest flag and the ADD_NUMBER channel are written into the caller's request even
        // when the OTP length check then fails.
        otpVerificationRequestModel.setIsGuest(user.getIsGuest());
        // ADD_NUMBER is set only when the screen came from the cart and this is not a new sign-up.
        if (isFromMorCart && !isNewSignUp) {
            otpVerificationRequestModel.setVerifyOtpVia("ADD_NUMBER");
        }
        if (isValidOtp(otpVerificationRequestModel.getOtp())) {
            failureResponse.setCode(102);
            verifyOtp(otpVerificationRequestModel, isNewSignUp);
        }
    }

    public boolean isEmailValid(Editable editable) {
        return validateEmail(editable.toString().trim(), emailValidator()) == null;
    }

    public void clearCart(boolean clear) {
        this.appRepository.clearCartTable(clear);
    }

    public final void syncMenuAddress(boolean clearCart) {
        // When asked to clear, clearCartTable is called with false, then the flag, menu id and
        // temporary menu id go to the sync.
        if (clearCart) {
            this.appRepository.clearCartTable(false);
        }
        this.appRepository.syncMenuHomeAddressData(clearCart, SessionManager.getInstance().getPrefManager().getMenuId(), SessionManager.getInstance().getPrefManager().getMenuTempId());
    }

    public void onHomeClicked() {
        this.appRepository.facebookLogin();
    }

    public void saveUserDetails(String email, String phoneNumber, String country, String source, String medium, String jokCode) {
        // The same details go to both trackers; only the first gets jokCode, and the second gets
        // the fixed type "login" and null in its last argument.
        AnalyticsEvents2.trackOtpEvent(email, phoneNumber, country, this.appRepository.getCountry(), source, medium, jokCode);
        EcommerceTracker.instance.trackOtp(email, phoneNumber, country, this.appRepository.getCountry(), source, medium, "login", null);
    }

    public BooleanEmitter<Event<Result<OtpResponseData>>> getSendOtpResultLiveData() {
        return this.sendOtpResultLiveData;
    }

    public BooleanEmitter<Event<Result<OtpResponseData>>> getVerifyEmailLiveData() {
        return this.verifyEmailLiveData;
    }

    public boolean isEmailVerified() {
        return this.emailVerified;
    }

    // ---------------------------------------------------------------- profile-creation screen state

    /** Opened from the profile screen (the OTP screen then returns there). */
    public boolean profile;
    /** Came back from a previous step (the OTP screen then keeps the entered data). */
    public boolean fromPrevious;
    /** The user chose to verify the number later. */
    public boolean verifyLater;
    /** false once a country switch made the existing cart invalid. */
    public boolean cartValid = true;
    /** The country was switched from the profile/edit flow. */
    public boolean countryChanged;

    public boolean isProfile() {
        return profile;
    }

    public void setProfile(boolean profile) {
        this.profile = profile;
    }

    public boolean isFromPrevious() {
        return fromPrevious;
    }

    public void setFromPrevious(boolean fromPrevious) {
        this.fromPrevious = fromPrevious;
    }

    public boolean isVerifyLater() {
        return verifyLater;
    }

    public void setVerifyLater(boolean verifyLater) {
        this.verifyLater = verifyLater;
    }

    public boolean isCartValid() {
        return cartValid;
    }

    public void setCartValid(boolean cartValid) {
        this.cartValid = cartValid;
    }

    public boolean isCountryChanged() {
        return countryChanged;
    }

    public void setCountryChanged(boolean countryChanged) {
        this.countryChanged = countryChanged;
    }

    /** The message under the mobile field for a number that fails isValidPhoneNumber. */
    public String getNumberError() {
        return SessionManager.getInstance().getPrefManager().getPhoneInvalidMessage();
    }

    /** Keeps the signed-in user here and in the preferences. */
    public void saveUser(UserModel userModel) {
        // Updates the working user and hands it to the repository's saveUser; unlike
        // handleOtpVerifyResult, it does not call PrefManager.saveUser directly.
        setUser(userModel);
        appRepository.saveUser(userModel);
    }

    public boolean isPhoneVerified() {
        return this.phoneVerified;
    }

    public String getPhoneErrorMessage(Context context, ValidationError validationError) {
        // If any link from data manager down to the error messages is missing, the bundled
        // empty_phone_invalid string is returned.
        if (appRepository.getDataManager() == null || appRepository.getDataManager().getConfigManager() == null || appRepository.getDataManager().getConfigManager().getAppConfig() == null || appRepository.getDataManager().getConfigManager().getAppConfig().getData() == null || appRepository.getDataManager().getConfigManager().getAppConfig().getData().getErrorMessages() == null) {
            return context.getResources().getString(R.string.empty_phone_invalid);
        } else {
            // EMPTY_DATA picks the configured empty-phone message; any other value, null included,
            // picks the invalid-phone message.
            return validationError == ValidationError.EMPTY_DATA ? appRepository.getDataManager().getConfigManager().getAppConfig().getData().getErrorMessages().getVALIDATION().getEMPTYPHONENO() : appRepository.getDataManager().getConfigManager().getAppConfig().getData().getErrorMessages().getVALIDATION().getINVALIDPHONENO();
        }
    }
}
