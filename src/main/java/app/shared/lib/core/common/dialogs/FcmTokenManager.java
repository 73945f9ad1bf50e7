package app.shared.lib.core.common.dialogs;

import android.content.Context;

import com.clevertap.android.sdk.CleverTapAPI;
import com.sydevan.me.data.preference.PrefManager;

/**
 * Hands a new FCM registration token to CleverTap, which sends the pushes. A token needs syncing
 * once there is a signed-in user whose push identity CleverTap should follow.
 */
public final class FcmTokenManager {

    private FcmTokenManager() {
    }

    public static boolean needsTokenSync() {
        return PrefManager.getInstance().isUserInfoSaved();
    }

    public static void syncToken(String token, Context context) {
        CleverTapAPI cleverTap = CleverTapAPI.getDefaultInstance(context);
        if (cleverTap != null) {
            cleverTap.pushFcmRegistrationId(token, true);
        }
    }
}
