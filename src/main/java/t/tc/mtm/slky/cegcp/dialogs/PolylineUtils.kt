/*
 * Builds map polylines between two points and answers point-in-polygon checks.
 * createGeodesicPolyline draws a circular arc whose bulge depends on the bearing from
 * bearingBetween. createCurvedPolyline samples a quadratic Bezier curve. Both return
 * PolylineOptions with the same width, colour, geodesic flag and round joints.
 */
package t.tc.mtm.slky.cegcp.dialogs

import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.JointType
import com.google.android.gms.maps.model.PolylineOptions
import com.google.maps.android.PolyUtil
import com.google.maps.android.SphericalUtil
import kotlin.math.abs
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin

/**
 * Utility class to draw arc or curve in polyline
 */
object PolylineUtils {
    @JvmStatic
    fun isInsideCountry(
        latLng: LatLng,
        currentCountryPolygon: List<LatLng>,
        isTrusted: Boolean
    ): Boolean {
        // Convert the polygon points to Google Maps points
        val latLngs = LatLngConverter.toGoogleLatLngs(currentCountryPolygon)
        // isTrusted is passed as PolyUtil's geodesic flag, which chooses great-circle polygon
        // edges instead of rhumb lines.
        return PolyUtil.containsLocation(latLng.toGoogleLatLng(), latLngs, isTrusted)
    }

    @JvmStatic
    fun createGeodesicPolyline(
        startLatLng: com.google.android.gms.maps.model.LatLng,
        endLatLng: com.google.android.gms.maps.model.LatLng,
        pathColor: Int
    ): PolylineOptions {

        // Bulge of the arc, derived from the bearing between the two points
        val bearing = bearingBetween(startLatLng, endLatLng)
        val bearingRadians = bearing * Math.PI / 180
        val sinValue = abs(sin(bearingRadians) * 0.5)
        // A bearing of 0 or 180 makes sinValue 0, which would divide by zero below, so such pairs
        // get a straight two-point line.
        if (bearing % 180 == 0.0) {
            return PolylineOptions().add(startLatLng, endLatLng).width(5f).color(pathColor).geodesic(true).jointType(JointType.ROUND)
        }

        // Calculate array of geodesic waypoints
        val n =
            SphericalUtil.computeDistanceBetween(startLatLng, endLatLng) * 0.5
        val bearingDegrees = SphericalUtil.computeHeading(startLatLng, endLatLng)
        val curvatureCenter = SphericalUtil.computeOffset(
            startLatLng,
            n,
            bearingDegrees
        )
        val line = PolylineOptions()

        // For a bearing of 90, sinValue is 0.5, so p is 1.25n and r is 0.75n. The centre e lies r
        // to the side of the midpoint. Its distance to either end is the square root of n squared
        // plus r squared, which equals p, so an arc of radius p passes through both points.
        val p =
            (1 + sinValue * sinValue) * n / (2 * sinValue)
        val r =
            (1 - sinValue * sinValue) * n / (2 * sinValue)
        val e =
            SphericalUtil.computeOffset(curvatureCenter, r, bearingDegrees + 90)
        var heading1 = SphericalUtil.computeHeading(e, startLatLng)
        val heading2 = SphericalUtil.computeHeading(e, endLatLng)
        if (heading1 > 180) heading1 -= 360.0
        // The heading span is split into 100 steps. Samples 0 to 99 stop one step short, so
        // endLatLng is appended to close the arc.
        val deltaBearing = ((if (heading2 > 180) heading2 - 360 else heading2) - heading1) / 100
        for (i in 0..99) {
            line.add(
                SphericalUtil.computeOffset(
                    e, p, heading1 + deltaBearing * i
                )
            )
        }
        line.add(endLatLng)
        // Draw polyline of the great circle
        return line.width(5f).color(pathColor).geodesic(true).jointType(JointType.ROUND)
    }

    @JvmStatic
    fun createCurvedPolyline(
        startLatLng: com.google.android.gms.maps.model.LatLng, endLatLng: com.google.android.gms.maps.model.LatLng,
        pathColor: Int
    ): PolylineOptions {

        val distance = SphericalUtil.computeDistanceBetween(startLatLng, endLatLng)
        val heading = SphericalUtil.computeHeading(startLatLng, endLatLng)
        // The control point is the midpoint moved by half the distance at 90 degrees to the left
        // of the heading.
        var curvatureCenter = SphericalUtil.computeOffset(startLatLng, distance * 0.5, heading)
        curvatureCenter =
            SphericalUtil.computeOffset(curvatureCenter, distance * 0.5, heading - 90)
        val line = PolylineOptions()
        // Quadratic Bezier curve sampled at 151 points
        for (step in 0..150) {
            // i runs from 0 to 1, so the first sample equals startLatLng and the last equals
            // endLatLng. At step 75, i is 0.5, which weights start, control point and end by 0.25,
            // 0.5 and 0.25 on raw degrees.
            val i = step.toDouble() / 150
            val lng = (1 - i) * (1 - i) * startLatLng.latitude + 2 * (1 - i) * i * curvatureCenter.latitude + i * i * endLatLng.latitude
            val lat = (1 - i) * (1 - i) * startLatLng.longitude + 2 * (1 - i) * i * curvatureCenter.longitude + i * i * endLatLng.longitude
            line.add(com.google.android.gms.maps.model.LatLng(lng, lat))
        }
        return line.width(5f).color(pathColor).geodesic(true).jointType(JointType.ROUND)
    }

    // Decodes polyline points
    @JvmStatic
    fun decodeRawPoints(rawPointList: String): List<LatLng> {
        return PolyUtil.decode(rawPointList)
    }

    // Return the initial bearing to look at other point from one point
    fun bearingBetween(
        point1: com.google.android.gms.maps.model.LatLng,
        point2: com.google.android.gms.maps.model.LatLng
    ): Double {
        val lambda1 = Math.toRadians(point1.longitude)
        val lambda2 = Math.toRadians(point2.longitude)
        val phi1 = Math.toRadians(point1.latitude)
        val phi2 = Math.toRadians(point2.latitude)
        val deltaLambda = lambda2 - lambda1
        val y = sin(deltaLambda) * cos(phi2)
        val x = cos(phi1) * sin(phi2) - sin(phi1) * cos(
            phi2
        ) * cos(deltaLambda)
        val bearing = Math.toDegrees(atan2(y, x))
        // atan2 yields degrees between -180 and 180, and adding 360 before taking the remainder
        // maps that to the range 0 up to 360, so -90 becomes 270.
        return (bearing + 360) % 360
    }
}
