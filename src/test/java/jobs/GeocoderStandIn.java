package jobs;

import android.location.Address;
import android.location.Geocoder;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sydevan.me.data.preference.PrefManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in for the device's geocoding service, absent under Robolectric (its Geocoder answers a fixed list). Applied as a
 * Robolectric shadow ({@code @Config(shadows = GeocoderStandIn.class)}), a place name is looked up as a device's Google
 * provider does, at the Google Geocoding API: here the local backend's geocode route (forward geocoding, with the app's
 * maps key), whose results become {@link Address}es (name, formatted address, city, region, country, position).
 */
@Implements(Geocoder.class)
public class GeocoderStandIn {

    @Implementation
    protected static boolean isPresent() {
        return true;
    }

    @Implementation
    protected List<Address> getFromLocationName(String locationName, int maxResults) throws IOException {
        String query = "maps/api/geocode/json?address=" + URLEncoder.encode(locationName, StandardCharsets.UTF_8)
                + "&language=en&key=" + URLEncoder.encode(PrefManager.getInstance().getGooglePlaceApiKeyAndroid(), StandardCharsets.UTF_8);
        HttpURLConnection c = (HttpURLConnection) new URL(AppStart.backend().mainUrl() + query).openConnection();
        JsonObject answer;
        try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
            answer = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
        String status = answer.get("status").getAsString();
        if (!"OK".equals(status) && !"ZERO_RESULTS".equals(status)) throw new IOException(status);
        List<Address> found = new ArrayList<>();
        for (JsonElement e : answer.getAsJsonArray("results")) {
            if (found.size() == maxResults) break;
            JsonObject result = e.getAsJsonObject(), at = result.getAsJsonObject("geometry").getAsJsonObject("location");
            Address address = new Address(Locale.ENGLISH);
            address.setAddressLine(0, result.get("formatted_address").getAsString());
            address.setLatitude(at.get("lat").getAsDouble());
            address.setLongitude(at.get("lng").getAsDouble());
            for (JsonElement p : result.getAsJsonArray("address_components")) {
                JsonObject part = p.getAsJsonObject();
                String type = part.getAsJsonArray("types").get(0).getAsString(), name = part.get("long_name").getAsString();
                if ("locality".equals(type)) address.setLocality(name);
                else if ("administrative_area_level_1".equals(type)) address.setAdminArea(name);
                else if ("country".equals(type)) {
                    address.setCountryName(name);
                    address.setCountryCode(part.get("short_name").getAsString());
                } else address.setFeatureName(name);
            }
            found.add(address);
        }
        return found;
    }
}
