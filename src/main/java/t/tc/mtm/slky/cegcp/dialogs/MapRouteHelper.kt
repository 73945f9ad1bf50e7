package t.tc.mtm.slky.cegcp.dialogs

import androidx.annotation.DrawableRes
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.sydevan.gms.map.AmericanaMap

/**
 * Markers of an order's route (store and customer) on a map, and the camera moves that show them.
 */
class MapRouteHelper {

    val markers: MutableList<Marker> = ArrayList()

    /** The route's markers, in the order they were added. */
    fun getRoutes(): List<Marker> = markers

    /** Adds a marker with the given title and icon; nothing is added when the map is not ready (null before onMapReady). */
    fun addMarker(map: AmericanaMap?, position: LatLng, title: String?, @DrawableRes iconRes: Int): Marker? {
        val marker = map?.getGoogleMap()?.addMarker(
            MarkerOptions()
                .position(position)
                .title(title)
                .icon(BitmapDescriptorFactory.fromResource(iconRes))
        ) ?: return null
        markers.add(marker)
        return marker
    }

    fun removeMarkers(map: AmericanaMap) {
        markers.forEach { it.remove() }
        markers.clear()
    }

    /** Centres the camera on the first marker at [zoom]. */
    fun zoomToMarker(map: AmericanaMap, zoom: Float) {
        val marker = markers.firstOrNull() ?: return
        map.getGoogleMap()?.moveCamera(CameraUpdateFactory.newLatLngZoom(marker.position, zoom))
    }

    /** Moves the camera so every marker fits a [width] x [height] view with [padding] pixels. */
    fun zoomToFitMarkers(map: AmericanaMap, padding: Int, width: Int, height: Int) {
        if (markers.isEmpty()) return
        val bounds = LatLngBounds.Builder().apply { markers.forEach { include(it.position) } }.build()
        map.getGoogleMap()?.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, width, height, padding))
    }

    /**
     * With one marker, centres on it using [value] as the zoom level; with several, fits them all
     * using [value] as the padding in pixels.
     */
    fun zoomToFit(map: AmericanaMap, value: Int) {
        if (markers.size <= 1) {
            zoomToMarker(map, value.toFloat())
        } else {
            val bounds = LatLngBounds.Builder().apply { markers.forEach { include(it.position) } }.build()
            map.getGoogleMap()?.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, value))
        }
    }
}
