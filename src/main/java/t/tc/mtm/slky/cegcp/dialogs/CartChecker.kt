package t.tc.mtm.slky.cegcp.dialogs

import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.sydevan.me.App

/**
 * Whether the device lacks Google Play services (as on Huawei devices with their own store). The
 * Google-only features (map search, QR store map, marker clustering, Play rating) are switched
 * off when it does.
 */
object CartChecker {

    /** True when Google Play services are not usable on this device. */
    @JvmStatic
    fun isHuaweiStore(): Boolean =
        GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(App.getAppContext()) != ConnectionResult.SUCCESS

    @JvmStatic
    fun check(): Boolean = isHuaweiStore()

    @JvmStatic
    fun isActive(): Boolean = isHuaweiStore()

    @JvmStatic
    fun isCartEmpty(): Boolean = isHuaweiStore()
}
