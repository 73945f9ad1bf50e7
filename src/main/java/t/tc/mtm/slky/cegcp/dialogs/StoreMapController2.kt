/*
 * Draws an order's store, and for other order types with an address the customer and a line
 * between them, on the map as soon as the controller is built. The init block runs setupMap, which
 * turns off the toolbar and gestures, clears old markers, reads the store position, then adds
 * markers by order type and sets a click listener. Each marker added through markerHandler calls
 * adjustMapZoom, which reads the helper's marker list to pick single-marker zoom or fit-to-bounds.
 * Tapping a marker opens the store position in an outside maps app.
 */
package t.tc.mtm.slky.cegcp.dialogs

import android.content.Context
import android.content.Intent
import android.net.Uri

import com.sydevan.gms.map.AmericanaMap
import com.sydevan.gms.map.AmericanaMarker
import com.google.android.gms.maps.model.LatLng
import com.torlevex.api.model.checkoutapi.OrderInfo
import com.qtr.hardeesburger.fastfood.R

class StoreMapController2(
    val americanaMap: AmericanaMap,
    val context: Context,
    val orderInfo: OrderInfo,
    val markerHandler: MapRouteHelper
) {
    /**
     * Set in setupMap before any marker is added; addStoreMarker and openStoreInMaps read it, so
     * setupMap must run before them, which the init block ensures.
     */
    lateinit var storeLatLng: LatLng

    init {
        setupMap()
    }

    fun clearMarkers() {
        markerHandler.removeMarkers(americanaMap)
        americanaMap.clear()
    }

    fun setupMap() {
        val gMap = americanaMap.googleMap
        gMap?.uiSettings?.isMapToolbarEnabled = false
        americanaMap.googleMap?.uiSettings?.setAllGesturesEnabled(false)

        // Clearing first keeps markers from an earlier setupMap call from adding to the marker
        // count that adjustMapZoom uses.
        clearMarkers()

        // Get store location
        storeLatLng = LatLng(orderInfo.store.location.latitude, orderInfo.store.location.longitude)

        // Add markers and route
        run {
            // A null address adds no markers for other order types, but the click listener is
            // still set.
            when {
                // For pickup/dine-in/drive-thru, just show store
                orderInfo.orderType.equals("PICKUP", ignoreCase = true) ||
                        orderInfo.orderType.equals("DINEIN", ignoreCase = true) ||
                        orderInfo.orderType.equals("DRIVETHRU", ignoreCase = true) -> {
                    // The order type is matched ignoring case, so "pickup" or "DineIn" also take
                    // this branch.
                    addStoreMarker()
                }
                // For other order types, show route
                orderInfo.address != null -> {
                    drawRouteToCustomer()
                }
            }
        }

        setMarkerClickListener()
    }

    fun adjustMapZoom() {
        // With no markers the camera is left unchanged.
        if (markerHandler.markers.isEmpty()) return

        // After the empty check above, this branch means exactly one marker.
        if (markerHandler.markers.size <= 1) {
            // For single location, use appropriate zoom
            markerHandler.zoomToMarker(americanaMap, 34f)
        } else {
            // For multiple locations, use bounds
            val width = context.resources.displayMetrics.widthPixels
            val height = context.resources.displayMetrics.heightPixels
            // Padding is 40% of screen width, so a 1080 px wide screen gives 432 px.
            val padding = (width * 0.4).toInt()
            markerHandler.zoomToFitMarkers(americanaMap, padding, width, height)
        }
    }

    fun openStoreInMaps() {
        if (orderInfo.store != null) {
            // Open in Google Maps
            val uri = "http://maps.google.com/maps?q=loc:" +
                    "${storeLatLng.latitude},${storeLatLng.longitude}" +
                    " (${orderInfo.store.name})"
            // ACTION_VIEW lets the system choose an app that handles this URI.
            val mapIntent = Intent(Intent.ACTION_VIEW, Uri.parse(uri))
            context.startActivity(mapIntent)
        }
    }

    fun setMarkerClickListener() {
        americanaMap.setOnMarkerClickListener(object: AmericanaMap.OnMarkerClickListener {
            override fun onMarkerClick(marker: AmericanaMarker): Boolean {
                openStoreInMaps()
                return false
            }
        })
    }

    fun drawRouteToCustomer() {
        // Add store and customer markers
        addStoreMarker()
        // The double-bang reads of address in addCustomerMarker depend on this method being
        // reached only when address is non-null.
        addCustomerMarker()

        // Draw route if we have delivery address
        orderInfo.address?.let { address ->
            val customerLatLng = LatLng(address.latitude, address.longitude)

            // Create polyline options
            val polylineOptions = PolylineUtils.createGeodesicPolyline(
                storeLatLng.toGoogleLatLng(),
                customerLatLng.toGoogleLatLng(),
                context.resources.getColor(R.color.colorPrimary, null))

            // Draw route
            polylineOptions?.let {
                // No line is drawn if googleMap or the polyline options are null.
                americanaMap.googleMap?.addPolyline(it)
            }
        }
    }

    fun addCustomerMarker() {
        val customerLocation = LatLng(orderInfo.address!!.latitude, orderInfo.address!!.longitude)
        markerHandler.addMarker(
            americanaMap,
            customerLocation,
            orderInfo.address!!.tag,
            R.drawable.ic_user_job_des
        )

        // Zoom is recalculated after each marker, so on the delivery path it first zooms to the
        // store alone, then fits both markers.
        adjustMapZoom()
    }

    fun addStoreMarker() {
        // Add marker for store location
        markerHandler.addMarker(
            americanaMap,
            storeLatLng,
            orderInfo.store.name,
            R.drawable.ic_store_red
        )

        // Adjust view to show both markers if needed
        adjustMapZoom()
    }
}
