package t.tc.mtm.slky.cegcp.dialogs;

import android.os.Bundle;

import com.clevertap.android.sdk.interfaces.INotificationParser;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

/**
 * Turns an FCM message's data payload into a Bundle, or null when the message has no data.
 */
public class FcmNotificationParser implements INotificationParser<RemoteMessage> {
    @Override
    public Bundle toBundle(RemoteMessage message) {
        Map<String, String> data = message.getData();
        if (data.isEmpty()) {
            return null;
        }
        Bundle extras = new Bundle();
        for (Map.Entry<String, String> entry : data.entrySet()) {
            extras.putString(entry.getKey(), entry.getValue());
        }
        return extras;
    }
}
