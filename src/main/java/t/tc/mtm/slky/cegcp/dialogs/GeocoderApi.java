package t.tc.mtm.slky.cegcp.dialogs;

import com.torlevex.api.model.geocoder.GeoCoderAddress;

import retrofit2.Call;

/**
 * Reverse geocoding through the Google Geocoding API, on the maps API client of the data manager.
 */
public class GeocoderApi {

    private final ServiceLocator serviceLocator;

    public GeocoderApi(ServiceLocator serviceLocator) {
        this.serviceLocator = serviceLocator;
    }

    /**
     * The call for the addresses at "lat,lng" in the given language. certificateHash and
     * packageName identify the app to the Android-restricted API key.
     */
    public Call<GeoCoderAddress> geocode(String latLng, String apiKey, String language, String certificateHash,
                                         String packageName) {
        return serviceLocator.getRepository().getSecondaryApiClient()
                .geocode(latLng, apiKey, language, certificateHash, packageName);
    }
}
