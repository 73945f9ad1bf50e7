/*
 * Drives a store-locator map by placing a marker for each store with usable coordinates, giving
 * the selected store a distinct bitmap, and passing marker taps to a ResponseListener as the
 * message "map" followed by the marker's tag. attachMap has to run first, because showStores
 * returns early without a map and the registry calls receive the map field. Free-standing markers
 * live in a MarkerRegistry keyed by store id, while showStores also builds a ClusterManager. Later
 * selection calls take the cluster path when that manager has drawn markers and use the registry
 * otherwise. Building a selected store's bitmap can start a driving-directions request, whose
 * result sets the store's displacement and draws its route.
 */
package t.tc.mtm.slky.cegcp.dialogs

import android.content.Context
import android.graphics.Bitmap
import android.location.Location
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import com.sydevan.gms.googledirection.model.Direction
import com.sydevan.gms.map.AmericanaMap
import com.sydevan.gms.map.AmericanaMarker
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.clustering.ClusterManager
import com.sydevan.me.App
import com.sydevan.me.data.preference.PrefManager
import com.torlevex.api.model.address.Store
import com.qtr.hardeesburger.fastfood.R
import java.util.Locale

/**
 * The resource ids pick the icons: selectedIconRes for a selected store without distance text,
 * activeStyleRes or inactiveStyleRes by status and order mode, orderIconRes or defaultIconRes
 * inside the distance bubble, and placeholderIconRes for position markers.
 */
