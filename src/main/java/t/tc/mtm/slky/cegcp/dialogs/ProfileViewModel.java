package t.tc.mtm.slky.cegcp.dialogs;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import com.qtr.hardeesburger.fastfood.R;
import com.sydevan.me.App;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.util.AppCommonUtils;
import com.torlevex.api.model.base.Event;
import com.torlevex.api.model.base.FailureResponse;
import com.torlevex.api.model.base.Result;
import com.torlevex.api.model.config.VALIDATION;
import com.torlevex.api.model.config.ValidationError;
import com.torlevex.api.model.onboarding.ProfileRequest;
import com.torlevex.api.model.onboarding.UserModel;

import app.core.common.shared.base.dialogs.AnalyticsLogger2;

/**
 * State of the profile form (create profile / fill your details): checks of name, e-mail and
 * mobile number with their messages, whether the form may be saved, and the save itself. The
 * Hardee's form reads the same state under its own names (getOtpVerifiedLiveData,
 * getClearFieldsLiveData, getSaveResultLiveData, getProfileFailureLiveData, getUserData,
 * isProfileComplete).
 */
public class ProfileViewModel extends CheckoutViewModel2 {

    private final AuthViewModel repository;
    private final MutableLiveData<FailureResponse> errorLiveData = new MutableLiveData<>();
    private final MutableLiveData<Event<ValidationError>> emailErrorLiveData = new MutableLiveData<>();
    private final MutableLiveData<Event<String>> mobileErrorLiveData = new MutableLiveData<>();
    private final MutableLiveData<Event<String>> nameErrorLiveData = new MutableLiveData<>();
    private final MutableLiveData<Boolean> saveEnabledLiveData = new MutableLiveData<>();
    private final MutableLiveData<Event<Boolean>> focusLiveData = new MutableLiveData<>();
    private final MediatorLiveData<Event<Result<UserModel>>> resultLiveData = new MediatorLiveData<>();
    private LiveData<Result<UserModel>> pendingSave;
    private UserModel user;

    public ProfileViewModel(AuthViewModel repository) {
        super(repository);
        this.repository = repository;
        this.user = repository.getCurrentUser();
    }

    /** The auth data source (its data manager holds the preferences). */
    public AuthViewModel getDataHolder() {
        return repository;
    }

    /** The signed-in user the form starts from. */
    public UserModel getUser() {
        return user;
    }

    public UserModel getUserData() {
        return getUser();
    }

    public void setUser(UserModel user) {
        this.user = user;
    }

    /** True when the user already has a complete profile (profile step 1). */
    public boolean isRegistered() {
        return user != null && user.getProfileStep() == 1;
    }

    public boolean isProfileComplete() {
        return isRegistered();
    }

    // ---------------------------------------------------------------- live data

    /** A failed save (other than number/e-mail already registered). */
    public MutableLiveData<FailureResponse> getErrorLiveData() {
        return errorLiveData;
    }

    public MutableLiveData<FailureResponse> getProfileFailureLiveData() {
        return errorLiveData;
    }

    /** Result of the e-mail check: null data when the address is valid. */
    public MutableLiveData<Event<ValidationError>> getEmailErrorLiveData() {
        return emailErrorLiveData;
    }

    /** Message for the mobile field, null when the number is valid. */
    public MutableLiveData<Event<String>> getMobileErrorLiveData() {
        return mobileErrorLiveData;
    }

    /** Message for the name field, null when the name is valid. */
    public MutableLiveData<Event<String>> getNameErrorLiveData() {
        return nameErrorLiveData;
    }

    /** Whether the form may be saved (all three fields valid). */
    public MutableLiveData<Boolean> getSaveEnabledLiveData() {
        return saveEnabledLiveData;
    }

    public MutableLiveData<Boolean> getOtpVerifiedLiveData() {
        return saveEnabledLiveData;
    }

    /** true when a save was refused: the form shows every field's message again and the keyboard. */
    public MutableLiveData<Event<Boolean>> getFocusLiveData() {
        return focusLiveData;
    }

    public MutableLiveData<Event<Boolean>> getClearFieldsLiveData() {
        return focusLiveData;
    }

    /** Result of a save (status 215/216: number or e-mail already registered). */
    public MediatorLiveData<Event<Result<UserModel>>> getResultLiveData() {
        return resultLiveData;
    }

    public MediatorLiveData<Event<Result<UserModel>>> getSaveResultLiveData() {
        return resultLiveData;
    }

    public MediatorLiveData<Event<Result<UserModel>>> getLiveData() {
        return resultLiveData;
    }

    // ---------------------------------------------------------------- checks

    public void validateName(String name) {
        nameErrorLiveData.setValue(new Event<>(nameError(name)));
    }

    public void validateEmail(String email) {
        emailErrorLiveData.setValue(new Event<>(emailError(email)));
    }

