package t.tc.mtm.slky.cegcp.dialogs;

import com.torlevex.api.model.config.ValidationError;

/**
 * Checks an email address against the configured pattern: null when valid, EMPTY_DATA when blank,
 * INCORRECT_LENGTH when it does not match. Without a configured pattern any non-blank value passes.
 */
public class EmailValidator {

    private final String emailRegex;

    public EmailValidator(String emailRegex) {
        this.emailRegex = emailRegex;
    }

    public ValidationError validate(String email) {
        if (email == null || email.trim().isEmpty()) {
            return ValidationError.EMPTY_DATA;
        }
        if (emailRegex != null && !emailRegex.isEmpty() && !email.trim().matches(emailRegex)) {
            return ValidationError.INCORRECT_LENGTH;
        }
        return null;
    }
}
