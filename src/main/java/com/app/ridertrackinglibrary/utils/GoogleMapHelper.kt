/*
 * Draws a rider-tracking map on a GoogleMap and keeps it current: store, destination and rider
 * markers, a route polyline, an arc between two points, a dotted geofence circle, and camera
 * moves. Four of the public drawing methods launch on lifecycleScope, clear the map, add markers,
 * then move the camera. The rider icon starts loading at construction and is loaded again on
 * demand while it is still null. updatePollyLine checks for deviation on a background dispatcher.
 * It then either slides the rider marker and redraws only the unwalked route, or calls the
 * caller's callback. Zoom levels come from methods inherited from ZoomCalculator.
 */
package com.app.ridertrackinglibrary.utils

import android.animation.ValueAnimator
import android.content.Context
import android.location.Location
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleCoroutineScope
import com.app.ridertrackinglibrary.R
import com.app.ridertrackinglibrary.entity.response.DirectionsResponse
import com.app.ridertrackinglibrary.utils.extensions.bitmapDescriptorFromVector
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.Circle
import com.google.android.gms.maps.model.CircleOptions
import com.google.android.gms.maps.model.Dot
import com.google.android.gms.maps.model.Gap
import com.google.android.gms.maps.model.JointType
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.Polyline
import com.google.android.gms.maps.model.PolylineOptions
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import t.tc.mtm.slky.cegcp.dialogs.ViewAndGeoUtils
import app.core.maps.shared.common.dialogs.GeoMath
import com.google.maps.android.PolyUtil
import t.tc.mtm.slky.cegcp.dialogs.ZoomCalculator
import kotlin.math.abs
import kotlin.math.sin

