/*
 * Decides whether a view holds input that should count as sensitive. isSensitiveInput accepts only
 * TextView instances and returns true as soon as one of six checks matches, and each check can
 * also be called directly. Four checks compare inputType with one constant, and the password check
 * also looks at the transformation method. The card and email checks read the view's text through
 * ViewHierarchy.
 */
package t.tc.mtm.slky.cegcp.dialogs

import com.facebook.appevents.codeless.internal.ViewHierarchy

import com.facebook.internal.instrument.crashshield.CrashShieldHandler

import android.text.InputType
import android.text.method.PasswordTransformationMethod
import android.util.Patterns
import android.view.View
import android.widget.TextView

/**
 * Each check returns false while CrashShieldHandler disables it. Any Throwable goes to CrashShieldHandler and also
 * yields false, so no check throws to its caller.
 */
object InputValidator {

    /**
     * Checks if the provided view contains sensitive input data.
     * @param view The view to be checked.
     * @return true if the provided view is a text view holding sensitive input, false otherwise.
     */
    @JvmStatic
    fun isSensitiveInput(view: View): Boolean {
        if (CrashShieldHandler.isObjectCrashing(InputValidator::class.java)) return false
        try {
            if (view !is TextView) return false
            // Evaluation stops at the first check that returns true, so the later checks,
            // including the text-reading ones, are then skipped.
            return isPasswordInput(view) || isCreditCardNumber(view) || isNumericInput(view)
                    || isNameInput(view) || isPhoneInput(view) || isEmailAddress(view)
        } catch (t: Throwable) {
            CrashShieldHandler.handleThrowable(t, InputValidator::class.java)

        }
        return false
    }

    fun isCreditCardNumber(view: TextView): Boolean {
        if (CrashShieldHandler.isObjectCrashing(this)) return false
        try {
            // Whitespace is stripped before the length test, so spaced groups such as 1234 5678
            // count only their digits.
            val text = ViewHierarchy.getTextOfView(view)
                .replace("\\s".toRegex(), "")
            // Only 12 to 19 characters left after stripping go on to the checksum; anything
            // shorter or longer is rejected at once.
            return if (text.length < 12 || text.length > 19) {
                false
            } else {
                // Luhn checksum, walking the digits from right to left
                var sum = 0
                var alternate = false
                for (i in text.length - 1 downTo 0) {
                    // Any non-digit, such as a dash, ends the check with false.
                    if (!Character.isDigit(text[i])) {
                        return false
                    }
                    var n = digitValue(text[i])
                    if (alternate) {
                        n *= 2
                        // A doubled digit above 9 has its two digits summed: 8 doubled is 16, and
                        // 16 % 10 + 1 gives 7.
                        if (n > 9) {
                            n = n % 10 + 1
                        }
                    }
                    sum += n
                    alternate = !alternate
                }
                // The number passes only when the total is a multiple of 10.
                sum % 10 == 0
            }
        } catch (t: Throwable) {
            CrashShieldHandler.handleThrowable(t, this)

        }
        return false
    }

    fun isEmailAddress(view: TextView): Boolean {
        if (CrashShieldHandler.isObjectCrashing(this)) return false
        try {
            // The whole inputType must equal the variation constant, so a value that also carries
            // class bits falls through to matching the text against Patterns.EMAIL_ADDRESS. Null
            // or empty text gives false.
            if (view.inputType == InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS) return true
            val email: CharSequence? = ViewHierarchy.getTextOfView(view)
            return if (email.isNullOrEmpty()) {
                false
            } else Patterns.EMAIL_ADDRESS.matcher(email).matches()
        } catch (t: Throwable) {
            CrashShieldHandler.handleThrowable(t, this)

        }
        return false
    }

    fun isPasswordInput(textView: TextView): Boolean {
        if (CrashShieldHandler.isObjectCrashing(this)) return false
        try {
            // Uses the same exact-equality rule as the email check. Failing that, a view that
            // masks its text with PasswordTransformationMethod still counts.
            return if (textView.inputType == InputType.TYPE_TEXT_VARIATION_PASSWORD) true else
                textView.transformationMethod is PasswordTransformationMethod

        } catch (t: Throwable) {
            CrashShieldHandler.handleThrowable(t, this)

        }
        return false
    }

    fun isNumericInput(textView: TextView): Boolean {
        if (CrashShieldHandler.isObjectCrashing(this)) return false
        try {
            // Returns true only when inputType equals TYPE_TEXT_VARIATION_PERSON_NAME exactly.
            return textView.inputType == InputType.TYPE_TEXT_VARIATION_PERSON_NAME
        } catch (t: Throwable) {
            CrashShieldHandler.handleThrowable(t, this)

        }
        return false
    }

    fun isPhoneInput(textView: TextView): Boolean {
        if (CrashShieldHandler.isObjectCrashing(this)) return false
        try {
            // TYPE_CLASS_PHONE is a class constant, so this matches only a phone field whose
            // inputType carries no extra variation or flag bits.
            return textView.inputType == InputType.TYPE_CLASS_PHONE
        } catch (t: Throwable) {
            CrashShieldHandler.handleThrowable(t, this)

        }
        return false
    }

    fun isNameInput(textView: TextView): Boolean {
        if (CrashShieldHandler.isObjectCrashing(this)) return false
        try {
            // Returns true only when inputType equals TYPE_TEXT_VARIATION_POSTAL_ADDRESS exactly.
            return textView.inputType == InputType.TYPE_TEXT_VARIATION_POSTAL_ADDRESS
        } catch (t: Throwable) {
            CrashShieldHandler.handleThrowable(t, this)

        }
        return false
    }
}