class StoreMapController(
    private val selectedIconRes: Int,
    private val orderIconRes: Int,
    private val defaultIconRes: Int,
    private val activeStyleRes: Int,
    private val inactiveStyleRes: Int,
    private val placeholderIconRes: Int,
    private val unusedStyleRes: Int,
    private val unusedIconRes: Int,
    private val callback: ResponseListener
) : AmericanaMap.OnMarkerClickListener {

    /**
     * The cluster item currently drawn for the selected store; it is removed from the cluster
     * manager before a replacement is added.
     */
    private var selectedMarker: MapItem? = null
    /**
     * Set only as a side effect of createMarkerBitmap for a store whose isSelected is true, so it
     * holds the last selected store whose bitmap was built.
     */
    private var selectedStore: Store? = null
    /**
     * Origin for directions requests; fetchDirectionsForStore does nothing while this is null or
     * either coordinate is exactly 0.0.
     */
    private var currentLocation: Location? = null
    private var clusterManager: ClusterManager<MapItem>? = null
    private var map: AmericanaMap? = null
    private var selectedIndex = -1
    /**
     * Compared with store.displacement, which the directions callback fills from the leg distance.
     */
    private val displacementThreshold = 50
    private var markerRegistry = MarkerRegistry()
    /**
     * Cluster items by storeId, so moveSelectedMarker can find and replace a store's item; a
     * duplicate storeId overwrites the earlier entry.
     */
    private val storeItems = mutableMapOf<Int, MapItem>()

    /** Shows stores on the map */
    fun showStores(storeList: List<Store>, context: Context) {
        // Without an attached map, nothing is cleared or drawn.
        val googleMap = map ?: return
        clearMap()

        // Skips stores with a null location or exactly (0,0); a store at latitude 0.0, longitude
        // 10.0 is kept.
        val mapItems = storeList.mapNotNull { store ->
            if (store.location != null && (store.location?.latitude != 0.0 || store.location?.longitude != 0.0)) {
                val latLng = LatLng(
                    store.location?.latitude?.toDouble() ?: 0.0,
                    store.location?.longitude?.toDouble() ?: 0.0
                )

                // Registers a transparent marker under the store id at the same spot, so the
                // registry has an entry for the store while the cluster item carries the visible
                // bitmap.
                val placeholderBitmap = StoreOrderUtils.drawableToBitmap(context, R.drawable.map_marker_transparent)
                addMarker(store.storeId, placeholderBitmap, latLng)

                val item = MapItem(
                    latLng.toGoogleLatLng(),
                    createMarkerBitmap(context, store)!!
                )

                storeItems[store.storeId] = item
                // If several stores are flagged selected, the last one in the list wins.
                if (store.isSelected) selectedMarker = item
                item
            } else null
        }

        // Each call builds a new manager and registers it directly on the underlying map as
        // camera-idle and marker-click listener, so clusters are recomputed when the camera
        // settles.
        clusterManager = ClusterManager<MapItem>(context, googleMap.getGoogleMap()).apply {
            googleMap.getGoogleMap()?.setOnCameraIdleListener(this)
            googleMap.getGoogleMap()?.setOnMarkerClickListener(this)
            addItems(mapItems)
            setRenderer(ClusterRenderer(context, googleMap, this))
            cluster()
        }
        // Draws the registry markers added above after clustering has started.
        renderMarkers(context)
        // Taps on a single cluster item are mapped back to a registry tag by position; returning
        // true marks the click as handled whether or not a tag is found.
        clusterManager!!.setOnClusterItemClickListener { item ->
            if (item != null) {
                val tag = markerRegistry.findTag(
                    LatLng(item.position.latitude, item.position.longitude),
                    item,
                    clusterManager
                )
                if (tag != null) notifyCallback(tag)
            }
            true
        }
    }

    /** Updates user location */
    fun updateLocation(currentLocation: Location, isFromPlaceAutoComplete: Boolean) {
        // The location is always stored, but the location layer is only switched on for
        // autocomplete results, with the built-in button hidden.
        this.currentLocation = currentLocation
        if (isFromPlaceAutoComplete) map?.let {
            it.setMyLocationEnabled(true)
            it.setMyLocationButtonEnabled(false)
        }
    }

    /** Attaches map reference */
    fun attachMap(googleMap: AmericanaMap) {
        map = googleMap
        googleMap.setOnMarkerClickListener(this)
    }

    /** Updates focused store marker */
    fun focusStore(context: Context, store: Store) {
        // When the cluster manager has drawn markers, CartChecker.check() chooses between the two
        // cluster paths; otherwise the store's registry marker is replaced.
        clusterManager?.getMarkerCollection()?.getMarkers()?.takeIf { it.isNotEmpty() }?.let {
            if (CartChecker.check()) showSelectedMarker(context, store)
            else moveSelectedMarker(context, store)
        } ?: run {
            // Removing before adding leaves one marker per store id, carrying the fresh bitmap.
            removeMarker(store.storeId)
            addMarker(
                store.storeId, createMarkerBitmap(context, store),
                LatLng(store.location.latitude.toDouble(), store.location.longitude.toDouble())
            )
        }
    }

    fun setSelectedIndex(index: Int) {
        selectedIndex = index
    }

    private fun moveSelectedMarker(context: Context, selectedStore: Store) {
        // Clear the previous marker
        selectedMarker?.let {
            clusterManager?.removeItem(it)
            clusterManager?.cluster()
        }

        // Re-add the previous store's marker as unselected
        this.selectedStore?.let {
            if(it.storeId != selectedStore.storeId){
                it.isSelected = false
                val greenMarker = MapItem(
                    LatLng(it.location?.latitude?.toDouble() ?: 0.0, it.location?.longitude?.toDouble() ?: 0.0).toGoogleLatLng(),
                    createMarkerBitmap(context, it)!!
                )
                clusterManager?.addItem(greenMarker)
                clusterManager?.cluster()
                storeItems[it.storeId] = greenMarker
            }
        }

        // Drops the new store's existing item so it does not appear twice. The icon below follows
        // selectedStore.isSelected, which this method does not set.
        storeItems[selectedStore.storeId]?.let { clusterManager?.removeItem(it) }
        val greyMarker = MapItem(
            LatLng(selectedStore.location?.latitude?.toDouble() ?: 0.0, selectedStore.location?.longitude?.toDouble() ?: 0.0).toGoogleLatLng(),
            createMarkerBitmap(context, selectedStore)!!
        )
        clusterManager?.addItem(greyMarker)
        clusterManager?.cluster()
        // Save the new selected marker
        this.selectedMarker = greyMarker

    }

    /**
     * Unlike moveSelectedMarker, this only clears the previous store's flag; it neither re-adds
     * that store's item nor removes the new store's existing item.
     */
    private fun showSelectedMarker(context: Context, selectedStore: Store) {
        // Clear the previous marker
        if (this.selectedMarker != null) {
            clusterManager?.removeItem(this.selectedMarker!!)
            clusterManager?.cluster()
        }
        // Deselect the previous store
        if (this.selectedStore != null) {
            if(this.selectedStore!!.storeId != selectedStore.storeId){
                this.selectedStore!!.isSelected = false
            }
        }
        val greyMarker = MapItem(
            LatLng(selectedStore.location?.latitude?.toDouble() ?: 0.0, selectedStore.location?.longitude?.toDouble() ?: 0.0).toGoogleLatLng(),
            createMarkerBitmap(context, selectedStore)!!
        )
        clusterManager?.addItem(greyMarker)
        clusterManager?.cluster()
        this.selectedMarker = greyMarker
    }

    /** Adds a marker */
    fun addMarkerAt(requireContext: Context, lat: Double, lng: Double) {
        // The marker gets the default id -1 and is not drawn until renderMarkers runs.
        val bitmap = StoreOrderUtils.drawableToBitmap(requireContext, placeholderIconRes)
        addMarker(
            bitmap = bitmap,
            latLng = LatLng(lat, lng)
        )
    }

    /** Adds a marker */
    fun addMarkerAndRefresh(requireContext: Context, lat: Double, lng: Double) {
        val bitmap = StoreOrderUtils.drawableToBitmap(requireContext, placeholderIconRes)
        addMarker(
            bitmap = bitmap,
            latLng = LatLng(lat, lng)
        )
        renderMarkers(requireContext)
    }

    /** Adds a marker */
    fun addMarker(markerId: Int = -1, bitmap: Bitmap?, latLng: LatLng) {
        // The id -1 marks markers that are not tied to a store.
        markerRegistry.addMarker(markerId, bitmap, latLng, map)
    }

    /** Renders all markers */
    fun renderMarkers(context: Context) {
        markerRegistry.render(context, map)
    }

    /** Moves the camera */
    fun moveCamera(latLng: LatLng, zoom: Float) {
        map?.moveCamera(latLng, zoom)
    }

    /** Clears the map */
    fun clearMap() {
        // After clearing, this controller is registered again as the wrapper's marker-click
        // listener.
        map?.apply { clear(); setOnMarkerClickListener(this@StoreMapController) }
        markerRegistry.clearMarkers()
        clearRegistry()
        // Re-clustering after clearItems redraws the now empty cluster layer.
        clusterManager?.clearItems()
        clusterManager?.cluster()
    }

    /** Handles store selection */
    fun selectStore(context: Context, store: Store) {
        // Any drawn route is dropped before the selection changes.
        clearRegistry()
        clusterManager?.getMarkerCollection()?.getMarkers()?.takeIf { it.isNotEmpty() }?.let {
            if (CartChecker.check()) showSelectedMarker(context, store)
            else moveSelectedMarker(context, store)
        } ?: run {
            // Registry path: a different previous store is unflagged before its bitmap is rebuilt,
            // so it gets its unselected icon, and then the new store is redrawn. With no previous
            // store or the same store, only the new one is redrawn.
            selectedStore?.takeIf { it.storeId != store.storeId }?.apply {
                isSelected = false
                removeMarker(storeId)
                addMarker(
                    storeId, createMarkerBitmap(context, this),
                    LatLng(location.latitude.toDouble(), location.longitude.toDouble())
                )
                removeMarker(store.storeId)
                addMarker(
                    store.storeId, createMarkerBitmap(context, store),
                    LatLng(store.location.latitude.toDouble(), store.location.longitude.toDouble())
                )
            } ?: run {
                removeMarker(store.storeId)
                addMarker(
                    store.storeId, createMarkerBitmap(context, store),
                    LatLng(store.location.latitude.toDouble(), store.location.longitude.toDouble())
                )
            }
        }
    }

    fun selectStoreFromView(requireContext: Context, store: Store){
        selectStore(requireContext, store)
    }

    override fun onMarkerClick(americanaMarker: AmericanaMarker): Boolean {
        // Taps on untagged markers return false with no callback; tagged taps also return false,
        // through notifyCallback.
        return notifyCallback(americanaMarker.getMarker()?.tag ?: return false)
    }

    /** Draws the stored route to a store, or fetches directions to it */
    fun updateStoreMarker(storeId: Int, store: Store) {
        // Worked trace: on the first call the leg is missing, so the route is cleared and fetched.
        // The success callback saves the leg under store.storeId and calls back here, and this
        // time drawRoute runs. If getLegs returns null, nothing happens.
        markerRegistry.getLegs()?.let {
            if (it.containsKey(storeId)) {
                markerRegistry.drawRoute(storeId, map, App.getAppContext())
            } else {
                clearRegistry()
                fetchDirectionsForStore(storeId, store)
            }
        }
    }

    /**
     * Side effect: a selected store becomes selectedStore.
     */
    private fun createMarkerBitmap(context: Context, store: Store): Bitmap? {
        return if (store.isSelected) {
            selectedStore = store
            // Blank distance text gives the plain icon, which is selectedIconRes here. Otherwise a
            // displacement of 120 triggers a route update and 50 does not.
            if (ProductTextUtils.isBlank(store.distance)) {
                StoreOrderUtils.drawableToBitmap(context, getIconType(store))
            } else {
                if (store.displacement > displacementThreshold) updateStoreMarker(store.storeId, store)
                StoreOrderUtils.viewToBitmap(createMarkerView(context, store))
            }
        } else {
            StoreOrderUtils.drawableToBitmap(context, getIconType(store))
        }
    }

    fun getCallback(): ResponseListener = callback

    /**
     * Measures the visible width across the middle and the visible height across the middle, takes
     * the diagonal by Pythagoras and halves it. For example, 3000 m and 4000 m give 5000, and 2500
     * is returned after rounding. With no map, 0 is returned; if a corner is missing, both
     * distances stay 0.
     */
    fun getVisibleRadius(): Int {
        val map = (map ?: return 0).getGoogleMap()
        val visibleRegion = map?.projection?.visibleRegion
        val results = FloatArray(1)
        val results1 = FloatArray(1)
        val farRight = visibleRegion?.farRight
        val farLeft = visibleRegion?.farLeft
        val nearRight = visibleRegion?.nearRight
        val nearLeft = visibleRegion?.nearLeft
        if (nearLeft !=null && farLeft != null && farRight != null && nearRight != null){
            // Distance between the midpoints of the left and right edges.
            Location.distanceBetween(((farLeft.latitude + nearLeft.latitude) / 2), farLeft.longitude, ((farRight.latitude + nearRight.latitude)/2), farRight.longitude, results)
            // Distance between the midpoints of the far and near edges.
            Location.distanceBetween(farRight.latitude, (farRight.longitude + farLeft.longitude)/2, nearRight.latitude, (nearRight.longitude + nearLeft.longitude)/2, results1)
        }
        val d : Double = Math.sqrt(Math.pow(results[0].toDouble(), 2.0) + Math.pow(results1[0].toDouble(), 2.0))
        val centerDistance = d/2
        return DimensionUtils.round(centerDistance)
    }

    /** Picks the marker icon for a store */
    private fun getIconType(store: Store): Int = when {
        store.isSelected -> selectedIconRes
        store.storeStatusType?.let { it == 1 || it == 3 } == true -> inactiveStyleRes
        else -> if (store.isCurrentOrderModeActive) activeStyleRes else inactiveStyleRes
    }

    /** Passes a clicked marker's tag to the callback */
    fun notifyCallback(tag: Any): Boolean {
        callback.onMessage("map")
        callback.onData(tag)
        return false
    }

    fun removeMarker(markerId: Int) {
        markerRegistry.removeMarker(markerId)
    }

    fun clearRegistry(){
        // Only the route is cleared; registry markers stay.
        markerRegistry.clearRoute()
    }

    /** Creates a marker view */
    private fun createMarkerView(context: Context, store: Store): View {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val binding = MarkerInfoBinding.inflate(inflater)

        // A null distance shows empty text; otherwise the value is formatted as meters or
        // kilometres.
        binding.distanceText.text = if (store.distance == null) "" else {
            formatDistance(store.distance.toLong(), AppResources.getInstance(App.getAppContext()).getString(R.string.s_km), AppResources.getInstance(App.getAppContext()).getString(R.string.s_meter))
        }

        // Status 2 combined with the active order mode gets the highlighted background and
        // orderIconRes; every other case gets the default pair.
        if (store.storeStatusType == 2 && store.isCurrentOrderModeActive) {
            binding.markerBackground.setBackgroundResource(R.drawable.bg_markerfocus_redraw)
            binding.markerIcon.setImageResource(orderIconRes)
        } else {
            binding.markerIcon.setImageResource(defaultIconRes)
            binding.markerBackground.setBackgroundResource(R.drawable.bg_markerfocus)
        }
        return binding.root
    }

    /** Fetches directions */
    private fun fetchDirectionsForStore(storeId: Int, store: Store) {
        // Requests a single driving route from the stored location, with both ends required to be
        // non-zero.
        currentLocation?.takeIf { it.latitude != 0.0 && it.longitude != 0.0 }?.let {
            Log.e("***map", "currnet location found")
            if (store.location != null && store.location.latitude != 0.0 && store.location.longitude != 0.0) {
                Log.e("***map", "store null check complete")
                DirectionsBuilder.withServerKey(App.getAppContext(), PrefManager.getInstance().getGooglePlaceApiKeyAndroid())
                    .from(LatLng(it.latitude, it.longitude))
                    .to(LatLng(store.location.latitude.toDouble(), store.location.longitude.toDouble()))
                    .transportMode("driving")
                    .alternativeRoute(false)
                    .optimizeWaypoints(true)
                    .departureTime("now")
                    .trafficModel("best_guess")
                    .avoid("ferries")
                    .execute(object : DirectionListener {
                        override fun onDirectionSuccess(direction: Direction?) {
                            Log.e("***map", "onDirectionSuccess")
                            if (map != null && direction != null) {
                                Log.e("***map", "googlemap not null and direnctkion not null ")
                                if (direction.isOK && direction.routeList != null && direction.routeList.isNotEmpty()) {
                                    Log.e("***map", "direction is ok and directikon routelist not null ")
                                    val route = direction.routeList[0]
                                    if (route.legList != null && route.legList.isNotEmpty()) {
                                        val leg = route.legList[0]
                                        // The first leg of the first route is cached under the
                                        // store id; later updateStoreMarker calls draw from this
                                        // cache without refetching.
                                        markerRegistry.saveLeg(store.storeId, route.legList[0])

                                        if (leg.getDistance() != null) {
                                            val value = leg.getDistance()!!.value
                                            // If the numeric value is 0 but there is text, the
                                            // number is parsed from the text: "45 m" becomes "45"
                                            // and then 45.0, while "1.2 km" keeps non-digits and
                                            // leaves displacement unchanged.
                                            if (value != null && value == 0L && !leg.getDistance()?.text.isNullOrEmpty()) {
                                                val text = leg.getDistance().text.replace("m", "").trim()
                                                if (text.chars().allMatch { c -> Character.isDigit(c) }) {
                                                    store.displacement = text.toFloat()
                                                }
                                            } else {
                                                store.displacement = leg.getDistance()!!.value.toFloat()
                                            }
                                        }
                                        // For a real store id this draws the cached route and
                                        // reports the displacement as whole units, so 812.6 is
                                        // sent as "812".
                                        if(storeId != -1){
                                            updateStoreMarker(storeId, store)

                                            callback.onStatus(storeId,store.displacement.toInt().toString())
                                        }
                                    }

                                }
                            }
                        }
                        override fun onDirectionFailure(t: Throwable) {
                            // Failures are only logged; displacement and route stay as they were.
                            Log.e("*****map", t.localizedMessage)
                        }
                    })
            }
        }
    }

    /**
     * Rebuilds registry markers only, with no clustering, adds a position marker at the stored
     * location when one exists, and draws everything once at the end.
     */
    fun updateStores(storeList: List<Store>, context: Context) {
        clearMap()
        storeList.forEach { store ->
            addMarker(
                store.storeId,
                createMarkerBitmap(context, store),
                LatLng(store.location.latitude.toDouble(), store.location.longitude.toDouble())
            )
        }
        currentLocation?.let {
            addMarkerAt(context, it.latitude, it.longitude)
        }
        renderMarkers(context)
    }

    /**
     * Same as updateStores, but the position marker uses the given location; a null location adds
     * none.
     */
    fun updateStoresNearLocation(storeList: List<Store>, context: Context, location: Location?) {
        clearMap()

        storeList.forEach { store ->
            addMarker(
                store.storeId,
                createMarkerBitmap(context, store),
                LatLng(
                    store.location.latitude.toDouble(),
                    store.location.longitude.toDouble()
                )
            )
        }
        location?.let {
            addMarkerAt(context, it.latitude, it.longitude)
        }
        renderMarkers(context)
    }

    companion object {
        /** Formats distance */
        fun formatDistance(distanceInMeters: Long, kmString: String, meter: String): String {
            // Worked numbers: -1 gives an empty string, 85 gives "85" plus the meter label, 1234
            // gives "1.2" plus the km label, and 100 gives "0.1". The one-decimal format uses an
            // English locale so a dot is always the decimal separator.
            return when {
                distanceInMeters == -1L -> ""
                distanceInMeters < 100 -> "$distanceInMeters $meter"
                else -> String.format(Locale.ENGLISH, "%.1f", (distanceInMeters / 1000f).toDouble()) + " $kmString"
            }
        }
    }
}