class GoogleMapHelper(
    private val googleMap: GoogleMap,
    private val context: Context,
    private val lifecycleScope: LifecycleCoroutineScope,
    private var storeLatLng: LatLng,
    private var destinationLatLng: LatLng,
    private var deviationThreshold: Double,
) : ZoomCalculator() {

    /**
     * Route line last drawn by drawPollyLineFirstTime or updatePollyLine; updatePollyLine removes
     * it before drawing the trimmed replacement.
     */
    private var routePolyline: Polyline? = null
    /**
     * Replaced by each drawing method; animateMarkerOnPath and setRiderMarkerAnchor act on
     * whichever marker is current.
     */
    private var riderMarker: Marker? = null
    private var riderIcon: BitmapDescriptor? = null
    private var geofenceCircle: Circle? = null
    /**
     * Store and destination markers added by addStoreMarker and addDestinationMarker;
     * fitCameraToMarkers frames them. Entries may be null when addMarker returned null, and
     * clearMap does not empty this list.
     */
    private val markers = ArrayList<Marker?>()

    init {
        // With zoom gestures off, the zoom level changes only through the camera calls in this
        // class.
        this.googleMap.uiSettings.isZoomGesturesEnabled = false
        // The icon loads in a coroutine, so riderIcon can still be null when a drawing method
        // runs; each of those methods checks for this and loads the icon itself.
        initResources()
    }

    // Distance in meters between two points
    private fun distanceBetween(a: LatLng, b: LatLng): Float {
        val start = Location("start").apply { latitude = a.latitude; longitude = a.longitude }
        val end = Location("end").apply { latitude = b.latitude; longitude = b.longitude }
        // Location.distanceTo returns metres as a Float, which the zoom helpers receive.
        return start.distanceTo(end)
    }

    // True when the rider is farther than the threshold from every point of the route
    private suspend fun hasDeviated(
        riderPosition: LatLng,
        polylinePoints: List<LatLng>,
        threshold: Double
    ): Boolean {
        // Route vertices and the segments between them are both compared. An empty route gives
        // Double.MAX_VALUE, so it always counts as deviated.
        val minDistance = polylinePoints.map { point ->
            GeoMath.distance(riderPosition, point)
        }.minOrNull() ?: Double.MAX_VALUE

        // Both tests must pass for a deviation. PolyUtil with geodesic false treats segments as
        // rhumb lines and uses the same threshold, in metres, as its tolerance.
        return minDistance > threshold &&
                !PolyUtil.isLocationOnPath(riderPosition, polylinePoints, false, threshold)
    }

    private fun clearMap() {
        // GoogleMap.clear removes every marker, polyline and circle, but the held references
        // (riderMarker, routePolyline, geofenceCircle, markers) keep pointing at removed objects.
        googleMap.clear()
    }

    private suspend fun buildArcPolyline(
        start: LatLng,
        end: LatLng,
        width: Float,
        color: Int
    ): PolylineOptions {

        // Sagitta controls arc curvature (higher = more curve)
        val sagitta = abs(
            sin(
                ViewAndGeoUtils.bearingDegrees(start.latitude, start.longitude, end.latitude, end.longitude)
                        * Math.PI / 180.0
            ) * 0.5
        )

        // Distance between start and end
        val chordDistance = GeoMath.distance(start, end)

        // A bulge under a metre cannot be drawn as an arc, so the straight chord is used.
        if (sagitta * chordDistance * 0.5 < 1.0) {
            // This branch also covers sagitta 0, for example a due-north or due-south bearing.
            // That case must return here because radius and centerDistance below divide by 2 *
            // sagitta.
            return PolylineOptions()
                .add(start, end)
                .width(width)
                .color(color)
                .geodesic(true)
                .jointType(JointType.BEVEL)
        }

        // Bearing and midpoint
        val bearing = GeoMath.bearing(start, end)
        // Midpoint of the chord, found by walking half the chord length along the start-to-end
        // bearing.
        val midPoint = GeoMath.offset(start, chordDistance * 0.5, bearing)

        // With half-chord L and bulge h = sagitta·L, the circle radius is (L² + h²) / 2h = L(1 +
        // s²) / 2s. Example: chord 1000 m, s = 0.5 gives L = 500 and radius 625 m.
        val radius = (1 + sagitta * sagitta) * chordDistance * 0.5 / (2 * sagitta)

        // The centre lies radius minus bulge from the midpoint, L(1 − s²) / 2s. For the same
        // example that is 375 m, so the bulge is 625 − 375 = 250 m.
        val centerDistance = (1 - sagitta * sagitta) * chordDistance * 0.5 / (2 * sagitta)
        // The centre is placed 90° clockwise of the travel direction, so the arc bulges to the
        // left of the chord.
        val offsetBearing = bearing + 90.0

        val arcCenter = GeoMath.offset(midPoint, centerDistance, offsetBearing)

        // Start / end angles
        val startAngle = GeoMath.bearing(arcCenter, start)
        val endAngle = GeoMath.bearing(arcCenter, end)

        // Normalize angles
        val normalizedStart = if (startAngle > 180) startAngle - 360 else startAngle
        val normalizedEnd = if (endAngle > 180) endAngle - 360 else endAngle

        // After normalising, both angles lie in (-180, 180]. The sweep is their difference wrapped
        // into (-180, 180] and is negative when the arc runs counter-clockwise.
        val rawDiff = normalizedEnd - normalizedStart
        val angleDiff = if (rawDiff > 180) rawDiff - 360 else if (rawDiff <= -180) rawDiff + 360 else rawDiff
        // There are 100 sampled angles plus the exact end point, giving 101 vertices, the capacity
        // reserved below.
        val segments = 100
        val stepAngle = angleDiff / segments

        val arcPoints = ArrayList<LatLng>(segments + 1)
        // Point i sits at startAngle + i·step on the circle. The last sampled point is one step
        // short of the end, and the end point is appended after the loop so the arc meets it
        // exactly.
        for (i in 0 until segments) {
            val angle = normalizedStart + (stepAngle * i)
            val point = GeoMath.offset(arcCenter, radius, angle)
            arcPoints.add(point)
        }
        arcPoints.add(end)

        val polylineOptions = PolylineOptions()
            .addAll(arcPoints)
            .width(width)
            .color(color)
            .geodesic(true)
            .jointType(JointType.BEVEL)

        return polylineOptions
    }

    //region GEOFENCE
    fun drawGeofenceCircle(
        center: LatLng,
        radius: Double,
        dashGap: Float,
        dashWidth: Float,
        riderCurrentPosition: LatLng,
    ) {
        // The map is cleared first. The circle is added directly, while both markers are added
        // inside the coroutine.
        clearMap()

        lifecycleScope.launch {
                val markerOptions = MarkerOptions()
                    .position(destinationLatLng)
                    .title(context.getString(R.string.destination_title))

                val destinationDrawable =
                    context.bitmapDescriptorFromVector<BitmapDescriptor>("map_google", R.drawable.destination_icon)
                // The destination marker uses the destinationLatLng field, not the center
                // argument, so it can sit apart from the circle.
                googleMap.addMarker(markerOptions.icon(destinationDrawable))


                if (riderIcon == null)
                    initResourcesBitMap()

                riderMarker = googleMap.addMarker(
                    MarkerOptions()
                        .position(riderCurrentPosition)
                        .anchor(0.9F, 0.9F)
                        .icon(riderIcon).zIndex(2.0F)
                )

        }

        // Each dot is separated by a gap of dashGap pixels; dashWidth sets the stroke width.
        val dotPattern = listOf(Dot(), Gap(dashGap))

        val circleOptions = CircleOptions()
            .center(center)
            .radius(radius)
            .strokePattern(dotPattern)
            .strokeWidth(dashWidth)
            .strokeColor(ContextCompat.getColor(context, R.color.geofence_stroke_color))
            .fillColor(ContextCompat.getColor(context, R.color.geofence_fill_color))

        geofenceCircle = googleMap.addCircle(circleOptions)
        // The camera goes to the destination at zoom 16, whatever radius the circle has.
        focusCameraOnDestination()
    }
    //endregion

    fun drawMapMarkerForClubbedAndNoPollyLineOrder(
        riderLatLng: LatLng,
    ) {
        // Shows only the rider and the destination, with no route, and centres between them.
        lifecycleScope.launch {
            clearMap()
            if (riderIcon == null)
                initResourcesBitMap()

            val destinationDrawable =
                context.bitmapDescriptorFromVector<BitmapDescriptor>("map_google", R.drawable.destination_icon)

            googleMap.addMarker(
                MarkerOptions().position(destinationLatLng)
                    .title(context.getString(R.string.destination_title))
                    .anchor(0.5f, 0.7f)
                    .icon(destinationDrawable)
            )

            riderMarker = googleMap.addMarker(
                MarkerOptions()
                    .position(riderLatLng)
                    .anchor(0.5F, 0.7F)
                    .icon(riderIcon).zIndex(2.0F)
            )

            fitCameraToPoints(riderLatLng, destinationLatLng)
        }
    }

    fun drawPollyLineFirstTime(
        data: DirectionsResponse,
    ) {
        // A response without routes leaves the map untouched.
        val pollyData = data.routes.firstOrNull() ?: return
        lifecycleScope.launch {
            val polylinePoints = PolyUtil.decode(pollyData.overview_polyline.points)

            clearMap()

            val polylineOptions = PolylineOptions().apply {
                color(ContextCompat.getColor(context, destinationCentreCoordinate))
                width(9F)
                addAll(polylinePoints)
            }

            if (riderIcon == null)
                initResourcesBitMap()

            routePolyline = googleMap.addPolyline(polylineOptions)

            val markerOptions = MarkerOptions()
                .position(polylinePoints.last())
                .title(context.getString(R.string.destination_title))
                .anchor(0.5F, 0.7F)

            val destinationDrawable =
                context.bitmapDescriptorFromVector<BitmapDescriptor>("map_google", R.drawable.destination_icon)

            googleMap.addMarker(
                markerOptions.icon(destinationDrawable)
            )

            riderMarker = googleMap.addMarker(
                MarkerOptions().position(polylinePoints.first())
                    .anchor(0.5F, 0.7F)
                    .icon(riderIcon).zIndex(2.0F)
            )

            fitCameraToPoints(polylinePoints.first(), polylinePoints.last())
        }
    }

    fun updatePollyLine(
        riderLastPosition: LatLng,
        riderCurrentPosition: LatLng,
        response: DirectionsResponse?,
        callback: () -> Unit,
    ) {
        // A null response or an empty route list does nothing, and the callback is not called.
        response?.routes?.firstOrNull()?.let {
            lifecycleScope.launch {
                val polylinePoints = PolyUtil.decode(it.overview_polyline.points)
                val hasDeviated = withContext(Dispatchers.Default) {
                    hasDeviated(riderCurrentPosition, polylinePoints, deviationThreshold)
                }

                if (!hasDeviated) {
                    // Slides the marker first; the route is trimmed only after the wait below.
                    animateMarkerOnPath(riderLastPosition, riderCurrentPosition)
                    withContext(Dispatchers.Default)
                    {
                        // The one-second wait equals the 1000 ms marker slide, so the trimmed
                        // route is drawn after the slide has had time to finish.
                        delay(1000)
                    }
                    val remainingPath = withContext(Dispatchers.Default) {
                        getRemainingPath(riderCurrentPosition, polylinePoints)
                    }

                    routePolyline?.remove()

                    val polylineOptions = PolylineOptions().apply {
                        color(ContextCompat.getColor(context, destinationCentreCoordinate))
                        width(9F)
                        addAll(remainingPath)
                    }
                    routePolyline = googleMap.addPolyline(polylineOptions)

                } else {
                    // On deviation the drawn route and marker stay as they are, and the caller is
                    // left to react, for example by fetching a new route.
                    callback()
                    return@launch
                }
            }
        }
    }

    // Route points from the one nearest to the rider up to the end
    private suspend fun getRemainingPath(
        riderPosition: LatLng,
        polylinePoints: List<LatLng>
    ): List<LatLng> {
        var closestIndex = 0
        var closestDistance = Double.MAX_VALUE

        // Strict < keeps the first of several equally near points.
        polylinePoints.forEachIndexed { index, point ->
            val dist = GeoMath.distance(riderPosition, point)
            if (dist < closestDistance) {
                closestDistance = dist
                closestIndex = index
            }
        }

        // Example: with 5 points and nearest index 2, subList(2, 5) keeps points 2 to 4. If the
        // nearest is the last point, or the list is empty, the result is empty and the redrawn
        // polyline has no points.
        return if (closestIndex < polylinePoints.size - 1)
            polylinePoints.subList(closestIndex, polylinePoints.size)
        else
            emptyList()
    }

    private fun initResources() {
        lifecycleScope.launch { initResourcesBitMap() }
    }

    private suspend fun initResourcesBitMap() {
        riderIcon = context.bitmapDescriptorFromVector<BitmapDescriptor>("map_google", R.drawable.rider_icon)
    }

    fun fitCameraToMarkers() {
        if (markers.size > 0) {
            val builder = LatLngBounds.Builder()
            for (marker in markers) {
                if (marker != null) {
                    builder.include(marker.position)
                }
            }
            val bounds = builder.build()

            val width = context.resources.displayMetrics.widthPixels
            val height = context.resources.displayMetrics.heightPixels
            // Padding is 40% of screen width on every side; at 1080 px wide that is 432 px.
            val padding = (width * 0.4).toInt()

            if (markers.size > 1) {
                // More than one marker: fit bounds
                googleMap.animateCamera(
                    CameraUpdateFactory.newLatLngBounds(bounds, width, height, padding)
                )

                // Then zoom to a fixed level around the center
                googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(bounds.center, 12F))
            } else {
                // Only one marker: zoom in close
                googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(bounds.center, 35F))
            }
        }
    }

    fun removeGeofenceCircle() {
        geofenceCircle?.remove()
        geofenceCircle = null
    }

    fun setRiderMarkerAnchor(u: Float, v: Float) {
        riderMarker?.setAnchor(u, v)
    }

    fun focusCameraOnRider(currentPosition: LatLng) {
        // A position with either coordinate exactly 0.0 is treated as missing, and the camera is
        // not moved.
        if (currentPosition.latitude == 0.0 || currentPosition.longitude == 0.0) return

        fitCameraToPoints(currentPosition, destinationLatLng)
    }


    fun zoomCameraByDistance(
        currentPosition: LatLng,
    ) {
        if (currentPosition.latitude == 0.0 || currentPosition.longitude == 0.0) return
        val dist = distanceBetween(currentPosition, destinationLatLng)
        // Unlike focusCameraOnRider, this centres on the rider rather than between rider and
        // destination, with the zoom taken from the rider-to-destination distance.
        val zoom = getCompactZoom(dist)
        googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(currentPosition, zoom))
    }

    fun focusCameraOnRoute(currentPosition: LatLng) {
        // Same framing as fitCameraToPoints, but with the zoom from getDefaultZoom.
        fitCameraToPointsTight(currentPosition, destinationLatLng)
    }

    private fun focusCameraOnDestination() {
        googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(destinationLatLng, 16f))
    }

    /**
     * These parameters shadow the constructor fields. The arc and the camera use these arguments,
     * while addStoreMarker and addDestinationMarker read the fields.
     */
    fun showArcOnMap(storeLatLng: LatLng, destinationLatLng: LatLng) {

        lifecycleScope.launch {
            clearMap()
            addStoreMarker()
            addDestinationMarker()
            val arcPollyLines = withContext(Dispatchers.Default) {
                buildArcPolyline(
                    storeLatLng,
                    destinationLatLng,
                    9f,
                    ContextCompat.getColor(context, initialCentreCoordinate)
                )
            }

            googleMap.addPolyline(arcPollyLines)

            fitCameraToPoints(storeLatLng, destinationLatLng)
        }
    }

    private fun addDestinationMarker() {
        val marker = googleMap.addMarker(
            MarkerOptions()
                .position(destinationLatLng)
                .anchor(0.5F, 0.7F)
                .title(context.getString(R.string.destination_title))
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.destination_icon))
        )
        markers.add(marker)
        // Each added marker reframes the camera; showArcOnMap then moves it again with
        // fitCameraToPoints.
        fitCameraToMarkers()
    }

    private fun addStoreMarker() {
        val marker = googleMap.addMarker(
            MarkerOptions()
                .position(storeLatLng)
                .anchor(0.5F, 0.7F)
                .title(context.getString(R.string.store_title))
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.storefront_icon)).zIndex(2.0F)
        )
        markers.add(marker)
        fitCameraToMarkers()
    }

    fun showRiderNearByStore(
        riderLastPosition: LatLng,
        riderCurrentPosition: LatLng,
    ) {
        lifecycleScope.launch {
            // The previous rider marker is removed explicitly because this method does not clear
            // the map.
            riderMarker?.remove()

            if (riderIcon == null) initResourcesBitMap()

            riderMarker = googleMap.addMarker(
                MarkerOptions()
                    .position(riderCurrentPosition)
                    .anchor(0.7F, 0.4F)
                    .icon(riderIcon)
                    .zIndex(1.0F)
            )
        }
    }

    private fun fitCameraToPoints(
        a: LatLng,
        b: LatLng,
    ) {
        val distance = distanceBetween(a, b)

        val builder = LatLngBounds.Builder()
        builder.include(a)
        builder.include(b)
        val bounds = builder.build()

        // The camera centres on the bounds' midpoint. The zoom comes from the point-to-point
        // distance, not from the bounds, so screen size is not considered.
        val zoom = getZoomForDistance(distance)
        googleMap.animateCamera(
            CameraUpdateFactory.newLatLngZoom(bounds.center, zoom)
        )
    }

    private fun fitCameraToPointsTight(
        a: LatLng,
        b: LatLng,
    ) {
        val distance = distanceBetween(a, b)

        val builder = LatLngBounds.Builder()
        builder.include(a)
        builder.include(b)
        val bounds = builder.build()

        val zoom = getDefaultZoom(distance)
        googleMap.animateCamera(
            CameraUpdateFactory.newLatLngZoom(bounds.center, zoom)
        )
    }

    class LatLngInterpolator {
        fun interpolate(
            fraction: Float,
            a: LatLng,
            b: LatLng,
        ): LatLng {
            // Linear in degrees: fraction 0.5 between (10, 20) and (12, 24) gives (11, 22).
            val lat = (b.latitude - a.latitude) * fraction + a.latitude
            val lng = (b.longitude - a.longitude) * fraction + a.longitude
            return LatLng(lat, lng)
        }
    }

    // Turns the rider marker towards the new point and slides it there
    fun animateMarkerOnPath(
        lastPoint: LatLng,
        currentPoint: LatLng,
        delay: Long = 0,
    ) {

        lifecycleScope.launch {
            // The optional delay runs off the main thread; the rest resumes on the scope's
            // dispatcher.
            withContext(Dispatchers.IO) { delay(delay) }

            // With no rider marker drawn yet, nothing is animated.
            val rider = riderMarker ?: return@launch
            val heading = GeoMath.bearing(lastPoint, currentPoint)
            // Rotation is the bearing from the last to the current point, set once before the
            // slide starts.
            rider.rotation = heading.toFloat()

            val animator = ValueAnimator.ofFloat(0f, 1f)
            animator.duration = 1000
            val latLngInterpolator = LatLngInterpolator()
            animator.addUpdateListener { animation ->
                val v = animation.animatedFraction
                val newPosition =
                    latLngInterpolator.interpolate(v, lastPoint, currentPoint)
                // riderMarker is read on every frame, so if the marker is replaced mid-slide, the
                // new marker is the one moved.
                riderMarker?.position = newPosition
            }
            animator.start()
        }
    }
}
