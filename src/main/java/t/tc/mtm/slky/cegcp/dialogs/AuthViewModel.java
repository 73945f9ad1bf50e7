/*
 * View model for the sign-in screens that starts onboarding and profile requests and reports each
 * login, sign-up and OTP step to both AnalyticsLogger2 and EcommerceTracker. Each request method
 * creates a fresh MutableLiveData2, hands it to a repository that fills it later, and returns it,
 * so callers must observe the instance they get back. The facebookLogin, googleLogin and
 * saveManualLogin methods store a login mode in PrefManager. The sign-up tracking methods read
 * that mode back, so one of these should run first for the sign-up events to carry the right mode.
 * Settings come from the preferences of the shared SessionManager.
 */
package t.tc.mtm.slky.cegcp.dialogs;

import app.core.common.shared.base.dialogs.AnalyticsLogger2;
import com.sydevan.me.data.preference.PrefManager;
import com.torlevex.api.model.base.Result;
import com.torlevex.api.model.onboarding.EditProfileRequest;
import com.torlevex.api.model.onboarding.OTPRequestModel;
import com.torlevex.api.model.onboarding.OTPVerificationRequestModel;
import com.torlevex.api.model.onboarding.OtpResponseData;
import com.torlevex.api.model.onboarding.ProfileRequest;
import com.torlevex.api.model.onboarding.UserModel;
import com.torlevex.sociallogin.model.SocialLoginRequest;

public class AuthViewModel extends CartSyncHelper {

    /**
     * Kept here as well as passed to the superclass; getDataManager returns this field.
     */
    public SessionManager dataManager;

    public AuthViewModel(SessionManager dataManager) {
        super(dataManager);
        this.dataManager = dataManager;
    }

    @Override
    public SessionManager getDataManager() {
        return dataManager;
    }

    @Override
    public String getCountry() {
        return dataManager.getPreferences().getSelectedCountry();
    }

    @Override
    public boolean isArabic() {
        // True for a key of "Ar" in any letter case, such as "AR"; a null key throws
        // NullPointerException.
        return dataManager.getPreferences().getCountryKey().equalsIgnoreCase("Ar");
    }

    /**
     * Reads the social-login flag from preferences as the logged-in state.
     */
    public boolean isLoggedIn() {
        return dataManager.getPreferences().isSocialLoginEnabled();
    }

    public void saveManualLogin(String number) {
        // The saved mode is what the sign-up tracking methods below report.
        PrefManager.getInstance().saveLoginMode("manual");
        AnalyticsLogger2.trackLoginAttempt("Manual");
        EcommerceTracker.INSTANCE.trackLoginAttempt("phone", number);
    }

    public androidx.lifecycle.LiveData<Result<OtpResponseData>> requestOtp(OTPRequestModel data) {
        MutableLiveData2<Result<OtpResponseData>> result = new MutableLiveData2<>();
        onBoardingADPRepo.sendOtp(data, result);
        return result;
    }

    public void guestLogin() {
        AnalyticsLogger2.trackSkipLogin();
        EcommerceTracker.INSTANCE.trackLoginAttempt("guest", "login");
    }

    public void saveUser(UserModel userModel) {
        AnalyticsEvents.trackUserLogin(userModel, true);
    }

    public androidx.lifecycle.LiveData<com.torlevex.api.model.base.Result<UserModel>> verifyOtp(OTPVerificationRequestModel data) {
        MutableLiveData2<com.torlevex.api.model.base.Result<UserModel>> result = new MutableLiveData2<>();
        onBoardingADPRepo.verifyOtp(data, result);
        return result;
    }

    public void facebookLogin() {
        PrefManager.getInstance().saveLoginMode("facebook");
        AnalyticsLogger2.trackFacebookLoginAttempt();
        EcommerceTracker.INSTANCE.trackLoginAttempt("facebook", "login");
    }

    public void logoutGoogle() {
        AnalyticsLogger2.trackSignUpAttempt();
        // Reports a sign-up attempt tagged with the login mode stored by the last login method.
        EcommerceTracker.INSTANCE.trackSignUpAttempt(PrefManager.getInstance().getLoginMode());
    }

    public void logoutFacebook() {
        AnalyticsLogger2.trackSignUpSuccess();
        // Reports a sign-up success with the same stored login mode.
        EcommerceTracker.INSTANCE.trackSignUpSuccess(PrefManager.getInstance().getLoginMode());
    }

    public void signUpFailure(String error, int code) {
        AnalyticsLogger2.trackSignUpFailure(error);
        // Unlike the login failure methods, the code goes to EcommerceTracker as an int.
        EcommerceTracker.INSTANCE.trackSignUpFailure(PrefManager.getInstance().getLoginMode(), code, error);
    }

