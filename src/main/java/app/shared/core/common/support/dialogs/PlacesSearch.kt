package app.shared.core.common.support.dialogs

import android.content.Context
import android.location.Address
import android.location.Geocoder
import android.os.Handler
import android.os.Looper
import app.core.common.shared.lib.dialogs.CountryCheckCallback
import com.google.android.gms.maps.model.LatLng
import com.google.android.libraries.places.api.model.AutocompletePrediction
import com.google.android.libraries.places.api.model.Place
import java.io.IOException
import t.tc.mtm.slky.cegcp.dialogs.PlaceSearchListener
import java.util.Locale
import java.util.concurrent.Executors

/**
 * Landmark search of the store map. Queries are looked up with the platform [Geocoder] on a
 * background thread; the matches come back to [Listener] on the main thread as autocomplete
 * predictions, and a chosen prediction is turned into a [Place] once its country is confirmed.
 */
class PlacesSearch(context: Context, private val listener: Listener) {

    /** Also the listener of the suggestion rows (PlaceSuggestionAdapter). */
    interface Listener : PlaceSearchListener {
        /** The chosen place (null when the prediction is no longer known). */
        fun onPlaceSelected(place: Place?)

        /** Matches of the latest query, best first; empty when nothing matched. */
        fun onPredictionsReceived(predictions: List<AutocompletePrediction>?)

        /** The query was emptied. */
        fun onSearchCleared()

        /** Asks whether [countryName] is served; the answer goes to [callback]. */
        fun onAddressResolved(countryName: String?, callback: CountryCheckCallback?)

        /** The lookup failed or the place lies in a country that is not served. */
        fun onServiceUnavailable(errorMessage: String?, serviceName: String?)

        /** Where the location now comes from ("landmark" after a place is chosen). */
        fun onLocationSourceChanged(mode: String)
    }

    private val appContext = context.applicationContext
    private val mainHandler = Handler(Looper.getMainLooper())
    private val executor = Executors.newSingleThreadExecutor()
    private val results = HashMap<String, Address>()

    @Volatile
    private var latestQuery = ""

    /** Looks [query] up; only the answer to the latest query is delivered. */
    fun search(query: String) {
        latestQuery = query
        if (query.isBlank()) {
            results.clear()
            listener.onSearchCleared()
            return
        }
        if (!Geocoder.isPresent()) {
            listener.onServiceUnavailable(null, SERVICE_NAME)
            return
        }
        executor.execute {
            var error: String? = null
            val found: List<Address> = try {
                Geocoder(appContext, Locale.getDefault()).getFromLocationName(query, MAX_RESULTS) ?: emptyList()
            } catch (e: IOException) {
                error = e.message
                emptyList()
            } catch (e: IllegalArgumentException) {
                emptyList()
            }
            mainHandler.post {
                if (query != latestQuery) return@post
                if (error != null) {
                    listener.onServiceUnavailable(error, SERVICE_NAME)
                    return@post
                }
                results.clear()
                val predictions = found.mapIndexed { index, address ->
                    val placeId = "$query#$index"
                    results[placeId] = address
                    AutocompletePrediction.builder(placeId)
                        .setPrimaryText(address.featureName ?: query)
                        .setSecondaryText(address.getAddressLine(0) ?: address.locality ?: "")
                        .build()
                }
                listener.onPredictionsReceived(predictions)
            }
        }
    }

    /** Resolves a prediction from the last answer into a place. */
    fun fetchPlaceDetails(placeId: String?) {
        val address = results[placeId]
        if (address == null || !address.hasLatitude() || !address.hasLongitude()) {
            listener.onPlaceSelected(null)
            return
        }
        val place = Place.builder()
            .setId(placeId)
            .setName(address.featureName)
            .setAddress(address.getAddressLine(0))
            .setLatLng(LatLng(address.latitude, address.longitude))
            .build()
        // The served countries are configured by their code ("SA"), as the Geocoding API's short country name.
        listener.onAddressResolved(address.countryCode, CountryCheckCallback { configured ->
            if (configured) {
                listener.onLocationSourceChanged("landmark")
                listener.onPlaceSelected(place)
            } else {
                listener.onServiceUnavailable(null, address.countryName)
            }
        })
    }

    private companion object {
        const val SERVICE_NAME = "Geocoder"
        const val MAX_RESULTS = 5
    }
}
