package t.tc.mtm.slky.cegcp.dialogs;

import android.app.Activity;
import android.content.pm.ApplicationInfo;

import com.google.android.gms.wallet.PaymentsClient;
import com.torlevex.api.model.googlepayment.util.PaymentsUtil;

/**
 * Google Pay client for checkout: a debuggable build talks to the Google Pay test environment, a
 * release build to production.
 */
public final class GooglePayUtils {
    /** WalletConstants.ENVIRONMENT_PRODUCTION. */
    public static final int ENVIRONMENT_PRODUCTION = 1;
    /** WalletConstants.ENVIRONMENT_TEST. */
    public static final int ENVIRONMENT_TEST = 3;

    private GooglePayUtils() {
    }

    public static PaymentsClient createPaymentsClient(Activity activity) {
        boolean debuggable = (activity.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        return PaymentsUtil.createPaymentsClient(activity, debuggable ? ENVIRONMENT_TEST : ENVIRONMENT_PRODUCTION);
    }
}
