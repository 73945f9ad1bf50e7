package t.tc.mtm.slky.cegcp.dialogs

import android.content.Context
import android.graphics.Bitmap
import androidx.core.content.ContextCompat
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.Polyline
import com.google.android.gms.maps.model.PolylineOptions
import com.google.maps.android.clustering.ClusterManager
import com.sydevan.gms.googledirection.model.Leg
import com.sydevan.gms.map.AmericanaMap
import com.qtr.hardeesburger.fastfood.R

/**
 * Store markers keyed by store id (the id is the marker's tag), the route legs fetched per store
 * and the route currently drawn. Markers are queued by [addMarker] and put on the map by [render].
 */
class MarkerRegistry {

    private val pending = LinkedHashMap<Int, MarkerOptions>()
    private val icons = HashMap<Int, Bitmap>()
    private val markers = HashMap<Int, Marker>()
    private val legs = HashMap<Int, Leg>()
    private var route: Polyline? = null

    /**
     * Queues a marker for [markerId]; a queued or shown marker with the same id is replaced. The bitmap becomes an icon
     * only when a map renders it (the icon factory works only once the maps library is initialized, i.e. a map exists).
     */
    fun addMarker(markerId: Int, bitmap: Bitmap?, latLng: LatLng, map: AmericanaMap?) {
        markers.remove(markerId)?.remove()
        if (bitmap != null) icons[markerId] = bitmap else icons.remove(markerId)
        pending[markerId] = MarkerOptions().position(latLng)
    }

    /** Puts the queued markers on the map; without a map they stay queued. */
    fun render(context: Context, map: AmericanaMap?) {
        val googleMap = map?.getGoogleMap() ?: return
        for ((id, options) in pending) {
            icons.remove(id)?.let { options.icon(BitmapDescriptorFactory.fromBitmap(it)) }
            googleMap.addMarker(options)?.let { marker ->
                marker.tag = id
                markers[id] = marker
            }
        }
        pending.clear()
    }

    fun removeMarker(markerId: Int) {
        pending.remove(markerId)
        icons.remove(markerId)
        markers.remove(markerId)?.remove()
    }

    fun clearMarkers() {
        pending.clear()
        icons.clear()
        markers.values.forEach { it.remove() }
        markers.clear()
    }

    /** The store id of the registry marker at [position], or null when none is there. */
    fun findTag(position: LatLng, item: MapItem, clusterManager: ClusterManager<MapItem>?): Any? {
        markers.values.firstOrNull { it.position == position }?.let { return it.tag }
        return pending.entries.firstOrNull { it.value.position == position }?.key
    }

    fun getLegs(): HashMap<Int, Leg>? = legs

    fun saveLeg(storeId: Int, leg: Leg) {
        legs[storeId] = leg
    }

    /** Draws the saved leg of [storeId], replacing any route drawn before. */
    fun drawRoute(storeId: Int, map: AmericanaMap?, context: Context) {
        val leg = legs[storeId] ?: return
        val googleMap = map?.getGoogleMap() ?: return
        clearRoute()
        route = googleMap.addPolyline(
            PolylineOptions()
                .addAll(leg.getDirectionPoint())
                .width(8f)
                .color(ContextCompat.getColor(context, R.color.colorPrimary))
        )
    }

    fun clearRoute() {
        route?.remove()
        route = null
    }
}
