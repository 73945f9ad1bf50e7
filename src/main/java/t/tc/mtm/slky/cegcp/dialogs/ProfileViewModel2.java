/*
 * Holds profile-screen state and turns user actions into repository calls whose results are
 * published through LiveData fields that the UI observes. updateProfile, requestOtp and
 * updateMarketingConsent each attach the LiveData returned by the repository as a source of a
 * BooleanEmitter. The matching on* handler then sorts each Result into a success value or a
 * failure event. Name and email checks run locally through a FieldValidator and post message text
 * taken from the config repository. Profile and OTP failures go through the inherited
 * getFailureResponseLiveData(), consent failures go to failureLiveData, and loadingLiveData
 * brackets the consent request.
 */
package t.tc.mtm.slky.cegcp.dialogs;

import androidx.lifecycle.MutableLiveData;

import com.torlevex.api.model.base.Event;
import com.torlevex.api.model.base.FailureResponse;
import com.torlevex.api.model.base.Result;
import com.torlevex.api.model.config.ValidationError;
import com.torlevex.api.model.marketing_consent.Marketing;
import com.torlevex.api.model.marketing_consent.MarketingConsentResponse;
import com.torlevex.api.model.marketing_consent.MarketingConsentStatus;
import com.torlevex.api.model.onboarding.EditProfileRequest;
import com.torlevex.api.model.onboarding.OTPRequestModel;
import com.torlevex.api.model.onboarding.OtpResponseData;
import com.torlevex.api.model.onboarding.UserModel;

import java.util.ArrayList;
import java.util.List;

public class ProfileViewModel2 extends CheckoutViewModel2 {
    /**
     * Shared, reused failure object: submitName sets its code, and onProfileUpdated fills its
     * message and emits this same instance when an update fails.
     */
    public FailureResponse failureResponse;
    public MutableLiveData<Event<String>> emailErrorLiveData;
    public MutableLiveData<List<String>> emailsLiveData;
    public MutableLiveData<Event<FailureResponse>> failureLiveData;
    public BooleanEmitter<Event<Marketing>> marketingLiveData;
    public MutableLiveData<Event<String>> nameErrorLiveData;
    public MutableLiveData<Boolean> nameValidLiveData;
    public BooleanEmitter<Event<OtpResponseData>> otpResponseLiveData;
    public MutableLiveData<List<UserModel>> profilesLiveData;
    public MutableLiveData<Boolean> loadingLiveData = new MutableLiveData<>();
    public ProfileRepositoryImpl repository;
    public BooleanEmitter<LanguageConfig> sessionLiveData = new BooleanEmitter<>();
    public BooleanEmitter<Event<UserModel>> userLiveData = new BooleanEmitter<>();

    public ProfileViewModel2 (ProfileRepositoryImpl profileRepository) {
        super(profileRepository);
        this.failureResponse = new FailureResponse();
        this.otpResponseLiveData = new BooleanEmitter<>();
        this.emailsLiveData = new MutableLiveData<>();
        this.profilesLiveData = new MutableLiveData<>();
        this.emailErrorLiveData = new MutableLiveData<>();
        this.failureLiveData = new MutableLiveData<>();
        this.marketingLiveData = new BooleanEmitter<>();
        this.nameErrorLiveData = new MutableLiveData<>();
        this.nameValidLiveData = new MutableLiveData<>();
        this.repository = profileRepository;
    }

    /**
     * An empty name never reaches the repository; it only sets nameValidLiveData to false.
     * Otherwise the repository's LiveData is added as a source of userLiveData, and each Result it
     * emits is passed to onProfileUpdated.
     */
    public void updateProfile(final EditProfileRequest editProfileRequest) {
        if (!editProfileRequest.getName().isEmpty()) {
            this.userLiveData.addSource(this.repository.updateProfile(editProfileRequest), result -> onProfileUpdated(result));
        } else {
            this.nameValidLiveData.setValue(false);
        }
    }

    /**
     * Returns true only when the config response, its config model, its country-specific
     * validation list and the multi-profile data are all present and the list has more entries
     * than the profile data. Example: 3 validations against 2 profile entries gives true; 2
     * against 2, or any missing piece, gives false.
     */
    public boolean hasPendingValidations() {
        return (this.repository.getDataManager().getConfigRepository().getConfigResponse() == null || this.repository.getDataManager().getUserManager().getMultiProfileData() == null || this.repository.getDataManager().getConfigRepository().getConfigResponse().getConfigModel() == null || this.repository.getDataManager().getConfigRepository().getConfigResponse().getConfigModel().getContrySpecificValidation() == null || this.repository.getDataManager().getConfigRepository().getConfigResponse().getConfigModel().getContrySpecificValidation().size() <= this.repository.getDataManager().getUserManager().getMultiProfileData().size()) ? false : true;
    }

