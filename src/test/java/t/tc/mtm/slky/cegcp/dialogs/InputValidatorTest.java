/*
 * Exercises the InputValidator singleton on EditText views built under Robolectric. Card numbers
 * are checked by digit count, allowed characters and Luhn checksum. Email is recognised by input
 * type or by text, and a field is sensitive through the phone input type or password masking.
 */
package t.tc.mtm.slky.cegcp.dialogs;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class InputValidatorTest {
    private final Context ctx = RuntimeEnvironment.getApplication();
    private final InputValidator validator = InputValidator.INSTANCE;

    /**
     * Sets the input type before the text. The email case passes a bare variation flag with no
     * class bits through here.
     */
    private EditText field(int inputType, String text) {
        EditText edit = new EditText(ctx);
        edit.setInputType(inputType);
        edit.setText(text);
        return edit;
    }

    private EditText text(String text) {
        return field(InputType.TYPE_CLASS_TEXT, text);
    }

    @Test
    public void cardNumbersPassTheLuhnChecksumWithSpacesIgnored() {
        assertTrue(validator.isCreditCardNumber(text("4111 1111 1111 1111")));
        assertTrue(validator.isCreditCardNumber(text("5500005555555559")));
        // Only the last digit differs from the first, valid number, so the checksum alone rejects
        // it.
        assertFalse(validator.isCreditCardNumber(text("4111 1111 1111 1112")));
    }

    @Test
    public void cardNumbersOutsideTwelveToNineteenDigitsOrWithOtherCharactersAreRejected() {
        // This one has ten digits, below twelve. The next has twenty, above nineteen. The
        // hyphenated one has sixteen digits but holds a character other than a space.
        assertFalse(validator.isCreditCardNumber(text("4111 1111 11")));
        assertFalse(validator.isCreditCardNumber(text("41111111111111111111")));
        assertFalse(validator.isCreditCardNumber(text("4111-1111-1111-1111")));
    }

    @Test
    public void emailIsRecognisedByItsInputTypeOrByItsText() {
        // An empty field passes here, so the email input type alone is enough, while the text path
        // needs a complete address.
        assertTrue(validator.isEmailAddress(field(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS, "")));
        assertTrue(validator.isEmailAddress(text("guest@example.com")));
        assertFalse(validator.isEmailAddress(text("guest@")));
        assertFalse(validator.isEmailAddress(text("")));
    }

    @Test
    public void phoneAndPasswordFieldsAreSensitiveButAPlainViewIsNot() {
        assertTrue(validator.isPhoneInput(field(InputType.TYPE_CLASS_PHONE, "")));
        // isSensitiveInput is called on the class, whereas isPhoneInput is called on the instance.
        assertTrue(InputValidator.isSensitiveInput(field(InputType.TYPE_CLASS_PHONE, "")));
        EditText secret = text("hunter2");
        secret.setTransformationMethod(PasswordTransformationMethod.getInstance());
        // The password transformation alone makes an ordinary text field sensitive; the same kind
        // of field without it is not.
        assertTrue(InputValidator.isSensitiveInput(secret));
        assertFalse(InputValidator.isSensitiveInput(text("hello")));
        // A view that is not a text field never counts as sensitive.
        assertFalse(InputValidator.isSensitiveInput(new View(ctx)));
    }
}
