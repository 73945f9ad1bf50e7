/*
 * Handles Firebase Cloud Messaging events for CleverTap push. New tokens are passed to the shared
 * push notification handler tagged as FCM. Incoming messages are parsed to a bundle, given a
 * priority from the message, and handed to the same handler. The default constructor uses
 * FcmNotificationParser, and the other constructor accepts any parser.
 */
package t.tc.mtm.slky.cegcp.dialogs;

import android.content.Context;
import android.os.Bundle;

import com.clevertap.android.sdk.Logger;
import com.clevertap.android.sdk.pushnotification.PushConstants;
import com.clevertap.android.sdk.pushnotification.PushNotificationHandler;
import com.google.firebase.messaging.RemoteMessage;

public class PushProvider implements com.clevertap.android.sdk.pushnotification.fcm.IFcmMessageHandler {

    public final com.clevertap.android.sdk.interfaces.INotificationParser<RemoteMessage> messageHandler;

    public PushProvider() {
        this(new FcmNotificationParser());
    }

    public PushProvider(com.clevertap.android.sdk.interfaces.INotificationParser<RemoteMessage> messageHandler) {
        this.messageHandler = messageHandler;
    }

    @Override
    public boolean onNewToken(Context context, String token) {
        // Any throwable from registering the token is logged and reported as false rather than
        // propagated.
        boolean result = true;
        try {
            PushNotificationHandler.getPushNotificationHandler().onNewToken(context, token, PushConstants.PushType.FCM.getType());
            Logger.d("PushProvider", PushConstants.LOG_TAG + "New token received from FCM - " + token);
        } catch (Throwable e) {
            Logger.d("PushProvider", PushConstants.LOG_TAG + "Error onNewToken", e);
            result = false;
        }
        return result;
    }

    @Override
    public boolean createNotification(Context context, RemoteMessage message) {
        boolean processed = false;
        Bundle extras = messageHandler.toBundle(message);
        // A null bundle from the parser means the message is not handled and false is returned.
        if (extras != null) {
            Bundle bundle = new com.clevertap.android.sdk.pushnotification.fcm.FcmNotificationBundleManipulation(extras).addPriority(message).build();
            processed = PushNotificationHandler.getPushNotificationHandler().onMessageReceived(context, bundle, PushConstants.PushType.FCM.toString());
        }
        return processed;
    }
}
