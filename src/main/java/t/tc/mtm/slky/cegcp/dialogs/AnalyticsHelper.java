package t.tc.mtm.slky.cegcp.dialogs;

import android.os.Bundle;

import app.core.common.shared.base.dialogs.AnalyticsLogger2;

/**
 * Firebase events of the app's prompts and sheets (notification prompt, CTA sheet, cancel clicks)
 * and of store selection outcomes.
 */
public final class AnalyticsHelper {

    private AnalyticsHelper() {
    }

    /** The user's answer to the notification prompt on [screenName] (the button text, or "Close"). */
    public static void trackPromptAction(String screenName, String action) {
        Bundle bundle = new Bundle();
        bundle.putString("screen_name", screenName);
        bundle.putString("action", action);
        AnalyticsLogger2.sendEvent("notification_prompt", bundle);
    }

    /** The CTA bottom sheet was shown on the current screen. */
    public static void trackCtaSheetShown() {
        Bundle bundle = new Bundle();
        bundle.putString("screen_name", AnalyticsLogger2.currentScreenName);
        AnalyticsLogger2.sendEvent("cta_sheet_shown", bundle);
    }

    public static void logClickEvent(String eventName, String label) {
        Bundle bundle = new Bundle();
        bundle.putString("label", label);
        bundle.putString("screen_name", AnalyticsLogger2.currentScreenName);
        AnalyticsLogger2.sendEvent(eventName, bundle);
    }

    /**
     * A store selection outcome: the store's address, "Success"/"Failure" (or ""), the event name,
     * how it was chosen ("Manual", "QR-Code") and whether it came from a QR scan ("true"/"false").
     */
    public static void trackStoreSelection(String storeAddress, String status, String eventName, String method, String fromQr) {
        Bundle bundle = new Bundle();
        bundle.putString("store_address", storeAddress);
        bundle.putString("status", status);
        bundle.putString("selection_method", method);
        bundle.putString("is_qr", fromQr);
        AnalyticsLogger2.sendEvent(eventName, bundle);
    }
}
