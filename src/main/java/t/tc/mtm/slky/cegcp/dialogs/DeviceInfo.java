package t.tc.mtm.slky.cegcp.dialogs;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;

import java.util.TimeZone;

/**
 * Identifier of this device install, sent to the backend and analytics.
 */
public final class DeviceInfo {
    private DeviceInfo() {
    }

    /** The ANDROID_ID of the device ("" when it cannot be read). */
    @SuppressLint("HardwareIds")
    public static String getAndroidId(Context context) {
        if (context == null) {
            return "";
        }
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /** Id of this device install (the ANDROID_ID). */
    public static String getDeviceId(Context context) {
        return getAndroidId(context);
    }

    /** Manufacturer and model, e.g. "Google Pixel 7". */
    public static String getDeviceName() {
        return DeviceInfo2.instance.getDeviceName();
    }

    /** Id of the device's time zone, e.g. "Asia/Riyadh". */
    public static String getTimeZoneId() {
        return TimeZone.getDefault().getID();
    }
}