    public void validateMobile(String mobile) {
        mobileErrorLiveData.setValue(new Event<>(mobileError(mobile)));
    }

    /** Enables saving when all three fields are valid; shows no message. */
    public void validateAll(String mobile, String email, String name) {
        saveEnabledLiveData.setValue(mobileError(mobile) == null && emailError(email) == null && nameError(name) == null);
    }

    // ---------------------------------------------------------------- save

    /**
     * Saves the profile when all fields are valid; otherwise the save stays disabled and the form is
     * asked to show the fields' messages. In the fill-details flow (isForEdit) the user stays a guest
     * unless "log me in" is ticked.
     */
    public void submitProfile(String mobile, String email, String name, boolean logMeIn, boolean isForEdit,
                              boolean isEditMode, String profileVia, boolean marketingConsent) {
        if (mobileError(mobile) != null || emailError(email) != null || nameError(name) != null) {
            saveEnabledLiveData.setValue(false);
            focusLiveData.setValue(new Event<>(true));
            return;
        }
        ProfileRequest request = new ProfileRequest(mobile, email, name, PrefManager.getInstance().getCountryCallingCode(),
                profileVia, marketingConsent);
        request.setIsGuest(isForEdit && !logMeIn ? 1 : 0);
        if (!isEditMode) {
            AnalyticsLogger2.trackSignUpAttempt();
        }
        if (pendingSave != null) {
            resultLiveData.removeSource(pendingSave);
        }
        pendingSave = repository.updateProfile(request);
        resultLiveData.addSource(pendingSave, result -> onSaveResult(result, isEditMode));
    }

    /** Creates the profile of a user who verified the number but has none yet (same as submitProfile). */
    public void navigateToProfile(String mobile, String email, String name, boolean logMeIn, boolean isForEdit,
                                  boolean isEditMode, String profileVia, boolean marketingConsent) {
        submitProfile(mobile, email, name, logMeIn, isForEdit, isEditMode, profileVia, marketingConsent);
    }

    /** Reports the prefilled user's details to analytics. */
    public void trackUserDetails(String mobile, String email, String name) {
        UserModel details = new UserModel();
        details.setPhnNo(mobile);
        details.setEmail(email);
        details.setName(name);
        AnalyticsEvents.trackUserEmail(details);
    }

    private void onSaveResult(Result<UserModel> result, boolean isEditMode) {
        if (result == null) {
            return;
        }
        boolean alreadyRegistered = result.getStatusCode() == 215 || result.getStatusCode() == 216;
        if (result.isSuccessful() || alreadyRegistered) {
            if (result.isSuccessful()) {
                user = result.getData();
                if (!isEditMode) {
                    AnalyticsLogger2.trackSignUpSuccess();
                }
            }
            resultLiveData.setValue(new Event<>(result));
        } else {
            FailureResponse failure = result.getFailureResponse();
            if (!isEditMode && failure != null) {
                AnalyticsLogger2.trackSignUpFailure(failure.getMessage());
            }
            errorLiveData.setValue(failure);
        }
    }

    // ---------------------------------------------------------------- messages

    private String nameError(String name) {
        if (name == null || name.trim().isEmpty()) {
            VALIDATION messages = configuredMessages();
            return messages != null && messages.getEMPTYNAME() != null ? messages.getEMPTYNAME()
                    : App.getContext().getString(R.string.invalid_name);
        }
        return null;
    }

    private ValidationError emailError(String email) {
        return new EmailValidator(repository.getEmailRegex()).validate(email);
    }

    private String mobileError(String mobile) {
        VALIDATION messages = configuredMessages();
        if (mobile == null || mobile.trim().isEmpty()) {
            return messages != null && messages.getEMPTYPHONENO() != null ? messages.getEMPTYPHONENO()
                    : App.getContext().getString(R.string.empty_phone_invalid);
        }
        int length = PrefManager.getInstance().getPhnLength();
        String startPattern = repository.getPhoneNumber();
        boolean wrongLength = length > 0 && mobile.trim().length() != length;
        boolean wrongStart = !AppCommonUtils.matchesPattern(mobile.trim(), startPattern);
        if (wrongLength || wrongStart) {
            return messages != null && messages.getINVALIDPHONENO() != null ? messages.getINVALIDPHONENO()
                    : App.getContext().getString(R.string.empty_phone_invalid);
        }
        return null;
    }

    private VALIDATION configuredMessages() {
        SessionManager manager = repository.getDataManager();
        if (manager == null || manager.getConfigManager() == null || manager.getConfigManager().getAppConfig() == null
                || manager.getConfigManager().getAppConfig().getData() == null
                || manager.getConfigManager().getAppConfig().getData().getErrorMessages() == null) {
            return null;
        }
        return manager.getConfigManager().getAppConfig().getData().getErrorMessages().getVALIDATION();
    }
}
