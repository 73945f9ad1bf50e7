package lib.core.shared.common.base.dialogs

import android.content.Context
import android.content.res.Resources
import androidx.annotation.RawRes
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.MapStyleOptions
import t.tc.mtm.slky.cegcp.dialogs.AppLog

/**
 * Holds the GoogleMap of the tracking screen once it is ready and applies the SDK map style to it.
 * Registered in Koin (SdkModuleKt); GoogleMapFragment attaches the map in onMapReady.
 */
class MapManager(private val context: Context) {

    var map: GoogleMap? = null
        private set

    fun attach(googleMap: GoogleMap) {
        map = googleMap
    }

    /** Loads the JSON style from res/raw; an unreadable style leaves the default look. */
    fun applyStyle(@RawRes styleRes: Int): Boolean {
        val googleMap = map ?: return false
        return try {
            googleMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(context, styleRes))
        } catch (e: Resources.NotFoundException) {
            AppLog.error("MapManager", "Map style not found: $e")
            false
        }
    }
}
