package t.tc.mtm.slky.cegcp.dialogs;

import com.torlevex.api.model.config.ValidationError;

/**
 * Checks the login identifier of the OTP screen, a phone number or an email address: null when it
 * matches the phone pattern or the email pattern, EMPTY_DATA when blank, INCORRECT_LENGTH
 * otherwise. A pattern that is not configured is not checked.
 */
public class PhoneValidator {

    private final String phoneRegex;
    private final String emailRegex;

    public PhoneValidator(String phoneRegex, String emailRegex) {
        this.phoneRegex = phoneRegex;
        this.emailRegex = emailRegex;
    }

    public ValidationError validate(String value) {
        if (value == null || value.trim().isEmpty()) {
            return ValidationError.EMPTY_DATA;
        }
        String trimmed = value.trim();
        boolean hasPhoneRegex = phoneRegex != null && !phoneRegex.isEmpty();
        boolean hasEmailRegex = emailRegex != null && !emailRegex.isEmpty();
        if (!hasPhoneRegex && !hasEmailRegex) {
            return null;
        }
        if ((hasPhoneRegex && trimmed.matches(phoneRegex)) || (hasEmailRegex && trimmed.matches(emailRegex))) {
            return null;
        }
        return ValidationError.INCORRECT_LENGTH;
    }
}