    public void manualLoginFailure(String error, String code) {
        // The same failure is logged as "Manual" to one tracker and "manual" to the other.
        AnalyticsLogger2.trackLoginFailure(error, code, "Manual");
        EcommerceTracker.INSTANCE.trackLoginFailure("manual", code, error);
    }

    public void phoneLoginSuccess() {
        AnalyticsLogger2.trackLoginSuccess("Manual");
        EcommerceTracker.INSTANCE.trackLoginSuccess("phone", "otp");
        // The selected country is pushed to analytics after the success events.
        AnalyticsLogger2.setCountry(dataManager.getPreferences().getSelectedCountry());
    }

    public void facebookLoginFailure(String error, int code) {
        AnalyticsLogger2.trackGoogleSignInFailure(error);
        // The numeric code is converted to a String for EcommerceTracker.
        EcommerceTracker.INSTANCE.trackLoginFailure("facebook", String.valueOf(code), error);
    }

    public void facebookLoginSuccess() {
        AnalyticsLogger2.noOpSetup();
        EcommerceTracker.INSTANCE.trackLoginSuccess("facebook", "login");
    }

    public void googleLoginFailure(String error, int code) {
        AnalyticsLogger2.trackGoogleLoginFailure(error);
        EcommerceTracker.INSTANCE.trackLoginFailure("google", String.valueOf(code), error);
    }

    public void googleLoginSuccess() {
        AnalyticsLogger2.noOpHook();
        EcommerceTracker.INSTANCE.trackLoginSuccess("google", "login");
    }

    public void otpClick() {
        AnalyticsLogger2.trackOtpClick();
        EcommerceTracker.INSTANCE.trackOtpClick();
    }

    public void otpFailure(String error) {
        AnalyticsLogger2.trackOtpFailure(error);
        EcommerceTracker.INSTANCE.trackOtpFailure(error);
    }

    public void otpSuccess() {
        AnalyticsLogger2.trackOtpSuccess();
        EcommerceTracker.INSTANCE.trackOtpSuccess();
    }

    public void otpResend() {
        AnalyticsLogger2.trackResendClicked();
        EcommerceTracker.INSTANCE.trackOtpResend();
    }

    public String getCountryCode() {
        return dataManager.getPreferences().getPhoneInvalidMessage();
    }

    public String getPhoneNumber() {
        return dataManager.getPreferences().getNumStartRegex();
    }

    public UserModel getCurrentUser() {
        // Uses the full saved user model when user info is marked saved, otherwise the quick
        // model.
        return dataManager.getPreferences().isUserInfoSaved() ? dataManager.getPreferences().getUserModel() : dataManager.getPreferences().getUserModelQuick();
    }

    public void googleLogin() {
        PrefManager.getInstance().saveLoginMode("google");
        AnalyticsLogger2.trackGoogleLoginAttempt();
        EcommerceTracker.INSTANCE.trackLoginAttempt("google", "login");
    }

    public androidx.lifecycle.LiveData<com.torlevex.api.model.base.Result<UserModel>> fetchCartAfterLogin() {
        MutableLiveData2 result = new MutableLiveData2<>();
        // The profile is fetched through a callback rather than by passing the LiveData straight
        // to the repository, so local prefs can be updated first.
        onBoardingADPRepo.fetchProfile(new ResultCallback<UserModel>() {
            @Override
            public void onResult(Result<UserModel> userResult) {
                // On success, unused preferences are cleared and the cart id from the profile is
                // stored before observers are notified; a failed result is published unchanged.
                if (userResult.isSuccessful()) {
                    dataManager.getPreferences().clearUnusedPrefs();
                    dataManager.getPreferences().saveCartId(userResult.getData().getCartId());
                }
                result.setValue(userResult);
            }
        });
        return result;
    }

    public androidx.lifecycle.LiveData<com.torlevex.api.model.base.Result<UserModel>> updateProfile(ProfileRequest request) {
        MutableLiveData2<com.torlevex.api.model.base.Result<UserModel>> result = new MutableLiveData2<>();
        onBoardingADPRepo.submitProfile(request, result);
        return result;
    }

    public androidx.lifecycle.LiveData<com.torlevex.api.model.base.Result<UserModel>> editProfile(EditProfileRequest request) {
        MutableLiveData2<com.torlevex.api.model.base.Result<UserModel>> result = new MutableLiveData2<>();
        // A new ProfileRepo on the session's API client is built per call instead of using the
        // inherited onboarding repository.
        new ProfileRepo(dataManager.getApiClient()).editProfile(request, result);
        return result;
    }

    public androidx.lifecycle.LiveData<com.torlevex.api.model.base.Result<UserModel>> socialLogin(SocialLoginRequest request) {
        MutableLiveData2<com.torlevex.api.model.base.Result<UserModel>> result = new MutableLiveData2<>();
        onBoardingADPRepo.socialLogin(request, result);
        return result;
    }
}