    /**
     * On success the returned user is cached in the repository and saved through the user manager
     * before it is emitted, so observers see it only after both stores are updated. On failure
     * only the message is copied into the shared failureResponse, so its code keeps whatever value
     * submitName set.
     */
    public final void onProfileUpdated(Result result) {
        if (result.isSuccessful()) {
            this.repository.cacheUser((UserModel) result.getData());
            this.repository.getDataManager().getUserManager().saveUser((UserModel) result.getData());
            this.userLiveData.setValue(new Event<>((UserModel) result.getData()));
        } else {
            this.failureResponse.setMessage(result.getFailureResponse().getMessage());
            getFailureResponseLiveData().setValue(new Event<>(this.failureResponse));
        }
    }

    /**
     * A successful Result with null data is treated as a failure and forwarded as that result's
     * failure response.
     */
    public final void onOtpResponse(Result result) {
        if (result.isSuccessful() && result.getData() != null) {
            this.otpResponseLiveData.setValue(new Event<>((OtpResponseData) result.getData()));
        } else {
            getFailureResponseLiveData().setValue(new Event<>(result.getFailureResponse()));
        }
    }

    /**
     * Success needs the data, its consents and the marketing entry all to be non-null; any gap
     * sends the failure response to failureLiveData. loadingLiveData is cleared on both paths,
     * ending the loading state that updateMarketingConsent set to true.
     */
    public final void onMarketingConsentResult(Result result) {
        if (result.isSuccessful() && result.getData() != null && ((MarketingConsentResponse) result.getData()).getConsents() != null && ((MarketingConsentResponse) result.getData()).getConsents().getMarketing() != null) {
            this.marketingLiveData.setValue(new Event<>(((MarketingConsentResponse) result.getData()).getConsents().getMarketing()));
        } else {
            getFailureLiveData().setValue(new Event<>(result.getFailureResponse()));
        }
        this.loadingLiveData.setValue(false);
    }

    public void submitName(String name) {
        // Code 2001 is set on the shared failureResponse before the update, so a failure emitted
        // for this request carries that code.
        EditProfileRequest editProfileRequest = new EditProfileRequest(name);
        this.failureResponse.setCode(2001);
        updateProfile(editProfileRequest);
    }

    public void requestOtp(String countryCode, String dialCode, String phoneNumber, String unused, String otpVia, String sendOtpVia) {
        // The model takes phone number, dial code and country code in the reverse of this method's
        // order; the parameter named unused is not passed on, and the last model argument is an
        // empty string.
        OTPRequestModel oTPRequestModel = new OTPRequestModel(phoneNumber, dialCode, countryCode, otpVia, sendOtpVia, "");
        this.otpResponseLiveData.addSource(this.repository.requestOtp(oTPRequestModel), result -> onOtpResponse(result));
    }

    public void updateMarketingConsent(MarketingConsentStatus marketingConsentStatus) {
        this.loadingLiveData.setValue(true);
        this.marketingLiveData.addSource(this.repository.updateMarketingConsent(marketingConsentStatus), result -> onMarketingConsentResult(result));
    }

    public void checkNameNotEmpty(String name) {
        // The name is read back through EditProfileRequest so that this check matches the one
        // updateProfile applies.
        this.nameValidLiveData.setValue(Boolean.valueOf(!new EditProfileRequest(name).getName().isEmpty()));
    }

    public ValidationError validateEmail(String email, FieldValidator fieldValidator) {
        return fieldValidator.validateEmail(email);
    }

    public ValidationError validateName(String name, FieldValidator fieldValidator) {
        return fieldValidator.validateName(name);
    }

