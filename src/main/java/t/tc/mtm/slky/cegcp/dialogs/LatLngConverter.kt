package t.tc.mtm.slky.cegcp.dialogs

import com.google.android.gms.maps.model.LatLng

/**
 * Conversions to the Maps SDK coordinate type. The app's coordinates are already
 * com.google.android.gms.maps.model.LatLng, so these hand back copies of the same points.
 */
object LatLngConverter {
    @JvmStatic
    fun toGoogleLatLngs(points: List<LatLng>): List<LatLng> = points.map { it.toGoogleLatLng() }
}

fun LatLng.toGoogleLatLng(): LatLng = LatLng(latitude, longitude)
