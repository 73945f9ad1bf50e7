package app.core.shared.common.base.util;

import android.os.Bundle;

import com.torlevex.qr.model.DeepLinkPickupData;

import app.core.common.shared.base.dialogs.AnalyticsLogger2;

/**
 * App-level analytics events sent through AnalyticsLogger2.
 */
public final class AppAnalytics {

    private AppAnalytics() {
    }

    public static void logEvent(String eventName) {
        AnalyticsLogger2.sendEvent(eventName, new Bundle());
    }

    /**
     * Records an opened pickup deep link with its URL and pickup type.
     */
    public static void logDeepLink(DeepLinkPickupData data, String url) {
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        if (data != null) {
            bundle.putString("pickup_type", data.getType());
            bundle.putString("store_id", data.getStoreId());
        }
        AnalyticsLogger2.sendEvent("DeepLinkPickup", bundle);
    }
}
