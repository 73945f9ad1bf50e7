package t.tc.mtm.slky.cegcp.dialogs;

import com.torlevex.api.model.config.ValidationError;

/**
 * Checks the profile fields: null when valid, EMPTY_DATA when blank, INCORRECT_LENGTH for an email
 * that does not match the configured pattern.
 */
public class FieldValidator {

    private final EmailValidator emailValidator;

    public FieldValidator(String emailRegex) {
        this.emailValidator = new EmailValidator(emailRegex);
    }

    public ValidationError validateEmail(String email) {
        return emailValidator.validate(email);
    }

    public ValidationError validateName(String name) {
        if (name == null || name.trim().isEmpty()) {
            return ValidationError.EMPTY_DATA;
        }
        return null;
    }
}
