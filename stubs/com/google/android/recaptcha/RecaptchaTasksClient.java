// Stand-in for reCAPTCHA Enterprise's RecaptchaTasksClient (recaptcha, not served); the code only names the type.
package com.google.android.recaptcha;

public interface RecaptchaTasksClient {
}