    /**
     * A null error, meaning a valid email, posts nothing, so an earlier error event stays in
     * place. EMPTY_DATA selects the empty-email message and every other error selects the
     * invalid-email message; nothing is posted if the config response or model is missing.
     */
    public void showEmailError(String email) {
        ValidationError error = validateEmail(email, createEmailValidator());
        if (error != null && this.repository.getDataManager().getConfigRepository().getConfigResponse() != null && this.repository.getDataManager().getConfigRepository().getConfigResponse().getConfigModel() != null) {
            this.emailErrorLiveData.setValue(new Event<>(error == ValidationError.EMPTY_DATA ? this.repository.getDataManager().getConfigRepository().getConfigResponse().getConfigModel().getErrorMessages().getVALIDATION().getEMPTYEMAIL() : this.repository.getDataManager().getConfigRepository().getConfigResponse().getConfigModel().getErrorMessages().getVALIDATION().getINVALIDEMAIL()));
        }
    }

    /**
     * Same flow as showEmailError, but with the name messages; validation uses the FieldValidator
     * built from the email regex, and the error-messages object must also be present.
     */
    public void showNameError(String name) {
        ValidationError error = validateName(name, createEmailValidator());
        if (error != null && this.repository.getDataManager().getConfigRepository().getConfigResponse() != null && this.repository.getDataManager().getConfigRepository().getConfigResponse().getConfigModel() != null && this.repository.getDataManager().getConfigRepository().getConfigResponse().getConfigModel().getErrorMessages() != null) {
            this.nameErrorLiveData.setValue(new Event<>(error == ValidationError.EMPTY_DATA ? this.repository.getDataManager().getConfigRepository().getConfigResponse().getConfigModel().getErrorMessages().getVALIDATION().getEMPTYNAME() : this.repository.getDataManager().getConfigRepository().getConfigResponse().getConfigModel().getErrorMessages().getVALIDATION().getINAVLIDNAME()));
        }
    }

    /**
     * The same event goes to two trackers along with the repository's country: zeroOmission
     * reaches only the first, while the second receives a fixed "profile" value and null in that
     * position.
     */
    public void trackProfileEvent(String eventCategory, String eventLabel, String eventAction, String userType, String otpVerification, String zeroOmission) {
        AnalyticsEvents2.trackOtpEvent(eventCategory, eventLabel, eventAction, this.repository.getCountry(), userType, otpVerification, zeroOmission);
        EcommerceTracker.INSTANCE.trackOtp(eventCategory, eventLabel, eventAction, this.repository.getCountry(), userType, otpVerification, "profile", null);
    }

    public void onNavigationDone() {
        this.repository.consumeNavigation();
    }

    /**
     * Returns the config repository's language-config LiveData, not this class's sessionLiveData
     * field.
     */
    public BooleanEmitter<LanguageConfig> getConsent() {
        return this.repository.getDataManager().getConfigRepository().getLanguageConfigLiveData();
    }

    /**
     * The list always has exactly one entry, the email currently stored by the user manager.
     */
    public void loadEmailList() {
        List<String> emails = new ArrayList<>();
        emails.add(this.repository.getDataManager().getUserManager().getUserEmail());
        this.emailsLiveData.setValue(emails);
    }

    public MutableLiveData<List<String>> getEmails() {
        return this.emailsLiveData;
    }

    /**
     * A new validator is built on each call from the repository's current email regex.
     */
    public final FieldValidator createEmailValidator() {
        return new FieldValidator(this.repository.getEmailRegex());
    }

    public MutableLiveData<Event<String>> getEmailErrorLiveData() {
        return this.emailErrorLiveData;
    }

    public MutableLiveData<Event<FailureResponse>> getFailureLiveData() {
        return this.failureLiveData;
    }

    public BooleanEmitter<Event<Marketing>> getMarketingLiveData() {
        return this.marketingLiveData;
    }

    public MutableLiveData<Event<String>> getNameErrorLiveData() {
        return this.nameErrorLiveData;
    }

    public BooleanEmitter<Event<OtpResponseData>> getOtpResponseLiveData() {
        return this.otpResponseLiveData;
    }

    public MutableLiveData<Boolean> getLoadingLiveData() {
        return this.loadingLiveData;
    }

    public BooleanEmitter<Event<UserModel>> getUserLiveData() {
        return this.userLiveData;
    }

    /**
     * Sets loading to true and replaces profilesLiveData with the repository's LiveData on every
     * call, so callers must observe the instance returned here rather than one obtained earlier.
     */
    public MutableLiveData<List<UserModel>> getProfiles() {
        this.loadingLiveData.setValue(true);
        this.profilesLiveData = this.repository.getProfile();
        return this.profilesLiveData;
    }

    public MutableLiveData<Boolean> getNameValidLiveData() {
        return this.nameValidLiveData;
    }
}
