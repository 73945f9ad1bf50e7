package t.tc.mtm.slky.cegcp.dialogs;

import android.app.Application;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.android.recaptcha.RecaptchaException;
import com.google.android.recaptcha.RecaptchaTasksClient;

/**
 * Factory for generating a client of the {@link com.google.android.recaptcha.Recaptcha Recaptcha}
 * SDK.
 */
public interface RecaptchaClientFactory {

    /*
     * Creates a RecaptchaTasksClient which then can be used to execute actions.
     */
    Task<RecaptchaTasksClient> createClient(
            Application application, String siteKey)
            throws ApiException, RecaptchaException;
}
