package app.core.shared.common.support.dialogs;

import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.model.Place;
import com.sydevan.me.App;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Address search of the address map. A query is looked up with the platform Geocoder on a
 * background thread and its matches come back to the listener, on the main thread, as
 * autocomplete predictions; a chosen prediction is then turned into a place. Only the answer to
 * the latest query is delivered.
 */
public class PlacesAutocompleteHelper {

    public interface Listener {
        void onPredictionsReady(List<AutocompletePrediction> predictions);

        void onPlaceFetched(Place place);

        void onPredictionsFailed();
    }

    private static final int MAX_RESULTS = 5;

    private final Listener listener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Map<String, Address> results = new HashMap<>();
    private volatile String latestQuery = "";

    public PlacesAutocompleteHelper(Listener listener) {
        this.listener = listener;
    }

    /** Looks the query up; may be called from any thread. */
    public void findPredictions(final String query) {
        latestQuery = query;
        if (!Geocoder.isPresent()) {
            mainHandler.post(listener::onPredictionsFailed);
            return;
        }
        executor.execute(() -> {
            List<Address> found;
            try {
                found = new Geocoder(App.getContext(), Locale.getDefault()).getFromLocationName(query, MAX_RESULTS);
            } catch (IOException | IllegalArgumentException e) {
                found = null;
            }
            final List<Address> addresses = found;
            mainHandler.post(() -> deliver(query, addresses));
        });
    }

    private void deliver(String query, List<Address> addresses) {
        if (!query.equals(latestQuery)) {
            return;
        }
        if (addresses == null) {
            listener.onPredictionsFailed();
            return;
        }
        results.clear();
        List<AutocompletePrediction> predictions = new ArrayList<>();
        for (int i = 0; i < addresses.size(); i++) {
            Address address = addresses.get(i);
            String placeId = query + "#" + i;
            results.put(placeId, address);
            String secondary = address.getAddressLine(0) != null ? address.getAddressLine(0) : address.getLocality();
            predictions.add(AutocompletePrediction.builder(placeId)
                    .setPrimaryText(address.getFeatureName() != null ? address.getFeatureName() : query)
                    .setSecondaryText(secondary != null ? secondary : "")
                    .build());
        }
        listener.onPredictionsReady(predictions);
    }

    /** Turns a prediction of the last answer into a place; an unknown one fails. */
    public void fetchPlace(String placeId) {
        Address address = results.get(placeId);
        if (address == null || !address.hasLatitude() || !address.hasLongitude()) {
            listener.onPredictionsFailed();
            return;
        }
        listener.onPlaceFetched(Place.builder()
                .setId(placeId)
                .setName(address.getFeatureName())
                .setAddress(address.getAddressLine(0))
                .setLatLng(new LatLng(address.getLatitude(), address.getLongitude()))
                .build());
    }
}
