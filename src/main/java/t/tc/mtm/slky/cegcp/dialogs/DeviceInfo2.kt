package t.tc.mtm.slky.cegcp.dialogs

import android.os.Build
import java.util.TimeZone

/**
 * Device facts sent with every API request.
 */
class DeviceInfo2 private constructor() {

    /** Manufacturer and model, e.g. "Google Pixel 7". */
    val deviceName: String
        get() {
            val manufacturer = Build.MANUFACTURER ?: ""
            val model = Build.MODEL ?: ""
            return if (model.startsWith(manufacturer, ignoreCase = true)) model else "$manufacturer $model".trim()
        }

    /** Id of the device's time zone, e.g. "Asia/Riyadh". */
    val timeZoneId: String
        get() = TimeZone.getDefault().id

    companion object {
        @JvmField
        val instance = DeviceInfo2()
    }
}
