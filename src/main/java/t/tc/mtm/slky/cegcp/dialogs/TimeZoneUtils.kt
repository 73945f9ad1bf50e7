package t.tc.mtm.slky.cegcp.dialogs

import java.util.TimeZone

object TimeZoneUtils {
    /**
     * The device's current zone id, e.g. "Asia/Dubai".
     */
    @JvmStatic
    fun getDefaultTimeZoneId(): String = TimeZone.getDefault().id
}
