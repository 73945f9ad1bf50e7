package app.core.shared.common.base.dialogs;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import com.qtr.hardeesburger.fastfood.R;
import com.sydevan.me.App;
import com.torlevex.api.model.base.Event;
import com.torlevex.api.model.base.Result;
import com.torlevex.api.model.config.CountrySpecificValidation;
import com.torlevex.api.model.config.VALIDATION;
import com.torlevex.api.model.config.ValidationError;
import com.torlevex.api.model.onboarding.OTPRequestModel;
import com.torlevex.api.model.onboarding.OtpResponseData;

import t.tc.mtm.slky.cegcp.dialogs.AuthViewModel;
import t.tc.mtm.slky.cegcp.dialogs.CheckoutViewModel2;
import t.tc.mtm.slky.cegcp.dialogs.SessionManager;

/**
 * State of the add-number screen: the country whose number is entered, checks of the number
 * against that country's length and patterns, and the OTP request that verifies the number (the
 * first request, and the confirmed one after the "number already exists" dialog).
 */
public class AddNumberViewModel extends CheckoutViewModel2 {

    private final AuthViewModel repository;
    private final MutableLiveData<ValidationError> validationErrorLiveData = new MutableLiveData<>();
    private final MediatorLiveData<Result<OtpResponseData>> otpResultLiveData = new MediatorLiveData<>();
    private final MediatorLiveData<Event<Result<OtpResponseData>>> otpEventLiveData = new MediatorLiveData<>();
    private LiveData<Result<OtpResponseData>> pendingRequest;
    private LiveData<Result<OtpResponseData>> pendingConfirmedRequest;
    /** True once an OTP was sent for the entered number (reset when the number or country changes). */
    private boolean otpSent;

    public AddNumberViewModel(AuthViewModel repository) {
        super(repository);
        this.repository = repository;
    }

    public MutableLiveData<ValidationError> getValidationErrorLiveData() {
        return validationErrorLiveData;
    }

    /** Reply to the first OTP request (status 215/216: the number belongs to another account). */
    public LiveData<Result<OtpResponseData>> getOtpResultLiveData() {
        return otpResultLiveData;
    }

    /** Reply to the OTP request confirmed after the "number already exists" dialog. */
    public LiveData<Event<Result<OtpResponseData>>> getOtpEventLiveData() {
        return otpEventLiveData;
    }

    /**
     * Settings (dial code, length, patterns) of the country whose number is entered: the selected
     * country. Profile mode starts from it as well; the user may pick another one on the screen.
     */
    public CountrySpecificValidation fetchCountryValidation(boolean profileMode) {
        return repository.getDataManager().getPrefManager().getCountryConfig();
    }

    /**
     * True when the number starts as the pattern says (a start pattern such as "^5" must not need the whole number); a
     * country without a pattern accepts any number.
     */
    public boolean matchesRegex(String regex, String number) {
        if (regex == null || regex.isEmpty()) {
            return true;
        }
        return number != null && com.sydevan.me.util.AppCommonUtils.matchesPattern(number, regex);
    }

    /** Message under the field when the number does not start as the country's numbers do. */
    public String getNumberStartError() {
        VALIDATION validation = configuredMessages();
        if (validation != null && validation.getINVALIDPHONENO() != null) {
            return validation.getINVALIDPHONENO();
        }
        return App.getContext().getString(R.string.empty_phone_invalid);
    }

    /** Message under the field for a rejected number: empty or invalid. */
    public String getValidationMessage(ValidationError validationError) {
        VALIDATION validation = configuredMessages();
        if (validation != null) {
            String message = validationError == ValidationError.EMPTY_DATA ? validation.getEMPTYPHONENO() : validation.getINVALIDPHONENO();
            if (message != null) {
                return message;
            }
        }
        return App.getContext().getString(R.string.empty_phone_invalid);
    }

    /**
     * Checks the number against the country (not empty, the country's length, its start pattern and
     * number pattern); a rejected number posts its error, a valid one is sent an OTP.
     */
    public void requestOtp(CountrySpecificValidation validation, String number) {
        ValidationError error = validate(validation, number);
        if (error != null) {
            validationErrorLiveData.setValue(error);
            return;
        }
        if (pendingRequest != null) {
            otpResultLiveData.removeSource(pendingRequest);
        }
        pendingRequest = repository.requestOtp(new OTPRequestModel(number, validation.getDefaultCCode(), validation.getCountry(), "PHONE", "OTP", ""));
        otpResultLiveData.addSource(pendingRequest, result -> {
            otpSent = result != null && result.isSuccessful();
            otpResultLiveData.setValue(result);
        });
    }

    /** Sends the OTP the user confirmed after being told the number is already registered. */
    public void sendOtp(OTPRequestModel request, CountrySpecificValidation validation) {
        if (pendingConfirmedRequest != null) {
            otpEventLiveData.removeSource(pendingConfirmedRequest);
        }
        pendingConfirmedRequest = repository.requestOtp(request);
        otpEventLiveData.addSource(pendingConfirmedRequest, result -> {
            otpSent = result != null && result.isSuccessful();
            otpEventLiveData.setValue(new Event<>(result));
        });
    }

    /** After a country switch: the new country's settings apply to the phone fields. */
    public void onCountryChanged() {
        repository.changeCountryInPreference();
        resetPhoneState(false);
    }

    /** Forgets the OTP state of the previous number (the field is cleared). */
    public void resetPhoneState(boolean otpSent) {
        this.otpSent = otpSent;
        validationErrorLiveData.setValue(null);
    }

    public boolean isOtpSent() {
        return otpSent;
    }

    private ValidationError validate(CountrySpecificValidation validation, String number) {
        if (number == null || number.trim().isEmpty()) {
            return ValidationError.EMPTY_DATA;
        }
        if (validation == null) {
            return ValidationError.INCORRECT_LENGTH;
        }
        if (validation.getPhnLength() > 0 && number.length() != validation.getPhnLength()) {
            return ValidationError.INCORRECT_LENGTH;
        }
        if (!matchesRegex(validation.getNumberStartWithRegex(), number) || !matchesRegex(validation.getPhnRegex(), number)) {
            return ValidationError.INCORRECT_LENGTH;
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
