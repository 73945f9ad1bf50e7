package app.core.maps.shared.common.dialogs

import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.SphericalUtil

/** Spherical geometry on map coordinates (android-maps-utils). */
object GeoMath {

    /** Distance in metres. */
    fun distance(from: LatLng, to: LatLng): Double = SphericalUtil.computeDistanceBetween(from, to)

    /** Initial bearing from one point to the other, in degrees clockwise from north, 0 to 360. */
    fun bearing(from: LatLng, to: LatLng): Double = (SphericalUtil.computeHeading(from, to) + 360.0) % 360.0

    /** The point reached by moving distance metres from origin along heading degrees. */
    fun offset(origin: LatLng, distance: Double, heading: Double): LatLng =
        SphericalUtil.computeOffset(origin, distance, heading)
}
