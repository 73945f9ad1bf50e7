// Stand-in for reCAPTCHA Enterprise's RecaptchaException (recaptcha, not served).
package com.google.android.recaptcha;

public class RecaptchaException extends Exception {
    public RecaptchaException(String message) {
        super(message);
    }
}
